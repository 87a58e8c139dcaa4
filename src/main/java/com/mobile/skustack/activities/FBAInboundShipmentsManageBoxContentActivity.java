/*
 * Shows one box from the response stored in FBAInboundShipmentsManageBoxContentInstance, both at
 * creation and after a refresh. The response goes through showItems, which lists the items and
 * then calls initDetails for the header and initProgressBar for the totals. A refresh fetches the
 * same box's content again, and showStoredContent reads the singleton once more. In view-only mode
 * the qty dialog never opens.
 */
package com.mobile.skustack.activities;

import android.os.Bundle;
import android.view.View;

import com.mobile.skustack.APITask;
import com.mobile.skustack.activities.singletons.FBAInboundShipmentsManageBoxContentInstance;
import com.mobile.skustack.dialogs.DialogManager;
import com.mobile.skustack.helpers.WebServiceCaller;
import com.mobile.skustack.models.fba.FBAInboundShipmentPackageBox;
import com.mobile.skustack.models.fba.FBA_InboundShipment_BoxContentItem;
import com.mobile.skustack.models.responses.fba.FBA_InboundShipment_GetBoxContent_Response;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Contents of one FBA inbound shipment box (FBAInboundShipmentsManageBoxContentInstance): units are
 * added to or taken from an item through PickProductDialog, and the box dimensions set by FAB.
 */
public class FBAInboundShipmentsManageBoxContentActivity extends ManageContentActivity
{
    /**
     * getBox and getItems both read this field, so it must be set before either is called.
     * setResponse is the only code that writes it.
     */
    private FBA_InboundShipment_GetBoxContent_Response response;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        this.setResponse(FBAInboundShipmentsManageBoxContentInstance.getInstance().getResponse());
    }

    private void setResponse(FBA_InboundShipment_GetBoxContent_Response response)
    {
        this.response = response;
        // The field is assigned first because showItems calls initDetails, and initDetails reads
        // the box through this response.
        this.showItems(this.getItems());
    }

    @Override
    protected void initDetails()
    {
        final FBAInboundShipmentPackageBox box = this.getBox();
        // The title and subtitle texts are set for the toolbar's collapsed state. The three header
        // views below show the same data while the bar is expanded.
        this.setTitleText(box.getBoxName());
        this.setSubTitleText(box.getAmazonShipmentID());
        this.titleView.setText(box.getBoxName());
        this.titleView2.setText(box.getAmazonShipmentID());
        this.titleView3.setText(String.valueOf(box.getShipmentID()));
    }

    public FBAInboundShipmentPackageBox getBox()
    {
        return this.response.getBox();
    }

    public List<FBA_InboundShipment_BoxContentItem> getItems()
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
        args.put("box", this.getBox());
        DialogManager.getInstance().show(this, DialogManager.DIALOG_FBA_BOX_DIMENS, args);
    }

    /**
     * The qty dialog adds units to (or removes them from) the focused item.
     */
    @Override
    protected void openPickDialog()
    {
        // In view-only mode row clicks and scan matches do nothing past focusing the product,
        // because this returns before any dialog opens.
        if(FBAInboundShipmentsManageBoxContentInstance.getInstance().isViewOnly())
            return;
        Map<String, Object> extras = new HashMap<>();
        // The dialog gets the box's current item weight under the key "TotalWeight".
        extras.put("TotalWeight", this.getBox().getTotalWeightOfItems());
        DialogManager.getInstance().show(this, DialogManager.DIALOG_PICK_PRODUCT, extras);
    }

    @Override
    public void getNewPage(int pageIndex, APITask.CallType callType)
    {
        // pageIndex is ignored: every load fetches the whole content of this box.
        WebServiceCaller.fbaInboundShipmentGetBoxContent(this, this.getBox(), callType);
    }

    @Override
    protected void showStoredContent()
    {
        this.setResponse(FBAInboundShipmentsManageBoxContentInstance.getInstance().getResponse());
    }
}
