/*
 * Shows a list of strings with one checkbox each and narrows it by a case-insensitive substring
 * filter, while the checked flags stay tied to each item's place in the unfiltered list. The
 * filter builds a list from originalDataSet and hands it to setDataSet, so dataSet holds what is
 * shown. originalIndex maps a shown position back to its original position before any read or
 * write of checkedList. Binding reads flags through that mapping, checkbox listeners write them,
 * and getSelectedItems collects the shown items whose flags are set.
 */
package com.mobile.skustack.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mobile.skustack.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Checkbox list with a text filter; row 0 acts as a select-all toggle. checkedList is indexed by
 * position in the original dataSet.
 */
public class SearchMultiChoiceAdapter extends RecyclerView.Adapter<SearchMultiChoiceAdapter.ViewHolder> implements Filterable {

    /**
     * The list currently shown; it is the same object as originalDataSet until a non-empty filter
     * is published.
     */
    private List<String> dataSet;
    /**
     * Unfiltered items; every filter pass searches this list, so narrowing again starts from the
     * full set.
     */
    private List<String> originalDataSet;
    private List<String> filteredDataSet;
    /**
     * Kept by reference, not copied, so checks made here are visible to whoever passed the list
     * in.
     */
    private List<Boolean> checkedList;

    public SearchMultiChoiceAdapter(List<String> dataSet, List<Boolean> checkedList) {
        this.dataSet = dataSet;
        this.originalDataSet = dataSet;
        this.checkedList = checkedList;
        filteredDataSet = new ArrayList<>(dataSet);
    }

    @Override
    public SearchMultiChoiceAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item, parent, false);
        return new SearchMultiChoiceAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SearchMultiChoiceAdapter.ViewHolder holder, int position) {
        holder.bindData(position);
    }

    @Override
    public int getItemCount() {
        return dataSet.size();
    }

    private int originalIndex(int position) {
        // Identity check: when no filter applies, or the empty query restored originalDataSet,
        // positions already match and no search is needed.
        if (dataSet == originalDataSet) return position;
        // With a filter, the item text is looked up in the original list; duplicate strings all
        // map to the first copy's flag, and a text not found falls back to the shown position.
        int index = originalDataSet.indexOf(dataSet.get(position));
        return index < 0 ? position : index;
    }

    public void resetFilters() {
        // Clears every checked flag, including the select-all flag at index 0, and leaves the
        // current filter as it is.
        for (int i = 0; i < checkedList.size(); i++) {
            checkedList.set(i, false);
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the shown items whose flag, looked up by original position, is checked.
     * checkedList must be at least as long as the original dataSet.
     */
    public List<String> getSelectedItems() {
        List<String> selectedItems = new ArrayList<>();
        for (int i = 0; i < dataSet.size(); i++) {
            if (checkedList.get(originalIndex(i))) {
                selectedItems.add(dataSet.get(i));
            }
        }
        return selectedItems;
    }

    public void setDataSet(List<String> dataSet) {
        this.dataSet = dataSet;
        notifyDataSetChanged();
    }

    @Override
    public Filter getFilter() {

        return new Filter() {

            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                // Query and items are both lowercased, so "AB " becomes "ab" and matches "Cab" as
                // well as "abc".
                String charString = charSequence.toString().toLowerCase().trim();
                if (charString.isEmpty()) {
                    // The empty query returns originalDataSet itself rather than a copy, which
                    // lets originalIndex take its identity path.
                    filteredDataSet = originalDataSet;
                } else {
                    List<String> filteredList = new ArrayList<>();
                    for (String data : originalDataSet) {
                        if (data.toLowerCase().contains(charString)) {
                            filteredList.add(data);
                        }
                    }
                    filteredDataSet = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = filteredDataSet;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Unchecked cast: values is the List of String set by performFiltering above.
                setDataSet((List<String>) filterResults.values);
                notifyDataSetChanged();
            }
        };
    }

    public List<Boolean> getCheckedList() {
        return checkedList;
    }

    public void setCheckedList(List<Boolean> checkedList) {
        this.checkedList = checkedList;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        CheckBox checkBox;
        TextView textView;

        public ViewHolder(View itemView) {
            super(itemView);
            checkBox = itemView.findViewById(R.id.checkBox);
            textView = itemView.findViewById(android.R.id.text1);
        }


        // the first row toggles every item at once
        public void bindData(final int position) {
            // drop the listener of a recycled row so setChecked does not trigger it
            checkBox.setOnCheckedChangeListener(null);
            // The row's original position decides its role, so the select-all row is the first
            // item of the unfiltered list even when a filter moves it or hides it.
            final int index = originalIndex(position);
            if (index == 0) {
                textView.setText(dataSet.get(position));
                checkBox.setChecked(checkedList.get(index));
                checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    // Sets every flag, hidden items included, then rebinds all rows so each
                    // visible checkbox shows the new state.
                    for (int i = 0; i < checkedList.size(); i++) {
                        checkedList.set(i, isChecked);
                    }
                    notifyDataSetChanged();
                });
            } else {
                textView.setText(dataSet.get(position));
                checkBox.setChecked(checkedList.get(index));
                checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    // The captured index is the original-list index of the bound row; it stays
                    // valid because every data change here calls notifyDataSetChanged and rebinds.
                    checkedList.set(index, isChecked);
                });
            }
        }

    }
}
