/*
 * Fetches an order-based pick list with filters through a SOAP call and keeps it in two shared
 * singletons. PickListOrderBasedInstance holds the parsed response. PickListOrderBasedModule holds
 * that instance as its page-one instance along with the pick list ID. The task is registered under
 * key 1 while running and unregistered on every exit. Initial, Refresh, Paging and ChangeFilters
 * update both singletons before touching the screen. InfinitePaging appends to the open list, and
 * Search opens the orders of the first matching product.
 */
package com.mobile.skustack.webservice.picklist;

import android.app.Activity;
import android.content.Context;

import com.mobile.skustack.APITask;
import com.mobile.skustack.ActivityLauncher;
import com.mobile.skustack.R;
import com.mobile.skustack.activities.IProgressQtyListActivity;
import com.mobile.skustack.activities.PickListOrderBasedActivityPageOne;
import com.mobile.skustack.activities.singletons.PickListOrderBasedInstance;
import com.mobile.skustack.activities.singletons.PickListOrderBasedModule;
import com.mobile.skustack.interfaces.IRefreshable;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.manager.WebServiceAsyncTaskManager;
import com.mobile.skustack.models.products.picklist.PickListProduct;
import com.mobile.skustack.models.responses.picklist.PickListGetDetailsOrderBasedResponse;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.SoapUtils;
import com.mobile.skustack.utils.StringUtils;
import com.mobile.skustack.webservice.WebService;

import java.util.HashMap;
import java.util.Map;

import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;

public class PickList_GetDetails_WithFilters_OrderBased extends WebService {

    /**
     * ID from the PickListID parameter, or -1 when missing; set on the parsed response and from
     * there copied into PickListOrderBasedModule.
     */
    private int pickListID;

    public PickList_GetDetails_WithFilters_OrderBased(final Context context, final Map<String, Object> parameters) {
        // An empty extras map leaves callType at its Initial default.
        this(context, parameters, new HashMap<String, Object>());
    }

    public PickList_GetDetails_WithFilters_OrderBased(final Context context, final Map<String, Object> parameters, final Map<String, Object> extras) {
        super(context, "PickList_GetDetails_WithFilters_OrderBased_New2", parameters, extras);

        // The value must be a boxed Integer for this cast to succeed.
        this.pickListID = this.params.containsKey("PickListID") ?
                (int) this.params.get("PickListID") : -1;

        // Call type taken from extras, defaulting to Initial; it picks the dialog text and the
        // routing branch.
        this.callType = this.extras.containsKey("CallType") ?
                (APITask.CallType) this.extras.get("CallType") : APITask.CallType.Initial;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Registers under key 1; parseResponse, parseException and parseSoapFault each remove it.
        WebServiceAsyncTaskManager.getInstance().put((byte) 1, this);
        switch (callType) {
            case Initial:
                this.initLoadingDialog(this.getContext().getString(R.string.fetching_pickList));
                break;
            case Search:
                this.initLoadingDialog(this.getContext().getString(R.string.searching_for_product));
                break;
            // Paging calls show a dialog with no message.
            case Paging:
            case InfinitePaging:
                this.initLoadingDialog("");
                break;
            case ChangeFilters:
                this.initLoadingDialog(this.getContext().getString(R.string.refreshing_filters));
                break;
        }
    }

