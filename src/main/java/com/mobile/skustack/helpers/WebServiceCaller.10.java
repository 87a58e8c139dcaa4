package com.mobile.skustack.helpers;

import android.app.Activity;
import android.content.Context;

import com.mobile.skustack.APITask;
import com.mobile.skustack.dialogs.ConfirmProgressDataItemListDialogView;
import com.mobile.skustack.enums.PickListType;
import com.mobile.skustack.enums.PickType;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.bin.ProductWarehouseBinLotExpiry;
import com.mobile.skustack.models.products.Product;
import com.mobile.skustack.models.products.picklist.OrderDataItemList;
import com.mobile.skustack.models.products.picklist.PickListProductOrderDataItemList;
import com.mobile.skustack.observer.AsyncTaskQueueObservable;
import com.mobile.skustack.observer.AsyncTaskQueueObserver;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.user.CurrentUser;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.builders.HashMapBuilder;
import com.mobile.skustack.webservice.WebService;
import com.mobile.skustack.webservice.picklist.OrderBasedPicklistPickEntireBin;
import com.mobile.skustack.webservice.picklist.OrderBasedPicklist_PickPallet;
import com.mobile.skustack.webservice.picklist.PickList_OrderBased_ChannelOrderNumber;
import com.mobile.skustack.webservice.picklist.PickList_PickAndTransfer_Bulk_ByName;
import com.mobile.skustack.webservice.picklist.PickList_PickAndTransfer_Bulk_ByName_Chain;
import com.mobile.skustack.webservice.request.PickListProductBasedBulkRequestBody;

import java.util.HashMap;
import java.util.Map;

public class WebServiceCaller {

    public static void pickListFetchOrders(Activity ctxt, String pickListFilterQuery, APITask.CallType callType) {

        // The anonymous subclass is used to identify the enclosing method, both for retry data and
        // for the mismatch error log.
        final Object WRSD = new Object(){};
        // Retry data is recorded before the warehouse checks, so it is stored even when the call
        // returns early without sending anything.
        setRetryWebServiceData(ctxt, new Class[]{Activity.class, String.class, APITask.CallType.class}, new Object[]{ctxt, pickListFilterQuery, callType}, WRSD);

        final Map<String, Object> requestParams = new HashMap<String, Object>() ;
        // The warehouse must exist and have a positive ID before the call is made. Each failure
        // shows its own toast and sends nothing.
        if(CurrentUser.getInstance().getWarehouse()==null){
            ToastMaker.warehouseNullError(ctxt);
            return;
        }
        int warehouseID=CurrentUser.getInstance().getWarehouse().getId();
        if(warehouseID<=0){
            ToastMaker.warehouseIDError(ctxt);
            return;
        }
        requestParams.put("OrderSourceOrderID", pickListFilterQuery);
        final Map<String, Object> soapParams = new HashMap<String, Object>();
        final PickList_OrderBased_ChannelOrderNumber listOrders = new PickList_OrderBased_ChannelOrderNumber(ctxt, requestParams, soapParams);
        // The call type is added after the service object is built. This relies on the service
        // holding the same map instance rather than a copy of it.
        soapParams.put("CallType", callType);
        makeSCServicesCall(ctxt, listOrders);
    }

