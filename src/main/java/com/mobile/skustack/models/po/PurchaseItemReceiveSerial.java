/*
 * Represents one serial number received against a purchase, along with its product, bin and
 * warehouse, plus linked order, RMA, credit-memo, transfer and FBA-shipment IDs. Every
 * constructor, and convertFromSOAP, sends six core values through the six-argument init: receive
 * ID, product ID, serial, purchase ID, bin ID and warehouse ID. convertFromSOAP also fills the
 * remaining lookup fields directly. toSOAP writes only the six core values back out. Two instances
 * are equal when their product IDs match ignoring case and their serial numbers match exactly, and
 * hashCode is built from those same two values.
 */
package com.mobile.skustack.models.po;

import com.mobile.skustack.log.Trace;
import com.mobile.skustack.utils.GetterUtils;
import com.mobile.skustack.utils.Hashcode;
import com.mobile.skustack.utils.SoapUtils;

import java.io.Serializable;
import java.util.Locale;

import org.ksoap2.serialization.SoapObject;

public class PurchaseItemReceiveSerial implements Serializable{

    /**
     * Fixed version tag for Java serialization. Leave it unchanged when fields change if
     * previously serialized instances must still be read; a mismatched tag makes deserialization
     * fail with InvalidClassException.
     */
    private static final long serialVersionUID = 2169922207515602407L;

    public static final String WS_OBJECT_NAME = "serial";

    /**
     * SOAP property names used by convertFromSOAP and toSOAP; each lookup or write uses the exact
     * string.
     */
    public static final String KEY_BinName = "BinName";
    public static final String KEY_CreditMemoID = "CreditMemoID";
    public static final String KEY_CreditMemoReason = "CreditMemoReason";
    public static final String KEY_FBAshipmentID = "FBAshipmentID";
    public static final String KEY_LocationBinID = "LocationBinID";
    public static final String KEY_OrderID = "OrderID";
    public static final String KEY_OrderItemID = "OrderItemID";
    public static final String KEY_ProductID = "ProductID";
    public static final String KEY_PurchaseID = "PurchaseID";
    public static final String KEY_PurchaseReceiveID = "PurchaseReceiveID";
    public static final String KEY_RMAId = "RMAId";
    public static final String KEY_SerialNumber = "SerialNumber";
    public static final String KEY_WarehouseID = "WarehouseID";
    public static final String KEY_WarehouseName = "WarehouseName";
    public static final String KEY_WarehouseTransferRequestID = "WarehouseTransferRequestID";

    /**
     * Numeric IDs start at 0, which is also the value the shorter constructors and init overloads
     * pass for any ID they leave out.
     */
    private int purchaseID = 0;
    private int purchaseReceiveID = 0;
    private String productID = "";
    private String serialNumber = "";
    private int binID = 0;
    private int warehouseID = 0;
    private String binName = "";
    private String warehouseName = "";
    private int orderID = 0;
    private int orderItemID = 0;
    private int rmaID = 0;
    private int creditMemoID = 0;
    private int warehouseTransferRequestID = 0;
    private int fbaShipmentID = 0;
    private String creditMemoReason = "";

    @Override
    public boolean equals(Object object) {

        if (object == null) {
            return false;
        }
        if (!(object instanceof PurchaseItemReceiveSerial)) {
            return false;
        }
        if (object == this) {
            return true;
        }
        PurchaseItemReceiveSerial b = (PurchaseItemReceiveSerial) object;

        // Product IDs compare ignoring case and serial numbers must match exactly, so ("abc",
        // "SN1") equals ("ABC", "SN1") but not ("abc", "sn1"). Both sides are read through the
        // getters, so the values compared are what those getters return, not the raw fields.
        boolean aE = this.getProductID().equalsIgnoreCase(b.getProductID());
        boolean bE = this.getSerialNumber().equals(b.getSerialNumber());
        return aE && bE;
    }

