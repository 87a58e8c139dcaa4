/*
 * Holds one inbound order row read from a ksoap2 SoapObject. The SoapObject constructor hands the
 * item to convertFromSOAP, which copies each property only when it is present and turns numeric
 * text into ints through the String setter overloads and IntegerUtils.parseInt. Absent properties
 * leave the defaults: status "", poNumber -1, counts 0 and createdOn null. Identity rests on id
 * alone, because equals and hashCode ignore every other field, so rows with the same id collide in
 * sets and maps even when their counts differ.
 */
package com.mobile.skustack.models.awd;

import com.mobile.skustack.date.DateObj;
import com.mobile.skustack.interfaces.soap.ISoapConvertable;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.utils.EqualsChecker;
import com.mobile.skustack.utils.Hashcode;
import com.mobile.skustack.utils.IntegerUtils;
import com.mobile.skustack.utils.SoapUtils;

import org.ksoap2.serialization.SoapObject;

public class AWDInboundOrder_List implements ISoapConvertable
{
    private int id;
    private DateObj createdOn;
    private String status = "";
    private int numUnits;
    private int numItems;
    private int numUnitsPicked;
    /**
     * Stays -1 when the SOAP item carries no PONumber property.
     */
    private int poNumber = -1;


    public AWDInboundOrder_List() { }

    public AWDInboundOrder_List(SoapObject item)
    {
        try
        {
            // Any exception from conversion is caught and logged, including the
            // NullPointerException a null item raises at its first hasProperty call, so
            // construction never fails and fields set before the failure keep their values.
            convertFromSOAP(item);
        }
        catch(Exception ex)
        {
            Trace.printStackTrace(getClass(), ex, "Error converting from SOAP. FBAInboundShipmentListItem constructor.");
        }
    }


    @Override
    public void convertFromSOAP(SoapObject item)
    {
        // The id comes from the FBAShipmentID property; each key below is matched as spelled, so
        // CreatedON must keep its casing.
        if(item.hasProperty("FBAShipmentID"))
            setId(item.getPropertyAsString("FBAShipmentID"));

        if(SoapUtils.hasProperty(item, "CreatedON"))
        {
            createdOn = new DateObj(SoapUtils.getPropertyAsString(item, "CreatedON"));
        }

        if(item.hasProperty("Status"))
            status = item.getPropertyAsString("Status");

        if(item.hasProperty("NumItems"))
            setNumItems(item.getPropertyAsString("NumItems"));

        if(item.hasProperty("NumUnits"))
            setNumUnits(item.getPropertyAsString("NumUnits"));

        if(item.hasProperty("NumUnitsPicked"))
            setNumUnitsPicked(item.getPropertyAsString("NumUnitsPicked"));

        if(item.hasProperty("PONumber"))
            setPoNumber(item.getPropertyAsString("PONumber"));
    }


    @Override
    public boolean equals(Object obj)
    {
        // The && short-circuits, so the cast runs only after EqualsChecker.equals returns true.
        return EqualsChecker.equals(obj, AWDInboundOrder_List.class) &&
                ((AWDInboundOrder_List)obj).id == id;
    }



    @Override
    public int hashCode()
    {
        // Built from id only, matching equals.
        return new Hashcode.HashcodeBuilder().add(id).build().hashCode();
    }


    /**
     * Adds qty with no bounds check: 3 picked plus 2 gives 5, a negative qty lowers the count, and
     * int overflow wraps.
     */
    public void increaseQtyPicked(int qty){
        this.numUnitsPicked += qty;
    }



    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
    public void setId(String id) {
        this.id = com.mobile.skustack.utils.IntegerUtils.parseInt(id);
    }



    public DateObj getCreatedOn() {
        return createdOn;
    }

    public void setCreatedOn(DateObj createdOn) {
        this.createdOn = createdOn;
    }
    public void setCreatedOn(String createdOn) {
        this.createdOn = new DateObj(createdOn);
    }


    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }



    public int getNumItems() {
        return numItems;
    }

    public void setNumItems(int numItems) {
        this.numItems = numItems;
    }
    public void setNumItems(String numItems) {
        this.numItems = IntegerUtils.parseInt(numItems);
    }



    public int getNumUnits() {
        return numUnits;
    }

    public void setNumUnits(int numUnits) {
        this.numUnits = numUnits;
    }
    public void setNumUnits(String numUnits) {
        this.numUnits = IntegerUtils.parseInt(numUnits);
    }



    public int getNumUnitsPicked() {
        return numUnitsPicked;
    }

    public void setNumUnitsPicked(int numUnitsPicked) {
        this.numUnitsPicked = numUnitsPicked;
    }
    public void setNumUnitsPicked(String numUnitsPicked) {
        this.numUnitsPicked = IntegerUtils.parseInt(numUnitsPicked);
    }




    public int getPoNumber() {
        return poNumber;
    }

    public void setPoNumber(int poNumber) {
        this.poNumber = poNumber;
    }
    public void setPoNumber(String poNumber) {
        this.poNumber = IntegerUtils.parseInt(poNumber);
    }




    @Override
    public SoapObject toSOAP()
    {
        return null;
    }
}
