/*
 * Shows a paged list of warehouse bin movements, queried either by bin or, in view-all-bins mode,
 * by product across bins. Every screen update starts from the response held by
 * WarehouseBinMovementGetInstance: setMovements copies its product, bin, page counts and mode into
 * fields, then rebuilds the dropdown, title, view-all link, page numbers and empty-state view.
 * Requests go out through callWarehouseBinMovement_Get to WebServiceCaller from the Go button, the
 * view-all link, swipe refresh or paging, and getWebServiceParams builds the request map. The
 * movement-type filter is restored from a preference at startup and changed by its spinner, and
 * the infinite-scrolling choice is persisted under a per-class key.
 */
package com.mobile.skustack.activities;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.mobile.skustack.APITask.CallType;
import com.mobile.skustack.R;
import com.mobile.skustack.Skustack;
import com.mobile.skustack.activities.singletons.WarehouseBinMovementGetInstance;
import com.mobile.skustack.adapters.BaseListAdapter;
import com.mobile.skustack.helpers.WebServiceCaller;
import com.mobile.skustack.interfaces.IPageableActivity;
import com.mobile.skustack.interfaces.IRefreshable;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.responses.PaginatedWebServiceResponse;
import com.mobile.skustack.models.responses.bin.WarehouseBinMovementGetResponse;
import com.mobile.skustack.models.warehousebin.WarehouseBinMovement;
import com.mobile.skustack.models.warehousebin.WarehouseBinMovement.WarehouseBinMovementType;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.ui.listeners.OnItemSelectedListenerWithCounter;
import com.mobile.skustack.user.CurrentUser;
import com.mobile.skustack.utils.ListViewPageNumbersUtils;
import com.mobile.skustack.utils.SwipeRefreshLayoutUtils;
import com.mobile.skustack.utils.ViewUtils;
import com.mobile.skustack.utils.builders.HashMapBuilder;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import static com.mobile.skustack.log.Trace.logError;
import static com.mobile.skustack.log.Trace.logErrorAndErrorConsole;
import static com.mobile.skustack.log.Trace.printStackTrace;
import static com.mobile.skustack.ui.ToastMaker.makeToastTopGenericErrorCheckLogFiles;
import static com.mobile.skustack.utils.ConsoleLogger.errorConsole;
import static com.mobile.skustack.utils.ConsoleLogger.errorConsoleSpam;
import static com.mobile.skustack.utils.ConsoleLogger.infoConsole;
import static com.mobile.skustack.utils.ConsoleLogger.warningConsole;

public class WarehouseBinMovementsActivity extends CommonActivity implements IPageableActivity, IRefreshable
{
    /**
     * Index-0 labels of the dropdown in product mode and all-bins mode; onSearchClicked turns
     * either label back into an empty filter, and toggleViewAllMovementsTextView_New compares the
     * bin name against both.
     */
    public static final String ALL_PRODUCTS_FILTER = "All Products";
    public static final String ALL_BINS_FILTER = "All Bins";

    /**
     * Fallback when no infinite-scrolling preference has been saved for this class, so the screen
     * starts with numbered pages.
     */
    static final boolean DEFAULT_IS_INFINITE_SCROLLING = false;

    /** control variables */
    private boolean isViewAllBins;
    /**
     * Mirrors the saved preference; getNewPage uses it with the page counters to refuse
     * infinite-paging calls past the last page.
     */
    private boolean isInfiniteScrolling;
    /**
     * Set through setIsLoadingItems; isOkayToPage refuses paging while it is true or while the
     * refresh spinner is showing.
     */
    private boolean isLoadingItems;

    /** Data variables */
    private List<WarehouseBinMovement> movements = new LinkedList<>();
    /**
     * productID and binName come from the last applied response (binName uppercased) and feed
     * getNewPage and the view-all link, so paging and refresh repeat the last query rather than
     * the current dropdown choice.
     */
    private String productID = "";
    private String binName = "";

    /** paging variables */
    private int currentPage = 1;
    /**
     * Both counters start at 1 and are overwritten from each response in setMovements and
     * addItemsToList; page numbers appear only when totalPages exceeds 1.
     */
    private int totalPages = 1;
    /**
     * Restored in onCreate, changed by the movement-type spinner and sent by enum name with every
     * request; changing it alone sends nothing.
     */
    private WarehouseBinMovementType movementTypeFilter = WarehouseBinMovementType.All;

