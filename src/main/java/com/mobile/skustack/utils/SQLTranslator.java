/*
 * Joins string lists into comma-separated text for SQL parameters.
 */
package com.mobile.skustack.utils;

import android.text.TextUtils;

import com.mobile.skustack.log.Trace;

import java.util.ArrayList;

public class SQLTranslator {

  /**
   * Plain join, for example ["a","b"] to "a,b"; any exception is logged and an empty string
   * returned.
   */
  public static String stringArrayToStringArraySQL_TableValuedParameter( ArrayList<String> array ) {

    try {
      return TextUtils.join( "," , array );
    }
    catch( Exception e ) {
      Trace.printStackTrace(SQLTranslator.class, e );
    }
    return "";
  }

  /**
   * Each item is wrapped in doubled single quotes and the whole list in single quotes: ["a","b"]
   * gives '''a'',''b'''.
   */
  public static String stringArrayToStringArraySQL_FormattedVarchar( ArrayList<String> array ) {

    StringBuilder builder = new StringBuilder();
    String[] items = new String[ array.size() ];

    for( int i = 0; i < array.size(); ++i ) {
      builder.append("\'\'");
      builder.append( array.get(i) );
      builder.append("\'\'");
      items[i] = builder.toString();
      // The builder is reused for each item, so it must be emptied before the next one.
      StringUtils.clearStringBuilder(builder);
    }

    return "\'" + TextUtils.join( "," , items ) + "\'";
  }
}
