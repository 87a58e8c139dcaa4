/*
 * Calls the UpdateProductShortInfo web method and, on success, echoes the sent name, UPC and
 * location notes back to a ProductAttributesActivity caller. onPreExecute runs the base setup,
 * marks the shared progress dialog non-cancelable and then sets the loading text. parseResponse
 * converts the SoapPrimitive reply to a boolean through SoapUtils, toasts and traces the outcome,
 * and catches a NullPointerException from that path so it is only logged.
 */
package com.mobile.skustack.webservice.product.info;

import android.content.Context;

import com.mobile.skustack.R;
import com.mobile.skustack.activities.ProductAttributesActivity;
import com.mobile.skustack.dialogs.material.MaterialDialogManager;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.utils.SoapUtils;
import com.mobile.skustack.webservice.WebService;

import java.util.Map;

import org.ksoap2.serialization.SoapPrimitive;

public class UpdateProductShortInfo extends WebService
{

	public UpdateProductShortInfo(Context caller, Map<String, Object> params)
	{
		super(caller, "UpdateProductShortInfo", params);
	}

	public UpdateProductShortInfo(final Context caller,
			final Map<String, Object> params,
			final Map<String, Object> extraData)
	{
		this(caller, "UpdateProductShortInfo", params, extraData);
	}

	/**
	 * The general constructor, which lets a caller choose a different server method name while
	 * keeping the same reply handling.
	 */
	public UpdateProductShortInfo(final Context caller,
			final String methodName, final Map<String, Object> params,
			final Map<String, Object> extraData)
	{
		super(caller, methodName, params, extraData);
	}

	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();
		MaterialDialogManager.indeterminateProgressDialog.setCanceledOnTouchOutside(false);
		MaterialDialogManager.indeterminateProgressDialog.setCancelable(false);
		this.initLoadingDialog(getContext().getString(
				R.string.updating_product_info));
	}

	@Override
	protected void parseResponse(Object result)
	{
		// Results of any other type are ignored, and this method does not dismiss the loading
		// dialog itself.
		if (result instanceof SoapPrimitive)
		{
			final SoapPrimitive wsResponse = (SoapPrimitive) result;

			try
			{
				final boolean success = SoapUtils
						.convertPrimitiveToBool(wsResponse);

				if (success)
				{
					final String toastSuccess = getContext().getString(
							R.string.product_info_updated);
					ToastMaker.makeToastTopSuccess(getContext(), toastSuccess);
					Trace.logResponseSuccess(getContext(), toastSuccess);

					if (this.getContext() instanceof ProductAttributesActivity)
					{
						// Each value falls back to null unless its key holds a String; for
						// example, with ProductName "Widget" and UPC given as an Integer,
						// productName is "Widget" while upc and warehouseNotes are null.
						final String productName = this.params
								.containsKey("ProductName")
								&& this.params.get("ProductName") != null
								&& this.params.get("ProductName") instanceof String ? (String) this.params
								.get("ProductName") : null;
						final String warehouseNotes = this.params
								.containsKey("LocationNotes")
								&& this.params.get("LocationNotes") != null
								&& this.params.get("LocationNotes") instanceof String ? (String) this.params
								.get("LocationNotes") : null;
						final String upc = this.params
								.containsKey("UPC")
								&& this.params.get("UPC") != null
								&& this.params.get("UPC") instanceof String ? (String) this.params
								.get("UPC") : null;
						final ProductAttributesActivity paa = (ProductAttributesActivity) this
								.getContext();
						// The LocationNotes value is passed as the third argument, after the UPC.
						paa.onUpdateProductShortInfoResponse(productName, upc,
								warehouseNotes);
					}

				} else
				{
					final String toastError = getContext().getString(
							R.string.product_info_not_updated);
					ToastMaker.makeToastTopError(getContext(), toastError);
					Trace.logResponseError(getContext(), toastError);
				}
			} catch (final NullPointerException e)
			{
				Trace.printStackTrace(this.getClass(), getContext(), e);
			}
		}
	}

}
