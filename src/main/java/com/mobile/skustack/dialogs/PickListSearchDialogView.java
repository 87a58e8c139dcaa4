/*
 * Builds and runs a picklist search dialog with a mode spinner, a text field, an optional
 * camera-scan button and a checkbox, whose entries and hints depend on the PickListType passed in
 * the extras map. The constructor inflates the layout through the parent, reads the type and calls
 * init, which wires the views and lets setupBasedOnType set the title, first hint and spinner
 * entries. show builds the AlertDialog, restores the last spinner position from preferences and
 * calls toggleUI, which reconfigures the field, scan button, checkbox and Go button for each mode
 * and stores the chosen position. Go, the keyboard's Go action and a non-empty camera scan all end
 * in search, which routes on the spinner position and the type to a fetch in PickListFetchHelper
 * or WebServiceCaller. The checkbox state and the two search-mode positions persist through
 * Skustack preferences read and written by init, show, toggleUI and search.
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
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatCheckBox;

import com.google.android.material.textfield.TextInputLayout;
import com.mobile.skustack.APITask.CallType;
import com.mobile.skustack.AppSettings;
import com.mobile.skustack.R;
import com.mobile.skustack.Skustack;
import com.mobile.skustack.activities.WarehouseManagementActivity;
import com.mobile.skustack.dialogs.listeners.DialogClickListener;
import com.mobile.skustack.enums.PickListType;
import com.mobile.skustack.helpers.PickListFetchHelper;
import com.mobile.skustack.helpers.WebServiceCaller;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.manager.EditTextTextWatcherManager;
import com.mobile.skustack.models.PickToLight.WallWithSummary;
import com.mobile.skustack.models.picklist.PickListFilters;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.ui.listeners.OnItemSelectedListenerWithCounter;
import com.mobile.skustack.utils.AndroidUtils;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.EditTextUtils;
import com.mobile.skustack.utils.ViewUtils;
import com.mobile.skustack.utils.objects.TrackingNumberParser;

import java.util.HashMap;
import java.util.Map;

/**
 * Extends DialogView and uses its context, view, extras and dialog members and its title
 * accessors; extras supply both the picklist type and the optional WallSelected value forwarded to
 * list searches.
 */
public class PickListSearchDialogView extends DialogView {

	private AppCompatCheckBox checkBox;
	private EditText editText;
	private Spinner spinner;
	private ImageView scanButton;
	private TextInputLayout textInputLayout;

	/**
	 * Tracks the text watchers attached to editText, so toggleUI can clear them or check how many
	 * exist before adding another. It is created at the end of init, so toggleUI can only run once
	 * the constructor has finished, which is why toggleUI is first called from show.
	 */
	private EditTextTextWatcherManager editTextTextWatcherManager;


	/**
	 * These initializers run after the super constructor returns and before the constructor body,
	 * so they rely on DialogView having set context by then.
	 */
	private final String HINT_ENTER_PICKLIST_ID = context.getString(R.string.picklist_id);
	private final String HINT_ENTER_SKU = context.getString(R.string.enterProductSearchAll);
	private final String HINT_ENTER_TRACKING = context.getString(R.string.enter_tracking);
	private final String HINT_ENTER_ORDER_ID = context.getString(R.string.order_id);
	private final String HINT_ENTER_FBA_ID = context.getString(R.string.fbashipment_id);
	private final String HINT_ENTER_PICKLIST_NAME = context.getString(R.string.picklist_name);
	private final String HINT_ENTER_CHANNEL_ORDER_NUMBER = context.getString(R.string.channel_order_number);


	/**
	 * Spinner position that show restores. setupBasedOnType reads it from a per-type preference
	 * and leaves it at 0 for types that read none, such as FBAPicklist and the two ship-verify
	 * types.
	 */
	private int savedMode = 0;


	/**
	 * Taken from the extras key PickListType, or null when the key is absent; setupBasedOnType,
	 * toggleUI and fetchPickList all switch on it, so callers are expected to supply it.
	 */
	private final PickListType pickListType;

	public PickListSearchDialogView(Context context, Map<String, Object> extras){
		super(context, R.layout.dialog_edit_text_w_spinner);
		this.extras = extras;
		this.pickListType = this.extras.containsKey("PickListType") ? (PickListType)this.extras.get("PickListType") : null;
		init(view);
	}

