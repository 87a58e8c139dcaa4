/*
 * Write-only Gson model: its setters fill the name and email sent with a ticket, and nothing here
 * reads them back.
 */
package com.mobile.skustack.models.contact;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The person a support ticket is from.
 */
public class Contact
{
    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("email")
    private String email;

    public void setName(String name)
    {
        this.name = name;
    }

    public void setEmail(String email)
    {
        this.email = email;
    }
}
