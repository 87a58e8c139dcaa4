/*
 * Writes the app's trace log to dated text files on the device and reads those files back. It also
 * writes a dump of the stored preferences and app settings to a separate file. Every log variant
 * ends in log(Context, String, LogType), which checks the storage permission below Android 11,
 * falls back to the global context, and then starts a background thread. That thread picks a file
 * with getTodaysTraceFile, writes a device header if the file is empty, formats the entry with
 * buildTraceMessage and passes it to writeData. The folder helpers build paths under external
 * storage, or under the app's files directory from Android 11 on, and create the main trace folder
 * before each dated subfolder. The WithMethodName variants put the caller's class and method,
 * found through MethodLogger, in front of the message, and the printStackTrace family turns a
 * Throwable into an ExceptionThrown entry.
 */
package com.mobile.skustack.log;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import com.mobile.skustack.AppSettings;
import com.mobile.skustack.Skustack;
import com.mobile.skustack.date.DateTime;
import com.mobile.skustack.helpers.DeviceManager;
import com.mobile.skustack.helpers.MethodLogger;
import com.mobile.skustack.manager.FileManager;
import com.mobile.skustack.manager.PermissionManager;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.user.CurrentUser;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.FileUtils;
import com.mobile.skustack.utils.StringUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.Date;
import java.util.Map;

import org.ksoap2.SoapFault;

/**
 * All members are static and the class keeps no state of its own; the shared inputs are the global
 * Skustack context, its isTraceLogEnabled and showLogCatMsgs flags, its preferences, and
 * AppSettings.
 */
public class Trace {

    /**
     * Some example uses:
     * Trace.log(this.context, sb);
     * Trace.logError(this.context, message);
     * Trace.printStackTrace(clazz, e);
     * Trace.logError("Error adding item " + this.item);
     */

    /********************************************************************************/
    /***********        Constants, Members, Enums, Constructors          ************/

    /**
     * This is the prefix for all trace files.
     * example trace file name:
     *
     * 1-SKUSTACK_LOG_10-25-2017.txt
     */
    public final static String ACTION_LOG = "SKUSTACK_LOG_";
    /**
     * Older prefix that is looked up only when a file with the ACTION_LOG name is missing, so
     * entries keep going into an existing file written under this spelling.
     */
    public final static String ACTION_LOG_LEGACY = "SKUSATCK_LOG_";
    /**
     * Fixed name of the single settings dump inside the settings folder; traceSettings deletes and
     * rewrites this file on each call.
     */
    public static final String SETTINGS_FILE = "settings.txt";
    /**
     * The constant's name is written verbatim into each entry, and logAdvanced maps the five plain
     * levels onto their AdvancedLog counterparts.
     */
    public enum LogType {
        Action,
        Debug,
        Error,
        Info,
        Warning,
        Message,
        Response,
        Generic,
        SystemCrash,
        SpeedTest,
        ResponseSuccess,
        ResponseError,
        AdvancedLogAction,
        AdvancedLogDebug,
        AdvancedLogInfo,
        AdvancedLogError,
        AdvancedLogWarning,
        ExceptionThrown
    };



    /**
     * Builds the file name for the trace file for the date
     * provided.
     */
    public static String geTraceKeyForDate(DateTime dateTime) {
        // The key is the prefix followed by the DateTime's string form, with no count and no
        // extension; the file getters add both around it.
        StringBuilder sb = new StringBuilder();
        sb.append(ACTION_LOG);
        sb.append(dateTime.toString());
        return sb.toString();
    }

    

    /**
     * Builds the file name for the trace log file for
     * today's date.
     */
    public static String getTodaysTraceKey() {
        // Uses the current device clock, so a call made just after midnight yields the new day's
        // key and a new folder.
        DateTime dateTime = new DateTime(new Date());
        return geTraceKeyForDate(dateTime);
    }

    /**
     * To support backwards compatibility with legacy trace log files
     */
    public static String geTraceKeyForDateLegacy(DateTime dateTime) {
        // Same layout as geTraceKeyForDate but with the legacy prefix, so the two names for one
        // date differ only in that prefix.
        StringBuilder sb = new StringBuilder();
        sb.append(ACTION_LOG_LEGACY);
        sb.append(dateTime.toString());
        return sb.toString();
    }


    /********************************************************************************/
    /****************************      FOLDERS         ******************************/

    public static final String DIR_NAME_ACTION_LOG = "SkuStack_TraceLog";
    /**
     * Settings dumps live in a sibling folder next to the trace folder, not inside it.
     */
    public static final String DIR_NAME_SETTINGS_LOG = "SkuStack_Settings";

