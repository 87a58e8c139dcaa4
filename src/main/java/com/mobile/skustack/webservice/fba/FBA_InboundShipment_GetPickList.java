/*
 * Loads the pick list of an FBA inbound shipment and applies it to the pick screen in a way chosen
 * by the call type inherited from the base class. onPreExecute registers the task with
 * WebServiceAsyncTaskManager and picks the loading-dialog text from the call type. parseResponse
 * builds an FBAInboundShipmentDetailResponse from the SoapObject reply and fills in the shipment
 * ID and Amazon-shipment filter from the request parameters. For an Activity context it then
 * stores the response in the FBAInboundShipmentsPickActivityInstance singleton and opens the pick
 * screen, replaces or extends the list on the open pick screen, opens the pick dialog for a
 * searched product, or refreshes the activity. That singleton is the shared state the paging,
 * filter and refresh cases read and write.
 */
package com.mobile.skustack.webservice.fba;

import android.app.Activity;
import android.content.Context;

import com.mobile.skustack.APITask;
import com.mobile.skustack.R;
import com.mobile.skustack.activities.FBAInboundShipmentsPickActivity;
import com.mobile.skustack.activities.singletons.FBAInboundShipmentsPickActivityInstance;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.manager.WebServiceAsyncTaskManager;
import com.mobile.skustack.models.products.picklist.PickListProduct;
import com.mobile.skustack.models.responses.fba.FBAInboundShipmentDetailResponse;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.webservice.WebService;

import java.util.HashMap;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;

public class FBA_InboundShipment_GetPickList extends WebService
{

    /**
     * Uses the FBA_InboundShipment_GetPickList2 SOAP method with a new, empty extra-data map.
     */
    public FBA_InboundShipment_GetPickList(Context context, Map<String, Object> parameters)
    {
        this(context, parameters, new HashMap<String, Object>());
    }

    public FBA_InboundShipment_GetPickList(Context context, Map<String, Object> parameters, Map<String, Object> extraData)
    {
        super(context, "FBA_InboundShipment_GetPickList2", parameters, extraData);
    }

    /**
     * Lets a caller run the same dialog and response handling against another SOAP method name.
     */
    public FBA_InboundShipment_GetPickList(Context context, String methodName, Map<String, Object> parameters, Map<String, Object> extraData)
    {
        super(context, methodName, parameters, extraData);
    }

    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();
        // The task is registered with the shared task manager under a fixed byte key before any
        // dialog is created.
        WebServiceAsyncTaskManager.getInstance().put((byte)7, this);

