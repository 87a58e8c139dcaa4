/*
 * Calls the FBA_InboundShipment_SetQtyOrderedToQtyPicked service and, on a true reply, applies the
 * same change on the device. A reply that is not a SoapPrimitive, or that converts to false, gets
 * no handling here. On success the product from the extras map supplies the sku for the toast and
 * trace message. If the context is the pick activity, the matching pick-list product in the shared
 * activity singleton has its required qty set to its picked qty, and the list and progress bar are
 * refreshed.
 */
package com.mobile.skustack.webservice.fba;

import android.content.Context;

import com.mobile.skustack.R;
import com.mobile.skustack.activities.FBAInboundShipmentsPickActivity;
import com.mobile.skustack.activities.singletons.FBAInboundShipmentsPickActivityInstance;
import com.mobile.skustack.dialogs.material.MaterialDialogManager;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.products.fba.FBAInboundShipmentProduct;
import com.mobile.skustack.models.products.picklist.PickListProduct;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.utils.SoapUtils;
import com.mobile.skustack.webservice.WebService;

import java.util.Map;

import org.ksoap2.serialization.SoapPrimitive;

public class FBA_InboundShipment_SetQtyOrderedToQtyPicked extends WebService {

    /**
     * Extras key whose value is cast to FBAInboundShipmentProduct on success; its sku is used in
     * the messages and for the local lookup.
     */
    public static final String KEY_Extra_Product = "Product";
    public static final String KEY_FbaShipmentID = "FBAShipmentID";
    public static final String KEY_ProductID = "ProductID";

    public FBA_InboundShipment_SetQtyOrderedToQtyPicked(Context context, Map<String,Object> params, Map<String,Object> extras) {
        super(context, "FBA_InboundShipment_SetQtyOrderedToQtyPicked", params, extras);
    }// end constructor


    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        this.initLoadingDialog(this.getContext().getString(R.string.setting_qty_to_be_picked));

        // Touching outside the loading dialog and the back key cannot close it while the call
        // runs.
        MaterialDialogManager.indeterminateProgressDialog.setCanceledOnTouchOutside(false);
        MaterialDialogManager.indeterminateProgressDialog.setCancelable(false);
    }// end method

    @Override
    protected void parseResponse(Object result) {
        if(result instanceof SoapPrimitive) {
            // The reply is a single primitive, converted to a boolean success flag.
            boolean success = SoapUtils.convertPrimitiveToBool((SoapPrimitive) result);
            if(success == true) {
                FBAInboundShipmentProduct product = this.extras.containsKey(KEY_Extra_Product) ? (FBAInboundShipmentProduct) extras.get(KEY_Extra_Product) : null;

                ToastMaker.success(this.getContext(), getContext().getString(R.string.successfully_set_qty_to_be_picked) + product.getSku() + ".");
                Trace.logResponseSuccess(this.getContext(), "Successfully set the qty picked to the qty ordered for product " + product.getSku() + ".");

                try {
                    if(this.getContext() instanceof FBAInboundShipmentsPickActivity) {
                        FBAInboundShipmentsPickActivity iPickActivity = (FBAInboundShipmentsPickActivity) this.getContext();
                        FBAInboundShipmentsPickActivityInstance.getInstance().getResponse();
                        // Looked up by sku in the activity singleton, the same sku shown in the
                        // success toast.
                        PickListProduct pickProduct = FBAInboundShipmentsPickActivityInstance.getInstance().getProduct(product.getSku());

                        // Mirror the server side update locally and refresh the list and progress bar
                        pickProduct.setQtyRequired(pickProduct.getQtyPicked());
                        // For example, required 10 and picked 6 becomes 6 of 6, so the row and
                        // progress bar show it complete after these refreshes.
                        iPickActivity.getAdapter().notifyDataSetChanged();
                        iPickActivity.updateProgressBar();

                    }// end if
                } catch (Exception e) {
                    // A failure here is only logged, because the server change and the success
                    // toast have already happened.
                    Trace.printStackTrace(this.getClass(), e, "Failed to set the qty ordered locally to match the server side update we just made.");
                }// end catch
            }// end if
        }// end if
    }// end method
}// end class
