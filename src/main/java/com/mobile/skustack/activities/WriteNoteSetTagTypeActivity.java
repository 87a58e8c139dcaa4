/*
 * Lets the user choose which tag subtypes apply to a note, narrow the list by typing, and request
 * a new subtype when the typed text matches none. Subtypes come from the shared
 * RMANotesActivityInstance list and appear with checkboxes in NoteTagListAdapter. The
 * tagTypesChecked map, keyed by subtype name, holds each checkbox state, and setTagChecked edits
 * the note's own tag list to match it. Typing updates a create row and filters the adapter, and
 * tapping that row sends a new subtype to the web service. On back, the edited note goes to
 * ActivityLauncher in a result Intent under the extra key note.
 */
package com.mobile.skustack.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mobile.skustack.ActivityLauncher;
import com.mobile.skustack.R;
import com.mobile.skustack.Skustack;
import com.mobile.skustack.activities.singletons.RMANotesActivityInstance;
import com.mobile.skustack.adapters.GenericRecyclerViewAdapter;
import com.mobile.skustack.enums.NoteTagType;
import com.mobile.skustack.helpers.WebServiceCaller;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.notes.NoteTag;
import com.mobile.skustack.models.notes.NoteTagSubType;
import com.mobile.skustack.models.ui.INote;
import com.mobile.skustack.ui.TintedDrawable;
import com.mobile.skustack.ui.listeners.SimpleTextWatcher;
import com.mobile.skustack.user.CurrentUser;
import com.mobile.skustack.utils.AndroidUtils;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.TextViewUtils;
import com.mobile.skustack.utils.ViewUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.wasabeef.recyclerview.animators.SlideInLeftAnimator;

/**
 * Serves as the click callback for its own adapter, so taps on a row arrive in onClick below.
 */
public class WriteNoteSetTagTypeActivity extends CommonActivity implements GenericRecyclerViewAdapter.OnViewHolderClick<NoteTag> {

    protected RecyclerView mRecyclerView;
    protected NoteTagListAdapter mAdapter;
    protected EditText mEditText;
    private String referenceID = "";
    private NoteTagType noteTagType;
    private TextView createTagLabel;
    private LinearLayout createTagLayout;
    /**
     * Read from the launching Intent. Its tag list is edited in place by the add and remove
     * helpers and is the value handed back on back press.
     */
    private INote note;

    @Override
    public void onBackPressed() {
        // The keyboard is closed first because the search field may still hold focus when leaving.
        // Back press needs note to be non-null, since note.getTags() is read for the log line.
        AndroidUtils.closeKeyboard(this);

        Intent data = new Intent();
        // The note goes back with every tag added or removed on this screen, so the caller gets
        // the edited list rather than the one it sent.
        data.putExtra("note", note);

        ConsoleLogger.infoConsole(getClass(), "this.note.getTags().size() " + note.getTags().size());

        onBackPressedWithTransition_ForResult(data);
    }

