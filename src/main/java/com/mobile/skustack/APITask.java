/*
 * Runs web-service calls as Android AsyncTasks and gives subclasses shared plumbing around each
 * call: a weakly held context, two string-keyed maps (params for the request, extras for the
 * caller's own data) with typed lookups that fall back to defaults, a loading dialog, toasts,
 * activity launching and mapping of exceptions to messages. The lifecycle drives three abstract
 * logging hooks: onPreExecute calls the start hook, cancelService calls the cancel hook and
 * onPostExecute calls the end hook. Most UI helpers act only when the current context has the
 * needed type, and otherwise log or do nothing. The callType field decides how a paged response is
 * merged into a list screen.
 */
package com.mobile.skustack;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;

import com.mobile.skustack.activities.CommonActivity;
import com.mobile.skustack.activities.FindMoreListActivity;
import com.mobile.skustack.constants.ErrorCodes;
import com.mobile.skustack.constants.MyPreferences;
import com.mobile.skustack.dialogs.material.MaterialDialogManager;
import com.mobile.skustack.helpers.WebServiceData;
import com.mobile.skustack.interfaces.IPageableActivity;
import com.mobile.skustack.interfaces.IRefreshable;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.manager.CacheManager;
import com.mobile.skustack.models.cache.CachedObject;
import com.mobile.skustack.models.responses.PaginatedWebServiceResponse;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.ui.toast.CustomToast;
import com.mobile.skustack.utils.ConsoleLogger;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.MalformedURLException;
import java.util.HashMap;
import java.util.Map;

public abstract class APITask extends AsyncTask<Object, Void, Object> implements MyPreferences, ErrorCodes {
    // Class fields       *******************************************************************
    public static final int FAIL = -1;
    /**
     * Completion codes held in completionStatus; a new task starts at PENDING, and only
     * setCompletionStatus changes it after that.
     */
    public static final int PENDING = 101;
    public static final int SUCCESS = 102;
    protected int completionStatus;
    /**
     * Held weakly so a destroyed Activity can be garbage-collected while the task is still
     * running; read it through getContext, which returns null once the reference has been cleared.
     */
    protected WeakReference<Context> contextRef;
    /**
     * Request inputs, read through the getXxxParam helpers; the map may be null, which those
     * helpers treat like an empty map.
     */
    protected Map<String, Object> params;
    /**
     * Caller data kept alongside the request, read through the getXxxExtra helpers; the
     * two-argument constructor puts an empty map here.
     */
    protected Map<String, Object> extras;
    /**
     * The constructor sets the print and auto-dismiss flags to true, while hasBeenExecuted starts
     * false and changes only through its setter.
     */
    protected boolean printResultToConsole, autoDismissLoadingDialog, hasBeenExecuted;
    protected long startTime;
    /**
     * Decides how findMoreListActivity_OnRefreshOrPage merges a response; starts as Initial.
     */
    protected CallType callType;
    // Constructors       *******************************************************************

    public APITask(Context context, Map<String, Object> params, Map<String, Object> extras) {
        // params and extras are stored as given, not copied, so later changes the caller makes to
        // those maps are seen by the task.
        this.completionStatus = PENDING;
        this.contextRef = new WeakReference<>(context);
        this.printResultToConsole = true;
        this.autoDismissLoadingDialog = true;
        this.callType = CallType.Initial;
        this.params = params;
        this.extras = extras;
    }

    public APITask(Context context, Map<String, Object> params) {
        // Delegates with a fresh empty extras map, so extras lookups fall back to their defaults
        // rather than meeting a null map.
        this(context, params, new HashMap<String, Object>());
    }
    // Lifecycle       ****************************************************************************

    @Override
    protected void onPreExecute() {
        // Runs on the UI thread before the background work starts, so the start hook and the
        // loading flag are set before any result can arrive.
        super.onPreExecute();
        logStartWebservice();
        // Marks a pageable screen as loading; for any other context, including a cleared one,
        // nothing happens.
        if (getContext() instanceof IPageableActivity)
            setIsLoadingItems(true);
    }

