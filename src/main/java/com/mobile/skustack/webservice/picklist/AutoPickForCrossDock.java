/*
 * Results are routed by screen and by the sign of the CrossDockQty param: messages from the
 * response are toasted, a positive quantity on the receive-to-light screen goes on to
 * submitPickToLightScan, and a negative one on the PO receive screen reloads it.
 */
package com.mobile.skustack.webservice.picklist;

import android.content.Context;

import com.mobile.skustack.R;
import com.mobile.skustack.activities.POReceiveActivity;
import com.mobile.skustack.activities.PoReceiveToLightActivity;
import com.mobile.skustack.models.responses.picklist.AutoPickForCrossDockResponse;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.webservice.WebService;

import java.util.Map;

import org.ksoap2.serialization.SoapObject;

/**
 * Picks the quantity just received on a PO into the cross-dock pick list (a negative quantity
 * un-picks it). Receiving to light then sends the pick to the wall, keeping the server's unpick
 * request so a cancelled sort can be undone.
 */
public class AutoPickForCrossDock extends WebService
{
	public AutoPickForCrossDock(Context context, Map<String, Object> params, Map<String, Object> extras)
	{
		super(context, "AutoPick_ForCrossDock", params, extras);
	}

	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();
		initLoadingDialog(getContext().getString(R.string.picking_product));
	}

	@Override
	protected void parseResponse(Object result)
	{
		// Dismissed first so every exit below, early returns included, leaves no dialog.
		dismissLoadingDialog();

		if(!(result instanceof SoapObject))
		{
			ToastMaker.errorAndTrace(getContext(), getContext().getString(R.string.pick_failed));
			return;
		}

		final AutoPickForCrossDockResponse response = new AutoPickForCrossDockResponse((SoapObject) result);

		// An error message stops everything else: no success toast and no screen follow-up.
		if(!response.getErrorMsg().isEmpty())
		{
			ToastMaker.errorAndTrace(getContext(), response.getErrorMsg());
			return;
		}

		// Taken from the request params, not the reply; a missing param gives 0, which triggers
		// neither branch below.
		final int qty = getIntParam("CrossDockQty", 0);
		if(!response.getSuccessMsg().isEmpty())
		{
			ToastMaker.successAndTrace(getContext(), response.getSuccessMsg());
		}

		if(getContext() instanceof PoReceiveToLightActivity && qty > 0)
		{
			// The same extras, now holding the unpick request, go with the order ids; e.g. "12,15"
			// splits to {"12", "15"}.
			extras.put("RequestBody", response.getUnpickRequest());
			((PoReceiveToLightActivity) getContext()).submitPickToLightScan(response.getUnpickRequest().getOrderIdList().split(","), extras);
		}
		else if(getContext() instanceof POReceiveActivity && qty < 0)
		{
			// an un-receive goes through this call alone, so the PO is reloaded to show it
			((POReceiveActivity) getContext()).onRefreshStart();
		}
	}

	@Override
	protected void parseException(Exception e)
	{
		// Uses the same pick exception handling as WarehouseInventoryTransferRequest_PickProduct.
		parseExceptionForPick(e);
	}
}
