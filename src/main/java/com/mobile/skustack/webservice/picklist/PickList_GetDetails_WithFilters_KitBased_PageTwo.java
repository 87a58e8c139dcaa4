/*
 * Fetches one page of a kit-based pick list's items for the second kit screen through a SOAP call,
 * then routes the parsed reply by the call type taken from the extras. While the request runs, the
 * task is registered with WebServiceAsyncTaskManager under key 5. Each exit of parseResponse,
 * parseException and parseSoapFault removes that key. Initial stores the response in
 * PickListKitBasedPageTwoInstance and opens PickListKitBasedActivityTwo. InfinitePaging appends to
 * the open list, ChangeFilters replaces it, and Refresh stores the response and refreshes the
 * screen. Any other call type only clears the registration.
 */
package com.mobile.skustack.webservice.picklist;

import android.app.Activity;
import android.content.Context;

import com.mobile.skustack.APITask;
import com.mobile.skustack.ActivityLauncher;
import com.mobile.skustack.R;
import com.mobile.skustack.activities.IProgressQtyListActivity;
import com.mobile.skustack.activities.PickListKitBasedActivityTwo;
import com.mobile.skustack.activities.singletons.PickListKitBasedPageTwoInstance;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.manager.WebServiceAsyncTaskManager;
import com.mobile.skustack.models.responses.picklist.PickListGetDetailsKitBasedPageTwoResponse;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.SoapUtils;
import com.mobile.skustack.utils.StringUtils;
import com.mobile.skustack.webservice.WebService;

import java.util.HashMap;
import java.util.Map;

import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;

public class PickList_GetDetails_WithFilters_KitBased_PageTwo extends WebService {

    /**
     * Pick list ID read once from the PickListID parameter, or -1 when absent; it is stamped onto
     * every parsed response.
     */
    private int pickListID;

    public PickList_GetDetails_WithFilters_KitBased_PageTwo(final Context context,
                                                            final Map<String, Object> parameters) {
        // Delegates with an empty extras map, so callType falls back to Initial.
        this(context, parameters, new HashMap<String, Object>());
    }

