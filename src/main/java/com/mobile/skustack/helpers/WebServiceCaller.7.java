package com.mobile.skustack.helpers;

import android.app.Activity;
import android.content.Context;

import com.mobile.skustack.APITask;
import com.mobile.skustack.APITask.CallType;
import com.mobile.skustack.ActivityLauncher;
import com.mobile.skustack.activities.AWDInboundOrdersPickActivity;
import com.mobile.skustack.activities.FBAInboundShipmentsPickActivity;
import com.mobile.skustack.activities.KitAssemblyWorkOrderPickListActivity;
import com.mobile.skustack.activities.WFSInboundShipmentsPickActivity;
import com.mobile.skustack.enums.KitAssemblyPrepSessionStatus;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.bin.ProductWarehouseBinLotExpiry;
import com.mobile.skustack.models.warehousebin.WarehouseBinMovement;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.user.CurrentUser;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.builders.StringDelimBuilder;
import com.mobile.skustack.webservice.WebService;
import com.mobile.skustack.webservice.kit.KitAssemblyPrepSession_Cancel;
import com.mobile.skustack.webservice.kit.KitAssemblyPrepSession_Create;
import com.mobile.skustack.webservice.kit.KitAssemblyPrepSession_GetActive;
import com.mobile.skustack.webservice.kit.KitAssemblyPrepSession_GetDetails;
import com.mobile.skustack.webservice.kit.KitAssemblyPrepSession_GetKitSerialForComponentSerial;
import com.mobile.skustack.webservice.kit.KitAssemblyPrepSession_GetKitSerials;
import com.mobile.skustack.webservice.kit.KitAssemblyPrepSession_UpdateQtyToAssemble_ReturnList;
import com.mobile.skustack.webservice.kit.KitAssemblyPrep_GetActiveAssembly;
import com.mobile.skustack.webservice.kit.KitPrepare_GetKitDetails_ForUser;
import com.mobile.skustack.webservice.kit.KitPrepare_PrepProduct_ForUser;
import com.mobile.skustack.webservice.kit.KitPrepare_RemovePrepared_ForUser;
import com.mobile.skustack.webservice.kit.KitPrepare_UpdateQtyToAssemble_ReturnList;
import com.mobile.skustack.webservice.workorder.WorkOrderProduct_Create;
import com.mobile.skustack.webservice.workorder.WorkOrderProduct_SetTotalQuantity;

import java.util.HashMap;
import java.util.Map;

public class WebServiceCaller
{
    /**
     * Key under which kitAssemblyPrepSessionGetDetails stores the previous FBA pick activity in
     * the service's user data.
     */
    public static String KEY_previous_context = "PreviousContext";

