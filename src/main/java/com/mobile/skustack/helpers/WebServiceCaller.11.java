package com.mobile.skustack.helpers;

import android.app.Activity;
import android.content.Context;

import com.mobile.skustack.APITask;
import com.mobile.skustack.date.DateTime;
import com.mobile.skustack.enums.PickListType;
import com.mobile.skustack.enums.PickType;
import com.mobile.skustack.enums.filters.InventoryFilter;
import com.mobile.skustack.enums.filters.ItemsFilter;
import com.mobile.skustack.enums.filters.PickedFilter;
import com.mobile.skustack.enums.filters.QtyCountFilter;
import com.mobile.skustack.enums.filters.RushOrderfilter;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.bin.ProductWarehouseBinLotExpiry;
import com.mobile.skustack.models.picklist.PickListFilters;
import com.mobile.skustack.models.products.Product;
import com.mobile.skustack.models.products.picklist.PickListProduct;
import com.mobile.skustack.models.products.picklist.PickListProductOrderDataItemList;
import com.mobile.skustack.models.vendorCentral.VendorCentralShipmentItemInfo;
import com.mobile.skustack.models.warehouse.Warehouse;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.user.CurrentUser;
import com.mobile.skustack.utils.ArrayUtils;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.builders.HashMapBuilder;
import com.mobile.skustack.webservice.WebService;
import com.mobile.skustack.webservice.picklist.PickList_GetValidSerials;
import com.mobile.skustack.webservice.picklist.PickList_OrderBased_Order_GetProducts_With_ShipVerify_ClearAndReset;
import com.mobile.skustack.webservice.picklist.PickList_OrderBased_Order_GetProducts_With_ShipVerify_FromTracking;
import com.mobile.skustack.webservice.picklist.PickList_OrderBased_Package_GetProducts_With_ShipVerify_ClearAndReset;
import com.mobile.skustack.webservice.picklist.PickList_OrderBased_Package_GetProducts_With_ShipVerify_FromTracking;
import com.mobile.skustack.webservice.picklist.PickList_Package_Pick_ForTracking_And_ShipVerify;
import com.mobile.skustack.webservice.picklist.PickList_PickAndTransfer_Bulk_ByName;
import com.mobile.skustack.webservice.picklist.PickList_Pick_ForTracking_And_ShipVerify;
import com.mobile.skustack.webservice.picklist.PickList_Product_OrderData_Item_GetList_OrderItemAndBundleItem;
import com.mobile.skustack.webservice.picklist.PickLists_GetList;
import com.mobile.skustack.webservice.request.PickListProductBasedBulkRequestBody;
import com.mobile.skustack.webservice.vendorCentral.VendorCentral_PickProduct;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <p/>
 * Helper class for calling {@link WebService}
 * objects.
 */
public class WebServiceCaller
{

    // pick list, pick to light - bulk

