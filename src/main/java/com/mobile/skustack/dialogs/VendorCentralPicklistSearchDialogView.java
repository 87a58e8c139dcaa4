/*
 * Searches Vendor Central shipments in one of three spinner-chosen modes: by numeric shipment ID,
 * by product text plus destination warehouse, or by shipment name. toggleMode switches the hint,
 * input type, second field, camera button and Go button state for each mode. It also saves the
 * mode to the "VENDOR_CENTRAL_SEARCH_MODE" preference, which show reads back after the dialog
 * appears. search picks the WebServiceCaller method from the spinner position. The keyboard Go
 * action, the Go button and a non-empty camera result all end in search.
 */
package com.mobile.skustack.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.PorterDuff;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatSpinner;

import com.google.android.material.textfield.TextInputLayout;
import com.mobile.skustack.APITask;
import com.mobile.skustack.R;
import com.mobile.skustack.Skustack;
import com.mobile.skustack.activities.WarehouseManagementActivity;
import com.mobile.skustack.dialogs.listeners.DialogClickListener;
import com.mobile.skustack.helpers.WebServiceCaller;
import com.mobile.skustack.manager.EditTextTextWatcherManager;
import com.mobile.skustack.timers.UpcFocusRequestTimer;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.ui.listeners.OnItemSelectedListenerWithCounter;
import com.mobile.skustack.utils.AndroidUtils;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.EditTextUtils;
import com.mobile.skustack.utils.ViewUtils;

import java.util.HashMap;
import java.util.Map;

public class VendorCentralPicklistSearchDialogView extends DialogView
{
	private AppCompatSpinner mSearchModeSpinner;
	private EditText mEditText;
	private EditText mEditText2;
	private TextView mModeLabel;
	private TextInputLayout mTextInputLayout;
	private TextInputLayout mTextInputLayout2;

	private ImageView scanButton;

	/**
	 * Tracks the watchers added to mEditText so they can be removed when the product-and-warehouse
	 * mode is chosen.
	 */
	private EditTextTextWatcherManager editTextTextWatcherManager;


	/**
	 * These indices are compared directly with spinner positions, so they must stay in the same
	 * order as R.array.vendorCentralSearchModes.
	 */
	private final int INDEX_BY_ID = 0;
	private final int INDEX_BY_ALL = 1;
	private final int INDEX_BY_SHIPMENT_NAME = 2;

	public VendorCentralPicklistSearchDialogView(Context context)
	{
		super(context, R.layout.dialog_2_edit_texts_w_spinner);

		init(view);
	}

	@Override
	protected void init(View view)
	{
		mSearchModeSpinner = view.findViewById(R.id.spinner);
		mTextInputLayout = view.findViewById(R.id.textInputLayout);
		mEditText = view.findViewById(R.id.editText);
		mTextInputLayout2 = view.findViewById(R.id.textInputLayout2);
		mEditText2 = view.findViewById(R.id.editText2);
		mModeLabel = view.findViewById(R.id.spinnerLabel);
		mModeLabel.setText(context.getString(R.string.mode));

		UpcFocusRequestTimer.start(mEditText, 250L);

		if(getContext() instanceof Activity)
		{
			Activity context = (Activity) getContext();
			// The spinner is filled, and the keyboard opened for a WarehouseManagementActivity,
			// only when the context is an Activity.
			ViewUtils.setSpinnerFromStringArray(context, mSearchModeSpinner, R.array.vendorCentralSearchModes);
			mSearchModeSpinner.setEnabled(true);
			if(context instanceof WarehouseManagementActivity)
			{
				AndroidUtils.openKeyboard(context);
			}
		}

		scanButton = view.findViewById(R.id.scanButton);

		int primaryColor = context.getResources().getColor(R.color.colorPrimary);
		ViewUtils.setImageViewColorTint(scanButton, primaryColor, PorterDuff.Mode.SRC_ATOP);

		scanButton.setOnClickListener(v -> {
			Map<String, Object> extras = new HashMap<>();
			extras.put("TextFieldType", "Product");
			scanBarcodeWithCamera(extras);
		});

		// The camera button starts hidden and disabled; toggleMode shows it only in the
		// product-and-warehouse mode.
		scanButton.setVisibility(View.GONE);
		scanButton.setEnabled(false);

		// Go dismisses first and then searches; search still reads the fields after the dialog
		// closes.
		EditTextUtils.setEditTextImeOptionListener_New(
				mEditText,
				EditorInfo.IME_ACTION_GO,
				() -> { dismiss(); search(); }
		);

		editTextTextWatcherManager = new EditTextTextWatcherManager(mEditText);
	}

