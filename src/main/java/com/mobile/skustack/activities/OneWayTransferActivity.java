/*
 * Shows one one-way transfer request with its products as a progress list. The request is held in
 * this activity's request and list, and a copy is kept in OneWayTransferRequestInstance. setList
 * loads both from the singleton's response. Every local change goes through onProductsChanged,
 * which writes the list back to the singleton, highlights a row, redraws and recomputes the
 * progress bar. Scans, swipes, row taps and menu items turn into WebServiceCaller requests. The
 * public methods addProductToList, deleteProductFromList, resetQtyMoved and handleTransferResponse
 * apply server results to the list.
 */
package com.mobile.skustack.activities;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import com.mobile.skustack.APITask;
import com.mobile.skustack.R;
import com.mobile.skustack.activities.singletons.OneWayTransferRequestInstance;
import com.mobile.skustack.adapters.Product_ProgressTotalAdapter;
import com.mobile.skustack.date.DateTime;
import com.mobile.skustack.dialogs.DialogManager;
import com.mobile.skustack.dialogs.ProductSearchDialogView;
import com.mobile.skustack.dialogs.listeners.SimpleDialogClickListener;
import com.mobile.skustack.enums.SwipeMenuItemType;
import com.mobile.skustack.helpers.SwipeMenuCreatorHelper;
import com.mobile.skustack.helpers.WebServiceCaller;
import com.mobile.skustack.interfaces.IProgressQtyProduct;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.onewaytransfer.OneWayTransferRequest;
import com.mobile.skustack.models.products.Product;
import com.mobile.skustack.models.products.onewaytransfer.OneWayTransferRequestProduct;
import com.mobile.skustack.models.responses.onewaytransfer.OneWayTransferGetDetailsAndProductsResponse;
import com.mobile.skustack.models.responses.onewaytransfer.OneWayTransferRequest_SetTransferred_Response;
import com.mobile.skustack.models.responses.onewaytransfer.OneWayTransferRequest_SetTransferred_ResponseItem;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.utils.builders.HashMapBuilder;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * One-way transfer request (in or out of the warehouse) from OneWayTransferRequestInstance:
 * products are added through AddProductToBinDialog, removed by swipe, and all moved with the
 * transfer menu item.
 */
