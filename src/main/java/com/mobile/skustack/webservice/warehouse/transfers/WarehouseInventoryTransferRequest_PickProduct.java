/*
 * Sends a bin pick and, only when the server answers true, mirrors it locally: the focused product
 * gains the quantity and serials, the matching lot loses it, and the screen's total, status and
 * list refresh. The caller supplies the service name, so one class serves both variants.
 */
package com.mobile.skustack.webservice.warehouse.transfers;

import android.content.Context;

import com.mobile.skustack.R;
import com.mobile.skustack.activities.IProgressQtyListActivity;
import com.mobile.skustack.activities.WarehouseInventoryTransferRequestProgressActivity;
import com.mobile.skustack.activities.singletons.WarehouseInventoryTransferRequestInstance;
import com.mobile.skustack.dialogs.material.MaterialDialogManager;
import com.mobile.skustack.dialogs.singletons.ProductProgressQtyDialogInstance;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.bin.ProductWarehouseBinLotExpiry;
import com.mobile.skustack.models.products.Product;
import com.mobile.skustack.models.products.WarehouseInventoryTransferRequestProduct;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.utils.CollectionConversion;
import com.mobile.skustack.utils.SoapUtils;
import com.mobile.skustack.webservice.WebService;

import java.util.Map;

import org.ksoap2.serialization.SoapPrimitive;

/**
 * Picks a quantity of one transfer-request product from a bin (sent as the plain or the
 * "_WithPallet" call), then mirrors the pick in the open screen's product, lots and progress.
 */
public class WarehouseInventoryTransferRequest_PickProduct extends WebService
{
	public WarehouseInventoryTransferRequest_PickProduct(Context context, String methodName, Map<String, Object> params, Map<String, Object> extras)
	{
		super(context, methodName, params, extras);
	}

	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();
		initLoadingDialog(getContext().getString(R.string.picking_product));
		// Neither touching outside nor back can dismiss the dialog while the pick runs.
		MaterialDialogManager.indeterminateProgressDialog.setCanceledOnTouchOutside(false);
		MaterialDialogManager.indeterminateProgressDialog.setCancelable(false);
	}

	@Override
	protected void parseResponse(Object result)
	{
		dismissLoadingDialog();

		// Both come from the request params, so local updates use what was sent; a missing
		// QtyPicked gives 0 and adds nothing.
		final String sku = getStringParam("ProductID");
		final int qty = getIntParam("QtyPicked", 0);

		// Anything but a primitive reading true, including one that can't be parsed (default
		// false), is a failed pick and changes nothing locally.
		if(!(result instanceof SoapPrimitive) || !SoapUtils.convertPrimitiveToBool((SoapPrimitive) result, false))
		{
			ToastMaker.errorAndTrace(getContext(), getContext().getString(R.string.pick_failed) + " " + sku);
			return;
		}

		try
		{
			ProductProgressQtyDialogInstance.clear();
			if(!WarehouseInventoryTransferRequestInstance.isNull())
			{
				WarehouseInventoryTransferRequestInstance.getInstance().setCurrentFocusedLot(null);
			}

			if(getContext() instanceof IProgressQtyListActivity)
			{
				final IProgressQtyListActivity activity = (IProgressQtyListActivity) getContext();
				final Product product = activity.getCurrentFocusedProduct();

				// Other product types skip the per-product updates but still count toward the
				// total below.
				if(product instanceof WarehouseInventoryTransferRequestProduct)
				{
					final WarehouseInventoryTransferRequestProduct witrProduct = (WarehouseInventoryTransferRequestProduct) product;
					witrProduct.incrementQtyPicked(qty);

					final Object serials = extras.get("serials");
					// Serials are optional; an empty array or a value of another type adds none.
					if(serials instanceof String[] && ((String[]) serials).length > 0)
					{
						witrProduct.getSerials().addAll(CollectionConversion.arrayToStringList((String[]) serials));
					}

					removePickedQtyFromLot(witrProduct, qty);
					activity.highlightRow(witrProduct);
				}

				activity.incrementTotalProgress(qty);

				if(activity instanceof WarehouseInventoryTransferRequestProgressActivity)
				{
					((WarehouseInventoryTransferRequestProgressActivity) activity).updateRequestStatus();
				}

				// Runs after every model change so the list redraws once with all of them.
				activity.getAdapter().notifyDataSetChanged();
			}

			// Shown even when the context is not a progress list and nothing local changed.
			ToastMaker.successAndTrace(getContext(), getContext().getString(R.string.successfully_picked) + qty
					+ getContext().getString(R.string.units_of_product) + sku);
		}
		catch(Exception e)
		{
			// A failure part way keeps the earlier updates and shows no success toast, only a log
			// entry.
			Trace.printStackTrace(getClass(), e);
		}
	}

	/**
	 * The lot picked from (same lot number, expiry and original bin) loses the picked qty and is
	 * dropped from the list once empty.
	 */
	private void removePickedQtyFromLot(WarehouseInventoryTransferRequestProduct witrProduct, int qty)
	{
		final String lot = getStringParam("LotNumber", "");
		final String expiry = getStringParam("ExpiryDate", "");
		final String binName = getStringParam("BinNameOriginal", "");

		// Without a lot number nothing is deducted; only the product-level update applies.
		if(lot.isEmpty() || witrProduct.getLotExpirys() == null)
			return;

		for(ProductWarehouseBinLotExpiry p : witrProduct.getLotExpirys())
		{
			// All three comparisons ignore case, with the expiry first turned into text by
			// toStringForVB_NET.
			if(p.getLotNumber().equalsIgnoreCase(lot)
					&& p.getExpiryDate().toStringForVB_NET().equalsIgnoreCase(expiry)
					&& p.getBinName().equalsIgnoreCase(binName))
			{
				// Example: 10 available and a pick of 4 leaves 6; a pick of 10 leaves 0 and
				// removes the lot.
				p.setQtyAvailable(p.getQtyAvailable() - qty);
				if(p.getQtyAvailable() == 0)
					witrProduct.getLotExpirys().remove(p);
				// Stops at the first match, and ends the loop right after remove changes the list
				// being iterated.
				break;
			}
		}
	}

	@Override
	protected void parseException(Exception e)
	{
		// Uses the same pick exception handling as AutoPickForCrossDock.
		parseExceptionForPick(e);
	}
}
