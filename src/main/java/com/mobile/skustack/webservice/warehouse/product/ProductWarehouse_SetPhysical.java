/*
 * Sets the physical quantity of a product in a warehouse and interprets the reply as a boolean. On
 * success it clears the progress-quantity dialog singleton and shows a toast. It then writes the
 * "Qty" request parameter straight into ProductAttributesActivity through setQtyOnHand, replacing
 * the shown value. On failure it only shows an error toast.
 */
package com.mobile.skustack.webservice.warehouse.product;

import android.content.Context;

import com.mobile.skustack.R;
import com.mobile.skustack.activities.ProductAttributesActivity;
import com.mobile.skustack.dialogs.material.MaterialDialogManager;
import com.mobile.skustack.dialogs.singletons.ProductProgressQtyDialogInstance;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.utils.SoapUtils;
import com.mobile.skustack.webservice.WebService;

import java.util.HashMap;
import java.util.Map;

import org.ksoap2.serialization.SoapPrimitive;

public class ProductWarehouse_SetPhysical extends WebService {

    /**
     * Delegates with an empty extras map. This class reads no extras.
     */
    public ProductWarehouse_SetPhysical(Context context,
                                        Map<String, Object> params) {
        this(
                context,
                params,
                new HashMap<String, Object>()
        );
    }

    public ProductWarehouse_SetPhysical(Context context, Map<String, Object> params, Map<String, Object> extras) {
        super(context,
                "ProductWarehouse_SetPhysical",
                params,
                extras
        );
    }

    @Override
    protected void onPreExecute(){
        super.onPreExecute();
        this.initLoadingDialog(
                this.getContext()
                        .getString(
                                R.string.setting_physical
                        )
        );
        // Both dismissal routes are turned off so the progress dialog stays up until the call
        // finishes.
        MaterialDialogManager.indeterminateProgressDialog
                .setCanceledOnTouchOutside(false);
        MaterialDialogManager.indeterminateProgressDialog
                .setCancelable(false);
    }

    @Override
    protected void parseResponse(Object result) {
        if(result instanceof SoapPrimitive){
            boolean success =
                    SoapUtils.convertPrimitiveToBool((SoapPrimitive) result);
            if(success){

                // The dialog singleton is reset only after the server confirms the change.
                ProductProgressQtyDialogInstance.clear();

                ToastMaker.success(
                        this.getContext(),
                        this.getContext().getString(R.string.wh_qty_adjusted)
                );

                // "Qty" must be an Integer in the params map. The cast and unboxing to int need
                // it.
                int qty = (Integer) this.getParam("Qty");

                // The screen's on-hand quantity is replaced with Qty through setQtyOnHand, not
                // adjusted. For example, Qty 12 shows 12 whatever was shown before.
                if (this.getContext() instanceof ProductAttributesActivity) {
                    ((ProductAttributesActivity) this.getContext()).setQtyOnHand(qty);
                }

            }else{
                ToastMaker.error(
                        this.getContext(),
                        this.getContext().getString(R.string.physical_qty_not_set)
                );
            }
        }
    }
}
