/*
 * Sends Orders_UpdateShippedVerifiedUndo to clear an order's ship-verified flag and shows the
 * boolean result as a toast. Feedback appears only on ShipVerifyBasicModeActivity, and a
 * non-primitive reply is ignored.
 */
package com.mobile.skustack.webservice.shipverify;

import android.content.Context;

import com.mobile.skustack.R;
import com.mobile.skustack.activities.ShipVerifyBasicModeActivity;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.utils.SoapUtils;
import com.mobile.skustack.webservice.WebService;

import java.util.HashMap;
import java.util.Map;

import org.ksoap2.serialization.SoapPrimitive;

public class Orders_UpdateShippedVerifiedUndo extends WebService {

    public Orders_UpdateShippedVerifiedUndo(Context context, Map<String, Object> params) {
        // Uses an empty extras map, because nothing in this class reads extras.
        this(context, params, new HashMap<String, Object>());
    }

    public Orders_UpdateShippedVerifiedUndo(Context context, Map<String, Object> params, Map<String, Object> extras) {
        super(context, "Orders_UpdateShippedVerifiedUndo", params, extras);
    }

    @Override protected void onPreExecute() {
        super.onPreExecute();
        // Uses the same "updating ship verified status" message as the verify call.
        initLoadingDialog(getContext().getString(R.string.updating_shipVerified_status));
    }

    @Override protected void parseResponse(Object response) {
        //WebService has completed executing
        boolean valid = response instanceof SoapPrimitive;
        // A primitive that cannot be read as a boolean falls back to false and leads to the
        // failure toast.
        boolean defaultVal = false;
        if(valid) {
            boolean serviceResponse = SoapUtils.convertPrimitiveToBool(((SoapPrimitive) response), defaultVal);
            // Callers on any other screen get no feedback.
            if(getContext() instanceof ShipVerifyBasicModeActivity) {
                final ShipVerifyBasicModeActivity activity = (ShipVerifyBasicModeActivity) getContext();
                if(serviceResponse) {
                    // On success the toast shows the "unverified" string.
                    ToastMaker.success(getContext(), getContext().getString(R.string.unverified));
                } else {
                    ToastMaker.error(getContext(), getContext().getString(R.string.unverified_failure));
                }
            }
        }
    }
}
