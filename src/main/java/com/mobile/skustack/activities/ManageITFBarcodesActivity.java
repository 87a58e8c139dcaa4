/*
 * Lists the ITF-14 barcodes of one product in a sortable recycler view and lets the user add,
 * edit, delete or print them. The barcode list and the chosen comparator come from
 * ManageITFBarcodesActivityInstance, and the product ID comes from ProductAttributesInstance. A
 * long press switches into a selection mode, where checkBoxesStateMap records which rows are
 * checked. toggleDeleteMode switches the toolbar, menu and floating button together when entering
 * or leaving that mode. Delete and print both read the checked entries from the map and then leave
 * selection mode, while header taps re-sort the shown list and store the new comparator back in
 * the singleton.
 */
package com.mobile.skustack.activities;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.mobile.skustack.APITask;
import com.mobile.skustack.R;
import com.mobile.skustack.activities.singletons.ManageITFBarcodesActivityInstance;
import com.mobile.skustack.activities.singletons.ProductAttributesInstance;
import com.mobile.skustack.adapters.GenericRecyclerViewAdapter;
import com.mobile.skustack.dialogs.DialogManager;
import com.mobile.skustack.dialogs.listeners.SimpleDialogClickListener;
import com.mobile.skustack.enums.BasicSortType;
import com.mobile.skustack.helpers.WebServiceCaller;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.manager.PrinterManager;
import com.mobile.skustack.models.products.ProductITF14;
import com.mobile.skustack.sorts.ProductITF14BarcodeSort;
import com.mobile.skustack.sorts.ProductITF14QtySort;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.TextViewUtils;
import com.mobile.skustack.utils.builders.HashMapBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Displays barcodes for a product. */
public class ManageITFBarcodesActivity
		extends CoordlayoutRecyclerViewActivity<ProductITF14> {


	// vars
	private boolean isDeleteMode = false;
	/**
	 * Holds the checked state of each barcode row. bindView adds each bound row with false, and
	 * row clicks and checkbox changes update it. Leaving selection mode replaces the map through
	 * uncheckAllBoxes.
	 */
	private Map<ProductITF14, Boolean> checkBoxesStateMap = new HashMap<>();
	/**
	 * Read once when the activity object is built. getProductID reloads it from the singleton if
	 * it is still null or empty when used.
	 */
	private String productID = ProductAttributesInstance.getInstance().getProductID();
	// listeners
	private final HeaderLabelClickListener headerLabelClickListener = new HeaderLabelClickListener();
	// views
	private ImageView barcodeHeaderArrow, qtyHeaderArrow;

	/**
	 * Called when the activity is first created (only). */
	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ConsoleLogger.infoConsole(getClass(), "ManageITFBarcodesActivity.onCreate [17]");
		setTitle("ITF-14");
		setSubtitle(getProductID());
		setHeaderView(R.layout.header_view_manage_itf14_list);
		LinearLayout barcodeHeaderLayout = findViewById(R.id.barcodeHeaderLayout);
		barcodeHeaderArrow = findViewById(R.id.barcodeHeaderArrow);
		LinearLayout qtyHeaderLayout = findViewById(R.id.qtyHeaderLayout);
		qtyHeaderArrow = findViewById(R.id.qtyHeaderArrow);
		barcodeHeaderLayout.setOnClickListener(headerLabelClickListener);
		qtyHeaderLayout.setOnClickListener(headerLabelClickListener);
		try {
			// Restores the comparator last chosen by a header tap from the singleton, so a
			// recreated screen keeps its sort. Any failure here falls back to a null comparator.
			listComparator = ManageITFBarcodesActivityInstance.getInstance().getCurrentComparator();
		} catch (Exception e) {
			listComparator = null; Trace.printStackTrace(getClass(), e);
		}
		setList(ManageITFBarcodesActivityInstance.getInstance().getBarcodes(), listComparator);
	}

	/**
	 * Called when {@link Menu} is invoked. */
	@Override public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		getMenuInflater().inflate(R.menu.activity_manage_itf, menu);
		return true;
	}

	/**
	 * Called when menu is invalidated. */
	@Override public boolean onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);
		// Swaps the three items as a set: delete and print only appear while rows are selectable,
		// and settings only appears outside that mode. This runs again after each
		// invalidateOptionsMenu call from toggleDeleteMode.
		mMenu.findItem(R.id.delete).setVisible(isDeleteMode);
		mMenu.findItem(R.id.settings).setVisible(!isDeleteMode);
		mMenu.findItem(R.id.print).setVisible(isDeleteMode);
		if(isDeleteMode) {
			// The title shows the checked count; for example, one long-pressed row gives a count
			// of 1.
			setTitle("(" + getCheckedCount() + getString(R.string.selected));
			setSubtitle("");
			setNavigationIcon(R.drawable.ic_close_x_white);
		}
		else {
			setTitle("ITF-14");
			setSubtitle(getProductID());
			setNavigationIcon(R.drawable.ic_arrow_left);
		}
		return true;
	}

	/**
	 * Called when {@link MenuItem} is clicked. */
	@Override public boolean onOptionsItemSelected(MenuItem item) {
		final int id = item.getItemId();
		switch (id) {
			case R.id.delete: {
				showOnDeleteConfirmDialog();
				return true;
			}
			case R.id.print: {
				showOnPrintConfirmDialog();
				return true;
			}
			default: {
				return super.onOptionsItemSelected(item);
			}
		}
	}

	/**
	 * Called when the back button is press. */
	@Override public void onBackPressed() {
		// In selection mode, Back only leaves that mode and clears the checks, so the screen stays
		// open.
		if(!isDeleteMode) {
			super.onBackPressed();
			return;
		}
		toggleDeleteMode(false);
	}

	@Override protected GenericRecyclerViewAdapter createAdapter() {
		return new ManageITFBarcodesAdapter(this, this);
	}

	@Override protected void onFabClicked(View view) {
		Map<String, Object> params = new HashMap<>();
		// Opens the same dialog as row editing, but with IsEditMode false and no barcode, quantity
		// or position, so it starts empty for a new ITF-14.
		params.put("IsEditMode", false);
		params.put("ProductID", getProductID());
		ConsoleLogger.infoConsole(getClass(), "ProductID = " + getProductID());
		DialogManager.getInstance().show(this, DialogManager.DIALOG_PRODUCT_ITF14_ADD, params);
	}

	/**
	 * Getting ready to get a new page worth or data. */
	@Override public void getNewPage(int page, APITask.CallType callType) {
		// The page number is not used. The whole list for the product is fetched in one call, and
		// callType is passed through.
		WebServiceCaller.productITF14_GetList(this, getProductID(), callType);
	}

	/**
	 * Called when refresh is finished. */
	@Override public void onRefreshFinished() {
		try {
			// Waits 200 ms, then reloads the list from the singleton and stops the refresh
			// spinner.
			new Handler().postDelayed(() -> {
				setList(ManageITFBarcodesActivityInstance.getInstance().getBarcodes());
				mSwipeRefreshLayout.setRefreshing(false);
			}, 200);
		} catch (Exception e) {
			Trace.printStackTrace(getClass(), e);
		}
	}

	/* ******************************************************* Dialog ****************************************************** */

	/**
	 * Performs a confirm delete alerdialog */
	private void showOnDeleteConfirmDialog() {
		DialogManager.showMessage(this,
				new HashMapBuilder()
						.add("title", getString(R.string.remove_barcodes))
						.add("msg", getString(R.string.are_you_sure))
						.add("iconTintedPrimary", R.drawable.action_trash)
						.add("pos", getString(R.string.Yes))
						.add("neg", getString(R.string.Cancel))
						.build(), new SimpleDialogClickListener() {
					@Override
					public void listenForPositiveClick(DialogInterface dialog) {
						// Closes the dialog before the delete request is started.
						dialog.dismiss();
						deleteBarcodes();
					}
				});
	}

	/**
	 * Brings up dialog to confirm printing */
	private void showOnPrintConfirmDialog() {
		DialogManager.getInstance().show(this, DialogManager.DIALOG_PRINT_ITFBARCODES_HOW_MANY);
	}

	/* ********************************************************* API ****************************************************** */

	/**
	 * Deleting barcodes */
	private void deleteBarcodes() {
		List<ProductITF14> barcodes = new ArrayList<>();
		// Sends only entries whose value is true. Rows that were never bound or long-pressed have
		// no entry, so they are never included.
		for (Map.Entry<ProductITF14, Boolean> entry : checkBoxesStateMap.entrySet()) {
			ProductITF14 ITF14 = entry.getKey();
			if (entry.getValue()) {
				barcodes.add(ITF14);
			}
		}
		WebServiceCaller.productITF14_DeleteMulti(this, barcodes);
		// Must run after the list is built, because leaving selection mode replaces
		// checkBoxesStateMap and the selection would be lost.
		toggleDeleteMode(false);
	}

	/**
	 * Calls {@link PrinterManager#printITF14Label(List, int)} */
	public void printBarcodes(int copies) {
		List<ProductITF14> barcodesToPrint = new ArrayList<>();
		for (Map.Entry<ProductITF14, Boolean> entry : checkBoxesStateMap.entrySet()) {
			ProductITF14 ITF14 = entry.getKey();
			boolean checked = entry.getValue();
			if (checked) {
				barcodesToPrint.add(ITF14);
			}
		}
		// Sorts the checked barcodes with the current on-screen comparator, so they print in
		// displayed order; the map itself has no order.
		Collections.sort(barcodesToPrint, listComparator);
		PrinterManager.getInstance().printITF14Label(barcodesToPrint, copies);
		toggleDeleteMode(false);
	}

	/**
	 * Called when the quantity of a {@link ProductITF14} is edited. */
	public void editITF14Qty(int position, int newQty) {
		// Updates only the in-memory row and redraws all rows. position must be a valid index into
		// mList.
		mList.get(position).setQty(newQty);
		mAdapter.notifyDataSetChanged();
	}

	/* ***************************************************** Listeners *************************************************** */

	/**
	 * Called when the user clicks on a row.
	 * Edits the barcode, or toggles its checkbox in delete mode */
	@Override public void onClick(View v, int position, ProductITF14 item) {
		ConsoleLogger.infoConsole(getClass(), "onClick: position = " + position + ", item = " + item.getITF14());
		if(!isDeleteMode) {
			onEditBarcodeClicked(position);
			return;
		}
		// Toggles only rows already in the map. For example, a row that was true becomes false and
		// the title count drops by one.
		if (checkBoxesStateMap.containsKey(item)) {
			checkBoxesStateMap.put(item, !checkBoxesStateMap.get(item));
			mAdapter.notifyDataSetChanged();
			setTitle("(" + getCheckedCount() + getString(R.string.selected));
		}
	}

	/**
	 * Called when the user long-clicks on a row.
	 * Enable delete mode */
	@Override public void onLongClick(View v, int position, ProductITF14 item) {
		ConsoleLogger.infoConsole(getClass(), "onLongClick: position = " + position + ", item = " + item.getITF14());
		if(!isDeleteMode) {
			// Checks the pressed row before entering selection mode, so the first title shows a
			// count of 1.
			checkBoxesStateMap.put(item, true);
			toggleDeleteMode(true);
		}
	}

	private void onEditBarcodeClicked(int position) {
		// Prefills the dialog with the row's barcode and quantity and passes its list position,
		// with IsEditMode true.
		ProductITF14 item = mList.get(position);
		Map<String, Object> params = new HashMap<>();
		params.put("ProductID", productID);
		params.put("IsEditMode", true);
		params.put("ITF14", item.getITF14());
		params.put("Qty", item.getQty());
		params.put("Position", position);
		DialogManager.getInstance().show(this, DialogManager.DIALOG_PRODUCT_ITF14_ADD, params);
	}

	/**
	 * Header taps pick the sort column and direction. Tapping the active column flips between Asc
	 * and Desc; tapping the other column, or having no comparator, starts at Asc. For example,
	 * barcode Asc followed by a barcode tap gives barcode Desc, and a quantity tap then gives
	 * quantity Asc. Only the tapped column's arrow stays visible, and it shows the direction.
	 */
	private class HeaderLabelClickListener implements View.OnClickListener {
		@Override public void onClick(View view) {
			switch (view.getId()) {
				case R.id.barcodeHeaderLayout:
				case R.id.barcodeHeaderArrow:
				case R.id.barcodeHeaderLabel: {
					barcodeHeaderArrow.setVisibility(View.VISIBLE);
					qtyHeaderArrow.setVisibility(View.INVISIBLE);
					if(listComparator == null) {
						listComparator = new ProductITF14BarcodeSort(BasicSortType.Asc);
						barcodeHeaderArrow.setImageResource(R.drawable.ic_arrow_up_menu);
					}
					else if (listComparator instanceof ProductITF14BarcodeSort) {
						if(((ProductITF14BarcodeSort)listComparator).getSortType() == BasicSortType.Asc) {
							listComparator = new ProductITF14BarcodeSort(BasicSortType.Desc);
							barcodeHeaderArrow.setImageResource(R.drawable.ic_arrow_down_menu);
						} else {
							listComparator = new ProductITF14BarcodeSort(BasicSortType.Asc);
							barcodeHeaderArrow.setImageResource(R.drawable.ic_arrow_up_menu);
						}
					}
					else {
						listComparator = new ProductITF14BarcodeSort(BasicSortType.Asc);
						barcodeHeaderArrow.setImageResource(R.drawable.ic_arrow_up_menu);
					}
					break;
				}
				case R.id.qtyHeaderLayout:
				case R.id.qtyHeaderArrow:
				case R.id.qtyHeaderLabel: {
					barcodeHeaderArrow.setVisibility(View.INVISIBLE);
					qtyHeaderArrow.setVisibility(View.VISIBLE);
					if(listComparator == null) {
						listComparator = new ProductITF14QtySort(BasicSortType.Asc);
						qtyHeaderArrow.setImageResource(R.drawable.ic_arrow_up_menu);
					}
					else if (listComparator instanceof ProductITF14QtySort) {
						if(((ProductITF14QtySort)listComparator).getSortType() == BasicSortType.Asc) {
							listComparator = new ProductITF14QtySort(BasicSortType.Desc);
							qtyHeaderArrow.setImageResource(R.drawable.ic_arrow_down_menu);
						} else {
							listComparator = new ProductITF14QtySort(BasicSortType.Asc);
							qtyHeaderArrow.setImageResource(R.drawable.ic_arrow_up_menu);
						}
					}
					else {
						listComparator = new ProductITF14QtySort(BasicSortType.Asc);
						qtyHeaderArrow.setImageResource(R.drawable.ic_arrow_up_menu);
					}
					break;
				}
			}
			// Stores the new comparator in the singleton so onCreate can restore it, then re-sorts
			// mList in place and redraws every row.
			ManageITFBarcodesActivityInstance.getInstance().setCurrentSortType(listComparator, true);
			Collections.sort(mList, listComparator);
			mAdapter.notifyItemRangeChanged(0, mList.size());
		}
	}

	/* ***************************************************** Adapter *************************************************** */

	/**
	 * Custom adapter class for {@link ManageITFBarcodesActivity}. */
	public class ManageITFBarcodesAdapter extends GenericRecyclerViewAdapter<ProductITF14> {

		/**
		 * All rows share this one listener instance. It finds each row's barcode through the
		 * checkbox tag.
		 */
		private final OnRowCheckedListener rowCheckedListener = new OnRowCheckedListener();

		/**
		 * Class constructor. */
		public ManageITFBarcodesAdapter(Context context, OnViewHolderClick<ProductITF14> clickListener) {
			super(context, clickListener);
		}

		public ManageITFBarcodesAdapter(Context context, List<ProductITF14> itemList, OnViewHolderClick<ProductITF14> clickListener) {
			super(context, itemList, clickListener);
		}

		@Override protected View createView(Context context, ViewGroup parent, int viewType) {
			LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Inflates the row without attaching it to the parent, because the recycler view
			// attaches it.
			return inflater.inflate(R.layout.row_manage_itf14, parent, false);
		}

		@Override protected void bindView(ProductITF14 object, ViewHolder holder) {
			if(object != null) {
				TextView barcodeView = (TextView)holder.getView(R.id.textView);
				TextView qtyView = (TextView)holder.getView(R.id.qtyView);
				TextView pkView = (TextView)holder.getView(R.id.pkView);
				AppCompatCheckBox reprintPrompt = (AppCompatCheckBox)holder.getView(R.id.reprintPrompt);
				barcodeView.setText(object.getITF14());
				//customize fontsize
				if(String.valueOf(object.getQty()).length() <= 3) {
					qtyView.setText(String.valueOf(object.getQty()));
				} else {
					TextViewUtils.setTextView(qtyView, String.valueOf(object.getQty()), R.dimen.textsize_standard);
					TextViewUtils.setTextSizeByDimen(pkView, R.dimen.textsize_standard);
				}
				//customize the checkbox object
				reprintPrompt.setTag(object);
				// The tag is set before setChecked, so any change callback fired while rebinding a
				// recycled row writes to this row's own entry.
				reprintPrompt.setVisibility(isDeleteMode ? View.VISIBLE : View.GONE);
				// Adds a default false entry, so the get below never returns null before it is
				// unboxed for setChecked.
				if (!checkBoxesStateMap.containsKey(object)) {
					checkBoxesStateMap.put(object, false);
				}
				reprintPrompt.setChecked(checkBoxesStateMap.get(object));
				reprintPrompt.setOnCheckedChangeListener(rowCheckedListener);
			}
		}

		private class OnRowCheckedListener implements CompoundButton.OnCheckedChangeListener {
			@Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Ignores views without a ProductITF14 tag, so a stray callback cannot write a
				// wrong key into the map.
				if(buttonView != null && buttonView.getTag() != null && buttonView.getTag() instanceof ProductITF14) {
					ProductITF14 ProductITF14 = (ProductITF14) buttonView.getTag();
					checkBoxesStateMap.put(ProductITF14, isChecked);
					if(isDeleteMode) {
						setTitle("(" + getCheckedCount() + getString(R.string.selected));
						setSubtitle("");
					} else {
						setTitle("ITF-14");
						setSubtitle(getProductID());
					}
				}
			}
		}
	}

	/* ******************************************************* Helpers ******************************************************* */

	private void toggleDeleteMode(boolean deleteModeOn) {
		ConsoleLogger.infoConsole(getClass(), "toggleDeleteMode: isDeleteMode = " + deleteModeOn);
		isDeleteMode = deleteModeOn;
		// Makes onPrepareOptionsMenu swap the menu items and title for the new mode. The button
		// below is only hidden, not removed, while rows are selectable.
		invalidateOptionsMenu();
		fab.setVisibility(isDeleteMode ? View.INVISIBLE : View.VISIBLE);
		if (!deleteModeOn) {
			uncheckAllBoxes();
			enableFloatingActionButtonBehavior();
			enableToolbarBehavior();
			setTitle("ITF-14");
			setSubtitle(getProductID());
		} else {
			disableFloatingActionButtonBehavior();
			disableToolbarBehavior();
		}
		// Rebinds every row, so each checkbox is shown or hidden and reset to its map state.
		mAdapter.notifyDataSetChanged();
	}

	private void checkAllBoxes() {
		toggleAllBoxes(true);
	}

	private void uncheckAllBoxes() {
		toggleAllBoxes(false);
	}

	private void toggleAllBoxes(boolean state) {
		Map<ProductITF14, Boolean> newMap = new HashMap<>();
		for (Iterator<Map.Entry<ProductITF14, Boolean>> it = newMap.entrySet().iterator(); it.hasNext(); ) {
			Map.Entry<ProductITF14, Boolean> entry = it.next();
			newMap.put(entry.getKey(), state);
			it.remove();
		}
		checkBoxesStateMap = newMap;
	}

	private int getCheckedCount() {
		// Counts the true values in checkBoxesStateMap; the result is zero when nothing is
		// checked.
		int count = 0;
		for (Boolean boxState : checkBoxesStateMap.values()) {
			if (boxState) {
				count++;
			}
		}
		return count;
	}

	public String getProductID() {
		// Reloads the ID when the value read at construction was null or empty, for example if the
		// singleton had no product set yet.
		if(productID == null || productID.length() == 0) {
			productID = ProductAttributesInstance.getInstance().getProductID();
		}
		return productID;
	}
}
