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
 * <h2>Removes a single alias from a product</h2>
 * 
 * <h3>Expected response back:</h3>
 * <ul>Boolean:True  - Alias was successfully removed from the database</ul>
 * <ul>Boolean:False - Alias could NOT be removed from the database</ul>
 */
public class DeleteProductAlias_RefreshCache extends WebService{

	public DeleteProductAlias_RefreshCache(final Context context, final Map<String, Object> params){
		super(context, "DeleteProductAlias_RefreshCache", params);
	}
	
	public DeleteProductAlias_RefreshCache(final Context context, final Map<String, Object> params, final Map<String, Object> extras){
		this(context, "DeleteProductAlias_RefreshCache", params, extras);
	}
	
	public DeleteProductAlias_RefreshCache(final Context context, final String methodName, final Map<String, Object> params, final Map<String, Object> extras){
		super(context, methodName, params, extras);
	}
	
	/**
	 * The dialog cannot be cancelled by touch or back press while the delete is running.
	 */
	protected void onPreExecute(){
		initLoadingDialog(getContext().getString(R.string.Deleting_Alias));
		MaterialDialogManager.indeterminateProgressDialog.setCanceledOnTouchOutside(false);
		MaterialDialogManager.indeterminateProgressDialog.setCancelable(false);
		super.onPreExecute();
	}
	
	/**
	 * Called to determine if the items was successfully removed from DB and UI.
	 */
	protected void parseResponse(Object response){
		// The dialog is dismissed before the type check, so it closes for every response type.
		dismissLoadingDialog();
		if(response instanceof SoapPrimitive){
			SoapPrimitive sp = (SoapPrimitive) response;
			String answer = sp.toString();
			if(ValueParser.parseBoolean(answer)){
				// get the alias here, this is how we'll find the one to delete inside paa
				String alias = getStringParam("AliasSKU");
				// An empty alias means the row was deleted from the database but the screen was
				// not updated, so the user gets an error.
				if(alias.length() > 0){
					// Only a ProductAttributesActivity is told to drop the alias; other contexts
					// get no UI change.
					if(getContext() instanceof ProductAttributesActivity){
						ProductAttributesActivity paa = (ProductAttributesActivity) getContext();
						paa.onAliasDeleted(alias);
					}
				}else{
					ToastMaker.error(getContext(), getContext().getString(R.string.product_deleted_db_not_ui_error));
					Trace.logError(getContext(), "Product deleted from Database, but failed to remove from UI. We could not find the @param(AliasSKU) in the params map of this web-service. We need that to pass into paa.onAliasAdded(alias)");
				}
				
			}else{
				ConsoleLogger.errorConsole(this.getClass(), "Failed to delete alias");
				Trace.logError(getContext(), "Failed to delete alias. Response to webServiceUrl came back FALSE");
				ToastMaker.error(getContext(), getContext().getString(R.string.alias_delete_failure));
			}
		}
	}
}
