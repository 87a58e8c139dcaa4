package com.mobile.skustack.helpers;

import android.app.Activity;
import android.content.Context;

import com.mobile.skustack.APITask;
import com.mobile.skustack.AppSettings;
import com.mobile.skustack.activities.worktask.new_task.WorkTaskManager;
import com.mobile.skustack.activities.worktask.new_task.WorkTaskReceivingPO;
import com.mobile.skustack.enums.POType;
import com.mobile.skustack.enums.ReceivingMode;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.LotExpiry;
import com.mobile.skustack.models.po.PurchaseItemReceiveSerial;
import com.mobile.skustack.models.po.PurchaseNote;
import com.mobile.skustack.models.po.PurchaseOrderProduct;
import com.mobile.skustack.models.products.ProductITF14;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.builders.HashMapBuilder;
import com.mobile.skustack.utils.builders.StringDelimBuilder;
import com.mobile.skustack.webservice.WebService;
import com.mobile.skustack.webservice.picklist.Validate_PickList;
import com.mobile.skustack.webservice.po.GetPurchaseOrderInfo;
import com.mobile.skustack.webservice.po.PurchaseItemReceive_AddNew3;
import com.mobile.skustack.webservice.po.PurchaseItemReceive_Pallet;
import com.mobile.skustack.webservice.po.PurchaseNote_Add;
import com.mobile.skustack.webservice.po.PurchaseNote_GetAll;
import com.mobile.skustack.webservice.po.Purchase_Note_Update;
import com.mobile.skustack.webservice.po.Purchase_Notes_Delete_ById;
import com.mobile.skustack.webservice.product.ProductITF14_Create;
import com.mobile.skustack.webservice.product.ProductITF14_Delete_Multi;
import com.mobile.skustack.webservice.product.ProductITF14_GetList;
import com.mobile.skustack.webservice.product.ProductITF14_UpdateQty;
import com.mobile.skustack.webservice.product.Product_AddManualSerial;
import com.mobile.skustack.webservice.product.PurchaseItemReceiveSerial_GetInfo;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.ksoap2.serialization.SoapObject;

/**
 * Static entry points for the web service calls. Each public call first records its own arguments
 * with setRetryWebServiceData, then builds the request properties and a post-processing map, and
 * hands a WebService to makeSCServicesCall or makePOServicesCall.
 */
public class WebServiceCaller {

    // * * * Product ITF14 services * * *

    public static void productITF14_GetList(Context context, String productId) {
        productITF14_GetList(context, productId, APITask.CallType.Initial);
    }
    public static void productITF14_GetList(Context context, String productId, APITask.CallType callType) {
        // The Class array must match this overload's parameter list in order and type, and the
        // Object array must hold the values in the same order. The anonymous Object's class has
        // this method as its enclosing method, which is how the method to re-run is identified.
        setRetryWebServiceData(context,
                new Class[]{ Context.class, String.class, APITask.CallType.class },
                new Object[]{ context, productId, callType },
                new Object(){});

        Map<String, Object> props = new HashMapBuilder<String, Object>()
                .add("ProductID", productId)
                .build();
        Map<String, Object> postProcessingData = new HashMap<>();
        WebService webService = new ProductITF14_GetList(context, props, postProcessingData);
        webService.setCallType(callType);
        makeSCServicesCall(context, webService);
    }

    public static void productITF14_DeleteByList(Context context, List<ProductITF14> barcodes, APITask.CallType callType) {
        setRetryWebServiceData(context,
                new Class[]{ Context.class, List.class, APITask.CallType.class },
                new Object[]{ context, barcodes, callType },
                new Object(){});

        Map<String, Object> props = new HashMap<>();
        // The Barcodes wrapper holds one child per ProductITF14, in list order. An empty list
        // sends an empty wrapper.
        SoapObject barcodesSoap = new SoapObject("http://api.sellercloud.com/", "Barcodes");
        for(ProductITF14 itf14 : barcodes) {
            barcodesSoap.addSoapObject(itf14.toSOAP());
        }
        props.put("Barcodes", barcodesSoap);

        Map<String, Object> postProcessingData = new HashMap<>();
        WebService webService = new ProductITF14_Delete_Multi(context, props, postProcessingData);
        webService.setCallType(callType);
        makeSCServicesCall(context, webService);
    }

