/*
 * Runs one web-service GET on an AsyncTask: the query string is built from the params map on a
 * background thread, the response body comes back as text, and the main thread then logs timing,
 * shows the result and closes the progress dialog. onPreExecute records the start time that
 * logEndWebservice and logCancelWebservice subtract from, so their timings only mean something
 * after the task has started. The loading dialog is opened through initLoadingDialog and is handed
 * this task, whose cancelService the default cancel listener calls. Subclasses read their inputs
 * back through the typed getParam and getExtra helpers.
 */
package com.mobile.skustack.http;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.DialogInterface.OnDismissListener;
import android.os.AsyncTask;

import com.mobile.skustack.AppSettings;
import com.mobile.skustack.R;
import com.mobile.skustack.Skustack;
import com.mobile.skustack.dialogs.material.MaterialDialogManager;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.log.Trace.LogType;
import com.mobile.skustack.ui.ToastMaker;

import java.net.URLEncoder;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

import static com.mobile.skustack.utils.ConsoleLogger.errorConsole;
import static com.mobile.skustack.utils.ConsoleLogger.infoConsole;
import static com.mobile.skustack.utils.ConsoleLogger.showInPage;

/**
 * The String result is null whenever building the request or reading the body throws.
 */
public class JSONGet extends AsyncTask<Void, Void, String>
{
  /**
   * Checked in onPostExecute; the constructor sets it true, so the progress dialog is dismissed
   * after each finished call unless a subclass clears it.
   */
  protected boolean autoDismissLoadingDialog;
  /**
   * Milliseconds since the epoch, set in logStartWebservice; reset to 0 after an end or cancel log
   * is written, which happens only with advanced logging on.
   */
  protected long startTime = 0;
  protected Context context;
  /**
   * Prefix of every request URL; the method name and query string are appended directly after it,
   * so it has to end with a slash.
   */
  protected final String BASE_URL = "https://api.inventory-api.example/api/";
  /**
   * Query values for the request; doInBackground works on a copy, so this map stays intact for
   * getParam.
   */
  protected Map<String, Object> params;
  /**
   * Values that are not sent, read by subclasses through the getExtra helpers; a null map makes
   * each of those getters fall back to its default.
   */
  protected Map<String, Object> extras;
  protected String methodName = null;
  /**
   * When true, onPostExecute passes the response text to pageResult.
   */
  protected boolean printResultToConsole = true;

  /**
   * The maps are kept by reference, so later changes made by the caller are seen by the task.
   */
  public JSONGet(
      Context context,
      String methodName,
      Map<String, Object> params, 
      Map<String, Object> extras)
  {
    this.params = new HashMap<>();
    this.extras = new HashMap<>();
    autoDismissLoadingDialog = true;
    this.context = context;
    this.methodName = methodName;
    this.params = params;
    this.extras = extras;
  }
  
  /**
   * Passes an empty extras map, so extra lookups find nothing rather than hitting a null map.
   */
  public JSONGet(Context context, String methodName, Map<String, Object> params)
  {
    this(context, methodName, params, new HashMap<String, Object>());
  }
  
  @Override
  protected void onPreExecute()
  {
    logStartWebservice();
  }
  
  
  @Override
  protected String doInBackground(Void... params)
  {
    try
    {
      DefaultHttpClient prodWebClient = new DefaultHttpClient();
      
      StringBuilder sb = new StringBuilder();
      sb.append(BASE_URL).append(methodName).append("?");
      
      // The loop below consumes entries with iterator.remove, so it works on a copy and
      // this.params is still available to getParam afterwards.
      Map<String, Object> localparams = new HashMap<String, Object>();
      localparams.putAll(this.params);
      
      // index tells the first pair from the rest, so '&' goes only between pairs; with no params
      // the URL ends in a bare '?'.
      int index = 0;
      Iterator<Entry<String, Object>> iterator = localparams
          .entrySet().iterator();

      while (iterator.hasNext())
      {
        Entry<String, Object> pairs = iterator.next();
        String key = pairs.getKey();
        // String.valueOf turns a null value into the text "null", and values are URL encoded as
        // UTF-8 before being appended.
        String value = URLEncoder.encode(String.valueOf(pairs.getValue()), "UTF-8");
        
        if(index > 0)
          sb.append("&");
        
        // For example {qty=2, sku=A B} yields qty=2&sku=A+B after the '?', in whatever order the
        // HashMap iterates.
        sb.append(key).append("=").append(value);

        iterator.remove();
        index++;
      }

      String getURL = sb.toString();
      HttpGet getWebpage = new HttpGet(getURL);

      // EntityUtils reads the whole body into a String; any failure from building the URL to
      // reading the body lands in the catch.
      HttpResponse response = prodWebClient.execute(getWebpage);
      HttpEntity entity = response.getEntity();
      return EntityUtils.toString(entity);

    }
    catch (Exception ex)
    {
      Trace.printStackTrace(getClass(), ex);
      // A null result still reaches onPostExecute, which logs, pages and dismisses the dialog as
      // usual.
      return null;
    }
  }


