/*
 * Adds a product to a put-away list through the PutAwayListProduct_Add3 web method. The reply
 * object is wrapped in a PutAwayListProduct and appended to the screen's list when the caller is a
 * PutAwayListDetailActivity.
 */
package com.mobile.skustack.webservice.putaway;

import android.content.Context;

import com.mobile.skustack.R;
import com.mobile.skustack.activities.PutAwayListDetailActivity;
import com.mobile.skustack.dialogs.material.MaterialDialogManager;
import com.mobile.skustack.dialogs.singletons.ProductProgressQtyDialogInstance;
import com.mobile.skustack.models.putawaylist.PutAwayListProduct;
import com.mobile.skustack.webservice.WebService;

import java.util.HashMap;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;

public class PutAwayListProduct_Add extends WebService
{

	/**
	 * Supplies an empty extraData map so the base always receives a non-null one.
	 */
	public PutAwayListProduct_Add(final Context context,
			final Map<String, Object> params)
	{
		this(context, params, new HashMap<String, Object>());
	}

	public PutAwayListProduct_Add(final Context context,
			final Map<String, Object> params, final Map<String, Object> extraData)
	{
		// The server method name carries a suffix, so it differs from this class's name.
		super(context, "PutAwayListProduct_Add3", params, extraData);
	}

	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();
		MaterialDialogManager.indeterminateProgressDialog.setCanceledOnTouchOutside(false);
		MaterialDialogManager.indeterminateProgressDialog.setCancelable(false);
		this.initLoadingDialog(getContext().getString(
				R.string.adding_product_to_list));
	}

	@Override
	protected void parseResponse(Object result)
	{
		if (result instanceof SoapObject)
		{
			final SoapObject response = (SoapObject) result;

			final PutAwayListProduct putAwayListProduct = new PutAwayListProduct(
					response);

			// The quantity dialog state is cleared for every SoapObject reply, even when the
			// caller is not the detail activity.
			ProductProgressQtyDialogInstance.clear();

			if (this.getContext() instanceof PutAwayListDetailActivity)
			{
				((PutAwayListDetailActivity) this.getContext())
						.addToList(putAwayListProduct);
			}
		}
	}

}
