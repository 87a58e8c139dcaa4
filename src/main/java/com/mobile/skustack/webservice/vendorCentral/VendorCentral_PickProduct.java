/*
 * Reports one pick or unpick of a vendor-central shipment product to a SOAP service and applies
 * the service's answer to the local screen state. The constructor takes the shipment items, the
 * product and the pick direction from the extras map; parseResponse then reads a boolean result.
 * On true, handleIPickActivity updates picked quantities, serials and lot/bin rows, then refreshes
 * the list, the toast and the shipment summary screen. On false, on a SOAP fault or on an
 * exception, the caller's replacement product is cleared and each item's pending quantity is set
 * back to zero, so nothing stays half-counted.
 */
package com.mobile.skustack.webservice.vendorCentral;

import android.content.Context;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.mobile.skustack.R;
import com.mobile.skustack.activities.IProgressQtyListActivity;
import com.mobile.skustack.activities.VendorCentralPickActivity;
import com.mobile.skustack.activities.singletons.FindVendorCentralShipmentListInstance;
import com.mobile.skustack.activities.singletons.VendorCentralPickActivityInstance;
import com.mobile.skustack.date.DateTime;
import com.mobile.skustack.dialogs.material.MaterialDialogManager;
import com.mobile.skustack.dialogs.singletons.ProductProgressQtyDialogInstance;
import com.mobile.skustack.enums.PickType;
import com.mobile.skustack.helpers.ExceptionThrowAndCatch;
import com.mobile.skustack.interfaces.IPickActivity;
import com.mobile.skustack.interfaces.IProductsListActivity;
import com.mobile.skustack.interfaces.IReplaceProductsActivity;
import com.mobile.skustack.interfaces.ISwipeMenuListViewActivity;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.bin.ProductWarehouseBinLotExpiry;
import com.mobile.skustack.models.products.Product;
import com.mobile.skustack.models.products.picklist.PickListProduct;
import com.mobile.skustack.models.vendorCentral.ShippingAgendaShipmentItem;
import com.mobile.skustack.models.vendorCentral.VendorCentralShipmentItemInfo;
import com.mobile.skustack.models.vendorCentral.VendorCentralShipmentListItem;
import com.mobile.skustack.models.vendorCentral.VendorCentralShippingAgendaShipmentItemList;
import com.mobile.skustack.models.warehousebin.WarehouseBin;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.user.CurrentUser;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.ListViewUtils;
import com.mobile.skustack.utils.SoapUtils;
import com.mobile.skustack.webservice.WebService;

import java.util.Map;

import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapPrimitive;

public class VendorCentral_PickProduct extends WebService
{

    /**
     * Extras key for the shipment items this pick touches; the value must be a
     * VendorCentralShippingAgendaShipmentItemList, because the constructor casts it without a
     * check.
     */
    public static final String KEY_ShipmentItemList = "ShipmentItemList";
	public static final String KEY_PickType = "PickType";
	public static final String KEY_PickListProduct = "PickListProduct";
	
	/**
	 * Shipment items that updateShipmentItemList walks after a successful response; null when the
	 * extras gave none, and the for-each loops over it would then throw.
	 */
	private VendorCentralShippingAgendaShipmentItemList shipmentItemsForThisPickSession = null;
	
	/**
	 * Product whose items get their pending quantity reset when the request fails; the constructor
	 * never leaves it null.
	 */
	private PickListProduct pickListProduct;
	/**
	 * Chooses the shipping branch (Pick) or the unshipping branch (any other value) in
	 * updateShipmentItemList.
	 */
	private final PickType type;
	
	
	/**
	 * Every value is read from extras here, once, so callers must fill the map before building the
	 * task; later changes to the map are not seen.
	 */
	public VendorCentral_PickProduct
	(
			Context context,
			String soapMethod, 
			Map<String,Object> params,
			Map<String,Object> extras
	)
	{
		super
		(
				context, 
				soapMethod, 
				params,
				extras
		);
				
		// A missing key gives null rather than a cast failure; only the console logs below record
		// which case happened.
		this.shipmentItemsForThisPickSession = extras.containsKey(KEY_ShipmentItemList)
						? (VendorCentralShippingAgendaShipmentItemList) extras.get(KEY_ShipmentItemList)
								: null;
		
		if(shipmentItemsForThisPickSession == null)
		{
			ConsoleLogger.infoConsole(getClass(), "shipmentItemsForThisPickSession is null");
		}
		else
		{
			ConsoleLogger.infoConsole(getClass(), "shipmentItemsForThisPickSession is not null");
		}
		
		// Same missing-key rule as above, except that a null product is replaced just below.
		pickListProduct = 
				extras.containsKey(KEY_PickListProduct) 
				? (PickListProduct) extras.get(KEY_PickListProduct)
				: null;
				
		// With no PickType in extras the task treats the request as a pick, so an unpick caller
		// must always pass the key.
		type = extras.containsKey(KEY_PickType) 
				? (PickType) extras.get(KEY_PickType)
				: PickType.Pick;
				
		// Falls back to an empty PickListProduct, so later instanceof checks fail quietly instead
		// of dereferencing null; an empty product is not a VendorCentralShipmentItemInfo, so the
		// failure paths then reset nothing.
		if(pickListProduct == null)
		{
			ConsoleLogger.errorConsole(getClass(), "Error @ PickList_PickAndTransfer_Bulk_ByName Constructor: pickListProduct property was NOT set correctly. It is currently set to a blank product with no value. Check which product you passed into the extras map. This is the product we need! extras map key = PickListProduct");
			pickListProduct = new PickListProduct();
			ExceptionThrowAndCatch.throwExceptionWithMethodName("Error @ PickList_PickAndTransfer_Bulk_ByName Constructor: pickListProduct property was NOT set correctly. It is currently set to a blank product with no value. Check which product you passed into the extras map. This is the product we need! extras map key = PickListProduct", new Object(){});
		}
		
		
	}

