/*
 * Runs "GetShippingContainers_PickupNumber" for one pickup number and scans the pickup status of
 * the returned containers. The first container whose status is not PickupStatus.Yes ends the scan.
 * At that point the whole response and the pickup number are stored on
 * PickupShippingContainersInstance, and the PickupShippingContainers screen opens. If every
 * container is Yes, the method shows a success toast saying all of them are picked up.
 */
package com.mobile.skustack.webservice.shipverify;

import android.app.Activity;
import android.content.Context;

import com.mobile.skustack.ActivityLauncher;
import com.mobile.skustack.R;
import com.mobile.skustack.activities.PickupShippingContainers;
import com.mobile.skustack.activities.singletons.PickupShippingContainersInstance;
import com.mobile.skustack.dialogs.DialogManager;
import com.mobile.skustack.models.responses.shipverify.GetShippingContainers_PickupNumberResponse;
import com.mobile.skustack.models.shipverify.PickupStatus;
import com.mobile.skustack.models.shipverify.ShipVerifyContainer;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.webservice.WebService;

import java.util.HashMap;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;

public class GetShippingContainers_PickupNumber extends WebService {

    public GetShippingContainers_PickupNumber(Context context, Map<String, Object> params)
    {
        this(context, params, new HashMap<String, Object>());
    }

    public GetShippingContainers_PickupNumber(Context context, Map<String, Object> params, Map<String, Object> headerParams) {
        super(context, "GetShippingContainers_PickupNumber", params, headerParams);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        this.initLoadingDialog(this.getContext().getString(R.string.getting_containers));
    }

    @Override
    protected void parseResponse(Object response)
    {
        if(response instanceof SoapObject)
        {
            SoapObject soapObject = (SoapObject)response;
            GetShippingContainers_PickupNumberResponse response3 =
                    new GetShippingContainers_PickupNumberResponse(soapObject);


            // if this list only has Yes in it, then we can toast user saying
            // that all containers have been picked up
            for(ShipVerifyContainer container : response3.getContainers())
            {
                // equals is called on each container's status, so every returned container must
                // carry a non-null pickup status.
                if(!container.getPickupStatus().equals(PickupStatus.Yes))
                {
                    DialogManager.getInstance().getDialog().dismiss();

                    PickupShippingContainersInstance.getInstance().setResponse(response3);
                    // The pickup number is read back from the request params and cast to Integer.
                    // Callers must put it under "PickupNumber" as an Integer; a Long stored there
                    // would throw ClassCastException.
                    PickupShippingContainersInstance.getInstance().setPickupNumber((Integer)this.params.get("PickupNumber" ) );
                    ActivityLauncher.getInstance()
                        .startActivityWithSlideTransition((Activity)this.getContext(), PickupShippingContainers.class);
                    // Returning after the first match opens the screen once and skips the toast
                    // below.
                    return;
                }
            }
            // An empty container list also reaches this line, because the loop never runs.
            ToastMaker.success("All containers are picked up already!");

        }
    }

}
