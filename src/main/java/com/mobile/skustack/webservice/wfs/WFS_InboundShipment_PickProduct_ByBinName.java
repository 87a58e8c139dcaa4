/*
 * Sends a request to pick or unpick one product from a named bin. If the server answers true, it
 * copies the result into the app's in-memory state. The product, pick type and this session's
 * package items come from the extras map. The quantity, bin name, lot and expiry come from the
 * request params. On success, parseResponse calls handleResponse, which updates the focused
 * product's picked count, serials and lot/expiry records, scrolls to and highlights its row,
 * reconciles package items through updatePackageDetails, and toasts each shipment ID. If none of
 * that throws, the shipment list screen's picked-unit count is then refreshed from the activity's
 * total progress.
 */
package com.mobile.skustack.webservice.wfs;

import android.content.Context;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.mobile.skustack.R;
import com.mobile.skustack.activities.IProgressQtyListActivity;
import com.mobile.skustack.activities.WFSInboundShipmentsPickActivity;
import com.mobile.skustack.activities.singletons.FindWFSInboundShipmentsListInstance;
import com.mobile.skustack.activities.singletons.WFSnboundShipmentsPickActivityInstance;
import com.mobile.skustack.date.DateTime;
import com.mobile.skustack.dialogs.material.MaterialDialogManager;
import com.mobile.skustack.dialogs.singletons.ProductProgressQtyDialogInstance;
import com.mobile.skustack.enums.PickType;
import com.mobile.skustack.helpers.ExceptionThrowAndCatch;
import com.mobile.skustack.interfaces.IProductsListActivity;
import com.mobile.skustack.interfaces.ISwipeMenuListViewActivity;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.bin.ProductWarehouseBinLotExpiry;
import com.mobile.skustack.models.products.Product;
import com.mobile.skustack.models.products.wfs.WFSInboundShipmentPackageItemList;
import com.mobile.skustack.models.products.wfs.WFSInboundShipmentProduct;
import com.mobile.skustack.models.warehousebin.WarehouseBin;
import com.mobile.skustack.models.wfs.WFSInboundShipmentListItem;
import com.mobile.skustack.models.wfs.WFSInboundShipmentPackageItem;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.user.CurrentUser;
import com.mobile.skustack.utils.CollectionConversion;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.ListViewUtils;
import com.mobile.skustack.utils.SoapUtils;
import com.mobile.skustack.webservice.WebService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.ksoap2.serialization.SoapPrimitive;

public class WFS_InboundShipment_PickProduct_ByBinName extends WebService
{

	/**
	 * Keys callers use in the extras map; the field initialisers below look up the same literal
	 * strings.
	 */
	public static final String KEY_PickType = "PickType";
	public static final String KEY_Product = "product";

	public static final String KEY_packageDetailsList = "packageDetailsList";
	
	// the product being picked, taken from the extras map
	private WFSInboundShipmentProduct pickListProduct = extras.containsKey("product") ? (WFSInboundShipmentProduct)extras.get("product") : null;
	/**
	 * Like the fields around it, this is initialised after the superclass constructor returns, so
	 * it reads the extras map the superclass holds. A missing key means Pick, and
	 * updatePackageDetails treats every other value as an unpick.
	 */
	private final PickType pickType = extras.containsKey("PickType") ? (PickType)extras.get( "PickType" ) : PickType.Pick;
	/**
	 * Must be supplied for a successful pick to be reported, because handleResponse and
	 * updatePackageDetails both iterate it.
	 */
	private WFSInboundShipmentPackageItemList packageDetailsListForThisPickSession = extras.containsKey("packageDetailsList") ? (WFSInboundShipmentPackageItemList)extras.get( "packageDetailsList" ) : null;
	
	

	/**
	 * With an empty params map, parseResponse falls back to a picked quantity of 0 and an empty
	 * bin name.
	 */
	public WFS_InboundShipment_PickProduct_ByBinName(Context context, Map<String, Object> extras)
	{
	    this(context, extras, new HashMap<String, Object>());
	}

