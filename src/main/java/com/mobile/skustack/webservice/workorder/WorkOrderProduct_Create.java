/*
 * Handles the reply of "WorkOrderProduct_Create". The returned "Product" is parsed, appended to
 * the pick list activity and focused, and then, when the "BinNameOrigional" param is non-empty,
 * the nested WorkOrderTransfer_Result settles the pick. A short-quantity error with some stock
 * left opens a Yes/No dialog: Yes calls workOrderProduct_setTotalQuantity, while No or cancel
 * calls workOrder_Transfer, both with the available quantity and the same warehouse, bin and
 * movement-type params. On success the "TotalQuantity" param is added to the focused product, the
 * activity's total progress, a matching lot/expiry entry and the work order row held by the
 * find-work-orders singleton.
 */
package com.mobile.skustack.webservice.workorder;

import android.content.Context;
import android.content.DialogInterface;

import com.mobile.skustack.R;
import com.mobile.skustack.activities.IProgressQtyListActivity;
import com.mobile.skustack.activities.KitAssemblyWorkOrderPickListActivity;
import com.mobile.skustack.activities.singletons.FindKitAssemblyWorkOrdersActivityInstance;
import com.mobile.skustack.activities.singletons.KitAssemblyWorkOrderPickListActivityInstance;
import com.mobile.skustack.dialogs.DialogManager;
import com.mobile.skustack.dialogs.listeners.DialogClickListener;
import com.mobile.skustack.dialogs.material.MaterialDialogManager;
import com.mobile.skustack.dialogs.singletons.ProductProgressQtyDialogInstance;
import com.mobile.skustack.helpers.WebServiceCaller;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.bin.ProductWarehouseBinLotExpiry;
import com.mobile.skustack.models.workorder.KitAssemblyWorkOrder;
import com.mobile.skustack.models.workorder.KitAssemblyWorkOrderProduct;
import com.mobile.skustack.models.workorder.WorkOrderTransfer_Result;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.ResourceUtils;
import com.mobile.skustack.utils.builders.HashMapBuilder;
import com.mobile.skustack.webservice.WebService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;

public class WorkOrderProduct_Create extends WebService {

	public WorkOrderProduct_Create(Context context, 
			Map<String, Object> params,
			Map<String, Object> extras) {

		// The string is the web method name handed to the base class.
		super(context, "WorkOrderProduct_Create", params, extras);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		this.initLoadingDialog(this.getContext().getString(R.string.add_work_order_product));
		// Both flags are set so that neither a touch outside nor the back key closes the progress
		// dialog while the call runs.
		MaterialDialogManager.indeterminateProgressDialog.setCanceledOnTouchOutside(false);
		MaterialDialogManager.indeterminateProgressDialog.setCancelable(false);
	}

