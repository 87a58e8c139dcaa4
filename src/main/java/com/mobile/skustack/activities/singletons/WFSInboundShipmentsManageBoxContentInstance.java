/*
 * Shares one box-content response in a single object; getItems reads its item list and falls back
 * to an empty list when nothing is loaded.
 */
package com.mobile.skustack.activities.singletons;

import android.widget.BaseAdapter;

import com.mobile.skustack.models.responses.wfs.WFS_InboundShipment_GetBoxContent_Response;
import com.mobile.skustack.models.wfs.WFS_InboundShipment_BoxContentItem;

import java.util.ArrayList;
import java.util.List;

public class WFSInboundShipmentsManageBoxContentInstance {
	
	private static WFSInboundShipmentsManageBoxContentInstance instance = null;
	private BaseAdapter adapter;

	private WFS_InboundShipment_GetBoxContent_Response response = null;

	public static WFSInboundShipmentsManageBoxContentInstance getInstance() {
		if(instance == null) {
			instance = new WFSInboundShipmentsManageBoxContentInstance();
		}
		return instance;
	}

	public static void clear() {
		instance = null;
	}

	public static boolean isNull() { return instance == null; }

	public WFS_InboundShipment_GetBoxContent_Response getResponse() {
		return response;
	}

	public void setResponse(WFS_InboundShipment_GetBoxContent_Response response) {
		this.response = response;
	}

	
	/**
	 * Gives a new empty list when no response is set, so callers can loop over it at once. What
	 * the response returns is passed on unchanged.
	 */
	public List<WFS_InboundShipment_BoxContentItem> getItems() {
		if(response != null) {
			return response.getItems();
		}
		return new ArrayList<WFS_InboundShipment_BoxContentItem>();
	}
}
