/*
 * Fetches the restock lists that match the request's filters and decides where the result goes
 * from the calling screen and the count. From WarehouseManagementActivity, a single list is opened
 * directly in Pick mode. Several lists either launch RestockListGetListsActivity with the same
 * filters or move on to pick list selection, depending on which dialog DialogManager currently
 * holds. From RestockListGetListsActivity, the lists replace or extend the shown list for refresh
 * and infinite paging. An empty result only shows an error.
 */
package com.mobile.skustack.webservice.restock;

import android.content.Context;

import com.mobile.skustack.ActivityLauncher;
import com.mobile.skustack.R;
import com.mobile.skustack.activities.RestockListGetListsActivity;
import com.mobile.skustack.activities.WarehouseManagementActivity;
import com.mobile.skustack.activities.singletons.FindRestockListInstance;
import com.mobile.skustack.dialogs.DialogManager;
import com.mobile.skustack.dialogs.DialogView;
import com.mobile.skustack.dialogs.RestockListGenerateDialogView;
import com.mobile.skustack.dialogs.RestockListSearchDialogView;
import com.mobile.skustack.enums.PutAwayItemStatus;
import com.mobile.skustack.enums.RestockListMode;
import com.mobile.skustack.enums.filters.PickedFilter;
import com.mobile.skustack.helpers.WebServiceCaller;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.responses.restock.RestockList_ListAll_Response;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.webservice.WebService;

import java.util.HashMap;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;

public class RestockList_ListAll extends WebService
{
    public RestockList_ListAll(Context context, Map<String, Object> params)
    {
        this(context, params, new HashMap<>());
    }

    public RestockList_ListAll(Context context,
                               Map<String, Object> params,
                               Map<String, Object> extras)
    {
        super(context, "RestockList_ListAll", params, extras);
    }

    /**
     * Called before the request is generated.
     * This block of code is on the UI thread, so DO NOT execute any
     * long-running operations in this method!
     */
    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();

        // PreStatus is read raw from params and placed between the fetching and restock-lists
        // strings in its string form.
        Object preStatus = this.params.get("PreStatus");
        initLoadingDialog(getContext().getString(R.string.fetching) +
                preStatus + getContext().getString(R.string.restocklists));
    }

    /**
     * Parse the response and decide what to do.
     */
    @Override
    protected void parseResponse(Object result)
    {
        // Cleared before any check, so every reply, even one that is not a SoapObject, empties the
        // search singleton.
        FindRestockListInstance.getInstance().clear();

        if(result instanceof SoapObject)
        {
            SoapObject soap = (SoapObject) result;
            RestockList_ListAll_Response response =
                    new RestockList_ListAll_Response(soap);

            int size = response.getRestockLists().size();

            Trace.logResponse(getContext(),
                    "Fetched RestockLists. response.getRestockLists().size() = " + size);

            // An empty result stops here for every caller, including a refresh or infinite paging
            // from RestockListGetListsActivity, so that screen's list is left as it was.
            if(size == 0)
            {
                ToastMaker.error(getContext(), getContext().getString(R.string.no_restockLists_found));
                Trace.logResponseError(getContext(), "Sorry no RestockLists found!");
            }
            else if(size == 1 && getContext() instanceof WarehouseManagementActivity)
            {
                long id = response.getRestockList(0).getId();

                // Uses the same arguments as the Generate flow's details call, except that the
                // interim bin name argument is an empty string.
                WebServiceCaller.restockListGetDetails(
                        (WarehouseManagementActivity) getContext(),
                        1,
                        id,
                        RestockListMode.Pick,
                        "",
                        "",
                        -1,
                        PutAwayItemStatus.ALL,
                        PickedFilter.ALL
                );
            }
            else
            {
                if(getContext() instanceof WarehouseManagementActivity)
                {
                    ConsoleLogger.infoConsole(getClass(), "context instanceof WarehouseManagementActivity");

                    // The currently held dialog tells which flow started the fetch. Without one
                    // nothing can be routed, so an error is logged and shown.
                    DialogView dialogView = DialogManager.getInstance().getDialog();

                    if(dialogView == null)
                    {
                        Trace.logErrorWithMethodName(getContext(),
                                "Error, DialogManager.getInstance().getDialog() == NULL",
                                new Object() {});
                        ToastMaker.genericErrorCheckLogFiles();
                        return;
                    }

                    // if fetch was initiated from the getRestockListDialog
                    if(dialogView instanceof RestockListSearchDialogView)
                    {
                        WarehouseManagementActivity dialogView2 =
                                (WarehouseManagementActivity) getContext();

                        // open RestockListGetListsActivity with the same filters
                        Map<String, Object> params = new HashMap<>();
                        params.put("RestockListType", getStringParam("PreType"));
                        params.put("RestockListStatus", getStringParam("PreStatus"));
                        params.put("ProductID", getStringParam("ProductIDFilter"));

                        ActivityLauncher.getInstance().startActivityWithSlideTransition_WithExtras(
                                dialogView2,
                                RestockListGetListsActivity.class,
                                params
                        );
                    }
                    else if(dialogView instanceof RestockListGenerateDialogView)
                    {
                        // The generate dialog is dismissed before the pick list selection dialog
                        // is shown.
                        dialogView.dismiss();
                        DialogManager.getInstance()
                                .show(getContext(), DialogManager.DIALOG_SELECT_PICKLIST);
                    }
                }
                else if(getContext() instanceof RestockListGetListsActivity)
                {
                    ConsoleLogger.infoConsole(getClass(), "context instanceof RestockListGetListsActivity");

                    RestockListGetListsActivity dialogView2 =
                            (RestockListGetListsActivity) getContext();

                    // Only Refresh and InfinitePaging update this screen; other call types do
                    // nothing with the reply.
                    switch(getCallType())
                    {
                        case Refresh:
                            // Refresh replaces the whole list and then ends the refresh state,
                            // while infinite paging appends instead.
                            dialogView2.setList(response);
                            dialogView2.onRefreshFinished();
                            break;
                        case InfinitePaging:
                            ConsoleLogger.infoConsole(getClass(), "(context instanceof RestockListGetListsActivity) ...InfinitePaging...");
                            dialogView2.addItemsToList(response);
                            break;
                        default:
                            break;
                    }
                }
            }
        } // ... end if(result instanceof SoapObject)
    }
}
