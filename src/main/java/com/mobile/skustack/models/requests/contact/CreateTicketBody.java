/*
 * Request body for a bug ticket, filled through setters and written by Gson under the
 * SerializedName keys. contact becomes a nested object and attachments a JSON array, each using
 * its own classes' field names.
 */
package com.mobile.skustack.models.requests.contact;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.mobile.skustack.models.contact.Attachment;
import com.mobile.skustack.models.contact.Contact;

import java.util.List;

/**
 * Body of "contact/ticket/bug/{app}": a new ticket for a team with its attachments.
 */
public class CreateTicketBody
{
    @Expose
    @SerializedName("teamName")
    private String teamName;

    @Expose
    @SerializedName("contact")
    private Contact contact;

    @Expose
    @SerializedName("subject")
    private String subject;

    @Expose
    @SerializedName("content")
    private String content;

    /**
     * The list is stored as given, so changes made to it before the body is serialized are sent
     * too; left unset it stays null.
     */
    @Expose
    @SerializedName("attachments")
    private List<Attachment> attachments;

    public void setTeamName(String teamName)
    {
        this.teamName = teamName;
    }

    public void setContact(Contact contact)
    {
        this.contact = contact;
    }

    public void setSubject(String subject)
    {
        this.subject = subject;
    }

    public void setContent(String content)
    {
        this.content = content;
    }

    public void setAttachments(List<Attachment> attachments)
    {
        this.attachments = attachments;
    }
}