    public static void pickListPickAndTransferBulk_ByName(final Context ctxt,
                                                          final int pickListID, final String replacementProductID,
                                                          final Product pickListProduct, final String originalBinName,
                                                          int qtyToPick,
                                                          final OrderDataItemList orderDataItemListToPrint,
                                                          final PickType pickType,
                                                          final ProductWarehouseBinLotExpiry expiry) {


        final Object WRSD = new Object(){};
        setRetryWebServiceData(ctxt, new Class[]{ Context.class, int.class, String.class, Product.class, String.class, int.class, OrderDataItemList.class, PickType.class, ProductWarehouseBinLotExpiry.class}, new Object[]{ctxt, pickListID, replacementProductID, pickListProduct, qtyToPick, originalBinName, orderDataItemListToPrint, pickType, expiry}, WRSD);


        int destBinID = CurrentUser.getInstance().getPickBinID();
        int warehouseID = CurrentUser.getInstance().getWarehouseID();
        PickListProductBasedBulkRequestBody requestBody;
        HashMap printFormParams;
        int countOfOrders = orderDataItemListToPrint.size();
        int MAX_ORDERS_PER_CALL = ConfirmProgressDataItemListDialogView.DEFAULT_MAX_ITEMS_SELECTED;
        // A limit of 0 would make the chunk count divide by zero and would send every list down
        // the single-call path, so a fixed limit of 66 is used instead.
        if(MAX_ORDERS_PER_CALL == 0) MAX_ORDERS_PER_CALL = 66;
        // A list of exactly MAX_ORDERS_PER_CALL orders takes the chained path and becomes a single
        // chained call.
        if(countOfOrders < MAX_ORDERS_PER_CALL){
            requestBody = new PickListProductBasedBulkRequestBody();
            requestBody.setPickListId(pickListID);
            requestBody.setProductId(pickListProduct.getSku());
            if(replacementProductID != null && !replacementProductID.isEmpty())
                requestBody.setReplacementProductId(replacementProductID);
            else requestBody.setReplacementProductId("");

            requestBody.setBinIdDestination(destBinID);
            requestBody.setWarehouseId(warehouseID);


            requestBody.setBinNameOriginal(originalBinName);

            if (expiry != null) {
                if (expiry.getLotNumber() != null && !expiry.getLotNumber().isEmpty()) {
                    requestBody.setLotNumber(expiry.getLotNumber());
                }else{
                    requestBody.setLotNumber(null);
                }
                // A default date means no real expiry, so null is sent in its place. Null is also
                // sent when there is no lot number. When expiry itself is null, neither field is
                // set.
                if (expiry.getExpiryDate() != null && !expiry.getExpiryDate().isDefaultDate()) {
                    requestBody.setExpiryDate(expiry.getExpiryDate());
                }else{
                    requestBody.setExpiryDate(null);
                }
            }

            ConsoleLogger.infoConsole(WebServiceCaller.class, "countOfOrders < 200");
            final Map<String, Object> iterationMap = orderDataItemListToPrint.getItemInfoAsMap(pickType);
            if (iterationMap.containsKey("QtyToPick")) {
                int qtyToPickAcrossAllOrders = 0;
                // If QtyToPick is not an Integer, the cast failure is only logged and the total
                // stays 0. Unless qtyToPick is also 0, the mismatch check below then stops the
                // pick.
                try {
                    qtyToPickAcrossAllOrders = (Integer) iterationMap.get("QtyToPick");
                } catch (ClassCastException e) {
                    Trace.printStackTrace(ctxt.getClass(), ctxt, e);
                }
                ConsoleLogger.infoConsole(ctxt.getClass(), "qtyToPick: " + qtyToPick);
                ConsoleLogger.infoConsole(ctxt.getClass(), "qtyToPickAcrossAllOrders: " + qtyToPickAcrossAllOrders);

                // The dialog quantity must equal the sum of the remaining quantities across the
                // orders being sent. On a mismatch the method returns before any request is made.
                if(qtyToPick != qtyToPickAcrossAllOrders) {
                    Trace.logErrorAndErrorConsoleWithMethodName(PickHelper_Advanced.class, "qtyToPick != qtyToPickAcrossAllOrders. " +
                            "The QtyPicked from the PickProductDialog Qty field does not match the total QtyPicked " +
                            "across all the OrderDataItems we are passing over. " +
                            "The qty from the text field in the pick dialog should equal the SUM of qty remaining to pick " +
                            "across all the OrderDataItems we are trying to pick now.", WRSD);
                    ToastMaker.error("Failure to pick correct qty. Check log files for more details!");
                    return;
                }

                requestBody.setQtyToPick(qtyToPickAcrossAllOrders);
            }

            if (iterationMap.containsKey("OrderIDList"))
                requestBody.setOrderIdList((String)iterationMap.get("OrderIDList"));
            if (iterationMap.containsKey("OrderItemIDList"))
                requestBody.setOrderItemIdList((String)iterationMap.get("OrderItemIDList"));
            if (iterationMap.containsKey("OrderItemBundleItemIDList"))
                requestBody.setOrderItemBundleItemIdList((String)iterationMap.get("OrderItemBundleItemIDList"));
            if (iterationMap.containsKey("QtyPickedList"))
                requestBody.setQtyPickedList((String)iterationMap.get("QtyPickedList"));




            final Map<String, Object> requestParams = new HashMap<>();
            // The request body is turned into SOAP here, so it must be fully built before this
            // line. Later changes to requestBody are not sent.
            requestParams.put("RequestBody", requestBody.toSOAP());
            if(expiry != null) {
                printFormParams = new HashMapBuilder<>()
                        .add("PickListProduct", pickListProduct)
                        .add("PickType", pickType)
                        .add("orderDataItemListToPrint", orderDataItemListToPrint)
                        .add("expiry", expiry.getExpiryDate())
                        .build();
            } else {
                printFormParams = new HashMapBuilder<>()
                        .add("PickListProduct", pickListProduct)
                        .add("PickType", pickType)
                        .add("orderDataItemListToPrint", orderDataItemListToPrint)
                        .build();
            }
            makeSCServicesCall(ctxt, new PickList_PickAndTransfer_Bulk_ByName(ctxt,
                    "PickList_PickProduct_Bulk_Replacement4",
                    requestParams, printFormParams));
        } else {
            // Too many orders for one call: split them into chunks and chain the calls
            ConsoleLogger.infoConsole(WebServiceCaller.class, "countOfOrders >= " + MAX_ORDERS_PER_CALL);
            ConsoleLogger.infoConsole(WebServiceCaller.class, "countOfOrders = " + countOfOrders);
            double totalIterations;
            try{
                // The float ceiling gives one call per started chunk: 150 orders with a limit of
                // 66 gives ceil(2.27) = 3 calls covering 0-66, 66-132 and 132-150. The loop bound
                // compares an int against this double, so a value of 0 queues no calls at all.
                totalIterations = Math.ceil((float)countOfOrders /(float)MAX_ORDERS_PER_CALL);
            } catch(Exception e){
                totalIterations = 0;
                Trace.printStackTrace(WebServiceCaller.class, e, "Failed to find the total number of WebService calls needed based on " +
                        "countOfOrders and MAX_ORDERS_PER_CALL");
            }
            ConsoleLogger.infoConsole(WebServiceCaller.class, "total iterations = " + totalIterations);
            Trace.logInfo(ctxt, "The total orders you are trying to pick (" + countOfOrders + ") exceeds the max limit we allow per webservice call, which is " + MAX_ORDERS_PER_CALL +
                    ". We will be chaining together the calls using the AsyncTaskQueueObservable and AsyncTaskQueueObserver classes. The total # of calls we will make is " + totalIterations);
            AsyncTaskQueueObserver observer = new AsyncTaskQueueObserver();
            // Starts from the absolute value of the dialog quantity and is reduced by each chunk's
            // QtyToPick. It is only logged and never sent, so it tells how much of the total the
            // queued chunks account for.
            int qtyRemainingToPick = Math.abs(qtyToPick);
            final Map<String, Object> iterationMap = orderDataItemListToPrint.getItemInfoAsMap(pickType);
            if (iterationMap.containsKey("QtyToPick")) {
                int qtyToPickAcrossAllOrders = 0;
                try {
                    qtyToPickAcrossAllOrders = (Integer) iterationMap.get("QtyToPick");
                } catch (ClassCastException e) {
                    Trace.printStackTrace(ctxt.getClass(), ctxt, e);
                }
                // The whole list is checked once before any chunk is built. On a mismatch the
                // method returns with nothing queued, so no partial chain is ever started.
                if(qtyToPick != qtyToPickAcrossAllOrders) {
                    Trace.logErrorAndErrorConsoleWithMethodName(PickHelper_Advanced.class, "qtyToPick != qtyToPickAcrossAllOrders. " +
                            "The QtyPicked from the PickProductDialog Qty field does not match the total QtyPicked " +
                            "across all the OrderDataItems we are passing over. " +
                            "The qty from the text field in the pick dialog should equal the SUM of qty remaining to pick " +
                            "across all the OrderDataItems we are trying to pick now.", WRSD);
                    ToastMaker.error("Failure to pick correct qty. Check log files for more details!");
                    return;
                }
            }
            // Each chunk gets a fresh request body so values from an earlier chunk never carry
            // into the next one. Only the order and item lists and QtyToPick differ between
            // chunks.
            for(int i = 0; i < totalIterations; ++i){
                requestBody = new PickListProductBasedBulkRequestBody();
                requestBody.setPickListId(pickListID);
                requestBody.setProductId(pickListProduct.getSku());
                if(replacementProductID != null && !replacementProductID.isEmpty())
                    requestBody.setReplacementProductId(replacementProductID);
                else {
                    requestBody.setReplacementProductId("");
                }
                requestBody.setBinIdDestination(destBinID);
                requestBody.setWarehouseId(warehouseID);

                requestBody.setBinNameOriginal(originalBinName);

                if (expiry != null) {
                    if (expiry.getLotNumber() != null && !expiry.getLotNumber().isEmpty()) {
                        requestBody.setLotNumber(expiry.getLotNumber());
                    } else{
                        requestBody.setLotNumber(null);
                    }
                    if (expiry.getExpiryDate() != null && !expiry.getExpiryDate().isDefaultDate()) {
                        requestBody.setExpiryDate(expiry.getExpiryDate());
                    } else{
                        requestBody.setExpiryDate(null);
                    }
                }
                int iteration = i + 1;
                ConsoleLogger.infoConsole(WebServiceCaller.class, "iteration #" + iteration);
                OrderDataItemList subList = new PickListProductOrderDataItemList();
                int start = i * MAX_ORDERS_PER_CALL;
                // confine to countOfOrders so the last chunk does not go out of bounds
                // note: `end` is exclusive index
                int end = Math.min(start + MAX_ORDERS_PER_CALL, countOfOrders);
                ConsoleLogger.infoConsole(WebServiceCaller.class, "start = " + start);
                ConsoleLogger.infoConsole(WebServiceCaller.class, "end = " + end);
                subList.addRange(orderDataItemListToPrint.getList(), start, end);
                // The totals are taken from the sublist, not the full list, so each call sends
                // only its own orders and its own share of the quantity.
                final Map<String, Object> subListIterationMap = subList.getItemInfoAsMap(pickType);
                if (subListIterationMap.containsKey("QtyToPick")) {
                    int qtyToPickAcrossAllOrders = 0;
                    try {
                        qtyToPickAcrossAllOrders = (Integer) subListIterationMap.get("QtyToPick");
                    } catch (ClassCastException e) {
                        Trace.printStackTrace(ctxt.getClass(), ctxt, e);
                    }
                    ConsoleLogger.infoConsole(WebServiceCaller.class, "qtyRemainingToPick = " + qtyRemainingToPick);
                    ConsoleLogger.infoConsole(WebServiceCaller.class, "qtyToPickAcrossAllOrders = " + qtyToPickAcrossAllOrders);
                    qtyRemainingToPick -= qtyToPickAcrossAllOrders;
                    ConsoleLogger.infoConsole(WebServiceCaller.class, "newQtyRemainingToPick = " + qtyRemainingToPick);

                    requestBody.setQtyToPick(qtyToPickAcrossAllOrders);
                }
                if (subListIterationMap.containsKey("OrderIDList"))
                    requestBody.setOrderIdList((String)subListIterationMap.get("OrderIDList"));
                if (subListIterationMap.containsKey("OrderItemIDList"))
                    requestBody.setOrderItemIdList((String)subListIterationMap.get("OrderItemIDList"));
                if (subListIterationMap.containsKey("OrderItemBundleItemIDList"))
                    requestBody.setOrderItemBundleItemIdList((String)subListIterationMap.get("OrderItemBundleItemIDList"));
                if (subListIterationMap.containsKey("QtyPickedList"))
                    requestBody.setQtyPickedList((String)subListIterationMap.get("QtyPickedList"));


                final Map<String, Object> requestParams = new HashMap<>();
                requestParams.put("RequestBody", requestBody.toSOAP());
                if(expiry != null) {
                    printFormParams = new HashMapBuilder<>()
                            .add("PickListProduct", pickListProduct)
                            .add("PickType", pickType)
                            .add("orderDataItemListToPrint", orderDataItemListToPrint)
                            .add("expiry", expiry.getExpiryDate())
                            .build();
                } else {
                    printFormParams = new HashMapBuilder<>()
                            .add("PickListProduct", pickListProduct)
                            .add("PickType", pickType)
                            .add("orderDataItemListToPrint", orderDataItemListToPrint)
                            .build();
                }
                // The Chain variant, together with CallType.Chain, marks each service as one link
                // of the queued sequence rather than a standalone call.
                final WebService webservice = new PickList_PickAndTransfer_Bulk_ByName_Chain(ctxt,
                        "PickList_PickProduct_Bulk_Replacement4",
                        requestParams, printFormParams);
                webservice.setCallType(APITask.CallType.Chain);
                observer.addToQueue(webservice);

            }

            // The chain web service reads this static count, so it must be set before the queue
            // starts. It is set after every chunk is queued so that it matches the number of
            // services added to the observer.
            PickList_PickAndTransfer_Bulk_ByName_Chain.chainCount = (int) totalIterations;
            int count = PickList_PickAndTransfer_Bulk_ByName_Chain.chainCount;
            ConsoleLogger.infoConsole(WebServiceCaller.class, "start chain queue. \tPickList_PickAndTransfer_Bulk_ByName_Chain.chainCount = " + count);
            // Nothing is sent until this call. Each chunk waits in the queue, and only the first
            // is started here.
            AsyncTaskQueueObservable.getInstance().next();
        }
    }

