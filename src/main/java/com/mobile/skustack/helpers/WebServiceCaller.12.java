package com.mobile.skustack.helpers;

import android.app.Activity;
import android.content.Context;

import com.mobile.skustack.APITask;
import com.mobile.skustack.activities.PickListActivity;
import com.mobile.skustack.date.DateTime;
import com.mobile.skustack.enums.PickListType;
import com.mobile.skustack.enums.filters.PickedFilter;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.kit.KitComponentLotNumber;
import com.mobile.skustack.models.picklist.PickListFilters;
import com.mobile.skustack.models.warehouse.Warehouse;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.user.CurrentUser;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.webservice.WebService;
import com.mobile.skustack.webservice.kit.GetExpirableComponents;
import com.mobile.skustack.webservice.kit.ProductKit_AddKitItem;
import com.mobile.skustack.webservice.kit.ProductKit_Assemble_New;
import com.mobile.skustack.webservice.kit.ProductKit_CheckForKitParentLotNumber_AndDisassemble;
import com.mobile.skustack.webservice.kit.ProductKit_Disassemble;
import com.mobile.skustack.webservice.kit.ProductKit_RemoveKitItem;
import com.mobile.skustack.webservice.picklist.PickListFilterPresets_SaveNew;
import com.mobile.skustack.webservice.picklist.PickListFilterPresets_UpdateValues;
import com.mobile.skustack.webservice.picklist.PickList_Product_OrderData_Item_GetList_ToPrint;
import com.mobile.skustack.webservice.picklist.PickLists_GetList;
import com.mobile.skustack.webservice.product.Products_GetCaseQty;
import com.mobile.skustack.webservice.product.Products_GetInformation;
import com.mobile.skustack.webservice.product.flag.ProductProblem_Add;
import com.mobile.skustack.webservice.product.images.AddWarehouseImage;
import com.mobile.skustack.webservice.product.images.WarehouseImage_Delete;
import com.mobile.skustack.webservice.product.images.WarehouseImage_SetPrimary;
import com.mobile.skustack.webservice.workorder.kit.WorkOrderKits_DisassembleWithLots;
import com.mobile.skustack.webservice.workorder.kit.WorkOrder_Disassemble;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;

/**
 * Static entry points that each record their own arguments for a retry, build the SOAP parameter
 * map for one web method and hand the service to makeSCServicesCall.
 */
public class WebServiceCaller
{
    public static void pickLists_GetListByPicklistName(
            Activity context,
                int pageNumber, 
                String pickListName, 
                PickListType pickListType, 
                PickedFilter pickedFilter, 
                APITask.CallType callType, 
                HashMap<String, Object> extraParams)
    {
        // Retry data is stored before any validation, so even a call that stops on a warehouse
        // error can be retried later with the same arguments. The anonymous new Object(){} gives
        // the enclosing method through getEnclosingMethod, which the retry helper can use to find
        // this method again.
        setRetryWebServiceData(context,
                new Class[]
                {
                    Activity.class,
                    int.class,
                    String.class,
                    PickListType.class,
                    PickedFilter.class,
                    APITask.CallType.class,
                    HashMap.class
                },

                new Object[]
                {
                    context,
                    pageNumber,
                    pickListName,
                    pickListType,
                    pickedFilter,
                    callType,
                    extraParams
                }, new Object(){});

        Map<String, Object> params = new HashMap<String, Object>();
        Warehouse warehouse = CurrentUser.getInstance().getWarehouse();
        // A null warehouse and an ID of zero or less each stop the call with a toast, so no
        // request is sent without a positive WarehouseID.
        if(warehouse == null)
        {
            ToastMaker.warehouseNullError(context); return;
        }else {
            if(CurrentUser.getInstance().getWarehouse().getId() <= 0) {
                ToastMaker.warehouseIDError(context); return;
            }
        }
        params.put("WarehouseID", warehouse.getId());
        params.put("PageNumber", pageNumber);
        params.put("PickListName", pickListName);
        // pickedFilter must not be null here, since name() is called on it; the server receives
        // the enum constant name as text.
        params.put("PickedFilter", pickedFilter.name());
        // PickListType goes into extraParams, not params, so it stays on the client side with the
        // service object and is not sent as a SOAP parameter. extraParams must be non-null and
        // mutable, because the caller's map is changed here.
        extraParams.put("PickListType", pickListType);
        // The method name passed here selects the by-name variant of the PickLists_GetList
        // service.
        WebService service = new PickLists_GetList(context, "PickLists_GetList_ByPicklistName", params, extraParams);
        service.setCallType(callType);
        makeSCServicesCall(context, service);
    }

