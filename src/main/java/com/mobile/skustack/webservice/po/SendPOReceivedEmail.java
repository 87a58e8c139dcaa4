/*
 * Asks the "SendPOReceivedEmailByReceivedItems" SOAP method to email what was received, showing a
 * short toast at the start instead of a loading dialog. On a true primitive reply in a
 * POReceiveActivity, it moves the session's unsent receives to its sent list. A false reply shows
 * an error toast, and a non-primitive reply is ignored.
 */
package com.mobile.skustack.webservice.po;

import android.content.Context;

import com.mobile.skustack.R;
import com.mobile.skustack.activities.POReceiveActivity;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.utils.SoapUtils;
import com.mobile.skustack.webservice.WebService;

import java.util.HashMap;
import java.util.Map;

import org.ksoap2.serialization.SoapPrimitive;

public class SendPOReceivedEmail extends WebService 
{
	public SendPOReceivedEmail(Context context,                             
            Map<String, Object> queryStringParameterMap)
	{
		this(context, queryStringParameterMap, new HashMap<String, Object>());
	}
	
	public SendPOReceivedEmail(Context context,                             
            Map<String, Object> queryStringParameterMap,
            Map<String, Object> extras)
	{
		super(context, 
				"SendPOReceivedEmailByReceivedItems", 
				queryStringParameterMap, 
				extras);	
	}

	@Override
	protected void onPreExecute() 
	{
		super.onPreExecute();

    	// No loading dialog is set up, so only this brief toast shows that the call started.
    	ToastMaker.makeShortToast(
    			getContext(), 
    			getContext().getString(R.string.sending_po_email));
	}

	@Override
	protected void parseResponse(Object result)
	{
		if (result instanceof SoapPrimitive)
		{
			// Success shows no toast; its only effect is the list move below, which a false reply
			// leaves undone.
			if (SoapUtils.convertPrimitiveToBool((SoapPrimitive)result))
			{
				if (getContext() instanceof POReceiveActivity)
				{
					POReceiveActivity act = (POReceiveActivity)getContext();
					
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
