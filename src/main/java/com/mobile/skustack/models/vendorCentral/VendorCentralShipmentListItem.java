/*
 * Holds one summary row of a shipment list, read from a SOAP object whose fields are copied only
 * when present. Numeric fields arrive as strings and are parsed with IntegerUtils.parseInt inside
 * the setters, so the setters take strings while the getters return ints. Two rows are equal when
 * their shipment ids match, and toSOAP returns null, so no SOAP object is produced in the other
 * direction.
 */
package com.mobile.skustack.models.vendorCentral;

import com.mobile.skustack.interfaces.soap.ISoapConvertable;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.EqualsChecker;
import com.mobile.skustack.utils.IntegerUtils;

import org.ksoap2.serialization.SoapObject;

public class VendorCentralShipmentListItem implements ISoapConvertable {
	private int ShipmentId;
	private String ShipmentName;
	private String DestinationWarehouse;
	private int NumItems;
	private int TotalQtyPicked;
	private int TotalQtyRequired;

	public VendorCentralShipmentListItem(final SoapObject so) {
		// Defaults are set before parsing, so any property absent from the response, or not
		// reached because of a conversion error, stays 0 or an empty string.
		this.ShipmentId = 0;
		this.ShipmentName = "";
		this.DestinationWarehouse = "";
		this.NumItems = 0;
		this.TotalQtyPicked = 0;
		this.TotalQtyRequired = 0;
		try {
			this.convertFromSOAP(so);
		} catch (Exception e) {
			Trace.printStackTrace(this.getClass(), e,
					"Error converting from SOAP. VendorCentralShipmentListItem constructor.");
		}
	}

	public int getShipmentId() {
		return this.ShipmentId;
	}

	/**
	 * Takes the raw string from the response and stores the parsed int; what a non-numeric value
	 * becomes depends on IntegerUtils.parseInt.
	 */
	public void setShipmentId(String shipmentId) {
		this.ShipmentId = IntegerUtils.parseInt(shipmentId);
	}

	public String getShipmentName() {
		return this.ShipmentName;
	}

	public void setShipmentName(String shipmentName) {
		this.ShipmentName = shipmentName;
	}

	public String getDestinationWarehouse() {
		return this.DestinationWarehouse;
	}

	public void setDestinationWarehouse(String destinationWarehouse) {
		this.DestinationWarehouse = destinationWarehouse;
	}

	public int getNumItems() {
		return this.NumItems;
	}

	public void setNumItems(String numItems) {
		this.NumItems = IntegerUtils.parseInt(numItems);
		ConsoleLogger.infoConsole(getClass(), "numitems = " + numItems);
	}

	public int getTotalQtyPicked() {
		return this.TotalQtyPicked;
	}

	public void setTotalQtyPicked(String totalQtyPicked) {
		this.TotalQtyPicked = IntegerUtils.parseInt(totalQtyPicked);
	}

	public int getTotalQtyRequired() {
		return this.TotalQtyRequired;
	}

	public void setTotalQtyRequired(String totalQtyRequired) {
		this.TotalQtyRequired = IntegerUtils.parseInt(totalQtyRequired);
	}

	/**
	 * XML: {(anyType{ ShipmentID=...; ShipmentName=...;
	 * DestinationWarehouse=...; NumItems=...; TotalQtyPicked=...;
	 * TotalQtyRequired=...; });}
	 */
	@Override
	public void convertFromSOAP(SoapObject object) {
		// Each property is checked with hasProperty before it is read, so missing keys leave the
		// constructor defaults. A null object throws here, and the constructor catches and logs
		// it.
		if (object.hasProperty("ShipmentID")) {
			this.setShipmentId(object.getPropertyAsString("ShipmentID"));
		}
		if (object.hasProperty("ShipmentName")) {
			this.setShipmentName(object.getPropertyAsString("ShipmentName"));
		}
		if (object.hasProperty("DestinationWarehouse")) {
			this.setDestinationWarehouse(object.getPropertyAsString("DestinationWarehouse"));
		}
		if (object.hasProperty("NumItems")) {
			this.setNumItems(object.getPropertyAsString("NumItems"));
		}
		if (object.hasProperty("TotalQtyPicked")) {
			this.setTotalQtyPicked(object.getPropertyAsString("TotalQtyPicked"));
		}
		if (object.hasProperty("TotalQtyRequired")) {
			this.setTotalQtyRequired(object.getPropertyAsString("TotalQtyRequired"));
		}
	}

	@Override
	public SoapObject toSOAP() {
		return null;
	}

	@Override
	public boolean equals(Object other) {
		// The cast runs only after EqualsChecker accepts other for this class. Two rows with the
		// same ShipmentId are then equal even if their names or quantities differ.
		if(EqualsChecker.equals(other, VendorCentralShipmentListItem.class)){
			final VendorCentralShipmentListItem otherItem = (VendorCentralShipmentListItem) other;
			if(otherItem.getShipmentId() == this.ShipmentId){
				return true;
			}
		}
		return false;
	}
}
