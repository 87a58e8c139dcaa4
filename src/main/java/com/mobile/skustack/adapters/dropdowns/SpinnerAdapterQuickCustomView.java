/*
 * Provides a base spinner adapter that inflates one layout for the collapsed spinner and another
 * for its drop-down rows, then passes each view and its item to the abstract bindView or
 * bindDropDownView that a subclass supplies. The constructors all lead to the four-argument one,
 * which stores the inflater and both layout ids. The shorter forms use
 * android.R.layout.simple_spinner_item for both views. A selected position and two text colors are
 * kept so that subclasses can call colorizeText while binding to mark the chosen row. The
 * one-argument position setter also triggers notifyDataSetChanged so that visible rows are
 * rebound.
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

public abstract class SpinnerAdapterQuickCustomView<T> extends ArrayAdapter<T> {

    /**
     * Created once from the constructor's context and used by both getView and getDropDownView;
     * replacing it through setInflater affects only views inflated after that.
     */
    protected LayoutInflater mInflater;
    protected int mViewLayoutResource;
    /**
     * Both colors are resolved through ResourceUtils when the instance is built, and they change
     * afterwards only through their setters.
     */
    protected int mDefaultTextColor = ResourceUtils.getColor(R.color.graySuperDark);
    protected int mSelectedTextColor = ResourceUtils.getColor(R.color.colorAccent);
    protected int mDropDownViewLayoutResource;
    /**
     * Starts at 0, so until setSelectedPosition is called the first row counts as selected in
     * colorizeText.
     */
    private int mSelectedPosition = 0;


    public SpinnerAdapterQuickCustomView(Context context,
                                         T[] objects) {

        // Arrays.asList gives a fixed-size list, on which ArrayAdapter's add and remove would
        // throw; copying it into an ArrayList keeps the adapter's list resizable.
        this(context, new ArrayList<>(Arrays.asList(objects)));
    }


    public SpinnerAdapterQuickCustomView(Context context,
                                         List<T> items) {

        // When no layout is given, the platform simple_spinner_item is used for the collapsed view
        // and, through the next constructor, for the drop-down rows as well.
        this(context,
                android.R.layout.simple_spinner_item,
                items);
    }


    public SpinnerAdapterQuickCustomView(Context context,
                                         int resource,
                                         List<T> items) {

        this(context, resource, resource, items);
    }


    public SpinnerAdapterQuickCustomView(Context context,
                                         int viewLayoutResource,
                                         int dropDownViewLayoutResource,
                                         List<T> items) {

        // The layout passed to ArrayAdapter only matters to its own view code; this class inflates
        // mViewLayoutResource and mDropDownViewLayoutResource itself.
        super(context, viewLayoutResource, items);

        mInflater = LayoutInflater.from(context);
        mViewLayoutResource = viewLayoutResource;
        mDropDownViewLayoutResource = dropDownViewLayoutResource;
    }


    /**
     * When using this adapter, do not override this method.
     * Instead, override {@link #bindView(View, T)} or {@link #bindDropDownView(View, T)}
     * if you need to customize elements in your own layout.
     */
    @Override
    public View getView(int position,
                        View convertView,
                        ViewGroup parent) {

        // A recycled view is reused as it is, so it must come from the same layout; after
        // setViewLayoutResource, views that already exist keep the old layout until they are
        // dropped.
        if (convertView == null) {

            convertView = mInflater.inflate(
                    mViewLayoutResource,
                    parent,
                    false);
        }

        // getItem reads from the adapter's list, so position has to lie between 0 and getCount() -
        // 1.
        bindView(convertView, getItem(position));
        return convertView;
    }


    /**
     * When using this adapter, do not override this method.
     * Instead, override {@link #bindView(View, T)} or {@link #bindDropDownView(View, T)}
     * if you need to customize elements in your own layout.
     */
    @Override
    public View getDropDownView(int position,
                                View convertView,
                                ViewGroup parent) {

        if (convertView == null) {
            convertView = mInflater.inflate(
                    mDropDownViewLayoutResource,
                    parent,
                    false);
        }

        bindDropDownView(convertView, getItem(position));
        return convertView;
    }


    /**
     * Subclasses can call this from bindView or bindDropDownView. It sets mSelectedTextColor when
     * position equals the stored selection and mDefaultTextColor otherwise. Because one color is
     * set in both cases, a recycled TextView never keeps the previous row's color. Example: with
     * selection 2, position 2 gets the selected color and positions 0, 1 and 3 get the default.
     */
    public void colorizeText(int position,
                             TextView textView) {

        if (position == getSelectedPosition()) {
            textView.setTextColor(mSelectedTextColor);
        } else {
            textView.setTextColor(mDefaultTextColor);
        }
    }


    public abstract void bindView(View view,
                                  T item);

    public abstract void bindDropDownView(View view,
                                          T item);


    public int getSelectedPosition() {
        return mSelectedPosition;
    }


    public void setSelectedPosition(int selectedPosition) {

        setSelectedPosition(selectedPosition, true);
    }


    /**
     * Pass false when several settings change together and the caller refreshes the adapter
     * itself. With true, notifyDataSetChanged makes the spinner rebind its visible views so
     * colorizeText sees the new position. There is no range check, so a position outside the list
     * simply matches no row.
     */
    public void setSelectedPosition(int selectedPosition,
                                    boolean notifyDataSetChanged) {

        mSelectedPosition = selectedPosition;

        if (notifyDataSetChanged) {

            notifyDataSetChanged();
        }
    }


    public int getDefaultTextColor() {
        return mDefaultTextColor;
    }


    public void setDefaultTextColor(int defaultTextColor) {
        mDefaultTextColor = defaultTextColor;
    }


    public int getSelectedTextColor() {
        return mSelectedTextColor;
    }


    public void setSelectedTextColor(int selectedTextColor) {
        mSelectedTextColor = selectedTextColor;
    }


    public int getViewLayoutResource() {
        return mViewLayoutResource;
    }


    public void setViewLayoutResource(int viewLayoutResource) {
        mViewLayoutResource = viewLayoutResource;
    }


    public int getDropDownViewLayoutResource() {
        return mDropDownViewLayoutResource;
    }


    public void setDropDownViewLayoutResource(int dropDownViewLayoutResource) {
        mDropDownViewLayoutResource = dropDownViewLayoutResource;
    }


    public LayoutInflater getInflater() {
        return mInflater;
    }


    public void setInflater(LayoutInflater inflater) {
        mInflater = inflater;
    }


}
