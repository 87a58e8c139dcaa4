/*
 * Shows pairs of column names and values as RecyclerView rows, with the two lists matched by
 * index. Tapping a row opens the simple edit-text dialog with the row's column name, its shown
 * value and the SKU given at construction. setColumnVal changes a value in place by column name,
 * and the caller must then notify the adapter for the row to redraw. Both lists are held by
 * reference, so outside changes show on the next bind.
 */
package com.mobile.skustack.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mobile.skustack.R;
import com.mobile.skustack.dialogs.DialogManager;
import com.mobile.skustack.dialogs.SimpleEditTextDialogView;

import java.util.ArrayList;
import java.util.HashMap;

public class CustomColumnRVAdapter extends RecyclerView.Adapter<CustomColumnRVAdapter.ViewHolder> {

    private ArrayList<String> columnName;
    private ArrayList<String> columnVal;
    private LayoutInflater mInflater;
    private ItemClickListener mClickListener;
    private  Context mContext;
    private String sku;
    private  String newVal;

    // data is passed into the constructor
    public CustomColumnRVAdapter(Context context, ArrayList<String> data1, ArrayList<String> data2, String sku) {
        // The inflater is taken from the given context once and reused for every row.
        this.mInflater = LayoutInflater.from(context);
        this.columnName = data1;
        this.columnVal = data2;
        this.sku=sku;
        this.mContext=context;
    }

    // inflates the row layout from xml when needed
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.dialog_single_custom_columns, parent, false);
        return new ViewHolder(view);
    }

    // binds the data to the TextView in each row
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        String animal,val;
        // The name and value lists are checked separately, so either may be null here, though
        // getItemCount still requires the name list.
        if(columnName!=null) {

            animal = columnName.get(position);
            holder.colTV.setText(animal);

            Log.i("TAG", animal);
        }
        if(columnVal!=null)
        {
            val= columnVal.get(position);
            // A value equal to the literal anyType{} is shown as an empty field.
            if(val.equals("anyType{}"))
            {
                holder.val.setText("");
                Log.i("TAG", val);
            }
            else {
                holder.val.setText(val);
                Log.i("TAG", val);
            }


        }
    }

    // total number of rows
    @Override
    public int getItemCount() {
        // The row count comes from the name list alone, so the value list must be at least as long
        // or binding throws.
        return columnName.size();
    }

    public void setColumnVal(String columnName, String columnValue) {
        // Finds the first row with that name; an unknown name gives -1, and set then throws
        // IndexOutOfBoundsException.
        int i = this.columnName.indexOf(columnName);
        columnVal.set(i, columnValue);
    }


    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView colTV;
        TextView val;
        ViewHolder(View itemView) {
            super(itemView);
            colTV = itemView.findViewById(R.id.tv);
            val = itemView.findViewById(R.id.val);
            itemView.setOnClickListener(this);

            // replaces the listener set above: opens the edit dialog for this column
            itemView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    // The dialog receives the texts currently displayed, so a value shown empty
                    // for anyType{} is passed on as empty.
                    HashMap<String, Object> b = new HashMap<>();
                    b.put("action", SimpleEditTextDialogView.SimpleEditTextDialogAction.CustomColumnEditValue);
                    b.put("ColumnName", colTV.getText());
                    b.put("ColumnValue", val.getText());
                    b.put("SKU", sku);
                    DialogManager.getInstance().show(mContext, DialogManager.DIALOG_SIMPLE_EDIT_TEXT, b);
                }
            });
        }

        @Override
        public void onClick(View view) {
            if (mClickListener != null) mClickListener.onItemClick(view, getAdapterPosition());
        }



    }



    // convenience method for getting data at click position
    public String getItem(int id) {
        // Returns the column name at that index, not its value.
        return columnName.get(id);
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
