/*
 * Saves edited product information to the service and, on success, copies it onto matching
 * products on the PO receive screen. The ProductInformation being saved travels in the "pi" extra.
 * parseResponse uses its SKU both in the success or failure toast and to find the products to
 * update.
 */
package com.mobile.skustack.webservice.product.info;

import android.content.Context;

import com.mobile.skustack.R;
import com.mobile.skustack.activities.POReceiveActivity;
import com.mobile.skustack.dialogs.material.MaterialDialogManager;
import com.mobile.skustack.models.po.PurchaseOrderProduct;
import com.mobile.skustack.models.products.Product;
import com.mobile.skustack.models.products.info.ProductInformation;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.utils.SoapUtils;
import com.mobile.skustack.webservice.WebService;

import java.util.HashMap;
import java.util.Map;

import org.ksoap2.serialization.SoapPrimitive;

public class Products_SetInformation extends WebService{

    public Products_SetInformation(Context context, Map<String, Object> params){
        // Uses an empty extras map, so no "pi" extra is present on this path.
        this(context, params, new HashMap<String, Object>());
    }


    public Products_SetInformation(Context context,
                                   Map<String, Object> params,
                                   Map<String, Object> extras){
      // The remote method called is "Products_SetInformation_New2", whose name differs from the
      // class name.
      super(context, "Products_SetInformation_New2", params, extras);

    }

    @Override
    protected void onPreExecute() {

        // The base pre-execute step runs first, and the loading dialog is set up and locked after
        // it.
        super.onPreExecute();

        super.initLoadingDialog("Updating product info");

        MaterialDialogManager.indeterminateProgressDialog.setCanceledOnTouchOutside(false);
        MaterialDialogManager.indeterminateProgressDialog.setCancelable(false);


    }



    @Override
    protected void parseResponse(final Object result) {

        // The dialog is dismissed before the type check, so it closes even when the result is not
        // a primitive.
        dismissLoadingDialog();

        if(result instanceof SoapPrimitive) {
            final SoapPrimitive soapPrimitive = (SoapPrimitive) result;

            final StringBuilder sb = new StringBuilder();

            // The caller has to put the ProductInformation under "pi"; both branches below read
            // its SKU.
            final ProductInformation productInformation = (ProductInformation) getExtra("pi");

            final boolean wasSuccess = SoapUtils.convertPrimitiveToBool(soapPrimitive);
            if (wasSuccess) {
                // The message is the localized prefix, then the SKU, then the localized suffix,
                // joined with no added spaces.
                sb.append(getContext().getString(R.string.product_info_for)).append(productInformation.getSku())
                        .append(getContext().getString(R.string.was_successfully_updated));
                ToastMaker.success(getContext(), sb.toString());

                // update the matching product in the POReceiveActivity
                if(getContext() instanceof POReceiveActivity){
                    final POReceiveActivity activity = (POReceiveActivity) getContext();
                    // SKUs are compared ignoring case and every match is updated, not just the
                    // first; a matching product that is not a PurchaseOrderProduct is left
                    // unchanged.
                    for(Product prodLoop : activity.getProducts()){
                        if(prodLoop.getSku().equalsIgnoreCase(productInformation.getSku())){
                            if(prodLoop instanceof PurchaseOrderProduct){
                                final PurchaseOrderProduct poProduct = (PurchaseOrderProduct) prodLoop;
                                poProduct.setProductInfo(productInformation);
                            }
                        }
                    }
                }


            } else {
                sb.append(getContext().getString(R.string.sorry_product_info_for)).append(productInformation.getSku())
                        .append(getContext().getString(R.string.not_successfully_updated));
                ToastMaker.error(getContext(), sb.toString());
            }
        }
    }

}