    public void onBackPressedWithTransition_ForResult(Intent data) {
        ActivityLauncher.getInstance().onBackPressedWithTransition_ForResult(this,data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_note_set_tag_type);
        // get the back arrow drawable
        final TintedDrawable upArrow = Skustack.getTintedDrawableFromResourcesCompat(R.drawable.ic_arrow_left, getResources().getColor(R.color.black_trans75));
        // Set the back arrow
        getSupportActionBar().setHomeAsUpIndicator(upArrow);

        // Extras must be read before anything below uses note, referenceID or noteTagType.
        initExtras();

        this.createTagLayout = (LinearLayout) findViewById(R.id.createTagLayout);
        this.createTagLabel = (TextView) findViewById(R.id.createTagLabel);
        this.mEditText = findViewById(R.id.editText);

        this.mRecyclerView = findViewById(R.id.recyclerView);
        this.mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        this.mAdapter = new NoteTagListAdapter(this, this);
        this.mRecyclerView.setAdapter(this.mAdapter); // set adapter

        SlideInLeftAnimator animator = new SlideInLeftAnimator(new OvershootInterpolator());
        mRecyclerView.setItemAnimator(animator);
        // Rows slide in and out over 500 ms with an overshoot, so filtering and inserts animate
        // instead of jumping.
        mRecyclerView.getItemAnimator().setAddDuration(500);
        mRecyclerView.getItemAnimator().setRemoveDuration(500);

        this.mEditText.addTextChangedListener(new SimpleTextWatcher() {

            /*
             * this method is called to notify you that, somewhere within s, the text has been changed.
             */
            @Override
            public void afterTextChanged(Editable editable) {

                final String query = editable.toString();

                // An empty query hides the create row and clears its label, so a blank search can
                // never offer an empty subtype name for creation.
                if (query.length() > 0) {

                    createTagLabel.setText(query);

                    // This count is read before mAdapter.filter runs at the end of this method, so
                    // it reflects the list as the last filter left it. The create row is hidden
                    // only when that list holds exactly one subtype whose name equals the query
                    // ignoring case. For example, a query of damaged against a single row Damaged
                    // hides it, while any other text or row count shows it.
                    if (mAdapter.getItemCount() == 1) {

                        NoteTagSubType item = mAdapter.getItem(0);
                        if (item.getName().equalsIgnoreCase(query)) {

                            if (createTagLayout.getVisibility() == View.VISIBLE) {

                                createTagLayout.setVisibility(View.GONE);
                            }

                        } else if (createTagLayout.getVisibility() == View.GONE) {

                            createTagLayout.setVisibility(View.VISIBLE);

                        }

                    } else if (createTagLayout.getVisibility() == View.GONE) {

                        createTagLayout.setVisibility(View.VISIBLE);
                    }

                } else {

                    createTagLabel.setText("");
                    createTagLayout.setVisibility(View.GONE);
                }

                // Filtering runs last, after the label and visibility are set, and on every
                // change, including the empty query that restores the full list.
                mAdapter.filter(query, mRecyclerView);
            }
        });

        ConsoleLogger.infoConsole(getClass(), "referenceID = " + (this.referenceID != null ? this.referenceID : "null"));
        ConsoleLogger.infoConsole(getClass(), "noteTagType = " + (this.noteTagType != null ? this.noteTagType.name() : "null"));

        OnCreateSubTypeClickListener listener = new OnCreateSubTypeClickListener();

        this.createTagLabel.setOnClickListener(listener);
        this.createTagLayout.setOnClickListener(listener);

        // Only the RMA tag type fills the check map and the list. For any other type the list is
        // left empty.
        if (this.noteTagType.name().equals("RMA")) {

            if (this.note != null) {

                for (NoteTagSubType type : RMANotesActivityInstance.getInstance().getTagSubTypes()) {

                    String key = type.getName();
                    NoteTag noteTag = new NoteTag();
                    noteTag.setName(key);
                    noteTag.setNoteId(note.getId());
                    // Every subtype name starts unchecked. It is switched to true only if the note
                    // already carries a tag with that name ignoring case, and the inner loop stops
                    // at the first such match. This must run before setList, because bindView
                    // reads an entry for each name it draws.
                    tagTypesChecked.put(key, false); // initialize as unchecked

                    for (NoteTag tag : this.note.getTags()) {

                        if (tag.getName().equalsIgnoreCase(type.getName())) {

                            // this tag already exists on the note

                            noteTag.setId(tag.getId());

                            tagTypesChecked.put(key, true); // this tag exists, set as checked

                            break;
                        }
                    }
                }
            }

            this.setList(RMANotesActivityInstance.getInstance().getTagSubTypes());
        }
    }


    private void initExtras() {

        try {

            Intent intent = getIntent();

            // The instanceof test keeps note null when the extra is absent or of another type,
            // rather than failing on the cast.
            Serializable tmp = intent.getSerializableExtra("note");
            if (tmp != null && tmp instanceof INote) {

                this.note = (INote) tmp;
            }

            this.referenceID = intent.getStringExtra("referenceID");
            // When the extra is missing, -1 is passed to NoteTagType.fromValue. Any exception
            // while reading extras is logged and swallowed, leaving whichever fields were set so
            // far.
            this.noteTagType = NoteTagType.fromValue(intent.getIntExtra("noteTagType", -1));

        } catch (Exception ex) {

            Trace.printStackTrace(getClass(), ex);
        }
    }


    public void clearSearchField() {

        try {

            // Clearing the text fires afterTextChanged with an empty query, which hides the create
            // row and runs the filter with an empty string.
            this.mEditText.setText("");

        } catch (Exception ex) {

            Trace.printStackTrace(this.getClass(), ex, " Error calling this.createTagLabel.setText(\"\")");
        }
    }


    /*
     * This map is separate from the ArrayList or RMA sub types.
     * It is used to control the state of the AppCompatCheckBox viewed in the NoteTagListAdapter.
     */
    private final Map<String,Boolean> tagTypesChecked = new HashMap<>();

    public void setList(List<NoteTagSubType> tagSubTypes) {

        ConsoleLogger.infoConsole(getClass(), "setList: tagSubTypes.size = " + tagSubTypes.size());

        // The second argument is passed through to the adapter's setList unchanged.
        this.mAdapter.setList(tagSubTypes, true);
    }

