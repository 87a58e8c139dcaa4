/*
 * Sends a single pick or unpick of one pick-list product to the server as a SOAP call. When the
 * server answers "true", it updates the client-side model and the open screens to match.
 * doInBackground takes the product and the PickType from the execute arguments, and the base
 * WebService makes the call and passes the result to parseResponse. On success it trims bin
 * suggestions, then handleIPickActivity updates the focused product's picked quantity, lot/expiry
 * records, serials and order data. It then refreshes the shared singletons behind the kit pages,
 * the order-based pages, order details and the find-pick-list screen. A false response, a SOAP
 * fault and an exception each clear the activity's replacement product.
 */
package com.mobile.skustack.webservice.picklist;

import android.content.Context;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.mobile.skustack.ActivityLauncher;
import com.mobile.skustack.AppSettings;
import com.mobile.skustack.R;
import com.mobile.skustack.activities.IProgressQtyListActivity;
import com.mobile.skustack.activities.OrderDetailsActivity;
import com.mobile.skustack.activities.PickListKitBasedActivityOne;
import com.mobile.skustack.activities.PickListKitBasedActivityTwo;
import com.mobile.skustack.activities.PickListOrderBasedActivityPageThree;
import com.mobile.skustack.activities.PickListProductBasedActivity;
import com.mobile.skustack.activities.singletons.FindPickListInstance;
import com.mobile.skustack.activities.singletons.PickListKitBasedPageOneInstance;
import com.mobile.skustack.activities.singletons.PickListKitBasedPageTwoInstance;
import com.mobile.skustack.activities.singletons.PickListOrderBasedModule;
import com.mobile.skustack.activities.singletons.PickListOrderProductsInstance;
import com.mobile.skustack.date.DateTime;
import com.mobile.skustack.dialogs.material.MaterialDialogManager;
import com.mobile.skustack.dialogs.singletons.ProductProgressQtyDialogInstance;
import com.mobile.skustack.enums.PickListOrderConfirmationLabelType;
import com.mobile.skustack.enums.PickType;
import com.mobile.skustack.interfaces.IPickActivity;
import com.mobile.skustack.interfaces.IProductsListActivity;
import com.mobile.skustack.interfaces.IReplaceProductsActivity;
import com.mobile.skustack.interfaces.ISwipeMenuListViewActivity;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.manager.PrinterManager;
import com.mobile.skustack.models.bin.ProductWarehouseBin;
import com.mobile.skustack.models.bin.ProductWarehouseBinLotExpiry;
import com.mobile.skustack.models.order.ExpandableOrderItem;
import com.mobile.skustack.models.order.ProductOrder;
import com.mobile.skustack.models.picklist.PickLists_GetList_Item;
import com.mobile.skustack.models.products.Product;
import com.mobile.skustack.models.products.picklist.OrderDataItem;
import com.mobile.skustack.models.products.picklist.PickListKitChildProduct;
import com.mobile.skustack.models.products.picklist.PickListKitParentProduct;
import com.mobile.skustack.models.products.picklist.PickListOrdersProduct;
import com.mobile.skustack.models.products.picklist.PickListProduct;
import com.mobile.skustack.models.products.picklist.PickListProductOrderDataItem;
import com.mobile.skustack.models.warehousebin.WarehouseBin;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.user.CurrentUser;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.ListViewUtils;
import com.mobile.skustack.utils.StackTraceUtils;
import com.mobile.skustack.utils.TextViewUtils;
import com.mobile.skustack.webservice.WebService;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapPrimitive;

/**
 * Inputs come from three places: the request params (QtyToPick, BinNameOriginal, LotNumber,
 * ExpiryDate, ReplacementProductID), the extras (odi, serials, expiry) and the execute arguments
 * (product, PickType).
 */
public class PickList_PickAndTransfer_Single_ByName extends WebService {

    /**
     * Static, so it is shared by every instance; onCancelled sets it to true and nothing in this
     * class sets it back.
     */
    public static boolean wasCancelled;

    ////////// >> private 'member' fields START ////////////////////////
    private PickListProduct pickListProduct;
    /**
     * Set only from the second execute argument; if that argument is not a PickType it stays null,
     * and then neither the Pick nor the Unpick branch of the page-one update in
     * handleOrderProducts runs.
     */
    private PickType type;
    ////////// >> private 'member' fields END /////////////////////


    ////////// >> Keys START ////////////////////////
    public static final String KEY_PickListProduct = "PickListProduct";
    public static final String KEY_PickType = "PickType";
    /**
     * Extras key for the PickListProductOrderDataItem that handleOrderProducts later passes to
     * calculateOrdersToPrint when labels are printed.
     */
    public static final String KEY_odi = "odi";

    /**
     * Field initializers run right after super(...) returns, so this reads the inherited extras
     * map as the base constructor left it; it is null when the key is absent.
     */
    private final PickListProductOrderDataItem odi = (extras.containsKey(KEY_odi))
            ? (PickListProductOrderDataItem) extras.get(KEY_odi) : null;

    public PickList_PickAndTransfer_Single_ByName(Context context, String SOAP_ACTION, Map<String, Object> params, Map<String, Object> extras) {
        super(context, SOAP_ACTION, params, extras);
        // Only logs the order data item's product id and quantities for debugging; nothing else
        // here depends on it.
        if (odi != null) {
            ConsoleLogger.infoConsole(getClass(), "odi.getProductId(): " + odi.getProductId());
            ConsoleLogger.infoConsole(getClass(), "odi.getQtyPicked(): " + odi.getQtyPicked());
            ConsoleLogger.infoConsole(getClass(), "odi.getQtyRequired(): " + odi.getQtyRequired());
        }
    }

