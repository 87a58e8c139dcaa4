/*
 * Holds one shipping package of an order, built from a ksoap2 SoapObject: the constructor hands
 * the object to convertFromSOAP, which copies only ID, OrderID, the three dimensions, Weight,
 * TrackingNumber and PackageType, so every other field keeps its default of 0, false or null. Each
 * field also carries a @SerializedName, and toString uses Gson with pretty printing to render the
 * object as indented JSON under those key names. An exception during conversion is logged through
 * Trace and not passed on, leaving the object filled only up to the step that failed.
 */
package com.mobile.skustack.models.json.order;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;
import com.mobile.skustack.interfaces.soap.ISoapConvertable;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.utils.SoapUtils;

import org.ksoap2.serialization.SoapObject;

/**
 * Within this package, and in any file that imports it by name, Package means this class rather
 * than java.lang.Package.
 */
public class Package implements ISoapConvertable {

    @SerializedName("ID")
    private int id;
    @SerializedName("OrderID")
    private int orderID;
    @SerializedName("StationID")
    private int stationID;
    @SerializedName("ShippingType")
    private int shippingType;
    @SerializedName("OrderItemID")
    private int orderItemID;
    @SerializedName("OrderItemBundleItemID")
    private int orderItemBundleItemID;
    @SerializedName("Qty")
    private int qty;
    /**
     * ForSingleItem is an int, not a boolean, so it keeps whatever number the JSON holds rather
     * than a true or false.
     */
    @SerializedName("ForSingleItem")
    private int forSingleItem;
    @SerializedName("DeliveryStatus")
    private String deliveryStatus;
    /**
     * Money and size values are doubles, so fractional amounts keep their cents or decimals as
     * sent.
     */
    @SerializedName("DeclaredValue")
    private double declaredValue;
    @SerializedName("Length")
    private double length;
    @SerializedName("Width")
    private double width;
    @SerializedName("Height")
    private double height;
    @SerializedName("Weight")
    private double weight;
    @SerializedName("ShippingCost")
    private double shippingCost;
    @SerializedName("FinalShippingFeePaidWhenShipping")
    private double finalShippingFeePaidWhenShipping;
    @SerializedName("ShippingInsuranceCost")
    private double shippingInsuranceCost;
    @SerializedName("FinalShippingFee")
    private double finalShippingFee;
    @SerializedName("ShippingInsuranceAmount")
    private double shippingInsuranceAmount;
    @SerializedName("ShippingServiceCode")
    private String shippingServiceCode;
    @SerializedName("ShippingMethodName")
    private String shippingMethodName;
    @SerializedName("TrackingNumber")
    private String trackingNumber;
    @SerializedName("SourceAddress")
    private String sourceAddress;
    @SerializedName("DestinationAddress")
    private String destinationAddress;
    @SerializedName("ShippingAccountNumber")
    private String shippingAccountNumber;
    @SerializedName("TrackingNumberNonTrackable")
    private String trackingNumberNonTrackable;
    /**
     * Ship and delivery dates are plain strings with no parsing, so their format is whatever the
     * source sent.
     */
    @SerializedName("ShipDate")
    private String shipDate;
    @SerializedName("EstimatedDeliveryDate")
    private String estimatedDeliveryDate;
    @SerializedName("DeliveryDate")
    private String deliveryDate;
    @SerializedName("ShippingAccountNumberIsThirdParty")
    private boolean shippingAccountNumberIsThirdParty;
    @SerializedName("PackageType")
    private String packageType;

    /**
     * This is the only constructor, so a Package can only be made from a SoapObject; any Exception
     * from convertFromSOAP is caught here and logged, so the caller gets an object rather than a
     * thrown Exception, with fields set up to the failing read and defaults after it.
     */
    public Package(SoapObject soapObject) {
        try {
            convertFromSOAP(soapObject);
        } catch (Exception e) {
            // getClass() reports the runtime class, so a subclass would be logged under its own
            // name.
            Trace.printStackTrace(this.getClass(), e);
        }
    }

