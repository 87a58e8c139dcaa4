/*
 * Shows an RMA's notes in a list and lets the user add a new one from a text field. Sending from
 * the keyboard posts the text, with the host's RMA id, through a web call; the list grows only
 * when addNoteToList is called with the new note's id and text. Existing notes come in through the
 * extras map under KEY_Notes, and the adapter is built lazily when none were given. The dialog has
 * no buttons and hides the keyboard when dismissed.
 */
package com.mobile.skustack.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.mobile.skustack.R;
import com.mobile.skustack.Skustack;
import com.mobile.skustack.activities.RMAReceiveActivity;
import com.mobile.skustack.adapters.BaseListAdapter;
import com.mobile.skustack.date.DateTime;
import com.mobile.skustack.helpers.WebServiceCaller;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.rma.RMANote;
import com.mobile.skustack.user.CurrentUser;
import com.mobile.skustack.utils.AndroidUtils;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.EditTextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RMANotesDialogView extends DialogView
{
    /**
     * The value under this key is used only when it is a List; any other value is ignored.
     */
    public static final String KEY_Notes = "notes";

    private ListView listView;
    private EditText notesField;
    /**
     * setNotes replaces this with the caller's list, so later additions go into that same list
     * object.
     */
    private List<RMANote> notes = new ArrayList<>();
    /**
     * Created only in setNotes. Without a List under KEY_Notes it stays null until addNoteToList
     * first runs, which then calls setNotes.
     */
    private RMANotesAdapter mAdapter;
    /**
     * Hidden as soon as the list holds any note.
     */
    private LinearLayout emptyListLayout;

    public RMANotesDialogView(Context _context, Map<String, Object> _extras)
    {
        super(_context, R.layout.dialog_rma_notes, _extras);
        init(view);
    }

    public RMANotesDialogView(Context _context)
    {
        this(_context, new HashMap<>());
    }

    @Override
    protected void init(View view)
    {
        listView = (ListView) view.findViewById(R.id.listView);
        notesField = (EditText) view.findViewById(R.id.notesField);
        emptyListLayout = (LinearLayout) view.findViewById(R.id.emptyListLayout);

        AndroidUtils.closeKeyboard(context);

        // Send only posts the note; the field is cleared later, in addNoteToList.
        EditTextUtils.setEditTextImeOptionListener_New(notesField, EditorInfo.IME_ACTION_SEND, () -> {
            addNew();
        });

        try
        {
            // The instanceof test checks only that the value is a List; its elements are cast to
            // RMANote when rows read them. The catch only logs, and construction carries on.
            if (extras.containsKey(KEY_Notes) && (extras.get(KEY_Notes) instanceof List))
                setNotes((List<RMANote>) extras.get(KEY_Notes));

        } catch (Exception e)
        {
            Trace.printStackTrace(getClass(), e);
        }

    }

    /**
     * Posts the typed note for the host's RMA. An empty field does nothing, and outside
     * RMAReceiveActivity the id stays -1, so only an error is logged.
     */
    private void addNew()
    {
        String note = EditTextUtils.getStringFromEditText(notesField, "");

        if (note.length() == 0)
            return;

        int rmaId = -1;

        if (context instanceof RMAReceiveActivity)
            rmaId = ((RMAReceiveActivity) context).getRMAID();

        // Zero counts as a valid id; only negative ids, like the -1 default, are refused.
        if (rmaId >= 0)
            WebServiceCaller.rmaAddNote(context, rmaId, note);
        else
            Trace.logErrorWithMethodName(context, "Could not add RMANote. rmaId is less than 0. rmaId = " + rmaId, new Object(){});
    }

    /**
     * Appends a note already saved under rmaNoteId, stamped with the current user's id and the
     * current time; an empty note is logged and dropped. Afterwards the field is cleared and
     * refocused for the next entry.
     */
    public void addNoteToList(int rmaNoteId, String note)
    {
        if (note.length() > 0)
        {
            RMANote rmaNote = new RMANote();
            rmaNote.setId(rmaNoteId);
            rmaNote.setNote(note);
            rmaNote.setCreatedBy(CurrentUser.getInstance().getUserID());
            rmaNote.setCreatedOn(new DateTime());
            notes.add(rmaNote);
        } else
        {
            Trace.logErrorWithMethodName(context, "Error adding RMANote to listView. note.length() <= 0", new Object(){});
            return;
        }

        if (notes.size() > 0)
            emptyListLayout.setVisibility(View.GONE);

        // Passing the dialog's own list back into setNotes keeps the note just added.
        if (mAdapter == null)
            setNotes(notes);

        mAdapter.notifyDataSetChanged();
        notesField.setText("");
        notesField.requestFocus();
    }

    /**
     * Keeps the given list itself rather than a copy, hands it to a new adapter, and attaches that
     * adapter only if the list view was found.
     */
    private void setNotes(List<RMANote> _notes)
    {
        notes = _notes;
        mAdapter = new RMANotesAdapter(context, notes);
        if (notes.size() > 0)
            emptyListLayout.setVisibility(View.GONE);
        if (listView != null)
            listView.setAdapter(mAdapter);
    }

    public void show()
    {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context, R.style.AppCompatAlertDialogStyle);
        alertDialog.setTitle(context.getString(R.string.rma_notes));
        alertDialog.setIcon(Skustack.getTintedDrawableFromResourcesCompat(context, R.drawable.ic_notes, context.getResources().getColor(R.color.colorPrimary)));
        alertDialog.setView(view);
        dialog = alertDialog.create();
        // Set after create(), once the window exists, so the dialog opens with the zoom animation.
        dialog.getWindow().getAttributes().windowAnimations = R.style.ZoomDialogAnimation;

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener()
        {
            @Override
            public void onDismiss(DialogInterface dialog)
            {
                ConsoleLogger.infoConsole(getClass(), "onDismiss");
                if (getContext() instanceof Activity)
                    AndroidUtils.closeKeyboard((Activity) getContext());

            }

        });
        dialog.show();
    }

    /**
     * Draws each note as one text row, taking its items from the list passed in by setNotes.
     */
    private class RMANotesAdapter extends BaseListAdapter<RMANote>
    {
        public RMANotesAdapter(Context _context, List<RMANote> _objects)
        {
            super(_context, _objects);
        }

        public RMANotesAdapter(Context _context, List<RMANote> _objects, int resource)
        {
            super(_context, _objects, resource);
        }

        @Override
        public View getView(int position, View view, ViewGroup parent)
        {
            ViewHolder holder;

            // A new row is inflated, and its ViewHolder stores itself as the view's tag, so the
            // tag read below works for new and recycled rows alike.
            if (view == null)
            {
                view = inflateView(R.layout.simple_listview_text);
                holder = new ViewHolder(view);
            }

            holder = ((ViewHolder) view.getTag());
            RMANote note = getItem(position);
            holder.name.setText(note.getNote());

            return view;
        }

        class ViewHolder
        {
            TextView name;

            public ViewHolder(View view)
            {
                this.name = ((TextView) view.findViewById(R.id.name));
                view.setTag(this);
            }
        }

    }

}