    public static void productITF14_DeleteMulti(Context context, List<ProductITF14> barcodes) {
        productITF14_DeleteMulti(context, barcodes, APITask.CallType.Initial);
    }
    public static void productITF14_DeleteMulti(Context context, List<ProductITF14> barcodes, APITask.CallType callType) {
        setRetryWebServiceData(context,
                new Class[]{ Context.class, List.class, APITask.CallType.class },
                new Object[]{ context, barcodes, callType },
                new Object(){});

        // Comma separated list of the ITF14 codes to delete
        StringBuilder itf14List = new StringBuilder();
        // Joins codes with a comma only between items, e.g. three codes give "A,B,C" with no
        // trailing comma. An empty list sends an empty string.
        for (int i = 0; i < barcodes.size(); i++) {
            String itf14 = barcodes.get(i).getITF14();
            if (i > 0) {
                itf14List.append(",");
            }
            itf14List.append(itf14);
        }

        Map<String, Object> props = new HashMapBuilder<String, Object>()
                .add("ITF14List", itf14List.toString())
                .build();
        Map<String, Object> postProcessingData = new HashMap<>();
        // The original barcode objects travel with the request so the response handler can act on
        // the same items that were deleted.
        postProcessingData.put("barcodes", barcodes);
        WebService webService = new ProductITF14_Delete_Multi(context, props, postProcessingData);
        webService.setCallType(callType);
        makeSCServicesCall(context, webService);
    }

    public static void productITF14_DeleteMulti(Context context, String itf14List) {
        productITF14_DeleteMulti(context, itf14List, APITask.CallType.Initial);
    }
    /**
     * Takes an already comma-joined list and sends it unchanged.
     */
    public static void productITF14_DeleteMulti(Context context, String itf14List, APITask.CallType callType) {
        setRetryWebServiceData(context,
                new Class[]{ Context.class, String.class, APITask.CallType.class },
                new Object[]{ context, itf14List, callType },
                new Object(){});

        Map<String, Object> props = new HashMapBuilder<String, Object>()
                .add("ITF14List", itf14List)
                .build();
        Map<String, Object> postProcessingData = new HashMap<>();
        WebService webService = new ProductITF14_Delete_Multi(context, props, postProcessingData);
        webService.setCallType(callType);
        makeSCServicesCall(context, webService);
    }

    public static void productITF14_Create(Context context, ProductITF14 productITF14) {
        setRetryWebServiceData(context,
                new Class[]{ Context.class, ProductITF14.class },
                new Object[]{ context, productITF14 },
                new Object(){});

        Map<String, Object> props = new HashMap<>();
        // The ITF14 is serialised to SOAP under the property name "p". The object itself is kept
        // for post-processing.
        props.put("p", productITF14.toSOAP());

        Map<String, Object> postProcessingData = new HashMap<>();
        postProcessingData.put("ProductITF14", productITF14);

        WebService webService = new ProductITF14_Create(context, props, postProcessingData);
        makeSCServicesCall(context, webService);
    }

    public static void productITF14_UpdateQty(Context context, String itf14, int qty, int position) {
        setRetryWebServiceData(context,
                new Class[]{ Context.class, String.class, int.class, int.class },
                new Object[]{ context, itf14, qty, position },
                new Object(){});

        Map<String, Object> props = new HashMap<>();
        props.put("ITF14", itf14);
        props.put("Qty", qty);

        Map<String, Object> postProcessingData = new HashMap<>();
        // Position is not sent to the server. It goes only to post-processing, where it locates
        // the updated row.
        postProcessingData.put("Position", position);

        WebService webService = new ProductITF14_UpdateQty(context, props, postProcessingData);
        makeSCServicesCall(context, webService);
    }

    // * * * Purchase order services * * *

