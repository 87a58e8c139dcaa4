/*
 * Deletes a warehouse transfer note on the server and reports the boolean result. On success, if
 * the call came from WriteNoteActivity, it builds a result intent carrying the Delete result type
 * and the note's id, then closes that screen with it. The id comes from rebuilding a WITRNote from
 * the "note" request parameter.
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

public class WITRNotes_Delete_By_ID extends WebService {

	public WITRNotes_Delete_By_ID(Context context,
								  Map<String, Object> params) {
		this(
				context,
				params,
				new HashMap<String, Object>()
		);
	}

	public WITRNotes_Delete_By_ID(Context context,
								  Map<String, Object> params,
								  Map<String, Object> extras) {
		// The SOAP method name is WITR_Note_Delete, which differs from the class name.
		super(
				context,
				"WITR_Note_Delete",
				params,
				extras
		);
	}

	@Override
	protected void onPreExecute(){
		super.onPreExecute();
		// The loading text is a fixed literal here, not a string resource.
		this.initLoadingDialog("Deleting Note");

		// Prevents the user from dismissing the progress dialog while the deletion runs.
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

			boolean success =
					SoapUtils.convertPrimitiveToBool(data);

			if(success){
				ToastMaker.success("Successfully deleted Note");

				// The "note" parameter must be a SoapObject. It is rebuilt here only to read its
				// id for the result intent.
				WITRNote note =
						new WITRNote(
								(SoapObject) this.getParam("note")
						);

				// Only WriteNoteActivity receives a result. From other contexts, success ends with
				// the toast alone.
				if(this.getContext() instanceof WriteNoteActivity){
					WriteNoteActivity context =
							(WriteNoteActivity) this.getContext();

					Intent returnIntent =
							new Intent();

					returnIntent.putExtra(
							"resultType",
							NotesGridActivity.NoteGridResultType.Delete.getValue()
					);

					returnIntent.putExtra(
							"noteId",
							note.getId()
					);

					// Returns the Delete result type and the note id to the calling screen as it
					// closes.
					context.onBackPressedWithTransition_ForResult(returnIntent);
				}
			}else{
				ToastMaker.error("Failed to delete Note");
			}
		}
	}
}
