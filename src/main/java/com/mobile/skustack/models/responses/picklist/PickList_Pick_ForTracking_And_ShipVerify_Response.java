/*
 * Reads a SOAP reply about a pick into two flags, success and whether the order is ship-verified,
 * using convertFromSOAP from the SOAP constructor.
 */
package com.mobile.skustack.models.responses.picklist;

import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.responses.WebServiceResponse;
import com.mobile.skustack.utils.SoapUtils;

import org.ksoap2.serialization.SoapObject;

public class PickList_Pick_ForTracking_And_ShipVerify_Response extends WebServiceResponse
{
	public static final String KEY_SUCCESS = "Success";
	public static final String KEY_IS_SHIP_VERIFIED = "IsShipVerified";
	
	private boolean success = false;
	private boolean isShipVerified = false;
	
	
	public PickList_Pick_ForTracking_And_ShipVerify_Response()
	{
		
	}
	
	public PickList_Pick_ForTracking_And_ShipVerify_Response(SoapObject object)
	{
		// Errors during conversion are logged and swallowed, so the caller gets an object whose
		// unread flags stay false instead of an exception.
		try
		{
			this.convertFromSOAP(object);
		}
		catch (Exception e)
		{
			Trace.printStackTrace(this.getClass(), e); 
		}
	}
	
	@Override
	public void convertFromSOAP(SoapObject object)
	{
		setSuccess(SoapUtils.getPropertyAsBoolean(object, KEY_SUCCESS));
		
		setShipVerified(SoapUtils.getPropertyAsBoolean(object, KEY_IS_SHIP_VERIFIED));
	}

	public boolean isSuccess()
	{
		return success;
	}

	public void setSuccess(boolean success)
	{
		this.success = success;
	}

	public boolean isShipVerified()
	{
		return isShipVerified;
	}

	/**
	 * The parameter name differs from the field, but it sets the same ship-verified flag that
	 * isShipVerified reads.
	 */
	public void setShipVerified(boolean isVerified)
	{
		this.isShipVerified = isVerified;
	}
}
