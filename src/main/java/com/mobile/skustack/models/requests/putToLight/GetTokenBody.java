/*
 * Gson body with the username and password for the light-wall token request. Both setters must be
 * called before sending, since an unset field stays null.
 */
package com.mobile.skustack.models.requests.putToLight;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Credentials posted to "token/" of the light-wall API.
 */
public class GetTokenBody
{
    @Expose
    @SerializedName("username")
    private String username;

    @Expose
    @SerializedName("password")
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
