/*
 * Looks up serial-number receiving info with the PurchaseItemReceiveSerial_GetInfo SOAP method.
 * Depending on callType and the calling activity, it then chains a second lookup, opens a screen
 * or refreshes one. For an Initial call from SkuToSkuTransferActivity, the wrapped response goes
 * as an extra into WebServiceCaller.getBasicProductInfoBySerial, keyed on its serial number. Other
 * Initial callers get the response stored in the PurchaseItemReceiveSerialActivityInstance
 * singleton, and SerialInfoActivity is launched. A Refresh call stores the response in that
 * singleton and then calls refreshActivity.
 */
package com.mobile.skustack.webservice.product;

import android.app.Activity;
import android.content.Context;

import com.mobile.skustack.ActivityLauncher;
import com.mobile.skustack.R;
import com.mobile.skustack.activities.SerialInfoActivity;
import com.mobile.skustack.activities.SkuToSkuTransferActivity;
import com.mobile.skustack.activities.singletons.PurchaseItemReceiveSerialActivityInstance;
import com.mobile.skustack.helpers.WebServiceCaller;
import com.mobile.skustack.models.responses.product.PurchaseItemReceiveSerial_GetInfoResponse;
import com.mobile.skustack.user.CurrentUser;
import com.mobile.skustack.webservice.WebService;

import java.util.HashMap;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;

public class PurchaseItemReceiveSerial_GetInfo extends WebService {
    public PurchaseItemReceiveSerial_GetInfo(Context caller,
                                             Map<String, Object> parameters,
                                             Map<String, Object> extras) {
        super(caller, "PurchaseItemReceiveSerial_GetInfo", parameters, extras);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Initial shows the finding-serial message and Refresh shows the loading dialog with an
        // empty message. These are the only two callType values that open a dialog here.
        switch (callType) {
            case Initial:
                initLoadingDialog(getContext().getString(
                        R.string.finding_serial));
                break;
            case Refresh:
                initLoadingDialog("");
                break;
        }
    }

    /*
     * Tries to parse the API response. First checks if the response is the type
     * that should be returned from parsing/deserialization.
     *
     * Then checks which Activity called the web service so it stores the
     * response in the corresponding Activity Instance.
     *
     * If stored in the corresponding Activity Instance, then the
     * linked activity is launched or refreshed.
     *
     * @see com.mobile.skustack.webservice.WebService#parseResponse(java.lang.
     * Object)
     */
    @Override
    protected void parseResponse(Object result) {
        if (result instanceof SoapObject) {
            SoapObject response = (SoapObject) result;
            // The SoapObject is wrapped once here, and every branch below uses that same wrapper.
            PurchaseItemReceiveSerial_GetInfoResponse getInfoResponse = new PurchaseItemReceiveSerial_GetInfoResponse(
                    response);

            Context caller = getContext();

            // Results for a non-Activity context are dropped, Refresh calls included, since the
            // whole switch sits inside this check.
            if (caller instanceof Activity) {
                Activity activity = (Activity) caller;
                switch (callType) {
                    case Initial:
                        if (getContext() instanceof SkuToSkuTransferActivity) {
                            // The warehouse-bin setting decides only the boolean flag passed on.
                            // Both branches otherwise make the same call with the same serial
                            // number and extras.
                            boolean isWarehouseBinEnabled = CurrentUser
                                    .getInstance().isWarehouseBinEnabled();

                            // need to use the serial number to get product info
                            HashMap<String, Object> optionalExtras = new HashMap<String, Object>();

                            // The response is put under the key
                            // "PurchaseItemReceiveSerial_GetInfoResponse" so that it travels with
                            // the follow-up product lookup, and the first reply is not lost.
                            optionalExtras
                                    .put("PurchaseItemReceiveSerial_GetInfoResponse",
                                            getInfoResponse);

                            if (isWarehouseBinEnabled) {
                                WebServiceCaller
                                        .getBasicProductInfoBySerial(
                                                activity,
                                                getInfoResponse
                                                        .getSerialNumber(),
                                                true, optionalExtras);
                            } else {
                                WebServiceCaller
                                        .getBasicProductInfoBySerial(
                                                activity,
                                                getInfoResponse
                                                        .getSerialNumber(),
                                                false, optionalExtras);
                            }
                        } else {
                            // need to store response in
                            // PurchaseItemReceiveSerialActivityInstance
                            PurchaseItemReceiveSerialActivityInstance
                                    .getInstance()
                                    .setPurchaseItemReceiveSerial_getInfoResponse(
                                            getInfoResponse);

                            // launch SerialInfoActivity
                            ActivityLauncher.getInstance()
                                    .startActivityWithSlideTransition(activity,
                                            SerialInfoActivity.class);
                        }

                        break;
                    case Refresh:
                        // need to store response in
                        // PurchaseItemReceiveSerialActivityInstance
                        PurchaseItemReceiveSerialActivityInstance.getInstance()
                                .setPurchaseItemReceiveSerial_getInfoResponse(
                                        getInfoResponse);

                        // The singleton is updated before refreshActivity runs, so any read of it
                        // during the refresh gets the new response.
                        refreshActivity();
                        break;
                }
            }
        }
    }
}
