/*
 * Holds the result of a pick-and-transfer call, a success flag and a page-one kit quantity, both
 * read from a SOAP object by convertFromSOAP.
 */
package com.mobile.skustack.models.responses.picklist;

import com.mobile.skustack.interfaces.soap.ISoapConvertable;
import com.mobile.skustack.utils.SoapUtils;

import org.ksoap2.serialization.SoapObject;

public class PickList_PickAndTransfer_Response implements ISoapConvertable
{
	public static final String KEY_Success = "Success";
	public static final String KEY_PageOneTotalKitQtyPicked = "PageOneTotalKitQtyPicked";
	
	private boolean success = false; 
	/**
	 * Stays 0 when the object is built without SOAP data.
	 */
	private int pageOneTotalKitQtyPicked = 0;
	
	
	public PickList_PickAndTransfer_Response()
	{
		
	}
	
	/**
	 * Unlike the other SOAP constructors here, this one does not catch, so any exception from
	 * convertFromSOAP reaches the caller.
	 */
	public PickList_PickAndTransfer_Response(SoapObject object)
	{
		this.convertFromSOAP(object);
	}
	
	@Override
	public void convertFromSOAP(SoapObject object)
	{
		setSuccess(SoapUtils.getPropertyAsBoolean(object, KEY_Success));
		
		setPageOneTotalKitQtyPicked(SoapUtils.getPropertyAsInteger(object, KEY_PageOneTotalKitQtyPicked));
	}

	@Override
	public SoapObject toSOAP()
	{
		return null;
	}

	public boolean isSuccess()
	{
		return success;
	}

	public void setSuccess(boolean success)
	{
		this.success = success;
	}

	public int getPageOneTotalKitQtyPicked()
	{
		return pageOneTotalKitQtyPicked;
	}

	public void setPageOneTotalKitQtyPicked(int pageOneTotalKitQtyPicked)
	{
		this.pageOneTotalKitQtyPicked = pageOneTotalKitQtyPicked;
	}
	
	
}
