/*
 * Shows a settings list where each row, chosen by its item type, carries a checkbox, a radio group
 * or a numeric text field, and writes each change straight to the app preferences under the key
 * held in the widget's tag. Binding first restores the stored value into the widget and then
 * attaches a listener, so the restore itself posts nothing. Bound checkboxes, text fields and
 * radio groups are kept in sets so that a change in one row can uncheck, lock or disable controls
 * in other rows. Examples are the two mutually exclusive auto-print options, and the field and
 * radio group that follow their enabling checkbox. Dependent rows also look up their controlling
 * checkbox when they bind; if it is not bound yet they start enabled, so the order in which rows
 * bind affects their starting state.
 */
package com.mobile.skustack.adapters;

import android.content.Context;
import android.graphics.Rect;
import android.text.Editable;
import android.text.TextWatcher;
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
import com.mobile.skustack.enums.PickListOrderConfirmationLabelType;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.ui.BasicStringListItem;
import com.mobile.skustack.tags.MultiTag;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.EditTextUtils;
import com.mobile.skustack.utils.PrinterPrefUtils;
import com.mobile.skustack.utils.ResourceUtils;
import com.mobile.skustack.utils.ViewUtils;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class RecyclerViewBasicStringListWithCheckboxAdapter extends RecyclerView.Adapter<RecyclerViewBasicStringListWithCheckboxAdapter.ViewHolder>
{
    /**
     * These three values are compared with each item's type field and choose both the row layout
     * and which widget the holder looks up.
     */
    public final int ITEM_TYPE_CHECKBOX = 0;

    public final int ITEM_TYPE_RADIO_GROUP = 1;

    public final int ITEM_TYPE_TEXT_FIELD = 2;

    private final Context context;

    private final LinkedList<BasicStringListItem> mDataset;

    private final View.OnClickListener rowClickListener;

    /**
     * One listener instance serves every checkbox row and tells rows apart by the checkbox's
     * String tag.
     */
    private final WMSSettingsCheckChangeListener settingsCheckChangeListener = new WMSSettingsCheckChangeListener();

    /**
     * Shared by all radio groups; it re-registers itself through this field after unchecking the
     * other buttons.
     */
    private final RadioGroupListener rgl = new RadioGroupListener();

    /**
     * Checkbox views are gathered while binding so the listeners can reach other rows by tag.
     * Holders are recycled, so the same view can be added again, which the set keeps as one entry.
     * A stored view's tag is whatever it was last bound to.
     */
    private final Set<CheckBox> checkBoxes = new LinkedHashSet<>();

    /**
     * Text fields added on each bind, searched by the "key" entry of their MultiTag.
     */
    private final Set<EditText> editTexts = new LinkedHashSet<>();

    /**
     * Only the PO label radio group is stored here, for findRadioGroup to reach when its checkbox
     * changes.
     */
    private final Set<RadioGroup> radioGroups = new LinkedHashSet<>();

    public RecyclerViewBasicStringListWithCheckboxAdapter(Context context, LinkedList<BasicStringListItem> dataset, View.OnClickListener rowClickListener)
    {
        this.context = context;
        this.mDataset = dataset;
        this.rowClickListener = rowClickListener;
    }

    @Override
    public RecyclerViewBasicStringListWithCheckboxAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        int layoutResourceId;
        // Any type other than radio group or text field gets the checkbox layout, including -1
        // when getItemViewType fails.
        if (viewType == ITEM_TYPE_RADIO_GROUP)
            layoutResourceId = R.layout.row_basic_string_list_item_w_radiogroup;
        else if(viewType == ITEM_TYPE_TEXT_FIELD)
            layoutResourceId = R.layout.row_basic_string_list_item_w_edittext;
        else
            layoutResourceId = R.layout.row_basic_string_list_item_w_checkbox;
        // Inflating against the parent with attachToRoot false gives the row the RecyclerView's
        // layout params without adding it to the parent yet.
        View view = LayoutInflater.from(this.context).inflate(layoutResourceId, parent, false);
        view.setOnClickListener(this.rowClickListener);
        return new ViewHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position)
    {
        // The type is read again from the dataset item rather than from the holder.
        int type = getItemViewType(position);

        BasicStringListItem item = this.mDataset.get(position);
        holder.isTitle = item.isTitle();
        String text = item.getText();
        String subtext = item.getSubtext();
        int textColor, textSizeResourceDimen;

        // The widget is set up before the text. The checkbox and text field setups detach their
        // old listener first, so a recycled holder does not post a value while showing a new row.
        if (type == ITEM_TYPE_RADIO_GROUP)
            setupRadioGroupSetting(item, holder);
        else if (type == ITEM_TYPE_TEXT_FIELD)
            setUpTextFieldSetting(item, holder);
        else
            setupCheckBoxSetting(item, holder);

        // Titles use the primary color and large text, and other rows use dark gray and medium
        // text. Item colors are not read here.
        if (!item.isTitle())
        {
            textColor = ResourceUtils.getColor(R.color.grayDark);
            textSizeResourceDimen = R.dimen.textsize_med2;
        }
        else
        {
            textColor = ResourceUtils.getColor(R.color.colorPrimary);
            textSizeResourceDimen = R.dimen.textsize_large;
        }

        holder.text1.setText(text);
        holder.text1.setTextColor(textColor);
        ViewUtils.setTextViewTextSizeByDimen(this.context, holder.text1, textSizeResourceDimen);

        // An empty subtext collapses the second line with GONE. Otherwise the line is made visible
        // again, since a recycled holder may have hidden it.
        if (subtext.length() > 0)
        {
            holder.text2.setVisibility(View.VISIBLE);
            holder.text2.setText(subtext);
        }
        else
        {
            holder.text2.setVisibility(View.GONE);
        }
    }

    private void setupCheckBoxSetting(BasicStringListItem item, ViewHolder holder)
    {
        int visibility;

        // Detach the listener before the checked state changes, so restoring the saved value
        // neither posts it back nor runs the cross-row rules.
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.checkBox.setTag(item.getTag());
        // Only String tags are treated as preference keys, and the saved boolean defaults to false
        // when none is stored.
        if (item.getTag() instanceof String)
            holder.checkBox.setChecked(Skustack.getAppSettingBooleanPreference((String) item.getTag(), false));

        // Collect a reference to this checkbox so we can clear it should the user make a changes
        if (item.getTag() != null && item.getTag() instanceof String)
        {
            String tag = item.getTag().toString().trim();

            // Only the tags named below are collected, since these are the ones other rows look up
            // or the listener scans for.
            if (tag.equalsIgnoreCase("key_autoPrintWhenFullyPicked")
                    || tag.equalsIgnoreCase("key_autoPrintAfterEveryPicked"))
            {
                checkBoxes.add(holder.checkBox);
            }
            else if (tag.equalsIgnoreCase("useReceivingBin")
                    || tag.equalsIgnoreCase("useLicensePlatedBin"))
            {
                checkBoxes.add(holder.checkBox);
            }
            else if (tag.equalsIgnoreCase("requireAdjustmentReason")
                    || tag.equalsIgnoreCase("requireAdjustmentReasonSku2SkuTransfer"))
            {
                checkBoxes.add(holder.checkBox);
            }
            else if (tag.equalsIgnoreCase("allowEditAdjustmentReason"))
            {
                CheckBox cb1 = findCheckBox("requireAdjustmentReason");
                CheckBox cb2 = findCheckBox("requireAdjustmentReasonSku2SkuTransfer");

                // Clickable unless both require-reason checkboxes are bound and unchecked; if
                // either has not been bound yet, the box stays clickable. Example: first checked
                // and second unchecked gives true, while both found and unchecked gives false.
                holder.checkBox.setClickable(cb1 == null || cb1.isChecked() || cb2 == null || cb2.isChecked());

                checkBoxes.add(holder.checkBox);
            }
            else if (tag.equalsIgnoreCase("enableLargeAdjustmentWarning"))
            {
                checkBoxes.add(holder.checkBox);
                // Clickable is set explicitly because clickability persists on a recycled checkbox
                // view.
                holder.checkBox.setClickable(true);
            }
            else if (tag.equalsIgnoreCase("autoPrintLabelsOnReceivePO"))
            {
                checkBoxes.add(holder.checkBox);
                holder.checkBox.setClickable(true);
            }
        }


        // Title rows hide the checkbox and get no listener. Any listener from an earlier row was
        // cleared at the start of this bind.
        if (!item.isTitle())
        {
            visibility = View.VISIBLE;
            holder.checkBox.setVisibility(visibility);
            holder.checkBox.setOnCheckedChangeListener(this.settingsCheckChangeListener);
        }
        else
        {
            visibility = View.GONE;
            holder.checkBox.setVisibility(visibility);
        }
    }

    private void setupRadioGroupSetting(BasicStringListItem item, ViewHolder holder)
    {
        ConsoleLogger.infoConsole(getClass(), "setupRadioGroupSetting called!");

        // Set the tag for the radioGroup
        holder.radioGroup.setTag(item.getTag());

        // Get values from tag
        try
        {
            // Any failure below, such as a tag that is not a MultiTag or lacks an entry, is
            // logged, and the group keeps whatever buttons were built before the failure.
            int i = 0;
            int buttonId = 0;
            int defaultValuePreference;
            int currentValuePreference;
            String key, text;
            Integer defaultValue;
            Map<String, Integer> options;
            Iterator<Map.Entry<String, Integer>> iter;
            Map.Entry<String, Integer> op;
            RadioButton rb;

            // Values of radioGroup tag
            MultiTag tag = (MultiTag) holder.radioGroup.getTag();
            // This is the key that should be associated in the preferences manager
            key = (String) tag.get("key");
            ConsoleLogger.infoConsole(getClass(), key);
            // This contains a map of string and int values to create the options for the choices
            options = (Map<String, Integer>) tag.get("buttons");
            ConsoleLogger.infoConsole(getClass(), options.toString());
            // This shows if there is a default value selection
            defaultValue = (Integer) tag.get("defaultValue");
            // Get the current value for the setting
            currentValuePreference = Skustack.getAppSettingIntegerPreference(key, defaultValue);

            // Iterating a TreeMap copy orders the buttons by label text. Example: options
            // {"Small"=1, "Large"=2} give button id 0 "Large" tagged 2 and id 1 "Small" tagged 1.
            iter = (new TreeMap<>(options)).entrySet().iterator();
            // Buttons are rebuilt on every bind, so ids restart at 0 for each group.
            holder.radioGroup.removeAllViews();
            while(iter.hasNext())
            {
                op = iter.next();
                text = op.getKey(); // The text for the option
                defaultValue = op.getValue(); // The integer associated with that text

                // A button is made only when no view in the group already has this id, and
                // buttonId advances only when a button is added.
                if (holder.radioGroup.findViewById(buttonId) == null)
                {
                    // Each button starts checked when its Integer value equals the stored int. The
                    // == unboxes and compares numbers, so with a stored 1 only the button tagged 1
                    // is checked.
                    rb = new AppCompatRadioButton(this.context);
                    rb.setText(text);
                    // The tag holds the option's int, which RadioGroupListener posts when this
                    // button is picked.
                    rb.setTag(defaultValue);
                    // Set the checked state if it matches the current setting
                    rb.setChecked(defaultValue == currentValuePreference);
                    rb.setId(buttonId);
                    holder.radioGroup.addView(rb);
                    buttonId++;
                }
                // Removing through the iterator only empties the TreeMap copy, so the tag's own
                // map stays intact for later binds.
                iter.remove();
            }
            // The shared listener posts the chosen button's Integer tag under this group's key.
            holder.radioGroup.setOnCheckedChangeListener(rgl);

            // Disable the radiogroup if the checkbox is disabled
            // ToDo: should I allow this to be disabled programatically like i've done with the checkboxes?
            if (key.equals("autoPrintLabelsOnReceivePOValue"))
            {
                // The PO label group is enabled when its checkbox is checked or not yet bound, and
                // disabled only when the checkbox is found unchecked.
                CheckBox cb = findCheckBox("autoPrintLabelsOnReceivePO");
                // If the checkbox is not checked, disable the radio buttons
                if (cb == null || cb.isChecked())
                {
                    // i is still 0 from its declaration, so every child button is covered.
                    for (; i < holder.radioGroup.getChildCount(); i++)
                        holder.radioGroup.getChildAt(i).setEnabled(true);
                }
                else
                {
                    for (; i < holder.radioGroup.getChildCount(); i++)
                        holder.radioGroup.getChildAt(i).setEnabled(false);
                }
                // Only this group is stored, so the checkbox listener can find it later.
                radioGroups.add(holder.radioGroup);
            }

        } catch (Exception ex) { Trace.printStackTrace(getClass(), ex); }
    }

    /**
     * Restores the stored int into the field, then attaches a watcher that posts every later edit.
     * The enabled state is set after the try block, so it runs even when the tag could not be
     * read. The field is enabled when the large-adjustment-warning checkbox is checked or not yet
     * bound, and disabled only when that checkbox is found unchecked.
     */
    private void setUpTextFieldSetting(BasicStringListItem item, ViewHolder holder)
    {
        // Drop the watcher from the previous bind so restoring the value does not post it.
        if (holder.textWatcher != null)
            holder.editText.removeTextChangedListener(holder.textWatcher);
        // Set the tag for the editText
        holder.editText.setTag(item.getTag());

        // Get values from tag
        try
        {
            // key is assigned once, so it stays effectively final and the watcher below can
            // capture it.
            String key;
            Integer defaultValue;
            int currentValuePreference;

            // Values of editText tag
            MultiTag tag = (MultiTag) holder.editText.getTag();
            // This is the key that should be associated in the preferences manager
            key = (String) tag.get("key");
            // This shows if there is a default value selection
            defaultValue = (Integer) tag.get("defaultValue");
            // Get the current value for the setting
            currentValuePreference = Skustack.getAppSettingIntegerPreference(key, defaultValue);
            // Set the text for the edit text
            holder.editText.setText(String.valueOf(currentValuePreference));

            // The watcher is kept on the holder so the next bind can remove it.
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
                    // Every edit posts the field's int under the key, so the setting follows each
                    // keystroke. Turning the text into an int is left to EditTextUtils.
                    Skustack.postAppSettingPref(key, EditTextUtils.getIntValueFromEditText(holder.editText));
                }
            };
            // Attached only after setText, so the restored value is not posted again.
            holder.editText.addTextChangedListener(holder.textWatcher);

        } catch (Exception ex) { Trace.printStackTrace(getClass(), ex); }

        // Disable the text field if the checkbox is disabled
        // ToDo: should I allow this to be disabled programatically like i've done with the checkboxes?
        CheckBox cb = findCheckBox("enableLargeAdjustmentWarning");
        // If the checkbox is not checked, disable the text field
        holder.editText.setEnabled(cb == null || cb.isChecked());
        // Associate the edittext to use with the checkbox
        editTexts.add(holder.editText);
    }

    @Override
    public int getItemCount() {
        return mDataset.size();
    }

    /**
     * Returns the item's own type field, or -1 when the lookup throws, for example on an
     * out-of-range position.
     */
    @Override
    public int getItemViewType(int position)
    {
        int type = -1;
        try
        {
            BasicStringListItem item = this.mDataset.get(position);
            type = item.type;
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        return type;
    }

    /**
     * Keeps a single button checked and saves the choice. It detaches itself, unchecks every other
     * RadioButton child, reattaches, and then posts the selected button's Integer tag under the
     * group's MultiTag key. Detaching first stops the setChecked(false) calls from re-entering
     * this method.
     */
    private class RadioGroupListener implements RadioGroup.OnCheckedChangeListener
    {
        @Override
        public void onCheckedChanged(RadioGroup group, int selectedId)
        {
            // TODO: Maybe add a confirmation dialog....

            // Unregister the listener
            group.setOnCheckedChangeListener(null);

            // Only check the tapped one
            RadioButton selectedRadioButton = group.findViewById(selectedId);

            // Iterate through radio buttons to automate the unchecking of the others
            int childCount = group.getChildCount();
            for (int i = 0; i < childCount; i++)
            {
                View v = group.getChildAt(i);
                if (v instanceof RadioButton)
                {
                    RadioButton rb = (RadioButton) v;
                    if (rb.getId() != selectedId)
                        rb.setChecked(false);
                }
            }

            // Re-register the listener
            group.setOnCheckedChangeListener(rgl);

            try
            {
                Object tagObj = group.getTag();
                // Groups whose tag is not a MultiTag post nothing. A missing key or a non-Integer
                // button tag is caught and printed instead of posted.
                if (tagObj != null && tagObj instanceof MultiTag)
                {
                    MultiTag tag = (MultiTag) group.getTag();
                    String key = (String) tag.get("key");
                    Integer value = (Integer) selectedRadioButton.getTag();

                    Skustack.postAppSettingPref(key, value);
                }
            } catch (Exception ex) { ex.printStackTrace(); }

        }
    }

    /**
     * Case-insensitive match on a String tag; returns a match attached to the window if any, else
     * the first match in insertion order, or null when not yet bound.
     */
    private CheckBox findCheckBox(String key)
    {
        try
        {
            CheckBox firstMatch = null;
            for(CheckBox cb : this.checkBoxes)
            {
                if (cb.getTag() != null && cb.getTag() instanceof String)
                    if (((String)cb.getTag()).equalsIgnoreCase(key))
                    {
                        // An attached view is preferred because a detached, recycled checkbox can
                        // still carry the same tag.
                        if (cb.isAttachedToWindow())
                            return cb;
                        if (firstMatch == null)
                            firstMatch = cb;
                    }
            }
            return firstMatch;
        } catch (Exception ex) { Trace.printStackTrace(getClass(), ex); }
        return null;
    }

    /**
     * Returns the first stored field whose MultiTag key matches, ignoring case, with no preference
     * for attached views. Any failure, such as a tag without a key, gives null.
     */
    private EditText findEditText(String key)
    {
        try
        {
            for(EditText cb : this.editTexts)
            {
                if (cb.getTag() != null && cb.getTag() instanceof MultiTag)
                {
                    MultiTag tag = (MultiTag) cb.getTag();
                    String tagKey = (String) tag.get("key");
                    if (tagKey.equalsIgnoreCase(key))
                        return cb;
                }
            }
        } catch (Exception ex) { Trace.printStackTrace(getClass(), ex); }
        return null;
    }

    /**
     * Same lookup as findEditText, over the stored radio groups; it returns the first key match in
     * insertion order, or null.
     */
    private RadioGroup findRadioGroup(String key)
    {
        try
        {
            for(RadioGroup cb : this.radioGroups)
            {
                if (cb.getTag() != null && cb.getTag() instanceof MultiTag)
                {
                    MultiTag tag = (MultiTag) cb.getTag();
                    String tagKey = (String) tag.get("key");
                    if (tagKey.equalsIgnoreCase(key))
                        return cb;
                }
            }
        } catch (Exception ex) { Trace.printStackTrace(getClass(), ex); }
        return null;
    }

    /**
     * Applies the cross-row rules for the changed checkbox and then always posts its checked state
     * under its String tag. Checkboxes without a String tag are ignored entirely. Most rules act
     * only on checking; unchecking is handled only for the require-reason pair, the
     * large-adjustment warning and the PO auto-print box.
     */
    public class WMSSettingsCheckChangeListener implements CompoundButton.OnCheckedChangeListener
    {
        @Override
        public void onCheckedChanged(CompoundButton v, boolean checked)
        {
            if (v.getTag() != null && v.getTag() instanceof String)
            {
                String tag = (String) v.getTag();
                // If user checks 'autoPrintWhenFullyPicked' then clear checks of 'autoPrintAfterEveryPicked'
                if (checked)
                {
                    // If 'autoPrintWhenFullyPicked' clear checkbox 'autoPrintAfterEveryPicked'
                    if (tag.equalsIgnoreCase("key_autoPrintWhenFullyPicked"))
                    {
                        // This scans the raw set rather than calling findCheckBox, so every stored
                        // checkbox with that tag is unchecked, attached or not. The label type
                        // changes only when such a box was found checked.
                        for(CheckBox cb : checkBoxes)
                        {
                            if (cb.getTag() != null && cb.getTag() instanceof String)
                                if (((String)cb.getTag()).equalsIgnoreCase("key_autoPrintAfterEveryPicked") && cb.isChecked())
                                {
                                    // If that checkbox carries this listener, unchecking it
                                    // re-enters onCheckedChanged and posts false under its own
                                    // key.
                                    cb.setChecked(false);
                                    // Change the Printer label preference to print regular label
                                    PrinterPrefUtils.updatePickListOrderLabelType(
                                            PickListOrderConfirmationLabelType.PickListOrderConfirmationLabel);
                                }
                        }
                    }
                    // If 'autoPrintAfterEveryPicked' then clear checkbox 'autoPrintWhenFullyPicked'
                    else if (tag.equalsIgnoreCase("key_autoPrintAfterEveryPicked"))
                    {
                        // Mirror of the case above: the label type switches to the product label
                        // only when a checked when-fully-picked box is found.
                        for(CheckBox cb : checkBoxes)
                        {
                            if (cb.getTag() != null && cb.getTag() instanceof String)
                                if (((String)cb.getTag()).equalsIgnoreCase("key_autoPrintWhenFullyPicked") && cb.isChecked())
                                {
                                    cb.setChecked(false);
                                    // Change the Printer label preference to print product label
                                    PrinterPrefUtils.updatePickListOrderLabelType(
                                            PickListOrderConfirmationLabelType.PickListProductOrderConfirmationLabel);
                                }
                        }
                    }
                    else if (tag.equalsIgnoreCase("useReceivingBin"))
                    {
                        // If user checks 'useReceivingBin' then clear checks of 'useLicensePlatedBin'
                        CheckBox cb = findCheckBox("useLicensePlatedBin");
                        // Unchecking the other bin option keeps the two mutually exclusive.
                        if (cb != null && cb.isChecked())
                            cb.setChecked(false);
                    }
                    else if (tag.equalsIgnoreCase("useLicensePlatedBin"))
                    {
                        // If user checks 'useLicensePlatedBin' then clear checks of 'useReceivingBin'
                        CheckBox cb = findCheckBox("useReceivingBin");
                        if (cb != null && cb.isChecked())
                            cb.setChecked(false);
                    }
                    else if (tag.equalsIgnoreCase("requireAdjustmentReason") || tag.equalsIgnoreCase("requireAdjustmentReasonSku2SkuTransfer"))
                    {
                        // If user checks at least one of the 'require adjustment reason...' then they should be able
                        // to click on the 'allow edit adjustment reason' checkbox
                        CheckBox otherCheckbox = findCheckBox("allowEditAdjustmentReason");
                        // Checking either requirement only unlocks allow-edit; it does not check
                        // it.
                        if (otherCheckbox != null)
                            otherCheckbox.setClickable(true);
                    }
                    else if (tag.equalsIgnoreCase("enableLargeAdjustmentWarning"))
                    {
                        ConsoleLogger.infoConsole(getClass(), "ON CLICK!!!");
                        // The field is found by the "key" in its MultiTag, not by a checkbox tag.
                        EditText et = findEditText("largeAdjustmentWarning");
                        if (et != null)
                        {
                            ConsoleLogger.infoConsole(getClass(), "largeAdjustmentWarning != null");
                            et.setEnabled(true);
                        }
                    }
                    else if (tag.equalsIgnoreCase("autoPrintLabelsOnReceivePO"))
                    {
                        // Re-enables every button of the PO label group, mirroring the disable
                        // path further down.
                        RadioGroup rg = findRadioGroup("autoPrintLabelsOnReceivePOValue");
                        if (rg != null)
                        {
                            ConsoleLogger.infoConsole(getClass(), "poLabelType != null");
                            for (int i = 0; i < rg.getChildCount(); i++)
                                rg.getChildAt(i).setEnabled(true);
                        }
                    }
                }
                // If user unchecks one of the 'require adjustment reason...' checkboxes and both are now unchecked,
                // then uncheck and lock the 'allow edit adjustment reason' checkbox which relies on them
                else if (tag.equalsIgnoreCase("requireAdjustmentReasonSku2SkuTransfer")
                        || tag.equalsIgnoreCase("requireAdjustmentReason"))
                {
                    CheckBox cb1 = findCheckBox("requireAdjustmentReasonSku2SkuTransfer");
                    CheckBox cb2 = findCheckBox("requireAdjustmentReason");

                    // Lock only when both require-reason boxes are found and unchecked; if either
                    // is missing, nothing changes. Example: unchecking one while the other is
                    // still checked leaves allow-edit untouched.
                    if (cb1 != null && !cb1.isChecked() && cb2 != null && !cb2.isChecked())
                    {
                        CheckBox otherCheckbox = findCheckBox("allowEditAdjustmentReason");
                        if (otherCheckbox != null)
                        {
                            // Unchecking before locking lets allow-edit's own listener post false
                            // if it is bound.
                            otherCheckbox.setChecked(false);
                            otherCheckbox.setClickable(false);
                        }
                    }
                }
                else if (tag.equalsIgnoreCase("enableLargeAdjustmentWarning"))
                {
                    ConsoleLogger.infoConsole(getClass(), "ON CLICK!!!");
                    EditText et = findEditText("largeAdjustmentWarning");
                    if (et != null)
                    {
                        ConsoleLogger.infoConsole(getClass(), "largeAdjustmentWarning != null");
                        et.setEnabled(false);
                    }
                }
                else if (tag.equalsIgnoreCase("autoPrintLabelsOnReceivePO"))
                {
                    RadioGroup rg = findRadioGroup("autoPrintLabelsOnReceivePOValue");
                    if (rg != null)
                    {
                        ConsoleLogger.infoConsole(getClass(), "poLabelType != null");
                        for(int i = 0; i < rg.getChildCount(); i++)
                            rg.getChildAt(i).setEnabled(false);
                    }
                }
                // Runs for every String-tagged checkbox after the rules above, whether it was
                // checked or unchecked.
                Skustack.postAppSettingBooleanPref((String) v.getTag(), checked);
            }
        }
    }

    /**
     * Holds the row's views. Only the widget matching viewType is looked up, and the other widgets
     * stay null. textWatcher remembers the current watcher so setUpTextFieldSetting can remove it
     * on rebind. isTitle is copied from the item on each bind.
     */
    public class ViewHolder extends RecyclerView.ViewHolder
    {
        public boolean isTitle;
        public View parentView;
        public TextView text1;
        public TextView text2;
        public AppCompatCheckBox checkBox;
        public RadioGroup radioGroup;
        public EditText editText;
        private TextWatcher textWatcher;

        private final int viewType;

        public ViewHolder(View view, int ViewType)
        {
            super(view);

            this.viewType = ViewType;
            text1 = view.findViewById(R.id.text1);
            text2 = view.findViewById(R.id.text2);

            parentView = view.findViewById(R.id.parent_layout);

            if (ViewType == ITEM_TYPE_CHECKBOX)
            {
                checkBox = view.findViewById(R.id.reprintPrompt);
                // Enlarge the checkbox touch area
                this.parentView.post(() -> {
                    // Posting defers this until after layout, when the hit rect is known in the
                    // parent's coordinates. The rect grows 200 px right and down and is handed to
                    // the parent as a TouchDelegate, so taps there reach the checkbox. A view
                    // holds one delegate, so this replaces any earlier one.
                    Rect rect = new Rect();
                    this.checkBox.getHitRect(rect);
                    rect.right += 200;
                    rect.bottom+= 200;
                    TouchDelegate touch = new TouchDelegate(rect , this.checkBox);
                    if(this.checkBox.getParent() instanceof View) {
                        ((View)this.checkBox.getParent()).setTouchDelegate(touch);
                    }
                });
            }
            else if(ViewType == ITEM_TYPE_RADIO_GROUP)
            {
                radioGroup = view.findViewById(R.id.radioGroup);
            }
            else if (ViewType == ITEM_TYPE_TEXT_FIELD)
            {
                editText = view.findViewById(R.id.editText);
            }
        }

        public int getViewType() { return this.viewType; }
    }
}
