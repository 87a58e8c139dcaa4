/*
 * Holds one order record, filled either by Gson from a keyed payload or, for four fields only,
 * from a ksoap2 SoapObject. Gson fills every annotated field by reflection through the no-argument
 * constructor. The SoapObject constructor goes through convertFromSOAP, which reads only the ID,
 * shipping carrier, selected shipping service and source order id; every other field keeps its
 * Java default. Two quantity totals can be recomputed from the item list and cached in fields, and
 * the getters return that cached value until a calculate method runs again. toString gives a
 * short, null-tolerant summary for logging.
 */
package com.mobile.skustack.models.order;

import com.google.gson.annotations.SerializedName;
import com.mobile.skustack.date.DateTime;
import com.mobile.skustack.enums.AddressVerifiedStatus;
import com.mobile.skustack.enums.CustomerServiceStatus;
import com.mobile.skustack.enums.EbayCheckoutStatus;
import com.mobile.skustack.enums.EbayPaymentStatus;
import com.mobile.skustack.enums.FBAShippingStatus;
import com.mobile.skustack.enums.FinalShippingCarrier;
import com.mobile.skustack.enums.OrderCurrencyCode;
import com.mobile.skustack.enums.OrderSiteCode;
import com.mobile.skustack.enums.OrderSource;
import com.mobile.skustack.enums.ReadyToProcess;
import com.mobile.skustack.enums.ReadyToShip;
import com.mobile.skustack.enums.ShippingCostReturnStatus;
import com.mobile.skustack.enums.ShippingSource;
import com.mobile.skustack.enums.SiteCode;
import com.mobile.skustack.interfaces.soap.ISoapConvertable;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.address.Address;
import com.mobile.skustack.utils.SoapUtils;

import java.util.List;

import org.ksoap2.serialization.SoapObject;

