/*
 * Submits a scanned barcode for an order to the light-wall service and returns the sort-box item
 * in the response. The request body combines the barcode, the order ID, the session token of the
 * current pick-to-light session and a flag chosen by the type of the calling screen. A successful
 * status passes the item to onSuccess. Any other outcome passes a message string to onError, and
 * an unsuccessful status also shows an error toast first.
 */
package com.mobile.skustack.retrofit.api.calls;

import android.content.Context;

import com.mobile.skustack.activities.PoReceiveToLightActivity;
import com.mobile.skustack.activities.singletons.PicklistPickToLightInstance;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.PickToLight.SortBoxItem;
import com.mobile.skustack.models.requests.putToLight.SubmitBarcodeScanBody;
import com.mobile.skustack.retrofit.api.ApiUtils_New;
import com.mobile.skustack.retrofit.api.services.LightWallAPIService;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.utils.ConsoleLogger;

import java.util.function.Function;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SubmitBarcodeScanAPICall
{
    public static void submitBarcodeScan(String authorization, String barcode, int orderID, Function<SortBoxItem, Void> onSuccess, Function<String,Void> onError, Context context)
    {
        ConsoleLogger.infoConsole(context.getClass(), "submitScan called");

        // the token itself is not written to the log
        ConsoleLogger.infoConsole(context.getClass(), "authorization = " + (authorization != null ? "[hidden]" : null));
        // A fresh service is obtained on every call and is not cached.
        LightWallAPIService lightWallAPIService = ApiUtils_New.getApiService();
        SubmitBarcodeScanBody body = new SubmitBarcodeScanBody();
        body.setBarcode(barcode);
        // Without a user session the session token is sent as an empty string rather than null.
        body.setSessionToken(PicklistPickToLightInstance.getInstance().getUserSession() != null ? PicklistPickToLightInstance.getInstance().getUserSession().getSessionToken() : "");
        body.setOrderID(orderID);
        // The flag is true only when the caller is a PoReceiveToLightActivity, so every other
        // screen sends it as false.
        body.setAllowDropShipRequestedStatus(context instanceof PoReceiveToLightActivity);
        // This Call is built only so its request can be logged; it is never enqueued. The next
        // line builds a new Call with the same arguments for the actual submission.
        ConsoleLogger.infoConsole(context.getClass(), "Request: " + lightWallAPIService.submitBarcodeScan(authorization, "true", "Oldest", body).request().toString());
        lightWallAPIService.submitBarcodeScan(authorization, "true", "Oldest", body).enqueue(new Callback<SortBoxItem>() {
            @Override
            public void onResponse(Call<SortBoxItem> call, Response<SortBoxItem> response) {
                if(response.isSuccessful())
                {
                    SortBoxItem sortBoxItem = response.body();
                    onSuccess.apply(sortBoxItem);
                }
                else {
                    try {
                        JSONObject errorMessage = new JSONObject(response.errorBody().string());
                        String message = errorMessage.getString("message");
                        ConsoleLogger.infoConsole(getClass(), message);
                        ToastMaker.error(context, message);
                        // onError gets the server message if the error body parses; otherwise
                        // it gets the parse error message after the toast.
                        onError.apply(message);
                    } catch (Exception e) {
                        ToastMaker.errorAndTrace(context, e.getMessage());
                        onError.apply(e.getMessage());
                  }
                }
            }

            @Override
            public void onFailure(Call<SortBoxItem> call, Throwable t) {
                Trace.printStackTrace(getClass(), t);
                // A network failure reaches onError with the exception message and shows no toast,
                // unlike an unsuccessful status.
                onError.apply(t.getMessage());
            }
        });
    }
}