    public static void pickListPickToLight(
            Context context,
            PickListProductBasedBulkRequestBody requestBody,
            PickListProduct pickListProduct,
            PickType pickType,
            DateTime expiry,
            String skubloxItemIDList)
    {
        // The type array must list this method's parameters in declared order, with primitives as
        // int.class, long.class or boolean.class, and the value array must hold the arguments in
        // that same order. The empty anonymous Object has this method as its enclosing method, so
        // the retry data can be tied back to the call being made. It is recorded before any
        // validation, so it is set even when the method returns early.
        setRetryWebServiceData(
                context,
                new Class[]{
                        Context.class,
                        PickListProductBasedBulkRequestBody.class,
                        PickListProduct.class,
                        PickType.class,
                        DateTime.class,
                        String.class},
                new Object[]{
                        context,
                        requestBody,
                        pickListProduct,
                        pickType,
                        expiry,
                        skubloxItemIDList},
                new Object()
                {
                });

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("RequestBody", requestBody.toSOAP());

        // An empty list that the extras hold by reference under "orderDataItemListToPrint". The
        // service receives this same object, not a copy made here.
        PickListProductOrderDataItemList sentItems = new PickListProductOrderDataItemList();
        // Put in extras as true from the start, for both the expiry and the no-expiry shapes of
        // the map.
        Boolean canceled = true;
        HashMap<String, Object> extras = null;
        // The "expiry" key exists only when an expiry was given. Readers of the extras must treat
        // a missing key as no expiry, not expect a null value.
        if (expiry != null)
        {
            extras = new HashMapBuilder<String, Object>()
                    .add("PickListProduct", pickListProduct)
                    .add("PickType", pickType)
                    .add("orderDataItemListToPrint", sentItems)
                    .add("PicklistType", PickListType.PickToLight)
                    .add("expiry", expiry)
                    .add("skubloxItemIDList", skubloxItemIDList)
                    .add("canceled", canceled)
                    .build();
        }
        else
        {
            extras = new HashMapBuilder<String, Object>()
                    .add("PickListProduct", pickListProduct)
                    .add("PickType", pickType)
                    .add("orderDataItemListToPrint", sentItems)
                    .add("PicklistType", PickListType.PickToLight)
                    .add("skubloxItemIDList", skubloxItemIDList)
                    .add("canceled", canceled)
                    .build();
        }

        WebService service = new PickList_PickAndTransfer_Bulk_ByName(
                context,
                "PickList_PickProduct_Bulk_Replacement4",
                params,
                extras
        );

        makeSCServicesCall(
                context,
                service
        );
    }

    public static void unPickForCrossDock(
            Context context,
            PickListProductBasedBulkRequestBody requestBody,
            Product product,
            String skubloxItemIDList,
            String[] serials)
    {
        // The type and value arrays mirror this method's signature one for one. Change the
        // parameter list and both arrays must be changed with it.
        setRetryWebServiceData(
                context,
                new Class[]{
                        Context.class,
                        PickListProductBasedBulkRequestBody.class,
                        Product.class,
                        String.class,
                        String[].class},
                new Object[]{
                        context,
                        requestBody,
                        product,
                        skubloxItemIDList,
                        serials},
                new Object()
                {
                });

        Map<String, Object> params = new HashMap<String, Object>();

        params.put("RequestBody", requestBody.toSOAP());


        // Unpicking always sends "canceled" as true. The serials array is stored as given.
        HashMap<String, Object> extras = new HashMapBuilder<String, Object>()
                .add("PickListProduct", product)
                .add("PicklistType", PickListType.PickToLight)
                .add("skubloxItemIDList", skubloxItemIDList)
                .add("canceled", true)
                .add("Serials", serials)
                .build();


        WebService service = new PickList_PickAndTransfer_Bulk_ByName(
                context,
                "PickList_PickProduct_Bulk_Replacement4",
                params,
                extras
        );

        makeSCServicesCall(
                context,
                service
        );
    }

