package com.mobile.skustack.utils;

import com.mobile.skustack.log.Trace;

public class IntegerUtils {

    public static Integer parseInt(String value) {
        return parseInt(value, -1);
    }

    /**
     * The string goes through StringUtils.trimAll before parsing; unparsable, null or empty input
     * yields defaultValue, which is -1 in the one-argument form.
     */
    public static Integer parseInt(String value, int defaultValue)
    {
        try {
            if (value != null && value.length() != 0)
                return Integer.parseInt(StringUtils.trimAll(value));
        } catch (NumberFormatException e) {
            Trace.printStackTrace(ValueParser.class, e);
        } catch (NullPointerException e) {
            Trace.printStackTrace(ValueParser.class, e);
        }
        return defaultValue;
    }

    public static int divide(int dividend, int divisor) {
        return dividend / divisor;
    }

    /**
     * A zero divisor throws ArithmeticException. With a negative result the extra 1 moves toward
     * zero: -15 / 8 gives -1 then 0.
     */
    public static int divideAndRoundUp(int dividend, int divisor) {
        // Integer division doesn't round up. Instead, it drops
        // the decimal point. Ex: 15 / 8 = 1.875 --> 1
        int quotient = IntegerUtils.divide(dividend, divisor);

        // To round up, we can use the modulus to see if there's
        // a remainder. If so, roll or add 1 to the quotient.
        // Ex: 15 % 8 = 7
        // if (7 != 0) quotient++
        if (dividend % divisor != 0)
            return quotient + 1;

        // If there is no remainder, the quotient is the final value.
        // Ex: 16 % 8 = 0
        return quotient;
    }

    /**
     * Java passes ints by value, so the parsed value (-1 when unparsable) is returned; the
     * caller's int is not changed.
     */
    public static int setIntFromString(int targetValue, String source)
    {
        targetValue = IntegerUtils.parseInt(source);
        return targetValue;
    }
}
