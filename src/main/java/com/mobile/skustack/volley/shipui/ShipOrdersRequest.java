/*
 * POST request to the shiporders endpoint that replaces Volley's default retry behaviour with a
 * fixed policy.
 */
package com.mobile.skustack.volley.shipui;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;

import org.json.JSONArray;

public class ShipOrdersRequest extends JsonArrayRequestShipUI
{
    /**
     * 30 s first timeout, one retry, multiplier 1.0. Volley grows the timeout by itself times the
     * multiplier, so the retry waits 60 s, for at most two attempts.
     */
    private final RetryPolicy mRetryPolicy = new DefaultRetryPolicy(
            30000,
            1, 1.0f);
    public ShipOrdersRequest(JSONArray jsonRequest, Response.Listener<JSONArray> listener,
                             Response.ErrorListener errorListener)
    {
        super(Method.POST, "shiporders", jsonRequest, listener, errorListener);
    }

    @Override
    public RetryPolicy getRetryPolicy()
    {
        return mRetryPolicy;
    }

}
