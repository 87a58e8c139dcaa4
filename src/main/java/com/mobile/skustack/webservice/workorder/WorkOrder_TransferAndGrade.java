/*
 * Applies a successful "WorkOrder_TransferAndGrade" web service reply to the kit assembly pick
 * list held on the device. parseResponse wraps the SOAP reply in a result object. On success it
 * reads QtyToMove, ExpiryDate and LotNumber from the request params, then branches on the
 * launching screen: either the pick list itself, or the sku-to-sku transfer screen whose previous
 * activity is the pick list. Both branches update the focused product's disposition, assembled
 * quantity, lot/expiry quantities and serial lists, then push the quantity to the find-work-orders
 * list through updateFindKitAssemblyWorkOrdersActivity. The pick list branch may then open a
 * transfer screen, and the transfer screen branch closes itself.
 */
package com.mobile.skustack.webservice.workorder;

import android.content.Context;

import com.mobile.skustack.ActivityLauncher;
import com.mobile.skustack.R;
import com.mobile.skustack.activities.IProgressQtyListActivity;
import com.mobile.skustack.activities.KitAssemblyWorkOrderPickListActivity;
import com.mobile.skustack.activities.SkuToSkuTransferActivity;
import com.mobile.skustack.activities.singletons.FindKitAssemblyWorkOrdersActivityInstance;
import com.mobile.skustack.activities.singletons.KitAssemblyWorkOrderPickListActivityInstance;
import com.mobile.skustack.date.DateTime;
import com.mobile.skustack.dialogs.material.MaterialDialogManager;
import com.mobile.skustack.dialogs.singletons.ProductProgressQtyDialogInstance;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.bin.ProductWarehouseBin;
import com.mobile.skustack.models.bin.ProductWarehouseBinLotExpiry;
import com.mobile.skustack.models.workorder.KitAssemblyWorkOrder;
import com.mobile.skustack.models.workorder.KitAssemblyWorkOrderProduct;
import com.mobile.skustack.models.workorder.WorkOrder_TransferAndGradeResult;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.user.CurrentUser;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.builders.HashMapBuilder;
import com.mobile.skustack.webservice.WebService;

import java.util.List;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;

public class WorkOrder_TransferAndGrade extends WebService {

    public WorkOrder_TransferAndGrade(
            final Context context,
            final Map<String, Object> params,
            final Map<String, Object> extras) {
        // The base class gets the service method name and two maps: params, read back here for
        // quantities, lot data and bin names, and extras, read back for the serials array and the
        // pwble object.
        super(context, "WorkOrder_TransferAndGrade", params, extras);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // The progress dialog is made non-cancellable so the user cannot dismiss it and act on the
        // list before the response has been applied.
        initLoadingDialog(getContext().getString(R.string.picking_and_grading_product));
        MaterialDialogManager.indeterminateProgressDialog.setCanceledOnTouchOutside(false);
        MaterialDialogManager.indeterminateProgressDialog.setCancelable(false);
    }

