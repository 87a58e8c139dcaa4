/*
 * Sends a purchase note edit to the "Purchase_Notes_Update" SOAP method and shows a loading dialog
 * while it runs. When the reply is a true primitive, it shows a success toast and hands the note
 * from the "note" extra back to a WriteNoteActivity as an Update result. A false reply shows an
 * error toast. A non-primitive reply does nothing.
 */
package com.mobile.skustack.webservice.po;

import android.content.Context;
import android.content.Intent;

import com.mobile.skustack.R;
import com.mobile.skustack.activities.NotesGridActivity;
import com.mobile.skustack.activities.WriteNoteActivity;
import com.mobile.skustack.models.po.PurchaseNote;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.utils.SoapUtils;
import com.mobile.skustack.webservice.WebService;

import java.util.HashMap;
import java.util.Map;

import org.ksoap2.serialization.SoapPrimitive;

public class Purchase_Note_Update extends WebService
{    	
	public Purchase_Note_Update(Context context, 
            Map<String, Object> queryStringParameterMap)
	{
		// Starts with an empty extras map, so a caller that needs the note passed back on success
		// must use the three-argument constructor and supply a "note" entry.
		this(context, queryStringParameterMap, new HashMap<String, Object>());
	}
	
	public Purchase_Note_Update(Context context, 
            Map<String, Object> queryStringParameterMap, 
            Map<String, Object> extras)
	{
		super(context, "Purchase_Notes_Update", queryStringParameterMap, extras);
	}
	
	@Override
    protected void onPreExecute()
    {
		super.onPreExecute();

    	initLoadingDialog(
    			getContext().getString(R.string.updating_po));
    }
	
    @Override
	protected void parseResponse(Object result)
    {
    	if (result instanceof SoapPrimitive)
    	{    		
    		// Only a true reply counts as success; a false one takes the error branch.
    		if (SoapUtils.convertPrimitiveToBool((SoapPrimitive)result))
    		{			
    			// The note comes from the caller's extras, not from the server reply, so it is
    			// returned exactly as the caller supplied it.
    			PurchaseNote note = (PurchaseNote)this.getExtra("note");
    			ToastMaker.success(
    					getContext().getString(R.string.po_updated));
				
    			updateNote(note);
    		}
    		else
    		{
    			ToastMaker.error(
    					getContext().getString(R.string.po_not_updated));
    		}
    	}
    }
    
    public void updateNote(PurchaseNote note)
    {
    	// Only a WriteNoteActivity context is closed with a result; any other context gets just
    	// the toast.
    	if (getContext() instanceof WriteNoteActivity)
    	{
    		WriteNoteActivity act = 
    				(WriteNoteActivity)getContext();
    		
    		Intent intent = new Intent();
    		// The Update result type lets the activity that receives the result tell this case
    		// apart from a delete, which sends an id instead of a note.
    		intent.putExtra("resultType", NotesGridActivity.NoteGridResultType.Update.getValue());
    		intent.putExtra("note", note);
    		
    		act.onBackPressedWithTransition_ForResult(intent); 
    	}
    }
}
