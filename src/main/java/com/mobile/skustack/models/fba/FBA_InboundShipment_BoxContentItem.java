/*
 * Models one product line inside an inbound shipment box, filled from a SOAP response by
 * convertFromSOAP, which the SoapObject constructor calls. Shipment, package, item and box IDs
 * fall back to -1 and quantities to 0 when a property is absent. Product fields such as SKU, UPC,
 * serial-scan rules, aliases and Amazon codes go to the Product base class. qty and qtyInAllBoxes
 * move together through incrementQty, and getProgress and getTotal combine them with qtyPicked to
 * report how far boxing has got.
 */
package com.mobile.skustack.models.fba;

import com.mobile.skustack.date.DateTime;
import com.mobile.skustack.interfaces.IProgressQtyProduct;
import com.mobile.skustack.interfaces.ISerializedProduct;
import com.mobile.skustack.interfaces.soap.ISoapConvertable;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.products.Product;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.SoapUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

public class FBA_InboundShipment_BoxContentItem extends Product
        implements ISoapConvertable, IProgressQtyProduct,
                   ISerializedProduct
{
    public FBA_InboundShipment_BoxContentItem()
    {

    }

    /**
     * Any exception thrown while reading obj is caught and logged, not rethrown. Fields not yet
     * reached keep their initial values, so the caller gets a partly filled item instead of an
     * error.
     */
    public FBA_InboundShipment_BoxContentItem(SoapObject obj)
    {
        try
        {
            this.convertFromSOAP(obj);
        }catch (Exception e){
            Trace.printStackTrace(getClass(), e);
        }
    }



    public static final String KEY_ProductIDShadowParent = "ProductIDShadowParent";
    public static final String KEY_BoxItemId = "BoxItemId";
    public static final String KEY_Qty = "Qty";
    public static final String KEY_ExpiryDate = "ExpiryDate";
    public static final String KEY_QtyPicked = "QtyPicked";
    public static final String KEY_QtyInAllBoxes = "QtyInAllBoxes";
    public static final String KEY_PickedLotExpirys = "PickedExpiryDates";

    public static final String KEY_ShipmentID = "ShipmentID";
    public static final String KEY_ShipmentPackageID = "ShipmentPackageID";
    public static final String KEY_ShipmentPackageItemID = "ShipmentPackageItemID";
    public static final String KEY_ShipmentPackageBoxID = "ShipmentPackageBoxID";

    public static final String KEY_Weight = "Weight";

    private long boxItemId;
    private long shipmentID;
    private long shipmentPackageID;
    private long shipmentPackageItemID;
    private long shipmentPackageBoxID;
    private int qty;
    private int qtyPicked;
    private int qtyInAllBoxes;
    /**
     * Starts as a NullDateTime rather than null, and convertFromSOAP uses the same fallback when
     * ExpiryDate is missing. It is therefore not null unless setExpiryDate is given null.
     */
    private DateTime expiryDate = new DateTime.NullDateTime();
    /**
     * Maps a lot key to its expiry date. It stays null unless the response carries
     * PickedExpiryDates or setPickedLotExpirys is called.
     */
    private HashMap<String, DateTime> pickedLotExpirys;
    private String productIDShadowParent = ""; //the shadow parent of this item

    private List<String> serials = new ArrayList<>();
    private int weight = 0;

    @Override
    public SoapObject toSOAP() {
        return null;
    }

    @Override
    public void convertFromSOAP(SoapObject obj) {

        ConsoleLogger.infoConsole(getClass(), "FBA_InboundShipment_BoxContentItem.convertFromSOAP");

        // An absent ID reads as -1 rather than 0.
        this.boxItemId = SoapUtils.getPropertyAsLong(obj, KEY_BoxItemId, -1L);
        this.shipmentID = SoapUtils.getPropertyAsLong(obj, KEY_ShipmentID, -1L);
        this.shipmentPackageID = SoapUtils.getPropertyAsLong(obj, KEY_ShipmentPackageID, -1L);
        this.shipmentPackageItemID = SoapUtils.getPropertyAsLong(obj, KEY_ShipmentPackageItemID, -1L);
        this.shipmentPackageBoxID = SoapUtils.getPropertyAsLong(obj, KEY_ShipmentPackageBoxID, -1L);
        this.qty = SoapUtils.getPropertyAsInteger(obj, KEY_Qty, 0);
        this.expiryDate = SoapUtils.getPropertyAsDateTime(obj, KEY_ExpiryDate, new DateTime.NullDateTime());
        this.qtyPicked = SoapUtils.getPropertyAsInteger(obj, KEY_QtyPicked, 0);

        // The server's ProductID property becomes the SKU held by the Product base class.
        this.setSku(SoapUtils.getPropertyAsString(obj, "ProductID", ""));



        this.setUPC(SoapUtils.getPropertyAsString(obj, "UPC", ""));
        this.setRequireSerialScan(SoapUtils.getPropertyAsBoolean(obj, "RequireSerialScan", false));
        // -1 is the fallback when SerialNumberLength is absent, while UseDefaultSerialNumberLength
        // falls back to true.
        this.setSerialNumberLength(SoapUtils.getPropertyAsInteger(obj, "SerialNumberLength", -1));
        this.setUseDefaultSerialNumberLength(SoapUtils.getPropertyAsBoolean(obj, "UseDefaultSerialNumberLength", true));

        this.setName(SoapUtils.getPropertyAsString(obj, "ProductName", ""));
        this.setLocationNotes(SoapUtils.getPropertyAsString(obj, "LocationNotes", ""));

        this.productIDShadowParent = SoapUtils.getPropertyAsString(obj, KEY_ProductIDShadowParent, "");


        this.setLogoFileName(SoapUtils.getPropertyAsString(obj, "LogoFileName", ""));
        this.setLogoURL(SoapUtils.getPropertyAsString(obj, "LogoURL", ""));

        // This is the count across every box, as opposed to qty for this box alone. getTotal needs
        // both of them together with qtyPicked.
        this.qtyInAllBoxes = SoapUtils.getPropertyAsInteger(obj, KEY_QtyInAllBoxes, 0);


        //----------------------------------------------------------------------------------------------------------
        //aliases
        populateAliases(obj);
        //----------------------------------------------------------------------------------------------------------

        //----------------------------------------------------------------------------------------------------------
        //amazon info

        this.setASIN(SoapUtils.getPropertyAsString(obj, "ASIN", ""));
        this.setFNSKU(SoapUtils.getPropertyAsString(obj, "FNSKU", ""));

        this.setCasePackBarcodesITF14FromParentSoap(obj);
        //----------------------------------------------------------------------------------------------------------

        if(SoapUtils.hasProperty(obj, KEY_Weight))
            this.setWeight(SoapUtils.getPropertyAsInteger(obj, KEY_Weight));


        // PickedExpiryDates arrives as a dictionary split into parallel Keys and Values lists,
        // matched by index: key i pairs with value i, with NullDateTime as the fallback value. A
        // repeated key keeps its last value. The new map replaces any earlier one as a whole
        // rather than merging into it.
        if(SoapUtils.hasProperty(obj, KEY_PickedLotExpirys))
        {
            final SoapObject soap = SoapUtils.getPropertyAsSoapObject(obj, KEY_PickedLotExpirys);
            // When the property is present but yields no object, pickedLotExpirys keeps whatever
            // value it had before.
            if(soap != null){
                final SoapObject keys = (SoapObject)soap.getProperty("Keys");
                final SoapObject vals = (SoapObject)soap.getProperty("Values");

                ConsoleLogger.infoConsole(getClass(), "keys.getPropertyCount() = " + keys.getPropertyCount());

                HashMap<String, DateTime> hashMap = new HashMap<>();
                for(int i = 0; i < keys.getPropertyCount(); i++)
                {
                    ConsoleLogger.infoConsole(getClass(), "i = " + i);
                    String key = keys.getPropertyAsString(i);
                    ConsoleLogger.infoConsole(getClass(), "key = " + key);
                    DateTime val = SoapUtils.getPropertyAsDateTime(vals, i, new DateTime.NullDateTime());
                    ConsoleLogger.infoConsole(getClass(), "val = " + val);
                    hashMap.put(key, val);
                }

                this.pickedLotExpirys = hashMap;
            }
        }




    }

    /**
     * Adds amt to both this box's quantity and the all-boxes total so the two stay in step; a
     * negative amt removes units. Example: qty 2 and qtyInAllBoxes 5, then incrementQty(3), gives
     * 5 and 8.
     */
    public void incrementQty(int amt)
    {
        this.qty += amt;
        this.qtyInAllBoxes += amt;
    }

    public void setBoxItemId(long boxItemId) {
        this.boxItemId = boxItemId;
    }

    public long getBoxItemId() {
        return boxItemId;
    }

    public long getShipmentID() {
        return shipmentID;
    }

    public void setShipmentID(long shipmentID) {
        this.shipmentID = shipmentID;
    }

    public long getShipmentPackageID() {
        return shipmentPackageID;
    }

    public void setShipmentPackageID(long shipmentPackageID) {
        this.shipmentPackageID = shipmentPackageID;
    }

    public long getShipmentPackageItemID() {
        return shipmentPackageItemID;
    }

    public void setShipmentPackageItemID(long shipmentPackageItemID) {
        this.shipmentPackageItemID = shipmentPackageItemID;
    }

    public long getShipmentPackageBoxID() {
        return shipmentPackageBoxID;
    }

    public void setShipmentPackageBoxID(long shipmentPackageBoxID) {
        this.shipmentPackageBoxID = shipmentPackageBoxID;
    }

    public String getProductIDShadowParent() {
        return productIDShadowParent;
    }

    public void setProductIDShadowParent(String productIDShadowParent) {
        this.productIDShadowParent = productIDShadowParent;
    }

    public int getQty() {
        return qty;
    }

    public void setQty(int qty) {
        this.qty = qty;
    }

    public DateTime getExpiryDate() {
        return expiryDate;
    }

    public void setExpiryDate(DateTime expiryDate) {
        this.expiryDate = expiryDate;
    }

    public int getQtyPicked() {
        return qtyPicked;
    }

    public void setQtyPicked(int qtyPicked) {
        this.qtyPicked = qtyPicked;
    }

    /**
     * Progress is the quantity already in this box.
     */
    @Override
    public int getProgress() {
        return qty;
    }

    /**
     * qtyInAllBoxes minus qty is what the other boxes hold, so the total is the picked units that
     * no other box holds. Example: qtyPicked 10, qtyInAllBoxes 6 and qty 2 give (10 - 6) + 2 = 6,
     * that is 4 still unboxed plus the 2 here. incrementQty leaves the total unchanged, because it
     * raises qty and qtyInAllBoxes by the same amount.
     */
    @Override
    public int getTotal() {
        return (qtyPicked - qtyInAllBoxes) + qty;
    }

    public int getQtyInAllBoxes() {
        return qtyInAllBoxes;
    }

    public void setQtyInAllBoxes(int qtyInAllBoxes) {
        this.qtyInAllBoxes = qtyInAllBoxes;
    }

    /**
     * Returns the field's own list, so a caller that changes it changes this item's serials.
     */
    @Override
    public List<String> getSerials()
    {
        return serials;
    }

    @Override
    public void setSerials(List<String> serials)
    {
        this.serials = serials;
    }

    /**
     * May be null when the response had no PickedExpiryDates.
     */
    public HashMap<String, DateTime> getPickedLotExpirys() {
        return pickedLotExpirys;
    }

    public void setPickedLotExpirys(HashMap<String, DateTime> pickedLotExpirys) {
        this.pickedLotExpirys = pickedLotExpirys;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }
}
