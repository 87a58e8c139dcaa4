/*
 * Fetches a Server record for a team and only logs what comes back. enqueue sets the loading
 * dialog's text before handing the request to the base class, and each callback closes that dialog
 * again. A response is logged by its status code, its raw response and two server fields. A
 * failure is logged with its stack trace. Nothing from the body is stored or passed on.
 */
package com.mobile.skustack.retrofit.calls.delta;

import android.content.Context;
import android.util.Log;

import com.mobile.skustack.R;
import com.mobile.skustack.models.skustackBasic.Server;
import com.mobile.skustack.retrofit.RetrofitCall;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.ResourceUtils;

import retrofit2.Call;
import retrofit2.Response;

public class GetServerInfoWithTeamName extends RetrofitCall<Server>
{
    //region Constructors
    public GetServerInfoWithTeamName(Context context, Call<Server> call)
    {
        // Defaults to showing the loading dialog.
        this(context, call, true);
    }
    public GetServerInfoWithTeamName(Context context, Call<Server> call, boolean showDialog)
    {
        super(context, call, showDialog);
    }
    //endregion


    //region enqueue
    @Override
    public void enqueue()
    {
        // The dialog text is set before the base class starts the request.
        initLoadingDialog(ResourceUtils.getString(R.string.getting_server_info));
        super.enqueue();
    }
    //endregion


    //region onResponse
    @Override
    public void onResponse(Call<Server> call, Response<Server> response)
    {
        super.onResponse(call, response);
        int statusCode = response.code();
        ConsoleLogger.infoConsole(getClass(), "statusCode = " + String.valueOf(statusCode));

        try
        {
            // body() is null for non-2xx codes, so the two field logs below print Error instead.
            // Any exception thrown while building these log lines is caught below, where the
            // dialog is still dismissed.
            Server responseBody = response.body();
            ConsoleLogger.showInPage(getClass(), "response.raw().toString() " + response.raw().toString());
            ConsoleLogger.showInPage(getClass(), "response.raw().body().toString() " + response.raw().body().toString());
            // The cast to Object gives both branches of the conditional one type, so the client
            // flag and the Error text can share the expression.
            ConsoleLogger.infoConsole(getClass(), "IsTerriformerClient = " + (responseBody != null ? (Object) responseBody.getTerriformerClient() : "Error"));
            ConsoleLogger.infoConsole(getClass(), "DeltaServerURL = " + (responseBody != null ? responseBody.getDeltaServerUrl() : "Error"));
            ConsoleLogger.showInPage(getClass(), "responseBody " + responseBody.toString());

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
    public void onFailure(Call<Server> call, Throwable t)
    {
        // Runs when no HTTP response arrived. It closes the dialog, then logs the throwable to the
        // console logger, as a stack trace and to Logcat.
        super.onFailure(call, t);
        dismissLoadingDialog();
        ConsoleLogger.errorConsole(getClass(), "----------------------------------------------------------------");
        ConsoleLogger.errorConsole(getClass(), "GetServerFromTeamNameResponse Error Response");
        t.printStackTrace();
        Log.e("GetServer Error", "Error: " + t.getLocalizedMessage() );
        ConsoleLogger.errorConsole(getClass(), "----------------------------------------------------------------");
    }
    //endregion
}