    /**
     * Loads a page of a purchase order for receiving.
     * @param context The calling activity.
     * @param pageNumber The page to load.
     * @param poNumber The PO number to query.
     * @param receiveFilter The value sent as 'ReceivedFilter'.
     * @param palletFilter The value sent as 'PalletFilter'.
     * @param receivingMode The 'ReceivingMode' enum value for the receiving mode.
     * @param callType Normal, Initial, or PullToRefresh?
     * @param extraData Extra data for the web service; 'POType' and 'ReceivingMode' are added to it.
     */
    public static void getPurchaseOrderInfo(
            Activity context,
            int pageNumber,
            int poNumber,
            int receiveFilter,
            String palletFilter,
            ReceivingMode receivingMode,
            APITask.CallType callType,
            boolean screenBrightnessIsActive,
            Map<String, Object> extraData) {

        getPurchaseOrderInfo(context, pageNumber, poNumber, receiveFilter, "", palletFilter, receivingMode, callType, screenBrightnessIsActive, extraData);
    }
    public static void getPurchaseOrderInfo(
            Activity context,
            int pageNumber,
            int poNumber,
            int receiveFilter,
            String palletFilter,
            String productIDFilter,
            ReceivingMode receivingMode,
            APITask.CallType callType,
            boolean screenBrightnessIsActive,
            Map<String, Object> extraData) {

        setRetryWebServiceData(context,
                new Class[]{ Activity.class, int.class, int.class, int.class, String.class, String.class, ReceivingMode.class, APITask.CallType.class, Map.class },
                new Object[]{ context, poNumber, receiveFilter, productIDFilter, receivingMode, callType, extraData },
                new Object(){});

        // Calls that need a warehouse stop here, before any request is built, when the current
        // user's warehouse does not validate. Retry data has already been stored at this point, so
        // it is recorded even for a call that never goes out.
        ValidatedWarehouse validatedWarehouse = validateCurrentUserWarehouse();
        if(!validatedWarehouse.isValid) {
            return;
        }

        String endpointMethodName = "GetPurchaseOrderInfo_WithPagination_andFilters";
        Map<String, Object> props = new HashMapBuilder<String, Object>()
                .add("PageNumber", pageNumber)
                .add("PurchaseID", poNumber)
                .add("WarehouseID", validatedWarehouse.getWarehouseID())
                .add("ReceivedFilter", receiveFilter)
                .add("PalletFilter", palletFilter)
                .add("ProductIDFilter", productIDFilter)
                .add("ExcludeBinsWithNoExistingQty", AppSettings.isExcludeBinsWithNoExistingQtyForReceiving())
                .build();
        // This is added after build() and lands in the same map, so the builder's result must be a
        // mutable map.
        props.put("OnlyReleaseForReceiving", AppSettings.onlyReleaseForReceiving());
        // This writes into the caller's map. The caller sees POType and ReceivingMode afterwards,
        // and a null or unmodifiable extraData makes this line throw.
        extraData.put("POType", POType.PurchaseOrder);
        extraData.put("ReceivingMode", receivingMode);

        WebService webService = new GetPurchaseOrderInfo(context, endpointMethodName, props, extraData, screenBrightnessIsActive);
        webService.setCallType(callType);


        // The work task is saved only when remembering tasks is enabled. It is saved before the
        // request is sent, so it exists even if the call later fails.
        if(AppSettings.isRememberWorkTasks()){
            WorkTaskReceivingPO workTaskReceivingPO = new WorkTaskReceivingPO();
            // A fresh anonymous Object is needed here so that its enclosing method is this
            // getPurchaseOrderInfo overload. That method name is what gets saved with the work
            // task.
            workTaskReceivingPO.setMethodNameFromEnclosingMethodObject(new Object(){});
            workTaskReceivingPO.setPoNumber(poNumber);
            // The call type is rebuilt from its numeric value rather than passed on directly.
            workTaskReceivingPO.setCallType(APITask.CallType.fromValue(callType.getValue()));
            WorkTaskManager.getInstance().saveWorkTask(workTaskReceivingPO);
        }


        makePOServicesCall(context, webService);
    }

