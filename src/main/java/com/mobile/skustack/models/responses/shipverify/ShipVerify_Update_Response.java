/*
 * Parses the SOAP reply to a ship-verify update into the order id and a success flag, passing -1
 * and false to SoapUtils as their defaults.
 */
package com.mobile.skustack.models.responses.shipverify;

import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.responses.WebServiceResponse;
import com.mobile.skustack.utils.SoapUtils;

import org.ksoap2.serialization.SoapObject;

public class ShipVerify_Update_Response extends WebServiceResponse
{
	
	private final String KEY_OrderID = "OrderID";
	private final String KEY_Success = "Success";

	private long orderID = -1;
	private boolean success = false;


	public ShipVerify_Update_Response()
	{

	}
	
	/**
	 * Parse errors are logged rather than thrown, so any field not yet set keeps its default of -1
	 * or false.
	 */
	public ShipVerify_Update_Response(SoapObject base)
	{
		try
		{
			convertFromSOAP(base);
		}
		catch(Exception e)
		{
			Trace.printStackTrace(this.getClass(), e);
		}

	}

	@Override
	public void convertFromSOAP(SoapObject obj)
	{
		// Order ID
		setOrderID(SoapUtils.getPropertyAsLong(obj, KEY_OrderID, -1));
		
		// success
		setSuccess(SoapUtils.getPropertyAsBoolean(obj, KEY_Success, false));
		
		
	}
	
	
	//Setters and Getters
	public long getOrderID() {
		return orderID;
	}

	public void setOrderID(long orderID) {
		this.orderID = orderID;
	}

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}
}
