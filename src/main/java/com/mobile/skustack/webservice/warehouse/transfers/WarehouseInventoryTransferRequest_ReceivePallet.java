/*
 * Runs the receive-pallet web-service call for a warehouse inventory transfer request and applies
 * the returned pallet to the transfer data already loaded on the device. onPreExecute shows a
 * blocking progress dialog. parseResponse dismisses it and builds a Pallet from the SOAP reply.
 * When the calling screen is the transfer-request progress activity, it moves each pallet item's
 * quantity, serials and lot/expiry entries onto the matching product. The activity's progress,
 * status and list are then refreshed, followed by the find-request screen held in a singleton.
 */
package com.mobile.skustack.webservice.warehouse.transfers;

import android.content.Context;

import com.mobile.skustack.R;
import com.mobile.skustack.activities.IProgressQtyListActivity;
import com.mobile.skustack.activities.WarehouseInventoryTransferRequestProgressActivity;
import com.mobile.skustack.activities.singletons.FindWarehouseInventoryTransferRequestActivityInstance;
import com.mobile.skustack.activities.singletons.WarehouseInventoryTransferRequestInstance;
import com.mobile.skustack.date.DateTime;
import com.mobile.skustack.dialogs.material.MaterialDialogManager;
import com.mobile.skustack.dialogs.singletons.ProductProgressQtyDialogInstance;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.bin.ProductWarehouseBinLotExpiry;
import com.mobile.skustack.models.products.Pallet;
import com.mobile.skustack.models.products.PalletItem;
import com.mobile.skustack.models.products.Product;
import com.mobile.skustack.models.products.WarehouseInventoryTransferRequestProduct;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.user.CurrentUser;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.webservice.WebService;

import java.util.HashMap;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;

/**
 * Caller params are read back in parseResponse: BinNameDestination names the bin that received
 * lots are credited to.
 */
public class WarehouseInventoryTransferRequest_ReceivePallet extends WebService{

    // ======================== INIT  ======================== //

    public WarehouseInventoryTransferRequest_ReceivePallet(Context context,
                                                           Map<String, Object> params){

        // Delegates with an empty extras map, so the superclass always gets a non-null extras map
        // from this constructor.
        this(context, params, new HashMap<String, Object>());
    }

    public WarehouseInventoryTransferRequest_ReceivePallet(Context context,
                                                           Map<String, Object> params,
                                                           Map<String, Object> extras){

        // Passes the fixed web-service method name to WebService along with the caller's params
        // and extras maps.
        super(context, "WarehouseInventoryTransferRequest_ReceivePallet", params, extras);
    }

    // ======================== CONFIG  ======================== //

    @Override
    protected void onPreExecute(){

        super.onPreExecute();
        // Shows the receiving-pallet loading dialog before the call starts; parseResponse
        // dismisses it first, on both the failure and success paths.
        initLoadingDialog(getContext().getString(R.string.receiving_pallet));
        // Disabling cancel by outside touch and by back keeps the dialog up until the response
        // arrives, so the screen cannot be used while the pallet is being received.
        MaterialDialogManager.indeterminateProgressDialog.setCanceledOnTouchOutside(false);
        MaterialDialogManager.indeterminateProgressDialog.setCancelable(false);
    }

    // ======================== AFTERMATH  ======================== //

