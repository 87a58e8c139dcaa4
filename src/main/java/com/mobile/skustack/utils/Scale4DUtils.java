/*
 * Reads a stored scale API key and default scale serial from preferences, then asks the scale API
 * for a part's dimensions. The key preference holds "apiKey;team", and the key counts only when
 * its team matches the logged-in user's team, ignoring case. getDimsFrom4DScale checks the serial
 * first and then the key. It shows an error toast and stops at the first one missing. Otherwise it
 * hands the serial, a Bearer header and the part fields to Scale4DApiCaller.
 */
package com.mobile.skustack.utils;

import android.content.Context;

import com.mobile.skustack.Skustack;
import com.mobile.skustack.retrofit.api.Scale4DApiCaller;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.user.CurrentUser;

public class Scale4DUtils {

  String defaultScaleSerial = "";
  /**
   * Preference key under which the "apiKey;team" string is stored.
   */
  public final static String KEY_Scale4DApiKey = "Scale4DApiKey";
  /**
   * Preference key for the serial of the default scale.
   */
  public final static String KEY_Scale4DSerialDefault = "Scale4DSerialDefault";

  public static String getApiKeyForCurrentTeam() {
    String scale4DApiKey = Skustack.getPreferenceString(KEY_Scale4DApiKey);
    ConsoleLogger.infoConsole(Scale4DUtils.class, "scale4DApiKey from shared pref present: " + !"".equals(scale4DApiKey));
    String apiKey = "";
    String team = "";
    // An empty stored string means no key has been saved.
    if (!"".equals(scale4DApiKey)) {
      ConsoleLogger.infoConsole(Scale4DUtils.class, "API key found in shared pref, checking if it is the correct team");
      // Split the string by semicolon to get the api key and the team
      if (scale4DApiKey.contains(";")) {
        String[] keyType = scale4DApiKey.split(";");
        apiKey = keyType[0];
        team = keyType[1];
      }
      if (team.equalsIgnoreCase(CurrentUser.getInstance().getTeamName())) {
        ConsoleLogger.infoConsole(Scale4DUtils.class, "team from pref matches current user team name");
        // Return the api key
        return apiKey;
      } else {
        ConsoleLogger.infoConsole(Scale4DUtils.class, "team from pref does NOT match current user team name");
        return "";
      }
    } else {
      ConsoleLogger.infoConsole(Scale4DUtils.class, "No api key found in shared pref.");
      return "";
    }
  }

  /**
   * Parses the stored string in the same way but compares its team to the given name. It returns
   * only whether they match, never the key.
   */
  public static boolean checkIfExistingApiKeyIsForCurrentClient(String currentTeamName) {
    String scale4DApiKey = Skustack.getPreferenceString(KEY_Scale4DApiKey);
    ConsoleLogger.infoConsole(Scale4DUtils.class, "scale4DApiKey from shared pref present: " + !"".equals(scale4DApiKey));
    String team = "";
    if (!"".equals(scale4DApiKey)) {
      ConsoleLogger.infoConsole(Scale4DUtils.class, "API key found in shared pref, checking if it is the correct team");
      // Split the string by semicolon to get the team
      if (scale4DApiKey.contains(";")) {
        String[] keyType = scale4DApiKey.split(";");
        team = keyType[1];
      }
      ConsoleLogger.infoConsole(Scale4DUtils.class, "teamFromPref: " + team + ", current team: " + currentTeamName);
      if (team.equalsIgnoreCase(currentTeamName)) {
        ConsoleLogger.infoConsole(Scale4DUtils.class, "team from pref matches current user team name");
        // Team name from pref matches current team
        return true;
      } else {
        ConsoleLogger.infoConsole(Scale4DUtils.class, "team from pref does NOT match current user team name");
        return false;
      }
    } else {
      ConsoleLogger.infoConsole(Scale4DUtils.class, "No api key found in shared pref");
      return false;
    }
  }

  /**
   * getDimsFrom4DScale treats an empty result as no default scale.
   */
  public static String checkIfDefaultScaleIsSet() {
    String scale4DDefaultScale = Skustack.getPreferenceString(KEY_Scale4DSerialDefault);
    return scale4DDefaultScale;
  }

  /**
   * The part number, dimensions, weight and unit are passed through unchanged; Scale4DApiCaller
   * handles the response.
   */
  public static void getDimsFrom4DScale(Context context, String partNumber, String length, String width, String height, String weight, String uom) {
    ConsoleLogger.infoConsole(Scale4DUtils.class, "getDimsFrom4DScale called");
    String scaleSerial = checkIfDefaultScaleIsSet();
    String apiKey = "";
    if ("".equals(scaleSerial)) {
      ConsoleLogger.infoConsole(Scale4DUtils.class, "No default scale serial found.");
      ToastMaker.errorAndTrace(context, "No default scale serial found.");
      return;
    } else {
      apiKey = getApiKeyForCurrentTeam();
      if ("".equals(apiKey)) {
        ConsoleLogger.infoConsole(Scale4DUtils.class, "No api key found.");
        ToastMaker.errorAndTrace(context, "No api key found.");
        return;
      } else {
        // The key is sent as an HTTP Bearer authorization value.
        String bearerToken = "Bearer " + apiKey;
        Scale4DApiCaller.getInstance().getLastState(context, bearerToken, scaleSerial, partNumber, length, width, height, weight, uom);
      }
    }
  }

}