    @Override
    public int hashCode() {
        // Hashes the same two values that equals compares. The product ID is upper-cased and then
        // lower-cased under Locale.ROOT, so IDs that differ only by case hash alike, matching
        // equalsIgnoreCase. The serial number is hashed as is because equals compares it exactly.
        // Change both methods together.
        return new Hashcode.HashcodeBuilder()
                .add(this.getProductID().toUpperCase(Locale.ROOT).toLowerCase(Locale.ROOT))
                .add(this.getSerialNumber())
                .build().hashCode();
    }



    public PurchaseItemReceiveSerial(int purchaseReceiveID, String productID, String serialNumber) {
        // Each shorter constructor passes 0 for the next missing argument and chains down to the
        // six-argument form. For example, (12, "abc", "SN1") ends with purchaseID, binID and
        // warehouseID all 0.
        this(purchaseReceiveID, productID, serialNumber, 0);
    }

    // --------------------------------------------------//


    public PurchaseItemReceiveSerial(final int purchaseReceiveID, final String productID,
                                     final String serialNumber, int purchaseID) {

        this(purchaseReceiveID, productID, serialNumber, purchaseID, 0);
    }

    // --------------------------------------------------//


    public PurchaseItemReceiveSerial(final int purchaseReceiveID, final String productID,
                                     final String serialNumber, int purchaseID, int binID) {

        this(purchaseReceiveID, productID, serialNumber, purchaseID, binID, 0);
    }

    // ---------------------------------------------------//


    public PurchaseItemReceiveSerial(final int purchaseReceiveID,
            					     final String productID,
       						  	     final String serialNumber,
       						  	     final int purchaseID,
       						  	     final int binID,
       						  	     final int warehouseID) {
        // Construction from explicit values always ends here; the lookup fields (names and order,
        // RMA, credit-memo, transfer and FBA-shipment IDs) keep their defaults.
        init(purchaseReceiveID, productID, serialNumber, purchaseID, binID, warehouseID);
    }

    // -------------------------------------------------------------------//

    public PurchaseItemReceiveSerial(final PurchaseItemReceive purchaseItemReceive,
                                    final String serialNumber) {
        // Maps the record's purchase-item-receive ID to purchaseReceiveID and its location bin ID
        // to binID. A null record throws on the first getter call, before init runs.
        init(purchaseItemReceive.getPurchaseItemReceiveID(),
                purchaseItemReceive.getProductID(),
                serialNumber,
                purchaseItemReceive.getPurchaseID(),
                purchaseItemReceive.getLocationBinID(),
                purchaseItemReceive.getWarehouseID());
    }

    // -------------------------------------------------------------------//

    public PurchaseItemReceiveSerial(final SoapObject soapObject) {
        try {
            // Parsing exceptions are logged and swallowed. convertFromSOAP holds the six core
            // values in locals until its final init call, so a failure anywhere before that leaves
            // all six at their defaults. Lookup fields assigned before the failure keep their
            // parsed values.
            convertFromSOAP(soapObject);
        } catch (final Exception e) {
            Trace.printStackTrace(this.getClass(), e);
        }
    }

    // --------------------------------------------------//

    public void init(final int purchaseReceiveID,
            		 final String productID,
            		 final String serialNumber) {
        // These overloads mirror the constructor chain and pass 0 for each omitted trailing ID.
        // They can be called on an existing instance to reassign the six core fields without
        // touching the lookup fields.
        init(purchaseReceiveID, productID, serialNumber, 0);
    }

    // --------------------------------------------------//

    public void init(final int purchaseReceiveID,
                     final String productID,
                     final String serialNumber,
                     final int purchaseID) {
        init(purchaseReceiveID, productID, serialNumber, purchaseID, 0);
    }

    // -------------------------------------------------------------------//

    public void init(final int purchaseReceiveID,
                     final String productID,
                     final String serialNumber,
                     int purchaseID,
                     int binID) {
        init(purchaseReceiveID, productID, serialNumber, purchaseID, binID, 0);
    }

    // -------------------------------------------------------------------//

