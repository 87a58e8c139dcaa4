package com.mobile.skustack.models.filter;

import com.mobile.skustack.Skustack;
import com.mobile.skustack.helpers.ExceptionThrowAndCatch;
import com.mobile.skustack.log.Trace;

/**
 * Static helpers that persist a filter value under a key; each returns false instead of throwing
 * when the value is null or the save fails.
 */
public class GenericFilter {


    /**
     * Saves/updates the name of the argument enum filter with the argument key
     * @param key           - the key used to save the filter.
     * @param filter        - the enum filter whose name is saved.
     * @return              - boolean, indicates success or failure.
     */
    public static boolean saveEnumFilter(String key, Enum filter) {
        // A null enum has no name to save, so it is reported and rejected here before
        // saveStringFilter is reached.
        if (filter == null) {
            ExceptionThrowAndCatch.throwExceptionWithMethodName("Error trying to save the enum filter. @param(filter) == null, Key = " + key, new Object(){});
            return false;
        }

        // Only the constant's name is stored, so renaming an enum constant leaves saved values
        // that no longer match it.
        return saveStringFilter(key, filter.name());
    }

    /**
     * Saves/updates the argument filter string with the argument key
     * @param key           - the key used to save the filter.
     * @param filter        - the filter string to save.
     * @return              - boolean, indicates success or failure.
     */
    public static boolean saveStringFilter(String key, String filter) {
        // Any exception from the save is caught and logged below, so callers only ever see a false
        // result.
        try {
            if (filter == null) {
                // The anonymous Object passed here lets the helper find the calling method's name
                // for the message.
                ExceptionThrowAndCatch.throwExceptionWithMethodName(
                        "Error trying to save the String filter. @param(filter) == null, Key = " + key,
                        new Object() {
                        }
                );
                return false;
            }
            // The result of postPrefString is passed through unchanged; an empty string is saved
            // like any other value.
            return Skustack.postPrefString(key, filter);
        } catch (Exception e) {
            Trace.printStackTrace(GenericFilter.class, e);
            return false;
        }
    }





}
