/*
 * Gives both Volley callbacks empty bodies, so a subclass overrides only the one it needs.
 */
package com.mobile.skustack.volley;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public abstract class VolleyResponseListener<T> implements Response.Listener<T>, Response.ErrorListener
{

	@Override
	public void onResponse(T response)
    {}
	
	
	
	@Override
	public void onErrorResponse(VolleyError error)
    {}
}
