/*
 * Keeps one repair work order response and the list adapter that shows it, so several screens
 * reach the same data through getInstance. clear logs the reset and discards the object, and the
 * next getInstance builds a fresh one with both fields null.
 */
package com.mobile.skustack.activities.singletons;

import android.widget.BaseAdapter;

import com.mobile.skustack.models.responses.workorder.GetRepairWorkOrderResponse;
import com.mobile.skustack.utils.ConsoleLogger;

public class RepairWorkOrderInstance {

	private static RepairWorkOrderInstance instance = null;
	private GetRepairWorkOrderResponse response = null;
	private BaseAdapter adapter;

	public static RepairWorkOrderInstance getInstance() {
		if(instance == null) {
			instance = new RepairWorkOrderInstance();
		}
		return instance;
	}

	public static void clear() {
		ConsoleLogger.infoConsole(RepairWorkOrderInstance.class, "RepairWorkOrderInstance.clear()");
		instance = null;
	}

	/**
	 * Checks for an instance without creating one, which getInstance would do.
	 */
	public static boolean isNull() { return instance == null; }

	public GetRepairWorkOrderResponse getResponse() {
		return response;
	}
	public void setResponse(GetRepairWorkOrderResponse response) {
		this.response = response;
	}

	public BaseAdapter getAdapter() {
		return adapter;
	}

	public void setAdapter(BaseAdapter adapter) {
		this.adapter = adapter;
	}
}
