/*
 * Holds one restock list as the app receives it over SOAP, copying scalar fields, enum status and
 * type, a list of pick-list IDs and a list of restock products out of a ksoap2 SoapObject.
 * Building from a SoapObject runs convertFromSOAP once, and a failure there is logged rather than
 * thrown. Equality and hashing use the id alone. Each other field is reached through its getter
 * and setter, and the mode field is set only through its setter, never from SOAP.
 */
package com.mobile.skustack.models.restock;

import com.mobile.skustack.date.DateTime;
import com.mobile.skustack.enums.RestockListMode;
import com.mobile.skustack.enums.RestockListStatus;
import com.mobile.skustack.enums.RestockListType;
import com.mobile.skustack.interfaces.soap.ISoapConvertable;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.products.restock.RestockListProduct;
import com.mobile.skustack.utils.EqualsChecker;
import com.mobile.skustack.utils.Hashcode;
import com.mobile.skustack.utils.SoapUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

public class RestockList implements ISoapConvertable {

    /**
     * Property names read from the incoming SoapObject; each must match the server's element name
     * exactly or that field is read under the wrong key.
     */
    private final String KEY_ID = "ID";
    private final String KEY_ClientID = "ClientID";
    private final String KEY_CreatedBy = "CreatedBy";
    private final String KEY_CreatedOn = "CreatedOn";
    private final String KEY_FromDate = "FromDate";
    private final String KEY_ToDate = "ToDate";
    private final String KEY_TotalUnits = "TotalUnits";
    private final String KEY_TotalItems = "TotalItems";
    private final String KEY_WarehouseID = "WarehouseID";
    private final String KEY_Status = "Status";
    private final String KEY_Type = "Type";
    private final String KEY_RLQtyPicked = "RLQtyPicked";
    private final String KEY_RLQtyRestocked = "RLQtyRestocked";
    private final String KEY_RLQtyToRestock = "RLQtyToRestock";
    private final String KEY_PickListIDList = "PickListIDList";
    private final String KEY_Products = "Products";
    /**
     * The three IDs start at -1, so an object made with the no-arg constructor, or whose
     * conversion failed before these lines, reports -1 until set.
     */
    private long id = -1, clientID = -1, createdBy = -1;
    private DateTime createdOn, fromDate, toDate;
    private int totalUnits, totalItems, warehouseID;
    private RestockListStatus status;
    private RestockListType type;
    private int rlQtyPicked, rlQtyRestocked, rlQtyToRestock;
    /**
     * Both lists start empty rather than null, so convertFromSOAP can append to them directly.
     */
    private List<Long> pickListIDList = new ArrayList<>();
    private List<RestockListProduct> products = new LinkedList<>();
    private RestockListMode mode;

    public RestockList() {

    }

    /**
     * Any exception from convertFromSOAP is caught and traced, so the object is still returned;
     * fields assigned before the failing step keep their parsed values and later ones keep their
     * defaults.
     */
    public RestockList(SoapObject soapObject) {
        try {
            convertFromSOAP(soapObject);
        } catch (Exception e) {
            Trace.printStackTrace(getClass(), e, "Error occurred while initializing " +
                    "RestockList from SOAP, via convertFromSOAP(soapObject)");
        }
    }

    @Override
    public void convertFromSOAP(SoapObject soapObject) {
        // Fields are read in declaration order, so an exception on one property leaves every later
        // field unset.
        this.id = SoapUtils.getPropertyAsLong(soapObject, KEY_ID);
        this.clientID = SoapUtils.getPropertyAsLong(soapObject, KEY_ClientID);
        this.createdBy = SoapUtils.getPropertyAsLong(soapObject, KEY_CreatedBy);
        this.createdOn = SoapUtils.getPropertyAsDateTime(soapObject, KEY_CreatedOn);
        this.fromDate = SoapUtils.getPropertyAsDateTime(soapObject, KEY_FromDate);
        this.toDate = SoapUtils.getPropertyAsDateTime(soapObject, KEY_ToDate);
        this.totalUnits = SoapUtils.getPropertyAsInteger(soapObject, KEY_TotalUnits);
        this.totalItems = SoapUtils.getPropertyAsInteger(soapObject, KEY_TotalItems);
        this.warehouseID = SoapUtils.getPropertyAsInteger(soapObject, KEY_WarehouseID);
        // Status and type arrive as strings and are mapped through each enum's fromValue.
        this.status = RestockListStatus.fromValue(SoapUtils.getPropertyAsString(soapObject, KEY_Status));
        this.type = RestockListType.fromValue(SoapUtils.getPropertyAsString(soapObject, KEY_Type));
        this.rlQtyPicked = SoapUtils.getPropertyAsInteger(soapObject, KEY_RLQtyPicked);
        this.rlQtyRestocked = SoapUtils.getPropertyAsInteger(soapObject, KEY_RLQtyRestocked);
        this.rlQtyToRestock = SoapUtils.getPropertyAsInteger(soapObject, KEY_RLQtyToRestock);
        // Pick list ID's
        if (soapObject.hasProperty(KEY_PickListIDList)) {
            // The property is looked up only when hasProperty reports it, and a null result is
            // also skipped, leaving the list as it was.
            SoapObject pickListIDListSOAP = SoapUtils.getPropertyAsSoapObject(soapObject, KEY_PickListIDList);
            if (pickListIDListSOAP != null) {
                int count = pickListIDListSOAP.getPropertyCount();
                for (int i = 0; i < count; i++) {
                    // Each child is read by index with -1 as the fallback value; results are
                    // appended, so a second call to convertFromSOAP adds to the IDs already held
                    // instead of replacing them.
                    long id = SoapUtils.getPropertyAsLong(pickListIDListSOAP, i, -1L);
                    this.pickListIDList.add(id);
                }
            }
        }
        // RestockListProducts
        if (soapObject.hasProperty(KEY_Products)) {
            SoapObject productArraySOAP = SoapUtils.getPropertyAsSoapObject(soapObject, KEY_Products);
            if (productArraySOAP != null) {
                int count = productArraySOAP.getPropertyCount();
                for (int i = 0; i < count; i++) {
                    // Children that do not come back as SoapObjects are skipped, so products can
                    // end up shorter than the element's property count, for example 2 products
                    // from 3 children when one is not a SoapObject.
                    SoapObject productSOAP = SoapUtils.getPropertyAsSoapObject(productArraySOAP, i);
                    if (productSOAP != null) {
                        RestockListProduct product = new RestockListProduct(productSOAP);
                        products.add(product);
                    }
                }
            }
        }

    }

