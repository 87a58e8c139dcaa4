/*
 * Shows the notes of one RMA from a response cached in RMANotesActivityInstance and keeps that
 * singleton in step with note edits. Results from RMAWriteNoteActivity reach onNoteAdded,
 * onNoteDeleted and onNoteUpdated, which change only the singleton. The grid is rebuilt from the
 * singleton in onCreate and in onRefreshFinished. A swipe refresh first requests the notes again
 * after 200 ms, then reloads the cached response 200 ms after the refresh finishes.
 */
package com.mobile.skustack.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;

import com.mobile.skustack.APITask;
import com.mobile.skustack.R;
import com.mobile.skustack.activities.singletons.RMANotesActivityInstance;
import com.mobile.skustack.enums.NoteTagType;
import com.mobile.skustack.helpers.WebServiceCaller;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.responses.rma.RMA_GetNotes_Response;
import com.mobile.skustack.models.rma.RMANote;
import com.mobile.skustack.models.ui.INote;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.builders.HashMapBuilder;

import java.util.List;

public class RMANotesActivity extends NotesGridActivity
{

	/**
	 * Defaults to 0 when the Intent has no "RMAID" extra.
	 */
	private long RMAID = 0;
	protected EditText taggedUsersField;



	/**
	 * clears the RMANotesActivityInstance singleton
	 */
	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
		RMANotesActivityInstance.clear();
	}


	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		taggedUsersField = (EditText) findViewById(R.id.taggedUsers);
		RMAID = getIntent().getLongExtra("RMAID", 0);
		setSubtitle(getString(R.string.rma_number)+RMAID);
		setTitle(getString(R.string.notes));

		// The response must be cached before launch, because setList calls notes.size() and so
		// fails on a null response or null notes list.
		setResponse(RMANotesActivityInstance.getInstance().getResponse());
	}

	


	/**
	 * reloads the cached notes and cancels animation for
	 * Swipe-To-Refresh SwipeRefreshLayout (The Spinner)
	 */
	@Override
	public void onRefreshFinished()
	{
		try
		{
			int delayMillis = 200;

			new Handler().postDelayed(() -> {
                // Re-reads the singleton so notes added, updated or deleted through the handlers
                // below become visible.
                setResponse(RMANotesActivityInstance.getInstance().getResponse());
                swipeRefreshLayout.setRefreshing(false);
            }, delayMillis);
		}
		catch(Exception e)
		{
			Trace.printStackTrace(getClass(), e);
		}
	}


	/**
	 * runs as soon as a refresh swipe is initiated;
	 * the notes are requested again after a slight delay
	 */
	@Override
	public void onRefreshStart()
	{
		new Handler().postDelayed(() -> WebServiceCaller.rmaGetNotes(this, RMAID, APITask.CallType.Refresh), 200);
	}



	@Override
	public void onNoteAdded(Intent data)
	{
		// Expects an RMANote serialized under "note" in the result Intent.
		RMANote note = (RMANote)data.getSerializableExtra("note");
		RMANotesActivityInstance.getInstance().addNote(note);
	}


	@Override
	public void onNoteDeleted(Intent data)
	{
		// Uses -1 when no "noteId" is present and passes it to deleteNote unchanged.
		long noteId = data.getLongExtra("noteId", -1);
		RMANotesActivityInstance.getInstance().deleteNote(noteId);
	}


	@Override
	public void onNoteUpdated(Intent data)
	{
		RMANote note = (RMANote)data.getSerializableExtra("note");
		RMANotesActivityInstance.getInstance().updateNote(note);
	}



	public void setResponse(RMA_GetNotes_Response response)
	{
		setList(response.getNotes());
	}


	public void setList(List<RMANote> notes)
	{
		ConsoleLogger.infoConsole(getClass(), "setList: notes.size = "+notes.size());

		mAdapter.setList(notes, true);

		// The adapter is stored in the singleton after each reload so it holds the current one.
		RMANotesActivityInstance.getInstance().setAdapter(mAdapter);
	}







	@Override
	public void onClick(View v, int position, INote note)
	{

		ConsoleLogger.infoConsole(getClass(),
				"onClick: position = "+position+
						", note.ID = "+note.getId()+
						", note.Text = "+note.getText());

		// Request code 101 is shared with onAddNoteClicked, and editing differs from adding only
		// by passing the tapped note under "note". The RMAID is sent as a String.
		startActivityWithTransition_ForResult_WithExtras(RMAWriteNoteActivity.class, R.anim.grow, R.anim.shrink, 101,
				new HashMapBuilder()
						.add("referenceID", String.valueOf(RMAID) )
						.add("note", note)
						.add("noteTagType", NoteTagType.RMA.getValue())
						.build());
	}


	@Override
	public void onLongClick(View v, int position, INote note)
	{

	}


	/**
	 * Creates a new RMANote
	 */
	@Override
	public void onAddNoteClicked()
	{
		startActivityWithSlideTransition_ForResult_WithExtras(RMAWriteNoteActivity.class, 101,
                new HashMapBuilder().add("referenceID", String.valueOf(RMAID))
                .add("noteTagType", NoteTagType.RMA.getValue()).build());
	}


	public long getRMAID()
	{
		return RMAID;
	}
}
