/*
 * Fetches a page of a kit-based pick list with server-side paging and filters through a SOAP call,
 * for the first kit screen. The task is registered under key 4 while the call is pending and
 * unregistered on every exit. The reply is parsed into PickListGetDetailsKitBasedOneResponse and
 * routed by call type. Initial stores it in PickListKitBasedPageOneInstance and opens
 * PickListKitBasedActivityOne. Refresh, Paging and ChangeFilters replace the stored data, and
 * InfinitePaging appends. Search jumps from the first matching product straight to page two.
 */
package com.mobile.skustack.webservice.picklist;

import android.app.Activity;
import android.content.Context;

import com.mobile.skustack.APITask;
import com.mobile.skustack.ActivityLauncher;
import com.mobile.skustack.R;
import com.mobile.skustack.activities.IProgressQtyListActivity;
import com.mobile.skustack.activities.PickListKitBasedActivityOne;
import com.mobile.skustack.activities.singletons.PickListKitBasedPageOneInstance;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.manager.WebServiceAsyncTaskManager;
import com.mobile.skustack.models.products.picklist.PickListKitParentProduct;
import com.mobile.skustack.models.products.picklist.PickListProduct;
import com.mobile.skustack.models.responses.picklist.PickListGetDetailsKitBasedOneResponse;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.SoapUtils;
import com.mobile.skustack.utils.StringUtils;
import com.mobile.skustack.webservice.WebService;

import java.util.HashMap;
import java.util.Map;

import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;

public class PickList_GetDetails_WithFilters_KitBased_WithSQLPagination extends WebService {

    /**
     * Request's pick list ID, or -1 if the PickListID parameter is missing; copied onto each
     * response that passes the empty check.
     */
    private int pickListID;

    public PickList_GetDetails_WithFilters_KitBased_WithSQLPagination(final Context context,
                                                                      final Map<String, Object> parameters) {
        // No extras means no CallType, so the call defaults to Initial.
        this(context, parameters, new HashMap<String, Object>());
    }