	@Override
	protected void init(View view){

		TextView spinnerLabel = (TextView)view.findViewById(R.id.spinnerLabel);
		spinner = (Spinner)view.findViewById(R.id.spinner);
		textInputLayout = (TextInputLayout)view.findViewById(R.id.textInputLayout);
		editText = (EditText)view.findViewById(R.id.editText);
		checkBox = (AppCompatCheckBox)view.findViewById(R.id.checkBox);



		// search stores 1 when the checkbox was left unchecked and 0 when it was checked, so a
		// stored 0 is shown here as checked.
		int isChecked = Skustack.getPreferenceInt("ORDER_PICKLIST_DONT_DISMISS_DIALOG");
		checkBox.setChecked(isChecked == 0);


		// Pre-set hint
		textInputLayout.setHint(this.HINT_ENTER_PICKLIST_ID);


		// Touches only the title, hint, input type and spinner entries, so it can run before the
		// watcher manager below exists.
		setupBasedOnType(context, spinner, pickListType);

		// Open keyboard
		if(getContext() instanceof Activity){
			Activity activity = (Activity) getContext();
			// The keyboard is opened only when the dialog is hosted by
			// WarehouseManagementActivity; the dismiss listener set in show closes it again for
			// any Activity.
			if(activity instanceof WarehouseManagementActivity){
				AndroidUtils.openKeyboard(activity);
			}
		}

		spinnerLabel.setText(context.getString(R.string.mode3));


		scanButton = (ImageView)view.findViewById(R.id.scanButton);
		ViewUtils.setImageViewColorTint(scanButton, context.getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.SRC_ATOP);
		// Requests a camera scan tagged as a Product field; onReturnFromCameraScanner then fills
		// the field and runs the search.
		scanButton.setOnClickListener(v->{
			Map<String,Object> extras = new HashMap<>();
			extras.put("TextFieldType", "Product");
			scanBarcodeWithCamera(extras);
		});
		// Starts hidden and disabled until toggleUI picks a mode that accepts a scanned value.
		scanButton.setVisibility(View.GONE);
		scanButton.setEnabled(false);



		// The keyboard's Go action mirrors the Go button: the dialog is dismissed first, which
		// also closes the keyboard, and search then reads the field, which still holds the typed
		// text.
		EditTextUtils.setEditTextImeOptionListener_New(editText, EditorInfo.IME_ACTION_GO, ()->{
			dismiss();
			search();
		});


		// Create text watcher manager
		editTextTextWatcherManager = new EditTextTextWatcherManager(editText);

	}

