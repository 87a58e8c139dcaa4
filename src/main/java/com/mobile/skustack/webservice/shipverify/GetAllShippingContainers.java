/*
 * Runs "GetAllShippingContainers" and picks what to do from three inputs: how many containers came
 * back, which screen the context is, and the call type. isListUpdate marks a Refresh or
 * InfinitePaging call from FindShipVerifyContainersActivity. For those calls, counts of zero and
 * one skip the toast and the single-container path and fall through to the list branch. Outside a
 * list update, a single result is not shown here. Its id is passed to
 * WebServiceCaller.getShippingContainer with call type Initial, and that call fetches the full
 * container.
 */
package com.mobile.skustack.webservice.shipverify;

import android.content.Context;

import com.mobile.skustack.APITask;
import com.mobile.skustack.ActivityLauncher;
import com.mobile.skustack.R;
import com.mobile.skustack.activities.FindShipVerifyContainersActivity;
import com.mobile.skustack.activities.WarehouseManagementActivity;
import com.mobile.skustack.dialogs.DialogManager;
import com.mobile.skustack.helpers.WebServiceCaller;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.responses.shipverify.ShipVerifyContainer_GetAllResponse;
import com.mobile.skustack.models.shipverify.ShipVerifyContainer;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.webservice.WebService;

import java.util.HashMap;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;

/**
 * Fetches containers and routes on the count: none gives an error toast, one opens it directly,
 * more show a list. Refresh and paging on the list screen always update that list.
 */
public class GetAllShippingContainers extends WebService {

    public GetAllShippingContainers(Context context, Map<String, Object> params)
    {
        this(context, params, new HashMap<String, Object>());
    }

    public GetAllShippingContainers(Context context, Map<String, Object> params, Map<String, Object> headerParams) {
        super(context, "GetAllShippingContainers", params, headerParams);
    }

    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();
        this.initLoadingDialog(this.getContext().getString(R.string.getting_containers));
    }

    @Override
    protected void parseResponse(Object response)
    {
        if(response instanceof SoapObject)
        {
            SoapObject soapObject = (SoapObject)response;
            ShipVerifyContainer_GetAllResponse response2 = new ShipVerifyContainer_GetAllResponse(soapObject);
            // The dialog is dismissed before any branch, so it closes whether a toast, a follow-up
            // call or a screen change comes next.
            DialogManager.getInstance().getDialog().dismiss();

            int numContainers = response2.getContainers().size();
            Trace.logResponse(this.getContext(), "Fetched Ship Verify Containers. "
                    + "response.getContainers().size() = " + numContainers);

            // For example, an empty Refresh on the list screen skips this toast and reaches the
            // Refresh case below, which passes the empty response to setList.
            if(numContainers == 0 && !isListUpdate())
            {
                ToastMaker.error(this.getContext(), "Sorry, no Containers found!");
                Trace.logResponseError(this.getContext(), "Sorry, no Containers found!");
            }
            else if(numContainers == 1 && !isListUpdate())
            {
                // Only the id of the first container is used; the rest of its data comes from the
                // follow-up call.
                ShipVerifyContainer container = response2.getContainer((0));
                WebServiceCaller.getShippingContainer(this.getContext(), container.getId(), APITask.CallType.Initial);
            }
            else if(this.getContext() instanceof WarehouseManagementActivity)
            {
                ConsoleLogger.infoConsole(this.getClass(), "context instanceof WarehouseManagementActivity");

                WarehouseManagementActivity context = (WarehouseManagementActivity)this.getContext();
                ActivityLauncher.getInstance().startActivityWithSlideTransition(context, FindShipVerifyContainersActivity.class);
            }

            else if(this.getContext() instanceof FindShipVerifyContainersActivity)
            {

                 ConsoleLogger.infoConsole(this.getClass(), "context instanceof FindShipVerifyContainersActivity");

                    FindShipVerifyContainersActivity context = (FindShipVerifyContainersActivity)this.getContext();
                    // Only Refresh and InfinitePaging have cases. For example, an Initial call
                    // from the list screen that returns three containers reaches this switch and
                    // does nothing more after the dialog closes.
                    switch(this.getCallType())
                    {
                        case Refresh:
                            // Refresh replaces the list through setList and then signals
                            // onRefreshFinished. Paging appends through addItemsToList instead.
                            context.setList(response2);
                            context.onRefreshFinished();
                            break;

                        case InfinitePaging:
                            ConsoleLogger.infoConsole(this.getClass(), "(context instanceof FindShipVerifyContainersActivity) ...InfinitePaging...");
                            context.addItemsToList(response2);
                            break;
                    }
            }
        }
    }

    /**
     * True only when both checks hold. For example, an Initial call from the list screen gives
     * false, so a single result there still opens that container.
     */
    private boolean isListUpdate()
    {
        return this.getContext() instanceof FindShipVerifyContainersActivity
                && (this.getCallType() == APITask.CallType.Refresh
                || this.getCallType() == APITask.CallType.InfinitePaging);
    }

}
