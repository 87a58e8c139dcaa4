package com.mobile.skustack.helpers;

import android.app.Activity;
import android.content.Context;

import com.mobile.skustack.APITask;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.barcode2d.ProductCasePack;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.user.CurrentUser;
import com.mobile.skustack.utils.StringUtils;
import com.mobile.skustack.utils.builders.StringDelimBuilder;
import com.mobile.skustack.webservice.WebService;
import com.mobile.skustack.webservice.bin.product.WarehouseBin_AdjustQty;
import com.mobile.skustack.webservice.bin.product.WarehouseBin_SetQty;
import com.mobile.skustack.webservice.cyclecount.WarehouseBin_CycleCount_Cancel;
import com.mobile.skustack.webservice.cyclecount.WarehouseBin_CycleCount_CommitChanges;
import com.mobile.skustack.webservice.cyclecount.WarehouseBin_CycleCount_GenerateAudit;
import com.mobile.skustack.webservice.cyclecount.WarehouseBin_CycleCount_GetAudit;
import com.mobile.skustack.webservice.cyclecount.WarehouseBin_CycleCount_GetItems;
import com.mobile.skustack.webservice.cyclecount.WarehouseBin_CycleCount_GetListWithFilters;
import com.mobile.skustack.webservice.cyclecount.WarehouseBin_CycleCount_GetPending;
import com.mobile.skustack.webservice.cyclecount.WarehouseBin_CycleCount_GetSuggestions;
import com.mobile.skustack.webservice.cyclecount.WarehouseBin_CycleCount_GetSuggestions_With_View;
import com.mobile.skustack.webservice.cyclecount.WarehouseBin_CycleCount_IdentifyScan;
import com.mobile.skustack.webservice.cyclecount.WarehouseBin_CycleCount_ReverseAudit;
import com.mobile.skustack.webservice.product.SKU2SKUTransferGradingWorkOrder;
import com.mobile.skustack.webservice.product.WarehouseBin_SKU2SKUTransferByName;
import com.mobile.skustack.webservice.product.Warehouse_SKU2SKUTransfer;
import com.mobile.skustack.webservice.shipverify.AddShippingContainer;
import com.mobile.skustack.webservice.shipverify.GetAllShippingContainers;
import com.mobile.skustack.webservice.shipverify.GetShippingCarriers;
import com.mobile.skustack.webservice.shipverify.GetShippingContainers_PickupNumber;
import com.mobile.skustack.webservice.shipverify.MarkShippingContainerPickedup;
import com.mobile.skustack.webservice.shipverify.MarkShippingContainerPickedupByPickupNumber;
import com.mobile.skustack.webservice.shipverify.ShipVerifyContainerDeleteOrder;
import com.mobile.skustack.webservice.shipverify.UpdateShippingContainerStatus;

import java.util.HashMap;
import java.util.Map;

public class WebServiceCaller {

    public static void getAllShippingContainers(Context context, int pageNumber, APITask.CallType callType) {

        // Retry data is recorded before anything else in each method, so it is set even when a
        // later check returns early. The anonymous object's enclosing method is this method, which
        // ties the recorded argument types and values to this call.
        setRetryWebServiceData(context, new Class[]{Activity.class, Integer.TYPE, APITask.CallType.class}, new Object[]{context, pageNumber, callType}, new Object() {});

        // Create a HashMap to hold the parameters for the web service call
        Map<String, Object> objectParameterMap = new HashMap<String, Object>();
        // PageNumber is passed through unchecked, and callType is set on the service before the
        // call is made.
        objectParameterMap.put("PageNumber", pageNumber);

        // Create an Extra HashMap to hold any extra data we wish to map with this call
        // that we wish to easily access by key in the result
        HashMap<String, Object> extraInfoMap = new HashMap<String, Object>();

        WebService webService = new GetAllShippingContainers(context, objectParameterMap, extraInfoMap);
        webService.setCallType(callType);
        makeSCServicesCall(context, webService);
    }

