/*
 * Builds an order's details from a SOAP response. The constructor starts an empty item list and
 * runs convertFromSOAP, which copies the scalar fields, turns numeric status codes into enum
 * names, collects picklist IDs and builds order items with their matching bundle entries. The
 * constructor logs any exception that escapes the parse, so fields read before the failure keep
 * their values and the rest stay at their defaults. After construction the object is a plain
 * holder whose setters each change one field without keeping related fields in step.
 */
package com.mobile.skustack.models.responses.picklist;

import com.mobile.skustack.Skustack;
import com.mobile.skustack.date.DateTime;
import com.mobile.skustack.enums.OrderPaymentStatus;
import com.mobile.skustack.enums.OrderPickingStatus;
import com.mobile.skustack.enums.OrderShippingStatus;
import com.mobile.skustack.enums.OrderSource;
import com.mobile.skustack.enums.OrderStatusCode;
import com.mobile.skustack.interfaces.soap.ISoapConvertable;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.order.OrderBundleItem;
import com.mobile.skustack.models.order.OrderDetailsOrderItems;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.SoapUtils;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

public class GetOrderDetailsResponse implements ISoapConvertable
{
    public static final String KEY_OrderID = "OrderID";
    /**
     * Starts at -1, but the parse overwrites it with its very first read, so -1 survives only if
     * that first read throws and the constructor catches it.
     */
    private int orderID = -1;
    public static final String KEY_OrderSourceOrderID = "OrderSourceOrderID";
    private String orderSourceOrderID;
    public static final String KEY_IsRushOrder = "IsRushOrder";
    private boolean isRushOrder;

    public static final String KEY_OrderSource = "OrderSource";
    private String orderSource;

    public static final String KEY_StatusCode = "StatusCode";
    /**
     * Holds the enum name; statusCodeInt keeps the raw number it came from. Both stay null and 0
     * when the response has no StatusCode key.
     */
    private String statusCode;
    private int statusCodeInt;

    public static final String KEY_PaymentStatus = "PaymentStatus";
    private String paymentStatus;
    private int paymentStatusInt;

    public static final String KEY_ShippingStatus = "ShippingStatus";
    private String shippingStatus;
    private int shippingStatusInt;

    public static final String KEY_PickingStatus = "PickingStatus";
    private String pickingStatus;
    private int pickingStatusInt;

    public static final String KEY_ShippedVerified = "ShippedVerified";
    public static final String KEY_QBExported = "QBExported";
    private boolean shippedVerified;
    private boolean qbExported;
    public static final String KEY_ShippingCarrier = "ShippingCarrier";
    private String shippingCarrier;

    /**
     * The key value spells 'of' in lower case, unlike the constant's name, and this value is what
     * the lookup uses.
     */
    public static final String KEY_TimeOfOrder = "TimeofOrder";
    private DateTime timeOfOrder;
    public static final String KEY_OrderPromiseDate = "OrderPromiseDate";
    private DateTime orderPromiseDate;
    public static final String KEY_TrackingNumber = "TrackingNumber";
    private String trackingNumber;

    public static final String KEY_PicklistIDs = "PicklistIDs";
    /**
     * Stays null when the response has no PicklistIDs key, and becomes an empty list when the key
     * is present but holds no nested object.
     */
    private ArrayList<Integer> picklistIDs;

    public static final String KEY_OrderItems = "OrderItems";
    /**
     * Bundle entries are looked up on the top-level response, not inside each order item, and are
     * then split among items by order item id.
     */
    public static final String KEY_BundleItems = "BundleItems";
    private List<OrderDetailsOrderItems> orderItems;


    public static final String KEY_AllowShippingWithoutPayment = "AllowShippingWithoutPayment";
    private boolean AllowShippingWithoutPayment;

    public static final String KEY_DropShipStatus = "DropShipStatus";
    private int dropShipStatus;

    /**
     * The constant name is shorter than the key string it holds, which is ShippingAddress.
     */
    public static final String KEY_ShipAddress = "ShippingAddress";
    private String shippingAddress;

    public static final String KEY_CustomerFirstName = "CustomerFirstName";
    public static final String KEY_CustomerLastName = "CustomerLastName";
    private String customerFirstName, customerLastName;

