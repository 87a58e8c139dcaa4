/*
 * Two constants, Picking and Printing, with no numeric code or lookup helpers.
 */
package com.mobile.skustack.enums;

public enum OrderDataItemListFetchPurpose {
	Picking,
	Printing
}
