/*
 * Note editor for RMA notes that fills in the add, update, copy and delete hooks of
 * WriteNoteActivity. Each hook builds an RMANote from the inherited fields (noteField, titleField,
 * mColor, mIsPinned, usersToNotify, referenceID) and sends it through WebServiceCaller. onCreate
 * lists the users tagged in an existing note, and the notify-users menu item is offered only when
 * writing a new note. Share and color do nothing.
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
import com.mobile.skustack.models.rma.RMANote;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.user.CurrentUser;
import com.mobile.skustack.utils.AndroidUtils;
import com.mobile.skustack.utils.ColorsUtils;
import com.mobile.skustack.utils.EditTextUtils;
import com.mobile.skustack.utils.ValueParser;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class RMAWriteNoteActivity extends WriteNoteActivity
{
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // A null note means a new note is being written, and nothing is prefilled.
        if (note != null)
        {
            List<String> userNamesToNotify = note.getUserNamesToNotify();
            if (userNamesToNotify.size() > 0)
            {
                taggedUsersField.setVisibility(View.VISIBLE);
                StringBuilder sb = new StringBuilder();
                for (String s : userNamesToNotify)
                {
                    // With more than one name, each gets a leading space: ["a","b"] gives " @a
                    // @b", while a single name gives "@a".
                    if (userNamesToNotify.size() > 1)
                    {
                        sb.append(" @").append(s);
                    }
                    else
                    {
                        sb.append("@").append(s);
                    }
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
        // notifyUsers is made visible only when the user setting is on and no existing note is
        // open; the loop checks every item.
        if (CurrentUser.getInstance().isEnableNotifyUsersInNotes() && note == null)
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
        // Returns true whatever super returned, so the menu is always shown.
        return true;
    }

    @Override
    protected void addNote()
    {
        String noteString = EditTextUtils.getStringFromEditText(noteField, "");
        // Empty note text sends nothing and shows no message.
        if (noteString.length() == 0)
        {
            return;
        }
        RMANote n = new RMANote();
        n.setCreatedOn(new DateTime());
        n.setCreatedBy(CurrentUser.getInstance().getUserID());
        n.setColor(ColorsUtils.colorToHexString(mColor));
        // referenceID holds the RMA id as text and is parsed to a long.
        n.setRMAID(ValueParser.parseLong(referenceID));
        n.setNote(noteString);
        n.setTitle(EditTextUtils.getStringFromEditText(titleField, ""));
        n.setPinned(mIsPinned);
        // Tagged user ids are joined with ", ", so [a, b] gives "a, b".
        n.setTaggedUsers(StringUtils.join(usersToNotify, ", "));
        n.setUserNamesToNotify(getUserNamesToNotify());
        WebServiceCaller.rmaAddNote(this, n);
    }

    @Override
    protected void updateNote()
    {
        String noteString = EditTextUtils.getStringFromEditText(noteField, "");
        if (noteString.length() == 0)
        {
            return;
        }

        // Copies the open note so fields not set below, such as its id, carry over; tagged users
        // are not changed on update.
        RMANote n = new RMANote((RMANote) note);
        n.setNote(noteString);
        n.setTitle(EditTextUtils.getStringFromEditText(titleField, ""));
        n.setColor(ColorsUtils.colorToHexString(mColor));
        n.setModifiedOn(new DateTime());
        n.setModifiedBy(CurrentUser.getInstance().getUserID());
        n.setPinned(mIsPinned);
        WebServiceCaller.rmaUpdateNote(this, n);
    }

    @Override
    protected void deleteNote()
    {
        // Delete needs an existing note; otherwise it logs the error, shows a toast and stops.
        if (note == null)
        {
            Trace.logErrorAndErrorConsoleWithMethodName(this.getClass(), "Nothing to delete!", new Object(){});
            ToastMaker.error(this, "Nothing to delete!");
            return;
        }
        // The keyboard is closed before the delete request is sent.
        AndroidUtils.closeKeyboard(this);
        WebServiceCaller.rmaDeleteNote(this, note.getId());
    }

    @Override
    protected void copyNote()
    {
        try
        {
            // Text and title come from the original note. Creation and modification stamps are
            // reset to now, and the copy is posted as a new note through rmaAddNote.
            RMANote n = new RMANote((RMANote) note);
            DateTime now = new DateTime();
            n.setCreatedOn(now);
            n.setCreatedBy(CurrentUser.getInstance().getUserID());
            n.setModifiedOn(now);
            n.setModifiedBy(CurrentUser.getInstance().getUserID());
            n.setColor(ColorsUtils.colorToHexString(mColor));
            n.setTaggedUsers(StringUtils.join(usersToNotify, ", "));
            n.setUserNamesToNotify(getUserNamesToNotify());
            WebServiceCaller.rmaAddNote(this, n);
        }
        catch (ClassCastException e)
        {
            Trace.printStackTrace(
                getClass(), e,
                "INote may not be the correct class type. Exception thrown when trying to cast it to RMANote when tryig to copy the note."
            );
        }
        catch (NullPointerException e)
        {
            Trace.printStackTrace(getClass(), e, "INote me be null. Exception thrown when trying to copy the note.");
        }
        catch (Exception e)
        {
            Trace.printStackTrace(getClass(), e);
        }
    }

    @Override
    protected void shareNote()
    {
    }

    @Override
    protected void colorNote()
    {
    }
}
