/*
 * Keeps the WFS pick list filter choices in static fields shared across the app: picked, kit-item,
 * inventory and warehouse region. init loads the saved preference strings into these fields
 * without writing anything back. The save methods persist first and change a field only when the
 * write reports success. The set methods change the field alone. isFiltersEnabled combines the
 * fields with the Walmart shipment ID search term held by the pick activity singleton to decide
 * whether the list is being narrowed.
 */
package com.mobile.skustack.models.wfs;

import com.mobile.skustack.Skustack;
import com.mobile.skustack.activities.singletons.WFSnboundShipmentsPickActivityInstance;
import com.mobile.skustack.enums.filters.InventoryFilter;
import com.mobile.skustack.enums.filters.KitItemsFilter;
import com.mobile.skustack.enums.filters.PickedFilter;
import com.mobile.skustack.helpers.ExceptionThrowAndCatch;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.filter.GenericFilter;
import com.mobile.skustack.models.region.WarehouseRegion;
import com.mobile.skustack.utils.ConsoleLogger;

public class WFSPicklistFilters extends GenericFilter
{
	public static final String KEY_WFSPickListFilter_KitFilter = "WFSPickListFilter_KitFilter";
	public static final String KEY_WFSPickListFilter_PickedFilter = "WFSPickListFilter_PickedFilter";
	public static final String KEY_WFSPickListFilter_InventoryFilter = "WFSPickListFilter_InventoryFilter";
	public static final String KEY_WFSPickListFilter_WarehouseRegion = "WFSPickListFilter_WarehouseRegion";
	
	// PickedFilter: Default = ALL
	public static PickedFilter pickedFilter = PickedFilter.ALL;
	
	// KitFilter: Default = ALL
	public static KitItemsFilter kitItemsFilter = KitItemsFilter.ALL;
	
	// InventoryFilter: Default = ALL
	public static InventoryFilter inventoryFilter = InventoryFilter.ALL;
	
	/**
	 * The region counts as an active filter only when its location region id is above 0, so this
	 * default instance counts only if its id is positive.
	 */
	public static WarehouseRegion warehouseRegion = new WarehouseRegion();
	
	/**
	 * Until this runs, the fields hold their declared defaults rather than the saved choices. The
	 * region is read from the JSON that saveWarehouseRegionFilter stores.
	 */
	public static void init()
	{
		String savedPickedFilter = Skustack.getPreferenceString(KEY_WFSPickListFilter_PickedFilter, "ALL");
		String savedKitItemsFilter = Skustack.getPreferenceString(KEY_WFSPickListFilter_KitFilter, "ALL");
		String savedInventoryFilter = Skustack.getPreferenceString(KEY_WFSPickListFilter_InventoryFilter, "ALL");
		
		String savedWarehouseRegion = Skustack.getPreferenceString(KEY_WFSPickListFilter_WarehouseRegion, "");
		
		setInventoryFilter(savedInventoryFilter);
		setKitFilter(savedKitItemsFilter);
		setPickedFilter(savedPickedFilter);
		
		setWarehouseRegion(savedWarehouseRegion);
	}
	
	public static boolean isFiltersEnabled()
	{
		// All the flags are computed before the if-chain, and the chain sets true when any single
		// flag is true. So the order of its branches does not change the result, and the
		// search-term logging runs on every call.
		boolean filterEnabled = false;
		
		boolean hasPickedFilter = pickedFilter != PickedFilter.ALL;
		boolean hasInventoryFilter = inventoryFilter != InventoryFilter.ALL;
		boolean hasKitItemsFilter = kitItemsFilter != KitItemsFilter.ALL;
		
		// A null region counts as no region filter. An id of 0 or below does as well.
		boolean hasRegionFilter = warehouseRegion != null;
		
		if(hasRegionFilter == true)
		{
			hasRegionFilter = warehouseRegion.getLocationRegionID() > 0;
		}
		
		boolean hasSearchTermFilter = false;
		
		WFSnboundShipmentsPickActivityInstance instance = WFSnboundShipmentsPickActivityInstance.getInstance();
		
		// The search term is checked only once the activity singleton holds a response. For
		// example, with every enum at ALL and region id 0, a shipment ID filter of "ABC" (length
		// 3) still makes the result true.
		if(instance.getResponse() != null)
		{
			String walmartShipmentID = instance.getWalmartShipmentIDFilter();
			
			ConsoleLogger.infoConsole(WFSPicklistFilters.class, "walmartShipmentID = " + walmartShipmentID);
			Trace.logInfo("walmartShipmentID = " + walmartShipmentID);
			
			hasSearchTermFilter = walmartShipmentID.length() > 0;
		}
		
		if(hasPickedFilter == true)
		{
			filterEnabled = true;
		}
		else if(hasInventoryFilter == true)
		{
			filterEnabled = true;
		}
		else if(hasRegionFilter == true)
		{
			filterEnabled = true;
		}
		else if(hasKitItemsFilter == true)
		{
			filterEnabled = true;
		}
		else if(hasSearchTermFilter == true)
		{
			filterEnabled = true;
		}
		
		ConsoleLogger.infoConsole(WFSPicklistFilters.class, "isFiltersEnabled = " + filterEnabled);
		
		return filterEnabled;
	}
	