    public static void getShippingContainers_PickupNumber(Context context, int pickupNumber) {

        setRetryWebServiceData(context, new Class[]{Activity.class, int.class}, new Object[]{context, pickupNumber}, new Object() {
        });

        Map<String, Object> objectParameterMap = new HashMap<String, Object>();
        objectParameterMap.put("PickupNumber", pickupNumber);

        HashMap<String, Object> extraInfoMap = new HashMap<String, Object>();

        WebService svc = new GetShippingContainers_PickupNumber(context, objectParameterMap, extraInfoMap);
        makeSCServicesCall(context, svc);
    }


    public static void addShippingContainer(Context context, String containerName, String shippingCarrier) {

        setRetryWebServiceData(context, new Class[]{Activity.class, String.class, String.class}, new Object[]{context, containerName, shippingCarrier}, new Object() {
        });

        Map<String, Object> objectParameterMap = new HashMap<String, Object>();
        objectParameterMap.put("ContainerName", containerName);
        objectParameterMap.put("ShippingCarrier", shippingCarrier);

        HashMap<String, Object> extraInfoMap = new HashMap<String, Object>();

        WebService svc = new AddShippingContainer(context, objectParameterMap, extraInfoMap);
        // A new container is always sent with the Initial call type.
        svc.setCallType(APITask.CallType.Initial);

        makeSCServicesCall(context, svc);
    }

    public static void getShippingCarriers(Context context) {

        setRetryWebServiceData(context, new Class[]{Activity.class}, new Object[]{context}, new Object() {
        });

        HashMap<String, Object> objectParameterMap = new HashMap<>();
        HashMap<String, Object> extraInfoMap = new HashMap<>();

        WebService svc = new GetShippingCarriers(context, objectParameterMap, extraInfoMap);
        makeSCServicesCall(context, svc);
    }

    public static void markShippingContainerPickedup(Context context, int containerId, String trailerReference, String driverNote) {

        setRetryWebServiceData(context, new Class[]{Activity.class, int.class, String.class, String.class}, new Object[]{context, containerId, trailerReference, driverNote}, new Object() {
        });

        Map<String, Object> parameters = new HashMap<>();
        parameters.put("ContainerID", containerId);
        parameters.put("TrailerReference", trailerReference);
        parameters.put("DriverNote", driverNote);

        HashMap<String, Object> extraInfoMap = new HashMap<>();
        MarkShippingContainerPickedup service = new MarkShippingContainerPickedup(context, parameters, extraInfoMap);
        makeSCServicesCall(context, service);
    }

    public static void markShippingContainerPickedupByPickupNumber(Context context, int pickUpNumber, String trailerReference, String driverNote, String note) {
        setRetryWebServiceData(context, new Class[]{Activity.class, int.class, String.class, String.class, String.class}, new Object[]{context, pickUpNumber, trailerReference, driverNote, note}, new Object() {
        });

        Map<String, Object> parameters = new HashMap<>();
        parameters.put("PickupNumber", pickUpNumber);
        parameters.put("TrailerReference", trailerReference);
        parameters.put("DriverNote", driverNote);
        parameters.put("Note", note);

        HashMap<String, Object> extraInfoMap = new HashMap<>();

        MarkShippingContainerPickedupByPickupNumber service = new MarkShippingContainerPickedupByPickupNumber(context, parameters, extraInfoMap);
        makeSCServicesCall(context, service);
    }

    public static void updateShippingContainerStatus(Context context, int containerID, int enumInt) {

        setRetryWebServiceData(context, new Class[]{Activity.class, int.class, int.class}, new Object[]{context, containerID, enumInt}, new Object() {
        });

        Map<String, Object> parameters = new HashMap<>();
        parameters.put("ContainerID", containerID);
        // The status goes out as a raw int, so callers must pass the value the service expects for
        // that status.
        parameters.put("ShipVerifyContainerStatus", enumInt);
        HashMap<String, Object> extraInfoMap = new HashMap<>();

        UpdateShippingContainerStatus service = new UpdateShippingContainerStatus(context, parameters, extraInfoMap);
        makeSCServicesCall(context, service);
    }

