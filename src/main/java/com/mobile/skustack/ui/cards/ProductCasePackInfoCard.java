/*
 * Card built in code from the extras Bundle: a title, a line with the case quantity, and a button
 * that opens ManageITFBarcodesActivity. The barcodes reach the next screen through singletons. The
 * button copies ProductAttributesInstance's ITF-14 list into ManageITFBarcodesActivityInstance,
 * then starts the activity with the slide transition inherited from CardLayout. The screen places
 * the RelativeLayout from getCasePackInfoLayout itself.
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
import com.mobile.skustack.activities.ManageITFBarcodesActivity;
import com.mobile.skustack.activities.singletons.ManageITFBarcodesActivityInstance;
import com.mobile.skustack.activities.singletons.ProductAttributesInstance;
import com.mobile.skustack.utils.LayoutParamsUtils;
import com.mobile.skustack.utils.ViewUtils;

/**
 * Card with the product's case pack: its case quantity ("ProductCaseQty" of the extras) and a
 * button that opens the product's ITF-14 case barcodes.
 */
public class ProductCasePackInfoCard extends CardLayout
{
	private RelativeLayout casePackInfoLayout;

	public ProductCasePackInfoCard(Context context, Bundle extras)
	{
		super(context, extras);

		casePackInfoLayout = new RelativeLayout(context);
		LinearLayout container = new LinearLayout(context);
		container.setOrientation(LinearLayout.VERTICAL);
		int padding = ViewUtils.convertDpToPixelScaled(context, 15);
		container.setPadding(padding, padding, padding, padding);

		TextView title = new TextView(context);
		title.setText(R.string.case_label);
		container.addView(title, LayoutParamsUtils.getLinearLayoutParamsMatchAndWrap());

		TextView caseQtyView = new TextView(context);
		// A missing ProductCaseQty key reads as 0, so the line shows the qty label followed by 0
		// rather than failing. extras itself is read without a check and must not be null.
		// Example: ProductCaseQty 12 shows the qty label, a space, then 12.
		caseQtyView.setText(context.getString(R.string.qty) + " " + extras.getInt("ProductCaseQty", 0));
		container.addView(caseQtyView, LayoutParamsUtils.getLinearLayoutParamsMatchAndWrap());

		Button barcodesButton = new Button(context);
		barcodesButton.setText(R.string.print_itf14_barcodes);
		barcodesButton.setBackgroundResource(R.drawable.button_skustack_rounded_4inch);
		barcodesButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				manageBarcodes();
			}
		});
		LinearLayout.LayoutParams params = LayoutParamsUtils.getLinearLayoutParamsMatchAndWrap();
		// A top margin equal to the padding separates the button from the quantity line.
		params.topMargin = padding;
		container.addView(barcodesButton, params);

		casePackInfoLayout.addView(container, LayoutParamsUtils.getRelativeLayoutParamsMatchAndWrap());
	}

	/**
	 * The barcode screen lists what the product's ITF-14 fetch stored, so they are handed over
	 * before it opens. The case quantity's answer may show this card before that fetch has stored
	 * any (or when it failed): the screen, which sorts the list, opens only once there is one.
	 */
	private void manageBarcodes()
	{
		// Checked at each press, so a press after the barcodes arrive opens the screen. Until then
		// a press does nothing visible.
		if (ProductAttributesInstance.getInstance().getItfBarcodes() == null)
			return;
		ManageITFBarcodesActivityInstance.getInstance().setBarcodes(ProductAttributesInstance.getInstance().getItfBarcodes());
		startActivityWithSlideTransition(ManageITFBarcodesActivity.class);
	}

	public RelativeLayout getCasePackInfoLayout()
	{
		return casePackInfoLayout;
	}
}
