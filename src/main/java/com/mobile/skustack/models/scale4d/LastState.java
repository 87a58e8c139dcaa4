/*
 * Gson model for a last-state object, holding its "dimensioner" and "scale" blocks, each null when
 * absent.
 */
package com.mobile.skustack.models.scale4d;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LastState {

    @Expose @SerializedName("dimensioner")
    public Dimensioner dimensioner;

    @Expose @SerializedName("scale")
    public Scale scale;

}
