/*
 * Holds one item of an order bundle as a Product subtype, filled from three sources: Gson through
 * the SerializedName keys on the fields, a ksoap2 SoapObject through convertFromSOAP, and an
 * Android Parcel. The SOAP path reads only the order item id, product id, UPC, the three quantity
 * counts and the logo name and URL; every other field is set only by Gson or its setter. The
 * Parcel path carries just the SKU and the three quantity counts, so writeToParcel and the Parcel
 * constructor must keep the same field order. The product ID is not a separate field: it is the
 * SKU inherited from Product.
 */
package com.mobile.skustack.models.order;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.mobile.skustack.date.DateTime;
import com.mobile.skustack.enums.BackOrderAction;
import com.mobile.skustack.interfaces.soap.ISoapConvertable;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.products.Product;
import com.mobile.skustack.utils.SoapUtils;

import org.ksoap2.serialization.SoapObject;

public class OrderBundleItem extends Product implements ISoapConvertable,  Parcelable {

    // @formatter:off
    @SerializedName("AdjustInventory")         private boolean adjustInventory;
    /**
     * The SerializedName strings are the JSON keys Gson matches, so renaming a Java field keeps
     * deserialization working, but changing one of these strings stops that key from being read.
     */
    @SerializedName("ID")                      private long id;
    @SerializedName("OrderID")                 private long orderId;
    /**
     * Filled from SOAP under KEY_OrderItemID, whose value equals this field's Gson name, so both
     * paths read the same key.
     */
    @SerializedName("OrderItemId")             private long orderItemId;
    @SerializedName("ParentID")                private long parentID;
    @SerializedName("Qty")                     private int qty;
    @SerializedName("PackageID")               private long packageID;
    @SerializedName("IsPackageGenerated")      private boolean isPackageGenerated;
    @SerializedName("IsBackOrder")             private boolean isBackOrder;
    @SerializedName("BackOrderAction")         private BackOrderAction backOrderAction;
    @SerializedName("BackOrderActionDate")     private DateTime backOrderActionDate;
    @SerializedName("BackOrderActionBy")       private int backOrderActionBy;
    @SerializedName("BackOrderQty")            private int backOrderQty;
    @SerializedName("BackOrderDate")           private DateTime backOrderDate;
    @SerializedName("BackOrderBy")             private int backOrderBy;
    @SerializedName("ReturnedToWarehouseID")   private int returnedToWarehouseID;
    @SerializedName("SiteCost")                private float siteCost;
    @SerializedName("LastCost")                private float lastCost;
    @SerializedName("AverageCost")             private float averageCost;
    @SerializedName("ProductRebateID")         private int productRebateID;
    @SerializedName("ProductRebateValue")         private float productRebateValue;
    @SerializedName("ShippingSourceOrderItemID")      private String shippingSourceOrderItemID;
    @SerializedName("ShippingSourceWarehouseID")      private String shippingSourceWarehouseID;
    @SerializedName("ReplacementSKU")          private String replacementSKU;
    @SerializedName("IsSKUReplaced")           private boolean isSKUReplaced;
    @SerializedName("LinkedToPOItemID")        private long linkedToPOItemID;
    /**
     * totalQty, qtyReturned and qtyPicked are the only fields besides the SKU written to a Parcel;
     * every other field comes back as 0, false or null after a parcel round trip.
     */
    @SerializedName("TotalQty")                private int totalQty;
    @SerializedName("QtyReturned")             private int qtyReturned;
    @SerializedName("QtyPicked")               private int qtyPicked;
    // @formatter:on

    private final String KEY_OrderItemID = "OrderItemId";
    /**
     * The SOAP keys for TotalQty, QtyReturned and QtyPicked match the Gson names of the same
     * fields, while the product ID, UPC and logo keys are written as literals inside
     * convertFromSOAP.
     */
    private final String KEY_TotalQty = "TotalQty";
    private final String KEY_QtyReturned ="QtyReturned";
    private final String KEY_QtyPicked = "QtyPicked";

    /**
     * Gson uses this constructor when it is present and then sets fields by their SerializedName
     * keys; all fields start at their defaults.
     */
    public OrderBundleItem() {
    }

    /**
     * Reads the SKU, then totalQty, qtyReturned and qtyPicked, in exactly the order writeToParcel
     * writes them; reordering either side shifts the values, so qtyReturned would land in
     * totalQty.
     */
    protected OrderBundleItem(Parcel in) {
        this.sku = in.readString();
        this.totalQty = in.readInt();
        this.qtyReturned = in.readInt();
        this.qtyPicked = in.readInt();
    }

    /**
     * Any exception from convertFromSOAP is reported through Trace and swallowed, so the object
     * can come out partly filled: fields assigned before the failing read keep their values and
     * the rest stay at defaults.
     */
    public OrderBundleItem(SoapObject soap) {
        try {
            this.convertFromSOAP(soap);
        } catch (Exception e) {
            Trace.printStackTrace(this.getClass(), e);
        }
    }



