package com.mobile.skustack.helpers;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import com.mobile.skustack.APITask;
import com.mobile.skustack.App;
import com.mobile.skustack.enums.filters.InventoryFilter;
import com.mobile.skustack.enums.filters.KitItemsFilter;
import com.mobile.skustack.enums.filters.PickedFilter;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.LotExpiry;
import com.mobile.skustack.models.awd.AWDPickListFilters;
import com.mobile.skustack.models.fba.FBAPickListFilters;
import com.mobile.skustack.models.warehouse.Warehouse;
import com.mobile.skustack.models.wfs.WFSPicklistFilters;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.user.CurrentUser;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.webservice.TestLogin;
import com.mobile.skustack.webservice.WebService;
import com.mobile.skustack.webservice.awd.GetAWDInboundOrderPicklist;
import com.mobile.skustack.webservice.creditmemo.CreditMemoItem_PickProduct;
import com.mobile.skustack.webservice.devices.RegisterSkustackDevice;
import com.mobile.skustack.webservice.fba.FBA_InboundShipmentGetDetails_New;
import com.mobile.skustack.webservice.fba.FBA_InboundShipment_GetPickList;
import com.mobile.skustack.webservice.login.Authenticate_And_GetWarehouses;
import com.mobile.skustack.webservice.login.LoginSkustack;
import com.mobile.skustack.webservice.login.LogoutSkustack;
import com.mobile.skustack.webservice.orders.GetEmployeesListForNotes;
import com.mobile.skustack.webservice.product.CreateProductSimple_WithType;
import com.mobile.skustack.webservice.product.GenerateITF14;
import com.mobile.skustack.webservice.product.GenerateSku;
import com.mobile.skustack.webservice.product.info.AddProductAlias_RefreshCache;
import com.mobile.skustack.webservice.product.info.DeleteProductAlias_RefreshCache;
import com.mobile.skustack.webservice.product.info.UpdateProductReplacement_RefreshCache;
import com.mobile.skustack.webservice.product.info.UpdateProductShadow_RefreshCache;
import com.mobile.skustack.webservice.wfs.WFS_InboundShipment_GetPicklist;

import java.util.HashMap;
import java.util.Map;

public class WebServiceCaller {

    /**
     * Routes through the shared helper's SC endpoint. Each overload here only logs and forwards,
     * so the chosen overload decides which helper variant runs.
     */
    private static void makeSCServicesCall(Context context, WebService webService) {
        ConsoleLogger.infoConsole(WebServiceCaller.class, "WebServiceCaller.makeSCServicesCall");

        WebServiceHelper.getInstance().makeSCServicesCall(context, webService);
    }

    private static void makeSCServicesCall(Context context, WebService webService, boolean displayLoadingDialog) {
        ConsoleLogger.infoConsole(WebServiceCaller.class, "WebServiceCaller.makeSCServicesCall");

        WebServiceHelper.getInstance().makeSCServicesCall(context, webService, displayLoadingDialog);
    }

    private static void makeSCServicesCall(Context context, WebService webService, String username, String password, boolean displayLoadingDialog) {
        ConsoleLogger.infoConsole(WebServiceCaller.class, "WebServiceCaller.makeSCServicesCall");

        WebServiceHelper.getInstance().makeSCServicesCall(context, webService, username, password, displayLoadingDialog);
    }

    /**
     * Extra arguments are passed on as given. This class never reads or checks them.
     */
    private static void makeSCServicesCall(Context context, WebService webService, Object... additionalArgs) {
        ConsoleLogger.infoConsole(WebServiceCaller.class, "WebServiceCaller.makeSCServicesCall");

        WebServiceHelper.getInstance().makeSCServicesCall(context, webService, additionalArgs);
    }

    /**
     * Same as the SC wrappers, but goes to the helper's PO service path. Credit memo picking is
     * the caller that uses it.
     */
    private static void makePOServicesCall(Context context, WebService webService) {
        ConsoleLogger.infoConsole(WebServiceCaller.class, "WebServiceCaller.makePOServicesCall");

        WebServiceHelper.getInstance().makePOServicesCall(context, webService);
    }

