/*
 * Gson body part of a support ticket, sent under its @SerializedName keys. A field left unset is
 * null, which Gson leaves out unless serializeNulls is on.
 */
package com.mobile.skustack.models.contact;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A file sent with a support ticket, its content Base64 encoded.
 */
public class Attachment
{
    @Expose
    @SerializedName("file")
    private String file;

    @Expose
    @SerializedName("fileName")
    private String fileName;

    public void setFile(String file)
    {
        this.file = file;
    }

    public void setFileName(String fileName)
    {
        this.fileName = fileName;
    }
}
