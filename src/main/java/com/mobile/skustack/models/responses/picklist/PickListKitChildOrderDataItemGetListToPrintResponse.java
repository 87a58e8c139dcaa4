/*
 * Reads the reply used when printing a kit child's order lines. It keeps the child product id and
 * the order line list found under "OrderDataItemList".
 */
package com.mobile.skustack.models.responses.picklist;

import com.mobile.skustack.interfaces.soap.ISoapConvertable;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.products.picklist.PickListProductOrderDataItemList;
import com.mobile.skustack.utils.SoapUtils;

import org.ksoap2.serialization.SoapObject;

public class PickListKitChildOrderDataItemGetListToPrintResponse implements ISoapConvertable {
    public static final String KEY_ChildProductID = "ChildProductID";
    public static final String KEY_OrderDataItemList = "OrderDataItemList";

    private String childProductID = "";
    private PickListProductOrderDataItemList orderDataItemList;

    /**
     * Both constructors create an empty list first, so the list is set even when the reply lacks
     * the node or parsing throws.
     */
    public PickListKitChildOrderDataItemGetListToPrintResponse() {  orderDataItemList = new PickListProductOrderDataItemList(); }
    public PickListKitChildOrderDataItemGetListToPrintResponse(SoapObject response) {
        super();
        orderDataItemList = new PickListProductOrderDataItemList();
        try{ this.convertFromSOAP(response); }
        catch(Exception e){ Trace.printStackTrace(getClass(), e); }
    }

    @Override
    public SoapObject toSOAP() { return null; }

    @Override
    public void convertFromSOAP(SoapObject response) {
        // The child id is read before the list, so a failure while parsing the list still leaves
        // it set.
        this.setChildProductID(SoapUtils.getPropertyAsString(response, KEY_ChildProductID));

        // Without an "OrderDataItemList" node, the list created by the constructor is kept.
        if(response.hasProperty(KEY_OrderDataItemList)){
            // Only the child node is passed on, unlike
            // PickListKitChildOrderDataItemGetListResponse, which passes the whole response.
            SoapObject odil = (SoapObject)response.getProperty(KEY_OrderDataItemList);
            this.orderDataItemList = new PickListProductOrderDataItemList(odil);
        }
    }

    public String getChildProductID() {
        return childProductID;
    }

    public void setChildProductID(String childProductID) {
        this.childProductID = childProductID;
    }

    public PickListProductOrderDataItemList getOrderDataItemList() {
        return orderDataItemList;
    }

    public void setOrderDataItemList(PickListProductOrderDataItemList orderDataItemList) {
        this.orderDataItemList = orderDataItemList;
    }
}
