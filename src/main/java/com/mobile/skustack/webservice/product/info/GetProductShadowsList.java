/*
 * Requests the shadow products of a product, parses the reply into a GetProductShadowsResponse and
 * keeps it in the ProductAttributesInstance singleton. ProductAttributesActivity is then told
 * through onGetShadowsResponse; any other context only gets the stored data.
 */
package com.mobile.skustack.webservice.product.info;

import android.content.Context;

import com.mobile.skustack.R;
import com.mobile.skustack.activities.ProductAttributesActivity;
import com.mobile.skustack.activities.singletons.ProductAttributesInstance;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.responses.product.info.GetProductShadowsResponse;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.webservice.WebService;

import java.util.Map;

import org.ksoap2.serialization.SoapObject;

public class GetProductShadowsList extends WebService{
	
	public GetProductShadowsList(final Context context, final Map<String, Object> params){
		super(context, "GetProductShadowsList", params);
	}
	
	public GetProductShadowsList(final Context context, final Map<String, Object> params, final Map<String, Object> extras){
		this(context, "GetProductShadowsList", params, extras);
	}
	
	public GetProductShadowsList(final Context context, final String methodName, final Map<String, Object> params, final Map<String, Object> extras){
		super(context, methodName, params, extras);
	}
	
	protected void onPreExecute(){
		// The loading dialog is created before base setup runs. parseResponse dismisses it as its
		// first step, whatever type the reply has.
		initLoadingDialog(getContext().getString(R.string.looking_for_shadows));
		super.onPreExecute();
	}
	
	/**
	 * Called when response is received from web-service
	 */
	protected void parseResponse(Object response){
		dismissLoadingDialog();
		if(response instanceof SoapObject){
			SoapObject soapObject = (SoapObject) response;
			ConsoleLogger.infoConsole(getClass(), "Got shadows");
			GetProductShadowsResponse shadowsResponse = new GetProductShadowsResponse(soapObject);
			// The shadow list is written to the console log for tracing only.
			ConsoleLogger.infoConsole(getClass(), shadowsResponse.getShadows().toString());
			try{
				// The response is stored before the callback, so onGetShadowsResponse reads the
				// new list. A NullPointerException from either step is traced and otherwise
				// ignored.
				ProductAttributesInstance.getInstance().setProductShadowsResponse(shadowsResponse);
				if(getContext() instanceof ProductAttributesActivity){
					ProductAttributesActivity paa = (ProductAttributesActivity) getContext();
					paa.onGetShadowsResponse();
				}
			}catch(NullPointerException ex){
				Trace.printStackTrace(getClass(), getContext(), ex);
			}
		}
	}
}
