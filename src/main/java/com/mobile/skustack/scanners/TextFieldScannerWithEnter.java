/*
 * Turns the text in an EditText into discrete scans. The field's GO keyboard action runs scan(),
 * which strips the text into lastScannedUpc, clears the field and hands off to the subclass's
 * performOnFinish(). scan(String) instead puts the given text into the field and forces an Enter
 * key press. As a TextWatcher, the class only tracks whether the field holds non-blank text.
 * disableScanner and enableScanner detach and reattach the watcher and clear the field, and a
 * focus timer is cancelled while a scan is handled and restarted after it.
 */
package com.mobile.skustack.scanners;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.mobile.skustack.Skustack;
import com.mobile.skustack.constants.MyPreferences;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.timers.EditTextFocusTimer;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.EditTextUtils;
import com.mobile.skustack.utils.StringUtils;

public abstract class TextFieldScannerWithEnter implements TextWatcher, MyPreferences {

    protected EditText scanField;
    /**
     * Starts empty so getLastScannedUpc can trim it before any scan has happened.
     */
    protected String lastScannedUpc = "";
    protected StringBuilder builder = new StringBuilder();
    /**
     * True while the field holds non-blank text, as set by afterTextChanged; scan() forces it back
     * to false just before performOnFinish.
     */
    protected boolean productScanInProgress = false;
    /**
     * Normally mirrors whether this object is registered as the field's text watcher, but
     * setEnabled changes only the flag and adds or removes no listener.
     */
    protected boolean enabled = true;
    /**
     * Stays null when the one-argument constructor is used; scan(String) and afterTextChanged then
     * log against Skustack.context instead.
     */
    protected Context context = null;
    protected EditTextFocusTimer focusTimer = null;

    public TextFieldScannerWithEnter(Context context, EditText scanField){
        this.context = context;
        this.scanField = scanField;

        // Built before the null check, so the timer exists even without a field.
        focusTimer = new EditTextFocusTimer(this.scanField, 35L, 35L);

        // With a null field no listener is attached, and scan() only logs an error.
        if(this.scanField != null) {
            this.scanField.addTextChangedListener(this);
            EditTextUtils.setEditTextImeOptionListener_New(this.scanField, EditorInfo.IME_ACTION_GO, () -> this.scan());
        }
    }

    public TextFieldScannerWithEnter(EditText scanField){
        this(null, scanField);
    }

    /**
     * Returns true only when it actually detached the watcher; it returns false if already
     * disabled, if the field is null or if an exception was caught.
     */
    public boolean disableScanner(){

        try{

            if(enabled) {
                if(this.scanField != null) {
                    this.scanField.removeTextChangedListener(this);
                    // The field is cleared after the watcher is removed, so this clearing never
                    // reaches afterTextChanged.
                    this.scanField.setText("");
                    this.enabled = false;
                    ConsoleLogger.infoConsole(getClass(), "Scanner disabled");
                    return true;
                }
            }
            else{
                ConsoleLogger.warningConsole(getClass(),
                        "Did not disable the scanner because the scanner is already disabled. this.isEnabled() = " + enabled);
            }

        }
        catch(Exception e){
            Trace.printStackTrace(getClass(), e);
        }
        return false;
    }

    public void enableScanner(){
        enableScanner(true);
    }

    public void enableScanner(boolean clearTextField){

        try{

            if(!enabled) {
                if(this.scanField != null) {
                    // Cleared before the watcher is re-added, so afterTextChanged does not see
                    // this change and productScanInProgress keeps its old value.
                    this.scanField.setText("");
                    this.scanField.addTextChangedListener(this);
                    this.enabled = true;
                    ConsoleLogger.infoConsole(getClass(), "Scanner enabled");
                }
            }
            else{
                ConsoleLogger.warningConsole(getClass(),
                        "Did not enable the scanner because the scanner is already enabled. this.isEnabled() = " + enabled);
            }

        }
        catch(Exception e){
            Trace.printStackTrace(getClass(), e);
        }
    }

    public void scan(){

        ConsoleLogger.infoConsole(getClass(), "scan()");

        if(this.scanField != null){

            // Kept cancelled while the scan is processed and restarted only after performOnFinish
            // returns.
            this.focusTimer.cancel();

            String scanFieldString = StringUtils.getStringFromEditText(this.scanField);
            this.lastScannedUpc = StringUtils.stripBarcodeSpaceChars( scanFieldString );

            final String logString = "Scan initiated: " + this.lastScannedUpc;

            // For empty or blank text it returns here, so the field keeps its text and the focus
            // timer stays cancelled.
            if(this.lastScannedUpc.trim().length() == 0){
                return;
            }

            // The anonymous Object is created inside scan(), so its enclosing method is scan.
            Trace.logActionWithMethodName(this.context, logString, new Object(){});

            // Clearing fires afterTextChanged with empty text, which also sets
            // productScanInProgress to false.
            this.scanField.setText("");

            this.productScanInProgress = false;
            this.performOnFinish();

            this.focusTimer.start();
        }
        else{
            Trace.logErrorAndErrorConsole("Error inside TextFieldScannerWithEnter.scan(): scanField == null ");
        }

    }


    /**
     * Data that is null or blank, or an exception while filling the field, falls through to the
     * error log below.
     */
    public void scan(final String keystrokeData){

        try{

            if(keystrokeData != null && keystrokeData.trim().length() > 0) {

                this.scanField.setText(keystrokeData);

                EditTextUtils.forceKeyPress(this.scanField, KeyEvent.KEYCODE_ENTER);

                return;
            }
        }
        catch(Exception e){
            Trace.printStackTrace(getClass(), e);
        }


        try{
            Trace.logErrorWithMethodName(this.context == null ? Skustack.context : this.context, "Error occurred when trying to scan! ", new Object(){});
        }
        catch(Exception e){
            e.printStackTrace();
        }



    }

    /**
     * Called by scan() after lastScannedUpc is set and the field is cleared; implementations read
     * the scan from lastScannedUpc.
     */
    public abstract void performOnFinish();

    @Override
    public void afterTextChanged(Editable s) {

        ConsoleLogger.infoConsole(getClass(), "afterTextChanged(s)");
        ConsoleLogger.infoConsole(getClass(), "s = " + s);
        ConsoleLogger.infoConsole(getClass(), "s.toString = " + s.toString());

        try{
            // For example, "  " gives false and "A1" gives true.
            this.productScanInProgress = (s.toString().trim().length() > 0);
        }
        catch(Exception e){
            Trace.printStackTrace(getClass(),this.context == null ? Skustack.context : this.context, e);
        }

    }


    /**
     * Returns a trimmed copy, while the setter stores the value as given.
     */
    public String getLastScannedUpc() {
        return lastScannedUpc.trim();
    }

    public void setLastScannedUpc(String lastScannedUpc) {
        this.lastScannedUpc = lastScannedUpc;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {}

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public Context getContext() {
        return this.context;
    }

    public void setContext(Context context) {
        this.context = context;
    }
}
