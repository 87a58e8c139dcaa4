/*
 * Calls the FBA_InboundShipment_GetBoxAndPalletDetails web method and routes the parsed box and
 * pallet reply according to the call type. onPreExecute chooses the loading message. parseResponse
 * wraps the SOAP reply and stamps it with the destination center taken from the extras. It then
 * stores the reply in the shared FBAInboundShipmentsManageBoxesInstance singleton, which the
 * initial, paging and refresh paths all hand on to the boxes screen.
 */
package com.mobile.skustack.webservice.fba;

import android.app.Activity;
import android.content.Context;

import com.mobile.skustack.R;
import com.mobile.skustack.activities.FBAInboundShipmentsManageBoxesActivity;
import com.mobile.skustack.activities.singletons.FBAInboundShipmentsManageBoxesInstance;
import com.mobile.skustack.interfaces.IRefreshable;
import com.mobile.skustack.models.responses.fba.FBA_InboundShipment_GetBoxAndPalletDetails_Response;
import com.mobile.skustack.webservice.WebService;

import java.util.HashMap;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;

public class FBA_InboundShipment_GetBoxAndPalletDetails extends WebService {
	/**
	 * Uses an empty extras map, so getStringExtra("destCenter", "") later falls back to an empty
	 * string.
	 */
	public FBA_InboundShipment_GetBoxAndPalletDetails(final Context context, final Map<String, Object> params) {
		this(context, params, new HashMap<String, Object>());
	}

	public FBA_InboundShipment_GetBoxAndPalletDetails(final Context context, final Map<String, Object> parms, final Map<String, Object> extras) {
		super(context, "FBA_InboundShipment_GetBoxAndPalletDetails", parms, extras);
	}

	/**
	 * Lets a caller run this same reply handling against a different web method name.
	 */
	public FBA_InboundShipment_GetBoxAndPalletDetails(final Context context, final String webMethodName, final Map<String, Object> params, final Map<String, Object> extras) {
		super(context, webMethodName, params, extras);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// Refresh has no case here, so a refresh shows no loading dialog, while paging opens one
		// with an empty message.
		switch (this.callType) {
			case Initial:
				initLoadingDialog(this.getContext().getString(R.string.fetching_shipment_boxes));
				break;
			case Paging:
				initLoadingDialog("");
				break;
			case Search:
				initLoadingDialog(this.getContext().getString(R.string.searching_for_product));
				break;
			default:
				break;
		}
	}

	@Override
	protected void parseResponse(final Object arg) {
		if (arg instanceof SoapObject) {
			final SoapObject object = (SoapObject) arg;
			final FBA_InboundShipment_GetBoxAndPalletDetails_Response response = new FBA_InboundShipment_GetBoxAndPalletDetails_Response(object);
			response.setDestinationFulfillmentCenter(this.getStringExtra("destCenter", ""));
			// When the context is not an Activity, the response is built but never stored, and no
			// screen changes.
			if (this.getContext() instanceof Activity) {
				final Activity activity = (Activity)this.getContext();
				switch (this.callType) {
					case Initial:
						// The response is stored before the activity starts, so it is already in
						// the singleton when the new screen opens.
						FBAInboundShipmentsManageBoxesInstance.getInstance().setResponse(response);
						startActivityWithSlideTransition(FBAInboundShipmentsManageBoxesActivity.class);
						break;
					case Paging:
						// A page only replaces the stored response when the caller is the boxes
						// screen itself; from any other activity the reply is dropped.
						if (activity instanceof FBAInboundShipmentsManageBoxesActivity) {
							FBAInboundShipmentsManageBoxesInstance.getInstance().setResponse(response);
							((FBAInboundShipmentsManageBoxesActivity) activity).setList(FBAInboundShipmentsManageBoxesInstance.getInstance().getResponse());
						}
						break;
					case Refresh:
						// Refresh accepts any IRefreshable activity, and the singleton is updated
						// before onRefreshFinished so the callback sees the new data.
						if(activity instanceof IRefreshable) {
							FBAInboundShipmentsManageBoxesInstance.getInstance().setResponse(response);
							((IRefreshable)activity).onRefreshFinished();
						}
						break;
					default:
						break;
				}
			}
		}
	}
}
