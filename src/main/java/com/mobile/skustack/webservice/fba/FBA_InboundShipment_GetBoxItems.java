/*
 * Calls the FBA_InboundShipment_GetBoxItems web method behind a loading dialog and parses the SOAP
 * reply into a box items response.
 */
package com.mobile.skustack.webservice.fba;

import android.content.Context;

import com.mobile.skustack.R;
import com.mobile.skustack.models.responses.fba.FBA_InboundShipment_GetBoxItems_Response;
import com.mobile.skustack.webservice.WebService;

import java.util.HashMap;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;

public class FBA_InboundShipment_GetBoxItems extends WebService {
	public FBA_InboundShipment_GetBoxItems(Context context, Map<String, Object> parms) {
		this(context, parms, new HashMap<String, Object>());
	}

	public FBA_InboundShipment_GetBoxItems(Context context, Map<String, Object> parms, Map<String, Object> extras) {
		super(context, "FBA_InboundShipment_GetBoxItems", parms, extras);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// Every call shows the same box items message, whatever the call type.
		initLoadingDialog(getContext().getString(R.string.fetching_box_items));
	}

	@Override
	protected void parseResponse(final Object arg) {
		// A reply that is not a SoapObject is ignored; a SOAP reply is only passed to the response
		// constructor.
		if (arg instanceof SoapObject) {
			final SoapObject object = (SoapObject) arg;
			new FBA_InboundShipment_GetBoxItems_Response(object);
		}
	}
}
