/*
 * Holds the pick-list filter choices in static fields that the whole process shares, and keeps
 * them in step with stored preferences. Each filter has a save method and setter methods. The save
 * method writes the value under the filter's own key through the inherited saveEnumFilter or
 * saveStringFilter, and updates the field only when that write reports success. The setters change
 * memory only. init reads the stored strings back and routes them through the String setters, so
 * it must run before the fields are read if stored choices are to apply. The two isFiltersEnabled
 * methods report whether any filter is set away from its pass-everything value; the Context
 * version counts only the filters that apply to the asking screen.
 */
package com.mobile.skustack.models.picklist;

import android.content.Context;

import com.mobile.skustack.Skustack;
import com.mobile.skustack.activities.PickListKitBasedActivityOne;
import com.mobile.skustack.activities.PickListKitBasedActivityTwo;
import com.mobile.skustack.activities.PickListOrderBasedActivityPageOne;
import com.mobile.skustack.activities.PickListOrderBasedActivityPageThree;
import com.mobile.skustack.activities.PickListProductBasedActivity;
import com.mobile.skustack.activities.PickListsGetListActivity;
import com.mobile.skustack.activities.WarehouseManagementActivity;
import com.mobile.skustack.enums.filters.FlaggedFilter;
import com.mobile.skustack.enums.filters.InventoryFilter;
import com.mobile.skustack.enums.filters.IsPrimaryBinFilter;
import com.mobile.skustack.enums.filters.IsPrimaryFilter;
import com.mobile.skustack.enums.filters.ItemsFilter;
import com.mobile.skustack.enums.filters.KitItemsFilter;
import com.mobile.skustack.enums.filters.KnownSKUFilter;
import com.mobile.skustack.enums.filters.PickedFilter;
import com.mobile.skustack.enums.filters.QtyCountFilter;
import com.mobile.skustack.enums.filters.RushOrderfilter;
import com.mobile.skustack.helpers.ExceptionThrowAndCatch;
import com.mobile.skustack.models.filter.GenericFilter;
import com.mobile.skustack.models.region.WarehouseRegion;
import com.mobile.skustack.utils.ConsoleLogger;

/**
 * Every member is static, so all screens read the same values, and a change made on one screen is
 * seen everywhere without passing objects around.
 */
public class PickListFilters extends GenericFilter {

//==========================================================================================
//-------------------------------- PICKED FILTER ------------------------------------------

    public static PickedFilter pickedFilter = PickedFilter.ALL;
    /**
     * Preference key for pickedFilter; init reads this same key, so renaming it makes earlier
     * stored choices fall back to the default on the next load.
     */
    public static final String KEY_PickListFilter_PickedFilter = "PickListFilter_PickedFilter";

    /**
     * Writes first and changes memory second, so pickedFilter never holds a choice that failed to
     * store; the boolean passes the write result back to the caller.
     */
    public static boolean savePickedFilter(final PickedFilter filter) {
        //save string to preferences
        boolean didSaveFilterToPreferences = saveEnumFilter(KEY_PickListFilter_PickedFilter, filter);
        //give us mem access to it later
        if (didSaveFilterToPreferences) {
            // Reached only after a successful write; on failure the previous pickedFilter stays in
            // place.
            pickedFilter = filter;
        }
        return didSaveFilterToPreferences;
    }

    public static boolean savePickedFilter(final String key) {
        // Decodes the key with PickedFilter.fromValue, then follows the same store-then-memory
        // path as the enum overload.
        return savePickedFilter(PickedFilter.fromValue(key)); //update memory
    }

//================================================================================================================
//-------------------------------- FLAGGED FILTER ------------------------------------------

    public static FlaggedFilter flaggedFilter = FlaggedFilter.ALL;
    public static final String KEY_PickListFilterFlaggedFilter = "PickListFilter_FlaggedFilter";

    /**
     * Same store-then-memory order as savePickedFilter, but the result is dropped, so a caller
     * cannot tell whether the write succeeded except by reading flaggedFilter back.
     */
    public static void saveFlaggedFilter(final FlaggedFilter filter) {
        //save string to preferences
        boolean didSaveFilterToPreferences = saveEnumFilter(KEY_PickListFilterFlaggedFilter, filter);
        //give us mem access to it later
        if (didSaveFilterToPreferences) {
            flaggedFilter = filter;
        }
    }

