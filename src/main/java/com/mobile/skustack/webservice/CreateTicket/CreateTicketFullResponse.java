/*
 * Gson model of the reply envelope returned by the attach-file and create-ticket calls, mapping
 * the server's capitalised Data, Notification, Kind, Success and DebugInfo keys onto fields
 * through @SerializedName.
 */
package com.mobile.skustack.webservice.CreateTicket;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.mobile.skustack.Register.accountsetupwizard.UI.model.Notification;

public class CreateTicketFullResponse
{
    /**
     * Data is a primitive int, so when the key is missing or null it reads as 0. The boxed fields
     * below stay null in that case instead.
     */
    @SerializedName("Data")
    @Expose
    private int data;

    @SerializedName("Notification")
    @Expose
    private Notification notification;

    @SerializedName("Kind")
    @Expose
    private Integer kind;

    /**
     * The field is boxed, so getSuccess can return null when the key is absent; unboxing it
     * directly in a condition would then throw.
     */
    @SerializedName("Success")
    @Expose
    private Boolean success;

    @SerializedName("DebugInfo")
    @Expose
    private Object debugInfo;

    public Notification getNotification()
    {
        return notification;
    }

    public void setNotification(Notification notification)
    {
        this.notification = notification;
    }

    public Integer getKind()
    {
        return kind;
    }

    public void setKind(Integer kind)
    {
        this.kind = kind;
    }

    public Boolean getSuccess()
    {
        return success;
    }

    public void setSuccess(Boolean success)
    {
        this.success = success;
    }

    public Object getDebugInfo()
    {
        return debugInfo;
    }

    public void setDebugInfo(Object debugInfo)
    {
        this.debugInfo = debugInfo;
    }

    public int getData()
    {
        return data;
    }

    public void setData(int data)
    {
        this.data = data;
    }
}
