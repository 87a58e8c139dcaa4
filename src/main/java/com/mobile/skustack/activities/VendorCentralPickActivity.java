/*
 * Shows a Vendor Central shipment as a pick list whose data lives in
 * VendorCentralPickActivityInstance. Every page, refresh and barcode search goes through
 * getVendorCentralShipmentInfo with the pick list ID, and the responses are read back from the
 * singleton. setList hands each new adapter to that singleton, so it always holds the one on
 * screen. Opening the pick dialog for a serial-scan product also passes the serial requirement and
 * any serial already entered.
 */
package com.mobile.skustack.activities;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;

import com.mobile.skustack.APITask;
import com.mobile.skustack.activities.singletons.VendorCentralPickActivityInstance;
import com.mobile.skustack.enums.PickListType;
import com.mobile.skustack.helpers.WebServiceCaller;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.products.Product;
import com.mobile.skustack.models.responses.picklist.PickListResponse;
import com.mobile.skustack.utils.ConsoleLogger;

import java.util.HashMap;
import java.util.Map;

/**
 * Picks the items of a Vendor Central shipment (VendorCentralPickActivityInstance); the shipment
 * ID is the pick list ID of its response.
 */
public class VendorCentralPickActivity extends PickListActivity
{
	@Override
	public void onCreate(Bundle b)
	{
		// The type is set before super.onCreate, so it is already in place for the base setup.
		this.setPickListType(PickListType.VendorCentralPicklist);
		super.onCreate(b);
		this.setList(VendorCentralPickActivityInstance.getInstance().getResponse());
	}

	@Override
	public void setList(PickListResponse response)
	{
		super.setList(response);
		// Runs on every rebuild, so the singleton never keeps an adapter that is no longer shown.
		VendorCentralPickActivityInstance.getInstance().setAdapter(this.adapter);
	}

	@Override
	public void onFabClicked(View v)
	{
		this.openSearchProductDialog();
	}

	@Override
	public void getNewPage(int page, APITask.CallType ct)
	{
		// Only infinite paging is stopped on the last page; a refresh or search call on that page
		// still goes out.
		if(ct == APITask.CallType.InfinitePaging && this.currentPage == this.totalPages && this.isInfiniteScrolling())
		{
			ConsoleLogger.warningConsole(this.getClass(), "Cannot call WebService again. we are on the last page.");
			return;
		}
		// The empty string means no barcode filter, unlike the search in
		// onScanProductMatchNotFoundInList.
		WebServiceCaller.getVendorCentralShipmentInfo(this, page, this.getPickListID(), "", ct);
	}

	@Override
	public void onRefreshFinished()
	{
		try
		{
			// Waits 200 ms, then rebuilds the list from the singleton's response and stops the
			// refresh spinner.
			new Handler().postDelayed(() ->
			{
				setList(VendorCentralPickActivityInstance.getInstance().getResponse());
				swipeRefreshLayout.setRefreshing(false);
			}, 200);
		}
		catch(Exception e)
		{
			Trace.printStackTrace(this.getClass(), e);
		}
	}

	@Override
	public void onListRowClicked(AdapterView<?> parent, View view, int position, long id)
	{
		this.openPickDialog(false);
	}

	@Override
	public void onScanProductMatchNotFoundInList(String barcode)
	{
		// An unknown barcode searches the shipment from page 1, using the Search call type.
		WebServiceCaller.getVendorCentralShipmentInfo(this, 1, this.getPickListID(), barcode, APITask.CallType.Search);
	}

	/**
	 * A serialized product found by searching its serial opens with that serial already entered.
	 */
	public void openPickDialog(boolean isScanned, String enteredSerial)
	{
		Map<String, Object> args = new HashMap<>();
		args.put("ScanToOpenDialog", isScanned);
		if(this.currentFocusedProduct != null && this.currentFocusedProduct.isRequireSerialScan())
		{
			args.put("KEY_IS_REQUIRE_SERIAL_SCAN", true);
			// enteredSerial must not be null here; an empty one adds no SerialNumber.
			if(!enteredSerial.isEmpty())
				args.put("SerialNumber", enteredSerial);
		}
		this.openPickDialog(args);
	}

	@Override
	public void highlightRow(Product p)
	{
		this.adapter.setProductToHighlight(p);
	}
}
