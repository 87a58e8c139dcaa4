package com.mobile.skustack.activities.singletons;

import androidx.recyclerview.widget.RecyclerView;

import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.warehouse.WITRNote;
import com.mobile.skustack.sorts.INoteSort;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Holds the notes list and its RecyclerView adapter in one process-wide instance, so screens share
 * the same list objects; clear() drops it and the next getInstance() starts with an empty list.
 */
public class WITRNotesActivityInstance {

    private static WITRNotesActivityInstance instance;
    private RecyclerView.Adapter adapter;
    private List<WITRNote> notes;

    public static WITRNotesActivityInstance getInstance(){
        if(instance == null){
            instance = new WITRNotesActivityInstance();
        }
        return instance;
    }

    public static void clear(){
        instance = null;
    }

    public static boolean isNull(){
        return instance == null;
    }

    public WITRNotesActivityInstance(){
        notes = new ArrayList<WITRNote>();
    }


    /**
     * The note is appended first so that sortNotes can find it at the last index and move it into
     * sorted order from there.
     */
    public void addNote(WITRNote note){
        notes.add(note); // add new note at end of list
        int position = getNotePosition(note.getId());
        sortNotes(note.getId(), position, note);
    }

    /**
     * An ID that is not in the list gives position -1, so remove throws and the general catch logs
     * it; a null adapter also lands in the catches.
     */
    public void deleteNote(long ID){
        try{
            int position = getNotePosition(ID);
            notes.remove(position);
            adapter.notifyItemRemoved(position);
        }
        catch(NullPointerException e){
            Trace.printStackTrace(getClass(), e, "No note found with ID = " + ID);
        }
        catch(Exception e){
            Trace.printStackTrace(getClass(), e);
        }
    }

    /**
     * Linear scan that returns the first index whose ID matches, or -1 when none does or the list
     * is empty.
     */
    public int getNotePosition(long ID){
        for(int i = 0; i < notes.size(); i++){
            WITRNote tag = notes.get(i);
            if(tag.getId() == ID){
                return i;
            }
        }
        return -1;
    }

    /**
     * Copies the incoming fields onto the note already in the list and re-sorts only when the
     * pinned flag changed, so a changed title alone never moves a note.
     */
    public void updateNote(WITRNote note){
        try{
            long ID = note.getId();
            int position = getNotePosition(ID);
            if(position < 0){
                Trace.logErrorAndErrorConsoleWithMethodName(getClass(),
                        "Error. Could note find WITRNote with ID = " + ID + ". fromPosition = " + position, new Object(){});
                return;
            }
            else{
                WITRNote noteForId = getNotes().get(position);
                boolean wasPinned = noteForId.isPinned();

                // make changes to pre-existing note object, instead of replacing it,
                // because the app may have references to that object that it isn't
                // aware of
                noteForId.setNote(note.getNote());
                noteForId.setModifiedBy(note.getModifiedBy());
                noteForId.setModifiedOn(note.getModifiedOn());
                noteForId.setColor(note.getColor());
                noteForId.setPinned(note.isPinned());
                noteForId.setTitle(note.getTitle());

                // only sort the list if the pinned var has been changed
                if(wasPinned != note.isPinned()){
                    sortNotes(ID, position, noteForId);
                }
                else{
                    adapter.notifyDataSetChanged();
                }
            }
        }
        catch(Exception e){
            Trace.printStackTrace(getClass(), e);
        }
    }

    /**
     * Sorts the notes
     */
    private void sortNotes(long ID, int fromPosition, WITRNote noteForId){
        int toPosition = fromPosition;
        List<WITRNote> tempNotes = new ArrayList<>(getNotes());

        // sort and update the list
        Collections.sort(tempNotes, new INoteSort());

        // find the new position for the note with this ID
        for(int i = 0; i < tempNotes.size(); i++){
            WITRNote note = tempNotes.get(i);
            if(note.getId() == ID){
                toPosition = i;
                break;
            }
        }

        // remove the old note
        // place the new note in the correct position

        // only remove the old item, and insert the new item, if
        // the new position is different than the old position
        if(fromPosition != toPosition){
            // Remove before insert: toPosition was found in the full sorted copy, and after the
            // removal the same index lands the note there. For example, moving from 5 to 0 removes
            // index 5 and inserts at 0.
            getNotes().remove(fromPosition);
            getNotes().add(toPosition, noteForId);
            // A full refresh is sent before the move notice, so the move event arrives after the
            // adapter has already redrawn.
            adapter.notifyDataSetChanged();
            adapter.notifyItemMoved(fromPosition, toPosition);
        }
        else{
            adapter.notifyDataSetChanged();
        }
    }

    public List<WITRNote> getNotes(){
        return notes;
    }

    /**
     * Replaces the list reference itself, so adapters still holding the old list will not see
     * later changes.
     */
    public void setNotes(List<WITRNote> notes){
        this.notes = notes;
    }

    public RecyclerView.Adapter getAdapter(){
        return adapter;
    }

    public void setAdapter(RecyclerView.Adapter adapter){
        this.adapter = adapter;
    }

}
