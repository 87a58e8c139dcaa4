/*
 * Looks up picklist orders by an order source ID and, on an Initial call, moves forward based on
 * how many orders match. With exactly one order it asks WebServiceCaller for that order's product
 * page. With several it stores the response in PicklistGetOrdersInstance and opens the order list
 * screen. With none it shows a toast, but only when the context is
 * PickListOrderBasedActivityPageOne. Other call types parse and log the result without changing
 * the UI.
 */
package com.mobile.skustack.webservice.picklist;

import android.app.Activity;
import android.content.Context;

import com.mobile.skustack.APITask;
import com.mobile.skustack.ActivityLauncher;
import com.mobile.skustack.R;
import com.mobile.skustack.activities.PickListOrderBasedActivityPageOne;
import com.mobile.skustack.activities.PicklistGetOrdersActivity;
import com.mobile.skustack.activities.singletons.PicklistGetOrdersInstance;
import com.mobile.skustack.helpers.WebServiceCaller;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.responses.picklist.PicklistOrder;
import com.mobile.skustack.models.responses.picklist.Picklist_OrderBased_ChannelOrderNumberResponse;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.webservice.WebService;

import java.util.HashMap;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;

public class PickList_OrderBased_ChannelOrderNumber extends WebService {

    private int pickListID;

    public PickList_OrderBased_ChannelOrderNumber(Context context, Map<String, Object> params) {
        this(context, params, new HashMap<>());
    }

    public PickList_OrderBased_ChannelOrderNumber(Context context, Map<String, Object> params, Map<String, Object> extras) {
        super(context, "PickList_GetOrders_OrderSourceOrderID", params, extras);
        // Defaults to Initial, the only call type that parseResponse acts on.
        this.callType = this.extras.containsKey("CallType") ? (APITask.CallType) this.extras.get("CallType") : APITask.CallType.Initial;
    }


    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // ChangeFilters and InfinitePaging have no case and show no dialog from here.
        switch (callType) {
            case Initial:
                initLoadingDialog(getContext().getString(R.string.fetching_orders));
                break;
            case Refresh:
                initLoadingDialog("");
                break;
            case Paging:
                // Paging calls initLoadingDialog twice, first with an empty message and then with
                // the search message.
                initLoadingDialog("");
                // falls through
            case Search:
                initLoadingDialog(getContext().getString(R.string.searching_for_product));
                break;
        }
    }

    @Override
    protected void parseResponse(Object result) {
        ConsoleLogger.debugConsole(getClass(), result.toString());
        Picklist_OrderBased_ChannelOrderNumberResponse response;
        int ordersCount;
        if (result instanceof SoapObject) {
            SoapObject so = (SoapObject) result;
            response = new Picklist_OrderBased_ChannelOrderNumberResponse(so);

            // With 0 orders everything below is skipped and only the no-results branch runs.
            if (response.getOrders().size() > 0) {
                ConsoleLogger.infoConsole(getClass(), "response.getOrders().size() > 0");
                Trace.logInfo(getContext(), "response.getOrders().size() > 0");
                ConsoleLogger.infoConsole(getClass(), "response.getOrders().size() = " + response.getOrders().size());

                for(PicklistOrder order : response.getOrders()){
                    ConsoleLogger.infoConsole(getClass(), order.toString());
                }

                ordersCount = response.getOrders().size();
                if (getContext() instanceof Activity) {
                    Activity activity = (Activity) getContext();
                    // Only Initial has a case. Refresh, Paging and Search responses are logged but
                    // not shown.
                    switch (callType) {
                        case Initial:
                            if(ordersCount == 1){//only one order, skip to order page 3
                                PicklistOrder order = response.getOrders().get(0);
                                // The only order's ID is the one passed to the product page
                                // request.
                                int orderID = order.getOrderID();
                                WebServiceCaller.pickListFetchOrderBasedPageThree(activity, orderID, -1, APITask.CallType.Initial);
                            }
                            else{
                                // With two or more orders the user picks one from the list screen,
                                // which reads this stored response.
                                PicklistGetOrdersInstance.getInstance().setResponse(response);
                                ActivityLauncher.getInstance().startActivityWithSlideTransition(activity, PicklistGetOrdersActivity.class);
                            }
                            break;
                    }
                }
            } else {
                // In other screens an empty result gives no message.
                if(getContext() instanceof PickListOrderBasedActivityPageOne)
                    ToastMaker.error(getContext(), getContext().getString(R.string.no_results_for_channel_order_number));
            }
        }
    }

    @Override
    protected void parseException(Exception ex) {
        // Adds nothing to the base exception handling.
        super.parseException(ex);
    }
}
