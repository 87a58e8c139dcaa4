/*
 * Handles the reply of a server call that clears an order's ship-verified status, then reopens the
 * order in the order-based pick-and-verify screen. The WebService base drives the call:
 * onPreExecute sets the loading text from callType, and parseResponse wraps the SOAP result in the
 * order response model. If the server still reports the order as ship-verified, the reset counts
 * as failed and nothing opens. Otherwise, on an Initial call, the response goes into the shared
 * PickListOrderBasedWithShipVerifyInstance singleton before the screen starts.
 */
package com.mobile.skustack.webservice.picklist;

import android.content.Context;

import com.mobile.skustack.R;
import com.mobile.skustack.activities.PickListOrderBasedWithShipVerify;
import com.mobile.skustack.activities.singletons.PickListOrderBasedWithShipVerifyInstance;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.responses.picklist.PickList_OrderBased_Order_GetProducts_With_ShipVerify_Response;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.webservice.WebService;

import java.util.HashMap;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;

public class PickList_OrderBased_Order_GetProducts_With_ShipVerify_ClearAndReset extends WebService {

    private int pickListID = -1;
    private int orderID = -1;

    public PickList_OrderBased_Order_GetProducts_With_ShipVerify_ClearAndReset(Context context, Map<String, Object> params, Map<String, Object> extraData) {
        // The class's simple name is passed as the web method name, so renaming the class changes
        // which server method is called.
        super(context, PickList_OrderBased_Order_GetProducts_With_ShipVerify_ClearAndReset.class.getSimpleName(), params, extraData);
    }

    public PickList_OrderBased_Order_GetProducts_With_ShipVerify_ClearAndReset(Context context, Map<String, Object> params) {
        this(context, params, new HashMap<String,Object>());
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        // Call types other than Initial and Paging get no loading text set here.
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
            final PickList_OrderBased_Order_GetProducts_With_ShipVerify_Response response = new PickList_OrderBased_Order_GetProducts_With_ShipVerify_Response(soapObj);

            // A true flag after a reset means the server did not clear it, so the user sees an
            // error and the stored singleton response is left as it was.
            if(response.isShipVerified()) {
                ToastMaker.error(getContext(), getContext().getString(R.string.status_not_reset));
                Trace.logErrorWithMethodName(getContext(), "Error, the Order's ShipVerified status was not reset. response.isShipVerified() = TRUE", new Object(){});
                return;
            }

            switch(callType) {
                case Initial:
                    // The response is stored before the activity starts, so it is already in place
                    // when that screen loads.
                    PickListOrderBasedWithShipVerifyInstance.getInstance().setResponse(response);
                    // Starts the order screen for a result under request code 102.
                    startActivityWithSlideTransition_ForResult(PickListOrderBasedWithShipVerify.class, true, 102);
                    break;
                // Paging replies are parsed and checked, but they are neither stored nor shown.
                case Paging:
                    break;
            }
        }
    }
}
