/*
 * Orders announcements so unread ones come first, then by higher priority value, then by newest
 * creation time. The read list is fetched from CurrentUser on every comparison.
 */
package com.mobile.skustack.sorts;

import com.mobile.skustack.models.responses.rts.Announcement;
import com.mobile.skustack.user.CurrentUser;

import java.util.ArrayList;
import java.util.Comparator;

public class AnnouncementSort implements Comparator<Announcement>{
    @Override
    public int compare(Announcement x, Announcement y) {
        int comp = 0;
        //check if announcement is read
        ArrayList<String> readAnnouncements = CurrentUser.getInstance().getReadAnnouncements();
        // An announcement counts as read when its id is in the read list. If both are read or both
        // unread, comp stays 0 and falls through; x unread with y read gives -1, so x comes first.
        if(!readAnnouncements.contains(x.getId()) && readAnnouncements.contains(y.getId())){
            comp = -1;
        }else if(readAnnouncements.contains(x.getId()) && !readAnnouncements.contains(y.getId())){
            comp = 1;
        }
        if (comp != 0) return comp;
        //check priority
        if(x.getPriority().getValue() > y.getPriority().getValue()){
            comp = -1;
        }else if (x.getPriority().getValue() < y.getPriority().getValue()){
            comp = 1;
        }
        if (comp != 0) return comp;
        //check date created
        if(x.getCreatedOn().toInstant().isAfter(y.getCreatedOn().toInstant())){
            comp = -1;
        }else if(x.getCreatedOn().toInstant().isBefore(y.getCreatedOn().toInstant())){
            comp = 1;
        }
        if (comp != 0) return comp;
        return comp;
    }
}
