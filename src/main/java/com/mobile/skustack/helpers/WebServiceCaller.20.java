package com.mobile.skustack.helpers;

import android.app.Activity;
import android.content.Context;

import com.mobile.skustack.APITask;
import com.mobile.skustack.Skustack;
import com.mobile.skustack.activities.ManageBinActivity;
import com.mobile.skustack.date.DateTime;
import com.mobile.skustack.dialogs.DialogView;
import com.mobile.skustack.enums.filters.InventoryFilter;
import com.mobile.skustack.enums.filters.PickedFilter;
import com.mobile.skustack.enums.filters.ReceivedFilter;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.products.WarehouseInventoryTransferRequestProduct;
import com.mobile.skustack.models.warehouse.WITRFilters;
import com.mobile.skustack.models.warehouse.Warehouse;
import com.mobile.skustack.models.warehouse.WarehouseInventoryTransferRequest;
import com.mobile.skustack.models.warehouse.WarehouseInventoryTransferRequest.InventoryTransferRequestStatusType;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.user.CurrentUser;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.builders.HashMapBuilder;
import com.mobile.skustack.webservice.WebService;
import com.mobile.skustack.webservice.bin.WarehouseBinMovement_Get_ByBinName;
import com.mobile.skustack.webservice.bin.WarehouseBin_AllInBin_ByName;
import com.mobile.skustack.webservice.bin.WarehouseBins_GetAll;
import com.mobile.skustack.webservice.bin.product.WarehouseBinProduct_AddByName;
import com.mobile.skustack.webservice.po.WarehouseLot_Create;
import com.mobile.skustack.webservice.po.WarehouseLot_Delete;
import com.mobile.skustack.webservice.po.WarehouseLot_GetAllForPO;
import com.mobile.skustack.webservice.warehouse.transfers.WarehouseInventoryTransferRequestDetail;
import com.mobile.skustack.webservice.warehouse.transfers.WarehouseInventoryTransferRequestList_New;
import com.mobile.skustack.webservice.warehouse.transfers.WarehouseInventoryTransferRequest_AddNew;
import com.mobile.skustack.webservice.warehouse.transfers.WarehouseInventoryTransferRequest_UpdateProductQty;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WebServiceCaller
{

    public static void warehouseBinMovement_Get_ByBinName(Activity context, String binName, String sku, String movementType, int pageNumber, APITask.CallType callType)
    {
        // The anonymous object's class records this enclosing method, so the retry data is tied to
        // this overload. The values are saved before validation so a retry can replay the same
        // arguments.
        setRetryWebServiceData(
                context,
                new Class[]{Activity.class, String.class, String.class, String.class, int.class, APITask.CallType.class},
                new Object[]{context, binName, sku, movementType, pageNumber, callType},
                new Object() {}
        );

        int warehouseID = CurrentUser.getInstance().getWarehouseID();
        // A warehouse id of zero or less stops the call before any request is built.
        if ( warehouseID <= 0  )
        {
            ToastMaker.makeToastTopWarehouseIDError(context);
            return;
        }

        // Neither sku nor binName may be null. An empty string means the value was not entered.
        int sku_length = sku.length();
        int bin_length = binName.length();

        // At least one of sku or binName is required. With both empty, the user is warned and
        // nothing is sent or saved to prefs.
        if (sku_length == 0 && bin_length == 0)
        {
            String lineNumberAsString = Trace.getLineNumberAsString();
            String errorText = "Oops, you forgot to enter a Sku or BinName!";
            ToastMaker.error(context, errorText);

            Trace.logError(context, "Error @ WarehouseBinMovementsPage.fetchBinMovements_New(): Line = " + lineNumberAsString + ", sku.length() == 0 && binName.length() == 0. One must have a value. ( Clearing the params map and terminating method )");

            return;
        }

        // A sku without a bin name asks for the movements across all bins
        boolean isViewAllBins = false;
        // A sku without a bin name asks for the movements across all bins. Any case with a bin
        // name keeps the search to that bin.
        if ( sku_length > 0 && bin_length == 0 )
        {
            isViewAllBins = true;
        }

        // WarehouseRegion is sent as -1 and ReferenceID as 0 on every request from this method.
        Map<String, Object> properties = new HashMapBuilder<String, Object>()
                .add("PageNumber", pageNumber)
                .add("ProductIdentifier", sku)
                .add("BinName", binName)
                .add("WarehouseID", warehouseID)
                .add("WarehouseRegion", -1)
                .add("MovementType", movementType)
                .add("ReferenceID", 0)
                .add("IsViewAllBins", isViewAllBins)
                .build();

        // The filters are saved to prefs before the call is made, so they are kept even if the
        // request fails.
        Skustack.postPref("WBM_PAGE_FILTER_SKU", sku);
        Skustack.postPref("WBM_PAGE_FILTER_BIN", binName);
        Skustack.postPref("WBM_PAGE_FILTER_TYPE", movementType);

        Map<String, Object> options = new HashMap<>();

        // The call type reaches this call only through the options map; it is not set on the call
        // object as in the other methods.
        options.put("CallType", callType);

        WarehouseBinMovement_Get_ByBinName call = new WarehouseBinMovement_Get_ByBinName(context, properties, options);
        makeSCServicesCall(context, call);
    }

    public static void warehouseBinAllInBin(Context context, String binName)
    {
        // The call type defaults to Initial.
        WebServiceCaller.warehouseBinAllInBin(context, binName, APITask.CallType.Initial);
    }

    public static void warehouseBinAllInBin(Context context, String binName, DialogView dialogView)
    {
        // The call type defaults to Initial.
        WebServiceCaller.warehouseBinAllInBin(context, binName, dialogView, APITask.CallType.Initial);
    }

    public static void warehouseBinAllInBin(Context context, String binName, APITask.CallType callType)
    {
        // No dialog view is passed.
        WebServiceCaller.warehouseBinAllInBin(context, binName, null, callType);
    }

    public static void warehouseBinAllInBin(Context context, String binName, boolean includeQtySoldData, APITask.CallType callType)
    {
        // No dialog view is passed.
        WebServiceCaller.warehouseBinAllInBin(context, binName, includeQtySoldData, null, callType);
    }

    public static void warehouseBinAllInBin(Context context, String binName, DialogView dialogView, APITask.CallType callType)
    {
        // Qty sold data is not requested.
        WebServiceCaller.warehouseBinAllInBin(context, binName, false, dialogView, callType);
    }

    public static void warehouseBinAllInBin(Context context, String binName, boolean includeQtySoldData, DialogView dialogView, APITask.CallType callType)
    {
        // These short overloads all end here with ManageBinActivity as the activity to launch.
        WebServiceCaller.warehouseBinAllInBin(context, binName, includeQtySoldData, dialogView, ManageBinActivity.class, callType);
    }

    /**
     *
     * @param { Context } context - the current context.
     * @param { String } binName - The name of the bin to retrieve the list of WarehouseBinProducts.
     * @param { boolean } includeQtySoldData - boolean indicating whether we should include Qty data for each product.
     * @param { DialogView } dialogView - optional dialog view passed along in the call options.
     */
    public static void warehouseBinAllInBin(Context context, String binName, boolean includeQtySoldData, DialogView dialogView, Class<?> activityToLaunch, APITask.CallType callType)
    {
        // The warehouse is validated before the retry data is set, so a call that is rejected here
        // is never recorded for retry.
        ValidatedWarehouse warehouse = validateCurrentUserWarehouse();
        if (!warehouse.isValid)
            return;

        // The anonymous object identifies this method as the one to replay. The class array and
        // the value array are listed in the order of this method's parameters.
        setRetryWebServiceData
                (
                        context,
                        new Class[]{Context.class, String.class, Boolean.class, DialogView.class, Class.class, APITask.CallType.class},
                        new Object[]{context, binName, includeQtySoldData, dialogView, activityToLaunch, callType},
                        new Object() {}
                );

        Map<String, Object> properties = new HashMap<>();
        properties.put("BinName", binName);
        properties.put("WarehouseID", warehouse.getWarehouseID());
        properties.put("IncludeQtySoldData", includeQtySoldData);

        Map<String, Object> options = new HashMap<>();

        // The dialog view is optional; a null one is not added to the options.
        if (dialogView != null)
        {
            options.put("DialogView", dialogView);
        }

        // A null activityToLaunch is left out of the options rather than stored as null.
        if (activityToLaunch != null)
        {
            options.put("ActivityToLaunch", activityToLaunch);
        }

        WebService call = new WarehouseBin_AllInBin_ByName(context, properties, options);

        call.setCallType(callType);

        makeSCServicesCall(context, call);
    }

    /**
     * Requests a page of the bins of the current user's warehouse.
     * @param { Activity } activity - the current activity.
     * @param { int } pageNumber - the current page number
     * @param { APITask.CallType } callType - defines what the call is for ( see APITask.CallType for specifics )
     */
    public static void warehouseBinsGetAll(Activity activity, int pageNumber, APITask.CallType callType)
    {
        Warehouse warehouse = CurrentUser.getInstance().getWarehouse();

        // A missing warehouse and a non-positive id are checked separately so each logs its own
        // message. Both return before the retry data is set.
        if (warehouse == null)
        {
            ToastMaker.warehouseIDError(activity);
            Trace.logError(activity, "Error with CurrentUser object. Warehouse = NULL");
            return;
        }

        if (warehouse.getId() <= 0)
        {
            ToastMaker.warehouseIDError(activity);
            Trace.logError(activity, "Error with CurrentUser object. WarehouseID <= 0");
            return;
        }

        // The checks above come first, so an invalid warehouse is never recorded for retry.
        setRetryWebServiceData
                (
                        activity,
                        new Class[]{Activity.class, int.class, APITask.CallType.class},
                        new Object[]{activity, pageNumber, callType},
                        new Object() {}
                );

        Map<String, Object> properties = new HashMap();
        properties.put("PageNumber", pageNumber);
        properties.put("WarehouseID", warehouse.getId());

        Map<String, Object> options = new HashMap();
        options.put("CallType", callType);

        WebService call = new WarehouseBins_GetAll(activity, properties, options);
        call.setCallType(callType);

        makeSCServicesCall(activity, call);
    }

    /**
     * Requests a page of the bins of the current user's warehouse.
     * @param { Activity } activity - the current activity.
     * @param { int } pageNumber - the current page number
     * @param { APITask.CallType } callType - defines what the call is for ( see APITask.CallType for specifics )
     */
    public static void warehouseBinsGetAll(Activity activity, int pageNumber, APITask.CallType callType, Class<?> activityToLaunch)
    {
        Warehouse warehouse = CurrentUser.getInstance().getWarehouse();

        if (warehouse == null)
        {
            ToastMaker.warehouseIDError(activity);
            Trace.logError(activity, "Error with CurrentUser object. Warehouse = NULL");
            return;
        }

        if (warehouse.getId() <= 0)
        {
            ToastMaker.warehouseIDError(activity);
            Trace.logError(activity, "Error with CurrentUser object. WarehouseID <= 0");
            return;
        }

        // The retry data holds only the first three arguments. A replay goes to the overload
        // without activityToLaunch.
        setRetryWebServiceData
                (
                        activity,
                        new Class[]{Activity.class, int.class, APITask.CallType.class},
                        new Object[]{activity, pageNumber, callType},
                        new Object() {}
                );

        Map<String, Object> properties = new HashMap();
        properties.put("PageNumber", pageNumber);
        properties.put("WarehouseID", warehouse.getId());

        Map<String, Object> options = new HashMap();
        options.put("CallType", callType);
        // A null activityToLaunch is left out of the options rather than stored as null.
        if (activityToLaunch != null)
        {
            options.put("ActivityToLaunch", activityToLaunch);
        }

        WebService call = new WarehouseBins_GetAll(activity, properties, options);
        call.setCallType(callType);

        makeSCServicesCall(activity, call);
    }

    /**
     * Calls {@link #warehouseBin_AddProduct(Activity, String, String, int, String, DateTime, String)}, but with expiryDate and lotNumber set to null.
     * @param { Context } context - the current activity context.
     * @param { String } productIdOrUpc - the product id or upc to be added to the bin.
     * @param { String } binName - the name of the WarehouseBin we are adding the product to.
     * @param { int } qty - the quantity being added.
     * @param { String } comments - optional reason sent with the call.
     */
    public static void warehouseBin_AddProduct(Context context, String productIdOrUpc, String binName, int qty, String comments)
    {
        try
        {
            // A Context that is not an Activity fails this cast. The exception is caught and
            // logged below, and no request is sent.
            warehouseBin_AddProduct((Activity) context, productIdOrUpc, binName, qty, comments, null, null);
        }
        catch (Exception e)
        {
            Trace.printStackTrace(WebServiceCaller.class, e);
        }
    }

    public static void warehouseBin_AddProduct(Context context, String productIdOrUpc, String binName, int qty, String comments, DateTime expiryDate, String lotNumber)
    {
        try
        {
            // This is the same cast as in the shorter overload. Expiry date and lot number are
            // passed through unchanged.
            warehouseBin_AddProduct((Activity) context, productIdOrUpc, binName, qty, comments, expiryDate, lotNumber);
        }
        catch (Exception e)
        {
            Trace.printStackTrace(WebServiceCaller.class, e);
        }
    }

    /**
     * Calls {@link WarehouseBinProduct_AddByName} handling any necessary conversion and error checking.
     * @param { Context } context - the current activity context.
     * @param { String } productIdOrUpc - the product id or upc to be added to the bin.
     * @param { String } binName - the name of the WarehouseBin we are adding the product to.
     * @param { int } qty - the quantity being added.
     * @param { String } comments - optional reason sent with the call.
     * @param { DateTime } expiryDate - the expiry date of the item being added to the bin ( can be null if there isn't one )
     * @param { String } lotNumber - the lot number of the item being added to the bin ( only sent along with an expiry date )
     */
    public static void warehouseBin_AddProduct(Activity activity, String productIdOrUpc, String binName, int qty, String comments, DateTime expiryDate, String lotNumber)
    {
        // warehouse
        Warehouse warehouse = CurrentUser.getInstance().getWarehouse();
        // A null warehouse and a non-positive id give different toasts. Both checks stop the call
        // before the retry data is set.
        if (warehouse == null)
        {
            ToastMaker.warehouseNullError(activity);
            Trace.logError(activity, "Error with CurrentUser object. Warehouse = NULL");
            return;
        }
        if (warehouse.getId() <= 0)
        {
            ToastMaker.warehouseIDError(activity);
            Trace.logError(activity, "Error with CurrentUser object. WarehouseID <= 0");
            return;
        }

        // company id
        int companyID = CurrentUser.getInstance().getCompanyID();
        // A company id of zero or less also stops the call, and it is checked after the warehouse.
        if (companyID <= 0)
        {
            ToastMaker.error(activity, "Error. The CurrentUser CompanyID is <= 0 ");
            Trace.logErrorWithMethodName(activity, "Error. The CurrentUser CompanyID is <= 0 ", new Object(){});
            return;
        }

        // The retry data holds only the first four arguments, so a replay is made without
        // comments, expiry date or lot number.
        setRetryWebServiceData
                (
                        activity,
                        new Class[] {Activity.class, String.class, String.class, int.class},
                        new Object[] {activity, productIdOrUpc, binName, qty},
                        new Object(){}
                );

        Map<String, Object> properties = new HashMap<>();
        properties.put("BinName", binName);
        properties.put("WarehouseID", warehouse.getId());
        properties.put("Qty", qty);
        properties.put("CompanyID", companyID);
        properties.put("ProductIDOrUPC", productIdOrUpc);
        // The lot number is sent only together with an expiry date. With a null expiry date, any
        // lot number given is dropped.
        if( expiryDate != null )
        {
            String expiryDateStringUS = expiryDate.toStringForVB_NET();
            ConsoleLogger.infoConsole(WebServiceCaller.class, "WebServiceCaller: expiryDate.toStringForVB_NET(): " + expiryDateStringUS);
            // The server receives the date in the toStringForVB_NET format, not the DateTime
            // object.
            properties.put("ExpiryDate", expiryDate.toStringForVB_NET() );
            properties.put("LotNumber", lotNumber);
        }

        // Both null and empty comments leave "reason" out of the request entirely.
        if (comments != null && !comments.isEmpty())
        {
            properties.put("reason", comments);
        }

        Map<String, Object> options = new HashMap();

        WarehouseBinProduct_AddByName call = new WarehouseBinProduct_AddByName(activity, properties, options);

        makeSCServicesCall(activity, call);
    }

    public static void warehouseInventoryTransferRequest_AddNew(Activity activity, String title, int fromWarehouseID, int interimWarehouseID, int toWarehouseID)
    {
        // The product list is null when created through this overload.
        WebServiceCaller.warehouseInventoryTransferRequest_AddNew(activity, title, fromWarehouseID, interimWarehouseID, toWarehouseID, null);
    }

    /**
     * Creates a new {@link WarehouseInventoryTransferRequest} from the specified parameters and
     * commences the call to the server.
     * @param { Activity } activity
     * @param { String } title - the {@link WarehouseInventoryTransferRequest} title.
     * @param { int } fromWarehouseID - the warehouse that we are pulling inventory from.
     * @param { int } interimWarehouseID - the interim warehouse.
     * @param { int } toWarehouseID - the warehouse that we want to ship the inventory to.
     * @param { List<WarehouseInventoryTransferRequestProduct> } productList - an optional list of WarehouseInventoryTransferRequestProducts ( only kept with the retry data )
     */
    public static void warehouseInventoryTransferRequest_AddNew(Activity activity, String title, int fromWarehouseID, int interimWarehouseID, int toWarehouseID, List<WarehouseInventoryTransferRequestProduct> productList)
    {
        // No warehouse or id checks are made here; the ids are sent as given. The product list is
        // kept only in the retry data and is not sent.
        setRetryWebServiceData
                (
                        activity,
                        new Class[]{Activity.class, String.class, int.class, int.class, int.class, List.class},
                        new Object[]{activity, title, fromWarehouseID, interimWarehouseID, toWarehouseID, productList},
                        new Object(){}
                );

        Map<String, Object> properties = new HashMap<>();
        properties.put("Title", title);
        properties.put("FromWarehouseID", fromWarehouseID);
        properties.put("InterimWarehouseID", interimWarehouseID);
        properties.put("ToWarehouseID", toWarehouseID);

        Map<String, Object> options = new HashMap<>();

        WarehouseInventoryTransferRequest_AddNew call = new WarehouseInventoryTransferRequest_AddNew(activity, properties, options);

        makeSCServicesCall(activity, call);
    }

    public static void warehouseLotCreate(Context context, int purchaseID, String lotNumber, DateTime expiryDate)
    {
        // The call type defaults to Initial.
        warehouseLotCreate(context, purchaseID, lotNumber, expiryDate, APITask.CallType.Initial);
    }

    /**
     * Makes the call to the server to create a new WarehouseLot.
     * @param { Context } context - the current context.
     * @param { int } purchaseID - the PurchaseOrderID ( POID ).
     * @param { String } lotNumber - the new WarehouseLot's new lot number string.
     * @param { DateTime } expiryDate - the new WarehouseLot's new expiry date.
     */
    public static void warehouseLotCreate(Context context, int purchaseID, String lotNumber, DateTime expiryDate, APITask.CallType callType)
    {
        ValidatedWarehouse warehouse = validateCurrentUserWarehouse();
        if (!warehouse.isValid)
            return;

        setRetryWebServiceData
                (
                        context,
                        new Class[]{Context.class, int.class, String.class, DateTime.class, APITask.CallType.class},
                        new Object[]{context, purchaseID, lotNumber, expiryDate, callType},
                        new Object(){}
                );

        ConsoleLogger.infoConsole(WebServiceCaller.class, "webservicecaller > warehouseLotCreate");

        Map<String, Object> properties = new HashMap();
        properties.put("WarehouseID", warehouse.getWarehouseID());
        properties.put("PurchaseID", purchaseID);
        properties.put("LotNumber", lotNumber);
        // expiryDate must not be null here; it is formatted for the request without a check.
        properties.put("ExpiryDate", expiryDate.toStringForVB_NET());

        String expiryDateStringUS = expiryDate.toStringForVB_NET();
        ConsoleLogger.infoConsole(WebServiceCaller.class, "" +
                "properties.put(\"ExpiryDate\", expiryDate.toStringForVB_NET()): " + expiryDateStringUS);

        Map<String, Object> options = new HashMap();
        // The DateTime object itself also travels in the options, next to the formatted string in
        // the properties.
        options.put("ExpiryDate", expiryDate);

        WarehouseLot_Create call = new WarehouseLot_Create(context, properties, options);
        // Lot calls go through the PO services call, not the SC services call the bin and transfer
        // calls use.
        makePOServicesCall(context, call);
    }

    /**
     * Makes the call to delete a WarehouseLot object.
     * @param { Context } context - the current activity.
     * @param { long } lotID - the id of the WarehouseLot being deleted.
     */
    public static void warehouseLotDelete(Context context, long lotID)
    {
        // No warehouse check is made; only the lot id is sent.
        setRetryWebServiceData
                (
                        context,
                        new Class[]{Context.class, long.class},
                        new Object[]{context, lotID},
                        new Object(){}
                );

        Map<String, Object> properties = new HashMap<>();
        properties.put("LotID", lotID);

        Map<String, Object> options = new HashMap<>();

        WarehouseLot_Delete call = new WarehouseLot_Delete(context, properties, options);
        makePOServicesCall(context, call);
    }

    public static void warehouseLotGetAllForPO(Context context, int purchaseID)
    {
        // The call type defaults to Initial.
        WebServiceCaller.warehouseLotGetAllForPO(context, purchaseID, APITask.CallType.Initial);
    }

    /**
     * Requests the list of WarehouseLot's corresponding to the same PurchaseID.
     * @param { Context } context - the current activity.
     * @param { int } purchaseID - the POID.
     * @param { APITask.CallType } callType - specifies what kind of call this is.
     */
    public static void warehouseLotGetAllForPO(Context context, int purchaseID, APITask.CallType callType)
    {
        // No warehouse check is made; the purchase id alone selects the lots.
        setRetryWebServiceData(context, new Class[]{Context.class, int.class, APITask.CallType.class}, new Object[]{context, purchaseID, callType}, new Object(){});

        Map<String, Object> properties = new HashMap<>();
        properties.put("PurchaseID", purchaseID);

        Map<String, Object> options = new HashMap<>();

        WarehouseLot_GetAllForPO call = new WarehouseLot_GetAllForPO(context, properties, options);
        call.setCallType(callType);

        makePOServicesCall(context, call);
    }

    /**
     * Makes the call to update the qty of any given {@link WarehouseInventoryTransferRequestProduct} within a {@link WarehouseInventoryTransferRequest}.
     * @param { Context } context - the current activity context.
     * @param { int } wtrProductID - the {@link WarehouseInventoryTransferRequestProduct} id.
     * @param { int } qty - the new {@link WarehouseInventoryTransferRequestProduct} qty.
     */
    public static void warehouseInventoryTransferRequestUpdateProductQty(Context context, int wtrProductID, int qty)
    {
        // Only the product id and the new qty are sent; the transfer request itself is not named.
        setRetryWebServiceData(context, new Class[] {Activity.class, int.class, int.class}, new Object[] {context, wtrProductID, qty}, new Object(){});

        Map<String, Object> properties = new HashMap<>();
        properties.put("TransferRequestProductID", wtrProductID);
        properties.put("NewQtyRequired", qty);

        Map<String, Object> options = new HashMap<>();

        WarehouseInventoryTransferRequest_UpdateProductQty call = new WarehouseInventoryTransferRequest_UpdateProductQty(context, properties, options);

        makeSCServicesCall(context, call);
    }

    /**
     * Downloads the {@link WarehouseInventoryTransferRequest} represented by the specified
     * {@link WarehouseInventoryTransferRequest} id.
     * @param { Context } context - the current activity.
     * @param { int } transferRequestID - a {@link WarehouseInventoryTransferRequest} id.
     * @param { boolean } trackBackStack - indicates whether we should track the page's backstack
     */
    public static void warehouseInventoryTransferRequestDetail(Context context, int transferRequestID, boolean trackBackStack)
    {
        // The first page is requested with call type Initial.
        WebServiceCaller.warehouseInventoryTransferRequestDetail(context, transferRequestID, 1, trackBackStack, APITask.CallType.Initial);
    }

    /**
     * Downloads the {@link WarehouseInventoryTransferRequest} represented by the specified
     * {@link WarehouseInventoryTransferRequest} id.
     * @param { Context } context - the current activity.
     * @param { int } transferRequestID - a {@link WarehouseInventoryTransferRequest} id.
     * @param { int } pageNumber - the current WarehouseInventoryTransferRequestDetail list page number
     * @param { boolean } trackBackStack - indicates whether we should track the page's backstack
     * @param { APITask.CallType } callType - specifies what kind of call this is.
     */
    public static void warehouseInventoryTransferRequestDetail(Context context, int transferRequestID, int pageNumber, boolean trackBackStack, APITask.CallType callType)
    {
        // An empty product identifier is passed here.
        WebServiceCaller.warehouseInventoryTransferRequestDetail(context, transferRequestID, pageNumber, "", trackBackStack, callType);
    }

    /**
     * Downloads the {@link WarehouseInventoryTransferRequest} represented by the specified
     * {@link WarehouseInventoryTransferRequest} id.
     * @param { Context } context - the current activity.
     * @param { int } transferRequestID - a {@link WarehouseInventoryTransferRequest} id.
     * @param { int } pageNumber - the current WarehouseInventoryTransferRequestDetail list page number
     * @param { String } productIdentifier - the Product specific identifier ( Sku, Upc, AmazonFnsku, etc )
     * @param { boolean } trackBackStack - indicates whether we should track the page's backstack
     * @param { APITask.CallType } callType - specifies what kind of call this is.
     */
    public static void warehouseInventoryTransferRequestDetail(Context context, int transferRequestID, int pageNumber, String productIdentifier, boolean trackBackStack, APITask.CallType callType)
    {
        // The retry data leaves out productIdentifier, so a replay goes to the overload that sends
        // an empty one.
        setRetryWebServiceData(context, new Class[] {Context.class, int.class, int.class, boolean.class, APITask.CallType.class}, new Object[] {context, transferRequestID, pageNumber, trackBackStack, callType}, new Object(){});

        Map<String, Object> properties = new HashMap<>();

        properties.put("TransferRequestID", transferRequestID);
        properties.put("PageNumber", pageNumber);
        properties.put("ProductIdentifier", productIdentifier);
        // The warehouse id is read without the validation used by the bin calls, so a missing
        // warehouse id is sent as given.
        properties.put("WarehouseID", CurrentUser.getInstance().getWarehouseID());

        // Each unset filter falls back to ALL, and the enum name is what the server receives.
        String inventoryFilter = (WITRFilters.inventoryFilter != null ? WITRFilters.inventoryFilter: InventoryFilter.ALL).name();
        String pickedFilter = (WITRFilters.pickedFilter != null ? WITRFilters.pickedFilter: PickedFilter.ALL).name();
        String receivedFilter = (WITRFilters.receivedFilter != null ? WITRFilters.receivedFilter: ReceivedFilter.ALL).name();
        // With no region chosen, -1 is sent, the same value the bin movement call always uses.
        int warehouseRegionID = (WITRFilters.warehouseRegion != null ? WITRFilters.warehouseRegion.getLocationRegionID() : -1);

        properties.put("InventoryFilter", inventoryFilter);
        properties.put("PickedFilter", pickedFilter);
        properties.put("ReceivedFilter", receivedFilter);
        properties.put("WarehouseRegion", warehouseRegionID );

        Map<String, Object> options = new HashMap<>();
        // The back stack flag is a client option only; it is not sent to the server.
        options.put("trackBackStack", trackBackStack);

        WebService call = new WarehouseInventoryTransferRequestDetail(context, properties, options);
        call.setCallType(callType);

        makeSCServicesCall(context, call);
    }

    public static void warehouseInventoryTransferRequestDetail_forFBARemoval(Context context, int transferRequestID, boolean trackBackStack)
    {
        // The first page is requested with call type Initial.
        WebServiceCaller.warehouseInventoryTransferRequestDetail_forFBARemoval(context, transferRequestID, 1, trackBackStack, APITask.CallType.Initial);
    }

    public static void warehouseInventoryTransferRequestDetail_forFBARemoval(Context context, int transferRequestID, int pageNumber, boolean trackBackStack, APITask.CallType callType)
    {
        setRetryWebServiceData(context, new Class[] {Context.class, int.class, int.class, int.class, boolean.class, APITask.CallType.class}, new Object[] {context, transferRequestID, pageNumber, trackBackStack, callType}, new Object(){});

        Map<String, Object> properties = new HashMap<>();

        properties.put("TransferRequestID", transferRequestID);
        properties.put("PageNumber", pageNumber);

        Map<String, Object> options = new HashMap<>();
        options.put("trackBackStack", trackBackStack);

        // The same call class is reused, with this service name in place of its default.
        String serviceName = "WarehouseInventoryTransferRequestDetail_ForFBARemoval2";
        WebService call = new WarehouseInventoryTransferRequestDetail(context, serviceName, properties, options);
        call.setCallType(callType);

        makeSCServicesCall(context, call);
    }

    public static void warehouseInventoryTransferRequestDetail_byFBAShipmentID(Context context, String fbaShipmentID, boolean trackBackStack)
    {
        // The first page is requested with call type Initial.
        warehouseInventoryTransferRequestDetail_byFBAShipmentID(context, fbaShipmentID, 1, trackBackStack, APITask.CallType.Initial);
    }

    /**
     * Downloads the transfer request detail for the specified FBA shipment id.
     * @param { Context } context - the current activity.
     * @param { String } fbaShipmentID - the shipment id.
     * @param { int } pageNumber - the current WarehouseInventoryTransferRequestDetail list page number
     * @param { boolean } trackBackStack - indicates whether we should track the page's backstack
     * @param { APITask.CallType } callType - specifies what kind of call this is.
     */
    public static void warehouseInventoryTransferRequestDetail_byFBAShipmentID(Context context, String fbaShipmentID, int pageNumber, boolean trackBackStack, APITask.CallType callType)
    {
        setRetryWebServiceData(
                context,
                new Class[] {Context.class, String.class, int.class, boolean.class, APITask.CallType.class},
                new Object[] {context, fbaShipmentID, pageNumber, trackBackStack, callType},
                new Object(){}
        );

        Map<String, Object> properties = new HashMap<>();

        properties.put("FBAShipmentID", fbaShipmentID);
        properties.put("PageNumber", pageNumber);

        Map<String, Object> options = new HashMap<>();
        options.put("trackBackStack", trackBackStack);

        // The same call class is reused, with this service name, keyed by shipment id instead of
        // transfer id.
        String serviceName = "WarehouseInventoryTransferRequestDetail_ByFBAShipmentID_2";
        WebService call = new WarehouseInventoryTransferRequestDetail(context, serviceName, properties, options);
        call.setCallType(callType);

        makeSCServicesCall(context, call);
    }

    public static void warehouseInventoryTransferRequestDetailByFBATracking(Context context, String fbaTracking, boolean trackBackStack)
    {
        // The first page is requested with call type Initial.
        warehouseInventoryTransferRequestDetailByFBATracking(context, fbaTracking, 1, trackBackStack, APITask.CallType.Initial);
    }

    /**
     * Downloads the transfer request detail for the specified FBA tracking number.
     * @param { Context } context - the current activity.
     * @param { String } fbaTracking - the fba tracking number.
     * @param { int } pageNumber - the current WarehouseInventoryTransferRequestDetail list page number
     * @param { boolean } trackBackStack - indicates whether we should track the page's backstack
     * @param { APITask.CallType } callType - specifies what kind of call this is.
     */
    public static void warehouseInventoryTransferRequestDetailByFBATracking(Context context, String fbaTracking, int pageNumber, boolean trackBackStack, APITask.CallType callType)
    {
        setRetryWebServiceData(
                context,
                new Class[] {Context.class, String.class, int.class, boolean.class, APITask.CallType.class},
                new Object[] {context, fbaTracking, pageNumber, trackBackStack, callType},
                new Object(){}
        );

        Map<String, Object> properties = new HashMap<>();

        properties.put("TrackingNumber", fbaTracking);
        properties.put("PageNumber", pageNumber);

        Map<String, Object> options = new HashMap<>();
        options.put("trackBackStack", trackBackStack);

        // The same call class is reused, with this service name, keyed by tracking number.
        String serviceName = "WarehouseInventoryTransferRequestDetail_ByFBATracking_2";
        WebService call = new WarehouseInventoryTransferRequestDetail(context, serviceName, properties, options);
        call.setCallType(callType);

        makeSCServicesCall(context, call);
    }

    public static void warehouseInventoryTransferRequestGetList(Context context, int pageNumber, String sku, InventoryTransferRequestStatusType statusType, boolean excludeFullyReceivedTransfers)
    {
        // The call type defaults to Initial. Note the call type comes before the exclude flag in
        // the full overload.
        warehouseInventoryTransferRequestGetList(context, pageNumber, sku, statusType, APITask.CallType.Initial, excludeFullyReceivedTransfers);
    }

    public static void warehouseInventoryTransferRequestGetList(Context context, int pageNumber, String sku, InventoryTransferRequestStatusType statusType, APITask.CallType callType, boolean excludeFullyReceivedTransfers)
    {
        setRetryWebServiceData
                (
                        context,
                        new Class[]{Context.class, int.class, String.class, InventoryTransferRequestStatusType.class, APITask.CallType.class, Boolean.class},
                        new Object[]{context, pageNumber, sku, statusType, callType, excludeFullyReceivedTransfers},
                        new Object() {}
                );

        Map<String, Object> properties = new HashMap<>();
        properties.put("PageNumber", pageNumber);
        properties.put("ProductIDorUPC", sku);
        // statusType must not be null; its enum name is sent as the status.
        properties.put("Status", statusType.name() );
        // The warehouse id is sent without validation.
        properties.put("WarehouseID", CurrentUser.getInstance().getWarehouseID() );
        properties.put("ExcludeFullyReceivedTransfers", excludeFullyReceivedTransfers);

        Map<String, Object> options = new HashMap<>();

        WebService call = new WarehouseInventoryTransferRequestList_New(context, properties, options);
        call.setCallType(callType);

        makeSCServicesCall(context, call);
    }

    /**
     * Calls {@link #warehouseInventoryTransferRequestGetList_ForFBARemoval(Context, int, String, InventoryTransferRequestStatusType, APITask.CallType)}
     * with the supplied parameters and {@link APITask.CallType#Initial}.
     * @param { Context } context
     * @param { int } pageNumber
     * @param { String } sku
     * @param { InventoryTransferRequestStatusType } statusType
     */
    public static void warehouseInventoryTransferRequestGetList_ForFBARemoval(Context context, int pageNumber, String sku, InventoryTransferRequestStatusType statusType)
    {
        // The call type defaults to Initial.
        warehouseInventoryTransferRequestGetList_ForFBARemoval(context, pageNumber, sku, statusType, APITask.CallType.Initial);
    }
}
