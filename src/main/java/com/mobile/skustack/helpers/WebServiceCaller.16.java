package com.mobile.skustack.helpers;

import android.app.Activity;
import android.content.Context;

import com.mobile.skustack.APITask;
import com.mobile.skustack.AppSettings;
import com.mobile.skustack.date.DateTime;
import com.mobile.skustack.enums.PutAwayItemStatus;
import com.mobile.skustack.enums.RestockListMode;
import com.mobile.skustack.enums.RestockListStatus;
import com.mobile.skustack.enums.RestockListType;
import com.mobile.skustack.enums.filters.PickedFilter;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.notes.NoteTagSubType;
import com.mobile.skustack.models.putawaylist.PutAwayList;
import com.mobile.skustack.models.rma.RMANote;
import com.mobile.skustack.models.warehouse.WITRNote;
import com.mobile.skustack.models.warehousebin.WarehouseBinMovement;
import com.mobile.skustack.utils.ArrayUtils;
import com.mobile.skustack.utils.builders.HashMapBuilder;
import com.mobile.skustack.webservice.WebService;
import com.mobile.skustack.webservice.bin.ProductWarehouseBin_BulkTransfer;
import com.mobile.skustack.webservice.bin.WarehouseBin_PalletTransfer;
import com.mobile.skustack.webservice.putaway.PutAwayListProduct_UpdateQtyToPutAway;
import com.mobile.skustack.webservice.putaway.PutAwayList_GetAllLists;
import com.mobile.skustack.webservice.putaway.PutAwayList_PutAway_AndTransfer_BulkRemaining;
import com.mobile.skustack.webservice.putaway.PutAwayList_SetPending;
import com.mobile.skustack.webservice.putaway.PutAwayList_SetStatus_AndReturnList;
import com.mobile.skustack.webservice.restock.RestockListProduct_Pick;
import com.mobile.skustack.webservice.restock.RestockListProduct_PutAway;
import com.mobile.skustack.webservice.restock.RestockList_Generate;
import com.mobile.skustack.webservice.restock.RestockList_GetDetails;
import com.mobile.skustack.webservice.restock.RestockList_ListAll;
import com.mobile.skustack.webservice.rma.RMAGetDetails;
import com.mobile.skustack.webservice.rma.RMANoteTagSubType_Create;
import com.mobile.skustack.webservice.rma.RMANoteTagSubType_Delete;
import com.mobile.skustack.webservice.rma.RMA_AddNote;
import com.mobile.skustack.webservice.rma.RMA_Notes_Delete_ById;
import com.mobile.skustack.webservice.rma.RMA_Notes_Update;
import com.mobile.skustack.webservice.rma.RMA_Notes_Update_ById;
import com.mobile.skustack.webservice.warehouse.transfers.WITR_AddNote;
import com.mobile.skustack.webservice.warehouse.transfers.WITR_GetNotes;

import java.util.HashMap;
import java.util.Map;

public class WebServiceCaller {


    public static void putAwayList_PutAway_AndTransfer_BulkRemaining(Context context, int PutAwayListID, final String DestinationBinName){

        // The empty anonymous subclass gives setRetryWebServiceData a class enclosed by this
        // method, from which the calling method can be identified and matched against the recorded
        // parameter types. The Class array must keep the same order and types as the method's own
        // parameters.
        setRetryWebServiceData(context, new Class[]{Context.class, Integer.TYPE, String.class}, new Object[]{context, PutAwayListID, DestinationBinName}, new Object(){});
        // The retry data is stored before the warehouse check, so a call that returns early here
        // still leaves its arguments recorded for a later attempt.
        ValidatedWarehouse mValidatedWarehouse = validateCurrentUserWarehouse();
        if(mValidatedWarehouse.isValid == false){
            return;
        }

        // params1 holds the values sent to the service; params2 stays empty here and is only
        // passed through to the WebService object.
        HashMap<String, Object> params1 = new HashMapBuilder<String, Object>()
                .add("PutAwayListID", PutAwayListID)
                .add("WarehouseID", mValidatedWarehouse.getWarehouseID())
                .add("DestinationBinName", DestinationBinName)
                .add("ExcludeBinsWithNoExistingQty", AppSettings.isExcludeBinsWithNoExistingQtyForReceiving())
                .build();

        HashMap<String, Object> params2 = new HashMap<>();

        WebService ws = new PutAwayList_PutAway_AndTransfer_BulkRemaining(context, params1, params2);

        makeSCServicesCall(context, ws);
    }


