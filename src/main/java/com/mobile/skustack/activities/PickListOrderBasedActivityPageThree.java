/*
 * Shows the products of one order in an order-based pick list and lets the user pick them, print
 * an order confirmation label, read order notes, ship the order and switch between by-unit and
 * by-case quantities. The list data is not fetched here on start: onCreate, onRefreshFinished and
 * initSwipeMenuCreator all read the page-three response held by the PickListOrderBasedModule
 * singleton, and setList stores this screen's adapter back into that singleton. A refresh goes
 * through getNewPage to a web call, and onRefreshFinished then reloads from the singleton. The
 * case-mode flags are first set from the response when the menu is built, are later flipped by the
 * popup through toggleCaseQty, and are kept in the "Pick case mode" preference.
 */
package com.mobile.skustack.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import com.mobile.skustack.APITask;
import com.mobile.skustack.ActivityLauncher;
import com.mobile.skustack.AppSettings;
import com.mobile.skustack.R;
import com.mobile.skustack.RTSSignalRReceiverHubConnection;
import com.mobile.skustack.Skustack;
import com.mobile.skustack.activities.singletons.PickListOrderBasedModule;
import com.mobile.skustack.activities.worktask.new_task.WorkTask;
import com.mobile.skustack.activities.worktask.new_task.WorkTaskManager;
import com.mobile.skustack.dialogs.DialogManager;
import com.mobile.skustack.dialogs.SimpleEditTextDialogView;
import com.mobile.skustack.dialogs.listeners.SimpleDialogClickListener;
import com.mobile.skustack.enums.OrderShippingStatus;
import com.mobile.skustack.enums.OrderSource;
import com.mobile.skustack.enums.OrderStatusCode;
import com.mobile.skustack.enums.PickListOrderConfirmationLabelType;
import com.mobile.skustack.enums.PickListType;
import com.mobile.skustack.enums.PickType;
import com.mobile.skustack.enums.SwipeMenuItemType;
import com.mobile.skustack.helpers.SwipeMenuCreatorHelper;
import com.mobile.skustack.helpers.WebServiceCaller;
import com.mobile.skustack.helpers.WebServiceHelper;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.manager.PrinterManager;
import com.mobile.skustack.models.products.Product;
import com.mobile.skustack.models.products.picklist.OrderDataItem;
import com.mobile.skustack.models.products.picklist.PickListProduct;
import com.mobile.skustack.models.products.picklist.PickListProductOrderDataItem;
import com.mobile.skustack.models.responses.picklist.PickListOrderProductsResponse;
import com.mobile.skustack.models.responses.picklist.PickListResponse;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.user.CurrentUser;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.PopupHelper;
import com.mobile.skustack.utils.builders.HashMapBuilder;
import com.mobile.skustack.webservice.picklist.PickList_PickAndTransfer_Single_ByName;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * This Class is responsible for showing the products within an order and allowing the user to pick
 * This Activity extends PickListActivity as all functionality involving showing products and picking them is the same except for the data
 * in this case, it will be ordersBased, not productBased
 */
public class PickListOrderBasedActivityPageThree extends PickListActivity  {
	
