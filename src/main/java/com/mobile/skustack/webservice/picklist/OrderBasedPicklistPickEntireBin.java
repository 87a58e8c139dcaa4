/*
 * Calls "OrderBasedPicklist_PickEntireBin" to pick the whole bin named by the "BinNameToPick"
 * parameter, then makes local in-memory state match the pick. parseResponse turns each child of
 * the SOAP reply into a ProductWarehouseBin in pickedProducts. When the context is the page-three
 * picking screen, it adds each picked quantity to matching PickListProduct rows, drops bin
 * suggestions the pick empties, and moves lot-expiry quantities from that bin to the user's
 * picking bin. It then updates the page-two and page-one singletons and the find-picklist list,
 * may print confirmation labels, and refreshes the order details screen when that was the previous
 * activity. pickedProducts and totalUnitsPicked carry the results between these steps, so the
 * follow-up methods only work after the product loop has filled them.
 */
package com.mobile.skustack.webservice.picklist;

import android.content.Context;

import com.mobile.skustack.ActivityLauncher;
import com.mobile.skustack.AppSettings;
import com.mobile.skustack.R;
import com.mobile.skustack.activities.IProgressQtyListActivity;
import com.mobile.skustack.activities.OrderDetailsActivity;
import com.mobile.skustack.activities.PickListOrderBasedActivityPageThree;
import com.mobile.skustack.activities.singletons.FindPickListInstance;
import com.mobile.skustack.activities.singletons.PickListOrderBasedModule;
import com.mobile.skustack.activities.singletons.PickListOrderProductsInstance;
import com.mobile.skustack.date.DateTime;
import com.mobile.skustack.dialogs.material.MaterialDialogManager;
import com.mobile.skustack.dialogs.singletons.ProductProgressQtyDialogInstance;
import com.mobile.skustack.enums.PickListOrderConfirmationLabelType;
import com.mobile.skustack.interfaces.IProductsListActivity;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.manager.BluetoothPrinterManager;
import com.mobile.skustack.models.bin.ProductWarehouseBin;
import com.mobile.skustack.models.bin.ProductWarehouseBinLotExpiry;
import com.mobile.skustack.models.order.ExpandableOrderItem;
import com.mobile.skustack.models.order.OrderDetailsOrderItems;
import com.mobile.skustack.models.order.ProductOrder;
import com.mobile.skustack.models.picklist.PickLists_GetList_Item;
import com.mobile.skustack.models.products.Product;
import com.mobile.skustack.models.products.picklist.OrderDataItem;
import com.mobile.skustack.models.products.picklist.PickListOrdersProduct;
import com.mobile.skustack.models.products.picklist.PickListProduct;
import com.mobile.skustack.models.warehousebin.WarehouseBin;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.user.CurrentUser;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.StackTraceUtils;
import com.mobile.skustack.utils.TextViewUtils;
import com.mobile.skustack.webservice.WebService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;

public class OrderBasedPicklistPickEntireBin extends WebService {

    /**
     * Appended to in parseResponse and read by updateOrderDetailsActivity and
     * updateOrderBasedPicklistModule, which add each entry's full bin quantity.
     */
    ArrayList<ProductWarehouseBin> pickedProducts = new ArrayList<>();
    /**
     * Sum of the capped quantities added to products. It is reset before the product loop and used
     * for total progress and for the find-picklist item.
     */
    int totalUnitsPicked = 0;

    public OrderBasedPicklistPickEntireBin(Context context,
                                           Map<String, Object> params, Map<String, Object> extras) {
        super(context,
                "OrderBasedPicklist_PickEntireBin",
                params,
                extras);
    }

    public OrderBasedPicklistPickEntireBin(Context context,
                                           Map<String, Object> params) {
        // No extras are supplied, so there is no "expiry" extra and each lot keeps its own expiry
        // date.
        this(context, params, new HashMap<String, Object>());
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // The dialog is made non-cancellable so the user cannot leave while the bin pick is in
        // progress.
        initLoadingDialog(getContext().getString(R.string.picking_entire_bin));
        MaterialDialogManager.indeterminateProgressDialog
                .setCanceledOnTouchOutside(false);
        MaterialDialogManager.indeterminateProgressDialog.setCancelable(false);
    }


