package com.mobile.skustack.adapters;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mobile.skustack.R;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.order.ProductOrder;
import com.mobile.skustack.utils.LayoutParamsUtils;
import com.mobile.skustack.utils.ResourceUtils;
import com.mobile.skustack.utils.ScreenManager;
import com.mobile.skustack.utils.StringUtils;
import com.mobile.skustack.utils.ViewUtils;

import java.util.List;

/**
 * ListView adapter for the orders of a pick list, showing counts and status icons.
 */
public class PickListProductOrdersAdapter extends BaseAdapter 
{

	private Context context;
	private List<ProductOrder> products;



	public PickListProductOrdersAdapter(Context context, List<ProductOrder> products)
	{
		super();
		this.context = context;
		this.products = products;
	}




	@Override
	public int getCount()
	{
		if(this.products != null)
		{
			return this.products.size();
		}

		return 0;
	}


	@Override
	public ProductOrder getItem(int position) 
	{
		if(this.products != null)
		{
			return this.products.get(position);
		}

		return null;
	}


	@Override
	public long getItemId(int position) {
		return position;
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// General ListView optimization code.
		if (convertView == null)
		{
			convertView = View.inflate(this.context, R.layout.row_product_order, null);
			new ViewHolder(convertView);
		}


		ViewHolder viewHolder = (ViewHolder) convertView.getTag();
		ProductOrder product = getItem(position);




		// Both quantities are padded so the picked/required columns line up across rows.
		String qtyPicked = StringUtils.padNumber(String.valueOf(product.getProductQtyPicked()));
		String qtyRequired = StringUtils.padNumber(String.valueOf(product.getProductQtyReq()));

		// Populate the textviews for this row.
		ViewUtils.setTextView(context, viewHolder.orderID, 
				String.valueOf(product.getOrderID()), R.dimen.textsize_med, R.dimen.textsize_large);

		int count = product.getItemsInOrderCount();
		ViewUtils.setTextView(context, viewHolder.items, 
				count + " item(s)", R.dimen.textsize_tiny);

		ViewUtils.setTextView(context, viewHolder.qtyPicked, 
				qtyPicked, R.dimen.textsize_med, R.dimen.textsize_large); 

		ViewUtils.setTextView(context, viewHolder.qtyReq, 
				qtyRequired, R.dimen.textsize_med, R.dimen.textsize_large); 


		// Used for adding icons to the icon LinearLayout.
		LinearLayout.LayoutParams layoutParams = LayoutParamsUtils.getLinearLayoutParamsWrapAndWrap();
		
		// Icons are 15dp square on phones and 25dp on tablets; the same params object is shared by
		// every icon added in this bind.
		int size = ViewUtils.convertDpToPixelScaled(context, 15);
		if(ScreenManager.getInstance().isTablet()) 
		{
			size = ViewUtils.convertDpToPixelScaled(context, 25);
		}

		layoutParams.height = size;
		layoutParams.width = size;
		layoutParams.weight = 1;



		layoutParams.leftMargin = ViewUtils.convertDpToPixelScaled(context, 5);

		// If this ProductOrder is locked, show a lock icon.
		if(product.isPickLocked())
		{
			// Rows are recycled, so each icon is added only when its tag is absent and removed
			// when its state no longer applies; otherwise icons would duplicate or linger from
			// another order.
			if(viewHolder.iconLayout.findViewWithTag("lock") == null)
			{
				Button lockIcon = new Button(context);
				lockIcon.setLayoutParams(layoutParams);
				lockIcon.setBackgroundResource(R.mipmap.ic_lock);
				lockIcon.setFocusable(false);
				lockIcon.setClickable(false);
				lockIcon.setFocusableInTouchMode(false);
				lockIcon.setTag("lock");
				viewHolder.iconLayout.addView(lockIcon);
			}
		}
		else 
		{
			View lockIcon = viewHolder.iconLayout.findViewWithTag("lock");
			if(lockIcon != null)
			{
				viewHolder.iconLayout.removeView(lockIcon);
			}
		}






		// If the pick for this ProductOrder is partially complete....
		if(product.isPartialPicked())
		{
			// If the green "full" icon is present, remove it.
			View full = viewHolder.iconLayout.findViewWithTag("full");
			if(full != null)
			{
				viewHolder.iconLayout.removeView(full);
			}

			// If the yellow "partial" icon is not present....
			if(!(viewHolder.iconLayout.findViewWithTag("part") != null))
			{
				//....add it to the iconLayout.
				Button partialIcon = new Button(context);
				partialIcon.setLayoutParams(layoutParams);
				partialIcon.setBackgroundResource(R.mipmap.ic_partial);
				partialIcon.setFocusable(false);
				partialIcon.setClickable(false);
				partialIcon.setFocusableInTouchMode(false);
				partialIcon.setTag("part");
				viewHolder.iconLayout.addView(partialIcon);
			}
		}
		else 	
			// If the pick for this ProductOrder is fully complete....
			if(product.isFullyPicked())
			{
				// If the yellow "partial" icon is present, remove it.
				View partial = viewHolder.iconLayout.findViewWithTag("part");
				if(partial != null)
				{
					viewHolder.iconLayout.removeView(partial);
				}

				// If the green "full" icon is not present....
				if(!(viewHolder.iconLayout.findViewWithTag("full") != null))
				{
					//....add it to the iconLayout.
					Button fullIcon = new Button(context);
					fullIcon.setLayoutParams(layoutParams);
					fullIcon.setBackgroundResource(R.mipmap.ic_full_pick);
					fullIcon.setFocusable(false);
					fullIcon.setClickable(false);
					fullIcon.setFocusableInTouchMode(false);
					fullIcon.setTag("full");
					viewHolder.iconLayout.addView(fullIcon);
				}
			}
			else
			{
				View partial = viewHolder.iconLayout.findViewWithTag("part");
				if(partial != null)
				{
					viewHolder.iconLayout.removeView(partial);
				}

				View full = viewHolder.iconLayout.findViewWithTag("full");
				if(full != null)
				{
					viewHolder.iconLayout.removeView(full);
				}
			}


		// The rush icon is added for rush orders and removed otherwise, since rows are recycled.
		if(product.isbRushOrder())
		{
			View viewTag = viewHolder.iconLayout.findViewWithTag("rush");

			if(!(viewTag != null))
			{
				ImageView rushImage = new ImageView(context);

				rushImage.setLayoutParams(layoutParams);
				rushImage.setImageResource(R.drawable.ic_rush);
				ViewUtils.setImageViewColorTint(rushImage, ResourceUtils.getColor(R.color.colorPrimary));
				rushImage.setFocusable(false);
				rushImage.setClickable(false);
				rushImage.setFocusableInTouchMode(false);
				rushImage.setTag("rush");
				viewHolder.iconLayout.addView(rushImage);
			}
		}
		else
		{
			View rushImage = viewHolder.iconLayout.findViewWithTag("rush");
			if(rushImage != null)
			{
				viewHolder.iconLayout.removeView(rushImage);
			}
		}



		// Restore the row's original text colors, then gray them out if the order cannot be picked.
		for(int i = 0; i < viewHolder.textViews.length; i++)
		{
			viewHolder.textViews[i].setTextColor(viewHolder.defaultColors[i]);
		}
		changeUIBasedOnShippingStatus(product, viewHolder.textViews);


		return convertView;

	} // END getView()
	
	
	
