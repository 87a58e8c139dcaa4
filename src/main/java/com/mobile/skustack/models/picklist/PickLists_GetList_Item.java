/*
 * Holds one pick list row read from a SOAP response: its ID, picked and total quantities, item and
 * order counts, status, generation time, title and rush flag. The SOAP constructor fills the
 * fields through convertFromSOAP. updatePickListPickedStatus recomputes the status locally from
 * the two quantities. Equality and hashing depend on the pick list ID alone, so rows with the same
 * ID count as the same entry in sets and maps.
 */
package com.mobile.skustack.models.picklist;

import com.mobile.skustack.date.DateTime;
import com.mobile.skustack.enums.PickListPickedStatus;
import com.mobile.skustack.interfaces.soap.ISoapConvertable;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.utils.EqualsChecker;
import com.mobile.skustack.utils.Hashcode;
import com.mobile.skustack.utils.SoapUtils;

import org.ksoap2.serialization.SoapObject;

public class PickLists_GetList_Item implements ISoapConvertable {

	public static final String KEY_PICKLIST_ID = "PickListID";
	public static final String KEY_QTY_PICKED = "QtyPicked";
	public static final String KEY_QTY = "Qty";
	public static final String KEY_ITEM_COUNT = "ItemCount";
	public static final String KEY_ORDER_COUNT = "OrderCount";
	public static final String KEY_PICKLIST_STATUS = "PickListStatus";
	public static final String KEY_GENERATED_ON = "GeneratedOn";
	public static final String KEY_PicklistTitle = "PicklistTitle";
	public static final String KEY_IS_RUSHED = "IsRushed";

	/**
	 * -1 marks a count that has not been read yet. If convertFromSOAP throws part way, the
	 * constructor logs the error, and the fields it did not reach keep these defaults.
	 */
	private int pickListID = -1, qtyPicked = -1, qty = -1,
			itemCount = -1, orderCount = -1;
	private String picklistTitle = "";
	private PickListPickedStatus pickListPickedStatus;
	private DateTime generatedOn;
	private boolean isRushed = false;
	
	public PickLists_GetList_Item(SoapObject s) {
		try {
			convertFromSOAP(s);
		} catch (Exception ex) {
			Trace.printStackTrace(this.getClass(), ex);
		}
	}

	@Override
	public void convertFromSOAP(SoapObject s) {
		// Fields are read in this order, so a failure on one key leaves every field after it at
		// its default value.
		setPickListID(SoapUtils.getPropertyAsInteger(s, KEY_PICKLIST_ID));
		setQtyPicked(SoapUtils.getPropertyAsInteger(s, KEY_QTY_PICKED));
		setQty(SoapUtils.getPropertyAsInteger(s, KEY_QTY));
		setItemCount(SoapUtils.getPropertyAsInteger(s, KEY_ITEM_COUNT));
		setOrderCount(SoapUtils.getPropertyAsInteger(s, KEY_ORDER_COUNT));
		// The status arrives as a string and is mapped through PickListPickedStatus.fromValue.
		setPickListPickedStatus(PickListPickedStatus.fromValue(SoapUtils
				.getPropertyAsString(s, KEY_PICKLIST_STATUS)));
		setGeneratedOn(SoapUtils.getPropertyAsDateTime(s, KEY_GENERATED_ON));
		setPicklistTitle(SoapUtils.getPropertyAsString(s, KEY_PicklistTitle));
		setRushed(SoapUtils.getPropertyAsBoolean(s, KEY_IS_RUSHED));
	}

	@Override
	public SoapObject toSOAP() {
		return null;
	}

	@Override
	public boolean equals(Object o) {
		// Two rows are equal when EqualsChecker accepts o for this class and the pick list IDs
		// match. Quantities, title and status are ignored.
		if (EqualsChecker.equals(o, PickLists_GetList_Item.class)) {
			PickLists_GetList_Item other = (PickLists_GetList_Item) o;

			if (other.getPickListID() == pickListID)
				return true;
		}
		return false;
	}

	@Override
	public int hashCode() {
		// Built from pickListID only, which keeps it consistent with equals.
		return new Hashcode.HashcodeBuilder().add(pickListID).build().hashCode();
	}
	
	public int getPickListID() {
		return pickListID;
	}
	public void setPickListID(int pickListID) {
		this.pickListID = pickListID;
	}

	public int getQtyPicked() {
		return qtyPicked;
	}

	public void setQtyPicked(int qtyPicked) {
		this.qtyPicked = qtyPicked;
	}

	public int getQty() {
		return qty;
	}
	public void setQty(int qty) {
		this.qty = qty;
	}

	public int getItemCount() {
		return itemCount;
	}

	public void setItemCount(int itemCount) {
		this.itemCount = itemCount;
	}

	public int getOrderCount() {
		return orderCount;
	}

	public void setOrderCount(int orderCount) {
		this.orderCount = orderCount;
	}

	public PickListPickedStatus getPickListPickedStatus() {
		return pickListPickedStatus;
	}

	public void setPickListPickedStatus(PickListPickedStatus pickListPickedStatus) {
		this.pickListPickedStatus = pickListPickedStatus;
	}

	/**
	 * Chooses a status code by comparing qtyPicked with qty: zero picked gives 0, fewer than qty
	 * gives 1, exactly qty gives 2, and more gives 3. The zero test comes first, so qty 0 with 0
	 * picked yields 0, not 2. With qty 10, 4 picked yields 1 and 12 picked yields 3.
	 */
	public void updatePickListPickedStatus() {
		if (getQtyPicked() == 0)
			pickListPickedStatus = PickListPickedStatus.fromValue(0);
		 else if (getQtyPicked() < getQty())
			pickListPickedStatus = PickListPickedStatus.fromValue(1);
		 else if (getQtyPicked() == getQty())
			pickListPickedStatus = PickListPickedStatus.fromValue(2);
		 else
			pickListPickedStatus = PickListPickedStatus.fromValue(3);	
	}

	public DateTime getGeneratedOn() {
		return generatedOn;
	}

	public void setGeneratedOn(DateTime generatedOn) {
		this.generatedOn = generatedOn;
	}

	public String getPicklistTitle() {
		return picklistTitle;
	}

	public void setPicklistTitle(String picklistTitle) {
		this.picklistTitle = picklistTitle;
	}

	public boolean isRushed() {
		return isRushed;
	}

	public void setRushed(boolean isRushed) {
		this.isRushed = isRushed;
	}
}