    @Override
    protected void parseResponse(Object response) {
        // The loading dialog is closed before anything else, whatever shape the reply has.
        dismissLoadingDialog();

        if (response instanceof SoapObject) {
            SoapObject so = (SoapObject) response;
            for (int i = 0; i < so.getPropertyCount(); i++) {
                SoapObject soap = (SoapObject) so.getProperty(i);
                pickedProducts.add(new ProductWarehouseBin(soap));
            }
            // The bin name from the request parameters is what bin suggestions and lot-expiry
            // entries are matched against.
            final String binName =
                    getStringParam("BinNameToPick");
            totalUnitsPicked = 0;
            try {
                // Clears the progress-quantity dialog singleton before the product quantities
                // change.
                ProductProgressQtyDialogInstance.clear();

                // With any other context only pickedProducts is filled; there is no product
                // update, toast, module refresh or label printing.
                if (getContext() instanceof PickListOrderBasedActivityPageThree) {
                    PickListOrderBasedActivityPageThree activity = (PickListOrderBasedActivityPageThree) getContext();
                    for (ProductWarehouseBin pwb : pickedProducts) {
                        String sku = pwb.getSku();
                        // Starts as the full quantity the server reports for this SKU in the bin,
                        // and may be lowered by the cap below.
                        int qty = pwb.getQtyAvailable();
                        // Scans every product shown on page three, so several rows with the same
                        // SKU can be credited.
                        for (Product p : activity.getProducts()) {
                            if (p.skuEquals(sku)) {
                                if (p instanceof PickListProduct) {
                                    PickListProduct plp = (PickListProduct) p;
                                    List<ProductWarehouseBin> pb = plp.getBinSuggestions();
                                    // Removes suggestions for the picked bin that the pick
                                    // empties. For example, a suggestion with 5 available and 5
                                    // picked gives 5 - 5 = 0 ≤ 0, so it is removed, while one with
                                    // 8 available stays. The test uses the quantity before the cap
                                    // is applied.
                                    for (int i = 0; i < pb.size(); i++) {
                                        ProductWarehouseBin bin = pb.get(i);
                                        if (bin.nameEquals(binName)
                                                && bin.getQtyAvailable() - qty <= 0) {
                                            plp.getBinSuggestions().remove(i);
                                        }
                                    }

                                    // Caps the amount against the remaining quantity. With 2
                                    // already picked, 3 in the bin and 4 remaining, min(3, 4) =
                                    // 3 is added.
                                    qty = Math.min(qty,
                                            plp.getQtyRemainingToPick());

                                    // Only the capped quantity is added here, so a product is
                                    // never pushed past its remaining amount.
                                    plp.setQtyPicked(plp.getQtyPicked() + qty);
                                    totalUnitsPicked += qty;

                                    // The label lets the picking-bin search jump straight to the
                                    // next lot once it finds a match.
                                    lotLoop:
                                    for (ProductWarehouseBinLotExpiry lotExp : pwb.getLotExpirys()) {
                                        String lot = lotExp.getLotNumber();
                                        // Expiries are compared as formatted strings; a lot whose
                                        // formatted expiry is null is skipped by the check below
                                        // and moves no quantity.
                                        String exp = lotExp.getExpiryDate().toStringForVB_NET();
                                        // The lot's full quantity in the bin, not the capped
                                        // quantity added to the product.
                                        int qtyAvailable = lotExp.getQtyAvailable();

                                        // The user's picking bin is where the lot quantity is
                                        // moved to.
                                        WarehouseBin pickingBin = CurrentUser.getInstance().getPickingBin();

                                        if (exp != null) {
                                            // 1.) Check if the lot-expiry already exists for the bin we pick from.
                                            //     If it doesn't exist within the product, it is created for that bin.
                                            //     Lot-Expirys only exist for a product within a specific bin.
                                            ConsoleLogger.infoConsole(getClass(), "plp.getLotExpirys.size(): " + plp.getLotExpirys().size());
                                            // Set only when a matching lot, expiry and bin entry
                                            // is found in the picked bin, so a new entry with
                                            // negative quantity is added only when none exists.
                                            boolean existsInBin = false;
                                            for (int j = 0; j < plp.getLotExpirys().size(); j++) {
                                                ProductWarehouseBinLotExpiry plpExp = plp.getLotExpirys().get(j);
                                                String plpLot = plpExp.getLotNumber();
                                                String plpExpiry = plpExp.getExpiryDate().toStringForVB_NET();
                                                String plpBin = plpExp.getBinName();
                                                if (plpLot.equalsIgnoreCase(lot)
                                                        && plpExpiry.equalsIgnoreCase(exp)
                                                        && plpBin.equalsIgnoreCase(binName)) { // From the bin we picked from
                                                    // Lot-Expiry already exists in this bin
                                                    // Update qty available.
                                                    plpExp.setQtyAvailable(plpExp.getQtyAvailable() - qtyAvailable);
                                                    // The entry is dropped only when it reaches exactly
                                                    // zero. For example, 6 available minus 6 picked
                                                    // removes it, while a result below zero keeps it.
                                                    if (plpExp.getQtyAvailable() == 0) {
                                                        // Delete the lot expiry
                                                        plp.getLotExpirys().remove(plpExp);
                                                    }
                                                    // Only the first matching entry is reduced.
                                                    existsInBin = true;
                                                    break;
                                                }
                                            }

                                            if (!existsInBin) {
                                                // The expiry extra is used when given, and the lot's
                                                // own date otherwise.
                                                DateTime expiry = (DateTime) getExtra("expiry", lotExp.getExpiryDate());

                                                // This entry uses bin ID 0 and the current user's
                                                // warehouse ID. The picking-bin entry below uses the
                                                // picking bin's own ID and warehouse instead.
                                                ProductWarehouseBinLotExpiry lotExpiryPWBE = new ProductWarehouseBinLotExpiry(
                                                        plp.getSku(),
                                                        plp.getUPC(),
                                                        0,
                                                        binName,
                                                        CurrentUser.getInstance().getWarehouseID(),
                                                        expiry,
                                                        lot,
                                                        -qtyAvailable);

                                                // A new entry is added with the negated picked qty,
                                                // so the bin picked from loses stock.
                                                plp.getLotExpirys().add(lotExpiryPWBE);
                                            }

                                            // 2.) Check if Lot-Expiry already exists in the Picking Bin
                                            for (int j = 0; j < plp.getLotExpirys().size(); j++) {
                                                // Same lot and expiry match as above, but against
                                                // the picking bin's name.
                                                ProductWarehouseBinLotExpiry plpExp = plp.getLotExpirys().get(j);
                                                String plpLot = plpExp.getLotNumber();
                                                String plpExpiry = plpExp.getExpiryDate().toStringForVB_NET();
                                                String plpBin = plpExp.getBinName();
                                                if (plpLot.equalsIgnoreCase(lot)
                                                        && plpExpiry.equalsIgnoreCase(exp)
                                                        && plpBin.equalsIgnoreCase(pickingBin.getBinName())) {
                                                    // Add qty available.
                                                    plpExp.setQtyAvailable(plpExp.getQtyAvailable() + qtyAvailable);
                                                    // Adding can only bring a negative entry up to zero,
                                                    // and such an entry is removed.
                                                    if (plpExp.getQtyAvailable() == 0) {
                                                        // Delete the lot expiry
                                                        plp.getLotExpirys().remove(plpExp);
                                                    }
                                                    // A matched picking-bin entry has already been given
                                                    // the quantity, so the new entry below is skipped.
                                                    continue lotLoop;
                                                }
                                            }

                                            // The lot-expiry does not exist in the picking bin. CREATE IT
                                            DateTime expiry = (DateTime) getExtra("expiry", lotExp.getExpiryDate());

                                            // Reached only when no picking-bin entry matched. For
                                            // example, a lot of 4 from bin A with no existing
                                            // entries ends up as A at -4 and the picking bin at
                                            // +4.
                                            ProductWarehouseBinLotExpiry lotExpiryPWBE = new ProductWarehouseBinLotExpiry(
                                                    plp.getSku(),
                                                    plp.getUPC(),
                                                    pickingBin.getBinID(),
                                                    pickingBin.getBinName(),
                                                    pickingBin.getWarehouseID(),
                                                    expiry,
                                                    lot,
                                                    qtyAvailable);

                                            plp.getLotExpirys().add(lotExpiryPWBE);

                                        } //if (exp != null)

                                    }
                                }
                                // Stops at a product once qty still equals the full bin quantity,
                                // which also covers a match that is not a PickListProduct. When
                                // the cap lowered qty, later rows with the same SKU are credited
                                // as well, each with at most that already-lowered qty.
                                if (qty == pwb.getQtyAvailable()) {
                                    break;
                                }
                            }
                        }
                    }

                    // The list is refreshed only once, after every picked product has been
                    // applied.
                    activity.getAdapter().notifyDataSetChanged();
                    // Progress grows by the capped total, not by the raw bin quantities.
                    activity.incrementTotalProgress(totalUnitsPicked);

                    ToastMaker.makeToastTopSuccess(activity,
                            activity.getString(R.string.bin_pick_success) + binName);
                    // The module update works from pickedProducts, so it uses the uncapped bin
                    // quantities.
                    updateOrderBasedPicklistModule(activity);

                    // The order details screen is updated only when it is the activity directly
                    // before this one.
                    if (ActivityLauncher.getInstance()
                            .getPreviousActivity() instanceof OrderDetailsActivity) {
                        updateOrderDetailsActivity();
                    }

                }
            } catch (Exception ex) {
                // Any exception in the local updates is logged here, and the steps after the
                // failing point are skipped, which can include the success toast.
                Trace.printStackTrace(getClass(), ex);
            }
        } else {
            // Any reply that is not a SOAP object gives a failure toast.
            ToastMaker.errorAndTrace(getContext(), getContext().getString(R.string.bin_pick_failure));
        }
    }

