/*
 * Creates a note on a warehouse inventory transfer request. The reply is read as the new note's id
 * rather than as a boolean. On success the note is rebuilt from the "note" SoapObject parameter
 * and given that id. addNoteToList then closes WriteNoteActivity with an intent carrying the Add
 * result type and the note.
 */
package com.mobile.skustack.webservice.warehouse.transfers;

import android.content.Context;
import android.content.Intent;

import com.mobile.skustack.activities.NotesGridActivity;
import com.mobile.skustack.activities.WriteNoteActivity;
import com.mobile.skustack.dialogs.material.MaterialDialogManager;
import com.mobile.skustack.models.warehouse.WITRNote;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.utils.SoapUtils;
import com.mobile.skustack.webservice.WebService;

import java.util.HashMap;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class WITR_AddNote extends WebService {

	public WITR_AddNote(Context context,
								  Map<String, Object> params) {
		this(
				context,
				params,
				new HashMap<String, Object>()
		);
	}

	public WITR_AddNote(Context context,
								  Map<String, Object> params,
								  Map<String, Object> extras) {
		// The SOAP method name is WITR_Note_Create.
		super(
				context,
				"WITR_Note_Create",
				params,
				extras
		);

	}

	@Override
	protected void onPreExecute(){
		super.onPreExecute();
		this.initLoadingDialog("Adding note to Warehouse Inventory Transfer");

		// Locks the progress dialog so the note creation cannot be cancelled from the UI.
		MaterialDialogManager.indeterminateProgressDialog
				.setCanceledOnTouchOutside(false);

		MaterialDialogManager.indeterminateProgressDialog
				.setCancelable(false);
	}

	@Override
	protected void parseResponse(Object result) {
		if(result instanceof SoapPrimitive){
			SoapPrimitive data =
					(SoapPrimitive) result;

			long noteId =
					SoapUtils.convertPrimitiveToLong(data);

			// Only a positive id counts as success. A reply of 0 or -1 shows the error toast and
			// adds nothing.
			if(noteId > 0){
				ToastMaker.success("Successfully added note to Warehouse Transfer");

                WITRNote note =
						new WITRNote(
								(SoapObject) this.getParam("note")
						);

				// The rebuilt note gets the server-assigned id, which the request parameter did
				// not have, before it is handed back.
				note.setId(noteId);

                this.addNoteToList(note);
			}else{
				ToastMaker.error("failed to add WITR note");
			}
		}
	}

    /**
     * Public helper that does nothing unless the context is WriteNoteActivity. In that case it
     * finishes that screen with the Add result type and the note as extras.
     */
    public void addNoteToList(WITRNote note){
        if(this.getContext() instanceof WriteNoteActivity){
            WriteNoteActivity context =
                    (WriteNoteActivity) this.getContext();

            Intent returnIntent =
                    new Intent();

            returnIntent.putExtra(
                    "resultType",
                    NotesGridActivity.NoteGridResultType.Add.getValue()
            );

            returnIntent.putExtra(
                    "note",
                    note
            );

            context.onBackPressedWithTransition_ForResult(returnIntent);
        }
    }
}