    public void init(final int purchaseReceiveID,
            		 final String productID,
            		 final String serialNumber,
            		 final int purchaseID,
                     final int binID,
                     final int warehouseID) {
        // Stores the six values as given, with no null or range checks; equals and hashCode later
        // read productID and serialNumber through their getters.
        this.purchaseReceiveID = purchaseReceiveID;
        this.productID = productID;
        this.serialNumber = serialNumber;
        this.purchaseID = purchaseID;
        this.binID = binID;
        this.warehouseID = warehouseID;
    }

    public SoapObject toSOAP(){
        // Builds the outgoing object with only the six core properties. Names and the order, RMA,
        // credit-memo, transfer and FBA-shipment IDs are read by convertFromSOAP but are not
        // written here. Values come straight from the fields, not through the getters.
        SoapObject so = new SoapObject("http://api.vendor.example/", "PurchaseItemReceiveSerial");
        so.addProperty(PurchaseItemReceiveSerial.KEY_ProductID, this.productID);
        so.addProperty(PurchaseItemReceiveSerial.KEY_SerialNumber, this.serialNumber);
        so.addProperty(PurchaseItemReceiveSerial.KEY_PurchaseReceiveID, this.purchaseReceiveID);
        so.addProperty(PurchaseItemReceiveSerial.KEY_PurchaseID, this.purchaseID);
        so.addProperty(PurchaseItemReceiveSerial.KEY_LocationBinID, this.binID);
        so.addProperty(PurchaseItemReceiveSerial.KEY_WarehouseID, this.warehouseID);
        return so;
    }

    public void convertFromSOAP(SoapObject so){
        // Core values are gathered in locals and committed through init at the end, which keeps
        // init the single place that assigns them.
        final int purchaseReceiveID = SoapUtils.getPropertyAsInteger(so, PurchaseItemReceiveSerial.KEY_PurchaseReceiveID);
        final int purchaseID = SoapUtils.getPropertyAsInteger(so, PurchaseItemReceiveSerial.KEY_PurchaseID);
        final String serialNumber = SoapUtils.getPropertyAsString(so, PurchaseItemReceiveSerial.KEY_SerialNumber);
        final String productID = SoapUtils.getPropertyAsString(so, PurchaseItemReceiveSerial.KEY_ProductID);
        final int binID = SoapUtils.getPropertyAsInteger(so, PurchaseItemReceiveSerial.KEY_LocationBinID);
        final int warehouseID = SoapUtils.getPropertyAsInteger(so, PurchaseItemReceiveSerial.KEY_WarehouseID);

        // The lookup fields are assigned directly because init does not cover them; their order
        // relative to the init call has no effect, since init leaves them alone.
        this.binName = SoapUtils.getPropertyAsString(so, PurchaseItemReceiveSerial.KEY_BinName);
        this.warehouseName = SoapUtils.getPropertyAsString(so, PurchaseItemReceiveSerial.KEY_WarehouseName);
        this.orderID = SoapUtils.getPropertyAsInteger(so, PurchaseItemReceiveSerial.KEY_OrderID);
        this.orderItemID = SoapUtils.getPropertyAsInteger(so, PurchaseItemReceiveSerial.KEY_OrderItemID);
        this.rmaID = SoapUtils.getPropertyAsInteger(so, PurchaseItemReceiveSerial.KEY_RMAId);
        this.creditMemoID = SoapUtils.getPropertyAsInteger(so, PurchaseItemReceiveSerial.KEY_CreditMemoID);
        this.warehouseTransferRequestID = SoapUtils.getPropertyAsInteger(so, PurchaseItemReceiveSerial.KEY_WarehouseTransferRequestID);
        this.fbaShipmentID = SoapUtils.getPropertyAsInteger(so, PurchaseItemReceiveSerial.KEY_FBAshipmentID);
        this.creditMemoReason = SoapUtils.getPropertyAsString(so, PurchaseItemReceiveSerial.KEY_CreditMemoReason);

        this.init(purchaseReceiveID,
        		  productID,
        		  serialNumber,
        		  purchaseID,
        		  binID,
        		  warehouseID);
    }

    // ----------------------------------------------------------//

    public int getWarehouseID() {
        return warehouseID;
    }

    // ----------------------------------------------------------//

    public void setWarehouseID(int warehouseID) {
        this.warehouseID = warehouseID;
    }