    public static void vendorCentralPickProduct(
            Context context,
            int shipmentID,
            String replacementProductID,
            VendorCentralShipmentItemInfo pickListProduct,
            String binNameOriginal,
            int qtyPicked,
            Map<String, Object> map,
            PickType pickType,
            ProductWarehouseBinLotExpiry expiry,
            Map<String, Object> extras,
            String... serials)
    {

        // Eleven types and eleven values, in signature order. int parameters are listed as
        // int.class while their values are boxed. The varargs serials are declared as
        // String[].class because that is their runtime type.
        setRetryWebServiceData(
                context,
                new Class[]{
                        Context.class,
                        int.class,
                        String.class,
                        VendorCentralShipmentItemInfo.class,
                        String.class,
                        int.class,
                        Map.class,
                        PickType.class,
                        ProductWarehouseBinLotExpiry.class,
                        Map.class,
                        String[].class
                },
                new Object[]{
                        context,
                        shipmentID,
                        replacementProductID,
                        pickListProduct,
                        binNameOriginal,
                        qtyPicked,
                        map,
                        pickType,
                        expiry,
                        extras,
                        serials
                },
                new Object()
                {
                });

        Map<String, Object> params = new HashMap<String, Object>();

        // The destination bin and the warehouse come from the current user, not from the
        // arguments. A retry therefore uses whatever user state exists at retry time.
        int idTo = CurrentUser.getInstance().getPickBinID();
        int idWarehouse = CurrentUser.getInstance().getWarehouseID();

        params.put("ShipmentID", shipmentID);
        params.put("ProductID", pickListProduct.getSku());

        // A null or empty replacement ID is sent as "", so the key is present in every request.
        if (replacementProductID != null && !replacementProductID.isEmpty())
        {
            params.put("ReplacementProductID", replacementProductID);
        }
        else
        {
            params.put("ReplacementProductID", "");
        }

        params.put("BinIDDestination", idTo);
        params.put("WarehouseID", idWarehouse);

        params.put("BinNameOriginal", binNameOriginal);

        // With no expiry object, neither LotNumber nor ExpiryDate is put in params. With an expiry
        // object, both keys are present, set to null when blank.
        if (expiry != null)
        {
            if (expiry.getLotNumber() != null && !expiry.getLotNumber().isEmpty())
            {
                params.put("LotNumber", expiry.getLotNumber());
            }
            else
            {
                params.put("LotNumber", null);
            }
            // A default date counts as no date and is sent as null. Otherwise it is formatted with
            // toStringForVB_NET.
            if (expiry.getExpiryDate() != null && !expiry.getExpiryDate().isDefaultDate())
            {
                params.put("ExpiryDate", expiry.getExpiryDate().toStringForVB_NET());
            }
            else
            {
                params.put("ExpiryDate", null);
            }
        }

        // The quantity from the pick dialog must equal the total carried in the map under
        // "QtyToPick". If the cast fails, the map value stays 0, so only a qtyPicked of 0 passes
        // the check.
        if (map.containsKey("QtyToPick"))
        {
            int qtyPickedFromMap = 0;
            try
            {
                qtyPickedFromMap = (int) map.get("QtyToPick");
            }
            catch (ClassCastException e)
            {
                Trace.printStackTrace(context.getClass(), context, e);
            }
            ConsoleLogger.infoConsole(PickHelper_Advanced.class,
                    "QtyToPick: " + qtyPicked +
                            ", QtyToPickAcrossAllOrders: " + qtyPickedFromMap
            );
            // On a mismatch, the method logs, shows a toast and returns before any request is
            // built. The retry data set above stays in place.
            if (qtyPicked != qtyPickedFromMap) // check that they are same
            {
                Trace.logErrorAndErrorConsoleWithMethodName(
                        PickHelper_Advanced.class,
                        "qtyToPick != qtyToPickAcrossAllOrders. " +
                                "The QtyPicked from the PickProductDialog Qty field does not match " +
                                "the total QtyPicked across all the OrderDataItems we are " +
                                "passing over. The qty from the text field in the pick dialog " +
                                "should equal the SUM of qty remaining to pick across all " +
                                "the OrderDataItems we are trying to pick now.",
                        new Object()
                        {
                        }
                );
                ToastMaker.error("Failure to pick correct qty. Check log files for more details!");
                return;
            }
            // The value sent is the one from the map. The check above guarantees it equals
            // qtyPicked.
            params.put("QtyToPick", qtyPickedFromMap);// this is the qty we want to pick
        }
        // All the list keys share one try block. A non-String value stops the copy at that key:
        // keys copied before it stay in params, and the keys after it are skipped.
        try
        {
            if (map.containsKey("ShipmentItemIDList"))
            {
                params.put("ShipmentItemIDList", (String) map.get("ShipmentItemIDList"));
            }
            if (map.containsKey("OrderIDList"))
            {
                params.put("OrderIDList", (String) map.get("OrderIDList"));
            }
            if (map.containsKey("OrderItemIDList"))
            {
                params.put("OrderItemIDList", (String) map.get("OrderItemIDList"));
            }
            if (map.containsKey("OrderItemBundleItemIDList"))
            {
                params.put("OrderItemBundleItemIDList", (String) map.get("OrderItemBundleItemIDList"));
            }
            if (map.containsKey("ShipmentItemKitItemIDList"))
            {
                params.put("ShipmentItemKitItemIDList", (String) map.get("ShipmentItemKitItemIDList"));
            }
            if (map.containsKey("QtyPickedList"))
            {
                params.put("QtyPickedList", (String) map.get("QtyPickedList"));
            }
        }
        catch (ClassCastException e)
        {
            Trace.printStackTrace(context.getClass(), context, e);
        }

        // serials is a varargs array. When no serials are passed, it is an empty array, not null.
        String commaDelimitedSerialsList = ArrayUtils.arrayToDelimiterSeparatedString(serials, ",");
        params.put("SerialsList", commaDelimitedSerialsList);

        // These puts write into the caller's extras map, so the caller sees the added keys. The
        // map must not be null.
        extras.put("PickListProduct", pickListProduct);
        extras.put("PickType", pickType);
        if (expiry != null)
        {
            // Only the expiry date is forwarded to the extras, not the lot number.
            extras.put("expiry", expiry.getExpiryDate());
        }

        WebService service = new VendorCentral_PickProduct(
                context,
                "VendorCentral_PickProduct",
                params,
                extras);

        makeSCServicesCall(
                context,
                service
        );

    }

