/*
 * Turns a requested pick quantity into per-order, per-shipment-item or per-kit-prep-item pending
 * quantities, then hands them to WebServiceCaller. It covers four flows: normal pick lists,
 * pick-to-light lists, vendor central shipments and kit assembly prep. Each entry method first
 * fills a dialogExtras map and then branches on the sign of the quantity. A negative quantity is
 * an unpick: the matching items are fetched from the server with that map. Otherwise the work
 * splits on whether the item list has zero, one or several entries. Single-item overloads wrap a
 * copy in a one-element list and delegate to the list overloads, which read the activity's
 * replacement product and make the web call; items passed in are mutated along the way.
 */
package com.mobile.skustack.helpers;

import com.mobile.skustack.R;
import com.mobile.skustack.activities.CommonActivity;
import com.mobile.skustack.activities.KitAssemblyPrepSessionPickByComponentActivity;
import com.mobile.skustack.activities.PickListActivity;
import com.mobile.skustack.activities.PickListPickToLightActivity;
import com.mobile.skustack.activities.singletons.KitAssemblyPrepSessionPickByComponentActivityInstance;
import com.mobile.skustack.dialogs.DialogManager;
import com.mobile.skustack.dialogs.PickProductDialog;
import com.mobile.skustack.enums.OrderDataItemListFetchPurpose;
import com.mobile.skustack.enums.PickListType;
import com.mobile.skustack.enums.PickType;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.bin.ProductWarehouseBinLotExpiry;
import com.mobile.skustack.models.kit.KitAssemblyPrepBulkItem;
import com.mobile.skustack.models.kit.KitAssemblyPrepItem;
import com.mobile.skustack.models.kit.KitAssemblyPrepItemList;
import com.mobile.skustack.models.products.Product;
import com.mobile.skustack.models.products.picklist.OrderDataItem;
import com.mobile.skustack.models.products.picklist.OrderDataItemList;
import com.mobile.skustack.models.products.picklist.PickListProduct;
import com.mobile.skustack.models.products.picklist.PickListProductOrderDataItem;
import com.mobile.skustack.models.products.picklist.PickListProductOrderDataItemList;
import com.mobile.skustack.models.vendorCentral.ShippingAgendaShipmentItem;
import com.mobile.skustack.models.vendorCentral.VendorCentralShipmentItemInfo;
import com.mobile.skustack.models.vendorCentral.VendorCentralShippingAgendaShipmentItemList;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.ResourceUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Stateless holder of static methods; every method takes the activity it reports errors to and
 * reads the pick list or work order from.
 */
public class PickHelper_Advanced {