    @Override
    protected void onPreExecute() {
        initLoadingDialog(getContext().getString(R.string.picking_product));
        // The progress dialog is made non-cancelable, both by outside touch and by back, so the
        // user cannot dismiss it while the pick request is in flight.
        MaterialDialogManager.indeterminateProgressDialog.setCanceledOnTouchOutside(false);
        MaterialDialogManager.indeterminateProgressDialog.setCancelable(false);
        super.onPreExecute();
    }

    @Override
    protected Object doInBackground(Object... params) {

        // The first execute argument must be the PickListProduct being picked; parseResponse and
        // handleIPickActivity read its bin suggestions and order data later.
        if (params[0] instanceof PickListProduct) {
            pickListProduct = (PickListProduct) params[0];
        } else {
            ConsoleLogger.errorConsole(getClass(), "Error @ PickList_PickAndTransfer_Replacement_Bulk.donInBackground(params): pickListProduct property was NOT set correctly. It is currently set to a blank product with no value. Check which product you passed into the .execute() method. This is te correct product we need!");
            Trace.logError(getContext(), "Error @ PickList_PickAndTransfer_Replacement_Bulk.donInBackground(params): pickListProduct property was NOT set correctly. It is currently set to a blank product with no value. Check which product you passed into the .execute() method. This is te correct product we need!");
            // Falls back to an empty product so the later steps have an object to work on instead
            // of null; the exception below is thrown and caught at once only to print a stack
            // trace.
            pickListProduct = new PickListProduct();
            try {
                throw new Exception("Error @ PickList_PickAndTransfer_Replacement_Bulk.donInBackground(params): pickListProduct property was NOT set correctly. It is currently set to a blank product with no value. Check which product you passed into the .execute() method. This is te correct product we need!");
            } catch (Exception e) {
                Trace.printStackTrace(getClass(), e);
            }
        }
        // The optional second argument chooses between the Pick and Unpick bookkeeping on
        // order-based page one.
        if (params[1] != null && params[1] instanceof PickType) {
            type = (PickType) params[1];
        }
        // Both fields are set before the base class makes the SOAP call, so they are ready when
        // parseResponse runs.
        return super.doInBackground(params);
    }


    @Override
    protected void parseResponse(Object response) {

        // The loading dialog is dismissed first, whatever the outcome; responses that are not a
        // SoapPrimitive are otherwise ignored.
        dismissLoadingDialog();
        if (response instanceof SoapPrimitive) {
            // The server reports success with the text "true", compared case-insensitively; any
            // other text is treated as a failed pick.
            if (((SoapPrimitive) response).toString().equalsIgnoreCase("true")) {

                ProductProgressQtyDialogInstance.clear();
                int qtyPicked = 0;
                // Defaults to 0 when the param is missing; the value may be negative for an
                // unpick, which the serial handling in handleIPickActivity treats as moving units
                // back.
                if(params != null && params.containsKey("QtyToPick")) {
                     qtyPicked = (Integer) params.get("QtyToPick");
                }

                // Stays empty when no original bin was sent; the success toast then leaves out the
                // bin.
                String originalBinName = "";
                if (params != null && params.containsKey("BinNameOriginal")) {
                    originalBinName = (String) params.get("BinNameOriginal");
                }

                List<ProductWarehouseBin> binSuggestions = pickListProduct.getBinSuggestions();

                // A bin that this pick empties is dropped from the suggestions. For example, a bin
                // with 5 available and a pick of 5 gives 0 and is removed. With a pick of 3 the
                // bin stays, and handleIPickActivity later lowers it to 2.
                for (int i = 0; i < binSuggestions.size(); i++) {

                    if (binSuggestions.get(i).nameEquals(originalBinName))
                        if (binSuggestions.get(i).getQtyAvailable() - (qtyPicked) <= 0) {
                            pickListProduct.getBinSuggestions().remove(i);
                        }
                }

                // handleIPickActivity must run before the kit and order-details refreshes below,
                // because those copy the focused product's qtyPicked, which it updates.
                if(getContext() instanceof IPickActivity) {
                    handleIPickActivity((IPickActivity)getContext(), qtyPicked, originalBinName);
                }

                //deals with the view for page two of kitting. It will update the list of child products so that they look update-to-date.
                    if (!PickListKitBasedPageTwoInstance.getInstance().isNull()) {
                        updatePicklistPageTwo();
                    }

                // clear the replacement product
                if (getContext() instanceof IReplaceProductsActivity) {
                    // After a successful pick the replacement product is cleared, so the next pick
                    // applies to the original product.
                    IReplaceProductsActivity replaceProductsActivity = (IReplaceProductsActivity) getContext();
                    replaceProductsActivity.setReplacementProduct(null);
                }

                // When the screen opened from order details, that list is brought up to date as
                // well.
                if(ActivityLauncher.getInstance().getPreviousActivity() instanceof OrderDetailsActivity) {
                    updateOrderDetailsActivity();
                }

            } else {
                // clear the replacement product
                if (getContext() instanceof IReplaceProductsActivity) {
                    IReplaceProductsActivity replaceProductsActivity = (IReplaceProductsActivity) getContext();
                    replaceProductsActivity.setReplacementProduct(null);
                }

                ToastMaker.error(getContext(), getContext().getString(R.string.picking_error));
                Trace.logError(getContext(), "PickList_PickAndTransfer_Replacement_Bulk response came back FALSE from the webServiceUrl.");
            }
        }
    }

