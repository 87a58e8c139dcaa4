/*
 * Maps known or unknown SKU filter choices to int codes 0 to 2 and back. Both lookups return null
 * when nothing matches, so callers get no ALL default.
 */
package com.mobile.skustack.enums.filters;

import com.mobile.skustack.log.Trace;

public enum KnownSKUFilter
{
    ALL(0),
    Known(1),
    Unknown(2);

    int value;

    KnownSKUFilter(int value)
    {
        this.value = value;
    }

    public int getValue()
    {
        return this.value;
    }

    public static KnownSKUFilter fromValue(int value)
    {
        try
        {
            switch (value)
            {
                case 0:
                    return KnownSKUFilter.ALL;
                case 1:
                    return KnownSKUFilter.Known;
                case 2:
                    return KnownSKUFilter.Unknown;
                default:
                    // Codes outside 0 to 2, such as 3, return null.
                    return null;
            }
        }
        catch (Exception e)
        {
            Trace.printStackTrace(KnownSKUFilter.class, e);
        }
        return null;
    }

    public static KnownSKUFilter fromValue(String value)
    {
        try
        {
            // Only the exact name matches: "Known" works, while "known" or null throws, is logged,
            // and null is returned.
            return KnownSKUFilter.valueOf(value);

        }
        catch (Exception e)
        {
            Trace.printStackTrace(KnownSKUFilter.class, e);
        }
        return null;
    }
}
