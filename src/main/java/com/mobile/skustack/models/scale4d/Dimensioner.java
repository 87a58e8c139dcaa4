/*
 * Gson wrapper whose "reading" object holds one dimensioner reading.
 */
package com.mobile.skustack.models.scale4d;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Dimensioner {

    @Expose @SerializedName("reading")
    public DimensionerReading reading;
}
