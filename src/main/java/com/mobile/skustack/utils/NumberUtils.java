package com.mobile.skustack.utils;

import com.mobile.skustack.log.Trace;

import org.apache.commons.math3.util.Precision;

public class NumberUtils {

  /**
   *
   * @param dividend - A non-decimal number to use as the dividend
   * @param divisor - A non-decimal number to use as the divisor
   * @return - the quotient
   */
  public static int divide(int dividend, int divisor) {
    // Integer division truncates toward zero. A divisor of 0 throws ArithmeticException.
    return dividend / divisor;
  }

  public static int divideAndRoundUp(int dividend, int divisor){
    int quotient = NumberUtils.divide(dividend, divisor);

    // Example: 7 / 2 gives 3, then 4. For negatives, -7 / 2 gives -3, then -2, so the result
    // rounds toward positive infinity.
    if((dividend % divisor) != 0){
      quotient++;
    }

    return quotient;
  }

  public static Integer parseInt(String value) {
    // A default of -1 can't be told apart from parsing "-1".
    return NumberUtils.parseInt(value, -1);
  }


  public static Integer parseInt(String value, int defaultValue) {
    try {
      // Null or empty returns the default before any trimming. Text that fails to parse also falls
      // through to the default.
      if (value == null || value.length() == 0) return defaultValue;
      return Integer.parseInt(StringUtils.trimAll(value));
    } catch (NumberFormatException e) {
      Trace.printStackTrace(ValueParser.class, e);
    } catch (NullPointerException e) {
      Trace.printStackTrace(ValueParser.class, e);
    }
    return defaultValue;
  }


  public static float round(float d, int decimalPlace) {
    float rounded = Precision.round(d, decimalPlace);
    return rounded;
  }


  public static float round(float value, int scale, int roundingMethod) {
    double rounded = Precision.round(value, scale, roundingMethod);
    return (float)rounded;
  }


  public static void setIntegerFromString(int member, String value) {

    int var = IntegerUtils.parseInt(value);
  }

  /**
   * Maps signed values to non-negative ones: 0→0, -1→1, 1→2, -2→3.
   */
  private static long zigzag( long n ) {
    if (n >= 0)
      return n*2;
    else
      return n*-2-1;
  }
  /**
   * Combines 2 longs into a single value by zigzag-encoding each of them
   * and pairing the results.
   *
   * @param x A long value
   * @param y A second long value
   * @return The combined result of both arguments.
   */
  public static long combine(long x, long y) {
    long combined = -1;

    // zigzag encoding so that the sign is preserved,
    // i.e. combine(-1,-1) != combine(1,1)
    long zigzagX = NumberUtils.zigzag(x);
    long zigzagY = NumberUtils.zigzag(y);

    try {
      long left = zigzagX;
      long right = zigzagY;
      // Example: combine(1,1) zigzags to 2 and 2, giving 4 + 2 + 2 = 8.
      combined = (left >= right)
          ? (left * left) + left + right
          : (left + (right * right));

      // in the modified way, the old sign of component values must match
      // the new sign now.
      if ((x < 0 && y < 0) || (x >= 0 && y >= 0))
        combined /= 2;
      else
        combined = (-(combined / 2)) -1;
    } catch (Exception e) {
      Trace.printStackTrace(NumberUtils.class, e);
      try {
        combined = ValueParser.parseLong(String.valueOf(x) + String.valueOf(y), 0);
      } catch (Exception ex) {
        Trace.printStackTrace(NumberUtils.class, ex);
        long left = x * 10 + 10;
        left *= 2;
        long right = y * 10 + 10;
        try {
          right = right / 2;
        } catch (Exception ey) {
          Trace.printStackTrace(NumberUtils.class, ey);
          left = x * 2;
          right = y / 2;
          long result = left + right;
          return (result > Long.MAX_VALUE)
              ? Long.MAX_VALUE
              : result;
        }
        return left + right;
      }
    }
    return combined;
  }


  /**
   * Example: 3.0 gives true and 3.5 gives false.
   */
  public static boolean isWholeNumber(double x){ return x % 1 == 0; }
}
