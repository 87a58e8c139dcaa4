/*
 * Calls the WorkOrder_BulkTransfer web service and, when the SOAP reply is a true primitive,
 * counts every product on the kit assembly pick list as fully picked. A loading dialog that cannot
 * be cancelled covers the call. After the reply, parseResponse works out each product's
 * outstanding quantity (required minus picked) and adds it to that product's assembled total. The
 * sum then goes to the find-work-orders singleton's matching work order and to the pick list's
 * progress bar. A reply that is not a primitive shows an error toast, and a false primitive
 * changes nothing.
 */
package com.mobile.skustack.webservice.workorder;

import android.content.Context;

import com.mobile.skustack.R;
import com.mobile.skustack.activities.IProgressQtyListActivity;
import com.mobile.skustack.activities.KitAssemblyWorkOrderPickListActivity;
import com.mobile.skustack.activities.singletons.FindKitAssemblyWorkOrdersActivityInstance;
import com.mobile.skustack.activities.singletons.KitAssemblyWorkOrderPickListActivityInstance;
import com.mobile.skustack.dialogs.material.MaterialDialogManager;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.products.Product;
import com.mobile.skustack.models.workorder.KitAssemblyWorkOrder;
import com.mobile.skustack.models.workorder.KitAssemblyWorkOrderProduct;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.SoapUtils;
import com.mobile.skustack.webservice.WebService;

import java.util.List;
import java.util.Map;

import org.ksoap2.serialization.SoapPrimitive;

public class WorkOrder_BulkTransfer extends WebService {

    /**
     * Hands the service method name, the request map and the extras to the WebService base class.
     */
    public WorkOrder_BulkTransfer(Context context, Map<String, Object> map,
                                  Map<String, Object> extras) {
        super(context, "WorkOrder_BulkTransfer", map, extras);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // The dialog ignores touches outside it and the back key, so the user cannot dismiss it
        // while the request runs.
        initLoadingDialog(getContext().getString(R.string.picking_products));
        MaterialDialogManager.indeterminateProgressDialog.setCanceledOnTouchOutside(false);
        MaterialDialogManager.indeterminateProgressDialog.setCancelable(false);
    }

    @Override
    protected void parseResponse(Object resultObject) {
        // Only a SoapPrimitive is treated as an answer; any other reply type takes the error toast
        // at the end.
        if (resultObject instanceof SoapPrimitive) {
            SoapPrimitive result = (SoapPrimitive) resultObject;

            boolean isSuccess = SoapUtils.convertPrimitiveToBool(result);

            if (isSuccess) {
                ConsoleLogger.infoConsole(getClass(), "result = true");
                String qtyList;
                if (params.containsKey("QtyList")) {
                    qtyList = (String) params.get("QtyList");
                }

                int totalQtyPicked = 0;
                // The product and progress updates happen only when the calling screen is the kit
                // assembly pick list; from any other context a successful reply shows nothing.
                if (getContext() instanceof KitAssemblyWorkOrderPickListActivity) {
                    final KitAssemblyWorkOrderPickListActivity activity = (KitAssemblyWorkOrderPickListActivity) getContext();
                    List<? extends Product> products = activity.getResponse().getListResults();
                    for (Product product : products) {
                        if (product instanceof KitAssemblyWorkOrderProduct) {
                            KitAssemblyWorkOrderProduct kawop = (KitAssemblyWorkOrderProduct) product;
                            // The outstanding quantity counts as picked now, e.g. required 10 and
                            // picked 4 gives 6, which is added to both the running sum and the
                            // product's assembled total. The product's picked quantity itself is
                            // left unchanged.
                            int qtyPicked = kawop.getQtyRequired() - kawop.getQtyPicked();
                            totalQtyPicked += qtyPicked;

                            int totalQtyAssembled = kawop.getTotalQtyAssembled() + qtyPicked;
                            kawop.setTotalQtyAssembled(totalQtyAssembled);
                        }
                    }

                    // The find-screen update runs before the progress bar is advanced; any
                    // exception inside it is caught there, so the steps below still run.
                    updateFindKitAssemblyWorkOrdersActivity(totalQtyPicked);
                    activity.incrementTotalProgress(totalQtyPicked);
                    // Refreshes the rows so the new assembled totals are shown.
                    activity.getAdapter().notifyDataSetChanged();
                    String message = "Work Order product picked successfully!";
                    ToastMaker.success(activity, message);
                    Trace.logResponseSuccess(activity, message);
                }
            }
        } else {
            String message = "Work Order product pick failed!";
            ToastMaker.error(getContext(), message);
        }
    }

    /**
     * Adds the picked total to the work order held in the find-work-orders singleton and refreshes
     * that screen's adapter. The work order id comes from the pick list singleton's response, not
     * from the current activity. Each missing piece (wrong context type, empty singleton, id not
     * above zero, no item) is only logged, and every exception is printed and swallowed.
     */
    private void updateFindKitAssemblyWorkOrdersActivity(int totalQtyPicked) {
        ConsoleLogger.infoConsole(getClass(), "updateFindKitAssemblyWorkOrdersActivity() called!");
        try {
            if (getContext() instanceof IProgressQtyListActivity) {
                // singleton instance of Sku List in Find Activity //
                if (!FindKitAssemblyWorkOrdersActivityInstance.getInstance().isNull()) {
                    ConsoleLogger.infoConsole(getClass(), "!FindKitAssemblyWorkOrdersActivityInstance.getInstance().isNull()");
                    long id = KitAssemblyWorkOrderPickListActivityInstance.getInstance().getResponse().getWorkOrder().getId();
                    // An id of zero also takes this branch and is logged with the same text.
                    if (id > 0) {
                        // The work order id is narrowed to int before it is used as the getItem
                        // argument.
                        KitAssemblyWorkOrder folder = FindKitAssemblyWorkOrdersActivityInstance.getInstance().getItem((int) id);
                        if (folder != null) {
                            ConsoleLogger.infoConsole(getClass(), "item != null");
                            // With a zero total the stored count is left as is, but the adapter
                            // below is still refreshed.
                            if (totalQtyPicked != 0) {
                                int previousTotalQtyAssembled = folder.getTotalQtyAssembled();
                                int newTotalQtyAssembled = previousTotalQtyAssembled + totalQtyPicked;

                                folder.setTotalQtyAssembled(newTotalQtyAssembled);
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