    /** Gui Members */
    private WarehouseBinMovementGetResponse response;
    private ListView listView;
    private WarehouseBinMovementAdapter adapter;
    private SwipeRefreshLayout swipeRefreshLayout;
    private LinearLayout emptyListLayout;
    private LinearLayout numbers;
    private LinearLayout pageNumbers;
    private HorizontalScrollView pageNumbersScrollView;
    private AppCompatSpinner dropDownSpinner;
    private TextView colThree;
    private TextView viewAllBinsTextView;
    private RelativeLayout viewAllBinsTextViewLayout;
    private AppCompatSpinner movementTypeSpinner;

    /**
     * Views and listeners are bound before the final setMovements call, which needs listView, both
     * spinners, colThree and the view-all views to already be assigned.
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_warehousebin_movements);

        // get the toolbar
        Toolbar toolBar = findViewById(R.id.toolbar);
        toolBar.setContentInsetStartWithNavigation(0);
        setSupportActionBar(toolBar);
        final ActionBar actionbar = getSupportActionBar();
        actionbar.setDisplayHomeAsUpEnabled(true);
        actionbar.setHomeButtonEnabled(true);

        // The saved filter is looked up by enum name; an exception during the lookup is only
        // logged, and the field keeps its All initial value.
        try {
            final String movementTypeFilterPrefKey = "WBM_PAGE_FILTER_TYPE";
            final String defaultMovementTypeFilterPrefValue = WarehouseBinMovementType.All.name();
            final String movementTypeFilterPrefValue = Skustack.getPreferenceString(movementTypeFilterPrefKey, defaultMovementTypeFilterPrefValue);
            movementTypeFilter = WarehouseBinMovementType.fromValue(movementTypeFilterPrefValue);


        } catch (Exception e) {
            Trace.printStackTrace(getClass(), e);
        }

        emptyListLayout = (LinearLayout) findViewById(R.id.emptyListLayout);
        dropDownSpinner = findViewById(R.id.productIDSpinner);

        movementTypeSpinner = findViewById(R.id.movementTypeSpinner);
        movementTypeSpinner.setOnItemSelectedListener(new OnItemSelectedListenerWithCounter()
        {
            @Override
            public void onItemSelectedWithCounter(final AdapterView<?> parent, final View view, final int i, final long l)
            {
                try {
                    // Only the field changes here; no request goes out until Go, a refresh, a page
                    // change or the view-all link.
                    String selectedItemString = movementTypeSpinner.getItemAtPosition(i).toString();
                    // set the new value
                    movementTypeFilter = WarehouseBinMovementType.fromValue(selectedItemString, movementTypeFilter);

                } catch (Exception e) {
                    Trace.printStackTrace(getClass(), e);
                }
            }

            @Override
            public void onNothingSelected(final AdapterView<?> parent) {}
        });
        populateMovementSpinner();




        final RelativeLayout goButton = (RelativeLayout) findViewById(R.id.goButton);
        final ImageView goButtonIcon = (ImageView) findViewById(R.id.goButtonIcon);
        numbers = (LinearLayout) findViewById(R.id.numbers);
        pageNumbersScrollView = (HorizontalScrollView) findViewById(R.id.pageNumbersScrollView);
        pageNumbers = (LinearLayout) findViewById(R.id.pageNumbers);
        colThree = findViewById(R.id.colThree);
        listView = (ListView) findViewById(R.id.listView);

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        SwipeRefreshLayoutUtils.setup(this, swipeRefreshLayout, this);

        // hide the fab button
        final FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setVisibility(View.INVISIBLE);

        viewAllBinsTextViewLayout = findViewById(R.id.viewAllBinsTextViewLayout);
        viewAllBinsTextView = findViewById(R.id.viewAllBinsTextView);
        // The mode is read from the singleton at click time, not from the isViewAllBins field, so
        // it follows the latest stored response.
        viewAllBinsTextViewLayout.setOnClickListener(v -> viewAllBinsTextViewClicked(WarehouseBinMovementGetInstance.getInstance().isViewAllBins()));





        // The Go layout and its icon share one listener, so a tap on either starts the same page-1
        // search.
        View.OnClickListener searchButtonListener = v -> onSearchClicked();
        goButton.setOnClickListener(searchButtonListener);
        goButtonIcon.setOnClickListener(searchButtonListener);





        // setup the listview
        this.setMovements( WarehouseBinMovementGetInstance.getInstance().getResponse() );
    }


    /**
     * Builds the movement-type choices: a localized all-types label at index 0, followed by the
     * name of every enum constant in declaration order. The listener converts the chosen text back
     * through WarehouseBinMovementType.fromValue.
     */
    private void populateMovementSpinner()
    {
        LinkedList<String> spinnerItems = new LinkedList<>();

        // populate the list
        spinnerItems.add(0, getString(R.string.all_movement_types));

        // populate strings for all the remaining movement types
        WarehouseBinMovementType[] movementTypes = WarehouseBinMovementType.values();
        // loop through all elements
        for (WarehouseBinMovementType statusType: movementTypes) {
            // get the string value of the element
            spinnerItems.add(statusType.name());
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.spinner_item_white_text, spinnerItems);
        adapter.setDropDownViewResource(R.layout.spinner_dropdown_item_primary);
        movementTypeSpinner.setAdapter(adapter);

        // this call will add the background to the popped out list of items, not the collapsed view.
        movementTypeSpinner.setPopupBackgroundResource(R.color.white);
    }