    public static void pickListProductGetListToPrint(PickListActivity caller, String productID)
    {
        // The pick list ID is taken from the activity that is currently showing.
        pickListProductGetListToPrint(caller, productID, caller.getPickListID());
    }

    public static void pickListProductGetListToPrint(Activity caller, String productID, int pickListID)
    {
        // Retry types use Activity.class, not PickListActivity, so a retry runs the overload that
        // takes an explicit pick list ID.
        setRetryWebServiceData(caller,
                new Class[]
                {
                    Activity.class,
                    String.class,
                    int.class
                },
                
                new Object[]
                {
                    caller,
                    productID,
                    pickListID
                }, new Object(){});
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("ProductIdentifier", productID);
        params.put("PickListID", pickListID);
        // The three filter values come from static state in PickListFilters, not from arguments. A
        // retry therefore uses whatever filters are set at that moment, not the ones set at the
        // first attempt.
        params.put("ItemsFilter", PickListFilters.itemsFilter.name());
        params.put("RushOrderfilter", PickListFilters.rushOrderfilter.name());
        params.put("InventoryFilter", PickListFilters.inventoryFilter.name());
        WebService service = new PickList_Product_OrderData_Item_GetList_ToPrint(caller, params);
        makeSCServicesCall(caller, service);
    }

    public static void pickListProductGetListToPrintForKit(PickListActivity caller, String kitParentProductID, String productID)
    {
        pickListProductGetListToPrintForKit(caller, kitParentProductID, productID, caller.getPickListID());
    }

    public static void pickListProductGetListToPrintForKit(Activity caller, String kitParentProductID, String productID, int pickListID)
    {
        // The recorded types match this four-argument overload, so a retry skips the
        // PickListActivity convenience overload.
        setRetryWebServiceData(caller,
                new Class[]
                {
                        Activity.class,
                        String.class,
                        String.class,
                        int.class
                },

                new Object[]
                {
                        caller,
                        kitParentProductID,
                        productID,
                        pickListID
                }, new Object(){});
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("KitParentProductID", kitParentProductID);
        params.put("ProductIdentifier", productID);
        params.put("PickListID", pickListID);
        params.put("ItemsFilter", PickListFilters.itemsFilter.name());
        params.put("RushOrderfilter", PickListFilters.rushOrderfilter.name());
        params.put("InventoryFilter", PickListFilters.inventoryFilter.name());
        HashMap<String, Object> extraParams = new HashMap<String, Object>();

        // Uses the same service class as the non-kit print list but with the ForKit web method
        // name, which also sends KitParentProductID.
        WebService service = new PickList_Product_OrderData_Item_GetList_ToPrint(
                caller, "PickList_Product_OrderData_Item_GetList_ToPrint_ForKit", params, extraParams);
        makeSCServicesCall(caller, service);
    }
    /**
     * This method is responsible for saving new pick-list presets, by passing in the necessary input values to the remote web-service
     * @param caller
     * @param presetName
     * @param filterNameList
     * @param filterValuesList
     */
    public static void savePickListFilterPreset(Context caller, String presetName, String filterNameList, String filterValuesList)
    {
        // The recorded type is Activity.class while the declared parameter is Context, so a
        // reflective lookup with these types would not match this method's signature.
        Class[] paramTypes = new Class[]
                { Activity.class, String.class, String.class, String.class  };

        Object[] params = new Object[]
                { caller, presetName, filterNameList, filterValuesList };

        // The retry arguments are recorded before the current user's warehouse and user IDs are
        // read. On a retry those IDs are read again from CurrentUser, not taken from the first
        // attempt.
        setRetryWebServiceData(caller, paramTypes, params, new Object(){});

        Map wsParams = new HashMap<String, Object>();
        wsParams.put("PresetName", presetName);
        // WarehouseID is sent without the positive-ID check that other methods use.
        wsParams.put("WarehouseID", CurrentUser.getInstance().getWarehouseID());
        wsParams.put("CreatedBy", CurrentUser.getInstance().getUserID());
        wsParams.put("FilterNameList", filterNameList);
        wsParams.put("FilterValuesList", filterValuesList);
        HashMap<String, Object> extraParams = new HashMap<String, Object>();
        WebService ws = new PickListFilterPresets_SaveNew(caller, wsParams, extraParams);
        makeSCServicesCall(caller, ws);
    }

