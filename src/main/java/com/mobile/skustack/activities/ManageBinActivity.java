/*
 * Shows the products stored in one warehouse bin, using a WarehouseBin_AllInBin_Response held in
 * the ManageBinActivityInstance singleton. onCreate wires up the views and then calls setList,
 * which keeps the response, takes its bin list, sorts it by the singleton's saved sort type, binds
 * a fresh ManageBinAdapter and fills the header labels and empty state. Scans from
 * SimpleProductListScanner and typed searches end in onScanProductMatchFoundInList or
 * onSearchList, which open the adjustment or transfer dialog according to AppSettings, or ask
 * WebServiceCaller.searchPallet when nothing in the list matches. Pull to refresh is split in two:
 * onRefreshStart requests the bin contents with CallType.Refresh, and onRefreshFinished reads the
 * singleton's response again and runs setList once more. Before each dialog opens,
 * currentFocusedProduct is set to the row that dialog acts on.
 */
package com.mobile.skustack.activities;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.mobile.skustack.APITask;
import com.mobile.skustack.AppSettings;
import com.mobile.skustack.R;
import com.mobile.skustack.Skustack;
import com.mobile.skustack.activities.singletons.ManageBinActivityInstance;
import com.mobile.skustack.adapters.ManageBinAdapter;
import com.mobile.skustack.dialogs.BinSearchDialogView;
import com.mobile.skustack.dialogs.DialogManager;
import com.mobile.skustack.dialogs.ProductSearchDialogView;
import com.mobile.skustack.dialogs.listeners.DialogClickListener;
import com.mobile.skustack.enums.ProductWarehouseBinSortType;
import com.mobile.skustack.enums.SwipeMenuItemType;
import com.mobile.skustack.helpers.BinSuggester;
import com.mobile.skustack.helpers.SwipeMenuCreatorHelper;
import com.mobile.skustack.helpers.WebServiceCaller;
import com.mobile.skustack.interfaces.IProductsListActivity;
import com.mobile.skustack.interfaces.IRefreshable;
import com.mobile.skustack.interfaces.IScanAndSearchProductList;
import com.mobile.skustack.interfaces.ISwipeMenuListViewActivity;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.manager.PrinterManager;
import com.mobile.skustack.models.bin.ProductWarehouseBin;
import com.mobile.skustack.models.products.Product;
import com.mobile.skustack.models.products.info.MetricInfo;
import com.mobile.skustack.models.responses.bin.WarehouseBin_AllInBin_Response;
import com.mobile.skustack.models.ui.popup.SettingsPopupList;
import com.mobile.skustack.models.warehousebin.WarehouseBinMovement;
import com.mobile.skustack.scanners.SimpleProductListScanner;
import com.mobile.skustack.sorts.ProductBinInfo_QtySortAsc;
import com.mobile.skustack.sorts.ProductBinInfo_QtySortDesc;
import com.mobile.skustack.sorts.ProductIDSortAsc;
import com.mobile.skustack.sorts.ProductIDSortDesc;
import com.mobile.skustack.timers.UpcFocusRequestTimer;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.ui.listeners.AppBarStateChangeListener;
import com.mobile.skustack.user.CurrentUser;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.ListViewUtils;
import com.mobile.skustack.utils.MetricUtils;
import com.mobile.skustack.utils.StringUtils;
import com.mobile.skustack.utils.SwipeRefreshLayoutUtils;
import com.mobile.skustack.utils.ViewUtils;
import com.mobile.skustack.utils.builders.HashMapBuilder;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class ManageBinActivity
        extends CommonActivity
        implements ISwipeMenuListViewActivity,
                   IProductsListActivity,
                   IRefreshable,
                   IScanAndSearchProductList
{
    /**
     * Last response given to setList; getBinName, getBinID, refresh and the collapsed toolbar
     * title all read from it, and it stays null until setList runs.
     */
    private WarehouseBin_AllInBin_Response              response;

    private SwipeMenuListView listView;
    private SwipeRefreshLayout                          swipeRefreshLayout;
    private ImageView emptyListImageView;
    private TextView emptyListTitle,
                     emptyListSubTitle,
                     binNameLabel, totalProductsLabel;

    private EditText mScanField;
    private SimpleProductListScanner mScanner;

    private LinearLayout dimensionLabelLayout;
    private TextView dimensionValueLabel;
    private TextView volumeValueLabel;
    private TextView volumeLabelInch;

    /**
     * Row the open adjust or transfer dialog acts on; it is set through setCurrentFocusedProduct
     * just before each dialog is shown.
     */
    private ProductWarehouseBin                         currentFocusedProduct;

    /**
     * Starts as an empty LinkedList but setList replaces it with response.getBins(); getProducts
     * casts it back to LinkedList, so the list the response returns must be one.
     */
    private List<ProductWarehouseBin>      list = new LinkedList<>();
    private ManageBinAdapter   manageBinAdapter;

    /**
     * Read once in onCreate from CurrentUser; it decides whether openAdjustQtyDialog adds the
     * expirable flag to the dialog bundle.
     */
    private Boolean isEnableLotExpiryWorkflowInSkustack = false;





    /**
     * OVERRIDDEN METHODS
     * ----------------------------------------------------------------------------
     */

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Returning true makes the menu inflated from activity_manage_bin visible.
        getMenuInflater().inflate(R.menu.activity_manage_bin, menu);
        return true;
    }





    /**
     * Sends each toolbar item to its dialog or call; handled branches return true, while the
     * transfer and productIDIcon branches fall through to the super call after acting.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        final int id = item.getItemId();

        //handle back button to return to previous activity
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }

        else if (id == R.id.buildPallet)
        {
            // The pallet dialog gets the bin name under "BinName"; that name is "" when no
            // response has been loaded yet.
            final Map<String, Object> bundle = new HashMap<>();
            bundle.put("BinName", getBinName());
            DialogManager.getInstance().show(this, DialogManager.DIALOG_GENERATE_PALLET, bundle);
            return true;
        }

        else if (id == R.id.action_view_movements)
        {
            ConsoleLogger.infoConsole(getClass(), "action_view_movements clicked");

            // Asks for movements of every type in this bin: the UPC filter is left empty and
            // callWarehouseBinMovement_Get fixes the range at 1 day.
            callWarehouseBinMovement_Get("", this.response.getBinName(), WarehouseBinMovement.WarehouseBinMovementType.All.name());
            return true;
        }

        else if (id == R.id.action_search)
        {
            final Map<String, Object> bundle = new HashMap<>();
            bundle.put("BinSearchDialogViewAction", BinSearchDialogView.BinSearchDialogViewAction.ManageBins);
            DialogManager.getInstance().show(this, DialogManager.DIALOG_BIN_SEARCH, bundle);
            return true;
        }

        else if (id == R.id.action_print)
        {
            // The positive button prints one label for the current bin; neutral and negative only
            // close the dialog.
            DialogClickListener printBinLabelListener = new DialogClickListener(){
                @Override
                public void listenForPositiveClick(DialogInterface dialog)
                {
                    dialog.dismiss();

                    final String binName = getBinName();
                    // getBinName returns "" when response is null, so this also covers a screen
                    // that has no loaded bin.
                    if (binName.isEmpty())
                    {
                        Trace.logErrorAndErrorConsoleWithMethodName("Did not try to print the bin label because getBinName().length == 0", new Object(){});
                        ToastMaker.error(getString(R.string.binNames_unfound));
                    }
                    else
                        PrinterManager.getInstance().printBinLabel(binName, 1);
                }

                @Override
                public void listenForNeutralClick(DialogInterface dialog)
                {
                    dialog.dismiss();
                }

                @Override
                public void listenForNegativeClick(DialogInterface dialog)
                {
                    dialog.dismiss();
                }
            };

            DialogManager.showMessage(
                    this,
                    new HashMapBuilder()
                            .add("title", getString(R.string.print_bin_label))
                            .add("msg", getString(R.string.print_bin_label_prompt))
                            .add("icon", Skustack.getTintedDrawableFromResourcesCompat(this, R.drawable.printer_primary, getResources().getColor(R.color.colorPrimary)))
                            .add("pos", getString(R.string.print))
                            .add("neg", getString(R.string.Cancel))
                            .build(),
                    printBinLabelListener);
            return true;
        }

        else if (id == R.id.transfer)
        {
            // Transfers are gated by a setting; when it is off only a warning toast is shown and
            // no dialog opens.
            if (AppSettings.isAllowTransferBinQty())
            {
                final Map<String, Object> bundle = new HashMap<>();
                bundle.put("Message", getString(R.string.select_destination_bin));
                DialogManager.getInstance().show(this, DialogManager.DIALOG_SELECT_TRANSFER_TO_BIN, bundle);
            }
            else
                ToastMaker.warning(this, getString(R.string.bin_transfer_error));
        }

        else if (id == R.id.settings)
        {
            ConsoleLogger.infoConsole(getClass(), "action_settings clicked");
            SettingsPopupList.getInstance(this).show();
            return true;
        }

        else if (id == R.id.productIDIcon)
        {
            // No return true here, so after the dialog is shown the item also goes to
            // super.onOptionsItemSelected.
            DialogManager.getInstance().show(this, DialogManager.DIALOG_SELECT_PRODUCT_IDENTIFIERS_TO_DISPLAY);
        }

        return super.onOptionsItemSelected(item);
    }





    /**
     * Order matters here: the views and listView must exist before setList runs, because setList
     * writes into binNameLabel, the dimension labels and listView.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_bins);
        setupToolbar(R.id.toolbar);

        initToolbarShadow();



        /**
         * initialize UI elements
         * ----------------------------------------------------------------------------
         */

        emptyListImageView = findViewById(R.id.emptyListImageView);
        emptyListTitle     = findViewById(R.id.emptyListTitle);
        emptyListSubTitle  = findViewById(R.id.emptyListSubTitle);
        binNameLabel       = findViewById(R.id.binNameLabel);
        totalProductsLabel = findViewById(R.id.totalProductsLabel);

        mScanField         = findViewById(R.id.scanField);
        // The scanner is given the scan field and this activity as its callback, and it reports
        // matches through onScanProductMatchFoundInList and onScanProductMatchNotFoundInList.
        mScanner           = new SimpleProductListScanner(this, mScanField, this);

        dimensionLabelLayout = findViewById(R.id.dimensionLabelLayout);
        dimensionValueLabel = findViewById(R.id.dimensionValueLabel);
        volumeValueLabel = findViewById(R.id.volumeValueLabel);
        volumeLabelInch = findViewById(R.id.volumeLabelInch);
        // Kept local because it is only used for the click listener attached at the end of
        // onCreate.
        TextView freeSpaceLabel = findViewById(R.id.freeSpaceLabel);

        //sorting elements
        TextView productLabel = findViewById(R.id.productLabelView);
        TextView binLabel     = findViewById(R.id.binLabelView);
        TextView progressLabel     = findViewById(R.id.progressLabelView);
        TextView totalLabel   = findViewById(R.id.totalLabelView);

        //clear the unused column headers
        binLabel.setText("");
        // Only the product and quantity columns apply to a bin's contents, so the bin and progress
        // headers are blanked and get no click listener.
        progressLabel.setText("");

        totalLabel.setText(getString(R.string.qty2));

        //save a copy of the default column header names to the control's tag property
        productLabel.setTag(getString(R.string.product2));
        // SortClickListener reads these tags, not the visible text, and compares them without case
        // to "product" and "qty"; a header whose tag matches neither does nothing when tapped.
        totalLabel.setTag(getString(R.string.qty3));

        // 5dp side padding and 8dp top and bottom padding, converted to pixels, enlarge the
        // tappable area of both sort headers.
        int padding = ViewUtils.dp2px(this, 5);
        int top = ViewUtils.dp2px(this, 8);
        productLabel.setPadding(padding, top, padding, top);
        totalLabel.setPadding(padding, top, padding, top);

        SortClickListener sortClick = new SortClickListener();
        productLabel.setOnClickListener(sortClick);
        totalLabel.setOnClickListener(sortClick);

        isEnableLotExpiryWorkflowInSkustack = CurrentUser.getInstance().isEnableLotExpiryWorkflowInSkustack();



        //initialize search FAB if it's present on the XML layout
        FloatingActionButton fab = findViewById(R.id.fab);
        if (fab != null)
        {
            // The FAB opens a product search that runs the basic product info lookup without
            // needing a warehouse.
            fab.setOnClickListener(clickedView ->
            {
                final Map<String, Object> bundle = new HashMap<>();
                bundle.put("title", getString(R.string.search_product));
                bundle.put("action", ProductSearchDialogView.ProductSearchAction.GetBasicProductInfo_NoWarehouseNeeded);
                DialogManager.getInstance().show(this, DialogManager.DIALOG_PRODUCT_SEARCH, bundle);
            });

            fab.setImageDrawable(Skustack.getTintedDrawableFromResourcesCompat(R.drawable.ic_search_icon, getResources().getColor(R.color.white)));
        }





        /**
         * initialize listener for when the AppBarLayout is expanded and collapsed
         * ----------------------------------------------------------------------------
         */

        AppBarLayout appBarLayout = findViewById(R.id.main_appbar);

        appBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener()
        {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state)
            {
                // When collapsed, the bin name and the item count move into the toolbar, because
                // the expanded header that shows them is hidden.
                if (state == State.COLLAPSED)
                {
                    //close any open swipe cells
                    listView.smoothCloseMenu();

                    //set toolbar title and subtitle
                    try
                    {
                        // response can still be null if this fires before setList; the catch then
                        // logs the exception and leaves the title unchanged.
                        final String title = response.getBinName();
                        final String subtitle = getString(R.string.products);
                        final int count = list.size();
                        setTitle(title);
                        // The count is appended straight after the string resource, so any
                        // separator has to be part of that resource.
                        setSubtitle(subtitle + count);
                    } catch (Exception e){
                        Trace.printStackTrace(getClass(), e);
                    }

                    //hide toolbar shadow
                    hideToolbarShadow();
                }

                else if (state == State.EXPANDED)
                {
                    //hide toolbar title and subtitle
                    setTitle("");
                    setSubtitle("");

                    //show toolbar shadow
                    showToolbarShadow();
                }
            }
        });

        // Starts with the app bar collapsed; the listener above sets the toolbar title for that
        // state.
        appBarLayout.setExpanded(false);



        /**
         * initialize SwipeRefreshLayout and ListView
         * ----------------------------------------------------------------------------
         */

        initSwipeRefreshLayoutAndListView();



        /**
         * initialize list with data if it was stored
         * ----------------------------------------------------------------------------
         */

        final WarehouseBin_AllInBin_Response response = ManageBinActivityInstance.getInstance().getResponse();
        // This local shadows the field; setList stores it into this.response, and a null response
        // from the singleton makes setList throw.
        setList(response);



        //request focus on the scan field
        UpcFocusRequestTimer.start(mScanField, 500, 500);




        // Builds the bin space dialog from the singleton's response instead of the field; after a
        // refresh both point to the same object, because onRefreshFinished passes it to setList.
        freeSpaceLabel.setOnClickListener(clickedView -> {
            final Map<String, Object> bundle = new HashMap<>();
            bundle.put("bin", ManageBinActivityInstance.getInstance().getResponse().getWarehouseBin());
            DialogManager.getInstance().show(this, DialogManager.DIALOG_BIN_SPACE, bundle);
        });
    }





    /**
     * Assigns both listView and swipeRefreshLayout fields; initSwipeMenuCreator needs listView to
     * be set first.
     */
    private void initSwipeRefreshLayoutAndListView()
    {
        /** listView **/
        listView = findViewById(R.id.listView);

        /** swipeRefreshLayout **/
        SwipeRefreshLayout swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        // The assignment inside the argument list stores the layout in the field as it is passed;
        // this activity is passed as the refresh callback.
        SwipeRefreshLayoutUtils.setup(
                this,
                this.swipeRefreshLayout = swipeRefreshLayout,
                this.listView,
                this);

        ListViewUtils.setDividerHeight(this, listView);



        /** initSwipeMenuCreator **/
        initSwipeMenuCreator();
    }





    /**
     * Called on a pull to refresh; after a 200 ms delay it requests the bin contents again, and
     * the result comes back through onRefreshFinished.
     */
    @Override
    public void onRefreshStart()
    {
        try{
            new Handler().postDelayed(() ->
            {

                // If no response or bin name is known, the request is skipped and a generic error
                // toast is shown, and the refresh indicator is not cleared here.
                if (response == null)
                {
                    Trace.logErrorWithMethodName(this, "Could not refresh, did not attempt. response == null ", new Object(){});
                    ToastMaker.genericErrorCheckLogFiles();
                }

                else
                {
                    final String binName = response.getBinName();
                    if (binName == null || binName.length() == 0)
                    {
                        Trace.logErrorWithMethodName(this, "Could not refresh, did not attempt. list.binName == null || binName.length() == 0 ", new Object(){});
                        ToastMaker.genericErrorCheckLogFiles();
                    }

                    else
                    {
                        // Keeps the same sold-in-past-30-days option as the current response, so
                        // the refreshed data has the same columns.
                        final boolean isIncludeQtySoldInPast30Days = this.response.isIncludeQtySoldData();
                        final APITask.CallType callType = APITask.CallType.Refresh;
                        WebServiceCaller.warehouseBinAllInBin(this, binName, isIncludeQtySoldInPast30Days, callType);
                    }
                }
            }, 200);
        } catch (Exception e){
            Trace.printStackTrace(getClass(), e);
        }
    }





    /**
     * Runs 200 ms after the refresh call completes: the singleton holds the new response by then,
     * so setList rebuilds the adapter from it, and then the spinner stops.
     */
    @Override
    public void onRefreshFinished()
    {
        try{
            new Handler().postDelayed(() ->
            {
                //get response object from singleton explicitly since we
                //need to refresh the list
                WarehouseBin_AllInBin_Response response = ManageBinActivityInstance.getInstance().getResponse();
                // Local shadows the field; setList assigns this.response, so the refreshed
                // response becomes the one used for the next refresh.
                setList(response);

                swipeRefreshLayout.setRefreshing(false);
            }, 200);
        } catch (Exception e){
            Trace.printStackTrace(getClass(), e);
        }
    }

    @Override
    public boolean isRefreshing()
    {
        if (swipeRefreshLayout == null)
            Trace.logErrorAndErrorConsoleWithMethodName(getClass(), "Failed to get swipeRefreshLayout.mRefreshing values b/c swipeRefreshLayout == null", new Object(){});

        // A missing layout counts as not refreshing.
        return swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing();
    }

    @Override
    public void setRefreshing(boolean isRefreshing)
    {
        // Changes the indicator only when the layout exists and its state differs; otherwise
        // nothing changes and an error line is logged.
        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing() != isRefreshing)
            swipeRefreshLayout.setRefreshing(isRefreshing);

        else
            Trace.logErrorAndErrorConsoleWithMethodName(getClass(), "Failed to set swipeRefreshLayout.mRefreshing values b/c swipeRefreshLayout == null", new Object(){});
    }

    @Override
    public void highlightRow(Product product)
    {
        manageBinAdapter.setProductToHighlight(product);
    }

    /**
     * Adds one bin row and then always sorts by product ID ascending, whatever sort type is saved
     * in the singleton.
     */
    public void addProductWarehouseBinToList(ProductWarehouseBin bin)
    {
        try {
            /**
             * add the bin to the list and re-sort it,
             * tell adapter that data is changed,
             * restart the UPC field focus timer,
             * hide the emptyListView layout objects if list contains data,
             * and display the total number of items in the list
             */
            getProducts().add(bin);
            Collections.sort(getProducts(), new ProductIDSortAsc());
            manageBinAdapter.notifyDataSetChanged();
            UpcFocusRequestTimer.start(mScanField, 500, 500);
            // Right after an add this is always false, so the call hides the empty-state views.
            boolean binContainsNoProducts = getProducts().isEmpty();
            toggleEmptyListUI(binContainsNoProducts);
            // Raw cast so the List<Product> view can be passed where List<ProductWarehouseBin> is
            // expected; the elements are the same ProductWarehouseBin objects.
            displayTotalProductsCount((List) getProducts());

        } catch (Exception e){
            Trace.printStackTrace(getClass(), e, "Error trying to add a new ProductWarehouseBin to the list");
        }
    }

    /**
     * true shows the empty-state image and texts, and false hides all three views without clearing
     * their content.
     */
    public void toggleEmptyListUI(boolean toggle)
    {
        //toggle is set to true ONLY if list is empty
        if (toggle)
        {
            emptyListImageView.setVisibility(View.VISIBLE);
            emptyListTitle.setVisibility(View.VISIBLE);
            emptyListSubTitle.setVisibility(View.VISIBLE);
            emptyListImageView.setImageDrawable(Skustack.getTintedDrawableFromResourcesCompat(R.mipmap.ic_bins_pallet, getResources().getColor(R.color.colorPrimary)));
            emptyListTitle.setText(getString(R.string.no_products_yet));
            emptyListSubTitle.setText(getString(R.string.click_search_icon));
        }

        else
        {
            emptyListImageView.setVisibility(View.GONE);
            emptyListTitle.setVisibility(View.GONE);
            emptyListSubTitle.setVisibility(View.GONE);
        }
    }

    /**
     * Rebinds the whole screen from one response: list, adapter, click handling, labels,
     * dimensions and empty state. A null response throws at the first getBins call.
     */
    public void setList(WarehouseBin_AllInBin_Response response)
    {
        this.response = response;

        // The list becomes the response's own bin list, so sorting and adds below change that list
        // in place.
        this.list = this.response.getBins();

        //sort and setList
        sortList();
        // A new adapter is built on every call, and it is also stored in the singleton at the end,
        // so other code reaches the current one.
        this.manageBinAdapter = new ManageBinAdapter(this, this.list);
        listView.setAdapter(this.manageBinAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                try {
                    final ProductWarehouseBin pwb = (ProductWarehouseBin)adapterView.getItemAtPosition(i);
                    if (pwb == null)
                    {
                        ConsoleLogger.errorConsole(getClass(), "pwb == null!");
                        Trace.logErrorWithMethodName(ManageBinActivity.this, "pwb = null / adapterView.getItemAtPosition(i) = null", new Object(){});
                    } else {

                        // With forced scanning on, tapping a row only shows a warning; the product
                        // has to be scanned to open a dialog.
                        if (AppSettings.isForceProductScan()) {
                            ToastMaker.warning(ManageBinActivity.this, getString(R.string.must_scan));
                        }
                        else
                        {
                            //open transfer dialog or adjustment dialog on item selection
                            if (AppSettings.isDefaultIsOpenAdjustmentWindowFirst()) {
                                // Adjustment-first mode also needs the adjust permission; without
                                // it a warning is shown and the transfer dialog is not opened in
                                // its place.
                                if (AppSettings.isAllowAdjustBinQty())
                                    openAdjustQtyDialog(pwb);
                                else
                                    ToastMaker.warning(ManageBinActivity.this, getString(R.string.bin_adjust_error));
                            } else
                                openTransferDialog(pwb);
                        }
                    }
                } catch (Exception e){
                    Trace.printStackTrace(getClass(), e);
                }
            }
        });

        binNameLabel.setText(this.response.getBinName());

        //displays the total number of items on this bin
        displayTotalProductsCount(list);

        // Unlike the labels above, this reads the response's WarehouseBin, so a response without
        // one throws here.
        displayDimensions(response);

        //NOTE: the empty list UI is toggled here
        toggleEmptyListUI(list.isEmpty());

        ManageBinActivityInstance.getInstance().setAdapter(manageBinAdapter);
    }

    /**
     * Shows bin size and volume, or hides the block when the volume is zero or negative. Example:
     * width 10, height 5, length 20 gives "10.00 x 5.00 x 20.00".
     */
    private void displayDimensions(final WarehouseBin_AllInBin_Response response)
    {
        final double volumeFieldInches = response.getWarehouseBin().getVolume();
        // A non-positive volume means no usable size data, so the whole dimension row is hidden
        // and the width, height and length are not read.
        if (volumeFieldInches <= 0.0)
        {
            dimensionLabelLayout.setVisibility(View.GONE);
        }
        else
        {
            ConsoleLogger.infoConsole(getClass(), "Volume INCHES: " + volumeFieldInches);

            // String.format without a Locale uses the device's default locale, so the decimal
            // separator can be a comma; the same holds for the dimension strings.
            String volumeString = String.format("%.2f", volumeFieldInches);
            ConsoleLogger.infoConsole(getClass(), "Volume string INCHES: " + volumeString);

            double width_field = response.getWarehouseBin().getWidth();
            double height_field = response.getWarehouseBin().getHeight();
            double length_field = response.getWarehouseBin().getLength();

            // Metric mode converts volume and all three sides through MetricUtils; in any other
            // mode the raw values are shown and the unit label is left as the layout has it.
            if (AppSettings.getUnitOfMeasureType() == AppSettings.UnitOfMeasureType.Metric)
            {
                final double volumeFieldCM = MetricUtils.convertCubicInchesToCubicCM(volumeFieldInches);
                volumeString = String.format("%.2f", volumeFieldCM);
                volumeLabelInch.setText(" cm");
                // The 0.0 argument goes in MetricInfo's first numeric slot; only width, height and
                // length are read back from it.
                final MetricInfo metricInfo = MetricUtils.getNewMetricInfo(AppSettings.UnitOfMeasureType.Metric, 0.0, length_field, width_field, height_field);
                width_field = metricInfo.getWidth_field();
                height_field = metricInfo.getHeight_field();
                length_field = metricInfo.getLength_field();
            }

            try
            {
                //width x height x length
                StringBuilder dimensionString = new StringBuilder()
                        .append(String.format("%.2f", width_field))
                        .append(" x ")
                        .append(String.format("%.2f", height_field))
                        .append(" x ")
                        .append(String.format("%.2f", length_field));
                dimensionValueLabel.setText(dimensionString.toString());

                // Reuses the builder for the volume text, so it must be cleared first or the
                // dimension text would stay in front of it.
                StringUtils.clearStringBuilder(dimensionString);
                dimensionString.append(volumeString);
                volumeValueLabel.setText(dimensionString.toString());
            } catch (Exception e){
                Trace.printStackTrace(getClass(), e);
            }
        }
    }

    /**
     * Writes the products string followed directly by the list size, such as the resource text
     * then "3" for three rows.
     */
    private void displayTotalProductsCount(List<ProductWarehouseBin> displayedList)
    {
        try {
            //displays the total number of items on this bin here
            String strProducts = getString(R.string.products);
            int numProducts = displayedList.size();
            totalProductsLabel.setText(strProducts + numProducts);
        } catch (Exception e){
            Trace.printStackTrace(getClass(), e);
        }
    }

    /**
     * Looks for the first row whose UPC or SKU equals the term and opens one dialog for it; if no
     * row matches, it searches pallets on the server.
     */
    public void onSearchList(final String searchTerm)
    {
        for (Product product : getProducts())
        {
            if (product.upcOrSkuEquals(searchTerm))
            {
                //open the adjustment dialog if the settings
                //specify to do so, otherwise open the transfer dialog
                if (AppSettings.isDefaultIsOpenAdjustmentWindowFirst())
                    openAdjustQtyDialog(product);
                else
                    openTransferDialog(product);

                // Stops at the first match, so duplicate UPC or SKU rows after it are never
                // opened.
                return ;

            }
        }

        // didn't find product in list, send a search request...
        WebServiceCaller.searchPallet(this, searchTerm);
    }

    public void getBasicProductInfo(final String scannedText) {
        // -1 is passed for the third argument of the lookup.
        WebServiceCaller.getBasicProductInfo(this, scannedText, -1);
    }

    //Adjust quantity dialog opened when item clicked in List
    public void openAdjustQtyDialog(final Product product)
    {
        // The dialog receives the product under "pwb"; the overload below adds the serial and
        // expiry flags.
        final Map<String, Object> bundle = new HashMapBuilder()
                .add("pwb", product)
                .build();
        openAdjustQtyDialog(product, bundle);
    }

    /**
     * The caller's bundle is changed in place: the serial scan flag is always added, and the
     * expirable flag only when lot expiry is enabled.
     */
    public void openAdjustQtyDialog(final Product product, Map<String, Object> bundle)
    {
        //set the focused product before opening the dialog
        setCurrentFocusedProduct(product);

        // This is null when product was null, because setCurrentFocusedProduct stores the cast of
        // null; a failed cast leaves the previous value in place.
        if (currentFocusedProduct == null)
        {
            Trace.logErrorWithMethodName(this, "Error, this.currentFocusedProduct == null. Can't open dialog!", new Object(){});
            ToastMaker.genericErrorCheckLogFiles(this);
        }

        else
        {
            final String KEY_IS_REQUIRE_SERIAL_SCAN = "KEY_IS_REQUIRE_SERIAL_SCAN";
            final String KEY_IS_EXPIRABLE = "KEY_IS_EXPIRABLE";

            bundle.put(KEY_IS_REQUIRE_SERIAL_SCAN, currentFocusedProduct.isRequireSerialScan());

            //..if enabled from the server settings UI
            if (isEnableLotExpiryWorkflowInSkustack)
                bundle.put(KEY_IS_EXPIRABLE, currentFocusedProduct.isExpirable());

            // The serial scan and expirable flags are read from currentFocusedProduct, which was
            // just set from product, so both describe the same row.
            DialogManager.getInstance().show(this, DialogManager.DIALOG_ADJUST_QTY, bundle);
        }
    }

    /**
     * Same focus check as the adjustment dialog; BinSuggester then either suggests bins or shows
     * the transfer dialog, and 3 is passed as its last argument.
     */
    private void openTransferDialog(final Product product)
    {

        setCurrentFocusedProduct(product);

        if (currentFocusedProduct == null)
        {
            Trace.logErrorWithMethodName(this, "Error, this.currentFocusedProduct == null. Can't open dialog!", new Object(){});
            ToastMaker.genericErrorCheckLogFiles(this);
        }
        else
        {
            BinSuggester.suggestBinsWithFiltersOrShowTransferDialog(this, product, 3);
        }
    }

    /**
     * Fetches bin movements by bin name with the range fixed to 1 day and CallType.Initial;
     * exceptions from making the call are logged.
     */
    private void callWarehouseBinMovement_Get(String upc, String binName, final String warehouseBinMovementType)
    {
        try {
            final int days = 1;
            final APITask.CallType callType = APITask.CallType.Initial;
            WebServiceCaller.warehouseBinMovement_Get_ByBinName(this, binName, upc, warehouseBinMovementType, days, callType);
        } catch (Exception e){
            Trace.printStackTrace(getClass(), e);
        }
    }





    @Override
    public void initSwipeMenuCreator()
    {
        final SwipeMenuItemType[] swipeMenuItemTypes;

        // Order of this array is the order passed to the helper for the swipe buttons on each row.
        swipeMenuItemTypes = new SwipeMenuItemType[]{
                SwipeMenuItemType.MoreBins,
                SwipeMenuItemType.TransferQty,
                SwipeMenuItemType.Movements,
                SwipeMenuItemType.ProductInfo,
                SwipeMenuItemType.LotExpirable
        };

        // true is passed as the third argument of the helper along with the list view and the five
        // item types.
        SwipeMenuCreatorHelper.initSwipeMenuCreatorByTypes(this, listView, true, swipeMenuItemTypes);
    }





    /**
     * SORT LIST METHODS
     * ----------------------------------------------------------------------------
     */

    public void sortList()
    {
        // Uses the sort type saved in the singleton, so a rebuilt list keeps the order chosen
        // earlier.
        ProductWarehouseBinSortType sortType = ManageBinActivityInstance.getInstance().getCurrentSortType();
        sortList(sortType);
    }

    public void sortList(ProductWarehouseBinSortType sortType)
    {
        try {
            // A null sortType makes the switch throw; the catch logs it and the list keeps its
            // order. Enum values not listed also leave the order unchanged.
            switch (sortType) {
                case ProductIdAsc:
                    Collections.sort(list, new ProductIDSortAsc());
                    break;
                case ProductIdDesc:
                    Collections.sort(list, new ProductIDSortDesc());
                    break;
                case QtyAsc:
                    Collections.sort(list, new ProductBinInfo_QtySortAsc());
                    break;
                case QtyDesc:
                    Collections.sort(list, new ProductBinInfo_QtySortDesc());
                    break;
            }

            // The adapter is null on the first setList call, because sortList runs before the
            // adapter is created.
            if (manageBinAdapter != null)
                manageBinAdapter.notifyDataSetChanged();

        } catch (Exception e){
            Trace.printStackTrace(getClass(), e, "Error sorting ProductWarehouseBinsActivity list.");
        }
    }





    /**
     * Sorts first and then records the type in the singleton, so later sortList() calls and header
     * taps start from the new type.
     */
    public void sortList_AndSaveToPrefs(ProductWarehouseBinSortType sortType)
    {
        sortList(sortType);
        ManageBinActivityInstance.getInstance().setCurrentSortType(sortType, true);
    }





    /**
     * Toggles direction on a header tap. Example: on product with ProductIdAsc saved, the list
     * becomes ProductIdDesc; from any other known type the product header picks ProductIdAsc.
     */
    private class SortClickListener
            implements View.OnClickListener
    {
        @Override
        public void onClick(View view)
        {
            // Headers without a String tag are ignored, which covers the blanked bin and progress
            // columns.
            if (view == null || view.getTag() == null || ! (view.getTag() instanceof String))
                return;

            final String tag = (String)view.getTag();
            final ProductWarehouseBinSortType currentSortType = ManageBinActivityInstance.getInstance().getCurrentSortType();

            if (tag.equalsIgnoreCase("product"))
            {
                // If no sort type is stored, or it is some other value, neither branch runs and
                // the tap does nothing.
                if (currentSortType == ProductWarehouseBinSortType.ProductIdAsc)
                    sortList_AndSaveToPrefs(ProductWarehouseBinSortType.ProductIdDesc);
                else if (currentSortType == ProductWarehouseBinSortType.ProductIdDesc
                        || currentSortType == ProductWarehouseBinSortType.QtyAsc
                        || currentSortType == ProductWarehouseBinSortType.QtyDesc)
                    sortList_AndSaveToPrefs(ProductWarehouseBinSortType.ProductIdAsc);
            }

            else if (tag.equalsIgnoreCase("qty"))
            {
                // Same toggle for quantity: QtyAsc becomes QtyDesc, and QtyDesc or either product
                // ID order becomes QtyAsc.
                if (currentSortType == ProductWarehouseBinSortType.QtyAsc)
                    sortList_AndSaveToPrefs(ProductWarehouseBinSortType.QtyDesc);
                else if (currentSortType == ProductWarehouseBinSortType.QtyDesc
                        || currentSortType == ProductWarehouseBinSortType.ProductIdAsc
                        || currentSortType == ProductWarehouseBinSortType.ProductIdDesc)
                    sortList_AndSaveToPrefs(ProductWarehouseBinSortType.QtyAsc);
            }
        }
    }





    /**
     * GETTERS & SETTERS
     * ----------------------------------------------------------------------------
     */

    @Override
    public SwipeMenuListView getListView()
    {
        return listView;
    }

    @Override
    public BaseAdapter getAdapter()
    {
        return manageBinAdapter;
    }

    @Override
    public List<Product> getProducts()
    {
        // The raw LinkedList cast lets the ProductWarehouseBin list be returned as List<Product>;
        // it throws ClassCastException if the list is not a LinkedList.
        return (LinkedList) list;
    }

    @Override
    public void setCurrentFocusedProduct(Product product)
    {
        try{
            // Products that are not ProductWarehouseBin make the cast fail; the exception is
            // logged and the previous focused row is kept.
            currentFocusedProduct = (ProductWarehouseBin) product;
        } catch (Exception e){
            Trace.printStackTrace(getClass(), e);
        }
    }

    @Override
    public Product getCurrentFocusedProduct()
    {
        return currentFocusedProduct;
    }

    /**
     * Hands scanned text to the scanner, which matches it against getScannableProducts and reports
     * the result through the two callbacks below.
     */
    @Override
    public void scan(String upcOrSkuOrRfidLabel)
    {
        try {
            mScanner.scan(upcOrSkuOrRfidLabel);
        } catch (Exception e){
            Trace.printStackTrace(getClass(), e);
        }
    }

    @Override
    public EditText getScanField()
    {
        return mScanField;
    }

    /**
     * The scanner matches against the same list the adapter shows, so adds and refreshes are seen
     * at once.
     */
    @Override
    public List<Product> getScannableProducts()
    {
        return getProducts();
    }

    /**
     * A scan with no match in this bin falls back to the same pallet search that onSearchList
     * uses.
     */
    @Override
    public void onScanProductMatchNotFoundInList(String scanText)
    {
        WebServiceCaller.searchPallet(this, scanText);
    }

    /**
     * Picks the dialog the same way onSearchList does, without the forced-scan and
     * adjust-permission checks used for row taps.
     */
    @Override
    public void onScanProductMatchFoundInList(Product productMatch)
    {
        if (AppSettings.isDefaultIsOpenAdjustmentWindowFirst())
            openAdjustQtyDialog(productMatch);
        else
            openTransferDialog(productMatch);
    }




    /**
     * Returns "" before any response is set, which callers such as the print dialog treat as
     * having no bin.
     */
    public String getBinName() {
        return this.response != null
                ? this.response.getBinName()
                : "";
    }

    /**
     * Returns -1 when no response is loaded.
     */
    public int getBinID() {
        return this.response != null
                ? this.response.getBinID()
                : -1;
    }
}
