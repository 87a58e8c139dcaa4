/*
 * Maps an is-primary choice to codes -1, 0 and 1 and back. Unknown codes give null, and unknown
 * names give a fallback, ALL by default.
 */
package com.mobile.skustack.enums.filters;

import com.mobile.skustack.log.Trace;

public enum IsPrimaryFilter
{
    ALL(-1),
    IsNotPrimary(0),
    IsPrimary(1);

    int value;

    IsPrimaryFilter(int value)
    {
        this.value = value;
    }

    public int getValue()
    {
        return this.value;
    }

    public static IsPrimaryFilter fromValue(int value)
    {
        try
        {
            switch (value)
            {
                case -1:
                    return IsPrimaryFilter.ALL;
                case 0:
                    return IsPrimaryFilter.IsNotPrimary;
                case 1:
                    return IsPrimaryFilter.IsPrimary;
                default:
                    // A code such as 2 returns null, so a caller that passes unchecked input must
                    // handle a null result.
                    return null;
            }
        }
        catch (Exception e)
        {
            Trace.printStackTrace(PickedFilter.class, e);
        }
        return null;
    }

    public static IsPrimaryFilter fromValue(String value)
    {
        return fromValue(value, ALL);
    }

    public static IsPrimaryFilter fromValue(String value, IsPrimaryFilter orderfilter)
    {
        try
        {
            // For example "IsPrimary" returns IsPrimary, while "isPrimary" throws and yields
            // orderfilter after logging.
            return IsPrimaryFilter.valueOf(value);

        }
        catch (Exception e)
        {
            Trace.printStackTrace(IsPrimaryFilter.class, e);
        }
        return orderfilter;
    }
}
