/*
 * Commits a cycle count bin audit and reports the boolean result. Success and failure both build
 * their message from a string resource plus an optional audit number. Success also adds the
 * bin-adjusted text, clears the bin audit singleton and returns to WarehouseManagementActivity.
 */
package com.mobile.skustack.webservice.cyclecount;

import android.app.Activity;
import android.content.Context;

import com.mobile.skustack.ActivityLauncher;
import com.mobile.skustack.R;
import com.mobile.skustack.Skustack;
import com.mobile.skustack.activities.WarehouseManagementActivity;
import com.mobile.skustack.activities.singletons.CycleCountBinAuditActivityInstance;
import com.mobile.skustack.dialogs.material.MaterialDialogManager;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.utils.SoapUtils;
import com.mobile.skustack.webservice.WebService;

import java.util.HashMap;
import java.util.Map;

import org.ksoap2.serialization.SoapPrimitive;

public class WarehouseBin_CycleCount_CommitChanges extends WebService
{
	public WarehouseBin_CycleCount_CommitChanges(
		Context               context,
		Map<String, Object>   requestParams)
	{
		this(context, requestParams, new HashMap<String, Object>());
	}

	public WarehouseBin_CycleCount_CommitChanges(
		Context               context,
		Map<String, Object>   requestParams,
		Map<String, Object>   extras)
	{
		super(context, "WarehouseBin_CycleCount_CommitChanges", requestParams, extras);
	}

	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();

		initLoadingDialog(getContext().getString(R.string.committing_changes));

		MaterialDialogManager.indeterminateProgressDialog.setCanceledOnTouchOutside(false);
		MaterialDialogManager.indeterminateProgressDialog.setCancelable(false);
	}

	@Override
	protected void parseResponse(Object response)
	{
		if (response instanceof SoapPrimitive)
		{
			SoapPrimitive soapPrimitive = (SoapPrimitive) response;

			String toastMessage;
			StringBuilder b = new StringBuilder();

			// A missing CycleCountBinAuditID reads as 0, and any value of zero or below leaves the
			// number out of the message.
			long auditID = getLongParam("CycleCountBinAuditID", 0L);

			if(SoapUtils.convertPrimitiveToBool(soapPrimitive))
			{
				toastMessage = getContext().getString(R.string.cyclecount_changes_committed);

				b.append(toastMessage);

				// For audit 42 the success text is the committed string, then " #42", then the
				// bin-adjusted string.
				if(auditID > 0)
				{
					b.append(" #").append(auditID);
				}

				b.append(getContext().getString(R.string.bin_adjusted));

				// The toast goes through Skustack.context while its strings come from
				// getContext().
				ToastMaker.success(Skustack.context, b.toString());

				Trace.logResponseSuccess(getContext(), b.toString());

				if(getContext() instanceof Activity)
				{
					final Activity activity = (Activity) getContext();
					// Cleared only when the context is an Activity, just before navigating away,
					// so a non-Activity caller keeps the audit state.
					CycleCountBinAuditActivityInstance.clear();

					ActivityLauncher.getInstance().leaveActivityWithTransition_ClearActivityTop(activity, WarehouseManagementActivity.class);
				}
			}
			else
			{
				// The failure message has no bin-adjusted suffix and the screen stays open.
				toastMessage = getContext().getString(R.string.cyclecount_changes_uncommitted);

				b.append(toastMessage);

				if(auditID > 0)
				{
					b.append(" #").append(auditID);
				}

				ToastMaker.error(Skustack.context, b.toString());

				Trace.logResponseError(getContext(), b.toString());
			}
		}
	}
}
