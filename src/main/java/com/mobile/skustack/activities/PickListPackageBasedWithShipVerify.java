/*
 * Shows the products of one package of an order for picking with ship verification, on top of
 * PickListActivity. onCreate sets the pick list type before the base setup, then loads the
 * response held by the PickListPackageBasedWithShipVerifyInstance singleton. setList wraps the
 * list in the nested adapter, reads the order ID, package ID and tracking number from a
 * ship-verify response, and stores the adapter back in the singleton. Page requests and the undo
 * action go through WebServiceCaller, and a finished refresh rereads the singleton's response. Row
 * clicks and scan matches open the pick dialog, which may first fetch valid serials.
 */
package com.mobile.skustack.activities;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.mobile.skustack.APITask;
import com.mobile.skustack.ActivityLauncher;
import com.mobile.skustack.AppSettings;
import com.mobile.skustack.R;
import com.mobile.skustack.activities.singletons.PickListPackageBasedWithShipVerifyInstance;
import com.mobile.skustack.adapters.Product_ProgressTotalAdapter;
import com.mobile.skustack.dialogs.DialogManager;
import com.mobile.skustack.dialogs.listeners.SimpleDialogClickListener;
import com.mobile.skustack.enums.PickListType;
import com.mobile.skustack.helpers.WebServiceCaller;
import com.mobile.skustack.interfaces.IProgressQtyProduct;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.products.Product;
import com.mobile.skustack.models.products.picklist.PickListProduct;
import com.mobile.skustack.models.responses.picklist.PickListResponse;
import com.mobile.skustack.models.responses.picklist.PickList_OrderBased_Package_GetProducts_With_ShipVerify_Response;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.user.CurrentUser;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.builders.HashMapBuilder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PickListPackageBasedWithShipVerify
extends PickListActivity
{
	/**
	 * Set only by lockActivity; once true, the adapter puts an overlay on every row it draws
	 * afterwards, and nothing in this class sets it back to false.
	 */
	private boolean
	isActivityLocked;

	/**
	 * Both stay -1 until setList receives a ship-verify response; the undo action sends whatever
	 * package ID is held at that moment.
	 */
	private int
	orderID = -1,
	packageID = -1;

	/**
	 * Copied from the ship-verify response; getNewPage refetches the package by this value, so it
	 * is empty until such a response has been set.
	 */
	private String
	trackingNumber = "";


	@Override
	public void onBackPressed()
	{
		Intent data = new Intent();
		data.putExtra("fromClass", this.getClass().getSimpleName());
		// Once the transition has started, the shared singleton is cleared, dropping the response
		// and adapter that onCreate and setList used.
		ActivityLauncher.getInstance().onBackPressedWithTransition_ForResult(this, data);

		//	clear the singleton instance
		PickListPackageBasedWithShipVerifyInstance.getInstance().clear();
	}

	/**
	 * Closes the screen through onBackPressed only when the auto-close setting is on; otherwise it
	 * does nothing.
	 */
	public void onFullyPickedAndShipVerified()
	{
		if(
			AppSettings.isAutoClosePickList()
		)
		{
			this.onBackPressed(); //close the activity
		}
	}

	/**
	 * Rows already on screen show the overlay only when the adapter draws them again.
	 */
	private void lockActivity()
	{
		this.isActivityLocked = true;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		this.getMenuInflater().inflate(R.menu.picklist_package_shipverify, menu);
		return true;
	}


	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId())
		{
			case R.id.undoIcon:
			{
				// Only the positive button has a handler, so answering no just closes the dialog.
				DialogManager.showMessage(
						this,
						new HashMapBuilder()
						.add("pos", this.getString(R.string.Yes))
						.add("neg", "no")
						.add("title", this.getString(R.string.Delete))
						.add("msg", "Would you like to undo your current progress and restart?")
						.build(),
						new SimpleDialogClickListener()
						{
							@Override
							public void listenForPositiveClick(DialogInterface dialog)
							{
								dialog.dismiss();
								// Asks the service to clear and reset picking for the current
								// package ID, which is -1 if no ship-verify response was set.
								WebServiceCaller.pickListFetchPackageBased_WithShipVerify_ClearAndReset(
									PickListPackageBasedWithShipVerify.this,
									getPackageID());
							}
						}
					);
				return true;
			}


			default:
				return super.onOptionsItemSelected(item);
		}
	}



	@Override
	public void onCreate(Bundle b)
	{
		// Set before super.onCreate so the type is in place during the base setup; openPickDialog
		// refuses to open while it is null.
		this.setPickListType(PickListType.PackageBased_ShipVerify);
		super.onCreate(b);
		// The list is built from the response already held in the singleton rather than fetched
		// here.
		this.setList(PickListPackageBasedWithShipVerifyInstance.getInstance().getResponse());
	}



	@Override
	public void getNewPage(int page1, APITask.CallType ct)
	{
		// The page number is ignored: the whole package is refetched by tracking number, with only
		// the call type passed through.
		WebServiceCaller.pickListFetchPackageBased_WithShipVerify(this, this.trackingNumber, ct);
	}


	@Override
	public void setList(PickListResponse response)
	{
		super.setList(response);
		// Replaces whatever adapter the base setList installed with the ship-verify adapter over
		// the same list.
		this.adapter = new PickList_PackageBased_ShipVerify_Adapter(this, this.list);
		this.listView.setAdapter(this.adapter);


		// Only this response type carries order, package and tracking data; for any other response
		// the earlier values are kept.
		if(response instanceof PickList_OrderBased_Package_GetProducts_With_ShipVerify_Response)
		{
			PickList_OrderBased_Package_GetProducts_With_ShipVerify_Response
			shipVerifyResponse = (PickList_OrderBased_Package_GetProducts_With_ShipVerify_Response)this.response;

			this.orderID = shipVerifyResponse.getOrderID();
			this.packageID = shipVerifyResponse.getPackageID();

			// For order 5123 the title is the order_number string followed by "5123".
			final String title = this.getString(R.string.order_number) + this.orderID;
			this.titleView.setText(title);
			this.setTitle(title);
			this.setTitleText(title);

			this.trackingNumber = shipVerifyResponse.getTrackingNumber();
		}

		// Stored in the singleton so the current adapter can be reached from outside this
		// activity.
		PickListPackageBasedWithShipVerifyInstance.getInstance().setAdapter(this.adapter);
	}


	@Override
	public void onRefreshFinished()
	{
		try
		{
			// After a 200 ms delay the list is rebuilt from the singleton's response and the
			// refresh spinner is stopped.
			new Handler().postDelayed
			(
				new Runnable()
				{
					@Override
					public void run()
					{
						setList(PickListPackageBasedWithShipVerifyInstance.getInstance().getResponse());
						swipeRefreshLayout.setRefreshing(false);
					}
				}, 200
			);
		}
		catch(Exception e)
		{
			Trace.printStackTrace(this.getClass(), e);
		}
	}


	@Override
	public void onListRowClicked(AdapterView<?> parent, View view, int position, long id)
	{
		// The clicked position is not used; the dialog opens for currentFocusedProduct and logs an
		// error if none is set.
		this.openPickDialog(false);
	}

	/**
	 * The floating button has no action on this screen.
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


	@Override
	protected void openPickDialog(boolean scanToOpenDialog)
	{
		if(this.pickListType == null)
		{
			ToastMaker.genericErrorCheckLogFiles();
			Trace.logErrorWithMethodName(this, "this.pickListType == null, cannot open the PickDialog from this module without specifying the pickListType", new Object() {} );
			return;
		}

		if(this.currentFocusedProduct == null)
		{
			Trace.logErrorWithMethodName
			(
				this,
				"Error, this.currentFocusedProduct == null. Can't open dialog!",
				new Object() {}
			);

			ToastMaker.genericErrorCheckLogFiles(this);
			return;
		}


		// These extras go either to the pick dialog or, when serials must be fetched first, to the
		// valid-serials request.
		Map<String,Object> extras = new HashMap<String,Object>();
		extras.put("PickListType", this.pickListType);
		extras.put("ScanToOpenDialog", scanToOpenDialog);


		// Example: setting on, product requires a serial, validation enabled, no valid serials and
		// none fetched yet leads to pickListGetValidSerials, and no dialog opens here. Every other
		// path opens the dialog directly, except a non-PickListProduct under validation.
		if(AppSettings.isRequireSerialScanWhenPicking())
		{
			if(this.currentFocusedProduct.isRequireSerialScan())
			{
				extras.put("KEY_IS_REQUIRE_SERIAL_SCAN", this.currentFocusedProduct.isRequireSerialScan());

				if(CurrentUser.getInstance().isEnableSerialNumberValidation())
				{
					if(currentFocusedProduct instanceof PickListProduct)
					{
						final PickListProduct plp = (PickListProduct)this.currentFocusedProduct;

						final boolean
						hasValidSerials  = plp.getValidSerials().isEmpty() == false,
						alreadyFetchedValidSerials = plp.isFetchedValidSerials();

						if(hasValidSerials == false)
						{
							// An empty list that was already fetched opens the dialog anyway
							// instead of requesting the serials again.
							if(alreadyFetchedValidSerials == false)
							{
								WebServiceCaller.pickListGetValidSerials(this, plp.getSku(), extras);
								return;
							}
							else
							{
								this.openPickDialog(extras);
								return;
							}
						}
						else
						{
							this.openPickDialog(extras);
							return;
						}
					}
					else
					{
						// With validation on, a product that is not a PickListProduct gets an
						// error toast and log, and no dialog.
						ToastMaker.genericErrorCheckLogFiles(this);
						Trace.logErrorWithMethodName
						(
							this,
							"Error, did not call WebServiceCaller.pickListGetValidSerials(this, sku, extras)."
							+ " PickListOrderBasedWithShipVerify.currentFocusedProduct instanceof PickListProduct == false",
							new Object() {}
						);
						return;
					}
				}
				else
				{
					this.openPickDialog(extras);
					return;
				}
			}


			//	fall-through code path, product does not require serial scan
			this.openPickDialog(extras);
			return;
		}


		//	fall-through code path, the user does not have the option enabled to pick serials
		this.openPickDialog(extras);
		return;
	}




	/**
	 * Draws each row with the base adapter, then shows the product's location notes in the bin
	 * name view, hides the bin icon and adds the lock overlay.
	 */
	public class PickList_PackageBased_ShipVerify_Adapter
	extends PickListActivity.PickListAdapter
	{
		public PickList_PackageBased_ShipVerify_Adapter(Context context, List<IProgressQtyProduct> objects)
		{
			super(context, objects);
		}


		@Override
		public View getView(int row, View convertView, ViewGroup parent)
		{
			View rowView = super.getView(row, convertView, parent);
			Product_ProgressTotalAdapter.ViewHolder holder = (Product_ProgressTotalAdapter.ViewHolder)rowView.getTag();

			final IProgressQtyProduct product = this.getItem(row);

			PickListProduct plp;
			if(product instanceof Product)
			{
				plp = (PickListProduct)product;
			}
			else
			{
				plp = null;
			}


			// Items that are not Products are logged and returned as the unmodified base row.
			if(plp == null)
			{
				ConsoleLogger.errorConsole(this.getClass(), "plp == null");
				return rowView;
			}


			final String
			locationNotes = plp.getLocationNotes();
			// Empty notes hide the view with INVISIBLE, so the row keeps its layout space.
			if(locationNotes.length() > 0)
			{
				holder.binNameView.setVisibility(View.VISIBLE);
				holder.binNameView.setText(locationNotes);
			}
			else
			{
				holder.binNameView.setVisibility(View.INVISIBLE);
			}


			holder.binIconLayout.setVisibility(View.GONE);


			// The overlay is only made visible here, never hidden.
			if(
				PickListPackageBasedWithShipVerify.this.isActivityLocked
			)
			{
				holder.overlay.setVisibility(View.VISIBLE);
			}

			return rowView;
		}
	}




	public int getOrderID()
	{
		return this.orderID;
	}


	public int getPackageID()
	{
		return this.packageID;
	}




	/**
	 * Infinite scrolling is off for this screen regardless of the saved preference.
	 */
	@Override
	protected boolean getIsInfiniteScrollingSavedPrefValue()
	{
		return false;
	}

	@Override
	public void onScanProductMatchFoundInList(Product p)
	{
		// The scanned product becomes the focus first, so the dialog opens for it with the scan
		// flag set.
		this.setCurrentFocusedProduct(p);
		this.openPickDialog(true);
	}

	@Override
	public void onScanProductMatchNotFoundInList(String barcode)
	{
		ToastMaker.error(this, "Sorry, did not find this product in this package!");
	}
}
