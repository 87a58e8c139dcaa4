/*
 * Fetches the products of one order for the third page of order-based picking, registering the
 * task under key 3 in WebServiceAsyncTaskManager while it runs. On Initial, the response goes to
 * PickListOrderProductsInstance, which is set as the module's page three, and the page three
 * activity opens for a result. Other call types focus a searched product, replace or extend the
 * shown list, or finish a refresh. Parsing and UI work sit inside a RuntimeException catch that
 * logs the error. Key 3 is removed on the early return, at the end of parsing and on exception.
 */
package com.mobile.skustack.webservice.picklist;

import android.app.Activity;
import android.content.Context;

import com.mobile.skustack.APITask;
import com.mobile.skustack.ActivityLauncher;
import com.mobile.skustack.R;
import com.mobile.skustack.activities.PickListOrderBasedActivityPageThree;
import com.mobile.skustack.activities.singletons.PickListOrderBasedModule;
import com.mobile.skustack.activities.singletons.PickListOrderProductsInstance;
import com.mobile.skustack.interfaces.IRefreshable;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.manager.WebServiceAsyncTaskManager;
import com.mobile.skustack.models.products.picklist.PickListProduct;
import com.mobile.skustack.models.responses.picklist.PickListOrderProductsResponse;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.webservice.WebService;

import java.util.HashMap;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;

public class PickList_OrderBased_Order_GetProducts extends WebService {

    private int pickListID;

    public PickList_OrderBased_Order_GetProducts(Context context, Map<String, Object> params) {
        this(context, params, new HashMap<>());
    }

    public PickList_OrderBased_Order_GetProducts(Context context, Map<String, Object> params, Map<String, Object> extras) {
        super(context, "PickList_OrderBased_Order_GetProducts3", params, extras);
        // Set to -1 when params have no PickListID.
        this.pickListID = this.params.containsKey("PickListID") ? (int) this.params.get("PickListID") : -1;
        // Defaults to Initial, which starts the page three activity.
        this.callType = this.extras.containsKey("CallType") ? (APITask.CallType) this.extras.get("CallType") : APITask.CallType.Initial;
    }


    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Uses key 3, separate from key 0 used by the product-based detail fetch.
        WebServiceAsyncTaskManager.getInstance().put((byte) 3, this);
        // Refresh has no case, so it shows no loading dialog from here.
        switch (callType) {
            case Initial:
                initLoadingDialog(getContext().getString(R.string.fetching_products));
                break;
            case Paging:
            case InfinitePaging:
                initLoadingDialog("");
                break;
            case Search:
                initLoadingDialog(getContext().getString(R.string.searching_for_product));
                break;
            case ChangeFilters:
                initLoadingDialog(getContext().getString(R.string.refreshing_filters));
                break;
        }
    }

    @Override
    protected void parseResponse(Object result) {
        ConsoleLogger.debugConsole(getClass(), result.toString());
        PickListOrderProductsResponse response;
        int productsCount;
        if (result instanceof SoapObject) {
            SoapObject so = (SoapObject) result;
            try {
                response = new PickListOrderProductsResponse(so);
                // The order ID comes from this request's params, or -1 when it is absent.
                response.setOrderID(params.containsKey("OrderID") ?  (int) params.get("OrderID") : -1);

                productsCount = response.getProducts().size();
                // An empty result stops every call type except ChangeFilters. Unlike the
                // product-based fetch, ChangeFilters then replaces the list with no toast.
                if (productsCount == 0 && callType != APITask.CallType.ChangeFilters) {
                    ToastMaker.error(getContext(), getContext().getString(R.string.no_products_found));
                    Trace.logErrorWithMethodName(getContext(), "Sorry, no products found! productsCount == 0. this.callType = " + callType.name(), new Object() {});
                    WebServiceAsyncTaskManager.getInstance().remove((byte) 3);
                    return;
                }

                if (getContext() instanceof Activity) {
                    Activity activity = (Activity) getContext();
                    switch (callType) {
                        case Initial:
                            PickListOrderProductsInstance.getInstance().setResponse(response);
                            // Page three reads its data through the module, so the stored instance
                            // must be set in it before the activity starts.
                            PickListOrderBasedModule.getInstance().setPageThreeInstance(PickListOrderProductsInstance.getInstance());
                            // The activity opens for a result with request code 105.
                            ActivityLauncher.getInstance().startActivityWithSlideTransition_ForResult(activity, PickListOrderBasedActivityPageThree.class, 105);
                            break;
                        case Search:
                            // Only the first product returned is used. If there is none, the
                            // search does nothing.
                            PickListProduct product = response.getProduct(0);
                            if (product != null) {
                                if (activity instanceof PickListOrderBasedActivityPageThree) {
                                    PickListOrderBasedActivityPageThree pickListOrderBasedWithShipVerifyActivity = (PickListOrderBasedActivityPageThree) activity;
                                    pickListOrderBasedWithShipVerifyActivity.setCurrentFocusedProduct(product);
                                    pickListOrderBasedWithShipVerifyActivity.openPickDialog();
                                }
                            }
                            break;
                        case ChangeFilters:
                        // ChangeFilters and Paging both replace the whole list with the new
                        // response.
                        case Paging:
                            if (activity instanceof PickListOrderBasedActivityPageThree) {
                                PickListOrderProductsInstance.getInstance().setResponse(response);
                                ((PickListOrderBasedActivityPageThree) activity).setList(PickListOrderProductsInstance.getInstance().getResponse());//set list adapter
                            }
                            break;
                        case InfinitePaging:
                            // Infinite paging adds the fetched products that the list does not
                            // hold yet; the request names no page, so the same products can come
                            // back.
                            if (activity instanceof PickListOrderBasedActivityPageThree) {
                                ((PickListOrderBasedActivityPageThree) activity).addItemsToList(response);
                            }
                            break;
                        case Refresh:
                            if (activity instanceof IRefreshable) {
                                // Refresh re-links the module's page three to the updated instance
                                // before telling the activity the refresh has finished.
                                PickListOrderProductsInstance.getInstance().setResponse(response);
                                PickListOrderBasedModule.getInstance().setPageThreeInstance(PickListOrderProductsInstance.getInstance());
                                ((IRefreshable) activity).onRefreshFinished();
                            }
                            break;
                    }
                }
            } catch(RuntimeException e){
                // A RuntimeException from parsing or UI updates is printed and logged, not
                // rethrown, so key 3 is still removed below.
                e.printStackTrace();
                Trace.logError(getContext(), "An error has occurred with the SoapObject. Check PickListOrderGetProductsTask !");
            }
        }
        // Also reached for non-SoapObject results, which are otherwise ignored.
        WebServiceAsyncTaskManager.getInstance().remove((byte) 3);
    }

    @Override
    protected void parseException(Exception ex) {
        super.parseException(ex);
        // Releases key 3 after the base exception handling.
        WebServiceAsyncTaskManager.getInstance().remove((byte) 3);
    }
}