    @Override
    public void convertFromSOAP(SoapObject soap) {
        this.orderItemId = SoapUtils.getPropertyAsLong(soap, KEY_OrderItemID);
        // The product ID goes through setProductID, which stores it as the SKU, and upc is the
        // field inherited from Product.
        this.setProductID(SoapUtils.getPropertyAsString(soap, "ProductID"));
        this.upc = SoapUtils.getPropertyAsString(soap, "UPC");
        this.totalQty = SoapUtils.getPropertyAsInteger(soap, KEY_TotalQty);
        this.qtyReturned = SoapUtils.getPropertyAsInteger(soap, KEY_QtyReturned);
        this.qtyPicked = SoapUtils.getPropertyAsInteger(soap, KEY_QtyPicked);
        this.setLogoFileName(SoapUtils.getPropertyAsString(soap, "LogoFileName"));
        this.setLogoURL(SoapUtils.getPropertyAsString(soap, "LogoURL"));
    }

    @Override
    public SoapObject toSOAP() {
        return null;
    }

    /**
     * The product ID is stored as the SKU.
     */
    public String getProductID() {
        return this.getSku();
    }

    /**
     * Writes to the inherited SKU, so this setter and setSku overwrite each other and getProductID
     * always returns the current SKU.
     */
    public void setProductID(final String productID) {
        this.setSku(productID);
    }



    /**
     * Reads the upc field declared in Product, which convertFromSOAP fills from the UPC key.
     */
    public String getUpc() {
        return upc;
    }

    public void setUpc(String upc) {
        this.upc = upc;
    }

    public int getTotalQty() {
        return totalQty;
    }

    public void setTotalQty(int totalQty) {
        this.totalQty = totalQty;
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


    /**
     * The only id-like field that convertFromSOAP fills; id, orderId and parentID stay 0 unless
     * Gson or their setters assign them.
     */
    public long getOrderItemId() {
        return orderItemId;
    }

    public void setOrderItemId(long orderItemId) {
        this.orderItemId = orderItemId;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getParentID() {
        return parentID;
    }

    public void setParentID(long parentID) {
        this.parentID = parentID;
    }

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public int getQty() {
        return qty;
    }

    public void setQty(int qty) {
        this.qty = qty;
    }

    public long getPackageID() {
        return packageID;
    }

    public void setPackageID(long packageID) {
        this.packageID = packageID;
    }

    public boolean isPackageGenerated() {
        return isPackageGenerated;
    }

    public void setPackageGenerated(boolean packageGenerated) {
        isPackageGenerated = packageGenerated;
    }

    public boolean isBackOrder() {
        return isBackOrder;
    }

    public void setBackOrder(boolean backOrder) {
        isBackOrder = backOrder;
    }

    public BackOrderAction getBackOrderAction() {
        return backOrderAction;
    }

    public void setBackOrderAction(BackOrderAction backOrderAction) {
        this.backOrderAction = backOrderAction;
    }

    public DateTime getBackOrderActionDate() {
        return backOrderActionDate;
    }

    public void setBackOrderActionDate(DateTime backOrderActionDate) {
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

    public DateTime getBackOrderDate() {
        return backOrderDate;
    }

    public void setBackOrderDate(DateTime backOrderDate) {
        this.backOrderDate = backOrderDate;
    }

    public int getBackOrderBy() {
        return backOrderBy;
    }

    public void setBackOrderBy(int backOrderBy) {
        this.backOrderBy = backOrderBy;
    }

    public int getReturnedToWarehouseID() {
        return returnedToWarehouseID;
    }

    public void setReturnedToWarehouseID(int returnedToWarehouseID) {
        this.returnedToWarehouseID = returnedToWarehouseID;
    }

    public float getSiteCost() {
        return siteCost;
    }

    public void setSiteCost(float siteCost) {
        this.siteCost = siteCost;
    }

    public float getLastCost() {
        return lastCost;
    }

    public void setLastCost(float lastCost) {
        this.lastCost = lastCost;
    }

    public float getAverageCost() {
        return averageCost;
    }

    public void setAverageCost(float averageCost) {
        this.averageCost = averageCost;
    }

    public int getProductRebateID() {
        return productRebateID;
    }

    public void setProductRebateID(int productRebateID) {
        this.productRebateID = productRebateID;
    }

    public float getProductRebateValue() {
        return productRebateValue;
    }

    public void setProductRebateValue(float productRebateValue) {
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
        isSKUReplaced = SKUReplaced;
    }

    public long getLinkedToPOItemID() {
        return linkedToPOItemID;
    }

    public void setLinkedToPOItemID(long linkedToPOItemID) {
        this.linkedToPOItemID = linkedToPOItemID;
    }

    public boolean isAdjustInventory() {
        return adjustInventory;
    }

    public void setAdjustInventory(boolean adjustInventory) {
        this.adjustInventory = adjustInventory;
    }

    // @formatter:off
    public static final Creator<OrderBundleItem> CREATOR = new Creator<OrderBundleItem>() {
        // Android finds this public static CREATOR to rebuild instances; it delegates to the
        // Parcel constructor, which must mirror writeToParcel.
        @Override
        public OrderBundleItem createFromParcel(Parcel in) {
            return new OrderBundleItem(in);
        }
        // Returns an array of nulls of the requested length, as the Parcelable contract expects.
        @Override
        public OrderBundleItem[] newArray(int size) {
            return new OrderBundleItem[size];
        }
    };

    /**
     * Zero signals that the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }
    /**
     * The flags argument is ignored; four values are written with the SKU first, and the Parcel
     * constructor reads them back in this same order.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.sku);
        parcel.writeInt(this.totalQty);
        parcel.writeInt(this.qtyReturned);
        parcel.writeInt(this.qtyPicked);
    }
    // @formatter:on



}
