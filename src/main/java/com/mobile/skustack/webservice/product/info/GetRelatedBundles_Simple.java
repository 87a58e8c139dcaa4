/*
 * Calls the related-bundles web method and, on a SOAP object reply, logs it and notifies
 * ProductAttributesActivity. The reply's contents are not read here. onGetKitsInfosResponse is
 * invoked with no arguments, and other caller contexts get no callback.
 */
package com.mobile.skustack.webservice.product.info;

import android.content.Context;

import com.mobile.skustack.activities.ProductAttributesActivity;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.webservice.WebService;

import java.util.Map;

import org.ksoap2.serialization.SoapObject;

public class GetRelatedBundles_Simple extends WebService {
	
	public GetRelatedBundles_Simple(Context context, Map<String, Object> params){
		super(context, "GetRelatedBundles_Simple", params);
	}
	
	public GetRelatedBundles_Simple(Context context, Map<String, Object> params, Map<String, Object> extras){
		this(context, "GetRelatedBundles_Simple", params, extras);
	}

	public GetRelatedBundles_Simple(Context context, String methodName,	Map<String, Object> params, Map<String, Object> extras){
		super(context, methodName, params, extras);
	}

	@Override
	protected void onPreExecute(){
		// The dialog is set up before super.onPreExecute runs.
		initLoadingDialog("");
		
		super.onPreExecute();
	}

	@Override
	protected void parseResponse(Object result){
		// Dismissed before the type check, so a non-SOAP reply still clears the dialog.
		dismissLoadingDialog();
		
		if(result instanceof SoapObject){
			
			final SoapObject soap = (SoapObject) result;
			
			ConsoleLogger.infoConsole(this.getClass(), "Got related bundles");
			
			if(getContext() instanceof ProductAttributesActivity){
				((ProductAttributesActivity) getContext()).onGetKitsInfosResponse();
			}
		}
	}

}
