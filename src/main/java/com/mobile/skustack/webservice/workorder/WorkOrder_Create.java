/*
 * Calls the WorkOrder_Create web service and wraps the SOAP object reply in a
 * KitAssemblyGetWorkOrderResponse whose pick list id is set to the work order id. What follows
 * depends on the base class's callType. Initial stores the response in the pick list singleton,
 * unlocks the work order and opens the pick list screen, choosing the transition from the
 * FromClass extra. Refresh, Paging and ChangeFilters store the response and update the open
 * screen. Search focuses the first returned product or asks the screen to add the searched
 * ProductID. Nothing happens unless the reply is a SoapObject and the context is an Activity.
 */
package com.mobile.skustack.webservice.workorder;

import android.app.Activity;
import android.content.Context;

import com.mobile.skustack.R;
import com.mobile.skustack.activities.FBAInboundShipmentsPickActivity;
import com.mobile.skustack.activities.KitAssemblyPrepSessionPickByComponentActivity;
import com.mobile.skustack.activities.KitAssemblyWorkOrderPickListActivity;
import com.mobile.skustack.activities.singletons.KitAssemblyWorkOrderPickListActivityInstance;
import com.mobile.skustack.dialogs.material.MaterialDialogManager;
import com.mobile.skustack.interfaces.IRefreshable;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.products.picklist.PickListProduct;
import com.mobile.skustack.models.responses.workorder.KitAssemblyGetWorkOrderResponse;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.webservice.WebService;

import java.util.Map;

import org.ksoap2.serialization.SoapObject;

public class WorkOrder_Create extends WebService {

    /**
     * Passes the service method name, request map and extras unchanged to the WebService base
     * class.
     */
    public WorkOrder_Create(Context context,
                            Map<String, Object> map,
                            Map<String, Object> extras) {
        super(context,
                "WorkOrder_Create",
                map,
                extras);
    }


    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // The loading dialog cannot be dismissed by an outside tap or the back key while the work
        // order is being created.
        initLoadingDialog(getContext().getString(R.string.create_work_order));
        MaterialDialogManager.indeterminateProgressDialog.setCanceledOnTouchOutside(false);
        MaterialDialogManager.indeterminateProgressDialog.setCancelable(false);
    }


    @Override
    protected void parseResponse(Object resultObject) {
        // The raw reply is logged before its type is checked.
        ConsoleLogger.debugConsole(getClass(), resultObject.toString());
        if (resultObject instanceof SoapObject) {
            ConsoleLogger.infoConsole(getClass(), "result instanceof SoapObject");

            SoapObject result = (SoapObject) resultObject;

            // GET_WORK_ORDER RESPONSE MODEL THAT WAS RETURNED FROM SERVICE //
            KitAssemblyGetWorkOrderResponse response = new KitAssemblyGetWorkOrderResponse(result);

            int countOfProductsReturned = response.size();
            ConsoleLogger.infoConsole(getClass(), "count of products returned: " + countOfProductsReturned);

            // The response's pick list id is set from the work order id narrowed to int, so code
            // reading the pick list id gets the work order id.
            response.setPickListID((int) response.getWorkOrder().getId());

            // This count is read only by the ChangeFilters branch.
            int productsCount = response.getProducts().size();

            Activity activity = null;
            if (getContext() instanceof Activity) {

                activity = (Activity) getContext();

                // Only the five call types below do anything; any other value leaves both the
                // singleton and the screen untouched.
                switch (callType) {
                    case Initial:
                        // The response goes into the singleton before the pick list screen is
                        // started, so the singleton already holds it when that screen opens.
                        KitAssemblyWorkOrderPickListActivityInstance.getInstance().setResponse(response);
                        KitAssemblyWorkOrderPickListActivityInstance.getInstance().setLockWokOrder(false);

                        Class fromClass = null;
                        // The extra counts only when it is a Class object; otherwise fromClass
                        // stays null and the default transition is used.
                        if (extras.containsKey("FromClass") && extras.get("FromClass") instanceof Class) {
                            fromClass = (Class) extras.get("FromClass");
                        }

                        ConsoleLogger.infoConsole(getClass(), "fromClass = " + (fromClass != null ? fromClass.getSimpleName() : "NULL"));

                        // Coming from the FBA inbound shipments pick screen, the screen is started
                        // with the extra false argument. Coming from the kit prep session
                        // pick-by-component screen, FromClass is forwarded as an object extra. Any
                        // other source, including null, takes the plain call.
                        if (fromClass == FBAInboundShipmentsPickActivity.class) {
                            startActivityWithSlideTransition(KitAssemblyWorkOrderPickListActivity.class, false);
                        } else if(fromClass == KitAssemblyPrepSessionPickByComponentActivity.class){
                            startActivityWithSlideTransition_WithObjectExtra(KitAssemblyWorkOrderPickListActivity.class, "FromClass", fromClass);
                        }else {
                            startActivityWithSlideTransition(KitAssemblyWorkOrderPickListActivity.class);
                        }
                        break;


                    case Refresh:
                        // Only a screen implementing IRefreshable receives the new response;
                        // otherwise the reply is dropped.
                        if (activity instanceof IRefreshable) {
                            KitAssemblyWorkOrderPickListActivityInstance.getInstance().setResponse(response);
                            ((IRefreshable) activity).onRefreshFinished();
                        }
                        break;


                    case Paging:
                        if (activity instanceof KitAssemblyWorkOrderPickListActivity) {
                            // Paging replaces the singleton's response and hands that same
                            // response to setList.
                            KitAssemblyWorkOrderPickListActivityInstance.getInstance().setResponse(response);
                            ((KitAssemblyWorkOrderPickListActivity) activity).setList(KitAssemblyWorkOrderPickListActivityInstance.getInstance().getResponse());
                        }
                        break;


                    case Search:
                        // Search does not store the response in the singleton. When the reply has
                        // a first product it becomes the focused product and the screen moves to
                        // kit prep.
                        PickListProduct singleProduct = response.getProduct(0);
                        if (singleProduct != null) {
                            if (activity instanceof KitAssemblyWorkOrderPickListActivity) {
                                ((KitAssemblyWorkOrderPickListActivity) activity).setCurrentFocusedProduct(singleProduct);
                                ((KitAssemblyWorkOrderPickListActivity) activity).gotoKitPrep();
                            }
                        } else {
                            if (activity instanceof KitAssemblyWorkOrderPickListActivity) {
                                // With no first product, the ProductID request value that was
                                // searched is passed to addProductToWorkOrder.
                                String productIdBeingSearched = getStringParam("ProductID");
                                ((KitAssemblyWorkOrderPickListActivity) activity).addProductToWorkOrder(productIdBeingSearched);
                            }
                        }
                        break;


                    case ChangeFilters:
                        // UPDATE UI HERE, i.e. UPDATE CURRENT PICK LIST WITH ITEMS RETURNED FROM RESPONSE //
                        if (productsCount == 0) {
                            ToastMaker.error(getContext(), getContext().getString(R.string.no_products_found));
                            Trace.logErrorWithMethodName(
                                    getContext(),
                                    "Sorry, no products found with those filters! productsCount == 0. CallType = ChangeFilters",
                                    new Object() {
                                    });
                        }

                        if (activity instanceof KitAssemblyWorkOrderPickListActivity) {
                            KitAssemblyWorkOrderPickListActivityInstance.getInstance().setResponse(response);
                            ((KitAssemblyWorkOrderPickListActivity) activity).setList(KitAssemblyWorkOrderPickListActivityInstance.getInstance().getResponse());
                        }
                        break;
                }
            }
        }
    }
}
