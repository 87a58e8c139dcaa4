/*
 * Tracks one order's picking state for a single product: picked and required quantities at product
 * and order level, who holds the pick lock and until when, the rush flag, and the shipping status.
 * Objects are filled from SOAP, where absent numeric keys leave the field at its -1 or 0 initial
 * value. Scanning code then raises the picked counts through the increment methods. isPickLocked,
 * isPartialPicked, isFullyPicked and isAbleToPick derive picking decisions from these fields plus
 * the current user's identity and settings. compareTo orders instances by descending orderID.
 */
package com.mobile.skustack.models.order;

import com.mobile.skustack.date.DateObj;
import com.mobile.skustack.enums.OrderShippingStatus;
import com.mobile.skustack.interfaces.soap.ISoapConvertable;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.user.CurrentUser;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.IntegerUtils;
import com.mobile.skustack.utils.SoapUtils;
import com.mobile.skustack.utils.TimeUtils;

import java.util.Date;

import org.ksoap2.serialization.SoapObject;

public class ProductOrder implements ISoapConvertable, Comparable<ProductOrder> {
	// @formatter:off
	public static final String KEY_OrderID = "OrderID";
	public static final String KEY_TotalItemsInOrder = "TotalItemsInOrder";
	public static final String KEY_ProductQtyPicked = "ProductQtyPicked";
	public static final String KEY_ProductQtyRequired = "ProductQtyRequired";
	public static final String KEY_OrderQtyPicked = "OrderQtyPicked";
	public static final String KEY_OrderQtyRequired = "OrderQtyRequired";
	public static final String KEY_ProductID = "ProductID";
	public static final String KEY_PickLockAcquiredBy = "PickLockAcquiredBy";
	public static final String KEY_PickLockAcquiredUntil = "PickLockAcquiredUntil";
	public static final String KEY_BRushOrder = "bRushOrder";
	public static final String KEY_ShippingStatus = "ShippingStatus";
	// @formatter:on

	// @formatter:off
	private int orderID = -1;
	private int items = -1;
	private String productID = "";
	private int productQtyPicked = -1;
	private int productQtyReq = -1;
	private int orderQtyPicked = -1;
	private int orderQtyReq = -1;
	private int pickLockAcquiredBy = 0;
	private DateObj pickLockAcquiredUntil = null;
	private boolean bRushOrder = false;
	private OrderShippingStatus shippingStatus = OrderShippingStatus.Unknown;
	// @formatter:on


	public ProductOrder() {
	}


	public ProductOrder(SoapObject object) {
		try {
			convertFromSOAP(object);
		} catch (Exception e) {
			Trace.printStackTrace(getClass(), e);
		}
	}


	/**
	 * Copies every field except shippingStatus, which keeps its current value. productID is read
	 * through getProductID, so it arrives trimmed. pickLockAcquiredUntil is shared by reference
	 * rather than duplicated. A null argument leaves this object unchanged.
	 */
	public void copy(ProductOrder other) {
		if (other == null) {
			return;
		}

		// @formatter:off
		this.orderID = other.orderID;
		this.items = other.items;
		this.productID = other.getProductID();
		this.productQtyPicked = other.productQtyPicked;
		this.productQtyReq = other.productQtyReq;
		this.orderQtyPicked = other.orderQtyPicked;
		this.orderQtyReq = other.orderQtyReq;
		this.pickLockAcquiredBy = other.pickLockAcquiredBy;
		this.pickLockAcquiredUntil = other.pickLockAcquiredUntil;
		this.bRushOrder = other.bRushOrder;
		// @formatter:on
	}


	/**
	 * The order is reversed so that larger IDs sort first: comparing orderID 5 with 9 returns 1,
	 * placing 9 ahead of 5. A null other raises a NullPointerException, which is caught and
	 * printed, and the method returns 0.
	 */
	@Override
	public int compareTo(ProductOrder other) {
		try {
			if (this.orderID < other.orderID) {
				return 1;
			}
			if (this.orderID > other.orderID) {
				return -1;
			}
		} catch (NullPointerException | NumberFormatException e) {
			e.printStackTrace();
		}
		return 0;
	}


	/**
	 * Adds the amount with no bound check. A count still at its -1 initial value plus a scan of 3
	 * becomes 2.
	 */
	public void incrementProductQtyPicked(int scannedQty) {
		this.productQtyPicked += scannedQty;
	}


	public void incrementOrderQtyPicked(int scannedQty) {
		this.orderQtyPicked += scannedQty;
	}


