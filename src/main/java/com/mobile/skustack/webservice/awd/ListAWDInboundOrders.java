/*
 * Runs the SOAP method "ListAWDInboundOrders" to find AWD inbound orders and decides where the
 * user goes next. Non-empty results are stored in the FindAWDInboundOrdersListInstance singleton.
 * From WarehouseManagementActivity, a single match goes straight to that order's pick list, while
 * several matches open FindAWDInboundOrdersActivity with the same request parameters. Inside
 * FindAWDInboundOrdersActivity, the results replace or extend the shown list according to the call
 * type.
 */
package com.mobile.skustack.webservice.awd;

import android.content.Context;

import com.mobile.skustack.APITask;
import com.mobile.skustack.ActivityLauncher;
import com.mobile.skustack.R;
import com.mobile.skustack.activities.FindAWDInboundOrdersActivity;
import com.mobile.skustack.activities.WarehouseManagementActivity;
import com.mobile.skustack.activities.singletons.FindAWDInboundOrdersListInstance;
import com.mobile.skustack.helpers.WebServiceCaller;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.awd.AWDInboundOrder_ListItem;
import com.mobile.skustack.models.responses.awd.AWDInboundOrderResponse;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.webservice.WebService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;

public class ListAWDInboundOrders extends WebService
{
    public ListAWDInboundOrders(Context context, Map<String, Object> params)
    {
        this(context, params, new HashMap<String, Object>());
    }

    public ListAWDInboundOrders(
            Context context,
            Map<String, Object> params,
            Map<String, Object> extra
    )
    {
        super(context, "ListAWDInboundOrders", params, extra);
    }

    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();

        // ChangeFilters and Search have no case, so no loading dialog is initialised for them
        // here.
        switch(callType)
        {
            case Initial:
            case Paging:
            {
                initLoadingDialog(getContext().getString(R.string.finding_fBA_shipments));
                break;
            }
            case InfinitePaging:
            {
                initLoadingDialog("");
                break;
            }
            case Refresh:
            {
                initLoadingDialog("");
                break;
            }
        }
    }

    @Override
    protected void parseResponse(Object result)
    {
        if(result instanceof SoapObject)
        {
            SoapObject response = (SoapObject)result;

            AWDInboundOrderResponse objResponse;

            objResponse = new AWDInboundOrderResponse(response);

            try
            {
                List<AWDInboundOrder_ListItem> results = objResponse.getListResults();
                int size = results.size();
                // An empty result leaves the singleton unchanged. For a Refresh from the find
                // screen, onRefreshFinished is still called so the refresh can complete.
                if(size == 0)
                {
                    ToastMaker.error(getContext(), "Sorry, no AWD Orders with those filters found.");
                    if(getContext() instanceof FindAWDInboundOrdersActivity && getCallType() == APITask.CallType.Refresh)
                    {
                        ((FindAWDInboundOrdersActivity)getContext()).onRefreshFinished();
                    }
                    return;
                }

                // The result is stored before branching on the context, so it is kept for both
                // screens and for the list screen launched below.
                FindAWDInboundOrdersListInstance.getInstance().setListResult(objResponse);

                if(getContext() instanceof WarehouseManagementActivity)
                {
                    WarehouseManagementActivity activity = (WarehouseManagementActivity)getContext();

                    // A single match skips the list screen. It requests the pick list for that
                    // order's ID as an Initial call, starting at page 1 with an empty filter.
                    if(size == 1)
                    {
                        WebServiceCaller.awdInboundOrderGetPickList(
                                activity,
                                1,
                                results.get(0).getId(),
                                "",
                                false,
                                APITask.CallType.Initial
                        );
                    }
                    else
                    {
                        //The results are kept in FindAWDInboundOrdersListInstance for the list screen
                        ActivityLauncher.getInstance().startActivityWithSlideTransition_WithExtras(
                                activity,
                                FindAWDInboundOrdersActivity.class,
                                this.params
                        );
                    }
                }
                else if(getContext() instanceof FindAWDInboundOrdersActivity)
                {
                    FindAWDInboundOrdersActivity activity = (FindAWDInboundOrdersActivity)getContext();

                    // Initial and Paging have no case here, so on the find screen those results
                    // only update the singleton.
                    switch(getCallType())
                    {
                        case Refresh:
                        {
                            activity.setList(objResponse);
                            activity.onRefreshFinished();
                            break;
                        }
                        case InfinitePaging:
                        {
                            ConsoleLogger.infoConsole(getClass(), "`...InfinitePaging...");
                            activity.addItemsToList(objResponse);
                            break;
                        }
                        case ChangeFilters:
                        {
                            ConsoleLogger.infoConsole(getClass(), "ChangeFilters case");
                            activity.setList(objResponse);
                            break;
                        }
                    }
                }
            }
            catch(Exception e)
            {
                // Any exception while handling the results is logged and swallowed. The screen
                // stays as it was, and a pending refresh is not marked finished.
                Trace.printStackTrace(getClass(), e);
            }
        }
    }


}
