/*
 * Base screen for picking a pick list. It loads a PickListResponse into a list with a progress
 * bar, adds status icons to each row, and routes scans, menu taps and dialogs to pick,
 * replacement, pallet and print actions that subclasses fill in. setList must run before the
 * progress, title and ID methods, because they read the stored response. A second flow sends
 * orders to a separate shipping app: a connectivity check, a warehouse update call, a validation
 * call, then bound-service messages for shipping and error labels. That flow shares the orderIds,
 * warehouseId, processedOrders and pending-message fields, and each service binding sends one
 * stored message and unbinds right away.
 */
package com.mobile.skustack.activities;

import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.gson.GsonBuilder;
import com.mobile.skustack.APITask;
import com.mobile.skustack.ActivityLauncher;
import com.mobile.skustack.AppSettings;
import com.mobile.skustack.R;
import com.mobile.skustack.Skustack;
import com.mobile.skustack.activities.singletons.AWDInboundOrdersPickActivityInstance;
import com.mobile.skustack.activities.singletons.FBAInboundShipmentsPickActivityInstance;
import com.mobile.skustack.activities.singletons.WFSnboundShipmentsPickActivityInstance;
import com.mobile.skustack.adapters.Product_ProgressTotalAdapter;
import com.mobile.skustack.dialogs.DialogManager;
import com.mobile.skustack.dialogs.ProductSearchDialogView;
import com.mobile.skustack.dialogs.listeners.DialogClickListener;
import com.mobile.skustack.dialogs.material.MaterialDialogManager;
import com.mobile.skustack.enums.PickListType;
import com.mobile.skustack.enums.SwipeMenuItemType;
import com.mobile.skustack.exactship.dtos.Header;
import com.mobile.skustack.exactship.dtos.api.OrderRequest;
import com.mobile.skustack.exactship.dtos.api.OrderValidationResponse;
import com.mobile.skustack.exactship.dtos.api.ValidationRequest;
import com.mobile.skustack.exactship.dtos.batch.BatchOrderPrintAndShipResponse;
import com.mobile.skustack.exactship.dtos.batch.BatchShipAndPrintRequest;
import com.mobile.skustack.exactship.dtos.batch.ErrorLabelPrintingRequest;
import com.mobile.skustack.exactship.dtos.batch.OrderErrorRequest;
import com.mobile.skustack.exactship.dtos.connectivity.ConnectivityRequest;
import com.mobile.skustack.exactship.handlers.BatchErrorLabelPrintingHandler;
import com.mobile.skustack.exactship.handlers.BatchShipAndPrintHandler;
import com.mobile.skustack.exactship.handlers.ExactShipConnectivityHandler;
import com.mobile.skustack.exactship.tasks.BasicHttpClient;
import com.mobile.skustack.exactship.tasks.ExactShipApiService;
import com.mobile.skustack.exactship.tasks.TokenAPITask;
import com.mobile.skustack.exactship.utils.ExactShipUtils;
import com.mobile.skustack.helpers.LoginHelper;
import com.mobile.skustack.helpers.SwipeMenuCreatorHelper;
import com.mobile.skustack.helpers.WebServiceCaller;
import com.mobile.skustack.interfaces.IPickActivity;
import com.mobile.skustack.interfaces.IProgressQtyProduct;
import com.mobile.skustack.interfaces.IReplaceProductsActivity;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.manager.PrinterManager;
import com.mobile.skustack.models.barcode2d.ProductCasePack;
import com.mobile.skustack.models.picklist.PickListFilters;
import com.mobile.skustack.models.products.Product;
import com.mobile.skustack.models.products.ProductITF14;
import com.mobile.skustack.models.products.awd.AWDInboundOrderProduct;
import com.mobile.skustack.models.products.fba.FBAInboundShipmentProduct;
import com.mobile.skustack.models.products.picklist.PickListProduct;
import com.mobile.skustack.models.products.problem.ClientFlagTypeColors;
import com.mobile.skustack.models.responses.ServerByTeamResponse;
import com.mobile.skustack.models.responses.picklist.PickListOrderProductsResponse;
import com.mobile.skustack.models.responses.picklist.PickListResponse;
import com.mobile.skustack.models.ui.popup.SettingsPopupList;
import com.mobile.skustack.models.warehouse.Warehouse;
import com.mobile.skustack.retrofit.api.ApiSkustack;
import com.mobile.skustack.tags.MultiTag;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.user.CurrentUser;
import com.mobile.skustack.utils.BadgeDrawableUtils;
import com.mobile.skustack.utils.ColorsUtils;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.CountDownTimerUtils;
import com.mobile.skustack.utils.LayoutParamsUtils;
import com.mobile.skustack.utils.ScreenManager;
import com.mobile.skustack.utils.ViewUtils;
import com.mobile.skustack.utils.builders.HashMapBuilder;
import com.mobile.skustack.webservice.picklist.PickList_PickAndTransfer_Bulk_ByName;
import com.mobile.skustack.webservice.picklist.PickList_PickAndTransfer_Single_ByName;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Abstract base for the pick list screens. Subclasses can override pickPallet, pickProduct and
 * getPickListScanField, and several methods here branch on the concrete screen type with
 * instanceof checks against this or context.
 */
public abstract class PickListActivity extends IProgressQtyListActivity implements IPickActivity, IReplaceProductsActivity
{
    /**
     * Replacement product found by a scan while isScanningReplacement is on; onBackPressed sets it
     * back to null, and getReplacementProduct returns it unchanged.
     */
    protected Product currentFocusedReplacementProduct;
    /**
     * Set to this in onCreate and again in ProcessShippingAndPrinting; the menu's screen-type
     * checks, the dialogs and the toasts of the shipping callbacks all use it.
     */
    private Context context;
    /**
     * Used as the header text and the subtitle fallback; setList calls name() on it, so it must be
     * set before a list is loaded or that call throws NullPointerException.
     */
    protected PickListType pickListType;
    /**
     * Last response passed to setList; while it is null getPickListID returns -1 and
     * getPickListTitle returns an empty string.
     */
    protected PickListResponse response;

    /**
     * Changed only by toggleScanningReplacement, which also tints the replacement menu icon to
     * match the new state.
     */
    public boolean isScanningReplacement;
    /**
     * Reset to false each time sendOrdersToExactShipBatch starts; otherwise read and written only
     * through isShouldBeShipped and setShouldBeShipped.
     */
    protected boolean shouldBeShipped;
    /**
     * Assigned in onCreateOptionsMenu; toggleScanningReplacement reads its icon, so the menu must
     * be built before the toggle runs.
     */
    public MenuItem scanningReplacementIcon;
    /**
     * Filter menu icon held as a layer drawable so setFiltersIconBadge can draw a badge into it;
     * it stays null until the menu is created.
     */
    protected LayerDrawable filterIconDrawable;
    /**
     * Debounce flag for the print icon: a tap clears it and a timer sets it back about two seconds
     * later.
     */
    private boolean isPrintIconButtonReady = true;



    //EXACT SHIP VARIABLES

    private ArrayList<Integer> orderIds;//orders proposed for shipping
    /**
     * Warehouse ID copied into every OrderRequest built by ProcessShippingAndPrinting; it changes
     * only through setWarehouseId, never through getWarehouse.
     */
    private int warehouseId;

    /**
     * Reports for orders that failed validation, replaced by exactshipValidation on each run;
     * showExecutionResults appends them to its input and compares their count with orderIds.
     */
    private ArrayList<BatchOrderPrintAndShipResponse> processedOrders;

    /**
     * True from the printer configuration service's connect callback until it is unbound or
     * disconnects; unbindExactShipPrintConfigService checks it before unbinding.
     */
    private boolean isExactShipPrintConfig;
    /**
     * Bound flags for the two batch services. They are set in onServiceConnected and cleared on
     * unbind or disconnect, so unbindService is called only on a bound connection.
     */
    private boolean isBatchShippingServiceBound;
    private boolean isBatchErrorLabelPrintingServiceBound;
    /**
     * Messages waiting for their service to bind. Each is stored before bindService, sent in
     * onServiceConnected, then set to null so a second connect sends nothing.
     */
    private Message pendingBatchShippingMsg;
    private Message pendingBatchErrorLabelPrintingMsg;
    private Message pendingExactShipPrintConfigMsg;

    //END EXACT SHIP VARIABLES


