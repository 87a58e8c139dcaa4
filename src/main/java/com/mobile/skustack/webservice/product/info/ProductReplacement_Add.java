/*
 * Adds a replacement SKU for a product. On a true reply it passes the SKU from the ReplacementSKU
 * param to ProductAttributesActivity through onReplacementsAdded. A false reply shows an error
 * toast. A true reply from any other screen, or without that param, takes no further action. A
 * NullPointerException during handling is traced with the context.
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

public class ProductReplacement_Add extends WebService {
	
	public ProductReplacement_Add(Context context, Map<String, Object> params){
		super(context, "ProductReplacement_Add", params);
	}
	
	public ProductReplacement_Add(Context context, Map<String, Object> params, Map<String, Object> extras){
		this(context, "ProductReplacement_Add", params, extras);
	}

	public ProductReplacement_Add(Context context, String methodName, Map<String, Object> params, Map<String, Object> extras){
		super(context, methodName, params, extras);
	}

	@Override
	protected void onPreExecute(){
		super.onPreExecute();
		// The dialog is made non-cancelable so the add cannot be dismissed while it is in flight.
		MaterialDialogManager.indeterminateProgressDialog.setCanceledOnTouchOutside(false);
		MaterialDialogManager.indeterminateProgressDialog.setCancelable(false);
		this.initLoadingDialog(getContext().getString(R.string.adding_replacement_sku));
	}

	@Override
	protected void parseResponse(Object result){
		
		if(result instanceof SoapPrimitive){
			
			final SoapPrimitive soapPrimitive = (SoapPrimitive) result;
			
			try{
				
				boolean success = SoapUtils.convertPrimitiveToBool(soapPrimitive);
				
				if(!success){
					ToastMaker.error(getContext(), getContext().getString(R.string.replacement_sku_not_added));
					return;
				}
								
				if(getContext() instanceof ProductAttributesActivity){

					final ProductAttributesActivity context = (ProductAttributesActivity) getContext();
					
					// Both checks are made, so a key that maps to null never reaches the callback.
					if(params.containsKey("ReplacementSKU") && params.get("ReplacementSKU") != null){
						// The param must be a String; any other type throws ClassCastException,
						// which the NullPointerException handler does not catch.
						String replacementSKU = (String) this.params.get("ReplacementSKU");
						context.onReplacementsAdded(replacementSKU);
						return;
					}
				}
			}catch(NullPointerException e){
				Trace.printStackTrace(this.getClass(), getContext(), e);
			}
		}
	}
}
