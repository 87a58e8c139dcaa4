/*
 * Keeps the work order pick list filters, a warehouse region and a picked filter, as static state
 * shared by every caller. init loads both from stored preferences. The save methods persist
 * through GenericFilter helpers and update the static field only when the save reports success.
 * The set methods change only the in-memory value. isFiltersEnabled reports whether either filter
 * narrows the list.
 */
package com.mobile.skustack.models.workorder;

import com.mobile.skustack.Skustack;
import com.mobile.skustack.enums.filters.PickedFilter;
import com.mobile.skustack.helpers.ExceptionThrowAndCatch;
import com.mobile.skustack.models.filter.GenericFilter;
import com.mobile.skustack.models.region.WarehouseRegion;
import com.mobile.skustack.utils.ConsoleLogger;

public class WorkOrderFilters extends GenericFilter
{

    public static final String KEY_WOPickListFilter_WarehouseRegion = "WOPickListFilter_WarehouseRegion";
    public static final String KEY_WOPickListFilter_PickedFilter = "WOPickListFilter_PickedFilter";

    /**
     * In-memory values used until init or a setter replaces them.
     */
    public static WarehouseRegion warehouseRegion = new WarehouseRegion();
    public static PickedFilter pickedFilter = PickedFilter.ALL;

    public static void init()
    {
        // The region is stored as JSON text under its key, and setWarehouseRegion(String) parses
        // it into a new WarehouseRegion. The picked filter is stored as its constant name, with
        // ALL's name as the default.
        setWarehouseRegion(Skustack.getPreferenceString(KEY_WOPickListFilter_WarehouseRegion, ""));
        setPickedFilter(Skustack.getPreferenceString(KEY_WOPickListFilter_PickedFilter, PickedFilter.ALL.name()));
    }

    public static boolean isFiltersEnabled()
    {
        boolean result = false;
        // A region counts as active only when its location region ID is above zero. The logged
        // value reflects the region check alone.
        if (warehouseRegion != null && warehouseRegion.getLocationRegionID() > 0)
        {
            result = true;
        }
        ConsoleLogger.infoConsole(WorkOrderFilters.class, "isFiltersEnabled = " + result);
        // The || short-circuits: when a region is active, arePickingFiltersEnabled is not called
        // and its log line is not written.
        return result || arePickingFiltersEnabled();
    }

    public static boolean saveWarehouseRegionFilter(WarehouseRegion filter)
    {
        if (filter == null)
        {
            // A null filter is reported through the helper, and the method then returns false
            // without touching the stored or in-memory state.
            ExceptionThrowAndCatch.throwExceptionWithMethodName("Error trying to save the WOPickList WarehouseRegion filter. @param(filter) == null, Key = " + KEY_WOPickListFilter_WarehouseRegion, new Object() { });
            return false;
        }
        // The in-memory region changes only after saveStringFilter reports success, so a failed
        // save leaves the previous region in place.
        boolean result = saveStringFilter(KEY_WOPickListFilter_WarehouseRegion, filter.toJson());
        if (result)
        {
            WorkOrderFilters.warehouseRegion = filter;
        }
        return result;
    }

    public static void setWarehouseRegion(WarehouseRegion warehouseRegion)
    {
        WorkOrderFilters.warehouseRegion = warehouseRegion;
    }

    public static void setWarehouseRegion(String json)
    {
        WarehouseRegion filter = new WarehouseRegion();
        filter.fromJson(json);
        setWarehouseRegion(filter);
    }

    public static boolean arePickingFiltersEnabled()
    {
        // ALL is the only value treated as not filtering. Any other PickedFilter enables the
        // picking filter.
        boolean result = (pickedFilter != PickedFilter.ALL);
        ConsoleLogger.infoConsole(WorkOrderFilters.class, "arePickingFiltersEnabled = " + result);
        return result;
    }

    public static boolean savePickedFilter(PickedFilter filter)
    {
        boolean result = saveEnumFilter(KEY_WOPickListFilter_PickedFilter, filter);
        if (result)
        {
            WorkOrderFilters.pickedFilter = filter;
        }
        return result;
    }

    /**
     * Parses the name with PickedFilter.fromValue before saving, so the saved enum is whatever
     * that parse returns.
     */
    public static boolean savePickedFilter(String filter)
    {
        return savePickedFilter(PickedFilter.fromValue(filter));
    }

    public static void setPickedFilter(PickedFilter pickedFilter)
    {
        WorkOrderFilters.pickedFilter = pickedFilter;
    }

    public static void setPickedFilter(String pickedFilter)
    {
        WorkOrderFilters.pickedFilter = PickedFilter.fromValue(pickedFilter);
    }

}
