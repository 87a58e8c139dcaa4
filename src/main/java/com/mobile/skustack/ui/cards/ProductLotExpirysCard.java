/*
 * Card built in code that shows how many lot/expiry entries the product has, plus a button that
 * opens ManageLotExpirysActivity. The count is read once, in the constructor, from the list held
 * by the ProductAttributesInstance singleton. It does not change if that list is replaced later.
 * The activity started by the button gets no extras from this card.
 */
package com.mobile.skustack.ui.cards;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mobile.skustack.R;
import com.mobile.skustack.activities.ManageLotExpirysActivity;
import com.mobile.skustack.activities.singletons.ProductAttributesInstance;
import com.mobile.skustack.models.bin.ProductWarehouseBinLotExpiry;
import com.mobile.skustack.utils.LayoutParamsUtils;
import com.mobile.skustack.utils.ViewUtils;

import java.util.ArrayList;

/**
 * Card with the number of the product's lot/expiry entries and a button that opens the screen
 * listing them.
 */
public class ProductLotExpirysCard extends CardLayout
{
	private RelativeLayout manageLotExpirysLayout;

	public ProductLotExpirysCard(Context context, Bundle extras)
	{
		super(context, extras);

		manageLotExpirysLayout = new RelativeLayout(context);
		LinearLayout container = new LinearLayout(context);
		container.setOrientation(LinearLayout.VERTICAL);
		int padding = ViewUtils.convertDpToPixelScaled(context, 15);
		container.setPadding(padding, padding, padding, padding);

		TextView title = new TextView(context);
		title.setText(R.string.lot_expiry);
		container.addView(title, LayoutParamsUtils.getLinearLayoutParamsMatchAndWrap());

		// The list was stored by the lot/expiry fetch that opened this card.
		ArrayList<ProductWarehouseBinLotExpiry> lotExpirys = ProductAttributesInstance.getInstance().getProductWarehouseBinLotExpiryList();
		TextView countView = new TextView(context);
		// A null list counts as 0, so a card made before any list is stored shows the lots label
		// followed by 0. Example: three entries give the lots label followed by 3.
		countView.setText(context.getString(R.string.lots) + " " + (lotExpirys != null ? lotExpirys.size() : 0));
		container.addView(countView, LayoutParamsUtils.getLinearLayoutParamsMatchAndWrap());

		Button manageButton = new Button(context);
		// The button reuses the lots string as its label.
		manageButton.setText(R.string.lots);
		manageButton.setBackgroundResource(R.drawable.button_skustack_rounded_4inch);
		manageButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Opens whether the list is null, empty or full.
				startActivityWithSlideTransition(ManageLotExpirysActivity.class);
			}
		});
		LinearLayout.LayoutParams params = LayoutParamsUtils.getLinearLayoutParamsMatchAndWrap();
		// A top margin equal to the padding separates the button from the count line.
		params.topMargin = padding;
		container.addView(manageButton, params);

		manageLotExpirysLayout.addView(container, LayoutParamsUtils.getRelativeLayoutParamsMatchAndWrap());
	}

	public RelativeLayout getManageLotExpirysLayout()
	{
		return manageLotExpirysLayout;
	}
}