    public static void shipVerifyContainerDeletePackage(Context context, int packageID, int orderID, int containerID) {

        setRetryWebServiceData(context, new Class[]{Activity.class, int.class, int.class, int.class}, new Object[]{context, packageID, orderID, containerID}, new Object() {
        });

        Map<String, Object> parameters = new HashMap<>();
        parameters.put("PackageID", packageID);
        parameters.put("OrderID", orderID);
        parameters.put("ContainerID", containerID);

        HashMap<String, Object> extraInfoMap = new HashMap<>();

        ShipVerifyContainerDeleteOrder task = new ShipVerifyContainerDeleteOrder(context, parameters, extraInfoMap);

        makeSCServicesCall(context, task);
    }

    public static void skuToSkuTransferByName(Activity activity, Map<String, Object> objectParameterMap) {
        HashMap<String, Object> extraInfoMap = new HashMap<>();
        skuToSkuTransferByName(activity, objectParameterMap, extraInfoMap);
    }

    public static void skuToSkuTransferByName(Activity activity, Map<String, Object> objectParameterMap, HashMap<String, Object> extraInfoMap) {

        setRetryWebServiceData(activity, new Class[]{Activity.class, Map.class, Map.class}, new Object[]{activity, objectParameterMap, extraInfoMap}, new Object() {
        });

        // WarehouseID is looked up only when the caller did not supply one. The lookup writes into
        // the caller's own map, which was already stored as retry data, so a retry finds the key
        // present and skips the lookup.
        if (!objectParameterMap.containsKey("WarehouseID")) {
            ValidatedWarehouse validated = validateCurrentUserWarehouse();
            // If the user has no valid warehouse, nothing is sent.
            if (!validated.isValid) {
                return;
            }
            objectParameterMap.put("WarehouseID", validated.getWarehouseID());
        }

        WarehouseBin_SKU2SKUTransferByName service = new WarehouseBin_SKU2SKUTransferByName(activity, objectParameterMap, extraInfoMap);

        makeSCServicesCall(activity, service);
    }

    public static void warehouseBin_skuToSkuTransferGradingWorkOrder(Activity activity, Map<String, Object> objectParameterMap, HashMap<String, Object> extraInfoMap) {

        setRetryWebServiceData(activity, new Class[]{Activity.class, Map.class, Map.class}, new Object[]{activity, objectParameterMap, extraInfoMap}, new Object() {
        });

        // As above, a caller-supplied WarehouseID takes priority over the current user's
        // warehouse, and the caller's map is changed in place.
        if (!objectParameterMap.containsKey("WarehouseID")) {
            ValidatedWarehouse validated = validateCurrentUserWarehouse();
            if (!validated.isValid) {
                return;
            }
            objectParameterMap.put("WarehouseID", validated.getWarehouseID());
        }

        SKU2SKUTransferGradingWorkOrder svc = new SKU2SKUTransferGradingWorkOrder(activity, objectParameterMap, extraInfoMap);

        makeSCServicesCall(activity, svc);
    }

    public static void skuToSkuTransfer_NonBinEnabled(Activity activity, Map<String, Object> objectParameterMap) {
        skuToSkuTransfer_NonBinEnabled(activity, objectParameterMap, new HashMap<String, Object>());
    }

    public static void skuToSkuTransfer_NonBinEnabled(Activity activity, Map<String, Object> objectParameterMap, HashMap<String, Object> extraInfoMap) {

        setRetryWebServiceData(activity, new Class[]{Activity.class, Map.class, Map.class}, new Object[]{activity, objectParameterMap, extraInfoMap}, new Object() {
        });

        // As above, a missing WarehouseID is filled from the current user's warehouse. The call is
        // dropped if that warehouse is not valid.
        if (!objectParameterMap.containsKey("WarehouseID")) {
            ValidatedWarehouse validated = validateCurrentUserWarehouse();
            if (!validated.isValid) {
                return;
            }
            objectParameterMap.put("WarehouseID", validated.getWarehouseID());
        }

        Warehouse_SKU2SKUTransfer svc = new Warehouse_SKU2SKUTransfer(activity, objectParameterMap, extraInfoMap);

        makeSCServicesCall(activity, svc);
    }

