/*
 * Fetches an existing bin audit report, stores it in CycleCountBinAuditActivityInstance and opens
 * CycleCountBinAuditShowReportActivity.
 */
package com.mobile.skustack.webservice.cyclecount;

import android.app.Activity;
import android.content.Context;

import com.mobile.skustack.ActivityLauncher;
import com.mobile.skustack.R;
import com.mobile.skustack.activities.CycleCountBinAuditShowReportActivity;
import com.mobile.skustack.activities.singletons.CycleCountBinAuditActivityInstance;
import com.mobile.skustack.models.cyclecount.CycleCountBinAudit;
import com.mobile.skustack.webservice.WebService;

import java.util.HashMap;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;

public class WarehouseBin_CycleCount_GetAudit extends WebService
{
	public WarehouseBin_CycleCount_GetAudit(
		Context               context,
		Map<String, Object>   requestParams)
	{
		this(context, requestParams, new HashMap<String, Object>());
	}

	public WarehouseBin_CycleCount_GetAudit(
		Context               context,
		Map<String, Object>   requestParams,
		Map<String, Object>   extras)
	{
		super(context, "WarehouseBin_CycleCount_GetAudit", requestParams, extras);
	}

	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();

		initLoadingDialog(getContext().getString(R.string.getting_audit_report));
	}

	@Override
	protected void parseResponse(Object response)
	{
		SoapObject soapObject;
		CycleCountBinAudit report;
		if (response instanceof SoapObject)
		{
			soapObject = (SoapObject) response;

			report = new CycleCountBinAudit(soapObject);
			// Stored before the activity starts; WarehouseBin_CycleCount_GetItems later reads this
			// same report through getGeneratedReport and sets its items.
			CycleCountBinAuditActivityInstance.getInstance().setGeneratedReport(report);

			// When the context is not an Activity, the report is still stored but no screen opens.
			if(getContext() instanceof Activity)
			{
				Activity activity = (Activity) getContext();
				ActivityLauncher.getInstance().startActivityWithSlideTransition(activity, CycleCountBinAuditShowReportActivity.class);
			}
		}
	}
}