    /**
     * Finds the first suggestion whose name matches and returns true only if more than qtyRequired
     * remains; for example, 5 available and 5 required gives false. It returns false when no name
     * matches.
     */
    private boolean binQtyIsAvail(LinkedList<ProductWarehouseBin> binSuggestions, String originalBinName, int qtyRequired) {
        for (int i = 0, len = binSuggestions.size(); i < len; i++) {
            if (binSuggestions.get(i).nameEquals(originalBinName)) {
                return binSuggestions.get(i).getQtyAvailable() - qtyRequired > 0;
            }
        }
        return false;
    }

    /**
     * Copies the focused product's qtyPicked into the first order-details item whose title equals
     * its SKU, ignoring case. The adapter is refreshed even when the context is not a
     * products-list activity.
     */
    private void updateOrderDetailsActivity(){
        ConsoleLogger.infoConsole(getClass(), "updateOrderDetailsActivity()");
        // The previous activity is cast without a check; the only caller invokes this after
        // confirming it is an OrderDetailsActivity.
        OrderDetailsActivity activity = (OrderDetailsActivity) ActivityLauncher.getInstance().getPreviousActivity();
        if (getContext() instanceof IProductsListActivity) {
            ConsoleLogger.infoConsole(getClass(), "context is instance of...");
            IProductsListActivity productsListActivity = (IProductsListActivity) getContext();
            PickListProduct pickListProduct = (PickListProduct) productsListActivity.getCurrentFocusedProduct();
            for(ExpandableOrderItem i: activity.getListItems()){
                ConsoleLogger.infoConsole(getClass(), "in ExpandableOrderItem loop!");
                if(i.getTitle().equalsIgnoreCase(pickListProduct.getSku())){
                    i.getOrderDetailsOrderItems().setQtyPicked(pickListProduct.getQtyPicked());
                    break;
                }
            }
        }
        activity.getAdapter().notifyDataSetChanged();
    }

    /**
     * Copies the focused product's qtyPicked to the first page-two product with the same SKU,
     * ignoring case, refreshes page two, and then recomputes the parent kit count through
     * updatePicklistPageOne.
     */
    private void updatePicklistPageTwo() {
        if (!PickListKitBasedPageTwoInstance.getInstance().isNull()) {
            PickListKitBasedPageTwoInstance plktwo = PickListKitBasedPageTwoInstance.getInstance();
            if (getContext() instanceof IProductsListActivity) {
                ConsoleLogger.infoConsole(getClass(), "context is instance of...");
                IProductsListActivity productsListActivity = (IProductsListActivity) getContext();
                PickListProduct pickListProduct = (PickListProduct) productsListActivity.getCurrentFocusedProduct();
                for (PickListProduct product : plktwo.getProducts()) {
                    if (product.getSku().equalsIgnoreCase(pickListProduct.getSku())) {
                        product.setQtyPicked(pickListProduct.getQtyPicked());
                        break;
                    }
                }
            }
            PickListKitBasedPageTwoInstance.getInstance().getAdapter().notifyDataSetChanged();
            updatePicklistPageOne();
        } else {
            PickListKitBasedPageTwoInstance.getInstance().getAdapter().notifyDataSetChanged();
            updatePicklistPageOne();
        }
    }

    /**
     * The number of complete kits is the smallest, over all child products on page two, of
     * qtyPicked / qtyPerKit using integer division. For example, child A with 7 picked and 2 per
     * kit gives 3, and child B with 4 picked and 1 per kit gives 4, so 3 kits are complete.
     */
    private void updatePicklistPageOne() {

        if (!PickListKitBasedPageTwoInstance.getInstance().isNull()) {
            ConsoleLogger.infoConsole(getClass(), "came into picklistpagetwomethod");
            int smallest = Integer.MAX_VALUE;

            for (Product parent : PickListKitBasedPageTwoInstance.getInstance().getProducts()) {
                if (parent instanceof PickListKitChildProduct) {
                    ConsoleLogger.infoConsole(getClass(), "came into plkcp");
                    PickListKitChildProduct plkcp = (PickListKitChildProduct) parent;
                    int qtyPerKit = plkcp.getQtyPerKit();
                    int kitqtypicked = plkcp.getQtyPicked() / qtyPerKit;
                    ConsoleLogger.infoConsole(getClass(), "the qty of products on kitqtypicked " + smallest);
                    // Keeps the running minimum; the child with the fewest complete kits limits
                    // the total.
                    if (kitqtypicked < smallest) {
                        ConsoleLogger.infoConsole(getClass(), "the qty of products on kitqtypicked " + kitqtypicked);
                        smallest = kitqtypicked;
                    }
                }
            }
            try {
                // A MAX_VALUE result means no kit child products were found, and page one is then
                // left unchanged.
                if (!PickListKitBasedPageOneInstance.getInstance().isNull() && smallest != Integer.MAX_VALUE) {
                    int oldQty=0;
                    for(Product parent : PickListKitBasedPageOneInstance.getInstance().getProducts()) {
                        if (parent instanceof PickListKitParentProduct) {
                            PickListKitParentProduct to = (PickListKitParentProduct) parent;
                            // Only the kit parent currently focused on page one, matched by SKU
                            // against the static id, receives the new count.
                            if (to.getSku().equalsIgnoreCase(PickListKitBasedActivityOne.currentFocusedKitParentId)) {
                                oldQty=to.getQtyPicked();
                                to.setQtyPicked(smallest);
                                break;
                            }
                        }
                    }
                    PickListKitBasedPageOneInstance.getInstance().getAdapter().notifyDataSetChanged();
                    // The page total grows by the difference only; for example, an old count of 2
                    // and a new count of 3 adds 1, so repeated recalculations do not double-count.
                    PickListKitBasedPageOneInstance.getInstance().incrementTotalQtyPicked(smallest - oldQty);
                }
            } catch (Exception e) {
                Trace.printStackTrace(getClass(), e);
            }
        }
    }

