/*
 * Posts the same ship-orders body without the ShipUIVolleyCall token flow. It builds the OrderId
 * array, creates an anonymous JsonArrayRequest with an absolute endpoint, and adds it to a freshly
 * created request queue. The token is read from preferences inside getHeaders, at send time rather
 * than at construction. The object itself serves as the success and error listener.
 */
package com.mobile.skustack.volley.shipui;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;
import com.mobile.skustack.Skustack;
import com.mobile.skustack.models.ShipUIToken;
import com.mobile.skustack.volley.VolleyResponseListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShipOrdersRequest_Test extends VolleyResponseListener<JSONArray>
{
    private Context context;
    private List<Integer> orderIds;

    public ShipOrdersRequest_Test(Context context, List<Integer> orderIds)
    {
        this.context = context;
        this.orderIds = orderIds;
    }

    public void ship()
    {
        try {
            JSONArray jsonRequest = new JSONArray();
            // Same body shape as ShipOrdersCall: for ids [5] this yields [{"OrderId":5}].
            for(int orderId : orderIds) {
                JSONObject order = new JSONObject();
                order.put("OrderId", orderId);
                jsonRequest.put(order);
            }

            // Any exception while building the array or the request lands in the catch below, and
            // nothing is queued.
            JsonArrayRequest request = new JsonArrayRequest(
                    Request.Method.POST, "http://shipui.example/api/shipping/shiporders", jsonRequest, this, this)
            {
                @Override
                public String getBodyContentType(){
                    return "application/json";
                }

                @Override
                public Map<String, String> getHeaders() throws AuthFailureError
                {
                    HashMap<String, String> headers = new HashMap<>();
                    //Loading token from preferences
                    String tokenJsonString = Skustack.getPreferenceString("SHIP_UI_TOKEN", "");
                    // Parsed from the JSON stored under SHIP_UI_TOKEN on every header build, so a
                    // token saved after the request was created is still picked up.
                    ShipUIToken shipUIToken = new ShipUIToken(tokenJsonString);
                    headers.put("Authorization", "Bearer " + shipUIToken.getAccessToken());
                    return headers;
                }
            };

            // A new queue is created on every ship() call instead of going through a shared one.
            RequestQueue requestQueue = Volley.newRequestQueue(context);
            requestQueue.add(request);

        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    @Override
    public void onResponse(JSONArray response)
    {

    }

    @Override
    public void onErrorResponse(VolleyError error)
    {

    }
}
