/*
 * Calls the WorkOrder_Transfer web service for one product and, on success, applies the QtyToMove
 * request value to the focused product on the kit assembly pick list. It adds the quantity to that
 * product's assembled total and raises its required quantity and the progress bar maximum by any
 * excess. It then advances progress and lowers the lot named by the ExpiryDate and LotNumber
 * request values. Finally it updates the find-work-orders singleton's work order with the picked
 * quantity and the bar maximum. An error message in the reply is shown in place of all this, and a
 * reply with neither an error nor success shows a failure toast.
 */
package com.mobile.skustack.webservice.workorder;

import android.content.Context;

import com.mobile.skustack.R;
import com.mobile.skustack.activities.IProgressQtyListActivity;
import com.mobile.skustack.activities.KitAssemblyWorkOrderPickListActivity;
import com.mobile.skustack.activities.singletons.FindKitAssemblyWorkOrdersActivityInstance;
import com.mobile.skustack.activities.singletons.KitAssemblyWorkOrderPickListActivityInstance;
import com.mobile.skustack.dialogs.material.MaterialDialogManager;
import com.mobile.skustack.dialogs.singletons.ProductProgressQtyDialogInstance;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.bin.ProductWarehouseBinLotExpiry;
import com.mobile.skustack.models.products.Product;
import com.mobile.skustack.models.workorder.KitAssemblyWorkOrder;
import com.mobile.skustack.models.workorder.KitAssemblyWorkOrderProduct;
import com.mobile.skustack.models.workorder.WorkOrderTransfer_Result;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.webservice.WebService;

import java.util.List;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;

public class WorkOrder_Transfer extends WebService {

    /**
     * Passes the service method name, request map and extras unchanged to the WebService base
     * class.
     */
    public WorkOrder_Transfer(Context context, Map<String, Object> map,
                              Map<String, Object> extras) {
        super(context, "WorkOrder_Transfer", map, extras);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // The loading dialog cannot be dismissed by an outside tap or the back key during the
        // pick.
        initLoadingDialog(getContext().getString(R.string.picking_product));
        MaterialDialogManager.indeterminateProgressDialog.setCanceledOnTouchOutside(false);
        MaterialDialogManager.indeterminateProgressDialog.setCancelable(false);
    }