	private void toggleMode(int mode)
	{

		if(mode == INDEX_BY_ID)
		{
			// Restricts input to digits, disables Go, and registers the ready watcher with the
			// manager; a null watcher is skipped.
			mEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
			mTextInputLayout.setHint(context.getString(R.string.shipment_id));
			mEditText.setText("");
			mEditText2.setVisibility(View.GONE);

			scanButton.setVisibility(View.GONE);
			scanButton.setEnabled(false);

			TextWatcher watcher = initEditTextReadyListener(mEditText, "");
			if(watcher != null)
			{
				editTextTextWatcherManager.addTextWatcher(watcher);
			}

			setButtonEnabled(AlertDialog.BUTTON_POSITIVE, false);
		}
		else if(mode == INDEX_BY_ALL)
		{
			mEditText2.setVisibility(View.VISIBLE);
			mEditText.setInputType(InputType.TYPE_CLASS_TEXT);
			mEditText2.setInputType(InputType.TYPE_CLASS_TEXT);
			mTextInputLayout.setHint(context.getString(R.string.enterProductSearchAll));
			mTextInputLayout2.setHint(context.getString(R.string.enter_destination_wh));
			mEditText.setText("");
			mEditText2.setText("");

			scanButton.setVisibility(View.VISIBLE);
			scanButton.setEnabled(true);

			// Removes the watchers from the other modes and enables Go, so this mode can search
			// with empty fields.
			editTextTextWatcherManager.clearEditTextTextChangedListeners();
			setButtonEnabled(AlertDialog.BUTTON_POSITIVE, true);
		}
		else if(mode == INDEX_BY_SHIPMENT_NAME)
		{
			mEditText.setInputType(InputType.TYPE_CLASS_TEXT);
			mTextInputLayout.setHint(context.getString(R.string.shipment_name));
			mEditText.setText("");
			mEditText2.setVisibility(View.GONE);

			scanButton.setVisibility(View.GONE);
			scanButton.setEnabled(false);

			TextWatcher watcher = initEditTextReadyListener(mEditText, "");
			if(watcher != null)
			{
				editTextTextWatcherManager.addTextWatcher(watcher);
			}

			setButtonEnabled(AlertDialog.BUTTON_POSITIVE, false);
		}


		// The mode is saved on every call, including the one show makes when restoring it.
		Skustack.postPrefInt("VENDOR_CENTRAL_SEARCH_MODE", mode);
	}

	private void search()
	{
		// The mode comes from the spinner's current position, not from the saved preference.
		int selectedIndex = mSearchModeSpinner.getSelectedItemPosition();

		if(selectedIndex == INDEX_BY_ID)
		{
			String shipmentID = EditTextUtils.getStringFromEditText(mEditText, "");
			// An empty ID does nothing here. For example, "123" becomes 123, and the dialog is
			// dismissed only after the request starts.
			if(shipmentID.length() > 0)
			{
				// The field is numeric-only in this mode. A number larger than int is refused with
				// a toast.
				int shipmentIdInt;
				try
				{
					shipmentIdInt = Integer.parseInt(shipmentID);
				}
				catch(NumberFormatException e)
				{
					ToastMaker.errorAndTrace(getContext(), "Invalid shipment ID. Please try again!");
					return;
				}
				WebServiceCaller.getVendorCentralShipmentInfo(context, shipmentIdInt, "");
				dismiss();
			}
		}
		else if(selectedIndex == INDEX_BY_ALL)
		{
			String productSearchText = EditTextUtils.getStringFromEditText(mEditText, "");
			String destinationWH = EditTextUtils.getStringFromEditText(mEditText2, "");
			// Both texts are sent as read, "" when empty, and the list starts at page 1 with the
			// Initial call type.
			WebServiceCaller.getVendorCentralShipmentList(context, 1, productSearchText, destinationWH, APITask.CallType.Initial);
			ConsoleLogger.infoConsole(getClass(), "destination warehouse = " + destinationWH);
		}
		else if(selectedIndex == INDEX_BY_SHIPMENT_NAME)
		{
			String shipmentName = EditTextUtils.getStringFromEditText(mEditText, "");
			WebServiceCaller.getVendorCentralShipmentsByName(context, 1, shipmentName, APITask.CallType.Initial);
		}
	}


	@Override
	public void show()
	{
		DialogClickListener dialogClickListener = new DialogClickListener()
		{
			@Override
			public void listenForPositiveClick(DialogInterface dialogInterface)
			{
				// Go always dismisses after searching, even when the ID mode rejected its input.
				search();
				dialogInterface.dismiss();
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

		ad.setTitle(context.getString(R.string.search_vc_shipments));
		ad.setPositiveButton(context.getString(R.string.Go), dialogClickListener);
		ad.setNegativeButton(context.getString(R.string.Cancel), dialogClickListener);
		ad.setIcon(R.drawable.modal_search);
		ad.setView(view);

		dialog = ad.create();

		Window window = dialog.getWindow();
		assert window != null;

		// To Set pop up animation
		window.getAttributes().windowAnimations = R.style.ZoomDialogAnimation;
		dialog.setOnDismissListener((dialogInterface) -> {
			if(getContext() instanceof Activity)
			{
				Activity activity = (Activity) getContext();
				AndroidUtils.closeKeyboard(activity);
			}
		});
		dialog.show();

		// The mode is restored only after dialog.show, because toggleMode enables or disables the
		// positive button, which the dialog creates when shown.
		int searchMode = Skustack.getPreferenceInt("VENDOR_CENTRAL_SEARCH_MODE");
		mSearchModeSpinner.setSelection(searchMode);
		toggleMode(searchMode);


		// Each selection change is sent to toggleMode, which resets the fields for the new mode.
		OnItemSelectedListenerWithCounter listener = new OnItemSelectedListenerWithCounter()
		{
			@Override
			public void onItemSelectedWithCounter(
					AdapterView<?> adapterView,
					View view,
					int position,
					long id)
			{
				toggleMode(position);
			}

			@Override
			public void onNothingSelected(AdapterView<?> adapterView)
			{

			}
		};


		// The listener is attached after the restored selection is applied.
		mSearchModeSpinner.setOnItemSelectedListener(listener);

	}


	public void onReturnFromCameraScanner(String barcode)
	{
		// The scan fills mEditText, which only the product-and-warehouse mode pairs with a visible
		// camera button. An empty scan leaves the dialog open with an error toast.
		int length = barcode.length();
		if(length > 0)
		{
			mEditText.setText(barcode);
			this.dismiss();
			search();
		}
		else
		{
			ToastMaker.errorAndTrace(getContext(), "Barcode length was 0. Try scanning again!");
		}
	}
}
