/*
 * Gson model pairing an API key string with a team string, read from "apiKey" and "team"; each
 * stays null when absent.
 */
package com.mobile.skustack.models.scale4d;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ApiKey {

    @Expose @SerializedName("apiKey")
    public String apiKey;

    @Expose @SerializedName("team")
    public String team;

    public String getApiKey() {
        return apiKey;
    }

    public void setApiKey(String apiKey) {
        this.apiKey = apiKey;
    }

    public String getTeam() {
        return team;
    }

    public void setTeam(String team) {
        this.team = team;
    }
}
