/*
 * Base class for JSON-array Volley requests to the ship UI service that attach a bearer token. The
 * token is read from preferences once, in the constructor, and cached. If it is missing or reading
 * it throws, the request cancels itself so Volley will not deliver it. In that case getHeaders
 * sends no Authorization header. Subclasses supply the method, URL and body, and may override
 * policy such as retries.
 */
package com.mobile.skustack.volley.shipui;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonArrayRequest;
import com.mobile.skustack.models.ShipUIToken;
import com.mobile.skustack.utils.ShipUITokenUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;

public abstract class JsonArrayRequestShipUI extends JsonArrayRequest
{
    /**
     * Set only in initToken at construction, so a token that expires later is not refreshed by
     * this request object.
     */
    private ShipUIToken shipUIToken;

    public JsonArrayRequestShipUI(String url, Response.Listener<JSONArray> listener,
                                  Response.ErrorListener errorListener)
    {
        // GET with no body; still passes through initToken via the other constructor.
        this(Method.GET, url, null, listener, errorListener);
    }

    public JsonArrayRequestShipUI(int method, String url, JSONArray jsonRequest,
                                  Response.Listener<JSONArray> listener, Response.ErrorListener errorListener)
    {
        super(method, url, jsonRequest, listener, errorListener);
        initToken();
    }

    private void initToken()
    {
        try{
            shipUIToken = ShipUITokenUtils.getShipUITokenPref();
            if(shipUIToken == null)
                cancel();
        }catch (Exception ex){
            ex.printStackTrace();
            cancel();
        }
    }

    @Override
    public String getBodyContentType()
    {
        return "application/json";
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        HashMap<String, String> headers = new HashMap<>();
        if(shipUIToken != null) {
            // An access token abc produces the header value Bearer abc.
            headers.put("Authorization", "Bearer " + shipUIToken.getAccessToken());
        }
        return headers;
    }

}
