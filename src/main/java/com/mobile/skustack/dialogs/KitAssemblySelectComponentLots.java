/*
 * Shows a dialog that lists a kit's expirable components and collects a lot number and expiry for
 * each one, then sends an assemble or disassemble request. The hosting activity picks the mode.
 * Under a prep session activity, each row gets a spinner of lot expiries that sit in the user's
 * assemble bin, and the positive button runs assemble. Under the other listed hosts, tapping a
 * row's lot label slides in a searchable list of warehouse lots, and the positive button runs
 * disassemble using the text shown in the rows. The constructor runs init to read the extras and
 * fill the rows before show wraps the same view in an AlertDialog. currentFocusedPosition,
 * isShowMoreLots and the two animating flags link the row taps, the lot panel and the slide
 * animations, and a search with no matches offers a date picker to create a new lot.
 */
package com.mobile.skustack.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.androidanimations.library.AndroidViewAnimator;
import com.daimajia.androidanimations.library.Techniques;
import com.mobile.skustack.R;
import com.mobile.skustack.Skustack;
import com.mobile.skustack.activities.KitAssemblyPrepSessionActivity;
import com.mobile.skustack.activities.KitAssemblyWorkOrderPickListActivity;
import com.mobile.skustack.activities.KitDefinitionActivity;
import com.mobile.skustack.activities.RMAReceiveActivity;
import com.mobile.skustack.activities.WarehouseInventoryTransferRequestProgressActivity;
import com.mobile.skustack.activities.WarehouseManagementActivity;
import com.mobile.skustack.activities.singletons.KitAssemblyWorkOrderPickListActivityInstance;
import com.mobile.skustack.activities.singletons.POReceiveInstance;
import com.mobile.skustack.adapters.GenericRecyclerViewAdapter;
import com.mobile.skustack.adapters.dropdowns.SpinnerAdapterQuick;
import com.mobile.skustack.date.DateTime;
import com.mobile.skustack.dialogs.listeners.DialogClickListener;
import com.mobile.skustack.helpers.WebServiceCaller;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.bin.ProductWarehouseBinLotExpiry;
import com.mobile.skustack.models.kit.KitAssemblyPrepItem;
import com.mobile.skustack.models.kit.KitComponentLotNumber;
import com.mobile.skustack.models.po.WarehouseLot;
import com.mobile.skustack.models.products.Product;
import com.mobile.skustack.models.responses.kit.KitAssemblyPrepSessionGetDetailsResponse;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.user.CurrentUser;
import com.mobile.skustack.utils.AndroidUtils;
import com.mobile.skustack.utils.ArrayUtils;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.ResourceUtils;
import com.nineoldandroids.animation.Animator;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import jp.wasabeef.recyclerview.animators.SlideInUpAnimator;

/**
 * Dialog view that receives its own row taps through OnViewHolderClick; onClick reacts only for
 * the disassembling hosts, and onLongClick does nothing.
 */
public class KitAssemblySelectComponentLots extends DialogView implements GenericRecyclerViewAdapter.OnViewHolderClick<KitAssemblyPrepItem>{

	// Private String Values:
	private String assembleBinName = "";

	// Private List Values:
	private List<WarehouseLot> lots;
	/**
	 * The unfiltered lot list given to setMoreLotsArray; each search filters from this list, never
	 * from the filtered copy.
	 */
	private List<WarehouseLot> moreLotsOriginal;
	/**
	 * The list object held by moreLotsAdapter; searches clear and refill it in place, so
	 * notifyDataSetChanged is enough to refresh the lot panel.
	 */
	private List<WarehouseLot> moreLotsFiltered;

	// Private Boolean Values:
	private boolean isComponentListLayoutAnimating, isShowMoreLotsLayoutAnimating, isShowMoreLots;

	// Final Values:
	private final Integer TAG = 0;

	// Private Integer Values:
	private int currentFocusedPosition;

	// Private RecyclerView Values:
	private RecyclerView mRecyclerView;
	/**
	 * Shows the lots in the slide-in panel; its adapter is replaced on every setMoreLotsArray
	 * call.
	 */
	private RecyclerView moreLotsRecyclerView;
	/**
	 * Holds the component rows; assemble, disassemble and the spinner listener walk its positions
	 * from 0 to getItemCount() - 1.
	 */
	private RowAdapter mAdapter;
	/**
	 * Rebuilt by each setMoreLotsArray call around the current moreLotsFiltered list.
	 */
	private MoreLotsAdapter moreLotsAdapter;

	// Private Layout Values:
	private LinearLayout componentsListLayout;
	/**
	 * The panel that slides in over the component list while a lot is being chosen; isShowMoreLots
	 * tracks whether it is showing.
	 */
	private LinearLayout moreLotsLayout;

	// Private View Values:
	private EditText searchMoreLotsField;
	/**
	 * Shown only while the search text matches no lot.
	 */
	private TextView noLotsFoundLabel;
	/**
	 * Starts disabled whenever a search finds no lots, and becomes enabled only after the date
	 * picker's date is changed.
	 */
	private AppCompatButton addNewLotExpiryButton;
	/**
	 * Starts on the first day of the current month and becomes visible only when a search finds no
	 * lots.
	 */
	private DatePicker datePicker;

	// Protected ImageView Values:
	protected ImageView xIcon;

	/**
	 * Passes the layout and params to DialogView, then runs init on the base class's view, so the
	 * rows and extras are ready before show is called.
	 */
	public KitAssemblySelectComponentLots(final Context context, final Map<String,Object> params) {
		super(context, R.layout.dialog_assembly_kit_select_component_lots, params);
		init(view);
	}

	/**
	 * The "lots" extra must be a non-null list, because its size is read straight away; an empty
	 * list is allowed and later shows the add-new-lot button in the lot panel.
	 */
	@Override
	protected void init(final View view){
		ConsoleLogger.infoConsole(getClass(), "KitAssemblySelectComponentLots > init");
		// The user's assemble bin name filters the spinner choices in initComponentLotExpSpinner,
		// and assemble checks against it.
		assembleBinName = CurrentUser.getInstance().getAssembleBinName();
		ConsoleLogger.infoConsole(getClass(), "AssembleBinName: " + assembleBinName);

		mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);

		// Hide soft keyboard:
		if(getContext() instanceof Activity) {
			final Activity activity = (Activity) getContext();
			if(activity instanceof WarehouseManagementActivity) {
				AndroidUtils.closeKeyboard(activity);
			}
		}

		// Initialize Lists:
		lots = getListExtra("lots");
		ConsoleLogger.infoConsole(KitAssemblySelectComponentLots.class, "lots");
		int lotsSize = lots.size();
		ConsoleLogger.infoConsole(KitAssemblySelectComponentLots.class, "lots.size: " + lotsSize);

		mRecyclerView.setLayoutManager(new LinearLayoutManager(this.context));

		// Passing this as the listener sends every row tap back to onClick in this class.
		mAdapter = new RowAdapter(this.context, this);
		mRecyclerView.setAdapter(mAdapter);

		// Initialize Layouts:
		datePicker = (DatePicker) view.findViewById(R.id.datePicker);
		componentsListLayout = (LinearLayout) view.findViewById(R.id.componentListLayout);
		moreLotsLayout = (LinearLayout) view.findViewById(R.id.componentSelectLotView);

		// Initialize TextViews:
		searchMoreLotsField = (EditText) view.findViewById(R.id.editText);
		addNewLotExpiryButton = view.findViewById(R.id.addNewLotExpiryButton);
		noLotsFoundLabel = view.findViewById(R.id.noLotFoundLabel);

