/*
 * Abstract base that builds a two-column staggered grid of INote cards, a SwipeRefreshLayout and
 * an add button. Refresh state is read and set through the IRefreshable methods. onActivityResult
 * accepts only an OK result for REQUEST_CODE_WRITE_NOTE that carries data, maps its "resultType"
 * int extra through NoteGridResultType, and hands the Intent to the matching abstract handler.
 * NotesGridAdapter draws each note, and this activity receives card clicks as its
 * OnViewHolderClick listener.
 */
package com.mobile.skustack.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.mobile.skustack.R;
import com.mobile.skustack.adapters.GenericRecyclerViewAdapter;
import com.mobile.skustack.interfaces.IRefreshable;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.ui.INote;
import com.mobile.skustack.utils.ColorsUtils;
import com.mobile.skustack.utils.ResourceUtils;
import com.mobile.skustack.utils.SwipeRefreshLayoutUtils;

/**
 * Base of the notes screens: a two-column grid of notes with pull-to-refresh and an add button.
 * Subclasses fill the grid with setList and open their WriteNoteActivity with request code 101;
 * its result comes back through onNoteAdded, onNoteUpdated or onNoteDeleted by "resultType".
 */
public abstract class NotesGridActivity extends CommonActivity implements IRefreshable, GenericRecyclerViewAdapter.OnViewHolderClick<INote>
{
    /**
     * onActivityResult ignores any result whose request code is not this one.
     */
    public static final int REQUEST_CODE_WRITE_NOTE = 101;

    /**
     * The int values travel in the "resultType" extra; Void is the fallback, and onActivityResult
     * ignores it.
     */
    public enum NoteGridResultType
    {
        Void(-1),
        Add(0),
        Update(1),
        Delete(2);

        private int value;

        NoteGridResultType(int value)
        {
            this.value = value;
        }

        public int getValue()
        {
            return value;
        }

        public static NoteGridResultType fromValue(int value)
        {
            for (NoteGridResultType type : values())
            {
                if (type.value == value)
                    return type;
            }
            // Any unknown value maps to Void; for example 5, or the -1 default of a missing extra,
            // leads to no handler.
            return Void;
        }
    }

    protected RecyclerView mRecyclerView;
    protected SwipeRefreshLayout swipeRefreshLayout;
    protected GenericRecyclerViewAdapter mAdapter;
    protected FloatingActionButton fab;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.coordlayout_recyclerview);

        mRecyclerView = findViewById(R.id.recyclerView);
        // A staggered layout lets cards of different heights pack into the two columns instead of
        // lining up row by row.
        mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        // The activity serves as both the context and the click listener, since it implements
        // OnViewHolderClick<INote>.
        mAdapter = new NotesGridAdapter(this, this);
        mRecyclerView.setAdapter(mAdapter);

        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        // The activity is passed as the IRefreshable, so the refresh layout drives isRefreshing
        // and setRefreshing below.
        SwipeRefreshLayoutUtils.setup(this, swipeRefreshLayout, mRecyclerView, this);

        fab = findViewById(R.id.fab);
        fab.setOnClickListener(v -> onAddNoteClicked());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // All three must hold before dispatch; a cancelled result or a null Intent returns without
        // calling any handler.
        if (requestCode != REQUEST_CODE_WRITE_NOTE || resultCode != RESULT_OK || data == null)
            return;

        // Exceptions thrown by a subclass handler are logged through Trace and swallowed, so a bad
        // result does not end the activity.
        try
        {
            switch (NoteGridResultType.fromValue(data.getIntExtra("resultType", -1)))
            {
                case Add:
                    onNoteAdded(data);
                    break;
                case Update:
                    onNoteUpdated(data);
                    break;
                case Delete:
                    onNoteDeleted(data);
                    break;
                default:
                    break;
            }
        }
        catch (Exception e)
        {
            Trace.printStackTrace(getClass(), e);
        }
    }

    @Override
    public boolean isRefreshing()
    {
        // Null-checked because these may be called before onCreate has assigned the refresh
        // layout; in that case it reports false.
        return swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing();
    }

    @Override
    public void setRefreshing(boolean refreshing)
    {
        if (swipeRefreshLayout != null)
            swipeRefreshLayout.setRefreshing(refreshing);
    }

    public abstract void onNoteAdded(Intent data);

    public abstract void onNoteDeleted(Intent data);

    public abstract void onNoteUpdated(Intent data);

    public abstract void onAddNoteClicked();

    /**
     * One card per note: title, text and the note's colour as the background.
     */
    protected class NotesGridAdapter extends GenericRecyclerViewAdapter<INote>
    {
        public NotesGridAdapter(Context context, OnViewHolderClick<INote> listener)
        {
            super(context, listener);
        }

        @Override
        protected View createView(Context context, ViewGroup parent, int viewType)
        {
            return LayoutInflater.from(context).inflate(R.layout.row_note_grid, parent, false);
        }

        @Override
        protected void bindView(INote item, ViewHolder holder)
        {
            TextView titleView = (TextView) holder.getView(R.id.title);
            TextView noteView = (TextView) holder.getView(R.id.note);

            // A null title becomes empty, and an empty title hides its view, so the note text
            // moves up.
            String title = item.getTitle() != null ? item.getTitle() : "";
            titleView.setText(title);
            titleView.setVisibility(title.isEmpty() ? View.GONE : View.VISIBLE);
            noteView.setText(item.getText());

            // The note's hex colour becomes the card background, with white used when
            // ColorsUtils.hexToColor falls back.
            holder.getView().setBackgroundColor(ColorsUtils.hexToColor(item.getColor(), ResourceUtils.getColor(R.color.white)));
        }
    }
}