    /**
     * Normal pick-list flow. Several orders are sent together only when the quantity exactly
     * covers all their remaining quantities; otherwise the confirm-orders dialog lets the user
     * choose. A non-negative quantity on a product that is not a PickListProduct does nothing: no
     * toast, no log and no call.
     */
    public static void productBasedPick(PickListActivity activity, Product product, String binNameOriginal,
                                        int qtyToPick, PickProductDialog pickDialog,
                                        ProductWarehouseBinLotExpiry lotExpiry) {
        try {
            // Built before branching because both the confirm-orders dialog and the unpick fetch
            // receive this same map.
            Map<String, Object> dialogExtras = new HashMap<String, Object>();
            int pickListID = activity.getPickListID();
            dialogExtras.put("PickListID", pickListID);
            dialogExtras.put("BinNameOriginal", binNameOriginal);
            dialogExtras.put("QtyToProgress", qtyToPick);
            dialogExtras.put("purpose", OrderDataItemListFetchPurpose.Picking);
            dialogExtras.put("LotExpiry", lotExpiry);

            // Only the pick-to-light subclass gets the PicklistType entry here; pickToLightPick
            // always sets it.
            if (activity instanceof PickListPickToLightActivity) {
                dialogExtras.put("PicklistType", PickListType.PickToLight);
            }

            // Zero counts as a pick and takes this branch; only negative quantities are treated as
            // unpicks.
            if (qtyToPick >= 0) {
                dialogExtras.put("type", PickType.Pick);

                if (product instanceof PickListProduct) {
                    PickListProduct pickListProduct = (PickListProduct) product;
                    OrderDataItemList orderDataList = pickListProduct.getOrderDataList();
                    int listsize = orderDataList.size();
                    // An empty order list is reported three ways (toast, trace log, console) and
                    // the method returns without any web call.
                    if (listsize == 0) {
                        ToastMaker.error(activity, ResourceUtils.getString(R.string.orders_to_be_picked_not_found));
                        String errorMessage = "Sorry we could not find the orders needed to be picked for Product " + pickListProduct.getSku() + ". The OrderDataItemList array size = 0";
                        Trace.logError(activity, errorMessage);
                        ConsoleLogger.errorConsole(activity.getClass(), errorMessage);
                        return;
                    } else if (listsize == 1) {
                        /** Only 1 order to pick: pick it unless its shipping status does not allow picking */
                        OrderDataItem oi = pickListProduct.getOrderDataList().getItemByIndex(0);
                        boolean validShippingStatus = oi.isValidShippingStatusToPick();
                        if (!validShippingStatus) {
                            // Clearing the replacement product means a later call into the list
                            // overloads sends an empty replacement SKU instead of this one.
                            activity.setReplacementProduct(null);
                            StringBuilder sb = new StringBuilder();
                            sb.append(ResourceUtils.getString(R.string.remaining_order));
                            sb.append(oi.getOrderID());
                            sb.append(ResourceUtils.getString(R.string.cant_pick_bc_shipped));
                            ConsoleLogger.errorConsole(activity.getClass(), sb.toString());
                            Trace.logError(activity, sb.toString());
                            ToastMaker.error(activity, sb.toString());
                            return;
                        }
                        // The pending quantity is written to the original item in the product's
                        // own list. productBasedPick_Bulk then works on a copy and rejects the
                        // pick if qtyToPick exceeds that order's remaining quantity.
                        oi.setQtyPickedPending(qtyToPick);
                        productBasedPick_Bulk(activity, product, binNameOriginal, qtyToPick, oi, PickType.Pick, pickDialog, lotExpiry);
                    } else if (listsize > 1) {
                        /** More than 1 order: all orders are picked at once only if none of them
                         * is shipped and the qty to pick equals the total qty remaining to pick.
                         * Otherwise the confirm orders dialog is opened so the user can choose. */
                        StringBuilder sb = new StringBuilder();
                        // Copies are collected here and only they are sent; the originals are
                        // touched only if the all-or-nothing check below passes.
                        List<OrderDataItem> orderDataItemsToPickList = new LinkedList<OrderDataItem>();
                        // Sum of remaining quantities over the orders seen before the loop stops.
                        // Example: orders with 3 and 2 remaining and qtyToPick 5 give a total of
                        // 5, a match, so both are sent in one call. qtyToPick 4 opens the confirm
                        // dialog instead.
                        int qtyRemainingToPickTotal = 0;
                        boolean valid = true;
                        /** First loop: stop at the first order that is already shipped */
                        for (OrderDataItem oi : orderDataList.getList()) {
                            boolean validShippingStatus = oi.isValidShippingStatusToPick();
                            if (!validShippingStatus) {
                                valid = false;
                                sb.append("\n\nOrder #");
                                sb.append(oi.getOrderID());
                                sb.append(" is already shipped but is not yet fully picked!");
                                // Breaking leaves the total partial, but valid is now false, so
                                // control always reaches the dialog and the partial sum is never
                                // compared as a success.
                                break;
                            }
                            qtyRemainingToPickTotal = qtyRemainingToPickTotal + oi.getQtyRemainingToPick();
                            PickListProductOrderDataItem pickListProductOrderDataItem = new PickListProductOrderDataItem();
                            pickListProductOrderDataItem.copy(oi);
                            pickListProductOrderDataItem.setQtyPickedPending(oi.getQtyRemainingToPick());
                            orderDataItemsToPickList.add(pickListProductOrderDataItem);
                        }
                        // Exact equality is required. Picking less or more than the combined
                        // remainder cannot be split automatically in this flow, so the user
                        // decides in the dialog.
                        if (valid && qtyRemainingToPickTotal == qtyToPick) {
                            // Mirrors the copies' pending quantities onto the product's own order
                            // items.
                            for (OrderDataItem oi : orderDataList.getList()) {
                                oi.setQtyPickedPending(oi.getQtyRemainingToPick());
                            }
                            // The copies are moved into a PickListProductOrderDataItemList so the
                            // list overload can be called with its declared type.
                            OrderDataItemList orderDataItemsToPickList2 = new PickListProductOrderDataItemList();
                            orderDataItemsToPickList2.addAll(orderDataItemsToPickList);
                            productBasedPick_Bulk(activity, product, binNameOriginal, qtyToPick, orderDataItemsToPickList2, PickType.Pick, pickDialog, lotExpiry);
                            return;
                        }
                        // The logged warning is the mismatch text, plus the already-shipped note
                        // when the loop found one.
                        StringBuilder warning = new StringBuilder();
                        warning.append("The QtyPicked does not match the QtyRemainingToPick across all remaining orders.");
                        if (!sb.toString().isEmpty()) {
                            sb.append(" ");
                            warning.append(sb);
                        }
                        sb.append(" Opening the PickListOrderConfirmDialogView.");
                        // the anonymous object lets the logger find the calling method's name
                        Trace.logWarningAndWarningConsoleWithMethodName(activity, warning.toString(), new Object() {});
                        // The dialog receives the same extras, with type Pick and the requested
                        // quantity under QtyToProgress.
                        openConfirmOrdersDialog(activity, dialogExtras);
                    }
                }
            } else {
                // Unpick does no local split. The pick dialog rides along as PreviousDialogView,
                // the negative quantity stays in QtyToProgress, and the order items are fetched by
                // pick list ID and SKU.
                dialogExtras.put("type", PickType.Unpick);
                dialogExtras.put("PreviousDialogView", pickDialog);
                WebServiceCaller.pickListProductGetOrderDataItemList(activity, pickListID, product.getSku(), true, dialogExtras);
            }
        } catch (Exception e) {
            // Any exception in this flow, including one from a null activity, is only printed.
            // PickHelper.class serves as the log tag when there is no activity.
            Trace.printStackTrace(activity != null ? activity.getClass() : PickHelper.class, e);
        }
    }