    /**
     * Inserts a subtype at position as checked and adds a matching tag to the note. It then stores
     * the adapter's whole list back on RMANotesActivityInstance, so the shared list includes the
     * new entry.
     */
    public void addSubType(int position, NoteTagSubType item) {

        ConsoleLogger.infoConsole(getClass(), "addSubType(position,item): position = " + position + ", item = " + item.getName());

        ConsoleLogger.infoConsole(getClass(), "clearCreateTagLabel()");
        clearSearchField();

        // The entry is set before mAdapter.add, because binding the new row reads it and needs a
        // value under this name.
        this.tagTypesChecked.put(item.getName(), true); // make it checked status by default

        this.addNoteTagSelected(item);

        ConsoleLogger.infoConsole(getClass(), "this.mAdapter.getList.size = " + this.mAdapter.getList().size());
        ConsoleLogger.infoConsole(getClass(), "RMANotesActivityInstance.getInstance().getTagSubTypes().size = " + RMANotesActivityInstance.getInstance().getTagSubTypes().size());

        this.mAdapter.add(position, item);

        ConsoleLogger.infoConsole(getClass(), "   this.mAdapter.add(position, item)");
        ConsoleLogger.infoConsole(getClass(), "this.mAdapter.getList.size = " + this.mAdapter.getList().size());
        ConsoleLogger.infoConsole(getClass(), "RMANotesActivityInstance.getInstance().getTagSubTypes().size = " + RMANotesActivityInstance.getInstance().getTagSubTypes().size());

        // Writing the adapter list back keeps the shared singleton's subtypes matched to the rows
        // shown here.
        RMANotesActivityInstance.getInstance().setTagSubTypes(this.mAdapter.getList());

        ConsoleLogger.infoConsole(getClass(), "RMANotesActivityInstance.getInstance().getTagSubTypes().size = " + RMANotesActivityInstance.getInstance().getTagSubTypes().size());
    }

    /**
     * Returns false both when the adapter reports no removal and when it throws, with the
     * exception only logged.
     */
    public boolean removeSubType(NoteTagSubType item) {

        try {

            return this.mAdapter.remove(item);

        } catch (Exception ex) {

            Trace.printStackTrace(this.getClass(), ex);
        }

        return false;
    }

    private void removeNoteTagSelected(NoteTagSubType subType) {

        removeNoteTagSelected(subType.getName());
    }

    /**
     * Matching ignores case and trims the given name, but not the names already on the note. Only
     * the first match is removed, and a name with no match leaves the list unchanged apart from a
     * log line.
     */
    private void removeNoteTagSelected(String name) {

        int index = -1;
        for (int i = 0; i < this.note.getTags().size(); i++) {

            if (this.note.getTags().get(i).getName().equalsIgnoreCase(name.trim())) {

                index = i;

                break;
            }
        }

        if (index >= 0) {

            NoteTag removed = this.note.getTags().remove(index);

            if (removed != null) {

                ConsoleLogger.infoConsole(getClass(), "note tag removed from note array list");

            } else {

                ConsoleLogger.infoConsole(getClass(), "failed to remove note tag from note array list");
            }

        } else {

            ConsoleLogger.infoConsole(getClass(), "array list does not contain this tag");
        }

        ConsoleLogger.infoConsole(getClass(), "this.note.getTags().size() " + this.note.getTags().size());
    }

    /**
     * Adds a tag carrying only the note id and the name, with no tag id. If any existing tag
     * already has that name ignoring case, nothing is added, so repeated checks cannot create
     * duplicates. Only the copy's name is used.
     */
    private void addNoteTagSelected(NoteTagSubType subType) {

        NoteTagSubType copy = new NoteTagSubType(subType);

        String name = copy.getName();

        for (int i = 0; i < this.note.getTags().size(); i++) {

            if (this.note.getTags().get(i).getName().equalsIgnoreCase(name.trim())) {

                // we have found a name match, abort the add attempt

                ConsoleLogger.infoConsole(getClass(), "array list already contains this tag");

                return;
            }
        }

        NoteTag tag = new NoteTag();
        tag.setNoteId(this.note.getId());
        tag.setName(name);

        boolean success = this.note.getTags().add(tag);
        if (success) {

            ConsoleLogger.infoConsole(getClass(), "note tag added to note array list");

        } else {

            ConsoleLogger.infoConsole(getClass(), "failed to add note tag to note array list");
        }

        ConsoleLogger.infoConsole(getClass(), "this.note.getTags().size() " + this.note.getTags().size());
    }