	/**
	 * Reconfigures the field for a spinner position. For example, position 2 of an OrderBased list
	 * shows the order-ID hint, numeric input, the scan button and the checkbox. Positions only
	 * have meaning within each type's spinner array. ProductBased, KitBased and PickToLight share
	 * one preference key for the stored position, so a mode chosen in one is restored in the
	 * others. Types with no case here, such as FBAPicklist and PackageBased_ShipVerify, keep the
	 * views as setupBasedOnType left them.
	 */
	private void toggleUI(int position){
		switch (pickListType){
			case ProductBased:
			case KitBased:
			case PickToLight:
				// Picklist ID mode accepts digits only and keeps Go disabled. Unlike the name
				// mode, it adds a ready watcher without clearing existing ones first.
				if (position == 0){
					textInputLayout.setHint(HINT_ENTER_PICKLIST_ID);
					editText.setInputType(InputType.TYPE_CLASS_NUMBER);
					editText.setEnabled(true);
					editText.setText("");
					scanButton.setVisibility(View.GONE);
					scanButton.setEnabled(false);
					TextWatcher textWatcher1 = initEditTextReadyListener(editText, "");
					if (textWatcher1 != null)
						editTextTextWatcherManager.addTextWatcher(textWatcher1);
					setButtonEnabled(DialogInterface.BUTTON_POSITIVE, false);
				}
				else if (position == 1){
					textInputLayout.setHint(HINT_ENTER_PICKLIST_NAME);
					editText.setInputType(InputType.TYPE_CLASS_TEXT);
					editText.setEnabled(true);
					editText.setText("");
					scanButton.setVisibility(View.GONE);
					scanButton.setEnabled(false);
					editTextTextWatcherManager.clearEditTextTextChangedListeners();
					TextWatcher textWatcher1 = initEditTextReadyListener(editText, "");
					if (textWatcher1 != null)
						editTextTextWatcherManager.addTextWatcher(textWatcher1);
					setButtonEnabled(DialogInterface.BUTTON_POSITIVE, false);
				}
				else{
					// Any position from 2 up is the SKU search: no ready watcher is attached, the
					// scan button is offered and Go is enabled at once, so even an empty field can
					// be submitted.
					textInputLayout.setHint(HINT_ENTER_SKU);
					editText.setInputType(InputType.TYPE_CLASS_TEXT);
					editText.setEnabled(true);
					editText.setText("");
					editTextTextWatcherManager.clearEditTextTextChangedListeners();
					scanButton.setVisibility(View.VISIBLE);
					scanButton.setEnabled(true);
					setButtonEnabled(DialogInterface.BUTTON_POSITIVE, true);
				}
				// Save mode so we know what to set position on later
				Skustack.postPref("PICKLIST_PB_KB_SEARCH_MODE", position);
				// The checkbox is never shown for these three types.
				checkBox.setVisibility(View.GONE);
				break;
			// The order-based array has positions 0 to 4, and the chosen one is stored under its
			// own key after the branch, separate from the product-based key.
			case OrderBased:
				if (position == 0){
					textInputLayout.setHint(HINT_ENTER_PICKLIST_ID);
					editText.setInputType(InputType.TYPE_CLASS_NUMBER);
					editText.setEnabled(true);
					editText.setText("");
					editText.requestFocus();
					scanButton.setVisibility(View.GONE);
					scanButton.setEnabled(false);
					// Adding only when the manager is empty keeps a single ready watcher as the
					// user moves between the ID, order and channel modes.
					if (editTextTextWatcherManager.size() == 0){
						TextWatcher textWatcher1 = initEditTextReadyListener(editText, "");
						if (textWatcher1 != null)
							editTextTextWatcherManager.addTextWatcher(textWatcher1);
					}
					setButtonEnabled(DialogInterface.BUTTON_POSITIVE, false);

					checkBox.setVisibility(View.GONE);

				}
				else if (position == 1){
					textInputLayout.setHint(HINT_ENTER_PICKLIST_NAME);
					editText.setInputType(InputType.TYPE_CLASS_TEXT);
					scanButton.setVisibility(View.GONE);
					scanButton.setEnabled(false);
					editText.setEnabled(true);
					editText.setText("");
					editText.requestFocus();
					// The name mode clears first, then adds a fresh watcher when the manager
					// reports none.
					editTextTextWatcherManager.clearEditTextTextChangedListeners();
					if (editTextTextWatcherManager.size() == 0){
						TextWatcher textWatcher1 = initEditTextReadyListener(editText, "");
						if (textWatcher1 != null)
							editTextTextWatcherManager.addTextWatcher(textWatcher1);
					}
					setButtonEnabled(DialogInterface.BUTTON_POSITIVE, false);

					checkBox.setVisibility(View.GONE);

				}
				else if (position == 2){
					textInputLayout.setHint(HINT_ENTER_ORDER_ID);
					editText.setInputType(InputType.TYPE_CLASS_NUMBER);
					scanButton.setVisibility(View.VISIBLE);
					scanButton.setEnabled(true);
					editText.setEnabled(true);
					editText.setText("");
					if (editTextTextWatcherManager.size() == 0){
						TextWatcher textWatcher1 = initEditTextReadyListener(editText, "");
						if (textWatcher1 != null)
							editTextTextWatcherManager.addTextWatcher(textWatcher1);
					}
					setButtonEnabled(DialogInterface.BUTTON_POSITIVE, false);

					// The checkbox appears only in the order ID and channel order number modes.
					checkBox.setVisibility(View.VISIBLE);
					// When the app setting restricts picking orders that are not on a picklist, a
					// warning is shown, the field is disabled and the scan button hidden, and Go
					// stays disabled, so this mode cannot be used.
					if (AppSettings.isRestrictPickingOrderNotOnPicklist()) {
						ToastMaker.warning(getContext(), "Restrict picking an order not on a picklist is enabled. You can only open an order through a picklist!");
						editText.setEnabled(false);
						scanButton.setVisibility(View.GONE);
						scanButton.setEnabled(false);
					}
				}
				else if (position == 3){
					textInputLayout.setHint(HINT_ENTER_CHANNEL_ORDER_NUMBER);
					editText.setInputType(InputType.TYPE_CLASS_TEXT);
					scanButton.setVisibility(View.VISIBLE);
					scanButton.setEnabled(true);
					editText.setEnabled(true);
					editText.setText("");
					if (editTextTextWatcherManager.size() == 0){
						TextWatcher textWatcher1 = initEditTextReadyListener(editText, "");
						if (textWatcher1 != null)
							editTextTextWatcherManager.addTextWatcher(textWatcher1);
					}
					setButtonEnabled(DialogInterface.BUTTON_POSITIVE, false);

					checkBox.setVisibility(View.VISIBLE);

					// Under the same restriction setting, the channel order number field is
					// disabled as well.
					if (AppSettings.isRestrictPickingOrderNotOnPicklist()) {
						ToastMaker.warning(getContext(), "Restrict picking an order not on a picklist is enabled. You can only open an order through a picklist!");
						editText.setEnabled(false);
					}
				}
				else if (position == 4){
					textInputLayout.setHint(HINT_ENTER_SKU);
					editText.setInputType(InputType.TYPE_CLASS_TEXT);
					editText.setEnabled(true);
					editText.setText("");
					editText.requestFocus();
					// SKU mode removes all watchers and enables Go immediately, like the SKU
					// branch of the product-based types.
					editTextTextWatcherManager.clearEditTextTextChangedListeners();
					scanButton.setVisibility(View.VISIBLE);
					scanButton.setEnabled(true);
					setButtonEnabled(DialogInterface.BUTTON_POSITIVE, true);

					checkBox.setVisibility(View.GONE);

				}
				// Save mode so we know what to set position on later
				Skustack.postPref("PICKLIST_OB_SEARCH_MODE", position);
				break;
			// Ship verify has a single tracking-number mode, set up in setupBasedOnType, so only
			// the checkbox is hidden.
			case OrderBased_ShipVerify:
				checkBox.setVisibility(View.GONE);
				break;
		}
	}


