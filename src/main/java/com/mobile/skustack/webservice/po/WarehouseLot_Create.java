/*
 * Turns the server's reply to a lot-creation request into a local WarehouseLot and places it in
 * the shared state of whichever screen started the call. onPreExecute shows a progress dialog that
 * cannot be dismissed. parseResponse acts only when the reply is a SoapPrimitive holding an ID
 * greater than zero. It builds the lot from that ID plus the request's own parameters, then
 * branches on the Context type. Most branches set the lot as the screen singleton's focused lot
 * and insert it at index 0 of that singleton's lists. If a matching dialog is showing, that branch
 * also reloads the dialog's lot choices, expiry date and lot number.
 */
package com.mobile.skustack.webservice.po;

import android.content.Context;

import com.mobile.skustack.AppSettings;
import com.mobile.skustack.R;
import com.mobile.skustack.activities.CycleCountBinAuditActivity;
import com.mobile.skustack.activities.EditPalletActivity;
import com.mobile.skustack.activities.KitAssemblyWorkOrderPickListActivity;
import com.mobile.skustack.activities.KitDefinitionActivity;
import com.mobile.skustack.activities.ManageBinActivity;
import com.mobile.skustack.activities.OneWayTransferActivity;
import com.mobile.skustack.activities.POReceiveActivity;
import com.mobile.skustack.activities.POReceiveContainerActivity;
import com.mobile.skustack.activities.POReceiveSetWarehouseLotActivity;
import com.mobile.skustack.activities.ProductWarehouseBinsActivity;
import com.mobile.skustack.activities.RMAReceiveActivity;
import com.mobile.skustack.activities.WarehouseInventoryTransferRequestProgressActivity;
import com.mobile.skustack.activities.WarehouseManagementActivity;
import com.mobile.skustack.activities.singletons.CycleCountBinAuditActivityInstance;
import com.mobile.skustack.activities.singletons.EditPalletActivityInstance;
import com.mobile.skustack.activities.singletons.ManageBinActivityInstance;
import com.mobile.skustack.activities.singletons.OneWayTransferRequestInstance;
import com.mobile.skustack.activities.singletons.POReceiveContainerActivityInstance;
import com.mobile.skustack.activities.singletons.POReceiveInstance;
import com.mobile.skustack.activities.singletons.ProductWarehouseBinsActivityInstance;
import com.mobile.skustack.activities.singletons.RMAReceiveInstance;
import com.mobile.skustack.activities.singletons.WarehouseInventoryTransferRequestInstance;
import com.mobile.skustack.date.DateTime;
import com.mobile.skustack.dialogs.AddProductToBinDialog;
import com.mobile.skustack.dialogs.AdjustQtyDialogView;
import com.mobile.skustack.dialogs.DialogManager;
import com.mobile.skustack.dialogs.DialogView;
import com.mobile.skustack.dialogs.KitAssemblySelectComponentLots;
import com.mobile.skustack.dialogs.ReceiveProductDialog;
import com.mobile.skustack.dialogs.W2WTransferAddProductDialogView;
import com.mobile.skustack.dialogs.material.MaterialDialogManager;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.po.WarehouseLot;
import com.mobile.skustack.models.products.Product;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.SoapUtils;
import com.mobile.skustack.webservice.WebService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.ksoap2.serialization.SoapPrimitive;

/**
 * The parameter map given to the constructor is read back in parseResponse, so WarehouseID,
 * PurchaseID, LotNumber and ExpiryDate must be in it for the local lot to match what was sent.
 */
public class WarehouseLot_Create extends WebService
{
	/**
	 * Delegates with an empty map of additional property info.
	 */
	public WarehouseLot_Create(Context context, Map<String, Object> params)
	{
		this(context, params, new HashMap<String, Object>());
	}
	public WarehouseLot_Create(Context context, Map<String, Object> params, Map<String, Object> additionalWSPropertyInfo)
	{
		// "WarehouseLot_Create" is the operation name passed to WebService.
		super(context, "WarehouseLot_Create", params, additionalWSPropertyInfo);
	}
	
	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();
		
