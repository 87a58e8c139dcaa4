package com.mobile.skustack.activities;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;

import com.mobile.skustack.APITask;
import com.mobile.skustack.R;
import com.mobile.skustack.activities.singletons.OrderManagePackageContentInstance;
import com.mobile.skustack.adapters.Product_ProgressTotalAdapter;
import com.mobile.skustack.dialogs.DialogManager;
import com.mobile.skustack.enums.SwipeMenuItemType;
import com.mobile.skustack.helpers.SwipeMenuCreatorHelper;
import com.mobile.skustack.helpers.WebServiceCaller;
import com.mobile.skustack.interfaces.IProgressQtyProduct;
import com.mobile.skustack.models.json.order.Package;
import com.mobile.skustack.models.order.OrderPackageItem;
import com.mobile.skustack.models.responses.order.ListAllForPackageID_Response;
import com.mobile.skustack.models.products.Product;
import com.mobile.skustack.ui.ToastMaker;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Contents of one package of an order (OrderManagePackageContentInstance): item quantities are
 * boxed or taken out through PickProductDialog; the FAB sets the package dimensions.
 */
public class OrderManagePackageContentActivity extends IProgressQtyListActivity
{
    private ListAllForPackageID_Response response;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        this.setResponse(OrderManagePackageContentInstance.getInstance().getResponse());
    }

    private void setResponse(ListAllForPackageID_Response response)
    {
        this.response = response;
        this.list = new LinkedList<IProgressQtyProduct>(this.getItems());
        this.adapter = new Product_ProgressTotalAdapter(this, this.list);
        this.listView.setAdapter(this.adapter);
        this.initDetails();
        this.initProgressBar();
    }

    private void initDetails()
    {
        final Package aPackage = this.getPackage();
        this.setTitleText(getString(R.string.Package) + aPackage.getId());
        this.setSubTitleText(getString(R.string.order_number) + aPackage.getOrderID());
        this.titleView.setText(this.getTitleText());
        this.titleView2.setText(this.getSubTitleText());
        this.titleView3.setText(aPackage.getTrackingNumber());
    }

    public Package getPackage()
    {
        return this.response.getaPackage();
    }

    public List<OrderPackageItem> getItems()
    {
        return this.response.getItems();
    }

    @Override
    public void initProgressBar()
    {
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
        SwipeMenuCreatorHelper.initSwipeMenuCreatorByTypes(this, this.listView, true, SwipeMenuItemType.ProductInfo);
    }

    @Override
    public void onAppBarLayoutCollapsed()
    {
        setTitle(this.getTitleText());
        setSubtitle(this.getSubTitleText());
    }

    @Override
    public void onAppBarLayoutExpanded()
    {
        setTitle("");
        setSubtitle("");
    }

    /**
     * Opens the box dimensions dialog for this box.
     */
    @Override
    public void onFabClicked(View v)
    {
        Map<String, Object> args = new HashMap<>();
        args.put("package", this.getPackage());
        DialogManager.getInstance().show(this, 61, args);
    }

    @Override
    public void onListRowClicked(AdapterView<?> adapterView, View view, int i, long l)
    {
        this.openPickDialog();
    }

    @Override
    public void onScanProductMatchFoundInList(Product product)
    {
        this.setCurrentFocusedProduct(product);
        this.openPickDialog();
    }

    @Override
    public void onScanProductMatchNotFoundInList(String barcode)
    {
        ToastMaker.error(this, getString(R.string.sorry_product) + barcode + getString(R.string.was_not_found));
    }

    /**
     * The qty dialog adds units to (or removes them from) the focused item.
     */
    private void openPickDialog()
    {
        DialogManager.getInstance().show(this, 6);
    }

    @Override
    public void getNewPage(int pageIndex, APITask.CallType callType)
    {
        WebServiceCaller.listAllForPackageID(this, this.getPackage().getId(), this.getPackage().getOrderID(), callType);
    }

    @Override
    public void onRefreshFinished()
    {
        new Handler().postDelayed(() -> {
            this.setResponse(OrderManagePackageContentInstance.getInstance().getResponse());
            this.swipeRefreshLayout.setRefreshing(false);
        }, 200);
    }

    @Override
    public void highlightRow(Product product)
    {
        this.adapter.setProductToHighlight(product);
    }
}
