/*
 * Shows the warehouse bins that hold one product and the available quantity in each bin, and is
 * the starting point for adjusting, transferring and adding bin stock. The data is a bins response
 * kept by ProductWarehouseBinsActivityInstance. setList reads that response, sorts its bin list by
 * the saved sort type, and builds the totals, the header labels and a ProductWarehouseBinsAdapter
 * over that same list object. onCreate must find the views and read the lot-expiry flag before it
 * calls initSwipeMenuCreator and setList, because both of them use those views and that flag.
 * Pull-to-refresh, scanning a bin name into scanField, and tapping the Bins or Qty header all work
 * on the same list and then ask the adapter to redraw.
 */
package com.mobile.skustack.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.daimajia.androidanimations.library.AndroidViewAnimator;
import com.daimajia.androidanimations.library.Techniques;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.mobile.skustack.APITask;
import com.mobile.skustack.ActivityLauncher;
import com.mobile.skustack.AppSettings;
import com.mobile.skustack.R;
import com.mobile.skustack.Skustack;
import com.mobile.skustack.activities.singletons.ProductWarehouseBinsActivityInstance;
import com.mobile.skustack.dialogs.DialogManager;
import com.mobile.skustack.dialogs.ProductSearchDialogView;
import com.mobile.skustack.enums.ProductWarehouseBinSortType;
import com.mobile.skustack.enums.SwipeMenuItemType;
import com.mobile.skustack.helpers.SwipeMenuCreatorHelper;
import com.mobile.skustack.helpers.WebServiceCaller;
import com.mobile.skustack.helpers.images.PicassoCallback;
import com.mobile.skustack.interfaces.IProductsListActivity;
import com.mobile.skustack.interfaces.IRefreshable;
import com.mobile.skustack.interfaces.IScanAndSearchProductList;
import com.mobile.skustack.interfaces.ISwipeMenuListViewActivity;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.bin.ProductWarehouseBin;
import com.mobile.skustack.models.products.BasicProductInfo;
import com.mobile.skustack.models.products.Product;
import com.mobile.skustack.models.responses.bin.ProductWarehouseBin_ListAll_Response;
import com.mobile.skustack.models.ui.popup.SettingsPopupList;
import com.mobile.skustack.models.warehousebin.WarehouseBinMovement;
import com.mobile.skustack.scanners.TextFieldScannerWithEnter;
import com.mobile.skustack.sorts.ProductBinInfo_BinNameSortAsc;
import com.mobile.skustack.sorts.ProductBinInfo_QtySortAsc;
import com.mobile.skustack.sorts.ProductBinInfo_QtySortDesc;
import com.mobile.skustack.sorts.Product_BinNameSort_WithDashes_Asc;
import com.mobile.skustack.sorts.Product_BinNameSort_WithDashes_Desc;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.ui.listeners.AppBarStateChangeListener;
import com.mobile.skustack.user.CurrentUser;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.CountDownTimerUtils;
import com.mobile.skustack.utils.ProductTransferUtils;
import com.mobile.skustack.utils.ScreenManager;
import com.mobile.skustack.utils.SwipeMenuListViewUtils;
import com.mobile.skustack.utils.SwipeRefreshLayoutUtils;
import com.mobile.skustack.utils.ViewUtils;
import com.mobile.skustack.utils.builders.HashMapBuilder;
import com.mobile.skustack.webservice.bin.product.WarehouseBin_Transfer;
import com.nineoldandroids.animation.Animator;
import com.squareup.picasso.Picasso;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Implements the swipe-list, product-list, refresh and scan interfaces so that shared helpers can
 * call back into it: SwipeMenuCreatorHelper and SwipeRefreshLayoutUtils receive this activity, and
 * the inner scanner receives it as its IScanAndSearchProductList.
 */