	/**
	 * Each numeric field, the lock date and the rush flag are assigned only when their key is
	 * present, so missing keys keep the previous or initial value. productID and shippingStatus
	 * are assigned unconditionally, and shippingStatus falls back to Unknown.
	 */
	@Override
	public void convertFromSOAP(SoapObject object) {
		if (object.hasProperty(KEY_OrderID))
			this.orderID = IntegerUtils.parseInt(object.getPropertyAsString(KEY_OrderID));

		if (object.hasProperty(KEY_TotalItemsInOrder))
			this.items = IntegerUtils.parseInt(object.getPropertyAsString(KEY_TotalItemsInOrder), 0);

		if (object.hasProperty(KEY_ProductQtyPicked))
			this.productQtyPicked = IntegerUtils.parseInt(object.getPropertyAsString(KEY_ProductQtyPicked), 0);

		if (object.hasProperty(KEY_ProductQtyRequired))
			this.productQtyReq = IntegerUtils.parseInt(object.getPropertyAsString(KEY_ProductQtyRequired), 0);

		if (object.hasProperty(KEY_OrderQtyPicked))
			this.orderQtyPicked = IntegerUtils.parseInt(object.getPropertyAsString(KEY_OrderQtyPicked), 0);

		if (object.hasProperty(KEY_OrderQtyRequired))
			this.orderQtyReq = IntegerUtils.parseInt(object.getPropertyAsString(KEY_OrderQtyRequired), 0);

		if (object.hasProperty(KEY_PickLockAcquiredBy))
			this.pickLockAcquiredBy = IntegerUtils.parseInt(object.getPropertyAsString(KEY_PickLockAcquiredBy), 0);

		if (object.hasProperty(KEY_PickLockAcquiredUntil)) {
			final String PROD_ORDER_DATE = object.getPropertyAsString(KEY_PickLockAcquiredUntil);
			this.pickLockAcquiredUntil = new DateObj(PROD_ORDER_DATE);
		}

		if (object.hasProperty(KEY_BRushOrder))
			this.bRushOrder = SoapUtils.getPropertyAsBoolean(object, KEY_BRushOrder);

		this.productID = SoapUtils.getPropertyAsString(object, KEY_ProductID);

		this.shippingStatus = OrderShippingStatus.fromValue(SoapUtils.getPropertyAsString(object, KEY_ShippingStatus),
				OrderShippingStatus.Unknown);
	}


	/**
	 * Uses getShippingStatus so that a null status prints as Unknown, and prints "null" for a
	 * missing lock date instead of formatting it.
	 */
	public String toString() {
		// @formatter:off
		return "\nProductOrder:\n"
				+ "OrderID: " + this.orderID + "\n"
				+ "Total Items: " + this.items + "\n"
				+ "OrderQtyPicked: " + this.orderQtyPicked + "\n"
				+ "OrderQtyReq: " + this.orderQtyReq + "\n"
				+ "ProductID: " + this.productID + "\n"
				+ "ProductQtyPicked: " + this.productQtyPicked + "\n"
				+ "ProductQtyReq: " + this.productQtyReq + "\n"
				+ "PickLockAcquiredBy: " + this.pickLockAcquiredBy + "\n"
				+ "PickLockAcquiredUntil: " + (this.pickLockAcquiredUntil != null ? this.pickLockAcquiredUntil.toStringForVB_NET() : "null") + "\n"
				+ "ShippingStatus: " + this.getShippingStatus().toString() + "\n"
				+ "--------------------------------------------------------------";
		// @formatter:on
	}


	/**
	 * A pickLockAcquiredBy of 0 means no lock, and a lock held by the current user never blocks
	 * them. For another user's lock, the method returns true only when
	 * getSecondsDiff(pickLockAcquiredUntil, now) is negative. A null expiry is logged and treated
	 * as unlocked. The minutes value is used only for logging.
	 */
	public boolean isPickLocked() {
		if (this.pickLockAcquiredBy == 0)
			return false;

		if (CurrentUser.getInstance().getUserID() != this.pickLockAcquiredBy) {
			if (pickLockAcquiredUntil != null) {
				//get the current date
				DateObj currentDate = new DateObj(new Date());
				//get the difference between the current date and the expiration date
				long timeDiff = TimeUtils.getSecondsDiff(pickLockAcquiredUntil, currentDate);
				//get the minutes of the time difference
				long timeDiffMinutes = TimeUtils.secsToMins(timeDiff);

				ConsoleLogger.infoConsole(getClass(), "------------------------------------------");
				ConsoleLogger.infoConsole(getClass(), "Order#:  " + orderID);
				ConsoleLogger.infoConsole(getClass(), "pickLockAcquiredUntil:  " + pickLockAcquiredUntil.toStringForVB_NET());
				ConsoleLogger.infoConsole(getClass(), "currentDate:  " + currentDate.toStringForVB_NET());
				ConsoleLogger.infoConsole(getClass(), "TIME DIFF secs: " + timeDiff);
				ConsoleLogger.infoConsole(getClass(), "TIME DIFF mins: " + timeDiffMinutes);
				ConsoleLogger.infoConsole(getClass(), "------------------------------------------");

				if (timeDiff < 0) {
					return true;
				}
			} else {
				ConsoleLogger.errorConsole(getClass(), "pickLockAcquiredUntil == null");
			}
		}
		return false;
	}


