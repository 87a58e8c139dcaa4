/*
 * Holds a user's id and name, built directly or read from a SOAP object through its UserID and
 * UserName properties.
 */
package com.mobile.skustack.models.notes;

import com.mobile.skustack.interfaces.soap.ISoapConvertable;
import com.mobile.skustack.utils.SoapUtils;

import org.ksoap2.serialization.SoapObject;

public class Employee implements ISoapConvertable {

	private int userID;
	private String userName;
	
	public Employee() {
		this.userID = -1;
		this.userName = "";
	}
	
	public Employee(SoapObject soapObject) {
		this.userID = -1;
		this.userName = "";
		// No try/catch wraps this call, so any exception thrown while reading the SoapObject
		// reaches the caller.
		this.convertFromSOAP(soapObject);
	}
	
	
	public Employee(final int userID, final String userName) {
		this.userID = userID;
		this.userName = userName;
	}
	
	@Override
	public SoapObject toSOAP() {
		return null;
	}

	@Override
	public void convertFromSOAP(SoapObject soapObject) {
		// Passes -1 and "" as fallbacks, the same sentinels the no-argument constructor uses for
		// an unset employee.
		this.userID = SoapUtils.getPropertyAsInteger(soapObject, "UserID", -1);
		this.userName = SoapUtils.getPropertyAsString(soapObject, "UserName", "");
	}
	
	// ==================================================
	// PUBLIC INTERFACE
	// ==================================================
	public int getUserID() {
		return userID;
	}

	public void setUserID(int userID) {
		this.userID = userID;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}
}
