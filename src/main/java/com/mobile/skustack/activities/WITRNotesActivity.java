/*
 * Lists the notes of one warehouse inventory transfer request, read from the
 * WITRNotesActivityInstance singleton. Results of adding, editing or deleting a note come back as
 * Intents from WITRWriteNotesActivity and are applied to the singleton. A refresh calls
 * witrGetNotes after a 200 ms delay, and onRefreshFinished later reloads the grid from the
 * singleton. setList puts the adapter on the singleton each time, so code holding the singleton
 * reaches the current one.
 */
package com.mobile.skustack.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.mobile.skustack.APITask;
import com.mobile.skustack.R;
import com.mobile.skustack.activities.singletons.WITRNotesActivityInstance;
import com.mobile.skustack.helpers.WebServiceCaller;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.ui.INote;
import com.mobile.skustack.models.warehouse.WITRNote;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.builders.HashMapBuilder;

import java.util.List;

public class WITRNotesActivity extends NotesGridActivity{

    /**
     * Read from the "WarehouseInventoryTransferRequestID" extra and 0 when missing; it is used in
     * the subtitle, the refresh call and the referenceID sent to the write screen.
     */
    private int witrID;

    @Override public void onBackPressed() {
        super.onBackPressed();
        // The singleton is cleared after the base class has handled the back press.
        WITRNotesActivityInstance.clear();
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.witrID = getIntent().getIntExtra("WarehouseInventoryTransferRequestID", 0);

        setSubtitle("Transfer #" + witrID);
        setTitle(getString(R.string.notes));

        setList(WITRNotesActivityInstance.getInstance().getNotes());
    }


    @Override public void onNoteAdded(Intent data) {
        WITRNote note = (WITRNote) data.getSerializableExtra("note");
        WITRNotesActivityInstance.getInstance().addNote(note);
    }

    @Override public void onNoteDeleted(Intent data) {
        // -1 stands for a missing noteId and is passed on to deleteNote unchanged.
        long noteId = data.getLongExtra("noteId", -1);
        WITRNotesActivityInstance.getInstance().deleteNote(noteId);
    }

    @Override public void onNoteUpdated(Intent data) {
        WITRNote note = (WITRNote) data.getSerializableExtra("note");
        WITRNotesActivityInstance.getInstance().updateNote(note);
    }

    @Override public void onAddNoteClicked() {
        // Adding and editing both use request code 101; only editing also sends the existing note.
        startActivityWithSlideTransition_ForResult_WithExtras(WITRWriteNotesActivity.class, 101,
                new HashMapBuilder()
                        .add("referenceID", String.valueOf(this.witrID))
                        .build());
    }

    @Override public void onRefreshStart() {
        // The note fetch starts 200 ms after the refresh begins.
        new Handler().postDelayed(() -> WebServiceCaller.witrGetNotes(this, this.witrID, APITask.CallType.Refresh), 200);
    }


    @Override public void onRefreshFinished() {
        try{
            new Handler().postDelayed(() -> {
                // Shows the singleton's notes as they are after the fetch, then stops the refresh
                // spinner.
                setList(WITRNotesActivityInstance.getInstance().getNotes());
                swipeRefreshLayout.setRefreshing(false);
            }, 200);
        }catch(Exception e){
            Trace.printStackTrace(getClass(), e);
        }
    }

    public void setList(List<WITRNote> notes) {
        ConsoleLogger.infoConsole(getClass(), "setList: notes.size = " + notes.size());

        // The adapter gets the list object itself; notes must not be null, because its size is
        // logged first.
        mAdapter.setList(notes, true);

        // set the adapter on the singleton
        WITRNotesActivityInstance.getInstance().setAdapter(mAdapter);
    }

    @Override public void onClick(View v, int position, INote note) {

        ConsoleLogger.infoConsole(getClass(), "onClick: position = " + position + ", note.ID = " + note.getId() + ", note.Text = " + note.getText());

        // Passing the tapped note makes the write screen edit that note instead of creating a new
        // one.
        startActivityWithTransition_ForResult_WithExtras(WITRWriteNotesActivity.class, R.anim.grow, R.anim.shrink, 101,
                new HashMapBuilder()
                        .add("referenceID", String.valueOf(this.witrID))
                        .add("note", note)
                        .build());
    }

    @Override public void onLongClick(View v, int position, INote note) {

    }

    public long getWitrID(){
        return this.witrID;
    }
}
