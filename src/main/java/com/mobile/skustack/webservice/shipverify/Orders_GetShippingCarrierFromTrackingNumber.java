/*
 * Asks the remote Package_GetShippingCarrierFromTrackingNumber method which carrier and service a
 * tracked package uses, then acts according to the screen that made the call. On a warehouse
 * management screen, the package ID, carrier, service and tracking number are handed to the
 * scan-container-QR-code dialog. On a container management screen, the carrier and service are
 * checked against the container response cached in ManageShipVerifyContainerActivityInstance. An
 * accepted package is passed on through WebServiceCaller.containerShipVerifyUpdateStatus, and a
 * refused one only gets a warning toast.
 */
package com.mobile.skustack.webservice.shipverify;

import android.content.Context;

import com.mobile.skustack.R;
import com.mobile.skustack.activities.ManageShipVerifyContainerActivity;
import com.mobile.skustack.activities.WarehouseManagementActivity;
import com.mobile.skustack.activities.singletons.ManageShipVerifyContainerActivityInstance;
import com.mobile.skustack.dialogs.DialogManager;
import com.mobile.skustack.helpers.WebServiceCaller;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.utils.SoapUtils;
import com.mobile.skustack.webservice.WebService;

import java.util.HashMap;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;

public class Orders_GetShippingCarrierFromTrackingNumber extends WebService {

    public Orders_GetShippingCarrierFromTrackingNumber(Context context, Map<String, Object> params) {
        // Uses an empty extras map, because nothing in this class reads extras.
        this(context, params, new HashMap<String, Object>());
    }

    public Orders_GetShippingCarrierFromTrackingNumber(Context context, Map<String, Object> params, Map<String, Object> extras) {
        // The remote method name is fixed here, so only params and extras vary between calls.
        super(context, "Package_GetShippingCarrierFromTrackingNumber", params, extras);
    }

    @Override protected void onPreExecute() {
        super.onPreExecute();
        // Shows the "getting shipping carrier" loading message before the request runs.
        initLoadingDialog(getContext().getString(R.string.getting_shipping_carrier));
    }

    @Override protected void parseResponse(Object response) {
        // A reply that is not a SoapObject is dropped without any message.
        boolean valid = response instanceof SoapObject;
        if(valid) {
            SoapObject object = (SoapObject) response;
            Map<String, Object> map = new HashMap<>();
            map.put("PackageID", object.getPropertyAsString("PackageID"));
            map.put("ShippingCarrier", object.getPropertyAsString("ShippingCarrier"));
            // ShippingService may be missing from the reply and then defaults to "", while
            // PackageID and ShippingCarrier are read with no fallback.
            map.put("ShippingService", SoapUtils.getPropertyAsString(object, "ShippingService", ""));
            // The tracking number is taken from the request params rather than the reply, so
            // callers must pass TrackingNumber.
            map.put("TrackingNumber", getStringParam("TrackingNumber"));
            if(getContext() instanceof WarehouseManagementActivity) {
                try {
                    // Any exception while showing the dialog is printed and swallowed, so handling
                    // of the reply simply ends.
                    DialogManager.getInstance().show(getContext(), DialogManager.DIALOG_SCAN_CONTAINER_QR_CODE, map);
                } catch(Exception e) {
                    e.printStackTrace();
                }
            } else if(getContext() instanceof ManageShipVerifyContainerActivity) {
                // With no cached container response there is nothing to check against, so the
                // reply is ignored.
                if(ManageShipVerifyContainerActivityInstance.getInstance().isNull()) {
                    return;
                }
                // The service may be "" here when the reply had no ShippingService, and
                // canAcceptPackage receives it as it is.
                boolean canAccept = ManageShipVerifyContainerActivityInstance
                        .getInstance().getResponse().canAcceptPackage(
                                map.get("ShippingCarrier").toString(),
                                map.get("ShippingService").toString());


                if(canAccept) {
                    //The container accepts this package, so add it to the container
                    int packageID = Integer.parseInt(map.get("PackageID").toString());
                    // Reads the tracking number back out of the map, so it is the same request
                    // param copied in above.
                    String trackingNumber = map.get("TrackingNumber").toString();
                    // Adds the package to the cached container by sending the container's ID
                    // together with the package ID and tracking number.
                    WebServiceCaller.containerShipVerifyUpdateStatus(
                            getContext(),
                            ManageShipVerifyContainerActivityInstance.getInstance().getResponse().getId(),
                            packageID,
                            trackingNumber
                    );

                } else {
                    //Show toast, indicating the user cannot add package to container, scan another
                    ToastMaker.warning(getContext(), getContext().getString(R.string.scan_another_pkg));
                }
            }
        }
    }
}
