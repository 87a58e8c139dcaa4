package com.mobile.skustack.helpers;

import android.app.Activity;
import android.content.Context;

import com.mobile.skustack.APITask;
import com.mobile.skustack.AppSettings;
import com.mobile.skustack.date.DateTime;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.LotExpiry;
import com.mobile.skustack.models.bin.ProductWarehouseBinLotExpiry;
import com.mobile.skustack.models.po.PurchaseItemReceive;
import com.mobile.skustack.models.po.PurchaseItemReceiveSerial;
import com.mobile.skustack.models.putawaylist.PutAwayItemsStatusFilter;
import com.mobile.skustack.user.CurrentUser;
import com.mobile.skustack.utils.ArrayUtils;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.builders.HashMapBuilder;
import com.mobile.skustack.utils.builders.StringDelimBuilder;
import com.mobile.skustack.webservice.WebService;
import com.mobile.skustack.webservice.picklist.AutoPickForCrossDock;
import com.mobile.skustack.webservice.po.GenerateRandomSerials;
import com.mobile.skustack.webservice.po.PurchaseItem_DeleteSerials;
import com.mobile.skustack.webservice.po.PurchaseItem_SerialNumbersNew_SaveMultiple;
import com.mobile.skustack.webservice.po.Purchase_GenerateRandomSerials;
import com.mobile.skustack.webservice.po.SendPOReceivedEmail;
import com.mobile.skustack.webservice.po.SendPOReceivedEmailForContainer;
import com.mobile.skustack.webservice.product.BuildPallet;
import com.mobile.skustack.webservice.product.DeletePallet;
import com.mobile.skustack.webservice.product.GeneratePalletReference;
import com.mobile.skustack.webservice.product.GetPalletDetails;
import com.mobile.skustack.webservice.product.PalletItem_Add;
import com.mobile.skustack.webservice.product.PalletItem_UpdateQty;
import com.mobile.skustack.webservice.product.SearchPallet;
import com.mobile.skustack.webservice.putaway.PutAwayListProduct_Add;
import com.mobile.skustack.webservice.putaway.PutAwayList_Create;
import com.mobile.skustack.webservice.putaway.PutAwayList_GetDetails;
import com.mobile.skustack.webservice.putaway.PutAwayList_GetProductBySerial;
import com.mobile.skustack.webservice.putaway.PutAwayList_PutAwayPallet;
import com.mobile.skustack.webservice.putaway.PutAwayList_PutAway_AndTransfer;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;

/**
 * Helper for calling web services. Each call builds a map of the parameters
 * passed to the web method as well as an additional map of extra data that the
 * web service may need to perform properly.
 */
public class WebServiceCaller {

    /**
     * Sends the container PO-received email for a batch of receivings. No PurchaseID is sent, only
     * the receivings array, so the batch itself tells the server which items were received.
     */
    public static void sendPOReceivedEmailForContainer(Context context, List<PurchaseItemReceive> receivings) {
        // Registers this call's signature and arguments before any work is done, so a retry can
        // invoke the same method with the same values. The Class array must match the parameter
        // list exactly, in order.
        setRetryWebServiceData(context,
                new Class[]{Context.class, List.class}, new Object[]{
                        context, receivings}, new Object() {
                });
        Map<String, Object> mMap = new HashMap<>();

        SoapObject mSoapObject;
        // The element name "receivings" is also used as the map key below through getName(), so
        // renaming it here changes the parameter name sent to the web method.
        mSoapObject = new SoapObject("http://api.sellercloud.com/", "receivings");

        // Each receiving becomes a child element in list order. An empty list still sends an empty
        // "receivings" element rather than omitting it.
        for (PurchaseItemReceive receivePO : receivings) {
            mSoapObject.addSoapObject(receivePO.toSOAP());
        }
        mMap.put(mSoapObject.getName(), mSoapObject);
        Map<String, Object> otherData = new HashMap<>();
        // The original list is kept in the extra data so the response handler can work with the
        // model objects, not the SOAP form.
        otherData.put("receivings", receivings);

        SendPOReceivedEmailForContainer service = new SendPOReceivedEmailForContainer(context, mMap, otherData);

        StringBuilder sb = new StringBuilder();
        sb.append("Sending PO Received email:\n\n");
        // This relies on the list's toString, so the log shows each receiving's own string form.
        sb.append(receivings);

        Trace.logActionWithMethodName(context, sb.toString(), new Object() {
        });
        ConsoleLogger.infoConsole(WebServiceCaller.class, sb.toString());

        makePOServicesCall(context, service);
    }

