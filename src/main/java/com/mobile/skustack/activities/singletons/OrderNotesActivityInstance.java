package com.mobile.skustack.activities.singletons;

import androidx.recyclerview.widget.RecyclerView;

import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.order.OrderNote;
import com.mobile.skustack.sorts.INoteSort;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Process-wide holder for the order notes list and the RecyclerView adapter showing it, so the
 * list and the adapter can be changed from anywhere in the app.
 */
public class OrderNotesActivityInstance
{
    private static OrderNotesActivityInstance instance = null;
    private List<OrderNote> notes = new ArrayList<OrderNote>();
    private RecyclerView.Adapter mAdapter;

    /**
     * Lazily creates the instance; there is no synchronization, so it is meant to be called from
     * the main thread only.
     */
    public static OrderNotesActivityInstance getInstance()
    {
        if (instance == null)
        {
            instance = new OrderNotesActivityInstance();
        }
        return instance;
    }

    /**
     * Drops the whole instance, notes and adapter included; the next getInstance starts with an
     * empty list.
     */
    public static void clear()
    {
        instance = null;
    }

    public static boolean isNull()
    {
        return instance == null;
    }

    /**
     * The note is appended first so sortNotes can find it and move it from the end to its sorted
     * slot. The adapter must already be set.
     */
    public void addNote(OrderNote note)
    {
        notes.add(note);
        int toPosition = getNotePosition(note.getId());
        long id = note.getId();
        sortNotes(id, toPosition, note);
    }

    /**
     * If the id is absent, position is -1 and remove(-1) throws an index exception, which the
     * generic catch logs; the list and adapter stay unchanged.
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

    public OrderNote getNote(long id)
    {
        for(OrderNote note : notes)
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
     * Returns the index of the first note with this id, or -1 if there is none. The search is
     * linear.
     */
    public int getNotePosition(long id)
    {
        int position = -1;
        for(int i = 0; i < notes.size(); i++)
        {
            OrderNote note = notes.get(i);
            long thatId = note.getId();
            if (thatId == id)
            {
                return i;
            }
        }
        return position;
    }

    public void updateNote(OrderNote newNote)
    {
        try
        {
            long id = newNote.getId();
            int fromPosition = getNotePosition(id);
            // An unknown id is logged and ignored; nothing is added in its place.
            if(fromPosition < 0)
            {
                Class<?> tag = getClass();
                String message = "Error. Could note find OrderNote with ID = " + id + ". fromPosition = " + fromPosition;
                Trace.logErrorAndErrorConsoleWithMethodName(tag, message, new Object(){});
                return;
            }
            // The stored note is updated in place, so any other holders of this object see the new
            // field values.
            OrderNote oldNote = notes.get(fromPosition);
            boolean wasPinned = oldNote.isPinned();
            oldNote.setNote(newNote.getNote());
            oldNote.setModifiedBy(newNote.getModifiedBy());
            oldNote.setColor(newNote.getColor());
            oldNote.setPinned(newNote.isPinned());
            oldNote.setTitle(newNote.getTitle());
            oldNote.setTags(newNote.getTags());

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
     * Finds where the note belongs under INoteSort by sorting a copy, then moves only that one
     * note in the live list. The rest of the list is not reordered, so it is assumed to be sorted
     * already.
     */
    private void sortNotes(long id, int fromPosition, OrderNote oldNote)
    {
        /**
         * sort a copy of list so we know what item should be moved to
         *      where, and then we can do the move for the real list
         */
        List<OrderNote> sortedNotes = new ArrayList<OrderNote>(notes);
        Collections.sort(sortedNotes, new INoteSort());
        // If the id is not in the copy, toPosition stays at fromPosition and nothing is moved.
        int toPosition = fromPosition;
        for (int i = 0; i < sortedNotes.size(); i++)
        {
            OrderNote noteAtPosition = sortedNotes.get(i);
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
            // Removing before inserting is correct because toPosition is an index in the sorted
            // copy, which has the same size as the list after the re-insert. For example, moving
            // from 4 to 0 in a list of 5 gives 4 items after the remove, then 5 again after the
            // add at 0.
            notes.remove(fromPosition);
            notes.add(toPosition, oldNote);
            // notifyDataSetChanged is sent before notifyItemMoved, so RecyclerView may skip the
            // move animation.
            mAdapter.notifyDataSetChanged();
            mAdapter.notifyItemMoved(fromPosition, toPosition);
        }
        else
        {
            mAdapter.notifyDataSetChanged();
        }
    }

    public List<OrderNote> getNotes()
    {
        return notes;
    }

    public void setNotes(List<OrderNote> notes)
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
