/*
 * Orders notes with pinned ones first, then by creation time. The order is newest first by default
 * (CreatedOnDesc) and oldest first for CreatedOnAsc.
 */
package com.mobile.skustack.sorts;

import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.ui.INote;
import com.mobile.skustack.utils.BooleanUtils;

import java.util.Comparator;

public class INoteSort implements Comparator<INote> {

    private INoteSortType sortType;

    public INoteSort() {
        this(INoteSortType.CreatedOnDesc);
    }

    public INoteSort(INoteSortType sortType) {
        this.sortType = sortType;
    }

    @Override
    public int compare(INote currentNote, INote nextNote) {
        
        // BooleanUtils.toInteger turns the pinned flags into numbers. The higher one (pinned) gets
        // -1 and sorts first, and equal flags give 0.
        int comp = BooleanUtils.toInteger(currentNote.isPinned()) > BooleanUtils.toInteger(nextNote.isPinned()) ? -1 : BooleanUtils.toInteger(currentNote.isPinned()) < BooleanUtils.toInteger(nextNote.isPinned()) ? 1 : 0;

        if (comp != 0) return comp;

        try {

            switch (this.sortType) {
                case CreatedOnDesc:
                    comp = currentNote.getCreatedOn().compareTo(nextNote.getCreatedOn());
                    comp *= -1;
                    break;
                default:
                    comp = currentNote.getCreatedOn().compareTo(nextNote.getCreatedOn());
                    break;
            }

        } catch (Exception ex) {
            // If the switch throws, the error is traced and an ascending createdOn comparison is
            // used instead. An exception from that comparison leaves the method.
            Trace.printStackTrace(getClass(), ex);
            comp = currentNote.getCreatedOn().compareTo(nextNote.getCreatedOn());
        }

        return comp;
    }

    public enum INoteSortType {
        CreatedOnAsc,
        CreatedOnDesc
    }
}