    /**
     * Assumes the previous activity is OrderDetailsActivity; the only caller checks this before
     * calling.
     */
    private void updateOrderDetailsActivity() {
        ConsoleLogger.infoConsole(getClass(), "updateOrderDetailsActivity()");
        OrderDetailsActivity activity = (OrderDetailsActivity) ActivityLauncher.getInstance().getPreviousActivity();

        // Quantities are added only when the context is a products-list screen, but the adapter
        // below is refreshed either way.
        if (getContext() instanceof IProductsListActivity) {
            ConsoleLogger.infoConsole(getClass(), "context is instance of...");
            for (ProductWarehouseBin pwb : pickedProducts) {
                for (ExpandableOrderItem eoi : activity.getListItems()) {
                    ConsoleLogger.infoConsole(getClass(), "in ExpandableOrderItem loop!");
                    // The SKU has to match the item title exactly, and only the first matching
                    // item gets the quantity.
                    if (pwb.getSku().equals(eoi.getTitle())) {
                        OrderDetailsOrderItems oi = eoi.getOrderDetailsOrderItems();
                        // Adds the full bin quantity from the reply, not the capped amount
                        // credited on page three.
                        oi.setQtyPicked(oi.getQtyPicked() + pwb.getQtyAvailable());
                        break;
                    }
                }
            }
        }
        activity.getAdapter().notifyDataSetChanged();
    }

