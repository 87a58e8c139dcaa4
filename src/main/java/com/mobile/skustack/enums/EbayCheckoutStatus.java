/*
 * Gson matches each JSON string to the constant whose @SerializedName equals it, and gives null
 * for a string that matches none.
 */
package com.mobile.skustack.enums;

import com.google.gson.annotations.SerializedName;

/**
 * Whether the buyer finished eBay's checkout; Gson uses the serialized name.
 */
public enum EbayCheckoutStatus {

	@SerializedName("CheckoutIncomplete")
	CheckoutIncomplete,

	@SerializedName("CheckoutComplete")
	CheckoutComplete,

	@SerializedName("CustomCode")
	CustomCode
}
