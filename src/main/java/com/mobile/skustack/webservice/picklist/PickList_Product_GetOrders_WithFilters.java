/*
 * Fetches the orders linked to a product, merges rows that belong to the same order and routes the
 * result by call type. The CallType comes from extras and defaults to Initial, and it picks both
 * the loading message and what happens to the orders. While the request runs, the task is
 * registered in WebServiceAsyncTaskManager under key 2; either a response or an exception removes
 * it. Rows are sorted so that rows of one order sit together, their four quantities are summed,
 * and the merged list is sorted again and written back into the response. An Initial call stores
 * that response in shared singletons and opens page two, while a Refresh call stores it and
 * notifies a refreshable activity.
 */
package com.mobile.skustack.webservice.picklist;

import android.app.Activity;
import android.content.Context;

import com.mobile.skustack.APITask;
import com.mobile.skustack.ActivityLauncher;
import com.mobile.skustack.R;
import com.mobile.skustack.activities.PickListOrderBasedActivityPageOne;
import com.mobile.skustack.activities.PickListOrderBasedActivityPageTwo;
import com.mobile.skustack.activities.singletons.PickListOrderBasedModule;
import com.mobile.skustack.activities.singletons.PickListProductOrdersInstance;
import com.mobile.skustack.interfaces.IRefreshable;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.manager.WebServiceAsyncTaskManager;
import com.mobile.skustack.models.order.ProductOrder;
import com.mobile.skustack.models.responses.picklist.PickListProductGetOrdersResponse;
import com.mobile.skustack.sorts.ProductOrderMultiSort;
import com.mobile.skustack.sorts.ProductOrderSorter;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.webservice.WebService;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;

public class PickList_Product_GetOrders_WithFilters extends WebService
{



    public PickList_Product_GetOrders_WithFilters(Context context,
                                                  final Map<String, Object> params)
    {

        // Without extras the call type falls back to Initial.
        this(context,
                params,
                new HashMap<>());


    }






    public PickList_Product_GetOrders_WithFilters(Context context,
                                                  final Map<String, Object> params,
                                                  final Map<String, Object> extras)
    {

        super(context,
                "PickList_Product_GetOrders_WithFilters",
                params,
                extras);


        // The extra must hold an APITask.CallType, or the cast fails here in the constructor.
        callType = (extras.containsKey("CallType")) ? (APITask.CallType) extras.get("CallType") : APITask.CallType.Initial;




    }










    @Override
    protected void onPreExecute()
    {



        super.onPreExecute();


        // Registered under key 2 for the life of the request. parseResponse and parseException
        // both remove that entry.
        WebServiceAsyncTaskManager.getInstance().put((byte) 2, this);


        switch (callType)
        {
            case Initial:
                // Only Initial and Search show a message; Refresh starts the dialog with empty
                // text.
                initLoadingDialog(getContext().getString(R.string.fetching_orders));
                break;



            case Refresh:
                initLoadingDialog("");
                break;



            case Paging:
                initLoadingDialog("");
                // falls through



            case Search:
                initLoadingDialog(getContext().getString(R.string.searching_for_product));
                break;



        }


    }










