/*
 * Sends "MarkShippingContainerPickedupByPickupNumber" to mark every container of one pickup as
 * picked up. On a true reply, when the caller is PickupShippingContainers, that screen runs
 * onBackPressedClicked and a success toast follows. A reply that is not a SoapPrimitive gives a
 * failure toast and a response-error log.
 */
package com.mobile.skustack.webservice.shipverify;

import android.content.Context;

import com.mobile.skustack.R;
import com.mobile.skustack.activities.PickupShippingContainers;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.SoapUtils;
import com.mobile.skustack.webservice.WebService;

import java.util.Map;

import org.ksoap2.serialization.SoapPrimitive;

public class MarkShippingContainerPickedupByPickupNumber extends WebService {


    public MarkShippingContainerPickedupByPickupNumber(Context context, Map<String, Object> params, Map<String, Object> headerParams) {
        super(context, "MarkShippingContainerPickedupByPickupNumber", params, headerParams);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        this.initLoadingDialog(this.getContext().getString(R.string.marking_containers_pickedup));
    }

    @Override
    protected void parseResponse(Object response)
    {
        if(response instanceof SoapPrimitive)
        {
            // The server's primitive answer is turned into a boolean and logged before it is
            // checked.
            boolean success = SoapUtils.convertPrimitiveToBool( (SoapPrimitive)response );
            ConsoleLogger.infoConsole(this.getClass(), "response = " + success);


            if( success )
            {
                // The success toast sits inside this check, so from any other context a true reply
                // shows nothing.
                if(this.getContext() instanceof PickupShippingContainers)
                {
                    PickupShippingContainers activity = (PickupShippingContainers)this.getContext();
                    // The screen is left first and the toast is shown afterwards; this
                    // ToastMaker.success overload takes no context.
                    activity.onBackPressedClicked();

                    ToastMaker.success("Pickup Successful!");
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
