/*
 * Handles the reply of "WorkOrderProduct_SetTotalQuantity" by reading the
 * "TotalQuantityChangedSuccessful" flag and, when the "BinNameOriginal" param is non-empty, the
 * nested WorkOrderTransfer_Result. Any transfer error message is toasted, preceded by a failure
 * note when the total was not changed. A successful transfer adds the "QtyToMove" param to the
 * focused product of a KitAssemblyWorkOrderPickListActivity and adjusts a matching lot/expiry
 * entry. It also updates the work order row held by the find-work-orders singleton. When the total
 * change succeeded, the product's required quantity is set to its new assembled total.
 */
package com.mobile.skustack.webservice.workorder;

import android.content.Context;

import com.mobile.skustack.R;
import com.mobile.skustack.activities.IProgressQtyListActivity;
import com.mobile.skustack.activities.KitAssemblyWorkOrderPickListActivity;
import com.mobile.skustack.activities.singletons.FindKitAssemblyWorkOrdersActivityInstance;
import com.mobile.skustack.activities.singletons.KitAssemblyWorkOrderPickListActivityInstance;
import com.mobile.skustack.dialogs.material.MaterialDialogManager;
import com.mobile.skustack.dialogs.singletons.ProductProgressQtyDialogInstance;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.bin.ProductWarehouseBinLotExpiry;
import com.mobile.skustack.models.workorder.KitAssemblyWorkOrder;
import com.mobile.skustack.models.workorder.KitAssemblyWorkOrderProduct;
import com.mobile.skustack.models.workorder.WorkOrderTransfer_Result;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.SoapUtils;
import com.mobile.skustack.webservice.WebService;

import java.util.List;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;

public class WorkOrderProduct_SetTotalQuantity extends WebService {

	public WorkOrderProduct_SetTotalQuantity(Context context, 
			Map<String, Object> params,
			Map<String, Object> extras) {
		// The string is the web method name handed to the base class.
		super(context, "WorkOrderProduct_SetTotalQuantity", params, extras);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		this.initLoadingDialog(this.getContext().getString(R.string.setting_total_qty));
		// Both flags are set so that neither a touch outside nor the back key closes the progress
		// dialog while the call runs.
		MaterialDialogManager.indeterminateProgressDialog.setCanceledOnTouchOutside(false);
		MaterialDialogManager.indeterminateProgressDialog.setCancelable(false);
	}

