/*
 * Attaches a document to a purchase order and reports the server's boolean result with a success
 * or error toast. The success message ends with the PurchaseID request parameter.
 */
package com.mobile.skustack.webservice.po;

import android.content.Context;

import com.mobile.skustack.R;
import com.mobile.skustack.dialogs.material.MaterialDialogManager;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.utils.SoapUtils;
import com.mobile.skustack.webservice.WebService;

import java.util.HashMap;
import java.util.Map;

import org.ksoap2.serialization.SoapPrimitive;

public class Purchase_AddNewDocument extends WebService {

    public Purchase_AddNewDocument(final Context context, final Map<String, Object> parameterList) {
        this(context, parameterList, new HashMap<String, Object>());
    }

    public Purchase_AddNewDocument(final Context context, final Map<String, Object> parameterList, final Map<String, Object> extrasMap) {
        // Extras are accepted but not read by this class.
        super(context, "Purchase_AddNewDocument", parameterList, extrasMap);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        initLoadingDialog(this.getContext().getString(R.string.adding_doc_to_purchase_order));
        // The loading dialog cannot be dismissed until the call finishes.
        MaterialDialogManager.indeterminateProgressDialog.setCanceledOnTouchOutside(false);
        MaterialDialogManager.indeterminateProgressDialog.setCancelable(false);

    }

    @Override
    protected void parseResponse(final Object response) {
        // A response that is not a SoapPrimitive produces no toast at all.
        if (response instanceof SoapPrimitive) {
            final boolean success = SoapUtils.convertPrimitiveToBool((SoapPrimitive) response);
            if (success) {
                // The ID is appended straight after the resource text, e.g. the message followed
                // by 1234 when PurchaseID is 1234.
                final int purchaseID = getIntParam("PurchaseID");

                final String successMessage = this.getContext().getString(R.string.doc_added_purchase_order);
                ToastMaker.success(this.getContext(), successMessage +  purchaseID);
            } else {
                ToastMaker.error(this.getContext(), this.getContext().getString(R.string.doc_not_added_purchase_order));
            }
        }
    }
}
