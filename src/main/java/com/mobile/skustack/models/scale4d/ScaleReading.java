/*
 * Gson model for one scale reading: a "unit" string and a numeric "value". A missing "value"
 * leaves 0.0 and a missing unit leaves null, so an absent value and a reading of 0.0 look the
 * same.
 */
package com.mobile.skustack.models.scale4d;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ScaleReading {

    @Expose @SerializedName("unit")
    public String readingUnit;

    @Expose @SerializedName("value")
    public double readingValue;

    public String getReadingUnit() {
        return readingUnit;
    }

    public void setReadingUnit(String readingUnit) {
        this.readingUnit = readingUnit;
    }

    public double getReadingValue() {
        return readingValue;
    }

    public void setReadingValue(double readingValue) {
        this.readingValue = readingValue;
    }
}