    @Override
    protected void parseResponse(final Object result) {
        // A result that is not a SoapObject, including null, falls through with no message and no
        // state change.
        if (result instanceof SoapObject) {
            final SoapObject response = (SoapObject) result;
            WorkOrder_TransferAndGradeResult workOrderResponse = new WorkOrder_TransferAndGradeResult(response);

            if (workOrderResponse.isSuccess()) {

                // The cached quantity dialog state is cleared only once the server has accepted
                // the pick.
                ProductProgressQtyDialogInstance.clear();
                ConsoleLogger.infoConsole(getClass(), "response.isSuccess()");

                ////////////////////////////////////////////////////////////////////////////////////////////////////
                // get qtyToMove
                ////////////////////////////////////////////////////////////////////////////////////////////////////
                int qtyToMove = 0;
                // QtyToMove defaults to 0 when absent; the cast unboxes an Integer, so a Long
                // stored under this key would throw ClassCastException.
                if (params.containsKey("QtyToMove")) {
                    qtyToMove = (int) params.get("QtyToMove");
                }

                // Both default to empty, and the lot/expiry adjustment below only runs when both
                // are non-empty.
                String expiryDate = getStringParam("ExpiryDate", "");
                String lotNumber = getStringParam("LotNumber", "");

                //////////////////////////////////////////////////////////////////////////////////////////////////////
                //  registered to kit activity
                //////////////////////////////////////////////////////////////////////////////////////////////////////
                if (getContext() instanceof KitAssemblyWorkOrderPickListActivity) {
                    // Pick list branch: the call was made from the pick list screen, so its
                    // focused product is the one just picked.
                    final KitAssemblyWorkOrderPickListActivity activity = (KitAssemblyWorkOrderPickListActivity) getContext();

                    //////////////////////////////////////////////////////////////////////////////////////////////////
                    //  instanceof kitAssemblyWorkOrderProduct
                    //////////////////////////////////////////////////////////////////////////////////////////////////
                    if (activity.getCurrentFocusedProduct() instanceof KitAssemblyWorkOrderProduct) {
                        // Any other focused product type skips all updates and messages in this
                        // branch.
                        KitAssemblyWorkOrderProduct product = (KitAssemblyWorkOrderProduct) activity.getCurrentFocusedProduct();
                        product.setDisposition(getStringParam("Disposition"));
                        // Example: with 3 already assembled and qtyToMove 2, the product shows 5
                        // and the screen progress grows by the same 2.
                        product.setTotalQtyAssembled(product.getTotalQtyAssembled() + qtyToMove);
                        activity.incrementTotalProgress(qtyToMove);

                        if (expiryDate.equals("") == false && lotNumber.equals("") == false) {
                            List<ProductWarehouseBinLotExpiry> lotsExpiresList = product.getLotExpirys();

                            // Only the first lot whose formatted expiry date and lot number both
                            // match, ignoring case, is adjusted. The ExpiryDate param must
                            // therefore use the same format that toStringForVB_NET produces.
                            for (ProductWarehouseBinLotExpiry lotExpiry : lotsExpiresList) {
                                if (lotExpiry.getExpiryDate().toStringForVB_NET().equalsIgnoreCase(expiryDate) && lotExpiry.getLotNumber().equalsIgnoreCase(lotNumber)) {
                                    // Example: a lot with 5 available and qtyToMove 2 drops to 3.
                                    // With qtyToMove 5 it reaches 0 and is removed from the list.
                                    lotExpiry.adjustQtyAvailable(qtyToMove * -1);
                                    if (lotExpiry.getQtyAvailable() == 0) {
                                        lotsExpiresList.remove(lotExpiry);
                                    }
                                    // The break right after a possible remove ends the for-each,
                                    // so iteration never continues over the changed list.
                                    break;
                                }
                            }
                            product.setLotExpirys(lotsExpiresList);
                        }


                        // The serials extra must be a String[]. Each serial is taken out of the
                        // product's valid serials and added to its received serials.
                        if (extras.containsKey("serials")) {
                            for (String serial : (String[]) getExtra("serials")) {
                                List<String> serialsAvailable = product.getValidSerials();
                                List<String> serialsReceived = product.getSerials();

                                serialsAvailable.remove(serial);
                                serialsReceived.add(serial);

                            }
                        }

                        // Keeps the assembled total on the find-work-orders list in step with the
                        // quantity just added to the product.
                        updateFindKitAssemblyWorkOrdersActivity(qtyToMove);

                        // highlight row and notify adapter
                        activity.highlightRow(product);
                        // Refreshes the list after the product fields and lot list have changed,
                        // so the highlighted row shows the new values.
                        activity.getAdapter().notifyDataSetChanged();


                        //////////////////////////////////////////////////////////////////////////////////////////////////
                        //  grading success
                        //////////////////////////////////////////////////////////////////////////////////////////////////
                        if (workOrderResponse.isGradeSuccess()) {
                            // The pick quantities above were already applied, and this branch only
                            // decides the message and whether to continue into a transfer.
                            ToastMaker.success(activity, "Work Order product picked and graded successfully!");
                            Trace.logResponseSuccess(activity, "Work Order product picked and graded successfully! ProductID = " + product.getSku() + ", QtyPicked = " + qtyToMove);

                            //////////////////////////////////////////////////////////////////////////////////////////////////
                            //  pick, grade and transfer
                            //////////////////////////////////////////////////////////////////////////////////////////////////
                            if (KitAssemblyWorkOrderPickListActivityInstance.getInstance().isShouldPickGradeAndTransfer()) {
                                // A bin record built from the product carries the picked quantity
                                // and the destination bin. It is passed under both FromProduct and
                                // ReceivedIntoPWB.
                                final ProductWarehouseBin productWarehouseBin = new ProductWarehouseBin(product);
                                productWarehouseBin.setQtyAvailable(qtyToMove);
                                productWarehouseBin.setBinName(getStringParam("BinNameDestination", ""));


                                Map<String, Object> map = new HashMapBuilder().add("FromProduct", productWarehouseBin).build();

                                map.put("ReceivedIntoPWB", productWarehouseBin);
                                map.put("serials", getStringParam("SerialsList"));
                                // WorkOrderID is read as a long and narrowed to int for the
                                // transfer screen.
                                map.put("workOrderID", (int) getLongParam("WorkOrderID"));
                                map.put("pwble", getExtra("pwble"));
                                map.put("movementType", getParam("MovementType"));
                                map.put("pickedFromBin", getStringParam("BinNameOriginal"));


                                // The received lot/expiry record uses the destination bin from the
                                // bin record, the user's warehouse, the request's expiry date and
                                // lot number, and the moved quantity.
                                final ProductWarehouseBinLotExpiry pwble = new ProductWarehouseBinLotExpiry(
                                        product.getSku(),
                                        product.getUPC(),
                                        productWarehouseBin.getBinID(),
                                        productWarehouseBin.getBinName(),
                                        CurrentUser.getInstance().getWarehouseID(),
                                        new DateTime(expiryDate),
                                        lotNumber,
                                        qtyToMove
                                );
                                map.put("ReceivedLotExpiry", pwble);


                                // ReceivedSerials is only put in the map when a serials extra was
                                // supplied with the request.
                                if (getExtra("serials") != null) {
                                    ConsoleLogger.infoConsole(getClass(), "serials were received - need to pass them to skutoskutransfer activity");
                                    map.put("ReceivedSerials", getExtra("serials"));
                                }
                                // Opens the transfer screen with every value collected in the map
                                // as launch extras.
                                ActivityLauncher.getInstance().startActivityWithSlideTransition_WithExtras(activity,
                                        SkuToSkuTransferActivity.class, map);
                            }
                        } else {
                            // When grading fails the pick still counts, since quantities and
                            // serials were updated above, and no transfer screen is opened.
                            ToastMaker.success(activity, "Work Order product picked successfully, but grading failed.");
                            Trace.logResponseSuccess(activity, "Work Order product picked successfully! ProductID = " + product.getSku() + ", QtyPicked = " + qtyToMove);
                        }
                    }
                }

                //////////////////////////////////////////////////////////////////////////////////////////////////////
                //  registered to skutosku activity
                //////////////////////////////////////////////////////////////////////////////////////////////////////
                else if (getContext() instanceof SkuToSkuTransferActivity) {
                    // Transfer screen branch: the call was made from the transfer screen, and the
                    // pick list is reached as the previous activity tracked by ActivityLauncher.
                    SkuToSkuTransferActivity activity = (SkuToSkuTransferActivity) getContext();

                    // If the previous activity is not the pick list, no product is updated, but
                    // the transfer screen still closes below.
                    if (ActivityLauncher.getInstance().getPreviousActivity() instanceof KitAssemblyWorkOrderPickListActivity) {
                        final KitAssemblyWorkOrderPickListActivity PREVIOUS_ACTIVITY = (KitAssemblyWorkOrderPickListActivity) ActivityLauncher.getInstance().getPreviousActivity();

                        //////////////////////////////////////////////////////////////////////////////////////////////////
                        //  instanceof kitAssemblyWorkOrderProduct
                        //////////////////////////////////////////////////////////////////////////////////////////////////

                        if (PREVIOUS_ACTIVITY.getCurrentFocusedProduct() instanceof KitAssemblyWorkOrderProduct) {
                            // Applies the same disposition, quantity, lot and serial updates as
                            // the pick list branch, but to the previous activity's focused
                            // product.
                            KitAssemblyWorkOrderProduct product = (KitAssemblyWorkOrderProduct) PREVIOUS_ACTIVITY.getCurrentFocusedProduct();
                            product.setDisposition(getStringParam("Disposition"));
                            product.setTotalQtyAssembled(product.getTotalQtyAssembled() + qtyToMove);
                            PREVIOUS_ACTIVITY.incrementTotalProgress(qtyToMove);

                            if (expiryDate.equals("") == false && lotNumber.equals("") == false) {
                                List<ProductWarehouseBinLotExpiry> lotsExpiresList = product.getLotExpirys();

                                for (ProductWarehouseBinLotExpiry lotExpiry : lotsExpiresList) {
                                    // The lot matching and removal work the same as in the pick
                                    // list branch: case-insensitive match on formatted expiry date
                                    // and lot number, and the lot is removed at zero.
                                    if (lotExpiry.getExpiryDate().toStringForVB_NET().equalsIgnoreCase(expiryDate) && lotExpiry.getLotNumber().equalsIgnoreCase(lotNumber)) {
                                        lotExpiry.adjustQtyAvailable(qtyToMove * -1);
                                        if (lotExpiry.getQtyAvailable() == 0) {
                                            lotsExpiresList.remove(lotExpiry);
                                        }
                                        break;
                                    }
                                }
                                product.setLotExpirys(lotsExpiresList);
                            }


                            if (extras.containsKey("serials")) {
                                // The same String[] serials extra is moved from valid serials to
                                // received serials on the product.
                                for (String serial : (String[]) getExtra("serials")) {
                                    List<String> serialsAvailable = product.getValidSerials();
                                    List<String> serialsReceived = product.getSerials();

                                    serialsAvailable.remove(serial);
                                    serialsReceived.add(serial);

                                }
                            }

                            // The update inside this method only runs when the current context
                            // implements IProgressQtyListActivity.
                            updateFindKitAssemblyWorkOrdersActivity(qtyToMove);

                            // highlight row and notify adapter
                            PREVIOUS_ACTIVITY.highlightRow(product);
                            // Refreshes the pick list behind the transfer screen so it shows the
                            // new quantities when the user returns.
                            PREVIOUS_ACTIVITY.getAdapter().notifyDataSetChanged();


                            //////////////////////////////////////////////////////////////////////////////////////////////////
                            //  grading success
                            //////////////////////////////////////////////////////////////////////////////////////////////////

                            if (workOrderResponse.isGradeSuccess()) {
                                // The message goes through the previous activity, since the
                                // transfer screen closes straight after.
                                ToastMaker.success(PREVIOUS_ACTIVITY, "Work Order product unpicked successfully!");
                                Trace.logResponseSuccess(PREVIOUS_ACTIVITY, "Work Order product picked and graded successfully! ProductID = " + product.getSku() + ", QtyPicked = " + qtyToMove);

                                //////////////////////////////////////////////////////////////////////////////////////////////////
                                //  pick, grade and transfer
                                //////////////////////////////////////////////////////////////////////////////////////////////////
                                if (KitAssemblyWorkOrderPickListActivityInstance.getInstance().isShouldPickGradeAndTransfer()) {
                                    final ProductWarehouseBin productWarehouseBin = new ProductWarehouseBin(product);
                                    productWarehouseBin.setQtyAvailable(qtyToMove);
                                    productWarehouseBin.setBinName(getStringParam("BinNameDestination", ""));


                                    Map<String, Object> map = new HashMapBuilder().add("FromProduct", productWarehouseBin).build();

                                    map.put("ReceivedIntoPWB", productWarehouseBin);
                                    map.put("serials", getStringParam("SerialsList"));
                                    map.put("workOrderID", (int) getLongParam("WorkOrderID"));
                                    map.put("pwble", getExtra("pwble"));
                                    map.put("movementType", getParam("MovementType"));
                                    map.put("pickedFromBin", getStringParam("BinNameOriginal"));


                                    final ProductWarehouseBinLotExpiry pwble = new ProductWarehouseBinLotExpiry(
                                            product.getSku(),
                                            product.getUPC(),
                                            productWarehouseBin.getBinID(),
                                            productWarehouseBin.getBinName(),
                                            CurrentUser.getInstance().getWarehouseID(),
                                            new DateTime(expiryDate),
                                            lotNumber,
                                            qtyToMove
                                    );
                                    map.put("ReceivedLotExpiry", pwble);

                                    if (getExtra("serials") != null) {
                                        ConsoleLogger.infoConsole(getClass(), "serials were received - need to pass them to skutoskutransfer activity");
                                        map.put("ReceivedSerials", getExtra("serials"));
                                    }

                                }
                            } else {
                                // As in the pick list branch, a failed grade leaves the pick
                                // updates in place and only changes the message.
                                ToastMaker.success(PREVIOUS_ACTIVITY, "Work Order product unpicked successfully, but grading failed.");
                                Trace.logResponseSuccess(PREVIOUS_ACTIVITY, "Work Order product picked successfully! ProductID = " + product.getSku() + ", QtyPicked = " + qtyToMove);
                            }
                        }
                    }

                    // Runs after any successful reply in this branch, whether or not the previous
                    // activity matched, returning the user to the screen behind.
                    activity.onBackPressed();
                }
            } else {
                // Any reply with isSuccess false only shows an error, and no local quantities,
                // lots or serials change.
                ToastMaker.error(getContext(), "Work Order product pick failed!");
            }
        }
    }

