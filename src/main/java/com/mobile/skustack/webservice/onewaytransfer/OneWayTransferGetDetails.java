/*
 * Fetches one transfer request with its products through OneWayTransfer_GetDetails and applies the
 * reply according to callType. Search uses only the first product to open its edit dialog.
 * Initial, Refresh and Paging each replace the response in OneWayTransferRequestInstance, and then
 * open, refresh or repopulate the transfer screen.
 */
package com.mobile.skustack.webservice.onewaytransfer;

import android.content.Context;

import com.mobile.skustack.activities.FindOneWayTransferListActivity;
import com.mobile.skustack.activities.OneWayTransferActivity;
import com.mobile.skustack.activities.WarehouseManagementActivity;
import com.mobile.skustack.activities.singletons.OneWayTransferRequestInstance;
import com.mobile.skustack.models.products.onewaytransfer.OneWayTransferRequestProduct;
import com.mobile.skustack.models.responses.onewaytransfer.OneWayTransferGetDetailsAndProductsResponse;
import com.mobile.skustack.webservice.WebService;

import java.util.HashMap;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;

public class OneWayTransferGetDetails extends WebService {
	
	public OneWayTransferGetDetails(Context context, Map<String, Object> parameterMap) {
		this(context, parameterMap, new HashMap<String, Object>());
	}
	
	public OneWayTransferGetDetails(Context context, Map<String, Object> parameterMap, Map<String, Object> extras) {
		super(context, "OneWayTransfer_GetDetails", parameterMap, extras);
	}
	
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		initLoadingDialog("Getting Transfer Request");
	}
	
	
	
	@Override
	protected void parseResponse(Object response) {
		if (response instanceof SoapObject) {
			final SoapObject result = (SoapObject) response;
			OneWayTransferGetDetailsAndProductsResponse innerResponse = new OneWayTransferGetDetailsAndProductsResponse(result);
			switch(callType) {
			case Search:
				// Search leaves the singleton untouched; when getProduct(0) yields null, nothing
				// happens.
				final OneWayTransferRequestProduct product = innerResponse.getProduct(0);
				if(product != null) {
					if(getContext() instanceof OneWayTransferActivity) {
						final OneWayTransferActivity activity = (OneWayTransferActivity) getContext();
						activity.setCurrentFocusedProduct(product);
						activity.openEditProductDialog(product);
					}
				}
				break;
			case Initial:
				// update singleton with first call, so it contains the first call of data
				OneWayTransferRequestInstance.getInstance().setResponse(innerResponse);
				// Opens the transfer screen only from the warehouse menu or the transfer list
				// screen; any other context just gets the singleton updated.
				if(getContext() instanceof WarehouseManagementActivity 
				|| getContext() instanceof FindOneWayTransferListActivity) 
				{
					startActivityWithSlideTransition(OneWayTransferActivity.class);
				}
				break;
			case Refresh:
				OneWayTransferRequestInstance.getInstance().setResponse(innerResponse);
				refreshActivity(); // refresh the activity/intent that this service is running on
				break;
			case Paging:
				OneWayTransferRequestInstance.getInstance().setResponse(innerResponse);
				// The new page is stored first and the stored response is then handed to setList,
				// so the screen shows exactly what the singleton holds.
				if(getContext() instanceof OneWayTransferActivity) {
					((OneWayTransferActivity) getContext()).setList(OneWayTransferRequestInstance.getInstance().getResponse());
				}
				break;
			// Any other call type is ignored after parsing.
			default:
				break;
			}
			
			
		}
	}




}
