/*
 * Loads the bins that hold a product and shows them on the product-bins screen. The parsed
 * response can be filtered to drop zero-quantity bins. It is then stored in the shared
 * product-bins singleton and, by call type, fills the open screen, launches that screen, or
 * refreshes the current activity. Only an Initial call shows a loading dialog.
 */
package com.mobile.skustack.webservice.bin.product;

import android.app.Activity;
import android.content.Context;

import com.mobile.skustack.ActivityLauncher;
import com.mobile.skustack.AppSettings;
import com.mobile.skustack.R;
import com.mobile.skustack.activities.ManageBinActivity;
import com.mobile.skustack.activities.ProductWarehouseBinsActivity;
import com.mobile.skustack.activities.singletons.ProductWarehouseBinsActivityInstance;
import com.mobile.skustack.models.bin.ProductWarehouseBin;
import com.mobile.skustack.models.responses.bin.ProductWarehouseBin_ListAll_Response;
import com.mobile.skustack.webservice.WebService;

import java.util.LinkedList;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;

public class ProductWarehouseBin_ListAll extends WebService{

	public static final String KEY_trackBackStack = "trackBackStack";
	
	public ProductWarehouseBin_ListAll(final Context context, final Map<String, Object> parameters) {
		// The default SOAP method is the _New variant. The four-argument constructor lets callers
		// pick another.
		super(context, "ProductWarehouseBin_ListAll_New", parameters);
	}
	
	public ProductWarehouseBin_ListAll(final Context context, final Map<String, Object> parameters, final Map<String, Object> extras) {
		this(context, "ProductWarehouseBin_ListAll_New", parameters, extras);
	}
	
	public ProductWarehouseBin_ListAll(final Context context, final String methodName, final Map<String, Object> parameters, final Map<String, Object> extras) {
		super(context, methodName, parameters, extras);
	}
	
	@Override
	protected void onPreExecute() {

		// Paging and refresh calls get no loading dialog. Only Initial sets one up before the base
		// step runs.
		switch(this.callType){
		case Initial:
			initLoadingDialog(getContext().getString(R.string.fetching_product_bins));
			break;
		case InfinitePaging:
			break;
		case Refresh:
			break;
		default:
			break;
		
		}
		
		super.onPreExecute();
	}
	
	@Override
	protected void parseResponse(Object resultData) {
		
		if(resultData instanceof SoapObject){
			
			final SoapObject rootObject = (SoapObject)resultData;
			final ProductWarehouseBin_ListAll_Response response = new ProductWarehouseBin_ListAll_Response(rootObject);
			
			// The filter keeps any bin whose available quantity isn't exactly zero, so negative
			// quantities stay. For example, quantities 5, 0 and -2 leave the bins with 5 and -2.
			if(AppSettings.isHideZeroQtyBins()){
				LinkedList<ProductWarehouseBin> newBins = new LinkedList<ProductWarehouseBin>();
				
				for(ProductWarehouseBin bin : response.getBins()){
					if(bin.getQtyAvailable() != 0){
						newBins.add(bin);
					}
				}
				
				response.setBins(newBins);
			}
			
			// The response is stored before dispatch, whatever the call type or context, so the
			// shared singleton always holds the latest filtered response.
			ProductWarehouseBinsActivityInstance.getInstance().setResponse(response);
			
			if(getContext() instanceof Activity){
				
				final Activity activity = (Activity)getContext();
				
				switch(this.callType){
				
				case Initial:
					
					// When the product-bins screen itself made the call, its list is replaced
					// directly and nothing is launched.
					if(activity instanceof ProductWarehouseBinsActivity){
						ProductWarehouseBinsActivity productWarehouseBinsActivity = (ProductWarehouseBinsActivity)activity;
						productWarehouseBinsActivity.setList(response);
						return;
					}
					
					// When launched from the manage-bin screen, the new screen starts with
					// back-stack tracking off; from any other activity it is on. Request code 106
					// is passed for the result.
					boolean trackBackStack = !(activity instanceof ManageBinActivity );
					
					ActivityLauncher.getInstance().startActivityWithSlideTransition_ForResult(
							activity, ProductWarehouseBinsActivity.class, trackBackStack, 106);
					
					break;
					
				// Paging only updates the singleton; no list is touched here.
				case InfinitePaging:
					break;
				case Refresh:
					// Refresh hands off to refreshActivity and returns.
					refreshActivity();
					return;
				default:
					break;
				}
				
			}
		}
	}
}
