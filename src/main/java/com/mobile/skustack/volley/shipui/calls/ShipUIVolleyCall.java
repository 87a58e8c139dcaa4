/*
 * Base for ship UI calls that need a bearer token before their request runs. execute checks the
 * token held by ShipUITokenManager. If it is absent or expired, execute shows a loading dialog and
 * requests a new one; only a present, valid token hands over to VolleyCall.execute. The inner
 * listener closes the dialog, saves the new token from the response and, on success, calls execute
 * again. The second pass sees the saved token and proceeds, while subclasses only forward
 * constructor options and build the actual request.
 */
package com.mobile.skustack.volley.shipui.calls;

import android.content.Context;
import android.util.Log;

import com.android.volley.VolleyError;
import com.mobile.skustack.R;
import com.mobile.skustack.activities.test.TestShipLabelActivity;
import com.mobile.skustack.exceptions.UserNotLoggedInException;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.manager.ShipUITokenManager;
import com.mobile.skustack.models.ShipUIToken;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.ResourceUtils;
import com.mobile.skustack.volley.VolleyCall;
import com.mobile.skustack.volley.VolleyResponseListener;
import com.mobile.skustack.volley.shipui.ShipUIServiceCaller;

/**
 * T2 is the response type the subclass receives, for example JSONArray for ShipOrdersCall.
 */
public abstract class ShipUIVolleyCall<T2> extends VolleyCall<T2>
{

    /**
     * The constructors only forward to VolleyCall, which interprets responseKey, initLoadingDialog
     * and showResponseToast.
     */
    public ShipUIVolleyCall(Context context)
    {
        super(context);
    }

    public ShipUIVolleyCall(Context context, String responseKey)
    {
        super(context, responseKey);
    }

    public ShipUIVolleyCall(Context context, boolean initLoadingDialog)
    {
        super(context, initLoadingDialog);
    }

    public ShipUIVolleyCall(Context context, String responseKey,
            boolean initLoadingDialog)
    {
        super(context, responseKey, initLoadingDialog);
    }

    public ShipUIVolleyCall(Context context, boolean initLoadingDialog,
            boolean showResponseToast)
    {
        super(context, initLoadingDialog, showResponseToast);
    }

    public ShipUIVolleyCall(Context context, String responseKey,
            boolean initLoadingDialog, boolean showResponseToast)
    {
        super(context, responseKey, initLoadingDialog, showResponseToast);
    }


    @Override
    public void execute()
    {
        /*
        Check if value is retrieved from SharedPreferences, if not with the stored user credentials
        log into shipUIWebService with new user credentials
         */
        try
        {
            // Read fresh on every execute, including the re-run after a token fetch, so a token
            // saved by the listener is seen here.
            ShipUIToken shipUIToken = ShipUITokenManager.getInstance().getShipUIToken();

            // With no token nothing is sent now; the real request waits until the fetch succeeds.
            if(shipUIToken == null)
            {
                Trace.logErrorAndErrorConsoleWithMethodName(getClass(), "Did not get the ShipUIToken from " +
                        "the Preferences. shipUIToken == null because tokenJsonString.length() == 0. " +
                        "Trying to fetch a new one...", new Object(){});
                fetchNewToken();
            }
            else if(! ShipUITokenManager.getInstance().isTokenExpirationValid(shipUIToken))
            {
                // Checked only after the null test, so the manager never receives a null token
                // here.
                Trace.logWarningAndWarningConsoleWithMethodName(getClass(), "The ShipUIToken's expiration date is not valid. " +
                        "Trying to fetch a new one...", new Object(){});
                fetchNewToken();
            }
            else
            {
                // The only branch that actually sends this call's request.
                super.execute();
            }
        }catch(UserNotLoggedInException ulnEx)
        {
            // Logged with a reason, and execute ends without sending a request or starting a token
            // fetch.
            Trace.printStackTrace(getClass(), ulnEx, "The user is not logged in! We cannot make " +
                    "any ShipUIVolleyCalls w/o the user first logging into skustack. We need " +
                    "the UN/PW to fetch a token.");
        }
        catch (Exception ex)
        {
            Trace.printStackTrace(getClass(), ex);
        }
    }

    private void fetchNewToken()
    {
        // Shown regardless of the subclass's progress-dialog flag, and dismissed by both listener
        // callbacks.
        initLoadingDialog(ResourceUtils.getString(R.string.fetching_access_token),
                ResourceUtils.getString(R.string.please_wait_msg));

        ShipUIServiceCaller.generateAccessToken(mContext,
                /**
                 * Function that is run after ShipUIGenerateAccessTokenRequest completes.
                 * If the Response contains a new accessToken, then "This" VolleyCall's
                 * execute() method is called again (re-called). Since a new accessToken
                 * gets saved to the device's SharedPreferences, the newly saved accessToken
                 * will be fetched the second time around (from the "if/else" block above),
                 * therefore allowing the actual intended ShipUIVolleyCall to make its
                 * web service request.
                 *
                 */

            new ShipUIGenerateAccessTokenResponseListener());
    }


    /**
     * Callback for the token request. It reaches the enclosing call through ShipUIVolleyCall.this
     * so it can resume it.
     */
    private class ShipUIGenerateAccessTokenResponseListener extends VolleyResponseListener<String>
    {

        @Override
        public void onResponse(String response)
        {
            super.onResponse(response);

            // Dismissed first, on success here and on error below.
            ShipUIVolleyCall.this.dismissLoadingDialog();

            ConsoleLogger.infoConsole(getClass(), "onResponse");
            ConsoleLogger.showInPage(TestShipLabelActivity.class, response);

            // Parses and persists the token; a null result means nothing usable was saved.
            ShipUIToken newToken = ShipUITokenManager.getInstance()
                    .saveShipUITokenFromApiResponse(response);

            // Without a new token the call stops here, and the original request is not sent.
            if(newToken != null)
            {
                // Re-enters execute, which now finds the saved token; if that token also fails the
                // checks, another fetch begins.
                ShipUIVolleyCall.this.execute();
            }

        }

        @Override
        public void onErrorResponse(VolleyError error)
        {
            super.onErrorResponse(error);
            // On failure the dialog closes and the original request is never sent; the error is
            // only logged.
            ShipUIVolleyCall.this.dismissLoadingDialog();

            error.printStackTrace();
            Log.e("Volly Error", "Error: " + error.getLocalizedMessage());
        }
    }
}
