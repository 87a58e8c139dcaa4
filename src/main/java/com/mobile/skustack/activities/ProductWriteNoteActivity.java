/*
 * Edits product notes: it fills a ProductNote from the inherited text and title fields, colour and
 * pin state, then sends it to the web service with referenceID. Add and update both stop silently
 * when the note text is empty. Add stamps creation fields, while update stamps modification fields
 * on the existing note. Copy posts a duplicate with fresh stamps through the same add call. Delete
 * refuses when no note is loaded. Colour and share do nothing here.
 */
package com.mobile.skustack.activities;

import android.os.Bundle;

import com.mobile.skustack.date.DateTime;
import com.mobile.skustack.helpers.WebServiceCaller;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.products.info.ProductNote;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.user.CurrentUser;
import com.mobile.skustack.utils.AndroidUtils;
import com.mobile.skustack.utils.ColorsUtils;
import com.mobile.skustack.utils.EditTextUtils;

public class ProductWriteNoteActivity extends WriteNoteActivity{

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void addNote() {
        ProductNote note = new ProductNote();
        String text = EditTextUtils.getStringFromEditText(noteField);
        // Returns with no toast or log, so nothing is sent for empty text.
        if(text.length() == 0){
            return;
        }

        note.setNote(text);
        // Only the creation date and creator are set; the modified fields stay unset on a new
        // note.
        note.setCreatedOn(new DateTime());
        note.setCreatedBy(CurrentUser.getInstance().getUserID());
        note.setTitle(EditTextUtils.getStringFromEditText(titleField, ""));
        // mColor is stored as a hex string.
        note.setColor(ColorsUtils.colorToHexString(mColor));
        note.setPinned(mIsPinned);


        WebServiceCaller.productNoteAdd(this, referenceID, note);
    }

    @Override
    protected void updateNote() {
        // Casts and mutates the base class's note in place, so the changes are visible on
        // this.note before the server call.
        ProductNote note = (ProductNote) this.note;
        String text = EditTextUtils.getStringFromEditText(noteField, "");
        if(text.length() == 0){
            return;
        }
        note.setNote(text);
        note.setModifiedOn(new DateTime());
        note.setModifiedBy(CurrentUser.getInstance().getUserID());
        note.setTitle(EditTextUtils.getStringFromEditText(titleField, ""));
        note.setColor(ColorsUtils.colorToHexString(mColor));
        note.setPinned(mIsPinned);



        // The argument order here is note then referenceID, the reverse of productNoteAdd.
        WebServiceCaller.productNoteUpdate(this, note, referenceID);

    }

    @Override
    protected void deleteNote() {
        // Logs the error and shows a toast, then stops, so no delete request is made without a
        // loaded note.
        if(note == null){
            Trace.logErrorAndErrorConsoleWithMethodName(getClass(), "Nothing to delete!", new Object() {});
            ToastMaker.error(this, "Nothing to delete!");
            return;
        }

        // The keyboard is closed before the delete request goes out.
        AndroidUtils.closeKeyboard(this);
        WebServiceCaller.productNoteDelete(this, note.getId());


    }

    /**
     * Copies the provided note.
     * The date created will be set as the current date time.
     * The user id will be set to the current user's.
     * The date modified will be set as the current date time.
     * The last modified by will be set to the current user's.
     */
    @Override
    protected void copyNote() {
        try {
            ProductNote note = new ProductNote((ProductNote)this.note);
            // One DateTime instance is shared so the creation and modification times of the copy
            // are identical.
            DateTime dt = new DateTime();
            note.setCreatedOn(dt);
            note.setCreatedBy(CurrentUser.getInstance().getUserID());
            note.setModifiedOn(dt);
            note.setModifiedBy(CurrentUser.getInstance().getUserID());
            WebServiceCaller.productNoteAdd(this, referenceID, note);
        } catch (ClassCastException e) {
            Trace.printStackTrace(this.getClass(), e, "INote may not be the correct class type. Exception thrown when trying to cast it to ProductNote when trying to copy the note.");
        } catch (NullPointerException e){
            Trace.printStackTrace(this.getClass(), e, "INote me be null. Exception thrown when trying to copy the note.");
        } catch (Exception e) {
            Trace.printStackTrace(this.getClass(), e);
        }
    }

    /**
     * Left empty for product notes, as is shareNote.
     */
    @Override
    protected void colorNote() {
    }

    @Override
    protected void shareNote() {
    }
}