    public static final String KEY_GrandTotal = "GrandTotal";
    private double grandTotal;




    /**
     * Constructor method
     *
     * @param response
     */
    public GetOrderDetailsResponse(SoapObject response)
    {
        // Created before parsing so getOrderItems returns an empty list rather than null when the
        // response has no items or the parse fails early.
        orderItems = new ArrayList<>();
        try{
            convertFromSOAP(response);
        }catch(Exception e){
            // Parsing stops at the first exception; fields set before it keep their values, and
            // later ones stay at their defaults.
            Trace.printStackTrace(getClass(), e);
        }
    }



    @Override
    public SoapObject toSOAP()
    {
        return null;
    }

    @Override
    public void convertFromSOAP(SoapObject so)
    {

        // These reads run whether or not the key is present, so the value for a missing key is
        // whatever SoapUtils returns for it.
        orderID = SoapUtils.getPropertyAsInteger(so, GetOrderDetailsResponse.KEY_OrderID);
        orderSourceOrderID = SoapUtils.getPropertyAsString(so, GetOrderDetailsResponse.KEY_OrderSourceOrderID);
        isRushOrder = SoapUtils.getPropertyAsBoolean(so, GetOrderDetailsResponse.KEY_IsRushOrder);

        // Enum-backed fields are set only when their key is present. Here only the enum name is
        // stored, and no raw number is kept.
        if(SoapUtils.hasProperty(so, KEY_OrderSource)){
            orderSource = OrderSource.fromValue(SoapUtils.getPropertyAsInteger(so, GetOrderDetailsResponse.KEY_OrderSource)).name();
        }

        // Void is passed to fromValue as the fallback, as Unknown is for shipping and None for
        // picking. The raw number is stored before the mapping, so statusCodeInt keeps what the
        // response sent.
        if(SoapUtils.hasProperty(so, KEY_StatusCode)){
            statusCodeInt = SoapUtils.getPropertyAsInteger(so, GetOrderDetailsResponse.KEY_StatusCode);
            statusCode = OrderStatusCode.fromValue(statusCodeInt, OrderStatusCode.Void).name();
        }

        if(SoapUtils.hasProperty(so, KEY_PaymentStatus)){
            paymentStatusInt = SoapUtils.getPropertyAsInteger(so, GetOrderDetailsResponse.KEY_PaymentStatus);
            paymentStatus = OrderPaymentStatus.fromValue(paymentStatusInt).name();
        }

        if(SoapUtils.hasProperty(so, GetOrderDetailsResponse.KEY_ShippingStatus)){
            shippingStatusInt = SoapUtils.getPropertyAsInteger(so, GetOrderDetailsResponse.KEY_ShippingStatus);
            shippingStatus = OrderShippingStatus.fromValue(shippingStatusInt, OrderShippingStatus.Unknown).name();
        }

        if(SoapUtils.hasProperty(so, GetOrderDetailsResponse.KEY_PickingStatus)){
            pickingStatusInt = SoapUtils.getPropertyAsInteger(so, GetOrderDetailsResponse.KEY_PickingStatus);
            pickingStatus = OrderPickingStatus.fromValue(pickingStatusInt, OrderPickingStatus.None).name();
        }

        shippedVerified = SoapUtils.getPropertyAsBoolean(so, GetOrderDetailsResponse.KEY_ShippedVerified);
        qbExported = SoapUtils.getPropertyAsBoolean(so, GetOrderDetailsResponse.KEY_QBExported);
        shippingCarrier = SoapUtils.getPropertyAsString(so, GetOrderDetailsResponse.KEY_ShippingCarrier);

        timeOfOrder = SoapUtils.getPropertyAsDateTime(so, GetOrderDetailsResponse.KEY_TimeOfOrder);
        orderPromiseDate = SoapUtils.getPropertyAsDateTime(so, GetOrderDetailsResponse.KEY_OrderPromiseDate);

        trackingNumber = SoapUtils.getPropertyAsString(so, GetOrderDetailsResponse.KEY_TrackingNumber);;


        AllowShippingWithoutPayment = SoapUtils.getPropertyAsBoolean(so, GetOrderDetailsResponse.KEY_AllowShippingWithoutPayment);

        // Kept as a raw integer; unlike the status fields above, it is not mapped to an enum name.
        dropShipStatus = SoapUtils.getPropertyAsInteger(so, GetOrderDetailsResponse.KEY_DropShipStatus);

        shippingAddress = SoapUtils.getPropertyAsString(so, GetOrderDetailsResponse.KEY_ShipAddress);;


        customerFirstName = SoapUtils.getPropertyAsString(so, GetOrderDetailsResponse.KEY_CustomerFirstName);;
        customerLastName = SoapUtils.getPropertyAsString(so, GetOrderDetailsResponse.KEY_CustomerLastName);;

        grandTotal = SoapUtils.getPropertyAsDouble(so, KEY_GrandTotal);

        // Runs only for a non-null response and catches its own null and index errors, so a
        // failure here leaves picklistIDs unset while order items are still parsed afterwards.
        if(so != null){

            try{
                if(SoapUtils.hasProperty(so, GetOrderDetailsResponse.KEY_PicklistIDs)){
                    SoapObject picklistIDsSO = SoapUtils.getPropertyAsSoapObject(so, GetOrderDetailsResponse.KEY_PicklistIDs);
                    ArrayList<Integer> result = new ArrayList<>();

                    if(picklistIDsSO != null){
                        int picklistIDsCount = picklistIDsSO.getPropertyCount();
                        ConsoleLogger.infoConsole(getClass(), "picklistIDsCount = " + picklistIDsCount);
                        if(picklistIDsCount != 0){
                            for(int n = 0; n < picklistIDsCount; n++){
                                // Each child is read by position as an integer; for three
                                // children, the list ends with their three values in response
                                // order.
                                result.add(SoapUtils.getPropertyAsInteger(picklistIDsSO, n) );
                            }
                        }
                    }
                    // Assigned only after the loop completes, so an exception caught mid-loop
                    // leaves picklistIDs as it was, which is null on a fresh object.
                    picklistIDs = result;
                }
            }catch(NullPointerException npe){
                Trace.printStackTrace(getClass(), Skustack.context, npe);
            }catch(IndexOutOfBoundsException ioobe){
                Trace.printStackTrace(getClass(), Skustack.context, ioobe);
            }
        }

        //order items
        if(SoapUtils.hasProperty(so, GetOrderDetailsResponse.KEY_OrderItems)){
            // Each non-null child of OrderItems becomes one item. Null children are skipped, so
            // the list can be shorter than the child count.
            SoapObject orSo = SoapUtils.getPropertyAsSoapObject(so, GetOrderDetailsResponse.KEY_OrderItems);
            if(orSo != null){

                int orSo_size = orSo.getPropertyCount();
                for(int i = 0; i < orSo_size; i ++){

                    SoapObject _so = SoapUtils.getPropertyAsSoapObject(orSo, i);
                    if(_so != null){
                        OrderDetailsOrderItems order_item = new OrderDetailsOrderItems(_so);

                        // The same top-level bundle list is parsed again for every order item, so
                        // the work grows with items times bundle entries.
                        if(SoapUtils.hasProperty(so, GetOrderDetailsResponse.KEY_BundleItems)){
                            SoapObject bundleItemsSO = SoapUtils.getPropertyAsSoapObject(so, GetOrderDetailsResponse.KEY_BundleItems);

                            if(bundleItemsSO != null){
                                int bundleItems_size = bundleItemsSO.getPropertyCount();
                                List<OrderBundleItem> bundleItems = new ArrayList<>();


                                for(int index = 0; index < bundleItems_size; index ++){
                                    SoapObject bundleItemSO = SoapUtils.getPropertyAsSoapObject(bundleItemsSO, index);
                                    if(bundleItemSO != null){
                                        OrderBundleItem bundleItem = new OrderBundleItem(bundleItemSO);

                                        // Keeps only the bundle entries whose order item id equals
                                        // this item's ID. For example, with entries for ids 5, 5
                                        // and 7, item 5 gets two entries and item 9 gets an empty
                                        // list.
                                        if(order_item.getID() == bundleItem.getOrderItemId()){
                                            bundleItems.add(bundleItem);
                                        }
                                        // Called with the same list after each non-null entry, so
                                        // the item ends with every match. If the bundle list has
                                        // no non-null entries, the setter is never called for this
                                        // item.
                                        order_item.setBundleItems(bundleItems);

                                    }
                                }
                            }
                        }
                        // Items are appended in response order, whether or not any bundle entries
                        // matched.
                        orderItems.add(order_item);

                    }
                }

            }
        }




    }


