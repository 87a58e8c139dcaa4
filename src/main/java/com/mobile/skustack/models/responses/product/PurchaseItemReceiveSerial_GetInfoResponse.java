/*
 * Turns a SOAP reply about one received serial into a Java object. The constructor passes the
 * reply to convertFromSOAP, which fills four things: the nested PurchaseItemReceiveSerial, a
 * filtered list of history rows, the logo file name and the UPC. Most getters and setters then
 * forward to that nested object, so it is the shared state behind nearly every accessor. When the
 * nested object is absent, getters fall back to 0 or an empty string, and setters log the
 * resulting exception and drop the value.
 */
package com.mobile.skustack.models.responses.product;

import com.mobile.skustack.Skustack;
import com.mobile.skustack.enums.SerialMovementType;
import com.mobile.skustack.interfaces.soap.ISoapConvertable;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.po.PurchaseItemReceiveSerial;
import com.mobile.skustack.models.po.PurchaseItemReceiveSerialHistory;
import com.mobile.skustack.utils.GetterUtils;
import com.mobile.skustack.utils.SoapUtils;

import java.util.LinkedList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

public class PurchaseItemReceiveSerial_GetInfoResponse implements ISoapConvertable{
   
	/**
	 * Stays null when the reply has no PurchaseItemReceiveSerial node or reading it fails. Every
	 * delegating getter and setter below checks for that case or catches the exception it causes.
	 */
	private PurchaseItemReceiveSerial purchaseItemReceiveSerial;
	private PurchaseItemReceiveSerialHistory purchaseItemReceiveSerialHistory;

	private final String KEY_PurchaseItemReceiveSerial = "PurchaseItemReceiveSerial";
	private final String KEY_PurchaseItemReceiveSerialHistory = "PurchaseItemReceiveSerialHistory";
	private final String KEY_LogoFileName = "LogoFileName";
	private final String KEY_UPC = "UPC";
   
	/**
	 * Both start as empty strings, so the getters return "" rather than null when the reply lacks
	 * these nodes.
	 */
	private String logofileName = "";
	private String upc = "";
	/**
	 * Rows are appended and never cleared, so calling convertFromSOAP a second time on the same
	 * instance adds the kept rows again.
	 */
	private List<PurchaseItemReceiveSerialHistory> historyItems = new LinkedList<>();
	
	public PurchaseItemReceiveSerial_GetInfoResponse(SoapObject soapObject) {
		
		// Any exception escaping convertFromSOAP is logged here and the instance is still built.
		// It holds whatever was read before the failure.
		try {
			convertFromSOAP(soapObject);
		} catch (Exception e) {
			Trace.printStackTrace(getClass(), e);
		}
	}
	
	
   
	
	@Override
	public void convertFromSOAP(SoapObject soapObject) {
				
		// Only null-pointer and index errors are caught for the nested serial. A bad node then
		// leaves purchaseItemReceiveSerial null while history, logo and UPC are still read. Other
		// exceptions go up to the constructor.
		try {
			if(soapObject.hasProperty(KEY_PurchaseItemReceiveSerial)){
				SoapObject soapPurchaseItemReceiveSerial = (SoapObject) soapObject.getProperty(KEY_PurchaseItemReceiveSerial);
				purchaseItemReceiveSerial = new PurchaseItemReceiveSerial(soapPurchaseItemReceiveSerial);
			}
		} catch (NullPointerException e) {
			Trace.printStackTrace(getClass(), Skustack.context, e);
		} catch (IndexOutOfBoundsException e) {
			Trace.printStackTrace(getClass(), Skustack.context, e);
		}
		
		// Each child that comes back as a non-null SOAP object is built into a history row and
		// then filtered. For example, three children where one has the default date and one has
		// movement type Unknown leave only one row in historyItems.
		if(SoapUtils.hasProperty(soapObject, KEY_PurchaseItemReceiveSerialHistory)) {
			SoapObject pro = SoapUtils.getPropertyAsSoapObject(soapObject, KEY_PurchaseItemReceiveSerialHistory);
			if(pro != null) {
				int count = pro.getPropertyCount();
				SoapObject soap = null;
				for(int i = 0; i < count; i ++) {
					soap = SoapUtils.getPropertyAsSoapObject(pro, i);					
					if(soap != null) {
						PurchaseItemReceiveSerialHistory row =
								new PurchaseItemReceiveSerialHistory(soap);
						// only keep dated history rows with a known movement type
						if(row.getUpdatedOn() != null &&
								row.getUpdatedOn().isDefaultDate() == false &&
								row.getMovementType() != SerialMovementType.Unknown) {
							historyItems.add(row);
						}
					}
					
				}
			}
		}
        
        // The field is overwritten only when its node exists, so an absent node keeps the
        // empty-string default.
        if(SoapUtils.hasProperty(soapObject, KEY_LogoFileName)) {
        	if(soapObject != null) {
        		logofileName = SoapUtils.getPropertyAsString(soapObject, KEY_LogoFileName);
        	}        	
        }
        
        if(SoapUtils.hasProperty(soapObject, KEY_UPC)) {
        	if(soapObject != null) {
        		upc = SoapUtils.getPropertyAsString(soapObject, KEY_UPC);
        	}        	
        }
        
	}
	
	

   
	public PurchaseItemReceiveSerial getPurchaseItemReceiveSerial() {
		return this.purchaseItemReceiveSerial;
	}

