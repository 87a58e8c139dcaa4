/*
 * Turns one SOAP item of a cycle-count bin audit into a Product subclass that carries system,
 * scanned and delta quantities, audit stamps, serial numbers and lot-expiry records. The SOAP
 * constructor hands off to convertFromSOAP. That method sets the scalar fields first. It then
 * builds the serial list and the lot list in two separate try blocks, so a null or index error in
 * the serials does not stop lot parsing. Product-level settings such as SKU, serial-scan and
 * expiry flags go through setters inherited from Product.
 */
package com.mobile.skustack.models.cyclecount;

import com.mobile.skustack.Skustack;
import com.mobile.skustack.date.DateTime;
import com.mobile.skustack.interfaces.soap.ISoapConvertable;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.bin.ProductWarehouseBinLotExpiry;
import com.mobile.skustack.models.products.Product;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.SoapUtils;
import com.mobile.skustack.utils.ToStringBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;

public class CycleCountBinAuditItem extends Product implements ISoapConvertable
{
	/**
	 * KEY_RequireSerialScan feeds an inherited Product setter rather than a field declared here.
	 */
	public final static String KEY_CreatedBy = "CreatedBy";
	public final static String KEY_CreatedOn = "CreatedOn";
	public final static String KEY_CycleCountBinAuditID = "CycleCountBinAuditID";
	public final static String KEY_Delta = "Delta";
	public final static String KEY_ID = "ID";
	public final static String KEY_RequireSerialScan = "RequireSerialScan";
	public final static String KEY_ScannedQty = "ScannedQty";
	public final static String KEY_Serials = "Serials";
	public final static String KEY_SystemQty = "SystemQty";
	public final static String KEY_UpdatedBy = "UpdatedBy";
	public final static String KEY_UpdatedOn = "UpdatedOn";

	/**
	 * A fresh instance starts at 0, but convertFromSOAP writes -1 for a missing ID or
	 * CycleCountBinAuditID, so after parsing a missing key shows as -1.
	 */
	private long id = 0;
	private long cycleCountBinAuditID = 0;
	private int systemQty = 0;
	private int scannedQty = 0;
	/**
	 * Delta is stored as the server sent it and is never computed here: setSystemQty and
	 * setScannedQty leave it alone, so system 10 and scanned 7 keep whatever Delta was read until
	 * setDelta is called.
	 */
	private int delta = 0;
	private int createdBy = 0;
	private DateTime createdOn;
	private int updatedBy = 0;
	private DateTime updatedOn;
	/**
	 * Stays null until convertFromSOAP finds a Serials property or setSerials is called, so
	 * callers of getSerials must handle null.
	 */
	private ArrayList<String> serials;
    
    
    public CycleCountBinAuditItem()
    {
        
    }

