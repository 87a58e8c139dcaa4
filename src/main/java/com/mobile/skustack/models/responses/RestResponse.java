/*
 * Gson target whose list sits under "Data". getData gives null when the reply lacks that key, and
 * the element type T must come from the caller's declared type, since generics are erased.
 */
package com.mobile.skustack.models.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Envelope of the Delta REST replies that return a list of items under "Data".
 */
public class RestResponse<T>
{
    @SerializedName("Data")
    @Expose
    private List<T> data;

    public List<T> getData()
    {
        return data;
    }
}
