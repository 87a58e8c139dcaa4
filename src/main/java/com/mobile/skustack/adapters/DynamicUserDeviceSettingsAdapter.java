/*
 * Fills a RecyclerView with settings rows of three kinds: a checkbox, a group of options, or a
 * numeric field. Each row starts from the value saved in the app preferences. getItemViewType
 * turns each setting's type into an int, and onCreateViewHolder and the ViewHolder decode it again
 * to pick the layout and look up the widgets. onBindViewHolder then hands the row to one of three
 * setup methods. Those methods register bound widgets in three shared sets, found again by the
 * setting key kept in each view's tag, so a parent checkbox can later enable or disable its child
 * rows. User changes are posted straight to the preferences under the setting key: booleans from
 * the checkbox listener, ints from the radio group listener and from the text watcher.
 */
package com.mobile.skustack.adapters;

import android.content.Context;
import android.graphics.Rect;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.recyclerview.widget.RecyclerView;

import com.mobile.skustack.R;
import com.mobile.skustack.Skustack;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.settings.DynamicUserDeviceSetting;
import com.mobile.skustack.models.settings.DynamicUserDeviceSettingValueOption;
import com.mobile.skustack.tags.MultiTag;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.EditTextUtils;
import com.mobile.skustack.utils.ResourceUtils;
import com.mobile.skustack.utils.ViewUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

