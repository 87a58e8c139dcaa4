/*
 * Picks a single order whose products are ship-verified as they are picked, reading list data from
 * PickListOrderBasedWithShipVerifyInstance. setList takes the order ID from a ship-verify response
 * and titles the screen with it. That ID then drives refetches and the undo reset. Tapping a row
 * or scanning a matching product opens the pick dialog; when serial scans are required and
 * validated, the product's valid serials are loaded once first. Leaving returns a result to the
 * caller and clears the singleton.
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
import com.mobile.skustack.AppSettings;
import com.mobile.skustack.R;
import com.mobile.skustack.activities.singletons.PickListOrderBasedWithShipVerifyInstance;
import com.mobile.skustack.dialogs.DialogManager;
import com.mobile.skustack.dialogs.listeners.SimpleDialogClickListener;
import com.mobile.skustack.enums.PickListType;
import com.mobile.skustack.helpers.WebServiceCaller;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.products.Product;
import com.mobile.skustack.models.products.picklist.PickListProduct;
import com.mobile.skustack.models.responses.picklist.PickListResponse;
import com.mobile.skustack.models.responses.picklist.PickList_OrderBased_Order_GetProducts_With_ShipVerify_Response;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.user.CurrentUser;
import com.mobile.skustack.utils.builders.HashMapBuilder;

import java.util.HashMap;
import java.util.Map;

/**
 * Pick list for one order that is ship-verified as it is picked (found by tracking number).
 * State comes from PickListOrderBasedWithShipVerifyInstance, which is cleared when the screen is
 * closed; the order twin of PickListPackageBasedWithShipVerify.
 */
public class PickListOrderBasedWithShipVerify extends PickListActivity
{
	/** stays -1 until a ship-verify response has been applied in setList */
	private int orderID = -1;

	@Override
	public void onBackPressed()
	{
		// The result puts this class's simple name, "PickListOrderBasedWithShipVerify", under
		// "fromClass" for the caller.
		Intent data = new Intent();
		data.putExtra("fromClass", this.getClass().getSimpleName());
		ActivityLauncher.getInstance().onBackPressedWithTransition_ForResult(this, data);
		// The singleton is cleared only after the back transition call has been made.
		PickListOrderBasedWithShipVerifyInstance.getInstance().clear();
	}