    public static void orderBasedPicklist_PickPallet(Context ctxt, int PicklistID, int OrderID, String palletID, String binNameOriginal) {

        final Object WRSD = new Object(){};
        setRetryWebServiceData(ctxt, new Class[]{ Context.class}, new Object[]{ctxt}, WRSD);


        final Map<String, Object> requestParams = new HashMap<String, Object>();
        requestParams.put("PicklistID", PicklistID);
        requestParams.put("OrderID", OrderID);
        requestParams.put("PalletID", palletID);
        requestParams.put("BinNameOriginal", binNameOriginal);
        // The picking bin is read before the warehouse is validated.
        requestParams.put("BinIDDestination", CurrentUser.getInstance().getPickingBin().getBinID());

        // When the warehouse is not valid, the method returns without calling the service.
        final ValidatedWarehouse validatedWarehouse = validateCurrentUserWarehouse();
        if(!validatedWarehouse.isValid) return;
        requestParams.put("WarehouseID", validatedWarehouse.getWarehouseID());

        final Map<String, Object> soapParams = new HashMap<String, Object>();
        final OrderBasedPicklist_PickPallet pickPallet = new OrderBasedPicklist_PickPallet(ctxt, requestParams, soapParams);
        makeSCServicesCall(ctxt, pickPallet);
    }

