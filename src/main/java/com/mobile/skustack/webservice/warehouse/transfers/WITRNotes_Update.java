/*
 * Updates a warehouse transfer note on the server and reports the boolean result. On success it
 * rebuilds the note from the "note" SoapObject parameter. If the context is WriteNoteActivity, it
 * then closes that screen with an intent carrying the Update result type and the whole note
 * object.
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

public class WITRNotes_Update extends WebService {

	public WITRNotes_Update(Context context,
									Map<String, Object> params) {
		// Delegates with an empty extras map.
		this(
				context,
				params,
				new HashMap<String, Object>()
		);
	}

	public WITRNotes_Update(Context context,
								   Map<String, Object> params,
								   Map<String, Object> extras) {
		// The SOAP method name is WITR_Note_Update.
		super(
				context,
				"WITR_Note_Update",
				params,
				extras
		);
	}

	@Override
	protected void onPreExecute(){
		super.onPreExecute();
		this.initLoadingDialog("Updating Note");

		// The progress dialog is locked against touch and back dismissal for the duration of the
		// update.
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
				// The note is rebuilt from the request parameter, not from the response, which
				// carries only the success flag.
				WITRNote note =
						new WITRNote(
								(SoapObject)this.getParam("note")
						);

				ToastMaker.success("Successfully updated Note");

				// Only WriteNoteActivity gets the result. Other contexts see only the toast.
				if(this.getContext() instanceof WriteNoteActivity){
					WriteNoteActivity context =
							(WriteNoteActivity) this.getContext();

					Intent returnIntent =
							new Intent();

					returnIntent.putExtra(
							"resultType",
							NotesGridActivity.NoteGridResultType.Update.getValue()
					);

					// Unlike the delete call, this one returns the full note so the caller can
					// replace its copy.
					returnIntent.putExtra(
							"note",
							note
					);

					context.onBackPressedWithTransition_ForResult(returnIntent);
				}
			}else{
				ToastMaker.error("Failed to update WITRNote");
			}
		}
	}
}
