/*
 * Spinner adapter for packing option groups that shares the package drop-down layout but fills
 * only its main line, with the pack-group label and the group ID. The closed view and the
 * drop-down rows are built the same way. A ViewHolder is created on first inflation, stored as the
 * view's tag and read back for recycled views. Rows turn green when the group is fully boxed and
 * dark gray otherwise.
 */
package com.mobile.skustack.adapters.dropdowns;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mobile.skustack.R;
import com.mobile.skustack.models.fba.ShipmentPackagePackingOptionGroup;
import com.mobile.skustack.utils.ResourceUtils;
import com.mobile.skustack.utils.ViewUtils;

import java.util.List;

public class FBAInboundShipmentPackingGroupsAdapter extends SpinnerCustomObjectAdapter<ShipmentPackagePackingOptionGroup>
{
    public FBAInboundShipmentPackingGroupsAdapter(Context context,
                                                  int textViewResourceId,
                                                  List<ShipmentPackagePackingOptionGroup> objects )
    {
        // Passes Integer.MIN_VALUE, the value these adapters use when no text dimension is given.
        this(context, textViewResourceId, objects, Integer.MIN_VALUE);
    }

    public FBAInboundShipmentPackingGroupsAdapter(Context context,
                                                  int textViewResourceId,
                                                  List<ShipmentPackagePackingOptionGroup> objects,
                                                  int viewTextViewDimen )
    {
        this(context, textViewResourceId, objects, Integer.MIN_VALUE, Integer.MIN_VALUE );
    }

    public FBAInboundShipmentPackingGroupsAdapter(Context context,
                                                  int textViewResourceId,
                                                  List<ShipmentPackagePackingOptionGroup> objects,
                                                  int viewTextViewDimen,
                                                  int dropDownTextViewDimen)
    {
        super(context, textViewResourceId, objects, viewTextViewDimen, dropDownTextViewDimen );
    }

    @Override
    public View getView(int position,
                        View convertView,
                        ViewGroup parent)
    {
        ShipmentPackagePackingOptionGroup item = getItem( position );
        ViewHolder viewHolder;
        if (convertView == null)
        {
            // Same layout as the package adapter; its second line is hidden in setup.
            convertView = layoutInflater.inflate(R.layout.dropdown_fba_select_package, null);
            viewHolder = new ViewHolder(convertView);
        }
        else
        {
            // Works because both view methods tag their views with this class's ViewHolder.
            viewHolder = (ViewHolder)convertView.getTag();
        }
        viewHolder.setup( item );

        return convertView;
    }

    @Override
    public View getDropDownView(int position,
                                View convertView,
                                ViewGroup parent)
    {
        ShipmentPackagePackingOptionGroup item = getItem( position );
        ViewHolder viewHolder;
        if (convertView == null)
        {
            convertView = layoutInflater.inflate(R.layout.dropdown_fba_select_package, null);
            viewHolder = new ViewHolder(convertView);
        }
        else
        {
            viewHolder = (ViewHolder)convertView.getTag();
        }
        viewHolder.setup( item );

        return convertView;
    }


    private void changeRowColor(ShipmentPackagePackingOptionGroup group,
                                TextView mainTextView,
                                TextView subTextView)
    {
        // Sets both colors on every bind so recycled rows don't keep an earlier group's color; the
        // hidden sub view is colored too.
        if(group.isFullyBoxed())
        {
            mainTextView.setTextColor( ResourceUtils.getColor(R.color.greenMedium));
            subTextView.setTextColor( ResourceUtils.getColor(R.color.greenMedium) );
        }
        else
        {
            mainTextView.setTextColor( ResourceUtils.getColor(R.color.grayDark));
            subTextView.setTextColor( ResourceUtils.getColor(R.color.grayDark) );
        }
    }

    private class ViewHolder
    {
        public TextView mainView;
        public TextView subView;

        public ViewHolder(View view)
        {
            mainView = (TextView) view.findViewById(R.id.mainView);
            subView = (TextView) view.findViewById(R.id.subView);

            // Tagging the view lets recycled rows fetch this holder instead of looking up the text
            // views again.
            view.setTag(this);
        }

        public void setup(ShipmentPackagePackingOptionGroup group)
        {
            // The ID is appended directly after the pack_group string, with no separator of its
            // own.
            mainView.setText( getContext().getString( R.string.pack_group   )+ group.getID() );
            // Hidden on every bind, since a group has no second line to show.
            subView.setVisibility( View.GONE );

            // Only the main text is sized, to textsize_med2, on each bind.
            ViewUtils.setTextViewTextSizeByDimen(getContext(), mainView, R.dimen.textsize_med2);

            changeRowColor(group, mainView, subView);
        }
    }

}
