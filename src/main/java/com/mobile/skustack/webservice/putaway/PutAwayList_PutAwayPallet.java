/*
 * Sends a pallet put-away through PutAwayList_PutAwayPallet and applies the returned Pallet to
 * in-memory state on the list screen. For each pallet item it adds the quantity to the matching
 * list product, takes the put-away lot quantities off that product's lot/expiry entries, and adds
 * to a running total. That total then advances the screen's progress and the matching row in the
 * shared FindAllPutAwayListInstance list.
 */
package com.mobile.skustack.webservice.putaway;

import android.content.Context;

import com.mobile.skustack.R;
import com.mobile.skustack.activities.PutAwayListActivity;
import com.mobile.skustack.activities.singletons.FindAllPutAwayListInstance;
import com.mobile.skustack.dialogs.material.MaterialDialogManager;
import com.mobile.skustack.dialogs.singletons.ProductProgressQtyDialogInstance;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.bin.ProductWarehouseBinLotExpiry;
import com.mobile.skustack.models.products.Pallet;
import com.mobile.skustack.models.products.PalletItem;
import com.mobile.skustack.models.putawaylist.PutAwayListProduct;
import com.mobile.skustack.models.putawaylist.PutAwayList_GetAllLists_Item;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.webservice.WebService;

import java.util.List;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;

public class PutAwayList_PutAwayPallet extends WebService
{
    public PutAwayList_PutAwayPallet(Context context, Map<String, Object> params, Map<String, Object> extraParams)
    {
        super(context, "PutAwayList_PutAwayPallet", params);
    }

    @SuppressWarnings("incomplete-switch")
    @Override
    protected void onPreExecute(){

        super.onPreExecute();
        initLoadingDialog(getContext().getString(R.string.putting_away_products));
        // The progress dialog cannot be dismissed by touch or back while the put-away is in
        // progress.
        MaterialDialogManager.indeterminateProgressDialog.setCanceledOnTouchOutside(false);
        MaterialDialogManager.indeterminateProgressDialog.setCancelable(false);
    }

    /**
     * The running unit total is reset at the start of each parse, so it reflects only the current
     * pallet.
     */
    int totalUnitsPicked = 0;

    @SuppressWarnings("incomplete-switch")
    @Override
    protected void parseResponse(Object unknownResponse){

        if(unknownResponse instanceof SoapObject){

            SoapObject soapObject = (SoapObject) unknownResponse;
            Pallet pallet = new Pallet(soapObject);


            try{
                this.totalUnitsPicked = 0;
                ProductProgressQtyDialogInstance.clear();
                ConsoleLogger.infoConsole(getClass(), "response.isSuccess()");


                // Updates and the success toast happen only on the list screen; any other Context
                // gets neither.
                if(getContext() instanceof PutAwayListActivity){

                    PutAwayListActivity context = (PutAwayListActivity) getContext();

                    for (PalletItem item : pallet.getItems()) {

                        int qty = item.getQty();
                        // The product is looked up by SKU in the screen's current response, so
                        // every pallet SKU is expected to be on that list.
                        PutAwayListProduct product = context.getResponse().getProduct(item.getSku());
                        product.setQtyPutAway(product.getQtyPutAway() + qty);

                        // A product entry matches a pallet entry when the expiry dates are equal
                        // and the lot numbers are equal ignoring case. The pallet quantity is
                        // subtracted and the entry is removed at zero. Example: an entry with 5
                        // available and a pallet lot of 5 drops to 0 and is removed.
                        for (ProductWarehouseBinLotExpiry lotExpiry : item.getLotExpirys()) {
                            List<ProductWarehouseBinLotExpiry> expirys = product.getLotExpirys();
                            for (ProductWarehouseBinLotExpiry e : expirys) {
                                if (e.getExpiryDate().equals(lotExpiry.getExpiryDate())) {
                                    if (e.getLotNumber().equalsIgnoreCase(lotExpiry.getLotNumber())) {
                                        e.adjustQtyAvailable(lotExpiry.getQtyAvailable() * -1);
                                        if (e.getQtyAvailable() == 0) {
                                            expirys.remove(e);
                                        }
                                        // Stopping right after the match also ends the for-each
                                        // before it advances past a removal, which would otherwise
                                        // throw ConcurrentModificationException.
                                        break;
                                    }
                                }
                            }
                            product.setLotExpirys(expirys);
                        }

                        // The item quantity is added once per pallet item, however many lot
                        // entries the item has.
                        this.totalUnitsPicked += qty;
                    }

                    context.incrementTotalProgress(this.totalUnitsPicked);
                    context.getAdapter().notifyDataSetChanged();

                    //Increment the Progress Bar + on the warehouseList
                    if(!FindAllPutAwayListInstance.isNull()){
                        // When the request carries no PutAwayListID, the -1 default is used for
                        // matching.
                        int putAwayListID = getIntParam("PutAwayListID", -1);

                        // Each matching row is incremented, and the adapter is notified once per
                        // match.
                        for(PutAwayList_GetAllLists_Item item : FindAllPutAwayListInstance.getInstance().getItems()){
                            if(item.getPutAwayListID() == putAwayListID){
                                item.incrementTotalQtyPutAway(totalUnitsPicked);
                                FindAllPutAwayListInstance.getInstance().getAdapter().notifyDataSetChanged();
                            }
                        }
                    }
                    ToastMaker.success(context, getContext().getString(R.string.pick_pallet_success));
                }
            } catch (Exception e) {
                // An exception partway through leaves the earlier items already applied and skips
                // the success toast.
                Trace.printStackTrace(getClass(), e);
            }
        }else{
            // Any reply that is not a SoapObject is reported as a failed pallet put-away.
            ToastMaker.errorAndTrace(getContext(), getContext().getString(R.string.pallet_pick_failed));
        }
    }



}
