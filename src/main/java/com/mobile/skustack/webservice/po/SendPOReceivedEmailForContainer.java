/*
 * Sends the received-items email for a PO container through
 * "SendPOReceivedEmailByReceivedItemsForContainer", showing a short toast when the call starts. A
 * true primitive reply inside a POReceiveContainerActivity moves the session's unsent receives to
 * its sent list. A false reply shows an error toast, and any other reply type is ignored.
 */
package com.mobile.skustack.webservice.po;

import android.content.Context;

import com.mobile.skustack.R;
import com.mobile.skustack.activities.POReceiveContainerActivity;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.utils.SoapUtils;
import com.mobile.skustack.webservice.WebService;

import java.util.HashMap;
import java.util.Map;

import org.ksoap2.serialization.SoapPrimitive;

public class SendPOReceivedEmailForContainer extends WebService 
{
	public SendPOReceivedEmailForContainer(Context context,                             
            Map<String, Object> queryStringParameterMap)
	{
		this(context, queryStringParameterMap, new HashMap<String, Object>());
	}
	
	public SendPOReceivedEmailForContainer(Context context,                             
            Map<String, Object> queryStringParameterMap,
            Map<String, Object> extras)
	{
		super(context, 
				"SendPOReceivedEmailByReceivedItemsForContainer", 
				queryStringParameterMap, 
				extras);
	}

	@Override
	protected void onPreExecute() 
	{
		super.onPreExecute();
		
    	// Uses the same toast text as the non-container email call, so both look the same to the
    	// user.
    	ToastMaker.makeShortToast(
    			getContext(), 
    			getContext().getString(R.string.sending_po_email));
	}

	@Override
	protected void parseResponse(Object result)
	{
		if (result instanceof SoapPrimitive)
		{
			if (SoapUtils.convertPrimitiveToBool((SoapPrimitive)result))
			{
				// A true reply with any other context changes nothing and shows nothing.
				if (getContext() instanceof POReceiveContainerActivity)
				{
					POReceiveContainerActivity act = (POReceiveContainerActivity)getContext();

					// The receives that ReceivingContainer_ReceiveProduct stored on this activity
					// are the ones moved here.
					act.addAllUnsentPurchaseItemReceiveThisSessionToSentList();
				}
			}
			else
			{
				ToastMaker.error(
						getContext(), 
						getContext().getString(R.string.po_email_not_sent));
			}
		}
	}
}
