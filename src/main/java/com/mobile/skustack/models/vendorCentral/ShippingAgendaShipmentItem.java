/*
 * Models one item line of a shipment in a shipping agenda, filled from a SOAP response, and
 * reports its pick progress through ProgressDataItem. convertFromSOAP reads each field by its KEY_
 * property name. The ProgressDataItem methods are aliases onto qty (required), qtyPicked
 * (progress) and qtyPickedPending (pending), and the remaining amount is qty minus picked minus
 * pending. Identity for equals and for ordering is the id alone, and compareTo puts higher ids
 * first. isSelected holds selection state for list screens.
 */
package com.mobile.skustack.models.vendorCentral;

import com.mobile.skustack.interfaces.ISelectable;
import com.mobile.skustack.interfaces.soap.ISoapConvertable;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.ProgressDataItem;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.SoapUtils;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

public class ShippingAgendaShipmentItem implements ISoapConvertable, ISelectable, Comparable<ShippingAgendaShipmentItem>, ProgressDataItem
{
	
	/**
	 * SOAP property names read by convertFromSOAP.
	 */
	public final static String KEY_ID = "ID";
	public final static String KEY_ShippingAgendaID = "ShippingAgendaID";
	public final static String KEY_ShippingAgendaShipmentID = "ShippingAgendaShipmentID";
	public final static String KEY_OrderID = "OrderID";
	public final static String KEY_OrderItemID = "OrderItemID";
	public final static String KEY_ProductID = "ProductID";
	public final static String KEY_Qty = "Qty";
	public final static String KEY_QtyPicked = "QtyPicked";
	public final static String KEY_PickedSerials = "PickedSerials";
	public final static String KEY_OrderItemBundleItemID = "OrderItemBundleItemID";
	public final static String KEY_ShipmentItemKitItemID = "ShipmentItemKitItemID";
	
	
	private int id = 0;
	private int shippingAgendaID = 0;
	private int shippingAgendaShipmentID = 0;
	private int orderID = 0;
	private int orderItemID = 0;
	private String productID = "";
	private int qty = 0;
	private int qtyPicked = 0;
	/**
	 * Never read from SOAP. It changes only through setQtyPickedPending, setQtyProgressPending or
	 * copy, and it is subtracted in getQtyRemainingToPick.
	 */
	private int qtyPickedPending = 0;
	private int orderItemBundleItemID = 0;
	private int shipmentItemKitItemID = 0;
	/**
	 * Starts empty and is replaced only when the response has PickedSerials or setPickedSerials is
	 * called. The setter stores the given list itself.
	 */
	private List<String> pickedSerials = new ArrayList<String>();
	
	
	
	protected boolean isSelected = false;

	public ShippingAgendaShipmentItem() {
	
	}
	
	
	
	public ShippingAgendaShipmentItem(SoapObject so)
	{
		this.convertFromSOAP(so);
	}
	

	/**
	 * Missing properties fall back to 0, or to "" for the product id. The bundle and kit ids use
	 * the overload without an explicit default, and each is logged to the console after it is
	 * read.
	 */
	@Override
	public void convertFromSOAP(SoapObject so) 
	{	
		//id
		this.setId(SoapUtils.getPropertyAsInteger(so, KEY_ID, 0));
		//shipping agenda id
		this.setShippingAgendaID(SoapUtils.getPropertyAsInteger(so, KEY_ShippingAgendaID, 0));
		//shipping agenda shipment id
		this.setShippingAgendaShipmentID(SoapUtils.getPropertyAsInteger(so, KEY_ShippingAgendaShipmentID, 0));
		//order id
		this.setOrderID(SoapUtils.getPropertyAsInteger(so, KEY_OrderID, 0));
		//order item id
		this.setOrderItemID(SoapUtils.getPropertyAsInteger(so, KEY_OrderItemID, 0));
		//product id
		this.setProductID(SoapUtils.getPropertyAsString(so, KEY_ProductID, ""));
		//qty
		this.setQty(SoapUtils.getPropertyAsInteger(so, KEY_Qty, 0));

		//qty picked
		this.setQtyPicked(SoapUtils.getPropertyAsInteger(so, KEY_QtyPicked, 0));

		//order item bundle item id
		this.setOrderItemBundleItemID(SoapUtils.getPropertyAsInteger(so, KEY_OrderItemBundleItemID));
		ConsoleLogger.infoConsole(getClass(), "OrderItemBundleItemID = "+this.orderItemBundleItemID);
		//shipment item kit item id
		this.setShipmentItemKitItemID(SoapUtils.getPropertyAsInteger(so, KEY_ShipmentItemKitItemID));
		ConsoleLogger.infoConsole(getClass(), "ShipmentItemKitItemID = "+this.shipmentItemKitItemID);
		//serials
		if(SoapUtils.hasProperty(so, KEY_PickedSerials))
		{
			SoapObject soSerials = SoapUtils.getPropertyAsSoapObject(so, KEY_PickedSerials);
			List<String> serials = SoapUtils.getPropertyAsStringList(soSerials);
			this.setPickedSerials(serials);
		}
	}
	
	
	
