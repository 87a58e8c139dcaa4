/*
 * Builds the filter request that asks for a page of warehouse inventory transfer requests, and
 * reads such a filter back from a SOAP object. Callers set fields through the setters and
 * addSkuFilter, then call toSOAP. toSOAP always sends TransferID and PageNumber. It sends every
 * other filter only when that filter holds a value: a non-empty SKU list, a non-null status, a
 * positive warehouse ID or a non-null date bound. convertFromSOAP reads the same property names
 * into the same fields, so both directions share one naming scheme.
 */
package com.mobile.skustack.models.warehouse;

import com.mobile.skustack.date.DateObj;
import com.mobile.skustack.interfaces.soap.ISoapConvertable;
import com.mobile.skustack.utils.SoapUtils;
import com.mobile.skustack.utils.StringUtils;

import java.util.ArrayList;

import org.ksoap2.serialization.SoapObject;

public class WarehouseInventoryTransferRequestList implements ISoapConvertable {
    /**
     * Starts empty, so toSOAP leaves out SKUList until a SKU is added. setSkus stores the caller's
     * list object itself, so later changes to that list show up in the next request.
     */
    private ArrayList<String> skus = new ArrayList<String>();

    /**
     * Unlike the other filters, toSOAP sends this value even when it is the default -1.
     */
    private int id = -1;
    private WarehouseInventoryTransferRequest.InventoryTransferRequestStatusType status;
    /**
     * Both warehouse IDs default to -1. The > 0 checks in toSOAP treat -1 as "no filter", and they
     * skip 0 too.
     */
    private int originalWarehouseID = -1;
    private int destinationWarehouseID = -1;
    /**
     * Each date bound is independent: a null bound is left out of the request, and a non-null one
     * is sent as its toStringForVB_NET text.
     */
    private DateObj createdOnFrom = null;
    private DateObj createdOnTo = null;
    private DateObj requestedOnFrom = null;
    private DateObj requestedOnTo = null;
    private DateObj shippedOnFrom = null;
    private DateObj shippedOnTo = null;
    private DateObj receivedOnFrom = null;
    private DateObj receivedOnTo = null;
    /**
     * Sent as PageNumber on every request, starting from page 1.
     */
    private int pageNumber = 1;
    private int currentPage = 1;

    @Override
    public SoapObject toSOAP(){

        // Every property below is added as a child of this one request element, in the order the
        // code adds them.
        SoapObject soapObject = new SoapObject(
                "http://api.sellercloud.com/",
                "WarehouseInventoryTransferRequestList");

        soapObject.addProperty("TransferID", id);
        soapObject.addProperty("PageNumber", pageNumber);

        // An empty list sends no SKUList element at all. Otherwise each SKU becomes its own
        // "string" child, in list order and with duplicates kept. For example, ["A", "B", "A"]
        // gives three children.
        if (skus.size() > 0) {
            SoapObject SKUList = new SoapObject(
                    "http://api.sellercloud.com/",
                    "SKUList");
            for (String sku : skus)
                SKUList.addProperty("string", sku);
            soapObject.addSoapObject(SKUList);
        }

        // A null status leaves the Status property out, so the request does not filter on status.
        if (status != null)
            soapObject.addProperty("Status", StringUtils.trimAll(status.toString()));

        // For example, the default -1 or a value of 0 leaves out FromWarehouseID, while 7 sends
        // FromWarehouseID=7.
        if (this.originalWarehouseID > 0)
            soapObject.addProperty("FromWarehouseID", originalWarehouseID);
        if (this.destinationWarehouseID > 0)
            soapObject.addProperty("ToWarehouseID", destinationWarehouseID);

        // Setting only createdOnFrom sends CreatedOnFrom without CreatedOnTo; the remaining pairs
        // below follow the same rule.
        if(createdOnFrom != null)
            soapObject.addProperty("CreatedOnFrom", createdOnFrom.toStringForVB_NET());
        if(createdOnTo != null)
            soapObject.addProperty("CreatedOnTo", createdOnTo.toStringForVB_NET());

        if(requestedOnFrom != null)
            soapObject.addProperty("RequestedOnFrom", requestedOnFrom.toStringForVB_NET());
        if(requestedOnTo != null)
            soapObject.addProperty("RequestedOnTo", requestedOnTo.toStringForVB_NET());

        if(shippedOnFrom != null)
            soapObject.addProperty("ShippedOnFrom", shippedOnFrom.toStringForVB_NET());
        if(shippedOnTo != null)
            soapObject.addProperty("ShippedOnTo", shippedOnTo.toStringForVB_NET());

        if(receivedOnFrom != null)
            soapObject.addProperty("ReceivedOnFrom", receivedOnFrom.toStringForVB_NET());
        if(receivedOnTo != null)
            soapObject.addProperty("ReceivedOnTo", receivedOnTo.toStringForVB_NET());

        return soapObject;
    }

