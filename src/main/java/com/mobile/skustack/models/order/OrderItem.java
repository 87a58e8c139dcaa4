/*
 * Holds one order line as read from JSON. Gson fills each private field from the key named in its
 * @SerializedName annotation, and each getter and setter declared for a field below only reads or
 * writes that field, with no checks and no derived values. The class extends Product, and two
 * pairs of Product methods are overridden so that code holding the object as a Product sees this
 * class's data: the case quantity comes from this class's own qtyPerCase field, and the logo URL
 * is the same value as imageURL. Because no field is computed from another, totals, quantities and
 * statuses stay exactly as the payload or a setter left them. A key missing from the JSON leaves
 * its field at the Java default: 0, false or null.
 */
package com.mobile.skustack.models.order;

import com.google.gson.annotations.SerializedName;
import com.mobile.skustack.date.DateTime;
import com.mobile.skustack.enums.BackOrderAction;
import com.mobile.skustack.enums.DiscountType;
import com.mobile.skustack.enums.DropShipStatusType;
import com.mobile.skustack.enums.ItemPaymentStatus;
import com.mobile.skustack.enums.ItemShippingStatus;
import com.mobile.skustack.enums.ItemStatusCode;
import com.mobile.skustack.models.products.Product;

import java.util.List;

/**
 * Each instance also carries whatever Product declares. Gson's reflective adapter walks up through
 * superclass fields, so keys that Product maps are filled in the same pass as the ones below. If
 * Product and this class ever map the same JSON key, Gson rejects the type as declaring that key
 * twice, so check Product before adding a key here.
 */
public class OrderItem extends Product {

