/*
 * Sends a product's is-expirable setting to the service and reports the outcome. onPreExecute
 * shows a progress dialog the user cannot dismiss. parseResponse reads the boolean reply and shows
 * an error toast on false. On true it tells a ProductAttributesActivity the new value, which it
 * reads back from the "IsEnabled" request parameter because the reply holds no value.
 */
package com.mobile.skustack.webservice.product.info;

import android.content.Context;

import com.mobile.skustack.R;
import com.mobile.skustack.activities.ProductAttributesActivity;
import com.mobile.skustack.dialogs.material.MaterialDialogManager;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.utils.SoapUtils;
import com.mobile.skustack.webservice.WebService;

import java.util.Map;

import org.ksoap2.serialization.SoapPrimitive;

public class Product_UpdateIsExpirable extends WebService {


    public Product_UpdateIsExpirable(Context context, Map<String, Object> params){
        super(context, "Product_UpdateIsExpirable", params);
    }

    public Product_UpdateIsExpirable(final Context context, 
                                     final Map<String, Object> params,
                                     final Map<String, Object> extras){
        // Routes through the methodName constructor with the fixed service method name, so all
        // three constructors call the same remote method.
        this(context, "Product_UpdateIsExpirable", params, extras);
    }

    public Product_UpdateIsExpirable(Context context,
                                     String methodName,
                                     Map<String, Object> params,
                                     Map<String, Object> extraParams) {
        super(context, methodName, params, extraParams);
    }


    @Override
    protected void onPreExecute() {

        super.initLoadingDialog(getContext().getString(R.string.updating_setting));

        // The shared progress dialog is locked after initLoadingDialog prepares it, so neither an
        // outside tap nor the back button can dismiss it while the update runs.
        MaterialDialogManager.indeterminateProgressDialog.setCanceledOnTouchOutside(false);
        MaterialDialogManager.indeterminateProgressDialog.setCancelable(false);

        super.onPreExecute();
    }



    @Override
    protected void parseResponse(final Object result) {

        // A result of any other type is ignored, with no toast and no callback.
        if(result instanceof SoapPrimitive){
            final SoapPrimitive response = (SoapPrimitive) result;
            try {

                final boolean wasSuccess = SoapUtils.convertPrimitiveToBool(response);

                if (wasSuccess == false) {
                    ToastMaker.error(getContext(), getContext().getString(R.string.setting_not_updated));
                }
                else {

                    if(getContext() instanceof ProductAttributesActivity){

                        final ProductAttributesActivity activity = (ProductAttributesActivity) getContext();

                        // A missing or null "IsEnabled" entry means the activity is not told, even
                        // though the service reported success.
                        if(this.params.containsKey("IsEnabled")){
                            if(this.params.get("IsEnabled") != null){

                                final boolean isEnabled = (Boolean) this.params.get("IsEnabled");

                                activity.onIsExpirableSettingUpdated(isEnabled);

                            }
                        }


                    }


                }

            }
            catch (NullPointerException e) {
                // A NullPointerException from the conversion or the callback is logged through
                // Trace and no toast is shown.
                Trace.printStackTrace(getClass(), getContext(), e);
            }

        }

    }




}
