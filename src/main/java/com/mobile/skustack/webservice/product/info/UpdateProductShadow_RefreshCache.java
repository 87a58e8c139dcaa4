/*
 * Calls the UpdateProductShadow_RefreshCache web method and reports its boolean reply. A
 * non-cancelable loading dialog is set up before the base onPreExecute runs. parseResponse
 * dismisses it, then on a true reply passes the ShadowSku param to a ProductAttributesActivity
 * caller, or toasts and logs why the UI could not follow.
 */
package com.mobile.skustack.webservice.product.info;

import android.content.Context;

import com.mobile.skustack.R;
import com.mobile.skustack.activities.ProductAttributesActivity;
import com.mobile.skustack.dialogs.material.MaterialDialogManager;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.ValueParser;
import com.mobile.skustack.webservice.WebService;

import java.util.Map;

import org.ksoap2.serialization.SoapPrimitive;

public class UpdateProductShadow_RefreshCache extends WebService
{

	public UpdateProductShadow_RefreshCache(final Context caller,
			final Map<String, Object> params)
	{
		super(caller, "UpdateProductShadow_RefreshCache", params);
	}

	/**
	 * Routes through the methodName constructor with the fixed name, so callers only need to
	 * supply extraData.
	 */
	public UpdateProductShadow_RefreshCache(final Context caller,
			final Map<String, Object> params,
			final Map<String, Object> extraData)
	{
		this(caller, "UpdateProductShadow_RefreshCache", params, extraData);
	}

	public UpdateProductShadow_RefreshCache(final Context caller,
			final String methodName, final Map<String, Object> params,
			final Map<String, Object> extraData)
	{
		super(caller, methodName, params, extraData);
	}

	@Override
	protected void onPreExecute()
	{
		this.initLoadingDialog(getContext().getString(R.string.Updating_Shadow));
		MaterialDialogManager.indeterminateProgressDialog.setCanceledOnTouchOutside(false);
		MaterialDialogManager.indeterminateProgressDialog.setCancelable(false);
		super.onPreExecute();
	}

	@Override
	protected void parseResponse(final Object result)
	{
		// Dismissed first so the dialog never outlives the call, whatever type the result turns
		// out to be.
		dismissLoadingDialog();

		if (result instanceof SoapPrimitive)
		{
			final SoapPrimitive response = (SoapPrimitive) result;
			final String strResult = response.toString();
			final boolean bool = ValueParser.parseBoolean(strResult);

			if (bool == true)
			{
				// The SKU is read back from the request params, not from the reply, which only
				// carries success or failure.
				final String shadow = this.getStringParam("ShadowSku");

				if (shadow.length() > 0)
				{

					// Any other caller context gets no UI update and no message after a successful
					// call.
					if (getContext() instanceof ProductAttributesActivity)
					{
						final ProductAttributesActivity paa = (ProductAttributesActivity) getContext();
						paa.onShadowUpdated(shadow);
						return;
					}

				} else
				{
					ToastMaker.error(
							getContext(),
							getContext()
									.getString(R.string.product_shadow_updated_db_not_ui_error));
					Trace.logError(
							getContext(),
							"Product updated in Database, but failed to be updated in UI. "
									+ "We could not find the @param(ShadowSKU) in the params map of this web-service. "
									+ "We need that to pass into paa.onShadowUpdated(shadow)");
					return;
				}
			} else
			{
				ConsoleLogger.errorConsole(this.getClass(),
						"Failed to update shadow");
				Trace.logError(
						getContext(),
						"Failed to update shadow. Response to webServiceUrl came back FALSE");
				ToastMaker.error(
						getContext(),
						getContext().getString(R.string.shadow_update_failure));
			}
		}
	}

}