    public static void pickListGetValidSerials(Activity activity,
                                               String productID,
                                               Map<String, Object> extras)
    {
        // Types and values mirror the (Activity, String, Map) signature in order.
        setRetryWebServiceData(activity,
                new Class[]{
                        Activity.class,
                        String.class,
                        Map.class
                },
                new Object[]{
                        activity,
                        productID,
                        extras
                },
                new Object()
                {
                });

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("ProductID", productID);


        WebService service = new PickList_GetValidSerials(
                activity,
                params,
                extras
        );

        makeSCServicesCall(
                activity,
                service
        );
    }


    public static void pickListFetchOrderBased_WithShipVerify(Activity activity,
                                                              String trackingNumber
    )
    {
        // A call made without a call type counts as an initial call. The other overloads that take
        // no call type follow the same rule.
        pickListFetchOrderBased_WithShipVerify(activity,
                trackingNumber,
                APITask.CallType.Initial);
    }

    public static void pickListFetchOrderBased_WithShipVerify(Activity activity,
                                                              String trackingNumber,
                                                              APITask.CallType callType)
    {
        setRetryWebServiceData(activity,
                new Class[]{
                        Activity.class,
                        String.class,
                        APITask.CallType.class
                },
                new Object[]{
                        activity,
                        trackingNumber,
                        callType
                },
                new Object()
                {
                });

        Map<String, Object> params = new HashMap<String, Object>();

        // With no valid warehouse for the current user, the method returns before any request is
        // built. The retry data recorded above remains.
        ValidatedWarehouse validatedWarehouse = validateCurrentUserWarehouse();
        if (!validatedWarehouse.isValid) return;
        int warehouseID = validatedWarehouse.getWarehouseID();

        params.put("WarehouseID", warehouseID);
        params.put("TrackingNumber", trackingNumber);

        HashMap<String, Object> extras = new HashMap<String, Object>();

        WebService service = new PickList_OrderBased_Order_GetProducts_With_ShipVerify_FromTracking(activity,
                params,
                extras);
        // The call type is set after construction, so the service carries the caller's Initial or
        // other type.
        service.setCallType(callType);

        makeSCServicesCall(
                activity,
                service
        );
    }


