/*
 * Supplies the global API access token and keeps it fresh. getToken hands back the token cached on
 * CurrentUser while it has not expired. Otherwise it logs in with the user's team, username and
 * password, caches the response on CurrentUser, starts the refresh worker and passes the new token
 * on. refreshToken serves a ListenableWorker: it sends the cached token to the refresh endpoint
 * and completes the worker's future with success, failure or retry depending on the response. Both
 * methods share the lazily created service and the token cached on CurrentUser.
 */
package com.mobile.skustack.retrofit.api.calls;

import android.util.Log;
import android.widget.Toast;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.work.ListenableWorker;

import com.mobile.skustack.Skustack;
import com.mobile.skustack.models.requests.rts.GetRTSTokenRequestBody;
import com.mobile.skustack.retrofit.api.ApiUtils_New;
import com.mobile.skustack.retrofit.api.services.GlobalAPITokenService;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.user.CurrentUser;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.GlobalTokenRefreshWorker;
import com.mobile.skustack.utils.WorkManagerUtils;
import com.mobile.skustack.webservice.CreateTicket.GetTokenResponse;

import java.util.function.Function;
import java.util.function.Supplier;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GlobalTokenAPICall
{
    /**
     * Created on first use by either getToken or refreshToken and reused afterwards.
     */
    private static GlobalAPITokenService globalAPITokenService;
    public static void getToken(Function<String, Void> onSuccess, Supplier<Void> onError)
    {
        // A cached, unexpired token skips the network call, and onSuccess then runs synchronously
        // on the caller's thread.
        if(isTokenValid())
            onSuccess.apply(CurrentUser.getInstance().getGlobalApiToken().getAccessToken());
        else
        {
            if(globalAPITokenService == null)
            {
                globalAPITokenService = ApiUtils_New.getGlobalTokenApiService();
            }


            // The credentials are read from CurrentUser at call time, so they must be set before
            // the first login.
            final GetRTSTokenRequestBody requestBody = new GetRTSTokenRequestBody();
            requestBody.setTeam(CurrentUser.getInstance().getTeamName());
            requestBody.setUsername(CurrentUser.getInstance().getUsername());
            requestBody.setPassword(CurrentUser.getInstance().getPassword());
            globalAPITokenService.getToken(requestBody).enqueue(new Callback<GetTokenResponse>() {
                @Override
                public void onResponse(Call<GetTokenResponse> call, Response<GetTokenResponse> response) {
                    ConsoleLogger.infoConsole(getClass(), "getToken() onResponse() called ");
                    ConsoleLogger.infoConsole(getClass(), response.message());

                    if(response.isSuccessful())
                    {
                        Log.i("LOG", "post submitted to API." + call.request().body().toString());
                        // The whole response is cached, including the expiry time that
                        // isTokenValid checks, so later getToken calls skip the login while the
                        // token lasts.
                        CurrentUser.getInstance().setGlobalApiToken(response.body());
                        String token = response.body().getAccessToken();
                        ConsoleLogger.infoConsole(getClass(), "TOKEN received");

                        // Every newly obtained token schedules the refresh worker again.
                        WorkManagerUtils.startTokenRefreshWorker(GlobalTokenRefreshWorker.class);

                        onSuccess.apply(token);
                    }
                    else
                    {
                        try {
                            JSONObject errorMessage = new JSONObject(response.errorBody().string());
                            final String message = errorMessage.getString("message");
                            ConsoleLogger.infoConsole(getClass(), message);
                            ToastMaker.error(Skustack.getContext(), message);
                            // onError runs once the error body parses and yields a "message";
                            // if parsing fails, the toast appears and onError runs from the catch.
                            onError.get();
                        } catch (Exception e) {
                            ToastMaker.errorAndTrace(Skustack.getContext(), e.getMessage());
                            onError.get();
                      }
                    }
                }

                @Override
                public void onFailure(Call<GetTokenResponse> call, Throwable t) {
                    ConsoleLogger.errorConsole(getClass(), "Unable to submit post to API.");
                    Toast.makeText(Skustack.getContext(), "Token not provided", Toast.LENGTH_SHORT).show();
                    // On each failing path of the login, onError is called once: here after a
                    // network failure, or above after a parsed error or a parse failure.
                    onError.get();
                }
            });
        }
    }

    public static Callback<Void> refreshToken(final CallbackToFutureAdapter.Completer<ListenableWorker.Result> completer)
    {
        if(globalAPITokenService == null)
        {
            globalAPITokenService = ApiUtils_New.getGlobalTokenApiService();
        }

        // The header value is built here with the "Bearer " prefix from the cached token. A token
        // must therefore already be cached by an earlier getToken, or getGlobalApiToken() yields
        // null and this line fails.
        String authorization =  "Bearer " + CurrentUser.getInstance().getGlobalApiToken().getAccessToken();

        final Callback<Void> callback = new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                ConsoleLogger.infoConsole(getClass(), "getToken() onResponse() called ");
                ConsoleLogger.infoConsole(getClass(), response.message());


                if(response.isSuccessful())
                {
                    Log.i("LOG", "post submitted to API." + call.request().body().toString());
                    // Only the status matters because the body type is Void. On success the worker
                    // is scheduled again, so each refresh leads to the next.
                    completer.set(ListenableWorker.Result.success());

                    WorkManagerUtils.startTokenRefreshWorker(GlobalTokenRefreshWorker.class);

                }
                else
                {
                    try {
                        JSONObject errorMessage = new JSONObject(response.errorBody().string());
                        final String message = errorMessage.getString("message");
                        ConsoleLogger.infoConsole(getClass(), message);

                        // The message text decides the outcome: unauthorized gives up with
                        // failure, a flooded server gets a delayed retry, and anything else gets
                        // an immediate retry.
                        if(WorkManagerUtils.isUnauthorized(message))
                        {
                            completer.set(ListenableWorker.Result.failure());
                            return;
                        }
                        else if(WorkManagerUtils.isServerFlooded(message))
                        {
                            // wait 15 minutes before retrying, on a separate thread so the
                            // callback thread is not blocked
                            retryAfterPause(completer);
                            return;
                        }
                        else
                        {
                            // If the error body cannot be parsed, the catch reports a retry.
                            completer.set(ListenableWorker.Result.retry());
                            return;
                        }
                    } catch (Exception e) {
                        completer.set(ListenableWorker.Result.retry());
                    }
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                ConsoleLogger.errorConsole(getClass(), "Unable to submit post to API.");

                // Applies the same rules as above to the exception message of the network failure.
                if(WorkManagerUtils.isUnauthorized(t.getMessage()))
                {
                    completer.set(ListenableWorker.Result.failure());
                    return;
                }
                else if(WorkManagerUtils.isServerFlooded(t.getMessage()))
                {
                    // wait 15 minutes before retrying
                    retryAfterPause(completer);
                    return;
                }
                else
                {
                    completer.set(ListenableWorker.Result.retry());
                    return;
                }
            }
        };

        globalAPITokenService.refresh(authorization).enqueue(callback);

        // The returned callback is the one already enqueued. Returning it does not start a second
        // request.
        return callback;
    }

    /** Reports a retry after 15 minutes, on a thread of its own; an interrupt ends the wait early. */
    static void retryAfterPause(final CallbackToFutureAdapter.Completer<ListenableWorker.Result> completer)
    {
        new Thread(() -> {
            try {
                // 900000 ms is 15 × 60 × 1000. Whether or not the sleep is interrupted, retry is
                // still set afterwards.
                Thread.sleep(900000L);
            } catch (InterruptedException e) {}
            completer.set(ListenableWorker.Result.retry());
        }).start();
    }

    /**
     * Returns true only when a token response exists, its access token is neither null nor empty,
     * and its expiry lies after the current moment. For example, an expiry one minute ahead yields
     * true, while one a second in the past yields false and forces a new login in getToken. The
     * empty branches just leave the result false.
     */
    private static boolean isTokenValid()
    {
        boolean tokenValid = false;
        GetTokenResponse tokenResponse = CurrentUser.getInstance().getGlobalApiToken();
        if(tokenResponse == null)
        {
            //token is null
        }
        else if(tokenResponse.getAccessToken() == null)
        {
            //access token is null
        }
        else if(tokenResponse.getAccessToken().isEmpty())
        {
            //access token is empty
        }
        else
        {
            tokenValid = tokenResponse.getValidToDateTime().isAfterNow();
        }
        return tokenValid;
    }
}
