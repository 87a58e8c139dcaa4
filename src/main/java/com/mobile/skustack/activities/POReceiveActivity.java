/*
 * Drives the receiving screen for the purchase order held in POReceiveInstance, or the picking
 * screen for a credit memo when the "POType" extra says so. Every page load, search and filter
 * change goes through fetchPage, which picks the credit memo or the purchase order web call by
 * type. onRefreshFinished then reads the singleton's response back into the list and the progress
 * bar. Row taps and scans open the receive dialog in Normal mode, or feed the bulk flow in Bulk
 * mode, which bulkReceive later sends in one call. Receives reported through
 * addPurchaseItemReceive fill the session lists, and leaving with unsent receives sends the email
 * or prompts for it, depending on the setting.
 */
package com.mobile.skustack.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import com.mobile.skustack.APITask;
import com.mobile.skustack.ActivityLauncher;
import com.mobile.skustack.AppSettings;
import com.mobile.skustack.R;
import com.mobile.skustack.activities.singletons.POReceiveInstance;
import com.mobile.skustack.adapters.Product_ProgressTotalAdapter;
import com.mobile.skustack.camera.SkustackCamera;
import com.mobile.skustack.date.DateTime;
import com.mobile.skustack.dialogs.DialogManager;
import com.mobile.skustack.dialogs.SimpleEditTextDialogView;
import com.mobile.skustack.dialogs.listeners.SimpleDialogClickListener;
import com.mobile.skustack.enums.POType;
import com.mobile.skustack.enums.ReceivingMode;
import com.mobile.skustack.enums.SwipeMenuItemType;
import com.mobile.skustack.helpers.SwipeMenuCreatorHelper;
import com.mobile.skustack.helpers.WebServiceCaller;
import com.mobile.skustack.interfaces.IProgressQtyProduct;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.manager.PrinterManager;
import com.mobile.skustack.models.barcode2d.ProductCasePack;
import com.mobile.skustack.models.po.CreditMemoFilters;
import com.mobile.skustack.models.po.PurchaseItemReceive;
import com.mobile.skustack.models.po.PurchaseItemReceiveSerial;
import com.mobile.skustack.models.po.PurchaseOrder;
import com.mobile.skustack.models.po.PurchaseOrderProduct;
import com.mobile.skustack.models.po.ReceiveFilters;
import com.mobile.skustack.models.products.Product;
import com.mobile.skustack.models.products.ProductITF14;
import com.mobile.skustack.models.products.info.ProductInformation;
import com.mobile.skustack.models.responses.ReceivingResponse;
import com.mobile.skustack.models.responses.po.GetPurchaseOrderInfoResult;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.user.CurrentUser;
import com.mobile.skustack.utils.BadgeDrawableUtils;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.PopupHelper;
import com.mobile.skustack.utils.builders.HashMapBuilder;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Receiving screen for a purchase order, and picking screen for a credit memo (extra "POType").
 * The order comes from POReceiveInstance. Receives made this session are kept, as in
 * POReceiveContainerActivity, in all / unsent / sent lists for the "PO received" email.
 */
public class POReceiveActivity extends ReceiveListActivity
{
    /**
     * What leaving the PO does with receives not yet emailed (setting key_sendPOReceivedEmailOnLeavePO).
     */
    public enum SendPOReceivedEmailMode
    {
        /**
         * These values are compared with the int returned by
         * AppSettings.getDefaultSendPOReceivedEmailOnLeavePO, so the explicit numbers matter and
         * the enum's ordinals do not.
         */
        Never(0), Prompt(1), Always(2);

        private final int value;

        SendPOReceivedEmailMode(int value)
        {
            this.value = value;
        }

        public int getValue()
        {
            return value;
        }
    }

    /**
     * This stays PurchaseOrder until onCreate reads the extra. CreditMemo switches the filters,
     * the web calls and the filter dialog, and hides the actions that only apply to a purchase
     * order.
     */
    private POType poType = POType.PurchaseOrder;
    private SkustackCamera camera;
    private Menu mMenu;
    protected LayerDrawable filterIconDrawable, picklistIconDrawable;

