/*
 * Calls the DeletePallet service and, on a true reply, shows a success toast and backs out of
 * EditPalletActivity. A false or non-boolean reply shows nothing.
 */
package com.mobile.skustack.webservice.product;

import android.content.Context;

import com.mobile.skustack.R;
import com.mobile.skustack.activities.EditPalletActivity;
import com.mobile.skustack.dialogs.material.MaterialDialogManager;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.utils.SoapUtils;
import com.mobile.skustack.webservice.WebService;

import java.util.HashMap;
import java.util.Map;

import org.ksoap2.serialization.SoapPrimitive;

public class DeletePallet extends WebService {

    public DeletePallet(final Context context,
                        final Map<String, Object> parameters) {
        // Supplies an empty optional-parameter map so the base class never receives null.
        this(context, parameters, new HashMap<String, Object>());
    }

    public DeletePallet(final Context context,
                        final Map<String, Object> parameters,
                        final Map<String, Object> optionalParameters) {
        super(context,
                "DeletePallet",
                parameters,
                optionalParameters);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Here the flags go on the shared progress dialog before initLoadingDialog sets the
        // deleting text.
        MaterialDialogManager.indeterminateProgressDialog.setCanceledOnTouchOutside(false);
        MaterialDialogManager.indeterminateProgressDialog.setCancelable(false);
        initLoadingDialog(getContext().getString(R.string.deleting_pallet));
    }

    @Override
    protected void parseResponse(Object obj) {
        if (obj instanceof SoapPrimitive) {
            final SoapPrimitive soapPrimitive = (SoapPrimitive) obj;
            // A false reply, or any non-SoapPrimitive, ends here silently with no error toast.
            if (SoapUtils.convertPrimitiveToBool(soapPrimitive)) {
                ToastMaker.success(
                        getContext(),
                        getContext().getString(R.string.pallet_deleted));
                // Backing out leaves the editor for the deleted pallet; in any other context only
                // the toast appears.
                if (getContext() instanceof EditPalletActivity) {
                    ((EditPalletActivity) getContext()).onBackPressed();
                }
            }
        }
    }
}
