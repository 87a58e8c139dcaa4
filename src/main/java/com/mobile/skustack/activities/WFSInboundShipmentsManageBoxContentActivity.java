/*
 * Shows the items in one WFS inbound shipment box, taken from the response held in
 * WFSInboundShipmentsManageBoxContentInstance. setResponse stores the response and redraws the
 * items. The header, the box dimensions dialog and each reload all read the box from that
 * response, so it must be set before any of them run. showStoredContent takes the latest response
 * from the singleton again.
 */
package com.mobile.skustack.activities;

import android.os.Bundle;
import android.view.View;

import com.mobile.skustack.APITask;
import com.mobile.skustack.activities.singletons.WFSInboundShipmentsManageBoxContentInstance;
import com.mobile.skustack.dialogs.DialogManager;
import com.mobile.skustack.helpers.WebServiceCaller;
import com.mobile.skustack.models.wfs.WFSInboundShipmentPackageBox;
import com.mobile.skustack.models.wfs.WFS_InboundShipment_BoxContentItem;
import com.mobile.skustack.models.responses.wfs.WFS_InboundShipment_GetBoxContent_Response;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Contents of one WFS inbound shipment box; the WFS twin of FBAInboundShipmentsManageBoxContentActivity.
 */
public class WFSInboundShipmentsManageBoxContentActivity extends ManageContentActivity
{
    /**
     * Set in onCreate and showStoredContent; getBox and getItems read it and need it non-null.
     */
    private WFS_InboundShipment_GetBoxContent_Response response;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        this.setResponse(WFSInboundShipmentsManageBoxContentInstance.getInstance().getResponse());
    }

    private void setResponse(WFS_InboundShipment_GetBoxContent_Response response)
    {
        this.response = response;
        this.showItems(this.getItems());
    }

    @Override
    protected void initDetails()
    {
        final WFSInboundShipmentPackageBox box = this.getBox();
        this.setTitleText(box.getBoxName());
        this.setSubTitleText(box.getAmazonShipmentID());
        this.titleView.setText(box.getBoxName());
        this.titleView2.setText(box.getAmazonShipmentID());
        // The third header line shows the numeric shipment ID, and the second shows the Amazon
        // shipment ID.
        this.titleView3.setText(String.valueOf(box.getShipmentID()));
    }

    public WFSInboundShipmentPackageBox getBox()
    {
        return this.response.getBox();
    }

    public List<WFS_InboundShipment_BoxContentItem> getItems()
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
        // The box goes in under "box", and the dialog shown is the one used for FBA box
        // dimensions.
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
        // The request is keyed by the box from the current response.
        WebServiceCaller.wfsInboundShipmentGetBoxContent(this, this.getBox(), callType);
    }

    @Override
    protected void showStoredContent()
    {
        this.setResponse(WFSInboundShipmentsManageBoxContentInstance.getInstance().getResponse());
    }
}
