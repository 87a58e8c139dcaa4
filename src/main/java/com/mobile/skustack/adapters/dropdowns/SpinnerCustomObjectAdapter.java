/*
 * Serves as a base for spinner adapters over arbitrary objects, holding the inflater, text-size
 * dimension ids, colors and a selected position for subclasses to read when they build rows. Each
 * of these ints starts at Integer.MIN_VALUE, which marks it as unset. The warehouse and region
 * subclasses apply a dimension only when it differs from that marker. The constructors build on
 * one another, each adding one more dimension.
 */
package com.mobile.skustack.adapters.dropdowns;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ArrayAdapter;

import java.util.List;

public abstract class SpinnerCustomObjectAdapter<T> extends ArrayAdapter<T> {

    /**
     * Integer.MIN_VALUE is the unset marker, kept apart from real resource ids, and subclasses
     * compare against it before calling into resources.
     */
    protected int dropDownTextDimen = Integer.MIN_VALUE;
    protected int viewTextDimen = Integer.MIN_VALUE;
    /**
     * With the marker as its default, no row position matches until a real position is set.
     */
    protected int selectedPosition = Integer.MIN_VALUE;
    protected int viewColor = Integer.MIN_VALUE;
    protected int dropDownViewColor = Integer.MIN_VALUE;
    protected int selectedViewColor = Integer.MIN_VALUE;
    protected int selectedDropDownViewColor = Integer.MIN_VALUE;
    protected LayoutInflater layoutInflater;


    public SpinnerCustomObjectAdapter(Context context, int resourceId, List<T> list) {

        super(context, resourceId, list);
        // Created once from the constructor's context and available to subclasses for inflating
        // rows.
        layoutInflater = LayoutInflater.from(context);
    }


    public SpinnerCustomObjectAdapter(Context context, int resourceId, List<T> list, int dropDownTextDimen) {

        this(context, resourceId, list);
        this.dropDownTextDimen = dropDownTextDimen;
    }


    public SpinnerCustomObjectAdapter(Context context, int resourceId, List<T> list, int dropDownTextDimen, int viewTextDimen) {

        this(context, resourceId, list, dropDownTextDimen);
        this.viewTextDimen = viewTextDimen;
    }


    public int getViewTextDimen() {

        return viewTextDimen;
    }


    public void setViewTextDimen(int viewTextDimen) {

        this.viewTextDimen = viewTextDimen;
    }


    public int getDropDownTextDimen() {

        return dropDownTextDimen;
    }


    public void setDropDownTextDimen(int dropDownTextDimen) {

        this.dropDownTextDimen = dropDownTextDimen;
    }


    public int getViewColor() {

        return viewColor;
    }


    public void setViewColor(int viewColor) {

        this.viewColor = viewColor;
    }


    public int getDropDownViewColor() {

        return dropDownViewColor;
    }


    public void setDropDownViewColor(int dropDownViewColor) {

        this.dropDownViewColor = dropDownViewColor;
    }


    public int getSelectedViewColor() {

        return selectedViewColor;
    }


    public void setSelectedViewColor(int selectedViewColor) {

        this.selectedViewColor = selectedViewColor;
    }


    public int getSelectedDropDownViewColor() {

        return selectedDropDownViewColor;
    }


    public void setSelectedDropDownViewColor(int selectedDropDownViewColor) {

        this.selectedDropDownViewColor = selectedDropDownViewColor;
    }


    public int getSelectedPosition() {

        return selectedPosition;
    }


    /**
     * Only stores the value and does not call notifyDataSetChanged, so the caller refreshes the
     * adapter when rows must be redrawn.
     */
    public void setSelectedPosition(int selectedPosition) {

        this.selectedPosition = selectedPosition;
    }

}
