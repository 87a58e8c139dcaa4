/*
 * Turns a shipment's box-and-pallet SOAP response into a mutable model holding box and quantity
 * totals, pallet and box lists and package identifiers. The SoapObject constructor first runs the
 * no-argument constructor so both lists exist, then calls convertFromSOAP; any exception there is
 * logged and the object keeps whatever was filled before it. Pallets and Boxes are only rebuilt
 * when the response carries those properties, so a response without them leaves empty lists. Other
 * callers can look up a parsed box by id through getBox, or add to the box total through
 * incrementTotalBoxQty.
 */
package com.mobile.skustack.models.responses.fba;

import com.mobile.skustack.CustomLinkedList;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.fba.FBAInboundShipmentPackageBox;
import com.mobile.skustack.models.fba.FBAInboundShipmentPackagePallet;
import com.mobile.skustack.models.responses.WebServiceResponse;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.SoapUtils;

import org.ksoap2.serialization.SoapObject;

public class FBA_InboundShipment_GetBoxAndPalletDetails_Response extends WebServiceResponse
{
	/**
	 * Property names looked up on the response root; each must match the element name sent by the
	 * service exactly, or the lookup falls back to its default.
	 */
	public static final String
	KEY_TotalBoxQty = "TotalBoxQty",
	KEY_TotalQtyPicked = "TotalQtyPicked",
	KEY_TotalQtyToShip = "TotalQtyToShip",
	KEY_Pallets = "Pallets",
	KEY_Boxes = "Boxes",
	KEY_PackageAmazonId = "PackageAmazonId",
	KEY_ShipmentID = "ShipmentID",
	KEY_PackageID = "PackageID",
	KEY_PackingGroupID = "PackingGroupID";

	/**
	 * The three totals start at 0 and keep that value if parsing fails early; the two packing
	 * group values are only changed through their setters.
	 */
	private int
	totalBoxQty = 0,
	totalQtyPicked = 0,
	totalQtyToShip = 0,
	packingGroupID,
	packingGroupNameID;
	
	private CustomLinkedList<FBAInboundShipmentPackagePallet>
	pallets;
	
	private CustomLinkedList<FBAInboundShipmentPackageBox>
	boxes;
	
	private long
	shipmentId = 0,
	packageId = 0;
	
	/**
	 * Both strings start empty rather than null; destinationFulfillmentCenter is only changed
	 * through its setter.
	 */
	private String
	packageAmazonId = "",
	destinationFulfillmentCenter = "";
	
	/**
	 * Creating both lists here means getPallets and getBoxes return empty lists, not null, when a
	 * response has no Pallets or Boxes element.
	 */
	public FBA_InboundShipment_GetBoxAndPalletDetails_Response()
	{
		this.pallets = new CustomLinkedList<FBAInboundShipmentPackagePallet>();
		this.boxes = new CustomLinkedList<FBAInboundShipmentPackageBox>();
	}
	
	public FBA_InboundShipment_GetBoxAndPalletDetails_Response(final SoapObject rootSoapObject)
	{
		// Must run before parsing so the lists exist even if convertFromSOAP throws part way.
		this();
		// Parsing errors are swallowed: fields read before the failing step keep their parsed
		// values and later ones keep their defaults.
		try
		{
			this.convertFromSOAP(rootSoapObject);
		}
		catch (Exception e)
		{
			Trace.printStackTrace(this.getClass(), e);
		}
	}
	
	@Override
	public void convertFromSOAP(SoapObject rootSoapObject)
	{
		// Each scalar falls back to the default passed here, 0 for numbers and an empty string for
		// the package id.
		this.setTotalBoxQty(SoapUtils.getPropertyAsInteger(rootSoapObject, KEY_TotalBoxQty, 0));
		this.setTotalQtyPicked(SoapUtils.getPropertyAsInteger(rootSoapObject, KEY_TotalQtyPicked, 0));
		this.setTotalQtyToShip(SoapUtils.getPropertyAsInteger(rootSoapObject, KEY_TotalQtyToShip, 0));
		// Without this check the existing empty list stays in place; setPallets(SoapObject) would
		// also replace it with an empty list and log an error if handed null.
		if (SoapUtils.hasProperty(rootSoapObject, KEY_Pallets))
			this.setPallets(SoapUtils.getPropertyAsSoapObject(rootSoapObject, KEY_Pallets));
		if (SoapUtils.hasProperty(rootSoapObject, KEY_Boxes))
			this.setBoxes(SoapUtils.getPropertyAsSoapObject(rootSoapObject, KEY_Boxes));
		this.setPackageAmazonId(SoapUtils.getPropertyAsString(rootSoapObject, KEY_PackageAmazonId, ""));
		this.setShipmentId(SoapUtils.getPropertyAsLong(rootSoapObject, KEY_ShipmentID, 0));
		this.setPackageId(SoapUtils.getPropertyAsLong(rootSoapObject, KEY_PackageID, 0));
	}
	
	public int getTotalBoxQty()
	{
		return totalBoxQty;
	}
	