    public PickList_GetDetails_WithFilters_KitBased_PageTwo(final Context context,
                                                            final Map<String, Object> parameters, final Map<String, Object> extras) {
        super(context, "PickList_GetDetails_WithFilters_KitBased_PageTwo_New5", parameters, extras);

        // The parameter value must be a boxed Integer, since any other type fails this cast; a
        // missing key gives -1.
        this.pickListID = this.params.containsKey("PickListID") ?
                (int) this.params.get("PickListID") : -1;

        // The call type decides both the loading message and how parseResponse routes the reply;
        // without a CallType entry the call counts as Initial.
        this.callType = this.extras.containsKey("CallType") ?
                (APITask.CallType) this.extras.get("CallType") : APITask.CallType.Initial;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Registers this task under key 5 before the request runs; the response, exception and
        // SOAP fault handlers all remove the same key.
        WebServiceAsyncTaskManager.getInstance().put((byte) 5, this);
        switch (callType) {
            case Initial:
                this.initLoadingDialog(this.getContext().getString(R.string.getting_components));
                break;
            case Search:
                this.initLoadingDialog(this.getContext().getString(R.string.searching_for_product));
                break;
            // Both paging types show a dialog with an empty message.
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

            ConsoleLogger.infoConsole(this.getClass(), "result instanceof SoapObject");

            SoapObject result = (SoapObject) response;

            PickListGetDetailsKitBasedPageTwoResponse productsResponse = new
                    PickListGetDetailsKitBasedPageTwoResponse(result);

            int productsCount = productsResponse.getProducts().size();

            ConsoleLogger.infoConsole(this.getClass(), "count of products returned: " + productsCount);

            // The ID comes from the request parameters, not from the reply, and is set before the
            // empty check.
            productsResponse.setPickListID(this.pickListID);

            // An empty result ends the call for every type except ChangeFilters: it shows a toast,
            // logs, unregisters and returns, leaving the stored response untouched. ChangeFilters
            // goes on so that an empty result can replace the current list.
            if (productsCount == 0 && callType != APITask.CallType.ChangeFilters) {

                ToastMaker.error(this.getContext(), this.getContext().getString(R.string.kit_products_not_found));

                // The empty anonymous class is declared inside parseResponse, so Java reflection
                // on it can report this enclosing method to the logger.
                Trace.logErrorWithMethodName(this.getContext(), "Sorry, didn't find the products in this kit!" +
                        " productsCount == 0." +
                        " this.callType = " + this.callType.name(), new Object() {});

                // we found no products!
                WebServiceAsyncTaskManager.getInstance().remove((byte) 5);
                return;
            }

            // Routing needs an Activity; with any other Context the parsed response is dropped and
            // only the key is removed.
            if (this.getContext() instanceof Activity) {


                final Activity activity = (Activity) this.getContext();

                switch (this.callType) {
                    case Initial:
                        PickListKitBasedPageTwoInstance.getInstance().setResponse(productsResponse);
                        ActivityLauncher.getInstance().startActivityWithSlideTransition(
                                activity, PickListKitBasedActivityTwo.class);
                        break;
                    case InfinitePaging:
                        // InfinitePaging adds the new page to the list already shown without
                        // touching the singleton; if the screen does not implement
                        // IProgressQtyListActivity, the page is discarded.
                        IProgressQtyListActivity progressQtyListActivity =
                                (this.getContext() instanceof IProgressQtyListActivity) ?
                                        (IProgressQtyListActivity) this.getContext() : null;
                        if (progressQtyListActivity != null) {
                            progressQtyListActivity.addItemsToList(productsResponse);
                        }
                        break;
                    case ChangeFilters:
                        // Zero here means the new filters matched nothing; the toast warns, but
                        // the empty response still replaces the list below.
                        if (productsCount == 0) {
                            ToastMaker.error(this.getContext(), this.getContext().getString(R.string.kit_products_not_found));
                            Trace.logErrorWithMethodName(this.getContext(), "Sorry, didn't find the products in this kit!" +
                                    " productsCount == 0." +
                                    " this.callType = " + this.callType.name(), new Object() {});
                        }

                        if (activity instanceof PickListKitBasedActivityTwo) {
                            // The list is set from the singleton right after storing into it, so
                            // the screen and the singleton hold the same response.
                            PickListKitBasedPageTwoInstance.getInstance().setResponse(productsResponse);
                            ((PickListKitBasedActivityTwo) activity).setList(PickListKitBasedPageTwoInstance.getInstance().getResponse());
                        }
                        break;
                    case Refresh:
                        PickListKitBasedPageTwoInstance.getInstance().setResponse(productsResponse);
                        this.refreshActivity();
                        break;
                }
            }
        }

        // Normal end, also reached when the reply is not a SoapObject.
        WebServiceAsyncTaskManager.getInstance().remove((byte) 5);
    }

    @Override
    protected void parseException(final Exception e) {
        super.parseException(e);
        WebServiceAsyncTaskManager.getInstance().remove((byte) 5);
    }

    @Override
    protected void parseSoapFault(final SoapFault soapFault) {

        // Re-reads the ID with the same -1 default as the field.
        final int pickListID = this.params.containsKey("PickListID") ?
                (int) this.params.get("PickListID") : -1;

        // Unregisters before branching, so the key is cleared whichever message is shown.
        WebServiceAsyncTaskManager.getInstance().remove((byte) 5);

        final StringBuilder sb = new StringBuilder();

        // Patterns are tested in order and the first match wins. For example, a message containing
        // ERROR:1001 for pick list 42 shows picklist_with_iD, then "42", then was_not_found, and
        // skips the base handler.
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

        // Faults matching none of the three patterns get the base class handling.
        super.parseSoapFault(soapFault);
    }
}