    public static void pickListFetchOrderBased_WithShipVerify_OrderID(Activity activity,
                                                                      int orderID
    )
    {
        pickListFetchOrderBased_WithShipVerify_OrderID(activity,
                orderID,
                APITask.CallType.Initial);
    }

    public static void pickListFetchOrderBased_WithShipVerify_OrderID(Activity activity,
                                                                      int orderID,
                                                                      APITask.CallType callType)
    {
        setRetryWebServiceData(activity,
                new Class[]{
                        Activity.class,
                        int.class,
                        APITask.CallType.class
                },
                new Object[]{
                        activity,
                        orderID,
                        callType
                },
                new Object()
                {
                });

        Map<String, Object> params = new HashMap<String, Object>();

        ValidatedWarehouse validatedWarehouse = validateCurrentUserWarehouse();
        if (!validatedWarehouse.isValid) return;
        int warehouseID = validatedWarehouse.getWarehouseID();

        params.put("WarehouseID", warehouseID);
        params.put("OrderID", orderID);

        HashMap<String, Object> extras = new HashMap<String, Object>();

        // Uses the same service class as the tracking lookup, with the method name passed in, so
        // the lookup is by OrderID instead of TrackingNumber.
        WebService service = new PickList_OrderBased_Order_GetProducts_With_ShipVerify_FromTracking(activity,
                "PickList_OrderBased_Order_GetProducts_With_ShipVerify",
                params,
                extras);
        service.setCallType(callType);

        makeSCServicesCall(
                activity,
                service
        );
    }


    public static void pickListFetchOrderBased_WithShipVerify_ClearAndReset(Activity activity,
                                                                            int orderID)
    {
        pickListFetchOrderBased_WithShipVerify_ClearAndReset(activity,
                orderID,
                APITask.CallType.Initial);
    }

    public static void pickListFetchOrderBased_WithShipVerify_ClearAndReset(Activity activity,
                                                                            int orderID,
                                                                            APITask.CallType callType)
    {
        setRetryWebServiceData(activity,
                new Class[]{
                        Activity.class,
                        int.class,
                        APITask.CallType.class
                },
                new Object[]{
                        activity,
                        orderID,
                        callType
                },
                new Object()
                {
                });

        Map<String, Object> params = new HashMap<String, Object>();

        ValidatedWarehouse validatedWarehouse = validateCurrentUserWarehouse();
        if (!validatedWarehouse.isValid) return;
        int warehouseID = validatedWarehouse.getWarehouseID();

        params.put("WarehouseID", warehouseID);
        params.put("OrderID", orderID);

        HashMap<String, Object> extras = new HashMap<String, Object>();

        WebService service = new PickList_OrderBased_Order_GetProducts_With_ShipVerify_ClearAndReset(activity,
                params,
                extras);
        service.setCallType(callType);

        makeSCServicesCall(
                activity,
                service
        );
    }

    public static void pickList_Pick_ForTracking_And_ShipVerify(Activity activity,
                                                                int orderID,
                                                                long orderItemID,
                                                                long orderItemBundleItemID,
                                                                String partNumber,
                                                                int qtyToPick,
                                                                List<String> serials)
    {
        setRetryWebServiceData(activity,
                new Class[]{
                        Activity.class,
                        int.class,
                        long.class,
                        long.class,
                        String.class,
                        int.class,
                        List.class
                },
                new Object[]{
                        activity,
                        orderID,
                        orderItemID,
                        orderItemBundleItemID,
                        partNumber,
                        qtyToPick,
                        serials
                },
                new Object()
                {
                });

        // The warehouse is validated after the retry data is stored. An invalid warehouse ends the
        // call silently here.
        ValidatedWarehouse validatedWarehouse = validateCurrentUserWarehouse();
        if (!validatedWarehouse.isValid) return;
        int warehouseID = validatedWarehouse.getWarehouseID();

        Map<String, Object> params = new HashMapBuilder<String, Object>()
                .add("OrderID", orderID)
                .add("OrderItemID", orderItemID)
                .add("OrderItemBundleItemID", orderItemBundleItemID)
                .add("ProductID", partNumber)
                .add("WarehouseID", warehouseID)
                .add("QtyToPick", qtyToPick)
                .build();

        // Joins the serials with commas and no spaces. For example, ["A1","B2","C3"] becomes
        // "A1,B2,C3", and an empty list gives "". A null list throws.
        StringBuilder combinedSerials = new StringBuilder();
        for (String serial : serials)
        {
            if (combinedSerials.length() == 0)
            {
                combinedSerials.append(serial);
            }
            else
            {
                combinedSerials.append(",");
                combinedSerials.append(serial);
            }
        }

        params.put("Serials", combinedSerials.toString());


        Map<String, Object> extras = new HashMap<>();
        // The original list goes in the extras, while the request carries only the joined string.
        extras.put("serials", serials);

        WebService service = new PickList_Pick_ForTracking_And_ShipVerify(
                activity,
                params,
                extras);

        makeSCServicesCall(
                activity,
                service
        );
    }


