/*
 * Sends a kit-assembly prep pick or unpick of one bulk component to the web method named in the
 * constructor. On a true response it mirrors the change in the calling screen's local models. The
 * constructor takes the session's prep item list, the bulk item and the pick type from the extras
 * map. parseResponse then adds QtyToPick to the focused bulk item, reconciles the prep items
 * through updatePrepItemList, moves lot/expiry quantities from the original bin to the destination
 * bin, refreshes the list and shows a message from buildSuccessMessage. A false response, a SOAP
 * fault and an exception each reset the pending quantity of the bulk item's items to pick to zero
 * and drop the activity's replacement product; on a false response the replacement is dropped only
 * for replacement calls.
 */
package com.mobile.skustack.webservice.kit;

import android.content.Context;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.mobile.skustack.R;
import com.mobile.skustack.activities.KitAssemblyPrepSessionPickByComponentActivity;
import com.mobile.skustack.date.DateTime;
import com.mobile.skustack.dialogs.singletons.ProductProgressQtyDialogInstance;
import com.mobile.skustack.enums.PickType;
import com.mobile.skustack.helpers.ExceptionThrowAndCatch;
import com.mobile.skustack.interfaces.IReplaceProductsActivity;
import com.mobile.skustack.interfaces.ISwipeMenuListViewActivity;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.bin.ProductWarehouseBinLotExpiry;
import com.mobile.skustack.models.kit.KitAssemblyPrepBulkItem;
import com.mobile.skustack.models.kit.KitAssemblyPrepItem;
import com.mobile.skustack.models.kit.KitAssemblyPrepItemList;
import com.mobile.skustack.models.products.Product;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.user.CurrentUser;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.ListViewUtils;
import com.mobile.skustack.utils.SoapUtils;
import com.mobile.skustack.webservice.WebService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapPrimitive;

/**
 * Results are written back only when the context is a
 * KitAssemblyPrepSessionPickByComponentActivity whose focused product is a
 * KitAssemblyPrepBulkItem. Otherwise a true response changes no model and sets no completion
 * status.
 */
public class KitAssemblyPrepBulkItem_PickProduct extends WebService
{
    /**
     * Extras key for the KitAssemblyPrepItemList of prep items this call touches;
     * updatePrepItemList iterates that list after a successful call.
     */
    public static final String KEY_PrepItemList = "KEY_PrepItemList";
    /**
     * Extras key for the KitAssemblyPrepBulkItem whose items to pick have their pending quantities
     * reset when the call fails.
     */
    public static final String KEY_BulkItem = "BulkItem";
    /**
     * Extras key for a PickType; when the key is absent the call is treated as PickType.Pick.
     */
    public static final String KEY_PickType = "PickType";
    
    /**
     * Prep items of this session, or null when the extras lack KEY_PrepItemList. The list is the
     * same object the caller put in the map, so changes made in updatePrepItemList reach the
     * caller's items.
     */
    private final KitAssemblyPrepItemList prepItemsForThisPickSession;
    /**
     * Not final because the constructor puts an empty KitAssemblyPrepBulkItem here when the extras
     * lack one, so the field holds an object once construction completes.
     */
    private KitAssemblyPrepBulkItem bulkItem;
    /**
     * Fixed at construction from whether the request parameters carry a ReplacementSKU key. Field
     * initializers run right after the super constructor call and before the rest of the
     * constructor body, so this reads this.params as it stands at that point.
     */
    private final boolean isReplacement = this.params.containsKey("ReplacementSKU");
    /**
     * Pick or unpick mode, read once from the extras and defaulting to Pick. updatePrepItemList
     * branches on this value, not on the sign of QtyToPick.
     */
    private final PickType type = this.extras.containsKey(KEY_PickType) ? (PickType)this.extras.get(KEY_PickType) : PickType.Pick;
    
    public KitAssemblyPrepBulkItem_PickProduct(final Context context,
                                               final Map<String, Object> params)
    {
        // Delegates with an empty extras map, so the prep item list stays null and the bulk item
        // falls back to an empty one.
        this(context, params, new HashMap<String, Object>());
    }
    