	@Override
	protected void parseResponse(Object object) {
		ConsoleLogger.infoConsole(getClass(), " in parse response");
		if( object instanceof SoapObject ) {
			
			SoapObject soapResponse = (SoapObject) object;
			
			
			// The reply must carry a nested "Product" property, which the cast treats as a
			// SoapObject.
			final SoapObject soapProduct = (SoapObject) soapResponse.getProperty("Product");
			final KitAssemblyWorkOrderProduct product = new KitAssemblyWorkOrderProduct(soapProduct);
			

			// Only this activity is updated; from any other context the parsed product is
			// discarded.
			if( this.getContext() instanceof KitAssemblyWorkOrderPickListActivity ) {
				
				this.getStringParam("SerialsList", "");
				
				final KitAssemblyWorkOrderPickListActivity activity = (KitAssemblyWorkOrderPickListActivity)this.getContext();
				
				// The product is added and focused before the transfer result is read, so it stays
				// in the list even when the pick fails. The success branch reads it back through
				// getCurrentFocusedProduct.
				activity.getProducts().add(product);
				activity.setCurrentFocusedProduct( product );
				activity.getAdapter().notifyDataSetChanged();

				// check to see if we actually picked the product
				if( !this.getStringParam("BinNameOrigional").equals("") ) {

					// With an empty "BinNameOrigional" param the method stops after the list
					// update; otherwise this nested result decides which branch runs.
					final WorkOrderTransfer_Result response = new WorkOrderTransfer_Result((SoapObject)soapResponse.getProperty("WorkOrderTransfer_Result"));

					// When QtyAvailable is 0 this branch is skipped, so an unsuccessful result
					// reaches the final else and shows the no-quantity toast.
					if( response.getErrorMessage().startsWith("Not enough quantity available to transfer.")
						&& response.getQtyAvailable() != 0 ) {


						// The message repeats the service's error text and appends the question;
						// the positive and negative buttons carry the localized Yes and No
						// strings.
						HashMap<String, Object> dialogSettings = new HashMapBuilder<String, Object>()
						.add("title", "")
						.add("msg", response.getErrorMessage() + " Would you like to set the total quantity to the quantity picked?")
						.add("pos", ResourceUtils.getString(R.string.Yes))
						.add("neg", ResourceUtils.getString(R.string.No))
						.build();

						// Ask the user whether to pick the available quantity instead

						DialogManager.showMessage(this.getContext(), dialogSettings, new DialogClickListener() {
							@Override
							public void listenForPositiveClick(DialogInterface dialogInterface) {
								// Yes calls workOrderProduct_setTotalQuantity with
								// response.getQtyAvailable(). For example, a QtyAvailable of 3
								// sends 3 together with the original warehouse, bins and movement
								// type.
								WebServiceCaller.workOrderProduct_setTotalQuantity(WorkOrderProduct_Create.this.getContext(), 
								product.getWorkOrderId(), 
								product.getSku(),
								WorkOrderProduct_Create.this.getIntParam("WarehouseID"),
								response.getQtyAvailable(), 
								WorkOrderProduct_Create.this.getStringParam("BinNameOrigional"), 
								WorkOrderProduct_Create.this.getStringParam("BinNameDestination"),
								WorkOrderProduct_Create.this.getIntParam("MovementType"), null);
								dialogInterface.dismiss();
							}

							@Override
							public void listenForNeutralClick(DialogInterface dialogInterface) {
								// The neutral button only closes the dialog and makes no call.
								dialogInterface.dismiss();
							}

							@Override
							public void listenForNegativeClick(DialogInterface dialogInterface) {
								// No transfers only the available quantity through
								// workOrder_Transfer and leaves the total unchanged.
								WebServiceCaller.workOrder_Transfer( WorkOrderProduct_Create.this.getContext(), 
										product.getWorkOrderId(), 
										product.getSku(),
										WorkOrderProduct_Create.this.getIntParam("WarehouseID"),
										response.getQtyAvailable(), 
										WorkOrderProduct_Create.this.getStringParam("BinNameOrigional"), 
										WorkOrderProduct_Create.this.getStringParam("BinNameDestination"),
										WorkOrderProduct_Create.this.getIntParam("MovementType"), null);
								dialogInterface.dismiss();
							}
						}).setOnCancelListener(new DialogInterface.OnCancelListener() {

							@Override
							public void onCancel(DialogInterface dialog) {
								// Cancelling does the same as No, so backing out of the dialog
								// still transfers the available quantity.
								WebServiceCaller.workOrder_Transfer( WorkOrderProduct_Create.this.getContext(), 
										product.getWorkOrderId(), 
										product.getSku(),
										WorkOrderProduct_Create.this.getIntParam("WarehouseID"),
										response.getQtyAvailable(), 
										WorkOrderProduct_Create.this.getStringParam("BinNameOrigional"), 
										WorkOrderProduct_Create.this.getStringParam("BinNameDestination"),
										WorkOrderProduct_Create.this.getIntParam("MovementType"), null);
								dialog.dismiss();
							}
						});
					}
					else if( response.isSuccess() ) {

						 ProductProgressQtyDialogInstance.clear();
						ConsoleLogger.infoConsole(getClass(), "response.isSuccess()");
						
						final int qtyPicked;
						
						// Without a "TotalQuantity" param qtyPicked is 0, so the counters and lot
						// quantities keep their values while the success toast still shows.
						if( this.params.containsKey("TotalQuantity") ) {
							qtyPicked = (Integer)this.params.get("TotalQuantity");
						}
						else {
							qtyPicked = 0;
						}
						
						// increment the amount picked
						final String actualExpiryDate = this.getStringParam("ExpiryDate", "");
						final String actualLotNumber = this.getStringParam("LotNumber", "");

						if( activity.getCurrentFocusedProduct() instanceof KitAssemblyWorkOrderProduct ) {

							KitAssemblyWorkOrderProduct forPicklistProduct = (KitAssemblyWorkOrderProduct)activity.getCurrentFocusedProduct();
							// For example, 2 already assembled plus a qtyPicked of 3 gives 5, and
							// the activity's total progress also grows by 3.
							forPicklistProduct.setTotalQtyAssembled( forPicklistProduct.getTotalQtyAssembled() + qtyPicked );
							activity.incrementTotalProgress(qtyPicked);

							// The lot is adjusted only when both ExpiryDate and LotNumber params
							// are non-empty. The match compares the expiry formatted by
							// toStringForVB_NET and the lot number, both ignoring case.
							if( !actualExpiryDate.equals("") && !actualLotNumber.equals("") ) {
								// remove the lotExpiry from the product if it is no longer available in qtyAvailable
								final List<ProductWarehouseBinLotExpiry> lotExpirys = forPicklistProduct.getLotExpirys();

								for( ProductWarehouseBinLotExpiry lotExpiry : lotExpirys ) {

									if( lotExpiry.getExpiryDate().toStringForVB_NET().equalsIgnoreCase(actualExpiryDate)
											&& lotExpiry.getLotNumber().equalsIgnoreCase(actualLotNumber) ) {
										// For example, a lot with 4 available and a pick of 4
										// drops to 0 and is removed; a pick of 3 leaves 1, and the
										// entry stays.
										lotExpiry.adjustQtyAvailable( qtyPicked * -1 );

										if( lotExpiry.getQtyAvailable() == 0 ) {
											lotExpirys.remove(lotExpiry); 
										}
										// Breaking right after a removal stops the loop before it
										// advances over the changed list. It also means only the
										// first matching entry is adjusted.
										break;
									}
								}

								forPicklistProduct.setLotExpirys(lotExpirys);
							}

							// Mirrors the same qtyPicked into the matching row on the
							// find-work-orders screen.
							this.updateFindKitAssemblyWorkOrdersActivity(qtyPicked);
							activity.highlightRow(forPicklistProduct);
							ToastMaker.success(activity, "Work Order product picked successfully!");
							Trace.logResponseSuccess(activity, "Work Order product picked successfully! ProductID = " + forPicklistProduct.getSku() + ", QtyPicked = " + qtyPicked);
						}
						
						activity.getAdapter().notifyDataSetChanged();
						
					} else {
						// A QtyAvailable of 0 separates an empty bin from other failures in the
						// message shown.
						if( response.getQtyAvailable() == 0 ) {
							ToastMaker.error(this.getContext(), "There is no quantity in the bin. Pick failed.");
						}
						else {
							ToastMaker.error(this.getContext(), "Work Order product pick failed!");
						}
					}
				}
			}
		}
	}

	
	/**
	 * Takes the work order ID from the pick-list singleton's response and finds that row in the
	 * find-work-orders singleton through getItem, with the ID cast to int. It adds qtyPicked to
	 * the row and refreshes that screen's adapter. This runs only when the context implements
	 * IProgressQtyListActivity and the find singleton is not null.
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

							// A zero pick skips the addition but still refreshes the adapter.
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
			// Any exception is only logged, so a failed update of the other screen does not
			// interrupt the pick handling.
			Trace.printStackTrace(getClass(), e);
		}
	}

}
