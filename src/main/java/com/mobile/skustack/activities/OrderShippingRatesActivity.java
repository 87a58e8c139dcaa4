/*
 * Lists the postage prices of one shipping rate, which arrives as JSON in the "rate" intent extra,
 * as cards showing carrier, mail service, total price and delivery days. The list is fixed once
 * built: the floating button and swipe refresh are switched off, and paging does nothing. A sort
 * menu opens a popup of four orderings. The chosen code is stored in the "SORT_SHIPPING_RATES"
 * preference, mapped to a comparator by determineComparator, and applied in place to the shown
 * list. The inner adapter binds each PostagePrice to a card and colors the carrier name by
 * carrier.
 */
package com.mobile.skustack.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;

import com.mobile.skustack.APITask;
import com.mobile.skustack.R;
import com.mobile.skustack.Skustack;
import com.mobile.skustack.adapters.GenericRecyclerViewAdapter;
import com.mobile.skustack.enums.BasicSortType;
import com.mobile.skustack.enums.ShippingCarrier;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.order.ShippingRate;
import com.mobile.skustack.models.order.postage.PostagePrice;
import com.mobile.skustack.models.ui.popup.PopupMenuItem;
import com.mobile.skustack.sorts.PostagePriceDaysSort;
import com.mobile.skustack.sorts.PostagePricePriceSort;
import com.mobile.skustack.ui.popup.PopupMenuWrapper;
import com.mobile.skustack.utils.ColorsUtils;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.StringUtils;
import com.mobile.skustack.utils.TextViewUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONObject;

