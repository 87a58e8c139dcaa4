/*
 * Creates a shadow product via the ProductShadow_Create method and, on a true reply, passes the
 * ShadowProductID from the request params to onShadowAdded in ProductAttributesActivity. The
 * server returns only a success flag, so the id must come from params. A null params map or a
 * missing or empty id shows a generic error toast and logs an error instead.
 */
package com.mobile.skustack.webservice.product.info;

import android.content.Context;

import com.mobile.skustack.R;
import com.mobile.skustack.activities.ProductAttributesActivity;
import com.mobile.skustack.dialogs.material.MaterialDialogManager;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.utils.SoapUtils;
import com.mobile.skustack.webservice.WebService;

import java.util.Map;

import org.ksoap2.serialization.SoapPrimitive;

public class ProductShadow_Create_WithCompany extends WebService {
	
	public ProductShadow_Create_WithCompany(Context context, Map<String, Object> params){
		super(context, "ProductShadow_Create", params);
	}
	
	public ProductShadow_Create_WithCompany(Context context, Map<String, Object> params, Map<String, Object> extras){
		this(context, "ProductShadow_Create", params, extras);
	}

	public ProductShadow_Create_WithCompany(Context context, String methodName, Map<String, Object> params, Map<String, Object> extras){
		super(context, methodName, params, extras);
	}

	@Override
	protected void onPreExecute(){
		// The dialog and its non-cancelable flags are set before super.onPreExecute runs.
		this.initLoadingDialog(getContext().getString(R.string.creating_shadow));
		MaterialDialogManager.indeterminateProgressDialog.setCanceledOnTouchOutside(false);
		MaterialDialogManager.indeterminateProgressDialog.setCancelable(false);
		
		super.onPreExecute();
	}

	@Override
	protected void parseResponse(Object result){
	
		if(result instanceof SoapPrimitive){
			
			SoapPrimitive soapPrimitive = (SoapPrimitive) result;
			
			boolean success = SoapUtils.convertPrimitiveToBool(soapPrimitive);
			
			// A false reply stops here with the shadow-not-added toast, before params are checked.
			if(!success){
				ToastMaker.error(getContext(), getContext().getString(R.string.shadow_not_added));
				return;
			}
			
			try{
				if(params == null){
					ToastMaker.makeToastTopGenericErrorCheckLogFiles(getContext());
					Trace.logErrorAndErrorConsole(getContext(), "ProductShadow_Create.parseResponse Error! The response came back successful and true, BUT when trying to pull the ShadowProductID from the params map, we did not succeed b/c params map is null!"); 
					return;
				}
				// A missing key yields an empty string, so missing and empty ids both fall through
				// to the error below.
				String shadowProductID = this.params.containsKey("ShadowProductID") ? (String) this.params.get("ShadowProductID") : "";
				if(shadowProductID.length() > 0){

					if(getContext() instanceof ProductAttributesActivity){
						ProductAttributesActivity productAttributesActivity = (ProductAttributesActivity) getContext();
						productAttributesActivity.onShadowAdded(shadowProductID);
					}
					
					// Returns after any non-empty id whether or not the context matched, so the
					// error below covers only empty ids.
					return;
				}
				
				ToastMaker.makeToastTopGenericErrorCheckLogFiles(getContext());
				Trace.logErrorAndErrorConsole(getContext(), "ProductShadow_Create.parseResponse Error! The response came back successful and true, BUT when trying to pull the ShadowProductID from the params map, we did not succeed b/c this.params.get(ShadowProductID) resulted in a string with a length = 0."); 
				
			}catch(NullPointerException e){
				// A NullPointerException, for example from a null value stored under
				// ShadowProductID reaching length(), is only traced.
				Trace.printStackTrace(getClass(), e);
			}
			
		}
	}
}