    /**
     * Same as the container variant, but it also sends the PurchaseID that identifies which
     * purchase order the receivings belong to.
     */
    public static void sendPOReceivedEmail(Context context, int purchaseID, List<PurchaseItemReceive> receivings) {
        // The retry signature lists int.class for purchaseID, so the boxed Integer in the argument
        // array must be matched against the primitive parameter when the call is replayed.
        setRetryWebServiceData(context,
                new Class[]{Context.class, int.class, List.class}, new Object[]{
                        context, purchaseID, receivings}, new Object() {
                });
        Map<String, Object> mMap = new HashMap<>();
        mMap.put("PurchaseID", purchaseID);

        SoapObject mSoapObject;
        mSoapObject = new SoapObject("http://api.sellercloud.com/", "receivings");

        for (PurchaseItemReceive receivePO : receivings) {
            mSoapObject.addSoapObject(receivePO.toSOAP());
        }
        mMap.put(mSoapObject.getName(), mSoapObject);
        Map<String, Object> otherData = new HashMap<>();
        otherData.put("receivings", receivings);

        SendPOReceivedEmail service = new SendPOReceivedEmail(context, mMap, otherData);

        StringBuilder sb = new StringBuilder();
        sb.append("Sending PO Received email:\n\n");
        sb.append(receivings);

        Trace.logActionWithMethodName(context, sb.toString(), new Object() {
        });
        ConsoleLogger.infoConsole(WebServiceCaller.class, sb.toString());

        makePOServicesCall(context, service);
    }

    /**
     * Cross-docks a received quantity straight to a pick list. Lot and expiry are sent only when a
     * LotExpiry is given. When it is null, neither key is put into the map.
     */
    public static void autoPickForCrossDock(Context context, String productID, int purchaseItemID, int crossDockQty,
                                            int pickListID, String origBinName, String destBinName, LotExpiry lotExpiry,
                                            Map<String, Object> otherData) {
        // The registered Class array does not line up with this method's parameters. It leaves out
        // purchaseItemID and lists ProductWarehouseBinLotExpiry where the method takes LotExpiry,
        // so it and the argument array must be kept in step with the signature by hand.
        setRetryWebServiceData(
                context,
                new Class[]{Context.class, String.class, int.class,
                        int.class, String.class, String.class,
                        ProductWarehouseBinLotExpiry.class, Map.class},
                new Object[]{context, productID, crossDockQty, pickListID,
                        origBinName, destBinName, lotExpiry, otherData},
                new Object() {
                });

        Map<String, Object> mMap = new HashMap<>();
        mMap.put("ProductID", productID);
        mMap.put("PurchaseItemID", purchaseItemID);
        mMap.put("CrossDockQty", crossDockQty);
        mMap.put("PickListID", pickListID);
        mMap.put("BinNameOriginal", origBinName);
        mMap.put("BinNameDestination", destBinName);
        // The warehouse comes straight from the current user and is not checked, unlike the
        // methods that call validateCurrentUserWarehouse.
        mMap.put("WarehouseID", CurrentUser.getInstance().getWarehouseID());
        // When a LotExpiry is given, both keys are always present. An empty lot number or a
        // default expiry date is sent as an explicit null instead of being left out.
        if (lotExpiry != null) {
            if (lotExpiry.getLotNumber() != null
                    && !lotExpiry.getLotNumber().isEmpty()) {
                mMap.put("LotNumber", lotExpiry.getLotNumber());
            } else {
                mMap.put("LotNumber", null);
            }
            if (lotExpiry.getExpiryDate() != null
                    && !lotExpiry.getExpiryDate().isDefaultDate()) {
                // The date is formatted with toStringForVB_NET. A default date counts as "no
                // expiry" and goes out as null.
                mMap.put("ExpiryDate", lotExpiry.getExpiryDate().toStringForVB_NET());
            } else {
                mMap.put("ExpiryDate", null);
            }
        }

        AutoPickForCrossDock service = new AutoPickForCrossDock(context, mMap,
                otherData);
        makeSCServicesCall(context, service);
    }