    /**
     * For each picked product, updates the page-two order and totals, and the page-one product,
     * inside the module singleton. It then prints labels and finally updates the find-picklist
     * screen.
     */
    private void updateOrderBasedPicklistModule(PickListOrderBasedActivityPageThree activity) {
        ConsoleLogger.infoConsole(getClass(), "updateOrderBasedPicklistModule called");
        if (PickListOrderBasedModule.getInstance() != null) {
            for (ProductWarehouseBin pwb : pickedProducts) {
                String sku = pwb.getSku();
                int qty = pwb.getQtyAvailable();

                // Page-two updates run only when page two exists and holds a positive picklist ID.
                if (PickListOrderBasedModule.getInstance()
                        .getPageTwoInstance() != null && PickListOrderBasedModule.getInstance()
                        .getPageTwoInstance()
                        .getPickListID() > 0) {
                    // A NullPointerException in this block, such as from a missing order, is
                    // caught below and logged, and the rest of the updates for this product are
                    // skipped.
                    try {
                        // The order to update comes from the order-products singleton's response
                        // and is looked up by ID on page two.
                        int responseOrderID = PickListOrderProductsInstance.getInstance()
                                .getResponse()
                                .getOrderID();
                        ProductOrder order = PickListOrderBasedModule.getInstance()
                                .getPageTwoInstance()
                                .getOrder(responseOrderID);
                        if (order != null) {
                            order.incrementOrderQtyPicked(qty);
                        }

                        // The product quantity is raised only when the picked SKU is the product
                        // page two is showing, compared without case.
                        if (sku.equalsIgnoreCase(PickListOrderBasedModule.getInstance()
                                .getPageTwoInstance()
                                .getResponseProductID())) {
                            order.incrementProductQtyPicked(qty);
                        }

                        // We need to notify the PageTwo activity adapter and update the view
                        // so the user sees changes in qty's
                        PickListOrderBasedModule.getInstance()
                                .getPageTwoInstance()
                                .getAdapter()
                                .notifyDataSetChanged();

                        // Integer.MAX_VALUE stands for "no readable number" and leaves the label
                        // unchanged. For example, a label showing "7" with qty 3 becomes "10".
                        int totalPicked = TextViewUtils.getIntValueFromTextView(
                                PickListOrderBasedModule.getInstance()
                                        .getPageTwoInstance()
                                        .getTotalPickedView(),
                                Integer.MAX_VALUE);
                        if (totalPicked != Integer.MAX_VALUE) {
                            PickListOrderBasedModule.getInstance()
                                    .getPageTwoInstance()
                                    .getTotalPickedView()
                                    .setText(String.valueOf(totalPicked + qty));
                        }

                        // Page one is adjusted only when it exists and holds a positive picklist
                        // ID.
                        if (PickListOrderBasedModule.getInstance()
                                .getPageOneInstance() != null && PickListOrderBasedModule.getInstance()
                                .getPageOneInstance()
                                .getPickListID() > 0) {
                            try {
                                PickListOrdersProduct plop = PickListOrderBasedModule.getInstance()
                                        .getPageOneInstance()
                                        .getResponse()
                                        .getProduct(sku);  // sku is the sku that we picked from the bin

                                // When this pick makes the order's product quantity exactly equal
                                // to what is required, one more order is counted as picked for
                                // that product.
                                if (order.getProductQtyPicked() == order.getProductQtyReq()) {
                                    plop.adjustProductOrdersPicked(1);
                                }

                            } catch (NullPointerException ex) {
                                ex.printStackTrace();

                                String stackTrace = StackTraceUtils.getStackTraceString(ex);
                                Trace.logError(getContext(),
                                        "NullPointerException thrown. Could not get PickListOrdersProduct from the PickListOrderBasedInstance.response.products. The product was null because we did not find a matching sku in that response's array\n" +
                                                stackTrace);
                            }
                        }
                        // Skipped when there is no page-one instance.
                        if (PickListOrderBasedModule.getInstance().getPageOneInstance() != null) {
                            PickListOrderBasedModule.getInstance()
                                    .getPageOneInstance()
                                    .getAdapter()
                                    .notifyDataSetChanged();
                        }

                        // Runs once for each picked product, with the order found above.
                        calculateOrdersToPrint(activity, order);

                        ConsoleLogger.infoConsole(getClass(), "ProductOrder.incrementQtyPicked called");
                    } catch (NullPointerException ex) {
                        ex.printStackTrace();

                        String stackTrace = StackTraceUtils.getStackTraceString(ex);
                        Trace.logError(getContext(),
                                "NullPointerException thrown. Could not get ProductOrder from the PickListProductOrdersInstance.response.orders. The order was null because we did not find a matching order id in that response's array. This can be an error, or it can mean the user search directly for an order id and skipped screen 1 and 2.\n" +
                                        stackTrace);
                    }
                }
            }
        }

        // Runs once after the loop, including when the module singleton is null.
        updateFindMorePickListActivity();
    }