public class Order implements ISoapConvertable{
	@SerializedName("AddressVerificationError") private String addressVerificationError;
	@SerializedName("AddressVerificationFailureCount") private int addressVerificationFailureCount;
	@SerializedName("AddressVerified") private boolean addressVerified;
	@SerializedName("AddressVerifiedStatus") private AddressVerifiedStatus addressVerifiedStatus;
	@SerializedName("AffiliateID") private int affiliateID;
	@SerializedName("AllowCombineShipping") private boolean allowCombineShipping;
	@SerializedName("AllowShippingWithoutPayment") private boolean allowShippingWithoutPayment;
	@SerializedName("BackOrderNotifiedByEmail") private boolean backOrderNotifiedByEmail;
	@SerializedName("BackOrderNotifiedByPhone") private boolean backOrderNotifiedByPhone;
	/**
	 * Nested Address objects such as this one are built by Gson from a sub-object under the key.
	 * They stay null when the key is absent.
	 */
	@SerializedName("BillingAddress") private Address billingAddress;
	@SerializedName("BillToFirstName") private String billToFirstName;
	@SerializedName("BillToLastName") private String billToLastName;
	@SerializedName("bExported") private boolean bExported;
	@SerializedName("BlackListedByRuleID") private int blackListedByRuleID;
	@SerializedName("bRushOrder") private boolean bRushOrder;
	@SerializedName("ClientId") private int clientId;
	@SerializedName("CompanyID") private int companyID;
	@SerializedName("CompanyIDShipFrom") private int companyIDShipFrom;
	@SerializedName("CompletedOrderId") private String completedOrderId;
	@SerializedName("ConfirmationLabelPrinted") private boolean confirmationLabelPrinted;
	@SerializedName("ConfirmedBy") private int confirmedBy;
	@SerializedName("ConfirmedOn") private DateTime confirmedOn;
	@SerializedName("CurrencyRateFromUSD") private float currencyRateFromUSD;
	@SerializedName("CurrencyRateToUSD") private float currencyRateToUSD;
	@SerializedName("CustomerIP") private String customerIP;
	@SerializedName("CustomerServiceStatus") private CustomerServiceStatus customerServiceStatus;
	@SerializedName("CustomerServiceStatusDate ") private DateTime customerServiceStatusDate;
	@SerializedName("DeclaredValue") private float declaredValue;
	@SerializedName("DeliveryDocumentNumber") private String deliveryDocumentNumber;
	@SerializedName("DisputeStartedOn") private DateTime disputeStartedOn;
	/**
	 * This initializer runs only when a constructor of this class runs. Orders built by Gson
	 * through the no-argument constructor, or by the SoapObject constructor, therefore start with
	 * true here unless the payload supplies the key.
	 */
	@SerializedName("DoNotCreateLog") private boolean doNotCreateLog = true;
	@SerializedName("DownloadedToSB") private boolean downloadedToSB;
	@SerializedName("DownloadedToSBOn") private DateTime downloadedToSBOn;
	@SerializedName("DownloadKey") private String downloadKey;
	@SerializedName("DropShipFeeTotal") private float dropShipFeeTotal;
	@SerializedName("DropShipReminderLastSentOn") private DateTime dropShipReminderLastSentOn;
	@SerializedName("DropShipReminderSentCount") private int dropShipReminderSentCount;
	@SerializedName("eBayCheckoutStatus") private EbayCheckoutStatus eBayCheckoutStatus;
	@SerializedName("eBayPaymentStatus") private EbayPaymentStatus eBayPaymentStatus;
	@SerializedName("eBaySellingManagerSalesRecordNumber") private String eBaySellingManagerSalesRecordNumber;
	@SerializedName("ExportedDocumentNumber") private String exportedDocumentNumber;
	@SerializedName("ExportedTracking") private boolean isExportedTracking;
	@SerializedName("ExportedToRMS") private boolean exportedToRMS;
	@SerializedName("FBAShippingStatus") private FBAShippingStatus fbaShippingStatus;
	@SerializedName("FeedBackRemindersCount") private int feedBackRemindersCount;
	@SerializedName("FeedBackRemindersLastSentOn") private DateTime feedBackRemindersLastSentOn;
	@SerializedName("FeedBackID") private String feedBackID;
	@SerializedName("FinalShippingCarrier") private FinalShippingCarrier finalShippingCarrier;
	@SerializedName("FinalShippingFee") private float finalShippingFee;
	@SerializedName("FinalValueTotal") private float finalValueTotal;
	@SerializedName("ForceUseFixedTaxAmount") private boolean forceUseFixedTaxAmount;
	@SerializedName("GiftWrapCharge") private float giftWrapCharge;
	@SerializedName("GiftWrapType") private String giftWrapType;
	@SerializedName("GoogleOrderNumber") private String googleOrderNumber;
	@SerializedName("GrandTotal") private float grandTotal;
	@SerializedName("HandlingFee") private float handlingFee;
	@SerializedName("HasFraudAlert") private boolean hasFraudAlert;
	@SerializedName("HowHeard") private int howHeard;
	/**
	 * The only field filled on both paths: Gson reads it from "ID", and convertFromSOAP reads it
	 * through KEY_ID, falling back to 0L.
	 */
	@SerializedName("ID") private long id;
	@SerializedName("ImportSourceUniqueID") private String importSourceUniqueID;
	@SerializedName("Instructions") private String instructions;
	@SerializedName("InsuranceID") private int insuranceID;
	@SerializedName("InsuranceTotal") private float insuranceTotal;
	@SerializedName("InventoryAdjusted") private boolean inventoryAdjusted;
	@SerializedName("InvoicePreprintedDate") private DateTime invoicePreprintedDate;
	@SerializedName("InvoicePrinted") private boolean invoicePrinted;
	@SerializedName("InvoicePrintedCount") private int invoicePrintedCount;
	@SerializedName("InvoicePrintedDate") private DateTime invoicePrintedDate;
	@SerializedName("InvoiceSentToOrderSource") private boolean invoiceSentToOrderSource;
	@SerializedName("InvoiceSentToOrderSourceOn") private DateTime invoiceSentToOrderSourceOn;
	@SerializedName("IsBlackListed") private boolean isBlackListed;
	@SerializedName("CantUseReplacementItem") private boolean isCantUseReplacementItem;
	@SerializedName("IsConfirmed") private boolean isConfirmed;
	@SerializedName("IsExportdForPriceFall") private boolean isExportdForPriceFall;
	@SerializedName("IsTrackingExportedForPriceFall") private boolean isTrackingExportedForPriceFall;
	@SerializedName("IsFeedBackReceived") private boolean isFeedBackReceived;
	@SerializedName("IsGiftOrder") private boolean isGiftOrder;
	@SerializedName("IsInDispute") private boolean isInDispute;
	@SerializedName("IsManuallyPaid") private boolean isManuallyPaid;
	@SerializedName("IseBayUpdatedForShipping") private boolean iseBayUpdatedForShipping;
	@SerializedName("PreShipConfirm") private boolean isPreShipConfirm;
	@SerializedName("PreShipConfirmSentToChannel") private boolean isPreShipConfirmSentToChannel;
	@SerializedName("SettlementDataAvailable") private boolean isSettlementDataAvailable;
	@SerializedName("ShippedVerified") private boolean isShippedVerified;
	@SerializedName("IsShippingDelivered") private boolean isShippingDelivered;
	@SerializedName("IsWholeSaleOrder") private boolean isWholeSaleOrder;
	@SerializedName("LastUpdated") private DateTime lastUpdated;
	@SerializedName("LockForBundlItems") private boolean lockForBundlItems;
	@SerializedName("LockShippingMethod") private boolean lockShippingMethod;
	@SerializedName("LockedByUserID") private int lockedByUserID;
	@SerializedName("LockedForeBay") private boolean lockedForeBay;
	@SerializedName("LockedOn") private DateTime lockedOn;
	@SerializedName("MarkettingSourceID") private int marketingSourceID;
	@SerializedName("OrderConfirmationSentToBuyer") private boolean orderConfirmationSentToBuyer;
	@SerializedName("OrderCurrencyCode") private OrderCurrencyCode orderCurrencyCode;
	@SerializedName("OrderDiscountsTotal") private float orderDiscountsTotal;
	/**
	 * The payload key is "Items", not the field name. It is null when the key is missing. Both
	 * calculate methods iterate it without a null check, while toString reports 0 items in that
	 * case.
	 */
	@SerializedName("Items") private List<OrderItem> orderItems;
	/**
	 * Holds whatever the payload sent until calculateOrderQtyTotal overwrites it with the sum of
	 * item quantities. The two can differ, so callers that need a current figure should
	 * recalculate after changing items.
	 */
	@SerializedName("OrderQtyTotal") private int orderQtyTotal;
	/**
	 * Same caching rule as orderQtyTotal, but it is replaced by
	 * calculateOrderQtyTotalIncludingKit.
	 */
	@SerializedName("OrderQtyTotalIncludingKit") private int orderQtyTotalIncludingKit;
	@SerializedName("OrderSiteCode") private OrderSiteCode orderSiteCode;
	@SerializedName("OrderSource") private OrderSource orderSource;
	@SerializedName("OrderSourceDocumentID") private String orderSourceDocumentID;
	@SerializedName("OrderSourceOrderId") private String orderSourceOrderId;
	@SerializedName("OrderSourceOrderTotal") private float orderSourceOrderTotal;
	@SerializedName("PackageSize") private int packageSize;
	@SerializedName("PackageType") private String packageType;
	@SerializedName("ParentOrderId") private int parentOrderId;
	@SerializedName("PaymentConfirmationSentToBuyer") private boolean paymentConfirmationSentToBuyer;
	@SerializedName("PaymentDate") private DateTime paymentDate;
	@SerializedName("PaymentRemindersCount") private int paymentRemindersCount;
	@SerializedName("PaymentRemindersLastSentOn") private DateTime paymentRemindersLastSentOn;
	@SerializedName("PaymentTerm") private String paymentTerm;
	@SerializedName("PaypalFeeTotal") private float paypalFeeTotal;
	@SerializedName("PostingFeeTotal") private float postingFeeTotal;
	@SerializedName("PreShipConfirmOn") private DateTime preShipConfirmOn;
	@SerializedName("PreShipConfirmSentToChannelOn") private DateTime preShipConfirmSentToChannelOn;
	@SerializedName("ProductIDMostExpensiveInOrder") private String productIDMostExpensiveInOrder;
	@SerializedName("PurchaseOrderId") private long purchaseOrderId;
	/**
	 * Nothing in this class derives this value. It changes only through the payload or
	 * setQtyPickedTotal.
	 */
	@SerializedName("QtyPickedTotal") private int qtyPickedTotal;
	@SerializedName("ReadyToProcess") private ReadyToProcess readyToProcess;
	@SerializedName("ReadyToShip") private ReadyToShip readyToShip;
	@SerializedName("RecordCreatedOn") private DateTime recordCreatedOn;
	@SerializedName("ReferralURL") private String referralURL;
	@SerializedName("RequireDeliveryConfirmation") private boolean requireDeliveryConfirmation;
	@SerializedName("RequirePINToShip") private boolean requirePINToShip;
	@SerializedName("RequireSignatureConfirmation") private boolean requireSignatureConfirmation;
	@SerializedName("SalesRepId") private int salesRepId;
	@SerializedName("Salt") private String salt;
	@SerializedName("SentToCardProber") private boolean sentToCardProber;
	@SerializedName("SentToCardProberOn") private DateTime sentToCardProberOn;
	@SerializedName("SentToCardProberResult") private String sentToCardProberResult;
	@SerializedName("ShipDate") private DateTime shipDate;
	@SerializedName("ShipToFirstName") private String shipToFirstName;
	@SerializedName("ShipToLastName") private String shipToLastName;
	@SerializedName("shipViaEndicia") private boolean shipViaEndicia;
	@SerializedName("ShippedBy") private int shippedBy;
	@SerializedName("ShippingAddress") private Address shippingAddress;
	@SerializedName("ShippingAddressOriginal") private Address shippingAddressOriginal;
	@SerializedName("ShippingCarrier") private String shippingCarrier;
	@SerializedName("ShippingConfirmationSentToBuyer") private boolean shippingConfirmationSentToBuyer;
	@SerializedName("ShippingCostReturned") private float shippingCostReturned;
	@SerializedName("ShippingCostReturnStatus") private ShippingCostReturnStatus shippingCostReturnStatus;
	@SerializedName("ShippingCountry") private String shippingCountry;
	@SerializedName("ShippingDiscountsTotal") private float shippingDiscountsTotal;
	@SerializedName("ShippingLocationID") private int shippingLocationID;
	@SerializedName("ShippingLockAcquiredBy") private int shippingLockAcquiredBy;
	@SerializedName("ShippingLockAcquiredOn") private DateTime shippingLockAcquiredOn;
	@SerializedName("ShippingMethod") private ShippingMethod shippingMethod;
	@SerializedName("ShippingMethodRequested") private String shippingMethodRequested;
	@SerializedName("ShippingPhoneNumber") private String shippingPhoneNumber;
	@SerializedName("ShippingRequiresThirdParty") private boolean shippingRequiresThirdParty;
	@SerializedName("ShippingRequiresThirdPartyReference") private String shippingRequiresThirdPartyReference;
	@SerializedName("ShippingServiceCost") private float shippingServiceCost;
	@SerializedName("ShippingServiceRank") private int shippingServiceRank;
	@SerializedName("ShippingServiceSelected") private String shippingServiceSelected;
	@SerializedName("ShippingSource") private ShippingSource shippingSource;
	@SerializedName("ShippingSourceNotes") private String shippingSourceNotes;
	@SerializedName("ShippingSourceOrderId") private String shippingSourceOrderId;
	@SerializedName("ShippingSourceProfileID") private int shippingSourceProfileID;
	@SerializedName("ShippingState") private String shippingState;
	@SerializedName("ShippingTotal") private float shippingTotal;
	@SerializedName("ShippingTotalBeforeDiscount") private float shippingTotalBeforeDiscount;
	@SerializedName("ShippingWeight") private float shippingWeight;
	@SerializedName("ShippingWeightTotalOz") private float shippingWeightTotalOz;
	@SerializedName("ShippingZipCode") private String shippingZipCode;
	@SerializedName("SiteCode") private SiteCode siteCode;
	@SerializedName("SplittedFromOrderId") private long splittedFromOrderId;
	@SerializedName("SrcMarkedAsPaid") private boolean srcMarkedAsPaid;
	@SerializedName("SrcMarkedAsPaidErrCount") private int srcMarkedAsPaidErrCount;
	@SerializedName("SrcUpdatedForShipping") private boolean srcUpdatedForShipping;
	@SerializedName("SrcUpdatedForShippingErrCount ") private int srcUpdatedForShippingErrCount;
	@SerializedName("SrcUpdatedForShippingDismissed") private boolean srcUpdatedForShippingDismissed;
	@SerializedName("SrcUpdatedForStatusChange") private boolean srcUpdatedForStatusChange;
	@SerializedName("SrcUpdatedForStatusChangeOn") private DateTime srcUpdatedForStatusChangeOn;
	@SerializedName("SrcUpdatedForStatusChangeRequired") private boolean srcUpdatedForStatusChangeRequired;
	@SerializedName("SrcUpdatedOnForShipping") private boolean srcUpdatedOnForShipping;
	@SerializedName("StationID") private int stationID;
	@SerializedName("StatusDetails") private String statusDetails;
	@SerializedName("SubTotal") private float subTotal;
	/**
	 * A list of Address objects under "SuggestedAddresses". It is null when the key is absent,
	 * like every other object field here.
	 */
	@SerializedName("SuggestedAddresses") private List<Address> suggestedAddresses;
	@SerializedName("TaxRate ") private float taxRate;
	@SerializedName("TaxTotal") private String taxTotal;
	@SerializedName("TimeOfOrder") private DateTime timeOfOrder;
	@SerializedName("TimeOfOrderOriginal") private DateTime timeOfOrderOriginal;
	@SerializedName("TotalPaymentRemindersSent") private int totalPaymentRemindersSent;
	@SerializedName("TrackingNumber") private String trackingNumber;
	@SerializedName("TrackingNumberProvided") private String trackingNumberProvided;
	@SerializedName("UniqueOrderSourceOrderId") private String uniqueOrderSourceOrderId;
	@SerializedName("UserId") private int userId;
	@SerializedName("UserName") private String userName;
	@SerializedName("WarrantyText") private String WarrantyText;
	@SerializedName("WarrantyTotal") private float warrantyTotal;
	@SerializedName("orderShippingPromiseDate") private DateTime OrderShippingPromiseDate;
	@SerializedName("HasShippingItems") private boolean hasShippingItems;

