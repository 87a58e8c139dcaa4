/*
 * Keeps the Receive POs filter choices in static fields shared across the app and keeps them in
 * step with stored preferences. init loads both values from preferences, and the set methods
 * change only the in-memory value. The save methods first persist through GenericFilter and update
 * memory only when the write succeeds. isFiltersEnabled reports whether either filter differs from
 * its default.
 */
package com.mobile.skustack.models.po;

import com.mobile.skustack.Skustack;
import com.mobile.skustack.enums.filters.ReceivedFilter;
import com.mobile.skustack.models.filter.GenericFilter;
import com.mobile.skustack.utils.ConsoleLogger;

/*
 *	These are the filters that the user is allowed to apply to their PO's for [Receive POs]
 */
public class ReceiveFilters extends GenericFilter
{
	/**
	 * Holds ALL until init or a setter runs, and ALL counts as no received filter in
	 * isFiltersEnabled.
	 */
	public static ReceivedFilter receivedFilter = ReceivedFilter.ALL;
	public static String palletFilter = "";
	
	public static final String KEY_ReceiveFilters_ReceivedFilter = "ReceiveFilters_ReceivedFilter";
	public static final String KEY_ReceiveFilters_PalletFilter = "ReceiveFilters_PalletFilter";
	
	public static void init() 
	{
		// "ALL" and "" are the fallbacks when nothing is stored, matching the field defaults.
		String strReceivedFilter = Skustack.getPreferenceString(KEY_ReceiveFilters_ReceivedFilter, "ALL");
		String strPalletFilter = Skustack.getPreferenceString(KEY_ReceiveFilters_PalletFilter, "");
		
		ReceiveFilters.setReceivedFilter(strReceivedFilter);
		ReceiveFilters.setPalletFilter(strPalletFilter);
	}
	
	public static boolean isFiltersEnabled()
	{
		final boolean receivedFilterApplied = ReceiveFilters.receivedFilter != ReceivedFilter.ALL;
		// palletFilter must not be null at this point, so "" rather than null is the value that
		// means no pallet filter.
		final boolean palletFilterApplied = !palletFilter.isEmpty();
		ConsoleLogger.infoConsole(ReceiveFilters.class,"isFiltersEnabled = " + (receivedFilterApplied));
		return (receivedFilterApplied || palletFilterApplied);
	}
	
	// ##########################################################################################
	
	public static void setReceivedFilter(final String receivedFilter)
	{	
		ReceiveFilters.receivedFilter = ReceivedFilter.fromValue(receivedFilter);
	}
	
	public static void setReceivedFilter(final ReceivedFilter receivedFilter)
	{	
		ReceiveFilters.receivedFilter = receivedFilter;
	}
		
	public static boolean saveReceivedFilter(final ReceivedFilter receivedFilter)
	{
		boolean success = saveEnumFilter(KEY_ReceiveFilters_ReceivedFilter, receivedFilter);
		// If the save fails, the in-memory filter keeps its old value, so memory and storage stay
		// matched.
		if(success){ ReceiveFilters.receivedFilter = receivedFilter; }
		return success;
	}
	
	public static boolean saveReceivedFilter(final String receivedFilter)
	{
		return saveReceivedFilter(ReceivedFilter.fromValue(receivedFilter));
	}
	
	// ##########################################################################################
	
	public static void setPalletFilter(final String string)
	{	
		ReceiveFilters.palletFilter = string;
	}
			
	public static boolean savePalletFilter(final String string)
	{
		final boolean success = saveStringFilter(KEY_ReceiveFilters_PalletFilter, string);
		if(success){ ReceiveFilters.palletFilter = string; }
		return success;
	}
}
