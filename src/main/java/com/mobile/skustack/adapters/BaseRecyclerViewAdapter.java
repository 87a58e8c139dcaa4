package com.mobile.skustack.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * @param <T> Type of class to be inserted into the data set.
 * @param <VH> Type of custom ViewHolder.
 */
public abstract class BaseRecyclerViewAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH>
{
    /**
     * Null when the two-argument constructor is used, so subclasses must not rely on it there.
     */
    protected Context mContext;
    protected List<T> mDataSet;
    protected int itemLayoutRes;


    /**
     * Passes a null context; views are inflated from the parent's context instead.
     */
    public BaseRecyclerViewAdapter(List<T> dataSet, @LayoutRes int itemLayoutRes) {
        this(null, dataSet, itemLayoutRes);
    }

    public BaseRecyclerViewAdapter(Context context, List<T> dataSet, @LayoutRes int itemLayoutRes) {
        mContext = context;
        mDataSet = dataSet;
        this.itemLayoutRes = itemLayoutRes;
    }

    /**
     * Called when RecyclerView needs a new {@link ViewHolder} of the given type to represent
     * an item.
     * <p>
     * This new ViewHolder should be constructed with a new View that can represent the items
     * of the given type. You can either create a new View manually or inflate it from an XML
     * layout file.
     * <p>
     * The new ViewHolder will be used to display items of the adapter using
     * {@link #onBindViewHolder(ViewHolder, int, List) onBindViewHolder(VH, int)}.
     *
     * @param parent The ViewGroup into which the new View will be added
     * @param viewType The view type of the new View.
     * <p>
     * The {@link ViewHolder} of this new view.
     */
    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type uses the same itemLayoutRes, so viewType only reaches newViewHolder.
        // Passing false keeps RecyclerView in charge of attaching the view.
        return newViewHolder(parent, viewType, LayoutInflater.from(parent.getContext()).inflate(itemLayoutRes, parent, false));
    }

    /**
     * Creates a new custom ViewHolder class of the given ViewType representing the given view.
     *
     * @param parent The ViewGroup that holds the new view.
     * @param viewType The ViewType of the new ViewHolder.
     * @param view The new view.
     */
    public abstract VH newViewHolder(ViewGroup parent, int viewType, View view);


    /**
     * Called by RecyclerView to display the data at the specified position. This method
     * should update the contents of the {@link ViewHolder#itemView} to reflect the item at the given
     * position.
     *
     * Note that unlike {@link android.widget.ListView}, RecyclerView will not call this method
     * again if the position of the item changes in the data set unless the item itself is
     * invalidated or the new position cannot be determined. For this reason, you should only
     * use the <code>position</code> parameter while acquiring the related data item inside
     * this method and should not keep a copy of it. If you need the position of an item later
     * on (e.g. in a click listener), use {@link ViewHolder#getAdapterPosition()} which will
     * have the updated adapter position.
     *
     * @param holder The ViewHolder which should be updated to represent the contents of the
     * item at the given position in the data set.
     * @param position The position of the item within the adapter's data set.
     */
    @Override
    public void onBindViewHolder(final VH holder, int position) {
        // The item is read here and handed to bind, so subclasses never index the list themselves.
        T item = mDataSet.get(position);
        bind(holder, position, item);
    }


    /**
     * Populates the view held by the {@link ViewHolder} with the contents of {@link T} item.
     * The ViewHolder is cast to the custom ViewHolder class returned in
     * {@link #newViewHolder(ViewGroup, int, View)}.
     *
     * @param holder ViewHolder containing the View to be filled with data.
     * @param position Position of {@link T} item in the dataset.
     * @param item Item in the dataset.
     */
    public abstract void bind(VH holder, int position, T item);


    /**
     * Returns the total number of items in the data set held by the adapter.
     *
     * @return The total number of items in this adapter.
     */
    @Override
    public int getItemCount() {
        // Unlike BaseListAdapter, a null data set is not guarded and throws here.
        return mDataSet.size();
    }

    /**
     * Returns the data set.
     *
     * @return Data set.
     */
    public List<T> getDataSet() {
        // Returns the live list; changes to it need a matching notify call before the view sees
        // them.
        return mDataSet;
    }
}