	//setters and getters for all fields
	public int getId()
	{
		return id;
	}

	public void setId(int id)
	{
		this.id = id;
	}

	public int getShippingAgendaID()
	{
		return shippingAgendaID;
	}

	public void setShippingAgendaID(int shippingAgendaID)
	{
		this.shippingAgendaID = shippingAgendaID;
	}

	public int getShippingAgendaShipmentID()
	{
		return shippingAgendaShipmentID;
	}

	public void setShippingAgendaShipmentID(int shippingAgendaShipmentID)
	{
		this.shippingAgendaShipmentID = shippingAgendaShipmentID;
	}

	public int getOrderID()
	{
		return orderID;
	}

	public void setOrderID(int orderID)
	{
		this.orderID = orderID;
	}

	public int getOrderItemID()
	{
		return orderItemID;
	}

	public void setOrderItemID(int orderItemID)
	{
		this.orderItemID = orderItemID;
	}

	
	/**
	 * Copies every field except pickedSerials, so this item keeps its own serial list.
	 */
	public void copy(ShippingAgendaShipmentItem otherShippingAgendaShipmentItem)
	{
		this.setId(otherShippingAgendaShipmentItem.getId());
		this.setShippingAgendaShipmentID(otherShippingAgendaShipmentItem.getShippingAgendaShipmentID());
		this.setShippingAgendaID(otherShippingAgendaShipmentItem.getShippingAgendaID());
		this.setOrderID(otherShippingAgendaShipmentItem.getOrderID());
		this.setOrderItemID(otherShippingAgendaShipmentItem.getOrderItemID());
		this.setProductID(otherShippingAgendaShipmentItem.getProductID());
		this.setQty(otherShippingAgendaShipmentItem.getQty());
		this.setQtyPicked(otherShippingAgendaShipmentItem.getQtyPicked());
		this.setSelected(otherShippingAgendaShipmentItem.isSelected());
		this.setShipmentItemKitItemID(otherShippingAgendaShipmentItem.getShipmentItemKitItemID());
		this.setOrderItemBundleItemID(otherShippingAgendaShipmentItem.getOrderItemBundleItemID());
		this.setQtyPickedPending(otherShippingAgendaShipmentItem.getQtyPickedPending());

	}
	/**
	 * An argument of another ProgressDataItem type throws ClassCastException here. A null argument
	 * fails on its first getter call. Either way the error is logged and this item is left
	 * unchanged.
	 */
	@Override
	public void copy(ProgressDataItem otherProgressDataItem)
	{
		try
		{

			ShippingAgendaShipmentItem otherShippingAgendaShipmentItem = (ShippingAgendaShipmentItem)otherProgressDataItem;
			copy(otherShippingAgendaShipmentItem);

		} catch(Exception ex)
		{
			Trace.printStackTrace(getClass(), ex);
		}
	}

	@Override
	public SoapObject toSOAP() 
	{
		return null;
	}



	/*
	 *
	 *
	 * (non-Javadoc)
	 * @see com.mobile.skustack.models.ProgressDataItem#getReferenceID()
	 */
	@Override
	public long getReferenceID()
	{
		return getId();
	}

	@Override
	public long getItemId() {
		return getId();
	}

	@Override
	public String getProductID() {
		return productID;
	}

	@Override
	public void setProductID(String productID) {
		this.productID = productID;
	}

	/*
	 *
	 *
	 * (non-Javadoc)
	 * @see com.mobile.skustack.models.ProgressDataItem#getQtyProgress()
	 */
	@Override
	public int getQtyProgress()
	{
		return this.qtyPicked;
	}


