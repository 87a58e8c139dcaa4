/*
 * Read-only Gson reply model; an id absent from the reply reads as 0 and an absent key as null.
 */
package com.mobile.skustack.models.contact;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply to "contact/ticket/bug/{app}": the new ticket's id and the key that later finds the
 * team's open tickets.
 */
public class TicketResponse
{
    @Expose
    @SerializedName("id")
    private int id;

    @Expose
    @SerializedName("modificationKey")
    private String modificationKey;

    public int getId()
    {
        return id;
    }

    public String getModificationKey()
    {
        return modificationKey;
    }
}
