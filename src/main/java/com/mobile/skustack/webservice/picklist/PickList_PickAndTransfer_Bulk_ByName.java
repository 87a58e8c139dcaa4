/*
 * Applies the result of a bulk pick-and-transfer SOAP call for one product, which moves picked
 * units (positive quantity) or unpicked units (negative quantity) between an original bin and the
 * user's picking bin, and mirrors that change in the screen's in-memory state. The constructor
 * takes the product from the extras map. parseResponse then rebuilds the request body from params
 * to recover the quantity, order IDs, bin, lot and expiry, and branches on the hosting Context: a
 * receive-to-light screen goes on to a purchase-order receive, while an IPickActivity goes through
 * handleIPickActivity. That path adjusts picked counts, lot rows and order data items, refreshes
 * list, kit and find-picklist screens, and may print labels, ship, or start the pick-to-light
 * flow. Pick-to-light continues asynchronously through a token request, a scan submission and a
 * sort-box lookup before a confirmation dialog receives extras that can reverse the pick.
 */
package com.mobile.skustack.webservice.picklist;

import android.content.Context;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.mobile.skustack.APITask;
import com.mobile.skustack.AppSettings;
import com.mobile.skustack.R;
import com.mobile.skustack.activities.IProgressQtyListActivity;
import com.mobile.skustack.activities.PickListActivity;
import com.mobile.skustack.activities.PickListKitBasedActivityOne;
import com.mobile.skustack.activities.PickListKitBasedActivityTwo;
import com.mobile.skustack.activities.PickListPickToLightActivity;
import com.mobile.skustack.activities.PickListProductBasedActivity;
import com.mobile.skustack.activities.PoReceiveToLightActivity;
import com.mobile.skustack.activities.singletons.FindPickListInstance;
import com.mobile.skustack.activities.singletons.PickListKitBasedPageOneInstance;
import com.mobile.skustack.activities.singletons.PicklistPickToLightInstance;
import com.mobile.skustack.date.DateTime;
import com.mobile.skustack.dialogs.DialogManager;
import com.mobile.skustack.dialogs.material.MaterialDialogManager;
import com.mobile.skustack.dialogs.singletons.ProductProgressQtyDialogInstance;
import com.mobile.skustack.enums.PickListOrderConfirmationLabelType;
import com.mobile.skustack.enums.PickListType;
import com.mobile.skustack.helpers.ExceptionThrowAndCatch;
import com.mobile.skustack.helpers.WebServiceCaller;
import com.mobile.skustack.interfaces.IPickActivity;
import com.mobile.skustack.interfaces.IProductsListActivity;
import com.mobile.skustack.interfaces.IReplaceProductsActivity;
import com.mobile.skustack.interfaces.ISwipeMenuListViewActivity;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.manager.PrinterManager;
import com.mobile.skustack.models.LotExpiry;
import com.mobile.skustack.models.PickToLight.SortBoxItem;
import com.mobile.skustack.models.PickToLight.SortBoxWithItems;
import com.mobile.skustack.models.bin.ProductWarehouseBinLotExpiry;
import com.mobile.skustack.models.picklist.PickLists_GetList_Item;
import com.mobile.skustack.models.po.PurchaseOrderProduct;
import com.mobile.skustack.models.products.Product;
import com.mobile.skustack.models.products.picklist.OrderDataItem;
import com.mobile.skustack.models.products.picklist.OrderDataItemList;
import com.mobile.skustack.models.products.picklist.PickListKitChildProduct;
import com.mobile.skustack.models.products.picklist.PickListKitParentProduct;
import com.mobile.skustack.models.products.picklist.PickListProduct;
import com.mobile.skustack.models.products.picklist.PickListProductOrderDataItemList;
import com.mobile.skustack.models.responses.picklist.PickList_PickAndTransfer_Response;
import com.mobile.skustack.models.warehousebin.WarehouseBin;
import com.mobile.skustack.retrofit.api.calls.BaseTokenAPICall;
import com.mobile.skustack.retrofit.api.calls.GetScannedItemAPICall;
import com.mobile.skustack.retrofit.api.calls.GetSortBoxesAPICall;
import com.mobile.skustack.retrofit.api.calls.SubmitBarcodeScanAPICall;
import com.mobile.skustack.sorts.OrderDataItemListSort;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.user.CurrentUser;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.ListViewUtils;
import com.mobile.skustack.utils.ValueParser;
import com.mobile.skustack.webservice.WebService;
import com.mobile.skustack.webservice.request.PickListProductBasedBulkRequestBody;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;

/**
 * The instance fields are filled by parseResponse from the request body before handleIPickActivity
 * and the printing, pick-to-light and unpicking helpers read them, so those helpers assume a
 * successful response has already been parsed.
 */
public class PickList_PickAndTransfer_Bulk_ByName extends WebService
{
    public static final String KEY_odiList = "orderDataItemListToPrint";
    /**
     * Extras key for the product being picked. The constructor reads it, and getExtrasForUnpicking
     * writes a rebuilt copy back under the same key.
     */
    public static final String KEY_PickListProduct = "PickListProduct";
    public static final String KEY_PickType = "PickType";
    /**
     * Static, so it is shared by every instance; it is set to true in onCancelled and nothing in
     * this class sets it back to false.
     */
    public static boolean wasCancelled;
    /**
     * Null when the picked units carry no expiry. The lot-row bookkeeping in handleIPickActivity
     * and the LotExpiry passed to the receive call both happen only when it is set.
     */
    DateTime expiryDate;
    /**
     * Bin the units came from (or return to when unpicking); it starts empty and is replaced from
     * the request body on success.
     */
    private String originalBinName = "";
    private String lotNumber = "";
    private Product product;
    /**
     * Collects the order data items touched by a positive pick, for confirmation-label printing
     * and RTS shipping. It is created in the constructor and only ever appended to.
     */
    private final OrderDataItemList orderDataItemListToPrint;
    private int picklistID;
    private PickListType pickListType;
    /**
     * Signed quantity: positive means picked, negative means unpicked. Every consumer (lot rows,
     * order data, totals, messages) relies on this sign convention.
     */
    private int qtyPicked;
    /**
     * When non-empty, the success message shows it instead of the SKU; it is also stored on the
     * product row as its replaced product ID.
     */
    private String replacementProductID;
    /**
     * Kept so that getExtrasForUnpicking can build a reversed copy of the request once the
     * pick-to-light flow needs to undo the pick.
     */
    private PickListProductBasedBulkRequestBody requestBody;

