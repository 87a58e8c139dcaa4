/*
 * Searches one-way transfer requests through OneWayTransfer_ListAll and delivers the results to
 * the warehouse menu or the transfer list screen. A non-empty reply is stored in
 * FindOneWayTransfersInstance first. From WarehouseManagementActivity, the list screen is then
 * opened with the same extras. Inside FindOneWayTransferListActivity, the callType decides whether
 * the page is appended, replaces the list, or replaces it and ends a refresh.
 */
package com.mobile.skustack.webservice.onewaytransfer;

import android.content.Context;

import com.mobile.skustack.APITask;
import com.mobile.skustack.R;
import com.mobile.skustack.activities.FindOneWayTransferListActivity;
import com.mobile.skustack.activities.WarehouseManagementActivity;
import com.mobile.skustack.activities.singletons.FindOneWayTransfersInstance;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.onewaytransfer.OneWayTransferRequest_ListItem;
import com.mobile.skustack.models.responses.onewaytransfer.OneWayTransfer_ListAll_Response;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.webservice.WebService;

import java.util.HashMap;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;

public class OneWayTransfer_ListAll extends WebService {
	
	public OneWayTransfer_ListAll(final Context context, final Map<String, Object> parameterMap) {
		this(context, parameterMap, new HashMap<String, Object>());
	}
	
	public OneWayTransfer_ListAll(final Context context, final Map<String, Object> parameterMap, final Map<String, Object> extras) {
		super(context, "OneWayTransfer_ListAll", parameterMap, extras);
	}
	
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		switch(callType) {
			// InfinitePaging starts the dialog with an empty message; every other call type uses
			// the finding-transfers text.
			case InfinitePaging:
				initLoadingDialog("");
				break;
			default:
				initLoadingDialog(getContext().getString(R.string.finding_transfers));
				break;
		}

	}
	
	
	/**
	 * Method: parseResponse(Object response)
	 * Description: parse the result of the web service
	 *
	 */
	@Override
	protected void parseResponse(Object response) {
		if (response instanceof SoapObject) {
			ConsoleLogger.infoConsole(getClass(), "Transfer requests found !");
			final SoapObject result = (SoapObject) response;
			final OneWayTransfer_ListAll_Response responseObject = new OneWayTransfer_ListAll_Response(result);
			// Each returned item is logged before the empty check, so for an empty reply this loop
			// runs zero times.
			for(OneWayTransferRequest_ListItem item : responseObject.getListResults()) {
				ConsoleLogger.infoConsole(getClass(), item.toString());
			}
			// An empty result returns before the shared instance is set; only a refresh inside the
			// list screen clears the shown list and ends the refresh.
			if(responseObject.getListResults().size() == 0) {
				// The no-transfers toast and log appear for every empty reply, whatever the
				// context or call type.
				ToastMaker.error(getContext(), getContext().getString(R.string.no_transfers_found));
				Trace.logResponse(getContext(), "No transfers found. response.getListResults().size() = 0");
				if(getContext() instanceof FindOneWayTransferListActivity && callType == APITask.CallType.Refresh) {
					((FindOneWayTransferListActivity) getContext()).setList(responseObject);
					((FindOneWayTransferListActivity) getContext()).onRefreshFinished();
				}
				return;
			}
			// Stored before branching on context, so every non-empty reply replaces the shared
			// response. This includes the Initial case inside the list screen, which only logs an
			// error.
			FindOneWayTransfersInstance.getInstance().setResponse(responseObject);
			if(getContext() instanceof WarehouseManagementActivity) {
				final WarehouseManagementActivity wahActivity = (WarehouseManagementActivity) getContext();
				// The extras given to this call are passed on when the list screen is started.
				startActivityWithSlideTransition_WithExtras(FindOneWayTransferListActivity.class, extras);
			} else if(getContext() instanceof FindOneWayTransferListActivity) {
				final FindOneWayTransferListActivity activity = (FindOneWayTransferListActivity) getContext();
				switch(callType) {
					case InfinitePaging:
						ConsoleLogger.infoConsole(getClass(), "(context instanceof FindOneWayTransferListActivity) ...InfinitePaging...");
						// The new page is appended to the items already shown, while the singleton
						// now holds only this page.
						activity.addItemsToList(responseObject);
						break;
					// Paging stores the shared response and replaces the list on screen.
					case Paging:
						ConsoleLogger.infoConsole(getClass(), "(context instanceof FindOneWayTransferListActivity) ...Paging...");
						activity.setList(responseObject);
						break;
					case Initial:
						ConsoleLogger.errorConsole(getClass(), "Error. CallType.Initial should never be used while inside FindOneWayTransferListActivity");
						break;
					case Refresh:
						activity.setList(responseObject);
						// Refresh replaces the list and then calls onRefreshFinished, the same
						// pair of steps as the empty-result refresh path above.
						activity.onRefreshFinished();
						break;
					default:
						break;
				}
			}
		}
	}
	
	
}
