/*
 * Maps a flagged, not-flagged or any choice to int codes -1, 0 and 1 and back. An unknown code
 * gives null and an unknown name gives a fallback.
 */
package com.mobile.skustack.enums.filters;

import com.mobile.skustack.log.Trace;

public enum FlaggedFilter
{
    /**
     * ALL is -1, IsNotFlagged 0 and IsFlagged 1, so each code is the ordinal minus one; getValue
     * and ordinal() give different numbers.
     */
    ALL(-1),
    IsNotFlagged(0),
    IsFlagged(1);

    int value;

    FlaggedFilter(int value)
    {
        this.value = value;
    }

    public int getValue()
    {
        return this.value;
    }

    public static FlaggedFilter fromValue(int value)
    {
        try
        {
            switch (value)
            {
                case -1:
                    return FlaggedFilter.ALL;
                case 0:
                    return FlaggedFilter.IsNotFlagged;
                case 1:
                    return FlaggedFilter.IsFlagged;
                default:
                    return null;
            }
        }
        catch (Exception e)
        {
            Trace.printStackTrace(FlaggedFilter.class, e);
        }
        return null;
    }

    public static FlaggedFilter fromValue(String value)
    {
        return fromValue(value, ALL);
    }

    public static FlaggedFilter fromValue(String value, FlaggedFilter orderfilter)
    {
        try
        {
            // A null or unmatched name throws inside valueOf and is caught, which yields
            // orderfilter.
            return FlaggedFilter.valueOf(value);
        }
        catch (Exception e)
        {
            Trace.printStackTrace(FlaggedFilter.class, e);
        }
        return orderfilter;
    }
}