    private static void makePOServicesCall(Context context, WebService webService, Object... additionalArgs) {
        ConsoleLogger.infoConsole(WebServiceCaller.class, "WebServiceCaller.makePOServicesCall");

        WebServiceHelper.getInstance().makePOServicesCall(context, webService, additionalArgs);
    }

    /* ********* Login API Calls ********* */
    public static void testLogin(Activity activity, String username, String password) {
        // The empty anonymous subclass is declared inside this method, so its class records this
        // method as its enclosing method. The Class array and Object array list this method's
        // parameter types and values in the same order.
        setRetryWebServiceData(activity, new Class[]{Activity.class, String.class, String.class}, new Object[]{activity, username, password}, new Object() {
        });

        Map<String, Object> params = new HashMap<String, Object>();
        Map<String, Object> errors = new HashMap<String, Object>();

        WebService testLogin = new TestLogin(activity, params, errors);

        // Calls the helper directly with the credentials rather than through a private wrapper.
        // Nothing is added to params.
        WebServiceHelper.getInstance().makeSCServicesCall(activity, testLogin, username, password);
    }

    /**
     * Sends the same TestLogin request as testLogin, with an empty params map.
     */
    public static void getRolesForCurrentUser(Activity activity, String username, String password) {
        setRetryWebServiceData(activity, new Class[]{Activity.class, String.class, String.class}, new Object[]{activity, username, password}, new Object() {
        });

        Map<String, Object> params = new HashMap<String, Object>();
        Map<String, Object> errors = new HashMap<String, Object>();

        WebService testLogin = new TestLogin(activity, params, errors);

        WebServiceHelper.getInstance().makeSCServicesCall(activity, testLogin, username, password);
    }

    /**
     * Accepts any Context, but only an Activity gets through. Any other Context fails the cast,
     * which is logged, and no request is made.
     */
    public static void authenticate_And_GetWarehouses(Context context, String username, String password, String team) {
        try {
            authenticate_And_GetWarehouses((Activity) context, username, password, team);
        } catch (ClassCastException ccE) {
            Trace.printStackTrace(WebServiceCaller.class, ccE, "context instanceof Activity == false");
        } catch (Exception e) {
            Trace.printStackTrace(WebServiceCaller.class, e);
        }
    }

    /**
     * DeviceID goes to the server. The loading dialog is turned off (false) for this call.
     */
    public static void authenticate_And_GetWarehouses(Activity activity, String username, String password, String team) {
        setRetryWebServiceData(activity, new Class[]{Activity.class, String.class, String.class, String.class}, new Object[]{activity, username, password, team}, new Object() {
        });

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("DeviceID", DeviceManager.getDeviceId());

        Map<String, Object> errors = new HashMap<String, Object>();

        WebService authenticateAndGetWarehouses = new Authenticate_And_GetWarehouses(activity, params, errors);

        WebServiceHelper.getInstance().makeSCServicesCall(activity, authenticateAndGetWarehouses, username, password, false);
    }

    /**
     * The warehouse must be non-null, because its id is read straight into params. Warehouse and
     * team ride along as extras for the response handler, not as request params.
     */
    public static void loginSkustack(Context context, String username, String password, String team, Warehouse warehouse) {
        setRetryWebServiceData(context, new Class[]{Context.class, String.class, String.class, String.class, Warehouse.class}, new Object[]{context, username, password, warehouse}, new Object() {
        });

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("DeviceID", DeviceManager.getDeviceId());
        params.put("WarehouseID", warehouse.getId());
        // The platform API level and the app version name are reported with each login.
        params.put("AndroidAPILevel", Build.VERSION.SDK_INT);
        params.put("SkustackVersion", App.getVersionName(context));
        params.put("AppType", "Java");

        Map<String, Object> extras = new HashMap<String, Object>();
        extras.put("Warehouse", warehouse);
        extras.put("team", team);

        WebService loginSkustack = new LoginSkustack(context, params, extras);

        makeSCServicesCall(context, loginSkustack, username, password, false);
    }