	/**
	 * Gson uses this constructor when it builds an Order, which is what lets field initializers
	 * such as the doNotCreateLog default take effect.
	 */
	public Order() {
		super();
	}

	/**
	 * Builds a partial order from a SOAP response. Only the four keys read in convertFromSOAP are
	 * filled.
	 */
	public Order(SoapObject soapObject){
		super();
		try {
			// The field initializers, including KEY_ID and the other key constants, have already
			// run by this point, so convertFromSOAP can use them.
			this.convertFromSOAP(soapObject);
		} catch (Exception e) {
			// Any exception is logged and swallowed, so the constructor still returns an object.
			// Fields assigned before the failure keep their values and the rest stay at their
			// defaults. Callers cannot tell a failed conversion from an order that lacked those
			// properties.
			Trace.printStackTrace(this.getClass(), e);
		}
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}
	
	/**
	 * Sums getQty over orderItems, caches the sum in orderQtyTotal and returns it. For example,
	 * items with quantities 2 and 5 give 7. An empty list gives 0.
	 */
	public int calculateOrderQtyTotal(){
		int orderQtyTotal = 0;
		// A null orderItems throws NullPointerException here, before anything is stored.
		for(OrderItem orderItem : orderItems){
			orderQtyTotal += orderItem.getQty();
		}
		// Storing the sum is what makes a later getOrderQtyTotal agree with the items. The local
		// variable only shadows the field name and does not write it.
		setOrderQtyTotal(orderQtyTotal);
		return orderQtyTotal;
	}
	