    /**
     * Returns the trimmed dropdown selection, or an empty string when the spinner is missing.
     * populateSpinner always puts a filter label at index 0, so the list is never empty once it
     * has run.
     */
    private String getStringFromSpinner()
    {
        String value = "";

        if (dropDownSpinner == null)
            return value;

        value = dropDownSpinner.getSelectedItem().toString().trim();

        return value;
    }




    /**
     * After a 200 ms delay on a Handler bound to the calling thread's looper, reloads the current
     * page with the last product, bin and filter instead of jumping back to page 1.
     */
    @Override
    public void onRefreshStart() {
        new Handler().postDelayed(() -> getNewPage(currentPage, CallType.Refresh), 200);
    }

    /**
     * Appends the items of a later page for infinite scrolling. Page counters are taken from the
     * response first, results of other types are skipped, and an item already present by equals is
     * not added again, so a repeated page adds no duplicate rows; e.g. a list holding A and B plus
     * a response holding B and C ends as A, B, C.
     */
    public void addItemsToList(PaginatedWebServiceResponse<?> response)
    {
        infoConsole(getClass(), "addItemsToList(response)");

        totalPages = response.getTotalPages();
        currentPage = response.getCurrentPage();

        int responseSize = response.size();

        infoConsole(getClass(), "totalPages: " + totalPages);
        infoConsole(getClass(), "currentPage: " + currentPage);
        infoConsole(getClass(), "responseSize: " + responseSize);

        try {
            infoConsole(getClass(), "looping to add new items");
            // The index runs up to response.size() and reads getListResults() each time; any
            // exception in the loop is logged and skips the adapter notification below.
            for (int i = 0; i < responseSize; i++)
            {
                if (response.getListResults().get(i) instanceof WarehouseBinMovement) {
                    WarehouseBinMovement item = (WarehouseBinMovement) response.getListResults().get(i);

                    boolean isAlreadyInList = this.movements.contains(item);
                    infoConsole(getClass(), "isAlreadyInList = " + isAlreadyInList);

                    if (!isAlreadyInList)
                    {
                        if (this.movements.add(item)) {
                            infoConsole(getClass(), "item successfully added to list");
                        }
                        else {
                            errorConsole(getClass(), "failed to add item to list");
                        }
                    }
                }
            }


            // update the adapter
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            Trace.printStackTrace(getClass(), e, "Error, failed to add items to list after infinite scroll paging.");
        }

    }




    /**
     * Reports false when the layout is missing, after logging, so isOkayToPage does not block
     * paging on a missing view.
     */
    @Override
    public boolean isRefreshing()
    {
        if(swipeRefreshLayout == null) {
            Trace.logErrorAndErrorConsoleWithMethodName(getClass(), "Failed to get swipeRefreshLayout.mRefreshing values b/c swipeRefreshLayout == null", new Object());
        }

        return (swipeRefreshLayout != null) && swipeRefreshLayout.isRefreshing();
    }



