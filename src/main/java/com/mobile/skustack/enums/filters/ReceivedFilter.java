/*
 * Maps receiving-progress filter choices to int codes 0 through 4 and back. Unknown codes give
 * null, and unknown names give a fallback, ALL by default.
 */
package com.mobile.skustack.enums.filters;

import com.mobile.skustack.log.Trace;

public enum ReceivedFilter
{
    ALL(0),
    ZeroReceived(1),
    /**
     * ZeroOrPartialReceived is 2 and PartialReceived is 3, the reverse of AssembledFilter's order,
     * so codes from one enum must not be read with the other's table.
     */
    ZeroOrPartialReceived(2),
    PartialReceived(3),
    FullyReceived(4);

    int value;

    ReceivedFilter(int value)
    {
        this.value = value;
    }

    public int getValue()
    {
        return this.value;
    }

    public static ReceivedFilter fromValue(int value)
    {
        try
        {
            switch (value)
            {
                case 0:
                    return ReceivedFilter.ALL;
                case 1:
                    return ReceivedFilter.ZeroReceived;
                case 2:
                    return ReceivedFilter.ZeroOrPartialReceived;
                case 3:
                    return ReceivedFilter.PartialReceived;
                case 4:
                    return ReceivedFilter.FullyReceived;
                default:
                    // Any code outside 0 to 4 returns null.
                    return null;
            }
        }
        catch (Exception e)
        {
            Trace.printStackTrace(ReceivedFilter.class, e);
        }
        return null;
    }

    public static ReceivedFilter fromValue(String value)
    {
        return fromValue(value, ALL);
    }

    public static ReceivedFilter fromValue(String value, ReceivedFilter orderfilter)
    {
        try
        {
            // The exact constant name is required; a miss or null is logged and orderfilter is
            // returned.
            return ReceivedFilter.valueOf(value);

        }
        catch (Exception e)
        {
            Trace.printStackTrace(ReceivedFilter.class, e);
        }
        return orderfilter;
    }
}
