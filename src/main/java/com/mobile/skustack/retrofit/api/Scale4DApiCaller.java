/*
 * Wraps the scale service in a lazily created single instance, whose service proxy is built once
 * in the constructor. Each public method builds a Call from that proxy and passes it to a
 * dedicated call class (GetApiKey, GetDevices, GetScaleLastState) with the loading dialog turned
 * off; that class enqueues the Call and handles the result. The shorter getLastState overload
 * fills in default units and delegates to the full one.
 */
package com.mobile.skustack.retrofit.api;

import android.content.Context;

import com.mobile.skustack.Skustack;
import com.mobile.skustack.models.scale4d.ApiKey;
import com.mobile.skustack.models.scale4d.Device;
import com.mobile.skustack.models.scale4d.LastState;
import com.mobile.skustack.retrofit.api.services.Scale4DAPIService;
import com.mobile.skustack.retrofit.calls.scale4d.GetApiKey;
import com.mobile.skustack.retrofit.calls.scale4d.GetDevices;
import com.mobile.skustack.retrofit.calls.scale4d.GetScaleLastState;
import com.mobile.skustack.user.CurrentUser;

import java.util.List;

import retrofit2.Call;

public class Scale4DApiCaller {
    private static Scale4DApiCaller instance;
    private Scale4DAPIService api;

    /**
     * The constructor is public, so separate instances can also be made; each one builds its own
     * service through ApiUtils_New.
     */
    public Scale4DApiCaller() {
        api = ApiUtils_New.getScale4DApiService();
    }

    public static synchronized Scale4DApiCaller getInstance() {

        if (instance == null)
            instance = new Scale4DApiCaller();

        return instance;
    }

    public void getApiKey(
            Context context,
            String username,
            String password,
            String serialNumber) {
        // The username, password and serial number are passed to the service as given; GetApiKey
        // handles the result.
        Call<ApiKey> call = api.getApiKey(username, password, serialNumber);
        new GetApiKey(context, call, false).enqueue();
    }

    public void getDevices(
            Context context,
            String apiKey) {
        Call<List<Device>> call = api.getDevicesForAccount(apiKey);
        new GetDevices(context, call, false).enqueue();
    }

    /**
     * Delegates with "Pounds" for weight and "Inches" for dimensions.
     */
    public void getLastState(
            Context context,
            String skuStr,
            String oemOrUpcStr,
            String serialNumber,
            String apiKey,
            String packStr,
            String batchStr,
            String eventStr,
            String language) {

        // Default units: pounds and inches
        getLastState(context, skuStr, oemOrUpcStr, "Pounds", "Inches", serialNumber, apiKey, packStr, batchStr, eventStr, language);
    }

    public void getLastState(
            Context context,
            String skuStr,
            String upcOrOemStr,
            String weightUnits,
            String dimensionsUnits,
            String serialNumber,
            String apiKey,
            String packStr,
            String batchStr,
            String eventStr,
            String language) {

        // Besides the caller's values, every request carries a fixed client name string ending in
        // the registered sign, the app's version name, and the current user's username.
        Call<LastState> call =  api.getScaleLastState(
                skuStr, upcOrOemStr,
                weightUnits,
                dimensionsUnits,
                "skustack\u00AE",
                Skustack.versionName,
                serialNumber,
                CurrentUser.getInstance().getUsername(),
                apiKey,
                packStr,
                batchStr,
                eventStr,
                language);

        // The third argument turns off the loading dialog, as in every method of this class.
        new GetScaleLastState(context, call, false).enqueue();
    }


}
