/*
 * Static shortcuts that read colors, ints, strings and dimensions by resource id through
 * Skustack's static getters, so callers need no Context.
 */
package com.mobile.skustack.utils;

import android.content.Context;

import com.mobile.skustack.R;
import com.mobile.skustack.Skustack;

public class ResourceUtils {

  /**
   * The context is ignored; lookup goes through the id-only overload.
   */
  public static String getString( Context context, int resourceId ) {
    return getString(resourceId);
  }

  public static int getColor(int id) {
    return Skustack.getColorFromResources(id);
  }

  public static int getColorFromResources( int id, int defaultColor ) {
    return Skustack.getColorFromResources(id, defaultColor);
  }

  public static int getInt(int id) {
    return Skustack.getIntFromResources(id);
  }

  public static String getString( int id ) {
    return Skustack.getStringFromResources(id);
  }

  public static float getDimension( int id ) {
    return Skustack.getDimensionFromResources(id);
  }

  /**
   * Returns the shared generic error text that points the user to the log files.
   */
  public static String getGenericErrorMsgCheckLogFilesForDetails() {
    return getString( R.string.genericErrorMsg_CheckLogFilesForDetails );
  }
}
