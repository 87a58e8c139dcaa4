/*
 * Reads a SOAP reply about picking a package into three flags: overall success, whether the whole
 * order is ship-verified and whether this package is. The SOAP constructor fills them through
 * convertFromSOAP, while the no-argument one leaves all three false for code that sets them by
 * hand.
 */
package com.mobile.skustack.models.responses.picklist;

import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.responses.WebServiceResponse;
import com.mobile.skustack.utils.SoapUtils;

import org.ksoap2.serialization.SoapObject;

public class PickList_Package_Pick_ForTracking_And_ShipVerify_Response extends WebServiceResponse
{
	public static final String KEY_SUCCESS = "Success";
	public static final String KEY_IS_ORDER_SHIP_VERIFIED = "IsOrderShipVerified";
	public static final String KEY_IS_PACKAGE_SHIP_VERIFIED = "IsPackageShipVerified";
	
	/**
	 * All three flags start false, so any flag that is never set reads as not successful or not
	 * verified.
	 */
	private boolean success = false;
	private boolean isOrderShipVerified = false;
	private boolean isPackageShipVerified = false;
	
	
	public PickList_Package_Pick_ForTracking_And_ShipVerify_Response()
	{
		
	}
	
	public PickList_Package_Pick_ForTracking_And_ShipVerify_Response(SoapObject object)
	{
		// A failure is logged instead of thrown, so flags set before it keep their values and the
		// rest stay false.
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
		
		setOrderShipVerified(SoapUtils.getPropertyAsBoolean(object, KEY_IS_ORDER_SHIP_VERIFIED));
		
		setPackageShipVerified(SoapUtils.getPropertyAsBoolean(object, KEY_IS_PACKAGE_SHIP_VERIFIED));
	}

	public boolean isSuccess()
	{
		return success;
	}

	public void setSuccess(boolean success)
	{
		this.success = success;
	}

	public boolean isOrderShipVerified()
	{
		return isOrderShipVerified;
	}

	public void setOrderShipVerified(boolean isOrderShipVerified)
	{
		this.isOrderShipVerified = isOrderShipVerified;
	}

	public boolean isPackageShipVerified()
	{
		return isPackageShipVerified;
	}

	public void setPackageShipVerified(boolean isPackageShipVerified)
	{
		this.isPackageShipVerified = isPackageShipVerified;
	}
	
}
