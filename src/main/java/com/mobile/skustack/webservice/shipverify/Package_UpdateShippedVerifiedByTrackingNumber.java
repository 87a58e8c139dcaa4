/*
 * Marks or unmarks a single package as ship verified by its tracking number, with the request's
 * MarkVerified param choosing which. The result is toasted with a timestamp in front. On success,
 * the Package carried in extras gets the new flag and, on the basic mode screen, is passed to
 * setPackageShipVerified. When an un-verify leaves progressComplete() true, the screen clears the
 * cached progress dialog, logs an orange order message and goes back.
 */
package com.mobile.skustack.webservice.shipverify;

import android.app.Activity;

import com.mobile.skustack.R;
import com.mobile.skustack.activities.ShipVerifyBasicModeActivity;
import com.mobile.skustack.activities.singletons.ShipVerifyBasicModeActivityInstance;
import com.mobile.skustack.date.DateTime;
import com.mobile.skustack.dialogs.singletons.ProductProgressQtyDialogInstance;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.utils.ResourceUtils;
import com.mobile.skustack.utils.SoapUtils;
import com.mobile.skustack.webservice.WebService;

import java.util.Map;

import org.ksoap2.serialization.SoapPrimitive;

public class Package_UpdateShippedVerifiedByTrackingNumber extends WebService {

    /**
     * Takes an Activity rather than a Context, which keeps the cast to Activity in parseResponse
     * valid.
     */
    public Package_UpdateShippedVerifiedByTrackingNumber(Activity activity, Map<String, Object> params, Map<String, Object> extras) {
        super(activity, "Package_UpdateShippedVerifiedByTrackingNumber", params, extras);
    }

    @Override protected void onPreExecute() {
        super.onPreExecute();
        // Appends the TrackingNumber param straight after the string resource, so the loading text
        // reads as the resource text followed by the number.
        initLoadingDialog(getContext().getString(R.string.ship_verifying_package)
                + params.get("TrackingNumber"));
    }

    @Override protected void parseResponse(Object response) {
        final Activity activity = (Activity) getContext();
        boolean valid = response instanceof SoapPrimitive;
        boolean defaultVal = false;
        if(valid) {
            boolean serviceResponse = SoapUtils.convertPrimitiveToBool(((SoapPrimitive) response), defaultVal);
            // MarkVerified must be a Boolean in params, because unboxing a missing entry throws
            // NullPointerException.
            boolean shipVerified = (Boolean) params.get("MarkVerified");

            // Callers must put the Package model under "Package" in extras; it is read here and
            // changed only on success.
            com.mobile.skustack.models.shipping.Package pkg =
                    (com.mobile.skustack.models.shipping.Package) extras.get("Package");
            // MarkVerified picks the verify or un-verify wording, and the service result picks
            // success or error.
            if(shipVerified) {
                if(serviceResponse) {
                    // Each toast starts with the current time from toMDYStringWithMilitaryTime,
                    // followed by " : ".
                    ToastMaker.success(activity, new DateTime().toMDYStringWithMilitaryTime()
                            + " : " + "Your package has been successfully verified!");
                } else {
                    ToastMaker.error(activity, new DateTime().toMDYStringWithMilitaryTime()
                            + " : " + "Error. Your package was not verified!");
                }
            } else {
                if(serviceResponse) {
                    ToastMaker.success(activity, new DateTime().toMDYStringWithMilitaryTime()
                            + " : " + "Your package has been successfully un-verified!");
                } else {
                    ToastMaker.error(activity, new DateTime().toMDYStringWithMilitaryTime()
                            + " : " + "Error. Your package was not un-verified!");
                }
            }
            // The local model is changed only after the server confirms, so on failure the Package
            // keeps its old flag.
            if(serviceResponse) {
                pkg.setShipVerified(shipVerified);
                if(getContext() instanceof ShipVerifyBasicModeActivity) {
                    ShipVerifyBasicModeActivity _activity = (ShipVerifyBasicModeActivity) getContext();
                    _activity.setPackageShipVerified(pkg);
                    // The closing steps run only for an un-verify, and only when
                    // progressComplete() reports true afterwards.
                    if(!shipVerified && _activity.progressComplete()) {

                        // Clears the cached progress dialog state before the screen is left.
                        ProductProgressQtyDialogInstance.clear();

                        // Builds the message as the order-number string, then the order ID from
                        // ShipVerifyBasicModeActivityInstance, then the un-verified string.
                        String message = getContext().getString(R.string.order_number)
                                + ShipVerifyBasicModeActivityInstance.getInstance().getOrderID()
                                + getContext().getString(R.string.successfully_shipunverified);
                        ToastMaker.warning(getContext(), message);
                        int color = ResourceUtils.getColor(R.color.orange);
                        // Writes the same message into the screen's log in orange.
                        _activity.addMessageToLog(message, color);
                        // Leaves the basic mode screen.
                        _activity.onBackPressed();
                    }
                }
            }
        }
    }
}