    /**
     * Adds this pick's quantity to the matching pick list on the find-pick-list screen. It returns
     * early when the context is not a progress-qty list, when that screen's singleton is empty,
     * when there is no pick list id, or when the item is not found.
     */
    private void updateFindMorePickListActivity(int qtyPicked) {
        ConsoleLogger.infoConsole(getClass(), "updateFindMorePickListActivity() called!");
        try {
            if (getContext() instanceof IProgressQtyListActivity) {

                if (FindPickListInstance.getInstance().isNull()) {
                    ConsoleLogger.infoConsole(getClass(), "FindPickListInstance.getInstance().isNull()");
                    return;
                }
                ConsoleLogger.infoConsole(getClass(), "!FindPickListInstance.getInstance().isNull()");

                long pickListID = PickListOrderBasedModule.getInstance().getPickListID();
                // An id of zero or less means no order-based pick list is loaded.
                if (pickListID <= 0) {
                    ConsoleLogger.infoConsole(getClass(), "pickListID < 0");
                    return;
                }

                // The long id is narrowed to int for the lookup.
                PickLists_GetList_Item pickListItem = FindPickListInstance.getInstance().getItem((int) pickListID);
                if (pickListItem == null) {
                    ConsoleLogger.infoConsole(getClass(), "item == null");
                    return;
                }
                ConsoleLogger.infoConsole(getClass(), "item != null");

                int oldPicked = pickListItem.getQtyPicked();
                // Adding a negative unpick quantity lowers the count; the status is recalculated
                // after the count changes so that it matches the new value.
                pickListItem.setQtyPicked(oldPicked + qtyPicked);
                pickListItem.updatePickListPickedStatus();

                FindPickListInstance.getInstance().getAdapter().notifyDataSetChanged();

                ConsoleLogger.infoConsole(getClass(), "updateFindMorePickListActivity() success!");
            }
        } catch (Exception e) {
            Trace.printStackTrace(getClass(), e);
        }
    }



