/*
 * Adds a document to a warehouse inventory transfer request and reports the boolean reply as a
 * toast. On success the message ends with the "RequestID" parameter. The SOAP method defaults to
 * WITR_AddNewDocument_2, but the four-argument constructor lets the caller pick another method
 * name while keeping the same dialog and reply handling.
 */
package com.mobile.skustack.webservice.warehouse.transfers;

import android.content.Context;

import com.mobile.skustack.R;
import com.mobile.skustack.dialogs.material.MaterialDialogManager;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.utils.SoapUtils;
import com.mobile.skustack.webservice.WebService;

import java.util.HashMap;
import java.util.Map;

import org.ksoap2.serialization.SoapPrimitive;

public class WITR_AddNewDocument extends WebService {

    /**
     * Uses an empty extras map and the default method name.
     */
    public WITR_AddNewDocument(Context context, Map<String, Object> params) {
        this(
                context,
                params,
                new HashMap<String, Object>()
        );
    }

    public WITR_AddNewDocument(Context context, Map<String, Object> params, Map<String, Object> extras) {
        // The default SOAP method is WITR_AddNewDocument_2.
        super(
                context,
                "WITR_AddNewDocument_2",
                params,
                extras
        );
    }

    /**
     * Lets a caller target a different SOAP method that returns the same boolean reply and uses
     * the same RequestID parameter.
     */
    public WITR_AddNewDocument(Context context, String methodName, Map<String, Object> params, Map<String, Object> extras) {
        super(
                context,
                methodName,
                params,
                extras
        );
    }

    @Override
    protected void onPreExecute(){
        super.onPreExecute();
        this.initLoadingDialog(
                this.getContext()
                        .getString(
                                R.string.adding_doc_to_witr
                        )
        );

        // The progress dialog cannot be dismissed while the document is being added.
        MaterialDialogManager.indeterminateProgressDialog
                .setCanceledOnTouchOutside(false);
        MaterialDialogManager.indeterminateProgressDialog
                .setCancelable(false);
    }

    @Override
    protected void parseResponse(Object result) {
        if(result instanceof SoapPrimitive){
            boolean success =
                    SoapUtils.convertPrimitiveToBool((SoapPrimitive) result);
            if(success){

                // RequestID is read with no default, so callers must include it in params.
                int requestId = this.getIntParam("RequestID");

                // The id is appended with no separator. For example, with requestId 42 the toast
                // shows the doc_added_witr text followed directly by "42".
                String msg =
                        this.getContext().getString(R.string.doc_added_witr)
                        +
                        requestId;

                ToastMaker.success(this.getContext(), msg);

            }else{
                ToastMaker.error(
                        this.getContext(),
                        this.getContext().getString(R.string.doc_not_added_witr)
                );
            }
        }
    }
}
