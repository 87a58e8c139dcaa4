/*
 * Calls the UpdateProductReplacement_RefreshCache web method and turns its boolean reply into UI
 * feedback. onPreExecute shows a loading dialog that cannot be cancelled by touch or the back key,
 * then defers to the base class. parseResponse takes that dialog down, and on a true reply hands
 * the ReplacementSku param back to a ProductAttributesActivity caller; otherwise it toasts and
 * logs an error.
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

public class UpdateProductReplacement_RefreshCache extends WebService
{

	public UpdateProductReplacement_RefreshCache(final Context caller,
			final Map<String, Object> params)
	{
		super(caller, "UpdateProductReplacement_RefreshCache", params);
	}

	/**
	 * Forwards to the general constructor with the fixed method name, whereas the params-only
	 * constructor uses a base constructor that takes no extraData.
	 */
	public UpdateProductReplacement_RefreshCache(final Context caller,
			final Map<String, Object> params,
			final Map<String, Object> extraData)
	{
		this(caller, "UpdateProductReplacement_RefreshCache", params, extraData);
	}

	public UpdateProductReplacement_RefreshCache(final Context caller,
			final String methodName, final Map<String, Object> params,
			final Map<String, Object> extraData)
	{
		super(caller, methodName, params, extraData);
	}

	@Override
	protected void onPreExecute()
	{
		this.initLoadingDialog(getContext().getString(R.string.Updating_Replacement));
		MaterialDialogManager.indeterminateProgressDialog.setCanceledOnTouchOutside(false);
		MaterialDialogManager.indeterminateProgressDialog.setCancelable(false);
		super.onPreExecute();
	}

	@Override
	protected void parseResponse(final Object result)
	{
		// Runs before any check, so the dialog closes even when the result is not a SoapPrimitive
		// and nothing else happens.
		dismissLoadingDialog();

		if (result instanceof SoapPrimitive)
		{
			final SoapPrimitive response = (SoapPrimitive) result;
			final String strResult = response.toString();
			// The reply arrives as text and ValueParser decides its truth; a false result goes to
			// the failure branch below.
			final boolean bool = ValueParser.parseBoolean(strResult);

			if (bool == true)
			{
				final String replacement = this
						.getStringParam("ReplacementSku");

				// The server has already reported success, so an empty SKU means the database
				// changed but the screen cannot be told which replacement to show.
				if (replacement.length() > 0)
				{

					ConsoleLogger.infoConsole(this.getClass(),
							"replacement.length > 0");

					// With any other caller context a successful update ends here with no toast or
					// log.
					if (getContext() instanceof ProductAttributesActivity)
					{
						ConsoleLogger.infoConsole(this.getClass(),
								"getContext() instanceof ProductAttributesActivity");

						final ProductAttributesActivity paa = (ProductAttributesActivity) getContext();
						paa.onReplacementUpdated(replacement);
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
									+ "We could not find the @param(ReplacementSku) in the params map of this web-service. "
									+ "We need that to pass into paa.onReplacementUpdated(replacement)");
					return;
				}
			} else
			{
				ConsoleLogger.errorConsole(this.getClass(),
						"Failed to update replacement");
				Trace.logError(
						getContext(),
						"Failed to update replacement. Response to webServiceUrl came back FALSE");
				ToastMaker.error(
						getContext(),
						getContext().getString(
								R.string.replacement_update_failure));
			}
		}
	}

}
