/*
 * Fetches the list of 4D scale devices and hands a non-empty list to the scale settings screen,
 * which stores it and finishes its setup. The constructor flag controls both the dialog the base
 * class shows and its dismissal in onResponse. A null or empty list switches the settings screen
 * to its no-scales state. An error response toasts the server's message field, and a failure
 * toasts a fixed text.
 */
package com.mobile.skustack.retrofit.calls.scale4d;

import android.content.Context;
import android.util.Log;

import com.mobile.skustack.activities.settings.Scale4DSettingsActivity;
import com.mobile.skustack.models.scale4d.Device;
import com.mobile.skustack.retrofit.RetrofitCall;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.utils.ConsoleLogger;

import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class GetDevices extends RetrofitCall<List<Device>>
{
    /**
     * Decides whether onResponse dismisses the dialog that the base class was told to show.
     */
    private boolean isShowLoadingDialog;

    public GetDevices(Context context, Call<List<Device>> call, boolean isShowLoadingDialog)
    {
        super(context, call, isShowLoadingDialog);
        this.isShowLoadingDialog = isShowLoadingDialog;
    }

    @Override
    public void enqueue()
    {
        super.enqueue();
    }


    //region onResponse
    @Override
    public void onResponse(Call<List<Device>> call, Response<List<Device>> response)
    {
        super.onResponse(call, response);

        // When a dialog was requested, it is closed before the result is examined, so each branch
        // below leaves it closed.
        if(this.isShowLoadingDialog) {
            dismissLoadingDialog();
        }

        int statusCode = response.code();
        ConsoleLogger.infoConsole(getClass(), "response statusCode = " + String.valueOf(statusCode));
        if (response.isSuccessful())
        {
            ConsoleLogger.infoConsole(getClass(), "GetDevices > onResponse > response.isSuccessful");

            // on successful response, use devices returned from API to update
            // array of Scale4D devices held in settings

            List<Device> devicesFromAPI = response.body();
            // A null body is logged as a count of 0 rather than being dereferenced.
            ConsoleLogger.infoConsole(getClass(), "devicesFromAPI: " + (devicesFromAPI != null ? devicesFromAPI.size() : 0));

            // Outside the settings screen, the device list is only logged.
            if (mContext instanceof Scale4DSettingsActivity)
            {

                ConsoleLogger.infoConsole(getClass(), "mContext instanceof Scale4DSettingsActivity");

                Scale4DSettingsActivity sas =  (Scale4DSettingsActivity) mContext;

                // Null and empty lists are treated alike. Only a list with at least one device
                // reaches setDevices, and finishInit runs after it.
                if(devicesFromAPI != null && devicesFromAPI.size() > 0){
                    ConsoleLogger.infoConsole(getClass(), "devicesFromAPI.size(): " + devicesFromAPI.size());
                    sas.setDevices(devicesFromAPI);
                    sas.finishInit();
                } else {
                    ConsoleLogger.infoConsole(getClass(), "no devices found from api");
                    sas.setNoScalesFound();
                }
            }
        }
        else
        {
            ConsoleLogger.infoConsole(getClass(), "GetDevices > onResponse > NOT response.isSuccessful");
            try {
                // On non-2xx, the JSON error body's message is toasted. Unlike GetApiKey, the
                // settings screen is not switched to its no-scales state here. A parse problem
                // toasts the exception text instead.
                JSONObject jObjError = new JSONObject(response.errorBody().string());
                ConsoleLogger.infoConsole(getClass(), "response.errorBody() message: " + jObjError.getString("message"));
                ToastMaker.error(mContext, jObjError.getString("message"));
            } catch (Exception e) {
                ConsoleLogger.infoConsole(getClass(), "caught exception trying to get error msg from jsonobject.");
                ToastMaker.errorAndTrace(mContext, e.getMessage());
            }
        }
    }
    //endregion


    //region onFailure
    @Override
    public void onFailure(Call<List<Device>> call, Throwable t)
    {
        super.onFailure(call, t);
        // The dialog is dismissed without checking the flag, then a fixed error toast is shown.
        dismissLoadingDialog();
        ConsoleLogger.errorConsole(getClass(), "----------------------------------------------------------------");
        ConsoleLogger.errorConsole(getClass(), "GetDevices Error Response");
        t.printStackTrace();
        Log.e("GetDevices Error", "Error: " + t.getLocalizedMessage() );
        ToastMaker.errorAndTrace(mContext, "Failed to get device last state.");
        ConsoleLogger.errorConsole(getClass(), "----------------------------------------------------------------");
    }
    //endregion
}
