/*
 * Holds a setting option's display name and stored value. fromJson has Gson parse a temporary
 * instance, and copy takes its two fields through the getters. toJson writes compact JSON under
 * the keys "DisplayName" and "Value".
 */
package com.mobile.skustack.models.settings;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.mobile.skustack.interfaces.ICopyable;
import com.mobile.skustack.interfaces.IGson;

import org.json.JSONObject;

/**
 * One choice of a server-defined setting: the name shown for it and the value it stores.
 */
public class DynamicUserDeviceSettingValueOption implements IGson, ICopyable<DynamicUserDeviceSettingValueOption> {

    /**
     * Both start as empty strings. Gson builds its instance through the no-arg constructor, so a
     * key the JSON omits keeps that empty start value and copy brings in no null for it.
     */
    @Expose @SerializedName("DisplayName") private String displayName = "";
    @Expose @SerializedName("Value")       private String value = "";

    public DynamicUserDeviceSettingValueOption() { }

    public DynamicUserDeviceSettingValueOption(JSONObject obj) {
        fromJson(obj.toString());
    }

    @Override
    public void copy(DynamicUserDeviceSettingValueOption object) {
        this.displayName = object.getDisplayName();
        this.value = object.getValue();
    }

    @Override
    public void fromJson(String json) {
        Gson gson = new GsonBuilder().create();
        copy(gson.fromJson(json, DynamicUserDeviceSettingValueOption.class));
    }

    @Override
    public String toJson() {
        return new GsonBuilder().create().toJson(this);
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getValue() {
        return value;
    }
}
