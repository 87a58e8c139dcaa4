package com.mobile.skustack.activities;

import android.content.DialogInterface;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.mobile.skustack.APITask;
import com.mobile.skustack.R;
import com.mobile.skustack.Skustack;
import com.mobile.skustack.activities.singletons.PutAwayListInstance;
import com.mobile.skustack.adapters.Product_ProgressTotalAdapter;
import com.mobile.skustack.date.DateTime;
import com.mobile.skustack.dialogs.DialogManager;
import com.mobile.skustack.dialogs.ProductSearchDialogView;
import com.mobile.skustack.dialogs.listeners.DialogClickListener;
import com.mobile.skustack.enums.PutAwayItemStatus;
import com.mobile.skustack.enums.SwipeMenuItemType;
import com.mobile.skustack.helpers.SwipeMenuCreatorHelper;
import com.mobile.skustack.helpers.WebServiceCaller;
import com.mobile.skustack.interfaces.IProgressQtyProduct;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.barcode2d.ProductCasePack;
import com.mobile.skustack.models.products.Product;
import com.mobile.skustack.models.products.ProductITF14;
import com.mobile.skustack.models.putawaylist.PutAwayItemsStatusFilter;
import com.mobile.skustack.models.putawaylist.PutAwayList;
import com.mobile.skustack.models.putawaylist.PutAwayListProduct;
import com.mobile.skustack.models.responses.putaway.PutAwayList_GetDetailsResponse;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.ui.listeners.AppBarStateChangeListener;
import com.mobile.skustack.user.CurrentUser;
import com.mobile.skustack.utils.BadgeDrawableUtils;
import com.mobile.skustack.utils.ColorsUtils;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.PopupHelper;
import com.mobile.skustack.utils.builders.HashMapBuilder;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class PutAwayListActivity extends IProgressQtyListActivity {


	// menu icon that shows whether the status filters are active
	protected LayerDrawable filterIconDrawable;

	// all the data regarding this list
	private PutAwayList putAwayList;
	private PutAwayList_GetDetailsResponse response;



	/**
	 * The status filter is saved globally, so it is reset on leaving the screen; otherwise a stale
	 * filter would carry into the next list.
	 */
	@Override
	public void onBackPressed()
	{
		// when we go back, set the filter back to All
		PutAwayItemsStatusFilter.savePutAwayItemStatusFilter(PutAwayItemStatus.ALL);
		super.onBackPressed();
	}


	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// when we come to this page, reset the filter to All
		PutAwayItemsStatusFilter.savePutAwayItemStatusFilter(PutAwayItemStatus.ALL);
		
		progressLabelView.setText(getString(R.string.away));
		
		// set the list with the response stored in PutAwayListInstance
		setList(PutAwayListInstance.getInstance().getResponse());
	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_putaway_details, menu);

		// get Actionbar icons for setting the badge
		try 
		{
			// get item for filterIcon
	    	MenuItem filterIcon = menu.findItem(R.id.filters);

	    	// set drawable
	    	filterIconDrawable = (LayerDrawable) filterIcon.getIcon();

	    	// set the item badge
	        setFiltersIconBadge();	    
		}
		catch(Exception ex) 
		{
			Trace.printStackTrace(getClass(), ex, "Error setting badge on filterIcon");
		}
		
		return super.onCreateOptionsMenu(menu);
	}


	protected void setFiltersIconBadge()
	{
		try 
		{
			// show '!' on the badge when filters are enabled
			if(PutAwayItemsStatusFilter.isFiltersEnabled() == true)
			{
				BadgeDrawableUtils.setBadgeCount(this, filterIconDrawable, "!");
			}
			else 
			{
				// set the badge count to 0
				BadgeDrawableUtils.setBadgeCount(this, filterIconDrawable, "0");
			}
		}
		catch(Exception ex) {
			Trace.printStackTrace(getClass(), ex, "Error setting badge on filterIcon");
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		// Handle action bar item clicks here.
		int id = item.getItemId();

		if (id == R.id.setStatus) {
			showSetStatusPopup();
			return true;
		}
		else if (id == R.id.filters)
		{
			DialogManager.getInstance().show(this, DialogManager.DIALOG_PUTAWAYLIST_FILTERS);
			return true;
		}
		// This item has no return true, so after the dialog opens it also falls through to the
		// superclass handler.
		if(id == R.id.productIDIcon) {
			DialogManager.getInstance().show(this, DialogManager.DIALOG_SELECT_PRODUCT_IDENTIFIERS_TO_DISPLAY);
		}
		
		
		return super.onOptionsItemSelected(item);
	}
	
	
	@Override
	public void onFabClicked(View v)
	{
		openSearchProductDialog();
	}
	
	public void openSearchProductDialog()
	{
		Map<String, Object> data = new HashMap<>();
		data.put("action", ProductSearchDialogView.ProductSearchAction.OpenPutAwayProductDialog);
		DialogManager.getInstance().show(this, DialogManager.DIALOG_PRODUCT_SEARCH, data);

	}
	
	
	@Override
	public void onAppBarLayoutCollapsed()
	{
		// An empty title is the signal to rebuild the list number and subtitle.
		// onAppBarLayoutExpanded clears it for exactly this reason.
		if(getTitleText().length() == 0) {
    		
			// set the title
    		setTitleText("#" + getPutAwayListID());
			setTitle(getTitleText());
			
			// set the subtitle
    		setSubTitleText(getString(R.string.putAwayList));
    		setSubtitle(getSubTitleText());
		}
		else {
			
			// the title is already set
			setTitle(getTitleText());
			setSubtitle(getSubTitleText());
		}
	}
	

	/**
	 * Clearing the stored text forces the next collapse to rebuild the title.
	 */
	@Override
	public void onAppBarLayoutExpanded()
	{
		setTitleText("");
		setTitle(getTitleText());
		setSubTitleText("");
		setSubtitle(getSubTitleText());
		
	}
	
	
	
	@Override
	public void onListRowClicked(AdapterView<?> parent, View view, int position, long id)
	{
		// open the put away dialog for the focused product
		openPutAwayProductDialog(false);
	}
	
	
	/**
	 * Shows the Pending/Complete choice for the whole list. Nothing happens when the list is not
	 * loaded, and a completed list only gets a warning.
	 */
	private void showSetStatusPopup()
	{
		View anchor = this.findViewById(R.id.setStatus);
		if(anchor != null)
		{
			if(this.putAwayList != null)
			{
				// if the list is complete, don't let them change it
				PutAwayList.PutAwayListStatus status = this.putAwayList.getStatus();
				switch(status)
				{
					case Complete:
					
						// The toast is shown before the longer explanation is appended, so the
						// user sees only the short resource text. The full message goes only to
						// the log.
						StringBuilder msg = new StringBuilder();
						msg.append(getString(R.string.putAwayList_completed));
						ToastMaker.warning(this, msg.toString());
						msg.append(" To change the status back to 'Pending', ");
						msg.append("reverse the PutAway of an item in the list. ");
						msg.append("Once the status is back to 'Pending' you should ");
						msg.append("be able to set it back to 'Open' if you'd like.");
						Trace.logWarningAndWarningConsoleWithMethodName(this, msg.toString(), new Object() {});
						return;
				}

				// The order matters: onStatusOptionClicked reads choice 0 as Pending and 1 as
				// Complete, so reordering these labels swaps the statuses.
				List<String> stringList = new LinkedList<>();
				stringList.add(getString(R.string.pending));
				stringList.add(getString(R.string.complete));

				PopupHelper.showPopupMenu(
						this,
						anchor,
						stringList,
						-1, // no item preselected
						new PopupHelper.IPopupMenuOnClick() {
							@Override
							public boolean onPopupMenuItemClick(MenuItem item)
							{
								int selectedStatus = item.getItemId();
								ConsoleLogger.infoConsole(getClass(), "showPopupMenu item clicked: " + selectedStatus);
								onStatusOptionClicked(selectedStatus);
								return true;
							}
						}
				);
			}
		}
		else
		{
			ToastMaker.genericErrorCheckLogFiles();
			Trace.logErrorAndErrorConsoleWithMethodName(this,
					"Could not display the setStaus popup because anchor == "
							+ "null. findViewById(R.id.setStatus) returned null ",
					new Object() {}
			);
		}
	}
	
	
	private void showFiltersPopup()
	{
		View anchor = this.findViewById(R.id.filters);
		
		if(this.putAwayList != null)
		{
			PopupHelper.showPopupMenu(
					this,
					anchor,
					Skustack.getStringArrayAsListFromResources(R.array.putAwayItemsStatusFilter),
					(PutAwayItemsStatusFilter.itemStatus.getValue() + 1),
					new PopupHelper.IPopupMenuOnClick() {
						@Override
						public boolean onPopupMenuItemClick(MenuItem item)
						{
							int selectedStatus = item.getItemId();
							ConsoleLogger.infoConsole(getClass(), "showPopupMenu item clicked: " + selectedStatus);
							onFilterOptionClicked(selectedStatus); 
							return true;
						}
					}
			);
			
		}
	}
	
	
	
	
	/**
	 * Converts a popup position back to a status value. For example, position 2 becomes value 1,
	 * and position 0 becomes value -1. Any value fromValue does not recognise falls back to ALL.
	 */
	private void onFilterOptionClicked(int selectedValueInList)
	{
		// convert the position in the list to a PutAwayItemStatus value
		final int newStatusFilter = (selectedValueInList - 1);
		
		// save the filter setting
		PutAwayItemsStatusFilter.savePutAwayItemStatusFilter(PutAwayItemStatus.fromValue(newStatusFilter, PutAwayItemStatus.ALL));
		
		// refresh the page for the new filters
		getNewPage(1, APITask.CallType.ChangeFilters);
	}
	
	public void refreshPageForNewFilters()
	{
		// refresh the page to get the new filters
		getNewPage(1, APITask.CallType.ChangeFilters);
	}
	
	
	/**
	 * The choice values must match the label order built in showSetStatusPopup. Any other value is
	 * only logged.
	 */
	private void onStatusOptionClicked(int choice)
	{
		if(choice == 0)
		{
			// pending
			this.setStatus(PutAwayList.PutAwayListStatus.Pending);
		}
		else if(choice == 1)
		{
			// complete
			this.setStatus(PutAwayList.PutAwayListStatus.Complete);
		}
		else
		{
			// choice not valid
			Trace.logErrorAndErrorConsoleWithMethodName(this,
					"@choice not valid. choice = " + choice, new Object() {});
		}
	}
	
	
	/**
	 * Does nothing useful until a list with a positive ID is loaded, because getPutAwayListID
	 * returns -1 when putAwayList is null.
	 */
	private void setStatus(PutAwayList.PutAwayListStatus status)
	{
		try
		{
			// get the PutAwayListID
			int putAwayListID = getPutAwayListID();
			if(putAwayListID > 0)
			{
				switch(status)
				{
					case Pending:
						
						// if the OriginalBinID <= 0 then it was most likely created as a
						// Restock list, so it cannot be set back to Pending.
						if(this.putAwayList.getOriginalBinID() <= 0)
						{
							ToastMaker.error(this, getString(R.string.putAwayList_cant_open));
							Trace.logErrorWithMethodName(this, "PutAwayList.OriginalBinID = "
									+ this.putAwayList.getOriginalBinID()
									+ ". This list cannot be set "
									+ "to status Pending because there is no OriginalBin. "
									+ "Most likely this PutAway was created from a Restock, "
									+ "in which case we pass in -1 for OriginalBin. If we "
									+ "created this from a Restock, that means it is possible "
									+ "that these products came from multiple original bins, "
									+ "most likely, so we cannot set the status back to Pending "
									+ "and allow Qtys to be changed.",
									new Object() {});
						}
						else
						{
							// call the WebService method to set the status
							WebServiceCaller.putAwayList_SetStatus_AndReturnList(this, putAwayListID, status);
						}
						break;

					// Complete is not sent from here. It is handed to a dialog, and the empty data
					// map is still passed.
					case Complete:
						Map<String, Object> data = new HashMap<>();
						DialogManager.getInstance().show(this, DialogManager.DIALOG_PUTAWAY_BULK_REMAINING, data);
						break;
				}
			}
			else
			{
				StringBuilder msg = new StringBuilder();
				msg.append(getString(R.string.status_update_failed));
				ToastMaker.error(this, msg.toString());
				Trace.logErrorAndErrorConsoleWithMethodName(this, msg.append(
						"Could not find PutAwayListID.  "
								+ "getPutAwayListID() <= 0").toString(),
						new Object() {}
				);
			}
		}
		catch(Exception ex)
		{
			Trace.printStackTrace(getClass(), ex, "Error while trying to set PutAwayList.Status = Open");
		}
	}

	
	public void setStatusLocally(PutAwayList.PutAwayListStatus status)
	{
		try {
			this.putAwayList.setStatus(status);
		}
		catch (Exception ex) {
			Trace.printStackTrace(getClass(), ex, "Failed to update the PutAwayList status locally, client side.");
		}
	}
	
	
	@Override
	public void initSwipeMenuCreator()
	{
		SwipeMenuCreatorHelper.initSwipeMenuCreatorByTypes(this, listView, new SwipeMenuListView.OnMenuItemClickListener() {

			// Only the first swipe button acts, by looking up bins for the product's SKU.
			// Non-PutAwayListProduct rows are ignored. Returning false leaves the menu's default
			// handling in place.
			@Override
			public boolean onMenuItemClick(int position, SwipeMenu menu, int index)
			{
				// open ProductWarehouseBinListAll
				try {

					// only do something if it is the first button they click
					if(index == 0) {

						PutAwayListProduct product = null;

						// make sure the Object from the list is a PutAwayListProduct
						if(list.get(position) instanceof PutAwayListProduct)
						{
							product = (PutAwayListProduct) list.get(position);

							String searchTerm = product.getSku();


							WebServiceCaller.productWarehouseBinListAll(PutAwayListActivity.this, searchTerm);
						}
					}
				}
				catch (NullPointerException | ClassCastException ex) {
					Trace.printStackTrace(this.getClass(), ex);
				}
				return false;
			}
		}, true, new SwipeMenuItemType[] {
				SwipeMenuItemType.MoreBins
		});
		
	}
	
	
	
	public void incrementTotalPutAwayCount(int qtyPutAway)
	{
		incrementTotalProgress(qtyPutAway);
	}
	
	
	protected void initDetails() 
	{
		initTitleView();
		initTitleView2();
		initTitleView3();
	}
	
	private void initTitleView()
    {
    	if(this.putAwayList == null)
    	{
    		Trace.logErrorAndErrorConsoleWithMethodName(this, "Failed to set titleView via"
    				+ " initTitleView() because this.putAwayList == null", new Object() {});
    		return;
    	}
    	
    	
    	StringBuilder putAwayListNumText = new StringBuilder();
    	putAwayListNumText.append(getString(R.string.putAwayLiost_number));
		
		// get Id
		int putAwayListNum = this.putAwayList.getId();
		putAwayListNumText.append(putAwayListNum);
		
		// get Status
		PutAwayList.PutAwayListStatus status = this.putAwayList.getStatus();
		putAwayListNumText.append(" (");
		putAwayListNumText.append(status.name());
		putAwayListNumText.append(")");
		
		// set text
		if(titleView != null)
		{
			titleView.setText(putAwayListNumText.toString());
		}
		
		setTitleText("#" + putAwayList.getId());
		setTitle(getTitleText());
		setSubTitleText(getString(R.string.putAwayList));
		setSubtitle(getSubTitleText());
    }
	
	
	/**
	 * The title is hidden when it is empty. This reads this.response, so setList must have run
	 * first.
	 */
	private void initTitleView2()
    {
		// get title
		if(this.response.getPutAwayList().getTitle().length() > 0) {

			StringBuilder title = new StringBuilder();
			title.append(getString(R.string.title2));
			title.append(response.getPutAwayList().getTitle());

			// set text
			if(titleView2 != null)
			{
				titleView2.setText(title.toString());
			}
		}
		else {
			
			// remove titleView2 if there is no title text
			titleView2.setVisibility(View.GONE);
		}
    }
	
	
	private void initTitleView3()
    {
		StringBuilder products = new StringBuilder();
		products.append(getString(R.string.products));
		
		// get Products (total items)
		int productsNum = this.response.getTotalItems(); 
		products.append(productsNum);
		
		// set text
		if(titleView3 != null)
		{
			titleView3.setText(products.toString());
		}
		
		
		// The view is always made visible, so a count of zero still shows.
		titleView3.setVisibility(View.VISIBLE);
    }
	
	
	private void putAwayList_GetDetails(int pageNumber, APITask.CallType callType)
	{
		putAwayList_GetDetails(pageNumber, "", callType);
	}


	private void putAwayList_GetDetails(int pageNumber, String searchTerm, APITask.CallType callType)
	{
		try {
			WebServiceCaller.putAwayList_GetDetails(
					this,
					pageNumber,
					this.getPutAwayListID(),
					searchTerm,
					callType
			);
		}
		catch (Exception ex) {
			Trace.printStackTrace(
					this.getClass(),
					ex,
					"Error trying to get new page via getNewPage(page). page = " + pageNumber
			);
		}
	}

	
	/**
	 * Only InfinitePaging is blocked, and only on the last page while infinite scrolling. Every
	 * other call type, such as ChangeFilters or Search, always reaches the server.
	 */
	@Override
	public void getNewPage(int pageNumber, APITask.CallType callType)
	{
		// check if we are on the last page
		if(callType == APITask.CallType.InfinitePaging) {

			// currentPage and totalPages come from the last setList call, so this check is only as
			// current as the stored response.
			if(currentPage == totalPages)
			{
				// don't request another page while infinitely scrolling on the last page
				if(isInfiniteScrolling() == true)
				{
					ConsoleLogger.warningConsole(getClass(), "Cannot call WebService again. we are on the last page.");
					return;
				}
			}
		}
		
		
		// get a new page
		putAwayList_GetDetails(pageNumber, callType);
	}
	
	
	@Override
	public void onRefreshFinished()
	{
		try {
			Handler handler = new Handler();
			// The list is rebuilt from the singleton response 200 ms later on the main thread. The
			// refresh spinner stays on until then.
			handler.postDelayed(() -> {

				// reset the list
				setList(PutAwayListInstance.getInstance().getResponse());

				// set the refreshing to false since we are done refreshing at this point
				swipeRefreshLayout.setRefreshing(false);
			}, 200);
		}
		catch (Exception ex) {
			Trace.printStackTrace(getClass(), ex);
		}
	}

	
	public void showPalletBinDialog(String referenceNumber)
	{
		// if enforceBins is false, putaway the Pallet 
		// without needing to show the dialog to scan a Bin
		boolean enforceBins = CurrentUser.getInstance()
				.getWarehouse().isEnforceBins();
		// When bins are not enforced, the bin step is skipped and an empty bin name is passed on.
		if(enforceBins == false)
		{
			// if enforceBins == false, we can just skip scanning the 
			// Bin and put away the Pallet without a Bin
			showPalletConfirmPrompt(referenceNumber, "");
			return;
		}
		
		
		// setup the data bundle
		Map<String, Object> data = new HashMap<>();
		data.put("ReferenceNumber", referenceNumber);
		data.put("Message", getString(R.string.putaway_pallet_bin));
		DialogManager.getInstance().show(this, DialogManager.DIALOG_SELECT_TRANSFER_TO_BIN, data);
	}
	
	
	public void showPalletConfirmPrompt(String referenceNumber, String binName)
	{
		// build the msg
		StringBuilder msg = new StringBuilder(getString(R.string.abt_to));
		msg.append(getString(R.string.putAway));
		msg.append(" Pallet ");
		msg.append(referenceNumber);
		
		// An empty bin name leaves the "into bin" part out of the prompt.
		if(!binName.isEmpty()){
			msg.append(getString(R.string.into_bin));
			msg.append(binName.toUpperCase());
		}
		
		msg.append(getString(R.string.continue_prompt));
		
		// show options dialog
		DialogManager.showMessage(
			this,
			new HashMapBuilder()
				.add(
					"title",
					getString(R.string.putaway_pallet)
				)
				.add(
					"msg",
					msg.toString()
				)
				.add(
					"pos",
					getString(R.string.Continue)
				)
				.add(
					"neg",
					getString(R.string.Cancel)
				)
				.build(),
			new DialogClickListener() {

				@Override
				public void listenForPositiveClick(DialogInterface dialog)
				{
					dialog.dismiss();
					// The pallet is only put away on the positive button. Neutral and negative
					// just close the dialog.
					putawayPallet(referenceNumber, binName);
				}

				@Override
				public void listenForNeutralClick(DialogInterface dialog) {
					dialog.dismiss();
				}
						

				@Override
				public void listenForNegativeClick(DialogInterface dialog)
				{
					dialog.dismiss();
				}
			}
		);
	}
	
	
	/**
	 * Put away an entire Pallet into a Bin.
	 * @param referenceNumberToPutAway the Pallet reference number
	 * @param internalBinName the Bin to put the Pallet into
	 */
	public void putawayPallet(String referenceNumberToPutAway, String internalBinName)
	{
		// put away the Pallet
		WebServiceCaller.putAwayList_PutAwayPallet(
				this,
				getPutAwayListID(), 
				referenceNumberToPutAway,
				internalBinName,
				this.getInterimBinName()
		);
	}
	
	
	
	
	// setters/getters
	


	public void setList(PutAwayList_GetDetailsResponse response) {

		// The response must be stored before initDetails and initProgressBar run, because both
		// read this.response rather than the parameter.
		if(response == null)
		{
			Trace.logErrorAndErrorConsoleWithMethodName(this, "Cannot set the list because response == null", new Object() {});
			return;
		}
		this.response = response;

		// set the PutAwayList
		this.putAwayList = this.response.getPutAwayList();
		
		// set the list of products
		this.list = (List<IProgressQtyProduct>) (List) this.putAwayList.getProducts();
		
		// initialize the adapter
		this.adapter = new Product_ProgressTotalAdapter(this, this.list);
		
		// set the listView adapter
		listView.setAdapter(adapter);

		// get page variables from response
		this.currentPage = response != null ? response.getCurrentPage() : 1;
		ConsoleLogger.infoConsole(getClass(), "Current page = " + this.currentPage);
		this.totalPages = response != null ? response.getTotalPages() : 1;
		setupPageNumbers();
		
		initDetails();
		initProgressBar();
		
		// init the progressBar progress
		int progress = response.getTotalQtyPutAway();
		setProgressBarProgress(progress);
	}
	
	
	
	
	/**
	 * Does nothing unless the focused product is a PutAwayListProduct. The interim bin of the list
	 * is sent along as part of the transfer.
	 */
	public void putAwayProduct(int qtyPutAway, String batchOrLot, DateTime expirationDate, String serialNumber, String... scanData)
	{
		// get the sku of the currentProduct
		if (this.getCurrentFocusedProduct() instanceof PutAwayListProduct) {
			PutAwayListProduct putAwayListProduct = (PutAwayListProduct) this.getCurrentFocusedProduct();
			int putAwayListProductID = (putAwayListProduct).getId();

			String sku = putAwayListProduct.getSku();

			// do WebService call to PutAway
			int putAwayListID = getPutAwayListID();
			WebServiceCaller.putAwayList_PutAway_AndTransfer(
					this,
					putAwayListID,
					putAwayListProductID,
					sku,
					qtyPutAway,
					this.getInterimBinName(), // get the interim Bin name
					batchOrLot,
					expirationDate,
					serialNumber,
					scanData
			);
		}
	}
	
	
	public void openPutAwayProductDialog(boolean scannedToOpen)
	{
		Map<String, Object> data = new HashMap<>();

		data.put("ScanToOpenDialog", scannedToOpen);
		
		openPutAwayProductDialog(data);
	}

	/**
	 * If no product is focused, both the serial-scan and expirable flags are sent as false.
	 */
	public void openPutAwayProductDialog(Map<String, Object> data) 
	{
		Product product = getCurrentFocusedProduct();
		data.put("KEY_IS_REQUIRE_SERIAL_SCAN", 
				(product != null) && product.isRequireSerialScan());
		data.put("KEY_IS_EXPIRABLE",
				(product != null) && product.isExpirable());
		
		// open the dialog
		ConsoleLogger.infoConsole(getClass(), "About to open put away product dialog");
		DialogManager.getInstance().show(
				this, 
				DialogManager.DIALOG_PUTAWAY_PRODUCT, 
				data
		);
	}
	

	/**
	 * The scanned serial is forwarded only if the focused product requires a serial scan, global
	 * serial validation is on, and the serial is not empty.
	 */
	public void openPutAwayProductDialog(boolean scannedToOpen, String serialNumber) {

		Map<String, Object> data = new HashMap<>();

		// tell them whether or not this dialog is being opened via scan
		data.put("ScanToOpenDialog", scannedToOpen);

		// if the product requires a serial, pass the scanned serial to the dialog
		if((this.currentFocusedProduct instanceof PutAwayListProduct)
			&& (((PutAwayListProduct) this.currentFocusedProduct).isRequireSerialScan())
			&& (CurrentUser.getInstance().isValidateSerialGlobally()))
		{
			if(serialNumber.length() > 0) {
				data.put("SerialNumber", serialNumber);
			}
		}
		
		openPutAwayProductDialog(data);
	}
	

	@Override
	public void onScanProductMatchFoundInList(Product product) {

		ConsoleLogger.infoConsole(getClass(), "Product found via scan. Sku = " + product.getSku());
		
		// setCurrentFocusedProduct
		this.setCurrentFocusedProduct(product);
	
		// open the PutAwayProductDialog
		this.openPutAwayProductDialog(true);
	}

	public void onScanProductMatchFoundInList(Product product, ProductCasePack productCasePack, ProductITF14 productITF14)
	{
		ConsoleLogger.infoConsole(getClass(),
				"onScanProductMatchFoundInList(Product product, ProductCasePack\n"
						+ "            casePack, ProductITF14 productITF14): " + product.getSku());
		
		// setCurrentFocusedProduct
		this.setCurrentFocusedProduct(product);

		Map<String, Object> data = new HashMap<>();
		data.put("ScanToOpenDialog", true);
		// An ITF14 quantity takes priority. Otherwise the case pack quantity is used, so one of
		// the two must be non-null.
		if(productITF14 != null)
		{
			data.put("ITF14Scan", productITF14.getQty());
		}
		else
		{
			data.put("ITF14Scan", productCasePack.getQty());
		}
		// open the dialog
		this.openPutAwayProductDialog(data);
	}

	/**
	 * Searches the server from page 1 using the raw scan text as the search term.
	 */
	@Override
	public void onScanProductMatchNotFoundInList(String scanData)
	{
		// this scanData does not correspond to any product in the List,
		// so search the list on the server for it
		putAwayList_GetDetails(1, scanData, APITask.CallType.Search);
	}


	/**
	 * The max is the total quantity required, and the initial progress is the quantity already put
	 * away, both taken from the stored response.
	 */
	@Override
	public void initProgressBar() {

		int progress = this.response.getTotalQtyPutAway(); // total qty putAway (initially)

		// get the total qty required (max)
		int max = this.response.getTotalQtyRequired(); // total qty required

		ConsoleLogger.infoConsole(getClass(), "progress: " + progress);
		ConsoleLogger.infoConsole(getClass(), "max: " + max);

		progressBar.setMax(max);
		progressBar.setProgress(progress);
		ConsoleLogger.infoConsole(getClass(), "progressBar set");
	}



	private void toggleTitleByState(AppBarStateChangeListener.State state)
	{
		if(state == AppBarStateChangeListener.State.COLLAPSED) {
			setTitle(getTitleText());
		}
		else if(state == AppBarStateChangeListener.State.EXPANDED) {
			setTitle("");
			setSubtitle("");
		}
	}



	
	public Product_ProgressTotalAdapter getPickListAdapter()
	{
		return this.adapter;
	}
	

	
	/**
	 * The text shows "progress / max" while progress is below max, for example "5 / 10". At 10 of
	 * 10, or above, it shows the complete label and turns green. With a max of 0, any progress of
	 * 0 or more counts as complete.
	 */
	@Override
	protected void setProgressRatio(int progress)
	{
		int max = (int) progressBar.getMax();
		StringBuilder ratio = new StringBuilder();
		if(progress < max)
		{
			ratio.append(progress);
			ratio.append(" / ");
			ratio.append(max);
		}
		else
		{
			// Qty put away reached the Qty Required, so change
			// the text to say 'complete'
			ratio.append(getString(R.string.complete));
		}
		progressBar.setProgressText(ratio.toString());
		
		
		// change progress bar color
		int color = getResources().getColor(R.color.colorPrimary);
		if(progress >= max)
		{
			// the Qty put away is >= max.
			// This means that the list is done
			color = getResources().getColor(R.color.greenMedium);
		}
		changeProgressBarColor(color);
	}
	
	


	@Override
	public void setProgressBarProgress(int progress)
	{
		progressBar.setProgress(progress);
		setProgressRatio(progress);
	}

	@Override
	public void changeProgressBarColor(int color)
	{
		progressBar.setHeaderColor(ColorsUtils.darker(color, 0.5f));
		progressBar.setProgressColor(color);
	}

	public PutAwayList getPutAwayList() {
		return this.putAwayList;
	}
	
	
	/**
	 * Returns -1 when no list is loaded, and callers treat any value of 0 or less as "no list".
	 */
	public int getPutAwayListID() 
	{
		if(this.putAwayList != null)
		{
			return this.putAwayList.getId();
		}
		else
		{
			return -1;
		}
	}
	
	public int getInterimBinID()
	{
		if(this.putAwayList != null)
		{
			return this.putAwayList.getInterimBinID();
		}
		else
		{
			return -1;
		}
	}

	/**
	 * Returns an empty name when no list is loaded, and that empty name is still sent to put-away
	 * calls.
	 */
	public String getInterimBinName()
	{
		if(this.putAwayList != null)
		{
			return this.putAwayList.getInterimBinName();
		}
		else
		{
			return "";
		}
	}

	
	public PutAwayList_GetDetailsResponse getResponse()
	{
		return this.response;
	}

}
