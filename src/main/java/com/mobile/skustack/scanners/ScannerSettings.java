/*
 * Holds a scanner timing preference, either a scanner-model preset or a speed preset, and saves
 * and restores it as JSON. preferenceType records which kind of preset applies, while
 * scannerChoice and scannerSpeed keep the selected constant. The long[] pairs give two values for
 * each preset and manual input mode.
 */
package com.mobile.skustack.scanners;

import org.json.JSONException;
import org.json.JSONObject;

public class ScannerSettings {
    public static final int SLOW = 0;
    public static final int MED = 1;
    public static final int FAST = 2;
    public static final int VERY_FAST = 3;

    public static final int GEN_SCAN_RING_GS_WT1000BT = 101;
    public static final int CT20 = 102;
    public static final int KDC410 = 103;

    public static final int NO_CHOICE = 104;

    /**
     * These are the two preferenceType values; they are bytes so they fit the byte field.
     */
    public static final byte SCANNER_PRESETS = 101;
    public static final byte SPEED_PRESETS = 102;

    public static final long[] MANUAL_INPUT_SPEED = new long[]{6000, 1000};
    public static final long[] MANUAL_INPUT_SPEED_LONG = new long[]{8000, 1000};
    public static final long[] MANUAL_INPUT_SPEED_QUICK = new long[]{4000, 1000};

    public static final long[] SLOW_SPEEDS = new long[]{1500, 250};
    public static final long[] MED_SPEEDS =  new long[]{1250, 250};
    public static final long[] FAST_SPEEDS = new long[]{750, 250};
    public static final long[] VERY_FAST_SPEEDS = new long[]{500, 250};
    /**
     * This is the same array object as VERY_FAST_SPEEDS, so writing to an element of one changes
     * the other.
     */
    public static final long[] GEN_SCAN_RING_GS_WT1000BT_SPEEDS = VERY_FAST_SPEEDS;
    public static final long[] CT20_SPEEDS = new long[]{1000, 250};
    public static final long[] KDC410_SPEEDS = new long[]{1000, 250};

    /**
     * -1 matches none of the constants above, so it marks "not chosen yet".
     */
    private int scannerChoice = -1;
    private int scannerSpeed = -1;
    private byte preferenceType = SPEED_PRESETS;//default one.

    public JSONObject toJSON() throws JSONException {
        JSONObject jObj = new JSONObject();
        // These keys, including the spelling "PrefsTyps", must match createFromJSONObject, or
        // saved settings will not load.
        jObj.put("PrefsTyps", this.preferenceType);
        jObj.put("Speed", this.scannerSpeed);
        jObj.put("ScannerChoice", this.scannerChoice);
        return jObj;
    }

    public void createFromJSONObject(JSONObject jObj) throws JSONException {
        // getInt throws JSONException if a key is missing. Fields set before the missing key keep
        // their new values.
        this.setPreferenceType(jObj.getInt("PrefsTyps"));
        this.setScannerSpeed(jObj.getInt("Speed"));
        this.setScannerChoice(jObj.getInt("ScannerChoice"));
    }

    public void setPreferenceType(byte preferenceType){
        this.preferenceType = preferenceType;
    }
    public void setPreferenceType(int preferenceType){
        // The cast keeps the low 8 bits: 101 and 102 fit, while a value above 127 wraps, for
        // example 200 becomes -56.
        this.setPreferenceType((byte)preferenceType);
    }
    public byte getPreferenceType(){
        return this.preferenceType;
    }

    public void setScannerSpeed(int scannerSpeed){
        this.scannerSpeed = scannerSpeed;
    }
    public int getScannerSpeed(){
        return this.scannerSpeed;
    }

    public int getScannerChoice(){
        return this.scannerChoice;
    }
    public void setScannerChoice(int scannerChoice){
        this.scannerChoice = scannerChoice;
    }
}