    /**
     * Any Exception from convertFromSOAP is caught and logged, so parsing errors do not leave the
     * constructor; fields set before the failure keep their parsed values and the rest keep their
     * initial ones.
     */
    public CycleCountBinAuditItem(SoapObject soapObject)
    {
        try 
        {
            convertFromSOAP(soapObject);
        } 
        catch (Exception e) 
        {
            Trace.printStackTrace(getClass(), e);
        }        
    }
	
	
	/**
	 * Defaults for missing keys are -1 for ID, CycleCountBinAuditID, CreatedBy, UpdatedBy and
	 * SerialNumberLength, 0 for the three quantities, a NullDateTime for both dates, false for
	 * RequireSerialScan and IsExpirable, and true for UseDefaultSerialNumberLength.
	 */
	@Override
	public void convertFromSOAP(SoapObject soapObject) 
	{   
	    /*
	     * Set base product properties
	     */
        setId(SoapUtils.getPropertyAsLong(soapObject, KEY_ID, -1));
        setCycleCountBinAuditID(SoapUtils.getPropertyAsLong(soapObject, KEY_CycleCountBinAuditID, -1));
        // The server's ProductID value becomes the inherited SKU; it has no KEY_ constant.
        setSku(SoapUtils.getPropertyAsString(soapObject, "ProductID", ""));
	    setSystemQty(SoapUtils.getPropertyAsInteger(soapObject, KEY_SystemQty, 0));
	    setScannedQty(SoapUtils.getPropertyAsInteger(soapObject, KEY_ScannedQty, 0));
	    setDelta(SoapUtils.getPropertyAsInteger(soapObject, KEY_Delta, 0));
	    setCreatedBy(SoapUtils.getPropertyAsInteger(soapObject, KEY_CreatedBy, -1));
	    setCreatedOn(SoapUtils.getPropertyAsDateTime(soapObject, KEY_CreatedOn, new DateTime.NullDateTime()));
	    setUpdatedBy(SoapUtils.getPropertyAsInteger(soapObject, KEY_UpdatedBy, -1));
	    setUpdatedOn(SoapUtils.getPropertyAsDateTime(soapObject, KEY_UpdatedOn, new DateTime.NullDateTime()));	    
	    setRequireSerialScan(SoapUtils.getPropertyAsBoolean(soapObject, KEY_RequireSerialScan, false));
        setSerialNumberLength(SoapUtils.getPropertyAsInteger(soapObject, "SerialNumberLength", -1));
        setUseDefaultSerialNumberLength(SoapUtils.getPropertyAsBoolean(soapObject, "UseDefaultSerialNumberLength", true));
        setIsExpirable(SoapUtils.getPropertyAsBoolean(soapObject, "IsExpirable", false));
        
        /*
         * Parse serial numbers
         */
        if(soapObject != null)
        {
            try 
            {
                // Serials is replaced only when the property exists; when it is present but
                // resolves to no SoapObject, an empty list is stored instead of null.
                if(SoapUtils.hasProperty(soapObject, KEY_Serials))
                {
                    SoapObject serialsSoapObject = SoapUtils.getPropertyAsSoapObject(soapObject, KEY_Serials);
                    ArrayList<String> serialsList = new ArrayList<String>();
                    if(serialsSoapObject != null)
                    {
                        // Each child is read by index as a string, in the order the server sent
                        // them; three children give a three-element list.
                        int serialCount = serialsSoapObject.getPropertyCount();
                        ConsoleLogger.infoConsole(getClass(), "serialCount = " + serialCount);
                        if(serialCount != 0)
                        {
                            for(int i = 0; i < serialCount; i++)
                            {
                                String serialNumber = serialsSoapObject.getPropertyAsString(i);
                                serialsList.add(serialNumber);
                            }
                        }        
                    }
                    // The list is stored only after the loop ends, so an exception mid-loop leaves
                    // the previous serials in place.
                    setSerials(serialsList);
                }
            } 
            catch (NullPointerException e) 
            {
                // Only NullPointerException and IndexOutOfBoundsException are handled here. They
                // are logged with the app context and parsing goes on to the lots; any other
                // exception reaches the caller.
                Trace.printStackTrace(getClass(), Skustack.context, e);
            } 
            catch (IndexOutOfBoundsException e) 
            {
                Trace.printStackTrace(getClass(), Skustack.context, e);
            }   
        }
        
        /*
         * Parse Lot Expiration info
         */
        try
        {
            // Lots have their own try, so a null or index error in the serial section does not
            // block them; the inherited lot list is replaced only when LotExpirys exists.
            if(soapObject != null && SoapUtils.hasProperty(soapObject, "LotExpirys"))
            {
                SoapObject lotSoapObjectsArray = SoapUtils.getPropertyAsSoapObject(soapObject, "LotExpirys");
                ArrayList<ProductWarehouseBinLotExpiry> lotList = new ArrayList<ProductWarehouseBinLotExpiry>();
                if(lotSoapObjectsArray != null)
                {                                   
                    int lotSoapPropertyCount = lotSoapObjectsArray.getPropertyCount();
                    ConsoleLogger.infoConsole(getClass(), "lotSoapPropertyCount = " + lotSoapPropertyCount);
                    if(lotSoapPropertyCount != 0)
                        for(int i = 0; i < lotSoapPropertyCount; i++)
                        {
                            // Each child must itself be a SoapObject; anything else throws
                            // ClassCastException, which these catches do not handle, so it goes up
                            // to the caller.
                            SoapObject lotExpiryInfoSoapObject = (SoapObject) lotSoapObjectsArray.getProperty(i);
                            lotList.add(new ProductWarehouseBinLotExpiry(lotExpiryInfoSoapObject));
                        }
                }
                ConsoleLogger.infoConsole(getClass(), "lotList: " + lotList.size());
                // As with serials, the list is set only after every lot is built; an empty
                // LotExpirys gives an empty list.
                setLotExpirys(lotList);
            }
        }
        catch (NullPointerException e) 
        {
            Trace.printStackTrace(getClass(), Skustack.context, e);
        } 
        catch (IndexOutOfBoundsException e) 
        {
            Trace.printStackTrace(getClass(), Skustack.context, e);
        } 	    
	}
	
	
	@Override
	public SoapObject toSOAP() 
	{
		return null;
	}
    
    @Override
    public String toString()
    {
        // Only SKU and the three quantities are printed; the map is a HashMap, which keeps no
        // insertion order.
        ToStringBuilder toStringBuilder = new ToStringBuilder();
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("SKU", getSku());
        map.put("SystemQty", getSystemQty());
        map.put("ScannedQty", getScannedQty());
        map.put("Delta", getDelta());
        return toStringBuilder.toString(getClass(), map);
    }

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public long getCycleCountBinAuditID() {
		return cycleCountBinAuditID;
	}

	public void setCycleCountBinAuditID(long cycleCountBinAuditID) {
		this.cycleCountBinAuditID = cycleCountBinAuditID;
	}

	public int getSystemQty() {
		return systemQty;
	}

	public void setSystemQty(int systemQty) {
		this.systemQty = systemQty;
	}

	public int getDelta() {
		return delta;
	}

	public void setDelta(int delta) {
		this.delta = delta;
	}

	public int getScannedQty() {
		return scannedQty;
	}

	public void setScannedQty(int scannedQty) {
		this.scannedQty = scannedQty;
	}

	public int getCreatedBy() {
		return createdBy;
	}
	public void setCreatedBy(int createdBy) {
		this.createdBy = createdBy;
	}
	public DateTime getCreatedOn() {
		return createdOn;
	}
	public void setCreatedOn(DateTime createdOn) {
		this.createdOn = createdOn;
	}
	public int getUpdatedBy() {
		return updatedBy;
	}
	public void setUpdatedBy(int updatedBy) {
		this.updatedBy = updatedBy;
	}
	public DateTime getUpdatedOn() {
		return updatedOn;
	}
	public void setUpdatedOn(DateTime updatedOn) {
		this.updatedOn = updatedOn;
	}

	/**
	 * Returns the stored list itself, not a copy, or null if none was parsed or set.
	 */
	public ArrayList<String> getSerials() {
		return serials;
	}

	public void setSerials(ArrayList<String> serials) {
		this.serials = serials;
	}
}
