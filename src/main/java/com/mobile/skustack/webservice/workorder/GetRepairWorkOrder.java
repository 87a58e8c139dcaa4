/*
 * Fetches a repair work order, wraps the reply in GetRepairWorkOrderResponse and tags it with the
 * WorkOrderID from the params. On an Initial call the response is put on RepairWorkOrderInstance
 * and RepairWorkOrderActivity is opened. On Refresh it is stored and an IRefreshable activity is
 * told the refresh finished. onPreExecute shows the work-order loading text for Initial calls and
 * an empty one for Paging.
 */
package com.mobile.skustack.webservice.workorder;

import android.app.Activity;
import android.content.Context;

import com.mobile.skustack.R;
import com.mobile.skustack.activities.RepairWorkOrderActivity;
import com.mobile.skustack.activities.singletons.RepairWorkOrderInstance;
import com.mobile.skustack.interfaces.IRefreshable;
import com.mobile.skustack.models.responses.workorder.GetRepairWorkOrderResponse;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.webservice.WebService;

import java.util.Map;

import org.ksoap2.serialization.SoapObject;

public class GetRepairWorkOrder extends WebService{

	public GetRepairWorkOrder(Context context, Map<String, Object> params, Map<String, Object> extras){
		super(context, "GetRepairWorkOrder", params, extras);
	}


	protected void onPreExecute(){
		super.onPreExecute();

		// Refresh and any other call types create no loading dialog here.
		switch(this.callType){

		case Initial:
			initLoadingDialog(getContext().getString(R.string.fetching_work_order));
			break;

		case Paging:
			initLoadingDialog("");
			break;
		}

	}

	@Override
	protected void parseResponse(Object result){
		ConsoleLogger.debugConsole(this.getClass(), result.toString());

		if(result instanceof SoapObject){
			ConsoleLogger.infoConsole(getClass(), "result instanceof SoapObject");

			SoapObject obj = (SoapObject) result;

			GetRepairWorkOrderResponse response = new GetRepairWorkOrderResponse(obj);

			final int count = response.size();

			ConsoleLogger.infoConsole(getClass(), "count of products returned: " + count);

			// WorkOrderID is read as a long and narrowed to an int. A missing ID yields -1, which
			// is then stored as the pick list ID.
			int pickListID = (int) getLongParam("WorkOrderID", -1);
			
			response.setPickListID(pickListID);


			if(getContext() instanceof Activity){
				Activity activity = (Activity) getContext();

				// Paging responses are parsed and counted but not stored on the singleton.
				switch(this.callType){

				case Initial:

					RepairWorkOrderInstance.getInstance().setResponse(response);

					// FromClass is only logged; it does not change which screen is opened.
					Class<?> fromClass = null;
					if(extras.containsKey("FromClass"))
						if(extras.get("FromClass") instanceof Class)
							fromClass = (Class<?>) extras.get("FromClass");

					ConsoleLogger.infoConsole(getClass(), "fromClass = " 
							+ (fromClass != null ? fromClass.getSimpleName() : "NULL"));


					startActivityWithSlideTransition(RepairWorkOrderActivity.class);
					break;

				case Refresh:
					
					if(activity instanceof IRefreshable){
						
						RepairWorkOrderInstance.getInstance().setResponse(response);
						
						((IRefreshable) activity).onRefreshFinished();
					}

					break;
				}
			}
		}
	}
}
