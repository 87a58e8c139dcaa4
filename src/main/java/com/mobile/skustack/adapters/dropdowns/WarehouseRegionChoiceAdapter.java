/*
 * Shows warehouse regions by region name in a spinner, using the same list-row layout for both the
 * collapsed view and the drop-down rows. Each method inflates that layout once for each new view
 * and stores a holder with the name TextView as the view's tag. On reuse it only resets the text
 * and, when a dimension was given, the text size.
 */
package com.mobile.skustack.adapters.dropdowns;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mobile.skustack.R;
import com.mobile.skustack.models.region.WarehouseRegion;
import com.mobile.skustack.utils.ViewUtils;

import java.util.List;

public class WarehouseRegionChoiceAdapter extends SpinnerCustomObjectAdapter<WarehouseRegion> {


    public WarehouseRegionChoiceAdapter(Context context, int resourceId, List<WarehouseRegion> list) {

        // Leaves both text dimensions unset, so rows keep the layout's text size.
        super(context, resourceId, list);
    }

    public WarehouseRegionChoiceAdapter(Context context, int resourceId, List<WarehouseRegion> list, int dropDownTextDimen, int viewTextDimen) {

        super(context, resourceId, list, dropDownTextDimen, viewTextDimen);
    }


    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {

        WarehouseRegion item = getItem(position);

        ListRowHolder rowHolder = null;
        if(convertView == null) {

            // A LayoutInflater is fetched from getContext() here instead of using the inherited
            // layoutInflater; both come from the context given to the constructor.
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.dropdown_layout_simple_list, null);
            rowHolder = new ListRowHolder();
            rowHolder.name = (TextView)convertView.findViewById(R.id.listNameView);
            convertView.setTag(rowHolder);
        }
        else {

            rowHolder = (ListRowHolder)convertView.getTag();
        }


        // item must be non-null, as getLocationRegionName is called on it directly.
        rowHolder.name.setText(item.getLocationRegionName());

        // Integer.MIN_VALUE means no dimension was given, and in that case the size is left as
        // inflated.
        if(dropDownTextDimen != Integer.MIN_VALUE) {

            ViewUtils.setTextViewTextSizeByDimen(getContext(), rowHolder.name, dropDownTextDimen);
        }

        return convertView;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        WarehouseRegion item = getItem(position);

        ListRowHolder rowHolder = null;
        if(convertView == null) {

            convertView = LayoutInflater.from(getContext()).inflate(R.layout.dropdown_layout_simple_list, null);
            rowHolder = new ListRowHolder();
            rowHolder.name = (TextView)convertView.findViewById(R.id.listNameView);
            convertView.setTag(rowHolder);
        }
        else {

            rowHolder = (ListRowHolder)convertView.getTag();
        }


        rowHolder.name.setText(item.getLocationRegionName());

        // The collapsed view uses viewTextDimen, so the two views can differ in size while sharing
        // one layout.
        if(viewTextDimen != Integer.MIN_VALUE) {

            ViewUtils.setTextViewTextSizeByDimen(getContext(), rowHolder.name, viewTextDimen);
        }

        return convertView;
    }


    /**
     * Lets both methods find the name TextView on a reused view without another findViewById.
     */
    private class ListRowHolder {

        public TextView name = null;
    }



}
