/*
 * Applies the reply of the OrderBasedPicklist_PickPallet web call to the screens that track
 * picking progress for an order-based picklist. parseResponse builds a Pallet from the SOAP reply.
 * For each pallet item whose SKU matches a product on page three, it raises that product's picked
 * quantity, moves lot and expiry quantities from the original bin to the user's picking bin, and
 * moves the item's serials into the picked list. It then refreshes page three and pushes the same
 * quantities into the page-two order and the page-one product held by PickListOrderBasedModule. It
 * may auto-print a confirmation label and finally adds totalUnitsPicked to the matching picklist
 * held by FindPickListInstance.
 */
package com.mobile.skustack.webservice.picklist;

import android.content.Context;

import com.mobile.skustack.ActivityLauncher;
import com.mobile.skustack.AppSettings;
import com.mobile.skustack.R;
import com.mobile.skustack.activities.IProgressQtyListActivity;
import com.mobile.skustack.activities.OrderDetailsActivity;
import com.mobile.skustack.activities.PickListOrderBasedActivityPageThree;
import com.mobile.skustack.activities.singletons.FindPickListInstance;
import com.mobile.skustack.activities.singletons.PickListOrderBasedModule;
import com.mobile.skustack.activities.singletons.PickListOrderProductsInstance;
import com.mobile.skustack.date.DateTime;
import com.mobile.skustack.dialogs.material.MaterialDialogManager;
import com.mobile.skustack.dialogs.singletons.ProductProgressQtyDialogInstance;
import com.mobile.skustack.enums.PickListOrderConfirmationLabelType;
import com.mobile.skustack.interfaces.IProductsListActivity;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.manager.BluetoothPrinterManager;
import com.mobile.skustack.models.bin.ProductWarehouseBin;
import com.mobile.skustack.models.bin.ProductWarehouseBinLotExpiry;
import com.mobile.skustack.models.order.ExpandableOrderItem;
import com.mobile.skustack.models.order.OrderDetailsOrderItems;
import com.mobile.skustack.models.order.ProductOrder;
import com.mobile.skustack.models.picklist.PickLists_GetList_Item;
import com.mobile.skustack.models.products.Pallet;
import com.mobile.skustack.models.products.PalletItem;
import com.mobile.skustack.models.products.Product;
import com.mobile.skustack.models.products.picklist.OrderDataItem;
import com.mobile.skustack.models.products.picklist.PickListOrdersProduct;
import com.mobile.skustack.models.products.picklist.PickListProduct;
import com.mobile.skustack.models.warehousebin.WarehouseBin;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.user.CurrentUser;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.StackTraceUtils;
import com.mobile.skustack.utils.TextViewUtils;
import com.mobile.skustack.webservice.WebService;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;

public class OrderBasedPicklist_PickPallet extends WebService
{

	/**
	 * Replaced by the pallet parsed from each reply; updateOrderDetailsActivity and
	 * updateOrderBasedPicklistModule read its items after parseResponse has set it.
	 */
	Pallet pickedPallet = new Pallet();
	
	/**
	 * Reset to 0 on each response and increased by each pallet item taken into a product of the
	 * order; the order's progress and the picklist finder's picked total grow by it.
	 */
	int totalUnitsPicked = 0;
	
