/*
 * Lets the user scan serial numbers for the components of a kit prep session and then asks the
 * server to assemble the kit. init copies the session's serial-required items from a hosting
 * KitAssemblyPrepSessionActivity into rows with zero picked and the per-kit quantity required. It
 * shows those rows in a RecyclerView and attaches a scanner to the serial field. Each finished
 * scan maps the serial to a SKU through the session response, finds the matching row, raises its
 * picked count within the limit and records the serial. The Assemble button starts disabled in
 * show and is re-enabled only when the picked, required and scanned totals agree; pressing it
 * sends the session ID, destination bin, user ID and the collected serials.
 */
package com.mobile.skustack.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mobile.skustack.R;
import com.mobile.skustack.Skustack;
import com.mobile.skustack.activities.KitAssemblyPrepSessionActivity;
import com.mobile.skustack.activities.WarehouseManagementActivity;
import com.mobile.skustack.adapters.GenericRecyclerViewAdapter;
import com.mobile.skustack.dialogs.listeners.DialogClickListener;
import com.mobile.skustack.helpers.WebServiceCaller;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.kit.KitAssemblyPrepItem;
import com.mobile.skustack.models.responses.kit.KitAssemblyPrepSessionGetDetailsResponse;
import com.mobile.skustack.scanners.TextFieldScannerWithEnter;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.utils.AndroidUtils;
import com.mobile.skustack.utils.ResourceUtils;
import com.mobile.skustack.utils.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class KitAssemblyScanComponentSerialDialog extends DialogView implements
		GenericRecyclerViewAdapter.OnViewHolderClick<KitAssemblyPrepItem> {

	private EditText mScanSerialField;
	private RecyclerView mRecyclerView;
	private RowAdapter mAdapter;
	private KitAssemblyPrepSessionGetDetailsResponse mResponse;
	private TextView kitAssembledView, kitsRequiredView;
	/**
	 * Created at the end of init; it owns the list of accepted serials that assemble() sends.
	 */
	private KitAssemblyScanComponentSerialScanner scanner;
	private ImageView scanButton;

	private class KitAssemblyScanComponentSerialScanner extends
			TextFieldScannerWithEnter {

		/**
		 * Serials accepted so far, in scan order; a serial is added only after every check passes
		 * and its row count has been raised.
		 */
		private List<String> scannedSerials;

		public KitAssemblyScanComponentSerialScanner(Context context,
				EditText textField) {
			super(context, textField);
			scannedSerials = new ArrayList<String>();
		}

		public KitAssemblyScanComponentSerialScanner(EditText textField) {
			super(textField);
			scannedSerials = new ArrayList<String>();
		}

		/**
		 * Handles one completed scan of lastScannedUpc. It rejects repeats, serials with no SKU,
		 * SKUs with no row and rows that are already full; otherwise it counts the scan and
		 * updates the Assemble button. Each rejection returns before anything is changed.
		 */
		public void performOnFinish() {
			/*
			 * Check if this serial has already been scanned
			 */
			if (scannedSerials.contains(lastScannedUpc)) {
				StringBuilder error = new StringBuilder();
				error.append(context.getString(R.string.serial_number));
				error.append(lastScannedUpc);
				error.append(context.getString(R.string.serial_already_scanned));
				Trace.logErrorAndErrorConsoleWithMethodName(
						KitAssemblyScanComponentSerialDialog.class,
						error.toString(), new Object() {
						});
				ToastMaker.error(error.toString());
				return;
			}
			/*
			 * Scanner presumably scanned a Serial Number. Sku can be null
			 * 
			 */
			String sku = getSkuFromSerialScan(lastScannedUpc);
			// A null SKU is only logged, with no toast. An empty SKU also shows an error to the
			// user; getSkuFromSerialScan returns an empty SKU when the host isn't a prep session
			// activity.
			if (sku == null) {
				Trace.logErrorAndErrorConsoleWithMethodName(
						KitAssemblyScanComponentSerialDialog.class,
						"sku = null. No SKU was found for Serial #"
								+ lastScannedUpc, new Object() {
						});
				return;
			} else if (sku.length() == 0) {
				Trace.logErrorAndErrorConsoleWithMethodName(
						KitAssemblyScanComponentSerialDialog.class,
						"sku.length() = 0. No SKU was found for Serial #"
								+ lastScannedUpc, new Object() {
						});
				ToastMaker.error(context.getString(R.string.sorry_serial)
						+ lastScannedUpc
						+ context.getString(R.string.serial_invalid_to_scan));
				return;
			}
			/*
			 * Find the item this serial belongs to, then make sure one more
			 * scan doesn't exceed its required quantity
			 * 
			 */
			KitAssemblyPrepItem item = getItemFromSKU(sku);
			if (item == null) {
				Trace.logErrorAndErrorConsoleWithMethodName(
						KitAssemblyScanComponentSerialDialog.class,
						"item = null. No item was found with SKU " + sku
								+ "(Serial #" + lastScannedUpc + ")",
						new Object() {
						});
				ToastMaker
						.genericErrorCheckLogFiles(context.getString(R.string.no_item_found_with_sKU) + sku);
				return;
			}
			int qtyPicked = item.getQtyPicked();
			int qtyPickedNew = qtyPicked + 1;
			int qtyRequired = item.getQtyRequired();
			// Example: a row needing 2 with 2 already picked gives qtyPickedNew 3 > 2, so the scan
			// is refused and the serial is not recorded.
			if (qtyPickedNew > qtyRequired) {
				StringBuilder error = new StringBuilder();
				error.append(context.getString(R.string.already_scanned_2));
				error.append(item.getQtyPicked());
				error.append(context.getString(R.string.serials_for_sku));
				error.append(sku);
				error.append(context.getString(R.string.and_only));
				error.append(item.getQtyRequired());
				error.append(context.getString(R.string.is_required));
				Trace.logErrorAndErrorConsoleWithMethodName(
						KitAssemblyScanComponentSerialDialog.class,
						error.toString(), new Object() {
						});
				ToastMaker.error(error.toString());
				return;
			}
			item.setQtyPicked(qtyPickedNew);
			// Redraws the rows so the new picked count shows.
			mAdapter.notifyDataSetChanged();
			/*
			 * Finally add this scanned serial
			 */
			scannedSerials.add(lastScannedUpc);
			// Re-evaluated after every accepted scan, so the button follows the current totals.
			if (!isReadyToAssemble()) {
				setButtonEnabled(DialogInterface.BUTTON_POSITIVE, false);
			} else {
				setButtonEnabled(DialogInterface.BUTTON_POSITIVE, true);
			}
		}

		/**
		 * A linear search over the adapter rows that ignores case; the first match wins, and null
		 * means the SKU is not among the serial-required rows.
		 */
		private KitAssemblyPrepItem getItemFromSKU(String sku) {
			/*
			 * For each item in the adapter's list, check if the item's SKU
			 * matches the sku we are looking for
			 */
			for (KitAssemblyPrepItem item : mAdapter.getList()) {
				if (item.getSku().equalsIgnoreCase(sku)) {
					return item;
				}
			}
			return null;
		}

		public List<String> getScannedSerials() {
			return this.scannedSerials;
		}

	}

	/**
	 * Sums picked and required over all rows and compares both with the number of stored serials.
	 * Example: rows needing 1 and 2 give qtyRequired 3, and after three accepted scans qtyPicked
	 * and the serial count are both 3, so this returns true. With no rows, all three totals are 0,
	 * which also returns true.
	 */
	private boolean isReadyToAssemble() {
		int qtyPicked = 0;
		int qtyRequired = 0;
		for (KitAssemblyPrepItem item : mAdapter.getList()) {
			qtyPicked += item.getQtyPicked();
			qtyRequired += item.getQtyRequired();
		}
		int scannedSerialsTotal = this.scanner.getScannedSerials().size();
		if (qtyPicked == qtyRequired && qtyPicked == scannedSerialsTotal) {
			return true;
		}
		return false;
	}

	/**
	 * Reads the request values from the extras, using 0 or the empty string when a key is missing,
	 * and passes the serials to the web service call in scan order.
	 */
	private void assemble() {
		long kitAssemblyPrepSessionID = getLongExtra("kitAssemblyPrepSessionID",
				0L);
		String destinationBinName = getStringExtra("destinationBinName", "");
		long assemblyUserID = getLongExtra("assemblyUserID", 0L);
		List<String> serialList = scanner.getScannedSerials();
		String[] serialNumbers = serialList
				.toArray(new String[serialList.size()]);
		WebServiceCaller.kitAssemblyPrepSessionAssemble(context,
				kitAssemblyPrepSessionID, destinationBinName, assemblyUserID,
				serialNumbers);
	}

	public KitAssemblyScanComponentSerialDialog(Context context) {
		// The raw HashMap gives an empty extras map, so every getter in assemble() falls back to
		// its default.
		this(context, new HashMap());
	}

	public KitAssemblyScanComponentSerialDialog(Context context, Map<String, Object> extras) {
		super(context, R.layout.dialog_assembly_kit_scan_component_serials, extras);
		// init runs from the constructor, so the rows and the scanner exist before show() or any
		// scan.
		init(view);
	}

	@Override
	protected void init(View v) {
		mScanSerialField = (EditText) v.findViewById(R.id.scanSerialField);
		mRecyclerView = (RecyclerView) v.findViewById(R.id.recyclerView);
		kitAssembledView = (TextView) v.findViewById(R.id.kitAssembledView);
		kitsRequiredView = (TextView) v.findViewById(R.id.kitsRequiredView);
		scanButton = (ImageView) v.findViewById(R.id.scanButton);
		ViewUtils.setImageViewColorTint(scanButton, ResourceUtils.getColor(R.color.colorPrimary), PorterDuff.Mode.SRC_ATOP);
		scanButton.setOnClickListener(view -> {
			Map<String, Object> extras = new HashMap<>();
			extras.put("TextFieldType", "Product");
			scanBarcodeWithCamera(extras);
		});
		/*
		 * Disable soft keyboard if open, so focus can be on scanner EditText
		 * instead.
		 * 
		 */
		if (getContext() instanceof Activity) {
			Activity activity = (Activity) getContext();
			// Only a WarehouseManagementActivity host has its keyboard explicitly closed; the
			// serial field has its soft keyboard disabled for every host.
			if (activity instanceof WarehouseManagementActivity) {
				AndroidUtils.closeKeyboard(activity);
			}
		}
		AndroidUtils.disableKeyboardFromEditText(mScanSerialField);
		/*
		 * Initialize RecyclerView and Adapter
		 * 
		 */
		mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
		mAdapter = new RowAdapter(context, this);
		mRecyclerView.setAdapter(mAdapter);
		List<KitAssemblyPrepItem> list = new ArrayList<KitAssemblyPrepItem>();
		// Only a KitAssemblyPrepSessionActivity host supplies the session response. For any other
		// host, mResponse stays null and no list is given to the adapter.
		if (context instanceof KitAssemblyPrepSessionActivity) {
			KitAssemblyPrepSessionActivity activity = (KitAssemblyPrepSessionActivity) context;
			this.mResponse = activity.getResponse();
		}
		/*
		 * Check mResponse != null
		 * 
		 */
		if (mResponse != null) {
			/*
			 * 
			 * Update QtyOfKitsAssembled TextView
			 * 
			 */
			kitAssembledView.setText(String.valueOf(mResponse
					.getQtyOfKitsAssembled()));
			kitsRequiredView.setText(String.valueOf(mResponse.getQtyOfKits()));
			/*
			 * For all items in mResponse.getItems() that require serial scan
			 * 
			 */
			for (KitAssemblyPrepItem item : mResponse.getItems()) {

				if (item.isRequireSerialScan()) {
					// Each row is a new KitAssemblyPrepItem built from the response item, so the
					// counts set below go on that new object. Rows start at 0 picked and need
					// qtyPerKit serials; for example, a component used 2 per kit needs 2 scans.
					KitAssemblyPrepItem clonedItem = new KitAssemblyPrepItem(
							item);
					clonedItem.setQtyPicked(0);
					clonedItem.setQtyRequired(clonedItem.getQtyPerKit());
					list.add(clonedItem);
				}
			}
			// Items not flagged for serial scan are left out, so they never affect the readiness
			// totals.
			mAdapter.setList(list, true);
		} else {
			Trace.logErrorAndErrorConsoleWithMethodName(
					getClass(),
					"this.mResponse == null. Could not set RecylerView Adapter list",
					new Object() {
					});
		}
		/*
		 * Create the scanner for the serial field
		 * 
		 */
		scanner = new KitAssemblyScanComponentSerialScanner(context,
				mScanSerialField);

	}

	/**
	 * Resolves a serial through the host's session response. It returns the empty string when the
	 * host isn't a KitAssemblyPrepSessionActivity, and otherwise whatever getSerialSKU returns;
	 * performOnFinish treats both null and empty as no SKU found.
	 */
	private String getSkuFromSerialScan(String serialNumber) {
		String sku = "";
		if (context instanceof KitAssemblyPrepSessionActivity) {
			KitAssemblyPrepSessionActivity activity = (KitAssemblyPrepSessionActivity) context;
			sku = activity.getResponse().getSerialSKU(serialNumber);
		}
		return sku;
	}

	@Override
	public void show() {
		DialogClickListener listener = new DialogClickListener() {
			public void listenForPositiveClick(DialogInterface dialog) {
				// assemble() reads the extras and serials before the dialog is dismissed.
				assemble();
				dialog.dismiss();
			}

			public void listenForNeutralClick(DialogInterface dialog) {
				dialog.dismiss();
			}

			public void listenForNegativeClick(DialogInterface dialog) {
				dialog.dismiss();
			}
		};
		AlertDialog.Builder builder = new AlertDialog.Builder(context,
				R.style.AppCompatAlertDialogStyle);
		StringBuilder title = new StringBuilder();
		// The title is the kit parent product ID for a prep session host and empty for any other
		// host.
		if (context instanceof KitAssemblyPrepSessionActivity) {
			KitAssemblyPrepSessionActivity activity = (KitAssemblyPrepSessionActivity) context;
			title.append(activity.getKitParentProductID());
		}
		builder.setTitle(title.toString());
		builder.setPositiveButton(context.getString(R.string.assemble), listener);
		builder.setNegativeButton(context.getString(R.string.Cancel), listener);
		Drawable icon = Skustack.getTintedDrawableFromResourcesCompat(context,
				R.drawable.action_wrench,
				ResourceUtils.getColor(R.color.colorPrimary));
		builder.setIcon(icon);
		builder.setView(view);
		dialog = builder.create();
		dialog.getWindow().getAttributes().windowAnimations = R.style.ZoomDialogAnimation;
		// A tap outside doesn't close the dialog, so the scanned progress stays until a button is
		// pressed.
		dialog.setCanceledOnTouchOutside(false);
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			public void onDismiss(DialogInterface dialog) {
				if (getContext() instanceof Activity) {
					AndroidUtils.closeKeyboard((Activity) getContext());
				}
			}
		});
		dialog.show();
		// Called after dialog.show() because AlertDialog creates its buttons when it is shown. The
		// button stays disabled until performOnFinish finds that the totals match.
		setButtonEnabled(AlertDialog.BUTTON_POSITIVE, false);
	}

	private class RowAdapter extends
			GenericRecyclerViewAdapter<KitAssemblyPrepItem> {

		public RowAdapter(Context context, OnViewHolderClick<KitAssemblyPrepItem> listener) {
			super(context, listener);
		}

		@Override
		protected void bindView(KitAssemblyPrepItem item, ViewHolder holder) {
			// Null rows are left unbound, so a recycled view keeps whatever it last showed.
			if (item != null) {
				TextView skuView = (TextView) holder.getView(R.id.skuView);
				TextView progressQtyView = (TextView) holder
						.getView(R.id.progressQtyView);
				TextView totalQtyView = (TextView) holder
						.getView(R.id.totalQtyView);
				skuView.setText(item.getSku());
				progressQtyView.setText(String.valueOf(item.getQtyPicked()));
				totalQtyView.setText(String.valueOf(item.getQtyRequired()));
			}
		}

		@Override
		protected View createView(Context context, ViewGroup parent, int viewType) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// attachToRoot is false because RecyclerView adds the row view to the parent itself.
			View view = inflater.inflate(
					R.layout.row_assembly_kit_scan_component_serials, parent,
					false);
			return view;
		}

	}

	@Override
	public void onClick(View v, int position, KitAssemblyPrepItem mObject) {

	}

	@Override
	public void onLongClick(View v, int position, KitAssemblyPrepItem mObject) {

	}

	public void onReturnFromCameraScanner(String upc) {
		// Puts the camera result in the serial field and runs the scanner's finish handling
		// directly. An empty result only shows an error and counts nothing.
		if (upc.length() > 0) {
			mScanSerialField.setText(upc);
			scanner.performOnFinish();
		} else {
			ToastMaker.errorAndTrace(getContext(), "Barcode length was 0. Try scanning again!");
		}
	}

}