	/**
	 * Sets the title, first hint and input type, picks the string array for the spinner and reads
	 * savedMode from the type's preference key. The two ship-verify types keep the default
	 * tracking array but disable the spinner, so show selects position 0 and search always goes
	 * through fetchPickList. A type matched by no case sets mode to -1, which logs the error,
	 * shows a generic error toast and leaves the spinner unpopulated.
	 */
	private void setupBasedOnType(Context context, Spinner spinner, PickListType pickListType){

		// Default entries, kept by the two ship-verify cases, which do not assign mode.
		int mode = R.array.pickListSearchByTracking;

		// populate spinner based on pick list type
		switch (pickListType) {
			case ProductBased:{
				setTitle(context.getString(R.string.product_based));
				textInputLayout.setHint(HINT_ENTER_PICKLIST_ID);
				editText.setInputType(InputType.TYPE_CLASS_NUMBER);
				// Shared key with KitBased and PickToLight; toggleUI writes the same key whenever
				// the mode changes.
				savedMode = Skustack.getPreferenceInt("PICKLIST_PB_KB_SEARCH_MODE");
				mode = R.array.pickListSearchBy3;
				break;
			}
			case KitBased:{
				setTitle(context.getString(R.string.kit_based));
				textInputLayout.setHint(HINT_ENTER_PICKLIST_ID);
				editText.setInputType(InputType.TYPE_CLASS_NUMBER);
				savedMode = Skustack.getPreferenceInt("PICKLIST_PB_KB_SEARCH_MODE");
				mode = R.array.pickListSearchBy3;
				break;
			}
			case PickToLight:{
				setTitle(context.getString(R.string.pick_to_light));
				textInputLayout.setHint(HINT_ENTER_PICKLIST_ID);
				editText.setInputType(InputType.TYPE_CLASS_NUMBER);
				savedMode = Skustack.getPreferenceInt("PICKLIST_PB_KB_SEARCH_MODE");
				mode = R.array.pickListSearchBy3;
				break;
			}
			case OrderBased:{
				setTitle(context.getString(R.string.order_based));
				textInputLayout.setHint(HINT_ENTER_PICKLIST_ID);
				editText.setInputType(InputType.TYPE_CLASS_NUMBER);
				savedMode = Skustack.getPreferenceInt("PICKLIST_OB_SEARCH_MODE");
				mode = R.array.pickListOrderBasedSearchBy;
				break;
			}
			case OrderBased_ShipVerify:{
				setTitle(context.getString(R.string.order_based));
				textInputLayout.setHint(HINT_ENTER_TRACKING);
				editText.setInputType(InputType.TYPE_CLASS_TEXT);
				spinner.setEnabled(false);
				break;
			}
			// FBAPicklist reads no saved mode, so show selects position 0 for it.
			case FBAPicklist:{
				setTitle(context.getString(R.string.fBAPicklist_pickList));
				textInputLayout.setHint(HINT_ENTER_PICKLIST_ID);
				editText.setInputType(InputType.TYPE_CLASS_NUMBER);
				mode = R.array.searchByIdOrAll;
				break;
			}
			case PackageBased_ShipVerify:{
				setTitle(context.getString(R.string.package_based));
				textInputLayout.setHint(HINT_ENTER_TRACKING);
				editText.setInputType(InputType.TYPE_CLASS_TEXT);
				spinner.setEnabled(false);
				break;
			}
			default:{
				mode = -1;
				break;
			}
		}

		// -1 is a sentinel and not a resource ID; only the default branch produces it.
		if (mode == -1) {
			// Error
			String message = "An error occurred when trying to setup the spinner for " + getClass().getSimpleName() + "." +
					" The pickListType supplied as a @param to this method did not match any case, so we left spinnerEntriesResId = -1, " +
					"and therefore did not populate the spinner with the correct entries." +
					" PickListType = " + pickListType.name();

			ConsoleLogger.errorConsole(this.getClass(), message);
			Trace.logErrorWithMethodName(getContext(),
					message,
					new Object() {}
			);

			ToastMaker.genericErrorCheckLogFiles(getContext());
		}
		else
			ViewUtils.setSpinnerFromStringArray(context, spinner, mode);
	}


