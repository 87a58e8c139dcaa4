/*
 * Parses a print-list reply that holds a product ID and a nested OrderDataItemList element.
 * convertFromSOAP reads the ID first, then builds the list from the child element only when that
 * element exists.
 */
package com.mobile.skustack.models.responses.picklist;

import com.mobile.skustack.interfaces.soap.ISoapConvertable;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.products.picklist.PickListProductOrderDataItemList;
import com.mobile.skustack.utils.SoapUtils;

import org.ksoap2.serialization.SoapObject;

public class PickListProductOrderDataItemGetListToPrintResponse implements ISoapConvertable {

    public static final String
            KEY_ProductID = "ProductID"
            , KEY_OrderDataItemList = "OrderDataItemList"

    ;

    public PickListProductOrderDataItemGetListToPrintResponse() {

    }

    public PickListProductOrderDataItemGetListToPrintResponse(SoapObject parent) {
        try {
            // Exceptions are logged, not thrown. Because the ID is set before the list is parsed,
            // a failure inside the list still leaves the ID filled in.
            convertFromSOAP(parent);
        } catch (Exception e) {
            Trace.printStackTrace(getClass(), e);
        }
    }

    //******************************************************************************************************//
    //******************************************************************************************************//

    private String productID = "";

    /**
     * Stays an empty list when the reply lacks OrderDataItemList, so the getter does not return
     * null after such a reply.
     */
    private PickListProductOrderDataItemList orderDataItemList = new PickListProductOrderDataItemList();

    @Override
    public void convertFromSOAP(SoapObject parent) {

        this.setProductID(SoapUtils.getPropertyAsString(parent, KEY_ProductID));

        if (parent.hasProperty(KEY_OrderDataItemList)) {

            // The list is built from this child element, not from the parent as the plain GetList
            // response does.
            SoapObject orderdata_items_object = (SoapObject) parent.getProperty(KEY_OrderDataItemList);

            this.orderDataItemList = new PickListProductOrderDataItemList(orderdata_items_object);
        }
    }

    public String getProductID() {
        // Trimmed on read, so a null ID passed to the setter would throw here.
        return productID.trim();
    }

    public void setProductID(String productID) {
        this.productID = productID;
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
