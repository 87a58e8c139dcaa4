/*
 * Maps inventory availability filter choices to int codes 0 to 2 and back. An unknown code gives
 * null, and an unknown name gives the fallback, ALL unless another is passed.
 */
package com.mobile.skustack.enums.filters;

import com.mobile.skustack.log.Trace;

public enum InventoryFilter
{
    ALL(0),
    Available(1),
    Not_Available(2);

    int value;

    InventoryFilter(int value)
    {
        this.value = value;
    }

    public int getValue()
    {
        return this.value;
    }

    public static InventoryFilter fromValue(int value)
    {
        try
        {
            switch (value)
            {
                case 0:
                    return InventoryFilter.ALL;
                case 1:
                    return InventoryFilter.Available;
                case 2:
                    return InventoryFilter.Not_Available;
                default:
                    // Any code other than 0, 1 or 2, for example -1, returns null here rather than
                    // ALL.
                    return null;
            }
        }
        catch (Exception e)
        {
            Trace.printStackTrace(InventoryFilter.class, e);
        }
        return null;
    }

    public static InventoryFilter fromValue(String value)
    {
        return fromValue(value, ALL);
    }

    public static InventoryFilter fromValue(String value, InventoryFilter orderfilter)
    {
        try
        {
            // Names must match exactly, underscore included: "Not_Available" works, while
            // "NotAvailable" throws and falls back.
            return InventoryFilter.valueOf(value);

        }
        catch (Exception e)
        {
            Trace.printStackTrace(InventoryFilter.class, e);
        }
        return orderfilter;
    }
}
