/*
 * Base editor for a note. It reads the note, its owner's ID and the tag type from the intent, then
 * fills the fields and the background colour. The menu routes to add or update (chosen by whether
 * a note was passed), pin, colour, tag, copy, share, delete or notify. Subclasses make the actual
 * web calls, while pin and colour are kept in mIsPinned and mColor for them. The tag screen
 * returns the changed note through onActivityResult, and getUserNamesToNotify looks up the names
 * of the users held in usersToNotify.
 */
package com.mobile.skustack.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import com.mobile.skustack.ActivityLauncher;
import com.mobile.skustack.R;
import com.mobile.skustack.dialogs.ColorPickerDialogView;
import com.mobile.skustack.dialogs.DialogManager;
import com.mobile.skustack.enums.NoteTagType;
import com.mobile.skustack.helpers.WebServiceCaller;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.notes.Employee;
import com.mobile.skustack.models.ui.INote;
import com.mobile.skustack.user.CurrentUser;
import com.mobile.skustack.utils.AndroidUtils;
import com.mobile.skustack.utils.ColorsUtils;
import com.mobile.skustack.utils.ResourceUtils;
import com.mobile.skustack.utils.builders.HashMapBuilder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Base of the note editors opened from a NotesGridActivity. The extras are "referenceID" (the
 * owner's id as a String), "note" (absent for a new note) and "noteTagType". Subclasses send the
 * note; the web call then returns to the grid through onBackPressedWithTransition_ForResult.
 */
public abstract class WriteNoteActivity extends CommonActivity
{
	/**
	 * Request code for the tag screen, matched in onActivityResult.
	 */
	public static final int REQUEST_CODE_SET_TAGS = 102;

	protected EditText titleField, noteField, taggedUsersField;

	protected INote note;
	protected String referenceID = "";
	protected NoteTagType noteTagType = NoteTagType.Void;

	/**
	 * White until a loaded note's colour or a picked colour replaces it.
	 */
	protected int mColor = ResourceUtils.getColor(R.color.white);
	protected boolean mIsPinned = false;

	/** User IDs picked in the employee list dialog. */
	protected List<Integer> usersToNotify = new ArrayList<>();
	private List<Boolean> checkedList = new ArrayList<>();

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_write_note);

		titleField = findViewById(R.id.titleField);
		noteField = findViewById(R.id.notesField);
		taggedUsersField = findViewById(R.id.taggedUsers);

		initExtras();

		if (note != null)
		{
			titleField.setText(note.getTitle());
			noteField.setText(note.getText());
			mColor = ColorsUtils.hexToColor(note.getColor(), mColor);
			mIsPinned = note.isPinned();
		}

		setTitle(getString(R.string.notes));
		// Applied even for a new note, so the background always matches mColor.
		changeColor(mColor);
	}

	private void initExtras()
	{
		try
		{
			Intent intent = getIntent();
			Serializable tmp = intent.getSerializableExtra("note");
			// An extra of any other type leaves note null, which makes this a new note.
			if (tmp instanceof INote)
				note = (INote) tmp;

			String reference = intent.getStringExtra("referenceID");
			// A missing extra keeps referenceID as the empty string.
			if (reference != null)
				referenceID = reference;

			// A missing extra is read as -1 and handed to fromValue.
			noteTagType = NoteTagType.fromValue(intent.getIntExtra("noteTagType", -1));
		}
		catch (Exception e)
		{
			Trace.printStackTrace(getClass(), e);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		getMenuInflater().inflate(R.menu.activity_write_note, menu);

		// A new note has nothing to copy, tag or delete yet.
		boolean isExistingNote = note != null;
		menu.findItem(R.id.copyNote).setVisible(isExistingNote);
		menu.findItem(R.id.tagNote).setVisible(isExistingNote);
		menu.findItem(R.id.deleteNote).setVisible(isExistingNote);
		// The pin check mirrors mIsPinned, which a loaded note may have set.
		menu.findItem(R.id.pinNote).setChecked(mIsPinned);
		// Subclasses that can notify users show this item themselves.
		menu.findItem(R.id.notifyUsers).setVisible(false);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		int id = item.getItemId();

		if (id == R.id.saveNote)
		{
			// Whether a note was passed decides between add and update.
			if (note == null)
				addNote();
			else
				updateNote();
			return true;
		}
		else if (id == R.id.pinNote)
		{
			// Only the flag and the check mark change here; nothing is sent.
			mIsPinned = !mIsPinned;
			item.setChecked(mIsPinned);
			return true;
		}
		else if (id == R.id.colorNote)
		{
			DialogManager.getInstance().show(this, DialogManager.DIALOG_COLOR_PICKER, new HashMapBuilder()
					.add(ColorPickerDialogView.KEY_Extra_StartingColor, mColor)
					.build());
			colorNote();
			return true;
		}
		else if (id == R.id.tagNote)
		{
			onTagNoteClicked();
			return true;
		}
		else if (id == R.id.copyNote)
		{
			copyNote();
			return true;
		}
		else if (id == R.id.shareNote)
		{
			shareNote();
			return true;
		}
		else if (id == R.id.deleteNote)
		{
			deleteNote();
			return true;
		}
		else if (id == R.id.notifyUsers)
		{
			// The employee list dialog opens once the list has been fetched.
			WebServiceCaller.GetEmployeesListForNotes(this);
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onBackPressed()
	{
		AndroidUtils.closeKeyboard(this);
		super.onBackPressed();
	}

	/**
	 * Returns to the notes grid with the result of a web call ("resultType" plus "note" or
	 * "noteId").
	 */
	public void onBackPressedWithTransition_ForResult(Intent data)
	{
		AndroidUtils.closeKeyboard(this);
		ActivityLauncher.getInstance().onBackPressedWithTransition_ForResult(this, data);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		// The tag screen hands back the same note with its tags changed.
		if (requestCode == REQUEST_CODE_SET_TAGS && resultCode == RESULT_OK && data != null
				&& data.getSerializableExtra("note") instanceof INote)
		{
			// Replaces the note so later saves and tagging use the returned one; the fields are
			// not refilled.
			note = (INote) data.getSerializableExtra("note");
		}
	}

	/**
	 * Opens the tag screen for an existing note.
	 */
	protected void onTagNoteClicked()
	{
		// Guard for a new note, whose tag item is hidden anyway.
		if (note == null)
			return;

		startActivityWithSlideTransition_ForResult_WithExtras(WriteNoteSetTagTypeActivity.class, REQUEST_CODE_SET_TAGS,
				new HashMapBuilder()
						.add("referenceID", referenceID)
						.add("note", note)
						.add("noteTagType", noteTagType.getValue())
						.build());
	}

	/** Called by ColorPickerDialogView with the picked colour. */
	public void changeColor(int color)
	{
		mColor = color;
		// The colour shows as the background of the main content view.
		getMainContentView().setBackgroundColor(color);
	}

	public List<Integer> getUsersToNotify()
	{
		return usersToNotify;
	}

	public List<Boolean> getCheckedList()
	{
		return checkedList;
	}

	public void setCheckedList(List<Boolean> checkedList)
	{
		this.checkedList = checkedList;
	}

	/**
	 * The user names of usersToNotify, looked up in CurrentUser's employee list.
	 */
	public List<String> getUserNamesToNotify()
	{
		List<String> userNames = new ArrayList<>();

		// Names come out in the order of usersToNotify, and an ID with no matching employee adds
		// no name.
		for (Integer userID : usersToNotify)
		{
			for (Employee employee : CurrentUser.getInstance().getEmployeeList())
			{
				if (employee.getUserID() == userID)
				{
					userNames.add(employee.getUserName());
					break;
				}
			}
		}

		return userNames;
	}

	protected abstract void addNote();

	protected abstract void updateNote();

	protected abstract void deleteNote();

	protected abstract void copyNote();

	protected abstract void shareNote();

	protected abstract void colorNote();
}
