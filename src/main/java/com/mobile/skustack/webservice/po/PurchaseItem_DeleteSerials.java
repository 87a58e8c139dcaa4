/*
 * Calls the delete-serials service and reports its boolean result. The SerialsList and ProductID
 * request parameters are read back to build the toast and the log entry. On success the serials
 * are also removed from the purchase order held by POReceiveActivity; on failure only an error
 * toast and log are shown.
 */
package com.mobile.skustack.webservice.po;

import android.content.Context;

import com.mobile.skustack.R;
import com.mobile.skustack.activities.POReceiveActivity;
import com.mobile.skustack.activities.PoReceiveToLightActivity;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.utils.SoapUtils;
import com.mobile.skustack.webservice.WebService;

import java.util.HashMap;
import java.util.Map;

import org.ksoap2.serialization.SoapPrimitive;

public class PurchaseItem_DeleteSerials extends WebService {

    public PurchaseItem_DeleteSerials(final Context context, final Map<String, Object> parameterList) {
        // Uses an empty extras map.
        this(context, parameterList, new HashMap<String, Object>());
    }

    public PurchaseItem_DeleteSerials(final Context context, final Map<String, Object> parameterList, final Map<String, Object> extrasMap) {
        super(context, "PurchaseItem_DeleteSerials", parameterList, extrasMap);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        initLoadingDialog(getContext().getString(R.string.deleting_serials));
    }

    @Override
    protected void parseResponse(final Object response) {
        // Any other response type is ignored without a toast or log.
        if (response instanceof SoapPrimitive) {
            final boolean isDeleted = SoapUtils.convertPrimitiveToBool((SoapPrimitive) response);
            String serialNumbers = "";
            // Each parameter is read in its own try with an empty default, so a failure reading
            // one still leaves the other usable.
            try {
                serialNumbers = this.getStringParam("SerialsList", "");
            } catch (Exception e) {
                Trace.printStackTrace(getClass(), e);
            }
            String productID = "";
            try {
                productID = this.getStringParam("ProductID", "");
            } catch (Exception e) {
                Trace.printStackTrace(getClass(), e);
            }

            if (isDeleted) {
                StringBuilder toastBuilder = new StringBuilder();
                toastBuilder.append(this.getContext().getString(R.string.serials_deleted));


                // The "for <product>" suffix is added only when a product ID was passed.
                if (!productID.isEmpty()) {
                    toastBuilder.append(this.getContext().getString(R.string.FOR))
                            .append(productID);
                }

                // The success toast is hidden on PoReceiveToLightActivity, but the log and model
                // update below still run there.
                if (!(getContext() instanceof PoReceiveToLightActivity)) {
                    ToastMaker.success(this.getContext(), toastBuilder.toString());
                }

                // The same builder is extended after the toast was shown, so the toast stays short
                // while the log entry also lists the serials.
                if (!serialNumbers.isEmpty()) {
                    //append the deleted serial numbers for the log
                    toastBuilder.append(":\n\n")
                            .append(serialNumbers);
                    Trace.logInfoAndInfoConsoleWithMethodName(this.getContext(), toastBuilder.toString(), new Object(){});
                }

                // The serials are passed to the model as the single string taken from the request
                // parameter.
                if (this.getContext() instanceof POReceiveActivity) {
                    ((POReceiveActivity) this.getContext()).getPurchaseOrder().removePurchaseItemReceiveSerial(
                            productID,
                            serialNumbers
                    );
                }
            } else {
                StringBuilder toastBuilder = new StringBuilder();
                toastBuilder.append(this.getContext().getString(R.string.serials_ot_deleted));


                if (!productID.isEmpty()) {
                    toastBuilder.append(this.getContext().getString(R.string.FOR))
                            .append(productID);
                }

                // Unlike success, the failure toast is shown on every activity.
                ToastMaker.error(this.getContext(), toastBuilder.toString());

                if (!serialNumbers.isEmpty()) {
                    //append the serial numbers for the log
                    toastBuilder.append(":\n\n")
                            .append(serialNumbers);
                    Trace.logErrorAndErrorConsoleWithMethodName(this.getContext(), toastBuilder.toString(), new Object(){});
                }
            }
        }
    }
}