	/**
	 * Closes the screen only when auto-close is enabled.
	 */
	public void onFullyPickedAndShipVerified()
	{
		if(AppSettings.isAutoClosePickList())
		{
			this.onBackPressed();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// Reuses the package ship-verify menu layout.
		this.getMenuInflater().inflate(R.menu.picklist_package_shipverify, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		if(item.getItemId() == R.id.undoIcon)
		{
			// Undo asks for confirmation first. Only Yes dismisses the dialog and calls
			// ClearAndReset for the current order ID, which is still -1 if no ship-verify response
			// has been applied.
			DialogManager.showMessage(this,
					new HashMapBuilder()
							.add("pos", this.getString(R.string.Yes))
							.add("neg", this.getString(R.string.No))
							.add("title", this.getString(R.string.Delete))
							.add("msg", "Would you like to undo your current progress and restart?")
							.build(),
					new SimpleDialogClickListener()
					{
						@Override
						public void listenForPositiveClick(DialogInterface dialog)
						{
							dialog.dismiss();
							WebServiceCaller.pickListFetchOrderBased_WithShipVerify_ClearAndReset(
									PickListOrderBasedWithShipVerify.this, getOrderID());
						}
					});
			return true;
		}
		// Any other item falls through to the base handling.
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onCreate(Bundle b)
	{
		// The type is set before super.onCreate so the base setup already has
		// OrderBased_ShipVerify.
		this.setPickListType(PickListType.OrderBased_ShipVerify);
		super.onCreate(b);
		this.setList(PickListOrderBasedWithShipVerifyInstance.getInstance().getResponse());
	}

	@Override
	public void getNewPage(int page, APITask.CallType ct)
	{
		// page is ignored: the whole order is fetched again by orderID with the given call type.
		WebServiceCaller.pickListFetchOrderBased_WithShipVerify_OrderID(this, this.orderID, ct);
	}

	@Override
	public void setList(PickListResponse response)
	{
		super.setList(response);
		// Other response types still fill the list but leave orderID and the title unchanged.
		if(response instanceof PickList_OrderBased_Order_GetProducts_With_ShipVerify_Response)
		{
			this.orderID = ((PickList_OrderBased_Order_GetProducts_With_ShipVerify_Response) response).getOrderID();
			// For example, order 1500 gives the order_number string followed by "1500", which is
			// set on the title view, the activity title and the stored title text.
			final String title = this.getString(R.string.order_number) + this.orderID;
			this.titleView.setText(title);
			this.setTitle(title);
			this.setTitleText(title);
		}
		// The adapter is registered for every response, whatever its type.
		PickListOrderBasedWithShipVerifyInstance.getInstance().setAdapter(this.adapter);
	}

	@Override
	public void onRefreshFinished()
	{
		try
		{
			new Handler().postDelayed(() ->
			{
				setList(PickListOrderBasedWithShipVerifyInstance.getInstance().getResponse());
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

	/**
	 * This screen has no FAB action.
	 */
	@Override
	public void onFabClicked(View view)
	{
	}

	@Override
	public void highlightRow(Product p)
	{
		this.adapter.setProductToHighlight(p);
	}

	/**
	 * With serial validation on, a serialized product's valid serials are fetched once before its
	 * pick dialog opens (PickList_GetValidSerials then opens it).
	 */
	@Override
	protected void openPickDialog(boolean scanToOpenDialog)
	{
		// Without a focused product no dialog can open, so the error is logged and a generic toast
		// is shown.
		if(this.currentFocusedProduct == null)
		{
			Trace.logErrorWithMethodName(this, "Error, this.currentFocusedProduct == null. Can't open dialog!", new Object() {});
			ToastMaker.genericErrorCheckLogFiles(this);
			return;
		}

		// These extras go either straight to openPickDialog or along with the serial fetch.
		Map<String, Object> extras = new HashMap<>();
		extras.put("PickListType", this.pickListType);
		extras.put("ScanToOpenDialog", scanToOpenDialog);

		// Both the app setting and the product's own flag must require serial scans.
		if(AppSettings.isRequireSerialScanWhenPicking() && this.currentFocusedProduct.isRequireSerialScan())
		{
			extras.put("KEY_IS_REQUIRE_SERIAL_SCAN", true);
			if(CurrentUser.getInstance().isEnableSerialNumberValidation() && this.currentFocusedProduct instanceof PickListProduct)
			{
				final PickListProduct plp = (PickListProduct) this.currentFocusedProduct;
				// The fetch happens once: the fetched flag prevents a second request when the
				// server returned no serials, and a product that already has serials skips the
				// request too.
				if(plp.getValidSerials().isEmpty() && !plp.isFetchedValidSerials())
				{
					WebServiceCaller.pickListGetValidSerials(this, plp.getSku(), extras);
					return;
				}
			}
		}
		// In every other case the dialog opens right away with the same extras.
		this.openPickDialog(extras);
	}

	public int getOrderID()
	{
		return this.orderID;
	}

	/**
	 * Infinite scrolling is always off, because the whole order is loaded at once.
	 */
	@Override
	protected boolean getIsInfiniteScrollingSavedPrefValue()
	{
		return false;
	}

	@Override
	public void onScanProductMatchFoundInList(Product p)
	{
		// The product is focused first so that openPickDialog's null check passes; true records
		// the scan as the opener.
		this.setCurrentFocusedProduct(p);
		this.openPickDialog(true);
	}

	@Override
	public void onScanProductMatchNotFoundInList(String barcode)
	{
		// A miss only shows an error; the server is not searched.
		ToastMaker.error(this, "Sorry, did not find this product in this order!");
	}
}
