/*
 * Maps assembly-state filter choices to int codes 0 through 4, and turns ints or constant names
 * back into constants. Each conversion returns a fallback the caller gives, ALL by default,
 * instead of failing when the input matches no constant.
 */
package com.mobile.skustack.enums.filters;

import com.mobile.skustack.log.Trace;

public enum AssembledFilter
{
    ALL(0),
    ZeroAssembled(1),
    PartialAssembled(2),
    ZeroOrPartialAssembled(3),
    FullyAssembled(4);

    int value;

    AssembledFilter(int value)
    {
        this.value = value;
    }

    public int getValue()
    {
        return this.value;
    }

    public static AssembledFilter fromValue(int value)
    {
        return fromValue(value, ALL);
    }

    /**
     * An unmatched code leaves the switch by break and reaches the final return. So fromValue(7,
     * x) gives x, and fromValue(7) with no fallback gives ALL.
     */
    public static AssembledFilter fromValue(int value, AssembledFilter orderfilter)
    {
        try
        {
            switch (value)
            {
                case 0:
                    return AssembledFilter.ALL;
                case 1:
                    return AssembledFilter.ZeroAssembled;
                case 2:
                    return AssembledFilter.PartialAssembled;
                case 3:
                    return AssembledFilter.ZeroOrPartialAssembled;
                case 4:
                    return AssembledFilter.FullyAssembled;
                default:
                   break;
            }
        }
        catch (Exception e)
        {
            Trace.printStackTrace(AssembledFilter.class, e);
        }
        return orderfilter;
    }

    public static AssembledFilter fromValue(String value)
    {
        return fromValue(value, ALL);
    }

    public static AssembledFilter fromValue(String value, AssembledFilter orderfilter)
    {
        try
        {
            // valueOf needs the exact, case-sensitive constant name; "fullyassembled" or null
            // throws, the catch logs it, and orderfilter is returned.
            return AssembledFilter.valueOf(value);

        }
        catch (Exception e)
        {
            Trace.printStackTrace(AssembledFilter.class, e);
        }
        return orderfilter;
    }
}