    @Override
    protected void onPostExecute(Object result) {
        // AsyncTask calls this only when the task was not cancelled, so a task stopped through
        // cancelService reaches the cancel hook but never this end hook.
        logEndWebservice();

        // The whole result is paged to the console only while the debug flag is on; a subclass
        // overriding this method has to call super to keep the end hook.
        if (Skustack.showLogCatMsgs)
            pageResult(result);
    }
    // Loading Helpers ***************************************************************************

    public void initLoadingDialog(
            final String message) {
        // Default cancel behaviour: cancelling the dialog cancels the whole task with interruption
        // allowed, which also fires the cancel hook.
        initLoadingDialog(message, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                cancelService(true);
            }
        });
    }

    public void initLoadingDialog(
            final String message,
            DialogInterface.OnCancelListener cancelListener) {
        // The default dismiss listener only dismisses the dialog it is handed.
        initLoadingDialog(message, cancelListener, new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                dialogInterface.dismiss();
            }
        });
    }

    public void initLoadingDialog(
            final String message,
            DialogInterface.OnCancelListener cancelListener,
            DialogInterface.OnDismissListener dismissListener) {
        // Needs a live context: the accent colour is resolved here, outside the try block of the
        // overload it delegates to.
        initLoadingDialog(
                message,
                getContext().getResources().getColor(R.color.colorAccent),
                cancelListener,
                dismissListener);
    }

    public void initLoadingDialog(
            final String message,
            int color,
            DialogInterface.OnCancelListener cancelListener,
            DialogInterface.OnDismissListener dismissListener) {
        try {
            // When the context has already been released no dialog is shown and the call returns
            // quietly; any exception while building the dialog is logged, not thrown.
            if (getContext() != null) {
                MaterialDialogManager.showIndeterminateProgressDialog(
                        getContext(),
                        message,
                        getContext().getString(R.string.please_wait_msg),
                        color,
                        this,
                        cancelListener,
                        dismissListener
                );
            }
        } catch (Exception e) {
            Trace.printStackTrace(this.getClass(), e);
        }
    }

    public void cancelLoadingDialog() {
        MaterialDialogManager.cancelIndeterminateProgressDialog();
    }

    public void dismissLoadingDialog() {
        MaterialDialogManager.dismissIndeterminateProgressDialog();
    }

    public void cancelService(boolean mayInterruptIfRunning) {
        // AsyncTask.cancel only requests cancellation: with true it interrupts the background
        // thread, and afterwards onCancelled runs instead of onPostExecute.
        cancel(mayInterruptIfRunning);
        // The cancel hook is logged right away, even when the task had already finished and the
        // cancel request changed nothing.
        logCancelWebservice();
    }


    // Log & Print Results ***********************************************************************

    public void logResult(Object result) {
        try {
            // Only OutOfMemoryError is caught, which can happen when a very large response is
            // turned into one string; that failure is logged together with the current debug flag
            // instead of ending the app.
            ConsoleLogger.infoConsole(getClass(), "WebService Response: " + result.toString());
        } catch (OutOfMemoryError e) {
            Trace.logError(
                    Skustack.context,
                    "OutOfMemoryError was thrown when trying to call " +
                            "WebServiceTask.logResult to print the web-service result to console. " +
                            "Skustack.debugConsole = " + Skustack.showLogCatMsgs
            );
        }
    }

    public void pageResult(Object result) {
        try {
            // A null result is printed as the text null rather than dereferenced.
            ConsoleLogger.showInPage(getClass(), "WebService Response: " + (result != null ? result.toString() : "null"), 1000);
        } catch (OutOfMemoryError e) {
            Trace.logError(
                    Skustack.context,
                    "OutOfMemoryError was thrown when trying to call " +
                            "WebServiceTask.pageResult to print the web-service result to console. " +
                            "Skustack.debugConsole = " + Skustack.showLogCatMsgs
            );
        }
    }

    /**
     * Called from onPreExecute on the UI thread.
     */
    public abstract void logStartWebservice();

    /**
     * Called from cancelService right after the cancel request.
     */
    public abstract void logCancelWebservice();

    /**
     * Called from onPostExecute, which AsyncTask skips for cancelled tasks.
     */
    public abstract void logEndWebservice();

    protected abstract void parseResponse(Object object);
    // Start Activity Helpers ********************************************************************

    protected void startActivity(Class<?> classToStart, boolean registerWithTouchTracker) {
        // Only an Activity can start another activity here; a plain or released context only logs
        // an error. The flag chooses between the tracker and the plain starter.
        if (getContext() instanceof Activity) {
            if (registerWithTouchTracker)
                ActivityTracker.getInstance()
                        .startActivity((Activity) getContext(), classToStart);
            else
                ActivityStarter.getInstance()
                        .startActivity((Activity) getContext(), classToStart);
        } else {
            Trace.logError(getContext(), "startActivity(classToStart): " +
                    "Could not start activity b/c getContext() instanceof Activity == false.");
        }
    }

    protected void startActivity(Class<?> classToStart) {
        // Defaults to the plain starter, without the tracker.
        startActivity(classToStart, false);
    }

    protected void startActivity(Class<?> classToStart, boolean registerWithTouchTracker, Bundle bundle) {
        // Same choice as the overload without a bundle, with the bundle handed on to whichever
        // starter is chosen.
        if (getContext() instanceof Activity) {
            if (registerWithTouchTracker) {
                ActivityTracker.getInstance()
                        .startActivityWithBundleExtra((Activity) getContext(), classToStart, bundle);
            } else {
                ActivityStarter.getInstance()
                        .startActivityWithBundleExtra((Activity) getContext(), classToStart, bundle);
            }
        } else {
            Trace.logError(getContext(), "startActivity(classToStart): " +
                    "Could not start activity b/c getContext() instanceof Activity == false.");
        }
    }

    protected void startActivity(Class<?> classToStart, Bundle bundle) {
        startActivity(classToStart, false, bundle);
    }

    protected void startActivityWithSlideTransition(Class<?> classToStart) {
        // The short forms of the slide-transition helpers pass autoFinish as true.
        startActivityWithSlideTransition(classToStart, true);
    }

    protected void startActivityWithSlideTransition(Class<?> classToStart, boolean autoFinish) {
        // Requires a live Activity; otherwise only an error is logged.
        if (getContext() instanceof Activity) {
            Activity activity = (Activity) getContext();
            ActivityLauncher.getInstance()
                    .startActivityWithSlideTransition(
                            activity,
                            classToStart,
                            autoFinish);
        } else {
            // The empty anonymous object has this method as its enclosing method, which gives the
            // logger a way to name the method where the failure happened.
            Trace.logErrorWithMethodName(
                    getContext(),
                    "Did not start new Activity because this.context != Activity",
                    new Object() {
                    });
        }
    }

    protected void startActivityWithSlideTransition_ForResult(Class<?> classToStart, boolean autoFinish, int requestCode) {
        if (getContext() instanceof Activity) {
            Activity activity = (Activity) getContext();
            ActivityLauncher.getInstance()
                    .startActivityWithSlideTransition_ForResult(activity, classToStart, requestCode);
        } else {
            Trace.logErrorWithMethodName(
                    getContext(),
                    "Did not start new Activity because this.context != Activity",
                    new Object() {
                    });
        }
    }

    protected void startActivityWithSlideTransition_WithExtras(
            Class<?> classToStart, Map<String, Object> extras) {
        // The extras argument here is a parameter that shadows the task's own extras field; that
        // argument, not the field, is what reaches the launcher.
        startActivityWithSlideTransition_WithExtras(classToStart, extras, true);
    }

    protected void startActivityWithSlideTransition_WithExtras(
            Class<?> classToStart, Map<String, Object> extras, boolean autoFinish) {
        if (getContext() instanceof Activity) {
            Activity activity = (Activity) getContext();
            ActivityLauncher.getInstance()
                    .startActivityWithSlideTransition_WithExtras(activity, classToStart, extras, autoFinish);
        } else {
            Trace.logErrorWithMethodName(
                    getContext(),
                    "Did not start new Activity because this.context != Activity",
                    new Object() {
                    });
        }
    }

    protected void startActivityWithSlideTransition_WithObjectExtra(
            Class<?> classToStart, String extraName, Object objToPut) {
        // Short form with autoFinish true; a single object is sent under extraName.
        startActivityWithSlideTransition_WithObjectExtra(
                classToStart, extraName, objToPut, true);
    }

    protected void startActivityWithSlideTransition_WithObjectExtra(
            Class<?> classToStart, String extraName, Object objToPut, boolean autoFinish) {
        if (getContext() instanceof Activity) {
            Activity activity = (Activity) getContext();
            ActivityLauncher.getInstance()
                    .startActivityWithSlideTransition_WithObjectExtra(
                            activity,
                            classToStart,
                            extraName,
                            objToPut,
                            autoFinish);
        } else {
            Trace.logErrorWithMethodName(
                    getContext(),
                    "Did not start new Activity because this.context != Activity",
                    new Object() {
                    });
        }
    }
    // Extras Helpers ****************************************************************************

    protected Object getExtra(String key) {
        // A missing key or a null map gives null.
        return getExtra(key, null);
    }

    protected Object getExtra(String key, Object failValue) {
        // containsKey is tested instead of checking for null, so a key stored with a null value
        // returns null rather than failValue; the typed getters below turn that null into their
        // own fallback.
        if (extras != null && extras.containsKey(key))
            return extras.get(key);
        return failValue;
    }

    protected boolean getBooleanExtra(String key) {
        return getBooleanExtra(key, false);
    }

    protected boolean getBooleanExtra(String key, boolean failValue) {
        try {
            // The cast unboxes, so a stored value of another boxed type, such as an Integer,
            // throws ClassCastException, and a stored null throws NullPointerException; both are
            // logged and failValue is returned.
            return (boolean) getExtra(key, failValue);
        } catch (Exception e) {
            Trace.printStackTrace(this.getClass(), e);
        }

        return failValue;
    }

    protected int getIntExtra(String key) {
        return getIntExtra(key, 0);
    }

    protected int getIntExtra(String key, int failValue) {
        try {
            // Example: extras {qty: 3} gives 3, but {qty: 3L} holds a Long, the cast to int fails,
            // and failValue (0 by default) comes back.
            return (int) getExtra(key, failValue);
        } catch (Exception e) {
            Trace.printStackTrace(this.getClass(), e);
        }

        return failValue;
    }

    protected long getLongExtra(String key) {
        return getLongExtra(key, 0);
    }

    protected long getLongExtra(String key, long failValue) {
        try {
            // Integers are not widened: a stored Integer 5 makes this cast fail and returns
            // failValue, so callers have to store a Long.
            return (long) getExtra(key, failValue);
        } catch (Exception e) {
            Trace.printStackTrace(this.getClass(), e);
        }

        return failValue;
    }

    protected String getStringExtra(String key) {
        return getStringExtra(key, "");
    }

    protected String getStringExtra(String key, String failValue) {
        try {
            // A missing key gives the default empty string; a value of another type fails the cast
            // and also gives failValue.
            return (String) getExtra(key, failValue);
        } catch (Exception e) {
            Trace.printStackTrace(this.getClass(), e);
        }

        return failValue;
    }
    // Params Helpers ****************************************************************************

    protected Object getParam(String key) {
        // Same lookup rules as getExtra, applied to the request params map.
        return getParam(key, null);
    }

    protected Object getParam(String key, Object failValue) {
        if (params != null && params.containsKey(key))
            return params.get(key);
        return failValue;
    }

    protected boolean getBooleanParam(String key) {
        return getBooleanParam(key, false);
    }

    protected boolean getBooleanParam(String key, boolean failValue) {
        try {
            // Same unboxing rules as getBooleanExtra: a wrong boxed type or a stored null returns
            // failValue after logging.
            return (boolean) getParam(key, failValue);
        } catch (Exception e) {
            Trace.printStackTrace(this.getClass(), e);
        }

        return failValue;
    }

    protected int getIntParam(String key) {
        return getIntParam(key, 0);
    }

    protected int getIntParam(String key, int failValue) {
        try {
            return (int) getParam(key, failValue);
        } catch (Exception e) {
            Trace.printStackTrace(this.getClass(), e);
        }

        return failValue;
    }

    protected float getFloatParam(String key) {
        // The literal 0 is widened to 0f for the fallback.
        return getFloatParam(key, 0);
    }

    protected float getFloatParam(String key, float failValue) {
        try {
            // Only a Float passes this cast; a Double such as 2.5 or an Integer such as 2 fails
            // and returns failValue.
            return (float) getParam(key, failValue);
        } catch (Exception e) {
            Trace.printStackTrace(this.getClass(), e);
        }

        return failValue;
    }

    protected long getLongParam(String key) {
        return getLongParam(key, 0);
    }

    protected long getLongParam(String key, long failValue) {
        try {
            return (long) getParam(key, failValue);
        } catch (Exception e) {
            Trace.printStackTrace(this.getClass(), e);
        }

        return failValue;
    }

    protected String getStringParam(String key) {
        return getStringParam(key, "");
    }

    protected String getStringParam(String key, String failValue) {
        try {
            // Trims surrounding whitespace, so " ABC12 " comes back as "ABC12". A missing key
            // trims the fallback too, a non-String value returns failValue untrimmed, and a null
            // failValue throws inside the try and is returned as null.
            return ((String) getParam(key, failValue)).trim();
        } catch (Exception e) {
            Trace.printStackTrace(this.getClass(), e);
        }

        return failValue;
    }
    // Toast Helpers *****************************************************************************

    public void toastSuccess(String message) {
        // The toast helpers pass the weakly held context, which is null once the screen has been
        // released.
        ToastMaker.success(getContext(), message);
    }

    public void toastError(String message) {
        ToastMaker.error(getContext(), message);
    }

    public void toastWarning(String message) {
        ToastMaker.warning(getContext(), message);
    }

    public void toastGenericErrorCheckLogFiles() {
        ToastMaker.genericErrorCheckLogFiles(getContext());
    }
    // Activity Update Helpers ***********************************************************************

    protected void findMoreListActivity_OnRefreshOrPage(PaginatedWebServiceResponse response) {
        ConsoleLogger.infoConsole(getClass(), "findMoreListActivity_OnRefreshOrPage");

        try {

            // Acts only when the context is a FindMoreListActivity; for any other screen the
            // response is ignored here.
            if (getContext() instanceof FindMoreListActivity) {
                ConsoleLogger.infoConsole(getClass(), "this.context instanceof FindMoreListActivity");

                FindMoreListActivity activity = (FindMoreListActivity) getContext();
                // Refresh replaces the whole list and ends the refresh state; Paging and
                // InfinitePaging append the new page; other call types such as Initial or Search
                // change nothing. A null callType throws inside the try and is only logged.
                switch (callType) {
                    case Refresh: {
                        ConsoleLogger.infoConsole(getClass(), "Refresh");

                        activity.setList(response);
                        activity.onRefreshFinished();
                        break;
                    }
                    case Paging: {
                        ConsoleLogger.infoConsole(getClass(), "Paging");

                        activity.addItemsToList(response);
                        break;
                    }
                    case InfinitePaging: {
                        ConsoleLogger.infoConsole(getClass(), "InfinitePaging");

                        activity.addItemsToList(response);
                        break;
                    }
                }
            }
        } catch (Exception e) {
            Trace.printStackTrace(this.getClass(), e);
        }
    }
    // Refresh Helpers ***************************************************************************

    public void refreshActivity() {
        // Reports the end of a refresh to an IRefreshable context; otherwise logs an error, naming
        // this method through the anonymous-object argument.
        if (getContext() instanceof IRefreshable) {
            ((IRefreshable) getContext()).onRefreshFinished();
        } else {
            String classSimpleName = this.getClass().getSimpleName();
            Trace.logErrorAndErrorConsoleWithMethodName(
                    this.getClass(),
                    classSimpleName + ".refreshActivity is an invalid. this.context" +
                            " was not an instance of IRefreshable, so we could not call " +
                            " iRefreshable.onRefreshFinished()", new Object() {
                    });
        }
    }
    // Pagination Helpers ************************************************************************

    public void setIsLoadingItems(boolean isLoadingItems) {
        // onPreExecute calls this with true; the instanceof guard makes it do nothing for other or
        // released contexts.
        if (getContext() instanceof IPageableActivity) {
            ((IPageableActivity) getContext()).setIsLoadingItems(isLoadingItems);
        }
    }
    // Exception Parsing  ************************************************************************

    protected void parseExceptionForReceive(final Exception e) {
        try {
            // The stack trace is always recorded first; a toast follows only when web-service data
            // is present and the context is a CommonActivity.
            Trace.printStackTrace(this.getClass(), getContext(), e);

            if (!WebServiceData.getInstance().isDataNull()) {
                if (getContext() instanceof Activity) {

                    if (getContext() instanceof CommonActivity) {
                        final CommonActivity activity = (CommonActivity) getContext();

                        if (e != null) {
                            // Branch order matters: MalformedURLException and
                            // SocketTimeoutException are both subclasses of IOException, so
                            // testing IOException first would turn them into the generic
                            // connection message.
                            if (e instanceof MalformedURLException) {
                                activity.makeToastWarning(getContext().getString(
                                        R.string.malformed_webservice_url)
                                        + "ERROR:6002");
                            } else if (e instanceof java.net.SocketTimeoutException) {
                                activity.makeToastWarning(getContext().getString(
                                        R.string.receive_timeout));
                            } else if (e instanceof IOException) {
                                activity.makeToastWarning(getContext().getString(
                                        R.string.Internet_Down_Error) +
                                        " ERROR:6001");
                            } else {
                                // Any other exception shows only its simple class name, for
                                // example NullPointerException.
                                activity.makeToastWarning(e.getClass().getSimpleName());
                            }
                        }
                    }
                }
            }
        } catch (Exception innerEx) {
            Trace.printStackTrace(this.getClass(), getContext(), innerEx);
        }
    }

    protected void parseExceptionForPick(final Exception e) {
        try {
            // Same flow as parseExceptionForReceive; only the timeout message differs.
            Trace.printStackTrace(this.getClass(), getContext(), e);

            if (!WebServiceData.getInstance().isDataNull()) {
                if (getContext() instanceof Activity) {

                    if (getContext() instanceof CommonActivity) {
                        final CommonActivity activity = (CommonActivity) getContext();

                        if (e != null) {
                            if (e instanceof MalformedURLException) {
                                activity.makeToastWarning(getContext().getString(
                                        R.string.malformed_webservice_url)
                                        + "ERROR:6002");
                            } else if (e instanceof java.net.SocketTimeoutException) {
                                activity.makeToastWarning(getContext().getString(
                                        R.string.pick_timeout));
                            } else if (e instanceof IOException) {
                                activity.makeToastWarning(getContext().getString(
                                        R.string.Internet_Down_Error) +
                                        " ERROR:6001");
                            } else {
                                activity.makeToastWarning(e.getClass().getSimpleName());
                            }
                        }
                    }
                }
            }
        } catch (Exception innerEx) {
            Trace.printStackTrace(this.getClass(), getContext(), innerEx);
        }
    }

    protected void parseException(final Exception e) {
        try {
            Trace.printStackTrace(this.getClass(), getContext(), e);

            if (!WebServiceData.getInstance().isDataNull()) {
                if (getContext() instanceof Activity) {

                    if (getContext() instanceof CommonActivity) {
                        final CommonActivity activity = (CommonActivity) getContext();

                        if (e != null) {
                            // There is no timeout branch here, so a SocketTimeoutException reaches
                            // the IOException branch and shows the connection-down message.
                            if (e instanceof MalformedURLException) {
                                activity.makeToastWarning(getContext().getString(
                                        R.string.malformed_webservice_url)
                                        + "ERROR:6002");
                            } else if (e instanceof IOException) {
                                activity.makeToastWarning(getContext().getString(
                                        R.string.Internet_Down_Error) +
                                        " ERROR:6001");
                            } else {
                                activity.makeToastWarning(e.getClass().getSimpleName());
                            }
                        }
                    }
                }
            }
        } catch (Exception innerEx) {
            Trace.printStackTrace(this.getClass(), getContext(), innerEx);
        }
    }
    // Caching Helpers ****************************************************************************

    public void cacheObject(Object key, Object value, int duration) {
        try {
            // Key, value and duration are wrapped as given; a failure while storing is logged and
            // the call returns normally.
            CacheManager.putCache(new CachedObject(key, value, duration));
        } catch (Exception e) {
            Trace.printStackTrace(this.getClass(), e);
        }
    }

    // Getters & Setters *************************************************************************

    public enum CallType {
        /**
         * Each constant carries an explicit int equal to its position, 0 through 10;
         * fromValue(int) matches on that field and not on ordinal, so reordering the constants
         * leaves lookups by value unchanged.
         */
        Initial(0),
        Refresh(1),
        Paging(2),
        Search(3),
        Silent(4),
        ChangeFilters(5),
        Chain(6),
        InfinitePaging(7),
        RefreshInfinitePaging(8),
        SwipeRefresh(9),
        Reset(10);

        private final int value;

        private CallType(int value) {
            this.value = value;
        }

        public static CallType fromValue(int value) {
            // Linear scan over the eleven constants; for example 7 returns InfinitePaging.
            for (CallType type : values()) {
                if (type.value == value) {
                    return type;
                }
            }
            // A value no constant carries returns null, not Initial, so callers must handle null.
            return null;
        }

        public static CallType fromValue(String value) {
            try {
                // valueOf needs the exact constant name, case included: "Paging" works, but
                // "paging" throws IllegalArgumentException and a null string throws
                // NullPointerException; either one is logged and null is returned.
                return CallType.valueOf(value);
            } catch (Exception e) {
                Trace.printStackTrace(CallType.class, e);
            }
            return null;
        }

        public int getValue() {
            return value;
        }
    }

    public Context getContext() {
        // Returns null once the referent has been cleared; the helpers above test with instanceof,
        // which is false for null, before they cast.
        if (contextRef != null && contextRef.get() != null)
            return contextRef.get();
        return null;
    }

    public void setContext(Context context) {
        // Replaces the weak reference, for example to point a running task at a recreated
        // Activity.
        contextRef = new WeakReference<>(context);
    }

    public Map<String, Object> getParams() {
        return params;
    }

    public void setParams(Map<String, Object> params) {
        // Stored without copying; later getXxxParam calls read the new map.
        this.params = params;
    }

    public Map<String, Object> getExtras() {
        return extras;
    }

    public void setExtras(Map<String, Object> extras) {
        this.extras = extras;
    }

    public void setPrintResultToConsole(boolean printResultToConsole) {
        this.printResultToConsole = printResultToConsole;
    }

    public boolean isPrintResultToConsole() {
        return printResultToConsole;
    }

    public void setAutoDismissLoadingDialog(boolean autoDismissLoadingDialog) {
        this.autoDismissLoadingDialog = autoDismissLoadingDialog;
    }

    public boolean isAutoDismissLoadingDialog() {
        return autoDismissLoadingDialog;
    }

    public void setHasBeenExecuted(boolean hasBeenExecuted) {
        this.hasBeenExecuted = hasBeenExecuted;
    }

    public boolean hasBeenExecuted() {
        return hasBeenExecuted;
    }

    public CallType getCallType() {
        return callType;
    }

    public void setCallType(CallType callType) {
        // Set before execution to choose how findMoreListActivity_OnRefreshOrPage merges the
        // response.
        this.callType = callType;
    }

    public void setCompletionStatus(int completionStatus) {
        // Meant for FAIL, PENDING or SUCCESS, though any int is stored as given.
        this.completionStatus = completionStatus;
    }

    public int getCompletionStatus() {
        return completionStatus;
    }

    /**
     * The cast assumes a live Activity context, so a null or non-Activity context throws before
     * anything is posted; the two cancel calls are posted to the UI thread, so this method can be
     * called from the background thread.
     */
    public void removeToast() {
        ((Activity) getContext()).runOnUiThread(() -> {
            ToastMaker.cancelToast();
            CustomToast.cancelAllSuperToasts();
        });
    }
}