public class OrderShippingRatesActivity
		extends CoordlayoutRecyclerViewActivity<PostagePrice>
{

	/**
	 * Sort codes that also serve as popup positions and stored preference values;
	 * determineComparator maps each one to a comparator.
	 */
	private final int SORT_BY_PRICE_ASC = 0, SORT_BY_PRICE_DESC = 1,
			SORT_BY_DAYS_ASC = 2, SORT_BY_DAYS_DESC = 3;
	private PopupMenuWrapper popupMenuWrapper;
	/**
	 * The sort code currently applied to the list, read from preferences in onCreate and replaced
	 * only by changeSortType.
	 */
	private int savedSort;
	/**
	 * The rate built from the intent's JSON; its order ID goes into the title.
	 */
	private ShippingRate rate;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The button is hidden and refresh is disabled because the prices come only from the
		// intent.
		fab.setVisibility(View.GONE);
		mSwipeRefreshLayout.setEnabled(false);

		try
		{

			Intent data = getIntent();
			List<PostagePrice> prices = new ArrayList<>();
			String json = data.getStringExtra("rate");
			// Malformed JSON in the "rate" extra throws here and is logged by the catch below,
			// leaving the screen with no list and no title.
			JSONObject jsonObj = new JSONObject(json);

			ConsoleLogger.showInPage(getClass(),
					"[6] rate parsed from the Activity's intent. ");

			this.rate = new ShippingRate();
			// The parsed object is turned back into a string because fromJson takes a string.
			this.rate.fromJson(jsonObj.toString());
			prices.addAll(this.rate.getPostagePrices());

			/* === Getting the saved sort type === */

			savedSort = Skustack.getPreferenceInt("SORT_SHIPPING_RATES",
					SORT_BY_PRICE_ASC);
			// The stored sort code picks the comparator for the first fill, e.g. a stored 3
			// selects PostagePriceDaysSort with BasicSortType.Desc.
			setList(prices, determineComparator(savedSort));

			setTitle("#" + this.rate.getOrderId()
					+ getString(R.string.rates));
		}
		catch (Exception ex)
		{
			Trace.printStackTrace(getClass(), ex);
		}
	}

	@Override
	public void getNewPage(int pageNum, APITask.CallType type)
	{

	}

	@Override
	protected void onFabClicked(View view)
	{

	}

	@Override
	public void onLongClick(View view, int position, PostagePrice object)
	{

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_shipping_rates, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		int id = item.getItemId();

		if (id == R.id.sort)
		{

			// The popup is built on first use and then reused; its highlighted position is set
			// from savedSort only at that point.
			if (popupMenuWrapper == null)
			{
				ConsoleLogger.errorConsole(getClass(),
						"this.popupMenuWrapper == null");
				List<PopupMenuItem> popupItems = PopupMenuItem
						.createList(Skustack.getStringArrayAsListFromResources(
								R.array.shippingRatesSortBy));
				popupMenuWrapper = new PopupMenuWrapper(this,
						findViewById(R.id.sort), popupItems);
				popupMenuWrapper.setSelectedPosition(savedSort);
				ConsoleLogger.infoConsole(getClass(),
						"this.popupMenuWrapper instantiated");
			}
			else
			{
				ConsoleLogger.infoConsole(getClass(),
						"this.popupMenuWrapper != null");
			}

			try
			{
				popupMenuWrapper.show(new PopupMenu.OnMenuItemClickListener()
				{
					public boolean onMenuItemClick(MenuItem item)
					{
						// The clicked item's order value is taken as the sort code, so the menu
						// entries must be ordered to match the constants above.
						changeSortType(item.getOrder());
						return true;
					}
				});
			}
			catch (Exception ex)
			{
				Trace.printStackTrace(getClass(), ex);
			}
			// Returns true for the sort item even when showing the popup failed.
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	protected GenericRecyclerViewAdapter createAdapter()
	{
		// Cards come from the inner adapter, and this activity is also its click listener.
		return new ShippingRatesAdapter(this, this);
	}

	@Override
	public void onRefreshFinished()
	{
		// This only stops the spinner after 200 ms; no data is reloaded, since after onCreate the
		// list changes only by sorting.
		try
		{
			(new Handler()).postDelayed(() -> mSwipeRefreshLayout
					.setRefreshing(false), 200);
		}
		catch (Exception ex)
		{
			Trace.printStackTrace(getClass(), ex);
		}
	}

	@Override
	public void onClick(View view, int position, PostagePrice object)
	{

	}

	// ===========================================================
	// Sorting
	// ===========================================================

	/**
	 * 0 = price asc 1 = price desc 2 = days asc 3 = days desc
	 */
	private void changeSortType(int sortType)
	{
		ConsoleLogger.infoConsole(getClass(),
				"calling changeSortType: type = " + sortType);

		// Choosing the order already in effect does nothing: there is no preference write and no
		// re-sort.
		if (savedSort == sortType)
		{
			ConsoleLogger.warningConsole(getClass(),
					"Terminated method changeSortType"
							+ "(int type) because the savedSort type already equals "
							+ sortType);
			return;
		}

		savedSort = sortType;
		// Stored before sorting so that the next launch of this screen starts in the new order.
		Skustack.postPrefInt("SORT_SHIPPING_RATES", sortType);
		// Sorts mList in place; notifyDataSetChanged is then needed for the cards to show the new
		// order.
		Collections.sort(this.mList, determineComparator(this.savedSort));
		mAdapter.notifyDataSetChanged();
	}

	private Comparator determineComparator(int sortType)
	{
		switch (sortType)
		{
		case SORT_BY_PRICE_ASC:
			return new PostagePricePriceSort(BasicSortType.Asc);

		case SORT_BY_PRICE_DESC:
			return new PostagePricePriceSort(BasicSortType.Desc);

		case SORT_BY_DAYS_ASC:
			return new PostagePriceDaysSort(BasicSortType.Asc);

		case SORT_BY_DAYS_DESC:
			return new PostagePriceDaysSort(BasicSortType.Desc);

		// Any other code, such as a stored value outside 0 to 3, falls back to price ascending.
		default:
			return new PostagePricePriceSort(BasicSortType.Asc);
		}
	}

	private class ShippingRatesAdapter
			extends GenericRecyclerViewAdapter<PostagePrice>
	{

		public ShippingRatesAdapter(Context context,
				OnViewHolderClick<PostagePrice> listener)
		{
			super(context, listener);
		}

		public ShippingRatesAdapter(Context context, List<PostagePrice> list,
				OnViewHolderClick<PostagePrice> listener)
		{
			super(context, list, listener);
		}

		@Override
		protected View createView(Context context, ViewGroup parent,
				int viewType)
		{
			ConsoleLogger.infoConsole(getClass(), "createView");
			// Each card is inflated from card_shipping_rate with attachToRoot false, because the
			// RecyclerView attaches it itself.
			LayoutInflater inflater = (LayoutInflater)context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View view = inflater.inflate(R.layout.card_shipping_rate,
					parent, false);
			ConsoleLogger.infoConsole(getClass(), "returning view");
			return view;
		}

		private int getCarrierIcon(ShippingCarrier carrierType)
		{
			// Carriers other than USPS, UPS and FedEx keep the placeholder image.
			int icon = R.drawable.image_placeholder;

			switch (carrierType)
			{
			case USPS:
				icon = R.mipmap.ic_usps;
				break;
			case UPS:
				icon = R.mipmap.ic_ups;
				break;
			case FedEx:
				icon = R.mipmap.ic_fedex;
				break;
			}

			return icon;
		}

		@SuppressWarnings("deprecation")
		private Spanned getCarrierSpannedText(ShippingCarrier carrierType)
		{
			ConsoleLogger.infoConsole(getClass(),
					"[6] getCarrierSpannedText called. carrierType = "
							+ carrierType.name());
			Spanned spanned;

			switch (carrierType)
			{
			case USPS:
			{
				int color = getResources().getColor(R.color.navy_usps);

				ConsoleLogger.infoConsole(getClass(), "color = " + color);
				spanned = StringUtils.changeColor(carrierType.name(), color);
			}
				break;
			case UPS:
			{
				int color = getResources().getColor(R.color.gold_ups);

				ConsoleLogger.infoConsole(getClass(), "color = " + color);
				spanned = StringUtils.changeColor(carrierType.name(), color);
			}
				break;
			case FedEx:
			{
				int purple = getResources().getColor(R.color.purple_fedex);
				int orange = getResources().getColor(R.color.orange_fedex);

				ConsoleLogger.infoConsole(getClass(),
						"color = " + purple + ", " + orange);
				// FedEx is split into two colored halves with HTML font tags, each color turned
				// into a hex string; the other carriers get their name in a single color, green in
				// the default case.
				spanned = Html
						.fromHtml(
								"<font color='"
										+ ColorsUtils.colorToHexString(
												purple) +
										"'>Fed</font><font color='"
										+ ColorsUtils.colorToHexString(
												orange)
										+ "'>Ex</font>");
			}
				break;
			default:
			{
				int color = getResources().getColor(R.color.green);

				ConsoleLogger.infoConsole(getClass(), "color = " + color);
				spanned = StringUtils.changeColor(carrierType.name(), color);
			}
				break;
			}

			return spanned;
		}

		@Override
		protected void bindView(PostagePrice price,
				ViewHolder viewHolder)
		{
			// A null item leaves the card's views as they were.
			if (price == null)
			{
				return;
			}

			ImageView icon = (ImageView)viewHolder
					.getView(R.id.shipCarrierIcon);
			TextView carrierLabel = (TextView)viewHolder
					.getView(R.id.shipCarrierLabel);
			TextView methodLabel = (TextView)viewHolder
					.getView(R.id.shipMethodLabel);
			TextView priceLabel = (TextView)viewHolder
					.getView(R.id.priceLabel);
			TextView daysToDelivery = (TextView)viewHolder
					.getView(R.id.daysToDeliveryLabel);

			/* Load data to fields */

			ShippingCarrier carrierType = price.getCarrierType();
			icon.setImageResource(getCarrierIcon(carrierType));
			carrierLabel.setText(getCarrierSpannedText(carrierType));
			methodLabel.setText(price.getPostage().getMailService());
			float amount = price.getTotalAmount();
			priceLabel.setText(StringUtils.formatMoney(amount));

			// Totals of 1000 or more get the xlarge text size, e.g. 1250.00 qualifies and 999.99
			// does not.
			if (amount >= 1000)
			{
				TextViewUtils.setTextSizeByDimen(priceLabel,
						R.dimen.textsize_xlarge);
			}

			int days = price.getDeliveryTimeDays();
			// A count of exactly 1 takes the singular string and any other count takes the plural,
			// e.g. 3 gives "3" followed by the days string.
			daysToDelivery
					.setText(days + (days == 1
							? getString(R.string.day)
							: getString(R.string.days)));
		}

	}

}
