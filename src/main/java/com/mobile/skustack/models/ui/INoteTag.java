/*
 * Read-only accessors for a tag linked to a note by id.
 */
package com.mobile.skustack.models.ui;

public interface INoteTag {
    long getId();
    long getNoteId();
    String getName();
    long getTagTypeId();
}
