/*
 * Fetches the team's modification key through the contact API. It first gets a global token from
 * GlobalTokenAPICall and sends it as a "Bearer " header. On a successful reply it caches the key
 * on CurrentUser and passes it to onSuccess. Non-2xx replies and transport failures show a toast
 * and call onError. When the global token cannot be fetched, only a toast is shown and onError is
 * not called.
 */
package com.mobile.skustack.retrofit.api.calls;

import android.util.Log;
import android.widget.Toast;

import com.mobile.skustack.Skustack;
import com.mobile.skustack.models.contact.TeamAndModificationKeyResponse;
import com.mobile.skustack.retrofit.api.ApiUtils_New;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.user.CurrentUser;
import com.mobile.skustack.utils.ConsoleLogger;

import java.util.function.Function;
import java.util.function.Supplier;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetModificationKeyAPICall
{
    /**
     * The outcome arrives later, through onSuccess or onError, after two network calls in a row:
     * first the global token, then the key.
     */
    public static void getModificationKey(Function<String, Void> onSuccess, Supplier<Void> onError)
    {
        // get team and modification key
        GlobalTokenAPICall.getToken(globalApiToken -> {

            // create the authentication header value
            String authenticationHeader = "Bearer " + globalApiToken;

            //set the call
            Call<TeamAndModificationKeyResponse> call = ApiUtils_New.getContactApiService().getModificationKey(
                    authenticationHeader
            );

            //execute the call
            call.enqueue(new Callback<TeamAndModificationKeyResponse>()
            {
                @Override
                public void onResponse(Call<TeamAndModificationKeyResponse> call, Response<TeamAndModificationKeyResponse> response)
                {
                    ConsoleLogger.infoConsole(getClass(), "getToken() onResponse() called ");
                    ConsoleLogger.infoConsole(getClass(), response.message());

                    if (response.isSuccessful())
                    {
                        Log.i("LOG", "post submitted to API.");

                        // response.body() is read only inside the isSuccessful branch, where it
                        // holds the reply.
                        String modificationKey = response.body().getModificationKey();

                        // The key is cached on CurrentUser before onSuccess runs, so the callback
                        // and later code see the same value.
                        CurrentUser.getInstance().setModificationKey(modificationKey);
                        onSuccess.apply(modificationKey);
                    }
                    else
                    {
                        try
                        {
                            // If the error body cannot be parsed, the catch shows a toast and calls
                            // onError.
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
                public void onFailure(Call<TeamAndModificationKeyResponse> call, Throwable t)
                {
                    ConsoleLogger.errorConsole(getClass(), "Unable to submit post to API.");
                    Toast.makeText(Skustack.getContext(), "Modification key not provided", Toast.LENGTH_SHORT)
                            .show();
                    onError.get();
                }
            });

            return null;
        }, () -> {
            // This path covers a failed global token fetch. It shows a toast but does not call the
            // caller's onError, so a caller waiting on onError is not told.
            ToastMaker.error(Skustack.getContext(), "Failed to get the Global API Token; " +
                                                    "cannot retrieve modification key!!");
            return null;
        });
    }
}