    // pick list, package based - with shipment
    public static void pickListFetchPackageBased_WithShipVerify(Context context,
                                                                String trackingNumber)
    {
        pickListFetchPackageBased_WithShipVerify(context,
                trackingNumber,
                APITask.CallType.Initial);
    }


    public static void pickListFetchPackageBased_WithShipVerify(Context context,
                                                                String trackingNumber,
                                                                APITask.CallType callType)
    {
        setRetryWebServiceData(context,
                new Class[]{
                        Context.class,
                        String.class,
                        APITask.CallType.class
                },
                new Object[]{
                        context,
                        trackingNumber,
                        callType
                },
                new Object()
                {
                });

        Map<String, Object> params = new HashMap<String, Object>();

        ValidatedWarehouse validatedWarehouse = validateCurrentUserWarehouse();
        if (!validatedWarehouse.isValid) return;
        int warehouseID = validatedWarehouse.getWarehouseID();

        params.put("WarehouseID", warehouseID);
        params.put("TrackingNumber", trackingNumber);

        HashMap<String, Object> extras = new HashMap<String, Object>();

        WebService service = new PickList_OrderBased_Package_GetProducts_With_ShipVerify_FromTracking(
                context,
                params,
                extras
        );
        service.setCallType(callType);

        makeSCServicesCall(
                context,
                service
        );
    }

    public static void pickListFetchPackageBased_WithShipVerify_ClearAndReset(Context context,
                                                                              int packageID)
    {
        pickListFetchPackageBased_WithShipVerify_ClearAndReset(context,
                packageID,
                APITask.CallType.Initial);
    }

    public static void pickListFetchPackageBased_WithShipVerify_ClearAndReset(Context context,
                                                                              int packageID,
                                                                              APITask.CallType callType)
    {
        setRetryWebServiceData(context,
                new Class[]{
                        Context.class,
                        int.class,
                        APITask.CallType.class
                },
                new Object[]{
                        context,
                        packageID,
                        callType
                },
                new Object()
                {
                });

        Map<String, Object> params = new HashMap<String, Object>();

        ValidatedWarehouse validatedWarehouse = validateCurrentUserWarehouse();
        if (!validatedWarehouse.isValid) return;
        int warehouseID = validatedWarehouse.getWarehouseID();

        params.put("WarehouseID", warehouseID);
        params.put("PackageID", packageID);

        HashMap<String, Object> extras = new HashMap<String, Object>();

        WebService service = new PickList_OrderBased_Package_GetProducts_With_ShipVerify_ClearAndReset(
                context,
                params,
                extras
        );
        service.setCallType(callType);

        makeSCServicesCall(
                context,
                service
        );
    }

