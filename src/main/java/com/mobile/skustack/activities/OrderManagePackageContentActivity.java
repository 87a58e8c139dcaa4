/*
 * Shows the items of one order package, taking the response from OrderManagePackageContentInstance
 * on create and again whenever stored content is shown. Every time a response is set, the list is
 * redrawn from its items. The title fields, the paging request and the box dimensions dialog all
 * read the package held in that response, so each of them needs a response to be set first. The
 * FAB passes that package to the dialog under the key "package".
 */
package com.mobile.skustack.activities;

import android.os.Bundle;
import android.view.View;

import com.mobile.skustack.APITask;
import com.mobile.skustack.R;
import com.mobile.skustack.activities.singletons.OrderManagePackageContentInstance;
import com.mobile.skustack.dialogs.DialogManager;
import com.mobile.skustack.helpers.WebServiceCaller;
import com.mobile.skustack.models.json.order.Package;
import com.mobile.skustack.models.order.OrderPackageItem;
import com.mobile.skustack.models.responses.order.ListAllForPackageID_Response;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Contents of one package of an order (OrderManagePackageContentInstance): item quantities are
 * boxed or taken out through PickProductDialog; the FAB sets the package dimensions.
 */
public class OrderManagePackageContentActivity extends ManageContentActivity
{
    private ListAllForPackageID_Response response;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        this.setResponse(OrderManagePackageContentInstance.getInstance().getResponse());
    }

    /**
     * Each assignment redraws the list at once, so the response passed here must not be null,
     * since getItems dereferences it.
     */
    private void setResponse(ListAllForPackageID_Response response)
    {
        this.response = response;
        this.showItems(this.getItems());
    }

    @Override
    protected void initDetails()
    {
        // getPackage dereferences the response field, so the details can only be filled after
        // setResponse has run.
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

    /**
     * Opens the box dimensions dialog for this box.
     */
    @Override
    public void onFabClicked(View v)
    {
        Map<String, Object> args = new HashMap<>();
        args.put("package", this.getPackage());
        DialogManager.getInstance().show(this, DialogManager.DIALOG_FBA_BOX_DIMENS, args);
    }

    /**
     * The qty dialog adds units to (or removes them from) the focused item.
     */
    @Override
    protected void openPickDialog()
    {
        DialogManager.getInstance().show(this, DialogManager.DIALOG_PICK_PRODUCT);
    }

    @Override
    public void getNewPage(int pageIndex, APITask.CallType callType)
    {
        // The request is keyed by the current package's ID and order ID, so a response must
        // already be set before any page or refresh call.
        WebServiceCaller.listAllForPackageID(this, this.getPackage().getId(), this.getPackage().getOrderID(), callType);
    }

    @Override
    protected void showStoredContent()
    {
        // This re-reads the singleton rather than the field, so whatever response is stored there
        // now replaces the one on screen.
        this.setResponse(OrderManagePackageContentInstance.getInstance().getResponse());
    }
}
