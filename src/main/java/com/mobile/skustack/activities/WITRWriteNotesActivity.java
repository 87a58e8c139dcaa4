/*
 * Edits notes for a warehouse inventory transfer request, using the fields and state of the base
 * WriteNoteActivity. Add, update, delete and copy each build or change a WITRNote and send it
 * through a WebServiceCaller WITR note call. Add and copy send a new note, while update and delete
 * use the note that was passed in.
 */
package com.mobile.skustack.activities;

import android.os.Bundle;

import com.mobile.skustack.date.DateTime;
import com.mobile.skustack.helpers.WebServiceCaller;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.responses.warehouse.transfers.WarehouseInventoryTransferRequestDetailResponse;
import com.mobile.skustack.models.warehouse.WITRNote;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.user.CurrentUser;
import com.mobile.skustack.utils.AndroidUtils;
import com.mobile.skustack.utils.ColorsUtils;
import com.mobile.skustack.utils.EditTextUtils;

public class WITRWriteNotesActivity extends WriteNoteActivity{

    private WarehouseInventoryTransferRequestDetailResponse response;

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override protected void addNote() {
        WITRNote newNote = new WITRNote();

        // if note is empty, do nothing
        String userNote = EditTextUtils.getStringFromEditText(this.noteField);
        // An empty note text returns without sending anything.
        if(userNote.length() == 0){
            return;
        }

        // else update object & upload to api endpoint
        newNote.setNote(userNote);
        // New notes get the same user for creator and modifier, with the current time for both
        // stamps.
        newNote.setModifiedOn(new DateTime());
        newNote.setModifiedBy(CurrentUser.getInstance().getUserID());
        newNote.setCreatedOn(new DateTime());
        newNote.setCreatedBy(CurrentUser.getInstance().getUserID());
        newNote.setTitle(EditTextUtils.getStringFromEditText(this.titleField, ""));
        newNote.setColor(ColorsUtils.colorToHexString(mColor));
        newNote.setPinned(mIsPinned);
        // referenceID comes from WITRNotesActivity as the transfer ID in string form;
        // Long.parseLong throws if it is not a number.
        newNote.setWarehouseInventoryTransferRequestID(Long.parseLong(this.referenceID));

        WebServiceCaller.WITRNoteAdd(this, newNote);
    }


    @Override protected void updateNote() {
        // Only an existing note is edited; its creation fields are left as they are.
        WITRNote witrNote = (WITRNote) this.note;

        // if note is empty, do nothing
        String userNote = EditTextUtils.getStringFromEditText(this.noteField, "");
        // An empty note text keeps the old note and sends nothing.
        if(userNote.length() == 0){
            return;
        }

        // else update object & upload to api endpoint
        witrNote.setNote(userNote);
        witrNote.setModifiedOn(new DateTime());
        witrNote.setModifiedBy(CurrentUser.getInstance().getUserID());
        witrNote.setTitle(EditTextUtils.getStringFromEditText(this.titleField, ""));
        witrNote.setColor(ColorsUtils.colorToHexString(mColor));
        witrNote.setPinned(mIsPinned);

        WebServiceCaller.WITRNoteUpdate(this, witrNote);
    }


    @Override protected void deleteNote() {
        // Casting null does not throw, so the null check below still catches a screen opened
        // without a note.
        WITRNote witrNote = (WITRNote) this.note;//cast from base INote class

        if(this.note == null){
            Trace.logErrorAndErrorConsoleWithMethodName(getClass(), "Nothing to delete!", new Object(){});
            // With no note there is nothing to send, so the user is told and the method returns.
            ToastMaker.error(this, "Nothing to delete!");
            return;
        }

        // close keyboard
        AndroidUtils.closeKeyboard(this);

        // call web
        WebServiceCaller.WITRNoteDelete(this, witrNote);
    }

    @Override
    protected void shareNote() {
        
    }

    @Override
    protected void copyNote() {

        // cast from base INote class
        try{
            // create a new witr note from this note.. skip initializing, clone.
            WITRNote clonedNote = new WITRNote((WITRNote) this.note);

            // modify the dates
            DateTime dateTime = new DateTime();
            // One DateTime is used for both stamps, so the copy's created and modified times
            // match. The copy is then sent as a new note through the add call.
            clonedNote.setCreatedOn(dateTime);
            clonedNote.setCreatedBy(CurrentUser.getInstance().getUserID());
            clonedNote.setModifiedOn(dateTime);
            clonedNote.setModifiedBy(CurrentUser.getInstance().getUserID());

            // call web
            WebServiceCaller.WITRNoteAdd(this, clonedNote);

        }
        // INote is not the correct class type
        catch(ClassCastException cce){

            // Reached when the note is not a WITRNote; the copy is not sent.
            Trace.printStackTrace(getClass(), cce, "INote may not be the correct class type. Exception thrown when trying to cast it to ProductNote when trying to copy the note.");
        }
        // just in case the INote is null, gracefully print trace.
        catch(NullPointerException npe){
            Trace.printStackTrace(getClass(), npe, "INote me be null. Exception thrown when trying to copy the note.");
        }
        catch(Exception e){
            Trace.printStackTrace(getClass(), e);
        }
    }

    @Override protected void colorNote() {

    }
}