	/**
	 * Sets up the blocking progress dialog before the request runs.
	 */
	@Override
    protected void onPreExecute()
	{
	    super.onPreExecute();
	   
	    // The message resource is resolved from the current context, so the context must still be
	    // valid at this point.
	    initLoadingDialog(getContext().getString(R.string.picking_product));
	    // Both flags are turned off so the user cannot dismiss the dialog by tapping outside it or
	    // pressing back while the pick is in flight.
	    MaterialDialogManager.indeterminateProgressDialog.setCanceledOnTouchOutside(false);
    	MaterialDialogManager.indeterminateProgressDialog.setCancelable(false);	    
	}

	/**
	 * Only a SoapPrimitive result is handled; any other response type falls through and nothing is
	 * updated.
	 */
	@Override
	protected void parseResponse(Object obj) 
	{		
	  	if(obj instanceof SoapPrimitive)
    	{    		
	    	// The service's answer is a single boolean: true means the pick or unpick was
	    	// recorded.
	    	boolean pickWasSuccessful = SoapUtils.convertPrimitiveToBool((SoapPrimitive) obj);	    		
	    	
	    	// Pick failed. The service returned with result = false
	    	if(!pickWasSuccessful)
	    	{	    			
				// A false result clears the replacement product as well, so a later pick does not
				// reuse it.
				if(getContext() instanceof IReplaceProductsActivity)
				{
					IReplaceProductsActivity iReplaceProductsActivity = 
						(IReplaceProductsActivity) getContext();
					iReplaceProductsActivity.setReplacementProduct(null);
				}
				
	    		// Sets each item's pending quantity back to zero so a rejected pick leaves no
	    		// count queued for the next attempt; the same reset appears in parseSoapFault and
	    		// parseException.
	    		if(pickListProduct instanceof VendorCentralShipmentItemInfo) 
	    		{
	    			VendorCentralShipmentItemInfo vcsii = (VendorCentralShipmentItemInfo) pickListProduct;
	    			
	    			for (ShippingAgendaShipmentItem item : vcsii.getItemsToPick()) 
	    			{
	    				item.setQtyPickedPending(0);
					}	    				
	    		}
	    		
	    		ToastMaker.error(getContext(), getContext().getString(R.string.pick_failed));
	    		Trace.logResponseError(getContext(), "Pick failed. Warning-service response = FALSE");
	    		return;
	    	}
			// Pick was successful... the service returned with result = true
			ProductProgressQtyDialogInstance.clear();
	    	
	    	// Is caller an instance of VendorCentralPickActivity?
	    	if(getContext() instanceof VendorCentralPickActivity)
	    	{
	    		// Values are read back from the request params, with defaults of 0 and the empty
	    		// string, so the local update mirrors what was sent. A negative QtyToPick means an
	    		// unpick.
	    		int qtyToMove = getIntParam("QtyToPick", 0);	   
				String binNameOriginal = getStringParam("BinNameOriginal","");
				String shipmentItemIDList = getStringParam("ShipmentItemIDList","");
				String lotNumber = getStringParam("LotNumber","");
				String expiryDate = getStringParam("ExpiryDate","");
				// SerialsList is a comma-joined string; "A1,A2" becomes the two entries A1 and A2.
				String[] serialsList = getStringParam("SerialsList","").split(",");

				// iPickActivity... 
	    		if(getContext() instanceof IPickActivity)
	    		{
	    			IPickActivity iPickActivity = (IPickActivity) getContext();
	    			// The local model is updated only when the caller is both a
	    			// VendorCentralPickActivity and an IPickActivity.
	    			handleIPickActivity
	    			(
		    			iPickActivity,	    			
		    			qtyToMove,
						binNameOriginal,
		    			lotNumber,
		    			expiryDate,
		    			serialsList
	    			);
	    		}	    		

				// is this caller an IReplaceProductsActivity?
				if(getContext() instanceof IReplaceProductsActivity)
				{
					// Clears the replacement product after the local update, so the message built
					// earlier could still use the ReplacementProductID param.
					IReplaceProductsActivity iReplaceProductsActivity = 
							(IReplaceProductsActivity) getContext();
					
					iReplaceProductsActivity.setReplacementProduct(null);
				}
	    	}
   		} 
	}
	

