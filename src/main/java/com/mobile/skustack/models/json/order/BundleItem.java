/*
 * Holds one bundle line of an order as Gson maps it to and from JSON: each field's @SerializedName
 * gives the exact, case-sensitive JSON key it uses. The getters and setters only read and write
 * those fields. Gson sets the fields directly, so the accessors take no part in parsing, and a key
 * missing from the JSON leaves its field at the Java default of 0, false or null. Dates and
 * several IDs are kept as raw strings with no parsing, so their format is whatever the JSON sent.
 */
package com.mobile.skustack.models.json.order;

import com.google.gson.annotations.SerializedName;

/**
 * Declares no constructor, so Java supplies the no-argument one and no field has an initial value
 * beyond the language defaults.
 */
public class BundleItem {

    @SerializedName("ID")
    private int id;
    @SerializedName("ParentID")
    private int parentID;
    /**
     * Key casing is not uniform, as "OrderItemId" here beside "OrderID" below, so each string must
     * match the JSON key letter for letter or the field silently stays 0.
     */
    @SerializedName("OrderItemId")
    private int orderItemId;
    @SerializedName("OrderID")
    private int orderID;
    /**
     * ProductID is a String, unlike the int IDs around it, so any text the JSON carries is kept
     * unchanged, and an absent key gives null rather than 0.
     */
    @SerializedName("ProductID")
    private String productID;
    /**
     * Qty, QtyReturned, BackOrderQty, TotalQty and QtyPicked are separate ints; nothing here
     * derives TotalQty from the others or checks that QtyPicked stays within Qty, so each holds
     * only what the JSON sent.
     */
    @SerializedName("Qty")
    private int qty;
    @SerializedName("QtyReturned")
    private int qtyReturned;
    @SerializedName("PackageID")
    private int packageID;
    @SerializedName("IsPackageGenerated")
    private boolean isPackageGenerated;
    @SerializedName("IsBackOrder")
    private boolean isBackOrder;
    /**
     * BackOrderAction and the two back-order dates are plain strings, so no format check or date
     * parsing happens when they are read.
     */
    @SerializedName("BackOrderAction")
    private String backOrderAction;
    @SerializedName("BackOrderActionDate")
    private String backOrderActionDate;
    /**
     * BackOrderActionBy and BackOrderBy are ints, unlike the string dates beside them, so a
     * missing key reads as 0.
     */
    @SerializedName("BackOrderActionBy")
    private int backOrderActionBy;
    @SerializedName("BackOrderQty")
    private int backOrderQty;
    @SerializedName("BackOrderDate")
    private String backOrderDate;
    @SerializedName("BackOrderBy")
    private int backOrderBy;
    @SerializedName("TotalQty")
    private int totalQty;
    @SerializedName("ReturnedToWarehouseID")
    private int returnedToWarehouseID;
    /**
     * The cost fields are doubles, so a cost with cents such as 3.75 is held as sent.
     */
    @SerializedName("SiteCost")
    private double siteCost;
    @SerializedName("LastCost")
    private double lastCost;
    @SerializedName("AverageCost")
    private double averageCost;
    @SerializedName("ProductRebateID")
    private int productRebateID;
    /**
     * ProductRebateValue is stored apart from ProductRebateID; nothing here requires a nonzero ID
     * before a value is present.
     */
    @SerializedName("ProductRebateValue")
    private double productRebateValue;
    /**
     * These two shipping-source IDs are strings, while ReturnedToWarehouseID above is an int, so
     * the same kind of ID may arrive as text here.
     */
    @SerializedName("ShippingSourceOrderItemID")
    private String shippingSourceOrderItemID;
    @SerializedName("ShippingSourceWarehouseID")
    private String shippingSourceWarehouseID;
    @SerializedName("QtyPicked")
    private int qtyPicked;
    /**
     * ReplacementSKU and IsSKUReplaced are independent; the flag can be true with a null SKU or
     * false with a SKU set, as sent.
     */
    @SerializedName("ReplacementSKU")
    private String replacementSKU;
    @SerializedName("IsSKUReplaced")
    private boolean isSKUReplaced;
    @SerializedName("RoundNumber")
    private int roundNumber;
    @SerializedName("WarehouseBinCartID")
    private int warehouseBinCartID;
    @SerializedName("WarehouseBinCartSlotID")
    private int warehouseBinCartSlotID;
    @SerializedName("LinkedToPOItemID")
    private int linkedToPOItemID;



    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getParentID() {
        return parentID;
    }

    public void setParentID(int parentID) {
        this.parentID = parentID;
    }

    public int getOrderItemId() {
        return orderItemId;
    }

    public void setOrderItemId(int orderItemId) {
        this.orderItemId = orderItemId;
    }

    public int getOrderID() {
        return orderID;
    }

    public void setOrderID(int orderID) {
        this.orderID = orderID;
    }

    public String getProductID() {
        return productID;
    }