	/**
	 * Private Fields / Variables / Constants:
	 */
	private Menu mMenu;
	/**
	 * Copied from the response in onCreateOptionsMenu. While false, the caseQty menu item stays
	 * hidden and the case popup can't be reached.
	 */
	private boolean orderEnableCaseQty;
	/**
	 * Starts true, and is overwritten from the response when the menu is built. After the by-unit
	 * branch of onCreateOptionsMenu or any toggleCaseQty call, this flag and showQtyByUnit always
	 * hold opposite values.
	 */
	private boolean showQtyPerCase = true;
	private boolean showQtyByUnit;
	
	
	/**
	 * Runs three independent steps before leaving: notify the product-based adapter, drop the
	 * PickListFetch work task, and clear the static cancel flag. Each step is chosen by the type
	 * of the previously tracked activity.
	 */
	@Override
	public void onBackPressed() {
		// If the user backs out to the product based list, notify that adapter of the change
		if(ActivityLauncher.getInstance().getPreviouslyTrackedActivity() instanceof PickListProductBasedActivity){
			PickListProductBasedActivity activity = new PickListProductBasedActivity();

			if(activity.getAdapter() != null){
				activity.getAdapter().notifyDataSetChanged();
			}
		}

		// Remove the WorkTask once we leave this module
		if(ActivityLauncher.getInstance().getPreviouslyTrackedActivity() instanceof WarehouseManagementActivity){
			WorkTaskManager.getInstance().removeWorkTask(WorkTask.WorkTaskType.PickListFetch);
		}

		// This flag is static and shared with the pick service, so it is cleared here to keep a
		// cancelled pick from carrying over to the next screen that uses the service.
		PickList_PickAndTransfer_Single_ByName.wasCancelled = false;
		
		/////////////////////////////
		// Return back to the previous module
		Intent returnIntent = new Intent();
        // The simple class name lets the previous activity tell which screen it is returning from
        // when it handles the result.
        returnIntent.putExtra("fromClass", this.getClass().getSimpleName());
        ActivityLauncher.getInstance().onBackPressedWithTransition_ForResult(this, returnIntent);
	}

	/**
	 * Each block has its own try so that a missing item or a failed cast only logs and doesn't
	 * stop the later blocks. The method always returns true, so the menu is shown.
	 */
	@Override
	public boolean onCreateOptionsMenu(final Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.picklist_order_based_page_three, menu);
		// Kept so that toggleCaseQty can change the caseQty icon later, which needs the menu to
		// have been created first.
		this.mMenu = menu;

		try{
			// Sets the badge for the "filter icon"
			this.filterIconDrawable = (LayerDrawable) menu.findItem(R.id.filterIcon).getIcon();
			setFiltersIconBadge();

		}catch(Exception ex){
			Trace.printStackTrace(getClass(), ex, "Error setting badge on filterIcon");
		}
		try{	
			// Ship order is offered only to users with RTC enabled. Its click runs shipWithRTS
			// after a confirmation dialog.
			menu.findItem(R.id.shipOrder).setVisible(CurrentUser.getInstance().isRTCEnabled());
		}catch(Exception ex){
			Trace.printStackTrace(getClass(), ex, "Error setting badge on filterIcon");
		}
		try{
			this.scanningReplacementIcon = menu.findItem(R.id.pickReplacementIcon);
			this.scanningReplacementIcon.setVisible(AppSettings.isForceProductScan());
			
			// If the response is some other PickListResponse type, the three case flags keep their
			// current values.
			if(this.response instanceof PickListOrderProductsResponse){
				PickListOrderProductsResponse response = (PickListOrderProductsResponse)this.response;
				orderEnableCaseQty = response.isOrderEnableCaseQty();
				this.showQtyPerCase = response.isShowQtyPerCase();
				this.showQtyByUnit = response.isShowQtyByUnit();
			}
			
			// The caseQty item is shown only when the order enables case quantity and every
			// product passes the whole-case check below. A single product that fails hides it.
			if(this.orderEnableCaseQty){
				// If at least one product does NOT have a full case, we can't use case pack for this order.
				menu.findItem(R.id.caseQty).setVisible(true);
				for(PickListProduct product : this.response.getListResults()){
					// Remaining quantity is qtyRequired minus qtyPicked; e.g. 10 required, 4
					// picked, 3 per case leaves 6, which is 6 % 3 = 0, so full cases. With 5
					// picked the remainder is 5 % 3 = 2 and case view is hidden. A qtyPerCase of 0
					// hides case view too.
					if(!product.isWholeCases(product.getQtyRequired()-product.getQtyPicked())){
						// We can't use case view for this order. Hide case qty icon
						menu.findItem(R.id.caseQty).setVisible(false);
						break;
					}
				}

				// The preference defaults to 1, and 1 means by case, the same ID that
				// toggleCaseQty treats as the case choice. If the response turns off per-case
				// display, or the stored value is anything but 1, the screen falls back to by-unit
				// and both flags are set to match.
				if(this.showQtyPerCase && Skustack.getPreferenceInt("Pick case mode", 1) == 1){
					// Switch to by case view
					menu.findItem(R.id.caseQty).setIcon(R.drawable.po_by_case);
				}else{
					// Switch to by unit view
					menu.findItem(R.id.caseQty).setIcon(R.drawable.po_by_unit);
					showQtyByUnit 	= true;
					this.showQtyPerCase = false;
				}
			}else{
				menu.findItem(R.id.caseQty).setVisible(false);
			}
			
			this.scanningReplacementIcon.setVisible(AppSettings.isForceProductScan());
			
		}catch(Exception ex){
			Trace.printStackTrace(getClass(), ex, "Error setting print scan replacements icon visibility");
		}
		try{
			MenuItem pickBin = menu.findItem(R.id.pickBin);
			// Picking by bin is hidden when the user's warehouse bins are disabled.
			if(!CurrentUser.getInstance().isWarehouseBinEnabled() == true){
				pickBin.setVisible(false);
			}
		}catch(Exception ex){
			Trace.printStackTrace(getClass(), ex, "Error setting badge on filterIcon");
		}