    public static void GetEmployeesListForNotes(Context context) {
        setRetryWebServiceData(context, new Class[]{Context.class}, new Object[]{context}, new Object() {
        });

        Map<String, Object> params = new HashMap<String, Object>();

        WebService getEmployeesListForNotes = new GetEmployeesListForNotes(context, params);

        makeSCServicesCall(context, getEmployeesListForNotes, false);
    }

    /**
     * The current session id is read when the call is built, so this must run before any local
     * session state is cleared. hideLoadingDialog is handed to the service as an extra, while the
     * helper call itself always passes false.
     */
    public static void logoutSkustack(Context context, boolean hideLoadingDialog) {
        setRetryWebServiceData(context, new Class[]{Context.class}, new Object[]{context}, new Object() {
        });

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("LoginSessionID", CurrentUser.getInstance().getLoginSessionID());

        Map<String, Object> extras = new HashMap<String, Object>();
        extras.put("hideLoadingDialog", hideLoadingDialog);

        WebService logoutSkustack = new LogoutSkustack(context, params, extras);

        makeSCServicesCall(context, logoutSkustack, false);
    }

    /**
     * No retry data is stored, unlike the other calls. The device id here is taken through the
     * Context overload of getDeviceId.
     */
    public static void registerSkustackDevice(Context context) {
        Map<String, Object> params = new HashMap<String, Object>();

        params.put("DeviceID", DeviceManager.getDeviceId(context));
        params.put("AndroidAPILevel", Build.VERSION.SDK_INT);

        Map<String, Object> extras = new HashMap<String, Object>();

        WebService registerSCDevice = new RegisterSkustackDevice(context, params, extras);

        makeSCServicesCall(context, registerSCDevice, false);
    }

    /* ********* Product API Calls ********* */
    public static void addProductAlias_RefreshCache(Activity activity, String masterSKU, String aliasSKU) {
        setRetryWebServiceData(activity, new Class[]{Activity.class, String.class, String.class}, new Object[]{activity, masterSKU, aliasSKU}, new Object() {
        });

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("MasterSKU", masterSKU);
        params.put("AliasSKU", aliasSKU);

        Map<String, Object> errors = new HashMap<String, Object>();

        WebService addProductAlias_RefreshCache = new AddProductAlias_RefreshCache(activity, params, errors);

        makeSCServicesCall(activity, addProductAlias_RefreshCache);
    }

    /**
     * A condition of -1 is passed when the caller has none to give.
     */
    public static void createProductWithType(Context context, String productID, String upc, String productName, String imageBytes, String productTypeName) {
        createProductWithTypeAndCondition(context, productID, upc, productName, imageBytes, productTypeName, -1);
    }

    /**
     * imageBytes is sent as a String under the lowercase key "imageBytes". All other keys are
     * capitalised.
     */
    public static void createProductWithTypeAndCondition(Context context, String productID, String upc, String productName, String imageBytes, String productTypeName, int productCondition) {
        setRetryWebServiceData(context, new Class[]{Context.class, String.class, String.class, String.class, String.class, String.class, int.class}, new Object[]{context, productID, upc, productName, imageBytes, productTypeName, productCondition}, new Object() {
        });

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("ProductID", productID);
        params.put("UPC", upc);
        params.put("ProductName", productName);
        params.put("imageBytes", imageBytes);
        params.put("ProductTypeName", productTypeName);
        params.put("ProductCondition", productCondition);

        Map<String, Object> errors = new HashMap<String, Object>();

        WebService createProductSimple_WithType = new CreateProductSimple_WithType(context, params, errors);

        makeSCServicesCall(context, createProductSimple_WithType);
    }

