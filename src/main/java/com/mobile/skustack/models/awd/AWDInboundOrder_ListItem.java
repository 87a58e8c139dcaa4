/*
 * Models one AWD order row parsed from a ksoap2 SoapObject, keyed by AWDOrderID and taking its
 * status from OrderStatus. Construction from a SoapObject delegates to convertFromSOAP, which
 * fills a field only when its property exists and parses numbers through the String setters and
 * IntegerUtils.parseInt. Otherwise it keeps the defaults: 0 for the counts, -1 for poNumber, an
 * empty status and a null createdOn. equals and hashCode both depend on id alone, so two rows with
 * the same id are interchangeable as keys whatever their counts.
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

public class AWDInboundOrder_ListItem implements ISoapConvertable
{
    private int id;
    private DateObj createdOn;
    private String status = "";
    private int numUnits;
    private int numItems;
    private int numUnitsPicked;
    /**
     * -1 is kept when PONumber is absent from the SOAP item, so callers can test for it to detect
     * a missing PO number.
     */
    private int poNumber = -1;


    public AWDInboundOrder_ListItem() { }

    public AWDInboundOrder_ListItem(SoapObject item)
    {
        try
        {
            // A failure anywhere in conversion, including the NullPointerException from a null
            // item, is logged rather than thrown, leaving a partly filled object with whatever
            // fields were read before it.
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
        if(item.hasProperty("AWDOrderID"))
            setId(item.getPropertyAsString("AWDOrderID"));

        // CreatedOn is checked and read through SoapUtils instead of the item's own methods, and
        // the raw string is handed straight to DateObj.
        if(SoapUtils.hasProperty(item, "CreatedOn"))
        {
            createdOn = new DateObj(SoapUtils.getPropertyAsString(item, "CreatedOn"));
        }

        if(item.hasProperty("OrderStatus"))
            status = item.getPropertyAsString("OrderStatus");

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
        // Only the other object's id is compared, and only once EqualsChecker.equals has returned
        // true; the && keeps the cast from running otherwise.
        return EqualsChecker.equals(obj, AWDInboundOrder_ListItem.class) &&
                ((AWDInboundOrder_ListItem)obj).id == id;
    }



    @Override
    public int hashCode()
    {
        return new Hashcode.HashcodeBuilder().add(id).build().hashCode();
    }


    /**
     * Accumulates picked units in memory without checking against numUnits: with numUnitsPicked 4
     * and qty 3 the count becomes 7, even if numUnits is 5.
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
