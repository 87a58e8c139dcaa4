/*
 * Holds a vendor's numeric ID and display name, filled either through the two-argument constructor
 * or from a SOAP response via convertFromSOAP, which the SoapObject constructor calls. Reading is
 * the only SOAP direction handled here; both fields keep their defaults until something sets them.
 */
package com.mobile.skustack.models.po;

import com.mobile.skustack.interfaces.soap.ISoapConvertable;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.IntegerUtils;

import org.ksoap2.serialization.SoapObject;

public class POVendor implements ISoapConvertable {

	/**
	 * -1 marks an ID not yet read, and it stays -1 when the response carries no "ID" property.
	 */
	private int				id		= -1;
	private String			displayName		= "";

	public POVendor() {
	}

	public POVendor(SoapObject so) {
		convertFromSOAP(so);
	}

	public POVendor(final int id, final String displayName) {
		this.id = id;
		this.displayName = displayName;
	}

	@Override
	public String toString() {
		return "POVendor:" + "\n[" + " ID: " + id + " , " + "DisplayName: " + displayName + " ] ";
	}

	@Override
	public SoapObject toSOAP() {
		return null;
	}

	@Override
	public void convertFromSOAP(SoapObject so) {

		if (so != null) {

			// Each property is read only if present, so a partial response leaves the other field
			// at whatever value it already had.
			if (so.hasProperty("ID")) {
				final String s = so.getPropertyAsString("ID");
				final int parsedId = IntegerUtils.parseInt(s);
				setId(parsedId);
			}
			if (so.hasProperty("DisplayName")) {
				final String name = so.getPropertyAsString("DisplayName");
				setDisplayName(name);
			}

		} else {
			// A null object changes no field; the failure is only logged.
			ConsoleLogger.errorConsole(getClass(), "Soap Object Is NULL!");
		}
	}

	// @formatter:off

	////////////////////////////////////////////////////////////////////////////////
	// Getters & Setters
	// @formatter:on

	public void setId(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public String getDisplayName() {
		return displayName;
	}

}
