/*
 * Holds the receive state for one RMA in a single shared object: the details response fetched for
 * it, the warehouse lots, the lots received so far, the lot in focus and a receive-and-transfer
 * flag. getInstance creates the object on first use. clear drops it, so the next getInstance
 * starts with empty lists, a null response and the flag off.
 */
package com.mobile.skustack.activities.singletons;

import com.mobile.skustack.models.po.WarehouseLot;
import com.mobile.skustack.models.responses.rma.RMAGetDetailsResponse;

import java.util.ArrayList;
import java.util.List;

public class RMAReceiveInstance {

	/**
	 * Shared instance; null until the first getInstance call and again after clear.
	 */
	private static RMAReceiveInstance instance = null;


	private RMAGetDetailsResponse response = null;

	private List<WarehouseLot> lots = new ArrayList<WarehouseLot>();

	private List<WarehouseLot> lotsReceivedForRMA = new ArrayList<WarehouseLot>();
	private WarehouseLot currentFocusedLot;

	private boolean shouldReceiveAndTransfer = false;



	public static RMAReceiveInstance getInstance() {
		if(instance == null) {
			instance = new RMAReceiveInstance();
		}
		return instance;
	}

	public static void clear() {
		instance = null;
	}

	public static boolean isNull() { return instance == null; }

	public RMAGetDetailsResponse getResponse() {
		return response;
	}
	public void setResponse(RMAGetDetailsResponse response) {
		this.response = response;
	}

	/**
	 * Reads the ID from the loaded response and returns -1 when no response has been set, so -1
	 * means nothing is loaded.
	 */
	public int getRMAID() {
		if(response != null) {
			return response.getRMAID();
		}

		return -1;

	}

	public List<WarehouseLot> getLots() {
		return lots;
	}
	/**
	 * Stores the given list reference as is, so later changes the caller makes to that list show
	 * through getLots.
	 */
	public void setLots(List<WarehouseLot> lots) {
		this.lots = lots;
	}

	public List<WarehouseLot> getLotsReceivedForRMA() {
		return lotsReceivedForRMA;
	}
	/**
	 * Replaces the received list by reference, the same way setLots does.
	 */
	public void setLotsReceivedForRMA(List<WarehouseLot> lotsReceivedForRMA) {
		this.lotsReceivedForRMA = lotsReceivedForRMA;
	}

	public WarehouseLot getCurrentFocusedLot() {
		return currentFocusedLot;
	}

	public void setCurrentFocusedLot(WarehouseLot currentFocusedLot) {
		this.currentFocusedLot = currentFocusedLot;
	}

	public boolean getShouldReceiveAndTransfer() {
		return shouldReceiveAndTransfer;
	}

	public void setShouldReceiveAndTransfer(boolean shouldReceiveAndTransfer) {
		this.shouldReceiveAndTransfer = shouldReceiveAndTransfer;
	}
}
