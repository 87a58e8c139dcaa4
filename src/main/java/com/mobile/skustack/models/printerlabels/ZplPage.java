/*
 * Gson-mapped pair of a print resolution and a ZPL content string, stored under the JSON keys dpi
 * and content.
 */
package com.mobile.skustack.models.printerlabels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ZplPage {

    @SerializedName("dpi")
    @Expose
    private int dpi;

    @SerializedName("content")
    @Expose
    private String content;

    /**
     * Starts at dpi 0 and empty content rather than null.
     */
    public ZplPage() {
        this.dpi = 0;
        this.content = "";
    }

    public int getDpi() {
        return dpi;
    }

    public void setDpi(int dpi) {
        this.dpi = dpi;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
