/*
 * Builds the warehouse list from a SOAP reply in which each child describes one warehouse. Null
 * children are logged and skipped, and each parsed warehouse is logged. The list is collected in a
 * temporary and stored only at the end. A cast or parse failure partway therefore keeps the
 * previous list, and the constructor logs the exception. The shown code never changes binID and
 * binName from -1 and "".
 */
package com.mobile.skustack.models.responses.warehouse;

import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.responses.WebServiceResponse;
import com.mobile.skustack.models.warehouse.Warehouse;
import com.mobile.skustack.utils.ConsoleLogger;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

public class GetWarehousesResponse extends WebServiceResponse
{
	
	private List<Warehouse> warehouses = new ArrayList<Warehouse>();
	private int binID = -1;
	private String binName = "";
	
	public GetWarehousesResponse(SoapObject soapResponse)
	{
		super();
		try
		{
			convertFromSOAP(soapResponse);
		} catch (Exception e)
		{
			Trace.printStackTrace(getClass(), e);
		}
	}
	
	@Override
	public void convertFromSOAP(SoapObject response)
	{
		List<Warehouse> temp = new ArrayList<Warehouse>();
		int numWarehouses = response.getPropertyCount();
		for (int i = 0; i < numWarehouses; i++)
		{
			// A child that is not a SoapObject throws ClassCastException here and ends the parse.
			SoapObject warehouseSoap = (SoapObject) response.getProperty(i);
			if (warehouseSoap != null)
			{
				Warehouse warehouse = new Warehouse(warehouseSoap);
				temp.add(warehouse);
				ConsoleLogger.infoConsole(getClass(), "" + warehouse.toString());
			} else
			{
				ConsoleLogger.errorConsole(getClass(), "warehouseSoap == NULL");
			}
		}
		ConsoleLogger.infoConsole(getClass(), "temp List:");
		ConsoleLogger.infoConsole(getClass(), temp.toString());
		setWarehouses(temp);
		ConsoleLogger.infoConsole(getClass(), "warehouses List:");
		ConsoleLogger.infoConsole(getClass(), this.getWarehouses().toString());
	}
	
	public List<Warehouse> getWarehouses()
	{
		// After setWarehouses(null), a new empty list is returned each time without being stored,
		// so anything added to it is lost.
		return warehouses != null ? warehouses : new ArrayList<Warehouse>();
	}
	
	public void setWarehouses(List<Warehouse> warehouses)
	{
		this.warehouses = warehouses;
	}
	
	@Override
	public SoapObject toSOAP()
	{
		return null;
	}
	
}
