/*
 * Sends a box-quantity change for one inbound shipment package item and, on a true reply, mirrors
 * that change in the app's local state. onPreExecute reads QtyToAdd once into qtyToAdd and picks
 * the loading text by its sign, and parseResponse then reuses that same value. On success the code
 * clears the product quantity dialog singleton and shows a toast. It then adds or removes the
 * picked serials, changes the item's quantity and the screen's total progress, and adjusts the
 * matching box on the boxes singleton by the same amount. Every UI step after the toast needs the
 * item passed in extras under "Item".
 */
package com.mobile.skustack.webservice.wfs;

import android.content.Context;

import com.mobile.skustack.R;
import com.mobile.skustack.activities.WFSInboundShipmentsManageBoxContentActivity;
import com.mobile.skustack.activities.singletons.WFSInboundShipmentsManageBoxesInstance;
import com.mobile.skustack.dialogs.material.MaterialDialogManager;
import com.mobile.skustack.dialogs.singletons.ProductProgressQtyDialogInstance;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.wfs.WFS_InboundShipment_BoxContentItem;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.utils.CollectionConversion;
import com.mobile.skustack.utils.SoapUtils;
import com.mobile.skustack.webservice.WebService;

import java.util.HashMap;
import java.util.Map;

import org.ksoap2.serialization.SoapPrimitive;

public class WFS_InboundShipment_UpdatePackageBoxQty extends WebService{

	public static final String KEY_PackageItemID = "PackageItemID";
	public static final String KEY_QtyToAdd = "QtyToAdd";
	public static final String KEY_BoxID = "BoxID";
	public static final String KEY_SerialsList = "SerialsList";

	// extras
	public static final String KEY_Extra_SerialsArray = "serials";
	public static final String KEY_Extra_Item = "Item";

	/**
	 * Integer.MIN_VALUE marks that QtyToAdd was absent from the params. The field is filled in
	 * onPreExecute, so parseResponse depends on onPreExecute having run first.
	 */
	private int qtyToAdd = Integer.MIN_VALUE;


	public WFS_InboundShipment_UpdatePackageBoxQty(Context context, Map<String, Object> params, Map<String, Object> extras){
		super(context, "WFS_InboundShipment_UpdatePackageBoxQty", params, extras);
	}

	public WFS_InboundShipment_UpdatePackageBoxQty(Context context, Map<String, Object> params){
		this(context, params, new HashMap<String, Object>());
	}

	protected void onPreExecute(){
		super.onPreExecute();

		// The loading text follows the sign: an absent or zero value gives the generic updating
		// text, 5 gives the adding text and -5 gives the removing text.
		qtyToAdd = getIntParam(KEY_QtyToAdd, Integer.MIN_VALUE);

		if(qtyToAdd == Integer.MIN_VALUE)
			this.initLoadingDialog(getContext().getString(R.string.updating_box_qty));
		else if(qtyToAdd > 0)
			this.initLoadingDialog(getContext().getString(R.string.adding_box_qty));
		else if(qtyToAdd < 0)
			this.initLoadingDialog(getContext().getString(R.string.removing_box_qty));
		else
			this.initLoadingDialog(getContext().getString(R.string.updating_box_qty));

		// The dialog is made non-cancelable, so touching outside it or pressing back does not
		// dismiss it while the call runs.
		MaterialDialogManager.indeterminateProgressDialog.setCanceledOnTouchOutside(false);
		MaterialDialogManager.indeterminateProgressDialog.setCancelable(false);
	}