    /**
     * Adds the capped total to the matching picklist row on the find-picklist screen and
     * recalculates its picked status.
     */
    private void updateFindMorePickListActivity() {
        ConsoleLogger.infoConsole(getClass(), "updateFindMorePickListActivity() called!");
        try {
            if (getContext() instanceof IProgressQtyListActivity) {
                if (!FindPickListInstance.getInstance().isNull()) {
                    ConsoleLogger.infoConsole(getClass(), "!FindPickListInstance.getInstance().isNull()");
                    long pickListID = PickListOrderBasedModule.getInstance().getPickListID();
                    if (pickListID > 0) {
                        // The long picklist ID is narrowed to int for the lookup.
                        PickLists_GetList_Item plgli = FindPickListInstance.getInstance().getItem((int) pickListID);
                        if (plgli != null) {
                            ConsoleLogger.infoConsole(getClass(), "item != null");
                            plgli.setQtyPicked(plgli.getQtyPicked() + totalUnitsPicked);
                            // The status is recalculated after the quantity changes, so it
                            // reflects the new total.
                            plgli.updatePickListPickedStatus();
                            FindPickListInstance.getInstance().getAdapter().notifyDataSetChanged();
                            ConsoleLogger.infoConsole(getClass(), "updateFindMorePickListActivity() success!");
                        } else {
                            ConsoleLogger.infoConsole(getClass(), "item == null");
                        }
                    } else {
                        ConsoleLogger.infoConsole(getClass(), "pickListID < 0");
                    }
                } else {
                    ConsoleLogger.infoConsole(getClass(), "FindPickListInstance.getInstance().isNull()");
                }
            }
        } catch (Exception ex) {
            Trace.printStackTrace(getClass(), ex);
        }
    }

