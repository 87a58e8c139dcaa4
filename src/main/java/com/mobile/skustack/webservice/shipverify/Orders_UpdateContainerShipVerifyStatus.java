/*
 * Sends Package_UpdateContainerShipVerifyStatus and handles its boolean reply. A true reply shows
 * a success toast, writes a trace log and dismisses the DialogManager's current dialog. After
 * that, a container management screen re-fetches its container, and a warehouse screen reopens the
 * scan-tracking-number dialog with this call's extras. A false reply shows an error toast and logs
 * it, and a non-primitive reply is ignored.
 */
package com.mobile.skustack.webservice.shipverify;

import android.content.Context;

import com.mobile.skustack.APITask;
import com.mobile.skustack.activities.ManageShipVerifyContainerActivity;
import com.mobile.skustack.activities.WarehouseManagementActivity;
import com.mobile.skustack.activities.singletons.ManageShipVerifyContainerActivityInstance;
import com.mobile.skustack.dialogs.DialogManager;
import com.mobile.skustack.dialogs.material.MaterialDialogManager;
import com.mobile.skustack.helpers.WebServiceCaller;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.SoapUtils;
import com.mobile.skustack.webservice.WebService;

import java.util.HashMap;
import java.util.Map;

import org.ksoap2.serialization.SoapPrimitive;

public class Orders_UpdateContainerShipVerifyStatus extends WebService {

    public Orders_UpdateContainerShipVerifyStatus(Context context, Map<String, Object> params) {
        // Supplies an empty extras map, which the warehouse path below would forward to the scan
        // dialog.
        this(context, params, new HashMap<String, Object>());
    }

    public Orders_UpdateContainerShipVerifyStatus(Context context, Map<String, Object> params, Map<String, Object> extras) {
        super(context, "Package_UpdateContainerShipVerifyStatus", params, extras);
    }

    @Override protected void onPreExecute() {
        super.onPreExecute();
        // Sets no loading message of its own; it only makes the shared static progress dialog
        // impossible to dismiss by touch or back while the update runs.
        MaterialDialogManager.indeterminateProgressDialog.setCanceledOnTouchOutside(false);
        MaterialDialogManager.indeterminateProgressDialog.setCancelable(false);
    }

    @Override protected void parseResponse(Object response) {
        boolean valid = response instanceof SoapPrimitive;
        if(valid) {
            SoapPrimitive primitive = (SoapPrimitive) response;
            // Reads the primitive as a boolean using the overload that takes no default value.
            boolean serviceResponse = SoapUtils.convertPrimitiveToBool(primitive);
            boolean _true = serviceResponse;
            // Logs the parsed result to the console before choosing a branch.
            ConsoleLogger.infoConsole(getClass(), "response = " + serviceResponse);
            if(_true) {
                //Display success toast message
                ToastMaker.success(getContext(), "Successfully updated Ship Verify Container status.");
                //Log message
                Trace.logResponseSuccess(getContext(), "Successfully updated Ship Verify Container status.");



                //dismiss active dialog
                DialogManager.getInstance().getDialog().dismiss();
                // Which follow-up runs depends on the screen type; any other screen gets only the
                // toast and the log.
                if(getContext() instanceof ManageShipVerifyContainerActivity) {
                    // Skips the refresh when no container response is cached, since its ID would
                    // be unavailable.
                    if(!ManageShipVerifyContainerActivityInstance.getInstance().isNull()) {
                        int id = ManageShipVerifyContainerActivityInstance.getInstance().getResponse().getId();
                        // Reloads the container by its cached ID with the Refresh call type, so
                        // the screen shows the package that was just added.
                        WebServiceCaller.getShippingContainer(getContext(), id, APITask.CallType.Refresh);
                    }
                } else if(getContext() instanceof WarehouseManagementActivity) {
                    // The original extras are passed on to dialog DIALOG_SCAN_ORDER_TRACKING_NUMBER, so callers must fill them
                    // with what that dialog reads.
                    DialogManager.getInstance().show(getContext(), DialogManager.DIALOG_SCAN_ORDER_TRACKING_NUMBER, extras);
                }
            } else {
                //Display error toast message
                ToastMaker.error(getContext(), "Failed to update Ship Verify Container status!");
                //Log message
                Trace.logResponseError(getContext(), "Failed to update Ship Verify Container status!");
            }
        }
    }
}
