/*
 * Gson model for a device: an "isActive" flag, false when the JSON omits it, and its "meta" block
 * as ScaleInfoMeta, null when omitted.
 */
package com.mobile.skustack.models.scale4d;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Device {

    @Expose @SerializedName("isActive")
    public boolean isActive;

    @Expose @SerializedName("meta")
    public ScaleInfoMeta scaleInfoMeta;

    public boolean getIsActive() {
        return isActive;
    }

    public void setIsActive(boolean isActive) {
        this.isActive = isActive;
    }

    public ScaleInfoMeta getScaleInfoMeta() {
        return scaleInfoMeta;
    }

    public void setScaleInfoMeta(ScaleInfoMeta scaleInfoMeta) {
        this.scaleInfoMeta = scaleInfoMeta;
    }
}