	public int getOrderQtyTotal(){
		return orderQtyTotal;
	}

	public void setOrderQtyTotal(int orderQtyTotal) {
		this.orderQtyTotal = orderQtyTotal;
	}
	
	/**
	 * Calculates the order's total quantity, counting each item's quantity
	 * once more for every kit component it has, and stores it.
	 * 
	 * @return the calculated total
	 */
	public int calculateOrderQtyTotalIncludingKit() {
		// The local shadows the orderQtyTotal field. This method writes only
		// orderQtyTotalIncludingKit, so the plain total is left untouched.
		int orderQtyTotal = 0;
		for (OrderItem orderItem : orderItems) {
			orderQtyTotal += orderItem.getQty();
			// Guards against null and empty bundle lists. Items without bundles add their quantity
			// once.
			if (orderItem.getBundleItems() != null && orderItem.getBundleItems().size() > 0) {
				// Each bundle entry adds the parent item's quantity again; the entry's own fields
				// are never read. For example, an item with quantity 3 and two bundle entries
				// contributes 3 + 3 + 3 = 9, and a second plain item with quantity 4 brings the
				// total to 13.
				for (OrderBundleItem orderBundleItem : orderItem.getBundleItems()) {
					orderQtyTotal += orderItem.getQty();
				}
			}
		}
		// The result is cached so that getOrderQtyTotalIncludingKit returns it until the next
		// recalculation.
		setOrderQtyTotalIncludingKit(orderQtyTotal);
		return orderQtyTotal;
	}
	
