package com.mobile.skustack.models.po;

import java.io.Serializable;

import org.ksoap2.serialization.SoapObject;

/**
 * Wraps the payment status string sent to the service, with its allowed values kept as constants.
 */
public class OrderPaymentStatus implements Serializable {
	
	private static final long serialVersionUID = -6164616359896224964L;
	
	// Uncleared Payment has been uncorfirmed (i.e.Pay by "check")
	public static final String UNCLEARED = "Uncleared";
	// Authorized Payment has been authorized but not yet collected
	public static final String AUTHORIZED = "Authorized";
	// Charged Payment is complete no further action is needed
	public static final String CHARGED = "Charged";
	// PaymentError An error occured collecting payment 
	public static final String PAY_ERROR = "PaymentError";
	// NoPayment Order is has not been paid
	public static final String NOPAYMENT = "NoPayment";
	// PartiallyRefund Applies to orders where some payment has been
	// refunded to the card holder, but not all payment has been refunded
	public static final String REFUND_PARTIAL = "PartiallyRefund";
	// FullRefund Applies to orders where the total amount of payment 
	// has been refunded to the card holder
	public static final String REFUND_FULL = "FullRefund";
	// PartialPayment Order has been partially paid
	public static final String PAID_PARTIAL = "PartialPayment";
	// Partially paid on eBay
	public static final String PAID_EBAY = "eBayPaid"; 
	
	private String type;
	
	public OrderPaymentStatus(String type) {
		this.type = type;
	}
	
	/**
	 * Sends the status under a child property named "string" inside an OrderPaymentStatus element.
	 */
	public SoapObject toSOAP() {
		// <OrderPaymentStatus>String</OrderPaymentStatus>
		SoapObject soapobj = new SoapObject("http://api.sellercloud.com/",
				"OrderPaymentStatus");
		soapobj.addProperty("string", this.type);
		return soapobj;
	}
	
	public void setType(String type) {
		this.type = type;
	}
	
	public String getType() {
		return this.type;
	}
}
