/*
 * Shows UserSavedSearch entries in a spinner, labelled by each search's name. The closed view and
 * the drop-down both inflate dropdown_layout_simple_list and bind listNameView, so the two can
 * differ only in text size. Both methods keep the label in a ListRowHolder tag so recycled rows
 * skip the lookup. Each applies its inherited dimen unless that dimen is Integer.MIN_VALUE.
 */
package com.mobile.skustack.adapters.dropdowns;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mobile.skustack.R;
import com.mobile.skustack.models.savedviews.UserSavedSearch;
import com.mobile.skustack.utils.ViewUtils;

import java.util.List;

public class SavedSearchChoiceAdapter extends SpinnerCustomObjectAdapter<UserSavedSearch> {
    public SavedSearchChoiceAdapter(Context context, int viewLayoutResource, List<UserSavedSearch> items){
        super(context, viewLayoutResource, items);
    }

    public SavedSearchChoiceAdapter(Context context, int viewLayoutResource, List<UserSavedSearch> items, int textDimen, int dropDownTextDimen){
        super(context, viewLayoutResource, items, textDimen, dropDownTextDimen);
    }

    /**
     * Recycled drop-down rows reuse their holder, and only the name and size are rewritten.
     */
    @Override
    public View getDropDownView(final int position, View view, ViewGroup parent){
        UserSavedSearch item = getItem(position);
        ListRowHolder holder = null;

        if (view == null){
            LayoutInflater inflater = LayoutInflater.from(this.getContext());
            view = inflater.inflate(R.layout.dropdown_layout_simple_list, null);
            holder = new ListRowHolder();
            holder.name = (TextView) view.findViewById(R.id.listNameView);
            view.setTag(holder);
        }else{
            holder = (ListRowHolder) view.getTag();
        }

        // The name is set every time because the view may be recycled from another search.
        holder.name.setText(item.getSearchName());

        if(dropDownTextDimen != Integer.MIN_VALUE)
            ViewUtils.setTextViewTextSizeByDimen(getContext(),holder.name,dropDownTextDimen);

        return view;
    }

    /**
     * Uses the same layout and label id as the drop-down rows, so a view built by either method
     * carries the same ListRowHolder tag.
     */
    @Override
    public View getView(final int position, View view, final ViewGroup parent){
        UserSavedSearch item = getItem(position);

        ListRowHolder holder = null;

        if (view == null){
            LayoutInflater inflater = LayoutInflater.from(getContext());
            view = inflater.inflate(R.layout.dropdown_layout_simple_list, null);
            holder = new ListRowHolder();
            holder.name = (TextView) view.findViewById(R.id.listNameView);
            view.setTag(holder);
        }else{
            holder = (ListRowHolder) view.getTag();
        }

        holder.name.setText(item.getSearchName());

        // The closed view takes viewTextDimen and skips resizing when it is Integer.MIN_VALUE.
        if(viewTextDimen != Integer.MIN_VALUE)
            ViewUtils.setTextViewTextSizeByDimen(getContext(),holder.name,viewTextDimen);

        return view;
    }

    /**
     * Caches the name label of an inflated row.
     */
    private class ListRowHolder{
        public TextView name = null;
    }
}