	/**
	 * Returns the cached value, which is the payload's figure if no recalculation has run.
	 */
	public int getOrderQtyTotalIncludingKit() {
		return orderQtyTotalIncludingKit;
	}

	public void setOrderQtyTotalIncludingKit(int orderQtyTotalIncludingKit) {
		this.orderQtyTotalIncludingKit = orderQtyTotalIncludingKit;
	}
	
	public int getQtyPickedTotal(){
		return qtyPickedTotal;
	}

	public void setQtyPickedTotal(int qtyPickedTotal) {
		this.qtyPickedTotal = qtyPickedTotal;
	}

	public DateTime getTimeOfOrder() {
		return timeOfOrder;
	}

	public void setTimeOfOrder(DateTime timeOfOrder) {
		this.timeOfOrder = timeOfOrder;
	}

	/**
	 * Returns the list held by this order itself. Adding or removing through it changes this
	 * order, but neither cached total is refreshed until a calculate method runs.
	 */
	public List<OrderItem> getOrderItems() {
		return orderItems;
	}

	/**
	 * Replacing the list does not recompute orderQtyTotal or orderQtyTotalIncludingKit. Call the
	 * calculate methods afterwards if those totals are read.
	 */
	public void setOrderItems(List<OrderItem> orderItems) {
		this.orderItems = orderItems;
	}

