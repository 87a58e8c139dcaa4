/*
 * Calls the ProductWarehouseBin_BulkTransfer web method and, if the server answers true, removes
 * stocked rows from the bin screen's list. onPreExecute shows a loading dialog that cannot be
 * dismissed. parseResponse reads the SOAP primitive as a boolean. When the context is a
 * ManageBinActivity, it drops each ProductWarehouseBin with a positive available qty from the
 * activity's product list and then refreshes the adapter. A false answer shows an error toast, and
 * a response that isn't a SoapPrimitive is ignored.
 */
package com.mobile.skustack.webservice.bin;

import android.content.Context;

import com.mobile.skustack.R;
import com.mobile.skustack.activities.ManageBinActivity;
import com.mobile.skustack.dialogs.material.MaterialDialogManager;
import com.mobile.skustack.models.bin.ProductWarehouseBin;
import com.mobile.skustack.models.products.Product;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.utils.SoapUtils;
import com.mobile.skustack.webservice.WebService;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.ksoap2.serialization.SoapPrimitive;

public class ProductWarehouseBin_BulkTransfer extends WebService
{

    public ProductWarehouseBin_BulkTransfer(Context context, Map<String, Object> params)
    {
        this(context, params, new HashMap<String, Object>());
    }

    public ProductWarehouseBin_BulkTransfer(Context context, Map<String, Object> params, Map<String, Object> extras)
    {
        super(context, "ProductWarehouseBin_BulkTransfer", params, extras);
    }

    @Override protected void onPreExecute()
    {
        super.onPreExecute();
        initLoadingDialog(getContext().getString(R.string.transferring_bin_items));
        // The dialog set up by initLoadingDialog is locked against outside touches and the back
        // key, so the user cannot close it while the transfer is still running.
        MaterialDialogManager.indeterminateProgressDialog.setCanceledOnTouchOutside(false);
        MaterialDialogManager.indeterminateProgressDialog.setCancelable(false);
    }

    @Override
    protected void parseResponse(Object response)
    {
        if (response instanceof SoapPrimitive) {
            if (SoapUtils.convertPrimitiveToBool((SoapPrimitive) response)) {
                if (getContext() instanceof ManageBinActivity) {
                    ManageBinActivity context = (ManageBinActivity) getContext();
                    List<Product> products = context.getProducts();
                    // An explicit Iterator is used so rows can be removed while looping; removing
                    // through the list inside a for-each would throw
                    // ConcurrentModificationException on standard lists.
                    for (Iterator<Product> iterator = products.iterator(); iterator.hasNext(); ) {
                        Product product = iterator.next();
                        if (product instanceof ProductWarehouseBin) {
                            // Only rows above zero go: with qtys 5, 0 and -2, only the 5 row is
                            // removed. Products that aren't ProductWarehouseBin always stay.
                            if (((ProductWarehouseBin) product).getQtyAvailable() > 0) {
                                iterator.remove();
                            }
                        }
                    }
                    // The adapter is notified once, after all removals, because the list was
                    // changed in place.
                    context.getAdapter().notifyDataSetChanged();
                }
            } else {
                // Reached only when the primitive converts to false.
                ToastMaker.errorAndTrace(getContext(), getContext().getString(R.string.bulk_transfer_failed));
            }
        }
    }

}
