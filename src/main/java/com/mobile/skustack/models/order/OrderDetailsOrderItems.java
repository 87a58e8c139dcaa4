/*
 * Holds one order item read from a SOAP object: convertFromSOAP copies the ID, product ID, UPC,
 * prices, quantities, ship-from warehouse and logo fields by the key constants, then
 * populateAliases turns the Aliases child into a list of strings. Bundle items are not read from
 * SOAP and stay null until setBundleItems is called. The SOAP constructor reports and swallows any
 * failure, so a partly filled object can result.
 */
package com.mobile.skustack.models.order;

import com.mobile.skustack.Skustack;
import com.mobile.skustack.interfaces.soap.ISoapConvertable;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.SoapUtils;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

public class OrderDetailsOrderItems implements ISoapConvertable {

    // @formatter:off
    private int ID;
    private double unitPrice;
    private double subTotalPrice;
    private int qty;
    private int qtyPicked;
    private int shipFromWarehouseID;
    private int qtyReturned;
    /**
     * These empty-string defaults hold only until convertFromSOAP, which overwrites them with
     * whatever SoapUtils returns for each key.
     */
    private String logoFileName = "";
    private String logoURL = "";
    private String productID = "";
    private String upc = "";
    /**
     * Starts as an empty list so getAliases returns a list even when the SOAP object has no
     * Aliases property; populateAliases replaces it only when that property exists.
     */
    private List<String> aliases = new ArrayList<>();
    private List<OrderBundleItem> bundleItems;
    private ExpandableOrderItem expandableOrderItem;
    // @formatter:on


    private final String KEY_ID = "ID";

    private final String KEY_LogoFileName = "LogoFileName";

    private final String KEY_LogoURL = "LogoURL";

    private final String KEY_ProductID = "ProductID";

    private final String KEY_UPC = "UPC";

    private final String KEY_Aliases = "Aliases";

    private final String KEY_UnitPrice = "UnitPrice";

    private final String KEY_SubTotalPrice = "SubTotalPrice";

    private final String KEY_Qty = "Qty";

    private final String KEY_QtyReturned = "QtyReturned";

    private final String KEY_QtyPicked = "QtyPicked";

    private final String KEY_ShipFromWarehouseID = "ShipFromWarehouseID";

    private final String KEY_BundleItems = "BundleItems";


    public OrderDetailsOrderItems() {
        ;
    }


    /**
     * @param soap the incoming SOAP object
     */
    public OrderDetailsOrderItems(SoapObject soap) {
        // Exceptions from convertFromSOAP are reported here; fields assigned before the failure
        // keep their values, and populateAliases, which runs last, is skipped if any earlier read
        // throws.
        try {
            this.convertFromSOAP(soap);
        } catch (Exception e) {
            Trace.printStackTrace(this.getClass(), e);
        }
    }

    @Override
    public void convertFromSOAP(SoapObject soap) {
        this.ID = SoapUtils.getPropertyAsInteger(soap, KEY_ID);
        this.productID = SoapUtils.getPropertyAsString(soap, KEY_ProductID);
        this.upc = SoapUtils.getPropertyAsString(soap, KEY_UPC);
        this.unitPrice = SoapUtils.getPropertyAsDouble(soap, KEY_UnitPrice);
        this.subTotalPrice = SoapUtils.getPropertyAsDouble(soap, KEY_SubTotalPrice);
        this.qty = SoapUtils.getPropertyAsInteger(soap, KEY_Qty);
        this.qtyReturned = SoapUtils.getPropertyAsInteger(soap, KEY_QtyReturned);
        this.qtyPicked = SoapUtils.getPropertyAsInteger(soap, KEY_QtyPicked);
        this.shipFromWarehouseID = SoapUtils.getPropertyAsInteger(soap, KEY_ShipFromWarehouseID);
        this.logoFileName = SoapUtils.getPropertyAsString(soap, KEY_LogoFileName);
        this.logoURL = SoapUtils.getPropertyAsString(soap, KEY_LogoURL);

        // Runs after the scalar reads and catches its own null and index errors, so a bad Aliases
        // list does not undo the fields already set.
        populateAliases(soap);


    }