    @Override
    public void onBackPressed()
    {
        // Rebuilds the options menu and drops any replacement product held by this screen before
        // leaving it.
        invalidateOptionsMenu();
        setReplacementProduct(null);

        // Returning to a kit assembly prep session uses the transition without delay; every other
        // previous screen gets the slide transition.
        if (ActivityLauncher.getInstance().getPreviousActivity() instanceof KitAssemblyPrepSessionActivity)
        {
            ActivityLauncher.getInstance().onBackPressedWithTransitionNoDelay(this);
        }
        else
        {
            ActivityLauncher.getInstance().onBackPressedWithSlideTransition(this);
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // The lot-expiry setting is read once here, and handleProductIcons shows the expirable
        // icon only while this stored copy is true.
        super.onCreate(savedInstanceState);
        context = this;
        isEnableLotExpiryWorkflowInSkustack = CurrentUser.getInstance().isEnableLotExpiryWorkflowInSkustack();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Each menu item below is set up in its own try block, so a missing item or a failed cast
        // only logs, and the remaining items are still configured.
        getMenuInflater().inflate(R.menu.picklist, menu);
        try
        {
            MenuItem filterMenuItem = menu.findItem(R.id.filterIcon);
            // The cast requires the filter icon resource to be a layer drawable, since the badge
            // helper draws into its layers.
            filterIconDrawable = (LayerDrawable) filterMenuItem.getIcon();
            setFiltersIconBadge();
        }
        catch (Exception e)
        {
            Trace.printStackTrace(this.getClass(), e, "Error setting badge on filterIcon");
        }

        try
        {
            MenuItem menuItem = menu.findItem(R.id.printPicklistIcon);
            // The print-pick-list icon shows only on the product-based screen, the first
            // order-based page and the first kit-based page.
            menuItem.setVisible(context instanceof PickListProductBasedActivity || context instanceof PickListOrderBasedActivityPageOne || context instanceof PickListKitBasedActivityOne);
        }
        catch (Exception e)
        {
            Trace.printStackTrace(this.getClass(), e, "Error setting print picklist icon visibility");
        }

        try
        {
            scanningReplacementIcon = menu.findItem(R.id.pickReplacementIcon);

            // The replacement icon shows only on the product-based screen and on order-based pages
            // one and three, and there only when forced product scanning is on.
            if (context instanceof PickListProductBasedActivity || context instanceof PickListOrderBasedActivityPageOne || context instanceof PickListOrderBasedActivityPageThree)
                scanningReplacementIcon.setVisible(AppSettings.isForceProductScan());
            else
                scanningReplacementIcon.setVisible(false);
        }
        catch (Exception e)
        {
            Trace.printStackTrace(this.getClass(), e, "Error setting print scan replacements icon visibility");
        }

        // Returning true makes Android display the inflated menu.
        return true;
    }


    protected void setFiltersIconBadge()
    {
        try
        {
            // The badge shows "!" when PickListFilters reports filters enabled and "0" otherwise;
            // how "0" is drawn is left to BadgeDrawableUtils.
            if (PickListFilters.isFiltersEnabled(this))
            {
                BadgeDrawableUtils.setBadgeCount(this, filterIconDrawable, "!");
            }
            else
            {
                BadgeDrawableUtils.setBadgeCount(this, filterIconDrawable, "0");
            }
        }
        catch (Exception e)
        {
            Trace.printStackTrace(this.getClass(), e, "Error setting badge on filterIcon");
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();

        // Home, print, settings, filters and print-pick-list consume the tap and return true; the
        // replacement toggle and the product identifier dialog act first and then still fall
        // through to the superclass.
        if (id == android.R.id.home)
        {
            onBackPressed();
            return true;
        }
        else if (id == R.id.printIcon)
        {
            onPrintIconClicked();
            return true;
        }
        else if (id == R.id.settings)
        {
            SettingsPopupList.getInstance(this).show();
            return true;
        }
        else if (id == R.id.filterIcon)
        {
            DialogManager.getInstance().show(this, DialogManager.DIALOG_PICKLIST_FILTERS);
            return true;
        }
        else if (id == R.id.printPicklistIcon)
        {
            onPrintPicklistIconClicked();
            return true;
        }
        else if (id == R.id.pickReplacementIcon)
        {
            toggleScanningReplacement();
        }
        else if (id == R.id.productIDIcon)
        {
            DialogManager.getInstance().show(this, DialogManager.DIALOG_SELECT_PRODUCT_IDENTIFIERS_TO_DISPLAY);
        }

        return super.onOptionsItemSelected(item);
    }

    public void toggleScanningReplacement()
    {
        ConsoleLogger.infoConsole(getClass(), "toggleScanningReplacement > BEFORE isScanningReplacement = " + isScanningReplacement);
        // Resolve the drawable
        Drawable drawable = scanningReplacementIcon.getIcon();
        // mutate() gives this icon its own drawable state, so the color filter does not change
        // other users of the same resource drawable; while scanning, the accent color multiplies
        // over the icon, and a null filter restores it.
        if (isScanningReplacement)
        {
            isScanningReplacement = false;
            drawable.mutate();
            drawable.setColorFilter(null);
        }
        else
        {
            isScanningReplacement = true;
            drawable.mutate();
            drawable.setColorFilter(getResources().getColor(R.color.colorAccentLight), PorterDuff.Mode.MULTIPLY);
        }
    }

    private int getWarehouse()
    {
        // Parses the warehouse JSON saved under the WAREHOUSE_SAVED preference into a new
        // Warehouse and returns its ID, which buildRequestServiceHeaders sends as the warehouseId
        // header.
        String warehouseJson = Skustack.getPreferenceString("WAREHOUSE_SAVED");
        Warehouse warehouse = new Warehouse();
        warehouse.fromJson(warehouseJson);
        return warehouse.getId();
    }


    private void onPrintIconClicked()
    {
        // Taps while the flag is false are ignored. The callback given to the 2000 ms timer, which
        // ticks every 1000 ms, sets the flag back so the search-or-print dialog can open again.
        if (isPrintIconButtonReady)
        {
            isPrintIconButtonReady = false;
            Log.i("PickListActivity.class", "onPrintIconClicked");
            DialogManager.getInstance().show(this, DialogManager.SEARCH_OR_PRINT_PRODUCT_ORDERS);
            CountDownTimerUtils.startTimer(2000, 1000, () ->
            {
                isPrintIconButtonReady = true;
            });
        }
    }


    private void onPrintPicklistIconClicked()
    {
        // Prints a label from the current pick list ID and title; before setList has run these are
        // -1 and an empty string.
        PrinterManager.getInstance().printPicklistIDLabel(getPickListID(), getPickListTitle());
    }

    /**
     * When collapsed, the toolbar shows titleText, or "#" plus the pick list ID when titleText is
     * empty ("#-1" before any list is loaded). The subtitle falls back to the pick list type name
     * in the same way.
     */
    @Override
    public void onAppBarLayoutCollapsed()
    {
        // Set toolbar title to the _activity page title
        if (titleText.isEmpty())
            setTitle("#" + getPickListID());
        else
            setTitle(titleText);
        if (subTitleText.isEmpty())
            setSubtitle(pickListType.name());
        else
            setSubtitle(subTitleText);
    }

    /**
     * Clears both toolbar texts while the bar is expanded; onAppBarLayoutCollapsed puts them back.
     */
    @Override
    public void onAppBarLayoutExpanded()
    {
        // Hide toolbar title (to avoid text overlapping the action bar)
        setTitle("");
        setSubtitle("");
    }

    public void refreshPageForNewFilters()
    {
        // A change of filters always reloads from page 1 with the ChangeFilters call type.
        getNewPage(1, APITask.CallType.ChangeFilters);
    }

    @Override
    public void initSwipeMenuCreator()
    {
        SwipeMenuItemType[] swipeMenuItemTypes;
        // With warehouse bins enabled, the swipe menu gets MoreBins first and then product info
        // and flag; without bins, only the last two.
        if (CurrentUser.getInstance().isWarehouseBinEnabled())
        {
            swipeMenuItemTypes = new SwipeMenuItemType[]{SwipeMenuItemType.MoreBins, SwipeMenuItemType.ProductInfo, SwipeMenuItemType.ProductFlag};
        }
        else
        {
            swipeMenuItemTypes = new SwipeMenuItemType[]{SwipeMenuItemType.ProductInfo, SwipeMenuItemType.ProductFlag};
        }
        SwipeMenuCreatorHelper.initSwipeMenuCreatorByTypes(this, listView, true, swipeMenuItemTypes);
    }

    public void openSearchProductDialog()
    {
        Map<String, Object> dataItemsMap = new HashMap<>();
        // The action tells the search dialog to open the pick dialog for the product it finds.
        dataItemsMap.put("action", ProductSearchDialogView.ProductSearchAction.OpenPickListPickDialog);
        DialogManager.getInstance().show(context, DialogManager.DIALOG_PRODUCT_SEARCH,
                dataItemsMap);
    }


    public void setList(PickListResponse response)
    {
        // A plain load counts as a first load, so the progress bar and the total page count are
        // both reset.
        setList(response, false);
    }

    public void setList(PickListResponse response, boolean isPageChange)
    {
        // A null response shows an error toast, logs it and leaves the current list and adapter as
        // they were.
        if (response == null)
        {
            ToastMaker.error(this, getString(R.string.response_null_error));
            Trace.logErrorWithMethodName(this, "Error. The Response was null! We terminated the method and did not go any further!", new Object() {});
            return;
        }
        this.response = response;
        // The product list is cast through a raw List. getProducts later casts this field to
        // LinkedList, so it only works when the response's list is a LinkedList.
        this.list = (List<IProgressQtyProduct>) (List) response.getProducts();
        // A new adapter is built on every load, page changes included, so all rows are bound again
        // from the new list.
        this.adapter = new PickListAdapter(this, list);
        listView.setAdapter(adapter);
        ConsoleLogger.infoConsole(getClass(), "ADAPTER SET");
        titleView.setText("#" + this.response.getPickListID());
        titleView2.setText(pickListType.name());
        // Page changes keep the progress bar from the first load; only a first load reads the
        // totals again through initProgressBar.
        if (!isPageChange)
        {
            initProgressBar();
        }

        //DISPLAY TOTAL PAGE NUMBERS
        currentPage = this.response != null ? this.response.getCurrentPage() : 1;
        // The current page always follows the response, but the total page count is read only on a
        // first load; for example, moving to page 3 of 5 keeps totalPages at 5 whatever the new
        // response reports.
        if (!isPageChange)
            totalPages = this.response != null ? this.response.getTotalPages() : 1;
        setupPageNumbers();
        //END DISPLAY TOTAL PAGE NUMBERS

        setFiltersIconBadge();
    }


    public boolean isShouldBeShipped()
    {
        return shouldBeShipped;
    }


    public void setShouldBeShipped(boolean shouldBeShipped)
    {
        this.shouldBeShipped = shouldBeShipped;
    }


    @Override
    public boolean isFullyPicked()
    {
        // Fully picked means progress equals max, so an empty list with max 0 and progress 0
        // counts as fully picked; without a progress bar it logs and returns false.
        if (this.progressBar != null)
            return (progressBar.getProgress() == progressBar.getMax());
        else
        {
            ConsoleLogger.errorConsole(this.getClass(), "PickListActivity.isFullyBoxed() failed. this.progressBar == null");
            return false;
        }
    }


    public Product_ProgressTotalAdapter getPickListAdapter()
    {
        return adapter;
    }


    @Override
    public List<Product> getProducts()
    {
        // Casts the list field to LinkedList; a list of any other type throws ClassCastException
        // here.
        return (LinkedList) list;
    }


    public PickListType getPickListType()
    {
        return pickListType;
    }


    public void setPickListType(PickListType pickListType)
    {
        // The log line calls name() on the type, so passing null throws here.
        this.pickListType = pickListType;
        ConsoleLogger.infoConsole(this.getClass(), "pickListType set to " + pickListType.name());
    }


    @Override
    public void incrementTotalPickedCount(int i)
    {
        ConsoleLogger.infoConsole(getClass(), "incrementTotalPickedCount");
        // Adds to the progress first and then checks for completion. When the list is full and
        // auto close is on, every screen except pick-to-light leaves through onBackPressed.
        incrementTotalProgress(i);
        if (isFullyPicked())
        {
            if (AppSettings.isAutoClosePickList())
            {
                if (this instanceof PickListPickToLightActivity)
                {
                    //leave picklist open
                }
                else
                {
                    ConsoleLogger.infoConsole(getClass(), "abt to back press!!!");
                    onBackPressed();
                }
            }
        }
    }


    @Override
    public void initProgressBar()
    {
        // Reads the picked and required totals from the stored response, so setList's response
        // must be present. For example, 12 picked of 30 required sets max 30, progress 12 and the
        // text "12 / 30".
        final int totalQtyRequiredPicked = response.getTotalQtyPicked();
        final int totalQtyRequired = response.getTotalQtyRequired();

        ConsoleLogger.infoConsole(getClass(), "progress: " + totalQtyRequiredPicked);
        ConsoleLogger.infoConsole(getClass(), "max: " + totalQtyRequired);
        progressBar.setMax(totalQtyRequired);
        progressBar.setProgress(totalQtyRequiredPicked);
        ConsoleLogger.infoConsole(getClass(), "progressBar set");


        setProgressRatio(totalQtyRequiredPicked);
    }

    @Override
    protected void setProgressRatio(int progressQty)
    {
        // Text and color compare progress with the bar's max. An empty result list shows " 0 / 0 "
        // in the primary color, 12 of 30 shows "12 / 30" in primary, and 30 of 30 or more shows
        // the complete string in green.
        final int totalQty = (int) progressBar.getMax();

        StringBuilder ratioBuilder = new StringBuilder();

        if (response.getListResults().isEmpty())
        {
            ratioBuilder.append(" 0 / 0 ");
        }
        else if (progressQty < totalQty)
        {
            ratioBuilder.append(progressQty)
                    .append(" / ").append(totalQty);
        }
        else
        {
            ratioBuilder.append(getString(R.string.complete));
        }

        progressBar.setProgressText(ratioBuilder.toString());

        int primaryColor = getResources().getColor(R.color.colorPrimary);
        int greenColor = getResources().getColor(R.color.greenMedium);

        // Green needs both progress at or past the max and a non-empty result list; every other
        // case stays in the primary color.
        changeProgressBarColor((progressQty >= totalQty && !response.getListResults().isEmpty()) ? greenColor : primaryColor);
    }

    @Override
    public void setProgressBarProgress(final int progress)
    {
        // Sets the progress and then refreshes the ratio text and color from the same value.
        progressBar.setProgress(progress);

        setProgressRatio(progress);
    }

    @Override
    public void changeProgressBarColor(final int color)
    {
        // The header gets a darker shade of the same color from ColorsUtils.darker with factor
        // 0.5; the bar itself gets the color unchanged.
        progressBar.setHeaderColor(ColorsUtils.darker(color, 0.500f));
        progressBar.setProgressColor(color);
    }


    private boolean wasPickCallCancelled()
    {
        // Reads the static wasCancelled flag of the web service call this screen uses: the bulk
        // call for the product-based and second kit-based screens, the single call for order page
        // three, and false for all other screens.
        if (this instanceof PickListProductBasedActivity || this instanceof PickListKitBasedActivityTwo)
            return PickList_PickAndTransfer_Bulk_ByName.wasCancelled;
        else if (this instanceof PickListOrderBasedActivityPageThree)
            return PickList_PickAndTransfer_Single_ByName.wasCancelled;
        else
            return false;
    }


    public void findScannedReplacement(String scanValue)
    {
        // Order page three scopes the replacement lookup to its order ID as well as the pick list
        // ID; other screens search the whole pick list.
        if (this instanceof PickListOrderBasedActivityPageThree)
        {
            PickListOrderBasedActivityPageThree activity = (PickListOrderBasedActivityPageThree) this;
            WebServiceCaller.findScannedReplacementInPicklist(this, scanValue, this.getPickListID(),
                    activity.getOrderID());
        }
        else
        {
            WebServiceCaller.findScannedReplacementInPicklist(this, scanValue, this.getPickListID());
        }
    }


    @Override
    public void openPickDialog(final Map<String, Object> dataItemsMap)
    {
        ConsoleLogger.infoConsole(this.getClass(), "PicklistActivity > openPickDialog");
        // The pick dialog needs a focused product; without one this logs, shows a generic error
        // and stops. A cancelled pick call also blocks the dialog, with a cancelled toast instead.
        if (this.currentFocusedProduct == null)
        {
            Trace.logErrorWithMethodName(this, "Error, this.currentFocusedProduct == null. Can't open dialog!", new Object() {});
            ToastMaker.genericErrorCheckLogFiles(this);
            return;
        }
        else if (wasPickCallCancelled())
        {
            ToastMaker.error(this, getString(R.string.pick_cancelled));
            return;
        }

        ConsoleLogger.infoConsole(this.getClass(), "About to open pick dialog");

        DialogManager.getInstance().show(this, DialogManager.DIALOG_PICK_PRODUCT, dataItemsMap);
    }


    @Override
    public void openPickDialog()
    {
        // Opens with an empty map, so the dialog receives neither ScanToOpenDialog nor ITF14Scan.
        openPickDialog(new HashMap<>());
    }

    protected void openPickDialog(boolean scanToOpen)
    {
        Map<String, Object> dataItemsMap = new HashMap<>();
        // ScanToOpenDialog tells the pick dialog whether a scan opened it;
        // onScanProductMatchFoundInList passes true.
        dataItemsMap.put("ScanToOpenDialog", scanToOpen);
        openPickDialog(dataItemsMap);
    }


    @Override
    public int getPickListID()
    {
        // Returns -1 when no response has been loaded yet.
        return response != null ? response.getPickListID() : -1;
    }


    public String getPickListTitle()
    {
        // Returns an empty string when no response has been loaded yet.
        return response != null ? response.getTitle() : "";
    }

    @Override
    public Product getReplacementProduct()
    {
        return currentFocusedReplacementProduct;
    }

    @Override
    public void setReplacementProduct(Product currentFocusedReplacementProduct)
    {
        try
        {
            // onBackPressed passes null here to clear the replacement product.
            this.currentFocusedReplacementProduct = currentFocusedReplacementProduct;
        }
        catch (Exception e)
        {
            Trace.printStackTrace(getClass(), e);
        }
    }

    protected int getFlagColorBasedOnModule()
    {
        // The flag tint depends on which module this screen belongs to, as ClientFlagTypeColors
        // decides; the row adapter uses it for the problem flag icon.
        return ClientFlagTypeColors.getInstance().getFlagColorIntBasedOnModule(this);
    }

    @Override
    public void onScanProductMatchFoundInList(Product product)
    {
        // A direct product match focuses the product and opens the pick dialog marked as opened by
        // a scan.
        setCurrentFocusedProduct(product);
        openPickDialog(true);
    }

    public void onScanProductMatchFoundInList(Product product, ProductCasePack productCasePack,
                                              ProductITF14 productITF14)
    {
        ConsoleLogger.infoConsole(this.getClass(), "onScanProductMatchFoundInList(Product product, ProductCasePack" +
                "\n            casePack, ProductITF14 productITF14): " + product.getSku());
        setCurrentFocusedProduct(product);

        Map<String, Object> dataItemsMap = new HashMap<>();

        // The case quantity comes from the ITF-14 match when one is present, otherwise from the
        // case pack, so at least one of the two must be non-null; for example, a case pack of 12
        // puts 12 under ITF14Scan.
        dataItemsMap.put("ITF14Scan", (productITF14 != null) ? productITF14.getQty() : productCasePack.getQty());

        openPickDialog(dataItemsMap);
    }


    public void searchProductOrdersToPrint(String query)
    {
        // The query is passed unchanged to the web service that looks up product orders to print.
        WebServiceCaller.pickListProductGetListToPrint(this, query);
    }

    /**
     * Does nothing in this class; showPalletConfirmPrompt calls it after the user confirms, so
     * screens that pick pallets override it.
     */
    public void pickPallet(String palletID, String customBinLocation)
    {
    }

    @Override
    public void pickProduct(Map<String, Object> dataItemsMap, PickListProduct pickListProduct)
    {
    }

    @Override
    public EditText getPickListScanField()
    {
        // Returns null in this class, so callers of the base method get no scan field.
        return null;
    }


//EXACT SHIP BATCH PRINTING METHODS

    public PickListResponse getResponse()
    {
        return response;
    }

    //exactShip Batch printing


    private boolean isEnableLotExpiryWorkflowInSkustack;


    public ArrayList<Integer> getOrderIds()
    {
        return orderIds;
    }

    public void setOrderIds(ArrayList<Integer> orderIds)
    {
        // Holds every order proposed for shipping. ProcessShippingAndPrinting needs it non-empty,
        // and showExecutionResults compares its size with processedOrders.
        this.orderIds = orderIds;
    }

    public int getWarehouseId()
    {
        return warehouseId;
    }

    public void setWarehouseId(int warehouseId)
    {
        // Must be set before ProcessShippingAndPrinting, which copies it into every order request
        // it builds.
        this.warehouseId = warehouseId;
    }

    public void showPalletBinDialog(String palletID)
    {
        // With enforced bins, the pallet ID goes to the transfer-to-bin selection dialog as
        // ReferenceNumber, along with a pick-pallet-bin message; otherwise the confirm prompt
        // opens directly with an empty bin.
        if (CurrentUser.getInstance().getWarehouse().isEnforceBins())
        {
            Map<String, Object> dataItemsMap = new HashMap<>();
            dataItemsMap.put("ReferenceNumber", palletID);
            dataItemsMap.put("Message", getString(R.string.pick_pallet_bin));
            DialogManager.getInstance().show(this, DialogManager.DIALOG_SELECT_TRANSFER_TO_BIN, dataItemsMap);
        }
        else
        {
            showPalletConfirmPrompt(palletID, "");
        }
    }

    public void showPalletConfirmPrompt(String pallet, String bin)
    {
        // The message is built from string resources: about-to, pick, the pallet ID, then the bin
        // in upper case only when it is non-empty, then the continue prompt; for example, bin
        // "a-12" appears as "A-12".
        StringBuilder msgBuilder = new StringBuilder(getString(R.string.abt_to));
        msgBuilder.append(getString(R.string.pick2)).append(" Pallet ").append(pallet);
        if (!bin.isEmpty())
        {
            msgBuilder.append(getString(R.string.from_bin)).append(bin.toUpperCase());
        }
        msgBuilder.append(getString(R.string.continue_prompt));
        final String msg = msgBuilder.toString();
        final String pos = getString(R.string.Continue);
        final String neg = getString(R.string.Cancel);
        final String title = getString(R.string.pick_pallet);

        // Only the positive button picks the pallet, passing the same pallet and bin; the neutral
        // and negative buttons just dismiss.
        DialogManager.showMessage(this, new HashMapBuilder()
                        .add("title", title).add("msg", msg).add("pos", pos)
                        .add("neg", neg)
                        .build(),
                new DialogClickListener()
                {
                    @Override
                    public void listenForPositiveClick(DialogInterface dialog)
                    {
                        dialog.dismiss();
                        pickPallet(pallet, bin);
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
                });
    }

    /**
     * Row adapter for pick list products. The parent adapter builds each row; this class then
     * rewrites the quantities as whole cases when case mode applies, and adds or removes status
     * icons in the row's two icon layouts.
     */
    public class PickListAdapter extends Product_ProgressTotalAdapter
    {
        /**
         * Icon view IDs inside a row's icon layout, so each icon can be found, reused or removed
         * when the row is bound again; the bin value is used as a view tag rather than an ID.
         */
        private static final byte TAG_ICON_FLAG = 0;
        private static final byte TAG_ICON_BIN_QTY_AVAILABLE = 1;
        private static final byte TAG_ICON_IS_KIT = 2;
        private static final byte TAG_ICON_SERIAL_NUMBER = 3;
        private static final byte TAG_ICON_IS_EXPIRABLE = 4;
        private static final byte TAG_ICON_RequiresFNSKULabel = 5;
        private static final byte TAG_ICON_HasPrepInstructions = 6;
        private static final byte TAG_ICON_RequiresTransparencySticker = 7;


        public PickListAdapter(Context context, List<IProgressQtyProduct> list)
        {
            super(context, list);
        }


        @Override
        public View getView(final int position, final View convertView, final ViewGroup parent)
        {
            // The parent adapter inflates or reuses the row and stores a ViewHolder as its tag,
            // which is read back here.
            View v = super.getView(position, convertView, parent);
            ViewHolder viewHolder = (ViewHolder) v.getTag();
            IProgressQtyProduct iProgressQtyProduct = getItem(position);
            PickListProduct pickListProduct = iProgressQtyProduct instanceof PickListProduct ? (PickListProduct) iProgressQtyProduct : null;

            // Rows that are not a PickListProduct keep the parent's rendering, with no case
            // quantities and no icons.
            if (pickListProduct == null)
            {
                ConsoleLogger.errorConsole(this.getClass(), "plp == null");
                return v;
            }
            // On the FBAInboundShipmentsPickActivity screen, the shared response's display flags
            // are rewritten on every row bind: case mode turns per-case display on and per-unit
            // display off.
            if (this.context instanceof FBAInboundShipmentsPickActivity
                    && FBAInboundShipmentsPickActivityInstance.getInstance().getResponse() != null)
            {
                boolean forCasePartialMode = FBAInboundShipmentsPickActivityInstance
                        .getInstance().shouldEnableCaseMode();
                FBAInboundShipmentsPickActivityInstance.getInstance().getResponse()
                        .setShowQtyPerCase(forCasePartialMode);
                FBAInboundShipmentsPickActivityInstance.getInstance().getResponse()
                        .setShowQtyByUnit(!forCasePartialMode);

                // Case quantities show only when case mode applies and the Pick case mode
                // preference, default 1, equals 1. Integer division truncates, so 25 picked at 6
                // per case shows 4.
                if (forCasePartialMode &&
                        Skustack.getPreferenceInt("Pick case mode", 1) == 1)
                {
                    if (FBAInboundShipmentsPickActivityInstance.getInstance().getResponse().isShowQtyPerCase())
                    {
                        viewHolder.qtyProgressView.setText(String.valueOf((pickListProduct.getQtyPicked() / pickListProduct.getQtyPerCase())));
                        viewHolder.qtyTotalView.setText(String.valueOf((pickListProduct.getQtyRequired() / pickListProduct.getQtyPerCase())));
                    }
                }
                else
                {
                    // When case mode is off or the preference is not 1, the shared response falls
                    // back to per-unit display.
                    FBAInboundShipmentsPickActivityInstance.getInstance().getResponse()
                            .setShowQtyPerCase(false);
                    FBAInboundShipmentsPickActivityInstance.getInstance().getResponse()
                            .setShowQtyByUnit(true);
                }
            }
            //---------------
            if (this.context instanceof WFSInboundShipmentsPickActivity
                    && WFSnboundShipmentsPickActivityInstance.getInstance().getResponse() != null)
            {
                // Unlike the block above, the WFSInboundShipmentsPickActivity and
                // AWDInboundOrdersPickActivity blocks do not set the per-case flag before checking
                // it, so their counts show in cases only if the shared response already reports
                // isShowQtyPerCase as true.
                boolean forCasePartialMode = WFSnboundShipmentsPickActivityInstance
                        .getInstance().shouldEnableCaseMode();
                if (forCasePartialMode &&
                        Skustack.getPreferenceInt("Pick case mode", 1) == 1)
                {
                    if (WFSnboundShipmentsPickActivityInstance.getInstance().getResponse().isShowQtyPerCase())
                    {
                        viewHolder.qtyProgressView.setText(String.valueOf((pickListProduct.getQtyPicked() / pickListProduct.getQtyPerCase())));
                        viewHolder.qtyTotalView.setText(String.valueOf((pickListProduct.getQtyRequired() / pickListProduct.getQtyPerCase())));
                    }
                }
                else
                {
                    WFSnboundShipmentsPickActivityInstance.getInstance().getResponse()
                            .setShowQtyPerCase(false);
                    WFSnboundShipmentsPickActivityInstance.getInstance().getResponse()
                            .setShowQtyByUnit(true);
                }
            }
            //---------------
            if (this.context instanceof AWDInboundOrdersPickActivity
                    && AWDInboundOrdersPickActivityInstance.getInstance().getResponse() != null)
            {
                boolean forCasePartialMode = AWDInboundOrdersPickActivityInstance
                        .getInstance().shouldEnableCaseMode();
                if (forCasePartialMode &&
                        Skustack.getPreferenceInt("Pick case mode", 1) == 1)
                {
                    if (AWDInboundOrdersPickActivityInstance.getInstance().getResponse().isShowQtyPerCase())
                    {
                        viewHolder.qtyProgressView.setText(String.valueOf((pickListProduct.getQtyPicked() / pickListProduct.getQtyPerCase())));
                        viewHolder.qtyTotalView.setText(String.valueOf((pickListProduct.getQtyRequired() / pickListProduct.getQtyPerCase())));
                    }
                }
                else
                {
                    AWDInboundOrdersPickActivityInstance.getInstance().getResponse()
                            .setShowQtyPerCase(false);
                    AWDInboundOrdersPickActivityInstance.getInstance().getResponse()
                            .setShowQtyByUnit(true);
                }
            }

            //---------------
            if (this.context instanceof PickListOrderBasedActivityPageThree)
            {
                // Order page three decides case mode for the whole order from all its products,
                // and only while the order still has case quantity enabled.
                PickListOrderBasedActivityPageThree activity = (PickListOrderBasedActivityPageThree) this.context;
                if (response instanceof PickListOrderProductsResponse)
                {
                    PickListOrderProductsResponse resp = (PickListOrderProductsResponse) response;
                    // Once either step below turns the order's case quantity off, later row binds
                    // skip this block and keep the display flags that were last set.
                    if (resp.isOrderEnableCaseQty())
                    {
                        boolean isCaseMode = true;
                        // stays true only while every checked product has a qty per case of 1
                        boolean isUnitMode = true;

                        for (PickListProduct productOne : activity.response.getListResults())
                        {
                            // Case mode needs every remaining quantity to be a whole number of
                            // cases. With 24 required, 12 picked and 6 per case, the remaining 12
                            // is 2 cases and passes. With 24 required, 10 picked and 6 per case,
                            // the remaining 14 fails and case mode stays off. A qty per case of 0
                            // fails too.
                            boolean isValidUnits = productOne.isWholeCases(productOne.getQtyRequired() - productOne.getQtyPicked());
                            if (isValidUnits)
                            {
                                if (productOne.getQtyPerCase() != 1)
                                {
                                    isUnitMode = false;
                                }
                                // A product that needs serial scans turns case quantity off for
                                // the whole order and stops checking further products.
                                if (productOne.isRequireSerialScan())
                                {
                                    resp.setOrderEnableCaseQty(false);
                                    isCaseMode = false;
                                    break;
                                }
                            }
                            else
                            {
                                // Breaking here on the first product leaves isUnitMode true, so
                                // the unit-mode step below also turns the order's case quantity
                                // off.
                                isCaseMode = false;
                                break;
                            }
                        }

                        // When every checked product has one unit per case, for example three
                        // products each at 1 per case, the order's case quantity is turned off.
                        if (isUnitMode)
                        {
                            resp.setOrderEnableCaseQty(false);
                            isCaseMode = false;
                        }
                        // The screen's unit-display choice wins: when it is on, per-unit display
                        // is forced; otherwise per-case display follows isCaseMode and per-unit
                        // display takes its opposite.
                        resp.setShowQtyPerCase(activity.isShowQtyByUnit() ? false : isCaseMode);
                        resp.setShowQtyByUnit(activity.isShowQtyByUnit() ? true : !isCaseMode);

                        // The same preference gate and truncating division apply here as on the
                        // inbound screens above.
                        if (resp.isShowQtyPerCase() &&
                                Skustack.getPreferenceInt("Pick case mode", 1) == 1)
                        {
                            viewHolder.qtyProgressView.setText(String.valueOf((pickListProduct.getQtyPicked() / pickListProduct.getQtyPerCase())));
                            viewHolder.qtyTotalView.setText(String.valueOf((pickListProduct.getQtyRequired() / pickListProduct.getQtyPerCase())));
                        }
                    }
                }
            }
            //---------------

            handleIcons(pickListProduct, viewHolder);

            return v;
        }

        private void handleIcons(final PickListProduct pickListProduct, ViewHolder viewHolder)
        {
            // Product icons and bin icons are updated first; the visibility of the two layouts
            // then follows their child counts.
            handleProductIcons(pickListProduct, viewHolder);
            handleBinIcons(pickListProduct, viewHolder);

            int productIconCount = viewHolder.iconLayout.getChildCount();
            int binIconCount = viewHolder.binIconLayout.getChildCount();

            // With only bin icons, the product layout is INVISIBLE rather than GONE, so it keeps
            // its space in the row; with no icons at all, both layouts are GONE.
            if (productIconCount == 0 && binIconCount == 0)
            {
                viewHolder.iconLayout.setVisibility(View.GONE);
                viewHolder.binIconLayout.setVisibility(View.GONE);
            }
            else if (productIconCount > 0 && binIconCount == 0)
            {
                viewHolder.iconLayout.setVisibility(View.VISIBLE);
                viewHolder.binIconLayout.setVisibility(View.GONE);
            }
            else if (productIconCount > 0 && binIconCount > 0)
            {
                viewHolder.iconLayout.setVisibility(View.VISIBLE);
                viewHolder.binIconLayout.setVisibility(View.VISIBLE);
            }
            else if (productIconCount == 0 && binIconCount > 0)
            {
                viewHolder.iconLayout.setVisibility(View.INVISIBLE);
                viewHolder.binIconLayout.setVisibility(View.VISIBLE);
            }
        }


        /**
         * Each icon type is handled in its own try block, so a failure on one only logs and the
         * others are still updated. An icon is created once when its condition holds and it is
         * absent, and removed when the condition fails, because a recycled row may still hold
         * icons from another product.
         */
        private void handleProductIcons(final PickListProduct pickListProduct, final ViewHolder viewHolder)
        {
            try
            {
                if (pickListProduct.hasProductProblemDescription())
                {
                    ConsoleLogger.warningConsoleForceShowLogCatMsgs(getClass(), "pickListProduct.hasProductProblemDescription() = TRUE. Sku = " + pickListProduct.getSku());

                    // The icon is 30 dp on tablets and 20 dp otherwise, with a 10 dp right margin;
                    // the serial, kit, transparency, FNSKU and prep icons use the same sizing,
                    // while the expirable icon gets no right margin.
                    if (viewHolder.iconLayout.findViewById(TAG_ICON_FLAG) == null)
                    {
                        //flag icon
                        final ImageView flagIcon = new ImageView(context);
                        flagIcon.setId(TAG_ICON_FLAG);
                        LinearLayout.LayoutParams layoutParams = LayoutParamsUtils.getLinearLayoutParamsWrapAndWrap();
                        int flagIconSideDp = (ScreenManager.getInstance().isTablet()) ? 30 : 20;
                        layoutParams.height = layoutParams.width = ViewUtils.convertDpToPixelScaled(context, flagIconSideDp);
                        layoutParams.rightMargin = ViewUtils.convertDpToPixelScaled(context, 10.0F);
                        flagIcon.setLayoutParams(layoutParams);
                        final Drawable drawable = Skustack.getTintedDrawableFromResourcesCompat(R.drawable.ic_flag_icon, getFlagColorBasedOnModule());
                        flagIcon.setImageDrawable(drawable);
                        flagIcon.setOnLongClickListener(iconLongClickListener);
                        viewHolder.iconLayout.addView(flagIcon);
                    }
                    // The flag icon's tag is replaced on every bind, so its long-press shows this
                    // product's problem description even on a reused row.
                    viewHolder.iconLayout.findViewById(TAG_ICON_FLAG).setTag(getIconMultiTag(pickListProduct.getProductProblemDescription(), pickListProduct));
                }
                else
                {
                    final View flagIcon = viewHolder.iconLayout.findViewById(TAG_ICON_FLAG);
                    if (flagIcon != null)
                    {
                        viewHolder.iconLayout.removeView(flagIcon);

                    }
                    ConsoleLogger.warningConsoleForceShowLogCatMsgs(getClass(), "pickListProduct.hasProductProblemDescription() = FALSE. Sku = " + pickListProduct.getSku());
                }
            }
            catch (Exception e)
            {
                Trace.printStackTrace(this.getClass(), e, "Error add/removing flag icon from iconLayout");
            }
            try
            {
                // The serial-number icon follows the product's serial scan requirement and is
                // tinted with the accent color; its tag is set only when the icon is created.
                if (pickListProduct.isRequireSerialScan())
                {
                    ConsoleLogger.warningConsole(getClass(), "plp.isRequireSerialScan() = TRUE. Sku = " + pickListProduct.getSku());

                    if (viewHolder.iconLayout.findViewById(TAG_ICON_SERIAL_NUMBER) == null)
                    {
                        final ImageView serialIcon = new ImageView(context);
                        serialIcon.setId(TAG_ICON_SERIAL_NUMBER);
                        LinearLayout.LayoutParams layoutParams = LayoutParamsUtils.getLinearLayoutParamsWrapAndWrap();
                        int flagIconSideDp = (ScreenManager.getInstance().isTablet()) ? 30 : 20;
                        layoutParams.height = layoutParams.width = ViewUtils.convertDpToPixelScaled(context, flagIconSideDp);
                        layoutParams.rightMargin = ViewUtils.convertDpToPixelScaled(context, 10.0F);
                        serialIcon.setLayoutParams(layoutParams);

                        final Drawable drawable = Skustack.getTintedDrawableFromResourcesCompat(R.drawable.serial_number, getResources().getColor(R.color.colorAccent));
                        serialIcon.setImageDrawable(drawable);
                        serialIcon.setTag(getIconMultiTag(getString(R.string.require_serial_scan), pickListProduct));
                        serialIcon.setOnLongClickListener(iconLongClickListener);
                        viewHolder.iconLayout.addView(serialIcon);
                    }
                }
                else
                {
                    final View serialView = viewHolder.iconLayout.findViewById(TAG_ICON_SERIAL_NUMBER);
                    if (serialView != null)
                    {
                        viewHolder.iconLayout.removeView(serialView);
                    }
                    ConsoleLogger.warningConsole(getClass(), "plp.isRequireSerialScan() = FALSE. Sku = " + pickListProduct.getSku());
                }
            }
            catch (Exception e)
            {
                Trace.printStackTrace(this.getClass(), e, "Error add/removing serial icon from iconLayout");
            }
            try
            {
                // Kit and transparency-sticker icons apply only to FBAInboundShipmentProduct rows;
                // AWDInboundOrderProduct rows below get only the kit icon.
                if (pickListProduct instanceof FBAInboundShipmentProduct)
                {
                    FBAInboundShipmentProduct fbap = (FBAInboundShipmentProduct) pickListProduct;
                    if (fbap.isKit())
                    {
                        ConsoleLogger.warningConsoleForceShowLogCatMsgs(getClass(), "fbap.isKit() = TRUE. Sku = " + pickListProduct.getSku());

                        if (viewHolder.iconLayout.findViewById(TAG_ICON_IS_KIT) == null)
                        {
                            final ImageView flagIcon = new ImageView(context);
                            flagIcon.setId(TAG_ICON_IS_KIT);
                            LinearLayout.LayoutParams layoutParams = LayoutParamsUtils.getLinearLayoutParamsWrapAndWrap();
                            int flagIconSideDp = (ScreenManager.getInstance().isTablet()) ? 30 : 20;
                            layoutParams.height = layoutParams.width = ViewUtils.convertDpToPixelScaled(context, flagIconSideDp);
                            layoutParams.rightMargin = ViewUtils.convertDpToPixelScaled(context, 10.0F);
                            flagIcon.setLayoutParams(layoutParams);
                            final Drawable drawable = Skustack.getTintedDrawableFromResourcesCompat(R.drawable.action_kit, getResources().getColor(R.color.colorAccent));
                            flagIcon.setImageDrawable(drawable);
                            flagIcon.setTag(getIconMultiTag("IsKit", pickListProduct));
                            flagIcon.setOnLongClickListener(iconLongClickListener);
                            viewHolder.iconLayout.addView(flagIcon);
                        }
                    }
                    else
                    {
                        final View isKitView = viewHolder.iconLayout.findViewById(TAG_ICON_IS_KIT);
                        if (isKitView != null)
                        {
                            viewHolder.iconLayout.removeView(isKitView);
                        }
                        ConsoleLogger.warningConsoleForceShowLogCatMsgs(getClass(), "fbap.isKit() = FALSE. Sku = " + pickListProduct.getSku());
                    }
                    if (fbap.getRequireTransparencySticker())
                    {
                        ConsoleLogger.warningConsoleForceShowLogCatMsgs(getClass(), "fbap.requireTransparencySticker() = TRUE. Sku = " + pickListProduct.getSku());

                        if (viewHolder.iconLayout.findViewById(TAG_ICON_RequiresTransparencySticker) == null)
                        {
                            final ImageView flagIcon = new ImageView(context);
                            flagIcon.setId(TAG_ICON_RequiresTransparencySticker);
                            LinearLayout.LayoutParams layoutParams = LayoutParamsUtils.getLinearLayoutParamsWrapAndWrap();
                            int flagIconSideDp = (ScreenManager.getInstance().isTablet()) ? 30 : 20;
                            layoutParams.height = layoutParams.width = ViewUtils.convertDpToPixelScaled(context, flagIconSideDp);
                            layoutParams.rightMargin = ViewUtils.convertDpToPixelScaled(context, 10.0F);
                            flagIcon.setLayoutParams(layoutParams);
                            final Drawable drawable = Skustack.getTintedDrawableFromResourcesCompat(R.drawable.transparency_icon, getResources().getColor(R.color.colorAccent));
                            flagIcon.setImageDrawable(drawable);
                            flagIcon.setTag(getIconMultiTag("RequiresTransparencySticker", pickListProduct));
                            flagIcon.setOnLongClickListener(iconLongClickListener);
                            viewHolder.iconLayout.addView(flagIcon);
                        }
                    }
                    else
                    {
                        final View isKitView = viewHolder.iconLayout.findViewById(TAG_ICON_RequiresTransparencySticker);
                        if (isKitView != null)
                        {
                            viewHolder.iconLayout.removeView(isKitView);
                        }
                        ConsoleLogger.warningConsoleForceShowLogCatMsgs(getClass(), "fbap.transparencySticker() = FALSE. Sku = " + pickListProduct.getSku());
                    }
                }

                if (pickListProduct instanceof AWDInboundOrderProduct)
                {
                    AWDInboundOrderProduct fbap = (AWDInboundOrderProduct) pickListProduct;
                    if (fbap.isKit())
                    {
                        ConsoleLogger.warningConsoleForceShowLogCatMsgs(getClass(), "fbap.isKit() = TRUE. Sku = " + pickListProduct.getSku());

                        if (viewHolder.iconLayout.findViewById(TAG_ICON_IS_KIT) == null)
                        {
                            final ImageView flagIcon = new ImageView(context);
                            flagIcon.setId(TAG_ICON_IS_KIT);
                            LinearLayout.LayoutParams layoutParams = LayoutParamsUtils.getLinearLayoutParamsWrapAndWrap();
                            int flagIconSideDp = (ScreenManager.getInstance().isTablet()) ? 30 : 20;
                            layoutParams.height = layoutParams.width = ViewUtils.convertDpToPixelScaled(context, flagIconSideDp);
                            layoutParams.rightMargin = ViewUtils.convertDpToPixelScaled(context, 10.0F);
                            flagIcon.setLayoutParams(layoutParams);
                            final Drawable drawable = Skustack.getTintedDrawableFromResourcesCompat(R.drawable.action_kit, getResources().getColor(R.color.colorAccent));
                            flagIcon.setImageDrawable(drawable);
                            flagIcon.setTag(getIconMultiTag("IsKit", pickListProduct));
                            flagIcon.setOnLongClickListener(iconLongClickListener);
                            viewHolder.iconLayout.addView(flagIcon);
                        }
                    }
                    else
                    {
                        final View isKitView = viewHolder.iconLayout.findViewById(TAG_ICON_IS_KIT);
                        if (isKitView != null)
                        {
                            viewHolder.iconLayout.removeView(isKitView);
                        }
                        ConsoleLogger.warningConsoleForceShowLogCatMsgs(getClass(), "fbap.isKit() = FALSE. Sku = " + pickListProduct.getSku());
                    }
                }
            }
            catch (Exception e)
            {
                Trace.printStackTrace(this.getClass(), e, "Error add/removing barcode icon from iconLayout");
            }
            try
            {

                if (pickListProduct instanceof FBAInboundShipmentProduct)
                {
                    // The FNSKU label icon shows when the product's barcode prep instruction
                    // equals RequiresFNSKULabel, ignoring case.
                    if (((FBAInboundShipmentProduct) pickListProduct).getFBAPrepInstructions_BarcodeInstruction().equalsIgnoreCase("RequiresFNSKULabel"))
                    {
                        ConsoleLogger.warningConsoleForceShowLogCatMsgs(getClass(), "fbap.getFBAPrepInstructions_BarcodeInstruction().equalsIgnoreCase(\"RequiresFNSKULabel\"). Sku = " + pickListProduct.getSku());

                        if (viewHolder.iconLayout.findViewById(TAG_ICON_RequiresFNSKULabel) == null)
                        {
                            final ImageView flagIcon = new ImageView(context);
                            flagIcon.setId(TAG_ICON_RequiresFNSKULabel);
                            LinearLayout.LayoutParams layoutParams = LayoutParamsUtils.getLinearLayoutParamsWrapAndWrap();
                            int flagIconSideDp = (ScreenManager.getInstance().isTablet()) ? 30 : 20;
                            layoutParams.height = layoutParams.width = ViewUtils.convertDpToPixelScaled(context, flagIconSideDp);
                            layoutParams.rightMargin = ViewUtils.convertDpToPixelScaled(context, 10.0F);
                            flagIcon.setLayoutParams(layoutParams);
                            final Drawable drawable = Skustack.getTintedDrawableFromResourcesCompat(R.drawable.action_barcode, getResources().getColor(R.color.colorAccent));
                            flagIcon.setImageDrawable(drawable);
                            flagIcon.setTag(getIconMultiTag("RequiresFNSKULabel", pickListProduct));
                            flagIcon.setOnLongClickListener(iconLongClickListener);
                            viewHolder.iconLayout.addView(flagIcon);
                        }
                    }
                    else
                    {
                        final View barcodeView = viewHolder.iconLayout.findViewById(TAG_ICON_RequiresFNSKULabel);
                        if (barcodeView != null)
                        {
                            viewHolder.iconLayout.removeView(barcodeView);
                        }
                        ConsoleLogger.warningConsoleForceShowLogCatMsgs(getClass(), "!fbap.getFBAPrepInstructions_BarcodeInstruction().equalsIgnoreCase(\"RequiresFNSKULabel\". Sku = " + pickListProduct.getSku());
                    }
                }

                // The expirable icon needs both an expirable product and the lot-expiry setting
                // read in onCreate.
                if (pickListProduct.isExpirable() && isEnableLotExpiryWorkflowInSkustack)
                {
                    ConsoleLogger.warningConsole(getClass(), "plp.isExpirable() = TRUE. Sku = " + pickListProduct.getSku());

                    if (viewHolder.iconLayout.findViewById(TAG_ICON_IS_EXPIRABLE) == null)
                    {
                        final ImageView flagIcon = new ImageView(context);
                        flagIcon.setId(TAG_ICON_IS_EXPIRABLE);
                        LinearLayout.LayoutParams layoutParams = LayoutParamsUtils.getLinearLayoutParamsWrapAndWrap();
                        int flagIconSideDp = (ScreenManager.getInstance().isTablet()) ? 30 : 20;
                        layoutParams.height = layoutParams.width = ViewUtils.convertDpToPixelScaled(context, flagIconSideDp);
                        flagIcon.setLayoutParams(layoutParams);
                        final Drawable drawable = Skustack.getTintedDrawableFromResourcesCompat(R.drawable.action_lot_exp, getResources().getColor(R.color.colorAccent));
                        flagIcon.setImageDrawable(drawable);
                        flagIcon.setTag(getIconMultiTag(getString(R.string.is_expirable), pickListProduct));
                        flagIcon.setOnLongClickListener(iconLongClickListener);
                        viewHolder.iconLayout.addView(flagIcon);
                    }
                }
                else
                {
                    final View expView = viewHolder.iconLayout.findViewById(TAG_ICON_IS_EXPIRABLE);
                    if (expView != null)
                    {
                        viewHolder.iconLayout.removeView(expView);
                    }
                    ConsoleLogger.warningConsole(getClass(), "plp.isExpirable() = FALSE. Sku = " + pickListProduct.getSku());
                }
            }
            catch (Exception e)
            {
                Trace.printStackTrace(this.getClass(), e, "Error add/removing kit icon from iconLayout");
            }
            try
            {
                if (pickListProduct instanceof FBAInboundShipmentProduct)
                {
                    FBAInboundShipmentProduct fbaipwp = (FBAInboundShipmentProduct) pickListProduct;
                    // Java groups this as (non-empty prep list and list text not equal to
                    // Labeling) or a non-empty internal prep note. For example, a list holding
                    // only Labeling with an empty note shows no icon, but any note shows it.
                    if (!fbaipwp.getFBAPrepInstructions_PrepInstructionList().isEmpty() && !fbaipwp.getFBAPrepInstructions_PrepInstructionListString().equals("Labeling")
                            || !fbaipwp.getInternalFBAPrepNote().isEmpty())
                    {
                        if (viewHolder.iconLayout.findViewById(TAG_ICON_HasPrepInstructions) == null)
                        {
                            final ImageView flagIcon = new ImageView(context);
                            flagIcon.setId(TAG_ICON_HasPrepInstructions);
                            LinearLayout.LayoutParams layoutParams = LayoutParamsUtils.getLinearLayoutParamsWrapAndWrap();

                            int flagIconSideDp = (ScreenManager.getInstance().isTablet()) ? 30 : 20;
                            layoutParams.height = layoutParams.width = ViewUtils.convertDpToPixelScaled(context, flagIconSideDp);
                            layoutParams.rightMargin = ViewUtils.convertDpToPixelScaled(context, 10.0F);
                            flagIcon.setLayoutParams(layoutParams);
                            final Drawable drawable = Skustack.getTintedDrawableFromResourcesCompat(R.drawable.info_book, getResources().getColor(R.color.colorAccent));

                            flagIcon.setImageDrawable(drawable);
                            flagIcon.setTag(getIconMultiTag("HasPrepInstructions", pickListProduct));
                            flagIcon.setOnLongClickListener(iconLongClickListener);
                            viewHolder.iconLayout.addView(flagIcon);
                        }
                    }
                    else
                    {
                        final View barcodeView = viewHolder.iconLayout.findViewById(TAG_ICON_HasPrepInstructions);
                        if (barcodeView != null)
                        {
                            viewHolder.iconLayout.removeView(barcodeView);
                        }
                    }
                }
                if (pickListProduct instanceof AWDInboundOrderProduct)
                {
                    AWDInboundOrderProduct awdInboundOrderProduct = (AWDInboundOrderProduct) pickListProduct;
                    // AWDInboundOrderProduct rows skip the internal note check: only a non-empty
                    // prep list whose text is not exactly Labeling shows the icon.
                    if (!awdInboundOrderProduct.getPrepInstructions().isEmpty()
                            && !awdInboundOrderProduct.getPrepInstructionsString().equals("Labeling"))
                    {
                        if (viewHolder.iconLayout.findViewById(TAG_ICON_HasPrepInstructions) == null)
                        {
                            final ImageView flagIcon = new ImageView(context);
                            flagIcon.setId(TAG_ICON_HasPrepInstructions);
                            LinearLayout.LayoutParams layoutParams = LayoutParamsUtils.getLinearLayoutParamsWrapAndWrap();

                            int flagIconSideDp = (ScreenManager.getInstance().isTablet()) ? 30 : 20;
                            layoutParams.height = layoutParams.width = ViewUtils.convertDpToPixelScaled(context, flagIconSideDp);
                            layoutParams.rightMargin = ViewUtils.convertDpToPixelScaled(context, 10.0F);
                            flagIcon.setLayoutParams(layoutParams);
                            final Drawable drawable = Skustack.getTintedDrawableFromResourcesCompat(R.drawable.info_book, getResources().getColor(R.color.colorAccent));

                            flagIcon.setImageDrawable(drawable);
                            flagIcon.setTag(getIconMultiTag("HasPrepInstructions", pickListProduct));
                            flagIcon.setOnLongClickListener(iconLongClickListener);
                            viewHolder.iconLayout.addView(flagIcon);
                        }
                    }
                    else
                    {
                        final View barcodeView = viewHolder.iconLayout.findViewById(TAG_ICON_HasPrepInstructions);
                        if (barcodeView != null)
                        {
                            viewHolder.iconLayout.removeView(barcodeView);
                        }
                    }
                }
            }
            catch (Exception e)
            {
                Trace.printStackTrace(this.getClass(), e, "Error add/removing prep icon from iconLayout");
            }
        }

        /**
         * The bin icon warns that physical quantity is not available. It is found by tag rather
         * than by ID, and its long-press tag and listener go on the whole bin layout, not on the
         * icon.
         */
        private void handleBinIcons(final PickListProduct pickListProduct, final ViewHolder viewHolder)
        {
            try
            {
                // When quantity is available, any warning icon left over from a recycled row is
                // removed.
                if (pickListProduct.isPhysicalAvailable())
                {
                    ConsoleLogger.warningConsoleForceShowLogCatMsgs(getClass(), "pickListProduct.isPhysicalAvailable() = TRUE. Sku = " + pickListProduct.getSku());

                    View v = viewHolder.binIconLayout.findViewWithTag(TAG_ICON_BIN_QTY_AVAILABLE);
                    if (v != null)
                        viewHolder.binIconLayout.removeView(v);
                }
                else
                {
                    ConsoleLogger.warningConsoleForceShowLogCatMsgs(getClass(), "pickListProduct.isPhysicalAvailable() = FALSE. Sku = " + pickListProduct.getSku());

                    if (viewHolder.binIconLayout.findViewWithTag(TAG_ICON_BIN_QTY_AVAILABLE) == null)
                    {
                        final ImageView physicalAvailableIcon = new ImageView(context);
                        physicalAvailableIcon.setTag(TAG_ICON_BIN_QTY_AVAILABLE);
                        LinearLayout.LayoutParams layoutParams = LayoutParamsUtils.getLinearLayoutParamsWrapAndWrap();
                        int iconSideDp = (ScreenManager.getInstance().isTablet()) ? 30 : 20;
                        layoutParams.height = layoutParams.width = ViewUtils.convertDpToPixelScaled(context, iconSideDp);
                        layoutParams.rightMargin = ViewUtils.convertDpToPixelScaled(context, 10.0F);
                        physicalAvailableIcon.setLayoutParams(layoutParams);
                        final Drawable drawable = Skustack.getTintedDrawableFromResourcesCompat(R.mipmap.ic_circle_slash_24dp, getResources().getColor(R.color.colorPrimary));
                        physicalAvailableIcon.setImageDrawable(drawable);
                        MultiTag multiTag = getIconMultiTag(getString(R.string.not_enough_qty2), pickListProduct);
                        viewHolder.binIconLayout.setTag(multiTag);
                        viewHolder.binIconLayout.setOnLongClickListener(iconLongClickListener);
                        viewHolder.binIconLayout.addView(physicalAvailableIcon);
                    }
                }
            }
            catch (Exception e)
            {
                Trace.printStackTrace(this.getClass(), e, "Error add/removing bin icon from iconLayout");
            }
        }
    }

//BATCH SHIP AND PRINTING
    public void showExecutionResults(List<BatchOrderPrintAndShipResponse> results)
    {
        // wait until every proposed order has a result before showing the report
        if (results.isEmpty() && orderIds.size() > processedOrders.size())
        {
            return;
        }
        // Appends the failed-validation reports to the caller's own list and hands that list to
        // the batch results dialog; for example, 3 shipped results plus 2 validation failures show
        // 5 rows. An empty results list returns early while processedOrders is smaller than
        // orderIds, for example 2 failures out of 5 proposed orders.
        results.addAll(processedOrders);
        Map<String, Object> dataItemsMap = new HashMap<>();
        dataItemsMap.put("OrderDataItemList", results);
        DialogManager.getInstance().show(context, DialogManager.DIALOG_PICK_LIST_BATCH_ORDER_RESULTS, dataItemsMap);
    }

    public ArrayList<BatchOrderPrintAndShipResponse> getProcessedOrders()
    {
        return processedOrders;
    }

    public void setProcessedOrders(ArrayList<BatchOrderPrintAndShipResponse> processedOrders)
    {
        // Set from exactshipValidation, holding only the orders that failed validation.
        this.processedOrders = processedOrders;
    }

    //SERVICE CONNECTIONS
    /**
     * Class for interacting with the main interface of the service.
     */

    private ServiceConnection batchShippingConnection = new ServiceConnection()
    {
        // The pending message is sent here, once bound; the connection is dropped right after.
        @Override
        public void onServiceConnected(ComponentName name, IBinder service)
        {
            // The binder is wrapped in a Messenger for this one send. The bound flag is set first
            // so that the unbind right after finds it true.
            Messenger batchShippingServiceMessenger = new Messenger(service);
            isBatchShippingServiceBound = true;
            sendPendingMessage(batchShippingServiceMessenger, pendingBatchShippingMsg);
            pendingBatchShippingMsg = null;
            unbindBatchShippingService();
        }

        @Override
        public void onServiceDisconnected(ComponentName name)
        {
            // A disconnect only clears the flag; any pending message stays stored.
            isBatchShippingServiceBound = false;
        }
    };

    /**
     * Same one-shot pattern for the error label service: bind, send the pending message, clear it,
     * unbind.
     */
    private ServiceConnection batchErrorLabelPrintingConnection = new ServiceConnection()
    {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service)
        {
            Messenger batchErrorLabelPrintingMessenger = new Messenger(service);
            isBatchErrorLabelPrintingServiceBound = true;
            sendPendingMessage(batchErrorLabelPrintingMessenger, pendingBatchErrorLabelPrintingMsg);
            pendingBatchErrorLabelPrintingMsg = null;
            unbindBatchErrorLabelPrintService();
        }

        @Override
        public void onServiceDisconnected(ComponentName name)
        {
            isBatchErrorLabelPrintingServiceBound = false;
        }
    };


    /**
     * Same one-shot pattern for the printer configuration check; its reply goes to
     * exactshipPrintConfigurationMessenger.
     */
    private ServiceConnection exactShipPrintConfigConnection = new ServiceConnection()
    {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service)
        {
            Messenger exactshipPrintConfigMessenger = new Messenger(service);
            isExactShipPrintConfig = true;
            sendPendingMessage(exactshipPrintConfigMessenger, pendingExactShipPrintConfigMsg);
            pendingExactShipPrintConfigMsg = null;
            unbindExactShipPrintConfigService();
        }

        @Override
        public void onServiceDisconnected(ComponentName name)
        {
            isExactShipPrintConfig = false;
        }
    };

    private void sendPendingMessage(Messenger messenger, Message msg)
    {
        // A null message, for example on a second connect after the pending one was already sent,
        // is skipped; a failed send shows a warning toast with the error text.
        if (msg == null)
            return;
        try
        {
            messenger.send(msg);
        }
        catch (Exception e)
        {
            ToastMaker.warning(this, getString(R.string.error) + e.getMessage());
        }
    }

    /**
     * Reply Messengers wrapping handlers that are given this activity; they are created with the
     * activity and reused for every request of their kind.
     */
    private Messenger batchShipAndPrintMessenger = new Messenger(new BatchShipAndPrintHandler(this));
    private Messenger batchErrorLabelPrintMessenger = new Messenger(new BatchErrorLabelPrintingHandler(this));
    private Messenger exactshipPrintConfigurationMessenger = new Messenger(new ExactShipConnectivityHandler(this));

    private void batchShipAndPrintOrders(final ArrayList<Integer> orderIds)
    {
        try
        {
            // If the request cannot be built, for example because getApiToken throws when no API
            // URL is cached, a warning toast shows and nothing is bound.
            String orderIdsListJson = buildBatchShipAndPrintOrdersRequest(orderIds);

            Bundle data = new Bundle();
            data.putString("BatchShipAndPrintRequest", orderIdsListJson);
            // The request travels as JSON under the BatchShipAndPrintRequest key of a message
            // whose what is 0.
            Message msg = Message.obtain(null, 0);
            msg.setData(data);
            // setting the handler to receive the response
            msg.replyTo = batchShipAndPrintMessenger;
            // The message is sent once the service connects, and the service is unbound right
            // after the send. The reply still comes through replyTo.
            pendingBatchShippingMsg = msg;
            bindBatchShippingService();

        }
        catch (Exception e)
        {
            ToastMaker.warning(this, getString(R.string.error) + e.getMessage());
        }
    }

    private void batchPrintErrorLabels(final ArrayList<OrderErrorRequest> orderErrors)
    {
        try
        {
            // Same message shape for error labels: JSON under ErrorLabelPrintingRequest with what
            // 0; a build failure shows a toast and skips the bind.
            String orderErrorRequestListJson = buildBatchPrintErrorLabelsRequest(orderErrors);
            Bundle data = new Bundle();

            data.putString("ErrorLabelPrintingRequest", orderErrorRequestListJson);

            Message msg = Message.obtain(null, 0);
            msg.setData(data);
            // setting the handler to receive the response
            msg.replyTo = batchErrorLabelPrintMessenger;
            // The message is sent once the error label service connects.
            pendingBatchErrorLabelPrintingMsg = msg;
            bindBatchErrorLabelPrintService();

        }
        catch (Exception e)
        {
            ToastMaker.warning(this, getString(R.string.error) + e.getMessage());
        }
    }

    private String buildBatchShipAndPrintOrdersRequest(ArrayList<Integer> orderIds) throws Exception
    {
        // Serializes the order IDs together with the auth headers as pretty-printed JSON; an
        // exception from building the headers passes to the caller.
        BatchShipAndPrintRequest request = new BatchShipAndPrintRequest();

        request.orderIds = orderIds;
        request.headers = buildRequestServiceHeaders();

        return new GsonBuilder().setPrettyPrinting().create().toJson(request);
    }

    private String buildBatchPrintErrorLabelsRequest(final ArrayList<OrderErrorRequest> orderErrors) throws Exception
    {
        // Same JSON shape as the ship request, but carrying order errors instead of order IDs.
        ErrorLabelPrintingRequest request = new ErrorLabelPrintingRequest();
        request.orderErrors = orderErrors;

        request.headers = buildRequestServiceHeaders();
        return new GsonBuilder().setPrettyPrinting().create().toJson(request);
    }

    private List<Header> buildRequestServiceHeaders() throws Exception
    {
        // Fetching the token can throw when no API URL is cached, which stops the whole request
        // build.
        final String teamName = CurrentUser.getInstance().getTeamName();
        final String token = getApiToken(teamName);
        final String warehouseId = String.valueOf(getWarehouse());

        // Headers sent with each batch request: a bearer type string, the access token, the team
        // name and the saved warehouse ID.
        return new ArrayList<Header>()
        {{
            add(new Header("type", PickListActivity.this.getString(R.string.bearer)));
            add(new Header("access_token", token));
            add(new Header("teamName", teamName));
            add(new Header("warehouseId", warehouseId));
        }};
    }

    /**
     * When no API URL is cached, the server info lookup is started and, while its answer is not
     * cached yet, an exception says the API URL was not fetched; the token is requested only from a
     * cached URL.
     */
    private String getApiToken(final String teamName) throws Exception
    {
        // With a cached URL the token is fetched directly, and endPoint is reused to hold it; the
        // result is an empty string when the token call failed.
        String endPoint = LoginHelper.fetchCachedServerInfo().apiUrl;
        String tokenEndPoint;
        if (endPoint == null || endPoint.isEmpty())
        {
            // The server lookup is enqueued asynchronously and caches the URL when its answer
            // arrives, so the token is requested only once the cache holds it; until then the
            // caller is told the API URL was not fetched, and a later try finds it cached.
            if (getBaseApiUrl(teamName) && !TextUtils.isEmpty(LoginHelper.fetchCachedServerInfo().apiUrl))
            {
                tokenEndPoint = LoginHelper.fetchCachedServerInfo().apiUrl;
                endPoint = requestToken(tokenEndPoint);
            }
            else
            {
                throw new Exception(getString(R.string.api_url_not_fetched));
            }
        }
        else
        {
            endPoint = requestToken(endPoint);

        }
        return endPoint;
    }

    private boolean getBaseApiUrl(String teamName)
    {
        // Shows a progress dialog, then asks the team lookup API for this team's server info
        // without waiting for the answer.
        Call<ServerByTeamResponse> request = null;
        ApiSkustack apiSkustack = ApiSkustack.Factory.create();
        request = apiSkustack.getServerFromTeamName(teamName);

        MaterialDialogManager.showIndeterminateProgressDialog(PickListActivity.this,
                getString(R.string.fetching_api_url), getString(R.string.please_wait_msg), getResources().getColor(R.color.colorAccent), null,
                dialog ->
                {
                },
                dialog ->
                {
                });

        request.enqueue(new Callback<ServerByTeamResponse>()
        {
            @Override
            public void onResponse(Call<ServerByTeamResponse> call, Response<ServerByTeamResponse> response)
            {
                try
                {
                    ServerByTeamResponse resp = response.body();
                    String team = teamName;
                    ConsoleLogger.infoConsole(getClass(), "response: " + resp.toString());

                    // A message in the answer means the lookup failed: the dialog closes, the
                    // message shows in an error toast, and nothing is cached.
                    if (resp.getMessage() != null)
                    {
                        MaterialDialogManager.dismissIndeterminateProgressDialog();
                        ToastMaker.error(PickListActivity.this, getString(R.string.fetch_set_failure) + resp.getMessage());
                    }
                    else
                    {
                        // Every URL from the answer is cached along with the team name, so later
                        // getApiToken calls find the API URL in the cache.
                        LoginHelper.ServerInfo serverInfo = new LoginHelper.ServerInfo();
                        serverInfo.webServiceUrl = resp.getWebServiceUrl();
                        serverInfo.alphaServerUrl = resp.getAlphaServerUrl();
                        serverInfo.deltaServerUrl = resp.getDeltaServerUrl();
                        serverInfo.apiUrl = resp.getApiUrl();
                        serverInfo.id = resp.getID();
                        serverInfo.teamName = team;
                        serverInfo.isTerriformerClient = resp.getIsTerriformerClient();
                        LoginHelper.cacheServerInfo(serverInfo);
                        MaterialDialogManager.dismissIndeterminateProgressDialog();

                    }
                }
                catch (Exception e)
                {
                    // A null body or any other failure while reading the answer lands here,
                    // closing the dialog with a generic failure toast.
                    Trace.printStackTrace(getClass(), e);
                    MaterialDialogManager.dismissIndeterminateProgressDialog();
                    ToastMaker.error(PickListActivity.this, getString(R.string.fetch_set_failure));
                }
            }

            @Override
            public void onFailure(Call<ServerByTeamResponse> call, Throwable t)
            {
                // A network failure only logs and closes the dialog; nothing is cached.
                Trace.printStackTrace(getClass(), t);
                MaterialDialogManager.dismissIndeterminateProgressDialog();
            }
        });

        // Retrofit's isExecuted is true once the call has been enqueued, so this reports that the
        // lookup started, not that it finished.
        return request.isExecuted();
    }

    private String requestToken(String baseUrl)
    {
        String token = "";
        // The token path is appended to the base URL unchanged, so a base URL B gives
        // B/exactship/api/token.
        String url = baseUrl + "/exactship/api/token";

        String username = CurrentUser.getInstance().getUsername();
        String password = CurrentUser.getInstance().getPassword();
        String[] param = {url, username, password};
        try
        {
            // get() waits on the calling thread for the task's result; any failure shows a toast,
            // logs it and leaves the token as an empty string.
            TokenAPITask tokenAPITask = new TokenAPITask(this);
            tokenAPITask.execute(param);
            token = tokenAPITask.get();
        }
        catch (Exception e)
        {
            ToastMaker.makeShortToast(this, e.getMessage());
            Log.e("Error Connection", e.getMessage());
        }
        return token;
    }


    public void sendOrdersToExactShipBatch()
    {
        // The package check uses appInstalledOrNot from the parent class, and shouldBeShipped is
        // reset before either branch runs.
        boolean isExactShipInstalled = appInstalledOrNot("com.sellercloud.exactship");
        shouldBeShipped = false;
        if (isExactShipInstalled)
        {
            try
            {
                // check if printer exists and configuration
                exactshipConnectivity();
            }
            catch (Exception e)
            {
                // A failure while sending the connectivity request shows its message as a warning
                // toast.
                ToastMaker.warning(PickListActivity.this, e.getMessage());
            }
        }
        else
        {
            ToastMaker.warning(PickListActivity.this, getString(R.string.exactShip_not_installed2));
        }
    }

    private void exactshipConnectivity() throws Exception
    {
        // Sends a connectivity request to the shipping app's printer configuration service, with a
        // progress dialog shown while waiting; the reply goes to the connectivity handler.
        ConnectivityRequest request = new ConnectivityRequest();
        String exactShipConfiguration = new GsonBuilder().setPrettyPrinting().create().toJson(request);

        Bundle data = new Bundle();
        data.putString("ConnectivityRequest", exactShipConfiguration);
        Message msg = Message.obtain(null, 0);
        msg.setData(data);

        MaterialDialogManager.showIndeterminateProgressDialog(context,
                getString(R.string.checking_exactShip_printer_config), getString(R.string.please_wait_msg),
                getResources().getColor(R.color.colorAccent));

        // setting the handler to receive the response
        msg.replyTo = exactshipPrintConfigurationMessenger;

        // Stored here, then sent once bindExactShipPrintConfigService connects.
        pendingExactShipPrintConfigMsg = msg;
        bindExactShipPrintConfigService();

    }

    public void ProcessShippingAndPrinting() throws Exception
    {
        // A null or empty orderIds skips every call, closes any progress dialog and shows a
        // no-orders error.
        if (orderIds != null && !orderIds.isEmpty())
        {
            final ValidationRequest request = new ValidationRequest();
            List<OrderRequest> orderRequests = new ArrayList<>();
            // Every proposed order is tagged with the same warehouseId, and the same OrderRequest
            // objects go both into the update list and into the validation request.
            for (int id : orderIds)
            {
                OrderRequest orderRequest = new OrderRequest();
                orderRequest.orderId = id;
                orderRequest.warehouseId = warehouseId;
                orderRequests.add(orderRequest);
                request.validationRequests.add(orderRequest);
            }
            // context is reset to this activity before the callbacks below use it for dialogs and
            // toasts.
            context = PickListActivity.this;
            MaterialDialogManager.showIndeterminateProgressDialog(context,
                    getString(R.string.prep_exactShip), getString(R.string.please_wait_msg),
                    getResources().getColor(R.color.colorAccent));

            String userAccount = CurrentUser.getInstance().getTeamName();
            // getApiToken can throw here after the progress dialog is already shown; the exception
            // leaves this method and passes to its caller.
            final String token = getApiToken(userAccount);

            // The warehouse update is sent with a bearer token, and validation starts only after
            // it succeeds.
            Call<Void> orderUpdate = BasicHttpClient
                    .buildService(ExactShipApiService.class, "Bearer ", token)
                    .updateOrderItemWarehouse(orderRequests);

            orderUpdate.enqueue(new Callback<Void>()
            {

                @Override
                public void onResponse(Call<Void> call, Response<Void> response)
                {
                    // On success a validation progress dialog replaces the current one, and the
                    // method returns before the dismiss below, leaving the dialog to the
                    // validation callbacks.
                    if (response.isSuccessful())
                    {
                        MaterialDialogManager.showIndeterminateProgressDialog(context,
                                getString(R.string.exactShip_validation), getString(R.string.please_wait_msg),
                                getResources().getColor(R.color.colorAccent));
                        // call the Webservice to get order validation status
                        exactshipValidation(request, token);
                        return;
                    }
                    else
                    {   //handle error response
                        try
                        {
                            // Error bodies are read as JSON and their ErrorMessage field is shown;
                            // an unreadable body shows the exception message instead.
                            JSONObject jObjError = new JSONObject(response.errorBody().string());
                            ToastMaker.error(context, getString(R.string.exactShip_error) + jObjError.get("ErrorMessage"));
                        }
                        catch (Exception e)
                        {
                            ToastMaker.error(context, e.getMessage());
                        }
                    }
                    MaterialDialogManager.dismissIndeterminateProgressDialog();
                }

                @Override
                public void onFailure(Call<Void> call, Throwable t)
                {
                    // The progress dialog is dismissed on this failure path too.
                    MaterialDialogManager.dismissIndeterminateProgressDialog();
                    // A socket timeout gives a warning about the shipping API; any other failure
                    // shows an update error.
                    if (t instanceof SocketTimeoutException)
                    {
                        ToastMaker.warning(context, getString(R.string.exactShip_aPI_error));
                    }
                    else
                    {
                        ToastMaker.error(context, getString(R.string.unable_to_update));
                    }
                }
            });
        }
        else
        {
            MaterialDialogManager.dismissIndeterminateProgressDialog();
            ToastMaker.error(context, getString(R.string.no_orders_to_process));
        }
    }

    private void exactshipValidation(ValidationRequest request, final String token)
    {

        // Validation uses the same token as the warehouse update.
        Call<OrderValidationResponse> validateRequest = BasicHttpClient
                .buildService(ExactShipApiService.class, "Bearer ", token)
                .validateRequest(request);

        validateRequest.enqueue(new Callback<OrderValidationResponse>()
        {

            @Override
            public void onResponse(Call<OrderValidationResponse> call, Response<OrderValidationResponse> response)
            {
                ConsoleLogger.infoConsole(getClass(), "Validate order response");

                if (response.isSuccessful())
                {
                    MaterialDialogManager.showIndeterminateProgressDialog(context,
                            getString(R.string.sending_to_exactShip), getString(R.string.please_wait_msg),
                            getResources().getColor(R.color.colorAccent));

                    OrderValidationResponse responseObj = response.body();
                    // This local list hides the orderIds field: the field keeps every proposed
                    // order, while the local list keeps only the validated ones for shipping.
                    ArrayList<Integer> orderIds = new ArrayList<>();
                    ArrayList<OrderErrorRequest> errorRequests = new ArrayList<>();
                    ArrayList<BatchOrderPrintAndShipResponse> combinedOrders = new ArrayList<>();

                    // Validated orders go to ship-and-print; each failed order becomes both an
                    // error-label request and a failed report row with its message. For example, 5
                    // orders with 2 failures give 3 IDs, 2 error requests and 2 report rows.
                    for (OrderValidationResponse.OrderResponse res : responseObj.orders)
                    {
                        if (res.isValidated)
                        {
                            orderIds.add(res.orderId);
                        }
                        else
                        {
                            OrderErrorRequest orderErrorRequest = new OrderErrorRequest();
                            orderErrorRequest.errorMessage = res.message;
                            orderErrorRequest.orderId = res.orderId;
                            errorRequests.add( orderErrorRequest );

                            BatchOrderPrintAndShipResponse report = new BatchOrderPrintAndShipResponse( res.isValidated, res.message, res.orderId );
                            combinedOrders.add( report );
                        }
                    }

                    // processedOrders is replaced, not appended to, so it holds only this run's
                    // failures.
                    setProcessedOrders( combinedOrders );


                    // ship and print the validated orders
                    if (!orderIds.isEmpty())
                    {
                        // Both batches can run in one pass, each through its own service binding
                        // and its own pending message field.
                        batchShipAndPrintOrders( orderIds );
                    }

                    // print to error labels
                    if (!errorRequests.isEmpty())
                    {
                        batchPrintErrorLabels( errorRequests );
                    }
                    // Success returns without dismissing, so the sending progress dialog stays
                    // shown.
                    return;
                }
                else
                {   //handle error response
                    try
                    {
                        JSONObject jObjError = new JSONObject( response.errorBody().string() );
                        ToastMaker.error( context, getString( R.string.exactShip_error ) + jObjError.get( "ErrorMessage" ) );
                    }
                    catch (Exception e)
                    {
                        ToastMaker.error( context, e.getMessage() );
                    }
                }
                MaterialDialogManager.dismissIndeterminateProgressDialog();

            }

            @Override
            public void onFailure(Call<OrderValidationResponse> call, Throwable t)
            {
                Log.e("LOG", "Unable to submit post to API.");
                Log.e( "LOG", t.toString() );
                // A short toast shows first; then, after the dialog closes, a second toast
                // separates timeouts from other failures.
                ToastMaker.makeShortToast(getString( R.string.unable_to_validate_order));
                MaterialDialogManager.dismissIndeterminateProgressDialog();

                if (t instanceof SocketTimeoutException)
                {
                    ToastMaker.warning( context, getString( R.string.internet_connectivity_error ) );
                }
                else
                {
                    ToastMaker.error( context, getString( R.string.unable_to_validate_order ) );
                }
            }


        });
    }

//     SERVICE BINDINGS

    private void bindBatchErrorLabelPrintService()
    {
        // Each bind targets an explicit component from ExactShipUtils. BIND_AUTO_CREATE starts the
        // service if it is not running, and the connection's onServiceConnected sends the pending
        // message.
        Intent i = new Intent();
        i.setComponent( ExactShipUtils.EXACTSHIP_ERROR_LABEL_PRINT );
        // bind to remote service
        bindService( i, batchErrorLabelPrintingConnection, Context.BIND_AUTO_CREATE );

    }

    private void unbindBatchErrorLabelPrintService()
    {
        // The flag guard keeps unbindService from being called on a connection that is not bound,
        // which Android rejects with IllegalArgumentException.
        if (isBatchErrorLabelPrintingServiceBound)
        {
            unbindService( batchErrorLabelPrintingConnection );
            isBatchErrorLabelPrintingServiceBound = false;
        }
    }

    private void bindExactShipPrintConfigService()
    {
        Intent i = new Intent();
        i.setComponent( ExactShipUtils.EXACTSHIP_PRINTER_CONFIGURATION );
        // bind to remote service
        bindService( i, exactShipPrintConfigConnection, Context.BIND_AUTO_CREATE );

    }

    private void unbindExactShipPrintConfigService()
    {
        // Same guard for the printer configuration connection.
        if (isExactShipPrintConfig)
        {
            unbindService( exactShipPrintConfigConnection );
            isExactShipPrintConfig = false;
        }
    }


    private void bindBatchShippingService()
    {
        // Binding is what triggers the send, so pendingBatchShippingMsg must be stored before this
        // call.
        Intent i = new Intent();
        i.setComponent( ExactShipUtils.EXACTSHIP_ORDER_BATCH );
        // bind to remote service
        bindService( i, batchShippingConnection, Context.BIND_AUTO_CREATE );
    }

    /**
     * Called from onServiceConnected once the pending message is sent.
     */
    private void unbindBatchShippingService()
    {
        if (isBatchShippingServiceBound)
        {
            unbindService( batchShippingConnection );
            isBatchShippingServiceBound = false;
        }
    }

} //end pick list activity
