/*
 * Sends Orders_UpdateShippedVerified and reports the boolean result as a toast. The loading dialog
 * is locked so the user cannot dismiss it while the update runs. Feedback appears only when the
 * calling screen is ShipVerifyBasicModeActivity; other screens get nothing, and a non-primitive
 * reply is ignored.
 */
package com.mobile.skustack.webservice.shipverify;

import android.content.Context;

import com.mobile.skustack.R;
import com.mobile.skustack.activities.ShipVerifyBasicModeActivity;
import com.mobile.skustack.dialogs.material.MaterialDialogManager;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.utils.SoapUtils;
import com.mobile.skustack.webservice.WebService;

import java.util.HashMap;
import java.util.Map;

import org.ksoap2.serialization.SoapPrimitive;

public class Orders_UpdateShippedVerified extends WebService {

    public Orders_UpdateShippedVerified(Context context, Map<String, Object> params) {
        // Uses an empty extras map, because nothing in this class reads extras.
        this(context, params, new HashMap<String, Object>());
    }

    public Orders_UpdateShippedVerified(Context context, Map<String, Object> params, Map<String, Object> extras) {
        super(context, "Orders_UpdateShippedVerified", params, extras);
    }

    @Override protected void onPreExecute() {
        super.onPreExecute();
        // The message is shown first, and the shared progress dialog is then locked below.
        initLoadingDialog(getContext().getString(R.string.updating_shipVerified_status));
        //the loading dialog cannot be dismissed by touching outside of it
        MaterialDialogManager.indeterminateProgressDialog.setCanceledOnTouchOutside(false);
        //nor by cancelling it (e.g. with the back key)
        MaterialDialogManager.indeterminateProgressDialog.setCancelable(false);

    }

    @Override protected void parseResponse(Object response) {
        //WebService has completed executing
        boolean valid = response instanceof SoapPrimitive;
        // A primitive that cannot be read as a boolean counts as false, so it produces the failure
        // toast.
        boolean defaultVal = false;
        if(valid) {
            boolean serviceResponse = SoapUtils.convertPrimitiveToBool(((SoapPrimitive) response), defaultVal);
            // The outcome is reported only on the basic mode screen.
            if(getContext() instanceof ShipVerifyBasicModeActivity) {
                final ShipVerifyBasicModeActivity activity = (ShipVerifyBasicModeActivity) getContext();
                // True shows the success string and false shows the failure string, both as
                // toasts.
                if(serviceResponse) {
                    ToastMaker.success(getContext(), getContext().getString(R.string.successfully_ship_verified));
                } else {
                    ToastMaker.error(getContext(), getContext().getString(R.string.ship_verified_failure));
                }
            }
        }
    }
}