    /**
     * Builds at most one label entry for the order, depending on the default label type, and
     * prints it. A product-order label is always added, while an order label is added only when
     * the order is fully picked. A null order raises an exception, which is caught and logged
     * below.
     */
    private void calculateOrdersToPrint(PickListOrderBasedActivityPageThree activity, ProductOrder order) {
        try {
            if (AppSettings.isAutoPrintPickListOrderConfirmationLabelsParentSetting()) {
                List<OrderDataItem> ordersToPrint = new LinkedList<>();

                // Account for printing PickListProductOrder Labels
                if (AppSettings.getDefaultAutoPrintPicklistConfirmationLabels()
                        == PickListOrderConfirmationLabelType.PickListProductOrderConfirmationLabel.getValue()) {
                    // Anonymous subclass used only to hold values; its SOAP methods do nothing.
                    OrderDataItem item = new OrderDataItem() {
                        @Override
                        public void convertFromSOAP(SoapObject so) {

                        }

                        @Override
                        public SoapObject toSOAP() {
                            return null;
                        }
                    };
                    item.setTotalOrderQtyReq(order.getOrderQtyReq());
                    item.setTotalOrderQtyPicked(order.getOrderQtyPicked());
                    item.setOrderID(order.getOrderID());
                    item.setShippingCarrier(activity.getShippingCarrier());
                    ordersToPrint.add(item);
                }

                // Account for printing PickListOrder labels
                else if (AppSettings.getDefaultAutoPrintPicklistConfirmationLabels()
                        == PickListOrderConfirmationLabelType.PickListOrderConfirmationLabel.getValue()) {
                    // An order-level label is printed only after every unit of the order has been
                    // picked.
                    if (order.isFullyPicked()) {
                        OrderDataItem item = new OrderDataItem() {
                            @Override
                            public void convertFromSOAP(SoapObject so) {

                            }

                            @Override
                            public SoapObject toSOAP() {
                                return null;
                            }
                        };
                        item.setTotalOrderQtyReq(order.getOrderQtyReq());
                        item.setTotalOrderQtyPicked(order.getOrderQtyPicked());
                        item.setOrderID(order.getOrderID());
                        item.setShippingCarrier(activity.getShippingCarrier());
                        ordersToPrint.add(item);
                    }
                }

                // Nothing is sent to the printer when no label was chosen.
                if (ordersToPrint.size() > 0) {
                    printPickListOrderConfirmationLabels(ordersToPrint);
                }

            } else {
                ConsoleLogger.infoConsole(getClass(), "AppSettings.isAutoPrintPickListOrderConfirmationLabelsParentSetting == FALSE");
            }
        } catch (Exception ex) {
            Trace.printStackTrace(getClass(), ex);
        }
    }

    /**
     * Sends the entries to the Bluetooth printer, converting the stored setting value back into a
     * label type. A NullPointerException here is logged, not thrown.
     */
    private void printPickListOrderConfirmationLabels(List<OrderDataItem> ordersToPrint) {
        try {
            // Prints using the label type chosen by the auto-print setting.
            BluetoothPrinterManager.getInstance()
                    .printPickListOrderConfirmationLabel(
                            ordersToPrint,
                            PickListOrderConfirmationLabelType.fromValue(AppSettings.getDefaultAutoPrintPicklistConfirmationLabels())
                    );

        } catch (NullPointerException ex) {
            Trace.printStackTrace(getClass(), getContext(), ex);
        }
    }

    @Override
    protected void parseException(Exception ex) {
        // Uses the pick-specific exception handling that WebService shares across its subclasses.
        parseExceptionForPick(ex);
    }


}
