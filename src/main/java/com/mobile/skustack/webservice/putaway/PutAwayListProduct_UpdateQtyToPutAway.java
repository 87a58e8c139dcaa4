/*
 * Sets a product's quantity to put away via the PutAwayListProduct_UpdateQtyToPutAway web method
 * and mirrors the change on a PutAwayListDetailActivity. On a true reply it toasts, clears the
 * quantity dialog state, then finds the product whose SKU matches the ProductID param and either
 * updates and highlights it or removes it. A false reply only shows an error toast.
 */
package com.mobile.skustack.webservice.putaway;

import android.content.Context;

import com.mobile.skustack.R;
import com.mobile.skustack.activities.PutAwayListDetailActivity;
import com.mobile.skustack.dialogs.material.MaterialDialogManager;
import com.mobile.skustack.dialogs.singletons.ProductProgressQtyDialogInstance;
import com.mobile.skustack.models.products.Product;
import com.mobile.skustack.models.putawaylist.PutAwayListProduct;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.utils.SoapUtils;
import com.mobile.skustack.webservice.WebService;

import java.util.HashMap;
import java.util.Map;

import org.ksoap2.serialization.SoapPrimitive;

public class PutAwayListProduct_UpdateQtyToPutAway extends WebService
{

	public PutAwayListProduct_UpdateQtyToPutAway(final Context context,
			final Map<String, Object> params)
	{
		this(context, params, new HashMap<String, Object>());
	}

	public PutAwayListProduct_UpdateQtyToPutAway(Context context,
			Map<String, Object> params, final Map<String, Object> extraData)
	{
		super(context, "PutAwayListProduct_UpdateQtyToPutAway", params,
				extraData);
	}

	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();
		MaterialDialogManager.indeterminateProgressDialog.setCanceledOnTouchOutside(false);
		MaterialDialogManager.indeterminateProgressDialog.setCancelable(false);
		this.initLoadingDialog(getContext().getString(R.string.updating_qty));
	}

	@Override
	protected void parseResponse(Object result)
	{
		if (result instanceof SoapPrimitive)
		{
			final SoapPrimitive response = (SoapPrimitive) result;
			// SoapUtils turns the primitive reply into the success flag that picks the branch.
			if (SoapUtils.convertPrimitiveToBool(response))
			{
				ToastMaker.success(getContext(), getContext()
						.getString(R.string.putAway_qty_updated));

				ProductProgressQtyDialogInstance.clear();

				if (this.getContext() instanceof PutAwayListDetailActivity)
				{
					final PutAwayListDetailActivity activity = (PutAwayListDetailActivity) this
							.getContext();

					final String productID = this.getStringParam("ProductID");
					// Integer.MAX_VALUE is the default for a missing param, so it doubles as "no
					// quantity given" and a real quantity of that size is never applied.
					final int newQty = this.getIntParam("NewQtyToPutAway",
							Integer.MAX_VALUE);

					if (newQty != Integer.MAX_VALUE)
					{

						// Only the first product with a matching sku is considered
						for (final Product product : activity.getProducts())
						{
							// The ProductID param is compared with each product's SKU.
							if (product.skuEquals(productID))
							{
								if (product instanceof PutAwayListProduct)
								{
									final PutAwayListProduct putAwayListProduct = (PutAwayListProduct) product;

									// Any non-zero value, including a negative one, is written as
									// the new quantity; for example 5 sets the row to 5 and
									// highlights it.
									if (newQty != 0)
									{
										putAwayListProduct.setQtyToPutAway(newQty);
										activity.highlightRow(putAwayListProduct);
									} else
									// A qty of zero means the product is
									// removed from the list
									{
										activity.removeFromList(putAwayListProduct);
									}
								}

								// Returning right after the match means the loop never continues
								// past a removal, and a match that is not a PutAwayListProduct
								// still stops the search.
								return;
							}
						}
					}
				}
			} else
			{
				ToastMaker.error(getContext(), getContext().getString(
						R.string.putAway_qty_not_updated));
			}
		}
	}

}