    /**
     * Gson matches the string in each annotation, not the Java name, and the match is
     * case-sensitive. A field can be renamed freely, but editing an annotation string stops that
     * key from being read. A primitive such as this long stays 0 when the key is missing or holds
     * JSON null, because Gson does not assign null to a primitive field.
     */
    @SerializedName("ID")
    private long id;
    @SerializedName("OrderID")
    private long orderID;
    /**
     * Qty and the other counts in this class (QtyShipped, qtyReturned, QtyPicked, BackOrderQty,
     * QtyRequestedByOrderSource and the wholesale quantities) are independent ints. No setter
     * compares them, so qty 2 with qtyShipped 5 is stored exactly as given. Code that derives a
     * remaining count must do the subtraction and its own range checks.
     */
    @SerializedName("Qty")
    private int qty;
    @SerializedName("DisplayName")
    private String displayName;
    /**
     * Float fields take any JSON number, and Gson also accepts a quoted numeric string such as
     * "4.5". Gson reads the value as a double and narrows it to float on the way in.
     */
    @SerializedName("OriginalBasePrice")
    private float originalBasePrice;
    @SerializedName("SitePrice")
    private float sitePrice;
    /**
     * Boolean fields take JSON true or false. Gson's boolean adapter also reads a quoted string
     * through Boolean.parseBoolean, so "TRUE" gives true, while "1" or "yes" give false.
     */
    @SerializedName("AdjustInventory")
    private boolean adjustInventory;
    @SerializedName("AdjustedSitePrice")
    private float adjustedSitePrice;
    @SerializedName("SiteCost")
    private float siteCost;
    /**
     * TaxExempt, NonShipping, ShipSeparately, GiftWrap and GiftWrapAllowed are ints, not booleans,
     * so the JSON must carry numbers for them. Gson's int adapter rejects a JSON true or false and
     * the whole parse fails, while a number such as 1 is stored unchanged.
     */
    @SerializedName("TaxExempt")
    private int taxExempt;
    @SerializedName("TaxClass")
    private int taxClass;
    @SerializedName("NonShipping")
    private int nonShipping;
    @SerializedName("ShipSeparately")
    private int shipSeparately;
    @SerializedName("DropShipMode")
    private int dropShipMode;
    @SerializedName("DropShipAddressID")
    private int dropShipAddressID;
    /**
     * LineTotal is stored, not derived. With qty 3 and sitePrice 2.5, getLineTotal returns
     * whatever the JSON or setLineTotal supplied, and a later setQty(4) leaves it as it was rather
     * than making it 10. The same holds for LineTaxTotal and the other totals in this class.
     */
    @SerializedName("LineTotal")
    private float lineTotal;
    @SerializedName("LineTaxTotal")
    private float lineTaxTotal;
    @SerializedName("PackageID")
    private long packageID;
    /**
     * StatusCode is a raw int, separate from the ItemStatusCode enum further down. Nothing
     * converts one into the other, so the two can disagree.
     */
    @SerializedName("StatusCode")
    private int statusCode;
    @SerializedName("Weight")
    private float weight;
    @SerializedName("Length")
    private float length;
    @SerializedName("Width")
    private float width;
    @SerializedName("Height")
    private float height;
    @SerializedName("MinimumQty")
    private int minimumQty;
    @SerializedName("DisplayDescription")
    private String displayDescription;
    @SerializedName("ExtraInformation")
    private String extraInformation;
    @SerializedName("GiftWrap")
    private int giftWrap;
    @SerializedName("GiftWrapMessage")
    private String giftWrapMessage;
    @SerializedName("GiftWrapAllowed")
    private int giftWrapAllowed;
    @SerializedName("InventoryKey")
    private String inventoryKey;
    @SerializedName("ShippingCost")
    private float shippingCost;
    @SerializedName("QtyShipped")
    private int qtyShipped;
    /**
     * Unlike most of its neighbours, this key begins in lower case. Because Gson matches keys
     * exactly, a payload that sends "QtyReturned" leaves this field at 0.
     */
    @SerializedName("qtyReturned")
    private int qtyReturned;
    @SerializedName("ParentID")
    private long parentID;
    /**
     * This key, the next one and the two ...Unique keys further down start with a lowercase letter
     * and are matched exactly as written. Their accessors keep that lowercase letter after get and
     * set.
     */
    @SerializedName("eBayItemID")
    private String eBayItemID;
    @SerializedName("eBayTransactionID")
    private String eBayTransactionID;
    @SerializedName("OriginalOrderSourceID")
    private String originalOrderSourceID;
    @SerializedName("PostingFee")
    private float postingFee;
    @SerializedName("FinalValueFee")
    private float finalValueFee;
    /**
     * The field carries an is prefix, and its accessors are isBackOrder and setBackOrder. Gson
     * ignores accessors and writes the field directly, so accessor names have no bearing on the
     * JSON mapping.
     */
    @SerializedName("IsBackOrder")
    private boolean isBackOrder;
    /**
     * Enum-typed fields go through Gson's enum handling. With the built-in adapter, a JSON string
     * that names no constant leaves the field null, just as a missing key does, so callers should
     * expect null here.
     */
    @SerializedName("BackOrderAction")
    private BackOrderAction backOrderAction;
    /**
     * Each DateTime field stores the reference it is given, and its getter returns that same
     * object with no copy, so the item and any caller holding it share one instance.
     */
    @SerializedName("BackOrderActionDate")
    private DateTime backOrderActionDate;
    @SerializedName("BackOrderActionBy")
    private int backOrderActionBy;
    @SerializedName("EstimatedTimeArrival")
    private DateTime estimatedTimeArrival;
    @SerializedName("ReplacementSKU")
    private String replacementSKU;
    @SerializedName("ListingError")
    private int listingError;
    @SerializedName("FeedBackID")
    private String feedBackID;
    @SerializedName("FeedBackReminderSent")
    private DateTime feedBackReminderSent;
    @SerializedName("BackOrderQty")
    private int backOrderQty;
    @SerializedName("BackOrderDate")
    private DateTime backOrderDate;
    @SerializedName("BackOrderBy")
    private int backOrderBy;
    @SerializedName("EstimatedShipDate")
    private DateTime estimatedShipDate;
    /**
     * Although the two keys look alike, NotifyCustomerService is a boolean and NotifyCustomer is a
     * String. A JSON true sent to the String field is stored as the text "true" by Gson's string
     * adapter.
     */
    @SerializedName("NotifyCustomerService")
    private boolean isNotifyCustomerService;
    @SerializedName("NotifyCustomer")
    private String notifyCustomer;
    @SerializedName("DisputeID")
    private String disputeID;
    @SerializedName("OriginalSKU")
    private String originalSKU;
    /**
     * No setter keeps OriginalSKU, ReplacementSKU and IsSKUReplaced in step. Setting the flag does
     * not fill either SKU string, so readers must check those strings for null themselves.
     */
    @SerializedName("IsSKUReplaced")
    private boolean isSKUReplaced;
    @SerializedName("InsuranceCost")
    private float insuranceCost;
    @SerializedName("FeedbackLeft")
    private boolean feedbackLeft;
    @SerializedName("FeedbackLeftOn")
    private DateTime feedbackLeftOn;
    @SerializedName("FeedBackLeftID")
    private String feedBackLeftID;
    /**
     * IsDropShipped (boolean), DropShipMode (int), DropShippedStatus (enum) and DropShippedOn
     * (DateTime) are stored separately. Setting one does not update the others.
     */
    @SerializedName("IsDropShipped")
    private boolean isDropShipped;
    @SerializedName("DropShippedOn")
    private DateTime dropShippedOn;
    @SerializedName("DropShippedToVendor")
    private int dropShippedToVendor;
    @SerializedName("Notes")
    private String notes;
    @SerializedName("ProductIDOriginal")
    private String productIDOriginal;
    @SerializedName("SalesRepId")
    private int salesRepId;
    /**
     * Warehouse ids come in two types here. ShipFromWareHouseID and ReturnedToWarehouseID are
     * ints, while ShippingSourceWarehouseID is a String, so comparing them needs an explicit
     * conversion.
     */
    @SerializedName("ShipFromWareHouseID")
    private int shipFromWareHouseID;
    @SerializedName("FeedBackFailureCount")
    private int feedBackFailureCount;
    @SerializedName("FeedBackLastFailureOn")
    private DateTime feedBackLastFailureOn;
    @SerializedName("FeedBackFailureMessage")
    private String feedBackFailureMessage;
    @SerializedName("SourceOrderFileName")
    private String sourceOrderFileName;
    @SerializedName("eBayItemIDUnique")
    private String eBayItemIDUnique;
    @SerializedName("eBayTransactionIDUnique")
    private String eBayTransactionIDUnique;
    /**
     * DontCountInventory and AdjustInventory are independent booleans. Both may be true or both
     * false at once, and this class does not resolve which one wins.
     */
    @SerializedName("DontCountInventory")
    private boolean isDontCountInventory;
    @SerializedName("ShippingTax")
    private float shippingTax;
    @SerializedName("GiftWrapTax")
    private float giftWrapTax;
    @SerializedName("DropShippedVendorOrderID")
    private String dropShippedVendorOrderID;
    @SerializedName("GiftWrapType")
    private String giftWrapType;
    @SerializedName("GiftWrapCharges")
    private float giftWrapCharges;
    @SerializedName("ShippingCostForAccounting")
    private float shippingCostForAccounting;
    @SerializedName("ReturnedToWarehouseID")
    private int returnedToWarehouseID;
    @SerializedName("AverageCost")
    private float averageCost;
    @SerializedName("LastCost")
    private float lastCost;
    @SerializedName("CreditMemoID")
    private long creditMemoID;
    @SerializedName("CreditMemoItemID")
    private long creditMemoItemID;
    @SerializedName("HasBuyDotCoupon")
    private boolean hasBuyDotCoupon;
    @SerializedName("BuyDotCouponAmount")
    private float buyDotCouponAmount;
    /**
     * DiscountTotal is not computed from DiscountType and DiscountAmount. All three are stored
     * separately, so changing the amount through its setter leaves the total unchanged.
     */
    @SerializedName("DiscountType")
    private DiscountType discountType;
    @SerializedName("DiscountAmount")
    private float discountAmount;
    @SerializedName("DiscountTotal")
    private float discountTotal;
    @SerializedName("QtyRequestedByOrderSource")
    private int qtyRequestedByOrderSource;
    @SerializedName("ProductRebateID")
    private int productRebateID;
    @SerializedName("ProductRebateValue")
    private float productRebateValue;
    @SerializedName("Purchaser")
    private int purchaser;
    @SerializedName("ShippingSourceOrderItemID")
    private String shippingSourceOrderItemID;
    @SerializedName("SalesOutlet")
    private String salesOutlet;
    @SerializedName("VariantID")
    private int variantID;
    @SerializedName("ShippingSourceWarehouseID")
    private String shippingSourceWarehouseID;
    @SerializedName("ExportedProductID")
    private String exportedProductID;
    @SerializedName("ExportedDocumentNumber")
    private String exportedDocumentNumber;
    @SerializedName("BatchExportedGUID")
    private String batchExportedGUID;
    @SerializedName("DeliveryDocumentNumber")
    private String deliveryDocumentNumber;
    @SerializedName("BatchExportDeliveryGUID")
    private String batchExportDeliveryGUID;
    @SerializedName("SrcUpdatedForItemShipping")
    private boolean srcUpdatedForItemShipping;
    @SerializedName("SrcUpdatedForItemShippingOn")
    private DateTime srcUpdatedForItemShippingOn;
    @SerializedName("ShipType")
    private String shipType;
    @SerializedName("DropShippedStatus")
    private DropShipStatusType dropShippedStatus;
    /**
     * Job ids differ in width. This one and BatchExportDeliveryJobID are int, while
     * BatchExportReturnJobID is long. A JSON number above 2147483647 in an int field makes the
     * parse fail rather than wrap.
     */
    @SerializedName("BatchExportedJobID")
    private int batchExportedJobID;
    @SerializedName("BatchExportedDateTime")
    private DateTime batchExportedDateTime;
    @SerializedName("ItemStatusCode")
    private ItemStatusCode itemStatusCode;
    @SerializedName("ItemPaymentStatus")
    private ItemPaymentStatus itemPaymentStatus;
    @SerializedName("ItemShippingStatus")
    private ItemShippingStatus itemShippingStatus;
    @SerializedName("BatchExportDeliveryJobID")
    private int batchExportDeliveryJobID;
    @SerializedName("BatchExportDeliveryDateTime")
    private DateTime batchExportDeliveryDateTime;
    @SerializedName("CancellationRequestSentToInnotrac")
    private boolean isCancellationRequestSentToInnotrac;
    @SerializedName("ShippingSourceCancellationQty")
    private int shippingSourceCancellationQty;
    @SerializedName("TotalRefunded")
    private float totalRefunded;
    @SerializedName("ReturnDocumentNumber")
    private String returnDocumentNumber;
    @SerializedName("BatchExportReturnGUID")
    private String batchExportReturnGUID;
    @SerializedName("BatchExportReturnJobID")
    private long batchExportReturnJobID;
    @SerializedName("BatchExportReturnDateTime")
    private DateTime batchExportReturnDateTime;
    @SerializedName("ProfitAndLossAdjustmentTotal")
    private float profitAndLossAdjustmentTotal;
    @SerializedName("SalesRecordNumber")
    private String salesRecordNumber;
    @SerializedName("ShippingSourceOrderItemSKU")
    private String shippingSourceOrderItemSKU;
    /**
     * TotalCases and PricePerCase are not derived from qty and qtyPerCase. With qty 24 and
     * qtyPerCase 6, totalCases reads whatever was supplied, not 4.
     */
    @SerializedName("QtyPerCase")
    private int qtyPerCase;
    @SerializedName("TotalCases")
    private int totalCases;
    @SerializedName("PricePerCase")
    private float pricePerCase;
    @SerializedName("QtyPicked")
    private int qtyPicked;
    @SerializedName("ProductIDRequested")
    private String productIDRequested;
    /**
     * WholesaleConfirmedQty, WholesaleBackOrderQty and WholesaleRefuseQty are not required to add
     * up to qty. For example, qty 10 with 6 confirmed, 3 back-ordered and 0 refused is kept as is,
     * even though only 9 units are accounted for.
     */
    @SerializedName("WholesaleConfirmedQty")
    private int wholesaleConfirmedQty;
    @SerializedName("WholesaleConfirmShipDate")
    private DateTime wholesaleConfirmShipDate;
    @SerializedName("WholesaleBackOrderQty")
    private int wholesaleBackOrderQty;
    @SerializedName("WholesaleBackOrderShipDate")
    private DateTime wholesaleBackOrderShipDate;
    @SerializedName("WholesaleRefuseQty")
    private int wholesaleRefuseQty;
    /**
     * KitItemsCount is separate from bundleItems and is not that list's size. The list may be null
     * while this count is nonzero, or the other way round.
     */
    @SerializedName("KitItemsCount")
    private int kitItemsCount;
    /**
     * VATTotal is not recomputed from VatRate and the line total. Note that the key casing differs
     * between the two keys ("VatRate" and "VATTotal"), and Gson needs each one exactly as written.
     */
    @SerializedName("VatRate")
    private float vatRate;
    @SerializedName("VATTotal")
    private float vatTotal;
    /**
     * This field is null when the key is absent. When the key is present, Gson builds a new list
     * of OrderBundleItem objects for it.
     */
    @SerializedName("BundleItems")
    private List<OrderBundleItem> bundleItems;
    /**
     * This URL is also what the logo accessors at the end of the class read and write.
     */
    @SerializedName("ImageURL")
    private String imageURL;


    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getOrderID() {
        return orderID;
    }

