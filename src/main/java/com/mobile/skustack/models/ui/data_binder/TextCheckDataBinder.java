/*
 * Binds BasicStringListItem rows that pair text with a checkbox backed by a boolean app setting.
 * For each position it copies the item's title flag and tag to the holder, reads the checked state
 * from the preference named by a String tag, then styles the row as a title or a setting line and
 * shows the subtext only when it is non-empty. One SettingsCheckChangeListener instance is
 * attached to the checkbox of each non-title row.
 */
package com.mobile.skustack.models.ui.data_binder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import com.mobile.skustack.R;
import com.mobile.skustack.Skustack;
import com.mobile.skustack.activities.settings.listeners.SettingsCheckChangeListener;
import com.mobile.skustack.adapters.DataBindAdapter;
import com.mobile.skustack.models.ui.BasicStringListItem;
import com.mobile.skustack.utils.ResourceUtils;
import com.mobile.skustack.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class TextCheckDataBinder extends DataBinder<TextCheckDataBinder.ViewHolder> {

   /**
    * Caches the two text views and the checkbox, found in the inflated row under the ids text1,
    * text2 and reprintPrompt.
    */
   class ViewHolder extends RecyclerView.ViewHolder
   {
      public TextView text1, text2;
      public AppCompatCheckBox checkBox;
      public boolean isTitle = false;

      public ViewHolder(View itemView) {
         super(itemView);
         this.text1 = itemView.findViewById(R.id.text1);
         this.text2 = itemView.findViewById(R.id.text2);
         this.checkBox = itemView.findViewById(R.id.reprintPrompt);
      }
   }

   private List<BasicStringListItem> mDataSet = new ArrayList<>();
   private Context context;
   /**
    * One instance serves every row, so anything row-specific must come from the checkbox it is
    * handed, such as its tag.
    */
   private SettingsCheckChangeListener settingsCheckChangeListener = new SettingsCheckChangeListener();
   
   public TextCheckDataBinder(Context context, DataBindAdapter adapter) {
      super(adapter);
      this.context = context;
   }
   
   @Override
   public ViewHolder newViewHolder(ViewGroup parent) {
      View view = LayoutInflater.from(parent.getContext())
         .inflate(R.layout.row_basic_string_list_item_w_checkbox, parent, false);
      return new ViewHolder(view);
   }

   @Override
   public void bindViewHolder(ViewHolder holder, int position) {
      BasicStringListItem item = mDataSet.get(position);
      
      holder.isTitle = item.isTitle();
      // The tag travels with the checkbox so it can be read back from the view; when it is a
      // String it is also the preference key looked up below, with false when unset.
      holder.checkBox.setTag(item.getTag());

      // Other tag types leave the checked state untouched, so a recycled holder keeps whatever it
      // last showed.
      if(item.getTag() instanceof String)
          holder.checkBox.setChecked(Skustack.getAppSettingBooleanPreference((String)item.getTag(), false));
      
      int textColor = 0;
      int fontSizeId = R.dimen.textsize_standard;
      String text = item.getText();
      String subText = item.getSubtext();
      
      // For example, a non-title item gets dark gray text at textsize_med2 and a visible checkbox,
      // while a title gets the primary color at textsize_standard with the checkbox removed from
      // layout.
      if(item.isTitle() == false) {
         textColor = ResourceUtils.getColor(R.color.grayDark);
         holder.checkBox.setVisibility(View.VISIBLE);
         holder.checkBox.setOnCheckedChangeListener(settingsCheckChangeListener);
         fontSizeId = R.dimen.textsize_med2;
      }
      else {
         textColor = ResourceUtils.getColor(R.color.colorPrimary);
         holder.checkBox.setVisibility(View.GONE);
         fontSizeId = R.dimen.textsize_standard;
      }


      holder.text1.setText(text);
      holder.text1.setTextColor(textColor);
      ViewUtils.setTextViewTextSizeByDimen(this.context,holder.text1, fontSizeId);

      // Subtext must not be null, since length() is called on it; the shorter item constructors
      // supply an empty string, which hides text2.
      if(subText.length() > 0) {
         holder.text2.setVisibility(View.VISIBLE); 
         holder.text2.setText(subText);
      }
      else
         holder.text2.setVisibility(View.GONE); 
      
   }
   @Override
   public int getItemCount() {
      return mDataSet.size();
   }

   /**
    * Appends the items after the existing rows.
    */
   public void setDataSet(List<BasicStringListItem> items) {
      mDataSet.addAll(items);
   }
}
