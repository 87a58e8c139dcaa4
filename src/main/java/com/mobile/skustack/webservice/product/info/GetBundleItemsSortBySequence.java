/*
 * Loads the ordered components of a kit for a warehouse and stores the parsed result in the
 * ProductBundleActivityInstance singleton. The call type read from extras decides whether a
 * loading dialog is shown; only an Initial call shows one. When the reply arrives from
 * ProductAttributesActivity, KitDefinitionActivity is opened with the product ID taken from the
 * "ID" request parameter. When it arrives from KitDefinitionActivity itself, that screen is
 * refreshed instead.
 */
package com.mobile.skustack.webservice.product.info;

import android.content.Context;

import com.mobile.skustack.APITask;
import com.mobile.skustack.ActivityLauncher;
import com.mobile.skustack.R;
import com.mobile.skustack.activities.KitDefinitionActivity;
import com.mobile.skustack.activities.ProductAttributesActivity;
import com.mobile.skustack.activities.singletons.ProductBundleActivityInstance;
import com.mobile.skustack.helpers.WebServiceHelper;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.responses.kit.GetBundleItemsSortBySequenceResponse;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.builders.HashMapBuilder;
import com.mobile.skustack.webservice.WebService;

import java.util.Map;

import org.ksoap2.serialization.SoapObject;

public class GetBundleItemsSortBySequence extends WebService{
	
	public GetBundleItemsSortBySequence(final Context context, final Map<String, Object> params){
		// The remote method name sent is this one, not the class name.
		super(context, "GetBundleItemsSortBySequence_WithoutCache_ForWarehouse", params);
	}
	
	public GetBundleItemsSortBySequence(final Context context, final Map<String, Object> params, final Map<String, Object> extras){
		this(context, "GetBundleItemsSortBySequence_WithoutCache_ForWarehouse", params, extras);
	}
	
	/**
	 * @param extras values that are not sent as web-service parameters. The call type is read from the "CallType" extra.
	 */
	@SuppressWarnings("unchecked")
	public GetBundleItemsSortBySequence(final Context context, final String methodName, final Map<String, Object> params, final Map<String, Object> extras){
		super(context, methodName, params, extras);
		
		// Only this constructor sets callType from the "CallType" extra, and it falls back to
		// Initial when the extra is absent. The three-argument constructor delegates here, while
		// the two-argument one leaves callType to the base class.
		callType 				= (APITask.CallType) this.getExtra("CallType", APITask.CallType.Initial);
	}
	
	@Override
	protected void onPreExecute(){
		// Non-Initial calls, such as a refresh from KitDefinitionActivity, run without a loading
		// dialog.
		switch(callType){
		case Initial:
			initLoadingDialog(getContext().getString(R.string.fetching_kit_components));
		break;
		
		default:
		break;
		}
		super.onPreExecute();
	}
	
	/**
	 * Handle the response we get from the webservice
	 */
	@Override
	protected void parseResponse(Object response){
		dismissLoadingDialog();
		
		if(response instanceof SoapObject){
			SoapObject result = (SoapObject) response;
			ConsoleLogger.infoConsole(getClass(), "Got items");
			GetBundleItemsSortBySequenceResponse bundleItemResponse = new GetBundleItemsSortBySequenceResponse(result);
			// The response is stored before the launch or refresh below, so it is already in the
			// singleton when either step runs.
			ProductBundleActivityInstance.getInstance().setBundleItemResponse(bundleItemResponse);
			
			// The product ID comes from the request parameters, not the reply, and is handed to
			// KitDefinitionActivity as its "ProductID" extra.
			String productID = getStringParam("ID");
			if(getContext() instanceof ProductAttributesActivity){
				ProductAttributesActivity paa = (ProductAttributesActivity) getContext();
				ActivityLauncher.getInstance().startActivityWithSlideTransition_WithObjectExtra(paa, KitDefinitionActivity.class, "ProductID", productID);
			}else if(getContext() instanceof KitDefinitionActivity){
				// Any other context gets the stored data but no screen change. A reply that is not
				// a SoapObject only closes the dialog.
				refreshActivity();
			}
		}
		
	}
	
	/*
	 * This method does the following:
	 *  1) Grab the 'ID' from the params map. We have to have this field to do this operation
	 *  2) Construct the params map
	 *  3) Construct the web-service GetRelatedBundles_Simple
	 *  4) Call the web-service, and handle the response in the GetRelatedBundles_Simple
	 */
	private void fetchRelatedBundles(final ProductAttributesActivity paa){
		try{
			String ID = "";
			if(params.containsKey("ID")){
				ID = (String) params.get("ID");
			}
			if(ID.length() > 0){
				
				Map<String, Object> paramsMap = new HashMapBuilder<String, Object>().
				add("ChildProductID", "").
				build();
				
				WebService ws = new GetRelatedBundles_Simple(paa, paramsMap);
				WebServiceHelper.getInstance().makeSCServicesCall(paa, ws);
			}else{
				Trace.logWarningAndWarningConsole(paa, "Could not call web-service to GetRelatedBundles_Simple because the 'ID' from the previous "
						+ "call to GetBundleItemsSortBySequence was not found now inside the params map. We need that value to pass in as "
								+ "ChildProductID into this call to GetRelatedBundles_Simple!");
				ToastMaker.makeToastTopWarning(paa, "An error occurred when loading related kits. Check log files for more details!");
			}
		}catch(NullPointerException ex){
			Trace.printStackTrace(getClass(), ex);
		}
	}
}