    public static void warehouseBin_AdjustQty(Context context, String binName, Map<String, Object> objectParameterMap, String... serials) {

        setRetryWebServiceData(context, new Class[]{Context.class, Map.class, String[].class}, new Object[]{context, objectParameterMap, serials}, new Object() {
        });

        // A SerialsList already in the map wins over the varargs. Because the list is written into
        // the caller's map, a retry with the same map reuses it instead of rebuilding it.
        if (!objectParameterMap.containsKey("SerialsList")) {

            // The serials are joined with commas. For example, "S1","S2" becomes "S1,S2", and no
            // serials gives an empty list, which is still sent but not logged.
            String list = StringDelimBuilder.build(serials, ",");
            objectParameterMap.put("SerialsList", list);

            if (!list.isEmpty()) {
                Trace.logActionAndInfoConsole(context, "Attempting to adjust product quantity. This product requires serial scanning. Serials scanned during this session are:\n" + list);
            }
        }

        Map<String, Object> extraInfoMap = new HashMap<>();
        // The raw serials array goes into the extras, which stay with the call so the result
        // handler can read them. It is not one of the request parameters.
        extraInfoMap.put("serials", serials);

        WarehouseBin_AdjustQty service = new WarehouseBin_AdjustQty(context, binName, objectParameterMap, extraInfoMap);
        makeSCServicesCall(context, service);
    }

    /**
     * Launches {@link com.mobile.skustack.webservice.cyclecount.WarehouseBin_CycleCount_IdentifyScan}
     *
     * @param context
     * @param productIdentifer
     */
    public static void warehouseBinCycleCountIdentifyScan(Context context, String productIdentifer) {

        setRetryWebServiceData(context, new Class[]{Context.class, String.class}, new Object[]{context, productIdentifer}, new Object() {
        });

        // The identify scan needs the current user's warehouse. If that is not valid, the scan is
        // dropped silently here.
        ValidatedWarehouse validated = validateCurrentUserWarehouse();
        if (!validated.isValid) {
            return;
        }

        Map<String, Object> map = new HashMap<>();
        map.put("WarehouseID", validated.getWarehouseID());
        map.put("ProductIdentifier", productIdentifer);

        HashMap<String, Object> extras = new HashMap<>();

        WarehouseBin_CycleCount_IdentifyScan webService = new WarehouseBin_CycleCount_IdentifyScan(context, map, extras);
        makeSCServicesCall(context, webService);
    }

    public static void warehouseBinCycleCountIdentifyScan(Context context, String productIdentifer, ProductCasePack casePack) {

        setRetryWebServiceData(context, new Class[]{Context.class, String.class, ProductCasePack.class}, new Object[]{context, productIdentifer, casePack}, new Object() {
        });

        ValidatedWarehouse validated = validateCurrentUserWarehouse();
        if (!validated.isValid) {
            return;
        }

        Map<String, Object> map = new HashMap<>();
        map.put("WarehouseID", validated.getWarehouseID());
        map.put("ProductIdentifier", productIdentifer);

        Map<String, Object> extras = new HashMap<>();
        // The case pack rides in the extras so the result handler can use it. Only WarehouseID and
        // ProductIdentifier are sent.
        extras.put("CasePack", casePack);

        WarehouseBin_CycleCount_IdentifyScan webService = new WarehouseBin_CycleCount_IdentifyScan(context, map, extras);
        makeSCServicesCall(context, webService);
    }

