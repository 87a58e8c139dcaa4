/*
 * One lot and expiry line of a put-away list product, holding its lot number, expiry date, the
 * quantity to put away and the quantity already put away, tied to the parent row by its ID. The
 * SOAP constructor runs convertFromSOAP inside a try block and only prints any exception through
 * Trace. A failing node therefore still yields an object: fields set before the failure keep their
 * values, and the rest keep their declared defaults. toSOAP returns null.
 */
package com.mobile.skustack.models.putawaylist;

import com.mobile.skustack.date.DateTime;
import com.mobile.skustack.interfaces.soap.ISoapConvertable;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.utils.SoapUtils;

import org.ksoap2.serialization.SoapObject;

public class PutAwayListProductLotExpiryData implements ISoapConvertable
{

    // =================================================================================================================
    // KEYS
    // =================================================================================================================

    public static final String KEY_PutAwayListProductID = "PutAwayListProductID";
    public static final String KEY_LotNumber = "LotNumber";
    public static final String KEY_ExpiryDate = "ExpiryDate";
    public static final String KEY_QtyToPutAway = "QtyToPutAway";
    /**
     * This key maps to the "QtyAlreadyPutAway" property, whose value lands in qtyAlreadyPutAway
     * through setQtyPutAway.
     */
    public static final String KEY_QtyPutAway = "QtyAlreadyPutAway";

    // =================================================================================================================
    // MEMBERS
    // =================================================================================================================

    
    protected int putAwayListProductID = 0;
    protected String lotNumber = "";
    protected DateTime expiryDate = null;
    protected int qtyToPutAway = 0;
    protected int qtyAlreadyPutAway = 0;

    // =================================================================================================================
    // CONSTRUCTORS
    // =================================================================================================================

    public PutAwayListProductLotExpiryData(){}
    
    public PutAwayListProductLotExpiryData(SoapObject object){
        try
        {
            // Exceptions are caught and printed, not rethrown, so callers always get an instance
            // back.
            convertFromSOAP(object);
        }
        catch (Exception ex)
        {
            Trace.printStackTrace(getClass(), ex);
        }
    }

    // =================================================================================================================
    // =================================================================================================================

    @Override
    public void convertFromSOAP(SoapObject object)
    {
        // Fields are read in this order, so if one read throws, every later field keeps its
        // default.
        this.setPutAwayListProductID( SoapUtils.getPropertyAsInteger( object, KEY_PutAwayListProductID ) );
        this.setLotNumber( SoapUtils.getPropertyAsString( object, KEY_LotNumber ) );
        this.setExpiryDate( SoapUtils.getPropertyAsDateTime( object, KEY_ExpiryDate ) );
        this.setQtyToPutAway( SoapUtils.getPropertyAsInteger( object, KEY_QtyToPutAway ) );
        // setQtyPutAway writes qtyAlreadyPutAway, pairing this read with getQtyAlreadyPutAway.
        this.setQtyPutAway( SoapUtils.getPropertyAsInteger( object, KEY_QtyPutAway ) );
    }
    //################################################################################################################

    @Override
    public SoapObject toSOAP()
    {
        // Returns null; the data is only read from SOAP.
        return null;
    }
    //################################################################################################################


    public int getPutAwayListProductID() {
        return putAwayListProductID;
    }
    //################################################################################################################


    public void setPutAwayListProductID(int putAwayListProductID) {
        this.putAwayListProductID = putAwayListProductID;
    }
    //################################################################################################################


    public String getLotNumber() {
        return lotNumber;
    }
    //################################################################################################################


    public void setLotNumber(String lotNumber) {
        this.lotNumber = lotNumber;
    }
    //################################################################################################################


    public DateTime getExpiryDate() {
        return expiryDate;
    }
    //################################################################################################################


    public void setExpiryDate(DateTime expiryDate) {
        this.expiryDate = expiryDate;
    }
    //################################################################################################################


    public int getQtyToPutAway() {
        // The quantity of this lot still to be put away.
        return qtyToPutAway;
    }
    //################################################################################################################


    public void setQtyToPutAway(int qtyToPutAway) {
        this.qtyToPutAway = qtyToPutAway;
    }
    //################################################################################################################


    public int getQtyAlreadyPutAway() {
        // The quantity of this lot put away so far, as read from "QtyAlreadyPutAway".
        return qtyAlreadyPutAway;
    }
    //################################################################################################################


    public void setQtyPutAway(int qtyPutAway) {
        // Writes qtyAlreadyPutAway despite the setter's name; there is no setQtyAlreadyPutAway.
        this.qtyAlreadyPutAway = qtyPutAway;
    }
    //################################################################################################################



    
}