    public static void saveFlaggedFilter(final String key) {
        saveFlaggedFilter(FlaggedFilter.fromValue(key)); //update memory
    }

//==============================================================================================
//-------------------------------- INVENTORY FILTER ------------------------------------------

    public static InventoryFilter inventoryFilter = InventoryFilter.ALL;
    /**
     * Preference key for inventoryFilter, read back under the same name by init.
     */
    public static final String KEY_PickListFilterInventoryFilter = "PickListFilter_InventoryFilter";

    /**
     * On a failed write inventoryFilter is left unchanged and false is returned; on success the
     * stored value and the field both hold the new choice.
     */
    public static boolean saveInventoryFilter(final InventoryFilter filter) {
        //save string to preferences
        boolean didSaveFilterToPreferences = saveEnumFilter(KEY_PickListFilterInventoryFilter, filter);
        //give us mem access to it later
        if (didSaveFilterToPreferences) {
            inventoryFilter = filter;
        }
        return didSaveFilterToPreferences;
    }

    public static boolean saveInventoryFilter(final String key) {
        return saveInventoryFilter(InventoryFilter.fromValue(key)); //update memory
    }

//=====================================================================================================
//-------------------------------- ITEMS FILTER ------------------------------------------

    public static ItemsFilter itemsFilter = ItemsFilter.ALL;
    public static final String KEY_PickListFilterItemsFilter = "PickListFilter_ItemsFilter";

    /**
     * Mirrors savePickedFilter for itemsFilter: memory changes only after saveEnumFilter returns
     * true.
     */
    public static boolean saveItemsFilter(final ItemsFilter filter) {
        //save string to preferences
        boolean didSaveFilterToPreferences = saveEnumFilter(KEY_PickListFilterItemsFilter, filter);
        //give us mem access to it later
        if (didSaveFilterToPreferences) {
            itemsFilter = filter;
        }
        return didSaveFilterToPreferences;
    }

    public static boolean saveItemsFilter(final String key) {
        return saveItemsFilter(ItemsFilter.fromValue(key)); //update memory
    }

//================================================================================================================
//-------------------------------- KNOWN SKU FILTER ------------------------------------------

    public static KnownSKUFilter knownSKUFilter = KnownSKUFilter.ALL;
    /**
     * Preference key for knownSKUFilter; init reads it and applies it through
     * setKnownSKUFilter(String).
     */
    public static final String KEY_PickListFilterKnownSKUFilter = "PickListFilter_KnownSKUFilter";

    /**
     * Returns nothing and has no String overload, so callers holding a stored string use
     * setKnownSKUFilter(String), which skips storage.
     */
    public static void saveKnownSKUFilter(final KnownSKUFilter filter) {
        //save string to preferences
        boolean didSaveFilterToPreferences = saveEnumFilter(KEY_PickListFilterKnownSKUFilter, filter);
        //give us mem access to it later
        if (didSaveFilterToPreferences) {
            knownSKUFilter = filter;
        }
    }

//================================================================================================================
//-------------------------------- RUSH ORDER FILTER ------------------------------------------

    public static RushOrderfilter rushOrderfilter = RushOrderfilter.ALL;
    /**
     * Preference key for rushOrderfilter, read back by init.
     */
    public static final String KEY_PickListFilterRushOrderfilter = "PickListFilter_RushOrderfilter";

    /**
     * Mirrors savePickedFilter: the field rushOrderfilter changes only when the stored write
     * succeeds, and the result is returned.
     */
    public static boolean saveRushOrderFilter(final RushOrderfilter filter) {
        //save string to preferences
        boolean didSaveFilterToPreferences = saveEnumFilter(KEY_PickListFilterRushOrderfilter, filter);
        //give us mem access to it later
        if (didSaveFilterToPreferences) {
            rushOrderfilter = filter;
        }
        return didSaveFilterToPreferences;
    }

