/*
 * Removes a package from a ship verify container through the ShipVerifyContainerDeleteOrder
 * service. A true reply removes the package, identified by the PackageID request param, from the
 * list on the container management screen and shows a success toast. A non-primitive reply shows
 * an error toast, and a primitive false shows no toast.
 */
package com.mobile.skustack.webservice.shipverify;

import android.content.Context;

import com.mobile.skustack.R;
import com.mobile.skustack.activities.ManageShipVerifyContainerActivity;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.SoapUtils;
import com.mobile.skustack.webservice.WebService;

import java.util.Map;

import org.ksoap2.serialization.SoapPrimitive;

public class ShipVerifyContainerDeleteOrder extends WebService {

    public ShipVerifyContainerDeleteOrder(Context context, Map<String, Object> params, Map<String, Object> extras) {
        super(context, "ShipVerifyContainerDeleteOrder", params, extras);
    }

    @Override protected void onPreExecute() {
        super.onPreExecute();
        // Shows the "deleting package" loading message.
        initLoadingDialog(getContext().getString(R.string.deleting_package));
    }

    @Override protected void parseResponse(Object response) {
        boolean valid = response instanceof SoapPrimitive;
        if(valid) {
            SoapPrimitive primitive = (SoapPrimitive) response;
            // Reads the primitive with the overload that takes no default value.
            boolean serviceResponse = SoapUtils.convertPrimitiveToBool(primitive);
            boolean _true = serviceResponse;
            ConsoleLogger.infoConsole(getClass(), "response = " + serviceResponse);
            if(_true) {
                // Falls back to Integer.MIN_VALUE when PackageID is absent, and that value is
                // still passed to removePackageFromList.
                int packageID = getIntParam("PackageID", Integer.MIN_VALUE);


                // The list is updated only on the container management screen.
                if(getContext() instanceof ManageShipVerifyContainerActivity) {
                    ((ManageShipVerifyContainerActivity) getContext()).removePackageFromList(packageID);
                }



                // The success toast appears on whatever screen made the call.
                ToastMaker.success(getContext(), "Successfully deleted package!");
            }
        } else { //valid == false
            // This else pairs with the reply-type check, not with the boolean result.
            ToastMaker.error(getContext(), "Failed to delete package!");
        }
    }
}