	/**
	 * Lets the base class handle the fault first, then applies the same rollback as a false
	 * result.
	 */
	@Override
	protected void parseSoapFault(SoapFault fault)
	{
		super.parseSoapFault(fault);
		
		// Drops any pending replacement so the next pick starts without one.
		if(getContext() instanceof IReplaceProductsActivity)
		{
			IReplaceProductsActivity iReplaceProductsActivity = 
					(IReplaceProductsActivity) getContext();
			
			iReplaceProductsActivity.setReplacementProduct(null);
		}
				
		// Zeroes pending quantities on the product's items, the same as a false service result.
		if(pickListProduct instanceof VendorCentralShipmentItemInfo) 
		{
			VendorCentralShipmentItemInfo vcsii = (VendorCentralShipmentItemInfo) pickListProduct;
			
			for (ShippingAgendaShipmentItem item : vcsii.getItemsToPick()) 
			{
				item.setQtyPickedPending(0);
			}	    				
		}
		
	}
		
	/**
	 * parseExceptionForPick runs first; the replacement reset and pending-quantity rollback below
	 * follow it.
	 */
	@Override
	protected void parseException(java.lang.Exception ex)
	{
	    parseExceptionForPick(ex);
	    // is this caller an IReplaceProductsActivity?
  		if(getContext() instanceof IReplaceProductsActivity)
		{
			IReplaceProductsActivity iReplaceProductsActivity = 
					(IReplaceProductsActivity) getContext();
			
			iReplaceProductsActivity.setReplacementProduct(null);
		}

  		
  		if(pickListProduct instanceof VendorCentralShipmentItemInfo) 
  		{
  			VendorCentralShipmentItemInfo vcsii = (VendorCentralShipmentItemInfo) pickListProduct;
  			
  			for (ShippingAgendaShipmentItem item : vcsii.getItemsToPick()) 
  			{
  				item.setQtyPickedPending(0);
			}	    				
  		}

	}
		
