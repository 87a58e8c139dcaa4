/*
 * Sends "MarkShippingContainerPickedup" for the container that is currently open. On a true
 * boolean reply, it sets the container held on ManageShipVerifyContainerActivityInstance to status
 * "Closed" and pickup "Yes". It then asks an open ManageShipVerifyContainerActivity to redraw its
 * header. The local copy is edited in place rather than reloaded from the server. A reply that is
 * not a SoapPrimitive gives the failure toast and log, while a primitive false reply changes
 * nothing.
 */
package com.mobile.skustack.webservice.shipverify;

import android.content.Context;

import com.mobile.skustack.R;
import com.mobile.skustack.activities.ManageShipVerifyContainerActivity;
import com.mobile.skustack.activities.singletons.ManageShipVerifyContainerActivityInstance;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.SoapUtils;
import com.mobile.skustack.webservice.WebService;

import java.util.Map;

import org.ksoap2.serialization.SoapPrimitive;

public class MarkShippingContainerPickedup extends WebService {


    public MarkShippingContainerPickedup(Context context, Map<String, Object> params, Map<String, Object> headerParams) {
        super(context, "MarkShippingContainerPickedup", params, headerParams);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        this.initLoadingDialog(this.getContext().getString(R.string.marking_container_pickedup));
    }

    @Override
    protected void parseResponse(Object response)
    {
        if(response instanceof SoapPrimitive)
        {
            // The primitive reply is turned into a boolean through SoapUtils, and the result is
            // echoed to the console.
            boolean success = SoapUtils.convertPrimitiveToBool( (SoapPrimitive)response );
            ConsoleLogger.infoConsole(this.getClass(), "response = " + success);


            if( success )
            {
                // A container must already be stored in the singleton, as GetShippingContainer and
                // AddShippingContainer do, before this call succeeds.
                ManageShipVerifyContainerActivityInstance.getInstance().getResponse().setContainerStatus("Closed");
                ManageShipVerifyContainerActivityInstance.getInstance().getResponse().setPickupStatus("Yes");

                // The header is redrawn only when the context is the management screen; any other
                // context keeps only the updated fields.
                if(this.getContext() instanceof ManageShipVerifyContainerActivity)
                {
                    ManageShipVerifyContainerActivity activity = (ManageShipVerifyContainerActivity)this.getContext();
                    activity.updateHeaderDetails();
                }
            }
        }
        else
        {
            ToastMaker.error(getContext(), "Failed to mark Ship Verify Container as picked up!");
            Trace.logResponseError(getContext(), "Failed to mark Ship Verify Container as picked up!");
        }
    }

}