    public static void workOrderProductCreate(
            final Context context, final long workOrderID, final String productID,
            final int warehouseID, final int totalQuantity,
            final String binNameOrigional,
            final String binNameDestination,
            final WarehouseBinMovement.WarehouseBinMovementType movementType,
            final ProductWarehouseBinLotExpiry pwble,
            final String ... serials)
    {

        // Records this method's parameter types and argument values so the call can be replayed on
        // retry. The Class array must match the signature exactly, in order, or the replay cannot
        // resolve this overload.
        setRetryWebServiceData(context,
                new Class[]{Context.class, long.class, String.class, int.class, int.class, String.class,
                        String.class, WarehouseBinMovement.WarehouseBinMovementType.class, ProductWarehouseBinLotExpiry.class, String[].class},
                new Object[]{context, workOrderID, productID, warehouseID, totalQuantity, binNameOrigional,
                        binNameDestination, movementType, pwble, serials},
                new Object(){});

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("ProductID", productID);
        params.put("WarehouseID", warehouseID);
        params.put("TotalQuantity", totalQuantity);
        params.put("WorkOrderID", workOrderID);
        params.put("BinNameOrigional", binNameOrigional);
        params.put("BinNameDestination", binNameDestination);

        ConsoleLogger.infoConsole(WebServiceCaller.class, "Did all of the first parameters");

        // A null movement type is sent as -1 rather than omitted, so the MovementType key is
        // always present in the request.
        if(movementType == null)
            params.put("MovementType", -1);
        else
            params.put("MovementType", movementType.getValue());

        ConsoleLogger.infoConsole(WebServiceCaller.class, "Did movement");

        // Serials are joined with commas, e.g. {"A1","B2"} gives "A1,B2"; an empty varargs array
        // gives an empty string, which suppresses the trace log below.
        String serialsList = StringDelimBuilder.build(serials, ",");
        params.put("SerialsList", serialsList);

        ConsoleLogger.infoConsole(WebServiceCaller.class, "Did serials");

        if(pwble != null) {
            // ExpiryDate is sent only when a real date is set; a null date or the default
            // placeholder date leaves the key out entirely rather than sending a value.
            if(pwble.getExpiryDate() != null && !pwble.getExpiryDate().isDefaultDate())
                params.put("ExpiryDate", pwble.getExpiryDate().toStringForVB_NET());

            // Short-circuit order: getLotNumber() is dereferenced by isEmpty() before the null
            // test runs, so the null check cannot guard it; only a non-empty lot number is sent.
            if(!pwble.getLotNumber().isEmpty() && pwble.getLotNumber() != null)
                params.put("LotNumber", pwble.getLotNumber());
        }

        ConsoleLogger.infoConsole(WebServiceCaller.class, "Did pwble");

        if(!serialsList.isEmpty()) {
            Trace.logActionAndInfoConsole(context, "Attempting to transfer product. " +
                    "This product requires serial scanning. Serials scanned during this session are:" +
                    "\n" + serialsList);
        }

        // The raw serial array travels in extras alongside the joined string in params, so the
        // service receives both forms.
        Map<String, Object> extras = new HashMap<String, Object>();
        extras.put("serials", serials);

        ConsoleLogger.infoConsole(WebServiceCaller.class, "Did serial #2");

        makeSCServicesCall(context, new WorkOrderProduct_Create(context, params, extras));
    }

    public static void workOrderProduct_setTotalQuantity(
            final Context context, final long workOrderID, final String productID,
            final int warehouseID, final int qtyToMove,
            final String binNameOriginal,
            final String binNameDestination,
            final int movementType,
            final ProductWarehouseBinLotExpiry pwble,
            final String ... serials)
    {
        // Retry record for this overload; movementType is a plain int here, so the types array
        // lists int.class where workOrderProductCreate lists the enum.
        setRetryWebServiceData(context,
                new Class[]{Context.class, long.class, String.class, int.class, int.class, String.class,
                        String.class, int.class, ProductWarehouseBinLotExpiry.class, String[].class},
                new Object[]{context, workOrderID, productID, warehouseID, qtyToMove, binNameOriginal,
                        binNameDestination, movementType, pwble, serials},
                new Object(){});

        Map<String, Object> params = new HashMap<String, Object>();

        params.put("WorkOrderID", workOrderID);
        params.put("ProductID", productID);
        params.put("WarehouseID", warehouseID);
        params.put("QtyToMove", qtyToMove);
        params.put("BinNameOriginal", binNameOriginal);
        params.put("BinNameDestination", binNameDestination);
        // MovementType is passed through as given, with no -1 substitution as in
        // workOrderProductCreate.
        params.put("MovementType", movementType);

        String serialsList = StringDelimBuilder.build(serials, ",");
        params.put("SerialsList", serialsList);

        if(pwble != null) {
            // ExpiryDate is omitted for a null or default date, so the request carries no expiry
            // unless one was actually chosen.
            if(pwble.getExpiryDate() != null && !pwble.getExpiryDate().isDefaultDate())
                params.put("ExpiryDate", pwble.getExpiryDate().toStringForVB_NET());

            // Same order as in workOrderProductCreate: isEmpty() runs on the lot number before the
            // null check, and LotNumber is added only when non-empty.
            if(!pwble.getLotNumber().isEmpty() && pwble.getLotNumber() != null)
                params.put("LotNumber", pwble.getLotNumber());
        }

        if(!serialsList.isEmpty()) {
            Trace.logActionAndInfoConsole(context, "Attempting to transfer product. " +
                    "This product requires serial scanning. Serials scanned during this session are:" +
                    "\n" + serialsList);
        }

        Map<String, Object> extras = new HashMap<String, Object>();
        extras.put("serials", serials);

        makeSCServicesCall(context, new WorkOrderProduct_SetTotalQuantity(context, params, extras));
    }


