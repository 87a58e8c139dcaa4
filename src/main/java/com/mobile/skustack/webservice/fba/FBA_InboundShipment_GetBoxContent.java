/*
 * Calls a web method, by default FBA_InboundShipment_GetBoxContent, and routes the parsed box
 * content by call type. The reply is wrapped in a response object and kept in the
 * FBAInboundShipmentsManageBoxContentInstance singleton. An initial call then opens the box
 * content screen. Paging and refresh replace the stored reply and notify that same screen.
 */
package com.mobile.skustack.webservice.fba;

import android.app.Activity;
import android.content.Context;

import com.mobile.skustack.R;
import com.mobile.skustack.activities.FBAInboundShipmentsManageBoxContentActivity;
import com.mobile.skustack.activities.singletons.FBAInboundShipmentsManageBoxContentInstance;
import com.mobile.skustack.models.responses.fba.FBA_InboundShipment_GetBoxContent_Response;
import com.mobile.skustack.webservice.WebService;

import java.util.HashMap;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;

public class FBA_InboundShipment_GetBoxContent extends WebService {
	/**
	 * Lets a caller run this same reply handling against a different web method name.
	 */
	public FBA_InboundShipment_GetBoxContent(final Context context, final String webMethodName, final Map<String, Object> params, final Map<String, Object> extras) {
		super(context, webMethodName, params, extras);
	}

	/**
	 * Uses an empty extras map when the caller has nothing extra to pass.
	 */
	public FBA_InboundShipment_GetBoxContent(final Context context, final Map<String, Object> parms) {
		this(context, parms, new HashMap<String, Object>());
	}

	public FBA_InboundShipment_GetBoxContent(final Context context, final Map<String, Object> parms, final Map<String, Object> extras) {
		super(context, "FBA_InboundShipment_GetBoxContent", parms, extras);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// Refresh and any other call type fall to default, so they show no loading dialog, while
		// paging shows one with an empty message.
		switch (this.callType) {
			case Initial:
				initLoadingDialog(getContext().getString(R.string.fetching_box_items));
				break;
			case Paging:
				initLoadingDialog("");
				break;
			case Search:
				initLoadingDialog(getContext().getString(R.string.searching_for_product));
				break;
			default:
				break;
		}
	}

	@Override
	protected void parseResponse(final Object arg) {
		if (arg instanceof SoapObject) {
			final SoapObject object = (SoapObject) arg;
			final FBA_InboundShipment_GetBoxContent_Response response = new FBA_InboundShipment_GetBoxContent_Response(object);
			// Without an Activity context, the parsed response is discarded and no screen is
			// opened or refreshed.
			if (this.getContext() instanceof Activity) {
				final Activity activity = (Activity)this.getContext();
				switch (this.callType) {
					case Initial:
						// Storing before the screen starts means the response is already in place
						// when it opens.
						FBAInboundShipmentsManageBoxContentInstance.getInstance().setResponse(response);
						startActivityWithSlideTransition(FBAInboundShipmentsManageBoxContentActivity.class);
						break;
					case Paging:
						// Paging replaces the stored response and redraws this screen's list from it.
						if(activity instanceof FBAInboundShipmentsManageBoxContentActivity) {
							FBAInboundShipmentsManageBoxContentInstance.getInstance().setResponse(response);
							((FBAInboundShipmentsManageBoxContentActivity)activity).onRefreshFinished();
						}
						break;
					case Refresh:
						// Refresh takes the same steps as paging and likewise requires the caller
						// to be the box content screen itself; other activities leave the
						// singleton unchanged.
						if(activity instanceof FBAInboundShipmentsManageBoxContentActivity) {
							FBAInboundShipmentsManageBoxContentInstance.getInstance().setResponse(response);
							((FBAInboundShipmentsManageBoxContentActivity)activity).onRefreshFinished();
						}
						break;
					default:
						break;
				}
			}
		}
	}
}