	/**
	 * Filled from the SOAP key ShippingCarrier, or with an empty string when convertFromSOAP falls
	 * back to its default.
	 */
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
	
	public ShippingMethod getShippingMethod() {
		return shippingMethod;
	}

	public void setShippingMethod(ShippingMethod shippingMethod) {
		this.shippingMethod = shippingMethod;
	}

	/**
	 * Also filled from SOAP through KEY_ORDER_SOURCE_ORDER_ID, where a missing property falls back
	 * to an empty string rather than null.
	 */
	public void setOrderSourceOrderId(String orderSourceOrderId) {
		this.orderSourceOrderId = orderSourceOrderId;
	}

	public String getOrderSourceOrderId() {
		return orderSourceOrderId;
	}

	@Override
	public String toString(){
		StringBuilder sb = new StringBuilder();
		sb.append("ID= " + this.id).append(", ");
		// trackingNumber is concatenated directly, so a null value prints as the text "null".
		sb.append("TrackingNumber= " + this.trackingNumber).append(", ");
		// Formats the time only when it is present and otherwise prints null, so an order with no
		// time of order does not throw here.
		sb.append("TimeOfOrder= " + (this.timeOfOrder != null ? this.timeOfOrder.toFormattedStringWithTime() : null)).append(", ");
		// Prints the enum constant name, for example a constant ABC prints as ABC, or null when no
		// source is set.
		sb.append("OrderSource= " + (this.orderSource != null ? this.orderSource.name() : null)).append(", ");
		sb.append("GrandTotal= " + this.grandTotal).append(", ");
		sb.append("SubTotal= " + this.subTotal).append(", ");			
		// Reports 0 for a null list instead of throwing, unlike the calculate methods.
		sb.append("ItemsCount= " + (this.orderItems != null ? this.orderItems.size() : 0));	
		return sb.toString();
	}

	private final String KEY_ID								= "ID";
	private final String KEY_SHIPPING_CARRIER				= "ShippingCarrier";
	private final String KEY_SHIPPING_SERVICE_SELECTED		= "ShippingServiceSelected";
	private final String KEY_ORDER_SOURCE_ORDER_ID			= "OrderSourceOrderId";
	
	@Override
	public void convertFromSOAP(SoapObject soapObject) {
		// 0L is the fallback handed to SoapUtils, so an ID of 0 can mean either a missing property
		// or a real zero.
		this.id								=	SoapUtils.getPropertyAsLong(soapObject, KEY_ID, 0L);
		// The empty-string fallbacks on these three lines keep the String fields non-null after a
		// conversion in which the key is absent.
		this.shippingCarrier				=	SoapUtils.getPropertyAsString(soapObject, KEY_SHIPPING_CARRIER, "");
		this.shippingServiceSelected		=	SoapUtils.getPropertyAsString(soapObject, KEY_SHIPPING_SERVICE_SELECTED, "");
		this.orderSourceOrderId				=	SoapUtils.getPropertyAsString(soapObject, KEY_ORDER_SOURCE_ORDER_ID, "");
	}

	@Override
	public SoapObject toSOAP() {
		return null;
	}
}