    public static void productWarehouseBin_BulkTransfer(Context context, final String BinNameOriginal, final String BinNameDestination){

        setRetryWebServiceData(context, new Class[]{Context.class, String.class, String.class}, new Object[]{context, BinNameOriginal, BinNameDestination}, new Object(){});
        ValidatedWarehouse mValidatedWarehouse = validateCurrentUserWarehouse();
        if(mValidatedWarehouse.isValid == false){
            return;
        }

        HashMap<String, Object> params1 = new HashMapBuilder<String, Object>()
                .add("BinNameOriginal", BinNameOriginal)
                .add("WarehouseID", mValidatedWarehouse.getWarehouseID())
                .add("BinNameDestination", BinNameDestination)
                .build();

        HashMap<String, Object> params2 = new HashMap<>();

        WebService ws = new ProductWarehouseBin_BulkTransfer(context, params1, params2);

        makeSCServicesCall(context, ws);
    }





    public static void warehouseBin_PalletTransfer(Context context, final String BinNameOriginal, final String BinNameDestination, final String ReferenceNumber){

        // The retry signature records only the two bin names, so ReferenceNumber is not part of
        // the saved call data.
        setRetryWebServiceData(context, new Class[]{Context.class, String.class, String.class}, new Object[]{context, BinNameOriginal, BinNameDestination}, new Object(){});
        ValidatedWarehouse mValidatedWarehouse = validateCurrentUserWarehouse();
        if(mValidatedWarehouse.isValid == false){
            return;
        }

        HashMap<String, Object> params1 = new HashMapBuilder<String, Object>()
                .add("BinNameOriginal", BinNameOriginal)
                .add("WarehouseID", mValidatedWarehouse.getWarehouseID())
                .add("BinNameDestination", BinNameDestination)
                .add("ReferenceNumber", ReferenceNumber)
                .add("ReferenceID", 0)
                .add("MovementType", WarehouseBinMovement.WarehouseBinMovementType.BinTransfer.getValue())
                .build();

        HashMap<String, Object> params2 = new HashMap<>();

        WebService ws = new WarehouseBin_PalletTransfer(context, params1, params2);

        makeSCServicesCall(context, ws);
    }



    /**
     * Calls the "PutAwayList_SetPending" function on SC services
     */
    public static void putAwayList_SetPending(Activity context, int putAwayListID) {

        setRetryWebServiceData(context, new Class[]{Activity.class, int.class}, new Object[]{context, putAwayListID}, new Object(){});
        ValidatedWarehouse mValidatedWarehouse = validateCurrentUserWarehouse();
        if(mValidatedWarehouse.isValid == false){
            return;
        }

        HashMap<String, Object> params1 = new HashMapBuilder<String, Object>()
                .add("PutAwayListID", putAwayListID)
                .add("WarehouseID", mValidatedWarehouse.getWarehouseID())
                .add("ExcludeBinsWithNoExistingQty", AppSettings.isExcludeBinsWithNoExistingQtyForReceiving())
                .build();

        HashMap<String, Object> params2 = new HashMap<>();

        WebService ws = new PutAwayList_SetPending(context, params1, params2);

        makeSCServicesCall(context, ws);
    }




    public static void putAwayList_SetStatus_AndReturnList(Activity context, int putAwayListID, PutAwayList.PutAwayListStatus status) {

        setRetryWebServiceData(context, new Class[]{Activity.class, int.class, PutAwayList.PutAwayListStatus.class}, new Object[]{context, putAwayListID, status}, new Object(){});
        ValidatedWarehouse mValidatedWarehouse = validateCurrentUserWarehouse();
        if(mValidatedWarehouse.isValid == false){
            return;
        }

        HashMap<String, Object> params1 = new HashMapBuilder<String, Object>()
                .add("PutAwayListID", putAwayListID)
                .add("Status", status.name())
                .add("WarehouseID", mValidatedWarehouse.getWarehouseID())
                .add("ExcludeBinsWithNoExistingQty", AppSettings.isExcludeBinsWithNoExistingQtyForReceiving())
                .build();

        HashMap<String, Object> params2 = new HashMap<>();

        WebService ws = new PutAwayList_SetStatus_AndReturnList(context, params1, params2);

        makeSCServicesCall(context, ws);
    }




