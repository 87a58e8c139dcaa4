package com.mobile.skustack.adapters;

import android.content.Context;
import android.widget.BaseAdapter;

import com.mobile.skustack.log.Trace;

import java.util.List;

/**
 * Abstract implementation of a list adapter which
 * simplifies the development of an adapter by taking care of the common
 * boilerplate
 * @param <T> The type which this adapter will handle
 */
public abstract class ListAdapter<T> extends BaseAdapter{

    /**
     * Context object within which the list should be displayed
     */
    protected Context context;

    /**
     * Root-level list of objects passed to this class via the constructor
     */
    protected List<T> objects;

    /**
     * The layout id for the resource file which represents each row in this list
     */
    protected int rowLayoutResource = -1;


    /**
     * Constructor which takes a context from which we obtain the resources necessary
     * to inflate every cell. It also takes a list that the adapter will keep a reference to
     * and in which every list operation will be performed
     * @param context Context to load resources from
     * @param objects The starting list which will be used
     */
    public ListAdapter(final Context context,
                       final List<T> objects)
    {
        // -1 means no row layout was given. Subclasses must then inflate rows on their own.
        this(context, -1, objects);
    }

    public ListAdapter(final Context context,
                       final int rowLayoutResource,
                       final List<T> objects)
    {
        this.context = context;
        this.objects = objects;
        this.rowLayoutResource = rowLayoutResource;
    }



    @Override
    public int getCount() {
        if (this.objects != null) {
            return this.objects.size();
        }
        else {
            return 0;
        }
    }

    @Override
    public T getItem(final int position) {
        try {
            if (this.objects != null) {
                return this.objects.get(position);
            }
            else {
                return null;
            }
        }
        catch(Exception x) {
            // Out-of-range positions are logged and give null, so callers must handle a null item.
            Trace.printStackTrace(getClass(), x);
            return null;
        }
    }
    @Override
    public long getItemId(int position) {
        // The ids are positions, so they are not stable across changes to the list.
        return position;
    }





}
