/*
 * Keeps the inputs of the restock-list generate dialog (spinner position, pick list ID text and
 * interim bin name) in one shared object, so they outlive a single dialog view.
 */
package com.mobile.skustack.activities.singletons;

public class RestockListGenerateDialogViewInstance {

	private static RestockListGenerateDialogViewInstance instance = null;
	/**
	 * Spinner position; 0 selects the first entry.
	 */
	private int velocitySpinnerIndex = 0;
	private String pickListIDList = "";
	private String interimBinName = "";

	public static RestockListGenerateDialogViewInstance getInstance() {
		if(instance == null) {
			instance = new RestockListGenerateDialogViewInstance();
		}
		return instance;
	}

	/**
	 * Resets the fields and also drops the shared instance. Because this is an instance method, it
	 * is called as getInstance().clear(), and that call first creates an instance if none exists.
	 */
	public void clear() {
		velocitySpinnerIndex = 0;
		pickListIDList = "";
		interimBinName = "";
		instance = null;
	}

	public static boolean isNull() { return instance == null; }

	public int getVelocitySpinnerIndex() {
		return velocitySpinnerIndex;
	}
	public void setVelocitySpinnerIndex(int velocitySpinnerIndex) {
		this.velocitySpinnerIndex = velocitySpinnerIndex;
	}

	public String getPickListIDList() {
		return pickListIDList;
	}
	public void setPickListIDList(String pickListIDList) {
		this.pickListIDList = pickListIDList;
	}

	public String getInterimBinName() {
		return interimBinName;
	}

	public void setInterimBinName(String interimBinName) {
		this.interimBinName = interimBinName;
	}
}
