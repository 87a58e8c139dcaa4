/*
 * Base class for scanners that watch an EditText fed by a barcode scanner and treat a pause in
 * input as the end of one scan. Each non-empty text change restarts a ScanTimer. When the timer
 * runs out, finish copies the field text into lastScannedUpc and clears the field, and then the
 * subclass's performOnFinish handles the scan. The countdown length and tick interval come from
 * scanner settings stored as JSON in preferences. The listener is detached while finish clears the
 * field, so the clearing never reaches scan.
 */
package com.mobile.skustack.scanners;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.mobile.skustack.Skustack;
import com.mobile.skustack.constants.MyPreferences;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.utils.EditTextUtils;
import com.mobile.skustack.utils.StringUtils;

import org.json.JSONObject;

public abstract class TextFieldScanner implements TextWatcher, MyPreferences {

    protected boolean timerStarter;
    protected Context context;
    protected String lastScannedUpc = "";
    protected EditText scanField;
    protected StringBuilder builder = new StringBuilder();
    /**
     * Set when a timer starts for typed text and cleared by finish or when a newer keystroke
     * cancels the timer.
     */
    protected boolean productScanInProgress = false;
    protected String lastScannedID = "";
    protected ScannerSettings scannerSettings = null;
    /**
     * Holds the countdown length and tick interval passed to ScanTimer. Without a stored settings
     * preference they default to the very fast preset.
     */
    protected long[] timerSpeeds = ScannerSettings.VERY_FAST_SPEEDS;


    protected boolean enabled = true;

    /**
     * Countdown for the scan in progress; replaced on every non-empty text change and null before
     * the first one.
     */
    protected ScanTimer timer = null;

    public TextFieldScanner(Context context, final EditText field) {
        this.context = context;
        this.scanField = field;
        // 1. add text change listener to EditText
        if (this.scanField != null) {
            // A null field gets no listener, so nothing will start a scan timer.
            this.scanField.addTextChangedListener(this);
        }


        // Runs during construction, so timerSpeeds is set before the first keystroke can arrive.
        initScannerSettings();
    }

    public void disableScanner() {
        // 1. remove this object/class from the listening list of EditText
        // 2. disable field to not receive focus requests
        // 3. clear text just in case
        if (this.scanField != null) {
            this.scanField.removeTextChangedListener(this);
            EditTextUtils.disableField(this.scanField);
            this.scanField.setText("");
        }
    }

    public void enableScanner() {
        // 1. enable field to receive text focus requests
        // 2. clear out text just in case
        // 3. add this object/class to listening list of EditText
        if (this.scanField != null) {
            EditTextUtils.enableField(this.scanField, true);
            this.scanField.setText("");
            this.scanField.addTextChangedListener(this);
        }
    }