    /**
     * CompanyID comes from the current user at call time, not from the caller.
     */
    public static void generateSku(Context context, String name, String productTypeName) {
        ConsoleLogger.infoConsole(WebServiceCaller.class, "webservicecaller.generatesku");
        setRetryWebServiceData(context, new Class[]{Context.class, String.class, String.class}, new Object[]{context, name, productTypeName}, new Object() {
        });
        ConsoleLogger.infoConsole(WebServiceCaller.class, "need to create params");

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("ProductName", name);
        params.put("ProductTypeName", productTypeName);
        params.put("CompanyID", CurrentUser.getInstance().getCompanyID());

        ConsoleLogger.infoConsole(WebServiceCaller.class, "About to call webservice to generate sku");
        WebService generateSKU = new GenerateSku(context, params);

        makeSCServicesCall(context, generateSKU);
    }

    /**
     * No params map is built, so the service constructor gets only the context.
     */
    public static void generateITF14(Context context) {
        setRetryWebServiceData(context, new Class[]{Context.class}, new Object[]{context}, new Object() {
        });

        WebService generateITF14 = new GenerateITF14(context);

        makeSCServicesCall(context, generateITF14);
    }


    /* ********* CreditMemo API Calls ********* */
    public static void creditMemoItemPickProduct(Activity activity, int purchaseID, int purchaseItemID, String sku, String binName, int totalQtyPicked, String... serials) {
        creditMemoItemPickProduct(activity, purchaseID, purchaseItemID, sku, binName, totalQtyPicked, null, serials);
    }

    /**
     * Goes through the PO service path. The retry data leaves out lotExpiry, matching the shorter
     * overload's parameter list.
     */
    public static void creditMemoItemPickProduct(Activity activity, int purchaseID, int purchaseItemID, String sku, String binName, int totalQtyPicked, LotExpiry lotExpiry, String... serials) {
        setRetryWebServiceData(activity, new Class[]{Activity.class, int.class, int.class, String.class, String.class, int.class, String[].class}, new Object[]{activity, purchaseID, purchaseItemID, sku, binName, totalQtyPicked, serials}, new Object() {
        });

        // The warehouse is checked before anything else is built. An invalid warehouse ends the
        // method silently, with no request sent.
        ValidatedWarehouse validated = validateCurrentUserWarehouse();
        if (!validated.isValid)
            return;

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("PurchaseID", purchaseID);
        params.put("PurchaseItemID", purchaseItemID);
        params.put("WarehouseID", validated.getWarehouseID());
        params.put("ProductID", sku);
        params.put("BinNameOriginal", binName);
        params.put("QtyToPick", totalQtyPicked);

        // LotNumber is sent only when it is non-null and non-empty. ExpiryDate is sent only when
        // it is set and not the default date, formatted by toStringForVB_NET.
        if (lotExpiry != null) {
            if (lotExpiry.getLotNumber() != null && !lotExpiry.getLotNumber().isEmpty()) {
                params.put("LotNumber", lotExpiry.getLotNumber());
            }

            if (lotExpiry.getExpiryDate() != null && !lotExpiry.getExpiryDate().isDefaultDate()) {
                params.put("ExpiryDate", lotExpiry.getExpiryDate().toStringForVB_NET());
            }
        }

        // Serials are joined with commas and no spaces. For example, {"A1","B2","C3"} becomes
        // "A1,B2,C3". An empty varargs array sends an empty string.
        StringBuilder serialBuilder = new StringBuilder();

        try {
            // A null serials array throws here. The catch logs it and the request still goes out
            // with whatever was built, an empty string in that case.
            if (serials.length > 0) {

                for (int i = 0; i < serials.length; i++) {
                    String serial = serials[i];

                    if (i > 0) {
                        serialBuilder.append(",");
                    }

                    serialBuilder.append(serial);
                }

                // The joined list is also logged as a user action, but only when at least one
                // serial was given.
                Trace.logAction(activity, serialBuilder.toString());
            }
        } catch (Exception e) {
            // Logs under the activity's class when one exists, otherwise under this class.
            Class clazz = WebServiceCaller.class;
            if (activity != null) {
                clazz = activity.getClass();
            }

            Trace.printStackTrace(clazz, e, "Error trying to trace the serials being received this session.");
        }

        // SerialsList is always present in params, even when it is empty.
        params.put("SerialsList", serialBuilder.toString());

        Map<String, Object> errors = new HashMap<String, Object>();
        WebService creditMemoItem_PickProduct = new CreditMemoItem_PickProduct(activity, params, errors);

        makePOServicesCall(activity, creditMemoItem_PickProduct);
    }

