/*
 * Sends a restock-list pick request and, on a true boolean response, updates the screen's
 * in-memory state for the focused product. It adds the picked quantity to the product, shows and
 * logs a success message, and raises the activity's progress total. When an ExpiryDate parameter
 * was sent, it also moves the quantity between lot/expiry records: subtracting it from the
 * matching original-bin entry and adding it to the matching interim-bin entry, creating either
 * entry when no match exists. The context must be both a RestockListActivity and an
 * IProductsListActivity for any update to happen. Errors raised while applying the response are
 * logged and shown as a warning toast, while call failures go to parseExceptionForPick.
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

public class RestockListProduct_Pick extends WebService
{
    public RestockListProduct_Pick(Context context, Map<String, Object> params)
    {
        // Uses an empty mutable map when the caller supplies no extras.
        this(context, params, new HashMap<String, Object>());
    }

    public RestockListProduct_Pick(Context context, Map<String, Object> params, Map<String, Object> extras)
    {
        // The string passed to the base class names the web service method being invoked.
        super(context, "RestockListProduct_Pick", params, extras);
    }

    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();
        initLoadingDialog(getContext().getString(R.string.picking_product));
        // The loading dialog cannot be dismissed by an outside touch or by back, so the user
        // cannot act while the pick is in flight.
        MaterialDialogManager.indeterminateProgressDialog.setCanceledOnTouchOutside(false);
        MaterialDialogManager.indeterminateProgressDialog.setCancelable(false);
    }

    @Override
    protected void parseResponse(Object response)
    {
        // success stays false for any response that is not a SoapPrimitive, in which case nothing
        // is updated and no message is shown.
        boolean success = false;
        String msg = null;

        if(response instanceof SoapPrimitive)
        {
            success = SoapUtils.convertPrimitiveToBool((SoapPrimitive) response);
        }
        if(success)
        {
            try
            {
                ProductProgressQtyDialogInstance.clear();

                if(getContext() instanceof RestockListActivity)
                {
                    RestockListActivity ract = (RestockListActivity) getContext();
                    // The quantity comes from the request parameters and may be negative; the
                    // lot/expiry code below handles that sign.
                    int qtyToPick = getIntParam("QtyToPick");
                    if(getContext() instanceof IProductsListActivity)
                    {
                        IProductsListActivity alertActivity = ((IProductsListActivity) getContext());
                        Product focusedProduct = alertActivity.getCurrentFocusedProduct();
                        if(focusedProduct != null && focusedProduct instanceof RestockListProduct)
                        {
                            // Only a RestockListProduct has its picked count raised; for example,
                            // 3 already picked plus a pick of 2 gives 5.
                            RestockListProduct plp = (RestockListProduct) focusedProduct;
                            plp.setQtyPicked(plp.getQtyPicked() + qtyToPick);
                        }

                        ListViewUtils.setSelection(alertActivity, focusedProduct);
                        String originalBinName = getStringParam("OriginalBinName", "");
                        // The parts are appended with no separators, so any spacing has to come
                        // from the string resources themselves.
                        StringBuilder stringBuilder = new StringBuilder()
                                .append(getContext().getString(R.string.successfully_Picked))
                                .append(qtyToPick)
                                .append(getContext().getString(R.string.units_of))
                                .append(focusedProduct.getSku())
                                .append(getContext().getString(R.string.from_bin))
                                .append(originalBinName);

                        msg = stringBuilder.toString();
                        ToastMaker.success(getContext(), msg);
                        Trace.logResponse(getContext(), msg);
                        ract.incrementTotalProgress(qtyToPick);

                        // Both values stay null when the matching parameter was not sent, and the
                        // lot/expiry bookkeeping below runs only when ExpiryDate was sent.
                        String lotNum = null;
                        if(params.containsKey("LotNumber")){
                            lotNum = getStringParam("LotNumber");
                        }

                        String expiryDate = null;
                        if(params.containsKey("ExpiryDate")){
                            expiryDate = getStringParam("ExpiryDate");
                        }

                        if(expiryDate != null)
                        {
                            ConsoleLogger.infoConsole(getClass(), "plp.getLotExpirys.size(): " + focusedProduct.getLotExpirys().size());

                            // Absolute value of the pick used only for a newly created
                            // original-bin entry; a pick of -4 gives 4.
                            int originalBinQty = qtyToPick;
                            if(qtyToPick < 0)
                            {
                                // if a negative value then set to positive
                                originalBinQty = (originalBinQty * -1);
                            }

                            // update internal records
                            boolean found = false;
                            // Finds the entry whose lot, expiry string and bin name all match,
                            // ignoring case; with a null lotNum, equalsIgnoreCase returns false,
                            // so nothing matches. The quantity is subtracted, as in 10 available
                            // minus a pick of 4 leaving 6, and an entry reaching 0 is removed; the
                            // break follows removal, so the shifted indexes are never revisited.
                            for(int i = 0; i < focusedProduct.getLotExpirys().size(); i++)
                            {
                                ProductWarehouseBinLotExpiry plex = focusedProduct.getLotExpirys().get(i);
                                if(plex.getLotNumber().equalsIgnoreCase(lotNum))
                                {
                                    if(plex.getExpiryDate().toStringForVB_NET().equalsIgnoreCase(expiryDate))
                                    {
                                        if(plex.getBinName().equalsIgnoreCase(originalBinName))
                                        {
                                            plex.setQtyAvailable(plex.getQtyAvailable() - qtyToPick);
                                            if(plex.getQtyAvailable() == 0)
                                                focusedProduct.getLotExpirys().remove(plex);
                                            found = true;
                                            break; // break out of the full for loop
                                        }
                                    }
                                }
                            }

                            // original bin with lot/expiry is not in the list, so add it
                            if(!found)
                            {
                                // Records the original bin with bin id 0, the current user's
                                // warehouse and the positive quantity from originalBinQty.
                                DateTime originalExpiryDateTime = new DateTime(expiryDate);
                                ProductWarehouseBinLotExpiry originalPlex = new ProductWarehouseBinLotExpiry(
                                        focusedProduct.getSku(),
                                        focusedProduct.getUPC(),
                                        0,
                                        originalBinName,
                                        CurrentUser.getInstance().getWarehouseID(),
                                        originalExpiryDateTime, lotNum, originalBinQty);
                                focusedProduct.getLotExpirys().add(originalPlex);
                            }

                            // Matches on the activity's interim bin name and adds the signed pick,
                            // as in 2 plus 4 giving 6; the return ends parseResponse, so the
                            // creation below runs only when no interim entry matched.
                            for(int i = 0; i < focusedProduct.getLotExpirys().size(); i++)
                            {
                                ProductWarehouseBinLotExpiry plex = focusedProduct.getLotExpirys().get(i);
                                if(plex.getLotNumber().equalsIgnoreCase(lotNum))
                                {
                                    if(plex.getExpiryDate().toStringForVB_NET().equalsIgnoreCase(expiryDate))
                                    {
                                        if(plex.getBinName().equalsIgnoreCase(ract.getInterimBinName()))
                                        {
                                            plex.setQtyAvailable(plex.getQtyAvailable() + qtyToPick);
                                            if(plex.getQtyAvailable() == 0)
                                                focusedProduct.getLotExpirys().remove(plex);
                                            return;
                                        }
                                    }
                                }
                            }

                            // on reach this point then interim bin with lot/expiry
                            // is not currently in the lot/expiry list.  Must add it
                            DateTime expiryDateTime = new DateTime(expiryDate);
                            // Creates the interim entry with the activity's interim bin id and
                            // name, carrying qtyToPick with its sign unchanged, unlike the
                            // original-bin entry.
                            ProductWarehouseBinLotExpiry newPlex = new ProductWarehouseBinLotExpiry(
                                    focusedProduct.getSku(),
                                    focusedProduct.getUPC(),
                                    ract.getInterimBinId(),
                                    ract.getInterimBinName(),
                                    CurrentUser.getInstance().getWarehouseID(),
                                    expiryDateTime, lotNum, qtyToPick);
                            focusedProduct.getLotExpirys().add(newPlex);
                        }
                    }

                }
            }
            catch(Exception e)
            {
                Trace.logErrorWithMethodName(getContext(), "An error occurred client side while parsing data from " +
                        "the response. StackTrace below", new Object(){});
                Trace.printStackTrace(getClass(), e);
                // Tells the user to check the log while the full stack trace goes to Trace.
                toastWarning(getContext().getString(R.string.error_check_log));
            }
        }
    }

    @Override
    protected void parseException(Exception e)
    {
        // Call failures go to the base class's pick-specific exception handling instead of the
        // response path.
        parseExceptionForPick(e);
    }
}