	/**
	 * Saves the checkbox, then dispatches on the spinner position. Position 0 fetches by picklist
	 * ID for the type, and 1 searches picklists by name. Position 2 is an SKU list search, except
	 * for OrderBased, where it opens order-based page three for the typed order ID. Positions 3
	 * and 4 act only for OrderBased, as the channel order number search and the SKU list search.
	 * Any exception is traced and not rethrown.
	 */
	private void search(){

		try {
			// Inverted on write: checked stores 0 and unchecked stores 1, the encoding that init
			// and show read back.
			Skustack.postPrefInt("ORDER_PICKLIST_DONT_DISMISS_DIALOG",
                    !checkBox.isChecked() ? 1 : 0);


			// Read after the dialog has already been dismissed; the spinner view still holds the
			// selection.
			int position = spinner.getSelectedItemPosition();

			if (position == 0)
				fetchPickList();
			else if (position == 1) {
				pickLists_GetListByPicklistName();
			}
			else if (position == 2) {
				if (this.pickListType != PickListType.OrderBased) {
					pickLists_GetList();
				}
				else if (this.context instanceof Activity) {
					Activity context = (Activity) this.context;
					int orderId = EditTextUtils.getIntValueFromEditText(this.editText);
					// In order ID mode the numeric field is read as the order ID rather than a
					// picklist ID.
					WebServiceCaller.pickListFetchOrderBasedPageThree(context, orderId, -1, CallType.Initial);
				}
			}
			else if (position == 3) {
				// Positions 3 and 4 exist only in the order-based array, so for other types these
				// branches make no call.
				if (this.pickListType == PickListType.OrderBased) {
					if (this.context instanceof Activity) {
						Activity context = (Activity) this.context;
						String channelOrderNumber = EditTextUtils.getStringFromEditText(editText);
						WebServiceCaller.pickListFetchOrders(context, channelOrderNumber, CallType.Initial);
					}
				}
			}
			else if (position == 4) {
				if (this.pickListType == PickListType.OrderBased) {
					pickLists_GetList();
				}
			}
		}
		catch (Exception e){
			Trace.printStackTrace(getClass(), e);
		}
	}


	/**
	 * Runs the ID lookup for the type, and only when the context is an Activity. The four ID types
	 * check the number themselves, while the ship-verify types read a tracking number instead.
	 * FBAPicklist has no case, so nothing is fetched for it here.
	 */
	private void fetchPickList(){
		if(this.context instanceof Activity){
			Activity context = (Activity) this.context;
			switch (this.pickListType){
				case ProductBased:
				{
					productBased();
					break;
				}
				case KitBased:
				{
					kitBased();
					break;
				}
				case PickToLight:
				{
					pickToLight();
					break;
				}
				case OrderBased:
				{
					orderBased();
					break;
				}
				case OrderBased_ShipVerify:
				{
					orderBased_ShipVerify(context);
					break;
				}
				case PackageBased_ShipVerify:
				{
					packageBased_ShipVerify(context);
					break;
				}
			}
		}
	}


