/*
 * Parses the SOAP reply that starts ship verification: the order id, whether the ship-verify
 * record was updated, and the order's packages. The defaults -1 and false are passed to SoapUtils
 * for the first two. Packages stays an empty list unless a non-null "Packages" property is found.
 * Progress and sizes are written to the console log while parsing.
 */
package com.mobile.skustack.models.responses.shipverify;

import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.responses.WebServiceResponse;
import com.mobile.skustack.models.shipping.Package;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.SoapUtils;

import java.util.LinkedList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

public class ShipVerify_Begin_Response extends WebServiceResponse
{

	private final String KEY_OrderID = "OrderID";
	private final String KEY_Packages = "Packages";
	private final String KEY_ShipVerifyUpdated = "ShipVerifyUpdated";

	private long orderID = -1;
	private List<Package> packages;
	private boolean shipVerifyUpdated = false;

	
	public ShipVerify_Begin_Response()
	{
		this.packages = new LinkedList<>();
	}
	
	/**
	 * Parse errors are logged rather than thrown, so callers get an object holding whichever
	 * fields were set before the failure.
	 */
	public ShipVerify_Begin_Response(SoapObject base)
	{
		this.packages = new LinkedList<>();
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
		setShipVerifyUpdated(SoapUtils.getPropertyAsBoolean(obj, KEY_ShipVerifyUpdated, false));

		// Packages
		if(SoapUtils.hasProperty(obj, KEY_Packages))
		{
			// "Packages" is a wrapper whose children are the individual packages, so they are read
			// by index.
			SoapObject temp = SoapUtils.getPropertyAsSoapObject(obj, KEY_Packages);
			if(temp != null)
			{
				SoapObject soapObject = null;
				final int COUNT = temp.getPropertyCount();
				List<Package> _temp = new LinkedList<>();
				for(int i = 0;  i < COUNT; i++)
				{
					soapObject = SoapUtils.getPropertyAsSoapObject(temp, i);
					// Null children are skipped, so _temp.size() can be below COUNT.
					if(soapObject != null)
					{
						Package p = new Package(soapObject);
						_temp.add(p);
						ConsoleLogger.infoConsole(getClass(), "  temp.add(p)");
					}
				}

				ConsoleLogger.infoConsole(getClass(), "temp.size = " + _temp.size());
				setPackages(_temp);
			}
		}
		
		
	}
	
	
	//Setters and Getters
	public long getOrderID() {
		return orderID;
	}

	public void setOrderID(long orderID) {
		this.orderID = orderID;
	}

	public List<Package> getPackages() {
		return packages;
	}

	/**
	 * The argument must be non-null because its size is logged.
	 */
	public void setPackages(List<Package> packages) {
		this.packages = packages;
		ConsoleLogger.infoConsole(getClass(), "setPackages(temp)");
		ConsoleLogger.infoConsole(getClass(), "packages.size = " + packages.size());
	}

	public boolean isShipVerifyUpdated() {
		return shipVerifyUpdated;
	}

	public void setShipVerifyUpdated(final boolean shipVerifyUpdated) {
		this.shipVerifyUpdated = shipVerifyUpdated;
	}
}
