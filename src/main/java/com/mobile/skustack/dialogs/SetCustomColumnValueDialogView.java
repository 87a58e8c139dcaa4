/*
 * Shows an edit dialog for one product custom column and, on Save, sends the chosen value through
 * WebServiceCaller.productUpdateCustomColumn. The constructor inflates the layout through the
 * superclass and then runs init. init reads the column metadata from the extras, hides and
 * disables all four inputs, then enables exactly one: a multi-select spinner, a radio group, a
 * checkbox or the text field. onPositiveClick uses that enabled flag to decide where to read the
 * value from. The finalValue and displayName fields are shared by the spinner listener and
 * onPositiveClick, and show must be called to build and display the AlertDialog.
 */
package com.mobile.skustack.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatRadioButton;

import com.mobile.skustack.R;
import com.mobile.skustack.Skustack;
import com.mobile.skustack.activities.WarehouseManagementActivity;
import com.mobile.skustack.dialogs.listeners.DialogClickListener;
import com.mobile.skustack.helpers.WebServiceCaller;
import com.mobile.skustack.models.products.info.UserDefinedColumnValue;
import com.mobile.skustack.ui.EditTextWithButton;
import com.mobile.skustack.ui.MultiSpinner;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.utils.AndroidUtils;
import com.mobile.skustack.utils.ConsoleLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SetCustomColumnValueDialogView extends DialogView {

    protected EditTextWithButton editTextWithButton;
    protected RadioGroup radioGroup;
    protected AppCompatCheckBox checkBox;
    protected MultiSpinner multiSpinner;

    /**
     * Holds the value sent on Save. In multi-select mode only the spinner listener assigns it, so
     * it stays empty until that listener runs; in every other mode onPositiveClick overwrites it.
     */
    private String finalValue = "";
    /**
     * Holds the labels sent alongside finalValue: comma-joined labels for multi-select, or the
     * checked radio button's text. It stays empty for the text field and checkbox modes.
     */
    private String displayName="";

    /**
     * The extras must hold a UserDefinedColumnValue under "UserDefinedColumnValue", which init
     * casts. They also supply "SKU" and "ColumnName", which are read on Save and in show.
     */
    public SetCustomColumnValueDialogView(Context context, Map<String, Object> extras) {
        super(context, R.layout.dialog_set_custom_column_value, extras);
        init(this.view);
    }

    public SetCustomColumnValueDialogView(Context context) {
        this(context, new HashMap<String, Object>());
    }

    @Override
    protected void init(final View v) {

        ConsoleLogger.infoConsole(getClass(), "SetCustomColumnValueDialogView.init(v)");

        this.editTextWithButton = ((EditTextWithButton) v.findViewById(R.id.editTextWithButton));
        this.multiSpinner = (MultiSpinner) v.findViewById(R.id.multiSpinner);
        this.radioGroup = ((RadioGroup) v.findViewById(R.id.radioGroup));
        this.checkBox = ((AppCompatCheckBox) v.findViewById(R.id.checkBox));

        // Every input starts hidden and disabled because onPositiveClick picks its source by
        // checking isEnabled in a fixed order. Only the branch chosen below re-enables a widget.
        this.editTextWithButton.setVisibility(View.GONE);
        this.editTextWithButton.setEnabled(false);

        this.radioGroup.setVisibility(View.GONE);
        this.radioGroup.setEnabled(false);

        this.checkBox.setVisibility(View.GONE);
        this.checkBox.setEnabled(false);

        this.multiSpinner.setVisibility(View.GONE);
        this.multiSpinner.setEnabled(false);


        // The keyboard is opened only for WarehouseManagementActivity, but the dismiss listener in
        // show closes it for any Activity context.
        if (getContext() instanceof Activity) {
            // open keyboard when dialog appears, if its a warehouse activity
            Activity activity = (Activity) getContext();
            if (activity instanceof WarehouseManagementActivity) {
                AndroidUtils.openKeyboard(activity);
            }
        }

        UserDefinedColumnValue columnValue =
                (UserDefinedColumnValue) getExtra("UserDefinedColumnValue");

        String value = columnValue.getValue();
        ConsoleLogger.infoConsole(getClass(), "value = " + value);

        // Each map key is the label shown to the user and each value is the stored value. A key of
        // "" or "anyType{}" has no usable label, so the value itself is shown instead.
        final HashMap<String, String> valueList = columnValue.getValueList();

        UserDefinedColumnValue.UserDefinedColumnDataType dataType = columnValue.getDataType();
        ConsoleLogger.infoConsole(getClass(), "dataType = " + dataType);


        if (columnValue.isDropDownColumn() && columnValue.isDropDownAllowMultipleSelection()) {


            ConsoleLogger.infoConsole(getClass(), "columnValue.isDropDownColumn() && columnValue.isDropDownAllowMultipleSelection()");


            this.multiSpinner.setVisibility(View.VISIBLE);
            this.multiSpinner.setEnabled(true);


            // i indexes both selected and items in the map's iteration order. The listener below
            // walks the same HashMap in the same order, so its index id lines up with these arrays
            // as long as the map is unchanged.
            int i = 0;
            boolean[] selected = new boolean[valueList.size()];
            final List<String> items = new ArrayList<String>();

            for (final Map.Entry<String, String> entry : valueList.entrySet()) {

                final String key = entry.getKey();
                final String val = entry.getValue();

                if (key.equals("") || key.equals("anyType{}")) {
                    items.add(val);
                } else {
                    items.add(key);

                }


                // Preselection is a substring test on the saved value. For example, with saved
                // value "Red,Blue", the entries "Red" and "Blue" both start checked, and an entry
                // "Re" would be checked as well.
                if (value.contains(val)) {
                    selected[i] = true;
                }

                i = i + 1;

                // Stops once i reaches the map size, so i never exceeds the length of selected.
                if (i == valueList.entrySet().size()) {
                    break;
                }

            }




            // The spinner's title is the column's display name, or "None" when that name is empty.
            multiSpinner.setItems(items, selected, columnValue.getDisplayName().length() > 0 ? columnValue.getDisplayName() : "None");

            multiSpinner.setMultiSpinnerListener(new MultiSpinner.MultiSpinnerListener() {
                @Override
                public void onItemsSelected(boolean[] selected) {

                    ConsoleLogger.infoConsole(SetCustomColumnValueDialogView.class, "OnSelected");
                    // Both strings are rebuilt from scratch on every selection change, so
                    // deselected items drop out of the result.
                    finalValue = "";
                    displayName ="";

                    StringBuilder valuesSb = new StringBuilder();
                    StringBuilder displaySB = new StringBuilder();

                    int id = 0;
                    for (final Map.Entry<String, String> entry : valueList.entrySet()) {

                        final String val = entry.getValue();
                        ConsoleLogger.infoConsole(SetCustomColumnValueDialogView.class, "val = " + val);
                        ConsoleLogger.infoConsole(SetCustomColumnValueDialogView.class, "items.get(id) = " + items.get(id));

                        if (selected[id]) {
                            ConsoleLogger.infoConsole(SetCustomColumnValueDialogView.class, "selected[id] = " + selected[id]);
                            valuesSb.append(val);
                            valuesSb.append(",");

                            displaySB.append(items.get(id));
                            displaySB.append(", ");
                        }

                        id = id + 1;

                        if (id == valueList.entrySet().size()) {
                            break;
                        }

                    }
                    finalValue = valuesSb.toString();
                    displayName = displaySB.toString();

                    ConsoleLogger.infoConsole(SetCustomColumnValueDialogView.class, "finalValue = " + finalValue);
                    ConsoleLogger.infoConsole(SetCustomColumnValueDialogView.class, "displayName = " + displayName);

                    // Strips the trailing separators added in the loop. Selecting "A" and "B"
                    // gives "A,B," and "A, B, ", which become "A,B" and "A, B". With nothing
                    // selected both stay empty, so Save shows the empty-value toast.
                    if (finalValue.length() > 1) {
                        finalValue = finalValue.substring(0, finalValue.length() - 1);
                    }

                    if (displayName.length() > 2) {
                        displayName = displayName.substring(0, displayName.length() - 2);
                    }

                    ConsoleLogger.infoConsole(SetCustomColumnValueDialogView.class, "finalValue = " + finalValue);
                    ConsoleLogger.infoConsole(SetCustomColumnValueDialogView.class, "displayName = " + displayName);

                }
            });


        } else if (columnValue.isDropDownColumn()) {

            ConsoleLogger.infoConsole(getClass(), "columnValue.isDropDownColumn()");


            this.radioGroup.setVisibility(View.VISIBLE);
            this.radioGroup.setEnabled(true);

            // Clears any buttons the layout already holds so that the generated ids start at 0.
            // The findViewById check then skips any id already present in the group.
            this.radioGroup.removeAllViews();

            int id = 0;
            for (final Map.Entry<String, String> entry : valueList.entrySet()) {
                final String key = entry.getKey();
                final String val = entry.getValue();

                if (this.radioGroup.findViewById(id) == null) {
                    final AppCompatRadioButton radioButton = new AppCompatRadioButton(this.context);
                    if (key.equals("") || key.equals("anyType{}")) {
                        radioButton.setText(val);
                    } else {
                        radioButton.setText(key);
                    }

                    // The tag carries the stored value and the text carries the label, and
                    // onPositiveClick reads both from the checked button. A button is pre-checked
                    // only when its value equals the saved value exactly.
                    radioButton.setTag(val);

                    radioButton.setChecked(val.equals(value));
                    // The id is the entry's position in the map, which is what
                    // getCheckedRadioButtonId returns in onPositiveClick.
                    radioButton.setId(id);
                    radioButton.setTextColor(getContext().getResources().getColor(R.color.colorPrimary));
                    this.radioGroup.addView(radioButton);
                }
                id = id + 1;

                if (id == valueList.entrySet().size()) {
                    break;
                }
            }


        } else {

            // For text-like types this switch only sets the keyboard's input type; the field
            // itself is made visible in the block after the if/else. Boolean is the only case here
            // that uses the checkbox instead of the text field.
            switch (dataType) {
                case String:
                case nText:
                case Hyperlink:

                    ConsoleLogger.infoConsole(getClass(), "case String, nText, Hyperlink");
                    this.editTextWithButton.setInputType(InputType.TYPE_CLASS_TEXT);
                    break;

                case Integer:

                    ConsoleLogger.infoConsole(getClass(), "case Integer");
                    this.editTextWithButton.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
                    break;

                case Decimal:

                    ConsoleLogger.infoConsole(getClass(), "case Decimal");
                    this.editTextWithButton.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
                    break;

                case DateTime:

                    ConsoleLogger.infoConsole(getClass(), "case DateTime");
                    this.editTextWithButton.setInputType(InputType.TYPE_CLASS_DATETIME);
                    break;

                case Boolean:

                    ConsoleLogger.infoConsole(getClass(), "case Boolean");
                    this.checkBox.setVisibility(View.VISIBLE);
                    this.checkBox.setEnabled(true);
                    this.checkBox.setText(getStringExtra("ColumnName"));

                    // The saved value is compared to "true" ignoring case, and onPositiveClick
                    // writes the result back as "True" or "False".
                    this.checkBox.setChecked(value.equalsIgnoreCase("true"));
                    break;

            }

        }


        // This covers every non-dropdown, non-Boolean type, including types the switch does not
        // list, which keep the field's existing input type.
        if (dataType != UserDefinedColumnValue.UserDefinedColumnDataType.Boolean && !columnValue.isDropDownColumn()) {

            ConsoleLogger.infoConsole(getClass(), "this.editTextWithButton.isEnabled()");

            this.editTextWithButton.setVisibility(View.VISIBLE);
            this.editTextWithButton.setEnabled(true);
            this.editTextWithButton.setHint("Enter Value");

            // if a value is already saved, show it in the edit text
            if (value.length() > 0) {
                this.editTextWithButton.setText(value);
                this.editTextWithButton.setCursorEnd();
            }

            this.editTextWithButton.setButtonAction(EditTextWithButton.ButtonAction.CLEAR);
        }
    }


    /**
     * The isEnabled checks follow the single widget that init enabled. Multi-select enables none
     * of these three, so finalValue comes from the spinner listener. An empty result shows a toast
     * and skips the web call.
     */
    protected void onPositiveClick() {
        if (this.editTextWithButton.isEnabled()) {
            finalValue = this.editTextWithButton.getText();
        } else if (this.radioGroup.isEnabled()) {
            int selectedId = this.radioGroup.getCheckedRadioButtonId();
            RadioButton radioButton = ((RadioButton) this.radioGroup.findViewById(selectedId));
            // nothing checked: leave finalValue as is so the empty-value toast is shown
            if (radioButton != null) {
                finalValue = radioButton.getTag().toString();
                displayName = radioButton.getText().toString();
            }
        } else if (this.checkBox.isEnabled()) {
            if (this.checkBox.isChecked()) {
                finalValue = "True";
            } else {
                finalValue = "False";
            }
        }

        if (finalValue.length() == 0) {
            ToastMaker.error(this.context, "Oops, you did not enter any Custom Column value!");
        } else {

            // Sends the SKU and column name from the extras together with the chosen value and its
            // display labels.
            WebServiceCaller.productUpdateCustomColumn(getContext(),
                    getStringExtra("SKU"),
                    getStringExtra("ColumnName"),
                    finalValue,displayName);

            ConsoleLogger.infoConsole(getClass(), "sku" + getStringExtra("SKU") + getStringExtra("ColumnName") + finalValue);

        }
    }


    /**
     * The click listener has already dismissed the dialog before this runs, so this second dismiss
     * does not change what the user sees.
     */
    protected void onNeutralClick() {
        this.dialog.dismiss();
    }

    @Override
    public void show() {
        // Every button dismisses the dialog before running its handler. This fires the
        // keyboard-closing dismiss listener before any web call starts.
        final DialogClickListener dialogOnClickListener = new DialogClickListener() {
            @Override
            public void listenForPositiveClick(DialogInterface dialog) {
                dialog.dismiss();

                onPositiveClick();
            }

            @Override
            public void listenForNeutralClick(DialogInterface dialog) {
                dialog.dismiss();

                onNeutralClick();
            }

            @Override
            public void listenForNegativeClick(DialogInterface dialog) {
                dialog.dismiss();
            }
        };

        final AlertDialog.Builder d = new AlertDialog.Builder(this.context, R.style.AppCompatAlertDialogStyle);

        // These setters fill the base-class fields that are read back just below. The negative
        // button text is not set here, so whether a negative button appears depends on the base
        // class's value.
        this.setTitle("Edit Custom Column Value");
        this.setMessage("Column = " + getStringExtra("ColumnName"));
        this.setPositiveButtonText(this.context.getString(R.string.save));
        this.setNeutralButtonText(this.context.getString(R.string.Cancel));


        if (!this.title.isEmpty()) {
            d.setTitle(this.title);
        }

        if (!this.positiveButtonText.isEmpty()) {
            d.setPositiveButton(this.positiveButtonText, dialogOnClickListener);
        }

        if (!this.negativeButtonText.isEmpty()) {
            d.setNegativeButton(this.negativeButtonText, dialogOnClickListener);
        }

        if (!this.neutralButtonText.isEmpty()) {
            d.setNeutralButton(this.neutralButtonText, dialogOnClickListener);
        }

        if (this.iconResource != 0x80000000) {
            d.setIcon(Skustack.getTintedDrawableFromResourcesCompat(this.context, this.iconResource, this.context.getResources().getColor(R.color.colorPrimary)));
        }

        if (!this.message.isEmpty()) {
            d.setMessage(this.message);
        }

        // The dialog body is the view that the constructor inflated and init configured.
        d.setView(this.view);

        this.dialog = d.create();

        // The zoom animation is set on the window before show so that it applies when the dialog
        // opens.
        this.dialog.getWindow().getAttributes().windowAnimations = R.style.ZoomDialogAnimation;

        this.dialog.setOnDismissListener(dialog -> {
            if (getContext() instanceof Activity) {
                AndroidUtils.closeKeyboard((Activity) getContext());
            }
        });

        this.dialog.show();

        // Runs after show because an AlertDialog's buttons exist only once the dialog has been
        // shown.
        this.initButtonStates();
    }

}
