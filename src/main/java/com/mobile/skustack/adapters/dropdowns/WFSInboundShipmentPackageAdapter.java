/*
 * Shows inbound shipment packages in a spinner, using the same two-line layout for the collapsed
 * view and for each drop-down row. A ViewHolder is created when a row is inflated, stored as the
 * view's tag and fetched again when the view is reused. Both view methods then only rebind that
 * holder to the current package. Each row shows the shipment id, or the numeric id when that is
 * empty, an optional destination line, and a color that sets fully boxed packages apart from the
 * rest.
 */
package com.mobile.skustack.adapters.dropdowns;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mobile.skustack.R;
import com.mobile.skustack.models.wfs.WFSInboundShipmentPackage;
import com.mobile.skustack.utils.ResourceUtils;
import com.mobile.skustack.utils.ViewUtils;

import java.util.List;

public class WFSInboundShipmentPackageAdapter extends SpinnerCustomObjectAdapter<WFSInboundShipmentPackage> {


    public WFSInboundShipmentPackageAdapter(Context context, int resourceId, List<WFSInboundShipmentPackage> list) {

        // Integer.MIN_VALUE passes the drop-down dimension as unset.
        this(context, resourceId, list, Integer.MIN_VALUE);
    }

    public WFSInboundShipmentPackageAdapter(Context context, int resourceId, List<WFSInboundShipmentPackage> list, int dropDownTextDimen) {

        this(context, resourceId, list, Integer.MIN_VALUE, Integer.MIN_VALUE);
    }


    public WFSInboundShipmentPackageAdapter(Context context,
                                            int resourceId,
                                            List<WFSInboundShipmentPackage> list,
                                            int dropDownTextDimen,
                                            int viewTextDimen) {

        super(context, resourceId, list, dropDownTextDimen, viewTextDimen);
    }





    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        WFSInboundShipmentPackage wfsisp = getItem(position);

        ViewHolder holder;

        // Any non-null convertView must have been inflated by this adapter, because its tag is
        // cast to ViewHolder.
        if (convertView == null) {

            convertView = layoutInflater.inflate(R.layout.dropdown_fba_select_package, null);
            holder = new ViewHolder(convertView);
        }
        else {

            holder = (ViewHolder)convertView.getTag();
        }

        // Binding happens on every call, whether the view is reused or not, so no text or color
        // from the previous package survives.
        holder.setup(wfsisp);

        return convertView;
    }


    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {

        WFSInboundShipmentPackage wfsisp = getItem(position);

        ViewHolder holder;

        if (convertView == null) {

            convertView = layoutInflater.inflate(R.layout.dropdown_fba_select_package, null);
            holder = new ViewHolder(convertView);
        }
        else {

            holder = (ViewHolder)convertView.getTag();
        }

        // Same binding as getView, so the open list and the collapsed spinner show a package
        // identically.
        holder.setup(wfsisp);

        return convertView;
    }


    private class ViewHolder {

        public TextView mainView;
        public TextView subView;


        /**
         * Setting itself as the tag is what lets getView and getDropDownView recover the holder
         * from a reused view.
         */
        public ViewHolder(View view) {

            mainView = (TextView)view.findViewById(R.id.mainView);
            subView = (TextView)view.findViewById(R.id.subView);
            view.setTag(this);
        }


        public void setup(WFSInboundShipmentPackage wfsisp) {

            // getAmazonShipmentID and getDestinationFulfillmentCenter must return non-null values,
            // since length() is called on them. Example: an empty shipment id with id 17 shows
            // "17".
            mainView.setText(wfsisp.getAmazonShipmentID().length() > 0 ? wfsisp.getAmazonShipmentID() : String.valueOf(wfsisp.getId()));

            if(wfsisp.getDestinationFulfillmentCenter().length() > 0) {

                // The text is the destination string resource followed directly by the center
                // code, so any separator has to be part of that resource.
                subView.setText(getContext().getString(R.string.destination) + wfsisp.getDestinationFulfillmentCenter());
                subView.setVisibility(View.VISIBLE);
            }
            else {

                // Hidden here and made visible again above, so a recycled row shows the
                // destination line whenever the next package has one.
                subView.setVisibility(View.GONE);
            }

            // These sizes are fixed and do not depend on the dimensions passed to the
            // constructors.
            ViewUtils.setTextViewTextSizeByDimen(getContext(), mainView, R.dimen.textsize_med2);
            ViewUtils.setTextViewTextSizeByDimen(getContext(), subView, R.dimen.textsize_standard);

            changeRowColor(wfsisp, mainView, subView);
        }

    }



    /**
     * Both lines get the same color, and each branch sets it, so a reused row never keeps the
     * color of the package shown before.
     */
    private void changeRowColor(WFSInboundShipmentPackage wfsisp, TextView mainView, TextView subView) {

        if(wfsisp.isFullyBoxed()) {

            mainView.setTextColor(ResourceUtils.getColor(R.color.greenMedium));
            subView.setTextColor(ResourceUtils.getColor(R.color.greenMedium));
        }
        else {

            mainView.setTextColor(ResourceUtils.getColor(R.color.grayDark));
            subView.setTextColor(ResourceUtils.getColor(R.color.grayDark));
        }
    }


}