    /**
     * Updates the focused product (qty picked, lot/expiry records, list selection, serials),
     * the bin suggestions and the order data after a successful pick or unpick.
     */
    @SuppressWarnings("unchecked")
    private void handleIPickActivity(IPickActivity iPickActivity, int qtyToMove, String originalBinName) {
        // The quantity is added to the focused product from the activity, while bin suggestions
        // and order data come from this.pickListProduct; both receive updates below.
        ConsoleLogger.infoConsole(getClass(), "handleIPickActivity()");

        // In practice this holds a product from doInBackground, which sets a blank one as a
        // fallback; the check stops a run without one before any update is made.
        if (this.pickListProduct == null) {
            Trace.logError(getContext(), "Error @ Line " + Trace.getLineNumberAsString() + ", " + "PickList_PickAndTransfer_Single_ByName(IPickActivity iPickActivity, int qtyToMove, String originalBinName):  pickListProduct == null. We should be passing the pickListProduct into the WebService's doInBackground params. Then on response we need to update this pickListProduct and notify the adapter to update to ListView.");
            return;
        }
        try {
            if (getContext() instanceof IProductsListActivity) {

                IProductsListActivity productsListActivity = (IProductsListActivity) getContext();
                Product focusedProduct = productsListActivity.getCurrentFocusedProduct();

                if (focusedProduct != null && focusedProduct instanceof PickListProduct) {
                    PickListProduct plp = (PickListProduct) focusedProduct;

                    // Adds qtyToMove, so a pick of 3 on 2 already picked gives 5, and a negative
                    // unpick lowers the count.
                    plp.setQtyPicked(plp.getQtyPicked() + qtyToMove);

                    // move the lot/expiry qty from the original bin to the picking bin
                    String lotNumber = getStringParam("LotNumber");
                    String expiryDate = getStringParam("ExpiryDate");
                    WarehouseBin pickingBin = CurrentUser.getInstance().getPickingBin();
                    // Lot and expiry tracking applies only when an ExpiryDate param was sent.
                    // Records match on lot, on the expiry formatted by toStringForVB_NET, and on
                    // bin name, all ignoring case.
                    if (expiryDate != null) {
                        ConsoleLogger.infoConsole(getClass(), "plp.getLotExpirys.size(): " + plp.getLotExpirys().size());
                        boolean appliedToRecord = false;
                        // The first pass takes the quantity out of the source bin's record and
                        // removes the record when it reaches exactly 0. For example, lot L in bin
                        // A goes from 5 to 2 on a pick of 3.
                        for (int i = 0; i < plp.getLotExpirys().size(); i++) {
                            ProductWarehouseBinLotExpiry entry = plp.getLotExpirys().get(i);
                            if (entry.getLotNumber().equalsIgnoreCase(lotNumber)
                                    && entry.getExpiryDate().toStringForVB_NET().equalsIgnoreCase(expiryDate)
                                    && entry.getBinName().equalsIgnoreCase(originalBinName)) {
                                entry.setQtyAvailable(entry.getQtyAvailable() - qtyToMove);
                                appliedToRecord = true;
                                if (entry.getQtyAvailable() == 0) {
                                    plp.getLotExpirys().remove(entry);
                                }
                                break;
                            }
                        }
                        // When the source bin has no matching record, one is added with bin id 0
                        // and the absolute quantity; for example, an unpick of -3 records 3.
                        if (!appliedToRecord) {
                            ProductWarehouseBinLotExpiry pwble = new ProductWarehouseBinLotExpiry(
                                    plp.getSku(),
                                    plp.getUPC(),
                                    0,
                                    originalBinName,
                                    CurrentUser.getInstance().getWarehouseID(),
                                    (DateTime) getExtra("expiry", new DateTime()),
                                    lotNumber,
                                    (qtyToMove > 0) ? qtyToMove : qtyToMove * -1
                            );
                            plp.getLotExpirys().add(pwble);
                            appliedToRecord = true;
                        }

                        // The flag is reset so that the second pass can tell whether the
                        // picking-bin record exists.
                        appliedToRecord = false;
                        // The second pass puts the quantity into the current user's picking bin.
                        // For example, a pick of 3 raises its lot L record by 3, and an unpick of
                        // -3 that brings it to 0 removes it.
                        for (int i = 0; i < plp.getLotExpirys().size(); i++) {
                            ProductWarehouseBinLotExpiry entry = plp.getLotExpirys().get(i);
                            if (entry.getLotNumber().equalsIgnoreCase(lotNumber)
                                    && entry.getExpiryDate().toStringForVB_NET().equalsIgnoreCase(expiryDate)
                                    && entry.getBinName().equalsIgnoreCase(pickingBin.getBinName())) {
                                entry.setQtyAvailable(entry.getQtyAvailable() + qtyToMove);
                                appliedToRecord = true;
                                if (entry.getQtyAvailable() == 0) {
                                    plp.getLotExpirys().remove(entry);
                                }
                                break;
                            }
                        }
                        // When the picking bin has no matching record, one is created with the
                        // picking bin's id, name and warehouse and the signed qtyToMove.
                        if (!appliedToRecord) {
                            ProductWarehouseBinLotExpiry pwble = new ProductWarehouseBinLotExpiry(
                                    plp.getSku(),
                                    plp.getUPC(),
                                    pickingBin.getBinID(),
                                    pickingBin.getBinName(),
                                    pickingBin.getWarehouseID(),
                                    (DateTime) getExtra("expiry", new DateTime()),
                                    lotNumber,
                                    qtyToMove
                            );
                            plp.getLotExpirys().add(pwble);
                            appliedToRecord = true;
                        }

                    }


                    // Scrolls the list to the focused product's row, highlights it and refreshes
                    // the list.
                    if (getContext() instanceof ISwipeMenuListViewActivity) {
                        ISwipeMenuListViewActivity swipeMenuListViewActivity = (ISwipeMenuListViewActivity) getContext();

                        SwipeMenuListView listView = swipeMenuListViewActivity.getListView();
                        int position = -1;
                        for (int i = 0; i < productsListActivity.getProducts().size(); i++) {

                            Product product = productsListActivity.getProducts().get(i);
                            if (plp.skuEquals(product.getSku())) {
                                // On order-based page three the same SKU can appear once per order
                                // item, so the order item id must also match; elsewhere the first
                                // SKU match is used.
                                if (iPickActivity instanceof PickListOrderBasedActivityPageThree && product instanceof PickListProduct) {
                                    PickListProduct p = (PickListProduct) product;
                                    if (plp.getOrderItemID() == p.getOrderItemID()) {
                                        // same product and same order item
                                        position = i;
                                        break;
                                    }
                                } else {
                                    // same product
                                    position = i;
                                    break;
                                }
                            }

                        }
                        // When no row matches, position stays -1 and no selection is made.
                        if (position > -1) {
                            ListViewUtils.setSelection(listView, position);
                        }

                        productsListActivity.highlightRow(focusedProduct);

                        swipeMenuListViewActivity.getAdapter().notifyDataSetChanged();
                    }

                    // move the serials between the valid list and the picked list
                    try {

                        // The serials for this pick come from the extras, not from the request
                        // params.
                        List<String> txtSerials = (List<String>) this.extras.get("serials");

                        // A positive quantity is a pick: each serial leaves the valid list and
                        // joins the picked list. Otherwise the move is reversed, returning the
                        // serials to the valid list.
                        if (qtyToMove > 0) {
                            // remove from valid list, add to final list
                            for (String txtSerial : txtSerials) {
                                plp.getValidSerials().remove(txtSerial);
                                plp.getSerials().add(txtSerial);
                            }
                        } else {
                            // remove from final list, add to valid list
                            for (String txtSerial : txtSerials) {
                                plp.getValidSerials().add(txtSerial);
                                plp.getSerials().remove(txtSerial);
                            }
                        }

                    } catch (Exception e) {
                        Trace.printStackTrace(getClass(), e, "Error while trying to remove the serialsPicked from plp.getValidSerials()");
                        toastWarning(getContext().getString(R.string.error_check_log));
                    }

                    // Records the replacement product id, or an empty string when no replacement
                    // was used.
                    plp.setReplacedProductID(params.containsKey("ReplacementProductID") ? (String) params.get("ReplacementProductID") : "");
                }
            }
        } catch (Exception e) {
            Trace.logErrorWithMethodName(getContext(), "An error occurred client side while parsing data from the response. StackTrace below", new Object() {
            });
            Trace.printStackTrace(getClass(), e);
            toastWarning(getContext().getString(R.string.error_check_log));
        }

        // Lowers the first suggestion whose name equals the trimmed original bin name. A bin that
        // parseResponse already removed for reaching 0 is no longer found here.
        for (ProductWarehouseBin pwb : pickListProduct.getBinSuggestions()) {
            if (pwb.getBinName().equalsIgnoreCase(originalBinName.trim())) {
                pwb.setQtyAvailable(pwb.getQtyAvailable() - qtyToMove);
                break;
            }
        }

        // The success message names the quantity, then the replacement product id if one was given
        // or else the SKU, and then the bin when its name is known.
        StringBuilder sb = new StringBuilder();
        sb.append(getContext().getString(R.string.successfully_Picked));
        sb.append(qtyToMove);
        sb.append(getContext().getString(R.string.units_of));
        String replacementProductID = params.containsKey("ReplacementProductID") ? (String) params.get("ReplacementProductID") : "";
        sb.append(replacementProductID.isEmpty() ? pickListProduct.getSku(): replacementProductID);
        if (!originalBinName.isEmpty()) {
            sb.append(getContext().getString(R.string.from_bin));
            sb.append(originalBinName);
        }
        ToastMaker.success(getContext(), sb.toString());
        Trace.logResponse(getContext(), sb.toString());

        // Order data is updated according to the concrete screen. Order-based page three uses the
        // page singletons; the product-based and kit page-two screens adjust the first order data
        // item directly.
        if (getContext() instanceof PickListOrderBasedActivityPageThree) {
            handleOrderProducts((PickListOrderBasedActivityPageThree) getContext(), qtyToMove);

        } else if (getContext() instanceof PickListProductBasedActivity || getContext() instanceof PickListKitBasedActivityTwo) {
            // adjust the first order data item
            try {
                OrderDataItem odi = pickListProduct.getOrderDataList().getItemByIndex(0);

                // qtyRequired is read before the adjustment so that the comparison below checks
                // the item's required total. For example, required 4 with 1 picked, adjusted by 3,
                // reaches 4 and is moved.
                int qtyRequired = odi.getQtyRequired();
                odi.adjustQtyPicked(qtyToMove);

                // If this adjustment leaves that item fully picked, it is moved to the list of
                // items available to unpick.
                if (odi.getQtyPicked() == qtyRequired) {
                    // The fully picked item leaves the pick list of order data and joins the
                    // unpick list, so the next pick goes to the following order.
                    pickListProduct.getOrderDataList().remove(odi);
                    pickListProduct.getOrderDataListToUnpick().add(odi);
                }
            } catch (Exception e) {
                Trace.printStackTrace(getClass(), e);
                ToastMaker.genericErrorCheckLogFiles(getContext());
            }

        }

        // The activity's running total is updated last, after every branch, even when a step above
        // failed and was logged.
        iPickActivity.incrementTotalPickedCount(qtyToMove);
    }


