/*
 * Sort directions that Gson reads and writes as the strings ASC and DESC.
 */
package com.mobile.skustack.enums;

import com.google.gson.annotations.SerializedName;

public enum OrderSortByDirection
{
	@SerializedName("ASC")
	ASC,
	@SerializedName("DESC")
	DESC;

	
};
