/*
 * Builds the replacement-SKU card for the product attributes screen. The constructor sorts the
 * SKUs held by the ProductAttributesInstance singleton and inflates one row per SKU, each with a
 * delete icon tagged with that SKU, then appends an entry field with an Add button. Both the Add
 * button and the keyboard Done action call add(), which checks the typed SKU and the activity's
 * product ID before passing them to ProductAttributesManager. Tapping a delete icon goes through
 * the shared DeleteReplacementClickListener to a Yes/No dialog, and only a Yes answer reaches
 * delete(). After construction the card adds and removes no rows itself; both edits are handed to
 * the manager.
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

import com.google.android.material.textfield.TextInputLayout;
import com.mobile.skustack.R;
import com.mobile.skustack.activities.ProductAttributesActivity;
import com.mobile.skustack.activities.singletons.ProductAttributesInstance;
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

public class ProductReplacementsCard extends CardLayout
{

	private RelativeLayout editReplacementsLayout;
	private RelativeLayout addContainer;
	private Button addButton;
	private LinearLayout replacementsContainer;
	private EditText addField;
	private TextInputLayout addFieldLayout;
	private TextView noReplacementsLabel;
	private Button addNewSkuButton = null;

	// DEPENDENCIES
	private DeleteReplacementClickListener deleteReplacementClickListener = new DeleteReplacementClickListener();

	public ProductReplacementsCard(Context context, Bundle extras)
	{
		super(context, extras);

		this.editReplacementsLayout = (RelativeLayout) inflater.inflate(
				R.layout.product_attrs_action_layout_replacements, null);

		this.replacementsContainer = (LinearLayout) editReplacementsLayout
				.findViewById(R.id.replacementsContainer);

		this.noReplacementsLabel = (TextView) editReplacementsLayout
				.findViewById(R.id.noReplacementsLabel);

		ArrayList<String> replacementSkus = ProductAttributesInstance
				.getInstance().getReplacementSkus();

		// specify alphabetical sort algorithm
		AlphabeticalSorter sorter = new AlphabeticalSorter();

		// sort replacement skus alphabetically
		Collections.sort(replacementSkus, sorter);

		// Sorting happens before this block, so rows are added in AlphabeticalSorter order, and
		// the container's row order matches the sorted list index by index.
		try
		{
			// An empty list adds no rows and shows the no-replacements label instead; with three
			// SKUs, three rows are added and the label stays hidden.
			if (replacementSkus.size() > 0)
			{

				noReplacementsLabel.setVisibility(View.GONE);

				for (int i = 0; i < replacementSkus.size(); i++)
				{

					// inflate a row layout for this replacement
					RelativeLayout replacementRow = (RelativeLayout) inflater.inflate(
							R.layout.product_attrs_action_layout_shadows_row, null);
					
					// set the text of the row to the replacement sku
					((TextView)replacementRow.findViewById(R.id.text))
					.setText(replacementSkus.get(i));

					// Each row fills the container width, wraps its height and sits 7 dp below the
					// one above, converted to pixels for the current screen density.
					LinearLayout.LayoutParams params = LayoutParamsUtils.getLinearLayoutParamsMatchAndWrap();
					
					// margins are set in pixels
					params.topMargin = ViewUtils.convertDpToPixelScaled(context, 7f);

					// init delete button
					ImageView deleteButton = (ImageView) replacementRow.findViewById(R.id.deleteButton);

					// The tag carries the SKU to DeleteReplacementClickListener, which reads it
					// back to know which replacement the tapped row stands for; one listener
					// instance serves every row.
					deleteButton.setTag(replacementSkus.get(i));
					deleteButton.setOnClickListener(deleteReplacementClickListener);

					// add the inflated row to the replacements container with the params defined above
					replacementsContainer.addView(replacementRow, params);
				}
			} else
			// if (replacementSkus.size() <= 0) this means that the
			// product does not have any replacements
				noReplacementsLabel.setVisibility(View.VISIBLE);
		} catch (NullPointerException exc)
		{
			// A null from a view lookup stops the remaining rows from being added, but the entry
			// field below is still built, because the catch lets the constructor go on.
			Trace.printStackTrace(getClass(), getContext(), exc);
		}

		addContainer = (RelativeLayout) inflater.inflate(
				R.layout.product_attrs_action_layout_edittext_icon_w_button, null);
		addContainer.setId(R.id.productReplacementsAddContainer);

		addButton = (Button) addContainer.findViewById(R.id.button);

		addField = (EditText) addContainer.findViewById(R.id.editText);
		addFieldLayout = (TextInputLayout) addContainer.findViewById(R.id.editTextLayout);

		if (addFieldLayout != null)
			addFieldLayout.setHint(context.getString(R.string.enter_replacement_sku));

		if (addButton != null)
			addButton.requestFocus();

		addButton.setText(context.getString(R.string.Add));

		addButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				add();
			}
		});

		try
		{
			// Pressing the keyboard's Done action submits the same way as the Add button, so both
			// paths go through add()'s checks.
			EditTextUtils.setEditTextOnDoneListener(addField, new IMEOptionPressed()
			{
					@Override
					public void IMEoptionPressed()
					{
						add();
					}
			});
		} catch (NullPointerException exc)
		{
			Trace.printStackTrace(getClass(), exc);
		}

	}

	/**
	 * Checks run in this order: missing field, wrong host activity, empty SKU, empty product ID.
	 * The first check that fails shows a toast, logs an error and returns, so the manager is
	 * called only when all of them pass. For example, an empty field inside a
	 * ProductAttributesActivity shows the forgot-replacement error and never reaches the product
	 * ID check.
	 */
	private void add()
	{
		if (this.addField != null)
		{
			String replacementSku = StringUtils.getStringFromEditText(addField);
			
			if (getContext() instanceof ProductAttributesActivity)
			{
				String productID = ((ProductAttributesActivity) getContext()).getProductID();

				if (replacementSku.length() == 0)
				{
					ToastMaker.error(getContext(),
							getContext().getString(R.string.forgot_replacement));
					Trace.logError(getContext(),
							"ProductReplacementsCard.add(): replacementSku.length() == 0: StringUtils.getStringFromTextView(productIDTextView) returned an empty String.");
					return;
				}
				else if (productID.length() == 0)
				{
					ToastMaker.makeToastTopGenericErrorCheckLogFiles(getContext());
					Trace.logError(getContext(),
							"ProductReplacementsCard.add(): productID.length() == 0: ProductAttributesActivity.getProductID() returned an empty String.");
					return;
				}
				else
				{
					ProductAttributesManager.getInstance().addReplacement(productID, replacementSku);
				}
			}
			else
			{
				ToastMaker.makeToastTopGenericErrorCheckLogFiles(getContext());
				Trace.logError(getContext(),
						"ProductReplacementsCard.add(): getContext() instanceof ProductAttributesActivity == false");
				return;
			}
		}
		else
		{
			Trace.logErrorAndErrorConsole(getContext(),
					"ProductReplacementCard.create() failed because (@view)searchField == null!");
			ToastMaker.makeToastTopGenericErrorCheckLogFiles(getContext());
			return;
		}
	}

	
	public RelativeLayout getEditReplacementsLayout()
	{
		return editReplacementsLayout;
	}

	public RelativeLayout getAddContainer()
	{
		return addContainer;
	}

	public TextView getNoReplacementsLabel()
	{
		return noReplacementsLabel;
	}
	
	/**
	 * Returns the card's shared listener, or a fresh instance if the field is null, so callers get
	 * a listener in both cases.
	 */
	public DeleteReplacementClickListener getDeleteReplacementClickListener()
	{
		if (this.deleteReplacementClickListener != null)
				return deleteReplacementClickListener;
		else
			return new DeleteReplacementClickListener();
	}
	
	public class DeleteReplacementClickListener implements View.OnClickListener
	{
		private DeleteReplacementClickListener()
		{
		}

		/**
		 * Ignores views whose tag is missing or is not a String, so only views tagged with a SKU
		 * open the confirmation dialog.
		 */
		@Override
		public void onClick(View view)
		{
			 if (view != null && view.getTag() != null && view.getTag() instanceof String)
			 {
				showDeleteReplacementDialog((String) view.getTag());
			 }
		}
	}
	
	private void showDeleteReplacementDialog(final String replacement)
	{
		 // The map supplies the Yes/No button labels, the title and the message under the keys
		 // pos, neg, title and msg for DialogManager.showMessage.
		 HashMap<String, String> inputMap = new HashMapBuilder<String, String>()
						.add("pos", context.getString(R.string.Yes))
						.add("neg", context.getString(R.string.No))
						.add("title", context.getString(R.string.Delete))
						.add("msg", context.getString(R.string.delete_replacement_warning))
				.build();

		// Only the positive button deletes; No and a neutral press do nothing, and the replacement
		// stays in place.
		DialogClickListener dialogClickListener = new DialogClickListener() {
			@Override
			public void listenForPositiveClick(DialogInterface dialog) {
				delete(replacement);
			}
			@Override
			public void listenForNegativeClick(DialogInterface dialog) {}
			@Override
			public void listenForNeutralClick(DialogInterface dialog) {
			}
		};

		DialogManager.showMessage(context, inputMap, dialogClickListener);
	}
	
	/**
	 * Takes the product ID from the host activity at the moment of deletion and passes it with the
	 * SKU to ProductAttributesManager; a host that is not a ProductAttributesActivity gets only a
	 * generic toast and a log entry.
	 */
	private void delete(String replacement)
	{

		if (getContext() instanceof ProductAttributesActivity)
		{
			String productID = ((ProductAttributesActivity) getContext())
					.getProductID();
			ProductAttributesManager.getInstance().deleteReplacement(productID,
					replacement);
		} else
		{
			ToastMaker.makeToastTopGenericErrorCheckLogFiles(getContext());
			Trace.logError(
					getContext(),
					"Error @ ProductReplacementCard.delete(replacement):  getContext() instanceof ProductAttributesActivity == false");
		}
	}
	
}
