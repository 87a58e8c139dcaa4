/*
 * Lists the boxes of an FBA inbound shipment in a swipeable list under a progress header, and lets
 * the user create, open, delete, duplicate and size boxes. Data comes from a shared singleton
 * response. onCreate and onRefreshFinished hand it to setList, which stores it in mResponse, fills
 * the header, sorts the response's box list, binds a new BoxesAdapter and registers the activity
 * and the adapter on the singleton. Row taps, swipe actions and refresh start requests through
 * WebServiceCaller, while the public addBoxToList and removeBoxFromList edit the bound list in
 * place and re-sort and redraw it through onBoxItemsChanged. A non-empty ProductID extra switches
 * to a lookup of boxes holding that product: the add button is hidden, app bar scrolling is
 * locked, and boxes are sorted by shipment package instead of box number.
 */
package com.mobile.skustack.activities;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Xml;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.google.android.material.appbar.AppBarLayout;
import com.mobile.skustack.APITask;
import com.mobile.skustack.CustomLinkedList;
import com.mobile.skustack.R;
import com.mobile.skustack.Skustack;
import com.mobile.skustack.activities.singletons.FBAInboundShipmentsManageBoxesInstance;
import com.mobile.skustack.dialogs.DialogManager;
import com.mobile.skustack.dialogs.listeners.SimpleDialogClickListener;
import com.mobile.skustack.enums.BasicSortType;
import com.mobile.skustack.enums.SwipeMenuItemType;
import com.mobile.skustack.helpers.SwipeMenuCreatorHelper;
import com.mobile.skustack.helpers.WebServiceCaller;
import com.mobile.skustack.interfaces.IProgressQtyProduct;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.fba.FBAInboundShipmentPackageBox;
import com.mobile.skustack.models.fba.FBAInboundShipmentPackagePallet;
import com.mobile.skustack.models.responses.fba.FBA_InboundShipment_GetBoxAndPalletDetails_Response;
import com.mobile.skustack.sorts.FBAInboundShipmentPackageBox_BoxNumberSort;
import com.mobile.skustack.sorts.FBAInboundShipmentPackageBox_ShipmentPackageSort;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.ui.behavior.LockableAppBarLayoutBehavior;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.LayoutParamsUtils;
import com.mobile.skustack.utils.NumberUtils;
import com.mobile.skustack.utils.StringUtils;
import com.mobile.skustack.utils.builders.HashMapBuilder;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FBAInboundShipmentsManageBoxesActivity extends CoordlayoutCollapseFabListViewProgressActivity {

	/**
	 * Response last passed to setList or re-read in onRefreshStart; the header, progress bar,
	 * guards and getters all read from it, and several of them dereference it without a null
	 * check.
	 */
	private FBA_InboundShipment_GetBoxAndPalletDetails_Response mResponse;
	/**
	 * Assigned at the end of setList; only ManageBoxes mode rebuilds the list and adapter there.
	 */
	private FBAInboundShipmentsManageBoxesMode mMode = FBAInboundShipmentsManageBoxesMode.ManageBoxes;
    /**
     * Ascending box-number order, used for the normal listing and after every add or remove.
     */
    private FBAInboundShipmentPackageBox_BoxNumberSort sorter = new FBAInboundShipmentPackageBox_BoxNumberSort(BasicSortType.Asc);
	/**
	 * Its layout params receive a LockableAppBarLayoutBehavior in onCreate.
	 */
	private AppBarLayout appBarLayout;
	/**
	 * Stays empty unless the intent carries ProductID; a non-empty value selects product-lookup
	 * mode in onCreate, setList and initHeader.
	 */
	private String productID = "";

	/**
	 * Two screen modes, each with an int code; the fromValue variants map a code or a constant
	 * name back to a mode and fall back to the given default, or null, when nothing matches.
	 */
	public static enum FBAInboundShipmentsManageBoxesMode {

		/**Activity is in "ManageBoxes" mode */
		ManageBoxes(0),

		/**Activity is in "ManagePallets" mode */
		ManagePallets(1);

		/**
		 * Code given at construction, 0 for ManageBoxes and 1 for ManagePallets, the same numbers
		 * fromValue(int, ...) matches as literals.
		 */
		private int value;


		private FBAInboundShipmentsManageBoxesMode(int value) {
			this.value = value;
		}


		/**
		 * Passes a null default, so an unknown code yields null.
		 */
		public FBAInboundShipmentsManageBoxesMode fromValue(int value){
			return fromValue(value, null);
		}


		/**
		 * Example: fromValue(1, ManageBoxes) returns ManagePallets, while fromValue(5,
		 * ManageBoxes) falls out of the switch and returns ManageBoxes.
		 */
		public static FBAInboundShipmentsManageBoxesMode fromValue(int value, FBAInboundShipmentsManageBoxesMode defaultMode){
			try {
				switch(value){
				case 0:
					return ManageBoxes;
				case 1:
					return ManagePallets;
				}
			} catch(Exception e){
				Trace.printStackTrace(FBAInboundShipmentsManageBoxesMode.class, e);
			}
			return defaultMode;
		}


		/**
		 * Passes a null default, so an unmatched name yields null.
		 */
		public static FBAInboundShipmentsManageBoxesMode fromValue(String value){
			return fromValue(value, null);
		}


		/**
		 * valueOf needs the exact, case-sensitive constant name such as "ManagePallets";
		 * "managepallets" or null throws, which is logged before the default is returned.
		 */
		public static FBAInboundShipmentsManageBoxesMode fromValue(String value, FBAInboundShipmentsManageBoxesMode defaultMode){
			try {
				return FBAInboundShipmentsManageBoxesMode.valueOf(value);
			} catch(Exception e){
				Trace.printStackTrace(FBAInboundShipmentsManageBoxesMode.class, e);
			}
			return defaultMode;
		}

	}


	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Runs after the back press is handled and resets the shared singleton that setList
		// registered this activity and adapter on.
		FBAInboundShipmentsManageBoxesInstance.clear();
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		appBarLayout = findViewById(R.id.main_appbar);

		// The optional ProductID extra decides between the normal box list and the product lookup.
		if(getIntent() != null){
			final Intent intent = this.getIntent();
			if(intent.hasExtra("ProductID")){
				productID = intent.getStringExtra("ProductID");
			}
		}
		
		setupListHeader();
        setFabDrawable(R.drawable.action_add);
        fab.setContentDescription(getString(R.string.Add));

        // Swaps the app bar's behavior for a LockableAppBarLayoutBehavior built from the
        // attributes of an XML resource, then reads it back to set scrolling: off in
        // product-lookup mode, where the add button is also hidden, and on otherwise.
        final CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams)appBarLayout.getLayoutParams();
        final AttributeSet attributes = Xml.asAttributeSet(getResources().getXml(R.xml.coordlayout_collapse_header_fab_listview));
        layoutParams.setBehavior(new LockableAppBarLayoutBehavior(this, attributes));
		if(productID.length() > 0){
			fab.hide();
			LockableAppBarLayoutBehavior behavior = (LockableAppBarLayoutBehavior)layoutParams.getBehavior();
			behavior.setScrollBehavior(false);
		} else {
			LockableAppBarLayoutBehavior behavior = (LockableAppBarLayoutBehavior)layoutParams.getBehavior();
			behavior.setScrollBehavior(true);
		}

		// Initial data comes from the singleton, not from the intent; it has to be non-null
		// because setList dereferences it in initHeader.
		setList(FBAInboundShipmentsManageBoxesInstance.getInstance().getResponse());

		// Runs after setList because initHeader has just set the title and subtitle text these
		// getters return.
		setTitle(getTitleText());
		setSubtitle(getSubTitleText());

	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}


	/**Adds a FBAInboundShipmentPackageBox to the Boxes ListView*/
	public void addBoxToList(FBAInboundShipmentPackageBox box){
		// A null box is logged and ignored.
		if(box == null){
			Trace.logErrorWithMethodName(this, "Failed to add box to the ListView. The @box parameter to this java method was NULL", new Object(){});
			return;
		}
		try {
			//add the new box to the ListView if it isn't there yet
			if(!this.list.contains(box)){
				// Appends to the same list object the adapter holds, and onBoxItemsChanged then
				// re-sorts it so the new box lands at its box-number position.
				this.list.add(box);
				onBoxItemsChanged();
				return;
			}
			//this should never be reached, because the box should not exist in the ListView
			Trace.logErrorWithMethodName(this, "Failed to add box " + box.getBoxName() + " to the ListView. Somehow, the boxes array already "
					+ "contains this box. This must be a bug. We just created this box (we call this method after the web-service returns "
					+ "success on the creation), so it's should exist in the boxes array yet, this.boxes.contains(box) = TRUE. "
					+ "[ box.getId() = " + box.getId() + " ]", new Object(){});
			return;
		}catch(Exception e){
			// Any failure while updating the list is logged with the box name and reported with a
			// generic error toast.
			final String boxName = box.getBoxName();
			Trace.printStackTrace(this.getClass(), e, "Failed to add box " + boxName + " to the ListView");
			ToastMaker.genericErrorCheckLogFiles(getString(R.string.updating_UI_error));
		}
	}
	
	
	/**Checks number of box items, if zero, calls web-service to delete this box*/
	private void deleteBox(FBAInboundShipmentPackageBox box){
		// Only a box with no items reaches the delete web service; for example, getTotalBoxItems()
		// of 3 shows an error toast and logs the counts instead.
		if(box.getTotalBoxItems() > 0){
			ToastMaker.error(this, getString(R.string.cant_delete_box_error));
			Trace.logErrorWithMethodName(this, getString(R.string.cant_delete_box_error) + 
					", box.getTotalBoxItems() = " + box.getTotalBoxItems() + 
					", box.getTotalBoxQty() = " + box.getTotalBoxQty(), new Object(){});
			return;
		}
		WebServiceCaller.fbaInboundShipmentDeletePackageBox(this, box);
	}


	/**
	 * Finds the first box with the given id by linear search and removes it by index, so box
	 * equality plays no part.
	 */
	public void removeBoxFromList(long boxId){
		ConsoleLogger.infoConsole(getClass(), "removeBoxFromList called. boxId = " + boxId);
		int indexToRemove = -1;
		for(int i = 0; i < list.size(); i++){
			// The cast assumes the bound list holds only boxes, which setList ensures in
			// ManageBoxes mode.
			final FBAInboundShipmentPackageBox box = (FBAInboundShipmentPackageBox) list.get(i);
			if(box.getId() == boxId){
				indexToRemove = i;
				break;
			}
		}

		// With no matching id the list stays untouched and the miss is logged to both logs.
		if(indexToRemove == -1){
			final String msg = "Failed to remove box for ListView. indexToRemove = -1. We did not find the right index to remove from the List. boxId = " + boxId
					+ ". We were not able to find a matching box with the same ID in the current list, so we couldn't remove it.";
			Trace.logErrorWithMethodName(this, msg, new Object(){});
			ConsoleLogger.errorConsole(getClass(), msg);
			return;
		}

		list.remove(indexToRemove);
		onBoxItemsChanged();
	}


	/**Sorts the List using {@link #sorter}, then calls {@code notifyDataSetChanged()} on the ListView adapter and refreshes the header*/
	private void onBoxItemsChanged(){
		// The double cast lets the comparator treat the IProgressQtyProduct list as boxes; sorting
		// in place keeps the object the adapter holds, so notifyDataSetChanged is enough.
		// initHeader redraws from mResponse, not from the list.
		Collections.sort((List<FBAInboundShipmentPackageBox>) (List<?>) list, sorter);
		mAdapter.notifyDataSetChanged();
		initHeader();
	}


	@Override
	public void onFabClicked() {
		// Both getters return -1 when mResponse cannot be read, and the > -1 checks keep two
		// failed reads from counting as everything being boxed. Example: 10 boxed of 10 picked
		// blocks the new box, while 7 of 10 opens the create dialog.
		final int totalBoxQty = this.getTotalBoxQty();
		final int totalQtyPicked = getTotalQtyPicked();

		//check if all items have been added.
		//if so, don't add the box, because technically, the box would be empty, which wouldn't make any sense
		if(totalBoxQty == totalQtyPicked && totalBoxQty > -1 && totalQtyPicked > -1){
			ToastMaker.warning(this, getString(R.string.cant_create_box_error));
			Trace.logWarningWithMethodName(this, getString(R.string.cant_create_box_error) + 
					" totalBoxQty = " + totalBoxQty + 
					", totalQtyPicked = " + totalQtyPicked, new Object(){});
			return;
		}

		final Map<String, Object> args = new HashMap<String, Object>();
		// Prefix is the pack-group label plus packing group name id in pack-group mode, otherwise
		// the package Amazon id, then the box-number label and the next number; with name id 4 and
		// two boxes it reads "<pack group> 4 - <box number>3".
		final String defaultBoxName = (FBAInboundShipmentsManageBoxesInstance.getInstance().isBoxByPackGroup() ?
				getString(R.string.pack_group) + " " + getPackingGroupNameId() :
					getPackageAmazonId()) + " - " + getString(R.string.box_number) + getNextAvailableBoxNumber();
		args.put("DefaultBoxName", defaultBoxName);
		DialogManager.getInstance().show(this, DialogManager.DIALOG_FBA_CREATE_BOX, args);
	}


	@Override
	public void setOnRowClickedListener() {
		ConsoleLogger.infoConsole(getClass(), "setOnRowClickedListener");
        // A null item at the tapped position is logged and dropped; a tap reaches onListRowClicked
        // only when doubleClickPreventer.onClick() returns true.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				try {
                    ConsoleLogger.infoConsole(getClass(), "setOnItemClickListener");
					final FBAInboundShipmentPackageBox box = (FBAInboundShipmentPackageBox) adapterView.getItemAtPosition(i);
					if(box == null){
                        ConsoleLogger.errorConsole(getClass(), "box == null!");
						Trace.logErrorWithMethodName(FBAInboundShipmentsManageBoxesActivity.this, "box = null / adapterView.getItemAtPosition(i) = null", new Object(){});
						return;
					}
					if(doubleClickPreventer.onClick()){
						onListRowClicked(adapterView, view, i, l);
					}
				}catch(Exception e){
					Trace.printStackTrace(this.getClass(), e);
				}
			}
		});
	}


	@SuppressWarnings("unchecked")
	@Override
	public void onListRowClicked(AdapterView<?> adapterView, View view, int i, long l) {
		try {
			// Looks the box up by the same position, copies the response's destination fulfillment
			// center onto it, then requests its content; any failure, such as a null mResponse, is
			// logged and shown as a generic error toast.
			final FBAInboundShipmentPackageBox box = (FBAInboundShipmentPackageBox) list.get(i);
			box.setDestinationFulfillmentCenter(mResponse.getDestinationFulfillmentCenter());
			WebServiceCaller.fbaInboundShipmentGetBoxContent(this, box);
		} catch(Exception e){
			Trace.printStackTrace(getClass(), e);
			ToastMaker.genericErrorCheckLogFiles();
		}
	}


	@Override
	public void initSwipeMenuCreator(){
		// The three actions offered on each row; the tapped action is identified below by its menu
		// item id, not by its index j.
		final SwipeMenuItemType[] menuItemTypes = new SwipeMenuItemType[]{ SwipeMenuItemType.Dimensions, SwipeMenuItemType.Delete, SwipeMenuItemType.DuplicateBox }; 
		SwipeMenuCreatorHelper.initSwipeMenuCreatorByTypes(this, listView, new SwipeMenuListView.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(int i, SwipeMenu swipeMenu, int j) {
				try {
					final int menuItemId = swipeMenu.getMenuItem(j).getId();
					// i is the list position of the swiped row.
					final FBAInboundShipmentPackageBox box = (FBAInboundShipmentPackageBox)list.get(i);
					switch(menuItemId){
					// The ids ID_DELETE, ID_DIMENS and ID_DUPLICATE_BOX map to delete, dimensions
					// and duplicate. Each case opens a dialog and returns false, so the swipe menu
					// closes instead of staying open while the dialog shows.
					case SwipeMenuCreatorHelper.ID_DELETE:
						showDeleteBoxDialog(box);
						return false;
					case SwipeMenuCreatorHelper.ID_DIMENS:
						showBoxDimensDialog(box);
						return false;
					case SwipeMenuCreatorHelper.ID_DUPLICATE_BOX:
						showDuplicateBoxDialog(box);
						return false;
					}
				} catch(NullPointerException e){
					Trace.printStackTrace(this.getClass(), e);
				} catch(ClassCastException e){
					Trace.printStackTrace(this.getClass(), e);
				}
				return false;
			}
		}, true, menuItemTypes);
	}


	/**
	 * The dialog receives the box under the key "box".
	 */
	private void showBoxDimensDialog(FBAInboundShipmentPackageBox box){
		final Map<String, Object> args = new HashMap<String, Object>();
		args.put("box", box);
		DialogManager.getInstance().show(this, DialogManager.DIALOG_FBA_BOX_DIMENS, args);
	}
	
	
	private void showDuplicateBoxDialog(FBAInboundShipmentPackageBox box){
		// Same guard as onFabClicked, since duplicating also creates a new box; nothing is shown
		// when every picked unit is already boxed.
		final int totalBoxQty = this.getTotalBoxQty();
		final int totalQtyPicked = getTotalQtyPicked();

		//check if all items have been added.
		//if so, don't add the box, because technically, the box would be empty, which wouldn't make any sense
		if(totalBoxQty == totalQtyPicked && totalBoxQty > -1 && totalQtyPicked > -1){
			ToastMaker.warning(this, getString(R.string.cant_create_box_error));
			Trace.logWarningWithMethodName(this, getString(R.string.cant_create_box_error) + 
					" totalBoxQty = " + totalBoxQty + 
					", totalQtyPicked = " + totalQtyPicked, new Object(){});
			return;
		}

		final Map<String, Object> args = new HashMap<String, Object>();
		args.put("box", box);
		DialogManager.getInstance().show(this, DialogManager.DIALOG_DUPLICATE_FBA_BOX, args);
	}


	private void showDeleteBoxDialog(final FBAInboundShipmentPackageBox box){
		// Confirmation dialog titled with the delete label followed by the box name; Yes dismisses
		// and calls deleteBox, which still refuses a box that has items, and No only dismisses.
		DialogManager.showMessage(this, new HashMapBuilder().add("pos", getString(R.string.Yes)).add("neg", getString(R.string.No))
				.add("title", getString(R.string.delete_box) + box.getBoxName())
				.add("msg", getString(R.string.delete_box_warning))
				.add("iconTintedPrimary", R.drawable.action_trash).build(),
				new SimpleDialogClickListener() {
			@Override
			public void listenForPositiveClick(DialogInterface dialog) {
				dialog.dismiss();
				deleteBox(box);
			}

			@Override
			public void listenForNegativeClick(DialogInterface dialog) {
				dialog.dismiss();
			}
		});
	}


	@Override
	public void onRefreshStart() {

		// Two nested 200 ms posts delay the request by about 400 ms; the no-argument Handler posts
		// to the looper of the calling thread.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {

				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						// Re-reads the singleton so the ids sent below come from the latest
						// response.
						mResponse = FBAInboundShipmentsManageBoxesInstance.getInstance().getResponse();

						// Order decides the request: search mode 2 always queries by product id,
						// even in pack-group mode; otherwise pack-group mode queries by packing
						// group, and any other case by package id and fulfillment center, all as
						// Refresh calls.
						int searchMode = Skustack.getPreferenceInt("FBA_BOX_CONTENT_SEARCH_MODE");
						if (searchMode == 2) {
							WebServiceCaller.fbaInboundShipmentGetBoxesByProductID(FBAInboundShipmentsManageBoxesActivity.this, productID, mResponse.getShipmentId(), APITask.CallType.Refresh);
							return;
						}
						if (FBAInboundShipmentsManageBoxesInstance.getInstance().isBoxByPackGroup()) {
							// The shipment id is narrowed to int by a cast, so a value beyond int
							// range would wrap.
							WebServiceCaller.fbaInboundShipmentGetBoxDetails_PackingGroup(FBAInboundShipmentsManageBoxesActivity.this, (int) mResponse.getShipmentId(), mResponse.getPackingGroupID(), APITask.CallType.Refresh);
							return;
						}
						WebServiceCaller.fbaInboundShipmentGetBoxAndPalletDetails(FBAInboundShipmentsManageBoxesActivity.this, mResponse.getPackageId(), mResponse.getDestinationFulfillmentCenter(), APITask.CallType.Refresh);
						return;
					}
				}, 200);
			}
		}, 200);
	}


	@Override
	public void onRefreshFinished() {
		try {
			// After 200 ms rebinds the list from the singleton response in ManageBoxes mode and
			// then stops the refresh spinner; the try covers only the posting, not the code that
			// runs later.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					setList(FBAInboundShipmentsManageBoxesInstance.getInstance().getResponse());
					swipeRefreshLayout.setRefreshing(false);
				}
			}, 200);
		} catch(Exception e){
			Trace.printStackTrace(this.getClass(), e);
		}
	}


	/**Removes all views from {@link #headerView} and inflates from 'layout_listview_header_fba_manage_boxes'*/
	private void setupListHeader(){
		try {
			// Clearing first stops repeated calls from stacking header layouts.
			headerView.removeAllViews();
			// Inflated without a parent, so layout params are set on the child and passed again
			// when it is added.
			final LinearLayout child = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.layout_listview_header_fba_manage_boxes, null);
			final LinearLayout.LayoutParams childLayoutParams = LayoutParamsUtils.getLinearLayoutParamsMatchAndWrap();
			child.setLayoutParams(childLayoutParams);
			final RelativeLayout.LayoutParams layoutParams = LayoutParamsUtils.getRelativeLayoutParamsMatchAndWrap();
			this.headerView.addView(child, layoutParams);
		} catch(Exception e){
			Trace.printStackTrace(this.getClass(), e, "Error setting up the header");
		}
	}


	/**Sets {@link #list} and calls initHeader()*/
	public void setList(final FBA_InboundShipment_GetBoxAndPalletDetails_Response response){
		// Always binds in ManageBoxes mode.
		setList(response, FBAInboundShipmentsManageBoxesMode.ManageBoxes);
	}


	/**Sets {@link #list} and calls initHeader()*/
	@SuppressWarnings("unchecked")
	public void setList(final FBA_InboundShipment_GetBoxAndPalletDetails_Response response, final FBAInboundShipmentsManageBoxesMode mode){
		// Registers this activity on the singleton before any field is touched.
		FBAInboundShipmentsManageBoxesInstance.getInstance().setActivity(this);
		mResponse = response;
		// initHeader needs a non-null response whose package Amazon id is non-null, because it
		// calls length() on that id.
		initHeader();

		// In ManagePallets mode the list and adapter stay as they were; the header and progress
		// bar are still refreshed.
		if(mode == FBAInboundShipmentsManageBoxesMode.ManageBoxes){
			//setup the ListView correctly
			this.list = (List<IProgressQtyProduct>) (List<?>) mResponse.getBoxes();
			if(productID.length() > 0) {
				Collections.sort((List<FBAInboundShipmentPackageBox>) (List<?>) this.list, new FBAInboundShipmentPackageBox_ShipmentPackageSort());
			} else {
				Collections.sort((List<FBAInboundShipmentPackageBox>) (List<?>) this.list, this.sorter);
			}
			// Each call builds a new adapter over that list and also stores it on the singleton.
			this.mAdapter = new BoxesAdapter(this, (List) list);
			this.listView.setAdapter(this.mAdapter);
			FBAInboundShipmentsManageBoxesInstance.getInstance().setAdapter(this.mAdapter);

		}
		hidePageNumbers();
		initProgressBar();
		mMode = mode;
	}


	@Override
	public void initProgressBar() {
		// Progress is the boxed quantity out of the picked quantity; for example, 30 boxed of 40
		// picked sets max 40 and progress 30.
		final int progress = this.mResponse.getTotalBoxQty();
		final int max = this.mResponse.getTotalQtyPicked();
		ConsoleLogger.infoConsole(getClass(), "progress: " + progress);
		ConsoleLogger.infoConsole(getClass(), "max: " + max);
		this.progressBar.setMax(max);
		this.progressBar.setProgress(progress);
		ConsoleLogger.infoConsole(getClass(), "progressBar set!");
		setProgressRatio(progress);
	}


	private void initHeader(){
		// Title priority is the package Amazon id, then the product id, then a positive shipment
		// id; when none applies the title text is left unchanged.
		final String packageAmazonId = this.mResponse.getPackageAmazonId();

		if(packageAmazonId.length() > 0){
			setTitleText(getString(R.string.pkg));
			setSubTitleText("#" + packageAmazonId);
		} else if(productID.length() > 0){
			setTitleText(getString(R.string.boxes_containing));
			setSubTitleText(productID);
		} else if(this.mResponse.getShipmentId() > 0) {
			setTitleText(getString(R.string.shipment_number));
			setSubTitleText(String.valueOf(mResponse.getShipmentId()));
		}

		/** Populate rows **/
		StringBuilder stringBuilder = new StringBuilder();
		// The builder is cleared after each row so the next row starts empty; example: shipment
		// 1234 with no package id gives row one "<shipment number>1234" and an empty row two,
		// while row three always shows the picked quantity.
		if(mResponse.getShipmentId() > 0){
			stringBuilder.append(getString(R.string.shipment_number));
			stringBuilder.append(mResponse.getShipmentId());
			setTitleView1Text(stringBuilder.toString());
			StringUtils.clearStringBuilder(stringBuilder);
		} else {
			setTitleView1Text("");
		}

		if(packageAmazonId.length() > 0){
			stringBuilder.append(getString(R.string.pkg_number));
			stringBuilder.append(packageAmazonId);
			setTitleView2Text(stringBuilder.toString());
			StringUtils.clearStringBuilder(stringBuilder);
		} else {
			setTitleView2Text("");
		}

		stringBuilder.append(getString(R.string.qtyPicked));
		stringBuilder.append(mResponse.getTotalQtyPicked());
		setTitleView3Text(stringBuilder.toString());
		StringUtils.clearStringBuilder(stringBuilder);
	}


	/**Reads the qty-in-boxes label and the total box qty; no header view is updated*/
	public void updateHeaderQtyInBoxes(){
		final String prefix = getString(R.string.qtyInBoxes);
		final int qty = this.mResponse.getTotalBoxQty();
	}


	/**
	 * Returns the list size plus one, so four boxes give 5; if the cast to CustomLinkedList or the
	 * size call throws, the trace is printed and 1 is returned.
	 */
	public int getNextAvailableBoxNumber(){
		int nextBoxNumber = 1;

		try {
			final int listSize = ((CustomLinkedList) list).size();
			nextBoxNumber = listSize + 1;
		} catch(Exception e){
			e.printStackTrace();
		}

		return nextBoxNumber;
	}


	/**
	 * -1 signals that mResponse could not be read; the box-creation guards test for it.
	 */
	public int getTotalBoxQty(){
		try {
            return this.mResponse.getTotalBoxQty();
		} catch(Exception e){
			Trace.printStackTrace(this.getClass(), e);
		}
		return -1;
	}


	/**
	 * Same -1 sentinel as getTotalBoxQty.
	 */
	public int getTotalQtyPicked(){
		try {
            return this.mResponse.getTotalQtyPicked();
		}catch(Exception e){
			Trace.printStackTrace(this.getClass(), e);
		}		
		return -1;
	}


	/**
	 * Same -1 sentinel as getTotalBoxQty.
	 */
	public int getTotalQtyToShip(){
		try {
            return this.mResponse.getTotalQtyToShip();
		}catch(Exception e){
			Trace.printStackTrace(this.getClass(), e);
		}		
		return -1;
	}


	/**
	 * Adapter for pallets that fills each row with the pallet number, its dimensions and its
	 * weight.
	 */
	private class PalletsAdapter extends BaseAdapter {

		protected Context context;
		protected List<FBAInboundShipmentPackagePallet> pallets;


		public PalletsAdapter(Context context, List<FBAInboundShipmentPackagePallet> pallets) {
			this.context = context;
			this.pallets = pallets;
		}


		@Override
		public int getCount() {
			// A null pallet list counts as empty.
			if(this.pallets != null){
				return this.pallets.size();
			}
			return 0;
		}


		@Override
		public FBAInboundShipmentPackagePallet getItem(int i) {
			// An out-of-range position or any other failure is logged and yields null, which
			// getView turns into an unfilled row.
			try {
				if(this.pallets != null){
					return this.pallets.get(i);
				}
			}catch(IndexOutOfBoundsException e) {
				final int palletsSize = this.pallets.size();
				Trace.printStackTrace(this.getClass(), e, "The size of the pallets array is too small "
						+ "for the position we are trying to grab! pallets.size() = " + palletsSize + ", position = " + i);
			}catch(Exception e){
				Trace.printStackTrace(this.getClass(), e);
			}
			return null;
		}


		@Override
		public long getItemId(int i) {
			// The position itself serves as the row id.
			return i;
		}


		@Override
		public View getView(int position, View row, ViewGroup viewGroup) {
			if(row == null){
				row = View.inflate(this.context, R.layout.layout_row_product_listview, null);
				new ViewHolder(row);
			}
			final ViewHolder holder = (ViewHolder) row.getTag();
			final FBAInboundShipmentPackagePallet pallet = getItem(position);
			if(pallet == null){
				Trace.logErrorWithMethodName(this.context, "pallet == null. position = " + position, new Object(){});
				return row;
			}

			// Shows the pallet's id after "#", then width x height x length and the weight.
			holder.palletNumberView.setText("#" + String.valueOf(pallet.getId()));
			float palletWidth = pallet.getPalletWidth();
			float palletHeight = pallet.getPalletHeight();
			float palletLength = pallet.getPalletLength();
			holder.dimensionsView.setText(formatDimensionsString(palletWidth, palletHeight, palletLength));
			holder.weightView.setText(formatWeightString(pallet.getPalletWeight()));


			return row;
		}


		private String formatWeightString(float weight){
			// Appends " lbs" to the float's text, so 12.5 becomes "12.5 lbs" and 12.0 becomes
			// "12.0 lbs".
			return weight + " lbs";
		}


		/**
		 * Whole values print without a decimal part; width 12.0, height 8.5 and length 4.0 give
		 * "12 x 8.5 x 4".
		 */
		private String formatDimensionsString(float width, float height, float length){
			StringBuilder stringBuilder = new StringBuilder();
			if(NumberUtils.isWholeNumber(width)){
				stringBuilder.append((int)width);
			} else {
				stringBuilder.append(width);
			}
			stringBuilder.append(" x ");

			if(NumberUtils.isWholeNumber(height)){
				stringBuilder.append((int)height);
			} else {
				stringBuilder.append(height);
			}
			stringBuilder.append(" x ");

			if(NumberUtils.isWholeNumber(length)){
				stringBuilder.append((int)length);
			} else {
				stringBuilder.append(length);
			}
			return stringBuilder.toString();
		}


		/**Holds some UI elements for reuse*/
		public class ViewHolder {

			public TextView palletNumberView, dimensionsView, weightView;


			public ViewHolder(View row){
			}

		}

	}


	/**
	 * Binds the activity's own box list, so in-place edits show after notifyDataSetChanged.
	 */
	private class BoxesAdapter extends BaseAdapter {

		protected Context context;
		protected List<FBAInboundShipmentPackageBox> boxes;


		public BoxesAdapter(Context context, List<FBAInboundShipmentPackageBox> boxes) {
			this.context = context;
			this.boxes = boxes;
		}


		@Override
		public int getCount() {
			// A null box list counts as empty.
			if(this.boxes != null){
				return this.boxes.size();
			}
			return 0;
		}


		@Override
		public FBAInboundShipmentPackageBox getItem(int i) {
			// An out-of-range position or any other failure is logged and yields null, and getView
			// then returns the row unfilled.
			try {
				if(this.boxes != null){
					return this.boxes.get(i);
				}
			}catch(IndexOutOfBoundsException e) {
				final int boxesSize = this.boxes.size();
				Trace.printStackTrace(this.getClass(), e, "The size of the boxes array is too small "
						+ "for the position we are trying to grab! boxes.size() = " + boxesSize + ", position = " + i);
			}catch(Exception e){
				Trace.printStackTrace(this.getClass(), e);
			}
			return null;
		}


		@Override
		public long getItemId(int i) {
			// The position itself serves as the row id.
			return i;
		}


		@Override
		public View getView(int position, View row, ViewGroup viewGroup) {
			// New rows are inflated and get a ViewHolder that stores itself as the row tag;
			// recycled rows reuse the holder from that tag.
			if(row == null){
				row = View.inflate(this.context, R.layout.row_manage_fba_box, null);
				new ViewHolder(row);
			}
			final ViewHolder holder = (ViewHolder) row.getTag();
			final FBAInboundShipmentPackageBox box = getItem(position);
			if(box == null){
				Trace.logErrorWithMethodName(this.context, "box == null. position = " + position, new Object(){});
				return row;
			}
			// The "#" label shows the box id rather than a box number, followed by the box name
			// and its item count.
			holder.boxNumberView.setText("#" + String.valueOf(box.getId()));
			holder.boxTitleView.setText(box.getBoxName());
			holder.boxItemsCountView.setText(String.valueOf(box.getTotalBoxItems()));

			return row;
		}


		/**Holds some UI elements for reuse*/
		public class ViewHolder {

			public TextView boxNumberView, boxTitleView, boxItemsCountView;


			/**
			 * Looks up the three text views once and stores the holder in the row tag, which
			 * getView reads back.
			 */
			public ViewHolder(View row){
				boxNumberView = row.findViewById(R.id.boxNumberView);
				boxTitleView = row.findViewById(R.id.boxTitleView);
				boxItemsCountView = row.findViewById(R.id.boxItemsCountView);
				row.setTag(this);
			}

		}

	}


	public FBAInboundShipmentsManageBoxesMode getMode(){
		return mMode;
	}
	public void setMode(FBAInboundShipmentsManageBoxesMode mode){
		// Only changes the field; the list and adapter are not rebound until setList runs.
		mMode = mode;
	}


	/**Returns the field {@code packageAmazonId} from {@link #mResponse},
	 * or empty String if {@link #mResponse} is a possible NULL value*/
	public String getPackageAmazonId(){
		if(mResponse != null){
			return mResponse.getPackageAmazonId();
		}
		return "";
	}


	/**Returns the field {@code packingGroupID} from {@link #mResponse} as a String,
	 * or empty String if {@link #mResponse} is a possible NULL value*/
	public String getPackingGroupId(){
		if(mResponse != null){
			return String.valueOf(mResponse.getPackingGroupID());
		}
		return "";
	}


	/**Returns the field {@code packingGroupNameID} from {@link #mResponse} as a String,
	 * or empty String if {@link #mResponse} is a possible NULL value*/
	public String getPackingGroupNameId(){
		if(mResponse != null){
			return String.valueOf(mResponse.getPackingGroupNameID());
		}
		return "";
	}


	/**Returns the long {@code shipmentId} field from {@link #mResponse}, or "0" if {@link #mResponse}
	 * is a possible NULL value*/
	public long getShipmentId(){
		if(mResponse != null){
			return mResponse.getShipmentId();
		}
		return 0;
	}


	/**Returns the long {@code packageId} field from {@link #mResponse}, or "0" if {@link #mResponse}
	 * is a possible NULL value*/
	public long getPackageId(){
		if(mResponse != null){
			return mResponse.getPackageId();
		}
		return 0;
	}


	/**Returns the integer {@code packingGroupId} field from {@link #mResponse}, or "0" if {@link #mResponse}
	 * is a possible NULL value*/
	public int getPackingGroupID(){
		if(mResponse != null){
			return this.mResponse.getPackingGroupID();
		}
		return 0;
	}

}
