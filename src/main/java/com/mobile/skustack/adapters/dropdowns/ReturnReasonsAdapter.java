/*
 * Renders ReturnReason items in a spinner and uses the reason text as the label for both the
 * closed view and the drop-down list. The three constructors pass the optional text dimens to the
 * base class. Both row methods inflate through the inherited layoutInflater and cache the TextView
 * in a holder on the view's tag. Each applies a text size only when the matching dimen is not
 * Integer.MIN_VALUE.
 */
package com.mobile.skustack.adapters.dropdowns;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mobile.skustack.R;
import com.mobile.skustack.models.rma.ReturnReason;
import com.mobile.skustack.utils.ViewUtils;

import java.util.List;

public class ReturnReasonsAdapter extends SpinnerCustomObjectAdapter<ReturnReason>
{
    public ReturnReasonsAdapter(final Context context,
                                final int viewLayoutResource,
                                final List<ReturnReason> items)
    {
        super(context, viewLayoutResource, items);
    }

    /**
     * Passes only the closed-view size, so the drop-down dimen is whatever the base constructor
     * gives it.
     */
    public ReturnReasonsAdapter(final Context context,
                                final int viewLayoutResource,
                                List<ReturnReason> items,
                                final int textDimen)
    {
        super(context, viewLayoutResource, items, textDimen);
    }

    public ReturnReasonsAdapter(final Context context,
                                final int viewLayoutResource,
                                final List<ReturnReason> items,
                                final int textDimen,
                                final int dropDownTextDimen)
    {
        super(context, viewLayoutResource, items, textDimen, dropDownTextDimen);
    }

    /**
     * Drop-down rows use dropdown_layout_simple_list with its listNameView label. Recycled rows
     * get their TextView from the ReturnReasonHolder tag set on first inflation.
     */
    @Override
    public View getDropDownView(final int position,
                                View convertView,
                                final ViewGroup parent)
    {
        ReturnReason item = getItem(position);
        ReturnReasonHolder holder = null;

        if (convertView == null)
        {
            convertView = layoutInflater.inflate(R.layout.dropdown_layout_simple_list, null);
            holder = new ReturnReasonHolder();
            holder.name = (TextView) convertView.findViewById(R.id.listNameView);
            convertView.setTag(holder);
        }
        else
        {
            holder = (ReturnReasonHolder) convertView.getTag();
        }

        // The reason is set on every bind because a recycled row still holds the text of the item
        // it last showed.
        holder.name.setText(item.getReason());

        // Integer.MIN_VALUE skips resizing and leaves the layout's size in place.
        if(dropDownTextDimen != Integer.MIN_VALUE)
            ViewUtils.setTextViewTextSizeByDimen(getContext(),holder.name, dropDownTextDimen);

        return convertView;
    }

    /**
     * The closed view uses spinner_item_primary_text and its text1 label, so the selected reason
     * looks different from the list rows.
     */
    @Override
    public View getView(final int position, View convertView, final ViewGroup parent)
    {
        ReturnReason item = getItem(position);
        ReturnReasonHolder holder = null;

        if (convertView == null)
        {
            convertView = layoutInflater.inflate(R.layout.spinner_item_primary_text, null);
            holder = new ReturnReasonHolder();
            holder.name = (TextView) convertView.findViewById(R.id.text1);
            convertView.setTag(holder);
        }
        else
        {
            holder = (ReturnReasonHolder) convertView.getTag();
        }

        holder.name.setText(item.getReason());
        // viewTextDimen is checked separately from dropDownTextDimen, so the two views can be
        // sized independently.
        if(viewTextDimen != Integer.MIN_VALUE)
            ViewUtils.setTextViewTextSizeByDimen(getContext(),holder.name,viewTextDimen);

        return convertView;
    }

    /**
     * Holds the single label of a row so it is looked up only once per inflated view.
     */
    private class ReturnReasonHolder
    {
        public TextView name = null;
    }
}
