/*
 * Adds or removes units of one item in an FBA inbound shipment box through
 * FBA_InboundShipment_UpdatePackageBoxQty, with the sign of QtyToAdd choosing the direction.
 * onPreExecute caches QtyToAdd in qtyToAdd and uses it to pick the loading text. On a true reply,
 * parseResponse uses that value to build the success toast and adjust the item's serials. When the
 * context is FBAInboundShipmentsManageBoxContentActivity, it also increments the item's qty,
 * refreshes the screen and pushes the before/after qty to the manage-boxes singleton. The item
 * comes from the "Item" extra; without it only the toasts and logging happen.
 */
package com.mobile.skustack.webservice.fba;

import android.content.Context;

import com.mobile.skustack.R;
import com.mobile.skustack.activities.FBAInboundShipmentsManageBoxContentActivity;
import com.mobile.skustack.activities.singletons.FBAInboundShipmentsManageBoxesInstance;
import com.mobile.skustack.dialogs.material.MaterialDialogManager;
import com.mobile.skustack.dialogs.singletons.ProductProgressQtyDialogInstance;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.fba.FBA_InboundShipment_BoxContentItem;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.utils.CollectionConversion;
import com.mobile.skustack.utils.SoapUtils;
import com.mobile.skustack.webservice.WebService;

import java.util.HashMap;
import java.util.Map;

import org.ksoap2.serialization.SoapPrimitive;

public class FBA_InboundShipment_UpdatePackageBoxQty extends WebService
{
	/**
	 * Params keys sent to the service. BoxID and QtyToAdd are also read back after success for the
	 * local updates.
	 */
	public static final String KEY_BoxID = "BoxID";
	public static final String KEY_PackageItemID = "PackageItemID";
	public static final String KEY_QtyToAdd = "QtyToAdd";
	public static final String KEY_SerialsList = "SerialsList";

	/**
	 * Extras keys, used only locally: the box content item to update and a String[] of the serials
	 * scanned for this change.
	 */
	public static final String KEY_Extra_Item = "Item";
	public static final String KEY_Extra_SerialsArray = "serials";


	/**
	 * Integer.MIN_VALUE marks that no QtyToAdd param was given. It is set in onPreExecute and read
	 * again in parseResponse.
	 */
	private int qtyToAdd = Integer.MIN_VALUE;



	public FBA_InboundShipment_UpdatePackageBoxQty(Context context, Map<String, Object> params, Map<String, Object> extras)
	{
		super(context, "FBA_InboundShipment_UpdatePackageBoxQty", params, extras);
	}



	public FBA_InboundShipment_UpdatePackageBoxQty(Context context, Map<String, Object> params)
	{
		this(context, params, new HashMap<String, Object>());
	}



	@SuppressWarnings("deprecation")
	@Override protected void onPreExecute()
	{
		super.onPreExecute();
		// Falls back to the MIN_VALUE marker when QtyToAdd is absent.
		this.qtyToAdd = getIntParam(KEY_QtyToAdd, Integer.MIN_VALUE);
		// For example, 3 selects the adding text, -2 the removing text, and 0 or a missing param
		// the generic updating text.
		if (this.qtyToAdd == Integer.MIN_VALUE)
		{
			initLoadingDialog(getContext().getString(R.string.updating_box_qty));
		}
		else if (this.qtyToAdd > 0)
		{
			initLoadingDialog(getContext().getString(R.string.adding_box_qty));
		}
		else if (qtyToAdd < 0)
		{
			initLoadingDialog(getContext().getString(R.string.removing_box_qty));
		}
		else
		{
			initLoadingDialog(getContext().getString(R.string.updating_box_qty));
		}
		MaterialDialogManager.indeterminateProgressDialog.setCanceledOnTouchOutside(false);
		MaterialDialogManager.indeterminateProgressDialog.setCancelable(false);
	}



