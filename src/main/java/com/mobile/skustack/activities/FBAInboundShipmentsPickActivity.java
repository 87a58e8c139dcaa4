/*
 * Drives the FBA inbound-shipment pick list screen on top of the generic pick-list activity. Data
 * comes from a shared singleton that holds the shipment response, Amazon shipment ID filter and ID
 * list. onCreate copies that response into fbaResponse and builds the list from it. Paging, filter
 * changes, searches, pallet scans and picks go to WebServiceCaller. Refreshes rebuild the list
 * from the singleton's response. The options menu toggles between unit and case quantity display,
 * writes the choice to a preference, and pushes the updated response back to the singleton.
 */
package com.mobile.skustack.activities;

import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import com.mobile.skustack.APITask;
import com.mobile.skustack.ActivityLauncher;
import com.mobile.skustack.R;
import com.mobile.skustack.Skustack;
import com.mobile.skustack.activities.singletons.FBAInboundShipmentsPickActivityInstance;
import com.mobile.skustack.activities.worktask.new_task.WorkTask;
import com.mobile.skustack.activities.worktask.new_task.WorkTaskManager;
import com.mobile.skustack.date.DateTime;
import com.mobile.skustack.dialogs.DialogManager;
import com.mobile.skustack.enums.PickListType;
import com.mobile.skustack.enums.SwipeMenuItemType;
import com.mobile.skustack.helpers.SwipeMenuCreatorHelper;
import com.mobile.skustack.helpers.WebServiceCaller;
import com.mobile.skustack.interfaces.IProgressQtyProduct;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.fba.FBAInboundShipmentPackage;
import com.mobile.skustack.models.fba.FBAPickListFilters;
import com.mobile.skustack.models.fba.ShipmentPackagePackingOptionGroup;
import com.mobile.skustack.models.products.Product;
import com.mobile.skustack.models.products.picklist.PickListProduct;
import com.mobile.skustack.models.responses.PaginatedWebServiceResponse;
import com.mobile.skustack.models.responses.fba.FBAInboundShipmentDetailResponse;
import com.mobile.skustack.models.responses.picklist.PickListResponse;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.user.CurrentUser;
import com.mobile.skustack.utils.BadgeDrawableUtils;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.PopupHelper;