	/**
	 * Requests page 1 of the picklist list matching the field text, with "" as the fallback value,
	 * using the picked filter. When extras carry WallSelected, that value is forwarded in a params
	 * map along with CallType.Initial; otherwise the shorter overload is used.
	 */
	private void pickLists_GetList() {
		if (getContext() instanceof Activity) {
			Activity context = (Activity) this.getContext();
			String text = EditTextUtils.getStringFromEditText(this.editText, "");

			if (extras.containsKey("WallSelected")){
				HashMap<String, Object> params = new HashMap<>();
				params.put("WallSelected", getExtra("WallSelected"));
				WebServiceCaller.pickLists_GetList(context, 1, text, this.pickListType, PickListFilters.pickedFilter, CallType.Initial, params);
			}
			else
				WebServiceCaller.pickLists_GetList(context, 1, text, this.pickListType, PickListFilters.pickedFilter);

		}
	}

	/**
	 * Works like pickLists_GetList but searches by picklist name, after doubling every apostrophe:
	 * the name A's list is sent as A''s list.
	 */
	private void pickLists_GetListByPicklistName() {
		if (getContext() instanceof Activity) {
			Activity context = (Activity) this.getContext();
			String text = EditTextUtils.getStringFromEditText(this.editText, "");

			// Replace all apostrophes with two apostrophes
			text = text.replace("'", "''");

			if (extras.containsKey("WallSelected")){
				HashMap<String, Object> params = new HashMap<>();
				params.put("WallSelected", getExtra("WallSelected"));
				WebServiceCaller.pickLists_GetListByPicklistName(context, 1, text, this.pickListType, PickListFilters.pickedFilter, CallType.Initial, params);
			}
			else
				WebServiceCaller.pickLists_GetListByPicklistName(context, 1, text, this.pickListType, PickListFilters.pickedFilter, CallType.Initial);

		}
	}


	/**
	 * Sends the typed ID to the pick-to-light fetch for page 1 with an empty filter, together with
	 * the wall from the WallSelected extra, cast to WallWithSummary.
	 */
	private void pickToLight(){
		WallWithSummary wallWithSummary = (WallWithSummary) getExtra("WallSelected");
		int pickListId = EditTextUtils.getIntValueFromEditText(editText);
		// Only IDs above zero are sent. Zero or a negative value from the helper takes the error
		// branch, whose toast and log speak of an ID too large for an int.
		if(pickListId > 0) {
			PickListFetchHelper.pickToLight(this.context, 1, pickListId, "", wallWithSummary);
		}
		else{
			ToastMaker.error(this.context, this.context.getString(R.string.picklist_id_too_high));
			Trace.logErrorWithMethodName(this.context,
					"Error getting PickListId from text field. Invalid PickListID. Value is greater than an int.",
					new Object() {}
			);

			ConsoleLogger.errorConsole(this.getClass(), "Error getting PickListId from text field. Invalid PickListID. Value is greater than an int.");
		}
	}

	/**
	 * Same check as pickToLight: a positive ID fetches page 1 with an empty filter, and anything
	 * else shows a toast and logs.
	 */
	private void productBased(){
		int pickListId = EditTextUtils.getIntValueFromEditText(editText);
		if(pickListId > 0) {
			PickListFetchHelper.productBased(this.context, 1, pickListId, "");
		}
		else{
			ToastMaker.error(this.context, this.context.getString(R.string.picklist_id_too_high));
			Trace.logErrorWithMethodName(this.context,
					"Error getting PickListId from text field. Invalid PickListID. Value is greater than an int.",
					new Object() {}
			);

			ConsoleLogger.errorConsole(this.getClass(), "Error getting PickListId from text field. Invalid PickListID. Value is greater than an int.");
		}
	}
	private void productBasedMakeCall(){


		int pickListId = EditTextUtils.getIntValueFromEditText(editText);
		if(pickListId > 0){
			PickListFetchHelper.productBased(this.context, 1, pickListId, "");
		}
		else{
			ToastMaker.error(this.context, this.context.getString(R.string.picklist_id_too_high));
			Trace.logErrorWithMethodName(this.context,
					"Error getting PickListId from text field. Invalid PickListID. Value is greater than an int.",
					new Object() {}
			);
			ConsoleLogger.errorConsole(this.getClass(), "Error getting PickListId from text field. Invalid PickListID. Value is greater than an int.");
		}
	}