    public static void kitParentGetDetails_ForUser(final Context context,
                                                   final String kitParentProductID,
                                                   final int qtyToCreate,
                                                   final int assemblyUserID,
                                                   final long FBAShipmentID){

        // The overloads all end in the seven-argument version; a missing workOrderID becomes -1
        // and a missing call type becomes Initial.
        kitParentGetDetails_ForUser(context, kitParentProductID, qtyToCreate, assemblyUserID, FBAShipmentID, -1, APITask.CallType.Initial);
    }

    public static void kitParentGetDetails_ForUser(final Context context,
                                                   final String kitParentProductID,
                                                   final int qtyToCreate,
                                                   final int assemblyUserID,
                                                   final long FBAShipmentID,
                                                   final long workOrderID)
    {
        kitParentGetDetails_ForUser(context, kitParentProductID, qtyToCreate,
                assemblyUserID, FBAShipmentID, workOrderID, APITask.CallType.Initial);
    }

    public static void kitParentGetDetails_ForUser(final Context context,
                                                   final String kitParentProductID,
                                                   final int qtyToCreate,
                                                   final int assemblyUserID,
                                                   final long FBAShipmentID,
                                                   final APITask.CallType callType)
    {
        kitParentGetDetails_ForUser(context, kitParentProductID, qtyToCreate,
                assemblyUserID, FBAShipmentID, -1, callType);
    }

    public static void kitParentGetDetails_ForUser(final Context context,
                                                   final String kitParentProductID,
                                                   final int qtyToCreate,
                                                   final int assemblyUserID,
                                                   final long FBAShipmentID,
                                                   final long workOrderID,
                                                   final APITask.CallType callType)
    {
        // The retry record is saved before warehouse validation, so it is kept even when the call
        // returns early without making a request.
        setRetryWebServiceData(context,
                new Class[]{Context.class, String.class, int.class, int.class, long.class, long.class, CallType.class},
                new Object[]{context, kitParentProductID, qtyToCreate, assemblyUserID, FBAShipmentID, workOrderID, callType},
                new Object(){});

        // With no valid current warehouse the method returns without calling the service; any user
        // feedback is left to validateCurrentUserWarehouse.
        ValidatedWarehouse validation = validateCurrentUserWarehouse();
        if(!validation.isValid)
            return;

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("KitParentProductId", kitParentProductID);
        params.put("WarehouseID", validation.getWarehouseID());
        params.put("QtyToCreate", qtyToCreate);
        params.put("AssemblyUserID", assemblyUserID);
        params.put("FBAShipmentID", FBAShipmentID);
        params.put("WorkOrderID", workOrderID);

        Map<String, Object> extras = new HashMap<String, Object>();
        // Flags the response for the work-order pick list when the caller is that activity; any
        // other context gives false.
        extras.put("isFetchForWorkOrder", (context instanceof KitAssemblyWorkOrderPickListActivity));

        WebService service = new KitPrepare_GetKitDetails_ForUser(context, params, extras);
        service.setCallType(callType);

        makeSCServicesCall(context, service);
    }

