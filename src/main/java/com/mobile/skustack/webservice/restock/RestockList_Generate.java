/*
 * Sends a request to generate a restock list and turns the reply into one of three outcomes: a
 * success dialog that can open the new list, a choice dialog when another list is already open, or
 * an error toast. The forceClose extra marks a retry started from that choice dialog. When it is
 * set, a failed generation goes straight to the error path without checking for an open list. Both
 * dialogs can lead to a details request through WebServiceCaller, and the choice dialog's New
 * button re-sends this same generation as a forced retry.
 */
package com.mobile.skustack.webservice.restock;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import com.mobile.skustack.R;
import com.mobile.skustack.dialogs.DialogManager;
import com.mobile.skustack.dialogs.listeners.SimpleDialogClickListener;
import com.mobile.skustack.enums.PutAwayItemStatus;
import com.mobile.skustack.enums.RestockListMode;
import com.mobile.skustack.enums.RestockListType;
import com.mobile.skustack.enums.filters.PickedFilter;
import com.mobile.skustack.helpers.WebServiceCaller;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.responses.restock.RestockList_Generate_Response;
import com.mobile.skustack.models.restock.RestockList;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.utils.builders.HashMapBuilder;
import com.mobile.skustack.webservice.WebService;

import java.util.HashMap;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;

public class RestockList_Generate extends WebService
{
    /**
     * Read once in the constructor from the extras. It is true for the retry that
     * generateForceClose issues.
     */
    private boolean forceClose = false;

    public RestockList_Generate(Context context,
                                String methodName,
                                Map<String, Object> params,
                                Map<String, Object> extras)
    {
        super(context, methodName, params, extras);
        this.forceClose = getBooleanExtra("forceClose");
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
        initLoadingDialog(getContext().getString(R.string.generating_restockList));
    }

    /**
     *  Parse the response and decide what to do.
     */
    @Override
    protected void parseResponse(Object result)
    {
        // Replies that are not a SoapObject are ignored without any message.
        if(result instanceof SoapObject)
        {
            SoapObject soap = (SoapObject) result;

            RestockList_Generate_Response response =
                    new RestockList_Generate_Response(soap);

            // A generated list wins even when forceClose is set. isAlreadyOpen is consulted only
            // when generation failed and this is not a forced retry.
            if(response.isGenerated())
            {
                showSuccessfulGenerationDialog(response);
            }
            else
            {
                if(forceClose == false)
                {
                    if(response.isAlreadyOpen())
                    {
                        showAlreadyOpenListDialog(response);
                    }
                    else
                    {
                        Trace.logResponseError(getContext(),
                                "Failed to generated RestockList. " +
                                "response.isAlreadyOpen() = FALSE && " +
                                "response.isGenerated() == FALSE. " +
                                "We did not find any other open RestockLists " +
                                "and we still failed to generate a new one. " +
                                "Check server logs for more info on why this failed.");
                        ToastMaker.error(getContext(),
                                getContext().getString(R.string.restockList_not_generated));
                    }
                }
                else
                {
                    // A forced retry that still fails does not show the choice dialog again, so
                    // pressing New cannot lead to a repeating chain of dialogs.
                    Trace.logResponseError(getContext(),
                            "Failed to generated RestockList. " +
                            "response.isGenerated() == FALSE. " +
                            "We failed to generate a new restock list. " +
                            "Check server logs for more info on why this failed.");
                    ToastMaker.error(getContext(), getContext().getString(R.string.restockList_not_generated));
                }
            }
        }
    }


    /**
     * Re-issues the generation with the same DaysPast, PickListIDList, Type and InterimBinName
     * params, and true as the last argument for the forced retry. Does nothing when the context is
     * not an Activity.
     */
    private void generateForceClose()
    {
        if(getContext() instanceof Activity)
        {
            WebServiceCaller.restockListGenerate(
                    (Activity) getContext(),
                    getIntParam("DaysPast"),
                    getStringParam("PickListIDList"),
                    RestockListType.fromValue(getStringParam("Type")),
                    getStringParam("InterimBinName"),
                    true
            );
        }
    }

    /**
     * Opens the list from the reply by passing 1, the list id, Pick mode, an empty string, the
     * reply's interim bin name, -1 and the ALL filters for put-away status and picked state. Both
     * callers check for a non-null list before showing the dialog that leads here.
     */
    private void getRestockListDetails(RestockList_Generate_Response response)
    {
        RestockList restock = response.getRestockList();

        if(getContext() instanceof Activity)
        {
            WebServiceCaller.restockListGetDetails(
                    (Activity) getContext(),
                    1,
                    restock.getId(),
                    RestockListMode.Pick,
                    "",
                    response.getInterimBinName(),
                    -1,
                    PutAwayItemStatus.ALL,
                    PickedFilter.ALL
            );
        }
    }