		this.initLoadingDialog(getContext().getString(R.string.creating_lot));

		
		// On an Android Dialog, setCanceledOnTouchOutside(false) and setCancelable(false) keep
		// both an outside tap and the back key from closing the progress dialog while the lot is
		// created.
		MaterialDialogManager.indeterminateProgressDialog
		.setCanceledOnTouchOutside(false);
		MaterialDialogManager.indeterminateProgressDialog
		.setCancelable(false);
	}
	
	
	@Override
	protected void parseResponse(Object response)
	{
	    // Any other response type falls through, so nothing is shown, logged or stored.
	    if (response instanceof SoapPrimitive)
	    {
	            final SoapPrimitive sp = (SoapPrimitive) response;
	            
	            // Only an ID above zero goes on; zero or a negative ID ends the method with no
	            // toast or log.
	            final long id = SoapUtils.convertPrimitiveToLong(sp);
	            
	            if (id > 0)
	            {
		                // The defaults are -1 for the IDs and null for the strings, used when a
		                // key is absent from the request map.
		                final int warehouseID = getIntParam("WarehouseID", -1);
		                final int purchaseID = getIntParam("PurchaseID", -1);
		                final String lotNumber = getStringParam("LotNumber", null);
		                final String expiryDateString = getStringParam("ExpiryDate", null);
		                
		                ConsoleLogger.infoConsole(getClass(), "expiryDateString: " + expiryDateString);
		                
		                // The expiry date is parsed from the same string that was sent, and the
		                // log lines around it record the raw and converted forms.
		                final DateTime expiryDate = new DateTime(expiryDateString);
		                
		                ConsoleLogger.infoConsole(getClass(), "expiryDate.toStringForVB_NET: "
		                	+ expiryDate.toStringForVB_NET());
		                
		                // The lot is assembled locally from the returned ID and the request
		                // values, so no second call is needed to fetch it.
		                final WarehouseLot lot = new WarehouseLot();
		                lot.setId(id);
		                lot.setWarehouseID(warehouseID);
		                lot.setPurchaseID(purchaseID);
		                lot.setLotNumber(lotNumber);
		                lot.setExpiryDate(expiryDate);
		                
		                // The lot number is appended directly to the message, so a null lot number
		                // shows as the text "null".
		                ToastMaker.success(getContext(), getContext().getString(R.string.lot_created) + lotNumber);
	                
		                Trace.logResponseSuccessAndInfoConsole(getContext(), "Successfully created new WarehouseLot."
		                		+ " ID = " + id
		                		+ ", LotNumber = " + lotNumber + ", ExpiryDate");
	                
		                // Only the first Context type that matches in this chain is handled, and
		                // each branch updates only its own screen's singleton.
		                if (getContext() instanceof POReceiveSetWarehouseLotActivity)
		                {
		                	ConsoleLogger.infoConsole(getClass(), "instance of POReceiveSetWarehouseLotActivity");
		                	
		                    ((POReceiveSetWarehouseLotActivity)getContext()).addItem(lot);
		                    
		                    // For this screen, addItem is the only update made; no dialog or
		                    // singleton is touched.
		                    return;
		                } 
		                else if (getContext() instanceof POReceiveActivity)
		                {
		                	ConsoleLogger.infoConsole(getClass(), "instance of POReceiveActivity");
		                    
		                	// This is read before anything else here because its SKU picks the
		                	// per-product list further down. If it is null, the lot goes into the
		                	// shared list even when per-product lots are on.
		                	final Product currentFocusedProduct = 
		                			((POReceiveActivity)getContext()).getCurrentFocusedProduct();
		                	
		                    // The lot becomes the focused lot before it is added to any list.
		                    POReceiveInstance.getInstance().setCurrentFocusedLot(lot);
		                    
		                    // The master list always gets the lot, whichever of the two lists
		                    // below also gets it, so the lot ends up in two lists.
		                    POReceiveInstance.getInstance().getLotsReceivedForPO().add(0, lot); // add to master list 

		                    // For example, with per-product lots on and a focused product with SKU
		                    // "A1", the lot goes to getLotsPerProduct("A1"). If the setting is off
		                    // or no product is focused, it goes to the shared getLots() list.
		                    if(   !POReceiveInstance.isNull() 
		                    		&& AppSettings.isSuggestLotNumberPerProduct() == true
		                    		&& currentFocusedProduct != null)
		                    {
		                    	POReceiveInstance.getInstance()
		                    					 .getLotsPerProduct(currentFocusedProduct.getSku()).add(0, lot);
		                    }
		                    else
		                    {
		                    	POReceiveInstance.getInstance().getLots().add(0, lot);
		                    }
		                    
		                    // set the lot object on the currently open receive dialog
		                    // and update the UI accordingly
		                    if (DialogManager.getInstance().isDialogShowing())
		                    {
		                        DialogView dialog = DialogManager.getInstance().getDialog();
		                        
		                        if (dialog instanceof ReceiveProductDialog)
		                        {
		                        	ConsoleLogger.infoConsole(getClass(), 
		                        			"currentOpenDialogView instanceof ReceiveProductDialog");
		                        	
		                            final ReceiveProductDialog rpd = 
		                            		(ReceiveProductDialog)dialog;

		                            // The dialog's lot choices are reset to the list that got
		                            // the new lot above, which now holds it first.
		                            rpd.setMoreLotsArray(AppSettings.isSuggestLotNumberPerProduct() && currentFocusedProduct != null
		                            				? POReceiveInstance.getInstance().getLotsPerProduct(currentFocusedProduct.getSku())
		                            				: POReceiveInstance.getInstance().getLots());
		                            
		                            // The expiry date and lot number are set before
		                            // setMainLayoutTitleWithLotNumber, and toggleLayouts(false)
		                            // comes last; every dialog branch below keeps this order.
		                            rpd.setExpiryDate(lot.getExpiryDate());
		                            rpd.setLotNumber(lot.getLotNumber());
		                            rpd.setMainLayoutTitleWithLotNumber();
		                            rpd.toggleLayouts(false);
		                        }
		                    }
		                } 
		                else if (getContext() instanceof POReceiveContainerActivity)
		                {
		                	ConsoleLogger.infoConsole(getClass(), 
		                			"instance of POReceiveContainerActivity");
		                	
		                    // The container screen does the same three updates as PO receive, but
		                    // always into the shared getLots() list, with no per-product choice.
		                    POReceiveContainerActivityInstance.getInstance().setCurrentFocusedLot(lot);
		                    POReceiveContainerActivityInstance.getInstance().getLotsReceivedForPO().add(0, lot); // add to master list 
		                    POReceiveContainerActivityInstance.getInstance().getLots().add(0, lot);
		                    
		                    // set the lot object on the currently open receive dialog
		                    // and update the UI accordingly
		                    if (DialogManager.getInstance().isDialogShowing())
		                    {
		                        DialogView dialog = DialogManager.getInstance().getDialog();
		                        
		                        if (dialog instanceof ReceiveProductDialog)
		                        {
		                        	ConsoleLogger.infoConsole(getClass(), 
		                        			"currentOpenDialogView instanceof ReceiveProductDialog");
		                        	
		                            final ReceiveProductDialog rpd = 
		                            		(ReceiveProductDialog)dialog;
		                            
		                            // The dialog's lot choices come from
		                            // POReceiveContainerActivityInstance, where the new lot was
		                            // added above.
		                            rpd.setMoreLotsArray(POReceiveContainerActivityInstance.getInstance().getLots());
		                            
		                            rpd.setExpiryDate(lot.getExpiryDate());
		                            rpd.setLotNumber(lot.getLotNumber());
		                            rpd.setMainLayoutTitleWithLotNumber();
		                            rpd.toggleLayouts(false);
		                        }
		                    }
		                } 
		                else if (getContext() instanceof RMAReceiveActivity)
		                {
		                    // For RMA, the lot goes to the focused lot, the master RMA list and
		                    // the shared lot list, each at index 0.
		                    RMAReceiveInstance.getInstance().setCurrentFocusedLot(lot);
		                    RMAReceiveInstance.getInstance().getLotsReceivedForRMA().add(0, lot); // add to master list 
		                    RMAReceiveInstance.getInstance().getLots().add(0, lot);
		                    
		                    // set the lot object on the currently open receive dialog
		                    // and update the UI accordingly
		                    if (DialogManager.getInstance().isDialogShowing())
		                    {
		                        DialogView dialog = DialogManager.getInstance().getDialog();
		                        
		                        if (dialog instanceof ReceiveProductDialog)
		                        {
		                        	ConsoleLogger.infoConsole(getClass(), 
		                        			"currentOpenDialogView instanceof ReceiveProductDialog");
		                        	
		                            final ReceiveProductDialog rpd = 
		                            		(ReceiveProductDialog)dialog;
		                            
		                            rpd.setMoreLotsArray(RMAReceiveInstance.getInstance().getLots());
		                            
		                            // The dialog's expiry date and lot number are set from the
		                            // new lot before the title is rebuilt.
		                            rpd.setExpiryDate(lot.getExpiryDate());
		                            rpd.setLotNumber(lot.getLotNumber());
		                            rpd.setMainLayoutTitleWithLotNumber();
		                            rpd.toggleLayouts(false);
		                        }
		                    }
		                }
		                else if (getContext() instanceof WarehouseInventoryTransferRequestProgressActivity)
		                {
		                	ConsoleLogger.infoConsole(getClass(), 
		                			"getContext() instanceof WarehouseInventoryTransferRequestProgressActivity");
		                	
		                    // Transfer requests keep their master list in
		                    // getLotsReceivedForWarehouseTransfer, and the lot is placed first in
		                    // it and in getLots().
		                    WarehouseInventoryTransferRequestInstance.getInstance().setCurrentFocusedLot(lot);
		                    WarehouseInventoryTransferRequestInstance.getInstance()
		                    						.getLotsReceivedForWarehouseTransfer().add(0, lot);  // add to master list 
		                    WarehouseInventoryTransferRequestInstance.getInstance().getLots().add(0, lot);
		                    
		                    // set the lot object on the currently open receive dialog
		                    // and update the UI accordingly
		                    if (DialogManager.getInstance().isDialogShowing())
		                    {
		                        DialogView dialog = DialogManager.getInstance().getDialog();
		                        
		                        if (dialog instanceof ReceiveProductDialog)
		                        {
		                        	ConsoleLogger.infoConsole(getClass(), 
		                        			"currentOpenDialogView instanceof ReceiveProductDialog");
		                        	
		                            final ReceiveProductDialog rpd = (ReceiveProductDialog)dialog;
		                            
		                            rpd.setMoreLotsArray(WarehouseInventoryTransferRequestInstance.getInstance()
		                            				.getLots());
		                            
		                            rpd.setExpiryDate(lot.getExpiryDate());
		                            rpd.setLotNumber(lot.getLotNumber());
		                            
		                            rpd.setMainLayoutTitleWithLotNumber();
		                            rpd.toggleLayouts(false);
		                        }
		                    }
		                } 
		                else if (getContext() instanceof ProductWarehouseBinsActivity
		                		|| getContext() instanceof ManageBinActivity)
		                {
		                	// The bin screens have a single lot list each and no separate master
		                	// list.
		                	if (getContext() instanceof ProductWarehouseBinsActivity)
		                	{
    	                        ProductWarehouseBinsActivityInstance.getInstance().setCurrentFocusedLot(lot);
    	                        
    	                        ProductWarehouseBinsActivityInstance.getInstance().getLots().add(0, lot);  // add to master list 
		                	}
		                	else
		                	{
		                		// ManageBin also gives the lot to the focused product's own
		                		// warehouse lots, but only when a product is focused.
		                		ManageBinActivityInstance.getInstance().setCurrentFocusedLot(lot);
		                		
		                		ManageBinActivityInstance.getInstance().getLots().add(0, lot);
		                		
		                		final ManageBinActivity activity = 
		                				(ManageBinActivity)getContext();

		                		if (activity.getCurrentFocusedProduct() != null)
		                		{
		                			activity.getCurrentFocusedProduct().getWarehouseLots().add(0, lot);
		                		}
		                	}
		                	
		                	// set the lot object on the currently open receive dialog
		                    // and update the UI accordingly
		                    if (DialogManager.getInstance().isDialogShowing())
		                    {
		                        final DialogView dialog = DialogManager.getInstance().getDialog();

		                        // AdjustQtyDialogView and AddProductToBinDialog get the same
		                        // updates, with the lot list picked the same way.
		                        if (dialog instanceof AdjustQtyDialogView)
		                        {
		                        	ConsoleLogger.infoConsole(getClass(), 
		                        			"currentOpenDialogView instanceof AdjustQtyDialogView");
		                        	
		                            final AdjustQtyDialogView dialogView = 
		                            		(AdjustQtyDialogView)dialog;
		                            
		                            // The list is taken from whichever bin singleton is not null,
		                            // checking ProductWarehouseBins first. If both exist, the
		                            // ProductWarehouseBins list is used even under
		                            // ManageBinActivity, and if neither exists the dialog gets a
		                            // new empty list.
		                            dialogView.setMoreLotsArray(
		                            		!ProductWarehouseBinsActivityInstance.isNull() ?
		                            		ProductWarehouseBinsActivityInstance.getInstance().getLots():
		                            		!ManageBinActivityInstance.isNull() ?
		                            		ManageBinActivityInstance.getInstance().getLots():
		                            		new ArrayList<WarehouseLot>());
		                            
		                            dialogView.setExpiryDate(lot.getExpiryDate());
		                            dialogView.setLotNumber(lot.getLotNumber());
		                            dialogView.setMainLayoutTitleWithLotNumber();
		                            dialogView.toggleLayouts(false);
		                        }
		                        else if (dialog instanceof AddProductToBinDialog)
		                        {
		                        	ConsoleLogger.infoConsole(getClass(),
		                        			"currentOpenDialogView instanceof AddProductToBinDialog");
		                        	
		                        	final AddProductToBinDialog dialogView =
		                        			(AddProductToBinDialog)dialog;
		                        	
		                        	// The list is picked in the same order as for
		                        	// AdjustQtyDialogView above.
		                        	dialogView.setMoreLotsArray(
		                        			!ProductWarehouseBinsActivityInstance.isNull() ?
		                            		ProductWarehouseBinsActivityInstance.getInstance().getLots():
		                            		!ManageBinActivityInstance.isNull() ?
		                            		ManageBinActivityInstance.getInstance().getLots():
		                            		new ArrayList<WarehouseLot>());
		                        	
		                        	dialogView.setExpiryDate(lot.getExpiryDate());
		                        	dialogView.setLotNumber(lot.getLotNumber());
		                        	dialogView.setMainLayoutTitleWithLotNumber();
		                        	dialogView.toggleLayouts(false);
		                        }
		                    }
		                } 
		                else if (getContext() instanceof OneWayTransferActivity)
		                {
		                    // One-way transfers keep a single lot list, and the lot is placed
		                    // first in it.
		                    OneWayTransferRequestInstance.getInstance().setCurrentFocusedLot(lot);

		                    OneWayTransferRequestInstance.getInstance().getLots().add(0, lot);  // add to master list

		        	        // set the lot object on the currently open receive dialog
		                    // and update the UI accordingly
		                    if (DialogManager.getInstance().isDialogShowing())
		                    {
		                        final DialogView dialog = DialogManager.getInstance().getDialog();
		                        
		                        if (dialog instanceof AddProductToBinDialog)
		                        {
		                        	ConsoleLogger.infoConsole(getClass(), 
		                        			"currentOpenDialogView instanceof AddProductToBinDialog");
		                        	
		                            final AddProductToBinDialog dialogView = 
		                            		(AddProductToBinDialog)dialog;
		                            
		                            // The dialog's lot list is taken from
		                            // OneWayTransferRequestInstance.
		                            dialogView.setMoreLotsArray(OneWayTransferRequestInstance.getInstance().getLots());
		                            
		                            dialogView.setExpiryDate(lot.getExpiryDate());
		                            dialogView.setLotNumber(lot.getLotNumber());
		                            dialogView.setMainLayoutTitleWithLotNumber();
		                            dialogView.toggleLayouts(false);
		                        }
		                    }
		                }
		                else if (getContext() instanceof CycleCountBinAuditActivity)
		                {
		                	// Cycle count keeps a single lot list, and the lot is placed first in
		                	// it.
		                	CycleCountBinAuditActivityInstance.getInstance().setCurrentFocusedLot(lot);

		                	CycleCountBinAuditActivityInstance.getInstance().getLots().add(0, lot);
							
		                    // set the lot object on the currently open receive dialog
		                    // and update the UI accordingly
		                    if (DialogManager.getInstance().isDialogShowing())
		                    {
		                        final DialogView dialog = DialogManager.getInstance().getDialog();
		                        
		                        if (dialog instanceof AddProductToBinDialog)
		                        {
		                        	ConsoleLogger.infoConsole(getClass(), 
		                        			"currentOpenDialogView instanceof AddProductToBinDialog");
		                        	
		                            final AddProductToBinDialog dialogView = 
		                            		(AddProductToBinDialog)dialog;
		                            
		                            dialogView.setMoreLotsArray(CycleCountBinAuditActivityInstance.getInstance().getLots());
		                            
		                            dialogView.setExpiryDate(lot.getExpiryDate());
		                            dialogView.setLotNumber(lot.getLotNumber());
		                            dialogView.setMainLayoutTitleWithLotNumber();
		                            // Focus moves to the scan-to-add quantity field before
		                            // toggleLayouts(false); no other branch does this.
		                            dialogView.getScanToAddQtyField().requestFocus();
		                            dialogView.toggleLayouts(false);
		                        }
		                    }
		                }
		                else if (getContext() instanceof WarehouseManagementActivity
		                		|| getContext() instanceof KitDefinitionActivity 
		                		|| getContext() instanceof KitAssemblyWorkOrderPickListActivity )
		                {
		                	// The kit screens have no singleton update. The lot reaches only an
		                	// open KitAssemblySelectComponentLots dialog, so with no such dialog
		                	// showing it is kept nowhere after the toast.
		                	if (DialogManager.getInstance().isDialogShowing())
		                    {
		                        final DialogView dialog = DialogManager.getInstance().getDialog();

		                        if (dialog instanceof KitAssemblySelectComponentLots)
		                        {
		                        	final KitAssemblySelectComponentLots kitProductLotsDialog = 
		                        			(KitAssemblySelectComponentLots)dialog;
		                        	
		                        	// this will show the row as checked
		                        	kitProductLotsDialog.onMoreLotsRowClicked(lot);
		                        	
		                        	// make the lot show up in the list
		                        	final List<WarehouseLot> warehouseLots = 
		                        			kitProductLotsDialog.getMoreLotsOriginal();
		                        	
		                        	// Unlike the index-0 inserts elsewhere, the lot is appended at
		                        	// the end, and the same list object is passed back through
		                        	// setMoreLotsOriginal.
		                        	warehouseLots.add(lot);
		                        	
		                        	kitProductLotsDialog.setMoreLotsOriginal(warehouseLots);
		                        }
		                    }
		                }
		                else if (getContext() instanceof EditPalletActivity)
		                {
		                	// The pallet screen updates its singleton's focused lot and lot list,
		                	// then a W2WTransferAddProductDialogView if one is showing.
		                	EditPalletActivityInstance.getInstance().setCurrentFocusedLot(lot);

		                	EditPalletActivityInstance.getInstance().getLots().add(0, lot);
							
		                    // set the lot object on the currently open receive dialog
		                    // and update the UI accordingly
		                    if (DialogManager.getInstance().isDialogShowing())
		                    {
		                        final DialogView dialog = DialogManager.getInstance().getDialog();
		                        
		                        if (dialog instanceof W2WTransferAddProductDialogView)
		                        {
		                        	ConsoleLogger.infoConsole(getClass(), 
		                        			"currentOpenDialogView instanceof W2WTransferAddProductDialogView");
		                        	
		                            final W2WTransferAddProductDialogView dialogView = 
		                            		(W2WTransferAddProductDialogView)dialog;

		                            // The dialog gets the singleton's lot list, or a new empty
		                            // list.
		                            dialogView.setMoreLotsArray(!EditPalletActivityInstance.getInstance().isNull() ?
		                            		EditPalletActivityInstance.getInstance().getLots():
		                            		new ArrayList<WarehouseLot>());
		                            
		                            dialogView.setExpiryDate(lot.getExpiryDate());
		                            dialogView.setLotNumber(lot.getLotNumber());
		                            dialogView.setMainLayoutTitleWithLotNumber();
		                            dialogView.toggleLayouts(false);
		                        }
		                    }
		                }
		                else {
		                	
		                	// Reached when the lot was created but the Context is none of the
		                	// types above; it shows the not-created toast and logs an error.
		                	ToastMaker.error(getContext(), getContext().getString(R.string.lot_not_created));
		                    
		                	Trace.logErrorAndErrorConsoleWithMethodName(getClass(), "Sorry, failed to create new WarehouseLot."
		                			+ " The ID returned was < 0. ID = " + id, new Object(){});
		                }
	            }
	        }
	}	
}