    /**
     * Single-order overload for the normal flow: it checks the quantity against the order's
     * remaining amount, then delegates to the list overload with a one-element list holding a copy
     * of the order.
     */
    public static void productBasedPick_Bulk(PickListActivity activity, Product product, String binNameOriginal,
                                             int qtyToPick, OrderDataItem orderDataItem, PickType operation, PickProductDialog dialog,
                                             ProductWarehouseBinLotExpiry lotExpiry) {
        try {
            // Working on a copy keeps the progress-pending value set below off the caller's order
            // item.
            PickListProductOrderDataItem olpoi = new PickListProductOrderDataItem();
            olpoi.copy(orderDataItem);
            OrderDataItemList orderDataItemList = new PickListProductOrderDataItemList();
            orderDataItemList.add(olpoi);
            // Equal quantities pass. Example: 2 remaining and qtyToPick 3 shows an error naming
            // the order, 3 and 2, and nothing is sent.
            if (qtyToPick > olpoi.getQtyRemainingToPick()) {
                /* Picking more than the order still needs: report the error and stop */
                activity.setReplacementProduct(null);
                StringBuilder sb = new StringBuilder();
                sb.append(ResourceUtils.getString(R.string.qtyPicked_more));
                sb.append(olpoi.getOrderID());
                sb.append(ResourceUtils.getString(R.string.qtyToPick));
                sb.append(qtyToPick);
                sb.append(ResourceUtils.getString(R.string.qtyRemainingToPick));
                sb.append(olpoi.getQtyRemainingToPick());
                ToastMaker.error(activity, sb.toString());
                Trace.logError(activity, sb.toString());
                return;
            } else {
                // The progress-pending value goes on the copy; the caller has already set the
                // picked-pending value on the original.
                olpoi.setQtyProgressPending(qtyToPick);
                productBasedPick_Bulk(activity, product, binNameOriginal, qtyToPick, orderDataItemList, operation, dialog, lotExpiry);
            }
        } catch (Exception e) {
            Trace.printStackTrace(activity != null ? activity.getClass() : PickHelper.class, e);
        }
    }


