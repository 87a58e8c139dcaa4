/*
 * Fetches repair info for a work order and wraps the SOAP reply in GetRepairInfoResponse. The
 * response is stored on the ManageRepairsForWorkOrderInstance singleton, together with an optional
 * RepairWorkOrderItemUnit taken from extras. callType then decides what follows: an Initial call
 * opens ManageRepairsForWorkOrderActivity, and a Refresh call tells an IRefreshable activity that
 * its refresh is done.
 */
package com.mobile.skustack.webservice.workorder;

import android.app.Activity;
import android.content.Context;

import com.mobile.skustack.R;
import com.mobile.skustack.activities.ManageRepairsForWorkOrderActivity;
import com.mobile.skustack.activities.singletons.ManageRepairsForWorkOrderInstance;
import com.mobile.skustack.interfaces.IRefreshable;
import com.mobile.skustack.models.responses.workorder.GetRepairInfoResponse;
import com.mobile.skustack.models.workorder.RepairWorkOrderItemUnit;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.webservice.WebService;

import java.util.Map;

import org.ksoap2.serialization.SoapObject;

public class GetRepairInfo extends WebService{

	public GetRepairInfo(Context context, Map<String, Object> params, Map<String, Object> extras){
		super(context, "GetRepairInfo", params, extras);
	}


	protected void onPreExecute(){
		super.onPreExecute();
		initLoadingDialog(getContext().getString(R.string.fetching_repair_info));
	}

	@Override
	protected void parseResponse(Object result){
		ConsoleLogger.debugConsole(this.getClass(), result.toString());

		if(result instanceof SoapObject){

			SoapObject obj = (SoapObject) result;

			GetRepairInfoResponse response = new GetRepairInfoResponse(obj);

			// The response is stored before branching on callType, so the singleton is updated
			// even when the context is not an Activity.
			ManageRepairsForWorkOrderInstance.getInstance().setResponse(response);

			// The current item is replaced only when the extra is present; otherwise the
			// previously set one stays.
			if(extras.containsKey("RepairWorkOrderItemUnit")){

				ManageRepairsForWorkOrderInstance.getInstance().setCurrentItem(
						(RepairWorkOrderItemUnit) extras.get("RepairWorkOrderItemUnit"));
			}

			if(getContext() instanceof Activity){
				Activity activity = (Activity) getContext();
				// Call types other than Initial and Refresh get no follow-up beyond the singleton
				// update.
				switch(this.callType){

				case Initial:

					startActivityWithSlideTransition(ManageRepairsForWorkOrderActivity.class);
					break;

				case Refresh:
					
					if(activity instanceof IRefreshable){
						
						ManageRepairsForWorkOrderInstance.getInstance().setResponse(response);
						
						((IRefreshable) activity).onRefreshFinished();
					}
						
					break;

				}
			}
		}
	}
}
