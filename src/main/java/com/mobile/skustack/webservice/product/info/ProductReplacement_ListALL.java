/*
 * Fetches the replacement list and wraps the SOAP reply in a ProductReplacement_ListALLResponse.
 * The response is stored in the singleton that matches the calling screen,
 * ProductAttributesInstance or ProductBundleActivityInstance. That screen's
 * onListAllReplacementsResponse then runs and reads it from there.
 */
package com.mobile.skustack.webservice.product.info;

import android.content.Context;

import com.mobile.skustack.R;
import com.mobile.skustack.activities.KitDefinitionActivity;
import com.mobile.skustack.activities.ProductAttributesActivity;
import com.mobile.skustack.activities.singletons.ProductAttributesInstance;
import com.mobile.skustack.activities.singletons.ProductBundleActivityInstance;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.responses.product.info.ProductReplacement_ListALLResponse;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.webservice.WebService;

import java.util.Map;

import org.ksoap2.serialization.SoapObject;

/**
 * Calls back into ProductAttributesActivity or KitDefinitionActivity; other callers only get an error logged.
 */
public class ProductReplacement_ListALL extends WebService {
	
	public ProductReplacement_ListALL(Context context, Map<String, Object> params){
		super(context, "ProductReplacement_ListALL", params);
	}
	
	public ProductReplacement_ListALL(Context context, Map<String, Object> params, Map<String, Object> extras){
		this(context, "ProductReplacement_ListALL", params, extras);
	}

	public ProductReplacement_ListALL(Context context, String methodName, Map<String, Object> params, Map<String, Object> extras){
		super(context, methodName, params, extras);
	}

	@Override
	protected void onPreExecute(){

		// The loading dialog is set up before super.onPreExecute runs.
		initLoadingDialog(getContext().getString(R.string.fetching_replacement_skus));
		
		super.onPreExecute();
	}

	@Override
	protected void parseResponse(Object result){
		
		
		
		if(result instanceof SoapObject){
			
			SoapObject soapObject = (SoapObject) result;
			
			try{
				
				final ProductReplacement_ListALLResponse response = new ProductReplacement_ListALLResponse(soapObject);
				
				// Each branch returns, so a context that matches the first check never reaches the
				// second.
				if(getContext() instanceof ProductAttributesActivity){
					// Stored before the callback, because the callback gets no arguments and the
					// singleton is how the response reaches it.
					ProductAttributesInstance.getInstance().setProductReplacement_ListALLResponse(response);

					((ProductAttributesActivity)getContext()).onListAllReplacementsResponse();
					return;
				}
				
				if(getContext() instanceof KitDefinitionActivity){

					ProductBundleActivityInstance.getInstance().setProductReplacement_ListALLResponse(response);

					((KitDefinitionActivity)getContext()).onListAllReplacementsResponse();
					return;
				}

				// Reached only when neither activity started the call; the parsed response is then
				// discarded.
				ConsoleLogger.errorConsole(getClass(), "Not a valid Activity calling this service. Check ProductReplacement_ListALL.parseResponse");
			
			}catch(NullPointerException e){
				
				// Only NullPointerException is caught here; any other exception from parsing
				// propagates out of parseResponse.
				Trace.printStackTrace(getClass(), getContext(), e);

			}
		}
	}
}
