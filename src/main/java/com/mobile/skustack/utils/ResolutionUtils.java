/*
 * Maps the display density scale factor to an Android density bucket name, testing thresholds from
 * highest to lowest; for example, 2.625 gives "xhdpi".
 */
package com.mobile.skustack.utils;

import android.content.Context;

public class ResolutionUtils {

  public static String getDensityName(Context context) {
    double density = context.getResources().getDisplayMetrics().density;
    if (density >= 4.0) {
      return "xxxhdpi";
    }
    if (density >= 3.0) {
      return "xxhdpi";
    }
    if (density >= 2.0) {
      return "xhdpi";
    }
    if (density >= 1.5) {
      return "hdpi";
    }
    if (density >= 1.0) {
      return "mdpi";
    }
    return "ldpi";
  }
}
