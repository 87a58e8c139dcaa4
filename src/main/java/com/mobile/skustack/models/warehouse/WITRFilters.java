/*
 * Holds the warehouse inventory transfer request list filters as process-wide static fields, with
 * preferences holding their stored copy. init reads each stored value and parses it into the
 * fields through the String setters, falling back to ALL for the three enum filters and to an
 * empty string for the region. The save methods write through the inherited saveEnumFilter and
 * saveStringFilter and change the static field only when that write succeeds, while the plain
 * setters change memory only. arePickingFiltersEnabled and isReceiveFilterEnabled read the fields
 * to tell whether any filter narrows the list.
 */
package com.mobile.skustack.models.warehouse;

import com.mobile.skustack.Skustack;
import com.mobile.skustack.enums.filters.InventoryFilter;
import com.mobile.skustack.enums.filters.PickedFilter;
import com.mobile.skustack.enums.filters.ReceivedFilter;
import com.mobile.skustack.helpers.ExceptionThrowAndCatch;
import com.mobile.skustack.models.filter.GenericFilter;
import com.mobile.skustack.models.region.WarehouseRegion;
import com.mobile.skustack.utils.ConsoleLogger;

public class WITRFilters extends GenericFilter {

	/**
	 * Preference keys: init and the save methods must use the identical string for each filter, or
	 * stored choices are not read back. The received key is spelled WITRFilters, with an s.
	 */
	public static final String KEY_WITRFilter_InventoryFilter = "WITRFilter_InventoryFilter";
	public static final String KEY_WITRFilter_PickedFilter = "WITRFilter_PickedFilter";
	public static final String KEY_WITRFilters_ReceivedFilter = "WITRFilters_ReceivedFilter";
	public static final String KEY_WITRFilter_WarehouseRegion = "WITRFilter_WarehouseRegion";
	
	
	/**
	 * Shared static state seen by every caller; until init runs, these hold ALL and an empty
	 * WarehouseRegion rather than the stored choices.
	 */
	public static ReceivedFilter receivedFilter = ReceivedFilter.ALL;
	public static PickedFilter pickedFilter = PickedFilter.ALL;
	public static WarehouseRegion warehouseRegion = new WarehouseRegion();
	public static InventoryFilter inventoryFilter = InventoryFilter.ALL;

 
	
	public static void init () {

		String inventoryFilter = Skustack.getPreferenceString(KEY_WITRFilter_InventoryFilter, "ALL");
		String pickedFilter = Skustack.getPreferenceString(KEY_WITRFilter_PickedFilter, "ALL");
		String receivedFilter = Skustack.getPreferenceString(KEY_WITRFilters_ReceivedFilter, "ALL");
		String warehouseRegion = Skustack.getPreferenceString(KEY_WITRFilter_WarehouseRegion, "");

		setInventoryFilter(inventoryFilter);
		setPickedFilter(pickedFilter);
		setReceivedFilter(receivedFilter);
		setWarehouseRegion(warehouseRegion);

	} // init
	

	
	/**
	 * Picking counts as filtered when the picked or inventory filter is not ALL, or when a region
	 * with a LocationRegionID above zero is set; a null region or an ID of 0 means no region
	 * filter. The received filter is checked separately by isReceiveFilterEnabled.
	 */
	public static boolean arePickingFiltersEnabled () {

		boolean isPickedFilterEnabled = pickedFilter != PickedFilter.ALL;
		boolean isInventoryFilterEnabled = inventoryFilter != InventoryFilter.ALL;
		boolean isWarehouseRegionFilterEnabled = warehouseRegion != null && warehouseRegion.getLocationRegionID() > 0;
		
		boolean enabled = (isPickedFilterEnabled || isInventoryFilterEnabled || isWarehouseRegionFilterEnabled);

		ConsoleLogger.infoConsole (WITRFilters.class, "arePickingFiltersEnabled = " + enabled);

		return enabled;

	} // arePickingFiltersEnabled


	
	public static boolean isReceiveFilterEnabled () {
	
		boolean enabled = (receivedFilter != ReceivedFilter.ALL);

		ConsoleLogger.infoConsole (WITRFilters.class, "isReceiveFilterEnabled = " + enabled);

		return enabled;
		
	} // isReceiveFilterEnabled
	
	
	
	
	/**
	 * Parses the text with PickedFilter.fromValue and defers to the enum overload, so the field
	 * changes only if the preference write succeeds.
	 */
	public static boolean savePickedFilter (String filter) {

		return savePickedFilter(PickedFilter.fromValue(filter));

	} // savePickedFilter
	
	
	