    public static boolean saveRushOrderFilter(final String key) {
        return saveRushOrderFilter(RushOrderfilter.fromValue(key)); //update memory
    }

//==========================================================================================================================
//-------------------------------- KIT ITEMS FILTER ------------------------------------------

    public static KitItemsFilter kitItemsFilter = KitItemsFilter.ALL;
    public static final String KEY_PickListFilterKitItemsFilter = "PickListFilter_KitItemsFilter";

    /**
     * Mirrors savePickedFilter for kitItemsFilter, returning the write result.
     */
    public static boolean saveKitItemsFilter(final KitItemsFilter filter) {
        //save string to preferences
        boolean didSaveFilterToPreferences = saveEnumFilter(KEY_PickListFilterKitItemsFilter, filter);
        //give us mem access to it later
        if (didSaveFilterToPreferences) {
            kitItemsFilter = filter;
        }
        return didSaveFilterToPreferences;
    }

    public static boolean saveKitItemsFilter(final String key) {
        return saveKitItemsFilter(KitItemsFilter.fromValue(key)); //update memory
    }

//====================================================================================================================
//-------------------------------- IS PRIMARY FILTER ------------------------------------------

    public static IsPrimaryFilter isMostExpensiveFilter = IsPrimaryFilter.ALL;
    /**
     * Stored under the IsPrimaryFilter key but held in isMostExpensiveFilter; saveIsPrimaryFilter
     * and setIsMostExpensiveFilter both write that one field, and init loads it from this key.
     */
    public static final String KEY_PickListFilterIsPrimaryFilter = "PickListFilter_IsPrimaryFilter";

    /**
     * On a successful write the new value goes into isMostExpensiveFilter, not into a field named
     * after IsPrimaryFilter.
     */
    public static boolean saveIsPrimaryFilter(final IsPrimaryFilter filter) {
        //save string to preferences
        boolean didSaveFilterToPreferences = saveEnumFilter(KEY_PickListFilterIsPrimaryFilter, filter);
        //give us mem access to it later
        if (didSaveFilterToPreferences) {
            isMostExpensiveFilter = filter;
        }
        return didSaveFilterToPreferences;
    }

    public static boolean saveIsPrimaryFilter(final String key) {
        return saveIsPrimaryFilter(IsPrimaryFilter.fromValue(key)); //update memory
    }

//=======================================================================================================================
//-------------------------------- IS PRIMARY BIN FILTER ------------------------------------------

    public static IsPrimaryBinFilter isPrimaryBinFilter = IsPrimaryBinFilter.ALL;
    public static final String KEY_PickListFilterIsPrimaryBinFilter = "PickListFilter_IsPrimaryBinFilter";

    /**
     * Mirrors savePickedFilter for isPrimaryBinFilter, returning the write result.
     */
    public static boolean saveIsPrimaryBinFilter(final IsPrimaryBinFilter filter) {
        //save string to preferences
        boolean didSaveFilterToPreferences = saveEnumFilter(KEY_PickListFilterIsPrimaryBinFilter, filter);
        //give us mem access to it later
        if (didSaveFilterToPreferences) {
            isPrimaryBinFilter = filter;
        }
        return didSaveFilterToPreferences;
    }

    public static boolean saveIsPrimaryBinFilter(final String key) {
        return saveIsPrimaryBinFilter(IsPrimaryBinFilter.fromValue(key)); //update memory
    }

//=============================================================================================================
//-------------------------------- WAREHOUSE REGION filter ----------------------------------------

    public static WarehouseRegion warehouseRegion = new WarehouseRegion();
    /**
     * The region is stored as the JSON text from toJson rather than as an enum value, and init
     * reads it back with an empty string passed as the fallback.
     */
    public static final String KEY_PickListFilter_WarehouseRegion = "PickListFilter_WarehouseRegion";