    /**
     * Calls the "PutAwayListProduct_UpdateQtyToPutAway" function on SC services
     */
    public static void putAwayListProduct_UpdateQtyToPutAway(Activity context, int putAwayListID, String productID, int addAmount, String... serialsList){
        // The retry signature stops at addAmount; serialsList is not recorded, so a replayed call
        // carries no serials.
        setRetryWebServiceData(context, new Class[]{Activity.class, int.class, String.class, int.class}, new Object[]{context, putAwayListID, productID, addAmount}, new Object(){});
        ValidatedWarehouse mValidatedWarehouse = validateCurrentUserWarehouse();
        if(mValidatedWarehouse.isValid == false){
            return;
        }

        Map<String, Object> params1 = new HashMapBuilder<String, Object>()
                .add("PutAwayListID", putAwayListID)
                .add("WarehouseID", mValidatedWarehouse.getWarehouseID())
                .add("ProductID", productID)
                .add("NewQtyToPutAway", addAmount)
                .build();

        // An empty varargs list joins to an empty string, so "SerialsList" is always sent, blank
        // when no serials were scanned, and the log line below appears only when at least one
        // serial is present.
        final String serialsData = ArrayUtils.arrayToDelimiterSeparatedString(serialsList, ",");
        params1.put("SerialsList", serialsData);
        if(serialsData.isEmpty() == false){
            Trace.logActionAndInfoConsole(context, "Attempting to add product. This product requires serial scanning. Serials scanned during this session are:\n" + serialsData);
        }

        HashMap<String, Object> params2 = new HashMap<>();

        WebService ws = new PutAwayListProduct_UpdateQtyToPutAway(context, params1, params2);

        makeSCServicesCall(context, ws);
    }






    /**
     * The overloads that take no status filter default to PutAwayListStatus.ALL, and those that
     * take no call type default to CallType.Initial; the one-filter overloads pass an empty
     * ProductIDFilter string.
     */
    public static void putAwayList_GetAllLists(final Activity context, final int PageNumber, APITask.CallType callType){
        putAwayList_GetAllLists(context, PageNumber, "", PutAwayList.PutAwayListStatus.ALL, callType);
    }

    public static void putAwayList_GetAllLists(final Activity context, final int PageNumber, String ProductIDFilter){
        putAwayList_GetAllLists(context, PageNumber, ProductIDFilter, PutAwayList.PutAwayListStatus.ALL, APITask.CallType.Initial);
    }

    public static void putAwayList_GetAllLists(final Activity context, final int PageNumber, String ProductIDFilter, APITask.CallType callType){
        putAwayList_GetAllLists(context, PageNumber, ProductIDFilter, PutAwayList.PutAwayListStatus.ALL, callType);
    }

    public static void putAwayList_GetAllLists(final Activity context, final int PageNumber, String ProductIDFilter, PutAwayList.PutAwayListStatus statusFilter){
        putAwayList_GetAllLists(context, PageNumber, ProductIDFilter, statusFilter, APITask.CallType.Initial);
    }

    /**
     * Calls the "PutAwayList_GetAllLists" function on SC services
     */
    public static void putAwayList_GetAllLists(final Activity context, final int PageNumber, String ProductIDFilter, PutAwayList.PutAwayListStatus statusFilter, APITask.CallType callType){

        setRetryWebServiceData(context, new Class[]{Activity.class, int.class, String.class, PutAwayList.PutAwayListStatus.class, APITask.CallType.class}, new Object[]{context, PageNumber, ProductIDFilter, statusFilter, callType}, new Object(){});
        ValidatedWarehouse mValidatedWarehouse = validateCurrentUserWarehouse();
        if(mValidatedWarehouse.isValid == false){
            return;
        }

        HashMap<String, Object> params1 = new HashMapBuilder<String, Object>()
                .add("PageNumber", PageNumber)
                .add("WarehouseID", mValidatedWarehouse.getWarehouseID())
                .add("ProductIDFilter", ProductIDFilter)
                .add("StatusFilter", statusFilter.name())
                .build();

        HashMap<String, Object> params2 = new HashMap<>();

        WebService ws = new PutAwayList_GetAllLists(context, params1, params2);

        // The call type must be set before the call is made so the response handler can tell an
        // initial load from a later page or refresh.
        ws.setCallType(callType);
        makeSCServicesCall(context, ws);
    }




