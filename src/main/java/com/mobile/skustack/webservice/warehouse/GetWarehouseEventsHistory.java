/*
 * Calls the GetWarehouseEventsHistory SOAP method and routes the result according to the call type
 * passed in the extras. The parsed response and the WarehouseEventID request parameter are both
 * stored on the WarehouseEventsHistoryInstance singleton. Afterwards the call opens, refreshes or
 * appends to WarehouseEventsHistoryActivity. The constructor must read CallType before the task
 * runs, because parseResponse switches on it.
 */
package com.mobile.skustack.webservice.warehouse;

import android.app.Activity;
import android.content.Context;

import com.mobile.skustack.APITask;
import com.mobile.skustack.ActivityLauncher;
import com.mobile.skustack.R;
import com.mobile.skustack.activities.WarehouseEventsHistoryActivity;
import com.mobile.skustack.activities.singletons.WarehouseEventsHistoryInstance;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.responses.warehouse.GetWarehouseEventsHistoryResponse;
import com.mobile.skustack.webservice.WebService;

import java.util.Map;

import org.ksoap2.serialization.SoapObject;

public class GetWarehouseEventsHistory extends WebService{

    /**
     * Reads the call type from the "CallType" extra. A wrong type or any other failure is only
     * logged, so construction still succeeds, but this constructor leaves callType unassigned.
     */
    public GetWarehouseEventsHistory(Context context, Map<String, Object> params, Map<String, Object> extras) {
        super(context, "GetWarehouseEventsHistory", params, extras);

        try {
            this.callType = (APITask.CallType) this.getExtra("CallType");
        } catch (ClassCastException e) {
            Trace.printStackTrace(
                    this.getClass(),
                    e,
                    "Error casting callType from extras."
            );
        } catch (Exception e) {
            Trace.printStackTrace(
                    this.getClass(),
                    e,
                    "Error parsing callType from extras."
            );
        }
    }

    @Override
    protected void onPreExecute() {
        this.initLoadingDialog(
                this.getContext().getString(
                        R.string.get_warehouse_events
                )
        );
        super.onPreExecute();
    }

    @Override
    protected void parseResponse(Object result) {
        if (result instanceof SoapObject) {
            SoapObject data = (SoapObject) result;

            // create our response object from the SOAP data...
            GetWarehouseEventsHistoryResponse response =
                    new GetWarehouseEventsHistoryResponse(data);

            // store the response in our singleton object...
            WarehouseEventsHistoryInstance.getInstance()
                    .setResponse(response);

            // set the eventID that we used to get the events list...
            WarehouseEventsHistoryInstance.getInstance()
                    .setEventID(
                            (Integer) this.getParam(
                                    "WarehouseEventID"
                            )
                    );

            // Chooses what happens after the data is stored. Call types with no case here store
            // the response and nothing else.
            switch (this.callType) {
                case Initial:{
                    // An Initial call launches the history screen only when the context is an
                    // Activity. For any other context the response stays in the singleton and
                    // nothing is shown.
                    if(this.getContext() instanceof Activity){

                        Activity context =
                                (Activity) this.getContext();

                        ActivityLauncher.getInstance()
                                .startActivityWithSlideTransition(
                                        context,
                                        WarehouseEventsHistoryActivity.class
                                );
                    }
                }break;
                // Search, Paging and Refresh share one path: the data is already in the singleton,
                // so the current activity only needs to refresh.
                case Search:
                case Paging:
                case Refresh:{
                    this.refreshActivity();
                }break;
                case InfinitePaging:{
                    // InfinitePaging appends the new page to the list already shown instead of
                    // replacing it. Nothing happens unless the context is the history activity
                    // itself.
                    if(this.getContext() instanceof WarehouseEventsHistoryActivity){
                        WarehouseEventsHistoryActivity context =
                                (WarehouseEventsHistoryActivity) this.getContext();

                        context.addItemsToList(response);
                    }
                }break;
            }// end switch
        }// endif
    }

}
