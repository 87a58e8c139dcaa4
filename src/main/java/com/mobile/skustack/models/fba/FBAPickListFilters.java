/*
 * Keeps the FBA pick list's picked, inventory, kit and warehouse-region filters as static state
 * shared by all callers, and stores them as preferences. init loads the stored strings into that
 * state; until it runs, the fields hold their built-in defaults. The save methods write a
 * preference and change the in-memory filter only when that write reports success, while the set
 * methods change memory alone. isFiltersEnabled combines these fields with the Amazon shipment ID
 * held by the pick activity singleton.
 */
package com.mobile.skustack.models.fba;

import com.mobile.skustack.Skustack;
import com.mobile.skustack.activities.singletons.FBAInboundShipmentsPickActivityInstance;
import com.mobile.skustack.enums.filters.InventoryFilter;
import com.mobile.skustack.enums.filters.KitItemsFilter;
import com.mobile.skustack.enums.filters.PickedFilter;
import com.mobile.skustack.helpers.ExceptionThrowAndCatch;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.filter.GenericFilter;
import com.mobile.skustack.models.region.WarehouseRegion;
import com.mobile.skustack.utils.ConsoleLogger;

public class FBAPickListFilters extends GenericFilter {
    
    /**
     * preference key for FBAPickListFilter_InventoryFilter
     */
    public static final String KEY_FBAPickListFilter_InventoryFilter = "FBAPickListFilter_InventoryFilter";
    
    
    /**
     * preference key for FBAPickListFilter_PickedFilter
     */
    public static final String KEY_FBAPickListFilter_PickedFilter = "FBAPickListFilter_PickedFilter";
        
        
    /**
     * preference key for FBAPickListFilter_KitFilter
     */
    public static final String KEY_FBAPickListFilter_KitFilter = "FBAPickListFilter_KitFilter";
    
    
    /**
     * preference key for FBAPickListFilter_WarehouseRegion
     */
    public static final String KEY_FBAPickListFilter_WarehouseRegion = "FBAPickListFilter_WarehouseRegion";

    
    
    
    
    /**
     * The three enum filters start at ALL, which isFiltersEnabled treats as switched off.
     */
    public static PickedFilter pickedFilter = PickedFilter.ALL;
    public static InventoryFilter inventoryFilter = InventoryFilter.ALL;
    public static KitItemsFilter kitFilter = KitItemsFilter.ALL;
    
    
    /**
     * Starts as a fresh region rather than null. It counts as an active filter only when its
     * location region ID is above 0.
     */
    public static WarehouseRegion warehouseRegion = new WarehouseRegion();
    
   
    
    /**
     * Missing preferences default to "ALL" for the enum filters and "" for the region. Each value
     * goes through a String setter, which updates memory only and writes nothing back to
     * preferences.
     */
    public static void init(){
        final String inventoryFilter = Skustack.getPreferenceString(KEY_FBAPickListFilter_InventoryFilter, "ALL");
        final String pickedFilter = Skustack.getPreferenceString(KEY_FBAPickListFilter_PickedFilter, "ALL");
        final String kitFilter = Skustack.getPreferenceString(KEY_FBAPickListFilter_KitFilter, "ALL");
        
        final String region = Skustack.getPreferenceString(KEY_FBAPickListFilter_WarehouseRegion, "");
        
        setInventoryFilter(inventoryFilter);
        setPickedFilter(pickedFilter);
        setKitFilter(kitFilter);
        
        setWarehouseRegion(region);
        
    }
    
    
    /**
     * 
     * @return - true if atleast one of the filters (picked, inventory, amazon shipment ID, warehouse region, kits) are enabled (not=ALL)
     */
    public static boolean isFiltersEnabled(){
        
         
        // A filter counts as enabled when it differs from ALL. For example, all three filters at
        // ALL plus a region whose ID is 0 make all four flags false, so the result then rests on
        // the shipment ID alone.
        final boolean isPickedFilterEnabled = FBAPickListFilters.pickedFilter != PickedFilter.ALL;
        final boolean isInventoryFilterEnabled = FBAPickListFilters.inventoryFilter != InventoryFilter.ALL;
        final boolean isKitFilterEnabled = FBAPickListFilters.kitFilter != KitItemsFilter.ALL;
        final boolean isWarehouseRegionEnabled = FBAPickListFilters.warehouseRegion != null && FBAPickListFilters.warehouseRegion.getLocationRegionID() > 0;
        
        
        // The Amazon shipment ID filter lives on the pick activity singleton and is checked only
        // once that instance has a response; before then it counts as disabled. Any non-empty ID,
        // even one character long, enables it.
        FBAInboundShipmentsPickActivityInstance instance = FBAInboundShipmentsPickActivityInstance.getInstance();
        boolean isAmazonShipmentIDEnabled = false;
        if(instance.getResponse() != null){
            final String amazonShipmentID = instance.getAmazonShipmentIDFilter();
            ConsoleLogger.infoConsole(FBAPickListFilters.class, "amazonShipmentID = " + amazonShipmentID);
            Trace.logInfo("amazonShipmentID = " + amazonShipmentID);
            isAmazonShipmentIDEnabled =amazonShipmentID.length() > 0;
        }
        
        final boolean isFiltersEnabled = 
                isPickedFilterEnabled ||
                isInventoryFilterEnabled ||
                isAmazonShipmentIDEnabled ||
                isWarehouseRegionEnabled ||
                isKitFilterEnabled;
        
        ConsoleLogger.infoConsole(FBAPickListFilters.class, "isFiltersEnabled = " + isFiltersEnabled);
        
        return isFiltersEnabled;
    }

    
    
