/*
 * Requests an access token and only logs the outcome; no result is stored or passed on. enqueue
 * adds nothing to the base class and sets no dialog text, while both callbacks dismiss the loading
 * dialog. A response is logged by status, raw response, whether a token is present and the token
 * type. Failures go to the console logger and Logcat.
 */
package com.mobile.skustack.retrofit.calls.lightwall;

import android.content.Context;
import android.util.Log;

import com.mobile.skustack.retrofit.RetrofitCall;
import com.mobile.skustack.retrofit.calls.shipui.GetRatesCall;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.webservice.CreateTicket.GetTokenResponse;

import retrofit2.Call;
import retrofit2.Response;

public class GetToken extends RetrofitCall<GetTokenResponse>
{
    //region Constructors
    public GetToken(Context context, Call<GetTokenResponse> call)
    {
        // Defaults to showing the loading dialog.
        this(context, call, true);
    }
    public GetToken(Context context, Call<GetTokenResponse> call, boolean showDialog)
    {
        super(context, call, showDialog);
    }
    //endregion


    //region enqueue
    @Override
    public void enqueue()
    {
        // Unlike calls that run initLoadingDialog first, no dialog message is set here.
        super.enqueue();
    }
    //endregion


    //region onResponse
    @Override
    public void onResponse(Call<GetTokenResponse> call, Response<GetTokenResponse> response)
    {
        super.onResponse(call, response);
        int statusCode = response.code();
        ConsoleLogger.infoConsole(getClass(), "statusCode = " + String.valueOf(statusCode));
        try
        {
            // body() is null for non-2xx codes, so the token lines print Error. Any exception
            // raised while logging is caught below, which still dismisses the dialog.
            GetTokenResponse tokenResponse = response.body();
            ConsoleLogger.showInPage(getClass(), "response.raw().toString() " + response.raw().toString());
            ConsoleLogger.showInPage(getClass(), "response.raw().body().toString() " + response.raw().body().toString());
            // the token itself is never written to the log
            ConsoleLogger.infoConsole(getClass(), "AccessToken = " + (tokenResponse != null ? (tokenResponse.getAccessToken() != null ? "[hidden]" : null) : "Error"));
            ConsoleLogger.infoConsole(getClass(), "AccessType = " + (tokenResponse != null ? tokenResponse.getTokenType() : "Error"));
            // The in-page entry is tagged with GetRatesCall's class rather than getClass().
            ConsoleLogger.showInPage(GetRatesCall.class, "responseBody " + tokenResponse.toString());
            dismissLoadingDialog();
        }
        catch (Exception e)
        {
            e.printStackTrace();
            dismissLoadingDialog();
        }
    }
    //endregion

    //region onFailure
    @Override
    public void onFailure(Call<GetTokenResponse> call, Throwable t)
    {
        // Runs when no HTTP response arrived. It closes the dialog and logs the throwable to the
        // console logger and to Logcat under a GetRates tag.
        super.onFailure(call, t);
        dismissLoadingDialog();
        ConsoleLogger.errorConsole(getClass(), "----------------------------------------------------------------");
        ConsoleLogger.errorConsole(getClass(), "GetRates Error Response");
        t.printStackTrace();
        Log.e("GetRates Error", "Error: " + t.getLocalizedMessage() );
        ConsoleLogger.errorConsole(getClass(), "----------------------------------------------------------------");
    }
    //endregion
}
