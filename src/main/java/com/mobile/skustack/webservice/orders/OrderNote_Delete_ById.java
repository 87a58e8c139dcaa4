/*
 * Deletes one order note over SOAP while showing a loading dialog the user cannot dismiss. On a
 * true reply it shows a success toast. When called from WriteNoteActivity, it also goes back with
 * a result intent naming the deleted note. On a false reply it shows an error toast and stays on
 * the current screen.
 */
package com.mobile.skustack.webservice.orders;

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

public class OrderNote_Delete_ById extends WebService
{
    public OrderNote_Delete_ById(Context context, Map<String, Object> requestParameters)
    {
        this(context, requestParameters, new HashMap<>());
    }

    public OrderNote_Delete_ById(Context context, Map<String, Object> requestParameters,
                                 Map<String, Object> extraParams)
    {
        super(context, "OrderNote_Delete_ById", requestParameters, extraParams);
    }

    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();
        initLoadingDialog(this.getContext().getString(R.string.deleting_order_note));
        // Both flags are set after initLoadingDialog, so neither a tap outside the progress dialog
        // nor the back key can close it while the delete is running.
        MaterialDialogManager.indeterminateProgressDialog.setCanceledOnTouchOutside(false);
        MaterialDialogManager.indeterminateProgressDialog.setCancelable(false);
    }

    @Override
    protected void parseResponse(Object result)
    {
        if (result instanceof SoapPrimitive)
        {
            boolean wasDeleted = SoapUtils.convertPrimitiveToBool(((SoapPrimitive) result));
            if (wasDeleted)
            {
                ToastMaker.success(
                        getContext().getString(R.string.successfully_deleted_order_note));
                // The note id is read from the request parameter "NoteId", with 0 if it is absent,
                // and is sent back under the key "noteId".
                long noteID = getLongParam("NoteId", 0L);
                if (this.getContext() instanceof WriteNoteActivity)
                {
                    WriteNoteActivity activity = (WriteNoteActivity) this.getContext();
                    Intent resultIntent = new Intent();
                    // The result marks the action as a delete and names the note, so the screen
                    // that receives it can tell a deletion from other outcomes.
                    resultIntent.putExtra("resultType", NotesGridActivity.NoteGridResultType.Delete.getValue());
                    resultIntent.putExtra("noteId", noteID);
                    // Only WriteNoteActivity gets a result. From any other context the toast is
                    // the only effect.
                    activity.onBackPressedWithTransition_ForResult(resultIntent);
                }
            }
            else
            {
                // On failure no result intent is built, so the user stays on the current screen.
                ToastMaker.error(
                        getContext().getString(R.string.delete_order_note_failure));
            }
        }
    }
}