    @Override
    public void setRefreshing(boolean refreshing)
    {
        // The layout is changed only when it exists and its state differs from the request; every
        // other call, including a repeat of the current state, goes to the logging branch.
        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing() != refreshing) {
            swipeRefreshLayout.setRefreshing(refreshing);
        } else {
            Trace.logErrorAndErrorConsoleWithMethodName(getClass(), "Failed to set swipeRefreshLayout.mRefreshing values b/c swipeRefreshLayout == null", new Object());
        }
    }


    /**
     * Rebuilds the whole screen from the singleton's response with a new adapter, then hides the
     * spinner 200 ms later. If setMovements throws, the exception is printed and the spinner stays
     * on.
     */
    @Override
    public void onRefreshFinished()
    {
        try {
            this.setMovements( WarehouseBinMovementGetInstance.getInstance().getResponse() );
            new Handler().postDelayed(() -> swipeRefreshLayout.setRefreshing(false), 200);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * In product mode the dropdown value is the SKU and the stored bin stays; in all-bins mode the
     * stored product stays and the dropdown value is the bin. E.g. product mode with bin "A1":
     * choosing "SKU123" sends ("SKU123", "A1"), and choosing "All Products" sends ("", "A1").
     */
    private void onSearchClicked()
    {
        String searchPhrase;
        // This local shadows the field of the same name, which supplies the bin only in product
        // mode.
        String binName;

        if (!isViewAllBins)
        {
            String sku = this.getStringFromSpinner();

            // if the sku is not the "All Products" filter option.
            // assign the search phrase to it
            searchPhrase = !sku.equalsIgnoreCase(ALL_PRODUCTS_FILTER) ? sku : "";
            binName = this.binName;

        } else {

            searchPhrase = productID;
            String fullBinName = this.getStringFromSpinner();

            // if the bin is not the "All Bins" filter option.
            // assign the bin name to it
            binName = !fullBinName.equalsIgnoreCase(ALL_BINS_FILTER) ? fullBinName : "";
        }


        // Every search restarts at page 1 with CallType.Paging.
        int pageNumber = 1;
        callWarehouseBinMovement_Get(searchPhrase, binName, movementTypeFilter.name(), pageNumber, CallType.Paging);
    }



    /**
     * Loads a page using the query of the last applied response, not the dropdown. In
     * infinite-paging mode it stops once currentPage equals totalPages; e.g. at page 3 of 3 no
     * call is made, while a Refresh or Paging call for the same page still goes out.
     */
    @Override
    public void getNewPage(final int pageNumber, final CallType callType)
    {
        try {
            if (callType == CallType.InfinitePaging && currentPage == totalPages && isInfiniteScrolling)
            {
                warningConsole(getClass(), "Cannot call WebService again. we are on the last page.");
                return;
            }

            callWarehouseBinMovement_Get(productID, binName, movementTypeFilter.name(), pageNumber, callType);
        } catch (Exception e) {
            printStackTrace(getClass(), e);
        }
    }



    /**
     * WebServiceCaller takes the bin name before the product ID, so the arguments are reordered
     * here; exceptions while starting the call are only logged.
     */
    private void callWarehouseBinMovement_Get(final String productID, final String binName, final String movementType, final int pageNumber, final CallType callType)
    {
        try {
            WebServiceCaller.warehouseBinMovement_Get_ByBinName(this, binName, productID, movementType, pageNumber, callType);
        } catch (Exception e) {
            printStackTrace(getClass(), e);
        }
    }



    /**
     * Builds the request map. A warehouse ID of zero or less shows a toast and returns an empty
     * map. ReferenceID is always 0 and WarehouseRegion always -1. IsViewAllBins is true only for a
     * product without a bin: ("P9", "") gives true, while ("P9", "A1") and ("", "A1") give false.
     */
    public HashMap<String, Object> getWebServiceParams(int pageNumber, String productID, String binName, String movementType)
    {
        HashMap<String, Object> params = new HashMap<>();;

        try {
            int warehouseID = CurrentUser.getInstance().getWarehouseID();

            if (warehouseID <= 0) {
                ToastMaker.makeToastTopWarehouseIDError(this);
                return params;
            }

            int referenceID = 0;

            params = new HashMapBuilder<String, Object>()
                    .add("PageNumber", pageNumber)
                    .add("ProductIdentifier", productID)
                    .add("BinName", binName)
                    .add("WarehouseID", warehouseID) // get from singleton
                    .add("WarehouseRegion", -1)
                    .add("MovementType", movementType)
                    .add( "ReferenceID", referenceID)
                    .build();

            // determine if we are in "view all bins" mode or not
            boolean isViewingAllBins = false;
            boolean isProductIdentifierInputed = productID.length() > 0;
            boolean isBinNameInputed           = binName.length() > 0;

            // With neither product nor bin the map is cleared, but IsViewAllBins=false is still
            // put afterwards, so the returned map holds that single entry.
            if (!isProductIdentifierInputed && !isBinNameInputed)
            {
                logError(this, "Error @ WarehouseBinMovementsActivity.getWebServiceParams(pageNumber, productIdentifier, bin): Line = " + Trace.getLineNumberAsString() + ", productIdentifier.length() == 0 && bin.length() == 0. One must have a value. ( Clearing the params map )");
                ToastMaker.error(this, getString(R.string.error_check_log));
                params.clear();
            }
            else if (isProductIdentifierInputed && !isBinNameInputed) {
                isViewingAllBins = true;
            }

            params.put("IsViewAllBins", isViewingAllBins);
        } catch (NullPointerException e) {
            printStackTrace(getClass(), e);
        }

        return params;
    }

    /**
     * Fills the movement type from the current filter's enum name.
     */
    public HashMap<String, Object> getWebServiceParams(int pageNumber, String productID, String binName) {
        return getWebServiceParams(pageNumber, productID, binName, movementTypeFilter.name());
    }


    /**
     * Applies a response to the whole screen. A null response shows a toast, logs and leaves every
     * field and view as it was. The mode flag comes from the singleton, not from the response
     * argument.
     */
    public void setMovements(WarehouseBinMovementGetResponse response)
    {
        if (response == null) {
            makeToastTopGenericErrorCheckLogFiles(this);
            logErrorAndErrorConsole(this, "WarehouseBinMovementsActivity.setMovements(response): An error has occurred when trying to call this method. The @param response == null. Method terminated.");
            return;
        }

        // The response must be stored before toggleIsViewAllBinsLayout_New runs, because
        // populateSpinner reads its SKU list through this field.
        this.response = response;
        this.movements = response.getMovementsList();
        adapter = new WarehouseBinMovementAdapter(this, movements);
        listView.setAdapter(adapter);

        this.isViewAllBins = WarehouseBinMovementGetInstance.getInstance().isViewAllBins();
        this.productID = this.response.getProductID();
        // Stored uppercase, so the title, the view-all check and later paging and view-all
        // requests all use the uppercase bin name.
        this.binName = this.response.getBinNameToUpperCase();

        toggleIsViewAllBinsLayout_New(isViewAllBins, productID, binName);

        totalPages = this.response.getTotalPages();
        currentPage = this.response.getCurrentPage();

        // Paging controls and the empty-list view are set after the counters and the list are
        // replaced, so they reflect this response.
        setupPageNumbers();
        toggleEmptyListLayout();
    }


    /**
     * Uses the saved preference, so a rebuild keeps the last chosen paging style.
     */
    protected void setupPageNumbers() {
        setupPageNumbers(isInfiniteScrollingSavedPrefValue());
    }

    /**
     * Stores and persists the flag on every call, then shows page numbers only when there is more
     * than one page; e.g. totalPages of 1 hides them even in numbered mode.
     * ListViewPageNumbersUtils receives this activity as its IPageableActivity.
     */
    protected void setupPageNumbers(boolean isInfiniteScrolling)
    {
        infoConsole(getClass(), "setupPageNumbers: isInfiniteScrolling = " + isInfiniteScrolling);
        setInfiniteScrolling(isInfiniteScrolling);

        // show the page numbers
        if (totalPages > 1)
        {
            infoConsole(getClass(), "currentPage = " + currentPage);
            infoConsole(getClass(), "totalPages = " + totalPages);

            ListViewPageNumbersUtils.setup(this, listView, pageNumbersScrollView, this);
            showPageNumbers();
        } else {
            hidePageNumbers();
        }
    }


    /**
     * INVISIBLE keeps the controls' layout space, unlike the GONE used for the view-all link; any
     * exception, such as an unbound view, is logged.
     */
    protected void hidePageNumbers()
    {
        try {
            numbers.setVisibility(View.INVISIBLE);
            pageNumbersScrollView.setVisibility(View.INVISIBLE);
            pageNumbers.setVisibility(View.INVISIBLE);
        } catch (Exception e) {
            printStackTrace(getClass(), e);
        }
    }

    protected void showPageNumbers()
    {
        try {
            numbers.setVisibility(View.VISIBLE);
            pageNumbersScrollView.setVisibility(View.VISIBLE);
            pageNumbers.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            printStackTrace(getClass(), e);
        }
    }

    protected void togglePageNumbers(boolean show)
    {
        if (show) {
            showPageNumbers();
        } else {
            hidePageNumbers();
        }
    }

    /**
     * Rebuilds the product/bin dropdown: index 0 is the mode's filter label, followed by the
     * response's getSkuList entries. It then selects the entry matching the bin name in all-bins
     * mode, or the product ID otherwise.
     */
    private void populateSpinner(boolean isViewAllBinsModeActive, String originalProductIdentifier, String originalBinName)
    {
        LinkedList<String> spinnerItems = new LinkedList<>();

        // populate the list
        String hardCodedSkuEntryAtIndexZero = isViewAllBinsModeActive ? ALL_BINS_FILTER : ALL_PRODUCTS_FILTER;
        spinnerItems.add(0, hardCodedSkuEntryAtIndexZero);

        // populate strings for all the remaining sku's
        if (!response.getSkuList().isEmpty()) {
            spinnerItems.addAll(response.getSkuList());
        }


        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.spinner_item_white_text, spinnerItems) {
            @Override
            public int getPosition(String item) {
                if (item != null && !item.isEmpty())
                {
                    // if the item exists, return it
                    if (super.getPosition(item) >= 0) {
                        return super.getPosition(item);
                    }
                    // else check to see if the uppercase version exists
                    else if (super.getPosition(item.toUpperCase()) >= 0) {
                        return super.getPosition(item.toUpperCase());
                    }
                    // else check to see if the lowercase version exists
                    else if (super.getPosition(item.toLowerCase()) >= 0) {
                        return super.getPosition(item.toLowerCase());
                    }
                }

                // if nothing exists, return -1;
                return -1;
            }
        };

        adapter.setDropDownViewResource(R.layout.spinner_dropdown_item_primary);
        dropDownSpinner.setAdapter(adapter);

        // this call will add the background to the popped out list of items, not the collapsed view.
        dropDownSpinner.setPopupBackgroundResource(R.color.white);


        // The value to reselect is the one that identified the last query in this mode.
        String exists = isViewAllBinsModeActive ? originalBinName : originalProductIdentifier;
        String defaultValue = isViewAllBinsModeActive ? ALL_BINS_FILTER : ALL_PRODUCTS_FILTER;

        // An empty value or the filter label selects index 0; any other value moves the selection
        // only when getSkuList contains that exact string. A null value raises a
        // NullPointerException, which is caught and logged.
        try {
            if (exists.isEmpty()) {
                dropDownSpinner.setSelection(0);
            }
            else if (!exists.equalsIgnoreCase(defaultValue)) {
                if (response.getSkuList().contains(exists)) {
                    int pos = adapter.getPosition(exists);

                    if (pos >= 0) {
                        dropDownSpinner.setSelection(pos);
                    }
                }
            } else {
                dropDownSpinner.setSelection(0);
            }
        } catch (NullPointerException | IndexOutOfBoundsException e) {
            Trace.printStackTrace(getClass(), e);
        }
    }


    /**
     * Product mode sets header sku3 and the title movements2 + bin, plus " -> " + product when one
     * is present; e.g. "A1" and "P9" give the movements2 text followed by "A1 -> P9". All-bins
     * mode sets header bin2 and the title movements2 + product. The header names the column that
     * the adapter fills with product IDs or bin names.
     */
    private void toggleIsViewAllBinsLayout_New(final boolean isViewAllBinsModeActive, final String originalProductIdentifier, final String originalBinName)
    {
        // call method to populate the spinner
        populateSpinner(isViewAllBinsModeActive, originalProductIdentifier, originalBinName);


        StringBuilder builder = new StringBuilder();
        builder.append( getString(R.string.movements2) );


        if (!isViewAllBinsModeActive)
        {
            colThree.setText( getString(R.string.sku3) );
            builder.append(originalBinName);
            if (!originalProductIdentifier.isEmpty()) {
                builder.append(" -> ");
                builder.append(originalProductIdentifier);
            }
        } else {
            colThree.setText( getString(R.string.bin2) );
            if (!originalProductIdentifier.isEmpty()) {
                builder.append(originalProductIdentifier);
            }
        }

        // set the title
        setTitle( builder.toString() );

        // determine whether or not to display the "view all items" textview at the bottom of this screen.
        toggleViewAllMovementsTextView_New(isViewAllBinsModeActive, originalProductIdentifier, originalBinName);
    }


    /**
     * In product mode the link shows only when the product ID is non-empty and the trimmed bin
     * name is not "All Products"; in all-bins mode it shows only when the bin name is non-empty
     * and not "All Bins". A missing value keeps the link hidden and is logged.
     */
    private void toggleViewAllMovementsTextView_New(final boolean isViewAllBinsModeActive, final String originalProductIdentifier, final String originalBinName)
    {
        String text = "";
        boolean canViewAllModeBeActivated = false;

        if (!isViewAllBinsModeActive)
        {
            if (originalProductIdentifier != null) {
                if (!originalProductIdentifier.isEmpty()) {
                    canViewAllModeBeActivated = !originalBinName.trim().equalsIgnoreCase(ALL_PRODUCTS_FILTER);
                } else {
                    errorConsoleSpam(getClass(), "productIDKey.length <= 0", 5);
                }
            } else {
                errorConsoleSpam(getClass(), "productIDKey == null", 5);
            }

            // The text is set for each mode even when the link stays hidden.
            text = getString(R.string.view_all_bin_movements);

        } else {
            if (originalBinName != null) {
                if (!originalBinName.isEmpty()) {
                    canViewAllModeBeActivated = !originalBinName.trim().equalsIgnoreCase(ALL_BINS_FILTER);
                } else {
                    errorConsoleSpam(getClass(), "binNameKey.length <= 0", 5);
                }
            } else {
                errorConsoleSpam(getClass(), "binNameKey == null", 5);
            }

            text = getString(R.string.view_all_products_movements);
        }


	    viewAllBinsTextView.setText(text);
	    toggleViewAllMovementsTextView(canViewAllModeBeActivated);
    }



    /**
     * GONE removes the link's space entirely; a missing layout is only logged.
     */
    private void toggleViewAllMovementsTextView(boolean show)
    {
        if (viewAllBinsTextViewLayout != null) {
            infoConsole(getClass(), "toggleViewAllMovementsTextView(show) called. show = " + show);
            viewAllBinsTextViewLayout.setVisibility(show
                    ? View.VISIBLE
                    : View.GONE
            );
            infoConsole(getClass(), "viewAllBinsTextViewLayout.visibility = " + viewAllBinsTextViewLayout.getVisibility());
        }
        else {
            errorConsoleSpam(getClass(), "viewAllBinsTextViewLayout == null", 5);
        }
    }


    /**
     * The flag passed in comes from the singleton at click time. Clearing one side of the request
     * switches mode: an empty product lists every product in the bin, and an empty bin lists the
     * product in every bin. The request starts at page 1.
     */
    private void viewAllBinsTextViewClicked(boolean isViewAllBins)
    {
        // Both branches reuse the stored query values, so the request carries the uppercase bin
        // name from setMovements and the current type filter.
        if (isViewAllBins) {
            this.callWarehouseBinMovement_Get("", binName, movementTypeFilter.name(), 1, CallType.Paging);
        } else {
            this.callWarehouseBinMovement_Get(productID, "", movementTypeFilter.name(), 1, CallType.Paging);
        }

    }




    // toggle the empty list layout
    private void toggleEmptyListLayout(boolean show)
    {
        if (emptyListLayout != null) {
            emptyListLayout.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * The empty view is visible exactly when the list is empty; a null list leaves it as it was.
     */
    private void toggleEmptyListLayout()
    {
        if (this.movements != null)
            this.toggleEmptyListLayout(this.movements.isEmpty());
    }






    @Override
    public int getCurrentPage() {
        return currentPage;
    }

    @Override
    public int getTotalPages() {
        return totalPages;
    }

    /**
     * Each call writes the preference, so setupPageNumbers(boolean) also persists whatever value
     * it receives.
     */
    @Override
    public void setInfiniteScrolling(boolean isInfiniteScrolling)
    {
        this.isInfiniteScrolling = isInfiniteScrolling;
        saveIsInfiniteScrollingSavedPrefValue(isInfiniteScrolling);
    }

    @Override
    public boolean isInfiniteScrolling() {
        return isInfiniteScrolling;
    }

    /**
     * Switching to infinite mode only rebuilds the page controls from the preference just saved.
     * Switching back to numbered pages shows the spinner and reloads currentPage with
     * CallType.Refresh. A call with the current value is logged and ignored.
     */
    @Override
    public void toggleInfiniteScrolling(boolean isInfiniteScrollingToggled)
    {
        // check to see if the expression is incorrect
        if (isInfiniteScrolling == isInfiniteScrollingToggled) {
            Trace.logErrorAndErrorConsoleWithMethodName(getClass(), "Something went wrong. isInfiniteScrolling() and enableInfiniteScroll are already the same value.", new Object() {});
            return;
        }

        if (isInfiniteScrollingToggled)
        {
            infoConsole(getClass(), "The infinity button was clicked. enableInfiniteScroll = true");
            setInfiniteScrolling(true);
            setupPageNumbers();
        } else {
            infoConsole(getClass(), "The 1-2-3 button was clicked. enableInfiniteScroll = false");
            setInfiniteScrolling(false);
            setRefreshing(true);
            getNewPage(currentPage, CallType.Refresh);
        }
    }

    @Override
    public boolean isLoadingItems() {
        return isLoadingItems;
    }

    /**
     * Returns the value just assigned.
     */
    @Override
    public boolean setIsLoadingItems(boolean isLoading) {
        return this.isLoadingItems = isLoading;
    }

    @Override
    public boolean isOkayToPage() {
        return !isLoadingItems() && !isRefreshing();
    }


    @Override
    public void onMaxPageReached()
    {
        // stub method
    }




    /**
     * Gives e.g. "WarehouseBinMovementsActivity-isInfiniteScrolling"; getClass() is the runtime
     * class, so a subclass keeps its own setting.
     */
    protected String getIsInfiniteScrollingPrefName() {
        final String PREF_NAME = this.getClass().getSimpleName() + "-" + "isInfiniteScrolling";
        infoConsole(getClass(), "IsInfiniteScrollingPrefName = " + PREF_NAME);
        return PREF_NAME;
    }

    protected boolean isInfiniteScrollingSavedPrefValue() {
        return Skustack.getPreferenceBoolean(getIsInfiniteScrollingPrefName(), DEFAULT_IS_INFINITE_SCROLLING);
    }

    protected void saveIsInfiniteScrollingSavedPrefValue(boolean isInfiniteScrolling) {
        Skustack.postPrefBoolean(getIsInfiniteScrollingPrefName(), isInfiniteScrolling);
    }


    /**
     * Row adapter for movements: each row shows date and time, type, product ID or bin name,
     * quantity and bin quantity.
     */
    public class WarehouseBinMovementAdapter extends BaseListAdapter<WarehouseBinMovement>
    {
        public WarehouseBinMovementAdapter(Context context, List<WarehouseBinMovement> values) {
            super(context, values);
        }

        public WarehouseBinMovementAdapter(Context context, List<WarehouseBinMovement> values, int rowlayout) {
            super(context, values, rowlayout);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            ViewHolder holder = null;

            // A row is inflated only when no recycled view is offered; the ViewHolder constructor
            // stores itself as the tag, so the getTag below works for new and recycled rows alike.
            if(convertView == null)
            {
                convertView = View.inflate(context, R.layout.row_warehouse_bin_movement, null);
                holder = new ViewHolder(convertView);
            }

            holder = (ViewHolder) convertView.getTag();
            WarehouseBinMovement wbm = getItem(position);

            holder.dateView = (TextView) convertView.findViewById(R.id.dateView);
            holder.movementTypeView = (TextView) convertView.findViewById(R.id.movementTypeView);
            holder.productIDView = (TextView) convertView.findViewById(R.id.productIDView);
            holder.qtyView = (TextView) convertView.findViewById(R.id.qtyView);
            holder.binQtyView = (TextView) convertView.findViewById(R.id.binQtyView);


            try {
                String productID = "";
                String date = "";
                String movementType = "";
                String qty = "";
                String binQty = "";


                // The mode is read from the singleton for each row, so the third column follows
                // the latest stored response.
                if (WarehouseBinMovementGetInstance.getInstance().isViewAllBins()) {
                    productID = wbm.getBinName();
                } else {
                    productID = wbm.getProductID();
                }
                // Values of 15 or more characters break after the 14th; e.g. the 16-character
                // "ABCDEFGHIJKLMNOP" shows "ABCDEFGHIJKLMN" and "OP" on two lines.
                if (productID.length() >= 15) {
                    productID = productID.substring(0, 14) + "" + "\n" + productID.substring(14);
                }
                holder.productIDView.setText(productID);


                // Month/day/year date with the 24-hour time on the next line.
                date = wbm.getActivityDate().toMDYString();
                String time = wbm.getActivityDate().getTimeStringMilitary();
                date += "\n" + time;
                holder.dateView.setText(date);

                // A movement without a type shows the text "Null" instead of failing.
                movementType = wbm.getType() != null ? wbm.getType().toString() : "Null";
                holder.movementTypeView.setText(movementType);

                qty = String.valueOf(wbm.getQty());
                holder.qtyView.setText(qty);

                binQty = String.valueOf(wbm.getTotalBinQty());
                holder.binQtyView.setText(binQty);



                ViewUtils.listView_FormatWidth_TextViews(
                        holder.dateView,
                        holder.movementTypeView,
                        holder.productIDView,
                        holder.qtyView,
                        holder.binQtyView
                );

            } catch (java.lang.OutOfMemoryError e) {
                // OutOfMemoryError is an Error, not an Exception, so it needs its own catch. Both
                // handlers log and still return the row; fields set before the failure show new
                // text, and the rest keep whatever the view already held.
                e.printStackTrace();
                Trace.logError(context, e.getMessage());

            } catch (Exception e) {
                Trace.printStackTrace(getClass(), context, e);
            }



            return convertView;
        }


        /**
         * Caches the five text views of a row; built once for each inflated row.
         */
        class ViewHolder
        {
            TextView dateView;
            TextView movementTypeView;
            TextView productIDView;
            TextView qtyView;
            TextView binQtyView;

            public ViewHolder(View convertView)
            {
                dateView = (TextView) convertView.findViewById(R.id.dateView);
                movementTypeView = (TextView) convertView.findViewById(R.id.movementTypeView);
                productIDView = (TextView) convertView.findViewById(R.id.productIDView);
                qtyView = (TextView) convertView.findViewById(R.id.qtyView);
                binQtyView = (TextView) convertView.findViewById(R.id.binQtyView);

                convertView.setTag(this);
            }
        }
    }
}
