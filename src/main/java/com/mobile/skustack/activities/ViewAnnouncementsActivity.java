/*
 * Shows the current user's announcements and marks every unread one read as soon as they are
 * shown. onAnnouncementsChanged gives the adapter snapshots of the unread list and the full list.
 * markAllRead then adds the unread IDs to the read set, empties the unread list and stores the
 * read IDs. Because the adapter keeps its own copy of the unread list, the rows stay bold for this
 * pass even though CurrentUser's list is cleared.
 */
package com.mobile.skustack.activities;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mobile.skustack.R;
import com.mobile.skustack.RTSSignalRSenderHubConnection;
import com.mobile.skustack.Skustack;
import com.mobile.skustack.adapters.GenericRecyclerViewAdapter;
import com.mobile.skustack.models.responses.rts.Announcement;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.user.CurrentUser;

import java.util.ArrayList;

/**
 * Lists the Real Time Connect announcements held by CurrentUser, unread ones in bold. Opening
 * the screen marks them read; the read IDs are stored in the "Read Announcements" pref that
 * CurrentUser loads. The sender hub calls onAnnouncementsChanged while this screen is its context.
 */
public class ViewAnnouncementsActivity extends CommonActivity
{
    private RecyclerView mRecyclerView;
    private AnnouncementsAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_announcements);
        setTitle(getString(R.string.view_announcements));

        mRecyclerView = findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new AnnouncementsAdapter(this);
        mRecyclerView.setAdapter(mAdapter);

        // The hub tells this screen of announcements from now on (CommonActivity.onResume sets it
        // again on every return): set before the list is read, none that arrive between is missed.
        RTSSignalRSenderHubConnection.getInstance().setContext(this);
        onAnnouncementsChanged();
    }

    /**
     * Public so the sender hub can call it when announcements change; each call re-reads both
     * lists and marks the new unread ones read.
     */
    public void onAnnouncementsChanged()
    {
        // The unread ones are bolded in this pass before being marked read.
        mAdapter.setUnread(new ArrayList<>(CurrentUser.getInstance().getUnreadAnnouncements()));
        // Both lists are copied because markAllRead clears CurrentUser's unread list next; without
        // the copy the adapter would lose its bold rows on the next bind.
        mAdapter.setList(new ArrayList<>(CurrentUser.getInstance().getAnnouncements()));
        markAllRead();
    }

    public void onInitRTSHubFailure()
    {
        ToastMaker.error(this, getString(R.string.couldnt_connect_rts));
    }

    private void markAllRead()
    {
        CurrentUser currentUser = CurrentUser.getInstance();

        for (Announcement announcement : currentUser.getUnreadAnnouncements())
        {
            // The check keeps an ID from being added twice when it is already in the read set.
            if (!currentUser.isAnnouncementRead(announcement.getId()))
                currentUser.addReadAnnouncement(announcement.getId());
        }
        // CurrentUser's list is cleared in place, so later calls see no unread announcements until
        // new ones arrive.
        currentUser.getUnreadAnnouncements().clear();

        // Stored as a comma-separated ID list: read IDs 4 and 7 become "4,7".
        Skustack.postPref("Read Announcements", TextUtils.join(",", currentUser.getReadAnnouncements()));
    }

    private class AnnouncementsAdapter extends GenericRecyclerViewAdapter<Announcement>
    {
        /**
         * Snapshot set by setUnread; it starts empty, so every row is normal weight until it is
         * set.
         */
        private ArrayList<Announcement> unread = new ArrayList<>();

        AnnouncementsAdapter(Context context)
        {
            super(context);
        }

        void setUnread(ArrayList<Announcement> unread)
        {
            this.unread = unread;
        }

        @Override
        protected View createView(Context context, ViewGroup parent, int viewType)
        {
            return LayoutInflater.from(context).inflate(R.layout.row_announcement, parent, false);
        }

        @Override
        protected void bindView(Announcement item, ViewHolder holder)
        {
            TextView titleView = (TextView) holder.getView(R.id.title);
            TextView bodyView = (TextView) holder.getView(R.id.body);
            TextView dateView = (TextView) holder.getView(R.id.date);

            titleView.setText(item.getTitle());
            // contains uses Announcement equality to match a row against the snapshot.
            titleView.setTypeface(null, unread.contains(item) ? Typeface.BOLD : Typeface.NORMAL);
            bodyView.setText(item.getBody());
            // A missing creation date leaves the date blank.
            dateView.setText(item.getCreatedOn() != null ? item.getCreatedOn().toFormattedStringWithTime() : "");
        }
    }
}
