/*
 * Maps kit-item filter choices to int codes 0 to 2 and back, and Gson serializes each constant by
 * its annotated name. Both lookups return null when the input matches no constant, and there is no
 * fallback overload here.
 */
package com.mobile.skustack.enums.filters;

import com.google.gson.annotations.SerializedName;
import com.mobile.skustack.log.Trace;

public enum KitItemsFilter
{
    @SerializedName("ALL")
    ALL(0),
    @SerializedName("KitItems")
    KitItems(1),
    @SerializedName("Not_KitItems")
    Not_KitItems(2);

    int value;

    KitItemsFilter(int value)
    {
        this.value = value;
    }

    public int getValue()
    {
        return this.value;
    }

    public static KitItemsFilter fromValue(int value)
    {
        try
        {
            switch (value)
            {
                case 0:
                    return KitItemsFilter.ALL;
                case 1:
                    return KitItemsFilter.KitItems;
                case 2:
                    return KitItemsFilter.Not_KitItems;
                default:
                    // Codes outside 0 to 2 return null.
                    return null;
            }
        }
        catch (Exception e)
        {
            Trace.printStackTrace(KnownSKUFilter.class, e);
        }
        return null;
    }

    public static KitItemsFilter fromValue(String value)
    {
        try
        {
            return KitItemsFilter.valueOf(value);

        }
        catch (Exception e)
        {
            Trace.printStackTrace(KitItemsFilter.class, e);
        }
        // Unlike most filters here, a null or unmatched name such as "Kit_Items" gives null, not
        // ALL.
        return null;
    }
}
