package com.mobile.skustack.activities.singletons;

import androidx.recyclerview.widget.RecyclerView;

import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.po.PurchaseNote;
import com.mobile.skustack.sorts.INoteSort;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Process-wide holder for the purchase order notes and the adapter that shows them. It mirrors
 * OrderNotesActivityInstance but does not copy tags on update.
 */
public class PONotesActivityInstance
{
    private static PONotesActivityInstance instance = null;
    private List<PurchaseNote> notes = new ArrayList<PurchaseNote>();
    private RecyclerView.Adapter mAdapter;

    public static PONotesActivityInstance getInstance()
    {
        if (instance == null)
        {
            instance = new PONotesActivityInstance();
        }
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
     * The note is appended, then moved to its sorted position; the adapter must already be set.
     */
    public void addNote(PurchaseNote note)
    {
        notes.add(note);
        int toPosition = getNotePosition(note.getId());
        long id = note.getId();
        sortNotes(id, toPosition, note);
    }

    /**
     * An id that is not found gives remove(-1), which throws an index exception; the generic catch
     * logs it.
     */
    public void deleteNote(long id)
    {
        try
        {
            int position = getNotePosition(id);
            notes.remove(position);
            mAdapter.notifyItemRemoved(position);
        }
        catch(NullPointerException e)
        {
            Trace.printStackTrace(getClass(), e, "No note found with ID = " + id);
        }
        catch(Exception e)
        {
            Trace.printStackTrace(getClass(), e);
        }
    }

    public PurchaseNote getNote(long id)
    {
        for(PurchaseNote note : notes)
        {
            long thatId = note.getId();
            if (thatId == id)
            {
                return note;
            }
        }
        return null;
    }

    /**
     * Returns the index of the first matching id, or -1.
     */
    public int getNotePosition(long id)
    {
        int position = -1;
        for(int i = 0; i < notes.size(); i++)
        {
            PurchaseNote note = notes.get(i);
            long thatId = note.getId();
            if (thatId == id)
            {
                return i;
            }
        }
        return position;
    }

    public void updateNote(PurchaseNote newNote)
    {
        long id = newNote.getId();
        int fromPosition = getNotePosition(id);
        // This lookup runs outside the try, so a null newNote throws to the caller instead of
        // being logged.
        if(fromPosition < 0)
        {
            Class<?> tag = getClass();
            String message = "Error. Could note find PurchaseNote with ID = " + id + ". fromPosition = " + fromPosition;
            Trace.logErrorAndErrorConsoleWithMethodName(tag, message, new Object(){});
            return;
        }
        try
        {
            // Finds the same note again by id; with duplicate ids this gives the first match, the
            // same one fromPosition points to.
            PurchaseNote oldNote = getNote(newNote.getId());
            boolean wasPinned = oldNote.isPinned();
            oldNote.setNote(newNote.getNote());
            oldNote.setModifiedBy(newNote.getModifiedBy());
            oldNote.setColor(newNote.getColor());
            oldNote.setPinned(newNote.isPinned());
            oldNote.setTitle(newNote.getTitle());

            /** IF SOMETHING OTHER THAN THE PINNED STATUS IS CHANGED, WE WONT WANT-
             *      TO DO THIS, SO WATCH OUT FOR THAT
             *
             */
            /** See if the isPinned state changed **/
            if(wasPinned != newNote.isPinned())
            {
                /** At this point we know the user clicked the pin button,
                 *      but we will have to make sure no other fields were changed.
                 *
                 *      If that is not the case, then we will need to adjust this
                 *          code to address the extra fields.
                 */
                sortNotes(id, fromPosition, oldNote);
            }
            else
            {
                /** The user did not click the PIN button - some other UI change happened **/
                mAdapter.notifyDataSetChanged();
            }
        }
        catch(Exception e)
        {
            Trace.printStackTrace(getClass(), e);
        }
    }

    /**
     * Works out the note's target index from a sorted copy and moves only that note; the other
     * notes keep their order.
     */
    private void sortNotes(long id, int fromPosition, PurchaseNote oldNote)
    {
        /**
         * sort a copy of list so we know what item should be moved to
         *      where, and then we can do the move for the real list
         */
        List<PurchaseNote> sortedNotes = new ArrayList<PurchaseNote>(notes);
        Collections.sort(sortedNotes, new INoteSort());
        int toPosition = fromPosition;
        for (int i = 0; i < sortedNotes.size(); i++)
        {
            PurchaseNote noteAtPosition = sortedNotes.get(i);
            long iInstanceId = noteAtPosition.getId();
            if (iInstanceId == id)
            {
                toPosition = i;
                break;
            }
        }

        /** If the old position and the new position are different, we need to move the item
         *      and make the ";over" animation happen, otherwise move it with no animation
         */
        if (fromPosition != toPosition)
        {
            // Only a full refresh is sent after the move, so there is no move animation here.
            notes.remove(fromPosition);
            notes.add(toPosition, oldNote);
            mAdapter.notifyDataSetChanged();
        }
        else
        {
            mAdapter.notifyDataSetChanged();
        }
    }

    public List<PurchaseNote> getNotes()
    {
        return notes;
    }

    public void setNotes(List<PurchaseNote> notes)
    {
        this.notes = notes;
    }

    public RecyclerView.Adapter getAdapter()
    {
        return mAdapter;
    }

    public void setAdapter(RecyclerView.Adapter adapter)
    {
        mAdapter = adapter;
    }
}
