/*
 * Calls WarehouseBin_CycleCount_ReverseAudit for the audit whose ID is in the
 * "CycleCountBinAuditID" param and reports its boolean reply. On true, it shows and logs a success
 * message, clears the cycle-count audit singleton and returns to WarehouseManagementActivity with
 * the activities above it cleared. On false, it shows and logs an error and stays on the current
 * screen.
 */
package com.mobile.skustack.webservice.cyclecount;

import android.app.Activity;
import android.content.Context;

import com.mobile.skustack.ActivityLauncher;
import com.mobile.skustack.R;
import com.mobile.skustack.Skustack;
import com.mobile.skustack.activities.WarehouseManagementActivity;
import com.mobile.skustack.activities.singletons.CycleCountBinAuditActivityInstance;
import com.mobile.skustack.dialogs.material.MaterialDialogManager;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.utils.SoapUtils;
import com.mobile.skustack.webservice.WebService;

import java.util.HashMap;
import java.util.Map;

import org.ksoap2.serialization.SoapPrimitive;

public class WarehouseBin_CycleCount_ReverseAudit extends WebService {

    public WarehouseBin_CycleCount_ReverseAudit(final Context context,
                                              final Map<String, Object> params){
        this(context, params, new HashMap<>());
    }

    public WarehouseBin_CycleCount_ReverseAudit(final Context context,
                                              final Map<String, Object> params,
                                              final Map<String, Object> extras)
    {
        super(context, "WarehouseBin_CycleCount_ReverseAudit", params, extras);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        initLoadingDialog(this.getContext().getString(R.string.reversing_audit));

        // The progress dialog cannot be dismissed by tapping outside or by pressing back, so the
        // user waits for the reversal to finish.
        MaterialDialogManager.indeterminateProgressDialog.setCanceledOnTouchOutside(false);
        MaterialDialogManager.indeterminateProgressDialog.setCancelable(false);

    }


    @Override
    protected void parseResponse(final Object object) {

        // Only a SoapPrimitive is handled; any other reply gives no toast and no navigation.
        if(object instanceof SoapPrimitive){

            final SoapPrimitive result = (SoapPrimitive) object;

            StringBuilder builder = new StringBuilder();

            // Defaults to 0 when the param is missing, and the " #id" part is then left out of
            // both messages.
            final long id = getLongParam("CycleCountBinAuditID", 0L);

            // For example, an id of 42 and a true reply give the reversed text, then " #42", then
            // the bin-adjusted text appended with no separator.
            if (SoapUtils.convertPrimitiveToBool(result)) {

                builder.append(getContext().getString(R.string.reversed_cyclecount_changes));
                if(id > 0){
                    builder.append(" #").append(id);
                }
                builder.append(getContext().getString(R.string.bin_adjusted));

                // Toasts use the app-wide Skustack.context, while the navigation below still needs
                // the call's own Context to be an Activity.
                ToastMaker.success(Skustack.context, builder.toString());

                Trace.logResponseSuccess(getContext(), builder.toString());

                if (this.getContext() instanceof Activity) {

                    Activity activity = (Activity) this.getContext();

                    // Runs before the navigation, so the singleton is already empty when
                    // WarehouseManagementActivity comes up.
                    CycleCountBinAuditActivityInstance.clear();

                    ActivityLauncher.getInstance().leaveActivityWithTransition_ClearActivityTop(activity, WarehouseManagementActivity.class);

                }

            } else {
                builder.append(getContext().getString(R.string.cyclecount_changes_uncommitted));
                if(id > 0){
                    builder.append(" #").append(id);
                }

                ToastMaker.error(Skustack.context, builder.toString());

                Trace.logResponseError(getContext(), builder.toString());

            }

        }


    }



}
