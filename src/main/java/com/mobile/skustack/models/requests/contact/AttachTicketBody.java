/*
 * Request body naming a modification key and an attachment, with Gson names set by @SerializedName
 * and every field marked @Expose.
 */
package com.mobile.skustack.models.requests.contact;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.mobile.skustack.models.contact.Attachment;

public class AttachTicketBody
{
    @Expose
    @SerializedName("modificationKey")
    private String modificationKey = "";

    /**
     * Stays null until setAttachment is called, whereas modificationKey starts as an empty string.
     */
    @Expose
    @SerializedName("attachment")
    private Attachment attachment;

    //<editor-fold desc="getters & setters">
    public String getModificationKey()
    {
        return modificationKey;
    }

    public void setModificationKey(String modificationKey)
    {
        this.modificationKey = modificationKey;
    }

    public Attachment getAttachment()
    {
        return attachment;
    }

    public void setAttachment(Attachment attachment)
    {
        this.attachment = attachment;
    }
    //</editor-fold>
}
