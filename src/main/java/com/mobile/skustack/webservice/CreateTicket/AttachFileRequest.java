/*
 * Filled through its setters and serialized under the capitalized keys of @SerializedName; it has
 * no getters.
 */
package com.mobile.skustack.webservice.CreateTicket;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of Support/AttachFile: a Base64 encoded file added to an existing ticket.
 */
public class AttachFileRequest
{
    /**
     * A primitive, so it is sent as 0 when setTicketID is never called.
     */
    @SerializedName("TicketID")
    @Expose
    private int ticketID;

    @SerializedName("File")
    @Expose
    private String file;

    @SerializedName("FileName")
    @Expose
    private String fileName;

    public void setTicketID(int ticketID)
    {
        this.ticketID = ticketID;
    }

    public void setFile(String file)
    {
        this.file = file;
    }

    public void setFileName(String fileName)
    {
        this.fileName = fileName;
    }
}