    /**
     * Pick-to-light counterpart of productBasedPick. With several orders it never opens the
     * confirm dialog; it spreads the quantity over the pickable orders in list order. It always
     * sends an empty barcode.
     */
    public static void pickToLightPick(PickListActivity activity, Product product,
                                       String binNameOriginal, int qtyToPick, PickProductDialog pickDialog,
                                       ProductWarehouseBinLotExpiry lotExpiry) {

        try {
            Map<String, Object> dialogExtras = new HashMap<>();
            int pickListID = activity.getPickListID();
            dialogExtras.put("PickListID", pickListID);
            dialogExtras.put("BinNameOriginal", binNameOriginal);
            dialogExtras.put("QtyToProgress", qtyToPick);
            dialogExtras.put("purpose", OrderDataItemListFetchPurpose.Picking);
            dialogExtras.put("LotExpiry", lotExpiry);
            // Set unconditionally here, whatever the activity subclass, unlike productBasedPick.
            dialogExtras.put("PicklistType", PickListType.PickToLight);

            if (qtyToPick >= 0) {
                dialogExtras.put("type", PickType.Pick);

                if (product instanceof PickListProduct) {
                    PickListProduct pickListProduct = (PickListProduct) product;
                    OrderDataItemList orderDataList = pickListProduct.getOrderDataList();//get list
                    int listsize = orderDataList.size();

                    if (listsize == 0) {
                        ToastMaker.error(activity, ResourceUtils.getString(R.string.orders_to_be_picked_not_found));
                        String errorMessage = "Sorry we could not find the orders needed to be picked for Product " + pickListProduct.getSku() + ". The OrderDataItemList array size = 0";
                        Trace.logError(activity, errorMessage);
                        ConsoleLogger.errorConsole(activity.getClass(), errorMessage);
                        return;
                    } else if (listsize == 1) {
                        /** Only 1 order to pick: pick it unless its shipping status does not allow picking */
                        OrderDataItem oi = pickListProduct.getOrderDataList().getItemByIndex(0);
                        boolean validShippingStatus = oi.isValidShippingStatusToPick();
                        if (!validShippingStatus) {
                            activity.setReplacementProduct(null);
                            StringBuilder sb = new StringBuilder();
                            sb.append(ResourceUtils.getString(R.string.remaining_order));
                            sb.append(oi.getOrderID());
                            sb.append(ResourceUtils.getString(R.string.cant_pick_bc_shipped));
                            ConsoleLogger.errorConsole(activity.getClass(), sb.toString());
                            Trace.logError(activity, sb.toString());
                            ToastMaker.error(activity, sb.toString());
                            return;
                        }

                        // No comparison with the order's remaining quantity happens on this path,
                        // here or in the single-order pickToLightPick_Bulk; the whole qtyToPick
                        // goes out for this order.
                        oi.setQtyPickedPending(qtyToPick);
                        pickToLightPick_Bulk(activity, product, binNameOriginal, qtyToPick, oi, PickType.Pick, pickDialog, lotExpiry);

                    } else if (listsize > 1) {
                        /*
                         * More than 1 order: the qty to pick is spread over the
                         * orders that can still be picked, in list order.
                         * */

                        List<OrderDataItem> orderDataItemsToPickList = new LinkedList<OrderDataItem>();
                        // Despite its name, this holds the part of qtyToPick not yet assigned to
                        // an order; it counts down to zero.
                        int qtyRemainingToPickTotal = qtyToPick;

                        for (OrderDataItem oi : orderDataList.getList()) {
                            // Shipped orders are skipped and the loop moves on, unlike
                            // productBasedPick, which stops at the first one. The shipping check
                            // runs before the zero test.
                            if (!oi.isValidShippingStatusToPick()) {
                                continue;
                            } else if (qtyRemainingToPickTotal == 0) {
                                /** all of the qty has been assigned, break the loop. */
                                break;
                            }
                            // An order takes the whole remaining qty if it needs at least that much,
                            // otherwise it takes its own qty remaining to pick and the rest moves on.
                            int qtyPickedPending = 0;
                            // A non-negative temp means this order can absorb everything left.
                            // Example: qtyToPick 5 with orders needing 3 and 4. For the first,
                            // temp = 3 - 5 = -2, so it takes 3 and 2 are left. For the second,
                            // temp = 4 - 2 = 2, so it takes 2 and the loop ends at the next order.
                            int temp = oi.getQtyRemainingToPick() - qtyRemainingToPickTotal;
                            if (temp >= 0) {
                                qtyPickedPending = qtyRemainingToPickTotal;
                                qtyRemainingToPickTotal = 0;
                            } else {
                                qtyPickedPending = oi.getQtyRemainingToPick();
                                qtyRemainingToPickTotal = qtyRemainingToPickTotal - oi.getQtyRemainingToPick();
                            }

                            // Both the original order item and the copy that is sent carry the
                            // assigned share.
                            oi.setQtyPickedPending(qtyPickedPending);
                            PickListProductOrderDataItem pickListProductOrderDataItem = new PickListProductOrderDataItem();
                            pickListProductOrderDataItem.copy(oi);
                            pickListProductOrderDataItem.setQtyPickedPending(qtyPickedPending);
                            orderDataItemsToPickList.add(pickListProductOrderDataItem);
                        }

                        // Holds only the orders that received a share; shipped orders and those
                        // after the break are left out.
                        OrderDataItemList orderDataItemsToBeProcessedList = new PickListProductOrderDataItemList();
                        orderDataItemsToBeProcessedList.addAll(orderDataItemsToPickList);
                        // The full requested quantity goes along with the list of per-order
                        // shares, and the barcode is empty.
                        pickToLightPick_Bulk(activity, product, binNameOriginal, qtyToPick, orderDataItemsToBeProcessedList, PickType.Pick, pickDialog, lotExpiry, "");
                        return;
                    }
                }
            } else {
                dialogExtras.put("type", PickType.Unpick);
                dialogExtras.put("PreviousDialogView", pickDialog);
                WebServiceCaller.pickListProductGetOrderDataItemList(activity, pickListID, product.getSku(), true, dialogExtras);
            }


        } catch (Exception e) {
            Trace.printStackTrace((activity != null ? activity.getClass() : PickHelper.class), e);
        }

    }

    /**
     * Single-order overload for pick-to-light. It copies the order, puts qtyToPick on the copy as
     * progress pending, and sends the one-element list with an empty barcode.
     */
    public static void pickToLightPick_Bulk(PickListActivity activity, Product product, String binNameOriginal, int qtyToPick,
                                            OrderDataItem orderDataItem, PickType operation, PickProductDialog dialog, ProductWarehouseBinLotExpiry lotExpiry) {
        try {
            PickListProductOrderDataItem olpoi = new PickListProductOrderDataItem();
            olpoi.copy(orderDataItem);
            OrderDataItemList orderDataItemList = new PickListProductOrderDataItemList();
            orderDataItemList.add(olpoi);

            olpoi.setQtyProgressPending(qtyToPick);
            pickToLightPick_Bulk(activity, product, binNameOriginal, qtyToPick, orderDataItemList, operation, dialog, lotExpiry, "");
        } catch (Exception e) {
            Trace.printStackTrace(activity != null ? activity.getClass() : PickHelper.class, e);
        }
    }


    /**
     * List overload for the normal flow. It resolves the replacement SKU from the activity and
     * passes everything, including the per-order list, to the bulk pick-and-transfer call for this
     * pick list.
     */
    public static void productBasedPick_Bulk(PickListActivity activity, Product product, String binNameOriginal,
                                             int qtyToPick, OrderDataItemList orderDataItemList, PickType operation,
                                             PickProductDialog dialog, ProductWarehouseBinLotExpiry lotExpiry) {
        // An empty string stands for no replacement product; it is what gets sent after a failed
        // pick has cleared the replacement.
        String replacementSKU = "";
        if (activity.getReplacementProduct() != null) {
            replacementSKU = activity.getReplacementProduct().getSku();
        }
        WebServiceCaller.pickListPickAndTransferBulk_ByName(activity, activity.getPickListID(), replacementSKU, product,
                binNameOriginal, qtyToPick, orderDataItemList, operation, lotExpiry);
    }


