/*
 * Asks the 4D scale service for an API key. When the context is the scale settings screen, it
 * saves the key and starts that screen's device lookup. The constructor flag decides both whether
 * the base class shows a loading dialog and whether onResponse dismisses it; onFailure dismisses
 * it without checking the flag. A missing body, or a null or empty key on the settings screen,
 * goes through reportNoApiKey. A non-2xx response toasts the server's message field.
 */
package com.mobile.skustack.retrofit.calls.scale4d;

import android.content.Context;
import android.util.Log;

import com.mobile.skustack.R;
import com.mobile.skustack.Skustack;
import com.mobile.skustack.activities.settings.Scale4DSettingsActivity;
import com.mobile.skustack.models.scale4d.ApiKey;
import com.mobile.skustack.retrofit.RetrofitCall;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.utils.ConsoleLogger;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class GetApiKey extends RetrofitCall<ApiKey>
{
    /**
     * Kept so that onResponse closes the dialog only when one was requested.
     */
    private boolean isShowLoadingDialog;

    public GetApiKey(Context context, Call<ApiKey> call, boolean isShowLoadingDialog)
    {
        super(context, call, isShowLoadingDialog);
        this.isShowLoadingDialog = isShowLoadingDialog;
    }

    //region enqueue
    @Override
    public void enqueue()
    {
        super.enqueue();
    }
    //endregion


    //region onResponse
    @Override
    public void onResponse(Call<ApiKey> call, Response<ApiKey> response)
    {
        super.onResponse(call, response);

        // The dialog is closed before any branch runs, so the early return for a null body cannot
        // leave it open.
        if(this.isShowLoadingDialog)
            dismissLoadingDialog();


        ConsoleLogger.infoConsole(getClass(), "GetApiKey onResponse called");
        int statusCode = response.code();
        ConsoleLogger.infoConsole(getClass(), "response statusCode = " + statusCode);
        if (response.isSuccessful())
        {
            ConsoleLogger.infoConsole(getClass(), "GetApiKey > onResponse > response.isSuccessful");

            ApiKey apiKeyFromAPI = response.body();
            // A successful response with no body is reported as a failure to get the key.
            if (apiKeyFromAPI == null)
            {
                reportNoApiKey();
                return;
            }
            // Only whether a key exists is logged, never its value.
            ConsoleLogger.infoConsole(getClass(), "apiKey present: " + (apiKeyFromAPI.getApiKey() != null));
            ConsoleLogger.infoConsole(getClass(), "team: " + apiKeyFromAPI.getTeam());

            String apiKey = apiKeyFromAPI.getApiKey();
            ConsoleLogger.infoConsole(getClass(), "api key to use present: " + (apiKey != null));

            // Outside the settings screen, the key is not stored.
            if (mContext instanceof  Scale4DSettingsActivity)
            {
                Scale4DSettingsActivity sas =  (Scale4DSettingsActivity) mContext;

                // A null or empty key is reported as missing instead of being saved.
                if(apiKeyFromAPI.getApiKey() != null && !apiKeyFromAPI.getApiKey().equalsIgnoreCase("")) {
                    ConsoleLogger.infoConsole(getClass(), "api key returned successfully > need to get devices");
                    // Key and team are joined with a semicolon into one preference value. For
                    // example, key k1 and team t1 are stored as k1;t1.
                    Skustack.postPref("Scale4DApiKey", apiKeyFromAPI.getApiKey() + ";" + apiKeyFromAPI.getTeam());
                    // The preference is written before getDevices is called, so it already holds
                    // the key when the device lookup starts.
                    sas.getDevices(apiKeyFromAPI.getApiKey());
                }else {
                    reportNoApiKey();
                }
            }
        } else {
            ConsoleLogger.infoConsole(getClass(), "GetApiKey > onResponse > NOT response.isSuccessful");
            try {
                // A non-2xx body is parsed as a JSON object with a message field. A non-JSON body
                // or a missing message throws into the catch, which toasts the exception text
                // instead.
                JSONObject jObjError = new JSONObject(response.errorBody().string());
                ConsoleLogger.infoConsole(getClass(), "response.errorBody() message: " + jObjError.getString("message"));

                if (mContext instanceof  Scale4DSettingsActivity)
                {
                    Scale4DSettingsActivity sas =  (Scale4DSettingsActivity) mContext;
                    // The settings screen is switched to its no-scales state before the toast.
                    sas.setNoScalesFound();
                }

                ToastMaker.error(mContext, jObjError.getString("message"));
            } catch (Exception e) {
                ConsoleLogger.infoConsole(getClass(), "caught exception trying to get error msg from jsonobject.");
                ToastMaker.errorAndTrace(mContext, e.getMessage());
            }
        }
    }
    //endregion


    /** Logs and toasts that no key came back; on the settings screen it also leaves its loading state. */
    private void reportNoApiKey()
    {
        // Called both for a null body and for an empty key on the settings screen. The toast is
        // shown on any context.
        ConsoleLogger.infoConsole(getClass(), "Failed to get 4D Scale API Key.");
        if (mContext instanceof Scale4DSettingsActivity)
            ((Scale4DSettingsActivity) mContext).setNoScalesFound();
        ToastMaker.errorAndTrace(mContext, "Failed to get 4D Scale API Key.");
    }


    //region onFailure
    @Override
    public void onFailure(Call<ApiKey> call, Throwable t)
    {
        // Runs when no HTTP response arrived. The dialog is dismissed whatever isShowLoadingDialog
        // holds, and the toast uses the failed_to_get_api_key string.
        super.onFailure(call, t);
        dismissLoadingDialog();
        ConsoleLogger.errorConsole(getClass(), "----------------------------------------------------------------");
        ConsoleLogger.errorConsole(getClass(), "GetApiKey Error Response");
        t.printStackTrace();
        Log.e("GetApiKey Error", "Error: " + t.getLocalizedMessage() );
        ToastMaker.errorAndTrace(mContext, mContext.getString(R.string.failed_to_get_api_key));
        ConsoleLogger.errorConsole(getClass(), "----------------------------------------------------------------");
    }
    //endregion
}
