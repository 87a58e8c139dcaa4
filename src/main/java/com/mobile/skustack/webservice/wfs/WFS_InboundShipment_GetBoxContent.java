/*
 * Fetches the contents of one box from WFS_InboundShipment_GetBoxContent and hands them to the box
 * content screen through the WFSInboundShipmentsManageBoxContentInstance singleton. An Initial
 * call stores the response and then opens that screen. A Refresh or Paging call from that screen
 * replaces the stored response and marks the refresh as finished. ChangeFilters and Search replies
 * are parsed but not used further.
 */
package com.mobile.skustack.webservice.wfs;

import android.app.Activity;
import android.content.Context;

import com.mobile.skustack.R;
import com.mobile.skustack.activities.WFSInboundShipmentsManageBoxContentActivity;
import com.mobile.skustack.activities.singletons.WFSInboundShipmentsManageBoxContentInstance;
import com.mobile.skustack.models.responses.wfs.WFS_InboundShipment_GetBoxContent_Response;
import com.mobile.skustack.webservice.WebService;

import java.util.HashMap;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;

public class WFS_InboundShipment_GetBoxContent extends WebService{
	/**
	 * Lets a caller supply another SOAP method name while keeping this class's dialog and parsing.
	 */
	public WFS_InboundShipment_GetBoxContent(Context c, String methodName,
			Map<String, Object> params, Map<String, Object> extraParams) {
		super(c, methodName, params, extraParams);
	}

	public WFS_InboundShipment_GetBoxContent(Context context, Map<String, Object> params){
		this(context, params, new HashMap<String, Object>());
	}

	public WFS_InboundShipment_GetBoxContent(Context context, Map<String, Object> params, Map<String, Object> extraParams){
		super(context, "WFS_InboundShipment_GetBoxContent", params, extraParams);
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();

		// Initial and Search show text, and Paging shows an empty dialog. Refresh, InfinitePaging
		// and ChangeFilters show none.
		switch(callType){
		case Initial:
			initLoadingDialog(getContext().getString(R.string.fetching_box_items));
			break;
		case Refresh:
			break;
		case Paging:
			initLoadingDialog("");
			break;
		case InfinitePaging:
			break;
			case ChangeFilters:
				break;
		case Search:
				initLoadingDialog(getContext().getString(R.string.searching_for_product));
				break;
		}
	}

	@Override
	protected void parseResponse(Object response) {
		if(response instanceof SoapObject){
			SoapObject result = (SoapObject)response;
			
			WFS_InboundShipment_GetBoxContent_Response r = new WFS_InboundShipment_GetBoxContent_Response(result);

			// Nothing happens when the context is not an Activity.
			if(getContext() instanceof Activity){
				Activity activity = (Activity)getContext();

				switch(callType){
				case Initial:
					// The singleton is set before the start call, so it already holds this
					// response when the screen is launched.
					WFSInboundShipmentsManageBoxContentInstance.getInstance().setResponse(r);
					startActivityWithSlideTransition(WFSInboundShipmentsManageBoxContentActivity.class);
					break;
				case Refresh:
				// Refresh and Paging share one path. The whole stored response is replaced, so a
				// page is not appended to earlier results.
				case Paging:
					if(activity instanceof WFSInboundShipmentsManageBoxContentActivity){
						WFSInboundShipmentsManageBoxContentActivity contentActivity = (WFSInboundShipmentsManageBoxContentActivity)activity;
						WFSInboundShipmentsManageBoxContentInstance.getInstance().setResponse(r);
						contentActivity.onRefreshFinished();
					}
					break;
					// InfinitePaging is not listed, so its reply is dropped, as are ChangeFilters
					// and Search replies.
					case ChangeFilters:
						break;
					case Search:
						break;
				}
			}
		}
	}
}