    public static void warehouseBinCycleCountCommitChanges(Context context, long cycleCountBinAuditID) {

        setRetryWebServiceData(context, new Class[]{Context.class, long.class}, new Object[]{context, cycleCountBinAuditID}, new Object() {
        });

        // The current user's ID is recorded as AcceptedBy.
        int userID = CurrentUser.getInstance().getUserID();

        // A user ID of zero or below aborts the commit with a logged error and a toast. No request
        // is made.
        if (userID <= 0) {
            Trace.logErrorAndErrorConsoleWithMethodName(context, "Could not commit changes for the " + "WarehouseBinCycleCount Audit Report because userID <= 0. We could " + "not find the UserID of the CurrentUser!", new Object() {
            });
            ToastMaker.genericErrorCheckLogFiles("Could not find UserID");
            return;
        }

        Map<String, Object> map = new HashMap<>();
        map.put("CycleCountBinAuditID", cycleCountBinAuditID);
        map.put("AcceptedBy", userID);

        HashMap<String, Object> extras = new HashMap<>();

        WarehouseBin_CycleCount_CommitChanges webService = new WarehouseBin_CycleCount_CommitChanges(context, map, extras);
        makeSCServicesCall(context, webService);
    }

    public static void warehouseBinCycleCountReverseAudit(Context context, long cycleCountBinAuditID) {

        setRetryWebServiceData(context, new Class[]{Context.class, long.class}, new Object[]{context, cycleCountBinAuditID}, new Object() {
        });

        int userID = CurrentUser.getInstance().getUserID();

        // The same user check as commit applies. The ID is sent as ReceivedBy here.
        if (userID <= 0) {
            Trace.logErrorAndErrorConsoleWithMethodName(context, "Could not Reverse the " + "WarehouseBinCycleCount Audit Report because userID <= 0. We could " + "not find the UserID of the CurrentUser!", new Object() {
            });
            ToastMaker.genericErrorCheckLogFiles("Could not find UserID");
            return;
        }

        Map<String, Object> map = new HashMap<>();
        map.put("CycleCountBinAuditID", cycleCountBinAuditID);
        map.put("ReceivedBy", userID);

        HashMap<String, Object> extras = new HashMap<>();

        WarehouseBin_CycleCount_ReverseAudit webService = new WarehouseBin_CycleCount_ReverseAudit(context, map, extras);
        makeSCServicesCall(context, webService);
    }

    /**
     * Cancels a CycleCount Audit.
     *
     * @param context           Activity/Context.
     * @param cycleCountBinAuditID        ID. Identifies which audit we are canceling.
     * @param editCycleCountBinAudit Flag. Indicates whether the changes were made during an
     *                          audit edit, or just a normal cancel.
     */
    public static void warehouseBinCycleCountCancel(Context context, long cycleCountBinAuditID, boolean editCycleCountBinAudit) {

        setRetryWebServiceData(context, new Class[]{Context.class, long.class, boolean.class}, new Object[]{context, cycleCountBinAuditID, editCycleCountBinAudit}, new Object() {
        });

        Map<String, Object> map = new HashMap<>();
        map.put("CycleCountBinAuditID", cycleCountBinAuditID);

        Map<String, Object> extras = new HashMap<>();
        // The edit flag is kept in the extras for the result handler. Only the audit ID is sent as
        // a parameter.
        extras.put("EditCycleCountBinAudit", editCycleCountBinAudit);

        WarehouseBin_CycleCount_Cancel webService = new WarehouseBin_CycleCount_Cancel(context, map, extras);
        makeSCServicesCall(context, webService);
    }

