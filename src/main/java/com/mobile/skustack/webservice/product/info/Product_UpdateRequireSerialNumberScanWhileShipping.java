/*
 * Sends a product's require-serial-scan-while-shipping flag to the service and reports the
 * outcome. It follows the same sequence as the is-expirable update. A non-cancelable progress
 * dialog comes first. A false reply gives an error toast. A true reply tells a
 * ProductAttributesActivity the value taken from the "IsEnabled" request parameter, via
 * onRequireSerialScanSettingUpdated.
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

public class Product_UpdateRequireSerialNumberScanWhileShipping extends WebService {


    public Product_UpdateRequireSerialNumberScanWhileShipping(Context context, Map<String, Object> params){
        super(context, "Product_UpdateRequireSerialNumberScanWhileShipping", params);
    }

    public Product_UpdateRequireSerialNumberScanWhileShipping(final Context context,
                                                              final Map<String, Object> params,
                                                              final Map<String, Object> extras){
        // Uses the fixed service method name, so the two- and three-argument constructors reach
        // the same remote method as the four-argument one.
        this(context, "Product_UpdateRequireSerialNumberScanWhileShipping", params, extras);
    }

    public Product_UpdateRequireSerialNumberScanWhileShipping(Context context,
                                                              String methodName,
                                                              Map<String, Object> params,
                                                              Map<String, Object> extraParams) {
        super(context, methodName, params, extraParams);
    }


    @Override
    protected void onPreExecute() {

        super.initLoadingDialog(getContext().getString(R.string.updating_setting));

        // The dialog is locked only after initLoadingDialog has set it up, and stays locked until
        // the call completes.
        MaterialDialogManager.indeterminateProgressDialog.setCanceledOnTouchOutside(false);
        MaterialDialogManager.indeterminateProgressDialog.setCancelable(false);

        super.onPreExecute();
    }



    @Override
    protected void parseResponse(final Object result) {

        // Only a primitive reply is handled; anything else ends the method silently.
        if(result instanceof SoapPrimitive){
            final SoapPrimitive response = (SoapPrimitive) result;
            try {

                // A true reply is required before any screen is touched; false leaves the
                // activity's state as it was and only shows the error toast.
                final boolean wasSuccess = SoapUtils.convertPrimitiveToBool(response);

                if (wasSuccess == false) {
                    ToastMaker.error(getContext(), getContext().getString(R.string.setting_not_updated));
                }
                else {

                    if(getContext() instanceof ProductAttributesActivity){

                        final ProductAttributesActivity activity = (ProductAttributesActivity) getContext();

                        // The value reported to the activity is what was sent, not what the server
                        // returned; with no "IsEnabled" entry or a null one, the success goes
                        // unreported.
                        if(this.params.containsKey("IsEnabled")){
                            if(this.params.get("IsEnabled") != null){

                                final boolean isEnabled = (Boolean) this.params.get("IsEnabled");

                                activity.onRequireSerialScanSettingUpdated(isEnabled);

                            }
                        }


                    }


                }

            }
            catch (NullPointerException e) {
                // NullPointerExceptions from conversion or the activity callback end up here and
                // are logged through Trace without a toast.
                Trace.printStackTrace(getClass(), getContext(), e);
            }

        }

    }




}
