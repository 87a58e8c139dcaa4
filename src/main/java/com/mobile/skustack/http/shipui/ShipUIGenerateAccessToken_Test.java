/*
 * Fetches a ShipUI access token by POSTing form-encoded credentials to the token endpoint with
 * HttpURLConnection on a background thread. A progress dialog bound to this task is shown first,
 * and cancelling the dialog cancels the task with interruption. The response body arrives in
 * onPostExecute, which closes the dialog and saves the token through ShipUITokenUtils; a null
 * result is logged and nothing is saved. printDates formats a token's issued and expiry times in
 * several patterns for console output.
 */
package com.mobile.skustack.http.shipui;

import android.content.Context;
import android.os.AsyncTask;

import com.mobile.skustack.R;
import com.mobile.skustack.date.DateTime;
import com.mobile.skustack.dialogs.material.MaterialDialogManager;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.ShipUIToken;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.ShipUITokenUtils;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class ShipUIGenerateAccessToken_Test extends AsyncTask<String, Void, String>
{
  private Context context;
  
  /**
   * Both timeouts are in milliseconds, so connecting and each read may wait up to 30 seconds.
   */
  public static final int CONNECTION_TIMEOUT = 30000;
  public static final int READ_TIMEOUT = 30000;
  public static final String REQUEST_METHOD = "POST";
  protected final String END_POINT = "https://token-service.example/token";
  
  public ShipUIGenerateAccessToken_Test(Context context)
  {
    this.context = context;
  }
  
  
  @Override
  protected void onPreExecute()
  {
    super.onPreExecute();
    MaterialDialogManager.showIndeterminateProgressDialog(
        context, 
        context.getString(R.string.fetching_token),
        context.getString(R.string.please_wait_msg), 
        context.getResources().getColor(R.color.colorAccent), 
        this, 
        (dialog) -> cancel(true),
        (dialog) -> dialog.dismiss());
  }
  
  
  @Override
  protected String doInBackground(String... params)
  {
    try
    {
      // execute has to be given the sid first and the key second; with fewer than two arguments
      // the index throws and the catch returns null.
      String ssoSid = params[0];
      String ssoKey = params[1];
      URL url = new URL(END_POINT);
      HttpURLConnection con = (HttpURLConnection) url.openConnection();
      con.setConnectTimeout(CONNECTION_TIMEOUT);
      con.setReadTimeout(READ_TIMEOUT);
      con.setRequestMethod(REQUEST_METHOD);
      // The values are URL encoded, so a '&' or '=' in either value stays within its own form
      // field.
      String urlParameters = "username=" + URLEncoder.encode(ssoSid, "UTF-8") + "&password=" + URLEncoder.encode(ssoKey, "UTF-8") + "&grant_type=password";
      // Send post request
      con.setDoOutput(true);
      // The form fields go out as the raw request body, written before getResponseCode so the
      // request is complete when the status is read.
      DataOutputStream wr = new DataOutputStream(con.getOutputStream());
      wr.writeBytes(urlParameters);
      wr.flush();
      wr.close();
      int responseCode = con.getResponseCode();
      System.out.println("\nSending 'POST' request to URL : " + url.toString());
      // The logged parameters mask the password and show the username unencoded.
      System.out.println("Post parameters : " + "username=" + ssoSid + "&password=****&grant_type=password");
      System.out.println("Response Code : " + responseCode);
      // For an error status HttpURLConnection throws from getInputStream, so a non-success
      // response ends in the catch and returns null.
      BufferedReader in = new BufferedReader(new InputStreamReader(con.getInputStream()));
      String inputLine;
      StringBuffer response = new StringBuffer();
      // readLine drops line breaks, so a multi-line body is joined into one string before it is
      // saved.
      while ((inputLine = in.readLine()) != null)
        response.append(inputLine);
      in.close();
      return response.toString();
    }
    catch(Exception ex)
    {
      ex.printStackTrace();
      return null;
    }
  }
  
  @Override
  protected void onPostExecute(String resultJson)
  {
    super.onPostExecute(resultJson);
    // The dialog is dismissed before the null check, so it closes even when no token is saved.
    MaterialDialogManager.dismissIndeterminateProgressDialog();
    ConsoleLogger.showInPage(getClass(), "onPostExecute()");
    if(resultJson == null)
    {
      Trace.logErrorAndErrorConsoleWithMethodName(getClass(), "result = null", new Object(){});
      return;
    }
    ConsoleLogger.showInPage(getClass(), "result = \n" + resultJson);
    ShipUITokenUtils.saveShipUITokenFromApiResponse(resultJson);
  }
  
  
  
  /**
   * Formats each timestamp with toGMTStringCustom and with several date patterns, in 24-hour and
   * 12-hour forms with and without the AM/PM marker, then prints an issued block and an expires
   * block separated by a blank line.
   */
  private void printDates(ShipUIToken token)
  {
    String shipUITokenIssued = null;
    String shipUITokenExpires = null;
    DateTime issued = token.getIssued();
    DateTime expires = token.getExpires();
 // ISSUED
    shipUITokenIssued = issued.toGMTStringCustom(false);
    String shipUITokenIssuedGMT = issued.toString("EEE, dd MMM yyyy HH:mm:ss 'GMT'");
    
    String shipUITokenIssuedAMPM = issued.toString("EEEE MMMM, dd yyyy hh:mm:ss a");
    String shipUITokenIssuedLast = issued.toString("EEEE MMMM, dd yyyy hh:mm:ss");
    
    String shipUITokenIssuedAMPM2 = issued.toString("EEE, dd MMM yyyy hh:mm:ss a");
    String shipUITokenIssuedLast2 = issued.toString("EEE, dd MMM yyyy hh:mm:ss");
    
    
    String shipUITokenIssuedAMPM3 = issued.toString("MM-dd-yyyy hh:mm:ss a");
    String shipUITokenIssuedLast3 = issued.toString("MM-dd-yyyy hh:mm:ss");
    
    
    String shipUITokenIssuedNoampm = issued.toString("MM-dd-yyyy HH:mm:ss");
 // EXPIRES
    shipUITokenExpires = expires.toGMTStringCustom(false);
    String shipUITokenExpiresGMT = expires.toString("EEE, dd MMM yyyy HH:mm:ss 'GMT'");
    
    String shipUITokenExpiresAMPM = expires.toString("EEEE MMMM, dd yyyy hh:mm:ss a");
    String shipUITokenExpiresLast = expires.toString("EEEE MMMM, dd yyyy hh:mm:ss");
    
    String shipUITokenExpiresAMPM2 = expires.toString("EEE, dd MMM yyyy hh:mm:ss a");
    String shipUITokenExpiresLast2 = expires.toString("EEE, dd MMM yyyy hh:mm:ss");
    
    
    String shipUITokenExpiresAMPM3 = expires.toString("MM-dd-yyyy hh:mm:ss a");
    String shipUITokenExpiresLast3 = expires.toString("MM-dd-yyyy hh:mm:ss");
    
    
    String shipUITokenExpiresNoampm = expires.toString("EEE, dd MMM yyyy HH:mm:ss");
    
    
    
    
    
    
    
    

    // Each block starts with its label line, followed by one line per format.
    String printDatesMsg = ""
        + "shipUITokenIssued" + "\n"
        + shipUITokenIssued + "\n"
        + shipUITokenIssuedGMT + "\n"
        + shipUITokenIssuedAMPM + "\n"
        + shipUITokenIssuedLast + "\n"
        + shipUITokenIssuedAMPM2 + "\n"
        + shipUITokenIssuedLast2 + "\n"
        + shipUITokenIssuedAMPM3 + "\n"
        + shipUITokenIssuedLast3 + "\n"
        + shipUITokenIssuedNoampm + "\n\n"
        + ""
        + "shipUITokenExpires" + "\n"
        + shipUITokenExpires + "\n"
        + shipUITokenExpiresGMT + "\n"
        + shipUITokenExpiresAMPM + "\n"
        + shipUITokenExpiresLast + "\n"
        + shipUITokenExpiresAMPM2 + "\n"
        + shipUITokenExpiresLast2 + "\n"
        + shipUITokenExpiresAMPM3 + "\n"
        + shipUITokenExpiresLast3 + "\n"
        + shipUITokenExpiresNoampm;
    System.out.println(printDatesMsg);
  }
}