    /* ********* Product Info API Calls ********* */
    public static void UpdateProductShadow_RefreshCache(Activity activity, String shadowSKU) {
        // Only the shadow SKU is sent in params.
        setRetryWebServiceData(activity, new Class[]{Activity.class, String.class, String.class}, new Object[]{activity, shadowSKU}, new Object() {
        });

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("ShadowSku", shadowSKU);

        Map<String, Object> errors = new HashMap<String, Object>();

        WebService updateProductShadow_RefreshCache = new UpdateProductShadow_RefreshCache(activity, params, errors);

        makeSCServicesCall(activity, updateProductShadow_RefreshCache);
    }

    /**
     * Both masterSKU and replacementSKU go into params.
     */
    public static void updateProductReplacement_RefreshCache(Activity activity, String masterSKU, String replacementSKU) {
        setRetryWebServiceData(activity, new Class[]{Activity.class, String.class, String.class}, new Object[]{activity, replacementSKU}, new Object() {
        });

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("MasterSku", masterSKU);
        params.put("ReplacementSku", replacementSKU);

        Map<String, Object> errors = new HashMap<String, Object>();

        WebService updateProductReplacement_RefreshCache = new UpdateProductReplacement_RefreshCache(activity, params, errors);

        makeSCServicesCall(activity, updateProductReplacement_RefreshCache);
    }

    public static void deleteProductAlias_RefreshCache(Activity activity, String masterSKU, String aliasSKU) {
        setRetryWebServiceData(activity, new Class[]{Activity.class, String.class, String.class}, new Object[]{activity, masterSKU, aliasSKU}, new Object() {
        });

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("MasterSKU", masterSKU);
        params.put("AliasSKU", aliasSKU);

        Map<String, Object> errors = new HashMap<String, Object>();

        WebService deleteProductAlias_RefreshCache = new DeleteProductAlias_RefreshCache(activity, params, errors);

        makeSCServicesCall(activity, deleteProductAlias_RefreshCache);
    }


    /* ********* FBA InboundShipment Calls ********* */
    public static void fbaInboundShipmentGetDetails(Activity activity, int pageNumber, int shipmentID) {
        fbaInboundShipmentGetDetails(activity, pageNumber, shipmentID, "", false, APITask.CallType.Initial);
    }

    public static void fbaInboundShipmentGetDetails(Activity activity, int pageNumber, int shipmentID, APITask.CallType callType) {
        fbaInboundShipmentGetDetails(activity, pageNumber, shipmentID, "", false, callType);
    }

    public static void fbaInboundShipmentGetDetails(Activity activity, int pageNumber, int shipmentID, boolean onlyLookupItems, APITask.CallType callType) {
        fbaInboundShipmentGetDetails(activity, pageNumber, shipmentID, "", onlyLookupItems, callType);
    }

    /**
     * callType is stored for retry but is not set on this service, unlike the pick list calls.
     */
    public static void fbaInboundShipmentGetDetails(Activity activity, int pageNumber, int shipmentID, String amazonShipmentID, boolean onlyLookupItems, APITask.CallType callType) {
        setRetryWebServiceData(activity, new Class[]{Activity.class, int.class, int.class, String.class, boolean.class, APITask.CallType.class}, new Object[]{activity, pageNumber, shipmentID, amazonShipmentID, onlyLookupItems, callType}, new Object() {
        });

        // A warehouse id of zero or less shows a toast and stops. No request is sent, and this
        // check runs after the retry data is saved.
        int warehouseID = CurrentUser.getInstance().getWarehouseID();
        if (warehouseID <= 0) {
            ToastMaker.warehouseIDError(activity);
            return;
        }

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("PageNumber", pageNumber);
        params.put("ShipmentID", shipmentID);
        params.put("AmazonShipmentID", amazonShipmentID);
        params.put("WarehouseID", warehouseID);
        params.put("OnlyLookupItems", onlyLookupItems);

        Map<String, Object> errors = new HashMap<String, Object>();

        WebService fbaShipmentGetDetails = new FBA_InboundShipmentGetDetails_New(activity, params, errors);

        makeSCServicesCall(activity, fbaShipmentGetDetails);
    }

