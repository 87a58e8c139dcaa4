/*
 * Deletes a purchase note through the "PurchaseNote_Delete_ById" SOAP method and shows a loading
 * dialog while it runs. On a true primitive reply it shows a toast and, inside a
 * WriteNoteActivity, closes that screen with a Delete result carrying the note id. A false reply
 * shows an error toast.
 */
package com.mobile.skustack.webservice.po;

import android.content.Context;
import android.content.Intent;

import com.mobile.skustack.R;
import com.mobile.skustack.activities.NotesGridActivity;
import com.mobile.skustack.activities.WriteNoteActivity;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.utils.SoapUtils;
import com.mobile.skustack.webservice.WebService;

import java.util.HashMap;
import java.util.Map;

import org.ksoap2.serialization.SoapPrimitive;

public class Purchase_Notes_Delete_ById extends WebService
{    	
	public Purchase_Notes_Delete_ById(Context context, 
            Map<String, Object> queryStringParameterMap)
	{
		// With no extras, everything parseResponse needs comes from the "NoteId" query parameter.
		this(context, queryStringParameterMap, new HashMap<String, Object>());
	}
	
	public Purchase_Notes_Delete_ById(Context context, 
            Map<String, Object> queryStringParameterMap, 
            Map<String, Object> extras)
	{
		super(context, "PurchaseNote_Delete_ById", queryStringParameterMap, extras);
	}
	
	@Override
    protected void onPreExecute()
    {
		super.onPreExecute();

    	initLoadingDialog(
    			getContext().getString(R.string.deleting_po));
    }
	
    @Override
	protected void parseResponse(Object result)
    {
    	if (result instanceof SoapPrimitive)
    	{    		
    		// A false reply skips the result intent, so the note screen stays open.
    		Boolean success = SoapUtils.convertPrimitiveToBool((SoapPrimitive)result);
    		if (success)
    		{
				ToastMaker.success(
						getContext().getString(R.string.po_note_deleted));    					
				
				// Reads the id back from the request parameters, defaulting to 0 when "NoteId" is
				// absent; that 0 would then be sent as the deleted id.
				final long noteId = getLongParam("NoteId", 0L);
		    	if (getContext() instanceof WriteNoteActivity)
		    	{
		    		WriteNoteActivity act = 
		    				(WriteNoteActivity)getContext();
		    		
		    		Intent intent = new Intent();
		    		// A delete returns only the id, unlike an update, which returns the whole note
		    		// object.
		    		intent.putExtra("resultType", NotesGridActivity.NoteGridResultType.Delete.getValue());
		    		intent.putExtra("noteId", noteId);
		    		
		    		act.onBackPressedWithTransition_ForResult(intent);
		    	}
    		}
    		else
    		{
    			ToastMaker.error(
    					getContext().getString(R.string.rma_note_not_deleted));
    		}
    	}
    }
}
