/*
 * Shares one restock list details response and reads or writes the interim bin name and ID stored
 * on it. Setters do nothing while no response is set. Getters fall back to "" for the name, 0 for
 * the ID and null for the list, and the first two also log an error when they fall back.
 */
package com.mobile.skustack.activities.singletons;

import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.responses.restock.RestockList_GetDetails_Response;
import com.mobile.skustack.models.restock.RestockList;
import com.mobile.skustack.utils.GetterUtils;

public class RestockListActivityInstance {

	private static RestockListActivityInstance instance = null;
	private RestockList_GetDetails_Response response;

	public static RestockListActivityInstance getInstance() {
		if(instance == null) {
			instance = new RestockListActivityInstance();
		}
		return instance;
	}

	public static void clear() {
		instance = null;
	}

	public static boolean isNull() { return instance == null; }


	public RestockList_GetDetails_Response getResponse() {
		return response;
	}

	public void setResponse(RestockList_GetDetails_Response response) {
		this.response = response;
	}
	
	/**
	 * Writes through to the response, so a value set before setResponse is lost.
	 */
	public void setInterimBinName(final String binName) {
		if(this.response != null) {
			this.response.setInterimBinName(binName);
		}
	}

	public String getInterimBinName() {
		String binName = null;
		if(this.response != null) {
			binName = this.response.getInterimBinName();
		}
		// Reached both when there is no response and when the response holds no name; both cases
		// are logged and return "".
		if(binName == null) {
			Trace.logErrorWithMethodName("binName == null. RestockListPickActivityInstance response is NULL", new Object(){});
			return "";
		}
 		return GetterUtils.getString(binName);

	}
	
	public void setInterimBinId(final int binId) {
		if(this.response != null) {
			this.response.setInterimBinId(binId);
		}
		
	}
	
	public int getInterimBinId() {
		int binId = 0;
		if(this.response != null) {
			binId = this.response.getInterimBinId();
		}
		// A stored ID of 0 is handled like a missing response: it is logged and 0 is returned, so
		// 0 means no interim bin.
		if(binId == 0) {
			Trace.logErrorWithMethodName("binId == null. RestockListPickActivityInstance response is NULL", new Object(){});
			return 0;
		}
		return binId;

	}

	public RestockList getRestockList() {
		if(this.response != null) {
			return this.response.getRestockList();
		}
		return null;
	}
}
