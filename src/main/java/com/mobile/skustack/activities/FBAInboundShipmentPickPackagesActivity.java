/*
 * Shows the pick list stored in FBAInboundShipmentsPickActivityInstance, and reads it from there
 * again after each refresh. Page loads and barcode searches go through WebServiceCaller with that
 * singleton's shipment ID filter and this screen's pick list ID. A scan with no match in the list
 * becomes a server search for that barcode.
 */
package com.mobile.skustack.activities;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;

import com.mobile.skustack.APITask;
import com.mobile.skustack.activities.singletons.FBAInboundShipmentsPickActivityInstance;
import com.mobile.skustack.enums.PickListType;
import com.mobile.skustack.helpers.WebServiceCaller;
import com.mobile.skustack.models.products.Product;

/**
 * Picks the FBA inbound shipment held in FBAInboundShipmentsPickActivityInstance package by
 * package; bin changes made from here are mirrored into its list like on
 * FBAInboundShipmentsPickActivity.
 */
public class FBAInboundShipmentPickPackagesActivity extends PickListActivity
{
	@Override
	public void onCreate(Bundle b)
	{
		// Set before super.onCreate, so the type is already in place while the base class sets
		// itself up.
		this.setPickListType(PickListType.FBAPicklist);
		super.onCreate(b);
		this.setList(FBAInboundShipmentsPickActivityInstance.getInstance().getResponse());
	}

	@Override
	public void onFabClicked(View v)
	{
		this.openSearchProductDialog();
	}

	@Override
	public void getNewPage(int page, APITask.CallType callType)
	{
		final String idFilter = FBAInboundShipmentsPickActivityInstance.getInstance().getAmazonShipmentIDFilter();
		// The barcode slot is empty for a plain page load. A scan that is not found in the list
		// passes the barcode in the same slot, with page 1 and CallType.Search.
		WebServiceCaller.fbaInboundShipmentGetPickList(this, page, this.getPickListID(), "", idFilter, true, callType);
	}

	@Override
	public void onRefreshFinished()
	{
		// After 200 ms the list is rebuilt from the singleton's current response and the spinner
		// stops. Both steps run on the thread that created this Handler.
		new Handler().postDelayed(() -> {
			this.setList(FBAInboundShipmentsPickActivityInstance.getInstance().getResponse());
			this.swipeRefreshLayout.setRefreshing(false);
		}, 200);
	}

	@Override
	public void onListRowClicked(AdapterView<?> parent, View view, int position, long id)
	{
		this.openPickDialog(false);
	}

	@Override
	public void onScanProductMatchNotFoundInList(String barcode)
	{
		final String idFilter = FBAInboundShipmentsPickActivityInstance.getInstance().getAmazonShipmentIDFilter();
		WebServiceCaller.fbaInboundShipmentGetPickList(this, 1, this.getPickListID(), barcode, idFilter, true, APITask.CallType.Search);
	}

	@Override
	public void highlightRow(Product p)
	{
		// Only the adapter is told which product to highlight. Any redraw is left to the adapter.
		this.adapter.setProductToHighlight(p);
	}
}