	/**
	 * True only when the picked count lies strictly between 0 and the required count. For example,
	 * 2 of 5 gives true, while 0 of 5 and 5 of 5 give false.
	 */
	public boolean isPartialPicked() {
		if (this.orderQtyPicked < this.orderQtyReq) {
			if (this.orderQtyPicked > 0) {
				return true;
			}
		}
		return false;
	}


	/**
	 * Compares for equality only. Two untouched -1 values, or 0 of 0, therefore count as fully
	 * picked.
	 */
	public boolean isFullyPicked() {
		return this.orderQtyPicked == this.orderQtyReq;
	}


	public int getOrderID() {
		return orderID;
	}


	public void setOrderID(int orderID) {
		this.orderID = orderID;
	}


	public int getItemsInOrderCount() {
		return this.items;
	}


	public void setItemCount(int items) {
		this.items = items;
	}


	/**
	 * Trims on every read and throws NullPointerException if productID was set to null.
	 */
	public String getProductID() {
		return this.productID.trim();
	}


	public void setProductID(String productID) {
		this.productID = productID;
	}


	public int getProductQtyPicked() {
		return productQtyPicked;
	}


	public void setProductQtyPicked(int productQtyPicked) {
		this.productQtyPicked = productQtyPicked;
	}


	public int getProductQtyReq() {
		return productQtyReq;
	}


	public void setProductQtyReq(int productQtyReq) {
		this.productQtyReq = productQtyReq;
	}


	public void setOrderQtyPicked(int orderQtyPicked) {
		this.orderQtyPicked = orderQtyPicked;
	}


	public int getOrderQtyPicked() {
		return orderQtyPicked;
	}


	public int getOrderQtyReq() {
		return orderQtyReq;
	}


	public void setOrderQtyReq(int orderQtyReq) {
		this.orderQtyReq = orderQtyReq;
	}


	public int getPickLockAcquiredBy() {
		return pickLockAcquiredBy;
	}


	public void setPickLockAcquiredBy(int pickLockAcquiredBy) {
		this.pickLockAcquiredBy = pickLockAcquiredBy;
	}


	public DateObj getPickLockAcquiredUntil() {
		return pickLockAcquiredUntil;
	}


	public void setPickLockAcquiredUntil(DateObj pickLockAcquiredUntil) {
		this.pickLockAcquiredUntil = pickLockAcquiredUntil;
	}


	public boolean isbRushOrder() {
		return bRushOrder;
	}


	public void setbRushOrder(boolean bRushOrder) {
		this.bRushOrder = bRushOrder;
	}


	/**
	 * Guards against a null set through setShippingStatus, so callers such as isAbleToPick always
	 * get a value.
	 */
	public OrderShippingStatus getShippingStatus() {
		if (shippingStatus != null) {
			return this.shippingStatus;
		}
		return OrderShippingStatus.Unknown;
	}


	public int getShippingStatusValue() {
		return this.getShippingStatus().getValue();
	}


	public void setShippingStatus(OrderShippingStatus shippingStatus) {
		this.shippingStatus = shippingStatus;
	}


	/**
	 * Compares integer status values obtained through getValue. A null or Unknown status passes
	 * only when the user setting allows picking shipped orders.
	 */
	public boolean isAbleToPick() {
		// if the "Pick Shipped Orders" setting is true (via cwa),
		// then the order can be picked regardless of the shipping status
		final int shippingStatus = this.getShippingStatusValue();
		final boolean pickShippedAllowed = (CurrentUser.getInstance().getCWAUserSettings().isAllowPickForShippedOrders());
		// if the order shipping status is "unshipped" or ready for pickup
		final boolean isUnshipped = shippingStatus == OrderShippingStatus.Unshipped.getValue();
		final boolean isReadyForPickup = shippingStatus == OrderShippingStatus.ReadyForPickup.getValue();

		return pickShippedAllowed || isUnshipped || isReadyForPickup;
	}


	@Override
	public SoapObject toSOAP() {
		return null;
	}

}