    /**
     * Generates the cycle count audit for the given bin from the scanned SKUs, quantities,
     * serials and lot numbers. A single space in skuList or qtyList is sent as an empty list.
     *
     * @param context
     * @param binID
     * @param skuList
     * @param qtyList
     */
    public static void warehouseBinCycleCountGenerateAudit(Context context, int binID, String skuList, String qtyList, String serialsMap, String lotNumberMap, boolean isEmptyAudit) {

        setRetryWebServiceData(context, new Class[]{Context.class, int.class, String.class, String.class, String.class, String.class, Boolean.class}, new Object[]{context, binID, skuList, qtyList, serialsMap, lotNumberMap, isEmptyAudit}, new Object() {
        });

        // The audit is attributed to the current user. A user ID of zero or below stops it before
        // any parameters are built.
        int userID = CurrentUser.getInstance().getUserID();

        if (userID <= 0) {
            Trace.logErrorAndErrorConsoleWithMethodName(context, "Could not generate the " + "WarehouseBinCycleCount Audit Report because userID <= 0. We could " + "not find the UserID of the CurrentUser!", new Object() {
            });
            ToastMaker.genericErrorCheckLogFiles("Could not find UserID");
            return;
        }

        // A single space marks an empty list, so it is turned into an empty string before sending.
        // For example, skuList " " goes out as "", while "A1,B2" is sent unchanged.
        skuList = skuList.equals(" ") ? "" : skuList;
        qtyList = qtyList.equals(" ") ? "" : qtyList;

        Map<String, Object> map = new HashMap<>();
        map.put("BinID", binID);
        map.put("UserID", userID);
        map.put("SkuList", skuList);
        map.put("QtyList", qtyList);

        try {
            // The map was built just above without this key, so this branch always runs here.
            if (!map.containsKey("SerialsMap")) {

                // A null serialsMap is sent as an empty string. An empty string also skips the
                // trace block below.
                if (serialsMap == null) {
                    serialsMap = "";
                }
                map.put("SerialsMap", serialsMap);

                if (!serialsMap.isEmpty()) {

                    // This is just for logging and debugging purposes
                    StringBuilder sbSerialsArr = new StringBuilder();
                    StringBuilder trace = new StringBuilder();
                    trace.append("Attempting to perform a full bin cycle count on BinID = " + binID + "There were products scanned that required serial scanning. Serials scanned during this session are:");
                    // serialsMap holds entries separated by ";", each in the form
                    // productID:serial1,serial2. For example, "12:A,B;34:C" traces ProductID 12
                    // with serials A,B, then ProductID 34 with serial C.
                    String[] arrProductSerials = serialsMap.split(";");

                    for (int index = 0; index < arrProductSerials.length; index++) {
                        // arrProductSerials[index] = productID:serial1,serial2,serial3
                        String[] arrCurrentProductSerial = arrProductSerials[index].split(":");

                        String productID = arrCurrentProductSerial[0];
                        trace.append("\n\n").append("ProductID: ").append(productID).append("\n").append("Serials: ");

                        // An entry without ":" has no element 1 and throws here. The catch below
                        // then ends the method before any request is made.
                        String serialStr = arrCurrentProductSerial[1];
                        String[] arrSerialStr = serialStr.split(",");

                        for (int i = 0; i < arrSerialStr.length; i++) {

                            if (sbSerialsArr.length() > 0) {
                                sbSerialsArr.append(",");
                            }
                            sbSerialsArr.append(arrSerialStr[i]);
                        }

                        trace.append(sbSerialsArr);
                        // The builder is cleared after each product so that one product's serials
                        // never carry into the next product's line.
                        StringUtils.clearStringBuilder(sbSerialsArr);
                    }

                    Trace.logActionAndInfoConsoleWithMethodName(context, trace.toString(), new Object() {
                    });
                }
            }
        } catch (Exception ex) {
            // Any parsing failure here stops the audit from being sent at all. No partial request
            // goes out with a serials string that could not be read.
            Trace.printStackTrace(WebServiceCaller.class, ex, "Error. Something broke inside the " + "WebServiceCaller.warehouseBinCycleCountGenerateAudit(Context context, int binID, " + "String skuList, String qtyList, String serialsMap). " + "serialsMap.isEmpty(). I believe the Exception thrown " + "was related to the way we parsed the serialsMap to Trace which serials " + "for which products were scanned for this CycleCount. We caught this " + "Exception, but we are now going to terminate this method with a " + "'return' statement and go no further along the logic line. If there is " + "an issue with the serialsMap, we should not continue any further or " + "else the received serials may not be saved properly.");
            return;
        }

        // The map has no LotNumberMap yet, so this always runs. A null lot map is sent as an empty
        // string.
        if (!map.containsKey("LotNumberMap")) {

            if (lotNumberMap == null) {
                lotNumberMap = "";
            }
            map.put("LotNumberMap", lotNumberMap);
        }

        // IsEmptyAudit is sent as given, whatever the SKU and quantity lists hold.
        map.put("IsEmptyAudit", isEmptyAudit);

        HashMap<String, Object> extraInfoMap = new HashMap<>();

        WarehouseBin_CycleCount_GenerateAudit webService = new WarehouseBin_CycleCount_GenerateAudit(context, map, extraInfoMap);

        makeSCServicesCall(context, webService);
    }

