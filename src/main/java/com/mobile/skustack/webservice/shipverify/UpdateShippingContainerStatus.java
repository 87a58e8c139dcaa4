/*
 * Sends the UpdateShippingContainerStatus call with a loading dialog. When the server answers
 * true, it writes the new status into the shared ship-verify container response and refreshes the
 * manage screen's header. The status text comes from the request's own ShipVerifyContainerStatus
 * parameter, not from the reply, so the caller must put that parameter in the map given to the
 * constructor.
 */
package com.mobile.skustack.webservice.shipverify;

import android.content.Context;

import com.mobile.skustack.R;
import com.mobile.skustack.activities.ManageShipVerifyContainerActivity;
import com.mobile.skustack.activities.singletons.ManageShipVerifyContainerActivityInstance;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.SoapUtils;
import com.mobile.skustack.webservice.WebService;

import java.util.Map;

import org.ksoap2.serialization.SoapPrimitive;

public class UpdateShippingContainerStatus extends WebService
{
	public UpdateShippingContainerStatus(Context context, Map<String, Object> parameters,
										 Map<String,Object> extras)
	{
		super(context, "UpdateShippingContainerStatus", parameters, extras);
	}
	
	
	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();
		
		initLoadingDialog(getContext().getString(R.string.update_container_status));
	}
	
	
	@Override
	protected void parseResponse(Object object)
	{
		if(object instanceof SoapPrimitive)
		{
			// get response
			boolean response = SoapUtils.convertPrimitiveToBool((SoapPrimitive)object);
			ConsoleLogger.infoConsole(getClass(), "response = " + response);
			
			if(response)
			{
				// Only 1 maps to Open; any other value, such as 0 or 2, is stored as Closed.
				String status = (getIntParam("ShipVerifyContainerStatus") == 1) ? "Open" : "Closed";
				// The cached response in the singleton is changed in place, so anything that later
				// reads it sees the new status; a response must already be loaded there.
				ManageShipVerifyContainerActivityInstance.getInstance().getResponse().setContainerStatus(status);
				
				// The header is redrawn only when the call was started from the manage container
				// screen; from any other context only the cached state changes.
				if(getContext() instanceof ManageShipVerifyContainerActivity)
				{
					((ManageShipVerifyContainerActivity)getContext()).updateHeaderDetails();
				}
			}
		}
		else
		{
			// Runs only when the reply is not a SoapPrimitive; a primitive false reply reaches
			// neither this branch nor the update above.
			ToastMaker.error(getContext(), "Failed to mark Ship Verify Container as picked up!");
			
			Trace.logResponseError(getContext(), "Failed to mark Ship Verify Container as picked up!");
		}
	}
}
