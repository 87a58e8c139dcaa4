/*
 * Spinner adapter for FBAInboundShipmentPackage items in which the closed view and the drop-down
 * rows look the same. Each row shows the shipment ID on top and the destination fulfillment center
 * below, both green when the package is fully boxed and dark gray otherwise. Each row view is
 * inflated once and keeps its ViewHolder as the view's tag, so recycled views are rebound without
 * new lookups. Text sizes are set by the holder on every bind.
 */
package com.mobile.skustack.adapters.dropdowns;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mobile.skustack.R;
import com.mobile.skustack.models.fba.FBAInboundShipmentPackage;
import com.mobile.skustack.utils.ResourceUtils;
import com.mobile.skustack.utils.ViewUtils;

import java.util.List;

public class FBAInboundShipmentPackageAdapter extends SpinnerCustomObjectAdapter< FBAInboundShipmentPackage >
{
    public FBAInboundShipmentPackageAdapter(Context context,
                                            int textViewResourceId,
                                            List<FBAInboundShipmentPackage> objects ) {
        // Passes Integer.MIN_VALUE, the value these adapters use for a text dimension that was not
        // given.
        this(context, textViewResourceId, objects, Integer.MIN_VALUE);
    }

    public FBAInboundShipmentPackageAdapter(Context context,
                                            int textViewResourceId,
                                            List<FBAInboundShipmentPackage> objects,
                                            int viewTextViewDimen ) {

        this(context, textViewResourceId, objects, Integer.MIN_VALUE, Integer.MIN_VALUE );
    }

    public FBAInboundShipmentPackageAdapter(Context context, int textViewResourceId,
                                            List<FBAInboundShipmentPackage> objects,
                                            int viewTextViewDimen,
                                            int dropDownTextViewDimen) {
        super(context, textViewResourceId, objects, viewTextViewDimen, dropDownTextViewDimen );
    }

    @Override
    public View getView(int position,
                        View convertView,
                        ViewGroup parent)
    {
        FBAInboundShipmentPackage item = getItem( position );
        ViewHolder viewHolder;
        if (convertView == null)
        {
            // Inflated without a parent, so it is not attached here; the spinner adds the returned
            // view itself.
            convertView = layoutInflater.inflate(R.layout.dropdown_fba_select_package, null);
            // The ViewHolder constructor stores itself as the view's tag, which the else branch
            // reads back.
            viewHolder = new ViewHolder(convertView);
        }
        else
        {
            // The cast holds because both view methods of this adapter tag their views with the
            // same ViewHolder type.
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
        FBAInboundShipmentPackage item = getItem( position );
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

    private void changeRowColor(FBAInboundShipmentPackage fbaisp,
                                TextView mainTextView,
                                TextView subTextView)
    {
        // Both colors are set on every bind, so a recycled row never keeps the color of the
        // package it showed before.
        if(fbaisp.isFullyBoxed())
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
        public TextView mainView = null;
        public TextView subView = null;

        public ViewHolder(View view)
        {
            mainView = (TextView)view.findViewById(R.id.mainView);
            subView = (TextView)view.findViewById(R.id.subView);

            view.setTag(this);
        }

        public void setup(FBAInboundShipmentPackage shipmentPackage)
        {
            mainView.setText( shipmentPackage.getAmazonShipmentID() );
            // The destination text is the string resource followed directly by the center name,
            // with no separator added here.
            subView.setText( getContext().getString( R.string.destination ) + shipmentPackage.getDestinationFulfillmentCenter());

            // Sizes are set on each bind: textsize_med2 for the shipment ID and textsize_standard
            // for the destination.
            ViewUtils.setTextViewTextSizeByDimen(getContext(), mainView, R.dimen.textsize_med2);
            ViewUtils.setTextViewTextSizeByDimen(getContext(), subView, R.dimen.textsize_standard);

            changeRowColor(shipmentPackage, mainView, subView);
        }
    }

}
