/*
 * Asks the user to scan a container QR code for a package, checks that the container's shipping
 * carrier and services match the package's, and only then calls the web service with the container
 * ID. The constructor reads the package's carrier and service from the bundle, and init shows them
 * above the input field. The GO key, the OK button and a camera scan all end in search. search
 * parses the QR text as JSON and compares it with the stored package values. On a match it sends
 * the container ID with the PackageID and TrackingNumber from extras. Cancel dismisses and reopens
 * the DIALOG_SCAN_ORDER_TRACKING_NUMBER dialog with the same extras.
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
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.textfield.TextInputLayout;
import com.mobile.skustack.R;
import com.mobile.skustack.Skustack;
import com.mobile.skustack.activities.WarehouseManagementActivity;
import com.mobile.skustack.dialogs.listeners.DialogClickListener;
import com.mobile.skustack.helpers.WebServiceCaller;
import com.mobile.skustack.interfaces.IMEOptionPressed;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.utils.AndroidUtils;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.EditTextUtils;
import com.mobile.skustack.utils.JsonUtils;
import com.mobile.skustack.utils.ResourceUtils;
import com.mobile.skustack.utils.ViewUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ScanContainerQRCodeDialogView extends DialogView
{
	EditText editText;
	TextView textView;

	/**
	 * Package values set once in the constructor; search compares every scanned container against
	 * them.
	 */
	private final String
		pkgShippingCarrier,
		pkgShippingService;

	public ScanContainerQRCodeDialogView(Context context)
	{
		this(context, new HashMap<String, Object>());
	}

	public ScanContainerQRCodeDialogView(Context context, Map<String, Object> bundle)
	{
		super(context, R.layout.dialog_w_edit_text, bundle);

		// The bundle must hold both keys; the string form of each value is what gets displayed and
		// matched.
		pkgShippingCarrier = bundle.get("ShippingCarrier").toString();
		pkgShippingService = bundle.get("ShippingService").toString();

		// Runs after both fields are assigned, because init writes them into textView.
		init(view);
	}

	@Override
	protected void init(View view)
	{
		editText = view.findViewById(R.id.editText);

		TextInputLayout container = view.findViewById(R.id.textInputLayout);
		container.setHint(context.getString(R.string.scan_container_qr_code));

		textView = view.findViewById(R.id.textView);
		textView.setText(
			context.getString(R.string.shipping_carrier2) +
			pkgShippingCarrier +
			"\n" +
			context.getString(R.string.shipping_service) +
			pkgShippingService
		);
		textView.setVisibility(View.VISIBLE);

		ImageView scanButton = view.findViewById(R.id.scanButton);
		ViewUtils.setImageViewColorTint(scanButton, ResourceUtils.getColor(R.color.colorPrimary), PorterDuff.Mode.SRC_ATOP);
		// The camera request is tagged with TextFieldType "Order/Tracking"; a scanned value comes
		// back through onReturnFromCameraScanner.
		scanButton.setOnClickListener(clickedView ->
		{
			Map<String, Object> bundle = new HashMap<>();
			bundle.put("TextFieldType", "Order/Tracking");
			scanBarcodeWithCamera(bundle);
		});

		if (getContext() instanceof WarehouseManagementActivity)
		{
			AndroidUtils.openKeyboard((WarehouseManagementActivity) getContext());
		}

		editText.requestFocus();

		editText.setImeOptions(EditorInfo.IME_ACTION_GO);
		// GO runs search, then clears and refocuses the field so the next code can be scanned at
		// once.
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
		String qrCode = EditTextUtils.getStringFromEditText(editText);

		// These defaults survive a failed parse. The empty carrier then fails the match below
		// unless the package carrier is also empty.
		String shippingCarrier = "", shippingServices = "";

		int containerID = 0;

		// Only logs. Parsing is still attempted, and a failure is caught below.
		if (!JsonUtils.isJSONObjectValid(qrCode))
		{
			Trace.logErrorAndErrorConsole(context, "!JsonUtils.isJSONObjectValid(qrCode). qrCode = " + qrCode);
		}

		try
		{
			JSONObject json = new JSONObject(qrCode);
			// The cast needs a JSON integer. A string ID throws, and the catch leaves containerID
			// at 0 and both shipping values empty.
			containerID = (Integer) json.get("ID");
			ConsoleLogger.infoConsole(getClass(), "containerID = " + containerID);

			shippingCarrier = json.get("ShippingCarrier").toString();
			ConsoleLogger.infoConsole(getClass(), "ShippingCarrier = " + shippingCarrier);

			shippingServices = json.get("ShippingServices").toString();
			ConsoleLogger.infoConsole(getClass(), "ShippingServices = " + shippingServices);
		}
		catch (Exception e)
		{
			Trace.printStackTrace(
				getClass(),
				e,
				"Failed to parse the @qrCode and convert it to JSONObject"
			);
		}

		// The carrier must match ignoring case. The services value must be exactly "All Services"
		// or contain the package service as a substring. Example: package CarrierA/Express with QR
		// {"ID":7,"ShippingCarrier":"carriera","ShippingServices":"Express, Ground"} passes, but
		// "Ground" alone gets the warning.
		if (!shippingCarrier.equalsIgnoreCase(pkgShippingCarrier)
			||
			(!shippingServices.equals("All Services")
				&&
				!shippingServices.contains(pkgShippingService)))
		{
			ToastMaker.warning(
				getContext(),
				context.getString(R.string.scan_another_container)
			);
			return;
		}

		// extras must hold a PackageID whose string form parses as an int, and a TrackingNumber;
		// otherwise this throws after the match succeeded.
		final int packageID = Integer.parseInt(extras.get("PackageID").toString());
		final String trackingNumber = extras.get("TrackingNumber").toString();
		WebServiceCaller.containerShipVerifyUpdateStatus(context, containerID, packageID, trackingNumber);
		ConsoleLogger.infoConsole(getClass(), "PackageID = " + packageID);
	}

	@Override
	public void show()
	{
		// OK runs the same search as the GO key and clears the field for the next scan.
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
				dialog.dismiss();
				// Cancel returns to the tracking-number dialog and hands it the same extras.
				DialogManager.getInstance().show(getContext(), DialogManager.DIALOG_SCAN_ORDER_TRACKING_NUMBER, extras);
			}
		};

		AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AppCompatAlertDialogStyle);
		builder.setTitle(context.getString(R.string.scan_container_qr_code));
		builder.setPositiveButton(context.getString(R.string.OK), clickListener);
		builder.setNegativeButton(context.getString(R.string.Cancel), clickListener);
		builder.setIcon(Skustack.getTintedDrawableFromResourcesCompat(context, R.drawable.ic_search_icon, ResourceUtils.getColor(R.color.colorPrimary)));
		builder.setView(view);
		dialog = builder.create();

		dialog.getWindow().getAttributes().windowAnimations = R.style.ZoomDialogAnimation;

		// initCurrentTab is called on WarehouseManagementActivity both when the dialog appears and
		// when it closes.
		dialog.setOnShowListener(new DialogInterface.OnShowListener()
		{
			@Override
			public void onShow(final DialogInterface dialog)
			{
				if (context instanceof WarehouseManagementActivity)
				{
					((WarehouseManagementActivity) context).initCurrentTab();
				}
			}
		});

		dialog.setOnDismissListener(new DialogInterface.OnDismissListener()
		{
			@Override
			public void onDismiss(DialogInterface dialog)
			{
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
		// An empty scan is rejected before it can reach search.
		if (scannedValue.isEmpty())
		{
			ToastMaker.errorAndTrace(getContext(), "Barcode length was 0. Try scanning again!");
			return;
		}

		// search reads the field after dismiss, so the value must be written first.
		editText.setText(scannedValue);
		dismiss();
		search();
	}
}
