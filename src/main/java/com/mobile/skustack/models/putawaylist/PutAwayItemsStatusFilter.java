/*
 * Holds the put-away list filter state in two static fields, a warehouse region and an item
 * status, and keeps them in step with stored preferences. init reads both preferences back and
 * rebuilds the fields: the region from JSON, and the status from its name, defaulting to ALL. The
 * save methods write through the GenericFilter helpers and update a field only when the write
 * reports success. isFiltersEnabled and isRegionFiltersEnabled report whether either filter
 * differs from its default.
 */
package com.mobile.skustack.models.putawaylist;

import com.mobile.skustack.Skustack;
import com.mobile.skustack.enums.PutAwayItemStatus;
import com.mobile.skustack.helpers.ExceptionThrowAndCatch;
import com.mobile.skustack.models.filter.GenericFilter;
import com.mobile.skustack.models.region.WarehouseRegion;
import com.mobile.skustack.models.workorder.WorkOrderFilters;
import com.mobile.skustack.utils.ConsoleLogger;

public class PutAwayItemsStatusFilter extends GenericFilter
{
	// ====================================================================
    // KEYS
    // ====================================================================

    public static final String KEY_PutAwayListFilter_WarehouseRegion = "PutAwayListFilter_WarehouseRegion";
    public static final String KEY_PutAwayItemFilter = "PutAwayItemsStatusFilter";

	// ====================================================================
	// MEMBERS
	// ====================================================================

    public static WarehouseRegion warehouseRegion = new WarehouseRegion();
    /**
     * ALL is the "no status filter" value; isFiltersEnabled compares the stored name against
     * ALL.name().
     */
    public static PutAwayItemStatus itemStatus = PutAwayItemStatus.ALL;


    /**
     * Until this runs, both fields hold their declared defaults rather than the saved choices, so
     * it belongs before any read of the filter.
     */
    public static void init()
    {
        String json;
        json = Skustack.getPreferenceString( KEY_PutAwayListFilter_WarehouseRegion, "" );
        setWarehouseRegion( json);

        // The default is ALL.name() because the status is kept as a name string, the same form
        // isFiltersEnabled compares against.
        String status = Skustack.getPreferenceString( KEY_PutAwayItemFilter, PutAwayItemStatus.ALL.name() );
        setPutAwayItemStatusFilter( status );

    }



    /**
     * The string overload stores the raw text, then parses it with fromValue to set itemStatus,
     * but only if the save reported success.
     */
    public static boolean savePutAwayItemStatusFilter( final String status ) {
        final boolean saved = saveStringFilter( KEY_PutAwayItemFilter, status );
        if( saved ) {
            setPutAwayItemStatusFilter( status );
        }
        return saved;
    }

    public static boolean saveWarehouseRegionFilter(WarehouseRegion warehouseRegion){

        // A null region is reported through ExceptionThrowAndCatch and returns false, leaving both
        // the stored preference and the field untouched.
        if( warehouseRegion == null ) {
            ExceptionThrowAndCatch.throwExceptionWithMethodName("Error trying to save the PutAwayList WarehouseRegion filter. @param(filter) == null, Key = " + KEY_PutAwayListFilter_WarehouseRegion, new Object() { });
            return false;
        }

        // Stored as JSON so that init can rebuild it through setWarehouseRegion(String).
        final boolean saved = saveStringFilter(KEY_PutAwayListFilter_WarehouseRegion, warehouseRegion.toJson());
        if( saved ) {
            PutAwayItemsStatusFilter.warehouseRegion = warehouseRegion;
        }

        return saved;
    }

    /**
     * The enum overload saves through saveEnumFilter and assigns the enum directly, with no string
     * parsing.
     */
    public static boolean savePutAwayItemStatusFilter( final PutAwayItemStatus status ) {
        final boolean saved = saveEnumFilter( KEY_PutAwayItemFilter, status );
        if( saved ) {
            itemStatus = status;
        }
        return saved;
    }

    public static void setWarehouseRegion(WarehouseRegion warehouseRegion){
        PutAwayItemsStatusFilter.warehouseRegion = warehouseRegion;
    }

    /**
     * Builds a fresh region and fills it from the JSON, replacing the field instead of changing
     * the previous instance.
     */
    public static void setWarehouseRegion(String json){
        WarehouseRegion warehouseRegion = new WarehouseRegion();
        warehouseRegion.fromJson(json);
        PutAwayItemsStatusFilter.warehouseRegion = warehouseRegion;

    }


    public static void setPutAwayItemStatusFilter( final String value ) {
        final PutAwayItemStatus status = PutAwayItemStatus.fromValue( value );
        setPutAwayItemStatusFilter( status );
    }

    public static void setPutAwayItemStatusFilter( final PutAwayItemStatus status ) {
        itemStatus = status;
    }

	// ====================================================================
	// ====================================================================


    public static boolean isFiltersEnabled() {
        // Reads the stored preference, not itemStatus, so a status set only through
        // setPutAwayItemStatusFilter without saving does not count here; a stored "ALL" gives
        // false and the result then rests on the region check.
        final String defaultValue = PutAwayItemStatus.ALL.name();
        final String value = Skustack.getPreferenceString( KEY_PutAwayItemFilter, defaultValue );
        final boolean isFilterEnabled = !value.equals( defaultValue );

        ConsoleLogger.infoConsole( PutAwayItemsStatusFilter.class, "isFiltersEnabled = " + isFilterEnabled );

        return isFilterEnabled || isRegionFiltersEnabled();
    }


    /**
     * The region filter counts only when a region exists and its location region ID is positive;
     * an ID of 0 or -1 gives false.
     */
    public static boolean isRegionFiltersEnabled(){
		boolean isFiltersEnabled =
				PutAwayItemsStatusFilter.warehouseRegion != null
						&& PutAwayItemsStatusFilter.warehouseRegion.getLocationRegionID() > 0;

		ConsoleLogger.infoConsole( WorkOrderFilters.class, "isFiltersEnabled = " + isFiltersEnabled );
		return isFiltersEnabled;
	}
}