    /**
     * Order-based bookkeeping runs in three steps: page one's count of picked orders for the
     * product, then page two's order and total quantities, then label printing and the
     * find-pick-list screen. Step 1 must come before step 2, because the Unpick check reads the
     * order's totals before step 2 changes them.
     */
    private void handleOrderProducts(PickListOrderBasedActivityPageThree activityThree, int qtyToMove) {
        ConsoleLogger.infoConsole(getClass(), "handleOrderProducts called");

        // ********* 1 *********************************************************//
        // page one: update the count of the product's picked orders

        String productId = (pickListProduct.getSku());
        if (PickListOrderBasedModule.getInstance() != null) {
            if (PickListOrderBasedModule.getInstance().getPageOneInstance() != null) {
                if (PickListOrderBasedModule.getInstance().getPageOneInstance().getPickListID() > 0) {
                    try {

                        PickListOrdersProduct plp = PickListOrderBasedModule.getInstance().getPageOneInstance().getResponse().getProduct(productId);
                        // For a pick, the picked and required quantities are summed over every
                        // page-three row with this SKU. For example, rows at 2 of 2 and 1 of 1
                        // give 3 equal to 3, so one more order counts as picked for this product.
                        if (type == PickType.Pick) {
                            List<PickListProduct> plps = PickListOrderBasedModule.getInstance().getPageThreeInstance().getProducts();
                            int qtyPicked = 0;
                            int qtyReq = 0;
                            for (PickListProduct product : plps) {
                                if (product.getSku().equalsIgnoreCase(productId)) {
                                    qtyPicked += product.getQtyPicked();
                                    qtyReq += product.getQtyRequired();
                                }
                            }
                            if (qtyPicked == qtyReq) {
                                // we are fullyPicked
                                plp.adjustProductOrdersPicked(1);
                            }
                        } else if (type == PickType.Unpick) {
                            // decrement if the order was fully picked before this unpick
                            ConsoleLogger.infoConsole(getClass(), "UNPICK!");
                            int orderID = PickListOrderProductsInstance.getInstance().getResponse().getOrderID();
                            ProductOrder ipo = PickListOrderBasedModule.getInstance().getPageTwoInstance().getOrder(orderID);
                            if (ipo.getOrderQtyPicked() == ipo.getOrderQtyReq()) {
                                ConsoleLogger.infoConsole(getClass(), "page1 was previously fully picked!");
                                plp.adjustProductOrdersPicked(-1);
                            }
                        }

                        PickListOrderBasedModule.getInstance().getPageOneInstance().getAdapter().notifyDataSetChanged();

                    } catch (NullPointerException nullPointerException) {
                        nullPointerException.printStackTrace();
                        String error = StackTraceUtils.getStackTraceString(nullPointerException);
                        String errorMsg = "NullPointerException thrown. Could not get PickListOrdersProduct from the" +
                                " PickListOrderBasedInstance.response.products. The product was null because we did not find a matching sku in that response's array"
                                + "\n" + error;
                        Trace.logError(getContext(), errorMsg);
                    }
                }
            }
        }


        // ********* 2 *********************************************************//
        // page two: update the order's picked quantities and the total picked view
        if (PickListOrderBasedModule.getInstance() != null) {
            if (PickListOrderBasedModule.getInstance().getPageTwoInstance() != null) {
                if (PickListOrderBasedModule.getInstance().getPageTwoInstance().getPickListID() > 0) {
                    try {

                        // 1. get order
                        int orderId = PickListOrderProductsInstance.getInstance().getResponse().getOrderID();

                        ProductOrder order =
                                PickListOrderBasedModule
                                        .getInstance()
                                        .getPageTwoInstance()
                                        .getOrder(orderId);

                        // The order total is raised only when page two holds this order.
                        if (order != null) {
                            order.incrementOrderQtyPicked(qtyToMove);
                        }

                        // The per-product quantity is raised only when the product shown on page
                        // two is this SKU.
                        if (productId.equalsIgnoreCase(PickListOrderBasedModule.getInstance().getPageTwoInstance().getResponseProductID())) {
                            // 2. incrementProductQtyPicked
                            order.incrementProductQtyPicked(qtyToMove);
                        }

                        PickListOrderBasedModule.getInstance().getPageTwoInstance().getAdapter().notifyDataSetChanged();


                        // MAX_VALUE is the fallback when the total view holds no number; in that
                        // case the text is left as it is.
                        int qtyPicked = TextViewUtils.getIntValueFromTextView(PickListOrderBasedModule.getInstance().getPageTwoInstance().getTotalPickedView(), Integer.MAX_VALUE);
                        if (qtyPicked != Integer.MAX_VALUE) {
                            // only update when the view held a number
                            PickListOrderBasedModule.getInstance().getPageTwoInstance().getTotalPickedView().setText(String.valueOf(qtyPicked + qtyToMove));
                        }

                        ConsoleLogger.infoConsole(getClass(), "ProductOrder.incrementQtyPicked called");

                    } catch (NullPointerException nullPointerException) {
                        nullPointerException.printStackTrace();
                        String error = StackTraceUtils.getStackTraceString(nullPointerException);
                        String errorMsg = "NullPointerException thrown. Could not get ProductOrder from the" +
                                " PickListProductOrdersInstance.response.orders. The order was null because we did not find a matching order id in that" +
                                " response's array. This can be an error, or it can mean the user search directly for an order id and skipped screen 1 and 2." + "\n" + error;
                        Trace.logError(getContext(), errorMsg);
                    }
                }
            }
        }


        // ********* 3 *********************************************************//
        // print order labels and update the find pick list screen
        if (qtyToMove > 0)
            calculateOrdersToPrint(odi, qtyToMove);
        updateFindMorePickListActivity(qtyToMove);
    }


