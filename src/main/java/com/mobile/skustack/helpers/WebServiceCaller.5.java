package com.mobile.skustack.helpers;

import android.app.Activity;
import android.content.Context;

import com.mobile.skustack.APITask;
import com.mobile.skustack.AppSettings;
import com.mobile.skustack.enums.filters.ReceivedFilter;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.LotExpiry;
import com.mobile.skustack.models.order.OrderNote;
import com.mobile.skustack.models.po.POContainerItem;
import com.mobile.skustack.models.po.ReceiveFilters;
import com.mobile.skustack.models.products.info.ProductNote;
import com.mobile.skustack.models.warehouse.Warehouse;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.builders.HashMapBuilder;
import com.mobile.skustack.webservice.ClearCache;
import com.mobile.skustack.webservice.WebService;
import com.mobile.skustack.webservice.orders.DeleteOrderPackages;
import com.mobile.skustack.webservice.orders.GetPackagesForOrder;
import com.mobile.skustack.webservice.orders.ListAllForPackageID;
import com.mobile.skustack.webservice.orders.OrderNote_Delete_ById;
import com.mobile.skustack.webservice.orders.OrderPackageAdd;
import com.mobile.skustack.webservice.orders.OrderPackageDelete;
import com.mobile.skustack.webservice.orders.Orders_AddMerchantNote;
import com.mobile.skustack.webservice.orders.Orders_GetOrderNotes;
import com.mobile.skustack.webservice.orders.Orders_UpdateNote;
import com.mobile.skustack.webservice.po.GetPOContainerItems;
import com.mobile.skustack.webservice.po.GetPurchaseOrderInfosSummary_New;
import com.mobile.skustack.webservice.po.GetReceivingContainerInfo;
import com.mobile.skustack.webservice.po.POContainer_GetAll;
import com.mobile.skustack.webservice.po.POContainer_GetAllForPOID;
import com.mobile.skustack.webservice.po.ReceivingContainer_ReceiveProduct;
import com.mobile.skustack.webservice.product.info.ProductNotes_Add;
import com.mobile.skustack.webservice.product.info.ProductNotes_Delete_By_ID;
import com.mobile.skustack.webservice.product.info.ProductNotes_List;
import com.mobile.skustack.webservice.product.info.ProductNotes_Update;
import com.mobile.skustack.webservice.user.GetCurrentUserInfoForLogin;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;

public class WebServiceCaller {

    public static void GetPackagesForOrder(Context context, int orderID) {
        GetPackagesForOrder(context, orderID, APITask.CallType.Initial);
    }

    /**
     * This method is a helpers to make a web service call to the SellerCloud
     * web service
     * @param context   -   the context from the previous activity
     * @param orderID   -   the orderID for whom you want to get the packages for
     * @param callType  -   the callType for dealing with the result from the request
     */
    public static void GetPackagesForOrder(Context context, int orderID, APITask.CallType callType) {
        // Stores this method's signature and arguments so the request can be replayed later; the
        // anonymous Object identifies the calling method. The stored signature lists only context
        // and orderID, not callType.
        setRetryWebServiceData(context, new Class[]{Context.class, int.class}, new Object[]{context, orderID}, new Object(){});

        Map<String, Object> serviceArgsMap = new HashMap<>();
        serviceArgsMap.put("orderId", orderID);

        Map<String, Object> mapForExtras = new HashMap<>();

        WebService webService = new GetPackagesForOrder(context, serviceArgsMap, mapForExtras);
        webService.setCallType(callType);
        makeSCServicesCall(context, webService);
    }

    public static void orderPackage_Delete(Context context, int pID) {
        setRetryWebServiceData(context, new Class[]{Context.class, int.class}, new Object[]{context, pID}, new Object(){});

        WebService webService;
        Map<String, Object> serviceArgsMap;
        Map<String, Object> mapForExtras;

        serviceArgsMap = new HashMap<>();
        serviceArgsMap.put("pID", pID);

        mapForExtras = new HashMap<>();

        webService = new OrderPackageDelete(context, serviceArgsMap, mapForExtras);
        makeSCServicesCall(context, webService);
    }

