package com.mobile.skustack.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mobile.skustack.R;
import com.mobile.skustack.models.scale4d.Device;
import com.mobile.skustack.utils.ResourceUtils;

import java.util.List;

/**
 * Adapter for a list of scale devices, one row per device showing its serial number and an active
 * indicator. Clicks are forwarded to an optional ItemClickListener.
 */
public class Scale4DRecyclerViewAdapter extends RecyclerView.Adapter<Scale4DRecyclerViewAdapter.ViewHolder>{
    private List<Device> mData;
    private LayoutInflater mInflater;
    private ItemClickListener mClickListener;

    // data is passed into the constructor
    public Scale4DRecyclerViewAdapter(Context context, List<Device> data) {
        this.mInflater = LayoutInflater.from(context);
        // The list is held by reference, not copied; callers that change it must notify the
        // adapter themselves.
        this.mData = data;
    }

    // inflates the row layout from xml when needed
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.layout_row_4dscale, parent, false);
        return new ViewHolder(view);
    }

    // binds the serial number and active state to each row
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        String serialPort = mData.get(position).getScaleInfoMeta().getSerialNumber();
        holder.serialNumberTextView.setText(serialPort);

        // A Boolean unboxed in the if below; a device whose getIsActive returns null throws
        // NullPointerException here.
        Boolean isActive = mData.get(position).getIsActive();
        if(isActive)
        {
            // Active devices get a green tint, inactive ones gray; both branches set a filter so a
            // recycled row never keeps the previous tint.
            int color = ResourceUtils.getColor(R.color.greenMedium);
            holder.isActiveImageView.setColorFilter(color);
        }
        else
        {
            int color = ResourceUtils.getColor(R.color.gray);
            holder.isActiveImageView.setColorFilter(color);
        }

    }

    // total number of rows
    @Override
    public int getItemCount() {
        return mData.size();
    }


    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView serialNumberTextView;
        ImageView isActiveImageView;

        ViewHolder(View itemView) {
            super(itemView);
            serialNumberTextView = itemView.findViewById(R.id.scaleSerialNumberTextView);
            isActiveImageView = itemView.findViewById(R.id.isActiveImageView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition can return NO_POSITION (-1) while a layout is pending, so a
            // listener calling getItem with it would fail.
            if (mClickListener != null) mClickListener.onItemClick(view, getAdapterPosition());
        }
    }

    // convenience method for getting data at click position
    public Device getItem(int id) {
        // Throws IndexOutOfBoundsException for a position outside the list.
        return mData.get(id);
    }

    // allows clicks events to be caught
    public void setClickListener(ItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }

    // implemented by the caller to respond to click events
    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }
}
