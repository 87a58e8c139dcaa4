/*
 * Request payload set only through its constructor and written out under the @SerializedName keys;
 * with no getters or setters, it exists only to be serialized.
 */
package com.mobile.skustack.webservice.CreateTicket;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of Support/CreateTicketForCustomerSupport: who reports, for which client and category, with
 * one Base64 encoded attachment.
 */
public class CreateTicketBody
{
    @SerializedName("Name")
    @Expose
    private String name;

    @SerializedName("Subject")
    @Expose
    private String subject;

    @SerializedName("Email")
    @Expose
    private String email;

    /**
     * clientNo and contactId are boxed so they can be null; with Gson's default settings a null
     * field is left out of the JSON.
     */
    @SerializedName("ClientNo")
    @Expose
    private Integer clientNo;

    @SerializedName("ContactID")
    @Expose
    private Integer contactId;

    @SerializedName("Company")
    @Expose
    private String company;

    @SerializedName("TeamEmail")
    @Expose
    private String teamEmail;

    /**
     * Unlike the two boxed ids, categoryId is always written.
     */
    @SerializedName("CategoryID")
    @Expose
    private int categoryId;

    @SerializedName("Category")
    @Expose
    private String category;

    @SerializedName("File")
    @Expose
    private String file;

    /**
     * file and fileName describe the single attachment; passing null for both leaves both keys
     * out.
     */
    @SerializedName("FileName")
    @Expose
    private String fileName;

    public CreateTicketBody(String name, String subject, String email, Integer clientNo, Integer contactId, String company, String teamEmail, int categoryId, String category, String file, String fileName)
    {
        this.name = name;
        this.subject = subject;
        this.email = email;
        this.clientNo = clientNo;
        this.contactId = contactId;
        this.company = company;
        this.teamEmail = teamEmail;
        this.categoryId = categoryId;
        this.category = category;
        this.file = file;
        this.fileName = fileName;
    }
}
