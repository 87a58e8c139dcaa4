/*
 * Binds PurchaseItemReceive records to list rows, with BaseListAdapter supplying the context, the
 * row layout and getItem. Each row shows the product id in upper case, the UPC, the received
 * quantity padded with StringUtils.padNumber to width 5, and the bin name in upper case. Names
 * that contain the receiving-bin text are cut short. Rows are reused through a ViewHolder stored
 * as the row's tag.
 */
package com.mobile.skustack.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mobile.skustack.R;
import com.mobile.skustack.models.po.PurchaseItemReceive;
import com.mobile.skustack.utils.StringUtils;

import java.util.List;

public class POPurchaseItemReceiveListAdapter extends BaseListAdapter<PurchaseItemReceive>
{


	public POPurchaseItemReceiveListAdapter(Context context, List<PurchaseItemReceive> objectList, int rowResource) 
	{
		super(context, objectList, rowResource);
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// General listview optimization code.
		if (convertView == null)
		{
			// The layout id comes from the rowResource passed to the constructor, so the caller
			// picks the row design.
			convertView = View.inflate(this.context, this.rowResource, null);
			new ViewHolder(convertView);
		}

		// Get the view holder for this row.
		ViewHolder holder = (ViewHolder) convertView.getTag();


		PurchaseItemReceive object = this.getItem(position);


		holder.productID.setText(object.getProductID().toUpperCase());
		holder.productUPC.setText(object.getUPC());
		holder.qtyReceived.setText(StringUtils.padNumber(String.valueOf(object.getQtyReceived()),5));


        final String binName = object.getLocationBinName().toUpperCase();
		try 
		{

			// Names that contain the receiving-bin text keep only their first 17 characters.
			// substring throws StringIndexOutOfBoundsException if the name is shorter than that,
			// and the catch then handles it.
			final String truncatedBinName = binName.contains(context.getString(R.string.receiving_bin)) ?
					binName.substring(0,17) : binName;
					
					
			holder.binName.setText(truncatedBinName);
		} 
		catch (Exception e) 
		{
			// If cutting fails, a name that contains the receiving-bin text is shown as that
			// resource text alone, and any other name is shown whole.
			final String errorTruncatedBinName = binName.contains(context.getString(R.string.receiving_bin)) ?
					context.getString(R.string.receiving_bin) : binName;
					
					
			holder.binName.setText(errorTruncatedBinName);
		}


		return convertView;
	}


	class ViewHolder
	{
		TextView productID = null;
		TextView productUPC = null;
		TextView binName = null;
		TextView qtyReceived = null;

		public ViewHolder(View row)
		{
			this.productID = (TextView) row.findViewById(R.id.scanPoPutAwayRowSKU);
			this.productUPC = (TextView) row.findViewById(R.id.scanPoPutAwayRowUPC);
			this.binName = (TextView) row.findViewById(R.id.scanPoPutAwayRowBinName);
			this.qtyReceived = (TextView) row.findViewById(R.id.scanPoPutAwayRowQtyReceived);

			// The tag links this holder to the row, so getView can find it when the row is reused.
			row.setTag(this);
		}
	}


	private class PutAwayRowHolder
	{

	}


}
