/*
 * Removes one product from a one-way transfer request through OneWayTransferRequestProduct_Delete.
 * On a true boolean reply, the product is dropped from the OneWayTransferActivity list. The reply
 * says only whether the delete worked, so the caller must put the product object in extras under
 * the "product" key; both the list update and the success toast depend on it.
 */
package com.mobile.skustack.webservice.onewaytransfer;

import android.content.Context;

import com.mobile.skustack.R;
import com.mobile.skustack.activities.OneWayTransferActivity;
import com.mobile.skustack.dialogs.material.MaterialDialogManager;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.products.onewaytransfer.OneWayTransferRequestProduct;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.utils.SoapUtils;
import com.mobile.skustack.webservice.WebService;

import java.util.HashMap;
import java.util.Map;

import org.ksoap2.serialization.SoapPrimitive;

public class OneWayTransferRequestProduct_Delete extends WebService {
	
	public OneWayTransferRequestProduct_Delete(Context context, Map<String, Object> parameterMap) {
		this(context, parameterMap, new HashMap<String, Object>());
	}
	
	public OneWayTransferRequestProduct_Delete(Context context, Map<String, Object> parameterMap, Map<String, Object> extras) {
		super(context, "OneWayTransferRequestProduct_Delete", parameterMap, extras);
	}
	
	
	
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// The shared progress dialog is set non-cancellable, by outside touches and the back key,
		// before initLoadingDialog shows the message.
		MaterialDialogManager.indeterminateProgressDialog.setCanceledOnTouchOutside(false);
		MaterialDialogManager.indeterminateProgressDialog.setCancelable(false); // disable user pressing the button making the dialog disappear
		initLoadingDialog("Removing product");
	}
	
	
	/**
	 * Method: parseResponse(Object response)
	 * Description: parse the result of the web service
	 *
	 */
	@Override
	protected void parseResponse(Object response) {
		// Only a SoapPrimitive reply is handled; any other type is ignored with no message to the
		// user.
		if (response instanceof SoapPrimitive) {
			final boolean success = SoapUtils.convertPrimitiveToBool((SoapPrimitive) response);
			if(success) {
				Trace.logResponseSuccess(getContext(), "Product successfully removed from transfer request!");
				try {
					if(getContext() instanceof OneWayTransferActivity) {
						final OneWayTransferActivity owtActivity = (OneWayTransferActivity) getContext();
						final String key = "product";
						final OneWayTransferRequestProduct product;
						// A missing key and a key mapped to null both end in the error branch
						// below.
						if(extras.containsKey(key)) {
							product = (OneWayTransferRequestProduct) extras.get(key);
						} else {
							product = null;
						}
						if(product != null) {
							owtActivity.deleteProductFromList(product);
							ToastMaker.success(getContext(), getContext().getString(R.string.product_space) + product.getSku() + " successfully removed!");
						} else {
							Trace.logErrorAndErrorConsoleWithMethodName(getContext(), 
									"Could not remove the product from the ListView b/c the 'extras' map did not contain the 'product' key " +
									"to find the product to delete!", new Object(){});
							ToastMaker.genericErrorCheckLogFiles();
						}
					}
				} catch(Exception e) {
					// A value of the wrong type under "product" throws ClassCastException at the
					// cast; it is caught and logged here, and the dialog flow goes on.
					Trace.printStackTrace(getClass(), getContext(), e);
				}
			} else {
				// A false reply leaves the list unchanged and shows an error toast.
				Trace.logErrorAndErrorConsole(getContext(), "Product WAS NOT successfully deleted from OneWayTransferRequest! " +
						"response success == FALSE");
				ToastMaker.error(getContext(), "Product was not removed for the request!");
			}
		}
	}
	
	
}