	/*
	 *
	 *
	 * (non-Javadoc)
	 * @see com.mobile.skustack.models.ProgressDataItem#setQtyProgress(int)
	 */
	@Override
	public void setQtyProgress(int qtyProgress)
	{
		setQtyPicked(qtyProgress);
	}


	/*
	 *
	 *
	 * (non-Javadoc)
	 * @see com.mobile.skustack.models.ProgressDataItem#getQtyRequired()
	 */
	@Override
	public int getQtyRequired()
	{
		return getQty();
	}


	/*
	 *
	 *
	 * (non-Javadoc)
	 * @see com.mobile.skustack.models.ProgressDataItem#setQtyRequired(int)
	 */
	@Override
	public void setQtyRequired(int qtyRequired)
	{
		setQty(qtyRequired);
	}

	/*
	 *
	 *
	 * (non-Javadoc)
	 * @see com.mobile.skustack.models.ProgressDataItem#getQtyProgressPending()
	 */
	@Override
	public int getQtyProgressPending()
	{
		return getQtyPickedPending();
	}


	@Override
	public void setQtyProgressPending(int qtyProgressPending)
	{
		this.setQtyPickedPending(qtyProgressPending);
	}


	@Override
	public int getQtyProgressRemaining()
	{
		return getQtyRemainingToPick();
	}

	public int getQty()
	{
		return qty;
	}

	public void setQty(int qty)
	{
		this.qty = qty;
	}

	public int getQtyPicked()
	{
		return qtyPicked;
	}

	public void setQtyPicked(int qtyPicked)
	{
		this.qtyPicked = qtyPicked;
	}

	/*
	 * 
	 * Qty - QtyPicked - QtyPickedPending
	 */
	public int getQtyRemainingToPick()
	{
		ConsoleLogger.infoConsole(getClass(), "getQty(): "+getQty()+", getQtyPicked(): "+getQtyPicked()+", qtyPickedPending: "+qtyPickedPending);
		return ( getQty() - getQtyPicked() - qtyPickedPending);
	}

	public int getQtyPickedPending() {
		return qtyPickedPending;
	}

	public void setQtyPickedPending(int qtyPickedPending) {
		this.qtyPickedPending = qtyPickedPending;
	}


	@Override
	public boolean isSelected()
	{
		return isSelected;
	}

	@Override
	public void setSelected(boolean isSelected)
	{
		this.isSelected = isSelected;
	}
	
	
	/**
	 * Sorts in descending order of id: id 5 against id 3 returns -1, so 5 comes first. Equal ids
	 * return 0, which matches equals. A null argument throws NullPointerException, which is caught
	 * and printed, and 0 is returned.
	 */
	public int compareTo(ShippingAgendaShipmentItem other)
	{
		
		try
		{
			if(this.getId() > other.getId())
			{
				return -1;
			}else if(this.getId() < other.getId())
			{
				return 1;
			}
		}
		catch(NullPointerException ex)
		{
			ex.printStackTrace();
		}
		return 0;
	}
	
	
	@Override
	public boolean equals(Object o)
	{
		return (
					o != null 
					&& o instanceof ShippingAgendaShipmentItem
					&& ((ShippingAgendaShipmentItem)o).getId() == this.getId()
				);
	}

	/**
	 * Copies only qtyPicked and leaves pending and all other fields as they are.
	 */
	public void copyQtyPicked(ShippingAgendaShipmentItem other)
	{
		this.setQtyPicked(other.getQtyPicked());
	}

	public int getOrderItemBundleItemID() {
		return this.orderItemBundleItemID;
	}

	public void setOrderItemBundleItemID(int orderItemBundleItemID) {
		this.orderItemBundleItemID = orderItemBundleItemID;
	}

	public int getShipmentItemKitItemID()
	{
		return shipmentItemKitItemID;
	}

	public void setShipmentItemKitItemID(int shipmentItemKitItemID)
	{
		this.shipmentItemKitItemID = shipmentItemKitItemID;
	}
	public void setPickedSerials(List<String> serialsList)
	{
		this.pickedSerials = serialsList;
	}
	public List<String> getPickedSerials()
	{
		return this.pickedSerials;
	}

}