    public static void updatePickListFilterPresetValues(Context caller, int pickListFilterPresetID, String filterNameList, String filterValuesList)
    {
        // As in savePickListFilterPreset, Activity.class is recorded for a parameter declared as
        // Context.
        Class[] paramTypes = new Class[]
                { Activity.class, int.class, String.class, String.class  };

        Object[] params = new Object[]
                { caller, pickListFilterPresetID, filterNameList, filterValuesList };

        setRetryWebServiceData(caller, paramTypes, params, new Object(){});

        Map wsParams = new HashMap<String, Object>();
        wsParams.put("PickListFilterPresetID", pickListFilterPresetID);
        wsParams.put("UpdatedBy", CurrentUser.getInstance().getUserID());
        wsParams.put("FilterNameList", filterNameList);
        wsParams.put("FilterValuesList", filterValuesList);
        HashMap<String, Object> extraParams = new HashMap<String, Object>();
        WebService ws = new PickListFilterPresets_UpdateValues(caller, wsParams, extraParams);
        makeSCServicesCall(caller, ws);
    }

    public static void productWarehouseImage_Add(Activity caller, String productID, String imageData, String originalFileName)
    {
        Class[] paramTypes = new Class[]
                {
                        Activity.class, String.class, String.class, String.class
                };

        Object[] params = new Object[]
                {
                    caller, productID, imageData, originalFileName
                };

        setRetryWebServiceData(caller, paramTypes, params, new Object(){});

        Map wsParams = new HashMap<String, Object>();
        wsParams.put("ProductID", productID);
        // The lowercase key "imageData" is kept as it stands; SOAP parameter names must match the
        // server's exactly.
        wsParams.put("imageData", imageData);
        wsParams.put("OriginalFileName", originalFileName);
        WebService ws = new AddWarehouseImage(caller, wsParams);
        makeSCServicesCall(caller, ws);
    }

    public static void productWarehouseImage_Delete(Activity caller, long id)
    {
        Class[] paramTypes = new Class[]
                {
                        Activity.class, long.class
                };

        Object[] params = new Object[]
                {
                        caller, id
                };

        setRetryWebServiceData(caller, paramTypes, params, new Object(){});

        Map wsParams = new HashMap<String, Object>();
        wsParams.put("ID", id);
        WebService ws = new WarehouseImage_Delete(caller, wsParams);
        makeSCServicesCall(caller, ws);
    }

    public static void productWarehouseImage_SetPrimary(Activity caller, long id, String productID, boolean isPrimary)
    {
        Class[] paramTypes = new Class[]
                {
                        Activity.class, long.class, String.class, boolean.class
                };

        Object[] params = new Object[]
                {
                        caller, id, productID, isPrimary
                };

        setRetryWebServiceData(caller, paramTypes, params, new Object(){});

        Map wsParams = new HashMap<String, Object>();
        wsParams.put("ID", id);
        wsParams.put("ProductID", productID);
        wsParams.put("IsPrimary", isPrimary);
        WebService ws = new WarehouseImage_SetPrimary(caller, wsParams);
        makeSCServicesCall(caller, ws);
    }

    /**
     * This method is responsible for calling the remote web-service to obtain Product information for the specified UPC-indentifier
     * (SKU, UPC, ISBN, custom).
     * @param caller the calling Activity reference
     * @param sku the UPC sku to pass in through the calling parameters in the web-service request
     */
    public static void products_GetInformation(Activity caller, String sku)
    {
        Class[] paramTypes = new Class[]
                {
                        Activity.class, String.class
                };

        Object[] params = new Object[]
                {
                        caller, sku
                };

        setRetryWebServiceData(caller, paramTypes, params, new Object(){});
        Map wsParams = new HashMap<String, Object>();
        wsParams.put("sku", sku);
        WebService ws = new Products_GetInformation(caller, wsParams);
        makeSCServicesCall(caller, ws);
    }

