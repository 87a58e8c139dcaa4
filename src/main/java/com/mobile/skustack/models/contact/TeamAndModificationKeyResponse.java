/*
 * Gson fills the single key from the reply. It is null when the reply leaves it out, so it must be
 * checked before it is used in the open-ticket path.
 */
package com.mobile.skustack.models.contact;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply to "contact/ticket/modification-key": the key under which the team's tickets are kept.
 */
public class TeamAndModificationKeyResponse
{
    @Expose
    @SerializedName("modificationKey")
    private String modificationKey;

    public String getModificationKey()
    {
        return modificationKey;
    }
}
