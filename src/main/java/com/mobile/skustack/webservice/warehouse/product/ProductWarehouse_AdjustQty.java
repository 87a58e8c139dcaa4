/*
 * Sends a quantity adjustment for a product in a warehouse and interprets the reply as a boolean.
 * On success it clears the progress-quantity dialog singleton and shows a toast. It then passes
 * the "Qty" request parameter to ProductAttributesActivity when that activity is the context. On
 * failure it only shows an error toast.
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

public class ProductWarehouse_AdjustQty extends WebService {

    /**
     * Uses an empty extras map. Nothing in this class reads extras.
     */
    public ProductWarehouse_AdjustQty(Context context,
              Map<String, Object> params) {
        this(
                context,
                params,
                new HashMap<String, Object>()
        );
    }

    public ProductWarehouse_AdjustQty(Context context, Map<String, Object> params, Map<String, Object> extras) {
        super(context,
                "ProductWarehouse_AdjustQty",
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
                                R.string.adjusting_qty
                        )
        );
        // The progress dialog cannot be dismissed by touch or back while the adjustment is
        // running.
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

                // Clears the dialog singleton only on success. After a failure its state is kept,
                // so the user can try again with the same data.
                ProductProgressQtyDialogInstance.clear();

                ToastMaker.success(
                        this.getContext(),
                        this.getContext().getString(R.string.qty_adjusted)
                );

                // The params map must contain "Qty" as an Integer. The cast and the unboxing to
                // int depend on it.
                int qty = (Integer) this.getParam("Qty");

                    // The screen gets the same Qty through adjustQtyOnHandValue, whereas
                    // ProductWarehouse_SetPhysical calls setQtyOnHand. If the context is not that
                    // activity, the toast is the only visible result.
                    if (this.getContext() instanceof ProductAttributesActivity) {
                        ProductAttributesActivity context =
                                (ProductAttributesActivity) this.getContext();
                        context.adjustQtyOnHandValue(qty);
                    }

            }else{
                // On failure the shown quantity and the dialog singleton are left unchanged.
                ToastMaker.error(
                        this.getContext(),
                        this.getContext().getString(R.string.qty_not_adjusted)
                );
            }
        }
    }
}
