/*
 * Asks the Product_GenerateITF14 service, with no parameters, for a new ITF-14 code. A non-empty
 * string reply is handed to the open ProductITF14AddDialogView, if that is the current dialog. An
 * empty or non-string reply gets an error toast and a logged error.
 */
package com.mobile.skustack.webservice.product;

import android.content.Context;

import com.mobile.skustack.R;
import com.mobile.skustack.dialogs.DialogManager;
import com.mobile.skustack.dialogs.ProductITF14AddDialogView;
import com.mobile.skustack.dialogs.material.MaterialDialogManager;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.webservice.WebService;

import java.util.HashMap;

import org.ksoap2.serialization.SoapPrimitive;

public class GenerateITF14 extends WebService {

    public GenerateITF14(final Context context) {
        // The service takes no inputs, so an empty parameter map is passed.
        super(context, "Product_GenerateITF14", new HashMap<String, Object>());
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Locks the shared progress dialog so the user cannot dismiss it, then shows the
        // generating text.
        MaterialDialogManager.indeterminateProgressDialog.setCanceledOnTouchOutside(false);
        MaterialDialogManager.indeterminateProgressDialog.setCancelable(false);
        initLoadingDialog(getContext().getString(R.string.generating_itf14));
    }

    @Override
    protected void parseResponse(Object result) {
        ConsoleLogger.infoConsole(getClass(), "In parseResponse");
        if (result instanceof SoapPrimitive) {
            final SoapPrimitive value = (SoapPrimitive) result;
            // An empty string counts as failure and goes to the error branch; any non-empty text
            // counts as the generated code.
            if (value.toString().length() > 0) {
                try {
                    // Only a ProductITF14AddDialogView receives the code; if another dialog, or
                    // none, is current, the code is dropped with no message.
                    if (DialogManager.getInstance().getDialog() instanceof ProductITF14AddDialogView) {
                        ((ProductITF14AddDialogView) DialogManager.getInstance().getDialog())
                                .onGeneratedITF14Response(value.toString());
                    }
                } catch (Exception e) {
                    // Lookup or callback exceptions are traced and swallowed, so the user gets no
                    // error toast in this case.
                    Trace.printStackTrace(getClass(), e, "Failed to find ProductITF14AddDialogView and " +
                            "set the new ITF14.");
                }
            } else {
                ConsoleLogger.infoConsole(getClass(), "no new ITF14 returned");
                ToastMaker.error(
                        getContext(),
                        getContext().getString(R.string.itf14_generation_failure));
                Trace.logError(
                        getContext(),
                        "Failed to get newly generated ITF14 from webservice.");
            }
        } else {

            // A reply of any other type gets the same failure toast as an empty reply, but a
            // different log message.
            ConsoleLogger.infoConsole(getClass(), "else - not soap primitive");
            ToastMaker.error(
                    getContext(),
                    getContext().getString(R.string.itf14_generation_failure));
            Trace.logError(
                    getContext(),
                    "Failed to get web service results: Result is not instance of " +
                            "SoapPrimitive data type.");
        }
    }
}
