/*
 * Keeps the in-memory list of product notes shown by a RecyclerView, together with the adapter
 * bound to it. Add, delete and update change the list and then notify the adapter. After an add or
 * a change in pinned state, sortNotes sorts a copy of the list with INoteSort by CreatedOnDesc to
 * find the note's new index, then moves the note there. setAdapter must be called before any note
 * change, because each change notifies mAdapter. clear drops the whole instance.
 */
package com.mobile.skustack.activities.singletons;

import androidx.recyclerview.widget.RecyclerView;

import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.products.info.ProductNote;
import com.mobile.skustack.sorts.INoteSort;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ProductNotesActivityInstance
{
    private static ProductNotesActivityInstance instance = null;
    public static ProductNotesActivityInstance getInstance()
    {
        if(instance == null) instance = new ProductNotesActivityInstance();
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
     * Appends the note, then looks up its first index by id and lets sortNotes move it into sorted
     * place.
     */
    public void addNote(ProductNote note)
    {
        notes.add(note);
        sortNotes(note.getId(), getNotePosition(note.getId()), note);
    }

    /**
     * Finds the note by id, removes it and tells the adapter which row was removed. Exceptions
     * thrown in these steps are logged rather than passed to the caller.
     */
    public void deleteNote(long id)
    {
        try {
            int notePosition = getNotePosition(id);
            notes.remove(notePosition);
            mAdapter.notifyItemRemoved(notePosition);
        } catch(NullPointerException e) {
            Trace.printStackTrace(getClass(), e, "No note found with ID = " + id);
        } catch(Exception e) {
            Trace.printStackTrace(getClass(), e);
        }
    }

    /**
     * Scans the list in order and returns the first index whose id matches, or -1 when none does.
     * With notes [id 7, id 9], getNotePosition(9) returns 1.
     */
    public int getNotePosition(long id)
    {
        for(int i = 0; i < notes.size(); i++)
        {
            if(notes.get(i).getId() == id) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Copies the editable fields onto the stored note instead of replacing it, so the list keeps
     * its own instance.
     */
    public void updateNote(ProductNote note)
    {
        try {
            long id = note.getId();
            int fromPosition = getNotePosition(id);
            // For an unknown id, the error is logged and the method returns without changing the
            // list.
            if(fromPosition < 0) {
                Trace.logErrorAndErrorConsoleWithMethodName(getClass(), "Error. Could note find ProductNote with ID = " + id + ". fromPosition = " + fromPosition, new Object() {});
                return;
            }
            ProductNote localNote = notes.get(fromPosition);
            // Captured before setPinned overwrites it, because only a change in pinned state
            // triggers re-sorting.
            boolean isPinnedPrev = localNote.isPinned();
            localNote.setNote(note.getNote());
            localNote.setModifiedBy(note.getModifiedBy());
            localNote.setModifiedOn(note.getModifiedOn());
            localNote.setColor(note.getColor());
            localNote.setPinned(note.isPinned());
            localNote.setTitle(note.getTitle());
            if(isPinnedPrev == note.isPinned()) {
                mAdapter.notifyDataSetChanged();
            } else {
                sortNotes(id, fromPosition, localNote);
            }
            mAdapter.notifyDataSetChanged();
        } catch(Exception e) {
            Trace.printStackTrace(getClass(), e);
        }
    }

    /**
     * Sorts a copy so the live list is untouched while the target index is found. If the id is not
     * in the copy, toPosition stays at fromPosition and nothing moves.
     */
    private void sortNotes(long id, int fromPosition, ProductNote note)
    {
        List<ProductNote> list = new ArrayList<ProductNote>(notes);
        Collections.sort(list, new INoteSort(INoteSort.INoteSortType.CreatedOnDesc));
        int toPosition = fromPosition;
        for(int i = 0; i < list.size(); i++)
        {
            if(list.get(i).getId() == id) {
                toPosition = i;
                break;
            }
        }
        // Example: a note at index 3 whose sorted index is 0 is removed from 3 and inserted at 0.
        // Removing first and then inserting keeps the list size unchanged.
        if(fromPosition != toPosition) {
            notes.remove(fromPosition);
            notes.add(toPosition, note);
            mAdapter.notifyDataSetChanged();
            mAdapter.notifyItemMoved(fromPosition, toPosition);
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }


    public List<ProductNote> getNotes()
    {
        return notes;
    }
    /**
     * setNotes replaces this list as a whole. The list passed in is stored as given and is later
     * edited in place.
     */
    private List<ProductNote> notes = new ArrayList<ProductNote>();
    public void setNotes(List<ProductNote> notes)
    {
        this.notes = notes;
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