    public static void kitParentGetDetails_ForUser_ForWorkOrder(final Context context,
                                                                final String kitParentProductID,
                                                                final long workOrderID,
                                                                final APITask.CallType callType)
    {
        setRetryWebServiceData(context,
                new Class[]{Context.class, String.class, long.class, CallType.class},
                new Object[]{context, kitParentProductID, workOrderID, callType},
                new Object(){});

        ValidatedWarehouse validation = validateCurrentUserWarehouse();
        if(!validation.isValid)
            return;

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("KitParentProductId", kitParentProductID);
        params.put("WarehouseID", validation.getWarehouseID());
        params.put("WorkOrderID", workOrderID);

        Map<String, Object> extras = new HashMap<String, Object>();
        // Same service class as the per-user fetch, but the method name is overridden, and only
        // product, warehouse and work order are sent.
        String methodName = "KitPrepare_GetKitDetails_ForWorkOrder";
        WebService service = new KitPrepare_GetKitDetails_ForUser(context, methodName, params, extras);
        service.setCallType(callType);

        makeSCServicesCall(context, service);
    }

    public static void kitAssemblyPrep_GetActiveAssembly(final Context context,
                                                         final String kitParentProductID,
                                                         final int qtyToCreate,
                                                         final long FBAShipmentID,
                                                         final long workOrderID){

        kitAssemblyPrep_GetActiveAssembly(context, kitParentProductID, qtyToCreate, FBAShipmentID, workOrderID, APITask.CallType.Initial);
    }

    public static void kitAssemblyPrep_GetActiveAssembly(final Context context,
                                                         final String kitParentProductID,
                                                         final int qtyToCreate,
                                                         final long FBAShipmentID,
                                                         final long workOrderID,
                                                         final APITask.CallType callType){

        setRetryWebServiceData(context,
                new Class[]{Context.class, String.class, int.class, long.class, long.class, APITask.CallType.class},
                new Object[]{context, kitParentProductID, qtyToCreate, FBAShipmentID, workOrderID, callType},
                new Object(){});

        ValidatedWarehouse validation = validateCurrentUserWarehouse();
        if(!validation.isValid)
            return;

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("KitParentProductId", kitParentProductID);
        params.put("WarehouseID", validation.getWarehouseID());

        // Quantity and the shipment and work-order IDs go in extras, not params, so they are held
        // locally for the response and the request carries only product and warehouse.
        Map<String, Object> extras = new HashMap<String, Object>();
        extras.put("QtyToCreate", qtyToCreate);
        extras.put("FBAShipmentID", FBAShipmentID);
        extras.put("WorkOrderID", workOrderID);

        WebService service = new KitAssemblyPrep_GetActiveAssembly(context, params, extras);

        makeSCServicesCall(context, service);
    }

    public static void kitPrepareRemovePreparedForUser(final Context context,
                                                        final String kitParentProductID,
                                                        final int assemblyUserID,
                                                        final long FBAShipmentID,
                                                        final long workOrderID,
                                                        final boolean reverseTransfers) {
        setRetryWebServiceData(context,
                new Class[]{Context.class, String.class, int.class, long.class, long.class, boolean.class},
                new Object[]{context, kitParentProductID, assemblyUserID, FBAShipmentID, workOrderID, reverseTransfers},
                new Object(){});

        ValidatedWarehouse validation = validateCurrentUserWarehouse();
        if(!validation.isValid) {
            return;
        }

        Map<String, Object> params = new HashMap<>();
        params.put("KitParentProductId", kitParentProductID);
        params.put("WarehouseID", validation.getWarehouseID());
        params.put("AssemblyUserID", assemblyUserID);
        params.put("ReverseTransfers", reverseTransfers);
        params.put("FBAShipmentID", FBAShipmentID);
        params.put("WorkOrderID", workOrderID);

        // The logged message leaves out WorkOrderID and ReverseTransfers even though both are
        // sent.
        String msg = "Trying to remove the KitPreparation Object for KitParentProductId = " + kitParentProductID +
                ", WarehouseID = " + validation.getWarehouseID() +
                ", AssemblyUserID = " + assemblyUserID +
                ", FBAShipmentID = " + FBAShipmentID;
        Trace.logInfoAndInfoConsoleWithMethodName(context, msg, new Object(){});

        Map<String, Object> extras = new HashMap<>();
        WebService service = new KitPrepare_RemovePrepared_ForUser(context, params, extras);
        makeSCServicesCall(context, service);
    }