    public PickList_PickAndTransfer_Bulk_ByName
    (
        Context context,
        String SOAPAction,
        Map<String, Object> extras,
        Map<String, Object> properties
    )
    {
        // The base class receives the extras and properties maps, and this.extras, which is read
        // next, is available after this call.
        super(context, SOAPAction, extras, properties);

        ConsoleLogger.infoConsole(getClass(),"PickList_PickAndTransfer_Bulk_ByName(): Constructor");

        // Any object stored under KEY_PickListProduct is cast to Product here, whether it is a
        // PickListProduct or a PurchaseOrderProduct for receive-to-light screens.
        this.product = this.extras.containsKey(KEY_PickListProduct) ? (Product) this.extras.get(KEY_PickListProduct) : null;
        // Created before any response arrives, so the final field always holds an empty list for
        // the printing helpers to fill.
        orderDataItemListToPrint = new PickListProductOrderDataItemList();

        if(product == null)
        {
            final String ERROR_MESSAGE = "Error @ PickList_PickAndTransfer_Bulk_ByName Constructor: product property was NOT set correctly." +
                    " It is currently set to a blank product with no value. " +
                    "Check which product you passed into the extras map. This is the product we need! " +
                    "extras map key = " + KEY_PickListProduct;
            ConsoleLogger.errorConsole(getClass(), ERROR_MESSAGE);
            // An empty PickListProduct is substituted so that later code can dereference
            // this.product after construction, and only then is the error reported.
            this.product = new PickListProduct();

            // The empty anonymous subclass is declared inside this constructor, so its class
            // records the constructor as its enclosing member, which lets the helper name where
            // the error arose.
            ExceptionThrowAndCatch.throwExceptionWithMethodName(ERROR_MESSAGE, new Object() {}) ;
        }
    }

    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();
        // Chained calls leave the progress dialog alone; otherwise the shared indeterminate dialog
        // is made non-dismissable by touch or back, then shown with the picking text while the
        // request runs.
        if(callType != APITask.CallType.Chain )
        {
            MaterialDialogManager.indeterminateProgressDialog.setCanceledOnTouchOutside(false);
            MaterialDialogManager.indeterminateProgressDialog.setCancelable(false);

            initLoadingDialog(getContext().getString(R.string.picking_product));
        }
    }

    @Override
    protected void parseResponse(Object resultObject)
    {
        // Only a SoapObject result is handled. Any other result type returns without touching the
        // UI or the completion status.
        if(resultObject instanceof SoapObject)
        {
            SoapObject obj = (SoapObject) resultObject;
            PickList_PickAndTransfer_Response response = new PickList_PickAndTransfer_Response(obj);

            if(response.isSuccess())
            {
                // The shared quantity-dialog state is cleared only once the server has accepted
                // the pick.
                ProductProgressQtyDialogInstance.clear();

                // The response carries only success or failure, so every detail of what was picked
                // is recovered from the request body stored in params under "RequestBody", or from
                // an empty body when that key is absent.
                this.requestBody = this.params != null && this.params.containsKey("RequestBody")
                        ? new PickListProductBasedBulkRequestBody((SoapObject) this.params.get("RequestBody"))
                        : new PickListProductBasedBulkRequestBody();
                this.qtyPicked = this.requestBody.getQtyToPick();

                // A zero total in the body means the body did not carry it, so the plain
                // "QtyToPick" param is used; e.g. body 0 and param -3 gives qtyPicked -3, and with
                // neither value it stays 0.
                if(this.qtyPicked == 0)
                {
                    this.qtyPicked = this.params != null && this.params.containsKey("QtyToPick")
                            ? getIntParam("QtyToPick")
                            : 0;
                }
                String orderIDList = this.requestBody.getOrderIdList();
                this.originalBinName = this.requestBody.getBinNameOriginal();
                this.lotNumber = this.requestBody.getLotNumber();
                this.expiryDate = this.requestBody.getExpiryDate();
                this.replacementProductID = this.requestBody.getReplacementProductId();
                // The request body's pick list ID is narrowed to int;
                // updateFindMorePickListActivity falls back to the "PickListID" param when this
                // yields 0.
                this.picklistID = (int) this.requestBody.getPickListId();

                // Receive-to-light screens reuse this call: after the transfer succeeds they start
                // a purchase-order receive instead of updating pick-list rows.
                if(getContext() instanceof PoReceiveToLightActivity)
                {
                    PoReceiveToLightActivity activity = (PoReceiveToLightActivity) getContext();

                    ConsoleLogger.infoConsole(getClass(),"QtyToPick < 0");
                    // Unless the "canceled" extra is true, the sort-box items listed in
                    // "skubloxItemIDList" are processed one after another. An absent flag counts
                    // as not canceled, and an empty list skips the step.
                    if(!this.extras.containsKey("canceled") || (boolean)this.extras.get("canceled") == false)
                    {
                        String skublox_item_id_list = getStringExtra("skubloxItemIDList", "");
                        if(!skublox_item_id_list.isEmpty())
                        {
                            deleteSkubloxItem(skublox_item_id_list, this.qtyPicked, 0);
                        }
                    }

                    // Only the first |qtyPicked| serials go to the receive call; e.g. five serials
                    // with qtyPicked -2 gives qty 2 and serials[0..1]. Arrays.copyOfRange pads
                    // with null when qty exceeds the array length.
                    String[] allSerials = (String[])getExtra("Serials");
                    String[] serials;
                    int qty = this.qtyPicked < 0 ? this.qtyPicked * -1 : this.qtyPicked;
                    if(allSerials.length > 0)
                    {
                        serials = Arrays.copyOfRange(allSerials, 0, qty);
                    }
                    else
                    {
                        serials = allSerials;
                    }
                    // The dialog is dismissed before the receive call starts, because that call
                    // runs its own request.
                    dismissLoadingDialog();
                    // The product is cast to PurchaseOrderProduct for the receive call. A
                    // LotExpiry pairing the expiry with the lot number is passed only when an
                    // expiry date was sent.
                    WebServiceCaller.purchaseItemReceiveAddNew_Single
                    (
                            getContext(),
                            (PurchaseOrderProduct)this.product,
                            this.qtyPicked,
                            this.originalBinName,
                            expiryDate != null
                                    ? new LotExpiry(expiryDate, lotNumber)
                                    : null,
                            serials
                    );
                }
                else
                {
                    // Order IDs arrive comma-separated, e.g. "12,15,12". The array keeps that
                    // order and its duplicates for pick-to-light, while the set {12,15} drives
                    // order-data updates; an entry ValueParser cannot parse becomes the default 0.
                    String[] orderIDListArray = orderIDList.split(",");

                    ConsoleLogger.infoConsole(getClass(),"orderIDList: " + orderIDList);
                    Set<Integer> orderIdsToRemove = new HashSet<>();
                    for (String s : orderIDListArray)
                    {
                        Integer id = ValueParser.parseInt(s, 0);
                        orderIdsToRemove.add(id);
                    }
                    ConsoleLogger.infoConsole(getClass(),"orderIdsToRemove.size(): " + orderIdsToRemove.size());

                    // A context may implement both interfaces, so both blocks can run, and they
                    // run in this order.
                    if(getContext() instanceof IPickActivity)
                    {
                        handleIPickActivity
                                (
                                    ((IPickActivity)getContext()),
                                    orderIdsToRemove,
                                    orderIDListArray
                                );
                    }

                    if(getContext() instanceof IReplaceProductsActivity)
                    {
                        IReplaceProductsActivity activity = (IReplaceProductsActivity) getContext();
                        // The replacement product selected for this pick is cleared, as the
                        // failure, fault and exception paths also do.
                        activity.setReplacementProduct(null);
                    }
                }
            }
            else
            {
                // On a false response nothing on the row or the lists changes; only the
                // replacement choice is cleared and an error toast is shown and logged.
                if(getContext() instanceof IReplaceProductsActivity)
                {
                    IReplaceProductsActivity activity = (IReplaceProductsActivity) getContext();
                    activity.setReplacementProduct(null);
                }

                ToastMaker.error(getContext(), getContext().getString(R.string.picking_error));
                Trace.logError(getContext(),"PickList_PickAndTransfer_Replacement_Bulk response came back FALSE.");
            }
        }
    }

    @Override
    protected void parseSoapFault(SoapFault fault)
    {
        // The base class handles the fault first; afterwards only the replacement product is
        // cleared.
        super.parseSoapFault(fault);

        if(getContext() instanceof IReplaceProductsActivity)
        {
            IReplaceProductsActivity activity = (IReplaceProductsActivity) getContext();
            activity.setReplacementProduct(null);
        }
    }

    @Override
    protected void parseException(Exception ex)
    {
        // The pick-specific exception handler of the base class is used in place of the generic
        // one, followed by clearing the replacement product.
        super.parseExceptionForPick(ex);

        if(getContext() instanceof IReplaceProductsActivity)
        {
            IReplaceProductsActivity activity = (IReplaceProductsActivity) getContext();
            activity.setReplacementProduct(null);
        }
    }

    /**
     * Applies a successful pick to the activity's list. The row to update is the activity's
     * focused product, or else the first listed product whose SKU matches this.product ignoring
     * case. Quantity and lot rows change only when that row is a PickListProduct, while the
     * order-data updates, refresh, printing, pick-to-light and success reporting run only when the
     * context is also an ISwipeMenuListViewActivity. Any exception is logged and sets FAIL.
     */
    private void handleIPickActivity
    (
        final IPickActivity iPickActivity, 
        final Set<Integer> orderIdsToRemove,
        final String[] orderIDListArray
    )
    {
        ConsoleLogger.infoConsole(getClass(),"handleIPickActivity()");

        if(this.product == null)
        {
            String errorMessage = "Error @ Line " + Trace.getLineNumberAsString() + ", PickList_PickAndTransfer_Bulk_ByName(iPickActivity,qtyToMove,orderIdsToRemove,product):  product == null. We should be passing the product into the WebService's extras map. Then on response we need to update this product and notify the adapter to update to ListView.";
            Trace.logError(getContext(), errorMessage);
            return;
        }

        try
        {
            Context c = getContext();

            // If the context does not list products, the method returns without changing anything
            // and without setting a completion status.
            if (c instanceof IProductsListActivity)
            {
                IProductsListActivity InterfaceActivity = (IProductsListActivity) c;

                Product p = InterfaceActivity.getCurrentFocusedProduct();

                // Without a focused row, the first product whose SKU matches ignoring case is
                // used; if none matches, p stays null.
                if (p == null)
                {
                    for (int i = 0; i < InterfaceActivity.getProducts().size(); i++)
                    {
                        Product item = InterfaceActivity.getProducts().get(i);

                        if (item.getSku().equalsIgnoreCase(this.product.getSku()))
                        {
                            p = item;
                            break;
                        }
                    }
                }

                if (p != null)
                {
                    ConsoleLogger.infoConsole(getClass(),"p != null");

                    if (p instanceof PickListProduct)
                    {
                        ConsoleLogger.infoConsole(getClass(),"p instanceof PickListProduct");

                        PickListProduct product = (PickListProduct) p;

                        // qtyPicked is signed, so an unpick lowers the count; e.g. 3 picked with
                        // qtyPicked -2 leaves 1.
                        product.setQtyPicked(product.getQtyPicked() + this.qtyPicked);

                        // The picking bin is the user's current one. It is the destination of
                        // picked units and the source of unpicked ones in the second lot pass
                        // below.
                        WarehouseBin pickingBin = CurrentUser.getInstance().getPickingBin();

                        // update lots with expiryDate/lotNumber
                        if (this.expiryDate != null)
                        {
                            // A lot row matches on lot number (ignoring case), on expiry compared
                            // through its VB.NET string form, and on bin name. The first match in
                            // the original bin loses qtyPicked units; e.g. 10 available and a pick
                            // of 4 leaves 6, while an unpick of -4 gives 14.
                            boolean binFound = false;

                            for (int i = 0; i < product.getLotExpirys().size(); i++)
                            {
                                ProductWarehouseBinLotExpiry pwble = product.getLotExpirys().get(i);

                                if (pwble.getLotNumber().equalsIgnoreCase(this.lotNumber)
                                        &&
                                        pwble.getExpiryDate().toStringForVB_NET().equals(this.expiryDate.toStringForVB_NET())
                                        &&
                                        pwble.getBinName().equalsIgnoreCase(this.originalBinName)
                                        )
                                {
                                    ConsoleLogger.infoConsole(getClass(),"picking lot from originalBin");

                                    binFound = true;
                                    pwble.setQtyAvailable(pwble.getQtyAvailable() - this.qtyPicked);

                                    // A row that reaches exactly zero is dropped. Removing it
                                    // inside the indexed loop is harmless only because the loop
                                    // breaks right afterwards.
                                    if (pwble.getQtyAvailable() == 0)
                                    {
                                        product.getLotExpirys().remove(pwble);
                                    }
                                    break;
                                }
                            }

                            /*
                             *  lot not found in the original bin
                             */
                            if (!binFound)
                            {
                                // When no matching row exists in the original bin, one is added
                                // with bin ID 0, the user's warehouse and the absolute quantity;
                                // e.g. qtyPicked 3 and -3 both give 3.
                                final ProductWarehouseBinLotExpiry pwble = new ProductWarehouseBinLotExpiry
                                (
                                        product.getSku(),
                                        product.getUPC(),
                                        0,
                                        this.originalBinName,
                                        CurrentUser.getInstance().getWarehouseID(),
                                        this.expiryDate,
                                        this.lotNumber,
                                        qtyPicked > 0 ? qtyPicked : qtyPicked * -1
                                );
                                product.getLotExpirys().add(pwble);
                                ConsoleLogger.infoConsole(getClass(),"adding lot to originalBin");
                            }


                            // The flag is reset so that the second pass, over the picking bin,
                            // starts from not found.
                            binFound = false;

                            // Same matching as above, but against the picking bin's name, and
                            // qtyPicked is added: a pick of 4 adds 4 units to the picking-bin row,
                            // and an unpick of -4 takes them back out, dropping the row if it
                            // reaches zero.
                            for (int i = 0; i < product.getLotExpirys().size(); i++)
                            {
                                ProductWarehouseBinLotExpiry pwble = product.getLotExpirys().get(i);

                                if (pwble.getLotNumber().equalsIgnoreCase(this.lotNumber)
                                        && pwble.getExpiryDate().toStringForVB_NET().equals(this.expiryDate.toStringForVB_NET())
                                        && pwble.getBinName().equalsIgnoreCase(pickingBin.getBinName()))
                                {
                                    ConsoleLogger.infoConsole(getClass(),"picking lot from pickingBin");

                                    binFound = true;
                                    pwble.setQtyAvailable(pwble.getQtyAvailable() + this.qtyPicked);

                                    if (pwble.getQtyAvailable() == 0)
                                    {
                                        product.getLotExpirys().remove(pwble);
                                    }
                                    break;
                                }
                            }

                            if (!binFound)
                            {
                                // With no matching picking-bin row, a new one is created with the
                                // picking bin's ID, name and warehouse, and the signed qtyPicked
                                // as its quantity.
                                final ProductWarehouseBinLotExpiry pwble = new ProductWarehouseBinLotExpiry
                                (
                                    product.getSku(),
                                    product.getUPC(),
                                    pickingBin.getBinID(),
                                    pickingBin.getBinName(),
                                    pickingBin.getWarehouseID(),
                                    this.expiryDate,
                                    this.lotNumber,
                                    this.qtyPicked
                                );
                                product.getLotExpirys().add(pwble);
                                ConsoleLogger.infoConsole(getClass(),"adding lot to pickingBin");
                            }
                        }

                        // Stored as-is from the request body, even when no replacement was used.
                        product.setReplacedProductID(this.replacementProductID);
                    }
                }
                

                // Everything after this point, including SUCCESS, runs only for swipe-list
                // screens. p is dereferenced below, so a null p ends in the catch block with FAIL.
                if (c instanceof ISwipeMenuListViewActivity)
                {
                    ISwipeMenuListViewActivity interfaceActivity = (ISwipeMenuListViewActivity) c;
                    SwipeMenuListView listView = interfaceActivity.getListView();

                    // get position of p in the ListView
                    for (int i = 0; i < InterfaceActivity.getProducts().size(); i++)
                    {
                        Product item = InterfaceActivity.getProducts().get(i);

                        if (item.getSku().equalsIgnoreCase(p.getSku()))
                        {
                            // Scrolls the list to the index of the first product whose SKU matches
                            // the updated row.
                            ListViewUtils.setSelection(listView, i);
                            break;
                        }
                    }

                    // Read from the "PicklistType" extra, defaulting to ProductBased. It must be
                    // set before updateOrderDataItemList_New, which uses it to decide which items
                    // are queued for label printing.
                    pickListType = (PickListType) getExtra("PicklistType", PickListType.ProductBased);

                    // Must run before calculateOrdersToPrint and shipWithRTS, because it is what
                    // fills orderDataItemListToPrint.
                    updateOrderDataItemList_New(this.qtyPicked, orderIdsToRemove);

                    // On the second kit page, the parent kit count on page one is recalculated
                    // from the child quantities just updated.
                    if (c instanceof PickListKitBasedActivityTwo)
                    {
                        updatePageOneParentQtyPicked((PickListKitBasedActivityTwo) c);
                    }

                    InterfaceActivity.highlightRow(p);
                    // The adapter is notified only after every model change above, so the row
                    // redraws once with all of them.
                    interfaceActivity.getAdapter().notifyDataSetChanged();

                    // Label printing and shipping happen only for picks; unpicks and zero
                    // quantities skip the whole block.
                    if (this.qtyPicked > 0)
                    {
                        calculateOrdersToPrint(orderDataItemListToPrint);

                        if (AppSettings.isAutoPrintSkuLabelsForEveryUnitPicked())
                        {
                            // SKU labels for the picked units are printed from this.product, with
                            // qtyPicked passed as the last argument.
                            PrinterManager.getInstance().printProductLabel(this.product, 0, false, this.qtyPicked);
                        }
                        if (getContext() instanceof PickListProductBasedActivity)
                        {
                            PickListProductBasedActivity a = (PickListProductBasedActivity) getContext();

                            if (a.isShouldBeShipped())
                            {
                                // RTS shipping receives the same collected order items that were
                                // just considered for label printing.
                                a.shipWithRTS(orderDataItemListToPrint);
                            }
                        }
                    }

                    // For pick-to-light, a pick starts the sort-box scan flow for the first order
                    // ID. An unpick instead processes the listed sort-box items unless the
                    // "canceled" extra is true.
                    if (this.pickListType == PickListType.PickToLight)
                    {
                        if (this.qtyPicked > 0)
                        {
                            ConsoleLogger.infoConsole(getClass(),"QtyToPick > 0");
                            submitPickToLightScan(orderIDListArray);
                        }
                        else
                        {
                            ConsoleLogger.infoConsole(getClass(),"QtyToPick < 0");
                            if(!this.extras.containsKey("canceled") || (boolean)this.extras.get("canceled") == false)
                            {
                                String skublox_item_id_list = getStringExtra("skubloxItemIDList", "");
                                if(!skublox_item_id_list.isEmpty())
                                {
                                    deleteSkubloxItem(skublox_item_id_list, this.qtyPicked, 0);
                                }
                            }
                        }
                    }

                    // Keeps the pick-list summary screen's picked count in step with this pick.
                    updateFindMorePickListActivity();

                    // Uses the row's SKU (p), which may differ from this.product when the focused
                    // row was used, and the signed quantity, which chooses between the pick and
                    // unpick wording.
                    final String message = buildSuccessMessage(this.originalBinName, this.qtyPicked, p.getSku(), this.replacementProductID);

                    // Chained calls skip the toast, but the message is still logged below.
                    if (this.callType != APITask.CallType.Chain)
                    {
                        ToastMaker.success(getContext(), message);
                    }

                    Trace.logResponse(getContext(), message);
                    // The activity total moves by the signed quantity, so an unpick lowers it.
                    iPickActivity.incrementTotalPickedCount(this.qtyPicked);
                    // This is the only place SUCCESS is set; every earlier return leaves the
                    // status untouched.
                    setCompletionStatus(SUCCESS);
                }
            }
        }
        catch (Exception ex)
        {
            // The empty anonymous class again lets the tracer name this method as the place the
            // parse failed.
            Trace.logErrorWithMethodName(getContext(), "An error occurred client side while parsing data from the response. StackTrace below", new Object(){});
            Trace.printStackTrace(this.getClass(), ex);

            toastWarning(getContext().getString(R.string.error_check_log));
            setCompletionStatus(FAIL);
        }
    }

    /**
     * Processes sort-box items one at a time: each call passes SSIIDArr[index] to
     * GetScannedItemAPICall, and its callback recurses with the next index until |qty| items are
     * done or the list runs out, then dismisses the dialog and toasts. E.g. "7,8,9" with qty -2
     * handles 7 and 8. A qty of zero or more stops after the first item. An entry that is not
     * numeric makes Integer.parseInt throw.
     */
    private void deleteSkubloxItem(String skubloxItemIDList, int qty, int index)
    {
        // A one-element array holds the index because the lambda below can only capture
        // effectively final locals but still has to increment it.
        int[] indexHolder = new int[]{index};
        ConsoleLogger.infoConsole(getClass(), "skubloxItemIDList = " + skubloxItemIDList);
        String[] SSIIDArr = skubloxItemIDList.split(",");

        // The loading dialog is opened only by the first call of the chain; the recursive calls
        // reuse it until one of the two dismiss branches below closes it.
        if(indexHolder[0] == 0)
        {
            initLoadingDialog("Deleting SortBox Items...");
        }
        GetScannedItemAPICall.getScannedItem(Integer.parseInt(SSIIDArr[indexHolder[0]]),
                () ->
                {
                    indexHolder[0]++;

                    // The bound is qty * -1 because qty is a negative unpick quantity; e.g. qty -3
                    // allows indexes 0 to 2.
                    if(indexHolder[0] < qty * -1)
                    {
                        if(SSIIDArr.length > indexHolder[0])
                        {
                            deleteSkubloxItem(skubloxItemIDList, qty, indexHolder[0]);
                        }
                        else
                        {
                            MaterialDialogManager.dismissIndeterminateProgressDialog();
                            ToastMaker.successAndTrace(getContext(), getContext().getString(R.string.sortBox_item_deleted));
                        }
                    }
                    else
                    {
                        MaterialDialogManager.dismissIndeterminateProgressDialog();
                        ToastMaker.successAndTrace(getContext(), getContext().getString(R.string.sortBox_item_deleted));
                    }
                    return null;
                });
    }

    /**
     *  Applies the pending picked quantities to the product's order data items.
     *  A positive qtyToPick picks, a negative qtyToPick unpicks.
     */
    private void updateOrderDataItemList_New(int qtyToPick, Set<Integer> orderIdsToRemove)
    {
        ConsoleLogger.infoConsole(getClass(),"looping thru orderIdsToRemove");
        // The cast assumes a pick-list product. Any other type throws, and that exception is
        // caught by handleIPickActivity, which sets FAIL.
        PickListProduct product = (PickListProduct) this.product;
        // Each distinct order ID is handled once. qtyToPick only selects the direction, and the
        // amount applied to each item comes from that item's qtyPickedPending, not from qtyToPick.
        for(Integer id : orderIdsToRemove)
        {
            ConsoleLogger.infoConsole(getClass(),"id = " + id);
            if (qtyToPick > 0)
            {
                ConsoleLogger.infoConsole(getClass(),"qtyToPick > 0");

                /*
                 *  update the order data item (product.getOrderDataList().orderDataItems)
                 */
                for (final OrderDataItem odi : product.getOrderDataList().getAllItems(id))
                {
                    if (odi != null)
                    {
                        ConsoleLogger.infoConsole(getClass(),"odi.getOrderID() = " + odi.getOrderID() + ", odi.getQtyPicked() = " + odi.getQtyPicked() + ", odi.getOrderSourceOrderID: " + odi.getOrderSourceOrderID());

                        // The pending amount is moved into the picked count and then reset to 0,
                        // so running this again cannot apply the same units twice.
                        int orderDataItemQtyPicked = odi.getQtyPickedPending();
                        ConsoleLogger.infoConsole(getClass(),"orderDataItemQtyPicked = " + orderDataItemQtyPicked);
                        odi.adjustQtyPicked(orderDataItemQtyPicked);
                        odi.setQtyPickedPending(0);

                        ConsoleLogger.infoConsole(getClass(),"odi.getQtyPicked() = " + odi.getQtyPicked());

                        // The same pending amount is added to the order total on every item of
                        // this order, across all products of a PickListActivity.
                        adjustTotalOrderQtyPicked(id, orderDataItemQtyPicked, qtyToPick);

                        ConsoleLogger.infoConsole(getClass(),"TotalOrderQtyPicked = " + odi.getTotalOrderQtyPicked());

                        // if we're done picking for this order, move it to OrderDataListToUnpick
                        if (odi.getQtyRemainingToPick() == 0)
                        {
                            ConsoleLogger.infoConsole(getClass(),"odi.getQtyRemainingToPick() == 0");

                            // A fully picked item moves from the to-pick list to the to-unpick
                            // list, and both lists are re-sorted with OrderDataItemListSort.
                            product.getOrderDataList().remove(odi);

                            Collections.sort(product.getOrderDataList().getList(), new OrderDataItemListSort());

                            product.getOrderDataListToUnpick().add(odi);
                            Collections.sort(product.getOrderDataListToUnpick().getList(), new OrderDataItemListSort());
                        }

                        /*
                         *  add this orderDataItem to the IList to be used to print Order Confirm Labels
                         */
                        if(this.pickListType != PickListType.PickToLight)
                        {
                            // The item is stamped with this.product's UPC before being queued for
                            // labels; pick-to-light picks are never queued here.
                            odi.setUpc(this.product.getUPC());
                            orderDataItemListToPrint.add(odi);
                        }

                        ConsoleLogger.infoConsole(getClass(),"odi.getQtyPicked() after sort = " + odi.getQtyPicked());
                    }
                }
            }
            else if (qtyToPick < 0)
            {
                /*
                 *  update the order data items (product.getOrderDataListToUnpick().orderDataItems)
                 */
                for (final OrderDataItem odi : product.getOrderDataListToUnpick().getAllItems(id))
                {
                    if (odi != null)
                    {
                        // For an unpick the pending amount is negative; e.g. 3 picked with pending
                        // -2 leaves 1 picked.
                        int orderDataItemQtyPicked = odi.getQtyPickedPending();
                        ConsoleLogger.infoConsole(getClass(),"orderDataItemQtyPicked = " + orderDataItemQtyPicked);

                        odi.setQtyPicked(odi.getQtyPicked() + orderDataItemQtyPicked);
                        odi.setQtyPickedPending(0);

                        ConsoleLogger.infoConsole(getClass(),"odi.getQtyPicked() = " + odi.getQtyPicked());

                        adjustTotalOrderQtyPicked(id, orderDataItemQtyPicked, qtyToPick);

                        ConsoleLogger.infoConsole(getClass(),"TotalOrderQtyPicked = " + odi.getTotalOrderQtyPicked());

                        // add odi to orderDataList
                        if (!product.getOrderDataList().contains(odi))
                        {
                            ConsoleLogger.infoConsole(getClass(),"!product.getOrderDataList().contains(odi)");

                            // A partly unpicked item becomes pickable again, so it is added back
                            // to the to-pick list if it is missing.
                            product.getOrderDataList().add(odi);
                        }

                        // The to-pick list is re-sorted even when nothing was added, since the
                        // item's quantities have changed.
                        Collections.sort(product.getOrderDataList().getList(), new OrderDataItemListSort());

                        // if odi is fully unpicked, remove from orderDataListToUnpick ListView
                        if (odi.getQtyPicked() == 0)
                        {
                            ConsoleLogger.infoConsole(getClass(),"odi.getQtyPicked() == 0");
                            // An item with nothing left picked leaves the to-unpick list; a partly
                            // unpicked one stays there or is added back in the branch below.
                            product.getOrderDataListToUnpick().remove(odi);

                            Collections.sort(product.getOrderDataListToUnpick().getList(), new OrderDataItemListSort());
                        }
                        else if (!product.getOrderDataListToUnpick().contains(odi))
                        {
                            ConsoleLogger.infoConsole(getClass(),"!product.getOrderDataListToUnpick().contains(odi)");

                            product.getOrderDataListToUnpick().add(odi);
                        }
                    }
                }
            }
        }
    }

    private void adjustTotalOrderQtyPicked(int orderID, int orderDataItemQtyPicked, int qtyToPick)
    {
        // TotalOrderQtyPicked should get updated for the same order even in different product's OrderDataItems like OrderDataListToUnpick and OrderDataList
        if (getContext() instanceof PickListActivity)
        {
            PickListActivity activity = (PickListActivity) getContext();
            adjustTotalOrderQtyPicked(activity.getProducts(), orderID, orderDataItemQtyPicked);
        }
    }

    /**
     * The signed amount is added to TotalOrderQtyPicked of every item of that order in both lists
     * of every PickListProduct, including the item just processed; e.g. picking 2 units of one SKU
     * for order 12 raises the order-12 items of every SKU by 2.
     */
    private void adjustTotalOrderQtyPicked(List<Product> products, int orderID, int orderDataItemQtyPicked)
    {
        for (Product item : products)
        {
            if (item instanceof PickListProduct)
            {
                PickListProduct p = (PickListProduct) item;
                for(OrderDataItem odi : p.getOrderDataList().getList())
                {
                    if(odi.getOrderID() == orderID)
                    {
                        odi.adjustTotalOrderQtyPicked(orderDataItemQtyPicked);
                    }
                }
                for(OrderDataItem odi : p.getOrderDataListToUnpick().getList())
                {
                    if(odi.getOrderID() == orderID)
                    {
                        odi.adjustTotalOrderQtyPicked(orderDataItemQtyPicked);
                    }
                }
            }
        }
    }

    /**
     * Nothing prints when the parent auto-print setting is off. Otherwise the default label type
     * setting chooses between printing every pick and printing only fully picked orders, and any
     * other value prints nothing. Exceptions are logged here, so printing problems never fail the
     * pick.
     */
    private void calculateOrdersToPrint(OrderDataItemList orderDataItemListToPrint)
    {
        try
        {
            if (!AppSettings.isAutoPrintPickListOrderConfirmationLabelsParentSetting())
            {
                ConsoleLogger.infoConsole(getClass(),"AppSettings.isAutoPrintPickListOrderConfirmationLabelsParentSetting == FALSE");
                return;
            }
            if (AppSettings.getDefaultAutoPrintPicklistConfirmationLabels() == PickListOrderConfirmationLabelType.PickListProductOrderConfirmationLabel.getValue())
            {
                printOrdersForEveryPick(orderDataItemListToPrint);
            }
            else if (AppSettings.getDefaultAutoPrintPicklistConfirmationLabels() == PickListOrderConfirmationLabelType.PickListOrderConfirmationLabel.getValue())
            {
                printOrdersIfFullyPicked(orderDataItemListToPrint);
            }
        }
        catch(Exception e)
        {
            Trace.printStackTrace(getClass(), e);
        }
    }

    /**
     * Prints a product confirmation label for every collected item, whether or not its order is
     * complete, after logging each item's product and order quantities.
     */
    private void printOrdersForEveryPick(OrderDataItemList pickedOrderData)
    {
        // The list is copied into an ArrayList before the logging passes below, and this copy is
        // the one handed to the printer.
        ArrayList<OrderDataItem> orderDataItemListToPrint = new ArrayList<>(pickedOrderData.getList());
        ConsoleLogger.infoConsole(getClass(),"printOrdersForEveryPick(orderDataItemListToPrint) java method called");
        ConsoleLogger.infoConsole(getClass(),"orderDataItemListToPrint.size(): " + pickedOrderData.size());

        ConsoleLogger.infoConsole(getClass(),"looping thru orderDataItemListToPrint");
        for(OrderDataItem odi : pickedOrderData.getList())
        {
            ConsoleLogger.infoConsole(getClass(),"\nodi.getProductId(): " + odi.getProductId());
            ConsoleLogger.infoConsole(getClass(),"odi.getQtyPicked(): " + odi.getQtyPicked());
            ConsoleLogger.infoConsole(getClass(),"odi.getQtyRequired(): " + odi.getQtyRequired());
        }

        StringBuilder LOGS = new StringBuilder();
        LOGS.append(
                "printOrdersForEveryPick(pickedOrderData) called\n" +
                        "\n" +
                        "Calculating Orders that were picked for this pick session and should be printed.\n"
        );
        // The logging pass iterates its own LinkedList copy rather than the collected list itself.
        final LinkedList<OrderDataItem> finalOrderDataItemList = new LinkedList<>(pickedOrderData.getList());
        for(OrderDataItem odi : finalOrderDataItemList)
        {
            if(odi != null)
            {
                LOGS.append("\nOrder #");
                LOGS.append(odi.getOrderID());
                LOGS.append("\nProductId: ");
                LOGS.append(odi.getProductId());
                // The child product ID is logged only when it is non-empty.
                if(!odi.getChildProductId().isEmpty())
                {
                    LOGS.append("\nChildProductId: ");
                    LOGS.append(odi.getChildProductId());
                }
                LOGS.append("\n\nProductQtyPicked: ");
                LOGS.append(odi.getQtyPicked());
                LOGS.append("\nProductQtyRequired: ");
                LOGS.append(odi.getQtyRequired());
                LOGS.append("\nTotalOrderQtyPicked: ");
                LOGS.append(odi.getTotalOrderQtyPicked());
                LOGS.append("\nTotalOrderQtyRequired: ");
                LOGS.append(odi.getTotalOrderQtyReq());
            }
        }
        Trace.logAdvanced(getContext(), LOGS.toString(), Trace.LogType.AdvancedLogDebug);
        ConsoleLogger.infoConsole(getClass(),LOGS.toString());

        printPickListOrderConfirmationLabels
        (
            orderDataItemListToPrint,
            PickListOrderConfirmationLabelType.PickListProductOrderConfirmationLabel
        );
    }

    /**
     * Prints order confirmation labels only for items whose order is fully picked, judged by the
     * order-wide totals that adjustTotalOrderQtyPicked maintains.
     */
    private void printOrdersIfFullyPicked(OrderDataItemList pickedOrderData)
    {
        ConsoleLogger.infoConsole(getClass(),"PickList_PickAndTransfer_Bulk_ByName.printOrdersIfFullyPicked(pickedOrderData) java method called");

        if(product == null)
        {
            String errorMessage = "Error @ PickList_PickAndTransfer_Bulk_ByName.printOrdersIfFullyPicked(pickedOrderData):  this.product == null. this.product should be passed into PickList_PickAndTransfer_Bulk_ByName.extras and should be initialized in the Constructor. We did not proceed to be calculating order labels that should be printed!";
            Trace.logErrorAndErrorConsole(getContext(), errorMessage);
            return;
        }

        StringBuilder LOGS = new StringBuilder();
        LOGS.append
        (
            "printOrdersIfFullyPicked(pickedOrderData) called\n" +
            "\n" +
             "Calculating Orders that are FullyPicked and should be printed.\n"
        );
        ConsoleLogger.infoConsole(getClass(),"printOrdersIfFullyPicked(pickedOrderData) called\n" +
                "\n" +
                "Calculating Orders that are FullyPicked and should be printed.\n"
        );

        final List<OrderDataItem> finalOrdersToPrint = new LinkedList<>();
        final LinkedList<OrderDataItem> finalOrderDataItemList = new LinkedList<>(pickedOrderData.getList());
        for(OrderDataItem odi : finalOrderDataItemList)
        {
            if(odi != null)
            {
                LOGS.append("\nOrder #");
                LOGS.append(odi.getOrderID());
                LOGS.append("\nProductId: ");
                LOGS.append(odi.getProductId());

                if(!odi.getChildProductId().isEmpty())
                {
                    LOGS.append("\nChildProductId: ");
                    LOGS.append(odi.getChildProductId());
                }

                // An order counts as complete when its order-wide picked total reaches its
                // required total; e.g. required 5 with 5 picked prints, while 4 picked does not.
                if(odi.getTotalOrderQtyPicked() >= odi.getTotalOrderQtyReq())
                {
                    finalOrdersToPrint.add(odi);
                    LOGS.append("\n\nOrder is FullyPicked!");
                }
                else
                {
                    LOGS.append("\n\nOrder is NOT FullyPicked!");
                }

                LOGS.append("\nTotalOrderQtyPicked: ");
                LOGS.append(odi.getTotalOrderQtyPicked());
                LOGS.append("\nTotalOrderQtyRequired: ");
                LOGS.append(odi.getTotalOrderQtyReq());

                Trace.logInfo(getContext(), "TotalOrderQtyPicked:" + odi.getTotalOrderQtyPicked());
                Trace.logInfo(getContext(), "TotalOrderQtyRequired:" + odi.getTotalOrderQtyReq());
            }
        }

        // When no order is complete, the log is written and an error is recorded, and nothing is
        // sent to the printer.
        if(finalOrdersToPrint.isEmpty())
        {
            LOGS.append("No Orders are yet FullyPicked. We did not print any labels.");
            Trace.logAdvanced(getContext(), LOGS.toString(), Trace.LogType.AdvancedLogDebug);
            ConsoleLogger.infoConsole(getClass(),LOGS.toString());

            final String ERROR_MESSAGE = "PickList_PickAndTransfer_Bulk_ByName.printOrdersIfFullyPicked(pickedOrderData): finalOrdersToPrint is empty. finalOrdersToPrint.size() == 0 so we did not print any labels";
            Trace.logErrorAndErrorConsole(getContext(), ERROR_MESSAGE);
            return;
        }

        printPickListOrderConfirmationLabels(finalOrdersToPrint, PickListOrderConfirmationLabelType.PickListOrderConfirmationLabel);
    }

    private void printPickListOrderConfirmationLabels(List<OrderDataItem> orders, PickListOrderConfirmationLabelType type)
    {
        try
        {
            // Only a NullPointerException is caught here; any other exception propagates to
            // calculateOrdersToPrint, which logs it.
            PrinterManager.getInstance().printPickListOrderConfirmationLabel(orders, type);
        }
        catch(NullPointerException e)
        {
            Trace.printStackTrace(getClass(), getContext(), e);
        }
    }

    private void submitPickToLightScan(final String[] orderIDListArray)
    {
        // Only the first order ID is sent with the scan; e.g. ["12","15"] sends 12, and an empty
        // array sends 0.
        int orderID = orderIDListArray.length > 0 ? ValueParser.parseInt(orderIDListArray[0], 0) : 0;
        ConsoleLogger.infoConsole(getClass(),"submitPickToLightScan called");
        getAccessToken(orderID);
    }

    private void getAccessToken(final int orderID)
    {
        // The token callback feeds submitScan. When the token request fails, the second callback
        // does nothing, so no scan is submitted and no dialog is shown.
        BaseTokenAPICall.getToken(
                (String t) -> submitScan(t, orderID),
                    () -> null);
    }

    /**
     * Submits this.product's SKU and the order ID with the token. The method returns Void only so
     * that a method reference to it fits the token callback.
     */
    private Void submitScan(final String accessToken, final int orderID)
    {
        SubmitBarcodeScanAPICall.submitBarcodeScan(
                accessToken,
                this.product.getSku(),
                orderID,
                    this::handleSubmitScanResponse,
                    (String ErrorMessage) ->
                    {
                        // When the scan is rejected on a pick-to-light screen, the error is shown
                        // and the pick is reversed through unpickOnSortCanceled, using the
                        // reversed request built by getExtrasForUnpicking.
                        if(getContext() instanceof PickListPickToLightActivity)
                        {
                            ToastMaker.error(getContext(), ErrorMessage);
                            HashMap<String, Object> updatedExtras = getExtrasForUnpicking();
                            ((PickListPickToLightActivity)getContext()).unpickOnSortCanceled(updatedExtras);
                        }
                        return null;
                    },
                getContext());
        return null;
    }

    private Void handleSubmitScanResponse(final SortBoxItem sortBoxItem)
    {
        ConsoleLogger.infoConsole(getClass(),"handleSubmitScanResponse called");
        // The scanned sort-box item is stored on the shared pick-to-light singleton before the
        // dialog that relies on it is shown.
        PicklistPickToLightInstance.getInstance().setSortBoxItem(sortBoxItem);

        HashMap<String, Object> updatedExtras = getExtrasForUnpicking();
        updatedExtras.put("SortBoxItem", sortBoxItem);

        // The confirmation dialog is shown whether the sort-box lookup succeeds or fails; only
        // success adds "sortBoxWithItems" to the shared extras map that both lambdas capture.
        GetSortBoxesAPICall.getSortBoxByID
        (
            sortBoxItem.getSortBoxId(),
            (SortBoxWithItems sortBox) -> 
            {
                updatedExtras.put("sortBoxWithItems", sortBox);
                DialogManager.getInstance().show(getContext(), DialogManager.DIALOG_CONFIRM_SKUBLOX_SORT, updatedExtras);
                return null;
            },
            () -> 
            {
                DialogManager.getInstance().show(getContext(), DialogManager.DIALOG_CONFIRM_SKUBLOX_SORT, updatedExtras);
                return null;
            }
        );
        
        return null;
    }

    /**
     * Use this to pass a rebuilt Product and PickProductOrder RequestBody for UnPicking on SortBox Scan Cancel
     */
    private HashMap<String, Object> getExtrasForUnpicking()
    {
        HashMap<String, Object> updatedExtras = new HashMap<>();

        // The cancel flow receives a new request body built from the current one and a new
        // PickListProduct filled via copy(), rather than this.request body and this.product
        // themselves.
        PickListProductBasedBulkRequestBody rb = new PickListProductBasedBulkRequestBody(this.requestBody);
        PickListProduct p = new PickListProduct();
        p.copy(this.product);

        // Every per-order quantity is negated and joined again with commas; e.g. "2,3" becomes
        // "-2,-3" with pickedTotal -5. A non-numeric entry makes Integer.parseInt throw.
        String[] qtyPickedArr = requestBody.getQtyPickedList().split(",");
        StringBuilder qtyPickedNew = new StringBuilder();
        int pickedTotal = 0;
        for(String s : qtyPickedArr)
        {
            int qty = Integer.parseInt(s);
            //this will switch it from a positive to negative number so that we can unpick
            int qtyToPickNew = qty * -1;
            ConsoleLogger.infoConsole(getClass(),"newQty = " + qtyToPickNew);

            if (qtyPickedNew.length() == 0)
            {
                qtyPickedNew.append(qtyToPickNew);
            }
            else
            {
                qtyPickedNew.append(",");
                qtyPickedNew.append(qtyToPickNew);
            }
            pickedTotal += qtyToPickNew;
        }

        String[] orderIdListArr = requestBody.getOrderIdList().split(",");
        String[] qtyPickedArrNew = qtyPickedNew.toString().split(",");
        // The i-th order ID gets the i-th negated quantity as the pending amount on its to-unpick
        // items, so both lists are read by position; e.g. orders "12,15" with "-2,-3" set pending
        // -2 on order 12's items.
        for (int i = 0; i < orderIdListArr.length; i++)
        {
            int orderID = Integer.parseInt(orderIdListArr[i]);
            for(OrderDataItem odi : p.getOrderDataListToUnpick().getAllItems(orderID))
            {
                int qtyPickedNewA = Integer.parseInt(qtyPickedArrNew[i]);
                odi.setQtyPickedPending(qtyPickedNewA);
            }
        }

        rb.setQtyPickedList(qtyPickedNew.toString());

        // The reversed total is used only when it exactly undoes this pick; e.g. qtyPicked 5 with
        // pickedTotal -5 gives -5. Otherwise 0 is set, which parseResponse treats as "use the
        // QtyToPick param".
        if(this.qtyPicked * -1 == pickedTotal)
        {
            rb.setQtyToPick(pickedTotal);
        }
        else
        {
            rb.setQtyToPick(0);
        }

        // The keys match what the constructor reads from extras and what parseResponse reads from
        // params, so the cancel flow can use these entries to build an unpick call.
        updatedExtras.put(KEY_PickListProduct, p);
        updatedExtras.put("RequestBody", rb);
        updatedExtras.put("ExipryDate", this.expiryDate);

        return updatedExtras;
    }

    /**
     * Recomputes how many kit parents are complete from the children on page two: the minimum over
     * child products of qtyPicked / qtyPerKit, using integer division. E.g. 5 picked at 2 per kit
     * gives 2 and 3 picked at 1 per kit gives 3, so the parent gets 2.
     */
    private void updatePageOneParentQtyPicked(PickListKitBasedActivityTwo pageTwo)
    {
        // Integer.MAX_VALUE marks that no kit child product was seen, and the update below is
        // skipped in that case.
        int qtyPicked = Integer.MAX_VALUE;
        for (Product item : pageTwo.getProducts())
        {
            if (item instanceof PickListKitChildProduct)
            {
                PickListKitChildProduct product = (PickListKitChildProduct) item;

                int qtyPerKit = product.getQtyPerKit();
                int qtyForKitParentProduct = product.getQtyPicked() / qtyPerKit;

                // we want to set the lowest value so two or more SKU's don't over promise
                if (qtyForKitParentProduct < qtyPicked)
                {
                    qtyPicked = qtyForKitParentProduct;
                }
            }
        }

        try
        {
            // Page one is updated only when its singleton is populated and at least one child
            // product was found.
            if (PickListKitBasedPageOneInstance.getInstance().isNull() == false && qtyPicked != Integer.MAX_VALUE)
            {
                boolean found = false;
                int originalQtyPickedForParent = 0;
                // find same parent on kitParentProducts!
                for (Product item : PickListKitBasedPageOneInstance.getInstance().getProducts())
                {
                    if (item instanceof PickListKitParentProduct)
                    {
                        PickListKitParentProduct product = (PickListKitParentProduct) item;

                        // The parent is matched by SKU against the static ID of the kit parent
                        // focused on page one.
                        if (product.getSku().equalsIgnoreCase(PickListKitBasedActivityOne.currentFocusedKitParentId))
                        {
                            originalQtyPickedForParent = product.getQtyPicked();
                            // E.g. a parent that was at 1 whose children now allow 2 is set to 2,
                            // and the page total grows by the difference of 1.
                            product.setQtyPicked(qtyPicked);
                            found = true;
                            break;
                        }
                    }
                }
                // The adapter is refreshed whether or not a parent matched; only the total update
                // below depends on the match.
                PickListKitBasedPageOneInstance.getInstance().getAdapter().notifyDataSetChanged();
                // if for some reason it wasn't found, just add to the total
                if (!found)
                {
                    PickListKitBasedPageOneInstance.getInstance().incrementTotalQtyPicked(qtyPicked);
                }
                else
                {
                    // add only the difference from the parent's previous qtyPicked
                    PickListKitBasedPageOneInstance.getInstance().incrementTotalQtyPicked(qtyPicked - originalQtyPickedForParent);
                }
            }
        }
        catch (Exception ex)
        {
            Trace.printStackTrace(this.getClass(), ex);
        }
    }

    @Override
    protected void onCancelled()
    {
        super.onCancelled();

        // The static flag records the cancellation for any code that reads it after this task has
        // been cancelled.
        PickList_PickAndTransfer_Bulk_ByName.wasCancelled = true;
    }

    /**
     * Generates the text to put into the Toast on success
     *
     * @return Toast message
     */
    protected String buildSuccessMessage(String binName, int qtyPicked, String SKU, String replacementProductId)
    {
        StringBuilder builder = new StringBuilder();

        try
        {
            final boolean WAREHOUSE_BIN_ENABLED = CurrentUser.getInstance().isWarehouseBinEnabled();
            final boolean HAS_BIN = binName != null && !binName.isEmpty();
            // A non-empty replacement ID is shown in place of the SKU.
            final String PRODUCT_TEXT = replacementProductId.isEmpty() ? SKU : replacementProductId;

            // Zero is not positive, so it takes the unpick wording; the quantity is always shown
            // as a positive number. The bin text appears only when a bin name is given and
            // warehouse bins are enabled for the user.
            if (qtyPicked > 0)
            {
                builder.append(getContext().getString(R.string.successfully_Picked));
                builder.append(qtyPicked);
                builder.append(getContext().getString(R.string.units_of));
                builder.append(PRODUCT_TEXT);

                if (HAS_BIN && WAREHOUSE_BIN_ENABLED)
                {
                    builder.append(getContext().getString(R.string.from_bin));
                    builder.append(binName);
                    builder.append(getContext().getString(R.string.into_picking_bin));
                }
            }
            else
            {
                builder.append(getContext().getString(R.string.successfully_unpicked));
                builder.append(qtyPicked * -1);
                builder.append(getContext().getString(R.string.units_of));
                builder.append(PRODUCT_TEXT);

                if (HAS_BIN && WAREHOUSE_BIN_ENABLED)
                {
                    builder.append(getContext().getString(R.string.from_picking_bin));
                    builder.append(getContext().getString(R.string.back_into_bin));
                    builder.append(binName);
                }
            }
        }
        catch (Exception ex)
        {
            // On an exception the text built so far is still returned, which can be an empty
            // string.
            Trace.printStackTrace(getClass(), ex);
        }

        return builder.toString();
    }

    private void updateFindMorePickListActivity()
    {
        // The ID from the request body is used when it is set; otherwise the "PickListID" param is
        // used, and with neither it stays 0.
        if(this.picklistID == 0)
        {
            this.picklistID = this.params != null && this.params.containsKey("PickListID")
                    ? getIntParam("PickListID")
                    : 0;
        }
        ConsoleLogger.infoConsole(getClass(), "updateFindMorePickListActivity() called!");

        try
        {
            // Only progress-quantity screens trigger this update, and only when the find-picklist
            // singleton holds data and the ID is positive.
            if(getContext() instanceof IProgressQtyListActivity)
            {
                if(FindPickListInstance.getInstance().isNull())
                {
                    ConsoleLogger.infoConsole(getClass(),"FindPickListInstance.getInstance().isNull()");
                    return;
                }

                ConsoleLogger.infoConsole(getClass(),"!FindPickListInstance.getInstance().isNull()");

                if(this.picklistID > 0)
                {
                    final PickLists_GetList_Item item = FindPickListInstance.getInstance().getItem(this.picklistID);

                    if(item != null)
                    {
                        ConsoleLogger.infoConsole(getClass(),"item != null");

                        // Adds the signed quantity to the summary item's count, e.g. 10 picked
                        // plus 3 gives 13, then recomputes its picked status before the list is
                        // redrawn.
                        item.setQtyPicked(item.getQtyPicked() + this.qtyPicked);
                        item.updatePickListPickedStatus();

                        FindPickListInstance.getInstance().getAdapter().notifyDataSetChanged();

                        ConsoleLogger.infoConsole(getClass(),"updateFindMorePickListActivity() success!");
                    }
                    else
                    {
                        ConsoleLogger.infoConsole(getClass(),"item == null");
                    }
                }
                else
                {
                    ConsoleLogger.infoConsole(getClass(),"pickListID < 0");
                }
            }

        }
        catch (Exception e)
        {
            Trace.printStackTrace(getClass(), e);
        }
    }
}