    /**
     * Unlike the folder getters below, this only builds the path and never creates the directory.
     */
    public static File getMainTraceDir() {
        File sdCard = Environment.getExternalStorageDirectory();
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R){

            // Android 11+ uses the app's internal files directory
            ConsoleLogger.infoConsole(Trace.class, "SD card is null");
            // The storage root is switched only by SDK level, so on Android 11 or later nothing is
            // written to external storage, which is why log and traceSettings let a missing write
            // permission pass there.
            sdCard = Skustack.getContext().getFilesDir();
        }
        String root = sdCard.getAbsolutePath();
        return new File(root + "/" + DIR_NAME_ACTION_LOG + "/");
    }

    public static File getTodaysFolder() {
        // Each call creates the dated folder as a side effect, even when nothing is written
        // afterwards.
        return getTraceFolderForDate(new DateTime(new Date()));
    }

    /**
     * Obtains the Trace log folder for the date passed in.
     * @return - the Trace log folder for the date passed in.
     */
    @SuppressWarnings("ResultOfMethodCallIgnored")
    public static File getTraceFolderForDate(DateTime dateTime) {
        File sdCard = Environment.getExternalStorageDirectory();
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R){

            // Android 11+ uses the app's internal files directory
            ConsoleLogger.infoConsole(Trace.class, "SD card is null");
            sdCard = Skustack.getContext().getFilesDir();
        }
        String root = sdCard.getAbsolutePath();
        File mainDir = new File(root + "/" + DIR_NAME_ACTION_LOG + "/");
        // mkdir creates only one level, so the main folder must exist before the dated subfolder
        // below can be made; a false result for a folder that already exists is ignored.
        mainDir.mkdir();

        // String.valueOf gives the DateTime's toString, the same text used in the file key, so
        // folder and file names match for one date.
        String folderName = String.valueOf(dateTime);
        File folder = new File(mainDir, "" + folderName);
        folder.mkdir();

        return folder;
    }


    public static File getSettingsFolder() {

        File sdCard = Environment.getExternalStorageDirectory();
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R){

            // Android 11+ uses the app's internal files directory
            ConsoleLogger.infoConsole(Trace.class, "SD card is null");
            sdCard = Skustack.getContext().getFilesDir();
        }
        String root = sdCard.getAbsolutePath();
        File settingsTraceDir = new File(root + "/" + DIR_NAME_SETTINGS_LOG + "/");
        // Created on every call; the false result for an existing folder is ignored.
        settingsTraceDir.mkdir();

        return settingsTraceDir;
    }

    /**
     * Retrieves the correct trace log file for today's date.
     * @return - the correct trace log file for today's date.
     */
        public static File getTodaysTraceFile(){
        File dir = getTodaysFolder();

        // The value from FileUtils.getFileCount becomes the number at the front of the file name;
        // a value of 3 gives a name starting with "3-".
        int fileCount = FileUtils.getFileCount(dir);
        // An empty folder gives 0, which is raised to 1 so the first file of the day is numbered 1
        // rather than 0.
        if(fileCount == 0) {
            fileCount++;
        }

        StringBuilder fileNameBuilder = new StringBuilder();
        {
            /**
             * Example File Name:
             * "1-SKUSTACK_LOG_07-22-2021.txt";
             *
             * The '1' at the beginning is the log file count.
             */

            StringBuilder fileName = new StringBuilder();
            fileName.append(fileCount);
            fileName.append("-");
            fileName.append(getTodaysTraceKey()); // -> "SKUSTACK_LOG_07-22-2021";
            fileNameBuilder.append(fileName); // -> "1-SKUSTACK_LOG_07-22-2021";
            fileNameBuilder.append(".txt"); // -> "1-SKUSTACK_LOG_07-22-2021.txt";
        }

        String fileName = fileNameBuilder.toString();

        // This is only a path and nothing is created here; for a file that does not exist yet
        // File.length returns 0, which log treats as a new file that needs the device header.
        File result = new File(dir, fileName);


        // To support legacy trace log files, and backwards compatibility with files
        // (if any) that used the legacy naming convention.
        {
            // The legacy name is tried only when the current name does not exist, and it is taken
            // only if that legacy file does exist; otherwise the current name stands.
            if (!result.exists()) {
                // Takes a fresh clock reading for the legacy key rather than reusing the folder's
                // date.
                DateTime dt = new DateTime(new Date());
                String legacyTraceKey = geTraceKeyForDateLegacy(dt);
                String lfileName = fileCount + "-" + legacyTraceKey + ".txt";
                File lResult = new File(dir, lfileName);
                if(lResult.exists()){
                    result = lResult;
                }
            }
        }

        // Limits the maximum size of each trace log file to 10 MB
        {
            File file = result;
            // The size in megabytes is compared against 10: a file of 10.4 MB rolls over, while a
            // file of exactly 10 MB does not, because the test is strictly greater than.
            double fileMbs = FileUtils.getFileMbs(file);
            double fileLmt = 10;
            
            if(fileMbs > fileLmt) {
                
                // The builder is emptied and reused so the new name is built from scratch with the
                // next count; for example a count of 3 becomes 4 and the name starts with "4-".
                StringUtils.clearStringBuilder(fileNameBuilder);
                fileCount++;
                // The rollover name always uses the current prefix, even when the oversized file
                // was a legacy one.
                fileName = fileNameBuilder
                        .append(fileCount)
                        .append("-")
                        .append(getTodaysTraceKey())
                        .append(".txt")
                        .toString();

                // Rollover goes one step only; the new file is not itself size-checked during this
                // call.
                File file2 = new File(dir, fileName);
                file = file2;

                String msg = "FILE SIZE EXCEEDS THE 1MB LIMIT !";
                ConsoleLogger.infoConsole(Trace.class, msg);
            }
            
            // set the result to file
            result = file;
        }



        return result;

    }

    /**
     * Retrieves the correct trace log file based on the provided date.
     * @param dateTime - the date we want to retrieve the trace log file.
     * @return - the correct trace log file based on the provided date.
     */
    public static File getTraceFileForDate(DateTime dateTime){
        // Creates the dated folder if it is absent, so looking up a past date leaves an empty
        // folder behind when no logs exist for that date.
        File dir = getTraceFolderForDate(dateTime);

        // Numbering follows the same rule as getTodaysTraceFile, with 0 treated as 1, but there is
        // no size rollover here, so the count is used as it is.
        int fileCount = FileUtils.getFileCount(dir);
        if(fileCount == 0) {
            fileCount++;
        }

        StringBuilder fileNameBuilder = new StringBuilder();
        {
            /**
             * Example File Name:
             * "1-SKUSTACK_LOG_07-22-2021.txt";
             * The number at the beginning is the log file count.
             */

            StringBuilder fileName = new StringBuilder();
            fileName.append(fileCount);
            fileName.append("-");
            fileName.append(geTraceKeyForDate(dateTime)); // -> "SKUSTACK_LOG_07-22-2021";
            fileNameBuilder.append(fileName); // -> "1-SKUSTACK_LOG_07-22-2021";
            fileNameBuilder.append(".txt"); // -> "1-SKUSTACK_LOG_07-22-2021.txt";
        }

        String fileName = fileNameBuilder.toString();
        File file = new File(dir, fileName);

        // To support legacy trace log files, and backwards compatibility with files
        // (if any) that used the legacy naming convention.
        if(!file.exists()){
            // The legacy file is returned right away when it exists; otherwise the current-style
            // path is returned even if no such file exists, so callers must check exists
            // themselves.
            String legacyTraceKey = geTraceKeyForDateLegacy(dateTime);
            String fileNameLegacy = fileCount + "-" + legacyTraceKey + ".txt";
            File fileLegacy = new File(dir, fileNameLegacy);
            if(fileLegacy.exists()){
                return fileLegacy;
            }
        }

        return file;

    }
    
    

    public static boolean doesSettingsFileExist(){
        // Checking for the file also creates the settings folder as a side effect, through
        // getSettingsFolder.
        return getSettingsFile().exists();
    }

    public static File getSettingsFile(){

        File dir = getSettingsFolder();
        return new File(dir, SETTINGS_FILE);
    }


    /*****************************************************************************************/
    /*****************************      LOG  METHOD     **************************************/

    /**
     * Writes the action using the context passed in into the log file.
     * @param activity - the context used to write to the log file.
     * @param mssg - the action to write for this log.
     */
    public static void log(Activity activity, String mssg){
        // Defaults to the Action type.
        log(activity, mssg, LogType.Action);
    }

    /**
     * Writes according the message to the log file.
     * @param context - the context passing this method call.
     * @param message - the message to write to the log file.
     * @param logType - the type of log being made.
     */
    public static void log(final Context context, final String message, final LogType logType) {

        // Below Android 11 a missing WRITE_EXTERNAL_STORAGE grant stops the call with only a
        // console error; from Android 11 on, the result of the check is ignored because the files
        // go to the app's own directory.
        if (!PermissionManager
                .getInstance()
                .checkSelfPermissionGranted(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R){
                // The permission is not needed on Android 11+
            }else {
                ConsoleLogger.errorConsole(Trace.class, "Manifest.permission.WRITE_EXTERNAL_STORAGE DENIED");
                return;
            }
        }

        // A null context falls back to the global Skustack.context, and the call gives up only if
        // both are null, since the context is needed for the device id and for the class name in
        // each entry.
        Context tempContext = context;
        if (tempContext == null) {

            tempContext = Skustack.context;

            if (tempContext == null) {
                String msg = "An error occurred when trying to write to trace log file. The @context param was null!";
                ConsoleLogger.errorConsole(Trace.class, msg);
                return;
            }
        }

        // A null message is itself logged as an Error through logError, which re-enters this
        // method with a non-null text, so the recursion ends after one level.
        if (message == null) {
            String msg = "An error occurred when trying to write to trace log file. The @message param was null!";
            logError(tempContext, msg);
            return;
        }

        // A null type does not stop the call: it becomes Generic and a separate error entry is
        // logged, so two entries result, and because each goes out on its own thread their order
        // in the file is not fixed.
        LogType tempLogType = logType;
        if (tempLogType == null) {
            String msg = "An error occurred when trying to write to trace log file. The @logType param was null, so we set the type to LogType.Generic!";
            tempLogType = LogType.Generic;
            logError(tempContext, msg);
        }

        // The global trace switch is checked only here; when it is off, nothing reaches the file
        // and a warning goes to the console instead.
        if (Skustack.isTraceLogEnabled) {
            // Final copies are needed because the lambda below cannot capture locals that were
            // reassigned above.
            final Context ctx = tempContext;
            final LogType logtyp = tempLogType;
            // Each call starts its own thread for the file work so the caller does not wait on
            // disk access; with several calls in flight, their entries can land in the file in any
            // order.
            Thread thread = new Thread(() -> {
                try {
                    if (ctx != null && message != null && logtyp != null) {

                        // The file is chosen inside the thread, so the date, count and size check
                        // reflect the moment of writing rather than the moment of the call.
                        File file = getTodaysTraceFile();
                        StringBuilder sb = new StringBuilder();

                        // The length of the trace file is empty if this is the first trace of the day,
                        // that's why we check if it's 0 before adding the header...
                        long fileLength = file.length();
                        // A length of 0 covers both a new file and an existing empty one, so the
                        // device fingerprint header appears once at the top of each file,
                        // including each rollover file.
                        if (fileLength == 0) {
                            // Log the device fingerprint at the beginning of each log file
                            // so we have a reference to the device when searching the trace logs.
                            String deviceID = DeviceManager.getDeviceId(ctx);
                            sb.append("Device Fingerprint: ");
                            sb.append(deviceID);
                            sb.append("\n");
                            sb.append("----------------------------------");
                        }

                        // The formatted entry is appended after the header, if there is one, so
                        // the header and the first entry go out in a single write.
                        buildTraceMessage(ctx, sb, message, logtyp, false);
                        String data = sb.toString();
                        writeData(file, data);

                    } else {
                        Class cl;
                        if (ctx != null) {
                            cl = ctx.getClass();
                        } else {
                            cl = Trace.class;
                        }
                        String msg = "Did not log message because 1 or more parameters of Trace.log(Context context, String message, LogType logType) were null!";
                        ConsoleLogger.errorConsole(cl, msg);
                    }
                } catch (Exception e) {
                    // Failures in the write thread are reported on the console only, since
                    // writing them to the trace file could fail the same way.
                    ConsoleLogger.errorConsole(Trace.class, Log.getStackTraceString(e));
                }
            });

            thread.start();
        }else{
            String msg = "Skustack.isTraceLogEnabled = false, so we did not trace anything to the log file!";
            ConsoleLogger.warningConsoleForceShowLogCatMsgs(Trace.class, msg);

        }

    }

    public static void writeData(File file, String data){
        // The trace thread and traceSettings both write through this one method.
        FileManager.writeData(file, data);
    }

    public static void logAdvanced(String message, LogType logType){
        // Reads the global context field directly; if that is null, log's own fallback to the same
        // field fails too and ends with a console error.
        logAdvanced(Skustack.context, message, logType);
    }

    /**
     * Writes according the message to the log file, but ONLY IF advanced logging is enabled in AppSettings.
     * @param context - the context passing this method call.
     * @param message - the message to write to the log file.
     * @param logType - the type of log being made.
     */
    public static void logAdvanced(Context context, String message, LogType logType){

        // When advanced logging is off the call does nothing at all, not even a console message.
        if(AppSettings.isAdvancedLogging()){
            // Advanced types pass through unchanged, the five plain levels map to their advanced
            // counterparts, and every other type, such as Response or SystemCrash, is logged as
            // AdvancedLogInfo. A null logType throws here, because a switch on a null enum fails.
            switch(logType){
                case AdvancedLogAction:
                case AdvancedLogDebug:
                case AdvancedLogInfo:
                case AdvancedLogError:
                case AdvancedLogWarning:
                    log(context, message, logType);
                    break;
                case Action:
                    log(context, message, LogType.AdvancedLogAction);
                    break;
                case Debug:
                    log(context, message, LogType.AdvancedLogDebug);
                    break;
                case Info:
                    log(context, message, LogType.AdvancedLogInfo);
                    break;
                case Error:
                    log(context, message, LogType.AdvancedLogError);
                    break;
                case Warning:
                    log(context, message, LogType.AdvancedLogWarning);
                    break;
                default:
                    log(context, message, LogType.AdvancedLogInfo);
            }
        }
    }

    public static void logAdvancedWithMethodName(String message,
            Object reference, String lineNumber, LogType logType) {
        logAdvancedWithMethodName(Skustack.context, message, reference, lineNumber, logType);
    }

    public static void logAdvancedWithMethodName(Context context, String message,
            Object reference, LogType logType) {
        // An empty line number means no line marker is added to the prefix.
        logAdvancedWithMethodName(context, message, reference, "", logType);
    }

    public static void logAdvancedWithMethodName(Context context, String message,
            Object reference, String lineNumber, LogType logType) {
        logAdvancedWithMethodName(context, message, reference, lineNumber, false, logType);
    }

    public static void logAdvancedWithMethodName(Context context, String message,
            Object reference, String lineNumber, boolean showConsoleMsg, LogType logType) {

        StringBuilder msg = new StringBuilder();
        if (reference != null) {

            try {
                Method method = MethodLogger.getEnclosingMethod(reference);
                if (method != null) {

                    Class clazz = method.getDeclaringClass();
                    if (clazz != null) {
                        String classNmae = clazz.getSimpleName();
                        msg.append(classNmae);
                    }

                    String methodName = method.getName();
                    if (methodName != null) {
                        msg.append(".");
                        msg.append(methodName);
                    }
                }

                // A null lineNumber throws here; the catch below keeps whatever prefix was already
                // built, so the message still goes out, only without the line marker and colon.
                if (!lineNumber.isEmpty()) {
                    String lineIdentifier = " ( Line " + lineNumber + " )";
                    msg.append(lineIdentifier);
                }

                msg.append(": ");
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }

        msg.append(message);

        // Goes through logAdvanced and is dropped unless advanced logging is on, while the console
        // line below depends only on showConsoleMsg.
        logAdvanced(context, msg.toString(), logType);

        if (showConsoleMsg) {
            ConsoleLogger.infoConsole(Trace.class, msg.toString());
        }
    }


    /*****************************************************************************************/
    /*****************************      LOG  ACTION     **************************************/

    /**
     * Writes the action using the context passed in into the log file.
     * @param context
     * @param mssg
     */
    public static void logAction(Context context, String mssg){
        log(context, mssg, LogType.Action);
    }

    /**
     * Writes the action for the context passed in AND writes to the console.
     * @param context
     * @param mssg
     */
    public static void logActionAndInfoConsole(Context context, String mssg){
        // The file write happens on a background thread, while the console line is printed right
        // away on the calling thread.
        logAction(context, mssg);
        if(context != null){
            // The console tag comes from the context's class, falling back to Trace when there is
            // no context.
            ConsoleLogger.infoConsole(context.getClass(), mssg);
        }else{
            ConsoleLogger.infoConsole(Trace.class, mssg);
        }
    }

    public static void logActionAndInfoConsoleWithMethodName(
            Context context, String message, Object reference) {
        // Only the file entry carries the class.method prefix; the console line shows the bare
        // message.
        logActionWithMethodName(context, message, reference);
        if (context != null) {
            ConsoleLogger.infoConsole(context.getClass(), message);
        } else {
            ConsoleLogger.infoConsole(Trace.class, message);
        }
    }

    public static void logActionWithMethodName(String message, Object reference) {
        logActionWithMethodName(message, reference, "");
    }

    public static void logActionWithMethodName(String message, Object reference,
            String lineNumber) {
        logActionWithMethodName(Skustack.context, message, reference, lineNumber);
    }

    public static void logActionWithMethodName(Context context, String message, Object reference) {
        logActionWithMethodName(context, message, reference, "");
    }

    public static void logActionWithMethodName(Context context, String message,
            Object reference, String lineNumber) {
        logActionWithMethodName(context, message, reference, lineNumber, false);
    }

    public static void logActionWithMethodName(Context context, String message,
            Object reference, String lineNumber, boolean showConsoleMsg) {

        // Same prefix building as logAdvancedWithMethodName, but the result is logged as Action
        // whether or not advanced logging is on.
        StringBuilder msg = new StringBuilder();
        if (reference != null) {

            try {
                Method method = MethodLogger.getEnclosingMethod(reference);
                if (method != null) {

                    Class clazz = method.getDeclaringClass();
                    if (clazz != null) {
                        String classNmae = clazz.getSimpleName();
                        msg.append(classNmae);
                    }

                    String methodName = method.getName();
                    if (methodName != null) {
                        msg.append(".");
                        msg.append(methodName);
                    }
                }

                // A null lineNumber behaves as in the advanced variant: the prefix built so far is
                // kept and the message is still logged.
                if (!lineNumber.isEmpty()) {
                    String lineIdentifier = " ( Line " + lineNumber + " )";
                    msg.append(lineIdentifier);
                }

                msg.append(": ");
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }

        msg.append(message);

        logAction(context, msg.toString());

        if (showConsoleMsg) {
            ConsoleLogger.infoConsole(Trace.class, msg.toString());
        }
    }


    /*****************************************************************************************/
    /************************************      LOG DEBUG     *********************************/

    /**
     * Writes the debug using the context passed in into the log file.
     * @param context
     * @param mssg
     */
    public static void logDebug(Context context, String mssg){
        log(context, mssg, LogType.Debug);
    }

    /**
     * Writes the debug using the context passed in into the log file and to the console.
     * @param context
     * @param mssg
     */
    public static void logDebugAndDebugConsole(Context context, String mssg){
        // Debug entries are written whenever tracing is on; no separate debug switch is checked
        // here.
        logDebug(context, mssg);
        if(context != null){
            ConsoleLogger.debugConsole(context.getClass(), mssg);
        }else{
            ConsoleLogger.debugConsole(Trace.class, mssg);
        }

    }

    /*****************************************************************************************/
    /************************************      LOG ERROR     *********************************/

    public static void logException(Context context, String e){
        // The parameter is already text; printStackTrace passes its formatted stack trace here,
        // and it is logged with the ExceptionThrown type.
        log(context, e, LogType.ExceptionThrown);
    }

    /**
     * Writes the error using the context passed in into the log file.
     * @param context
     * @param o
     */
    public static void logError(Context context, Object o){
        // A null object is silently ignored, unlike the String overload, which lets log record a
        // null-message error.
        if(o != null) {
            logError(context, o.toString());
        }
    }

    /**
     * Writes the error into the log file using the global context.
     * @param mssg
     */
    public static void logError(String mssg){
        // Takes its context from Skustack.getContext(); a null result still gets log's fallback to
        // Skustack.context.
        log(Skustack.getContext(), mssg, LogType.Error);
    }

    /**
     * Writes the error using the context passed in into the log file.
     * @param context
     * @param mssg
     */
    public static void logError(Context context, String mssg){
        log(context, mssg, LogType.Error);
    }

    public static void logErrorWithMethodName(String message, Object reference) {
        logErrorWithMethodNameAndLine(message, reference, "");
    }

    public static void logErrorWithMethodNameAndLine(String message,
            Object reference, String lineNumber) {
        logErrorWithMethodNameAndLine(Skustack.context, message, reference, lineNumber);
    }

    public static void logErrorWithMethodName(Context context, String message, Object reference) {
        logErrorWithMethodNameAndLine(context, message, reference, "");
    }

    public static void logErrorWithMethodNameAndLine(Context context, String message,
            Object reference, String lineNumber) {
        logErrorWithMethodNameAndLine(context, message, reference, lineNumber, false);
    }

    public static void logErrorWithMethodNameAndLine(
            Context context, String message, Object reference, String lineNumber,
            boolean showConsoleMsg) {

        // Builds "Error @ Class.method ( Line n ): message" when a reference is given; otherwise
        // the message alone is logged as an Error.
        StringBuilder msg = new StringBuilder();

        Trace.getLineNumber();

        if (reference != null) {

            try {
                // The "Error @ " marker is appended first, so if MethodLogger finds no method and
                // no line is given, the prefix is just "Error @ : ".
                msg.append("Error @ ");
                Method method = MethodLogger.getEnclosingMethod(reference);
                if (method != null) {

                    Class clazz = method.getDeclaringClass();
                    if (clazz != null) {
                        String classNmae = clazz.getSimpleName();
                        msg.append(classNmae);
                    }

                    String methodName = method.getName();
                    if (methodName != null) {
                        msg.append(".");
                        msg.append(methodName);
                    }
                }

                if (!lineNumber.isEmpty()) {
                    String lineIdentifier = " ( Line " + lineNumber + " )";
                    msg.append(lineIdentifier);
                }

                msg.append(": ");
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }

        msg.append(message);
        logError(context, msg.toString());

        if (showConsoleMsg) {
            ConsoleLogger.infoConsole(Trace.class, msg.toString());
        }
    }

    /**
     * Writes the error using the global context into the log file and to the console.
     * @param mssg
     */
    public static void logErrorAndErrorConsole(String mssg){
        logErrorAndErrorConsole(Skustack.context, mssg);
    }


    /**
     * Writes the error using the context passed in into the log file and to the console.
     * @param context
     * @param mssg
     */
    public static void logErrorAndErrorConsole(Context context, String mssg){
        logError(context, mssg);
        if(context != null){
            ConsoleLogger.errorConsole(context.getClass(), mssg);
        }else{
            ConsoleLogger.errorConsole(Trace.class, mssg);
        }
    }


    /**
     * Writes the error using the class passed in into the log file and to the console.
     * @param clazz
     * @param mssg
     */
    public static void logErrorAndErrorConsole(Class clazz, String mssg){
        // The class only tags the console line; the file entry is written with the global context,
        // so the class name inside the entry is that context's class.
        logError(mssg);
        ConsoleLogger.errorConsole(clazz, mssg);
    }

    public static void logErrorAndErrorConsoleWithMethodName(String message,
            Object reference) {
        logErrorAndErrorConsoleWithMethodName(Skustack.context, message, reference);
    }

    public static void logErrorAndErrorConsoleWithMethodName(
            Context context, String message, Object reference) {
        // The file entry gets the method prefix, while the console call is given the message and
        // the reference separately.
        logErrorWithMethodName(context, message, reference);

        if (context != null) {
            ConsoleLogger.errorConsole(context.getClass(), message, reference);
        } else {
            ConsoleLogger.errorConsole(Trace.class, message, reference);
        }
    }

    public static void logErrorAndErrorConsoleWithMethodName(
            Class clazz, String message, Object reference) {
        // The file entry uses the global context; clazz only affects the console line.
        logErrorWithMethodName(message, reference);
        ConsoleLogger.errorConsole(clazz, message, reference);
    }


    /**
     * Writes the error using the context passed in into the log file and creates a toast.
     * @param context
     * @param mssg
     */
    public static void logErrorAndToast(Context context, String mssg){
        // Logs straight as Error rather than through logError; the toast is requested at once on
        // the calling thread while the file write runs in the background, and a null context is
        // passed to ToastMaker as it is, since only log applies the fallback.
        log(context, mssg, LogType.Error);

        ToastMaker.makeToastTop(context, mssg, ToastMaker.ToastType.Error);
    }

    /**
     * Writes the crash using the context passed in into the log file.
     * @param context
     * @param mssg
     */
    public static void logSystemCrash(Context context, String mssg){
        log(context, mssg, LogType.SystemCrash);
    }

    public static void logSystemCrashAndErrorConsole(Context context, String mssg){
        logSystemCrash(context, mssg);
        if(context != null){
            ConsoleLogger.errorConsole(context.getClass(), mssg);
        }else{
            ConsoleLogger.errorConsole(Trace.class, mssg);
        }

    }

    /*****************************************************************************************/
    /*****************************      LOG INFO        **************************************/


    /**
     * Writes the info using the global context passed in into the log file.
     * @param mssg
     */
    public static void logInfo(String mssg){
        logInfo(Skustack.context, mssg);
    }

    /**
     * Writes the info using the context passed in into the log file.
     * @param context
     * @param mssg
     */
    public static void logInfo(Context context, String mssg){
        log(context, mssg, LogType.Info);
    }

    public static void logInfoAndInfoConsole(Context context, String mssg){
        logInfo(context, mssg);
        if(context != null){
            ConsoleLogger.infoConsole(context.getClass(), mssg);
        }else{
            ConsoleLogger.infoConsole(Trace.class, mssg);
        }
    }

    public static void logInfoAndInfoConsoleWithMethodName(String message, Object reference) {
        logInfoAndInfoConsoleWithMethodName(Skustack.context, message, reference);
    }

    public static void logInfoAndInfoConsoleWithMethodName(Context context, String message, Object reference) {
        logInfoWithMethodName(context, message, reference);

        if (context != null) {
            ConsoleLogger.infoConsole(context.getClass(), message);
        } else {
            ConsoleLogger.infoConsole(Trace.class, message);
        }
    }

    public static void logInfoWithMethodName(String message, Object reference) {
        logInfoWithMethodNameAndLine(message, reference, "");
    }

    public static void logInfoWithMethodNameAndLine(String message,
            Object reference, String lineNumber) {
        logInfoWithMethodNameAndLine(Skustack.context, message, reference, lineNumber);
    }

    public static void logInfoWithMethodName(
            Context context, String message, Object reference) {
        logInfoWithMethodNameAndLine(context, message, reference, "");
    }

    public static void logInfoWithMethodNameAndLine(Context context, String message,
            Object reference, String lineNumber) {
        logInfoWithMethodNameAndLine(context, message, reference, lineNumber, false);
    }

    public static void logInfoWithMethodNameAndLine(Context context, String message,
            Object reference, String lineNumber, boolean showConsoleMsg) {

        // Same prefix format as the action variant, without the "Error @ " marker, and logged as
        // Info.
        StringBuilder msg = new StringBuilder();
        if (reference != null) {

            try {
                Method method = MethodLogger.getEnclosingMethod(reference);
                if (method != null) {

                    Class clazz = method.getDeclaringClass();
                    if (clazz != null) {
                        String classNmae = clazz.getSimpleName();
                        msg.append(classNmae);
                    }

                    String methodName = method.getName();
                    if (methodName != null) {
                        msg.append(".");
                        msg.append(methodName);
                    }
                }

                if (!lineNumber.isEmpty()) {
                    String lineIdentifier = " ( Line " + lineNumber + " )";
                    msg.append(lineIdentifier);
                }

                msg.append(": ");
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }

        msg.append(message);

        logInfo(context, msg.toString());

        if (showConsoleMsg) {
            ConsoleLogger.infoConsole(Trace.class, msg.toString());
        }
    }

    /*****************************************************************************************/
    /*****************************      LOG RESPONSE         *********************************/

    public static void logResponseError(Context context, String mssg){
        // ResponseError and ResponseSuccess are their own types, so passing them to logAdvanced
        // would record them as AdvancedLogInfo.
        log(context, mssg, LogType.ResponseError);
    }

    public static void logResponseSuccess(Context context, String mssg){
        log(context, mssg, LogType.ResponseSuccess);
    }

    public static void logResponseSuccessAndInfoConsole(Context context, String mssg){
        logResponseSuccess(context, mssg);
        if(context != null){
            ConsoleLogger.infoConsole(context.getClass(), mssg);
        }else{
            ConsoleLogger.infoConsole(Trace.class, mssg);
        }
    }

    public static void logResponse(Context context, String mssg){
        log(context, mssg, LogType.Response);
    }

    /*****************************************************************************************/
    /*****************************      LOG WARNING         *********************************/

    /**
     * Writes the warning using the context passed in into the log file.
     * @param context
     * @param mssg
     */
    public static void logWarning(Context context, String mssg){
        log(context, mssg, LogType.Warning);
    }

    /**
     * Writes the warning AND writes to the console.
     * @param context
     * @param mssg
     */
    public static void logWarningAndWarningConsole(Context context, String mssg){
        logWarning(context, mssg);
        if(context != null){
            ConsoleLogger.warningConsole(context.getClass(), mssg);
        }else{
            ConsoleLogger.warningConsole(Trace.class, mssg);
        }
    }

    public static void logWarningAndWarningConsoleWithMethodName(
            Context context, String message, Object reference) {
        logWarningWithMethodName(context, message, reference);
        if (context != null) {
            ConsoleLogger.warningConsole(context.getClass(), message);
        } else {
            ConsoleLogger.warningConsole(Trace.class, message);
        }
    }

    public static void logWarningAndWarningConsoleWithMethodName(
            Class clazz, String message, Object reference) {
        // The file entry uses the global context; clazz only tags the console warning, which shows
        // the bare message.
        logWarningWithMethodName(message, reference);
        ConsoleLogger.warningConsole(clazz, message);
    }

    public static void logWarningWithMethodName(String message, Object reference) {
        logWarningWithMethodNameAndLine(message, reference, "");
    }

    public static void logWarningWithMethodNameAndLine(String message,
            Object reference, String lineNumber) {
        logWarningWithMethodNameAndLine(Skustack.context, message, reference, lineNumber);
    }

    public static void logWarningWithMethodName(Context context, String message, Object reference) {
        logWarningWithMethodNameAndLine(context, message, reference, "");
    }

    public static void logWarningWithMethodNameAndLine(Context context, String message,
            Object reference, String lineNumber) {
        logWarningWithMethodNameAndLine(context, message, reference, lineNumber, false);
    }

    public static void logWarningWithMethodNameAndLine(
            Context context, String message, Object reference,
            String lineNumber, boolean showConsoleMsg) {

        // Builds the same "Error @ Class.method ( Line n ): " prefix as the error variant, but the
        // entry is written with the Warning type.
        StringBuilder msg = new StringBuilder();
        if (reference != null) {

            try {
                msg.append("Error @ ");
                Method method = MethodLogger.getEnclosingMethod(reference);
                if (method != null) {

                    Class clazz = method.getDeclaringClass();
                    if (clazz != null) {
                        String classNmae = clazz.getSimpleName();
                        msg.append(classNmae);
                    }

                    String methodName = method.getName();
                    if (methodName != null) {
                        msg.append(".");
                        msg.append(methodName);
                    }
                }

                if (!lineNumber.isEmpty()) {
                    String lineIdentifier = " ( Line " + lineNumber + " )";
                    msg.append(lineIdentifier);
                }

                msg.append(": ");
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }

        msg.append(message);

        logWarning(context, msg.toString());

        if (showConsoleMsg) {
            ConsoleLogger.infoConsole(Trace.class, msg.toString());
        }
    }


    public static void logSoapFault(Context context, SoapFault soapFault){

        try{
            // A null soapFault throws here and is caught; with a null context that failure is then
            // dropped without any output.
            String rfaultDetails = soapFault.getMessage();
            logError(context, rfaultDetails);
        }catch(NullPointerException e){
            String msg = "Trace.logSoapFault failed with a NullPointerException!";
            if(context != null) {
                // The context's class tags the console output, and the note text is placed in
                // front of the stack trace.
                printStackTrace(context.getClass(), context, e, msg);
            }
        }
    }


    /*****************************************************************************************/
    /*****************************      PRINT STACK TRACE         *********************************/

    /**
     * Writes the throwable that occurred from this thread into the log file and to the console.
     * @param e
     */
    public static void printStackTrace(Throwable e){

        // An empty message means the stack trace is logged without a leading note.
        String message = "";
        printStackTrace(Trace.class, Skustack.context, e, message);
    }

    /**
     * Writes the throwable that occurred from the class passed in into the log file and to the console.
     * @param clazz
     * @param e
     */
    public static void printStackTrace(Class<?> clazz, Throwable e){

        String message = "";
        printStackTrace(clazz, Skustack.context, e, message);
    }

    /**
     * Uses the global context; a non-empty message is placed in parentheses in front of the trace.
     */
    public static void printStackTrace(Class<?> clazz, Throwable e, String message){

        printStackTrace(clazz, Skustack.context, e, message);
    }

    /**
     * Writes the throwable that occurred from the class passed in and write to log file using the context passed in.
     * @param clazz
     * @param context
     * @param e
     */
    public static void printStackTrace(Class<?> clazz, Context context, Throwable e){

        String message = "";
        printStackTrace(clazz, context, e, message);
    }



    /**
     * Writes the throwable that occurred from the class passed in and write to log file using the context passed in.
     * @param clazz
     * @param context
     * @param e
     */
    public static void printStackTrace(Class<?> clazz, Context context, Throwable e, String message){

        try{

            // Same fallback as log: the given context, else the global one, else a console error
            // and return.
            Context temp = context;
            if(temp == null){
                temp = Skustack.context;
                if(temp == null){

                    String msg = "An error occurred inside Trace.printStackTrace. The @context param was null! Could not trace to log file!";
                    ConsoleLogger.errorConsole(Trace.class, msg);
                    return;
                }
            }

            Class<?> aClass = clazz;
            // A null class only changes the console tag to Trace after an error note; it does not
            // stop the logging.
            if (clazz == null) {
                String msg = "clazz was null, so we set class = Trace.class for this Trace.";
                ConsoleLogger.errorConsole(Trace.class, msg);
                aClass = Trace.class;
            }

            String error;
            String errorMessage;
            // Both temp and aClass are non-null by this point, so the branches below are decided
            // by e and message.
            if (temp != null) {

                if (e != null) {

                    if (aClass != null) {

                        // Android's Log.getStackTraceString renders the throwable and its causes
                        // as text.
                        error = Log.getStackTraceString(e);
                        if(error != null){

                            // A null or empty message logs the raw trace; otherwise the note comes
                            // first, so a message "save failed" gives "( save failed ) " followed
                            // by the trace. Each case sends the same text to the console and, as
                            // ExceptionThrown, to the file.
                            if(message != null){
                                if(message.isEmpty()){
                                    errorMessage =  error ;
                                    ConsoleLogger.errorConsole(aClass, errorMessage);
                                    logException(temp, errorMessage);
                                }else{
                                    errorMessage =  ("( " + message + " ) ") + error;
                                    ConsoleLogger.errorConsole(aClass, errorMessage);
                                    logException(temp, errorMessage);
                                }
                            }else{
                                errorMessage = error;
                                ConsoleLogger.errorConsole(aClass, errorMessage);
                                logException(temp, errorMessage);
                            }
                        }

                    }
                } else {
                    // A null throwable does not throw here: it is reported on the console and
                    // logged as a plain Error entry.
                    String msg = "Throwable is null...cannot execute Trace.printStackTrace()";
                    ConsoleLogger.errorConsole(aClass, msg);
                    msg = "When trying to log the error from Trace.printStackTrace, the Throwable param was null, so we could not log the Throwable msg from the stacktrace.";
                    logError(temp, msg);
                    return;
                }
            }

        }catch(Exception e1){
            // Anything thrown while formatting goes only to the standard stack trace output, so a
            // failure here never calls back into Trace.
            e1.printStackTrace();
        }

    }

    /*****************************************************************************************/
    /*********************************** MESSAGE BUILDER *************************************/
    private static void buildTraceMessage(final Context context, StringBuilder sb, String message, LogType logType, boolean addCurrentUser){

        // Entry layout: a blank line, the timestamp and a colon, the app version, the username if
        // it is not empty, a blank line, then "Type: (ContextClass) message" and a dashed
        // separator. Everything is appended to the caller's builder, which log then writes.
        String currentUser = CurrentUser.getInstance().getUsername();
        sb.append("\n");
        sb.append(new Date());
        sb.append(":\n");
        sb.append("Version: ");
        sb.append(Skustack.versionName);
        sb.append("\n");
        if(!currentUser.isEmpty()) {
            sb.append(currentUser);
            sb.append("\n");
        }
        sb.append("\n");
        // The LogType name is written as it is, for example "ExceptionThrown: ".
        String logSting = logType.toString();
        sb.append(logSting);
        sb.append(": ");
        // The context's simple class name is the only source tag in an entry, so every call that
        // uses the global context shows the same class.
        String className = context.getClass().getSimpleName();
        sb.append("(");
        sb.append(className);
        sb.append(") ");
        sb.append(message);
        sb.append("\n");
        sb.append("--------------------------------------------------------------");
        String logmssg = sb.toString();
    }


    /*****************************************************************************************/
    /*****************************      OVERLOAD METHODS         *********************************/

    /**
     * Writes mssg according to the type of log being made.
     * @param activity
     * @param sb
     */
    public static void log(Activity activity, StringBuilder sb){
        // Uses the builder's contents at the time of the call; later changes to sb do not reach
        // the log.
        String mssg = sb.toString();
        log(activity, mssg);
    }

    /**
     * Writes mssg according to the type of log being made.
     * @param activity
     * @param sb
     * @param logType
     */
    public static void log(Activity activity, StringBuilder sb, LogType logType){
        String mssg = sb.toString();
        log(activity, mssg, logType);
    }


    /*****************************************************************************************/
    /***************      CODE FOR THE TRACE LOG  ( file reader )         *******************/

    

    public static String readLogFile(Context context, File file){
        // Returns an empty string when the file is missing or when reading fails.
        String text = "";
        StringBuilder sb = new StringBuilder();
        FileInputStream inputStream = null;
        if(file.exists()){
            try{
                inputStream = new FileInputStream(file);
                // The whole file goes into one buffer sized by its length and is decoded with the
                // platform default charset.
                byte[] bytes = new byte[(int)file.length()];
                inputStream.read(bytes);
                String fileText = new String(bytes);
                sb.append(fileText);
            }catch (FileNotFoundException e){
                // Read errors are printed only when showLogCatMsgs is on, and they never reach the
                // trace file.
                if (Skustack.showLogCatMsgs) {
                    System.out.println("File not found" + e);
                }
            }catch (IOException e){
                if (Skustack.showLogCatMsgs) {
                    System.out.println("Exception while reading file " + e);
                }
            }finally{
                // The stream is closed in finally so it is released on both the success path and
                // the error path.
                if(inputStream != null){
                    try{
                        inputStream.close();
                    }catch (IOException e){
                        if (Skustack.showLogCatMsgs) {
                            System.out.println("Error while closing stream: " + e);
                        }
                    }
                }
            }
        }else{
            // A missing file is reported on the console and an empty string is returned.
            String fileName = file.getName();
            String msg = "Sorry the file " + fileName + " doesn't exist !";
            ConsoleLogger.errorConsole(Trace.class, msg);
        }
        text = sb.toString();
        return text;
    }


    /*****************************************************************************************/
    /*****************************         GET LINE NUMBER   **********************************/

    public static int getLineNumber() {
        try {
            // Returns the line of the code that called this method; if the stack lookup fails the
            // result is -1, and 0 only if an exception escapes to the catch here.
            return ___8drrd3148796d_Xaf();
        } catch (Exception e) {
            printStackTrace(Trace.class, e);
        }
        return 0;
    }

    public static int getLineNumber_Previous(int dregressionLines){
        int curlineNumber = getLineNumber();
        // Plain arithmetic on the current line: a base of 40 with 3 gives 37, and a failed lookup
        // of -1 with 3 gives -4.
        return curlineNumber - dregressionLines;
    }

    public static int getLineNumber_Next(int addLines){
        int curlineNumber = getLineNumber();
        // A base of 40 with 2 gives 42.
        return curlineNumber + addLines;
    }


    public static String getLineNumberAsString() {
        try {
            int lineNumber = getLineNumber();
            return String.valueOf(lineNumber);
        } catch (Exception e) {
            printStackTrace(Trace.class, e);
        }
        return "0";
    }

    public static String getLineNumberAsString_Next(int numOfLinesAhead){
        try {

            // Returns "0" only when an exception escapes; a failed lookup still yields a number,
            // so -1 with one line ahead also gives "0".
            int lineNumber = getLineNumber_Next(numOfLinesAhead);
            return String.valueOf(lineNumber);
        } catch (Exception e) {
            printStackTrace(Trace.class, e);
        }
        return "0";
    }

    public static String getLineNumberAsString_Next(){
        // Defaults to one line ahead.
        int numOfLinesAhead = 1;
        return getLineNumberAsString_Next(numOfLinesAhead);
    }

    // Looks itself up by name in the stack trace and returns the line number two frames after it
    private static int ___8drrd3148796d_Xaf() {
        // The frame right after its own is getLineNumber, which is skipped, and the frame after
        // that is returned, so the number is the line that called getLineNumber.
        int lineNumber = -1;

        try {
            // The array can begin with frames for the VM and for Thread.getStackTrace itself, so
            // the loop finds its own frame by name instead of using a fixed index.
            final StackTraceElement[] ste = Thread.currentThread().getStackTrace();
            boolean foundOwnFrame = false;
            boolean skipNextFrame = true;
            for (final StackTraceElement st : ste) {
                String methodName = st.getMethodName();
                // lineNumber is overwritten on every frame, but if the target frame is never
                // reached the method still returns -1 below.
                lineNumber = st.getLineNumber();

                // These checks run before the name test, so the method's own frame is never
                // returned or skipped; the flags take effect only from the following frame.
                if (foundOwnFrame && !skipNextFrame) {
                    return lineNumber;
                } else if (foundOwnFrame && skipNextFrame) {
                    skipNextFrame = false;
                }

                // The name is matched as a literal string, so renaming the method breaks the
                // lookup and every call then returns -1.
                if (methodName.equals("___8drrd3148796d_Xaf")) {
                    foundOwnFrame = true;
                }
            }
        } catch (Exception e) {
            printStackTrace(Trace.class, e);
        }

        return -1;
    }


    /******************************************************************************************/
    /****************************     TRACE SETTINGS TO FILE      *****************************/
    public static void traceSettings(){
        traceSettings(Skustack.context);
    }

    public static void traceSettings(Context context){
        ConsoleLogger.infoConsole(Trace.class, "traceSettings(context) called");
        // Same permission gate as log: blocked below Android 11, ignored from Android 11 on.
        if (!PermissionManager
                .getInstance()
                .checkSelfPermissionGranted(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R){
                // The permission is not needed on Android 11+
            }else {
                ConsoleLogger.errorConsole(Trace.class, "Manifest.permission.WRITE_EXTERNAL_STORAGE DENIED");
                return ;
            }
        }

        Context tempContext = context;
        if (tempContext == null) {

            tempContext = Skustack.context;

            if (tempContext == null) {
                String msg = "An error occurred when trying to write to trace log file. The @context param was null!";
                ConsoleLogger.errorConsole(Trace.class, msg);
                return;
            }
        }

        // The dump is built on the calling thread, so preferences are captured at call time and
        // only the file replacement runs in the background; unlike log, this does not check
        // Skustack.isTraceLogEnabled.
        String tempMessage = buildSettingsTrace();
        if (tempMessage == null) {
            String msg = "An error occurred when trying to write to trace log file. The @message param was null!";
            logError(tempContext, msg);
            return;
        }

        final Context finalTempContext = tempContext;
        final String finalTempMessage = tempMessage;
        Thread thread = new Thread(() -> {
            try {
                Context ctx = finalTempContext;
                String msssg = finalTempMessage;
                if (ctx != null && msssg != null) {

                    File file = getSettingsFile();
                    // Deleting first makes each call replace the previous dump rather than add to
                    // it; the path is fetched again afterwards, which also re-creates the settings
                    // folder if needed.
                    file.delete();
                    file = getSettingsFile();
                    StringBuilder sb = new StringBuilder();
                    sb.append(msssg);

                    String data = sb.toString();
                    writeData(file, data);
                } else {
                    Class clazz;
                    if (ctx != null) {
                        clazz = ctx.getClass();
                    } else {
                        clazz = Trace.class;
                    }
                    String msg = "Did not log message because 1 or more parameters of Trace.log(Context context, String message, LogType logType) were null!";
                    ConsoleLogger.errorConsole(clazz, msg);
                }
            } catch (Exception e) {
                // Failures are passed to printStackTrace, which writes to the trace log rather
                // than to the settings file.
                printStackTrace(Trace.class, Skustack.context, e);
            }
        });
        thread.start();
    }


    public static String buildSettingsTrace(){

        // The XML layout is the default.
        boolean structureAsXML = true;
        return buildSettingsTrace(structureAsXML);
    }


    public static String buildSettingsTrace(boolean wrapWithXML){

        StringBuilder sb = new StringBuilder();

        // XML mode opens a SharedPreferences root element; plain mode writes a dashed heading
        // instead.
        if(wrapWithXML) {
            String rootKey = "SharedPreferences";
            String xmlString = "<" + rootKey + ">\n";
            sb.append(xmlString);
        }else{
            String rootKey = "SharedPreferences";
            String xmlString = "\n-----------------------\n" + rootKey + ": \n-----------------------\n";
            sb.append(xmlString);
        }


        // Reads every key in the app's shared preferences; the order of a map's entries is not
        // specified, so entry order can differ between dumps.
        Map<String, ?> prefs = Skustack.prefs.getAll();
        for (Map.Entry<String, ?> entry : prefs.entrySet()) {

            try {

                Object value = entry.getValue();

                String valueStr = "";
                // Both branches give the same text for a non-null value; a null value throws on
                // toString, and the catch below skips that one entry while the loop moves on.
                if(value instanceof String
                        || value instanceof Integer
                        || value instanceof Float
                        || value instanceof Double
                        || value instanceof Boolean
                        || value instanceof Long){
                    valueStr = String.valueOf(value);
                }else{
                    valueStr = value.toString();
                }

                String entryKey = entry.getKey();

                if(wrapWithXML) {
                    // Keys are used as tag names as they stand, so a key "sound" with value "true"
                    // becomes "   <sound>true</sound>".
                    String nodeOpen = "<" + entryKey + ">";
                    String nodeClose = "</" + entryKey + ">";


                    sb.append("   ");
                    sb.append(nodeOpen);

                    sb.append(valueStr);

                    sb.append(nodeClose);
                    sb.append("\n");
                }else{
                    // Plain mode writes one "key: value" line per entry.
                    sb.append(entryKey);
                    sb.append(": ");

                    sb.append(valueStr);

                    sb.append("\n");
                }

            }catch (Exception e){
                e.printStackTrace();
            }

        }

        // The closing tag has no newline after it; the next section begins with its own newline.
        if(wrapWithXML) {
            sb.append("</").append("SharedPreferences").append(">");
        }

        if(wrapWithXML) {
            String rootKey = "AppSettings";
            String xmlString = "\n<" + rootKey + ">\n";
            sb.append(xmlString);
        }else{
            String rootKey = "AppSettings";
            String xmlString = "\n\n-----------------------\n" + rootKey + ": \n-----------------------\n";
            sb.append(xmlString);
        }


        // AppSettings entries get the same per-entry handling; an empty map leaves only the
        // heading in plain mode, or an empty AppSettings element in XML mode.
        if(!AppSettings.settings.isEmpty()) {
            for (Map.Entry<String, ?> entry : AppSettings.settings.entrySet()) {

                try {

                    Object value = entry.getValue();

                    String valueStr = "";
                    if(value instanceof String
                            || value instanceof Integer
                            || value instanceof Float
                            || value instanceof Double
                            || value instanceof Boolean
                            || value instanceof Long){
                        valueStr = String.valueOf(value);
                    }else{
                        valueStr = value.toString();
                    }

                    String entryKey = entry.getKey();

                    if(wrapWithXML) {
                        String nodeOpen = "<" + entryKey + ">";
                        String nodeClose = "</" + entryKey + ">";

                        sb.append("   ");
                        sb.append(nodeOpen);

                        sb.append(valueStr);

                        sb.append(nodeClose);
                        sb.append("\n");
                    }else{
                        sb.append(entryKey);
                        sb.append(": ");

                        sb.append(valueStr);

                        sb.append("\n");
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }

        if(wrapWithXML) {
            sb.append("</").append("AppSettings").append(">");
        }

        String settings = sb.toString();

        return settings;

    }


    


}
