/*
 * Fetches the dynamic user-device settings for the current user and client, stores them on
 * CurrentUser and passes them to onSuccess. An unsuccessful status calls onError and then tries to
 * show the "message" field of the JSON error body as a toast. A network failure prints the stack
 * trace and calls onError. The caller supplies the token; no token lookup happens here.
 */
package com.mobile.skustack.retrofit.api.calls;

import com.mobile.skustack.Skustack;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.responses.RestResponse;
import com.mobile.skustack.models.settings.DynamicUserDeviceSetting;
import com.mobile.skustack.retrofit.api.services.DynamicUserDeviceSettingsAPIService;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.user.CurrentUser;
import com.mobile.skustack.utils.ConsoleLogger;

import java.util.List;
import java.util.function.Function;
import java.util.function.Supplier;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetUserSettingsAPICall
{
    public static void getUserSettings(String token, Function<List<DynamicUserDeviceSetting>, Void> onSuccess, Supplier<Void> onError)
    {
        ConsoleLogger.infoConsole(Skustack.getContext().getClass(), "getDynamicUserDeviceSettings called!");

        // the token itself is not written to the log
        ConsoleLogger.infoConsole(Skustack.getContext().getClass(), "authorization = " + (token != null ? "[hidden]" : null));
        // The factory creates a new service instance on every call instead of caching one.
        DynamicUserDeviceSettingsAPIService dynamicUserDeviceSettingsAPIService = DynamicUserDeviceSettingsAPIService.Factory.create();

        dynamicUserDeviceSettingsAPIService.getDynamicDeviceUserSettings(token, CurrentUser.getInstance().getUserID(), CurrentUser.getInstance().getClientID()).enqueue(new Callback<RestResponse<DynamicUserDeviceSetting>>() {
            @Override
            public void onResponse(Call<RestResponse<DynamicUserDeviceSetting>> call, Response<RestResponse<DynamicUserDeviceSetting>> response) {
                if(response.isSuccessful())
                {
                    // The list is taken from the RestResponse wrapper and stored on CurrentUser
                    // before onSuccess runs, so code in the callback can already read the settings
                    // from CurrentUser.
                    List<DynamicUserDeviceSetting> settingList = response.body().getData();
                    CurrentUser.getInstance().setDynamicUserDeviceSettingList(settingList);
                    // onSuccess receives the same data, read again from the body.
                    onSuccess.apply(response.body().getData());
                }
                else
                {
                    // onError runs before the error body is read, so it is called even when the
                    // body cannot be parsed. In that case the toast shows the exception message
                    // instead of the server's message.
                    onError.get();
                    try {
                        JSONObject errorMessage = new JSONObject(response.errorBody().string());
                        String message = errorMessage.getString("message");
                        ConsoleLogger.infoConsole(getClass(), message);
                        ToastMaker.error(Skustack.getContext(), message);
                    } catch (Exception e) {
                        ToastMaker.errorAndTrace(Skustack.getContext(), e.getMessage());
                  }
                }
            }

            @Override
            public void onFailure(Call<RestResponse<DynamicUserDeviceSetting>> call, Throwable t) {
                Trace.printStackTrace(getClass(), t);
                onError.get();
            }
        });
    }
}