	protected void parseResponse(Object result){
		if(result instanceof SoapPrimitive){

			final boolean wasSuccessful = SoapUtils.convertPrimitiveToBool((SoapPrimitive) result);

			if(wasSuccessful){

				ProductProgressQtyDialogInstance.clear();

				WFS_InboundShipment_BoxContentItem item = null;
				if(extras.containsKey(KEY_Extra_Item))
					item = (WFS_InboundShipment_BoxContentItem)extras.get(KEY_Extra_Item);

				StringBuilder sb = new StringBuilder();
				sb.append(getContext().getString(R.string.successfully));

				// The message shows the size of the change: qtyToAdd 3 appends the added text and
				// 3, while -3 appends the removed text and 3, because it is multiplied by -1. Zero
				// also falls into the removed branch.
				if(qtyToAdd > 0){
					sb.append(getContext().getString(R.string.added));
					sb.append(qtyToAdd);
				}

				else{
					sb.append(getContext().getString(R.string.removed));
					sb.append((qtyToAdd * -1));
				}

				sb.append(getContext().getString(R.string.units_of));

				if(item != null){
					sb.append(getContext().getString(R.string.product));
					sb.append(item.getSku());
				}


				// The success log and toast come before the item check, so a missing item still
				// reports success but leaves the serials, quantities and totals unchanged.
				Trace.logResponseSuccess(getContext(), sb.toString());
				ToastMaker.success(getContext(), sb.toString());

				if(item == null){
					String errorMsg = "Did not update the UI because we failed to grab the WFS_InboundShipment_BoxContentItem object from the extras map. item == null. "
							+ "Make sure we pass in the item as an extra when we call the web-service";
					Trace.logErrorWithMethodName(getContext(), errorMsg, new Object(){});
					return;
				}
				
				// Serials are added or removed following the same sign as the quantity change,
				// before the quantity itself is updated.
				updateProductSerialsArray(item, qtyToAdd);

				if(getContext() instanceof WFSInboundShipmentsManageBoxContentActivity){
					WFSInboundShipmentsManageBoxContentActivity context = (WFSInboundShipmentsManageBoxContentActivity) getContext();

					// The before and after values let the boxes singleton adjust its box entry.
					// For a quantity of 4 and a qtyToAdd of -1, updateBoxItem receives 4 and 3.
					final int qtyBefore = item.getQty();
					item.incrementQty(qtyToAdd);
					final int qtyAfter = item.getQty();

					context.highlightRow(item);
					context.getAdapter().notifyDataSetChanged();
					
					context.incrementTotalProgress(qtyToAdd);

					// When the boxes singleton is null there is nothing to sync, so only this
					// screen's list and progress change.
					if(WFSInboundShipmentsManageBoxesInstance.isNull())
						return;

					// return if no change was made to the qty to add
					if(qtyToAdd == 0)
						return;

					// parse the boxId from the web-service call
					final long boxId = getLongParam(KEY_BoxID, -1);
					if(boxId != -1){
						WFSInboundShipmentsManageBoxesInstance.getInstance().updateBoxItem(boxId, qtyBefore, qtyAfter);
						WFSInboundShipmentsManageBoxesInstance.getInstance().incrementTotalBoxQty(qtyToAdd);
					}

					else{
						String errorMsg = "Could not update WFSInboundShipmentsManageBoxesActivity list with these changes because "
								+ "@boxId = -1. Parsing the boxId failed, so we couldn't find which box on the previous page to update.";
						Trace.logErrorAndErrorConsoleWithMethodName(getContext(), errorMsg, new Object(){});
					}
				}
			}

			else{
				ToastMaker.error(getContext(), getContext().getString(R.string.edit_box_qty_failure));
				Trace.logResponseError(getContext(), "Failed to edit box quantity! " 
						+ "WFS_InboundShipment_UpdatePackageBoxQty response came back FALSE");
			}
		}
	}

	/**
	 * Adds the String[] from the "serials" extra to the item's serials when qtyToAdd is positive,
	 * and removes them otherwise. A missing, non-String[] or empty array leaves the list as it is.
	 * Exceptions from the list operations are logged and swallowed, so parseResponse continues
	 * with the quantity update.
	 */
	private void updateProductSerialsArray(WFS_InboundShipment_BoxContentItem item, int qtyToAdd){
		
		String[] serialsPicked = null;
		if(extras.containsKey(KEY_Extra_SerialsArray))
			if(extras.get(KEY_Extra_SerialsArray) instanceof String[])
				serialsPicked = (String[]) extras.get(KEY_Extra_SerialsArray);

		if(serialsPicked == null || serialsPicked.length <= 0)
			return;


		if(qtyToAdd > 0){
			try{
				item.getSerials().addAll(CollectionConversion.arrayToStringList(serialsPicked));
			}
			
			catch(Exception e){
				Trace.printStackTrace(getClass(), e, "Failed to add serials picked to the WFS_InboundShipment_BoxContentItem serials list");
			}
		}

		else{
			try{
				item.getSerials().removeAll(CollectionConversion.arrayToStringList(serialsPicked));
			}
			
			catch(Exception e){
				Trace.printStackTrace(getClass(), e, "Failed to remove serials unpicked from the WFS_InboundShipment_BoxContentItem serials list");
			}
		}
	}
}
