/*
 * Fetches order details over SOAP and stores the parsed GetOrderDetailsResponse in the
 * OrderDetailActivityInstance singleton. The next step depends on the calling context and the call
 * type. From ShareIntentActivity it always opens OrderDetailsActivity with a shared-intent flag.
 * From other activities it opens that screen only on an Initial call. A Refresh made from
 * OrderDetailsActivity ends by telling that screen the refresh is finished.
 */
package com.mobile.skustack.webservice.orders;

import android.app.Activity;
import android.content.Context;

import com.mobile.skustack.ActivityLauncher;
import com.mobile.skustack.R;
import com.mobile.skustack.activities.OrderDetailsActivity;
import com.mobile.skustack.activities.ShareIntentActivity;
import com.mobile.skustack.activities.singletons.OrderDetailActivityInstance;
import com.mobile.skustack.models.responses.picklist.GetOrderDetailsResponse;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.webservice.WebService;

import java.util.HashMap;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;

public class GetOrderDetails extends WebService
{
    public GetOrderDetails(Context context, Map<String, Object> requestParameters)
    {
        this(context, requestParameters, new HashMap<>());
    }

    public GetOrderDetails(Context context, Map<String, Object> requestParameters,
                           Map<String, Object> extraParams)
    {
        super(context, "GetOrderDetails", requestParameters, extraParams);
    }

    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();

        // Only Initial calls show a loading dialog; Refresh and any other call type run without
        // one.
        switch (callType)
        {
            case Initial:
                initLoadingDialog(getContext().getString(R.string.getting_order_details));
                break;
        }
    }

    @Override
    protected void parseResponse(Object result)
    {
        if (result instanceof SoapObject)
        {
            SoapObject soap = (SoapObject) result;

            ConsoleLogger.infoConsole(getClass(), "OrderDetails soap " + soap);

            GetOrderDetailsResponse response = new GetOrderDetailsResponse(soap);
            // The response is stored before any branch runs. The later setResponse calls store the
            // same object again.
            OrderDetailActivityInstance.getInstance().setResponse(response);

            Context context = getContext();
            // ShareIntentActivity is checked first because it is also an Activity, as the cast
            // below shows. Swapping the checks would send it into the generic branch without the
            // extra.
            if (context instanceof ShareIntentActivity)
            {
                Activity activity = (Activity) getContext();
                OrderDetailActivityInstance.getInstance().setResponse(response);

                Map<String, Object> extras = new HashMap<>();
                // The extra marks the screen as reached from a shared intent, and it is set only
                // on this path.
                extras.put("isComingFromSharedIntent", true);
                ActivityLauncher.getInstance().startActivityWithSlideTransition_WithExtras(
                        activity, OrderDetailsActivity.class, extras, false);
            }
            else if (context instanceof Activity)
            {
                Activity activity = (Activity) getContext();
                OrderDetailActivityInstance.getInstance().setResponse(response);
                // A Refresh from a plain activity updates the singleton without launching another
                // screen.
                if (getCallType() == CallType.Initial)
                    startActivityWithSlideTransition(OrderDetailsActivity.class);
            }

            // This runs after either branch, for every context. A Refresh whose context is not
            // OrderDetailsActivity has no further effect.
            switch (getCallType())
            {
                case Refresh:
                    if (getContext() instanceof OrderDetailsActivity)
                    {
                        ((OrderDetailsActivity) getContext()).onRefreshFinished();
                    }
                    break;
            }
        }
    }
}
