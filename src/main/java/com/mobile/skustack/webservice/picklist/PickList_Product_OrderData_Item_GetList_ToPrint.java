/*
 * Calls the PickList_Product_OrderData_Item_GetList_ToPrint web method, shows a loading dialog
 * while it runs, and on a SOAP reply checks that the order data item list is not empty before
 * handing the reply to the current screen. The type of the context decides the path. A product
 * based pick list screen gets ProductID plus the list, and the kit based second page gets
 * ChildProductID plus the list; either way the print orders dialog opens with that map. An empty
 * list ends with an error toast and a logged error, and any other context does nothing after the
 * check.
 */
package com.mobile.skustack.webservice.picklist;

import android.content.Context;

import com.mobile.skustack.R;
import com.mobile.skustack.activities.PickListKitBasedActivityTwo;
import com.mobile.skustack.activities.PickListProductBasedActivity;
import com.mobile.skustack.dialogs.DialogManager;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.responses.picklist.PickListKitChildOrderDataItemGetListToPrintResponse;
import com.mobile.skustack.models.responses.picklist.PickListProductOrderDataItemGetListToPrintResponse;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.webservice.WebService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;

/**
 * Fetches the order data items of a product and opens the print dialog for them
 * on the product based or kit based PickList activity.
 */
public class PickList_Product_OrderData_Item_GetList_ToPrint extends WebService
{

    /**
     * Passes an empty HashMap as the extras, so callers that supply only parameters still reach
     * the main constructor with a non-null extras map.
     */
    public PickList_Product_OrderData_Item_GetList_ToPrint(Context context, Map<String, Object> upperParams)
    {
        this(context, upperParams, new HashMap<String, Object>());
    }

    public PickList_Product_OrderData_Item_GetList_ToPrint(Context context, Map<String, Object> upperParams, Map<String, Object> extras)
    {
        this(context, "PickList_Product_OrderData_Item_GetList_ToPrint", upperParams, extras);
    }

    /**
     * Lets a caller name a different web method while keeping the same loading text and reply
     * handling.
     */
    public PickList_Product_OrderData_Item_GetList_ToPrint(Context context, String methodName, Map<String, Object> upperParams, Map<String, Object> extras)
    {
        super(context, methodName, upperParams, extras);
    }

    @Override
    protected void onPreExecute()
    {
        // Sets the loading text before delegating to the base pre-execute step.
        initLoadingDialog(getContext().getString(R.string.finding_orders));
        super.onPreExecute();
    }

    @Override
    protected void parseResponse(Object response)
    {
        // The dialog is dismissed before any branch, so it closes on every outcome: a reply that
        // is not a SoapObject, an empty list, a handled screen, or a caught exception.
        dismissLoadingDialog();

        if (response instanceof SoapObject)
        {
            try
            {
                SoapObject result = (SoapObject) response;
                // Parsed here only to test the list for emptiness; each handler below parses the
                // raw SoapObject again with its own response type.
                PickListProductOrderDataItemGetListToPrintResponse pickList_product_orderDataItem_getList_toPrint_response = new PickListProductOrderDataItemGetListToPrintResponse(result);
                List<?> listResults = pickList_product_orderDataItem_getList_toPrint_response.getOrderDataItemList().getList();

                // An empty list stops here with a toast and a log entry, so the print dialog never
                // opens with nothing to list.
                if (listResults.isEmpty())
                {
                    String errorMessage = getContext().getString(R.string.no_orders_for_product);

                    ToastMaker.error(getContext(), errorMessage);
                    Trace.logErrorWithMethodName(getContext(), errorMessage, new Object() {});
                    return;
                }

                // The concrete screen class decides which identifier key goes into the dialog
                // params; a context of any other type leaves the reply unused.
                if (getContext() instanceof PickListProductBasedActivity)
                {
                    handlePickListProductBasedActivity((PickListProductBasedActivity) getContext(), result);

                } else if (getContext() instanceof PickListKitBasedActivityTwo)
                {
                    handlePickListActivityKitBasedPageTwo((PickListKitBasedActivityTwo) getContext(), result);
                }

            } catch (ClassCastException e)
            {
                // Cast and null-pointer failures while reading the reply are logged with a stack
                // trace instead of propagating to the caller.
                Trace.printStackTrace(getClass(), getContext(), e);
            } catch (NullPointerException e)
            {
                Trace.printStackTrace(getClass(), getContext(), e);
            }
        }
    }

    /**
     * Purpose for which the OrderDataItem list of a product is fetched.
     */
    public enum OrderDataItemListFetchPurpose
    {
        Picking,
        Printing
    }

    private void handlePickListProductBasedActivity(PickListProductBasedActivity pickListProductBasedActivity, SoapObject response)
    {
        // Re-parses the raw reply to read the product ID and the item list that the dialog params
        // need.
        PickListProductOrderDataItemGetListToPrintResponse pickList_product_orderDataItem_getList_toPrint_response = new PickListProductOrderDataItemGetListToPrintResponse(response);

        Map<String, Object> upperParams = new HashMap<>();
        upperParams.put("ProductID", pickList_product_orderDataItem_getList_toPrint_response.getProductID());
        upperParams.put("OrderDataItemList", pickList_product_orderDataItem_getList_toPrint_response.getOrderDataItemList().getList());

        ConsoleLogger.infoConsole(getClass(), "response.getProductID(): " + pickList_product_orderDataItem_getList_toPrint_response.getProductID());

        // Dialog DIALOG_PICKLIST_PRINT_ORDERS expects ProductID and OrderDataItemList in its params map.
        DialogManager.getInstance().show(pickListProductBasedActivity, DialogManager.DIALOG_PICKLIST_PRINT_ORDERS, upperParams);
    }

    private void handlePickListActivityKitBasedPageTwo(PickListKitBasedActivityTwo pickListKitBasedActivityTwo, SoapObject response)
    {
        // The kit based page reads the reply as a kit child response, so the identifier comes from
        // getChildProductID rather than getProductID.
        PickListKitChildOrderDataItemGetListToPrintResponse pickListKitOrderDataItemGetListToPrintResponse = new PickListKitChildOrderDataItemGetListToPrintResponse(response);

        Map<String, Object> params = new HashMap<>();
        params.put("ChildProductID", pickListKitOrderDataItemGetListToPrintResponse.getChildProductID());
        params.put("OrderDataItemList", pickListKitOrderDataItemGetListToPrintResponse.getOrderDataItemList().getList());
        // This opens the same dialog DIALOG_PICKLIST_PRINT_ORDERS as the product path, but the params are keyed by
        // ChildProductID.
        DialogManager.getInstance().show(pickListKitBasedActivityTwo, DialogManager.DIALOG_PICKLIST_PRINT_ORDERS, params);
    }
}
