/*
 * Holds the four long identifiers of one cart slot, filled from a SOAP object where every missing
 * property becomes 0; WarehousePickingCart builds one per child of its Slots property.
 */
package com.mobile.skustack.models.cart;

import com.mobile.skustack.interfaces.soap.ISoapConvertable;
import com.mobile.skustack.utils.SoapUtils;

import org.ksoap2.serialization.SoapObject;

public class WarehousePickingCartSlot implements ISoapConvertable
{
	public static final String KEY_ID = "ID";
	public static final String KEY_CartID = "CartID";
	public static final String KEY_WarehouseBinID = "WarehouseBinID";
	public static final String KEY_OrderID = "OrderID";
	
	private long id;
	private long cartID;
	private long warehouseBinID;
	private long orderID;
	
	public WarehousePickingCartSlot()
	{
		
	}
	
	/**
	 * No try/catch here, so a conversion failure propagates. When called from
	 * WarehousePickingCart.convertFromSOAP, it reaches that cart's constructor, which logs it and
	 * stops the rest of the cart's parsing.
	 */
	public WarehousePickingCartSlot(SoapObject soapObject)
	{
		convertFromSOAP(soapObject);
	}

	@Override
	public void convertFromSOAP(SoapObject soapObject)
	{
		setId(SoapUtils.getPropertyAsLong(soapObject, KEY_ID, 0L));
		setCartID(SoapUtils.getPropertyAsLong(soapObject, KEY_CartID, 0L));
		setWarehouseBinID(SoapUtils.getPropertyAsLong(soapObject, KEY_WarehouseBinID, 0L));
		setOrderID(SoapUtils.getPropertyAsLong(soapObject, KEY_OrderID, 0L));
	}
	
	public long getId()
	{
		return id;
	}

	public void setId(long id)
	{
		this.id = id;
	}

	public long getCartID()
	{
		return cartID;
	}

	public void setCartID(long cartID)
	{
		this.cartID = cartID;
	}

	public long getWarehouseBinID()
	{
		return warehouseBinID;
	}

	public void setWarehouseBinID(long warehouseBinID)
	{
		this.warehouseBinID = warehouseBinID;
	}

	public long getOrderID()
	{
		return orderID;
	}

	public void setOrderID(long orderID)
	{
		this.orderID = orderID;
	}

	@Override
	public SoapObject toSOAP()
	{
		return null;
	}

}
