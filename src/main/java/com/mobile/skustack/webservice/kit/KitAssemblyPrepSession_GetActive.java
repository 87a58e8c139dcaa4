/*
 * Fetches the user's active kit assembly prep sessions and routes the result by the calling
 * screen. The parsed response goes into the FindKitAssemblyPrepSessionsInstance singleton. From
 * the warehouse management screen, exactly one session loads its details directly, and several
 * open the list screen. The list screen itself either replaces its list or appends a page,
 * depending on the call type. An empty result outside the list screen only shows a toast.
 */
package com.mobile.skustack.webservice.kit;

import android.content.Context;

import com.mobile.skustack.ActivityLauncher;
import com.mobile.skustack.R;
import com.mobile.skustack.activities.FindKitAssemblyPrepSessionsActivity;
import com.mobile.skustack.activities.WarehouseManagementActivity;
import com.mobile.skustack.activities.singletons.FindKitAssemblyPrepSessionsInstance;
import com.mobile.skustack.helpers.WebServiceCaller;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.kit.KitAssemblyPrepSession;
import com.mobile.skustack.models.responses.kit.KitAssemblyPrepSession_GetActive_Response;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.webservice.WebService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;

public class KitAssemblyPrepSession_GetActive extends WebService
{
	
	public KitAssemblyPrepSession_GetActive(Context context, Map<String, Object> params)
	{
		this(context, params, new HashMap<String, Object>());
	}
	
	public KitAssemblyPrepSession_GetActive(Context context, Map<String, Object> params,
			Map<String, Object> extras)
	{
		super(context, "KitAssemblyPrepSession_GetActive", params, extras);
	}
	
	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();
		initLoadingDialog(getContext().getString(R.string.fetching_active_assembly_prep_session));
	}
	
	@Override
	protected void parseResponse(Object response)
	{
		if(response instanceof SoapObject)
		{
			SoapObject object = (SoapObject) response;
			
			KitAssemblyPrepSession_GetActive_Response r =
					new KitAssemblyPrepSession_GetActive_Response(object);
			
			List<KitAssemblyPrepSession> listResults;
			try
			{
				listResults = r.getListResults();
			
				final int length = listResults.size();
				
				// An empty list, unless the list screen is the caller, shows a toast and returns
				// before the singleton response is replaced.
				if(length == 0 && !(getContext() instanceof FindKitAssemblyPrepSessionsActivity))
				{
					ToastMaker.error(getContext(), getContext().getString(R.string.no_active_kit_sessions_found));
					return;
				}
				
				// The singleton is updated before any navigation, so the list screen opened below
				// reads this response.
				FindKitAssemblyPrepSessionsInstance.getInstance().setResponse(r);
				
				if(getContext() instanceof WarehouseManagementActivity)
				{
					WarehouseManagementActivity activity = (WarehouseManagementActivity) getContext();
					
					// With length 1 the list screen is skipped and a details request for that
					// session starts, which leads to a different screen.
					if(length == 1)
					{
						//Only one active session, so load its details directly
						KitAssemblyPrepSession kitAssemblyObj = listResults.get(0);
						long SessionID = kitAssemblyObj.getId();
						
						ConsoleLogger.infoConsole(getClass(), "Only 1 Session is active, ID = " + SessionID);
						
						WebServiceCaller.kitAssemblyPrepSessionGetDetails(getContext(), SessionID);
					}
					else
					{
						// This call's params are passed on as extras so the list screen can repeat
						// the query, for example for refresh or paging.
						ActivityLauncher.getInstance().startActivityWithSlideTransition_WithExtras(activity,
								FindKitAssemblyPrepSessionsActivity.class, params);
					}
				}
				else if(getContext() instanceof FindKitAssemblyPrepSessionsActivity)
				{
					FindKitAssemblyPrepSessionsActivity activity = (FindKitAssemblyPrepSessionsActivity) getContext();
					// Refresh replaces the list and ends the refresh indicator; InfinitePaging
					// appends items; other call types leave the list screen unchanged.
					switch(super.getCallType())
					{
						case Refresh:
							activity.setList(r);
							activity.onRefreshFinished();
							break;
						case InfinitePaging:
							ConsoleLogger.infoConsole(getClass(), "`...InfinitePaging...");
							activity.addItemsToList(r);
							break;
						default:
							break;
					}
				}
				}
				catch(Exception e)
				{
					// Exceptions from reading the list or updating screens are only logged.
					Trace.printStackTrace(getClass(), e);
				}
		}
	}

}