	/**
	 * Same check as the other ID modes; the kit fetch also takes a boolean, passed as false, and
	 * CallType.Initial.
	 */
	private void kitBased(){
		int pickListId = EditTextUtils.getIntValueFromEditText(editText);
		if(pickListId > 0){
			PickListFetchHelper.kitBasedPageOne(this.context, 1, pickListId, "", false, CallType.Initial);
		}
		else{
			ToastMaker.error(this.context, this.context.getString(R.string.picklist_id_too_high));
			Trace.logErrorWithMethodName(this.context,
					"Error getting PickListId from text field. Invalid PickListID. Value is greater than an int.",
					new Object() {}
			);

			ConsoleLogger.errorConsole(this.getClass(), "Error getting PickListId from text field. Invalid PickListID. Value is greater than an int.");
		}
	}

	/**
	 * Same check, then the order-based page-one fetch for the ID.
	 */
	private void orderBased(){
		int pickListId = EditTextUtils.getIntValueFromEditText(editText);
		if(pickListId > 0) {
			PickListFetchHelper.orderBasedPageOne(this.context, 1, pickListId, "");
		}
		else{
			ToastMaker.error(this.context, this.context.getString(R.string.picklist_id_too_high));
			Trace.logErrorWithMethodName(this.context,
					"Error getting PickListId from text field. Invalid PickListID. Value is greater than an int.",
					new Object() {}
			);

			ConsoleLogger.errorConsole(this.getClass(), "Error getting PickListId from text field. Invalid PickListID. Value is greater than an int.");
		}
	}

	/**
	 * Trims the field, lets TrackingNumberParser extract the tracking number and, when the result
	 * is non-empty, dismisses the dialog and fetches the order by that number. An empty result
	 * shows the forgot-tracking toast and logs. The raw text, the trimmed text and the parsed
	 * number are printed to the console along the way.
	 */
	private void orderBased_ShipVerify(Activity context){

		ConsoleLogger.infoConsole(getClass(), "Order based ship verify");

		ConsoleLogger.infoConsole(getClass(), "editText.getText().toString()=" + editText.getText().toString());

		String exitTextText = EditTextUtils.getStringFromEditTextAndTrimAll(this.editText);

		ConsoleLogger.infoConsole(getClass(), "exitTextText=" + exitTextText);

		// Parse out tracking number
		TrackingNumberParser trackingNumberParser = new TrackingNumberParser(exitTextText);

		String trackingNumber = trackingNumberParser.getTrackingNumber();

		ConsoleLogger.infoConsole(getClass(), "trackingNumber=" + trackingNumber);

		if(trackingNumber.length() > 0){
			this.dismiss();
			WebServiceCaller.pickListFetchOrderBased_WithShipVerify(context, trackingNumber);
		}
		else{
			ToastMaker.error(this.context.getString(R.string.forgot_tracking_number));
			Trace.logErrorWithMethodName(this.context,
					"Error getting trackingNumber from text field. Invalid trackingNumber. trackingNumber.length = 0",
					new Object() {}
			);

			ConsoleLogger.errorConsole(this.getClass(), "Error getting trackingNumber from text field. Invalid trackingNumber. trackingNumber.length = 0");
		}
	}
	/**
	 * Same flow as orderBased_ShipVerify, but for the package-based ship-verify fetch and without
	 * the extra console output.
	 */
	private void packageBased_ShipVerify(Activity context){

		ConsoleLogger.infoConsole(getClass(), "package based ship verify");

		String exitTextText = EditTextUtils.getStringFromEditTextAndTrimAll(this.editText);
		// Parse out tracking number
		TrackingNumberParser trackingNumberParser = new TrackingNumberParser(exitTextText);
		String trackingNumber = trackingNumberParser.getTrackingNumber();

		if(trackingNumber.length() > 0){
			this.dismiss();
			WebServiceCaller.pickListFetchPackageBased_WithShipVerify(context, trackingNumber);
		}
		else{
			ToastMaker.error(this.context.getString(R.string.forgot_tracking_number));
			Trace.logErrorWithMethodName(this.context,
					"Error getting trackingNumber from text field. Invalid trackingNumber. trackingNumber.length = 0",
					new Object() {}
			);
			ConsoleLogger.errorConsole(this.getClass(), "Error getting trackingNumber from text field. Invalid trackingNumber. trackingNumber.length = 0");
		}
	}


	private void multiOrder(HashMap<String,Object> paramsMap){
		if(!paramsMap.containsKey("ProductIDFilter")){
			paramsMap.put("ProductIDFilter", ""); // no filter
		}
	}