    /**
     * @return the orderID
     */
    public int getOrderID() {
        return orderID;
    }


    /**
     * @param orderID the orderID to set
     */
    public void setOrderID(final int orderID) {
        this.orderID = orderID;
    }


    /**
     * @return the orderSourceOrderID
     */
    public String getOrderSourceOrderID() {
        return orderSourceOrderID;
    }


    /**
     * @param orderSourceOrderID the orderSourceOrderID to set
     */
    public void setOrderSourceOrderID(final String orderSourceOrderID) {
        this.orderSourceOrderID = orderSourceOrderID;
    }


    /**
     * @return the isRushOrder
     */
    public boolean isRushOrder() {
        return isRushOrder;
    }


    /**
     * @param isRushOrder the isRushOrder to set
     */
    public void setRushOrder(final boolean isRushOrder) {
        this.isRushOrder = isRushOrder;
    }


    /**
     * @return the orderSource
     */
    public String getOrderSource() {
        return orderSource;
    }


    /**
     * @param orderSource the orderSource to set
     */
    public void setOrderSource(final String orderSource) {
        this.orderSource = orderSource;
    }


    /**
     * @return the statusCode
     */
    public String getStatusCode() {
        return statusCode;
    }


    /**
     * @param statusCode the statusCode to set
     */
    public void setStatusCode(final String statusCode) {
        // Changes only the name; statusCodeInt keeps its parsed value.
        this.statusCode = statusCode;
    }


