/*
 * Holds one device setting as a key-value pair of strings, filled from a SOAP object or from JSON
 * and written back out as JSON. The KEY_ constants name the fields both in JSON and in SOAP.
 * Fields keep what was set, while the getters return trimmed text; equality and hashing use only
 * the trimmed key.
 */
package com.mobile.skustack.models.settings;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.mobile.skustack.interfaces.ICopyable;
import com.mobile.skustack.interfaces.IGson;
import com.mobile.skustack.interfaces.soap.ISoapConvertable;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.utils.Hashcode;
import com.mobile.skustack.utils.SoapUtils;
import com.mobile.skustack.utils.StringUtils;

import java.io.Serializable;

import org.ksoap2.serialization.SoapObject;

public class DeviceSettingsTuple implements Serializable, ISoapConvertable, IGson, ICopyable<DeviceSettingsTuple> {

    private static final long serialVersionUID = -6405796205836064725L;

    /**
     * Shared by the Gson annotations and by convertFromSOAP, so renaming one changes both the JSON
     * and the SOAP mapping.
     */
    public static final String
            KEY_KEY     = "Key",
            KEY_VALUE   = "Value";

    @Expose @SerializedName(KEY_KEY)    private String key = "";
    @Expose @SerializedName(KEY_VALUE)  private String value = "";

    public DeviceSettingsTuple() { }

    /**
     * Any failure while reading is logged and swallowed, leaving whatever was set before it, "" by
     * default.
     */
    public DeviceSettingsTuple(SoapObject obj) {
        try {
            convertFromSOAP(obj);
        } catch (Exception e) {
            Trace.printStackTrace(getClass(), e);
        }
    }

    public DeviceSettingsTuple(String key, String value) {
        this.key = key;
        this.value = value;
    }

    /**
     * Writes the raw fields, so spaces that the getters trim still appear in the JSON; on error it
     * returns "".
     */
    @Override
    public String toJson() {
        try {
            Gson gson = new Gson();
            return gson.toJson(this);
        } catch (Exception e) {
            Trace.printStackTrace(getClass(), e);
            return "";
        }
    }

    /**
     * Parse errors are logged and leave the fields unchanged. A "Key" or "Value" sent as JSON null
     * makes copy fail on trim; that is also logged, and with a null Value the key has already been
     * replaced.
     */
    @Override
    public void fromJson(String json) {
        try {
            Gson gson = new Gson();
            DeviceSettingsTuple object = gson.fromJson(json, DeviceSettingsTuple.class);
            copy(object);
        } catch (Exception e) {
            Trace.printStackTrace(getClass(), e);
        }
    }

    @Override
    public void copy(DeviceSettingsTuple obj) {
        // Copies through the getters, so " A " arrives as "A".
        DeviceSettingsTuple copy = DeviceSettingsTuple.class.cast(obj);
        setKey(copy.getKey());
        setValue(copy.getValue());
    }

    @Override
    public SoapObject toSOAP() {
        return new SoapObject();
    }

    @Override
    public void convertFromSOAP(SoapObject soapObject) {
        setKey(SoapUtils.getPropertyAsString(soapObject, KEY_KEY));
        setValue(SoapUtils.getPropertyAsString(soapObject, KEY_VALUE));
    }

    /**
     * Only the trimmed key counts: ("A ", "1") equals ("A", "2"), and a null key in either tuple
     * throws.
     */
    @Override
    public boolean equals(Object o) {
        if(o != null && o instanceof DeviceSettingsTuple) {
            DeviceSettingsTuple other = DeviceSettingsTuple.class.cast(o);
            if(getKey().equals(other.getKey())) { return true; }
        }
        return false;
    }

    /**
     * Hashes the same trimmed key that equals compares, so equal tuples share a hash code in sets
     * and maps.
     */
    @Override
    public int hashCode() {
        Hashcode code = new Hashcode.HashcodeBuilder().add(getKey()).build();
        return code.hashCode();
    }

    @Override
    public String toString() {
        return "--------------------------------------------------------------" + StringUtils.NEW_LINE
                + "--DeviceSetting--" + StringUtils.NEW_LINE
                + "Key: " + key + StringUtils.NEW_LINE
                + "Value: " + value + StringUtils.NEW_LINE;
    }

    public String toStringForTraceLog() {
        return "\n--DeviceSetting--"
                + "\n  KEY: " + key.trim()
                + "\n  " + KEY_VALUE + ": " + value;
    }

    public String getKey() { return key.trim(); }

    public void setKey(String key) { this.key = key; }

    public String getValue() { return value.trim(); }

    public void setValue(String data) { this.value = data; }
}
