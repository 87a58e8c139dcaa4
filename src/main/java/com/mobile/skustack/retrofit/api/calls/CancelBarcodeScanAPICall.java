/*
 * Cancels the barcode scan of a sort box through the light wall API. It first gets the base token
 * header from BaseTokenAPICall, then sends the cancel request with the sort box ID. On success it
 * shows a toast and runs the caller's onSuccess. The onError passed to getToken does nothing, so
 * when the token fetch fails the user sees only BaseTokenAPICall's own toasts.
 */
package com.mobile.skustack.retrofit.api.calls;

import com.mobile.skustack.R;
import com.mobile.skustack.Skustack;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.PickToLight.SortBoxItem;
import com.mobile.skustack.retrofit.api.ApiUtils_New;
import com.mobile.skustack.retrofit.api.services.LightWallAPIService;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.utils.ConsoleLogger;

import java.util.function.Supplier;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CancelBarcodeScanAPICall
{
    private static LightWallAPIService lightWallAPIService;

    /**
     * onSuccess runs only on a 2xx reply. Non-2xx replies and transport failures show an error
     * toast, and then nothing else happens.
     */
    public static void cancelBarcode(SortBoxItem sortBox, Supplier<Void> onSuccess)
    {
        // initialize API service
        if (lightWallAPIService == null) { lightWallAPIService = ApiUtils_New.getApiService(); }

        // get token, then cancel barcode
        BaseTokenAPICall.getToken(bearerToken -> {

            //set the call
            Call<Void> call = lightWallAPIService.cancelBarcode(bearerToken, sortBox.getId());

            //execute the call
            call.enqueue(new Callback<Void>()
            {
                @Override
                public void onResponse(Call<Void> call, Response<Void> response)
                {
                    if (response.isSuccessful())
                    {
                        // notify user of success
                        ToastMaker.successAndTrace(Skustack.getContext(),
                        Skustack.getContext().getString(R.string.skublox_canceled));
                        // function to run after successful cancellation
                        onSuccess.get();
                    }
                    else
                    {
                        // notify user of failure
                        ToastMaker.errorAndTrace(Skustack.getContext(), response.message());
                    }
                }

                @Override
                public void onFailure(Call<Void> call, Throwable t)
                {
                    ConsoleLogger.infoConsole(getClass(), "onFailure called");
                    ToastMaker.error(t.getLocalizedMessage());
                    Trace.printStackTrace(getClass(), t);
                }
            });

            // The lambda is a Function<String, Void>, so it has to return null. The cancel itself
            // finishes later in the enqueued callback.
            return null;
        }, () -> null);

    }
}
