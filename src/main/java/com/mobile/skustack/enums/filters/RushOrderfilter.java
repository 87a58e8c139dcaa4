/*
 * Maps rush-order filter choices to int codes 0 to 2 and back, and Gson writes each constant by
 * its annotated name, which equals the constant name. Unknown codes give null; unknown names give
 * a fallback, ALL by default.
 */
package com.mobile.skustack.enums.filters;

import com.google.gson.annotations.SerializedName;
import com.mobile.skustack.log.Trace;

public enum RushOrderfilter
{
    @SerializedName("ALL")
    ALL(0),
    @SerializedName("RushOrder")
    RushOrder(1),
    @SerializedName("Not_RushOrder")
    Not_RushOrder(2);

    int value;

    RushOrderfilter(int value)
    {
        this.value = value;
    }

    public int getValue()
    {
        return this.value;
    }

    public static RushOrderfilter fromValue(int value)
    {
        try
        {
            switch (value)
            {
                case 0:
                    return RushOrderfilter.ALL;
                case 1:
                    return RushOrderfilter.RushOrder;
                case 2:
                    return RushOrderfilter.Not_RushOrder;
                default:
                    // Codes other than 0, 1 or 2 return null, so only the name lookup defaults to
                    // ALL.
                    return null;
            }
        }
        catch (Exception e)
        {
            Trace.printStackTrace(RushOrderfilter.class, e);
        }
        return null;
    }

    public static RushOrderfilter fromValue(String value)
    {
        return fromValue(value, ALL);
    }

    public static RushOrderfilter fromValue(String value, RushOrderfilter orderfilter)
    {
        try
        {
            // For example "Not_RushOrder" matches, while "NotRushOrder" throws and yields
            // orderfilter.
            return RushOrderfilter.valueOf(value);

        }
        catch (Exception e)
        {
            Trace.printStackTrace(RushOrderfilter.class, e);
        }
        return orderfilter;
    }
}