	@SuppressWarnings("unused")
	@Override protected void parseResponse(Object response)
	{
		if(response instanceof SoapPrimitive)
		{
			boolean result = SoapUtils.convertPrimitiveToBool((SoapPrimitive) response);
			if(result)
			{
				ProductProgressQtyDialogInstance.clear();
				/**
				 * Get an instance of the item we are adding, if the callee passed it to us as an extra
				 * */
				FBA_InboundShipment_BoxContentItem item = extras.containsKey(KEY_Extra_Item) ? 
						 (FBA_InboundShipment_BoxContentItem)extras.get(KEY_Extra_Item) : null;

				/**
				 * Show quantity changed, and units of product, with success toast
				 */
				StringBuilder message = new StringBuilder();
				message.append(getContext().getString(R.string.successfully));
				// Zero and the MIN_VALUE marker both take the removed branch. For -2 the text
				// shows 2; for 0 it shows 0; MIN_VALUE times -1 overflows back to MIN_VALUE.
				if (this.qtyToAdd > 0)
				{
					message.append(getContext().getString(R.string.added) + this.qtyToAdd);
				}
				else
				{
					message.append(getContext().getString(R.string.removed) + (this.qtyToAdd * -1));
				}
				message.append(getContext().getString(R.string.units_of));
				if(item != null)
				{
					message.append(getContext().getString(R.string.product) + item.getSku());
				}
				Trace.logResponseSuccess(getContext(), message.toString());
				ToastMaker.success(getContext(), message.toString());




				/**
				 * If the box total weight exceeds 45 pounds, warn the user
				 * */
				if(extras.containsKey("TotalWeight"))
				{
					// The TotalWeight extra is read as an int and compared in pounds, matching the
					// lbs label. For example, 50 shows a warning toast after the success toast,
					// while 45 shows none.
					int totalWeight = getIntExtra("TotalWeight");
					if(totalWeight > 45)
					{
						ToastMaker.warning(getContext().getString(R.string.total_box_weight) + " " + totalWeight + " " + getContext().getString(R.string.lbs));
					}
				}



				// Without the item, the method stops here after logging, so serials, qty and lists
				// are left untouched.
				if(item == null)
				{
					String errorMessage = "Did not update the UI because we failed to grab the "+
							   	  "FBA_InboundShipment_BoxContentItem object from the extras map. "+
						          "item == null. Make sure we pass in the item as an extra when we "+
									   "call the web-service";
					Trace.logErrorWithMethodName(getContext(), errorMessage, new Object(){});
					return;
				}



				//adds/removes serials picked
				updateProductSerialsArray(item, this.qtyToAdd);

				if(getContext() instanceof FBAInboundShipmentsManageBoxContentActivity)
				{
					FBAInboundShipmentsManageBoxContentActivity activity =
							(FBAInboundShipmentsManageBoxContentActivity)getContext();

					/**
					 * Increment the qty of the item that we just added/removed
					 * Want the value before for later...
					 * */
					int qtyBefore = item.getQty();
					// qtyBefore is captured before the increment so the manage-boxes list can
					// receive both values. For example, qty 5 with qtyToAdd -2 gives before 5 and
					// after 3.
					item.incrementQty(this.qtyToAdd);
					int qtyAfter = item.getQty();


					/**
					 * Highlight the item that we just added/removed
					 * */
					activity.highlightRow(item);


					/**
					 * Notify the adapter that there are updates
					 * */
					activity.getAdapter().notifyDataSetChanged();


					/**
					 * Update the total progress with the qty we just added/removed
					 * */
					activity.incrementTotalProgress(this.qtyToAdd);


					/**
					 * If the user added/removed product from this box, we should reflect those
					 * changes on the FBAInboundShipmentsManageBoxesActivity list as well...
					 * */
					if(!FBAInboundShipmentsManageBoxesInstance.isNull())
					{
						// A zero change skips the manage-boxes update. BoxID defaults to -1 when
						// missing, which logs an error instead of guessing a box.
						if(this.qtyToAdd != 0)
						{
							long boxId = getLongParam(KEY_BoxID, -1);
							if(boxId != -1)
							{
								FBAInboundShipmentsManageBoxesInstance.
										getInstance().updateBoxItem(boxId, qtyBefore, qtyAfter);
								// The manage-boxes total moves by the same signed delta as the
								// item and the progress.
								FBAInboundShipmentsManageBoxesInstance.
										getInstance().incrementTotalBoxQty(this.qtyToAdd);
							}
							else
							{
								String errorMessage = "Could not update FBAInboundShipmentsManageBoxesActivity "+
										   "list with these changes because @boxId = -1. Parsing the "+
									       "boxId failed, so we couldn't find which box on the previous "+
										   "page to update.";
								Trace.logErrorAndErrorConsoleWithMethodName(getContext(), errorMessage, new Object(){});
							}
						}
					}
				}
			}
			else
			{
				// A false reply shows an error toast and logs, leaving the item and lists
				// unchanged.
				ToastMaker.error(getContext(), getContext().getString(R.string.edit_box_qty_failure));
				String errorMessage = "Failed to edit box quantity! "+
							  "FBA_InboundShipment_UpdatePackageBoxQty response came back FALSE";
				Trace.logResponseError(getContext(), errorMessage);
			}
		}
	}



	/**
	 * Applies the scanned serials from extras to the item's serials list. A positive qty appends
	 * them all; zero or negative removes every matching entry. A missing, non-String[] or empty
	 * serials extra leaves the list as it is. Exceptions from the list calls are logged and not
	 * rethrown.
	 */
	private void updateProductSerialsArray(FBA_InboundShipment_BoxContentItem item, int qty)
	{
		/**
		 * Grab each serial scanned from the extras
		 * */
		String[] serials = extras.containsKey(KEY_Extra_SerialsArray) &&
						  (extras.get(KEY_Extra_SerialsArray) instanceof String[]) ?
							(String[]) extras.get(KEY_Extra_SerialsArray) : null;
		if(serials != null && serials.length > 0)
		{
			if(qty > 0) // adding serial
			{
				try
				{
					item.getSerials().addAll(CollectionConversion.arrayToStringList(serials));
				}
				catch(Exception e)
				{
					Trace.printStackTrace(getClass(), e,
							"Failed to add serials picked to the FBA_InboundShipment_BoxContentItem serials list");
				}
			}
			else // removing serial
			{
				try
				{
					item.getSerials().removeAll(CollectionConversion.arrayToStringList(serials));
				}
				catch(Exception e)
				{
					Trace.printStackTrace(getClass(), e,
							"Failed to remove serials unpicked from the FBA_InboundShipment_BoxContentItem serials list");
				}
			}
		}
	}
}
