/*
 * Keeps the restock list filters (picked state, put-away item status and warehouse region) in
 * static fields shared by the whole app, and mirrors them to preferences. init reads the stored
 * strings, with "ALL" or an empty JSON string as defaults, and loads them into memory, so it
 * should run before the flags are read. The save methods write to preferences through
 * GenericFilter and update memory only if the write succeeded, while the set methods change memory
 * alone. The enabled checks then report whether any filter narrows the list.
 */
package com.mobile.skustack.models.restock;

import com.mobile.skustack.Skustack;
import com.mobile.skustack.enums.PutAwayItemStatus;
import com.mobile.skustack.enums.filters.PickedFilter;
import com.mobile.skustack.helpers.ExceptionThrowAndCatch;
import com.mobile.skustack.models.filter.GenericFilter;
import com.mobile.skustack.models.region.WarehouseRegion;
import com.mobile.skustack.utils.ConsoleLogger;

public class RestockListFilters extends GenericFilter {

    /**
     * PutAwayItemStatus
     */
    public static PutAwayItemStatus putAwayItemStatus =  PutAwayItemStatus.ALL;

    /**
     * PickedFilter
     */
    public static PickedFilter pickedFilter = PickedFilter.ALL;

    /**
     * WarehouseRegion Filter
     */
    public static WarehouseRegion warehouseRegion = new WarehouseRegion();


    // Keys
    public static final String KEY_RestockListFilters_PickedFilter = "RestockListFilters_PickedFilter";
    /**
     * Preference keys; the put-away key spells "putAwayItemsStatus" and must stay as is to find
     * values already saved.
     */
    public static final String KEY_RestockListFilters_putAwayItemsStatus = "RestockListFilters_putAwayItemsStatus";
    public static final String KEY_RestockListFilters_WarehouseRegion = "RestockListFilters_WarehouseRegion";


    // Default Constructor
    public RestockListFilters() {
    }

    //region><><><><><> Initialize All Filters <><><><><><>
    public static void init() {
        // GET Restock List Filters
        String pickedFilterString = Skustack.getPreferenceString(KEY_RestockListFilters_PickedFilter, "ALL");
        // String defaults are passed to fromValue, so a missing preference resolves to whatever
        // "ALL" maps to in each enum.
        String putAwayItemStatusString = Skustack.getPreferenceString(KEY_RestockListFilters_putAwayItemsStatus, "ALL");
        String warehouseRegionJSON = Skustack.getPreferenceString(KEY_RestockListFilters_WarehouseRegion, "");

        // Set Restock List Filters in memory
        RestockListFilters.setPickedFilter(pickedFilterString);
        RestockListFilters.setPutAwayItemsStatus(putAwayItemStatusString);
        // Always replaces the in-memory region with a new object parsed from the stored JSON.
        RestockListFilters.setWarehouseRegion(warehouseRegionJSON);
    }
    //endregion

    //region><><><><><><><><><><><> Boolean Filter Methods <><><><><><><><><><><><><>
    public static boolean arePickingFiltersEnabled() {
        // Example: pickedFilter ALL and a region with location region ID 3 gives false || true, so
        // picking filters count as enabled; a null region or an ID of 0 or less is treated as no
        // region filter.
        boolean pickFilter = (RestockListFilters.pickedFilter != PickedFilter.ALL);
        boolean warehouseRegionFilter = (RestockListFilters.warehouseRegion != null && RestockListFilters.warehouseRegion.getLocationRegionID() > 0);
        boolean filtersEnabled =  (pickFilter || warehouseRegionFilter);
        ConsoleLogger.infoConsole(RestockListFilters.class, "arePickingFiltersEnabled = " + filtersEnabled);
        return filtersEnabled;
    }

    public static boolean arePutAwayFiltersEnabled() {
        return (putAwayItemStatus != PutAwayItemStatus.ALL);
    }

    public static boolean areFiltersEnabled() {
        // Both checks are stored in locals before combining, so the picking check and its console
        // log always run even when put-away filters alone would decide.
        boolean pickingFiltersEnabled = arePickingFiltersEnabled();
        boolean putAwayFiltersEnabled = arePutAwayFiltersEnabled();

        return (pickingFiltersEnabled || putAwayFiltersEnabled);
    }

    //endregion

    //region><><><><><> PickedFilter <><><><><>

    public static boolean savePickedFilter(PickedFilter pickedFilter) {
        // Memory is updated only after a successful save, so a failed write leaves the old filter
        // active and in preferences.
        boolean passed = saveEnumFilter(KEY_RestockListFilters_PickedFilter, pickedFilter);

        if(passed)
            setPickedFilter(pickedFilter);

        return passed;
    }

    public static boolean savePickedFilter(String pickedFilter) {
        // Converts the string first, then takes the same save path.
        return savePickedFilter(PickedFilter.fromValue(pickedFilter));
    }

    public static void setPickedFilter(PickedFilter pickedFilter) {
        RestockListFilters.pickedFilter = pickedFilter;
    }

    public static void setPickedFilter(String pickedFilter) {
        // Changes memory only; the preference keeps its previous value until a save method runs.
        RestockListFilters.pickedFilter = PickedFilter.fromValue(pickedFilter);
    }


    //endregion

    //region><><><><><> PutAwayItemStatus <><><><><>

    public static void setPutAwayItemsStatus(String putAwayItemStatus) {
        RestockListFilters.putAwayItemStatus = PutAwayItemStatus.fromValue(putAwayItemStatus);
    }

    public static void setPutAwayItemsStatus(PutAwayItemStatus putAwayItemStatus) {
        RestockListFilters.putAwayItemStatus = putAwayItemStatus;
    }

    public static boolean savePutAwayItemsStatus(PutAwayItemStatus status) {
        // Same save-then-update order as the picked filter.
        boolean saved = saveEnumFilter(KEY_RestockListFilters_putAwayItemsStatus, status);

        if(saved)
            RestockListFilters.putAwayItemStatus = status;

        return saved;
    }

    public static boolean savePutAwayItemsStatus(String status) {
        return savePutAwayItemsStatus(PutAwayItemStatus.fromValue(status));
    }

    //endregion

    //region><><><><><> WarehouseRegion <><><><><>

    public static boolean saveWarehouseRegionFilter(WarehouseRegion regionFilter) {

        // A null region goes to ExceptionThrowAndCatch and leaves both the stored JSON and the
        // in-memory region unchanged.
        if(regionFilter == null) {
            ExceptionThrowAndCatch.throwExceptionWithMethodName("Error trying to save the RestockList WarehouseRegion filter. " +
                    "@param(filter) == null, Key = " + RestockListFilters.KEY_RestockListFilters_WarehouseRegion, new Object(){});
            return false;
        }

        // The region is persisted as JSON, the same form setWarehouseRegion(String) parses back
        // during init.
        String regionJSON = regionFilter.toJson();
        boolean saved = saveStringFilter(KEY_RestockListFilters_WarehouseRegion, regionJSON);

        if(saved)
            RestockListFilters.warehouseRegion = regionFilter;

        return saved;
    }

    public static void setWarehouseRegion(WarehouseRegion warehouseRegion) {
        RestockListFilters.warehouseRegion = warehouseRegion;
    }

    public static void setWarehouseRegion(String warehouseRegionJSON) {
        // A new WarehouseRegion is filled from the JSON, so the previous in-memory object is never
        // mutated.
        WarehouseRegion regionFilter = new WarehouseRegion();
        regionFilter.fromJson(warehouseRegionJSON);
        RestockListFilters.warehouseRegion = regionFilter;
    }


    //endregion


}