    /**
     * Every receive made this session. This whole list, including receives that were already
     * emailed, is what sendPOReceivedEmail gets.
     */
    private final LinkedList<PurchaseItemReceive> purchaseItemsReceivesThisSession = new LinkedList<>();
    /**
     * Receives not yet moved to the sent list. While this list is not empty, a back press on a
     * purchase order goes through the email handling, and the send dialog is allowed to open.
     */
    private final LinkedList<PurchaseItemReceive> purchaseItemsReceivesThisSessionUnSent = new LinkedList<>();
    /**
     * This list only grows, through addAllUnsentPurchaseItemReceiveThisSessionToSentList.
     */
    private final LinkedList<PurchaseItemReceive> purchaseItemsReceivesThisSessionSent = new LinkedList<>();
    /**
     * This is set when a back press opens the email prompt. Any outcome of the dialog then calls
     * onBackPressed again, and because the flag is still true, that second pass skips the prompt
     * and leaves.
     */
    private boolean isAutoPromptingToSendEmail = false;

    /** key = SKU; filled by Products_GetInformation for the edit product info dialog */
    private final HashMap<String, ProductInformation> productDetailsMap = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // The mode is set before super.onCreate, so it is already Normal while the base class
        // builds the screen.
        this.setReceivingMode(ReceivingMode.Normal);
        super.onCreate(savedInstanceState);
        // When the extra is missing, the screen falls back to PurchaseOrder.
        this.poType = POType.fromValue(getIntent().getIntExtra("POType", POType.PurchaseOrder.getValue()));
        this.camera = new SkustackCamera(this);

        // The response must be set before the titles, because getVendorName returns "" unless the
        // response is a GetPurchaseOrderInfoResult.
        this.setResponse(POReceiveInstance.getInstance().getResponse());
        this.setTitleText("#" + this.getPoNumber());
        this.setSubTitleText(this.getVendorName());
        this.setTitle(this.getTitleText());
        this.setSubtitle(this.getSubTitleText());

