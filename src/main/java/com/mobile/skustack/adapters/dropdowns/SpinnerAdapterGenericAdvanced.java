/*
 * A generic ArrayAdapter base for spinners that lets the caller choose separate layouts for the
 * closed view and the drop-down, and that tracks a selected position used to color text. The row
 * methods only pass back a recycled view or inflate a new one, and write no item data. Showing the
 * items is therefore left to overrides, which can call colorizeText. The constructors chain down
 * to the four-argument form, and both layouts default to android.R.layout.simple_spinner_item.
 */
package com.mobile.skustack.adapters.dropdowns;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.mobile.skustack.R;
import com.mobile.skustack.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Same as quick adapter but you can set layout resources and inflater directly
 */
public class SpinnerAdapterGenericAdvanced<T> extends ArrayAdapter<T> {
    /**
     * The colors are resolved once per instance when it is created. The setters below replace them
     * for rows colored afterwards.
     */
    protected int mDefaultTextColor = ResourceUtils.getColor(R.color.graySuperDark);
    protected int mSelectedTextColor = ResourceUtils.getColor(R.color.colorAccent);
    protected LayoutInflater mInflater;
    protected int mViewLayoutResource;
    protected int mDropDownViewLayoutResource;
    /**
     * Starts at 0, so the first item gets mSelectedTextColor until another position is set.
     */
    private int mSelectedPosition = 0;

    /**
     * Arrays.asList returns a fixed-size list. Copying it into an ArrayList lets ArrayAdapter's
     * add, remove and clear work instead of throwing UnsupportedOperationException.
     */
    public SpinnerAdapterGenericAdvanced(Context context, T[] items){
        this(context, new ArrayList<T>(Arrays.asList(items)));
    }

    public SpinnerAdapterGenericAdvanced(Context context, List<T> items){
        this(context, android.R.layout.simple_spinner_item, items);
    }

    public SpinnerAdapterGenericAdvanced(Context context,
                                         int viewAndDropDownViewLayoutResource,
                                         List<T> items){
        this(context, viewAndDropDownViewLayoutResource, viewAndDropDownViewLayoutResource, items);

    }
    public SpinnerAdapterGenericAdvanced(Context context,
                                         int viewLayoutResource,
                                         int dropDownViewLayoutResource,
                                         List<T> items) {
        // ArrayAdapter receives only the view layout. The drop-down layout is kept in its own
        // field for getDropDownView.
        super(context, viewLayoutResource, items);

        // Initialize the inflater
        mInflater = LayoutInflater.from(context);

        mViewLayoutResource = viewLayoutResource;
        mDropDownViewLayoutResource = dropDownViewLayoutResource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is returned unchanged, so a new mViewLayoutResource only affects rows
        // inflated later. Inflating with parent and false takes the parent's layout params without
        // attaching the row, since the spinner attaches it itself.
        if(convertView != null)
            return convertView;

        else
            return mInflater.inflate(mViewLayoutResource, parent, false);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // Like getView, but it uses mDropDownViewLayoutResource. Recycled drop-down rows keep
        // whatever layout they were built with.
        if(convertView != null)
            return convertView;

        else
            return mInflater.inflate(mDropDownViewLayoutResource, parent, false);
    }

    /**
     * Colors by position. With selected position 2, row 2 gets mSelectedTextColor and rows 0, 1
     * and 3 get mDefaultTextColor. Both branches set a color, so a recycled row never keeps a
     * stale one.
     */
    public void colorizeText(int currentPosition, TextView textView){
        if(currentPosition == getSelectedPosition())
            textView.setTextColor(mSelectedTextColor);
        else
            textView.setTextColor(mDefaultTextColor);
    }

    public int getSelectedPosition(){
        return mSelectedPosition;
    }

    public void setSelectedPosition(int position){
        setSelectedPosition(position, true);
    }

    /**
     * Passing false stores the position without asking the spinner to rebind, so the colors change
     * only at the next bind.
     */
    public void setSelectedPosition(int position, boolean doUpdate){
        mSelectedPosition = position;
        if(doUpdate)
            notifyDataSetChanged();
    }

    public int getDefaultTextColor(){
        return mDefaultTextColor;
    }

    public void setDefaultTextColor(int color){
        mDefaultTextColor = color;
    }

    public int getSelectedTextColor(){
        return mSelectedTextColor;
    }

    public void setSelectedTextColor(int color){
        mSelectedTextColor = color;
    }

    public int getViewLayoutResource(){
        return mViewLayoutResource;
    }

    /**
     * Only views inflated after this call use the new layout, because getView hands back recycled
     * views as they are.
     */
    public void setViewLayoutResource(int layoutResource){
        mViewLayoutResource = layoutResource;
    }

    public int getDropDownViewLayoutResource(){
        return mDropDownViewLayoutResource;
    }

    public void setDropDownViewLayoutResource(int layoutResource){
        mDropDownViewLayoutResource = layoutResource;
    }

    public LayoutInflater getInflater(){
        return mInflater;
    }

    public void setInflater(LayoutInflater inflater){
        mInflater = inflater;
    }

}