    public void setOrderID(long orderID) {
        this.orderID = orderID;
    }

    public int getQty() {
        return qty;
    }

    /**
     * Stores the count alone: lineTotal, the shipped and returned counts and the case fields keep
     * their current values.
     */
    public void setQty(int qty) {
        this.qty = qty;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public float getOriginalBasePrice() {
        return originalBasePrice;
    }

    public void setOriginalBasePrice(float originalBasePrice) {
        this.originalBasePrice = originalBasePrice;
    }

    public float getSitePrice() {
        return sitePrice;
    }

    public void setSitePrice(float sitePrice) {
        this.sitePrice = sitePrice;
    }

    public boolean isAdjustInventory() {
        return adjustInventory;
    }

    public void setAdjustInventory(boolean adjustInventory) {
        this.adjustInventory = adjustInventory;
    }

    public float getAdjustedSitePrice() {
        return adjustedSitePrice;
    }

    public void setAdjustedSitePrice(float adjustedSitePrice) {
        this.adjustedSitePrice = adjustedSitePrice;
    }

    public float getSiteCost() {
        return siteCost;
    }

    public void setSiteCost(float siteCost) {
        this.siteCost = siteCost;
    }

    public int getTaxExempt() {
        return taxExempt;
    }

    public void setTaxExempt(int taxExempt) {
        this.taxExempt = taxExempt;
    }

    public int getTaxClass() {
        return taxClass;
    }

    public void setTaxClass(int taxClass) {
        this.taxClass = taxClass;
    }

    public int getNonShipping() {
        return nonShipping;
    }

    public void setNonShipping(int nonShipping) {
        this.nonShipping = nonShipping;
    }

    public int getShipSeparately() {
        return shipSeparately;
    }

    public void setShipSeparately(int shipSeparately) {
        this.shipSeparately = shipSeparately;
    }

    public int getDropShipMode() {
        return dropShipMode;
    }

    public void setDropShipMode(int dropShipMode) {
        this.dropShipMode = dropShipMode;
    }

    public int getDropShipAddressID() {
        return dropShipAddressID;
    }

    public void setDropShipAddressID(int dropShipAddressID) {
        this.dropShipAddressID = dropShipAddressID;
    }

    public float getLineTotal() {
        return lineTotal;
    }

    public void setLineTotal(float lineTotal) {
        this.lineTotal = lineTotal;
    }

    public float getLineTaxTotal() {
        return lineTaxTotal;
    }

    public void setLineTaxTotal(float lineTaxTotal) {
        this.lineTaxTotal = lineTaxTotal;
    }

    public long getPackageID() {
        return packageID;
    }

    public void setPackageID(long packageID) {
        this.packageID = packageID;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public float getWeight() {
        return weight;
    }

    public void setWeight(float weight) {
        this.weight = weight;
    }

    public float getLength() {
        return length;
    }

    public void setLength(float length) {
        this.length = length;
    }

    public float getWidth() {
        return width;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public float getHeight() {
        return height;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public int getMinimumQty() {
        return minimumQty;
    }

    public void setMinimumQty(int minimumQty) {
        this.minimumQty = minimumQty;
    }

    public String getDisplayDescription() {
        return displayDescription;
    }

    public void setDisplayDescription(String displayDescription) {
        this.displayDescription = displayDescription;
    }

    public String getExtraInformation() {
        return extraInformation;
    }

    public void setExtraInformation(String extraInformation) {
        this.extraInformation = extraInformation;
    }

    public int getGiftWrap() {
        return giftWrap;
    }

    public void setGiftWrap(int giftWrap) {
        this.giftWrap = giftWrap;
    }

    public String getGiftWrapMessage() {
        return giftWrapMessage;
    }

    public void setGiftWrapMessage(String giftWrapMessage) {
        this.giftWrapMessage = giftWrapMessage;
    }

    public int getGiftWrapAllowed() {
        return giftWrapAllowed;
    }

    public void setGiftWrapAllowed(int giftWrapAllowed) {
        this.giftWrapAllowed = giftWrapAllowed;
    }

    public String getInventoryKey() {
        return inventoryKey;
    }

    public void setInventoryKey(String inventoryKey) {
        this.inventoryKey = inventoryKey;
    }

    public float getShippingCost() {
        return shippingCost;
    }

    public void setShippingCost(float shippingCost) {
        this.shippingCost = shippingCost;
    }

    public int getQtyShipped() {
        return qtyShipped;
    }

    /**
     * No bound is checked, so a value above qty or below zero is stored as given.
     */
    public void setQtyShipped(int qtyShipped) {
        this.qtyShipped = qtyShipped;
    }

    public int getQtyReturned() {
        return qtyReturned;
    }

    public void setQtyReturned(int qtyReturned) {
        this.qtyReturned = qtyReturned;
    }

    public long getParentID() {
        return parentID;
    }

    public void setParentID(long parentID) {
        this.parentID = parentID;
    }

    public String geteBayItemID() {
        return eBayItemID;
    }

    public void seteBayItemID(String eBayItemID) {
        this.eBayItemID = eBayItemID;
    }

    public String geteBayTransactionID() {
        return eBayTransactionID;
    }

    public void seteBayTransactionID(String eBayTransactionID) {
        this.eBayTransactionID = eBayTransactionID;
    }

    public String getOriginalOrderSourceID() {
        return originalOrderSourceID;
    }

    public void setOriginalOrderSourceID(String originalOrderSourceID) {
        this.originalOrderSourceID = originalOrderSourceID;
    }

    public float getPostingFee() {
        return postingFee;
    }

    public void setPostingFee(float postingFee) {
        this.postingFee = postingFee;
    }

    public float getFinalValueFee() {
        return finalValueFee;
    }

    public void setFinalValueFee(float finalValueFee) {
        this.finalValueFee = finalValueFee;
    }

    public boolean isBackOrder() {
        return isBackOrder;
    }

    /**
     * The parameter name differs from the field name, so the assignment needs no this prefix. If
     * the parameter were renamed to isBackOrder, this line would assign the parameter to itself
     * and the field would never change.
     */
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

    public DateTime getEstimatedTimeArrival() {
        return estimatedTimeArrival;
    }

    public void setEstimatedTimeArrival(DateTime estimatedTimeArrival) {
        this.estimatedTimeArrival = estimatedTimeArrival;
    }

    public String getReplacementSKU() {
        return replacementSKU;
    }

    public void setReplacementSKU(String replacementSKU) {
        this.replacementSKU = replacementSKU;
    }

    public int getListingError() {
        return listingError;
    }

    public void setListingError(int listingError) {
        this.listingError = listingError;
    }

    public String getFeedBackID() {
        return feedBackID;
    }

    public void setFeedBackID(String feedBackID) {
        this.feedBackID = feedBackID;
    }

    public DateTime getFeedBackReminderSent() {
        return feedBackReminderSent;
    }

    public void setFeedBackReminderSent(DateTime feedBackReminderSent) {
        this.feedBackReminderSent = feedBackReminderSent;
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

    public DateTime getEstimatedShipDate() {
        return estimatedShipDate;
    }

    public void setEstimatedShipDate(DateTime estimatedShipDate) {
        this.estimatedShipDate = estimatedShipDate;
    }

    public boolean isNotifyCustomerService() {
        return isNotifyCustomerService;
    }

    /**
     * Same pattern as setBackOrder: the unqualified field name works only because the parameter
     * lacks the is prefix.
     */
    public void setNotifyCustomerService(boolean notifyCustomerService) {
        isNotifyCustomerService = notifyCustomerService;
    }

    public String getNotifyCustomer() {
        return notifyCustomer;
    }

    public void setNotifyCustomer(String notifyCustomer) {
        this.notifyCustomer = notifyCustomer;
    }

    public String getDisputeID() {
        return disputeID;
    }

    public void setDisputeID(String disputeID) {
        this.disputeID = disputeID;
    }

    public String getOriginalSKU() {
        return originalSKU;
    }

    public void setOriginalSKU(String originalSKU) {
        this.originalSKU = originalSKU;
    }

    public boolean isSKUReplaced() {
        return isSKUReplaced;
    }

    /**
     * The parameter is named SKUReplaced, with no is prefix, which keeps the bare field name on
     * the left pointing at the field.
     */
    public void setSKUReplaced(boolean SKUReplaced) {
        isSKUReplaced = SKUReplaced;
    }

    public float getInsuranceCost() {
        return insuranceCost;
    }

    public void setInsuranceCost(float insuranceCost) {
        this.insuranceCost = insuranceCost;
    }

    public boolean isFeedbackLeft() {
        return feedbackLeft;
    }

    public void setFeedbackLeft(boolean feedbackLeft) {
        this.feedbackLeft = feedbackLeft;
    }

    public DateTime getFeedbackLeftOn() {
        return feedbackLeftOn;
    }

    public void setFeedbackLeftOn(DateTime feedbackLeftOn) {
        this.feedbackLeftOn = feedbackLeftOn;
    }

    public String getFeedBackLeftID() {
        return feedBackLeftID;
    }

    public void setFeedBackLeftID(String feedBackLeftID) {
        this.feedBackLeftID = feedBackLeftID;
    }

    public boolean isDropShipped() {
        return isDropShipped;
    }

    /**
     * The parameter name avoids the field's is prefix, so the bare name on the left still refers
     * to the field.
     */
    public void setDropShipped(boolean dropShipped) {
        isDropShipped = dropShipped;
    }

    public DateTime getDropShippedOn() {
        return dropShippedOn;
    }

    public void setDropShippedOn(DateTime dropShippedOn) {
        this.dropShippedOn = dropShippedOn;
    }

    public int getDropShippedToVendor() {
        return dropShippedToVendor;
    }

    public void setDropShippedToVendor(int dropShippedToVendor) {
        this.dropShippedToVendor = dropShippedToVendor;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public String getProductIDOriginal() {
        return productIDOriginal;
    }

    public void setProductIDOriginal(String productIDOriginal) {
        this.productIDOriginal = productIDOriginal;
    }

    public int getSalesRepId() {
        return salesRepId;
    }

    public void setSalesRepId(int salesRepId) {
        this.salesRepId = salesRepId;
    }

    public int getShipFromWareHouseID() {
        return shipFromWareHouseID;
    }

    public void setShipFromWareHouseID(int shipFromWareHouseID) {
        this.shipFromWareHouseID = shipFromWareHouseID;
    }

    public int getFeedBackFailureCount() {
        return feedBackFailureCount;
    }

    public void setFeedBackFailureCount(int feedBackFailureCount) {
        this.feedBackFailureCount = feedBackFailureCount;
    }

    public DateTime getFeedBackLastFailureOn() {
        return feedBackLastFailureOn;
    }

    public void setFeedBackLastFailureOn(DateTime feedBackLastFailureOn) {
        this.feedBackLastFailureOn = feedBackLastFailureOn;
    }

    public String getFeedBackFailureMessage() {
        return feedBackFailureMessage;
    }

    public void setFeedBackFailureMessage(String feedBackFailureMessage) {
        this.feedBackFailureMessage = feedBackFailureMessage;
    }

    public String getSourceOrderFileName() {
        return sourceOrderFileName;
    }

    public void setSourceOrderFileName(String sourceOrderFileName) {
        this.sourceOrderFileName = sourceOrderFileName;
    }

    public String geteBayItemIDUnique() {
        return eBayItemIDUnique;
    }

    public void seteBayItemIDUnique(String eBayItemIDUnique) {
        this.eBayItemIDUnique = eBayItemIDUnique;
    }

    public String geteBayTransactionIDUnique() {
        return eBayTransactionIDUnique;
    }

    public void seteBayTransactionIDUnique(String eBayTransactionIDUnique) {
        this.eBayTransactionIDUnique = eBayTransactionIDUnique;
    }

    public boolean isDontCountInventory() {
        return isDontCountInventory;
    }

    /**
     * As with the other is-prefixed fields, the assignment relies on the parameter name differing
     * from the field name.
     */
    public void setDontCountInventory(boolean dontCountInventory) {
        isDontCountInventory = dontCountInventory;
    }

    public float getShippingTax() {
        return shippingTax;
    }

    public void setShippingTax(float shippingTax) {
        this.shippingTax = shippingTax;
    }

    public float getGiftWrapTax() {
        return giftWrapTax;
    }

    public void setGiftWrapTax(float giftWrapTax) {
        this.giftWrapTax = giftWrapTax;
    }

    public String getDropShippedVendorOrderID() {
        return dropShippedVendorOrderID;
    }

    public void setDropShippedVendorOrderID(String dropShippedVendorOrderID) {
        this.dropShippedVendorOrderID = dropShippedVendorOrderID;
    }

    public String getGiftWrapType() {
        return giftWrapType;
    }

    public void setGiftWrapType(String giftWrapType) {
        this.giftWrapType = giftWrapType;
    }

    public float getGiftWrapCharges() {
        return giftWrapCharges;
    }

    public void setGiftWrapCharges(float giftWrapCharges) {
        this.giftWrapCharges = giftWrapCharges;
    }

    public float getShippingCostForAccounting() {
        return shippingCostForAccounting;
    }

    public void setShippingCostForAccounting(float shippingCostForAccounting) {
        this.shippingCostForAccounting = shippingCostForAccounting;
    }

    public int getReturnedToWarehouseID() {
        return returnedToWarehouseID;
    }

    public void setReturnedToWarehouseID(int returnedToWarehouseID) {
        this.returnedToWarehouseID = returnedToWarehouseID;
    }

    public float getAverageCost() {
        return averageCost;
    }

    public void setAverageCost(float averageCost) {
        this.averageCost = averageCost;
    }

    public float getLastCost() {
        return lastCost;
    }

    public void setLastCost(float lastCost) {
        this.lastCost = lastCost;
    }

    public long getCreditMemoID() {
        return creditMemoID;
    }

    public void setCreditMemoID(long creditMemoID) {
        this.creditMemoID = creditMemoID;
    }

    public long getCreditMemoItemID() {
        return creditMemoItemID;
    }

    public void setCreditMemoItemID(long creditMemoItemID) {
        this.creditMemoItemID = creditMemoItemID;
    }

    public boolean isHasBuyDotCoupon() {
        return hasBuyDotCoupon;
    }

    public void setHasBuyDotCoupon(boolean hasBuyDotCoupon) {
        this.hasBuyDotCoupon = hasBuyDotCoupon;
    }

    public float getBuyDotCouponAmount() {
        return buyDotCouponAmount;
    }

    public void setBuyDotCouponAmount(float buyDotCouponAmount) {
        this.buyDotCouponAmount = buyDotCouponAmount;
    }

    /**
     * May return null, either when DiscountType was missing or when its value matched no constant.
     */
    public DiscountType getDiscountType() {
        return discountType;
    }

    public void setDiscountType(DiscountType discountType) {
        this.discountType = discountType;
    }

    public float getDiscountAmount() {
        return discountAmount;
    }

    public void setDiscountAmount(float discountAmount) {
        this.discountAmount = discountAmount;
    }

    public float getDiscountTotal() {
        return discountTotal;
    }

    public void setDiscountTotal(float discountTotal) {
        this.discountTotal = discountTotal;
    }

    public int getQtyRequestedByOrderSource() {
        return qtyRequestedByOrderSource;
    }

    public void setQtyRequestedByOrderSource(int qtyRequestedByOrderSource) {
        this.qtyRequestedByOrderSource = qtyRequestedByOrderSource;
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

    public int getPurchaser() {
        return purchaser;
    }

    public void setPurchaser(int purchaser) {
        this.purchaser = purchaser;
    }

    public String getShippingSourceOrderItemID() {
        return shippingSourceOrderItemID;
    }

    public void setShippingSourceOrderItemID(String shippingSourceOrderItemID) {
        this.shippingSourceOrderItemID = shippingSourceOrderItemID;
    }

    public String getSalesOutlet() {
        return salesOutlet;
    }

    public void setSalesOutlet(String salesOutlet) {
        this.salesOutlet = salesOutlet;
    }

    public int getVariantID() {
        return variantID;
    }

    public void setVariantID(int variantID) {
        this.variantID = variantID;
    }

    public String getShippingSourceWarehouseID() {
        return shippingSourceWarehouseID;
    }

    public void setShippingSourceWarehouseID(String shippingSourceWarehouseID) {
        this.shippingSourceWarehouseID = shippingSourceWarehouseID;
    }

    public String getExportedProductID() {
        return exportedProductID;
    }

    public void setExportedProductID(String exportedProductID) {
        this.exportedProductID = exportedProductID;
    }

    public String getExportedDocumentNumber() {
        return exportedDocumentNumber;
    }

    public void setExportedDocumentNumber(String exportedDocumentNumber) {
        this.exportedDocumentNumber = exportedDocumentNumber;
    }

    public String getBatchExportedGUID() {
        return batchExportedGUID;
    }

    public void setBatchExportedGUID(String batchExportedGUID) {
        this.batchExportedGUID = batchExportedGUID;
    }

    public String getDeliveryDocumentNumber() {
        return deliveryDocumentNumber;
    }

    public void setDeliveryDocumentNumber(String deliveryDocumentNumber) {
        this.deliveryDocumentNumber = deliveryDocumentNumber;
    }

    public String getBatchExportDeliveryGUID() {
        return batchExportDeliveryGUID;
    }

    public void setBatchExportDeliveryGUID(String batchExportDeliveryGUID) {
        this.batchExportDeliveryGUID = batchExportDeliveryGUID;
    }

    public boolean isSrcUpdatedForItemShipping() {
        return srcUpdatedForItemShipping;
    }

    public void setSrcUpdatedForItemShipping(boolean srcUpdatedForItemShipping) {
        this.srcUpdatedForItemShipping = srcUpdatedForItemShipping;
    }

    public DateTime getSrcUpdatedForItemShippingOn() {
        return srcUpdatedForItemShippingOn;
    }

    public void setSrcUpdatedForItemShippingOn(DateTime srcUpdatedForItemShippingOn) {
        this.srcUpdatedForItemShippingOn = srcUpdatedForItemShippingOn;
    }

    public String getShipType() {
        return shipType;
    }

    public void setShipType(String shipType) {
        this.shipType = shipType;
    }

    /**
     * May return null for the same reasons as the other enum getters: a missing key or an
     * unmatched constant name.
     */
    public DropShipStatusType getDropShippedStatus() {
        return dropShippedStatus;
    }

    public void setDropShippedStatus(DropShipStatusType dropShippedStatus) {
        this.dropShippedStatus = dropShippedStatus;
    }

    public int getBatchExportedJobID() {
        return batchExportedJobID;
    }

    public void setBatchExportedJobID(int batchExportedJobID) {
        this.batchExportedJobID = batchExportedJobID;
    }

    public DateTime getBatchExportedDateTime() {
        return batchExportedDateTime;
    }

    public void setBatchExportedDateTime(DateTime batchExportedDateTime) {
        this.batchExportedDateTime = batchExportedDateTime;
    }

    /**
     * Returns the enum form of the status, which is independent of the int returned by
     * getStatusCode.
     */
    public ItemStatusCode getItemStatusCode() {
        return itemStatusCode;
    }

    public void setItemStatusCode(ItemStatusCode itemStatusCode) {
        this.itemStatusCode = itemStatusCode;
    }

    public ItemPaymentStatus getItemPaymentStatus() {
        return itemPaymentStatus;
    }

    public void setItemPaymentStatus(ItemPaymentStatus itemPaymentStatus) {
        this.itemPaymentStatus = itemPaymentStatus;
    }

    public ItemShippingStatus getItemShippingStatus() {
        return itemShippingStatus;
    }

    public void setItemShippingStatus(ItemShippingStatus itemShippingStatus) {
        this.itemShippingStatus = itemShippingStatus;
    }

    public int getBatchExportDeliveryJobID() {
        return batchExportDeliveryJobID;
    }

    public void setBatchExportDeliveryJobID(int batchExportDeliveryJobID) {
        this.batchExportDeliveryJobID = batchExportDeliveryJobID;
    }

    public DateTime getBatchExportDeliveryDateTime() {
        return batchExportDeliveryDateTime;
    }

    public void setBatchExportDeliveryDateTime(DateTime batchExportDeliveryDateTime) {
        this.batchExportDeliveryDateTime = batchExportDeliveryDateTime;
    }

    public boolean isCancellationRequestSentToInnotrac() {
        return isCancellationRequestSentToInnotrac;
    }

    /**
     * The parameter name drops the field's is prefix, so the unqualified name on the left is the
     * field.
     */
    public void setCancellationRequestSentToInnotrac(boolean cancellationRequestSentToInnotrac) {
        isCancellationRequestSentToInnotrac = cancellationRequestSentToInnotrac;
    }

    public int getShippingSourceCancellationQty() {
        return shippingSourceCancellationQty;
    }

    public void setShippingSourceCancellationQty(int shippingSourceCancellationQty) {
        this.shippingSourceCancellationQty = shippingSourceCancellationQty;
    }

    /**
     * Returned as stored; it is not compared with lineTotal or qtyReturned anywhere in this class.
     */
    public float getTotalRefunded() {
        return totalRefunded;
    }

    public void setTotalRefunded(float totalRefunded) {
        this.totalRefunded = totalRefunded;
    }

    public String getReturnDocumentNumber() {
        return returnDocumentNumber;
    }

    public void setReturnDocumentNumber(String returnDocumentNumber) {
        this.returnDocumentNumber = returnDocumentNumber;
    }

    public String getBatchExportReturnGUID() {
        return batchExportReturnGUID;
    }

    public void setBatchExportReturnGUID(String batchExportReturnGUID) {
        this.batchExportReturnGUID = batchExportReturnGUID;
    }

    public long getBatchExportReturnJobID() {
        return batchExportReturnJobID;
    }

    public void setBatchExportReturnJobID(long batchExportReturnJobID) {
        this.batchExportReturnJobID = batchExportReturnJobID;
    }

    public DateTime getBatchExportReturnDateTime() {
        return batchExportReturnDateTime;
    }

    public void setBatchExportReturnDateTime(DateTime batchExportReturnDateTime) {
        this.batchExportReturnDateTime = batchExportReturnDateTime;
    }

    public float getProfitAndLossAdjustmentTotal() {
        return profitAndLossAdjustmentTotal;
    }

    public void setProfitAndLossAdjustmentTotal(float profitAndLossAdjustmentTotal) {
        this.profitAndLossAdjustmentTotal = profitAndLossAdjustmentTotal;
    }

    public String getSalesRecordNumber() {
        return salesRecordNumber;
    }

    public void setSalesRecordNumber(String salesRecordNumber) {
        this.salesRecordNumber = salesRecordNumber;
    }

    public String getShippingSourceOrderItemSKU() {
        return shippingSourceOrderItemSKU;
    }

    public void setShippingSourceOrderItemSKU(String shippingSourceOrderItemSKU) {
        this.shippingSourceOrderItemSKU = shippingSourceOrderItemSKU;
    }

    /**
     * Overrides Product's accessor, so any call made through a Product reference reads this
     * class's own qtyPerCase, which Gson fills from the QtyPerCase key. Product's own
     * implementation is not run for an OrderItem.
     */
    @Override
    public int getQtyPerCase() {
        return qtyPerCase;
    }

    /**
     * Writes only this class's field and does not call super, so Product's version of the setter
     * is bypassed. Because getQtyPerCase above reads the same field, the pair stays consistent
     * with each other.
     */
    @Override
    public void setQtyPerCase(int qtyPerCase) {
        this.qtyPerCase = qtyPerCase;
    }

    public int getTotalCases() {
        return totalCases;
    }

    public void setTotalCases(int totalCases) {
        this.totalCases = totalCases;
    }

    public float getPricePerCase() {
        return pricePerCase;
    }

    public void setPricePerCase(float pricePerCase) {
        this.pricePerCase = pricePerCase;
    }

    public int getQtyPicked() {
        return qtyPicked;
    }

    public void setQtyPicked(int qtyPicked) {
        this.qtyPicked = qtyPicked;
    }

    public String getProductIDRequested() {
        return productIDRequested;
    }

    public void setProductIDRequested(String productIDRequested) {
        this.productIDRequested = productIDRequested;
    }

    public int getWholesaleConfirmedQty() {
        return wholesaleConfirmedQty;
    }

    public void setWholesaleConfirmedQty(int wholesaleConfirmedQty) {
        this.wholesaleConfirmedQty = wholesaleConfirmedQty;
    }

    public DateTime getWholesaleConfirmShipDate() {
        return wholesaleConfirmShipDate;
    }

    public void setWholesaleConfirmShipDate(DateTime wholesaleConfirmShipDate) {
        this.wholesaleConfirmShipDate = wholesaleConfirmShipDate;
    }

    public int getWholesaleBackOrderQty() {
        return wholesaleBackOrderQty;
    }

    public void setWholesaleBackOrderQty(int wholesaleBackOrderQty) {
        this.wholesaleBackOrderQty = wholesaleBackOrderQty;
    }

    public DateTime getWholesaleBackOrderShipDate() {
        return wholesaleBackOrderShipDate;
    }

    public void setWholesaleBackOrderShipDate(DateTime wholesaleBackOrderShipDate) {
        this.wholesaleBackOrderShipDate = wholesaleBackOrderShipDate;
    }

    public int getWholesaleRefuseQty() {
        return wholesaleRefuseQty;
    }

    public void setWholesaleRefuseQty(int wholesaleRefuseQty) {
        this.wholesaleRefuseQty = wholesaleRefuseQty;
    }

    public int getKitItemsCount() {
        return kitItemsCount;
    }

    public void setKitItemsCount(int kitItemsCount) {
        this.kitItemsCount = kitItemsCount;
    }

    public float getVatRate() {
        return vatRate;
    }

    public void setVatRate(float vatRate) {
        this.vatRate = vatRate;
    }

    public float getVatTotal() {
        return vatTotal;
    }

    public void setVatTotal(float vatTotal) {
        this.vatTotal = vatTotal;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing through it changes this
     * item. It may be null.
     */
    public List<OrderBundleItem> getBundleItems() {
        return bundleItems;
    }

    /**
     * Keeps the caller's list reference, so later changes the caller makes to that list show up
     * here. A null argument is accepted and stored.
     */
    public void setBundleItems(List<OrderBundleItem> bundleItems) {
        this.bundleItems = bundleItems;
    }

    /**
     * This is the same value that getLogoURL returns.
     */
    public String getImageURL() {
        return imageURL;
    }

    public void setImageURL(String imageURL) {
        this.imageURL = imageURL;
    }

    /**
     * Returns imageURL through its getter, so for an order item the logo and the image are one
     * value. A caller asking for the logo through a Product reference gets the line's ImageURL, or
     * null when that key was absent.
     */
    @Override
    public String getLogoURL() {
        return getImageURL();
    }

    /**
     * Writes through setImageURL, not to any logo field. So setLogoURL("x") followed by
     * getImageURL() returns "x", and a later setImageURL also replaces what getLogoURL reports.
     */
    @Override
    public void setLogoURL(String logoURL) {
        setImageURL(logoURL);
    }
}
