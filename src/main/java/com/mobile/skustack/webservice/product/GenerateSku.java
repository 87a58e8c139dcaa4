/*
 * Asks the Product_GenerateProductID service for a new SKU, using the parameters the caller
 * supplies. A non-empty string reply goes to the current dialog if it is a
 * CreateSimpleProductDialogView. An empty or non-string reply gets an error toast and a logged
 * error.
 */
package com.mobile.skustack.webservice.product;

import android.content.Context;

import com.mobile.skustack.R;
import com.mobile.skustack.dialogs.CreateSimpleProductDialogView;
import com.mobile.skustack.dialogs.DialogManager;
import com.mobile.skustack.dialogs.material.MaterialDialogManager;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.webservice.WebService;

import java.util.Map;

import org.ksoap2.serialization.SoapPrimitive;

public class GenerateSku extends WebService {

    public GenerateSku(final Context context,
                       final Map<String, Object> parameters) {
        // The caller supplies the parameters, and no optional map is passed to the base class
        // here.
        super(context, "Product_GenerateProductID", parameters);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Sets the generating text, then locks the shared progress dialog so it stays up until the
        // reply.
        initLoadingDialog(getContext().getString(R.string.generating_sku));
        MaterialDialogManager.indeterminateProgressDialog.setCanceledOnTouchOutside(false);
        MaterialDialogManager.indeterminateProgressDialog.setCancelable(false);
    }

    @Override
    protected void parseResponse(Object result) {
        ConsoleLogger.infoConsole(getClass(), "In parseResponse");
        if (result instanceof SoapPrimitive) {
            final SoapPrimitive value = (SoapPrimitive) result;
            // Logs the reply length, so a blank SKU shows up as length 0 in the console.
            ConsoleLogger.infoConsole(getClass(), "new sku length: " + value.toString().length());
            // A zero-length reply counts as failure; any non-empty string is passed on unchanged
            // as the SKU.
            if (value.toString().length() > 0) {
                try {
                    // If the current dialog is not CreateSimpleProductDialogView, the SKU is
                    // dropped without a message.
                    if (DialogManager.getInstance().getDialog() instanceof CreateSimpleProductDialogView) {
                        ((CreateSimpleProductDialogView) DialogManager.getInstance().getDialog())
                                .onGeneratedSKUResponse(value.toString());
                    }
                } catch (Exception e) {
                    // Lookup or callback exceptions are traced and swallowed, so the user sees no
                    // error in this case.
                    Trace.printStackTrace(getClass(), e, "Failed to find CreateSimpleProductDialogView and set the new sku.");
                }
            } else {
                ConsoleLogger.infoConsole(getClass(), "no new sku returned");
                ToastMaker.error(
                        getContext(),
                        getContext().getString(R.string.sku_generation_failure_error));
                Trace.logError(
                        getContext(),
                        "Failed to get newly generated sku from webservice.");
            }
        } else {
            // A reply that is not a SoapPrimitive gets the same toast as an empty SKU, with a
            // different log line.
            ConsoleLogger.infoConsole(getClass(), "else - not soap primitive");
            ToastMaker.error(
                    getContext(),
                    getContext().getString(R.string.sku_generation_failure_error));
            Trace.logError(
                    getContext(),
                    "Failed to get web service results: Result is not instance of " +
                            "SoapPrimitive data type.");
        }
    }

}
