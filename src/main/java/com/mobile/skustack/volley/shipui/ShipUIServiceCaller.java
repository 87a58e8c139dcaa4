/*
 * Static entry points for ship UI calls. generateAccessToken posts the logged-in user's
 * credentials as a form body to obtain a token, reporting to the given listener. shipOrders builds
 * a ShipOrdersCall, sets its progress dialog flag and optional tag, and executes it, leaving token
 * checks to ShipUIVolleyCall. The overloads chain down to the four-argument shipOrders with
 * defaults filled in.
 */
package com.mobile.skustack.volley.shipui;

import android.content.Context;

import com.mobile.skustack.exceptions.UserNotLoggedInException;
import com.mobile.skustack.helpers.ExceptionThrowAndCatch;
import com.mobile.skustack.user.CurrentUser;
import com.mobile.skustack.volley.VolleyController;
import com.mobile.skustack.volley.VolleyResponseListener;
import com.mobile.skustack.volley.shipui.requests.ShipUIGenerateAccessTokenRequest;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

public class ShipUIServiceCaller
{

    public static void generateAccessToken(Context context, VolleyResponseListener<String> responseListener)
    {
        CurrentUser user = CurrentUser.getInstance();
        // With no logged-in user the exception goes to ExceptionThrowAndCatch and no token request
        // is queued here.
        if(! user.isLoggedIn())
        {
            ExceptionThrowAndCatch.throwException(new UserNotLoggedInException(), true);
        }
        else {
            // OAuth2 password-grant form body. A username a&b is sent as a%26b so the & does not
            // split the field. A null username or password is concatenated as the text null.
            String requestBody = "username=" + encodeFormValue(user.getUsername()) +
                    "&password=" + encodeFormValue(user.getPassword()) + "&grant_type=password";

            ShipUIGenerateAccessTokenRequest accessTokenRequest = new ShipUIGenerateAccessTokenRequest(
                    context, requestBody, responseListener, responseListener);
            VolleyController.getInstance().addToRequestQueue(accessTokenRequest, "ShipUIGenerateAccessTokenRequest");
        }
    }

    // Form-encodes a credential so characters like '&' or '+' don't corrupt the token request body
    private static String encodeFormValue(String value)
    {
        if (value == null) {
            return null;
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException ex) {
            // Falls back to the raw value; the Java platform requires UTF-8 support, so this
            // branch is not expected to run.
            return value;
        }
    }

    public static void shipOrders(Context context, List<Integer> orderIds)
    {
        // Defaults to showing the progress dialog.
        shipOrders(context, orderIds, true);
    }

    public static void shipOrders(Context context, List<Integer> orderIds, boolean showProgressDialog)
    {
        // Defaults to no tag.
        shipOrders(context, orderIds, null, showProgressDialog);
    }

    public static void shipOrders(Context context, List<Integer> orderIds, Object tag, boolean showProgressDialog)
    {
        ShipOrdersCall shipOrdersCall = new ShipOrdersCall(context, orderIds);
        shipOrdersCall.setIsShowProgressDialog(showProgressDialog);

        // A null tag leaves the call's existing tag untouched.
        if (tag != null) {
            shipOrdersCall.setTag(tag);
        }

        shipOrdersCall.execute();
    }

    public static void shipOrdersTest(Context context, List<Integer> orderIds)
    {
        // Sets neither the progress-dialog flag nor a tag, so the call keeps its constructor
        // defaults.
        ShipOrdersCall shipOrdersCall = new ShipOrdersCall(context, orderIds);
        shipOrdersCall.execute();
    }
}