    public static void purchaseItemReceiveAddNew(
            Context context,
            PurchaseOrderProduct pop,
            int qtyReceived,
            String binName,
            String... serialList) {
        setRetryWebServiceData(context,
                new Class[]{ Context.class, PurchaseOrderProduct.class, int.class, String.class, String[].class },
                new Object[]{ context, pop, qtyReceived, binName, serialList },
                new Object(){});

        ValidatedWarehouse validatedWarehouse = validateCurrentUserWarehouse();
        if(!validatedWarehouse.isValid) {
            return;
        }

        Map<String, Object> props = new HashMap<>();
        // Builds PurchaseItemReceiveRequest containing Products, which holds exactly one
        // PurchaseItemReceiveRequestProduct for this call.
        SoapObject receive = new SoapObject("http://api.sellercloud.com/", "PurchaseItemReceiveRequest");
        receive.addProperty("PurchaseID", pop.getPurchaseID());
        SoapObject products = new SoapObject("http://api.sellercloud.com/", "Products");
        SoapObject product = new SoapObject("http://api.sellercloud.com/", "PurchaseItemReceiveRequestProduct");
        product.addProperty("QtyReceived", qtyReceived);
        product.addProperty("WarehouseID", validatedWarehouse.getWarehouseID());
        product.addProperty("BinName", binName);
        product.addProperty("PurchaseItemID", pop.getPurchaseItemID());
        products.addSoapObject(product);
        receive.addSoapObject(products);

        props.put("receive", receive);

        Map<String, Object> postProcessingData = new HashMap<>();
        postProcessingData.put("PurchaseID", pop.getPurchaseID());
        // Normal mode marks this as a single-product receive for the response handling.
        postProcessingData.put("ReceivingMode", ReceivingMode.Normal);
        WebService webService = new PurchaseItemReceive_AddNew3(context, props, postProcessingData);

        // Log the serials scanned during this receive session
        try {
            // Serial logging sits inside try/catch, so a failure while building the log never
            // stops the receive call below. An empty varargs array skips the log entirely.
            if(serialList.length > 0) {
                StringBuilder logBuilder = new StringBuilder();
                logBuilder.append("Attempting to receive product ");
                logBuilder.append(pop.getSku());
                logBuilder.append(". This product requires serial scanning. Serials scanned during this receive session are: ");
                for (int i = 0; i < serialList.length; i++) {
                    String serial = serialList[i];
                    if (i > 0) {
                        logBuilder.append(", ");
                    }
                    logBuilder.append(serial);
                }
                Trace.logAction(context, logBuilder.toString());
            }
        }
        catch(Exception e) {
            // Falls back to this class for the trace tag when no context is given.
            Trace.printStackTrace(
                    context != null ? context.getClass() : WebServiceCaller.class,
                    e,
                    "Error trying to trace the serials being received this session.");
        }

        // The product, serials and bin are passed along with the request so the response handling
        // can match the receive to this product.
        makePOServicesCall(context, webService, pop, serialList, binName);
    }

    public static void purchaseNotesGetAll(Context context, int poNumber) {
        ordersGetOrderNotes(context, poNumber, APITask.CallType.Initial);
    }
    public static void purchaseNotesGetAll(Context context, int poNumber, APITask.CallType callInitiator) {
        setRetryWebServiceData(context,
                new Class[]{ Context.class, int.class },
                new Object[]{ context, poNumber },
                new Object(){});

        Map<String, Object> props = new HashMap<>();
        // Queries notes by PurchaseOrderId. The call type given by the caller is applied to the
        // service.
        props.put("PurchaseOrderId", poNumber);
        Map<String, Object> postProcessingData = new HashMap<>();
        WebService webService = new PurchaseNote_GetAll(context, props, postProcessingData);
        webService.setCallType(callInitiator);
        makePOServicesCall(context, webService);
    }

    public static void addPurchaseNote(Context context, PurchaseNote purchaseNote) {
        setRetryWebServiceData(context,
                new Class[]{ Context.class, PurchaseNote.class },
                new Object[]{ context, purchaseNote },
                new Object(){});

        Map<String, Object> props = new HashMap<>();
        props.put("note", purchaseNote.toSOAP());

        Map<String, Object> postProcessingData = new HashMap<>();
        postProcessingData.put("note", purchaseNote);

        WebService webService = new PurchaseNote_Add(context, props, postProcessingData);
        makePOServicesCall(context, webService);
    }

    public static void deletePurchaseNote(Context context, long noteId) {
        setRetryWebServiceData(context,
                new Class[]{ Context.class, long.class },
                new Object[]{ context, noteId },
                new Object(){});

        Map<String, Object> props = new HashMap<>();
        props.put("NoteId", noteId);
        Map<String, Object> postProcessingData = new HashMap<>();
        WebService webService = new Purchase_Notes_Delete_ById(context, props, postProcessingData);
        makePOServicesCall(context, webService);
    }

    /** Uses same SOAP object as addPurchaseNote() **/
    public static void updatePurchaseNote(Context context, PurchaseNote purchaseNote){

        setRetryWebServiceData(context,
                new Class[]{Context.class, PurchaseNote.class},
                new Object[]{context, purchaseNote},
                new Object() {});

        Map<String, Object> props = new HashMap<>();
        props.put("note", purchaseNote.toSOAP());
        // Logs the SOAP form of the note being sent.
        Trace.logInfo(context, "Note Soap = " + purchaseNote.toSOAP());

        Map<String, Object> postProcessingData = new HashMap<>();
        postProcessingData.put("note", purchaseNote);

        WebService webService = new Purchase_Note_Update(context, props, postProcessingData);
        makePOServicesCall(context, webService);
    }

