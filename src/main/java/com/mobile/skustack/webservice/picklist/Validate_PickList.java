/*
 * Calls the Validate_PickList web method for the PickListID parameter and reads a SOAP primitive
 * reply as a yes or no answer. On a PO receive screen, a yes stores the ID as the cross dock pick
 * list in the POReceiveInstance singleton, updates the screen's pick list badge and shows a
 * success toast; a PoReceiveToLightActivity also connects to its light wall. A no on that screen
 * shows an invalid ID toast, and any other context ignores the reply.
 */
package com.mobile.skustack.webservice.picklist;

import android.content.Context;

import com.mobile.skustack.R;
import com.mobile.skustack.activities.POReceiveActivity;
import com.mobile.skustack.activities.PoReceiveToLightActivity;
import com.mobile.skustack.activities.singletons.POReceiveInstance;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.utils.SoapUtils;
import com.mobile.skustack.webservice.WebService;

import java.util.HashMap;
import java.util.Map;

import org.ksoap2.serialization.SoapPrimitive;

public class Validate_PickList extends WebService
{
    /**
     * Captured from the request parameters in the constructor so it can be stored once the reply
     * confirms it; the PickListID value must be an Integer for the cast to succeed.
     */
    int pickListID;

    public Validate_PickList(Context context, Map<String, Object> upperParams)
    {
        this(context, upperParams, new HashMap<String, Object>());
    }

    public Validate_PickList(Context context, Map<String, Object> upperParams, Map<String, Object> extras)
    {
        super(context, "Validate_PickList", upperParams, extras);
        this.pickListID = (Integer) upperParams.get("PickListID");
    }

    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();
        initLoadingDialog(getContext().getString(R.string.validating_picklist));
    }


    @Override
    protected void parseResponse(Object response)
    {
        if (response instanceof SoapPrimitive)
        {
            SoapPrimitive result = (SoapPrimitive) response;
            // SoapUtils turns the primitive reply into the boolean that picks between storing the
            // ID and showing the invalid ID toast.
            boolean isValidPickListID = SoapUtils.convertPrimitiveToBool(result);

            if (getContext() instanceof POReceiveActivity)
            {
                if (isValidPickListID)
                {
                    POReceiveActivity activity = (POReceiveActivity) getContext();

                    //Sets the Picklist ID to be used in the statics class
                    POReceiveInstance.getInstance().setPickListIDForCrossDock(pickListID);

                    activity.setPicklistIconBadge();
                    ToastMaker.success(getContext(), getContext().getString(R.string.backorder_picklist_set));

                    // Checked inside the PO receive branch, so only a valid ID on a screen that is
                    // also a light wall screen triggers the connection.
                    if (getContext() instanceof PoReceiveToLightActivity)
                    {
                        //If context is a PoReceiveToLightActivity, connect to the light wall
                        PoReceiveToLightActivity lightActivity = ((PoReceiveToLightActivity) getContext());
                        lightActivity.connectToLightWall();
                    }
                } else
                    ToastMaker.error(getContext(), getContext().getString(R.string.invalid_picklistID));
            }


        }
    }

}