	public WFS_InboundShipment_PickProduct_ByBinName(Context context, Map<String, Object> extras, Map<String, Object> params)
	{
		super(context, "WFS_InboundShipment_PickProduct_ByBinName", extras, params);
		// If the extras had no product, this logs the problem and substitutes an empty product so
		// the field is non-null. It then reports the problem through ExceptionThrowAndCatch.
		if(pickListProduct == null)
		{
		    ConsoleLogger.errorConsole(getClass(), "Error @ FBA_InboundShipment_PickProduct_ByBinName Constructor: pickListProduct property was NOT set correctly. It is currently set to a blank product with no value. Check which product you passed into the extras map. This is the product we need! extras" +
                    " map key = "+KEY_Product);
            pickListProduct = new WFSInboundShipmentProduct();
			ExceptionThrowAndCatch.throwExceptionWithMethodName("Error @ FBA_InboundShipment_PickProduct_ByBinName Constructor: pickListProduct property was NOT set correctly. It is currently set to a blank product with no value. Check which product you passed into the extras map. This is the product we need! extras" +
                    " map key = "+KEY_Product, new Object(){});
		}
	}
	
	
	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();
		initLoadingDialog(getContext().getString(R.string.picking_product));
		// Neither tapping outside nor pressing back dismisses the loading dialog, so the user
		// waits for the server's answer.
		MaterialDialogManager.indeterminateProgressDialog
				.setCanceledOnTouchOutside(false);
		MaterialDialogManager.indeterminateProgressDialog
				.setCancelable(false);
	}
	
	
	@Override
	protected void parseResponse(Object response)
	{
		// Only a SoapPrimitive response is handled; any other response type produces no feedback
		// here.
		if(response instanceof SoapPrimitive)
		{
			boolean success = SoapUtils.convertPrimitiveToBool((SoapPrimitive) response);
			if(success)
			{
				ProductProgressQtyDialogInstance.clear();
				
				// Local state is updated only when the request was started from the pick activity,
				// which is also passed on so its total count can be incremented.
				if(getContext() instanceof WFSInboundShipmentsPickActivity)
				{
					// QtyPicked is signed, so an unpick flows through as a subtraction. For
					// example, QtyPicked -3 lowers the product's picked count by 3 and returns 3
					// to the source bin.
					handleResponse(
							(WFSInboundShipmentsPickActivity) getContext(),
							(params != null && params.containsKey("QtyPicked")) ? (Integer)params.get("QtyPicked") : 0,
							(params != null && params.containsKey("BinNameOriginal")) ? (String)params.get("BinNameOriginal") : ""
					);
				}
			}
			else
			{
				ToastMaker.error(getContext(), getContext().getString(R.string.pick_failed));
				Trace.logResponseError(getContext(), "Pick failed. Warning-service response = FALSE");
			}
		}
	}

	
	private void handleResponse(WFSInboundShipmentsPickActivity activity, int qtyPicked, String binName)
	{
		ConsoleLogger.infoConsole(getClass(), "handleIPickActivity()");
		
		// Logs and stops without touching any list when there is no pick-list product.
		if(pickListProduct == null)
		{
			Trace.logError(getContext(), "Error @ Line " +
							Trace.getLineNumberAsString() +
							", " +
							"PickList_PickAndTransfer_Bulk_ByName(iPickActivity,qtyToMove,orderIdsToRemove,pickListProduct):  "+
							"pickListProduct == null. We should be passing the pickListProduct into the WebService's extras map. Then on " +
							"response we need to update this pickListProduct and notify the adapter to update to ListView.");
			return;
		}
		try
		{
			final Context context = getContext();
			if(context instanceof IProductsListActivity)
			{
				IProductsListActivity productsListActivity = (IProductsListActivity) context;
				Product focusedProduct = productsListActivity.getCurrentFocusedProduct();
				// Changes are applied to the activity's currently focused product, not to the
				// pickListProduct field, which only gates entry above.
				if(focusedProduct != null && focusedProduct instanceof WFSInboundShipmentProduct)
				{
					WFSInboundShipmentProduct targetPickListProduct = (WFSInboundShipmentProduct)focusedProduct;
					// update displayed picked qty
					targetPickListProduct.setQtyPicked( (targetPickListProduct.getQtyPicked() + qtyPicked) );
					updateProductSerialsArray(targetPickListProduct, qtyPicked);
					
					// Move the picked qty of this lot/expiry from the source bin to the picking bin
			        String lotNumber = getStringParam("LotNumber");
				    // Lot and expiry bookkeeping below runs only when an expiry date string was
				    // sent; otherwise only the picked count and serials change.
				    String expiryDate = getStringParam("ExpiryDate", null);

		            WarehouseBin FBAPickingBin = null;
		            // With module-specific bins enabled, the destination is the user's FBA picking
		            // bin; otherwise it is the general picking bin.
		            if(CurrentUser.getInstance().getCWAUserSettings().isEnableModuleSpecificBins())
		            {
		            	FBAPickingBin = CurrentUser.getInstance().getFbaPickingBin();
		            }
		            else
		            {
		            	FBAPickingBin = CurrentUser.getInstance().getPickingBin();
		            }
		            if(expiryDate != null)
		            {
			            // first, decrement the lot/expiry in the source bin
				        boolean isFound = false;
				        
				        // Finds the source-bin record whose lot, expiry (compared as its
				        // VB.NET-formatted string) and bin name match, ignoring case, and
				        // subtracts qtyPicked. A record that reaches exactly zero is removed; for
				        // example, 5 available minus 5 picked drops it. The break right after
				        // remove keeps the loop from stepping past a shifted index.
				        for(int i = 0; i < targetPickListProduct.getLotExpirys().size(); i++)
				        {
				    		ProductWarehouseBinLotExpiry lotExpiryAtIndex = targetPickListProduct.getLotExpirys().get(i);
				    		if(lotExpiryAtIndex != null &&
				    				lotExpiryAtIndex.getLotNumber().equalsIgnoreCase(lotNumber) && 
					            	lotExpiryAtIndex.getExpiryDate().toStringForVB_NET().equalsIgnoreCase(expiryDate) &&
					            	lotExpiryAtIndex.getBinName().equalsIgnoreCase(binName)
				    		)
				        	{
			            		lotExpiryAtIndex.setQtyAvailable( lotExpiryAtIndex.getQtyAvailable() - qtyPicked );
			            		if(lotExpiryAtIndex.getQtyAvailable() == 0){
			            			targetPickListProduct.getLotExpirys().remove(lotExpiryAtIndex);
			            		}
			    				isFound = true;
			    				break;
				        	}
				        }
				        
				        // If the item wasn't found, we need to add this to the picklist
				        if(!isFound)
				        {
				    		// When no source record matched, a new one is added with warehouse bin
				    		// id 0 and the absolute picked quantity, so -4 becomes 4. Its date
				    		// comes from the ExpiryDate extra, falling back to a new DateTime, not
				    		// from the string param.
				    		DateTime ed = (DateTime) getExtra("ExpiryDate", new DateTime());
						    ProductWarehouseBinLotExpiry proWarehouseBinLotExpiry = new ProductWarehouseBinLotExpiry(
						    		targetPickListProduct.getSku(),
						    		targetPickListProduct.getUPC(),
						            0, //warehouse bin id
						            binName,
						            CurrentUser.getInstance().getWarehouseID(),
						            ed,
						            lotNumber,
						    		(qtyPicked > 0) ? qtyPicked : (qtyPicked * -1) //quantity available in the bin
						    );
				            targetPickListProduct.getLotExpirys().add(proWarehouseBinLotExpiry);
				        }

				        // then add the picked qty to the same lot/expiry in the picking bin, creating it if missing
				        boolean isFoundInPickingBin = false;
				        // The picking-bin record moves the opposite way by adding qtyPicked: a
				        // pick of 3 raises it by 3, an unpick of -3 lowers it, and a result of
				        // zero removes it.
				        for(int i = 0; i < targetPickListProduct.getLotExpirys().size(); i++)
				        {
				    		ProductWarehouseBinLotExpiry lotExpiryAtIndex = targetPickListProduct.getLotExpirys().get(i);
				    		if(lotExpiryAtIndex.getLotNumber().equalsIgnoreCase(lotNumber) &&
					            	lotExpiryAtIndex.getExpiryDate().toStringForVB_NET().equalsIgnoreCase(expiryDate) &&
					            	lotExpiryAtIndex.getBinName().equalsIgnoreCase(FBAPickingBin.getBinName())
				    		)
				        	{
			            		lotExpiryAtIndex.setQtyAvailable( lotExpiryAtIndex.getQtyAvailable() + qtyPicked );
			            		if(lotExpiryAtIndex.getQtyAvailable() == 0){
			            			targetPickListProduct.getLotExpirys().remove(lotExpiryAtIndex);
			            		}
			    				isFoundInPickingBin = true;
			    				break;
				        	}
				        }
				        if(!isFoundInPickingBin)
				        {
				    		// A new picking-bin record takes the bin's own id, name and warehouse
				    		// and holds exactly qtyPicked.
				    		DateTime pickingBinExpiryDate = (DateTime) getExtra("ExpiryDate", new DateTime());
						    ProductWarehouseBinLotExpiry pickingBinLotExpiry = new ProductWarehouseBinLotExpiry(
						    		targetPickListProduct.getSku(),
						    		targetPickListProduct.getUPC(),
						            FBAPickingBin.getBinID(),
						            FBAPickingBin.getBinName(),
						            FBAPickingBin.getWarehouseID(),
						            pickingBinExpiryDate,
						            lotNumber,
						    		qtyPicked
						    );
				            targetPickListProduct.getLotExpirys().add(pickingBinLotExpiry);
				        }
			    	}
				}
		            
				// Scrolls the list to the first product whose SKU matches the focused one,
				// ignoring case.
				if(context instanceof ISwipeMenuListViewActivity)
				{
					ISwipeMenuListViewActivity swipeMenuListViewActivity = (ISwipeMenuListViewActivity) context;
					SwipeMenuListView listView = swipeMenuListViewActivity.getListView();
					for (int i = 0; i < productsListActivity.getProducts().size(); i++) 
					{
						Product prodAtIndex = productsListActivity.getProducts().get(i);
			    		if(prodAtIndex.getSku().equalsIgnoreCase(focusedProduct.getSku()))
			    		{
			    			ListViewUtils.setSelection(listView, i);
			    			break;
			    		}
					}
							
					// Package lists are reconciled before notifyDataSetChanged so the adapter
					// redraws with the updated data.
					updatePackageDetails(focusedProduct);
					
					productsListActivity.highlightRow(focusedProduct);
					swipeMenuListViewActivity.getAdapter().notifyDataSetChanged();
					
					
					// The word is plural for more than one session item. IDs are appended as " A",
					// then ", B", giving for example "... for Shipments A, B".
					String shipmentsWord = packageDetailsListForThisPickSession.size() > 1 ? "Shipments" : "Shipment";
					StringBuilder toastMessage = new StringBuilder();
					toastMessage.append(getContext().getString(R.string.successfully_Picked));
					toastMessage.append(qtyPicked);
					toastMessage.append(getContext().getString(R.string.units_of));
					toastMessage.append(focusedProduct.getSku());
					toastMessage.append(" for ");
					toastMessage.append(shipmentsWord);
					
					for(int i = 0; i < packageDetailsListForThisPickSession.size(); i++)
					{
						WFSInboundShipmentPackageItem shipmentPackageItem = packageDetailsListForThisPickSession.get(i);
						if(i > 0)
						{
							toastMessage.append(",");
						}
						
						String walmartShipmentID = shipmentPackageItem.getWalmartShipmentID();
						toastMessage.append(" ");
						toastMessage.append(walmartShipmentID);
					}
					
					ToastMaker.success(getContext(), toastMessage.toString());
					
					// Adds the signed quantity to the activity's running total, so an unpick
					// lowers it.
					activity.incrementTotalPickedCount(qtyPicked);
				}
			}
            // update the shipment count for the FindWFSInboundShipments screen
            updateFindWFSInboundShipmentsActivity();
		}
		catch (Exception e)
		{
			// Any exception in the steps above is logged and shown as a warning toast, and the
			// shipment-list refresh is then skipped.
			Trace.logErrorWithMethodName(getContext(), "An error occurred client side while parsing data from the "
					+ "response. StackTrace below", new Object(){});
			Trace.printStackTrace(getClass(), e);
			toastWarning(getContext().getString(R.string.error_check_log));
		}
	}
	
	
	/**
	 * Reconciles the focused product's to-pick package list with this session's items. On a pick,
	 * an item below its total is updated in the list and its qty-to-pick set to 0. An item that
	 * reached its total is removed; for example, QtyPrepared 6 of TotalQty 6 drops it. On an
	 * unpick, items below their total are added back or updated. The to-unpick list is cleared at
	 * the end in both cases.
	 */
	private void updatePackageDetails(Product focusedProduct)
	{
		if(focusedProduct != null && focusedProduct instanceof WFSInboundShipmentProduct)
		{
			WFSInboundShipmentProduct wfsFocusedProduct = (WFSInboundShipmentProduct)focusedProduct;
			WFSInboundShipmentPackageItemList packageDetailsToPick = wfsFocusedProduct.getPackageDetailsToPick();
			WFSInboundShipmentPackageItemList packageDetailsToUnPick = wfsFocusedProduct.getPackageDetailsToUnPick();
			
			if(pickType == PickType.Pick)
			{
				for(int i = 0; i < packageDetailsListForThisPickSession.size(); i++)
				{
					WFSInboundShipmentPackageItem packageItemBeingPicked = packageDetailsListForThisPickSession.get(i);
					// These comparisons use the QtyPrepared already stored on each session item;
					// nothing here recomputes it.
					final int QtyPrepared = packageItemBeingPicked.getQtyPrepared();
					final int TotalQty = packageItemBeingPicked.getTotalQty();
					
					if(QtyPrepared < TotalQty)
					{
						// A) This package item still needs work. Update its qty prepared in the picklist
						packageDetailsToPick.updateQtyPrepared(packageItemBeingPicked);
						packageItemBeingPicked.setQtyToPick(0);
					}
					else if(QtyPrepared == TotalQty)
					{
						// B) This qty-to-pick is complete. Remove this qty-to-pick
						packageDetailsToPick.remove(packageItemBeingPicked);
					}
					else if(QtyPrepared > TotalQty)
					{
						// C) somehow the qtyPrep grew larger than the total qty.
						// Remove the item so it can't display incorrectly.
						packageDetailsToPick.remove(packageItemBeingPicked);
						String sku = packageItemBeingPicked.getProductID();
						long packageItemID = packageItemBeingPicked.getShipmentPackageItemID();
						Trace.logErrorWithMethodName(getContext(), 
							"Somehow we made a mistake calculating the QtyPrepared on this package item with"+
							" Sku "+sku+", PackageItemID = "+packageItemID+""+
							"The qtyPrep > qtyReq and we should have prevented this before hand, before the" +
							" WebService call was submitted! This will likely cause behavior issues in the" +
							" way the picking / unpicking performs from here on out while still inside the" +
							" module, this session. QtyPrepared = "+QtyPrepared+", TotalQty = "+TotalQty, new Object(){});
					}
				}
			}
			else
			{
				for(int i = 0; i < packageDetailsListForThisPickSession.size(); i++)
				{
					WFSInboundShipmentPackageItem packageItemBeingPicked = packageDetailsListForThisPickSession.get(i);
					final int QtyPrepared = packageItemBeingPicked.getQtyPrepared();
					final int TotalQty = packageItemBeingPicked.getTotalQty();
					
					if(QtyPrepared < TotalQty)
					{
						// A) This qty-to-pick still remains after an unpick action. 
						// Add this qty-to-pick
						if(!packageDetailsToPick.contains(packageItemBeingPicked))
						{
							packageDetailsToPick.add(packageItemBeingPicked);
						}
						else
						{
							packageDetailsToPick.updateQtyPrepared(packageItemBeingPicked);
						}
					}
					else
					{
						// On an unpick, an item at or above its total is only logged and the
						// to-pick list is left unchanged for it.
						String sku = packageItemBeingPicked.getProductID();
						long packageItemID = packageItemBeingPicked.getShipmentPackageItemID();
						Trace.logErrorWithMethodName(getContext(), 
							"Somehow we made a mistake calculating the QtyPrepared on this package item with"+
							" Sku "+sku+", PackageItemID = "+packageItemID+""+
							"The qtyPrep >= qtyReq and we should have prevented this before hand, before the" +
							" WebService call was submitted! This will likely cause behavior issues in the" +
							" way the picking / unpicking performs from here on out while still inside the" +
							" module, this session. QtyPrepared = "+QtyPrepared+", TotalQty = "+TotalQty, new Object(){});
					}
				}
			}
			
			packageDetailsToUnPick.clear();
		}
	}



	
	/**
	 * Applies the serials extra to the product's serial list. A positive qtyPicked appends them,
	 * while zero or negative removes every matching entry. A missing, empty or non-String[] extra
	 * leaves the list unchanged, and any exception from the list operation is logged and
	 * swallowed.
	 */
	private void updateProductSerialsArray(WFSInboundShipmentProduct product,int qtyPicked)
	{
		String[] serialsPicked = null;
		if(extras.containsKey("serials") && extras.get("serials") instanceof String[])
		{
			serialsPicked = (String[])extras.get("serials");
		}
		if(serialsPicked != null && serialsPicked.length > 0){
			if(qtyPicked > 0)
			{
				try
				{
					List<String> alreadyScanned = product.getSerials();
					alreadyScanned.addAll(CollectionConversion.arrayToStringList(serialsPicked));
				}
				catch(Exception e)
				{
					Trace.printStackTrace(getClass(), e, "Failed to add serials picked to the FBAInboundShipmentProduct serials list");
				}
			}
			else
			{
				try
				{
					List<String> alreadyScanned = product.getSerials();
					alreadyScanned.removeAll(CollectionConversion.arrayToStringList(serialsPicked));
				}
				catch(Exception e)
				{
					Trace.printStackTrace(getClass(), e, "Failed to remove serials unpicked from the FBAInboundShipmentProduct serials list");
				}
			}
		}
	}
	
	
	/**
	 * When the shipment list singleton is alive, pushes the activity's total progress into that
	 * screen's matching row. The row is looked up by the pick activity's shipment ID cast to int,
	 * and IDs of 0 or less skip the update. A total of 0 leaves the stored count unchanged but
	 * still refreshes the adapter, and any exception is only logged.
	 */
	private void updateFindWFSInboundShipmentsActivity()
	{
        ConsoleLogger.infoConsole(getClass(), "updateFindWFSInboundShipmentsActivity() called!");

        try {
            if (getContext() instanceof IProgressQtyListActivity) {
                IProgressQtyListActivity progressQtyListActivity = (IProgressQtyListActivity) getContext();
                if(!FindWFSInboundShipmentsListInstance.getInstance().isNull())
                {
                    ConsoleLogger.infoConsole(getClass(), "!FindWFSInboundShipmentsListInstance.getInstance().isNull()");
                    long id = WFSnboundShipmentsPickActivityInstance.getInstance().getShipmentID();
                    if (id > 0) {
                        WFSInboundShipmentListItem shipmentListItem = FindWFSInboundShipmentsListInstance.getInstance().getItem((int) id);
                        if (shipmentListItem != null) {
                            ConsoleLogger.infoConsole(getClass(), "item != null");
                            int totalProgress = progressQtyListActivity.getTotalProgress();
                            if (totalProgress != 0) {
                                shipmentListItem.setNumUnitsPicked(totalProgress);
                            }
                            FindWFSInboundShipmentsListInstance.getInstance().getAdapter().notifyDataSetChanged();
                            ConsoleLogger.infoConsole(getClass(), "updateFindWFSInboundShipmentsActivity() success!");
                        } else {
                            ConsoleLogger.infoConsole(getClass(), "item == null");
                        }
                    } else {
                        ConsoleLogger.infoConsole(getClass(), "id < 0");
                    }
                } else {
                    ConsoleLogger.infoConsole(getClass(), "FindWFSInboundShipmentsListInstance.getInstance().isNull()");
                }
            }
        } catch (Exception e) {
            Trace.printStackTrace(getClass(), e);
        }
	}

	/**
	 * Delegates to parseExceptionForPick instead of handling the error here.
	 */
	@Override
	protected void parseException(Exception ex)
	{
		parseExceptionForPick(ex);
	}

}
