/*
 * Fetches the line items of a bin audit under the service name WarehouseBin_CycleCount_GetItems2.
 * The items are set on the report already held by CycleCountBinAuditActivityInstance, and then
 * CycleCountBinAuditShowReportActivity opens. The report must be stored first, as
 * WarehouseBin_CycleCount_GetAudit does.
 */
package com.mobile.skustack.webservice.cyclecount;

import android.content.Context;

import com.mobile.skustack.ActivityLauncher;
import com.mobile.skustack.R;
import com.mobile.skustack.activities.CycleCountBinAuditShowReportActivity;
import com.mobile.skustack.activities.FindPendingCycleCountBinAuditsActivity;
import com.mobile.skustack.activities.WarehouseManagementActivity;
import com.mobile.skustack.activities.singletons.CycleCountBinAuditActivityInstance;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.cyclecount.CycleCountBinAudit;
import com.mobile.skustack.models.cyclecount.CycleCountBinAuditItem;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.SoapUtils;
import com.mobile.skustack.webservice.WebService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;

public class WarehouseBin_CycleCount_GetItems extends WebService
{
	public WarehouseBin_CycleCount_GetItems(
		Context               context,
		Map<String, Object>   requestParams)
	{
		this(context, requestParams, new HashMap<String, Object>());
	}

	public WarehouseBin_CycleCount_GetItems(
		Context               context,
		Map<String, Object>   requestParams,
		Map<String, Object>   extras)
	{
		super(context, "WarehouseBin_CycleCount_GetItems2", requestParams, extras);
	}


	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();

		initLoadingDialog(getContext().getString(R.string.getting_items));
	}

	@Override
	protected void parseResponse(Object response)
	{
		SoapObject soapObject, soapItem;
		if (response instanceof SoapObject)
		{
			soapObject = (SoapObject) response;
			ConsoleLogger.infoConsole(getClass(), "SoapObject = " + soapObject);

			final int count = soapObject.getPropertyCount();

			List<CycleCountBinAuditItem> auditItems = new ArrayList<>();
			CycleCountBinAuditItem currentItem;

			// Each child property becomes one CycleCountBinAuditItem, and children for which
			// getPropertyAsSoapObject returns null are skipped, so five children with one null
			// give a list of four.
			for (int i = 0; i < count; i++)
			{
				soapItem = SoapUtils.getPropertyAsSoapObject(soapObject, i);

				if (soapItem != null)
				{
					currentItem = new CycleCountBinAuditItem(soapItem);
					auditItems.add(currentItem);
				}
			}

			// Precondition: a report must already be in the singleton, otherwise the call on it
			// throws before the log and the launch.
			CycleCountBinAudit report = CycleCountBinAuditActivityInstance.getInstance().getGeneratedReport();
			report.setItems(auditItems);

			long reportID = report.getId();
			Trace.logResponseSuccess(getContext(), "Got items for CycleCountBinAudit report #" + reportID + ". Opening the CycleCountBinAuditShowReportActivity");

			// The launch from the pending-audits list passes an extra true argument that the
			// warehouse management launch does not; any other context gets the items set but no
			// screen.
			if(getContext() instanceof FindPendingCycleCountBinAuditsActivity)
			{
				FindPendingCycleCountBinAuditsActivity activity = (FindPendingCycleCountBinAuditsActivity) getContext();
				ActivityLauncher.getInstance().startActivityWithSlideTransition(activity, CycleCountBinAuditShowReportActivity.class, true);
			}
			else if(getContext() instanceof WarehouseManagementActivity)
			{
				WarehouseManagementActivity activity = (WarehouseManagementActivity) getContext();
				ActivityLauncher.getInstance().startActivityWithSlideTransition(activity, CycleCountBinAuditShowReportActivity.class);
			}




		} // end if soap object
	} // end method parse response

}
