/*
 * Parses a SOAP object whose direct children are packages into a list of
 * WFSInboundShipmentPackage. It skips children for which getPropertyAsSoapObject yields null. A
 * null response leaves the empty list, and the only constructor needs a SoapObject.
 */
package com.mobile.skustack.models.responses.wfs;

import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.responses.WebServiceResponse;
import com.mobile.skustack.models.wfs.WFSInboundShipmentPackage;
import com.mobile.skustack.utils.SoapUtils;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

public class WFS_InboundShipment_GetPackages_Response extends WebServiceResponse
{
	public WFS_InboundShipment_GetPackages_Response(SoapObject response)
	{
		try
		{
			this.convertFromSOAP(response);
		}
		catch(Exception ex)
		{
			Trace.printStackTrace(this.getClass(), ex);
		}
	}

	@Override
	public void convertFromSOAP(SoapObject response)
	{
		if(response != null)
		{
			final int propsCount = response.getPropertyCount();
			SoapObject obj;
			WFSInboundShipmentPackage pack;
			for(int i = 0; i < propsCount; ++i)
			{
				obj = SoapUtils.getPropertyAsSoapObject(response, i);
				if(obj != null)
				{
					pack = new WFSInboundShipmentPackage(obj);
					// Appended to the existing list, so a second parse into the same object adds
					// to the earlier packages.
					this.packages.add(pack);
				}
			}
		}
	}

	private List<WFSInboundShipmentPackage> packages = new ArrayList<>();

	public List<WFSInboundShipmentPackage> getPackages()
	{ return this.packages; }

	public void setPackages(List<WFSInboundShipmentPackage> packages)
	{ this.packages = packages; }
}
