/*
 * Maps a primary-bin choice (any, not primary, primary) to codes -1, 0 and 1 and back. The int
 * lookup returns null for codes outside that range; the name lookup returns a fallback, ALL by
 * default.
 */
package com.mobile.skustack.enums.filters;

import com.mobile.skustack.log.Trace;

public enum IsPrimaryBinFilter
{
    /**
     * Codes start at -1, so each is the ordinal minus one; send getValue, not ordinal(), wherever
     * the code is expected.
     */
    ALL(-1),
    IsNotPrimaryBin(0),
    IsPrimaryBin(1);

    int value;

    IsPrimaryBinFilter(int value)
    {
        this.value = value;
    }

    public int getValue()
    {
        return this.value;
    }

    public static IsPrimaryBinFilter fromValue(int value)
    {
        try
        {
            switch (value)
            {
                case -1:
                    return IsPrimaryBinFilter.ALL;
                case 0:
                    return IsPrimaryBinFilter.IsNotPrimaryBin;
                case 1:
                    return IsPrimaryBinFilter.IsPrimaryBin;
                default:
                    return null;
            }
        }
        catch (Exception e)
        {
            Trace.printStackTrace(PickedFilter.class, e);
        }
        return null;
    }

    public static IsPrimaryBinFilter fromValue(String value)
    {
        return fromValue(value, ALL);
    }

    public static IsPrimaryBinFilter fromValue(String value, IsPrimaryBinFilter orderfilter)
    {
        try
        {
            // The match is case-sensitive; a miss or null is caught and logged, then orderfilter
            // is returned.
            return IsPrimaryBinFilter.valueOf(value);

        }
        catch (Exception e)
        {
            Trace.printStackTrace(IsPrimaryBinFilter.class, e);
        }
        return orderfilter;
    }
}
