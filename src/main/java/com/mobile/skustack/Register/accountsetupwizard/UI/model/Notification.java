/*
 * A Gson model that holds the title and message read from the JSON fields Title and Message,
 * exposed through read-only getters.
 */
package com.mobile.skustack.Register.accountsetupwizard.UI.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Title and message that a Delta reply carries for the user.
 */
public class Notification
{
    @SerializedName("Title")
    @Expose
    private String title;

    @SerializedName("Message")
    @Expose
    private String message;

    public String getTitle()
    {
        return title;
    }

    public String getMessage()
    {
        return message;
    }
}
