/*
 * Holds one order line as a plain data object that Gson fills by reflection: each field takes the
 * JSON value under the key named in its @SerializedName, so the Java field name plays no part in
 * the mapping. No method here computes, validates or links one field to another. Every getter
 * returns its field as stored and every setter overwrites it, so totals, quantities and flags stay
 * exactly what the JSON or a caller put in. Nested bundle entries arrive as a list of BundleItem,
 * read the same way. Instances share no state, and the accessors may be called in any order.
 */
package com.mobile.skustack.models.json.order;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The implicit no-argument constructor lets Gson create an instance before it fills any field. Any
 * key missing from the JSON leaves its field at the Java default of 0, 0.0, false or null, so an
 * unset value looks the same as one sent as zero or false.
 */
public class OrderItem {

/**
 * The explicit null matches the default. A JSON array under BundleItems replaces it with a new
 * list, and an empty array gives an empty list rather than null. A missing key or a JSON null
 * leaves it null, so readers must check for null before iterating.
 */
@SerializedName("BundleItems")
@Expose
private List<BundleItem> bundleItems = null;
@SerializedName("ShipType")
@Expose
private String shipType;
/**
 * Keys are matched case-sensitively, so a payload that spells this key in a different case leaves
 * variantID at 0. This holds for every key in the class, including mixed spellings such as
 * SalesRepId next to OrderID.
 */
@SerializedName("VariantID")
@Expose
private int variantID;
/**
 * The field is named iD, so its accessors are getiD and setiD. Gson ignores accessor names because
 * it reads and writes the field directly under the key ID.
 */
@SerializedName("ID")
@Expose
private int iD;
/**
 * orderID ties this line to its order only by number. Nothing here holds a reference to an order
 * object, so keeping the two consistent rests with the caller.
 */
@SerializedName("OrderID")
@Expose
private int orderID;
/**
 * productID, productIDOriginal and productIDRequested are separate strings. Setting one leaves the
 * others as they were.
 */
@SerializedName("ProductID")
@Expose
private String productID;
@SerializedName("ProductIDOriginal")
@Expose
private String productIDOriginal;
/**
 * qty is not checked against qtyShipped, qtyReturned, qtyPicked or backOrderQty. Each of these is
 * stored as received, so for example qty 5 with qtyShipped 7 is kept unchanged.
 */
@SerializedName("Qty")
@Expose
private int qty;
/**
 * When Gson writes this object back out, null strings and a null bundle list are left out unless
 * serializeNulls is enabled. Every primitive is always written, so an unset int appears as 0.
 */
@SerializedName("DisplayName")
@Expose
private String displayName;
/**
 * Money fields in this class are double, so an amount with cents such as 12.5 is read as sent,
 * as is a whole number.
 */
@SerializedName("OriginalBasePrice")
@Expose
private double originalBasePrice;
/**
 * sitePrice, adjustedSitePrice and siteCost sit side by side with no rule linking them. A JSON
 * null under any double key leaves the primitive at 0.0, because Gson does not assign null to
 * primitive fields.
 */
@SerializedName("SitePrice")
@Expose
private double sitePrice;
@SerializedName("AdjustedSitePrice")
@Expose
private double adjustedSitePrice;
@SerializedName("SiteCost")
@Expose
private double siteCost;
/**
 * This field and the other int fields that read like yes/no settings are ints, not booleans. A
 * JSON 0 or 1 here is read normally, but a JSON true or false makes parsing of the whole object
 * fail with a JsonSyntaxException.
 */
@SerializedName("TaxExempt")
@Expose
private int taxExempt;
/**
 * Gson fills an int field from a JSON number with no fraction, or from such a number written as a
 * quoted string like "4". A value such as 3.5, or text that is not a number, makes the parse fail
 * rather than rounding or defaulting.
 */
@SerializedName("TaxClass")
@Expose
private int taxClass;
@SerializedName("NonShipping")
@Expose
private int nonShipping;
@SerializedName("ShipSeparately")
@Expose
private int shipSeparately;
@SerializedName("DropShipMode")
@Expose
private int dropShipMode;
@SerializedName("DropShipAddressID")
@Expose
private int dropShipAddressID;
/**
 * lineTotal and lineTaxTotal are read as sent. The class never multiplies price by qty or adds
 * tax, so changing sitePrice or qty through a setter leaves lineTotal where it was.
 */
@SerializedName("LineTotal")
@Expose
private double lineTotal;
@SerializedName("LineTaxTotal")
@Expose
private double lineTaxTotal;
/**
 * packageID and statusCode are plain ints. A 0 can mean either that the key was absent or that the
 * JSON carried 0, and this class cannot tell the two apart.
 */
@SerializedName("PackageID")
@Expose
private int packageID;
@SerializedName("StatusCode")
@Expose
private int statusCode;
/**
 * Weight and the dimensions have no unit in this class, and they are doubles like the money
 * fields.
 */
@SerializedName("Weight")
@Expose
private double weight;
@SerializedName("Length")
@Expose
private double length;
@SerializedName("Width")
@Expose
private double width;
@SerializedName("Height")
@Expose
private double height;
/**
 * minimumQty is not enforced against qty. A line with qty 1 and minimumQty 6 is held unchanged.
 */
@SerializedName("MinimumQty")
@Expose
private int minimumQty;
@SerializedName("DisplayDescription")
@Expose
private String displayDescription;
/**
 * imageURL is kept as text. Nothing here checks that it is well formed.
 */
@SerializedName("ImageURL")
@Expose
private String imageURL;
@SerializedName("ExtraInformation")
@Expose
private String extraInformation;
/**
 * giftWrap and giftWrapAllowed are independent ints. A line may hold giftWrap 1 with
 * giftWrapAllowed 0, or a message with no wrap, since nothing compares them.
 */
@SerializedName("GiftWrap")
@Expose
private int giftWrap;
@SerializedName("GiftWrapMessage")
@Expose
private String giftWrapMessage;
@SerializedName("GiftWrapAllowed")
@Expose
private int giftWrapAllowed;
@SerializedName("InventoryKey")
@Expose
private String inventoryKey;
/**
 * Shipping appears in three doubles: shippingCost, shippingTax and shippingCostForAccounting. Each
 * is read from its own key, and none is derived from another.
 */
@SerializedName("ShippingCost")
@Expose
private double shippingCost;
@SerializedName("QtyShipped")
@Expose
private int qtyShipped;
@SerializedName("QtyReturned")
@Expose
private int qtyReturned;
/**
 * parentID is an int like iD, but no code here looks up or nests a parent line. The bundle list is
 * the only nested data this class carries.
 */
@SerializedName("ParentID")
@Expose
private int parentID;
/**
 * These item and transaction identifiers are strings. A JSON number under such a key is still
 * accepted and kept as its digit text, so long values beyond the int range survive intact.
 */
@SerializedName("eBayItemID")
@Expose
private String eBayItemID;
@SerializedName("eBayTransactionID")
@Expose
private String eBayTransactionID;
@SerializedName("OriginalOrderSourceID")
@Expose
private String originalOrderSourceID;
/**
 * postingFee and finalValueFee are plain doubles. Nothing subtracts them from any price or total
 * here.
 */
@SerializedName("PostingFee")
@Expose
private double postingFee;
@SerializedName("FinalValueFee")
@Expose
private double finalValueFee;
/**
 * The field is named isBackOrder, and its accessors are isBackOrder and setBackOrder. The key
 * stays IsBackOrder because Gson maps the field, not the accessor pair. For a boolean field, a
 * quoted "true" is read as true and any other quoted text, such as "1", as false. A bare JSON
 * number makes the parse fail.
 */
@SerializedName("IsBackOrder")
@Expose
private boolean isBackOrder;
@SerializedName("BackOrderAction")
@Expose
private String backOrderAction;
/**
 * Every date and time value in this class is a plain string, so Gson does no date parsing and
 * stores whatever format the JSON carries. Comparing or sorting these values needs parsing outside
 * this class.
 */
@SerializedName("BackOrderActionDate")
@Expose
private String backOrderActionDate;
@SerializedName("BackOrderActionBy")
@Expose
private int backOrderActionBy;
@SerializedName("EstimatedTimeArrival")
@Expose
private String estimatedTimeArrival;
/**
 * isSKUReplaced is not set from replacementSKU or originalSKU. All three come from their own keys
 * and can disagree.
 */
@SerializedName("ReplacementSKU")
@Expose
private String replacementSKU;
@SerializedName("ListingError")
@Expose
private int listingError;
/**
 * feedBackReminderSent is a string, unlike the boolean feedbackLeft. Its value is kept as text and
 * is never read as true or false here.
 */
@SerializedName("FeedBackID")
@Expose
private String feedBackID;
@SerializedName("FeedBackReminderSent")
@Expose
private String feedBackReminderSent;
/**
 * backOrderQty is independent of isBackOrder. A line may hold isBackOrder false with backOrderQty
 * 2, or the reverse.
 */
@SerializedName("BackOrderQty")
@Expose
private int backOrderQty;
@SerializedName("BackOrderDate")
@Expose
private String backOrderDate;
@SerializedName("BackOrderBy")
@Expose
private int backOrderBy;
@SerializedName("EstimatedShipDate")
@Expose
private String estimatedShipDate;
@SerializedName("NotifyCustomerService")
@Expose
private boolean notifyCustomerService;
/**
 * notifyCustomer is a string while notifyCustomerService above is a boolean. A JSON true under
 * NotifyCustomer is therefore stored as the text true.
 */
@SerializedName("NotifyCustomer")
@Expose
private String notifyCustomer;
@SerializedName("DisputeID")
@Expose
private String disputeID;
@SerializedName("OriginalSKU")
@Expose
private String originalSKU;
@SerializedName("IsSKUReplaced")
@Expose
private boolean isSKUReplaced;
@SerializedName("InsuranceCost")
@Expose
private double insuranceCost;
/**
 * Key spellings differ in case between related fields: FeedbackLeft and FeedbackLeftOn against
 * FeedBackLeftID and FeedBackID. Each must be kept exactly as written for Gson to match it.
 */
@SerializedName("FeedbackLeft")
@Expose
private boolean feedbackLeft;
@SerializedName("FeedbackLeftOn")
@Expose
private String feedbackLeftOn;
@SerializedName("FeedBackLeftID")
@Expose
private String feedBackLeftID;
/**
 * The drop-ship flag, date, vendor number, vendor order ID and status are filled separately.
 * Setting isDropShipped does not touch the others.
 */
@SerializedName("IsDropShipped")
@Expose
private boolean isDropShipped;
@SerializedName("DropShippedOn")
@Expose
private String dropShippedOn;
@SerializedName("DropShippedToVendor")
@Expose
private int dropShippedToVendor;
@SerializedName("Notes")
@Expose
private String notes;
@SerializedName("SourceOrderFileName")
@Expose
private String sourceOrderFileName;
@SerializedName("eBayItemIDUnique")
@Expose
private String eBayItemIDUnique;
@SerializedName("eBayTransactionIDUnique")
@Expose
private String eBayTransactionIDUnique;
/**
 * dontCountInventory and adjustInventory are independent booleans. Both may be true at once, and
 * nothing here resolves which one wins.
 */
@SerializedName("DontCountInventory")
@Expose
private boolean dontCountInventory;
@SerializedName("ShippingTax")
@Expose
private double shippingTax;
/**
 * giftWrapTax, giftWrapCharges and giftWrapType are read separately from giftWrap. A charge can be
 * nonzero while giftWrap is 0.
 */
@SerializedName("GiftWrapTax")
@Expose
private double giftWrapTax;
@SerializedName("DropShippedVendorOrderID")
@Expose
private String dropShippedVendorOrderID;
@SerializedName("GiftWrapType")
@Expose
private String giftWrapType;
@SerializedName("GiftWrapCharges")
@Expose
private double giftWrapCharges;
@SerializedName("ShippingCostForAccounting")
@Expose
private double shippingCostForAccounting;
/**
 * The warehouse references differ in type: returnedToWarehouseID and shipFromWareHouseID are ints,
 * while shippingSourceWarehouseID is a string. Comparing them needs an explicit conversion.
 */
@SerializedName("ReturnedToWarehouseID")
@Expose
private int returnedToWarehouseID;
/**
 * averageCost and lastCost are stored values, not figures computed from past lines.
 */
@SerializedName("AverageCost")
@Expose
private double averageCost;
@SerializedName("LastCost")
@Expose
private double lastCost;
@SerializedName("CreditMemoID")
@Expose
private int creditMemoID;
@SerializedName("CreditMemoItemID")
@Expose
private int creditMemoItemID;
/**
 * The coupon flag and its amount are read separately. A true flag with an amount of 0.0, or the
 * reverse, is kept as sent.
 */
@SerializedName("HasBuyDotCoupon")
@Expose
private boolean hasBuyDotCoupon;
@SerializedName("BuyDotCouponAmount")
@Expose
private double buyDotCouponAmount;
/**
 * discountAmount and discountTotal are not related by any code here, and discountType is free
 * text. Nothing here decides whether an amount is a percentage or a sum.
 */
@SerializedName("DiscountAmount")
@Expose
private double discountAmount;
@SerializedName("DiscountTotal")
@Expose
private double discountTotal;

/**
 * From here on, fields spell their type as java.lang.String in full. That is the same type as the
 * plain String used above, so Gson treats them alike.
 */
@SerializedName("ExportedProductID")
@Expose
private java.lang.String exportedProductID;
/**
 * The batch-export fields come in groups of GUID, job ID and date-time for the export, delivery
 * and return steps. To Gson each group is three unrelated fields, so filling one leaves the others
 * at their defaults.
 */
@SerializedName("BatchExportReturnGUID")
@Expose
private java.lang.String batchExportReturnGUID;
@SerializedName("BatchExportReturnJobID")
@Expose
private int batchExportReturnJobID;
@SerializedName("BatchExportReturnDateTime")
@Expose
private java.lang.String batchExportReturnDateTime;
@SerializedName("SalesRecordNumber")
@Expose
private java.lang.String salesRecordNumber;
/**
 * qtyRequestedByOrderSource is stored next to qty without comparison. For example, a request of 10
 * with qty 8 stays as both numbers.
 */
@SerializedName("QtyRequestedByOrderSource")
@Expose
private int qtyRequestedByOrderSource;
/**
 * productRebateID and productRebateValue are read independently. A rebate value does not change
 * any price or total field.
 */
@SerializedName("ProductRebateID")
@Expose
private int productRebateID;
@SerializedName("ProductRebateValue")
@Expose
private double productRebateValue;
@SerializedName("Purchaser")
@Expose
private int purchaser;
@SerializedName("ShippingSourceOrderItemID")
@Expose
private java.lang.String shippingSourceOrderItemID;
@SerializedName("SalesOutlet")
@Expose
private java.lang.String salesOutlet;
@SerializedName("ShippingSourceWarehouseID")
@Expose
private java.lang.String shippingSourceWarehouseID;
@SerializedName("ExportedDocumentNumber")
@Expose
private java.lang.String exportedDocumentNumber;
@SerializedName("BatchExportedGUID")
@Expose
private java.lang.String batchExportedGUID;
@SerializedName("DeliveryDocumentNumber")
@Expose
private java.lang.String deliveryDocumentNumber;
@SerializedName("BatchExportDeliveryGUID")
@Expose
private java.lang.String batchExportDeliveryGUID;
/**
 * feedBackFailureCount is only stored. Nothing here increments it or resets it alongside
 * feedBackFailureMessage or feedBackLastFailureOn.
 */
@SerializedName("FeedBackFailureMessage")
@Expose
private java.lang.String feedBackFailureMessage;
@SerializedName("FeedBackLastFailureOn")
@Expose
private java.lang.String feedBackLastFailureOn;
@SerializedName("FeedBackFailureCount")
@Expose
private int feedBackFailureCount;
@SerializedName("SalesRepId")
@Expose
private int salesRepId;
@SerializedName("ShipFromWareHouseID")
@Expose
private int shipFromWareHouseID;
@SerializedName("ProductIDRequested")
@Expose
private java.lang.String productIDRequested;
/**
 * qtyPicked is only stored, and nothing here caps it at qty, so qty 3 with qtyPicked 5 is
 * accepted.
 */
@SerializedName("QtyPicked")
@Expose
private int qtyPicked;
/**
 * Case fields are independent values. Nothing derives QtyPerCase × TotalCases from Qty: for example,
 * Qty 24 with QtyPerCase 12 does not set TotalCases to 2 here.
 */
@SerializedName("PricePerCase")
@Expose
private double pricePerCase;
@SerializedName("TotalCases")
@Expose
private int totalCases;
@SerializedName("QtyPerCase")
@Expose
private int qtyPerCase;
@SerializedName("ShippingSourceOrderItemSKU")
@Expose
private java.lang.String shippingSourceOrderItemSKU;
/**
 * profitAndLossAdjustmentTotal is a plain double, and no other money field is adjusted by it here.
 */
@SerializedName("ProfitAndLossAdjustmentTotal")
@Expose
private double profitAndLossAdjustmentTotal;
@SerializedName("BatchExportedJobID")
@Expose
private int batchExportedJobID;
@SerializedName("BatchExportedDateTime")
@Expose
private java.lang.String batchExportedDateTime;

/**
 * The shipping-update flag and its timestamp string are filled separately. The flag may be true
 * while the timestamp is null.
 */
@SerializedName("SrcUpdatedForItemShipping")
@Expose
private boolean srcUpdatedForItemShipping;

@SerializedName("SrcUpdatedForItemShippingOn")
@Expose
private java.lang.String srcUpdatedForItemShippingOn;

@SerializedName("DiscountType")
@Expose
private java.lang.String discountType;

@SerializedName("DropShippedStatus")
@Expose
private java.lang.String dropShippedStatus;

/**
 * itemStatusCode is a string while statusCode is an int. They come from distinct keys, and nothing
 * converts one into the other.
 */
@SerializedName("ItemStatusCode")
@Expose
private java.lang.String itemStatusCode;

@SerializedName("ItemPaymentStatus")
@Expose
private java.lang.String itemPaymentStatus;

@SerializedName("ItemShippingStatus")
@Expose
private java.lang.String itemShippingStatus;

@SerializedName("BatchExportDeliveryJobID")
@Expose
private int batchExportDeliveryJobID;
@SerializedName("BatchExportDeliveryDateTime")
@Expose
private java.lang.String batchExportDeliveryDateTime;
/**
 * This flag and shippingSourceCancellationQty are independent. The flag can be false while the
 * quantity is nonzero.
 */
@SerializedName("CancellationRequestSentToInnotrac")
@Expose
private boolean cancellationRequestSentToInnotrac;
@SerializedName("ShippingSourceCancellationQty")
@Expose
private int shippingSourceCancellationQty;
/**
 * totalRefunded is not checked against lineTotal. A refund larger than the line total is stored as
 * sent.
 */
@SerializedName("TotalRefunded")
@Expose
private double totalRefunded;
@SerializedName("ReturnDocumentNumber")
@Expose
private java.lang.String returnDocumentNumber;

/**
 * vATTotal is not computed from vatRate and lineTotal. With vatRate 20 and lineTotal 100.0, the
 * field still holds only what the VATTotal key carried.
 */
@SerializedName("VATTotal")
@Expose
private double vATTotal;

/**
 * kitItemsCount is read from JSON and is not compared with the size of bundleItems. A count of 3
 * with a null or empty list is kept as is.
 */
@SerializedName("KitItemsCount")
@Expose
private int kitItemsCount;

/**
 * A double, so a fractional rate such as 20.5 is read as sent.
 */
@SerializedName("VatRate")
@Expose
private double vatRate;

@SerializedName("WholesaleBackOrderQty")
@Expose
private int wholesaleBackOrderQty;

@SerializedName("WholesaleBackOrderShipDate")
@Expose
private java.lang.String wholesaleBackOrderShipDate;

@SerializedName("WholesaleConfirmedQty")
@Expose
private int wholesaleConfirmedQty;

/**
 * The key WholesaleConfirmShipDate lacks the "ed" found in WholesaleConfirmedQty. It must keep
 * that exact spelling to be matched.
 */
@SerializedName("WholesaleConfirmShipDate")
@Expose
private java.lang.String wholesaleConfirmShipDate;

/**
 * The wholesale confirmed, back-order and refused quantities are not summed or checked against
 * qty. Each keeps the number its own key carried.
 */
@SerializedName("WholesaleRefuseQty")
@Expose
private int wholesaleRefuseQty;

@SerializedName("AdjustInventory")
@Expose
private boolean adjustInventory;

/**
 * Returns the stored list itself rather than a copy. When that list allows changes, edits made
 * through it show in this object and in any later serialization.
 */
public List<BundleItem> getBundleItems() {
        return bundleItems;
        }

/**
 * Keeps the caller's list by reference without copying, so later edits the caller makes to it show
 * here. Passing null is accepted and returns the field to its unset state.
 */
public void setBundleItems(List<BundleItem> bundleItems) {
        this.bundleItems = bundleItems;
        }

/**
 * The accessor names follow the field's odd casing, so callers must use getiD and setiD as
 * spelled.
 */
public int getiD() {
        return iD;
        }

public void setiD(int iD) {
        this.iD = iD;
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

/**
 * Returns the stored count as is. It may be 0 when the key was absent, and nothing here rejects a
 * negative value sent by the JSON.
 */
public int getQty() {
        return qty;
        }

/**
 * Overwrites qty only. lineTotal, totalCases and the other quantities keep their old values.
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

public double getOriginalBasePrice() {
        return originalBasePrice;
        }

public void setOriginalBasePrice(double originalBasePrice) {
        this.originalBasePrice = originalBasePrice;
        }

public double getSitePrice() {
        return sitePrice;
        }

public void setSitePrice(double sitePrice) {
        this.sitePrice = sitePrice;
        }

public double getAdjustedSitePrice() {
        return adjustedSitePrice;
        }

public void setAdjustedSitePrice(double adjustedSitePrice) {
        this.adjustedSitePrice = adjustedSitePrice;
        }

public double getSiteCost() {
        return siteCost;
        }

public void setSiteCost(double siteCost) {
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

/**
 * Returns the stored total, not a sum over price, qty or tax.
 */
public double getLineTotal() {
        return lineTotal;
        }

public void setLineTotal(double lineTotal) {
        this.lineTotal = lineTotal;
        }

public double getLineTaxTotal() {
        return lineTaxTotal;
        }

public void setLineTaxTotal(double lineTaxTotal) {
        this.lineTaxTotal = lineTaxTotal;
        }

public int getPackageID() {
        return packageID;
        }

public void setPackageID(int packageID) {
        this.packageID = packageID;
        }

public int getStatusCode() {
        return statusCode;
        }

public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
        }

public double getWeight() {
        return weight;
        }

public void setWeight(double weight) {
        this.weight = weight;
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

public String getImageURL() {
        return imageURL;
        }

public void setImageURL(String imageURL) {
        this.imageURL = imageURL;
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

public double getShippingCost() {
        return shippingCost;
        }

public void setShippingCost(double shippingCost) {
        this.shippingCost = shippingCost;
        }

public int getQtyShipped() {
        return qtyShipped;
        }

public void setQtyShipped(int qtyShipped) {
        this.qtyShipped = qtyShipped;
        }

public int getQtyReturned() {
        return qtyReturned;
        }

public void setQtyReturned(int qtyReturned) {
        this.qtyReturned = qtyReturned;
        }

public int getParentID() {
        return parentID;
        }

public void setParentID(int parentID) {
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

public double getPostingFee() {
        return postingFee;
        }

public void setPostingFee(double postingFee) {
        this.postingFee = postingFee;
        }

public double getFinalValueFee() {
        return finalValueFee;
        }

public void setFinalValueFee(double finalValueFee) {
        this.finalValueFee = finalValueFee;
        }

/**
 * This accessor pair breaks the usual naming: the getter is isBackOrder and the setter is
 * setBackOrder, with no "Is" in the setter name.
 */
public boolean isBackOrder() {
        return isBackOrder;
        }

public void setBackOrder(boolean isBackOrder) {
        this.isBackOrder = isBackOrder;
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

public String getEstimatedTimeArrival() {
        return estimatedTimeArrival;
        }

public void setEstimatedTimeArrival(String estimatedTimeArrival) {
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

public String getFeedBackReminderSent() {
        return feedBackReminderSent;
        }

public void setFeedBackReminderSent(String feedBackReminderSent) {
        this.feedBackReminderSent = feedBackReminderSent;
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

public String getEstimatedShipDate() {
        return estimatedShipDate;
        }

public void setEstimatedShipDate(String estimatedShipDate) {
        this.estimatedShipDate = estimatedShipDate;
        }

public boolean isNotifyCustomerService() {
        return notifyCustomerService;
        }

public void setNotifyCustomerService(boolean notifyCustomerService) {
        this.notifyCustomerService = notifyCustomerService;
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

/**
 * As with the back-order flag, the getter keeps the field name isSKUReplaced while the setter
 * drops the leading "is".
 */
public boolean isSKUReplaced() {
        return isSKUReplaced;
        }

public void setSKUReplaced(boolean isSKUReplaced) {
        this.isSKUReplaced = isSKUReplaced;
        }

public double getInsuranceCost() {
        return insuranceCost;
        }

public void setInsuranceCost(double insuranceCost) {
        this.insuranceCost = insuranceCost;
        }

public boolean isFeedbackLeft() {
        return feedbackLeft;
        }

public void setFeedbackLeft(boolean feedbackLeft) {
        this.feedbackLeft = feedbackLeft;
        }

public String getFeedbackLeftOn() {
        return feedbackLeftOn;
        }

public void setFeedbackLeftOn(String feedbackLeftOn) {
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

public void setDropShipped(boolean isDropShipped) {
        this.isDropShipped = isDropShipped;
        }

public String getDropShippedOn() {
        return dropShippedOn;
        }

public void setDropShippedOn(String dropShippedOn) {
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

/**
 * The accessors appear in a different order from the fields. This has no effect on Gson, which
 * works only from the fields.
 */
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

public String getFeedBackLastFailureOn() {
        return feedBackLastFailureOn;
        }

public void setFeedBackLastFailureOn(String feedBackLastFailureOn) {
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
        return dontCountInventory;
        }

public void setDontCountInventory(boolean dontCountInventory) {
        this.dontCountInventory = dontCountInventory;
        }

public double getShippingTax() {
        return shippingTax;
        }

public void setShippingTax(double shippingTax) {
        this.shippingTax = shippingTax;
        }

public double getGiftWrapTax() {
        return giftWrapTax;
        }

public void setGiftWrapTax(double giftWrapTax) {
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

public double getGiftWrapCharges() {
        return giftWrapCharges;
        }

public void setGiftWrapCharges(double giftWrapCharges) {
        this.giftWrapCharges = giftWrapCharges;
        }

public double getShippingCostForAccounting() {
        return shippingCostForAccounting;
        }

public void setShippingCostForAccounting(double shippingCostForAccounting) {
        this.shippingCostForAccounting = shippingCostForAccounting;
        }

public int getReturnedToWarehouseID() {
        return returnedToWarehouseID;
        }

public void setReturnedToWarehouseID(int returnedToWarehouseID) {
        this.returnedToWarehouseID = returnedToWarehouseID;
        }

public double getAverageCost() {
        return averageCost;
        }

public void setAverageCost(double averageCost) {
        this.averageCost = averageCost;
        }

public double getLastCost() {
        return lastCost;
        }

public void setLastCost(double lastCost) {
        this.lastCost = lastCost;
        }

public int getCreditMemoID() {
        return creditMemoID;
        }

public void setCreditMemoID(int creditMemoID) {
        this.creditMemoID = creditMemoID;
        }

public int getCreditMemoItemID() {
        return creditMemoItemID;
        }

public void setCreditMemoItemID(int creditMemoItemID) {
        this.creditMemoItemID = creditMemoItemID;
        }

/**
 * The getter name repeats "is" before "Has", so callers must call isHasBuyDotCoupon exactly as
 * spelled.
 */
public boolean isHasBuyDotCoupon() {
        return hasBuyDotCoupon;
        }

public void setHasBuyDotCoupon(boolean hasBuyDotCoupon) {
        this.hasBuyDotCoupon = hasBuyDotCoupon;
        }

public double getBuyDotCouponAmount() {
        return buyDotCouponAmount;
        }

public void setBuyDotCouponAmount(double buyDotCouponAmount) {
        this.buyDotCouponAmount = buyDotCouponAmount;
        }

public double getDiscountAmount() {
        return discountAmount;
        }

public void setDiscountAmount(double discountAmount) {
        this.discountAmount = discountAmount;
        }

public double getDiscountTotal() {
        return discountTotal;
        }

public void setDiscountTotal(double discountTotal) {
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

public double getProductRebateValue() {
        return productRebateValue;
        }

public void setProductRebateValue(double productRebateValue) {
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

/**
 * The getter returns String, the same type as the field's java.lang.String, so no conversion
 * happens.
 */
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

public String getShipType() {
        return shipType;
        }

public void setShipType(String shipType) {
        this.shipType = shipType;
        }

public int getBatchExportedJobID() {
        return batchExportedJobID;
        }

public void setBatchExportedJobID(int batchExportedJobID) {
        this.batchExportedJobID = batchExportedJobID;
        }

public String getBatchExportedDateTime() {
        return batchExportedDateTime;
        }

public void setBatchExportedDateTime(String batchExportedDateTime) {
        this.batchExportedDateTime = batchExportedDateTime;
        }

public String getSrcUpdatedForItemShippingOn() {
        return srcUpdatedForItemShippingOn;
        }

public void setSrcUpdatedForItemShippingOn(String srcUpdatedForItemShippingOn) {
        this.srcUpdatedForItemShippingOn = srcUpdatedForItemShippingOn;
        }

public String getDiscountType() {
        return discountType;
        }

public void setDiscountType(String discountType) {
        this.discountType = discountType;
        }

public String getDropShippedStatus() {
        return dropShippedStatus;
        }

public void setDropShippedStatus(String dropShippedStatus) {
        this.dropShippedStatus = dropShippedStatus;
        }

public String getItemStatusCode() {
        return itemStatusCode;
        }

public void setItemStatusCode(String itemStatusCode) {
        this.itemStatusCode = itemStatusCode;
        }

public String getItemPaymentStatus() {
        return itemPaymentStatus;
        }

public void setItemPaymentStatus(String itemPaymentStatus) {
        this.itemPaymentStatus = itemPaymentStatus;
        }

public String getItemShippingStatus() {
        return itemShippingStatus;
        }

public void setItemShippingStatus(String itemShippingStatus) {
        this.itemShippingStatus = itemShippingStatus;
        }

public int getBatchExportDeliveryJobID() {
        return batchExportDeliveryJobID;
        }

public void setBatchExportDeliveryJobID(int batchExportDeliveryJobID) {
        this.batchExportDeliveryJobID = batchExportDeliveryJobID;
        }

public String getBatchExportDeliveryDateTime() {
        return batchExportDeliveryDateTime;
        }

public void setBatchExportDeliveryDateTime(String batchExportDeliveryDateTime) {
        this.batchExportDeliveryDateTime = batchExportDeliveryDateTime;
        }

public boolean isCancellationRequestSentToInnotrac() {
        return cancellationRequestSentToInnotrac;
        }

public void setCancellationRequestSentToInnotrac(boolean cancellationRequestSentToInnotrac) {
        this.cancellationRequestSentToInnotrac = cancellationRequestSentToInnotrac;
        }

public int getShippingSourceCancellationQty() {
        return shippingSourceCancellationQty;
        }

public void setShippingSourceCancellationQty(int shippingSourceCancellationQty) {
        this.shippingSourceCancellationQty = shippingSourceCancellationQty;
        }

public double getTotalRefunded() {
        return totalRefunded;
        }

public void setTotalRefunded(double totalRefunded) {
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

public int getBatchExportReturnJobID() {
        return batchExportReturnJobID;
        }

public void setBatchExportReturnJobID(int batchExportReturnJobID) {
        this.batchExportReturnJobID = batchExportReturnJobID;
        }

public String getBatchExportReturnDateTime() {
        return batchExportReturnDateTime;
        }

public void setBatchExportReturnDateTime(String batchExportReturnDateTime) {
        this.batchExportReturnDateTime = batchExportReturnDateTime;
        }

public double getProfitAndLossAdjustmentTotal() {
        return profitAndLossAdjustmentTotal;
        }

public void setProfitAndLossAdjustmentTotal(double profitAndLossAdjustmentTotal) {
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

public int getQtyPerCase() {
        return qtyPerCase;
        }

/**
 * Setting qtyPerCase to 0 is accepted. No division happens here, so it raises no error.
 */
public void setQtyPerCase(int qtyPerCase) {
        this.qtyPerCase = qtyPerCase;
        }

public int getTotalCases() {
        return totalCases;
        }

public void setTotalCases(int totalCases) {
        this.totalCases = totalCases;
        }

public double getPricePerCase() {
        return pricePerCase;
        }

public void setPricePerCase(double pricePerCase) {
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

public String getWholesaleConfirmShipDate() {
        return wholesaleConfirmShipDate;
        }

public void setWholesaleConfirmShipDate(String wholesaleConfirmShipDate) {
        this.wholesaleConfirmShipDate = wholesaleConfirmShipDate;
        }

public int getWholesaleBackOrderQty() {
        return wholesaleBackOrderQty;
        }

public void setWholesaleBackOrderQty(int wholesaleBackOrderQty) {
        this.wholesaleBackOrderQty = wholesaleBackOrderQty;
        }

public String getWholesaleBackOrderShipDate() {
        return wholesaleBackOrderShipDate;
        }

public void setWholesaleBackOrderShipDate(String wholesaleBackOrderShipDate) {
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

public double getVatRate() {
        return vatRate;
        }

public void setVatRate(double vatRate) {
        this.vatRate = vatRate;
        }

/**
 * The getter follows the field's lowercase-first spelling, giving getvATTotal and setvATTotal.
 */
public double getvATTotal() {
        return vATTotal;
        }

public void setvATTotal(double vATTotal) {
        this.vATTotal = vATTotal;
        }

public boolean isAdjustInventory() {
        return adjustInventory;
        }

/**
 * Overwrites the flag only. dontCountInventory is left as it was.
 */
public void setAdjustInventory(boolean adjustInventory) {
        this.adjustInventory = adjustInventory;
        }

}