    /**
     * Builds the request the same way as the single-call bulk pick, but never splits it into
     * chunks, whatever the list size. It also tags the print parameters as PickToLight and passes
     * the skublox item IDs along with them.
     */
    public static void pickListPickToLight(final Context ctxt, final int pickListID, final String replacementProductID,
                                             final Product pickListProduct, final String originalBinName, final int qtyToPick,
                                             final OrderDataItemList orderDataItemListToPrint,
                                             final PickType pickType,
                                             final ProductWarehouseBinLotExpiry expiry,
                                             final String skubloxItemIDList) {
        final Object WRSD = new Object(){};
        setRetryWebServiceData(ctxt, new Class[]{ Context.class, int.class, String.class, Product.class, String.class, int.class, OrderDataItemList.class, PickType.class, ProductWarehouseBinLotExpiry.class}, new Object[]{ctxt, pickListID, replacementProductID, pickListProduct, qtyToPick, originalBinName, orderDataItemListToPrint, pickType, expiry}, WRSD);


        final Map<String, Object> iterationMap;
        final HashMap printFormParams;
        int destBinID = CurrentUser.getInstance().getPickBinID();
        int warehouseID = CurrentUser.getInstance().getWarehouseID();
        final PickListProductBasedBulkRequestBody requestBody = new PickListProductBasedBulkRequestBody();
        requestBody.setPickListId(pickListID);
        requestBody.setProductId(pickListProduct.getSku());
        if(replacementProductID != null && !replacementProductID.isEmpty())
            requestBody.setReplacementProductId(replacementProductID);
        else requestBody.setReplacementProductId("");
        requestBody.setBinIdDestination(destBinID);
        requestBody.setWarehouseId(warehouseID);
        requestBody.setBinNameOriginal(originalBinName);
        if (expiry != null) {
            if (expiry.getLotNumber() != null && !expiry.getLotNumber().isEmpty())
                requestBody.setLotNumber(expiry.getLotNumber());
            else     requestBody.setLotNumber(null);
            if (expiry.getExpiryDate() != null && !expiry.getExpiryDate().isDefaultDate())
                requestBody.setExpiryDate(expiry.getExpiryDate());
            else  requestBody.setExpiryDate(null);
        }

        // The total is declared outside the QtyToPick branch. If that key is missing, no quantity
        // is set on the request body.
        int qtyToPickAcrossAllOrders = 0;
        iterationMap = orderDataItemListToPrint.getItemInfoAsMap(pickType);
        if (iterationMap.containsKey("QtyToPick")) {
            try {
                qtyToPickAcrossAllOrders = (Integer) iterationMap.get("QtyToPick");
            } catch (ClassCastException e) {
                Trace.printStackTrace(ctxt.getClass(), ctxt, e);
            }
            ConsoleLogger.infoConsole(ctxt.getClass(), "qtyToPick: " + qtyToPick);
            ConsoleLogger.infoConsole(ctxt.getClass(), "qtyToPickAcrossAllOrders: " + qtyToPickAcrossAllOrders);
            if(qtyToPick != qtyToPickAcrossAllOrders) {
                Trace.logErrorAndErrorConsoleWithMethodName(PickHelper_Advanced.class, "qtyToPick != qtyToPickAcrossAllOrders. " +
                        "The QtyPicked from the PickProductDialog Qty field does not match the total QtyPicked " +
                        "across all the OrderDataItems we are passing over. " +
                        "The qty from the text field in the pick dialog should equal the SUM of qty remaining to pick " +
                        "across all the OrderDataItems we are trying to pick now.", WRSD);
                ToastMaker.error("Failure to pick correct qty. Check log files for more details!");
                return;
            }
            requestBody.setQtyToPick(qtyToPickAcrossAllOrders);
        }
        if (iterationMap.containsKey("OrderIDList"))
            requestBody.setOrderIdList((String)iterationMap.get("OrderIDList"));
        if (iterationMap.containsKey("OrderItemIDList"))
            requestBody.setOrderItemIdList((String)iterationMap.get("OrderItemIDList"));
        if (iterationMap.containsKey("OrderItemBundleItemIDList"))
            requestBody.setOrderItemBundleItemIdList((String)iterationMap.get("OrderItemBundleItemIDList"));
        if (iterationMap.containsKey("QtyPickedList"))
            requestBody.setQtyPickedList((String)iterationMap.get("QtyPickedList"));




        final Map<String, Object> requestParams = new HashMap<>();
        requestParams.put("RequestBody", requestBody.toSOAP());
        if(expiry != null) {
            printFormParams = new HashMapBuilder<>()
                    .add("PickListProduct", pickListProduct)
                    .add("PickType", pickType)
                    .add("orderDataItemListToPrint", orderDataItemListToPrint)
                    .add("PicklistType", PickListType.PickToLight)
                    .add("expiry", expiry.getExpiryDate())
                    .add("skubloxItemIDList", skubloxItemIDList)
                    .build();
        } else {
            printFormParams = new HashMapBuilder<>()
                    .add("PickListProduct", pickListProduct)
                    .add("PickType", pickType)
                    .add("orderDataItemListToPrint", orderDataItemListToPrint)
                    .add("PicklistType", PickListType.PickToLight)
                    .add("skubloxItemIDList", skubloxItemIDList)
                    .build();
        }
        makeSCServicesCall(ctxt, new PickList_PickAndTransfer_Bulk_ByName(ctxt,
                "PickList_PickProduct_Bulk_Replacement4",
                requestParams, printFormParams));

    }

