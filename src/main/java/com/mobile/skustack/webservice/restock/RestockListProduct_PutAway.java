/*
 * Handles the server's reply to a put-away of restocked units and mirrors that move in the app's
 * local product state. When the reply is a true SOAP primitive and the context is a
 * RestockListActivity that is also an IProductsListActivity, the focused product's restocked count
 * and the activity's total progress grow by QtyToPutAway, and a success message is shown and
 * logged. If an ExpiryDate param was sent, the product's lot/expiry entries are also adjusted.
 * Units leave the entry for the original bin, then land on the matching interim-bin entry or on a
 * new destination-bin entry. Any exception in this path is logged and shown as a warning instead
 * of propagating.
 */
package com.mobile.skustack.webservice.restock;

import android.content.Context;

import com.mobile.skustack.R;
import com.mobile.skustack.activities.RestockListActivity;
import com.mobile.skustack.date.DateTime;
import com.mobile.skustack.dialogs.material.MaterialDialogManager;
import com.mobile.skustack.dialogs.singletons.ProductProgressQtyDialogInstance;
import com.mobile.skustack.interfaces.IProductsListActivity;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.bin.ProductWarehouseBinLotExpiry;
import com.mobile.skustack.models.products.Product;
import com.mobile.skustack.models.products.restock.RestockListProduct;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.user.CurrentUser;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.ListViewUtils;
import com.mobile.skustack.utils.SoapUtils;
import com.mobile.skustack.webservice.WebService;

import java.util.HashMap;
import java.util.Map;

import org.ksoap2.serialization.SoapPrimitive;

/**
 * Puts away a restocked quantity of a product into the destination bin
 * and updates the product's lot/expiry entries accordingly.
 * */
public class RestockListProduct_PutAway extends WebService
{
    public RestockListProduct_PutAway(Context context,
                                      Map<String, Object> params)
    {
        // Delegates with a new empty extras map rather than null.
        this(context, params, new HashMap<>());
    }

    public RestockListProduct_PutAway(Context context,
                                      Map<String, Object> params,
                                      Map<String, Object> extras)
    {
        // The string fills the same slot that RestockList_Generate fills from its methodName
        // argument.
        super(context, "RestockListProduct_PutAway", params, extras);
    }