    /**
     * Receives many PO serials in one call. Each serial is added as a SOAP child, and a
     * comma-joined copy of the serial numbers is built for the log only.
     */
    public static void purchaseItem_SerialNumbersNew_SaveMultiple(
            Activity activity, LinkedList<PurchaseItemReceiveSerial> serials) {
        setRetryWebServiceData(activity,
                new Class[]{Activity.class, LinkedList.class}, new Object[]{
                        activity, serials}, new Object() {
                });
        PurchaseItem_SerialNumbersNew_SaveMultiple service;
        Map<String, Object> mMap = new HashMap<>();
        StringBuilder sb = new StringBuilder();
        String serialNumber;
        SoapObject mSoapObject = new SoapObject("http://api.sellercloud.com/", "serials");
        for (PurchaseItemReceiveSerial serial : serials) {
            mSoapObject.addSoapObject(serial.toSOAP());

            serialNumber = serial.getSerialNumber();
            // A separator is added only after the first entry. For example, serials A1, B2 and C3
            // produce "A1,B2,C3".
            if (sb.length() == 0) {
                sb.append(serialNumber);
            } else {
                sb.append(",");
                sb.append(serialNumber);
            }
        }
        mMap.put(mSoapObject.getName(), mSoapObject);
        Map<String, Object> extraData = new HashMap<>();
        // The serial models are passed through so the response handler can match results back to
        // them.
        extraData.put("purchaseItemReceiveSerials", serials);

        StringBuilder logMessage = new StringBuilder();
        logMessage.append("Attempting to receive serials. Number of serials to receive: ");
        logMessage.append(serials.size());
        logMessage.append("\n\nList:\n[");
        logMessage.append(sb);
        logMessage.append("]");
        Trace.logInfoAndInfoConsoleWithMethodName(activity, logMessage.toString(), new Object() { });

        service = new PurchaseItem_SerialNumbersNew_SaveMultiple(activity, mMap, extraData);
        makePOServicesCall(activity, service);
    }

    /**
     * Un-receives the given PO serials from one bin. The call is dropped without any message if
     * the user's warehouse does not validate.
     */
    public static void purchaseItemDeleteSerials(Context context, String productID, int purchaseID,
                                                 int binID, String[] deletedSerials) {
        // Retry data is registered before the warehouse check, so the call can still be replayed
        // after an early return.
        setRetryWebServiceData(
                context,
                new Class[]{Context.class, String.class, int.class,
                        int.class, String[].class},
                new Object[]{context, productID, purchaseID, binID,
                        deletedSerials}, new Object() {
                });
        ValidatedWarehouse validatedWarehouse = validateCurrentUserWarehouse();
        if (!validatedWarehouse.isValid) {
            return;
        }
        PurchaseItem_DeleteSerials service;
        Map<String, Object> mMap = new HashMap<>();
        mMap.put("ProductID", productID);
        mMap.put("PurchaseID", purchaseID);
        mMap.put("BinID", binID);
        mMap.put("WarehouseID", validatedWarehouse.getWarehouseID());

        // The serials are sent as one comma-delimited string. An empty array gives an empty
        // string, and in that case nothing is logged.
        String serialsListDelimString = StringDelimBuilder.build(deletedSerials, ",");
        mMap.put("SerialsList", serialsListDelimString);

        String actionString;
        if (!serialsListDelimString.isEmpty()) {
            actionString = "Attempting to un-receive PO serials. Serials scanned during this session are:\n"
                    + serialsListDelimString;
            Trace.logActionAndInfoConsole(context, actionString);
        }

        Map<String, Object> extraData = new HashMap<>();
        // The raw array, not the joined string, goes to the response handler.
        extraData.put("serials", deletedSerials);

        service = new PurchaseItem_DeleteSerials(context, mMap, extraData);
        makePOServicesCall(context, service);
    }

