/*
 * Fetches a picklist's product-based details from a SOAP service and sends the parsed response to
 * the screen that fits the call type. The constructor reads the picklist ID, call type and wall
 * from params and extras. onPreExecute registers the task under key 0 in
 * WebServiceAsyncTaskManager and shows a loading dialog. parseResponse stores the response in the
 * PickToLight or product-based singleton, then starts, updates or refreshes the current activity.
 * parseResponse removes key 0 on its early return and at its end, as do parseException and
 * parseSoapFault. For PickToLight, the first load waits for the light wall sessions before opening
 * its screen, and a SOAP fault reopens the picklist search dialog.
 */
package com.mobile.skustack.webservice.picklist;

import android.app.Activity;
import android.content.Context;

import com.mobile.skustack.APITask;
import com.mobile.skustack.R;
import com.mobile.skustack.activities.IProgressQtyListActivity;
import com.mobile.skustack.activities.PickListPickToLightActivity;
import com.mobile.skustack.activities.PickListProductBasedActivity;
import com.mobile.skustack.activities.singletons.PickListProductBasedInstance;
import com.mobile.skustack.activities.singletons.PicklistPickToLightInstance;
import com.mobile.skustack.dialogs.DialogManager;
import com.mobile.skustack.enums.PickListType;
import com.mobile.skustack.interfaces.IRefreshable;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.manager.WebServiceAsyncTaskManager;
import com.mobile.skustack.models.PickToLight.WallWithSummary;
import com.mobile.skustack.models.products.picklist.PickListProduct;
import com.mobile.skustack.models.responses.picklist.PickListGetDetailsProductBasedResponse;
import com.mobile.skustack.retrofit.api.calls.GetLightWallSessionsAPICall;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.SoapUtils;
import com.mobile.skustack.utils.StringUtils;
import com.mobile.skustack.webservice.WebService;

import java.util.HashMap;
import java.util.Map;

import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;

public class PickList_GetDetails_WithFilters_ProductBased extends WebService {

    /**
     * Set to -1 when params have no PickListID. It is copied onto each parsed response and passed
     * to the light wall session lookup.
     */
    private final int pickListID;//required for PickToLight module
    /**
     * Taken from the "Wall" extra and possibly null. It goes to the session lookup and, after a
     * PickToLight fault, to the search dialog.
     */
    private WallWithSummary wall;

    public PickList_GetDetails_WithFilters_ProductBased(Context context, Map<String, Object> params) {
        // Passes empty extras, so the call type defaults to Initial and no PickListType is set. An
        // Initial response then takes the product-based branch.
        this(context, params, new HashMap<>());
    }

