/*
 * Runs OneWayTransfer_TransferProducts and hands the parsed SetTransferred response to
 * OneWayTransferActivity.handleTransferResponse, which decides how to show the outcome. A reply of
 * another type, or one arriving in another context, produces no user feedback from this class.
 */
package com.mobile.skustack.webservice.onewaytransfer;

import android.content.Context;

import com.mobile.skustack.R;
import com.mobile.skustack.activities.OneWayTransferActivity;
import com.mobile.skustack.models.responses.onewaytransfer.OneWayTransferRequest_SetTransferred_Response;
import com.mobile.skustack.webservice.WebService;

import java.util.HashMap;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;

public class OneWayTransfer_TransferProducts extends WebService {
	
	public OneWayTransfer_TransferProducts(final Context context, final Map<String, Object> parameterMap) {
		this(context, parameterMap, new HashMap<String, Object>());
	}
	
	public OneWayTransfer_TransferProducts(final Context context, final Map<String, Object> parameterMap, final Map<String, Object> extras) {
		super(context, "OneWayTransfer_TransferProducts", parameterMap, extras);
	}
	
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		initLoadingDialog(getContext().getString(R.string.transferring_products));
	}
	
	
	/**
	 * Method: parseResponse(Object response)
	 * Description: parse the result of the web service
	 *
	 */
	@Override
	protected void parseResponse(Object response) {
		if (response instanceof SoapObject) {
			final SoapObject result = (SoapObject) response;
			// The reply is parsed even when the context is not OneWayTransferActivity, but in that
			// case nothing uses it.
			final OneWayTransferRequest_SetTransferred_Response requestResponse = new OneWayTransferRequest_SetTransferred_Response(result);
			if(getContext() instanceof OneWayTransferActivity) {
				((OneWayTransferActivity) getContext()).handleTransferResponse(requestResponse);
			}
		}
	}

}
