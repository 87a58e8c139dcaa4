/*
 * Reads a cart type's ID and Name from a SOAP object at construction; missing properties give the
 * fallbacks 0 and an empty name.
 */
package com.mobile.skustack.models.cart;

import com.mobile.skustack.interfaces.soap.ISoapConvertable;
import com.mobile.skustack.utils.SoapUtils;

import org.ksoap2.serialization.SoapObject;

/**
 * The kind of a picking cart, read from the CartType of a cart. Only reading from SOAP is
 * supported; toSOAP returns null.
 */
public class WarehousePickingCartType implements ISoapConvertable
{
	public static final String KEY_ID = "ID";
	public static final String KEY_Name = "Name";

	private long id;
	private String name = "";

	public WarehousePickingCartType(SoapObject soapObject)
	{
		convertFromSOAP(soapObject);
	}

	@Override
	public void convertFromSOAP(SoapObject soapObject)
	{
		this.id = SoapUtils.getPropertyAsLong(soapObject, KEY_ID, 0L);
		this.name = SoapUtils.getPropertyAsString(soapObject, KEY_Name, "");
	}

	@Override
	public SoapObject toSOAP()
	{
		// Gives nothing to send, so this type cannot be written back into a request.
		return null;
	}
}
