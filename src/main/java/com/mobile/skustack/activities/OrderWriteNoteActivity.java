/*
 * Edits one order note on top of WriteNoteActivity, where the inherited note field is null while a
 * new note is being written and set while an existing one is edited. addNote, updateNote and
 * copyNote build an OrderNote from the inherited text, title, color and pin fields, with the order
 * ID parsed from referenceID, and hand it to WebServiceCaller. deleteNote sends only the note's
 * ID. Empty note text stops add and update before any call is made.
 */
package com.mobile.skustack.activities;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.mobile.skustack.R;
import com.mobile.skustack.date.DateTime;
import com.mobile.skustack.helpers.WebServiceCaller;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.order.OrderNote;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.user.CurrentUser;
import com.mobile.skustack.utils.AndroidUtils;
import com.mobile.skustack.utils.ColorsUtils;
import com.mobile.skustack.utils.EditTextUtils;
import com.mobile.skustack.utils.ValueParser;

import java.util.List;

public class OrderWriteNoteActivity extends WriteNoteActivity
{
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		if (note != null)
		{
			List<String> usersToNotify = note.getUserNamesToNotify();
			
			// For an existing note, tagged users are listed as mentions, e.g. ["a","b"] gives " @a
			// @b", while a single "a" gives "@a" with no leading space.
			if (usersToNotify.size() > 0)
			{
				taggedUsersField.setVisibility(View.VISIBLE);
				StringBuilder sb = new StringBuilder();
				
				for (String u : usersToNotify)
				{
					
					if (usersToNotify.size() > 1)
						sb.append(" @").append(u);
					else
						sb.append("@").append(u);
					
				}

				taggedUsersField.setText(sb.toString());
			}
			else
			{
				taggedUsersField.setVisibility(View.GONE);
			}
			
		}
		
	}
	
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{

		super.onCreateOptionsMenu(menu);

		// The notify-users item is made visible only when the current user has note notifications
		// enabled and the note is new, so users can be tagged only when a note is created.
		if (CurrentUser.getInstance().isEnableNotifyUsersInNotes()
				&& note == null)
		{

			for (int i = 0; i < menu.size(); i++)
			{
				MenuItem item = menu.getItem(i);

				if (item.getItemId() == R.id.notifyUsers)
				{
					item.setVisible(true);
				}
			}
		}

		return true;
	}


	@Override
	protected void addNote()
	{
		String s = EditTextUtils.getStringFromEditText(noteField, "");

		if (s.length() == 0)
			return;

		OrderNote n = new OrderNote();
		n.setNote(s);
		// referenceID holds the order ID as text, in the form the notes screen sends it.
		n.setOrderID(ValueParser.parseLong(referenceID));
		n.setColor(ColorsUtils.colorToHexString(mColor));
		n.setTitle(EditTextUtils.getStringFromEditText(titleField, ""));
		n.setPinned(mIsPinned);
		// Only new notes carry users to notify; updateNote does not set this list.
		n.setUsersToNotify(usersToNotify);

		WebServiceCaller.orderNoteAdd(this, n);
	}

	@Override
	protected void updateNote()
	{
		String s = EditTextUtils.getStringFromEditText(noteField, "");

		if (s.length() == 0)
			return;

		// Changes the note being edited in place rather than a copy, and stamps the current user
		// as modifier.
		OrderNote n = (OrderNote) note;
		n.setNote(s);
		n.setOrderID(ValueParser.parseLong(referenceID));
		n.setModifiedBy(CurrentUser.getInstance().getUserID());
		n.setColor(ColorsUtils.colorToHexString(mColor));
		n.setTitle(EditTextUtils.getStringFromEditText(titleField, ""));
		n.setPinned(mIsPinned);

		WebServiceCaller.orderNoteUpdate(this, n);
	}

	@Override
	protected void deleteNote()
	{
		// Covers the case of a new note, which has no saved ID to delete; the user gets an error
		// toast instead.
		if (note == null)
		{
			Trace.logErrorAndErrorConsoleWithMethodName(getClass(),
					"Nothing to delete!", new Object(){});
			ToastMaker.error(this, "Nothing to delete!");
			return;
		}
		
		// The keyboard is closed before the delete call is made.
		AndroidUtils.closeKeyboard(this);
		WebServiceCaller.orderNoteDelete(this, note.getId());
	}
	
	@Override
	protected void shareNote()
	{
		
	}

	@Override
	protected void copyNote()
	{
		try
		{
			// The copy starts from the edited note and gets a fresh audit date, the current user
			// as creator and modifier, and the editor's current color, title and pin state; it is
			// sent through the add call as a new note, and the note text is not read from the
			// editor here.
			OrderNote purchaseNote = new OrderNote((OrderNote) note);
			purchaseNote.setAuditDate(new DateTime());
			purchaseNote.setCreatedBy(CurrentUser.getInstance().getUserID());
			purchaseNote.setModifiedBy(CurrentUser.getInstance().getUserID());
			purchaseNote.setOrderID(ValueParser.parseLong(referenceID));
			purchaseNote.setColor(ColorsUtils.colorToHexString(mColor));
			purchaseNote.setTitle(
					EditTextUtils.getStringFromEditText(titleField, ""));
			purchaseNote.setPinned(mIsPinned);

			WebServiceCaller.orderNoteAdd(this, purchaseNote);
		}
		catch (ClassCastException ex)
		{
			// A failed cast or a null note is logged here, and no copy is sent.
			Trace.printStackTrace(getClass(), ex, "INote may not be the correct "
					+ "class type. Exception thrown when trying to cast it to PurchaseNote when trying to copy the note.");
		}
		catch (NullPointerException ex)
		{
			Trace.printStackTrace(getClass(), ex, "INote me be null. "
					+ "Exception thrown when trying to copy the note.");
		}
		catch (Exception ex)
		{
			Trace.printStackTrace(getClass(), ex);
		}
	}

	@Override
	protected void colorNote()
	{
		
	}

}
