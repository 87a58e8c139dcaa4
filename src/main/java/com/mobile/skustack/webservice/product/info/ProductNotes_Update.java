/*
 * Updates an existing product note through the ProductNote_Update method. On a true reply it shows
 * a success toast and sends the edited note back to WriteNoteActivity as an activity result. The
 * returned note is the one the caller put in extras under note, since the server's reply is only a
 * success flag.
 */
package com.mobile.skustack.webservice.product.info;

import android.content.Context;
import android.content.Intent;

import com.mobile.skustack.R;
import com.mobile.skustack.activities.NotesGridActivity;
import com.mobile.skustack.activities.WriteNoteActivity;
import com.mobile.skustack.dialogs.material.MaterialDialogManager;
import com.mobile.skustack.models.products.info.ProductNote;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.utils.SoapUtils;
import com.mobile.skustack.webservice.WebService;

import java.util.HashMap;
import java.util.Map;

import org.ksoap2.serialization.SoapPrimitive;

public class ProductNotes_Update extends WebService {

	public ProductNotes_Update(Context context, Map<String, Object> params){
		this(context, params, new HashMap<String, Object>());
	}
	
	public ProductNotes_Update(Context context, Map<String, Object> params, Map<String, Object> extras){
		super(context, "ProductNote_Update", params, extras);
	}

	@Override
	protected void onPreExecute(){
		super.onPreExecute();
		initLoadingDialog(this.getContext().getString(R.string.updating_product_note));
		MaterialDialogManager.indeterminateProgressDialog.setCanceledOnTouchOutside(false);
		// Outside taps and back presses cannot cancel the progress dialog while the update runs.
		MaterialDialogManager.indeterminateProgressDialog.setCancelable(false);
	}

	@Override
	protected void parseResponse(Object response){
		
		if(response instanceof SoapPrimitive){
			
			final SoapPrimitive soapPrimitive = (SoapPrimitive) response;
			final boolean success = SoapUtils.convertPrimitiveToBool(soapPrimitive);
			
			if(success){
				
				// Read from extras, not params, so the caller must supply the already-edited
				// ProductNote there; a value of any other type fails the cast.
				final ProductNote note = (ProductNote) this.getExtra("note");
				
				ToastMaker.success(this.getContext().getString(R.string.product_note_updated));
				
				/*
				 * Return the updated note to the calling screen
				 */
				updateNote(note);
				
			}else{
				ToastMaker.error(this.getContext().getString(R.string.product_note_not_updated));
			}
		}
	}
	
	public void updateNote(final ProductNote note){
		if(getContext() instanceof WriteNoteActivity){
			final WriteNoteActivity context = (WriteNoteActivity) getContext();
			final Intent data = new Intent();
			// The Update result type goes back with the full note under note, matching the add
			// service.
			data.putExtra("resultType", NotesGridActivity.NoteGridResultType.Update.getValue());
			data.putExtra("note", note);
			context.onBackPressedWithTransition_ForResult(data);
		}
	}
}
