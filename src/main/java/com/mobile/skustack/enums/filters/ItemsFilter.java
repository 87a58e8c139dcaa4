/*
 * Maps single-item, multi-item or any filter choices to int codes 0 to 2 and back. The Gson
 * annotations fix the JSON names, which equal the constant names, so serialized JSON carries the
 * name string, not the int code.
 */
package com.mobile.skustack.enums.filters;

import com.google.gson.annotations.SerializedName;
import com.mobile.skustack.log.Trace;

public enum ItemsFilter
{
    @SerializedName("ALL")
    ALL(0),
    @SerializedName("Single_Item")
    Single_Item(1),
    @SerializedName("Multi_Item")
    Multi_Item(2);

    int value;

    ItemsFilter(int value)
    {
        this.value = value;
    }

    public int getValue()
    {
        return this.value;
    }

    public static ItemsFilter fromValue(int value)
    {
        try
        {
            switch (value)
            {
                case 0:
                    return ItemsFilter.ALL;
                case 1:
                    return ItemsFilter.Single_Item;
                case 2:
                    return ItemsFilter.Multi_Item;
                default:
                    // An unknown code returns null rather than ALL.
                    return null;
            }
        }
        catch (Exception e)
        {
            Trace.printStackTrace(ItemsFilter.class, e);
        }
        return null;
    }

    public static ItemsFilter fromValue(String value)
    {
        return fromValue(value, ALL);
    }

    public static ItemsFilter fromValue(String value, ItemsFilter orderfilter)
    {
        try
        {
            // The annotated names equal the constant names, so the same strings Gson writes parse
            // here; any other string, or null, gives orderfilter.
            return ItemsFilter.valueOf(value);

        }
        catch (Exception e)
        {
            Trace.printStackTrace(ItemsFilter.class, e);
        }
        return orderfilter;
    }
}
