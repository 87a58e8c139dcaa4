/*
 * Parses the details of a WFS inbound shipment into a pick-list-shaped response. The superclass
 * parse runs first, then its own stages follow, each in its own try. The "Items" children are
 * rebuilt as WFSInboundShipmentProduct entries, the "walmartIDs" strings are gathered into a set,
 * and EnableCaseQty is read. Last, the internal shipment ID is copied from the first product when
 * that product is an FBAInboundShipmentProduct. getPickListID returns that shipment ID, so callers
 * written for pick lists see the shipment's ID in its place.
 */
package com.mobile.skustack.models.responses.wfs;

import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.products.fba.FBAInboundShipmentProduct;
import com.mobile.skustack.models.products.picklist.PickListProduct;
import com.mobile.skustack.models.products.wfs.WFSInboundShipmentProduct;
import com.mobile.skustack.models.responses.picklist.PickListResponse;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.SoapUtils;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import org.ksoap2.serialization.SoapObject;

public class WFSInboundShipmentDetailResponse extends PickListResponse
{
	public WFSInboundShipmentDetailResponse() { }

	public WFSInboundShipmentDetailResponse(SoapObject response)
	{
		try
		{
			this.convertFromSOAP(response);
		}
		catch (Exception ex)
		{
			Trace.printStackTrace(this.getClass(), ex);
		}
	}

	/**
	 * Stays -1 unless the first parsed product supplies a shipment ID or the setter is called.
	 */
	private long shipmentID = -1;
	/**
	 * Set only to true during parsing: once any item needs a serial scan it stays true, even
	 * across a later parse.
	 */
	private boolean requiresSerialScan;
	private boolean showQtyByUnit;
	private String walmartShipmentIDFilter = "";
	/**
	 * Replaced as a whole on each successful parse; being a set, it keeps each distinct ID once.
	 */
	private Set<String> walmartIDs = new HashSet<>();
	public static final String KEY_WalmartIDs = "walmartIDs";

	@Override
	public void convertFromSOAP(SoapObject response)
	{
		// The superclass parse runs first; the product list it builds is then replaced by the WFS
		// products below.
		super.convertFromSOAP(response);

		try
		{
			// If an exception escapes the loop, setProducts is never reached and the superclass's
			// product list stays in place.
			List<PickListProduct> products = new LinkedList<>();
			SoapObject responseSoapItems = SoapUtils.getPropertyAsSoapObject(response, "Items");
			if(responseSoapItems != null)
			{
				final int itemsCount = responseSoapItems.getPropertyCount();
				for(int i = 0; i < itemsCount; ++i)
				{
					SoapObject obj = (SoapObject)responseSoapItems.getProperty(i);
					if(obj != null)
					{
						WFSInboundShipmentProduct transferRequest = new WFSInboundShipmentProduct(obj);
						// For example, with three items where only the second needs a serial scan,
						// the flag ends up true.
						if(transferRequest.isRequireSerialScan())
						{ this.requiresSerialScan = true; }
						products.add(transferRequest);
					}
				}
			}
			this.setProducts(products);
		}
		catch(Exception ex)
		{
			Trace.printStackTrace(getClass(), ex);
		}

		//parse the walmartIDs property
		try
		{
			// Built fresh so a missing "walmartIDs" property yields an empty set, while an
			// exception leaves the previous set untouched.
			Set<String> walmartIDsSet = new HashSet<>();
			SoapObject walmartIDsSoap = SoapUtils.getPropertyAsSoapObject(response, "walmartIDs");
			if(walmartIDsSoap != null)
			{
				final int walmartIDsCount = walmartIDsSoap.getPropertyCount();
				ConsoleLogger.infoConsole(getClass(), "walmartIDsSoap " + walmartIDsSoap);
				ConsoleLogger.infoConsole(getClass(), "walmartIDsCount " + walmartIDsCount);
				for(int i = 0; i < walmartIDsCount; ++i)
				{
					String walmartID = SoapUtils.getPropertyAsString(walmartIDsSoap, i);
					ConsoleLogger.infoConsole(getClass(), "walmartID = " + walmartID);
					// Duplicates collapse: children "A", "B", "A" leave two entries.
					walmartIDsSet.add(walmartID);
				}
			}
			else
			{ ConsoleLogger.infoConsole(getClass(), "walmartIDsSoap = null");  }
			this.walmartIDs = walmartIDsSet;
		}
		catch(Exception ex)
		{
			Trace.printStackTrace(getClass(), ex);
		}

		try
		{ this.enableCaseQty = SoapUtils.getPropertyAsBoolean(response, KEY_EnableCaseQty); }
		catch(Exception ex)
		{
			Trace.printStackTrace(getClass(), ex);
		}

		// This step sits outside any try, so an exception here reaches the constructor's catch.
		// instanceof is false for null, and for any first product that is not an
		// FBAInboundShipmentProduct the shipment ID keeps its current value.
		PickListProduct product = this.getProduct(0);
		if(product instanceof FBAInboundShipmentProduct)
		{
			FBAInboundShipmentProduct fbaProduct = (FBAInboundShipmentProduct)product;
			this.setInternalShipmentID(fbaProduct.getShipmentID());
		}
	}

