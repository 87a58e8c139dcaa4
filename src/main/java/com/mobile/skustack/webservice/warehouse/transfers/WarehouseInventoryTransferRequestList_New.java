/*
 * Searches for transfer requests using the status and product filters in `params`, and routes on
 * how many results come back. When there are results, it stores them in the
 * `FindWarehouseInventoryTransferRequestActivityInstance` singleton. From the warehouse management
 * screen, exactly one hit starts a detail call for that transfer, and more than one opens the find
 * screen with the filters passed in extras. From the find screen, the results go to its refresh or
 * paging handler. When there are no results, an error toast is shown and nothing is stored.
 */
package com.mobile.skustack.webservice.warehouse.transfers;

import android.content.Context;

import com.mobile.skustack.ActivityLauncher;
import com.mobile.skustack.R;
import com.mobile.skustack.activities.FindWarehouseInventoryTransferRequestActivity;
import com.mobile.skustack.activities.WarehouseManagementActivity;
import com.mobile.skustack.activities.singletons.FindWarehouseInventoryTransferRequestActivityInstance;
import com.mobile.skustack.helpers.WebServiceCaller;
import com.mobile.skustack.models.responses.warehouse.transfers.WarehouseInventoryTransferRequestListResult;
import com.mobile.skustack.models.warehouse.WarehouseInventoryTransferRequest;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.webservice.WebService;

import java.util.HashMap;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;

public class WarehouseInventoryTransferRequestList_New extends WebService {
    public static final String KEY_trackBackStack = "trackBackStack";
    private boolean trackBackStack = false;


    /**
     * Lets callers choose another SOAP method name while keeping the same parsing.
     */
    public WarehouseInventoryTransferRequestList_New(Context context,
                                                     String methodName, Map<String, Object> params, Map<String, Object> extras) {
        super(context, methodName, params, extras);
    }


    public WarehouseInventoryTransferRequestList_New(Context context,
                                                     Map<String, Object> params, Map<String, Object> extras) {
        super(context, "WarehouseInventoryTransferRequestList_New",
                params, extras);
    }


    public WarehouseInventoryTransferRequestList_New(Context context,
                                                     Map<String, Object> params) {
        this(context, params, new HashMap<String, Object>());
    }


    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Initial and Paging show the finding-transfers text, InfinitePaging shows an empty
        // message, and other call types set up no dialog here.
        switch (callType) {
            case Initial: {
                initLoadingDialog(getContext().getString(R.string.finding_transfers));
                break;
            }
            case Paging: {
                initLoadingDialog(getContext().getString(R.string.finding_transfers));
                break;
            }
            case InfinitePaging: {
                initLoadingDialog("");
                break;
            }
        }
    }


    @Override
    protected void parseResponse(Object unparsedResult) {

        if (unparsedResult instanceof SoapObject) {
            SoapObject so = (SoapObject) unparsedResult;

            WarehouseInventoryTransferRequestListResult result =
                    new WarehouseInventoryTransferRequestListResult(so);

            // Copies the filters into extras so the find screen opened below receives them.
            String allStatuses = getStringParam("Status");
            String productIDOrUPC = getStringParam("ProductIDorUPC");

            extras.put("Status", allStatuses);
            extras.put("ProductIDorUPC", productIDOrUPC);

            // We found results
            int size = result.getListResults().size();
            if (size > 0) {
                // Save results
                FindWarehouseInventoryTransferRequestActivityInstance.getInstance().setResponse(result);

                // The exclude setting is updated only when the request carried it; otherwise the
                // singleton keeps its earlier value.
                if (params.containsKey("ExcludeFullyReceivedTransfers")) {
                    final boolean excludeFullyReceivedTransfers =
                            getBooleanParam("ExcludeFullyReceivedTransfers");

                    FindWarehouseInventoryTransferRequestActivityInstance.getInstance().
                            setExcludeFullyReceivedTransfers(excludeFullyReceivedTransfers);
                }

                if (getContext() instanceof WarehouseManagementActivity){
                    final WarehouseManagementActivity activity = (WarehouseManagementActivity) getContext();

                    // We got 1 result, go straight to the details activity
                    if (size == 1) {
                        int id = result.getListResults().get(0).getId();
                        // Closes this call's loading dialog before the detail call starts its own.
                        dismissLoadingDialog();
                        WebServiceCaller.warehouseInventoryTransferRequestDetail(
                                activity,
                                id, true);
                        return;
                    }

                    ActivityLauncher.getInstance().startActivityWithSlideTransition_WithExtras(
                            activity,
                            FindWarehouseInventoryTransferRequestActivity.class,
                            extras);

                } else if(getContext() instanceof FindWarehouseInventoryTransferRequestActivity){
                    // When the call came from the find screen itself, the new results feed that
                    // screen's refresh or paging.
                    findMoreListActivity_OnRefreshOrPage(result);
                }

            } else {
                // Let the user know there are no results
                ToastMaker.error(getContext(), getContext().getString(R.string.no_transfers_found2));
            }
        }
    }
}