        // Paging and InfinitePaging open the dialog with empty text; Refresh, and any call type
        // not listed, opens no loading dialog here.
        switch (callType)
        {
            case Initial:
                String message = getContext().getString(R.string.fetching_FBA_pickList);
                initLoadingDialog(message);
                break;
            case Paging:
            case InfinitePaging:
                initLoadingDialog("");
                break;
            case ChangeFilters:
                message = getContext().getString(R.string.refreshing_filters);
                initLoadingDialog(message);
                break;
            case Search:
                message = getContext().getString(R.string.searching_for_product);
                initLoadingDialog(message);
                break;
        }
    }

    @Override
    protected void parseResponse(Object result)
    {
        if (!(result instanceof SoapObject))
        {
            return;
        }

        SoapObject soapObject = (SoapObject) result;
        FBAInboundShipmentDetailResponse FBAInboundShipmentDetailResponse = new FBAInboundShipmentDetailResponse(soapObject);

        // A ShipmentID parameter of 0 falls back to the ID in the response, while a nonzero
        // parameter overrides it. For example, parameter 0 with response ID 512 keeps 512, and
        // parameter 300 replaces 512 with 300.
        long shipmentID = getLongParam("ShipmentID");
        if (shipmentID == 0)
        {
            shipmentID = FBAInboundShipmentDetailResponse.getInternalShipmentID();
        }
        FBAInboundShipmentDetailResponse.setInternalShipmentID(shipmentID);

        // The Amazon shipment filter is copied onto the response and is empty when the request had
        // none.
        String amazonShipmentIDFilter = getStringParam("AmazonShipmentID", "");
        FBAInboundShipmentDetailResponse.setAmazonShipmentIDFilter(amazonShipmentIDFilter);

        String productIDFilter = getStringParam("ProductIDFilter", "");

        int productsCount = FBAInboundShipmentDetailResponse.getProducts().size();

        // ChangeFilters and Search are exempt because they handle an empty list below:
        // ChangeFilters still replaces the list, and Search may treat the scanned value as a
        // pallet.
        if (productsCount == 0 && callType != APITask.CallType.ChangeFilters && callType != APITask.CallType.Search)
        {
            //zero products
            String toastMessage = getContext().getString(R.string.no_products_found);
            ToastMaker.error(getContext(), toastMessage);
            String message = "Sorry, no products found! productsCount == 0. this.callType = " + callType.name();
            Trace.logErrorWithMethodName(getContext(), message, new Object(){});
            return;
        }

        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("FBA Inbound PickList found for Shipment #");
        stringBuilder.append(shipmentID);
        stringBuilder.append(". productsCount = ");
        stringBuilder.append(productsCount);
        // The product filter is appended to the log line only when one was sent.
        if (productIDFilter.length() > 0)
        {
            stringBuilder.append(", productIDFilter = ");
            stringBuilder.append(productIDFilter);
        }

        Trace.logResponse(getContext(), stringBuilder.toString());
        ConsoleLogger.infoConsole(this.getClass(), stringBuilder.toString());

        // PageNumber defaults to 1 and is stored as the current page by the Paging and Refresh
        // cases.
        int pageNumber = getIntParam("PageNumber", 1);

        //only update the UI when the caller is an Activity
        if (this.getContext() instanceof Activity)
        {
            Activity activity = (Activity) this.getContext();
            switch (this.callType)
            {
                case Initial:
                    ConsoleLogger.infoConsole(getClass(), "Initial case");
                    // The response is placed in the singleton before the pick screen is launched
                    // with a slide transition, so the singleton already holds it when that screen
                    // starts.
                    FBAInboundShipmentsPickActivityInstance.getInstance().setResponse(FBAInboundShipmentDetailResponse);
                    startActivityWithSlideTransition(FBAInboundShipmentsPickActivity.class);
                    break;
                case Paging:
                    ConsoleLogger.infoConsole(getClass(), "Paging case");
                    if (activity instanceof FBAInboundShipmentsPickActivity)
                    {
                        FBAInboundShipmentsPickActivity pickActivity = (FBAInboundShipmentsPickActivity) activity;
                        // Paging keeps the singleton's response but swaps its products and current
                        // page, then redraws the list from the singleton with the flag true; the
                        // ChangeFilters case passes false.
                        FBAInboundShipmentsPickActivityInstance.getInstance().setProducts(FBAInboundShipmentDetailResponse.getProducts());
                        FBAInboundShipmentsPickActivityInstance.getInstance().setCurrentPage(pageNumber);
                        pickActivity.setList(FBAInboundShipmentsPickActivityInstance.getInstance().getResponse(), true);
                    }
                    break;
                case InfinitePaging:
                    ConsoleLogger.infoConsole(getClass(), "InfinitePaging case");
                    if (this.getContext() instanceof FBAInboundShipmentsPickActivity)
                    {
                        FBAInboundShipmentsPickActivity pickActivity = (FBAInboundShipmentsPickActivity) this.getContext();
                        // New items are appended rather than replacing the list, and
                        // OnlyLookupItems defaults to false when absent.
                        boolean onlyLookupItems = getBooleanParam("OnlyLookupItems", false);
                        pickActivity.addItemsToList(FBAInboundShipmentDetailResponse, onlyLookupItems);
                    }
                    break;
                case ChangeFilters:
                    ConsoleLogger.infoConsole(getClass(), "ChangeFilters case");
                    // An empty filtered result shows the toast but then falls through, so the list
                    // is still replaced with the empty response.
                    if (productsCount == 0)
                    {
                        String toastMessage = getContext().getString(R.string.no_products_found);
                        ToastMaker.error(getContext(), toastMessage);
                        String message = "Sorry, no products found with those filters! productsCount == 0. CallType = ChangeFilters";
                        Trace.logErrorWithMethodName(getContext(), message, new Object(){});
                    }
                    if (activity instanceof FBAInboundShipmentsPickActivity)
                    {
                        FBAInboundShipmentsPickActivity pickActivity = (FBAInboundShipmentsPickActivity) activity;
                        // The unit and case display modes are copied from the response about to be
                        // replaced, so a filter change keeps the modes the user had. This has to
                        // happen before setResponse overwrites the singleton.
                        FBAInboundShipmentDetailResponse.setShowQtyByUnit(FBAInboundShipmentsPickActivityInstance.getInstance().getResponse().isShowQtyByUnit());
                        FBAInboundShipmentDetailResponse.setShowQtyPerCase(FBAInboundShipmentsPickActivityInstance.getInstance().getResponse().isShowQtyPerCase());
                        FBAInboundShipmentsPickActivityInstance.getInstance().setResponse(FBAInboundShipmentDetailResponse);
                        pickActivity.setList(FBAInboundShipmentsPickActivityInstance.getInstance().getResponse(), false);
                    }
                    break;
                case Search:
                    ConsoleLogger.infoConsole(getClass(), "Search case");
                    if (FBAInboundShipmentDetailResponse.size() == 0) //where products.size() == 0
                    {
                        // A search with no product match can still be a pallet: with a non-empty
                        // pallet reference on the pick screen, case mode blocks it with an error
                        // and otherwise the pallet bin dialog opens for the scanned value, and
                        // either way the method returns.
                        if (activity instanceof FBAInboundShipmentsPickActivity)
                        {
                            if (FBAInboundShipmentDetailResponse.getPalletReference().length() > 0)
                            {
                                FBAInboundShipmentsPickActivity pickActivity = (FBAInboundShipmentsPickActivity) activity;
                                if (pickActivity.isShowQtyPerCase())
                                {
                                    String message = activity.getString(R.string.cant_pick_pallets_while_case_mode);
                                    ToastMaker.error(getContext(), message);
                                }
                                else
                                {
                                    pickActivity.showPalletBinDialog(productIDFilter);
                                }
                                return;
                            }
                        }

                        // With a filter, the not-found message is the sorry-product text, the
                        // scanned value and the not-on-FBA-pick-list text; without one, it is a
                        // generic not-found text.
                        StringBuilder stringBuilder1 = new StringBuilder();
                        if (productIDFilter.length() > 0)
                        {
                            stringBuilder1.append(getContext().getString(R.string.sorry_product));//e.g. Sorry, Product
                            stringBuilder1.append(productIDFilter);
                            stringBuilder1.append(getContext().getString(R.string.not_found_on_FBA_pickList));//e.g. NOT FOUND on the FBA PickList
                        }
                        else
                        {
                            stringBuilder1.append(getContext().getString(R.string.product_not_found_on_pickList));//e.g. PRODUCT NOT FOUND on the PickList
                        }
                        ToastMaker.error(getContext(), stringBuilder1.toString());
                        // The size note is added after the toast is shown, so it appears only in
                        // the log.
                        stringBuilder1.append(" response.getProducts().size() = 0");
                        Trace.logErrorWithMethodName(getContext(), stringBuilder1.toString(), new Object(){});
                        return;
                    }

                    if (activity instanceof FBAInboundShipmentsPickActivity)
                    {
                        FBAInboundShipmentsPickActivity pickActivity = (FBAInboundShipmentsPickActivity) activity;
                        // Only the first returned product is used. The scanned value is added to
                        // its aliases before it becomes the focused product and the pick dialog
                        // opens with that value.
                        PickListProduct product = FBAInboundShipmentDetailResponse.getProduct(0);
                        if (product != null)
                        {
                            product.addAlias(productIDFilter);
                            pickActivity.setCurrentFocusedProduct(product);
                            pickActivity.openPickDialog(true, productIDFilter);
                        }
                    }
                    break;
                case Refresh:
                    ConsoleLogger.infoConsole(getClass(), "Refresh case");
                    // Refresh swaps the products and page in the singleton and reloads the
                    // activity without checking the activity's type.
                    FBAInboundShipmentsPickActivityInstance.getInstance().setProducts(FBAInboundShipmentDetailResponse.getProducts());
                    FBAInboundShipmentsPickActivityInstance.getInstance().setCurrentPage(pageNumber);
                    refreshActivity();
                    break;
            }
        }
    }

}
