package com.mobile.skustack.enums;

import com.mobile.skustack.log.Trace;

/**
 * Pairs the two image kinds with codes 0 and 1 and converts codes or constant names back to
 * constants, returning the given fallback, or null by default, when nothing matches.
 */
public enum ProductImageType {

	Listing(0),
	Warehouse(1);

	private int value;

	ProductImageType(int value) {
		this.value = value;
	}

	/**
	 * This overload is an instance method, so it is called on an existing constant; codes other
	 * than 0 and 1 return null.
	 */
	public ProductImageType fromValue(int value) {
		return ProductImageType.fromValue(value, null);
	}

	public static ProductImageType fromValue(int value, ProductImageType fallback) {
		try {
			switch (value) {
			case 0:
				return ProductImageType.Listing;
			case 1:
				return ProductImageType.Warehouse;
			}
		} catch (Exception e) {
			Trace.printStackTrace(ProductImageType.class, e);
		}
		return fallback;
	}

	public static ProductImageType fromValue(String value) {
		return ProductImageType.fromValue(value, null);
	}

	public static ProductImageType fromValue(String value, ProductImageType fallback) {
		try {
			return ProductImageType.valueOf(value);
		} catch (Exception e) {
			Trace.printStackTrace(ProductImageType.class, e);
		}
		return fallback;
	}

}
