/*
 * Sends the cycle count cancel request and handles its boolean reply in one of two modes chosen by
 * the EditCycleCountBinAudit extra. In edit mode a success calls editCycleCountBinAudit on
 * CycleCountBinAuditShowReportActivity. Otherwise a success toasts, logs, clears the bin audit
 * singleton and returns to WarehouseManagementActivity. A false reply in either mode shows the
 * audit-not-cancelled error.
 */
package com.mobile.skustack.webservice.cyclecount;

import android.app.Activity;
import android.content.Context;

import com.mobile.skustack.ActivityLauncher;
import com.mobile.skustack.R;
import com.mobile.skustack.Skustack;
import com.mobile.skustack.activities.CycleCountBinAuditShowReportActivity;
import com.mobile.skustack.activities.WarehouseManagementActivity;
import com.mobile.skustack.activities.singletons.CycleCountBinAuditActivityInstance;
import com.mobile.skustack.dialogs.material.MaterialDialogManager;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.SoapUtils;
import com.mobile.skustack.webservice.WebService;

import java.util.HashMap;
import java.util.Map;

import org.ksoap2.serialization.SoapPrimitive;

public class WarehouseBin_CycleCount_Cancel extends WebService
{
	public WarehouseBin_CycleCount_Cancel(
		Context               context,
		Map<String, Object>   requestParams)
	{
		this(context, requestParams, new HashMap<String, Object>());
	}

	public WarehouseBin_CycleCount_Cancel(
		Context               context,
		Map<String, Object>   requestParams,
		Map<String, Object>   extras)
	{
		super(context, "WarehouseBin_CycleCount_Cancel", requestParams, extras);
	}

	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();

		// The same extra is read again in parseResponse, so the loading message and the success
		// path follow the same mode.
		boolean editCycleCountBinAudit = getBooleanExtra("EditCycleCountBinAudit");

		if (editCycleCountBinAudit)
		{
			MaterialDialogManager.indeterminateProgressDialog.setCanceledOnTouchOutside(false);
			MaterialDialogManager.indeterminateProgressDialog.setCancelable(false);

			// Edit mode shows the loading dialog with an empty message.
			initLoadingDialog("");
		}
		else
		{
			// cancelling audit

			MaterialDialogManager.indeterminateProgressDialog.setCanceledOnTouchOutside(false);
			MaterialDialogManager.indeterminateProgressDialog.setCancelable(false);

			initLoadingDialog(getContext().getString(R.string.cancelling_audit));
		}

	}

	@Override
	protected void parseResponse(Object response)
	{
		if (response instanceof SoapPrimitive)
		{
			SoapPrimitive soapPrimitive = (SoapPrimitive) response;

			boolean editCycleCountBinAudit = getBooleanExtra("EditCycleCountBinAudit");
			ConsoleLogger.infoConsole(getClass(), "editCycleCountBinAudit: " + editCycleCountBinAudit);

			if (SoapUtils.convertPrimitiveToBool(soapPrimitive))
			{
				if (editCycleCountBinAudit)
				{
					// A success in edit mode does nothing unless the request came from the
					// show-report screen.
					if (getContext() instanceof CycleCountBinAuditShowReportActivity)
					{
						CycleCountBinAuditShowReportActivity showReportActivity = (CycleCountBinAuditShowReportActivity) getContext();
						showReportActivity.editCycleCountBinAudit();
					}
				}
				else
				{
					// cancelling audit

					ToastMaker.success(Skustack.context, getContext().getString(R.string.audit_cancelled));

					Trace.logResponseSuccess(getContext(), "Successfully Cancelled CycleCount Bin Audit");

					if (getContext() instanceof Activity)
					{
						Activity activity = (Activity) getContext();
						// Cleared only when the context is an Activity, right before navigating
						// away.
						CycleCountBinAuditActivityInstance.clear();

						ActivityLauncher.getInstance().leaveActivityWithTransition_ClearActivityTop(activity, WarehouseManagementActivity.class);
					}
				}

			}
			else
			{
				// This error text appears in edit mode too, since the failure branch does not
				// check the extra.
				ToastMaker.error(Skustack.context, getContext().getString(R.string.audit_not_cancelled));

				Trace.logResponseError(getContext(), "Failed to cancel CycleCount Bin Audit");

			}
		}
	}
}