    /**
     * List overload for pick-to-light. It resolves the replacement SKU the same way and forwards
     * the barcode to the pick-to-light web call.
     */
    public static void pickToLightPick_Bulk(PickListActivity activity, Product product, String binNameOriginal,
                                            int qtyToPick, OrderDataItemList orderDataItemList, PickType operation,
                                            PickProductDialog dialog, ProductWarehouseBinLotExpiry lotExpiry, String barcode) {
        String replacementSKU = "";
        if (activity.getReplacementProduct() != null) {
            replacementSKU = activity.getReplacementProduct().getSku();
        }
        WebServiceCaller.pickListPickToLight(activity, activity.getPickListID(), replacementSKU, product,
                binNameOriginal, qtyToPick, orderDataItemList, operation, lotExpiry, barcode);
    }


    /**
     * Vendor central flow over the shipment items of a VendorCentralShipmentItemInfo. Each item
     * takes at most its own remaining quantity, in list order. An unpick fetches the shipment
     * items with the serials in the extras. The quantity key here is QtyToPick, not QtyToProgress.
     */
    public static void vendorCentralPick(PickListActivity activity, Product product, String binNameOriginal,
                                         int qtyToPick, ProductWarehouseBinLotExpiry lotExpiry, String... serials) {
        try {
            Map<String, Object> dialogExtras = new HashMap<String, Object>();
            int pickListID = activity.getPickListID();
            dialogExtras.put("PickListID", pickListID);
            dialogExtras.put("BinNameOriginal", binNameOriginal);
            dialogExtras.put("purpose", OrderDataItemListFetchPurpose.Picking);
            dialogExtras.put("LotExpiry", lotExpiry);
            dialogExtras.put("QtyToPick", qtyToPick);
            if (qtyToPick >= 0) {
                dialogExtras.put("type", PickType.Pick);

                // A non-negative quantity on any other product type does nothing.
                if (product instanceof VendorCentralShipmentItemInfo) {
                    VendorCentralShipmentItemInfo vscii = (VendorCentralShipmentItemInfo) product;
                    int listsize = vscii.getItemsToPick().size();

                    if (listsize == 0) {
                        ToastMaker.error(activity, ResourceUtils.getString(R.string.orders_to_be_picked_not_found));
                        String errorMessage = "Sorry we could not find the orders needed to be picked for Product " + vscii.getSku() + ". The OrderDataItemList array size = 0";
                        Trace.logError(activity, errorMessage);
                        ConsoleLogger.errorConsole(activity.getClass(), errorMessage);
                        return;
                    } else if (listsize == 1) {
                        /** Only 1 shipment item: it gets the qty to pick, capped at its qty remaining to pick */
                        ConsoleLogger.infoConsole(PickHelper_Advanced.class, "listsize = 1");
                        // With one item, the original is changed in place. Its progress pending
                        // becomes min(qtyToPick, remaining), and QtyPicked is raised by that
                        // amount before the server call. Example: 4 remaining, 1 picked and
                        // qtyToPick 6 give pending 4 and picked 5.
                        ShippingAgendaShipmentItem sasi = vscii.getItemsToPick().get(0);
                        if (qtyToPick >= sasi.getQtyRemainingToPick()) {
                            sasi.setQtyProgressPending(sasi.getQtyRemainingToPick());
                            sasi.setQtyPicked(sasi.getQtyPicked() + sasi.getQtyProgressPending());
                        } else {
                            sasi.setQtyProgressPending(qtyToPick);
                            sasi.setQtyPicked(sasi.getQtyPicked() + sasi.getQtyProgressPending());
                        }
                        ConsoleLogger.infoConsole(PickHelper_Advanced.class, "sasi.getQtyProgressPending() = " + sasi.getQtyPickedPending());
                        VendorCentralShippingAgendaShipmentItemList shipmentItemsToPickList = new VendorCentralShippingAgendaShipmentItemList();
                        shipmentItemsToPickList.add(sasi);
                        vendorCentralPick(activity, vscii, binNameOriginal, qtyToPick, shipmentItemsToPickList, PickType.Pick, lotExpiry, serials);
                    } else if (listsize > 1) {
                        ConsoleLogger.infoConsole(PickHelper_Advanced.class, "listsize > 1");
                        ShippingAgendaShipmentItem shipmentItem;
                        // Despite its name, this is the list of copied items with their shares,
                        // later turned into the info map for the web call.
                        VendorCentralShippingAgendaShipmentItemList qtyProgressPendingTotal = new VendorCentralShippingAgendaShipmentItemList();
                        int qtyRemainingToPick = qtyToPick;
                        // Example: qtyToPick 5 with items needing 3, 4 and 2. The first copy gets
                        // 3 (2 left). The second copy gets 2 (0 left). The third original is set
                        // to 0 pending and left out of the list.
                        for (ShippingAgendaShipmentItem sasi : vscii.getItemsToPick()) {
                            shipmentItem = new ShippingAgendaShipmentItem();
                            if (qtyRemainingToPick > 0) {
                                ConsoleLogger.infoConsole(PickHelper_Advanced.class, "qtyRemainingToPick  >  0");
                                if (qtyRemainingToPick >= sasi.getQtyRemainingToPick()) {
                                    ConsoleLogger.infoConsole(PickHelper_Advanced.class, "qtyRemainingToPick >= shipmentItem.getQtyRemainingToPick(). qtyRemainingToPick = " + qtyRemainingToPick + ", shipmentItem.getQtyRemainingToPick() = " + sasi.getQtyRemainingToPick());
                                    // Copies are used in the several-item case, so the originals'
                                    // QtyPicked is not raised here, unlike the single-item case.
                                    shipmentItem.copy(sasi);
                                    shipmentItem.setQtyPickedPending(sasi.getQtyRemainingToPick());
                                    ConsoleLogger.infoConsole(PickHelper_Advanced.class, "shipmentItemToPick = " + shipmentItem.getId() + ", shipmentItemToPick.getQtyPickedPending() = " + shipmentItem.getQtyPickedPending());
                                    shipmentItem.setQtyPicked(shipmentItem.getQtyPicked() + shipmentItem.getQtyPickedPending());
                                    ConsoleLogger.infoConsole(PickHelper_Advanced.class, "shipmentItemToPick = " + shipmentItem.getId() + ", shipmentItemToPick.getQtyPicked() = " + shipmentItem.getQtyPicked());
                                    qtyProgressPendingTotal.add(shipmentItem);
                                    // Subtracting cannot go below zero, because this branch runs
                                    // only when the remainder is at least the item's need.
                                    qtyRemainingToPick -= sasi.getQtyRemainingToPick();
                                    ConsoleLogger.infoConsole(PickHelper_Advanced.class, "qtyRemainingToPick = " + qtyRemainingToPick);
                                } else {
                                    ConsoleLogger.infoConsole(PickHelper_Advanced.class, "qtyRemainingToPick < shipmentItem.getQtyRemainingToPick(). qtyRemainingToPick = " + qtyRemainingToPick + ", shipmentItem.getQtyRemainingToPick() = " + sasi.getQtyRemainingToPick());
                                    shipmentItem.copy(sasi);
                                    shipmentItem.setQtyPickedPending(qtyRemainingToPick);
                                    ConsoleLogger.infoConsole(PickHelper_Advanced.class, "shipmentItemToPick = " + shipmentItem.getId() + ", shipmentItemToPick.getQtyPickedPending() = " + shipmentItem.getQtyPickedPending());
                                    shipmentItem.setQtyPicked(shipmentItem.getQtyPicked() + shipmentItem.getQtyPickedPending());
                                    ConsoleLogger.infoConsole(PickHelper_Advanced.class, "shipmentItemToPick = " + shipmentItem.getId() + ", shipmentItemToPick.getQtyPicked() = " + shipmentItem.getQtyPicked());
                                    qtyProgressPendingTotal.add(shipmentItem);
                                    qtyRemainingToPick = 0;
                                }
                            } else {
                                ConsoleLogger.infoConsole(PickHelper_Advanced.class, "qtyRemainingToPick  <  0");
                                // Items after the quantity runs out have their own pending value
                                // reset to 0 so no stale share stays on them.
                                sasi.setQtyPickedPending(0);
                            }
                        }
                        // The full requested quantity is passed alongside the per-item shares.
                        vendorCentralPick(activity, vscii, binNameOriginal, qtyToPick, qtyProgressPendingTotal, PickType.Pick, lotExpiry, serials);
                    }

                }

            } else {
                dialogExtras.put("type", PickType.Unpick);
                // The serials for an unpick reach the fetch only through the extras map.
                dialogExtras.put("serials", serials);
                WebServiceCaller.GetVendorCentralShipmentItems(activity, pickListID, product.getSku(), false, dialogExtras);
            }

        } catch (Exception e) {
            Trace.printStackTrace((activity != null ? activity.getClass() : PickHelper.class), e);
        }
    }


