/*
 * Requests the order IDs of a picklist, parses each returned property as an integer and passes the
 * list to a PickListActivity.
 */
package com.mobile.skustack.webservice.picklist;

import android.content.Context;

import com.mobile.skustack.activities.PickListActivity;
import com.mobile.skustack.webservice.WebService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;

public class PickList_GetOrderIDs extends WebService {

    public PickList_GetOrderIDs(Context context, Map<String, Object> params) {
        this(context, params, new HashMap<>());
    }

    public PickList_GetOrderIDs(Context context, Map<String, Object> params, Map<String, Object> extras) {
        super(context, "PickList_ListOrderIDs", params, extras);
    }


    @Override
    protected void onPreExecute() {
        // Adds nothing to the base behaviour, so this call shows no loading dialog of its own.
        super.onPreExecute();
    }

    @Override
    protected void parseResponse(Object object) {
        if(object instanceof SoapObject){
            SoapObject so = (SoapObject) object;
            ArrayList<Integer> orderIds = new ArrayList<>();

            for(int i = 0, count = so.getPropertyCount(); i < count; i++){
               // Each property is read as text and parsed, so a non-numeric value throws
               // NumberFormatException. The IDs keep the server's order.
               orderIds.add(Integer.parseInt(so.getPropertyAsString(i)));
            }

            // Other contexts discard the parsed IDs.
            if(getContext() instanceof PickListActivity){
                ((PickListActivity)getContext()).setOrderIds(orderIds);
            }
        }
    }
}