    public static void kitPrepare_PrepProduct_ForUser(final Activity context,
                                                       final String kitParentProductID,
                                                        final Map<String, Object> params){

        // Only the Activity and params map are recorded for retry; kitParentProductID is left out,
        // so the recorded types match no overload of this method.
        setRetryWebServiceData(context,
                new Class[]{Activity.class, Map.class},
                new Object[]{context,params},
                new Object(){});

        final Map<String, Object> extras = new HashMap<String, Object>();
        WebService service = new KitPrepare_PrepProduct_ForUser(context, kitParentProductID, params, extras);
        makeSCServicesCall(context, service);
    }

    public static void kitPrepare_UpdateQtyToAssemble(final Context context,
                                                      final String kitParentID,
                                                      final int qtyToAssemble,
                                                      final int assemblyUserID,
                                                      final long shipmentID,
                                                      final long workOrderID){

        setRetryWebServiceData(context,
                new Class[]{Context.class, String.class, int.class, int.class, long.class, long.class},
                new Object[]{context, kitParentID, qtyToAssemble, assemblyUserID, shipmentID, workOrderID},
                new Object(){});

        ValidatedWarehouse validation = validateCurrentUserWarehouse();
        if(!validation.isValid){
            return;
        }

        Map<String, Object> params = new HashMap<>();
        params.put("KitParentID", kitParentID);
        params.put("WarehouseID", validation.getWarehouseID());
        params.put("QtyToAssemble", qtyToAssemble);
        params.put("AssemblyUserID", assemblyUserID);
        params.put("FBAShipmentID", shipmentID);
        // The shipment ID is always sent as FBAShipmentID, whatever kind of shipment it came from.
        params.put("WorkOrderID",workOrderID);

        Map<String, Object> extras = new HashMap<>();
        WebService service = new KitPrepare_UpdateQtyToAssemble_ReturnList(context, params, extras);
        makeSCServicesCall(context, service);
    }

    public static void kitAssemblyPrepSessionCancel(final Context context,
                                                     final long sessionID){

        // Cancel needs only the session ID and runs no warehouse check, unlike the product-based
        // kit calls.
        setRetryWebServiceData(context,
                new Class[]{Context.class, long.class},
                new Object[]{context, sessionID},
                new Object(){});

        Map<String, Object> params = new HashMap<>();
        params.put("SessionID",sessionID);

        Map<String, Object> extras = new HashMap<>();
        WebService service = new KitAssemblyPrepSession_Cancel(context, params, extras);
        service.setCallType(APITask.CallType.Initial);
        makeSCServicesCall(context, service);
    }

    public static void kitAssemblyPrepSession_UpdateQtyToAssemble(final Context context,
                                                                  final long sessionID,
                                                                  final int qtyToAssemble){

        setRetryWebServiceData(context,
                new Class[]{Context.class, long.class, int.class},
                new Object[]{context, sessionID, qtyToAssemble},
                new Object(){});

        Map<String, Object> params = new HashMap<>();
        params.put("SessionID", sessionID);
        params.put("QtyToAssemble", qtyToAssemble);

        Map<String, Object> extras = new HashMap<>();
        WebService service = new KitAssemblyPrepSession_UpdateQtyToAssemble_ReturnList(context, params, extras);
        makeSCServicesCall(context, service);
    }

    public static void kitAssemblyPrepSessionGetKitSerials(final Context context,
                                                            final long sessionID) {
        // Session-keyed calls skip warehouse validation, because the session ID alone identifies
        // the data.
        setRetryWebServiceData(context,
                new Class[]{Context.class, long.class},
                new Object[]{context, sessionID},
                new Object() {
                });

        Map<String, Object> params = new HashMap<>();
        params.put("SessionID", sessionID);

        Map<String, Object> extras = new HashMap<>();
        WebService service = new KitAssemblyPrepSession_GetKitSerials(context, params, extras);
        service.setCallType(APITask.CallType.Initial);
        makeSCServicesCall(context, service);
    }

