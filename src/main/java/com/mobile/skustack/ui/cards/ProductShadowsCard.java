/*
 * Card whose views come from three layouts: the main shadows layout, one inflated row per shadow
 * SKU, and a separate search layout the screen takes from getSearchContainer. Rows are built once,
 * in the constructor, from the extras. One shared DeleteShadowsClickListener reads each delete
 * icon's tag and, after a Yes/No dialog, passes the SKU to ProductAttributesManager.deleteShadow.
 * Search sends the typed text to ProductAttributesActivity.fetchShadows, so lookups only work
 * inside that activity. Nothing here adds or removes rows later, so the rows show the list as it
 * was at construction.
 */
package com.mobile.skustack.ui.cards;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mobile.skustack.R;
import com.mobile.skustack.activities.ProductAttributesActivity;
import com.mobile.skustack.dialogs.DialogManager;
import com.mobile.skustack.dialogs.listeners.DialogClickListener;
import com.mobile.skustack.interfaces.IMEOptionPressed;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.manager.ProductAttributesManager;
import com.mobile.skustack.sorts.AlphabeticalSorter;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.utils.EditTextUtils;
import com.mobile.skustack.utils.LayoutParamsUtils;
import com.mobile.skustack.utils.StringUtils;
import com.mobile.skustack.utils.ViewUtils;
import com.mobile.skustack.utils.builders.HashMapBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

/**
 * Card that lists a product's shadow SKUs, each row with a delete icon, plus a search field and
 * button that look up a product to add as a new shadow.
 */
public class ProductShadowsCard extends CardLayout
{

	/**
	 * Root of the list part. It holds shadowsContainer and noShadowsLabel, which are found inside
	 * it.
	 */
	private RelativeLayout manageShadowsLayout;
	/**
	 * Inflated separately and not added to manageShadowsLayout here, so the caller decides where
	 * it goes.
	 */
	private RelativeLayout searchContainer;
	private LinearLayout shadowsContainer;
	private TextView noShadowsLabel;
	private EditText searchField;

	// DEPENDENCIES
	private DeleteShadowsClickListener deleteShadowsClickListener = new DeleteShadowsClickListener();