    public static void product_AddManualSerial(
            Activity context,
            LinkedList<PurchaseItemReceiveSerial> serials) {

        setRetryWebServiceData(context,
                new Class[]{ Activity.class, LinkedList.class },
                new Object[]{ context, serials },
                new Object(){});

        String serialList = "";

        SoapObject serialsSoap = new SoapObject("http://api.sellercloud.com/", "serials");
        for(PurchaseItemReceiveSerial p : serials) {
            serialsSoap.addSoapObject(p.toSOAP());
            // Track serials being received for logging purposes
            String serialNumber = p.getSerialNumber();
            // The first serial is appended without a leading comma, so two serials give "S1,S2".
            // This string is used only for the log line.
            if(serialList.isEmpty()){
                serialList+=serialNumber;
            }else {
                serialList += "," + serialNumber;
            }
        }

        Map<String, Object> props = new HashMap<>();
        // The property key is taken from the SOAP object's own name, "serials", so the key and the
        // element name always agree.
        props.put(serialsSoap.getName(), serialsSoap);

        Map<String, Object> postPorcessingData = new HashMap<>();
        // The serial objects are passed to post-processing. The key spelling must match what the
        // response handler reads.
        postPorcessingData.put("purchaseItemReceiveSerials", serials);

        Trace.logInfoAndInfoConsoleWithMethodName(context, "Attempting to receive serials. Number of serials to receive: " + serials.size() + "\n\nList:\n[" + serialList + "]", new Object(){});
        WebService webService = new Product_AddManualSerial(context, props, postPorcessingData);
        makePOServicesCall(context, webService);
    }

    /**
     * Sends serials as one comma-delimited string together with the product, bin and warehouse.
     * The raw array is kept for post-processing.
     */
    public static void product_AddManualSerial_New(Activity context, String productId, boolean disableInventoryCount, String binName, String... serials) {
        setRetryWebServiceData(context,
                new Class[]{ Activity.class, String.class, boolean.class, String.class, String[].class },
                new Object[]{ context, productId, disableInventoryCount, binName, serials },
                new Object(){});

        ValidatedWarehouse validatedWarehouse = validateCurrentUserWarehouse();
        if(!validatedWarehouse.isValid) {
            return;
        }

        Map<String, Object> props = new HashMap<>();
        props.put("ProductID", productId);
        props.put("disableInventoryCount", disableInventoryCount);
        props.put("BinName", binName);
        // For example, serials "A" and "B" become "A,B".
        String extractedSerials = StringDelimBuilder.build(serials, ",");
        props.put("SerialsList", extractedSerials);
        props.put("WarehouseID", validatedWarehouse.getWarehouseID());

        Map<String, Object> postProcessingData = new HashMap<>();
        postProcessingData.put("Serials", serials);
        WebService webService = new Product_AddManualSerial(context, props, postProcessingData);
        makePOServicesCall(context, webService);
    }

    /**======================================*/
    /**=========== PickLists APIS ===========*/
    /**======================================*/

    /**
     *  Validates a picklist in the current user's warehouse.
     * @param context
     * @param pickListID
     */
    public static void validatePickList(Context context, int pickListID){
        setRetryWebServiceData(context,
                new Class[]{ Context.class, int.class },
                new Object[]{ context, pickListID },
                new Object(){});

        // Picklist validation is scoped to the warehouse that passes validation; without it the
        // call is not made.
        ValidatedWarehouse validatedWarehouse = validateCurrentUserWarehouse();
        if(!validatedWarehouse.isValid) {
            return;
        }

        Map<String, Object> props = new HashMap<>();
        props.put("PickListID", pickListID);
        props.put("WarehouseID", validatedWarehouse.getWarehouseID());

        Map<String, Object> postProcessingData = new HashMap<>();
        WebService webService = new Validate_PickList(context, props, postProcessingData);
        makeSCServicesCall(context, webService);
    }


