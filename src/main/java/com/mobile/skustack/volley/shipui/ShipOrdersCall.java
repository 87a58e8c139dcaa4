/*
 * Ships a list of orders by building a JSON array with one OrderId object per id. The array is
 * sent through ShipOrdersRequest, with this call as both listeners, and the parsed
 * ShipOrdersResponse is logged. It is started through execute, which ShipUIVolleyCall gates on a
 * valid token. onPreExecute shows a progress dialog only when the flag set by ShipUIServiceCaller
 * is on.
 */
package com.mobile.skustack.volley.shipui;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.mobile.skustack.R;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.ResourceUtils;
import com.mobile.skustack.volley.shipui.calls.ShipUIVolleyCall;
import com.mobile.skustack.volley.shipui.response.ShipOrdersResponse;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShipOrdersCall extends ShipUIVolleyCall<JSONArray>
{
    private List<Integer> orderIds;

    public ShipOrdersCall(Context context, List<Integer> orderIds)
    {
        super(context);
        this.orderIds = orderIds;
    }

    @Override
    public void onPreExecute()
    {
        if(mIsShowProgressDialog){
            initLoadingDialog(ResourceUtils.getString(R.string.shipping_orders), 
                              ResourceUtils.getString(R.string.please_wait_msg));
        }
    }

    @Override
    public Request buildRequest()
    {
        JSONArray jsonRequest = new JSONArray();
        try {
            // For ids [12, 34] the body becomes [{"OrderId":12},{"OrderId":34}]. A null list or a
            // null element throws inside the try, so the request is still built with the objects
            // added so far, possibly an empty array.
            for(int orderId : orderIds) {
                JSONObject order = new JSONObject();
                order.put("OrderId", orderId);
                jsonRequest.put(order);
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }

        // Stored in mRequest as well as returned, with this call as both the success and the error
        // listener.
        mRequest = new ShipOrdersRequest(jsonRequest, this, this);

        return mRequest;
    }

    @Override
    public void onResponse(JSONArray response)
    {
        // The superclass handler runs first, then the array is wrapped and logged.
        super.onResponse(response);

        ShipOrdersResponse shipOrdersResponse = new ShipOrdersResponse(response);
        ConsoleLogger.infoConsole(getClass(), shipOrdersResponse.toString());
    }

    @Override
    public void onErrorResponse(VolleyError error)
    {
        super.onErrorResponse(error);
    }

}
