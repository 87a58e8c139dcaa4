/*
 * Card built entirely in code: a padded vertical container with a title and one button, inside a
 * RelativeLayout that the screen takes from getPrintLabelsLayout and places itself. Pressing the
 * button reads the current product from the ProductAttributesInstance singleton at that moment,
 * not at construction. It then asks DialogManager to show the print-barcodes dialog with that
 * product in the extras map.
 */
package com.mobile.skustack.ui.cards;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mobile.skustack.R;
import com.mobile.skustack.activities.singletons.ProductAttributesInstance;
import com.mobile.skustack.dialogs.DialogManager;
import com.mobile.skustack.dialogs.PrintProductLabelsDialogView;
import com.mobile.skustack.utils.LayoutParamsUtils;
import com.mobile.skustack.utils.ViewUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Card with one button that opens the print-product-labels dialog for the product on screen.
 */
public class ProductAttributesPrintLabelsCard extends CardLayout
{
	/**
	 * Root of this card's views. The constructor adds it to no parent, so the caller has to place
	 * it to show it.
	 */
	private RelativeLayout printLabelsLayout;

	public ProductAttributesPrintLabelsCard(Context context)
	{
		super(context);

		printLabelsLayout = new RelativeLayout(context);
		LinearLayout container = new LinearLayout(context);
		container.setOrientation(LinearLayout.VERTICAL);
		// 15dp converted to pixels for this screen's density. It is reused as the button's top
		// margin, so the spacing matches the padding.
		int padding = ViewUtils.convertDpToPixelScaled(context, 15);
		container.setPadding(padding, padding, padding, padding);

		TextView title = new TextView(context);
		title.setText(R.string.print_labels);
		container.addView(title, LayoutParamsUtils.getLinearLayoutParamsMatchAndWrap());

		Button printButton = new Button(context);
		printButton.setText(R.string.print_sku_label);
		printButton.setBackgroundResource(R.drawable.button_skustack_rounded_4inch);
		printButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Goes through print(), so the product is looked up when the button is pressed.
				print();
			}
		});
		LinearLayout.LayoutParams params = LayoutParamsUtils.getLinearLayoutParamsMatchAndWrap();
		params.topMargin = padding;
		container.addView(printButton, params);

		printLabelsLayout.addView(container, LayoutParamsUtils.getRelativeLayoutParamsMatchAndWrap());
	}

	private void print()
	{
		Map<String, Object> extras = new HashMap<>();
		// Whatever product the singleton holds at the press is passed on unchanged, including
		// null.
		extras.put(PrintProductLabelsDialogView.KEY_Extra_product, ProductAttributesInstance.getInstance().getProduct());
		// context is the field inherited from CardLayout, the same one passed to the constructor.
		DialogManager.getInstance().show(context, DialogManager.DIALOG_PRINT_PRODUCT_BARCODES, extras);
	}

	public RelativeLayout getPrintLabelsLayout()
	{
		return printLabelsLayout;
	}
}
