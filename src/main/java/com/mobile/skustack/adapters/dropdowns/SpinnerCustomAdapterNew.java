/*
 * Displays a list or array of strings in a spinner, inflating android.R.layout.simple_spinner_item
 * for both the collapsed view and the drop-down rows, with a separate text size for each. A
 * selected position is kept so the open drop-down can paint the chosen row in one color and every
 * other row in another. That position is set through setSelectedPosition, or by an item-selected
 * listener the adapter installs on a Spinner passed to its constructor. That listener forwards
 * each event to an optional caller listener. Constructors without sizes use textsize_standard for
 * the collapsed view and textsize_med for the drop-down.
 */
package com.mobile.skustack.adapters.dropdowns;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.mobile.skustack.R;
import com.mobile.skustack.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class SpinnerCustomAdapterNew extends ArrayAdapter<String> {

    /**
     * Every constructor assigns both dimensions, so these initial values are always replaced.
     */
    private int textDimen = R.dimen.textsize_med;
    private int dropDownTextDimen = R.dimen.textsize_large;
    /**
     * Starts at 0, so the first row is drawn in the selected color until another position is set
     * or chosen.
     */
    private int selectedPosition = 0;
    private Spinner spinner;
    private LayoutInflater inflater;
    /**
     * Field initializers run after the ArrayAdapter constructor has returned, which is why
     * getContext() already holds the context here.
     */
    private int selectedTextColor = getContext().getResources().getColor(R.color.colorPrimaryLight);
    private int defaultTextColor = getContext().getResources().getColor(R.color.black);



    public SpinnerCustomAdapterNew(Context context, int resource) {
        // A textViewResourceId of 0 tells ArrayAdapter that the whole layout is the TextView. That
        // only affects ArrayAdapter's own view code, because both views here are built from
        // android.R.id.text1.
        this(context, resource, 0);
    }

    public SpinnerCustomAdapterNew(Context context, int resource, int textViewResourceId) {
        // Starts from an empty ArrayList so items can be added later through ArrayAdapter's add.
        this(context, resource, textViewResourceId, new ArrayList<>());
    }

    public SpinnerCustomAdapterNew(Context context, int resource, List<String> objects) {
        this(context, resource, 0, objects);
    }

    public SpinnerCustomAdapterNew(Context context, int resource, int textViewResourceId, List<String> objects) {

        this(context,
                resource,
                textViewResourceId,
                objects,
                R.dimen.textsize_standard,
                R.dimen.textsize_med);
    }


    public SpinnerCustomAdapterNew(Context context,
                            int resource,
                            int textViewResourceId,
                            List<String> objects,
                            int textDimen,
                            int dropDownTextDimen) {

        super(context, resource, textViewResourceId, objects);
        inflater = LayoutInflater.from(context);
        this.textDimen = textDimen;
        this.dropDownTextDimen = dropDownTextDimen;
    }

    public SpinnerCustomAdapterNew(Context context, int resource, String[] objects) {
        this(context, resource, 0, objects);
    }

    public SpinnerCustomAdapterNew(Context context, int resource, int textViewResourceId, String[] objects) {

        this(context,
                resource,
                textViewResourceId,
                objects,
                R.dimen.textsize_standard,
                R.dimen.textsize_med);
    }


    public SpinnerCustomAdapterNew(Context context,
                                   int resource,
                                   int textViewResourceId,
                                   String[] objects,
                                   int textDimen,
                                   int dropDownTextDimen) {

        super(context, resource, textViewResourceId, objects);
        inflater = LayoutInflater.from(context);
        this.textDimen = textDimen;
        this.dropDownTextDimen = dropDownTextDimen;
    }


    public SpinnerCustomAdapterNew(Context context,
                                   int resource,
                                   int textViewResourceId,
                                   List<String> objects,
                                   int textDimen,
                                   int dropDownTextDimen,
                                   Spinner spinner) {

        // With no caller listener, the adapter's own listener still tracks the selected position.
        this(context, resource, textViewResourceId, objects, textDimen, dropDownTextDimen, spinner, null);
    }


    public SpinnerCustomAdapterNew(Context context,
                                   int resource,
                                   int textViewResourceId,
                                   List<String> objects,
                                   int textDimen,
                                   int dropDownTextDimen,
                                   Spinner spinner,
                                   AdapterView.OnItemSelectedListener onItemSelectedListener) {

        super(context, resource, textViewResourceId, objects);
        inflater = LayoutInflater.from(context);
        this.textDimen = textDimen;
        this.dropDownTextDimen = dropDownTextDimen;
        this.spinner = spinner;

        // The spinner must not be null. This replaces any listener already on the spinner, and a
        // listener set on it later would stop selectedPosition from following the user's choice.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {

                // Recorded before forwarding, so the caller's listener already sees the new value
                // through getSelectedPosition.
                selectedPosition = position;

                if (onItemSelectedListener != null) {

                    onItemSelectedListener.onItemSelected(adapterView, view, position, id);
                }
            }


            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

                if (onItemSelectedListener != null) {

                    onItemSelectedListener.onNothingSelected(adapterView);
                }
            }
        });
    }


    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {

            convertView = inflater.inflate(
                    android.R.layout.simple_spinner_item,
                    parent,
                    false);
        }

        String item = getItem(position);

        TextView textView = (TextView) convertView.findViewById(android.R.id.text1);
        // A null item is shown as an empty string, and the color check below accepts a null
        // item as well.
        textView.setText(item != null ? item : "");
        // 8 dp is converted to pixels for the current screen and applied to all four sides of each
        // drop-down row.
        int padding = ViewUtils.convertDpToPixel(getContext(), 8.0F);
        textView.setPadding(padding, padding, padding, padding);
        ViewUtils.setTextViewTextSizeByDimen(getContext(), textView, dropDownTextDimen);



        // The else branch resets the default color, so a recycled view that last showed the
        // selected row loses the highlight. When the selected row's text equals "Select..."
        // ignoring case, the selected color is not applied.
        if(position == selectedPosition) {

            if(!"Select...".equalsIgnoreCase(item)) {

                textView.setTextColor(selectedTextColor);
            }
        }
        else {

            textView.setTextColor(defaultTextColor);
        }

        return convertView;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {

            convertView = inflater.inflate(
                    android.R.layout.simple_spinner_item,
                    parent,
                    false);
        }

        String item = getItem(position);

        TextView textView = (TextView) convertView.findViewById(android.R.id.text1);
        // Only the text and the size are set on the collapsed view; its color comes from the
        // layout, not from the selection fields.
        textView.setText(item != null ? item : "");
        ViewUtils.setTextViewTextSizeByDimen(getContext(), textView, textDimen);

        return convertView;
    }


    public void setTextDimen(int textDimen) {

        this.textDimen = textDimen;
    }


    public int getTextDimen() {

        return textDimen;
    }


    public void setDropDownTextDimen(int dropDownTextDimen) {

        this.dropDownTextDimen = dropDownTextDimen;
    }


    public int getDropDownTextDimen() {

        return dropDownTextDimen;
    }


    /**
     * Calls notifyDataSetChanged so rows already shown are rebound with the new colors; there is
     * no range check on the value.
     */
    public void setSelectedPosition(int selectedPosition) {

        this.selectedPosition = selectedPosition;

        notifyDataSetChanged();
    }


    public int getSelectedPosition() {

        return selectedPosition;
    }


    public int getDefaultTextColor() {
        return defaultTextColor;
    }


    public void setDefaultTextColor(int defaultTextColor) {
        this.defaultTextColor = defaultTextColor;
    }


    public int getSelectedTextColor() {
        return selectedTextColor;
    }


    public void setSelectedTextColor(int selectedTextColor) {
        this.selectedTextColor = selectedTextColor;
    }


}