    // SAVE
    public static boolean saveWarehouseRegionFilter(WarehouseRegion warehouseRegionToSaveAsPrefs) {
        // A null region is turned away before toJson is called on it; false is returned, and both
        // the stored value and warehouseRegion stay as they were.
        if (warehouseRegionToSaveAsPrefs == null) {
            // The empty anonymous Object is declared inside this method, so its class has this
            // method as its enclosing method, which a helper can look up by reflection.
            ExceptionThrowAndCatch.throwExceptionWithMethodName("Error trying to save the PickList WarehouseRegion filter. @param(filter) == null, Key = " + KEY_PickListFilter_WarehouseRegion, new Object() {
            });
            return false;
        }
        boolean didSaveFilterToPreferences;
        // saveStringFilter is used instead of saveEnumFilter because the value here is JSON text,
        // not an enum.
        didSaveFilterToPreferences = saveStringFilter(KEY_PickListFilter_WarehouseRegion, warehouseRegionToSaveAsPrefs.toJson());
        // The field receives the same object that was serialized, so later changes to that object
        // show in memory but not in the stored text until it is saved again.
        if (didSaveFilterToPreferences) {
            // if preferences saved successfully,
            //  lets update memory, essentially updating Prefs and Mem
            warehouseRegion = warehouseRegionToSaveAsPrefs;
        }
        return didSaveFilterToPreferences;
    }

//=========================================================================================================================
//-------------------------------- PICKLIST FILTER PRESET ---------------------------------------

    public static PickListFilterPreset pickListFilterPreset = new PickListFilterPreset();
    /**
     * Preference key for the preset; init does not read it, so pickListFilterPreset stays a fresh
     * PickListFilterPreset until a set or save method replaces it.
     */
    public static final String KEY_PickListFilter_PickListFilterPreset = "PickListFilter_PickListFilterPreset";

    // SAVE
    public static boolean savePickListFilterPresetFilter(PickListFilterPreset pickListFilterPresetToSaveAsPrefs) {
        // Same null guard as saveWarehouseRegionFilter: nothing is written, the field is
        // untouched, and false is returned.
        if (pickListFilterPresetToSaveAsPrefs == null) {
            ExceptionThrowAndCatch.throwExceptionWithMethodName("Error trying to save the PickList PicklistFilterPreset filter. @param(filter) == null, Key = " + KEY_PickListFilter_PickListFilterPreset, new Object() {
            });
            return false;
        }
        boolean didSaveFilterToPreferences;
        // Stored as JSON through toJson, matching the JSON that setPickListFilterPreset(String)
        // parses.
        didSaveFilterToPreferences = saveStringFilter(KEY_PickListFilter_PickListFilterPreset, pickListFilterPresetToSaveAsPrefs.toJson());
        if (didSaveFilterToPreferences) {
            // if preferences saved successfully,
            //  lets update memory, essentially updating Prefs and Mem
            pickListFilterPreset = pickListFilterPresetToSaveAsPrefs;
        }
        return didSaveFilterToPreferences;
    }

//======================================================================================================
//-------------------------------- PRODUCTID FILTER ------------------------------------------

    public static String productIDFilter = "";
    /**
     * The key is declared, but productIDFilter changes here only through setProductIDFilter, which
     * writes memory only; init does not load it, so it keeps its empty-string initial value until
     * set.
     */
    public static final String KEY_PickListFilterProductIDFilter = "PickListFilter_ProductIDFilter";

    public static void setProductIDFilter(String productIDFilter) {
        // Any non-empty string makes the product ID filter count as active in isFiltersEnabled;
        // setting an empty string turns it off again.
        PickListFilters.productIDFilter = productIDFilter;
    }

//===================================================================================================
//-------------------------------- QTYCOUNT FILTER ------------------------------------------

    public static QtyCountFilter qtyCountFilter = QtyCountFilter.ALL;
    public static final String KEY_PickListFilter_QtyCountFilter = "PickListFilter_QtyCountFilter";

    /**
     * Returns nothing, like saveFlaggedFilter; qtyCountFilter changes only after saveEnumFilter
     * reports success.
     */
    public static void saveQtyCountFilter(final QtyCountFilter filter) {
        //save string to preferences
        boolean didSaveFilterToPreferences = saveEnumFilter(KEY_PickListFilter_QtyCountFilter, filter);
        //give us mem access to it later
        if (didSaveFilterToPreferences) {
            qtyCountFilter = filter;
        }
    }

