/*
 * A generic spinner adapter that labels each item with String.valueOf(item) in
 * android.R.layout.simple_spinner_item. Separate text sizes are used for the closed view and the
 * drop-down. Only drop-down rows are colored, with the row at mSelectedPosition taking
 * mSelectedTextColor. The constructors chain from an array or list down to the four-argument form,
 * which defaults the sizes to textsize_med and textsize_large. The setters change the state that
 * the next bind reads, but only setSelectedPosition requests a rebind.
 */
package com.mobile.skustack.adapters.dropdowns;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.mobile.skustack.R;
import com.mobile.skustack.utils.ViewUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Spinner adapter that renders items with the platform simple_spinner_item and sets their text,
 * text size and selection color.
 */
public class SpinnerAdapterGenericSimple<T> extends ArrayAdapter<T> {
    /**
     * Both row methods inflate DEFAULT_LAYOUT_VIEW_RESOURCE, so the closed view and the drop-down
     * share one layout and differ only in size and color.
     */
    private final int DEFAULT_DIMEN_TEXT_GET_VIEW = R.dimen.textsize_med;
    private final int DEFAULT_DIMEN_TEXT_GET_DROP_DOWN_VIEW = R.dimen.textsize_large;
    private final int DEFAULT_LAYOUT_VIEW_RESOURCE = android.R.layout.simple_spinner_item;
    /**
     * Instance field initializers run after the ArrayAdapter constructor, so getContext() already
     * returns the context passed in here.
     */
    protected int mDefaultTextColor = getContext().getResources().getColor(R.color.black);
    protected int mSelectedTextColor = getContext().getResources().getColor(R.color.colorPrimaryLight);
    /**
     * These defaults are always overwritten in the four-argument constructor, which every
     * constructor reaches.
     */
    protected int mTextDimen = DEFAULT_DIMEN_TEXT_GET_VIEW;
    protected int mDropDownTextDimen = DEFAULT_DIMEN_TEXT_GET_DROP_DOWN_VIEW;
    protected LayoutInflater mInflater;
    private int mSelectedPosition = 0;

    /**
     * Chains to textsize_med for the closed view, then to textsize_large for the drop-down.
     */
    public SpinnerAdapterGenericSimple(Context context, List<T> items){
        this(context, R.dimen.textsize_med, items);
    }

    public SpinnerAdapterGenericSimple(Context context, int textDimen, List<T> items){
        this(context, textDimen, R.dimen.textsize_large, items);
    }

    public SpinnerAdapterGenericSimple(Context context,
                                       int textDimen,
                                       int dropDownTextDimen,
                                       List<T> items) {
        super(context, android.R.layout.simple_spinner_item, items);

        // Initialize the inflater
        mInflater = LayoutInflater.from(context);

        mTextDimen = textDimen;
        mDropDownTextDimen = dropDownTextDimen;
    }

    /**
     * Copies the fixed-size list from Arrays.asList into an ArrayList so ArrayAdapter's add and
     * clear can change it.
     */
    public SpinnerAdapterGenericSimple(Context context, T[] items){
        this(context, new ArrayList<T>(Arrays.asList(items)));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView == null)
            convertView = mInflater.inflate(DEFAULT_LAYOUT_VIEW_RESOURCE, parent, false);

        // ArrayAdapter's own getView is replaced here, so the item text is set here.
        TextView textView = (TextView)convertView.findViewById(android.R.id.text1);
        // String.valueOf uses the item's toString, and a null item shows the text "null".
        textView.setText(String.valueOf(getItem(position)));

        // The closed view gets a size but no color, so it keeps the color from the layout.
        ViewUtils.setTextViewTextSizeByDimen(getContext(), textView, getTextDimen());

        return convertView;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        if(convertView == null)
            convertView = mInflater.inflate(DEFAULT_LAYOUT_VIEW_RESOURCE, parent, false);

        TextView textView = (TextView)convertView.findViewById(android.R.id.text1);
        textView.setText(String.valueOf(getItem(position)));

        ViewUtils.setTextViewTextSizeByDimen(getContext(), textView, getDropDownTextDimen());

        // The color is applied on every bind because recycled drop-down rows keep the color from
        // their previous position.
        colorizeText(position, textView);

        return convertView;
    }

    /**
     * With selected position 1, row 1 is drawn in mSelectedTextColor and every other row in
     * mDefaultTextColor.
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
     * With doUpdate false the new position is stored silently and shows up only when rows are next
     * bound.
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

    public int getTextDimen(){
        return mTextDimen;
    }

    /**
     * No notifyDataSetChanged here. A new size applies at the next bind, for example after
     * setSelectedPosition(position, true).
     */
    public void setTextDimen(int textDimen){
        mTextDimen = textDimen;
    }

    public int getDropDownTextDimen(){
        return mDropDownTextDimen;
    }

    public void setDropDownTextDimen(int dimen){
        mDropDownTextDimen = dimen;
    }

    public LayoutInflater getInflater(){
        return mInflater;
    }

    public void setInflater(LayoutInflater inflater){
        mInflater = inflater;
    }
}
