package com.mobile.skustack.enums;

import com.mobile.skustack.log.Trace;

/**
 * Codes ways to sort product bin listings by bin name, quantity or product id in either direction.
 * Void (-1) is the default that both single-argument lookups return when a code or name matches
 * nothing.
 */
public enum ProductWarehouseBinSortType {
	/**
	 * Void carries -1 but has no case in the int switch, so fromValue(-1) reaches it only as the
	 * default fallback; with another fallback, -1 returns that fallback instead.
	 */
	Void(-1),
	BinNameAsc(0),
	BinNameDesc(1),
	QtyAsc(2),
	QtyDesc(3),
	ProductIdAsc(4),
	ProductIdDesc(5);

	private int value;

	ProductWarehouseBinSortType(int value) {
		this.value = value;
	}

	public static ProductWarehouseBinSortType fromValue(int value) {
		return ProductWarehouseBinSortType.fromValue(value, ProductWarehouseBinSortType.Void);
	}

	/**
	 * Even codes 0, 2 and 4 are ascending and odd codes 1, 3 and 5 descending; e.g. 3 gives
	 * QtyDesc.
	 */
	public static ProductWarehouseBinSortType fromValue(int value, ProductWarehouseBinSortType fallback) {
		try {
			switch (value) {
			case 0:
				return ProductWarehouseBinSortType.BinNameAsc;
			case 1:
				return ProductWarehouseBinSortType.BinNameDesc;
			case 2:
				return ProductWarehouseBinSortType.QtyAsc;
			case 3:
				return ProductWarehouseBinSortType.QtyDesc;
			case 4:
				return ProductWarehouseBinSortType.ProductIdAsc;
			case 5:
				return ProductWarehouseBinSortType.ProductIdDesc;
			}
		} catch (Exception e) {
			Trace.printStackTrace(ProductWarehouseBinSortType.class, e);
		}
		return fallback;
	}

	public static ProductWarehouseBinSortType fromValue(String binSortType) {
		return ProductWarehouseBinSortType.fromValue(binSortType, ProductWarehouseBinSortType.Void);
	}

	/**
	 * Takes a constant name such as "QtyAsc"; a null or unknown name makes valueOf throw, which is
	 * logged, and fallback is returned.
	 */
	public static ProductWarehouseBinSortType fromValue(String binSortType, ProductWarehouseBinSortType fallback) {
		try {
			return ProductWarehouseBinSortType.valueOf(binSortType);
		} catch (Exception e) {
			Trace.printStackTrace(ProductWarehouseBinSortType.class, e);
		}
		return fallback;
	}

	public int getValue() {
		return this.value;
	}

}
