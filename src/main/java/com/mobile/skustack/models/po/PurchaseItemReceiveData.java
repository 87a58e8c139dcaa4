/*
 * Holds one purchase-item receive record, filled either by copying a PurchaseItemReceive through
 * init or by reading a SOAP object through convertFromSOAP. Both paths assign all twelve fields.
 * Each SOAP value is looked up under the property name held in its matching KEY_ constant.
 * PurchaseItemReceivePalletItem reads two of these constants too. Integer IDs start at -1 and the
 * quantity at 0, so a field that neither path has touched can be told apart, and receivedOn stays
 * null until one of the paths runs.
 */
package com.mobile.skustack.models.po;

import com.mobile.skustack.date.DateObj;
import com.mobile.skustack.interfaces.soap.ISoapConvertable;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.utils.SoapUtils;

import org.ksoap2.serialization.SoapObject;

public class PurchaseItemReceiveData implements ISoapConvertable{

    /**
     * SOAP property names. convertFromSOAP looks each one up by this exact string, and
     * PurchaseItemReceivePalletItem reuses KEY_PurchaseItemID and KEY_QtyReceived, so changing a
     * value changes parsing in both classes.
     */
    public static final String KEY_ProductID = "ProductID";
    public static final String KEY_PurchaseID = "PurchaseID";
    public static final String KEY_PurchaseItemID = "PurchaseItemID";
    public static final String KEY_PurchaseItemReceiveID = "PurchaseItemReceiveID";
    public static final String KEY_QtyReceived = "QtyReceived";
    public static final String KEY_UPC = "UPC";
    public static final String KEY_LocationID = "LocationID";
    public static final String KEY_LocationBinID = "LocationBinID";
    public static final String KEY_LocationBinName = "LocationBinName";
    public static final String KEY_ReceivedOn = "ReceivedOn";
    public static final String KEY_ReceivedBy = "ReceivedBy";
    public static final String KEY_ReceiveSessionID = "ReceiveSessionID";


    private String productID = "";
    /**
     * -1 marks an ID that has not been filled in; every integer ID field below starts at -1, while
     * qtyReceived starts at 0.
     */
    private int purchaseID = -1;
    private int purchaseItemID = -1;
    private int purchaseItemReceiveID = -1;
    private int qtyReceived = 0;
    private String UPC = "";
    private int locationID = -1;
    private int locationBinID = -1;
    private String locationBinName = "";
    /**
     * Stays null until init or convertFromSOAP sets it, so getReceivedOn on a default-constructed
     * instance returns null.
     */
    private DateObj receivedOn = null;
    private int receivedBy = -1;
    private int receiveSessionID = -1;

    /**
     * Leaves every field at its initializer default; callers fill it later through init or the
     * setters.
     */
    public PurchaseItemReceiveData(){
    }

    public PurchaseItemReceiveData(PurchaseItemReceive purchaseItemReceive){
        // Delegates to init, so a null argument throws a NullPointerException there, and this
        // constructor does not catch it.
        init(purchaseItemReceive);
    }

    public PurchaseItemReceiveData(SoapObject soapObject){
        try{
            // Any exception from parsing is logged and swallowed, and the half-built object is
            // still returned. convertFromSOAP assigns fields one at a time, so a failure at the
            // UPC lookup, for example, leaves productID through qtyReceived set from the response.
            // UPC and everything after it keep their defaults (empty string, -1 or null).
            convertFromSOAP(soapObject);
        }
        catch (Exception e){
            Trace.printStackTrace(this.getClass(), e);
        }
    }

    public void init(PurchaseItemReceive purchaseItemReceive){
        // Overwrites every field from the source record, including any set earlier, with no
        // validation or merging.
        setLocationBinID(purchaseItemReceive.getLocationBinID());
        setLocationBinName(purchaseItemReceive.getLocationBinName());
        setLocationID(purchaseItemReceive.getLocationID());
        setProductID(purchaseItemReceive.getProductID());
        setPurchaseID(purchaseItemReceive.getPurchaseID());
        setPurchaseItemID(purchaseItemReceive.getPurchaseItemID());
        setPurchaseItemReceiveID(purchaseItemReceive.getPurchaseItemReceiveID());
        setQtyReceived(purchaseItemReceive.getQtyReceived());
        setReceivedBy(purchaseItemReceive.getReceivedBy());
        setReceiveSessionID(purchaseItemReceive.getReceiveSessionID());
        setUPC(purchaseItemReceive.getUPC());
        // The source's received-on value is passed to a new DateObj built here, and that DateObj
        // is what gets stored.
        DateObj receivedOnDV = new DateObj(purchaseItemReceive.getReceivedOn());
        setReceivedOn(receivedOnDV);
    }