    /**
     * Asks the server to generate random serials for a purchase. The flag limits this to units not
     * yet received. The print flag travels only in the extra data and is never sent to the server.
     */
    public static void purchase_GenerateRandomSerials(Context context, int purchaseID, boolean onlyForUnitsNotReceived, boolean isPrintLabelsOnResponse) {
        setRetryWebServiceData(context, new Class[]{Context.class, int.class, boolean.class, boolean.class},
                new Object[]{context, purchaseID, onlyForUnitsNotReceived, isPrintLabelsOnResponse},
                new Object() {
                });
        Purchase_GenerateRandomSerials service;
        Map<String, Object> mMap = new HashMap<>();
        mMap.put("PurchaseID", purchaseID);
        mMap.put("OnlyForUnitsNotYetReceived", onlyForUnitsNotReceived);

        Map<String, Object> extraData = new HashMap<>();
        extraData.put("isPrintLabelsOnResponse", isPrintLabelsOnResponse);
        service = new Purchase_GenerateRandomSerials(context, mMap, extraData);
        makePOServicesCall(context, service);
    }

    /**
     * The shorter overload always asks for labels to be printed on response.
     */
    public static void generateRandomSerials(Context context, int numberOfSerials) {
        WebServiceCaller.generateRandomSerials(context, numberOfSerials, true);
    }

    /**
     * Generates the given number of serials that are not tied to a purchase. As above, the print
     * flag is used only by the response handler.
     */
    public static void generateRandomSerials(Context context, int numberOfSerials, boolean isPrintLabelsOnResponse) {
        setRetryWebServiceData(context, new Class[]{Context.class, int.class, boolean.class},
                new Object[]{context, numberOfSerials, isPrintLabelsOnResponse},
                new Object() {
                });
        GenerateRandomSerials service;
        Map<String, Object> mMap = new HashMap<>();
        mMap.put("NumberOfSerials", numberOfSerials);

        Map<String, Object> extraData = new HashMap<>();
        extraData.put("isPrintLabelsOnResponse", isPrintLabelsOnResponse);
        service = new GenerateRandomSerials(context, mMap, extraData);
        makePOServicesCall(context, service);
    }


    public static void generatePalletReference(Context context) {
        setRetryWebServiceData(context, new Class[]{Context.class}, new Object[]{context}, new Object() {
        });
        GeneratePalletReference service = new GeneratePalletReference(context);
        makeSCServicesCall(context, service);
    }

    /**
     * The shorter overload uses an empty original bin name, not null, so the parameter is always
     * present in the request.
     */
    public static void build_pallet(Context context, String referenceNumb) {
        build_pallet(context, referenceNumb, "");
    }

    /**
     * Builds a pallet in the current user's validated warehouse. Nothing is sent if validation
     * fails.
     */
    public static void build_pallet(Context context, String referenceNumber, String origBinName) {
        setRetryWebServiceData(context, new Class[]{Context.class, String.class, String.class},
                new Object[]{context, referenceNumber, origBinName}, new Object() {
                });
        ValidatedWarehouse validatedWarehouse = validateCurrentUserWarehouse();
        if (!validatedWarehouse.isValid) {
            return;
        }

        Map<String, Object> mMap = new HashMapBuilder<String, Object>()
                .add("ReferenceNumber", referenceNumber)
                .add("WarehouseID", validatedWarehouse.getWarehouseID())
                .add("OriginalBinName", origBinName)
                .build();
        HashMap<String, Object> otherData = new HashMap<>();

        BuildPallet service = new BuildPallet(context, mMap, otherData);
        makeSCServicesCall(context, service);
    }