    public static void products_GetCaseQty(Activity caller, String sku)
    {
        Class[] paramTypes = new Class[]
                {
                        Activity.class, String.class
                };

        Object[] params = new Object[]
                {
                        caller, sku
                };

        setRetryWebServiceData(caller, paramTypes, params, new Object(){});

        Map wsParams = new HashMap<String, Object>();
        wsParams.put("sku", sku);
        WebService ws = new Products_GetCaseQty(caller, wsParams);
        // The log tag is Activity.class, not this class.
        ConsoleLogger.infoConsole(Activity.class, "making Warning service call Products_getCaseQty");
        makeSCServicesCall(caller, ws);
    }

    /**
     * This method is responsible for calling the remote web-service to add the specific KIT item to the given main product
     * checks the input values for validity
     * @param caller
     * @param mainProductID
     * @param kitProductId
     * @param kitQty
     * @param isMainItem
     */
    public static void productKit_AddKitItem(Activity caller, String mainProductID, String kitProductId, int kitQty, boolean isMainItem)
    {
        // Defaults: addKitItemCallType 0 and position 0.
        productKit_AddKitItem(caller, mainProductID, kitProductId, kitQty, isMainItem, 0, 0);
    }

    public static void productKit_AddKitItem(Activity caller, String mainProductID, String kitProductId, int kitQty, boolean isMainItem, int addKitItemCallType)
    {
        productKit_AddKitItem(caller, mainProductID, kitProductId, kitQty, isMainItem, addKitItemCallType, 0);
    }

    /**
     * Only the full overload records retry data, so a retry always comes back through this
     * seven-argument form.
     */
    public static void productKit_AddKitItem(Activity caller, String mainProductID, String kitProductId, int kitQty, boolean isMainItem, int addKitItemCallType, int position)
    {
        Class[] paramTypes = new Class[] { Activity.class, String.class, String.class, int.class, boolean.class, int.class, int.class };

        Object[] params = new Object[] { caller, mainProductID, kitProductId, kitQty, isMainItem, addKitItemCallType, position };

        // This passes a plain new Object() instead of an anonymous subclass. It then has no
        // enclosing method, so whatever setRetryWebServiceData derives from it differs from the
        // other callers.
        setRetryWebServiceData(caller, paramTypes, params, new Object());

        Map wsParams = new HashMap<String, Object>();
        wsParams.put("MainProductID", mainProductID);
        wsParams.put("KitProductId", kitProductId);
        wsParams.put("KitQty", kitQty);
        // Sequence is always sent as 0; the position argument is not sent to the server and only
        // travels in extraParams.
        wsParams.put("Sequence", 0);
        wsParams.put("IsMainItem", isMainItem);
        int warehouseID = CurrentUser.getInstance().getWarehouseID();
        // The warehouse is checked after the retry data is stored, so a zero or negative ID leaves
        // a retry that will fail the same way until the user's warehouse is set.
        if(warehouseID > 0) {
            wsParams.put("WarehouseID", warehouseID);
        }
        else{
            ToastMaker.warehouseIDError(caller); return;
        }

        Map<String, Object> extraParams = new HashMap<String, Object>();
        // The call type and position go only to the service object, which can use them to handle
        // the response, for example where to place the new item in a list.
        extraParams.put("AddKitItemCallType", addKitItemCallType);
        extraParams.put("Position", position);
        WebService ws = new ProductKit_AddKitItem(caller, wsParams, extraParams);
        makeSCServicesCall(caller, ws);
    }

    /**
     * This method is responsible for calling the remote web-service to remove the specific product KIT relationship
     * @param caller
     * @param mainProductID
     * @param kitProductId
     */
    public static void productKit_RemoveKitItem(Activity caller, String mainProductID, String kitProductId)
    {
        Class[] paramTypes = new Class[]
                {
                        Activity.class, String.class, String.class
                };

        Object[] params = new Object[]
                {
                        caller, mainProductID, kitProductId
                };

        // As in productKit_AddKitItem, a plain Object is passed here and not an anonymous
        // subclass.
        setRetryWebServiceData(caller, paramTypes, params, new Object());

        Map wsParams = new HashMap<String, Object>();
        wsParams.put("MainProductID", mainProductID);
        wsParams.put("KitProductId", kitProductId);
        HashMap<String, Object> extraParams = new HashMap<String, Object>();
        WebService ws = new ProductKit_RemoveKitItem(caller, wsParams, extraParams);
        makeSCServicesCall(caller,ws);
    }

