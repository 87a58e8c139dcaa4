/*
 * Calls the WarehouseInventoryTransferRequest_PickPallet service and applies the picked pallet to
 * the transfer request shown in the progress activity. parseResponse builds a Pallet from the
 * reply. For each pallet item it finds the product with the same SKU, adds the item's quantity and
 * serials to it, and moves each lot and expiry quantity from the original bin into the user's
 * picking bin in that product's lot-expiry list. It then raises the activity's total progress and
 * refreshes its status and list. Last, it copies the picked quantities, with a status worked out
 * again, into the matching request held by the find activity singleton.
 */
package com.mobile.skustack.webservice.warehouse.transfers;

import android.content.Context;

import com.mobile.skustack.R;
import com.mobile.skustack.activities.IProgressQtyListActivity;
import com.mobile.skustack.activities.WarehouseInventoryTransferRequestProgressActivity;
import com.mobile.skustack.activities.singletons.FindWarehouseInventoryTransferRequestActivityInstance;
import com.mobile.skustack.date.DateTime;
import com.mobile.skustack.dialogs.material.MaterialDialogManager;
import com.mobile.skustack.dialogs.singletons.ProductProgressQtyDialogInstance;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.bin.ProductWarehouseBinLotExpiry;
import com.mobile.skustack.models.products.Pallet;
import com.mobile.skustack.models.products.PalletItem;
import com.mobile.skustack.models.products.Product;
import com.mobile.skustack.models.products.WarehouseInventoryTransferRequestProduct;
import com.mobile.skustack.models.warehouse.WarehouseInventoryTransferRequest;
import com.mobile.skustack.models.warehouse.WarehouseInventoryTransferRequest.InventoryTransferRequestStatusType;
import com.mobile.skustack.models.warehousebin.WarehouseBin;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.user.CurrentUser;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.webservice.WebService;

import java.util.HashMap;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;

public class WarehouseInventoryTransferRequest_PickPallet extends WebService
{
	public WarehouseInventoryTransferRequest_PickPallet(final Context context, final Map<String,Object> params)
	{
		this(context, params, new HashMap<String,Object>());
	}
	