    /**
     * Adds qtyToMove to the matching work order in the find-work-orders list and refreshes that
     * list. It finds the row by the work order id taken from the pick list singleton's last
     * response. Each missing link (wrong context, empty find list, id not positive, no matching
     * item) ends the method with a log line only.
     */
    private void updateFindKitAssemblyWorkOrdersActivity(final int qtyToMove) {
        ConsoleLogger.infoConsole(getClass(), "updateFindKitAssemblyWorkOrdersActivity() called!");
        try {

            if (getContext() instanceof IProgressQtyListActivity) {
                // The find-work-orders singleton may hold no screen, for example when the pick
                // list was opened another way, and then nothing is updated.
                if (FindKitAssemblyWorkOrdersActivityInstance.getInstance().isNull() == false) {
                    ConsoleLogger.infoConsole(getClass(), "!FindKitAssemblyWorkOrdersActivityInstance.getInstance().isNull()");
                    // Any exception on this chain, such as a missing response or work order, is
                    // caught below and logged, so the pick update already applied is not
                    // interrupted.
                    long workOrderID = KitAssemblyWorkOrderPickListActivityInstance.getInstance().getResponse().getWorkOrder().getId();
                    if (workOrderID > 0) {
                        // The id is narrowed to int for the lookup. Example: id 1042 looks up item
                        // 1042 in the find list.
                        KitAssemblyWorkOrder workOrder = FindKitAssemblyWorkOrdersActivityInstance.getInstance().getItem((int) workOrderID);
                        if (workOrder != null) {
                            ConsoleLogger.infoConsole(getClass(), "item != null");
                            // A zero quantity leaves the total as is but still refreshes the
                            // adapter.
                            if (qtyToMove != 0) {
                                workOrder.setTotalQtyAssembled(workOrder.getTotalQtyAssembled() + qtyToMove);
                            }

                            FindKitAssemblyWorkOrdersActivityInstance.getInstance().getAdapter().notifyDataSetChanged();
                            ConsoleLogger.infoConsole(getClass(), "updateFindKitAssemblyWorkOrdersActivity() success!");
                        } else {
                            ConsoleLogger.infoConsole(getClass(), "item == null");
                        }
                    } else {
                        ConsoleLogger.infoConsole(getClass(), "id < 0");
                    }
                } else {
                    ConsoleLogger.infoConsole(getClass(), "FindKitAssemblyWorkOrdersActivityInstance.getInstance().isNull()");
                }
            }
        } catch (Exception e) {
            // Exceptions are logged and swallowed, so the caller in parseResponse always goes on
            // to highlight the row and show its message.
            Trace.printStackTrace(getClass(), e);
        }
    }
}
