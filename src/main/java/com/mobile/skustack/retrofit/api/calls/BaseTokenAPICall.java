/*
 * Gets a base API token for the current user through the light wall API service and caches it on
 * CurrentUser. getToken reuses the cached token while its valid-to time is still ahead, and
 * otherwise posts the user's username and password to fetch a new one. Each successful fetch also
 * schedules the refresh worker. refreshToken sends a refresh request with the cached access token
 * and turns the outcome into a WorkManager result through the given completer. Both methods share
 * the static service, which whichever runs first creates, and refreshToken needs a token already
 * cached by getToken.
 */
package com.mobile.skustack.retrofit.api.calls;

import android.util.Log;
import android.widget.Toast;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.work.ListenableWorker;

import com.mobile.skustack.Skustack;
import com.mobile.skustack.models.requests.putToLight.GetTokenBody;
import com.mobile.skustack.retrofit.api.ApiUtils_New;
import com.mobile.skustack.retrofit.api.services.LightWallAPIService;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.user.CurrentUser;
import com.mobile.skustack.utils.BaseTokenRefreshWorker;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.WorkManagerUtils;
import com.mobile.skustack.webservice.CreateTicket.GetTokenResponse;

import java.util.function.Function;
import java.util.function.Supplier;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Gets the base API token, caching it on the current user
 */
public class BaseTokenAPICall
{

    /**
     * Created on first use by either method and reused after that, so every call goes through one
     * service instance.
     */
    public static LightWallAPIService tokenApiService = null;

    /**
     * Passes onSuccess a ready header value of token type, a space and the access token, either
     * from the cached token or after fetching a new one. onError runs on a non-2xx reply or on a
     * transport failure.
     */
    public static void getToken(Function<String, Void> onSuccess, Supplier<Void> onError)
    {
        // if the valid token exists, don't keep going
        if(isTokenValid())
        {
            // This cannot be null here, because isTokenValid has just checked it. For a token type
            // "Bearer" and access token "abc", the header becomes "Bearer abc".
            GetTokenResponse body = CurrentUser.getInstance().getBaseApiToken();
            String tokenHeader = body.getTokenType() + " " + body.getAccessToken();
            onSuccess.apply(tokenHeader);
            return;
        }

        //initialize api service
        if (tokenApiService == null)
        {
            tokenApiService = ApiUtils_New.getApiService();
        }

        //create token
        GetTokenBody getTokenBody = new GetTokenBody();

        //set body
        getTokenBody.setUsername(CurrentUser.getInstance().getUsername());

        // The credentials are read from CurrentUser on each fetch, so a fetch made after the user
        // changes sends the new user's credentials.
        getTokenBody.setPassword(CurrentUser.getInstance().getPassword());

        //set the call
        Call<GetTokenResponse> call = tokenApiService.getToken(getTokenBody);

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

                    // The token is cached before onSuccess runs, so later getToken calls skip the
                    // network until the valid-to time passes.
                    CurrentUser.getInstance().setBaseApiToken(response.body());

                    String tokenHeader =
                        response.body().getTokenType() + " " + response.body().getAccessToken();

                    ConsoleLogger.infoConsole(getClass(), "TOKEN received");

                    // Every successful fetch schedules the refresh worker again, so the refresh
                    // cycle restarts from the newest token.
                    WorkManagerUtils.startTokenRefreshWorker(BaseTokenRefreshWorker.class);

                    onSuccess.apply(tokenHeader);
                }
                else
                {
                    try
                    {
                        // The error body should be JSON holding a "message" key. If it is not, the
                        // catch below shows a toast and calls onError.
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
     * Returns the same callback it enqueues. The worker learns the outcome only through completer,
     * which each branch sets, directly or through GlobalTokenAPICall.retryAfterPause. A base token
     * must already be cached: if none is, reading its access token throws before any request goes
     * out.
     */
    public static Callback<Void> refreshToken(CallbackToFutureAdapter.Completer<ListenableWorker.Result> completer)
    {
        //initialize api service
        if (tokenApiService == null)
        {
            tokenApiService = ApiUtils_New.getApiService();
        }

        // build the authorization header
        String tokenRefreshBody =
            "Bearer " + CurrentUser.getInstance().getBaseApiToken().getAccessToken();

        Callback<Void> callback = new Callback<Void>()
        {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response)
            {
                ConsoleLogger.infoConsole(getClass(), "getToken() onResponse() called ");
                ConsoleLogger.infoConsole(getClass(), response.message());

                if (response.isSuccessful())
                {
                    Log.i("LOG", "post submitted to API." + call.request().body().toString());
                    // The work is marked successful first, and then the next refresh is scheduled,
                    // so refreshes keep chaining for as long as they succeed.
                    completer.set(ListenableWorker.Result.success());

                    WorkManagerUtils.startTokenRefreshWorker(
                        BaseTokenRefreshWorker.class);
                }
                else
                {
                    try
                    {
                        JSONObject errorObj = new JSONObject(response.errorBody().string());
                        String errorBody = errorObj.getString("message");
                        ConsoleLogger.infoConsole(getClass(), errorBody);

                        // The error is classed by its message text. An unauthorized error ends the
                        // work as failed, with no retry. A server-flooded error retries after a
                        // pause. Any other error asks WorkManager to retry.
                        if (WorkManagerUtils.isUnauthorized(errorBody))
                        {
                            completer.set(ListenableWorker.Result.failure());
                        }
                        else if (WorkManagerUtils.isServerFlooded(errorBody))
                        {
                            // A background thread waits 15 minutes before retry is reported.
                            GlobalTokenAPICall.retryAfterPause(completer);
                        }
                        else
                        {
                            completer.set(ListenableWorker.Result.retry());
                        }
                    }
                    catch (Exception e)
                    {
                        // An error body that is not JSON or has no "message" key is treated as an
                        // ordinary error, and the work is retried.
                        completer.set(ListenableWorker.Result.retry());
                    }
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t)
            {
                ConsoleLogger.errorConsole(getClass(), "Unable to submit post to API.");

                // On a transport failure, the throwable's message is classed by the same
                // unauthorized and flooded checks as an error body.
                String errorBody = t.getMessage();

                if (WorkManagerUtils.isUnauthorized(errorBody))
                {
                    completer.set(ListenableWorker.Result.failure());
                }
                else if (WorkManagerUtils.isServerFlooded(errorBody))
                {
                    GlobalTokenAPICall.retryAfterPause(completer);
                }
                else
                {
                    completer.set(ListenableWorker.Result.retry());
                }
            }
        };

        tokenApiService.refresh(tokenRefreshBody).enqueue(callback);
        return callback;
    }

    /**
     * A token counts as valid only if it is non-null, its access token is non-null and non-empty,
     * and its valid-to time is after now. A missing or expired token makes getToken fetch a new
     * one.
     */
    private static boolean isTokenValid()
    {
        GetTokenResponse currToken =
            CurrentUser.getInstance().getBaseApiToken();

        if (currToken != null && currToken.getAccessToken() != null && !currToken.getAccessToken().isEmpty())
        {
            return currToken.getValidToDateTime().isAfterNow();
        }
        return false;
    }
}
