/*
 * Runs the WarehouseBin_CycleCount_GetPending call and handles the list of pending bin audits it
 * returns in one of two ways, chosen at construction by the "action" extra. With ShowPendingList,
 * a non-empty list opens the pending-audits screen and an empty one shows an error toast. With
 * StartNew, the call is a check made before a new audit of the bin named in the "BinName" param.
 * If audits are pending, the user chooses between starting new, viewing the pending ones or
 * cancelling; otherwise the bin is loaded straight into the audit screen.
 */
package com.mobile.skustack.webservice.cyclecount;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import com.mobile.skustack.APITask;
import com.mobile.skustack.ActivityLauncher;
import com.mobile.skustack.R;
import com.mobile.skustack.activities.CycleCountBinAuditActivity;
import com.mobile.skustack.activities.FindPendingCycleCountBinAuditsActivity;
import com.mobile.skustack.activities.singletons.FindPendingCycleCountBinAuditsInstance;
import com.mobile.skustack.dialogs.DialogManager;
import com.mobile.skustack.dialogs.listeners.DialogClickListener;
import com.mobile.skustack.helpers.WebServiceCaller;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.responses.cyclecount.WarehouseBin_CycleCount_GetPending_Response;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.utils.builders.HashMapBuilder;
import com.mobile.skustack.webservice.WebService;

import java.util.HashMap;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;

public class WarehouseBin_CycleCount_GetPending  extends WebService {

    public WarehouseBin_CycleCount_GetPending(final Context context,
                                              final Map<String, Object> params){
        // Delegates with an empty extras map, so action falls back to ShowPendingList.
        this(context, params, new HashMap<>());
    }

    public WarehouseBin_CycleCount_GetPending(final Context context,
                                              final Map<String, Object> params,
                                              final Map<String, Object> extras)
    {
        super(context, "WarehouseBin_CycleCount_GetPending", params, extras);

        try{
            // A value under "action" that is not of this enum type throws ClassCastException here
            // and is caught below, which gives the same default as a missing key.
            action = extras.containsKey("action") ?
                    (WarehouseBin_CycleCount_GetPending_Action) extras.get("action") :
                    WarehouseBin_CycleCount_GetPending_Action.ShowPendingList;
        } catch(Exception e){
            action = WarehouseBin_CycleCount_GetPending_Action.ShowPendingList;
            Trace.printStackTrace(this.getClass(),e);
        }
    }
    /**
     * Set once in the constructor and read by both onPreExecute and parseResponse to choose the
     * loading text and the way the response is handled.
     */
    private WarehouseBin_CycleCount_GetPending_Action action;
    public enum WarehouseBin_CycleCount_GetPending_Action
    {
        StartNew,
        ShowPendingList
    }


    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Only the pending-list mode gets a descriptive loading message; StartNew shows the dialog
        // with empty text.
        switch(action) {
            case ShowPendingList:
                initLoadingDialog(this.getContext().getString(R.string.getting_pending_audits));
                break;
            default:
                initLoadingDialog("");
                break;
        }
    }

    @Override
    protected void parseResponse(final Object object) {


        // Any result that is not a SoapObject is ignored, so neither a toast nor a screen appears.
        if(object instanceof SoapObject){

            SoapObject soapObject = (SoapObject) object;
            final WarehouseBin_CycleCount_GetPending_Response response = new WarehouseBin_CycleCount_GetPending_Response(soapObject);

            // The count of pending audits decides each branch below; for example, 0 in
            // ShowPendingList mode gives the "no pending audits" toast, while 3 opens the list.
            int size = response.getListResults().size();

            switch(action){

                case ShowPendingList:

                    if(size == 0) {
                        ToastMaker.error(
                                this.getContext(),
                                this.getContext().getString(R.string.no_pending_audits));
                    } else {
                        openFindPendingCycleCountBinAuditsActivity(response);
                    }
                    break;

                case StartNew:

                    // A missing BinName defaults to "", and the name is upper-cased before use, so
                    // "a-01" is shown in the message and sent on as "A-01".
                    final String binName = this.getStringParam("BinName", "").toUpperCase();
                    // Without a bin name nothing can be started, so the error is logged and
                    // neither a dialog nor a follow-up call happens.
                    if(binName.length() == 0){
                        final String errMsg = "binName.length() == 0. Could not find the BinName @param!";
                        Trace.logErrorAndErrorConsoleWithMethodName(this.getClass(), errMsg, new Object(){});
                        return;
                    }

                    if (size > 0) {

                        // The message puts the bin name between two string resources; the three
                        // buttons map to start new (pos), view pending (neg) and cancel (neu).
                        final HashMap<String, String> params = new HashMapBuilder<String, String>()
                                .add("title", this.getContext().getString(R.string.pending_audits))
                                .add("msg", this.getContext().getString(R.string.pending_audits_open) + binName + this.getContext().getString(R.string.see_pending_start_cyclecount))
                                .add("pos", this.getContext().getString(R.string.New))
                                .add("neg", this.getContext().getString(R.string.pending2))
                                .add("neu", this.getContext().getString(R.string.Cancel))
                                .build();


                        DialogManager.showMessage(this.getContext(), params, new DialogClickListener() {
                            @Override
                            public void listenForPositiveClick(DialogInterface dialogInterface) {
                                dialogInterface.dismiss();
                                // Starts the bin-contents call with CallType.Initial and
                                // CycleCountBinAuditActivity as the target, which begins a new
                                // audit even though others are pending.
                                WebServiceCaller.warehouseBinAllInBin(getContext(),
                                        binName,
                                        false,
                                        null,
                                        CycleCountBinAuditActivity.class,
                                        APITask.CallType.Initial);
                            }

                            @Override
                            public void listenForNegativeClick(DialogInterface dialogInterface) {
                                dialogInterface.dismiss();
                                // Reuses the response captured by this call, so the list shown is
                                // the one fetched before the dialog opened.
                                openFindPendingCycleCountBinAuditsActivity(response);
                            }

                            @Override
                            public void listenForNeutralClick(DialogInterface dialogInterface) {
                                dialogInterface.dismiss();
                            }
                        });

                    } else {
                        // No audits are pending, so the new audit starts without asking, using the
                        // same arguments as the dialog's positive button.
                        WebServiceCaller.warehouseBinAllInBin(this.getContext(),
                                binName,
                                false,
                                null,
                                CycleCountBinAuditActivity.class,
                                APITask.CallType.Initial);
                    }
                    break;
            }

        }

    }

    /**
     * Hands the response to the FindPendingCycleCountBinAuditsInstance singleton, then starts
     * FindPendingCycleCountBinAuditsActivity for a result with request code 110.
     */
    private void openFindPendingCycleCountBinAuditsActivity(final WarehouseBin_CycleCount_GetPending_Response response){

        // Starting an activity needs an Activity; with any other Context the response is neither
        // stored nor shown.
        if(this.getContext() instanceof Activity) {
            final Activity activity = (Activity) this.getContext();
            // Stored before the launch, so the response is already in the singleton when the new
            // screen starts.
            FindPendingCycleCountBinAuditsInstance.getInstance().setResponse(response);
            ActivityLauncher.getInstance().startActivityWithSlideTransition_ForResult(
                    activity, FindPendingCycleCountBinAuditsActivity.class, 110);
        }


    }

}