    public KitAssemblyPrepBulkItem_PickProduct(final Context context,
                                               final Map<String, Object> params,
                                               final Map<String, Object> extras)
    {
        // The string is the web method name handed to WebService. The lookups below read
        // this.extras only after this call returns.
        super(context, "KitAssemblyPrepBulkItem_PickProduct", params, extras);
        this.prepItemsForThisPickSession = this.extras.containsKey(KEY_PrepItemList) ? 
                (KitAssemblyPrepItemList)this.extras.get(KEY_PrepItemList) : 
                    null;
        
        // Both branches only log; a missing list is not rejected here.
        if(this.prepItemsForThisPickSession == null)
        {
            ConsoleLogger.infoConsole(getClass(), "prepItemsForThisPickSession is null");
        }
        else
        {
            ConsoleLogger.infoConsole(getClass(), "prepItemsForThisPickSession is not null");
        }
        
        
        this.bulkItem = this.extras.containsKey(KEY_BulkItem) ?
        				(KitAssemblyPrepBulkItem)this.extras.get(KEY_BulkItem) :
        					null;
        
        // A missing bulk item is logged and replaced by an empty KitAssemblyPrepBulkItem. It is
        // then reported through ExceptionThrowAndCatch, with an anonymous Object passed alongside
        // the message.
        if(this.bulkItem == null)
        {
            final String errMsg = "Error @ PickList_PickAndTransfer_Bulk_ByName"
                    + " Constructor: bulkItem property was NOT set"
                    + " correctly. It is currently set to a blank"
                    + " product with no value. Check which product"
                    + " you passed into the extras map. This is the"
                    + " product we need! extras map key = " + KEY_BulkItem;
            
            ConsoleLogger.errorConsole(getClass(), errMsg);
            // Assigned before the helper call, so the field already holds an object whatever that
            // helper does.
            this.bulkItem = new KitAssemblyPrepBulkItem();
            ExceptionThrowAndCatch.throwExceptionWithMethodName(errMsg, new Object(){});
        }
    }
    
    
    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();
        // The loading dialog is set up with the picking-kit-component text before the request
        // runs.
        initLoadingDialog(getContext().getString(R.string.picking_kit_component));
    }
    
    @Override
    protected void parseResponse(final Object response)
    {
        // Stays empty unless a successful replacement call reads ReplacementSKU from the params.
        // When it is empty, buildSuccessMessage shows the product SKU.
        String replacementSKU = "";
        // Only a SoapPrimitive response is handled here; any other response object is passed over
        // without a message or completion status.
        if(response instanceof SoapPrimitive)
        {
            final SoapPrimitive soapPrimitive = (SoapPrimitive)response;
            try
            {
                // The primitive is read as a boolean. A conversion failure lands in the catch
                // below, which marks the call FAIL.
                final boolean success = SoapUtils.convertPrimitiveToBool(soapPrimitive);
                if(success)
                {
                    ProductProgressQtyDialogInstance.clear();//just in case its an active instance?
                    if(getContext() instanceof KitAssemblyPrepSessionPickByComponentActivity)
                    {
                        final KitAssemblyPrepSessionPickByComponentActivity activity = 
                                (KitAssemblyPrepSessionPickByComponentActivity)getContext();
                        // QtyToPick defaults to 0. Per buildSuccessMessage's contract it is
                        // positive for a pick and negative for an unpick.
                        final int qtyToPick = getIntParam("QtyToPick", 0);
                        final String originalBinName = this.getStringParam("BinNameOriginal", "");
                        // The destination bin name and ID have no defaults. BinIDDestination comes
                        // from the extras, not the params, and is used only when a new lot entry
                        // is created for the destination bin.
                        final String destinationBinName = this.getStringParam("BinNameDestination");
                        final int binID = getIntExtra("BinIDDestination");
                        
                        final String lotNumber = this.getStringParam("LotNumber", "");
                        final String expiryDate = this.getStringParam("ExpiryDate", "");
                        // The focused product is read from the activity, not taken from
                        // this.bulkItem, so the update applies to whichever product is focused
                        // when the response is parsed.
                        final Product currentFocusedProduct = activity.getCurrentFocusedProduct();
                        
                        if(currentFocusedProduct instanceof KitAssemblyPrepBulkItem)
                        {
                            final KitAssemblyPrepBulkItem kapib = 
                                    (KitAssemblyPrepBulkItem)currentFocusedProduct;
                            
                            // Example: QtyPicked 3 with QtyToPick 2 becomes 5, and with QtyToPick
                            // -2 it becomes 1.
                            kapib.setQtyPicked(kapib.getQtyPicked() + qtyToPick);
                            
                            // Runs before the lot bookkeeping. It decides per prep item from that
                            // item's own QtyPicked and QtyRequired, and uses the bulk item only
                            // for its items-to-pick collection.
                            updatePrepItemList(qtyToPick, kapib);
                            
                            // Lot and expiry bookkeeping runs only when the request carried an
                            // ExpiryDate. It takes QtyToPick out of the matching entry for the
                            // original bin and adds it to the matching entry for the destination
                            // bin.
                            if(!expiryDate.isEmpty())
                            {
                                kapib.setSelectedLotNumber(lotNumber);
                                kapib.setSelectedExpiryDate(new DateTime(expiryDate));
                                
                                // First pass: find the entry whose lot number, expiry text
                                // (compared through toStringForVB_NET) and bin name all match the
                                // original bin, ignoring case, and subtract QtyToPick. Example:
                                // available 5 with QtyToPick 5 gives 0 and the entry is removed;
                                // QtyToPick -2 gives 7.
                                boolean found = false;
                                for(int i = 0; i < kapib.getLotExpirys().size(); i++)
                                {
                                    final ProductWarehouseBinLotExpiry expiry =
                                            kapib.getLotExpirys().get(i);
                                    
                                    if(expiry.getLotNumber().equalsIgnoreCase(lotNumber) &&
                                            expiry.getExpiryDate().toStringForVB_NET().equalsIgnoreCase(expiryDate) &&
                                            expiry.getBinName().equalsIgnoreCase(originalBinName)
                                    )
                                    {
                                        expiry.setQtyAvailable(expiry.getQtyAvailable() - qtyToPick);
                                        
                                        if(expiry.getQtyAvailable() == 0)
                                        {
                                            // Removal happens just before the break, so the index
                                            // loop does not continue over the shortened list.
                                            kapib.getLotExpirys().remove(expiry);
                                        }
                                        
                                        found = true;
                                        break;
                                    }
                                }
                                
                                // With no match for the original bin, a new entry is added with
                                // bin ID 0 and the absolute value of QtyToPick as its available
                                // quantity. Example: QtyToPick -3 gives 3.
                                if(!found)
                                {
                                    //here we will add the lot info, because its back into a different bin, also we assume the "originalBinName" actually contains valid data
                                    final DateTime dateTime_Expiry = new DateTime(expiryDate);
                                    final String productSKU = kapib.getSku();
                                    final String UPC = kapib.getUPC();
                                    final int warehouseID = CurrentUser.getInstance().getWarehouseID();
                                    final int qtyAvailable = qtyToPick > 0 ? qtyToPick : qtyToPick * -1;
                                    
                                    final ProductWarehouseBinLotExpiry expiry =
                                            new ProductWarehouseBinLotExpiry(
                                                    productSKU,
                                                    UPC,
                                                    0,
                                                    originalBinName,
                                                    warehouseID,
                                                    dateTime_Expiry,
                                                    lotNumber,
                                                    qtyAvailable
                                            );
                                    
                                    kapib.getLotExpirys().add(expiry);
                                }
                                
                                // Second pass over the same list, including any entry just added,
                                // looks for the destination bin and adds QtyToPick. Example:
                                // available 4 with QtyToPick -4 reaches 0 and that entry is
                                // dropped.
                                found = false;
                                for(int i = 0; i < kapib.getLotExpirys().size(); i++)
                                {
                                    final ProductWarehouseBinLotExpiry expiry =
                                            kapib.getLotExpirys().get(i);
                                    
                                    if(expiry.getLotNumber().equalsIgnoreCase(lotNumber) &&
                                            expiry.getExpiryDate().toStringForVB_NET().equalsIgnoreCase(expiryDate) &&
                                            expiry.getBinName().equalsIgnoreCase(destinationBinName)
                                    )
                                    {
                                        expiry.setQtyAvailable(expiry.getQtyAvailable() + qtyToPick);
                                        
                                        if(expiry.getQtyAvailable() == 0)
                                        {
                                            kapib.getLotExpirys().remove(expiry);
                                        }
                                        
                                        found = true;
                                        break;
                                    }
                                }
                                
                                // With no destination match, a new entry is created with the
                                // destination bin's ID from the extras and QtyToPick used
                                // unchanged as its quantity.
                                if(!found)
                                {
                                    //here we will add the lot info, because its back into a different bin, also we assume the "destinationBinName" actually contains valid data
                                    final DateTime dateTime_Expiry = new DateTime(expiryDate);
                                    final String productSKU = kapib.getSku();
                                    final String UPC = kapib.getUPC();
                                    final int warehouseID = CurrentUser.getInstance().getWarehouseID();
                                    final ProductWarehouseBinLotExpiry expiry =
                                            new ProductWarehouseBinLotExpiry(
                                                    productSKU,
                                                    UPC,
                                                    binID,
                                                    destinationBinName,
                                                    warehouseID,
                                                    dateTime_Expiry,
                                                    lotNumber,
                                                    qtyToPick
                                            );
                                    
                                    kapib.getLotExpirys().add(expiry);
                                }
                            }
                            
                            // The list is refreshed only after the model changes above, so the
                            // highlighted row and the adapter show the updated quantities.
                            activity.highlightRow(kapib);
                            activity.getAdapter().notifyDataSetChanged();
                            
                            activity.initProgressBar();//this will set the progress bar to where it needs to be after this update ^ ^
                            
                            // The second condition repeats the isReplacement check. The SKU is
                            // kept for the message, then the activity's replacement product is
                            // cleared.
                            if(this.isReplacement && this.params.containsKey("ReplacementSKU"))
                            {
                                replacementSKU = (String)this.params.get("ReplacementSKU");
                                activity.setReplacementProduct(null);
                            }
                            
                            // When the activity also exposes a SwipeMenuListView, the list is
                            // moved to the first product whose SKU matches the bulk item, ignoring
                            // case.
                            if(this.getContext() instanceof ISwipeMenuListViewActivity)
                            {
                                final SwipeMenuListView lv = ((ISwipeMenuListViewActivity)this.getContext())
                                                .getListView();
                                
                                final List<Product> products = activity.getProducts();
                                for(int i = 0; i < products.size(); i++)
                                {
                                    final Product p = products.get(i);
                                    
                                    if(p.getSku().equalsIgnoreCase(kapib.getSku()))
                                    {
                                        ListViewUtils.setSelection(lv, i);
                                        break;
                                    }
                                }
                            }

                            // The sign of qtyToPick selects pick or unpick wording;
                            // replacementSKU, when set, replaces the product SKU in the text.
                            final String message = buildSuccessMessage(
                                    originalBinName,
                                    destinationBinName,
                                    qtyToPick, 
                                    kapib.getSku(), 
                                    replacementSKU);
                            
                            ToastMaker.success(getContext(), message);
                            Trace.logResponse(getContext(), message);
                            // SUCCESS is set only on this path. A true response that fails the
                            // activity or product checks above sets no status in this method.
                            setCompletionStatus(SUCCESS);
                        }//END of if(currentFocusedProduct instanceof KitAssemblyPrepBulkItem)
                    }//END of if(getContext() instanceof KitAssemblyPrepSessionPickByComponentActivity)
                }//END of if(success)
                else
                {
                    // On a false response the replacement is cleared only for replacement calls,
                    // and the cast requires the context to implement IReplaceProductsActivity.
                    if(this.isReplacement && this.params.containsKey("ReplacementSKU"))
                    {
                        ((IReplaceProductsActivity)this.getContext()).setReplacementProduct(null);
                    }
                    
                    // The pending quantities of the bulk item's items to pick go back to 0, so the
                    // rejected attempt leaves no pending progress behind.
                    if(this.bulkItem != null)
                    {
                        for(final KitAssemblyPrepItem item : this.bulkItem.getItemsToPick())
                        {
                            item.setQtyPickedPending(0);
                        }
                    }
                    
                    final String ErrorMessage = this.getContext().getString(R.string.kit_child_error);
                    ToastMaker.error(getContext(), ErrorMessage);
                    Trace.logErrorWithMethodName(getContext(), "Error. Kit Child was not picked successfully. The response was not a success!", 
                            new Object(){});
                }//END of if(success) -- else
            }//END of try
            catch (final Exception e)
            {
                // Any exception while applying the result, including one from the UI updates
                // above, is logged with its stack trace, shown as a warning and marks the call
                // FAIL. Model changes made before the throw are not undone.
                Trace.logErrorWithMethodName(getContext(), "An error occurred client side while parsing data from the"
                        + " response. StackTrace below", new Object(){});
                Trace.printStackTrace(getClass(), e);
                toastWarning(getContext().getString(R.string.error_check_log));
                setCompletionStatus(FAIL);
            }//END of catch
        }//END of if(response instanceof SoapPrimitive)
    }//END of parseResponse(final Object response)

    @Override
    protected void parseSoapFault(final SoapFault SoapFault)
    {
        // After the base fault handling, the replacement product is cleared whenever the context
        // supports it, regardless of isReplacement. Pending quantities are then reset as on a
        // false response.
        super.parseSoapFault(SoapFault);
        if(this.getContext() instanceof IReplaceProductsActivity)
        {
            ((IReplaceProductsActivity)this.getContext()).setReplacementProduct(null);
        }
        
        if(this.bulkItem != null)
        {
            for(final KitAssemblyPrepItem item : this.bulkItem.getItemsToPick())
            {
                item.setQtyPickedPending(0);
            }
        }
    }

    @Override
    protected void parseException(final Exception e)
    {
        // Exception reporting uses the inherited parseExceptionForPick. The cleanup that follows
        // matches parseSoapFault.
        parseExceptionForPick(e);
        if(this.getContext() instanceof IReplaceProductsActivity)
        {
            ((IReplaceProductsActivity)this.getContext()).setReplacementProduct(null);
        }
        
        if(this.bulkItem != null)
        {
            for(final KitAssemblyPrepItem item : this.bulkItem.getItemsToPick())
            {
                item.setQtyPickedPending(0);
            }
        }
    }
    
    /**
     * Reconciles the bulk item's items-to-pick collection with each prep item of this session
     * after a successful call. The pick or unpick branch is chosen by this.type.
     */
    private void updatePrepItemList(final int qtyToPick, final Product currentFocusedProduct)
    {
        ConsoleLogger.infoConsole(getClass(), "looping thru prepItemIdsToRemove");
        // The instanceof test already rules out null. Any product other than a
        // KitAssemblyPrepBulkItem leaves every list untouched.
        if(currentFocusedProduct != null && 
                currentFocusedProduct instanceof KitAssemblyPrepBulkItem)
        {
            final KitAssemblyPrepBulkItem kapbi = 
                    (KitAssemblyPrepBulkItem)currentFocusedProduct;
            
            // Pick mode: an item still short of its requirement has its picked count pushed into
            // the bulk item's list and its pending quantity cleared. An item exactly at its
            // requirement is removed from the list. One above it is removed and logged. Example:
            // required 4 with picked 3 updates; picked 4 removes.
            if(this.type == PickType.Pick)
            {
                ConsoleLogger.infoConsole(getClass(), "qtyToPick > 0");
                for(final KitAssemblyPrepItem prepItem : this.prepItemsForThisPickSession)
                {
                    // Null entries in the session list are skipped in pick mode.
                    if(prepItem != null)
                    {
                        ConsoleLogger.infoConsole(getClass(), "prepItem.getPrepItemID() = " 
                                + prepItem.getId() + ", prepItem.getProductID() = " + prepItem.getSku());
                        
                        ConsoleLogger.infoConsole(getClass(), "prepItem.getPrepItemID() = " 
                                + prepItem.getId() + ", prepItem.getQtyPicked() = " + prepItem.getQtyPicked());
                        
                        ConsoleLogger.infoConsole(getClass(), "prepItem.getPrepItemID() = " 
                                + prepItem.getId() + ", prepItem.getQtyProgressPending() = " 
                                + prepItem.getQtyProgressPending());
                        
                        final int qtyPrepared = prepItem.getQtyPicked();
                        final int qtyReq = prepItem.getQtyRequired();
                        
                        ConsoleLogger.infoConsole(getClass(), "prepItem.getPrepItemID() = " 
                                + prepItem.getId() + ", qtyPrep = " + qtyPrepared + ", qtyReq = " + qtyReq);
                        if(qtyPrepared < qtyReq)
                        {
                            //once we update the QtyPicked on a prepItem
                            //we reset its pending qty to 0, so that it does not interfere with the next pend/progress cycle
                            kapbi.getItemsToPick().updateQtyPicked(prepItem);
                            ConsoleLogger.infoConsole(getClass(), "itemsToPick.updateQtyPicked(prepItem); was called");
                            
                            prepItem.setQtyPickedPending(0);
                        }
                        else if(qtyPrepared == qtyReq)
                        {
                            //remove the item from itemsToPick so its no longer available for picking
                            //and it no longer sticks around at 100%
                            
                            ConsoleLogger.infoConsole(getClass(), "BEFORE REMOVED SHIPMENT ORDER ITEM: kapbi.getItemsToPick().size(): " + kapbi.getItemsToPick().size());
                            
                            ConsoleLogger.infoConsole(getClass(), "prepItem.Id = " + prepItem.getId());
                            for(final KitAssemblyPrepItem item : kapbi.getItemsToPick()){
                                ConsoleLogger.infoConsole(getClass(), "getItemsToPick().item.getId: " + item.getId());
                            }
                            
                            // Removal takes the item out of picking, so a fully picked component
                            // no longer appears at 100%.
                            kapbi.getItemsToPick().remove(prepItem);
                            ConsoleLogger.infoConsole(getClass(), "kapbi.getItemsToPick().remove(prepItem); was called");
                            
                            ConsoleLogger.infoConsole(getClass(), "AFTER REMOVED SHIPMENT ORDER ITEM: kapbi.getItemsToPick().size(): " + kapbi.getItemsToPick().size());
                        }
                        else //if(qtyPrep > qtyReq)
                        {
                            // Removed like a completed item so it cannot be picked again, then the
                            // over-count is logged with both quantities.
                            kapbi.getItemsToPick().remove(prepItem);
                            
                            final String ErrMsg = "Somehow we made a mistake calculating the QtyPicked on this"
                                    + " package item with Sku " + prepItem.getSku() + ", PrepItemID = " + prepItem.getId()
                                    + "The qtyPicked > qtyReq and we should have"
                                    + " prevented this before hand, before the WebService"
                                    + " call was submitted! This will likely cause behavior issues"
                                    + " in the way the picking / unpicking performs from here"
                                    + " on out while still inside the module, this session. QtyPicked = " 
                                    + qtyPrepared + ", TotalQty = " + qtyReq;
                            
                            Trace.logErrorWithMethodName(getContext(), ErrMsg, 
                                    new Object(){});
                        }//END of if(qtyPrep < qtyReq) --- else if(qtyPrep == qtyReq) -- else if (qtyPicked > qtyReq)
                    }//END of if(prepItem != null)
                }//END of for(final KitAssemblyPrepItem prepItem : this.prepItemsForThisPickSession)
            }//END of if(this.type == PickType.Pick)
            else
            {
                //UNPICKING
                ConsoleLogger.infoConsole(getClass(), "UNPICKING");
                // Unpick mode: every prep item now below its requirement must become pickable
                // again. It is added back with pending 0 if the bulk item's list no longer holds
                // it, or updated in place if it does. An item at or above its requirement is only
                // logged.
                for(final KitAssemblyPrepItem prepItem : this.prepItemsForThisPickSession)
                {
                    ConsoleLogger.infoConsole(getClass(), "prepItem.getPrepItemID() = " 
                            + prepItem.getId() + ", prepItem.getQtyPicked() = " + prepItem.getQtyPicked());
                    
                    final int qtyPrepared = prepItem.getQtyPicked();
                    final int qtyReq = prepItem.getQtyRequired();
                    
                    ConsoleLogger.infoConsole(getClass(), "prepItem.getPrepItemID() = " 
                            + prepItem.getId() + ", qtyPrep = " + qtyPrepared + ", qtyReq = " + qtyReq);
                    if(qtyPrepared < qtyReq)
                    {
                        //in the event the item is no longer in the "itemsToPick" array,
                        //we need to add it back!
                        if(!kapbi.getItemsToPick().contains(prepItem))
                        {
                            
                            ConsoleLogger.infoConsole(getClass(), "NOT kapbi.getItemsToPick().contains(prepItem)");
                            /******
                             * Note: kapbi.getItemsToPick().updateQtyPicked(prepItem)
                             * will not work here, because the prepItem is NOT IN the "itemsToPick" array,
                             * hence we add the prepItem into this array instead
                            ******/
                            
                            prepItem.setQtyPickedPending(0);
                            kapbi.getItemsToPick().add(prepItem);
                        }
                        else
                        {
                            ConsoleLogger.infoConsole(getClass(), "YES kapbi.getItemsToPick().contains(prepItem)");
                            // Here the item is still in the list, so updateQtyPicked can find and
                            // refresh it.
                            kapbi.getItemsToPick().updateQtyPicked(prepItem);
                        }
                    }
                    else //if(qtyPrep >= qtyReq)
                    {
                        final String ErrMsg = "Somehow we made a mistake calculating the QtyPicked on this"
                                + " package item with Sku " + prepItem.getSku() + ", PrepItemID = " + prepItem.getId()
                                + "The qtyPrep >= qtyReq and we should have"
                                + " prevented this before hand, before the WebService"
                                + " call was submitted! This will likely cause behavior issues"
                                + " in the way the picking / unpicking performs from here"
                                + " on out while still inside the module, this session. qtyPicked = " 
                                + qtyPrepared + ", TotalQty = " + qtyReq;
                        
                        Trace.logErrorWithMethodName(getContext(), ErrMsg, 
                                new Object(){});
                    }
                }//END of for(final KitAssemblyPrepItem prepItem : this.prepItemsForThisPickSession)
                
                // Runs after the loop whatever each item's outcome, emptying the bulk item's
                // items-to-unpick collection after every successful unpick.
                kapbi.getItemsToUnPick().clear();//as a final precaution we clear this out!
            }
        }//END of if(currentFocusedProduct != null && currentFocusedProduct instanceof KitAssemblyPrepBulkItem)
    }//END of private void updatePrepItemList(final int qtyToPick, final Product currentFocusedProduct)
    
    
    /**
     * Builds the success message for a pick or unpick.
     * @param BinName_Original The bin the pick was made from
     * @param BinName_Destination The bin the unpicked units were taken from
     * @param Qty qty > 0 indicates 'Picking' which
     * indicates removal of inventory from the bin to complete the order.
     * qty < 0 indicate 'Un-Picking' or 'Re-Stocking' which indicates
     * putting inventory back into a storage bin.
     * @param ProductSKU The official product SKU
     * @param ReplacementSKU Tells us if we picked a SKU replacement
     */
    protected String buildSuccessMessage(final String BinName_Original,
                                         final String BinName_Destination,
                                         final int Qty,
                                         final String ProductSKU,
                                         final String ReplacementSKU)
    {
        // The text is built by appending localized fragments. On any exception the stack trace is
        // logged and the partly built text is returned, so the result can be empty but never null.
        final StringBuilder messageBuilder = new StringBuilder();
        try
        {
            final boolean binsEnabled =
                    CurrentUser.getInstance().isWarehouseBinEnabled();
            
            // A bin suffix is added only when an original bin name is present and the current
            // user's warehouse has bins enabled. The destination name is not checked.
            final boolean hasBin = BinName_Original != null && BinName_Original.length() > 0;
            
            // A Qty of exactly 0 takes the unpick branch and prints 0 units.
            if(Qty > 0)
            {
                messageBuilder.append(getContext().getString(R.string.successfully_Picked));
                messageBuilder.append(Qty);
                messageBuilder.append(getContext().getString(R.string.units_of));
                // An empty ReplacementSKU shows ProductSKU; any other value is shown in its place.
                messageBuilder.append(
                            ReplacementSKU.length() == 0 ? 
                            ProductSKU : 
                            ReplacementSKU
                        );

                if(hasBin && binsEnabled)
                {
                    messageBuilder.append(getContext().getString(R.string.from_bin));
                    messageBuilder.append(BinName_Original);
                }
            }
            else
            {
                //Unpicking / ReStocking
                messageBuilder.append(getContext().getString(R.string.successfully_unpicked));
                // The sign is flipped for display. Example: Qty -3 prints 3.
                messageBuilder.append(Qty * -1);
                messageBuilder.append(getContext().getString(R.string.units_of));
                messageBuilder.append(
                            ReplacementSKU.length() == 0 ? 
                            ProductSKU : 
                            ReplacementSKU
                        );

                // Unpick wording names the destination bin as the source and the original bin as
                // where units go back. Example: Qty -2 with original A and destination B reads as
                // 2 units from B back into A.
                if(hasBin && binsEnabled)
                {
                    messageBuilder.append(getContext().getString(R.string.from_bin));
                    messageBuilder.append(BinName_Destination);
                    messageBuilder.append(getContext().getString(R.string.back_into_bin));
                    messageBuilder.append(BinName_Original);
                }
            }
        }
        catch(final Exception e)
        {
            Trace.printStackTrace(getClass(), e);
        }
        
        return messageBuilder.toString();
    }
}//END of public class KitAssemblyPrepBulkItem_PickProduct extends WebService
