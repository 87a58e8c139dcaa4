/*
 * Adapts a list of Product.ProductType for a filterable drop-down and shows each type's name,
 * narrowing the list to names that contain the typed text. The constructor hands the caller's list
 * to ArrayAdapter and also keeps a separate copy in itemsAll. Filtering always searches that copy
 * and writes the matches back through clear() and add(), which change the shared list that
 * getCount and getItem read. One Filter is built in the constructor and returned by every
 * getFilter call.
 */
package com.mobile.skustack.adapters.dropdowns;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.mobile.skustack.R;
import com.mobile.skustack.models.products.Product;

import java.util.ArrayList;

public class ProductTypeAdapter extends ArrayAdapter<Product.ProductType>
{
    /**
     * This is the same list object passed to super, so ArrayAdapter's clear() and add() during
     * filtering shrink and refill it.
     */
    private ArrayList<Product.ProductType> items;
    /**
     * This is a snapshot taken at construction. Filtering draws from it, so items removed from
     * items by an earlier filter can come back, but changes made later to the caller's list are
     * not seen here.
     */
    private ArrayList<Product.ProductType> itemsAll;
    private int resource;
    private Filter filter;
    private LayoutInflater layoutInflater;

    public ProductTypeAdapter(Context context, int resource, ArrayList<Product.ProductType> items)
    {
        super(context, resource, items);
        this.items = items;
        this.itemsAll = new ArrayList<>();
        this.itemsAll.addAll(items);
        this.resource = resource;
        this.layoutInflater = LayoutInflater.from(context);

        this.filter = this.createFilter();
    }

    @Override
    public int getCount()
    {
        return this.items.size();
    }

    @Override
    public Product.ProductType getItem(int position)
    {
        return this.items.get(position);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent)
    {
        // Each call inflates the given resource, which must contain a TextView with id
        // listNameView.
        view = this.layoutInflater.inflate(this.resource, null);

        Product.ProductType item = getItem(position);

        TextView userNameView = (TextView) view.findViewById(R.id.listNameView);
        userNameView.setText(item.getProductTypeName());

        return view;
    }

    @Override
    public Filter getFilter()
    {
        return this.filter;
    }

    public Filter createFilter()
    {
        return new Filter()
        {
            @Override
            public String convertResultToString(Object resultValue)
            {
                // When a suggestion is picked, the field is filled with the type's name rather
                // than the object's toString.
                return ((Product.ProductType) resultValue).getProductTypeName();
            }

            @Override
            protected FilterResults performFiltering(CharSequence constraint)
            {
                if (constraint != null)
                {
                    // A new list on every pass, so a published result is never changed afterwards.
                    ArrayList<Product.ProductType> suggestions = new ArrayList<>();
                    for (Product.ProductType user : itemsAll)
                    {
                        // Matching is a case-insensitive substring test after trimming both sides.
                        // For example, the constraint " kit" becomes "kit" and matches "Starter
                        // Kit". A constraint of only spaces trims to "" and matches every item.
                        if (user.getProductTypeName().toLowerCase().trim().contains(constraint.toString().toLowerCase().trim()))
                        {
                            suggestions.add(user);
                        }
                    }
                    FilterResults filterResults = new FilterResults();
                    filterResults.values = suggestions;
                    filterResults.count = suggestions.size();
                    return filterResults;
                }
                else
                {
                    // A null constraint returns empty results with count 0, so publishResults
                    // leaves the list unchanged.
                    return new FilterResults();
                }
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results)
            {
                ArrayList<Product.ProductType> filteredList = (ArrayList<Product.ProductType>) results.values;
                // With zero matches the list is not cleared, so the previous suggestions stay in
                // place.
                if (results != null && results.count > 0) {
                    clear();
                    for (Product.ProductType c : filteredList)
                    {
                        add(c);
                        notifyDataSetChanged();
                    }
                }
            }
        };
    }
}
