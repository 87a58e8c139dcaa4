/*
 * Names of settings groups, from GLOBAL through RMA, with no numeric codes.
 */
package com.mobile.skustack.enums;

public enum WMSettingsId {

	GLOBAL,
	BIN_UPDATE,
	REGION,
	PRODUCT,
	PICKLIST,
	KIT_ASSEMBLY,
	RECEIVING_PO,
	W2W,
	SKU2SKU,
	FBA,
	RMA
}
