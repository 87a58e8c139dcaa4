/*
 * Shows a dialog that adds a product to a pallet or changes the quantity of an item already on it,
 * then sends the result through WebServiceCaller. The constructor reads the Add or Update action
 * from extras, binds the views and calls setup. setup records the item's starting quantity and
 * sets the minimum and maximum that the quantity field and scanner accept. The user types a signed
 * change, and a text watcher shows starting quantity plus change and switches between entering a
 * new lot/expiry and choosing an existing one. On the positive button, add() turns the change into
 * an absolute quantity and calls the add or update service.
 */
package com.mobile.skustack.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.Layout;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.mobile.skustack.AppSettings;
import com.mobile.skustack.R;
import com.mobile.skustack.Skustack;
import com.mobile.skustack.activities.EditPalletActivity;
import com.mobile.skustack.date.DateTime;
import com.mobile.skustack.dialogs.listeners.DialogClickListener;
import com.mobile.skustack.enums.BasicAction;
import com.mobile.skustack.enums.ProductActionScanToAddQtyDialogMenuAction;
import com.mobile.skustack.helpers.WebServiceCaller;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.bin.ProductWarehouseBinLotExpiry;
import com.mobile.skustack.models.products.PalletItem;
import com.mobile.skustack.models.products.Product;
import com.mobile.skustack.models.ui.IconData;
import com.mobile.skustack.models.ui.popup.PopupMenuItem;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.ui.popup.PopupMenuWrapper;
import com.mobile.skustack.utils.CollectionConversion;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.EditTextUtils;
import com.mobile.skustack.utils.ValueParser;
import com.mobile.skustack.utils.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddPalletItemDialogView extends ProductActionScanToAddQtyDialog {
	

	/**
	 * Item quantity when the dialog opened, taken from a PalletItem and left at 0 for any other
	 * product. add() adds it to the typed change to get the absolute quantity it sends, and it
	 * also bounds the minimum and maximum allowed.
	 */
	private int qtyBeforeChange;
	/**
	 * Base for the live "new =" preview; it is set together with qtyBeforeChange and not changed
	 * again in this class.
	 */
	private int currentQty;
	private EditText currentQtyTextField;
	private TextView newQtyView, nameView;
	private TextView skuView, upcView;
	private LinearLayout innerLayout;
	
	
	
	public AddPalletItemDialogView(final Context context) {
		this(context, new HashMap<>());
	}
	
	
	
	/**
	 * extras must map KEY_action to a BasicAction to open in Update mode; without that key the
	 * dialog adds.
	 */
	public AddPalletItemDialogView(final Context context, final Map<String, Object> extras) {
		super(context, R.layout.dialog_adjust_qty, extras);
		init(view);
		instantiateActionMenuChoices();
	}
	
	
	
	@Override
	protected void init(final View view) {

		super.init(view);
		
		innerLayout = view.findViewById(R.id.innerView);
		
		if (actionIcon == null) actionIcon = view.findViewById(R.id.actionIcon);
		try {
			// When the stored value is not a BasicAction the cast throws and the catch falls back
			// to Add.
			action = extras.containsKey(KEY_action)
					? (BasicAction) extras.get(KEY_action)
					: BasicAction.Add
			;
		}
		catch (Exception e) {
			action = BasicAction.Add;
			Trace.printStackTrace(getClass(), e);
		}
		
		
		skuView = view.findViewById(R.id.skuView);
		upcView = view.findViewById(R.id.upcView);
		nameView = view.findViewById(R.id.nameView);
		currentQtyTextField = view.findViewById(R.id.currentQtyTextField);
		newQtyView = view.findViewById(R.id.newQtyView);
		lotExpSpinner = view.findViewById(R.id.lotExpSpinner);


		// Runs after every view above is bound and the action is set, because setup fills those
		// views and derives the minimum quantity from action.
		setup(product);
		
		
	}
	
	
	
	@Override
	protected void instantiateActionMenuChoices() {
		List<String> actions = new ArrayList<>();
		List<IconData> icons = new ArrayList<>();
		List<Integer> values = new ArrayList<>();
		
		
		icons.add(new IconData(
				R.drawable.ic_file_undo,
				context.getResources().getColor(R.color.colorPrimary)
		));
		actions.add(ProductActionScanToAddQtyDialogMenuAction.ResetDialog.getDescription());
		values.add(ProductActionScanToAddQtyDialogMenuAction.ResetDialog.getValue());
		
		
		
		List<PopupMenuItem> menuItems = PopupMenuItem.createList(actions, icons, values);
		
		
		
		actionMenuPopupWrapper = new PopupMenuWrapper(context, view.findViewById(R.id.actionIcon), menuItems);
		
		
	}
	
	

	/**
	 * Lowest quantity accepted: 1 when adding, otherwise minus the starting quantity, e.g. -8 for
	 * an item holding 8. setup applies it to the field and scanner, and add() checks against it.
	 */
	private int getMinQtyAllowed() {
		return action.equals(BasicAction.Add)
				? 1
				: -qtyBeforeChange
		;
	}



	@Override
	protected void setup(final Product product) {
		

		skuView.setText(product.getSku());

		// The view with the UPC id holds the product name, and only when the name setting is on;
		// it is hidden when left empty.
		upcView.setText(
				AppSettings.isShowNameInPickDialog()
						? product.getName()
						: ""
		);

		if (upcView.getText().length() <= 0)
			upcView.setVisibility(View.GONE);

		// when the name is cut off, a long click shows it in full
		upcView.post(() -> {
			Layout layout = upcView.getLayout();
			if (layout != null) {
				int ellipsisCount = layout.getEllipsisCount(0);
				if (ellipsisCount > 0) {
					upcView.setOnLongClickListener(view -> {
						ToastMaker.makeShortToast(product.getName());
						return true;
					});
				}
			}
		});
		
		// The watcher is attached before qtyField is set to 0 below, so that first set already
		// runs it and fills the preview.
		setQtyFieldTextChangedListener();

		try {
			if (product instanceof PalletItem) {
				PalletItem item = (PalletItem) product;
				if (AppSettings.isEnforcePalletQty())
					nameView.setText("Max Qty: " + item.getQtyPerPallet());

				palletItemID = item.getId();
				// Both start from the item's stored quantity, and they must be set before maxQty
				// and getMinQtyAllowed below read qtyBeforeChange.
				qtyBeforeChange = currentQty = item.getQty();
				currentQtyTextField.setText(String.valueOf(item.getQty()));
			}
			else {
				currentQtyTextField.setText(String.valueOf(0));
			}

			// The starting quantity is display only; the user edits the change in qtyField.
			currentQtyTextField.setEnabled(false);
			currentQtyTextField.setClickable(false);

			newQtyView.setText(String.valueOf(0));

			qtyField.setText(String.valueOf(0));
		}
		catch (Exception e) {
			Trace.printStackTrace(getClass(), e);
		}
		
		

		// With pallet limits enforced the change may only fill the room left, e.g. 24 per pallet
		// with 10 already on it gives a maximum of 14; otherwise there is no upper bound.
		int maxQty = AppSettings.isEnforcePalletQty()
				? product.getQtyPerPallet() - qtyBeforeChange
				: Integer.MAX_VALUE;


		final int minQtyAllowed = getMinQtyAllowed();

		// The same bounds go to the field's arrows and to the scanner, so typing, arrows and scans
		// all keep one range.
		EditTextUtils.setupEditTextForMinMax(qtyField, minQtyAllowed, maxQty, upArrow, downArrow);
		

		setupForSerialScanningIfRequired();
		

		scanner.setMinQty(minQtyAllowed);
		scanner.setMaxQty(maxQty);
	}
	
	
	
	/**
	 * Keeps the preview, the lot/expiry controls and the positive button in step with every edit
	 * of qtyField.
	 */
	private void setQtyFieldTextChangedListener() {
		qtyField.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) { }
			
			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) { }
			
			@Override
			public void afterTextChanged(final Editable editable) {
				final String qtyInput = EditTextUtils.getStringFromEditText(qtyField);
				
				ConsoleLogger.infoConsole(getClass(), "afterTextChanged! qtyInput = " + qtyInput);
				
				// An empty field, or a lone "-" while a negative number is being typed, counts as
				// 0 so parsing does not fail mid-entry.
				int newIntQty = !qtyInput.isEmpty() && !qtyInput.equals("-")
						? Integer.parseInt(qtyInput)
						: 0
				;
				// A positive change needs a new lot/expiry entered; a negative one must name an
				// existing lot, so the spinner is loaded and any entered expiry, lot number and
				// title are cleared. A change of zero alters neither.
				if (qtyBeforeChange >= 0 && newIntQty > 0) {
					hideLotExpirySpinner();
					setUpForLotExpiryIfRequired();
				}
				else if (qtyBeforeChange >= 0 && newIntQty < 0) {
					hideLotExpiryLayout();
					initLotExpSpinner(product);
					setExpiryDate(null);
					setLotNumber(null);
					setMainLayoutTitle("");
				}
				
				
				if (editable != null && editable.length() > 0) {
					int value = ValueParser.parseInt(editable.toString(), 0);
					
					ConsoleLogger.infoConsole(getClass(), "s != null! value = " + value);
					
					// Preview example: 10 on the item and -3 typed shows new = 7, colored by
					// comparing 7 with 10.
					int newQty = currentQty + value;
					
					String newEqualsThis = Skustack.getContext().getString(R.string.new_equals);
					
					newQtyView.setText(newEqualsThis + newQty);
					
					ViewUtils.changeTextViewColorBasedOnThreshold(
							newQty,
							currentQty,
							newQtyView
					);
					
				}
				

				ConsoleLogger.infoConsole(getClass(), "QtyField (#1):" + qtyInput);
				
				
				// must reset qtyfield text changed listener after each change
				// to string, so we can reset selection to the end.
				qtyField.removeTextChangedListener(this);
				
				ConsoleLogger.infoConsole(getClass(), "QtyField (#2):" + qtyInput);
				
				
				ConsoleLogger.infoConsole(getClass(), "QtyField (#3):" + qtyInput);
				qtyField.setSelection(qtyField.length());
				
				ConsoleLogger.infoConsole(getClass(), "QtyField (#4):" + qtyInput);
				
				qtyField.addTextChangedListener(this);
				
				
				ConsoleLogger.infoConsole(getClass(), "QtyField (#5):" + qtyInput);
				try {
					
					int qtyFieldLength = qtyField != null ? qtyInput.length() : 0;
					
					
					// Empty or "-" only disables the button here; this watcher never enables it,
					// that is left to setButtonsEnabled.
					if (qtyFieldLength == 0 || qtyField.getText().toString().equals("-")) {
						ConsoleLogger.infoConsole(getClass(), "qtyFieldLength == 0 || EditTextUtils.getIntValueFromEditText(qtyField) == 0");
						setButtonEnabled(DialogInterface.BUTTON_POSITIVE, false);
					}
					else {
						ConsoleLogger.infoConsole(getClass(), "QtyField (Before isQtyProgressFull):" + qtyInput);
					}
					
				}
				catch (Exception e) {
					Trace.printStackTrace(getClass(), e);
				}
				
			}
		});
		
	}
	
	
	
	/**
	 * Turns the typed change into an absolute quantity, checks it, gathers serials and lot/expiry,
	 * and calls the add or update service. A low quantity or missing expiry returns early without
	 * dismissing, so the user can correct the entry.
	 */
	private void add() {
		try {
			// Example: 10 on the item and -3 typed gives qty 7, the value sent to the service.
			final int qty = EditTextUtils.getIntValueFromEditText(qtyField, 0) + qtyBeforeChange;
			
			String sku = product.getSku();
			
			final int minQtyAllowed = getMinQtyAllowed();
			
			String lotNumber = "";
			
			// For Add the starting quantity is 0, so typing 0 gives qty 0, below the minimum of 1,
			// and the dialog stays open with an error.
			if (qty < minQtyAllowed) {
				if (action != null) {
					action.name();
				}
				Trace.logErrorWithMethodName(
						this.context, "",
					new Object() {}
				);
				ToastMaker.error(
						this.context,
						this.context.getString(R.string.qty_too_low_see_log)
				);
				return;
			}
			
			// Only an EditPalletActivity host gets a service call; with any other host the dialog
			// just closes.
			if (context instanceof EditPalletActivity) {
				EditPalletActivity editPalletActivity = (EditPalletActivity) context;
				
				
				int palletID = editPalletActivity.getPalletID();
				
				
				// get a count of how many serials were scanned
				final int serialsCount = serials.size();
				
				ConsoleLogger.infoConsole(getClass(), "serialsCount = " + serialsCount);
				
				// init a String[] of this size
				String[] serialsArray = new String[serialsCount];
				
				// convert the scanned serials, or keep the empty array when none were scanned
				serialsArray = serialsCount > 0
						? CollectionConversion.listToStringArray(serials)
						: serialsArray;
				
				
				DateTime expiryDate = null;
				
				
				if (product.isExpirable()) {
					if (isEnableLotExpiryWorkflowInSkustack) {
						// A lower quantity removes stock from an existing lot, so lot and expiry
						// come from the spinner's selection; otherwise they come from the values
						// entered for a new lot.
						if (qty < qtyBeforeChange) {
							if (lotExpSpinner.getSelectedItem() != null && lotExpSpinner.getSelectedItem() instanceof ProductWarehouseBinLotExpiry) {
								ProductWarehouseBinLotExpiry lotExpiry = (ProductWarehouseBinLotExpiry) lotExpSpinner.getSelectedItem();
								expiryDate = lotExpiry.getExpiryDate();
								lotNumber = lotExpiry.getLotNumber();
							}
						} else {
							if (this.expiryDate != null) {
								expiryDate = this.expiryDate;
								lotNumber = this.lotNumber;
							}
						}

						// Without an expiry the service is not called and the dialog stays open.
						if (expiryDate == null) {
							ToastMaker.error(getContext(), this.context.getString(R.string.Forgot_Expiry_Date_Error));
							Trace.logErrorAndErrorConsoleWithMethodName(
									getContext(),
									"This product has possible lot/expiration choices (product.getLotExpirys() != null && product.getLotExpirys().size() > 0) and none were selected! Cannot continue with this transfer.",
									new Object() {
									}
							);

							return;
						}
					}
				}
				
				if (action != null) {
					// Add sends the pallet ID and SKU, Update sends the pallet item ID captured in
					// setup; both send the absolute quantity, not the typed change.
					if (action.equals(BasicAction.Add)) {
						WebServiceCaller.palletItem_Add(editPalletActivity, palletID, sku, qty, expiryDate, lotNumber, serialsArray);
					}
					else if (action.equals(BasicAction.Update)) {
						WebServiceCaller.palletItem_UpdateQty(editPalletActivity, palletItemID, qty, expiryDate, lotNumber, serialsArray);
					}
				}
				else {
					ConsoleLogger.errorConsole(getClass(),
							"Error, action = null. we need to know whether the action was meant to be an Add or Update, " +
									"but we never passed it into the dialog's extras!");
					Trace.logErrorWithMethodName(
							editPalletActivity,
							"Error, action = null. we need to know whether the action was meant to be an Add or Update, " +
									"but we never passed it into the dialog's extras!",
							new Object() {}
					);
				}

			}
			
			
			// Reached after a service call or with a host that is not EditPalletActivity; the
			// early returns above skip it.
			dialog.dismiss();
		}
		catch (Exception ex) {
			Trace.printStackTrace(getClass(), ex);
		}
	}
	
	private BasicAction action;



	/**
	 * The positive button starts disabled in both modes, and initEditTextReadyListener together
	 * with setButtonsEnabled decide when it turns on.
	 */
	@Override
	public void show() {
		DialogClickListener listener = new DialogClickListener() {
			@Override
			public void listenForPositiveClick(final DialogInterface dialog) {
				add();
			}
			
			@Override
			public void listenForNeutralClick(final DialogInterface dialog) {
				dialog.dismiss();
			}
			
			@Override
			public void listenForNegativeClick(final DialogInterface dialog) {
				dialog.dismiss();
			}
		};
		
		
		AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AppCompatAlertDialogStyle);
		
		
		builder.setPositiveButton(action.equals(BasicAction.Add) ? context.getString(R.string.Add) : context.getString(R.string.update), listener);
		builder.setNegativeButton(context.getString(R.string.Cancel), listener);
		
		
		builder.setView(view);
		
		dialog = builder.create();
		
		dialog.getWindow().getAttributes().windowAnimations = R.style.ZoomDialogAnimation;
		
		dialog.show();
		
		if (action.equals(BasicAction.Add)) {
			
			setButtonEnabled(DialogInterface.BUTTON_POSITIVE, false);
			
			initEditTextReadyListener(qtyField, "0");
		}
		else if (action.equals(BasicAction.Update)) {
			

			setButtonEnabled(DialogInterface.BUTTON_POSITIVE, false);

			initEditTextReadyListener(
					new EditText[]{qtyField}, new String[][]{{""}, {String.valueOf(qtyBeforeChange)}});
		}
	}
	
	
	
	@Override
	public void setButtonsEnabled() {
		
		ConsoleLogger.infoConsole(getClass(), "@Override setButtonsEnabled() called!");
		
		final String qtyInput = EditTextUtils.getStringFromEditText(qtyField);
		
		ConsoleLogger.infoConsole(getClass(), "qtyInput = " + qtyInput);
		
		final boolean validInput = !qtyInput.isEmpty() && !qtyInput.equals("0");
		
		if (validInput) {
			

			if (product.isExpirable() && isEnableLotExpiryWorkflowInSkustack) {
				// These compare the typed delta with zero, which matches add() comparing starting
				// qty plus delta with the starting qty, so both choose the same lot/expiry rules.
				if (ValueParser.parseInt(qtyInput, 0) > 0 && expiryDate == null) {
					setButtonEnabled(DialogInterface.BUTTON_POSITIVE, false);
					return;
				}
				else if (ValueParser.parseInt(qtyInput, 0) < 0 && lotExpSpinner.getSelectedItem() == null) {
					setButtonEnabled(DialogInterface.BUTTON_POSITIVE, false);
					return;
				}
			}
			
			ConsoleLogger.infoConsole(getClass(), "set button positive to enabled");
			setButtonEnabled(DialogInterface.BUTTON_POSITIVE, true);
		}
		else {
			setButtonEnabled(DialogInterface.BUTTON_POSITIVE, false);
		}
	}
	
	
	
	/**
	 * ID of the pallet item being edited, set only for a PalletItem product; the Update call sends
	 * it.
	 */
	private int palletItemID;
	
	
	
	@Override
	public boolean onMenuItemClick(MenuItem item) {
		
		// fromValue maps the clicked item's ID back to a menu action; saveInstance runs before any
		// action is handled.
		ProductActionScanToAddQtyDialogMenuAction action = ProductActionScanToAddQtyDialogMenuAction.fromValue(item.getItemId());
		
		ConsoleLogger.infoConsole(getClass(), "onMenuItemClick [1]");
		ConsoleLogger.infoConsole(getClass(), "item.getOrder() = " + item.getOrder());
		ConsoleLogger.infoConsole(getClass(), "item.getItemId() = " + item.getItemId());
		ConsoleLogger.infoConsole(getClass(), "action = " + (action != null ? action.name() : "null"));
		
		
		saveInstance();
		
		
		switch (action) {
			case ResetDialog: {
				ConsoleLogger.infoConsole(getClass(), "ResetDialog");
				
				resetDialog();
				
				return true;
			}
			default:
				return true;
		}
	}
	
	
	
	/**
	 * Extras key under which callers pass the BasicAction that picks Add or Update mode.
	 */
	public static final String KEY_action = "action";
	
	
}