public class OneWayTransferActivity extends IProgressQtyListActivity
{
    /**
     * Starts as an empty request, so request.getId() has an object to call even when setList
     * returned early on a null response.
     */
    private OneWayTransferRequest request = new OneWayTransferRequest();

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // setList returns early on a null response, leaving the list and adapter as the base class
        // set them.
        this.setList(OneWayTransferRequestInstance.getInstance().getResponse());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.activity_one_way_transfer, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        if(item.getItemId() == R.id.transfer)
        {
            DialogManager.showMessage(this,
                    new HashMapBuilder()
                            .add("title", getString(R.string.transfer))
                            .add("msg", getString(R.string.transfer_prompt))
                            .add("pos", getString(R.string.Yes))
                            .add("neg", getString(R.string.No))
                            .build(),
                    new SimpleDialogClickListener()
                    {
                        @Override
                        public void listenForPositiveClick(DialogInterface dialogInterface)
                        {
                            dialogInterface.dismiss();
                            // A confirmed transfer sends only the request ID; the server moves all
                            // of its products, and handleTransferResponse applies the outcome.
                            WebServiceCaller.oneWayTransfer_TransferProducts(OneWayTransferActivity.this, request.getId());
                        }

                        @Override
                        public void listenForNegativeClick(DialogInterface dialogInterface)
                        {
                            dialogInterface.dismiss();
                        }
                    });
            return true;
        }
        else if(item.getItemId() == R.id.productIDIcon)
        {
            DialogManager.getInstance().show(this, DialogManager.DIALOG_SELECT_PRODUCT_IDENTIFIERS_TO_DISPLAY);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void setList(OneWayTransferGetDetailsAndProductsResponse response)
    {
        if(response == null)
            return;
        this.request = response.getRequest();
        // The products are copied into a new LinkedList, so local edits do not touch the
        // response's list directly; onProductsChanged writes them back.
        this.list = new LinkedList<IProgressQtyProduct>(response.getProducts());
        // A new adapter is created on every setList, so a highlight set on the old adapter does
        // not carry over.
        this.adapter = new Product_ProgressTotalAdapter(this, this.list);
        this.listView.setAdapter(this.adapter);

        this.setTitleText("#" + this.request.getId());
        this.setSubTitleText(this.request.getTitle());
        this.titleView.setText(this.getTitleText());
        this.titleView2.setText(this.request.getTitle());
        // A null request type shows as an empty string instead of throwing.
        this.titleView3.setText(this.request.getRequestType() != null ? this.request.getRequestType().name() : "");
        this.initProgressBar();
    }

    @Override
    public void initProgressBar()
    {
        // Sums progress and total over all rows; for example, rows 2/5 and 3/3 give 5 out of a
        // maximum of 8, and an empty list gives 0 of 0.
        int progress = 0, max = 0;
        for(IProgressQtyProduct item : this.list)
        {
            progress += item.getProgress();
            max += item.getTotal();
        }
        this.progressBar.setMax(max);
        this.setProgressBarProgress(progress);
    }

    @Override
    public void initSwipeMenuCreator()
    {
        // The swipe menu offers ProductInfo and Delete. The listener handles only Delete on a
        // OneWayTransferRequestProduct; for anything else it returns false, leaving the click
        // unhandled.
        SwipeMenuCreatorHelper.initSwipeMenuCreatorByTypes(this, this.listView, true,
                new SwipeMenuCreatorHelper.SwipeMenuListViewNoActionFoundClickListener()
                {
                    @Override
                    public boolean onMenuItemClick(int id)
                    {
                        if(id == SwipeMenuCreatorHelper.ID_DELETE && currentFocusedProduct instanceof OneWayTransferRequestProduct)
                        {
                            WebServiceCaller.oneWayTransferDeleteProduct(OneWayTransferActivity.this,
                                    (OneWayTransferRequestProduct) currentFocusedProduct);
                            return true;
                        }
                        return false;
                    }
                },
                SwipeMenuItemType.ProductInfo, SwipeMenuItemType.Delete);
    }

    @Override
    public void onAppBarLayoutCollapsed()
    {
        // The toolbar shows the title only while the app bar is collapsed; when expanded, it is
        // blanked because the header views already show it.
        setTitle(this.getTitleText());
        setSubtitle(this.getSubTitleText());
    }

    @Override
    public void onAppBarLayoutExpanded()
    {
        setTitle("");
        setSubtitle("");
    }

    @Override
    public void onFabClicked(View v)
    {
        Map<String, Object> extras = new HashMap<>();
        // The product search dialog is told to run a basic product-info lookup.
        extras.put("action", ProductSearchDialogView.ProductSearchAction.GetBasicProductInfo);
        DialogManager.getInstance().show(this, DialogManager.DIALOG_PRODUCT_SEARCH, extras);
    }

    /**
     * A product already moved can only have its transfer reversed; any other opens its edit dialog.
     */
    @Override
    public void onListRowClicked(AdapterView<?> adapterView, View view, int i, long l)
    {
        // Rows that are not transfer-request products do nothing when tapped.
        if(!(this.currentFocusedProduct instanceof OneWayTransferRequestProduct))
            return;
        final OneWayTransferRequestProduct product = (OneWayTransferRequestProduct) this.currentFocusedProduct;
        // Example: a qtyMoved of 3 offers a reverse prompt showing the SKU, while 0 opens the edit
        // dialog.
        if(product.getQtyMoved() > 0)
        {
            DialogManager.showMessage(this,
                    new HashMapBuilder()
                            .add("title", getString(R.string.reverse))
                            .add("msg", product.getSku())
                            .add("pos", getString(R.string.reverse))
                            .add("neg", getString(R.string.Cancel))
                            .build(),
                    new SimpleDialogClickListener()
                    {
                        @Override
                        public void listenForPositiveClick(DialogInterface dialogInterface)
                        {
                            dialogInterface.dismiss();
                            WebServiceCaller.oneWayTransferProductReverseTransfer(OneWayTransferActivity.this, product);
                        }

                        @Override
                        public void listenForNegativeClick(DialogInterface dialogInterface)
                        {
                            dialogInterface.dismiss();
                        }
                    });
        }
        else
        {
            this.openEditProductDialog(product);
        }
    }

    @Override
    public void onScanProductMatchFoundInList(Product product)
    {
        // A scanned product already in the list becomes the focused row, and the add dialog opens
        // for it.
        this.setCurrentFocusedProduct(product);
        this.openAddProductDialog(product);
    }

    @Override
    public void onScanProductMatchNotFoundInList(String barcode)
    {
        // A barcode not in the list is looked up on the server instead.
        WebServiceCaller.getBasicProductInfo(this, barcode);
    }

    @Override
    public void getNewPage(int pageIndex, APITask.CallType callType)
    {
        // pageIndex is not used; every page request fetches the whole request by its ID with an
        // empty third argument.
        WebServiceCaller.oneWayTransferGetDetails(this, this.request.getId(), "", callType);
    }

    @Override
    public void onRefreshFinished()
    {
        // After 200 ms the list is rebuilt from the singleton's response, then the spinner stops.
        new Handler().postDelayed(() -> {
            this.setList(OneWayTransferRequestInstance.getInstance().getResponse());
            this.swipeRefreshLayout.setRefreshing(false);
        }, 200);
    }

    @Override
    public void highlightRow(Product product)
    {
        this.adapter.setProductToHighlight(product);
    }

    public OneWayTransferRequest.OneWayTransferRequestType getRequestType()
    {
        return this.request.getRequestType();
    }

    public void openAddProductDialog(Product product)
    {
        // Focus is set before the dialog is shown, so it is already in place when the dialog
        // appears.
        this.setCurrentFocusedProduct(product);
        DialogManager.getInstance().show(this, DialogManager.DIALOG_ADD_PRODUCT_TO_BIN);
    }

    public void openEditProductDialog(OneWayTransferRequestProduct product)
    {
        // Editing uses the same dialog as adding.
        this.openAddProductDialog(product);
    }

    /**
     * Lots in the bins of this warehouse, for a transfer out (opens the add dialog when loaded).
     */
    public void getLotExpirysForProduct(Product product)
    {
        Map<String, Object> extras = new HashMap<>();
        extras.put("Product", product);
        WebServiceCaller.productWarehouseBinLotExpiryForProduct(this, product.getSku(), extras, APITask.CallType.Initial);
    }

    /**
     * The warehouse's lots to choose from, for a transfer in (opens the add dialog when loaded).
     */
    public void getWarehouseLots(Product product)
    {
        Map<String, Object> extras = new HashMap<>();
        extras.put("Product", product);
        WebServiceCaller.getWarehouseLots(this, extras);
    }

    public void addProductToRequest(String sku, int qty, String binName)
    {
        WebServiceCaller.oneWayTransferAddProduct(this, this.request.getId(), sku, qty, binName);
    }

    public void addProductToRequest(String sku, int qty, String binName, String lotNumber, DateTime expiryDate)
    {
        // Overload that also sends a lot number and expiry date.
        WebServiceCaller.oneWayTransferAddProduct(this, this.request.getId(), sku, qty, binName, lotNumber, expiryDate);
    }

    /**
     * The added product replaces the row with the same id, or is added at the top.
     */
    public void addProductToList(OneWayTransferRequestProduct product)
    {
        // indexOf uses the product's equals, so a match replaces the old row in place and keeps
        // its position.
        final int index = this.list.indexOf(product);
        if(index >= 0)
            this.list.set(index, product);
        else
            this.list.add(0, product);
        this.onProductsChanged(product);
    }

    public void deleteProductFromList(OneWayTransferRequestProduct product)
    {
        // Removal also goes through equals; nothing is highlighted afterwards.
        this.list.remove(product);
        this.onProductsChanged(null);
    }

    public void resetQtyMoved(OneWayTransferRequestProduct product)
    {
        final int index = this.list.indexOf(product);
        // If the product is not in the list, the passed object is reset instead, and the list rows
        // keep their values.
        final OneWayTransferRequestProduct inList = index >= 0 ? (OneWayTransferRequestProduct) this.list.get(index) : product;
        inList.setQtyMoved(0);
        this.onProductsChanged(inList);
    }

    /**
     * Shows the server's message and sets the moved qty of each product it moved.
     */
    public void handleTransferResponse(OneWayTransferRequest_SetTransferred_Response response)
    {
        // Each response item is matched to rows by comparing its transferRequestProductUniqueID
        // with the product's getId. Every list entry is cast, so the list must hold only
        // OneWayTransferRequestProduct.
        for(OneWayTransferRequest_SetTransferred_ResponseItem item : response.getItems())
        {
            for(IProgressQtyProduct p : this.list)
            {
                final OneWayTransferRequestProduct product = (OneWayTransferRequestProduct) p;
                if(product.getId() == item.getTransferRequestProductUniqueID())
                {
                    product.setQtyMoved(item.getNewProductQtyMoved());
                    product.setTransferAttemptSuccess(item.isSuccess());
                }
            }
        }
        // Product quantities are updated whatever the outcome; the request's status changes only
        // when the status update succeeded.
        if(response.isUpdateStatusSuccess())
        {
            this.request.setStatus(response.getStatusAfterUpdate());
            ToastMaker.success(this, response.getResponseMsg());
        }
        else
        {
            ToastMaker.error(this, response.getResponseMsg());
        }
        this.onProductsChanged(null);
    }

    private void onProductsChanged(Product highlighted)
    {
        try
        {
            // The list is copied back into the singleton's response so a later setList from it
            // shows these edits. A failure is logged, and the adapter and progress bar are still
            // refreshed.
            final List<OneWayTransferRequestProduct> products = new LinkedList<>();
            for(IProgressQtyProduct p : this.list)
                products.add((OneWayTransferRequestProduct) p);
            OneWayTransferRequestInstance.getInstance().getResponse().setProducts(products);
        }
        catch(Exception e)
        {
            Trace.printStackTrace(getClass(), e);
        }
        if(highlighted != null)
            this.highlightRow(highlighted);
        this.adapter.notifyDataSetChanged();
        this.initProgressBar();
    }
}