	/** Greys out the text of the passed-in views when the given order is not able to be picked. */
	private void changeUIBasedOnShippingStatus(ProductOrder order, TextView... viewsToModify) 
	{
		try 
		{
			// Null orders and exceptions are ignored, so a failure leaves the row's colors
			// unchanged.
			if(order != null) 
			{
				if(!order.isAbleToPick()) 
				{
					int grayColor = ResourceUtils.getColor(R.color.grayLight);

					// iterate through all of the passed-in TextViews and change their text color to gray
					for(TextView view : viewsToModify) 
					{
						view.setTextColor(grayColor);
					}
				}
			}
		}
		catch(Exception e) 
		{
			Trace.printStackTrace(getClass(), e);
		}
	} 		
	



	class ViewHolder
	{
		protected TextView orderID = null;
		protected TextView items = null;
		protected TextView qtyPicked = null;
		protected TextView qtyReq = null;
		protected TextView qtySlash = null;
		protected TextView[] textViews = null;
		protected ColorStateList[] defaultColors = null;
		/**
		 * Icons are added to this layout at bind time and located again by their string tags.
		 */
		private LinearLayout iconLayout = null;


		public ViewHolder(View row)
		{
			this.orderID = (TextView) row.findViewById(R.id.orderID);
			this.items = (TextView) row.findViewById(R.id.items);
			this.qtyPicked = (TextView) row.findViewById(R.id.qtyPicked);
			this.qtySlash = (TextView) row.findViewById(R.id.qtySlash);
			this.qtyReq = (TextView) row.findViewById(R.id.qtyReq);
			this.iconLayout = (LinearLayout) row.findViewById(R.id.iconLayout);
			this.textViews = new TextView[] { orderID, items, qtyPicked, qtySlash, qtyReq };
			this.defaultColors = new ColorStateList[textViews.length];
			for (int i = 0; i < textViews.length; i++) defaultColors[i] = textViews[i].getTextColors();

			row.setTag(this);
		}
	}

}