    public static void warehouseBinCycleCountGetPending(Context context, String binName) {
        // Without an explicit action, pending audits are fetched with ShowPendingList.
        warehouseBinCycleCountGetPending(context, binName, WarehouseBin_CycleCount_GetPending.WarehouseBin_CycleCount_GetPending_Action.ShowPendingList);
    }

    /**
     * Launches {@link com.mobile.skustack.webservice.cyclecount.WarehouseBin_CycleCount_GetPending}
     *
     * @param context
     * @param binName
     * @param action
     */
    public static void warehouseBinCycleCountGetPending(Context context, String binName, WarehouseBin_CycleCount_GetPending.WarehouseBin_CycleCount_GetPending_Action action) {

        setRetryWebServiceData(context, new Class[]{Context.class, String.class, WarehouseBin_CycleCount_GetPending.WarehouseBin_CycleCount_GetPending_Action.class}, new Object[]{context, binName, action}, new Object() {
        });

        ValidatedWarehouse validated = validateCurrentUserWarehouse();
        if (!validated.isValid) {
            return;
        }

        Map<String, Object> map = new HashMap<>();
        map.put("BinName", binName);
        map.put("WarehouseID", validated.getWarehouseID());

        Map<String, Object> extras = new HashMap<>();
        // The action is kept in the extras so the result handler can decide what to do with the
        // pending audits. The server receives only BinName and WarehouseID.
        extras.put("action", action);

        WarehouseBin_CycleCount_GetPending webService = new WarehouseBin_CycleCount_GetPending(context, map, extras);
        makeSCServicesCall(context, webService);
    }

    public static void warehouseBinCycleCountGetListWithFilters(Context context, String binName, int statusFilter, String dateFilter) {

        setRetryWebServiceData(context, new Class[]{Context.class, String.class, int.class, String.class}, new Object[]{context, binName, statusFilter, dateFilter}, new Object() {
        });

        ValidatedWarehouse validated = validateCurrentUserWarehouse();
        if (!validated.isValid) {
            return;
        }

        Map<String, Object> map = new HashMap<>();
        map.put("BinName", binName);
        map.put("WarehouseID", validated.getWarehouseID());
        // The status and date filters are passed through unchanged. This method does not check
        // their values.
        map.put("StatusFilter", statusFilter);
        map.put("DateFilter", dateFilter);

        HashMap<String, Object> extras = new HashMap<>();

        WarehouseBin_CycleCount_GetListWithFilters webService = new WarehouseBin_CycleCount_GetListWithFilters(context, map, extras);
        makeSCServicesCall(context, webService);
    }

    public static void warehouseBinCycleCountGetAudit(Context context, int cycleCountBinAuditID) {

        setRetryWebServiceData(context, new Class[]{Context.class, int.class}, new Object[]{context, cycleCountBinAuditID}, new Object() {
        });

        Map<String, Object> map = new HashMap<>();
        map.put("CycleCountBinAuditID", cycleCountBinAuditID);

        HashMap<String, Object> extras = new HashMap<>();

        WarehouseBin_CycleCount_GetAudit webService = new WarehouseBin_CycleCount_GetAudit(context, map, extras);
        makeSCServicesCall(context, webService);
    }

