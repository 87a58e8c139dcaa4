/*
 * Updates an RMA note through the "RMA_Notes_Update_ById" SOAP method, behind a non-cancelable
 * loading dialog. Unlike RMA_Notes_Update, the reply is a SoapObject that is parsed into a new
 * RMANote. So the note returned to WriteNoteActivity as an Update result holds what the server
 * sent back, not what the caller sent.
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
import com.mobile.skustack.webservice.WebService;

import java.util.HashMap;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;

public class RMA_Notes_Update_ById extends WebService {

    public RMA_Notes_Update_ById(Context context, Map<String, Object> properties) {
        this(context, properties, new HashMap<String, Object>());
    }

    public RMA_Notes_Update_ById(Context context, Map<String, Object> properties, Map<String, Object> extras) {
        super(context, "RMA_Notes_Update_ById", properties, extras);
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

        // A reply that is not a SoapObject gives no toast and no result.
        if (responseAsObject instanceof SoapObject) {
            SoapObject response = (SoapObject) responseAsObject;

            RMANote note = new RMANote(response);

            ToastMaker.success(getContext().getString(R.string.rma_note_updated));

            updateNote(note);
        }
    }

    /**
     * Works the same way as RMA_Notes_Update.updateNote: it sends an Update result with the note
     * and goes back, and does nothing when the context is not a WriteNoteActivity.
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
