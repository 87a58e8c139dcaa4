/*
 * Names the content formats a shipping document may have, without numeric codes. Gson maps each
 * constant through its SerializedName, and fromValue resolves a constant name, falling back to
 * Unknown or to a given default.
 */
package com.mobile.skustack.enums;

import com.google.gson.annotations.SerializedName;
import com.mobile.skustack.log.Trace;

public enum ShippingDocumentContentType {

	@SerializedName("Unknown")
	Unknown,
	
	@SerializedName("Jpg")
	Jpg,
	
	@SerializedName("Png")
	Png,
	
	@SerializedName("Gif")
	Gif,
	
	@SerializedName("Xml")
	Xml,
	
	@SerializedName("Pdf")
	Pdf,
	
	@SerializedName("Text")
	Text,
	
	@SerializedName("Html")
	Html,
	
	@SerializedName("MicrosoftWord")
	MicrosoftWord,
	
	@SerializedName("MicrosoftExcel")
	MicrosoftExcel,
	
	@SerializedName("RichText")
	RichText,
	
	@SerializedName("Json")
	Json,
	
	@SerializedName("Soap")
	Soap,
	
	@SerializedName("Epl2")
	Epl2,

	@SerializedName("Zpl2")
	Zpl2;
	
	public static ShippingDocumentContentType fromValue(String value) {
		return ShippingDocumentContentType.fromValue(value,
				ShippingDocumentContentType.Unknown);
	}

	/**
	 * Matching is case-sensitive: "Pdf" resolves, while "PDF" or null is handed to
	 * Trace.printStackTrace and yields the default.
	 */
	public static ShippingDocumentContentType fromValue(String value,
			ShippingDocumentContentType defaultValue) {
		try {
			return valueOf(value);
		} catch (Exception e) {
			Trace.printStackTrace(ShippingDocumentContentType.class, e);
		}
		return defaultValue;
	}

}
