/*
 * Shows warehouses by name in a spinner, with a compact layout for the collapsed view and a
 * list-row layout for the open drop-down. Each method inflates its own layout once and keeps the
 * name TextView in a small holder stored as the view's tag. On reuse it only resets the text and,
 * when a dimension was given, the text size. Without a list, the adapter uses the warehouses held
 * by WarehouseList.getInstance().
 */
package com.mobile.skustack.adapters.dropdowns;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mobile.skustack.R;
import com.mobile.skustack.models.warehouse.Warehouse;
import com.mobile.skustack.models.warehouse.WarehouseList;
import com.mobile.skustack.utils.ViewUtils;

import java.util.List;

public class WarehouseListArrayAdapter extends SpinnerCustomObjectAdapter<Warehouse> {


    public WarehouseListArrayAdapter(Context context, int resourceId) {

        // Uses the warehouse list that WarehouseList.getInstance() returns at construction time.
        this(context, resourceId, WarehouseList.getInstance().getWarehouses());
    }

    public WarehouseListArrayAdapter(Context context, int resourceId, List<Warehouse> list) {

        super(context, resourceId, list);
    }

    public WarehouseListArrayAdapter(Context context, int resourceId, List<Warehouse> list, int dropDownTextDimen) {

        super(context, resourceId, list, dropDownTextDimen);
    }

    public WarehouseListArrayAdapter(Context context, int resourceId, List<Warehouse> list, int dropDownTextDimen, int viewTextDimen) {

        super(context, resourceId, list, dropDownTextDimen, viewTextDimen);
    }


    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {

        Warehouse w = getItem(position);

        WarehouseListRowHolder rowHolder = null;
        // The two methods inflate different layouts, and each casts the tag of a reused view to
        // its holder, so each may only be handed views it created itself.
        if(convertView == null) {

            convertView = layoutInflater.inflate(R.layout.dropdown_layout_simple_list, null);
            rowHolder = new WarehouseListRowHolder();
            rowHolder.name = (TextView)convertView.findViewById(R.id.listNameView);
            convertView.setTag(rowHolder);
        }
        else {

            rowHolder = (WarehouseListRowHolder)convertView.getTag();
        }


        // getItem must return a non-null warehouse at this position, because getName is called on
        // it without a check.
        rowHolder.name.setText(w.getName());

        // The size is changed only when a dimension was given; otherwise the layout's own size
        // stays.
        if(dropDownTextDimen != Integer.MIN_VALUE) {

            ViewUtils.setTextViewTextSizeByDimen(getContext(), rowHolder.name, dropDownTextDimen);
        }

        return convertView;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        Warehouse w = getItem(position);

        WarehouseListRowHolder rowHolder = null;
        if(convertView == null) {

            convertView = layoutInflater.inflate(R.layout.spinner_item_primary_text, null);
            rowHolder = new WarehouseListRowHolder();
            // R.id.text1 here is the app's own id inside spinner_item_primary_text, not
            // android.R.id.text1.
            rowHolder.name = (TextView)convertView.findViewById(R.id.text1);
            convertView.setTag(rowHolder);
        }
        else {

            rowHolder = (WarehouseListRowHolder)convertView.getTag();
        }


        rowHolder.name.setText(w.getName());

        // The collapsed view uses viewTextDimen, so its size can differ from the drop-down rows.
        if(viewTextDimen != Integer.MIN_VALUE) {

            ViewUtils.setTextViewTextSizeByDimen(getContext(), rowHolder.name, viewTextDimen);
        }

        return convertView;
    }


    /**
     * Holds the one TextView each row rebinds, so findViewById runs only once per inflated view.
     */
    private class WarehouseListRowHolder {

        public TextView name = null;
    }



}
