/*
 * Adds a note to an order through the "Orders_AddMerchantNote_New" SOAP call. The reply supplies
 * the new note's id and the users to notify; the text, color, title and pinned flag are read back
 * from the request params. addNoteToList combines these with the current user id and the device
 * time into a new OrderNote. When the context is WriteNoteActivity, that note goes back to the
 * caller as an "Add" result and the writing screen closes; other contexts get only the toast.
 */
package com.mobile.skustack.webservice.orders;

import android.content.Context;
import android.content.Intent;

import com.mobile.skustack.R;
import com.mobile.skustack.activities.NotesGridActivity;
import com.mobile.skustack.activities.WriteNoteActivity;
import com.mobile.skustack.date.DateTime;
import com.mobile.skustack.dialogs.material.MaterialDialogManager;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.order.OrderNote;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.user.CurrentUser;
import com.mobile.skustack.webservice.WebService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;

public class Orders_AddMerchantNote extends WebService
{

    public Orders_AddMerchantNote(Context context, Map<String, Object> params) {
        this(context, params, new HashMap<String, Object>(0));
    }

    public Orders_AddMerchantNote(Context context, Map<String, Object> params, Map<String, Object> extras) {
        super(context, "Orders_AddMerchantNote_New", params, extras);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        initLoadingDialog(getContext().getString(R.string.adding_note_to_order));
        MaterialDialogManager.indeterminateProgressDialog.setCanceledOnTouchOutside(false);
        MaterialDialogManager.indeterminateProgressDialog.setCancelable(false);
    }

    @Override
    protected void parseResponse(Object response) {
        if(response instanceof SoapObject) {
            final SoapObject result = (SoapObject) response;
            // The reply is parsed only for its id and notify list; the other fields are rebuilt
            // from the params.
            final OrderNote note = new OrderNote(result);

            // The toast shows before the local note is built, so it appears even when the
            // empty-text check below stops.
            ToastMaker.success(getContext().getString(R.string.note_added));

            final String
                    content = getStringParam("note"),
                    color = getStringParam("Color"),
                    title = getStringParam("Title");

            // The Boolean is unboxed when passed to addNoteToList's boolean parameter.
            final Boolean IsPinned = getBooleanParam("IsPinned");

            this.addNoteToList(
                    note.getId(),
                    content,
                    color,
                    title,
                    IsPinned,
                    note.getUserNamesToNotify()
            );
        }
    }

    /**
     * builds the new note and returns it to the WriteNoteActivity caller as a result
     */
    public void addNoteToList(long id, String noteText, String color, String title, boolean isPinned, List<String> userNamesToNotify)
    {
        // Empty text stops here with a log entry; the toast has already shown, but no result goes
        // back to the caller.
        if(noteText.length() <= 0) {
            Trace.logErrorWithMethodName(getContext(), "Error adding PONote to listView. note.length() <= 0",
                                       new Object(){});
            return;
        }

        final OrderNote note = new OrderNote();

        note.setId(id);
        note.setNote(noteText);
        note.setColor(color);
        note.setTitle(title);
        note.setPinned(isPinned);

        // The creator and audit date are set on the device rather than taken from the reply, so
        // they reflect the current user and the device clock.
        note.setCreatedBy(CurrentUser.getInstance().getUserID());
        note.setAuditDate(new DateTime());
        note.setUserNamesToNotify(userNamesToNotify);

        if (getContext() instanceof WriteNoteActivity) {
            final WriteNoteActivity context =
                    (WriteNoteActivity)getContext();

            final Intent intent = new Intent();
            // "resultType" tells NotesGridActivity this is an added note, and the note itself goes
            // in the "note" extra. That overload of putExtra requires OrderNote to be Serializable
            // or Parcelable.
            intent.putExtra("resultType",
                    NotesGridActivity.NoteGridResultType.Add.getValue());
            intent.putExtra("note", note);
            context.onBackPressedWithTransition_ForResult(intent);
        }
    }
}
