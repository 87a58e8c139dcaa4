/*
 * Starts container ship verification by taking an order tracking number, typed or scanned, and
 * passing it to the web service lookup of its shipping carrier. The GO key, the OK button and a
 * non-empty camera scan all call search. search rejects empty input, extracts the number with
 * TrackingNumberParser and calls WebServiceCaller. When the dialog is shown or dismissed,
 * WarehouseManagementActivity gets initCurrentTab, and dismissal also closes the keyboard.
 */
package com.mobile.skustack.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.PorterDuff;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.textfield.TextInputLayout;
import com.mobile.skustack.R;
import com.mobile.skustack.activities.WarehouseManagementActivity;
import com.mobile.skustack.dialogs.listeners.DialogClickListener;
import com.mobile.skustack.helpers.WebServiceCaller;
import com.mobile.skustack.interfaces.IMEOptionPressed;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.utils.AndroidUtils;
import com.mobile.skustack.utils.EditTextUtils;
import com.mobile.skustack.utils.ViewUtils;
import com.mobile.skustack.utils.objects.TrackingNumberParser;

import java.util.HashMap;
import java.util.Map;

public class ScanOrderTrackingNumberDialogView extends DialogView
{
	EditText editText;

	public ScanOrderTrackingNumberDialogView(Context activity)
	{
		this(activity, new HashMap<String, Object>());
	}

	public ScanOrderTrackingNumberDialogView(Context activity, Map<String, Object> bundle)
	{
		super(activity, R.layout.dialog_w_edit_text, bundle);
		// init runs only after super, because it looks up its widgets in the inflated view.
		init(view);
	}

	@Override
	protected void init(View view)
	{
		editText = view.findViewById(R.id.editText);
		TextInputLayout container = view.findViewById(R.id.textInputLayout);
		container.setHint(context.getString(R.string.scan_tracking_number));

		// The keyboard is opened only when the host is WarehouseManagementActivity.
		if (getContext() instanceof WarehouseManagementActivity)
		{
			AndroidUtils.openKeyboard((WarehouseManagementActivity) getContext());
		}

		ImageView scanButton = view.findViewById(R.id.scanButton);
		ViewUtils.setImageViewColorTint(scanButton, context.getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.SRC_ATOP);
		scanButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				Map<String, Object> bundle = new HashMap<>();
				bundle.put("TextFieldType", "Order/Tracking");
				scanBarcodeWithCamera(bundle);
			}
		});

		editText.requestFocus();

		editText.setImeOptions(EditorInfo.IME_ACTION_GO);
		// GO searches, then clears and refocuses the field so several tracking numbers can be
		// entered in a row.
		EditTextUtils.setEditTextImeOptionListener(editText, EditorInfo.IME_ACTION_GO, new IMEOptionPressed()
		{
			@Override
			public void IMEoptionPressed()
			{
				search();
				editText.setText("");
				editText.requestFocus();
			}
		});
	}

	private void search()
	{
		final String text = EditTextUtils.getStringFromEditText(editText);

		// Empty input shows an error toast and makes no web call.
		if (text.isEmpty())
		{
			ToastMaker.error(getContext().getString(R.string.forgot_tracking_number));
			return;
		}

		// Only the parser's getTrackingNumber result is sent, not the raw field text.
		final TrackingNumberParser barcodeHandler = new TrackingNumberParser(text);
		final String trackingNumber = barcodeHandler.getTrackingNumber();

		WebServiceCaller.containerShipVerifyGetShippingCarrierFromTrackingNumber(context, trackingNumber);
	}

	@Override
	public void show()
	{
		// OK searches and keeps the field ready for the next entry.
		DialogClickListener clickListener = new DialogClickListener()
		{
			@Override
			public void listenForPositiveClick(DialogInterface dialog)
			{
				search();
				editText.setText("");
				editText.requestFocus();
			}

			@Override
			public void listenForNeutralClick(DialogInterface dialog)
			{
				dialog.dismiss();
			}

			@Override
			public void listenForNegativeClick(DialogInterface dialog)
			{
				// Cancel only dismisses; no other dialog is opened.
				dialog.dismiss();
			}
		};

		AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AppCompatAlertDialogStyle);
		builder.setTitle(getContext().getString(R.string.start_container_ship_verify));
		builder.setPositiveButton(context.getString(R.string.OK), clickListener);
		builder.setNegativeButton(context.getString(R.string.Cancel), clickListener);
		builder.setIcon(R.drawable.modal_barcode);
		builder.setView(view);
		dialog = builder.create();

		dialog.getWindow().getAttributes().windowAnimations = R.style.ZoomDialogAnimation;

		dialog.setOnShowListener(new DialogInterface.OnShowListener()
		{
			@Override
			public void onShow(final DialogInterface dialog)
			{
				if (ScanOrderTrackingNumberDialogView.this.context instanceof WarehouseManagementActivity)
				{
					((WarehouseManagementActivity) ScanOrderTrackingNumberDialogView.this.context).initCurrentTab();
				}
			}
		});

		dialog.setOnDismissListener(new DialogInterface.OnDismissListener()
		{
			@Override
			public void onDismiss(DialogInterface dialog)
			{
				// The keyboard is closed for any Activity host; the tab refresh is only for
				// WarehouseManagementActivity.
				if (getContext() instanceof Activity)
				{
					Activity activity = (Activity) getContext();
					AndroidUtils.closeKeyboard(activity);

					if (activity instanceof WarehouseManagementActivity)
					{
						((WarehouseManagementActivity) activity).initCurrentTab();
					}
				}
			}
		});

		dialog.show();
	}

	public void onReturnFromCameraScanner(String scannedValue)
	{
		// An empty camera result is reported and not searched.
		if (scannedValue.isEmpty())
		{
			ToastMaker.errorAndTrace(getContext(), "Barcode length was 0. Try scanning again!");
			return;
		}

		// The value is placed in the field before search, because search reads the field.
		editText.setText(scannedValue);
		dismiss();
		search();
	}
}