    @Override
    public void convertFromSOAP(SoapObject soapObject) {
        // An absent field keeps its default: -1 for the IDs, no status and an open date bound.
        this.id = SoapUtils.getPropertyAsInteger(soapObject, "TransferID", -1);
        // Status is replaced only when the property is present. Otherwise the field keeps its
        // current value, which is null on a fresh instance. The text is mapped through fromValue.
        if (soapObject.hasProperty("Status"))
            this.status = WarehouseInventoryTransferRequest.InventoryTransferRequestStatusType.fromValue(SoapUtils.getPropertyAsString(soapObject, "Status"));
        // Both warehouse IDs fall back to -1 when absent, which matches the "no filter" default
        // that toSOAP checks for.
        this.originalWarehouseID = SoapUtils.getPropertyAsInteger(soapObject, "FromWarehouseID", -1);
        this.destinationWarehouseID = SoapUtils.getPropertyAsInteger(soapObject, "ToWarehouseID", -1);
        this.createdOnFrom = SoapUtils.getPropertyAsDate(soapObject, "CreatedOnFrom");
        this.createdOnTo = SoapUtils.getPropertyAsDate(soapObject, "CreatedOnTo");
        this.requestedOnFrom = SoapUtils.getPropertyAsDate(soapObject, "RequestedOnFrom");
        this.requestedOnTo = SoapUtils.getPropertyAsDate(soapObject, "RequestedOnTo");
        this.shippedOnFrom = SoapUtils.getPropertyAsDate(soapObject, "ShippedOnFrom");
        this.shippedOnTo = SoapUtils.getPropertyAsDate(soapObject, "ShippedOnTo");
        this.receivedOnFrom = SoapUtils.getPropertyAsDate(soapObject, "ReceivedOnFrom");
        this.receivedOnTo = SoapUtils.getPropertyAsDate(soapObject, "ReceivedOnTo");

        // SKUs are appended to the list already held and never replace it, so reading into the
        // same object twice repeats every SKU.
        if (soapObject.hasProperty("SKUList")) {
            // This cast assumes the SKUList property is a nested SoapObject rather than a
            // primitive value.
            SoapObject SKUList = (SoapObject) soapObject.getProperty("SKUList");
            if (SKUList != null) {
                int skuListSize = SKUList.getPropertyCount();
                for (int y = 0; y < skuListSize; y++) {
                    // Items are read by index, so the list keeps the order of the children in the
                    // SOAP object.
                    String sku = SKUList.getPropertyAsString(y);
                    this.skus.add(sku);
                }
            }
        }
    }

    /**
     * No duplicate check is made; each copy of a SKU becomes a separate "string" child in toSOAP.
     */
    public void addSkuFilter(String sku){
        skus.add(sku);
    }

    public void removeSkuFilter(String sku){
        // ArrayList.remove(Object) removes only the first equal entry and does nothing when the
        // SKU is not in the list.
        skus.remove(sku);
    }

    /**
     * Returns the live list, so adding to or removing from it changes the next toSOAP output.
     */
    public ArrayList<String> getSkus() {
        return skus;
    }

    public void setSkus(ArrayList<String> skus) {
        this.skus = skus;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public WarehouseInventoryTransferRequest.InventoryTransferRequestStatusType getStatus() {
        return status;
    }

    public void setStatus(WarehouseInventoryTransferRequest.InventoryTransferRequestStatusType status) {
        this.status = status;
    }

    public int getOriginalWarehouseID() {
        return originalWarehouseID;
    }

    public void setOriginalWarehouseID(int originalWarehouseID) {
        this.originalWarehouseID = originalWarehouseID;
    }

    public int getDestinationWarehouseID() {
        return destinationWarehouseID;
    }

    public void setDestinationWarehouseID(int destinationWarehouseID) {
        this.destinationWarehouseID = destinationWarehouseID;
    }

    public DateObj getCreatedOnFrom() {
        return createdOnFrom;
    }

    public void setCreatedOnFrom(DateObj createdOnFrom) {
        this.createdOnFrom = createdOnFrom;
    }

    public DateObj getCreatedOnTo() {
        return createdOnTo;
    }

    public void setCreatedOnTo(DateObj createdOnTo) {
        this.createdOnTo = createdOnTo;
    }

    public DateObj getRequestedOnFrom() {
        return requestedOnFrom;
    }

    public void setRequestedOnFrom(DateObj requestedOnFrom) {
        this.requestedOnFrom = requestedOnFrom;
    }

    public DateObj getRequestedOnTo() {
        return requestedOnTo;
    }

    public void setRequestedOnTo(DateObj requestedOnTo) {
        this.requestedOnTo = requestedOnTo;
    }

    public DateObj getShippedOnFrom() {
        return shippedOnFrom;
    }

    public void setShippedOnFrom(DateObj shippedOnFrom) {
        this.shippedOnFrom = shippedOnFrom;
    }

    public DateObj getShippedOnTo() {
        return shippedOnTo;
    }

    public void setShippedOnTo(DateObj shippedOnTo) {
        this.shippedOnTo = shippedOnTo;
    }

    public DateObj getReceivedOnFrom() {
        return receivedOnFrom;
    }

    public void setReceivedOnFrom(DateObj receivedOnFrom) {
        this.receivedOnFrom = receivedOnFrom;
    }

    public DateObj getReceivedOnTo() {
        return receivedOnTo;
    }

    public void setReceivedOnTo(DateObj receivedOnTo) {
        this.receivedOnTo = receivedOnTo;
    }

    public int getPageNumber() {
        return pageNumber;
    }

    /**
     * No range check is made; the value goes out unchanged as PageNumber.
     */
    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }
}
