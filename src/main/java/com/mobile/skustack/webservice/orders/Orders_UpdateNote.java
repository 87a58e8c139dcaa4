/*
 * Calls the "Orders_UpdateNote_New" web method with the caller's parameters and shows a loading
 * dialog that cannot be cancelled while the call runs. A SOAP primitive reply read as true shows a
 * success toast and, when the context is WriteNoteActivity, hands the "note" extra back to the
 * previous screen tagged as an update; a false reply shows a failure toast.
 */
package com.mobile.skustack.webservice.orders;

import android.content.Context;
import android.content.Intent;

import com.mobile.skustack.R;
import com.mobile.skustack.activities.NotesGridActivity;
import com.mobile.skustack.activities.WriteNoteActivity;
import com.mobile.skustack.dialogs.material.MaterialDialogManager;
import com.mobile.skustack.models.order.OrderNote;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.utils.SoapUtils;
import com.mobile.skustack.webservice.WebService;

import java.util.HashMap;
import java.util.Map;

import org.ksoap2.serialization.SoapPrimitive;

public class Orders_UpdateNote extends WebService
{
    public Orders_UpdateNote(Context context, Map<String, Object> params)
    {
        // No extras are supplied here, so an empty map is passed on and the extras map holds no
        // "note" entry.
        this(context, params, new HashMap<String, Object>());
    }

    public Orders_UpdateNote(Context context, Map<String, Object> params, Map<String, Object> extras)
    {
        super(context,
                "Orders_UpdateNote_New",
                params, extras);
    }

    protected void onPreExecute()
    {
        super.onPreExecute();

        // Both flags are cleared after the dialog is built, so neither an outside touch nor back
        // can close it during the request.
        initLoadingDialog(getContext().getString(R.string.updating_order_note));
        MaterialDialogManager.indeterminateProgressDialog
                .setCanceledOnTouchOutside(false);
        MaterialDialogManager.indeterminateProgressDialog.setCancelable(false);
    }

    @Override
    protected void parseResponse(Object response)
    {
        // Any reply that is not a SOAP primitive ends here, with no toast and no navigation.
        if (response instanceof SoapPrimitive)
        {
            if (SoapUtils.convertPrimitiveToBool(
                    (SoapPrimitive) response))
            {
                // The caller must put an OrderNote in the extras under "note"; it is cast without
                // a check.
                OrderNote note = (OrderNote) getExtra("note");

                ToastMaker.success(getContext().getString(R.string.successfully_updated_order_note));

                updateNote(note);
            } else
                ToastMaker.error(getContext().getString(R.string.failed_to_update_order_note));
        }
    }

    /**
     * After the server updates, we then update the local
     * content
     */
    public void updateNote(OrderNote note)
    {
        // Only a WriteNoteActivity context gets the result back; any other context sees only the
        // toast.
        if (getContext() instanceof WriteNoteActivity)
        {
            WriteNoteActivity writeNoteActivity = (WriteNoteActivity) getContext();

            Intent i = new Intent();
            // Marking the result as Update lets the receiving screen tell it apart from other note
            // results.
            i.putExtra("resultType", NotesGridActivity.NoteGridResultType.Update.getValue());
            i.putExtra("note", note);
            writeNoteActivity.onBackPressedWithTransition_ForResult(i);
        }
    }
}
