/*
 * Shows one put-away list's products, taken from the response held by PutAwayListInstance, in a
 * paged ListView under a collapsing app bar, and lets the user scan, search, tap or add products
 * to open the add/update dialog. onCreate builds the list through setList, which stores the
 * PutAwayList and wraps its products in PutAwayDetailsAdapter. It then reads currentPage and
 * totalPages from the same response. Scans go through SimpleProductListScanner. A match opens the
 * dialog through openAddProductToListDialog, and a miss triggers a server search. Paging requests
 * go through getNewPage to WebServiceCaller, and addItemsToList merges the returned page into the
 * products list.
 */
package com.mobile.skustack.activities;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.mobile.skustack.APITask;
import com.mobile.skustack.AppSettings;
import com.mobile.skustack.R;
import com.mobile.skustack.Skustack;
import com.mobile.skustack.activities.singletons.PutAwayListInstance;
import com.mobile.skustack.adapters.BaseListAdapter;
import com.mobile.skustack.dialogs.DialogManager;
import com.mobile.skustack.dialogs.ProductSearchDialogView;
import com.mobile.skustack.enums.BasicAction;
import com.mobile.skustack.helpers.WebServiceCaller;
import com.mobile.skustack.helpers.images.ProductImageLoader;
import com.mobile.skustack.interfaces.IPageableActivity;
import com.mobile.skustack.interfaces.IProductsListActivity;
import com.mobile.skustack.interfaces.IScanAndSearchProductList;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.products.Product;
import com.mobile.skustack.models.putawaylist.PutAwayList;
import com.mobile.skustack.models.putawaylist.PutAwayListProduct;
import com.mobile.skustack.models.responses.PaginatedWebServiceResponse;
import com.mobile.skustack.models.responses.putaway.PutAwayList_GetDetailsResponse;
import com.mobile.skustack.scanners.SimpleProductListScanner;
import com.mobile.skustack.sorts.ProductIDSortAsc;
import com.mobile.skustack.ui.LollipopProgress;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.ui.listeners.AppBarStateChangeListener;
import com.mobile.skustack.user.CurrentUser;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.ListViewPageNumbersUtils;
import com.mobile.skustack.utils.PopupHelper;
import com.mobile.skustack.utils.ViewUtils;
import com.mobile.skustack.utils.builders.HashMapBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Screen for one put-away list. It is also the list, scan and paging target that the scanner, the
 * dialogs and ListViewPageNumbersUtils receive as this.
 */
