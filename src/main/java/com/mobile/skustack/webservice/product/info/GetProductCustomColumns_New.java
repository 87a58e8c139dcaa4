/*
 * Loads a product's custom column values, orders them by column name and stores them, with the
 * product ID, in the CustomColumnProductsActivityInstance singleton. An Initial call shows a
 * loading dialog and then opens CustomColumnProductsActivity_New. A Refresh call refreshes the
 * current screen instead.
 */
package com.mobile.skustack.webservice.product.info;

import android.app.Activity;
import android.content.Context;

import com.mobile.skustack.APITask;
import com.mobile.skustack.ActivityLauncher;
import com.mobile.skustack.activities.CustomColumnProductsActivity_New;
import com.mobile.skustack.activities.singletons.CustomColumnProductsActivityInstance;
import com.mobile.skustack.models.products.info.UserDefinedColumnValue;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.webservice.WebService;

import java.util.Map;
import java.util.TreeMap;

import org.ksoap2.serialization.SoapObject;

public class GetProductCustomColumns_New extends WebService {
	
	public GetProductCustomColumns_New(Context context, Map<String, Object> params, Map<String, Object> extras) {
		super(context, "LoadProductsWithCustomColumns_WithDataTypes", params, extras);
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// The dialog is created only for Initial calls, and only after base setup has run.
		if(callType == APITask.CallType.Initial)
			initLoadingDialog("Getting Custom Columns");
	}
	
	@SuppressWarnings("unchecked")
	@Override
	protected void parseResponse(Object response) {
		if(response instanceof SoapObject) {
			SoapObject soap_response = (SoapObject) response;
			SoapObject customColumnValues = (SoapObject) soap_response.getProperty("CustomColumnValues");
			SoapObject columnKeys = (SoapObject) customColumnValues.getProperty("Keys");
			SoapObject columnValues = (SoapObject) customColumnValues.getProperty("Values");
			
			TreeMap<String, UserDefinedColumnValue> keyVals = new TreeMap<String, UserDefinedColumnValue>();
			
			// Keys and Values are parallel lists, so key i is paired with value i. The TreeMap
			// orders entries by key: Keys [Size, Brand] with Values [a, b] come out as Brand→b,
			// Size→a. A repeated key keeps its last value.
			for(int i = 0; i < columnKeys.getPropertyCount(); i++)
				keyVals.put(columnKeys.getPropertyAsString(i), new UserDefinedColumnValue((SoapObject) columnValues.getProperty(i)));
			
			// The product ID comes from extras, not from the reply or the request parameters.
			CustomColumnProductsActivityInstance.getInstance().setProductID(getStringExtra("ProductID"));
			CustomColumnProductsActivityInstance.getInstance().setKeyVals(keyVals);
			
			
			if(getContext() instanceof Activity) {
				Activity a = (Activity) getContext();
				// Call types other than Initial and Refresh only store the data.
				switch(callType) {
					case Initial:
						ConsoleLogger.infoConsole(getClass(), "Initial case");
						ActivityLauncher.getInstance().startActivityWithSlideTransition(a, CustomColumnProductsActivity_New.class);
						break;
					case Refresh:
						ConsoleLogger.infoConsole(getClass(), "Refresh case");
						refreshActivity();
						break;
					default:
						break;
				}
			}
		}
	}
}