    /**
     * The inherited saveEnumFilter persists the enum under its key. When it returns false, the
     * static field keeps its previous value, so memory is not changed ahead of preferences.
     */
    public static boolean savePickedFilter(final PickedFilter filter){
        String key = KEY_FBAPickListFilter_PickedFilter;
        final boolean result = saveEnumFilter(key, filter);
        if(result){
            FBAPickListFilters.pickedFilter = filter;
        }
        return result;
    }
    
    /**
     * Converts the text with PickedFilter.fromValue, then follows the same save-then-assign path.
     */
    public static boolean savePickedFilter(final String filter){
        return savePickedFilter(PickedFilter.fromValue(filter));
    }
    
    
    public static boolean saveInventoryFilter(final InventoryFilter filter){
        String key = KEY_FBAPickListFilter_InventoryFilter;
        final boolean result = saveEnumFilter(key, filter);
        if(result){
            FBAPickListFilters.inventoryFilter = filter;
        }
        return result;
    }
    
    public static boolean saveInventoryFilter(final String filter){
        return saveInventoryFilter(InventoryFilter.fromValue(filter));
    }   
    
    
    public static boolean saveKitFilter(final KitItemsFilter filter){
        String key = KEY_FBAPickListFilter_KitFilter;
        final boolean result = saveEnumFilter(key, filter);
        if(result){
            FBAPickListFilters.kitFilter = filter;
        }
        return result;
    }    
    
    
    public static boolean saveKitFilter(final String filter){
        return saveKitFilter(KitItemsFilter.fromValue(filter));
    }
    
    
    
    /**
     * A null region is reported through ExceptionThrowAndCatch and rejected with false, leaving
     * both the preference and the field unchanged. Otherwise the region is stored as JSON text,
     * the form that setWarehouseRegion(String) parses during init.
     */
    public static boolean saveWarehouseRegionFilter(final WarehouseRegion filter){
        if(filter == null){
            final String errorMessage = "Error trying to save the FBAPickList WarehouseRegion filter. @param(filter) == null, Key = " + KEY_FBAPickListFilter_WarehouseRegion;
            ExceptionThrowAndCatch.throwExceptionWithMethodName(errorMessage, new Object(){});
            return false;
        }
        
        final boolean result = saveStringFilter(KEY_FBAPickListFilter_WarehouseRegion, filter.toJson());
        if(result){
            FBAPickListFilters.warehouseRegion = filter;
        }
        
        return result;
        
    }

    
    
    /**
     * The set methods change only the static fields, so init overwrites a value set here with the
     * stored preference.
     */
    public static void setInventoryFilter(final InventoryFilter filter){
        inventoryFilter = filter;
    }
    
    
    public static void setInventoryFilter(final String filter){
        inventoryFilter = InventoryFilter.fromValue(filter);
    }
    
    
    public static void setPickedFilter(final PickedFilter filter){
        pickedFilter = filter;
    }
    
    
    public static void setPickedFilter(final String filter){
        pickedFilter = PickedFilter.fromValue(filter);
    }
    
    
    public static void setKitFilter(final KitItemsFilter filter){
        kitFilter = filter;
    }
    
    public static void setKitFilter(final String filter){
        kitFilter = KitItemsFilter.fromValue(filter);
    }
    
    
    
    public static void setWarehouseRegion(final WarehouseRegion filter){
        warehouseRegion = filter;
    }
    
    /**
     * Builds a new WarehouseRegion from the JSON text and assigns it, replacing the field rather
     * than changing the old object. Any reference a caller held to the old region keeps its old
     * values.
     */
    public static void setWarehouseRegion(final String filter){
        WarehouseRegion region = new WarehouseRegion();
        region.fromJson(filter);
        warehouseRegion = region;
    }


    
    
}
