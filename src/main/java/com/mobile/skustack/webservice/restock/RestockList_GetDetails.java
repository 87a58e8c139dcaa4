/*
 * Fetches the products of one restock list and routes them by the request's call type. The result
 * can open RestockListActivity, refresh it, replace its list after a filter or page change, append
 * rows for infinite paging, or focus one product found by a barcode search. The mode is fixed at
 * construction from the Mode param and stamped on every returned product before routing. Except
 * for infinite paging, the parsed response is stored in the RestockListActivityInstance singleton
 * before the activity is opened or updated.
 */
package com.mobile.skustack.webservice.restock;

import android.content.Context;

import com.mobile.skustack.APITask;
import com.mobile.skustack.ActivityLauncher;
import com.mobile.skustack.R;
import com.mobile.skustack.activities.IProgressQtyListActivity;
import com.mobile.skustack.activities.RestockListActivity;
import com.mobile.skustack.activities.RestockListGetListsActivity;
import com.mobile.skustack.activities.singletons.FindRestockListInstance;
import com.mobile.skustack.activities.singletons.RestockListActivityInstance;
import com.mobile.skustack.enums.RestockListMode;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.products.restock.RestockListProduct;
import com.mobile.skustack.models.responses.restock.RestockList_GetDetails_Response;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.webservice.WebService;

import java.util.HashMap;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;

public class RestockList_GetDetails extends WebService
{
    /**
     * Set from the Mode param, with null as the fallback passed to fromValue. A null mode makes
     * parseResponse stop before building the response.
     */
    private final RestockListMode mode;

    public RestockList_GetDetails(Context context,
                                  Map<String, Object> params)
    {
        this(context, params, new HashMap<>());
    }

    public RestockList_GetDetails(Context context,
                                  Map<String, Object> params,
                                  Map<String, Object> extras)
    {
        super(context, "RestockList_GetDetails", params, extras);

        String mode = getStringParam("Mode", "");
        this.mode = RestockListMode.fromValue(mode, null);
    }


    /**
     * Called before the request is generated.
     * This block of code is on the UI thread, so DO NOT execute any
     * long-running operations in this method!
     */
    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();

        // Infinite paging gets an empty loading message; every other call type shows the fetching
        // text.
        switch(callType)
        {
            case InfinitePaging:
                initLoadingDialog("");
                break;
            default:
                initLoadingDialog(getContext().getString(R.string.fetching_restockList));
                break;
        }
    }

    /**
     *  Parse the response and decide what to do.
     */
    @Override
    protected void parseResponse(Object result)
    {
        // Cleared on every reply before the type check, so the search singleton is emptied even
        // when the reply is not a SoapObject or the mode is invalid.
        FindRestockListInstance.getInstance().clear();

        // Parse the result, and fill the response object
        if(result instanceof SoapObject)
        {
            SoapObject soap = (SoapObject) result;

            if(mode == null)
            {
                ToastMaker.error(getContext().getString(R.string.invalid_mode2));
                Trace.logErrorWithMethodName(getContext(),
                        "this.mode == null. We should have already set the mode value " +
                        "in the constructor, without it we cannot continue. " +
                        "Terminating method, not opening RestockListActivity.",
                        new Object() {});
                return;
            }

            RestockList_GetDetails_Response response =
                    new RestockList_GetDetails_Response(soap);
            response.setMode(mode);

            int size = response.getRestockList().size();

            Trace.logResponse(getContext(),
                    "Fetched RestockList. " +
                    "response.getRestockList().size() = " +
                    size);

            // With no products, only a ChangeFilters call carries on, so the activity can show the
            // empty result of the new filters. Every other call type stops after the toast and the
            // log.
            if(size == 0)
            {
                ToastMaker.error(getContext(), getContext().getString(R.string.no_products_found));
                Trace.logResponseError(getContext(), "Sorry no products found!");

                // an empty list is only shown when the filters were changed
                if(!callType.equals(APITask.CallType.ChangeFilters))
                {
                    return;
                }
            }

            // set the mode on each individual product
            for(RestockListProduct p : response.getProducts())
            {
                p.setCurrentRestockMode(this.mode);
            }

            switch(callType)
            {
                case Initial:
                    RestockListActivityInstance.getInstance().setResponse(response);
                    startActivityWithSlideTransition(RestockListActivity.class);
                    break;
                case Refresh:
                    RestockListActivityInstance.getInstance().setResponse(response);
                    refreshActivity();
                    break;
                case ChangeFilters:
                    RestockListActivityInstance.getInstance().setResponse(response);
                    if(getContext() instanceof RestockListActivity)
                    {
                        RestockListActivity restock = (RestockListActivity) getContext();

                        // The list is set from the singleton that was just filled, so the activity
                        // and the singleton hold the same response.
                        restock.setList(RestockListActivityInstance.getInstance().getResponse());

                        // [if applicable] update the filters icon badge from the previous activity
                        if (ActivityLauncher.getInstance().getPreviousActivity() instanceof RestockListGetListsActivity)
                        {
                            RestockListGetListsActivity rg =
                                    (RestockListGetListsActivity) ActivityLauncher.getInstance().getPreviousActivity();
                            rg.setFiltersIconBadge();
                        }
                    }
                    break;
                case Paging:
                    RestockListActivityInstance.getInstance().setResponse(response);
                    if(getContext() instanceof RestockListActivity)
                    {
                        RestockListActivity restock = (RestockListActivity) getContext();

                        restock.setList(RestockListActivityInstance.getInstance().getResponse());
                    }
                    break;
                case InfinitePaging:
                    // Appended rows do not replace the singleton's stored response, unlike the
                    // Initial, Refresh, ChangeFilters and Paging cases.
                    if(getContext() instanceof IProgressQtyListActivity)
                    {
                        IProgressQtyListActivity a = (IProgressQtyListActivity) getContext();
                        a.addItemsToList(response);
                    }
                    break;
                case Search:
                    // Search uses only the first product. A null from getProduct(0), or a context
                    // that is not a RestockListActivity, ends the search with no message.
                    RestockListProduct p = response.getProduct(0);
                    if(p != null)
                    {
                        if(getContext() instanceof RestockListActivity)
                        {
                            RestockListActivity a = (RestockListActivity) getContext();

                            String barcode = getStringParam("ProductIDFilter");
                            // Records the searched ProductIDFilter value as an alias of the
                            // product before it is focused and its action dialog is opened.
                            p.addAlias(barcode);

                            a.setCurrentFocusedProduct(p);
                            a.openProductActionDialog(true);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
