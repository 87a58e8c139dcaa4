/*
 * Splits RecyclerView's adapter work between a subclass and its DataBinders. The subclass maps
 * adapter positions to a view type and to a position inside a binder, and each binder creates and
 * fills the view holders of its own rows. The notifyBinder methods let a binder report changes in
 * its own positions, which the subclass converts to adapter positions.
 */
package com.mobile.skustack.adapters;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.mobile.skustack.models.ui.data_binder.DataBinder;

/**
 * RecyclerView adapter whose rows come from DataBinders: the view type of a row selects its
 * binder, which makes and binds the row's view holder.
 */
public abstract class DataBindAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return getDataBinder(viewType).newViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        int binderPosition = getBinderPosition(position);
        // The binder is chosen by the holder's view type, which RecyclerView set from
        // getItemViewType when it created the holder.
        getDataBinder(viewHolder.getItemViewType()).bindViewHolder(viewHolder, binderPosition);
    }

    @Override
    public abstract int getItemCount();

    @Override
    public abstract int getItemViewType(int position);

    public abstract <T extends DataBinder> T getDataBinder(int viewType);

    /** Adapter position of the given binder's row at binderPosition. */
    public abstract int getPosition(DataBinder binder, int binderPosition);

    /** Position inside its binder of the row at the given adapter position. */
    public abstract int getBinderPosition(int position);

    public abstract void notifyBinderItemRangeChanged(DataBinder binder, int position, int itemCount);

    public abstract void notifyBinderItemRangeInserted(DataBinder binder, int position, int itemCount);

    public abstract void notifyBinderItemRangeRemoved(DataBinder binder, int position, int itemCount);
}