    /**
     * This method is responsible for calling the web-service to assemble a new kit using the given parameters
     * @param caller
     * @param params
     * @param extraParams
     */
    public static void productKitAssembleNew(Activity caller, Map<String, Object> params, Map<String, Object> extraParams)
    {
        // The map instances themselves are kept for a retry, so if the caller changes them later,
        // the retry sends the changed contents.
        Class[] paramTypes = new Class[] { Activity.class, Map.class, Map.class };

        Object[] paramValues = new Object[] { caller, params, extraParams };

        setRetryWebServiceData(caller, paramTypes, paramValues, new Object(){});

        // The caller builds every request field, and no warehouse check is done here.
        WebService ws = new ProductKit_Assemble_New(caller, params, extraParams);
        makeSCServicesCall(caller,ws);
    }



    /**
     * Context adapter. The cast throws ClassCastException when the context is not an Activity;
     * that is caught and only traced, so no call is made and nothing is reported to the user.
     */
    public static void productKit_Disassemble(Context context, String kitParentProductID, int qtyToDisAssemble, String originalBinName)
    {
        try {
            productKit_Disassemble((Activity) context, kitParentProductID, qtyToDisAssemble, originalBinName);
        }catch(Exception e){
            Trace.printStackTrace(WebServiceCaller.class, e);
        }
    }

    /**
     * This method is responsible for calling the web-service to disassemble the specified kit parent product
     * @param caller
     * @param kitParentProductID
     * @param qtyToDisAssemble
     * @param originalBinName
     */
    public static void productKit_Disassemble(Activity caller, String kitParentProductID, int qtyToDisAssemble, String originalBinName)
    {
        Class[] paramTypes = new Class[] { Activity.class, String.class, int.class, String.class };
        Object[] paramValues = new Object[] { caller, kitParentProductID, qtyToDisAssemble, originalBinName };
        setRetryWebServiceData(caller, paramTypes, paramValues, new Object(){});

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("KitParentProductID", kitParentProductID);
        params.put("QtyToDisAssemble", qtyToDisAssemble);
        params.put("OriginalBinName", originalBinName);

        int warehouseID = CurrentUser.getInstance().getWarehouseID();
        // The toast tells the user, and the trace records the reason in the log.
        if(warehouseID <= 0)
        {
            ToastMaker.warehouseIDError(caller);
            Trace.logErrorWithMethodName(caller, "Current user WarehouseID <= 0! Count not call method to trigger disassemble web-service!", new Object(){});
            return;
        }
        params.put("DisAssembleIntoWarehouseID", warehouseID);
        // DestinationBinID is read from the current user's disassemble bin setting and is not
        // passed in.
        params.put("DestinationBinID", CurrentUser.getInstance().getDisassembleBinID());
        Map<String, Object> extraParams = new HashMap<String, Object>();
        WebService ws = new ProductKit_Disassemble(caller, "ProductKit_Disassemble", params, extraParams);
        makeSCServicesCall(caller, ws);
    }

    /**
     * Same as productKit_Disassemble but sends no DestinationBinID, and it uses the service's
     * default web method name.
     */
    public static void productKit_Disassemble_New(Activity caller, String kitParentProductID, int qtyToDisAssemble, String originalBinName)
    {
        Class[] paramTypes = new Class[] { Activity.class, String.class, int.class, String.class };
        Object[] paramValues = new Object[] { caller, kitParentProductID, qtyToDisAssemble, originalBinName };
        setRetryWebServiceData(caller, paramTypes, paramValues, new Object(){});

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("KitParentProductID", kitParentProductID);
        params.put("QtyToDisAssemble", qtyToDisAssemble);
        params.put("OriginalBinName", originalBinName);

        int warehouseID = CurrentUser.getInstance().getWarehouseID();
        if(warehouseID <= 0)
        {
            ToastMaker.warehouseIDError(caller);
            Trace.logErrorWithMethodName(caller, "Current user WarehouseID <= 0! Count not call method to trigger disassemble web-service!", new Object(){});
            return;
        }
        params.put("DisAssembleIntoWarehouseID", warehouseID);
        Map<String, Object> extraParams = new HashMap<String, Object>();
        WebService ws = new ProductKit_Disassemble(caller, params, extraParams);
        makeSCServicesCall(caller, ws);
    }

