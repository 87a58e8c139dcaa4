/*
 * Spinner adapter that shows each PickListFilterPreset by its preset name in a single-line layout,
 * for both the closed view and the drop-down. Each view keeps a ListRowHolder as its tag, so
 * recycled rows reuse the text view already looked up. Text is resized only when the inherited
 * dimension field holds a value other than Integer.MIN_VALUE.
 */
package com.mobile.skustack.adapters.dropdowns;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mobile.skustack.R;
import com.mobile.skustack.models.picklist.PickListFilterPreset;
import com.mobile.skustack.utils.ViewUtils;

import java.util.List;

public class PickListFilterPresetAdapter extends SpinnerCustomObjectAdapter< PickListFilterPreset >
{
    public PickListFilterPresetAdapter(Context context, int textViewResourceId, List<PickListFilterPreset> objects, int viewTextViewDimen, int  dropDownTextViewDimen)
    {
        super(context, textViewResourceId, objects, viewTextViewDimen, dropDownTextViewDimen);
    }

    public PickListFilterPresetAdapter(Context context, int textViewResourceId, List<PickListFilterPreset> objects)
    {
        super(context, textViewResourceId, objects);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent)
    {
        PickListFilterPreset item = getItem(position);

        ListRowHolder holder = null;

        if ( convertView == null )
        {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.dropdown_layout_simple_list, null);

            holder = new ListRowHolder();

            holder.name = (TextView)convertView.findViewById(R.id.listNameView);

            convertView.setTag(holder);
        }
        else
        {
            holder = (ListRowHolder)convertView.getTag();
        }

        // The item must be non-null, since its preset name is read without a check.
        holder.name.setText(item.getPresetName());

        // Integer.MIN_VALUE means no drop-down size was given, and the layout's own text size is
        // kept.
        if( dropDownTextDimen != Integer.MIN_VALUE )
        {
            ViewUtils.setTextViewTextSizeByDimen(getContext(), holder.name, dropDownTextDimen);
        }

        return convertView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        PickListFilterPreset item = getItem(position);

        ListRowHolder holder = null;

        if ( convertView == null )
        {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.dropdown_layout_simple_list, null);

            holder = new ListRowHolder();

            holder.name = (TextView)convertView.findViewById(R.id.listNameView);

            convertView.setTag(holder);
        }
        else
        {
            holder = (ListRowHolder)convertView.getTag();
        }

        holder.name.setText(item.getPresetName());

        // Same rule for the closed view, which uses viewTextDimen instead of dropDownTextDimen.
        if( viewTextDimen != Integer.MIN_VALUE )
        {
            ViewUtils.setTextViewTextSizeByDimen(getContext(), holder.name, viewTextDimen);
        }

        return convertView;
    }

    /**
     * Caches the row's one text view; it is set once when the view is inflated.
     */
    private class ListRowHolder
    {
        public TextView name = null;
    }

}