  @Override
  protected void onPostExecute(String result)
  {
    // AsyncTask calls this only when the task was not cancelled; after a cancel it calls
    // onCancelled instead, so cancelService writes its own log line.
    logEndWebservice();
    if(printResultToConsole)
      pageResult(result);
    if(autoDismissLoadingDialog)
      dismissLoadingDialog();
  }
  
  
  protected void parseException(Exception exception)
  {
    parseException(exception, true);
  }
  
  
  /**
   * The exception is always traced with the context; a toast naming its class, such as
   * SocketTimeoutException, appears only when asked for and the context is an Activity.
   */
  protected void parseException(Exception exception, boolean toastErrorMsg)
  {
    try
    {
      Trace.printStackTrace(getClass(), context, exception);
      if(toastErrorMsg && context instanceof Activity)
      {
        if(exception != null && exception.getClass() != null && exception.getClass().getSimpleName() != null)
          ToastMaker.error(exception.getClass().getSimpleName());
      }
    }
    catch (Exception ex)
    {
      Trace.printStackTrace(getClass(), context, ex);
    }
  }
  
  public void logStartWebservice()
  {
    try
    {
      // Stored even when advanced logging is off, so the end or cancel log can report elapsed time
      // whenever logging is on.
      startTime = System.currentTimeMillis();
      final String debugmsg = ""
            + "\n\n" + getClass().getSimpleName() 
            + ".onPreExecute()" + "\n"
            + "Webservice Name: " + (methodName == null ? "Null" : methodName) + "\n"
            + "StartTime: " + new Date().toString();
      
      if(AppSettings.isAdvancedLogging())
        Trace.logAdvanced(context, debugmsg, LogType.AdvancedLogDebug);
    }
    catch (Exception ex)
    {
      Trace.printStackTrace(getClass(), ex);
    }
  }
  
  public void logEndWebservice()
  {
    try
    {
      long endTime = System.currentTimeMillis();
      if(AppSettings.isAdvancedLogging())
      {
        // Elapsed time is given in seconds and milliseconds: with startTime 1000 and endTime 3500
        // the message reads 2.5s and 2500ms.
        final String debugmsg = ""
            + "\n\n" + getClass().getSimpleName() 
            + ".onPostExecute(result)" + "\n"
            + "Webservice Name: " + (methodName == null ? "Null" : methodName) + "\n"
            + "EndTime: " + new Date().toString() + "\n"
            + "Execution Time:( " + ((((double) (endTime - startTime)) / 1000)) + "s ) ( " 
            + (endTime - startTime) + "ms )";
        Trace.logAdvanced(context, debugmsg, LogType.AdvancedLogDebug);
        // Clearing startTime only inside the logging branch means it keeps its value when advanced
        // logging is off.
        startTime = 0;
      }
    }
    catch (Exception ex)
    {
      Trace.printStackTrace(getClass(), ex);
    }
  }
  
  /**
   * Same timing report as logEndWebservice, written by cancelService.
   */
  public void logCancelWebservice()
  {
    try
    {
      long endTime = System.currentTimeMillis();
      if(AppSettings.isAdvancedLogging())
      {
        final String debugmsg = ""
            + "\n\n" + getClass().getSimpleName() + 
            ": CANCELED BY USER" + "\n"
            + "Webservice Name: " + (methodName == null ? "Null" : methodName) + "\n"
            + "EndTime: " + new Date().toString() + "\n"
            + "Execution Time:( " + ((((double) (endTime - startTime)) / 1000)) + "s ) ( " 
            + (endTime - startTime) + "ms )";
        Trace.logAdvanced(context, debugmsg, LogType.AdvancedLogDebug);
        startTime = 0;
      }
    }
    catch (Exception ex)
    {
      Trace.printStackTrace(getClass(), ex);
    }
  }
  
