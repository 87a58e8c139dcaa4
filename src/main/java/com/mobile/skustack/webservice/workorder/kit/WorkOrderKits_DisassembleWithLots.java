/*
 * Handles the reply of a kit disassembly web-service call whose method name is supplied by the
 * caller, counting the disassembled quantity toward the focused work order product on the kit
 * assembly pick list. onPreExecute shows a loading dialog that cannot be dismissed. parseResponse
 * reads the request's quantity, kit parent, lot and expiry parameters, then checks the returned
 * DisAssemblyID and SuccessUpdateWorkOrder values. Only when both succeed does it update the
 * focused product, its lot list, the progress bar and the list rows. It then pushes the same
 * quantity to the find-work-orders screen through shared singleton holders, via
 * updateFindKitAssemblyWorkOrdersActivity.
 */
package com.mobile.skustack.webservice.workorder.kit;

import android.content.Context;

import com.mobile.skustack.R;
import com.mobile.skustack.activities.IProgressQtyListActivity;
import com.mobile.skustack.activities.KitAssemblyWorkOrderPickListActivity;
import com.mobile.skustack.activities.singletons.FindKitAssemblyWorkOrdersActivityInstance;
import com.mobile.skustack.activities.singletons.KitAssemblyWorkOrderPickListActivityInstance;
import com.mobile.skustack.dialogs.material.MaterialDialogManager;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.bin.ProductWarehouseBinLotExpiry;
import com.mobile.skustack.models.products.Product;
import com.mobile.skustack.models.workorder.KitAssemblyWorkOrder;
import com.mobile.skustack.models.workorder.KitAssemblyWorkOrderProduct;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.SoapUtils;
import com.mobile.skustack.webservice.WebService;

import java.util.List;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;

@SuppressWarnings("ConstantConditions")
public class WorkOrderKits_DisassembleWithLots extends WebService{
	
	
	public WorkOrderKits_DisassembleWithLots(Context context, String methodName, Map<String, Object> properties, Map<String, Object> meta){
		super(context, methodName, properties, meta);
	}
	
	
	@Override
	protected void onPreExecute(){
		// Turning off both outside-touch and back-button cancelling before super.onPreExecute
		// keeps the user from dismissing the dialog while the request runs.
		initLoadingDialog(getContext().getString(R.string.disassembling_kit));
		MaterialDialogManager.indeterminateProgressDialog.setCanceledOnTouchOutside(false);
		MaterialDialogManager.indeterminateProgressDialog.setCancelable(false);
		super.onPreExecute();
	}
	
