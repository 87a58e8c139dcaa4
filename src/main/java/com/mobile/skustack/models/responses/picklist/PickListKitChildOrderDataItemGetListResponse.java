/*
 * Wraps the reply for a kit child's order lines, handing the whole SOAP response to
 * PickListProductOrderDataItemList to parse.
 */
package com.mobile.skustack.models.responses.picklist;

import com.mobile.skustack.interfaces.soap.ISoapConvertable;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.products.picklist.PickListProductOrderDataItemList;

import org.ksoap2.serialization.SoapObject;

public class PickListKitChildOrderDataItemGetListResponse implements ISoapConvertable {

    /**
     * Starts empty, so the getter has a list even when parsing fails in the constructor.
     */
    private PickListProductOrderDataItemList orderDataItemList = new PickListProductOrderDataItemList();

    public PickListKitChildOrderDataItemGetListResponse() { super(); }
    public PickListKitChildOrderDataItemGetListResponse(SoapObject response) {
        super();
        try{ this.convertFromSOAP(response); }
        catch(Exception e){ Trace.printStackTrace(getClass(), e); }
    }

    @Override
    public SoapObject toSOAP() { return null; }

    @Override
    public void convertFromSOAP(SoapObject response) {
        // Replaces the list rather than adding to it, so each call keeps only the lines from the
        // latest response.
        this.orderDataItemList = new PickListProductOrderDataItemList(response);
    }

    public PickListProductOrderDataItemList getOrderDataItemList() {
        return orderDataItemList;
    }

    public void setOrderDataItemList(PickListProductOrderDataItemList orderDataItemList) {
        this.orderDataItemList = orderDataItemList;
    }
}