	private Map<String,Object> getProductBasedParamsSingle(EditText editText){
		int pickListId = EditTextUtils.getIntValueFromEditText(editText);
		Map<String,Object> paramsMap = new HashMap<>();
		paramsMap.put("PickListID", pickListId);
		paramsMap.put("PageNumber", 1);
		paramsMap.put("ProductIDFilter", ""); // no filter
		return paramsMap;
	}

	private Map<String,Object> getProductBasedParamsMulti(EditText editText){
		String productId = EditTextUtils.getStringFromEditText(editText);
		Map<String,Object> paramsMap = new HashMap<>();
		paramsMap.put("PickListID", -1); // we want all
		paramsMap.put("PageNumber", 1);
		paramsMap.put("ProductIDFilter", productId);
		return paramsMap;
	}

	private Map<String,Object> getKitBasedPageOneParams(EditText editText){
		int pickListId = EditTextUtils.getIntValueFromEditText(editText);
		Map<String,Object> paramsMap = new HashMap<>();
		paramsMap.put("PickListID", pickListId);
		paramsMap.put("PageNumber", 1);
		paramsMap.put("ProductIDFilter", ""); // no filter
		paramsMap.put("IsOnlyLookupItems", false);
		return paramsMap;
	}



	/**
	 * Builds a new AlertDialog on each call, shows it, restores the saved state and only then
	 * attaches the spinner listener. Go dismisses before searching, while Cancel only dismisses.
	 */
	@Override
	public void show(){


		final DialogClickListener listener = new DialogClickListener() {
			@Override
			public void listenForPositiveClick(DialogInterface dialog){
				// Dismissing first fires the dismiss listener that closes the keyboard before the
				// search starts.
				dialog.dismiss();
				PickListSearchDialogView.this.search();
			}
			@Override
			public void listenForNeutralClick(DialogInterface dialog) {
				dialog.dismiss();
			}
			@Override
			public void listenForNegativeClick(DialogInterface dialog) {
				dialog.dismiss();
			}
		};



		AlertDialog.Builder builder = new AlertDialog.Builder(this.context, R.style.AppCompatAlertDialogStyle);
		builder.setTitle(getTitle());
		builder.setPositiveButton(this.context.getString(R.string.Go), listener);
		builder.setNegativeButton(this.context.getString(R.string.Cancel), listener);
		builder.setIcon(R.drawable.modal_search);
		builder.setView(view);
		this.dialog = builder.create();
		this.dialog.getWindow().getAttributes().windowAnimations = R.style.ZoomDialogAnimation;

		this.dialog.setOnDismissListener(dialogInterface -> {
			if(getContext() instanceof Activity){
				Activity activity = (Activity) getContext();
				AndroidUtils.closeKeyboard(activity);
			}
		});



		// Shown before the mode is restored, because toggleUI enables and disables the positive
		// button, which AlertDialog creates only when the dialog is shown.
		this.dialog.show();


		ConsoleLogger.infoConsole(getClass(), "this.savedMode = " + this.savedMode);

		// Restores the last mode stored for this family of types, or 0 for types with no saved
		// mode.
		spinner.setSelection(savedMode);

		// Read again here as well as in init, so a value written by an earlier search is reflected
		// when this view is shown again.
		int isChecked = Skustack.getPreferenceInt("ORDER_PICKLIST_DONT_DISMISS_DIALOG");
		checkBox.setChecked(isChecked == 0);



		// Called directly because the listener is attached only afterwards, so the first layout
		// does not depend on a selection event.
		toggleUI(savedMode);



		// Set listener for spinner
		this.spinner.setOnItemSelectedListener(new OnItemSelectedListenerWithCounter(){
			@Override
			public void onItemSelectedWithCounter(AdapterView<?> adapterView, View view, int position, long id){
				// Every later selection reconfigures the field through toggleUI, which also stores
				// the new position.
				toggleUI(position);
			}
			@Override
			public void onNothingSelected(AdapterView<?> adapterView) { }

		});
	}



	/**
	 * Callback for the camera scan started by the scan button. A non-empty barcode replaces the
	 * field text and runs the same dismiss-then-search path as Go. An empty one leaves the dialog
	 * open with an error toast.
	 */
	public void onReturnFromCameraScanner(String result){
		if(result.length() > 0){
			this.editText.setText(result);
			this.dismiss();
			this.search();
		}
		else{
			ToastMaker.errorAndTrace(getContext(), "Barcode length was 0. Try scanning again!");
		}
	}


}