public class ProductWarehouseBinsActivity extends CommonActivity
        implements ISwipeMenuListViewActivity, IProductsListActivity,
		IRefreshable, IScanAndSearchProductList {
	public ProductWarehouseBinsActivity() {}

	@Override
	public void onBackPressed() {
		// The result intent carries this class's simple name under "fromClass". The shared
		// singleton is cleared after the back transition is started.
		Intent data = new Intent();
		data.putExtra("fromClass", this.getClass().getSimpleName());
		ActivityLauncher.getInstance().onBackPressedWithTransition_ForResult(this, data);
		ProductWarehouseBinsActivityInstance.getInstance().clear();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.activity_product_bins, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Every handled item runs inside the try, so an exception is logged and control falls
		// through to the default handling in super.
		try {
			final int id = item.getItemId();

			if (id == R.id.settings) {
				SettingsPopupList.getInstance(this).show();
				return true;

			} else if (id == R.id.action_view_movements) {
				// Passes an empty bin name with the All movement type. The product ID comes from
				// the response stored by setList, so this item depends on setList having run.
				String binName = "";
				String productID = response.getBasicProductInfo().getProductID();
				String filter = WarehouseBinMovement.WarehouseBinMovementType.All.name();
				callWarehouseBinMovement_Get(productID, binName, filter);
				return true;

			} else if (id == R.id.action_search) {
				Map<String, Object> data = new HashMap<>();
				// The "action" entry tells the search dialog to fetch product warehouse bins for
				// the product that is picked.
				data.put("action", ProductSearchDialogView.ProductSearchAction.FetchProductWarehouseBins);
				DialogManager.getInstance().show(this, DialogManager.DIALOG_PRODUCT_SEARCH, data);
				return true;
			} else if (id == android.R.id.home) {
				onBackPressed();
				return true;
			}
		} catch (Exception e) {
			Trace.printStackTrace(getClass(), e);
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_product_warehousebins);
		ConsoleLogger.infoConsole(getClass(),
				"ProductWarehouseBinsActivity.onCreate(Bundle savedInstanceState)");


		// Uses super so that this class's own setTitle and setSubtitle overrides are bypassed;
		// those overrides write to titleView and subTitleView, which are not looked up until the
		// next lines.
		super.setTitle("");
		super.setSubtitle("");

		titleLayout = (LinearLayout) findViewById(R.id.titleLayout);
		titleView = (TextView) findViewById(R.id.titleView);
		subTitleView = (TextView) findViewById(R.id.subTitleView);

		super.setupToolbar(R.id.toolbar);
		super.initToolbarShadow();

		titleLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				openProductInfoActivity();
			}
		});

		titleLayout.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View view) {
				// Shows the product ID and UPC on two lines. Both are empty strings until setList
				// has set basicProductInfo.
				String tooltip = getProductID() + "\n" + getUPC();
				ToastMaker.showToolTipHint(ProductWarehouseBinsActivity.this, tooltip, titleLayout);
				return true;
			}
		});

		// Cached here so the adapter can limit the bin-name text to half of this width.
		screenWidthPixels = (int) ScreenManager.getInstance().getScreenWidth(this);

		FloatingActionButton addProductLayout = (FloatingActionButton) findViewById(R.id.fab);
		scanField = (EditText) findViewById(R.id.scanField);
		// The scanner listens on scanField and reports matches back to this activity through the
		// IScanAndSearchProductList methods.
		scanner = new ProductWarehouseBinsActivityScanner(ProductWarehouseBinsActivity.this, scanField, this);



		// Must run before setList, because toggleEmptyListLayout does nothing while
		// emptyListLayout is still null.
		initEmptyListLayout();


		if (addProductLayout != null) {

			try {
				Drawable drawable = Skustack.getTintedDrawableFromResourcesCompat(
						R.drawable.action_add,
						getResources().getColor(R.color.white));
				addProductLayout.setImageDrawable(drawable);
			} catch (Exception e) {
				Trace.printStackTrace(getClass(), e, "Error trying to set the FloatingActionButton drawable via Skustack.getTintedDrawableFromResourcesCompat(R.drawable.action_add, Color.WHITE)");
			}

			addProductLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					// The dialog opens after a 150 ms timer. Its work is posted with runOnUiThread
					// because it shows toasts and dialogs.
					long delay = 150;
					long interval = 150;
					CountDownTimerUtils.startTimer(delay, interval, new CountDownTimerUtils.CustomCountDownTimer.CountDownTimerCallback() {
						@Override
						public void notifyFinish() {

							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									// The toast shows only the permission message; the value of
									// the setting is appended to the text afterwards and goes only
									// to the log.
									if (!AppSettings.isAllowAddProduct()) {
										StringBuilder sb = new StringBuilder();
										sb.append(getString(R.string.not_permitted_to_add_products));
										ToastMaker.warning(ProductWarehouseBinsActivity.this, sb.toString());
										sb.append("AppSettings.isAllowAddProduct() = " + AppSettings.isAllowAddProduct());
										Trace.logWarningAndWarningConsoleWithMethodName(ProductWarehouseBinsActivity.this, sb.toString(), new Object(){});
										return;
									}

									// Builds the product from the basicProductInfo of the current
									// response. Products that require a serial scan are refused
									// before any dialog opens.
									Product product = new Product(basicProductInfo);

									if (product.isRequireSerialScan()) {
										String message = getString(R.string.product_requires_serial_scan);
										ConsoleLogger.infoConsole(getClass(), message);
										ToastMaker.error(ProductWarehouseBinsActivity.this, message);
										return;
									}

									Map<String, Object> data = new HashMap<>();
									data.put("Product", product);
									// This is always false at this point, because a product that
									// requires a serial scan has already returned above.
									data.put("KEY_IS_REQUIRE_SERIAL_SCAN", product.isRequireSerialScan());

									// KEY_IS_EXPIRABLE is left out of the map entirely when the
									// lot-expiry workflow is disabled.
									if (isEnableLotExpiryWorkflowInSkustack)
										data.put("KEY_IS_EXPIRABLE", product.isExpirable());

									DialogManager.getInstance().show(ProductWarehouseBinsActivity.this, DialogManager.DIALOG_ADD_PRODUCT_TO_BIN, data);

								}
							});


						}
					});



				}
			});
		}

		AppBarLayout appbarLayout = (AppBarLayout) findViewById(R.id.main_appbar);
		appbarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
			@Override
			public void onStateChanged(AppBarLayout appBarLayout, State state) {
				// The toolbar shadow appears only when the app bar is fully collapsed and is
				// hidden when it is fully expanded. States in between leave the shadow as it was.
				if (state == State.COLLAPSED) {
					showToolbarShadow(R.id.toolbarShadow);
				} else if (state == State.EXPANDED) {
					hideToolbarShadow(R.id.toolbarShadow);
				}
			}
		});

		// The screen opens with the app bar collapsed.
		appbarLayout.setExpanded(false);

		swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
		SwipeRefreshLayoutUtils.setup(this, swipeRefreshLayout, this);

		listView = (SwipeMenuListView) findViewById(R.id.listView);
		listView.setOnSwipeListener(new SwipeMenuListView.OnSwipeListener() {

			@Override
			public void onSwipeStart(int position) {
				// Pull-to-refresh is turned off while a row is being swiped so the gesture is not
				// read as a refresh pull, and it is turned back on when the swipe ends.
				if (swipeRefreshLayout != null)
					swipeRefreshLayout.setEnabled(false);
			}

			@Override
			public void onSwipeEnd(int position) {
				if (swipeRefreshLayout != null)
					swipeRefreshLayout.setEnabled(true);
			}
		});

		listView.setNestedScrollingEnabled(true);
		SwipeMenuListViewUtils.setDividerHeight(this, listView);


		mainBackdrop = (ImageView) findViewById(R.id.main_backdrop);
		mainBackdrop.setImageResource(R.drawable.skustack_text);

		// Read before initSwipeMenuCreator and setList, since both of them check this flag.
		isEnableLotExpiryWorkflowInSkustack = CurrentUser.getInstance().isEnableLotExpiryWorkflowInSkustack();

		// initSwipeMenuCreator reads the singleton's response directly, so that response must
		// already be set when this activity is created.
		initSwipeMenuCreator();

		// The list comes from the response held by the singleton, not from the intent extras.
		ProductWarehouseBin_ListAll_Response response = ProductWarehouseBinsActivityInstance.getInstance().getResponse();
		setList(response);
	}



	/**
	 * If the product ID is empty, logs an error and shows a toast. If the previously tracked
	 * screen is a ProductAttributesActivity for the same product (compared without case), it goes
	 * back instead of fetching again. Otherwise it requests the product details.
	 */
	private void openProductInfoActivity() {
		String productID = getProductID();
		if (productID.isEmpty()) {
			String message = "Error trying to call getProductDetails in order to load ProductAttributesActivity. this.basicProductInfo.getProductID().length = 0.";
			Trace.logErrorWithMethodName(this, message, new Object(){});
			ToastMaker.error(this, getString(R.string.error_loading_product_info));
			return;
		}

		Activity previouslyTrackedActivity = ActivityLauncher.getInstance().getPreviouslyTrackedActivity();
		if (previouslyTrackedActivity instanceof ProductAttributesActivity) {
			if ((previouslyTrackedActivity instanceof ProductAttributesActivity) && ((ProductAttributesActivity)previouslyTrackedActivity).getProductID().equalsIgnoreCase(productID)) {
				onBackPressed();
				return;
			}
		}
		WebServiceCaller.getProductDetails(this, productID);
	}

	/**
	 * Waits 200 ms and then asks for the bin list again with the Refresh call type. This method
	 * does not touch the list itself; onRefreshFinished rebuilds it from the singleton.
	 */
	@Override
	public void onRefreshStart() {
		try {
			Handler mHandler = new Handler();
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					String productID = getProductID();
					WebServiceCaller.productWarehouseBinListAll(ProductWarehouseBinsActivity.this, productID, APITask.CallType.Refresh);
				}
			}, 200);
		} catch (Exception e) {
			Trace.printStackTrace(getClass(), e);
		}
	}

	/**
	 * Rebuilds the whole screen through setList from the singleton's current response, then stops
	 * the refresh spinner 200 ms later.
	 */
	@Override
	public void onRefreshFinished() {
		try {
			ProductWarehouseBin_ListAll_Response response = ProductWarehouseBinsActivityInstance.getInstance().getResponse();
			setList(response);
			Handler mHandler = new Handler();
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					swipeRefreshLayout.setRefreshing(false);
				}
			}, 200);
		} catch (Exception e) {
			Trace.printStackTrace(getClass(), e);
		}
	}

	/**
	 * The bin is added to getProducts(), which is the same list object the adapter holds, so
	 * notifyDataSetChanged is enough to show it. The bin and quantity totals are not recounted
	 * here.
	 */
	public void addProductWarehouseBinToList(ProductWarehouseBin pwb) {
		this.pwb = pwb + "";

		try {
			getProducts().add(pwb);
			binsAdapter.notifyDataSetChanged();
			toggleEmptyListLayout(getProducts().isEmpty());
		} catch (Exception e) {
			Trace.printStackTrace(getClass(), e, "Error trying to add a new ProductWarehouseBin to the list");
		}
	}

	/**
	 * Applies a change to the running total. For example, a total of 10 with qty -3 gives 7. The
	 * label text is built from the qty4 string resource plus the total and a closing parenthesis.
	 */
	public void adjustTotalQty(int qty) {
		this.totalQty += qty;

		String quantity = getString(R.string.qty4);
		totalLabelView.setText(quantity + totalQty + ")");
	}


	/**
	 * Fills in the empty-list title, the hints and a tinted add icon. If any of this setup throws,
	 * the layout is hidden.
	 */
	private void initEmptyListLayout() {

		emptyListLayout = (LinearLayout) findViewById(R.id.emptyListLayout);

		TextView emptyListTitle = (TextView) emptyListLayout.findViewById(R.id.emptyListTitle);
		TextView emptyListSubTitle1 = (TextView) emptyListLayout.findViewById(R.id.emptyListSubTitle1);
		TextView emptyListSubTitle2 = (TextView) emptyListLayout.findViewById(R.id.emptyListSubTitle2);
		ImageView emptyListSubTitleImage = (ImageView) emptyListLayout.findViewById(R.id.emptyListSubTitleImage);


		try {
			emptyListTitle.setText(getString(R.string.no_bins_found));
			emptyListSubTitle1.setText(getString(R.string.pull_down_header));
			Drawable drawable = Skustack.getTintedDrawableFromResourcesCompat(
					this,
					R.drawable.action_add,
					getResources().getColor(R.color.colorPrimary));
			emptyListSubTitleImage.setImageDrawable(drawable);
			emptyListSubTitle2.setText(getString(R.string.add_bin_btn));
		} catch (Exception e) {
			Trace.printStackTrace(getClass(), e, "Error while initialize the emptyListLayout and setting up the TextViews and ImageView of that layout");
			toggleEmptyListLayout(false);
		}

	}


	/**
	 * Changes visibility only when the requested state differs from the current one. A GONE or
	 * INVISIBLE layout becomes VISIBLE when visible is true. A VISIBLE layout becomes GONE when
	 * visible is false. An INVISIBLE layout stays INVISIBLE when visible is false.
	 */
	private void toggleEmptyListLayout(boolean visible) {

		if (emptyListLayout == null)
			return;

		switch (emptyListLayout.getVisibility()) {
			case View.INVISIBLE:
			case View.GONE:
				if (visible)
					emptyListLayout.setVisibility(View.VISIBLE);
				break;
			case View.VISIBLE:
				if (!visible)
					emptyListLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Only stores the product. The adapter compares bin names against it on the next redraw and
	 * does not trigger that redraw itself.
	 */
	@Override
	public void highlightRow(Product product) {
		binsAdapter.setProductBinToHighlight(product);
	}

	/**
	 * Recounts from the current list and rewrites the Bins label.
	 */
	public void updateTotalBins() {
		this.totalBins = list.size();
		setTotalBinsLabel(this.totalBins);
	}

	/**
	 * Sums getQtyAvailable over every bin. For example, bins holding 4, 0 and 6 give a total of
	 * 10, shown as "Qty (10)".
	 */
	public void updateTotalQty() {
		this.totalQty = 0;
		for (ProductWarehouseBin pwb : list) {
			this.totalQty += pwb.getQtyAvailable();
		}
		setTotalQtyLabel(this.totalQty);
	}

	/**
	 * Writes the label in the form "Qty (12)".
	 */
	public void setTotalQtyLabel(int totalQty) {
		String quantity = "Qty";
		totalLabelView.setText(quantity + " (" + totalQty + ")");
	}

	/**
	 * Writes the label in the form "Bins (3)".
	 */
	public void setTotalBinsLabel(int totalBins) {
		String bins = "Bins";
		binLabelView.setText(bins + " (" + totalBins + ")");
	}

	private void callWarehouseBinMovement_Get(String productID, String binName, String filter) {
		try {
			// Requests page 1 with the Initial call type. The bin name is passed before the
			// product ID.
			WebServiceCaller.warehouseBinMovement_Get_ByBinName(
					ProductWarehouseBinsActivity.this, binName, productID, filter, 1, APITask.CallType.Initial);
		} catch (Exception e) {
			Trace.printStackTrace(getClass(), e);
		}
	}

	/**
	 * Steps run in this order: store the response, take its bins, sort them by the saved type,
	 * show or hide the empty layout, load the backdrop, set the title and subtitle, recount the
	 * totals, and build the adapter, row click handler and header. On the first call binsAdapter
	 * is still null, so sortList does not try to notify it.
	 */
	public void setList(ProductWarehouseBin_ListAll_Response response) {
		this.response = response;
		this.list = response.getBins();
		sortList();

		if (this.list != null) {
			toggleEmptyListLayout(this.list.isEmpty());
		} else {
			toggleEmptyListLayout(true);
		}

		basicProductInfo = this.response.getBasicProductInfo();
		// Uses the product's logo URL when it is not empty. If loading fails, Picasso shows the
		// material_flat_5 drawable through error().
		String backdropUrl = !basicProductInfo.getLogoURL().isEmpty() ? basicProductInfo.getLogoURL() : "R.drawable.material_flat_5";
		Picasso
				.with(this)
				.load(backdropUrl)
				.fit()
				.error(R.drawable.material_flat_5)
				.into(mainBackdrop, new PicassoCallback());

		setTitle(getProductID(), getResources().getColor(R.color.white));
		setSubtitle(getUPC(), getResources().getColor(R.color.white));

		// Only the fields are set here; setupListHeader writes them into the labels further down.
		this.totalQty = 0;
		for (ProductWarehouseBin pwb : this.list) {
			this.totalQty += pwb.getQtyAvailable();
		}
		this.totalBins = this.list.size();

		// The adapter is given this.list itself, so later sorts or adds on this.list appear after
		// notifyDataSetChanged.
		binsAdapter = new ProductWarehouseBinsAdapter(this, this.list);
		listView.setAdapter(binsAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

				try {

					ProductWarehouseBin pwb = (ProductWarehouseBin) adapterView.getItemAtPosition(i);

					if (pwb == null) {
						ConsoleLogger.errorConsole(getClass(), "pwb == null!");
						Trace.logErrorWithMethodName(ProductWarehouseBinsActivity.this,"pwb = null / adapterView.getItemAtPosition(i) = null", new Object(){});
						return;
					}

					// When the force-bin-scan setting is on, tapping a row only shows a warning;
					// the bin has to be scanned instead.
					if (AppSettings.isForceBinFieldScan()) {
						Trace.logErrorWithMethodName(
								ProductWarehouseBinsActivity.this,
								"Error, AppSettings.isForceBinFieldScan() == true. Can't open the dialog even though the row was clicked!",
								new Object(){});
						ToastMaker.warning(ProductWarehouseBinsActivity.this, getString(R.string.must_scan_bin));
						return;
					}

					Map<String, Object> data = new HashMapBuilder<String, Object>().add("pwb", pwb).build();

					// currentFocusedProduct is checked afterwards because setCurrentFocusedProduct
					// catches and logs its own exceptions rather than throwing them.
					setCurrentFocusedProduct(pwb);
					if (currentFocusedProduct == null) {
						Trace.logErrorWithMethodName(
								ProductWarehouseBinsActivity.this,
								"Error, this.currentFocusedProduct == null. Can't open dialog!",
								new Object(){});
						ToastMaker.genericErrorCheckLogFiles(ProductWarehouseBinsActivity.this);
					} else {

						// When the default setting opens the adjustment window first, the
						// adjust-quantity dialog opens only if adjusting is allowed, and it
						// receives the bin, the serial-scan flag and, with lot expiry on, the
						// expirable flag. Otherwise the transfer dialog opens for the bin.
						if (AppSettings.isDefaultIsOpenAdjustmentWindowFirst()) {
							if (AppSettings.isAllowAdjustBinQty()) {

								ConsoleLogger.infoConsole(getClass(), "ProductWarehouseBinsActivity > AppSettings.isDefaultIsOpenAdjustmentWindowFirst");

								data.put("KEY_IS_REQUIRE_SERIAL_SCAN", currentFocusedProduct.isRequireSerialScan());

								if (isEnableLotExpiryWorkflowInSkustack)
									data.put("KEY_IS_EXPIRABLE", currentFocusedProduct.isExpirable());

								ConsoleLogger.infoConsole(getClass(), "currentFocusedProduct.isExpirable: " + currentFocusedProduct.isExpirable());


								DialogManager.getInstance().show(ProductWarehouseBinsActivity.this, DialogManager.DIALOG_ADJUST_QTY, data);
							} else {
								ToastMaker.warning(ProductWarehouseBinsActivity.this, getString(R.string.bin_adjust_error));
							}
						} else {
							ProductTransferUtils.openTransferDialog(ProductWarehouseBinsActivity.this, pwb);
						}
					}
				} catch (Exception e) {
					Trace.printStackTrace(getClass(), e);
				}
			}
		});

		// The header views are looked up again and rewritten on every setList call, so the labels
		// show the totals just computed.
		setupListHeader();

		// Stores the new adapter in the singleton so other code can reach the adapter currently in
		// use.
		ProductWarehouseBinsActivityInstance.getInstance().setAdapter(binsAdapter);

	}

	private void setupListHeader() {

		binLabelView = (TextView) findViewById(R.id.binLabelView);
		totalLabelView = (TextView) findViewById(R.id.totalLabelView);



		try {
			// The cast assumes the parent of totalLabelView is a LinearLayout. Any failure is
			// caught, and the only effect is that the 15 dp right margin is not applied.
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) totalLabelView.getLayoutParams();
			lp.rightMargin = dp2px(15);
			totalLabelView.setLayoutParams(lp);
		} catch (Exception e) {
			Trace.printStackTrace(getClass(), e);
		}

		setTotalQtyLabel(this.totalQty);
		setTotalBinsLabel(this.totalBins);

		// One listener serves both labels and tells them apart by their String view tags, "bin"
		// and "qty".
		BinSortClickListener clickListener = new BinSortClickListener();
		binLabelView.setOnClickListener(clickListener);
		totalLabelView.setOnClickListener(clickListener);
	}

	/**
	 * Appends the bin to the response's own bin list, recounts both totals, and always re-sorts by
	 * bin name ascending with ProductBinInfo_BinNameSortAsc, whatever sort type is saved. The
	 * header labels are not rewritten here.
	 */
	public void addBinToList(ProductWarehouseBin pwb) {
		this.response.getBins().add(pwb);
		this.list = this.response.getBins();
		if (this.list != null) {
			toggleEmptyListLayout(this.list.isEmpty());
		} else {
			toggleEmptyListLayout(true);
		}
		this.totalQty = 0;
		for (ProductWarehouseBin pwb2 : list) {
			this.totalQty += pwb2.getQtyAvailable();
		}
		this.totalBins = this.list.size();
		Collections.sort(this.list, new ProductBinInfo_BinNameSortAsc());
		binsAdapter.notifyDataSetChanged();
	}

	@Override
	public void initSwipeMenuCreator() {
		// Adds the fourth LotExpirable item only when the product is expirable and the lot-expiry
		// workflow is enabled; otherwise the menu has three items. The item order matches the
		// SWIPE_MENU_INDEX constants 0 to 2, and 3 when present.
		if(ProductWarehouseBinsActivityInstance.getInstance().getResponse().getBasicProductInfo().isExpirable() && isEnableLotExpiryWorkflowInSkustack)
			SwipeMenuCreatorHelper.initSwipeMenuCreatorByTypes(this, listView, true, new SwipeMenuItemType[]{
			  SwipeMenuItemType.GoToBin
			, SwipeMenuItemType.TransferQty
			, SwipeMenuItemType.Movements
			, SwipeMenuItemType.LotExpirable
			});
		else
			SwipeMenuCreatorHelper.initSwipeMenuCreatorByTypes(this, listView, true, new SwipeMenuItemType[]{
					  SwipeMenuItemType.GoToBin
					, SwipeMenuItemType.TransferQty
					, SwipeMenuItemType.Movements});
	}

	@Override
	public SwipeMenuListView getListView() { return this.listView; }

	@Override
	public BaseAdapter getAdapter() { return this.binsAdapter; }

	@Override
	public List<Product> getProducts() {
		// Returns the bin list itself through a raw cast, not a copy, so callers that add to it
		// change the list the adapter shows.
		return (LinkedList) this.list;
	}

	@Override
	public void setCurrentFocusedProduct(Product p) {
		// Copies the product's serial-scan settings onto the chosen bin, and gives the bin the
		// product's logo URL when the bin has none and the product has one.
		try {
			currentFocusedProduct = (ProductWarehouseBin) p;
			if (basicProductInfo != null) {
				currentFocusedProduct.setRequireSerialScan(basicProductInfo.isRequireSerialScan());
				currentFocusedProduct.setSerialNumberLength(basicProductInfo.getSerialNumberLength());
				currentFocusedProduct.setUseDefaultSerialNumberLength(basicProductInfo.isUseDefaultSerialNumberLength());
			}
			// Change The logourl on the product to make sure we get an image here
			String logoURL = getLogoURL();
			if (!logoURL.isEmpty() && currentFocusedProduct.getLogoURL().isEmpty()) {
				currentFocusedProduct.setLogoURL(logoURL);
			}
		} catch (Exception e) {
			Trace.printStackTrace(getClass(), e);
		}
	}

	@Override
	public Product getCurrentFocusedProduct() { return currentFocusedProduct; }

	@Override
	public List<Product> getScannableProducts() { return this.getProducts(); }

	@Override
	public EditText getScanField() { return this.scanField; }

	@Override
	public void scan(String upc) {
		try {
			// Hands the scanned text to the inner scanner. Any exception is logged.
			this.scanner.scan(upc);
		} catch (Exception e) {
			Trace.printStackTrace(getClass(), e);
		}
	}

	@Override
	public void onScanProductMatchFoundInList(Product product) {
		// Unlike a row tap, a scan match goes straight to the adjust-quantity dialog and passes
		// only the "pwb" entry.
		Map<String, Object> data = new HashMapBuilder<String, Object>().add("pwb", product).build();
		setCurrentFocusedProduct(product);
		DialogManager.getInstance().show(this, DialogManager.DIALOG_ADJUST_QTY, data);
	}

	@Override
	public void onScanProductMatchNotFoundInList(String upc) {
		// The scanned value is treated as a bin name in the message, for example "Couldn't find
		// product <id> in bin A-1."
		String message = "Couldn't find product " + getProductID() + " in bin " + upc + ".";
		ToastMaker.makeToastTopError(this, message);
	}

	public void sortList() {
		// Uses the sort type saved in the singleton.
		ProductWarehouseBinSortType sortType = ProductWarehouseBinsActivityInstance.getInstance().getCurrentSortType();
		sortList(sortType);
	}

	public void sortList(ProductWarehouseBinSortType sortType) {
		try {
			// A sort type not listed here leaves the order unchanged. A null sort type makes the
			// switch throw a NullPointerException, which is caught and logged below.
			switch (sortType) {
				case BinNameAsc:
					Collections.sort(list, new Product_BinNameSort_WithDashes_Asc());
					break;
				case BinNameDesc:
					Collections.sort(list, new Product_BinNameSort_WithDashes_Desc());
					break;
				case QtyAsc:
					Collections.sort(list, new ProductBinInfo_QtySortAsc());
					break;
				case QtyDesc:
					Collections.sort(list, new ProductBinInfo_QtySortDesc());
					break;
			}

			if (this.binsAdapter != null)
				this.binsAdapter.notifyDataSetChanged();
		} catch (Exception e) {
			Trace.printStackTrace(getClass(), e, "Error sorting ProductWarehouseBinsActivity list.");
		}
	}

	/**
	 * Sorts first and then saves the type through the singleton with the true flag, so the header
	 * toggle can read it back on the next tap.
	 */
	public void sortList_AndSaveToPrefs(ProductWarehouseBinSortType sortType) {
		sortList(sortType);
		ProductWarehouseBinsActivityInstance.getInstance().setCurrentSortType(sortType, true);
	}

	@Override
	public void setTitle(String title) {
		// Title text is always drawn in white in the custom titleView rather than in the toolbar's
		// own title.
		setTitle(title, getResources().getColor(R.color.white));
	}

	@Override
	public void setTitle(String title, int color) {
		try {
			titleView.setTextColor(color);
			titleView.setText(title);
		} catch (Exception e) {
			Trace.printStackTrace(getClass(), e);
		}
	}

	@Override
	public void setSubtitle(String subtitle) { setSubtitle(subtitle, getResources().getColor(R.color.white)); }

	@Override
	public void setSubtitle(String subtitle, int color) {
		try {
			// A null or empty subtitle, such as a product with no UPC, hides subTitleView instead
			// of showing blank text.
			if (subtitle == null || subtitle.isEmpty()) {
				subTitleView.setVisibility(View.GONE);
			} else {
				subTitleView.setVisibility(View.VISIBLE);
				subTitleView.setTextColor(color);
				subTitleView.setText(subtitle);
			}
		} catch (Exception e) {
			Trace.printStackTrace(getClass(), e);
		}
	}

	public String getProductID() {
		// Returns an empty string until setList has set basicProductInfo. openProductInfoActivity
		// relies on that to detect a missing product.
		return this.basicProductInfo != null ? this.basicProductInfo.getProductID() : "";
	}

	public String getUPC() {
		return this.basicProductInfo != null ? this.basicProductInfo.getUPC() : "";
	}

	public String getLogoURL() {
		return this.basicProductInfo != null ? this.basicProductInfo.getLogoURL() : "";
	}

	@Override
	public boolean isRefreshing() {
		// Returns false and logs an error when the refresh layout is missing.
		if (this.swipeRefreshLayout == null)
			Trace.logErrorAndErrorConsoleWithMethodName(getClass(), "Failed to get swipeRefreshLayout.mRefreshing values b/c swipeRefreshLayout == null", new Object() {
			});
		return this.swipeRefreshLayout != null && this.swipeRefreshLayout.isRefreshing();
	}

	@Override
	public void setRefreshing(boolean refreshing) {
		// Nothing is set when the layout is missing or already in the requested state; both cases
		// log the same message.
		if (this.swipeRefreshLayout == null || this.swipeRefreshLayout.isRefreshing() == refreshing)
			Trace.logErrorAndErrorConsoleWithMethodName(getClass(), "Failed to set swipeRefreshLayout.mRefreshing values b/c swipeRefreshLayout == null", new Object() {
			});
		else
			this.swipeRefreshLayout.setRefreshing(refreshing);
	}


	/** <><><><><><><><><><><><><><><><><><><><><><><><><><><><><><><><><><><><><><><><><><><><><><><
	 * Member variables
	 * <><><><><><><><><><><><><><><><><><><><><><><><><><><><><><><><><><><><><><><><><><><><><><><**/

    private ProductWarehouseBinsAdapter binsAdapter;
    private SwipeRefreshLayout swipeRefreshLayout;
    private SwipeMenuListView listView;
    private LinearLayout emptyListLayout;
    private ImageView mainBackdrop;

    /** <><><><><><><><><><><><><><><><><><><><><><><><><><><><><><><><><><><><><><><><><><><><><><><
     * Member variables
     * <><><><><><><><><><><><><><><><><><><><><><><><><><><><><><><><><><><><><><><><><><><><><><><**/

	private LinearLayout titleLayout;
	private TextView titleView;
	private TextView subTitleView;

	/** <><><><><><><><><><><><><><><><><><><><><><><><><><><><><><><><><><><><><><><><><><><><><><><
     * Member variables
     * <><><><><><><><><><><><><><><><><><><><><><><><><><><><><><><><><><><><><><><><><><><><><><**/

	public String pwb;
	/**
	 * This list, the response's bin list and the adapter's list are the same object after setList.
	 * Sorting and adding happen in place on it.
	 */
	private List<ProductWarehouseBin> list = new LinkedList<ProductWarehouseBin>();
	private TextView binLabelView;
	private TextView totalLabelView;
	/**
	 * Set by setList; the menu's movements action and addBinToList read its product info and bin
	 * list.
	 */
	private ProductWarehouseBin_ListAll_Response response;
	/**
	 * Set by row taps and scan matches through setCurrentFocusedProduct, and returned by
	 * getCurrentFocusedProduct.
	 */
	private ProductWarehouseBin currentFocusedProduct;
	private BasicProductInfo basicProductInfo;
	private ProductWarehouseBinsActivityScanner scanner;
	private EditText scanField;
	/**
	 * Sum of getQtyAvailable over the list, recomputed by setList, addBinToList and
	 * updateTotalQty, and changed by adjustTotalQty.
	 */
	private int totalQty;
	private int totalBins;
	private int screenWidthPixels;
	/**
	 * Read in onCreate. It controls the lot-expiry swipe item and the KEY_IS_EXPIRABLE dialog
	 * entry.
	 */
	private boolean isEnableLotExpiryWorkflowInSkustack;
