/*
 * Holds the totals for one packing group of a shipment package, read from a SOAP response by
 * convertFromSOAP. The SoapObject constructor calls it and logs any exception instead of throwing.
 * When a property is missing, IDs fall back to -1, totals to 0 and packingGroupID to an empty
 * string. isFullyBoxed compares the three totals to tell whether boxed, picked and to-ship counts
 * agree.
 */
package com.mobile.skustack.models.fba;

import com.mobile.skustack.interfaces.soap.ISoapConvertable;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.utils.SoapUtils;

import org.ksoap2.serialization.SoapObject;

public class ShipmentPackagePackingOptionGroup implements ISoapConvertable
{
    public ShipmentPackagePackingOptionGroup()
    {

    }

    public ShipmentPackagePackingOptionGroup(SoapObject obj)
    {
        try
        {
            this.convertFromSOAP(obj);
        }catch (Exception e){
            Trace.printStackTrace(getClass(), e);
        }
    }



    public static final String KEY_ID = "ID";
    public static final String KEY_ShipmentID = "ShipmentID";
    public static final String KEY_ShipmentPackageID = "ShipmentPackageID";
    public static final String KEY_PackingGroupID = "PackingGroupID";
    public static final String KEY_TotalBoxesQty = "TotalBoxesQty";
    public static final String KEY_TotalQtyPicked = "TotalQtyPicked";
    public static final String KEY_TotalQtyToShip = "TotalQtyToShip";


    /**
     * These fields are public as well as having getters and setters, so code can change them
     * directly without going through the setters.
     */
    public int ID;
    public int shipmentID;
    public int shipmentPackageID;
    public String packingGroupID;
    public int totalBoxesQty;
    public int totalQtyPicked;
    public int totalQtyToShip;


    @Override
    public void convertFromSOAP(SoapObject obj) {

        // Each value goes through its setter in the order of the keys above. An exception partway
        // leaves the later fields at 0, or null for packingGroupID.
        this.setID(SoapUtils.getPropertyAsInteger(obj, KEY_ID, -1));
        this.setShipmentID(SoapUtils.getPropertyAsInteger(obj, KEY_ShipmentID, -1));
        this.setShipmentPackageID(SoapUtils.getPropertyAsInteger(obj, KEY_ShipmentPackageID, -1));
        this.setPackingGroupID(SoapUtils.getPropertyAsString(obj, KEY_PackingGroupID, ""));
        this.setTotalBoxesQty(SoapUtils.getPropertyAsInteger(obj, KEY_TotalBoxesQty, 0));
        this.setTotalQtyPicked(SoapUtils.getPropertyAsInteger(obj, KEY_TotalQtyPicked, 0));
        this.setTotalQtyToShip(SoapUtils.getPropertyAsInteger(obj, KEY_TotalQtyToShip, 0));
    }

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }



    public int getShipmentID() {
        return shipmentID;
    }

    public void setShipmentID(int shipmentID) {
        this.shipmentID = shipmentID;
    }

    public int getShipmentPackageID() {
        return shipmentPackageID;
    }

    public void setShipmentPackageID(int shipmentPackageID) {
        this.shipmentPackageID = shipmentPackageID;
    }

    public String getPackingGroupID() {
        return packingGroupID;
    }

    public void setPackingGroupID(String packingGroupID) {
        this.packingGroupID = packingGroupID;
    }

    public int getTotalBoxesQty() {
        return totalBoxesQty;
    }

    public void setTotalBoxesQty(int totalBoxesQty) {
        this.totalBoxesQty = totalBoxesQty;
    }

    public int getTotalQtyPicked() {
        return totalQtyPicked;
    }

    public void setTotalQtyPicked(int totalQtyPicked) {
        this.totalQtyPicked = totalQtyPicked;
    }

    public int getTotalQtyToShip() {
        return totalQtyToShip;
    }

    public void setTotalQtyToShip(int totalQtyToShip) {
        this.totalQtyToShip = totalQtyToShip;
    }

    /**
     * True only when the boxed, picked and to-ship totals are all equal. Example: 12 boxed, 12
     * picked and 12 to ship is true, while 10 boxed of 12 picked is false. 0, 0, 0 is also true,
     * as for an empty group or one whose totals were missing from the response.
     */
    public boolean isFullyBoxed()
    {
        return this.totalBoxesQty == this.totalQtyPicked
                && this.totalBoxesQty == this.totalQtyToShip;
    }

    @Override
    public SoapObject toSOAP() {
        return null;
    }
}
