/*
 * Provides a base for ListView-style adapters over a list. It supplies count, item and id lookups
 * that tolerate a null list, plus a helper that inflates row views; subclasses still supply
 * getView.
 */
package com.mobile.skustack.adapters;

import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class BaseListAdapter<T> extends BaseAdapter
{
    protected Context context;
    protected int rowResource;
    protected List<T> objects;

    public BaseListAdapter(Context context, List<T> objects) {
        this(context, objects, -1);
    }

    public BaseListAdapter(Context context, List<T> objects, int rowResource) {
        this.context = context;
        this.objects = objects;
        this.rowResource = rowResource;
    }

    @Override
    public int getCount() {
        return objects != null
               ? objects.size()
               : 0;
    }

    @Override
    public T getItem(int position) {
        // With a null list this returns null; otherwise an out-of-range position throws from the
        // list.
        return objects != null
               ? objects.get(position)
               : null;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when the list changes.
        return position;
    }

    protected View inflateView(int layoutRes){
        return View.inflate(context, layoutRes, null);
    }

}
