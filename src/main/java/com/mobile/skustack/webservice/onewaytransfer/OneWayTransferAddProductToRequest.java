package com.mobile.skustack.webservice.onewaytransfer;

import android.content.Context;

import com.mobile.skustack.R;
import com.mobile.skustack.activities.OneWayTransferActivity;
import com.mobile.skustack.dialogs.singletons.ProductProgressQtyDialogInstance;
import com.mobile.skustack.models.products.onewaytransfer.OneWayTransferRequestProduct;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.webservice.WebService;

import java.util.HashMap;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;

/**
 * Adds one product to a transfer request and appends the returned product to the open
 * OneWayTransferActivity list.
 */
public class OneWayTransferAddProductToRequest extends WebService {

	
	/**
	 * Constructor. Receives the web service method parameters as a map, and passes it to the super class.
	 *
	 */
	public OneWayTransferAddProductToRequest(final Context context,
											 final Map<String, Object> parameterMap) {
		this(context, parameterMap, new HashMap<String, Object>());
	}


	/**
	 * Constructor. Instantiates the add product to transfer request web service.
	 *
	 */
	public OneWayTransferAddProductToRequest(final Context context,
											 final Map<String, Object> parameterMap,
											 final Map<String, Object> extras) {
		super(context, "OneWayTransfer_AddProductToRequest", parameterMap, extras);

	}
	
	
	/**
	 * Method: onPreExecute()
	 * Description: displays loading dialog
	 *
	 */
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		initLoadingDialog(getContext().getString(R.string.adding_product_to_request));
	}
	
	
	/**
	 * Invoked by the webservice super class
	 * 
	 */
	@Override
	protected void parseResponse(Object response) {
		if (response instanceof SoapObject) {
			ConsoleLogger.infoConsole(getClass(), "Product Added !");
			
			final SoapObject result = (SoapObject) response;
			
			// The product is built before the screen check, so a response from another screen is
			// parsed and then dropped.
			final OneWayTransferRequestProduct product = new OneWayTransferRequestProduct(result);
		   
			// The quantity dialog state is cleared on every SoapObject response, even when no list
			// is updated.
			ProductProgressQtyDialogInstance.clear();
			
			if(getContext() instanceof OneWayTransferActivity){
				((OneWayTransferActivity)getContext()).addProductToList(product);
				
			}
			
			
		}
			
		

	}
}
