/*
 * Holds a warehouse lot record that is read from and written back to SOAP. convertFromSOAP fills
 * the fields, falling back to defaults for missing keys, and toSOAP builds a request object
 * carrying the warehouse, purchase, lot number and expiry date. equals and hashCode both rely on
 * the id alone, so two lots with the same id compare equal whatever their other fields hold.
 */
package com.mobile.skustack.models.po;

import com.mobile.skustack.date.DateTime;
import com.mobile.skustack.interfaces.soap.ISoapConvertable;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.utils.Hashcode;
import com.mobile.skustack.utils.SoapUtils;

import org.ksoap2.serialization.SoapObject;

public class WarehouseLot implements ISoapConvertable {
	
	public static final String	KEY_ID = "ID",
								KEY_WarehouseID = "WarehouseID",
		  					  	KEY_PurchaseID = "PurchaseID",
		  					  	KEY_TotalUnitsReceived = "TotalUnitsReceived",
		  					  	KEY_TotalItemsReceived = "TotalItemsReceived",
		  					  	KEY_LotNumber = "LotNumber",
		  					  	KEY_ExpiryDate = "ExpiryDate";
	
	/**
	 * id starts at -1 for lots built with the no-argument constructor, while purchaseID starts at
	 * zero.
	 */
	private long 		id = -1, purchaseID;
	private String 		lotNumber;
    private int 		warehouseID, totalUnitsReceived, totalItemsReceived;
	private DateTime 	expiryDate;
	
	public WarehouseLot() {
		super();
	}
	
	public WarehouseLot(SoapObject soap){
		super();
		// Parsing failures are logged, not thrown, leaving any fields not yet read at their
		// defaults.
		try{
			this.convertFromSOAP(soap);
		}catch(Exception ex){ Trace.printStackTrace(getClass(), ex); }
	}
	
	@Override
	public void convertFromSOAP(SoapObject soap) {
		// Missing ids fall back to -1 and missing totals to zero.
		this.id = SoapUtils.getPropertyAsLong(soap, KEY_ID, -1l);
		this.warehouseID = SoapUtils.getPropertyAsInteger(soap, KEY_WarehouseID, -1);
		this.purchaseID = SoapUtils.getPropertyAsLong(soap, KEY_PurchaseID, -1l);
		this.totalUnitsReceived = SoapUtils.getPropertyAsInteger(soap, KEY_TotalUnitsReceived, 0);
		this.totalItemsReceived = SoapUtils.getPropertyAsInteger(soap, KEY_TotalItemsReceived, 0);
		// The lot number keeps its previous value when the key is absent.
		if (SoapUtils.hasProperty(soap, KEY_LotNumber)){
			this.lotNumber = SoapUtils.getPropertyAsString(soap, KEY_LotNumber);
		}
		// Stays null when the key is absent; both toSOAP and toString check for null before
		// formatting.
		this.expiryDate = SoapUtils.getPropertyAsDateTime(soap, KEY_ExpiryDate, null);
	}

	@Override
	public SoapObject toSOAP() {
		
		SoapObject soap = new SoapObject(
				"http://api.warehouse.example/", 
				"WarehouseLot");
		
		// Only warehouse, purchase, lot number and expiry go into the request; the id and the
		// received totals are not written.
		soap.addProperty(KEY_WarehouseID, this.warehouseID);
		soap.addProperty(KEY_PurchaseID, this.purchaseID);
		soap.addProperty(KEY_LotNumber, this.lotNumber);
		// Sends null if no expiry date is set, as toString allows for null.
		soap.addProperty(KEY_ExpiryDate, this.expiryDate != null ? this.expiryDate.toStringForVB_NET() : null);
		
		return soap;
	}
	
	@Override
    public String toString(){
    	// Formats the expiry with the same string form used in toSOAP and prints null when no date
    	// is set.
    	return 
    			"WarehouseLot:" + 
    			"\nwarehouseID = " + this.warehouseID + 
    			"\npurchaseID = " + this.purchaseID + 
    			"\nlotNumber = " + this.lotNumber +
    			"\nexpiryDate = " + (this.expiryDate != null ? this.expiryDate.toStringForVB_NET() : null);
    }
	
	@Override
    public boolean equals(Object o){
    	if (o == null) 					{ return false; }
    	if (!(o instanceof WarehouseLot)){ return false; }
    	WarehouseLot lot = (WarehouseLot)o;
    	// Identity is the id alone, so two lots both left at the default -1 compare equal.
    	return (lot.id == this.id);
    }
    
    @Override
    public int hashCode(){
    	// Hashes only the id, matching equals so that equal lots produce equal hash codes.
    	return new Hashcode.HashcodeBuilder()
    	.add(this.id)
    	.build()
    	.hashCode();
    }

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public int getWarehouseID() {
		return warehouseID;
	}

	public void setWarehouseID(int warehouseID) {
		this.warehouseID = warehouseID;
	}

	public long getPurchaseID() {
		return purchaseID;
	}

	public void setPurchaseID(long purchaseID) {
		this.purchaseID = purchaseID;
	}

	public int getTotalUnitsReceived() {
		return totalUnitsReceived;
	}

	public void setTotalUnitsReceived(int totalUnitsReceived) {
		this.totalUnitsReceived = totalUnitsReceived;
	}

	public int getTotalItemsReceived() {
		return totalItemsReceived;
	}

	public void setTotalItemsReceived(int totalItemsReceived) {
		this.totalItemsReceived = totalItemsReceived;
	}

	public String getLotNumber() {
		return lotNumber;
	}

	public void setLotNumber(String lotNumber) {
		this.lotNumber = lotNumber;
	}

	public DateTime getExpiryDate() {
		return expiryDate;
	}

	public void setExpiryDate(DateTime expiryDate) {
		this.expiryDate = expiryDate;
	}
    
}