    public static void saveQtyCountFilter(final String key) {
        // Decodes with QtyCountFilter.fromValue, then stores and updates memory through the enum
        // overload.
        saveQtyCountFilter(QtyCountFilter.fromValue(key));    //update memory
    }

//=========================================================================================================
//-------------------------------- ENUM MANAGEMENT ------------------------------------------

    // SETTER
    public static void setPickedFilter(final PickedFilter command) {
        // Memory-only: unlike savePickedFilter nothing is written, so on the next init the stored
        // value, not this one, is loaded.
        pickedFilter = command;
    }

    public static void setPickedFilter(final String key) {
        // Each String setter decodes with the enum's fromValue and then assigns; init relies on
        // these overloads to turn stored strings back into enums.
        setPickedFilter(PickedFilter.fromValue(key));
    }

    public static void setFlaggedFilter(final FlaggedFilter command) {
        flaggedFilter = command;
    }

    public static void setFlaggedFilter(final String key) {
        setFlaggedFilter(FlaggedFilter.fromValue(key));
    }

    public static void setInventoryFilter(final InventoryFilter command) {
        inventoryFilter = command;
    }

    public static void setInventoryFilter(final String key) {
        setInventoryFilter(InventoryFilter.fromValue(key));
    }

    public static void setItemsFilter(final ItemsFilter command) {
        itemsFilter = command;
    }

    public static void setItemsFilter(final String key) {
        setItemsFilter(ItemsFilter.fromValue(key));
    }

    public static void setKnownSKUFilter(final KnownSKUFilter command) {
        knownSKUFilter = command;
    }

    public static void setKnownSKUFilter(final String key) {
        setKnownSKUFilter(KnownSKUFilter.fromValue(key));
    }

    public static void setRushOrderfilter(final RushOrderfilter command) {
        rushOrderfilter = command;
    }

    public static void setRushOrderfilter(final String key) {
        setRushOrderfilter(RushOrderfilter.fromValue(key));
    }

    public static void setKitItemsFilter(final KitItemsFilter command) {
        kitItemsFilter = command;
    }

    public static void setKitItemsFilter(final String key) {
        setKitItemsFilter(KitItemsFilter.fromValue(key));
    }

    public static void setIsMostExpensiveFilter(final IsPrimaryFilter command) {
        // Writes isMostExpensiveFilter, the same field that saveIsPrimaryFilter updates, so both
        // names reach one filter.
        isMostExpensiveFilter = command;
    }

    public static void setIsMostExpensiveFilter(final String key) {
        setIsMostExpensiveFilter(IsPrimaryFilter.fromValue(key));
    }

    public static void setIsPrimaryBinFilter(final IsPrimaryBinFilter command) {
        isPrimaryBinFilter = command;
    }

    public static void setIsPrimaryBinFilter(final String key) {
        setIsPrimaryBinFilter(IsPrimaryBinFilter.fromValue(key));
    }

    public static void setWarehouseRegion(final WarehouseRegion region) {
        // Unlike saveWarehouseRegionFilter, this accepts null; isFiltersEnabled then treats the
        // region filter as off because it checks for null before reading the ID.
        warehouseRegion = region;
    }

    public static void setWarehouseRegion(final String commandString) {
        // Command string would be json...
        WarehouseRegion region = new WarehouseRegion();
        // A new WarehouseRegion is filled from the JSON each time, so the field is replaced rather
        // than changed in place.
        region.fromJson(commandString);
        setWarehouseRegion(region);
    }

    public static void setPickListFilterPreset(final PickListFilterPreset preset) {
        pickListFilterPreset = preset;
    }

    public static void setPickListFilterPreset(final String commandString) {
        PickListFilterPreset preset = new PickListFilterPreset();
        // Same JSON-to-object path as setWarehouseRegion(String), applied to a new preset that
        // then replaces pickListFilterPreset.
        preset.fromJson(commandString);
        setPickListFilterPreset(preset);
    }

    public static void setQtyCountFilter(final QtyCountFilter command) {
        qtyCountFilter = command;
    }

    public static void setQtyCountFilter(final String key) {
        setQtyCountFilter(QtyCountFilter.fromValue(key));
    }

//====================================================================================================
//-------------------------------- INITIALIZATION ------------------------------------------

