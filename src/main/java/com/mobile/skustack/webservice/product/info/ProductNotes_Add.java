/*
 * Adds a product note through the ProductNotes_Add_New2 method and, on success, returns the new
 * note to WriteNoteActivity as an activity result. The server replies with the new note id.
 * parseResponse rebuilds the note from the SoapObject passed in the Note param, assigns that id
 * and hands it to addNoteToList, which closes the writing screen with the note attached.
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

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class ProductNotes_Add extends WebService {
	
	public ProductNotes_Add(final Context context, final Map<String, Object> params){
		this(context, params, new HashMap<String, Object>());
	}
	
	public ProductNotes_Add(final Context context, final Map<String, Object> params, final Map<String, Object> extras){
		super(context, "ProductNotes_Add_New2", params, extras);
	}

	@Override
	protected void onPreExecute(){
		super.onPreExecute();
		initLoadingDialog(this.getContext().getString(R.string.adding_product_note));
		// The progress dialog cannot be dismissed by an outside tap or back press while the add
		// request is pending.
		MaterialDialogManager.indeterminateProgressDialog.setCanceledOnTouchOutside(false);
		MaterialDialogManager.indeterminateProgressDialog.setCancelable(false);
	}

	@Override
	protected void parseResponse(Object result){
		
		if(result instanceof SoapPrimitive){
			
			final SoapPrimitive soapPrimitive = (SoapPrimitive) result;
			
			final int noteId = SoapUtils.convertPrimitiveToInt(soapPrimitive);
			
			// A positive id means the note was saved; zero or a negative value shows the not-added
			// error.
			if(noteId > 0){
			
				ToastMaker.success(this.getContext().getString(R.string.product_note_added));
				
				// Callers must put the note SoapObject under Note in params, because the reply
				// carries only the id.
				final ProductNote note = new ProductNote((SoapObject) this.getParam("Note"));
				note.setId(noteId);
				addNoteToList(note);
				
			}else{
				ToastMaker.error(this.getContext().getString(R.string.product_note_not_added));
			}
		}
	}
	
	public void addNoteToList(final ProductNote note){
		
		if(getContext() instanceof WriteNoteActivity){
			final WriteNoteActivity context = (WriteNoteActivity) getContext();
			final Intent data = new Intent();
			// The Add result type goes back with the full note object under note.
			data.putExtra("resultType", NotesGridActivity.NoteGridResultType.Add.getValue());
			data.putExtra("note", note);
			context.onBackPressedWithTransition_ForResult(data);
		}
	}
}
