/*
 * A RecyclerView adapter that shows one row per WarehouseLot, with the lot number and expiry date
 * and the quantity hidden. onBindViewHolder stores each lot as its row's tag. The one listener
 * shared by every row reads that tag back on a click. The array constructor turns the array into a
 * list with ArrayUtils.arrayToList and passes it to the list constructor.
 */
package com.mobile.skustack.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mobile.skustack.R;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.po.WarehouseLot;
import com.mobile.skustack.utils.ArrayUtils;
import com.mobile.skustack.utils.ConsoleLogger;

import java.util.List;

public class MoreLotsAdapter extends RecyclerView.Adapter<MoreLotsAdapter.ViewHolder> 
{
    /**
     * One listener instance serves every row. ViewHolder is an inner class so its constructor can
     * reach this field.
     */
    private OnMoreLotsClickListener onMoreLotsClickListener = new OnMoreLotsClickListener();
    /**
     * The list is read directly, so any change to it needs a notify call before RecyclerView
     * redraws.
     */
    private List<WarehouseLot> mDataset;


    public MoreLotsAdapter(List<WarehouseLot> mDataset) 
    {
        this.mDataset = mDataset;
    }

    public MoreLotsAdapter(WarehouseLot[] mDataset) 
    {
        this((List) ArrayUtils.arrayToList(mDataset));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) 
    {
        // Inflating with the parent but attachToRoot false gives the row the parent's layout
        // params, and RecyclerView adds the row itself.
        LinearLayout row = (LinearLayout) LayoutInflater.from(parent.getContext())
                               .inflate(R.layout.row_more_bins, parent, false);

        return new ViewHolder(row);
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) 
    {
        WarehouseLot lot = mDataset.get(position);

        holder.lotNumberView.setText(lot.getLotNumber());
        // The date is shown in the form that its toString gives.
        holder.expDateView.setText(lot.getExpiryDate().toString());

        // INVISIBLE keeps the quantity's space in the row, so the columns stay aligned.
        holder.qtyView.setVisibility(View.INVISIBLE);

        // The tag is reset on every bind, so a recycled row reports the lot it shows now, not the
        // lot it showed before.
        holder.itemView.setTag(lot);
    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() 
    {
        return mDataset.size();
    }

    // Provide a reference to the views for each data item
    public class ViewHolder extends RecyclerView.ViewHolder 
    {
        public TextView lotNumberView;
        public TextView expDateView;
        public TextView qtyView;

        public ViewHolder(View v) 
        {
            super(v);

            // The bin row layout is reused: its bin-name view holds the lot number and its
            // primary-flag view holds the expiry date.
            this.lotNumberView = (TextView) v.findViewById(R.id.binNameView);
            this.expDateView = (TextView) v.findViewById(R.id.isPrimaryView);
            this.qtyView = (TextView) v.findViewById(R.id.qtyView);

            // The listener is attached once, when the holder is created, and a recycled holder
            // keeps it.
            v.setOnClickListener(onMoreLotsClickListener);
        }
    }





    public static class OnMoreLotsClickListener implements View.OnClickListener
    {
        @Override
        public void onClick(View v) 
        {
            if(v != null)
            {
                try
                {
                    ConsoleLogger.infoConsole(getClass(), "view != null");

                    if(v.getTag() != null)
                    {
                        ConsoleLogger.infoConsole(getClass(), "view.getTag() != null");

                        // If the tag is not a WarehouseLot, the cast throws, and the catch below
                        // logs the error.
                        WarehouseLot lot = (WarehouseLot) v.getTag();
                    }
                }
                catch(Exception e)
                {
                    Trace.printStackTrace(getClass(), e);
                }
            }
        }
    }
}
