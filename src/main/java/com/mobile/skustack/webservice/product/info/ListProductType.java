/*
 * Fetches the product types, stores them on the CurrentUser singleton and, when called from
 * WarehouseManagementActivity, opens the product-create dialog with this call's extras. Each child
 * of the reply that the helper returns as a SoapObject becomes one Product.ProductType; null
 * children are skipped.
 */
package com.mobile.skustack.webservice.product.info;

import android.content.Context;

import com.mobile.skustack.activities.WarehouseManagementActivity;
import com.mobile.skustack.dialogs.DialogManager;
import com.mobile.skustack.models.products.Product;
import com.mobile.skustack.user.CurrentUser;
import com.mobile.skustack.utils.SoapUtils;
import com.mobile.skustack.webservice.WebService;

import java.util.ArrayList;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;

public class ListProductType extends WebService {
	
	public ListProductType(final Context context, final Map<String,Object> params, final Map<String,Object> extras){
		super(context, "ListProductType", params, extras);
	}
	
	@Override
	protected void onPreExecute(){
		super.onPreExecute();
		initLoadingDialog("");
	}

	@Override
	protected void parseResponse(Object result){
		// The cast requires a SoapObject reply; any other non-null result type throws
		// ClassCastException here.
		final SoapObject object = (SoapObject) result;
		
		final int numProductTypes = object.getPropertyCount();
		final ArrayList<Product.ProductType> types = new ArrayList<Product.ProductType>();
		
		for(int i = 0; i < numProductTypes; i++){
			
			SoapObject productType = SoapUtils.getPropertyAsSoapObject(object, i);
			if(productType != null){
				types.add(new Product.ProductType(productType));
			}
		}
		
		final CurrentUser user = CurrentUser.getInstance();
		
		// Set even when empty, so a reply with zero children passes an empty list.
		user.setProductTypes(types);
		
		if(this.getContext() instanceof WarehouseManagementActivity){

			DialogManager.getInstance().show(getContext(), DialogManager.DIALOG_PRODUCT_CREATE, this.extras);
		}
	}
}
