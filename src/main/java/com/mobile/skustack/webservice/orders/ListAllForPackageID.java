/*
 * Loads one package's contents over SOAP into a ListAllForPackageID_Response and hands it to
 * OrderManagePackageContentInstance. An Initial call stores the response and opens
 * OrderManagePackageContentActivity. A Refresh call updates the stored response and tells the open
 * content screen that the refresh is finished.
 */
package com.mobile.skustack.webservice.orders;

import android.app.Activity;
import android.content.Context;

import com.mobile.skustack.activities.OrderManagePackageContentActivity;
import com.mobile.skustack.activities.singletons.OrderManagePackageContentInstance;
import com.mobile.skustack.models.responses.order.ListAllForPackageID_Response;
import com.mobile.skustack.webservice.WebService;

import java.util.Map;

import org.ksoap2.serialization.SoapObject;

public class ListAllForPackageID extends WebService
{
    public ListAllForPackageID(Context context, Map<String, Object> requestParameters,
                               Map<String, Object> extraParams)
    {
        super(context, "ListAllForPackageID", requestParameters, extraParams);
    }

    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();
        initLoadingDialog("Loading Package Details");
    }

    @Override
    protected void parseResponse(Object result)
    {
        if (result instanceof SoapObject)
        {
            SoapObject soap = (SoapObject) result;

            ListAllForPackageID_Response response = new ListAllForPackageID_Response(soap);

            // With a context that is not an Activity, the reply is parsed but nothing is stored or
            // shown.
            if(getContext() instanceof Activity)
            {
                Activity activity = (Activity) getContext();

                switch (callType)
                {
                    case Initial:
                        // The response is stored before the activity starts, so it is already in
                        // the singleton when the screen opens.
                        OrderManagePackageContentInstance.getInstance().setResponse(response);
                        startActivityWithSlideTransition(OrderManagePackageContentActivity.class);
                        break;
                    case Refresh:
                        // A Refresh from any other activity leaves the stored response unchanged,
                        // whereas an Initial call always replaces it.
                        if(activity instanceof OrderManagePackageContentActivity)
                        {
                            OrderManagePackageContentInstance.getInstance().setResponse(response);
                            ((OrderManagePackageContentActivity)activity).onRefreshFinished();
                        }
                        break;
                }
            }
        }
    }

}
