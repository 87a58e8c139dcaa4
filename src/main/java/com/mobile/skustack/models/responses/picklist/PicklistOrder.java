/*
 * Models one order on a pick list as read from a SOAP node: its IDs, picked and ordered
 * quantities, item count, and picked and shipping statuses. The SOAP constructor runs
 * convertFromSOAP, which copies each numeric or ID field only when its key is present.
 * isAbleToPick combines the shipping status with the current user's settings to decide whether the
 * order may be picked.
 */
package com.mobile.skustack.models.responses.picklist;

import com.mobile.skustack.enums.OrderShippingStatus;
import com.mobile.skustack.enums.PickListPickedStatus;
import com.mobile.skustack.interfaces.soap.ISoapConvertable;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.user.CurrentUser;
import com.mobile.skustack.utils.IntegerUtils;
import com.mobile.skustack.utils.SoapUtils;

import org.ksoap2.serialization.SoapObject;

public class PicklistOrder implements ISoapConvertable
{
	public static final String KEY_OrderID = "OrderID";
	public static final String KEY_OrderSourceOrderID = "OrderSourceOrderID";
	public static final String KEY_QtyPicked = "QtyPicked";
	public static final String KEY_Qty = "Qty";
	public static final String KEY_ItemCount = "ItemCount";
	public static final String KEY_PickedStatus = "PickedStatus";
	public static final String KEY_ShippingStatus = "ShippingStatus";
	
	/**
	 * Numeric fields start at -1, so a value of -1 after conversion means the key was missing from
	 * the reply.
	 */
	private int orderID = -1;
	private String orderSourceOrderID = "";
	private int qtyPicked = -1;
	private int qty = -1;
	private int itemsCount = -1;
	private PickListPickedStatus pickedStatus = PickListPickedStatus.ZeroPicked;
	private OrderShippingStatus shippingStatus = OrderShippingStatus.Unknown;
	
	public PicklistOrder(SoapObject object)
	{
		// A conversion error is logged, not thrown, so the fields read so far keep their values
		// and the rest keep their defaults.
		try
		{
			this.convertFromSOAP(object);
		}
		catch(Exception e)
		{
			Trace.printStackTrace(this.getClass(), e); 
		}
	}
	
	@Override
	public void convertFromSOAP(SoapObject object)
	{
		if(object.hasProperty(KEY_OrderID)){
			// Unlike the quantity fields below, no fallback value is passed when parsing the order
			// ID.
			this.orderID = IntegerUtils.parseInt(object.getPropertyAsString(KEY_OrderID));
		}
		
		if(object.hasProperty(KEY_OrderSourceOrderID)){
			this.orderSourceOrderID = object.getPropertyAsString(KEY_OrderSourceOrderID);
		}
		
		if(object.hasProperty(KEY_QtyPicked)){
			// 0 is passed as the parse fallback here, which is distinct from the -1 kept when the
			// key is absent.
			this.qtyPicked = IntegerUtils.parseInt(object.getPropertyAsString(KEY_QtyPicked), 0);
		}
		
		if(object.hasProperty(KEY_Qty)){
			this.qty = IntegerUtils.parseInt(object.getPropertyAsString(KEY_Qty), 0);
		}
		
		if(object.hasProperty(KEY_ItemCount)){
			this.itemsCount = IntegerUtils.parseInt(object.getPropertyAsString(KEY_ItemCount), 0);
		}
		
		// Both statuses are set on every call, whether or not their key is present, with
		// ZeroPicked and Unknown passed to fromValue as the defaults.
		String strPickedStatus = SoapUtils.getPropertyAsString(object, KEY_PickedStatus);
		this.pickedStatus = PickListPickedStatus.fromValue(strPickedStatus, PickListPickedStatus.ZeroPicked);
		
		String strShippingStatus = SoapUtils.getPropertyAsString(object, KEY_ShippingStatus);
		this.shippingStatus = OrderShippingStatus.fromValue(strShippingStatus, OrderShippingStatus.Unknown);
	}

	@Override
	public SoapObject toSOAP()
	{
		return null;
	}

	public int getOrderID()
	{
		return orderID;
	}

	public void setOrderID(int orderID)
	{
		this.orderID = orderID;
	}
	
	public OrderShippingStatus getShippingStatus()
	{
		// setShippingStatus accepts null, so this getter substitutes Unknown and
		// getShippingStatusValue never reads from a null status.
		if(this.shippingStatus != null)
		{
			return this.shippingStatus;
		}
		return OrderShippingStatus.Unknown;
	}
	
	public int getShippingStatusValue()
	{
		return this.getShippingStatus().getValue();
	}

	public void setShippingStatus(OrderShippingStatus shippingStatus)
	{
		this.shippingStatus = shippingStatus;
	}

	public String getOrderSourceOrderID()
	{
		return orderSourceOrderID;
	}

	public void setOrderSourceOrderID(String orderSourceOrderID)
	{
		this.orderSourceOrderID = orderSourceOrderID;
	}

	public int getQtyPicked()
	{
		return qtyPicked;
	}

	public void setQtyPicked(int qtyPicked)
	{
		this.qtyPicked = qtyPicked;
	}

	public int getQty()
	{
		return qty;
	}

	public void setQty(int qty)
	{
		this.qty = qty;
	}

	public int getItemsCount()
	{
		return itemsCount;
	}

	public void setItemsCount(int itemsCount)
	{
		this.itemsCount = itemsCount;
	}

	public PickListPickedStatus getPickedStatus()
	{
		return pickedStatus;
	}

	public void setPickedStatus(PickListPickedStatus pickedStatus)
	{
		this.pickedStatus = pickedStatus;
	}
	
	public boolean isAbleToPick()
	{
		int status = getShippingStatusValue();
		// The user setting is checked first: when it allows picking shipped orders, every order is
		// pickable whatever its status.
		boolean allowPickShipped = CurrentUser.getInstance().getCWAUserSettings().isAllowPickForShippedOrders();
		
		if(allowPickShipped == true)
		{
			return true;
		}
		
		// Otherwise only Unshipped or ReadyForPickup qualify; for example, an order whose status
		// is Unknown returns false when the setting is off.
		if(status == OrderShippingStatus.Unshipped.getValue()||
			status == OrderShippingStatus.ReadyForPickup.getValue())
		{
			return true;
		}
		
		return false;
	}
}