		return true;
	}
	

	/**
	 * Whenever an option on the ActionBar/ActionMenu is clicked
	 * We need to respond accordingly
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handles print, case toggle, notes, ship and pick-by-bin here. Any other item goes to
		// PickListActivity.
		final int ID = item.getItemId();
		if(ID == R.id.printIcon){

			//  Order is printable:
			//  partial pick, qtyPicked < qtyreq
			//	full pick, qtyPicked >= qtyReq
			//	AppSettings.isAllowPartialPickedPrint() == true
			


			OrderDataItem odi = new PickListProductOrderDataItem();
			// getOrderID returns -1 when the response isn't an order response, so the check below
			// rejects both that case and a zero ID.
			int orderID 		= this.getOrderID();
			
			if(orderID <= 0){
				ToastMaker.error(this, getString(R.string.orderID_not_found));
				Trace.logErrorWithMethodName(this, 
					"Error, couldn't find OrderID. PickListOrderBasedActivityPageThree.this.getWitrID() <= 0" ,new Object(){});
			
				
				return false;
			}
			
			odi.setOrderID(orderID);
			
			// The totals come from the progress bar, whose progress is the picked count and whose
			// max is the required count. With 7 of 10 picked and partial printing off, printing is
			// refused. With partial printing on, the label is sent with 7 and 10.
			int totalOrderQtyPicked 	= (int) this.progressBar.getProgress();
			int totalOrderQtyReq		= (int) this.progressBar.getMax();
	
			// An order with nothing required has nothing to confirm, so no label is printed.
			if(totalOrderQtyReq==0){
				ToastMaker.error(this, getString(R.string.error_printing_order_label));
				Trace.logErrorWithMethodName(this, "totalOrderQtyReq == 0. We pulled this data from this.progressBar" ,new Object(){});
				
				return false;
			}
			
			if(AppSettings.isAllowPartialPickedPrint()==false && totalOrderQtyPicked < totalOrderQtyReq){
				ToastMaker.error(this, getString(R.string.error_printing_order_label2));
				Trace.logErrorWithMethodName(this,
						"AppSettings.isAllowPartialPickedPrint() = FALSE and totalOrderQtyPicked < totalOrderQtyReq. "+
						"Because this setting is set to FALSE, we will not allowed order labels to be printed if the order is partially picked. "+
						"In order to do this, the user must go to settings and set AppSettings.isAllowPartialPickedPrint() = TRUE. "+
						"totalOrderQtyPicked = " + totalOrderQtyPicked + ", totalOrderQtyReq = " + totalOrderQtyReq ,new Object(){});
	
				return false;
			}
			
			
			
			
			odi.setTotalOrderQtyPicked(totalOrderQtyPicked);
			odi.setTotalOrderQtyReq(totalOrderQtyReq);
			
			PrinterManager.getInstance().printPickListOrderConfirmationLabel(odi, PickListOrderConfirmationLabelType.PickListOrderConfirmationLabel);
			return true;
		}else if(ID == R.id.caseQty){

			// The by-case entry sits at index 1. Index 1 is checked when per-case view is active,
			// and toggleCaseQty treats item ID 1 as the by-case choice.
			List<String> popupMenuItems = new LinkedList<>();
			popupMenuItems.add(getString(R.string.veiw_pl_by_unit));
			popupMenuItems.add(getString(R.string.view_pl_by_case));
			
			int popupItemToBeCheckedIndex = 0;
			
			if(this.showQtyPerCase){
				popupItemToBeCheckedIndex = 1;
			}
			
			PopupHelper.showPopupMenu(PickListOrderBasedActivityPageThree.this, 
					findViewById(R.id.caseQty), popupMenuItems, 
					popupItemToBeCheckedIndex, 
					new PopupHelper.IPopupMenuOnClick(){

						@Override
						public boolean onPopupMenuItemClick(MenuItem item) {
							int itemID = item.getItemId();
							
							ConsoleLogger.infoConsole(getClass(), "showPopupMenu item clicked: "+itemID);
							
							toggleCaseQty(itemID);
							
							return true;
						}
						
						
					});
			return true;
			
		}else if(ID == R.id.orderNotes){
			WebServiceCaller.ordersGetOrderNotes(this, this.getOrderID());
			return true;
		}else if(ID == R.id.shipOrder){	

			// Only the positive button acts. It dismisses the dialog before calling shipWithRTS,
			// which validates the order again.
			DialogManager.showMessage(this,
					new HashMapBuilder()
					.add("pos", getString(R.string.Yes))
					.add("neg", getString(R.string.No))
					.add("title", getString(R.string.ship_order))
					.add("msg", getString(R.string.ship_order_prompt))
					.add("iconTintedPrimary", R.drawable.ic_ship_order)
					.build(),
					new SimpleDialogClickListener(){
						@Override
						public void listenForPositiveClick(DialogInterface dialogInterface){
							dialogInterface.dismiss();
							shipWithRTS();
						}

					});
			return true;

		}else if(ID == R.id.pickBin){
			// The action tells the shared edit-text dialog to treat its input as a bin to pick
			// from for this pick list.
			Map<String,Object> extras = new HashMap<>();
			
			extras.put("action", SimpleEditTextDialogView.SimpleEditTextDialogAction.PickListEnterBinToPick);
			
			DialogManager.getInstance().show(PickListOrderBasedActivityPageThree.this, DialogManager.DIALOG_SIMPLE_EDIT_TEXT, extras);
			
			return true;
		}	
		return super.onOptionsItemSelected(item);
	}
	
	

	
	/**
	 * Anything you need to do when the Activity starts up is done here
	 * make sure to call super.onCreate(savedInstanceState)
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The pick list type is set next. setList later shows its name in titleView4, and
		// openPickDialog refuses to open while it is null.
		RTSSignalRReceiverHubConnection.getInstance().setContext(this); // Required. If no context is provided, RTS web websocket events will not be processed
		setPickListType(PickListType.OrderBased);

		// Set the content view
		super.onCreate(savedInstanceState);

		// The list comes from the response already held by the module singleton, not from a call
		// made here.
		this.setList(PickListOrderBasedModule.getInstance().getPageThreeInstance().getResponse());

		// Clearing the scroll listener stops scrolling from loading more pages. An order is shown
		// whole, and getIsInfiniteScrollingSavedPrefValue also reports false.
		this.listView.setOnScrollListener(null);

		// We are using OrderBased so we fetch a list of orders and their products
		// We will not use pagination here
		// hide existing page numbers view that would be used for our normal paginating dataset
		this.pageNumbers.setVisibility(View.GONE);


		// Compares each product's ship-from warehouse with the user's warehouse and stops at the
		// first mismatch, so at most one warning toast is shown however many items differ.
		if(AppSettings.isEnableShipFromWarehouseWarning()){
			// Warn if any item ships from a warehouse other than the one the user is logged into
			boolean shipFromWarehouseImproper = false;
			for(PickListProduct product : this.response.getProducts()){
				if(product.getShipFromWarehouseID() != CurrentUser.getInstance().getWarehouseID()){
					shipFromWarehouseImproper = true;
					break;
				}
			}

			if(shipFromWarehouseImproper){
				ToastMaker.warning(this, "One or more of the items in this order have a different ship from warehouse than the warehouse you are logged into.");
			}
		}
	}

	/**
	 * Infinite scrolling is reported as off whatever the saved preference holds.
	 */
	@Override
	protected boolean getIsInfiniteScrollingSavedPrefValue() {
		return false;
	}

	@Override
	public void refreshPageForNewFilters() {
		// Page 1 is passed only to match the signature, because getNewPage ignores the page
		// number.
		this.getNewPage(1, APITask.CallType.ChangeFilters);
	}

	@Override
	public void getNewPage(int pageNumber, APITask.CallType callType) {
		// Always refetches the whole order by order ID and pick list ID. The result is read back
		// from the module in onRefreshFinished.
		WebServiceCaller.pickListFetchOrderBasedPageThree(this, 
    			this.getOrderID(), 
    			this.getPickListID(), 
    			callType);
	}

	@Override
	public void onRefreshFinished() {	
		try{
			// Waits 200 ms before reading the module's response, stopping the refresh spinner and
			// clearing the static cancel flag. The Handler posts to the looper of the calling
			// thread.
			new Handler().postDelayed(()->{
				this.setList(PickListOrderBasedModule.getInstance().getPageThreeInstance().getResponse());
				this.swipeRefreshLayout.setRefreshing(false);

				PickList_PickAndTransfer_Single_ByName.wasCancelled = false;

			}, 200);
		}catch(Exception ex){
			Trace.printStackTrace(getClass(), ex);
		}
	}
	
	
	@Override
	public void setList(PickListResponse pickListResponse){
		// The adapter that the base class builds is stored in the module, so code that only
		// reaches the module can refresh this list.
		super.setList(pickListResponse);
		
		PickListOrderBasedModule.getInstance().getPageThreeInstance().setAdapter(this.adapter);
		
		// Update the title to reflect this screen
		if(pickListResponse instanceof PickListOrderProductsResponse){
			
			PickListOrderProductsResponse response = (PickListOrderProductsResponse) pickListResponse;
			
			int pickListID = response.getPickListID();
			int orderID = response.getOrderID();

			// With a pick list ID, the title is "#" plus that ID. Otherwise the fixed text
			// "OrderBased" is used. The subtitle shows the order number in both cases.
			if(pickListID > 0){
				setTitleText("#"+pickListID);
				setSubTitleText(getString(R.string.order_number) + orderID);
			}else{
				setTitleText("OrderBased");
				setSubTitleText(getString(R.string.order_number) + orderID);
			}
			
			String orderSourceOrderID = response.getOrderSourceOrderID();
			
			// Example: pick list ID 0 and order ID 5512 give titleView "#5512" and hide
			// titleView2. Pick list ID 40 gives "#40" and "Order #5512".
			if(pickListID > 0){
				this.titleView.setText("#"+pickListID);
				this.titleView2.setText("Order #"+orderID);
			}else{
				this.titleView.setText("#"+orderID);
				this.titleView2.setVisibility(View.GONE);
			}
			
			// The channel order line is shown only when the channel's order ID is non-empty.
			if(orderSourceOrderID.length() > 0){
				this.titleView3.setVisibility(View.VISIBLE);
				this.titleView3.setText("Channel Order #"+orderSourceOrderID);
			}else{
				this.titleView3.setVisibility(View.GONE);
			}
			
			this.titleView4.setVisibility(View.VISIBLE);
			this.titleView4.setText(this.pickListType.name());
		}
	}
	
	/**
	 * Sends the ship request only when validateOrderCanBeShipped passes. The request goes through
	 * the SignalR hub connection, whose context onCreate set to this activity.
	 */
	public void shipWithRTS() {
		PickListOrderProductsResponse response =  PickListOrderBasedModule.getInstance().getPageThreeInstance().getResponse();
		if(this.validateOrderCanBeShipped(response)){
			// Call the RTSReceiverHubConnection class to make a SignalR request to the RTS server
			RTSSignalRReceiverHubConnection.getInstance().requestShipOrderByID(this.getOrderID());
		}
	}
	
	/**
	 * Checks run in order and stop at the first failure, which is logged and shown as a toast. An
	 * order that is Unshipped and Completed or InProcess passes. An Unshipped order with any other
	 * status fails the second check.
	 */
	private boolean validateOrderCanBeShipped(PickListOrderProductsResponse response){
		// This order can still be shipped
		if(response.getShippingStatus() != OrderShippingStatus.Unshipped){
			String text = getString(R.string.sorry_order)+this.getOrderID()+getString(R.string.order_shipped_error);
			Trace.logErrorAndErrorConsoleWithMethodName(this.getClass(), text, new Object(){});
			ToastMaker.error(this, text);
			return false;
		}
		
		if(response.getStatusCode() != OrderStatusCode.Completed && response.getStatusCode() != OrderStatusCode.InProcess){
			String text = getString(R.string.cannot_ship_order)+this.getOrderID()+getString(R.string.order_completed_error);
			Trace.logErrorAndErrorConsoleWithMethodName(this.getClass(), text, new Object(){});
			ToastMaker.error(this, text);
			return false;
		}
		
		return true;
	}
	
	/**
	 * @return the OrderID of the current response, or -1 if it can't be found
	 */
	public int getOrderID(){
		// Only a NullPointerException is caught. Both that case and a response of another type
		// return -1, which callers such as the print handler treat as "no order".
		try{
			if(this.response instanceof PickListOrderProductsResponse){
				return ((PickListOrderProductsResponse)this.response).getOrderID();
			}
		}catch(NullPointerException ex){
			Trace.printStackTrace(getClass(), ex);
		}
		
		return -1;
	}
	
	/**
	 * Returns an empty string when the response isn't an order response, or when reading it throws
	 * a NullPointerException.
	 */
	public String getShippingCarrier(){
		try{
			if(this.response instanceof PickListOrderProductsResponse){
				return ((PickListOrderProductsResponse)this.response).getShippingCarrier();
			}
		}catch(NullPointerException ex){
			Trace.printStackTrace(getClass(), ex);
		}
		
		return "";
	}
	
	@Override
    public void onScanProductMatchNotFoundInList(String barcode){
		// A scanned barcode that matches no product in this order is searched as a pallet instead.
		WebServiceCaller.searchPallet(this, barcode);
    }
    
    @Override
    public void pickPallet(String storageLocation, String binName) {
    	// The pallet pick is tied to both this pick list and this order, along with the given
    	// storage location and bin.
    	WebServiceCaller.orderBasedPicklist_PickPallet(this, this.getPickListID(), this.getOrderID(), storageLocation, binName);
    }
    
    @Override
    public void initSwipeMenuCreator() {
    	
    	// The response is reread from the module before the types are chosen. When it is null, the
    	// method returns and no swipe menu is set up. MoreBins is added only when bins are
    	// enabled, and SetQtyToPicked only for client admins on VendorCentral orders.
    	boolean binsEnabled = CurrentUser.getInstance().isWarehouseBinEnabled();
    	this.response = PickListOrderBasedModule.getInstance().getPageThreeInstance().getResponse();
    	if(this.response == null) return;

    	PickListOrderProductsResponse response = (PickListOrderProductsResponse) this.response;

    	// Client admins working on Vendor Central orders may also set the qty to picked
    	SwipeMenuItemType[] types;
    	if(CurrentUser.getInstance().isClientAdmin() && response.getOrderSource() == OrderSource.VendorCentral){
    		types = binsEnabled
    				? new SwipeMenuItemType[]{SwipeMenuItemType.MoreBins, SwipeMenuItemType.ProductInfo, SwipeMenuItemType.SetQtyToPicked, SwipeMenuItemType.ProductFlag}
    				: new SwipeMenuItemType[]{SwipeMenuItemType.ProductInfo, SwipeMenuItemType.SetQtyToPicked, SwipeMenuItemType.ProductFlag};
    	}else{
    		types = binsEnabled
    				? new SwipeMenuItemType[]{SwipeMenuItemType.MoreBins, SwipeMenuItemType.ProductInfo, SwipeMenuItemType.ProductFlag}
    				: new SwipeMenuItemType[]{SwipeMenuItemType.ProductInfo, SwipeMenuItemType.ProductFlag};
    	}
    	SwipeMenuCreatorHelper.initSwipeMenuCreatorByTypes(this, this.listView, true, types);
    }
    
    /**
     * Validation runs first and shows its own error toast. If it passes, the external shipping app
     * is launched with the order ID as a string extra in a new task. If that app is not installed,
     * a warning is shown.
     */
    public void shipOrder(){
    	
        PickListOrderProductsResponse response = PickListOrderBasedModule.getInstance().getPageThreeInstance().getResponse();
        
        boolean canShip = this.validateOrderCanBeShipped(response);
        boolean appExists = appInstalledOrNot("com.sellercloud.exactship");
        
        if(canShip){
            if(appExists){
                Intent launchIntent = getPackageManager().getLaunchIntentForPackage("com.sellercloud.exactship");
                launchIntent.putExtra("ORDER_ID", String.valueOf(getOrderID()));
                launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                launchIntent.setAction(Intent.ACTION_MAIN);
                launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                startActivity(launchIntent);
            } else {
                ToastMaker.warning(PickListOrderBasedActivityPageThree.this, getString(R.string.exactShip_not_installed));
            }
        }
    }
    
    private void toggleCaseQty(int itemID){
		// The chosen ID is stored before the whole-case check. The stored value is therefore 1
		// even when the check below falls back to unit view.
		Skustack.postPrefInt("Pick case mode", itemID);
	
		// Check if all partial cases are full
		boolean allFullCases = false;
		
		// Only the case choice (ID 1) runs the check. Any other ID leaves allFullCases false,
		// which selects unit view.
		if(itemID == 1){
			
			allFullCases = true;
			for(PickListProduct product : this.response.getListResults()){
				if(!product.isWholeCases(product.getQtyRequired()-product.getQtyPicked())){
					allFullCases = false;
					break;
				}
			}
			
			// If allFullCases isnt still true, we can't toggle between the two views
			if(allFullCases==false){
				ToastMaker.errorAndTrace(this, getString(R.string.cant_switch_case_mode_partial_cases_received));
			}
		}
			
		// The two flags always end up opposite to each other, and the icon below follows the same
		// choice.
		showQtyByUnit = !allFullCases;
		showQtyPerCase 	=  allFullCases;

		if(allFullCases == false){
			// Switch to by unit view
			mMenu.findItem(R.id.caseQty).setIcon(R.drawable.po_by_unit);
		}else{
			// Switch to by case view
			mMenu.findItem(R.id.caseQty).setIcon(R.drawable.po_by_case);
		}
		
		// Redraws the rows so the quantities show under the new unit or case flags.
		this.adapter.notifyDataSetChanged();
	}


	public boolean isOrderEnableCaseQty() {
		return orderEnableCaseQty;
	}


	public void setOrderEnableCaseQty(boolean orderEnableCaseQty) {
		this.orderEnableCaseQty = orderEnableCaseQty;
	}


	public boolean isShowQtyPerCase() {
		return showQtyPerCase;
	}


	public void setShowQtyPerCase(boolean showQtyPerCase) {
		this.showQtyPerCase = showQtyPerCase;
	}


	public boolean isShowQtyByUnit() {
		return showQtyByUnit;
	}


	public void setShowQtyByUnit(boolean showQtyByUnit) {
		this.showQtyByUnit = showQtyByUnit;
	}
	
	@Override
	public void onFabClicked(View fabView){
		// The floating button opens the product search dialog instead of a pick dialog.
		this.openSearchProductDialog();
	}
	
	@Override
	public void onListRowClicked(AdapterView<?> parent, final View view, final int position, long id){
		ConsoleLogger.infoConsole(getClass(), "onListRowClicked");

		// A row tap opens the pick dialog with the flag meaning no serial was scanned to open it.
		openPickDialog(false);
	}
	
	/**
	 * When both the app setting and the focused product require a serial scan, and serial
	 * validation is on, the product's valid serials decide the path. If it already has serials, or
	 * the fetch was already done and found none, the dialog opens now. Otherwise a web call
	 * fetches the serials, carrying the extras with it, and this method returns without opening
	 * the dialog.
	 */
	@Override
	protected void openPickDialog(boolean isScanningSNToOpen){
		ConsoleLogger.infoConsole(getClass(), "openPickDialog");
    	
		if(this.pickListType == null){
			ToastMaker.genericErrorCheckLogFiles();
    		Trace.logErrorWithMethodName(this, 
    				"this.pickListType == null, cannot open the PickDialog from this module without specifying the pickListType" ,new Object(){});
			return;
    	}

    	Map<String,Object> extras = new HashMap<>();
    	extras.put("PickListType", this.pickListType);
    	extras.put("ScanToOpenDialog", isScanningSNToOpen);
    	
		if(AppSettings.isRequireSerialScanWhenPicking() && this.currentFocusedProduct.isRequireSerialScan()){
			extras.put("KEY_IS_REQUIRE_SERIAL_SCAN", this.currentFocusedProduct.isRequireSerialScan());
			
			/////////////////////////////////////////////////////
			// Get a list of validSerials for this SKU, if any
			// If the list of validSerials for this Sku is empty, then fetch
			
			if(CurrentUser.getInstance().isEnableSerialNumberValidation()){
				if(this.currentFocusedProduct instanceof PickListProduct){
					PickListProduct product = (PickListProduct)this.currentFocusedProduct;
					
					if(product.getValidSerials().isEmpty()){
						if(product.isFetchedValidSerials()){
							this.openPickDialog(extras);
							return;
						}else{
							String sku = product.getSku();
							WebServiceCaller.pickListGetValidSerials(this, sku, extras);
							return;
						}
					}else{
						this.openPickDialog(extras);
						return;
					}
				}else{
					// Serial validation needs a PickListProduct, so any other focused product type
					// only logs an error and opens no dialog.
					ToastMaker.genericErrorCheckLogFiles(this);
					Trace.logErrorWithMethodName(PickListOrderBasedActivityPageThree.this, 
							"Error, did not call WebServiceCaller.pickListGetValidSerials(this, sku, extras). PickListOrderBasedWithShipVerify.currentFocusedProduct instanceof PickListProduct == false"
							,new Object(){});
					return;
				}
			}
			
			this.openPickDialog(extras);
			return;
		} else {
			ConsoleLogger.infoConsole(getClass(), "!AppSettings.isRequireSerialScanWhenPicking() || !this.currentFocusedProduct.isRequireSerialScan()");
		}
		
		// Reached when no serial scan is required. The dialog opens with only the pick list type
		// and the scan flag.
		this.openPickDialog(extras);
	}
	
	
	@Override
	public void highlightRow(Product product){
		adapter.setProductToHighlight(product);
	}
	
	
	/**
	 * Adds the serials, product, pick type and order data item to the caller's extras map, which
	 * is changed in place. It then sends a single-product pick to the named service, with the
	 * product and pick type passed alongside.
	 */
	public void pickProduct_Single(Map<String,Object> params,
			PickListProduct product,
			PickType pickType,
			PickListProductOrderDataItem pldi,
			List<String> serials,
			Map<String,Object> extras){

		extras.put("serials", serials);
		extras.put("PickListProduct", product);
		extras.put("PickType", pickType);
		extras.put("odi", pldi);

		PickList_PickAndTransfer_Single_ByName service = new PickList_PickAndTransfer_Single_ByName(PickListOrderBasedActivityPageThree.this, 
				"PickList_PickProduct_Single_Replacement3",
				params,
				extras);
		WebServiceHelper.getInstance().makeSCServicesCall(PickListOrderBasedActivityPageThree.this, service, new Object[]{product, pickType});
	}
}
