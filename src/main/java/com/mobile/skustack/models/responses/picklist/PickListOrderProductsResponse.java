/*
 * Reads the pick list view of a single order from SOAP. It fills listResults with one
 * PickListProduct per "Items" entry and records the order's id, pick list id and source. It also
 * records carrier, shipping and status codes, the picked and required totals, and the case
 * quantity flag. isNull becomes false only at the end of a successful parse, so callers can tell a
 * filled response from an empty or failed one. clear resets the list, the ids and isNull but
 * leaves the other fields as they are.
 */
package com.mobile.skustack.models.responses.picklist;

import com.mobile.skustack.enums.OrderShippingStatus;
import com.mobile.skustack.enums.OrderSource;
import com.mobile.skustack.enums.OrderStatusCode;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.products.picklist.PickListProduct;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.SoapUtils;

import org.ksoap2.serialization.SoapObject;

public class PickListOrderProductsResponse extends PickListResponse  {

    public static final String KEY_OrderSourceOrderID = "OrderSourceOrderID";
    public static final String KEY_ShippingStatus = "ShippingStatus";
    public static final String KEY_StatusCode = "StatusCode";

    /**
     * Starts true and is cleared only as the last step of convertFromSOAP, so a parse that throws
     * part way leaves it true.
     */
    private boolean isNull = true;
    /**
     * -1 means no order has been read, and it is also the value used when the reply has no
     * "OrderID".
     */
    private int orderID = -1;
    private int orderSourceInt;
    private OrderSource orderSource;
    private String shippingCarrier;
    /**
     * These defaults stay unless the reply has the matching property and fromValue gives a value.
     */
    private OrderShippingStatus shippingStatus = OrderShippingStatus.Unknown;
    private OrderStatusCode statusCode = OrderStatusCode.Void;
    private boolean orderEnableCaseQty = false;
    /**
     * Neither flag is read from the reply. They only change through their setters.
     */
    private boolean showQtyPerCase = false;
    private boolean showQtyByUnit = false;

    private String orderSourceOrderID = "";

    public PickListOrderProductsResponse() { super(); }

    public PickListOrderProductsResponse(SoapObject response) {
        super();
        try{ this.convertFromSOAP(response); }
        catch(Exception e){ Trace.printStackTrace(getClass(), e); }
    }

    /**
     * Only the list, the ids, the source number and isNull are reset. The carrier, status fields,
     * totals and flags keep their last values.
     */
    @Override
    public void clear()
    {
        this.listResults.clear();
        this.pickListID = -1;
        this.orderID = -1;
        this.orderSourceInt = -1;
        this.isNull = true;
    }

    @Override
    public SoapObject toSOAP() {
        // An empty SoapObject comes back because this response is only read, never sent.
        return new SoapObject();
    }

    @Override
    public void convertFromSOAP(SoapObject response) {
        // A null response parses nothing and leaves isNull true.
        if(response != null) {
            if(response.hasProperty("Items")) {
                SoapObject items = (SoapObject) response.getProperty("Items");
                if (items != null) {
                    int size = items.getPropertyCount();
                    for (int i = 0; i < size; i++) {
                        SoapObject productSoap = (SoapObject) items.getProperty(i);
                        if(productSoap != null){
                            PickListProduct item = new PickListProduct(productSoap);
                            listResults.add(item);
                        }
                    }
                }
            }

            // OrderID, PickListID and OrderSource each fall back to -1 when absent.
            orderID = SoapUtils.getPropertyAsInteger(response, "OrderID", -1);
            this.setPickListID(SoapUtils.getPropertyAsInteger(response, "PickListID", -1));

            orderSourceInt = SoapUtils.getPropertyAsInteger(response, "OrderSource", -1);
            // The enum is derived from the number, so an absent "OrderSource" is looked up as -1.
            orderSource = OrderSource.fromValue(orderSourceInt);

            this.setShippingCarrier(SoapUtils.getPropertyAsString(response, "ShippingCarrier", ""));

            // The status stays as it was when the property is missing. When the text is not
            // recognised, fromValue falls back to Unknown.
            if(SoapUtils.hasProperty(response, KEY_ShippingStatus))
                this.setShippingStatus(OrderShippingStatus.fromValue(SoapUtils.getPropertyAsString(response, KEY_ShippingStatus), OrderShippingStatus.Unknown));
            // Logs the status whether or not the reply set it, so the default Unknown shows in the
            // log too.
            ConsoleLogger.infoConsole(getClass(), "Shipping status = " + shippingStatus.name());


            // Same pattern as the shipping status, with Void as the fallback.
            if(SoapUtils.hasProperty(response, KEY_StatusCode))
                this.setStatusCode(OrderStatusCode.fromValue(SoapUtils.getPropertyAsString(response, KEY_StatusCode), OrderStatusCode.Void));

            // The order's picked and ordered unit totals go into the base class, defaulting to 0.
            this.setTotalQtyPicked(SoapUtils.getPropertyAsInteger(response, "QtyPickedTotal", 0));
            this.setTotalQtyRequired(SoapUtils.getPropertyAsInteger(response, "OrderQtyTotal", 0));

            this.setOrderEnableCaseQty(SoapUtils.getPropertyAsBoolean(response, "OrderEnableCaseQty", false));

            // Keeps the earlier value, "" by default, when the reply has no order source id.
            if(SoapUtils.hasProperty(response, KEY_OrderSourceOrderID))
                this.orderSourceOrderID = SoapUtils.getPropertyAsString(response, KEY_OrderSourceOrderID);

            // Reached only when every step above succeeded, marking the response as filled.
            isNull = false;
        }
    }

    public int getOrderID() { return this.orderID; }
    public void setOrderID(int orderID) { this.orderID = orderID; }

    public int getOrderSourceInt() { return this.orderSourceInt; }
    public void setOrderSourceInt(int orderSource) { this.orderSourceInt = orderSource; }

    public OrderSource getOrderSource() { return this.orderSource; }
    public void setOrderSource(OrderSource orderSource) { this.orderSource = orderSource; }

    public String getShippingCarrier() { return this.shippingCarrier; }
    public void setShippingCarrier(String shippingCarrier) { this.shippingCarrier = shippingCarrier; }

    public void setNull(boolean isNull) { this.isNull = isNull; }
    public boolean isNull() { return this.isNull; }

    public OrderShippingStatus getShippingStatus() { return shippingStatus; }
    public void setShippingStatus(OrderShippingStatus shippingStatus) { this.shippingStatus = shippingStatus; }

    public OrderStatusCode getStatusCode() { return statusCode; }
    public void setStatusCode(OrderStatusCode statusCode) { this.statusCode = statusCode; }

    public boolean isOrderEnableCaseQty() { return orderEnableCaseQty; }
    public void setOrderEnableCaseQty(boolean orderEnableCaseQty) { this.orderEnableCaseQty = orderEnableCaseQty; }

    public boolean isShowQtyPerCase() { return showQtyPerCase; }
    public void setShowQtyPerCase(boolean showQtyPerCase) { this.showQtyPerCase = showQtyPerCase; }

    public boolean isShowQtyByUnit() { return showQtyByUnit; }
    public void setShowQtyByUnit(boolean showQtyByUnit) { this.showQtyByUnit = showQtyByUnit; }

    public String getOrderSourceOrderID() { return this.orderSourceOrderID; }
    public void setOrderSourceOrderID(String orderSourceOrderID ) { this.orderSourceOrderID = orderSourceOrderID; }

}
