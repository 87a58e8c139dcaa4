/*
 * Maps delta filter choices to int codes 0 through 4 and back. The int lookup returns null for an
 * unknown code, while the name lookup falls back to a given constant, ALL by default.
 */
package com.mobile.skustack.enums.filters;

import com.mobile.skustack.log.Trace;

public enum DeltaFilter
{
    ALL(0),
    Positive(1),
    Zero(2),
    Negative(3),
    PositiveOrNegative(4);

    int value;

    DeltaFilter(int value)
    {
        this.value = value;
    }

    public int getValue()
    {
        return this.value;
    }

    public static DeltaFilter fromValue(int value)
    {
        try
        {
            switch (value)
            {
                case 0:
                    return DeltaFilter.ALL;
                case 1:
                    return DeltaFilter.Positive;
                case 2:
                    return DeltaFilter.Zero;
                case 3:
                    return DeltaFilter.Negative;
                case 4:
                    return DeltaFilter.PositiveOrNegative;
                default:
                    // Unlike the name lookup, an unknown code such as 5 gives null, so callers
                    // must check for it.
                    return null;
            }
        }
        catch (Exception e)
        {
            Trace.printStackTrace(DeltaFilter.class, e);
        }
        return null;
    }

    public static DeltaFilter fromValue(String value)
    {
        return fromValue(value, ALL);
    }

    public static DeltaFilter fromValue(String value, DeltaFilter orderfilter)
    {
        try
        {
            // The name match is exact and case-sensitive: "Zero" gives Zero, while "zero" throws,
            // is logged, and the fallback is returned.
            return DeltaFilter.valueOf(value);

        }
        catch (Exception e)
        {
            Trace.printStackTrace(DeltaFilter.class, e);
        }
        return orderfilter;
    }
}
