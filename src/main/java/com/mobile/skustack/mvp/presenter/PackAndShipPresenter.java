/*
 * initOrderId stores the order id and sets the title. getAndDisplayPackages then fetches a token
 * and, inside the token callback, builds the Retrofit service for the cached API url and enqueues
 * GET orders/{orderId}. A successful reply with packages goes to renderPackages, and the pending
 * call is kept in a field so cancelNetwork can stop it.
 */
package com.mobile.skustack.mvp.presenter;

import com.mobile.skustack.helpers.LoginHelper;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.json.order.GetOrderResponse;
import com.mobile.skustack.mvp.contracts.PackAndShipContract;
import com.mobile.skustack.retrofit.RetrofitClient;
import com.mobile.skustack.retrofit.api.calls.BaseTokenAPICall;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Path;

/**
 * Loads the order of the pack and ship screen from the team's API (with the API token) and hands
 * its packages to the view; a pending load is cancelled when the screen stops.
 */
public class PackAndShipPresenter
{
    /**
     * Retrofit interface for the single order request; the token is sent as the Authorization
     * header value exactly as getToken provides it.
     */
    interface OrderService
    {
        @GET("orders/{orderId}")
        Call<GetOrderResponse> getOrder(@Header("Authorization") String authHeader, @Path("orderId") int orderId);
    }

    private final PackAndShipContract.View view;
    private int orderId;
    private Call<GetOrderResponse> call;

    public PackAndShipPresenter(PackAndShipContract.View view)
    {
        this.view = view;
    }

    /**
     * Must run before getAndDisplayPackages, otherwise the request uses order id 0. For order 4512
     * the title reads "# 4512".
     */
    public void initOrderId(int orderId)
    {
        this.orderId = orderId;
        this.view.setTitleViewText("# " + orderId);
    }

    public void getAndDisplayPackages()
    {
        BaseTokenAPICall.getToken(token -> {
            // Retrofit needs a base url ending in "/", hence the appended slash.
            this.call = RetrofitClient.getClient(LoginHelper.fetchCachedServerInfo().apiUrl + "/")
                    .create(OrderService.class)
                    .getOrder(token, this.orderId);
            this.call.enqueue(new Callback<GetOrderResponse>()
            {
                @Override
                public void onResponse(Call<GetOrderResponse> call, Response<GetOrderResponse> response)
                {
                    // Replies that fail, lack a body or have no packages are dropped without
                    // telling the view.
                    if(response.isSuccessful() && response.body() != null && response.body().getPackages() != null)
                        view.renderPackages(response.body());
                }

                @Override
                public void onFailure(Call<GetOrderResponse> call, Throwable t)
                {
                    // Cancelling a call reports it through onFailure, so cancelled calls are
                    // skipped and only other failures are logged.
                    if(!call.isCanceled())
                        Trace.printStackTrace(PackAndShipPresenter.class, new Exception(t));
                }
            });
            return null;
        }, () -> null);
    }

    public void cancelNetwork()
    {
        // call stays null until the token callback has run, so a cancel before that does nothing
        // and the request still starts later.
        if(this.call != null)
            this.call.cancel();
    }
}