    /**
     * Searching by reference does not check or send any warehouse.
     */
    public static void searchPallet(Context context, String referenceNumber) {
        setRetryWebServiceData(context, new Class[]{Context.class, String.class},
                new Object[]{context, referenceNumber}, new Object() {
                });
        Map<String, Object> mMap = new HashMapBuilder<String, Object>()
                .add("ReferenceNumber", referenceNumber)
                .build();
        HashMap<String, Object> otherData = new HashMap<>();

        SearchPallet service = new SearchPallet(context, mMap, otherData);
        makeSCServicesCall(context, service);
    }


    public static void getPalletDetails(Context context, String referenceNumber) {
        setRetryWebServiceData(context, new Class[]{Context.class, String.class},
                new Object[]{context, referenceNumber}, new Object() {
                });
        ValidatedWarehouse validatedWarehouse = validateCurrentUserWarehouse();
        if (!validatedWarehouse.isValid) {
            return;
        }

        Map<String, Object> mMap = new HashMapBuilder<String, Object>()
                .add("ReferenceNumber", referenceNumber)
                .add("WarehouseID", validatedWarehouse.getWarehouseID())
                .build();
        HashMap<String, Object> otherData = new HashMap<>();

        GetPalletDetails service = new GetPalletDetails(context, mMap, otherData);
        makeSCServicesCall(context, service);
    }

    /**
     * Deletes a pallet by ID without checking the warehouse.
     */
    public static void pallet_Delete(Context context, int palletID) {
        setRetryWebServiceData(context, new Class[]{Context.class, int.class},
                new Object[]{context, palletID}, new Object() {
                });


        Map<String, Object> mMap = new HashMapBuilder<String, Object>()
                .add("PalletID", palletID)
                .build();
        HashMap<String, Object> otherData = new HashMap<>();

        DeletePallet service = new DeletePallet(context, mMap, otherData);
        makeSCServicesCall(context, service);
    }

    /**
     * Adds a product to a pallet. Serials are sent as one comma-joined string, and it is empty
     * when no varargs are given.
     */
    public static void palletItem_Add(Activity activity, int palletID, String productID, int qty,
                                      DateTime expiryDate, String lotNumber, String... serials) {
        setRetryWebServiceData(activity, new Class[]{Activity.class, int.class,
                        String.class, int.class, DateTime.class, String.class, String[].class},
                new Object[]{activity, palletID, productID, qty, expiryDate,
                        lotNumber, serials}, new Object() {
                });
        ValidatedWarehouse validatedWarehouse = validateCurrentUserWarehouse();
        if (!validatedWarehouse.isValid) {
            return;
        }

        Map<String, Object> mMap = new HashMapBuilder<String, Object>()
                .add("PalletID", palletID)
                .add("ProductID", productID)
                .add("Qty", qty)
                .add("WarehouseID", validatedWarehouse.getWarehouseID())
                .build();
        String serialsListDelimString = ArrayUtils.arrayToDelimiterSeparatedString(serials, ",");
        mMap.put("SerialsList", serialsListDelimString);

        // Lot number is sent only together with an expiry date. A lot number given without an
        // expiry date is dropped.
        if (expiryDate != null) {
            mMap.put("ExpiryDate", expiryDate.toStringForVB_NET());
            mMap.put("LotNumber", lotNumber);
        }

        String actionString;
        if (!serialsListDelimString.isEmpty()) {
            actionString = "Attempting to add product. This product requires serial scanning. Serials scanned during this session are:\n"
                    + serialsListDelimString;
            Trace.logActionAndInfoConsole(activity, actionString);
        }

        HashMap<String, Object> otherData = new HashMap<>();

        PalletItem_Add service = new PalletItem_Add(activity, mMap, otherData);
        makeSCServicesCall(activity, service);
    }