	public WarehouseInventoryTransferRequest_PickPallet(final Context context, 
														final Map<String, Object> primaryParams, 
														final Map<String, Object> extras)
	{
		super(context, "WarehouseInventoryTransferRequest_PickPallet", primaryParams, extras);
	}

	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();
		initLoadingDialog(getContext().getString(R.string.picking_pallet));
		// Neither the back key nor outside touches can dismiss the picking progress dialog.
		MaterialDialogManager.indeterminateProgressDialog.setCanceledOnTouchOutside(false);
		MaterialDialogManager.indeterminateProgressDialog.setCancelable(false);
	}
	
	@Override
	protected void parseResponse(final Object response)
	{
		// The loading dialog is dismissed before anything else, so it closes whether or not the
		// reply is usable.
		dismissLoadingDialog();
		if(response instanceof SoapObject)
		{
			final SoapObject objResponse = (SoapObject) response;
			final Pallet pallet = new Pallet(objResponse);
			// An exception anywhere in this block stops work on the remaining pallet items and
			// skips the progress and status refresh, but changes already made to products remain.
			try
			{
				ProductProgressQtyDialogInstance.clear();
				if(getContext() instanceof WarehouseInventoryTransferRequestProgressActivity)
				{
					final WarehouseInventoryTransferRequestProgressActivity context = (WarehouseInventoryTransferRequestProgressActivity) getContext();
					
					// A missing TransferRequestID falls back to 0, and
					// updateFindWarehouseInventoryTransferRequestActivity then skips the find-list
					// update.
					final int transferRequestID = getIntParam("TransferRequestID", 0);
					final String binNameOriginal = getStringParam("BinNameOriginal");
					
					// calculate total qty picked, then update the total progress and request status
					int totalQtyToIncrement = 0;
					// Each pallet item's quantity is added to totalQtyToIncrement, even when its
					// SKU matches no product or matches one of another type; only a matched
					// WarehouseInventoryTransferRequestProduct gets the per-product updates.
					for(final PalletItem palletItem : pallet.getItems())
					{
						final String sku = palletItem.getSku();
						final int palletItemQtyPicked = palletItem.getQty();
						
						// get the associated product, if any
						Product product = null;
						// The search stops at the first product whose SKU matches.
						for(final Product productForCheck : context.getProducts())
						{
							if(productForCheck.skuEquals(sku))
							{
								product = productForCheck;
								break;
							}
						}
						
						if(product != null && product instanceof WarehouseInventoryTransferRequestProduct)
						{
							final WarehouseInventoryTransferRequestProduct witrProduct = (WarehouseInventoryTransferRequestProduct) product;
							witrProduct.incrementQtyPicked(palletItemQtyPicked);
							
							if(palletItem.getSerials().size() > 0)
							{
								// If appending the serials fails, the error is logged and the bin
								// updates for this item still run.
								try 
								{
									witrProduct.getSerials().addAll(palletItem.getSerials());
								} 
								catch (Exception ex) 
								{
									Trace.printStackTrace(getClass(), ex, "Failed to add serials picked to the WarehouseInventoryTransferRequestProduct serials list");
								}
							}
							
							// also need to update the bins associated with this product at the originating warehouse, and the destination warehouse
							for(final ProductWarehouseBinLotExpiry pwble : palletItem.getLotExpirys())
							{
								final String lotNumber = pwble.getLotNumber();
								// Expiry dates are compared by their toStringForVB_NET text,
								// ignoring case, not as date values.
								final String expiryDate = pwble.getExpiryDate().toStringForVB_NET();
								final int palletItemQtyPickedForLotExpiry = pwble.getQtyAvailable();
								
								// remove qty from the originating warehouse lotExpiryBins
								boolean foundExisting = false;
								// A source entry matches when its lot number, its expiry text and
								// a bin name equal to BinNameOriginal all match, ignoring case.
								// Example: an existing qty of 10 with 4 picked leaves 6; with 10
								// picked it leaves 0 and the entry is removed.
								for(ProductWarehouseBinLotExpiry existingPWBLE : witrProduct.getLotExpirys())
								{
									if(existingPWBLE.getLotNumber().equalsIgnoreCase(lotNumber))
									{
										if(existingPWBLE.getExpiryDate().toStringForVB_NET().equalsIgnoreCase(expiryDate))
										{
											if(existingPWBLE.getBinName().equalsIgnoreCase(binNameOriginal))
											{
												foundExisting = true;
												final int newQtyAvailableInPWBLEAtOriginalWarehouse = 
														(existingPWBLE.getQtyAvailable() - palletItemQtyPickedForLotExpiry);
												// update the qty available, remove the entry once it reaches 0
												existingPWBLE.setQtyAvailable(newQtyAvailableInPWBLEAtOriginalWarehouse);
												if(existingPWBLE.getQtyAvailable() == 0)
												{
													witrProduct.getLotExpirys().remove(existingPWBLE);
												}
												// The removal inside the for-each is followed at
												// once by break, so the loop never moves on over the
												// changed list.
												break;
											}
										}
									}
								}
								
								// With no matching source entry, a new one is added with bin ID 0,
								// the user's warehouse, and the picked qty taken off (negated).
								if(!foundExisting)
								{
									// Example: picking 5 with no matching source entry adds an
									// entry in BinNameOriginal with qty -5.
									final DateTime expiryDateTime = new DateTime(expiryDate);
									final ProductWarehouseBinLotExpiry newPWBLE = new ProductWarehouseBinLotExpiry(witrProduct.getSku(), 
																													witrProduct.getUPC(), 
																													0,// binID
																													binNameOriginal, 
																													CurrentUser.getInstance().getWarehouseID(), 
																													expiryDateTime, 
																													lotNumber, 
																													-palletItemQtyPickedForLotExpiry);
									witrProduct.getLotExpirys().add(newPWBLE);
								}
								
								// When module-specific bins are enabled, the user's WITR picking
								// bin is the destination; otherwise the general picking bin is
								// used.
								final WarehouseBin pickingBin = (CurrentUser.getInstance().getCWAUserSettings().isEnableModuleSpecificBins()) ? CurrentUser.getInstance().getWitrPickingBin() : CurrentUser.getInstance().getPickingBin();
								// add qty to the picking bin in the destination warehouse
								foundExisting = false;
								// This second pass scans the list after the source update, so an
								// entry just added or removed above is already reflected when the
								// picking bin shares BinNameOriginal. A matching entry gains the
								// picked qty; for example, -3 plus 3 reaches 0 and that entry is
								// removed.
								for(ProductWarehouseBinLotExpiry existingPWBLE : witrProduct.getLotExpirys())
								{
									if(existingPWBLE.getLotNumber().equalsIgnoreCase(lotNumber))
									{
										if(existingPWBLE.getExpiryDate().toStringForVB_NET().equalsIgnoreCase(expiryDate))
										{
											if(existingPWBLE.getBinName().equalsIgnoreCase(pickingBin.getBinName()))
											{
												foundExisting = true;
												final int newQtyAvailableInPWBLEAtDestinationWarehouse = (existingPWBLE.getQtyAvailable() + palletItemQtyPickedForLotExpiry);
												// update the qty available, remove the entry once it reaches 0
												existingPWBLE.setQtyAvailable(newQtyAvailableInPWBLEAtDestinationWarehouse);
												if(existingPWBLE.getQtyAvailable() == 0)
												{
													witrProduct.getLotExpirys().remove(existingPWBLE);
												}
												break;
											}
										}
									}
								}
								
								if(!foundExisting)
								{
									// The new picking bin entry takes its expiry from the pallet
									// item's expiry date.
									final DateTime expiryDateTime = new DateTime(expiryDate);
									final ProductWarehouseBinLotExpiry newPWBLE = 
											new ProductWarehouseBinLotExpiry(witrProduct.getSku(), 
													 						 witrProduct.getUPC(), 
													 						 pickingBin.getBinID(), 
													 						 pickingBin.getBinName(), 
													 						 pickingBin.getWarehouseID(), 
													 						 expiryDateTime, 
													 						 lotNumber, 
													 						 palletItemQtyPickedForLotExpiry);
									witrProduct.getLotExpirys().add(newPWBLE);
								}
							}
						}
						
						totalQtyToIncrement += palletItemQtyPicked;
					}
					
					// Progress goes up once by the whole pallet's quantity, after all items are
					// done, and only then are the status and the list refreshed from the updated
					// products.
					context.incrementTotalProgress(totalQtyToIncrement);
					context.updateRequestStatus();
					context.getAdapter().notifyDataSetChanged();
					ToastMaker.makeToastTopSuccess(context, getContext().getString(R.string.pick_pallet_success));
					
					// The TransferRequestID read earlier lets the find activity's cached request
					// show these picks too.
					updateFindWarehouseInventoryTransferRequestActivity(transferRequestID);
				}
			}
			catch(final Exception ex)
			{
				Trace.printStackTrace(getClass(), ex);
			}
		}
		else
		{
			ToastMaker.errorAndTrace(getContext(), getContext().getString(R.string.pallet_pick_failed));
		}
	}
	
	/**
	 * Copies each on-screen product's picked quantity into the request with this id held by the
	 * find activity singleton, works out that request's status again, and refreshes its list. It
	 * does this only when the context is an IProgressQtyListActivity, the singleton is not null
	 * and id is above 0; otherwise it just logs. Any exception is logged and not rethrown.
	 */
	private void updateFindWarehouseInventoryTransferRequestActivity(final int id)
	{
		ConsoleLogger.infoConsole(getClass(), "updateFindWarehouseInventoryTransferRequestActivity() called!");
		try
		{
			if(getContext() instanceof IProgressQtyListActivity)
			{
				final IProgressQtyListActivity context = (IProgressQtyListActivity) getContext();
				
				if(!FindWarehouseInventoryTransferRequestActivityInstance.getInstance().isNull())
				{
					ConsoleLogger.infoConsole(getClass(), "!FindWarehouseInventoryTransferRequestActivityInstance.getInstance().isNull()");
					
					if(id > 0)
					{
						final WarehouseInventoryTransferRequest request = FindWarehouseInventoryTransferRequestActivityInstance.getInstance().getItem(id);
						if(request != null)
						{
							ConsoleLogger.infoConsole(getClass(), "item != null");
							
							// update the corresponding request with any picks made
							for(final Product product : context.getProducts())
							{
								// Each product in the activity list is cast to
								// WarehouseInventoryTransferRequestProduct and looked up in the
								// request by SKU.
								final WarehouseInventoryTransferRequestProduct witrProduct = (WarehouseInventoryTransferRequestProduct) product;
								final WarehouseInventoryTransferRequestProduct witrProductInRequest = 
										request.getProduct(witrProduct.getSku());
								
								witrProductInRequest.setQtyPicked(witrProduct.getQtyPicked());
							}

							// The status comes from the request's own totals: progress 0 gives
							// Requested, 5 of 12 gives PartiallyPicked, and 12 of 12 gives
							// FullyPicked; progress above the required total leaves the status
							// unchanged.
							final int totalProgress = request.getTotalProgress();
							final int totalQtyRequired = request.getTotalQtyRequired();
							if(totalProgress == 0)
								request.setStatus(InventoryTransferRequestStatusType.Requested);
							else if(totalProgress > 0 && totalProgress < totalQtyRequired)
								request.setStatus(InventoryTransferRequestStatusType.PartiallyPicked);
							else if(totalProgress == totalQtyRequired)
								request.setStatus(InventoryTransferRequestStatusType.FullyPicked);
							
							// Both the singleton's items and its adapter are notified, so the find
							// list redraws with the new status.
							FindWarehouseInventoryTransferRequestActivityInstance.getInstance().notifyAllItemsChanged();
							FindWarehouseInventoryTransferRequestActivityInstance.getInstance().getAdapter().notifyDataSetChanged();
							
							ConsoleLogger.infoConsole(getClass(), "updateFindWarehouseInventoryTransferRequestActivity() success!");
						}
						else
						{
							ConsoleLogger.infoConsole(getClass(), "item == null");
						}
					}
					else
					{
						ConsoleLogger.infoConsole(getClass(), "id < 0");
					}
				}
				else
				{
					ConsoleLogger.infoConsole(getClass(), "FindWarehouseInventoryTransferRequestActivityInstance.getInstance().isNull()");
				}
			}
		}
		catch(final Exception ex)
		{
			Trace.printStackTrace(getClass(), ex);
		}
	}
	
	/**
	 * Pick errors are passed to the shared parseExceptionForPick handler.
	 */
	@Override
	protected void parseException(final Exception exception)
	{
		parseExceptionForPick(exception);
	}
}
