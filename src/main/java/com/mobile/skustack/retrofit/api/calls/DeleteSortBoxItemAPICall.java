package com.mobile.skustack.retrofit.api.calls;

import com.mobile.skustack.R;
import com.mobile.skustack.Skustack;
import com.mobile.skustack.dialogs.material.MaterialDialogManager;
import com.mobile.skustack.retrofit.api.ApiUtils_New;
import com.mobile.skustack.retrofit.api.services.LightWallAPIService;
import com.mobile.skustack.ui.ToastMaker;

import java.util.function.Supplier;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Deletes a sort box item with a bearer header that the caller supplies.
 */
public class DeleteSortBoxItemAPICall
{
    private static LightWallAPIService lightWallAPIService;

    /**
     * bearerToken must already be a full header value such as "Bearer <token>", because it is sent
     * unchanged.
     */
    public static void deleteSortBoxItem(String bearerToken, int sortBoxId, Supplier<Void> onSuccess)
    {
        // initialize API service
        if (lightWallAPIService == null) { lightWallAPIService = ApiUtils_New.getApiService(); }

        //set the call
        Call<Void> call = lightWallAPIService.deleteSortBoxItem(bearerToken, sortBoxId);

        call.enqueue(new Callback<Void>()
        {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                if (response.isSuccessful()) {
                    // function to run after successful deletion
                    onSuccess.get();
                }
                else
                {
                    // The progress dialog is dismissed only on a non-2xx reply. On success the
                    // caller's onSuccess is expected to close it.
                    reportNotDeleted();
                }
            }

            // A transport failure closes the progress dialog and reports that the item was not deleted.
            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                reportNotDeleted();
            }
        });
    }

    /** Closes the progress dialog and reports that the sort box item was not deleted. */
    static void reportNotDeleted()
    {
        MaterialDialogManager.dismissIndeterminateProgressDialog();
        ToastMaker.errorAndTrace(Skustack.getContext(),
                                 Skustack.getContext().getString(R.string.sortBox_item_not_deleted));
    }
}