    @Override
    protected void parseResponse(Object resultObject) {
        // Replies that are not a SoapObject are ignored with no message.
        if (resultObject instanceof SoapObject) {
            SoapObject soap = (SoapObject) resultObject;

            final WorkOrderTransfer_Result response = new WorkOrderTransfer_Result(soap);

            // The error message is checked before the success flag, so a reply carrying both shows
            // only the error.
            if (!response.getErrorMessage().isEmpty()) {
                ToastMaker.error(getContext(), response.getErrorMessage());
            } else if (response.isSuccess()) {
                // The product progress-quantity dialog singleton is cleared before the pick is
                // applied.
                ProductProgressQtyDialogInstance.clear();
                ConsoleLogger.infoConsole(getClass(), "response.isSuccess()");
                final KitAssemblyWorkOrderProduct kawop;
                int qtyToMove = 0;
                // QtyToMove stays 0 when absent; when present it is cast to Integer.
                if (params.containsKey("QtyToMove")) {
                    qtyToMove = (Integer) params.get("QtyToMove");
                }
                // Both default to an empty string, and if either is empty the lot adjustment below
                // is skipped.
                String expiryDate = getStringParam("ExpiryDate", "");
                String lotNumber = getStringParam("LotNumber", "");

                if (getContext() instanceof KitAssemblyWorkOrderPickListActivity) {
                    final KitAssemblyWorkOrderPickListActivity activity = (KitAssemblyWorkOrderPickListActivity) getContext();
                    // The update runs only when the focused product is a
                    // KitAssemblyWorkOrderProduct; kawop keeps that original focused object.
                    if (activity.getCurrentFocusedProduct() instanceof KitAssemblyWorkOrderProduct) {
                        kawop = (KitAssemblyWorkOrderProduct) activity.getCurrentFocusedProduct();
                        // Re-points the focus to the entry in activity.getProducts() with the same
                        // id, so the changes below land on that list entry. If no id matches, the
                        // focus stays on kawop.
                        for(Product product : activity.getProducts()){
                            if(product instanceof KitAssemblyWorkOrderProduct) {
                                if (((KitAssemblyWorkOrderProduct) product).getId() == kawop.getId()) {
                                    activity.setCurrentFocusedProduct(((KitAssemblyWorkOrderProduct) product));
                                    break;
                                }
                            }
                        }

                        // the list entry matching the focused product, if one was found
                        KitAssemblyWorkOrderProduct focusedProduct = (KitAssemblyWorkOrderProduct) activity.getCurrentFocusedProduct();
                        focusedProduct.setTotalQtyAssembled(focusedProduct.getTotalQtyAssembled() + qtyToMove);

                        // Picking beyond the requirement raises the required quantity to the new
                        // total and widens the bar by the excess, so progress never exceeds the
                        // maximum.
                        if(focusedProduct.getTotalQtyAssembled() > focusedProduct.getQtyRequired()){
                            // E.g. required 10, assembled 8, move 5: the total becomes 13, the bar
                            // maximum grows by 3 and the required quantity is set to 13.
                            activity.getProgressBar().setMax(activity.getProgressBar().getMax()
                                    + (focusedProduct.getTotalQtyAssembled() - focusedProduct.getQtyRequired()));
                            focusedProduct.setQtyRequired(focusedProduct.getTotalQtyAssembled());
                        }

                        // Progress is advanced after the maximum is widened, so the new value fits
                        // within the bar.
                        activity.incrementTotalProgress(qtyToMove);

                        if (!expiryDate.isEmpty() && !lotNumber.isEmpty()) {
                            // Lots are taken from focusedProduct, the list entry after re-pointing.
                            List<ProductWarehouseBinLotExpiry> expirys = focusedProduct.getLotExpirys();
                            for (ProductWarehouseBinLotExpiry expiry : expirys) {
                                // The lot's expiry date is turned into a string with
                                // toStringForVB_NET and compared to the ExpiryDate value ignoring
                                // case, and the lot number is also compared ignoring case. E.g. a
                                // lot with 4 available and a move of 4 drops to 0 and is removed,
                                // and the break ends the scan straight after.
                                if (expiry.getExpiryDate().toStringForVB_NET().equalsIgnoreCase(expiryDate)
                                        && expiry.getLotNumber().equalsIgnoreCase(lotNumber)) {
                                    expiry.adjustQtyAvailable((qtyToMove * -1));
                                    if (expiry.getQtyAvailable() == 0) {
                                        expirys.remove(expiry);
                                    }
                                    break;
                                }
                            }
                            focusedProduct.setLotExpirys(expirys);
                        }

                        // The bar maximum, including any growth from over-picking, is passed as
                        // the find screen's new required total.
                        updateFindKitAssemblyWorkOrdersActivity(qtyToMove,
                                (int) activity.getProgressBar().getMax());
                        activity.getAdapter().notifyDataSetChanged();
                        // The row highlighted is the one for kawop, the object that was focused
                        // before re-pointing.
                        activity.highlightRow(kawop);
                        String message = "Work Order product picked successfully!";
                        ToastMaker.success(activity, message);
                        Trace.logResponseSuccess(activity, message + " ProductID = " + kawop.getSku() + ", QtyPicked = " + qtyToMove);

                    }
                }
            }else {
                    // Reached when the reply has no error message and is not marked as a success.
                    String message = "Work Order product pick failed!";
                    ToastMaker.error(getContext(), message);

            }
        }
    }

    /**
     * Adds the picked quantity to the work order held in the find-work-orders singleton and, in
     * the same step, sets its required total to the value passed (the pick list's bar maximum).
     * Both are skipped when qtyPicked is zero, though the adapter is still refreshed. Each missing
     * piece is only logged, and every exception is printed and swallowed.
     */
    private void updateFindKitAssemblyWorkOrdersActivity(int qtyPicked, int currentProgress) {
        ConsoleLogger.infoConsole(getClass(), "updateFindKitAssemblyWorkOrdersActivity() called!");
        try {
            if (getContext() instanceof IProgressQtyListActivity) {
                // singleton instance of Sku List in Find Activity //
                if (!FindKitAssemblyWorkOrdersActivityInstance.getInstance().isNull()) {
                    ConsoleLogger.infoConsole(getClass(), "!FindKitAssemblyWorkOrdersActivityInstance.getInstance().isNull()");
                    long id = KitAssemblyWorkOrderPickListActivityInstance.getInstance().getResponse().getWorkOrder().getId();
                    if (id > 0) {
                        // The work order id is narrowed to int before it is used as the getItem
                        // argument.
                        KitAssemblyWorkOrder folder = FindKitAssemblyWorkOrdersActivityInstance.getInstance().getItem((int) id);
                        if (folder != null) {
                            ConsoleLogger.infoConsole(getClass(), "item != null");
                            if (qtyPicked != 0) {
                                int previousTotalQtyAssembled = folder.getTotalQtyAssembled();
                                int newTotalQtyAssembled = previousTotalQtyAssembled + qtyPicked;

                                folder.setTotalQtyAssembled(newTotalQtyAssembled);
                                // The required total is overwritten with the passed value, not
                                // increased by it.
                                folder.setTotalQtyRequired(currentProgress);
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
        } catch (Exception ex) {
            Trace.printStackTrace(getClass(), ex);
        }
    }
}
