/*
 * Sends an orders request behind a loading dialog and logs what comes back. enqueue opens the
 * dialog with the getting_orders text, then hands the call to the base class. onResponse logs the
 * status code, the raw HTTP response, the total and the order count, then closes the dialog.
 * onFailure closes the dialog and logs the throwable. Both callbacks run the base class handler
 * before doing their own work.
 */
package com.mobile.skustack.retrofit.calls.shipui;

import android.content.Context;
import android.util.Log;

import com.mobile.skustack.R;
import com.mobile.skustack.models.responses.shipui.GetOrdersResponse;
import com.mobile.skustack.retrofit.RetrofitCall;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.ResourceUtils;

import retrofit2.Call;
import retrofit2.Response;

public class GetOrdersCall extends RetrofitCall<GetOrdersResponse>
{
    //================================================================================
    //  Constructors
    //================================================================================

    public GetOrdersCall(Context context,
                         retrofit2.Call<GetOrdersResponse> call) {
        // Defaults needsMainThreadExecution to true and passes it to the base constructor.
        this(context, call, true);
    }

    public GetOrdersCall(Context context,
                          retrofit2.Call<GetOrdersResponse> call,
                          boolean needsMainThreadExecution) {
        super(context, call, needsMainThreadExecution);
    }


    //================================================================================
    //  Callback Overrides
    //================================================================================

    @Override
    public void enqueue() {
        // The dialog is created before the call is queued, so whichever callback runs afterwards
        // has a dialog to dismiss.
        initLoadingDialog(ResourceUtils.getString(R.string.getting_orders));
        super.enqueue();
    }

    /**
     * Logs the details of the orders response and dismisses the loading dialog.
     *
     * @param call     - Call<GetOrdersResponse>
     * @param response - Response<GetOrdersResponse>
     */
    @Override
    public void onResponse(retrofit2.Call<GetOrdersResponse> call, Response<GetOrdersResponse> response) {
        super.onResponse(call, response);
        final int statusCode = response.code();
        ConsoleLogger.infoConsole(getClass(), "statusCode = " + String.valueOf(statusCode));
        try {
            final GetOrdersResponse responseBody = response.body();


            String responseString = response.raw().toString();
            ConsoleLogger.showInPage(GetRatesCall.class, "response.raw().toString() " + responseString);

            responseString = response.raw().body().toString();
            ConsoleLogger.showInPage(GetRatesCall.class, "response.raw().body().toString() " + responseString);


            // Each count falls back to the text "Error" when the body is null, as Retrofit's
            // body() is for a non-2xx reply.
            ConsoleLogger.infoConsole(getClass(), "Total = " + (responseBody != null ? responseBody.getTotal(): "Error"));
            ConsoleLogger.infoConsole(getClass(), "Orders.Count = " + (responseBody != null ? responseBody.getOrdersCount(): "Error"));


            // With a null body this call throws, so control moves to the catch block, where the
            // dialog is still dismissed.
            responseString = responseBody.toString();
            ConsoleLogger.showInPage(GetRatesCall.class, "responseBody " + responseString);

            dismissLoadingDialog();
        } catch (Exception e) {
            // An exception in any logging step is printed and the dialog is closed, so a response
            // never leaves it showing.
            e.printStackTrace();
            dismissLoadingDialog();
        }
    }

    /**
     * Dismisses the loading dialog and logs the failure of the call.
     *
     * @param call - Call<GetOrdersResponse>
     * @param t    - Throwable
     */
    @Override
    public void onFailure(retrofit2.Call<GetOrdersResponse> call, Throwable t) {
        super.onFailure(call, t);
        // The dialog is closed before the logging, so a failed call does not leave it on screen.
        dismissLoadingDialog();
        ConsoleLogger.errorConsole(getClass(), "----------------------------------------------------------------");
        ConsoleLogger.errorConsole(getClass(), "GetRates Error Response");
        t.printStackTrace();
        Log.e("GetRates Error", "Error: " + t.getLocalizedMessage());
        ConsoleLogger.errorConsole(getClass(), "----------------------------------------------------------------");
    }

}