	/**
	 * Passes the web method name to WebService along with the request params and extras; the
	 * extras are read later, such as "expiry" when new lot entries are built.
	 */
	public OrderBasedPicklist_PickPallet(
			Context context,
			Map<String, Object> params,
			Map<String, Object> extras)
	{
		super(context, "OrderBasedPicklist_PickPallet", params, extras);		
	}
	
	
	/**
	 * Convenience form that supplies an empty extras map.
	 */
	public OrderBasedPicklist_PickPallet(
			Context context,
			Map<String, Object> params)
	{
		this(context, params, new HashMap<String, Object>());
	}


	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();
		// The progress dialog is made non-cancellable, so the user cannot dismiss it and act on
		// the page while the pick request is running.
		initLoadingDialog(getContext().getString(R.string.picking_pallet));
		MaterialDialogManager.indeterminateProgressDialog.setCanceledOnTouchOutside(false);
		MaterialDialogManager.indeterminateProgressDialog.setCancelable(false);
	}


	@Override
	protected void parseResponse(Object response) 
	{
		// The dialog is dismissed first, so it closes whether or not the reply is a SoapObject.
		dismissLoadingDialog();
		if(response instanceof SoapObject)
		{
			SoapObject soapObject = (SoapObject) response;
			
			// Name of the bin the pallet was picked from; bin suggestions and the first lot pass
			// are matched against it by name.
			final String binNameOriginal = getStringParam("BinNameOriginal");
			
			// All SKUs, quantities, lots and serials applied below come from this parsed pallet.
			pickedPallet = new Pallet(soapObject);	
				
			// Reset so units from an earlier reply handled by this instance are not counted again.
			totalUnitsPicked = 0;
			
			try
			{
				ProductProgressQtyDialogInstance.clear();
				
				Context context = getContext();
				
				// Updates happen only when the call was started from
				// PickListOrderBasedActivityPageThree; from any other context the reply is parsed
				// but nothing on screen changes.
				if(context instanceof PickListOrderBasedActivityPageThree){
				
					PickListOrderBasedActivityPageThree activity = (PickListOrderBasedActivityPageThree)context;				
							
					// check if any items on the pallet match a plp
					for(PalletItem palletItem : pickedPallet.getItems())
					{
						final String sku = palletItem.getSku();
						final int qtyPicked = palletItem.getQty();						
						// Each pallet item is applied to at most the first product with an equal
						// SKU because of the break after a match; a match that is not a
						// PickListProduct still ends the search without changes.
						for(Product product : activity.getProducts()){
							
							if(product.skuEquals(sku)){
								
								if(product instanceof PickListProduct){
								
									PickListProduct plp = ((PickListProduct)product);																															
									
									// drop the original bin from the suggestions once its qty available would reach zero
									final List<ProductWarehouseBin> binSuggestions = plp.getBinSuggestions();									
									
									for(int i = 0; i < binSuggestions.size(); i++){										
										// Example: an original-bin suggestion with 5 available and
										// a pallet item of 5 gives 0, so the suggestion is
										// removed; with 6 available it stays, and its available
										// quantity is not changed here.
										if(binSuggestions.get(i).nameEquals(binNameOriginal) && (binSuggestions.get(i).getQtyAvailable() - qtyPicked) <= 0){
											plp.getBinSuggestions().remove(i);
										}
									}								
									
									// increase plp qty picked by found items																			
									plp.setQtyPicked(plp.getQtyPicked() + qtyPicked);
									// Only quantities applied to a PickListProduct count toward
									// the total that is later added to the page-three and picklist
									// progress.
									totalUnitsPicked += qtyPicked;
									
									
									// add / update LotExpirys in plp
									for(ProductWarehouseBinLotExpiry palletLotExpirys : palletItem.getLotExpirys()){
									
										final String palletLotNumber = palletLotExpirys.getLotNumber();
										// Expiry dates are compared as text in this format, so a
										// lot entry matches only when lot number, formatted expiry
										// and bin name all match, ignoring case.
										final String palletExpiry = palletLotExpirys.getExpiryDate().toStringForVB_NET();
										final int palletQty = palletLotExpirys.getQtyAvailable();
										final WarehouseBin pickingBin = CurrentUser.getInstance().getPickingBin(); 
								
										// A lot whose formatted expiry is null is skipped
										// entirely, although the item's picked quantity was
										// already applied above.
										if(palletExpiry != null)
										{
											
											// check if already have the entry in plp
											boolean found = false;											
											ConsoleLogger.infoConsole(getClass(), "plp.getLotExpirys.size(): " + plp.getLotExpirys().size());											
											// First pass: take the pallet lot quantity off the
											// original bin's entry. Example: an entry of 10 and a
											// pallet lot of 4 leaves 6; an entry of 4 reaches
											// exactly 0 and is removed, while a result below 0 is
											// kept in the list.
											for(int i = 0; i < plp.getLotExpirys().size(); i++)
											{
												ProductWarehouseBinLotExpiry lotCheck = plp.getLotExpirys().get(i);
												if(lotCheck.getLotNumber().equalsIgnoreCase(palletLotNumber)
														&& lotCheck.getExpiryDate().toStringForVB_NET().equalsIgnoreCase(palletExpiry)
														&& lotCheck.getBinName().equalsIgnoreCase(binNameOriginal))
												{
													lotCheck.setQtyAvailable(
															lotCheck.getQtyAvailable() 
															- palletQty);
													if(lotCheck.getQtyAvailable() == 0){
														plp.getLotExpirys().remove(lotCheck);
													}
													found = true;
													break;
												}
											}
											if(!found) // add Entry to plp LotExpirys
											{
												// New entries take their expiry from the "expiry"
												// extra, or from the pallet's lot when it is absent.
												DateTime expiry = (DateTime)getExtra("expiry", palletLotExpirys.getExpiryDate());
												ProductWarehouseBinLotExpiry lotEntry = 
														new ProductWarehouseBinLotExpiry(
																plp.getSku(), 
																plp.getUPC(),
																0,
																binNameOriginal,
																CurrentUser.getInstance().getWarehouseID(),
																expiry,
																palletLotNumber,
																-palletQty);
												// When no original-bin entry exists, one is added
												// with the negated pallet quantity and bin ID 0, so
												// the original bin loses stock as it should.
												plp.getLotExpirys().add(lotEntry);
											}

											
											// check if already have the entry in plp for bin
											found = false;		
											// Second pass: add the same quantity to the picking
											// bin's entry for the same lot and expiry, so the
											// quantity moves from the original bin to the picking
											// bin. An existing entry drops out only if the
											// addition gives exactly 0, which happens when it held
											// the matching negative amount.
											for(int i = 0; i < plp.getLotExpirys().size();  i++)
											{
												ProductWarehouseBinLotExpiry lotCheck = plp.getLotExpirys().get(i);												
												if(lotCheck.getLotNumber().equalsIgnoreCase(palletLotNumber)
														&& lotCheck.getExpiryDate().toStringForVB_NET().equalsIgnoreCase(palletExpiry)
														&& lotCheck.getBinName().equalsIgnoreCase(pickingBin.getBinName()))
												{
													lotCheck.setQtyAvailable(
															lotCheck.getQtyAvailable() 
															+ palletQty);
													if(lotCheck.getQtyAvailable() == 0){
														plp.getLotExpirys().remove(lotCheck);
													}	
													found = true;
													break;
												}

											}
											if(!found) // add Entry to plp LotExpirys for bin
											{												
												// Unlike the original-bin entry, this one carries
												// the picking bin's ID, name and warehouse ID and a
												// positive quantity.
												DateTime expiry = (DateTime)getExtra("expiry", palletLotExpirys.getExpiryDate());
												ProductWarehouseBinLotExpiry lotEntry = 
														new ProductWarehouseBinLotExpiry(
																plp.getSku(), 
																plp.getUPC(),
																pickingBin.getBinID(),
																pickingBin.getBinName(),
																pickingBin.getWarehouseID(),
																expiry,
																palletLotNumber,
																palletQty);
												plp.getLotExpirys().add(lotEntry);
											}
										}
									}
									
									// adjust plp serials
									try
									{
										// Each pallet serial moves from the product's valid
										// serials to its picked serials. An exception stops the
										// remaining serials of this item, but not the rest of the
										// pallet.
										for(String palletItemSerial : palletItem.getSerials()){											
											plp.getValidSerials().remove(palletItemSerial);
											plp.getSerials().add(palletItemSerial);
										}
									}
									catch(Exception e)
									{
										Trace.printStackTrace(getClass(), e, "Error while trying to remove the serialsPicked from plp.getValidSerials()");
										toastWarning(getContext().getString(R.string.error_check_log));
									}
								}
								break;
							}
						}					
					}
					
					// The list is refreshed once, after all items are applied, and the page's
					// progress grows by the units summed above.
					activity.getAdapter().notifyDataSetChanged();
					activity.incrementTotalProgress(totalUnitsPicked);
					
					ToastMaker.makeToastTopSuccess(activity, getContext().getString(R.string.pick_pallet_success));				
															
					// The order-level updates run after the page update and walk pickedPallet
					// again item by item, rather than using totalUnitsPicked.
					updateOrderBasedPicklistModule(activity);
											
					// The order details screen is updated only when it is the activity that was
					// open before this one.
					if(ActivityLauncher.getInstance().getPreviousActivity() instanceof OrderDetailsActivity)
					{
						updateOrderDetailsActivity();
					}
				}
			}
			catch(Exception e)
			{
				// Any exception while applying the reply is only logged, so changes made before it
				// stay in place.
				Trace.printStackTrace(getClass(), e);
			}
		}
		else
		{			
			// A reply that is not a SoapObject is treated as a failed pick.
			ToastMaker.errorAndTrace(getContext(), getContext().getString(R.string.pallet_pick_failed));						
		}
	}
	
	
	/**
	 * Adds each pallet item's quantity to the first order details row whose title equals its SKU
	 * (case-sensitive). The cast relies on parseResponse having checked that the previous activity
	 * is an OrderDetailsActivity. Quantities are added only when this call's context is an
	 * IProductsListActivity, but the previous screen's adapter is refreshed in every case.
	 */
	private void updateOrderDetailsActivity()
	{	
		ConsoleLogger.infoConsole(getClass(), "updateOrderDetailsActivity()");
		
		OrderDetailsActivity activity = 
				(OrderDetailsActivity) 
				ActivityLauncher.getInstance().getPreviousActivity();
		
		if(getContext() instanceof IProductsListActivity)
		{
			ConsoleLogger.infoConsole(getClass(), "context is instance of...");
			for(PalletItem pickedItem : pickedPallet.getItems())
			{					
				for(ExpandableOrderItem item : activity.getListItems())
				{	
					ConsoleLogger.infoConsole(getClass(), "in ExpandableOrderItem loop!");
								
					if(pickedItem.getSku().equals(item.getTitle()))
					{
						final OrderDetailsOrderItems odoi = item.getOrderDetailsOrderItems();						
						odoi.setQtyPicked(odoi.getQtyPicked() + pickedItem.getQty());						
						break;
					}
				}			
			}
		}
		activity.getAdapter().notifyDataSetChanged();		
	}
	
	
	/**
	 * Pushes each pallet item's quantity into the page-two order and, when page one is loaded,
	 * into page one's product, then updates the FindPickList screen once at the end. Items are
	 * handled one at a time, so the order totals, the page-two total view and the print check each
	 * run once per pallet item.
	 */
	private void updateOrderBasedPicklistModule(PickListOrderBasedActivityPageThree activity)
	{
		ConsoleLogger.infoConsole(getClass(), "updateOrderBasedPicklistModule called");
		
		
		if(PickListOrderBasedModule.getInstance() != null)
		{
			for(PalletItem pickedItem : pickedPallet.getItems())
			{					
				final String sku = pickedItem.getSku();
				final int qtyPicked = pickedItem.getQty();
				
				
				// Nothing is updated for an item unless page two is loaded with a picklist ID
				// above 0.
				if(PickListOrderBasedModule.getInstance().getPageTwoInstance() != null)
				{
					if(PickListOrderBasedModule.getInstance().getPageTwoInstance().getPickListID() > 0)
					{					
						try
						{
							// The order ID comes from the response shared through
							// PickListOrderProductsInstance. A NullPointerException from this
							// lookup chain or from a missing order is caught and logged by the
							// handler below, which skips the rest of this item's updates.
							final int orderID = PickListOrderProductsInstance.getInstance().getResponse().getOrderID();
	
															
							final ProductOrder productorder = PickListOrderBasedModule.getInstance().getPageTwoInstance().getOrder(orderID);
							
							if(productorder != null)
							{
								// increment the QtyPicked
								productorder.incrementOrderQtyPicked(qtyPicked);
							}		
							
							
							final String ppoProductID = PickListOrderBasedModule.getInstance().getPageTwoInstance().getResponseProductID();
																		
							
							// The product-level picked count grows only for the item whose SKU
							// equals page two's product ID, ignoring case.
							if(sku.equalsIgnoreCase(ppoProductID))
							{	
								// increment the QtyPicked
								productorder.incrementProductQtyPicked(qtyPicked);
							}
							
							
							// refresh the PickListOrderBasedActivityPageTwo list
							PickListOrderBasedModule.getInstance().getPageTwoInstance().getAdapter().notifyDataSetChanged();
							
														
							// The shown total is rewritten only when the value read is not the
							// Integer.MAX_VALUE passed as the fallback. Example: a view showing
							// "12" with 3 picked becomes "15".
							final int currentTotal = TextViewUtils.getIntValueFromTextView(PickListOrderBasedModule.getInstance().getPageTwoInstance().getTotalPickedView(), Integer.MAX_VALUE);
							
							if(currentTotal != Integer.MAX_VALUE)
							{
								PickListOrderBasedModule.getInstance().getPageTwoInstance().getTotalPickedView().setText(String.valueOf(currentTotal + qtyPicked));
							}
							
							
							if(PickListOrderBasedModule.getInstance().getPageOneInstance() != null)
							{
								if(PickListOrderBasedModule.getInstance().getPageOneInstance().getPickListID() > 0)
								{
									try
									{									
										final PickListOrdersProduct plop = 
												PickListOrderBasedModule.getInstance().
												getPageOneInstance().
												getResponse().getProduct(sku);
																					
																			
										// check if this product has been fully completed
										if(productorder.getProductQtyPicked() == productorder.getProductQtyReq())
										{	
											plop.adjustProductOrdersPicked(1);
										}
									}
									catch(NullPointerException e){
										e.printStackTrace();
										final String stackTrace = StackTraceUtils.getStackTraceString(e);
										Trace.logError(getContext(), "NullPointerException thrown. Could not get PickListOrdersProduct from the PickListOrderBasedInstance.response.products. The product was null because we did not find a matching sku in that response's array\n" + stackTrace);
									}
								}
								PickListOrderBasedModule.getInstance().getPageOneInstance().getAdapter().notifyDataSetChanged();
							}
							
							
							// send single order to bluetooth printer if autoprint is set to true							
							calculateOrdersToPrint(activity, productorder);																								
															
							
							// Reached only when every step above for this item finished without a
							// NullPointerException.
							ConsoleLogger.infoConsole(getClass(), "ProductOrder.incrementQtyPicked called");
						}
						catch(NullPointerException e){
							e.printStackTrace();
							final String stackTrace = StackTraceUtils.getStackTraceString(e);
							Trace.logError(
									getContext(), 
									"NullPointerException thrown. Could not get ProductOrder from the PickListProductOrdersInstance.response.orders. The order was null because we did not find a matching order id in that response's array. This can be an error, or it can mean the user search directly for an order id and skipped screen 1 and 2.\n" 
											+ stackTrace);
						}
					}			
				}
				
				
			}
		}
		
		// Runs even when the module instance is null, because the FindPickList screen keeps its
		// own totals.
		updateFindMorePickListActivity();
	}
	
	/**
	 * Adds totalUnitsPicked to the FindPickList entry that has the module's picklist ID,
	 * recomputes that entry's picked status and refreshes the list. This runs only when the
	 * context is an IProgressQtyListActivity, and any exception is logged and not rethrown.
	 */
	private void updateFindMorePickListActivity()
	{
		ConsoleLogger.infoConsole(getClass(), "updateFindMorePickListActivity() called!");
		
		try
		{
			if(getContext() instanceof IProgressQtyListActivity)
			{
				if(!(FindPickListInstance.getInstance().isNull()))
				{
					ConsoleLogger.infoConsole(getClass(), "!FindPickListInstance.getInstance().isNull()");
					
					final long pickListID = PickListOrderBasedModule.getInstance().getPickListID();
					
					if(pickListID > 0)
					{
						// The long picklist ID is narrowed to int for the lookup.
						final PickLists_GetList_Item pl = 
								FindPickListInstance.getInstance().getItem((int)pickListID); 
						
						if(pl != null)
						{
							ConsoleLogger.infoConsole(getClass(), "item != null");
							
							pl.setQtyPicked(pl.getQtyPicked() + totalUnitsPicked);
							
							pl.updatePickListPickedStatus();
							
							
							FindPickListInstance.getInstance().getAdapter().notifyDataSetChanged();
							
							ConsoleLogger.infoConsole(getClass(), "updateFindMorePickListActivity() success!");
						}
						else
						{
							ConsoleLogger.infoConsole(getClass(), "item == null");							
						}
					}
					else
					{
						ConsoleLogger.infoConsole(getClass(), "pickListID < 0");
					}
				}
				else
				{
					ConsoleLogger.infoConsole(getClass(), "FindPickListInstance.getInstance().isNull()");
				}
			}
		}
		catch(Exception e)
		{
			Trace.printStackTrace(getClass(), e);
		}
	}
	
	
	/**
	 * Builds the labels to auto-print for this order, according to the label type chosen in
	 * settings. The product label type always adds one entry, the order label type adds one only
	 * when the order is fully picked, and any other value adds none. Entries are anonymous
	 * OrderDataItems with no-op SOAP conversion, used only to carry the order totals, order ID and
	 * shipping carrier to the printer.
	 */
	private void calculateOrdersToPrint(final PickListOrderBasedActivityPageThree activity, final ProductOrder productorder)
	{
		try
		{
			if(AppSettings.isAutoPrintPickListOrderConfirmationLabelsParentSetting())
			{
				List<OrderDataItem> ordersToPrint = new LinkedList<OrderDataItem>();
				
				if(AppSettings.getDefaultAutoPrintPicklistConfirmationLabels() == PickListOrderConfirmationLabelType.PickListProductOrderConfirmationLabel.getValue())
				{
					// print product confirmation label
					OrderDataItem orderData = new OrderDataItem(){
	
						@Override
						public void convertFromSOAP(SoapObject obj) {}
	
						@Override
						public SoapObject toSOAP() {return null;}
						
					};
					
					
					orderData.setTotalOrderQtyReq(productorder.getOrderQtyReq());
					orderData.setTotalOrderQtyPicked(productorder.getOrderQtyPicked());
					orderData.setOrderID(productorder.getOrderID());
					orderData.setShippingCarrier(activity.getShippingCarrier());
					
					ordersToPrint.add(orderData);
				}
				else if(AppSettings.getDefaultAutoPrintPicklistConfirmationLabels() == PickListOrderConfirmationLabelType.PickListOrderConfirmationLabel.getValue())
				{
					// print order confirmation label	
					// if order has no more remaining items then print the label for this single order					
										
					if(productorder.isFullyPicked())
					{				
						OrderDataItem orderData = new OrderDataItem(){
		
							@Override
							public void convertFromSOAP(SoapObject obj) {}
		
							@Override
							public SoapObject toSOAP() {return null;}
							
						};
						
						
						orderData.setTotalOrderQtyReq(productorder.getOrderQtyReq());
						orderData.setTotalOrderQtyPicked(productorder.getOrderQtyPicked());
						orderData.setOrderID(productorder.getOrderID());
						orderData.setShippingCarrier(activity.getShippingCarrier());
						
						ordersToPrint.add(orderData);															
					}					
				}
				
				// Printing is skipped when no entry was added.
				if(ordersToPrint.size() > 0)printPickListOrderConfirmationLabels(ordersToPrint);
			}
			else
			{
				ConsoleLogger.infoConsole(getClass(), "AppSettings.isAutoPrintPickListOrderConfirmationLabelsParentSetting == FALSE");
			}
		}
		catch(Exception e)
		{
			Trace.printStackTrace(getClass(), e);
		}
	}
	
	/**
	 * A NullPointerException from the printer manager is logged together with the context and is
	 * not rethrown.
	 */
	private void printPickListOrderConfirmationLabels(final List<OrderDataItem> ordersToPrint)
	{
		try
		{
			// Prints using the label type chosen by the auto-print setting.
			BluetoothPrinterManager.getInstance().printPickListOrderConfirmationLabel(
					ordersToPrint,
					PickListOrderConfirmationLabelType.fromValue(AppSettings.getDefaultAutoPrintPicklistConfirmationLabels()));			
		}
		catch(NullPointerException e)
		{
			Trace.printStackTrace(getClass(), getContext(), e);
		}
	}
	
	
	/**
	 * Failures of the call go to the pick-specific exception handling instead of the default
	 * handling.
	 */
	@Override 
	protected void parseException(Exception e)
	{
		parseExceptionForPick(e);
	}
}
