package com.mobile.skustack.activities;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.mobile.skustack.APITask;
import com.mobile.skustack.ActivityLauncher;
import com.mobile.skustack.R;
import com.mobile.skustack.Skustack;
import com.mobile.skustack.activities.singletons.ManageRepairsForWorkOrderInstance;
import com.mobile.skustack.activities.singletons.RepairWorkOrderInstance;
import com.mobile.skustack.adapters.ManageRepairInfoAdapter;
import com.mobile.skustack.dialogs.DialogManager;
import com.mobile.skustack.helpers.WebServiceCaller;
import com.mobile.skustack.interfaces.IProductsListActivity;
import com.mobile.skustack.interfaces.IRefreshable;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.bin.ProductWarehouseBin;
import com.mobile.skustack.models.products.Product;
import com.mobile.skustack.models.responses.workorder.GetRepairInfoResponse;
import com.mobile.skustack.models.ui.popup.SettingsPopupList;
import com.mobile.skustack.models.workorder.WorkOrderRepairInfo;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.ListViewUtils;
import com.mobile.skustack.utils.SwipeRefreshLayoutUtils;
import com.mobile.skustack.utils.builders.HashMapBuilder;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Displays a list of repair activites for a given product/SN that
 * were used to repair them.
 *
 */
public class ManageRepairsForWorkOrderActivity extends CommonActivity implements IProductsListActivity, IRefreshable {

  // Member Data
  private SwipeMenuListView listView;
  private ManageRepairInfoAdapter repairInfoAdapter;
  private WorkOrderRepairInfo currentFocusedProduct;
  private List<WorkOrderRepairInfo> list = new LinkedList<>();
  private SwipeRefreshLayout swipeRefreshLayout;
  
  //=======================================================
	//
	//                        Overridden methods
	//
	//=======================================================