// adapter that populates the recycler view with the dynamic user device settings (checkbox, option and input rows)
@SuppressWarnings("Convert2Lambda")
public class DynamicUserDeviceSettingsAdapter extends
      RecyclerView.Adapter<DynamicUserDeviceSettingsAdapter.ViewHolder>
{
    /**
     * Holds the widgets of one row. Which of checkBox, radioGroup or editText gets looked up
     * depends on the view type, so the other two stay null for that holder.
     */
    public class ViewHolder extends RecyclerView.ViewHolder
    {
        /**
         * The int type value this holder was created for, the same value getItemViewType returns
         * for the rows it can show.
         */
        private final int viewType;
        public TextView text1;
        public TextView text2;
        public AppCompatCheckBox checkBox;
        public View parentView;
        /**
         * Set on each bind from the setting; rows marked as titles hide their checkbox and use the
         * larger title text style.
         */
        public boolean isTitle;
        public RadioGroup radioGroup;
        public EditText editText;
        /**
         * Watcher attached by the last bind of an input row, kept here so the next bind can detach
         * it before attaching a new one.
         */
        public TextWatcher textWatcher;
        public ViewHolder(View itemView, final int viewType)
        {
            super(itemView); // creates a view holder from the passed itemView
            this.viewType = viewType;
            // The view type is the setting type's int value; a value that matches no type falls
            // through to none of these branches, leaving checkBox, radioGroup and editText null.
            DynamicUserDeviceSetting.SkustackDeviceSettingType type = DynamicUserDeviceSetting.SkustackDeviceSettingType.fromValue(viewType);
            this.text1 = itemView.findViewById(R.id.text1); // find the title for the setting
            this.text2 = itemView.findViewById(R.id.text2); // find the description for the setting
            this.parentView = itemView.findViewById(R.id.parent_layout); // find the parent layout container
            if(type == DynamicUserDeviceSetting.SkustackDeviceSettingType.CheckBox) // if the setting is a checkbox setting
            {
                ConsoleLogger.infoConsole(getClass(), "ViewHolder.type == " +
                     "DynamicUserDeviceSetting.SkustackDeviceSettingType.CheckBox");
                this.checkBox = itemView.findViewById(R.id.reprintPrompt); // find the checkbox
                // Posted so it runs after layout, when getHitRect returns the checkbox's real
                // bounds relative to its parent. The area is then widened by 200 pixels to the
                // right and 200 below, and the parent forwards touches in that area to the
                // checkbox; a view holds one touch delegate, so this replaces any delegate the
                // parent had.
                this.parentView.post(() -> { // enlarge the checkbox touch area once the layout is done
                    Rect delegateArea = new Rect();
                    AppCompatCheckBox button = this.checkBox;
                    button.getHitRect(delegateArea);
                    delegateArea.right += 200;
                    delegateArea.bottom += 200;
                    TouchDelegate touchDelegate = new TouchDelegate(delegateArea, button);
                    if(View.class.isInstance(button.getParent()))
                    {
                        ((View)button.getParent()).setTouchDelegate(touchDelegate);
                    }
                });
            }
            else if(type == DynamicUserDeviceSetting.SkustackDeviceSettingType.Option)
            {
                this.radioGroup = itemView.findViewById(R.id.radioGroup); // find the radio group for the setting
                ConsoleLogger.infoConsole(getClass(), "ViewHolder.type == " +
                     "DynamicUserDeviceSetting.SkustackDeviceSettingType.Option");
            }
            else if(type == DynamicUserDeviceSetting.SkustackDeviceSettingType.Input)
            {
                this.editText = itemView.findViewById(R.id.editText); // find the edit text for the setting
                ConsoleLogger.infoConsole(getClass(), "ViewHolder.type == " +
                     "DynamicUserDeviceSetting.SkustackDeviceSettingType.Input");
            }
        }
        public int getViewType() {
            return viewType;
        }
    }
    private final View.OnClickListener rowClickListener; // variable that holds the click listener for each row
    /**
     * One listener instance shared by every checkbox row; it tells rows apart only through the
     * String key in the checkbox tag.
     */
    private final DynamicUserDeviceSettingsCheckChangeListener dynamicUserDeviceSettingsCheckChangeListener = new DynamicUserDeviceSettingsCheckChangeListener();
    /**
     * Shared radio group listener; the listener also reads this field to reattach itself after
     * detaching during its own update.
     */
    private final RadioGroupListener rgl = new RadioGroupListener();
    List<DynamicUserDeviceSetting> mDataset; // a list of data model objects for each option in the list
    /**
     * Registries of bound widgets, searched by setting key through the find methods. A
     * LinkedHashSet ignores re-adding a recycled view and searches in insertion order, so the
     * first match wins. Nothing in this class removes entries, so a recycled view stays in its set
     * and is matched by the key its latest bind put in its tag.
     */
    private final Set<CheckBox> checkBoxes = new LinkedHashSet<>();
    private final Set<EditText> editTexts = new LinkedHashSet<>();
    private final Set<RadioGroup> radioGroups = new LinkedHashSet<>();
    private final Context context;
    /**
     * Keeps the given list reference itself, plus the click listener that onCreateViewHolder
     * attaches to every row's root view.
     */
    public DynamicUserDeviceSettingsAdapter(Context context, List<DynamicUserDeviceSetting> settings, View.OnClickListener clickListener)
    {
        this.context = context;
        this.mDataset = settings;
        this.rowClickListener = clickListener;
    }
    /**
     * Linear search by setting id, used to find a child's parent from getParentId; returns the
     * first match, or null when no setting has that id.
     */
    public DynamicUserDeviceSetting getItem(int id)
    {
        for(DynamicUserDeviceSetting setting : this.mDataset)
        {
            if(setting.getId() == id)
            {
                return setting;
            }
        }
        return null;
    }
    @Override
    public DynamicUserDeviceSettingsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // Any type other than Option or Input falls to the checkbox layout in the last branch.
        DynamicUserDeviceSetting.SkustackDeviceSettingType type = DynamicUserDeviceSetting.SkustackDeviceSettingType.fromValue(viewType);
        int layoutId;
        if(type == DynamicUserDeviceSetting.SkustackDeviceSettingType.Option)
        {
            ConsoleLogger.infoConsole(getClass(), "onCreateViewHolder.type == " +
                 "DynamicUserDeviceSetting.SkustackDeviceSettingType.Option");
            layoutId = R.layout.row_basic_string_list_item_w_radiogroup;
        }
        else if(type == DynamicUserDeviceSetting.SkustackDeviceSettingType.Input)
        {
            ConsoleLogger.infoConsole(getClass(), "onCreateViewHolder.type == " +
                 "DynamicUserDeviceSetting.SkustackDeviceSettingType.Input");
            layoutId = R.layout.row_basic_string_list_item_w_edittext;
        }
        else
        {
            ConsoleLogger.infoConsole(getClass(), "onCreateViewHolder.type == " +
                 "DynamicUserDeviceSetting.SkustackDeviceSettingType.CheckBox");
            layoutId = R.layout.row_basic_string_list_item_w_checkbox;
        }
        // Inflated with attachToRoot false because the RecyclerView adds the row itself; the row
        // click listener is set on the whole row, not on its widgets.
        View itemView = LayoutInflater.from(this.context).inflate(layoutId, parent, false);
        itemView.setOnClickListener(this.rowClickListener);
        return new ViewHolder(itemView, viewType);
    }
    // this method is called by the RecyclerView to bind the setting at the given position to the list item (viewHolder)
    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // The type is derived again from the position; it comes from the same getItemViewType that
        // chose this holder, so it matches the widgets the holder looked up.
        final int viewType = this.getItemViewType(position);
        DynamicUserDeviceSetting.SkustackDeviceSettingType type = DynamicUserDeviceSetting.SkustackDeviceSettingType.fromValue(viewType);
        DynamicUserDeviceSetting setting = this.mDataset.get(position);
        holder.isTitle = setting.getIsTitle();
        String title = setting.getDisplayName();
        String description = setting.getDescription();
        if(type == DynamicUserDeviceSetting.SkustackDeviceSettingType.Option)
        {
            this.setupRadioGroupSetting(setting, holder);
        }
        else if(type == DynamicUserDeviceSetting.SkustackDeviceSettingType.Input)
        {
            this.setUpTextFieldSetting(setting, holder);
        }
        else
        {
            this.setupCheckBoxSetting(setting, holder);
        }
        // Style depends only on isTitle: a title row gets colorPrimary at textsize_large, any
        // other row grayDark at textsize_med2.
        int textColor;
        int textSizeDimenId;
        if(!setting.getIsTitle())
        {
            textColor = ResourceUtils.getColor(R.color.grayDark);
            textSizeDimenId = R.dimen.textsize_med2;
        }
        else
        {
            textColor = ResourceUtils.getColor(R.color.colorPrimary);
            textSizeDimenId = R.dimen.textsize_large;
        }
        holder.text1.setText(title);
        holder.text1.setTextColor(textColor);
        ViewUtils.setTextViewTextSizeByDimen(this.context, holder.text1, textSizeDimenId);
        // An empty description hides text2 with GONE so the row collapses instead of keeping a
        // blank line.
        if(description.length() > 0) // if there is a description for this setting
        {
            holder.text2.setVisibility(View.VISIBLE); // make the text viewer visible
            holder.text2.setText(description);  // set the second text viewer text to be the description for the setting
        }
        else
        {
            holder.text2.setVisibility(View.GONE); // otherwise, hide the view
        }
    }
    // this method is called by the RecyclerView whenever it needs the size of the list
    @Override
    public int getItemCount() {
        return this.mDataset.size(); // gets the list of data model objects and returns the size of the list
    }
    @Override
    public int getItemViewType(int position)
    {
        // The int returned is the setting type's own value, which onCreateViewHolder and
        // ViewHolder map back with fromValue; RecyclerView reuses a holder only for rows with the
        // same value.
        try
        {
            ConsoleLogger.infoConsole(getClass(), "this.mDataset.get(position).getType() = " +
                 this.mDataset.get(position).getType());
            ConsoleLogger.infoConsole(getClass(), "this.mDataset.get(position).getType().getValue() = " +
                 this.mDataset.get(position).getType().getValue());
            return this.mDataset.get(position).getType().getValue();
        }
        catch (Exception e)
        {
            e.printStackTrace();
            // A failed lookup makes the row inflate and bind as a checkbox row.
            return DynamicUserDeviceSetting.SkustackDeviceSettingType.CheckBox.getValue();
        }
    }
    /**
     * Persists a checkbox change as a boolean preference under the key in its tag. Before that it
     * does two things: checking one of the two receiving-bin keys unchecks the other, and each
     * child setting's registered widget is enabled or disabled to match the new state.
     */
    public class DynamicUserDeviceSettingsCheckChangeListener implements CompoundButton.OnCheckedChangeListener
    {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
        {
            if(buttonView.getTag() != null && buttonView.getTag() instanceof String)
            {
                final String buttonKey = (String)buttonView.getTag();
                final DynamicUserDeviceSetting setting = DynamicUserDeviceSettingsAdapter.this.getSetByKey(buttonKey);
                if(isChecked)
                {
                    // The two keys exclude each other: checking one unchecks the other if it is
                    // registered and checked, which fires this listener again for that box and
                    // posts false under its key. Example: with useReceivingBin checked, checking
                    // key_prefillPreviousReceivedIntoBin unchecks useReceivingBin and posts false
                    // for it before posting true for the prefill key.
                    if(buttonKey.equals("useReceivingBin"))
                    {
                        CheckBox otherBox = DynamicUserDeviceSettingsAdapter.this.findCheckBox("key_prefillPreviousReceivedIntoBin");
                        if(otherBox != null)
                        {
                            if(otherBox.isChecked())
                            {
                               otherBox.setChecked(false);
                            }
                        }
                    }
                    else if(buttonKey.equals("key_prefillPreviousReceivedIntoBin"))
                    {
                        CheckBox otherBox = DynamicUserDeviceSettingsAdapter.this.findCheckBox("useReceivingBin");
                        if(otherBox != null)
                        {
                            if(otherBox.isChecked())
                            {
                               otherBox.setChecked(false);
                            }
                        }
                    }
                }
                // Children are found by key in the registries, so only child widgets already bound
                // and registered are switched; a child bound later reads the parent's state in its
                // own setup method. For option children each radio button is switched, not the
                // group view.
                if(!setting.getChilds().isEmpty())
                {
                    for(DynamicUserDeviceSetting set : setting.getChilds())
                    {
                        if(set.getType() == DynamicUserDeviceSetting.SkustackDeviceSettingType.CheckBox)
                        {
                            CheckBox box = DynamicUserDeviceSettingsAdapter.this.findCheckBox(set.getKey());
                            if(box != null)
                            {
                                box.setEnabled(isChecked);
                            }
                        }
                        else if(set.getType() == DynamicUserDeviceSetting.SkustackDeviceSettingType.Option)
                        {
                            RadioGroup group = DynamicUserDeviceSettingsAdapter.this.findRadioGroup(set.getKey());
                            if(group != null)
                            {
                                for(int i = 0; i < group.getChildCount(); i++)
                                {
                                    group.getChildAt(i).setEnabled(isChecked);
                                }
                            }
                        }
                        else if(set.getType() == DynamicUserDeviceSetting.SkustackDeviceSettingType.Input)
                        {
                            EditText et = DynamicUserDeviceSettingsAdapter.this.findEditText(set.getKey());
                            if(et != null)
                            {
                                et.setEnabled(isChecked);
                            }
                        }
                    }
                }
                // Posted last, so the nested post of an unchecked partner box is written before
                // this one.
                Skustack.postAppSettingBooleanPref(buttonKey, isChecked);
            }
        }
    }
    /**
     * Case-insensitive match on a String tag. Only boxes registered by setupCheckBoxSetting can be
     * found, and any exception during the search is logged and yields null.
     */
    private CheckBox findCheckBox(String key)
    {
        try
        {
            for(CheckBox box : this.checkBoxes)
            {
                if(box.getTag() != null && box.getTag() instanceof String)
                {
                    String string = (String)box.getTag();
                    if(string.equalsIgnoreCase(key))
                    {
                        return box;
                    }
                }
            }
        }
        catch(Exception e)
        {
            Trace.printStackTrace(getClass(), e);
        }
        return null;
    }
    // finds an EditText by a key within an EditText tag
    // returns the first EditText found that matches the search key
    private EditText findEditText(String key)
    {
        // The key comes from the "key" entry of the MultiTag set in setUpTextFieldSetting; a
        // failure in the cast or the comparison is caught, logged, and returns null.
        try
        {
            for(EditText et : this.editTexts)
            {
                if(et.getTag() != null && et.getTag() instanceof MultiTag)
                {
                    MultiTag tag = (MultiTag)et.getTag();
                    String tagKey = (String)tag.get("key");
                    if(tagKey.equalsIgnoreCase(key))
                    {
                        return et;
                    }
                }
            }
        }
        catch(Exception e)
        {
            Trace.printStackTrace(getClass(), e);
        }
        return null;
    }
    // finds a RadioGroup by a key within a RadioGroup tag
    // returns the first RadioGroup found that matches the search key
    private RadioGroup findRadioGroup(String key)
    {
        // Same lookup against the MultiTags set in setupRadioGroupSetting; only groups of child
        // settings are registered there, so only those can be found.
        try
        {
            for(RadioGroup rg : this.radioGroups)
            {
                if(rg.getTag() != null && rg.getTag() instanceof MultiTag)
                {
                    MultiTag tag = (MultiTag)rg.getTag();
                    String tagKey = (String)tag.get("key");
                    if(tagKey.equalsIgnoreCase(key))
                    {
                        return rg;
                    }
                }
            }
        }
        catch(Exception e)
        {
            Trace.printStackTrace(getClass(), e);
        }
        return null;
    }
    /**
     * Case-sensitive, unlike the find methods; returns the first setting whose key equals the
     * given one exactly, or null.
     */
    private DynamicUserDeviceSetting getSetByKey(String key)
    {
        for(DynamicUserDeviceSetting p : this.mDataset)
        {
            if(p.getKey().equals(key))
            {
                return p;
            }
        }
        return null;
    }
    /**
     * Binds a checkbox row in a fixed order. It sets the tag, then the checked state from the
     * saved boolean preference, then registration and the receiving-bin exclusivity, then the
     * enabled state from the parent and onto the children, then the listener. Boolean.parseBoolean
     * gives true only for "true" in any letter case, so any other default, null included, starts
     * unchecked when nothing is saved.
     */
    private void setupCheckBoxSetting(DynamicUserDeviceSetting setting, final ViewHolder holder)
    {
        holder.checkBox.setTag(setting.getKey());
        holder.checkBox.setChecked(Skustack.getAppSettingBooleanPreference(setting.getKey(), Boolean.parseBoolean(setting.getDefaultValue())));
        // A top-level box with no children is registered only if it is one of the two
        // receiving-bin keys. Other plain boxes stay out of checkBoxes, since lookups only target
        // parents, children and these two keys.
        if(setting.getChilds().isEmpty() && setting.getParentId() <= 0)
        {
            if(setting.getKey().equals("useReceivingBin"))
            {
                this.checkBoxes.add(holder.checkBox);                                              // add the checkbox for this text view into a set
                // Settles the case where both are saved as checked: the box bound second is
                // unchecked if the first is checked. Example: both stored true; useReceivingBin,
                // bound first, finds no partner yet and stays checked; binding the prefill box
                // then finds useReceivingBin checked and unchecks itself.
                CheckBox otherBox = this.findCheckBox("key_prefillPreviousReceivedIntoBin");
                if(otherBox != null)
                {
                    if(otherBox.isChecked())
                    {
                        holder.checkBox.setChecked(false);
                    }
                    else if(holder.checkBox.isChecked())
                    {
                        otherBox.setChecked(false);
                    }
                }
            }
            else if(setting.getKey().equals("key_prefillPreviousReceivedIntoBin"))
            {
                this.checkBoxes.add(holder.checkBox);                                              // add the checkbox for this text view into a set
                CheckBox otherBox = this.findCheckBox("useReceivingBin");
                if(otherBox != null)
                {
                    if(otherBox.isChecked())
                    {
                        holder.checkBox.setChecked(false);
                    }
                    else if(holder.checkBox.isChecked())
                    {
                        otherBox.setChecked(false);
                    }
                }
            }
        }
        else
        {
            this.checkBoxes.add(holder.checkBox);                                              // add the checkbox for this text view into a set
        }
        // A child box is enabled when its parent box is checked, or when the parent box is not
        // registered yet; in that case it stays enabled until the parent binds and sets it.
        if(setting.getParentId() > 0)
        {
            DynamicUserDeviceSetting parent = this.getItem(setting.getParentId());
            CheckBox box = this.findCheckBox(parent.getKey());
            holder.checkBox.setEnabled(box == null || box.isChecked());
        }
        // A parent pushes its current state to any children already bound. For an option child
        // this sets enabled on the group view itself, while the listener sets each button.
        if(!setting.getChilds().isEmpty())
        {
            for(DynamicUserDeviceSetting set : setting.getChilds())
            {
                if(set.getType() == DynamicUserDeviceSetting.SkustackDeviceSettingType.CheckBox)
                {
                    CheckBox box = this.findCheckBox(set.getKey());
                    if(box != null)
                    {
                        box.setEnabled(holder.checkBox.isChecked());
                    }
                }
                else if(set.getType() == DynamicUserDeviceSetting.SkustackDeviceSettingType.Option)
                {
                    RadioGroup group = this.findRadioGroup(set.getKey());
                    if(group != null)
                    {
                        group.setEnabled(holder.checkBox.isChecked());
                    }
                }
                else if(set.getType() == DynamicUserDeviceSetting.SkustackDeviceSettingType.Input)
                {
                    EditText et = this.findEditText(set.getKey());
                    if(et != null)
                    {
                        et.setEnabled(holder.checkBox.isChecked());
                    }
                }
            }
        }
        if(!setting.getIsTitle()) // a view that is not a title is considered a setting item
        {
            holder.checkBox.setVisibility(View.VISIBLE); // make the check box for this setting visible
            holder.checkBox.setOnCheckedChangeListener(this.dynamicUserDeviceSettingsCheckChangeListener);
        }
        else
        {
            holder.checkBox.setVisibility(View.GONE); // otherwise, hide the check box
        }
    }
    /**
     * Builds radio buttons from the setting's options. Display names map to int values, and a
     * repeated display name keeps the last value. The map is stored with the key and the int
     * default in the group's MultiTag. The buttons are then rebuilt in display-name order, and the
     * one whose value equals the saved preference is checked.
     */
    private void setupRadioGroupSetting(DynamicUserDeviceSetting setting, final ViewHolder holder)
    {
        ConsoleLogger.infoConsole(getClass(), "setupRadioGroupSetting called!");
        Map<String, Integer> buttonMap = new HashMap<>();
        for(DynamicUserDeviceSettingValueOption option : setting.getProps())
        {
            buttonMap.put(option.getDisplayName(), Integer.valueOf(option.getValue()));
        }
        MultiTag rgTag = new MultiTag();
        rgTag.add("key", setting.getKey());
        rgTag.add("buttons", buttonMap);
        rgTag.add("defaultValue", Integer.valueOf(setting.getDefaultValue()));
        holder.radioGroup.setTag(rgTag);
        Map<String, Integer> buttons = null;
        int checkedId = -1;
        try
        {
            MultiTag tag = (MultiTag)holder.radioGroup.getTag();
            String key = (String)tag.get("key");
            ConsoleLogger.infoConsole(getClass(), key);
            buttons = (Map<String, Integer>)tag.get("buttons");
            ConsoleLogger.infoConsole(getClass(), buttons.toString());
            // The saved int for the key, falling back to the setting's default that was parsed
            // into the tag.
            checkedId = Skustack.getAppSettingIntegerPreference(key, (Integer)tag.get("defaultValue"));
            // Copied into a TreeMap so buttons appear in display-name order, and so the iterator's
            // remove empties only the copy, leaving the map in the tag intact. Example: options
            // Beta=2 and Alpha=1 become Alpha with id 0 and Beta with id 1.
            Map<String, Integer> sortedMap = new TreeMap<>(buttons); // sort the map
            final Set<?> entries = sortedMap.entrySet();
            Iterator<?> mapIterator = entries.iterator();
            int counter = 0;
            holder.radioGroup.removeAllViews();                 // remove any existing radio buttons before creating/appending new ones
            while(mapIterator.hasNext())
            {
                Map.Entry mapping = (Map.Entry)mapIterator.next();
                String buttonText = (String)mapping.getKey();
                Integer value = (Integer)mapping.getValue();
                // Ids are positions 0, 1, 2 and so on in sorted order; counter only advances when
                // a button is added.
                int buttonId = counter;
                if(holder.radioGroup.findViewById(buttonId) == null)                  // if a child for the RadioGroup with the specific id could not be found
                {
                    AppCompatRadioButton rb = new AppCompatRadioButton(this.context);
                    rb.setText(buttonText);                             // set the text to the text for the radio button, i.e. "SOH"
                    rb.setTag(value);                                   // set the tag for the button to the setting value it represents
                    // value is an Integer and checkedId an int, so this compares numbers, not
                    // references; if no value matches the saved int, no button starts checked.
                    rb.setChecked( ( value == checkedId)  );     // determine if the button is checked based on the default/saved value and the value of the current button
                    rb.setId(buttonId);                                 // set the id for the RadioButton to the counter
                    holder.radioGroup.addView(rb);                      // add the created radio button to the holder's radio group
                    counter++;
                }
                mapIterator.remove();
            }
            // The shared listener reads the key and the value from tags, so it needs no state for
            // this row.
            holder.radioGroup.setOnCheckedChangeListener(this.rgl); // register the checked listener, which will handle posting the changes to the appSettings
            // Only child option groups are registered. Their buttons start disabled when the
            // parent box is registered and unchecked; a top-level group is never added to
            // radioGroups.
            if(setting.getParentId() > 0)
            {
                DynamicUserDeviceSetting parent = this.getItem(setting.getParentId());
                CheckBox box = this.findCheckBox(parent.getKey());
                if(box != null && !box.isChecked())
                {
                    for(int i = 0; i < holder.radioGroup.getChildCount(); i++)
                    {
                        View button = holder.radioGroup.getChildAt(i);
                        button.setEnabled(false);
                    }
                }
                else
                {
                    for(int i = 0; i < holder.radioGroup.getChildCount(); i++)
                    {
                        View button = holder.radioGroup.getChildAt(i);
                        button.setEnabled(true);
                    }
                }
                this.radioGroups.add(holder.radioGroup);
            }
        }
        catch (Exception e)
        {
            Trace.printStackTrace(getClass(), e);
        }
    }
    // sets up a numeric input setting
    private void setUpTextFieldSetting(final DynamicUserDeviceSetting setting, final ViewHolder holder)
    {
        // The default is stored as the raw string and parsed later with Integer.parseInt; a
        // default that is not an integer throws there, is logged, and leaves the field with no
        // text watcher.
        MultiTag tag = new MultiTag();
        tag.add("key", setting.getKey());
        tag.add("defaultValue", setting.getDefaultValue());
        holder.editText.setTag(tag);
        // Limits the keyboard to digits.
        holder.editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Returning true for Enter consumes it, so Enter never reaches the field's own handling;
        // every other key is passed on.
        holder.editText.setOnKeyListener(new View.OnKeyListener()
        {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event)
            {
                return (keyCode == KeyEvent.KEYCODE_ENTER); // Capture edit text enter button
            }
        });
        // Detached before the setText below, so loading the saved value does not post under the
        // key of the row this field showed before.
        if(holder.textWatcher != null)
        {
            holder.editText.removeTextChangedListener(holder.textWatcher);
        }
        try
        {
            MultiTag savedTag = (MultiTag)holder.editText.getTag();
            final String tagKey = (String)savedTag.get("key");
            // The saved int for the key, or the parsed default when none is saved. setText runs
            // before the new watcher is attached, so showing the value posts nothing.
            int checkedId = Skustack.getAppSettingIntegerPreference(tagKey, Integer.parseInt(savedTag.get("defaultValue").toString()));
            holder.editText.setText(String.valueOf(checkedId));
            // The watcher from the previous bind was removed above, so a recycled field posts its
            // value only under the key it is bound to now.
            holder.textWatcher = new TextWatcher()
            {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after)
                {
                }
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count)
                {
                }
                @Override
                public void afterTextChanged(Editable s)
                {
                    // Posts on every edit made after this bind.
                    Skustack.postAppSettingPref(tagKey, EditTextUtils.getIntValueFromEditText(holder.editText));
                }
            };
            holder.editText.addTextChangedListener(holder.textWatcher);
        }
        catch (Exception e)
        {
            Trace.printStackTrace(getClass(), e);
        }
        // As with option rows, only child input fields are registered; a child field is enabled
        // when its parent box is checked or not registered yet.
        if(setting.getParentId() > 0)
        {
            DynamicUserDeviceSetting parent = this.getItem(setting.getParentId());
            CheckBox box = this.findCheckBox(parent.getKey());
            holder.editText.setEnabled(box == null || box.isChecked());
            this.editTexts.add(holder.editText);
        }
    }
    /**
     * Keeps a group single-choice and saves the choice. It unchecks every other RadioButton child,
     * then posts the checked button's Integer tag under the key from the group's MultiTag.
     */
    private class RadioGroupListener implements RadioGroup.OnCheckedChangeListener
    {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId)
        {
            // disable the listener for a moment while we update all the buttons
            group.setOnCheckedChangeListener(null);
            RadioButton checked = group.findViewById(checkedId); // get the radio button that was checked
            int count = group.getChildCount();
            // iterate through all the other buttons and uncheck them
            for (int i = 0; i < count; i++)
            {
                View o = group.getChildAt(i);
                if (o instanceof RadioButton)
                {
                    RadioButton rb = (RadioButton) o;
                    if(rb.getId() != checkedId)
                    {
                        rb.setChecked(false);
                    }
                }
            }
            group.setOnCheckedChangeListener(rgl); // re-enable the listener for future checked changes
            try // post the checked button's value (int) under the group's setting key
            {
                if(group.getTag() != null && group.getTag() instanceof MultiTag)
                {
                    String groupTag = (String)((MultiTag)group.getTag()).get("key");
                    // The button's tag is the Integer option value set when it was built; a failed
                    // lookup or cast lands in the catch below and nothing is posted.
                    int checkedValue = (Integer)checked.getTag();
                    Skustack.postAppSettingPref(groupTag, checkedValue);
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }
}
