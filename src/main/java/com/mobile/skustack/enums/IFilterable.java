/*
 * Contract for types that supply their filter clauses as an array of strings.
 */
package com.mobile.skustack.enums;

public interface IFilterable
{
	public String[] getFilterClauses();
}
