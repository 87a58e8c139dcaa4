/*
 * Searches RMAs with the "RMA_List_New" SOAP method and routes the results by their count and by
 * the calling screen. An empty result only shows an error toast. Otherwise the response goes into
 * the FindRMAListInstance singleton, along with the RMAListNewRequest extra when one was passed.
 * From WarehouseManagementActivity, a single match goes straight to WebServiceCaller.rmaGetDetails
 * with its RMAID, and several matches open RMAListActivity. A call from RMAListActivity feeds the
 * new page or refresh into that list.
 */
package com.mobile.skustack.webservice.rma;

import android.content.Context;

import com.mobile.skustack.R;
import com.mobile.skustack.activities.RMAListActivity;
import com.mobile.skustack.activities.WarehouseManagementActivity;
import com.mobile.skustack.activities.singletons.FindRMAListInstance;
import com.mobile.skustack.helpers.WebServiceCaller;
import com.mobile.skustack.models.requests.rma.RMAListNewRequest;
import com.mobile.skustack.models.responses.rma.RMAItemSummaryList;
import com.mobile.skustack.models.responses.rma.RMAListResponse;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.webservice.WebService;

import java.util.List;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;

public class RMA_List_New extends WebService {

    /**
     * Unlike the other constructors, this one passes no extras map to the base class.
     */
    public RMA_List_New(Context context, Map<String, Object> properties) {
        super(context, "RMA_List_New", properties);
    }

    public RMA_List_New(Context context, String methodName, Map<String, Object> properties, Map<String, Object> extras) {
        super(context, methodName, properties, extras);
    }

    public RMA_List_New(Context context, Map<String, Object> properties, Map<String, Object> extras) {
        super(context, "RMA_List_New", properties, extras);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        // Initial and Paging show the loading text, and InfinitePaging shows a dialog with an
        // empty message. SwipeRefresh shows none.
        switch (callType) {
            case Initial:
                initLoadingDialog(getContext().getString(R.string.fetching_rmas));
                break;
            case InfinitePaging:
                initLoadingDialog("");
                break;
            case SwipeRefresh:
                break;
            case Paging:
                initLoadingDialog(getContext().getString(R.string.fetching_rmas));
                break;
        }
    }

    @Override
    protected void parseResponse(Object responseAsObject) {
        if (responseAsObject instanceof SoapObject) {
            SoapObject response = (SoapObject) responseAsObject;

            RMAListResponse modelsResponse = new RMAListResponse(response);

            ConsoleLogger.infoConsole(getClass(), "response = " + modelsResponse.size());

            List<RMAItemSummaryList> rmas = modelsResponse.getListResults();
            int size = rmas.size();

            // Nothing is stored on an empty result, so the singleton keeps the previous search.
            if (size == 0) {
                ToastMaker.error(
                        getContext(),
                        getContext().getString(R.string.no_rmas_found)
                );
            } else {
                FindRMAListInstance.getInstance().setResponse(modelsResponse);

                //Get the request and save it if it exists.
                RMAListNewRequest request = (RMAListNewRequest)getExtra("RMAListNewRequest", null);

                // The saved request is overwritten only when one came in, so a call without it
                // keeps the earlier request.
                if (request != null) {
                    FindRMAListInstance.getInstance().setRequest(request);
                }


                // Routing depends on the screen that started the call. Contexts other than these
                // two get only the stored response.
                if (getContext() instanceof WarehouseManagementActivity) {
                    WarehouseManagementActivity context = (WarehouseManagementActivity) getContext();

                    // Example: a search that matches exactly one RMA skips the list and loads that
                    // RMA's details, while a search that matches 4 opens RMAListActivity.
                    if (size == 1) {
                        RMAItemSummaryList rma = rmas.get(0);

                        WebServiceCaller.rmaGetDetails(context, rma.getRMAID());
                    } else {
                        startActivityWithSlideTransition(
                                RMAListActivity.class
                        );
                    }
                } else if (getContext() instanceof RMAListActivity) {
                    findMoreListActivity_OnRefreshOrPage(modelsResponse);
                }
            }
        }
    }
}
