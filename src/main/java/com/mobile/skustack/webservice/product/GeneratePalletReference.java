/*
 * Requests a new pallet reference from the GeneratePalletReference service, sending no parameters.
 * A non-empty string reply goes to whichever dialog is current, if it is a BuildPalletDialogView
 * or a GeneratePalletDialogView. Both expose onGeneratedPalletReferenceIDResponse. An empty reply,
 * or one of another type, gets an error toast and a logged error.
 */
package com.mobile.skustack.webservice.product;

import android.content.Context;

import com.mobile.skustack.R;
import com.mobile.skustack.dialogs.BuildPalletDialogView;
import com.mobile.skustack.dialogs.DialogManager;
import com.mobile.skustack.dialogs.GeneratePalletDialogView;
import com.mobile.skustack.dialogs.material.MaterialDialogManager;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.webservice.WebService;

import java.util.HashMap;

import org.ksoap2.serialization.SoapPrimitive;

public class GeneratePalletReference extends WebService {

    public GeneratePalletReference(final Context context) {
        // No inputs are needed, so an empty parameter map is passed.
        super(context, "GeneratePalletReference", new HashMap<String, Object>());
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Keeps the shared progress dialog from being dismissed while the reference is generated.
        MaterialDialogManager.indeterminateProgressDialog.setCanceledOnTouchOutside(false);
        MaterialDialogManager.indeterminateProgressDialog.setCancelable(false);
        initLoadingDialog(getContext().getString(R.string.generating_pallet_reference));
    }

    @Override
    protected void parseResponse(Object result) {
        ConsoleLogger.infoConsole(getClass(), "In parseResponse");
        if (result instanceof SoapPrimitive) {
            final SoapPrimitive value = (SoapPrimitive) result;
            // Only a non-empty string is treated as a reference; "" goes to the error branch
            // below.
            if (value.toString().length() > 0) {
                // BuildPalletDialogView is checked first, then GeneratePalletDialogView; with any
                // other current dialog the reference is discarded silently.
                try {
                    //set the reference received back to the view that initiated the call to
                    //webservice
                    if (DialogManager.getInstance().getDialog() instanceof BuildPalletDialogView) {
                        ((BuildPalletDialogView) DialogManager.getInstance().getDialog())
                            .onGeneratedPalletReferenceIDResponse(value.toString());
                    }
                    else if(DialogManager.getInstance().getDialog() instanceof GeneratePalletDialogView){
                        ((GeneratePalletDialogView) DialogManager.getInstance().getDialog())
                            .onGeneratedPalletReferenceIDResponse(value.toString());
                    }
                } catch (Exception e) {
                    // Exceptions from either dialog's callback land here and are only traced, with
                    // no toast for the user.
                    Trace.printStackTrace(getClass(), e,
                            "Failed to find BuildPalletDialogView and set the new Pallet ReferenceID.");
                }
            } else {
                // The failure toast and error log are the same for an empty reply and a non-string
                // reply, apart from the log wording.
                ConsoleLogger.infoConsole(getClass(), "no new Pallet ReferenceID returned");
                ToastMaker.error(
                        getContext(),
                        getContext().getString(R.string.reference_generation_failure));
                Trace.logError(
                        getContext(),
                        "Failed to get newly generated Pallet ReferenceID from webservice.");
            }
        } else {
            ConsoleLogger.infoConsole(getClass(), "else - not soap primitive");
            ToastMaker.error(
                    getContext(),
                    getContext().getString(R.string.reference_generation_failure));
            Trace.logError(
                    getContext(),
                    "Failed to get web service results: Result is not instance of " +
                            "SoapPrimitive data type.");
        }
    }
}
