/*
 * Deletes one product note by id and, when the server reports true, shows a success toast and
 * returns the deleted id to WriteNoteActivity as an activity result. A false reply only shows an
 * error toast and leaves the screen open; replies that are not a SoapPrimitive are ignored.
 */
package com.mobile.skustack.webservice.product.info;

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

public class ProductNotes_Delete_By_ID extends WebService {
	
	public ProductNotes_Delete_By_ID(final Context context, final Map<String, Object> params){
		this(context, params, new HashMap<String, Object>());
	}
	
	public ProductNotes_Delete_By_ID(final Context context, final Map<String, Object> params, final Map<String, Object> extras){
		super(context, "ProductNotes_Delete_ById", params, extras);
	}

	@Override
	protected void onPreExecute(){
		super.onPreExecute();
		// The dialog is locked against outside taps and back presses, so the screen stays blocked
		// until the reply arrives.
		initLoadingDialog("Deleting Product Note");
		MaterialDialogManager.indeterminateProgressDialog.setCanceledOnTouchOutside(false);
		MaterialDialogManager.indeterminateProgressDialog.setCancelable(false);
	}

	@Override
	protected void parseResponse(Object result){
		
		if(result instanceof SoapPrimitive){
			
			final SoapPrimitive soapObject = (SoapPrimitive) result;
			final boolean success = SoapUtils.convertPrimitiveToBool(soapObject);
			
			if(success){
				
				ToastMaker.success(this.getContext().getString(R.string.product_note_deleted));
				
				// The id is read back from the request params, defaulting to 0 when NoteId is
				// absent, since the boolean reply carries no id.
				final long noteId = this.getLongParam("NoteId", 0L);
				
				// Return the deleted noteId to the calling screen as the activity result
				if(this.getContext() instanceof WriteNoteActivity){
					final WriteNoteActivity context = (WriteNoteActivity) getContext();
					final Intent data = new Intent();
					// Sends only the noteId, while the add and update services send the whole
					// note.
					data.putExtra("resultType", NotesGridActivity.NoteGridResultType.Delete.getValue());
					data.putExtra("noteId", noteId);
					context.onBackPressedWithTransition_ForResult(data);
				}
			}else{
				ToastMaker.error(this.getContext().getString(R.string.product_note_not_deleted));
			}
		}
	}
}
