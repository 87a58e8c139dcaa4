/*
 * Edits one warehouse transfer request held by WarehouseInventoryTransferRequestInstance. setList
 * takes a request, builds a new adapter over a copy of its products and fills the header. Every
 * change to the products (an added product, an added page, an added list) edits the request's own
 * list and then rebuilds through notifyDataSetChanged, which keeps the focused product
 * highlighted. Rows, the product dialog and the pallet prompt all read the request's ID or
 * products. A refresh reloads the request from the singleton after a short delay.
 */
package com.mobile.skustack.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import com.mobile.skustack.APITask;
import com.mobile.skustack.ActivityLauncher;
import com.mobile.skustack.R;
import com.mobile.skustack.activities.singletons.WarehouseInventoryTransferRequestInstance;
import com.mobile.skustack.adapters.Product_ProgressTotalAdapter;
import com.mobile.skustack.dialogs.DialogManager;
import com.mobile.skustack.dialogs.ProductSearchDialogView;
import com.mobile.skustack.dialogs.listeners.SimpleDialogClickListener;
import com.mobile.skustack.enums.BasicAction;
import com.mobile.skustack.helpers.WebServiceCaller;
import com.mobile.skustack.interfaces.IProductsListActivity;
import com.mobile.skustack.interfaces.IProgressQtyProduct;
import com.mobile.skustack.interfaces.IWarehouseInventoryTransferRequestActivity;
import com.mobile.skustack.models.products.Product;
import com.mobile.skustack.models.products.WarehouseInventoryTransferRequestProduct;
import com.mobile.skustack.models.responses.warehouse.transfers.WarehouseInventoryTransferRequestDetailResponse;
import com.mobile.skustack.models.warehouse.WarehouseInventoryTransferRequest;
import com.mobile.skustack.utils.builders.HashMapBuilder;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * A pending warehouse-to-warehouse transfer request: products (or a whole pallet) are added and
 * their qty changed in W2WTransferAddProductDialogView (dialog 25); "request" sends it on to be
 * picked.
 */
