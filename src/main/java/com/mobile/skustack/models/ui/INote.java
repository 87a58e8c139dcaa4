/*
 * Read-only contract for a note as the UI sees it: identity and content, its attached NoteTag
 * list, who created and last modified it and when, pin state and users to notify. It also extends
 * ISerializableObject.
 */
package com.mobile.skustack.models.ui;

import com.mobile.skustack.date.DateTime;
import com.mobile.skustack.interfaces.ISerializableObject;
import com.mobile.skustack.models.notes.NoteTag;

import java.util.List;

public interface INote extends ISerializableObject {


    long getId();
    String getTitle();
    String getText();
    String getColor();
    List<NoteTag> getTags();
    long getCreatedBy();
    DateTime getModifiedOn();
    DateTime getCreatedOn();
    long getModifiedBy();
    boolean isPinned();
    List<String> getUserNamesToNotify();
    String getTaggedUsers();
    String getCreatedByFirstName();
}