    // Loads the saved filters from preferences into memory
    public static void init() {

        // Every stored string is read before any field is set; the second argument is the fallback
        // passed for each key, "ALL" for the enum filters.
        String inventoryFilterStr = Skustack.getPreferenceString(
                KEY_PickListFilterInventoryFilter,
                "ALL");

        String itemsFilterStr = Skustack.getPreferenceString(
                KEY_PickListFilterItemsFilter,
                "ALL");

        String rushOrderfilterStr = Skustack.getPreferenceString(
                KEY_PickListFilterRushOrderfilter,
                "ALL");

        String pickedFilterStr = Skustack.getPreferenceString(
                KEY_PickListFilter_PickedFilter,
                "ALL");

        String flaggedFilterStr = Skustack.getPreferenceString(
                KEY_PickListFilterFlaggedFilter,
                "ALL");

        String isPrimaryFilterStr = Skustack.getPreferenceString(
                KEY_PickListFilterIsPrimaryFilter,
                "ALL");

        String knownSkuFilterStr = Skustack.getPreferenceString(
                KEY_PickListFilterKnownSKUFilter,
                "ALL");

        String kitItemsFilterStr = Skustack.getPreferenceString(
                KEY_PickListFilterKitItemsFilter,
                "ALL");

        String isPrimaryBinFilterStr = Skustack.getPreferenceString(
                KEY_PickListFilterIsPrimaryBinFilter,
                "ALL");

        // The region fallback is an empty string rather than "ALL" because its stored value is
        // JSON, not an enum value.
        String warehouseRegionStr = Skustack.getPreferenceString(
                KEY_PickListFilter_WarehouseRegion,
                "");

        String qtyCountFilterStr = Skustack.getPreferenceString(
                KEY_PickListFilter_QtyCountFilter,
                "ALL");

        // Values go through the setters, not the save methods, so loading does not write them back
        // to preferences; productIDFilter and pickListFilterPreset are not loaded and keep their
        // in-memory values.
        setInventoryFilter(inventoryFilterStr);
        setItemsFilter(itemsFilterStr);
        setRushOrderfilter(rushOrderfilterStr);
        setPickedFilter(pickedFilterStr);
        setFlaggedFilter(flaggedFilterStr);
        setIsMostExpensiveFilter(isPrimaryFilterStr);
        // The String overload always installs a new region object built from this text, replacing
        // whatever region was in memory.
        setWarehouseRegion(warehouseRegionStr);
        setKitItemsFilter(kitItemsFilterStr);
        setKnownSKUFilter(knownSkuFilterStr);
        setIsPrimaryBinFilter(isPrimaryBinFilterStr);
        setQtyCountFilter(qtyCountFilterStr);

    }

    // GETTER
    public static boolean isFiltersEnabled() {

        // One flag per filter, each true when that filter is set to narrow the results.
        boolean b0, b1, b2, b3, b4, b5, b6, b7, b8, b9, b10, b11;

        // Each enum flag compares against its ALL constant; enums can be compared safely with ==
        // and !=.
        b0 = (pickedFilter != PickedFilter.ALL);
        b1 = (flaggedFilter != FlaggedFilter.ALL);
        b2 = (inventoryFilter != InventoryFilter.ALL);
        b3 = (itemsFilter != ItemsFilter.ALL);
        b4 = (knownSKUFilter != KnownSKUFilter.ALL);
        b5 = (rushOrderfilter != RushOrderfilter.ALL);
        b6 = (kitItemsFilter != KitItemsFilter.ALL);
        b7 = (isMostExpensiveFilter != IsPrimaryFilter.ALL);
        b8 = (isPrimaryBinFilter != IsPrimaryBinFilter.ALL);
        b9 = (productIDFilter.length() > 0);
        // The region counts only when present with a positive location region ID; for example, an
        // ID of 0 gives false.
        b10 = (warehouseRegion != null && warehouseRegion.getLocationRegionID() > 0);
        b11 = (qtyCountFilter != QtyCountFilter.ALL);

        // Any single active flag makes the result true; for example, with only qtyCountFilter set
        // away from ALL, b11 is true and so is the result. Unlike the Context version,
        // knownSKUFilter counts here.
        return (b0 ||
                b1 ||
                b2 ||
                b3 ||
                b4 ||
                b5 ||
                b6 ||
                b7 ||
                b8 ||
                b9 ||
                b10 ||
                b11
        );
    }

