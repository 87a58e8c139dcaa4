/*
 * Runs the PickLists_GetList_New web method for a pick list type taken from the extras, then
 * routes the parsed list according to the screen that started the call and the dialog currently
 * open. A non-empty result is stored in the FindPickListInstance singleton before routing. From
 * the main menu, a search dialog leads to the pick list screen, and a restock generate dialog is
 * swapped for the select pick list dialog. From the PO receive screen, an enter pick list dialog
 * is swapped the same way. On the pick list screen itself, the call type decides whether the list
 * is replaced, appended to, or replaced after a filter change.
 */
package com.mobile.skustack.webservice.picklist;

import android.content.Context;

import com.mobile.skustack.ActivityLauncher;
import com.mobile.skustack.R;
import com.mobile.skustack.activities.POReceiveActivity;
import com.mobile.skustack.activities.PickListsGetListActivity;
import com.mobile.skustack.activities.WarehouseManagementActivity;
import com.mobile.skustack.activities.singletons.FindPickListInstance;
import com.mobile.skustack.dialogs.DialogManager;
import com.mobile.skustack.dialogs.DialogView;
import com.mobile.skustack.dialogs.EnterPicklistDialogView;
import com.mobile.skustack.dialogs.PickListSearchDialogView;
import com.mobile.skustack.dialogs.RestockListGenerateDialogView;
import com.mobile.skustack.enums.PickListType;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.responses.picklist.PickLists_GetListResponse;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.webservice.WebService;

import java.util.HashMap;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;

public class PickLists_GetList extends WebService
{
    /**
     * Read once from the PickListType extra in the constructor; its value is passed on when the
     * pick list screen is launched.
     */
    private PickListType pickListType;

    public PickLists_GetList(Context context, Map<String, Object> upperParams)
    {
        this(context, upperParams, new HashMap<String, Object>());
    }

    public PickLists_GetList(Context context, Map<String, Object> upperParams, Map<String, Object> extras)
    {
        // The default web method name carries a _New suffix, unlike the class name.
        this(context, "PickLists_GetList_New", upperParams, extras);
    }

    public PickLists_GetList(Context context, String methodName, Map<String, Object> upperParams, Map<String, Object> extras)
    {
        super(context, methodName, upperParams, extras);

        try
        {
            // A missing extra yields null, and an extra of the wrong type throws a
            // ClassCastException that is caught here, so both cases reach the null check below.
            this.pickListType = (PickListType) getExtra("PickListType", null);     //Get PickListType
        } catch (Exception e)
        {
            Trace.printStackTrace(getClass(), e);
        }

        if (pickListType == null)
        {
            String errorMessage = "Error, this.pickListType == null";

            ToastMaker.genericErrorCheckLogFiles();
            Trace.logErrorWithMethodName(getContext(), errorMessage, new Object() {});

            // Requests cancellation of the task when no type was given; the return only ends the
            // constructor, so the object is still created.
            cancel(true);
            return;
        }
    }

    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();

