/*
 * Collects one KitActiveUserForDisAssembly for each child of a SOAP reply into a list. The SOAP
 * constructor wraps convertFromSOAP and logs any failure with a message. A bad child therefore
 * ends the loop and keeps the entries parsed before it.
 */
package com.mobile.skustack.models.responses.kit;

import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.kit.KitActiveUserForDisAssembly;
import com.mobile.skustack.models.responses.WebServiceResponse;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

public class KitDisAssemblyDetail_GetActive_Response extends WebServiceResponse 
{
	
	
	private List<KitActiveUserForDisAssembly> list = new ArrayList<KitActiveUserForDisAssembly>();
	
	
	public KitDisAssemblyDetail_GetActive_Response()
	{
	}

	public KitDisAssemblyDetail_GetActive_Response(SoapObject soap) 
	{
		try
		{
			this.convertFromSOAP(soap);
		}
		catch(Exception e)
		{
			Trace.printStackTrace(getClass(), e, "Error converting KitDisAssemblyDetail_GetActive_Response from SoapObject");
		}
	}


	@Override
	public void convertFromSOAP(SoapObject soap) 
	{
		// Every child is treated as a record, and the loop appends to the current list without
		// clearing it.
		int count = soap.getPropertyCount();
		
		for(int i = 0; i < count; i++)
		{
			SoapObject node = (SoapObject) soap.getProperty(i);
			KitActiveUserForDisAssembly kauda = new KitActiveUserForDisAssembly(node);
			this.list.add(kauda);
		}
	}
	
	 
	public List<KitActiveUserForDisAssembly> getList() 
	{
		// Returns the list held by this object, not a copy.
		return list;
	}

	public void setList(List<KitActiveUserForDisAssembly> list) 
	{
		this.list = list;
	}


	@Override
	public SoapObject toSOAP()
	{
		return null;
	}

	

}
