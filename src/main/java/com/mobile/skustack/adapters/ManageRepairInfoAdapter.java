/*
 * Fills a list with one row per WorkOrderRepairInfo, showing its cost as a dollar amount and its
 * repair instruction in bold, with the icon and UPC line hidden. getCount and getItem both read
 * the list passed to the constructor, and a null list counts as empty. getView reuses rows: it
 * builds a ViewHolder only for new rows, and that holder stores itself as the row's tag, so it
 * must exist before the tag is read back.
 */
package com.mobile.skustack.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mobile.skustack.R;
import com.mobile.skustack.models.workorder.WorkOrderRepairInfo;
import com.mobile.skustack.ui.LollipopProgress;

import java.util.List;

public class ManageRepairInfoAdapter extends BaseAdapter
{

	private Context context;
	/**
	 * The list is held by reference and read on every getCount and getItem call.
	 */
	private List<WorkOrderRepairInfo> repairInfoList;



	public ManageRepairInfoAdapter(Context context, List<WorkOrderRepairInfo> repairInfoList)
	{
		super();
		this.context = context;
		this.repairInfoList = repairInfoList;
	}


	@Override
	public int getCount()
	{
		// A null list gives zero rows, so getView is never asked for a position.
		if(repairInfoList != null)
		{
			return repairInfoList.size();
		}

		return 0;
	}

	@Override
	public WorkOrderRepairInfo getItem(int position) 
	{
		if(repairInfoList != null)
		{
			return repairInfoList.get(position);
		}

		return null;
	}

	@Override
	public long getItemId(int position) 
	{
		// The row id is just the position, so ids change when items are inserted or removed.
		return position;
	}

	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		// General ListView optimization code.
		if (convertView == null)
		{
			convertView = View.inflate(context, R.layout.layout_row_product_listview_short, null);
			// The holder is not kept here, because its constructor attaches it to the row with
			// setTag.
			new ViewHolder(convertView);
		}

		// Get the views for this row
		ViewHolder viewHolder = (ViewHolder) convertView.getTag();

		// Get the WorkOrderRepairInfo for this row.
		WorkOrderRepairInfo repairInfo = getItem(position);



		viewHolder.icon.setVisibility(View.GONE);
		// String.format uses the default locale, so a cost of 12.5 shows as "$12.50" in a locale
		// that uses a dot for decimals.
		viewHolder.qtyView.setText(String.format("$%.2f", repairInfo.getCost()));
		
		// A new params object is made on every bind; setMargins takes pixels, so the 50 is a right
		// margin in pixels.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.setMargins(0, 0, 50, 0);
		viewHolder.qtyView.setLayoutParams(layoutParams);

		// Break long instructions onto a second line after the 14th character.
		String repairInstruction = repairInfo.getRepairInstruction();
		// A 20-character instruction becomes its first 14 characters, a newline, then the last 6;
		// one of exactly 14 characters stays on one line.
		if(repairInstruction.length() >= 15)
		{
			String topLine = repairInstruction.substring(0, 14);
			String bottomLine = repairInstruction.substring(14, repairInstruction.length());
			topLine += "\n";
			repairInstruction = topLine + bottomLine;
		}
		
		viewHolder.productSkuView.setText(repairInstruction);
		viewHolder.productSkuView.setTypeface(null, Typeface.BOLD);


		viewHolder.productUpcView.setVisibility(View.GONE);
		
		
		return convertView;
		
	}
	
	
	class ViewHolder
	{
		TextView qtyView;
		TextView productSkuView;
		TextView productUpcView;
		TextView binNameView;

		ImageView icon;
		LollipopProgress lollipopProgress;


		public ViewHolder(View parent)
		{
			qtyView = (TextView) parent.findViewById(R.id.qtyView);
			productSkuView = (TextView) parent.findViewById(R.id.productSkuView);
			productUpcView = (TextView) parent.findViewById(R.id.productUpcView);
			binNameView = (TextView) parent.findViewById(R.id.binNameView);

			icon = (ImageView) parent.findViewById(R.id.productImage);
			lollipopProgress = (LollipopProgress) parent.findViewById(R.id.productImageProgressWheel);

			// Linking the holder to the row lets getView find these views again without calling
			// findViewById.
			parent.setTag(this);
		}


	}





}
