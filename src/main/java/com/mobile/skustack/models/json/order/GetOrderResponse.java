/*
 * Holds one order parsed by Gson from a JSON response, with each field tied to a fixed JSON key by
 * @SerializedName and filled by reflection rather than through the setters. Nested objects become
 * Address and ShippingMethod instances, and arrays become lists of Package, OrderItem, OrderNote,
 * Payment, ShippingOperationOrder, OrderCoupon and Address. The accessors read and write the
 * fields directly, with no checks, copies or derived values, so totals, counts and flags hold
 * exactly what the response or a caller put there. A key absent from the JSON leaves its field at
 * the Java default of null, 0, 0.0 or false, and no call order is needed.
 */
package com.mobile.skustack.models.json.order;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetOrderResponse {

    @SerializedName("ReferralURL")
    @Expose
    private String referralURL;

    /**
     * The null initialiser matches the Java default, so an absent or null Packages key leaves
     * null, while an empty JSON array gives an empty list. Gson fills a List field with an
     * ArrayList, and callers must check for null before iterating.
     */
    @SerializedName("Packages")
    @Expose
    private List<Package> packages = null;

    /**
     * All money, rate and weight fields in this class are double, so a value such as 12.5 is read
     * as sent, as is a whole number.
     */
    @SerializedName("PostingFeeTotal")
    @Expose
    private double postingFeeTotal;

    @SerializedName("IseBayUpdatedForShipping")
    @Expose
    private boolean iseBayUpdatedForShipping;

    /**
     * Because the field is a String, a JSON number such as 1234 is read as the text "1234".
     * Compare it with equals, not ==, and expect null when the key is absent.
     */
    @SerializedName("OrderSourceOrderId")
    @Expose
    private String orderSourceOrderId;

    @SerializedName("SrcUpdatedForShipping")
    @Expose
    private boolean srcUpdatedForShipping;

    /**
     * Stored as the date text the response sends, with no parsing, time zone or format applied, so
     * any date arithmetic is left to the caller.
     */
    @SerializedName("SrcUpdatedOnForShipping")
    @Expose
    private String srcUpdatedOnForShipping;

    /**
     * Gson reads an int key strictly: 2 and 2.0 both give 2, but 2.5, or a number above
     * 2147483647, makes the whole response fail to parse with a JsonSyntaxException. A missing key
     * leaves 0, which looks the same as an explicit zero.
     */
    @SerializedName("SrcUpdatedForShippingErrCount")
    @Expose
    private int srcUpdatedForShippingErrCount;

    /**
     * A double like every money field (see postingFeeTotal): 100, 100.0 and 99.95 all read as
     * sent.
     */
    @SerializedName("GrandTotal")
    @Expose
    private double grandTotal;

    /**
     * Sits beside the SrcMarkedAsPaid flag, but this class never links the two, so a count of 3
     * with the flag true, or 0 with it false, is kept as sent.
     */
    @SerializedName("SrcMarkedAsPaidErrCount")
    @Expose
    private int srcMarkedAsPaidErrCount;

    /**
     * This flag and the two after it are independent booleans; setting one through its setter
     * leaves the others untouched.
     */
    @SerializedName("OrderConfirmationSentToBuyer")
    @Expose
    private boolean orderConfirmationSentToBuyer;

    @SerializedName("PaymentConfirmationSentToBuyer")
    @Expose
    private boolean paymentConfirmationSentToBuyer;

    @SerializedName("ShippingConfirmationSentToBuyer")
    @Expose
    private boolean shippingConfirmationSentToBuyer;

    @SerializedName("BackOrderNotifiedByEmail")
    @Expose
    private boolean backOrderNotifiedByEmail;

    @SerializedName("BackOrderNotifiedByPhone")
    @Expose
    private boolean backOrderNotifiedByPhone;

    /**
     * Bound to a different key from PaymentRemindersCount and held in a separate field. Nothing
     * here copies one into the other, so the two can disagree, and a caller must use whichever one
     * the response fills.
     */
    @SerializedName("TotalPaymentRemindersSent")
    @Expose
    private int totalPaymentRemindersSent;

    /**
     * Accepts any text, with no enum or range check, so code that branches on it should compare
     * with equals and allow for null and unknown values.
     */
    @SerializedName("StatusCode")
    @Expose
    private String statusCode;

    /**
     * A free-form string like statusCode; the class never derives it from ShippedVerified,
     * IsShippingDelivered or any other shipping flag.
     */
    @SerializedName("ShippingStatus")
    @Expose
    private String shippingStatus;

    /**
     * Kept apart from eBayPaymentStatus and the SrcMarkedAsPaid flag; none of them is computed
     * from another here.
     */
    @SerializedName("PaymentStatus")
    @Expose
    private String paymentStatus;

    @SerializedName("AllowCombineShipping")
    @Expose
    private boolean allowCombineShipping;

    /**
     * An absent key leaves 0, which getWarehouseId cannot tell apart from a warehouse id of 0 that
     * was actually sent.
     */
    @SerializedName("WarehouseId")
    @Expose
    private int warehouseId;

    /**
     * Left null, not empty, when the response has no OrderNotes key, and JSON null gives the same
     * result.
     */
    @SerializedName("OrderNotes")
    @Expose
    private List<OrderNote> orderNotes = null;

    /**
     * Distinct from TrackingNumber: each is bound to its own key, and setting one through its
     * setter leaves the other unchanged.
     */
    @SerializedName("TrackingNumberProvided")
    @Expose
    private String trackingNumberProvided;

    /**
     * A nested JSON object is built into a ShippingMethod, and a missing key or JSON null leaves
     * this reference null. In this class it is not connected to the ShippingMethodRequested or
     * SuggestedShipMethod strings.
     */
    @SerializedName("ShippingMethod")
    @Expose
    private ShippingMethod shippingMethod;

    /**
     * A separate figure from GrandTotal; this class never compares the two or derives one from the
     * other.
     */
    @SerializedName("OrderSourceOrderTotal")
    @Expose
    private double orderSourceOrderTotal;

    /**
     * Because the field is an int, a PackageSize of 2.0 reads as 2, while 1.5 fails the parse of
     * the whole response.
     */
    @SerializedName("PackageSize")
    @Expose
    private int packageSize;

    @SerializedName("FeedBackID")
    @Expose
    private String feedBackID;

    /**
     * The key spells "ForeBay" with a capital B after "For", and the accessors isLockedForeBay and
     * setLockedForeBay keep that spelling.
     */
    @SerializedName("LockedForeBay")
    @Expose
    private boolean lockedForeBay;

    /**
     * Bound to the uppercase key "ID", so the response must use exactly that case or id stays 0.
     * When Gson writes this object back out, id is always written, as "ID":0 if it was never set,
     * while null references are left out unless serializeNulls is on.
     */
    @SerializedName("ID")
    @Expose
    private int id;

    @SerializedName("UserId")
    @Expose
    private int userId;

    /**
     * The spelling "Bundl" matches the JSON key. Correcting it in the annotation would stop the
     * value from binding and leave the field false.
     */
    @SerializedName("LockForBundlItems")
    @Expose
    private boolean lockForBundlItems;

    @SerializedName("ShippingLocationID")
    @Expose
    private int shippingLocationID;

    /**
     * Read as sent and never added into any total by this class.
     */
    @SerializedName("GiftWrapCharge")
    @Expose
    private double giftWrapCharge;

    /**
     * Kept verbatim; Gson turns JSON escapes such as \n into real characters before storing the
     * text.
     */
    @SerializedName("Instructions")
    @Expose
    private String instructions;

    @SerializedName("OrderSource")
    @Expose
    private String orderSource;

    /**
     * Separate from ShippingTotal and FinalShippingFee; the class does not choose among them or
     * keep them in step.
     */
    @SerializedName("ShippingServiceCost")
    @Expose
    private double shippingServiceCost;

    @SerializedName("AffiliateID")
    @Expose
    private int affiliateID;

    @SerializedName("HandlingFee")
    @Expose
    private double handlingFee;

    /**
     * Not recomputed from TaxRate or SubTotal: whatever those hold, this keeps the TaxTotal the
     * response sent.
     */
    @SerializedName("TaxTotal")
    @Expose
    private double taxTotal;

    /**
     * Stored with whatever sign the JSON carries; nothing in this class subtracts or negates it.
     */
    @SerializedName("OrderDiscountsTotal")
    @Expose
    private double orderDiscountsTotal;

    /**
     * GrandTotal is not checked against its parts. With SubTotal 100, TaxTotal 8 and ShippingTotal
     * 10, a GrandTotal of 120 is kept as 120, and no sum of 118 is ever computed.
     */
    @SerializedName("SubTotal")
    @Expose
    private double subTotal;

    @SerializedName("ShippingDiscountsTotal")
    @Expose
    private double shippingDiscountsTotal;

    /**
     * Held as plain text and returned unchanged by getSalt; nothing here derives or checks it.
     */
    @SerializedName("Salt")
    @Expose
    private String salt;

    @SerializedName("DownloadKey")
    @Expose
    private String downloadKey;

    /**
     * Kept apart from ShippingWeightTotalOz, and the class never converts between them, so
     * changing one leaves the other as it was.
     */
    @SerializedName("ShippingWeight")
    @Expose
    private double shippingWeight;

    @SerializedName("ShippingWeightTotalOz")
    @Expose
    private double shippingWeightTotalOz;

    /**
     * Returned unchanged by getShippingTotal and not updated when ShippingServiceCost, HandlingFee
     * or ShippingDiscountsTotal change.
     */
    @SerializedName("ShippingTotal")
    @Expose
    private double shippingTotal;

    /**
     * Bound to a different key from CompanyIDShipFrom, and nothing here links the two.
     */
    @SerializedName("CompanyID")
    @Expose
    private int companyID;

    /**
     * This flag, the date string after it and the Required flag are three separate keys. The class
     * sets none of them from another, so the date may be null while the flag is true.
     */
    @SerializedName("SrcUpdatedForStatusChange")
    @Expose
    private boolean srcUpdatedForStatusChange;

    @SerializedName("SrcUpdatedForStatusChangeOn")
    @Expose
    private String srcUpdatedForStatusChangeOn;

    @SerializedName("SrcUpdatedForStatusChangeRequired")
    @Expose
    private boolean srcUpdatedForStatusChangeRequired;

    @SerializedName("FinalValueTotal")
    @Expose
    private double finalValueTotal;

    @SerializedName("PaypalFeeTotal")
    @Expose
    private double paypalFeeTotal;

    /**
     * Linked to DropShipReminderLastSentOn only by name: setting this count leaves that date
     * string as it was.
     */
    @SerializedName("DropShipReminderSentCount")
    @Expose
    private int dropShipReminderSentCount;

    /**
     * The key begins with a lowercase e and must match exactly; "EBayPaymentStatus" in the
     * response would leave this field null.
     */
    @SerializedName("eBayPaymentStatus")
    @Expose
    private String eBayPaymentStatus;

    @SerializedName("WarrantyTotal")
    @Expose
    private double warrantyTotal;

    @SerializedName("WarrantyText")
    @Expose
    private String warrantyText;

    /**
     * Gson builds each array element as a Payment. A null entry inside the JSON array stays a null
     * element in the list, so loops over it should allow for that.
     */
    @SerializedName("Payments")
    @Expose
    private List<Payment> payments = null;

    @SerializedName("CompanyIDShipFrom")
    @Expose
    private int companyIDShipFrom;

    @SerializedName("FinalShippingCarrier")
    @Expose
    private String finalShippingCarrier;

    /**
     * Not derived from FinalShippingCarrier or ShippingServiceCost; each of these is read from its
     * own key.
     */
    @SerializedName("FinalShippingFee")
    @Expose
    private double finalShippingFee;

    /**
     * A double read as sent, with no relation here to GrandTotal or InsuranceTotal.
     */
    @SerializedName("DeclaredValue")
    @Expose
    private double declaredValue;

    @SerializedName("DropShipType")
    @Expose
    private String dropShipType;

    /**
     * Typed String, so a record number with leading zeros such as "00417" keeps them.
     */
    @SerializedName("eBaySellingManagerSalesRecordNumber")
    @Expose
    private String eBaySellingManagerSalesRecordNumber;

    /**
     * getItems hands back this same list object, so a caller that adds or removes elements changes
     * the items of this order for every holder of the reference.
     */
    @SerializedName("Items")
    @Expose
    private List<OrderItem> items = null;

    /**
     * Null when absent; otherwise it holds one ShippingOperationOrder per array element, in the
     * array's order.
     */
    @SerializedName("ShippingOperationOrders")
    @Expose
    private List<ShippingOperationOrder> shippingOperationOrders = null;

    @SerializedName("OrderCoupons")
    @Expose
    private List<OrderCoupon> orderCoupons = null;

    @SerializedName("ShippingCarrier")
    @Expose
    private String shippingCarrier;

    @SerializedName("ShippingServiceSelected")
    @Expose
    private String shippingServiceSelected;

    /**
     * Holds whatever TrackingNumber the response sent. setTrackingNumber replaces it without
     * touching TrackingNumberProvided or ShipDate.
     */
    @SerializedName("TrackingNumber")
    @Expose
    private String trackingNumber;

    /**
     * Kept separately from OrderSourceOrderId; the class does not build this value from that one
     * or from OrderSource.
     */
    @SerializedName("UniqueOrderSourceOrderId")
    @Expose
    private String uniqueOrderSourceOrderId;

    /**
     * An int, while CompletedOrderId is a String, so comparing them needs a conversion such as
     * Integer.parseInt, which throws on null or non-numeric text.
     */
    @SerializedName("ParentOrderId")
    @Expose
    private int parentOrderId;

    @SerializedName("SrcMarkedAsPaid")
    @Expose
    private boolean srcMarkedAsPaid;

    /**
     * Separate from AddressVerifiedStatus and AddressVerificationError, so a true here alongside a
     * non-null error string is stored as sent.
     */
    @SerializedName("AddressVerified")
    @Expose
    private boolean addressVerified;

    /**
     * The accessors are isManuallyPaid and setManuallyPaid. The setter writes the field without
     * this. because its parameter, manuallyPaid, has a different name.
     */
    @SerializedName("IsManuallyPaid")
    @Expose
    private boolean isManuallyPaid;

    @SerializedName("AddressVerificationError")
    @Expose
    private String addressVerificationError;

    /**
     * Starts at 0 when the key is absent and is never incremented by this class.
     */
    @SerializedName("AddressVerificationFailureCount")
    @Expose
    private int addressVerificationFailureCount;

    @SerializedName("ShippingSource")
    @Expose
    private String shippingSource;

    @SerializedName("ShippingSourceOrderId")
    @Expose
    private String shippingSourceOrderId;

    @SerializedName("ShipViaEndicia")
    @Expose
    private boolean shipViaEndicia;

    /**
     * SentToCardProber, its date and its result are three keys read on their own, so the result
     * string may be null even when this flag is true.
     */
    @SerializedName("SentToCardProber")
    @Expose
    private boolean sentToCardProber;

    @SerializedName("SentToCardProberOn")
    @Expose
    private String sentToCardProberOn;

    @SerializedName("SentToCardProberResult")
    @Expose
    private String sentToCardProberResult;

    /**
     * The key is spelled "Exportd", and the accessors isExportdForPriceFall and
     * setExportdForPriceFall follow that spelling.
     */
    @SerializedName("IsExportdForPriceFall")
    @Expose
    private boolean isExportdForPriceFall;

    @SerializedName("IsTrackingExportedForPriceFall")
    @Expose
    private boolean isTrackingExportedForPriceFall;

    @SerializedName("DownloadedToSB")
    @Expose
    private boolean downloadedToSB;

    @SerializedName("DownloadedToSBOn")
    @Expose
    private String downloadedToSBOn;

    /**
     * Stored and returned but never acted on here, since no tax amount is computed in this class.
     */
    @SerializedName("ForceUseFixedTaxAmount")
    @Expose
    private boolean forceUseFixedTaxAmount;

    @SerializedName("ShippingSourceCustomPluginID")
    @Expose
    private String shippingSourceCustomPluginID;

    @SerializedName("IsInnoTracOrder")
    @Expose
    private boolean isInnoTracOrder;

    /**
     * Gson also reads a quoted "true" into a boolean field like this one; any other text, such as
     * "yes", gives false.
     */
    @SerializedName("ShippingRequiresThirdParty")
    @Expose
    private boolean shippingRequiresThirdParty;

    @SerializedName("ShippingRequiresThirdPartyReference")
    @Expose
    private String shippingRequiresThirdPartyReference;

    @SerializedName("IsShippingDelivered")
    @Expose
    private boolean isShippingDelivered;

    /**
     * Date text as sent. An order can carry a ShipDate while IsShippingDelivered is false, because
     * nothing here ties the two together.
     */
    @SerializedName("ShipDate")
    @Expose
    private String shipDate;

    @SerializedName("InvoicePrinted")
    @Expose
    private boolean invoicePrinted;

    /**
     * Kept apart from the InvoicePrinted flag: setInvoicePrinted(true) leaves this count as it
     * was, and setInvoicePrintedCount accepts any int, negatives included.
     */
    @SerializedName("InvoicePrintedCount")
    @Expose
    private int invoicePrintedCount;

    /**
     * Raw text. Comparing two of these as strings orders them correctly only if the response uses
     * one fixed, zero-padded format.
     */
    @SerializedName("LastUpdated")
    @Expose
    private String lastUpdated;

    @SerializedName("OrderCreationSourceApplication")
    @Expose
    private String orderCreationSourceApplication;

    /**
     * Separate from PurchaseOrderId; both are ints, and both read 0 when their keys are missing.
     */
    @SerializedName("LinkedToPOID")
    @Expose
    private int linkedToPOID;

    @SerializedName("HasFraudAlert")
    @Expose
    private boolean hasFraudAlert;

    @SerializedName("StationID")
    @Expose
    private int stationID;

    /**
     * The accessors geteBayCheckoutStatus and seteBayCheckoutStatus keep the lowercase e from the
     * field name.
     */
    @SerializedName("eBayCheckoutStatus")
    @Expose
    private String eBayCheckoutStatus;

    @SerializedName("GoogleOrderNumber")
    @Expose
    private String googleOrderNumber;

    /**
     * SiteCode and OrderSiteCode are two keys held in two fields, and nothing here falls back from
     * one to the other when either is null.
     */
    @SerializedName("SiteCode")
    @Expose
    private String siteCode;

    @SerializedName("OrderSourceDocumentID")
    @Expose
    private String orderSourceDocumentID;

    @SerializedName("AddressVerifiedStatus")
    @Expose
    private String addressVerifiedStatus;

    @SerializedName("CustomerServiceStatus")
    @Expose
    private String customerServiceStatus;

    @SerializedName("StatusDetails")
    @Expose
    private String statusDetails;

    @SerializedName("DropShipFeeTotal")
    @Expose
    private double dropShipFeeTotal;

    /**
     * The preprinted and printed dates come from separate keys, and either may be null whatever
     * InvoicePrinted holds.
     */
    @SerializedName("InvoicePreprintedDate")
    @Expose
    private String invoicePreprintedDate;

    @SerializedName("InvoicePrintedDate")
    @Expose
    private String invoicePrintedDate;

    @SerializedName("CustomerServiceStatusDate")
    @Expose
    private String customerServiceStatusDate;

    @SerializedName("DisputeStartedOn")
    @Expose
    private String disputeStartedOn;

    @SerializedName("IsInDispute")
    @Expose
    private boolean isInDispute;

    /**
     * A nested object built into an Address, null when the key is absent or null.
     */
    @SerializedName("BillingAddress")
    @Expose
    private Address billingAddress;

    /**
     * A separate instance from BillingAddress even when both JSON objects hold the same data, so
     * changing one through its getter leaves the other alone.
     */
    @SerializedName("ShippingAddress")
    @Expose
    private Address shippingAddress;

    /**
     * Read from its own key and never updated by setShippingAddress, so it keeps the value parsed
     * from ShippingAddressOriginal.
     */
    @SerializedName("ShippingAddressOriginal")
    @Expose
    private Address shippingAddressOriginal;

    @SerializedName("CustomerIP")
    @Expose
    private String customerIP;

    @SerializedName("RequireDeliveryConfirmation")
    @Expose
    private boolean requireDeliveryConfirmation;

    @SerializedName("RequireSignatureConfirmation")
    @Expose
    private boolean requireSignatureConfirmation;

    @SerializedName("InsuranceID")
    @Expose
    private int insuranceID;

    @SerializedName("InsuranceTotal")
    @Expose
    private double insuranceTotal;

    /**
     * UserName and UserId are read separately; the class does not look one up from the other.
     */
    @SerializedName("UserName")
    @Expose
    private String userName;

    /**
     * TimeOfOrder and TimeOfOrderOriginal are both raw text and may differ; nothing here picks
     * between them or converts one into the other.
     */
    @SerializedName("TimeOfOrder")
    @Expose
    private String timeOfOrder;

    @SerializedName("TimeOfOrderOriginal")
    @Expose
    private String timeOfOrderOriginal;

    /**
     * The key starts with a lowercase b, which is kept in the field name and in the accessors
     * isbExported and setbExported.
     */
    @SerializedName("bExported")
    @Expose
    private boolean bExported;

    @SerializedName("ExportedToRMS")
    @Expose
    private boolean exportedToRMS;

    @SerializedName("PaymentDate")
    @Expose
    private String paymentDate;

    @SerializedName("bRushOrder")
    @Expose
    private boolean bRushOrder;

    @SerializedName("IsFeedBackReceived")
    @Expose
    private boolean isFeedBackReceived;

    @SerializedName("FeedBackRemindersCount")
    @Expose
    private int feedBackRemindersCount;

    @SerializedName("FeedBackRemindersLastSentOn")
    @Expose
    private String feedBackRemindersLastSentOn;

    @SerializedName("UserCorporateName")
    @Expose
    private String userCorporateName;

    /**
     * The key spells "Acknowedge", as do the three fields after it. The annotation strings must
     * keep that spelling for the values to bind.
     */
    @SerializedName("OrderAcknowedgeForAcceptToChannel")
    @Expose
    private boolean orderAcknowedgeForAcceptToChannel;

    @SerializedName("OrderAcknowedgeForAcceptToChannelOn")
    @Expose
    private String orderAcknowedgeForAcceptToChannelOn;

    @SerializedName("OrderAcknowedgeForReleaseToChannel")
    @Expose
    private boolean orderAcknowedgeForReleaseToChannel;

    @SerializedName("OrderAcknowedgeForReleaseToChannelOn")
    @Expose
    private String orderAcknowedgeForReleaseToChannelOn;

    @SerializedName("PaymentRemindersLastSentOn")
    @Expose
    private String paymentRemindersLastSentOn;

    @SerializedName("PaymentRemindersCount")
    @Expose
    private int paymentRemindersCount;

    /**
     * IsConfirmed, ConfirmedOn and ConfirmedBy are set independently: setConfirmed(true) neither
     * stamps a date nor records a user.
     */
    @SerializedName("IsConfirmed")
    @Expose
    private boolean isConfirmed;

    @SerializedName("IsWholeSaleOrder")
    @Expose
    private boolean isWholeSaleOrder;

    @SerializedName("ConfirmedOn")
    @Expose
    private String confirmedOn;

    @SerializedName("ConfirmedBy")
    @Expose
    private int confirmedBy;

    @SerializedName("SalesRepId")
    @Expose
    private int salesRepId;

    /**
     * Typed String, so a JSON true arrives as the text "true" and a number as its digits. Test it
     * with equals rather than treating it as a boolean.
     */
    @SerializedName("ReadyToShip")
    @Expose
    private String readyToShip;

    @SerializedName("ReadyToProcess")
    @Expose
    private String readyToProcess;

    @SerializedName("HowHeard")
    @Expose
    private int howHeard;

    /**
     * The key spells "Marketting", and the getter and setter follow that spelling.
     */
    @SerializedName("MarkettingSourceID")
    @Expose
    private int markettingSourceID;

    @SerializedName("IsGiftOrder")
    @Expose
    private boolean isGiftOrder;

    /**
     * A double, so a fractional rate such as 1.0842 is read as sent.
     */
    @SerializedName("CurrencyRateToUSD")
    @Expose
    private double currencyRateToUSD;

    /**
     * A double like currencyRateToUSD. No conversion is computed from either rate in this class.
     */
    @SerializedName("CurrencyRateFromUSD")
    @Expose
    private double currencyRateFromUSD;

    @SerializedName("ShippingServiceRank")
    @Expose
    private int shippingServiceRank;

    @SerializedName("ShippingPhoneNumber")
    @Expose
    private String shippingPhoneNumber;

    @SerializedName("ShippingState")
    @Expose
    private String shippingState;

    /**
     * A String keeps leading zeros: "02134" stays "02134", where an int field would read 2134.
     */
    @SerializedName("ShippingZipCode")
    @Expose
    private String shippingZipCode;

    @SerializedName("ImportSourceUniqueID")
    @Expose
    private String importSourceUniqueID;

    @SerializedName("OrderSiteCode")
    @Expose
    private String orderSiteCode;

    /**
     * Not applied to any amount here; the money fields stay in whatever currency the response
     * used.
     */
    @SerializedName("OrderCurrencyCode")
    @Expose
    private String orderCurrencyCode;

    /**
     * FBAReimbursementStatus is an int while FBAShippingStatus is a String, so when absent the
     * first reads 0 and the second null. Both accessor names start with a lowercase f.
     */
    @SerializedName("FBAReimbursementStatus")
    @Expose
    private int fBAReimbursementStatus;

    @SerializedName("FBAShippingStatus")
    @Expose
    private String fBAShippingStatus;

    @SerializedName("ShippingMethodRequested")
    @Expose
    private String shippingMethodRequested;

    @SerializedName("ShippedBy")
    @Expose
    private int shippedBy;

    @SerializedName("LockShippingMethod")
    @Expose
    private boolean lockShippingMethod;

    /**
     * A list of Address under its own key, separate from the single address fields. It is null
     * when absent and empty for [].
     */
    @SerializedName("SuggestedAddresses")
    @Expose
    private List<Address> suggestedAddresses = null;

    @SerializedName("GiftWrapType")
    @Expose
    private String giftWrapType;

    @SerializedName("PackageType")
    @Expose
    private String packageType;

    @SerializedName("ShippingCountry")
    @Expose
    private String shippingCountry;

    @SerializedName("ClientID")
    @Expose
    private int clientID;

    /**
     * The lock time is text and the lock holder is an int. Setting one never sets the other, so a
     * holder of 0 alongside a non-null time can occur.
     */
    @SerializedName("ShippingLockAcquiredOn")
    @Expose
    private String shippingLockAcquiredOn;

    @SerializedName("ShippingLockAcquiredBy")
    @Expose
    private int shippingLockAcquiredBy;

    @SerializedName("LockedOn")
    @Expose
    private String lockedOn;

    @SerializedName("LockedByUserID")
    @Expose
    private int lockedByUserID;

    @SerializedName("EnableCaseQty")
    @Expose
    private boolean enableCaseQty;

    @SerializedName("InventoryAdjusted")
    @Expose
    private boolean inventoryAdjusted;

    @SerializedName("PurchaseOrderId")
    @Expose
    private int purchaseOrderId;

    @SerializedName("PurchaseOrderIsTransShipment")
    @Expose
    private boolean purchaseOrderIsTransShipment;

    /**
     * Typed String, while WarehouseId is an int, so comparing the two needs a conversion.
     */
    @SerializedName("ShippingSourceWarehouseID")
    @Expose
    private String shippingSourceWarehouseID;

    @SerializedName("DeliveryDocumentNumber")
    @Expose
    private String deliveryDocumentNumber;

    @SerializedName("ExportedDocumentNumber")
    @Expose
    private String exportedDocumentNumber;

    @SerializedName("ExportedTracking")
    @Expose
    private boolean exportedTracking;

    @SerializedName("ExportedReturn")
    @Expose
    private boolean exportedReturn;

    @SerializedName("ReturnDocumentNumber")
    @Expose
    private String returnDocumentNumber;

    /**
     * PreShipConfirm, its date and the two SentToChannel fields are four independent keys, and no
     * setter among them updates another.
     */
    @SerializedName("PreShipConfirm")
    @Expose
    private boolean preShipConfirm;

    @SerializedName("PreShipConfirmOn")
    @Expose
    private String preShipConfirmOn;

    @SerializedName("PreShipConfirmSentToChannel")
    @Expose
    private boolean preShipConfirmSentToChannel;

    @SerializedName("PreShipConfirmSentToChannelOn")
    @Expose
    private String preShipConfirmSentToChannelOn;

    @SerializedName("CantUseReplacementItem")
    @Expose
    private boolean cantUseReplacementItem;

    @SerializedName("OrderSubType")
    @Expose
    private String orderSubType;

    /**
     * The three quantity fields are read as sent, and none is computed from Items, so
     * OrderItemsCount can differ from getItems().size().
     */
    @SerializedName("OrderQtyTotalIncludingKit")
    @Expose
    private int orderQtyTotalIncludingKit;

    @SerializedName("OrderQtyTotal")
    @Expose
    private int orderQtyTotal;

    @SerializedName("OrderItemsCount")
    @Expose
    private int orderItemsCount;

    /**
     * Separate from ShippingInsuranceCost and InsuranceTotal, and no sum or check links the three.
     */
    @SerializedName("ShippingInsuranceAmount")
    @Expose
    private double shippingInsuranceAmount;

    @SerializedName("ShippingInsuranceCost")
    @Expose
    private double shippingInsuranceCost;

    @SerializedName("DontCountInventory")
    @Expose
    private boolean dontCountInventory;

    /**
     * The date text and the Received flag come from separate keys, so a null date with the flag
     * true is stored as sent.
     */
    @SerializedName("OrderShippingPromiseDate")
    @Expose
    private String orderShippingPromiseDate;

    @SerializedName("OrderShippingPromiseDateReceived")
    @Expose
    private boolean orderShippingPromiseDateReceived;

    /**
     * TaxSubmittedToAPI, its date and its failure count are read apart. The count is an int that
     * nothing here resets when the flag becomes true.
     */
    @SerializedName("TaxSubmittedToAPI")
    @Expose
    private boolean taxSubmittedToAPI;

    @SerializedName("TaxSubmittedToAPIOn")
    @Expose
    private String taxSubmittedToAPIOn;

    @SerializedName("TaxSubmittedToAPIFailureCount")
    @Expose
    private int taxSubmittedToAPIFailureCount;

    /**
     * Read as an int from its own key and left at 0 when absent.
     */
    @SerializedName("SplittedFromOrderId")
    @Expose
    private int splittedFromOrderId;

    /**
     * A String, unlike the int ID and ParentOrderId fields.
     */
    @SerializedName("CompletedOrderId")
    @Expose
    private String completedOrderId;

    @SerializedName("WholesaleShipFromDate")
    @Expose
    private String wholesaleShipFromDate;

    @SerializedName("WholesaleShipToDate")
    @Expose
    private String wholesaleShipToDate;

    @SerializedName("InvoiceSentToOrderSource")
    @Expose
    private boolean invoiceSentToOrderSource;

    @SerializedName("InvoiceSentToOrderSourceOn")
    @Expose
    private String invoiceSentToOrderSourceOn;

    @SerializedName("RequirePINToShip")
    @Expose
    private boolean requirePINToShip;

    @SerializedName("DeliveryDate")
    @Expose
    private String deliveryDate;

    /**
     * The accessors isBlackListed and setBlackListed drop the "is" only in the setter name.
     * BlackListedByRuleID is independent and may be 0 while this flag is true.
     */
    @SerializedName("IsBlackListed")
    @Expose
    private boolean isBlackListed;

    @SerializedName("BlackListedByRuleID")
    @Expose
    private int blackListedByRuleID;

    @SerializedName("SettlementDataAvailable")
    @Expose
    private boolean settlementDataAvailable;

    @SerializedName("SettlementDataAvailableDate")
    @Expose
    private String settlementDataAvailableDate;

    @SerializedName("AllowShippingWithoutPayment")
    @Expose
    private boolean allowShippingWithoutPayment;

    @SerializedName("SrcUpdatedForShippingDismissed")
    @Expose
    private boolean srcUpdatedForShippingDismissed;

    /**
     * A double, so a fractional tax rate such as 8.875 is read as sent (see postingFeeTotal).
     */
    @SerializedName("TaxRate")
    @Expose
    private double taxRate;

    /**
     * An int, so a JSON 30 reads as 30 and 30.5 fails the parse.
     */
    @SerializedName("PaymentTerm")
    @Expose
    private int paymentTerm;

    @SerializedName("ShippingSourceNotes")
    @Expose
    private String shippingSourceNotes;

    @SerializedName("ShippingSourceProfileID")
    @Expose
    private int shippingSourceProfileID;

    /**
     * ShippingCostReturnStatus is text and ShippingCostReturned a double, and the class never sets
     * one from the other.
     */
    @SerializedName("ShippingCostReturnStatus")
    @Expose
    private String shippingCostReturnStatus;

    @SerializedName("ShippingCostReturned")
    @Expose
    private double shippingCostReturned;

    @SerializedName("ProductIDMostExpensiveInOrder")
    @Expose
    private String productIDMostExpensiveInOrder;

    @SerializedName("RecordCreatedOn")
    @Expose
    private String recordCreatedOn;

    /**
     * ShippedVerified and ShippedVerifiedBy come from separate keys, so the user id is 0 when
     * absent even if this flag is true.
     */
    @SerializedName("ShippedVerified")
    @Expose
    private boolean shippedVerified;

    @SerializedName("DropShipReminderLastSentOn")
    @Expose
    private String dropShipReminderLastSentOn;

    @SerializedName("BillToFirstName")
    @Expose
    private String billToFirstName;

    @SerializedName("BillToLastName")
    @Expose
    private String billToLastName;

    @SerializedName("ShipToFirstName")
    @Expose
    private String shipToFirstName;

    @SerializedName("ShipToLastName")
    @Expose
    private String shipToLastName;

    @SerializedName("ConfirmationLabelPrinted")
    @Expose
    private boolean confirmationLabelPrinted;

    /**
     * The key starts with "QB", which is kept as qBExported, with the accessors isqBExported and
     * setqBExported.
     */
    @SerializedName("QBExported")
    @Expose
    private boolean qBExported;

    @SerializedName("ReEvaluateForPandL")
    @Expose
    private boolean reEvaluateForPandL;

    @SerializedName("LastShipDataDate")
    @Expose
    private String lastShipDataDate;

    @SerializedName("DropShipStatus")
    @Expose
    private String dropShipStatus;

    /**
     * WasUnShipped, UnShippedOn and UnShippedBy are read apart, and none is cleared when another
     * changes.
     */
    @SerializedName("WasUnShipped")
    @Expose
    private boolean wasUnShipped;

    @SerializedName("UnShippedOn")
    @Expose
    private String unShippedOn;

    @SerializedName("UnShippedBy")
    @Expose
    private int unShippedBy;

    /**
     * getvATTotal and setvATTotal keep the field's lowercase v. VATTotal is not computed from
     * VATRate.
     */
    @SerializedName("VATTotal")
    @Expose
    private double vATTotal;

    /**
     * A double, like taxRate.
     */
    @SerializedName("VATRate")
    @Expose
    private double vATRate;

    @SerializedName("ShippedVerifiedBy")
    @Expose
    private int shippedVerifiedBy;

    @SerializedName("EstimatedDeliveryDate")
    @Expose
    private String estimatedDeliveryDate;

    @SerializedName("QtyPickedTotal")
    @Expose
    private int qtyPickedTotal;

    /**
     * Kept as text, so nothing here compares it with the current time to decide whether a pick
     * lock has run out.
     */
    @SerializedName("PickLockAcquiredUntil")
    @Expose
    private String pickLockAcquiredUntil;

    @SerializedName("PickLockAcquiredBy")
    @Expose
    private int pickLockAcquiredBy;

    @SerializedName("PickingStatus")
    @Expose
    private String pickingStatus;

    /**
     * Held apart from SalesRepId, and neither falls back to the other.
     */
    @SerializedName("SalesRepId2")
    @Expose
    private int salesRepId2;

    @SerializedName("OnHoldReason")
    @Expose
    private String onHoldReason;

    /**
     * Read as sent and not compared with OrderQtyTotalIncludingKit or OrderQtyTotal.
     */
    @SerializedName("KitItemsCount")
    @Expose
    private int kitItemsCount;

    /**
     * Plain text, separate from the ShippingMethod object and from ShippingMethodRequested.
     */
    @SerializedName("SuggestedShipMethod")
    @Expose
    private String suggestedShipMethod;

    /**
     * Returns the stored reference itself, not a copy, and returns null when the response had no
     * Packages.
     */
    public List<Package> getPackages() {
        return packages;
    }

    /**
     * Stores the caller's list as is, null included, so later changes the caller makes to that
     * list show through getPackages.
     */
    public void setPackages(List<Package> packages) {
        this.packages = packages;
    }

    /**
     * Returns null rather than an empty list when no Items were parsed, so any call to size() must
     * follow a null check.
     */
    public List<OrderItem> getItems() {
        return items;
    }

    public void setItems(List<OrderItem> items) {
        this.items = items;
    }

    public List<OrderCoupon> getOrderCoupons() {
        return orderCoupons;
    }

    public void setOrderCoupons(List<OrderCoupon> orderCoupons) {
        this.orderCoupons = orderCoupons;
    }

    public List<OrderNote> getOrderNotes() {
        return orderNotes;
    }

    public void setOrderNotes(List<OrderNote> orderNotes) {
        this.orderNotes = orderNotes;
    }

    /**
     * Returns the same live list as the field, so removing a payment from it changes this order's
     * payments.
     */
    public List<Payment> getPayments() {
        return payments;
    }

    public void setPayments(List<Payment> payments) {
        this.payments = payments;
    }

    public List<ShippingOperationOrder> getShippingOperationOrders() {
        return shippingOperationOrders;
    }

    public void setShippingOperationOrders(List<ShippingOperationOrder> shippingOperationOrders) {
        this.shippingOperationOrders = shippingOperationOrders;
    }

    public int getWarehouseId() {
        return warehouseId;
    }

    public void setWarehouseId(int warehouseId) {
        this.warehouseId = warehouseId;
    }

    /**
     * Returns the stored Address object, so changes made through it alter this order's shipping
     * address in place.
     */
    public Address getShippingAddress() {
        return shippingAddress;
    }

    /**
     * Replaces only the reference; ShippingAddressOriginal and the ShippingState, ShippingZipCode
     * and ShippingCountry strings keep their old values.
     */
    public void setShippingAddress(Address shippingAddress) {
        this.shippingAddress = shippingAddress;
    }

    public Address getBillingAddress() {
        return billingAddress;
    }

    public void setBillingAddress(Address billingAddress) {
        this.billingAddress = billingAddress;
    }

    /**
     * Returns 0 both when ID was missing and when it was sent as 0.
     */
    public int getId() {
        return id;
    }

    /**
     * Accepts any int, including negatives and zero, without checks.
     */
    public void setId(int id) {
        this.id = id;
    }

    public String getTrackingNumber() {
        return trackingNumber;
    }

    public void setTrackingNumber(String trackingNumber) {
        this.trackingNumber = trackingNumber;
    }

    public double getFinalShippingFee() {
        return finalShippingFee;
    }

    public void setFinalShippingFee(double finalShippingFee) {
        this.finalShippingFee = finalShippingFee;
    }

    public String getCompletedOrderId() {
        return completedOrderId;
    }

    public void setCompletedOrderId(String completedOrderId) {
        this.completedOrderId = completedOrderId;
    }

    public double getShippingTotal() {
        return shippingTotal;
    }

    public void setShippingTotal(double shippingTotal) {
        this.shippingTotal = shippingTotal;
    }

    public double getShippingWeightTotalOz() {
        return shippingWeightTotalOz;
    }

    public void setShippingWeightTotalOz(double shippingWeightTotalOz) {
        this.shippingWeightTotalOz = shippingWeightTotalOz;
    }

    public double getShippingWeight() {
        return shippingWeight;
    }

    public void setShippingWeight(double shippingWeight) {
        this.shippingWeight = shippingWeight;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public double getSubTotal() {
        return subTotal;
    }

    /**
     * Changes only this value; GrandTotal and TaxTotal stay as they were.
     */
    public void setSubTotal(double subTotal) {
        this.subTotal = subTotal;
    }

    public double getTaxTotal() {
        return taxTotal;
    }

    public void setTaxTotal(double taxTotal) {
        this.taxTotal = taxTotal;
    }

    public double getOrderDiscountsTotal() {
        return orderDiscountsTotal;
    }

    public void setOrderDiscountsTotal(double orderDiscountsTotal) {
        this.orderDiscountsTotal = orderDiscountsTotal;
    }

    public double getShippingDiscountsTotal() {
        return shippingDiscountsTotal;
    }

    public void setShippingDiscountsTotal(double shippingDiscountsTotal) {
        this.shippingDiscountsTotal = shippingDiscountsTotal;
    }

    /**
     * Returns the stored GrandTotal, not a sum: after setSubTotal(50) on an order read with
     * GrandTotal 60, this still returns 60.0.
     */
    public double getGrandTotal() {
        return grandTotal;
    }

    public void setGrandTotal(double grandTotal) {
        this.grandTotal = grandTotal;
    }

    public int getAffiliateID() {
        return affiliateID;
    }

    public void setAffiliateID(int affiliateID) {
        this.affiliateID = affiliateID;
    }

    public double getHandlingFee() {
        return handlingFee;
    }

    public void setHandlingFee(double handlingFee) {
        this.handlingFee = handlingFee;
    }

    public String getDownloadKey() {
        return downloadKey;
    }

    public void setDownloadKey(String downloadKey) {
        this.downloadKey = downloadKey;
    }

    public String getSalt() {
        return salt;
    }

    public void setSalt(String salt) {
        this.salt = salt;
    }

    public double getGiftWrapCharge() {
        return giftWrapCharge;
    }

    public void setGiftWrapCharge(double giftWrapCharge) {
        this.giftWrapCharge = giftWrapCharge;
    }

    public String getInstructions() {
        return instructions;
    }

    public void setInstructions(String instructions) {
        this.instructions = instructions;
    }

    public String getOrderSource() {
        return orderSource;
    }

    public void setOrderSource(String orderSource) {
        this.orderSource = orderSource;
    }

    public String getOrderSourceOrderId() {
        return orderSourceOrderId;
    }

    public void setOrderSourceOrderId(String orderSourceOrderId) {
        this.orderSourceOrderId = orderSourceOrderId;
    }

    public double getShippingServiceCost() {
        return shippingServiceCost;
    }

    public void setShippingServiceCost(double shippingServiceCost) {
        this.shippingServiceCost = shippingServiceCost;
    }

    public String getTimeOfOrder() {
        return timeOfOrder;
    }

    public void setTimeOfOrder(String timeOfOrder) {
        this.timeOfOrder = timeOfOrder;
    }

    public String getLastUpdated() {
        return lastUpdated;
    }

    public void setLastUpdated(String lastUpdated) {
        this.lastUpdated = lastUpdated;
    }

    /**
     * The method name keeps the field's lowercase b rather than capitalising it.
     */
    public boolean isbExported() {
        return bExported;
    }

    public void setbExported(boolean bExported) {
        this.bExported = bExported;
    }

    public boolean isExportedToRMS() {
        return exportedToRMS;
    }

    public void setExportedToRMS(boolean exportedToRMS) {
        this.exportedToRMS = exportedToRMS;
    }

    public String getPaymentDate() {
        return paymentDate;
    }

    public void setPaymentDate(String paymentDate) {
        this.paymentDate = paymentDate;
    }

    public boolean isbRushOrder() {
        return bRushOrder;
    }

    public void setbRushOrder(boolean bRushOrder) {
        this.bRushOrder = bRushOrder;
    }

    public boolean iseBayUpdatedForShipping() {
        return iseBayUpdatedForShipping;
    }

    public void setIseBayUpdatedForShipping(boolean iseBayUpdatedForShipping) {
        this.iseBayUpdatedForShipping = iseBayUpdatedForShipping;
    }

    public boolean isShippingDelivered() {
        return isShippingDelivered;
    }

    /**
     * Writes isShippingDelivered directly. The parameter is named shippingDelivered, so no this.
     * is needed to reach the field.
     */
    public void setShippingDelivered(boolean shippingDelivered) {
        isShippingDelivered = shippingDelivered;
    }

    public boolean isFeedBackReceived() {
        return isFeedBackReceived;
    }

    public void setFeedBackReceived(boolean feedBackReceived) {
        isFeedBackReceived = feedBackReceived;
    }

    public boolean isInvoicePrinted() {
        return invoicePrinted;
    }

    public void setInvoicePrinted(boolean invoicePrinted) {
        this.invoicePrinted = invoicePrinted;
    }

    public String getShippingCarrier() {
        return shippingCarrier;
    }

    public void setShippingCarrier(String shippingCarrier) {
        this.shippingCarrier = shippingCarrier;
    }

    public String getShippingServiceSelected() {
        return shippingServiceSelected;
    }

    public void setShippingServiceSelected(String shippingServiceSelected) {
        this.shippingServiceSelected = shippingServiceSelected;
    }

    public int getCompanyID() {
        return companyID;
    }

    public void setCompanyID(int companyID) {
        this.companyID = companyID;
    }

    public boolean isSrcUpdatedForShipping() {
        return srcUpdatedForShipping;
    }

    public void setSrcUpdatedForShipping(boolean srcUpdatedForShipping) {
        this.srcUpdatedForShipping = srcUpdatedForShipping;
    }

    public String getSrcUpdatedOnForShipping() {
        return srcUpdatedOnForShipping;
    }

    public void setSrcUpdatedOnForShipping(String srcUpdatedOnForShipping) {
        this.srcUpdatedOnForShipping = srcUpdatedOnForShipping;
    }

    public boolean isSrcMarkedAsPaid() {
        return srcMarkedAsPaid;
    }

    public void setSrcMarkedAsPaid(boolean srcMarkedAsPaid) {
        this.srcMarkedAsPaid = srcMarkedAsPaid;
    }

    public boolean isOrderConfirmationSentToBuyer() {
        return orderConfirmationSentToBuyer;
    }

    public void setOrderConfirmationSentToBuyer(boolean orderConfirmationSentToBuyer) {
        this.orderConfirmationSentToBuyer = orderConfirmationSentToBuyer;
    }

    public boolean isPaymentConfirmationSentToBuyer() {
        return paymentConfirmationSentToBuyer;
    }

    public void setPaymentConfirmationSentToBuyer(boolean paymentConfirmationSentToBuyer) {
        this.paymentConfirmationSentToBuyer = paymentConfirmationSentToBuyer;
    }

    public boolean isShippingConfirmationSentToBuyer() {
        return shippingConfirmationSentToBuyer;
    }

    public void setShippingConfirmationSentToBuyer(boolean shippingConfirmationSentToBuyer) {
        this.shippingConfirmationSentToBuyer = shippingConfirmationSentToBuyer;
    }

    public int getTotalPaymentRemindersSent() {
        return totalPaymentRemindersSent;
    }

    public void setTotalPaymentRemindersSent(int totalPaymentRemindersSent) {
        this.totalPaymentRemindersSent = totalPaymentRemindersSent;
    }

    public String getTrackingNumberProvided() {
        return trackingNumberProvided;
    }

    public void setTrackingNumberProvided(String trackingNumberProvided) {
        this.trackingNumberProvided = trackingNumberProvided;
    }

    public double getOrderSourceOrderTotal() {
        return orderSourceOrderTotal;
    }

    public void setOrderSourceOrderTotal(double orderSourceOrderTotal) {
        this.orderSourceOrderTotal = orderSourceOrderTotal;
    }

    public int getPackageSize() {
        return packageSize;
    }

    public void setPackageSize(int packageSize) {
        this.packageSize = packageSize;
    }

    public String getFeedBackID() {
        return feedBackID;
    }

    public void setFeedBackID(String feedBackID) {
        this.feedBackID = feedBackID;
    }

    public boolean isLockedForeBay() {
        return lockedForeBay;
    }

    public void setLockedForeBay(boolean lockedForeBay) {
        this.lockedForeBay = lockedForeBay;
    }

    public double getFinalValueTotal() {
        return finalValueTotal;
    }

    public void setFinalValueTotal(double finalValueTotal) {
        this.finalValueTotal = finalValueTotal;
    }

    public double getPostingFeeTotal() {
        return postingFeeTotal;
    }

    public void setPostingFeeTotal(double postingFeeTotal) {
        this.postingFeeTotal = postingFeeTotal;
    }

    public double getPaypalFeeTotal() {
        return paypalFeeTotal;
    }

    public void setPaypalFeeTotal(double paypalFeeTotal) {
        this.paypalFeeTotal = paypalFeeTotal;
    }

    public boolean isLockForBundlItems() {
        return lockForBundlItems;
    }

    public void setLockForBundlItems(boolean lockForBundlItems) {
        this.lockForBundlItems = lockForBundlItems;
    }

    public int getShippingLocationID() {
        return shippingLocationID;
    }

    public void setShippingLocationID(int shippingLocationID) {
        this.shippingLocationID = shippingLocationID;
    }

    public boolean isInventoryAdjusted() {
        return inventoryAdjusted;
    }

    public void setInventoryAdjusted(boolean inventoryAdjusted) {
        this.inventoryAdjusted = inventoryAdjusted;
    }

    public int getStationID() {
        return stationID;
    }

    public void setStationID(int stationID) {
        this.stationID = stationID;
    }

    public String geteBayCheckoutStatus() {
        return eBayCheckoutStatus;
    }

    public void seteBayCheckoutStatus(String eBayCheckoutStatus) {
        this.eBayCheckoutStatus = eBayCheckoutStatus;
    }

    public String geteBayPaymentStatus() {
        return eBayPaymentStatus;
    }

    public void seteBayPaymentStatus(String eBayPaymentStatus) {
        this.eBayPaymentStatus = eBayPaymentStatus;
    }

    public int getMarkettingSourceID() {
        return markettingSourceID;
    }

    public void setMarkettingSourceID(int markettingSourceID) {
        this.markettingSourceID = markettingSourceID;
    }

    public String getCustomerServiceStatus() {
        return customerServiceStatus;
    }

    public void setCustomerServiceStatus(String customerServiceStatus) {
        this.customerServiceStatus = customerServiceStatus;
    }

    public String getStatusDetails() {
        return statusDetails;
    }

    public void setStatusDetails(String statusDetails) {
        this.statusDetails = statusDetails;
    }

    public String getInvoicePreprintedDate() {
        return invoicePreprintedDate;
    }

    public void setInvoicePreprintedDate(String invoicePreprintedDate) {
        this.invoicePreprintedDate = invoicePreprintedDate;
    }

    public String getInvoicePrintedDate() {
        return invoicePrintedDate;
    }

    public void setInvoicePrintedDate(String invoicePrintedDate) {
        this.invoicePrintedDate = invoicePrintedDate;
    }

    public String getGoogleOrderNumber() {
        return googleOrderNumber;
    }

    public void setGoogleOrderNumber(String googleOrderNumber) {
        this.googleOrderNumber = googleOrderNumber;
    }

    public String getSiteCode() {
        return siteCode;
    }

    public void setSiteCode(String siteCode) {
        this.siteCode = siteCode;
    }

    /**
     * This getter and the field share the name isInDispute, and they do not clash because Java
     * keeps method names and field names apart.
     */
    public boolean isInDispute() {
        return isInDispute;
    }

    public void setInDispute(boolean inDispute) {
        isInDispute = inDispute;
    }

    public String getDisputeStartedOn() {
        return disputeStartedOn;
    }

    public void setDisputeStartedOn(String disputeStartedOn) {
        this.disputeStartedOn = disputeStartedOn;
    }

    public int getSrcMarkedAsPaidErrCount() {
        return srcMarkedAsPaidErrCount;
    }

    public void setSrcMarkedAsPaidErrCount(int srcMarkedAsPaidErrCount) {
        this.srcMarkedAsPaidErrCount = srcMarkedAsPaidErrCount;
    }

    public int getSrcUpdatedForShippingErrCount() {
        return srcUpdatedForShippingErrCount;
    }

    public void setSrcUpdatedForShippingErrCount(int srcUpdatedForShippingErrCount) {
        this.srcUpdatedForShippingErrCount = srcUpdatedForShippingErrCount;
    }

    /**
     * Returns the stored rate; nothing here multiplies it by SubTotal.
     */
    public double getTaxRate() {
        return taxRate;
    }

    public void setTaxRate(double taxRate) {
        this.taxRate = taxRate;
    }

    public String getCustomerServiceStatusDate() {
        return customerServiceStatusDate;
    }

    public void setCustomerServiceStatusDate(String customerServiceStatusDate) {
        this.customerServiceStatusDate = customerServiceStatusDate;
    }

    public boolean isBackOrderNotifiedByEmail() {
        return backOrderNotifiedByEmail;
    }

    public void setBackOrderNotifiedByEmail(boolean backOrderNotifiedByEmail) {
        this.backOrderNotifiedByEmail = backOrderNotifiedByEmail;
    }

    public boolean isBackOrderNotifiedByPhone() {
        return backOrderNotifiedByPhone;
    }

    public void setBackOrderNotifiedByPhone(boolean backOrderNotifiedByPhone) {
        this.backOrderNotifiedByPhone = backOrderNotifiedByPhone;
    }

    public String getCustomerIP() {
        return customerIP;
    }

    public void setCustomerIP(String customerIP) {
        this.customerIP = customerIP;
    }

    public double getDeclaredValue() {
        return declaredValue;
    }

    public void setDeclaredValue(double declaredValue) {
        this.declaredValue = declaredValue;
    }

    public boolean isRequireDeliveryConfirmation() {
        return requireDeliveryConfirmation;
    }

    public void setRequireDeliveryConfirmation(boolean requireDeliveryConfirmation) {
        this.requireDeliveryConfirmation = requireDeliveryConfirmation;
    }

    public boolean isRequireSignatureConfirmation() {
        return requireSignatureConfirmation;
    }

    public void setRequireSignatureConfirmation(boolean requireSignatureConfirmation) {
        this.requireSignatureConfirmation = requireSignatureConfirmation;
    }

    public boolean isShipViaEndicia() {
        return shipViaEndicia;
    }

    public void setShipViaEndicia(boolean shipViaEndicia) {
        this.shipViaEndicia = shipViaEndicia;
    }

    public double getInsuranceTotal() {
        return insuranceTotal;
    }

    public void setInsuranceTotal(double insuranceTotal) {
        this.insuranceTotal = insuranceTotal;
    }

    public int getInsuranceID() {
        return insuranceID;
    }

    public void setInsuranceID(int insuranceID) {
        this.insuranceID = insuranceID;
    }

    public int getFeedBackRemindersCount() {
        return feedBackRemindersCount;
    }

    public void setFeedBackRemindersCount(int feedBackRemindersCount) {
        this.feedBackRemindersCount = feedBackRemindersCount;
    }

    public String getFeedBackRemindersLastSentOn() {
        return feedBackRemindersLastSentOn;
    }

    public void setFeedBackRemindersLastSentOn(String feedBackRemindersLastSentOn) {
        this.feedBackRemindersLastSentOn = feedBackRemindersLastSentOn;
    }

    public String getPaymentRemindersLastSentOn() {
        return paymentRemindersLastSentOn;
    }

    public void setPaymentRemindersLastSentOn(String paymentRemindersLastSentOn) {
        this.paymentRemindersLastSentOn = paymentRemindersLastSentOn;
    }

    public int getPaymentRemindersCount() {
        return paymentRemindersCount;
    }

    public void setPaymentRemindersCount(int paymentRemindersCount) {
        this.paymentRemindersCount = paymentRemindersCount;
    }

    public boolean isWholeSaleOrder() {
        return isWholeSaleOrder;
    }

    public void setWholeSaleOrder(boolean wholeSaleOrder) {
        isWholeSaleOrder = wholeSaleOrder;
    }

    public boolean isConfirmed() {
        return isConfirmed;
    }

    public void setConfirmed(boolean confirmed) {
        isConfirmed = confirmed;
    }

    public int getConfirmedBy() {
        return confirmedBy;
    }

    public void setConfirmedBy(int confirmedBy) {
        this.confirmedBy = confirmedBy;
    }

    public String getConfirmedOn() {
        return confirmedOn;
    }

    public void setConfirmedOn(String confirmedOn) {
        this.confirmedOn = confirmedOn;
    }

    public boolean isAllowCombineShipping() {
        return allowCombineShipping;
    }

    public void setAllowCombineShipping(boolean allowCombineShipping) {
        this.allowCombineShipping = allowCombineShipping;
    }

    public int getSalesRepId() {
        return salesRepId;
    }

    public void setSalesRepId(int salesRepId) {
        this.salesRepId = salesRepId;
    }

    public String getReadyToShip() {
        return readyToShip;
    }

    public void setReadyToShip(String readyToShip) {
        this.readyToShip = readyToShip;
    }

    public String getReadyToProcess() {
        return readyToProcess;
    }

    public void setReadyToProcess(String readyToProcess) {
        this.readyToProcess = readyToProcess;
    }

    public String getReferralURL() {
        return referralURL;
    }

    public void setReferralURL(String referralURL) {
        this.referralURL = referralURL;
    }

    public int getHowHeard() {
        return howHeard;
    }

    public void setHowHeard(int howHeard) {
        this.howHeard = howHeard;
    }

    public int getParentOrderId() {
        return parentOrderId;
    }

    public void setParentOrderId(int parentOrderId) {
        this.parentOrderId = parentOrderId;
    }

    public String geteBaySellingManagerSalesRecordNumber() {
        return eBaySellingManagerSalesRecordNumber;
    }

    public void seteBaySellingManagerSalesRecordNumber(String eBaySellingManagerSalesRecordNumber) {
        this.eBaySellingManagerSalesRecordNumber = eBaySellingManagerSalesRecordNumber;
    }

    public boolean isGiftOrder() {
        return isGiftOrder;
    }

    public void setGiftOrder(boolean giftOrder) {
        isGiftOrder = giftOrder;
    }

    public String getShippingPhoneNumber() {
        return shippingPhoneNumber;
    }

    public void setShippingPhoneNumber(String shippingPhoneNumber) {
        this.shippingPhoneNumber = shippingPhoneNumber;
    }

    public String getShippingZipCode() {
        return shippingZipCode;
    }

    public void setShippingZipCode(String shippingZipCode) {
        this.shippingZipCode = shippingZipCode;
    }

    public String getImportSourceUniqueID() {
        return importSourceUniqueID;
    }

    public void setImportSourceUniqueID(String importSourceUniqueID) {
        this.importSourceUniqueID = importSourceUniqueID;
    }

    public String getOrderSiteCode() {
        return orderSiteCode;
    }

    public void setOrderSiteCode(String orderSiteCode) {
        this.orderSiteCode = orderSiteCode;
    }

    public String getOrderCurrencyCode() {
        return orderCurrencyCode;
    }

    public void setOrderCurrencyCode(String orderCurrencyCode) {
        this.orderCurrencyCode = orderCurrencyCode;
    }

    public String getfBAShippingStatus() {
        return fBAShippingStatus;
    }

    public void setfBAShippingStatus(String fBAShippingStatus) {
        this.fBAShippingStatus = fBAShippingStatus;
    }

    public boolean isAddressVerified() {
        return addressVerified;
    }

    public void setAddressVerified(boolean addressVerified) {
        this.addressVerified = addressVerified;
    }

    public String getAddressVerificationError() {
        return addressVerificationError;
    }

    public void setAddressVerificationError(String addressVerificationError) {
        this.addressVerificationError = addressVerificationError;
    }

    public int getAddressVerificationFailureCount() {
        return addressVerificationFailureCount;
    }

    public void setAddressVerificationFailureCount(int addressVerificationFailureCount) {
        this.addressVerificationFailureCount = addressVerificationFailureCount;
    }

    public String getShippingSource() {
        return shippingSource;
    }

    public void setShippingSource(String shippingSource) {
        this.shippingSource = shippingSource;
    }

    public String getShippingMethodRequested() {
        return shippingMethodRequested;
    }

    public void setShippingMethodRequested(String shippingMethodRequested) {
        this.shippingMethodRequested = shippingMethodRequested;
    }

    public String getUniqueOrderSourceOrderId() {
        return uniqueOrderSourceOrderId;
    }

    public void setUniqueOrderSourceOrderId(String uniqueOrderSourceOrderId) {
        this.uniqueOrderSourceOrderId = uniqueOrderSourceOrderId;
    }

    public int getShippedBy() {
        return shippedBy;
    }

    public void setShippedBy(int shippedBy) {
        this.shippedBy = shippedBy;
    }

    public boolean isLockShippingMethod() {
        return lockShippingMethod;
    }

    public void setLockShippingMethod(boolean lockShippingMethod) {
        this.lockShippingMethod = lockShippingMethod;
    }

    /**
     * Returns null, not an empty list, when SuggestedAddresses was absent.
     */
    public List<Address> getSuggestedAddresses() {
        return suggestedAddresses;
    }

    public void setSuggestedAddresses(List<Address> suggestedAddresses) {
        this.suggestedAddresses = suggestedAddresses;
    }

    public String getGiftWrapType() {
        return giftWrapType;
    }

    public void setGiftWrapType(String giftWrapType) {
        this.giftWrapType = giftWrapType;
    }

    public String getPackageType() {
        return packageType;
    }

    public void setPackageType(String packageType) {
        this.packageType = packageType;
    }

    public int getPurchaseOrderId() {
        return purchaseOrderId;
    }

    public void setPurchaseOrderId(int purchaseOrderId) {
        this.purchaseOrderId = purchaseOrderId;
    }

    public String getAddressVerifiedStatus() {
        return addressVerifiedStatus;
    }

    public void setAddressVerifiedStatus(String addressVerifiedStatus) {
        this.addressVerifiedStatus = addressVerifiedStatus;
    }

    public String getWarrantyText() {
        return warrantyText;
    }

    public void setWarrantyText(String warrantyText) {
        this.warrantyText = warrantyText;
    }

    public double getWarrantyTotal() {
        return warrantyTotal;
    }

    public void setWarrantyTotal(double warrantyTotal) {
        this.warrantyTotal = warrantyTotal;
    }

    /**
     * Returns the Address parsed from ShippingAddressOriginal, which setShippingAddress never
     * replaces.
     */
    public Address getShippingAddressOriginal() {
        return shippingAddressOriginal;
    }

    public void setShippingAddressOriginal(Address shippingAddressOriginal) {
        this.shippingAddressOriginal = shippingAddressOriginal;
    }

    public int getCompanyIDShipFrom() {
        return companyIDShipFrom;
    }

    public void setCompanyIDShipFrom(int companyIDShipFrom) {
        this.companyIDShipFrom = companyIDShipFrom;
    }

    public int getInvoicePrintedCount() {
        return invoicePrintedCount;
    }

    public void setInvoicePrintedCount(int invoicePrintedCount) {
        this.invoicePrintedCount = invoicePrintedCount;
    }

    public String getFinalShippingCarrier() {
        return finalShippingCarrier;
    }

    public void setFinalShippingCarrier(String finalShippingCarrier) {
        this.finalShippingCarrier = finalShippingCarrier;
    }

    public String getOrderSourceDocumentID() {
        return orderSourceDocumentID;
    }

    public void setOrderSourceDocumentID(String orderSourceDocumentID) {
        this.orderSourceDocumentID = orderSourceDocumentID;
    }

    public String getShippingSourceNotes() {
        return shippingSourceNotes;
    }

    public void setShippingSourceNotes(String shippingSourceNotes) {
        this.shippingSourceNotes = shippingSourceNotes;
    }

    public boolean isRequirePINToShip() {
        return requirePINToShip;
    }

    public void setRequirePINToShip(boolean requirePINToShip) {
        this.requirePINToShip = requirePINToShip;
    }

    public boolean isBlackListed() {
        return isBlackListed;
    }

    public void setBlackListed(boolean blackListed) {
        isBlackListed = blackListed;
    }

    public int getBlackListedByRuleID() {
        return blackListedByRuleID;
    }

    public void setBlackListedByRuleID(int blackListedByRuleID) {
        this.blackListedByRuleID = blackListedByRuleID;
    }

    public boolean isHasFraudAlert() {
        return hasFraudAlert;
    }

    public void setHasFraudAlert(boolean hasFraudAlert) {
        this.hasFraudAlert = hasFraudAlert;
    }

    public String getShippingSourceOrderId() {
        return shippingSourceOrderId;
    }

    public void setShippingSourceOrderId(String shippingSourceOrderId) {
        this.shippingSourceOrderId = shippingSourceOrderId;
    }

    public int getShippingSourceProfileID() {
        return shippingSourceProfileID;
    }

    public void setShippingSourceProfileID(int shippingSourceProfileID) {
        this.shippingSourceProfileID = shippingSourceProfileID;
    }

    public String getProductIDMostExpensiveInOrder() {
        return productIDMostExpensiveInOrder;
    }

    public void setProductIDMostExpensiveInOrder(String productIDMostExpensiveInOrder) {
        this.productIDMostExpensiveInOrder = productIDMostExpensiveInOrder;
    }

    public String getRecordCreatedOn() {
        return recordCreatedOn;
    }

    public void setRecordCreatedOn(String recordCreatedOn) {
        this.recordCreatedOn = recordCreatedOn;
    }

    public boolean isAllowShippingWithoutPayment() {
        return allowShippingWithoutPayment;
    }

    public void setAllowShippingWithoutPayment(boolean allowShippingWithoutPayment) {
        this.allowShippingWithoutPayment = allowShippingWithoutPayment;
    }

    public boolean isSrcUpdatedForShippingDismissed() {
        return srcUpdatedForShippingDismissed;
    }

    public void setSrcUpdatedForShippingDismissed(boolean srcUpdatedForShippingDismissed) {
        this.srcUpdatedForShippingDismissed = srcUpdatedForShippingDismissed;
    }

    public double getDropShipFeeTotal() {
        return dropShipFeeTotal;
    }

    public void setDropShipFeeTotal(double dropShipFeeTotal) {
        this.dropShipFeeTotal = dropShipFeeTotal;
    }

    public String getTimeOfOrderOriginal() {
        return timeOfOrderOriginal;
    }

    public void setTimeOfOrderOriginal(String timeOfOrderOriginal) {
        this.timeOfOrderOriginal = timeOfOrderOriginal;
    }

    public boolean isManuallyPaid() {
        return isManuallyPaid;
    }

    public void setManuallyPaid(boolean manuallyPaid) {
        isManuallyPaid = manuallyPaid;
    }

    public boolean isSentToCardProber() {
        return sentToCardProber;
    }

    public void setSentToCardProber(boolean sentToCardProber) {
        this.sentToCardProber = sentToCardProber;
    }

    public String getSentToCardProberOn() {
        return sentToCardProberOn;
    }

    public void setSentToCardProberOn(String sentToCardProberOn) {
        this.sentToCardProberOn = sentToCardProberOn;
    }

    public String getSentToCardProberResult() {
        return sentToCardProberResult;
    }

    public void setSentToCardProberResult(String sentToCardProberResult) {
        this.sentToCardProberResult = sentToCardProberResult;
    }

    public boolean isExportdForPriceFall() {
        return isExportdForPriceFall;
    }

    public void setExportdForPriceFall(boolean exportdForPriceFall) {
        isExportdForPriceFall = exportdForPriceFall;
    }

    public boolean isTrackingExportedForPriceFall() {
        return isTrackingExportedForPriceFall;
    }

    public void setTrackingExportedForPriceFall(boolean trackingExportedForPriceFall) {
        isTrackingExportedForPriceFall = trackingExportedForPriceFall;
    }

    public boolean isDownloadedToSB() {
        return downloadedToSB;
    }

    public void setDownloadedToSB(boolean downloadedToSB) {
        this.downloadedToSB = downloadedToSB;
    }

    public String getDownloadedToSBOn() {
        return downloadedToSBOn;
    }

    public void setDownloadedToSBOn(String downloadedToSBOn) {
        this.downloadedToSBOn = downloadedToSBOn;
    }

    public boolean isForceUseFixedTaxAmount() {
        return forceUseFixedTaxAmount;
    }

    public void setForceUseFixedTaxAmount(boolean forceUseFixedTaxAmount) {
        this.forceUseFixedTaxAmount = forceUseFixedTaxAmount;
    }

    public String getShippingCountry() {
        return shippingCountry;
    }

    public void setShippingCountry(String shippingCountry) {
        this.shippingCountry = shippingCountry;
    }

    public int getClientID() {
        return clientID;
    }

    public void setClientID(int clientID) {
        this.clientID = clientID;
    }

    public String getShippingLockAcquiredOn() {
        return shippingLockAcquiredOn;
    }

    public void setShippingLockAcquiredOn(String shippingLockAcquiredOn) {
        this.shippingLockAcquiredOn = shippingLockAcquiredOn;
    }

    public int getShippingLockAcquiredBy() {
        return shippingLockAcquiredBy;
    }

    public void setShippingLockAcquiredBy(int shippingLockAcquiredBy) {
        this.shippingLockAcquiredBy = shippingLockAcquiredBy;
    }

    public String getShipDate() {
        return shipDate;
    }

    public void setShipDate(String shipDate) {
        this.shipDate = shipDate;
    }

    public boolean isInvoiceSentToOrderSource() {
        return invoiceSentToOrderSource;
    }

    public void setInvoiceSentToOrderSource(boolean invoiceSentToOrderSource) {
        this.invoiceSentToOrderSource = invoiceSentToOrderSource;
    }

    public String getInvoiceSentToOrderSourceOn() {
        return invoiceSentToOrderSourceOn;
    }

    public void setInvoiceSentToOrderSourceOn(String invoiceSentToOrderSourceOn) {
        this.invoiceSentToOrderSourceOn = invoiceSentToOrderSourceOn;
    }

    public int getSplittedFromOrderId() {
        return splittedFromOrderId;
    }

    public void setSplittedFromOrderId(int splittedFromOrderId) {
        this.splittedFromOrderId = splittedFromOrderId;
    }

    public String getOrderShippingPromiseDate() {
        return orderShippingPromiseDate;
    }

    public void setOrderShippingPromiseDate(String orderShippingPromiseDate) {
        this.orderShippingPromiseDate = orderShippingPromiseDate;
    }

    public int getLockedByUserID() {
        return lockedByUserID;
    }

    public void setLockedByUserID(int lockedByUserID) {
        this.lockedByUserID = lockedByUserID;
    }

    public String getLockedOn() {
        return lockedOn;
    }

    public void setLockedOn(String lockedOn) {
        this.lockedOn = lockedOn;
    }

    public String getShippingState() {
        return shippingState;
    }

    public void setShippingState(String shippingState) {
        this.shippingState = shippingState;
    }

    /**
     * Returns the rate as stored without applying it to any amount, so a caller converting
     * GrandTotal must do the multiplication itself.
     */
    public double getCurrencyRateToUSD() {
        return currencyRateToUSD;
    }

    public void setCurrencyRateToUSD(double currencyRateToUSD) {
        this.currencyRateToUSD = currencyRateToUSD;
    }

    public double getCurrencyRateFromUSD() {
        return currencyRateFromUSD;
    }

    public void setCurrencyRateFromUSD(double currencyRateFromUSD) {
        this.currencyRateFromUSD = currencyRateFromUSD;
    }

    public int getShippingServiceRank() {
        return shippingServiceRank;
    }

    public void setShippingServiceRank(int shippingServiceRank) {
        this.shippingServiceRank = shippingServiceRank;
    }

    public String getShipToFirstName() {
        return shipToFirstName;
    }

    public void setShipToFirstName(String shipToFirstName) {
        this.shipToFirstName = shipToFirstName;
    }

    public String getShipToLastName() {
        return shipToLastName;
    }

    public void setShipToLastName(String shipToLastName) {
        this.shipToLastName = shipToLastName;
    }

    public int getPaymentTerm() {
        return paymentTerm;
    }

    public void setPaymentTerm(int paymentTerm) {
        this.paymentTerm = paymentTerm;
    }

    public int getDropShipReminderSentCount() {
        return dropShipReminderSentCount;
    }

    public void setDropShipReminderSentCount(int dropShipReminderSentCount) {
        this.dropShipReminderSentCount = dropShipReminderSentCount;
    }

    public String getDropShipReminderLastSentOn() {
        return dropShipReminderLastSentOn;
    }

    public void setDropShipReminderLastSentOn(String dropShipReminderLastSentOn) {
        this.dropShipReminderLastSentOn = dropShipReminderLastSentOn;
    }

    public boolean isConfirmationLabelPrinted() {
        return confirmationLabelPrinted;
    }

    public void setConfirmationLabelPrinted(boolean confirmationLabelPrinted) {
        this.confirmationLabelPrinted = confirmationLabelPrinted;
    }

    public boolean isShippingRequiresThirdParty() {
        return shippingRequiresThirdParty;
    }

    public void setShippingRequiresThirdParty(boolean shippingRequiresThirdParty) {
        this.shippingRequiresThirdParty = shippingRequiresThirdParty;
    }

    public String getShippingRequiresThirdPartyReference() {
        return shippingRequiresThirdPartyReference;
    }

    public void setShippingRequiresThirdPartyReference(String shippingRequiresThirdPartyReference) {
        this.shippingRequiresThirdPartyReference = shippingRequiresThirdPartyReference;
    }

    public String getBillToFirstName() {
        return billToFirstName;
    }

    public void setBillToFirstName(String billToFirstName) {
        this.billToFirstName = billToFirstName;
    }

    public String getBillToLastName() {
        return billToLastName;
    }

    public void setBillToLastName(String billToLastName) {
        this.billToLastName = billToLastName;
    }

    public double getShippingCostReturned() {
        return shippingCostReturned;
    }

    public void setShippingCostReturned(double shippingCostReturned) {
        this.shippingCostReturned = shippingCostReturned;
    }

    public String getShippingCostReturnStatus() {
        return shippingCostReturnStatus;
    }

    public void setShippingCostReturnStatus(String shippingCostReturnStatus) {
        this.shippingCostReturnStatus = shippingCostReturnStatus;
    }

    public boolean isShippedVerified() {
        return shippedVerified;
    }

    public void setShippedVerified(boolean shippedVerified) {
        this.shippedVerified = shippedVerified;
    }

    public boolean isSettlementDataAvailable() {
        return settlementDataAvailable;
    }

    public void setSettlementDataAvailable(boolean settlementDataAvailable) {
        this.settlementDataAvailable = settlementDataAvailable;
    }

    public boolean isSrcUpdatedForStatusChange() {
        return srcUpdatedForStatusChange;
    }

    public void setSrcUpdatedForStatusChange(boolean srcUpdatedForStatusChange) {
        this.srcUpdatedForStatusChange = srcUpdatedForStatusChange;
    }

    public String getSrcUpdatedForStatusChangeOn() {
        return srcUpdatedForStatusChangeOn;
    }

    public void setSrcUpdatedForStatusChangeOn(String srcUpdatedForStatusChangeOn) {
        this.srcUpdatedForStatusChangeOn = srcUpdatedForStatusChangeOn;
    }

    public boolean isSrcUpdatedForStatusChangeRequired() {
        return srcUpdatedForStatusChangeRequired;
    }

    public void setSrcUpdatedForStatusChangeRequired(boolean srcUpdatedForStatusChangeRequired) {
        this.srcUpdatedForStatusChangeRequired = srcUpdatedForStatusChangeRequired;
    }

    public String getExportedDocumentNumber() {
        return exportedDocumentNumber;
    }

    public void setExportedDocumentNumber(String exportedDocumentNumber) {
        this.exportedDocumentNumber = exportedDocumentNumber;
    }

    public boolean isPreShipConfirm() {
        return preShipConfirm;
    }

    public void setPreShipConfirm(boolean preShipConfirm) {
        this.preShipConfirm = preShipConfirm;
    }

    public String getPreShipConfirmOn() {
        return preShipConfirmOn;
    }

    public void setPreShipConfirmOn(String preShipConfirmOn) {
        this.preShipConfirmOn = preShipConfirmOn;
    }

    public boolean isPreShipConfirmSentToChannel() {
        return preShipConfirmSentToChannel;
    }

    public void setPreShipConfirmSentToChannel(boolean preShipConfirmSentToChannel) {
        this.preShipConfirmSentToChannel = preShipConfirmSentToChannel;
    }

    public String getPreShipConfirmSentToChannelOn() {
        return preShipConfirmSentToChannelOn;
    }

    public void setPreShipConfirmSentToChannelOn(String preShipConfirmSentToChannelOn) {
        this.preShipConfirmSentToChannelOn = preShipConfirmSentToChannelOn;
    }

    public String getDeliveryDocumentNumber() {
        return deliveryDocumentNumber;
    }

    public void setDeliveryDocumentNumber(String deliveryDocumentNumber) {
        this.deliveryDocumentNumber = deliveryDocumentNumber;
    }

    public boolean isExportedTracking() {
        return exportedTracking;
    }

    public void setExportedTracking(boolean exportedTracking) {
        this.exportedTracking = exportedTracking;
    }

    public String getShippingSourceWarehouseID() {
        return shippingSourceWarehouseID;
    }

    public void setShippingSourceWarehouseID(String shippingSourceWarehouseID) {
        this.shippingSourceWarehouseID = shippingSourceWarehouseID;
    }

    public boolean isExportedReturn() {
        return exportedReturn;
    }

    public void setExportedReturn(boolean exportedReturn) {
        this.exportedReturn = exportedReturn;
    }

    public String getReturnDocumentNumber() {
        return returnDocumentNumber;
    }

    public void setReturnDocumentNumber(String returnDocumentNumber) {
        this.returnDocumentNumber = returnDocumentNumber;
    }

    public int getLinkedToPOID() {
        return linkedToPOID;
    }

    public void setLinkedToPOID(int linkedToPOID) {
        this.linkedToPOID = linkedToPOID;
    }

    public boolean isPurchaseOrderIsTransShipment() {
        return purchaseOrderIsTransShipment;
    }

    public void setPurchaseOrderIsTransShipment(boolean purchaseOrderIsTransShipment) {
        this.purchaseOrderIsTransShipment = purchaseOrderIsTransShipment;
    }

    public String getShippingSourceCustomPluginID() {
        return shippingSourceCustomPluginID;
    }

    public void setShippingSourceCustomPluginID(String shippingSourceCustomPluginID) {
        this.shippingSourceCustomPluginID = shippingSourceCustomPluginID;
    }

    public boolean isInnoTracOrder() {
        return isInnoTracOrder;
    }

    public void setInnoTracOrder(boolean innoTracOrder) {
        isInnoTracOrder = innoTracOrder;
    }

    public double getShippingInsuranceCost() {
        return shippingInsuranceCost;
    }

    public void setShippingInsuranceCost(double shippingInsuranceCost) {
        this.shippingInsuranceCost = shippingInsuranceCost;
    }

    public String getOrderCreationSourceApplication() {
        return orderCreationSourceApplication;
    }

    public void setOrderCreationSourceApplication(String orderCreationSourceApplication) {
        this.orderCreationSourceApplication = orderCreationSourceApplication;
    }

    public boolean isOrderShippingPromiseDateReceived() {
        return orderShippingPromiseDateReceived;
    }

    public void setOrderShippingPromiseDateReceived(boolean orderShippingPromiseDateReceived) {
        this.orderShippingPromiseDateReceived = orderShippingPromiseDateReceived;
    }

    public boolean isDontCountInventory() {
        return dontCountInventory;
    }

    public void setDontCountInventory(boolean dontCountInventory) {
        this.dontCountInventory = dontCountInventory;
    }

    public double getShippingInsuranceAmount() {
        return shippingInsuranceAmount;
    }

    public void setShippingInsuranceAmount(double shippingInsuranceAmount) {
        this.shippingInsuranceAmount = shippingInsuranceAmount;
    }

    public int getOrderItemsCount() {
        return orderItemsCount;
    }

    public void setOrderItemsCount(int orderItemsCount) {
        this.orderItemsCount = orderItemsCount;
    }

    public int getOrderQtyTotal() {
        return orderQtyTotal;
    }

    public void setOrderQtyTotal(int orderQtyTotal) {
        this.orderQtyTotal = orderQtyTotal;
    }

    public int getOrderQtyTotalIncludingKit() {
        return orderQtyTotalIncludingKit;
    }

    public void setOrderQtyTotalIncludingKit(int orderQtyTotalIncludingKit) {
        this.orderQtyTotalIncludingKit = orderQtyTotalIncludingKit;
    }

    public boolean isCantUseReplacementItem() {
        return cantUseReplacementItem;
    }

    public void setCantUseReplacementItem(boolean cantUseReplacementItem) {
        this.cantUseReplacementItem = cantUseReplacementItem;
    }

    public String getOrderSubType() {
        return orderSubType;
    }

    public void setOrderSubType(String orderSubType) {
        this.orderSubType = orderSubType;
    }

    public String getSettlementDataAvailableDate() {
        return settlementDataAvailableDate;
    }

    public void setSettlementDataAvailableDate(String settlementDataAvailableDate) {
        this.settlementDataAvailableDate = settlementDataAvailableDate;
    }

    public String getUserCorporateName() {
        return userCorporateName;
    }

    public void setUserCorporateName(String userCorporateName) {
        this.userCorporateName = userCorporateName;
    }

    public boolean isOrderAcknowedgeForAcceptToChannel() {
        return orderAcknowedgeForAcceptToChannel;
    }

    public void setOrderAcknowedgeForAcceptToChannel(boolean orderAcknowedgeForAcceptToChannel) {
        this.orderAcknowedgeForAcceptToChannel = orderAcknowedgeForAcceptToChannel;
    }

    public String getOrderAcknowedgeForAcceptToChannelOn() {
        return orderAcknowedgeForAcceptToChannelOn;
    }

    public void setOrderAcknowedgeForAcceptToChannelOn(String orderAcknowedgeForAcceptToChannelOn) {
        this.orderAcknowedgeForAcceptToChannelOn = orderAcknowedgeForAcceptToChannelOn;
    }

    public boolean isOrderAcknowedgeForReleaseToChannel() {
        return orderAcknowedgeForReleaseToChannel;
    }

    public void setOrderAcknowedgeForReleaseToChannel(boolean orderAcknowedgeForReleaseToChannel) {
        this.orderAcknowedgeForReleaseToChannel = orderAcknowedgeForReleaseToChannel;
    }

    public String getOrderAcknowedgeForReleaseToChannelOn() {
        return orderAcknowedgeForReleaseToChannelOn;
    }

    public void setOrderAcknowedgeForReleaseToChannelOn(String orderAcknowedgeForReleaseToChannelOn) {
        this.orderAcknowedgeForReleaseToChannelOn = orderAcknowedgeForReleaseToChannelOn;
    }

    public int getShippedVerifiedBy() {
        return shippedVerifiedBy;
    }

    public void setShippedVerifiedBy(int shippedVerifiedBy) {
        this.shippedVerifiedBy = shippedVerifiedBy;
    }

    public String getEstimatedDeliveryDate() {
        return estimatedDeliveryDate;
    }

    public void setEstimatedDeliveryDate(String estimatedDeliveryDate) {
        this.estimatedDeliveryDate = estimatedDeliveryDate;
    }

    public boolean isEnableCaseQty() {
        return enableCaseQty;
    }

    public void setEnableCaseQty(boolean enableCaseQty) {
        this.enableCaseQty = enableCaseQty;
    }

    public int getPickLockAcquiredBy() {
        return pickLockAcquiredBy;
    }

    public void setPickLockAcquiredBy(int pickLockAcquiredBy) {
        this.pickLockAcquiredBy = pickLockAcquiredBy;
    }

    public String getPickLockAcquiredUntil() {
        return pickLockAcquiredUntil;
    }

    public void setPickLockAcquiredUntil(String pickLockAcquiredUntil) {
        this.pickLockAcquiredUntil = pickLockAcquiredUntil;
    }

    public int getQtyPickedTotal() {
        return qtyPickedTotal;
    }

    public void setQtyPickedTotal(int qtyPickedTotal) {
        this.qtyPickedTotal = qtyPickedTotal;
    }

    public String getDropShipType() {
        return dropShipType;
    }

    public void setDropShipType(String dropShipType) {
        this.dropShipType = dropShipType;
    }

    public String getOnHoldReason() {
        return onHoldReason;
    }

    public void setOnHoldReason(String onHoldReason) {
        this.onHoldReason = onHoldReason;
    }

    public boolean isReEvaluateForPandL() {
        return reEvaluateForPandL;
    }

    public void setReEvaluateForPandL(boolean reEvaluateForPandL) {
        this.reEvaluateForPandL = reEvaluateForPandL;
    }

    public boolean isWasUnShipped() {
        return wasUnShipped;
    }

    public void setWasUnShipped(boolean wasUnShipped) {
        this.wasUnShipped = wasUnShipped;
    }

    public String getUnShippedOn() {
        return unShippedOn;
    }

    public void setUnShippedOn(String unShippedOn) {
        this.unShippedOn = unShippedOn;
    }

    public int getUnShippedBy() {
        return unShippedBy;
    }

    public void setUnShippedBy(int unShippedBy) {
        this.unShippedBy = unShippedBy;
    }

    public String getPickingStatus() {
        return pickingStatus;
    }

    public void setPickingStatus(String pickingStatus) {
        this.pickingStatus = pickingStatus;
    }

    public int getSalesRepId2() {
        return salesRepId2;
    }

    public void setSalesRepId2(int salesRepId2) {
        this.salesRepId2 = salesRepId2;
    }

    public boolean isqBExported() {
        return qBExported;
    }

    public void setqBExported(boolean qBExported) {
        this.qBExported = qBExported;
    }

    public boolean isTaxSubmittedToAPI() {
        return taxSubmittedToAPI;
    }

    public void setTaxSubmittedToAPI(boolean taxSubmittedToAPI) {
        this.taxSubmittedToAPI = taxSubmittedToAPI;
    }

    public String getTaxSubmittedToAPIOn() {
        return taxSubmittedToAPIOn;
    }

    public void setTaxSubmittedToAPIOn(String taxSubmittedToAPIOn) {
        this.taxSubmittedToAPIOn = taxSubmittedToAPIOn;
    }

    public int getTaxSubmittedToAPIFailureCount() {
        return taxSubmittedToAPIFailureCount;
    }

    public void setTaxSubmittedToAPIFailureCount(int taxSubmittedToAPIFailureCount) {
        this.taxSubmittedToAPIFailureCount = taxSubmittedToAPIFailureCount;
    }

    public String getWholesaleShipFromDate() {
        return wholesaleShipFromDate;
    }

    public void setWholesaleShipFromDate(String wholesaleShipFromDate) {
        this.wholesaleShipFromDate = wholesaleShipFromDate;
    }

    public String getWholesaleShipToDate() {
        return wholesaleShipToDate;
    }

    public void setWholesaleShipToDate(String wholesaleShipToDate) {
        this.wholesaleShipToDate = wholesaleShipToDate;
    }

    public String getDeliveryDate() {
        return deliveryDate;
    }

    public void setDeliveryDate(String deliveryDate) {
        this.deliveryDate = deliveryDate;
    }

    public String getLastShipDataDate() {
        return lastShipDataDate;
    }

    public void setLastShipDataDate(String lastShipDataDate) {
        this.lastShipDataDate = lastShipDataDate;
    }

    public double getvATTotal() {
        return vATTotal;
    }

    public void setvATTotal(double vATTotal) {
        this.vATTotal = vATTotal;
    }

    public double getvATRate() {
        return vATRate;
    }

    public void setvATRate(double vATRate) {
        this.vATRate = vATRate;
    }

    public int getfBAReimbursementStatus() {
        return fBAReimbursementStatus;
    }

    public void setfBAReimbursementStatus(int fBAReimbursementStatus) {
        this.fBAReimbursementStatus = fBAReimbursementStatus;
    }

    public int getKitItemsCount() {
        return kitItemsCount;
    }

    public void setKitItemsCount(int kitItemsCount) {
        this.kitItemsCount = kitItemsCount;
    }

    public String getSuggestedShipMethod() {
        return suggestedShipMethod;
    }

    public void setSuggestedShipMethod(String suggestedShipMethod) {
        this.suggestedShipMethod = suggestedShipMethod;
    }

    public String getStatusCode() {
        return statusCode;
    }

    /**
     * Stores any string, null included; no mapping from codes to statuses happens here.
     */
    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public String getShippingStatus() {
        return shippingStatus;
    }

    public void setShippingStatus(String shippingStatus) {
        this.shippingStatus = shippingStatus;
    }

    public String getPaymentStatus() {
        return paymentStatus;
    }

    public void setPaymentStatus(String paymentStatus) {
        this.paymentStatus = paymentStatus;
    }

    public String getDropShipStatus() {
        return dropShipStatus;
    }

    public void setDropShipStatus(String dropShipStatus) {
        this.dropShipStatus = dropShipStatus;
    }

    /**
     * May return null when ShippingMethod was absent, so guard before calling its methods.
     */
    public ShippingMethod getShippingMethod() {
        return shippingMethod;
    }

    /**
     * Stores the given ShippingMethod reference without copying it, so later changes to that
     * object show through getShippingMethod.
     */
    public void setShippingMethod(ShippingMethod shippingMethod) {
        this.shippingMethod = shippingMethod;
    }

}