    // ----------------------------------------------------------//

    public int getBinID() {
        return binID;
    }

    // ----------------------------------------------------------//

    public void setBinID(int binID) {
        this.binID = binID;
    }

    // ----------------------------------------------------------//

    public int getPurchaseID() {
        return purchaseID;
    }

    // ----------------------------------------------------------//

    public void setPurchaseID(int purchaseID) {
        this.purchaseID = purchaseID;
    }

    // ----------------------------------------------------------//

    public int getPurchaseReceiveID() {
        return purchaseReceiveID;
    }

    // ----------------------------------------------------------//

    public void setPurchaseReceiveID(int purchaseReceiveID) {
        this.purchaseReceiveID = purchaseReceiveID;
    }

    // ----------------------------------------------------------//

    public String getProductID() {
        // Goes through GetterUtils with an empty-string fallback argument. equals and hashCode
        // call this getter, so whatever it returns for a null field decides how such instances
        // compare.
        return GetterUtils.getString(productID, "");
    }

    // ----------------------------------------------------------//

    public void setProductID(String productID) {
        this.productID = productID;
    }

    // ----------------------------------------------------------//

    public String getSerialNumber() {
        // Also goes through GetterUtils, here with a boolean flag. equals and hashCode use this
        // getter, so changing it changes which serials count as equal.
        return GetterUtils.getString(serialNumber, true);
    }

    // ----------------------------------------------------------//

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    // ----------------------------------------------------------//

    public String getBinName() {
        if (this.binName != null) {
            // Trims and upper-cases, so " a-01 " becomes "A-01", and a null field yields an empty
            // string. The upper-casing uses the default locale, unlike the Locale.ROOT used in
            // hashCode.
            return this.binName.trim().toUpperCase();
        }
        return "";
    }

    // ----------------------------------------------------------//

    public void setBinName(String binName) {
        this.binName = binName;
    }

    // ----------------------------------------------------------//

    public String getWarehouseName() {
        // Returned as stored, without the trimming, upper-casing or null handling that getBinName
        // applies.
        return warehouseName;
    }

    // ----------------------------------------------------------//

    public void setWarehouseName(String warehouseName) {
        this.warehouseName = warehouseName;
    }

    // ----------------------------------------------------------//

    public int getOrderID() {
        return orderID;
    }

    // ----------------------------------------------------------//

    public void setOrderID(int orderID) {
        this.orderID = orderID;
    }

    // ----------------------------------------------------------//

    public int getOrderItemID() {
        return orderItemID;
    }

    // ----------------------------------------------------------//

    public void setOrderItemID(int orderItemID) {
        this.orderItemID = orderItemID;
    }

    // ----------------------------------------------------------//

    public int getRmaID() {
        return rmaID;
    }

    // ----------------------------------------------------------//

    public void setRmaID(int rmaID) {
        this.rmaID = rmaID;
    }

    // ----------------------------------------------------------//

    public int getCreditMemoID() {
        return creditMemoID;
    }

    // ----------------------------------------------------------//

    public void setCreditMemoID(int creditMemoID) {
        this.creditMemoID = creditMemoID;
    }

    // ----------------------------------------------------------//

    public int getWarehouseTransferRequestID() {
        return warehouseTransferRequestID;
    }

    // ----------------------------------------------------------//

    public void setWarehouseTransferRequestID(int warehouseTransferRequestID) {
        this.warehouseTransferRequestID = warehouseTransferRequestID;
    }

    // ----------------------------------------------------------//

    public int getFbaShipmentID() {
        return fbaShipmentID;
    }

    // ----------------------------------------------------------//

    public void setFbaShipmentID(int fbaShipmentID) {
        this.fbaShipmentID = fbaShipmentID;
    }

    // ----------------------------------------------------------//

    public String getCreditMemoReason() {
        return creditMemoReason;
    }

    // ----------------------------------------------------------//

    public void setCreditMemoReason(String creditMemoReason) {
        this.creditMemoReason = creditMemoReason;
    }

    // ----------------------------------------------------------//
}