    @Override
    protected void parseResponse(Object response){

        // Dismissed before any check, so the dialog never stays up, even when the response is
        // rejected.
        dismissLoadingDialog();

        // Any reply that is not a SOAP object, including null, counts as a failed receive: an
        // error toast is shown and no local data is touched.
        if(!(response instanceof SoapObject)){

            ToastMaker.errorAndTrace(getContext(), getContext().getString(R.string.pallet_receive_failed));
            return;
        }

        SoapObject soapObject = (SoapObject)response;
        // The pallet is parsed before the try, so an exception thrown while building it is not
        // caught by the handler below.
        Pallet pallet = new Pallet(soapObject);

        try{

            // Resets the product quantity dialog singleton and, when a transfer request is loaded,
            // its focused lot, before any local totals change.
            ProductProgressQtyDialogInstance.clear();

            if(!WarehouseInventoryTransferRequestInstance.isNull())
                WarehouseInventoryTransferRequestInstance.getInstance().setCurrentFocusedLot(null);

            // All local updates and the success toast happen only when the calling context is the
            // progress activity; from any other context the method ends after the resets above.
            if(getContext() instanceof WarehouseInventoryTransferRequestProgressActivity){

                WarehouseInventoryTransferRequestProgressActivity context = (WarehouseInventoryTransferRequestProgressActivity)getContext();
                getIntParam("TransferRequestID", 0);
                // Destination bin chosen by the caller; destination lots are matched against this
                // name case-insensitively.
                final String binNameDestination = getStringParam("BinNameDestination");
                // Sum of every pallet item's qty, applied once at the end to advance the
                // activity's progress counter.
                int totalQtyPicked = 0;
                for(PalletItem palletItem : pallet.getItems()){

                    String sku = palletItem.getSku();
                    int qtyPicked = palletItem.getQty();

                    // Only the first product whose SKU matches is updated: the break below runs
                    // after that product, whether or not it is a transfer-request product.
                    for(Product product : context.getProducts()){

                        if(!product.skuEquals(sku))
                            continue;

                        if(product instanceof WarehouseInventoryTransferRequestProduct){

                            WarehouseInventoryTransferRequestProduct witrp = (WarehouseInventoryTransferRequestProduct)product;
                            // Raises the received count by the item's full qty, independent of how
                            // that qty is split across lots below.
                            witrp.incrementQtyReceived(qtyPicked);

                            // Serials are appended as given; a failure here is logged and the lot
                            // updates below still run.
                            if(palletItem.getSerials().size() > 0){

                                try{

                                    witrp.getSerials().addAll(palletItem.getSerials());
                                }
                                catch(Exception e){
                                    Trace.printStackTrace(getClass(), e, "Failed to add serials picked to the WarehouseInventoryTransferRequestProduct serials list");
                                }
                            }

                            for(ProductWarehouseBinLotExpiry p : palletItem.getLotExpirys()){

                                String lotNumber = p.getLotNumber();
                                // Expiry dates are compared as their toStringForVB_NET text, so
                                // two dates that format the same are treated as the same lot.
                                String expiryDate = p.getExpiryDate().toStringForVB_NET();
                                int qty = p.getQtyAvailable();

                                ConsoleLogger.infoConsole(getClass(), "witrp.getLotExpirys.size: " + witrp.getLotExpirys().size());
                                ConsoleLogger.infoConsole(getClass(), "witrp.getLotExpirysShipped.size: " + witrp.getLotExpirysShipped().size());

                                // take the qty off the matching lot in the interim warehouse
                                for(int index = 0; ; ++index){

                                    // The loop has no condition; it ends only through one of its
                                    // two breaks, either on a match or here when the list runs out
                                    // without one.
                                    if(index >= witrp.getLotExpirys().size()){

                                        ConsoleLogger.infoConsole(getClass(), "2");

                                        // lot/expiry is new
                                        DateTime expDate = p.getExpiryDate();

                                        // With no interim entry to draw from, a new interim entry
                                        // records the shortfall as a negative quantity: qty 5
                                        // becomes -5, and a qty already zero or negative is kept
                                        // as is.
                                        ProductWarehouseBinLotExpiry lotExpiry;

                                        // add to the expirys list
                                        lotExpiry = new ProductWarehouseBinLotExpiry(
                                                witrp.getSku(), witrp.getUPC(),
                                                0, "", witrp.getInterimWarehouseID(),
                                                expDate, lotNumber, qty > 0 ? qty * -1 : qty
                                        );
                                        // Only this interim entry gets a warehouse name; the
                                        // destination entries created below do not.
                                        lotExpiry.setWarehouseName(witrp.getWarehouseName());
                                        witrp.getLotExpirys().add(lotExpiry);

                                        break;
                                    }

                                    ProductWarehouseBinLotExpiry lotExpiry = witrp.getLotExpirys().get(index);

                                    // An interim entry matches on lot number, expiry text and
                                    // interim warehouse ID; its bin is not compared.
                                    if(lotExpiry.getLotNumber().equalsIgnoreCase(lotNumber)
                                    && lotExpiry.getExpiryDate().toStringForVB_NET().equalsIgnoreCase(expiryDate)
                                    && lotExpiry.getWarehouseID() == witrp.getInterimWarehouseID()){

                                        ConsoleLogger.infoConsole(getClass(), "1");
                                        // Example: an interim entry holding 10 with a pallet qty
                                        // of 4 drops to 6; a pallet qty of 10 brings it to 0 and
                                        // removes it.
                                        lotExpiry.setQtyAvailable(lotExpiry.getQtyAvailable() - qty);

                                        if(lotExpiry.getQtyAvailable() == 0){

                                            // The removal is followed at once by the break, so the
                                            // indexes shifted by it are never read.
                                            witrp.getLotExpirys().remove(lotExpiry);
                                        }

                                        break;
                                    }
                                }

                                // add the qty to the matching lot in the destination bin
                                for(int index = 0; ; ++index){

                                    // Second pass over the same list, which may now hold the
                                    // interim entry just added; this pass credits qty to the
                                    // destination bin.
                                    if(index >= witrp.getLotExpirys().size()){

                                        ConsoleLogger.infoConsole(getClass(), "4");

                                        // lot/expiry is new
                                        DateTime expDate = p.getExpiryDate();

                                        // A destination lot that does not exist yet is created in
                                        // the current user's warehouse with the positive qty.
                                        ProductWarehouseBinLotExpiry lotExpiry;

                                        // add to the expirys list
                                        lotExpiry = new ProductWarehouseBinLotExpiry(
                                                witrp.getSku(), witrp.getUPC(),
                                                0, binNameDestination, CurrentUser.getInstance().getWarehouseID(),
                                                expDate, lotNumber, qty
                                        );
                                        witrp.getLotExpirys().add(lotExpiry);

                                        break;
                                    }

                                    ProductWarehouseBinLotExpiry lotExpiry = witrp.getLotExpirys().get(index);

                                    // A destination entry matches on lot, expiry text and bin name
                                    // only; the warehouse ID is not compared here.
                                    if(lotExpiry.getLotNumber().equalsIgnoreCase(lotNumber)
                                    && lotExpiry.getExpiryDate().toStringForVB_NET().equalsIgnoreCase(expiryDate)
                                    && lotExpiry.getBinName().equalsIgnoreCase(binNameDestination)){

                                        ConsoleLogger.infoConsole(getClass(), "3");
                                        lotExpiry.setQtyAvailable(lotExpiry.getQtyAvailable() + qty);

                                        // Example: a destination entry at -3 that receives 3
                                        // reaches 0 and is removed.
                                        if(lotExpiry.getQtyAvailable() == 0){

                                            witrp.getLotExpirys().remove(lotExpiry);
                                        }

                                        break;
                                    }
                                }

                                // Shipped entries at the interim warehouse are reduced by qty;
                                // unlike the passes above, no entry is added when none matches,
                                // and null entries are skipped.
                                for(int index = 0; index < witrp.getLotExpirysShipped().size(); ++index){

                                    ProductWarehouseBinLotExpiry lotExpiry = witrp.getLotExpirysShipped().get(index);

                                    if(lotExpiry != null && lotExpiry.getLotNumber().equalsIgnoreCase(lotNumber)
                                    && lotExpiry.getExpiryDate().toStringForVB_NET().equalsIgnoreCase(expiryDate)
                                    && lotExpiry.getWarehouseID() == witrp.getInterimWarehouseID()){

                                        ConsoleLogger.infoConsole(getClass(), "5");
                                        // Example: shipped 8 and received 8 gives 0, so the entry
                                        // leaves the shipped list.
                                        lotExpiry.setQtyAvailable(lotExpiry.getQtyAvailable() - qty);

                                        if(lotExpiry.getQtyAvailable() == 0){

                                            witrp.getLotExpirysShipped().remove(lotExpiry);
                                        }

                                        break;
                                    }
                                }

                                ConsoleLogger.infoConsole(getClass(), "AFTER witrp.getLotExpirys.size: " + witrp.getLotExpirys().size());
                                ConsoleLogger.infoConsole(getClass(), "AFTER witrp.getLotExpirysShipped.size: " + witrp.getLotExpirysShipped().size());

                                // The received list is optional on the product; when it is null,
                                // received lots are not tracked and only a log line is written.
                                if(witrp.getLotExpirysReceived() != null){

                                    ConsoleLogger.infoConsole(getClass(), "witrp.getLotExpirysReceived() != null");

                                    for(int index = 0; ; ++index){

                                        if(index >= witrp.getLotExpirysReceived().size()){

                                            // lot/expiry is new
                                            DateTime expDate = p.getExpiryDate();

                                            // A new received entry records the destination bin,
                                            // the user's warehouse and the positive qty.
                                            ProductWarehouseBinLotExpiry lotExpiry;

                                            // add to the expirys list
                                            lotExpiry = new ProductWarehouseBinLotExpiry(
                                                    witrp.getSku(), witrp.getUPC(),
                                                    0, binNameDestination, CurrentUser.getInstance().getWarehouseID(),
                                                    expDate, lotNumber, qty
                                            );
                                            witrp.getLotExpirysReceived().add(lotExpiry);

                                            break;
                                        }

                                        ProductWarehouseBinLotExpiry lotExpiry = witrp.getLotExpirysReceived().get(index);

                                        // Received entries match on lot and expiry text only, so
                                        // the same lot received into different bins adds up in one
                                        // entry; unlike the other lists, an entry reaching zero is
                                        // not removed.
                                        if(lotExpiry != null && lotExpiry.getLotNumber().equalsIgnoreCase(lotNumber)
                                        && lotExpiry.getExpiryDate().toStringForVB_NET().equalsIgnoreCase(expiryDate)){

                                            lotExpiry.setQtyAvailable(lotExpiry.getQtyAvailable() + qty);
                                            break;
                                        }
                                    }

                                    ConsoleLogger.infoConsole(getClass(), "witrp.getLotExpirysReceived.size: " + witrp.getLotExpirysReceived().size());
                                    for(ProductWarehouseBinLotExpiry p2 : witrp.getLotExpirysReceived()){

                                        ConsoleLogger.infoConsole(getClass(), "p.getSku: " + p2.getSku() + ", p.getQtyAvailable: " + p2.getQtyAvailable() + ", p.getLotNumber: " + p2.getLotNumber());
                                    }
                                }
                                else{

                                    ConsoleLogger.infoConsole(getClass(), "witrp.getLotExpirysReceived() == null");
                                }

                            }
                        }

                        break;
                    }
                    // Added for every pallet item, including items whose SKU matched no product.
                    totalQtyPicked += qtyPicked;
                }

                // Progress, status and the list refresh run only after all items are applied; an
                // exception partway jumps to the catch below, leaving earlier items' changes in
                // place and skipping these steps.
                context.incrementTotalProgress(totalQtyPicked);
                context.updateRequestStatus();
                context.getAdapter().notifyDataSetChanged();
                ToastMaker.makeToastTopSuccess(context, getContext().getString(R.string.receive_pallet_success));
                // Then refreshes the find-request screen held in its singleton.
                updateFindWarehouseInventoryTransferRequestActivity();
            }


        }
        catch(Exception e){

            // Errors are only logged; no error toast is shown, and the dialog was already
            // dismissed.
            Trace.printStackTrace(getClass(), e);
        }
    }

