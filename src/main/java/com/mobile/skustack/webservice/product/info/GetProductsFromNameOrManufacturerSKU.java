/*
 * Runs the product search by name or manufacturer SKU and routes the parsed result according to
 * which screen started the call. onPreExecute shows a loading dialog. The message is blank for
 * paging calls and a finding-products text otherwise. parseResponse dismisses that dialog, wraps
 * the SOAP reply in a response model and stops with an error toast when the list is empty. A
 * non-empty result is stored in the FindProductsListActivityInstance singleton before branching to
 * the details lookup, the list screen or the transfer dialog.
 */
package com.mobile.skustack.webservice.product.info;

import android.content.Context;

import com.mobile.skustack.ActivityLauncher;
import com.mobile.skustack.R;
import com.mobile.skustack.activities.FindProductsListActivity;
import com.mobile.skustack.activities.SkuToSkuTransferActivity;
import com.mobile.skustack.activities.WarehouseManagementActivity;
import com.mobile.skustack.activities.singletons.FindProductsListActivityInstance;
import com.mobile.skustack.dialogs.DialogManager;
import com.mobile.skustack.helpers.WebServiceCaller;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.products.Product;
import com.mobile.skustack.models.responses.product.info.GetProductsFromNameOrManufacturerSKUResponse;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.webservice.WebService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;

public class GetProductsFromNameOrManufacturerSKU extends WebService {

	public GetProductsFromNameOrManufacturerSKU(Context context, Map<String, Object> params){
		// Delegates with a fresh empty extras map, so extras is an empty map rather than null.
		this(context, params, new HashMap<String, Object>());
	}
	
	public GetProductsFromNameOrManufacturerSKU(Context context, Map<String, Object> params, Map<String, Object> extras){
		super(context, "GetProductsFromNameOrManufacturerSKU", params, extras);
	}

	public GetProductsFromNameOrManufacturerSKU(Context context, String methodName, Map<String, Object> params, Map<String, Object> extras){
		super(context, methodName, params, extras);
	}
	

	@Override
	protected void onPreExecute(){
		super.onPreExecute();
		// Paging calls get an empty message; every other call type, such as a first search, shows
		// the finding-products text.
		switch(callType){
		case InfinitePaging:
			initLoadingDialog("");
			break;
			
		default:
			initLoadingDialog(getContext().getString(R.string.finding_products));
			break;
		}
		
	}

	@Override
	protected void parseResponse(Object response){
		
		dismissLoadingDialog();
		
		if(response instanceof SoapObject){
			
			SoapObject soapObject = (SoapObject) response;
			
			final GetProductsFromNameOrManufacturerSKUResponse resp = new GetProductsFromNameOrManufacturerSKUResponse(soapObject);
			try{
				List<Product> products = resp.getListResults();
				
				final int count = products.size();
				if(count == 0){
					ToastMaker.error(getContext(), getContext().getString(R.string.no_products_found));
					return;
				}
				
				// Stored before the context checks, so the response is in the singleton for every
				// branch below, including the list screen launched from the warehouse branch.
				FindProductsListActivityInstance.getInstance().setResponse(resp);
				
				if(getContext() instanceof WarehouseManagementActivity){
					final WarehouseManagementActivity context = (WarehouseManagementActivity) getContext();
					
					// A single match skips the list and runs a details lookup for that product's
					// SKU directly.
					if(count == 1){
						WebServiceCaller.getProductDetails(context, products.get(0).getSku());
						return;
					}
					
					// The request params are reused as the activity extras. Action is set to
					// ProductDetails, and SearchBy is guaranteed to be present, defaulting to an
					// empty string when the caller never set it.
					this.params.put("Action", "ProductDetails");
					this.params.put("SearchBy", (this.params.containsKey("SearchBy")) ? this.getStringParam("SearchBy") : "");
					ActivityLauncher.getInstance().startActivityWithSlideTransition_WithExtras(context, FindProductsListActivity.class, this.params);
					
				}else if(getContext() instanceof FindProductsListActivity){
					final FindProductsListActivity context = (FindProductsListActivity) getContext();
					// When the list screen itself made the call, the response goes to
					// findMoreListActivity_OnRefreshOrPage instead of starting a new screen.
					findMoreListActivity_OnRefreshOrPage(resp);
					
				}else if(getContext() instanceof SkuToSkuTransferActivity){
					
					// The transfer screen gets the results through the select-to-product dialog,
					// passed under the key GetProductsFromNameOrManufacturerSKUResponse.
					HashMap<String,Object> dialogParams = new HashMap<String,Object>();
					dialogParams.put("GetProductsFromNameOrManufacturerSKUResponse", resp);
					DialogManager.getInstance().show(getContext(), DialogManager.DIALOG_SELECT_TO_PRODUCT_FROM_LIST, dialogParams);
				}
			}catch(Exception e){
				// Any exception while reading or routing the results is only traced; the user sees
				// no message.
				Trace.printStackTrace(this.getClass(), e);
			}
		}
	}
	
}
