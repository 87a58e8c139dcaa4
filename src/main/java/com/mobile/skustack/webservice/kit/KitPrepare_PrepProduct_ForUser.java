/*
 * Sends a request to prepare one kit child and, on success, updates the focused KitProduct row in
 * KitAssemblyActivity. The constructor marks the call as a replacement when params carry
 * ReplacementSKU. parseResponse reads Success, ProductID and QtyPrepared from the SOAP object and
 * reports a failed call or an unparsed quantity as an error. Otherwise it sets the prepared
 * quantity, applies any replacement SKU, clears the activity's replacement product and refreshes
 * the list and the progress bar.
 */
package com.mobile.skustack.webservice.kit;

import android.content.Context;

import com.mobile.skustack.R;
import com.mobile.skustack.activities.KitAssemblyActivity;
import com.mobile.skustack.dialogs.material.MaterialDialogManager;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.kit.KitProduct;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.utils.SoapUtils;
import com.mobile.skustack.webservice.WebService;

import java.util.Map;

import org.ksoap2.serialization.SoapObject;

public class KitPrepare_PrepProduct_ForUser extends WebService {

    /**
     * This is fixed at construction from the params map.
     */
    private boolean isReplacement = false;

    public KitPrepare_PrepProduct_ForUser(Context context, String methodName, Map<String, Object> params, Map<String, Object> extras) {
        super(context, methodName, params, extras);
        isReplacement = this.params.containsKey("ReplacementSKU");
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        initLoadingDialog(getContext().getString(R.string.preparing_kit_child));
        // These calls make the shared indeterminate progress dialog non-cancelable, both by
        // touching outside it and by pressing back, while the child is being prepared.
        MaterialDialogManager.indeterminateProgressDialog.setCanceledOnTouchOutside(false);
        MaterialDialogManager.indeterminateProgressDialog.setCancelable(false);
    }

    @Override
    protected void parseResponse(Object response) {
        if(response instanceof SoapObject) {
            try {
                SoapObject so = (SoapObject) response;

                boolean success = SoapUtils.getPropertyAsBoolean(so, "Success", false);
                String productId = SoapUtils.getPropertyAsString(so, "ProductID", "");
                // Integer.MAX_VALUE is the default when QtyPrepared is missing, and is checked
                // below as the sign that the quantity was not parsed.
                int qtyPrepared = SoapUtils.getPropertyAsInteger(so, "QtyPrepared", Integer.MAX_VALUE);


                // The checks run in order, so a false Success is reported ahead of a bad quantity
                // and only one error is shown.
                if(!success) {
                    ToastMaker.error(getContext(), getContext().getString(R.string.kit_child_not_prepped));
                    Trace.logErrorWithMethodName(
                            getContext(),
                            "Error. Kit Child was not prepared successfully. The response was not a success!",
                            new Object(){}
                    );
                }
                else if(qtyPrepared == Integer.MAX_VALUE) {
                    ToastMaker.genericErrorCheckLogFiles();
                    Trace.logErrorWithMethodName(
                            getContext(),
                            "Error. We did not properly parse QtyPrepared from the response. " +
                                    "qtyPrepared == Integer.MAX_VALUE, which means something went wrong!",
                            new Object(){}
                    );
                }
                else {
                    // On success, nothing is updated unless the context is a KitAssemblyActivity
                    // whose focused product is a KitProduct; only then is the success toast shown.
                    if(getContext() instanceof KitAssemblyActivity) {
                        KitAssemblyActivity ka = (KitAssemblyActivity) getContext();
                        if(ka.getCurrentFocusedProduct() instanceof KitProduct) {
                            KitProduct kp = (KitProduct) ka.getCurrentFocusedProduct();

                            //UPDATE THE PREPARED VALUE ON THE PRODUCT
                            kp.setQtyPrepared(qtyPrepared);
                            // The second condition repeats the constructor's test against the
                            // current params map.
                            if(isReplacement && params.containsKey("ReplacementSKU")) {
                                String replacementSKU = (String) params.get("ReplacementSKU");
                                kp.setReplacementSKU(replacementSKU);
                                // The replacement SKU stays on the row, and the activity's pending
                                // replacement product is cleared.
                                ka.setReplacementProduct(null);
                            }
                            ka.highlightRow(kp);
                            // notifyDataSetChanged redraws the list so that the row shows the new
                            // prepared quantity.
                            ka.getAdapter().notifyDataSetChanged();

                            ka.initProgressBar();
                            ToastMaker.success(ka, getContext().getString(R.string.kit_child_prepped));
                            Trace.logResponseSuccess(
                                    ka,
                                    "Kit child prepared successfully! ProductID = " + productId + ", QtyPrepared = " + qtyPrepared
                            );

                        }
                    }
                }
            } catch (Exception e) {
                // Any exception while parsing or updating the UI is only logged, with no toast.
                Trace.printStackTrace(getClass(), getContext(), e);
            }
        }
    }
}
