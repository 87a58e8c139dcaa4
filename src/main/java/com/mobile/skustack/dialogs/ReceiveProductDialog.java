/*
 * Shows a quantity dialog for receiving a scanned product, or picking it on a credit memo, and
 * sends the result to the web service for whichever screen opened it. init() adjusts labels, the
 * bin field, quantity limits and per-screen listeners around the base setup; setup() handles the
 * lot title and an initial serial scan; show() swaps in its own positive-button readiness watcher
 * for lot-tracked products. The positive button runs receiveProduct(), which branches on the
 * hosting activity (PO, transfer request, RMA or container). It resolves lot and expiry from that
 * screen's focused lot or the lot spinner, validates them, and hands off to
 * purchaseItemReceiveAddNew3, witrReceive, rmaReceive or receiveContainerProduct. The inherited
 * expiryDate and lotNumber fields are shared state that these steps overwrite along the way.
 */
package com.mobile.skustack.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;

import com.mobile.skustack.AppSettings;
import com.mobile.skustack.R;
import com.mobile.skustack.Skustack;
import com.mobile.skustack.activities.POReceiveActivity;
import com.mobile.skustack.activities.POReceiveContainerActivity;
import com.mobile.skustack.activities.PoReceiveToLightActivity;
import com.mobile.skustack.activities.RMAReceiveActivity;
import com.mobile.skustack.activities.ReceiveListActivity;
import com.mobile.skustack.activities.WarehouseInventoryTransferRequestProgressActivity;
import com.mobile.skustack.activities.singletons.POReceiveContainerActivityInstance;
import com.mobile.skustack.activities.singletons.POReceiveInstance;
import com.mobile.skustack.activities.singletons.RMAReceiveInstance;
import com.mobile.skustack.activities.singletons.WarehouseInventoryTransferRequestInstance;
import com.mobile.skustack.dialogs.ProductActionScanToAddQtyDialog.ProductProgressQtyDialogType;
import com.mobile.skustack.dialogs.listeners.DialogClickListener;
import com.mobile.skustack.dialogs.singletons.ProductProgressQtyDialogInstance;
import com.mobile.skustack.enums.ProductActionScanToAddQtyDialogMenuAction;
import com.mobile.skustack.helpers.WebServiceCaller;
import com.mobile.skustack.interfaces.IProgressQtyProduct;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.LotExpiry;
import com.mobile.skustack.models.PickToLight.SortBoxItem;
import com.mobile.skustack.models.PickToLight.SortBoxWithItems;
import com.mobile.skustack.models.bin.ProductWarehouseBinLotExpiry;
import com.mobile.skustack.models.po.POContainerItem;
import com.mobile.skustack.models.po.PurchaseOrderProduct;
import com.mobile.skustack.models.po.ReceivingContainerItemInfo;
import com.mobile.skustack.models.products.Product;
import com.mobile.skustack.models.products.WarehouseInventoryTransferRequestProduct;
import com.mobile.skustack.models.rma.RMAItem;
import com.mobile.skustack.models.ui.IconData;
import com.mobile.skustack.models.ui.popup.PopupMenuItem;
import com.mobile.skustack.models.warehouse.WarehouseInventoryTransferRequest;
import com.mobile.skustack.retrofit.api.calls.GetSortBoxesAPICall;
import com.mobile.skustack.scanners.AddToQtyProductSerialScanner;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.ui.popup.PopupMenuWrapper;
import com.mobile.skustack.user.CurrentUser;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.EditTextUtils;
import com.mobile.skustack.utils.ResourceUtils;
import com.mobile.skustack.utils.StringUtils;
import com.mobile.skustack.utils.builders.HashMapBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Receive-side variant of the progress quantity dialog; its behaviour depends on both the dialog
 * type (PO, CreditMemo, RMA, Container) and the concrete activity passed as context.
 */
public class ReceiveProductDialog extends ProductProgressQtyDialog {

	/*Bundle Keys*/
	public static final String KEY_Extra_ExpiryDate = "ExpiryDate";
	public static final String KEY_Extra_LotNumber = "LotNumber";
	
	/**
	 * Starts with an empty extras map, so extras lookups such as the SerialNumber check in setup()
	 * find nothing.
	 */
	public ReceiveProductDialog(Context context) {
		this(context, new HashMap<String, Object>());
	}
	
	public ReceiveProductDialog(Context context, Map<String, Object> extras) {
		super(context, extras);
	}
	
