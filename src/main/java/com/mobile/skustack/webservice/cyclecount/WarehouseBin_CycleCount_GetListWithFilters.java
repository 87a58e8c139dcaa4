/*
 * Searches cycle count bin audits with the caller's filters under the service name
 * WarehouseBin_CycleCount_GetListWithFilters2. An empty parsed
 * WarehouseBin_CycleCount_GetPending_Response gives an error toast. Otherwise the response is
 * stored in FindPendingCycleCountBinAuditsInstance, and FindPendingCycleCountBinAuditsActivity
 * opens with a Status extra derived from the StatusFilter request parameter.
 */
package com.mobile.skustack.webservice.cyclecount;

import android.app.Activity;
import android.content.Context;

import com.mobile.skustack.ActivityLauncher;
import com.mobile.skustack.R;
import com.mobile.skustack.activities.FindPendingCycleCountBinAuditsActivity;
import com.mobile.skustack.activities.singletons.FindPendingCycleCountBinAuditsInstance;
import com.mobile.skustack.models.responses.cyclecount.WarehouseBin_CycleCount_GetPending_Response;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.webservice.WebService;

import java.util.HashMap;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;

public class WarehouseBin_CycleCount_GetListWithFilters extends WebService
{
	public WarehouseBin_CycleCount_GetListWithFilters(
		Context               context,
		Map<String, Object>   requestParams)
	{
		this(context, requestParams, new HashMap<String, Object>());
	}
	
	public WarehouseBin_CycleCount_GetListWithFilters(
		Context               context,
		Map<String, Object>   requestParams,
		Map<String, Object>   extras)
	{
		super(context, "WarehouseBin_CycleCount_GetListWithFilters2", requestParams, extras);
	}
	
	
	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();
		
		initLoadingDialog(getContext().getString(R.string.getting_audits));
	}
	
	@Override
	protected void parseResponse(Object response)
	{		
		SoapObject soapObject;
		if(response instanceof SoapObject)
		{
			soapObject = (SoapObject) response;

			final WarehouseBin_CycleCount_GetPending_Response responseObj = new WarehouseBin_CycleCount_GetPending_Response(soapObject);

			// An empty result opens nothing and leaves the singleton's previous response
			// untouched.
			if (responseObj.size() == 0)
			{
				ToastMaker.error(getContext(), getContext().getString(R.string.no_audits_found));
			}
			else
			{
				openFindPendingCycleCountBinAuditsActivity(responseObj);
			}

			
		} // end if soap object
	} // end method parse response
	
	
	private void openFindPendingCycleCountBinAuditsActivity(WarehouseBin_CycleCount_GetPending_Response response)
	{
		if(getContext() instanceof Activity)
		{
			Activity activity = (Activity) getContext();
			
			// Stored before launching, so the response is in the singleton when the activity
			// starts; a non-Activity context skips both steps.
			FindPendingCycleCountBinAuditsInstance.getInstance().setResponse(response);
			
			String statusStr = "";
			
			int property = getIntParam("StatusFilter");
			
			// Only three outcomes: -999 gives an empty Status, 0 gives "Pending", and every other
			// value, such as 1 or -5, gives "Accepted".
			switch(property)
			{
				case -999:
					// no status filter, the status extra stays empty
					break;
				case 0:
					statusStr = "Pending";
					break;
				default:
					statusStr = "Accepted";
					break;
			}
			
			ActivityLauncher.getInstance().startActivityWithSlideTransition_WithObjectExtra(activity, FindPendingCycleCountBinAuditsActivity.class, "Status", statusStr);

		}
	}

}