    /**
     * A new Gson is built on each call; with no serializeNulls set, Gson leaves out null fields,
     * so after SOAP conversion a String never read, such as ShipDate, is absent from the output,
     * while 0 and false primitives still appear, for example "StationID": 0.
     */
    @Override
    public String toString() {
        GsonBuilder builder = new GsonBuilder();
        builder.setPrettyPrinting();
        Gson gson = builder.create();
        return gson.toJson(this);
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getOrderID() {
        return orderID;
    }

    public void setOrderID(int orderID) {
        this.orderID = orderID;
    }

    public int getStationID() {
        return stationID;
    }

    public void setStationID(int stationID) {
        this.stationID = stationID;
    }

    public int getShippingType() {
        return shippingType;
    }

    public void setShippingType(int shippingType) {
        this.shippingType = shippingType;
    }

    public int getOrderItemID() {
        return orderItemID;
    }

    public void setOrderItemID(int orderItemID) {
        this.orderItemID = orderItemID;
    }

    public int getOrderItemBundleItemID() {
        return orderItemBundleItemID;
    }

    public void setOrderItemBundleItemID(int orderItemBundleItemID) {
        this.orderItemBundleItemID = orderItemBundleItemID;
    }

    public int getQty() {
        return qty;
    }

    public void setQty(int qty) {
        this.qty = qty;
    }

    public int getForSingleItem() {
        return forSingleItem;
    }

    public void setForSingleItem(int forSingleItem) {
        this.forSingleItem = forSingleItem;
    }

    public String getDeliveryStatus() {
        return deliveryStatus;
    }

    public void setDeliveryStatus(String deliveryStatus) {
        this.deliveryStatus = deliveryStatus;
    }

    public double getDeclaredValue() {
        return declaredValue;
    }

    /**
     * Setters store values unchecked, so nothing here rejects a negative value, a zero size or a
     * null string.
     */
    public void setDeclaredValue(double declaredValue) {
        this.declaredValue = declaredValue;
    }

    public double getLength() {
        return length;
    }

    public void setLength(double length) {
        this.length = length;
    }

    public double getWidth() {
        return width;
    }

    public void setWidth(double width) {
        this.width = width;
    }

    public double getHeight() {
        return height;
    }

    public void setHeight(double height) {
        this.height = height;
    }

    public double getWeight() {
        return weight;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    public double getShippingCost() {
        return shippingCost;
    }

    public void setShippingCost(double shippingCost) {
        this.shippingCost = shippingCost;
    }

    public double getFinalShippingFeePaidWhenShipping() {
        return finalShippingFeePaidWhenShipping;
    }

    public void setFinalShippingFeePaidWhenShipping(double finalShippingFeePaidWhenShipping) {
        this.finalShippingFeePaidWhenShipping = finalShippingFeePaidWhenShipping;
    }

    public double getShippingInsuranceCost() {
        return shippingInsuranceCost;
    }

    public void setShippingInsuranceCost(double shippingInsuranceCost) {
        this.shippingInsuranceCost = shippingInsuranceCost;
    }

    public double getFinalShippingFee() {
        return finalShippingFee;
    }

    public void setFinalShippingFee(double finalShippingFee) {
        this.finalShippingFee = finalShippingFee;
    }

    public double getShippingInsuranceAmount() {
        return shippingInsuranceAmount;
    }

    public void setShippingInsuranceAmount(double shippingInsuranceAmount) {
        this.shippingInsuranceAmount = shippingInsuranceAmount;
    }

    public String getShippingServiceCode() {
        return shippingServiceCode;
    }

    public void setShippingServiceCode(String shippingServiceCode) {
        this.shippingServiceCode = shippingServiceCode;
    }

    public String getShippingMethodName() {
        return shippingMethodName;
    }

    public void setShippingMethodName(String shippingMethodName) {
        this.shippingMethodName = shippingMethodName;
    }

    public String getTrackingNumber() {
        return trackingNumber;
    }

    public void setTrackingNumber(String trackingNumber) {
        this.trackingNumber = trackingNumber;
    }

    public String getSourceAddress() {
        return sourceAddress;
    }

    public void setSourceAddress(String sourceAddress) {
        this.sourceAddress = sourceAddress;
    }

    public String getDestinationAddress() {
        return destinationAddress;
    }

    public void setDestinationAddress(String destinationAddress) {
        this.destinationAddress = destinationAddress;
    }

    public String getShippingAccountNumber() {
        return shippingAccountNumber;
    }

    public void setShippingAccountNumber(String shippingAccountNumber) {
        this.shippingAccountNumber = shippingAccountNumber;
    }

    public String getTrackingNumberNonTrackable() {
        return trackingNumberNonTrackable;
    }

    public void setTrackingNumberNonTrackable(String trackingNumberNonTrackable) {
        this.trackingNumberNonTrackable = trackingNumberNonTrackable;
    }

    public String getShipDate() {
        return shipDate;
    }

    public void setShipDate(String shipDate) {
        this.shipDate = shipDate;
    }

    public String getEstimatedDeliveryDate() {
        return estimatedDeliveryDate;
    }

    public void setEstimatedDeliveryDate(String estimatedDeliveryDate) {
        this.estimatedDeliveryDate = estimatedDeliveryDate;
    }

    public String getDeliveryDate() {
        return deliveryDate;
    }

    public void setDeliveryDate(String deliveryDate) {
        this.deliveryDate = deliveryDate;
    }

    public boolean isShippingAccountNumberIsThirdParty() {
        return shippingAccountNumberIsThirdParty;
    }

    public void setShippingAccountNumberIsThirdParty(boolean shippingAccountNumberIsThirdParty) {
        this.shippingAccountNumberIsThirdParty = shippingAccountNumberIsThirdParty;
    }

    public String getPackageType() {
        return packageType;
    }

    public void setPackageType(String packageType) {
        this.packageType = packageType;
    }

    @Override
    public void convertFromSOAP(SoapObject soapObject) {
        // Each SOAP property name matches the @SerializedName key of the field it fills, so both
        // representations share one naming scheme.
        this.id = SoapUtils.getPropertyAsInteger(soapObject, "ID");
        this.orderID = SoapUtils.getPropertyAsInteger(soapObject, "OrderID");
        this.length = SoapUtils.getPropertyAsInteger(soapObject, "Length");
        this.width = SoapUtils.getPropertyAsInteger(soapObject, "Width");
        this.height = SoapUtils.getPropertyAsInteger(soapObject, "Height");
        this.weight = SoapUtils.getPropertyAsInteger(soapObject, "Weight");
        // Reads run in this order, so if a read throws, the fields above it already hold new
        // values and those below keep their old ones, which the constructor then leaves as they
        // are.
        this.trackingNumber = SoapUtils.getPropertyAsString(soapObject, "TrackingNumber");
        this.packageType = SoapUtils.getPropertyAsString(soapObject, "PackageType");
    }

    @Override
    public SoapObject toSOAP() {
        return null;
    }


}
