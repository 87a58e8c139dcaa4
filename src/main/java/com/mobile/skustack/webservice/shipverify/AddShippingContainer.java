/*
 * Sends the "AddShippingContainer" web call. When the server answers with a container object, it
 * opens the container management screen on that container. The loading dialog shown in
 * onPreExecute stays up until parseResponse dismisses it. The parsed container is handed over
 * through the ManageShipVerifyContainerActivityInstance singleton before
 * ManageShipVerifyContainerActivity is started.
 */
package com.mobile.skustack.webservice.shipverify;

import android.app.Activity;
import android.content.Context;

import com.mobile.skustack.ActivityLauncher;
import com.mobile.skustack.activities.ManageShipVerifyContainerActivity;
import com.mobile.skustack.activities.singletons.ManageShipVerifyContainerActivityInstance;
import com.mobile.skustack.dialogs.DialogManager;
import com.mobile.skustack.dialogs.material.MaterialDialogManager;
import com.mobile.skustack.models.shipverify.ShipVerifyContainer;
import com.mobile.skustack.webservice.WebService;

import java.util.HashMap;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;

public class AddShippingContainer extends WebService {

    public AddShippingContainer(Context context, Map<String, Object> params)
    {
        // Delegates with a new empty header map, so callers that have no headers still pass a
        // non-null map to the base class.
        this(context, params, new HashMap<String, Object>());
    }

    public AddShippingContainer(Context context, Map<String, Object> params, Map<String, Object> headerParams) {
        super(context, "AddShippingContainer", params, headerParams);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        this.initLoadingDialog("Adding Shipping Container...");
        // With both flags off, the progress dialog ignores outside taps and the back key, so it
        // closes only when code dismisses it.
        MaterialDialogManager.indeterminateProgressDialog.setCanceledOnTouchOutside(false);
        MaterialDialogManager.indeterminateProgressDialog.setCancelable(false);
    }

    @Override
    protected void parseResponse(Object response)
    {
        if(response instanceof SoapObject)
        {
            SoapObject soapObject = (SoapObject)response;
            ShipVerifyContainer container = new ShipVerifyContainer(soapObject);
            DialogManager.getInstance().getDialog().dismiss();

            // The container is stored before the launch on the next line, so it is already in the
            // singleton when the activity starts.
            ManageShipVerifyContainerActivityInstance.getInstance().setResponse(container);
            // The context is cast to Activity here, so this call must be built with an Activity
            // context.
            ActivityLauncher.getInstance().startActivityWithSlideTransition((Activity)getContext(), ManageShipVerifyContainerActivity.class);
        }
    }

}