  /**
   * Each overload fills in one default and delegates: a cancel listener that cancels this task
   * with interruption, then a dismiss listener, then the accent colour, ending in the
   * four-argument form that shows the dialog.
   */
  public void initLoadingDialog(String title)
  {
    OnCancelListener cancelListener = new OnCancelListener()
    {
      @Override
      public void onCancel(DialogInterface dialog)
      {
        cancelService(true);
      }
    };
    initLoadingDialog(title, cancelListener);
  }
  
  public void initLoadingDialog(String title, OnCancelListener cancelListener)
  {
    OnDismissListener dismissListener = new OnDismissListener()
    {
      @Override
      public void onDismiss(DialogInterface dialog)
      {
        dialog.dismiss();
      }
    };
    initLoadingDialog(title, cancelListener, dismissListener);
  }
  
  public void initLoadingDialog(String title, OnCancelListener cancelListener, OnDismissListener onDismissListener)
  {
    initLoadingDialog(title, context.getResources().getColor(R.color.colorAccent), cancelListener, onDismissListener);
  }
  
  public void initLoadingDialog(String title, int titleColor, OnCancelListener cancelListener, OnDismissListener onDismissListener)
  {
    try
    {
      // Without a context nothing is shown and no error is raised; the task itself is passed to
      // the dialog manager along with both listeners.
      if(this.context != null)
      {
        infoConsole(getClass(), "initLoadingDialog()");
        MaterialDialogManager.showIndeterminateProgressDialog(
            context, 
            title, 
            context.getString(R.string.please_wait_msg),
            titleColor, 
            this, 
            cancelListener,
            onDismissListener);
      }
    }
    catch (Exception ex)
    {
      Trace.printStackTrace(getClass(), ex);
    }
  }
  
  public void cancelLoadingDialog()
  {
    MaterialDialogManager.cancelIndeterminateProgressDialog();
  }
  
  public void dismissLoadingDialog()
  {
    infoConsole(getClass(), "dismissLoadingDialog()");
    MaterialDialogManager.dismissIndeterminateProgressDialog();
  }
  
  /**
   * Returns the result of AsyncTask.cancel, which is false when the task has already finished or
   * been cancelled; the cancel log is written either way.
   */
  public boolean cancelService(boolean mayInterruptIfRunning)
  {
    boolean canceled = cancel(mayInterruptIfRunning);
    logCancelWebservice();
    return canceled;
  }
  
  public void logResult(Object result)
  {
    // Any exception while building the text, including a null result, is traced; an
    // OutOfMemoryError from a very large response is logged as an error instead of propagating.
    try
    {
      infoConsole(getClass(), "RESULT: " + result.toString());
    }
    catch(OutOfMemoryError eom)
    {
      Trace.logError(Skustack.context, "OutOfMemoryError was thrown when trying to " 
          + "call WebServiceTask.logResult to print the web-service result to console. "  
          + "Skustack.debugConsole = " + String.valueOf(Skustack.showLogCatMsgs));
    }
    catch(Exception ex)
    {
      Trace.printStackTrace(getClass(), ex);
    }
  }
  
  /**
   * Same as logResult but sends the text to showInPage; onPostExecute uses this one.
   */
  public void pageResult(Object result)
  {
    try
    {
      showInPage(getClass(), "RESULT: " + result.toString());
    }
    catch(OutOfMemoryError eom)
    {
      Trace.logError(Skustack.context, "OutOfMemoryError was thrown when trying to " 
          + "call WebServiceTask.pageResult to print the web-service result to console. "  
          + "Skustack.debugConsole = " + String.valueOf(Skustack.showLogCatMsgs));
    }
    catch(Exception ex)
    {
      Trace.printStackTrace(getClass(), ex);
    }
  }
  
  
  
  
  /** Get Extra Methods **/
  
  protected Object getExtra(String key)
  {
    return getExtra(key, null);
  }
  
  /**
   * A non-null extras map answers directly, so a missing key yields null; the default comes back
   * only when the map itself is null.
   */
  protected Object getExtra(String key, Object defaultValue)
  {
    if(extras != null)
      return extras.get(key);
    return defaultValue;
  }
  
