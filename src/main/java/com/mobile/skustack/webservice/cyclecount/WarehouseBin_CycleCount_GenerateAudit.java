/*
 * Requests a generated bin audit report under the service name
 * WarehouseBin_CycleCount_GenerateAudit_AllowEmptyAudit, which differs from the class name. The
 * parsed CycleCountBinAudit is passed to CycleCountBinAuditActivity for display, and a response
 * that is not a SoapObject is ignored with no message.
 */
package com.mobile.skustack.webservice.cyclecount;

import android.content.Context;

import com.mobile.skustack.R;
import com.mobile.skustack.activities.CycleCountBinAuditActivity;
import com.mobile.skustack.dialogs.material.MaterialDialogManager;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.cyclecount.CycleCountBinAudit;
import com.mobile.skustack.webservice.WebService;

import java.util.HashMap;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;

public class WarehouseBin_CycleCount_GenerateAudit extends WebService
{
	public WarehouseBin_CycleCount_GenerateAudit(
		Context               context,
		Map<String, Object>   requestParams)
	{
		this(context, requestParams, new HashMap<String, Object>());
	}

	public WarehouseBin_CycleCount_GenerateAudit(
		Context               context,
		Map<String, Object>   requestParams,
		Map<String, Object>   extras)
	{
		super(context, "WarehouseBin_CycleCount_GenerateAudit_AllowEmptyAudit", requestParams, extras);
	}

	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();

		initLoadingDialog(getContext().getString(R.string.generating_audit_report));

		// The dialog cannot be dismissed by the back key or an outside tap while the report is
		// generated.
		MaterialDialogManager.indeterminateProgressDialog.setCanceledOnTouchOutside(false);
		MaterialDialogManager.indeterminateProgressDialog.setCancelable(false);
	}

	@Override
	protected void parseResponse(Object response)
	{
		SoapObject soapObject;
		if (response instanceof SoapObject)
		{
			soapObject = (SoapObject) response;

			CycleCountBinAudit report = new CycleCountBinAudit(soapObject);
			String reportStr = report.toString();
			// The whole report text is logged before the screen check, so it is recorded even when
			// the caller is another activity and nothing is shown.
			Trace.logResponseSuccess(getContext(), "CycleCountBinAudit report was successfully generated.\n" + reportStr);

			if (getContext() instanceof CycleCountBinAuditActivity)
			{
				CycleCountBinAuditActivity context = (CycleCountBinAuditActivity) getContext();
				context.showGeneratedReport(report);
			}


		} // end if soap object
	} // end method parse response

}