    public PickList_GetDetails_WithFilters_KitBased_WithSQLPagination(final Context context,
                                                                      final Map<String, Object> parameters, final Map<String, Object> extras) {
        super(context, "PickList_GetDetails_WithFilters_KitBased_WithSQLPagination",
                parameters, extras);

        // The value is unboxed as an Integer, so the caller must put an int, not a long or a
        // string.
        this.pickListID = this.params.containsKey("PickListID") ?
                (int) this.params.get("PickListID") : -1;

        // Defaults to Initial when the caller gives no CallType extra.
        this.callType = this.extras.containsKey("CallType") ?
                (APITask.CallType) this.extras.get("CallType") : APITask.CallType.Initial;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Key 4 is held until parseResponse, parseException or parseSoapFault removes it.
        WebServiceAsyncTaskManager.getInstance().put((byte) 4, this);
        switch (this.callType) {
            case Initial:
                this.initLoadingDialog(this.getContext().getString(R.string.fetching_pickList));
                break;
            // Refresh and both paging types show a dialog with an empty message.
            case Refresh:
            case Paging:
            case InfinitePaging:
                this.initLoadingDialog("");
                break;
            case Search:
                this.initLoadingDialog(this.getContext().getString(R.string.searching_for_product));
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

            ConsoleLogger.infoConsole(this.getClass(), "result instanceof SoapObject");

            SoapObject result = (SoapObject) response;

            PickListGetDetailsKitBasedOneResponse productsResponse =
                    new PickListGetDetailsKitBasedOneResponse(result);

            final int productsCount = productsResponse.getProducts().size();

            ConsoleLogger.infoConsole(this.getClass(), "count of products returned: " + productsCount);

            // For all types but ChangeFilters, an empty result stops here: an error toast, a log
            // entry, unregistering and return, so the stored response and the open screen keep
            // their previous data.
            if (productsCount == 0 && callType != APITask.CallType.ChangeFilters) {

                ToastMaker.error(this.getContext(), this.getContext().getString(R.string.no_products_found));

                // The anonymous Object is created inside parseResponse; its class records this
                // method as its enclosing method, which the logger can read.
                Trace.logErrorWithMethodName(this.getContext(), "Sorry, no products found!" +
                        " count == 0." +
                        " this.callType = " + this.callType.name(), new Object() {});

                // we found no products!
                WebServiceAsyncTaskManager.getInstance().remove((byte) 4);
                return;
            }

            // Set only after the empty check, since empty results never reach the screens.
            productsResponse.setPickListID(this.pickListID);

            // Nothing below runs unless the Context is an Activity; otherwise the reply is parsed,
            // then discarded.
            if (this.getContext() instanceof Activity) {
                final Activity activity = (Activity) this.getContext();
                switch (this.callType) {
                    case Initial:
                        PickListKitBasedPageOneInstance.getInstance().setResponse(productsResponse);
                        ActivityLauncher.getInstance().startActivityWithSlideTransition(
                                activity, PickListKitBasedActivityOne.class);
                        break;
                    case Refresh:
                        // Refresh stores the new response in the singleton, then refreshes the
                        // activity.
                        PickListKitBasedPageOneInstance.getInstance().setResponse(productsResponse);
                        this.refreshActivity();
                        break;
                    case Paging:
                        // Paging replaces the stored response and the visible list with the new
                        // page, but only when the open screen is PickListKitBasedActivityOne.
                        if (activity instanceof PickListKitBasedActivityOne) {
                            PickListKitBasedPageOneInstance.getInstance().setResponse(productsResponse);
                            ((PickListKitBasedActivityOne) activity).setList(PickListKitBasedPageOneInstance.getInstance().getResponse());
                        }
                        break;
                    case InfinitePaging:
                        // Appends without touching the singleton; a screen not implementing
                        // IProgressQtyListActivity drops the page.
                        IProgressQtyListActivity progressQtyListActivity =
                                (this.getContext() instanceof IProgressQtyListActivity) ?
                                        (IProgressQtyListActivity) this.getContext() : null;
                        if (progressQtyListActivity != null) {
                            progressQtyListActivity.addItemsToList(productsResponse);
                        }
                        break;
                    case Search:
                        // Because Search with zero products returned above, the product list holds
                        // at least one entry here, and only the first is used.
                        PickListProduct product = productsResponse.getProduct(0);
                        PickListKitParentProduct parentProduct = new PickListKitParentProduct();

                        // When the first product is not a PickListKitParentProduct, goToPageTwo
                        // receives the freshly constructed PickListKitParentProduct from the line
                        // above instead.
                        if (product instanceof PickListKitParentProduct)
                            parentProduct = (PickListKitParentProduct) product;

                        if (product != null) {
                            if (activity instanceof PickListKitBasedActivityOne) {
                                // the searched value is added as an alias of the found product
                                product.addAlias(this.getStringParam("ProductIDFilter"));
                                // a single search result goes straight to page two
                                ((PickListKitBasedActivityOne) activity).goToPageTwo(parentProduct);
                            }
                        }
                        break;
                    case ChangeFilters:
                        // ChangeFilters is the only type that reaches here with zero products; the
                        // toast warns, then the empty response still replaces the list.
                        if (productsCount == 0) {
                            ToastMaker.error(this.getContext(), this.getContext().getString(R.string.no_products_found));
                            Trace.logErrorWithMethodName(this.getContext(), "Sorry, no products found with those filters!" +
                                    " count == 0." +
                                    " CallType = ChangeFilters", new Object() {});
                        }

                        if (activity instanceof PickListKitBasedActivityOne) {
                            // Stores first and reads back from the singleton, so the screen and
                            // the singleton stay on the same response.
                            PickListKitBasedPageOneInstance.getInstance().setResponse(productsResponse);
                            ((PickListKitBasedActivityOne) activity).setList(PickListKitBasedPageOneInstance.getInstance().getResponse());
                        }
                        break;
                }
            }
        }

        // Normal end, also reached for a reply that is not a SoapObject.
        WebServiceAsyncTaskManager.getInstance().remove((byte) 4);
    }

    @Override
    protected void parseException(final Exception e) {
        super.parseException(e);
        WebServiceAsyncTaskManager.getInstance().remove((byte) 4);
    }

    @Override
    protected void parseSoapFault(final SoapFault soapFault) {

        // Same lookup and -1 default as in the constructor.
        final int pickListID = this.params.containsKey("PickListID") ?
                (int) this.params.get("PickListID") : -1;

        // Cleared before branching so each fault path leaves the key unregistered.
        WebServiceAsyncTaskManager.getInstance().remove((byte) 4);

        final StringBuilder sb = new StringBuilder();

        // Message checks run in order and the first match wins. A message containing ERROR:1001
        // for ID 7 yields picklist_with_iD, then "7", then was_not_found. A message containing
        // "not available" uses not_available instead, and ERROR:8101 shows
        // datatable_response_null.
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

        // Anything unmatched goes to the base class's fault handling.
        super.parseSoapFault(soapFault);
    }
}