    public static void deleteOrderPackages(Context context, int orderID) {
        setRetryWebServiceData(context, new Class[]{Context.class, int.class}, new Object[]{context, orderID}, new Object(){});

        WebService webService;
        Map<String, Object> mapForArgs;
        Map<String, Object> mapForExtras;

        mapForArgs = new HashMap<>();
        mapForArgs.put("OrderID", orderID);

        mapForExtras = new HashMap<>();

        webService = new DeleteOrderPackages(context, mapForArgs, mapForExtras);
        makeSCServicesCall(context, webService);
    }

    public static void OrderPackage_Add(Context context, int orderID) {
        setRetryWebServiceData(context, new Class[]{Context.class, int.class}, new Object[]{context, orderID}, new Object(){});

        WebService webService;
        Map<String, Object> mapForArgs;
        Map<String, Object> mapForExtras;

        mapForArgs = new HashMap<>();
        mapForArgs.put("OrderID", orderID);

        mapForExtras = new HashMap<>();

        webService = new OrderPackageAdd(context, mapForArgs, mapForExtras);
        makeSCServicesCall(context, webService);
    }

    public static void listAllForPackageID(Context context, int packageID, int orderID) {
        listAllForPackageID(context, packageID, orderID, APITask.CallType.Initial);
    }

    public static void listAllForPackageID(Context context, int packageID, int orderID, APITask.CallType callType) {
        setRetryWebServiceData(context, new Class[]{Context.class, int.class, int.class}, new Object[]{context, packageID, orderID}, new Object(){});

        WebService webService;
        Map<String, Object> mapForArgs;
        Map<String, Object> mapForExtras;

        mapForArgs = new HashMap<>();
        mapForArgs.put("PackageID", packageID);
        mapForArgs.put("OrderID", orderID);

        mapForExtras = new HashMap<>();

        webService = new ListAllForPackageID(context, mapForArgs, mapForExtras);
        webService.setCallType(callType);
        makeSCServicesCall(context, webService);
    }

    public static void ordersGetOrderNotes(Context context, int orderID) {
        ordersGetOrderNotes(context, orderID, APITask.CallType.Initial);
    }

    public static void ordersGetOrderNotes(Context context, int orderID, APITask.CallType callType) {
        setRetryWebServiceData(context, new Class[]{Context.class, int.class}, new Object[]{context, orderID}, new Object(){});

        Map<String, Object> serviceArgsMap = new HashMap<>();
        serviceArgsMap.put("OrderID", orderID);

        Map<String, Object> mapForExtras = new HashMap<>();

        WebService webService = new Orders_GetOrderNotes(context, serviceArgsMap, mapForExtras);
        webService.setCallType(callType);
        makeSCServicesCall(context, webService);
    }

    public static void orderNoteAdd(Context context, OrderNote orderNote) {
        setRetryWebServiceData(context, new Class[]{Context.class, OrderNote.class}, new Object[]{context, orderNote}, new Object(){});

        Map<String, Object> serviceArgsMap = new HashMap<>();
        serviceArgsMap.put("orderId", orderNote.getOrderID());
        serviceArgsMap.put("note", orderNote.getNote());
        serviceArgsMap.put("Color", orderNote.getColor());
        serviceArgsMap.put("IsPinned", orderNote.isPinned());
        serviceArgsMap.put("Title", orderNote.getTitle());

        // Recipients are joined with commas and no spaces, so two users give "a,b"; the
        // UsersToNotify key is left out entirely when the list is empty.
        if (!orderNote.getUsersToNotify().isEmpty()) {
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < orderNote.getUsersToNotify().size(); i++) {
                stringBuilder.append(orderNote.getUsersToNotify().get(i));
                if (i < (orderNote.getUsersToNotify().size() - 1)) {
                    stringBuilder.append(",");
                }
            }

            serviceArgsMap.put("UsersToNotify", stringBuilder.toString());
        }

        Map<String, Object> mapForExtras = new HashMap<>();

