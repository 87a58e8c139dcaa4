/*
 * Maps pick-progress filter choices to int codes -1 through 3 and back, and Gson writes each
 * constant by its name. The int and name lookups both take a fallback, ALL by default, so neither
 * returns null unless null is passed as the fallback.
 */
package com.mobile.skustack.enums.filters;

import com.google.gson.annotations.SerializedName;
import com.mobile.skustack.log.Trace;

public enum PickedFilter
{
    @SerializedName("ALL")
    ALL(-1),
    @SerializedName("ZeroPicked")
    ZeroPicked(0),
    @SerializedName("PartialPicked")
    PartialPicked(1),
    @SerializedName("FullyPicked")
    FullyPicked(2),
    @SerializedName("ZeroOrPartialPicked")
    ZeroOrPartialPicked(3);

    int value;

    PickedFilter(int value)
    {
        this.value = value;
    }

    public int getValue()
    {
        return this.value;
    }

    public static PickedFilter fromValue(int value)
    {
        return fromValue(value, ALL);
    }

    public static PickedFilter fromValue(int value, PickedFilter orderfilter)
    {
        try
        {
            switch (value)
            {
                case -1:
                    return PickedFilter.ALL;
                case 0:
                    return PickedFilter.ZeroPicked;
                case 1:
                    return PickedFilter.PartialPicked;
                case 2:
                    return PickedFilter.FullyPicked;
                case 3:
                    return PickedFilter.ZeroOrPartialPicked;
                default:
                    // An unmatched code breaks out and reaches the final return, so fromValue(4)
                    // gives ALL.
                    break;
            }
        }
        catch (Exception e)
        {
            Trace.printStackTrace(PickedFilter.class, e);
        }
        return orderfilter;
    }

    public static PickedFilter fromValue(String value)
    {
        return fromValue(value, ALL);
    }

    public static PickedFilter fromValue(String value, PickedFilter orderfilter)
    {
        try
        {
            // The match is case-sensitive; a bad name or null throws, is logged, and orderfilter
            // is returned.
            return PickedFilter.valueOf(value);
        }
        catch (Exception e)
        {
            Trace.printStackTrace(PickedFilter.class, e);
        }
        return orderfilter;
    }
}