    /**
     * Without a call type this defaults to CallType.Initial.
     */
    public static void restockListGetDetails(final Activity context, final int pageNumber, final long RestockListID, final RestockListMode RestockMode, final String ProductIDFilter, final String InterimBinName, final int WarehouseRegionID, final PutAwayItemStatus PutAwayStatus, final PickedFilter PickFilter){
        restockListGetDetails(context, pageNumber, RestockListID, RestockMode, ProductIDFilter, InterimBinName, WarehouseRegionID, PutAwayStatus, PickFilter, APITask.CallType.Initial);
    }

    public static void restockListGetDetails(final Activity context, final int pageNumber, final long RestockListID, final RestockListMode RestockMode, final String ProductIDFilter, final String InterimBinName, final int WarehouseRegionID, final PutAwayItemStatus PutAwayStatus, final PickedFilter PickFilter, final APITask.CallType callType){

        // The Class array must list all ten parameter types in declaration order, long for
        // RestockListID and int for WarehouseRegionID, or the recorded call cannot be matched back
        // to this overload.
        setRetryWebServiceData(context, new Class[]{Activity.class, int.class, long.class, RestockListMode.class, String.class, String.class, int.class, PutAwayItemStatus.class, PickedFilter.class, APITask.CallType.class}, new Object[]{context, pageNumber, RestockListID, RestockMode, ProductIDFilter, InterimBinName, WarehouseRegionID, PutAwayStatus, PickFilter, callType}, new Object(){});
        ValidatedWarehouse mValidatedWarehouse = validateCurrentUserWarehouse();
        if(mValidatedWarehouse.isValid == false){
            return;
        }

        Map<String, Object> params1 = new HashMap<>();
        params1.put("PageNumber", pageNumber);
        params1.put("Mode", RestockMode.name());
        params1.put("ProductIDFilter", ProductIDFilter);
        params1.put("RestockListID", RestockListID);
        params1.put("WarehouseID", mValidatedWarehouse.getWarehouseID());
        params1.put("InterimBinName", InterimBinName);
        // The region ID is sent under the key "WarehouseRegion", not "WarehouseRegionID".
        params1.put("WarehouseRegion", WarehouseRegionID);
        params1.put("PutAwayStatus", PutAwayStatus.name());
        // The key is spelled "PickedSatus" as sent to the service; correcting the spelling here
        // would change the request field name.
        params1.put("PickedSatus", PickFilter.name());
        HashMap<String, Object> params2 = new HashMap<>();


        WebService ws = new RestockList_GetDetails(context, params1, params2);
        ws.setCallType(callType);

        makeSCServicesCall(context, ws);
    }




    public static void restockListListAll(Activity context, int PageNumber, RestockListType preType, RestockListStatus preStatus, String productID){
        restockListListAll(context, PageNumber, preType, preStatus, productID, APITask.CallType.Initial);
    }

    /**
     * Calls the "RestockList_ListAll" function on SC services
     */
    public static void restockListListAll(Activity context, int PageNumber, RestockListType preType, RestockListStatus preStatus, String productID, APITask.CallType callType){

        // The retry signature records preType but not preStatus, so the saved argument list does
        // not match this six-parameter overload.
        setRetryWebServiceData(context, new Class[]{Activity.class, int.class, RestockListType.class, String.class, APITask.CallType.class}, new Object[]{context, PageNumber, preType, productID, callType}, new Object(){});
        ValidatedWarehouse mValidatedWarehouse = validateCurrentUserWarehouse();
        if(mValidatedWarehouse.isValid == false){
            return;
        }

        Map<String, Object> params1 = new HashMap<>();
        params1.put("PageNumber", PageNumber);
        params1.put("PreType", preType.name());
        params1.put("WarehouseID", mValidatedWarehouse.getWarehouseID());
        params1.put("PreStatus", preStatus.name());
        params1.put("ProductIDFilter", productID);
        HashMap<String, Object> params2 = new HashMap<>();


        WebService ws = new RestockList_ListAll(context, params1, params2);
        ws.setCallType(callType);

        makeSCServicesCall(context, ws);
    }


    public static void restockListGenerate(Activity context, int DaysPast, String pickListIDCommaList, RestockListType Type, String interimBinName) {
        // Defaults to not force-closing open lists, which selects the plain generate endpoint.
        restockListGenerate(context, DaysPast, pickListIDCommaList, Type, interimBinName, false);
    }

