/*
 * Request body for creating a lead: callers fill it through the setters, and Gson writes each
 * field under the name given by SerializedName.
 */
package com.mobile.skustack.models.requests.contact;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of "contact/lead/{product}": who asked for information, and their message.
 */
public class CreateLeadBody
{
    /**
     * Every field carries Expose, so all six are written even when Gson is built to skip fields
     * without it. A field never set stays null and, with Gson's default settings, is left out of
     * the JSON.
     */
    @Expose
    @SerializedName("companyName")
    private String companyName;

    @Expose
    @SerializedName("contactEmail")
    private String contactEmail;

    @Expose
    @SerializedName("contactPhone")
    private String contactPhone;

    @Expose
    @SerializedName("contactName")
    private String contactName;

    @Expose
    @SerializedName("subject")
    private String subject;

    @Expose
    @SerializedName("content")
    private String content;

    public void setCompanyName(String companyName)
    {
        this.companyName = companyName;
    }

    public void setContactEmail(String contactEmail)
    {
        this.contactEmail = contactEmail;
    }

    public void setContactPhone(String contactPhone)
    {
        this.contactPhone = contactPhone;
    }

    public void setContactName(String contactName)
    {
        this.contactName = contactName;
    }

    public void setSubject(String subject)
    {
        this.subject = subject;
    }

    public void setContent(String content)
    {
        this.content = content;
    }
}