    @Override
    protected void onCancelled() {
        super.onCancelled();
        // Records the cancellation in the shared static flag after the base class handles it.
        wasCancelled = true;
    }


    /**
     * Updates the picked quantities of the order data item and prints confirmation labels
     * according to the auto print settings.
     */
    private void calculateOrdersToPrint(OrderDataItem odi, int qtyToMove) {
        try {

            odi.setQtyPicked(qtyToMove);
            odi.setTotalOrderQtyPicked(odi.getTotalOrderQtyPicked() + qtyToMove);

            // Nothing is printed when the auto-print parent setting is off; the setting's value
            // then chooses between a label for every pick and a label only for fully picked
            // orders.
            if (AppSettings.isAutoPrintPickListOrderConfirmationLabelsParentSetting()) {
                if (AppSettings.getDefaultAutoPrintPicklistConfirmationLabels() == PickListOrderConfirmationLabelType.PickListProductOrderConfirmationLabel.getValue()) {
                    printOrdersForEveryPick(odi);
                } else if (AppSettings.getDefaultAutoPrintPicklistConfirmationLabels() == PickListOrderConfirmationLabelType.PickListOrderConfirmationLabel.getValue()) {
                    printOrdersIfFullyPicked(odi);
                }
            } else {
                ConsoleLogger.infoConsole(getClass(), "AppSettings.isAutoPrintPickListOrderConfirmationLabelsParentSetting == FALSE");
            }
        } catch (Exception e) {
            Trace.printStackTrace(getClass(), e);
        }
    }