    @Override
    protected void parseResponse(final Object response) {

        ConsoleLogger.debugConsole(this.getClass(), response.toString());

        if (response instanceof SoapObject) {

            SoapObject result = (SoapObject) response;

            PickListGetDetailsOrderBasedResponse productsResponse =
                    new PickListGetDetailsOrderBasedResponse(result);

            // Must come before the routing below, since the module reads the ID back from the
            // response with getPickListID().
            productsResponse.setPickListID(this.pickListID);

            final int productsCount = productsResponse.getProducts().size();

            // Empty results end every call type except ChangeFilters here, with a toast, a log
            // entry, unregistering and return; stored data stays as it was.
            if (productsCount == 0 && callType != APITask.CallType.ChangeFilters) {
                ToastMaker.error(this.getContext(), this.getContext().getString(R.string.no_products_found));
                Trace.logErrorWithMethodName(this.getContext(), "Sorry, no products found!" +
                        " productsCount == 0." +
                        " this.callType = " + this.callType.name(), new Object() {});
                // we found no products!
                WebServiceAsyncTaskManager.getInstance().remove((byte) 1);
                return;
            }

            // With a non-Activity Context the response is parsed but never stored or shown.
            if (this.getContext() instanceof Activity) {
                final Activity activity = (Activity) this.getContext();
                switch (this.callType) {
                    case Initial:
                        // The same three steps recur in Refresh, Paging and ChangeFilters: store
                        // the response, link the instance into the module as page one, then copy
                        // the ID into the module.
                        PickListOrderBasedInstance.getInstance().setResponse(productsResponse);
                        PickListOrderBasedModule.getInstance().setPageOneInstance(PickListOrderBasedInstance.getInstance());
                        PickListOrderBasedModule.getInstance().setPickListID(productsResponse.getPickListID());
                        final Map<String, String> extras = new HashMap<String, String>();
                        extras.put("PickListType", "");
                        ActivityLauncher.getInstance().startActivityWithSlideTransition(activity, PickListOrderBasedActivityPageOne.class);
                        break;
                    case Refresh:
                        // Refresh updates the singletons only when the screen implements
                        // IRefreshable, and only then calls onRefreshFinished; otherwise the new
                        // response is discarded.
                        if (activity instanceof IRefreshable) {
                            PickListOrderBasedInstance.getInstance().setResponse(productsResponse);
                            PickListOrderBasedModule.getInstance().setPageOneInstance(PickListOrderBasedInstance.getInstance());
                            PickListOrderBasedModule.getInstance().setPickListID(productsResponse.getPickListID());
                            ((IRefreshable) activity).onRefreshFinished();
                        }
                        break;
                    case Paging:
                        // The list is read back through the module's page-one instance, which was
                        // just pointed at the updated PickListOrderBasedInstance, so the screen
                        // shows this response.
                        if (activity instanceof PickListOrderBasedActivityPageOne) {
                            PickListOrderBasedInstance.getInstance().setResponse(productsResponse);
                            PickListOrderBasedModule.getInstance().setPageOneInstance(PickListOrderBasedInstance.getInstance());
                            PickListOrderBasedModule.getInstance().setPickListID(productsResponse.getPickListID());
                            ((PickListOrderBasedActivityPageOne) activity).setList(PickListOrderBasedModule.getInstance().getPageOneInstance().getResponse());
                        }
                        break;
                    case InfinitePaging:
                        // Appends the page to the open list without updating either singleton;
                        // screens not implementing IProgressQtyListActivity drop it.
                        IProgressQtyListActivity progressQtyListActivity =
                                (this.getContext() instanceof IProgressQtyListActivity) ?
                                        (IProgressQtyListActivity) this.getContext() : null;
                        if (progressQtyListActivity != null) {
                            progressQtyListActivity.addItemsToList(productsResponse);
                        }
                        break;
                    case Search:
                        // The empty check above guarantees at least one product in the list for
                        // Search; only the first one is used.
                        PickListProduct product = productsResponse.getProduct(0);
                        if (product != null) {
                            if (activity instanceof PickListOrderBasedActivityPageOne) {
                                // the searched value is added as an alias of the found product
                                product.addAlias(this.getStringParam("ProductIDFilter"));
                                // a single search result goes straight to its orders
                                ((PickListOrderBasedActivityPageOne) activity).viewOrders(product);
                            }
                        }
                        break;
                    case ChangeFilters:
                        // Only ChangeFilters reaches here with zero products; after the warning
                        // the empty response still replaces the list.
                        if (productsCount == 0) {
                            ToastMaker.error(this.getContext(), this.getContext().getString(R.string.no_products_found));
                            Trace.logErrorWithMethodName(this.getContext(), "Sorry, no products found!" +
                                    " productsCount == 0." +
                                    " this.callType = " + this.callType.name(), new Object() {});
                        }
                        if (activity instanceof PickListOrderBasedActivityPageOne) {
                            PickListOrderBasedInstance.getInstance().setResponse(productsResponse);
                            PickListOrderBasedModule.getInstance().setPageOneInstance(PickListOrderBasedInstance.getInstance());
                            PickListOrderBasedModule.getInstance().setPickListID(productsResponse.getPickListID());
                            ((PickListOrderBasedActivityPageOne) activity).setList(PickListOrderBasedModule.getInstance().getPageOneInstance().getResponse());
                        }
                        break;
                }
            }
        }
        // Normal end, also the path for replies that are not a SoapObject.
        WebServiceAsyncTaskManager.getInstance().remove((byte) 1);
    }

    @Override
    protected void parseException(final Exception e) {
        super.parseException(e);
        WebServiceAsyncTaskManager.getInstance().remove((byte) 1);
    }

    @Override
    protected void parseSoapFault(final SoapFault soapFault) {

        // Same lookup and -1 default as the constructor.
        final int pickListID = this.params.containsKey("PickListID") ?
                (int) this.params.get("PickListID") : -1;

        // Unregisters first so every branch below leaves key 1 cleared.
        WebServiceAsyncTaskManager.getInstance().remove((byte) 1);

        final StringBuilder sb = new StringBuilder();

        // Tested in order, first match wins. A fault containing ERROR:1001 for pick list 15 shows
        // picklist_with_iD, then "15", then was_not_found. "not available" swaps in not_available,
        // and ERROR:8101 shows datatable_response_null.
        if (soapFault.getMessage().contains("ERROR:1001")) {
            ToastMaker.error(this.getContext(), sb.append(this.getContext().getString(R.string.picklist_with_iD))
                    .append(pickListID).append(this.getContext().getString(R.string.was_not_found)).toString());
            Trace.logSoapFault(this.getContext(), soapFault);
            return;
        } else if (soapFault.getMessage().contains("not available")) {
            ToastMaker.error(this.getContext(), sb.append(this.getContext().getString(R.string.picklist_with_iD))
                    .append(pickListID).append(this.getContext().getString(R.string.not_available)).toString());
            Trace.logSoapFault(this.getContext(), soapFault);
            return;
        } else if (SoapUtils.isError(soapFault, "ERROR:8101")) {
            StringUtils.clearStringBuilder(sb);
            ToastMaker.error(this.getContext(), sb.append(this.getContext().getString(R.string.datatable_response_null)).toString());
            Trace.logSoapFault(this.getContext(), soapFault);
            return;
        }

        // Unmatched faults fall back to the base class handler.
        super.parseSoapFault(soapFault);
    }
}