    public static void purchaseItemReceive_Pallet(Context context, int purchaseId, String destinationBinName, String palletReference){
        setRetryWebServiceData(context,
                new Class[]{ Context.class, int.class, String.class, String.class},
                new Object[]{ context, purchaseId, destinationBinName, palletReference },
                new Object(){});

        ValidatedWarehouse validatedWarehouse = validateCurrentUserWarehouse();
        if(!validatedWarehouse.isValid) {
            return;
        }

        Map<String, Object> props = new HashMap<>();

        props.put("POID", purchaseId);
        props.put("DestinationBinName", destinationBinName);
        props.put("WarehouseID", validatedWarehouse.getWarehouseID());
        props.put("PalletReference", palletReference);

        // No post-processing map is passed for pallet receiving.
        WebService webService = new PurchaseItemReceive_Pallet(context,  props);
        makePOServicesCall(context, webService);

    }

    public static void creditMemoPick_Pallet(Context context, int purchaseId, String binNameOriginal, String referenceNumber){
        setRetryWebServiceData(context,
                new Class[]{ Context.class, int.class, String.class, String.class},
                new Object[]{ context, purchaseId, binNameOriginal, referenceNumber },
                new Object(){});

        ValidatedWarehouse validatedWarehouse = validateCurrentUserWarehouse();
        if(!validatedWarehouse.isValid) {
            return;
        }

        Map<String, Object> props = new HashMap<>();

        props.put("PurchaseID", purchaseId);
        props.put("WarehouseID", validatedWarehouse.getWarehouseID());
        props.put("BinNameOriginal", binNameOriginal);
        props.put("ReferenceNumber", referenceNumber);

        // Reuses the pallet web service class with a different endpoint method name.
        String endPointMethodName = "CreditMemo_PickPallet";
        // Same class as pallet receiving, but it calls the credit memo pallet pick endpoint and
        // sends the original bin and reference number instead.
        WebService webService = new PurchaseItemReceive_Pallet(context, endPointMethodName,  props);
        makePOServicesCall(context, webService);

    }


    public static void purchaseItemReceiveAddNew_Bulk(Context context, int purchaseId, String binName, Set<PurchaseOrderProduct> pendingProgressProducts) {
        setRetryWebServiceData(context,
                new Class[]{ Context.class, int.class, String.class, Set.class },
                new Object[]{ context, purchaseId, binName, pendingProgressProducts },
                new Object(){});

        ValidatedWarehouse validatedWarehouse = validateCurrentUserWarehouse();
        if(!validatedWarehouse.isValid) {
            return;
        }

        Map<String, Object> props = new HashMap<>();
        SoapObject receive = new SoapObject("http://api.sellercloud.com/", "PurchaseItemReceiveRequest");
        receive.addProperty("PurchaseID", purchaseId);
        SoapObject products = new SoapObject("http://api.sellercloud.com/", "Products");


        // Logged for console diagnostics only; the size does not change what is sent.
        int pps = pendingProgressProducts.size();
        ConsoleLogger.infoConsole(WebServiceCaller.class, "purchaseItemReceiveAddNew_Bulk: pendingProgressProducts size: " + pps);

        for( PurchaseOrderProduct pop : pendingProgressProducts ) {
            ConsoleLogger.infoConsole(WebServiceCaller.class, pop.getSku() + ": pop.getBulkProgress(): " + pop.getBulkProgress() );

            SoapObject product = new SoapObject("http://api.sellercloud.com/", "PurchaseItemReceiveRequestProduct");

            // Bulk mode sends each product's whole accumulated bulk progress as one quantity.
            // Sending a single scan's quantity here would under-report what was queued. An empty
            // set still sends a request with an empty Products element.
            product.addProperty("QtyReceived", pop.getBulkProgress()); /* Report ALL queued quantity */
            product.addProperty("WarehouseID", validatedWarehouse.getWarehouseID());
            product.addProperty("BinName", binName);
            product.addProperty("PurchaseItemID", pop.getPurchaseItemID());
            products.addSoapObject(product);
        }
        receive.addSoapObject(products);

        props.put("receive", receive);
        Map<String, Object> postProcessingData = new HashMap<>();
        postProcessingData.put("PurchaseID", purchaseId);
        // Bulk mode, with the whole product set and bin passed on, lets the response handling
        // settle every queued product together.
        postProcessingData.put("ReceivingMode", ReceivingMode.Bulk);
        WebService webService = new PurchaseItemReceive_AddNew3(context, props, postProcessingData);
        makePOServicesCall(context, webService, pendingProgressProducts, binName);
    }


