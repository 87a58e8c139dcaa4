/*
 * An abstract spinner adapter that inflates the platform layouts and hands each row's TextView,
 * with its item, to a subclass to fill in. The closed view uses simple_spinner_item and the
 * drop-down uses simple_spinner_dropdown_item. Both set a fixed padding before calling bindView or
 * bindDropDownView. The adapter also keeps a selected position and two colors that colorizeText
 * chooses between, and setSelectedPosition can ask the spinner to rebind.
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

import java.util.List;

public abstract class SpinnerAdapterQuick<T> extends ArrayAdapter<T> {
    /**
     * These colors are resolved when the instance is created, and the setters replace them for
     * later binds.
     */
    protected int mDefaultTextColor = ResourceUtils.getColor(R.color.graySuperDark);
    protected int mSelectedTextColor = ResourceUtils.getColor(R.color.colorAccent);
    protected LayoutInflater mInflater;
    private int mSelectedPosition = 0;

    public SpinnerAdapterQuick(Context context, List<T> items) {
        super(context, android.R.layout.simple_spinner_item, items);

        // Initialize the inflater
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled views are reused as they are. A new inflater set through setInflater only
        // affects rows inflated after it.
        if(convertView == null)
            convertView = mInflater.inflate(android.R.layout.simple_spinner_item, parent, false);

        TextView textView = (TextView)convertView.findViewById(android.R.id.text1);
        // setPadding takes pixels. It is reapplied on every bind and replaces the padding defined
        // in the platform layout.
        textView.setPadding(5, 5, 5, 5);
        bindView(textView, getItem(position));

        return convertView;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        if(convertView == null)
            convertView = mInflater.inflate(android.R.layout.simple_spinner_dropdown_item, parent, false);

        TextView textView = (TextView)convertView.findViewById(android.R.id.text1);
        textView.setPadding(5, 5, 5, 5);
        bindDropDownView(textView, getItem(position));

        return convertView;
    }

    /**
     * Each subclass decides what text and styling each item gets. The TextView passed in may be
     * recycled, so anything set for one item stays unless it is set again.
     */
    public abstract void bindView(TextView textView, T item);

    public abstract void bindDropDownView(TextView textView, T item);

    /**
     * Picks mSelectedTextColor only when currentPosition equals mSelectedPosition, and otherwise
     * mDefaultTextColor. Both branches set a color, so a recycled row is always recolored.
     */
    public void colorizeText(int currentPosition, TextView textView){
        if(currentPosition == mSelectedPosition)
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
     * Passing true calls notifyDataSetChanged so the rows rebind. Passing false only stores the
     * position.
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

    public LayoutInflater getInflater(){
        return mInflater;
    }

    public void setInflater(LayoutInflater inflater){
        mInflater = inflater;
    }

}