    public static void warehouseBinCycleCountGetItems(Context context, long cycleCountBinAuditID) {

        setRetryWebServiceData(context, new Class[]{Context.class, long.class}, new Object[]{context, cycleCountBinAuditID}, new Object() {
        });

        Map<String, Object> map = new HashMap<>();
        map.put("CycleCountBinAuditID", cycleCountBinAuditID);

        HashMap<String, Object> extras = new HashMap<>();

        WarehouseBin_CycleCount_GetItems webservice = new WarehouseBin_CycleCount_GetItems(context, map, extras);
        makeSCServicesCall(context, webservice);
    }

    /**
     * Launches a Suggestion list for the given warehouseRegionID
     *
     * @param context
     * @param warehouseRegionID
     */
    public static void warehouseBinCycleCountGetSuggestions(Context context, int warehouseRegionID) {

        setRetryWebServiceData(context, new Class[]{Context.class, int.class}, new Object[]{context, warehouseRegionID}, new Object() {
        });

        // Suggestions are scoped to the current user's warehouse plus the given region.
        ValidatedWarehouse validated = validateCurrentUserWarehouse();
        if (!validated.isValid) {
            return;
        }

        Map<String, Object> map = new HashMap<>();
        map.put("WarehouseID", validated.getWarehouseID());
        map.put("WarehouseRegionID", warehouseRegionID);

        HashMap<String, Object> extras = new HashMap<>();

        WarehouseBin_CycleCount_GetSuggestions webService = new WarehouseBin_CycleCount_GetSuggestions(context, map, extras);
        makeSCServicesCall(context, webService);
    }

    public static void warehouseBinCycleCountGetSuggestionsWithView(Context context, int warehouseRegionID, int viewID) {

        setRetryWebServiceData(context, new Class[]{Context.class, int.class}, new Object[]{context, warehouseRegionID, viewID}, new Object() {
        });

        ValidatedWarehouse validated = validateCurrentUserWarehouse();
        if (!validated.isValid) {
            return;
        }

        Map<String, Object> map = new HashMap<>();
        // The view variant sends the same warehouse and region as the plain suggestions call, plus
        // ViewID.
        map.put("WarehouseID", validated.getWarehouseID());
        map.put("WarehouseRegionID", warehouseRegionID);
        map.put("ViewID", viewID);

        HashMap<String, Object> extras = new HashMap<>();

        WarehouseBin_CycleCount_GetSuggestions_With_View webService = new WarehouseBin_CycleCount_GetSuggestions_With_View(context, map, extras);
        makeSCServicesCall(context, webService);
    }

    public static void warehouseBin_SetQty(Context context, String binName, Map<String, Object> objectParameterMap, String... serials) {

        setRetryWebServiceData(context, new Class[]{Context.class, Map.class, String[].class}, new Object[]{context, objectParameterMap, serials}, new Object() {
        });

        // As with the quantity adjustment, a caller-supplied SerialsList wins, and the built list
        // is stored in the caller's map.
        if (!objectParameterMap.containsKey("SerialsList")) {

            String list = StringDelimBuilder.build(serials, ",");
            objectParameterMap.put("SerialsList", list);

            if (!list.isEmpty()) {
                Trace.logActionAndInfoConsole(context, "Attempting to set product physcial quantity. This product requires serial scanning. Serials scanned during this session are:\n" + list);
            }
        }

        Map<String, Object> extras = new HashMap<>();
        // The serials array travels in the extras for the result handler. The request itself
        // carries them only as the comma-joined SerialsList.
        extras.put("serials", serials);

        WarehouseBin_SetQty svc = new WarehouseBin_SetQty(context, binName, objectParameterMap, extras);
        makeSCServicesCall(context, svc);
    }

}
