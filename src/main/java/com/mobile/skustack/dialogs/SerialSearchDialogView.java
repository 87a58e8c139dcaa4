/*
 * Asks for a serial number and sends the trimmed text to the serial lookup web call. There are
 * three ways to start it: the keyboard Go action, the OK button, and a returned camera scan. It
 * reuses a layout that has a spinner, so the spinner and its label are hidden and the field is
 * moved down to fill the gap. Inside WarehouseManagementActivity the keyboard opens during init,
 * and the activity's current tab is reinitialised both when the dialog appears and when it is
 * dismissed.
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
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.textfield.TextInputLayout;
import com.mobile.skustack.R;
import com.mobile.skustack.activities.WarehouseManagementActivity;
import com.mobile.skustack.dialogs.listeners.DialogClickListener;
import com.mobile.skustack.helpers.WebServiceCaller;
import com.mobile.skustack.interfaces.IMEOptionPressed;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.utils.AndroidUtils;
import com.mobile.skustack.utils.EditTextUtils;
import com.mobile.skustack.utils.StringUtils;
import com.mobile.skustack.utils.ViewUtils;

import java.util.HashMap;
import java.util.Map;

public class SerialSearchDialogView extends DialogView
{
	/**
	 * The single field that search() reads the serial from.
	 */
	private EditText editText;
	
	
	public SerialSearchDialogView(Context context)
	{
		// Starts with an empty extras map when the caller has none.
		this(context, new HashMap<>());
	}
	
	public SerialSearchDialogView(Context context, Map<String, Object> extras)
	{
		super(context, R.layout.dialog_edit_text_w_spinner, extras);
		init(view);
	}
	
	
	@Override
	protected void init(View view)
	{
		editText = (EditText) view.findViewById(R.id.editText);
		
		
		TextInputLayout mTextInputLayout = (TextInputLayout) view.findViewById(R.id.textInputLayout);
		mTextInputLayout.setHint(context.getString(R.string.enter_serial_number));
		
		Spinner mSpinner = (Spinner) view.findViewById(R.id.spinner);
		TextView spinnerLabel = (TextView) view.findViewById(R.id.spinnerLabel);
		
		if(getContext() instanceof WarehouseManagementActivity)
		{
			AndroidUtils.openKeyboard((WarehouseManagementActivity) getContext());
		}
		
		// The spinner row is hidden, and the text field gets a top margin of 15 dp scaled to
		// pixels; the cast only works when its parent is a LinearLayout, and any failure is logged
		// and skipped.
		if(mSpinner != null)
		{
			mSpinner.setVisibility(View.GONE);
			spinnerLabel.setVisibility(View.GONE);
			
			try
			{
				LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mTextInputLayout.getLayoutParams();
				layoutParams.topMargin = ViewUtils.convertDpToPixelScaled(context, 15);
				mTextInputLayout.setLayoutParams(layoutParams);
			} catch(Exception e)
			{
				Trace.printStackTrace(getClass(), e, "Error trying to set the textInputLayout's LayoutParams after we hid the mSpinner.");
			}
		}
		
		ImageView scanButton = (ImageView) view.findViewById(R.id.scanButton);
		ViewUtils.setImageViewColorTint(scanButton, context.getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.SRC_ATOP);
		
		scanButton.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				// A fresh map is built here, separate from the dialog's own extras, and it marks
				// the scan as a product field.
				Map<String, Object> extras = new HashMap<>();
				extras.put("TextFieldType", "Product");
				scanBarcodeWithCamera(extras);
			}
		});
		
		
		editText.setImeOptions(EditorInfo.IME_ACTION_GO);
		EditTextUtils.setEditTextImeOptionListener(editText, EditorInfo.IME_ACTION_GO, new IMEOptionPressed()
		{
			@Override
			public void IMEoptionPressed()
			{
				// The dialog is dismissed before searching, just as a camera scan does.
				dismiss();
				search();
			}
		});
	}
	
	
	private void search()
	{
		try
		{
			// A missing value becomes an empty string, which is trimmed and still sent; any
			// exception here is logged and no request is made.
			final String txt = StringUtils.trimAll4(EditTextUtils.getStringFromEditText(editText, ""));
			fetchSerialInfo(txt);
		} catch(Exception e)
		{
			Trace.printStackTrace(getClass(), e);
		}
	}
	
	
	private void fetchSerialInfo(String serial)
	{
		// Without an Activity context the lookup is silently skipped.
		if(getContext() instanceof Activity)
		{
			WebServiceCaller.purchaseItemReceiveSerial_GetInfo((Activity) getContext(), serial);
		}
	}
	
	
	@Override
	public void show()
	{
		final DialogInterface.OnClickListener clickListener = new DialogClickListener() {
			
			@Override
			public void listenForPositiveClick(DialogInterface dialog)
			{
				search();
				dialog.dismiss();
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
		};// end OnClickListener();
		AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AppCompatAlertDialogStyle);
		
		// The title held by DialogView must be non-null; when it is empty, the default serial
		// search title is used.
		if(title.isEmpty())
		{
			builder.setTitle(context.getString(R.string.search_serial_numbers));
		}
		else
		{
			builder.setTitle(title);
		}
		
		builder.setPositiveButton(context.getString(R.string.OK), clickListener);
		builder.setNegativeButton(context.getString(R.string.Cancel), clickListener);
		builder.setIcon(R.drawable.modal_search);
		builder.setView(view);
		dialog = builder.create();
		
		dialog.getWindow().getAttributes().windowAnimations = R.style.ZoomDialogAnimation;
		dialog.setOnShowListener(di -> {
			if(context instanceof WarehouseManagementActivity)
			{
				((WarehouseManagementActivity) context).initCurrentTab();
			}
		});
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener()
		{
			@Override
			public void onDismiss(DialogInterface dialog)
			{
				if(getContext() instanceof Activity)
				{
					Activity activity = (Activity) getContext();
					AndroidUtils.closeKeyboard(activity);
					if(activity instanceof WarehouseManagementActivity)
					{
						((WarehouseManagementActivity) activity).initCurrentTab();
					}
				}
			}
		});
		dialog.show();
		
		// Called after show(), once the dialog and its field are on screen.
		initEditTextReadyListener(editText, "");
	}
	
	
	/**
	 * Puts the scanned barcode into the field and runs the serial search.
	 */
	public void onReturnFromCameraScanner(String barcodeScanned)
	{
		// An empty scan only raises an error toast and trace and leaves the dialog open for
		// another try.
		if(barcodeScanned.isEmpty())
		{
			String errMsg = "Barcode length was 0. Try scanning again!";
			ToastMaker.errorAndTrace(getContext(), errMsg);
		}
		else
		{
			// The text has to be set before search(), because search() reads the serial from the
			// field and not from the argument.
			editText.setText(barcodeScanned);
			dismiss();
			search();
		}
	}
}
