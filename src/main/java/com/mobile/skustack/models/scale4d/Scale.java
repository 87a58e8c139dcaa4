/*
 * Gson wrapper whose "reading" object holds one ScaleReading.
 */
package com.mobile.skustack.models.scale4d;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Scale {

    @Expose @SerializedName("reading")
    public ScaleReading reading;
}
