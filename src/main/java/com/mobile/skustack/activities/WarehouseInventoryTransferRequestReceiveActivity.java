/*
 * Shows the receiving screen for a warehouse inventory transfer request and opens the
 * receive-quantity dialog for its products. onCreate takes the request from
 * WarehouseInventoryTransferRequestInstance and passes it to setList. setList binds the request's
 * products to a progress-total adapter, publishes that adapter to the shared holder, sets the
 * titles and starts the progress bar from the received and required totals. Row taps and scan
 * matches open the dialog in WITR mode with a ScanToOpenDialog flag, and
 * incrementTotalReceivedCount moves the bar forward. Back navigation clears the shared holder.
 */
package com.mobile.skustack.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.mobile.skustack.APITask;
import com.mobile.skustack.R;
import com.mobile.skustack.activities.singletons.WarehouseInventoryTransferRequestInstance;
import com.mobile.skustack.adapters.Product_ProgressTotalAdapter;
import com.mobile.skustack.dialogs.DialogManager;
import com.mobile.skustack.dialogs.ProductActionScanToAddQtyDialog;
import com.mobile.skustack.interfaces.IProgressQtyProduct;
import com.mobile.skustack.interfaces.IReceiveActivity;
import com.mobile.skustack.interfaces.IWarehouseInventoryTransferRequestActivity;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.products.Product;
import com.mobile.skustack.models.warehouse.WarehouseInventoryTransferRequest;
import com.mobile.skustack.utils.ConsoleLogger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WarehouseInventoryTransferRequestReceiveActivity extends IProgressQtyListActivity implements IReceiveActivity, IWarehouseInventoryTransferRequestActivity {

    private WarehouseInventoryTransferRequest transferRequest;


    @Override
    public void onBackPressed(){
        super.onBackPressed();
        WarehouseInventoryTransferRequestInstance.clear();
    }

    @Override
    public void initSwipeMenuCreator() {
        // override and do nothing
        // we don't want to create a swipe menu for this ProductAdapter.
    }

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setList(WarehouseInventoryTransferRequestInstance.getInstance().getRequest());
        swipeRefreshLayout.setEnabled(false);
    }

    @Override
    public void onAppBarLayoutCollapsed() {
        // When collapsed, the toolbar shows the stored title and subtitle. If those are empty it
        // falls back to "#" plus the request id (e.g. "#57" for id 57) and to the products label
        // plus the list size.
        if(getTitleText().length() == 0){
            setTitle(new StringBuilder("#").append(this.transferRequest.getId()).toString());
        } else {
            setTitle(getTitleText());
        }
        if(getSubTitleText().length() == 0){
            setSubtitle(getString(R.string.products) + list.size());
        } else {
            setSubtitle(getSubTitleText());
        }
    }

    @Override
    public void onAppBarLayoutExpanded() {
        setTitle("");
        setSubtitle("");
    }

    @Override
    public void initProgressBar(){
        // get the received and required quantities
        final int current = this.transferRequest.getTotalQtyReceived();
        // For example, 4 received of 10 required gives a bar with max 10 at progress 4, and
        // setProgressRatio(4) then sets its text.
        final int required = this.transferRequest.getTotalQtyRequired();
        // debugging
        ConsoleLogger.infoConsole(getClass(), "progress: " + current);
        ConsoleLogger.infoConsole(getClass(), "max: " + required);
        // init the progressBar for the IProgressQtyListActivity
        this.progressBar.setMax(required);
        this.progressBar.setProgress(current);
        ConsoleLogger.infoConsole(getClass(), "progressBar set");
        setProgressRatio(current);
    }



    @Override
    public void onRefreshFinished() {
        try {
            swipeRefreshLayout.setRefreshing(false);
        } catch (Exception e){
            Trace.printStackTrace(getClass(), e);
        }
    }

    public void setList(WarehouseInventoryTransferRequest transferRequest){

        // The request is stored first because the list, the titles and initProgressBar below all
        // read this.transferRequest.
        setTransferRequest(transferRequest);
        // The double cast through List<?> views the products list as List<IProgressQtyProduct>
        // without copying it. The cast is unchecked, so elements are only type-checked when they
        // are later read as IProgressQtyProduct.
        this.list = (List<IProgressQtyProduct>)(List<?>)this.transferRequest.getProducts();
        this.adapter = new Product_ProgressTotalAdapter(this, this.list);
        this.listView.setAdapter(this.adapter);
        // The new adapter is placed in the shared holder, the same one that back navigation
        // clears.
        WarehouseInventoryTransferRequestInstance.getInstance().setReceiveAdapter(this.adapter);
        this.titleView.setText(new StringBuilder("#").append(this.transferRequest.getId()).toString());
        this.titleView2.setText(R.string.witr_receive);
        initProgressBar();
        hidePageNumbers();
        try {
            setTitleText(new StringBuilder().append("#").append(this.transferRequest.getId()).toString());
        } catch (NullPointerException e){
            // catch any potential null pointers
            Trace.printStackTrace(getClass(), e, new StringBuilder().append("Error trying to set the title. Possible that the transferRequest property ")
                    .append("was null when calling this.transferRequest.getId()").toString());
        } catch (Exception e){
            Trace.printStackTrace(getClass(), e);
        }
        try {
            setSubTitleText(getString(R.string.products) + this.list.size());
        } catch (NullPointerException e){
            // catch any potential null pointers
            Trace.printStackTrace(getClass(), e, new StringBuilder().append("Error trying to set the sub-title. Possible that the list property ")
                    .append("was null when calling this.list.size()").toString());
        } catch (Exception e){
            Trace.printStackTrace(getClass(), e);
        }
    }


    @Override
    public void onListRowClicked(AdapterView<?> parent, View rowView, int position, long id) {
        final Map<String, Object> keyValues = new HashMap<>();
        // A row tap opens the dialog with ScanToOpenDialog false, while a scan match opens it with
        // true and first sets the focused product.
        keyValues.put("ScanToOpenDialog", false);
        openReceiveDialog(keyValues);
    }

    @Override
    public void highlightRow(Product productToHighlight) {
        if(this.adapter != null){
            this.adapter.setProductToHighlight(productToHighlight);
        }
    }

    @Override
    public void onRefreshStart() {

    }

    @Override
    public void onFabClicked(View v) {

    }

    @Override
    public void incrementTotalReceivedCount(int qty) {
        // Each received quantity advances the progress bar by qty.
        incrementTotalProgress(qty);
    }

    /**
     * These overloads set the focused product first, then open the dialog with the given flags or
     * with a new empty map.
     */
    public void openReceiveDialog(Product product, Map<String, Object> flags) {
        setCurrentFocusedProduct(product);
        openReceiveDialog(flags);
    }

    public void openReceiveDialog(Product product) {
        setCurrentFocusedProduct(product);
        openReceiveDialog();
    }

    @Override
    public void openReceiveDialog() {
        Map<String, Object> flags = new HashMap<>();
        openReceiveDialog(flags);
    }

    @Override
    public void openReceiveDialog(Map<String, Object> flags) {
        // The receive-product dialog is opened in WITR mode. Entries the caller added to flags are
        // kept, and DialogType is overwritten.
        flags.put("DialogType", ProductActionScanToAddQtyDialog.ProductProgressQtyDialogType.WITR);
        DialogManager.getInstance().show(this, DialogManager.DIALOG_RECEIVE_PRODUCT, flags);
    }

    @Override
    public void onScanProductMatchNotFoundInList(String scannedKey) {

    }

    @Override
    public void onScanProductMatchFoundInList(Product product) {
        setCurrentFocusedProduct(product);
        final Map<String, Object> keyValues = new HashMap<>();
        keyValues.put("ScanToOpenDialog", true);
        openReceiveDialog(keyValues);
    }

    @Override
    protected boolean getIsInfiniteScrollingSavedPrefValue(){
        return false;
    }

    @Override
    public void getNewPage(int page, APITask.CallType callType) {

    }

    @Override
    public WarehouseInventoryTransferRequest getTransferRequest() {
        return transferRequest;
    }

    public void setTransferRequest(WarehouseInventoryTransferRequest transferRequest) {
        this.transferRequest = transferRequest;
    }
}