public class PutAwayListDetailActivity extends CommonActivity
	implements
		IProductsListActivity,
		PopupHelper.IPopupWindowListOnClick,
		IScanAndSearchProductList,
		IPageableActivity
{


	/**
	 * Set once in setList from the singleton response. The header, the counts, the paging calls
	 * and the status calls all read it.
	 */
	private PutAwayList putAwayList;
	private PutAwayDetailsAdapter mAdapter;
	private EditText scanField = null;
	private RelativeLayout noProductsLayout = null;
	private TextView mIdView = null;
	private TextView mTitleView = null;
	/**
	 * Menu item whose tint shows serial-scan mode. It is assigned in onCreateOptionsMenu, so
	 * toggleScanningReplacement needs the menu to exist first.
	 */
	public  MenuItem scanningSerialIcon;
	/**
	 * True while serial mode is on. When single-unit scanning is also enforced, a scan match
	 * passes the scan field text to the dialog as the serial number.
	 */
	public  boolean isScanningSerial;
	private TextView mTotalProductsView = null;
	/**
	 * Product last tapped or matched by a scan. It is stored only when it casts to
	 * PutAwayListProduct.
	 */
	private PutAwayListProduct currentFocusedProduct = null;
	/**
	 * Read once in onCreate. It blocks tap-to-edit on expirable rows and adds the expirable flag
	 * to the dialog parameters.
	 */
	private boolean isEnableLotExpiryWorkflowInSkustack = false;
	private ListView mListView;
	private SimpleProductListScanner mScanner;

	/**
	 * Both start at 1 and are replaced in onCreate from the stored response, then again by every
	 * page passed to addItemsToList.
	 */
	private int currentPage = 1;
	protected int totalPages = 1;
	/**
	 * Stored in preferences whenever it is set, under a key built from the runtime class name.
	 */
	protected boolean isInfiniteScrolling = true;
	private final boolean isLoadingItems = false;
	
	private LinearLayout numbers, pageNumbers;
	private HorizontalScrollView pageNumbersScrollView;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_putaway_detail);
		
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar); 
		// Must be read before either list click listener can run, because both the tap handler and
		// the dialog parameters depend on it.
		isEnableLotExpiryWorkflowInSkustack = CurrentUser.getInstance().isEnableLotExpiryWorkflowInSkustack();

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);

		AppBarLayout mAppBarLayout = (AppBarLayout) findViewById(R.id.main_appbar);
		// Titles appear only while the bar is collapsed, so the text is not shown twice over the
		// expanded header views.
		mAppBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
			@Override
			public void onStateChanged(AppBarLayout appBarLayout, State state) {
				if (state== State.COLLAPSED){
					// AppBar COLLAPSED, set title and subtitle

					try{
						int putAwayListId = putAwayList.getId();
						String putAwayListStatus = putAwayList.getStatus().name();
						String title = "#" + putAwayListId + " (" + putAwayListStatus + ")";
						setTitle(title);
					}
					catch(Exception e){
						e.printStackTrace();
					}

					try{
						String subtitlePrefix = getString(R.string.products);
						int totalProducts = putAwayList.getTotalItems();
						String subtitle = subtitlePrefix + totalProducts;
						setSubtitle(subtitle);
					}
					catch(Exception e){
						e.printStackTrace();
					}
				}
				else if (state == State.EXPANDED){
					// AppBar EXPANDED, set NO title or subtitle
					setTitle("");
					setSubtitle("");
				}
			}
		});

		// Starting collapsed makes the listener put the list id and status in the toolbar right
		// away.
		mAppBarLayout.setExpanded(false);



		//products list
		noProductsLayout = (RelativeLayout) findViewById(R.id.noProductsLayout);
		mIdView = (TextView) findViewById(R.id.idView);
		mTitleView = (TextView) findViewById(R.id.titleView);
		mTotalProductsView = (TextView) findViewById(R.id.totalProductsView);
		mListView = (ListView) findViewById(R.id.listView);
		scanField = (EditText) findViewById(R.id.scanField);

		FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);


		// The scanner is given the scan field and this activity, which supplies the product list
		// to match against and the match/no-match callbacks.
		mScanner = new SimpleProductListScanner(this, scanField, this);
		ViewCompat.setNestedScrollingEnabled(mListView,true) ;
		fab.setOnClickListener((v) -> onAddButtonClicked());
		// Must run before the click listener below. It installs its own item-click listener, and a
		// ListView holds only one, so the listener set next replaces it.
		setList(PutAwayListInstance.getInstance().getResponse());

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				try{
					ConsoleLogger.infoConsole(getClass(),   "setOnItemClickListener" );
					PutAwayListProduct palp = (PutAwayListProduct) adapterView.getItemAtPosition(i);
				
					if(palp == null){
						ConsoleLogger.errorConsole(getClass(),   "palp == null!"  );
						Trace.logErrorWithMethodName(PutAwayListDetailActivity.this, "palp = null / adapterView.getItemAtPosition(i) = null", new Object(){});
						return;
					}
					// Expirable rows cannot be edited by tapping while the lot-expiry workflow is
					// on. The method stops with a warning before the product is focused.
					if (palp.isExpirable() && isEnableLotExpiryWorkflowInSkustack) {
						ToastMaker.warning(PutAwayListDetailActivity.this, getString(R.string.cant_update_expirable_qty));
						return;
					}
					// With forced product scanning, a tap only warns. The dialog can then be
					// reached only through a scan match.
					if(!AppSettings.isForceProductScan()){
						setCurrentFocusedProduct(palp);
						openAddProductToListDialog(palp, BasicAction.Update);
					}
					else{
						ToastMaker.warning(PutAwayListDetailActivity.this, getString(R.string.Scan_Product_to_Open_PutAway));
					}
				}
				catch(Exception e){
					Trace.printStackTrace(getClass(), e);
				}
			}
		});
		
		
		
		
		
	//pagination
				numbers = (LinearLayout) findViewById(R.id.numbers);
				pageNumbersScrollView = (HorizontalScrollView) findViewById(R.id.pageNumbersScrollView);
				pageNumbers = (LinearLayout) findViewById(R.id.pageNumbers);
				
				ViewCompat.setNestedScrollingEnabled(mListView, true);
				// These come from the same singleton response used by setList, so the paging state
				// matches the first page shown.
				this.totalPages = PutAwayListInstance.getInstance().getResponse().getTotalPages();
				this.currentPage = PutAwayListInstance.getInstance().getResponse().getCurrentPage();
				setupPageNumbers();
	}
	
	
	
	
	
	/**
	 * Defaults to infinite scrolling, which is also persisted to preferences by
	 * setInfiniteScrolling.
	 */
	protected void setupPageNumbers(){
		setupPageNumbers(true);
	}
	
	protected void setupPageNumbers(boolean isInfiniteScrolling){
		ConsoleLogger.infoConsole(getClass(), "setupPageNumbers: isInfiniteScrolling = " + isInfiniteScrolling);

		setInfiniteScrolling(isInfiniteScrolling);

		// The page-number strip is set up only when there is more than one page. For example,
		// totalPages = 1 skips ListViewPageNumbersUtils.setup.
		if(totalPages > 1){
			ConsoleLogger.infoConsole(getClass(), "this.currentPage = " + this.currentPage);
			ConsoleLogger.infoConsole(getClass(), "this.totalPages = " + this.totalPages);
			ListViewPageNumbersUtils.setup(this, this.mListView, pageNumbersScrollView, this);
			hidePageNumbers();
		}
		else{
			hidePageNumbers();
		}
	}
	
	protected void hidePageNumbers(){
		// Any failure, such as a view missing from the layout, is logged instead of ending the
		// activity.
		try{
			
			
			numbers.setVisibility(View.INVISIBLE);
			pageNumbersScrollView.setVisibility(View.INVISIBLE);
			pageNumbers.setVisibility(View.INVISIBLE);
			
			
		}catch(Exception e){
			Trace.printStackTrace(getClass(), e);
		}
	}
	
	protected void showPageNumbers(){
		try{
			
			numbers.setVisibility(View.VISIBLE);
			pageNumbersScrollView.setVisibility(View.VISIBLE);
			pageNumbers.setVisibility(View.VISIBLE);
			
			
		}catch(Exception e){
			Trace.printStackTrace(getClass(), e);
		}
	}

	
	@Override
    public boolean onCreateOptionsMenu(Menu menu)
	{
	    getMenuInflater().inflate(R.menu.activity_putaway_details, menu);
	    // Keeps a reference to the serial-mode item so toggleScanningReplacement can tint its icon
	    // later.
	    scanningSerialIcon = menu.findItem(R.id.serialModeIcon);
	    scanningSerialIcon.setVisible(true);
	    MenuItem pIDicon = menu.findItem(R.id.productIDIcon);
	    pIDicon.setVisible(false);
	    return true;
    }

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		int id = item.getItemId();

		if (id == R.id.setStatus) 
		{
			showSetStatusPopup();
			return true;
		}
		else if(id == R.id.serialModeIcon)
		{
			// Unlike setStatus, this branch does not return here. It falls through to the
			// superclass handler after toggling.
			toggleScanningReplacement();
		}

		return super.onOptionsItemSelected(item);
	}

	
