/*
 * Names the kinds of shipping documents, such as labels, packing lists and customs forms, without
 * numeric codes. Gson serializes each constant under its SerializedName value, and fromValue turns
 * a constant name into a kind.
 */
package com.mobile.skustack.enums;

import com.google.gson.annotations.SerializedName;
import com.mobile.skustack.log.Trace;

public enum ShippingDocumentKind {

	@SerializedName("Unknown")
	Unknown,

	@SerializedName("ShippingLabel")
	ShippingLabel,

	@SerializedName("ShippingReceipt")
	ShippingReceipt,

	@SerializedName("PackingList")
	PackingList,

	@SerializedName("CustomsDeclaration")
	CustomsDeclaration,

	@SerializedName("CommercialInvoice")
	CommercialInvoice,

	@SerializedName("PartialCommercialInvoice")
	PartialCommercialInvoice,

	@SerializedName("ElectronicTradeDocumentsLabel")
	ElectronicTradeDocumentsLabel,

	@SerializedName("CertificateOfOrigin")
	CertificateOfOrigin,

	@SerializedName("NAFTA_CertificateOfOrigin")
	NAFTA_CertificateOfOrigin,

	@SerializedName("FedExAuxiliaryLabel")
	FedExAuxiliaryLabel,

	@SerializedName("UpsControlLogReceipt")
	UpsControlLogReceipt,

	@SerializedName("UpsHighValueReport")
	UpsHighValueReport;

	/**
	 * Uses Unknown as the fallback, so this form never returns null.
	 */
	public static ShippingDocumentKind fromValue(String value) {
		return ShippingDocumentKind.fromValue(value,
				ShippingDocumentKind.Unknown);
	}

	/**
	 * An exact, case-sensitive match on the constant name is required; anything else, including
	 * null, returns defaultValue.
	 */
	public static ShippingDocumentKind fromValue(String value,
			ShippingDocumentKind defaultValue) {
		try {
			return valueOf(value);
		} catch (Exception e) {
			Trace.printStackTrace(ShippingDocumentKind.class, e);
		}
		return defaultValue;
	}

}