    protected void initScannerSettings() {
        try {
            scannerSettings = new ScannerSettings();
            // Read as a String with an empty default; empty text skips parsing and keeps the very
            // fast defaults.
            final String settingsJSON = Skustack.getPreference("SCANNER_SETTINGS", "", String.class);

            // if there is a settings definition
            if (settingsJSON.length() > 0) {
                final JSONObject jsonObject = new JSONObject(settingsJSON);
                scannerSettings.createFromJSONObject(jsonObject);

                // get the preference type

                final byte preferenceType = scannerSettings.getPreferenceType();
                // SPEED_PRESETS selects timings from the speed preset and SCANNER_PRESETS from the
                // scanner model. Any other value keeps the defaults.
                if (preferenceType == ScannerSettings.SPEED_PRESETS) {
                    timerSpeeds = getTimerSpeedsBasedOnSpeedPreset(scannerSettings.getScannerSpeed());
                } else if (preferenceType == ScannerSettings.SCANNER_PRESETS) {
                    timerSpeeds = getTimerSpeedsBasedOnScannerChoicePreset(scannerSettings.getScannerChoice());
                }
            }
        } catch (Exception e) {
            // Malformed JSON or any other failure is logged, and timerSpeeds keeps the value it
            // had before the failure.
            Trace.printStackTrace(getClass(), Skustack.context, e);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Every edit, including each character a hardware scanner types, goes through scan and
        // restarts the countdown.
        scan(s);
    }

    /**
     * Maps a speed constant to its timing pair; unknown values fall back to the very fast pair.
     */
    private long[] getTimerSpeedsBasedOnSpeedPreset(final int scannerSpeed) {
        // default value
        long[] timerSpeeds = ScannerSettings.VERY_FAST_SPEEDS;

        switch (scannerSpeed) {
            case ScannerSettings.VERY_FAST:
                timerSpeeds = ScannerSettings.VERY_FAST_SPEEDS;
                break;
            case ScannerSettings.FAST:
                timerSpeeds = ScannerSettings.FAST_SPEEDS;
                break;
            case ScannerSettings.MED:
                timerSpeeds = ScannerSettings.MED_SPEEDS;
                break;
            case ScannerSettings.SLOW:
                timerSpeeds = ScannerSettings.SLOW_SPEEDS;
                break;
            default:
                break;
        }

        return timerSpeeds;
    }

    /**
     * Maps a scanner model constant to its timing pair; unknown models fall back to the very fast
     * pair.
     */
    private long[] getTimerSpeedsBasedOnScannerChoicePreset(final int scannerChoice) {
        // default value
        long[] timerSpeeds = ScannerSettings.VERY_FAST_SPEEDS;


        switch (scannerChoice) {
            case ScannerSettings.GEN_SCAN_RING_GS_WT1000BT:
                timerSpeeds = ScannerSettings.GEN_SCAN_RING_GS_WT1000BT_SPEEDS;
                break;
            case ScannerSettings.CT20:
                timerSpeeds = ScannerSettings.CT20_SPEEDS;
                break;
            case ScannerSettings.KDC410:
                timerSpeeds = ScannerSettings.KDC410_SPEEDS;
                break;
            default:
                break;
        }

        return timerSpeeds;
    }

    /**
     * Called from ScanTimer.onFinish before performOnFinish. It must read the field before
     * clearing it, because the stripped text becomes lastScannedUpc for the subclass.
     */
    public void finish() {
        this.lastScannedUpc = StringUtils.stripBarcodeSpaceChars(StringUtils.getStringFromEditText(this.scanField));
        this.scanField.removeTextChangedListener(this);
        this.scanField.setText("");
        this.scanField.addTextChangedListener(this);
        this.productScanInProgress = false;

    }

    private void scan(Editable s) {

        try {

            // Empty or whitespace-only text starts no timer, and in that case a timer that is
            // already running keeps going.
            if (s.toString().trim().length() > 0) {
                // Cancelling the previous timer means only the last keystroke's countdown fires.
                // For example, with a 100 ms countdown, characters arriving 20 ms apart keep
                // resetting it, and the scan ends 100 ms after the last character.
                if (this.timer != null) {
                    this.timer.cancel();
                    this.timer = null;
                    this.productScanInProgress = false;
                }

                // timerSpeeds[0] is the total countdown and timerSpeeds[1] the tick interval, in
                // CountDownTimer's milliseconds.
                this.timer = new ScanTimer(timerSpeeds[0], timerSpeeds[1]);
                this.timer.start();


                this.productScanInProgress = true;
            }
        } catch (Exception e) {
            Trace.printStackTrace(getClass(), Skustack.context, e);
        }

    }

    /**
     * Feeds text in from code: setting the field fires the watcher, so the scan follows the same
     * timer path as typed input. Null or blank input is logged as an error instead.
     */
    public void scan(final String scanned) {
        try {
            if (scanned != null) {
                if (scanned.trim().length() > 0) {
                    this.scanField.setText(scanned);
                    return;
                }
            }
        } catch (Exception e) {
            Trace.printStackTrace(getClass(), e);
        }

        try {
            final String errorMsg = "Error occurred when trying to scan! ";
            Trace.logErrorWithMethodName(this.context, errorMsg, new Object() {
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public abstract void performOnFinish();

    public String getLastScannedID() {
        // Both getters trim, while the stored fields, including any value from setLastScannedUpc,
        // keep their whitespace.
        return this.lastScannedID.trim();
    }

    public String getLastScannedUpc() {
        return this.lastScannedUpc.trim();
    }

    public void setLastScannedUpc(String upc) {
        this.lastScannedUpc = upc;
    }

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

    /**
     * Only onFinish does any work; the tick interval just sets how often the empty onTick runs.
     */
    protected class ScanTimer extends CountDownTimer {

        public ScanTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // finish runs first so lastScannedUpc holds the new scan, and the field is already
            // cleared, when the subclass reads it.
            TextFieldScanner.this.finish();
            performOnFinish();
        }

        @Override
        public void onTick(long millisUntilFinished) {
        }
    }
}