	public void setPurchaseItemReceiveSerial(PurchaseItemReceiveSerial purchaseItemReceiveSerial) {
		this.purchaseItemReceiveSerial = purchaseItemReceiveSerial;
	}
	
	
	
	/**
	 * Each delegating getter returns 0 for ints, or "" for strings, while
	 * purchaseItemReceiveSerial is null, for example when the reply had no serial node.
	 */
	public int getWarehouseID() {
		return 
				purchaseItemReceiveSerial != null ? 
				purchaseItemReceiveSerial.getWarehouseID() : 
				0;
	}
	/**
	 * Each delegating setter calls straight into purchaseItemReceiveSerial. When that is null, the
	 * NullPointerException is caught and logged and the value is lost, so a nested serial must be
	 * set first if the value has to stick.
	 */
	public void setWarehouseID(int value) {
		try {
			purchaseItemReceiveSerial.setWarehouseID(value);
		} catch (Exception e) {
			Trace.printStackTrace(getClass(), e);
		}		
	}
	
	
	public int getBinID() {
		return
				purchaseItemReceiveSerial != null ?
				purchaseItemReceiveSerial.getBinID() :
				0;
	}
	public void setBinID(int value) {
		try {
			purchaseItemReceiveSerial.setBinID(value);
		} catch (Exception e) {
			Trace.printStackTrace(getClass(), e);
		}
	}
	
	
	public int getPurchaseID() {
		return
				purchaseItemReceiveSerial != null ?
				purchaseItemReceiveSerial.getPurchaseID() :
				0;
	}
	public void setPurchaseID(int value) {
		try {
			purchaseItemReceiveSerial.setPurchaseID(value);
		} catch (Exception e) {
			Trace.printStackTrace(getClass(), e);
		}
	}
	
	
	public int getPurchaseReceiveID() {
		return
				purchaseItemReceiveSerial != null ?
				purchaseItemReceiveSerial.getPurchaseReceiveID() :
				0;
	}
	public void setPurchaseReceiveID(int value) {
		try {
			purchaseItemReceiveSerial.setPurchaseReceiveID(value);
		} catch (Exception e) {
			Trace.printStackTrace(getClass(), e);
		}
	}
	
		
	/**
	 * Unlike the other string getters, this value also passes through GetterUtils.getString, with
	 * "" as its second argument.
	 */
	public String getProductID() {
		return
				GetterUtils.getString(
						purchaseItemReceiveSerial != null ?
						purchaseItemReceiveSerial.getProductID() :
						"", ""
				);
	}
	public void setProductID(String value) {
		try {
			purchaseItemReceiveSerial.setProductID(value);
		} catch (Exception e) {
			Trace.printStackTrace(getClass(), e);
		}
	}
	
	
	/**
	 * Only a missing nested serial is mapped to ""; otherwise the nested value is returned as it
	 * is.
	 */
	public String getSerialNumber() {
		return
				purchaseItemReceiveSerial != null ?
				purchaseItemReceiveSerial.getSerialNumber() :
				"";
	}
	public void setSerialNumber(String value) {
		try {
			purchaseItemReceiveSerial.setSerialNumber(value);
		} catch (Exception e) {
			Trace.printStackTrace(getClass(), e);
		}
	}
	
	
	public String getBinName() {
		return
				purchaseItemReceiveSerial != null ?
				purchaseItemReceiveSerial.getBinName() :
				"";
	}
	public void setBinName(String value) {
		try {
			purchaseItemReceiveSerial.setBinName(value);
		} catch (Exception e) {
			Trace.printStackTrace(getClass(), e);
		}
	}
	
	
	public String getWarehouseName() {
		return
				purchaseItemReceiveSerial != null ?
				purchaseItemReceiveSerial.getWarehouseName() :
				"";
	}
	public void setWarehouseName(String value) {
		try {
			purchaseItemReceiveSerial.setWarehouseName(value);
		} catch (Exception e) {
			Trace.printStackTrace(getClass(), e);
		}
	}
	
	
	public int getOrderID() {
		return
				purchaseItemReceiveSerial != null ?
				purchaseItemReceiveSerial.getOrderID() :
				0;
	}
	public void setOrderID(int value) {
		try {
			purchaseItemReceiveSerial.setOrderID(value);
		} catch (Exception e) {
			Trace.printStackTrace(getClass(), e);
		}
	}
	
	
	public int getOrderItemID() {
		return
				purchaseItemReceiveSerial != null ?
				purchaseItemReceiveSerial.getOrderItemID() :
				0;
	}
	public void setOrderItemID(int value) {
		try {
			purchaseItemReceiveSerial.setOrderItemID(value);
		} catch (Exception e) {
			Trace.printStackTrace(getClass(), e);
		}
	}
	
	
	public int getRmaID() {
		return
				purchaseItemReceiveSerial != null ?
				purchaseItemReceiveSerial.getRmaID() :
				0;
	}
	public void setRmaID(int value) {
		try {
			purchaseItemReceiveSerial.setRmaID(value);
		} catch (Exception e) {
			Trace.printStackTrace(getClass(), e);
		}
	}
	
	
	public int getCreditMemoID() {
		return
				purchaseItemReceiveSerial != null ?
				purchaseItemReceiveSerial.getCreditMemoID() :
				0;
	}
	public void setCreditMemoID(int value) {
		try {
			purchaseItemReceiveSerial.setCreditMemoID(value);
		} catch (Exception e) {
			Trace.printStackTrace(getClass(), e);
		}
	}
	
	
	public int getWarehouseTransferRequestID() {
		return
				purchaseItemReceiveSerial != null ?
				purchaseItemReceiveSerial.getWarehouseTransferRequestID() :
				0;
	}
	public void setWarehouseTransferRequestID(int value) {
		try {
			purchaseItemReceiveSerial.setWarehouseTransferRequestID(value);
		} catch (Exception e) {
			Trace.printStackTrace(getClass(), e);
		}
	}
	
	
	public int getFBAShipmentID() {
		return
				purchaseItemReceiveSerial != null ?
				purchaseItemReceiveSerial.getFbaShipmentID() :
				0;
	}
	public void setFBAShipmentID(int value) {
		try {
			purchaseItemReceiveSerial.setFbaShipmentID(value);
		} catch (Exception e) {
			Trace.printStackTrace(getClass(), e);
		}
	}




	public PurchaseItemReceiveSerialHistory getPurchaseItemReceiveSerialHistory() {
		return purchaseItemReceiveSerialHistory;
	}




	public void setPurchaseItemReceiveSerialHistory(PurchaseItemReceiveSerialHistory purchaseItemReceiveSerialHistory) {
		this.purchaseItemReceiveSerialHistory = purchaseItemReceiveSerialHistory;
	}




	public String getLogofileName() {
		return logofileName;
	}




	public void setLogofileName(String logofileName) {
		this.logofileName = logofileName;
	}




	public String getUPC() {
		return upc;
	}




	public void setUPC(String uPC) {
		upc = uPC;
	}




	/**
	 * Returns the live list, not a copy, so changes made by the caller alter this response's
	 * history.
	 */
	public List<PurchaseItemReceiveSerialHistory> getHistoryItems() {
		return historyItems;
	}




	/**
	 * Replaces the list that a later convertFromSOAP call would append to.
	 */
	public void setHistoryItems(List<PurchaseItemReceiveSerialHistory> historyItems) {
		this.historyItems = historyItems;
	}




	/**
	 * Returns null; conversion in this class runs only from SOAP into fields.
	 */
	@Override
	public SoapObject toSOAP() {
		return null;
	}
	
}