        this.initDetails();
        this.initProgressBar();
        this.updateProgressBar();
    }

    @Override
    public void onBackPressed()
    {
        // Example with the Prompt setting and two unsent receives: the first press sets the flag,
        // shows the dialog and returns. The choice then calls onBackPressed again, which falls
        // through and leaves. With Always, the email goes out and the screen leaves at once. With
        // Never, or on a credit memo, the screen simply leaves.
        final int sendEmailMode = AppSettings.getDefaultSendPOReceivedEmailOnLeavePO();
        if(this.poType == POType.PurchaseOrder && !this.purchaseItemsReceivesThisSessionUnSent.isEmpty())
        {
            if(sendEmailMode == SendPOReceivedEmailMode.Always.getValue())
            {
                WebServiceCaller.sendPOReceivedEmail(this, this.getPoNumber(), this.purchaseItemsReceivesThisSession);
            }
            else if(sendEmailMode == SendPOReceivedEmailMode.Prompt.getValue() && !this.isAutoPromptingToSendEmail)
            {
                this.isAutoPromptingToSendEmail = true;
                this.showSendPOReceivedDialog();
                return;// wait for dialog click choice
            }
        }

        // The cross-dock pick list lives on the shared singleton, so it is cleared here to keep it
        // from carrying over to the next order.
        POReceiveInstance.getInstance().setPickListIDForCrossDock(0);
        this.setReplacementProduct(null);

        // The caller gets a result intent that names this class under "fromClass".
        final Intent intent = new Intent();
        intent.putExtra("fromClass", getClass().getSimpleName());
        ActivityLauncher.getInstance().onBackPressedWithTransition_ForResult(this, intent);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.activity_receive_po, menu);
        this.mMenu = menu;

        // On a credit memo the order-only actions are hidden. Bulk receive also needs Bulk mode.
        final boolean isPO = this.poType == POType.PurchaseOrder;
        menu.findItem(R.id.bulkReceive).setVisible(isPO && this.receivingMode == ReceivingMode.Bulk);
        menu.findItem(R.id.mode).setVisible(isPO);
        menu.findItem(R.id.pickReplacementIcon).setVisible(false);
        menu.findItem(R.id.sendPOReceivedEmail).setVisible(isPO);
        menu.findItem(R.id.printRandomSerials).setVisible(isPO);
        menu.findItem(R.id.picklistIcon).setVisible(isPO);
        menu.findItem(R.id.caseQty).setVisible(this.isEnableQtyPerCase());
        // The icon shows whether quantities are currently viewed by case or by unit.
        menu.findItem(R.id.caseQty).setIcon(this.isShowQtyPerCase() ? R.drawable.po_by_case : R.drawable.po_by_unit);

        // The icon casts assume layer drawables. Any failure is only logged, and the menu is still
        // returned.
        try
        {
            this.filterIconDrawable = (LayerDrawable) menu.findItem(R.id.filterIcon).getIcon();
            this.setFiltersIconBadge();
            this.picklistIconDrawable = (LayerDrawable) menu.findItem(R.id.picklistIcon).getIcon();
            this.setPicklistIconBadge();
        }
        catch (Exception e)
        {
            Trace.printStackTrace(getClass(), e, "Error setting badge on menu icons");
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        final int id = item.getItemId();
        if(id == R.id.filterIcon)
        {
            // Credit memos open a different filter dialog from purchase orders.
            DialogManager.getInstance().show(this, this.poType == POType.CreditMemo ? 118 : 99);
            return true;
        }
        else if(id == R.id.mode)
        {
            this.showReceivingModePopup();
            return true;
        }
        else if(id == R.id.bulkReceive)
        {
            this.bulkReceive();
            return true;
        }
        else if(id == R.id.caseQty)
        {
            final List<String> menuItems = new LinkedList<>();
            menuItems.add(getString(R.string.veiw_pl_by_unit));
            menuItems.add(getString(R.string.view_pl_by_case));
            // The popup marks index 1 (by case) or 0 (by unit) as selected. The item id that is
            // picked is passed to toggleCaseQty, where 1 means case view.
            PopupHelper.showPopupMenu(this, findViewById(R.id.caseQty), menuItems, this.isShowQtyPerCase() ? 1 : 0,
                    popupItem -> {
                        this.toggleCaseQty(popupItem.getItemId());
                        return true;
                    });
            return true;
        }
        else if(id == R.id.picklistIcon)
        {
            this.showEnterPicklistDialog();
            return true;
        }
        else if(id == R.id.notes)
        {
            WebServiceCaller.purchaseNotesGetAll(this, this.getPoNumber());
            return true;
        }
        else if(id == R.id.lotsIcon)
        {
            WebServiceCaller.warehouseLotGetAllForPO(this, this.getPoNumber());
            return true;
        }
        else if(id == R.id.takePhoto)
        {
            this.camera.openCameraHighResWithPermission();
            return true;
        }
        else if(id == R.id.printRandomSerials)
        {
            this.showPrintRandomSerialsDialog();
            return true;
        }
        else if(id == R.id.sendPOReceivedEmail)
        {
            this.showSendPOReceivedDialog();
            return true;
        }
        else if(id == R.id.createPutAwayListIcon)
        {
            DialogManager.getInstance().show(this, DialogManager.DIALOG_PUTAWAY_CREATE);
            return true;
        }
        else if(id == R.id.productIDIcon)
        {
            DialogManager.getInstance().show(this, DialogManager.DIALOG_SELECT_PRODUCT_IDENTIFIERS_TO_DISPLAY);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is handed to the camera. An empty base64 string means no photo
        // came back, so nothing is uploaded.
        this.camera.resultPhoto(requestCode, resultCode, data);
        final String base64Photo = this.camera.getResultBitmapBase64();
        if(base64Photo.isEmpty())
        {
            ConsoleLogger.errorConsole(getClass(), "base64Photo.length() == 0");
            return;
        }
        // The file name is the current time followed by the PO number, for example
        // "<time>-1234.jpg".
        final String fileName = new DateTime().getTime() + "-" + this.getPoNumber() + ".jpg";
        WebServiceCaller.purchase_AddNewDocument(this, fileName, this.getPoNumber(), base64Photo);
    }

    @Override
    protected void initDetails()
    {
        this.titleView.setText("#" + this.getPoNumber());
        this.titleView2.setText(this.getVendorName());
        this.titleView3.setText(this.poType.name());
    }

    @Override
    public void setResponse(ReceivingResponse response)
    {
        super.setResponse(response);
        // Only this result type carries the product list. With any other response, the list is
        // left as it was.
        if(response instanceof GetPurchaseOrderInfoResult)
        {
            // products built by GetPurchaseOrderInfo (with the PO type and credit-memo counts)
            this.setList(new LinkedList<IProgressQtyProduct>(((GetPurchaseOrderInfoResult) response).getListResults()));
        }
    }

    @Override
    protected void setList(List<IProgressQtyProduct> products)
    {
        this.list = products;
        this.adapter = new Product_ProgressTotalAdapter(this, this.list);
        this.listView.setAdapter(this.adapter);
        // Without a response, paging shows page 1 of 1.
        this.currentPage = this.response != null ? this.response.getCurrentPage() : 1;
        this.totalPages = this.response != null ? this.response.getTotalPages() : 1;
        this.setupPageNumbers();
        // The filter badge is refreshed each time the list is replaced, because the fetch that
        // produced the list may have changed the filters.
        this.setFiltersIconBadge();
    }

    @Override
    public void initSwipeMenuCreator()
    {
        // The MoreBins swipe action is only offered when warehouse bins are enabled for the user.
        final SwipeMenuItemType[] types = CurrentUser.getInstance().isWarehouseBinEnabled()
                ? new SwipeMenuItemType[]{SwipeMenuItemType.MoreBins, SwipeMenuItemType.ProductInfo, SwipeMenuItemType.Dimensions, SwipeMenuItemType.ProductBarcode}
                : new SwipeMenuItemType[]{SwipeMenuItemType.ProductInfo, SwipeMenuItemType.Dimensions, SwipeMenuItemType.ProductBarcode};
        SwipeMenuCreatorHelper.initSwipeMenuCreatorByTypes(this, this.listView, true, types);
    }

    @Override
    public void onListRowClicked(AdapterView<?> parent, View view, int position, long id)
    {
        // Row clicks act on the focused product set elsewhere. If none is set, the click shows an
        // error and does nothing.
        if(this.currentFocusedProduct == null)
        {
            ToastMaker.genericErrorCheckLogFiles(getString(R.string.focused_product_not_found));
            return;
        }

        // Bulk mode goes straight to the quantity input dialog with the product under
        // "PurchaseOrderProduct", so it skips the serial check below.
        if(this.receivingMode == ReceivingMode.Bulk)
        {
            Map<String, Object> extras = new HashMap<>();
            extras.put("PurchaseOrderProduct", this.currentFocusedProduct);
            DialogManager.getInstance().show(this, DialogManager.DIALOG_QTY_INPUT, extras);
            return;
        }

        // In Normal mode a serialized product cannot be received by tapping its row. The user only
        // gets an error toast.
        if(this.currentFocusedProduct.isRequireSerialScan())
        {
            final String errorMSG = getString(R.string.sorry_product) + this.currentFocusedProduct.getSku()
                    + getString(R.string.product_is_serialized);
            Trace.logErrorAndErrorConsoleWithMethodName(getClass(), errorMSG, new Object(){});
            ToastMaker.error(this, errorMSG);
            return;
        }

        // Row taps pass false here, where a scan match passes true.
        this.openReceiveDialog(false);
    }

    @Override
    public void onScanProductMatchFoundInList(Product product)
    {
        this.setCurrentFocusedProduct(product);
        if(this.receivingMode == ReceivingMode.Bulk)
            this.onBulkModeScanProductMatchFoundInList(product);
        else
            this.openReceiveDialog(true);
    }

    /**
     * A case pack or ITF-14 scan: the ITF-14 quantity wins; the receive dialog gets it as "ITF14Scan".
     */
    public void onScanProductMatchFoundInList(Product product, ProductCasePack pack, ProductITF14 itf)
    {
        // The ITF-14 quantity wins over the case pack. For example, pack 6 and ITF 24 gives 24.
        // When itf is null, pack must not be null.
        final int qty = itf != null ? itf.getQty() : pack.getQty();
        this.setCurrentFocusedProduct(product);
        if(this.receivingMode == ReceivingMode.Bulk)
        {
            this.onBulkModeScanProductMatchFoundInList(product, qty);
            return;
        }
        Map<String, Object> properties = new HashMap<>();
        properties.put("ITF14Scan", qty);
        this.openReceiveDialog(properties);
    }

    @Override
    public void onScanProductMatchNotFoundInList(String barcode)
    {
        // A barcode that is not on the current page triggers a search from page 1, with the
        // barcode as the product ID filter.
        this.fetchPage(1, barcode, APITask.CallType.Search);
    }

    @Override
    public void getNewPage(int pageNumber, APITask.CallType callType)
    {
        // Infinite paging stops on the last page, for example when currentPage and totalPages are
        // both 5. Every other call type always fetches.
        if(callType == APITask.CallType.InfinitePaging && this.currentPage == this.totalPages && isInfiniteScrolling())
        {
            ConsoleLogger.warningConsole(getClass(), "Cannot call WebService again. we are on the last page.");
            return;
        }
        this.fetchPage(pageNumber, "", callType);
    }

    public void refreshPageForNewFilters()
    {
        // A filter change restarts at page 1 with no product filter.
        this.fetchPage(1, "", APITask.CallType.ChangeFilters);
    }

    private void fetchPage(int pageNumber, String productIDFilter, APITask.CallType callType)
    {
        // The order type decides both the endpoint and which static filter set is sent.
        if(this.poType == POType.CreditMemo)
        {
            WebServiceCaller.getCreditMemoInfo(this, pageNumber, this.getPoNumber(),
                    CreditMemoFilters.pickedFilter.getValue(), productIDFilter,
                    CreditMemoFilters.regionFilter.getLocationRegionID(), callType);
        }
        else
        {
            // The flag before the empty map is the inverse of the case view, so the fetch asks for
            // unit quantities unless case view is on.
            WebServiceCaller.getPurchaseOrderInfo(this, pageNumber, this.getPoNumber(),
                    ReceiveFilters.receivedFilter.getValue(), ReceiveFilters.palletFilter, productIDFilter,
                    this.receivingMode, callType, !this.isShowQtyPerCase(), new HashMap<>());
        }
    }

    @Override
    public void onRefreshFinished()
    {
        // After 200 ms the singleton's response is reloaded. The progress bar is updated, the
        // refresh spinner stops and the menu is rebuilt, so item visibility and badges match the
        // new data.
        new Handler().postDelayed(() -> {
            this.setResponse(POReceiveInstance.getInstance().getResponse());
            this.updateProgressBar();
            this.swipeRefreshLayout.setRefreshing(false);
            invalidateOptionsMenu();
        }, 200);
    }

    @Override
    public void highlightRow(Product product)
    {
        this.adapter.setProductToHighlight(product);
    }

    @Override
    public void updateProgressBar()
    {
        // Without a response the progress bar is left untouched.
        if(this.response == null)
            return;
        if(this.progressBar != null)
        {
            // Max is the total quantity and progress is the total received. isPOFullyReceived
            // compares exactly these two values.
            this.progressBar.setMax(this.response.getTotalQty());
        }
        this.setProgressBarProgress(this.response.getTotalQtyReceived());
    }

    public void setFiltersIconBadge()
    {
        try
        {
            // Each order type checks its own filter set. The badge shows "!" when those filters
            // are enabled and "0" otherwise.
            final boolean enabled = this.poType == POType.CreditMemo
                    ? CreditMemoFilters.arePickingFiltersEnabled()
                    : ReceiveFilters.isFiltersEnabled();
            // setList can run before the menu exists, so filterIconDrawable may still be null
            // here. Any failure is only logged.
            BadgeDrawableUtils.setBadgeCount(this, this.filterIconDrawable, enabled ? "!" : "0");
        }
        catch (Exception e)
        {
            Trace.printStackTrace(getClass(), e, "Error setting badge on filterIcon");
        }
    }

    /**
     * The badge shows "!" while a cross-dock pick list is set for this PO.
     */
    public void setPicklistIconBadge()
    {
        try
        {
            BadgeDrawableUtils.setBadgeCount(this, this.picklistIconDrawable,
                    POReceiveInstance.getInstance().getPickListIDForCrossDock() > 0 ? "!" : "0");
        }
        catch (Exception e)
        {
            Trace.printStackTrace(getClass(), e, "Error setting badge on picklistIcon");
        }
    }

    protected void showEnterPicklistDialog()
    {
        DialogManager.getInstance().show(this, DialogManager.DIALOG_ENTER_PICKLIST);
    }

    private void showReceivingModePopup()
    {
        final List<String> modes = new LinkedList<>();
        modes.add(ReceivingMode.Normal.name());
        modes.add(ReceivingMode.Bulk.name());
        PopupHelper.showPopupMenu(this, findViewById(R.id.mode), modes, this.receivingMode == ReceivingMode.Bulk ? 1 : 0,
                popupItem -> {
                    // The menu is rebuilt only when setReceivingMode returns true, so the bulk
                    // receive item follows the new mode. Popup index 1 means Bulk.
                    if(this.setReceivingMode(popupItem.getItemId() == 1 ? ReceivingMode.Bulk : ReceivingMode.Normal))
                    {
                        invalidateOptionsMenu();
                    }
                    return true;
                });
    }

    /**
     * Sends every product with pending bulk scans in one receive into the bulk receive bin.
     */
    private void bulkReceive()
    {
        // Nothing is sent unless the list has bulk scans that are still unreceived.
        if(!this.hasUnreceivedBulkProgress())
        {
            ToastMaker.warning(this, getString(R.string.no_products_received));
            return;
        }
        if(CurrentUser.getInstance().isWarehouseBinEnabled() && this.bulkReceiveBinName.isEmpty())
        {
            // the bin is asked for first; receiving again afterwards sends the scans
            Map<String, Object> extras = new HashMap<>();
            extras.put(SimpleEditTextDialogView.KEY_action, SimpleEditTextDialogView.SimpleEditTextDialogAction.POReceiveEnterBulkReceiveBin);
            DialogManager.getInstance().show(this, DialogManager.DIALOG_SIMPLE_EDIT_TEXT, extras);
            return;
        }

        // The LinkedHashSet keeps list order and drops repeats. Only products on the current list
        // with bulk progress above zero are sent.
        final Set<PurchaseOrderProduct> pending = new LinkedHashSet<>();
        for(IProgressQtyProduct item : this.list)
        {
            if(item instanceof PurchaseOrderProduct && ((PurchaseOrderProduct) item).getBulkProgress() > 0)
            {
                pending.add((PurchaseOrderProduct) item);
            }
        }
        WebServiceCaller.purchaseItemReceiveAddNew_Bulk(this, this.getPoNumber(), this.bulkReceiveBinName, pending);
    }

    /**
     * Case view is allowed only when every product has received whole cases.
     */
    private void toggleCaseQty(int caseMode)
    {
        // Example: with 12 per case and 30 received, 30 % 12 is 6, so the view stays by unit and
        // an error is shown. Products with no case quantity are skipped, which avoids a modulo by
        // zero.
        boolean allFullCases = caseMode == 1;
        if(allFullCases)
        {
            for(Product product : this.getProducts())
            {
                if(product instanceof PurchaseOrderProduct && product.getQtyPerCase() > 0
                        && ((PurchaseOrderProduct) product).getQtyReceived() % product.getQtyPerCase() != 0)
                {
                    allFullCases = false;
                    break;
                }
            }
            if(!allFullCases)
            {
                ToastMaker.errorAndTrace(this, getString(R.string.cant_switch_case_mode_partial_cases_received));
            }
        }

        // The two flags on the shared purchase order are always set as opposites. fetchPage reads
        // the case flag again on the next request.
        final PurchaseOrder purchaseOrder = this.getPurchaseOrder();
        purchaseOrder.setShowQtyPerCase(allFullCases);
        purchaseOrder.setShowQtyByUnit(!allFullCases);
        // mMenu is set in onCreateOptionsMenu. This method is only reached from a menu popup, so
        // the menu exists by then.
        this.mMenu.findItem(R.id.caseQty).setIcon(allFullCases ? R.drawable.po_by_case : R.drawable.po_by_unit);
        this.adapter.notifyDataSetChanged();
    }

    @Override
    public void receivePallet(String palletNumber, String binName)
    {
        // A pallet is picked on a credit memo and received on a purchase order.
        if(this.poType == POType.CreditMemo)
            WebServiceCaller.creditMemoPick_Pallet(this, this.getPoNumber(), binName, palletNumber);
        else
            WebServiceCaller.purchaseItemReceive_Pallet(this, this.getPoNumber(), binName, palletNumber);
    }

    private void showPrintRandomSerialsDialog()
    {
        DialogManager.showMessage(this,
                new HashMapBuilder()
                        .add("pos", getString(R.string.Yes))
                        .add("neg", getString(R.string.No))
                        .add("title", getString(R.string.print_serials))
                        .add("msg", getString(R.string.print_serials_prompt))
                        .add("iconTintedPrimary", R.drawable.action_barcode)
                        .build(),
                new SimpleDialogClickListener()
                {
                    @Override
                    public void listenForPositiveClick(DialogInterface dialogInterface)
                    {
                        dialogInterface.dismiss();
                        WebServiceCaller.purchase_GenerateRandomSerials(POReceiveActivity.this, getPoNumber(), true, true);
                    }

                    @Override
                    public void listenForNegativeClick(DialogInterface dialogInterface)
                    {
                        dialogInterface.dismiss();
                    }
                });
    }

    public void printRandomSerials(List<String> serials)
    {
        PrinterManager.getInstance().printSerials(serials);
    }

    /**
     * Same flow as POReceiveContainerActivity: a back press that opened the prompt leaves after
     * the choice (yes, no or dismiss).
     */
    private void showSendPOReceivedDialog()
    {
        // With no unsent receives, the user only gets a warning. onBackPressed opens this dialog
        // only when the list is not empty, so the auto-prompt flow always reaches the dialog.
        if(this.purchaseItemsReceivesThisSessionUnSent.isEmpty())
        {
            ToastMaker.warning(this, getString(R.string.no_products_received));
            return;
        }

        DialogManager.showMessage(this,
                new HashMapBuilder()
                        .add("pos", getString(R.string.Yes))
                        .add("neg", getString(R.string.No))
                        .add("title", getString(R.string.send_po_received_email))
                        .add("msg", getString(R.string.send_po_received_email_prompt))
                        .add("iconTintedPrimary", R.drawable.ic_send_email_outlined)
                        .build(),
                new SimpleDialogClickListener()
                {
                    @Override
                    public void listenForPositiveClick(DialogInterface dialogInterface)
                    {
                        dialogInterface.dismiss();
                        WebServiceCaller.sendPOReceivedEmail(POReceiveActivity.this, getPoNumber(),
                                purchaseItemsReceivesThisSession);
                        // Yes, No and dismissal all end in leaveIfAutoPrompting, so a back press
                        // that opened the prompt always leaves afterwards.
                        leaveIfAutoPrompting();
                    }

                    @Override
                    public void listenForNegativeClick(DialogInterface dialogInterface)
                    {
                        dialogInterface.dismiss();
                        leaveIfAutoPrompting();
                    }
                },
                (DialogInterface dialogInterface) -> leaveIfAutoPrompting());
    }

    private void leaveIfAutoPrompting()
    {
        // When the prompt was opened from the menu, the flag is false, so the screen stays open.
        if(this.isAutoPromptingToSendEmail && !isFinishing())
        {
            this.onBackPressed();
        }
    }

    /**
     * Each receive goes into both the full session list and the unsent list.
     */
    public void addPurchaseItemReceive(PurchaseItemReceive receive)
    {
        this.purchaseItemsReceivesThisSession.add(receive);
        this.purchaseItemsReceivesThisSessionUnSent.add(receive);
    }

    public boolean addAllUnsentPurchaseItemReceiveThisSessionToSentList()
    {
        // The unsent receives move to the sent list. The result is false when there was nothing to
        // move. Afterwards, a back press no longer triggers the email handling until new receives
        // arrive.
        final boolean flagAdd = this.purchaseItemsReceivesThisSessionSent.addAll(this.purchaseItemsReceivesThisSessionUnSent);
        this.purchaseItemsReceivesThisSessionUnSent.clear();
        return flagAdd;
    }

    public void purchaseItemReceiveAddSerialsMultiple(LinkedList<PurchaseItemReceiveSerial> serials)
    {
        WebServiceCaller.purchaseItem_SerialNumbersNew_SaveMultiple(this, serials);
    }

    /**
     * A product found by a bulk-mode search that is not on this page is added so its bulk scans show.
     */
    public void addProductToListForBulkSearch(PurchaseOrderProduct product)
    {
        // Products are matched by purchaseItemID, so a product already on the page is never added
        // twice.
        for(IProgressQtyProduct item : this.list)
        {
            if(item instanceof PurchaseOrderProduct
                    && ((PurchaseOrderProduct) item).getPurchaseItemID() == product.getPurchaseItemID())
            {
                return;
            }
        }
        this.list.add(product);
        this.adapter.notifyDataSetChanged();
    }

    public PurchaseOrderProduct getPurchaseOrderProduct(int purchaseItemID)
    {
        // Only the loaded page is searched, so an item that is not in the list returns null.
        for(IProgressQtyProduct item : this.list)
        {
            if(item instanceof PurchaseOrderProduct && ((PurchaseOrderProduct) item).getPurchaseItemID() == purchaseItemID)
            {
                return (PurchaseOrderProduct) item;
            }
        }
        return null;
    }

    public void putProductInformationInProductDetailsMap(String sku, ProductInformation productInformation)
    {
        this.productDetailsMap.put(sku, productInformation);
    }

    public HashMap<String, ProductInformation> getProductDetailsMap()
    {
        return this.productDetailsMap;
    }

    public void showEditProductInfoDialog()
    {
        DialogManager.getInstance().show(this, DialogManager.DIALOG_PO_EDIT_PRODUCT_INFO_DIMENS);
    }

    public boolean isPOFullyReceived()
    {
        // This depends on updateProgressBar having set the max and progress from the response.
        return this.progressBar.getProgress() == this.progressBar.getMax();
    }

    public PurchaseOrder getPurchaseOrder()
    {
        return POReceiveInstance.getInstance().getPurchaseOrder();
    }

    public int getPoNumber()
    {
        // The purchase ID from the singleton is the key for every web call and title on this
        // screen.
        return POReceiveInstance.getInstance().getPurchaseID();
    }

    private String getVendorName()
    {
        // Any other response type gives an empty vendor name.
        return this.response instanceof GetPurchaseOrderInfoResult
                ? ((GetPurchaseOrderInfoResult) this.response).getVendorName() : "";
    }

    public POType getPOType()
    {
        return this.poType;
    }

    public boolean isEnableQtyPerCase()
    {
        return this.getPurchaseOrder().isEnableQtyPerCase();
    }

    public boolean isShowQtyPerCase()
    {
        return this.getPurchaseOrder().isShowQtyPerCase();
    }
}