    public static void productKitDisassemble(
            Context context,
            String kitParentProductID,
            String originalBinName,
            String destinationBinName,
            int qtyToDisAssemble,
            String lotNumber,
            DateTime expiryDate,
            List<KitComponentLotNumber> componentLotNumbers)
    {
        // Only the first five arguments are recorded. lotNumber, expiryDate and
        // componentLotNumbers are not kept, so a retry through this list could not send them.
        Class[] paramTypes = new Class[] { Context.class, String.class, String.class, String.class, int.class  };
        Object[] paramValues = new Object[] { context, kitParentProductID, originalBinName, destinationBinName, qtyToDisAssemble };
        setRetryWebServiceData(context, paramTypes, paramValues, new Object(){});

        // Warehouse validation runs after the retry data is stored, as in the other disassemble
        // callers.
        ValidatedWarehouse warehouse = validateCurrentUserWarehouse();
        if(!warehouse.isValid) return;

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("KitParentProductID", kitParentProductID);
        params.put("QtyToDisAssemble", qtyToDisAssemble);
        params.put("OriginalBinName", originalBinName);
        params.put("DestinationBinName", destinationBinName);

        params.put("DisAssembleIntoWarehouseID", warehouse.getWarehouseID());
        // A null lot number or expiry date leaves the key out entirely instead of sending an empty
        // value.
        if(lotNumber != null) {
            params.put("LotNumber", lotNumber);
        }
        if(expiryDate != null) {
            // The expiry is formatted by toStringForVB_NET for the server.
            params.put("ExpiryDate", expiryDate.toStringForVB_NET());
        }
        // A null or empty list leaves out ComponentLotNumbersList; otherwise each component
        // becomes a child SoapObject of one wrapper, in list order.
        if(componentLotNumbers != null && !componentLotNumbers.isEmpty())
        {
            SoapObject soapObject = new SoapObject();
            for(KitComponentLotNumber componentLotNumber : componentLotNumbers) {
                soapObject.addSoapObject(componentLotNumber.toSOAP());
            } params.put("ComponentLotNumbersList", soapObject);
            ConsoleLogger.infoConsole(WebServiceCaller.class, "Passed list of comp lot expiries to param map.");
        }else{
            ConsoleLogger.infoConsole(WebServiceCaller.class, "No component lot expiries passed into web service caller method.");
        }

        Map<String, Object> extraParams = new HashMap<String, Object>();
        // This selects the New3 variant of the disassemble web method.
        WebService ws = new ProductKit_Disassemble(context, "ProductKit_Disassemble_New3", params, extraParams);
        makeSCServicesCall(context, ws);
    }

    public static void workOrderKitDisassembleWithLots(
            Context context,
            int workOrderID,
            String kitParentProductID,
            String originalBinName,
            String destinationBinName,
            int qtyToDisAssemble,
            String lotNumber,
            DateTime expiryDate,
            List<KitComponentLotNumber> componentLotNumbers)
    {
        // As in productKitDisassemble, the lot number, expiry and component lots are not in the
        // recorded retry arguments.
        Class[] paramTypes = new Class[] { Context.class, int.class, String.class, String.class, String.class, int.class  };
        Object[] paramValues = new Object[] { context, workOrderID, kitParentProductID, originalBinName, destinationBinName, qtyToDisAssemble };
        setRetryWebServiceData(context, paramTypes, paramValues, new Object(){});

        ValidatedWarehouse warehouse = validateCurrentUserWarehouse();
        if(!warehouse.isValid) return;

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("WorkOrderID", workOrderID);
        params.put("KitParentProductID", kitParentProductID);
        params.put("QtyToDisAssemble", qtyToDisAssemble);
        params.put("OriginalBinName", originalBinName);
        params.put("DestinationBinName", destinationBinName);

        params.put("DisAssembleIntoWarehouseID", warehouse.getWarehouseID());
        if(lotNumber != null) {
            params.put("LotNumber", lotNumber);
        }
        if(expiryDate != null) {
            params.put("ExpiryDate", expiryDate.toStringForVB_NET());
        }
        if(componentLotNumbers != null && !componentLotNumbers.isEmpty())
        {
            SoapObject soapObject = new SoapObject();
            for(KitComponentLotNumber componentLotNumber : componentLotNumbers) {
                soapObject.addSoapObject(componentLotNumber.toSOAP());
            } params.put("ComponentLotNumbersList", soapObject);
            ConsoleLogger.infoConsole(WebServiceCaller.class, "Passed list of comp lot expiries to param map.");
        }else{
            ConsoleLogger.infoConsole(WebServiceCaller.class, "No component lot expiries passed into web service caller method.");
        }

        Map<String, Object> extraParams = new HashMap<String, Object>();
        WebService ws = new WorkOrderKits_DisassembleWithLots(context, "WorkOrderKits_DisassembleWithLots", params, extraParams);
        makeSCServicesCall(context, ws);
    }

