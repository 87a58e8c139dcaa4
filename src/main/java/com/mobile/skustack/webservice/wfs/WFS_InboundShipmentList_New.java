/*
 * Queries WFS_InboundShipmentList and routes the returned shipment list according to the calling
 * screen and the call type. onPreExecute picks the loading text from callType. parseResponse wraps
 * the SoapObject in a list response. An empty list shows an error toast and, for a refresh from
 * the find screen, ends that refresh. Any other result is stored in the
 * FindWFSInboundShipmentsListInstance singleton. From the warehouse management screen, one
 * shipment leads straight to its pick list, while several open the find screen. On the find
 * screen, the list is replaced or extended.
 */
package com.mobile.skustack.webservice.wfs;

import android.content.Context;

import com.mobile.skustack.APITask;
import com.mobile.skustack.ActivityLauncher;
import com.mobile.skustack.R;
import com.mobile.skustack.activities.FindWFSInboundShipmentsActivity;
import com.mobile.skustack.activities.WarehouseManagementActivity;
import com.mobile.skustack.activities.singletons.FindWFSInboundShipmentsListInstance;
import com.mobile.skustack.helpers.WebServiceCaller;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.responses.wfs.WFSInboundShipmentListResponse;
import com.mobile.skustack.models.wfs.WFSInboundShipmentListItem;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.webservice.WebService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;

public class WFS_InboundShipmentList_New extends WebService{
	public WFS_InboundShipmentList_New(Context context, Map<String, Object> params) {
		this(context, params, new HashMap<String, Object>());
	}

	public WFS_InboundShipmentList_New(Context context, Map<String, Object> params, Map<String, Object> extraParams) {
		super(context, "WFS_InboundShipmentList", params, extraParams);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

		// Refresh and InfinitePaging get a dialog with empty text. ChangeFilters creates no
		// dialog, nor does any call type not listed here.
		switch(callType){
		case Initial:
			initLoadingDialog(getContext().getString(R.string.finding_wfs_shipments));
			break;
		case Refresh:
			initLoadingDialog("");
			break;
		case Paging:
			initLoadingDialog(getContext().getString(R.string.finding_wfs_shipments));
			break;
		case InfinitePaging:
			initLoadingDialog("");
			break;
		case ChangeFilters:
			break;
		}
	}

	@Override
	protected void parseResponse(Object response) {
		if(response instanceof SoapObject){
			SoapObject result = (SoapObject)response;

			WFSInboundShipmentListResponse listResponse = new WFSInboundShipmentListResponse(result);

			try{

				List<WFSInboundShipmentListItem> listResults = listResponse.getListResults();

				final int size = listResults.size();

				// Zero results never reach the singleton below, so it keeps any earlier list.
				if(size == 0){
					ToastMaker.error(getContext(), getContext().getResources().getString(R.string.no_wfs_shipments_found));
					// Only a refresh started from the find screen is ended here, so its refresh
					// indicator stops even when nothing was found.
					if(getContext() instanceof FindWFSInboundShipmentsActivity && getCallType() == APITask.CallType.Refresh){
						((FindWFSInboundShipmentsActivity)getContext()).onRefreshFinished();
					}
				}else{
					// Stored for every non-empty result, whichever screen made the call.
					FindWFSInboundShipmentsListInstance.getInstance().setListResult(listResponse);

					if(getContext() instanceof WarehouseManagementActivity){
						WarehouseManagementActivity activity = (WarehouseManagementActivity)getContext();

						if(size == 1){
							// there is only one shipment
							// use the inbound shipment id to fetch the items that need to be picked off of this shipment
							int inboundShipmentID = listResults.get(0).getId();
							// The account id is fixed at 1, the search term and mode are empty,
							// and the building filter is off. The pick list is requested as an
							// Initial call.
							WebServiceCaller.wfsInboundShipmentGetPickList(activity,
								1, // wfs account id
								inboundShipmentID,
								/* search term = */ "",
								/* search mode = */  "",
								/* filter by building = */ false,
								APITask.CallType.Initial);
						}else{
							// This call's own params are passed on as extras to the find screen.
							ActivityLauncher.getInstance().startActivityWithSlideTransition_WithExtras(activity, FindWFSInboundShipmentsActivity.class, params);
						}
					}else if(getContext() instanceof FindWFSInboundShipmentsActivity){
						FindWFSInboundShipmentsActivity activity = (FindWFSInboundShipmentsActivity)getContext();

						// Refresh and ChangeFilters replace the list, and InfinitePaging appends
						// the new page. Initial, Paging and any other type change nothing on this
						// screen.
						switch(getCallType()){
						case Refresh:
							activity.setList(listResponse);
							activity.onRefreshFinished();
							break;
						case InfinitePaging:
							ConsoleLogger.infoConsole(getClass(), "`...InfinitePaging...");
							activity.addItemsToList(listResponse);
							break;
						case ChangeFilters:
							ConsoleLogger.infoConsole(getClass(), "ChangeFilters case");
							activity.setList(listResponse);
							break;
						default:
							break;
						}
					}
				}
			}catch(Exception e){
				// Exceptions, including one from a null result list, are only printed. No toast is
				// shown.
				Trace.printStackTrace(getClass(), e);
			}
		}
	}
}
