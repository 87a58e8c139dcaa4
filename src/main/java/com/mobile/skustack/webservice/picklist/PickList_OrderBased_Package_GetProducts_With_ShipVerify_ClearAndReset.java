/*
 * Handles the reply of a server call that clears a package's ship-verified status, then shows the
 * package-based pick-and-verify screen again. The flow matches the order reset, but it checks
 * isPackageShipVerified on the package response model. On an Initial call it stores the response
 * in PickListPackageBasedWithShipVerifyInstance. It then either starts that screen, when called
 * from WarehouseManagementActivity, or refreshes it, when the call came from the package screen
 * itself.
 */
package com.mobile.skustack.webservice.picklist;

import android.content.Context;

import com.mobile.skustack.R;
import com.mobile.skustack.activities.PickListPackageBasedWithShipVerify;
import com.mobile.skustack.activities.WarehouseManagementActivity;
import com.mobile.skustack.activities.singletons.PickListPackageBasedWithShipVerifyInstance;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.responses.picklist.PickList_OrderBased_Package_GetProducts_With_ShipVerify_Response;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.webservice.WebService;

import java.util.HashMap;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;

public class PickList_OrderBased_Package_GetProducts_With_ShipVerify_ClearAndReset extends WebService {

    private int pickListID = -1;
    private int orderID = -1;

    public PickList_OrderBased_Package_GetProducts_With_ShipVerify_ClearAndReset(Context context, Map<String, Object> params, Map<String, Object> extraData) {
        // The simple class name doubles as the server method name.
        super(context, PickList_OrderBased_Package_GetProducts_With_ShipVerify_ClearAndReset.class.getSimpleName(), params, extraData);
    }

    public PickList_OrderBased_Package_GetProducts_With_ShipVerify_ClearAndReset(Context context, Map<String, Object> params) {
        this(context, params, new HashMap<String,Object>());
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        // Only Initial and Paging set a loading text; other call types get none here.
        switch(callType) {
            case Initial:
                this.initLoadingDialog(getContext().getString(R.string.resetting));
                break;
            case Paging:
                this.initLoadingDialog("");
                break;
        }
    }

    @Override
    protected void parseResponse(Object result) {
        ConsoleLogger.debugConsole(getClass(), result.toString());

        if(result instanceof SoapObject) {
            final SoapObject soapObj = (SoapObject) result;
            final PickList_OrderBased_Package_GetProducts_With_ShipVerify_Response response = new PickList_OrderBased_Package_GetProducts_With_ShipVerify_Response(soapObj);

            // A package still marked verified means the reset failed, so the method shows an error
            // and logs, then returns before the singleton is touched.
            if(response.isPackageShipVerified()) {
                ToastMaker.error(getContext(), getContext().getString(R.string.status_not_reset2));
                Trace.logErrorWithMethodName(getContext(), "Error, the package's ShipVerified status was not reset. response.isShipVerified() = TRUE", new Object(){});
                return;
            }

            switch(callType) {
                case Initial:
                    // The response is stored before the branch on context, so both paths see it.
                    // From any other context the response is stored but no screen changes.
                    PickListPackageBasedWithShipVerifyInstance.getInstance().setResponse(response);

                    if(getContext() instanceof WarehouseManagementActivity) {
                        // Starts the package screen for a result under request code 102.
                        startActivityWithSlideTransition_ForResult(PickListPackageBasedWithShipVerify.class, true, 102);
                    }else if(getContext() instanceof PickListPackageBasedWithShipVerify) {
                        // When the call came from the package screen, that screen is refreshed
                        // instead of a new one being started.
                        refreshActivity();
                    }
                    break;
                // Paging replies are checked but not stored.
                case Paging:
                    break;
            }
        }
    }
}