    @Override
    protected void parseResponse(Object response)
    {




        ConsoleLogger.debugConsole(getClass(), response.toString());


        if(response instanceof SoapObject)
        {

            SoapObject soapObject = (SoapObject) response;

            PickListProductGetOrdersResponse r = new PickListProductGetOrdersResponse(soapObject);

            LinkedList<ProductOrder> tmpOrders = new LinkedList<>();
            LinkedList<ProductOrder> finalOrders = new LinkedList<>();
            tmpOrders.addAll(r.getOrders());
            // The merge below only compares neighbours, so rows of one order are combined only
            // where this sort places them next to each other.
            Collections.sort(tmpOrders, new ProductOrderSorter());



            // Merge consecutive rows of the same order into one, summing their quantities
            for(int i = 0; i < tmpOrders.size(); i++)
            {
                // Each run of equal order IDs collapses into its first row, which is changed in
                // place. Sorted rows with IDs 10 (qty required 2), 10 (qty required 3) and 12 (qty
                // required 1) become 10 with 5 and 12 with 1. The other three quantities are
                // summed the same way.
                ProductOrder order = tmpOrders.get(i);

                if(i == 0)
                {
                    finalOrders.add(order);
                }
                else
                {
                    ProductOrder lastOrder = tmpOrders.get(i - 1);
                    if(lastOrder.getOrderID() == order.getOrderID())
                    {
                        ProductOrder lastOrderInFinal = finalOrders.getLast();

                        lastOrderInFinal.setProductQtyPicked(lastOrderInFinal.getProductQtyPicked() + order.getProductQtyPicked());
                        lastOrderInFinal.setProductQtyReq(lastOrderInFinal.getProductQtyReq() + order.getProductQtyReq());
                        lastOrderInFinal.setOrderQtyPicked(lastOrderInFinal.getOrderQtyPicked() + order.getOrderQtyPicked());
                        lastOrderInFinal.setOrderQtyReq(lastOrderInFinal.getOrderQtyReq() + order.getOrderQtyReq());
                    }
                    else
                    {
                        finalOrders.add(order);
                    }
                }
            }

            // A second sort orders the merged list, and the result replaces the response's own
            // order list, so later readers see only merged rows.
            Collections.sort(finalOrders, new ProductOrderMultiSort());
            r.setOrders(finalOrders);



            if(r.getOrders().size() > 0)
            {


                ConsoleLogger.infoConsole(getClass(), "response.getOrders().size() > 0");
                Trace.logInfo(getContext(), "response.getOrders().size() > 0");
                ConsoleLogger.infoConsole(getClass(), "response.getOrders().size() = " + r.getOrders().size());


                for(ProductOrder order : r.getOrders())
                {
                    ConsoleLogger.infoConsole(getClass(), order.toString());
                }



                // A context that is not an Activity gets no navigation or refresh, though the
                // orders were still merged and logged.
                if(getContext() instanceof Activity)
                {

                    Activity activity = (Activity)getContext();


                    switch (callType)
                    {
                        case Initial:
                            // The response is stored and then linked as the page-two instance
                            // before page two is launched, so the new screen can read it.
                            PickListProductOrdersInstance.getInstance().setResponse(r);
                            PickListOrderBasedModule.getInstance().setPageTwoInstance(PickListProductOrdersInstance.getInstance());

                            ActivityLauncher.getInstance().startActivityWithSlideTransition(activity, PickListOrderBasedActivityPageTwo.class);
                            break;



                        // Paging and Search do nothing with the orders here.
                        case Refresh:
                            // A Refresh only updates the stored data and calls onRefreshFinished
                            // when the activity implements IRefreshable.
                            if (activity instanceof IRefreshable) {
                                PickListProductOrdersInstance.getInstance().setResponse(r);
                                PickListOrderBasedModule.getInstance().setPageTwoInstance(PickListProductOrdersInstance.getInstance());
                                ((IRefreshable) activity).onRefreshFinished();
                            }
                            break;



                        case Paging:

                            break;



                        case Search:


                            break;

                    }
                }
            }
            else
            {
                // An empty result shows a toast only on page one; other screens get no message.
                if(getContext() instanceof PickListOrderBasedActivityPageOne)
                {
                    final String noResultsFoundMsg = getContext().getString(R.string.no_results_for_product);
                    ToastMaker.error(getContext(), noResultsFoundMsg);
                }
            }

        }

        // Runs after every response, including one that is not a SoapObject, so the registry never
        // keeps this finished task.
        WebServiceAsyncTaskManager.getInstance().remove((byte) 2);
    }







    @Override
    protected void parseException(Exception e)
    {


        // The parent handles the error first, and then the key 2 entry is removed just as after a
        // response.
        super.parseException(e);

        WebServiceAsyncTaskManager.getInstance().remove((byte) 2);
    }














}
