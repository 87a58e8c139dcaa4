/*
 * Parses one entry of a serial number's movement history from a SOAP object. An entry covers the
 * purchase, order, RMA, credit-memo, transfer and FBA-shipment IDs, the bin, who updated it and
 * when, and the movement type. The only constructor runs convertFromSOAP, which fills the fields
 * and then writes the updater, timestamp and movement type to the console log. The movement type
 * arrives as a string and becomes a SerialMovementType through the String overload of
 * setMovementType.
 */
package com.mobile.skustack.models.po;

import com.mobile.skustack.date.DateTime;
import com.mobile.skustack.enums.SerialMovementType;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.SoapUtils;

import org.ksoap2.serialization.SoapObject;

public class PurchaseItemReceiveSerialHistory {

    /**
     * These public keys can be referenced from other classes, while the keys below are private
     * instance constants used only inside this class; all are exact SOAP property names.
     */
    public static final String KEY_PurchaseID = "PurchaseID";
    public static final String KEY_OrderID = "OrderID";
    public static final String KEY_OrderItemID = "OrderItemID";
    public static final String KEY_RMAId = "RMAId";
    public static final String KEY_CreditMemoID = "CreditMemoID";
    public static final String KEY_WarehouseTransferRequestID = "WarehouseTransferRequestID";
    public static final String KEY_FBAshipmentID = "FBAshipmentID";
    public static final String KEY_WarehouseName = "WarehouseName";

    private final String KEY_LocationBinID = "LocationBinID";
    private final String KEY_UpdatedBy = "UpdatedBy";
    private final String KEY_UpdatedOn = "UpdatedOn";
    private final String KEY_MovementType = "MovementType";
    private final String KEY_BinName = "BinName";

    /**
     * If parsing stops early, unreached fields keep these defaults. locationBinID and updatedBy
     * get Java's default of 0, and updatedOn and movementType stay null.
     */
    private int purchaseID = 0;
    private int orderID = 0;
    private int orderItemID = 0;
    private int rmaID = 0;
    private int creditMemoID = 0;
    private int warehouseTransferRequestID = 0;
    private int fbaShipmentID = 0;
    private String binName = "";


    private int locationBinID;
    private int updatedBy;
    private DateTime updatedOn;
    private SerialMovementType movementType;

    public PurchaseItemReceiveSerialHistory(SoapObject soapObject) {
        try {
            // Exceptions are logged and swallowed. Fields are assigned in order, so those after
            // the failing lookup keep their defaults and the console logging is skipped.
            convertFromSOAP(soapObject);
        }
        catch (Exception e) {
            Trace.printStackTrace(this.getClass(), e);
        }
    }

    public void convertFromSOAP(SoapObject soapObject) {
        // The first eight values are assigned straight to the fields and the last four through
        // setters; either way, each lookup uses its exact key string.
        purchaseID = SoapUtils.getPropertyAsInteger(soapObject, KEY_PurchaseID);
        orderID = SoapUtils.getPropertyAsInteger(soapObject, KEY_OrderID);
        orderItemID = SoapUtils.getPropertyAsInteger(soapObject, KEY_OrderItemID);
        rmaID = SoapUtils.getPropertyAsInteger(soapObject, KEY_RMAId);
        creditMemoID = SoapUtils.getPropertyAsInteger(soapObject, KEY_CreditMemoID);
        warehouseTransferRequestID = SoapUtils.getPropertyAsInteger(soapObject, KEY_WarehouseTransferRequestID);
        fbaShipmentID = SoapUtils.getPropertyAsInteger(soapObject, KEY_FBAshipmentID);
        binName = SoapUtils.getPropertyAsString(soapObject, KEY_BinName);

        setLocationBinID(SoapUtils.getPropertyAsInteger(soapObject, KEY_LocationBinID));
        setUpdatedBy(SoapUtils.getPropertyAsInteger(soapObject, KEY_UpdatedBy));
        // UpdatedOn is read as a DateTime through SoapUtils.getPropertyAsDateTime, a different
        // type from the DateObj used in PurchaseItemReceiveData.
        setUpdatedOn(SoapUtils.getPropertyAsDateTime(soapObject, KEY_UpdatedOn));
        // Uses the String overload, which converts through SerialMovementType.fromValue; that
        // method decides what an unrecognised string becomes.
        setMovementType(SoapUtils.getPropertyAsString(soapObject, KEY_MovementType));

        // Runs only after every field has been assigned, so it prints the parsed values.
        ConsoleLogger.infoConsole(getClass(), "----------------------------");
        ConsoleLogger.infoConsole(getClass(), "UpdatedBY " + getUpdatedBy() );
        ConsoleLogger.infoConsole(getClass(), "UpdatedOn " + getUpdatedOn() );
        ConsoleLogger.infoConsole(getClass(), "Qty " + getMovementType() );
    }

    public SoapObject toSOAP(){
        return null;
    }

    public int getUpdatedBy() {
        return updatedBy;
    }

    public void setUpdatedBy(int updatedBy) {
        this.updatedBy = updatedBy;
    }

    public DateTime getUpdatedOn() {
        return updatedOn;
    }

    public void setUpdatedOn(DateTime updatedOn) {
        this.updatedOn = updatedOn;
    }

    public SerialMovementType getMovementType() {
        return movementType;
    }

    public void setMovementType(SerialMovementType movementType) {
        this.movementType = movementType;
    }
    public void setMovementType(String movementType) {
        // Lets convertFromSOAP pass the raw SOAP string; the enum overload above stores the
        // converted value unchanged.
        setMovementType(SerialMovementType.fromValue(movementType));
    }

    public int getLocationBinID() {
        return locationBinID;
    }

    public void setLocationBinID(int locationBinID) {
        this.locationBinID = locationBinID;
    }

    public int getOrderID() {
        return orderID;
    }

    public void setOrderID(int orderID) {
        this.orderID = orderID;
    }

    public int getOrderItemID() {
        return orderItemID;
    }

    public void setOrderItemID(int orderItemID) {
        this.orderItemID = orderItemID;
    }

    public int getRmaID() {
        return rmaID;
    }

    public void setRmaID(int rmaID) {
        this.rmaID = rmaID;
    }

    public int getCreditMemoID() {
        return creditMemoID;
    }

    public void setCreditMemoID(int creditMemoID) {
        this.creditMemoID = creditMemoID;
    }

    public int getWarehouseTransferRequestID() {
        return warehouseTransferRequestID;
    }

    public void setWarehouseTransferRequestID(int warehouseTransferRequestID) {
        this.warehouseTransferRequestID = warehouseTransferRequestID;
    }

    public int getFbaShipmentID() {
        return fbaShipmentID;
    }

    public void setFbaShipmentID(int fbaShipmentID) {
        this.fbaShipmentID = fbaShipmentID;
    }

    public int getPurchaseID() {
        return purchaseID;
    }

    public void setPurchaseID(int purchaseID) {
        this.purchaseID = purchaseID;
    }

    public String getBinName() {
        // Returned as stored, with none of the trimming, upper-casing or null handling that
        // PurchaseItemReceiveSerial.getBinName applies.
        return binName;
    }

    public void setBinName(String binName) {
        this.binName = binName;
    }
}
