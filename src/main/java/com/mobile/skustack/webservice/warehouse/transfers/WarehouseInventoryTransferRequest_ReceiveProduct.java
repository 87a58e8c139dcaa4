/*
 * Calls the WarehouseInventoryTransferRequest_ReceiveProduct_3 web service and, when it answers
 * true, applies the same receive (positive QtyReceived) or un-receive (negative QtyReceived) to
 * the app's local models. onPreExecute shows a loading dialog that cannot be cancelled.
 * parseResponse reads the BinNameDestination, ProductID and QtyReceived params. It then updates
 * the progress activity's focused product: its received qty, its serials (from the "serials"
 * extra), its progress and status, and, for lot-tracked expirable products, its four lot-expiry
 * lists. Next it selects the matching list row, and
 * updateFindWarehouseInventoryTransferRequestActivity adjusts the same request held by the
 * find-screen singleton. A toast and a trace entry report success or failure.
 */
package com.mobile.skustack.webservice.warehouse.transfers;

import android.content.Context;
import android.util.Log;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.mobile.skustack.R;
import com.mobile.skustack.activities.IProgressQtyListActivity;
import com.mobile.skustack.activities.WarehouseInventoryTransferRequestProgressActivity;
import com.mobile.skustack.activities.singletons.FindWarehouseInventoryTransferRequestActivityInstance;
import com.mobile.skustack.activities.singletons.WarehouseInventoryTransferRequestInstance;
import com.mobile.skustack.date.DateTime;
import com.mobile.skustack.dialogs.material.MaterialDialogManager;
import com.mobile.skustack.dialogs.singletons.ProductProgressQtyDialogInstance;
import com.mobile.skustack.interfaces.ISwipeMenuListViewActivity;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.bin.ProductWarehouseBinLotExpiry;
import com.mobile.skustack.models.products.Product;
import com.mobile.skustack.models.products.WarehouseInventoryTransferRequestProduct;
import com.mobile.skustack.models.warehouse.WarehouseInventoryTransferRequest;
import com.mobile.skustack.models.warehouse.WarehouseInventoryTransferRequest.InventoryTransferRequestStatusType;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.user.CurrentUser;
import com.mobile.skustack.utils.CollectionConversion;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.ListViewUtils;
import com.mobile.skustack.utils.SoapUtils;
import com.mobile.skustack.webservice.WebService;

import java.util.HashMap;
import java.util.Map;

import org.ksoap2.serialization.SoapPrimitive;

public class WarehouseInventoryTransferRequest_ReceiveProduct extends WebService 
{
	// WarehouseInventoryTransferRequest_ReceiveProduct_3
	public WarehouseInventoryTransferRequest_ReceiveProduct(Context c, Map<String, Object> params)
	{
		// Passes an empty extras map, so extras lookups such as "serials" and "ExpiryDate" find
		// nothing and fall back to their defaults.
		this(c, params, new HashMap<String, Object>());
	}
	
	public WarehouseInventoryTransferRequest_ReceiveProduct(Context c, Map<String, Object> params, Map<String, Object> extras)
	{
		super(c, "WarehouseInventoryTransferRequest_ReceiveProduct_3" , params, extras);
	}
		
	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();
		