    public static void kitAssemblyPrepSessionGetKitSerialForComponentSerial(final Context context,
                                                                            final String serialNumber){
        setRetryWebServiceData(context,
                new Class[]{Context.class, String.class},
                new Object[]{context, serialNumber},
                new Object(){});

        Map<String, Object> params = new HashMap<>();
        params.put("SerialNumber", serialNumber);

        Map<String, Object> extras = new HashMap<>();
        // Looks up by component serial alone; no session or warehouse is sent.
        WebService service = new KitAssemblyPrepSession_GetKitSerialForComponentSerial(context, params, extras);
        service.setCallType(APITask.CallType.Initial);
        makeSCServicesCall(context, service);
    }

    /**
     * Creates a kitAssembly Prep Session with the specified parameters.
     *
     * @param context
     * @param kitParentProductID
     * @param qtyToAssemble
     * @param shipmentID - ShipmentID either FBA, WFS or AWD.
     * @param workOrderID
     */
    public static void kitAssemblyPrepSessionCreate(final Context context,
                                                    final String kitParentProductID,
                                                    final int qtyToAssemble,
                                                    final long shipmentID,
                                                    final long workOrderID){

        setRetryWebServiceData(context,
                new Class[]{Context.class, String.class, int.class, long.class, long.class},
                new Object[]{context, kitParentProductID, qtyToAssemble, shipmentID, workOrderID},
                new Object(){});

        // Two gates run in order: a valid warehouse, then a positive user ID. Either failure
        // returns before any request is made, though the retry data has already been saved.
        ValidatedWarehouse validation = validateCurrentUserWarehouse();
        if(!validation.isValid){
            return;
        }

        CurrentUser currentUser = CurrentUser.getInstance();
        int assemblyUserID = currentUser.getUserID();
        // A user ID of zero or below is treated as not logged in; the error is logged and also
        // shown to the user as a toast.
        if(assemblyUserID <= 0) {
            String errorMessage = "Invalid UserID. assemblyUserID = " + assemblyUserID;
            Trace.logErrorAndErrorConsoleWithMethodName(WebServiceCaller.class, errorMessage, new Object(){});
            ToastMaker.error(errorMessage);
            return;
        }

        Map<String, Object> params = new HashMap<>();
        params.put("KitParentProductId", kitParentProductID);
        params.put("WarehouseID", validation.getWarehouseID());
        params.put("QtyToAssemble", qtyToAssemble);
        params.put("UserID", assemblyUserID);
        params.put("WorkOrderID", workOrderID);

        // The calling activity decides which shipment column receives shipmentID, and the other
        // two are sent as 0. Any other context adds none of the three keys.
        if(context instanceof WFSInboundShipmentsPickActivity){
            params.put("FBAShipmentID", 0);
            params.put("WFSShipmentID", shipmentID);
            params.put("AWDShipmentID", 0);
        }else if(context instanceof FBAInboundShipmentsPickActivity){
            params.put("FBAShipmentID", shipmentID);
            params.put("WFSShipmentID", 0);
            params.put("AWDShipmentID", 0);
        }else if(context instanceof AWDInboundOrdersPickActivity){
            params.put("AWDShipmentID", shipmentID);
            params.put("FBAShipmentID", 0);
            params.put("WFSShipmentID", 0);
        }

        Map<String, Object> extras = new HashMap<>();
        WebService service = new KitAssemblyPrepSession_Create(context, params, extras);
        makeSCServicesCall(context, service);
    }

    public static void kitAssemblyPrepSessionGetDetails(final Context context,
                                                        final long sessionID) {
        kitAssemblyPrepSessionGetDetails(context, sessionID, CallType.Initial);
    }

