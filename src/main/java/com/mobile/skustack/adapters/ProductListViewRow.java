/*
 * Shows one row per ProductWarehouseBin, with the available quantity, product id, UPC and bin
 * name, and with the progress and slash views hidden. getCount and getItem read the list given to
 * the constructor, and a null list counts as empty. getView inflates a row only when none is
 * recycled, and it finds the row's views through a ViewHolder stored as the row's tag.
 */
package com.mobile.skustack.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mobile.skustack.R;
import com.mobile.skustack.models.bin.ProductWarehouseBin;

import java.util.List;

public class ProductListViewRow extends BaseAdapter 
{

	private Context context;
	private List<ProductWarehouseBin> bins;



	/**
	 * The bins argument is stored and backs getCount and getItem.
	 */
	public ProductListViewRow(Context context, List<ProductWarehouseBin> bins)
	{
		super();
		this.context = context;
		this.bins = bins;
	}



	
	@Override
	public int getCount()
	{
		// A null list gives zero rows, so getItem's null return is never reached from getView.
		if(bins != null)
		{
			return bins.size();
		}

		return 0;
	}

	
	@Override
	public long getItemId(int position) 
	{
		// The row id is the position, so it is not tied to a particular bin.
		return position;
	}

	
	@Override
	public int getItemViewType(int position) 
	{
		return position;
	}


	@Override
	public int getViewTypeCount() 
	{
		// With one view type, ListView may hand any recycled row to any position. getView
		// therefore sets every field that it shows on each call.
		return 1;
	}
	

	
	@Override
	public ProductWarehouseBin getItem(int position) 
	{
		if(bins != null)
		{
			return bins.get(position);
		}

		return null;
	}
	
	

	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		// General ListView optimization code.
		if (convertView == null)
		{
			convertView = View.inflate(context, R.layout.layout_row_product_listview, null);
			new ViewHolder(convertView);
		}

		// Get the views for this row.
		ViewHolder viewHolder = (ViewHolder) convertView.getTag();

		// Get the product warehouse bin for this row.
		ProductWarehouseBin bin = getItem(position);
		
		

		// INVISIBLE, not GONE, keeps the space of these views, so the total quantity stays in the
		// same column.
		viewHolder.qtyProgressView.setVisibility(View.INVISIBLE);
		viewHolder.qtySlashView.setVisibility(View.INVISIBLE);
		
		
		
		// getQtyAvailable is turned into text with String.valueOf, because setText given an int
		// would treat it as a resource id.
		viewHolder.qtyTotalView.setText(String.valueOf(bin.getQtyAvailable()));
		viewHolder.productSkuView.setText(bin.getProductID());
		viewHolder.productUpcView.setText(bin.getUPC());

		



		viewHolder.binNameView.setText(bin.getBinName());


		return convertView;
		
	}


	
	
	class ViewHolder
	{
		TextView qtyProgressView;
		TextView qtySlashView;
		TextView qtyTotalView;
		TextView productSkuView;
		TextView productUpcView;
		TextView binNameView;

		
		public ViewHolder(View parent)
		{
			qtyProgressView = (TextView) parent.findViewById(R.id.qtyProgressView);
			qtySlashView = (TextView) parent.findViewById(R.id.qtySlashView);
			qtyTotalView = (TextView) parent.findViewById(R.id.qtyTotalView);
			productSkuView = (TextView) parent.findViewById(R.id.productSkuView);
			productUpcView = (TextView) parent.findViewById(R.id.productUpcView);
			binNameView = (TextView) parent.findViewById(R.id.binNameView);
			
			// The holder is stored on the row so getView can get it back with getTag when the row
			// is reused.
			parent.setTag(this);
		}
		
		
	}

}
