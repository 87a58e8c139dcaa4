package com.mobile.skustack.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.mobile.skustack.ActivityStarter;
import com.mobile.skustack.R;
import com.mobile.skustack.date.DateTime;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.manager.SystemManager;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.utils.CalendarUtils;
import com.mobile.skustack.utils.ToolbarUtils;
import com.mobile.skustack.utils.TraceLogUtils;

import java.io.File;

/**
 * Shown when the system crashes. Gives the user the option of sending a crash
 * report, restarting, or exiting the application
 */
public class SystemCrashActivity extends Activity implements View.OnClickListener {

    /**
     * The key needed while passing the intent with the stacktrace string.
     */
    public static final String key_stackTraceString = "stackTraceString";

    /**
     * {@code true} while {@link SystemCrashActivity} is running.
     */
    public static boolean isRunning;

    /**
     * The user can press back to close the activity. This will close the app.
     */
    @Override
    public void onBackPressed() {
        exit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Mark this activity as running
        isRunning = true;

        setContentView(R.layout.activity_sorry_systemcrash);
        Trace.logAction(this, "The user has entered the SystemCrashActivity");

        // Hide the toolbar
        try {
            ToolbarUtils.hide(this);
        } catch (Exception e){
            Trace.printStackTrace(getClass(), e);
        }

        Button sendLogButton, resetButton, exitButton;

        sendLogButton = (Button) findViewById(R.id.sendLogButton);
        resetButton = (Button) findViewById(R.id.restartButton);
        exitButton = (Button) findViewById(R.id.exitButton);

        TextView stackTraceTV = (TextView) findViewById(R.id.stackTrace);

        Intent intent = getIntent();

        try {
            // A missing extras bundle throws here. The catch then leaves the stack trace view
            // empty, and the buttons are still wired below.
            String stackTraceString = intent.getExtras().getString(key_stackTraceString);
            Trace.logSystemCrashAndErrorConsole(this, "\n"+stackTraceString);
            stackTraceTV.setText(stackTraceString);
        }catch(Exception e){
            Trace.printStackTrace(getClass(), e);
        }

        if(sendLogButton != null) {
            // The button tags are read back in onClick. The log, restart and exit strings must
            // resolve to "log", "restart" and "exit", ignoring case, or the buttons will do
            // nothing.
            sendLogButton.setTag(getString(R.string.log));
            sendLogButton.setOnClickListener(this);
        } else {
            Trace.logError(this, "SystemCrashActivity.sendLogButton == null. Did not setTag or setOnClickListener");
        }

        if(resetButton != null) {
            resetButton.setTag(getString(R.string.restart));
            resetButton.setOnClickListener(this);
        } else {
            Trace.logError(this, "SystemCrashActivity.restartButton == null. Did not setTag or setOnClickListener");
        }

        if(exitButton != null) {
            exitButton.setTag(getString(R.string.exit));
            exitButton.setOnClickListener(this);
        } else {
            Trace.logError(this, "SystemCrashActivity.exitButton == null. Did not setTag or setOnClickListener");
        }
    }

    /**
     * Run whenever the user taps one of the buttons
     * @param view - The {@link View} that was tapped
     */
    @Override
    public void onClick(View view) {
        // Ignores any view whose tag is not a String, so only the tagged buttons act.
        if(view == null || view.getTag() == null || !(view.getTag() instanceof String)){
            return;
        }

        String action = view.getTag().toString();

        if (action.equalsIgnoreCase("log")) {
            sendLog();
            return;
        }

        if (action.equalsIgnoreCase("restart")) {
            reset();
            return;
        }

        if (action.equalsIgnoreCase("exit")) {
            // Goes through onBackPressed so that Exit and Back share the same exit() path.
            onBackPressed();
            return;
        }
    }

    /**
     * Restart the app from the {@link SplashActivity}
     */
    private void reset(){
        try {
            // ActivityStarter is reset before SplashActivity is started, so the relaunch starts
            // from a fresh state.
            ActivityStarter.reset();
            ActivityStarter.getInstance().startActivity(this, SplashActivity.class);
        } catch (Exception e){
            Trace.printStackTrace(getClass(), e);
        }
    }

    /**
     * Marks this activity as no longer running and closes the app.
     */
    private void exit(){
        try {
            // Cleared before the app closes, so isRunning is already false by the time the whole
            // task is finished.
            isRunning = false;
            SystemManager.exitFinishAffinity(this);
        } catch (Exception e){
            Trace.printStackTrace(getClass(), e);
        }
    }

    public void sendLog() {
        try {
            // Only today's trace file is sent; logs from earlier days are not included.
            int yearInt = CalendarUtils.getYear();
            int monthInt = CalendarUtils.getMonth();
            int dayInt = CalendarUtils.getDayOfMonth();

            // send the log report for today's date
            sendLogReport(monthInt, dayInt, yearInt);
        } catch (Exception e){
            Trace.printStackTrace(getClass(), e);
        }
    }

    private void sendLogReport(int monthInt, int dayInt, int yearInt) throws Exception {

        DateTime date = new DateTime(monthInt, dayInt, yearInt);

        // get TraceLog file
        File logFile = Trace.getTraceFileForDate(date);

        // check if Log file exists
        if(logFile.exists()) {
            // send log report
            TraceLogUtils.sendLogReport(this, logFile, "SellerCloudMobile TraceLog - " + date);
        } else {
            ToastMaker.makeToastTopError(this, getString(R.string.log_file_not_found_error), 6);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set again here because onPause clears it, so the flag follows the activity's foreground
        // state.
        isRunning = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isRunning = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isRunning = false;
    }
}
