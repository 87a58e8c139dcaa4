/*
 * Fetches the shipping carrier names and stores them on the CurrentUser singleton. When called
 * from WarehouseManagementActivity, it then shows the add-shipping-container dialog with the
 * inherited extras. The carriers are stored before the dialog is shown, so they are already on
 * CurrentUser when it opens.
 */
package com.mobile.skustack.webservice.shipverify;

import android.content.Context;

import com.mobile.skustack.activities.WarehouseManagementActivity;
import com.mobile.skustack.dialogs.DialogManager;
import com.mobile.skustack.user.CurrentUser;
import com.mobile.skustack.utils.SoapUtils;
import com.mobile.skustack.webservice.WebService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;

public class GetShippingCarriers extends WebService {


    public GetShippingCarriers(Context context, Map<String, Object> params)
    {
        this(context, params, new HashMap<String, Object>());
    }

    public GetShippingCarriers(Context context, Map<String, Object> params, Map<String, Object> headerParams) {
        super(context, "GetShippingCarriers", params, headerParams);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // The loading dialog is started with empty text.
        this.initLoadingDialog("");
    }

    @Override
    protected void parseResponse(Object response)
    {
        if(response instanceof SoapObject)
        {
            SoapObject soapObject = (SoapObject)response;
            int propertyCount = soapObject.getPropertyCount();
            ArrayList<String> shippingCarriers = new ArrayList<>();

            // Each property of the reply is read by index as a string. Entries for which SoapUtils
            // returns null are skipped, so the list can be shorter than propertyCount, and an
            // empty reply stores an empty list.
            for(int i = 0; i < propertyCount; i++)
            {
                String shippingCarrier = SoapUtils.getPropertyAsString(soapObject, i);
                if(shippingCarrier != null)
                    shippingCarriers.add(shippingCarrier);
            }
            // store the list of shipping carriers that exist
            CurrentUser.getInstance().setShippingCarriers(shippingCarriers);

            // From any other context the carriers are stored, but no dialog is shown.
            if(this.getContext() instanceof WarehouseManagementActivity)
            {
                DialogManager.getInstance().show(getContext(), DialogManager.DIALOG_ADD_SHIPPING_CONTAINER, extras);
            }
        }
    }

}
