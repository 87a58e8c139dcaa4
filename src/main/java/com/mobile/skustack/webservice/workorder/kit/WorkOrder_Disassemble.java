/*
 * Handles the reply of the WorkOrder_Disassemble web-service call, but only when it is made from
 * the kit assembly work order pick list. A positive disassembly id in the parsed
 * WorkOrder_Disassemble_Response leads to several updates: the focused product, its lots, the
 * progress bar, the list and the find-work-orders screen. It then reports whether the work order
 * update also succeeded. Otherwise, when a lot number was sent, the nested lots response chooses
 * between three outcomes: opening the component-lot selection dialog with the request's
 * parameters, reporting a lot-based disassembly that updates only the find-work-orders screen, or
 * reporting failure. updateFindKitAssemblyWorkOrdersActivity is the same singleton-based sync as
 * in WorkOrderKits_DisassembleWithLots.
 */
package com.mobile.skustack.webservice.workorder.kit;

import android.content.Context;

import com.mobile.skustack.R;
import com.mobile.skustack.activities.IProgressQtyListActivity;
import com.mobile.skustack.activities.KitAssemblyWorkOrderPickListActivity;
import com.mobile.skustack.activities.singletons.FindKitAssemblyWorkOrdersActivityInstance;
import com.mobile.skustack.activities.singletons.KitAssemblyWorkOrderPickListActivityInstance;
import com.mobile.skustack.dialogs.DialogManager;
import com.mobile.skustack.dialogs.material.MaterialDialogManager;
import com.mobile.skustack.dialogs.singletons.ProductProgressQtyDialogInstance;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.bin.ProductWarehouseBinLotExpiry;
import com.mobile.skustack.models.kit.KitDisAssembly_CheckKitParentLotNumber_AndDisassemble_Response;
import com.mobile.skustack.models.products.Product;
import com.mobile.skustack.models.workorder.KitAssemblyWorkOrder;
import com.mobile.skustack.models.workorder.KitAssemblyWorkOrderProduct;
import com.mobile.skustack.models.workorder.WorkOrder_Disassemble_Response;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.webservice.WebService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;