	public void setTotalBoxQty(int totalBoxQty)
	{
		this.totalBoxQty = totalBoxQty;
	}
	
	/**
	 * Adds to the current total rather than replacing it, so a negative boxQty lowers it; for
	 * example, a total of 4 and a boxQty of 2 gives 6.
	 */
	public void incrementTotalBoxQty(int boxQty)
	{
		this.totalBoxQty += boxQty;
	}

	public int getTotalQtyPicked()
	{
		return totalQtyPicked;
	}

	public void setTotalQtyPicked(int totalQtyPicked)
	{
		this.totalQtyPicked = totalQtyPicked;
	}

	public int getTotalQtyToShip()
	{
		return totalQtyToShip;
	}

	public void setTotalQtyToShip(int totalQtyToShip)
	{
		this.totalQtyToShip = totalQtyToShip;
	}
	
	public CustomLinkedList<FBAInboundShipmentPackagePallet> getPallets()
	{
		return pallets;
	}
	
	public void setPallets(CustomLinkedList<FBAInboundShipmentPackagePallet> pallets)
	{
		this.pallets = pallets;
	}
	
	/**
	 * Builds a fresh list from the array's children in order and replaces any earlier pallets.
	 * Children for which the lookup gives null are skipped, so three children with a null second
	 * one yield two pallets. A null array logs an error and still installs an empty list.
	 */
	public void setPallets(final SoapObject palletsSoapArray)
	{
		CustomLinkedList<FBAInboundShipmentPackagePallet> list = new CustomLinkedList<FBAInboundShipmentPackagePallet>();
		if (palletsSoapArray != null)
		{
			final int count = palletsSoapArray.getPropertyCount();
			for (int i = 0; i < count; i++)
			{
				final SoapObject soap = SoapUtils.getPropertyAsSoapObject(palletsSoapArray, i);
				if (soap != null)
					list.add(new FBAInboundShipmentPackagePallet(soap));
			}
		}
		else
		{
			ConsoleLogger.errorConsole(this.getClass(), "palletsSoapArray == null. Could not set the pallets array list!");
		}
		this.setPallets(list);
	}
	
	/**
	 * Linear search that returns the first box whose id equals boxID, or null when none match. If
	 * boxes was set to null through the setter, the loop throws, the exception is logged and null
	 * is returned.
	 */
	public FBAInboundShipmentPackageBox getBox(long boxID)
	{
		try
		{
			for (FBAInboundShipmentPackageBox box : boxes)
				if (box.getId() == boxID)
					return box;
		}
		catch (Exception e) { Trace.printStackTrace(this.getClass(), e); }
		return null;
	}

	public CustomLinkedList<FBAInboundShipmentPackageBox> getBoxes()
	{
		return boxes;
	}

	public void setBoxes(CustomLinkedList<FBAInboundShipmentPackageBox> boxes)
	{
		this.boxes = boxes;
	}
	
	/**
	 * Same steps as setPallets(SoapObject): children in order, null lookups skipped, and a null
	 * array logs an error and leaves an empty list.
	 */
	public void setBoxes(final SoapObject boxesSoapArray)
	{
		CustomLinkedList<FBAInboundShipmentPackageBox> list = new CustomLinkedList<FBAInboundShipmentPackageBox>();
		if (boxesSoapArray != null)
		{
			final int count = boxesSoapArray.getPropertyCount();
			for (int i = 0; i < count; i++)
			{
				final SoapObject soap = SoapUtils.getPropertyAsSoapObject(boxesSoapArray, i);
				if (soap != null)
					list.add(new FBAInboundShipmentPackageBox(soap));
			}
		}
		else
		{
			ConsoleLogger.errorConsole(this.getClass(), "boxesSoapArray == null. Could not set the boxes array list!");
		}
		this.setBoxes(list);
	}

	public void setPackageAmazonId(String packageAmazonId)
	{
		this.packageAmazonId = packageAmazonId;
	}

	public String getPackageAmazonId()
	{
		return packageAmazonId;
	}

	public long getShipmentId()
	{
		return shipmentId;
	}

	public void setShipmentId(long shipmentId)
	{
		this.shipmentId = shipmentId;
	}

	public long getPackageId()
	{
		return packageId;
	}

	public void setPackageId(long packageId)
	{
		this.packageId = packageId;
	}

	public String getDestinationFulfillmentCenter()
	{
		return destinationFulfillmentCenter;
	}

	public void setDestinationFulfillmentCenter(String destinationFulfillmentCenter)
	{
		this.destinationFulfillmentCenter = destinationFulfillmentCenter;
	}

	public int getPackingGroupID()
	{
		return packingGroupID;
	}

	public void setPackingGroupID(int packingGroupID)
	{
		this.packingGroupID = packingGroupID;
	}

	public int getPackingGroupNameID()
	{
		return packingGroupNameID;
	}

	public void setPackingGroupNameID(int packingGroupNameID)
	{
		this.packingGroupNameID = packingGroupNameID;
	}
}