    @Override
    public void convertFromSOAP(SoapObject soapObject){
        // Reads each property by its KEY_ constant, in the order listed. SoapUtils decides what a
        // missing or malformed property turns into. Any exception it throws reaches the caller;
        // the SoapObject constructor is the caller that catches it.
        setProductID(SoapUtils.getPropertyAsString(soapObject, KEY_ProductID));
        setPurchaseID(SoapUtils.getPropertyAsInteger(soapObject, KEY_PurchaseID));
        setPurchaseItemID(SoapUtils.getPropertyAsInteger(soapObject, KEY_PurchaseItemID));
        setPurchaseItemReceiveID(SoapUtils.getPropertyAsInteger(soapObject,
                KEY_PurchaseItemReceiveID));
        setQtyReceived(SoapUtils.getPropertyAsInteger(soapObject, KEY_QtyReceived));
        setUPC(SoapUtils.getPropertyAsString(soapObject, KEY_UPC));
        setLocationID(SoapUtils.getPropertyAsInteger(soapObject, KEY_LocationID));
        setLocationBinID(SoapUtils.getPropertyAsInteger(soapObject, KEY_LocationBinID));
        setLocationBinName(SoapUtils.getPropertyAsString(soapObject, KEY_LocationBinName));
        // SoapUtils.getPropertyAsDate already yields the DateObj that is stored, whereas init has
        // to build one from the source's value.
        setReceivedOn(SoapUtils.getPropertyAsDate(soapObject, KEY_ReceivedOn));
        setReceivedBy(SoapUtils.getPropertyAsInteger(soapObject, KEY_ReceivedBy));
        setReceiveSessionID(SoapUtils.getPropertyAsInteger(soapObject, KEY_ReceiveSessionID));
    }

    @Override
    public String toString(){
        // Builds a multi-line debug text covering only product ID, purchase ID, item ID, receive
        // ID, quantity and bin ID. UPC, location ID, bin name, receivedOn, receivedBy and
        // receiveSessionID are left out, so add them here if a log needs them.
        return "\n" +
                "PurchaseItemReceive" + "\n" +
                "ProductID: " + this.productID + "\n" +
                "PurchaseID : " + this.purchaseID + "\n" +
                "PurchaseItemID : " + this.purchaseItemID + "\n" +
                "PurchaseItemReceiveID : " + this.purchaseItemReceiveID + "\n" +
                "QtyReceived : " + this.qtyReceived + "\n" +
                "LocationBinID : " + this.locationBinID + "\n" +
                "--------------------------------------------------------------" + "\n";
    }

    @Override
    public SoapObject toSOAP(){
        return null;
    }

    public String getProductID() {
        return productID;
    }

    public void setProductID(String productID) {
        this.productID = productID;
    }

    public int getPurchaseID() {
        return purchaseID;
    }

    public void setPurchaseID(int purchaseID) {
        this.purchaseID = purchaseID;
    }

    public int getPurchaseItemID() {
        return purchaseItemID;
    }

    public void setPurchaseItemID(int purchaseItemID) {
        this.purchaseItemID = purchaseItemID;
    }

    public int getPurchaseItemReceiveID() {
        return purchaseItemReceiveID;
    }

    public void setPurchaseItemReceiveID(int purchaseItemReceiveID) {
        this.purchaseItemReceiveID = purchaseItemReceiveID;
    }

    public int getQtyReceived() {
        return qtyReceived;
    }

    public void setQtyReceived(int qtyReceived) {
        this.qtyReceived = qtyReceived;
    }

    public String getUPC() {
        return UPC;
    }

    public void setUPC(String UPC) {
        this.UPC = UPC;
    }

    public int getLocationID() {
        return locationID;
    }

    public void setLocationID(int locationID) {
        this.locationID = locationID;
    }

    public int getLocationBinID() {
        return locationBinID;
    }

    public void setLocationBinID(int locationBinID) {
        this.locationBinID = locationBinID;
    }

    public String getLocationBinName() {
        return locationBinName;
    }

    public void setLocationBinName(String locationBinName) {
        this.locationBinName = locationBinName;
    }

    public DateObj getReceivedOn() {
        return receivedOn;
    }

    public void setReceivedOn(DateObj receivedOn) {
        this.receivedOn = receivedOn;
    }

    public int getReceivedBy() {
        return receivedBy;
    }

    public void setReceivedBy(int receivedBy) {
        this.receivedBy = receivedBy;
    }

    public int getReceiveSessionID() {
        return receiveSessionID;
    }

    public void setReceiveSessionID(int receiveSessionID) {
        this.receiveSessionID = receiveSessionID;
    }

}
