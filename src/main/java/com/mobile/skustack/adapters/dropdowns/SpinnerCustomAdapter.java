/*
 * Shows an array of strings in a spinner, drawing both the collapsed view and each drop-down row
 * from android.R.layout.simple_spinner_item. Each of the two views takes its text size from its
 * own dimension resource. Items come either from a string-array resource or from an array passed
 * in. getPosition adds case-insensitive fallbacks to the usual exact lookup.
 */
package com.mobile.skustack.adapters.dropdowns;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.mobile.skustack.R;
import com.mobile.skustack.utils.ViewUtils;

public class SpinnerCustomAdapter extends ArrayAdapter<String> {


    /**
     * Rows are read from this array by position rather than through getItem, so it must hold the
     * same strings in the same order as the adapter's list.
     */
    private String[] items = {};
    private Context context;
    /**
     * Every constructor overwrites both dimension defaults, so these values never reach the views.
     */
    private int textDimen = R.dimen.textsize_med;
    private int dropDownTextDimen = R.dimen.textsize_large;


    public SpinnerCustomAdapter(Context context, int layout, int resourcedFieldId,
                                int spinnerTextSize, final int dropDownTextDimen) {

        // The int named layout is read here as a string-array resource id, and the array it yields
        // becomes the adapter's items and the items field.
        super(context, layout, resourcedFieldId, context.getResources().getStringArray(layout));

        this.context = context;
        Resources resources = context.getResources();
        items = resources.getStringArray(layout);
        this.textDimen = spinnerTextSize;
        this.dropDownTextDimen = dropDownTextDimen;
    }


    public SpinnerCustomAdapter(Context context, int layout,
                                String[] items, int spinnerTextSize) {

        this(context, layout, items, spinnerTextSize, R.dimen.textsize_standard);
    }


    public SpinnerCustomAdapter(Context context, int layout, int resourcedFieldId,
                                int dropDownTextDimen) {

        this(context, layout, resourcedFieldId, dropDownTextDimen, R.dimen.textsize_standard);
    }





    public SpinnerCustomAdapter(Context context,
                                int layout,
                                String[] items,
                                int spinnerTextSize,
                                int dropDownTextDimen) {

        super(context, layout, items);

        this.items = items;
        this.context = context;
        this.textDimen = spinnerTextSize;
        this.dropDownTextDimen = dropDownTextDimen;
    }


    @Override
    public int getPosition(String _searchString) {
        if (_searchString != null && _searchString.length() > 0) {
            if (super.getPosition(_searchString) >= 0) {
                return super.getPosition(_searchString);
            } else if (super.getPosition(_searchString.toUpperCase()) >= 0) {
                return super.getPosition(_searchString.toUpperCase());
            } else if (super.getPosition(_searchString.toLowerCase()) >= 0) {
                return super.getPosition(_searchString.toLowerCase());
            }
        }
        return -1;
    }


    @Override
    public View getDropDownView(int position, View cnvtView, ViewGroup prnt) {
        if(cnvtView == null){
            // The inflated layout is always the platform spinner item, whatever layout id the
            // constructor received, and android.R.id.text1 is the TextView inside it.
            cnvtView = LayoutInflater.from(context).inflate(android.R.layout.simple_spinner_item, prnt, false);
        }
        TextView tv = (TextView)cnvtView.findViewById(android.R.id.text1);
        tv.setText(items[position]);
        // The size is applied on every call, not only at inflation, so a reused view always gets
        // this method's dimension.
        ViewUtils.setTextViewTextSizeByDimen(getContext(), tv, dropDownTextDimen);
        return cnvtView;
    }


    @Override
    public View getView(int pos, View cnvtView, ViewGroup prnt) {
        if(cnvtView == null){
            cnvtView = LayoutInflater.from(context).inflate(android.R.layout.simple_spinner_item, prnt, false);
        }
        TextView tv = (TextView)cnvtView.findViewById(android.R.id.text1);
        tv.setText(items[pos]);

        // The collapsed view uses textDimen while the drop-down uses dropDownTextDimen, so the two
        // can differ for the same item.
        ViewUtils.setTextViewTextSizeByDimen(getContext(), tv, textDimen);

        return cnvtView;
    }


    @SuppressWarnings("EmptyMethod")
    public void setSpinnerTextSize(int spinnerTextSize) {
    }


    public int getSpinnerTextSize() {
        return 12;
    }
}