		initLoadingDialog(getContext().getString(R.string.receiving_product));
		// Together with setCancelable(false), this keeps the dialog from being dismissed by an
		// outside touch or the back key while the receive call runs.
		MaterialDialogManager.indeterminateProgressDialog.setCanceledOnTouchOutside(false);
        MaterialDialogManager.indeterminateProgressDialog.setCancelable(false);
	}
	
	@Override
	protected void parseResponse(Object result)
	{
		// The dialog is dismissed before the result is checked, so it closes on true, on false and
		// on results that are not a SoapPrimitive, which are otherwise ignored.
		dismissLoadingDialog();
		
		if(result instanceof SoapPrimitive)
		{
			final SoapPrimitive sp_result = (SoapPrimitive) result;

			// false is passed as the fallback for the conversion, so only an explicit true result
			// runs the success path.
			boolean success = SoapUtils.convertPrimitiveToBool(sp_result, false);
			
			try 
			{
				String binName = getStringParam("BinNameDestination");
				String sku = getStringParam("ProductID");
				// The sign carries the direction: a positive qty receives and a zero or negative
				// qty un-receives, as the toast wording and the serials handling below show.
				int qty = (int) getParam("QtyReceived", 0);
				
				ConsoleLogger.infoConsole(getClass(), "QtyReceived = " + qty);
				
				if(success)
				{
					// After any success, the shared qty-dialog state and the request's focused lot
					// are reset before the models are updated.
					ProductProgressQtyDialogInstance.clear();
					
					if(!WarehouseInventoryTransferRequestInstance.isNull())
					{
						WarehouseInventoryTransferRequestInstance.getInstance().setCurrentFocusedLot(null);
					}
					
					
					// Every local model change depends on the context being the progress activity;
					// from any other context only the toast and trace run.
					if(getContext() instanceof WarehouseInventoryTransferRequestProgressActivity)
					{
						final WarehouseInventoryTransferRequestProgressActivity activity = 
								(WarehouseInventoryTransferRequestProgressActivity) getContext();
						
						final Product currentProduct = activity.getCurrentFocusedProduct();
						if(currentProduct instanceof WarehouseInventoryTransferRequestProduct)
						{
							// The lot-expiry bookkeeping below runs only when this user setting is
							// on and the product is expirable.
							boolean lotTracking = CurrentUser.getInstance().isEnableLotExpiryWorkflowInSkustack();
							
							// *****************  WEBSERVICE RETURNS A TRUE RESULT!  ********************** 
							final WarehouseInventoryTransferRequestProduct witrProduct = (WarehouseInventoryTransferRequestProduct) currentProduct;
							// increment the progress qty
							witrProduct.incrementQtyReceived(qty);
							
							// update the product's serials[] array
							updateProductSerialsArray(witrProduct, qty);
							
							// increment the progress bar
							activity.incrementTotalProgress(qty);
							
							// update the status at the top of the activity
							activity.updateRequestStatus();
							
							if(witrProduct.isExpirable() && lotTracking)
							{
								//update lot expirys here
								String lot = getStringParam("LotNumber");
								String expiry = getStringParam("ExpiryDate");
            
								Log.i("W2WTRANSFER", "variables");
								// Records are matched by comparing this string with each record's
								// toStringForVB_NET() form, so the ExpiryDate param has to be in
								// that format for any match to succeed.
								if(expiry != null)
								{
								 //decrement the quantity from the product in the interimwarehouseid lists
									ConsoleLogger.infoConsole(getClass(), "witrProduct.getLotExpirys.size: " + witrProduct.getLotExpirys().size());
									ConsoleLogger.infoConsole(getClass(), "witrProduct.getLotExpirysShipped.size: " + witrProduct.getLotExpirysShipped().size());
									boolean foundInInterim = false;
									// Step 1 reduces the record held in the interim warehouse by
									// qty. For example, with a record of 5 and qty 3 the record is
									// left at 2; with qty 5 it reaches 0 and is removed. The break
									// right after the removal keeps the loop index from skipping
									// an element.
									for(int i = 0; i <witrProduct.getLotExpirys().size(); i++)
									{
					           	      ProductWarehouseBinLotExpiry p = witrProduct.getLotExpirys().get(i);
				           	      	if(p.getLotNumber().equalsIgnoreCase(lot) && p.getExpiryDate().toStringForVB_NET().equalsIgnoreCase(expiry)
				           	      			&& p.getWarehouseID() == witrProduct.getInterimWarehouseID())
				           	      	{
				           	      		ConsoleLogger.infoConsole(getClass(), "1");
				           	      		p.setQtyAvailable(p.getQtyAvailable()-qty);
				           	      		if(p.getQtyAvailable() == 0)
				           	      			witrProduct.getLotExpirys().remove(p);
				           	      		foundInInterim = true;
				           	      		break;
				           	      	}
				        	      }
									// With no interim record to reduce, one is added for the
									// negated qty: a receive of 3 adds a record holding -3, an
									// un-receive of -3 one holding 3.
									if(!foundInInterim)
									{	//this means we didn't find the lotexprecord, so we need to add it in the interimwarehouse
				           	      		ConsoleLogger.infoConsole(getClass(), "2");
				           	      		// The expiry date for new records is taken from the
				           	      		// "ExpiryDate" extra as a DateTime, not from the string
				           	      		// param. Without that extra, a new DateTime() is used.
				           	      		DateTime exp = (DateTime) getExtra("ExpiryDate", new DateTime()); //grab date
				           	      		ProductWarehouseBinLotExpiry x = new ProductWarehouseBinLotExpiry(witrProduct.getSku(), witrProduct.getUPC(), 0, "",
				           	      				witrProduct.getInterimWarehouseID(), exp, lot, qty*-1);
				           	      		x.setWarehouseName(witrProduct.getWarehouseName());
				           	      		witrProduct.getLotExpirys().add(x);
									}
								 //then add it to the proper bin and proper warehouse
									boolean foundInBin = false;
									// Step 2 adds qty to the destination record. That record is
									// matched by lot, expiry and bin name, but not by warehouse
									// ID.
									for(int i = 0; i<witrProduct.getLotExpirys().size(); i++)
									{
				           	      	ProductWarehouseBinLotExpiry p = witrProduct.getLotExpirys().get(i);
				           	      	if( p.getLotNumber().equalsIgnoreCase(lot) && p.getExpiryDate().toStringForVB_NET().equalsIgnoreCase(expiry)
				           	      			&& p.getBinName().equalsIgnoreCase(binName))
				           	      	{
				           	      		ConsoleLogger.infoConsole(getClass(), "3");
				           	      		p.setQtyAvailable(p.getQtyAvailable()+qty);
				           	      		if(p.getQtyAvailable() == 0)
				           	      			witrProduct.getLotExpirys().remove(p);
				           	      		foundInBin = true;
				           	      		break;
				           	      	}
				        	      }
									if(!foundInBin)
									{	//lot record didn't exist, let's add it!
				           	      		ConsoleLogger.infoConsole(getClass(), "4");
				           	      		DateTime exp = (DateTime) getExtra("ExpiryDate", new DateTime()); //grab date
				           	      		// New destination records use the current user's warehouse
				           	      		// ID and the qty as given; the interim record above takes it negated.
				           	      		ProductWarehouseBinLotExpiry x = new ProductWarehouseBinLotExpiry(witrProduct.getSku(), witrProduct.getUPC(), 0, binName,
				           	      				CurrentUser.getInstance().getWarehouseID(), exp, lot, qty);
				           	      		witrProduct.getLotExpirys().add(x);
									}
								 //then remove the quantity from the shipped list
				           	      for(int i = 0; i<witrProduct.getLotExpirysShipped().size(); i++)
				           	      {
				           	    	 ProductWarehouseBinLotExpiry p = witrProduct.getLotExpirysShipped().get(i);
				           	      	if(p != null)
				           	      	{
				           	      		if(p.getLotNumber().equalsIgnoreCase(lot) && p.getExpiryDate().toStringForVB_NET().equalsIgnoreCase(expiry)
				           	      			&& p.getWarehouseID() == witrProduct.getInterimWarehouseID())
				           	      		{
				           	      			ConsoleLogger.infoConsole(getClass(), "5");
				           	      			p.setQtyAvailable(p.getQtyAvailable()-qty);
				           	      			if(p.getQtyAvailable() == 0)
				           	      				witrProduct.getLotExpirysShipped().remove(p);
				           	      			break;
				           	      		}
				           	      	}
				        	      }
				           	      ConsoleLogger.infoConsole(getClass(), "AFTER witrProduct.getLotExpirys.size: " + witrProduct.getLotExpirys().size());
								ConsoleLogger.infoConsole(getClass(), "AFTER witrProduct.getLotExpirysShipped.size: " + witrProduct.getLotExpirysShipped().size());

								 //then find the lot expiry record in the Received list and add it to the quantity out of WITR Product
								if(witrProduct.getLotExpirysReceived() != null)
								{
									ConsoleLogger.infoConsole(getClass(), "witrProduct.getLotExpirysReceived() != null");
									boolean foundInReceived = false;
									for(int i = 0; i<witrProduct.getLotExpirysReceived().size(); i++)
									{
										ProductWarehouseBinLotExpiry p = witrProduct.getLotExpirysReceived().get(i);
				           	      		if(p == null)
				           	      			continue;
				           	      		
				           	      		if(p.getLotNumber().equalsIgnoreCase(lot) && p.getExpiryDate().toStringForVB_NET().equalsIgnoreCase(expiry))
				           	      		{
				           	      			p.setQtyAvailable(p.getQtyAvailable()+qty); //add back this amount simply
				           	      			if(p.getQtyAvailable() == 0)
				           	      				witrProduct.getLotExpirysReceived().remove(p);
				           	      			foundInReceived = true;
				           	      			break;
				           	      		}
									}
									if(!foundInReceived)
									{
				           	      		DateTime exp = (DateTime) getExtra("ExpiryDate", new DateTime()); //grab date
				           	      		ProductWarehouseBinLotExpiry x = new ProductWarehouseBinLotExpiry(witrProduct.getSku(), witrProduct.getUPC(), 0, binName,
				           	      				CurrentUser.getInstance().getWarehouseID(), exp, lot, qty);
				           	      		witrProduct.getLotExpirysReceived().add(x);
									}
									ConsoleLogger.infoConsole(getClass(), "witrProduct.getLotExpirysReceived.size: " + witrProduct.getLotExpirysReceived().size());
									for(ProductWarehouseBinLotExpiry p : witrProduct.getLotExpirysReceived())
									{
										ConsoleLogger.infoConsole(getClass(), "p.getSku: " + p.getSku() + ", p.getQtyAvailable: " + p.getQtyAvailable() + ", p.getLotNumber: " + p.getLotNumber());

									}
								}
								else
								{
									ConsoleLogger.infoConsole(getClass(), "witrProduct.getLotExpirysReceived() == null");

								}
								 
								}
							}
						}
						// Selects and highlights the first row whose SKU equals the focused
						// product's SKU, ignoring case. The loop scans the activity's own product
						// list, so a row index is only valid if the list view shows that list in
						// the same order.
						if(getContext() instanceof ISwipeMenuListViewActivity)
						{
							// get the activity's listview
							SwipeMenuListView listView = ((ISwipeMenuListViewActivity)getContext()).getListView();
							
							// highlight the row with the same SKU as currentProduct. Products list is the activity's product-list
							for(int id = 0; id < activity.getProducts().size(); id++)
							{
								final Product p = activity.getProducts().get(id);
								if(p.getSku().equalsIgnoreCase(currentProduct.getSku()))
								{
									ListViewUtils.setSelection(listView, id);
									activity.highlightRow(p);
									break;
								}
							}
						}
						
						// update activity's listview
						activity.getAdapter().notifyDataSetChanged();
						
						// update Find WITR activity
						updateFindWarehouseInventoryTransferRequestActivity(qty);
					}
					
					
					
					// The same message is used for the toast and for the trace. Any qty that is
					// not positive, including 0, is reported as "unreceived".
					final StringBuilder logBuilder = new StringBuilder()
						.append(getContext().getString(R.string.successfully))
						.append(qty>0?getContext().getString(R.string.received):
							getContext().getString(R.string.unreceived))
						.append(qty)
						.append(getContext().getString(R.string.units_of_product))
						.append(sku)
						.append(getContext().getString(R.string.into_bin))
						.append(binName);
					
					ToastMaker.success(getContext(), logBuilder.toString());
					Trace.logResponseSuccess(getContext(), logBuilder.toString());
				}
				else
				{
					// failure returns false, so we don't increment product get qty
					final String failureString = getContext().getString(R.string.receive_product_failed) + sku;
					ToastMaker.error(getContext(), failureString);
					final String msg = "Failure to receive product " + sku + ". Webservice response = FALSE";
					Trace.logResponseError(getContext(), msg);
				}
				
			} catch (Exception e) {
				// An exception thrown anywhere in the handling is only traced. Any toast not yet
				// shown is skipped, and model updates made before the throw stay in place.
				Trace.printStackTrace(getClass(), e);
			}
		}
	}
	
	/**
	 * Update the instance product's serials[] array to match the serials picked or to be unpicked
	 * @param witrProduct the product whose serials list is updated
	 * @param qty the qty received; serials are added when positive and removed otherwise
	 */
	private void updateProductSerialsArray(WarehouseInventoryTransferRequestProduct witrProduct, int qty)
	{
		final String[] serialsPicked;
		// Serials are used only when the "serials" extra is a String[]. A missing extra, an extra
		// of another type or an empty array leaves the product's serials unchanged.
		if(extras.containsKey("serials") && extras.get("serials") instanceof String[])
			serialsPicked = (String[]) extras.get("serials");
		else
			serialsPicked = null;
		
		if(serialsPicked != null && serialsPicked.length > 0)
		{
			// The qty sign picks the direction: for a positive qty the picked serials are
			// appended, and for any other qty every entry equal to one of them is removed.
			if(qty > 0)
			{
				// received serialized items; add serials received to WITRProduct's serials list
				try {
					witrProduct.getSerials().addAll(CollectionConversion.arrayToStringList(serialsPicked));
				} catch (Exception e) {
					Trace.printStackTrace(getClass(), e, "Failed to add serials picked to the WarehouseInventoryTransferRequestProduct serials list");
				}
			}
			else // un-received serialized items; remove received serials from the WITRProduct!
			{
				try {
					witrProduct.getSerials().removeAll(CollectionConversion.arrayToStringList(serialsPicked));
				} catch (Exception e) {
					Trace.printStackTrace(getClass(), e, "Failed to remove serials unpicked from the WarehouseInventoryTransferRequestProduct serials list");
				}
			}
		}
	}
	
	/**
	 * <h3>updateFindWarehouseInventoryTransferRequestActivity</h3>
	 * <p> Updates the FindWITRactivity to match the amount received for that transfer request.
	 * @param qtyReceived the qty received
	 */
	private void updateFindWarehouseInventoryTransferRequestActivity(int qtyReceived)
	{
		ConsoleLogger.infoConsole(getClass(), "updateFindWarehouseInventoryTransferRequestActivity() called!");
		try 
		{
			// This runs only when the context implements IProgressQtyListActivity and the
			// find-screen singleton holds an instance.
			if(getContext() instanceof IProgressQtyListActivity)
			{
				if(!FindWarehouseInventoryTransferRequestActivityInstance.getInstance().isNull())
				{
					ConsoleLogger.infoConsole(getClass(), "!FindWarehouseInventoryTransferRequestActivityInstance.getInstance().isNull()");
					
					final int requestID = getIntParam("TransferRequestID");
					// A TransferRequestID of 0 or below, which includes the fallback used when the
					// param is missing, skips the update.
					if(requestID > 0)
					{
						final WarehouseInventoryTransferRequest item = FindWarehouseInventoryTransferRequestActivityInstance.getInstance().getItem(requestID);
						if(item != null)
						{
							ConsoleLogger.infoConsole(getClass(), "item != null");
							
							// found the instance request in the FindWarehouseInventoryTransferRequestActivity instance. Get the product that was received
							WarehouseInventoryTransferRequestProduct prod = item.getProduct(getIntParam("TransferRequestProductID", -1));
							
							// add qtyReceived of product
							prod.incrementQtyReceived(qtyReceived);
							
							// update the request's status
							int currentProgress = item.getTotalProgress();
							int requiredQty = item.getTotalQtyRequired();
							
							// The status is derived from the request's totals. For example, with
							// 10 required: progress 0 gives Requested, 4 gives PartiallyReceived
							// and 10 gives Received. Any other progress, such as 12 or below 0,
							// leaves the status as it was.
							if(currentProgress == 0)
								item.setStatus(InventoryTransferRequestStatusType.Requested);
							else if(currentProgress > 0 && currentProgress < requiredQty)
								item.setStatus(InventoryTransferRequestStatusType.PartiallyReceived);
							else if(currentProgress == requiredQty)
								item.setStatus(InventoryTransferRequestStatusType.Received);
							
							// update the FindwarehouseinventoryTransferRequest instance activity
							FindWarehouseInventoryTransferRequestActivityInstance.getInstance().notifyAllItemsChanged();
							// update the adapter (listview)
							FindWarehouseInventoryTransferRequestActivityInstance.getInstance().getAdapter().notifyDataSetChanged();
							
							ConsoleLogger.infoConsole(getClass(), "updateFindWarehouseInventoryTransferRequestActivity() success!");
						}
						else
							ConsoleLogger.infoConsole(getClass(), "item == null");
					}
					else
						ConsoleLogger.infoConsole(getClass(), "id < 0");
				}
				else
					ConsoleLogger.infoConsole(getClass(), "FindWarehouseInventoryTransferRequestActivityInstance.getInstance().isNull()");
			}
		} 
		catch (Exception e) 
		{
			Trace.printStackTrace(getClass(), e);
		}
	}
	
	/**
	 * Specific logging for this webservice; for RECEIVING products from transfer requests.
	 */
	@Override
	protected void parseException(Exception e)
	{
		// Sends every exception from this call to the base class's receive-specific handler
		// instead of the default one.
		parseExceptionForReceive(e);
	}
}
