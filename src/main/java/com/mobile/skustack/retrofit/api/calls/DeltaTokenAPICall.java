/*
 * Gets a delta API token for the current user and caches it on CurrentUser, much as
 * BaseTokenAPICall does for the base token. While the cached token's expiry time is still ahead,
 * it is reused. Otherwise a new APIService is built from its factory for each fetch, and the
 * user's username and password are posted. The header passed to onSuccess is always "Bearer " plus
 * the access token, whatever the token type. No refresh worker is scheduled here.
 */
package com.mobile.skustack.retrofit.api.calls;

import android.util.Log;
import android.widget.Toast;

import com.mobile.skustack.Skustack;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.user.CurrentUser;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.webservice.CreateTicket.APIService;
import com.mobile.skustack.webservice.CreateTicket.GetTokenResponse;
import com.mobile.skustack.webservice.CreateTicket.UserPass;

import java.util.function.Function;
import java.util.function.Supplier;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DeltaTokenAPICall
{
    /**
     * onSuccess gets the header either at once from the cache or later from the fetch callback.
     * onError runs on a non-2xx reply or a transport failure.
     */
    public static void getToken(Function<String, Void> onSuccess, Supplier<Void> onError)
    {
        // if the valid token exists, don't keep going
        if(isTokenValid())
        {
            String apiToken =
                "Bearer " + CurrentUser.getInstance().getDeltaApiToken().getAccessToken();

            onSuccess.apply(apiToken);
            return;
        }

        // set user and pass
        UserPass userPass = new UserPass();

        userPass.setUsername(CurrentUser.getInstance().getUsername());

        userPass.setPassword(CurrentUser.getInstance().getPassword());

        // create api service
        APIService apiService = APIService.Factory.create();

        //set the call
        Call<GetTokenResponse> call = apiService.getToken(
            userPass);

        //execute the call
        call.enqueue(new Callback<GetTokenResponse>()
        {
            @Override
            public void onResponse(Call<GetTokenResponse> call, Response<GetTokenResponse> response)
            {
                ConsoleLogger.infoConsole(getClass(), "getToken() onResponse() called ");
                ConsoleLogger.infoConsole(getClass(), response.message());
                if (response.isSuccessful())
                {
                    Log.i("LOG", "post submitted to API." + call.request().body().toString());

                    // The token is cached before onSuccess runs, so calls that come after it reuse
                    // it until its expiry time passes.
                    CurrentUser.getInstance()
                        .setDeltaApiToken(response.body());

                    String apiToken =
                        "Bearer " + response.body().getAccessToken();

                    ConsoleLogger.infoConsole(getClass(), "TOKEN received");
                    onSuccess.apply(apiToken);
                }
                else
                {
                    try
                    {
                        // If the error body is not JSON or has no "message" key, the catch
                        // shows a toast and calls onError.
                        JSONObject errorObj = new JSONObject(response.errorBody().string());
                        ConsoleLogger.infoConsole(getClass(), errorObj.getString("message"));
                        ToastMaker.error(Skustack.getContext(), errorObj.getString("message"));
                        onError.get();
                    }
                    catch (Exception e)
                    {
                        ToastMaker.errorAndTrace(Skustack.getContext(), e.getMessage());
                        onError.get();
                    }
                }
            }

            @Override
            public void onFailure(Call<GetTokenResponse> call, Throwable t)
            {
                ConsoleLogger.errorConsole(getClass(), "Unable to submit post to API.");
                Toast.makeText(Skustack.getContext(), "Token not provided", Toast.LENGTH_SHORT)
                    .show();
                onError.get();
            }
        });
    }

    /**
     * A token is valid only if it is non-null with a non-empty access token and an expiry time
     * after now. Null, empty or expired tokens all lead to a new fetch.
     */
    private static boolean isTokenValid()
    {
        var currToken =
            CurrentUser.getInstance().getDeltaApiToken();

        if (currToken != null && currToken.getAccessToken() != null && !currToken.getAccessToken().isEmpty())
        {
            var expiration = currToken.getExpiresDateTime();
            return expiration.isAfterNow();
        }
        return false;
    }
}
