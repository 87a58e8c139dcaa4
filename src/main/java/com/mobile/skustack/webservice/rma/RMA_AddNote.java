/*
 * Adds a note to an RMA through the "RMA_AddNote_New2" SOAP method, behind a non-cancelable
 * loading dialog. The reply is parsed into an RMANote and a success toast is shown. Then
 * addNoteToList hands the note back to WriteNoteActivity, tagged with
 * NotesGridActivity.NoteGridResultType.Add, and goes back.
 */
package com.mobile.skustack.webservice.rma;

import android.content.Context;
import android.content.Intent;

import com.mobile.skustack.R;
import com.mobile.skustack.activities.NotesGridActivity;
import com.mobile.skustack.activities.WriteNoteActivity;
import com.mobile.skustack.date.DateTime;
import com.mobile.skustack.dialogs.material.MaterialDialogManager;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.rma.RMANote;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.webservice.WebService;

import java.util.HashMap;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;

public class RMA_AddNote extends WebService {

    public RMA_AddNote(Context context, Map<String, Object> properties) {
        this(context, properties, new HashMap<String, Object>());
    }

    public RMA_AddNote(Context context, Map<String, Object> properties, Map<String, Object> extras) {
        super(context, "RMA_AddNote_New2", properties, extras);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        initLoadingDialog(getContext().getString(R.string.adding_rma_note));

        MaterialDialogManager.indeterminateProgressDialog.setCanceledOnTouchOutside(false);
        MaterialDialogManager.indeterminateProgressDialog.setCancelable(false);
    }

    @Override
    protected void parseResponse(Object responseAsObject) {
        if (responseAsObject instanceof SoapObject) {
            SoapObject response = (SoapObject) responseAsObject;

            RMANote note = new RMANote(response);

            ToastMaker.success(getContext().getString(R.string.rma_note_added));

            addNoteToList(note);
        }
    }

    /**
     * Returns the note to the calling WriteNoteActivity. Callers of any other type get nothing
     * after the toast.
     */
    public void addNoteToList(RMANote note) {

        // A note with empty text is logged and dropped, so no result intent is sent and the
        // activity stays open. The anonymous new Object(){} has this method as its enclosing
        // method, which the logger can read.
        if (note.getText().length() <= 0) {
            Trace.logErrorWithMethodName(getContext(), "Error adding RMANote to listView. note.getText.length() <= 0", new Object(){});
            return;
        }

        // Replaces any created-on value read from the reply with a new DateTime before the note is
        // passed back.
        note.setCreatedOn(new DateTime());

        if (getContext() instanceof WriteNoteActivity) {
            WriteNoteActivity context = (WriteNoteActivity) getContext();

            Intent i = new Intent();
            i.putExtra("resultType", NotesGridActivity.NoteGridResultType.Add.getValue());
            // The note travels in the intent, so RMANote has to fit an Intent.putExtra overload.
            i.putExtra("note", note);

            context.onBackPressedWithTransition_ForResult(i);
        }
    }
}
