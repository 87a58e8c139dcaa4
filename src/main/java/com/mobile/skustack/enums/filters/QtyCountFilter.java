/*
 * Maps single-quantity, multi-quantity or any filter choices to int codes 0 to 2 and back, and
 * Gson writes each constant by its annotated name. An unknown code gives null; an unknown name
 * gives a fallback, ALL by default.
 */
package com.mobile.skustack.enums.filters;

import com.google.gson.annotations.SerializedName;
import com.mobile.skustack.log.Trace;

public enum QtyCountFilter
{
    @SerializedName("ALL")
    ALL(0),
    @SerializedName("SingleQty")
    SingleQty(1),
    @SerializedName("MultiQty")
    MultiQty(2);

    int value;

    QtyCountFilter(int value)
    {
        this.value = value;
    }

    public int getValue()
    {
        return this.value;
    }

    public static QtyCountFilter fromValue(int value)
    {
        try
        {
            switch (value)
            {
                case 0:
                    return QtyCountFilter.ALL;
                case 1:
                    return QtyCountFilter.SingleQty;
                case 2:
                    return QtyCountFilter.MultiQty;
                default:
                    // A code such as 3 or -1 returns null instead of ALL.
                    return null;
            }
        }
        catch (Exception e)
        {
            Trace.printStackTrace(QtyCountFilter.class, e);
        }
        return null;
    }

    public static QtyCountFilter fromValue(String value)
    {
        return fromValue(value, ALL);
    }

    public static QtyCountFilter fromValue(String value, QtyCountFilter orderfilter)
    {
        try
        {
            // The Gson names match these constant names, so "MultiQty" parses to MultiQty, while
            // "Multi_Qty" throws and falls back.
            return QtyCountFilter.valueOf(value);

        }
        catch (Exception e)
        {
            Trace.printStackTrace(QtyCountFilter.class, e);
        }
        return orderfilter;
    }
}
