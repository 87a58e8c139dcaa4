/*
 * Lets the user look up RMAs in one of six modes picked on the first spinner: by RMA ID, by order
 * ID, by tracking number, by order-source RMA ID, by order-source order ID, or a filtered list of
 * all. init() wires the views once from the constructor. show() builds the AlertDialog, restores
 * the last mode from the RMA_SEARCH_MODE preference and runs toggleUI() for it before attaching
 * the spinner listener. toggleUI() reshapes the input for each mode and saves the mode back to
 * that preference. The Go button, the keyboard's Go action and a non-empty camera scan all end in
 * search(), which reads the spinner position and sends the matching WebServiceCaller request.
 */
package com.mobile.skustack.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.PorterDuff;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.textfield.TextInputLayout;
import com.mobile.skustack.APITask;
import com.mobile.skustack.R;
import com.mobile.skustack.Skustack;
import com.mobile.skustack.activities.WarehouseManagementActivity;
import com.mobile.skustack.dialogs.listeners.DialogClickListener;
import com.mobile.skustack.enums.RMAEnums;
import com.mobile.skustack.helpers.WebServiceCaller;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.manager.EditTextTextWatcherManager;
import com.mobile.skustack.models.requests.rma.RMAListNewRequest;
import com.mobile.skustack.models.rma.ReturnReason;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.user.CurrentUser;
import com.mobile.skustack.utils.AndroidUtils;
import com.mobile.skustack.utils.EditTextUtils;
import com.mobile.skustack.utils.StringUtils;
import com.mobile.skustack.utils.ViewUtils;
import com.mobile.skustack.utils.objects.TrackingNumberParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReceiveRMASearchDialog extends DialogView
{
	private EditText editText;
	private Spinner spinner;
	private Spinner spinnerTwo;
	private Spinner spinnerThree;
	private LinearLayout spinnerTwoLayout;
	private LinearLayout spinnerThreeLayout;
	private ImageView scanButton;
	private TextInputLayout textInputLayout;

	/**
	 * Positions in the rmaSearchBy spinner. search() and toggleUI() compare the selected position
	 * with these, and the same number is saved as RMA_SEARCH_MODE, so their order has to match
	 * that string array.
	 */
	private final int INDEX_BY_ID = 0, INDEX_BY_ORDER = 1,
		INDEX_BY_TRACKING = 2, INDEX_BY_ORDERSOURCERMAID = 3,
		INDEX_BY_ORDERSOURCEORDERID = 4, INDEX_ALL = 5;

	/**
	 * Single-value modes register their ready watcher through this; the all mode clears what it
	 * holds before it enables Go with no input needed.
	 */
	private EditTextTextWatcherManager editTextTextWatcherManager;

	public ReceiveRMASearchDialog(Context context, Map<String, Object> extras)
	{
		// Only the content view is built here; the AlertDialog that hosts it is created in show().
		super(context, R.layout.dialog_edit_text_w_3_spinners);
		this.extras = extras;
		init(this.view);
	}

	@Override
	protected void init(final View view)
	{
		// The keyboard is opened only when the host is a WarehouseManagementActivity; any other
		// host, or a non-Activity context, leaves it as it is.
		@SuppressWarnings("ConstantConditions")
		Activity activity = (Activity) (this.getContext() instanceof Activity ? this.getContext() : null);
		if (activity != null && activity instanceof WarehouseManagementActivity)
		{
			AndroidUtils.openKeyboard(activity);
		}

		TextView spinnerLabel = (TextView) view.findViewById(R.id.spinnerLabel);
		TextView spinnerTwoLabel = (TextView) view.findViewById(R.id.spinnerTwoLabel);
		TextView spinnerThreeLabel = (TextView) view.findViewById(R.id.spinnerThreeLabel);
		this.spinner = (Spinner) view.findViewById(R.id.spinner);
		this.spinnerTwo = (Spinner) view.findViewById(R.id.spinnerTwo);
		this.spinnerThree = (Spinner) view.findViewById(R.id.spinnerThree);
		this.spinnerTwoLayout = (LinearLayout) view.findViewById(R.id.spinnerTwoLayout);
		this.spinnerThreeLayout = (LinearLayout) view.findViewById(R.id.spinnerThreeLayout);
		this.textInputLayout = (TextInputLayout) view.findViewById(R.id.textInputLayout);
		this.editText = (EditText) view.findViewById(R.id.editText);
		this.editText.requestFocus();

		this.textInputLayout.setHint(this.context.getString(R.string.rma_number));
		spinnerLabel.setText(this.context.getString(R.string.mode));
		spinnerTwoLabel.setText(this.context.getString(R.string.status));
		spinnerThreeLabel.setText(this.context.getString(R.string.reason));
		ViewUtils.setSpinnerFromStringArray(this.context, this.spinner, R.array.rmaSearchBy);
		ViewUtils.setSpinnerFromStringArray(this.context, this.spinnerTwo, R.array.rmaStatusFilter);

		// The reasons are copied into a new list so that inserting the All entry at index 0 leaves
		// the list held by CurrentUser unchanged. Its id of -1 is what getRMAListNew sends when
		// All is picked.
		List<ReturnReason> returnReasons = new ArrayList<>(CurrentUser.getInstance().getReturnReasons());
		returnReasons.add(0, new ReturnReason(-1, CurrentUser.getInstance().getClientID(), "All"));
		ViewUtils.setSpinnerFromReturnReasonArray(this.context, this.spinnerThree, returnReasons);

		// Status and reason rows start hidden; toggleUI() shows them only for the all mode.
		this.spinnerTwoLayout.setVisibility(View.GONE);
		this.spinnerThreeLayout.setVisibility(View.GONE);

		this.scanButton = (ImageView) view.findViewById(R.id.scanButton);
		ViewUtils.setImageViewColorTint(this.scanButton, this.context.getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.SRC_ATOP);
		// Every mode that shows the button sends the same extras, with TextFieldType set to
		// Product, even tracking or order searches.
		this.scanButton.setOnClickListener(v ->
		{
			Map<String, Object> extras = new HashMap<>();
			extras.put("TextFieldType", "Product");
			scanBarcodeWithCamera(extras);
		});
		// Starts hidden because position 0, search by ID, has no scan; toggleUI() sets the
		// button's real state for the restored mode.
		this.scanButton.setEnabled(false);
		this.scanButton.setVisibility(View.GONE);

		// Pressing Go on the keyboard closes the dialog first and then runs search() for the mode
		// selected at that moment.
		EditTextUtils.setEditTextImeOptionListener_New(this.editText, EditorInfo.IME_ACTION_GO, () ->
		{
			this.dismiss();
			search();
		});

		this.editTextTextWatcherManager = new EditTextTextWatcherManager(this.editText);
	}

	//Shared UI setup for the modes that search by a single value; only the hint
	//and the input type differ between them
	private void toggleUIForSingleSearchMode(String hint, int inputType)
	{
		this.spinnerTwoLayout.setVisibility(View.GONE);
		this.spinnerThreeLayout.setVisibility(View.GONE);
		EditTextUtils.setInputType(this.editText, inputType);
		this.textInputLayout.setHint(hint);
		this.editText.setText("");
		TextWatcher listener = initEditTextReadyListener(this.editText, "");
		// When initEditTextReadyListener gives null, no watcher is registered and the field has no
		// ready check.
		if (listener != null)
		{
			this.editTextTextWatcherManager.addTextWatcher(listener);
		}
		// Runs after the text is cleared, so every switch into a single-value mode starts with an
		// empty field and a disabled Go button.
		setButtonEnabled(DialogInterface.BUTTON_POSITIVE, false);
	}

	/**
	 * Maps a mode position to its hint, input type and scan-button state. The ID and order modes
	 * take digits only because their searches read an int; tracking and order-source modes take
	 * free text. Any position outside 0 to 5 changes no view but is still saved as
	 * RMA_SEARCH_MODE.
	 */
	private void toggleUI(final int INDEX)
	{
		if (INDEX == INDEX_BY_ID)
		{
			toggleUIForSingleSearchMode(this.context.getString(R.string.enter_rma), InputType.TYPE_CLASS_NUMBER);
			this.scanButton.setEnabled(false);
			this.scanButton.setVisibility(View.GONE);
		}
		else if (INDEX == INDEX_BY_ORDER)
		{
			toggleUIForSingleSearchMode(this.context.getString(R.string.enter_order), InputType.TYPE_CLASS_NUMBER);
			this.scanButton.setEnabled(true);
			this.scanButton.setVisibility(View.VISIBLE);
		}
		else if (INDEX == INDEX_BY_TRACKING)
		{
			toggleUIForSingleSearchMode(this.context.getString(R.string.enter_tracking), InputType.TYPE_CLASS_TEXT);
			this.scanButton.setEnabled(true);
			this.scanButton.setVisibility(View.VISIBLE);
		}
		else if (INDEX == INDEX_BY_ORDERSOURCERMAID)
		{
			toggleUIForSingleSearchMode(this.context.getString(R.string.enter_orderSource), InputType.TYPE_CLASS_TEXT);
			this.scanButton.setEnabled(false);
			this.scanButton.setVisibility(View.GONE);
		}
		else if (INDEX == INDEX_BY_ORDERSOURCEORDERID)
		{
			toggleUIForSingleSearchMode(this.context.getString(R.string.enter_orderSourceOrderID), InputType.TYPE_CLASS_TEXT);
			this.scanButton.setEnabled(true);
			this.scanButton.setVisibility(View.VISIBLE);
		}
		else if (INDEX == INDEX_ALL)
		{
			// Unlike the single-value modes, this one shows the status and reason filters, drops
			// the watchers and leaves Go enabled, so an empty field searches with no product
			// filter.
			this.spinnerTwoLayout.setVisibility(View.VISIBLE);
			this.spinnerThreeLayout.setVisibility(View.VISIBLE);
			EditTextUtils.setInputType(this.editText, InputType.TYPE_CLASS_TEXT);
			String hint = this.context.getString(R.string.enterProductSearchAll);
			this.textInputLayout.setHint(hint);
			this.editText.setText("");
			this.editTextTextWatcherManager.clearEditTextTextChangedListeners();
			setButtonEnabled(DialogInterface.BUTTON_POSITIVE, true);
			this.scanButton.setEnabled(true);
			this.scanButton.setVisibility(View.VISIBLE);
		}
		// Saved on every switch, including the first call from show(), so the next dialog opens in
		// the same mode.
		Skustack.postPref("RMA_SEARCH_MODE", INDEX);
	}

	private void search()
	{
		// The mode comes from the spinner at call time, not from the saved preference; getMode()
		// gives -1 without a spinner, which reaches the default branch that logs and shows an
		// error toast.
		int mode = getMode();
		switch (mode)
		{
			case INDEX_BY_ID:
			{
				rmaGetDetails();
				break;
			}
			case INDEX_BY_ORDER:
			{
				rmaGetDetailsByOrderID();
				break;
			}
			case INDEX_BY_TRACKING:
			{
				rmaGetDetailsByTracking();
				break;
			}
			case INDEX_BY_ORDERSOURCERMAID:
			{
				rmaGetDetailsByOrderSourceRMAID();
				break;
			}

			case INDEX_BY_ORDERSOURCEORDERID:
			{
				rmaGetDetailsByOrderSourceOrderID();
				break;
			}

			case INDEX_ALL:
			{
				getRMAListNew();
				break;
			}
			default:
			{
				Trace.logErrorWithMethodName(this.context, "Error could not search RMA. Invalid mode. mode = " + mode, new Object() {});
				ToastMaker.genericErrorCheckLogFiles(this.context.getString(R.string.invalid_mode));
				break;
			}
		}
	}

	//-------------------------- BY RMA ID ----------------------------------//

	private void rmaGetDetails()
	{
		// Each lookup below needs an Activity context and does nothing otherwise.
		Activity activity = (Activity) (this.context instanceof Activity ? this.context : null);
		if (activity != null)
		{
			// The field is read as an int with 0 passed as the default.
			int rmaID = EditTextUtils.getIntValueFromEditText(this.editText, 0);
			WebServiceCaller.rmaGetDetails(activity, rmaID);
		}
	}

	//-----------------------------------------------------------------------//

	//-------------------------- BY ORDER ID --------------------------------//

	private void rmaGetDetailsByOrderID()
	{
		Activity activity = (Activity) (this.context instanceof Activity ? this.context : null);
		if (activity != null)
		{
			int orderID = EditTextUtils.getIntValueFromEditText(this.editText, 0);
			WebServiceCaller.rmaGetDetailsByOrderID(activity, orderID);
		}
	}

	//-----------------------------------------------------------------------//

	//-------------------------- BY ORDER SOURCE RMA ID ---------------------//

	private void rmaGetDetailsByOrderSourceRMAID()
	{
		Activity activity = (Activity) (this.context instanceof Activity ? this.context : null);
		if (activity != null)
		{
			// Sent as free text; an empty field is passed on as the empty default rather than
			// stopping the call.
			String orderSourceRMAID = EditTextUtils.getStringFromEditText(this.editText, "");
			WebServiceCaller.rmaListByOrderSourceRMAID(activity, orderSourceRMAID, APITask.CallType.Initial);
		}
	}

	//-----------------------------------------------------------------------//

	//-------------------------- BY ORDER SOURCE ORDER ID -------------------//

	private void rmaGetDetailsByOrderSourceOrderID()
	{
		Activity activity = (Activity) (this.context instanceof Activity ? this.context : null);
		if (activity != null)
		{
			String orderSourceOrderID = EditTextUtils.getStringFromEditText(this.editText, "");
			WebServiceCaller.rmaListByOrderSourceOrderID(activity, orderSourceOrderID, APITask.CallType.Initial);
		}
	}

	//-----------------------------------------------------------------------//

	//-------------------------- BY TRKNUMBER ------------------------------//

	private void rmaGetDetailsByTracking()
	{
		if (this.context instanceof Activity)
		{
			Activity activity = (Activity) this.context;

			String editTextValue = EditTextUtils.getStringFromEditText(this.editText, "");
			// The raw value, typed or scanned, goes through TrackingNumberParser, and only its
			// getTrackingNumber() result is sent.
			String trkNumber = new TrackingNumberParser(editTextValue).getTrackingNumber();

			WebServiceCaller.rmaGetDetailsByTracking(activity, trkNumber);
		}
	}

	//-----------------------------------------------------------------------//

	//-------------------------- NEW (ALL) ----------------------------------//

	private void getRMAListNew()
	{
		// Trimmed so that whitespace-only input counts as empty and adds no product filter below.
		String productIdOrUpcString = StringUtils.getStringFromEditText(this.editText).trim();
		getRMAListNew(productIdOrUpcString);
	}

	private void getRMAListNew(String productIdOrUpc)
	{
		RMAListNewRequest parameters = new RMAListNewRequest(1);

		if (productIdOrUpc.length() > 0)
		{
			parameters.setProductIDorUPC(productIdOrUpc);
		}

		// The spinner position is shifted down by one before lookup: position 0 gives -1 and
		// position 3 gives 2. All is passed as the fallback for any value fromValue cannot map.
		RMAEnums.RMAStatusCodeType statusCode =
			RMAEnums.RMAStatusCodeType.fromValue(this.spinnerTwo.getSelectedItemPosition() - 1,
				RMAEnums.RMAStatusCodeType.All);
		parameters.setStatus(statusCode);

		try
		{
			// Any selected reason is sent, including the inserted All entry with id -1. A failed
			// cast is only logged, and the request still goes out with no reason set.
			ReturnReason returnReason = this.spinnerThree != null ? (ReturnReason) this.spinnerThree.getSelectedItem() : null;
			if (returnReason != null)
			{
				parameters.setReturnReason(returnReason.getId());
			}
		}
		catch (Exception e)
		{
			Trace.printStackTrace(getClass(), e);
		}

		@SuppressWarnings("ConstantConditions")
		Activity activity = (Activity) (this.context instanceof Activity ? this.context : null);
		if (activity != null)
		{
			WebServiceCaller.rmaListNew(activity, parameters);
		}
	}

	//-----------------------------------------------------------------------//

	private int getMode()
	{
		return this.spinner != null ? this.spinner.getSelectedItemPosition() : -1;
	}

	@Override
	public void show()
	{
		DialogClickListener listener = new DialogClickListener()
		{
			@Override
			public void listenForPositiveClick(final DialogInterface dialog)
			{
				// The search runs before the dismiss, while the field and spinners still hold the
				// user's choices.
				search();
				dialog.dismiss();
			}

			@Override
			public void listenForNeutralClick(final DialogInterface dialog)
			{
				dialog.dismiss();
			}

			@Override
			public void listenForNegativeClick(final DialogInterface dialog)
			{
				dialog.dismiss();
			}
		};

		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this.context, R.style.AppCompatAlertDialogStyle);
		alertDialogBuilder.setTitle(this.context.getString(R.string.receive_rma));
		alertDialogBuilder.setPositiveButton(this.context.getString(R.string.Go), listener);
		alertDialogBuilder.setNegativeButton(this.context.getString(R.string.Cancel), listener);
		alertDialogBuilder.setIcon(R.drawable.modal_search);
		alertDialogBuilder.setView(this.view);

		this.dialog = alertDialogBuilder.create();
		this.dialog.getWindow().getAttributes().windowAnimations = R.style.ZoomDialogAnimation;
		// Closes the keyboard however the dialog is closed, whether by a button, the keyboard's Go
		// action or a scan.
		this.dialog.setOnDismissListener(dialog ->
		{
			@SuppressWarnings("ConstantConditions")
			Activity activity = (Activity) (this.getContext() instanceof Activity ? this.getContext() : null);
			if (activity != null)
			{
				AndroidUtils.closeKeyboard(activity);
			}
		});
		this.dialog.show();

		// The saved mode is applied only after the dialog exists. toggleUI() is called directly
		// for it, and the item listener is attached afterwards, so later picks go through
		// onItemSelected.
		int mode = Skustack.getPreferenceInt("RMA_SEARCH_MODE");
		this.spinner.setSelection(mode);
		toggleUI(mode);
		this.spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
		{
			@Override
			public void onItemSelected(AdapterView<?> parentView, View selectedView, int position, long id)
			{
				toggleUI(position);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parentView)
			{
			}
		});
	}

	/**
	 * A non-empty scan replaces the field and searches at once in the current mode; an empty one
	 * only shows an error and leaves the dialog open for another try.
	 */
	public void onReturnFromCameraScanner(String contents)
	{
		if (contents.length() > 0)
		{
			this.editText.setText(contents);
			this.dismiss();
			search();
		}
		else
		{
			ToastMaker.errorAndTrace(getContext(), "Barcode length was 0. Try scanning again!");
		}
	}
}
