/*
 * Models one pick-list line of an order, which is either a plain order item or a component (kit
 * child) of a bundled item, and tracks how much has been picked against what is required. Whether
 * the line is a kit child decides which of two quantity pairs the generic getters and setters use.
 * The ProgressDataItem methods map onto these pick quantities. Whole-order totals are kept apart
 * from the item pair, and a set of predicates classify the item and the order as zero, partly,
 * fully or over picked. String getters turn the SOAP empty-value text "anyType{}" into "".
 */
package com.mobile.skustack.models.products.picklist;

import com.mobile.skustack.AppSettings;
import com.mobile.skustack.enums.OrderShippingStatus;
import com.mobile.skustack.interfaces.ISelectable;
import com.mobile.skustack.interfaces.soap.ISoapConvertable;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.ProgressDataItem;
import com.mobile.skustack.user.CurrentUser;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.NumberUtils;

import org.ksoap2.serialization.SoapObject;

public abstract class OrderDataItem implements ISoapConvertable, ISelectable, Comparable<OrderDataItem>, ProgressDataItem {

	public static final String KEY_ORDER_ID                     = "OrderID";
	public static final String KEY_ORDER_ITEM_ID                = "OrderItemID";
	public static final String KEY_ORDER_ITEM_BUNDLE_ITEM_ID    = "OrderItemBundleItemID";
	public static final String KEY_ShippingStatus               = "ShippingStatus";
	public static final String KEY_ProductName                  = "ProductName";
	public static final String KEY_TotalOrderQtyPicked          = "TotalOrderQtyPicked";
	public static final String KEY_TotalOrderQtyReq             = "TotalOrderQtyReq";
	public static final String KEY_ChildProductID               = "ChildProductID";
	public static final String KEY_ChildQtyPicked               = "ChildQtyPicked";
	public static final String KEY_ChildQtyRequired             = "ChildQtyRequired";
	public static final String KEY_ShippingCarrier              = "ShippingCarrier";
	public static final String KEY_ProductID                    = "ProductID";
	public static final String KEY_QTY_REQ                      = "QtyRequired";
	public static final String KEY_QTY_PICKED                   = "QtyPicked";
	public static final String KEY_BinID                        = "BinID";
	public static final String KEY_OrderSourceOrderID           = "OrderSourceOrderID";

	protected int orderID;

	protected long orderItemID, orderItemBundleItemID;

	/**
	 * The orderItem pair is used for plain lines and the orderItemBundleItem pair for kit
	 * children. The totalOrder pair covers the whole order and is never derived from the item
	 * pair.
	 */
	protected int orderItemQtyPicked, orderItemQtyRequired, orderItemBundleItemQtyPicked, orderItemBundleItemQtyRequired, binID, totalOrderQtyPicked, totalOrderQtyReq;
	/**
	 * Picks not yet confirmed; getQtyRemainingToPick subtracts them so the same units are not
	 * offered again.
	 */
	protected int qtyPickedPending; 
	
	protected boolean            isSelected;
	protected String             productId              = "";
	protected String             childProductId         = "";
	protected OrderShippingStatus   shippingStatus         = OrderShippingStatus.Unknown;
	protected String             shippingCarrier        = "";
	protected String             orderSourceOrderID     = "";
	protected String             productName            = "";
	protected String             shippingServiceSelected= "";
	protected String             dataToPrint            = "";
	protected String upc = "";

	/**
	 * Falls back to getMainProductId while no UPC has been set, so the result follows the
	 * kit-child and AppSettings rules used there.
	 */
	public String getUpc() {
		return upc.isEmpty() ? getMainProductId() : upc;
	}

	public void setUpc(String sku) {
		this.upc = sku;
	}

	public OrderDataItem(){

	}

	/**
	 * Java runs subclass field initializers only after this constructor returns, so a subclass
	 * field with an initializer overwrites anything convertFromSOAP stored in it.
	 */
	public OrderDataItem(SoapObject object){
		convertFromSOAP(object);
	}
	
	/**
	 * Field-by-field copy. String references are shared, not duplicated. qtyPickedPending,
	 * shippingServiceSelected and dataToPrint are not copied and keep this object's values.
	 */
	public void copy(OrderDataItem orderItem) {
		this.orderID = orderItem.orderID;
		this.orderItemID = orderItem.orderItemID;
		this.orderItemBundleItemID = orderItem.orderItemBundleItemID;
		totalOrderQtyPicked =orderItem.totalOrderQtyPicked;
		totalOrderQtyReq = orderItem.totalOrderQtyReq;
		shippingStatus = orderItem.getShippingStatus();
		shippingCarrier = orderItem.getShippingCarrier();
		orderSourceOrderID = orderItem.getOrderSourceOrderID();
		productName = orderItem.getProductName();
		productId = orderItem.productId;
		childProductId = orderItem.getChildProductId();
		isSelected = orderItem.isSelected;
		binID = orderItem.binID;
		orderItemQtyPicked = orderItem.orderItemQtyPicked;
		orderItemQtyRequired = orderItem.orderItemQtyRequired;
		orderItemBundleItemQtyPicked = orderItem.orderItemBundleItemQtyPicked;
		orderItemBundleItemQtyRequired = orderItem.orderItemBundleItemQtyRequired;
		this.upc = orderItem.upc;
	}