    /**
     * Guards against a null reply or a null list, logging and showing a generic toast before any
     * dialog is built.
     */
    private void showAlreadyOpenListDialog(RestockList_Generate_Response response)
    {
        if(response == null)
        {
            Trace.logErrorWithMethodName(getContext(),
                    "Error, response == null! Terminated method, could not continue!",
                    new Object() {});
            ToastMaker.genericErrorCheckLogFiles();
            return;
        }

        RestockList restock = response.getRestockList();

        if(restock == null)
        {
            Trace.logErrorWithMethodName(getContext(),
                    "Error, restockList == null! Terminated method, could not continue!",
                    new Object() {});
            ToastMaker.genericErrorCheckLogFiles();
            return;
        }

        // The message names the open list's id; e.g. for list 42 it reads "... already an open one
        // (#42). You can either ...".
        StringBuilder sb = new StringBuilder();
        sb.append("We did not generate a new RestockList because there is already an open one (#");
        sb.append(restock.getId());
        sb.append(")");
        sb.append(". You can either close out that other list and begin this new list, " +
                  "or click continue to finish working on the old list.");

        Trace.logResponse(getContext(), sb.toString());

        // The pos, neg and neu labels line up with the positive, negative and neutral click
        // handlers below. New regenerates as a forced retry, Continue opens the already open list,
        // and Cancel only runs the default handling.
        HashMap<String, String> map = new HashMapBuilder<String, String>()
                .add("title", getContext().getString(R.string.generation_failed_error))
                .add("msg", sb.toString())
                .add("pos", getContext().getString(R.string.New))
                .add("neg", getContext().getString(R.string.Continue))
                .add("neu", getContext().getString(R.string.Cancel))
                .build();

        DialogManager.showMessage(getContext(), map, new SimpleDialogClickListener()
        {
            @Override
            public void listenForPositiveClick(DialogInterface dialog)
            {
                super.listenForPositiveClick(dialog);
                generateForceClose();
            }

            @Override
            public void listenForNegativeClick(DialogInterface dialog)
            {
                super.listenForNegativeClick(dialog);
                getRestockListDetails(response);
            }

            @Override
            public void listenForNeutralClick(DialogInterface dialog)
            {
                super.listenForNeutralClick(dialog);
            }
        });
    }

    /**
     * Uses the same null guards as the already-open dialog, then reports the new list's id, item
     * total and unit total.
     */
    private void showSuccessfulGenerationDialog(RestockList_Generate_Response response)
    {
        if(response == null)
        {
            Trace.logErrorWithMethodName(getContext(),
                    "Error, response == null! Terminated method, could not continue!",
                    new Object() {});
            ToastMaker.genericErrorCheckLogFiles();
            return;
        }

        RestockList restock = response.getRestockList();

        if(restock == null)
        {
            Trace.logErrorWithMethodName(getContext(),
                    "Error, restockList == null! Terminated method, could not continue!",
                    new Object() {});
            ToastMaker.genericErrorCheckLogFiles();
            return;
        }

        StringBuilder sb = new StringBuilder();
        sb.append("Successfully generated RestockList #");
        sb.append(restock.getId());
        sb.append(". TotalItems = ");
        sb.append(restock.getTotalItems());
        sb.append(", TotalUnits = ");
        sb.append(restock.getTotalUnits());

        // Logged before the prompt is appended, so the trace holds only the totals, e.g.
        // "Successfully generated RestockList #42. TotalItems = 3, TotalUnits = 10", while the
        // dialog also asks whether to begin.
        Trace.logResponse(getContext(), sb.toString());

        sb.append(getContext().getString(R.string.begin_working_prompt));

        HashMap<String, String> map = new HashMapBuilder<String, String>()
                .add("title", getContext().getString(R.string.restockList_generated))
                .add("msg", sb.toString())
                .add("pos", getContext().getString(R.string.Yes))
                .add("neg", getContext().getString(R.string.No))
                .build();

        DialogManager.showMessage(getContext(), map, new SimpleDialogClickListener()
        {
            @Override
            public void listenForPositiveClick(DialogInterface dialog)
            {
                super.listenForPositiveClick(dialog);
                // Yes opens the new list through the same details request that Continue uses in
                // the already-open dialog.
                getRestockListDetails(response);
            }

            @Override
            public void listenForNegativeClick(DialogInterface dialog)
            {
                super.listenForNegativeClick(dialog);
                // do nothing
            }
        });
    }
}