    /**
     * Picks a whole bin for one order on an order-based pick list and sends it to the user's pick
     * bin, after checking the warehouse.
     */
    public static void pickEntireBinOrderBased(Context ctxt, int PicklistID, int OrderID, String binNameToPick) {
        final Object WRSD = new Object(){};
        setRetryWebServiceData(ctxt, new Class[]{ Context.class, int.class, int.class, String.class}, new Object[]{ctxt, OrderID, binNameToPick}, WRSD);


        int destBinID = CurrentUser.getInstance().getPickBinID();
        final Map<String, Object> requestParams = new HashMap<String, Object>();
        requestParams.put("PicklistID", PicklistID);
        requestParams.put("OrderID", OrderID);
        requestParams.put("BinNameToPick", binNameToPick);
        requestParams.put("BinIDDestination", destBinID);
        // warehouse id
        final ValidatedWarehouse validatedWarehouse = validateCurrentUserWarehouse();
        if(!validatedWarehouse.isValid) return;
        requestParams.put("WarehouseID", validatedWarehouse.getWarehouseID());


        final Map<String, Object> soapParams = new HashMap<String, Object>();
        final OrderBasedPicklistPickEntireBin pickEntireBin = new OrderBasedPicklistPickEntireBin(ctxt, requestParams, soapParams);
        makeSCServicesCall(ctxt, pickEntireBin);
    }

