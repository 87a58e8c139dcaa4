/*
 * Fetches the details of one RMA through the "RMAGetDetails" SOAP method, parses the SoapObject
 * reply into an RMAGetDetailsResponse and keeps it in the RMAReceiveInstance singleton. What
 * happens next depends on callType. An Initial call shows a loading dialog first and then opens
 * RMAReceiveActivity, marking it as coming from a shared intent when the caller is a
 * ShareIntentActivity. A Refresh call only refreshes the current activity.
 */
package com.mobile.skustack.webservice.rma;

import android.app.Activity;
import android.content.Context;

import com.mobile.skustack.R;
import com.mobile.skustack.activities.RMAReceiveActivity;
import com.mobile.skustack.activities.ShareIntentActivity;
import com.mobile.skustack.activities.singletons.RMAReceiveInstance;
import com.mobile.skustack.models.responses.rma.RMAGetDetailsResponse;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.webservice.WebService;

import java.util.HashMap;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;

public class RMAGetDetails extends WebService {

    /**
     * Supplies a fresh empty extras map and, through the next constructor, the default SOAP method
     * name.
     */
    public RMAGetDetails(Context context, Map<String, Object> properties) {
        this(context, properties, new HashMap<String, Object>());
    }

    public RMAGetDetails(Context context, Map<String, Object> properties, Map<String, Object> extras) {
        this(context, "RMAGetDetails", properties, extras);
    }

    /**
     * Lets a caller name a different SOAP method while keeping this class's dialog and response
     * handling.
     */
    public RMAGetDetails(Context context, String methodName, Map<String, Object> properties, Map<String, Object> extras) {
        super(context, methodName, properties, extras);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        // Only an Initial call shows the loading dialog. Paging and swipe-refresh calls show none,
        // and Refresh has no case here, so it shows none either.
        switch (callType) {
            case Initial:
                initLoadingDialog(getContext().getString(R.string.getting_rma_details));
                break;
            case InfinitePaging:
                break;
            case SwipeRefresh:
                break;
            case Paging:
                break;
        }
    }

    @Override
    protected void parseResponse(Object responseAsObject) {
        if (responseAsObject instanceof SoapObject) {
            SoapObject response = (SoapObject) responseAsObject;

            RMAGetDetailsResponse modelsResponse = new RMAGetDetailsResponse(response);

            ConsoleLogger.infoConsole(getClass(), "response.getProducts().size(): " + modelsResponse.getProducts().size());

            Context context = getContext();

            // Stored before the switch, so the singleton holds the newest details on every call
            // type, even on those that do nothing else below.
            RMAReceiveInstance.getInstance().setResponse(modelsResponse);

            switch (callType) {
                case Initial:

                    // Tested before the general Activity branch, so a ShareIntentActivity takes
                    // the path with the extra even if it is also an Activity. A Context that is
                    // not an Activity opens nothing.
                    if (context instanceof ShareIntentActivity) {

                        Map<String, Object> intentExtras = new HashMap<String, Object>();
                        intentExtras.put("isComingFromSharedIntent", true);

                        startActivityWithSlideTransition_WithExtras(
                                RMAReceiveActivity.class,
                                intentExtras,
                                false
                        );
                    } else if (context instanceof Activity) {
                        startActivityWithSlideTransition(
                                RMAReceiveActivity.class
                        );
                    }

                    break;
                case InfinitePaging:
                    break;
                case SwipeRefresh:
                    break;
                case Refresh:
                    refreshActivity();
                    break;
                case Paging:
                    break;
            }
        }
    }
}