    public static void purchaseItemReceiveAddNew_Single(
            Context context,
            PurchaseOrderProduct pop,
            int qtyReceived,
            String binName,
            String... serialList) {

        // Delegates with a null LotExpiry, so no lot or expiry properties are sent.
        purchaseItemReceiveAddNew_Single(context, pop, qtyReceived, binName, null, serialList);
    }
    public static void purchaseItemReceiveAddNew_Single(
            Context context,
            PurchaseOrderProduct pop,
            int qtyReceived,
            String binName,
            LotExpiry lotExpiry,
            String... serialList) {

        setRetryWebServiceData(context,
                new Class[]{ Context.class, PurchaseOrderProduct.class, int.class, String.class, String[].class },
                new Object[]{ context, pop, qtyReceived, binName, serialList },
                new Object(){});

        ValidatedWarehouse validatedWarehouse = validateCurrentUserWarehouse();
        if(!validatedWarehouse.isValid) {
            return;
        }

        Map<String, Object> props = new HashMap<>();
        SoapObject product = new SoapObject("http://api.sellercloud.com/", "PurchaseItemReceiveRequestProduct");
        // Single mode sends only this scan's quantity, unlike bulk mode, which sends the
        // accumulated total. PurchaseID goes on the product itself because no
        // PurchaseItemReceiveRequest wrapper is built here.
        product.addProperty("QtyReceived", qtyReceived);     /* Report ONLY the current producet or barcode's quantity */
        product.addProperty("WarehouseID", validatedWarehouse.getWarehouseID());
        product.addProperty("BinName", binName);
        product.addProperty("PurchaseItemID", pop.getPurchaseItemID());
        product.addProperty("PurchaseID", pop.getPurchaseID());

        // A null LotExpiry adds neither property. Lot number is sent only when it is non-empty,
        // and expiry date only when it is not the default date. Either field can therefore be
        // missing from the request on its own.
        if(lotExpiry != null) {
            if(lotExpiry.getLotNumber() != null && !lotExpiry.getLotNumber().isEmpty()) {
                product.addProperty("LotNumber", lotExpiry.getLotNumber());
            }
            if(lotExpiry.getExpiryDate() != null && !lotExpiry.getExpiryDate().isDefaultDate()) {
                // The expiry date is sent in the string form produced by toStringForVB_NET.
                product.addProperty("ExpiryDate", lotExpiry.getExpiryDate().toStringForVB_NET());
            }
        }

        props.put("product", product);

        // Send the serials that were added during this receive session and log them
        String serialListString = StringDelimBuilder.build(serialList, ",");
        props.put("SerialsList", serialListString);
        if(!serialListString.isEmpty()) {
            Trace.logActionAndInfoConsole(context, "Attempting to receive product " + pop.getSku() + ". This product requires serial scanning. Serials scanned during this session are:\n" + serialListString);
        }

        Map<String, Object> extraData = new HashMap<>();
        extraData.put("PurchaseID", pop.getPurchaseID());
        extraData.put("LotExpiry", lotExpiry);
        extraData.put("BinName", binName);
        // Normal mode tells the response handling that this was a per-scan receive, not a bulk
        // one. LotExpiry can be stored as null here.
        extraData.put("ReceivingMode", ReceivingMode.Normal);
        WebService webService = new PurchaseItemReceive_AddNew3(context, props, extraData);
        makePOServicesCall(context, webService, pop, serialList, binName);
    }

    public static void purchaseItemReceiveSerial_GetInfo(Context context, String serial) {
        purchaseItemReceiveSerial_GetInfo(context, serial, APITask.CallType.Initial);
    }
    /**
     * Looks up receive information for one serial number. No warehouse check is made for this
     * call.
     */
    public static void purchaseItemReceiveSerial_GetInfo(Context context, String serial, APITask.CallType callType) {
        setRetryWebServiceData(context,
                new Class[]{ Context.class, String.class, APITask.CallType.class },
                new Object[]{ context, serial, callType },
                new Object(){});

        Map<String, Object> props = new HashMap<>();
        props.put("SerialNumber", serial);
        Map<String, Object> postProcessingData = new HashMap<>();
        WebService webService = new PurchaseItemReceiveSerial_GetInfo(context, props, postProcessingData);
        webService.setCallType(callType);
        makePOServicesCall(context, webService);
    }

}
