/*
 * Serves every row from one DataBinder, so item count, view type and change notifications pass
 * straight through to that binder with no position offset.
 */
package com.mobile.skustack.adapters;

import com.mobile.skustack.models.ui.data_binder.DataBinder;

public class SingleItemListBindAdapter extends DataBindAdapter {

    private DataBinder dataBinder;

    @Override
    public int getItemCount() {
        // setDataBinder must be called before the list asks for its count, since the binder is
        // read without a null check.
        return dataBinder.getItemCount();
    }

    @Override
    public <T extends DataBinder> T getDataBinder(int adapterPosition) {
        // Unchecked cast to whatever binder type the caller expects; the position is ignored.
        return (T)dataBinder;
    }

    @Override
    public void notifyBinderItemRangeChanged(DataBinder binder,
                                                int position, int itemCount) {
        // The binder argument is ignored because only one binder exists; its positions are
        // forwarded unchanged.
        notifyItemRangeChanged(position, itemCount);
    }

    @Override
    public void notifyBinderItemRangeInserted(DataBinder binder,
                                                 int position, int itemCount) {
        notifyItemRangeInserted(position, itemCount);
    }

    @Override
    public void notifyBinderItemRangeRemoved(DataBinder binder,
                                                int position, int itemCount) {
        notifyItemRangeRemoved(position, itemCount);
    }

    @Override
    public int getBinderPosition(final int adapterPosition) {
        // The single binder starts at position 0, so adapter and binder positions are the same.
        return adapterPosition;
    }

    @Override
    public int getPosition(final DataBinder binder, int binderPosition) {
        return 0;
    }

    @Override
    public int getItemViewType(final int adapterPosition) {
        // One view type for all rows.
        return 0;
    }

    public DataBinder getDataBinder() {
        return getDataBinder(0);
    }

    public void setDataBinder( DataBinder dataBinder )
    {
        this.dataBinder = dataBinder;
    }
}
