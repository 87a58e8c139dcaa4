/*
 * Renders POVendor entries in a spinner and labels each row with the vendor's display name, both
 * in the closed spinner and in its drop-down list. Both row methods follow the same holder
 * pattern. On first use they inflate a layout and keep its TextView in a holder stored as the
 * view's tag, and recycled rows reuse that holder. Text size comes from the inherited dimen
 * fields, where Integer.MIN_VALUE means the layout's own size is kept.
 */
package com.mobile.skustack.adapters.dropdowns;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mobile.skustack.R;
import com.mobile.skustack.models.po.POVendor;
import com.mobile.skustack.utils.ViewUtils;

import java.util.List;

public class PoVendorAdapter extends SpinnerCustomObjectAdapter<POVendor>
{
    public PoVendorAdapter(Context context, int viewLayoutResource, List<POVendor> items)
    {
        super(context,viewLayoutResource,items);
    }

    public PoVendorAdapter(final Context context,
                           final int viewLayoutResource,
                           List<POVendor> items,
                           final int textDimen,
                           final int dropDownTextDimen)
    {
        super(context, viewLayoutResource, items, textDimen, dropDownTextDimen);
    }

    /**
     * Drop-down rows use dropdown_layout_simple_list and its listNameView. Because the holder is
     * set as the tag on first inflation, a recycled row reads the TextView from the tag instead of
     * searching the layout again.
     */
    @Override
    public View getDropDownView(final int position, View view, ViewGroup parent)
    {
        POVendor item = getItem(position);
        ListRowHolder holder = null;

        if (view == null)
        {
            LayoutInflater inflater = LayoutInflater.from(this.getContext());
            view = inflater.inflate(R.layout.dropdown_layout_simple_list, null);
            holder = new ListRowHolder();
            holder.name = (TextView) view.findViewById(R.id.listNameView);
            view.setTag(holder);
        }
        else
        {
            holder = (ListRowHolder) view.getTag();
        }

        // The text is rewritten on every call because a recycled row still shows the vendor it was
        // last bound to.
        holder.name.setText(item.getDisplayName());

        // When dropDownTextDimen equals Integer.MIN_VALUE the size call is skipped, so the text
        // keeps the size set in the layout.
        if(dropDownTextDimen != Integer.MIN_VALUE)
            ViewUtils.setTextViewTextSizeByDimen(getContext(),holder.name,dropDownTextDimen);

        return view;
    }

    /**
     * The closed spinner uses spinner_item_primary_text, whose label is text1, so its row looks
     * different from the drop-down rows.
     */
    @Override
    public View getView(final int position, View view, final ViewGroup parent)
    {
        POVendor item = getItem(position);

        ListRowHolder holder = null;

        if (view == null)
        {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            view = inflater.inflate(R.layout.spinner_item_primary_text, null);
            holder = new ListRowHolder();
            holder.name = (TextView) view.findViewById(R.id.text1);
            view.setTag(holder);
        }
        else
        {
            holder = (ListRowHolder) view.getTag();
        }

        holder.name.setText(item.getDisplayName());

        if(viewTextDimen != Integer.MIN_VALUE)
            ViewUtils.setTextViewTextSizeByDimen(getContext(),holder.name, viewTextDimen);

        return view;
    }

    /**
     * Caches the one label view per row so binding needs no findViewById after the first
     * inflation.
     */
    private class ListRowHolder
    {
        public TextView name = null;
    }
}