    public static void kitAssemblyPrepSessionGetDetails(final Context context,
                                                        final long sessionID,
                                                        final CallType callType){
        // A new map is made for each call because the final overload may write the previous
        // activity into it.
        kitAssemblyPrepSessionGetDetails(context, sessionID, callType, new HashMap<String,Object>());
    }
    public static void kitAssemblyPrepSessionGetDetails(final Context context,
                                                        final long sessionID,
                                                        final CallType callType,
                                                        Map<String,Object> userData) {

        // userData is not part of the retry record, so a retry goes through the three-argument
        // overload with an empty map.
        setRetryWebServiceData(context,
                new Class[]{Context.class, long.class, CallType.class},
                new Object[]{context, sessionID, callType},
                new Object(){});

        ValidatedWarehouse validation = validateCurrentUserWarehouse();
        if(!validation.isValid)
            return;

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("SessionID", sessionID);

        // When the previous activity is the FBA pick screen, it is put into userData under
        // KEY_previous_context so the response handler can reach it. userData is modified in
        // place, so callers who pass their own map will see that entry.
        if(ActivityLauncher.getInstance().getPreviousActivity() instanceof FBAInboundShipmentsPickActivity){
            FBAInboundShipmentsPickActivity activity = (FBAInboundShipmentsPickActivity) ActivityLauncher.getInstance().getPreviousActivity();
            userData.put(KEY_previous_context,activity);
        }

        WebService webService = new KitAssemblyPrepSession_GetDetails(context, params, userData);
        webService.setCallType(callType);
        makeSCServicesCall(context, webService);
    }

    public static void kitAssemblyPrepSessionGetActive(final Context context,
                                                       final String kitParentProductID) {

        kitAssemblyPrepSessionGetActive(context, kitParentProductID, CallType.Initial);
    }

    public static void kitAssemblyPrepSessionGetActive(final Context context,
                                                       final String kitParentProductID,
                                                       final CallType callType)
    {
        // Same pattern as the other kit lookups: record for retry, check the warehouse, then query
        // by product and warehouse.
        setRetryWebServiceData(context,
                new Class[]{Context.class, String.class, CallType.class},
                new Object[]{context, kitParentProductID, callType},
                new Object(){});

        ValidatedWarehouse validation = validateCurrentUserWarehouse();
        if(!validation.isValid)
            return;

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("KitParentProductId", kitParentProductID);
        params.put("WarehouseID", validation.getWarehouseID());

        Map<String, Object> extras = new HashMap<String, Object>();
        WebService service = new KitAssemblyPrepSession_GetActive(context, params, extras);
        service.setCallType(callType);
        makeSCServicesCall(context, service);
    }

    /**
     * Gets all of the kit assembly prep sessions for the same kit parent product id.
     *
     * @param context
     * @param kitParentProductID
     * @param filterOption - Only returns sessions that fulfill this filter
     */
    public static void kitAssemblyPrepSessionGetAll(final Context context,
                                                    final String kitParentProductID,
                                                    final KitAssemblyPrepSessionStatus filterOption) {

        // Defaults the call type to Initial and supplies an empty data map before delegating to
        // the five-argument overload.
        kitAssemblyPrepSessionGetAll(context, kitParentProductID,filterOption, CallType.Initial);
    }
    public static void kitAssemblyPrepSessionGetAll(final Context context,
                                                    final String kitParentProductID,
                                                    final KitAssemblyPrepSessionStatus filterOption,
                                                    final CallType callType) {
        kitAssemblyPrepSessionGetAll(context, kitParentProductID, filterOption, new HashMap<String, Object>(), callType);
    }

    /**
     * Gets all of the kit assembly prep sessions for the same kit parent product id.
     * This method is called from the swipe menu.
     *
     * @param context
     * @param kitParentProductID
     * @param filterOption
     * @param data - Data container to store extra data that may be needed.
     */
    public static void kitAssemblyPrepSessionGetAll(final Context context,
                                                    final String kitParentProductID,
                                                    final KitAssemblyPrepSessionStatus filterOption,
                                                    final Map<String,Object> data) {
        ConsoleLogger.infoConsole(WebServiceCaller.class,"kitAssemblyPrepSessionGetAll from swipe menu");
        // The swipe-menu entry point only logs and forces CallType.Initial before delegating; the
        // data map is passed on unchanged.
        kitAssemblyPrepSessionGetAll(context, kitParentProductID, filterOption, data, CallType.Initial);
    }

}