    /**
     * @return the paymentStatus
     */
    public String getPaymentStatus() {
        return paymentStatus;
    }


    /**
     * @param paymentStatus the paymentStatus to set
     */
    public void setPaymentStatus(final String paymentStatus) {
        this.paymentStatus = paymentStatus;
    }


    /**
     * @return the shippingStatus
     */
    public String getShippingStatus() {
        return shippingStatus;
    }


    /**
     * @param shippingStatus the shippingStatus to set
     */
    public void setShippingStatus(final String shippingStatus) {
        this.shippingStatus = shippingStatus;
    }


    /**
     * @return the pickingStatus
     */
    public String getPickingStatus() {
        return pickingStatus;
    }


    /**
     * @param pickingStatus the pickingStatus to set
     */
    public void setPickingStatus(final String pickingStatus) {
        this.pickingStatus = pickingStatus;
    }


    /**
     * @return the shippedVerified
     */
    public boolean isShippedVerified() {
        return shippedVerified;
    }


    /**
     * @param shippedVerified the shippedVerified to set
     */
    public void setShippedVerified(final boolean shippedVerified) {
        this.shippedVerified = shippedVerified;
    }


    /**
     * @return the qbExported
     */
    public boolean isQbExported() {
        return qbExported;
    }


    /**
     * @param qbExported the qbExported to set
     */
    public void setQbExported(final boolean qbExported) {
        this.qbExported = qbExported;
    }


    /**
     * @return the shippingCarrier
     */
    public String getShippingCarrier() {
        return shippingCarrier;
    }


    /**
     * @param shippingCarrier the shippingCarrier to set
     */
    public void setShippingCarrier(final String shippingCarrier) {
        this.shippingCarrier = shippingCarrier;
    }


    /**
     * @return the timeOfOrder
     */
    public DateTime getTimeOfOrder() {
        return timeOfOrder;
    }


    /**
     * @param timeOfOrder the timeOfOrder to set
     */
    public void setTimeOfOrder(final DateTime timeOfOrder) {
        this.timeOfOrder = timeOfOrder;
    }


    /**
     * @return the orderPromiseDate
     */
    public DateTime getOrderPromiseDate() {
        return orderPromiseDate;
    }


    /**
     * @param orderPromiseDate the orderPromiseDate to set
     */
    public void setOrderPromiseDate(final DateTime orderPromiseDate) {
        this.orderPromiseDate = orderPromiseDate;
    }