    /**
     * Wraps the single item in a list, logs its quantities, and always prints a product order
     * confirmation label.
     */
    private void printOrdersForEveryPick(OrderDataItem odi) {
        List<OrderDataItem> odis = new ArrayList<>();
        odis.add(odi);

        ConsoleLogger.infoConsole(getClass(), "printOrdersForEveryPick(odi) java method called");
        ConsoleLogger.infoConsole(getClass(), "\nodi.getProductId(): " + odi.getProductId());
        ConsoleLogger.infoConsole(getClass(), "odi.getQtyPicked(): " + odi.getQtyPicked());
        ConsoleLogger.infoConsole(getClass(), "odi.getQtyRequired(): " + odi.getQtyRequired());

        StringBuilder sb = new StringBuilder();
        sb.append("printOrdersForEveryPick(odi) called\n\n");
        sb.append("Calculating Orders that were picked for this pick session and should be printed.\n");

        if (odi != null) {
            sb.append("\n");
            sb.append("Order #");
            sb.append(odi.getOrderID());
            sb.append("\n");
            sb.append("ProductId: ").append(odi.getProductId());
            if (!odi.getChildProductId().isEmpty()) {
                sb.append("\n");
                sb.append("ChildProductId: ").append(odi.getChildProductId());
            }


            sb.append("\n");
            sb.append("\n");
            sb.append("ProductQtyPicked: ").append(odi.getQtyPicked());
            sb.append("\n");
            sb.append("ProductQtyRequired: ").append(odi.getQtyRequired());



            sb.append("\n");
            sb.append("TotalOrderQtyPicked: ").append(odi.getTotalOrderQtyPicked());
            sb.append("\n");
            sb.append("TotalOrderQtyRequired: ").append(odi.getTotalOrderQtyReq());
        }

        Trace.logAdvanced(getContext(), sb.toString(), Trace.LogType.AdvancedLogDebug);
        ConsoleLogger.infoConsole(getClass(), sb.toString());

        printPickListOrderConfirmationLabels(odis, PickListOrderConfirmationLabelType.PickListProductOrderConfirmationLabel);
    }

    /**
     * Prints an order confirmation label only once the order's running total reaches its required
     * total. For example, 5 of 5 prints, while 4 of 5 logs and returns.
     */
    private void printOrdersIfFullyPicked(OrderDataItem odi) {
        ConsoleLogger.infoConsole(getClass(), "PickList_PickAndTransfer_Single_ByName.printOrdersIfFullyPicked(odi) java method called");

        if (this.pickListProduct == null) {
            Trace.logErrorAndErrorConsole(getContext(), "Error @ PickList_PickAndTransfer_Single_ByName.printOrdersIfFullyPicked(odi):  this.pickListProduct == null. this.pickListProduct should be passed into PickList_PickAndTransfer_Single_ByName.extras and should be initialized in the Constructor. We did not proceed to be calculating order labels that should be printed!");
            return;
        }

        StringBuilder sb = new StringBuilder();
        sb.append("printOrdersIfFullyPicked(odi) called\n\n");
        sb.append("Calculating Orders that are FullyPicked and should be printed.\n");
        ConsoleLogger.infoConsole(getClass(), sb.toString());

        // At most one order is added here, since only the passed item is checked.
        List<OrderDataItem> finalOrdersToPrint = new LinkedList<>();


        if (odi != null) {
            sb.append("\n");
            sb.append("Order #");
            sb.append(odi.getOrderID());
            sb.append("\n");
            sb.append("ProductId: ").append(odi.getProductId());
            if (!odi.getChildProductId().isEmpty()) {
                sb.append("\n");
                sb.append("ChildProductId: ").append(odi.getChildProductId());
            }

            if (odi.getTotalOrderQtyPicked() >= odi.getTotalOrderQtyReq()) {
                finalOrdersToPrint.add(odi);
                sb.append("\n\nOrder is FullyPicked!");
            } else {
                sb.append("\n\nOrder is NOT FullyPicked!");
            }

            sb.append("\n");
            sb.append("TotalOrderQtyPicked: ").append(odi.getTotalOrderQtyPicked());
            sb.append("\n");
            sb.append("TotalOrderQtyRequired: ").append(odi.getTotalOrderQtyReq());
        }

        if (finalOrdersToPrint.isEmpty()) {
            sb.append("No Orders are yet FullyPicked. We did not print any labels.");
            Trace.logAdvanced(getContext(), sb.toString(), Trace.LogType.AdvancedLogDebug);
            ConsoleLogger.infoConsole(getClass(), sb.toString());
            Trace.logErrorAndErrorConsole(getContext(), "PickList_PickAndTransfer_Single_ByName.printOrdersIfFullyPicked(pickedOrderData): finalOrdersToPrint is empty. finalOrdersToPrint.size() == 0 so we did not print any labels");
            return;
        }

        printPickListOrderConfirmationLabels(finalOrdersToPrint, PickListOrderConfirmationLabelType.PickListOrderConfirmationLabel);

    }


    /**
     * The printer call is wrapped so that a NullPointerException from the printer manager is
     * logged and does not end the pick handling.
     */
    private void printPickListOrderConfirmationLabels(List<OrderDataItem> finalOrdersToPrint, PickListOrderConfirmationLabelType pickListOrderConfirmationLabelType) {
        try {
            PrinterManager.getInstance().printPickListOrderConfirmationLabel(finalOrdersToPrint, pickListOrderConfirmationLabelType);
        } catch (NullPointerException e) {
            Trace.printStackTrace(getClass(), getContext(), e);
        }
    }


    @Override
    protected void parseSoapFault(SoapFault soapFault) {
        // The base class handles the fault first; the replacement product is then cleared, so a
        // retry starts from the original product.
        super.parseSoapFault(soapFault);
        // clear the replacement product
        if (getContext() instanceof IReplaceProductsActivity) {
            IReplaceProductsActivity replaceProductsActivity = (IReplaceProductsActivity) getContext();
            replaceProductsActivity.setReplacementProduct(null);
        }
    }

    @Override
    protected void parseException(Exception e) {
        // The base class's pick-specific handling runs first; the replacement product is then
        // cleared, as in the other failure paths.
        parseExceptionForPick(e);
        // clear the replacement product
        if (getContext() instanceof IReplaceProductsActivity) {
            IReplaceProductsActivity replaceProductsActivity = (IReplaceProductsActivity) getContext();
            replaceProductsActivity.setReplacementProduct(null);
        }
    }
}