        // Full searches and paging show a labelled loading dialog, refresh and infinite paging
        // pass an empty message, and a filter change shows its own text; any other call type sets
        // no loading dialog here.
        switch (super.callType)
        {
            case Initial:
            case Paging:
                initLoadingDialog(getContext().getString(R.string.finding_picklists));
                break;
            case Refresh:
            case InfinitePaging:
                initLoadingDialog("");
                break;
            case ChangeFilters:
                initLoadingDialog(getContext().getString(R.string.refreshing_filters));
                break;
        }
    }

    //region Parse Result
    @Override
    protected void parseResponse(Object response)
    {
        if (response instanceof SoapObject)
        {
            final SoapObject result = (SoapObject) response;
            PickLists_GetListResponse listResponse = new PickLists_GetListResponse(result);

            ConsoleLogger.infoConsole(getClass(), "response.size: " + listResponse.size());

            // An empty result returns here unless the list screen is open, which handles it per
            // call type below.
            if (listResponse.size() == 0 && !(getContext() instanceof PickListsGetListActivity))
            {
                String errorMessage = "Sorry, no PickLists were found! " + "PickLists_GetListResponse.listResults.size = 0.";

                ToastMaker.error(getContext(), getContext().getString(R.string.no_picklists_found));
                Trace.logErrorWithMethodName(getContext(), errorMessage, new Object() {});
                return;
            }

            // Only a non-empty result replaces the stored response, so an empty refresh or filter
            // reply on the list screen leaves the previous response in the singleton.
            if (listResponse.size() > 0)
                FindPickListInstance.getInstance().setResponse(listResponse);

            //If we are currently on the Main Menu page when we searched for a PickList
            if (getContext() instanceof WarehouseManagementActivity)
            {
                ConsoleLogger.infoConsole(getClass(), "context instanceof WarehouseManagementActivity");

                //Get the dialog that opened it, up until the LoadingDialog
                DialogView dialogView = DialogManager.getInstance().getDialog();

                // Without a current dialog there is no way to tell which flow started the search,
                // so processing stops with a generic error toast.
                if (dialogView == null)
                {
                    String errorMessage = "Error, DialogManager.getInstance().getDialog() == NULL";

                    Trace.logErrorWithMethodName(getContext(), errorMessage, new Object() {});
                    ToastMaker.genericErrorCheckLogFiles();
                    return;
                }

                //If it was a PickListSearchDialogView, then show the PickListsGetListActivity
                if (dialogView instanceof PickListSearchDialogView)
                {
                    WarehouseManagementActivity activity = (WarehouseManagementActivity) getContext();

                    Map<String, Object> upperParams = new HashMap<>();
                    // The list screen receives the type value, the searched ProductID (an empty
                    // string when the parameter is absent), and WallSelected only when the caller
                    // put it in the extras.
                    upperParams.put("PickListType", pickListType.getValue());
                    upperParams.put("ProductID", getStringParam("ProductID", ""));

                    if (this.extras.containsKey("WallSelected"))
                        upperParams.put("WallSelected", getExtra("WallSelected"));

                    // Launches the pick list screen with a slide transition, leaving the search
                    // dialog as it is.
                    ActivityLauncher.getInstance().startActivityWithSlideTransition_WithExtras(activity,
                            PickListsGetListActivity.class, upperParams);
                } else if (dialogView instanceof RestockListGenerateDialogView)
                {
                    dialogView.dismiss();
                    // Both the main-menu restock flow and the PO receive flow replace their dialog
                    // with dialog DIALOG_SELECT_PICKLIST.
                    DialogManager.getInstance().show(getContext(), DialogManager.DIALOG_SELECT_PICKLIST);
                }
            } else if (getContext() instanceof PickListsGetListActivity)
            {
                ConsoleLogger.infoConsole(getClass(), "context instanceof PickListsGetListActivity");

                PickListsGetListActivity context = ((PickListsGetListActivity) getContext());

                //Get the type of request that was performed
                switch (callType)
                {
                    // Refresh replaces the list and ends the refresh indicator, while infinite
                    // paging only appends and does not call onRefreshFinished; an Initial or
                    // Paging call on this screen changes nothing here.
                    case Refresh:
                        context.setList(listResponse);
                        context.onRefreshFinished();
                        break;
                    case InfinitePaging:
                        ConsoleLogger.infoConsole(getClass(), "(context instanceof PickListsGetListActivity) " + "...InfinitePaging...");

                        context.addItemsToList(listResponse);
                        break;
                    case ChangeFilters:
                        ConsoleLogger.infoConsole(getClass(), "(context instanceof PickListsGetListActivity) " + "...ChangeFilters...");

                        // An empty result with new filters still clears the list below.
                        if (listResponse.size() == 0)
                        {
                            String errorMessage = "Sorry, no picklists found with those filters! " + "response.size() == 0. CallType = ChangeFilters";

                            ToastMaker.error(getContext(), getContext().getString(R.string.no_picklists_found));
                            Trace.logErrorWithMethodName(getContext(), errorMessage, new Object() {});
                        }

                        // An empty filter result still replaces the list here, so the old rows
                        // vanish along with the error toast.
                        context.setList(listResponse);
                        context.onRefreshFinished();
                        break;
                }
            }

            //Else if we are on POReceiveActivity
            else if (getContext() instanceof POReceiveActivity)
            {
                //Get the dialog that opened it, up until the LoadingDialog
                DialogView dialogView = DialogManager.getInstance().getDialog();

                // Same guard as the main menu branch: with no current dialog the flow is unknown,
                // so processing stops with a generic error.
                if (dialogView == null)
                {
                    String errorMessage = "Error, DialogManager.getInstance().getDialog() == NULL";
                    Trace.logErrorWithMethodName(getContext(), errorMessage, new Object() {});
                    ToastMaker.genericErrorCheckLogFiles();
                    return;
                }

                // Only an enter pick list dialog moves on to selection; any other open dialog
                // stays as it is and nothing more happens.
                if (dialogView instanceof EnterPicklistDialogView)
                {
                    dialogView.dismiss();
                    DialogManager.getInstance().show(getContext(), DialogManager.DIALOG_SELECT_PICKLIST);
                }

            }
        }
    }
//endregion
}
