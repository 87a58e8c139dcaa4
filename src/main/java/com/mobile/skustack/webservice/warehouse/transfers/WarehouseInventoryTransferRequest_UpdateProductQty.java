/*
 * Sends a quantity change for one product of a transfer request to
 * WarehouseInventoryTransferRequest_UpdateProductQty, then mirrors the result on the details
 * screen. parseResponse expects a SoapPrimitive boolean. On true, it clears the shared quantity
 * dialog instance and reads TransferRequestProductID and NewQtyRequired back from its own params.
 * A positive quantity sets that product's total and highlights its row. Zero removes the product
 * from the request's list. The adapter is then refreshed in every case.
 */
package com.mobile.skustack.webservice.warehouse.transfers;

import android.content.Context;

import com.mobile.skustack.R;
import com.mobile.skustack.activities.WarehouseInventoryTransferRequestDetailsActivity;
import com.mobile.skustack.dialogs.material.MaterialDialogManager;
import com.mobile.skustack.dialogs.singletons.ProductProgressQtyDialogInstance;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.products.WarehouseInventoryTransferRequestProduct;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.utils.SoapUtils;
import com.mobile.skustack.webservice.WebService;

import java.util.HashMap;
import java.util.Map;

import org.ksoap2.serialization.SoapPrimitive;

public class WarehouseInventoryTransferRequest_UpdateProductQty extends WebService{
	public static final String KEY_productToAdd = "productToAdd";
	public static final String KEY_QtyToMove = "QtyToMove";

	public WarehouseInventoryTransferRequest_UpdateProductQty(Context context, Map<String, Object> params) {
		this(context, params, new HashMap<String, Object>());
	}

	public WarehouseInventoryTransferRequest_UpdateProductQty(Context context, Map<String, Object> params, Map<String, Object> extraParams) {
		super(context, "WarehouseInventoryTransferRequest_UpdateProductQty", params, extraParams);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

		// Both flags set to false below keep the user from dismissing the dialog while the update
		// runs.
		initLoadingDialog(getContext().getString(R.string.updating_product_qty));

		MaterialDialogManager.indeterminateProgressDialog.setCanceledOnTouchOutside(false);
		MaterialDialogManager.indeterminateProgressDialog.setCancelable(false);
	}

	@Override
	protected void parseResponse(Object response) {

		// A reply of any other type is ignored, with no toast or log.
		if(response instanceof SoapPrimitive){
			SoapPrimitive result = (SoapPrimitive)response;

			try{
				boolean isSuccessfulUpdate = SoapUtils.convertPrimitiveToBool(result);

				// A false reply stops here, leaving the quantity dialog instance and the list
				// untouched.
				if(!isSuccessfulUpdate){
					ToastMaker.error(getContext(), getContext().getString(R.string.product_qty_not_updated));
					Trace.logResponseError(getContext(), "Failed to update product quantity!");
					return;
				}

				// Cleared only after the server has confirmed the update.
				ProductProgressQtyDialogInstance.clear();

				// -1 marks a missing param. With a quantity of -1, or any negative value, neither
				// branch below runs, but the adapter is still notified.
				final int transferRequestProductID = getIntParam("TransferRequestProductID", -1);
				final int newQtyRequired = getIntParam("NewQtyRequired", -1);

				if(getContext() instanceof WarehouseInventoryTransferRequestDetailsActivity){
					WarehouseInventoryTransferRequestDetailsActivity activity = (WarehouseInventoryTransferRequestDetailsActivity)getContext();

					if(newQtyRequired > 0){
						// iterate over each product in this request
						// find the one with the matching transferRequestProductID
						// set its new qty required to that of @newQtyRequired and highlight it
						for(WarehouseInventoryTransferRequestProduct product : activity.getTransferRequest().getProducts()){
							// Only the first product with a matching id is changed, because of the
							// break. If none matches, no toast or log is shown.
							if(product.getId() == transferRequestProductID){
								// This changes only the in-memory model. The row is redrawn by
								// notifyDataSetChanged after both branches.
								product.setTotalQty(newQtyRequired);

								activity.highlightRow(product);

								final StringBuilder builder = new StringBuilder();
								builder.append(getContext().getString(R.string.product_qty_updated));
								// The number is appended right after the localized text, so a new
								// quantity of 5 gives that text followed directly by 5.
								builder.append(newQtyRequired);

								ToastMaker.success(getContext(), builder.toString());
								Trace.logResponseSuccess(getContext(), builder.toString());
								break;
							}
						}
					}else if(newQtyRequired == 0){
						// a qty of 0 removes the product from the request,
						// so we loop over the products and find the one we need to remove

						int indexToRemove = -1;

						final int size = activity.getTransferRequest().getProducts().size();
						// The index loop records the position of the first match, so the removal
						// happens once, by index, after the loop ends.
						for(int i = 0; i < size; i++){
							final WarehouseInventoryTransferRequestProduct product = activity.getTransferRequest().getProducts().get(i);

							if(product.getId() == transferRequestProductID){
								indexToRemove = i;
								break;
							}
						}

						// double check that we have a valid value
						if(indexToRemove != -1){
							// remove from the ArrayList

							activity.getTransferRequest().getProducts().remove(indexToRemove);

							final StringBuilder builder = new StringBuilder();
							builder.append(getContext().getString(R.string.product_removed_from_transfer_request));

							ToastMaker.success(getContext(), builder.toString());
							Trace.logResponseSuccess(getContext(), builder.toString());
						}else{
							// Failing to find the product leaves the list as it was. The error is
							// only logged and the user gets no toast.
							Trace.logError(getContext(), "Failed to update the UI. indexToRemove = -1. We didn't find a matching product with the same transferRequestProductID in the list!");
						}
					}

					// Runs after both branches, and also when the quantity was negative and
					// nothing changed.
					activity.notifyDataSetChanged();
				}
			}catch(Exception e){
				// Any exception, including one from the boolean conversion, is only printed. The
				// user sees no error toast.
				Trace.printStackTrace(getClass(), e);
			}
		}
	}
}
