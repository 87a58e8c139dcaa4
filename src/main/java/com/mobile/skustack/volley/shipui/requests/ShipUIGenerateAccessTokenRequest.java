/*
 * Token request to the ship UI service: a POST whose body is a ready-made form string from the
 * caller, sent as application/x-www-form-urlencoded. The token response reaches the listeners as a
 * string. The context and body are kept and exposed through getters.
 */
package com.mobile.skustack.volley.shipui.requests;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

public class ShipUIGenerateAccessTokenRequest extends StringRequest
{
    private static final String END_POINT = "http://shipui.example//token";

    private Context mContext;
    private String mBody;

    public ShipUIGenerateAccessTokenRequest(Context context, String requestBody,
                                            Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(Method.POST, END_POINT, listener, errorListener);
        mContext = context;
        mBody = requestBody;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        // Returns the stored string as-is, so the caller must already have form-encoded it, as
        // ShipUIServiceCaller does. Volley's params-based body building is bypassed.
        return mBody.getBytes();
    }

    @Override
    public String getBodyContentType() {
        return "application/x-www-form-urlencoded";
    }

    @Override
    protected String getParamsEncoding() {
        return "UTF-8";
    }

    public String getBodyString() {
        return mBody;
    }

    public Context getContext() {
        return mContext;
    }
}
