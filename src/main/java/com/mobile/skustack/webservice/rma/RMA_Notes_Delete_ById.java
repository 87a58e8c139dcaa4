/*
 * Deletes an RMA note with the "RMA_Notes_Delete_ById" SOAP method, behind a non-cancelable
 * loading dialog, and reads the primitive reply as a boolean. A true reply shows a success toast
 * and, when the call came from WriteNoteActivity, returns a Delete result carrying the note id. A
 * false reply shows an error toast and leaves the screen open.
 */
package com.mobile.skustack.webservice.rma;

import android.content.Context;
import android.content.Intent;

import com.mobile.skustack.R;
import com.mobile.skustack.activities.NotesGridActivity;
import com.mobile.skustack.activities.WriteNoteActivity;
import com.mobile.skustack.dialogs.material.MaterialDialogManager;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.utils.SoapUtils;
import com.mobile.skustack.webservice.WebService;

import java.util.HashMap;
import java.util.Map;

import org.ksoap2.serialization.SoapPrimitive;

public class RMA_Notes_Delete_ById extends WebService {

    public RMA_Notes_Delete_ById(Context context, Map<String, Object> properties) {
        this(context, properties, new HashMap<String, Object>());
    }

    public RMA_Notes_Delete_ById(Context context, Map<String, Object> properties, Map<String, Object> extras) {
        super(context, "RMA_Notes_Delete_ById", properties, extras);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        initLoadingDialog(getContext().getString(R.string.deleting_rma_note));

        MaterialDialogManager.indeterminateProgressDialog.setCanceledOnTouchOutside(false);
        MaterialDialogManager.indeterminateProgressDialog.setCancelable(false);
    }

    @Override
    protected void parseResponse(Object responseAsObject) {

        // A reply that is not a SoapPrimitive shows neither toast.
        if (responseAsObject instanceof SoapPrimitive) {
            SoapPrimitive sp = (SoapPrimitive) responseAsObject;

            boolean isDeleted = SoapUtils.convertPrimitiveToBool(sp);

            if (isDeleted) {

                ToastMaker.success(getContext().getString(R.string.rma_note_deleted));

                // Takes the id from the request's "NoteId" parameter, since the reply is only a
                // flag, and falls back to 0 when the parameter is absent.
                long noteId = getLongParam("NoteId", 0L);

                if (getContext() instanceof WriteNoteActivity) {
                    WriteNoteActivity context = (WriteNoteActivity) getContext();

                    Intent i = new Intent();
                    i.putExtra("resultType", NotesGridActivity.NoteGridResultType.Delete.getValue());
                    // Only the id goes back, as a long, unlike the add and update calls, which
                    // send the whole note.
                    i.putExtra("noteId", noteId);

                    context.onBackPressedWithTransition_ForResult(i);
                }

            } else {

                ToastMaker.error(getContext().getString(R.string.rma_note_not_deleted));
            }
        }
    }
}
