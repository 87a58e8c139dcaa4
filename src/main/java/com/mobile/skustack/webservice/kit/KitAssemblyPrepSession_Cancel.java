/*
 * Sends the cancel request for a kit assembly prep session and reacts to its boolean SOAP answer.
 * On true, the prep session screen, if it made the call, marks its session as canceled locally.
 * Whatever the caller, a success or failure toast and log entry is then built around the SessionID
 * param. Responses that are not SoapPrimitive produce no feedback at all.
 */
package com.mobile.skustack.webservice.kit;

import android.content.Context;

import com.mobile.skustack.R;
import com.mobile.skustack.activities.KitAssemblyPrepSessionActivity;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.SoapUtils;
import com.mobile.skustack.webservice.WebService;

import java.util.HashMap;
import java.util.Map;

import org.ksoap2.serialization.SoapPrimitive;

public class KitAssemblyPrepSession_Cancel extends WebService
{
	
	public KitAssemblyPrepSession_Cancel(Context context, Map<String, Object> params)
	{
		this(context, params, new HashMap<String, Object>());
	}
	
	public KitAssemblyPrepSession_Cancel(Context context, Map<String, Object> params, Map<String, Object> extras)
	{
		super(context, "KitAssemblyPrepSession_Cancel", params, extras);
	}
	
	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();
		initLoadingDialog(getContext().getString(R.string.canceling_prep_session));
	}
	
	@Override
	protected void parseResponse(final Object response)
	{
		if(response instanceof SoapPrimitive)
		{
			final SoapPrimitive primitive = (SoapPrimitive) response;
			final boolean result = SoapUtils.convertPrimitiveToBool(primitive);
			// Defaults to 0 when SessionID is absent, so the messages then show 0 rather than
			// failing.
			final long SessionID = getLongParam("SessionID", 0);
			
			if(getContext() instanceof KitAssemblyPrepSessionActivity)
			{
				KitAssemblyPrepSessionActivity activity = (KitAssemblyPrepSessionActivity) getContext();
				// The local status change is tried only after the server confirmed the cancel. A
				// local failure is logged but still yields the success toast below.
				if(result)
					if(!activity.cancelSessionLocally())
					{
						Trace.logErrorAndErrorConsoleWithMethodName(getClass(), "Failed to locally update the Session " +
								"object's status to 'Canceled'", new Object(){});
					}
			}
			
			final StringBuilder msg = new StringBuilder();
			
			if(result)
			{
				msg.append(getContext().getString(R.string.kit_session));
				msg.append(SessionID);
				msg.append(getContext().getString(R.string.kit_session_canceled));
				ToastMaker.success(getContext(), msg.toString());
				Trace.logResponseSuccess(getContext(), msg.toString());
				ConsoleLogger.infoConsole(getClass(), msg.toString());
			}
			else
			{
				// On failure the session ID follows the message text; on success it sits between
				// two resource strings.
				msg.append(getContext().getString(R.string.kit_session_cancellation_failure));
				msg.append(SessionID);
				ToastMaker.error(getContext(), msg.toString());
				Trace.logErrorAndErrorConsoleWithMethodName(getClass(), msg.toString(), new Object(){});
			}
		}
	}
	
}