        /**
         * Calls the "RestockList_Generate" function on SC services
         */

    public static void restockListGenerate(Activity context, int DaysPast, String pickListIDCommaList, RestockListType Type, String interimBinName, boolean forceCloseOpen) {
        setRetryWebServiceData(context, new Class[]{Activity.class, int.class, String.class, RestockListType.class, String.class, boolean.class}, new Object[]{context, DaysPast, pickListIDCommaList, Type, interimBinName, forceCloseOpen}, new Object(){});
        ValidatedWarehouse mValidatedWarehouse = validateCurrentUserWarehouse();
        if(mValidatedWarehouse.isValid == false){
            return;
        }

        Map<String, Object> params1 = new HashMap<>();
        params1.put("DaysPast", DaysPast);
        params1.put("WarehouseID", mValidatedWarehouse.getWarehouseID());
        params1.put("PickListIDList", pickListIDCommaList);
        params1.put("Type", Type.name());
        params1.put("InterimBinName", interimBinName);

        Map<String, Object> params2 = new HashMap<>();
        params2.put("forceClose", forceCloseOpen);



        // The forceClose flag both selects the endpoint and travels in params2; with false the
        // plain "RestockList_Generate" endpoint is used.
        String endPoint = (forceCloseOpen == true) ? "RestockList_Generate_ForceCloseOpen" : "RestockList_Generate";
        WebService ws = new RestockList_Generate(context, endPoint, params1, params2);

        makeSCServicesCall(context, ws);
    }



        /**
         * Calls the "RestockListProduct_Pick" function on SC services
         */
    public static void restockListPickProduct(Activity context, long RestockListID, String ProductID, int QtyToPick, String OriginalBinName, String DestinationBinName, String LotNumber, DateTime ExpiryDate) {
        // The retry signature covers only the first six parameters, so a replay of this call
        // passes no LotNumber or ExpiryDate; restockListPutAwayProduct records all eight.
        setRetryWebServiceData(context, new Class[]{Activity.class, long.class, String.class, int.class, String.class, String.class}, new Object[]{context, RestockListID, ProductID, QtyToPick, OriginalBinName, DestinationBinName}, new Object(){});
        ValidatedWarehouse mValidatedWarehouse = validateCurrentUserWarehouse();
        if(mValidatedWarehouse.isValid == false){
            return;
        }

        Map<String, Object> params1 = new HashMap<>();
        params1.put("RestockListID", RestockListID);
        params1.put("WarehouseID", mValidatedWarehouse.getWarehouseID());
        params1.put("ProductID", ProductID);
        params1.put("QtyToPick", QtyToPick);
        params1.put("OriginalBinName", OriginalBinName);
        params1.put("DestinationBinName", DestinationBinName);
        // Lot data is sent only when a lot number is given; ExpiryDate is then dereferenced, so a
        // non-null LotNumber requires a non-null ExpiryDate.
        if(LotNumber != null){
            params1.put("LotNumber", LotNumber);
            params1.put("ExpiryDate", ExpiryDate.toStringForVB_NET());
        }
        HashMap<String, Object> params2 = new HashMap<>();

        WebService ws = new RestockListProduct_Pick(context, params1, params2);

        makeSCServicesCall(context, ws);
    }


    /**
     * Calls the "RestockListProduct_PutAway" function on SC services
     */
    public static void restockListPutAwayProduct(Activity context, long RestockListID, String ProductID, int QtyToPutAway, String OriginalBinName, String DestinationBinName, String LotNumber, DateTime ExpiryDate) {

        setRetryWebServiceData(context, new Class[]{Activity.class, long.class, String.class, int.class, String.class, String.class, String.class, DateTime.class}, new Object[]{context, RestockListID, ProductID, QtyToPutAway, OriginalBinName, DestinationBinName, LotNumber, ExpiryDate}, new Object(){});
        ValidatedWarehouse mValidatedWarehouse = validateCurrentUserWarehouse();
        if(mValidatedWarehouse.isValid == false){
            return;
        }

        Map<String, Object> params1 = new HashMap<>();
        params1.put("RestockListID", RestockListID);
        params1.put("WarehouseID", mValidatedWarehouse.getWarehouseID());
        params1.put("ProductID", ProductID);
        params1.put("QtyToPutAway", QtyToPutAway);
        params1.put("OriginalBinName", OriginalBinName);
        params1.put("DestinationBinName", DestinationBinName);
        // As in the pick call, a non-null LotNumber requires a non-null ExpiryDate, since both are
        // added together.
        if(LotNumber != null){
            params1.put("LotNumber", LotNumber);
            params1.put("ExpiryDate", ExpiryDate.toStringForVB_NET());
        }
        HashMap<String, Object> params2 = new HashMap<>();


        WebService ws = new RestockListProduct_PutAway(context, params1, params2);

        makeSCServicesCall(context, ws);
    }