    /**
     * Records the checked state under the item's name, then adds the matching tag to the note or
     * removes it.
     */
    private void setTagChecked(NoteTagSubType item, boolean checked) {

        // The map key keeps the item's exact case, while the note lookups in the add and remove
        // helpers ignore case.
        this.tagTypesChecked.put(item.getName(), checked);

        if (checked) {

            addNoteTagSelected(item);

        } else {

            removeNoteTagSelected(item);
        }
    }

    @Override
    public void onClick(View view, int position, NoteTag bean) {

        String name = bean.getName();

        // Same unboxing rule as bindView: a name with no entry in tagTypesChecked throws here.
        // Clicking flips the map, adds or removes the matching tag on the note, and rebinds.
        boolean isChecked = this.tagTypesChecked.get(name);

        // A new subtype holding only the name is enough, because setTagChecked and both helpers
        // read nothing but getName.
        NoteTagSubType subType = new NoteTagSubType();
        subType.setName(name);
        setTagChecked(subType, !isChecked);

        // A full rebind redraws every checkbox from the updated map, so the tapped row shows its
        // flipped state.
        this.mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onLongClick(View view, int position, NoteTag bean) {

    }

    public class NoteTagListAdapter extends GenericRecyclerViewAdapter<NoteTagSubType> {

        public NoteTagListAdapter(Context context, GenericRecyclerViewAdapter.OnViewHolderClick onViewHolderClick) {

            super(context, onViewHolderClick);
        }

        @Override
        protected View createView(Context context, ViewGroup parent, int viewType) {

            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // Passing false for attachToRoot leaves attaching the row to the RecyclerView, as its
            // adapter contract requires.
            return inflater.inflate(R.layout.row_set_note_tag, parent, false);
        }

        @Override
        protected void bindView(NoteTagSubType item, ViewHolder holder) {

            TextView tagName = (TextView) holder.getView(R.id.tagName);
            AppCompatCheckBox reprintPrompt = (AppCompatCheckBox) holder.getView(R.id.reprintPrompt);

            ViewUtils.setCheckBoxColor(reprintPrompt, getResources().getColor(R.color.colorPrimaryDark), getResources().getColor(R.color.colorAccent));

            String key = item.getName();
            tagName.setText(key);

            reprintPrompt.setOnCheckedChangeListener(null); // very important to set to null before changing value

            boolean isChecked;
            // Each name shown must already have an entry in tagTypesChecked, since the stored
            // Boolean is unboxed here. onCreate and addSubType fill those entries.
            isChecked = tagTypesChecked.get(key);
            // Because the listener was cleared just above, this call does not run setTagChecked
            // for whatever item a recycled holder last showed.
            reprintPrompt.setChecked(isChecked);

            reprintPrompt.setOnCheckedChangeListener((buttonView, isChecked1) -> {

                // A checkbox toggle updates both the map and the note's tags, but it does not call
                // notifyDataSetChanged the way a row tap does.
                setTagChecked(item, isChecked1);
            });
        }
    }

    /**
     * Create and record a new RMA Sub Type
     */
    private class OnCreateSubTypeClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {

            // The new subtype carries the current user's client id, plus the reference id and tag
            // type that came in through the Intent extras.
            NoteTagSubType rmaNoteTagSubType = new NoteTagSubType();
            rmaNoteTagSubType.setClientID(CurrentUser.getInstance().getClientID());
            rmaNoteTagSubType.setReferenceID(referenceID);
            rmaNoteTagSubType.setNoteTagType(noteTagType);

            // The label mirrors the last non-empty query typed, so the requested name is exactly
            // what the user entered, with the same case and spacing.
            String createTagLayoutText = TextViewUtils.getStringFromTextView(createTagLabel);

            ConsoleLogger.infoConsole(getClass(), "createTagLayoutText = " + createTagLayoutText);
            ConsoleLogger.infoConsole(getClass(), "referenceID = " + (referenceID != null ? referenceID : "null"));
            ConsoleLogger.infoConsole(getClass(), "noteTagType = " + (noteTagType != null ? noteTagType.name() : "null"));

            rmaNoteTagSubType.setName(createTagLayoutText);

            // Only sends the request from this activity. Nothing here adds the subtype to the
            // list, whereas addSubType is the public method that inserts one and marks it checked.
            WebServiceCaller.rmaNoteTagSubTypeCreate(WriteNoteSetTagTypeActivity.this, rmaNoteTagSubType);
        }
    }

}
