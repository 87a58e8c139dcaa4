/*
 * Shows a grid of product notes held in the shared ProductNotesActivityInstance singleton and
 * keeps that singleton in step with edits. The grid is filled from the singleton on create and
 * again after each refresh, and every setList call hands the adapter back to the singleton. A
 * swipe refresh asks the web service for the product's notes after a 200 ms delay, and
 * onRefreshFinished re-reads the singleton 200 ms later. Taps and the add button open
 * ProductWriteNoteActivity under request code 101, and the added, deleted and updated callbacks
 * apply the returned note or note ID to the singleton.
 */
package com.mobile.skustack.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.mobile.skustack.APITask;
import com.mobile.skustack.R;
import com.mobile.skustack.activities.singletons.ProductNotesActivityInstance;
import com.mobile.skustack.enums.NoteTagType;
import com.mobile.skustack.helpers.WebServiceCaller;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.products.info.ProductNote;
import com.mobile.skustack.models.ui.INote;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.builders.HashMapBuilder;

import java.util.List;

public class ProductNotesActivity extends NotesGridActivity {

    /**
     * Starts empty, but onCreate replaces it with the "ProductID" intent extra, which is null when
     * that extra is absent.
     */
    private String productID = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.productID = this.getIntent().getStringExtra("ProductID");
        setSubtitle(this.productID);
        setTitle(this.getString(R.string.notes));
        // The first list comes from the singleton's cached notes, not from a web call.
        setList(ProductNotesActivityInstance.getInstance().getNotes());
    }

    @Override
    public void onRefreshFinished() {
        try {
            // Waits 200 ms, then swaps in the singleton's current notes and only after that stops
            // the refresh spinner.
            new Handler().postDelayed(() -> {
                setList(ProductNotesActivityInstance.getInstance().getNotes());
                swipeRefreshLayout.setRefreshing(false);
            }, 200);
        } catch (Exception e) {
            Trace.printStackTrace(this.getClass(), e);
        }
    }

    @Override
    public void onRefreshStart() {
        new Handler().postDelayed(() -> {
            // The refreshed notes are not returned here; onRefreshFinished reads them back from
            // the singleton.
            WebServiceCaller.getProductNotes(this, this.productID, APITask.CallType.Refresh);
        }, 200);
    }

    public void setList(List<ProductNote> notes) {
        // notes must be non-null, since its size is read before the adapter is touched.
        ConsoleLogger.infoConsole(getClass(), "setList: notes.size = " + notes.size());
        mAdapter.setList(notes, true);
        // Keeps the singleton pointing at this screen's adapter after each list change.
        ProductNotesActivityInstance.getInstance().setAdapter(mAdapter);
    }

    @Override
    public void onClick(View view, int position, INote note) {
        ConsoleLogger.infoConsole(this.getClass(), "onClick: position = " + position + ", note.ID = " + note.getId() + ", note.Text = " + note.getText());

        // Passing the clicked note lets the editor work on an existing note, unlike
        // onAddNoteClicked, which sends no "note" extra.
        startActivityWithTransition_ForResult_WithExtras(ProductWriteNoteActivity.class, R.anim.grow, R.anim.shrink, 101, new HashMapBuilder()
                .add("referenceID", productID)
                .add("note", note)
                .add("noteTagType", NoteTagType.Product.getValue())
                .build());
    }


    @Override
    public void onLongClick(View view, int position, INote note) {

    }

    @Override
    public void onNoteAdded(Intent data) {
        ProductNote note = (ProductNote) data.getSerializableExtra("note");
        ProductNotesActivityInstance.getInstance().addNote(note);
    }

    @Override
    public void onNoteDeleted(Intent data) {
        // Falls back to -1 when the result carries no "noteId", and passes that value to the
        // singleton unchanged.
        long noteId = data.getLongExtra("noteId", -1);
        ProductNotesActivityInstance.getInstance().deleteNote(noteId);
    }

    @Override
    public void onNoteUpdated(Intent data) {
        ProductNote note = (ProductNote) data.getSerializableExtra("note");
        ProductNotesActivityInstance.getInstance().updateNote(note);
    }

    @Override
    public void onAddNoteClicked() {
        startActivityWithSlideTransition_ForResult_WithExtras(ProductWriteNoteActivity.class, 101, new HashMapBuilder()
                .add("referenceID", productID)
                .add("noteTagType", NoteTagType.Product.getValue())
                .build());
    }

    public String getProductID() {
        return productID;
    }
}
