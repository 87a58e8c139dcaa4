/*
 * Fetches a scanned item by ID from the light-wall service and, when that succeeds, removes it
 * from its sort box through DeleteSortBoxItemAPICall, which takes over onSuccess. The service is
 * created lazily into a static field and reused, and the request is sent only after
 * BaseTokenAPICall supplies a token.
 */
package com.mobile.skustack.retrofit.api.calls;

import com.mobile.skustack.retrofit.api.ApiUtils_New;
import com.mobile.skustack.retrofit.api.services.LightWallAPIService;

import java.util.function.Supplier;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetScannedItemAPICall
{
    private static LightWallAPIService lightWallAPIService;
    public static void getScannedItem(int skubloxItemID, Supplier<Void> onSuccess)
    {
        if (lightWallAPIService == null) {
            lightWallAPIService = ApiUtils_New.getApiService();
        }

        BaseTokenAPICall.getToken(token -> {
            lightWallAPIService.getScannedItem(token, skubloxItemID).enqueue(new Callback<Void>() {
                @Override
                public void onResponse(Call<Void> call, Response<Void> response) {
                    if(response.isSuccessful())
                    {
                        // The delete reuses the token obtained here. An unsuccessful HTTP status
                        // ends the chain silently, with neither onSuccess nor the not-deleted
                        // report.
                        DeleteSortBoxItemAPICall.deleteSortBoxItem(token, skubloxItemID, onSuccess);
                    }
                }

                // A network failure closes the progress dialog and reports that the item was not
                // deleted; onSuccess is not invoked.
                @Override
                public void onFailure(Call<Void> call, Throwable t) {
                    DeleteSortBoxItemAPICall.reportNotDeleted();
                }
            });
            return null;
        }, () -> null);


    }
}
