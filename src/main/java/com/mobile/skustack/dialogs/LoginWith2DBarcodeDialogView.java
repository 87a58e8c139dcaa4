/*
 * Dialog for logging in with a scanned 2D barcode. The barcode reaches editText from a
 * LoginScanner bound to the field, by typing and pressing the IME Go action, or through
 * onReturnFromCameraScanner. The Go action and the camera path both call loginScanner.scan() and
 * then dismiss the dialog. show() adds only a Cancel button, whose listener just dismisses and
 * logs, and closes the keyboard on dismissal.
 */
package com.mobile.skustack.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.textfield.TextInputLayout;
import com.mobile.skustack.R;
import com.mobile.skustack.Skustack;
import com.mobile.skustack.dialogs.listeners.DialogClickListener;
import com.mobile.skustack.scanners.LoginScanner;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.utils.AndroidUtils;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.EditTextUtils;
import com.mobile.skustack.utils.ViewUtils;

import java.util.HashMap;
import java.util.Map;

public class LoginWith2DBarcodeDialogView extends DialogView
{		
	private EditText editText;
	/**
	 * Created in init around editText and enabled there, so it is active as soon as the dialog is
	 * built.
	 */
	private LoginScanner loginScanner;
	
	/**
	 * Constructor: creates the dialog for logging in with a scanned 2D barcode
	 * 
	 * @param context
	 *            the <code>Context</code>
	 */
	public LoginWith2DBarcodeDialogView(final Context context)
	{
		super(context, R.layout.dialog_login_with_2d_barcode);
		// Views are bound in the constructor, so show() can reuse this.view straight away.
		init(this.view);
	}
	
	@Override
	protected void init(View view)
	{
		TextInputLayout textInputLayout = (TextInputLayout) view.findViewById(R.id.textInputLayout);
		textInputLayout.setHint(context.getString(R.string.scan_barcode));
		
		editText = (EditText) view.findViewById(R.id.editText);
		
		loginScanner = new LoginScanner(context, editText);
		loginScanner.enableScanner();
		
		ImageView scanButton = (ImageView) view.findViewById(R.id.scanButton);
		ViewUtils.setImageViewColorTint(scanButton, context.getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.SRC_ATOP);
		
		// Starts a camera scan tagged with TextFieldType "Product"; onReturnFromCameraScanner
		// accepts a scanned string.
		scanButton.setOnClickListener((v)->{
			Map<String, Object> extras = new HashMap<String, Object>();
			extras.put("TextFieldType", "Product");
			scanBarcodeWithCamera(extras);
		});
		
		// scan() runs before dismiss(), so the scanner reads editText while the dialog is still
		// open.
		EditTextUtils.setEditTextImeOptionListener(
				editText, 
				EditorInfo.IME_ACTION_GO,
				()->{
					// Login using editText value
					loginScanner.scan();
					
					dismiss();
				});
	}
	
	@Override
	public void show()
	{
		// Create listener for click events in dialog
		final DialogInterface.OnClickListener clickListener = new DialogClickListener()
		{
			@Override
			public void listenForPositiveClick(DialogInterface dialog)
			{
				dialog.dismiss();
				
				ConsoleLogger.infoConsole(getClass(), "listenForPositiveClick");
			}
			@Override
			public void listenForNeutralClick(DialogInterface dialog)
			{
				dialog.dismiss();
				ConsoleLogger.infoConsole(getClass(), "listenForNeutralClick");
			}
			@Override
			public void listenForNegativeClick(DialogInterface dialog)
			{
				dialog.dismiss();
				ConsoleLogger.infoConsole(getClass(), "listenForNegativeClick");
			}
		};
		
		// Build the dialog
		AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AppCompatAlertDialogStyle);
		builder.setTitle(context.getString(R.string.login_with_2d_code));
		
		// Cancel is the only button; the positive and neutral listeners are never attached to a
		// button.
		builder.setNegativeButton(context.getString(R.string.Cancel), clickListener);
		
		Drawable drawable = Skustack.getTintedDrawableFromResourcesCompat(
			context,
			R.drawable.ic_barcode_scan,
			context.getResources().getColor(
				R.color.colorPrimary));
		
		builder.setIcon(drawable);
		builder.setMessage(context.getString(R.string.generate_barcode_msg));
		
		builder.setView(view);
		
		this.dialog = builder.create();
		this.dialog.getWindow().getAttributes().windowAnimations = R.style.ZoomDialogAnimation;
		
		this.dialog.setOnDismissListener(new DialogInterface.OnDismissListener()
		{
			@Override
			public void onDismiss(DialogInterface dialog)
			{
				ConsoleLogger.infoConsole(getClass(), "onDismiss");
				
				if(getContext() instanceof Activity)
				{
					AndroidUtils.closeKeyboard((Activity) getContext());	
				}
			}
		});

		dialog.show();
	}
	
	public void onReturnFromCameraScanner(String scannedBarcode)
	{
		// An empty result shows an error toast and keeps the dialog open for another try. A null
		// string throws on length().
		if(scannedBarcode.length() > 0)
		{
			// The barcode is put into editText first so that loginScanner.scan() reads it from the
			// field.
			editText.setText(scannedBarcode);		
			loginScanner.scan();
			dismiss();
		}
		else
		{
			ToastMaker.errorAndTrace(getContext(), "Barcode length was 0. Try scanning again!");
		}
	}
}
