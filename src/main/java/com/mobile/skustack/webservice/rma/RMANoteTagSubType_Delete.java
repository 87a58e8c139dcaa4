/*
 * Sends the "RMANoteTagSubType_Delete" SOAP request for a note tag subtype and shows a loading
 * dialog worded for deleting a tag type. The dialog is made non-cancelable by an outside touch and
 * by the back key, so the user cannot dismiss it while the call runs.
 */
package com.mobile.skustack.webservice.rma;

import android.content.Context;

import com.mobile.skustack.R;
import com.mobile.skustack.dialogs.material.MaterialDialogManager;
import com.mobile.skustack.webservice.WebService;

import java.util.HashMap;
import java.util.Map;

import org.ksoap2.serialization.SoapPrimitive;

public class RMANoteTagSubType_Delete extends WebService {

    /**
     * Delegates with a new empty extras map.
     */
    public RMANoteTagSubType_Delete(Context context, Map<String, Object> properties) {
        this(context, properties, new HashMap<String, Object>());
    }

    public RMANoteTagSubType_Delete(Context context, Map<String, Object> properties, Map<String, Object> extras) {
        super(context, "RMANoteTagSubType_Delete", properties, extras);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        initLoadingDialog(getContext().getString(R.string.deleting_tag_type));

        MaterialDialogManager.indeterminateProgressDialog.setCanceledOnTouchOutside(false);
        MaterialDialogManager.indeterminateProgressDialog.setCancelable(false);
    }

    @Override
    protected void parseResponse(Object responseAsObject) {

        if (responseAsObject instanceof SoapPrimitive) {
            SoapPrimitive sp = (SoapPrimitive) responseAsObject;
        }
    }
}