    /**
     * Applies a confirmed pick (qtyToMove > 0) or unpick (qtyToMove < 0) to the currently focused
     * product, then refreshes the list and the summary screen. Any exception inside is caught,
     * logged and turned into a FAIL completion status.
     */
    private void handleIPickActivity
    (
    		IPickActivity iPickActivity, 
    		int qtyToMove,
			String binNameOriginal,
    		String lotNumber,
    		String expiryDate,
    		String[] serialsList
    )
    {    	    	
    	ConsoleLogger.infoConsole(getClass(), "handleIPickActivity()");
    	
    	// Guard only; the constructor already swaps a null product for an empty one.
    	if(pickListProduct == null)
    	{
    		Trace.logError(getContext(), "Error @ Line " + Trace.getLineNumberAsString() + ", VendorCentral_PickProduct(iPickActivity,qtyToMove,shipmentItemIdsToRemove,pickListProduct):  pickListProduct == null. We should be passing the pickListProduct into the WebService's extras map. Then on response we need to update this pickListProduct and notify the adapter to update to ListView.");
    		return;
    	}
    	
    	try
    	{	    	    		
    		Context context = getContext();
 		
    		// Nothing below runs unless the context also exposes its product list, which supplies
    		// both the focused product and the rows to scroll through.
    		if(context instanceof IProductsListActivity)
    		{
    			// We've successfully Picked/UnPicked this product SkuUpc. IProductsListActivity handles the logic of updating the Product
    			// and should currently be targeting this product.    			
    			IProductsListActivity iProductsListActivity = (IProductsListActivity) context;
    			// The product updated is the activity's focused product, not pickListProduct from
    			// the extras.
    			Product product = iProductsListActivity.getCurrentFocusedProduct();
 			    			    			
    			// The quantity, serial and lot updates apply only to
    			// VendorCentralShipmentItemInfo; for other products the code skips ahead to the
    			// list refresh.
    			if(product != null && product instanceof VendorCentralShipmentItemInfo)
    			{
        			final VendorCentralShipmentItemInfo plp = (VendorCentralShipmentItemInfo) product;

        			// Adding a signed quantity serves both directions: picked 5 with qtyToMove -2
        			// gives 3.
        			plp.setQtyPicked(plp.getQtyPicked() + qtyToMove);
					
					// Shipment item bookkeeping is done before serials and lots; it uses the
					// session list from the extras.
					updateShipmentItemList(qtyToMove, plp);
    				
    				// The sign of qtyToMove decides whether the listed serials are added or
    				// removed.
    				if(serialsList.length > 0)
    				{
    					// were picking serials
    					if(qtyToMove > 0) 
    					{
	    					// Serials are appended with no duplicate check.
	    					for (String serial : serialsList) 
	    					{
	    						plp.getSerials().add(serial);
							}
    					}
    					
						// serials have been unpicked, need to remove them from plp.getSerials()
    					else
    					{
    						ConsoleLogger.infoConsole(getClass(), "serials have been unpicked, need to remove them from plp.getSerials()");
							// Only serials present in the product's list are removed; unknown ones
							// are skipped.
							for (String serialJustUnpicked : serialsList) 
	    					{
								if(plp.getSerials().contains(serialJustUnpicked)) 
								{
									ConsoleLogger.infoConsole(getClass(), 
											"plp.getSerials().size() "
											+ plp.getSerials().size()
											+ ", contains serialJustUnpicked: " 
											+ serialJustUnpicked
									);	
								
									plp.getSerials().remove(serialJustUnpicked);	
									
									ConsoleLogger.infoConsole(getClass(), 
											"serialJustUnpicked " 
											+ serialJustUnpicked
											+ " removed from plp.getSerials(). " 
											+ "New size: "
											+ plp.getSerials().size()
									);	
								}
							}
    					}
    				}
    				
 				   // Holds the quantity left in the most recently matched lot row so that a row at
 				   // zero can be removed.
 				   int qtyItems = 0;
				   
 				   // The user's picking bin is the destination of a pick and the source of an
 				   // unpick.
 				   WarehouseBin pickingBin = CurrentUser.getInstance().getPickingBin();
				   // Lot and expiry bookkeeping moves quantity between two rows keyed by lot,
				   // expiry text and bin name: the original bin loses qtyToMove and the picking
				   // bin gains it.
				   if(expiryDate != null)
				   {
					  boolean foundSourceLot = false;
    
					  //look to see if we can update as existing
					  for (int i = 0; i < plp.getLotExpirys().size(); i++) 
					  {									
						  // Lot numbers, bin names and expiry dates (as toStringForVB_NET text)
						  // are compared ignoring case.
						  ProductWarehouseBinLotExpiry ecl = plp.getLotExpirys().get(i);
						  
		
						  // A row must match lot, expiry and the original bin; only the first
						  // match is changed, due to the break.
						  if
							 (
							  ecl.getLotNumber().equalsIgnoreCase(lotNumber) 
							  && 
							  ecl.getExpiryDate().toStringForVB_NET().equalsIgnoreCase(expiryDate)
							  &&
							  ecl.getBinName().equalsIgnoreCase(binNameOriginal)
							 )
						  {
							  // Example: qtyToMove 3 on a source row holding 5 leaves 2; an unpick
							  // of -3 raises it to 8 instead.
							  ecl.setQtyAvailable(ecl.getQtyAvailable() - qtyToMove);
							  qtyItems = ecl.getQtyAvailable();
							  // A row reaching exactly zero is removed; removing during the index
							  // loop is fine only because the loop breaks straight after.
							  if(qtyItems == 0)
							  {
								  plp.getLotExpirys().remove(ecl);
							  }
							  foundSourceLot = true;
							  break;
						  }
					  }

					  // no entry for the source bin yet, add a new element
					  if(!foundSourceLot)
					  {
						  // The expiry comes from the "expiry" extra, or a new DateTime when that
						  // extra is absent.
						  DateTime expire = (DateTime) getExtra("expiry", new DateTime());
						  
						  // A new source row gets bin ID 0, the user's warehouse and the absolute
						  // quantity, so -4 is stored as 4.
						  ProductWarehouseBinLotExpiry sourceLot =
							  new ProductWarehouseBinLotExpiry
							  (
								  plp.getSku(),
								  plp.getUPC(),
								  0,
								  binNameOriginal,
								  CurrentUser.getInstance().getWarehouseID(),
								  expire,
								  lotNumber,
								  qtyToMove > 0 ? qtyToMove : qtyToMove * -1
							  );
						  
						  plp.getLotExpirys().add(sourceLot);
					  }

					  // Second pass, the same matching rule but against the picking bin's name.
					  boolean foundPickingBinLot = false;

				      //look to see if we can update as existing
					  for (int i = 0; i < plp.getLotExpirys().size(); i++) 
					  {					
						  ProductWarehouseBinLotExpiry ecl = plp.getLotExpirys().get(i);
						  // Picking bin rows use the bin name from CurrentUser's picking bin.
						  if
						  (
							ecl.getLotNumber().equalsIgnoreCase(lotNumber) 
							&&
							ecl.getExpiryDate().toStringForVB_NET().equalsIgnoreCase(expiryDate)
							&&
							ecl.getBinName().equalsIgnoreCase(pickingBin.getBinName())
		
						  )
					      {
							  // Example: a picking bin row at 1 with qtyToMove 3 becomes 4; an
							  // unpick of -1 on a row at 1 makes 0 and removes it.
							  ecl.setQtyAvailable(ecl.getQtyAvailable() + qtyToMove);
							  qtyItems = ecl.getQtyAvailable();
							  if(qtyItems == 0)
							  {
								  plp.getLotExpirys().remove(ecl);
							  }
							  
							  foundPickingBinLot = true;
							  break;
						  }

					  }
					  
					  // no entry for the picking bin yet, add a new element
					  if(!foundPickingBinLot)
					  {
						// Uses the same "expiry" extra fallback as the source row.
						DateTime expire = (DateTime) getExtra("expiry", new DateTime());
						
						// A new picking bin row takes its bin ID, name and warehouse from the
						// picking bin and stores qtyToMove as given, sign included.
						ProductWarehouseBinLotExpiry pwbuel =
							new ProductWarehouseBinLotExpiry
							(
								plp.getSku(),
								plp.getUPC(),
								pickingBin.getBinID(), // binIDSource
								pickingBin.getBinName(), // binNameSource
								pickingBin.getWarehouseID(),  // WarehouseID
								expire, // ExpiryDate 
								lotNumber, //lotNumber
								qtyToMove
							);

						plp.getLotExpirys().add(pwbuel);
					  }
    					
						}
    			}
 							
			    // was this WebService request sent from an IProductsListActivity AND/OR
 			    // an ISwipeMenuListViewActivity?  	 
				
			    if(context instanceof ISwipeMenuListViewActivity)
				{
					// The list refresh, toast, total count and SUCCESS status happen only when the
					// context is also a swipe-menu list activity.
					ISwipeMenuListViewActivity iSwipeMenuListViewActivity = 
						(ISwipeMenuListViewActivity) context;
					
					SwipeMenuListView listView = iSwipeMenuListViewActivity.getListView();
					
					// Scrolls to the first row whose SKU matches the focused product, ignoring
					// case; if none matches, the scroll position is left unchanged.
					for (int i = 0; i < iProductsListActivity.getProducts().size(); i++) 
					{
						if(iProductsListActivity.getProducts().get(i).getSku().equalsIgnoreCase(product.getSku()))
						{
							ListViewUtils.setSelection(listView, i);
							break;
						}
					}
						
					// Marks the focused product's row before the adapter redraw below.
					iProductsListActivity.highlightRow(product);
					
					// Redraws the rows so the changed quantities, serials and lots show.
					iSwipeMenuListViewActivity.getAdapter().notifyDataSetChanged();
					
					// An empty string stands in for a missing ReplacementProductID, so
					// buildSuccessMessage falls back to the SKU.
					String replacementProductId = (String) 
						(
							params.containsKey("ReplacementProductID") 
							? params.get("ReplacementProductID") 
							: ""
						);
					
					
					// The same text is shown as a toast and written to the response log.
					final String successMsg = buildSuccessMessage
												(
													binNameOriginal,
													qtyToMove,
													product.getSku(),
													replacementProductId
												);
					
					
					ToastMaker.success(getContext(), successMsg);
					
					Trace.logResponse(getContext(), successMsg);
					
					// qtyToMove is passed with its sign, so an unpick sends a negative number.
					iPickActivity.incrementTotalPickedCount(qtyToMove);
					
					//this = Status_RequestSuccessful
					setCompletionStatus(SUCCESS);	
				}
	
			    
			    
			    
			    // Runs whether or not the context is a swipe-menu list activity, but only for
			    // product-list activities.
			    updateFindVendorCentralShipmentsActivity(qtyToMove);

    			

    		}
    		
    	}
    	// Coding error occurred client side when decoding the SOAPObject.
    	catch(final Exception ex)
    	{
    		// Any runtime failure in the steps above, including a missing session item list or
    		// picking bin, ends here.
    		Trace.logErrorWithMethodName(getContext(), 
    				"An error occurred client side while parsing data from the response. StackTrace below",	   			 
    				new Object(){}
    		);
    		
    		Trace.printStackTrace(getClass(), ex);
		   
			// The user is told to check the log, and the completion status becomes FAIL.
			toastWarning(getContext().getString(R.string.error_check_log));
		   
			//= Status_RequestUnsuccessful
		    setCompletionStatus(FAIL);	    	
    	} 
    }
    