import java.io.Serializable;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class FBAInboundShipmentsPickActivity extends PickListActivity implements Serializable
{
	/**
	 * Taken from the singleton in onCreate; toggleCaseQty changes its display flags and stores it
	 * back, so both hold the same view mode.
	 */
	private FBAInboundShipmentDetailResponse fbaResponse;
	/**
	 * Stored and read by package-management code through the accessors below; this class only
	 * holds it.
	 */
	private FBAInboundShipmentPackage lastSelectedPackageToManage;
	private ShipmentPackagePackingOptionGroup lastSelectedPackGroupToManage;
	/**
	 * Kept so toggleCaseQty can change the case icon; stays null until onCreateOptionsMenu has
	 * run.
	 */
	private Menu mMenu;
	

	/**
	 * Leaving the screen clears the shared singleton state, cancels any queued pick-list fetch
	 * task and drops the replacement product, so a later visit starts fresh. The exit animation
	 * depends on whether the previous screen was the kit assembly prep session.
	 */
	@Override
	public void onBackPressed()
	{
		FBAInboundShipmentsPickActivityInstance.clear();

		WorkTaskManager.getInstance().removeWorkTask(WorkTask.WorkTaskType.FBAPickListFetch);
		invalidateOptionsMenu();

		this.setReplacementProduct(null);
		
		if (ActivityLauncher.getInstance().getPreviousActivity() instanceof KitAssemblyPrepSessionActivity)
		{
			ConsoleLogger.infoConsole(getClass(), "PreviousActivity = kapsa");
			ActivityLauncher.getInstance().onBackPressedWithTransitionNoDelay(this);
		}
		else
		{
			ActivityLauncher.getInstance().onBackPressedWithSlideTransition(this);
		}
	}

	


	/**
	 * The case/unit item is shown only when the response enables case quantities. Case view is
	 * kept only if the singleton allows case mode and the stored "Pick case mode" preference is 1
	 * (the default). Otherwise the shared response is forced to unit view, so the icon and the
	 * data agree.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.picklist_fba, menu);
		mMenu = menu;
		try
		{
			// Failures here, such as a missing item or an icon that is not a LayerDrawable, are
			// logged and the menu still builds.
			this.filterIconDrawable = (LayerDrawable) menu.findItem(R.id.filterIcon).getIcon();
			setFiltersIconBadge();
		}
		catch (Exception e)
		{
			Trace.printStackTrace(getClass(), e, "Error setting badge on filterIcon");
		}
		if (FBAInboundShipmentsPickActivityInstance.getInstance().getResponse() != null
				&& FBAInboundShipmentsPickActivityInstance.getInstance().getResponse().getEnableCaseQty())
		{
			menu.findItem(R.id.caseQty).setVisible(true);
			if (FBAInboundShipmentsPickActivityInstance.getInstance().shouldEnableCaseMode() && Skustack.getPreferenceInt("Pick case mode", 1) == 1)
			{
				menu.findItem(R.id.caseQty).setIcon(R.drawable.po_by_case);
			}
			else
			{
				menu.findItem(R.id.caseQty).setIcon(R.drawable.po_by_unit);
				FBAInboundShipmentsPickActivityInstance.getInstance().getResponse().setShowQtyPerCase(false);
				FBAInboundShipmentsPickActivityInstance.getInstance().getResponse().setShowQtyByUnit(true);
			}
		}
		else
		{
			menu.findItem(R.id.caseQty).setVisible(false);
		}
		return true;
	}

	/**
	 * Shows "!" on the filter icon while FBA pick-list filters are active and "0" otherwise.
	 * Errors, such as a drawable not yet set, are logged and swallowed.
	 */
	@Override
	protected void setFiltersIconBadge()
	{
		try
		{
			if (FBAPickListFilters.isFiltersEnabled())
			{
				BadgeDrawableUtils.setBadgeCount(this, this.filterIconDrawable, "!");
			}
			else
			{
				BadgeDrawableUtils.setBadgeCount(this, this.filterIconDrawable, "0");
			}
		}
		catch (Exception e)
		{
			Trace.printStackTrace(getClass(), e, "Error setting badge on filterIcon");
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		int id = item.getItemId();
		if (id == R.id.filterIcon) {
			DialogManager.getInstance().show(this, DialogManager.DIALOG_FBA_PICKLIST_FILTERS);
			return true;
		}
		else if( id == R.id.boxContent ){

			// Box content management loads packing groups or individual packages, depending on how
			// the shipment is boxed.
			if (fbaResponse.isBoxByPackingGroup()) {
				WebServiceCaller.fbaInboundShipmentGetPackingGroupsToManage(this, getShipmentID());
			} else {
				WebServiceCaller.fbaInboundShipmentGetPackagesToManage(this, getShipmentID());
			}
			return true;
		}
		else if (id == R.id.caseQty) {

			final List<String> menuItems = new LinkedList<>();
			menuItems.add( getString( R.string.veiw_pl_by_unit ) );
			menuItems.add( getString( R.string.view_pl_by_case ) );

			// The current mode is passed as 1 for case view and 0 for unit view, to mark the
			// current choice in the popup.
			PopupHelper.showPopupMenu(this, findViewById(R.id.caseQty), menuItems, fbaResponse.isShowQtyPerCase() ? 1 : 0, new PopupHelper.IPopupMenuOnClick() {
				@Override public boolean onPopupMenuItemClick(MenuItem item) {
					int id = item.getItemId();
					
					ConsoleLogger.infoConsole(getClass(), "showPopupMenu item clicked: " + id);

					// The clicked item's id is used directly as the case mode: 1 asks for case
					// view, and any other value gives unit view.
					toggleCaseQty(id);
					return true;
				}
			});
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * The preference is saved before validation, so a rejected switch to case mode still stores 1.
	 * Example: caseMode 1 with one product picked in a partial case sets ok to false, shows the
	 * error toast and leaves unit view on. The icon is then set from the resulting flag rather
	 * than the request, and the adapter redraws the quantities.
	 */
	private void toggleCaseQty(int caseMode) {

		Skustack.postPrefInt("Pick case mode", caseMode);
		// Case mode is only applied when every product has whole cases picked
		boolean ok = caseMode == 1;
		if (caseMode == 1)
		{
			for (PickListProduct product : fbaResponse.getProducts())
			{
				// A product with zero quantity per case cannot be shown in cases, so it
				// refuses case view.
				if (product.isWholeCases(product.getQtyPicked()))
				{
					continue;
				}
				ok = false;
				break;
			}
			if (!ok)
			{
				ToastMaker.errorAndTrace(this, getString(R.string.cant_switch_case_mode_partial_cases_picked));
			}
		}
		fbaResponse.setShowQtyByUnit(!ok);
		fbaResponse.setShowQtyPerCase(ok);
		FBAInboundShipmentsPickActivityInstance.getInstance().setResponse(fbaResponse);
		if (fbaResponse.isShowQtyByUnit())
		{
			mMenu.findItem(R.id.caseQty).setIcon(R.drawable.po_by_unit);
		}
		else
		{
			mMenu.findItem(R.id.caseQty).setIcon(R.drawable.po_by_case);
		}
		adapter.notifyDataSetChanged();
	}


	/**
	 * The pick list type is set before super.onCreate, so it is already in place while the base
	 * class creates the screen.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		this.setPickListType(PickListType.FBAPicklist);
		super.onCreate(savedInstanceState);

		ConsoleLogger.infoConsole(getClass()," super.onCreate(savedInstanceState) called");


		fbaResponse = FBAInboundShipmentsPickActivityInstance.getInstance().getResponse();
		// The false flag means the first build does not scroll to the top, unlike the refresh
		// path.
		setList(fbaResponse, false);
	}

	@Override
	public void onFabClicked(View view)
	{
		openSearchProductDialog();
	}

	/**
	 * A filter change always reloads from page 1 with no search barcode, using the singleton's
	 * current Amazon shipment ID filter.
	 */
	@Override
	public void refreshPageForNewFilters()
	{
		String idFilter = FBAInboundShipmentsPickActivityInstance.getInstance().getAmazonShipmentIDFilter();
		WebServiceCaller.fbaInboundShipmentGetPickList(this, 1, getPickListID(), "", idFilter, false, APITask.CallType.ChangeFilters);
	}

	/**
	 * Unlike the filter reload, this passes true for the sixth argument and lets the caller choose
	 * both the page and the call type.
	 */
	@Override
	public void getNewPage(int pageToGet, APITask.CallType callType)
	{
		String idFilter = FBAInboundShipmentsPickActivityInstance.getInstance().getAmazonShipmentIDFilter();
		WebServiceCaller.fbaInboundShipmentGetPickList(this, pageToGet, getPickListID(), "", idFilter, true, callType);
	}

	/**
	 * After a 200 ms delay the list is rebuilt from the singleton's latest response, scrolled to
	 * the top, and the refresh indicator is stopped. The Handler posts to the looper of the thread
	 * that calls this.
	 */
	@Override
	public void onRefreshFinished()
	{
		try
		{
			final Handler handler = new Handler();
			handler.postDelayed(() -> {
				setList(FBAInboundShipmentsPickActivityInstance.getInstance().getResponse(), true);
				setRefreshing(false);
			}, 200);
		}
		catch (Exception e)
		{
			Trace.printStackTrace(getClass(), e);
		}
	}

	/**
	 * Client admins also get SetQtyToPicked, and MoreBins appears only when warehouse bins are
	 * enabled. Example: a non-admin without bins gets three actions (ProductInfo, Assemble,
	 * ProductBarcode), while an admin with bins gets five.
	 */
	@Override
	public void initSwipeMenuCreator()
	{
		SwipeMenuItemType[] menuTypes = null;
		boolean binsEnabled = CurrentUser.getInstance().isWarehouseBinEnabled();
		if (CurrentUser.getInstance().isClientAdmin()) {
			menuTypes = binsEnabled ?
					new SwipeMenuItemType[]{ SwipeMenuItemType.MoreBins, SwipeMenuItemType.ProductInfo, SwipeMenuItemType.Assemble, SwipeMenuItemType.ProductBarcode, SwipeMenuItemType.SetQtyToPicked } :
					new SwipeMenuItemType[]{ SwipeMenuItemType.ProductInfo, SwipeMenuItemType.Assemble, SwipeMenuItemType.ProductBarcode, SwipeMenuItemType.SetQtyToPicked };
		} else {
			menuTypes = binsEnabled ?
					new SwipeMenuItemType[]{ SwipeMenuItemType.MoreBins, SwipeMenuItemType.ProductInfo, SwipeMenuItemType.Assemble, SwipeMenuItemType.ProductBarcode } :
					new SwipeMenuItemType[]{ SwipeMenuItemType.ProductInfo, SwipeMenuItemType.Assemble, SwipeMenuItemType.ProductBarcode };
		}
		SwipeMenuCreatorHelper.initSwipeMenuCreatorByTypes(this, listView, true, menuTypes);
	}

	@Override
	public void onListRowClicked(AdapterView<?> parent, View view, int position, long id) {
		openPickDialog(false);
	}

	@Override
	public void openPickDialog(boolean isScanOpeningDialog) {
		openPickDialog(isScanOpeningDialog, "");
	}

	/**
	 * Builds the parameter map for the pick dialog. The serial-scan flag is false when no product
	 * is focused. A scanned serial number is added only when the focused item is a PickListProduct
	 * that requires serial scans, the user validates serials globally, and sn is non-empty.
	 */
	public void openPickDialog(boolean isScanOpeningDialog, String sn){

		Map<String, Object> pickParameters = new HashMap<>();

		pickParameters.put("ScanToOpenDialog", isScanOpeningDialog);
		boolean isRequireSerials = currentFocusedProduct != null && currentFocusedProduct.isRequireSerialScan();
		pickParameters.put("KEY_IS_REQUIRE_SERIAL_SCAN", isRequireSerials);
		if (currentFocusedProduct instanceof  PickListProduct) {
			PickListProduct product = ((PickListProduct)currentFocusedProduct);
			if (product.isRequireSerialScan() && CurrentUser.getInstance().isValidateSerialGlobally()){
				ConsoleLogger.infoConsole(getClass(), "Serial Numbers size = " + product.getSerialNumbers().size());
				if (!sn.isEmpty()) {
					pickParameters.put("SerialNumber", sn);
				}
			}
		}

		openPickDialog(pickParameters);
	}

	@Override
	public void highlightRow(Product product) {
		adapter.setProductToHighlight(product);
	}

	/**
	 * After the base class rebuilds the list, the new adapter is shared through the singleton so
	 * other code updates the same adapter, and the filter badge is refreshed.
	 */
	@Override
	public void setList(PickListResponse response, final boolean scrollToTopOfList)
	{
		super.setList(response, scrollToTopOfList);
		FBAInboundShipmentsPickActivityInstance.getInstance().setAdapter(adapter);
		setFiltersIconBadge();
	}

	/**
	 * With exactly one Amazon shipment ID, that ID is used and the pallet is picked directly.
	 * Otherwise the filter decides the call. Filter "A,B" has two parts, so the pallet's packages
	 * are fetched for choosing. Filter "A" has one part, so the pallet is picked against "A". An
	 * empty filter joins every known ID, such as "A,B,C", and fetches the packages.
	 */
	@Override
	public void pickPallet(String palletID, String barcode) {

		String shipmentIDFilter;

		if (FBAInboundShipmentsPickActivityInstance.getInstance().getAmazonIDsList().size() == 1) {

			shipmentIDFilter = FBAInboundShipmentsPickActivityInstance.getInstance().getAmazonIDsList().get(0);
			WebServiceCaller.fbaInboundShipment_PickPallet(this, getShipmentID(), shipmentIDFilter, palletID, barcode);
		}
		else {

			if (FBAInboundShipmentsPickActivityInstance.getInstance().getAmazonShipmentIDFilter().isEmpty() || FBAInboundShipmentsPickActivityInstance.getInstance().getAmazonShipmentIDFilter().split(",").length != 1) {
				if (FBAInboundShipmentsPickActivityInstance.getInstance().getAmazonShipmentIDFilter().split(",").length > 1) {
					//there is more than one shipment filter selected.
					shipmentIDFilter = FBAInboundShipmentsPickActivityInstance.getInstance().getAmazonShipmentIDFilter();
					WebServiceCaller.fbaInboundShipment_GetPalletPackagesToPick(this, getShipmentID(), shipmentIDFilter, palletID, barcode);
				}
				else {
					//shipment filter is empty. join the values.
					shipmentIDFilter = String.join(",", FBAInboundShipmentsPickActivityInstance.getInstance().getAmazonIDsList());
					WebServiceCaller.fbaInboundShipment_GetPalletPackagesToPick(this, getShipmentID(), shipmentIDFilter, palletID, barcode);
				}
			} else {
				shipmentIDFilter = FBAInboundShipmentsPickActivityInstance.getInstance().getAmazonShipmentIDFilter();
				WebServiceCaller.fbaInboundShipment_PickPallet(this, getShipmentID(), shipmentIDFilter, palletID, barcode);
			}
		}
	}

	/**
	 * A barcode not found among the loaded rows is searched on the server, page 1, but only when
	 * the current response is an FBA shipment response.
	 */
	@Override
	public void onScanProductMatchNotFoundInList(String barcode)
	{
		if (response instanceof FBAInboundShipmentDetailResponse)
		{
			WebServiceCaller.fbaInboundShipmentGetPickList(this, 1, response.getPickListID(), barcode,
					FBAInboundShipmentsPickActivityInstance.getInstance().getAmazonShipmentIDFilter(), true, APITask.CallType.Search);
		}
	}

	/*------------------ Helper Methods ------------------*/

	public void pickProduct(String binName, String sku, String productUPC, String productLOT, int qty, DateTime expDate, String serialNumbers, Map<String, Object> properties, String... userPick)
	{
		// Forwards to the overload with this activity as the callback target.
		pickProduct(this, binName, sku, productUPC, productLOT, qty, expDate, serialNumbers, properties, userPick);
	}

	/**
	 * Sends the pick to the server by bin name, always under the current pick list ID. The
	 * activity argument is only the target passed to the web call.
	 */
	public void pickProduct(FBAInboundShipmentsPickActivity activity, String binName, String sku, String productUPC, String productLOT, int qty, DateTime expDate, String serialNumbers, Map<String, Object> properties, String... userPick)
	{
		WebServiceCaller.fbaInboundShipmentPickProductByBinName(  activity,
																  getPickListID(),
																  binName,
																  sku,
																  productUPC,
																  productLOT,
																  qty,
																  expDate,
																  serialNumbers,
																  properties,
																  userPick);
	}

	@Override
	public void addItemsToList(PaginatedWebServiceResponse<?> response)
	{
		addItemsToList(response, false);
	}

	/**
	 * When a paging call adds data, totalPages keeps its value and only currentPage advances.
	 * Items that do not implement IProgressQtyProduct are skipped. Items already present, as
	 * judged by list.contains and therefore equals, are not added twice. Any exception is logged
	 * and the list keeps whatever was added before the failure.
	 */
	public void addItemsToList(PaginatedWebServiceResponse<?> response, final boolean addingResponseDataForPaging)
	{
		ConsoleLogger.infoConsole(getClass(), "addItemsToList(response)");

		if (!addingResponseDataForPaging)
		{
			this.totalPages = response.getTotalPages();
		}
		this.currentPage = response.getCurrentPage();
		final int responseSize = response.size();

		ConsoleLogger.infoConsole(getClass(), "totalPages: " + this.totalPages);
		ConsoleLogger.infoConsole(getClass(), "currentPage: " + this.currentPage);
		ConsoleLogger.infoConsole(getClass(), "responseSize: " + responseSize);

		/*------ ADD NEW ITEMS TO LIST ------*/

		try
		{
			ConsoleLogger.infoConsole(getClass(), "looping to add new items");
			for (int i = 0; i < responseSize; i++)
			{
				if (response.getListResults().get(i) instanceof IProgressQtyProduct)
				{
					IProgressQtyProduct newItem = (IProgressQtyProduct) response.getListResults().get(i);

					boolean isAlreadyInList = list.contains(newItem);
					ConsoleLogger.infoConsole(getClass(), "isAlreadyInList = " + isAlreadyInList);
					if (!isAlreadyInList)
					{
						if (list.add(newItem))
						{
							ConsoleLogger.infoConsole(getClass(), "item successfully added to list");
						}
						else
						{
							ConsoleLogger.errorConsole(getClass(), "failed to add item to list");
						}
					}
				}
			} /* end for (int i = 0; i < responseSize; i++) */

			adapter.notifyDataSetChanged();
		}
		catch (Exception e)
		{
			Trace.printStackTrace(getClass(), e, "Error, failed to add items to list after infinite scroll paging.");
		}
	}

	/**
	 * The shipment ID is the response's pick list ID, so both IDs are the same value here. It
	 * reads the inherited response field rather than fbaResponse.
	 */
	public long getShipmentID()
	{
		return this.response.getPickListID();
	}

	public void setLastSelectedPackageToManage(FBAInboundShipmentPackage pack)
	{
		this.lastSelectedPackageToManage = pack;
	}

	public FBAInboundShipmentPackage getLastSelectedPackageToManage()
	{
		return this.lastSelectedPackageToManage;
	}

	public ShipmentPackagePackingOptionGroup getLastSelectedPackGroupToManage() {
		return lastSelectedPackGroupToManage;
	}

	public void setLastSelectedPackGroupToManage(ShipmentPackagePackingOptionGroup packGroup) {
		this.lastSelectedPackGroupToManage = packGroup;
	}

	/** Is [Show Qty / Case] [true]. Displays Inbound quantities in cases. */
	public boolean isShowQtyPerCase()
	{
		// Returns false, and logs the error, when fbaResponse is null or the call throws.
		try
		{
			return this.fbaResponse.isShowQtyPerCase();
		}
		catch (Exception e)
		{
			Trace.printStackTrace(getClass(), e, "Error parsing [this.purchaseOrder.isShowQtyPerCase()]");
			return false;
		}
	}

	/**
	 * Read-only only when the response has a non-null, non-empty placement option ID and boxes by
	 * packing group. A null response gives false.
	 */
	public boolean isViewOnly() {
		try {
			return this.fbaResponse.getPlacementOptionID() != null
					&& !this.fbaResponse.getPlacementOptionID().equals("")
					&& this.fbaResponse.isBoxByPackingGroup();
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Falls back to false when fbaResponse is missing or the call throws.
	 */
	public boolean isBoxByPackGroup() {
		try {
			return this.fbaResponse.isBoxByPackingGroup();
		} catch (Exception e) {
			return false;
		}
	}

}
