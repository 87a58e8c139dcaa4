/*
 * Reads every child of the response root as a package and collects them in order. The list is
 * created in the constructor before parsing, so it is empty rather than null when the root is null
 * or an error is logged.
 */
package com.mobile.skustack.models.responses.fba;

import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.fba.FBAInboundShipmentPackage;
import com.mobile.skustack.models.responses.WebServiceResponse;
import com.mobile.skustack.utils.SoapUtils;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

public class FBA_InboundShipment_GetPackages_Response extends WebServiceResponse
{
	private List<FBAInboundShipmentPackage> packages;
	
	public FBA_InboundShipment_GetPackages_Response(final SoapObject soap)
	{
		packages = new ArrayList<FBAInboundShipmentPackage>();
		try
		{
			this.convertFromSOAP(soap);
		}
		catch(Exception e)
		{
			Trace.printStackTrace(this.getClass(), e);
		}
	}
	
	/**
	 * Appends to packages instead of replacing it, so a second call adds each package again;
	 * children whose lookup gives null are skipped.
	 */
	@Override
	public void convertFromSOAP(final SoapObject soap)
	{
		if(soap != null)
		{
			final int count = soap.getPropertyCount();
			{
				for(int i = 0; i < count; i++)
				{
					final SoapObject so = SoapUtils.getPropertyAsSoapObject(soap, i);
					if(so != null)
					{
						FBAInboundShipmentPackage fbaisp = new FBAInboundShipmentPackage(so);
						packages.add(fbaisp);
					}
				}
			}
		}
	}

	public List<FBAInboundShipmentPackage> getPackages()
	{
		return packages;
	}

	public void setPackages(List<FBAInboundShipmentPackage> packages)
	{
		this.packages = packages;
	}
}