    public static void pickList_Package_Pick_ForTracking_And_ShipVerify(
            Context context,
            int orderID,
            long orderItemID,
            long orderItemBundleItemID,
            String partNumber,
            int qtyToPick,
            List<String> serials,
            int packageID)
    {
        setRetryWebServiceData(context,
                new Class[]{
                        Context.class,
                        int.class,
                        long.class,
                        long.class,
                        String.class,
                        int.class,
                        List.class,
                        int.class
                },
                new Object[]{
                        context,
                        orderID,
                        orderItemID,
                        orderItemBundleItemID,
                        partNumber,
                        qtyToPick,
                        serials,
                        packageID
                },
                new Object()
                {
                });

        ValidatedWarehouse validatedWarehouse = validateCurrentUserWarehouse();
        if (!validatedWarehouse.isValid) return;
        int warehouseID = validatedWarehouse.getWarehouseID();

        Map<String, Object> params = new HashMapBuilder<String, Object>()
                .add("OrderID", orderID)
                .add("OrderItemID", orderItemID)
                .add("OrderItemBundleItemID", orderItemBundleItemID)
                .add("ProductID", partNumber)
                .add("WarehouseID", warehouseID)
                .add("QtyToPick", qtyToPick)
                .add("PackageID", packageID)
                .build();

        // Same comma join as the order-based pick. For example, ["S1","S2"] becomes "S1,S2".
        StringBuilder combinedSerials = new StringBuilder();
        for (String serial : serials)
        {
            if (combinedSerials.length() == 0)
            {
                combinedSerials.append(serial);
            }
            else
            {
                combinedSerials.append(",");
                combinedSerials.append(serial);
            }
        }

        params.put("Serials", combinedSerials.toString());


        Map<String, Object> extras = new HashMap<>();
        // The list object itself is passed on, not the joined string.
        extras.put("serials", serials);

        WebService service = new PickList_Package_Pick_ForTracking_And_ShipVerify(
                context,
                params,
                extras);

        makeSCServicesCall(
                context,
                service
        );
    }

    public static void pickListProductGetOrderDataItemList(Context context,
                                                           int pickListID,
                                                           String productID,
                                                           boolean alreadyPicked,
                                                           Map<String, Object> extras
    )
    {
        // Fills in the filters from the static PickListFilters fields as they stand at call time,
        // so later changes to those fields affect later calls.
        pickListProductGetOrderDataItemList(context,
                pickListID,
                productID,
                alreadyPicked,
                PickListFilters.itemsFilter,
                PickListFilters.rushOrderfilter,
                PickListFilters.inventoryFilter,
                PickListFilters.qtyCountFilter,
                extras
        );
    }

    public static void pickListProductGetOrderDataItemList(Context context,
                                                           int pickListID,
                                                           String productID,
                                                           boolean alreadyPicked,
                                                           ItemsFilter itemsFilter,
                                                           RushOrderfilter rushOrderfilter,
                                                           InventoryFilter inventoryFilter,
                                                           QtyCountFilter qtyCountFilter,
                                                           Map<String, Object> map)
    {

        // Nine types and nine values, in signature order. The caller's map is recorded as passed.
        setRetryWebServiceData(context,
                new Class[]{
                        Context.class,
                        int.class,
                        String.class,
                        boolean.class,
                        ItemsFilter.class,
                        RushOrderfilter.class,
                        InventoryFilter.class,
                        QtyCountFilter.class,
                        Map.class
                },
                new Object[]{
                        context,
                        pickListID,
                        productID,
                        alreadyPicked,
                        itemsFilter,
                        rushOrderfilter,
                        inventoryFilter,
                        qtyCountFilter,
                        map
                },
                new Object()
                {
                });


        // The filters are sent by enum name(), so none of them may be null. This map is passed as
        // the service's second argument, and the caller's map as the third.
        Map<String, Object> extras = new HashMap<String, Object>();
        extras.put("ProductID", productID);
        extras.put("PickListID", pickListID);
        extras.put("AlreadyPicked", alreadyPicked);
        extras.put("ItemsFilter", itemsFilter.name());
        extras.put("RushOrderfilter", rushOrderfilter.name());
        extras.put("InventoryFilter", inventoryFilter.name());
        extras.put("QtyCountFilter", qtyCountFilter.name());

        WebService service = new PickList_Product_OrderData_Item_GetList_OrderItemAndBundleItem(
                context,
                extras,
                map
        );

        makeSCServicesCall(
                context,
                service
        );
    }