	@Override
	protected void parseResponse(Object result){
		// The parameters are read with defaults of 0 and "", and the lot and expiry checks below
		// compare against those defaults.
		final int qtyToAssemble = getIntParam("QtyToDisAssemble", 0);
		final String kitParentProductId = getStringParam("KitParentProductID", "");
		final String expiryDate = getStringParam("ExpiryDate", "");
		final String lotNumber = getStringParam("LotNumber", "");
		// A reply that is not a SoapObject is ignored: no toast, no update.
		if(result instanceof SoapObject){
			final SoapObject response = (SoapObject) result;
			// A positive DisAssemblyID means the disassembly itself went through, and
			// SuccessUpdateWorkOrder separately reports whether the work order record was also
			// updated.
			final int disAssemblyId = SoapUtils.getPropertyAsInteger(response, "DisAssemblyID");
			final boolean successUpdateWorkOrder = SoapUtils.getPropertyAsBoolean(response, "SuccessUpdateWorkOrder");
			ConsoleLogger.showInPage(getClass(), "response: " + response);
			ConsoleLogger.infoConsole(getClass(), "response: " + response);
			System.out.println("response: " + response);
			
			final StringBuilder sb = new StringBuilder();
			//successfully disAssembled
			if(disAssemblyId > 0){
				//if failed to udpate work order
				if(successUpdateWorkOrder == false){
					// This partial case still shows a success toast but skips every local update
					// in the else branch, so pick-list quantities stay unchanged.
					sb.append("Work Order product disAssembled successfully, but failed to update work order.");
					ToastMaker.success(getContext(), sb.toString());
					Trace.logResponseSuccess(getContext(), sb.toString());
				}
				else{
					//successfully disassembled
					sb.append(getContext().getString(R.string.kit_disassembled));
					ToastMaker.success(getContext(), sb.toString());
					Trace.logResponseSuccess(getContext(), sb.toString());
					//if in KitAssemblyWorkOrderPickListActivity
					if(getContext() instanceof KitAssemblyWorkOrderPickListActivity){
						// Local updates run only when the caller is the pick list screen and its
						// focused product is a work order product; any other case gets only the
						// toast.
						final KitAssemblyWorkOrderPickListActivity context = (KitAssemblyWorkOrderPickListActivity) getContext();
						//if current focued product is KitAssemblyWorkOrderProduct
						if(context.getCurrentFocusedProduct() instanceof KitAssemblyWorkOrderProduct){
							//cast as KitAssemblyWorkOrderProduct
							final KitAssemblyWorkOrderProduct workOrderProduct = (KitAssemblyWorkOrderProduct) context.getCurrentFocusedProduct();
							//focus the product from the list with the same id
							for(final Product product : context.getProducts()){
								if(product instanceof KitAssemblyWorkOrderProduct){
									final KitAssemblyWorkOrderProduct workOrderProductCast = (KitAssemblyWorkOrderProduct) product;
									// Matching by id moves the focus onto the instance held in the
									// product list, so the edits below land on the object the
									// adapter displays.
									if(workOrderProductCast.getId() == workOrderProduct.getId()){
										context.setCurrentFocusedProduct(workOrderProductCast);
										break;
									}
								}
							}
							// If no list item matched, this is still the originally focused
							// object.
							final KitAssemblyWorkOrderProduct focusedProduct = (KitAssemblyWorkOrderProduct) context.getCurrentFocusedProduct();
							//increase total qty assembled for this product
							focusedProduct.setTotalQtyAssembled(focusedProduct.getTotalQtyAssembled() + qtyToAssemble);
							//if the total qty adjusted is greater than the total qty needed
							if(focusedProduct.getTotalQtyAssembled() > focusedProduct.getQtyRequired()){
								//adjust progress bar max by the excess over the qty needed
								context.getProgressBar().setMax(context.getProgressBar().getMax()
										+ (focusedProduct.getTotalQtyAssembled() - focusedProduct.getQtyRequired()));
								//raise the qty needed to the qty assembled
								focusedProduct.setQtyRequired(focusedProduct.getTotalQtyAssembled());
							}
							// Example of the step above: with 10 required, 8 assembled and 5
							// disassembled, the total becomes 13. The bar's max grows by 3 and the
							// required quantity is raised to 13, then the 5 is added to overall
							// progress here.
							context.incrementTotalProgress(qtyToAssemble);
							//reduce lot expiry warehouse qty
							if(!expiryDate.equals("") && !lotNumber.equals("")){
								final List<ProductWarehouseBinLotExpiry> lotExpirys = focusedProduct.getLotExpirys();
								for(final ProductWarehouseBinLotExpiry lotExpiry : lotExpirys){
									// An entry matches only when its expiry date, in VB.NET string
									// form, and its lot number both equal the request values,
									// ignoring case. Only the first such entry is adjusted.
									if(lotExpiry.getExpiryDate().toStringForVB_NET().equalsIgnoreCase(expiryDate)){
										if(lotExpiry.getLotNumber().equalsIgnoreCase(lotNumber)){
											lotExpiry.adjustQtyAvailable(qtyToAssemble * -1);
											if(lotExpiry.getQtyAvailable() == 0){
												// An entry whose available quantity reaches exactly
												// zero is dropped from the product's lot list.
												lotExpirys.remove(lotExpiry);
											}
											// Breaking right after remove ends the for-each before
											// the iterator advances, which on a fail-fast list
											// would throw ConcurrentModificationException.
											break;
										}
									}
								}
								// Stored on focusedProduct, the list instance re-focused above.
								focusedProduct.setLotExpirys(lotExpirys);
							}
							//update the find assembly work orders activity instance
							updateFindKitAssemblyWorkOrdersActivity(qtyToAssemble, (int) context.getProgressBar().getMax());
							//update lv row
							context.getAdapter().notifyDataSetChanged();
							//update row
							context.highlightRow(workOrderProduct);
							
						}
						
					}
					
				}
				
			}
			else{
				if(kitParentProductId.length() > 0){
					sb.append(getContext().getString(R.string.disassembly_failed) + kitParentProductId);
				}
				else{
					sb.append(getContext().getString(R.string.disassembly_failed2));
				}
				ToastMaker.error(getContext(), sb.toString());
			}
			
		}
		
	}
	
	/**
	 * Mirrors a disassembled quantity onto the matching work order in the find-work-orders screen,
	 * reached through static singleton holders rather than the current context. The work order id
	 * comes from the pick list singleton's response and is cast to int for the lookup. The
	 * required total is overwritten with the progress bar max passed in. A zero quantity skips the
	 * edits but still refreshes the list, and any exception is only printed.
	 */
	private void updateFindKitAssemblyWorkOrdersActivity(int qtyAssembled, int totalRequired){
		ConsoleLogger.infoConsole(getClass(), "updateFindKitAssemblyWorkOrdersActivity() called!");
		try{
			// Nothing happens unless the current context implements IProgressQtyListActivity.
			if(getContext() instanceof IProgressQtyListActivity){
				if(!FindKitAssemblyWorkOrdersActivityInstance.isNull()){
					ConsoleLogger.infoConsole(getClass(), "!FindKitAssemblyWorkOrdersActivityInstance.getInstance().isNull()");
					final long workOrderId = KitAssemblyWorkOrderPickListActivityInstance.getInstance().getResponse().getWorkOrder().getId();
					// Both a zero and a negative id land in the "id < 0" log branch.
					if(workOrderId>0){
						final KitAssemblyWorkOrder workOrder = FindKitAssemblyWorkOrdersActivityInstance.getInstance().getItem((int) workOrderId);
						if(workOrder!=null){
							ConsoleLogger.infoConsole(getClass(), "item != null");
							if(qtyAssembled!=0){
								workOrder.setTotalQtyAssembled(workOrder.getTotalQtyAssembled() + qtyAssembled);
								workOrder.setTotalQtyRequired(totalRequired);
							}
							//do lv update here
							FindKitAssemblyWorkOrdersActivityInstance.getInstance().getAdapter().notifyDataSetChanged();
							ConsoleLogger.infoConsole(getClass(), "updateFindKitAssemblyWorkOrdersActivity() success!");
						}
						else{ ConsoleLogger.infoConsole(getClass(), "item == null"); }
					}
					else{ ConsoleLogger.infoConsole(getClass(), "id < 0"); }
				}
				else{ ConsoleLogger.infoConsole(getClass(), "FindKitAssemblyWorkOrdersActivityInstance.getInstance().isNull()"); }
			}
		}
		catch(Exception e){
			Trace.printStackTrace(getClass(), e);
		}
	}
	
}
