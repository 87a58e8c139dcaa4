/*
 * Shows the notes of one order in the grid inherited from NotesGridActivity, while the note list
 * itself is held by OrderNotesActivityInstance rather than by the activity. Tapping the add button
 * or a note opens OrderWriteNoteActivity for a result, and the add, update and delete callbacks
 * apply that result to the shared instance. A pull-to-refresh asks WebServiceCaller for the
 * order's notes, and onRefreshFinished then reloads the grid from the shared instance. The shared
 * notes outlive this screen until onBackPressed clears them.
 */
package com.mobile.skustack.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.mobile.skustack.APITask;
import com.mobile.skustack.R;
import com.mobile.skustack.activities.singletons.OrderNotesActivityInstance;
import com.mobile.skustack.helpers.WebServiceCaller;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.order.OrderNote;
import com.mobile.skustack.models.ui.INote;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.builders.HashMapBuilder;

import java.io.Serializable;
import java.util.List;

public class OrderNotesActivity extends NotesGridActivity
{
	/**
	 * Read once from the "OrderID" extra in onCreate and left at 0 when that extra is missing; it
	 * is sent as the reference ID of every note written from here.
	 */
	private int orderID;
	
	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
		// Runs after super, so the shared notes are discarded only as the screen is left; without
		// it this order's notes would stay in the shared instance.
		OrderNotesActivityInstance.clear();
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		orderID = getIntent().getIntExtra("OrderID", 0);
		setSubtitle(getString(R.string.order_number) + orderID);
		setTitle(getString(R.string.notes));
		// The grid starts from whatever notes the shared instance already holds; nothing is
		// fetched here.
		setList(OrderNotesActivityInstance.getInstance().getNotes());

	}
	
	
	// ===========================================================================
	// Add Note callback results
	// ===========================================================================

	@Override
	public void onNoteAdded(Intent data)
	{		
		Serializable s = data.getSerializableExtra("note");
		OrderNote note = (OrderNote)s;
		OrderNotesActivityInstance.getInstance().addNote(note);
	}
	
	/** Called when a note has been deleted in WriteNote Activity. */
	@Override
	public void onNoteDeleted(Intent data)
	{
		// A missing "noteId" extra yields -1, which is passed to deleteNote unchanged.
		long noteId = data.getLongExtra("noteId", -1);
		OrderNotesActivityInstance.getInstance().deleteNote(noteId);
	}

	/** Called when a note has been updated in WriteNote Activity. */
	@Override
	public void onNoteUpdated(Intent data)
	{
		Serializable s = data.getSerializableExtra("note");
		OrderNote note = (OrderNote)s;
		OrderNotesActivityInstance.getInstance().updateNote(note);
	}
	
	
	// ===========================================================================
	// Add Note click event
	// ===========================================================================
	
	@Override
	public void onAddNoteClicked()
	{
		// Request code 101 is also used when an existing note is opened in onClick.
		startActivityWithSlideTransition_ForResult_WithExtras(
				OrderWriteNoteActivity.class, 101,
				new HashMapBuilder()
						.add("referenceID", String.valueOf(orderID))
						.build());
	}

	
	// ===========================================================================
	// Refresh Events
	// ===========================================================================
	
	@Override
	public void onRefreshStart()
	{
		(new android.os.Handler()).postDelayed(
				() -> WebServiceCaller.ordersGetOrderNotes(this, orderID, APITask.CallType.Refresh),
				200);
	}

	@Override
	public void onRefreshFinished()
	{
		// After a 200 ms delay on the calling thread's looper, the grid is rebuilt from the shared
		// instance and the spinner stops; the try covers only the posting of that task.
		try
		{
			(new android.os.Handler()).postDelayed(() ->
			{
				setList(OrderNotesActivityInstance.getInstance().getNotes());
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
	
	public void setList(List<OrderNote> notes)
	{
		// notes must be non-null, since its size is read before anything else.
		ConsoleLogger.infoConsole(getClass(), "setList: notes.size = " + notes.size());
		mAdapter.setList(notes, true);
		// The adapter is handed to the shared instance after every fill, so the instance holds the
		// adapter that currently shows the notes.
		OrderNotesActivityInstance.getInstance().setAdapter(mAdapter);
	}
	
	
	

	@Override
	public void onLongClick(View view, int pos, INote n)
	{
		
	}

	
	
	@Override
	public void onClick(View view, int pos, INote n)
	{
		ConsoleLogger.infoConsole(getClass(), "onClick: position = " + pos + ", note.ID = " + n.getId() + ", note.Text = " + n.getText());
		// The tapped note travels as the "note" extra, with the order ID as a string, e.g. order
		// 42 becomes "42".
		startActivityWithTransition_ForResult_WithExtras(OrderWriteNoteActivity.class, R.anim.grow,R.anim.shrink,101,
				new HashMapBuilder()
						.add("referenceID", String.valueOf(orderID))
						.add("note", n)
						.build());
	}

	/** Returns the order ID. */
	public long getOrderID()
	{
		return this.orderID;
	}
}
