/*
 * Calls a web method, by default FBA_InboundShipment_GetBoxDetails_PackingGroup, and feeds the
 * reply into the same box screen that the box and pallet detail call uses. The reply is parsed
 * into FBA_InboundShipment_GetBoxAndPalletDetails_Response and tagged with the packing group IDs
 * from the extras. It is then stored in the shared FBAInboundShipmentsManageBoxesInstance
 * singleton. An initial call from the pick screen also carries that screen's box-by-pack-group
 * setting into the singleton before the boxes screen opens.
 */
package com.mobile.skustack.webservice.fba;

import android.app.Activity;
import android.content.Context;

import com.mobile.skustack.R;
import com.mobile.skustack.activities.FBAInboundShipmentsManageBoxesActivity;
import com.mobile.skustack.activities.FBAInboundShipmentsPickActivity;
import com.mobile.skustack.activities.singletons.FBAInboundShipmentsManageBoxesInstance;
import com.mobile.skustack.interfaces.IRefreshable;
import com.mobile.skustack.models.responses.fba.FBA_InboundShipment_GetBoxAndPalletDetails_Response;
import com.mobile.skustack.webservice.WebService;

import java.util.HashMap;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;

public class FBA_InboundShipment_GetBoxDetails_PackingGroup extends WebService {
	public FBA_InboundShipment_GetBoxDetails_PackingGroup(final Context context, final Map<String, Object> params) {
		// Uses an empty extras map, so both packing group IDs below fall back to -1.
		this(context, params, new HashMap<String, Object>());
	}

	public FBA_InboundShipment_GetBoxDetails_PackingGroup(final Context context, final Map<String, Object> parms, final Map<String, Object> extras) {
		super(context, "FBA_InboundShipment_GetBoxDetails_PackingGroup", parms, extras);
	}

	/**
	 * Lets a caller run this same reply handling against a different web method name.
	 */
	public FBA_InboundShipment_GetBoxDetails_PackingGroup(final Context context, final String webMethodName, final Map<String, Object> params, final Map<String, Object> extras) {
		super(context, webMethodName, params, extras);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// Only the initial fetch shows a loading dialog; paging, refresh and search run without
		// one.
		switch (this.callType) {
			case Initial:
				initLoadingDialog(getContext().getString(R.string.fetching_pack_group_boxes));
				break;
			case Paging:
			case Refresh:
			case Search:
				break;
			default:
				break;
		}
	}

	@Override
	protected void parseResponse(final Object arg) {
		if (arg instanceof SoapObject) {
			final SoapObject object = (SoapObject) arg;
			final FBA_InboundShipment_GetBoxAndPalletDetails_Response response = new FBA_InboundShipment_GetBoxAndPalletDetails_Response(
					object
			);
			// The two IDs are read from the extras keys "PackingGroupID" and "PackGroupNameID",
			// and each becomes -1 when its key is absent.
			response.setPackingGroupID(getIntExtra("PackingGroupID", -1));
			response.setPackingGroupNameID(getIntExtra("PackGroupNameID", -1));
			if (this.getContext() instanceof Activity) {
				final Activity activity = (Activity)this.getContext();
				switch (this.callType) {
					case Initial:
						// The flag is copied only when the pick screen started the call; from any
						// other activity the singleton keeps whatever flag it already held.
						if(activity instanceof FBAInboundShipmentsPickActivity) {
							FBAInboundShipmentsPickActivity instance = (FBAInboundShipmentsPickActivity) activity;
							FBAInboundShipmentsManageBoxesInstance.getInstance().setBoxByPackGroup(instance.isBoxByPackGroup());
						}
						// The response is stored before the boxes screen starts, so it is already
						// in place when that screen opens.
						FBAInboundShipmentsManageBoxesInstance.getInstance().setResponse(response);
						startActivityWithSlideTransition(FBAInboundShipmentsManageBoxesActivity.class);
						break;
					case Paging:
						// Paging only applies when the caller is the boxes screen; from any other
						// activity the page is dropped.
						if (activity instanceof FBAInboundShipmentsManageBoxesActivity) {
							FBAInboundShipmentsManageBoxesInstance.getInstance().setResponse(response);
							((FBAInboundShipmentsManageBoxesActivity) activity)
									.setList(FBAInboundShipmentsManageBoxesInstance.getInstance().getResponse());
						}
						break;
					case Refresh:
						// Refresh accepts any IRefreshable activity and updates the singleton
						// before calling onRefreshFinished.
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