    public static void rmaAddNote(Context context, long RMAID, String Note){

        // RMA note calls skip the warehouse validation and go through the PO services path rather
        // than SC.
        setRetryWebServiceData(context, new Class[]{Context.class, long.class, String.class}, new Object[]{context, RMAID, Note}, new Object(){});

        Map<String, Object> params1 = new HashMap<>();
        params1.put("RMAID", RMAID);
        params1.put("Note", Note);
        HashMap<String, Object> params2 = new HashMap<>();


        WebService ws = new RMA_AddNote(context, params1, params2);

        makePOServicesCall(context, ws);
    }



    public static void rmaAddNote(Context context, RMANote note){

        setRetryWebServiceData(context, new Class[]{Context.class, RMANote.class}, new Object[]{context, note}, new Object(){});

        Map<String, Object> params1 = new HashMap<>();
        // The note goes out in its SOAP form in params1, while the original object rides in
        // params2 for use when the response is handled.
        params1.put("note", note.toSOAP());
        Map<String, Object> params2 = new HashMap<>();
        params2.put("note", note);


        WebService ws = new RMA_AddNote(context, params1, params2);

        makePOServicesCall(context, ws);
    }


    public static void rmaDeleteNote(Context context, long NoteId){

        setRetryWebServiceData(context, new Class[]{Context.class, long.class}, new Object[]{context, NoteId}, new Object(){});

        Map<String, Object> params1 = new HashMap<>();
        params1.put("NoteId", NoteId);
        HashMap<String, Object> params2 = new HashMap<>();


        WebService ws = new RMA_Notes_Delete_ById(context, params1, params2);

        makePOServicesCall(context, ws);
    }


    public static void rmaUpdateNote(Context context, long NoteId, String NoteText){

        setRetryWebServiceData(context, new Class[]{Context.class, long.class, String.class}, new Object[]{context, NoteId, NoteText}, new Object(){});

        Map<String, Object> params1 = new HashMap<>();
        params1.put("NoteId", NoteId);
        params1.put("NoteText", NoteText);
        HashMap<String, Object> params2 = new HashMap<>();


        WebService ws = new RMA_Notes_Update_ById(context, params1, params2);

        makePOServicesCall(context, ws);
    }


    public static void rmaUpdateNote(Context context, RMANote note){
        setRetryWebServiceData(context, new Class[]{Context.class, RMANote.class}, new Object[]{context, note}, new Object(){});

        Map<String, Object> params1 = new HashMap<>();
        params1.put("note", note.toSOAP());
        Map<String, Object> params2 = new HashMap<>();
        params2.put("note", note);


        WebService ws = new RMA_Notes_Update(context, params1, params2);

        makePOServicesCall(context, ws);
    }


    public static void rmaNoteTagSubTypeCreate(Context context, NoteTagSubType subType){
        setRetryWebServiceData(context, new Class[]{Context.class, NoteTagSubType.class}, new Object[]{context, subType}, new Object(){});

        Map<String, Object> params1 = new HashMap<>();
        params1.put("subType", subType.toSOAP());
        Map<String, Object> params2 = new HashMap<>();
        params2.put("subType", subType);


        WebService ws = new RMANoteTagSubType_Create(context, params1, params2);

        makePOServicesCall(context, ws);
    }


    public static void rmaNoteTagSubTypeDelete(Context context, long ID){
        setRetryWebServiceData(context, new Class[]{Context.class, long.class}, new Object[]{context, ID}, new Object(){});

        Map<String, Object> params1 = new HashMap<>();
        params1.put("ID", ID);
        HashMap<String, Object> params2 = new HashMap<>();


        WebService ws = new RMANoteTagSubType_Delete(context, params1, params2);

        makePOServicesCall(context, ws);
    }





