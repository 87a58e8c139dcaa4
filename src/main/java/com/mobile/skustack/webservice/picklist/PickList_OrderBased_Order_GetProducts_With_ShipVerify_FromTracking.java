/*
 * Fetches an order's products by tracking number and routes the result by which screen made the
 * call. onPreExecute picks a loading message per callType. parseResponse wraps the SOAP result in
 * the order response model and branches on both the order's ship-verified flag and the concrete
 * type of the context. An order that is already verified and was looked up from
 * WarehouseManagementActivity brings up a Yes/No dialog, and Yes runs resetOrderShipVerified,
 * which hands the order ID to WebServiceCaller to start the ClearAndReset call. An order that is
 * not yet verified is stored in PickListOrderBasedWithShipVerifyInstance, and the matching screen
 * is started.
 */
package com.mobile.skustack.webservice.picklist;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import com.mobile.skustack.R;
import com.mobile.skustack.activities.PickListOrderBasedWithShipVerify;
import com.mobile.skustack.activities.ShipVerifyActivity;
import com.mobile.skustack.activities.ShipVerifyAdvancedModeActivity;
import com.mobile.skustack.activities.WarehouseManagementActivity;
import com.mobile.skustack.activities.singletons.PickListOrderBasedWithShipVerifyInstance;
import com.mobile.skustack.dialogs.DialogManager;
import com.mobile.skustack.dialogs.listeners.SimpleDialogClickListener;
import com.mobile.skustack.helpers.WebServiceCaller;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.products.picklist.PickListProduct;
import com.mobile.skustack.models.responses.picklist.PickList_OrderBased_Order_GetProducts_With_ShipVerify_Response;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.builders.HashMapBuilder;
import com.mobile.skustack.webservice.WebService;

import java.util.HashMap;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;

public class PickList_OrderBased_Order_GetProducts_With_ShipVerify_FromTracking extends WebService {

    public PickList_OrderBased_Order_GetProducts_With_ShipVerify_FromTracking(Context context, Map<String, Object> params) {
        this(context, params, new HashMap<String,Object>());
    }

    public PickList_OrderBased_Order_GetProducts_With_ShipVerify_FromTracking(Context context, Map<String, Object> params, Map<String, Object> extraData) {
        // Delegates with the class's simple name as the method name. The four-argument form lets a
        // caller name a different server method while reusing this reply handling.
        this(context, PickList_OrderBased_Order_GetProducts_With_ShipVerify_FromTracking.class.getSimpleName(), params, extraData);
    }

    public PickList_OrderBased_Order_GetProducts_With_ShipVerify_FromTracking(Context context, String methodName, Map<String, Object> params, Map<String, Object> extraData) {
        super(context, methodName, params, extraData);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        // Any call type not listed here gets no loading message from this method.
        switch(callType) {
            case Initial:
                this.initLoadingDialog(getContext().getString(R.string.fetching_products));
                break;
            case Paging:
                this.initLoadingDialog("");
                break;
            case Search:
                this.initLoadingDialog(getContext().getString(R.string.searching_for_order));
                break;
            case ChangeFilters:
                this.initLoadingDialog(getContext().getString(R.string.refreshing_filters));
                break;
        }
    }

    @Override
    protected void parseResponse(Object result) {
        ConsoleLogger.debugConsole(getClass(), result.toString());

        if(result instanceof SoapObject) {
            final SoapObject soapObj = (SoapObject) result;
            final PickList_OrderBased_Order_GetProducts_With_ShipVerify_Response response = new PickList_OrderBased_Order_GetProducts_With_ShipVerify_Response(soapObj);

            // This branch always returns, so a verified order is never stored and no screen
            // starts. From a context other than the two checked, it returns without any message.
            if(response.isShipVerified()) {
                if(getContext() instanceof WarehouseManagementActivity) {
                    ToastMaker.warning(getContext(), "The Order is already ShipVerified!");
                    //reset option
                    DialogManager.showMessage(getContext(), new HashMapBuilder()
                                    .add("pos",getContext().getString(R.string.Yes))
                                    .add("neg",getContext().getString(R.string.No))
                                    .add("title",getContext().getString(R.string.Delete))
                                    .add("msg",getContext().getString(R.string.order_already_picked_and_verified))
                                    .build()
                            , new SimpleDialogClickListener(){
                                @Override public void listenForPositiveClick(DialogInterface dialog) {
                                    dialog.dismiss();
                                    // The response is final, so this listener, which runs later on
                                    // the click, still holds the order ID for the reset.
                                    resetOrderShipVerified(response);
                                }
                                @Override public void listenForNegativeClick(DialogInterface dialog) {
                                    dialog.dismiss();
                                }
                            });
                }else if(getContext() instanceof ShipVerifyActivity) {
                    ToastMaker.warning(getContext(), getContext().getString(R.string.order_already_shipVerified));
                }
                return;
            }else{
                // A lookup made from within PickListOrderBasedWithShipVerify takes the same
                // store-and-start path as one from WarehouseManagementActivity.
                if(getContext() instanceof WarehouseManagementActivity ||
                        getContext() instanceof PickListOrderBasedWithShipVerify) {
                    switch (callType) {
                        case Initial:
                            PickListOrderBasedWithShipVerifyInstance.getInstance().setResponse(response);
                            startActivityWithSlideTransition_ForResult(PickListOrderBasedWithShipVerify.class, true, 102);
                            break;
                        // Paging replies are dropped for these screens.
                        case Paging:
                            break;
                    }
                }else if(getContext() instanceof ShipVerifyActivity) {
                    // From ShipVerifyActivity only Initial calls act; any other call type passes
                    // through with no effect.
                    switch(callType) {
                        case Initial:
                            //fake it
                            response.setTotalPages(1);
                            response.setTotalQtyPicked(0);
                            for(PickListProduct product : response.getProducts()) {
                                product.setQtyPicked(0);
                            }
                            PickListOrderBasedWithShipVerifyInstance.getInstance().setResponse(response);
                            //go to advanced mode
                            startActivityWithSlideTransition_ForResult(ShipVerifyAdvancedModeActivity.class, true, 104);
                            break;
                    }
                }
            }
        }
    }

    private void resetOrderShipVerified(PickList_OrderBased_Order_GetProducts_With_ShipVerify_Response response) {

        try {
            // The caller helper takes an Activity, so when the context is not one the reset is
            // skipped without notice. Any exception raised while starting the call is only logged.
            if(getContext() instanceof Activity) {
                WebServiceCaller.pickListFetchOrderBased_WithShipVerify_ClearAndReset(
                        (Activity) getContext(),
                        response.getOrderID()
                );
            }
        }catch(Exception ex) { Trace.printStackTrace(getClass(), ex);}
    }
}