    /**
     * Refreshes the find-transfer-request activity's items and adapter when that singleton holds
     * one; otherwise it only logs.
     */
    private void updateFindWarehouseInventoryTransferRequestActivity(){

        ConsoleLogger.infoConsole(getClass(), "updateFindWarehouseInventoryTransferRequestActivity() called!");
        try{

            // The refresh runs only when this call's context implements IProgressQtyListActivity;
            // otherwise the method ends without changes.
            if(getContext() instanceof IProgressQtyListActivity){

                if(!FindWarehouseInventoryTransferRequestActivityInstance.getInstance().isNull()){

                    ConsoleLogger.infoConsole(getClass(), "!FindWarehouseInventoryTransferRequestActivityInstance.getInstance().isNull()");
                    FindWarehouseInventoryTransferRequestActivityInstance.getInstance().notifyAllItemsChanged();
                    FindWarehouseInventoryTransferRequestActivityInstance.getInstance().getAdapter().notifyDataSetChanged();
                    ConsoleLogger.infoConsole(getClass(), "updateFindWarehouseInventoryTransferRequestActivity() success!");
                    return;
                }
                else{

                    ConsoleLogger.infoConsole(getClass(), "FindWarehouseInventoryTransferRequestActivityInstance.getInstance().isNull()");
                }
            }
        }
        catch(Exception e){

            // Failures while refreshing the other screen are logged and swallowed, so they never
            // undo the local updates applied by parseResponse.
            Trace.printStackTrace(getClass(), e);
        }
    }
}