    /**
     * The filters are read from the static FBAPickListFilters state. Any filter left null is sent
     * as ALL.
     */
    public static void fbaInboundShipmentGetPickList(Activity activity, int pageNumber, long shipmentID, String itemSKUFilter, String amazonShipmentID, boolean onlyLookupItems, APITask.CallType callType) {
        setRetryWebServiceData(activity, new Class[]{Activity.class, int.class, long.class, String.class, String.class, boolean.class, APITask.CallType.class}, new Object[]{activity, pageNumber, shipmentID, itemSKUFilter, amazonShipmentID, onlyLookupItems, callType}, new Object() {
        });

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("PageNumber", pageNumber);
        params.put("ShipmentID", shipmentID);
        params.put("ProductIDFilter", itemSKUFilter);
        params.put("AmazonShipmentID", amazonShipmentID);
        params.put("OnlyLookupItems", onlyLookupItems);

        InventoryFilter inFilter = FBAPickListFilters.inventoryFilter;
        if (inFilter == null) {
            inFilter = InventoryFilter.ALL;
        }

        KitItemsFilter kitsFilter = FBAPickListFilters.kitFilter;
        if (kitsFilter == null) {
            kitsFilter = KitItemsFilter.ALL;
        }

        PickedFilter pickFilter = FBAPickListFilters.pickedFilter;
        if (pickFilter == null) {
            pickFilter = PickedFilter.ALL;
        }

        // -1 stands for "no region selected" when no warehouse region is set.
        int whRegionID = -1;
        if (FBAPickListFilters.warehouseRegion != null) {
            whRegionID = FBAPickListFilters.warehouseRegion.getLocationRegionID();
        }

        // Enum constants are sent by name(). Renaming a constant changes the value sent to the
        // server.
        params.put("InventoryFilter", inFilter.name());
        params.put("PickedFilter", pickFilter.name());
        params.put("WarehouseRegion", whRegionID);

        // Validation runs after params are partly filled. On failure that map is dropped and
        // nothing is sent.
        ValidatedWarehouse validated = validateCurrentUserWarehouse();
        if (!validated.isValid)
            return;

        params.put("WarehouseID", validated.getWarehouseID());
        params.put("KitFilter", kitsFilter.name());

        Map<String, Object> errors = new HashMap<String, Object>();

        WebService fbaInboundShipment_GetPickList = new FBA_InboundShipment_GetPickList(activity, params, errors);
        // callType is set on the service object so its handler can tell an initial load from later
        // calls.
        fbaInboundShipment_GetPickList.setCallType(callType);

        makeSCServicesCall(activity, fbaInboundShipment_GetPickList);
    }


