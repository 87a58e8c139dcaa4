/*
 * Updates an RMA note with the "RMA_Notes_Update_New" SOAP method, behind a non-cancelable loading
 * dialog. The server reply is a boolean primitive. When it is true, a success toast is shown and
 * the note the caller sent in the "note" extra is returned to WriteNoteActivity as an Update
 * result.
 */
package com.mobile.skustack.webservice.rma;

import android.content.Context;
import android.content.Intent;

import com.mobile.skustack.R;
import com.mobile.skustack.activities.NotesGridActivity;
import com.mobile.skustack.activities.WriteNoteActivity;
import com.mobile.skustack.dialogs.material.MaterialDialogManager;
import com.mobile.skustack.models.rma.RMANote;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.utils.SoapUtils;
import com.mobile.skustack.webservice.WebService;

import java.util.HashMap;
import java.util.Map;

import org.ksoap2.serialization.SoapPrimitive;

public class RMA_Notes_Update extends WebService {

    public RMA_Notes_Update(Context context, Map<String, Object> properties) {
        this(context, properties, new HashMap<String, Object>());
    }

    public RMA_Notes_Update(Context context, Map<String, Object> properties, Map<String, Object> extras) {
        super(context, "RMA_Notes_Update_New", properties, extras);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        initLoadingDialog(getContext().getString(R.string.updating_rma_note));

        MaterialDialogManager.indeterminateProgressDialog.setCanceledOnTouchOutside(false);
        MaterialDialogManager.indeterminateProgressDialog.setCancelable(false);
    }

    @Override
    protected void parseResponse(Object responseAsObject) {

        if (responseAsObject instanceof SoapPrimitive) {
            SoapPrimitive sp = (SoapPrimitive) responseAsObject;

            // isDeleted holds the server's true or false answer for this update, and only true
            // goes on.
            boolean isDeleted = SoapUtils.convertPrimitiveToBool(sp);

            if (isDeleted) {
                // The reply carries no note, so the note returned is the caller's object from
                // extras. The "note" extra must hold an RMANote, or the cast fails.
                RMANote note = (RMANote)getExtra("note");

                ToastMaker.success(getContext().getString(R.string.rma_note_updated));

                updateNote(note);
            }
        }
    }

    /**
     * Hands the note back to WriteNoteActivity as an Update result and goes back. From any other
     * context, it does nothing.
     */
    public void updateNote(RMANote note) {

        if (getContext() instanceof WriteNoteActivity) {
            WriteNoteActivity context = (WriteNoteActivity) getContext();

            Intent i = new Intent();
            i.putExtra("resultType", NotesGridActivity.NoteGridResultType.Update.getValue());
            i.putExtra("note", note);

            context.onBackPressedWithTransition_ForResult(i);
        }
    }
}