    /**
     * Updates a pallet item's quantity. Unlike the other pallet calls, the validated warehouse ID
     * is not put in the request, even though validation can still stop the call.
     */
    public static void palletItem_UpdateQty(Activity activity, int palletItemID,
                                            int newQty, DateTime expiryDate, String lotNumber,
                                            String... serials) {
        setRetryWebServiceData(activity, new Class[]{Activity.class, int.class,
                        int.class, DateTime.class, String.class, String[].class},
                new Object[]{activity, palletItemID, newQty, expiryDate,
                        lotNumber, serials}, new Object() {
                });
        ValidatedWarehouse validatedWarehouse = validateCurrentUserWarehouse();
        if (!validatedWarehouse.isValid) {
            return;
        }

        Map<String, Object> mMap = new HashMapBuilder<String, Object>()
                .add("PalletItemID", palletItemID)
                .add("NewQty", newQty)
                .build();
        String serialsListDelimString = ArrayUtils.arrayToDelimiterSeparatedString(serials, ",");
        mMap.put("SerialsList", serialsListDelimString);

        Map<String, Object> otherData = new HashMap<>();
        String actionString;
        if (!serialsListDelimString.isEmpty()) {
            actionString = "Attempting to add product. This product requires serial scanning. Serials scanned during this session are:\n"
                    + serialsListDelimString;
            Trace.logActionAndInfoConsole(activity, actionString);
            // The serials and the DateTime expiry are passed to the response handler only when
            // they are present, so the handler has to treat the missing keys as "none".
            otherData.put("Serials", serials);
        }
        if (expiryDate != null) {
            mMap.put("ExpiryDate", expiryDate.toStringForVB_NET());
            mMap.put("LotNumber", lotNumber);
            otherData.put("ExpiryDate", expiryDate);
        }

        PalletItem_UpdateQty service = new PalletItem_UpdateQty(activity, mMap, otherData);
        makeSCServicesCall(activity, service);
    }


    /**
     * Creates a put-away list. The exclude-empty-bins value is read from app settings at call
     * time, not taken as a parameter.
     */
    public static void putAwayList_Create(Activity activity, String originalBinName,
                                          String interimBinName, String title, boolean isBulkCreate) {
        setRetryWebServiceData(activity, new Class[]{Activity.class, String.class,
                        String.class, String.class, boolean.class},
                new Object[]{activity, originalBinName, interimBinName, title, isBulkCreate},
                new Object() {
                });
        ValidatedWarehouse validatedWarehouse = validateCurrentUserWarehouse();
        if (!validatedWarehouse.isValid) {
            return;
        }

        Map<String, Object> mMap = new HashMapBuilder<String, Object>()
                .add("WarehouseID", validatedWarehouse.getWarehouseID())
                .add("OriginalBinName", originalBinName)
                .add("InterimBinName", interimBinName)
                .add("Title", title)
                .add("IsBulkCreate", isBulkCreate)
                .add("ExcludeBinsWithNoExistingQty", AppSettings.isExcludeBinsWithNoExistingQtyForReceiving())
                .build();
        HashMap<String, Object> otherData = new HashMap<>();

        PutAwayList_Create service = new PutAwayList_Create(activity, mMap, otherData);
        makeSCServicesCall(activity, service);
    }

    /**
     * Both short overloads default to an Initial call type, and the first also uses an empty
     * product filter.
     */
    public static void putAwayList_GetDetails(Activity activity, int pageNumber, int putAwayListID) {
        WebServiceCaller.putAwayList_GetDetails(activity, pageNumber, putAwayListID, "", APITask.CallType.Initial);
    }

    public static void putAwayList_GetDetails(Activity activity, int pageNumber, int putAwayListID, String productIDFilter) {
        WebServiceCaller.putAwayList_GetDetails(activity, pageNumber, putAwayListID, productIDFilter, APITask.CallType.Initial);
    }