private void onAddButtonClicked()
{
	// Opens the product search dialog. Its action value directs the chosen product to the put-away
	// add-product dialog rather than back to this list.
	DialogManager.getInstance().show(this, DialogManager.DIALOG_PRODUCT_SEARCH, new HashMapBuilder()
			.add("title", getString(R.string.search_product))
			.add("action", ProductSearchDialogView.ProductSearchAction.OpenPutAwayDetailAddProductDialogView)
			.build());
}



	
	/**
	 * Adds the product to the list, sorts the products by ProductIDSortAsc, then refreshes the
	 * rows, the empty-state view and the header count in that order.
	 */
	public void addToList(PutAwayListProduct product)
	{
		try
		{
			this.putAwayList.addProduct(product);
			Collections.sort(this.putAwayList.getProducts(), new ProductIDSortAsc());
			mAdapter.notifyDataSetChanged();
			toggleNoProductsLayout();
			displayTotalProducts();
		}
		catch(Exception e)
		{
			Trace.printStackTrace(getClass(), e, "Error adding the product to the putAwayList object & updating the ListView");
		}
	}

	/**
	 * Mirrors addToList. After removal the list is re-sorted and the empty-state view is shown
	 * again once the last product is gone.
	 */
	public void removeFromList(PutAwayListProduct productToRemove)
	{
		try
		{
			this.putAwayList.removeProduct(productToRemove);
			Collections.sort(this.putAwayList.getProducts(), new ProductIDSortAsc());
			mAdapter.notifyDataSetChanged();
			toggleNoProductsLayout();
			displayTotalProducts();
		}
		catch(Exception e)
		{
			Trace.printStackTrace(getClass(), e, "Error adding the product to the putAwayList object & updating the ListView");
		}
	}
	
	/**
	 * Builds the adapter over the list's products and fills the header. The response must already
	 * hold a PutAwayList, or this throws before the adapter exists.
	 */
	private void setList(PutAwayList_GetDetailsResponse response)
	{
		this.putAwayList = response.getPutAwayList();
		this.mAdapter = new PutAwayDetailsAdapter(this, putAwayList.getProducts(), R.layout.row_w2w_product_details);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				try{
					 PutAwayListProduct p = (PutAwayListProduct) adapterView.getItemAtPosition(i);
					 if(p == null){
					     ConsoleLogger.errorConsole(getClass(),   "p == null!" );
					     Trace.logErrorWithMethodName(PutAwayListDetailActivity.this, "p = null / adapterView.getItemAtPosition(i) = null", new Object(){});
					     return;
					 }
					 setCurrentFocusedProduct(p);
				}
				catch(Exception e){
					Trace.printStackTrace(getClass(), e);
				}
			}
		});

		initHeaderView(this.putAwayList);
		toggleNoProductsLayout();
	}

	/**
	 * The placeholder shows for a list with zero products and hides once one or more are present.
	 */
	private void toggleNoProductsLayout(){
		if(this.putAwayList.getProducts().size() > 0)
		{
			noProductsLayout.setVisibility(View.GONE);
		}
		else
		{
			noProductsLayout.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * The id line always shows id and status. The user title line is hidden when the title is
	 * empty, for example "" leaves only the id line and the count.
	 */
	private void initHeaderView(PutAwayList putAwayList)
	{
		String idPrefix = this.getString(R.string.putAwayLiost_number);
		int putAwayListId = putAwayList.getId();
		String putAwayListStatus = putAwayList.getStatus().name();
		String title = idPrefix + putAwayListId + " (" + putAwayListStatus + ")";
		mIdView.setText(title);
		
		if (putAwayList.getTitle().length() > 0) {
			String titlePrefix = getString(R.string.title2);
			String userDefinedTitle = titlePrefix + putAwayList.getTitle();
			
			mTitleView.setText(userDefinedTitle);
		}
		else
			mTitleView.setVisibility(View.GONE);

		displayTotalProducts();
	}

	/**
	 * The count comes from getTotalItems on the list model rather than from the size of the rows
	 * currently loaded.
	 */
	public void displayTotalProducts()
	{
		String subtitlePrefix = getString(R.string.products);
		int totalProducts = putAwayList.getTotalItems();
		String totalProductsStr = subtitlePrefix + totalProducts;
		mTotalProductsView.setText(totalProductsStr);
	}

	/**
	 * Looks up lot and expiry data for the product in the list's original bin. The product travels
	 * in the params map with the request.
	 */
	public void getLotExpirysForProductBin(Product p)
	{
		String binName = this.putAwayList.getOriginalBinName();
		ConsoleLogger.infoConsole(getClass(),   "getLotExpirysForProductBin: binName: " + binName);
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("Product", p);
		WebServiceCaller.productWarehouseBinLotExpiryForBinName(this, p.getSku(), binName, true, params);
	}

	/**
	 * Shortcut for taps: there is no serial number ("") and the dialog is not marked as opened by
	 * a scan.
	 */
	public void openAddProductToListDialog(Product p, BasicAction action)
	{
		openAddProductToListDialog(p, "", false, action);
	}

	/**
	 * Packs everything the add/update dialog needs into a map. The expirable flag is added only
	 * when the lot-expiry workflow is enabled, so without it the dialog receives no
	 * KEY_IS_EXPIRABLE entry.
	 */
	public void openAddProductToListDialog(Product p, String serialScan, Boolean opendialogonscan, BasicAction action)
	{
		ConsoleLogger.infoConsole(getClass(),   "openAddProductToListDialog(product, action) called");
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("Product", p);
		params.put("KEY_IS_REQUIRE_SERIAL_SCAN", p.isRequireSerialScan());
		params.put("SerialNumber", serialScan);
		params.put("KEY_ScanToOpenDialog", opendialogonscan);
		ConsoleLogger.infoConsole(getClass(),   "product.isRequireSerialScan = " + p.isRequireSerialScan());
		params.put("action", action);
		if(isEnableLotExpiryWorkflowInSkustack){
			params.put("KEY_IS_EXPIRABLE", p.isExpirable());
			ConsoleLogger.infoConsole(getClass(),   "product.isExpirable = " + p.isExpirable());
		}
		DialogManager.getInstance().show(this, DialogManager.DIALOG_W2W_ADD, params);
	}

	/**
	 * The adapter compares SKUs case-insensitively on its next redraw. Passing null clears every
	 * overlay.
	 */
	@Override
	public void highlightRow(Product p)
	{
		mAdapter.setProductToHighlight(p);
		mAdapter.notifyDataSetChanged();
	}

	private void showSetStatusPopup()
	{
		// The popup is anchored to the view of the setStatus menu item, looked up by that id.
		View buttonView = findViewById(R.id.setStatus);

		if(putAwayList != null)
		{
			List<String> options = new ArrayList<String>();
			options.add(getString(R.string.open));

			// The menu offers the single option "open". Any item picked sets the list to Open on
			// the server and asks for the updated list back.
			PopupHelper.showPopupMenu(this, buttonView, options, -1, new PopupHelper.IPopupMenuOnClick(){
				@Override
				public boolean onPopupMenuItemClick( MenuItem item) {
					int itemId = item.getItemId();
					ConsoleLogger.infoConsole(getClass(),   "showPopupMenu item clicked: " + itemId);
					PutAwayList.PutAwayListStatus status = PutAwayList.PutAwayListStatus.Open;
					WebServiceCaller.putAwayList_SetStatus_AndReturnList(PutAwayListDetailActivity.this, getPutAwayListID(), status);
					return true;
				}
			});
		}
	}


	public void toggleScanningReplacement()
	{
		ConsoleLogger.infoConsole(getClass(),   "toggleScanningReplacement > BEFORE isScanningSerial = " + isScanningSerial );
		// mutate() is called before tinting so the color filter does not spread to other users of
		// the same drawable resource. A null filter removes the tint.
		Drawable icon = scanningSerialIcon.getIcon();
		if(isScanningSerial)
		{
			isScanningSerial = false;
			icon.mutate();
			icon.setColorFilter(null);//reset
		}
		else
		{
			isScanningSerial = true;
			icon.mutate();
			icon.setColorFilter(getResources().getColor(R.color.colorAccentLight), PorterDuff.Mode.MULTIPLY);
		}
	}

	/**
	 * Popup list callback: only the first row (position 0) acts, and it sets the list status to
	 * Pending.
	 */
	@Override
	public void onItemClick( AdapterView<?> parent,  View view,
							 int position, long id) {
		if(position == 0){
			PutAwayList.PutAwayListStatus status = PutAwayList.PutAwayListStatus.Pending;
			WebServiceCaller.putAwayList_SetStatus_AndReturnList(PutAwayListDetailActivity.this, getPutAwayListID(), status);
		}
	}

	/**
	 * Returns the same products list viewed as List<Product> through an unchecked cast, not a
	 * copy, so callers that change it change the list model.
	 */
	@Override
	public List<Product> getProducts() { return (List<Product>) (List<?>) putAwayList.getProducts(); }

	/**
	 * A product that is not a PutAwayListProduct fails the cast. The error is logged and the
	 * previous focused product is kept.
	 */
	@Override
	public void setCurrentFocusedProduct(Product p) {
		try{
			this.currentFocusedProduct = (PutAwayListProduct) p;
		}
		catch(Exception e){
			Trace.printStackTrace(getClass(), e);
		}
	}

	@Override
	public Product getCurrentFocusedProduct() { return this.currentFocusedProduct; }

	/**
	 * For example, if single-unit enforcement is on, serial mode is on and the field holds "SN1",
	 * then "SN1" goes to the dialog as the serial number. Otherwise an empty string is passed.
	 */
	@Override
	public void onScanProductMatchFoundInList(Product p) {
		setCurrentFocusedProduct(p);
		openAddProductToListDialog(p,
				(AppSettings.isEnforceSingleUnitScanningPutAway() && isScanningSerial && getScanField().getText() != null) ? getScanField().getText().toString() : "", true, BasicAction.Update);
	}

	@Override
	public void onScanProductMatchNotFoundInList(String scanData) {
		// Requests page 1 with the scan text as a server-side search of this list.
		putAwayList_GetDetails(1, scanData, APITask.CallType.Search); // No item in list matches scan, search for it on the server
	}

	@Override
	public List<Product> getScannableProducts() {
		return this.getProducts();
	}

	@Override
	public EditText getScanField() {
		return this.scanField;
	}

	/**
	 * Hands raw scan data to the scanner, which matches it against getScannableProducts.
	 */
	@Override
	public void scan(String data) {
		this.mScanner.scan(data);
	}

	public PutAwayList getPutAwayList(){
		return this.putAwayList;
	}

	/**
	 * Returns -1 when no list has been loaded, and that value is what gets sent with status and
	 * detail requests.
	 */
	public int getPutAwayListID(){
		if(this.putAwayList != null){
			return this.putAwayList.getId();
		}
		return -1;
	}

	public PutAwayDetailsAdapter getAdapter(){
		return this.mAdapter;
	}

	/**
	 * Merges one server page into the list. Entries that are not PutAwayListProduct, or that the
	 * list's contains check already finds, are skipped. New ones are appended in response order
	 * without re-sorting.
	 */
	public void addItemsToList(PaginatedWebServiceResponse<?> response){
		ConsoleLogger.infoConsole(getClass(), "addItemsToList(response)");
		// Paging state is taken from the response before the merge, so it updates even if the loop
		// below fails.
		this.totalPages = response.getTotalPages();
		this.currentPage = response.getCurrentPage();
		int responseSize = response.size();

		ConsoleLogger.infoConsole(getClass(), "totalPages: " + totalPages);
		ConsoleLogger.infoConsole(getClass(), "currentPage: " + currentPage);
		ConsoleLogger.infoConsole(getClass(), "responseSize: " + responseSize);

		try{
			ConsoleLogger.infoConsole(getClass(), "looping to add new items");
			for(int i = 0; i < responseSize; i++){
				if(response.getListResults().get(i) instanceof PutAwayListProduct) {
					PutAwayListProduct p = (PutAwayListProduct) response.getListResults().get(i);

					boolean isAlreadyInList = putAwayList.getProducts().contains(p);

					ConsoleLogger.infoConsole(getClass(), "isAlreadyInList = " + isAlreadyInList);
					if (!isAlreadyInList) {
						boolean itemSuccessfullyAddedToList = putAwayList.getProducts().add(p);
						if(itemSuccessfullyAddedToList){
							ConsoleLogger.infoConsole(getClass(), "item successfully added to list");
						}
						else{
							ConsoleLogger.errorConsole(getClass(), "failed to add item to list");
						}
					}
				}
			}

			mAdapter.notifyDataSetChanged();

		} catch(Exception e){
			Trace.printStackTrace(getClass(), e, "Error, failed to add items to list after infinite scroll paging.");
		}
	}

	/**
	 * Both loading-state methods ignore their input and report false, so no in-flight guard
	 * applies to paging here.
	 */
	@Override
	public boolean setIsLoadingItems(boolean isLoadingItems) {
		return false;
	}

	@Override
	public boolean isLoadingItems() {
		return false;
	}

	@Override
	public boolean isOkayToPage() {
		return true;
	}

	@Override
	public void onMaxPageReached() {

	}

	/**
	 * Only infinite-scroll requests stop at the end. For example, page 3 of 3 with infinite
	 * scrolling returns without a call, while a page-number tap still fetches.
	 */
	@Override
	public void getNewPage(int newPageNumber, APITask.CallType callType) {

		if(callType == APITask.CallType.InfinitePaging){
			if (this.currentPage == this.totalPages && this.isInfiniteScrolling) {
				ConsoleLogger.warningConsole(getClass(), "Cannot call WebService again. we are on the last page.");
				return;
			}
		}

		putAwayList_GetDetails(newPageNumber, callType);
	}

	private void putAwayList_GetDetails(int pageNumber, APITask.CallType callType){
		putAwayList_GetDetails(pageNumber, "", callType);
	}

	/**
	 * Empty search text means a plain page fetch. Failures while starting the request are logged
	 * with the page number.
	 */
	private void putAwayList_GetDetails(int pageNumber, String searchText, APITask.CallType callType){
		try {
			WebServiceCaller.putAwayList_GetDetails(this, pageNumber, getPutAwayListID(), searchText, callType);
		} catch (Exception e) {
			Trace.printStackTrace(getClass(), e, "Error trying to get new page via getNewPage(page). page = " + pageNumber);
		}
	}

	@Override
	public int getCurrentPage() {
		return this.currentPage;
	}

	@Override
	public int getTotalPages() {
		return this.totalPages;
	}

	@Override
	public void toggleInfiniteScrolling(boolean isInfiniteScrolling) {

	}

	@Override
	public void setInfiniteScrolling(boolean isInfiniteScrolling) {
		this.isInfiniteScrolling = isInfiniteScrolling;
		saveIsInfiniteScrollingSavedPrefValue(isInfiniteScrolling);
	}

	/**
	 * For example, it gives "PutAwayListDetailActivity-isInfiniteScrolling". A subclass would get
	 * its own key, because getSimpleName uses the runtime class.
	 */
	protected String getIsInfiniteScrollingPrefName(){
		String activityName = this.getClass().getSimpleName();
		String prefKey = activityName + "-" + "isInfiniteScrolling";
		ConsoleLogger.infoConsole(getClass(), "IsInfiniteScrollingPrefName = " + prefKey);
		return prefKey;
	}

	/**
	 * Persists the flag through Skustack under the per-activity key and returns the result of that
	 * write.
	 */
	protected boolean saveIsInfiniteScrollingSavedPrefValue(boolean isLinearWorkFlow){
		return Skustack.postPrefBoolean(getIsInfiniteScrollingPrefName(), isLinearWorkFlow);
	}

	@Override
	public boolean isInfiniteScrolling() {
		return isInfiniteScrolling;
	}

	/**
	 * Row adapter for the products. The highlighted product is set from the activity through
	 * setProductToHighlight.
	 */
	public class PutAwayDetailsAdapter extends BaseListAdapter<PutAwayListProduct>
	{
		
		protected Product productToHighlight;
		protected ProductImageLoader imageLoader = new ProductImageLoader(R.drawable.image_placeholder);
		
		/**
		 * Constructor
		 * 
		 * @param context
		 * @param list
		 * @param layoutResource
		 */
		public PutAwayDetailsAdapter(Context context, List<PutAwayListProduct> list, int layoutResource)
		{
			super(context, list, layoutResource);
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent)
		{
			// A new row is inflated only when nothing is recycled. The ViewHolder constructor
			// stores itself as the row tag, so the lookup below works for both new and reused
			// rows.
			View row = convertView;
		    ViewHolder holder = null;

		    if(row == null)
		    {
		    	row = inflateView(R.layout.row_product_list_recycler);
	            holder = new ViewHolder(row);
		    }
		        
		    holder = (ViewHolder)row.getTag();

		    PutAwayListProduct p2w = getItem(position);
		    
		    holder.logo = (ImageView) row.findViewById(R.id.productImage);
		    holder.productData = (TextView) row.findViewById(R.id.productData);
		    holder.textView1 = (TextView) row.findViewById(R.id.textView1);
		    holder.textView2 = (TextView) row.findViewById(R.id.textView2);
		    holder.textView3 = (TextView) row.findViewById(R.id.textView3);
		    
		    if(p2w != null)
		    {
		    	String description = p2w.getName(14);
		    	String productID = p2w.getSku();
		    	String upc = p2w.getUPC();
		    	
                // Shows three lines: the name from getName(14), the SKU and the UPC.
                ViewUtils.setTextView(holder.productData, description +"\n" + productID + "\n" + upc, 12, 22);

                holder.textView1.setVisibility(View.INVISIBLE);
                holder.textView2.setVisibility(View.INVISIBLE);

                // The quantity still to put away is the only value shown in the right-hand text
                // views. The other two are hidden.
                String qtyToPutAway = String.valueOf(p2w.getQtyToPutAway());
                ViewUtils.setTextView(holder.textView3, qtyToPutAway, 14, 22);
		    
		    	imageLoader.displayLogo(p2w, holder.logo, null);

		    	if(productToHighlight != null)
		    	{
		    		try{
		    			// The overlay marks the highlighted product by a case-insensitive SKU
		    			// match. Any error during the check hides the overlay instead.
		    			if(p2w.getSku().equalsIgnoreCase(productToHighlight.getSku())){
				    		holder.overlay.setVisibility(View.VISIBLE);
				    	}
				    	else{
				    		holder.overlay.setVisibility(View.INVISIBLE);
				    	}
		    		}
		    		catch(Exception e){
		    			Trace.printStackTrace(getClass(), context, e);
		    			holder.overlay.setVisibility(View.INVISIBLE);
		    		}
		    	}
		    	else{
		    		holder.overlay.setVisibility(View.INVISIBLE);
		    	}
		    }
		    
		    return row;
		}
		
		public void setProductToHighlight(Product p){
			this.productToHighlight = p;
		}
		
		private class ViewHolder {
	        public ImageView overlay;
	        public ImageView logo;
			public TextView productData;
            public TextView textView1;
            public TextView textView2;
            public TextView textView3;
	        public LollipopProgress lollipopProgress;
	        
	        /**
	         * Tagging the row with this holder is what lets getView reuse it for recycled rows.
	         */
	        public ViewHolder(View v)
			{
	        	productData = (TextView) v.findViewById(R.id.qtyView);
                textView1 = (TextView) v.findViewById(R.id.textView1);
                textView2 = (TextView) v.findViewById(R.id.textView2);
                textView3 = (TextView) v.findViewById(R.id.textView3);
                logo = (ImageView) v.findViewById(R.id.logo);
	            overlay = (ImageView) v.findViewById(R.id.overlay);
	            lollipopProgress = (LollipopProgress) v.findViewById(R.id.productImageProgressWheel);
				v.setTag(this);
			}
	    }
	}
}