	/**
	 * The shadows come from the "shadows" string list of the extras; they are sorted in place.
	 */
	public ProductShadowsCard(Context context, Bundle extras)
	{
		super(context, extras);

		// Inflated with a null parent, so the root's layout_* attributes are dropped and the
		// caller's container decides its size.
		this.manageShadowsLayout = (RelativeLayout) inflater.inflate(
				R.layout.product_attrs_action_layout_shadows, null);

		this.shadowsContainer = (LinearLayout) manageShadowsLayout
				.findViewById(R.id.shadowsContainer);

		this.noShadowsLabel = (TextView) manageShadowsLayout
				.findViewById(R.id.noShadowsLabel);

		// A missing key gives null. The sort below then throws a NullPointerException, which is
		// caught, and neither visibility of noShadowsLabel is set.
		ArrayList<String> shadows = extras.getStringArrayList("shadows");

		// A NullPointerException here is only logged; rows built before it stay in the container
		// and the search controls below are still set up.
		try
		{
			// Sorts the Bundle's own list in place before any row is built, so rows appear in
			// AlphabeticalSorter order.
			Collections.sort(shadows, new AlphabeticalSorter());

			if (shadows.size() > 0)
			{
				noShadowsLabel.setVisibility(View.GONE);

				for (String shadow : shadows)
				{
					RelativeLayout shadowRow = (RelativeLayout) inflater.inflate(
							R.layout.product_attrs_action_layout_shadows_row, null);

					((TextView) shadowRow.findViewById(R.id.text)).setText(shadow);

					// Each row gets a fresh params object, with a 7dp top margin set below, so
					// rows are spaced apart.
					LinearLayout.LayoutParams params = LayoutParamsUtils.getLinearLayoutParamsMatchAndWrap();

					// margins are set in pixels
					params.topMargin = ViewUtils.convertDpToPixelScaled(context, 7f);

					// The tag carries the SKU so the shared click listener knows which shadow a
					// row's delete icon belongs to.
					ImageView deleteButton = (ImageView) shadowRow.findViewById(R.id.deleteButton);
					deleteButton.setTag(shadow);
					deleteButton.setOnClickListener(deleteShadowsClickListener);

					shadowsContainer.addView(shadowRow, params);
				}
			}
			else
				noShadowsLabel.setVisibility(View.VISIBLE);
		} catch (NullPointerException exc)
		{
			Trace.printStackTrace(getClass(), getContext(), exc);
		}

		// The search views are set up whatever happened to the list above, so search works even
		// without a shadows extra.
		searchContainer = (RelativeLayout) inflater.inflate(
				R.layout.product_attrs_action_layout_shadows_search, null);

		searchField = (EditText) searchContainer.findViewById(R.id.searchField);

		Button searchButton = (Button) searchContainer.findViewById(R.id.searchButton);
		searchButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				search();
			}
		});

		// Pressing the keyboard's done action runs the same search as the button.
		try
		{
			EditTextUtils.setEditTextOnDoneListener(searchField, new IMEOptionPressed()
			{
				@Override
				public void IMEoptionPressed()
				{
					search();
				}
			});
		} catch (NullPointerException exc)
		{
			// A NullPointerException while attaching the done listener is only logged, leaving the
			// button as the only way to search.
			Trace.printStackTrace(getClass(), exc);
		}
	}

	/**
	 * Asks the activity to look up the typed ID or UPC; the reply offers it as a new shadow.
	 */
	private void search()
	{
		String productIDOrUPC = StringUtils.getStringFromEditText(searchField);

		// An empty field shows the forgot-shadow toast and sends no lookup.
		if (productIDOrUPC.length() == 0)
		{
			ToastMaker.error(getContext(), getContext().getString(R.string.forgot_shadow));
			return;
		}

		// Only ProductAttributesActivity can run the lookup. With any other context the user gets
		// a generic error toast and the case is logged.
		if (getContext() instanceof ProductAttributesActivity)
		{
			((ProductAttributesActivity) getContext()).fetchShadows(productIDOrUPC, searchField);
		}
		else
		{
			ToastMaker.makeToastTopGenericErrorCheckLogFiles(getContext());
			Trace.logError(getContext(),
					"ProductShadowsCard.search(): getContext() instanceof ProductAttributesActivity == false");
		}
	}

	public RelativeLayout getManageShadowsLayout()
	{
		return manageShadowsLayout;
	}

	public RelativeLayout getSearchContainer()
	{
		return searchContainer;
	}

	/**
	 * Exposed so other views can share the same delete handling. They must carry the SKU as a
	 * String tag for a click to count.
	 */
	public DeleteShadowsClickListener getDeleteShadowsClickListener()
	{
		return deleteShadowsClickListener;
	}

	/**
	 * The constructor is private, so only this card creates instances.
	 */
	public class DeleteShadowsClickListener implements View.OnClickListener
	{
		private DeleteShadowsClickListener()
		{
		}

		@Override
		public void onClick(View view)
		{
			// Clicks on views without a String tag are ignored.
			if (view != null && view.getTag() instanceof String)
			{
				showDeleteShadowDialog((String) view.getTag());
			}
		}
	}

	/**
	 * Asks for confirmation; only the positive button deletes.
	 */
	private void showDeleteShadowDialog(final String shadow)
	{
		// The Yes and No texts go under pos and neg, the Delete title under title, and the warning
		// under msg.
		HashMap<String, Object> inputMap = new HashMapBuilder<String, Object>()
				.add("pos", context.getString(R.string.Yes))
				.add("neg", context.getString(R.string.No))
				.add("title", context.getString(R.string.Delete))
				.add("msg", context.getString(R.string.delete_warning))
				.build();

		DialogClickListener dialogClickListener = new DialogClickListener() {
			@Override
			public void listenForPositiveClick(DialogInterface dialog) {
				// shadow is final so the anonymous listener can capture it. This card removes no
				// row itself when the delete is confirmed.
				ProductAttributesManager.getInstance().deleteShadow(shadow);
			}
			// No and neutral do nothing, so the shadow stays and the dialog just closes.
			@Override
			public void listenForNegativeClick(DialogInterface dialog) {}
			@Override
			public void listenForNeutralClick(DialogInterface dialog) {}
		};

		DialogManager.showMessage(context, inputMap, dialogClickListener);
	}
}
