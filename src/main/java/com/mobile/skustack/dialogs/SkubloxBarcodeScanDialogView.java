/*
 * Shows an alert dialog with one barcode field and sends the entered text to
 * WebServiceCaller.getOrderNumberFromSkubloxBarcode. The text is sent when OK is tapped, when the
 * keyboard Go action fires, or when a non-empty camera result arrives. The constructor hands the
 * layout to DialogView and then runs init on the inherited view, which binds the field, tints the
 * camera button and wires the Go action. show later wraps that same view in the dialog, so init
 * has to run before show.
 */
package com.mobile.skustack.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.PorterDuff;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.textfield.TextInputLayout;
import com.mobile.skustack.R;
import com.mobile.skustack.activities.WarehouseManagementActivity;
import com.mobile.skustack.dialogs.listeners.DialogClickListener;
import com.mobile.skustack.helpers.WebServiceCaller;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.utils.AndroidUtils;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.EditTextUtils;
import com.mobile.skustack.utils.ViewUtils;

import java.util.HashMap;
import java.util.Map;

public class SkubloxBarcodeScanDialogView extends DialogView
{
	/**
	 * Holds the typed or scanned barcode; search reads it and onReturnFromCameraScanner writes it.
	 */
	EditText editText;
	private TextInputLayout textInputLayout;
	private ImageView scanButton;


	public SkubloxBarcodeScanDialogView(Context context)
	{
		// Delegates with an empty, mutable extras map so the two-argument path is the only setup
		// path.
		this(context, new HashMap<String, Object>());
	}

	public SkubloxBarcodeScanDialogView(Context context, Map<String, Object> extras)
	{
		super(context, R.layout.dialog_w_edit_text, extras);

		// Binds the child views right after the superclass receives the layout, so every field is
		// set before show or a camera result can use it.
		init(view);
	}

	@Override
	protected void init(View view)
	{
		editText = view.findViewById(R.id.editText);
		textInputLayout = view.findViewById(R.id.textInputLayout);
		textInputLayout.setHint(context.getString(R.string.scan_skublox_code));

		// The keyboard is opened only for a WarehouseManagementActivity host; other hosts get no
		// keyboard request.
		if(getContext() instanceof WarehouseManagementActivity)
		{
			WarehouseManagementActivity context = (WarehouseManagementActivity) getContext();
			AndroidUtils.openKeyboard(context);
		}

		scanButton = view.findViewById(R.id.scanButton);

		int primaryColor = context.getResources().getColor(R.color.colorPrimary);
		ViewUtils.setImageViewColorTint(scanButton, primaryColor, PorterDuff.Mode.SRC_ATOP);

		// The extras tag this camera scan with the field type "Order/Tracking".
		scanButton.setOnClickListener(v -> {
			Map<String, Object> extras = new HashMap<>();
			extras.put("TextFieldType", "Order/Tracking");
			scanBarcodeWithCamera(extras);
		});

		textInputLayout.requestFocus();
		editText.setImeOptions(EditorInfo.IME_ACTION_GO);
		// Go runs the same lookup as OK but does not dismiss the dialog.
		EditTextUtils.setEditTextImeOptionListener(editText, EditorInfo.IME_ACTION_GO, () -> {
			ConsoleLogger.infoConsole(SkubloxBarcodeScanDialogView.class, "EditTextImeOptionListener");
			search();
		});
	}

	private void search()
	{
		// The text goes to the web call as read; only the camera path checks for an empty value.
		String barcode = EditTextUtils.getStringFromEditText(editText);
		WebServiceCaller.getOrderNumberFromSkubloxBarcode(context, barcode);
	}


	@Override
	public void show()
	{
		// Positive runs the lookup; neutral and negative only dismiss.
		DialogClickListener dialogClickListener = new DialogClickListener()
		{
			@Override
			public void listenForPositiveClick(DialogInterface dialogInterface)
			{
				ConsoleLogger.infoConsole(SkubloxBarcodeScanDialogView.class, "listenForPositiveClick");
				search();
			}

			@Override
			public void listenForNeutralClick(DialogInterface dialogInterface)
			{
				dialogInterface.dismiss();
			}

			@Override
			public void listenForNegativeClick(DialogInterface dialogInterface)
			{
				dialogInterface.dismiss();
			}
		};

		AlertDialog.Builder ad = new AlertDialog.Builder(context, R.style.AppCompatAlertDialogStyle);

		ad.setTitle(context.getString(R.string.scan_skublox_barcode));
		ad.setPositiveButton(context.getString(R.string.OK), dialogClickListener);
		ad.setNegativeButton(context.getString(R.string.Cancel), dialogClickListener);
		ad.setIcon(R.drawable.modal_barcode);
		ad.setView(view);

		// The created dialog is stored in the inherited field, which this class later closes
		// through dismiss.
		dialog = ad.create();

		Window window = dialog.getWindow();
		assert window != null;

		// To Set pop up animation
		window.getAttributes().windowAnimations = R.style.ZoomDialogAnimation;
		dialog.show();
	}

	public void onReturnFromCameraScanner(String barcode)
	{
		int length = barcode.length();
		// An empty scan shows an error and leaves the dialog open. For a non-empty scan the text
		// is set before search, because search reads it back from the field.
		if(length > 0)
		{
			editText.setText(barcode);
			this.dismiss();
			search();
		}
		else
		{
			ToastMaker.errorAndTrace(getContext(), "Barcode length was 0. Try scanning again!");
		}
	}

	public TextInputLayout getTextInputLayout()
	{
		return textInputLayout;
	}
}