	/**
	 * The field changes only after saveEnumFilter succeeds, so memory never holds a choice that
	 * failed to persist.
	 */
	public static boolean savePickedFilter(final PickedFilter filter)
	{
		boolean success = false;
		
		success = saveEnumFilter(KEY_WFSPickListFilter_PickedFilter, filter);
		
		if(success == true)
		{
			pickedFilter = filter;
		}
		
		return success;
	}
	
	/**
	 * Converts the text with PickedFilter.fromValue and then takes the same save path as the enum
	 * overload.
	 */
	public static boolean savePickedFilter(final String value)
	{
		PickedFilter filter = PickedFilter.fromValue(value);
		return savePickedFilter(filter);
	}
	
	
	
	
	public static boolean saveKitFilter(final KitItemsFilter filter)
	{
		boolean success = false;
		
		success = saveEnumFilter(KEY_WFSPickListFilter_KitFilter, filter);
		
		if(success == true)
		{
			kitItemsFilter = filter;
		}
		
		return success;
	}
	
	public static boolean saveKitFilter(final String value)
	{
		KitItemsFilter filter = KitItemsFilter.fromValue(value);
		return saveKitFilter(filter);
	}
	
	
	
	
	
	public static boolean saveInventoryFilter(final InventoryFilter filter)
	{
		boolean success = false;
		
		success = saveEnumFilter(KEY_WFSPickListFilter_InventoryFilter, filter);
		
		if(success == true)
		{
			inventoryFilter = filter;
		}
		
		return success;
	}
	
	public static boolean saveInventoryFilter(final String value)
	{
		InventoryFilter filter = InventoryFilter.fromValue(value);
		return saveInventoryFilter(filter);
	}
	
	
	
	
	
	/**
	 * A null region is reported through ExceptionThrowAndCatch, and false is returned before
	 * preferences or the field are touched.
	 */
	public static boolean saveWarehouseRegionFilter(final WarehouseRegion filter)
	{
		boolean success = false;
		
		if(filter == null)
		{
			String errorMessage = "Error trying to save the FBAPickList WarehouseRegion filter. @param(filter) == null, Key = " + KEY_WFSPickListFilter_WarehouseRegion;
			ExceptionThrowAndCatch.throwExceptionWithMethodName(errorMessage, (new Object(){}));
			return success;
		}
		
		
		// The region is stored as JSON text, and init turns it back into an object through
		// setWarehouseRegion(String).
		String json = filter.toJson();
		success = saveStringFilter(KEY_WFSPickListFilter_WarehouseRegion, json);
		
		if(success == true)
		{
			warehouseRegion = filter;
		}
		
		return success;
	}
	
	
	
	
	
	/**
	 * The setters below change only the in-memory field. The next init reloads whatever was last
	 * saved, so a value set without saving is lost then.
	 */
	public static void setInventoryFilter(final InventoryFilter filter)
	{
		WFSPicklistFilters.inventoryFilter = filter;
	}
	
	public static void setInventoryFilter(final String value)
	{
		InventoryFilter filter =  InventoryFilter.fromValue(value);
		WFSPicklistFilters.inventoryFilter = filter;
	}
	
	public static void setKitFilter(final KitItemsFilter filter)
	{
		WFSPicklistFilters.kitItemsFilter = filter;
	}
	
	public static void setKitFilter(final String value)
	{
		WFSPicklistFilters.kitItemsFilter = KitItemsFilter.fromValue(value);
	}
	
	public static void setPickedFilter(final PickedFilter pickedFilter)
	{
		WFSPicklistFilters.pickedFilter = pickedFilter;
	}
	
	public static void setPickedFilter(final String value)
	{
		pickedFilter =  PickedFilter.fromValue(value); 
	}
	
	public static void setWarehouseRegion(final WarehouseRegion region)
	{
		WFSPicklistFilters.warehouseRegion = region;
	}
	
	/**
	 * Builds a new region from the JSON and replaces the field. The previous region object is not
	 * modified.
	 */
	public static void setWarehouseRegion(final String json)
	{
		WarehouseRegion region =  new WarehouseRegion();
		region.fromJson(json);
		warehouseRegion = region;
	}
}