	public long getInternalShipmentID() { return this.shipmentID; }
	public void setInternalShipmentID(long shipmentID) { this.shipmentID = shipmentID; }

	public Set<String> getWalmartIDs() { return this.walmartIDs; }
	public void setWalmartIDs(Set<String> walmartIDs) { this.walmartIDs = walmartIDs; }

	/**
	 * Adds to the inherited running total; a negative argument lowers it.
	 */
	public void incrementQtyPicked(int qtyPicked)
	{ this.totalQtyPicked += qtyPicked;	}

	private boolean enableCaseQty = false;
	public boolean getEnableCaseQty()
	{ return this.enableCaseQty; }
	public void setEnableCaseQty(boolean enableCaseQty)
	{ this.enableCaseQty = enableCaseQty; }
	public static final String KEY_EnableCaseQty = "EnableCaseQty";

	public boolean isShowQtyPerCase()
	{ return this.showQtyPerCase; }
	public void setShowQtyPerCase(boolean showQtyPerCase)
	{ this.showQtyPerCase = showQtyPerCase; }
	/**
	 * Defaults to true and no parsing step changes it; only the setter does.
	 */
	private boolean showQtyPerCase = true;

	public boolean isShowQtyByUnit()
	{ return this.showQtyByUnit; }
	public void setShowQtyByUnit(boolean showQtyByUnit)
	{ this.showQtyByUnit = showQtyByUnit; }

	public boolean requiresSerialScan()
	{ return this.requiresSerialScan; }
	public void setRequiresSerialScan(boolean requiresSerialScan)
	{ this.requiresSerialScan = requiresSerialScan; }

	/**
	 * Narrows the long shipment ID to int, so the default -1 comes back as -1.
	 */
	@Override
	public int getPickListID()
	{ return (int)this.getInternalShipmentID(); }

	/**
	 * Null and "ALL" in any letter case both read as the empty string, meaning no filter.
	 */
	public String getWalmartShipmentIDFilter()
	{
		if(this.walmartShipmentIDFilter == null || this.walmartShipmentIDFilter.equalsIgnoreCase("ALL"))
		{ return ""; }
		return this.walmartShipmentIDFilter;
	}

	public void setWalmartShipmentIDFilter(String walmartShipmentIDFilter)
	{
		ConsoleLogger.infoConsole(getClass(), "walmartShipmentIDFilter set to " + walmartShipmentIDFilter);
		// "ALL" in any case is stored as "", so "All" is saved as "" and any other value is kept
		// as given.
		this.walmartShipmentIDFilter = walmartShipmentIDFilter.equalsIgnoreCase("ALL") ? "" : walmartShipmentIDFilter;
		ConsoleLogger.infoConsole(getClass(), "walmartShipmentIDFilter saved as " + this.walmartShipmentIDFilter);
	}

}//end of class