        WebService webservice = new Orders_AddMerchantNote(context, serviceArgsMap, mapForExtras);
        makeSCServicesCall(context, webservice);
    }

    public static void orderNoteUpdate(Context context, OrderNote orderNote) {
        setRetryWebServiceData(context, new Class[]{Context.class, OrderNote.class}, new Object[]{context, orderNote}, new Object(){});

        Map<String, Object> serviceArgsMap = new HashMap<>();
        serviceArgsMap.put("Id", orderNote.getId());
        serviceArgsMap.put("orderID", orderNote.getOrderID());
        // The audit date is sent in the VB.NET string form the service expects.
        serviceArgsMap.put("auditDate", orderNote.getAuditDate().toStringForVB_NET());
        serviceArgsMap.put("note", orderNote.getNote());
        serviceArgsMap.put("ModifiedBy", orderNote.getModifiedBy());
        serviceArgsMap.put("IsNew", orderNote.isNew());
        serviceArgsMap.put("Color", orderNote.getColor());
        serviceArgsMap.put("IsPinned", orderNote.isPinned());
        serviceArgsMap.put("Title", orderNote.getTitle());

        Map<String, Object> mapForExtras = new HashMap<>();
        // The note object rides along in extras so the result handler can update it locally.
        mapForExtras.put("note", orderNote);

        makeSCServicesCall(context, new Orders_UpdateNote(context, serviceArgsMap, mapForExtras));
    }

    public static void orderNoteDelete(Context context, long noteID) {
        setRetryWebServiceData(context, new Class[]{Context.class, long.class}, new Object[]{context, noteID}, new Object(){});

        Map<String, Object> serviceArgsMap = new HashMap<>();
        serviceArgsMap.put("NoteId", noteID);

        Map<String, Object> mapForExtras = new HashMap<>();

        WebService webService = new OrderNote_Delete_ById(context, serviceArgsMap, mapForExtras);
        makeSCServicesCall(context, webService);
    }

    public static void getProductNotes(Context context, String productID) {
        getProductNotes(context, productID, APITask.CallType.Initial);
    }

    public static void getProductNotes(Context context, String productID, APITask.CallType callType) {
        // This retry signature includes callType, so a replay keeps the original call type.
        setRetryWebServiceData(context, new Class[]{Context.class, String.class, APITask.CallType.class}, new Object[]{context, productID, callType}, new Object(){});

        Map<String, Object> serviceArgsMap;
        Map<String, Object> mapForExtras;
        WebService webService;

        serviceArgsMap = new HashMap<>();
        serviceArgsMap.put("ProductID", productID);
        mapForExtras = new HashMap<>();
        webService = new ProductNotes_List(context, serviceArgsMap, mapForExtras);
        webService.setCallType(callType);
        makeSCServicesCall(context, webService);
    }

    public static void productNoteAdd(Context context, String productID, ProductNote productNote) {
        setRetryWebServiceData(context, new Class[]{Context.class, String.class, ProductNote.class}, new Object[]{context, productID, productNote}, new Object(){});

        WebService webService;
        Map<String, Object> serviceArgsMap;
        Map<String, Object> mapForExtras;

        serviceArgsMap = new HashMap<>();
        serviceArgsMap.put("ProductID", productID);
        serviceArgsMap.put("Note", productNote.toSOAP());

        mapForExtras = new HashMap<>();
        mapForExtras.put("Note", productNote);

        webService = new ProductNotes_Add(context, serviceArgsMap, mapForExtras);
        makeSCServicesCall(context, webService);
    }

    public static void productNoteUpdate(Context context, ProductNote productNote, String productID) {
        setRetryWebServiceData(context, new Class[]{Context.class, ProductNote.class, String.class}, new Object[]{context, productNote, productID}, new Object(){});

        WebService webService;
        Map<String, Object> serviceArgsMap;
        Map<String, Object> mapForExtras;

        serviceArgsMap = new HashMap<>();
        serviceArgsMap.put("note", productNote.toSOAP());
        // toSOAP is called twice: once to log it and once for the argument above.
        Trace.logInfo(context, "Note Soap = " + productNote.toSOAP());
        serviceArgsMap.put("ProductID", productID);

        mapForExtras = new HashMap<>();
        mapForExtras.put("note", productNote);

        webService = new ProductNotes_Update(context, serviceArgsMap, mapForExtras);
        makeSCServicesCall(context, webService);
    }

    public static void productNoteDelete(Context context, long productNoteID) {
        setRetryWebServiceData(context, new Class[]{Context.class, long.class}, new Object[]{context, productNoteID}, new Object(){});

        Map<String, Object> serviceArgsMap;
        Map<String, Object> mapForExtras;
        WebService webService;

        serviceArgsMap = new HashMap<>();
        serviceArgsMap.put("NoteId", productNoteID);
        mapForExtras = new HashMap<>();
        webService = new ProductNotes_Delete_By_ID(context, serviceArgsMap, mapForExtras);
        makeSCServicesCall(context, webService);
    }

    public static void getDBVSversion(Context context, String serviceName, Map serviceArgsMap, String _TAG, String extrasKey) {
        // Only logs the helper name; the call itself goes through WebServiceHelper using a service
        // name string instead of a WebService object.
        ConsoleLogger.infoConsole(WebServiceCaller.class,"WebServiceCaller.makeSCServicesCall");
        WebServiceHelper.getInstance().makeCall(context, serviceName, serviceArgsMap, _TAG, extrasKey);
    }

    public static void getCurrentUserInfoForLogin(Activity activity, Warehouse warehouse) {
        setRetryWebServiceData(activity, new Class[]{Activity.class, Warehouse.class}, new Object[]{activity, warehouse}, new Object(){});

        Map<String, Object> serviceArgsMap = new HashMap<>();
        serviceArgsMap.put("WarehouseID", warehouse.getId());
        // Asks the server to validate authentication together with the warehouse lookup.
        serviceArgsMap.put("IsValidateAuthentication", true);

        Map<String, Object> mapForExtras = new HashMap<>();
        // The chosen warehouse is passed in extras so the login handler knows which one was
        // requested.
        mapForExtras.put("Warehouse", warehouse);

        makeSCServicesCall(activity, new GetCurrentUserInfoForLogin(activity, serviceArgsMap, mapForExtras));
    }

    public static void clearCache(Context context) {
        setRetryWebServiceData(context, new Class[]{Context.class}, new Object[]{context}, new Object() {});
        // ClearCache takes no extras map, and the argument map stays empty.
        Map serviceArgsMap = new HashMap();
        WebService webService = new ClearCache(context, serviceArgsMap);
        makeSCServicesCall(context, webService);
    }

    //<editor-fold defaultstate="expanded" desc="Receiving PO's">

    public static void getPOContainerItems(Context context, long containerID, String productID, boolean alreadyReceived, Map<String, Object> mapForExtras) {
        // The caller's extras map is handed straight to the service, so entries it already holds
        // reach the result handler.
        setRetryWebServiceData(context, new Class[]{Context.class, long.class, String.class, boolean.class, Map.class}, new Object[]{context, containerID, productID, alreadyReceived, mapForExtras}, new Object(){});

        WebService webService;
        Map serviceArgsMap;

        serviceArgsMap = new HashMapBuilder()
                .add("ContainerID", containerID)
                .add("ProductID", productID)
                .add("AlreadyReceived", alreadyReceived)
                .build();
        webService = new GetPOContainerItems(context, serviceArgsMap, mapForExtras);
        // PO calls go through makePOServicesCall, while order and product calls use
        // makeSCServicesCall.
        makePOServicesCall(context, webService);
    }

    public static void receivingContainer_ReceiveProduct(Context context, long containerID, String productID, String binName, int qtyReceived, LotExpiry lotExpiry, List<POContainerItem> poContainerItems) {
        // The retry signature omits lotExpiry, so the stored argument list has six entries while
        // the method takes seven parameters.
        setRetryWebServiceData(context, new Class[]{Context.class, long.class, String.class, String.class, int.class, List.class}, new Object[]{context, containerID, productID, binName, qtyReceived, poContainerItems}, new Object(){});

        ConsoleLogger.infoConsole(WebService.class,"productID: " + productID);
        ConsoleLogger.infoConsole(WebService.class, "binName: " + binName);
        ConsoleLogger.infoConsole(WebService.class, "qtyReceived: " + qtyReceived);

        WebService webService;
        Map<String, Object> serviceArgsMap;
        Map<String, Object> mapForExtras;

        serviceArgsMap = new HashMap<>();
        serviceArgsMap.put("ContainerID", containerID);
        serviceArgsMap.put("ProductID", productID);
        serviceArgsMap.put("BinName", binName);

        // If the user's warehouse does not validate, the method returns without making any call,
        // leaving the retry data from the first line stored for a request that never ran.
        ValidatedWarehouse validatedWarehouse = validateCurrentUserWarehouse();
        if (!validatedWarehouse.isValid) {
            return;

        } else {
            serviceArgsMap.put("WarehouseID", validatedWarehouse.getWarehouseID());
        }

        if (lotExpiry != null) {
            // LotNumber is added only when non-empty, so an empty lot number is treated the same
            // as having no lot at all.
            if (lotExpiry.getLotNumber() != null && !lotExpiry.getLotNumber().isEmpty()) {
                serviceArgsMap.put("LotNumber", lotExpiry.getLotNumber());
                ConsoleLogger.infoConsole(WebService.class, "LotNumber: " + lotExpiry.getLotNumber());
                ConsoleLogger.infoConsole(WebService.class, "Expirydate: " + lotExpiry.getExpiryDate());
            }

            if (lotExpiry.getExpiryDate() != null && !lotExpiry.getExpiryDate().isDefaultDate()) {
                serviceArgsMap.put("ExpiryDate", lotExpiry.getExpiryDate().toStringForVB_NET());
            }
        }

        SoapObject items_To_Receive = new SoapObject("http://api.sellercloud.com/", "POContainerItems");
        StringBuilder serialsScannedString = new StringBuilder();
        boolean isSerialProduct = false;
        serialsScannedString.append("Attempting to receive product quantity for Product ").append(productID).append(". This product requires serial scanning. Serials scanned during this session are:");
        // Every item is wrapped into the POContainerItems SOAP array whether or not it has
        // serials; the serial text is only for logging. A null list throws here, after the
        // warehouse check has already passed.
        for (POContainerItem poContainerItem : poContainerItems) {
            items_To_Receive.addSoapObject(poContainerItem.toSOAP());

            if (!poContainerItem.getSerialsList().isEmpty()) {
                serialsScannedString.append("\nPO#: ").append(poContainerItem.getPoNumber())
                        .append("\nPoItemId: ").append(poContainerItem.getPoItemId())
                        .append("\nSerials: ").append(poContainerItem.getSerialsList())
                        .append("\n")
                ;
                isSerialProduct = true;
            }
        }

        // The serial summary is logged only if at least one item carried serials; otherwise the
        // prefilled header text is discarded.
        if (isSerialProduct) {
            Trace.logActionAndInfoConsole(context, serialsScannedString.toString());
        }

        serviceArgsMap.put("POContainerItems", items_To_Receive);

        mapForExtras = new HashMap<>();
        mapForExtras.put("items", poContainerItems);
        // The quantity is kept only in extras for the result handler; it is not sent as a service
        // argument.
        mapForExtras.put("QtyReceived", qtyReceived);

        webService = new ReceivingContainer_ReceiveProduct(context, serviceArgsMap, mapForExtras);
        makePOServicesCall(context, webService);
    }

    public static void getReceivingContainerInfo(Context context, long containerID, APITask.CallType callType) {
        // An empty product ID is passed on as-is, so it is sent as ProductID rather than being
        // omitted.
        getReceivingContainerInfo(context, containerID, "", callType);
    }

    public static void getReceivingContainerInfo(Context context, long containerID, String productID, APITask.CallType callType) {
        // Defaults to the first page and no filter; the null filter later becomes ALL.
        getReceivingContainerInfo(context, containerID, 1, productID, null, callType);
    }

    public static void getReceivingContainerInfo(Context context, long containerID, int pageNumber, String productID, ReceivedFilter filter, APITask.CallType callType) {
        setRetryWebServiceData(context, new Class[]{Context.class, long.class, int.class, String.class, ReceivedFilter.class, APITask.CallType.class}, new Object[]{context, containerID, pageNumber, productID, filter, callType}, new Object(){});

        Map<String, Object> serviceArgsMap;
        Map<String, Object> mapForExtras;
        WebService webService;

        serviceArgsMap = new HashMapBuilder()
                .add("PageNumber", pageNumber)
                .add("ContainerID", containerID)
                .build();

        // Same warehouse guard as the receive call: an invalid warehouse silently ends the request
        // before any web service is built.
        ValidatedWarehouse validatedWarehouse = validateCurrentUserWarehouse();
        if (!validatedWarehouse.isValid) {
            return;

        } else {
            serviceArgsMap.put("WarehouseID", validatedWarehouse.getWarehouseID());
        }

        serviceArgsMap.put("ProductID", productID);
        // A null filter falls back to ALL, so the service always receives a ReceivedFilter value.
        serviceArgsMap.put("ReceivedFilter", (filter != null) ? filter.name() : ReceivedFilter.ALL.name());
        serviceArgsMap.put("ExcludeBinsWithNoExistingQty", AppSettings.isExcludeBinsWithNoExistingQtyForReceiving());

        mapForExtras = new HashMap<>();

        webService = new GetReceivingContainerInfo(context, serviceArgsMap, mapForExtras);

        webService.setCallType(callType);

        makePOServicesCall(context, webService);
    }

    public static void poContainerGetAllForPOID(Context context, int pageNumber, int poId, APITask.CallType callType) {
        // pageNumber is recorded for retry but is not sent to the service.
        setRetryWebServiceData(context, new Class[]{Context.class, int.class, int.class, APITask.CallType.class}, new Object[]{context, pageNumber, poId, callType}, new Object() {});
        Map serviceArgsMap = new HashMapBuilder()
                .add("POID", poId)
                .build();

        Map mapForExtras = new HashMap();
        WebService webService = new POContainer_GetAllForPOID(context, serviceArgsMap, mapForExtras);
        webService.setCallType(callType);
        makePOServicesCall(context, webService);
    }

    public static void poContainerGetAll(Context context, int pageNumber, ReceivedFilter filter, String productID, APITask.CallType callType) {
        // As with the POID variant, pageNumber is kept for retry only and never reaches the
        // service arguments.
        setRetryWebServiceData(context, new Class[]{Context.class, int.class, ReceivedFilter.class, String.class, APITask.CallType.class}, new Object[]{context, pageNumber, filter, productID, callType}, new Object(){});
        Map serviceArgsMap = new HashMapBuilder()
                .add("ReceivedFilter", (filter == null) ? ReceivedFilter.ALL.name() : filter.name())
                .add("ProductID", productID)
                .build();

        Map mapForExtras = new HashMap();
        WebService webService = new POContainer_GetAll(context, serviceArgsMap, mapForExtras);
        webService.setCallType(callType);
        makePOServicesCall(context, webService);
    }

    public static void poContainerGetAll_ByContainerName(Context context, int pageNumber, String containerName, APITask.CallType callType) {
        setRetryWebServiceData(context, new Class[]{Context.class, int.class, String.class, APITask.CallType.class}, new Object[]{context, pageNumber, containerName, callType}, new Object() {});
        Map serviceArgsMap = new HashMapBuilder()
                .add("ContainerName", containerName)
                .build();

        Map mapForExtras = new HashMap();
        // Reuses the POContainer_GetAll service class but names a different method, so the results
        // go through the same handler.
        WebService webService = new POContainer_GetAll(context, "POContainer_GetAll_ByContainerName", serviceArgsMap, mapForExtras);
        webService.setCallType(callType);
        makePOServicesCall(context, webService);
    }

    public static void getPurchaseOrderInfosSummary_New(Activity activity, int pageNumber, String productIDorUPC, String vendorName) {
        getPurchaseOrderInfosSummary_New(activity, pageNumber, productIDorUPC, vendorName, APITask.CallType.Initial);
    }

    public static void getPurchaseOrderInfosSummary_New(Activity activity, int pageNumber, String productIDorUPC, String vendorName, APITask.CallType callType) {
        // A fresh extras map is created for each call so that entries from earlier calls do not
        // carry over.
        getPurchaseOrderInfosSummary_New(activity, pageNumber, productIDorUPC, vendorName, callType, new HashMap<String, Object>());
    }

    public static void getPurchaseOrderInfosSummary_New(Activity activity, int pageNumber, String productIDorUPC, String vendorName, APITask.CallType callType, Map<String, Object> mapForExtras) {
        setRetryWebServiceData(activity, new Class[]{Activity.class, int.class, String.class, String.class, APITask.CallType.class, Map.class}, new Object[]{activity, pageNumber, productIDorUPC, vendorName, callType, mapForExtras}, new Object() {});
        Map<String, Object> serviceArgs;
        WebService webService;

        // The open-PO setting is read at call time, so a changed setting applies to the next
        // request.
        boolean includeOnlyOpenPOs = AppSettings.includeOnlyOpenPOs();
        serviceArgs = new HashMapBuilder()
                .add("PageNumber", pageNumber)
                .add("IncludeOnlyOpenPOs", includeOnlyOpenPOs)
                .build();
        // Optional search fields are added only when non-empty; "ALL" as a vendor name means no
        // vendor filter. Null values for either string throw here.
        if (!productIDorUPC.isEmpty()) {
            serviceArgs.put("ProductIDOrUPC", productIDorUPC);
        }
        if (!vendorName.isEmpty() && !vendorName.equalsIgnoreCase("ALL")) {
            serviceArgs.put("VendorName", vendorName);
        }

        // An invalid warehouse ends the request silently after the optional arguments are built.
        ValidatedWarehouse validatedWarehouse = validateCurrentUserWarehouse();
        if (!validatedWarehouse.isValid) {
            return;

        } else {
            serviceArgs.put("WarehouseID", validatedWarehouse.getWarehouseID());
        }

        serviceArgs.put("OnlyReleaseForReceiving", AppSettings.onlyReleaseForReceiving());
        // The receive filter comes from shared static state rather than from a parameter.
        serviceArgs.put("ReceiveFilter", ReceiveFilters.receivedFilter.getValue());

        webService = new GetPurchaseOrderInfosSummary_New(activity, serviceArgs, mapForExtras);
        webService.setCallType(callType);
        makePOServicesCall(activity, webService);
    }

    public static void getPurchaseOrderInfosSummary_ByVendorInvoiceNumber(Activity activity, int pageNumber, String vendorInvoiceNumber, APITask.CallType callType) {
        getPurchaseOrderInfosSummary_ByVendorInvoiceNumber(activity, pageNumber, vendorInvoiceNumber, callType, new HashMap<String, Object>());
    }

    public static void getPurchaseOrderInfosSummary_ByVendorInvoiceNumber(Activity activity, int pageNumber, String vendorInvoiceNumber, APITask.CallType callType, Map<String, Object> mapForExtras) {
        setRetryWebServiceData(activity, new Class[]{Activity.class, int.class, String.class, APITask.CallType.class, Map.class}, new Object[]{activity, pageNumber, vendorInvoiceNumber, callType, mapForExtras}, new Object() {});
        Map<String, Object> serviceArgsMap;
        WebService webService;

        serviceArgsMap = new HashMapBuilder()
                .add("PageNumber", pageNumber)
                .add("VendorInvoiceNumber", vendorInvoiceNumber)
                .build();

        ValidatedWarehouse validatedWarehouse = validateCurrentUserWarehouse();
        if (!validatedWarehouse.isValid) {
            return;

        } else {
            serviceArgsMap.put("WarehouseID", validatedWarehouse.getWarehouseID());
        }

        // Uses the summary service class with an explicit method name, so it shares its result
        // handling.
        webService = new GetPurchaseOrderInfosSummary_New(activity, "GetPurchaseOrderInfosSummary_ByVendorInvoiceNumber", serviceArgsMap, mapForExtras);
        webService.setCallType(callType);
        makePOServicesCall(activity, webService);
    }

    public static void getPurchaseOrderInfosSummary_ByTrackingNumber(Activity activity, int pageNumber, String trackingNumber, APITask.CallType callType) {
        getPurchaseOrderInfosSummary_ByTrackingNumber(activity, pageNumber, trackingNumber, callType, new HashMap<String, Object>());
    }

    public static void getPurchaseOrderInfosSummary_ByTrackingNumber(Activity activity, int pageNumber, String trackingNumber, APITask.CallType callType, Map<String, Object> mapForExtras) {
        setRetryWebServiceData(activity, new Class[]{Activity.class, int.class, String.class, APITask.CallType.class, Map.class}, new Object[]{activity, pageNumber, trackingNumber, callType, mapForExtras}, new Object() {});
        Map<String, Object> serviceArgsMap;
        WebService webService;

        serviceArgsMap = new HashMapBuilder()
                .add("PageNumber", pageNumber)
                .add("TrackingNumber", trackingNumber)
                .build();

        ValidatedWarehouse validatedWarehouse = validateCurrentUserWarehouse();
        if (!validatedWarehouse.isValid) {
            return;

        } else {
            serviceArgsMap.put("WarehouseID", validatedWarehouse.getWarehouseID());
        }

        // Same as the invoice search, only the method name and the TrackingNumber argument differ.
        webService = new GetPurchaseOrderInfosSummary_New(activity, "GetPurchaseOrderInfosSummary_ByTrackingNumber", serviceArgsMap, mapForExtras);
        webService.setCallType(callType);
        makePOServicesCall(activity, webService);
    }

    public static void getPurchaseOrderInfosSummary_ByPODescription(Activity activity, int pageNumber, String poDescription, APITask.CallType callType) {
        getPurchaseOrderInfosSummary_ByPODescription(activity, pageNumber, poDescription, callType, new HashMap<String, Object>());
    }

    //</editor-fold>

}