    /**
     * Picks a quantity for one order ID with flat request parameters instead of a request body.
     * The expiry date is sent in the VB.NET string format, and null is sent when the date is
     * missing or default.
     */
    public static void pickListPick_byOrderID(final Context ctxt, final int pickListID, final String replacementProductID,
                                              final Product pickListProduct, final String originalBinName, final int qtyToPick,
                                              final PickType pickType,
                                              final ProductWarehouseBinLotExpiry expiry, final int sequence, final int orderID) {
        final Object WRSD = new Object(){};
        setRetryWebServiceData(ctxt, new Class[]{ Context.class, int.class, String.class, Product.class, String.class, int.class, PickType.class, ProductWarehouseBinLotExpiry.class, int.class}, new Object[]{ctxt, pickListID, replacementProductID, pickListProduct, qtyToPick, originalBinName, pickType, expiry, orderID}, WRSD);


        int destBinID = CurrentUser.getInstance().getPickBinID();
        int warehouseID = CurrentUser.getInstance().getWarehouseID();
        final Map<String, Object> requestParams = new HashMap<String, Object>();
        requestParams.put("PickListID", pickListID);
        requestParams.put("ProductID", pickListProduct.getSku());
        if(replacementProductID != null && !replacementProductID.isEmpty())
            requestParams.put("ReplacementProductID", replacementProductID );
        else requestParams.put("ReplacementProductID", "");
        requestParams.put("BinIDDestination", destBinID);
        requestParams.put("WarehouseID", warehouseID);

        requestParams.put("BinNameOriginal", originalBinName);

        if (expiry != null) {
            if (expiry.getLotNumber() != null && !expiry.getLotNumber().isEmpty())
                requestParams.put("LotNumber", expiry.getLotNumber());
            else    requestParams.put("LotNumber", null);
            if (expiry.getExpiryDate() != null && !expiry.getExpiryDate().isDefaultDate())
                requestParams.put("ExpiryDate", expiry.getExpiryDate().toStringForVB_NET());
            else    requestParams.put("ExpiryDate", null);
        }
        requestParams.put("QtyToPick", qtyToPick);
        requestParams.put("OrderID", orderID);

        final HashMap printFormParams;
        if(expiry != null) {
            printFormParams = new HashMapBuilder<>()
                    .add("PickListProduct", pickListProduct)
                    .add("PickType", pickType)
                    .add("expiry", expiry.getExpiryDate())
                    .build();
        } else {
            // The PickToLight type is added only when expiry is null, so the two print maps differ
            // in more than the expiry entry.
            printFormParams = new HashMapBuilder<>()
                    .add("PickListProduct", pickListProduct)
                    .add("PickType", pickType)
                    .add("PicklistType", PickListType.PickToLight)
                    .build();
        }
        makeSCServicesCall(ctxt, new PickList_PickAndTransfer_Bulk_ByName(ctxt,
                "PickList_PickProduct_Bulk_withOrderID",
                requestParams, printFormParams));
    }




}
