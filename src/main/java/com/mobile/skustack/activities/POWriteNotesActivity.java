/*
 * Specializes the shared note editor for purchase-order notes: it builds PurchaseNote objects from
 * the inherited editor fields and sends them through WebServiceCaller to add, update, copy or
 * delete them. onCreate lists the usernames tagged on an already-loaded note. The options menu
 * shows the notify-users item only for a new note, and only when the current user has that setting
 * enabled. The tag, share and color hooks are empty.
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
import com.mobile.skustack.models.po.PurchaseNote;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.user.CurrentUser;
import com.mobile.skustack.utils.AndroidUtils;
import com.mobile.skustack.utils.ColorsUtils;
import com.mobile.skustack.utils.EditTextUtils;
import com.mobile.skustack.utils.ValueParser;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class POWriteNotesActivity extends WriteNoteActivity
{
	/* --------------------------------------------------- */
	// region onCreate
	/* --------------------------------------------------- */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// A non-null note means an existing note is being viewed or edited; for a new note the
		// tagged-users field is left as the base class set it up.
		if(note != null)
		{
			List<String> userNamesToNotify = note.getUserNamesToNotify();
			
			if(userNamesToNotify.size() > 0)
			{
				taggedUsersField.setVisibility(View.VISIBLE);
				
				StringBuilder sb = new StringBuilder();
				
				for(String userName : userNamesToNotify)
				{
					// With more than one name, each name gets a leading " @", so ["x","y"] becomes
					// " @x @y". A single name gets just "@", so ["x"] becomes "@x".
					if(userNamesToNotify.size() > 1)
					{
						sb.append(" @");
						sb.append(userName);
					}
					else
					{
						sb.append("@");
						sb.append(userName);
					}
				}
				
				taggedUsersField.setText(sb.toString());
			}
			else
				taggedUsersField.setVisibility(View.GONE);
		}
	}
	// endregion
	/* --------------------------------------------------- */
	
	
	/* --------------------------------------------------- */
	// region onCreateOptionsMenu
	/* --------------------------------------------------- */
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		super.onCreateOptionsMenu(menu);
		
		// Visibility is only ever switched on here, and only when the user setting is enabled and
		// no note is loaded; otherwise the item stays as the base menu left it. Returning true
		// lets the menu be shown.
		if(CurrentUser.getInstance().isEnableNotifyUsersInNotes() && note == null)
		{
			for(int i = 0; i < menu.size(); i++)
			{
				MenuItem item = menu.getItem(i);
				if(item.getItemId() == R.id.notifyUsers)
					item.setVisible(true);
			}
		}
		return true;
	}
	// endregion
	/* --------------------------------------------------- */
	
	
	
	/* --------------------------------------------------- */
	// region addNote / updateNote
	/* --------------------------------------------------- */
	@Override
	protected void addNote()
	{
		// Empty note text aborts without any message. The purchase ID comes from parsing the
		// inherited referenceID string, and the tagged user IDs are joined with ", ".
		String noteStr = EditTextUtils.getStringFromEditText(noteField, "");
		if(noteStr.length() == 0)
			return;
		
		PurchaseNote n = new PurchaseNote();
		
		n.setCreatedOn(new DateTime());
		n.setCreatedBy(CurrentUser.getInstance().getUserID());
		n.setColor(ColorsUtils.colorToHexString(mColor));
		n.setPurchaseID(ValueParser.parseInt(referenceID));
		
		n.setNote(noteStr);
		n.setTitle(EditTextUtils.getStringFromEditText(titleField, ""));
		n.setPinned(mIsPinned);
		n.setTaggedUsers(StringUtils.join(usersToNotify, ", "));
		n.setUserNamesToNotify(getUserNamesToNotify());
		
		WebServiceCaller.addPurchaseNote(this, n);
	}
	
	@Override
	protected void updateNote()
	{
		// The loaded note is edited in place, changing only its color, title, pin state, text and
		// modifier. Its creation fields, purchase ID and tags keep their values, and the cast
		// expects the note to be a PurchaseNote.
		String noteStr = EditTextUtils.getStringFromEditText(noteField, "");
		if(noteStr.length() == 0)
			return;
		
		PurchaseNote n = (PurchaseNote)note;
		
		n.setColor(ColorsUtils.colorToHexString(mColor));
		n.setTitle(EditTextUtils.getStringFromEditText(titleField, ""));
		n.setPinned(mIsPinned);
		n.setNote(noteStr);
		n.setModifiedBy(CurrentUser.getInstance().getUserID());

		WebServiceCaller.updatePurchaseNote(this, n);
	}
	// endregion
	/* --------------------------------------------------- */
	
	
	/* --------------------------------------------------- */
	// region deleteNote
	/* --------------------------------------------------- */
	@Override
	protected void deleteNote()
	{
		// Without a loaded note there is nothing to send, so an error is logged and shown as a
		// toast instead.
		if(note == null)
		{
			final String err = "Nothing to delete!";
			Trace.logErrorAndErrorConsoleWithMethodName(
					getClass(), err , new Object(){}
			);
			ToastMaker.error(this, err);
			return;
		}
		
		// The keyboard is closed before the delete request is sent.
		AndroidUtils.closeKeyboard(this);
		
		WebServiceCaller.deletePurchaseNote(this, note.getId());
	}
	// endregion
	/* --------------------------------------------------- */
	
	
	/* --------------------------------------------------- */
	// region copyNote
	/* --------------------------------------------------- */
	@Override
	protected void copyNote()
	{
		try
		{
			// The current note is duplicated through the copy constructor, then its creator, time,
			// color, purchase, title, pin state and tags are overwritten. setNote is not called,
			// so the text is whatever the copy constructor carried over. The copy is sent as a new
			// note, and a wrong type or a missing note lands in the matching catch below.
			PurchaseNote n = new PurchaseNote((PurchaseNote)this.note);
			
			n.setCreatedOn(new DateTime());
			n.setCreatedBy(CurrentUser.getInstance().getUserID());
			n.setColor(ColorsUtils.colorToHexString(mColor));
			n.setPurchaseID(ValueParser.parseInt(referenceID));

			n.setTitle(EditTextUtils.getStringFromEditText(titleField, ""));
			n.setPinned(mIsPinned);
			n.setTaggedUsers(StringUtils.join(usersToNotify, ", "));
			n.setUserNamesToNotify(getUserNamesToNotify());
			
			WebServiceCaller.addPurchaseNote(this, n);
		}
		catch(ClassCastException e) {Trace.printStackTrace(getClass(), e,
				"INote may not be the correct class type. " +
				"Exception thrown when trying to cast it to PurchaseNote " +
				"when trying to copy the note.");}
		catch(NullPointerException e) {Trace.printStackTrace(getClass(), e,
				"INote me be null. " +
				"Exception thrown when trying to copy the note.");}
		catch(Exception e) {Trace.printStackTrace(getClass(), e);}

	}
	// endregion
	/* --------------------------------------------------- */
	
	
	
	/* --------------------------------------------------- */
	// region onTagNoteClicked
	/* --------------------------------------------------- */
	@Override
	protected void onTagNoteClicked(){}
	// endregion
	/* --------------------------------------------------- */
	
	
	/* --------------------------------------------------- */
	// region shareNote / colorNote
	/* --------------------------------------------------- */
	@Override
	protected void shareNote(){}

	/**
	 * These empty overrides make the share and color actions do nothing on this screen.
	 */
	@Override
	protected void colorNote(){}
	// endregion
	/* --------------------------------------------------- */
	
	
}