	@Override
	protected void init(View view) {
		
		// Read once and captured, because the anonymous watchers and later branches compare
		// against it.
		final ProductProgressQtyDialogType receiveProductDialogType = getDialogType();

		// Logging only; a failure here, for example a null dialog type, is caught so that the rest
		// of init still runs.
		try {
			ConsoleLogger.infoConsole(getClass(), "this.receiveProductDialogType: " + receiveProductDialogType.name());
			ConsoleLogger.infoConsole(getClass(), "this.receiveProductDialogType.getValue(): " + receiveProductDialogType.getValue());
		}
		catch (Exception e) {
			Trace.printStackTrace(getClass(), e, "Failed to print receiveProductDialogType");
		}
		
		String positiveButtonText = "";
		// CreditMemo dialogs pick stock out of a bin rather than receive it, so the button,
		// quantity label and bin label all use picking wording for that type.
		if (receiveProductDialogType == ProductProgressQtyDialogType.CreditMemo) {
			positiveButtonText = context.getString(R.string.pick);
		}
		else {
			positiveButtonText = context.getString(R.string.receive);
		}

		setPositiveButtonText(positiveButtonText);

		// The base init runs after the positive text is set and before the type-specific views
		// below are changed.
		super.init(view);
		
		//=====Dialog type specific setup.
		if (receiveProductDialogType == ProductProgressQtyDialogType.PO) {
			// FBA allocation line is shown only for PO products with a positive allocation;
			// otherwise the view keeps whatever visibility the base setup gave it.
			if (product instanceof PurchaseOrderProduct) {
				PurchaseOrderProduct poProduct = (PurchaseOrderProduct) product;
				if (poProduct.getFbaAllocationQty() > 0) {
					fbaAllocationView.setText(context.getString(R.string.fba_qty) + poProduct.getFbaAllocationQty());
					fbaAllocationView.setVisibility(View.VISIBLE);
				}
			}
		}
		else if (receiveProductDialogType == ProductProgressQtyDialogType.RMA) {
			if (product instanceof RMAItem) {
				RMAItem rmaItem = (RMAItem) product;
				// Reuses the unit-of-measure text view to display the RMA return reason, and only
				// when a reason is present.
				if (!rmaItem.getReturnReason().isEmpty()) {
					uomTextView.setText(context.getString(R.string.rma_reason) + rmaItem.getReturnReason());
					uomTextView.setVisibility(View.VISIBLE);
				}
			}
		}

		
		/*Hide the lot number and expiry date fields when the warehouse does not use bins.*/
		if (CurrentUser.getInstance().isWarehouseBinEnabled()) {
			// Lots are tied to bins, so the lot/expiry spinner is prepared only when the warehouse
			// uses bins and is hidden otherwise.
			setUpForLotExpiryIfRequired();
		}
		else {
			lotExpSpinner.setVisibility(View.GONE);
		}

		qtyLabel
				.setText(
						receiveProductDialogType == ProductProgressQtyDialogType.CreditMemo ?
						context.getString(R.string.pick_qty) :
						context.getString(R.string.receive_qty)
				);
		binLabel
				.setText(
						receiveProductDialogType != ProductProgressQtyDialogType.CreditMemo ?
						context.getString(R.string.bin_to) :
						context.getString(R.string.bin_from)
				);

		// Bin locking applies to receiving only; for credit memos the user must still choose the
		// bin to pick from.
		if (getDialogType() != ProductProgressQtyDialogType.CreditMemo) {
			String receiveBinName = "";

			// The user's configured receiving bin takes priority; the receive-list screen's bin is
			// used only when that setting is off.
			if (AppSettings.useReceivingBin()) {
				receiveBinName = CurrentUser.getInstance().getReceivingBinName().trim();
			}
			else if (context instanceof ReceiveListActivity) {
				receiveBinName = ((ReceiveListActivity) context).getReceiveBinName();
			}

			// An empty name leaves the bin field editable, which is what later allows the
			// previous-bin prefill and the bin-based readiness watcher in show().
			if (!receiveBinName.isEmpty()) {
				/*Lock the bin field so the user cannot modify it, but keep it visible
				 * so it shows which bin the product is being received into.*/

				try {
					// Both bin suggestion bubbles are hidden and focus handling is removed so
					// nothing can replace the locked value.
					firstBinBubble.setVisibility(View.INVISIBLE);
					secondBinBubble.setVisibility(View.INVISIBLE);
					binField.setInputType(InputType.TYPE_CLASS_TEXT);
					// A receiving bin name stored as the literal text "Null", in any case, is
					// shown as an empty field.
					binField.setText(receiveBinName.equalsIgnoreCase("Null") ? "" : receiveBinName);
					binField.setEnabled(false);
					binField.setClickable(false);
					binField.setMaxLines(1);
					binField.setOnFocusChangeListener(null);
					binField.setTextColor(ResourceUtils.getColor(R.color.colorPrimary_trans70));
					binLabel.setClickable(false);
					binLabel.setCompoundDrawables(null, null, null, null);
				}
				catch (NullPointerException e) {
					Trace.printStackTrace(getClass(), e);
				}
			}
		}
		// binField.isEnabled() is false once the field has been locked above, so a locked receive
		// bin is never overwritten by the remembered bin.
		if (getDialogType() != ProductProgressQtyDialogType.CreditMemo && binField.isEnabled()
				&& AppSettings.prefillPreviousReceivedIntoBin() && getDialogType() == ProductProgressQtyDialogType.PO) {
			// Runs only when the bin field is not locked to a receive bin; a PO dialog may then
			// have the previous bin prefilled.
			String previousBinField = POReceiveInstance.getInstance().getReceivedIntoBinForSKU(product.getSku());
			// A null result means no bin has been recorded for this SKU yet, and the field keeps
			// its current text.
			if (previousBinField != null) {
				binField.setText(previousBinField);
			}
		}

		//If over-receiving is enabled, set its range now.
		try {
			// The over-receive limits are applied only when no ProductProgressQtyDialogInstance
			// exists.
			if (ProductProgressQtyDialogInstance.isNull()) {
				// With over-receiving allowed on POs, the maximum becomes Integer.MAX_VALUE and
				// the other bound is the negated current progress, so a progress of 4 gives -4.
				if (CurrentUser.getInstance().getCWAUserSettings().isAllowToOverReceivePO()
						&& receiveProductDialogType == ProductProgressQtyDialogType.PO) {

					if (this.product instanceof IProgressQtyProduct) {
						/*No upper limit on the qty we can receive*/
						setQtyFieldMaxMinRange(Integer.MAX_VALUE, currentProgress * -1);
						// The scanner's cap is raised as well, so scanning extra units is not
						// blocked by the original ordered quantity.
						scanner.setMaxQty(Integer.MAX_VALUE);
					}
				}

				/*User setting that allows a user to over receive containers.*/
				if (CurrentUser.getInstance().getCWAUserSettings().isAllowToOverReceiveContainer()
						&& receiveProductDialogType == ProductProgressQtyDialogType.Container) {

					if (this.product instanceof IProgressQtyProduct) {
						/*No upper limit on the qty we can receive*/
						setQtyFieldMaxMinRange(Integer.MAX_VALUE, currentProgress * -1);
						scanner.setMaxQty(Integer.MAX_VALUE);
					}
				}
			}

		}
		catch (NullPointerException | ClassCastException e) {
			Trace.printStackTrace(getClass(), e);
		}

		// Transfer-request screens react to the quantity crossing zero, because positive and
		// negative quantities offer different lot choices in the spinner.
		if (this.context instanceof WarehouseInventoryTransferRequestProgressActivity) {
			ConsoleLogger.infoConsole(getClass(), "ReceiveProductDialog > init() > context instanceof WITRPA");
			 qtyField.addTextChangedListener(new TextWatcher() {

					// Quantity before the current edit, captured in beforeTextChanged so that
					// afterTextChanged can see which way the value crossed zero.
					int qtyBeforeChange;
				 
					@Override
					public void onTextChanged(CharSequence s, int start, int before, int count) {
						
					}

					
					@Override
					public void beforeTextChanged(CharSequence s, int start, int count, int after) {
						String qtyString = EditTextUtils.getStringFromEditText(qtyField);
						// An empty field or a lone minus sign counts as 0, so typing "-" and then
						// "3" moves from 0 to -3 in a single crossing.
						qtyBeforeChange = ((qtyString.isEmpty() || qtyString.equals("-")) ? 0 : Integer.parseInt(qtyString));

					}

					@Override
					public void afterTextChanged(Editable s) {
						String qtyString = EditTextUtils.getStringFromEditText(qtyField);
						int qtyAsInt = ((qtyString.isEmpty() || qtyString.equals("-")) ? 0 : Integer.parseInt(qtyString));
						
						WarehouseInventoryTransferRequestInstance wit = WarehouseInventoryTransferRequestInstance.getInstance();
						// Lot handling only matters when the destination warehouse enforces bins;
						// otherwise quantity edits change nothing here.
						if (wit.getRequest().isToWarehouseEnforceBins()) {
							
							WarehouseInventoryTransferRequestProduct witProduct = (WarehouseInventoryTransferRequestProduct) product;
							// When the product has shipped lots, the spinner is rebuilt from them;
							// the boolean selects whether negative (unreceive) choices appear.
							if (witProduct.getLotExpirysShipped() != null && !witProduct.getLotExpirysShipped().isEmpty()) {
								// Example: the field goes from empty (0) to "5", so the positive
								// branch runs; going from "5" to "-5" runs the negative branch.
								// Edits that stay on one side of zero rebuild nothing.
								if (qtyBeforeChange <= 0 && qtyAsInt > 0 ) {
									/*Qty became positive: show the lot-expiry list without negative choices.*/
									initLotExpSpinner(product, false);
								}
								else if(qtyBeforeChange >= 0 && qtyAsInt < 0) {
									/*Qty became negative: allow negative lot-expiry choices.*/
									initLotExpSpinner(product, true);
								}
							}
							else {
								
								// Without shipped lots, a positive quantity returns to the normal
								// lot setup.
								if (qtyBeforeChange <= 0 && qtyAsInt > 0) {
									
									/*The user typed a positive amount, so show the lot spinner normally without negative choices.*/
									
									setUpForLotExpiryIfRequired();
									
								}
								else if (qtyBeforeChange >= 0 && qtyAsInt < 0) {
									// A negative quantity clears the focused lot first, so
									// receiveProduct falls back to the spinner selection instead
									// of a stale focused lot.
									wit.setCurrentFocusedLot(null);
									lotExpLayout.setVisibility(View.GONE);
									initLotExpSpinner(product, true);
								}
								
								
							}
							
							
							
						}
					}
					 
				 });
		}
		else if (this.context instanceof RMAReceiveActivity) {
			ConsoleLogger.infoConsole(getClass(), "instance of RMAReceiveAcitvity");
			// RMA screens offer a receive-and-transfer option; the switch stores its state in the
			// inherited shouldReceiveAndTransfer flag that receiveProduct passes on.
			receiveAndTransferLayout.setVisibility(View.VISIBLE);
			receiveAndTransferSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
				shouldReceiveAndTransfer = isChecked;
			});
			qtyField.addTextChangedListener(new TextWatcher() {
				
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
					
				}

				@Override
				public void afterTextChanged(Editable s) {
					// can only receive and transfer if qty is positive (negative doesn't)
					String qtyString = EditTextUtils.getStringFromEditText(qtyField);
					// Empty or "-" counts as 0, and 0 leaves the switch as it was; only a clear
					// sign change enables or disables it.
					int qtyAsInt = ((qtyString.isEmpty() || qtyString.equals("-")) ? 0 : Integer.parseInt(qtyString));
					if (qtyAsInt < 0) {
						// A negative quantity un-receives, so receive-and-transfer is disabled;
						// receiveProduct also forces the flag off for negative quantities.
						receiveAndTransferSwitch.setEnabled(false);
					}
					else if (qtyAsInt > 0) {
						receiveAndTransferSwitch.setEnabled(true);
					}
				}
			});
		}
		else if (context instanceof POReceiveActivity) {
			// PO receive screens show no neutral button; an empty text is used to remove it.
			setNeutralButtonText("");
		}
	}

	@Override
	protected void instantiateActionMenuChoices() {

		// items, itemValues and itemIconsData are built in parallel: each icon is added under the
		// same condition and in the same order as its item, so the three lists line up position by
		// position.
		List<String> items = new ArrayList<>();
		List<Integer> itemValues = new ArrayList<>();

		items.add(ProductActionScanToAddQtyDialogMenuAction.Flag.getDescription());
		itemValues.add(ProductActionScanToAddQtyDialogMenuAction.Flag.getValue());
		
		// On a PO receive screen the full menu order is Flag, PO item notes, Cross dock,
		// Dimensions, then Serials list (when serials are required) and Reset.
		if (getContext() instanceof POReceiveActivity) {
			items.add(ProductActionScanToAddQtyDialogMenuAction.POItemNotes.getDescription());
			itemValues.add(ProductActionScanToAddQtyDialogMenuAction.POItemNotes.getValue());
			
			items.add(ProductActionScanToAddQtyDialogMenuAction.CrossDock.getDescription());
			itemValues.add(ProductActionScanToAddQtyDialogMenuAction.CrossDock.getValue());
			
			items.add(ProductActionScanToAddQtyDialogMenuAction.Dimensions.getDescription());
			itemValues.add(ProductActionScanToAddQtyDialogMenuAction.Dimensions.getValue());

		}

		if (getContext() instanceof POReceiveContainerActivity) {
			items.add(ProductActionScanToAddQtyDialogMenuAction.Dimensions.getDescription());
			itemValues.add(ProductActionScanToAddQtyDialogMenuAction.Dimensions.getValue());

		}

		// The serial list entry only makes sense when serial scanning is required for this
		// product.
		if (isRequireSerialScan) {
			items.add(ProductActionScanToAddQtyDialogMenuAction.SerialsList.getDescription());
			itemValues.add(ProductActionScanToAddQtyDialogMenuAction.SerialsList.getValue());
		}
			
		// Reset is always last, so its icon is also added last.
		items.add(ProductActionScanToAddQtyDialogMenuAction.ResetDialog.getDescription());
		itemValues.add(ProductActionScanToAddQtyDialogMenuAction.ResetDialog.getValue());

		List<IconData> itemIconsData = new ArrayList<>();
		itemIconsData.add(new IconData(R.drawable.ic_flag_icon, context.getResources().getColor(R.color.colorPrimary)));

		if (getContext() instanceof POReceiveActivity) {
			itemIconsData.add(new IconData(R.drawable.action_log, context.getResources().getColor(R.color.colorPrimary)));
			itemIconsData.add(new IconData(R.drawable.ic_cross_dock, context.getResources().getColor(R.color.colorPrimary)));
			itemIconsData.add(new IconData(R.drawable.action_dimensions, context.getResources().getColor(R.color.colorPrimary)));

		}

		if (getContext() instanceof POReceiveContainerActivity) {
			itemIconsData.add(new IconData(R.drawable.action_dimensions, context.getResources().getColor(R.color.colorPrimary)));

		}

		if (isRequireSerialScan) {
			itemIconsData.add(new IconData(R.drawable.action_barcode, context.getResources().getColor(R.color.colorPrimary)));
		}

		itemIconsData.add(new IconData(R.drawable.ic_file_undo, context.getResources().getColor(R.color.colorPrimary)));

		List<PopupMenuItem> menuItems = PopupMenuItem.createList(items, itemIconsData, itemValues);
		// The popup is anchored to the action icon in this dialog's view, so the view must already
		// be inflated when this runs.
		actionMenuPopupWrapper = new PopupMenuWrapper(context, this.view.findViewById(R.id.actionIcon),
				menuItems
		);
	}
	
	@Override
	public boolean onMenuItemClick(MenuItem item) {
		// The base class gets the first chance; only actions it did not handle are checked here.
		boolean didHandleItemClick = super.onMenuItemClick(item);
		if (!didHandleItemClick) {

			ProductActionScanToAddQtyDialogMenuAction currentAction = ProductActionScanToAddQtyDialogMenuAction.fromValue(item.getItemId());
			if(currentAction == ProductActionScanToAddQtyDialogMenuAction.ExpirationDate){
				ConsoleLogger.infoConsole(getClass(), "ExpirationDate");
				openDatePickerDialog();
				// Only the expiration-date action reports the click as consumed; the other
				// branches fall through to return false.
				return true;
			}
			else if (currentAction == ProductActionScanToAddQtyDialogMenuAction.POItemNotes) {
				ConsoleLogger.infoConsole(getClass(), "POItemNotes selected");
				openPOItemNotesDialog();
			}
			else if (currentAction == ProductActionScanToAddQtyDialogMenuAction.CrossDock) {
				ConsoleLogger.infoConsole(getClass(), "CrossDockInfo");
				openCrossDockInfoDialog();
			}
		}
		
		return false;
	}

	@Override
	protected void setup(Product product) {
		// Base setup runs first so that product and the extras are in place for the checks below.
		super.setup(product);
		
		try {
			
			// Failures while setting the lot-number title are logged and do not stop the
			// initial-scan logic that follows.
			if (isRequireExpirationDate()) {
				setMainLayoutTitleWithLotNumber();
			}
			
		}
		catch (Exception e) {
			Trace.printStackTrace(getClass(), e);
		}
		
		//=================Begin witr "add initial scan to qty" logic handled here.
		if (AppSettings.isAddInitialScanToQtyPicked() && extras.containsKey("SerialNumber")) {
			if (context instanceof WarehouseInventoryTransferRequestProgressActivity) {
				if (this.product instanceof WarehouseInventoryTransferRequestProduct) {
					WarehouseInventoryTransferRequestProduct witrProduct = (WarehouseInventoryTransferRequestProduct) this.product;
					if (witrProduct.isRequireSerialScan()) {
						// Nothing is prefilled once the product's progress is already complete.
						if (!isProgressComplete()) {
							final String serial = getStringExtra("SerialNumber", "");
							ConsoleLogger.infoConsole(getClass(), "Serial Number = " + serial);
							if (scanner instanceof AddToQtyProductSerialScanner) {
								// Only a serial the scanner accepts for this product is counted:
								// the quantity becomes 1, and the serial is recorded on the
								// product and in the dialog list.
								if (((AddToQtyProductSerialScanner) scanner).isSerialValid(this.product, serial)) {
									qtyField.setText("1");
									witrProduct.getReceivedSerials().add(serial);
			
									//=====Add the serial we got from the barcode scan into the dialog UI
									addSerialToList(serial);
									ConsoleLogger.infoConsole(getClass(), serials.getLast());
			
								}
							}
			
			
						}
					}
				}
			}
		}
		//====End of add initial scan to qty logic

		
	}
	
	/**
	 * Opens the expiration editor seeded with the product and the dialog's current expiry date and
	 * lot number, so the user edits the current choice rather than starting blank.
	 */
	protected void openDatePickerDialog() {
		
		Map<String, Object> bundle = new HashMap<>();
		bundle.put("Product", product);
		bundle.put("StartDate", expiryDate);
		bundle.put("StartLotNumber", lotNumber);
		DialogManager.getInstance().show(context, DialogManager.DIALOG_PO_ITEM_UPDATE_EXPIRATION, bundle);
		
	}
	
	/**
	 * Does nothing for products that are not PO lines; otherwise shows the item's notes or a "no
	 * notes" message.
	 */
	protected void openPOItemNotesDialog() {
		if (this.product instanceof PurchaseOrderProduct) {
			PurchaseOrderProduct poProduct = (PurchaseOrderProduct) this.product;
			
			String message = !poProduct.getpoItemNotes().isEmpty() ? 
								poProduct.getpoItemNotes() : context.getString(R.string.no_po_notes);
			
			HashMapBuilder<String, Object> bundle = new HashMapBuilder<String, Object>()
					.add("title", context.getString(R.string.po_notes2))
					.add("msg", message)
					.add("pos", context.getString(R.string.OK))
					.add("logo", Skustack.getTintedDrawableFromResourcesCompat(getContext(), R.drawable.action_log, context.getResources().getColor(R.color.colorPrimary)));
			
			DialogManager
			.showMessage(getContext(), bundle);
		}
	}
	
	/**
	 * Builds a two-line message from the cross-dock info, for example "Ordered Qty: 10" and "FBA
	 * Ordered Qty: 4"; without cross-dock info a fixed message is shown instead.
	 */
	protected void openCrossDockInfoDialog() {
		
		if (this.product instanceof PurchaseOrderProduct) {
			PurchaseOrderProduct poProduct = (PurchaseOrderProduct) this.product;
			
			String message = "";
			
			if (poProduct.getCrossDockInfo() != null) {
				message += "Ordered Qty: " + poProduct.getCrossDockInfo().getOrderedQty();
				message += "\nFBA Ordered Qty: " + poProduct.getCrossDockInfo().getFbaQty();
			}
			else {
				message = "No cross dock qty for this item.";
			}
		
			HashMapBuilder<String, Object> bundle = new HashMapBuilder<String, Object>()
					.add("title", context.getString(R.string.cross_dock))
					.add("msg", message)
					.add("pos", context.getString(R.string.OK))
					.add("logo", Skustack.getTintedDrawableFromResourcesCompat(getContext(), R.drawable.ic_cross_dock, context.getResources().getColor(R.color.colorPrimary)));
			
			DialogManager
			.showMessage(getContext(), bundle);
		}
	}

	@Override
	protected void onPositiveAction() {
		// The positive button's only job is to run the receive flow.
		receiveProduct();
	}

	@Override
	protected void onNeutralAction() {

	}
	
	/**
	 * Entry point of the receive flow: reads bin and quantity, then branches on the hosting
	 * activity. Each branch resolves lot and expiry, validates, and calls the matching receive
	 * method; a failed check shows a toast and returns without any web call.
	 */
	private void receiveProduct() {
		try {
			String bin = StringUtils.getStringFromEditText(binField);
			// The sign matters throughout: positive receives (or picks), negative un-receives (or
			// unpicks), and zero is rejected further down.
			int qty = EditTextUtils.getIntValueFromEditText(qtyField);

			if (context instanceof POReceiveActivity) {
				ConsoleLogger.infoConsole(getClass(), "context instanceof POReceiveActivity");
				
				ProductProgressQtyDialogType receiveProductDialogType = getDialogType();
				ConsoleLogger.infoConsole(getClass(), "receiveProductDialogType: " + receiveProductDialogType.name());

				POReceiveActivity poRecvAcitvity = (POReceiveActivity) context; 

				/*Handle CASE quantities here.*/
				if (poRecvAcitvity.isShowQtyPerCase() && this.product.getQtyPerCase() > 1) {
					qty = qty * this.product.getQtyPerCase();
				}
				
				if (this.product instanceof PurchaseOrderProduct) {

					ConsoleLogger.infoConsole(getClass(), "this.product instanceof PurchaseOrderProduct");

					PurchaseOrderProduct purchaseOrderProduct = (PurchaseOrderProduct) this.product;

					try {
						if (receiveProductDialogType == ProductProgressQtyDialogType.PO) {
							ConsoleLogger.infoConsole(getClass(), "this.receiveProductDialogType == ReceiveProductDialogType.PO");
							// A lot focused on the PO screen overrides whatever lot or expiry the
							// dialog already held.
							if (!POReceiveInstance.isNull() && POReceiveInstance.getInstance().getCurrentFocusedLot() != null) {
								this.expiryDate = POReceiveInstance.getInstance().getCurrentFocusedLot().getExpiryDate();
								this.lotNumber = POReceiveInstance.getInstance().getCurrentFocusedLot().getLotNumber();
							}

							// A LotExpiry is sent when either value is set; with both null the
							// receive goes out without lot data.
							LotExpiry lotExpiry = (this.expiryDate != null || this.lotNumber != null) ? new LotExpiry(this.expiryDate, this.lotNumber) : null;

							// When the lot workflow is on, an expirable product needs both a lot
							// number and an expiry date, not just one of them.
							if (purchaseOrderProduct.isExpirable() && isEnableLotExpiryWorkflowInSkustack) {
								if (this.lotNumber == null || this.expiryDate == null) {
									ToastMaker.error(getContext(),
											context.getString(R.string.no_lot_number_selected));
									return;
								}
							}

							// The transparency-sticker message only informs: each of its buttons
							// just dismisses it, and the receive call below runs without waiting
							// for the user.
							if (purchaseOrderProduct.getRequireTransparencySticker() && qty > 0) {

								Map<String, Object> bundle = new HashMapBuilder<String, Object>()
										.add("title", "Confirm Transparency Sticker")
										.add("msg", "This product requires a Transparency Sticker. Please confirm that the item you are receiving is affixed with a transparency sticker.")
										.add("icon", R.mipmap.ic_sku_purple)
										.add("pos", getContext().getString(R.string.OK)).build();

								DialogManager
										.showMessage(getContext(), bundle, new DialogClickListener() {
											@Override
											public void listenForPositiveClick(DialogInterface dialog) {
												dialog.dismiss();
											}

											@Override
											public void listenForNeutralClick(DialogInterface dialog) {
												dialog.dismiss();
											}

											@Override
											public void listenForNegativeClick(DialogInterface dialog) {
												dialog.dismiss();
											}
										});

							}

							// The serial-free overload is used when no serials were collected,
							// which passes an empty serial array.
							if (serials.isEmpty()) {
								purchaseItemReceiveAddNew3(
										poRecvAcitvity,
										purchaseOrderProduct,
										qty,
										bin,
										lotExpiry
								);
							}
							else {
								purchaseItemReceiveAddNew3(
										poRecvAcitvity,
										purchaseOrderProduct,
										qty,
										bin,
										lotExpiry,
										serials.toArray(new String[serials.size()])
								);
							}
						}
						else if (receiveProductDialogType == ProductProgressQtyDialogType.CreditMemo) {
							ConsoleLogger.infoConsole(getClass(), "this.receiveProductDialogType == ReceiveProductDialogType."
									+ "CreditMemo");

							// Credit memo picks of expirable products must take the lot from the
							// spinner, because the stock comes out of a specific lot in a specific
							// bin.
							if (purchaseOrderProduct.isExpirable() && isEnableLotExpiryWorkflowInSkustack
									/*Only check if the user has lot expiry workflow enabled*/) {

								ProductWarehouseBinLotExpiry pwble = null;

								// Selecting a lot also copies its expiry and lot number into the
								// dialog fields used to build the LotExpiry below.
								if (lotExpSpinner.getSelectedItem() != null && lotExpSpinner.getSelectedItem() instanceof ProductWarehouseBinLotExpiry) {
									pwble = (ProductWarehouseBinLotExpiry) lotExpSpinner.getSelectedItem();
									this.expiryDate = pwble.getExpiryDate();
									this.lotNumber = pwble.getLotNumber();
								}

								if (pwble != null) {
									ConsoleLogger.infoConsole(getClass(), "bin to pick from " + bin + ", pwble.getBinName() " + pwble.getBinName());
									// Picking (positive quantity) requires the typed bin to match
									// the lot's bin, ignoring case, and enough quantity available
									// in that lot.
									if (qty > 0) {
										if (!(StringUtils.getStringFromEditText(binField).equalsIgnoreCase(pwble.getBinName()))) {
											ToastMaker.error(getContext(),
													context.getString(R.string.lot_not_in_bin));
											return;//don't continue the method
										}

										/*make sure we don't overpick lot/expiry*/
										if (pwble.getQtyAvailable() < qty) {
											ToastMaker.error(getContext(),
													(context.getString(R.string.overpicking_error2)+ qty +
															context.getString(R.string.But_Only)
															+ pwble.getQtyAvailable() +
															context.getString(R.string.Is_Available)));
											return;//don't continue the method
										}
									}
									else {
										ConsoleLogger.infoConsole(getClass(), "ReceiveProductDialog > unpicking");
										/*make sure we don't unpick more than is available for this specific lot/expiry **/
										if (pwble.getQtyAvailable() < (qty * -1)) {

											ToastMaker.error(getContext(),
													(context.getString(R.string.too_much_unpick)+ qty +
															context.getString(R.string.But_Only)
															+ pwble.getQtyAvailable() +
															context.getString(R.string.Is_Available)));
											return;//don't continue the method
										}

										/*The lot must be in the user's picking bin*/
										int pickingBinID = CurrentUser.getInstance().getPickingBin().getBinID();

										//with module specific bins, use the credit memo picking bin instead.
										CurrentUser user = CurrentUser.getInstance();
										if (user.getCWAUserSettings().enableModuleSpecificBins) {
											pickingBinID = user.getCreditMemoPickingBin().getBinID();
											ConsoleLogger.infoConsole(getClass(), "enableModuleSpecificBins");
										}
										ConsoleLogger.infoConsole(getClass(), "pickingBinID: " + pickingBinID);

										// The comparison is by bin ID, not by the bin name typed
										// in the field.
										if (pwble.getBinID() != pickingBinID) {
											ToastMaker.error(getContext(),
													context.getString(R.string.lot_not_in_bin2));
											return;
										}
									}


									// Built after the spinner selection above, so it reflects the
									// chosen lot.
									LotExpiry lotExpiry = (this.expiryDate != null || this.lotNumber != null) ? new LotExpiry(this.expiryDate, this.lotNumber) : null;
									try {
										WebServiceCaller.creditMemoItemPickProduct(
												poRecvAcitvity,
												purchaseOrderProduct.getPurchaseID(),
												purchaseOrderProduct.getPurchaseItemID(),
												purchaseOrderProduct.getSku(),
												bin,
												qty,
												lotExpiry,
												serials.toArray(new String[serials.size()])
										);
									}
									catch (Exception e) {
										Trace.printStackTrace(getClass(), e);
									}
								}
								else {
									// An expirable product with the lot workflow on cannot be
									// picked without a selected lot.
									ToastMaker.error(getContext(),
											(context.getString(R.string.Forgot_Expiry_Date_Error)));

									Trace.logErrorAndErrorConsoleWithMethodName(	getClass(),
											"This product has possible lot/expiration choices " +
													"(product.getLotExpirys() != null && product.getLotExpirys().size() > 0)" +
													" and none were selected! Cannot continue with this transfer.",
											new Object() {});
								}


							}
							else {
								// Non-expirable products, or those with the lot workflow off, are
								// picked without lot data.
								WebServiceCaller.creditMemoItemPickProduct(
										poRecvAcitvity,
										purchaseOrderProduct.getPurchaseID(),
										purchaseOrderProduct.getPurchaseItemID(),
										purchaseOrderProduct.getSku(),
										bin,
										qty,
										serials.toArray(new String[serials.size()])
								);
							}
						}
					}
					catch (Exception e) {

						Trace.printStackTrace(getClass(), e);

					}
				}

			}
			else if (context instanceof WarehouseInventoryTransferRequestProgressActivity) {
				WarehouseInventoryTransferRequestProgressActivity witrpa = (WarehouseInventoryTransferRequestProgressActivity) context;
				
				// Nothing happens if the transfer-request singleton is gone.
				if (!WarehouseInventoryTransferRequestInstance.isNull()) {
					WarehouseInventoryTransferRequestInstance witrIsNull = WarehouseInventoryTransferRequestInstance.getInstance();
					
					ProductWarehouseBinLotExpiry pwble = null;
					
					// A lot focused on the transfer screen is used directly and skips the spinner
					// and availability checks.
					if (witrIsNull.getCurrentFocusedLot() != null) {
						//specifically for WITRPA
						this.expiryDate = witrIsNull.getCurrentFocusedLot().getExpiryDate();
						this.lotNumber = witrIsNull.getCurrentFocusedLot().getLotNumber();
						
						LotExpiry lotExpiry = (this.expiryDate != null || this.lotNumber != null) ? new LotExpiry(this.expiryDate, this.lotNumber) : null;
						
						try {
							witrReceive(witrpa
									, (WarehouseInventoryTransferRequestProduct) this.product, qty, bin, lotExpiry);
						}
						catch(Exception e) {
							Trace.printStackTrace(getClass(), e);
						}
					}
					else {
					
						// Without a focused lot, the spinner selection supplies the lot and
						// expiry.
						if (lotExpSpinner.getSelectedItem() != null && lotExpSpinner.getSelectedItem() instanceof ProductWarehouseBinLotExpiry) {
							pwble = (ProductWarehouseBinLotExpiry) lotExpSpinner.getSelectedItem();
							this.expiryDate = pwble.getExpiryDate();
							this.lotNumber = pwble.getLotNumber();
						}
			
						// The lot is enforced only when the destination warehouse enforces bins as
						// well as the product being expirable with the workflow on.
						if (this.product.isExpirable() && isEnableLotExpiryWorkflowInSkustack
								&& witrIsNull.getRequest().isToWarehouseEnforceBins()) {
			
			
							if (pwble != null) {
								// The typed quantity is compared as it stands, so a negative
								// quantity always passes this availability check.
								if (pwble.getQtyAvailable() < qty) {
									ToastMaker.error(getContext(),
											(context.getString(R.string.too_much_receive) + qty +
													context.getString(R.string.But_Only)
													+ pwble.getQtyAvailable() +
													context.getString(R.string.Is_Available)));
								}
								else {
			
									LotExpiry lotExpiry = (this.expiryDate != null || this.lotNumber != null) ? new LotExpiry(this.expiryDate, this.lotNumber) : null;
									try {
										witrReceive(witrpa, (WarehouseInventoryTransferRequestProduct) this.product, qty, bin, lotExpiry);
									}
									catch(Exception e) {
										Trace.printStackTrace(getClass(), e);
									}
								}
							}
							else {
								
								ToastMaker.error(getContext(),
										(context.getString(R.string.Forgot_Expiry_Date_Error)));
								
								Trace.logErrorAndErrorConsoleWithMethodName(	getClass(),
										"This product has possible lot/expiration choices " +
												"(product.getLotExpirys() != null && product.getLotExpirys().size() > 0)" +
												" and none were selected! Cannot continue with this transfer.",
										new Object() {});
							}
							
						}
						else {
							//there's no expiration date/lot, just send up scanned qty
							try {
								// Non-enforced cases send the quantity with a null LotExpiry.
								witrReceive(witrpa
										, (WarehouseInventoryTransferRequestProduct) this.product, qty, bin, null);
							}
							catch(Exception e) {
								Trace.printStackTrace(getClass(), e);
							}
						}
						
					}
				}
			}
			else if (context instanceof RMAReceiveActivity) {
				if (!RMAReceiveInstance.isNull()) {
					RMAReceiveActivity rmaRecvAcitvity = (RMAReceiveActivity) context;
					
					// Negative quantities never receive-and-transfer, whatever the switch says;
					// the value is pushed to the RMA singleton before the receive call.
					if (qty < 0) {
						this.shouldReceiveAndTransfer = false;
					}
					RMAReceiveInstance.getInstance().setShouldReceiveAndTransfer(this.shouldReceiveAndTransfer);
						
					// A lot focused on the RMA screen is used directly, without the spinner check.
					if (RMAReceiveInstance.getInstance().getCurrentFocusedLot() != null) {
						//specifically for RMA
						this.expiryDate = RMAReceiveInstance.getInstance().getCurrentFocusedLot().getExpiryDate();
						this.lotNumber = RMAReceiveInstance.getInstance().getCurrentFocusedLot().getLotNumber();
						// As on the other screens, a LotExpiry is built when either the date or
						// the lot number is set; if both are missing, null is sent.
						LotExpiry lotExpiry = (this.expiryDate != null || this.lotNumber != null) ? new LotExpiry(this.expiryDate, this.lotNumber) : null;
						
						try {
							rmaReceive(rmaRecvAcitvity
									, qty, bin, lotExpiry);
						}
						catch(Exception e) {
							Trace.printStackTrace(getClass(), e);
						}
					}
					else {
					
						ProductWarehouseBinLotExpiry pwble = null;
						
						if (lotExpSpinner.getSelectedItem() != null && lotExpSpinner.getSelectedItem() instanceof ProductWarehouseBinLotExpiry) {
							pwble = (ProductWarehouseBinLotExpiry) lotExpSpinner.getSelectedItem();
							this.expiryDate = pwble.getExpiryDate();
							this.lotNumber = pwble.getLotNumber();
						}
			
						if (this.product.isExpirable() && isEnableLotExpiryWorkflowInSkustack) {
								
							if (pwble != null) {
								// Uses the absolute quantity, so receiving 5 or un-receiving -5
								// both need at least 5 in the selected lot.
								if (pwble.getQtyAvailable() < Math.abs(qty)) {
									ToastMaker.error(getContext(),
											(context.getString(R.string.too_much_receive) + qty +
													context.getString(R.string.But_Only)
													+ pwble.getQtyAvailable() +
													context.getString(R.string.was_shipped)));
								}
								else {
			
									LotExpiry lotExpiry = (this.expiryDate != null || this.lotNumber != null) ? new LotExpiry(this.expiryDate, this.lotNumber) : null;

									try {
										rmaReceive(rmaRecvAcitvity,
												qty, bin, lotExpiry);
									}
									catch(Exception e) {
										Trace.printStackTrace(getClass(), e);
									}
								}
							}
							else {
								
								ToastMaker.error(getContext(),
										(context.getString(R.string.Forgot_Expiry_Date_Error)));

								Trace.logErrorAndErrorConsoleWithMethodName(	getClass(),
										"This product has possible lot/expiration choices " +
												"(product.getLotExpirys() != null && product.getLotExpirys().size() > 0)" +
												" and none were selected! Cannot continue with this transfer.",
										new Object() {});
							}
							
						}
						else {
							//there's no expiration date/lot, just send up scanned qty
							try {
							// Without the lot workflow, the quantity is sent with no lot data.
							rmaReceive(rmaRecvAcitvity, qty, bin, null);
							}
							catch (Exception e) {

								Trace.printStackTrace(getClass(), e);

							}
						}
						
					}
				}
			}
			else if (context instanceof POReceiveContainerActivity) {
				POReceiveContainerActivity poContAcitvity = (POReceiveContainerActivity) context;
				
				// A focused container lot overrides the dialog's values, but unlike the other
				// screens a missing focused lot keeps the earlier values instead of consulting the
				// spinner.
				if (!POReceiveContainerActivityInstance.isNull() && POReceiveContainerActivityInstance.getInstance().getCurrentFocusedLot() != null) {
					//specifically for CONTAINERS
					this.expiryDate = POReceiveContainerActivityInstance.getInstance().getCurrentFocusedLot().getExpiryDate();
					this.lotNumber = POReceiveContainerActivityInstance.getInstance().getCurrentFocusedLot().getLotNumber();
					
				}
	
				LotExpiry lotExpiry = (this.expiryDate != null || this.lotNumber != null) ? new LotExpiry(this.expiryDate, this.lotNumber) : null;

				if (this.product.isExpirable() && isEnableLotExpiryWorkflowInSkustack) {
						
					// Both lot number and expiry date must be present for expirable products when
					// the workflow is on.
					if (this.lotNumber == null || this.expiryDate == null) {
						ToastMaker.error(getContext(),
								context.getString(R.string.no_lot_number_selected));
						
						
						return;//don't continue the method
					}
				}
				
				receiveContainerProduct(poContAcitvity, qty, bin, lotExpiry);


			}
		}
		catch(NullPointerException e) {
			// A null anywhere in the flow, such as a missing singleton or view, is caught and
			// logged with the context instead of crashing the dialog.
			Trace.printStackTrace(getClass(), getContext(), e);
		}
			
	}
	
	/**
	 * Convenience overload that receives without lot data.
	 */
	public void purchaseItemReceiveAddNew3(POReceiveActivity context, PurchaseOrderProduct product,
			int qtyReceived, String bin, String...serials) {
		purchaseItemReceiveAddNew3(context, product, qtyReceived, bin, null/*lotExpiry*/, serials);
	}
	
	/**
	 * Sends a PO receive or un-receive. Zero is rejected, a bin is required when warehouse bins
	 * are on, and negative quantities with a cross-dock pick list are routed to the cross-dock
	 * auto-pick call instead of the plain receive.
	 */
	public void purchaseItemReceiveAddNew3(POReceiveActivity context, PurchaseOrderProduct product,
			int qtyReceived, String bin, LotExpiry lotExpiry, String...serials) {
		
		// Zero gets an error toast and a log entry, and no web call is made.
		if (qtyReceived == 0) {
	
			ToastMaker.error(context, "Cannot receive a quantity of 0");
			Trace.logErrorAndErrorConsoleWithMethodName(context,
					"Cannot receive a quantity of 0. qty == 0", 
					new Object() {
			});
		}
		// a negative value means the user is un-receiving the product.
		else {
			// check if bin is enabled
			if (CurrentUser.getInstance().isWarehouseBinEnabled()) {
				// bin name is required
				if (bin.isEmpty()) {

					StringBuilder msg = new StringBuilder();
					msg.append(context.getString(R.string.forgot_bin_name));
					ToastMaker.error(context, msg.toString());
					Trace.logErrorAndErrorConsoleWithMethodName(context,
							(msg + ". bin.length() == 0")
							, new Object() {
					});
					return;
				}
			}
			
			if (qtyReceived < 0) {
				
				// un-receiving with a cross dock pick list puts the qty back onto that pick list
				if (POReceiveInstance.getInstance().getPickListIDForCrossDock() > 0 ) {
					
					// The bundle carries the product, serials and lot for the auto-pick call's
					// result handling.
					Map<String, Object> bundle = new HashMap<>();
					bundle.put("PickListProduct", product);
					bundle.put("Serials", serials);
					bundle.put("LotExpiry", lotExpiry);

					// The put-to-light screen first looks up sort boxes for the SKU, so the
					// auto-pick runs inside the lookup's callback rather than right away.
					if (context instanceof PoReceiveToLightActivity) {
						StringBuilder skubloxItemIDList = new StringBuilder();
				
						GetSortBoxesAPICall.getSortBoxesByBarcode(product.getSku(), (List<SortBoxWithItems> sortBoxWithItemsList) -> {
							/*Collect the confirmed sort box items of this product on the cross dock pick list*/
							if (sortBoxWithItemsList != null) {
			
								ConsoleLogger.infoConsole(getClass(), "sortBoxWithItemsList != null");
			
								if (!sortBoxWithItemsList.isEmpty()) {
									ConsoleLogger.infoConsole(getClass(), "sortBoxWithItemsList.size() > 0, sortBoxWithItemsList.size() = " + sortBoxWithItemsList.size());
			
									for (SortBoxWithItems sortBoxWithItems : sortBoxWithItemsList) {
										int sortBoxOrderID = sortBoxWithItems.getRelatedPicklistId();
										ConsoleLogger.infoConsole(getClass(), "sortBoxOrderID = " + sortBoxOrderID);
			
										// Only sort boxes tied to the cross-dock pick list are
										// considered, and within them only Confirmed items of this
										// SKU.
										if (sortBoxOrderID == POReceiveInstance.getInstance().getPickListIDForCrossDock()) {
											for (SortBoxItem sortBoxItem : sortBoxWithItems.getItems()) {
												//check sku, status
												if (sortBoxItem.getRelatedProductId().equalsIgnoreCase(product.getSku()) && sortBoxItem.getStatus().equals("Confirmed")) {
							
													// Builds a comma-separated ID list: items 11 and 14
													// give "11,14".
													if (skubloxItemIDList.length() != 0) {
														skubloxItemIDList.append(",");
													}
						
													skubloxItemIDList.append(sortBoxItem.getId());
												}
										
											}
										}
			
									}
			
			
			
									// The ID list is added only when the lookup returned at least
									// one box; a null or empty result skips it.
									bundle.put("skubloxItemIDList", skubloxItemIDList.toString());
								}
							}

							// Runs whether or not any sort boxes were found, so the auto-pick
							// still goes ahead.
							bundle.put("PurchaseOrderProduct", product);

							WebServiceCaller.
									autoPickForCrossDock(context
											, product.getSku()
											, product.getPurchaseItemID()
											, qtyReceived
											, POReceiveInstance.getInstance().getPickListIDForCrossDock()
											, bin/*bin to receive into*/
											, CurrentUser.getInstance().getPickBinName()/*user's default picking bin*/
											, lotExpiry,
											bundle);
			
			
							// The callback's result value is not used here; null is returned.
							return null;
						});
					}
					else {
						WebServiceCaller.
								autoPickForCrossDock(context
										, product.getSku()
										, product.getPurchaseItemID()
										, qtyReceived
										, POReceiveInstance.getInstance().getPickListIDForCrossDock()
										, bin/*bin to receive into*/
										, CurrentUser.getInstance().getPickBinName()/*user's default picking bin*/
										,lotExpiry,
										bundle);
					}
			
				}
				else {
					
					String[] serialNumbersArray = serials;
					
					// Un-receiving without a cross-dock pick list goes through the same
					// single-receive call as a positive receive.
					WebServiceCaller.purchaseItemReceiveAddNew_Single(
							context, product, qtyReceived, bin, lotExpiry, serialNumbersArray);
				}
		
			}
			else {
				
				String[] serialNumbersArray = serials;
				
				WebServiceCaller.purchaseItemReceiveAddNew_Single(context, product,
						qtyReceived, bin, lotExpiry, serialNumbersArray);
		
			}
		}
	}

	/**
	 * Convenience overload that sends a return credit of 0.
	 */
	public void rmaReceive(RMAReceiveActivity context,
			int qtyReceived, String bin, LotExpiry lotExpiry) {
		rmaReceive(context, qtyReceived, 0, bin, lotExpiry);
	}
	
	public void rmaReceive(RMAReceiveActivity context,
			int qtyReceived, int returnCredit, String bin, LotExpiry lotExpiry) {
		// Whatever value is passed in, returnCredit is 0 by the time it reaches the web call.
		if(returnCredit != 0){
			returnCredit = 0;
		}

		// Non-RMA products are silently ignored.
		if (this.product instanceof RMAItem) {

			RMAItem item = (RMAItem) this.product;

			// Serials are sent only when some were collected, using the overload without them
			// otherwise.
			if (serials.isEmpty()) {
				WebServiceCaller.rma_ReceiveItem(
						context, item, qtyReceived,
						bin, returnCredit, lotExpiry);
			}
			else {
				WebServiceCaller.rma_ReceiveItem(
						context, item, qtyReceived,
						bin, returnCredit, lotExpiry,
						serials.toArray(new String[serials.size()]));
			}
		}
	}

	/**
	 * Receives, un-receives or rejects a container quantity depending on its sign.
	 */
	public void receiveContainerProduct(POReceiveContainerActivity context, int qty, String bin, LotExpiry lotExpiry) {

		/*Receive logic*/
		if (qty > 0) {
			if (this.product instanceof ReceivingContainerItemInfo) {

				ReceivingContainerItemInfo item = (ReceivingContainerItemInfo) this.product;

				//make sure there's actually some qty to receive in the POItemList for this POContainerID
				if (item.getItemsToReceive().isEmpty()) {

					StringBuilder errorMsg = new StringBuilder();
					errorMsg.append(context.getString(R.string.po_items_not_found));

					ToastMaker.error(errorMsg.toString());
					Trace.logErrorAndErrorConsoleWithMethodName(getClass(),
							errorMsg
							+ " item.getItemsToReceive().size() == 0"
							, new Object() {});
					return;//don't continue
				}

				//receiving the entire remaining qty of the container at one time
				int totalQtyRemaining = 0;
				// Sums what remains across every PO line in this container for the product.
				for (POContainerItem itemToReceive : item.getItemsToReceive()) {
					totalQtyRemaining += itemToReceive.getQtyReceivedRemaining();
				}

				// Receiving exactly the total remaining sends everything at once. Example: lines
				// with 5 and 7 remaining total 12; entering 12 sends two copies with quantities 5
				// and 7, while entering 10 opens the list dialog to split it.
				if (qty == totalQtyRemaining) {

					List<POContainerItem> mergedItems = new LinkedList<>();
					for (POContainerItem billableItem : item.getItemsToReceive()) {
						// Copies are sent so that the container's own items keep their quantities.
						POContainerItem tmp = new POContainerItem();
						tmp.copy(billableItem);
						//each item is sent with its full remaining qty
						tmp.setQtyReceived(billableItem.getQtyReceivedRemaining());
						mergedItems.add(tmp);
					}
					WebServiceCaller.receivingContainer_ReceiveProduct(
							this.context, context.getContainerID(),
							product.getSku(), bin, qty, lotExpiry, mergedItems);
				}
				else {
					// For partial quantities the container list dialog gets the bin, quantity,
					// serials and lot so the user can choose which PO lines receive them.
					Map<String, Object> bundle = new HashMap<>();
					bundle.put("ContainerID", context.getContainerID());
					bundle.put("BinNameDestination", bin);
					bundle.put("QtyToProgress", qty/*QtyReceived*/);
					bundle.put("title", getContext().getString(R.string.Receiving));
					if(!serials.isEmpty()){
						bundle.put("SerialsArray", serials);
					}
					bundle.put("LotExpiry", lotExpiry);
					DialogManager.getInstance().show(this.context, DialogManager.DIALOG_PO_CONTAINER_LIST, bundle);
				}

			}
			else {
				// Any other product type cannot open the container list; the user gets a generic
				// error.
				Trace.logErrorAndErrorConsoleWithMethodName(getClass(),
						"Could not open the DIALOG_PO_CONTAINER_LIST dialog. this.product instanceof ReceivingContainerItemInfo == false."
						, new Object());
				ToastMaker.genericErrorCheckLogFiles();
			}
		}
		/*Unreceive logic*/
		else if (qty < 0) {
			

			// Un-receiving first fetches the container items for the SKU; the bundle rides along
			// with the negative quantity and a fixed "Unreceiving" title.
			Map<String, Object> bundle = new HashMap<>();
			bundle.put("ContainerID", context.getContainerID());
			bundle.put("BinNameDestination", bin);
			bundle.put("QtyToProgress", qty);
			bundle.put("title", "Unreceiving");
			if(!serials.isEmpty()){
				bundle.put("SerialsArray", serials);
			}
			bundle.put("LotExpiry", lotExpiry);
			WebServiceCaller.getPOContainerItems(
					this.context, context.getContainerID(),
					product.getSku(), true, bundle);
		}
		else {
			// Zero is rejected with a warning rather than an error.
			Trace.logErrorAndErrorConsoleWithMethodName(getClass(), "Cannot receive 0 quantity. qtyReceived == 0 ", new Object() {});
			ToastMaker.warning(context.getString(R.string.cant_receive_zero));
		}

	}

	/**
	 * Sends a transfer-request receive built as a parameter map. The lot number is added only when
	 * non-empty, and the expiry date only when it is not the default date.
	 */
	public void witrReceive(WarehouseInventoryTransferRequestProgressActivity poRecvAcitvity,
							WarehouseInventoryTransferRequestProduct witrProduct, int qty, String bin
			, LotExpiry lotExpiry) {

		// Checks the dialog's own product type, though the IDs come from the witrProduct argument.
		if (this.product instanceof WarehouseInventoryTransferRequestProduct) {
			
			int transferRequestID = witrProduct.getRequestID();
			int transferRequestProductID = witrProduct.getId();
			String productID = witrProduct.getSku();
			// Serials are taken from the dialog's collected list.
			String[] serialNumbers = convertSerialsListToArray();

			
			Map<String, Object> params = new HashMapBuilder<String, Object>()
					.add("TransferRequestID", transferRequestID)
					.add("ProductID", productID)
					.add("TransferRequestProductID", transferRequestProductID)
					.add("QtyReceived", qty)
					.add("BinNameDestination", bin)
					.build();
			
			Map<String, Object> bundle = new HashMap<>();
			
			// With a null LotExpiry the request carries no lot fields at all.
			if (lotExpiry != null)  {
				if (lotExpiry.getLotNumber() != null && !lotExpiry.getLotNumber().isEmpty()) {
					params.put("LotNumber", lotExpiry.getLotNumber());
				}

				if (lotExpiry.getExpiryDate() != null && !lotExpiry.getExpiryDate().isDefaultDate()) {
					
					// The expiry date goes to the service in its VB.NET text form, and the date
					// object itself is kept in the bundle under KEY_Extra_ExpiryDate.
					params.put("ExpiryDate", lotExpiry.getExpiryDate().toStringForVB_NET());
					
					bundle.put(KEY_Extra_ExpiryDate, lotExpiry.getExpiryDate());
				}
				
			}
			
			
			WebServiceCaller.warehouseInventoryTransferRequest_ReceiveProduct(poRecvAcitvity, 
					params, bundle, serialNumbers);

		}

	}
	
	@Override
	public void show() {
		// The base show runs first, so the base listeners exist before being replaced below.
		super.show();

		//The user must select an expiration date before being able to receive the product.
		if (product.isExpirable() && isEnableLotExpiryWorkflowInSkustack) {
			
			TextWatcher textWatcher = null;
			// An editable bin field gets a watcher that also needs a bin; a locked bin field
			// already holds its value, so only quantity is checked.
			if (binField.isEnabled()) {
				textWatcher = new TextWatcher() {


					@Override
					public void onTextChanged(CharSequence s, int start, int before, int count) {

					}

					@Override
					public void beforeTextChanged(CharSequence s, int start, int count, int after) {

					}

					@Override
					public void afterTextChanged(Editable s) {
						String bin = EditTextUtils.getStringFromEditText(binField, "");
						String qty = EditTextUtils.getStringFromEditText(qtyField, "");

						if (bin.isEmpty()) {
							setButtonEnabled(AlertDialog.BUTTON_POSITIVE, false);
						}
						else {
							// A quantity of exactly "0" or an empty field disables the button; "-"
							// or "00" still pass this check.
							if (qty.isEmpty() || qty.equalsIgnoreCase("0")) {
								setButtonEnabled(AlertDialog.BUTTON_POSITIVE, false);
							}
							else {
								//check qty with lot/exp date here
								if (!POReceiveInstance.isNull()) {
									if (POReceiveInstance.getInstance().getCurrentFocusedLot() != null) {
										expiryDate = POReceiveInstance.getInstance().getCurrentFocusedLot().getExpiryDate();
										lotNumber = POReceiveInstance.getInstance().getCurrentFocusedLot().getLotNumber();
									}
								}
								else if (!POReceiveContainerActivityInstance.isNull()) {
									if (POReceiveContainerActivityInstance.getInstance().getCurrentFocusedLot() != null) {
										expiryDate = POReceiveContainerActivityInstance.getInstance().getCurrentFocusedLot().getExpiryDate();
										lotNumber = POReceiveContainerActivityInstance.getInstance().getCurrentFocusedLot().getLotNumber();
									}
								}
								else if (!RMAReceiveInstance.isNull()) {
									if (RMAReceiveInstance.getInstance().getCurrentFocusedLot() != null) {
										expiryDate = RMAReceiveInstance.getInstance().getCurrentFocusedLot().getExpiryDate();
										lotNumber = RMAReceiveInstance.getInstance().getCurrentFocusedLot().getLotNumber();
									}
								}
								else if (!WarehouseInventoryTransferRequestInstance.isNull()) {
									if (WarehouseInventoryTransferRequestInstance.getInstance().getCurrentFocusedLot() != null) {
										expiryDate = WarehouseInventoryTransferRequestInstance.getInstance().getCurrentFocusedLot().getExpiryDate();
										lotNumber = WarehouseInventoryTransferRequestInstance.getInstance().getCurrentFocusedLot().getLotNumber();
									}
								}


								if (product.isExpirable() && isEnableLotExpiryWorkflowInSkustack) {
									
									if (getContext() instanceof WarehouseInventoryTransferRequestProgressActivity) {
										ConsoleLogger.infoConsole(getClass(), "product is expirable and context is instance of witrpa");
										WarehouseInventoryTransferRequestProgressActivity witrpa = (WarehouseInventoryTransferRequestProgressActivity) getContext();
										// On transfer requests already shipped, partially received
										// or received, the button is enabled without an expiry
										// date, since negative quantities can be entered.
										if (witrpa.getTransferRequestStatus() == WarehouseInventoryTransferRequest.InventoryTransferRequestStatusType.Received ||
												witrpa.getTransferRequestStatus() == WarehouseInventoryTransferRequest.InventoryTransferRequestStatusType.Shipped ||
												witrpa.getTransferRequestStatus() == WarehouseInventoryTransferRequest.InventoryTransferRequestStatusType.PartiallyReceived
												) {
											
											//can receive negative values
											ConsoleLogger.infoConsole(getClass(), "WITR > set button positive to enabled");
											setButtonEnabled(AlertDialog.BUTTON_POSITIVE, true);
												
										}
										else {
											// Other transfer states need a real expiry date,
											// meaning one that is neither null nor the default
											// date.
											if (expiryDate == null || expiryDate.isDefaultDate()) {
												ConsoleLogger.infoConsole(getClass(), "WITR > set button positive to not enabled");
												setButtonEnabled(AlertDialog.BUTTON_POSITIVE, false);
												return;
											}
										}
									}
									else {
										
										if (expiryDate == null || expiryDate.isDefaultDate()) {
											ConsoleLogger.infoConsole(getClass(), "product is expirable, not witrpa");
											setButtonEnabled(AlertDialog.BUTTON_POSITIVE, false);
											return;
										}
										
									}
								}

								// Reached when a bin and a nonzero quantity are present and the
								// lot-expiry checks above passed or did not apply.
								setButtonEnabled(AlertDialog.BUTTON_POSITIVE, true);
							}
						}

					}
				};
			}
			else {
				textWatcher = new TextWatcher() {

					@Override
					public void onTextChanged(CharSequence s, int start, int before, int count) {

					}

					@Override
					public void beforeTextChanged(CharSequence s, int start, int count, int after) {

					}

					@Override
					public void afterTextChanged(Editable s) {
						String qty = EditTextUtils.getStringFromEditText(qtyField, "");

						if (qty.isEmpty() || qty.equalsIgnoreCase("0")) {
							setButtonEnabled(AlertDialog.BUTTON_POSITIVE, false);
						}
						else {
							setButtonEnabled(AlertDialog.BUTTON_POSITIVE, true);
						}
					}
				};

			}

			// The base positive-button watcher is removed from both fields before the new one is
			// registered, so the two don't fight over the button state.
			binField.removeTextChangedListener(editTextReadyListeners.get(AlertDialog.BUTTON_POSITIVE));
			qtyField.removeTextChangedListener(editTextReadyListeners.get(AlertDialog.BUTTON_POSITIVE));

			//Add the new listener so that it replaces the listener from super.
			editTextReadyListeners.put(AlertDialog.BUTTON_POSITIVE, textWatcher);
			binField.addTextChangedListener(textWatcher);
			qtyField.addTextChangedListener(textWatcher);
			
		}
		
	}

}
