/*
 * Collects each child of the response root as a packing option group, in order, into a list. The
 * constructor creates the list before parsing, so a null root or a logged parse error leaves an
 * empty or partly filled list rather than null.
 */
package com.mobile.skustack.models.responses.fba;

import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.fba.ShipmentPackagePackingOptionGroup;
import com.mobile.skustack.models.responses.WebServiceResponse;
import com.mobile.skustack.utils.SoapUtils;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

public class FBA_InboundShipment_GetPackingGroups_Response extends WebServiceResponse
{
	private List<ShipmentPackagePackingOptionGroup> packingGroups;
	
	public FBA_InboundShipment_GetPackingGroups_Response(final SoapObject soap)
	{
		packingGroups = new ArrayList<ShipmentPackagePackingOptionGroup>();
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
	 * Appends to the existing list, so calling it twice with the same root adds every group twice;
	 * a null root adds nothing.
	 */
	@Override
	public void convertFromSOAP(SoapObject soap)
	{
		if(soap != null)
		{
			final int count = soap.getPropertyCount();
			for(int i = 0; i < count; i++)
			{
				final SoapObject so = SoapUtils.getPropertyAsSoapObject(soap, i);
				if(so != null)
				{
					ShipmentPackagePackingOptionGroup group = new ShipmentPackagePackingOptionGroup(so);
					packingGroups.add(group);
				}
			}
		}
	}

	public List<ShipmentPackagePackingOptionGroup> getPackingGroups()
	{
		return packingGroups;
	}

	/**
	 * Replaces the list outright; passing null makes getPackingGroups return null.
	 */
	public void setPackingGroups(List<ShipmentPackagePackingOptionGroup> packingGroups)
	{
		this.packingGroups = packingGroups;
	}
}
