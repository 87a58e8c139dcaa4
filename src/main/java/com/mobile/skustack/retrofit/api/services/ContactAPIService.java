/*
 * Declares the Retrofit endpoints for contact and support: creating a lead, listing open tickets,
 * filing a bug ticket, attaching to a ticket and fetching a modification key. Each method only
 * builds a Call, and nothing is sent until the caller executes or enqueues it. Requests go to
 * whatever base URL the Retrofit instance that created the proxy was given.
 */
package com.mobile.skustack.retrofit.api.services;

import com.mobile.skustack.models.contact.SupportTicket;
import com.mobile.skustack.models.contact.TeamAndModificationKeyResponse;
import com.mobile.skustack.models.contact.TicketResponse;
import com.mobile.skustack.models.requests.contact.AttachTicketBody;
import com.mobile.skustack.models.requests.contact.CreateLeadBody;
import com.mobile.skustack.models.requests.contact.CreateTicketBody;

import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ContactAPIService
{
    @POST("contact/lead/{product}")
    Call<JSONObject> createLead(@Path("product") String product, @Body CreateLeadBody body);

    /**
     * The modification key fills the path and the project number goes on the query string, e.g.
     * key k and project 3 give contact/ticket/open/k?project=3.
     */
    @GET("contact/ticket/open/{modificationKey}")
    Call<List<SupportTicket>> getOpenTickets(@Path("modificationKey") String modificationKey, @Query("project") int project);

    @POST("contact/ticket/bug/{app}")
    Call<TicketResponse> createTicket(@Path("app") String app, @Body CreateTicketBody body);

    @PATCH("contact/ticket/{id}/attachment")
    Call<Void> attachToTicket(@Path("id") int id, @Body AttachTicketBody body);

    /**
     * Only this call in this interface carries an Authorization header, and the caller supplies
     * its full value.
     */
    @GET("contact/ticket/modification-key")
    Call<TeamAndModificationKeyResponse> getModificationKey(@Header("Authorization") String authHeader);
}
