/*
 * Sends a request to add one alias to a product and, once the service answers, tells the product
 * attributes screen about the new alias. onPreExecute puts up a progress dialog that cannot be
 * cancelled, and parseResponse takes it down before it reads the reply. A true answer calls
 * ProductAttributesActivity.onAliasAdded with the alias taken from the request parameters, so the
 * screen changes only after the database has accepted the alias. A false answer is logged and
 * shown as an error toast.
 */
package com.mobile.skustack.webservice.product.info;

import android.content.Context;

import com.mobile.skustack.R;
import com.mobile.skustack.activities.ProductAttributesActivity;
import com.mobile.skustack.dialogs.material.MaterialDialogManager;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.ValueParser;
import com.mobile.skustack.webservice.WebService;

import java.util.Map;

import org.ksoap2.serialization.SoapPrimitive;

/**
 * <h2>Adds a single alias to a product</h2>
 * 
 * <h3>Expected response back:</h3>
 * <ul>Boolean:True  - alias added to database</ul>
 * <ul>Boolean:False - alias NOT added to database</ul>
 */
public class AddProductAlias_RefreshCache extends WebService{

	public AddProductAlias_RefreshCache(final Context context, final Map<String, Object> params){
		super(context, "AddProductAlias_RefreshCache", params);
	}
	
	/**
	 * Fixes the service method name and passes the extras on to the four-argument constructor.
	 */
	public AddProductAlias_RefreshCache(final Context context, final Map<String, Object> params, final Map<String, Object> extras){
		this(context, "AddProductAlias_RefreshCache", params, extras);
	}
	
	public AddProductAlias_RefreshCache(final Context context, final String methodName, final Map<String, Object> params, final Map<String, Object> extras){
		super(context, methodName, params, extras);
	}
	
	protected void onPreExecute(){
		initLoadingDialog(getContext().getString(R.string.Adding_Alias));
		// Together these keep the progress dialog up until code dismisses it, so the user cannot
		// tap it away while the request runs.
		MaterialDialogManager.indeterminateProgressDialog.setCanceledOnTouchOutside(false);
		MaterialDialogManager.indeterminateProgressDialog.setCancelable(false);
		super.onPreExecute();
	}
	
	/**
	 * Called to determine if our alias was successfully added to the database. If it was, the alias is passed on to the
	 * ProductAttributesActivity so it can be shown in the UI.
	 */
	protected void parseResponse(Object response){
		// The dialog is dismissed first, so it closes whatever the reply holds. A reply that is
		// not a SoapPrimitive is otherwise ignored.
		dismissLoadingDialog();
		if(response instanceof SoapPrimitive){
			String val = ((SoapPrimitive) response).toString();
			if(ValueParser.parseBoolean(val)){
				// The alias is read back from the request parameters, under the key held in the
				// AliasSku string resource, not from the reply, which carries only the boolean.
				String alias = getStringParam(getContext().getString(R.string.AliasSku));
				if(alias.length() > 0){
					// With any other context the alias is saved but nothing is notified and no
					// error is shown.
					if(getContext() instanceof ProductAttributesActivity){
						ProductAttributesActivity paa = (ProductAttributesActivity) getContext();
						paa.onAliasAdded(alias);
					}
				}else{
					ToastMaker.error(getContext(), getContext().getString(R.string.Failed_Add_Product_to_UI));
					Trace.logError(getContext(), "Product added to Database, but failed to add to UI. We could not find the @param(AliasSKU) in the params map of this web-service. We need that to pass into paa.onAliasAdded(alias)");
				}
				
			}else{
				ConsoleLogger.errorConsole(this.getClass(), "Failed to add alias");
				Trace.logError(getContext(), "Failed to add alias. Response to webServiceUrl came back FALSE");
				ToastMaker.error(getContext(), getContext().getString(R.string.Failed_Add_Alias));
			}
		}
	}
}