    public static void pickLists_GetList(
            Activity activity,
            int pageNumber,
            String productID,
            PickListType pickListType,
            PickedFilter pickedFilter)
    {
        pickLists_GetList(
                activity,
                pageNumber,
                productID,
                pickListType,
                pickedFilter,
                APITask.CallType.Initial
        );
    }

    public static void pickLists_GetList(
            Activity activity,
            int pageNumber,
            String productID,
            PickListType pickListType,
            APITask.CallType callType)
    {
        // When no picked filter is given, PickedFilter.ALL is used.
        pickLists_GetList(
                activity,
                pageNumber,
                productID,
                pickListType,
                PickedFilter.ALL, // set default to ALL
                callType
        );
    }

    public static void pickLists_GetList(
            Activity activity,
            int pageNumber,
            String productID,
            PickListType pickListType,
            PickedFilter pickedFilter,
            APITask.CallType callType)
    {
        // Each call gets a fresh extras map, so callers of this overload never see "PickListType"
        // added to a map of their own.
        pickLists_GetList(
                activity,
                pageNumber,
                productID,
                pickListType,
                pickedFilter,
                callType,
                new HashMap<String, Object>()
        );
    }


    public static void pickLists_GetList(
            Activity activity,
            int pageNumber,
            String productID,
            PickListType pickListType,
            PickedFilter pickedFilter,
            APITask.CallType callType,
            HashMap<String, Object> extras)
    {
        // HashMap.class matches the declared HashMap parameter type, not Map.
        setRetryWebServiceData(activity,
                new Class[]{
                        Activity.class,
                        int.class,
                        String.class,
                        PickListType.class,
                        PickedFilter.class,
                        APITask.CallType.class,
                        HashMap.class

                },
                new Object[]{
                        activity,
                        pageNumber,
                        productID,
                        pickListType,
                        pickedFilter,
                        callType,
                        extras
                },
                new Object()
                {
                });

        Map<String, Object> params = new HashMap<String, Object>();

        // A null warehouse and an ID of zero or below are reported with different toasts. Both
        // return without calling the service.
        Warehouse warehouse = CurrentUser.getInstance().getWarehouse();
        if (warehouse == null)
        {
            ToastMaker.warehouseNullError(activity);
            return;
        }
        else if (CurrentUser.getInstance().getWarehouse().getId() <= 0)
        {
            ToastMaker.warehouseIDError(activity);
            return;
        }

        params.put("WarehouseID", warehouse.getId());
        params.put("PageNumber", pageNumber);
        params.put("ProductID", productID);
        // The filter goes to the service by enum name.
        params.put("PickedFilter", pickedFilter.name());

        // Writes into the extras passed in. A map supplied by the caller is changed in place.
        extras.put("PickListType", pickListType);

        WebService service = new PickLists_GetList(
                activity,
                "PickLists_GetList_New",
                params,
                extras
        );
        service.setCallType(callType);

        makeSCServicesCall(
                activity,
                service
        );
    }


    public static void pickLists_GetListByPicklistName(
            Activity activity,
            int pageNumber,
            String productID,
            PickListType pickListType,
            PickedFilter pickedFilter,
            APITask.CallType callType)
    {
        // As with pickLists_GetList, a fresh empty extras map is supplied for each call.
        pickLists_GetListByPicklistName(
                activity,
                pageNumber,
                productID,
                pickListType,
                pickedFilter,
                callType,
                new HashMap<String, Object>()
        );
    }
}
