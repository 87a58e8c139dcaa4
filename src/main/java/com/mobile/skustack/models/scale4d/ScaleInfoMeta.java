/*
 * Gson target holding only the device's serial number, read from "serialNumber"; it stays null
 * when the key is missing.
 */
package com.mobile.skustack.models.scale4d;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The "meta" object of a 4D scale device entry; its serial number names the device in the
 * last-state call.
 */
public class ScaleInfoMeta {

    @Expose @SerializedName("serialNumber")
    public String serialNumber;

    public String getSerialNumber() {
        return serialNumber;
    }
}
