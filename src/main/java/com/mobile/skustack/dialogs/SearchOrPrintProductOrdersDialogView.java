/*
 * Dialog whose spinner picks one of two actions: search product orders by text, or print one
 * order's label by numeric OrderID. init fills the spinner from a string array, and
 * toggleUIBySpinnerChoice changes the positive button text, the hint and the input type to suit
 * the selection. OK dismisses the dialog and then calls onPositiveAction, which dispatches on the
 * spinner position. Position 0 goes to searchProductOrders, which hands the text to
 * PickListActivity. Position 1 goes to printOrderLabel_New, which finds the order among the host's
 * products, applies the partial-pick setting and prints one label through ZebraMobilePrinterUtils.
 */
package com.mobile.skustack.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatSpinner;

import com.google.android.material.textfield.TextInputLayout;
import com.mobile.skustack.AppSettings;
import com.mobile.skustack.R;
import com.mobile.skustack.Skustack;
import com.mobile.skustack.activities.PickListActivity;
import com.mobile.skustack.dialogs.listeners.DialogClickListener;
import com.mobile.skustack.enums.PickListOrderConfirmationLabelType;
import com.mobile.skustack.interfaces.IProductsListActivity;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.printer.ZebraMobilePrinter;
import com.mobile.skustack.models.products.Product;
import com.mobile.skustack.models.products.picklist.OrderDataItem;
import com.mobile.skustack.models.products.picklist.PickListProduct;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.ui.listeners.OnItemSelectedListenerWithCounter;
import com.mobile.skustack.utils.AndroidUtils;
import com.mobile.skustack.utils.EditTextUtils;
import com.mobile.skustack.utils.ValueParser;
import com.mobile.skustack.utils.ViewUtils;
import com.mobile.skustack.utils.ZebraMobilePrinterUtils;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class SearchOrPrintProductOrdersDialogView extends DialogView
{
	private final String TAG = "SearchOrPrintProductOrdersDialogView";

    private AppCompatSpinner spinner;
    private TextInputLayout textInputLayout;
    private EditText textField;

	public SearchOrPrintProductOrdersDialogView(Context activity, Map<String, Object> bundle)
    {
        super(activity, R.layout.dialog_search_product_orders, bundle);
        init(view);
    }

	@Override
	protected void init(View view)
    {
        spinner = view.findViewById(R.id.spinner);
        textInputLayout = view.findViewById(R.id.textInputLayout);
        textField = view.findViewById(R.id.textField);

        // Initial hint. The toggle call below may fail before its own hint line runs, in which
        // case this hint stays.
        textInputLayout.setHint(context.getString(R.string.enter_sku));

        ViewUtils.setSpinnerFromStringArray(context, spinner, R.array.searchOrPrintProductOrders);

        // Each selection change re-applies the button text, hint and input type for the new
        // position.
        spinner.setOnItemSelectedListener(new OnItemSelectedListenerWithCounter()
        {
            @Override
            public void onItemSelectedWithCounter(AdapterView<?> adapterView, View view, int i, long l)
            {
                toggleUIBySpinnerChoice(i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView)
            {

            }
        });

        // Applies the UI for whatever is selected when the view is built.
        toggleUIBySpinnerChoice(spinner.getSelectedItemPosition());
    }


    private void toggleUIBySpinnerChoice(int position)
    {
		try
		{
			// Position 0 takes free text. Every other position takes digits, which matches the
			// OrderID that printOrderLabel_New parses.
			if (position == 0)// Search Product Orders
			{
				getButton(DialogInterface.BUTTON_POSITIVE).setText(context.getString(R.string.search));
				textInputLayout.setHint(context.getString(R.string.enterProductSearchAll));
				EditTextUtils.setInputType(textField, InputType.TYPE_CLASS_TEXT);
				Log.i(TAG, "Enter Product Sku");
			}
			else // Search Order To Print
			{
				getButton(DialogInterface.BUTTON_POSITIVE).setText(context.getString(R.string.print));
				textInputLayout.setHint(context.getString(R.string.enter_order));
				EditTextUtils.setInputType(textField, InputType.TYPE_CLASS_NUMBER);
			}
		}
		catch (NullPointerException e)
		{
			// getButton is the first call in each branch, so when it throws, the hint and input
			// type changes in that branch are skipped as well.
			Trace.printStackTrace(
				getClass(),
				context,
				e,
				"Something was null when trying to toggleUIBySpinnerChoice at position = " + position +
					". Possibly was call to getButton(DialogInterface.BUTTON_POSITIVE) that threw the NullPointerException"
			);
		}
		catch (Exception e)
		{
			Trace.printStackTrace(getClass(), context, e);
		}
	}

	private void onPositiveAction()
    {
		final AppCompatSpinner spinner = this.spinner;
		// A missing spinner maps to -1, so one negative check covers both no spinner and no
		// selection.
		final int spinnerPosition = spinner != null ? spinner.getSelectedItemPosition() : -1;

		if (spinnerPosition < 0)
		{
			dismiss();
			ToastMaker.genericErrorCheckLogFiles(context);
			Trace.logError(
				context,
				"SearchOrPrintProductOrdersDialogView.onPositiveAction() failed. SearchOrPrintProductOrdersDialog.spinner is null " +
					"so we could not continue!"
			);
			return;
		}

		// Positions other than 0 and 1 do nothing.
		switch (spinnerPosition)
        {
            case 0: // Search Product Orders
            {
                searchProductOrders();
				Log.i(TAG, "searchProductOrders()");
                break;
            }
            
            case 1: // Print Order Label
            {
            	printOrderLabel_New();
				Log.i(TAG, "printOrderLabel_New()");
            	break;
            }
        }
    }

    private void searchProductOrders()
    {
        String search = EditTextUtils.getStringFromEditText(textField);

        if (search.isEmpty())
        {
            ToastMaker.makeToastTopError(context, context.getString(R.string.forgot_sku_upc));
            return;
        }

        // The search is handed off only when the host is PickListActivity; any other host gets no
        // action and no message.
        if (context instanceof PickListActivity)
        {
        	((PickListActivity) context).searchProductOrdersToPrint(search);
        }
    }

    /**
	 * Looks up the entered OrderID among the OrderDataItems of the products on this screen and prints its label.
	 */
	private void printOrderLabel_New()
	{
		Trace.logAction(context, "SearchOrPrintProductOrdersDialog.printOrderLabel_New() java method has been called");

		// Form Validation
		final String enteredOrderNumber = EditTextUtils.getStringFromEditText(textField);
		if (enteredOrderNumber.isEmpty())
		{
			ToastMaker.makeToastTopError(context, context.getString(R.string.forgot_order_number));
			Trace.logError(context, "Ended print method b/c user did not enter an OrderID value into the textField.");
			return;
		}

		// Text that cannot be parsed becomes 0. With any value of 0 or below, the block is skipped
		// and the method ends without a toast.
		final int enteredOrderID = ValueParser.parseInt(enteredOrderNumber, 0);

		if (enteredOrderID > 0)
		{
			try
			{
				// Printing needs a host that exposes its product list; any other host does
				// nothing.
				if (context instanceof IProductsListActivity)
				{
					// This list contains the ProductList
					final List<Product> products = ((IProductsListActivity) getContext()).getProducts();

					// Search through that ProductList to find the OrderDataItem to print
					OrderDataItem orderToPrint = null;
					// Products are scanned in list order, and only PickListProduct entries are
					// checked. For each one, OrderDataListToUnpick is searched before
					// OrderDataList. The first match stops the loop.
					for (int i = 0; i < products.size(); i++)
					{
						final Product product = products.get(i);
						if (product instanceof PickListProduct)
						{
							final PickListProduct ProductToUnpick = (PickListProduct) product;
							orderToPrint = ProductToUnpick.getOrderDataListToUnpick().getItem(enteredOrderID);
							if (orderToPrint != null)
							{
								break;
							}

							orderToPrint = ProductToUnpick.getOrderDataList().getItem(enteredOrderID);
							if (orderToPrint != null)
							{
								break;
							}
						}
					}

					if (orderToPrint == null)
					{
						Trace.logErrorWithMethodName(
							context,
							"Could not find that order in the list of OrderDataItem inside OrderDataListToUnpick or OrderDataList for " +
								"any products on this screen! orderToPrint == NULL, so we terminated the method and did not continue picking.",
							new Object(){}
						);

						ToastMaker.error(context, context.getString(R.string.couldnt_find_order));
						return;
					}

					// With partial printing off, the order must be fully picked. Example: 3 picked
					// of 5 required is blocked, while 5 of 5 goes on to print.
					if (!AppSettings.isAllowPartialPickedPrint())
					{
						int totalQtyPicked = orderToPrint.getTotalOrderQtyPicked();
						int totalQtyReq = orderToPrint.getTotalOrderQtyReq();
						if (totalQtyPicked < totalQtyReq)
						{
							Trace.logError(
								context,
								"Could not print Order label. AppSettings.isAllowPartialPickedPrint() = false and this order is not " +
									"FullyPicked. totalQtyPicked = " + totalQtyPicked + ", totalQtyReq = " + totalQtyReq + ". " +
									"To print PartialPicked orders, go to Settings --> Allow PartialPicked Order Label Printing"
							);
							ToastMaker.error(context, context.getString(R.string.cant_print_partialPicked));
							return;
						}
					}

					Log.i(TAG, "orders.add(orderToPrint)");
					final ZebraMobilePrinter printer = new ZebraMobilePrinter();
					// printOrderLabels takes a list, so the single order is wrapped in a
					// one-element list.
					final List<OrderDataItem> orders = new LinkedList<>();
					orders.add(orderToPrint);
					ZebraMobilePrinterUtils.printOrderLabels(printer, orders, PickListOrderConfirmationLabelType.PickListOrderConfirmationLabel);
				}
			}
			catch (NullPointerException e)
			{
				// A null anywhere in the lookup or the print path is logged here, with no toast.
				Trace.printStackTrace(getClass(), e);
			}
		}
	}

	@Override
	public void show()
    {
        DialogClickListener clickListener = new DialogClickListener()
        {
            @Override
            public void listenForPositiveClick(DialogInterface dialog)
            {
                // Dismissing first is harmless, because onPositiveAction still reads the spinner
                // and the text field from the retained view.
                dialog.dismiss();
                onPositiveAction();
            }

            @Override
            public void listenForNeutralClick(DialogInterface dialog)
            {
                dialog.dismiss();
            }

            @Override
            public void listenForNegativeClick(DialogInterface dialog)
            {
                dialog.dismiss();
            }
        };

        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AppCompatAlertDialogStyle);
        builder.setTitle(context.getString(R.string.print_order));
        builder.setPositiveButton(context.getString(R.string.OK), clickListener);
        builder.setNegativeButton(context.getString(R.string.Cancel), clickListener);
        builder.setIcon(Skustack.getTintedDrawableFromResourcesCompat(context, R.drawable.ic_flag_icon, context.getResources().getColor(R.color.colorPrimary)));

        builder.setView(view);
        dialog = builder.create();
		dialog.getWindow().getAttributes().windowAnimations = R.style.ZoomDialogAnimation;

		// Only closes the keyboard; unlike the scan dialogs, there is no tab refresh.
		dialog.setOnDismissListener(dialogInterface ->
		{
			if (getContext() instanceof Activity)
			{
				AndroidUtils.closeKeyboard((Activity) getContext());
			}
		});

		dialog.show();

		// Registers textField with the DialogView helper, paired with a one-element string array,
		// once the dialog has been shown.
		initEditTextReadyListener
		(
			new EditText[]{textField},
			new String[][]{{""}}
		);
	}
}
