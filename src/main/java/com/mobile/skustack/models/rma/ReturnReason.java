/*
 * Models a return reason record that moves over SOAP. The SoapObject constructor fills the four
 * fields through convertFromSOAP, and toSOAP builds a SoapObject with the same four property keys,
 * so a reason read in can be sent back out under matching keys. The other constructors set the
 * fields directly, with isHidden defaulting to false.
 */
package com.mobile.skustack.models.rma;

import com.mobile.skustack.interfaces.soap.ISoapConvertable;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.utils.SoapUtils;

import org.ksoap2.serialization.SoapObject;

public class ReturnReason implements ISoapConvertable{
	
	private int id = 0;
	public static final String KEY_ID = "ID";
	
	private int clientId = 0;
	public static final String KEY_ClientID = "ClientID";
	
	private String reason = "";
	public static final String KEY_Reason = "Reason";
	
	private boolean isHidden = false;
	public static final String KEY_IsHidden = "IsHidden";
	
	
	/**
	 * Any exception from parsing is logged and swallowed. A bad SoapObject therefore leaves the
	 * unset fields at their initial 0, empty string and false instead of failing construction.
	 */
	public ReturnReason(SoapObject soapObject){
		try{
			convertFromSOAP(soapObject);
		}catch(Exception e){
			Trace.printStackTrace(getClass(), e);
		}
	}
	
	
	
	public ReturnReason(int id, int clientId, String reason){
		this(id, clientId, reason, false);
	}
	
	public ReturnReason(int id, int clientId, String reason, boolean isHidden){
		setId(id);
		setClientId(clientId);
		setReason(reason);
		setHidden(isHidden);
	}
	
	
	/**
	 * Each property read passes its own fallback, which matches the field initializer, so an
	 * absent property yields 0, "" or false.
	 */
	@Override
	public void convertFromSOAP(SoapObject obj) {
		setId(SoapUtils.getPropertyAsInteger(obj, KEY_ID, 0));
		setClientId(SoapUtils.getPropertyAsInteger(obj, KEY_ClientID, 0));
		setReason(SoapUtils.getPropertyAsString(obj, KEY_Reason, ""));
		setHidden(SoapUtils.getPropertyAsBoolean(obj, KEY_IsHidden, false));
	}
	
	
	
	@Override
	public SoapObject toSOAP(){
		SoapObject soapObject = new SoapObject("http://api.sellercloud.com/", "ReturnReason");
		soapObject.addProperty(KEY_ID, getId());
		soapObject.addProperty(KEY_ClientID, getClientId());
		soapObject.addProperty(KEY_Reason, getReason());
		soapObject.addProperty(KEY_IsHidden, isHidden());
		return soapObject;
	}
	
	
	
	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getClientId() {
		return clientId;
	}

	public void setClientId(int clientId) {
		this.clientId = clientId;
	}

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	public boolean isHidden() {
		return isHidden;
	}

	public void setHidden(boolean isHidden) {
		this.isHidden = isHidden;
	}




	
	
}
