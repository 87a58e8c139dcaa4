/*
 * Fetches put-away lists with the PutAwayList_GetAllLists web method, either opening the results
 * screen or updating it. The loading text depends on callType, and the parsed response is stored
 * in the FindAllPutAwayListInstance singleton. From WarehouseManagementActivity it launches
 * PutAwayListGetAllListsActivity with the filters as extras; from that activity it hands the
 * response to the base refresh or paging handler. An empty result only shows an error.
 */
package com.mobile.skustack.webservice.putaway;

import android.content.Context;

import com.mobile.skustack.ActivityLauncher;
import com.mobile.skustack.R;
import com.mobile.skustack.activities.PutAwayListGetAllListsActivity;
import com.mobile.skustack.activities.WarehouseManagementActivity;
import com.mobile.skustack.activities.singletons.FindAllPutAwayListInstance;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.responses.putaway.PutAwayList_GetAllLists_Response;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.webservice.WebService;

import java.util.HashMap;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;

public class PutAwayList_GetAllLists extends WebService
{

	public PutAwayList_GetAllLists(final Context context,
			final Map<String, Object> params)
	{
		this(context, params, new HashMap<String, Object>());
	}

	public PutAwayList_GetAllLists(final Context context,
			final Map<String, Object> params, final Map<String, Object> extraData)
	{
		super(context, "PutAwayList_GetAllLists", params, extraData);
	}

	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();

		// Initial and Paging show the searching message, while Refresh and InfinitePaging pass an
		// empty string; other call types set no loading dialog here.
		switch (this.callType)
		{
			case Initial:
				this.initLoadingDialog(getContext().getString(
						R.string.finding_putAway_lists));
				break;
			case Refresh:
				this.initLoadingDialog("");
				break;
			case Paging:
				this.initLoadingDialog(getContext().getString(
						R.string.finding_putAway_lists));
				break;
			case InfinitePaging:
				this.initLoadingDialog("");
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
			final SoapObject response = (SoapObject) result;

			final PutAwayList_GetAllLists_Response getAllListsResponse = new PutAwayList_GetAllLists_Response(
					response);

			// These console lines report the item count and the current and total page numbers of
			// the parsed reply.
			ConsoleLogger.infoConsole(this.getClass(), "response.size: "
					+ getAllListsResponse.size());
			ConsoleLogger.infoConsole(this.getClass(), "response.getCurrentPage: "
					+ getAllListsResponse.getCurrentPage());
			ConsoleLogger.infoConsole(this.getClass(), "response.getTotalPages: "
					+ getAllListsResponse.getTotalPages());

			// With zero results the singleton keeps its previous response and no screen is opened
			// or refreshed.
			if (getAllListsResponse.size() == 0)
			{
				ToastMaker.error(getContext(),
						getContext().getString(R.string.no_picklists_found));
				Trace.logErrorWithMethodName(
						getContext(),
						"Sorry, no PickLists were found! "
								+ "PickLists_GetListResponse.listResults.size = 0.",
						new Object()
						{
						});
				return;
			} else
			{
				FindAllPutAwayListInstance.getInstance().setResponse(
						getAllListsResponse);

				if (this.getContext() instanceof WarehouseManagementActivity)
				{
					ConsoleLogger.infoConsole(this.getClass(),
							"context instanceof WarehouseManagementActivity");

					final WarehouseManagementActivity activity = (WarehouseManagementActivity) this
							.getContext();

					// Pass the filters on as extras to the list activity
					final Map<String, Object> extraData = new HashMap<>();
					// getParam falls back to "" when a filter was not sent, so both extras are
					// always present for the list activity.
					extraData.put("ProductIDFilter",
							this.getParam("ProductIDFilter", ""));
					extraData.put("StatusFilter",
							this.getParam("StatusFilter", ""));

					ActivityLauncher
							.getInstance()
							.startActivityWithSlideTransition_WithExtras(
									activity,
									PutAwayListGetAllListsActivity.class,
									extraData);
					// Returning here skips the refresh branch, since the list activity being
					// launched is a new screen.
					return;
				} else if (getContext() instanceof PutAwayListGetAllListsActivity)
				{
					ConsoleLogger
							.infoConsole(this.getClass(),
									"context instanceof PutAwayListGetAllListsActivity");

					// The existing list screen is refreshed or extended from the new response
					// instead of starting another activity.
					this.findMoreListActivity_OnRefreshOrPage(getAllListsResponse);
				}
			}
		}
	}

}