    public static void putAwayList_GetDetails(Activity activity, int pageNumber, int putAwayListID,
                                              String productIDFilter, APITask.CallType callType) {
        setRetryWebServiceData(activity, new Class[]{Activity.class, int.class,
                        int.class, String.class, APITask.CallType.class},
                new Object[]{activity, pageNumber, putAwayListID, productIDFilter,
                        callType}, new Object() {
                });
        ValidatedWarehouse validatedWarehouse = validateCurrentUserWarehouse();
        if (!validatedWarehouse.isValid) {
            return;
        }

        // The status filter and region are read from shared static state in
        // PutAwayItemsStatusFilter, so whatever filter is active at call time decides the page
        // returned.
        Map<String, Object> mMap = new HashMapBuilder<String, Object>()
                .add("PageNumber", pageNumber)
                .add("PutAwayListID", putAwayListID)
                .add("ProductIDFilter", productIDFilter)
                .add("WarehouseID", validatedWarehouse.getWarehouseID())
                .add("PutAwayItemFilter", PutAwayItemsStatusFilter.itemStatus.name())
                .add("WarehouseRegion", PutAwayItemsStatusFilter.warehouseRegion.getLocationRegionID())
                .add("ExcludeBinsWithNoExistingQty", AppSettings.isExcludeBinsWithNoExistingQtyForReceiving())
                .build();
        HashMap<String, Object> otherData = new HashMap<>();

        WebService service = new PutAwayList_GetDetails(activity, mMap, otherData);
        // The call type is set on the service so the response handler can tell an initial load
        // from later loads.
        service.setCallType(callType);
        makeSCServicesCall(activity, service);
    }

    /**
     * The warehouse is validated as a guard, but only the identifier is sent to the server.
     */
    public static void putAwayList_GetProductBySerial(Context context, String productIdentifier) {
        setRetryWebServiceData(context, new Class[]{Context.class, String.class},
                new Object[]{context, productIdentifier}, new Object() {
                });
        ValidatedWarehouse validatedWarehouse = validateCurrentUserWarehouse();
        if (!validatedWarehouse.isValid) {
            return;
        }

        Map<String, Object> mMap = new HashMapBuilder<String, Object>()
                .add("ProductIdentifier", productIdentifier)
                .build();

        PutAwayList_GetProductBySerial service;
        service = new PutAwayList_GetProductBySerial(context, mMap);
        makeSCServicesCall(context, service);
    }

    public static void putAwayListProduct_Add(Activity activity, int putAwayListID, String productID,
                                              int qtyToPutAway, DateTime expiryDate, String lotNumber, String... serials) {
        setRetryWebServiceData(activity, new Class[]{Activity.class, int.class,
                        String.class, int.class, DateTime.class, String.class, String[].class},
                new Object[]{activity, putAwayListID, productID, qtyToPutAway, expiryDate,
                        lotNumber, serials}, new Object() {
                });
        ValidatedWarehouse validatedWarehouse = validateCurrentUserWarehouse();
        if (!validatedWarehouse.isValid) {
            return;
        }

        Map<String, Object> mMap = new HashMapBuilder<String, Object>()
                .add("PutAwayListID", putAwayListID)
                .add("ProductID", productID)
                .add("QtyToPutAway", qtyToPutAway)
                .add("WarehouseID", validatedWarehouse.getWarehouseID())
                .build();
        // As elsewhere, the lot number goes only with an expiry date.
        if (expiryDate != null) {
            mMap.put("ExpiryDate", expiryDate.toStringForVB_NET());
            mMap.put("LotNumber", lotNumber);
        }
        String serialsListDelimString = ArrayUtils.arrayToDelimiterSeparatedString(serials, ",");
        mMap.put("SerialsList", serialsListDelimString);
        String actionString;
        if (!serialsListDelimString.isEmpty()) {
            actionString = "Attempting to add product. This product requires serial scanning. Serials scanned during this session are:\n"
                    + serialsListDelimString;
            Trace.logActionAndInfoConsole(activity, actionString);
        }
        mMap.put("ExcludeBinsWithNoExistingQty", AppSettings.isExcludeBinsWithNoExistingQtyForReceiving());

        HashMap<String, Object> otherData = new HashMap<>();
        PutAwayListProduct_Add service = new PutAwayListProduct_Add(activity, mMap, otherData);
        makeSCServicesCall(activity, service);
    }

