/*
 * Adds a note to a purchase order, builds a PurchaseNote from the returned SOAP object and hands
 * it back to the screen that wrote it. When the call came from WriteNoteActivity, the note goes
 * back in a result intent marked as an Add so the notes list can insert it.
 */
package com.mobile.skustack.webservice.po;

import android.content.Context;
import android.content.Intent;

import com.mobile.skustack.R;
import com.mobile.skustack.activities.NotesGridActivity;
import com.mobile.skustack.activities.WriteNoteActivity;
import com.mobile.skustack.date.DateTime;
import com.mobile.skustack.dialogs.material.MaterialDialogManager;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.po.PurchaseNote;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.webservice.WebService;

import java.util.HashMap;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;

public class PurchaseNote_Add extends WebService {

    public PurchaseNote_Add(final Context context, final Map<String, Object> parameterList) {
        this(context, parameterList, new HashMap<String, Object>());
    }

    public PurchaseNote_Add(final Context context, final Map<String, Object> parameterList, final Map<String, Object> extrasMap) {
        // Calls the remote method "PurchaseNote_Add_New2", not one named after the class.
        super(context, "PurchaseNote_Add_New2", parameterList, extrasMap);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
         // The loading dialog cannot be dismissed by touch or back while the note is sent.
         initLoadingDialog(this.getContext().getString(R.string.adding_po_note));
        MaterialDialogManager.indeterminateProgressDialog.setCanceledOnTouchOutside(false);
        MaterialDialogManager.indeterminateProgressDialog.setCancelable(false);
    }

    @Override
    protected void parseResponse(final Object response) {
        if (response instanceof SoapObject) {
            final SoapObject soapObject = (SoapObject) response;

            final PurchaseNote purchaseNote = new PurchaseNote(soapObject);

            // The success toast is shown before addNoteToList checks the text, so a note with
            // empty text still produces it.
            ToastMaker.success(this.getContext().getString(R.string.po_note_added));

            this.addNoteToList(purchaseNote);
        }
    }

    /**
     * A note with empty text is only logged and never returned to the caller.
     */
    public void addNoteToList(final PurchaseNote purchaseNote) {
        if(purchaseNote.getText().length() <= 0) {
            Trace.logErrorWithMethodName(this.getContext(), "Error adding PONote to listView. note.length() <= 0", new Object(){});
            return;
        }

        // Replaces whatever created-on value the response held with a newly constructed DateTime
        // before the note is returned.
        purchaseNote.setCreatedOn(new DateTime());

        // Only WriteNoteActivity gets a result; other contexts get no list update.
        if (this.getContext() instanceof WriteNoteActivity) {
            final WriteNoteActivity activity = (WriteNoteActivity) this.getContext();

            final Intent returnIntent = new Intent();
            returnIntent.putExtra("resultType", NotesGridActivity.NoteGridResultType.Add.getValue());
            returnIntent.putExtra("note", purchaseNote);
            activity.onBackPressedWithTransition_ForResult(returnIntent);
        }
    }
}