    /* ********* AWD InboundOrder Calls ********* */
    public static void awdInboundOrderGetPickList(Activity activity, int pageNumber, int orderID, String itemSKUFilter, boolean onlyLookupItems, APITask.CallType callType) {
        setRetryWebServiceData(activity, new Class[]{Activity.class, int.class, int.class, String.class, boolean.class, APITask.CallType.class}, new Object[]{activity, pageNumber, orderID, itemSKUFilter, onlyLookupItems, callType}, new Object() {
        });

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("PageNumber", pageNumber);
        params.put("OrderID", orderID);
        params.put("ProductID", itemSKUFilter);
        params.put("OnlyLookupItems", onlyLookupItems);

        // Null filters default to ALL, and a missing region sends -1, as in the FBA call.
        InventoryFilter inFilter = AWDPickListFilters.inventoryFilter;
        if (inFilter == null) {
            inFilter = InventoryFilter.ALL;
        }

        KitItemsFilter kitsFilter = AWDPickListFilters.kitFilter;
        if (kitsFilter == null) {
            kitsFilter = KitItemsFilter.ALL;
        }

        PickedFilter pickFilter = AWDPickListFilters.pickedFilter;
        if (pickFilter == null) {
            pickFilter = PickedFilter.ALL;
        }

        int whRegionID = -1;
        if (AWDPickListFilters.warehouseRegion != null) {
            whRegionID = AWDPickListFilters.warehouseRegion.getLocationRegionID();
        }

        params.put("InventoryFilter", inFilter.name());
        params.put("PickedFilter", pickFilter.name());
        params.put("WarehouseRegion", whRegionID);

        // On an invalid warehouse, the method returns without sending anything.
        ValidatedWarehouse validated = validateCurrentUserWarehouse();
        if (!validated.isValid)
            return;

        params.put("WarehouseID", validated.getWarehouseID());
        params.put("KitFilter", kitsFilter.name());

        Map<String, Object> errors = new HashMap<String, Object>();

        WebService awdInboundOrder_GetPickList = new GetAWDInboundOrderPicklist(activity, params, errors);
        awdInboundOrder_GetPickList.setCallType(callType);

        makeSCServicesCall(activity, awdInboundOrder_GetPickList);
    }


    /* ********* WFS InboundShipment Calls ********* */
    public static void wfsInboundShipmentGetPickList(
            Activity activity,
            int pageNumber,
            long shipmentID,
            String itemSKUFilter,
            String walmartShipmentID,
            boolean onlyLookupItems,
            APITask.CallType callType) {
        // Here the warehouse check comes before the filters are read. The filters come from
        // WFSPicklistFilters, whose kit field is named kitItemsFilter.
        setRetryWebServiceData(activity, new Class[]{Activity.class, int.class, long.class, String.class, String.class, boolean.class, APITask.CallType.class}, new Object[]{activity, pageNumber, shipmentID, itemSKUFilter, walmartShipmentID, onlyLookupItems, callType}, new Object() {
        });

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("PageNumber", pageNumber);
        params.put("ShipmentID", shipmentID);
        params.put("ProductIDFilter", itemSKUFilter);
        params.put("WalmartShipmentID", walmartShipmentID);

        ValidatedWarehouse validated = validateCurrentUserWarehouse();
        if (!validated.isValid)
            return;

        params.put("WarehouseID", validated.getWarehouseID());

        params.put("OnlyLookupItems", onlyLookupItems);

        // Null filters default to ALL, and a missing region sends -1.
        InventoryFilter inFilter = WFSPicklistFilters.inventoryFilter;
        if (inFilter == null) {
            inFilter = InventoryFilter.ALL;
        }

        KitItemsFilter kitsFilter = WFSPicklistFilters.kitItemsFilter;
        if (kitsFilter == null) {
            kitsFilter = KitItemsFilter.ALL;
        }

        PickedFilter pickFilter = WFSPicklistFilters.pickedFilter;
        if (pickFilter == null) {
            pickFilter = PickedFilter.ALL;
        }

        int whRegionID = -1;
        if (WFSPicklistFilters.warehouseRegion != null) {
            whRegionID = WFSPicklistFilters.warehouseRegion.getLocationRegionID();
        }

        params.put("InventoryFilter", inFilter.name());
        params.put("PickedFilter", pickFilter.name());
        params.put("WarehouseRegion", whRegionID);
        params.put("KitFilter", kitsFilter.name());

        Map<String, Object> errors = new HashMap<String, Object>();

        WebService wfsInboundShipment_GetPickList = new WFS_InboundShipment_GetPicklist(activity, params, errors);
        wfsInboundShipment_GetPickList.setCallType(callType);

        makeSCServicesCall(activity, wfsInboundShipment_GetPickList);
    }

    /**
     * This key is public and mutable. Anything reading it by this name depends on the value
     * staying "PreviousContext".
     */
    public static String KEY_previous_context = "PreviousContext";
}