	/**
	 * Makes the product's items-to-pick list match the session's shipment items after the server
	 * has accepted the change. Products that are not VendorCentralShipmentItemInfo are ignored.
	 */
	private void updateShipmentItemList(int qtyToMove, Product product) 
	{	
		ConsoleLogger.infoConsole(getClass(), "looping thru shipmentItemIdsToRemove");
		
		// Both branches below iterate shipmentItemsForThisPickSession; a null list throws, and the
		// caller's catch turns that into FAIL.
		if(product != null && product instanceof VendorCentralShipmentItemInfo)
		{
			VendorCentralShipmentItemInfo vcsii = (VendorCentralShipmentItemInfo) product;
	   
	    	// SHIPPING CASE
	    	if(type == PickType.Pick)
	    	{	
	    		ConsoleLogger.infoConsole(getClass(), "qtyToPick > 0");
	    		// Null entries are skipped in the pick branch only.
	    		for (ShippingAgendaShipmentItem shipmentItem : shipmentItemsForThisPickSession) 
				{
					if(shipmentItem != null)
					{
						ConsoleLogger.infoConsole(getClass(), "shipmentItem.getShipmentItemID() = " + shipmentItem.getId() + ", shipmentItem.getProductID() = " + shipmentItem.getProductID());
						ConsoleLogger.infoConsole(getClass(), "shipmentItem.getShipmentItemID() = " + shipmentItem.getId() + ", shipmentItem.getQtyPicked() = " + shipmentItem.getQtyPicked());
						ConsoleLogger.infoConsole(getClass(), "shipmentItem.getShipmentItemID() = " + shipmentItem.getId() + ", shipmentItem.getQtyProgressPending() = " + shipmentItem.getQtyProgressPending());

						// Each item is classified by comparing its picked quantity with its
						// required quantity.
						final int qtyPrep = shipmentItem.getQtyPicked();
						final int qtyReq = shipmentItem.getQtyRequired();
						
						ConsoleLogger.infoConsole(getClass(), "shipmentItem.getShipmentItemID() = " + shipmentItem.getId() + ", qtyPrep = " + qtyPrep + ", qtyReq = " + qtyReq);
						
		    			// Still short, so the item stays in the list with its picked count
		    			// refreshed; resetting the pending quantity afterwards keeps it from being
		    			// counted twice.
		    			if(qtyPrep < qtyReq)
		    			{
		    				// updateQtyPicked is given the session's item object, which holds the
		    				// new count.
		    				vcsii.getItemsToPick().updateQtyPicked(shipmentItem);		
		    				
		    				ConsoleLogger.infoConsole(getClass(), "itemsToPick.updateQtyPicked(shipmentItem); was called");

		    				// We need to set QtyProgressPending = 0 so we only deduct once, it will 
		    				//only achieve this if the service responded with result set to true.
		    				shipmentItem.setQtyPickedPending(0);
		    			}
		    			
		    			else if(qtyPrep == qtyReq)
		    			{
		    				// Fully picked items are taken out of the items-to-pick list; the loop
		    				// below only logs the IDs before removal.
		    				ConsoleLogger.infoConsole(getClass(), "BEFORE REMOVED SHIPMENT ORDER ITEM: vcsii.getItemsToPick().size(): " + vcsii.getItemsToPick().size());
		    				
		    				ConsoleLogger.infoConsole(getClass(), "shipmentItem.Id = " + shipmentItem.getId());
		    		
	    					for (ShippingAgendaShipmentItem item : vcsii.getItemsToPick()) 
	    					{
	    						ConsoleLogger.infoConsole(getClass(), "getItemsToPick().item.getId: " + item.getId());
							}
		    				
		    				// Removal depends on the list finding this item by its own equality
		    				// rule.
		    				vcsii.getItemsToPick().remove(shipmentItem);
		    				
		    				ConsoleLogger.infoConsole(getClass(), "vcsii.getItemsToPick().remove(shipmentItem); was called");
		    				ConsoleLogger.infoConsole(getClass(), "AFTER REMOVED SHIPMENT ORDER ITEM: vcsii.getItemsToPick().size(): " + vcsii.getItemsToPick().size());

		    			}
		    			
		    			// This should never actually occur since it is meant to be prevented before the request is sent
		    			else if(qtyPrep > qtyReq)
		    			{
		    				// Over-picked items are removed as well, and the quantities are logged
		    				// as an error.
		    				vcsii.getItemsToPick().remove(shipmentItem);
		    				
		    				final String productId = shipmentItem.getProductID();
		    				final int shipmentItemId = shipmentItem.getId();
		    				
		    				Trace.logErrorWithMethodName(getContext(), 
		    						"Somehow we made a mistake calculating the QtyPicked on this package item with Sku "
		    								+ productId
		    								+ ", ShipmentItemID = " 
		    								+ shipmentItemId
		    								+ "The qtyPicked > qtyReq and we should have prevented this before hand,"
		    								+ " before the WebService call was submitted! This will likely cause behavior issues in the way"
		    								+ " the picking / unpicking performs from here on out while still inside the module, this session."
		    								+ " QtyPicked = " 
		    								+ qtyPrep 
		    								+ ", TotalQty = "
		    								+ qtyReq
		    					, new Object(){});
		    			}
					}// END if(shipmentItem != null)
	    		}// END for
	    	}
	    	
	    	// UNSHPPING CASE
	    	else
	    	{
	    		// Unpick branch: an item below its required quantity is added back to the
	    		// items-to-pick list, or refreshed if already there, and after the loop the
	    		// items-to-unpick list is emptied.
	    		ConsoleLogger.infoConsole(getClass(), "UNPICKING");
	    		
	    		// Unlike the pick branch, this loop has no null check on entries.
	    		for (ShippingAgendaShipmentItem shipmentItem : shipmentItemsForThisPickSession)
				{
					ConsoleLogger.infoConsole(getClass(), "shipmentItem.getShipmentItemID() = " + shipmentItem.getId() + ", shipmentItem.getQtyPicked() = " + shipmentItem.getQtyPicked());

					final int qtyPrep = shipmentItem.getQtyPicked();
					final int qtyReq = shipmentItem.getQtyRequired();
					
					ConsoleLogger.infoConsole(getClass(), "shipmentItem.getShipmentItemID() = " + shipmentItem.getId() + ", qtyPrep = " + qtyPrep + ", qtyReq = " + qtyReq);
					
	    			// Example: required 4, picked now 2 after an unpick, so the item must be
	    			// pickable again.
	    			if(qtyPrep < qtyReq)
	    			{
	    				// Re-added items get a pending quantity of zero, so no stale pending count
	    				// comes back with them.
	    				if(!vcsii.getItemsToPick().contains(shipmentItem)) 
	    				{
	    					ConsoleLogger.infoConsole(getClass(), "NOT vcsii.getItemsToPick().contains(shipmentItem)");	    					    
	    					shipmentItem.setQtyPickedPending(0);
	    					vcsii.getItemsToPick().add(shipmentItem);
						}
	    				
	    				else
	    				{
	    					ConsoleLogger.infoConsole(getClass(), "YES vcsii.getItemsToPick().contains(shipmentItem)");
	    					vcsii.getItemsToPick().updateQtyPicked(shipmentItem);
	    				}
	    			}
	    			
	    			else 
	    			{
	    				// An item at or above its required quantity after an unpick only logs an
	    				// error; the items-to-pick list is left unchanged.
	    				final String productId = shipmentItem.getProductID();
	    				final long shipmentItemId = shipmentItem.getItemId();
	    				
	    				Trace.logErrorWithMethodName(getContext(), 
	    						"Somehow we made a mistake calculating the QtyPicked on this package item with Sku "
	    								+ productId
	    								+ ", ShipmentItemID = " 
	    								+ shipmentItemId
	    								+ "The qtyPrep >= qtyReq and we should have prevented this before hand,"
	    								+ " before the WebService call was submitted! This will likely cause behavior issues in the way"
	    								+ " the picking / unpicking performs from here on out while still inside the module, this session."
	    								+ " qtyPicked = " 
	    								+ qtyPrep 
	    								+ ", TotalQty = "
	    								+ qtyReq
	    					, new Object(){});
	    			}
				}
	    		
	    		// MUST CLEAR THIS FOR UNPICK
	    		vcsii.getItemsToUnPick().clear();
	    		

	    	}// END else(for unpick)
		}// END if(product != null)
    }
	
