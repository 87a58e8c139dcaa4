/*
 * Read-only Gson model of one listed ticket; an id missing from the reply reads as 0 and a missing
 * title as null.
 */
package com.mobile.skustack.models.contact;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * An open support ticket as listed by "contact/ticket/open/{modificationKey}".
 */
public class SupportTicket
{
    @Expose
    @SerializedName("id")
    private int id;

    @Expose
    @SerializedName("title")
    private String title;

    public int getId()
    {
        return id;
    }

    public String getTitle()
    {
        return title;
    }
}
