/*
 * Binds RadioGroupDataItem rows for a DataBindAdapter: newViewHolder inflates a row holding a
 * RadioGroup, and bindViewHolder fills that group with the item's own radio button views. Because
 * the buttons are view instances held by the data items, not built per row, binding moves them
 * from group to group. The row count is the size of the internal list, which setDataSet only
 * extends.
 */
package com.mobile.skustack.models.ui.data_binder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.recyclerview.widget.RecyclerView;

import com.mobile.skustack.R;
import com.mobile.skustack.adapters.DataBindAdapter;
import com.mobile.skustack.models.ui.RadioGroupDataItem;

import java.util.ArrayList;
import java.util.List;

public class RadioGroupDataBinder extends DataBinder<RadioGroupDataBinder.ViewHolder> {

   /**
    * Holds the RadioGroup found by id inside the inflated row; the row view itself goes to the
    * RecyclerView.ViewHolder base.
    */
   class ViewHolder extends RecyclerView.ViewHolder
   {
	   public RadioGroup radioGroup;
	   public ViewHolder(View radioGroup) {
            super(radioGroup);
            this.radioGroup = radioGroup.findViewById(R.id.radioGroup);
      }
   }
   
   /**
    * Indexed by adapter position; entries are appended, never removed or replaced.
    */
   private List<RadioGroupDataItem> mDataSet = new ArrayList<>();
    private Context context;
   
   public RadioGroupDataBinder(Context context, DataBindAdapter adapter) {
      super(adapter);
      this.context = context;
   }
   
   @Override
   public ViewHolder newViewHolder(ViewGroup parent) {
      View radioGroup = LayoutInflater.from(parent.getContext())
         .inflate(R.layout.data_binder_radio_group, parent, false);
      return new ViewHolder(radioGroup);
   }

   @Override
   public void bindViewHolder(ViewHolder holder, int position) {
      // Position must be below getItemCount, or get throws IndexOutOfBoundsException.
      RadioGroupDataItem item = mDataSet.get(position);
      List<AppCompatRadioButton> buttons = item.getButtons();
      // Buttons are added to the group in list order; a button is a single view, so it is detached
      // from any earlier parent first, and the group is cleared so a rebound holder shows only this
      // item's buttons.
      holder.radioGroup.removeAllViews();
      for(int i = 0; i < buttons.size(); i++)
      {
    	  RadioButton radioButton = buttons.get(i);
    	  if (radioButton.getParent() instanceof ViewGroup) {
    		  ((ViewGroup) radioButton.getParent()).removeView(radioButton);
    	  }
    	  holder.radioGroup.addView(radioButton);
      }
   }
   @Override
   public int getItemCount() {
      return mDataSet.size();
   }
   
   
   /**
    * Appends rather than replaces: calling with 2 items and then with 3 gives a count of 5, and
    * the inherited notifyDataSetChanged then signals the change.
    */
   public void setDataSet(List<RadioGroupDataItem> items) {
	      mDataSet.addAll(items);
	      notifyDataSetChanged();
	   }
}