    /**
     * @return the trackingNumber
     */
    public String getTrackingNumber() {
        return trackingNumber;
    }


    /**
     * @param trackingNumber the trackingNumber to set
     */
    public void setTrackingNumber(final String trackingNumber) {
        this.trackingNumber = trackingNumber;
    }


    /**
     * @return the picklistIDs
     */
    public ArrayList<Integer> getPicklistIDs() {
        // Returns null when the response had no PicklistIDs key or the picklist block failed on a
        // fresh object.
        return picklistIDs;
    }


    /**
     * @param picklistIDs the picklistIDs to set
     */
    public void setPicklistIDs(final ArrayList<Integer> picklistIDs) {
        this.picklistIDs = picklistIDs;
    }


    /**
     * @return the orderItems
     */
    public List<OrderDetailsOrderItems> getOrderItems() {
        // Returns the held list itself, so any change the caller makes shows up in this object.
        return orderItems;
    }


    /**
     * @param orderItems the orderItems to set
     */
    public void setOrderItems(final List<OrderDetailsOrderItems> orderItems) {
        this.orderItems = orderItems;
    }




    public int getShippingStatusInt() {
        return shippingStatusInt;
    }
    public void setShippingStatusInt(final int shippingStatusInt) {
        // Like the other raw-number setters, this does not update the matching name field.
        this.shippingStatusInt = shippingStatusInt;
    }

    public int getPickingStatusInt() {
        return pickingStatusInt;
    }
    public void setPickingStatusInt(final int pickingStatusInt) {
        this.pickingStatusInt = pickingStatusInt;
    }


    /**
     * @return the paymentstatusint
     */
    public int getPaymentStatusInt() {
        return paymentStatusInt;
    }
    /**
     * @param paymentStatusInt the paymentStatusInt to set
     */
    public void setPaymentStatusInt(final int paymentStatusInt) {
        this.paymentStatusInt = paymentStatusInt;
    }
    /**
     * @return the statuscodeint
     */
    public int getStatusCodeInt() {
        // Raw number as read from the response, or 0 if the key was absent; setStatusCode does not
        // change it.
        return statusCodeInt;
    }
    /**
     * @param statusCodeInt the statusCodeInt to set
     */
    public void setStatusCodeInt(final int statusCodeInt) {
        this.statusCodeInt = statusCodeInt;
    }


    /**
     * @return the dropShipStatus
     */
    public int getDropShipStatus() {
        return dropShipStatus;
    }
    /**
     * @param dropShipStatus the dropShipStatus to set
     */
    public void setDropShipStatus(final int dropShipStatus) {
        this.dropShipStatus = dropShipStatus;
    }


    /**
     * @return the shippingAddress
     */
    public String getShippingAddress() {
        return shippingAddress;
    }


    /**
     * @param shippingAddress the shippingAddress to set
     */
    public void setShippingAddress(final String shippingAddress) {
        this.shippingAddress = shippingAddress;
    }


    /**
     * @return the customerFirstName
     */
    public String getCustomerFirstName() {
        return customerFirstName;
    }


    /**
     * @param customerFirstName the customerFirstName to set
     */
    public void setCustomerFirstName(final String customerFirstName) {
        this.customerFirstName = customerFirstName;
    }


    /**
     * @return the customerLastName
     */
    public String getCustomerLastName() {
        return customerLastName;
    }


    /**
     * @param customerLastName the customerLastName to set
     */
    public void setCustomerLastName(final String customerLastName) {
        this.customerLastName = customerLastName;
    }


    /**
     * @return the grandTotal
     */
    public double getGrandTotal() {
        return grandTotal;
    }


    /**
     * @param grandTotal the grandTotal to set
     */
    public void setGrandTotal(final double grandTotal) {
        this.grandTotal = grandTotal;
    }


    /**
     * @return the allowShippingWithoutPayment
     */
    public boolean isAllowShippingWithoutPayment() {
        return AllowShippingWithoutPayment;
    }


    /**
     * @param allowShippingWithoutPayment the allowShippingWithoutPayment to set
     */
    public void setAllowShippingWithoutPayment(final boolean allowShippingWithoutPayment) {
        AllowShippingWithoutPayment = allowShippingWithoutPayment;
    }


}