@SuppressWarnings("ConstantConditions")
public class WorkOrder_Disassemble extends WebService{
	
	
	/**
	 * The web-service method name is fixed here; only the request and meta maps come from the
	 * caller.
	 */
	public WorkOrder_Disassemble(Context context, Map<String, Object> properties, Map<String, Object> meta){
		super(context, "WorkOrder_Disassemble", properties, meta);
	}
	
	
	@Override
	protected void onPreExecute(){
		// The loading dialog is locked against outside-touch and back-button dismissal while the
		// call runs.
		initLoadingDialog(getContext().getString(R.string.disassembling_kit));
		MaterialDialogManager.indeterminateProgressDialog.setCanceledOnTouchOutside(false);
		MaterialDialogManager.indeterminateProgressDialog.setCancelable(false);
		super.onPreExecute();
	}
	
	
	@Override
	protected void parseResponse(Object result){
		final int qtyToAssemble = getIntParam("QtyToDisAssemble", 0);
		final String kitParentProductId = getStringParam("KitParentProductID", "");
		// The one-argument reads are forwarded unchanged to the lot-selection dialog. The
		// ""-defaulted copies of ExpiryDate and LotNumber are the ones tested for emptiness and
		// matched against lots.
		final String originalBinName = getStringParam("OriginalBinName");
		final String destinationBinName = getStringParam("DestinationBinName");
		final String lotNumber = getStringParam("LotNumber");
		final String expiryDate = getStringParam("ExpiryDate");
		final String expiryDateParam = getStringParam("ExpiryDate", "");
		final String lotNumberParam = getStringParam("LotNumber", "");
		// Any other calling context, or a reply that is not a SoapObject, leaves the method
		// silent.
		if(getContext() instanceof KitAssemblyWorkOrderPickListActivity){
			final KitAssemblyWorkOrderPickListActivity context = (KitAssemblyWorkOrderPickListActivity) getContext();
			if(result instanceof SoapObject){
				SoapObject response = (SoapObject) result;
				// The raw SOAP reply is wrapped once, and both the direct disassembly id and the
				// nested lots response are read from this object.
				WorkOrder_Disassemble_Response disassembleResponse = new WorkOrder_Disassemble_Response(response);
				if(disassembleResponse.getDisAssembleID() > 0){
					// The quantity dialog's singleton is cleared only on this success branch; the
					// lot paths below leave it as it is.
					ProductProgressQtyDialogInstance.clear();
					ConsoleLogger.infoConsole(getClass(), "response.isSuccess()");
					if(context.getCurrentFocusedProduct() instanceof KitAssemblyWorkOrderProduct){
						final KitAssemblyWorkOrderProduct workOrderProduct = (KitAssemblyWorkOrderProduct) context.getCurrentFocusedProduct();
						//focus the product from the list with the same id
						for(final Product product : context.getProducts()){
							if(product instanceof KitAssemblyWorkOrderProduct){
								final KitAssemblyWorkOrderProduct workOrderProductCast = (KitAssemblyWorkOrderProduct) product;
								// Re-focusing onto the list's own instance with the same id makes
								// the changes below apply to the object the adapter shows.
								if(workOrderProductCast.getId() == workOrderProduct.getId()){
									context.setCurrentFocusedProduct(workOrderProductCast);
									break;
								}
							}
						}
						// If no id matched, the original focused object is updated. Example: with
						// 10 required, 9 assembled and 4 disassembled, the total becomes 13. The
						// bar max grows by 3 and the required quantity becomes 13 before overall
						// progress gains 4.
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
						context.incrementTotalProgress(qtyToAssemble);
						//reduce lot expiry warehouse qty
						if(!expiryDateParam.equals("") && !lotNumberParam.equals("")){
							final List<ProductWarehouseBinLotExpiry> lotExpirys = focusedProduct.getLotExpirys();
							for(final ProductWarehouseBinLotExpiry lotExpiry : lotExpirys){
								// Only the first lot entry whose VB.NET-format expiry date and lot
								// number both match, ignoring case, is reduced. An entry that
								// reaches zero is removed, and the break right after removal keeps
								// the for-each from advancing over the modified list.
								if(lotExpiry.getExpiryDate().toStringForVB_NET().equalsIgnoreCase(expiryDateParam)){
									if(lotExpiry.getLotNumber().equalsIgnoreCase(lotNumberParam)){
										lotExpiry.adjustQtyAvailable(qtyToAssemble * -1);
										if(lotExpiry.getQtyAvailable() == 0){
											lotExpirys.remove(lotExpiry);
										}
										break;
									}
								}
							}
							focusedProduct.setLotExpirys(lotExpirys);
						}
						//update the find assembly work orders activity instance
						updateFindKitAssemblyWorkOrdersActivity(qtyToAssemble, (int) context.getProgressBar().getMax());
						//update lv row
						context.getAdapter().notifyDataSetChanged();
						//update row
						context.highlightRow(workOrderProduct);
						// The local updates above run whether or not the work order update
						// succeeded. This flag only picks a success or an error toast, and both
						// outcomes are logged through logResponseSuccess.
						if(disassembleResponse.isSuccessUpdateWorkOrder()){
							ToastMaker.success(context, "Work Order product disAssembled successfully!");
							Trace.logResponseSuccess(context, "Work Order product disassembled successfully! ProductID = " +
									workOrderProduct.getSku() + ", QtyPicked = " + qtyToAssemble);
						}
						else{
							ToastMaker.error(context, "Work Order product disAssembled successfully, but failed to update work order.");
							Trace.logResponseSuccess(context, "Work Order product disassembled successfully but failed to update work order! " +
									"ProductID = " + workOrderProduct.getSku() + ", QtyPicked = " + qtyToAssemble);
						}
					}
				}
				else{
					// Without a positive id, the nested lots response is consulted only when a lot
					// number was sent; otherwise a generic failure toast is shown.
					if(lotNumberParam.length() > 0){
						try{
							// Any exception thrown while reading or acting on the nested lots
							// response is caught below, printed, and shown to the user as a toast.
							final KitDisAssembly_CheckKitParentLotNumber_AndDisassemble_Response lotsResponse = disassembleResponse.getLotsResponse();
							final boolean requiresComponentLotNumberSelection = lotsResponse.getRequiresComponentLotNumberSelection();
							final long disAssemblyId = lotsResponse.getDisAssemblyID();
							// Component-lot selection is checked before the disassembly id. When
							// it is required, the server's expirable components and lots, together
							// with the original request parameters, are handed to the selection
							// dialog.
							if(requiresComponentLotNumberSelection){
								ConsoleLogger.infoConsole(getClass(), "requiresComponentLotNumberSelection");
								final Map<String, Object> properties = new HashMap<>();
								properties.put("expirableComponents", lotsResponse.getExpirableComponents());
								properties.put("qtyToDisassemble", qtyToAssemble);
								properties.put("kitParentProductID", kitParentProductId);
								properties.put("lots", lotsResponse.getLots());
								properties.put("originalBinName", originalBinName);
								properties.put("destinationBinName", destinationBinName);
								properties.put("parentLotNumber", lotNumber);
								properties.put("parentExpiryDate", expiryDate);
								
								//dismiss any existing dialog
								DialogManager.getInstance().getDialog().dismiss();
								//show lotted kit components dialog (dialog DIALOG_KIT_ASSEMBLY_SELECT_COMPONENT_LOTS)
								DialogManager.getInstance().show(getContext(), DialogManager.DIALOG_KIT_ASSEMBLY_SELECT_COMPONENT_LOTS, properties);
							}
							else if(disAssemblyId > 0){
								// This branch updates only the find-work-orders screen; the pick
								// list's focused product, lots and progress are not changed here.
								ConsoleLogger.infoConsole(getClass(), "successfully disassembled");
								//increase the find ka activity progress/qty for this focused product
								updateFindKitAssemblyWorkOrdersActivity(qtyToAssemble, (int) context.getProgressBar().getMax());
								final StringBuilder sb = new StringBuilder();
								// Example: 3 units of kit K gives "3", then the units_of_kit text,
								// then "K", then the successfully_disassembled text. With no kit
								// id, or a quantity of 0 or less, the generic kit_disassembled
								// text is used instead.
								if((kitParentProductId.length() > 0) && qtyToAssemble > 0){
									sb.append(qtyToAssemble + getContext().getString(R.string.units_of_kit) +
											kitParentProductId + getContext().getString(R.string.successfully_disassembled));
								}
								else{
									sb.append(getContext().getString(R.string.kit_disassembled));
								}
								ToastMaker.success(getContext(), sb.toString());
								// The id is appended after the toast is shown, so only the trace
								// log carries it.
								sb.append("\nKitAssembly.ID = " + disAssemblyId);
								Trace.logResponseSuccess(getContext(), sb.toString());
							}
							else{
								final StringBuilder sb = new StringBuilder();
								if(kitParentProductId.length() > 0){
									sb.append(getContext().getString(R.string.disassembly_failed) + kitParentProductId);
								}
								else{
									sb.append(getContext().getString(R.string.disassembly_failed2));
								}
								ToastMaker.error(getContext(), sb.toString());
								// Here too the id goes only into the log, which in this case is
								// written through logError.
								sb.append("\nKitAssembly.ID = " + disAssemblyId);
								Trace.logError(getContext(), sb.toString());
							}
						}
						catch(Exception e){
							Trace.printStackTrace(getClass(), e);
							// The toast shows the exception's string form: its class name,
							// followed by its message when there is one.
							ToastMaker.error(getContext(), e + "");
						}
					}
					else{
						ToastMaker.error(context, "Failed to DisAssemble Work Order Product.");
					}
				}
			}
		}
	}
	
	
	/**
	 * Requires an IProgressQtyListActivity context and a live find-work-orders instance. It looks
	 * the work order up by the pick list singleton's work order id cast to int, adds the quantity,
	 * and overwrites the required total with the progress bar max. A quantity of 0 skips the edits
	 * but still refreshes the list, and a missing item or an id that is not positive is only
	 * logged.
	 */
	private void updateFindKitAssemblyWorkOrdersActivity(int qtyAssembled, int totalRequired){
		ConsoleLogger.infoConsole(getClass(), "updateFindKitAssemblyWorkOrdersActivity() called!");
		try{
			if(getContext() instanceof IProgressQtyListActivity){
				if(!FindKitAssemblyWorkOrdersActivityInstance.isNull()){
					ConsoleLogger.infoConsole(getClass(), "!FindKitAssemblyWorkOrdersActivityInstance.getInstance().isNull()");
					final long workOrderId = KitAssemblyWorkOrderPickListActivityInstance.getInstance().getResponse().getWorkOrder().getId();
					if(workOrderId > 0){
						final KitAssemblyWorkOrder workOrder = FindKitAssemblyWorkOrdersActivityInstance.getInstance().getItem((int) workOrderId);
						if(workOrder != null){
							ConsoleLogger.infoConsole(getClass(), "item != null");
							if(qtyAssembled != 0){
								workOrder.setTotalQtyAssembled((workOrder.getTotalQtyAssembled() + qtyAssembled));
								workOrder.setTotalQtyRequired(totalRequired);
							}
							//do lv update here
							FindKitAssemblyWorkOrdersActivityInstance.getInstance().getAdapter().notifyDataSetChanged();
							ConsoleLogger.infoConsole(getClass(), "updateFindKitAssemblyWorkOrdersActivity() success!");
						}
						else{
							ConsoleLogger.infoConsole(getClass(), "item == null");
						}
					}
					else{
						ConsoleLogger.infoConsole(getClass(), "id < 0");
					}
				}
				else{
					ConsoleLogger.infoConsole(getClass(), "FindKitAssemblyWorkOrdersActivityInstance.getInstance().isNull()");
				}
			}
		}
		catch(Exception e){
			// Any exception in the singleton chain is printed and swallowed, so it does not
			// propagate into parseResponse's toast flow.
			Trace.printStackTrace(getClass(), e);
		}
	}
	
}