    public PickList_GetDetails_WithFilters_ProductBased(Context context, Map<String, Object> params, Map<String, Object> extras) {
        super(context, "PickList_GetDetails_WithFilters_ProductBased_New5", params, extras);
        // The cast unboxes the map value, so a PickListID entry must hold an Integer.
        this.pickListID = this.params.containsKey("PickListID") ?  (int) this.params.get("PickListID") : -1;
        // Callers that give no CallType extra get Initial, which opens a new screen instead of
        // updating the current one.
        this.callType = this.extras.containsKey("CallType") ? (APITask.CallType) this.extras.get("CallType") : APITask.CallType.Initial;
        this.wall = (WallWithSummary) getExtra("Wall");
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Key 0 stays registered until one of the completion methods removes it. Each of them must
        // keep its remove call.
        WebServiceAsyncTaskManager.getInstance().put((byte) 0, this);
        // Refresh has no case here, so a refresh shows no loading dialog from this switch.
        switch (callType) {
            case Initial:
                initLoadingDialog(getContext().getString(R.string.fetching_pickList));
                break;
            case Paging:
            case InfinitePaging:
                // Paging loads more rows into a list that is already shown, so it uses an empty
                // loading message.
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
        PickListGetDetailsProductBasedResponse response;
        PickListType pickListType;
        // Any other result type skips all parsing and UI work and only reaches the removal of key
        // 0 at the end.
        if (result instanceof SoapObject) {
            ConsoleLogger.infoConsole(getClass(), "result instanceof SoapObject");

            SoapObject so = (SoapObject) result;
            response = new PickListGetDetailsProductBasedResponse(so);
            int productsCount = response.getProducts().size();
            ConsoleLogger.infoConsole(getClass(), "count of products returned: " + productsCount);
            // Tags the response with the ID from this request's params.
            response.setPickListID(pickListID);//set picklist id
            //get pickListType
            pickListType = extras.containsKey("PickListType") ? (PickListType) extras.get("PickListType") : null;

            productsCount = response.getProducts().size();
            // An empty result stops every call type except ChangeFilters. For example, a Paging
            // call that returns 0 products shows a toast, unregisters and returns, and the list
            // keeps its old rows. ChangeFilters goes on so the list can be replaced by the empty
            // result.
            if (productsCount == 0 && callType != APITask.CallType.ChangeFilters) {
                ToastMaker.error(getContext(), getContext().getString(R.string.no_products_found));
                Trace.logErrorWithMethodName(getContext(), "Sorry, no products found! productsCount == 0. this.callType = " + callType.name(), new Object() {});
                WebServiceAsyncTaskManager.getInstance().remove((byte) 0);
                return;
            }

            // With a non-Activity context nothing is stored or shown, but key 0 is still removed
            // at the end.
            if (getContext() instanceof Activity) {
                Activity activity = (Activity) getContext();
                switch (callType) {
                    case Initial:
                        // A missing PickListType extra gives null here, which falls to the
                        // product-based branch.
                        if (pickListType == PickListType.PickToLight) {//if PickToLight
                            PicklistPickToLightInstance.getInstance().setResponse(response);
                            // The PickToLight screen is not started here. It opens from the
                            // session callback.
                            getActiveSession();//launch activity after getting active session

                        } else {//if ProductBased
                            PickListProductBasedInstance.getInstance().setResponse(response);
                            startActivityWithSlideTransition(PickListProductBasedActivity.class);
                        }
                        break;
                    case Paging:
                        // Paging replaces the whole list. The singleton it writes to follows the
                        // activity class, and other activities ignore the response.
                        if (activity instanceof PickListProductBasedActivity) {
                            PickListProductBasedInstance.getInstance().setResponse(response);
                            ((PickListProductBasedActivity) activity).setList(PickListProductBasedInstance.getInstance().getResponse());

                        } else if (activity instanceof PickListPickToLightActivity) {
                            PicklistPickToLightInstance.getInstance().setResponse(response);
                            ((PickListPickToLightActivity) activity).setList(PicklistPickToLightInstance.getInstance().getResponse());
                        }
                        break;
                    case InfinitePaging:
                        // InfinitePaging appends the new products to the current list and does not
                        // update either singleton.
                        if (getContext() instanceof IProgressQtyListActivity) {
                            ((IProgressQtyListActivity) getContext()).addItemsToList(response);
                        }
                        break;
                    case Search:
                        // A search uses only the first product returned. If there is none, nothing
                        // is shown.
                        PickListProduct product = response.getProduct(0);
                        if (product != null) {
                            if (activity instanceof PickListProductBasedActivity) {
                                PickListProductBasedActivity pickListProductBasedActivity = (PickListProductBasedActivity) activity;
                                // The searched ProductIDFilter value is added as an alias before
                                // the product gets focus and its pick dialog opens.
                                product.addAlias(getStringParam("ProductIDFilter"));
                                pickListProductBasedActivity.setCurrentFocusedProduct(product);
                                pickListProductBasedActivity.openPickDialog();

                            } else if (activity instanceof PickListPickToLightActivity) {
                                // Only the PickToLight branch also stores the search response in
                                // its singleton. The product-based branch keeps its stored
                                // response.
                                PicklistPickToLightInstance.getInstance().setResponse(response);
                                PickListPickToLightActivity pickToLightActivity = (PickListPickToLightActivity) activity;

                                product.addAlias(getStringParam("ProductIDFilter"));

                                pickToLightActivity.setCurrentFocusedProduct(product);
                                pickToLightActivity.openPickDialog();
                            }
                        }
                        break;
                    case ChangeFilters:
                        // Only ChangeFilters reaches here with 0 products. It shows a toast but
                        // still replaces the list with the empty result.
                        if (productsCount == 0) {
                            ToastMaker.error(getContext(), getContext().getString(R.string.no_products_found));
                            Trace.logErrorWithMethodName(getContext(), "Sorry, no products found with those filters! productsCount == 0. CallType = ChangeFilters", new Object() {});
                        }
                        if (activity instanceof PickListProductBasedActivity) {
                            PickListProductBasedInstance.getInstance().setResponse(response);
                            ((PickListProductBasedActivity) activity).setList(PickListProductBasedInstance.getInstance().getResponse());

                        } else if (activity instanceof PickListPickToLightActivity) {
                            PicklistPickToLightInstance.getInstance().setResponse(response);
                            ((PickListPickToLightActivity) activity).setList(PicklistPickToLightInstance.getInstance().getResponse());
                        }
                        break;
                    // Refresh chooses the singleton by pickListType, not by activity class. Only
                    // an IRefreshable activity is updated and told the refresh has finished.
                    case Refresh:
                        if (activity instanceof IRefreshable) {

                            if (pickListType == PickListType.PickToLight) {
                                PicklistPickToLightInstance.getInstance().setResponse(response);
                            } else {
                                PickListProductBasedInstance.getInstance().setResponse(response);
                            }
                            ((IRefreshable) activity).onRefreshFinished();
                        }

                        break;
                }
            }
        }
        // Unregisters after every branch above, including when the result was not a SoapObject.
        WebServiceAsyncTaskManager.getInstance().remove((byte) 0);
    }


    /**
     * Fetches the light wall sessions for this picklist and wall, then opens the PickToLight screen
     */
    private void getActiveSession() {
        // The callback opens the PickToLight screen after the sessions for this picklist and wall
        // are fetched. It returns null because it has no result to give back.
        GetLightWallSessionsAPICall.getSessions(pickListID, wall, () -> {
            startActivityWithSlideTransition(PickListPickToLightActivity.class);
            return null;
        });
    }


    @Override
    protected void parseException(Exception e) {
        // The base handling runs first, then key 0 is released so the task is no longer tracked.
        super.parseException(e);
        WebServiceAsyncTaskManager.getInstance().remove((byte) 0);
    }

    @Override
    protected void parseSoapFault(SoapFault soapFault) {
        // This local reads the same param as the field again, with -1 when it is absent. It
        // shadows the field within this method.
        int pickListID = params.containsKey("PickListID") ? (int) params.get("PickListID") : -1;

        // Unregisters before any message is built, so each fault branch below runs after release.
        WebServiceAsyncTaskManager.getInstance().remove((byte) 0);

        StringBuilder sb = new StringBuilder();
        // Faults are matched in order: the ERROR:1001 text, then "not available", then ERROR:8101
        // through SoapUtils. Anything else goes to the base class. A message that matches several
        // patterns gets only the first message.
        if(soapFault.getMessage().contains("ERROR:1001")){
            sb.append(getContext().getString(R.string.picklist_with_iD))
                    .append(pickListID)
                    .append(getContext().getString(R.string.was_not_found));
            ToastMaker.error(getContext(), sb.toString());
            Trace.logSoapFault(getContext(), soapFault);

        } else if(soapFault.getMessage().contains("not available")){
            sb.append(getContext().getString(R.string.picklist_with_iD))
                    .append(pickListID)
                    .append(getContext().getString(R.string.not_available));
            ToastMaker.error(getContext(), sb.toString());
            Trace.logSoapFault(getContext(), soapFault);
        }
        else if(SoapUtils.isError(soapFault, "ERROR:8101")){
            StringUtils.clearStringBuilder(sb);
            sb.append(getContext().getString(R.string.datatable_response_null));
            ToastMaker.error(getContext(), sb.toString());
            Trace.logSoapFault(getContext(), soapFault);
        }
        else{
            // Unmatched faults get the default handling of WebService.
            super.parseSoapFault(soapFault);
        }

        PickListType pickListType = extras.containsKey("PickListType") ? (PickListType) extras.get("PickListType") : null;


        // For PickToLight, dialog DIALOG_PICKLIST_SEARCH is shown after every fault, handled or not, with the selected
        // wall and the type.
        if(pickListType == PickListType.PickToLight) {
            // This new map shadows the params field. It carries the chosen wall, which may be
            // null, and the PickToLight type.
            Map<String, Object> params = new HashMap<>();
            params.put("WallSelected", wall);
            params.put("PickListType", PickListType.PickToLight);
            // Logging reads the wall's name and ID, so it is skipped when no wall was given.
            if(wall != null) ConsoleLogger.infoConsole(getClass(), "WallSelected name = " + wall.getName() + ", WallID " + wall.getId());
            DialogManager.getInstance().show(getContext(), DialogManager.DIALOG_PICKLIST_SEARCH, params);
        }
    }
}