    /**
     * Called before the request is generated.
     * This block of code is on the UI thread, so DO NOT execute any
     * long-running operations in this method!
     */
    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();
        // Both outside taps and back are blocked before the loading text is set, so the user
        // cannot dismiss the progress dialog while the put-away request runs.
        MaterialDialogManager.indeterminateProgressDialog
                .setCanceledOnTouchOutside(false);
        MaterialDialogManager.indeterminateProgressDialog.setCancelable(false);
        initLoadingDialog(getContext().getString(R.string.putting_away_product2));
    }



    /**
     *  Parse the response and decide what to do.
     */
    @Override
    protected void parseResponse(Object result)
    {
        if(result instanceof SoapPrimitive)
        {
            SoapPrimitive soap = (SoapPrimitive) result;
            // Only a primitive that converts to true triggers local updates. A false reply or any
            // other result type changes nothing and shows nothing from this method.
            boolean success = SoapUtils.convertPrimitiveToBool(soap);
            if(success)
            {
                try
                {
                    // Cleared first, so any state held for the quantity dialog is dropped before
                    // the list is updated.
                    ProductProgressQtyDialogInstance.clear();


                    if(getContext() instanceof RestockListActivity)
                    {
                        RestockListActivity a =
                                (RestockListActivity) getContext();

                        // the qty placed away
                        final int qty = getIntParam("QtyToPutAway");

                        if(getContext() instanceof IProductsListActivity)
                        {
                            IProductsListActivity a2 = (IProductsListActivity) getContext();
                            // product selected user clicked on
                            Product p = a2.getCurrentFocusedProduct();
                            if(p != null)
                            {
                                if(p instanceof RestockListProduct)
                                {
                                    // cast to expected type
                                    RestockListProduct r = (RestockListProduct) p;
                                    // Only RestockListProduct tracks a restocked count. Other
                                    // product types skip this step but still get the message,
                                    // progress and lot updates below.
                                    r.setQtyRestocked(r.getQtyRestocked() + qty);
                                }
                            }
                            // Re-selects the focused product in the activity's list after its
                            // count changes.
                            ListViewUtils.setSelection(a2, p);

                            // gets the bin that the product was placed in
                            final String bin = getStringParam("DestinationBinName", "");

                            // The message runs success text, qty, units-of text, SKU, into-bin
                            // text, bin; e.g. 5 units of a SKU into bin A-01. The same text goes
                            // to the trace log just below.
                            ToastMaker.success(getContext(),
                                    getContext().getString(R.string.putAway_success) +
                                    qty +
                                    getContext().getString(R.string.units_of) +
                                    p.getSku() +
                                    getContext().getString(R.string.into_bin) +
                                    bin);

                            Trace.logResponse(getContext(),
                                    getContext().getString(R.string.putAway_success) +
                                    qty + getContext().getString(R.string.units_of) +
                                    p.getSku() +
                                    getContext().getString(R.string.into_bin) +
                                    bin);

                            // Progress grows by the put-away qty; e.g. 5 units moves a total of 20
                            // to 25.
                            a.incrementTotalProgress(qty);

                            String lotNumber = getStringParam("LotNumber");
                            String expiryDate = getStringParam("ExpiryDate");
                            String originalBinName = getStringParam("OriginalBinName");

                            // Without an ExpiryDate param the lot/expiry list is left as it is.
                            // LotNumber and OriginalBinName are only used inside this branch.
                            if(expiryDate != null)
                            {
                                boolean found = false;

                                ConsoleLogger.infoConsole(getClass(),
                                        "p.getLotExpirys.size(): " +
                                        p.getLotExpirys().size());

                                // An entry matches only when lot, expiry and bin name are all
                                // equal ignoring case. The expiry is compared in its VB.NET string
                                // form, so ExpiryDate must be sent in that same format.
                                for(int i = 0; i < p.getLotExpirys().size(); i++)
                                {
                                    ProductWarehouseBinLotExpiry pwble = p.getLotExpirys().get(i);

                                    // first we take the qty out of the original bin
                                    if(pwble.getLotNumber().equalsIgnoreCase(lotNumber) &&
                                       pwble.getExpiryDate().toStringForVB_NET().equalsIgnoreCase(expiryDate) &&
                                       pwble.getBinName().equalsIgnoreCase(originalBinName))
                                    {
                                        // E.g. qty 5 on an entry holding 12 leaves 7. On an entry
                                        // holding exactly 5 it leaves 0, and the entry is removed.
                                        pwble.setQtyAvailable(pwble.getQtyAvailable() - qty);
                                        if(pwble.getQtyAvailable() == 0)
                                        {
                                            p.getLotExpirys().remove(pwble);
                                        }
                                        found = true;
                                        // Stops at the first match, so only one original-bin entry
                                        // is reduced even if duplicates exist. Removing just
                                        // before the break is safe because the loop index is not
                                        // used again.
                                        break;
                                    }
                                }

                                // no entry for the original bin, so add one with the absolute qty
                                if(!found)
                                {
                                    // Parses the same ExpiryDate string used for matching. The
                                    // quantity is made non-negative (e.g. -5 becomes 5), and the
                                    // warehouse comes from the current user.
                                    DateTime originalExpiry = new DateTime(expiryDate);
                                    ProductWarehouseBinLotExpiry originalPwble =
                                            new ProductWarehouseBinLotExpiry(
                                                    p.getSku(),
                                                    p.getUPC(),
                                                    0,
                                                    originalBinName,
                                                    CurrentUser.getInstance().getWarehouseID(),
                                                    originalExpiry,
                                                    lotNumber,
                                                    qty > 0 ? qty : qty * -1
                                            );

                                    p.getLotExpirys().add(originalPwble);
                                }

                                // This second scan runs over the list as already changed above, so
                                // an entry added in the not-found case is checked here too. It
                                // looks for the interim bin named by the activity, not the
                                // destination bin.
                                for(int i = 0; i < p.getLotExpirys().size(); i++)
                                {
                                    ProductWarehouseBinLotExpiry pwble = p.getLotExpirys().get(i);

                                    // then we add the qty to the matching interim bin entry
                                    if(pwble.getLotNumber().equalsIgnoreCase(lotNumber) &&
                                       pwble.getExpiryDate().toStringForVB_NET().equalsIgnoreCase(expiryDate) &&
                                       pwble.getBinName().equalsIgnoreCase(a.getInterimBinName()))
                                    {
                                        // E.g. an interim entry holding 3 grows to 8 with qty 5.
                                        // The zero check only removes the entry when a negative
                                        // qty cancels it out exactly.
                                        pwble.setQtyAvailable(pwble.getQtyAvailable() + qty);
                                        if(pwble.getQtyAvailable() == 0)
                                        {
                                            p.getLotExpirys().remove(pwble);
                                        }
                                        // Returns from parseResponse entirely, so no
                                        // destination-bin entry is created once an interim entry
                                        // matched.
                                        return;
                                    }
                                }

                                // otherwise create an entry for the destination bin
                                DateTime expiry = new DateTime(expiryDate);
                                // Reached only when no interim-bin entry matched. The new entry
                                // goes under DestinationBinName with the signed qty, not its
                                // absolute value.
                                ProductWarehouseBinLotExpiry pwble =
                                        new ProductWarehouseBinLotExpiry(
                                                p.getSku(),
                                                p.getUPC(),
                                                0,
                                                bin,
                                                CurrentUser.getInstance().getWarehouseID(),
                                                expiry,
                                                lotNumber,
                                                qty
                                        );

                                p.getLotExpirys().add(pwble);
                            }
                        }
                    }
                }
                catch(Exception ex)
                {
                    // Catches any exception from the success path. Updates made before the failure
                    // stay applied and later ones are skipped, and the user sees a generic
                    // check-the-log warning.
                    Trace.logErrorWithMethodName(getContext(),
                            "An error occurred client side while parsing data from the response. StackTrace below",
                            new Object() {});
                    Trace.printStackTrace(getClass(), ex);
                    toastWarning(getContext().getString(R.string.error_check_log));
                }
            }
        }
    }
}