	@Override
	public void copy(ProgressDataItem progressDataItem) {
		try {
			// If the argument is not an OrderDataItem, the cast fails before any field is written,
			// so this object is left unchanged and the error is only traced.
			copy((OrderDataItem) progressDataItem);
		} catch(Exception e) {Trace.printStackTrace(getClass(), e);}
	}

	@Override
	public int compareTo(OrderDataItem orderItem){
		// Orders by orderID only, so lines from the same order compare equal whatever their item
		// ids. A null argument is caught and also yields 0.
		int result = 0;
		try {
			if(orderID > orderItem.orderID){
				result = 1;
			} else if(orderID < orderItem.orderID){
				result = -1;
			}
		} catch( NullPointerException e){
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Adds amnt to whichever picked count getQtyPicked reads, with no bounds check, so negative
	 * amounts undo picks. Example: a plain line with 2 picked and amnt 3 ends at 5 in
	 * orderItemQtyPicked.
	 */
	public void adjustQtyPicked(int amnt) {
		int orderId = orderID;
		String sku = productId;
		String childSku = getChildProductId();
		int qtyPicked = getQtyPicked();
		// The before and after values are computed only for the log message, which is written
		// before the count actually changes.
		int qtyPickedAfter = getQtyPicked() + amnt;

		String message = "\n----------------------\n" +
				"adjustQtyPicked(qty) called." +
				"\nqty = " + amnt +
				"\n\nOrderID = " + orderId +
				"\nSku = " + sku +
				"\nChildSku = " + childSku +
				"\nQtyPicked = " + qtyPicked +
				"\nQtyPicked after this action = " + qtyPickedAfter + "\n";

		ConsoleLogger.infoConsole(getClass(), message);

		if (isKitChild()) {
			orderItemBundleItemQtyPicked += amnt;
		}
		else {
			orderItemQtyPicked += amnt;
		}
	}

	/**
	 * Changes only the order total. The item's own picked count moves only through adjustQtyPicked
	 * or setQtyPicked, so the two stay in step only if both are called.
	 */
	public void adjustTotalOrderQtyPicked(int amnt) {
		int orderId = orderID;
		String sku = productId;
		String childSku = getChildProductId();
		int qtyPicked = totalOrderQtyPicked;
		int qtyPickedAfter = totalOrderQtyPicked + amnt;
		totalOrderQtyPicked += amnt;

		String message = "\n\n" +
				"adjustTotalOrderQtyPicked(amnt) called: " +
				"\namnt = " + amnt +
				"\n\nOrderID = " + orderId +
				"\nSku = " + sku +
				"\nChildSku = " + childSku +
				"\nTotalOrderQtyPicked = " + qtyPicked +
				"\n\n After this action, TotalOrderQtyPicked = " + qtyPickedAfter + "\n";

		ConsoleLogger.infoConsole(getClass(), message);
	}

	@Override
	public String toString() {
		return "----------------------\n" +
				"OrderDataItem: " +
				"\nOrderID: " + orderID +
				"\nOrderItemID: " + orderItemID +
				"\nOrderItemBundleItemID: " + orderItemBundleItemID +
				"\nisKitChild: " + isKitChild() +
				"\nOrderItemQtyPicked: " + orderItemQtyPicked +
				"\nOrderItemQtyRequired: " + orderItemQtyRequired +
				"\nOrderItemBundleItemQtyPicked: " + orderItemBundleItemQtyPicked +
				"\nOrderItemBundleItemQtyRequired: " + orderItemBundleItemQtyRequired +
				"\nQtyPicked: " + getQtyPicked() +
				"\nQtyReq: " + getQtyRequired() +
				"\nQtyPicked: " + getQtyPicked() +
				"\nQtyReq: "+getQtyRequired() +
				"\nTotalOrderQtyPicked: " + totalOrderQtyPicked +
				"\nTotalOrderQtyReq: " + totalOrderQtyReq +
				"\nShipStatus: " + shippingStatus.toString() +
				"\nQtyPickedPending: " + qtyPickedPending +"\n";
	}

	//ITEM isZeroPicked
	public boolean isItemZeroPicked() {
		return getQtyPicked() == 0;
	}

	//ITEM is PartiallyPicked
	public boolean isItemPartiallyPicked() {
		// Example: required 4 and picked 2 gives true. Picked 0 or picked 4 gives false.
		return getQtyPicked() > 0 && getQtyPicked() < getQtyRequired();
	}

	//ITEM is FullyPicked
	public boolean isItemFullyPicked() {
		// Equality test only, so an item with 0 required and 0 picked counts as both zero picked
		// and fully picked.
		return getQtyPicked() == getQtyRequired();
	}

	//ITEM is OverPicked
	public boolean isItemOverPicked() {
		return getQtyPicked() > getQtyRequired();
	}

	//ORDER is zeroPicked
	public boolean isOrderZeroPicked() {
		return totalOrderQtyPicked == 0;
	}

	//ORDER is partiallyPicked
	public boolean isOrderPartiallyPicked() {
		return totalOrderQtyPicked > 0 && totalOrderQtyPicked < totalOrderQtyReq;
	}

	//ORDER is fullyPicked
	public boolean isOrderFullyPicked() {
		// Like the item check, an order with 0 required and 0 picked is both zero picked and fully
		// picked.
		return totalOrderQtyPicked == totalOrderQtyReq;
	}

	//ORDER is overPicked
	public boolean isOrderOverPicked() {
		return totalOrderQtyPicked > totalOrderQtyReq;
	}

	public int getTotalOrderQtyPicked() {
		return totalOrderQtyPicked;
	}
	public void setTotalOrderQtyPicked(int totalOrderQtyPicked) {
		this.totalOrderQtyPicked = totalOrderQtyPicked;
	}
	public int getTotalOrderQtyReq() {
		return totalOrderQtyReq;
	}
	public void setTotalOrderQtyReq(int totalOrderQtyReq) {
		this.totalOrderQtyReq = totalOrderQtyReq;
	}

	public int getQtyPickedPending() {
		return qtyPickedPending;
	}
	public void setQtyPickedPending(int qtyPickedPending) {
		this.qtyPickedPending = qtyPickedPending;
	}

	public int getOrderID() {
		return orderID;
	}
	public void setOrderID(int orderID) {
		this.orderID = orderID;
	}

	public long getOrderItemBundleItemID() {
		return orderItemBundleItemID;
	}
	public void setOrderItemBundleItemID(long orderItemBundleItemID) {
		this.orderItemBundleItemID = orderItemBundleItemID;
	}

	public long getOrderItemID() {
		return orderItemID;
	}
	public void setOrderItemID(long orderItemID) {
		this.orderItemID = orderItemID;
	}

	@Override
	public boolean isSelected() {
		return isSelected;
	}
	@Override
	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}

	public OrderShippingStatus getShippingStatus() {
		// setShippingStatus accepts null, so null is mapped back to Unknown here. Every caller of
		// getShippingStatusValue therefore gets a real status value.
		return shippingStatus != null ? shippingStatus : OrderShippingStatus.Unknown;
	}
	public int getShippingStatusValue() {
		return getShippingStatus().getValue();
	}
	public void setShippingStatus(OrderShippingStatus shippingStatus) {
		this.shippingStatus = shippingStatus;
	}
	public boolean isValidShippingStatusToPick() {
		int shipStatus = getShippingStatusValue();
		// A user setting that allows picking shipped orders accepts any status. Otherwise only
		// Unshipped and ReadyForPickup pass.
		return CurrentUser.getInstance().getCWAUserSettings().isAllowPickForShippedOrders() ||
				shipStatus == OrderShippingStatus.Unshipped.getValue() ||
				shipStatus == OrderShippingStatus.ReadyForPickup.getValue();
	}

	public String getShippingCarrier() {
		String result = "";
		// "anyType{}" is the text ksoap2 yields for an empty SOAP element, so it is treated the
		// same as a missing carrier.
		if(shippingCarrier != null && !shippingCarrier.equalsIgnoreCase("anyType{}")){
			result = shippingCarrier;
		}
		return result;
	}
	public void setShippingCarrier(String shippingCarrier) {
		this.shippingCarrier = shippingCarrier;
	}

	public String getOrderSourceOrderID() {
		return !this.orderSourceOrderID.equalsIgnoreCase("anyType{}") ? this.orderSourceOrderID : "";
	}
	public void setOrderSourceOrderID(String orderSourceOrderID) {
		this.orderSourceOrderID = orderSourceOrderID;
	}

	public String getProductName() {
		return !this.productName.equalsIgnoreCase("anyType{}") ? this.productName : "";
	}
	public void setProductName(String productName) {
		this.productName = productName;
	}
	/**
	 * Cuts the name to at most length characters. Example: "Blue Widget" with length 4 gives
	 * "Blue", and the placeholder gives "".
	 */
	public String getProductName(int length) {
		String productName = "";
		if(!this.productName.equalsIgnoreCase("anyType{}") && this.productName.length() > length){
			productName = this.productName.substring(0,length);
		}
		else if(!this.productName.equalsIgnoreCase("anyType{}")){
			productName = this.productName;
		}
		return productName;
	}

	public boolean isKitChild() {
		// Both conditions are required. A bundle item id without a child product id (or the
		// reverse) is handled as a plain line, and every quantity getter and setter below switches
		// on this result.
		return (orderItemBundleItemID > 0 && !childProductId.isEmpty() );
	}
	public String getMainProductId() {
		// A kit child shows its component SKU unless the app setting asks for the kit parent SKU.
		// Plain lines always show productId.
		return (isKitChild() && !AppSettings.isPicklistConfirmationListLabelUseKitParentSku()) ? getChildProductId() : productId;
	}
	public String getProductId() {
		return productId;
	}
	public void setProductId(String productId) {
		this.productId = productId;
	}
	public void setChildProductId(String childProductId) {
		this.childProductId = childProductId;
	}
	public String getChildProductId() {
		return this.childProductId != null ? (this.childProductId.equalsIgnoreCase("anyType{}") ? "" : this.childProductId) : "";
	}
	public int getOrderItemQtyRequired() {
		return orderItemQtyRequired;
	}
	public void setOrderItemQtyRequired(int orderItemQtyRequired) {
		this.orderItemQtyRequired = orderItemQtyRequired;
	}
	public int getOrderItemQtyPicked() {
		return orderItemQtyPicked;
	}
	public void setOrderItemQtyPicked(int orderItemQtyPicked) {
		this.orderItemQtyPicked = orderItemQtyPicked;
	}
	public int getOrderItemBundleItemQtyRequired() {
		return orderItemBundleItemQtyRequired;
	}
	public void setOrderItemBundleItemQtyRequired(
			int orderItemBundleItemQtyRequired) {
		this.orderItemBundleItemQtyRequired = orderItemBundleItemQtyRequired;
	}
	public int getOrderItemBundleItemQtyPicked() {
		return orderItemBundleItemQtyPicked;
	}
	public void setOrderItemBundleItemQtyPicked(int orderItemBundleItemQtyPicked) {
		this.orderItemBundleItemQtyPicked = orderItemBundleItemQtyPicked;
	}
	public int getBinID() {
		return binID;
	}
	public void setBinID(int binID) {
		this.binID = binID;
	}

	public int getQtyRemainingToPick() {
		// Example: required 5, picked 2 and pending 1 leaves 2. Over-picking makes the result
		// negative.
		return this.getQtyRequired() - this.getQtyPicked() - qtyPickedPending;
	}

	@Override
	public int getQtyRequired() {
		// Because the pair is chosen at call time, setting the bundle item id or child product id
		// after the quantities changes which values are read.
		return isKitChild() ? orderItemBundleItemQtyRequired : orderItemQtyRequired;
	}
	public int getQtyPicked() {
		return isKitChild() ? orderItemBundleItemQtyPicked : orderItemQtyPicked;
	}
	public void setQtyPicked(int qtyPicked) {
		if (isKitChild()) {
			this.orderItemBundleItemQtyPicked = qtyPicked;
		}
		else {
			this.orderItemQtyPicked = qtyPicked;
		}
	}
	@Override
	public void setQtyRequired(int qtyRequired) {
		if (isKitChild()) {
			this.orderItemBundleItemQtyRequired = qtyRequired;
		}
		else {
			this.orderItemQtyRequired = qtyRequired;
		}
	}
	@Override
	public long getReferenceID() {
		return orderID;
	}
	@Override
	public long getItemId() {
		// The order item id and the bundle item id are merged by NumberUtils.combine into the
		// single id that ProgressDataItem expects.
		return NumberUtils.combine(orderItemID, orderItemBundleItemID);
	}
	@Override
	public int getQtyProgress() {
		return getQtyPicked();
	}
	@Override
	public void setQtyProgress(int qtyProgress) {
		setQtyPicked(qtyProgress);
	}
	@Override
	public int getQtyProgressPending() {
		return qtyPickedPending;
	}
	@Override
	public void setQtyProgressPending(int qtyProgressPending) {
		this.qtyPickedPending = qtyProgressPending;
	}
	@Override
	public int getQtyProgressRemaining() {
		return this.getQtyRemainingToPick();
	}
	@Override
	public String getProductID() {
		return "";
	}
	
	@Override
	public void setProductID(String productID) {
	}

	public String getShippingServiceSelected() {
		return shippingServiceSelected;
	}

	public void setShippingServiceSelected(String shippingServiceSelected) {
		this.shippingServiceSelected = shippingServiceSelected;
	}
	/**
	 * Free text held for printing; copy does not carry it over.
	 */
	public String getDataToPrint() {
		return dataToPrint;
	}
	public void setDataToPrint(String dataToPrint) {
		this.dataToPrint = dataToPrint;
	}
}
