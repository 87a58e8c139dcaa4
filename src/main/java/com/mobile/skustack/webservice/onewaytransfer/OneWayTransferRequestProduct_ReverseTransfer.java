/*
 * Reverses the transfer of one product in a one-way transfer request through
 * OneWayTransferRequestProduct_ReverseTransfer. A true boolean reply calls resetQtyMoved on
 * OneWayTransferActivity with the product the caller placed in extras under "product". The loading
 * dialog is closed at the start of parseResponse, before the reply type is checked.
 */
package com.mobile.skustack.webservice.onewaytransfer;

import android.content.Context;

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

public class OneWayTransferRequestProduct_ReverseTransfer extends WebService {
	

	public OneWayTransferRequestProduct_ReverseTransfer(final Context context,
			final Map<String, Object> parameterMap) {
		this(context, parameterMap, new HashMap<String, Object>());
	}
	
	public OneWayTransferRequestProduct_ReverseTransfer(final Context context, 
													    final Map<String, Object> parameterMap,
													    final Map<String, Object> extras) {
		super(context,
			  "OneWayTransferRequestProduct_ReverseTransfer",
			  parameterMap,
			  extras);
	}
	
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		initLoadingDialog("Reversing transfer");
		MaterialDialogManager.indeterminateProgressDialog.setCanceledOnTouchOutside(false);
		MaterialDialogManager.indeterminateProgressDialog.setCancelable(false); // disable user pressing the button making the dialog disappear
	}
	
	
	/**
	 * Invoked by the webservice super class
	 * 
	 */
	@Override
	protected void parseResponse(Object response) {
		// Dismissing first closes the dialog even when the reply is not a SoapPrimitive and
		// nothing else runs.
		dismissLoadingDialog();
		if(response instanceof SoapPrimitive) {
			final boolean success = SoapUtils.convertPrimitiveToBool((SoapPrimitive) response);
			if(success) {
				Trace.logResponseSuccess(getContext(), "Product transfer successfully reversed!");
				// The success toast comes before the list update, so it appears even if the
				// product is missing from extras or the update throws.
				ToastMaker.success(getContext(), "Product transfer successfully reversed!");
				try {
					if(getContext() instanceof OneWayTransferActivity) {
						final OneWayTransferActivity owtActivity = (OneWayTransferActivity) getContext();
						final String key = "product";
						final OneWayTransferRequestProduct product;
						// Both a missing key and a null value lead to the error branch, whose log
						// notes that the server-side change was already made.
						if(extras.containsKey(key)) {
							product = (OneWayTransferRequestProduct) extras.get(key);
						} else {
							product = null;
						}
						if(product != null) {
							owtActivity.resetQtyMoved(product);
						} else {
							Trace.logErrorAndErrorConsoleWithMethodName(getContext(), "Could not reverse the product transfer qty in the ListView b/c the 'extras' map did not contain the 'product' key " +
									"to find the product to reverse! But it should have been updated in the database!", new Object(){});
							ToastMaker.genericErrorCheckLogFiles();
						}
					}
				} catch(Exception e) {
					// A ClassCastException from a wrong extras value, or any failure inside
					// resetQtyMoved, is logged here instead of propagating.
					Trace.printStackTrace(getClass(), getContext(), e);
				}
			} else {
				// A false reply only logs and shows a toast; the list is not changed.
				Trace.logInfoAndInfoConsoleWithMethodName(getContext(), "Product transfer WAS NOT reversed! success.toString().equalsIgnoreCase(false)", new Object(){});
				ToastMaker.success(getContext(), "Product transfer was not successfully reversed!");
			}
		}
	}
	
	
}