	public static boolean savePickedFilter (PickedFilter filter) {

		boolean success = saveEnumFilter(KEY_WITRFilter_PickedFilter, filter);

		// Assigning after the write keeps memory and storage in step: a failed write leaves the
		// old filter active.
		if (success) { WITRFilters.pickedFilter = filter; }

		return success;

	} // savePickedFilter




	public static boolean saveInventoryFilter (String filter) {

		return saveInventoryFilter(InventoryFilter.fromValue(filter));
		
	} // saveInventoryFilter()

	

	public static boolean saveInventoryFilter (InventoryFilter filter) {

		boolean success = saveEnumFilter(KEY_WITRFilter_InventoryFilter, filter);

		if (success) { inventoryFilter = filter; }

		return success;

	} // saveInventoryFilter()

	

	public static void setInventoryFilter (InventoryFilter filter) {

		inventoryFilter = filter;

	} // setInventoryFilter



	/**
	 * Unlike saveInventoryFilter, this sets memory only, so the choice is replaced by the stored
	 * value on the next init.
	 */
	public static void setInventoryFilter (String filter) {

		inventoryFilter = InventoryFilter.fromValue(filter);

	} // setInventoryFilter
	
	
	
	
	public static void setPickedFilter (PickedFilter filter) {

		WITRFilters.pickedFilter = filter;

	}// setPickedFilter


	
	public static void setPickedFilter (String filter) {

		pickedFilter = PickedFilter.fromValue(filter);

	} // setPickedFilter




	public static void setReceivedFilter (String filter) {

		receivedFilter = ReceivedFilter.fromValue(filter);

	} // setReceivedFilter



	public static void setReceivedFilter (ReceivedFilter filter) {

		WITRFilters.receivedFilter = filter;

	} // setReceivedFilter



	public static boolean saveReceivedFilter (ReceivedFilter filter) {

		boolean success = saveEnumFilter(KEY_WITRFilters_ReceivedFilter, filter);

		if (success) { receivedFilter = filter; }

		return success;

	} // saveReceivedFilter
	
	
	
	
	
	public static boolean saveReceivedFilter (String filter) {

		return saveReceivedFilter(ReceivedFilter.fromValue(filter));

	} // saveReceivedFilter
	
	
	
	
	/**
	 * The region is stored as its JSON text, which setWarehouseRegion(String) parses back during
	 * init.
	 */
	public static boolean saveWarehouseRegionFilter (WarehouseRegion filter) {

		// A null region is reported through ExceptionThrowAndCatch together with the key, and
		// neither storage nor the field is touched.
		if (filter == null) {

			ExceptionThrowAndCatch.throwExceptionWithMethodName("Error trying to save the WITR WarehouseRegion filter. @param(filter) == null, Key = " + KEY_WITRFilter_WarehouseRegion, new Object(){});

			return false;

		}
		
		String json = filter.toJson();
		
		boolean success = saveStringFilter(KEY_WITRFilter_WarehouseRegion, json);

		if (success) { WITRFilters.warehouseRegion = filter; }

		return success;
		
	}
	
	
	
	
	public static void setWarehouseRegion (WarehouseRegion filter) {

		warehouseRegion = filter;
		
	}
	
	
	
	
	/**
	 * Assigns a new WarehouseRegion filled by fromJson rather than reusing the old object, so a
	 * parse leaves no fields from the previous region behind.
	 */
	public static void setWarehouseRegion (String json) {

		WarehouseRegion filter = new WarehouseRegion();

		filter.fromJson(json);

		warehouseRegion = filter;

	} // setWarehouseRegion
	
	
} // class
