/*
 * Keeps RMA notes and their tag subtypes, both read from a stored notes response, plus the
 * RecyclerView adapter that shows them. Edits go through getNotes(), which returns the response's
 * own list, so add, delete and update change the response in place and then notify the adapter. A
 * new note, or one whose pinned state changes, is placed by sorting a copy with the default
 * INoteSort order and moving the note to its sorted index. The adapter and the response must be
 * set before any edit. clear drops the whole instance.
 */
package com.mobile.skustack.activities.singletons;

import androidx.recyclerview.widget.RecyclerView;

import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.notes.NoteTagSubType;
import com.mobile.skustack.models.responses.rma.RMA_GetNotes_Response;
import com.mobile.skustack.models.rma.RMANote;
import com.mobile.skustack.sorts.INoteSort;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RMANotesActivityInstance
{
    private static RMANotesActivityInstance instance = null;
    public static RMANotesActivityInstance getInstance()
    {
        if(instance == null) instance = new RMANotesActivityInstance();
        return instance;
    }

    public static void clear()
    {
        instance = null;
    }
    public static boolean isNull()
    {
        return instance == null;
    }


    /**
     * Appends the note, then finds its first index by id and lets sortNotes move it into sorted
     * order.
     */
    public void addNote(RMANote note)
    {
        getNotes().add(note);
        sortNotes(note.getId(), getNotePosition(note.getId()), note);
    }

    /**
     * Removes the first note with this id and notifies the adapter of that row. Thrown exceptions
     * are logged, not rethrown.
     */
    public void deleteNote(long id)
    {
        try {
            int notePosition = getNotePosition(id);
            getNotes().remove(notePosition);
            mAdapter.notifyItemRemoved(notePosition);
        } catch(NullPointerException e) {
            Trace.printStackTrace(getClass(), e, "No note found with ID = " + id);
        } catch(Exception e) {
            Trace.printStackTrace(getClass(), e);
        }
    }

    /**
     * Returns the first note with a matching id. It returns null when no note matches or no
     * response is stored.
     */
    public RMANote getNote(long id)
    {
        for(RMANote note : getNotes())
        {
            if(note.getId() == id) {
                return note;
            }
        }
        return null;
    }

    /**
     * Scans the list in order; -1 means no note has this id.
     */
    public int getNotePosition(long id)
    {
        for(int i = 0; i < getNotes().size(); i++)
        {
            if(getNotes().get(i).getId() == id) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Updates the stored note field by field, including tags, so the list keeps the same instance.
     * If the pinned flag is unchanged, the note keeps its position and the adapter only gets a
     * full refresh.
     */
    public void updateNote(RMANote note)
    {
        try {
            long id = note.getId();
            int fromPosition = getNotePosition(id);
            if(fromPosition < 0) {
                Trace.logErrorAndErrorConsoleWithMethodName(getClass(), "Error. Could note find RMANote with ID = " + id + ". fromPosition = " + fromPosition, new Object() {});
                return;
            }
            RMANote localNote = getNotes().get(fromPosition);
            boolean isPinnedPrev = localNote.isPinned();
            localNote.setNote(note.getNote());
            localNote.setModifiedBy(note.getModifiedBy());
            localNote.setModifiedOn(note.getModifiedOn());
            localNote.setColor(note.getColor());
            localNote.setPinned(note.isPinned());
            localNote.setTitle(note.getTitle());
            localNote.setTags(note.getTags());
            if(isPinnedPrev == note.isPinned()) {
                mAdapter.notifyDataSetChanged();
            } else {
                sortNotes(id, fromPosition, localNote);
            }
        } catch(Exception e) {
            Trace.printStackTrace(getClass(), e);
        }
    }

    /**
     * Uses the same placement logic as the product notes holder but with INoteSort's default
     * order. If the from and to indexes match, only a refresh is sent. Example: a note at index 0
     * that sorts to index 2 is removed at 0 and reinserted at 2.
     */
    private void sortNotes(long id, int fromPosition, RMANote note)
    {
        List<RMANote> list = new ArrayList<RMANote>(getNotes());
        Collections.sort(list, new INoteSort());
        int toPosition = fromPosition;
        for(int i = 0; i < list.size(); i++)
        {
            if(list.get(i).getId() == id) {
                toPosition = i;
                break;
            }
        }
        if(fromPosition != toPosition) {
            getNotes().remove(fromPosition);
            getNotes().add(toPosition, note);
            mAdapter.notifyDataSetChanged();
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }



    private RMA_GetNotes_Response response;
    public void setResponse(RMA_GetNotes_Response response)
    {
        this.response = response;
    }
    public RMA_GetNotes_Response getResponse()
    {
        return response;
    }

    /**
     * Returns the response's own list, so changes made through it change the stored response. With
     * no response, a new empty list is returned on each call.
     */
    public List<RMANote> getNotes()
    {
        if(response != null) {
            return response.getNotes();
        }
        return new ArrayList<RMANote>();
    }
    /**
     * Writes into the stored response, so a response must be set first.
     */
    public void setNotes(List<RMANote> notes)
    {
        this.response.setNotes(notes);
    }

    /**
     * Tag subtypes come from the response's tag types. The list is empty when no response is
     * stored.
     */
    public List<NoteTagSubType> getTagSubTypes()
    {
        if(response != null) {
            return response.getTagTypes();
        }
        return new ArrayList<NoteTagSubType>();
    }
    public void setTagSubTypes(List<NoteTagSubType> tagSubTypes)
    {
        this.response.setTagTypes(tagSubTypes);
    }


    private RecyclerView.Adapter mAdapter = null;
    public RecyclerView.Adapter getAdapter()
    {
        return mAdapter;
    }
    public void setAdapter(RecyclerView.Adapter mAdapter)
    {
        this.mAdapter = mAdapter;
    }
}