	@Override
	protected void parseResponse(Object object) {
		
		if( object instanceof SoapObject ) {
			
			final SoapObject soapResponse = (SoapObject) object;
			
			// The third argument is the fallback passed for this flag. The flag sets the error
			// prefix below and whether the required quantity is reset.
			boolean totalQuantityChangedSuccessful = SoapUtils.getPropertyAsBoolean(soapResponse, "TotalQuantityChangedSuccessful", false);
			String prefix;
			if( !totalQuantityChangedSuccessful ) {
				prefix = "An error occurred! The total quantity to pick was not changed successfully.";
			}
			else {
				// With an empty prefix, the error toast begins with the separating space.
				prefix = "";
			}
			
			// check to see if we actually picked the product
			if( !this.getStringParam("BinNameOriginal").equals("") ) {

				// With an empty "BinNameOriginal" param nothing at all is shown, not even a note
				// about a failed total change.
				final WorkOrderTransfer_Result response = new WorkOrderTransfer_Result((SoapObject)soapResponse.getProperty("WorkOrderTransfer_Result"));

				// Any non-empty error message takes priority over isSuccess, so a result carrying
				// both is reported as an error.
				if( response.getErrorMessage().length() > 0 ) {
					ToastMaker.error(
						this.getContext(), 
						prefix + " " + response.getErrorMessage());
				}
				else if( response.isSuccess() ) {

					 ProductProgressQtyDialogInstance.clear();
					ConsoleLogger.infoConsole(getClass(), "response.isSuccess()");
					
					final int qtyPicked;
					
					// Without a "QtyToMove" param qtyPicked is 0, so the counters and lot
					// quantities keep their values.
					if( this.params.containsKey("QtyToMove") ) {
						qtyPicked = (Integer)this.params.get("QtyToMove");
					}
					else {
						qtyPicked = 0;
					}
					
					// increment the amount picked
					final String actualExpiryDate = this.getStringParam("ExpiryDate", "");
					final String actualLotNumber = this.getStringParam("LotNumber", "");

					// From any other context nothing is updated and no toast is shown.
					if( this.getContext() instanceof KitAssemblyWorkOrderPickListActivity ) {
					final KitAssemblyWorkOrderPickListActivity activity = (KitAssemblyWorkOrderPickListActivity)this.getContext();

					if( activity.getCurrentFocusedProduct() instanceof KitAssemblyWorkOrderProduct ) {
									

						KitAssemblyWorkOrderProduct forPicklistProduct = (KitAssemblyWorkOrderProduct)activity.getCurrentFocusedProduct();
						
						// For example, 2 already assembled plus 3 moved gives 5. If the total
						// change succeeded, the required quantity also becomes 5, so the two
						// values match.
						forPicklistProduct.setTotalQtyAssembled( forPicklistProduct.getTotalQtyAssembled() + qtyPicked );
						if( totalQuantityChangedSuccessful ) {
							forPicklistProduct.setQtyRequired( forPicklistProduct.getTotalQtyAssembled() );
						}
						activity.incrementTotalProgress(qtyPicked);
						
						// The lot is adjusted only when both ExpiryDate and LotNumber params are
						// non-empty. The match compares the expiry formatted by toStringForVB_NET
						// and the lot number, both ignoring case.
						if( !actualExpiryDate.equals("") && !actualLotNumber.equals("") ) {
							// remove the lotExpiry from the product if it is no longer available in qtyAvailable
							final List<ProductWarehouseBinLotExpiry> lotExpirys = forPicklistProduct.getLotExpirys();

							for( ProductWarehouseBinLotExpiry lotExpiry : lotExpirys ) {

								if( lotExpiry.getExpiryDate().toStringForVB_NET().equalsIgnoreCase(actualExpiryDate)
										&& lotExpiry.getLotNumber().equalsIgnoreCase(actualLotNumber) ) {
									// For example, a lot with 4 available and 4 moved drops to 0
									// and is removed; moving 3 leaves 1, and the entry stays.
									lotExpiry.adjustQtyAvailable( qtyPicked * -1 );

									if( lotExpiry.getQtyAvailable() == 0 ) {
										lotExpirys.remove(lotExpiry); 
									}
									// Breaking right after a removal stops the loop before it
									// advances over the changed list, and only the first match is
									// adjusted.
									break;
								}
							}

							forPicklistProduct.setLotExpirys(lotExpirys);
						}

						// Mirrors the same qtyPicked into the matching row on the find-work-orders
						// screen.
						this.updateFindKitAssemblyWorkOrdersActivity(qtyPicked);
						activity.highlightRow(forPicklistProduct);
						activity.getAdapter().notifyDataSetChanged();
						ToastMaker.success(activity, "Work Order product picked successfully!");
						Trace.logResponseSuccess(activity, "Work Order product picked successfully! ProductID = " + forPicklistProduct.getSku() + ", QtyPicked = " + qtyPicked);
					}
					}
				} else {
					// Reached when the result has no error message and is also not a success.
					ToastMaker.error(this.getContext(), "Work Order product pick failed!");
				}
			}
		}
	}

	
	/**
	 * Adds qtyPicked to the work order row held by the find-work-orders singleton and refreshes
	 * that screen's adapter. The row is found by the pick-list singleton's work order ID, cast to
	 * int.
	 */
	private void updateFindKitAssemblyWorkOrdersActivity(int qtyPicked) {
		ConsoleLogger.infoConsole(getClass(), "updateFindKitAssemblyWorkOrdersActivity() called!");
		try {

			if( this.getContext() instanceof IProgressQtyListActivity ) {

				FindKitAssemblyWorkOrdersActivityInstance.getInstance();
				if( !FindKitAssemblyWorkOrdersActivityInstance.isNull() ) {
					ConsoleLogger.infoConsole(getClass(), "!FindKitAssemblyWorkOrdersActivityInstance.getInstance().isNull()");

					final long workOrderId = KitAssemblyWorkOrderPickListActivityInstance.getInstance().getResponse().getWorkOrder().getId();

					if( workOrderId > 0 ) {

						final KitAssemblyWorkOrder workOrder =  FindKitAssemblyWorkOrdersActivityInstance.getInstance().getItem( (int) workOrderId );
						if( workOrder != null ) {
							ConsoleLogger.infoConsole(getClass(), "item != null");

							// A zero quantity skips the addition but still refreshes the adapter.
							if( qtyPicked != 0 ) {
								workOrder.setTotalQtyAssembled( workOrder.getTotalQtyAssembled() + qtyPicked);
							}

							FindKitAssemblyWorkOrdersActivityInstance.getInstance().getAdapter().notifyDataSetChanged();

							ConsoleLogger.infoConsole(getClass(), "updateFindKitAssemblyWorkOrdersActivity() success!");
						} else {
							ConsoleLogger.infoConsole(getClass(), "item == null");
						}
					} else {
						ConsoleLogger.infoConsole(getClass(), "id < 0");
					}				
				} else {
					ConsoleLogger.infoConsole(getClass(), "FindKitAssemblyWorkOrdersActivityInstance.getInstance().isNull()");
				}
			}
		} catch( Exception e ) {
			// Any exception is only logged, so the pick handling that called this method still
			// finishes.
			Trace.printStackTrace(getClass(), e);
		}
	}

}