  protected boolean getBooleanExtra(String key)
  {
    return getBooleanExtra(key, false);
  }
  
  /**
   * The result depends on the cast and unboxing: a missing key gives null, whose unboxing throws
   * NullPointerException, and a value of another type throws ClassCastException; both are traced
   * and the default returned. For example, extras {flag="yes"} makes getBooleanExtra("flag", true)
   * return true.
   */
  protected boolean getBooleanExtra(String key, boolean defaultValue)
  {
    try
    {
      return (Boolean) getExtra(key, defaultValue);
    }
    catch(NullPointerException npe)
    {
      Trace.printStackTrace(getClass(), npe);
    }
    catch(ClassCastException cce)
    {
      Trace.printStackTrace(getClass(), cce);
    }
    return defaultValue;
  }
  
  
  protected int getIntExtra(String key)
  {
    return getIntExtra(key, 0);
  }
  
  protected int getIntExtra(String key, int defaultValue)
  {
    try
    {
      return (Integer) getExtra(key, defaultValue);
    }
    catch(NullPointerException npe)
    {
      Trace.printStackTrace(getClass(), npe);
    }
    catch(ClassCastException cce)
    {
      Trace.printStackTrace(getClass(), cce);
    }
    return defaultValue;
  }
  
  
  protected String getStringExtra(String key)
  {
    return getStringExtra(key, "");
  }
  
  /**
   * Casting null to String does not throw, so a missing key in a non-null map returns null rather
   * than the default; only a non-String value falls back.
   */
  protected String getStringExtra(String key, String defaultValue)
  {
    try
    {
      return (String) getExtra(key, defaultValue);
    }
    catch(NullPointerException npe)
    {
      Trace.printStackTrace(getClass(), npe);
    }
    catch(ClassCastException cce)
    {
      Trace.printStackTrace(getClass(), cce);
    }
    return defaultValue;
  }
  
  
  
  
  

  protected Object getParam(String key)
  {
    return getParam(key, null);
  }
  
  /**
   * Same lookup rule as getExtra, applied to the request params.
   */
  protected Object getParam(String key, Object defaultReturn)
  {
    if(params != null)
      return params.get(key);
    return defaultReturn;
  }
  
  protected boolean getBooleanParam(String key)
  {
    return getBooleanParam(key, false);
  }
  
  protected boolean getBooleanParam(String key, boolean defaultReturn)
  {
    try
    {
      return (Boolean) getParam(key, defaultReturn);
    }
    catch(NullPointerException npe)
    {
      Trace.printStackTrace(getClass(), npe);
    }
    catch(ClassCastException cce)
    {
      Trace.printStackTrace(getClass(), cce);
    }
    return defaultReturn;
  }
  
  
  protected int getIntParam(String key)
  {
    return getIntParam(key, 0);
  }
  
  protected int getIntParam(String key, int defaultReturn)
  {
    try
    {
      return (Integer) getParam(key, defaultReturn);
    }
    catch(NullPointerException npe)
    {
      Trace.printStackTrace(getClass(), npe);
    }
    catch(ClassCastException cce)
    {
      Trace.printStackTrace(getClass(), cce);
    }
    return defaultReturn;
  }
  
  
  protected String getStringParam(String key)
  {
    return getStringParam(key, "");
  }
  
  protected String getStringParam(String key, String defaultReturn)
  {
    try
    {
      infoConsole(getClass(), "JSONGet.getStringParam(String key, String defaultReturn) called");
      infoConsole(getClass(), "key = " + key + ", defaultReturn = " + defaultReturn);
      // A non-String value fails the cast and falls back to the default; a String is returned
      // trimmed, so "  A1 " becomes "A1". A missing key gives null, the toString call below
      // throws, and the default is returned untrimmed with an error line logged.
      Object param = (String) getParam(key, defaultReturn);
      infoConsole(getClass(), "param returned: " + param.toString().trim());
      return param.toString().trim();
    }
    catch(NullPointerException npe)
    {
      Trace.printStackTrace(getClass(), npe);
    }
    catch(ClassCastException cce)
    {
      Trace.printStackTrace(getClass(), cce);
    }
    errorConsole(getClass(), "Something broke. defaultReturn was returned");
    return defaultReturn;
  }
}