public class WarehouseInventoryTransferRequestDetailsActivity extends CoordlayoutCollapseFabListViewActivity
        implements IWarehouseInventoryTransferRequestActivity, IProductsListActivity
{
    /**
     * Starts as an empty request, so the getters and menu handlers have an object before setList
     * replaces it.
     */
    private WarehouseInventoryTransferRequest transferRequest = new WarehouseInventoryTransferRequest();
    /**
     * Product last opened or added; notifyDataSetChanged highlights it again after each rebuild.
     */
    private Product currentFocusedProduct;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        this.setList(WarehouseInventoryTransferRequestInstance.getInstance().getRequest());
    }

    @Override
    public void onBackPressed()
    {
        final Intent intent = new Intent();
        // Tells the caller which screen it is coming back from.
        intent.putExtra("fromClass", getClass().getSimpleName());
        ActivityLauncher.getInstance().onBackPressedWithTransition_ForResult(this, intent);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.warehouse_inv_transfer_details_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        if(item.getItemId() == R.id.setStatus)
        {
            // Moves this request to Requested status.
            WebServiceCaller.warehouseInventoryTransferRequest_SetStatus(this, this.transferRequest.getId(),
                    WarehouseInventoryTransferRequest.InventoryTransferRequestStatusType.Requested);
            return true;
        }
        else if(item.getItemId() == R.id.productIDIcon)
        {
            DialogManager.getInstance().show(this, DialogManager.DIALOG_SELECT_PRODUCT_IDENTIFIERS_TO_DISPLAY);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void setList(WarehouseInventoryTransferRequest request)
    {
        // A null request keeps the current one and its rows.
        if(request == null)
            return;
        this.transferRequest = request;
        // The adapter gets its own copy of the list, so later edits to the request's products only
        // show after setList runs again.
        this.mAdapter = new Product_ProgressTotalAdapter(this, new LinkedList<IProgressQtyProduct>(request.getProducts()));
        this.listView.setAdapter(this.mAdapter);

        this.setTitleText("#" + request.getId());
        this.setSubTitleText(request.getTitle());
        this.setTitleView1Text(this.getTitleText());
        this.setTitleView2Text(request.getTitle());
        this.setTitleView3Text(request.getOriginalWarehouseName() + " > " + request.getDestinationWarehouseName());
    }

    /**
     * Rebuilds the rows from the request's products after they changed.
     */
    public void notifyDataSetChanged()
    {
        // Saved first, because setList builds a fresh adapter and the highlight would otherwise be
        // lost.
        final Product highlighted = this.currentFocusedProduct;
        this.setList(this.transferRequest);
        if(highlighted != null)
            this.highlightRow(highlighted);
    }

    public void addProduct(WarehouseInventoryTransferRequestProduct product)
    {
        // The new product goes to the top and becomes the focused, highlighted row.
        this.transferRequest.getProducts().add(0, product);
        this.currentFocusedProduct = product;
        this.notifyDataSetChanged();
    }

    /**
     * The next page of products (infinite paging) is appended to the request.
     */
    public void addItemsToList(WarehouseInventoryTransferRequestDetailResponse response)
    {
        for(WarehouseInventoryTransferRequestProduct product : response.getProducts())
        {
            // Skips products already in the list by equality, so a page fetched twice adds nothing
            // new.
            if(!this.transferRequest.getProducts().contains(product))
                this.transferRequest.getProducts().add(product);
        }
        this.notifyDataSetChanged();
    }

    public void addProducts(LinkedList<WarehouseInventoryTransferRequestProduct> products)
    {
        // Products are added at the top in their given order, with no duplicate check.
        this.transferRequest.getProducts().addAll(0, products);
        this.notifyDataSetChanged();
    }

    public void showPalletConfirmPrompt(String palletID)
    {
        DialogManager.showMessage(this,
                new HashMapBuilder()
                        .add("title", getString(R.string.pallet_num))
                        .add("msg", palletID)
                        .add("pos", getString(R.string.Yes))
                        .add("neg", getString(R.string.No))
                        .build(),
                new SimpleDialogClickListener()
                {
                    @Override
                    public void listenForPositiveClick(DialogInterface dialogInterface)
                    {
                        dialogInterface.dismiss();
                        // On yes, the pallet is added to this request by its ID.
                        WebServiceCaller.warehouseInventoryTransferRequest_AddPallet(
                                WarehouseInventoryTransferRequestDetailsActivity.this, transferRequest.getId(), palletID);
                    }

                    @Override
                    public void listenForNegativeClick(DialogInterface dialogInterface)
                    {
                        dialogInterface.dismiss();
                    }
                });
    }

    private void openProductDialog(Product product, BasicAction action)
    {
        this.setCurrentFocusedProduct(product);
        final Map<String, Object> extras = new HashMap<>();
        extras.put("Product", product);
        extras.put("action", action);
        DialogManager.getInstance().show(this, DialogManager.DIALOG_W2W_ADD, extras);
    }

    @Override
    public void onListRowClicked(AdapterView<?> adapterView, View view, int i, long l)
    {
        // The row position indexes the request's product list, which holds the rows in the same
        // order as the adapter built from it.
        this.openProductDialog(this.transferRequest.getProducts().get(i), BasicAction.Update);
    }

    @Override
    public void onFabClicked()
    {
        final Map<String, Object> extras = new HashMap<>();
        extras.put(ProductSearchDialogView.KEY_Action, ProductSearchDialogView.ProductSearchAction.OpenW2WAddProductDialogView);
        DialogManager.getInstance().show(this, DialogManager.DIALOG_PRODUCT_SEARCH, extras);
    }

    @Override
    public void initSwipeMenuCreator()
    {
    }

    @Override
    public void onRefreshStart()
    {
        // Refresh always asks for page 1 of this request's details.
        WebServiceCaller.warehouseInventoryTransferRequestDetail(this, this.transferRequest.getId(), 1, false, APITask.CallType.Refresh);
    }

    @Override
    public void onRefreshFinished()
    {
        // After 200 ms the request is read back from the singleton and the spinner stops; a null
        // stored request leaves the list as it was.
        new Handler().postDelayed(() -> {
            this.setList(WarehouseInventoryTransferRequestInstance.getInstance().getRequest());
            this.swipeRefreshLayout.setRefreshing(false);
        }, 200);
    }

    @Override
    public WarehouseInventoryTransferRequest getTransferRequest()
    {
        return this.transferRequest;
    }

    @Override
    public List<Product> getProducts()
    {
        // Returns a copy, so callers cannot change the request's list through it.
        return new LinkedList<>(this.transferRequest.getProducts());
    }

    @Override
    public void highlightRow(Product product)
    {
        ((Product_ProgressTotalAdapter) this.mAdapter).setProductToHighlight(product);
    }

    @Override
    public Product getCurrentFocusedProduct()
    {
        return this.currentFocusedProduct;
    }

    @Override
    public void setCurrentFocusedProduct(Product product)
    {
        this.currentFocusedProduct = product;
    }
}