    public void setProductID(String productID) {
        this.productID = productID;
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

    public int getPackageID() {
        return packageID;
    }

    public void setPackageID(int packageID) {
        this.packageID = packageID;
    }

    public boolean isPackageGenerated() {
        return isPackageGenerated;
    }

    public void setPackageGenerated(boolean packageGenerated) {
        // No this. is needed because the parameter is packageGenerated, so the bare name
        // isPackageGenerated resolves to the field.
        isPackageGenerated = packageGenerated;
    }

    public boolean isBackOrder() {
        return isBackOrder;
    }

    public void setBackOrder(boolean backOrder) {
        isBackOrder = backOrder;
    }

    public String getBackOrderAction() {
        return backOrderAction;
    }

    public void setBackOrderAction(String backOrderAction) {
        this.backOrderAction = backOrderAction;
    }

    public String getBackOrderActionDate() {
        return backOrderActionDate;
    }

    public void setBackOrderActionDate(String backOrderActionDate) {
        this.backOrderActionDate = backOrderActionDate;
    }

    public int getBackOrderActionBy() {
        return backOrderActionBy;
    }

    public void setBackOrderActionBy(int backOrderActionBy) {
        this.backOrderActionBy = backOrderActionBy;
    }

    public int getBackOrderQty() {
        return backOrderQty;
    }

    public void setBackOrderQty(int backOrderQty) {
        this.backOrderQty = backOrderQty;
    }

    public String getBackOrderDate() {
        return backOrderDate;
    }

    public void setBackOrderDate(String backOrderDate) {
        this.backOrderDate = backOrderDate;
    }

    public int getBackOrderBy() {
        return backOrderBy;
    }

    public void setBackOrderBy(int backOrderBy) {
        this.backOrderBy = backOrderBy;
    }

    public int getTotalQty() {
        return totalQty;
    }

    public void setTotalQty(int totalQty) {
        this.totalQty = totalQty;
    }

    public int getReturnedToWarehouseID() {
        return returnedToWarehouseID;
    }

    public void setReturnedToWarehouseID(int returnedToWarehouseID) {
        this.returnedToWarehouseID = returnedToWarehouseID;
    }

    public double getSiteCost() {
        return siteCost;
    }

    public void setSiteCost(double siteCost) {
        this.siteCost = siteCost;
    }

    public double getLastCost() {
        return lastCost;
    }

    public void setLastCost(double lastCost) {
        this.lastCost = lastCost;
    }

    public double getAverageCost() {
        return averageCost;
    }

    public void setAverageCost(double averageCost) {
        this.averageCost = averageCost;
    }

    public int getProductRebateID() {
        return productRebateID;
    }

    public void setProductRebateID(int productRebateID) {
        this.productRebateID = productRebateID;
    }

    public double getProductRebateValue() {
        return productRebateValue;
    }

    public void setProductRebateValue(double productRebateValue) {
        this.productRebateValue = productRebateValue;
    }

    public String getShippingSourceOrderItemID() {
        return shippingSourceOrderItemID;
    }

    public void setShippingSourceOrderItemID(String shippingSourceOrderItemID) {
        this.shippingSourceOrderItemID = shippingSourceOrderItemID;
    }

    public String getShippingSourceWarehouseID() {
        return shippingSourceWarehouseID;
    }

    public void setShippingSourceWarehouseID(String shippingSourceWarehouseID) {
        this.shippingSourceWarehouseID = shippingSourceWarehouseID;
    }

    public int getQtyPicked() {
        return qtyPicked;
    }

    public void setQtyPicked(int qtyPicked) {
        this.qtyPicked = qtyPicked;
    }

    public String getReplacementSKU() {
        return replacementSKU;
    }

    public void setReplacementSKU(String replacementSKU) {
        this.replacementSKU = replacementSKU;
    }

    public boolean isSKUReplaced() {
        return isSKUReplaced;
    }

    public void setSKUReplaced(boolean SKUReplaced) {
        // The parameter is SKUReplaced, not isSKUReplaced, so the left side names the field and
        // the assignment does not reassign the parameter to itself.
        isSKUReplaced = SKUReplaced;
    }

    /**
     * These accessors sit out of field order; order of methods has no effect on how Gson reads or
     * writes the JSON.
     */
    public int getWarehouseBinCartSlotID() {
        return warehouseBinCartSlotID;
    }

    public void setWarehouseBinCartSlotID(int warehouseBinCartSlotID) {
        this.warehouseBinCartSlotID = warehouseBinCartSlotID;
    }

    public int getRoundNumber() {
        return roundNumber;
    }

    public void setRoundNumber(int roundNumber) {
        this.roundNumber = roundNumber;
    }

    public int getWarehouseBinCartID() {
        return warehouseBinCartID;
    }

    public void setWarehouseBinCartID(int warehouseBinCartID) {
        this.warehouseBinCartID = warehouseBinCartID;
    }

    public int getLinkedToPOItemID() {
        return linkedToPOItemID;
    }

    public void setLinkedToPOItemID(int linkedToPOItemID) {
        this.linkedToPOItemID = linkedToPOItemID;
    }
}