    /**
     * Without a call type this defaults to CallType.Initial.
     */
    public static void rmaGetDetails(Activity context, int RMAID){
        rmaGetDetails(context, RMAID, APITask.CallType.Initial);
    }


    public static void rmaGetDetails(Activity context, int RMAID, APITask.CallType callType){

        setRetryWebServiceData(context, new Class[]{Activity.class, int.class, APITask.CallType.class}, new Object[]{context, RMAID, callType}, new Object(){});
        ValidatedWarehouse mValidatedWarehouse = validateCurrentUserWarehouse();
        if(mValidatedWarehouse.isValid == false){
            return;
        }

        Map<String, Object> params1 = new HashMap<>();
        params1.put("RMAID", RMAID);
        // RMA lookups send the current warehouse as "ReturnedToWarehouseID" rather than
        // "WarehouseID".
        params1.put("ReturnedToWarehouseID", mValidatedWarehouse.getWarehouseID());
        HashMap<String, Object> params2 = new HashMap<>();


        WebService ws = new RMAGetDetails(context, params1, params2);

        ws.setCallType(callType);
        makePOServicesCall(context, ws);
    }


    public static void rmaGetDetailsByOrderID(Context context, int OrderID){

        setRetryWebServiceData(context, new Class[]{Context.class, int.class}, new Object[]{context, OrderID}, new Object(){});
        ValidatedWarehouse mValidatedWarehouse = validateCurrentUserWarehouse();
        if(mValidatedWarehouse.isValid == false){
            return;
        }

        Map<String, Object> params1 = new HashMap<>();
        params1.put("OrderID", OrderID);
        params1.put("ReturnedToWarehouseID", mValidatedWarehouse.getWarehouseID());
        HashMap<String, Object> params2 = new HashMap<>();

        // The same RMAGetDetails class serves several endpoints; the endpoint name selects the
        // lookup by order ID.
        String endPoint = "RMAGetDetailsByOrderID";
        WebService ws = new RMAGetDetails(context, endPoint, params1, params2);

        makePOServicesCall(context, ws);
    }




    public static void rmaGetDetailsByTracking(Activity context, String TrackingNumber){

        setRetryWebServiceData(context, new Class[]{Activity.class, String.class}, new Object[]{context, TrackingNumber}, new Object(){});
        ValidatedWarehouse mValidatedWarehouse = validateCurrentUserWarehouse();
        if(mValidatedWarehouse.isValid == false){
            return;
        }

        Map<String, Object> params1 = new HashMap<>();
        params1.put("TrackingNumber", TrackingNumber);
        params1.put("ReturnedToWarehouseID", mValidatedWarehouse.getWarehouseID());
        HashMap<String, Object> params2 = new HashMap<>();

        // Selects the lookup by tracking number on the shared RMAGetDetails class.
        String endPoint = "RMAGetDetailsByTracking";
        WebService ws = new RMAGetDetails(context, endPoint, params1, params2);

        makePOServicesCall(context, ws);
    }




    /**
     * Without a call type this defaults to CallType.Initial.
     */
    public static void witrGetNotes(Context context, int RequestID){
        witrGetNotes(context, RequestID, APITask.CallType.Initial);
    }


    public static void witrGetNotes(Context context, int RequestID, APITask.CallType callType){
        // The retry data records RequestID but not callType, so a replay goes through with
        // whatever call type the matching overload picks.
        setRetryWebServiceData(context, new Class[]{Context.class, int.class}, new Object[]{context, RequestID}, new Object(){});

        Map<String, Object> params1 = new HashMap<>();
        params1.put("RequestID", RequestID);
        HashMap<String, Object> params2 = new HashMap<>();

        WebService ws = new WITR_GetNotes(context, params1, params2);

        ws.setCallType(callType);
        makeSCServicesCall(context, ws);
    }


    /**
     * WITR note calls skip the warehouse validation and go through the SC services path.
     */
    public static void WITRNoteAdd(Context context, WITRNote note){
        setRetryWebServiceData(context, new Class[]{Context.class, WITRNote.class}, new Object[]{context, note}, new Object(){});

        Map<String, Object> params1 = new HashMap<>();
        params1.put("note", note.toSOAP());
        HashMap<String, Object> params2 = new HashMap<>();

        WebService ws = new WITR_AddNote(context, params1, params2);

        makeSCServicesCall(context, ws);
    }

}
