/*
 * Fetches a package's products by tracking number and routes the reply by the calling screen, the
 * package counterpart of the order tracking lookup. parseResponse first copies the entered
 * TrackingNumber parameter into the response, then branches on the package's verified flag and the
 * context's type. A package that is already verified and was looked up from
 * WarehouseManagementActivity brings up a Yes/No dialog, and Yes starts the package ClearAndReset
 * call through WebServiceCaller with the package ID. A package that is not verified is stored in
 * PickListPackageBasedWithShipVerifyInstance. Depending on the caller and call type, the code then
 * opens the package screen, refreshes it, or, from ShipVerifyActivity, opens advanced mode with
 * pick counts zeroed.
 */
package com.mobile.skustack.webservice.picklist;

import android.content.Context;
import android.content.DialogInterface;

import com.mobile.skustack.R;
import com.mobile.skustack.activities.PickListPackageBasedWithShipVerify;
import com.mobile.skustack.activities.ShipVerifyActivity;
import com.mobile.skustack.activities.ShipVerifyAdvancedModeActivity;
import com.mobile.skustack.activities.WarehouseManagementActivity;
import com.mobile.skustack.activities.singletons.PickListPackageBasedWithShipVerifyInstance;
import com.mobile.skustack.dialogs.DialogManager;
import com.mobile.skustack.dialogs.listeners.SimpleDialogClickListener;
import com.mobile.skustack.helpers.WebServiceCaller;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.products.picklist.PickListProduct;
import com.mobile.skustack.models.responses.picklist.PickList_OrderBased_Package_GetProducts_With_ShipVerify_Response;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.builders.HashMapBuilder;
import com.mobile.skustack.webservice.WebService;

import java.util.HashMap;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;

public class PickList_OrderBased_Package_GetProducts_With_ShipVerify_FromTracking extends WebService {

    public PickList_OrderBased_Package_GetProducts_With_ShipVerify_FromTracking(Context context, Map<String, Object> params) {
        this(context, params, new HashMap<String,Object>());
    }

    public PickList_OrderBased_Package_GetProducts_With_ShipVerify_FromTracking(Context context, Map<String, Object> params, Map<String, Object> extraData) {
        super(context, PickList_OrderBased_Package_GetProducts_With_ShipVerify_FromTracking.class.getSimpleName(), params, extraData);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        // Paging and InfinitePaging share an empty loading text. Refresh has no case here, so it
        // sets no message.
        switch(callType) {
            case Initial:
                this.initLoadingDialog(getContext().getString(R.string.fetching_products));
                break;
            case Paging:
            case InfinitePaging:
                this.initLoadingDialog("");
                break;
            case Search:
                this.initLoadingDialog(getContext().getString(R.string.searching_for_pkg));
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
            final PickList_OrderBased_Package_GetProducts_With_ShipVerify_Response response = new PickList_OrderBased_Package_GetProducts_With_ShipVerify_Response(soapObj);

            // The default "" stands for a missing parameter. Only a non-empty entry overwrites the
            // tracking number, so a missing parameter keeps whatever the server returned.
            final String trackingNumberEntered = getStringParam("TrackingNumber", "");
            if(trackingNumberEntered.length() > 0 ) {
                response.setTrackingNumber(trackingNumberEntered);
            }

            // This branch always returns, so a verified package is never stored and no screen
            // opens.
            if(response.isPackageShipVerified()) {
                if(getContext() instanceof WarehouseManagementActivity) {
                    ToastMaker.warning(getContext().getString(R.string.already_shipVerified));
                    //reset option
                    DialogManager.showMessage(getContext(), new HashMapBuilder()
                                    .add("pos",getContext().getString(R.string.Yes))
                                    .add("neg",getContext().getString(R.string.No))
                                    .add("title",getContext().getString(R.string.Delete))
                                    .add("msg", getContext().getString(R.string.undo_verify_warning))
                                    .build()
                            , new SimpleDialogClickListener(){
                                @Override public void listenForPositiveClick(DialogInterface dialog) {
                                    dialog.dismiss();
                                    // The captured response supplies the package ID, which
                                    // resetOrderShipVerified passes on.
                                    resetOrderShipVerified(response);
                                }
                                @Override public void listenForNegativeClick(DialogInterface dialog) {
                                    dialog.dismiss();
                                }
                            });
                }else if(getContext() instanceof ShipVerifyActivity) {
                    ToastMaker.warning(getContext().getString(R.string.already_shipVerified2));
                }
                return;
            }else{

                if(getContext() instanceof WarehouseManagementActivity ||
                        getContext() instanceof PickListPackageBasedWithShipVerify) {
                    // Initial starts a new package screen, Refresh updates the current one, and
                    // Paging replies are dropped.
                    switch (callType) {
                        case Initial:
                            PickListPackageBasedWithShipVerifyInstance.getInstance().setResponse(response);
                            startActivityWithSlideTransition_ForResult(PickListPackageBasedWithShipVerify.class, true, 102);
                            break;
                        // Refresh replaces the stored response before redrawing, so the screen
                        // reloads from the new data.
                        case Refresh:
                            PickListPackageBasedWithShipVerifyInstance.getInstance().setResponse(response);
                            refreshActivity();
                            break;
                        case Paging:
                            break;
                    }
                }else if(getContext() instanceof ShipVerifyActivity) {
                    // From ShipVerifyActivity only Initial calls act.
                    switch(callType) {
                        case Initial:
                            //fake it
                            response.setTotalPages(1);
                            response.setTotalQtyPicked(0);
                            for(PickListProduct product : response.getProducts()) {
                                product.setQtyPicked(0);
                            }
                            PickListPackageBasedWithShipVerifyInstance.getInstance().setResponse(response);
                            //go to advanced mode
                            startActivityWithSlideTransition_ForResult(ShipVerifyAdvancedModeActivity.class, true, 104);
                            break;
                    }
                }
            }
        }
    }

    private void resetOrderShipVerified(PickList_OrderBased_Package_GetProducts_With_ShipVerify_Response response) {

        try {
            // Unlike the order variant, this passes the context straight to the helper with no
            // Activity check. Exceptions are only logged.
            WebServiceCaller.pickListFetchPackageBased_WithShipVerify_ClearAndReset(
                    getContext(),
                    response.getPackageID()
            );
        }catch(Exception ex) { Trace.printStackTrace(getClass(), ex);}
    }
}
