/*
 * Wraps a PickListProductOrderDataItemList built directly from a SOAP reply, logging parse
 * failures instead of throwing them.
 */
package com.mobile.skustack.models.responses.picklist;

import com.mobile.skustack.interfaces.soap.ISoapConvertable;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.products.picklist.PickListProductOrderDataItemList;

import org.ksoap2.serialization.SoapObject;

public class PickListProductOrderDataItemGetListResponse implements ISoapConvertable {

    public PickListProductOrderDataItemGetListResponse() {

    }

    public PickListProductOrderDataItemGetListResponse(SoapObject parent) {
        try {
            // If the list constructor throws, the assignment never happens and the field keeps its
            // empty initial list.
            convertFromSOAP(parent);
        } catch (Exception e) {
            Trace.printStackTrace(getClass(), e);
        }
    }

    //******************************************************************************************************//
    //******************************************************************************************************//

    protected PickListProductOrderDataItemList orderDataItemList = new PickListProductOrderDataItemList();

    @Override
    public void convertFromSOAP(SoapObject parent) {
        // The whole parent, not a child property, is handed to the list constructor. The previous
        // list is replaced rather than merged.
        this.orderDataItemList = new PickListProductOrderDataItemList(parent);
    }

    public PickListProductOrderDataItemList getOrderDataItemList() {
        return orderDataItemList;
    }

    public void setOrderDataItemList(PickListProductOrderDataItemList orderDataItemList) {
        this.orderDataItemList = orderDataItemList;
    }

    @Override
    public SoapObject toSOAP() {
        return null;
    }

}