    public static void checkForKitParentLotNumberAndDisassemble(
            Context context,
            String kitParentProductID,
            String originalBinName,
            String destinationBinName,
            int qtyToDisAssemble,
            String lotNumber,
            DateTime expiryDate)
    {
        Class[] paramTypes = new Class[] { Context.class, String.class, String.class, String.class, int.class  };
        Object[] paramValues = new Object[] { context, kitParentProductID, originalBinName, destinationBinName, qtyToDisAssemble };
        setRetryWebServiceData(context, paramTypes, paramValues, new Object(){});

        ValidatedWarehouse warehouse = validateCurrentUserWarehouse();
        if(!warehouse.isValid) return;

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("KitParentProductID", kitParentProductID);
        params.put("QtyToDisAssemble", qtyToDisAssemble);
        params.put("OriginalBinName", originalBinName);
        params.put("DestinationBinName", destinationBinName);
        params.put("DisAssembleIntoWarehouseID", warehouse.getWarehouseID());

        if(lotNumber != null) {
            params.put("LotNumber", lotNumber);
        }
        if(expiryDate != null) {
            params.put("ExpiryDate", expiryDate.toStringForVB_NET());
        }
        Map<String, Object> extraParams = new HashMap<>();
        WebService ws = new ProductKit_CheckForKitParentLotNumber_AndDisassemble(context, params, extraParams);
        makeSCServicesCall(context, ws);
    }

    public static void productKitDisassembleBySerial(
            Context context,
            String kitParentSerialNumber,
            String originalBinName,
            String destinationBinName,
            int disassemblyMode)
    {
        // The recorded types and values leave out originalBinName and disassemblyMode, so they do
        // not match this five-parameter signature.
        Class[] paramTypes = new Class[] { Context.class, String.class, String.class };
        Object[] paramValues = new Object[] { context, kitParentSerialNumber, destinationBinName };
        setRetryWebServiceData(context, paramTypes, paramValues, new Object(){});

        ValidatedWarehouse warehouse = validateCurrentUserWarehouse();
        if(!warehouse.isValid) return;

        Map<String, Object> params = new HashMap<>();
        params.put("DisAssembleIntoWarehouseID", warehouse.getWarehouseID());
        params.put("KitParentSerialNumber", kitParentSerialNumber);
        params.put("OriginalBinName", originalBinName);
        params.put("DestinationBinName", destinationBinName);

        Map<String, Object> extraParams = new HashMap<>();
        extraParams.put("DisassemblyMode", disassemblyMode);
        // Mode 2 selects the Basic serial-number method; every other value uses BySerialNumber_2.
        // The mode is also kept in extraParams for the service.
        String methodName = "ProductKit_Disassemble_BySerialNumber_2";
        if(disassemblyMode == 2) {
            methodName = "ProductKit_Disassemble_BySerialNumber_Basic";
        }
        WebService ws = new ProductKit_Disassemble(context, methodName, params, extraParams);
        makeSCServicesCall(context, ws);
    }