    /**
     * Vendor central list overload. It turns the item list into its info map for the request,
     * keeps the list under ShipmentItemList in a fresh extras map, and calls the vendor central
     * pick with the replacement SKU resolved as in the other overloads.
     */
    public static void vendorCentralPick(PickListActivity activity, VendorCentralShipmentItemInfo vscii, String binNameOriginal, int qtyToPick,
                                         VendorCentralShippingAgendaShipmentItemList shipmentItemsToPickList, PickType operation, ProductWarehouseBinLotExpiry lotExpiry, String... serials) {
        String replacementSKU = "";
        if (activity.getReplacementProduct() != null) {
            replacementSKU = activity.getReplacementProduct().getSku();
        }
        Map<String, Object> dialogExtras = new HashMap<String, Object>();
        Map<String, Object> shipmentItemsWithQtyPended = shipmentItemsToPickList.getInfoMap();
        dialogExtras.put("ShipmentItemList", shipmentItemsToPickList);
        WebServiceCaller.vendorCentralPickProduct(activity, activity.getPickListID(), replacementSKU, vscii, binNameOriginal, qtyToPick,
                shipmentItemsWithQtyPended, operation, lotExpiry, dialogExtras, serials);
    }



    /**
     * Kit assembly prep flow. It uses the same capping and list-order distribution as
     * vendorCentralPick, over the prep items of a KitAssemblyPrepBulkItem, and also passes the
     * barcode and multiplicity. For a pick, no type or pick list ID is added to the extras.
     */
    public static void kitAssemblyPrepBulkItem_Pick(KitAssemblyPrepSessionPickByComponentActivity activity,
                                                    Product product, String binNameOriginal, String barcode,
                                                    int multiplicity, int qtyToPick,
                                                    ProductWarehouseBinLotExpiry lotExpiry,
                                                    String... serials) {
        try {
            Map<String, Object> dialogExtras = new HashMap<String, Object>();
            dialogExtras.put("BinNameOriginal", binNameOriginal);
            dialogExtras.put("LotExpiry", lotExpiry);
            dialogExtras.put("QtyToPick", qtyToPick);
            if (qtyToPick >= 0) {
                if (product instanceof KitAssemblyPrepBulkItem) {
                    KitAssemblyPrepBulkItem kitAssemblyPrepBulkItem = (KitAssemblyPrepBulkItem) product;
                    int listsize = kitAssemblyPrepBulkItem.getItemsToPick().size();

                    // An empty prep item list is reported by toast, trace log and console, and
                    // nothing is sent.
                    if (listsize == 0) {
                        ToastMaker.error(activity, ResourceUtils.getString(R.string.prepItems_to_be_picked_not_found));
                        String errorMessage = "Sorry we could not find the sessions needed to be picked for KitAssemblyPrepBulkItem " + kitAssemblyPrepBulkItem.getSku() + ". The KitAssemblyPrepItemList array size = 0";
                        Trace.logError(activity, errorMessage);
                        ConsoleLogger.errorConsole(activity.getClass(), errorMessage);
                        return;
                    } else if (listsize == 1) {
                        ConsoleLogger.infoConsole(PickHelper_Advanced.class, "listsize = 1");
                        // The single prep item is updated in place. Example: 2 remaining, 0 picked
                        // and qtyToPick 1 give progress pending 1 and picked 1.
                        KitAssemblyPrepItem kapi = kitAssemblyPrepBulkItem.getItemsToPick().get(0);
                        if (qtyToPick >= kapi.getQtyRemainingToPick()) {
                            kapi.setQtyProgressPending(kapi.getQtyRemainingToPick());
                            kapi.setQtyPicked(kapi.getQtyPicked() + kapi.getQtyProgressPending());
                        } else {
                            kapi.setQtyProgressPending(qtyToPick);
                            kapi.setQtyPicked(kapi.getQtyPicked() + kapi.getQtyProgressPending());
                        }
                        ConsoleLogger.infoConsole(PickHelper_Advanced.class, "kapi.getQtyProgressPending() = " + kapi.getQtyPickedPending());
                        KitAssemblyPrepItemList shipmentItemsToPickList = new KitAssemblyPrepItemList();
                        shipmentItemsToPickList.add(kapi);
                        kitAssemblyPrepBulkItem_Pick(activity, kitAssemblyPrepBulkItem, binNameOriginal, barcode, multiplicity, qtyToPick, shipmentItemsToPickList, PickType.Pick, lotExpiry, serials);
                    } else if (listsize > 1) {
                        ConsoleLogger.infoConsole(PickHelper_Advanced.class, "listsize > 1");
                        KitAssemblyPrepItem shipmentItem;
                        KitAssemblyPrepItemList qtyProgressPendingTotal = new KitAssemblyPrepItemList();
                        int qtyRemainingToPick = qtyToPick;
                        // Same greedy split as the vendor central loop. Example: qtyToPick 4 with
                        // prep items needing 1 and 5 gives the first copy 1 and the second copy 3.
                        for (KitAssemblyPrepItem kapi : kitAssemblyPrepBulkItem.getItemsToPick()) {
                            shipmentItem = new KitAssemblyPrepItem();
                            if (qtyRemainingToPick > 0) {
                                ConsoleLogger.infoConsole(PickHelper_Advanced.class, "qtyRemainingToPick  >  0");
                                if (qtyRemainingToPick >= kapi.getQtyRemainingToPick()) {
                                    ConsoleLogger.infoConsole(PickHelper_Advanced.class, "qtyRemainingToPick >= shipmentItem.getQtyRemainingToPick(). qtyRemainingToPick = " + qtyRemainingToPick + ", shipmentItem.getQtyRemainingToPick() = " + kapi.getQtyRemainingToPick());
                                    shipmentItem.copy(kapi);
                                    shipmentItem.setQtyPickedPending(kapi.getQtyRemainingToPick());
                                    ConsoleLogger.infoConsole(PickHelper_Advanced.class, "prepItemToPick = " + shipmentItem.getId() + ", prepItemToPick.getQtyPickedPending() = " + shipmentItem.getQtyPickedPending());
                                    shipmentItem.setQtyPicked(shipmentItem.getQtyPicked() + shipmentItem.getQtyPickedPending());
                                    ConsoleLogger.infoConsole(PickHelper_Advanced.class, "prepItemToPick = " + shipmentItem.getId() + ", prepItemToPick.getQtyPicked() = " + shipmentItem.getQtyPicked());
                                    qtyProgressPendingTotal.add(shipmentItem);
                                    qtyRemainingToPick -= kapi.getQtyRemainingToPick();
                                    ConsoleLogger.infoConsole(PickHelper_Advanced.class, "qtyRemainingToPick = " + qtyRemainingToPick);
                                } else {
                                    ConsoleLogger.infoConsole(PickHelper_Advanced.class, "qtyRemainingToPick < shipmentItem.getQtyRemainingToPick(). qtyRemainingToPick = " + qtyRemainingToPick + ", shipmentItem.getQtyRemainingToPick() = " + kapi.getQtyRemainingToPick());
                                    shipmentItem.copy(kapi);
                                    shipmentItem.setQtyPickedPending(qtyRemainingToPick);
                                    ConsoleLogger.infoConsole(PickHelper_Advanced.class, "prepItemToPick = " + shipmentItem.getId() + ", prepItemToPick.getQtyPickedPending() = " + shipmentItem.getQtyPickedPending());
                                    shipmentItem.setQtyPicked(shipmentItem.getQtyPicked() + shipmentItem.getQtyPickedPending());
                                    ConsoleLogger.infoConsole(PickHelper_Advanced.class, "prepItemToPick = " + shipmentItem.getId() + ", prepItemToPick.getQtyPicked() = " + shipmentItem.getQtyPicked());
                                    qtyProgressPendingTotal.add(shipmentItem);
                                    qtyRemainingToPick = 0;
                                }
                            } else {
                                ConsoleLogger.infoConsole(PickHelper_Advanced.class, "qtyRemainingToPick  <  0");
                                // Prep items reached after the quantity runs out get a pending
                                // value of 0 and are not sent.
                                kapi.setQtyPickedPending(0);
                            }
                        }
                        // The full requested quantity, barcode and multiplicity go to the list
                        // overload together with the per-item shares.
                        kitAssemblyPrepBulkItem_Pick(activity, kitAssemblyPrepBulkItem, binNameOriginal, barcode, multiplicity, qtyToPick, qtyProgressPendingTotal, PickType.Pick, lotExpiry, serials);
                    }

                }

            } else {
                dialogExtras.put("type", PickType.Unpick);
                dialogExtras.put("serials", serials);
                // The work order ID comes from the singleton's stored response, not from the
                // activity. A missing response throws here and is only printed by the catch below.
                WebServiceCaller.GetKitAssemblyPrepItems(activity, KitAssemblyPrepSessionPickByComponentActivityInstance.getInstance().getResponse().getWorkOrderID(), product.getSku(), false, dialogExtras);
            }

        } catch (Exception e) {
            Trace.printStackTrace((activity != null ? activity.getClass() : PickHelper.class), e);
        }
    }



