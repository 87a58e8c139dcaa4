/*
 * Filled through two setters and serialized under the lowercase keys "username" and "password"; it
 * has no getters.
 */
package com.mobile.skustack.webservice.CreateTicket;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Credentials posted as JSON to the Delta "Token" call.
 */
public class UserPass
{
    /**
     * Fields stay null until set; Gson's default settings then omit them.
     */
    @SerializedName("username")
    @Expose
    private String username;

    @SerializedName("password")
    @Expose
    private String password;

    public void setUsername(String username)
    {
        this.username = username;
    }

    public void setPassword(String password)
    {
        this.password = password;
    }
}