	/**
	 * Builds the message shown and logged after a successful pick or unpick.
	 */
	protected String buildSuccessMessage
	(
		String binNameOriginal,
		int qtyToPick,
		String sku,
		String replacementProductId
	) 
	{ 		
		// On any exception the catch returns whatever text was built so far, which may be partial
		// or empty.
		StringBuilder builder = new StringBuilder();
		
		try
		{    
			// Bin text is added only when the user's warehouse has bin tracking enabled and the
			// original bin name is not empty.
			final boolean isBinTrackingEnabled = CurrentUser.getInstance().isWarehouseBinEnabled();
			final boolean sourceBinHasName = binNameOriginal != null && binNameOriginal.length() > 0;
					
			// Zero counts as an unpick here, since only positive quantities take the pick wording.
			if(qtyToPick > 0)
			{
				builder.append(getContext().getString(R.string.successfully_Picked));
				builder.append(qtyToPick);	
				builder.append(getContext().getString(R.string.units_of));
				// A non-empty replacement product ID is shown instead of the SKU; the ID must not
				// be null, or length() throws and the catch returns the partial text.
				builder.append(replacementProductId.length() != 0 ? replacementProductId : sku);
						
				// warehouse bin tracking is enabled for this Customer's Warehouse AND the source bin has a name
				if(isBinTrackingEnabled && sourceBinHasName)
				{
					builder.append(getContext().getString(R.string.from_bin));
					builder.append(binNameOriginal);
					builder.append(getContext().getString(R.string.into_picking_bin));
				}
			}
			
			else // qtyToMove < 1
			{
				builder.append(getContext().getString(R.string.successfully_unpicked));
				// Example: qtyToPick -4 gives "4" in the unpicked message.
				builder.append(qtyToPick * -1); // negate qtyToMove, value will be stored as a negative Integer but we need a positive output in the message
				builder.append(getContext().getString(R.string.units_of));
				builder.append(replacementProductId.length() != 0 ? replacementProductId : sku);
				
				// warehouse bin tracking is enabled for this Customer's Warehouse AND the source bin has a name
				if(isBinTrackingEnabled && sourceBinHasName)
				{
					builder.append(getContext().getString(R.string.from_picking_bin));
					builder.append(getContext().getString(R.string.back_into_bin));
					builder.append(binNameOriginal);
				}
			}

		}//END try	
		catch (Exception ex)
		{
			// Failures are only logged, so a message problem never stops the pick from being
			// reported.
			Trace.printStackTrace(getClass(), ex);
		}
		
		// Returns the text built so far, which is empty if the first step failed.
		return builder.toString();
	}
	
	
	/**
	 * Copies the caller's total progress onto the matching row of the shipment list screen, if
	 * that screen's singleton still holds data.
	 */
	private void updateFindVendorCentralShipmentsActivity
	(
		int qtyToPick
	)
	{
		ConsoleLogger.infoConsole(getClass(), "updateFindVendorCentralShipmentsActivity() called!");

			try 
			{				   
				// The total comes from the context's IProgressQtyListActivity; other contexts
				// update nothing.
				if(getContext() instanceof IProgressQtyListActivity)	
			    {
					IProgressQtyListActivity iProgressQtyListActivity = 
			    			(IProgressQtyListActivity) getContext();
					
					// The shipment list screen may be gone, so its singleton is checked first.
					if(!FindVendorCentralShipmentListInstance.getInstance().isNull()) 
					{
						ConsoleLogger.infoConsole(getClass(), "!FindVendorCentralShipmentListInstance.getInstance().isNull()");
						
						// The pick list ID is read from the pick activity singleton's response,
						// which must be present, or the catch below logs the failure.
						int pickListID = VendorCentralPickActivityInstance.getInstance().getResponse().getPickListID();
						
						// IDs of zero or below are treated as not set, and no row is looked up.
						if(pickListID > 0)
						{			
							VendorCentralShipmentListItem item = FindVendorCentralShipmentListInstance.getInstance().getItem(pickListID);
							
							if(item != null)
							{
								ConsoleLogger.infoConsole(getClass(), "item != null");
								
								final int totalQtyPrep = iProgressQtyListActivity.getTotalProgress();						
			
								// A total of zero leaves the row's stored value unchanged; any
								// other total, e.g. 7, is stored as the text "7".
								if(totalQtyPrep != 0)
								{
									item.setTotalQtyPicked(String.valueOf(totalQtyPrep));
								}
								
								// The adapter is refreshed even when the total was zero.
								FindVendorCentralShipmentListInstance.getInstance().getAdapter().notifyDataSetChanged();
								
								ConsoleLogger.infoConsole(getClass(), "updateFindVendorCentralShipmentsActivity() success!");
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
						ConsoleLogger.infoConsole(getClass(), "FindVendorCentralShipmentListInstance.getInstance().isNull()");
					}
			    }
			} 
			catch (Exception e) 
			{
				Trace.printStackTrace(getClass(), e);
			}
	}

}