    @Override
    public boolean equals(Object obj) {
        // Only the id is compared once EqualsChecker accepts obj for RestockList, so two lists
        // with the same id but different products are equal.
        if(EqualsChecker.equals(obj, RestockList.class)) {
            return (((RestockList) obj).id == id);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Built from id alone to stay consistent with equals.
        return new Hashcode.HashcodeBuilder()
                .add(id)
                .build().hashCode();
    }

    @Override
    public SoapObject toSOAP() {
        return null;
    }


    // GETTERS and SETTERS



    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getClientID() {
        return clientID;
    }

    public void setClientID(long clientID) {
        this.clientID = clientID;
    }

    public long getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(long createdBy) {
        this.createdBy = createdBy;
    }

    public DateTime getCreatedOn() {
        return createdOn;
    }

    public void setCreatedOn(DateTime createdOn) {
        this.createdOn = createdOn;
    }

    public DateTime getFromDate() {
        return fromDate;
    }

    public void setFromDate(DateTime fromDate) {
        this.fromDate = fromDate;
    }

    public DateTime getToDate() {
        return toDate;
    }

    public void setToDate(DateTime toDate) {
        this.toDate = toDate;
    }

    public int getTotalUnits() {
        return totalUnits;
    }

    public void setTotalUnits(int totalUnits) {
        this.totalUnits = totalUnits;
    }

    public int getTotalItems() {
        return totalItems;
    }

    public void setTotalItems(int totalItems) {
        this.totalItems = totalItems;
    }

    public int getWarehouseID() {
        return warehouseID;
    }

    public void setWarehouseID(int warehouseID) {
        this.warehouseID = warehouseID;
    }

    public RestockListStatus getStatus() {
        return status;
    }

    public void setStatus(RestockListStatus status) {
        this.status = status;
    }

    public RestockListType getType() {
        return type;
    }

    public void setType(RestockListType type) {
        this.type = type;
    }

    public int getRlQtyPicked() {
        return rlQtyPicked;
    }

    public void setRlQtyPicked(int rlQtyPicked) {
        this.rlQtyPicked = rlQtyPicked;
    }

    public int getRlQtyRestocked() {
        return rlQtyRestocked;
    }

    public void setRlQtyRestocked(int rlQtyRestocked) {
        this.rlQtyRestocked = rlQtyRestocked;
    }

    public int getRlQtyToRestock() {
        return rlQtyToRestock;
    }

    public void setRlQtyToRestock(int rlQtyToRestock) {
        this.rlQtyToRestock = rlQtyToRestock;
    }

    public List<RestockListProduct> getProducts() {
        return products;
    }

    public void setProducts(List<RestockListProduct> products) {
        this.products = products;
    }

    /**
     * Guards against null because setProducts accepts any list, including null; in that case the
     * count is 0.
     */
    public int size() {
        if (products != null) {
            return products.size();
        }
        return 0;
    }

    public List<Long> getPickListIDList() {
        return pickListIDList;
    }

    /**
     * Replaces the list reference itself, so later convertFromSOAP calls append into the caller's
     * list.
     */
    public void setPickListIDList(List<Long> pickListIDList) {
        this.pickListIDList = pickListIDList;
    }

    public RestockListMode getMode() {
        return mode;
    }

    public void setMode(RestockListMode mode) {
        this.mode = mode;
    }
}
