/*
 * Attaches a document to an order through the "Orders_AddNewDocument_2" SOAP call and reports the
 * boolean reply as a toast. Only "OrderID" is read back from the params, to name the order in the
 * success message; nothing else changes locally.
 */
package com.mobile.skustack.webservice.orders;

import android.content.Context;

import com.mobile.skustack.R;
import com.mobile.skustack.dialogs.material.MaterialDialogManager;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.utils.SoapUtils;
import com.mobile.skustack.webservice.WebService;

import java.util.HashMap;
import java.util.Map;

import org.ksoap2.serialization.SoapPrimitive;

public class Orders_AddNewDocument_2 extends WebService
{

    public Orders_AddNewDocument_2(Context context, Map<String, Object> params) {
        this(context, params, new HashMap<String, Object>(0));
    }

    public Orders_AddNewDocument_2(Context context, Map<String, Object> params, Map<String, Object> extras) {
        super(context, "Orders_AddNewDocument_2", params, extras);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        initLoadingDialog(getContext().getString(R.string.adding_doc_to_order));
        // Cancel is turned off so the dialog stays until the reply is handled.
        MaterialDialogManager.indeterminateProgressDialog.setCanceledOnTouchOutside(false);
        MaterialDialogManager.indeterminateProgressDialog.setCancelable(false);
    }

    @Override
    protected void parseResponse(Object response) {
        if(response instanceof SoapPrimitive) {
            final SoapPrimitive result = (SoapPrimitive) response;
            final boolean success = SoapUtils.convertPrimitiveToBool(result);

            if(success) {
                // For example, OrderID 1234 gives the doc_added text followed directly by 1234; no
                // space is added here.
                final int orderID = getIntParam("OrderID");

                final String
                        label = getContext().getString(R.string.doc_added);

                ToastMaker.success(getContext(), label + orderID);

            }
            else {
                ToastMaker.error(getContext(), getContext().getString(R.string.doc_not_added));
            }
        }
    }
}