		// Initialize RecyclerViews:
		moreLotsRecyclerView = (RecyclerView)  view.findViewById(R.id.moreLotsRecyclerView);
		moreLotsRecyclerView.setLayoutManager(new LinearLayoutManager(this.context));
		// Lot rows slide in from below, with an overshoot tension of 1 when they appear.
		moreLotsRecyclerView.setItemAnimator(new SlideInUpAnimator(new OvershootInterpolator(1f)));

		// Initialize Icons:
		xIcon = (ImageView) view.findViewById(R.id.xIcon);
		// The X icon behaves like the back key: it first closes the lot panel, and only dismisses
		// the dialog when the panel is not showing.
		xIcon.setOnClickListener(v -> closeLayout());

		// Initialize DatePicker:
		Calendar cal = Calendar.getInstance();
		// Calendar.MONTH is zero-based, as DatePicker.init expects. Day 1 is used, and any later
		// date change enables the add-new-lot button.
		datePicker.init(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), 1, (datePicker, year, month, day) -> addNewLotExpiryButton.setEnabled(true));

		// Initialize the row items:
		List<KitAssemblyPrepItem> items = new ArrayList<>();
		final int itemsSize;

		// Assembling: rows come from the host activity's session response. Only expirable items
		// are kept, and each one is rebuilt with the KitAssemblyPrepItem constructor.
		if (this.context instanceof KitAssemblyPrepSessionActivity) { // Assembling
			ConsoleLogger.infoConsole(getClass(), "this.context instanceof KitAssemblyPrepSessionActivity");

			// Populate the kit prep items list:
			final KitAssemblyPrepSessionGetDetailsResponse response = ((KitAssemblyPrepSessionActivity) this.context).getResponse();
			// When the response is null, the row list stays empty and the kits-required label is
			// not set; only an error is logged.
			if (response != null) {
				ConsoleLogger.infoConsole(getClass(), "mResponse.getItems().size: " + response.getItems().size());
				for (final KitAssemblyPrepItem kapi : response.getItems()) {
					ConsoleLogger.infoConsole(getClass(), "kapi: " + kapi.getSku());
					if (kapi.isExpirable()) {
						ConsoleLogger.infoConsole(getClass(), "Is Expirable");
						items.add(new KitAssemblyPrepItem(kapi));
					}
				}
				ConsoleLogger.infoConsole(getClass(), "String.valueOf(mResponse.getQtyOfKits()): " + response.getQtyOfKits());
				((TextView) view.findViewById(R.id.kitsRequiredView)).setText(String.valueOf(response.getQtyOfKits()));
			}else{
				Trace.logErrorAndErrorConsoleWithMethodName(getClass(), "this.mResponse == null. Could not set RecylerView Adapter list", new Object(){});
			}
		} else if (this.context instanceof WarehouseManagementActivity || this.context instanceof KitDefinitionActivity || this.context instanceof WarehouseInventoryTransferRequestProgressActivity || this.context instanceof KitAssemblyWorkOrderPickListActivity) { // Disassembling
			ConsoleLogger.infoConsole(getClass(), "this.context instanceof WarehouseManagementActivity");
			final List<KitAssemblyPrepItem> expirableComponents = getListExtra("expirableComponents");
			ConsoleLogger.infoConsole(getClass(), "expirableComponents.size: " + expirableComponents.size());

			for (final KitAssemblyPrepItem kapi : expirableComponents) {
				ConsoleLogger.infoConsole(getClass(), "kapi: " + kapi.getSku());
				if (kapi.isExpirable()) {
					ConsoleLogger.infoConsole(getClass(), "Is Expirable");
					items.add(new KitAssemblyPrepItem(kapi));
				}
			}

			// Read without a default, unlike the reads in disassemble that pass 0.
			final int qtyToDisassemble = getIntExtra("qtyToDisassemble");
			ConsoleLogger.infoConsole(getClass(), "qtyToDisassemble: " + qtyToDisassemble);
			((TextView) view.findViewById(R.id.kitsRequiredView)).setText(String.valueOf(qtyToDisassemble));

			final List<WarehouseLot> warehouseLots = getListExtra("lots");
			ConsoleLogger.infoConsole(getClass(), "warehouseLots: " + warehouseLots.size());
		}
		itemsSize = items.size();
		ConsoleLogger.infoConsole(getClass(), "items.size(): " + itemsSize);
		// A host that matches neither branch reaches this point with an empty list, so the dialog
		// shows no rows.
		mAdapter.setList(items, true);
	}

	/**
	 * Creates the dialog base and shows
	 */
	@Override
	public void show(){
		// The positive click sends the request first and then dismisses the dialog. The neutral
		// and negative clicks only dismiss it.
		DialogClickListener clickListener = new DialogClickListener()
		{
			@Override
			public void listenForPositiveClick(final DialogInterface dialog)
			{
				// If assemble or disassemble returns early after a validation toast, the dismiss
				// below still runs, so the dialog closes and no request is sent.
				if (KitAssemblySelectComponentLots.this.context instanceof KitAssemblyPrepSessionActivity) { // Assemble
					assemble();
				} else if (KitAssemblySelectComponentLots.this.context instanceof WarehouseManagementActivity || KitAssemblySelectComponentLots.this.context instanceof KitDefinitionActivity || KitAssemblySelectComponentLots.this.context instanceof WarehouseInventoryTransferRequestProgressActivity || KitAssemblySelectComponentLots.this.context instanceof KitAssemblyWorkOrderPickListActivity) { // Disassemble
					disassemble();
				}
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

		AlertDialog.Builder builder = new AlertDialog.Builder(this.context, R.style.AppCompatAlertDialogStyle);
		// The title is the kit parent product ID. Hosts outside both branches below, including the
		// transfer request host, get an empty title and the assemble label on the positive button.
		StringBuilder mySpannableStringBuilder = new StringBuilder();
		String assemble = this.context.getString(R.string.assemble);
		String disassemble = this.context.getString(R.string.disassemble);
		String doStuff;
		if (context instanceof KitAssemblyPrepSessionActivity) {
			mySpannableStringBuilder.append(((KitAssemblyPrepSessionActivity) context).getKitParentProductID());
			doStuff = assemble;
		} else if (context instanceof WarehouseManagementActivity || context instanceof KitDefinitionActivity || context instanceof KitAssemblyWorkOrderPickListActivity) {
			mySpannableStringBuilder.append(getStringExtra("kitParentProductID"));
			doStuff = disassemble;
		}else{
			doStuff = assemble;
		}

		builder.setTitle(mySpannableStringBuilder.toString());
		builder.setPositiveButton(doStuff, clickListener);
		builder.setNegativeButton(this.context.getString(R.string.Cancel), clickListener);

		Skustack.getTintedDrawableFromResourcesCompat(this.context, R.drawable.ic_timer_sand, ResourceUtils.getColor(R.color.colorPrimary));
		builder.setIcon(R.drawable.modal_expirable_);

		// Reuses the view that init already bound, so the rows exist before the dialog is created.
		builder.setView(this.view);

		dialog = builder.create();
		// The zoom animation style is set on the window attributes before show so it applies when
		// the dialog appears.
		dialog.getWindow().getAttributes().windowAnimations = R.style.ZoomDialogAnimation;
		// A touch outside the dialog does not close it; only the buttons, the back key and the X
		// icon do.
		dialog.setCanceledOnTouchOutside(false);
		// Closes the soft keyboard on every dismiss path, as long as the context is an Activity.
		dialog.setOnDismissListener(dialog -> {
			if(getContext() instanceof Activity) {
				AndroidUtils.closeKeyboard((Activity) getContext());
			}
		});
		dialog.show();

		// -1 is DialogInterface.BUTTON_POSITIVE. It starts disabled, and only the spinner listener
		// or toggleLayouts enable it again.
		setButtonEnabled(-1, false); // Positive Button
		// call this method to attach the back key listener, it closes the lots view or dismisses the dialog
		setOnBackKeyListener(() -> closeLayout());
	}

	/**
	 * Back and the X icon work in two steps. With the lot panel open, they slide it away and reset
	 * the search field. Otherwise they dismiss the dialog. Any exception is logged and swallowed.
	 */
	public void closeLayout(){
		try {
			if(isShowMoreLots){
				ConsoleLogger.infoConsole(getClass(), "isShowMoreBins");

				// Hide the more lots view
				toggleLayouts(false);
				// Setting empty text fires the search TextWatcher. Every lot number contains "",
				// so the filtered list is refilled with all lots.
				searchMoreLotsField.setText("");
				searchMoreLotsField.setHint(this.context.getString(R.string.start_typing_to_search));
				// Runs after the watcher, so the add button and date picker end up hidden even if
				// the last search had left them visible.
				addNewLotExpiryButton.setVisibility(View.GONE);
				datePicker.setVisibility(View.GONE);
			}else{
				ConsoleLogger.infoConsole(getClass(), "Okay to back out and dismiss dialog. isShowMoreBins = false");
				dismiss();
			}
		}catch(Exception e){
			Trace.printStackTrace(getClass(), e);
		}
	}

	/**
	 * (For Disassemble Kit)
	 *
	 * Shows the lot list for component lot # select or creation.
	 */
	@Override
	public void onClick(final View view, final int position, final KitAssemblyPrepItem item) {
		// Assemble rows choose lots through their spinners, so only the disassembling hosts
		// respond to a row tap here.
		ConsoleLogger.infoConsole(getClass(), "onClick called");

		if (context instanceof WarehouseManagementActivity || context instanceof KitDefinitionActivity || context instanceof WarehouseInventoryTransferRequestProgressActivity || context instanceof KitAssemblyWorkOrderPickListActivity) { // Disassembling
			ConsoleLogger.infoConsole(getClass(), "onClick > disassembling");

			// Find the current position
			for (int i = 0; i < mRecyclerView.getAdapter().getItemCount(); i++) {
				// Only rows that are laid out have a holder; null holders are skipped. The clicked
				// row is found by comparing its SKU text with the item's SKU, ignoring case, so
				// "ab" matches "AB". If nothing matches, currentFocusedPosition keeps its previous
				// value.
				RecyclerView.ViewHolder holder = mRecyclerView.findViewHolderForAdapterPosition(i);
				if (holder != null) {
					final String sku = ((TextView) holder.itemView.findViewById(R.id.productSkuView)).getText().toString();
					if (sku.equalsIgnoreCase(item.getSku())) {
						currentFocusedPosition = i;
						break;
					}
				}
			}

			// Figure out which View was clicked
			final View insideRowItemLayout = view.findViewById(R.id.componentSelectedLotView);

			// RowAdapter.bindView sets this tag to TAG (0) on disassembling rows, and only such a
			// tag opens the lot panel.
			Integer tagName = (Integer) insideRowItemLayout.getTag();
			ConsoleLogger.infoConsole(getClass(), "tagName: " + tagName);
			ConsoleLogger.infoConsole(getClass(), "TAG: " + TAG);

			// If they chose to view LotExpiry choices...
			if (tagName == TAG) {
				ConsoleLogger.infoConsole(getClass(), "view.getTag() == \"LotExpiryLabel\"");

				// Reset the search field hint
				searchMoreLotsField.setHint(this.context.getString(R.string.start_typing_to_search));
				// Populate a few values to REPLACE the current LotExpiry
				setMoreLotsArray(lots);

				// Launch the more lots view (animate)
				ConsoleLogger.infoConsole(getClass(), "calling toggleLayouts");
				// setMoreLotsArray(lots) has just reloaded the panel with the full "lots" extra,
				// so every opening starts from the same unfiltered list; toggleLayouts then slides
				// the panel in.
				toggleLayouts(true);
			} else {
				ConsoleLogger.infoConsole(getClass(), "tag is not valid");
			}
		}
	}

	/**
	 * (For Assemble Kit)
	 * Assembles kit with lot numbers
	 *
	 */
	private void assemble() {
		// Validates every row before anything is sent. One failing row shows a toast and returns,
		// so a request is sent only if all rows pass.
		ConsoleLogger.infoConsole(getClass(), "KitAssemblySelectComponentLots > ASSEMBLE!!");

		// Initialize the List of KitComponentLotNumbers:
		List<KitComponentLotNumber> listKitCompLotNumbers = new ArrayList<>();

		// Proceed to populate the list of KitComponentLotNumbers:
		int itemLen = mRecyclerView.getAdapter().getItemCount();

		// Check each component item added to Assemble:
		for (int i = 0; i < itemLen; i++) {
			// Reads the row models rather than the views, so rows that are scrolled out of view
			// are still checked.
			KitAssemblyPrepItem item = mAdapter.getItem(i);
			if (item != null) {
				final int total = item.getTotal();
				final String sku = item.getSku();

				ProductWarehouseBinLotExpiry selectedProductWarehouseBinLotExpiry = null;
				List<ProductWarehouseBinLotExpiry> lotExpirys = item.getLotExpirys();
				// Finds the expiry whose lot number equals the row's selected lot, ignoring case,
				// and whose bin is the assemble bin; the first match wins.
				if(lotExpirys != null && !lotExpirys.isEmpty()) {
					for(final ProductWarehouseBinLotExpiry pwble : lotExpirys) {
						if (pwble.getLotNumber().equalsIgnoreCase(item.getSelectedLotNumber())) {
							if (pwble.getBinName().equalsIgnoreCase(this.assembleBinName)) {
								selectedProductWarehouseBinLotExpiry = pwble;
								break;
							}
						}
					}
				}

				// Null when no lot was chosen (the spinner placeholder does not set one) or when
				// the chosen lot is not in the assemble bin.
				if (selectedProductWarehouseBinLotExpiry == null) {
					ToastMaker.error(this.context.getString(R.string.no_valid_lot_number_selected) + sku + ".");

					return;
				}

				// Check if there is enough qty remaining for this lot number:
				if (selectedProductWarehouseBinLotExpiry.getQtyAvailable() < total) {
					ToastMaker.error(this.context.getString(R.string.not_enough_qty_for_component) + sku + ".");

					return;
				}

				if (selectedProductWarehouseBinLotExpiry.getBinName().equalsIgnoreCase(this.assembleBinName) == false) {
					// cannot assemble if the lot number is not in the assembly bin for the user
					ConsoleLogger.infoConsole(getClass(), "lotExpiryBinID: " + selectedProductWarehouseBinLotExpiry.getBinID() + ", lotExpiryBinName: " + selectedProductWarehouseBinLotExpiry.getBinName() + ", assembleBinName: " + assembleBinName);

					ToastMaker.error(this.context.getString(R.string.lot_number_selected) + sku + this.context.getString(R.string.not_in_assemble_bin));
					return;
				}

				// All is well. Add the current component lot expiry to the list of used component lot expiry's
				listKitCompLotNumbers.add(new KitComponentLotNumber(sku, total, selectedProductWarehouseBinLotExpiry.getLotNumber(), selectedProductWarehouseBinLotExpiry.getExpiryDate(), item.getQtyPerKit()));
			}
		}

		ConsoleLogger.infoConsole(getClass(), "Ready to assemble!");
		ConsoleLogger.infoConsole(getClass(), "listKitCompLotNumbers.size(): " + listKitCompLotNumbers.size());

		// Missing extras fall back to 0 or an empty string, and these values are passed to the web
		// call as they are.
		final long kitAssemblyPrepSessionID = getLongExtra("kitAssemblyPrepSessionID", 0);
		final String destinationBinName = getStringExtra("destinationBinName", "");
		final long assemblyUserID = getLongExtra("assemblyUserID", 0);

		// Send the assemble request
		WebServiceCaller.kitAssemblyPrepSessionAssemble(this.context, null, kitAssemblyPrepSessionID, destinationBinName, assemblyUserID, listKitCompLotNumbers);
	}

	/**
	 * (For Disassemble Kit)
	 */
	private void disassemble(){
		// Builds each component from the text in the row views, not from the models. Only rows
		// that currently have a laid-out holder are added.
		ConsoleLogger.infoConsole(getClass(), "KitAssemblySelectComponentLots > DISASSEMBLE!!");

		List<KitComponentLotNumber> components = new ArrayList<>();
		// Proceed to populate the list of KitComponentLotNumbers:
		int itemLen = mRecyclerView.getAdapter().getItemCount();

		// Check each component item to disassemble:
		for (int i = 0; i < itemLen; i++) {
			RecyclerView.ViewHolder holder = mRecyclerView.findViewHolderForAdapterPosition(i);
			if (holder != null) {
				final String sku = ((TextView) holder.itemView.findViewById(R.id.productSkuView)).getText().toString();
				// The qty label holds item.getTotal() as written by bindView; text that is not
				// numeric would make parseInt throw.
				final Integer qty = Integer.parseInt(((TextView) holder.itemView.findViewById(R.id.qtyTotalView)).getText().toString());
				// Removes the literal prefix "LOT: " from the label. onMoreLotsRowClicked writes
				// that label as the lot string resource followed by the lot number.
				final String lotNumber = ((TextView) holder.itemView.findViewById(R.id.componentSelectedLotView)).getText().toString().replace("LOT: ", "");

				final TextView tv3 = ((TextView) holder.itemView.findViewById(R.id.componentSelectedExpDateView));
				final String selectedDate = tv3.getText().toString().replace("EXP: ", "");

				// Parses the label that onMoreLotsRowClicked filled from the lot's expiry
				// toString(), after removing "EXP: ", and clears the time of day so only the date
				// is sent.
				DateTime selectedExp = new DateTime(selectedDate);
				selectedExp.setHours(0);
				selectedExp.setMinutes(0);
				selectedExp.setSeconds(0);

				// Make sure the date time is exactly what was entered into the textview:
				ConsoleLogger.infoConsole(getClass(), "selectedExp from tv3: " + tv3.getText().toString().replace("EXP: ", ""));
				ConsoleLogger.infoConsole(getClass(), "selectedExp.toString(): " + selectedExp);
				ConsoleLogger.infoConsole(getClass(), "selectedExp.getTimeString: " + selectedExp.getTimeString());

				// Get the current adapter position:
				final int adapterPosition = holder.getAdapterPosition();
				final KitAssemblyPrepItem item = mAdapter.getItem(adapterPosition);

				components.add(new KitComponentLotNumber(sku, qty, lotNumber, selectedExp, item.getQtyPerKit()));
			}
		}

		// The SKU for the Kit Parent Product ID:
		final String kitParentProductID = getStringExtra("kitParentProductID", "");

		// The Name of the Destination Bin:
		final String destinationBinName = getStringExtra("destinationBinName", "");

		// Get the Original BinName from where the kit was disassembled
		final String originalBinName = getStringExtra("originalBinName", "");

		// The Quantity of Kits being disassembled:
		final int qtyToDisassemble = getIntExtra("qtyToDisassemble", 0);

		// The Lot Number:
		final String parentlot = getStringExtra("parentLotNumber", "");

		// The Expiry date:
		String parentexp = getStringExtra("parentExpiryDate", "");
		// A missing "parentExpiryDate" extra reaches DateTime as an empty string.
		DateTime passedInParentExpDate = new DateTime(parentexp);

		// For Debug Purposes, gather these values above and log them to the console:
		ConsoleLogger.infoConsole(getClass(), "kitParentProductID: " + kitParentProductID);
		ConsoleLogger.infoConsole(getClass(), "destinationBinName: " + destinationBinName);
		ConsoleLogger.infoConsole(getClass(), "originalBinName: " + originalBinName);
		ConsoleLogger.infoConsole(getClass(), "qtyToDisassemble: " + qtyToDisassemble);

		// A work order pick list host sends the work order id from its singleton instance, cast to
		// int. Every other host uses the product kit disassemble call with the same remaining
		// arguments.
		if(context instanceof KitAssemblyWorkOrderPickListActivity) {
			WebServiceCaller.workOrderKitDisassembleWithLots(context, (int) KitAssemblyWorkOrderPickListActivityInstance.getInstance().getResponse().getWorkOrder().getId(), kitParentProductID, originalBinName, destinationBinName, qtyToDisassemble, parentlot, passedInParentExpDate, components);
		}else{
			WebServiceCaller.productKitDisassemble(context, kitParentProductID, originalBinName, destinationBinName, qtyToDisassemble, parentlot, passedInParentExpDate, components);
		}
	}

	/**
	 * Fills one assemble row's spinner with that product's lot expiries in the assemble bin, with
	 * a placeholder entry first, and preselects the row's chosen lot. p must be a
	 * KitAssemblyPrepItem. Any failure is caught, the spinner is hidden, and the selection
	 * listener is still attached after the try block.
	 */
	protected void initComponentLotExpSpinner(final Product p, final Spinner lotExpSpinner){
		try {
			ConsoleLogger.infoConsole(getClass(), "KitAssemblySelectComponentLots > initLotExpSpinner(Product p) called");

			// Create a list of the product's lot expiries that are in the assemble bin
			List<ProductWarehouseBinLotExpiry> lotExpirys = new ArrayList<ProductWarehouseBinLotExpiry>();
			KitAssemblyPrepItem kapi = ((KitAssemblyPrepItem)p);
			ProductWarehouseBinLotExpiry pwbleSelected = null;
			ConsoleLogger.infoConsole(getClass(), "kapi.getSelectedLotNumber: " + kapi.getSelectedLotNumber());

			// Make sure all lots are in the assemble bin for the user:
			for(final ProductWarehouseBinLotExpiry le : p.getLotExpirys()){
				// Keeps only the expiries in the assemble bin, ignoring case. If several of them
				// share the selected lot number, the last one becomes pwbleSelected.
				if(le.getBinName().equalsIgnoreCase(this.assembleBinName)){
					lotExpirys.add(le);

					if (le.getLotNumber().equalsIgnoreCase(kapi.getSelectedLotNumber())) {
						ConsoleLogger.infoConsole(getClass(), "le matches kapi lot numbers");
						pwbleSelected = le;
					}
				}
			}

			if (pwbleSelected != null) {
				ConsoleLogger.infoConsole(getClass(), "pwbleSelected is not null");
				ConsoleLogger.infoConsole(getClass(), "lotnumber: " + pwbleSelected.getLotNumber());
			}else{
				ConsoleLogger.infoConsole(getClass(), "pwbleSelected IS null");
			}

			ConsoleLogger.infoConsole(getClass(), "lotExpirys.size: " + lotExpirys.size());

			// The adapter is set only when the product is expirable and the user setting enables
			// the lot expiry workflow; otherwise the spinner gets no adapter here.
			if(p.isExpirable() && CurrentUser.getInstance().getCWAUserSettings().isEnableLotExpiryWorkflowInSkustack())
			{
				ConsoleLogger.infoConsole(getClass(), "p.isExpirable()");

				// Sort by earliest LotExpiry first
				Collections.sort(lotExpirys, new Comparator<ProductWarehouseBinLotExpiry>(){
					@Override
					public int compare(ProductWarehouseBinLotExpiry obj1, ProductWarehouseBinLotExpiry obj2) {
						// Earliest expiry first. A null expiry date would throw, which hides the
						// spinner through the outer catch.
						return obj1.getExpiryDate().compareTo(obj2.getExpiryDate());
					}
				});

				// The null entry is inserted after sorting so that it stays at index 0 as the
				// "select lot number" placeholder.
				try {
					// Add to the beginning of the list (After sorting...)
					if (!lotExpirys.contains(null)) { // initially not selected
						final ProductWarehouseBinLotExpiry firstIndexNull = null;
						lotExpirys.add(0, firstIndexNull);
					}
				} catch (Exception e) {
					// The null check failed, add the empty entry anyway
					final ProductWarehouseBinLotExpiry firstIndexNull = null;
					lotExpirys.add(0, firstIndexNull);
				}

				// Label rules: the transfer request host shows the bin name, or the warehouse name
				// when the bin name is empty; the RMA host shows no bin; other hosts show the bin
				// name. The quantity is added only when a lot number is present, for example
				// "MM/yy (A1, L7, 5)" against "MM/yy (A1, )".
				SpinnerAdapterQuick<ProductWarehouseBinLotExpiry> lotExpAdapter = new SpinnerAdapterQuick<ProductWarehouseBinLotExpiry>(this.context, lotExpirys) {
					@Override
					public void bindView(TextView view, ProductWarehouseBinLotExpiry item) {
						String lotExpString = "";

						if(this.getContext() instanceof WarehouseInventoryTransferRequestProgressActivity){
							if(item != null) {
								if (item.getLotNumber() != null && !item.getLotNumber().isEmpty()){
									// only put qty available if we have a lot number
									lotExpString =
											item.getExpiryDate().toString("MM/yy")
													+ " (" + (!item.getBinName().isEmpty() ? item.getBinName() : item.getWarehouseName())
													+ ", " + item.getLotNumber()
													+ ", " + item.getQtyAvailable() + ")"
											;
								}else{
									// we do not have a lot number, so do not show the qty, just the expiration
									lotExpString =
											item.getExpiryDate().toString("MM/yy")
													+ " (" + (!item.getBinName().isEmpty() ? item.getBinName() : item.getWarehouseName())
													+ ", " + item.getLotNumber()
													+ ")"
											;
								}
							}else{
								lotExpString = KitAssemblySelectComponentLots.this.context.getString(R.string.select_lot_number);
							}
						}else if(this.getContext() instanceof RMAReceiveActivity){
							if(item != null){ // this is only for rma receive work flow
								if (item.getLotNumber() != null && !item.getLotNumber().isEmpty()) {
									lotExpString = item.getExpiryDate().toString("MM/yy") + " (" + item.getLotNumber() + ", " + item.getQtyAvailable() + ")"; // only show the qty if there is a lot number
								}else{
									lotExpString = item.getExpiryDate().toString("MM/yy") + " (" + item.getLotNumber() + ")";
								}
							}else{
								lotExpString = KitAssemblySelectComponentLots.this.context.getString(R.string.select_lot_number);
							}
						}else {
							if (item != null) {
								if(item.getLotNumber() != null && !item.getLotNumber().isEmpty()) {
									lotExpString = (item != null ? item.getExpiryDate().toString("MM/yy") + " (" + item.getBinName() + ", " + item.getLotNumber() + ", " + item.getQtyAvailable() + ")" : KitAssemblySelectComponentLots.this.context.getString(R.string.select_lot_number)); // only show the qty if there is a lot number
								}else{
									lotExpString = (item != null ? item.getExpiryDate().toString("MM/yy") + " (" + item.getBinName() + ", " + item.getLotNumber()+ ")" : KitAssemblySelectComponentLots.this.context.getString(R.string.select_lot_number));
								}
							}else{
								lotExpString = KitAssemblySelectComponentLots.this.context.getString(R.string.select_lot_number);
							}
						}
						view.setText(lotExpString);
					}

					// The dropdown rows use the same text rules as the collapsed spinner view in
					// bindView.
					@Override
					public void bindDropDownView(TextView view, ProductWarehouseBinLotExpiry item) {
						String lotExpString = "";

						if(this.getContext() instanceof WarehouseInventoryTransferRequestProgressActivity){
							if (item != null) {
								if(item.getLotNumber() != null && !item.getLotNumber().isEmpty()) {
									lotExpString =
											item.getExpiryDate().toString("MM/yy")
													+ " (" + (!item.getBinName().isEmpty() ? item.getBinName() : item.getWarehouseName())
													+ ", " + item.getLotNumber()
													+ ", " + item.getQtyAvailable() + ")"
											;
								}else{
									lotExpString =
											item.getExpiryDate().toString("MM/yy")
													+ " (" + (!item.getBinName().isEmpty() ? item.getBinName() : item.getWarehouseName())
													+ ", " + item.getLotNumber()
													+ ")"
											;
								}
							} else {
								lotExpString = KitAssemblySelectComponentLots.this.context.getString(R.string.select_lot_number);
							}
						}else if(this.getContext() instanceof RMAReceiveActivity){
							if (item != null) { // this is only for rma receive work flow
								if(item.getLotNumber() != null && !item.getLotNumber().isEmpty()) {
									lotExpString = item.getExpiryDate().toString("MM/yy") + " (" + item.getLotNumber() + ", " + item.getQtyAvailable() + ")"; // only show the qty if there is a lot number
								}else{
									lotExpString = item.getExpiryDate().toString("MM/yy") + " (" + item.getLotNumber() + ")";
								}
							} else {
								lotExpString = KitAssemblySelectComponentLots.this.context.getString(R.string.select_lot_number);
							}
						}else {
							if (item != null) {
								if(item.getLotNumber() != null && !item.getLotNumber().isEmpty()){
									lotExpString = (item != null ? item.getExpiryDate().toString("MM/yy") + " (" + item.getBinName() + ", " + item.getLotNumber() + ", " + item.getQtyAvailable() + ")" : KitAssemblySelectComponentLots.this.context.getString(R.string.select_lot_number)); // only show the qty if there is a lot number
								}else{
									lotExpString = (item != null ? item.getExpiryDate().toString("MM/yy") + " (" + item.getBinName() + ", " + item.getLotNumber() + ")" : KitAssemblySelectComponentLots.this.context.getString(R.string.select_lot_number));
								}
							} else {
								lotExpString = KitAssemblySelectComponentLots.this.context.getString(R.string.select_lot_number);
							}
						}
						view.setText(lotExpString);
					}
				};
				lotExpSpinner.setAdapter(lotExpAdapter);

				// Loop through the list and set it to the one that was selected:
				ConsoleLogger.infoConsole(getClass(), "lotExpirys.size() > 0");
				// Defaults to the placeholder at 0. Example: for [null, L1, L2] with L2 selected,
				// the loop stops at i = 2.
				int spinnerPosition = 0;
				for (int i=0; i < lotExpirys.size(); i++) {
					final ProductWarehouseBinLotExpiry current = lotExpirys.get(i);
					if (current != null && pwbleSelected != null) {
						if (current.getLotNumber().equalsIgnoreCase(pwbleSelected.getLotNumber())) {
							ConsoleLogger.infoConsole(getClass(), "matches pbwleSelected, position: " + i);
							spinnerPosition = i;
							break;
						}
					}
				}
				ConsoleLogger.infoConsole(getClass(), "spinnerPosition: " + spinnerPosition);
				lotExpSpinner.setSelection(spinnerPosition);
				ConsoleLogger.infoConsole(getClass(), "lotExpSpinner.getSelectedItemPosition(): " + lotExpSpinner.getSelectedItemPosition());
				ProductWarehouseBinLotExpiry pwble = (ProductWarehouseBinLotExpiry) lotExpSpinner.getSelectedItem();
				// Position 0 is the placeholder, so only a position above 0 means a saved lot was
				// restored.
				if (spinnerPosition > 0 && pwble != null) {
					ConsoleLogger.infoConsole(getClass(), "pwbleLog.getLotNumber(): " + pwble.getLotNumber() + ", pwble.getBinName(): " + pwble.getBinName());
				}else{
					ConsoleLogger.infoConsole(getClass(), "No valid selected lot expiry found");
				}
			}
		}catch(Exception e){
			// Any failure while building the adapter hides the spinner instead of leaving a partly
			// filled row.
			Trace.printStackTrace(getClass(), e, "!");
			ConsoleLogger.errorConsole(getClass(), "Failed to create the LotExpiry spinner adapter");

			if(lotExpSpinner != null) {
				lotExpSpinner.setVisibility(View.GONE);
			}
		}

		// Attached even when the gate above skipped the adapter. In that case the spinner's
		// selection is null and keeps the positive button disabled.
		lotExpSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> adapter, View v, int position, long id) {
				ConsoleLogger.infoConsole(getClass(), "this.lotExpSpinner.onItemSelected");

				final Object selectedItem = adapter.getItemAtPosition(position);
				// The placeholder gives null, which leaves the item's previously chosen lot and
				// expiry as they were.
				final ProductWarehouseBinLotExpiry pwle = (selectedItem == null ? null : (ProductWarehouseBinLotExpiry) selectedItem);
				if(pwle != null){
					((KitAssemblyPrepItem) p).setSelectedLotNumber(pwle.getLotNumber());
					((KitAssemblyPrepItem) p).setSelectedExpiryDate(pwle.getExpiryDate());
				}

				// The positive button is enabled only when every laid-out row's spinner has a
				// non-null selection. Rows without a holder are not checked.
				boolean hasCompSpinnerNotYetSelected = false;
				int itemLen = mRecyclerView.getAdapter().getItemCount();
				// Check each component spinner for a selection:
				for (int i = 0; i < itemLen; i++) {
					RecyclerView.ViewHolder holder = mRecyclerView.findViewHolderForAdapterPosition(i);
					if (holder != null) {
						final Spinner spin = ((Spinner) holder.itemView.findViewById(R.id.lotExpSpinner));
						if (spin.getSelectedItem() == null) {
							hasCompSpinnerNotYetSelected = true;
							break;
						}
					}
				}

				if (hasCompSpinnerNotYetSelected) {
					// not all components are selected
					// we cannot press assemble b/c no selected lot expiry
					ConsoleLogger.infoConsole(getClass(), "hasCompSpinnerNotYetSelected, DISABLE button");
					setButtonEnabled(-1, false); // positive
				}else{
					// all lot expirations have been chosen now
					ConsoleLogger.infoConsole(getClass(), "!hasCompSpinnerNotYetSelected, ENABLE button");
					setButtonEnabled(-1, true); // positive
				}
			}

			@Override
			public void onNothingSelected(final AdapterView<?> adapter) { }
		});
	}

	/**
	 * Does nothing but log an error while either panel is still animating, so a second tap cannot
	 * start overlapping slides. isShowMoreLots is set at once, and the end listeners set it to the
	 * same value again.
	 */
	public void toggleLayouts(final boolean makeComponentMoreLotLayoutVisibile){
		ConsoleLogger.infoConsole(getClass(), "toggleLayouts called");
		if(!isComponentListLayoutAnimating && !isShowMoreLotsLayoutAnimating) {

			// Slide the component list layout in or out so that the more lots layout can be viewed:
			ConsoleLogger.infoConsole(getClass(), "start slideComponentListLayout");
			this.slideComponentListLayout(!makeComponentMoreLotLayoutVisibile);

			// Slide the more lots layout in or out
			ConsoleLogger.infoConsole(getClass(), "start slideMoreLotsLayout");
			this.slideMoreLotsLayout(makeComponentMoreLotLayoutVisibile);

			ConsoleLogger.infoConsole(getClass(), "done sliding");
			isShowMoreLots = makeComponentMoreLotLayoutVisibile;
			if(makeComponentMoreLotLayoutVisibile){
				// Hide the dialog buttons while the more lots layout is shown
				setButtonEnabled(-1, false, View.GONE); // positive
				setButtonEnabled(-2, false, View.GONE); // negative
				setButtonEnabled(-3, false, View.GONE); // neutral
			}else{
				// On return, the positive button is enabled only if validateLotNumbersSelected
				// finds a lot label on every laid-out row.
				setButtonEnabled(-1, validateLotNumbersSelected(), View.VISIBLE);
				setButtonEnabled(-2, true, View.VISIBLE);
				setButtonEnabled(-3, true, View.VISIBLE);

				// Blank the search field (Intended)
				searchMoreLotsField.setText("");
				datePicker.setVisibility(View.GONE);
			}
			ConsoleLogger.infoConsole(getClass(), "done toggle layouts");
		}else{
			boolean isCompAnim = isComponentListLayoutAnimating;
			boolean isMoreAnim = isShowMoreLotsLayoutAnimating;
			Trace.logErrorAndErrorConsoleWithMethodName(this.context, "We cannot toggle/animate the layouts b/c they are still animating from the last toggle! Wait a few seconds and try again! isComponentListLayoutAnimating = " + isCompAnim + ", isShowMoreLotsLayoutAnimating = " + isMoreAnim, new Object(){});
		}
	}

	/**
	 * Returns false on the first laid-out row whose lot label is blank. Rows without a holder
	 * count as filled, and an empty adapter returns true.
	 */
	private boolean validateLotNumbersSelected(){
		int itemLen = mRecyclerView.getAdapter().getItemCount();

		// Check each component item for a selected lot:
		for (int i = 0; i < itemLen; i++) {
			RecyclerView.ViewHolder holder = mRecyclerView.findViewHolderForAdapterPosition(i);
			if (holder != null) {
				final String lot = ((TextView) holder.itemView.findViewById(R.id.componentSelectedLotView)).getText().toString().trim();
				if(lot.equalsIgnoreCase("")){
					return false;
				}
			}
		}
		return true;
	}

	private void slideComponentListLayout(final boolean show){
		// Showing takes 250 ms and hiding takes 100 ms; slideMoreLotsLayout uses the same
		// durations.
		final long duration = show ? 250 : 100;
		AndroidViewAnimator.with(show ? Techniques.SlideInDown : Techniques.SlideOutUp).duration(duration).withListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(final Animator animation) {
				isComponentListLayoutAnimating = true;
			}
			@Override
			public void onAnimationEnd(final Animator animation) {
				isComponentListLayoutAnimating = false;
				// When the component list finishes sliding in, the lot panel is hidden, so the
				// flag is the opposite of show.
				isShowMoreLots = !show;
			}
			@Override
			public void onAnimationCancel(final Animator animation) {
				isComponentListLayoutAnimating = false;
			}
			@Override
			public void onAnimationRepeat(final Animator animation) { }
		}).playOn(componentsListLayout);
	}

	private void slideMoreLotsLayout(final boolean show){
		final long duration = show ? 250 : 100;
		// The panel is made visible when its slide-in starts. Its visibility is changed only on
		// the way in.
		AndroidViewAnimator.with(show ? Techniques.SlideInUp : Techniques.SlideOutDown).duration(duration).withListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(final Animator animation) {
				isShowMoreLotsLayoutAnimating = true;
				if(show){
					moreLotsLayout.setVisibility(View.VISIBLE);
				}
			}
			@Override
			public void onAnimationEnd(final Animator animation) {
				isShowMoreLotsLayoutAnimating = false;
				isShowMoreLots = show;
			}
			@Override
			public void onAnimationCancel(final Animator animation) {
				isShowMoreLotsLayoutAnimating = false;
			}
			@Override
			public void onAnimationRepeat(final Animator animation) { }
		}).playOn(moreLotsLayout);
	}

	/**
	 * Sets the more lots list values
	 */
	private void setMoreLotsArray(final List<WarehouseLot> moreLots){
		// moreLotsOriginal keeps the given list itself. moreLotsFiltered is a separate LinkedList
		// copy, which the new adapter wraps.
		ConsoleLogger.infoConsole(getClass(), "setMoreLotsArray > moreLots.size: " + moreLots.size());
		moreLotsOriginal = moreLots;
		moreLotsFiltered = new LinkedList<>(moreLotsOriginal);
		moreLotsAdapter = new MoreLotsAdapter(moreLotsFiltered);
		moreLotsRecyclerView.setAdapter(moreLotsAdapter);

		// An empty lot list shows the add-new-lot button straight away, before anything is typed.
		if(moreLotsFiltered.isEmpty()){
			addNewLotExpiryButton.setVisibility(View.VISIBLE);
		}else{
			addNewLotExpiryButton.setVisibility(View.GONE);
		}

		// Each text change filters the full list by lot number, ignoring case, and switches
		// between the result rows and the create-new-lot controls.
		searchMoreLotsField.addTextChangedListener(new TextWatcher() {
			@Override
			public void afterTextChanged(final Editable s) {
				ConsoleLogger.infoConsole(getClass(), "Text changed: " + s.toString());

				final String searchValue = s.toString();

				// Collect the matching lots
				final List<WarehouseLot> result = new LinkedList<>();

				// Iterate over the list of lots
				for (final WarehouseLot lot : moreLotsOriginal) {
					// Check if the search value matches a result
					if (lot.getLotNumber().toUpperCase().contains(searchValue.toUpperCase())) {
						// Add this lot to the results
						result.add(lot);
					}
				}

				// Add the results to the filtered list:
				moreLotsFiltered.clear();
				// Refilled in place because moreLotsAdapter holds this exact list. Example: lots
				// L100 and L200 with a search of "l1" leave only L100.
				moreLotsFiltered.addAll(result);

				// Notify the adapter of the dataset change
				moreLotsAdapter.notifyDataSetChanged();

				int resultSize = moreLotsFiltered.size();

				// With no matches, the add button is shown but disabled until the date changes.
				// Its click listener is replaced on every such change, so it captures the current
				// search text.
				if (moreLotsFiltered.isEmpty())
				{
					ConsoleLogger.infoConsole(getClass(), "moreLotsFiltered.size: " + resultSize);

					// Show text views:
					addNewLotExpiryButton.setVisibility(View.VISIBLE);
					addNewLotExpiryButton.setEnabled(false);

					Calendar cal = Calendar.getInstance();
					int year = cal.get(Calendar.YEAR);
					int month = cal.get(Calendar.MONTH);

					datePicker.setVisibility(View.VISIBLE);

					noLotsFoundLabel.setVisibility(View.VISIBLE);
					addNewLotExpiryButton.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							ConsoleLogger.infoConsole(getClass(), "addNewLotExpiryButton > onClick");
							// Empty text gives a toast. Text containing any space returns without
							// creating a lot, and the toast appears only when the text is all
							// spaces, so "A B" is silently ignored.
							if(searchValue == null || searchValue.isEmpty())
							{
								ToastMaker.error(context.getString(R.string.no_lot_number_entered));
								return;
							}else if(searchValue.contains(" ")){
								if(searchValue.replace(" ", "").isEmpty()){
									ConsoleLogger.infoConsole(WebServiceCaller.class, "empty lot number");
									ToastMaker.error(context.getString(R.string.no_valid_lot_number_entered));
								}
								return;
							}

							// Submit the lot number and expiry date
							final String lotNumber = searchValue;
							// DatePicker months run 0 to 11 and days start at 1; these values go
							// to DateTime unchanged.
							int month = datePicker.getMonth(); // 0 indexed
							int day = datePicker.getDayOfMonth(); // 1 indexed
							int year = datePicker.getYear();

							ConsoleLogger.infoConsole(getClass(), "month = " + month + ", day = " + day + ", year = " + year);
							// Create the date time based on these values:
							DateTime dateTime = new DateTime(month, day, year);
							dateTime.setHours(0);
							dateTime.setMinutes(0);
							dateTime.setSeconds(0); // clear the time of day

							ConsoleLogger.infoConsole(getClass(), "dateTime.toString: " + dateTime);
							ConsoleLogger.infoConsole(getClass(), "dateTime.toFormattedString: " + dateTime.toFormattedString());
							ConsoleLogger.infoConsole(getClass(), "dateTime.toString(\"MMM dd, yyyy\"): " + dateTime.toString("MMM dd, yyyy"));

							// A lot already exists when its number matches exactly,
							// case-sensitive, and both expiry dates give the same
							// toStringForVB_NET text.
							for(WarehouseLot existingLot : moreLots){
								if(existingLot.getLotNumber().equals(lotNumber) && existingLot.getExpiryDate().toStringForVB_NET().equals(dateTime.toStringForVB_NET())){
									ToastMaker.error(getContext().getString(R.string.lot_already_exists));
									return;
								}
							}

							// The purchase ID is 0 when there is no PO receive instance.
							WebServiceCaller.warehouseLotCreate(context, POReceiveInstance.isNull() ? 0 : POReceiveInstance.getInstance().getPurchaseID(), lotNumber, dateTime);
						}
					});
				}else{
					// Hide text views:
					addNewLotExpiryButton.setVisibility(View.GONE);
					datePicker.setVisibility(View.GONE);
					noLotsFoundLabel.setVisibility(View.GONE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}
		});
	}

	/**
	 * Writes the chosen lot into the labels of the row at currentFocusedPosition. That row must be
	 * laid out; otherwise the lookup returns null and OnMoreLotsClickListener catches the
	 * exception.
	 */
	public void onMoreLotsRowClicked(final WarehouseLot lot){

		// Get the lot number text view
		final TextView productLotNumberView = (TextView) mRecyclerView.findViewHolderForAdapterPosition(currentFocusedPosition).itemView.findViewById(R.id.componentSelectedLotView);
		productLotNumberView.setText(context.getString(R.string.lot) + lot.getLotNumber());
		productLotNumberView.setVisibility(View.VISIBLE);

		// Get the expiry date text view
		final TextView componentSelectedExpDateView = (TextView) mRecyclerView.findViewHolderForAdapterPosition(currentFocusedPosition).itemView.findViewById(R.id.componentSelectedExpDateView);
		// disassemble later removes the "EXP: " prefix from this label and parses the rest with
		// DateTime, so the two formats must stay compatible.
		componentSelectedExpDateView.setText(context.getString(R.string.exp) + lot.getExpiryDate().toString());
		componentSelectedExpDateView.setVisibility(View.VISIBLE);
		// Reset to the first row after each pick.
		currentFocusedPosition = 0;
		// Slides the panel back, which also re-checks whether the positive button can be enabled.
		if(isShowMoreLots){ // should be true
			toggleLayouts(false); // invoke the animation
		}
	}

	/**
	 * Returns the list last given to setMoreLotsArray, or null before the panel has been opened.
	 */
	public List<WarehouseLot> getMoreLotsOriginal()
	{
		return moreLotsOriginal;
	}

	/**
	 * Goes through setMoreLotsArray, so the panel's adapter and the add-button visibility are
	 * rebuilt as well.
	 */
	public void setMoreLotsOriginal(List<WarehouseLot> moreLotsOriginal)
	{
		setMoreLotsArray(moreLotsOriginal);
	}

	/**
	 * Adapter for the lot panel. It binds WarehouseLot rows into the row_more_bins layout and
	 * sends taps to onMoreLotsRowClicked through each row's tag.
	 */
	public class MoreLotsAdapter extends RecyclerView.Adapter<MoreLotsAdapter.ViewHolder> {

		private List<WarehouseLot> mDataset;
		/**
		 * One listener instance is shared by every row; it tells rows apart by the lot stored in
		 * each row's tag.
		 */
		private MoreLotsAdapter.OnMoreLotsClickListener onMoreLotsClickListener = new MoreLotsAdapter.OnMoreLotsClickListener();

		public class ViewHolder extends RecyclerView.ViewHolder {
			public TextView lotNumberView;
			public TextView expDateView;
			public TextView qtyView;
			public ViewHolder(View v) {
				super(v);
				// Reuses the bin row layout: the bin name view shows the lot number and the
				// is-primary view shows the expiry date.
				lotNumberView = v.findViewById(R.id.binNameView);
				expDateView = v.findViewById(R.id.isPrimaryView);
				qtyView = v.findViewById(R.id.qtyView);
				v.setOnClickListener(onMoreLotsClickListener);
			}
		}

		public MoreLotsAdapter(List<WarehouseLot> dataset){
			mDataset = dataset;
		}

		/**
		 * Converts the array with ArrayUtils.arrayToList and delegates to the list constructor
		 * through a raw cast.
		 */
		public MoreLotsAdapter(WarehouseLot[] dataset){
			this((List) ArrayUtils.arrayToList(dataset));
		}

		@Override
		public MoreLotsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			// create a new view
			LinearLayout v = (LinearLayout) LayoutInflater.from(parent.getContext()).inflate(R.layout.row_more_bins, parent, false);
			MoreLotsAdapter.ViewHolder vh = new MoreLotsAdapter.ViewHolder(v);
			return vh;
		}

		@Override
		public void onBindViewHolder(MoreLotsAdapter.ViewHolder holder, int position) {
			// - get element from your dataset at this position
			// - replace the contents of the view with that element
			final WarehouseLot lot = mDataset.get(position);
			holder.lotNumberView.setText(lot.getLotNumber());
			holder.expDateView.setText(lot.getExpiryDate().toString());
			// INVISIBLE rather than GONE, so the quantity column still takes up its space.
			holder.qtyView.setVisibility(View.INVISIBLE); // do not show the qty
			// The tag carries the bound lot, which OnMoreLotsClickListener reads back on tap.
			holder.itemView.setTag(lot);
		}

		@Override
		public int getItemCount() {
			return mDataset.size();
		}

		protected class OnMoreLotsClickListener implements View.OnClickListener {

			@Override
			public void onClick(View v) {
				// Rows without a tag are ignored. Any exception from onMoreLotsRowClicked is
				// logged and swallowed, which leaves the panel open.
				if(v != null) {
					try {
						ConsoleLogger.infoConsole(getClass(), "view != null");
						if(v.getTag() != null) {
							ConsoleLogger.infoConsole(getClass(), "view.getTag() != null");
							final WarehouseLot w = (WarehouseLot) v.getTag();
							onMoreLotsRowClicked(w);
						}
					} catch (Exception e) {
						Trace.printStackTrace(getClass(), e);
					}
				}
			}
		}

	}

	/**
	 * Long presses on component rows have no effect.
	 */
	@Override
	public void onLongClick(View view, int position, KitAssemblyPrepItem item)
	{

	}

	/**
	 * Binds each component row with its SKU and total, then sets up either the assemble spinner or
	 * the disassemble lot label depending on the host.
	 */
	private class RowAdapter extends GenericRecyclerViewAdapter<KitAssemblyPrepItem>{
		RowAdapter(final Context context, final OnViewHolderClick<KitAssemblyPrepItem> listListener){
			super(context, listListener);
		}

		@Override
		protected View createView(final Context context, final ViewGroup parent, final int viewType){
			// setup the View
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Inflated with attachToRoot false, so the RecyclerView attaches the row itself.
			final View row = inflater.inflate(R.layout.dialog_assembly_kit_select_component_lots_view, parent, false);
			return row;
		}

		@Override
		protected void bindView(final KitAssemblyPrepItem item, final GenericRecyclerViewAdapter.ViewHolder holder){
			if(item != null) {

				final TextView productSkuView = (TextView) holder.getView(R.id.productSkuView);
				final TextView qtyTotalView = (TextView) holder.getView(R.id.qtyTotalView);
				final Spinner lotSpinner = (Spinner) holder.getView(R.id.lotExpSpinner);

				productSkuView.setText(item.getSku());
				qtyTotalView.setText(String.valueOf(item.getTotal()));

				// Find the spinner
				final LinearLayout spinnerLayout = (LinearLayout) holder.getView().findViewById(R.id.spinnerLayout);
				final LinearLayout componentMoreLotsLayout = (LinearLayout) holder.getView().findViewById(R.id.componentMoreLotsLayout);

				// Set the lot expiry spinner list
				if(KitAssemblySelectComponentLots.this.context instanceof KitAssemblyPrepSessionActivity) {
					// Assemble rows show only the spinner. initComponentLotExpSpinner runs on
					// every bind, rebuilding the spinner's adapter and listener.
					spinnerLayout.setVisibility(View.VISIBLE);
					componentMoreLotsLayout.setVisibility(View.GONE);
					initComponentLotExpSpinner(item, lotSpinner);
				}else if(KitAssemblySelectComponentLots.this.context instanceof WarehouseManagementActivity || KitAssemblySelectComponentLots.this.context instanceof KitDefinitionActivity || KitAssemblySelectComponentLots.this.context instanceof WarehouseInventoryTransferRequestProgressActivity || KitAssemblySelectComponentLots.this.context instanceof KitAssemblyWorkOrderPickListActivity) {
					// Disassemble rows show the lot label instead of the spinner; a tap on the row
					// opens the lot panel through onClick.
					spinnerLayout.setVisibility(View.GONE);
					componentMoreLotsLayout.setVisibility(View.VISIBLE);

					// To be used if they want to view LotExpiry options
					final TextView lotExpiryLabel = (TextView) holder.getView().findViewById(R.id.componentSelectedLotView);
					ConsoleLogger.infoConsole(getClass(), "need to set on click listener");
					// onClick opens the lot panel only when this tag equals TAG.
					lotExpiryLabel.setTag(TAG);
					ConsoleLogger.infoConsole(getClass(), "set tag");
					ConsoleLogger.infoConsole(getClass(), "TAG: " + TAG);
					ConsoleLogger.infoConsole(getClass(), "get tag:");
					ConsoleLogger.infoConsole(getClass(), "lotExpiryLabel.getTag: " + lotExpiryLabel.getTag());
				}
			}
		}

	}
}
