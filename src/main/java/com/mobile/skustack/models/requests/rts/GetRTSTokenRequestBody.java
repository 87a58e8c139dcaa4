/*
 * Gson body for the global API token request, written as "team", "username" and "password". All
 * three come only from the setters, and any left unset stays null in the sent object.
 */
package com.mobile.skustack.models.requests.rts;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Credentials posted to "token/" of the global API; the team name is part of the login there.
 */
public class GetRTSTokenRequestBody {

    @SerializedName("team")
    @Expose
    private String team;

    @SerializedName("username")
    @Expose
    private String username;

    @SerializedName("password")
    @Expose
    private String password;

    public void setTeam(String team) {
        this.team = team;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