    private void populateAliases(SoapObject soap){
        try {
            // A missing Aliases property leaves the current list untouched, whereas a present one
            // always replaces it, even when it yields no entries.
            if(soap != null && SoapUtils.hasProperty(soap, KEY_Aliases)) {
                SoapObject aliasesSoapObj = SoapUtils.getPropertyAsSoapObject(soap, KEY_Aliases);
                List<String> aliases = new ArrayList<>();
                // If the child cannot be read as a SoapObject, the empty list built above still
                // replaces the old one.
                if(aliasesSoapObj != null){
                    int aliasCount = aliasesSoapObj.getPropertyCount();
                    ConsoleLogger.infoConsole(getClass(), "aliasCount = " + aliasCount);
                    if(aliasCount != 0) {
                        // Children are read by index, so an Aliases element with three children
                        // yields a three-string list in the same order.
                        for (int i = 0; i < aliasCount; i++) {
                            String aliasName = aliasesSoapObj.getPropertyAsString(i);
                            aliases.add(aliasName);
                        }
                    }
                }
                // Assigned only after the loop finishes, so an exception mid-loop drops the
                // partial list and keeps the previous one.
                this.aliases = aliases;
            }
        }catch(NullPointerException e){
            // Only null and index errors are caught here; any other runtime exception propagates
            // to convertFromSOAP and from there to the constructor's catch.
            Trace.printStackTrace(this.getClass(), Skustack.context, e);
        }catch(IndexOutOfBoundsException e){
            Trace.printStackTrace(this.getClass(), Skustack.context, e);
        }
    }



    @Override
    public SoapObject toSOAP() {
        return null;
    }

    public String getLogoFileName() {
        return logoFileName;
    }

    public void setLogoFileName(String logoFileName) {
        this.logoFileName = logoFileName;
    }

    public String getProductID() {
        return productID;
    }

    public void setProductID(String productID) {
        this.productID = productID;
    }

    public String getUpc() {
        return upc;
    }

    public void setUpc(String upc) {
        this.upc = upc;
    }

    public List<String> getAliases() {
        return aliases;
    }

    public void setAliases(List<String> aliases) {
        this.aliases = aliases;
    }

    public double getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(double unitPrice) {
        this.unitPrice = unitPrice;
    }

    public double getSubTotalPrice() {
        return subTotalPrice;
    }

    public void setSubTotalPrice(double subTotalPrice) {
        this.subTotalPrice = subTotalPrice;
    }

    public int getQty() {
        return qty;
    }

    public void setQty(int qty) {
        this.qty = qty;
    }

    public int getQtyReturned() {
        return qtyReturned;
    }

    public void setQtyReturned(int qtyReturned) {
        this.qtyReturned = qtyReturned;
    }

    public int getQtyPicked() {
        return qtyPicked;
    }

    public void setQtyPicked(int qtyPicked) {
        this.qtyPicked = qtyPicked;
    }

    public int getShipFromWarehouseID() {
        return shipFromWarehouseID;
    }

    public void setShipFromWarehouseID(int shipFromWarehouseID) {
        this.shipFromWarehouseID = shipFromWarehouseID;
    }

    public String getLogoURL() {
        return logoURL;
    }

    public void setLogoURL(String logoURL) {
        this.logoURL = logoURL;
    }

    /**
     * Never filled by convertFromSOAP, so this returns null unless setBundleItems has been called.
     */
    public List<OrderBundleItem> getBundleItems() {
        return bundleItems;
    }

    public void setBundleItems(List<OrderBundleItem> bundleItems) {
        this.bundleItems = bundleItems;
    }

    public ExpandableOrderItem getExpandableOrderItem() {
        return expandableOrderItem;
    }

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }
}
