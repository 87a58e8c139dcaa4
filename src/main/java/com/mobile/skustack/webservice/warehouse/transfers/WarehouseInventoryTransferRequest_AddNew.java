/*
 * Creates a transfer request with the SOAP method "WarehouseInventoryTransferRequest_AddNew2" and
 * parses the reply as a transfer detail response. It stores that response in the
 * `WarehouseInventoryTransferRequestInstance` singleton and then opens the details screen. A
 * loading dialog that cannot be cancelled stays up while the request is in flight.
 */
package com.mobile.skustack.webservice.warehouse.transfers;

import android.app.Activity;
import android.content.Context;

import com.mobile.skustack.ActivityLauncher;
import com.mobile.skustack.R;
import com.mobile.skustack.activities.WarehouseInventoryTransferRequestDetailsActivity;
import com.mobile.skustack.activities.singletons.WarehouseInventoryTransferRequestInstance;
import com.mobile.skustack.dialogs.material.MaterialDialogManager;
import com.mobile.skustack.models.responses.warehouse.transfers.WarehouseInventoryTransferRequestDetailResponse;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.webservice.WebService;

import java.util.HashMap;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;

public class WarehouseInventoryTransferRequest_AddNew extends WebService {

    public WarehouseInventoryTransferRequest_AddNew(Context context, Map<String,Object> params){
        this(context, params, new HashMap<String, Object>());
    }

    public WarehouseInventoryTransferRequest_AddNew(Context context,
                                                    Map<String,Object> params,
                                                    Map<String, Object> extras) {
        super(context, "WarehouseInventoryTransferRequest_AddNew2", params, extras);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        initLoadingDialog(getContext().getString(R.string.creating_transfer_request));
        // Applies to the shared progress dialog, so the user can dismiss it neither by touching
        // outside it nor with the back key while the transfer is being created.
        MaterialDialogManager.indeterminateProgressDialog.setCanceledOnTouchOutside(false);
        MaterialDialogManager.indeterminateProgressDialog.setCancelable(false);
    }

    @Override
    protected void parseResponse(Object unparsedResult) {

        if (unparsedResult instanceof SoapObject) {
            SoapObject so = (SoapObject) unparsedResult;

            String value = String.valueOf(so);
            // Logs the raw SOAP reply before parsing.
            ConsoleLogger.infoConsole(WarehouseInventoryTransferRequest_AddNew.class, " so = " + value);

            WarehouseInventoryTransferRequestDetailResponse result =
                    new WarehouseInventoryTransferRequestDetailResponse(so);

            result.getTransferRequest();

            // Stores the response before the details screen is launched, so it is in place when
            // that screen starts.
            WarehouseInventoryTransferRequestInstance.getInstance().setResponse(result);

            if (getContext() instanceof Activity) {
                final Activity activity = (Activity) getContext();

                // No back-stack flag is passed here, unlike the launches in the detail call.
                ActivityLauncher.getInstance().startActivityWithSlideTransition(activity,
                        WarehouseInventoryTransferRequestDetailsActivity.class);
            }
        }
    }


}