    /**
     * Puts away a quantity from the interim bin into the destination bin. Parameter names keep the
     * server's capitalised field names.
     */
    public static void putAwayList_PutAway_AndTransfer(Context context, int PutAwayListID,
                                                       int PutAwayListProductID, String ProductID, int QtyToPutAway,
                                                       String InterimBinName, String DestinationBinName,
                                                       DateTime expiryDate, String lotNumber, String... serials) {
        setRetryWebServiceData(
                context,
                new Class[]{Context.class, int.class, int.class,
                        String.class, int.class, String.class, String.class, DateTime.class,
                        String.class, String[].class},
                new Object[]{context, PutAwayListID, PutAwayListProductID,
                        ProductID, QtyToPutAway, InterimBinName,
                        DestinationBinName, expiryDate, lotNumber,
                        serials}, new Object() {
                });
        ValidatedWarehouse validatedWarehouse = validateCurrentUserWarehouse();
        if (!validatedWarehouse.isValid) {
            return;
        }

        Map<String, Object> mMap = new HashMapBuilder<String, Object>()
                .add("PutAwayListID", PutAwayListID)
                .add("PutAwayListProductID", PutAwayListProductID)
                .add("WarehouseID", validatedWarehouse.getWarehouseID())
                .add("ProductID", ProductID)
                .add("QtyToPutAway", QtyToPutAway)
                .add("InterimBinName", InterimBinName)
                .add("DestinationBinName", DestinationBinName)
                .build();
        // The map was just built without SerialsList, so this check always passes and serials are
        // always added.
        if (!mMap.containsKey("SerialsList")) {
            String SerialsList = StringDelimBuilder.build(serials, ",");
            mMap.put("SerialsList", SerialsList);
            if (!SerialsList.isEmpty()) {
                String s = String.format("Attempting to put away product %s. This product requires serial scanning. Serials scanned during this session are:\n",
                        ProductID);
                String actionString = s + SerialsList;
                Trace.logActionAndInfoConsole(context, actionString);
            }
        }
        if (expiryDate != null) {
            mMap.put("ExpiryDate", expiryDate.toStringForVB_NET());
            mMap.put("LotNumber", lotNumber);
        }

        HashMap<String, Object> otherData = new HashMap<>();
        PutAwayList_PutAway_AndTransfer service = new PutAwayList_PutAway_AndTransfer(context, mMap, otherData);
        makeSCServicesCall(context, service);
    }


    /**
     * The registered retry signature lists only Context, so a replay cannot pass the list,
     * reference or bin arguments this method takes.
     */
    public static void putAwayList_PutAwayPallet(Context context, int putAwayListID,
                                                 String referenceNumber, String destinationBinName,
                                                 String originalBinName) {
        setRetryWebServiceData(context, new Class[]{Context.class}, new Object[]{context}, new Object() {
        });

        // The request parameters are filled before the warehouse check. If the check fails, the
        // map is simply discarded.
        Map<String, Object> mMap = new HashMap<>();
        mMap.put("PutAwayListID", putAwayListID);
        mMap.put("ReferenceNumber", referenceNumber);
        mMap.put("DestinationBinName", destinationBinName);
        mMap.put("OriginalBinName", originalBinName);
        ValidatedWarehouse validatedWarehouse = validateCurrentUserWarehouse();
        if (!validatedWarehouse.isValid) {
            return;
        }
        mMap.put("WarehouseID", validatedWarehouse.getWarehouseID());

        HashMap<String, Object> otherData = new HashMap<>();

        PutAwayList_PutAwayPallet service = new PutAwayList_PutAwayPallet(context, mMap, otherData);
        makeSCServicesCall(context, service);
    }

}