    /**
     * Kit prep list overload. It takes the work order ID from the activity, stores the list under
     * KEY_PrepItemList in a fresh extras map, and sends the list's info map with the barcode and
     * multiplicity to the kit prep pick call.
     */
    public static void kitAssemblyPrepBulkItem_Pick(KitAssemblyPrepSessionPickByComponentActivity activity,
                                                    KitAssemblyPrepBulkItem kitAssemblyPrepBulkItem,
                                                    String binNameOriginal, String barcode,
                                                    int multiplicity, int qtyToPick,
                                                    KitAssemblyPrepItemList prepItemsToPickList,
                                                    PickType operation,
                                                    ProductWarehouseBinLotExpiry lotExpiry,
                                                    String... serials) {
        String replacementSKU = "";
        if (activity.getReplacementProduct() != null) {
            replacementSKU = activity.getReplacementProduct().getSku();
        }
        Map<String, Object> dialogExtras = new HashMap<String, Object>();
        Map<String, Object> prepItemsWithQtyPended = prepItemsToPickList.getInfoMap();
        dialogExtras.put("KEY_PrepItemList", prepItemsToPickList);
        WebServiceCaller.kitAssemblyPrepBulkItemPickProduct(activity, activity.getWorkOrderID(), replacementSKU,
                kitAssemblyPrepBulkItem, binNameOriginal, barcode, multiplicity, qtyToPick,
                prepItemsWithQtyPended, operation, lotExpiry, dialogExtras, serials);
    }
    /**
     * Shows the pick-list confirm-orders dialog with the given map. It accepts any CommonActivity,
     * and it is the path productBasedPick takes when the quantity does not exactly match the
     * orders.
     */
    public static void openConfirmOrdersDialog(CommonActivity activity, Map<String, Object> info) {
        ConsoleLogger.infoConsole(PickHelper.class, "openConfirmOrdersDialog(activity,dialogExtras) called");
        DialogManager.getInstance().show(activity, DialogManager.DIALOG_PICKLIST_CONFIRM_ORDERS, info);
    }



}
