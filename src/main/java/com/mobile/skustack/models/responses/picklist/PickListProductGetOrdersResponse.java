/*
 * Holds one page of orders tied to a product during a picklist, parsed from a SOAP reply.
 * convertFromSOAP reads each child of Items into a ProductOrder, then the page counters, product
 * ID and picklist ID, and sets isNull to false. clear() undoes all of that and sets isNull back to
 * true. The getOrder lookups scan the parsed list in order, so they find nothing until a
 * conversion has run.
 */
package com.mobile.skustack.models.responses.picklist;

import com.mobile.skustack.interfaces.soap.ISoapConvertable;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.order.ProductOrder;
import com.mobile.skustack.utils.SoapUtils;

import java.util.LinkedList;

import org.ksoap2.serialization.SoapObject;

/**
 * Model for loading a list of related orders for a products SKUs during a picklist
 *
 */
public class PickListProductGetOrdersResponse implements ISoapConvertable {

    /**
     * Property names looked up by exact name in the SOAP reply.
     */
    public static final String
            KEY_Items = "Items"
            , KEY_TotalPages = "TotalPages"
            , KEY_CurrentPage = "CurrentPage"
            , KEY_ProductID = "ProductID"
            , KEY_PickListID = "PickListID"
    ;

    public PickListProductGetOrdersResponse() {

    }

    /**
     * Any parsing exception is logged and swallowed rather than thrown. For example, a
     * ClassCastException from an item that is not a SoapObject stops the item loop before isNull
     * is cleared, so the object comes back partly filled with isNull still true.
     */
    public PickListProductGetOrdersResponse(SoapObject soapObject) {
        try {
            convertFromSOAP(soapObject);
        } catch (Exception e) {
            Trace.printStackTrace(getClass(), e);
        }
    }

    //******************************************************************************************************//
    //******************************************************************************************************//

    private int totalPages = 0, currentPage = 0;
    private LinkedList<ProductOrder> orders = new LinkedList<>();
    private String productID = "";
    private int pickListID = -1;

    /**
     * Resets to the empty state, but the page counters go to 1 here while a new instance starts
     * them at 0.
     */
    public void clear() {
        this.totalPages = 1;
        this.currentPage = 1;
        this.orders.clear();
        this.pickListID = -1;
        this.productID = "";
        isNull = true;
    }

    /**
     * Returns the first order with a matching ID, or null; with duplicate IDs, later orders are
     * never reached.
     */
    public ProductOrder getOrder(int orderID) {

        for (ProductOrder order : this.orders) {
            if (order.getOrderID() == orderID) {
                return order;
            }
        }

        return null;
    }

    public ProductOrder getOrder(int orderID, String productID) {

        for (ProductOrder order : this.orders) {
            // The null check lets a null productID match only orders whose product ID is also
            // null, instead of throwing.
            if (order.getOrderID() == orderID && (order.getProductID() == null ? productID == null : order.getProductID().equals(productID))) {
                return order;
            }
        }

        return null;
    }

    private boolean isNull = true;

    public boolean isNull() {
        return isNull;
    }

    public void setNull(boolean aNull) {
        isNull = aNull;
    }

    @Override
    public void convertFromSOAP(SoapObject parent) {

        if (parent.hasProperty(KEY_Items)) {

            // Each child of Items is cast to SoapObject and turned into a ProductOrder. Orders are
            // appended, so converting twice without clear() keeps the earlier batch as well.
            SoapObject items_object = (SoapObject) parent.getProperty(KEY_Items);

            int count = items_object.getPropertyCount();

            for (int i = 0; i < count; i++) {

                SoapObject item_object = (SoapObject) items_object.getProperty(i);

                ProductOrder order = new ProductOrder(item_object);

                this.orders.add(order);
            }
        }

        // 1 is passed as the fallback for both page counters.
        this.totalPages = SoapUtils.getPropertyAsInteger(parent, KEY_TotalPages, 1);

        this.currentPage = SoapUtils.getPropertyAsInteger(parent, KEY_CurrentPage, 1);

        isNull = false;

        this.productID = SoapUtils.getPropertyAsString(parent, KEY_ProductID);

        this.pickListID = SoapUtils.getPropertyAsInteger(parent, KEY_PickListID);
    }

    public int getTotalPages() {
        return totalPages;
    }

    public void setTotalPages(int totalPages) {
        this.totalPages = totalPages;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public LinkedList<ProductOrder> getOrders() {
        return orders;
    }

    public void setOrders(LinkedList<ProductOrder> orders) {
        this.orders = orders;
    }

    public String getProductID() {
        // Trims on every read, so the setter must not be given null.
        return this.productID.trim();
    }

    public void setProductID(String productID) {
        this.productID = productID;
    }

    public int getPickListID() {
        return pickListID;
    }

    public void setPickListID(int pickListID) {
        this.pickListID = pickListID;
    }

    @Override
    public SoapObject toSOAP() {
        return null;
    }

}
