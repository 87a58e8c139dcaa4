/*
 * Shows the notes of one purchase order in the inherited notes grid, with the list held by
 * PONotesActivityInstance. Adding or tapping a note opens POWriteNotesActivity for a result, with
 * the PO ID as reference, and the add, update and delete results change the shared instance. A
 * pull-to-refresh fetches the notes through WebServiceCaller, and onRefreshFinished then reloads
 * the grid from the instance.
 */
package com.mobile.skustack.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.mobile.skustack.APITask;
import com.mobile.skustack.R;
import com.mobile.skustack.activities.singletons.PONotesActivityInstance;
import com.mobile.skustack.helpers.WebServiceCaller;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.po.PurchaseNote;
import com.mobile.skustack.models.ui.INote;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.builders.HashMapBuilder;

import java.util.List;

public class PONotesActivity extends NotesGridActivity
{
	/**
	 * Set from the "POID" extra in onCreate, and left at 0 when that extra is absent.
	 */
	private int POID = 0;
	protected EditText taggedUsersField;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		// Looked up after super.onCreate; if the current layout has no taggedUsers view, this
		// stays null.
		taggedUsersField = (EditText) findViewById(R.id.taggedUsers);

		this.POID = getIntent().getIntExtra("POID", 0);
		setSubtitle(getString(R.string.po_number) + this.POID);
		setTitle(getString(R.string.notes));
		setList(PONotesActivityInstance.getInstance().getNotes());
	}

	// ===========================================================================
	// Add Note callback results
	// ===========================================================================

	@Override
	public void onNoteAdded(Intent data)
	{		
		// An extra that is not a PurchaseNote, including a missing one, is skipped without notice,
		// while onNoteUpdated casts without such a check.
		if (data.getSerializableExtra("note") instanceof PurchaseNote)
		{
			PurchaseNote note = (PurchaseNote) data.getSerializableExtra("note");
			PONotesActivityInstance.getInstance().addNote(note);
		}	
	}

	@Override
	public void onNoteDeleted(Intent data)
	{
		// A missing "noteId" extra gives -1.
		long noteId = data.getLongExtra("noteId", -1);
		PONotesActivityInstance.getInstance().deleteNote(noteId);
	}

	@Override
	public void onNoteUpdated(Intent data)
	{
		PurchaseNote note = (PurchaseNote) data.getSerializableExtra("note");
		PONotesActivityInstance.getInstance().updateNote(note);
	}

	@Override
	public void onLongClick(View view, int pos, INote n)
	{

	}

	// ===========================================================================
	// Refresh Events
	// ===========================================================================

	@Override
	public void onRefreshStart()
	{
		(new android.os.Handler()).postDelayed(() -> WebServiceCaller
				.purchaseNotesGetAll(this, this.POID, APITask.CallType.Refresh), 200);
	}

	@Override
	public void onRefreshFinished()
	{
		// After 200 ms the grid is rebuilt from the shared notes and the spinner stops; the try
		// covers only the posting of that task.
		try
		{
			(new android.os.Handler()).postDelayed(() ->
			{
				setList(PONotesActivityInstance.getInstance().getNotes());
				swipeRefreshLayout.setRefreshing(false);
			}, 200);
		}
		catch (Exception ex)
		{
			Trace.printStackTrace(getClass(), ex);
		}
	}

	// ===========================================================================
	// Manual methods = Setting the list of notes
	// ===========================================================================

	public void setList(List<PurchaseNote> notes)
	{
		// notes must be non-null because its size is logged first.
		ConsoleLogger.infoConsole(getClass(),
				"setList: notes.size = " + notes.size());
		mAdapter.setList(notes, true);
		// Registers the adapter that now shows the notes with the shared instance after every
		// fill.
		PONotesActivityInstance.getInstance().setAdapter(mAdapter);
	}

	@Override
	public void onAddNoteClicked()
	{
		// Request code 101 matches the one used below when an existing note is opened.
		startActivityWithSlideTransition_ForResult_WithExtras(
				POWriteNotesActivity.class, 101,
				new HashMapBuilder().add("referenceID", String.valueOf(POID))
						.build());
	}

	@Override
	public void onClick(View view, int pos, INote n)
	{
		ConsoleLogger.infoConsole(getClass(),
				"onClick: position = " + pos + ", note.ID = " + n.getId()
						+ ", note.Text = " + n.getText());

		// The tapped note goes along as the "note" extra, with the PO ID as a string, e.g. 7
		// becomes "7".
		startActivityWithSlideTransition_ForResult_WithExtras(
				POWriteNotesActivity.class, 101,
				new HashMapBuilder().add("referenceID", String.valueOf(POID))
						.add("note", n).build());
	}

}