    // Which filters count depends on the screen asking
    public static boolean isFiltersEnabled(Context context) {
        // Eleven flags with no knownSKUFilter flag, so that filter never affects this version's
        // result.
        boolean b0, b1, b2, b3, b4, b5, b6, b7, b8, b9, b10, isFiltersEnabled;

        b0 = (pickedFilter != PickedFilter.ALL);
        b1 = (flaggedFilter != FlaggedFilter.ALL);
        b2 = (inventoryFilter != InventoryFilter.ALL);
        b3 = (itemsFilter != ItemsFilter.ALL);
        b4 = (rushOrderfilter != RushOrderfilter.ALL);
        b5 = (kitItemsFilter != KitItemsFilter.ALL);
        b6 = (isMostExpensiveFilter != IsPrimaryFilter.ALL);
        b7 = (isPrimaryBinFilter != IsPrimaryBinFilter.ALL);
        b8 = (productIDFilter.length() > 0);
        b9 = (warehouseRegion != null && warehouseRegion.getLocationRegionID() > 0);
        b10 = (qtyCountFilter != QtyCountFilter.ALL);

        // The first matching instanceof branch picks which flags count; a null or unlisted Context
        // falls through to the else branch.
        if (context instanceof PickListProductBasedActivity
                || context instanceof WarehouseManagementActivity
                || context instanceof PickListsGetListActivity) {
            // Logs which branch was taken before computing the result.
            ConsoleLogger.infoConsole(PickListFilters.class, "Checking context for isFiltersEnabled boolean.... context instanceof PickListProductBasedActivity" +
                    " || context instanceof WarehouseManagementActivity" +
                    " || context instanceof PickListsGetListActivity");
            // Leaves out b6, so isMostExpensiveFilter alone does not count on these screens; with
            // only that filter set, this returns false while the no-argument version returns true.
            isFiltersEnabled = (b0 ||
                    b1 ||
                    b2 ||
                    b3 ||
                    b4 ||
                    b5 ||
                    b7 ||
                    b8 ||
                    b9 ||
                    b10
            );

        } else if (context instanceof PickListOrderBasedActivityPageOne
                || context instanceof PickListKitBasedActivityOne) {
            ConsoleLogger.infoConsole(PickListFilters.class, "Checking context for isFiltersEnabled boolean.... context instanceof PickListOrderBasedActivityPageOne" +
                    " || context instanceof PickListKitBasedActivityOne");
            // Leaves out b6 and b10; for example, with only qtyCountFilter set this returns false,
            // while the PageThree branch returns true.
            isFiltersEnabled = (b0 ||
                    b1 ||
                    b2 ||
                    b3 ||
                    b4 ||
                    b5 ||
                    b7 ||
                    b8 ||
                    b9
            );

        } else if (context instanceof PickListOrderBasedActivityPageThree
                || context instanceof PickListKitBasedActivityTwo) {
            ConsoleLogger.infoConsole(PickListFilters.class, "Checking context for isFiltersEnabled boolean.... context instanceof PickListOrderBasedActivityPageThree" +
                    "  context instanceof PickListKitBasedActivityTwo");
            // All eleven flags count on these screens.
            isFiltersEnabled = (b0 ||
                    b1 ||
                    b2 ||
                    b3 ||
                    b4 ||
                    b5 ||
                    b6 ||
                    b7 ||
                    b8 ||
                    b9 ||
                    b10
            );
        } else {
            // Any other screen reports no active filters, whatever the fields hold.
            isFiltersEnabled = false;
        }

        // Reached on every path, including the else branch, so the result is always logged before
        // it is returned.
        ConsoleLogger.infoConsole(PickListFilters.class, "isFiltersEnabled = " + isFiltersEnabled);
        return isFiltersEnabled;
    }
}