    /**
     * This method is responsible for calling the web-service to disassemble a Work Order kit
     * @param context
     * @param workOrderID
     * @param kitParentProductID
     * @param originalBinName
     * @param destinationBinName
     * @param disassemblyQty
     * @param lotNumber
     * @param lotnumberExpiryDate
     */
    public static void workOrderDisassemble(
            Context context,
            int workOrderID,
            String kitParentProductID,
            String originalBinName,
            String destinationBinName,
            int disassemblyQty,
            String lotNumber,
            DateTime lotnumberExpiryDate)
    {
        // Unlike the other disassemble callers, this one records every argument, including the lot
        // number and the DateTime expiry.
        Class[] paramTypes = new Class[] { Context.class, int.class, String.class, String.class, String.class, int.class, String.class, DateTime.class };
        Object[] paramValues = new Object[] {
                context,
                workOrderID,
                kitParentProductID,
                originalBinName,
                destinationBinName,
                disassemblyQty,
                lotNumber,
                lotnumberExpiryDate
        };
        setRetryWebServiceData(context, paramTypes, paramValues, new Object(){});

        ValidatedWarehouse warehouse = validateCurrentUserWarehouse();
        if(!warehouse.isValid) return;

        Map<String, Object> params = new HashMap<>();
        params.put("WorkOrderID", workOrderID);
        params.put("KitParentProductID", kitParentProductID);
        params.put("QtyToDisAssemble", disassemblyQty);
        params.put("OriginalBinName", originalBinName);
        params.put("DestinationBinName", destinationBinName);
        params.put("DisAssembleIntoWarehouseID", warehouse.getWarehouseID());

        if(lotNumber != null) {
            params.put("LotNumber", lotNumber);
        }
        if(lotnumberExpiryDate != null) {
            params.put("ExpiryDate", lotnumberExpiryDate.toStringForVB_NET());
        }
        Map<String, Object> extraParams = new HashMap<>();
        WebService ws = new WorkOrder_Disassemble(context, params, extraParams);
        makeSCServicesCall(context, ws);
    }

    /**
     * This method is responsible for calling the web-service to obtain a list of the components which require lot-expirations
     * for the given lot number
     * @param context
     * @param lotNumber
     */
    public static void getExpirableComponents(Context context, String lotNumber)
    {
        Class[] paramTypes = new Class[] { Context.class, String.class };
        Object[] paramValues = new Object[] { context, lotNumber };
        setRetryWebServiceData(context, paramTypes, paramValues, new Object(){});

        // The validated warehouse is never used in the request; a failed check still cancels the
        // call.
        ValidatedWarehouse warehouse = validateCurrentUserWarehouse();
        if(!warehouse.isValid) return;

        Map<String, Object> params = new HashMap<>();
        params.put("LotNumber", lotNumber);

        Map<String, Object> extraParams = new HashMap<>();
        WebService ws = new GetExpirableComponents(context, "GetExpirableComponents", params, extraParams);
        makeSCServicesCall(context, ws);
    }

    public static void productProblemAdd(Activity caller, String productID, Map<String, Object> params)
    {
        // Supplies an empty, mutable extras map.
        productProblemAdd(caller, productID, params, new HashMap<String, Object>());
    }

    public static void productProblemAdd(Activity caller, String productID, Map<String, Object> params, Map<String, Object> extraParams)
    {
        // The retry data records this four-argument overload, so a retry keeps the caller's extras
        // map.
        setRetryWebServiceData(caller,
                new Class[] { Activity.class, String.class, Map.class, Map.class },
                new Object[] { caller, productID, params, extraParams },
                new Object(){});
        ProductProblem_Add productProblemAdd =
                new ProductProblem_Add(caller, productID, params, extraParams);
        makeSCServicesCall(caller, productProblemAdd);
    }

    /**
     * The callFromOnPause flag is passed to the service unchanged and is recorded for a retry.
     */
    public static void productProblemAdd(Activity caller, Map<String, Object> params, Map<String, Object> extraParams, boolean callFromOnPause)
    {
        setRetryWebServiceData(caller,
                new Class[] { Activity.class, Map.class, Map.class, boolean.class },
                new Object[] { caller, params, extraParams, callFromOnPause },
                new Object(){});
        ProductProblem_Add productProblemAdd =
                new ProductProblem_Add(caller, params, extraParams, callFromOnPause);
        makeSCServicesCall(caller, productProblemAdd);
    }

    public static void productProblemGet(Activity caller, Map<String, Object> params)
    {
        // Delegates with an empty, mutable extras map.
        productProblemGet(caller, params, new HashMap<String, Object>());
    }

}
