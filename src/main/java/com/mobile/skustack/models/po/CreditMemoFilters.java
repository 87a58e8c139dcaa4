/*
 * Holds the credit memo picked filter and warehouse region filter as static state shared across
 * the app, and stores them through GenericFilter's save helpers under the two keys. init restores
 * only the picked filter from preferences, defaulting to ALL; the region filter starts as a new
 * WarehouseRegion. The save methods change the static field only after the store reports success.
 * The setters change it in memory only, without storing it.
 */
package com.mobile.skustack.models.po;

import com.mobile.skustack.Skustack;
import com.mobile.skustack.enums.filters.PickedFilter;
import com.mobile.skustack.helpers.ExceptionThrowAndCatch;
import com.mobile.skustack.models.filter.GenericFilter;
import com.mobile.skustack.models.region.WarehouseRegion;
import com.mobile.skustack.models.workorder.WorkOrderFilters;
import com.mobile.skustack.utils.ConsoleLogger;

public class CreditMemoFilters extends GenericFilter {

	public static final String KEY_CreditMemoFilter_PickedFilter = "CreditMemoFilter_PickedFilter";
	public static final String KEY_CreditMemoFilter_RegionFilter = "CreditMemoFilter_RegionFilter";
	
	public static PickedFilter pickedFilter = PickedFilter.ALL;
	public static WarehouseRegion regionFilter = new WarehouseRegion();

	public static void init() {
		CreditMemoFilters.setPickedFilter(Skustack.getPreferenceString(
				KEY_CreditMemoFilter_PickedFilter, "ALL"));
	}

	/**
	 * Convenience function to determine if the picked filter or the
	 * region filter has been set
	 */
	public static boolean arePickingFiltersEnabled() {
		// Returns false only when the picked filter is ALL and the region ID is -1; setting either
		// one gives true.
		boolean areEnabled = true;
		if (pickedFilter == PickedFilter.ALL 
				&& regionFilter.getLocationRegionID() == -1) {
			areEnabled = false;
		}
		ConsoleLogger.infoConsole(WorkOrderFilters.class, 
				"arePickingFiltersEnabled = " + areEnabled);
		return areEnabled;
	}

	public static boolean savePickedFilter(PickedFilter pickedFilter) {
		boolean isSaved = saveEnumFilter(KEY_CreditMemoFilter_PickedFilter, pickedFilter);
		if (isSaved) {
			CreditMemoFilters.pickedFilter = pickedFilter;
		}
		return isSaved;
	}

	public static boolean savePickedFilter(String pickedFilter) {
		return savePickedFilter(PickedFilter.fromValue(pickedFilter));
	}

	public static void setPickedFilter(PickedFilter pickedFilter) {
		CreditMemoFilters.pickedFilter = pickedFilter;
	}

	public static void setPickedFilter(String pickedFilter) {
		CreditMemoFilters.pickedFilter = PickedFilter.fromValue(pickedFilter);
	}
	
	/**
	 * A null filter is reported through ExceptionThrowAndCatch, and nothing is stored or assigned.
	 * Otherwise the region is stored in its JSON form.
	 */
	public static boolean saveWarehouseRegionFilter(WarehouseRegion filter) {
		if (filter == null) {
			ExceptionThrowAndCatch.throwExceptionWithMethodName(
					"Error trying to save the PickList WarehouseRegion filter. "
					+ "@param(filter) == null, Key = " + KEY_CreditMemoFilter_RegionFilter, 
					new Object() {});
			return false;
		}
		boolean isSaved = saveStringFilter(KEY_CreditMemoFilter_RegionFilter, 
				filter.toJson());
		if (isSaved)
			CreditMemoFilters.regionFilter = filter;
		
		return isSaved;
	}
}
