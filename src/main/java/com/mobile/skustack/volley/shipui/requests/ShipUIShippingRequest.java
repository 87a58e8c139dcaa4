/*
 * Base for POSTs to the shipping API. Each constructor prefixes the relative endpoint with
 * BASE_URL and forwards to JsonArrayRequestShipUI, which supplies the token header, the JSON
 * content type and cancellation when no token is stored.
 */
package com.mobile.skustack.volley.shipui.requests;

import com.android.volley.Response;
import com.mobile.skustack.volley.shipui.JsonArrayRequestShipUI;

import org.json.JSONArray;

public class ShipUIShippingRequest extends JsonArrayRequestShipUI
{
    /**
     * Relative endpoints are appended with no separator added, so a caller passes a bare name such
     * as shiporders.
     */
    protected static final String BASE_URL = "http://shipui.example//api/shipping/";

    public ShipUIShippingRequest(String relativeEndpoint, Response.Listener<JSONArray> listener,
                                 Response.ErrorListener errorListener)
    {
        // No body, yet the request is still sent as a POST.
        super(Method.POST, BASE_URL + relativeEndpoint, null, listener, errorListener);
    }

    public ShipUIShippingRequest(JSONArray jsonRequest, String relativeEndpoint,
                                 Response.Listener<JSONArray> listener, Response.ErrorListener errorListener)
    {
        super(Method.POST, BASE_URL + relativeEndpoint, jsonRequest, listener, errorListener);
    }
}
