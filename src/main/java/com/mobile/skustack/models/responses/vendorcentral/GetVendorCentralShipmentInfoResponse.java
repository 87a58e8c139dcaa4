/*
 * Turns a vendor-central shipment SOAP reply into a pick-list response. The parent parse runs
 * first, and then a VendorCentralShipmentInfo is built from the same SOAP object. Each of the
 * shipment's items is logged with its SKU and serials, then collected into the product list. Once
 * info is set, the pick-list ID is taken from the shipment ID. Exceptions thrown while parsing in
 * the SOAP constructor are logged, which can leave the object partly filled.
 */
package com.mobile.skustack.models.responses.vendorcentral;

import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.products.picklist.PickListProduct;
import com.mobile.skustack.models.responses.picklist.PickListResponse;
import com.mobile.skustack.models.vendorCentral.VendorCentralShipmentInfo;
import com.mobile.skustack.models.vendorCentral.VendorCentralShipmentItemInfo;
import com.mobile.skustack.utils.ConsoleLogger;

import java.util.LinkedList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

public class GetVendorCentralShipmentInfoResponse extends PickListResponse
{

	private VendorCentralShipmentInfo info;

	public GetVendorCentralShipmentInfoResponse()
	{
		super();
	}

	public GetVendorCentralShipmentInfoResponse(SoapObject soapResponse)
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
		super.convertFromSOAP(response);
		this.info = new VendorCentralShipmentInfo(response);
		List<PickListProduct> products = new LinkedList<PickListProduct>();
		// Each item is added to a List<PickListProduct>, so VendorCentralShipmentItemInfo is used
		// as a pick-list product with no conversion step.
		for (VendorCentralShipmentItemInfo item : this.getInfo().getItems())
		{
			ConsoleLogger.infoConsole(getClass(), "Item: " + item.getSku() + ", PickedSerials: " + item.getSerials().toString());
			products.add(item);
		}
		this.setProducts(products);
	}

	public VendorCentralShipmentInfo getInfo()
	{
		return info;
	}

	public void setInfo(VendorCentralShipmentInfo info)
	{
		this.info = info;
	}

	@Override
	public int getPickListID()
	{
		// The info field starts null; while it was never set, the parent's ID (-1 unless set) is
		// returned.
		if (this.getInfo() == null)
		{
			return super.getPickListID();
		}
		return this.getInfo().getShipmentID();
	}

	@Override
	public SoapObject toSOAP()
	{
		// No SOAP form is built for this response, so callers get null.
		return null;
	}

}