// Swipe menu indexes
	public static final int SWIPE_MENU_INDEX_BIN         = 0;
	public static final int SWIPE_MENU_INDEX_TRANSFER    = 1;
	public static final int SWIPE_MENU_INDEX_MOVEMENTS   = 2;
	/**
	 * This index exists in the menu only when initSwipeMenuCreator adds the LotExpirable item.
	 */
	public static final int SWIPE_MENU_LOTS_EXPIRY 	 = 3;

	/**
	 * Draws one row per bin with its name and available quantity, and fades in an overlay on the
	 * bin that was just transferred to or was picked for highlighting.
	 */
	public class ProductWarehouseBinsAdapter extends BaseAdapter {

        private final Context context;
        private final List<ProductWarehouseBin> bins;
        private Product productBinToHighlight;

        public ProductWarehouseBinsAdapter(Context context, List<ProductWarehouseBin> bins) {
            this.context = context;
            this.bins = bins;
        }

        @Override
        public int getCount() {
            // A null list is reported as zero rows, and getItem returns null for it.
            return bins != null ? bins.size() : 0;
        }

        @Override
        public ProductWarehouseBin getItem(int location) {
            return bins != null ? bins.get(location) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // The ViewHolder constructor sets itself as the new view's tag, so getTag below works
            // for both new and recycled views.
            if (convertView == null) {
                convertView = View.inflate(this.context, R.layout.layout_row_product_listview_short, null);
                new ProductWarehouseBinsAdapter.ViewHolder(convertView);
            }

            ProductWarehouseBinsAdapter.ViewHolder holder = (ProductWarehouseBinsAdapter.ViewHolder) convertView.getTag();

            ProductWarehouseBin bin = getItem(position);

            String binName = bin.getBinName();
            // A row is highlighted when its bin name matches the shared transferred-to bin name
            // (trimmed and compared without case) or the bin name of productBinToHighlight.
            boolean highlight = WarehouseBin_Transfer.binToHighlightTransferredTo.trim().equalsIgnoreCase(binName);
            if (!highlight) {
                highlight = productBinToHighlight != null && productBinToHighlight.getBinName().equalsIgnoreCase(binName);
            }

            // Called on every bind, so rows that are not highlighted fade their overlay out each
            // time they are drawn.
            holder.toggleOverlay(highlight);

            holder.icon.setVisibility(View.GONE);
            holder.qtyView.setText(String.valueOf(bin.getQtyAvailable()));
            holder.productSkuView.setText(bin.getBinName());
            // The typeface is reset to normal for non-primary bins because recycled rows may still
            // carry bold italic.
            if (bin.isPrimary())
                holder.productSkuView.setTypeface(null, Typeface.BOLD_ITALIC);
            else
                holder.productSkuView.setTypeface(null, Typeface.NORMAL);

			ViewUtils.setTextViewTextSizeByDimen(ProductWarehouseBinsActivity.this, holder.productSkuView, R.dimen.textsize_med2);
			holder.productSkuView.setGravity(Gravity.CENTER_VERTICAL);
            // Caps the name at half the screen width cached in onCreate; for example, 1080 px
            // gives 540 px.
            holder.productSkuView.setMaxWidth(screenWidthPixels / 2);
            holder.productUpcView.setVisibility(View.GONE);
            // The cast assumes productSkuUpcLayout sits inside a RelativeLayout. The layout is set
            // to wrap its content and is centred vertically.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.productSkuUpcLayout.getLayoutParams();
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.addRule(RelativeLayout.CENTER_VERTICAL);
            holder.productSkuUpcLayout.setLayoutParams(params);
            return convertView;
        }

        public void setProductBinToHighlight(Product binToHighlight) {
	        productBinToHighlight = binToHighlight;
        }

        /**
         * Caches the row's views once per inflated view so getView does not look them up again on
         * recycled rows.
         */
        class ViewHolder {

            TextView qtyView;
            TextView productSkuView;
            TextView productUpcView;
            TextView binNameView;
            ImageView overlay;
            ImageView icon;
            LinearLayout productSkuUpcLayout;

            ViewHolder(View convertView) {
                qtyView = (TextView) convertView.findViewById(R.id.qtyView);
                productSkuView = (TextView) convertView.findViewById(R.id.productSkuView);
                productUpcView = (TextView) convertView.findViewById(R.id.productUpcView);
                binNameView = (TextView) convertView.findViewById(R.id.binNameView);
                overlay = (ImageView) convertView.findViewById(R.id.overlay);
                icon = (ImageView) convertView.findViewById(R.id.productImage);
                productSkuUpcLayout = (LinearLayout) convertView.findViewById(R.id.productSkuUpcLayout);
                convertView.setTag(this);
            }

            public void toggleOverlay(boolean highlight) {
                if (highlight) {
					// Makes the overlay visible when the 500 ms fade-in starts.
					AndroidViewAnimator
							.with(Techniques.FadeIn)
							.duration(500)
							.withListener(new Animator.AnimatorListener() {
								@Override
								public void onAnimationStart(Animator animator) {
									overlay.setVisibility(View.VISIBLE);
								}

								@Override
								public void onAnimationEnd(Animator animator) {
								}

								@Override
								public void onAnimationCancel(Animator animator) {
								}

								@Override
								public void onAnimationRepeat(Animator animator) {
								}
							})
							.playOn(overlay);

                    // After 5000 ms, both highlight sources are cleared and the list redraws,
                    // which fades the overlay out. Every bind of a highlighted row starts its own
                    // timer.
                    long totalTimeMilliseconds = 5000 ;
                    long intervalMilliseconds = 1000 ;
                    CountDownTimerUtils.startTimer(totalTimeMilliseconds, intervalMilliseconds, new CountDownTimerUtils.CustomCountDownTimer.CountDownTimerCallback() {
                        @Override
                        public void notifyFinish() {
                            ProductWarehouseBinsAdapter.this.setProductBinToHighlight(null);
                            WarehouseBin_Transfer.binToHighlightTransferredTo = "";
                            notifyDataSetChanged();
                        }
					});
                } else {
					// The overlay is set INVISIBLE only when the 500 ms fade-out ends, so the fade
					// can be seen.
					AndroidViewAnimator
							.with(Techniques.FadeOut)
							.duration(500)
							.withListener(new Animator.AnimatorListener() {
								@Override
								public void onAnimationStart(Animator animator) {

								}

								@Override
								public void onAnimationEnd(Animator animator) {
									overlay.setVisibility(View.INVISIBLE);
								}

								@Override
								public void onAnimationCancel(Animator animator) {

								}

								@Override
								public void onAnimationRepeat(Animator animator) {

								}
							})
							.playOn(overlay);
                }
            }

        }

    }

	/**
	 * Runs after the scan field receives enter. It looks for a bin whose name equals the last
	 * scanned text and reports either the match or the text back to the callback.
	 */
	private class ProductWarehouseBinsActivityScanner extends TextFieldScannerWithEnter {

		private final IScanAndSearchProductList iScanAndSearchProductList;

		private ProductWarehouseBinsActivityScanner(Context context, EditText scanField, IScanAndSearchProductList iScanAndSearchProductList) {
			super(context, scanField);
			this.iScanAndSearchProductList = iScanAndSearchProductList;
		}

		@Override
		public void performOnFinish() {
			try {
				Product matched = matchFromProductList();
				if (matched != null) {
					iScanAndSearchProductList.onScanProductMatchFoundInList(matched);
				} else {
					iScanAndSearchProductList.onScanProductMatchNotFoundInList(this.lastScannedUpc);
				}
			} catch (NullPointerException e) {
				if (iScanAndSearchProductList instanceof Context)
					Trace.printStackTrace(getClass(), (Context) iScanAndSearchProductList, e);
				else if (Skustack.context != null)
					Trace.printStackTrace(getClass(), Skustack.context, e);
				else
					e.printStackTrace();
			}
		}

		/**
		 * Compares bin names without case and returns the first match, so if two bins share a name
		 * the earlier one in the current sort order wins.
		 */
		protected Product matchFromProductList() {
			List<Product> scannableProducts = iScanAndSearchProductList.getScannableProducts();
			for (Product product : scannableProducts) {
				if (product.getBinName().equalsIgnoreCase(this.lastScannedUpc)) {
					return product;
				}
			}
			return null;
		}
	}

	/**
	 * Each tap on a header label switches the sort on that column and saves the new sort type.
	 */
	private class BinSortClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			String tag;
			// Views without a String tag are ignored.
			if (v == null || v.getTag() == null || !(v.getTag() instanceof String))
				return;
			else
				tag = (String) v.getTag();

			ProductWarehouseBinSortType sortType = ProductWarehouseBinsActivityInstance.getInstance().getCurrentSortType();

			// Tapping Bins turns BinNameAsc into BinNameDesc and any other type into BinNameAsc.
			// Tapping Qty turns QtyAsc into QtyDesc and any other type into QtyAsc. For example,
			// with QtyDesc saved, tapping Bins sorts by name ascending. A null saved type matches
			// no branch, so nothing changes.
			if (tag.equalsIgnoreCase("bin")) {
				if (sortType == ProductWarehouseBinSortType.BinNameAsc) {
					sortList_AndSaveToPrefs(ProductWarehouseBinSortType.BinNameDesc);
				} else if ((sortType == ProductWarehouseBinSortType.BinNameDesc ||
							sortType == ProductWarehouseBinSortType.QtyAsc ||
							sortType == ProductWarehouseBinSortType.QtyDesc)) {
					sortList_AndSaveToPrefs(ProductWarehouseBinSortType.BinNameAsc);
				}
			} else if (tag.equalsIgnoreCase("qty")) {
				if (sortType == ProductWarehouseBinSortType.QtyAsc) {
					sortList_AndSaveToPrefs(ProductWarehouseBinSortType.QtyDesc);
				} else if ((sortType == ProductWarehouseBinSortType.QtyDesc ||
						sortType == ProductWarehouseBinSortType.BinNameAsc ||
							sortType == ProductWarehouseBinSortType.BinNameDesc)) {
					sortList_AndSaveToPrefs(ProductWarehouseBinSortType.QtyAsc);
				}
			}
		}
	}

}
