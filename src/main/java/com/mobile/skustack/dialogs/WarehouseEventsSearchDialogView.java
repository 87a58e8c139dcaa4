/*
 * A search dialog for warehouse events. A spinner chooses between listing events without an ID
 * (position 0) and looking one up by the ID typed or scanned into the text field (position 1). The
 * Go button and a successful camera scan both end in search(), which reads the spinner position at
 * that moment to pick the request. toggleUI stores the chosen position in the
 * WAREHOUSE_EVENTS_SEARCH_MODE preference, and init reads it back, so the next dialog opens in the
 * last used mode. init has to run before show, because show uses the spinner, scan button and
 * watcher manager that init creates.
 */
package com.mobile.skustack.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.PorterDuff;
import android.text.TextWatcher;
import android.view.View;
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
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.manager.EditTextTextWatcherManager;
import com.mobile.skustack.scanners.WarehouseEventScanner;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.ui.listeners.OnItemSelectedListenerWithCounter;
import com.mobile.skustack.user.CurrentUser;
import com.mobile.skustack.utils.AndroidUtils;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.EditTextUtils;
import com.mobile.skustack.utils.JsonUtils;
import com.mobile.skustack.utils.ResourceUtils;
import com.mobile.skustack.utils.ViewUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class WarehouseEventsSearchDialogView extends DialogView
{
	private AppCompatSpinner spinner;
	private ImageView scanButton;
	private EditText warehouseEventIDField;
	private TextInputLayout textInputLayout;
	private WarehouseEventScanner warehouseEventScanner;
	/**
	 * Position read from the preference in init (0 when nothing is stored). show applies it to the
	 * spinner and passes it to toggleUI.
	 */
	private int savedMode;
	/**
	 * Holds the text watchers added in ID mode, so switching back to mode 0 can remove them from
	 * the field.
	 */
	protected EditTextTextWatcherManager editTextTextWatcherManager;

	public WarehouseEventsSearchDialogView(final Context context)
	{
		super(context, R.layout.dialog_edit_text_w_spinner);
		init(view);
	}

	@Override
	protected void init(final View view) 
	{
		final TextView spinnerLabel = (TextView) view.findViewById(R.id.spinnerLabel);
		spinner = (AppCompatSpinner) view.findViewById(R.id.spinner);
		textInputLayout = (TextInputLayout) view.findViewById(R.id.textInputLayout);
		warehouseEventIDField = (EditText) view.findViewById(R.id.editText);
		warehouseEventScanner = new WarehouseEventScanner(context, warehouseEventIDField);
		warehouseEventScanner.enableScanner();
		textInputLayout.setHint(context.getString(R.string.warehouse_event_id));
			
		// The spinner only gets its entries when the context is an Activity. The keyboard only
		// opens automatically inside WarehouseManagementActivity.
		if (getContext() instanceof Activity) 
		{
			final Activity activity = (Activity)getContext();
			
			// Fill the spinner with the search modes
			ViewUtils.setSpinnerFromStringArray(
					activity, 
					spinner, 
					R.array.searchWarehouseEventsArray
			);
			if (activity instanceof WarehouseManagementActivity)
			{
				AndroidUtils.openKeyboard(activity);
			}				
		}
		
		savedMode = Skustack.getPreferenceInt("WAREHOUSE_EVENTS_SEARCH_MODE", 0);
		spinnerLabel.setText(context.getString(R.string.mode3));
		setTitle(context.getString(R.string.search_warehouse_events));
		setIconResource(R.drawable.action_search);
		scanButton = (ImageView)view.findViewById(R.id.scanButton);
		ViewUtils.setImageViewColorTint(
				scanButton, 
				ResourceUtils.getColor(R.color.colorPrimary), 
				PorterDuff.Mode.SRC_ATOP
		);
		
		// The camera request is tagged with TextFieldType "WarehouseEvents" in the data map passed
		// to scanBarcodeWithCamera.
		scanButton.setOnClickListener((v) -> 
		{
			Map<String, Object> dataMap = new HashMap<>();
			dataMap.put("TextFieldType", "WarehouseEvents");
			scanBarcodeWithCamera(dataMap);
		});
		
		// The scan button starts hidden and disabled. toggleUI shows it only for a mode other than
		// 0.
		scanButton.setVisibility(View.GONE);
		scanButton.setEnabled(false);
		editTextTextWatcherManager = new EditTextTextWatcherManager(warehouseEventIDField);
		// The keyboard action hands over to the scanner bound to this field and then dismisses the
		// dialog. search() is not called directly on this path.
		EditTextUtils.setEditTextImeOptionListener(warehouseEventIDField, EditorInfo.IME_ACTION_NONE, () -> 
		{
			warehouseEventScanner.scan();
			dismiss();
		});
	}

	/**
	 * Mode 0 needs no ID, so the field and scan button are hidden, their watchers are dropped and
	 * Go stays enabled. Any other position shows the input, attaches the ready-listener watcher
	 * and disables Go. Either way the position is saved as the new default.
	 */
	private void toggleUI(final int checkedItemPosition) 
	{
		if (checkedItemPosition == 0) 
		{
			textInputLayout.setVisibility(View.GONE);
			scanButton.setVisibility(View.GONE);
			scanButton.setEnabled(false);
			editTextTextWatcherManager.clearEditTextTextChangedListeners();
			setButtonEnabled(AlertDialog.BUTTON_POSITIVE, true);
		}
		else
		{			
			textInputLayout.setVisibility(View.VISIBLE);
			scanButton.setVisibility(View.VISIBLE);
			scanButton.setEnabled(true);
			TextWatcher textWatcher = initEditTextReadyListener(warehouseEventIDField, "");
			if (textWatcher != null)
			{
				editTextTextWatcherManager.addTextWatcher(textWatcher);
			}
			
			setButtonEnabled(AlertDialog.BUTTON_POSITIVE, false);
		}
	
		// This also runs for the call made from show with the saved value, so the preference is
		// rewritten on every opening.
		Skustack.postPref("WAREHOUSE_EVENTS_SEARCH_MODE", checkedItemPosition);
	}

	@Override
	public void show()
	{		
		final DialogClickListener listener = new DialogClickListener() 
		{
			@Override
			public void listenForPositiveClick(final DialogInterface dialog) 
			{
				dialog.dismiss();
				ConsoleLogger.infoConsole(getClass(), "listenForPositiveClick");
				search();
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
		
		final AlertDialog.Builder builder = 
				new AlertDialog.Builder(context, R.style.AppCompatAlertDialogStyle);
		final String title = context.getString(R.string.search_warehouse_events);
		final String textOkButton = context.getString(R.string.Go);
		final String textCancelButton = context.getString(R.string.Cancel);
		final int iconID = R.drawable.modal_search;
		
		builder.setTitle(title);
		builder.setPositiveButton(textOkButton, listener);
		builder.setNegativeButton(textCancelButton, listener);
		builder.setIcon(iconID);
		builder.setView(view);
		// The result goes into the inherited dialog field, which is the dialog that the listeners
		// below and dismiss() act on.
		dialog = builder.create();
		
		//Set the animation for the dialog.
		dialog.getWindow().getAttributes().windowAnimations = R.style.ZoomDialogAnimation;
		
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() 
		{
			@Override
			public void onDismiss(DialogInterface dialog) 
			{
				ConsoleLogger.infoConsole(getClass(), "onDismiss");
				if (getContext() instanceof Activity)
				{
					AndroidUtils.closeKeyboard(
							(Activity)WarehouseEventsSearchDialogView.this.getContext()
					);
				}
            } 
        });		
		
		dialog.show();
		
		ConsoleLogger.infoConsole(getClass(), "this.savedMode = " + savedMode);
		// The saved mode is applied after dialog.show() because toggleUI enables or disables the
		// positive button, and an AlertDialog only creates its buttons when it is shown.
		spinner.setSelection(savedMode);
		toggleUI(savedMode);
		spinner.setOnItemSelectedListener(new OnItemSelectedListenerWithCounter() 
		{
			@Override
			public void onItemSelectedWithCounter(
					final AdapterView<?> adapterView, 
					final View view, 
					final int position, 
					final long l) 
			{
				toggleUI(position);   
	        }

			@Override
			public void onNothingSelected(final AdapterView<?> adapterView) 
			{
				
	        }        
        });
	}
	
	/**
	 * Expects a JSON object with an integer "ID". For example, {"ID":42} puts "42" in the field,
	 * closes the dialog and runs search(). An empty string only shows a toast. If the spinner is
	 * on mode 0, search() ignores the field that was filled in.
	 */
	public void onReturnFromCameraScanner(final String qrCode) 
	{
		long warehouseEventID;

		if (qrCode.length() > 0) 
		{	
			// This check only logs. Whether the scan is accepted is decided by the parse below.
			if (JsonUtils.isJSONObjectValid(qrCode) == false)
			{
				Trace.logErrorAndErrorConsole(context, 
					"!JsonUtils.isJSONObjectValid(qrCode). qrCode = " + qrCode);
			}									
			
			try 
			{
				JSONObject jsonObject = new JSONObject(qrCode);
				// Casting to Integer throws for a non-integer or missing ID. The catch reports it
				// and returns, so no search runs with whatever the field already holds.
				warehouseEventID = ((Integer) jsonObject.get("ID")).intValue();
				warehouseEventIDField.setText(String.valueOf(warehouseEventID));	
			}
			catch (Exception exception)
			{
				Trace.printStackTrace(getClass(), 
					exception, 
					"Failed to parse the @qrCode and convert it to JSONObject"
				);					
				ToastMaker.errorAndTrace(getContext(), "Invalid barcode. Try scanning again!");
				return;
			}
			
			dismiss();
			search();
		}
		else
		{
			ToastMaker.errorAndTrace(getContext(), "Barcode length was 0. Try scanning again!");
		}
	}

	/**
	 * Unlike the scan path, this does not dismiss the dialog. The ID is only used when the spinner
	 * is on mode 1.
	 */
	public void setEventIDAndSearch(int warehouseEventID) 
	{
		warehouseEventIDField.setText(String.valueOf(warehouseEventID));	
		search();
	}
	
	/**
	 * Mode 1 parses the field as an int: "1234" gives the search key 1234, while "" or "12a"
	 * throws NumberFormatException, shows a toast and sends no request. Every other mode passes -1
	 * as the ID. The remaining arguments are the same in both calls.
	 */
	private void search()
	{
		ConsoleLogger.infoConsole(getClass(), "search() called");
		int mode;
		
		try
		{
			mode = spinner.getSelectedItemPosition();
			if (mode == 1)
			{
				EditText editText = warehouseEventIDField;
				String id = EditTextUtils.getStringFromEditText(editText, "");
				int searchKeyInt = 0;
				try
				{
					searchKeyInt = Integer.parseInt(id);	
					WebServiceCaller.getWarehouseEventsHistory(
							context, 
							searchKeyInt, 
							"", 
							-1, 
							CurrentUser.getInstance().getUserID(), 
							CurrentUser.getInstance().getWarehouseID(), 
							1, 
							APITask.CallType.Initial
					);
				} 
				catch (NumberFormatException e) 
				{
					ToastMaker.errorAndTrace(getContext(), "Warehouse Event ID must be a numeric value.");
				}
			}		
			else
			{
				WebServiceCaller.getWarehouseEventsHistory(
						context, 
						-1, 
						"", 
						-1, 
						CurrentUser.getInstance().getUserID(), 
						CurrentUser.getInstance().getWarehouseID(), 
						1, 
						APITask.CallType.Initial
				);
			}
		}
		catch (Exception exception)
		{
			Trace.printStackTrace(getClass(), exception);
		}
	}
}