  /**
   * Initializes the options menu.
   */
  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.repair_work_order, menu);
    return true;
  }
  
  /**
   * Handles the pressing of options menu items.
   */
  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // Handle item selection
    int itemId = item.getItemId();
    if (itemId == R.id.skuTransferIcon) {
      onSkuTransferPressed();
      return true;
    }
    if (itemId == R.id.settings) {
      SettingsPopupList.getInstance(this).show();
      return true;
    }
    return super.onOptionsItemSelected(item);
  }
  
  /**
   * Initializes the activity object when created.
   */
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_manage_bins);

    // disable scroll on toolbar
    AppBarLayout.LayoutParams layoutParams = (AppBarLayout.LayoutParams) ((CollapsingToolbarLayout) 
      findViewById(R.id.main_collapsing)).getLayoutParams();
    // Setting the scroll flags to 0 keeps the collapsing toolbar fixed while the list scrolls.
    layoutParams.setScrollFlags(0);

    setupToolbar(R.id.toolbar);
    // add shadow to the toolbar
    initToolbarShadow();

    // Set the bin name label
    TextView tv_binName = (TextView) findViewById(R.id.binNameLabel);
    TextView tv_total_products = (TextView) findViewById(R.id.totalProductsLabel);
    TextView tv_dimension = (TextView) findViewById(R.id.dimensionLabel);
    // This screen reuses the manage-bins layout. The bin-only value labels are hidden, and the
    // remaining labels are relabelled below for the work order.
    findViewById(R.id.dimensionValueLabel).setVisibility(View.GONE);
    TextView tv_volume = (TextView) findViewById(R.id.volumeLabel);
    findViewById(R.id.volumeValueLabel).setVisibility(View.GONE);
    findViewById(R.id.volumeLabelInch).setVisibility(View.GONE);
    findViewById(R.id.volumeInchesPowerNumber).setVisibility(View.GONE);
    findViewById(R.id.freeSpaceLabel).setVisibility(View.GONE);

    // Show the work order number
    tv_binName.setText(ManageRepairsForWorkOrderActivity.this.getString(R.string.work_order_number)
      +  RepairWorkOrderInstance.getInstance().getResponse().getWorkOrder().getId());
    tv_binName.setTextSize(23.0f);
    // The product, serial number and disposition labels all read from the current item in the
    // repairs singleton, which must be set before this activity starts.
    tv_total_products.setText(this.getString(R.string.product_title)
      + ManageRepairsForWorkOrderInstance.getInstance().getCurrentItem().getProductID());
    tv_dimension.setText(this.getString(R.string.serial_number_title)
      + ManageRepairsForWorkOrderInstance.getInstance().getCurrentItem().getUniqueID());
    tv_volume.setText(this.getString(R.string.disposition_title)
      + ManageRepairsForWorkOrderInstance.getInstance().getCurrentItem().getDisposition());

    TextView productView = (TextView) findViewById(R.id.productLabelView);
    TextView binView = (TextView) findViewById(R.id.binLabelView);
    TextView progressView = (TextView) findViewById(R.id.progressLabelView);
    progressView.setTextSize(15.0f);
    TextView totalView = (TextView) findViewById(R.id.totalLabelView);

    productView.setText(this.getString(R.string.repair_instruction));
    binView.setText("");
    progressView.setText(this.getString(R.string.cost));
    totalView.setText("");
    // The tags are set to the product and quantity strings even though the visible text shows
    // instruction and cost.
    productView.setTag(this.getString(R.string.product2));
    totalView.setTag(this.getString(R.string.qty3));
    // fab plus opens the add repair instruction dialog
    FloatingActionButton plus = (FloatingActionButton) findViewById(R.id.fab);

    // The plus button is only wired up if the layout contains a fab.
    if (plus != null) {
      plus.setOnClickListener(view -> {
        // Build a map with needed params
        Map<String, Object> params = new HashMap<>();
        // The plus button sends the current item's unit id and product id to dialog 144 with no
        // "WorkOrderRepairInfo" key. A row click sends that key instead.
        params.put("WorkOrderItemUnitID", ManageRepairsForWorkOrderInstance.getInstance().getCurrentItem().getWorkOrderItemUnitID());
        params.put("ProductID", ManageRepairsForWorkOrderInstance.getInstance().getCurrentItem().getProductID());
        // Communicate with the Dialog Manager
        DialogManager.getInstance().show(this, DialogManager.DIALOG_ADD_REPAIR_INSTRUCTION, params);
      });
      // Now, fetch the drawable, and then, add a tint color to it.
      Drawable plus_fab_drawable = Skustack.getTintedDrawableFromResourcesCompat(R.drawable.action_add,
        getResources().getColor(R.color.white));
      plus.setImageDrawable(plus_fab_drawable);
      plus.setContentDescription(getString(R.string.Add));
    }

    // Configure the swipe refresh layout and list view.
    this.initSwipeRefreshLayoutAndListView();
    // Preload the list
    this.setList(ManageRepairsForWorkOrderInstance.getInstance().getResponse());

  }

  //==============================================================
  //
  //                        METHODS
  //
  //===============================================================
  /**
   * Opens the select bin dialog for the given product, passing along
   * the current work order item unit and its original product.
   */
  public void openSelectBinDialog(Product product) {
    // Build a map with needed params
    Map<String, Object> params = new HashMap<>();
    params.put("product", product);
    params.put("WorkOrderItemUnitID", ManageRepairsForWorkOrderInstance.getInstance().getCurrentItem().getWorkOrderItemUnitID());
    params.put("OriginalProductID", ManageRepairsForWorkOrderInstance.getInstance().getCurrentItem().getProductID());

    // Communicate with the Dialog Manager
    DialogManager.getInstance().show(this, DialogManager.DIALOG_PRODUCT_W_BIN_FIELD, params);
  }

  /**
   * Fills the list view with the repair info results of the response.
   */
  public void setList(GetRepairInfoResponse response){

    // The list is replaced by the response's list rather than copied into the existing one. A new
    // adapter is built on every call, so the click listener and the singleton's adapter are reset
    // on each refresh as well.
    this.list = response.getListResults();
    this.repairInfoAdapter = new ManageRepairInfoAdapter(this, list);
    this.repairInfoAdapter.notifyDataSetChanged();
    this.listView.setAdapter(repairInfoAdapter);

    // Handle row clicks
    this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

      @Override
      public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

        try {

          // The row's item is cast to WorkOrderRepairInfo. Any other item type throws here, and
          // the catch below only logs it.
          WorkOrderRepairInfo wori = (WorkOrderRepairInfo) adapterView.getItemAtPosition(i);

          // setting current focused product
          setCurrentFocusedProduct(wori);

          // is wori is null (which should NOT occur)
          if (wori == null) {
            ConsoleLogger.errorConsole(getClass(), "wori == null!");
            Trace.logErrorWithMethodName(ManageRepairsForWorkOrderActivity.this
              , "wori = null / adapterView.getItemAtPosition(i) = null", new Object() {});
            return;
          }

          // Build a map with needed params
          Map<String, Object> params = new HashMapBuilder<String, Object>()
            .add("ProductID", ManageRepairsForWorkOrderInstance.getInstance().getCurrentItem().getProductID())
            .add("WorkOrderRepairInfo", wori).build();

          // Communicate with the Dialog Manager
          DialogManager.getInstance().show(ManageRepairsForWorkOrderActivity.this, DialogManager.DIALOG_ADD_REPAIR_INSTRUCTION, params);

        } catch (Exception e) {

          Trace.printStackTrace(getClass(), e);

        }

      }

    });

    // Assign the adapter to the Singleton
    ManageRepairsForWorkOrderInstance.getInstance().setAdapter(repairInfoAdapter);

  }

  /**
   * This implementation of {@link IProductsListActivity} interface method returns
   * the current focused repair info.
   *
   * @return the current focused product.
   */
  @Override
  public Product getCurrentFocusedProduct() {
    return currentFocusedProduct;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void onRefreshStart() {
    // The 200 ms delay lets the swipe-refresh spinner start before the refresh request is issued;
    // the call uses CallType.Refresh so the response comes back through onRefreshFinished.
    new Handler().postDelayed(() -> {
      WebServiceCaller.getRepairInfo(ManageRepairsForWorkOrderActivity.this, ManageRepairsForWorkOrderInstance.getInstance().getCurrentItem(), APITask.CallType.Refresh);
    }, 200);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void onRefreshFinished() {
    try {
      new Handler().postDelayed(() -> {
        // This rebuilds the list from the singleton's response, so the refresh request must have
        // stored its result there first. The spinner is only stopped after the new adapter is in
        // place.
        ManageRepairsForWorkOrderActivity.this.setList(ManageRepairsForWorkOrderInstance.getInstance().getResponse());
        swipeRefreshLayout.setRefreshing(false);
      }, 200);
    } catch (Exception e) {
      Trace.printStackTrace(getClass(), e);
    }
  }

  /**
   * Configures the swipe refresh layout UI support for
   * the {@link #listView}.
   */
  private void initSwipeRefreshLayoutAndListView() {
    // Get the listview
    this.listView = (SwipeMenuListView) findViewById(R.id.listView);
    // Get the swipe refresh layout
    this.swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
    // Setup the swipe layout
    SwipeRefreshLayoutUtils.setup(this, swipeRefreshLayout, listView, this);
    // Set the list divider height
    ListViewUtils.setDividerHeight(this, listView);
  }

  /**
   * Is the swipe refresh layout refreshing?
   * @return True, false, otherwise and default: false.
   */
  @Override
  public boolean isRefreshing() {
    if (this.swipeRefreshLayout == null) {
      Trace.logErrorAndErrorConsoleWithMethodName(getClass(), "Failed to get swipeRefreshLayout.mRefreshing values b/c swipeRefreshLayout == null", new Object(){});
    }
    // A missing layout counts as not refreshing.
    return (this.swipeRefreshLayout != null && this.swipeRefreshLayout.isRefreshing());
  }

  /**
   * Sets the swipe refresh layout to the desired state
   * @param value True to set to refreshing on, false to disable.
   */
  @Override
  public void setRefreshing(boolean value) {
    // If not null and the existing value does not match the passed value, apply the refresh.
    if (this.swipeRefreshLayout != null && this.swipeRefreshLayout.isRefreshing() != value) {
      this.swipeRefreshLayout.setRefreshing(value);
      return;
    }
    // This error is also logged when the layout exists but is already in the requested state, not
    // only when it is null.
    Trace.logErrorAndErrorConsoleWithMethodName(getClass(), "Failed to set swipeRefreshLayout.mRefreshing values b/c swipeRefreshLayout == null", new Object(){});
  }

  public List<WorkOrderRepairInfo> getList() {
    return list;
  }

  /**
   * This only swaps the list field. The adapter still holds the old list, and no notify is called.
   */
  public void setList(List<WorkOrderRepairInfo> list) {
    this.list = list;
  }

  public ManageRepairInfoAdapter getAdapter() {
    return repairInfoAdapter;
  }

  /**
   * This only replaces the field. The list view and the singleton keep the adapter that setList
   * installed.
   */
  public void setAdapter(ManageRepairInfoAdapter repairInfoAdapter) {
    this.repairInfoAdapter = repairInfoAdapter;
  }

  /**
   * This UI implementation of {@link IProductsListActivity} interface method adheres to the interface method's
   * requirement to implement this method to help manage individual product logic.
   *
   * @param product to store as the current focused product.
   */
  @Override
  public void setCurrentFocusedProduct(Product product) {
    try {
      // A Product that is not a WorkOrderRepairInfo throws ClassCastException here. The exception
      // is logged and the previous focused value is left unchanged.
      this.currentFocusedProduct = (WorkOrderRepairInfo) product;
    } catch (Exception e) {
      Trace.printStackTrace(getClass(), e);
    }
  }

  /**
   * This UI implementation of {@link IProductsListActivity} interface method adheres to the interface method's
   * requirement to implement this method to help manage individual product logic.
   *
   * @return Method will always return null.
   */
  @Override
  public List<Product> getProducts() {
    // Callers of getProducts always get null from this screen and must check for it.
    return null;
  }

  /**
   * This UI implementation of {@link IProductsListActivity} interface method adheres to the interface method's
   * requirement to implement this method to help manage individual product logic.
   * <p>
   * The method is currently empty in this implementation of the interface (not yet used).
   */
  @Override
  public void highlightRow(Product product) {

  }

  /**
   * Opens the Sku to Sku transfer page when the Sku Transfer icon is pressed.
   */
  public void onSkuTransferPressed() {

    // Create the ProductWarehouseBin object
    ProductWarehouseBin p = new ProductWarehouseBin(ManageRepairsForWorkOrderInstance.
        getInstance().getCurrentItem());

    // The transfer source is the single serialized unit being repaired, so its available quantity
    // is fixed at 1.
    p.setQtyAvailable(1);
    
    // Open the SkuToSku activity
    Map<String, Object> extras = new HashMap<>();
    extras.put("FromProduct", p);
    ActivityLauncher.getInstance().startActivityWithSlideTransition_WithExtras(this,
        SkuToSkuTransferActivity.class, extras);
    
  }

}
