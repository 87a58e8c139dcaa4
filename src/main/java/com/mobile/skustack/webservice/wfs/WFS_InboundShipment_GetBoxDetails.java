/*
 * Wraps the WFS_InboundShipment_GetBoxDetails SOAP call. onPreExecute picks a loading message from
 * the inherited callType. parseResponse turns a SoapObject result into a box-details response and
 * stores it in the shared WFSInboundShipmentsManageBoxesInstance singleton. An Initial call then
 * opens the manage-boxes screen, while Paging and Refresh calls update the screen already showing.
 * A result that is not a SoapObject, or a context that is not an Activity, leaves everything
 * unchanged.
 */
package com.mobile.skustack.webservice.wfs;

import android.app.Activity;
import android.content.Context;

import com.mobile.skustack.R;
import com.mobile.skustack.activities.WFSInboundShipmentsManageBoxesActivity;
import com.mobile.skustack.activities.singletons.WFSInboundShipmentsManageBoxesInstance;
import com.mobile.skustack.interfaces.IRefreshable;
import com.mobile.skustack.models.responses.wfs.WFS_InboundShipment_GetBoxDetails_Response;
import com.mobile.skustack.webservice.WebService;

import java.util.HashMap;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;

public class WFS_InboundShipment_GetBoxDetails extends WebService
{

	public WFS_InboundShipment_GetBoxDetails(Context context, Map<String, Object> params)
	{
		this(context, params, new HashMap<String, Object>());
	}

	public WFS_InboundShipment_GetBoxDetails(Context context, Map<String, Object> params, Map<String, Object> extras)
	{
		super(context, "WFS_InboundShipment_GetBoxDetails", params, extras);
	}

	/**
	 * Lets a caller name another service method while keeping this class's loading and parsing
	 * behaviour.
	 */
	public WFS_InboundShipment_GetBoxDetails(Context context, String methodName, Map<String, Object> params, Map<String, Object> extras)
	{
		super(context, methodName, params, extras);
	}



	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();

		switch (callType)
		{
		case Initial:
			this.initLoadingDialog(getContext().getString(R.string.fetching_shipment_boxes));
			break;
		case Paging:
			// Paging shows the dialog with an empty message; Refresh and any other call type get
			// no initLoadingDialog call here.
			this.initLoadingDialog("");
			break;
		case Search:
			this.initLoadingDialog(getContext().getString(R.string.searching_for_product));
			break;
		default:
			break;
		}
	}

	@Override
	protected void parseResponse(Object result)
	{
		if (result instanceof SoapObject)
		{
			SoapObject Obj = (SoapObject)result;
			WFS_InboundShipment_GetBoxDetails_Response response = new WFS_InboundShipment_GetBoxDetails_Response(Obj);

			// The destination center is copied from the caller's extras under "destCenter",
			// defaulting to an empty string.
			response.setDestinationFulfillmentCenter(this.getStringExtra("destCenter", ""));

			if (getContext() instanceof Activity)
			{
				Activity context = (Activity) getContext();

				switch (callType)
				{
				case Initial:

					// The response goes into the singleton before the activity starts, because it
					// is not handed to the started activity here.
					WFSInboundShipmentsManageBoxesInstance.getInstance().setResponse(response);
					this.startActivityWithSlideTransition(WFSInboundShipmentsManageBoxesActivity.class);

					break;
				case Paging:

					if (context instanceof WFSInboundShipmentsManageBoxesActivity)
					{
						// Paging replaces the singleton's whole response rather than appending to
						// it, then passes the stored response to the open screen.
						WFSInboundShipmentsManageBoxesInstance.getInstance().setResponse(response);
						((WFSInboundShipmentsManageBoxesActivity)context).setList(WFSInboundShipmentsManageBoxesInstance.getInstance().getResponse());
					}

					break;
				case Refresh:

					// Refresh stores the response only when the current screen implements
					// IRefreshable; otherwise the fetched data is dropped.
					if (context instanceof IRefreshable)
					{
						WFSInboundShipmentsManageBoxesInstance.getInstance().setResponse(response);
						((IRefreshable)context).onRefreshFinished();
					}

					break;
				default:
					break;
				}
			}
		}
	}

}
