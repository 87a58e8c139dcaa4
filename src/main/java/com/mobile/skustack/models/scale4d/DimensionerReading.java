/*
 * Gson target for one dimensioner reading. Length, width and height come from the keys of the same
 * names, are public as well as exposed through getters, and read 0.0 when a key is absent.
 */
package com.mobile.skustack.models.scale4d;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A single dimensioner reading; the three sizes are kept as received.
 */
public class DimensionerReading {

    @Expose @SerializedName("length")
    public double length;

    @Expose @SerializedName("width")
    public double width;

    @Expose @SerializedName("height")
    public double height;

    public double getLength() {
        return length;
    }

    public double getWidth() {
        return width;
    }

    public double getHeight() {
        return height;
    }
}
