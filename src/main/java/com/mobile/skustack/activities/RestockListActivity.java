/*
 * Shows one restock list's products with a progress bar, page numbers and a mode (Pick or
 * PutAway), all drawn from a details response held by the RestockListActivityInstance singleton.
 * onCreate and onRefreshFinished both pass that response to setList, which stores it in the
 * response field and rebuilds the adapter, header texts, progress bar and page strip. Most other
 * methods read the mode, list id or interim bin from that field, so setList must first have run
 * with a non-null response. Page changes, searches, filter changes and mode switches all end in
 * the four-argument getRestockDetails. Row taps and scan matches go through
 * openProductActionDialog, which checks the mode and the interim bin before opening the pick or
 * put-away dialog.
 */
package com.mobile.skustack.activities;

import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import com.mobile.skustack.APITask;
import com.mobile.skustack.R;
import com.mobile.skustack.Skustack;
import com.mobile.skustack.activities.singletons.RestockListActivityInstance;
import com.mobile.skustack.adapters.Product_ProgressTotalAdapter;
import com.mobile.skustack.date.DateTime;
import com.mobile.skustack.dialogs.DialogManager;
import com.mobile.skustack.dialogs.SimpleEditTextDialogView;
import com.mobile.skustack.enums.PutAwayItemStatus;
import com.mobile.skustack.enums.RestockListMode;
import com.mobile.skustack.enums.SwipeMenuItemType;
import com.mobile.skustack.helpers.SwipeMenuCreatorHelper;
import com.mobile.skustack.helpers.WebServiceCaller;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.products.Product;
import com.mobile.skustack.models.putawaylist.PutAwayItemsStatusFilter;
import com.mobile.skustack.models.responses.restock.RestockList_GetDetails_Response;
import com.mobile.skustack.models.restock.RestockListFilters;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.ui.listeners.ListViewNumbersScrollListener;
import com.mobile.skustack.ui.listeners.ListViewPageNumbersClickListener;
import com.mobile.skustack.ui.listeners.ScrollDirectionListenerWithNumbers;
import com.mobile.skustack.utils.BadgeDrawableUtils;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.ListViewPageNumbersUtils;
import com.mobile.skustack.utils.PopupHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RestockListActivity extends IProgressQtyListActivity implements PopupHelper.IPopupMenuOnClick {

	/**
	 * Last response accepted by setList, and null until then; showSetModePopup,
	 * onPopupMenuItemClick, refreshPageForNewFilters and getRestockDetails read it with no null
	 * check, so they rely on setList having stored one.
	 */
	private RestockList_GetDetails_Response response;

	/**
	 * Filter menu icon captured in onCreateOptionsMenu; it stays null until the options menu has
	 * been created, so a badge update before that has no icon to draw on.
	 */
	protected LayerDrawable filterIconDrawable;

	@Override
	public void onBackPressed() {
		// reset putAwayItemStatus for future API calls
		PutAwayItemsStatusFilter.savePutAwayItemStatusFilter(PutAwayItemStatus.ALL);
		// Clears the shared singleton that holds the details response before the activity
		// finishes.
		RestockListActivityInstance.clear();
		super.onBackPressed();
	}

	protected void initDetails() {}

	/**
	 * Method that gets called when this Activity starts for the first time.
	 * 
	 * @param savedInstanceState
	 *            - Bundle
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Loads whatever response the singleton holds; if it is null, setList only shows an error
		// toast, and the response field stays null.
		setList(RestockListActivityInstance.getInstance().getResponse());
		// The interim bin dialog opens on every creation, because openProductActionDialog,
		// pickProduct and putAwayProduct all refuse to go on while getInterimBinName returns an
		// empty string.
		showInterimBinSelectDialog();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_restock, menu);

		// for setting the badge to show the # of filters that are enabled
		try {
			MenuItem item = menu.findItem(R.id.filterIcon);
			// If the icon is not a LayerDrawable, the cast throws, the catch below logs it, and no
			// badge is set.
			filterIconDrawable = (LayerDrawable) item.getIcon();
			setFiltersIconBadge();
		} catch (Exception e) {
			Trace.printStackTrace(getClass(), e, "Error setting badge on filterIcon");
		}

		return true;
	}

	public void setFiltersIconBadge() {
		try {

			boolean areFiltersEnabled;

			// Pick mode checks the picking filters and any other mode checks the put-away filters;
			// a null response or mode throws here, and the catch leaves the badge as it was.
			if (response.getMode().equals(RestockListMode.Pick))
				areFiltersEnabled = RestockListFilters.arePickingFiltersEnabled();
			else
				areFiltersEnabled = RestockListFilters.arePutAwayFiltersEnabled();

			// The badge shows "!" when filters are on and "0" when they are off, never an actual
			// count of filters.
			if (areFiltersEnabled) {
				BadgeDrawableUtils.setBadgeCount(this, filterIconDrawable, "!");
			} else
				BadgeDrawableUtils.setBadgeCount(this, filterIconDrawable, "0");
		} catch (Exception e) {
			Trace.printStackTrace(getClass(), e, "Error setting badge on filterIcon");
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		int id = item.getItemId();

		// Reopens the same interim bin dialog that onCreate shows, so the bin can be changed
		// later.
		if (id == R.id.interimBin) {
			showInterimBinSelectDialog();
			return true;
		}
		else if (id == R.id.setMode) {
			showSetModePopup();
			return true;
		}
		else if(item.getItemId() == R.id.filterIcon) {
			DialogManager.getInstance().show(this, DialogManager.DIALOG_RESTOCKLIST_FILTERS);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onAppBarLayoutCollapsed() {

		// Falls back to the generic restock title while setList has not yet stored any title text.
		if(getTitleText().length() == 0) {
			setTitle(getString(R.string.restock));
		} else {
			setTitle(getTitleText());
			setSubtitle(getSubTitleText());
		}
		
	}

	@Override
	public void onAppBarLayoutExpanded() {
		
		// Title and subtitle stay blank while the bar is expanded; onAppBarLayoutCollapsed
		// restores them.
		setTitle("");
		setSubtitle("");
		
	}
	
	@Override
	public void onFabClicked(View view) {}

	public void refreshPageForNewFilters() {
		ConsoleLogger.infoConsole(getClass(), "refreshPageForNewFilters() called!");
		// Reloads the current page in the current mode with no search text; getRestockDetails
		// reads RestockListFilters at call time, so the new filter values must already be stored
		// there.
		getRestockDetails(getCurrentPage(), response.getMode(), "", APITask.CallType.ChangeFilters);
	}

	private void showInterimBinSelectDialog() {
		Map<String, Object> binData = new HashMap<>();
		// The "action" key tells the shared edit-text dialog that the entered text is the restock
		// interim bin.
		binData.put("action", SimpleEditTextDialogView.SimpleEditTextDialogAction.RestockEnterInterimBin);

		DialogManager.getInstance().show(this, DialogManager.DIALOG_SIMPLE_EDIT_TEXT, binData);
	}

	public void openProductActionDialog(boolean scanToOpenDialog) {

		if (response == null) {
			// Without a response there is no mode or interim bin to check, so no dialog can be
			// chosen.
			Trace.logErrorWithMethodName(this, "Error, response == null. Terminating method...", new Object(){});
			ToastMaker.genericErrorCheckLogFiles(this);
			return;
		}

		try {
			RestockListMode mode = response.getMode();
			if(mode == null) {
				Trace.logErrorWithMethodName(this, "Error, mode == null. Terminating method...", new Object(){});
				ToastMaker.error(this, getString(R.string.invalid_mode));
				return;
			}

			ConsoleLogger.infoConsole(getClass(), "this.response.getMode(): " + mode.name());

			// Empty when there is no response or restock list; a null name from the response would
			// throw on length() below and land in this method's catch.
			String interimBin = getInterimBinName();

			ConsoleLogger.infoConsole(getClass(), "interimBin: " + interimBin);

			if(interimBin.length() == 0) {

				// In Pick mode the toast reads the interim_bin_not_set text followed by the
				// picking text; the log adds the reason to that same builder.
				StringBuilder errorBuilder = new StringBuilder();
				errorBuilder.append(getString(R.string.interim_bin_not_set));
				errorBuilder.append(mode == RestockListMode.Pick ?
						getString(R.string.picking) : getString(R.string.putting_away));
				ToastMaker.error(this, errorBuilder.toString());
				Trace.logErrorWithMethodName(this, errorBuilder.append(". interimBin.length() == 0. Terminating method...").toString(), new Object(){});
				return;
			}

	        // A mode other than Pick or PutAway opens no dialog and shows no message.
	        if(mode == RestockListMode.Pick) {
                openPickDialog(scanToOpenDialog);
            } else if(mode == RestockListMode.PutAway) {
                openPutAwayProductDialog(scanToOpenDialog);
            }


		} catch (Exception e) {
			Trace.printStackTrace(getClass(), e);
			ToastMaker.genericErrorCheckLogFiles();
		}	

	}

	public void openPickDialog(boolean scanToOpenDialog) {
		Map<String, Object> data = new HashMap<>();
		// The scan flag travels to the dialog under the "ScanToOpenDialog" key.
		data.put("ScanToOpenDialog", scanToOpenDialog);
		openPickDialog(data);
	}

	private void openPickDialog(Map<String, Object> data) {
		// The pick dialog works on currentFocusedProduct, which onScanProductMatchFoundInList sets
		// before calling here; this method never sets it.
		if(currentFocusedProduct == null) {
			Trace.logErrorWithMethodName(this, "Error, this.currentFocusedProduct == null. Can't open dialog!", new Object(){});
			ToastMaker.genericErrorCheckLogFiles(this);
			return;			
		}
		ConsoleLogger.infoConsole(getClass(), "openPickDialog: IsExpirable: " + currentFocusedProduct.isExpirable());
		// Adds the focused product's serial-scan requirement for the pick dialog; the put-away
		// path adds no such key.
		data.put("KEY_IS_REQUIRE_SERIAL_SCAN", currentFocusedProduct.isRequireSerialScan());
		DialogManager.getInstance().show(this, DialogManager.DIALOG_PICK_PRODUCT, data);
	}

	public void openPutAwayProductDialog() {
		// Opens the put-away dialog as if it had not been opened by a scan.
		openPutAwayProductDialog(false);
	}

	public void openPutAwayProductDialog(boolean scanToOpenDialog) {
		Map<String, Object> data = new HashMap<>();
		data.put("ScanToOpenDialog", scanToOpenDialog);
		openPutAwayProductDialog(data);
	}

	public void openPutAwayProductDialog(Map<String, Object> data) {
		// Shows the dialog with the caller's map as given, with no focused-product check, unlike
		// the pick path.
		DialogManager.getInstance().show(this, DialogManager.DIALOG_PUTAWAY_PRODUCT, data);
	}

	@Override
	public void onListRowClicked(final AdapterView<?> parent, final View view, final int position, final long id) {
		ConsoleLogger.infoConsole(getClass(), "onListRowClicked");
		// Row clicks always pass false for the scan flag; this method does not set
		// currentFocusedProduct itself.
		openProductActionDialog(false);
	}

	private void showSetModePopup() {
		ConsoleLogger.infoConsole(getClass(), "showSetModePopup()");

		// The current mode's value marks the checked entry in the popup, and -1 is passed when
		// there is no mode.
		RestockListMode selectedMode  = response.getMode();
		int selectedModeInt;
		if(selectedMode != null)
			selectedModeInt = selectedMode.getValue();
		else
			selectedModeInt = -1;

		// The popup is anchored to the setMode toolbar view and lists the restockModes string
		// array.
		PopupHelper.showPopupMenu(this, findViewById(R.id.setMode), Skustack.getStringArrayAsListFromResources(R.array.restockModes), selectedModeInt, this);
	}

	@Override
	public boolean onPopupMenuItemClick(MenuItem item) {

		int itemID = item.getItemId();
		RestockListMode mode  = response.getMode();
		// The menu item id is converted with RestockListMode.fromValue, so the ids PopupHelper
		// assigns must match mode values.
		RestockListMode newMode = RestockListMode.fromValue(itemID);

		// Only a different mode triggers a reload, starting from page 1 with no search text;
		// picking the current mode does nothing, but the click is still consumed.
		if(mode != newMode)
			getRestockDetails(1, newMode, APITask.CallType.Refresh);

		return true;
	}

	private void getRestockDetails(int page, APITask.CallType type) {
		// Convenience overloads fill in empty search text and/or the current response's mode.
		getRestockDetails(page, "", type);
	}

	private void getRestockDetails(int page, String searchText, APITask.CallType type) {
		getRestockDetails(page, response.getMode(), searchText, type);
	}

	private void getRestockDetails(int page, RestockListMode mode, APITask.CallType type) {
		getRestockDetails(page, mode, "", type);
	}

	private void getRestockDetails(int page, RestockListMode mode, String searchText, APITask.CallType type) {
		// Every overload ends here: the list id and interim bin come from the current response,
		// and the region, put-away status and picked filter come from the static
		// RestockListFilters.
		WebServiceCaller.restockListGetDetails(
				this,
				page,
				response.getRestockList().getId(),
				mode,
				searchText,
				response.getInterimBinName(),
				RestockListFilters.warehouseRegion.getLocationRegionID(),
				RestockListFilters.putAwayItemStatus,
				RestockListFilters.pickedFilter, type);
	}

	@Override
	public void initSwipeMenuCreator() {
		// The swipe menu on each row offers the MoreBins and ProductInfo actions.
		SwipeMenuCreatorHelper.initSwipeMenuCreatorByTypes(this, listView, true,
				new SwipeMenuItemType[]{SwipeMenuItemType.MoreBins, SwipeMenuItemType.ProductInfo});
	}

	@Override
	public void getNewPage(int page, APITask.CallType type) {
		// Pages requested by the base class keep the current mode and use no search text.
		getRestockDetails(page, type);
	}

	@Override
	public void onRefreshFinished() {
		try {
			// new Handler() binds to the calling thread's looper; after 200 ms the lambda rereads
			// the singleton's response, not the response field, then stops the spinner and redraws
			// the badge for the mode that may have changed.
			new Handler().postDelayed(() -> {
				setList(RestockListActivityInstance.getInstance().getResponse());
				swipeRefreshLayout.setRefreshing(false);
				setFiltersIconBadge();
			}, 200);
		} catch (Exception e) {
			Trace.printStackTrace(getClass(), e);
		}
	}

	public void setList(RestockList_GetDetails_Response response) {
		// A null response leaves every field, including the list on screen, as it was.
		if(response == null) {
			ToastMaker.error(this, getString(R.string.response_null_error));
			Trace.logErrorWithMethodName(this, "Error. The Response was null! We terminated the " +
					"method and did not go any further!", new Object(){});
			return;
		}
		this.response = response;
		// The raw List cast lets the products fill the inherited list field.
		list = (List) response.getRestockList().getProducts();
		adapter = new Product_ProgressTotalAdapter(this, list);
		listView.setAdapter(adapter);

        // set header values

        setTitleText("#" + this.response.getRestockList().getId());
        setSubTitleText("RestockList");

        // For list id 42 this shows the restock_number text followed by 42.
        this.titleView.setText(getString(R.string.restock_number) + this.response.getRestockList().getId());

		RestockListMode restockListMode = getRestockListMode();
		// With no mode, titleView2 is hidden, and progressLabelView below keeps its earlier text.
		if(restockListMode == null) {
			titleView2.setVisibility(View.GONE);
		} else
			this.titleView2.setText(getString(R.string.mode) + restockListMode.name());

        if(this.response.getMode() == RestockListMode.Pick) {
			this.progressLabelView.setText(getString(R.string.picked));
		} else if(this.response.getMode() == RestockListMode.PutAway) {
			this.progressLabelView.setText(getString(R.string.away));
		}

		initProgressBar();


		currentPage = response != null ? response.getCurrentPage() : 1;
		int totalPages = response != null ? response.getTotalPages() : 1;
		// The page strip appears only for more than one page: for page 3 of 5 it builds numbers 1
		// to 5, hooks the scroll listener and scrolls to 3, while a single page hides the strip.
		if (totalPages > 1) {
			ListViewPageNumbersUtils.initNumbers(this, pageNumbersScrollView, currentPage, totalPages, new ListViewPageNumbersClickListener(this));
			ScrollDirectionListenerWithNumbers scrollDirectionListener = new ScrollDirectionListenerWithNumbers(pageNumbersScrollView);
			listView.setOnScrollListener(new ListViewNumbersScrollListener(scrollDirectionListener));

			try {
				// Scrolling is done only past page 1; a failure here is printed and leaves the
				// strip as built.
				if (currentPage > 1)
					ListViewPageNumbersUtils.scrollNumbers(pageNumbersScrollView, currentPage);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else
			hidePageNumbers();
	}

	@Override
	public void onScanProductMatchFoundInList(Product product) {
		ConsoleLogger.infoConsole(getClass(), "Product found via scan. Sku = " + product.getSku());
		// Focusing the scanned product first is what lets openPickDialog pass its null check.
		setCurrentFocusedProduct(product);
		openProductActionDialog(false);
	}

	@Override
	public void onScanProductMatchNotFoundInList(String scanResult) {
		// A scan that matches no loaded row becomes a server search from page 1 in the current
		// mode, with the scanned text as the search.
		getRestockDetails(1, scanResult, APITask.CallType.Search);
	}

	@Override
	public void initProgressBar() {
		// The bar runs from 0 to the total required quantity; for example, 30 done of 120 fills it
		// a quarter, and setProgressRatio receives only the 30.
		int progress = response.getTotalProgress();
		int max = response.getTotalQtyRequired();
		ConsoleLogger.infoConsole(getClass(), "progress: " + progress);
		ConsoleLogger.infoConsole(getClass(), "max: " + max);

		this.progressBar.setMax(max);
		this.progressBar.setProgress(progress);			

		ConsoleLogger.infoConsole(getClass(), "progressBar set");
		setProgressRatio(progress);
	}

	public void pickProduct(Product p, int qtyToPick, String pickRequiredBin, String pickBinName, DateTime serial) {
		String interimBinName = getInterimBinName();

		// Picking is refused until an interim bin is set.
		if (interimBinName.length() == 0) {
			ToastMaker.error(this, getString(R.string.set_interim_bin));
			return;
		}

		// The compare ignores case, so an interim bin "a-01" and a from bin "A-01" are rejected as
		// the same bin.
		if (interimBinName.equalsIgnoreCase(pickRequiredBin)) {
			ToastMaker.error(this, "The InterimBin and From bin can not be the same!");
			return;
		}

		// The list id comes from the current response, and is -1 when there is none.
		WebServiceCaller.restockListPickProduct(this, getRestockListId(), p.getSku(), qtyToPick, pickRequiredBin, interimBinName, pickBinName, serial);
	}

	public void putAwayProduct(Product p, int qtyToPutAway, String putAwayProductSku, String interimBinLabelTag, DateTime serial) {
		String interimBinName = getInterimBinName();

		// Put-away only checks that an interim bin is set; unlike pickProduct it does not compare
		// bins.
		if (interimBinName.length() == 0) {
			ToastMaker.error(this, getString(R.string.set_interim_bin));
			return;
		}

		WebServiceCaller.restockListPutAwayProduct(this, getRestockListId(), p.getSku(), qtyToPutAway, interimBinName, putAwayProductSku, interimBinLabelTag, serial);
	}

	//	getters
	
	public String getInterimBinName() {
		// Callers treat the empty fallback as "interim bin not set"; the name itself comes from
		// the response, not from its restock list.
		if(this.response == null)
			return "";
		if(this.response.getRestockList() == null)
			return "";
		return this.response.getInterimBinName();
	}
	
	public int getInterimBinId() {
		// Falls back to 0 when there is no response or restock list.
		if(this.response == null)
			return 0;
		if(this.response.getRestockList() == null)
			return 0;
		return this.response.getInterimBinId();
	}

	public long getRestockListId() {
		// Falls back to -1 when there is no response or restock list.
		if(this.response == null)
			return -1;
		if(this.response.getRestockList() == null)
			return -1;
		return this.response.getRestockList().getId();
	}

	public RestockListMode getRestockListMode() {
		// Null when the response or its list is missing; setList uses this to hide titleView2.
		if(this.response == null)
			return null;
		if(this.response.getRestockList() == null)
			return null;
		return this.response.getMode();
	}
}
