/*
 * Base for the row types of a DataBindAdapter. Subclasses supply view holders, bind rows and
 * report their item count. Both notify methods refresh the whole shared adapter rather than a
 * range.
 */
package com.mobile.skustack.models.ui.data_binder;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.mobile.skustack.adapters.DataBindAdapter;

/**
 * One kind of row in a DataBindAdapter: it holds its own data set, makes and binds its view
 * holders, and tells the adapter when its data changed.
 */
public abstract class DataBinder<T extends RecyclerView.ViewHolder> {

    /**
     * The adapter that owns this binder; it is set once, and every notification goes to it.
     */
    private DataBindAdapter mDataBindAdapter;

    public DataBinder(DataBindAdapter dataBindAdapter) {
        mDataBindAdapter = dataBindAdapter;
    }

    public abstract T newViewHolder(ViewGroup parent);

    /**
     * position is the row's position inside this binder's data set, not the adapter position.
     */
    public abstract void bindViewHolder(T holder, int position);

    /**
     * The number of rows this binder contributes to the adapter.
     */
    public abstract int getItemCount();

    public final void notifyDataSetChanged() {
        mDataBindAdapter.notifyDataSetChanged();
    }

    /**
     * Rows may have been added or removed, so the whole adapter is refreshed.
     */
    public final void notifyBinderDataSetChanged() {
        mDataBindAdapter.notifyDataSetChanged();
    }
}
