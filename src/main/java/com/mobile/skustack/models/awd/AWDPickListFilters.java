/*
 * Keeps the AWD pick list filter choices in static fields shared across the app, starting at ALL
 * for the three enum filters and an empty WarehouseRegion. init reloads all four from stored
 * preference strings through the String setters. The save methods persist first and assign the
 * static field only when the save returns true, so a failed save leaves memory unchanged, while
 * the set methods change memory alone. isFiltersEnabled reads the same fields to report whether
 * any filter narrows the list.
 */
package com.mobile.skustack.models.awd;

import com.mobile.skustack.Skustack;
import com.mobile.skustack.enums.filters.InventoryFilter;
import com.mobile.skustack.enums.filters.KitItemsFilter;
import com.mobile.skustack.enums.filters.PickedFilter;
import com.mobile.skustack.helpers.ExceptionThrowAndCatch;
import com.mobile.skustack.models.filter.GenericFilter;
import com.mobile.skustack.models.region.WarehouseRegion;
import com.mobile.skustack.utils.ConsoleLogger;

public class AWDPickListFilters extends GenericFilter
{
    /**
     * Public and mutable, so direct writes bypass persistence just as the set methods do.
     */
    public static PickedFilter pickedFilter = PickedFilter.ALL;
    public static InventoryFilter inventoryFilter = InventoryFilter.ALL;
    public static KitItemsFilter kitFilter = KitItemsFilter.ALL;
    public static WarehouseRegion warehouseRegion = new WarehouseRegion();


	public static final String KEY_AWDPickListFilter_InventoryFilter = "AWDPickListFilter_InventoryFilter";
	public static final String KEY_AWDPickListFilter_PickedFilter = "AWDPickListFilter_PickedFilter";
	public static final String KEY_AWDPickListFilter_KitFilter = "AWDPickListFilter_KitFilter";
	public static final String KEY_AWDPickListFilter_WarehouseRegion = "AWDPickListFilter_WarehouseRegion";


	public static void init()
	{
		String inventoryFilter = Skustack.getPreferenceString(KEY_AWDPickListFilter_InventoryFilter, "ALL");
		String pickedFilter = Skustack.getPreferenceString(KEY_AWDPickListFilter_PickedFilter, "ALL");
		String kitFilter = Skustack.getPreferenceString(KEY_AWDPickListFilter_KitFilter, "ALL");
		// The region key holds the JSON written by saveWarehouseRegionFilter, unlike the enum
		// keys, whose stored text goes through fromValue.
		String warehouseRegion = Skustack.getPreferenceString(KEY_AWDPickListFilter_WarehouseRegion, "");

		setInventoryFilter(inventoryFilter);
		setPickedFilter(pickedFilter);
		setKitFilter(kitFilter);
		setWarehouseRegion(warehouseRegion);
	}


	public static boolean isFiltersEnabled()
	{
		boolean filtersEnabled = false;
		// Any enum filter other than ALL, or a non-null region with a LocationRegionID above 0,
		// enables filtering: all ALL with region id 0 gives false, and region id 3 gives true; a
		// null region counts as no region filter.
		if(pickedFilter != PickedFilter.ALL ||
				inventoryFilter != InventoryFilter.ALL ||
				kitFilter != KitItemsFilter.ALL ||
				(warehouseRegion != null && warehouseRegion.getLocationRegionID() > 0))
			filtersEnabled = true;

		ConsoleLogger.infoConsole(AWDPickListFilters.class, "isFiltersEnabled = " + filtersEnabled);
		return filtersEnabled;
	}


	public static boolean savePickedFilter(PickedFilter filter)
	{
		boolean success = saveEnumFilter(KEY_AWDPickListFilter_PickedFilter, filter);
		if(success)
			pickedFilter = filter;
		return success;
	}

	/**
	 * Converts through PickedFilter.fromValue and delegates, so the field is set only if the enum
	 * save succeeds.
	 */
	public static boolean savePickedFilter(String filter)
	{
		return savePickedFilter(PickedFilter.fromValue(filter));
	}


	public static boolean saveInventoryFilter(InventoryFilter filter)
	{
		boolean success = saveEnumFilter(KEY_AWDPickListFilter_InventoryFilter, filter);
		if(success)
			inventoryFilter = filter;
		return success;
	}

	public static boolean saveInventoryFilter(String filter)
	{
		return saveInventoryFilter(InventoryFilter.fromValue(filter));
	}

	public static boolean saveKitFilter(KitItemsFilter filter)
	{
		boolean success = saveEnumFilter(KEY_AWDPickListFilter_KitFilter, filter);
		if(success)
			kitFilter = filter;
		return success;
	}

	public static boolean saveKitFilter(String filter)
	{
		return saveKitFilter(KitItemsFilter.fromValue(filter));
	}


	public static boolean saveWarehouseRegionFilter(WarehouseRegion filter)
	{
		// A null region is rejected with false before anything is written, keeping both the
		// preference and the field as they were.
		if(filter == null)
		{
			ExceptionThrowAndCatch.throwExceptionWithMethodName("Error trying to save the AWDPickList WarehouseRegion filter. @param(filter) == null, Key = AWDPickListFilter_WarehouseRegion", new Object(){});
			return false;
		}

		boolean success = saveStringFilter(KEY_AWDPickListFilter_WarehouseRegion, filter.toJson());
		if(success)
			warehouseRegion = filter;
		return success;
	}


	public static void setInventoryFilter(InventoryFilter filter)
	{
		inventoryFilter = filter;
	}

	public static void setInventoryFilter(String filter)
	{
		inventoryFilter = InventoryFilter.fromValue(filter);
	}

	public static void setPickedFilter(PickedFilter filter)
	{
		pickedFilter = filter;
	}

	public static void setPickedFilter(String filter)
	{
		pickedFilter = PickedFilter.fromValue(filter);
	}

	public static void setKitFilter(KitItemsFilter filter)
	{
		kitFilter = filter;
	}

	public static void setKitFilter(String filter)
	{
		kitFilter = KitItemsFilter.fromValue(filter);
	}

	public static void setWarehouseRegion(WarehouseRegion filter)
	{
		warehouseRegion = filter;
	}

	/**
	 * A fresh WarehouseRegion is filled from the JSON, so the region object held before is not
	 * altered; the local variable shadows the static field, hence the class-qualified assignment.
	 */
	public static void setWarehouseRegion(String filter)
	{
		WarehouseRegion warehouseRegion = new WarehouseRegion();
		warehouseRegion.fromJson(filter);
		AWDPickListFilters.warehouseRegion = warehouseRegion;
	}

}
