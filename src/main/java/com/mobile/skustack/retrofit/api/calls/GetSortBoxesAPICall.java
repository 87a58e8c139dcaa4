/*
 * Loads sort boxes with their items from the light-wall service in three ways: for the current
 * wall, by barcode, or by a single ID. Each method first obtains a token through BaseTokenAPICall,
 * then enqueues the request and hands the parsed body to its onSuccess function when the HTTP
 * status is successful. Only getSortBoxByID reports errors, through onError, on both an
 * unsuccessful status and a network failure. The two list lookups give the caller no callback when
 * they fail.
 */
package com.mobile.skustack.retrofit.api.calls;

import com.mobile.skustack.activities.singletons.PicklistPickToLightInstance;
import com.mobile.skustack.models.PickToLight.SortBoxWithItems;
import com.mobile.skustack.retrofit.api.ApiUtils_New;
import com.mobile.skustack.retrofit.api.services.LightWallAPIService;
import com.mobile.skustack.utils.ConsoleLogger;

import java.util.List;
import java.util.function.Function;
import java.util.function.Supplier;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetSortBoxesAPICall
{
    /**
     * Created on first use by any of the three methods and shared by them afterwards.
     */
    private static LightWallAPIService lightWallAPIService;
    public static void getSortBoxesByWallID(Function<List<SortBoxWithItems>, Void> onSuccess)
    {
        if(lightWallAPIService == null)
        {
            lightWallAPIService = ApiUtils_New.getApiService();
        }

        BaseTokenAPICall.getToken(token -> {
            // The wall ID is read from the PicklistPickToLightInstance singleton when the token
            // arrives, so a wall must already be set there.
            lightWallAPIService.getSortBoxesByWallID(token, PicklistPickToLightInstance.getInstance().getWall().getId()).enqueue(new Callback<List<SortBoxWithItems>>() {
                @Override
                public void onResponse(Call<List<SortBoxWithItems>> call, Response<List<SortBoxWithItems>> response) {
                    ConsoleLogger.infoConsole(getClass(), "onResponse called");
                    if(response.isSuccessful())
                    {
                        List<SortBoxWithItems> sortBoxList = response.body();
                        // Retrofit may return a null body for a successful response with no
                        // content, and that null is passed to onSuccess unchanged.
                        onSuccess.apply(sortBoxList);
                    }
                }

                @Override
                public void onFailure(Call<List<SortBoxWithItems>> call, Throwable t) {
                    // A failure is only logged, and onSuccess is not called, so the caller cannot
                    // tell that the request failed.
                    ConsoleLogger.infoConsole(getClass(), "onFailure called");
                }
            });

            return null;
        }, () -> null);

    }

    public static void getSortBoxesByBarcode(String barcode, Function<List<SortBoxWithItems>, Void> onSuccess)
    {
        if(lightWallAPIService == null)
        {
            lightWallAPIService = ApiUtils_New.getApiService();
        }

        BaseTokenAPICall.getToken(token -> {
            ApiUtils_New.getApiService().getSortBoxesByBarcode(token, barcode).enqueue(new Callback<List<SortBoxWithItems>>() {
                @Override
                public void onResponse(Call<List<SortBoxWithItems>> call, Response<List<SortBoxWithItems>> response) {
                    ConsoleLogger.infoConsole(getClass(), "onResponse called");
                    if(response.isSuccessful())
                    {
                        List<SortBoxWithItems> sortBoxList = response.body();
                        onSuccess.apply(sortBoxList);
                    }
                }

                @Override
                public void onFailure(Call<List<SortBoxWithItems>> call, Throwable t) {

                }
            });
            return null;
        }, () -> null);
    }

    public static void getSortBoxByID(int sortBoxID, Function<SortBoxWithItems, Void> onSuccess, Supplier<Void> onError)
    {
        if(lightWallAPIService == null)
        {
            lightWallAPIService = ApiUtils_New.getApiService();
        }

        BaseTokenAPICall.getToken(token -> {
            ApiUtils_New.getApiService().getSortBox(token, sortBoxID).enqueue(new Callback<SortBoxWithItems>() {
                @Override
                public void onResponse(Call<SortBoxWithItems> call, Response<SortBoxWithItems> response) {
                    ConsoleLogger.infoConsole(getClass(), "onResponse called");
                    // Once a token is obtained, every outcome of this request ends in one call of
                    // either onSuccess or onError, unlike the list lookups.
                    if(response.isSuccessful())
                    {
                        SortBoxWithItems sortBoxWithItems = response.body();
                        onSuccess.apply(sortBoxWithItems);
                    }
                    else
                        onError.get();
                }

                @Override
                public void onFailure(Call<SortBoxWithItems> call, Throwable t) {
                    onError.get();
                }
            });
            return null;
        }, () -> null);

    }
}
