package com.mobile.skustack.helpers;

import android.app.Activity;
import android.content.Context;

import com.mobile.skustack.APITask;
import com.mobile.skustack.AppSettings;
import com.mobile.skustack.enums.POType;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.po.CreditMemoFilters;
import com.mobile.skustack.models.products.info.ProductInformation;
import com.mobile.skustack.models.products.problem.ProductProblem;
import com.mobile.skustack.models.products.problem.ProductProblemFlag;
import com.mobile.skustack.models.warehouse.Warehouse;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.user.CurrentUser;
import com.mobile.skustack.utils.builders.HashMapBuilder;
import com.mobile.skustack.utils.builders.StringDelimBuilder;
import com.mobile.skustack.webservice.WebService;
import com.mobile.skustack.webservice.bin.product.ProductWarehouseBinLotExpiry_ForBinName;
import com.mobile.skustack.webservice.bin.product.ProductWarehouseBin_Get;
import com.mobile.skustack.webservice.bin.product.ProductWarehouseBin_ListAll;
import com.mobile.skustack.webservice.po.GetPurchaseOrderInfo;
import com.mobile.skustack.webservice.po.GetPurchaseOrderInfosSummary_New;
import com.mobile.skustack.webservice.product.flag.ProductProblemFlagTypeColor_SetColor;
import com.mobile.skustack.webservice.product.flag.ProductProblemFlagType_Create;
import com.mobile.skustack.webservice.product.flag.ProductProblemFlagType_Delete;
import com.mobile.skustack.webservice.product.flag.ProductProblem_Fix;
import com.mobile.skustack.webservice.product.flag.ProductProblem_Get;
import com.mobile.skustack.webservice.product.flag.ProductProblem_GetAll;
import com.mobile.skustack.webservice.product.flag.ProductProblem_ListAll;
import com.mobile.skustack.webservice.product.info.GetProductCustomColumns_New;
import com.mobile.skustack.webservice.product.info.ProductWarehouseBinLotExpiry_ForProduct;
import com.mobile.skustack.webservice.product.info.Product_UpdateIsExpirable;
import com.mobile.skustack.webservice.product.info.Product_UpdateRequireSerialNumberScanWhileShipping;
import com.mobile.skustack.webservice.product.info.Products_SetInformation;
import com.mobile.skustack.webservice.product.info.PurchaseItemReceiveSerial_All;
import com.mobile.skustack.webservice.product.info.UpdateCustomColumnNew;
import com.mobile.skustack.webservice.product.info.UpdateProductShortInfo;
import com.mobile.skustack.webservice.warehouse.GetWarehouseLots;
import com.mobile.skustack.webservice.warehouse.product.ProductWarehouse_AdjustQty;
import com.mobile.skustack.webservice.warehouse.product.ProductWarehouse_SetPhysical;

import java.util.HashMap;
import java.util.Map;

/**
 * Static helper methods that build and dispatch web service calls for product problems, bins,
 * warehouse lots, custom columns, and purchase/credit memo lookups.
 */
public class WebServiceCaller
{
    // <editor-fold defaultstate="collapsed" desc="ProductProblem_Get">
    public static void productProblemGet(Activity activity, Map<String, Object> problemTypeIDTypes, Map<String, Object> extra)
    {
        setRetryWebServiceData(activity, new Class[]{
                    Activity.class, Map.class, Map.class}, new Object[]{activity, problemTypeIDTypes, extra}, new Object() {
        });
        WebService webservice = new ProductProblem_Get(activity, problemTypeIDTypes, extra);
        makeSCServicesCall(activity, webservice);
    }

    // </editor-fold>
    // <editor-fold defaultstate="collapsed" desc="ProductProblem_GetAll">
    public static void productProblemGetAll(Context context, Map<String, Object> problemTypeIDTypes)
    {
        // The Context overloads accept only an Activity. Any other Context is caught as a
        // ClassCastException and logged, and no call is made. Other exceptions from the call are
        // also logged and swallowed.
        try
        {
            Activity activity = (Activity) context;
            productProblemGetAll(activity, problemTypeIDTypes);
        } catch (ClassCastException ex)
        {
            Trace.printStackTrace(WebServiceCaller.class, ex, "Error while trying to cast Context --> Activity");
        } catch (Exception ex)
        {
            Trace.printStackTrace(WebServiceCaller.class, ex);
        }
    }

    public static void productProblemGetAll(Activity activity, Map<String, Object> problemTypeIDTypes)
    {
        // Supplies an empty extra map so the three-argument overload always receives a non-null
        // map.
        Map<String, Object> extra = new HashMap<>();
        productProblemGetAll(activity, problemTypeIDTypes, extra);
    }

    public static void productProblemGetAll(Activity activity, Map<String, Object> problemTypeIDTypes, Map<String, Object> extra)
    {
        setRetryWebServiceData(activity, new Class[]{
                    Activity.class, Map.class, Map.class}, new Object[]{activity, problemTypeIDTypes, extra}, new Object() {
        });
        WebService webservice = new ProductProblem_GetAll(activity, problemTypeIDTypes, extra);
        makeSCServicesCall(activity, webservice);
    }

    // </editor-fold>
    //<editor-fold defaultstate="collapsed" desc="ProductProblem_Fix">
    public static void productProblemFix(Activity activity, int purchaseOrderNumber, String productIdentifier, int problemTypeID, Map<String, Object> extra)
    {
        setRetryWebServiceData(activity, new Class[]{Activity.class, int.class, String.class, int.class, Map.class}, new Object[]{activity, purchaseOrderNumber, productIdentifier, extra}, new Object() {
        });
        // The fix request sends the product under "ProductID", the problem type under
        // "ReferenceID" and the purchase order number under "ID".
        Map<String, Object> map = new HashMapBuilder<String, Object>()
                .add("ProductID", productIdentifier)
                .add("ReferenceID", problemTypeID)
                .add("ID", purchaseOrderNumber)
                .build();
        WebService webservice = new ProductProblem_Fix(activity, map, extra);
        makeSCServicesCall(activity, webservice);
    }

    // </editor-fold>
    //<editor-fold defaultstate="collapsed" desc="ProductProblem_ListAll">
    public static void productProblemListAll(Context context, Map<String, Object> problemTypeIDTypes)
    {
        // Same Activity-only rule as productProblemGetAll: a non-Activity Context is logged and no
        // call is made.
        try
        {
            Activity activity = (Activity) context;
            productProblemListAll(activity, problemTypeIDTypes);
        } catch (ClassCastException ex)
        {
            Trace.printStackTrace(WebServiceCaller.class, ex, "Error while trying to cast Context --> Activity");
        } catch (Exception ex)
        {
            Trace.printStackTrace(WebServiceCaller.class, ex);
        }
    }

    public static void productProblemListAll(Activity activity, Map<String, Object> problemTypeIDTypes)
    {
        Map<String, Object> extra = new HashMap<>();
        productProblemListAll(activity, problemTypeIDTypes, extra);
    }

    public static void productProblemListAll(Activity activity, Map<String, Object> problemTypeIDTypes, Map<String, Object> extra)
    {
        setRetryWebServiceData(activity, new Class[]{
                    Activity.class, Map.class, Map.class}, new Object[]{activity, problemTypeIDTypes, extra}, new Object() {
        });
        WebService webservice = new ProductProblem_ListAll(activity, problemTypeIDTypes, extra);
        makeSCServicesCall(activity, webservice);
    }

    // </editor-fold>
    //<editor-fold defaultstate="collapsed" desc="ProductProblemFlag_Create">
    public static void productProblemFlagTypeCreate(Activity activity, Map<String, Object> problemTypeIDTypes, Map<String, Object> extra)
    {
        setRetryWebServiceData(activity, new Class[]{
                    Activity.class, Map.class, Map.class}, new Object[]{activity, problemTypeIDTypes, extra}, new Object() {
        });
        WebService webservice = new ProductProblemFlagType_Create(activity, problemTypeIDTypes, extra);
        makeSCServicesCall(activity, webservice);
    }

    // </editor-fold>
    //<editor-fold defaultstate="collapsed" desc="ProductProblemFlag_Delete">
    public static void productProblemFlagTypeDelete(Activity activity, ProductProblemFlag productProblemFlag)
    {
        setRetryWebServiceData(activity, new Class[]{
                    Activity.class, Map.class, Map.class}, new Object[]{activity, productProblemFlag}, new Object() {
        });
        // The flag's ID is the only request parameter. The whole flag object travels in extra
        // under "flag" for the response handler.
        Map<String, Object> params = new HashMapBuilder<String, Object>()
                .add("ID", productProblemFlag.getId())
                .build();
        Map<String, Object> extra = new HashMap<>();
        extra.put("flag", productProblemFlag);
        WebService webservice = new ProductProblemFlagType_Delete(activity, params, extra);
        makeSCServicesCall(activity, webservice);
    }

    // </editor-fold>
    //<editor-fold defaultstate="collapsed" desc="ProductProblemFlag_SetColor">
    public static void setProductProblemFlagColor(Activity activity, String hexColor, ProductProblem.ProductProblemTypeID productProblemTypeID)
    {
        setRetryWebServiceData(activity, new Class[]{Activity.class, String.class, ProductProblem.ProductProblemTypeID.class}, new Object[]{activity, hexColor, productProblemTypeID}, new Object() {
        });
        // The problem type is sent by its enum's toString() value, and the color string is passed
        // through unchanged.
        Map<String, Object> problemTypeIDTypes = new HashMap<>();
        problemTypeIDTypes.put("ProblemType", productProblemTypeID.toString());
        problemTypeIDTypes.put("Color", hexColor);

        WebService webservice = new ProductProblemFlagTypeColor_SetColor(activity, problemTypeIDTypes);
        makeSCServicesCall(activity, webservice);
    }

    // </editor-fold>
    //<editor-fold defaultstate="collapsed" desc="Product_PurchaseItemReceiveSerial_All">
    public static void product_PurchaseItemReceiveSerial_All(Activity activity, String serialNumber, int purchaseID, String productIdentifier, APITask.CallType callType)
    {
        setRetryWebServiceData(activity, new Class[]{
                    Activity.class, String.class, int.class, String.class, APITask.CallType.class}, new Object[]{activity, serialNumber, purchaseID, productIdentifier, callType}, new Object() {
        });
        // A missing current warehouse stops the call with a toast and an error log, because the
        // warehouse name is a required request field.
        Warehouse currentWarehouse = CurrentUser.getInstance().getWarehouse();
        if (currentWarehouse == null)
        {
            ToastMaker.warehouseNullError(activity);
            Trace.logError(activity, "Error with CurrentUser object. Warehouse = NULL");
            return;
        }

        // The request keys differ from the argument names: the serial number goes under
        // "ProductID" and the product identifier under "Notes".
        Map<String, Object> problemTypeIDTypes = new HashMapBuilder<String, Object>()
                .add("ProductID", serialNumber)
                .add("PONumber", purchaseID)
                .add("Notes", productIdentifier)
                .add("WarehouseName", currentWarehouse.getName())
                .build();

        Map<String, Object> extra = new HashMap<>();
        PurchaseItemReceiveSerial_All webservice = new PurchaseItemReceiveSerial_All(activity, problemTypeIDTypes, extra);
        // The caller's call type is set on the service before dispatch.
        webservice.setCallType(callType);
        makeSCServicesCall(activity, webservice);
    }

    //</editor-fold>
    //<editor-fold defaultstate="collapsed" desc="Product_UpdateRequireSerialNumberScan">
    public static void productUpdateRequireSerialNumberScan(Activity activity, String productIdentifier, boolean isEnabled)
    {
        setRetryWebServiceData(activity, new Class[]{
                    Activity.class, String.class, boolean.class}, new Object[]{activity, productIdentifier, isEnabled}, new Object() {
        });
        Map<String, Object> problemTypeIDTypes = new HashMapBuilder<String, Object>()
                .add("ProductID", productIdentifier)
                .add("IsEnabled", isEnabled)
                .build();

        Map<String, Object> extra = new HashMap<>();
        WebService webservice = new Product_UpdateRequireSerialNumberScanWhileShipping(activity, problemTypeIDTypes, extra);
        makeSCServicesCall(activity, webservice);
    }

    //</editor-fold>
    //<editor-fold defaultstate="collapsed" desc="Product_UpdateIsExpirable">
    public static void productUpdateIsExpirable(Activity activity, String productIdentifier, boolean isExpirable)
    {
        setRetryWebServiceData(activity, new Class[]{
                    Activity.class, String.class, boolean.class}, new Object[]{activity, productIdentifier, isExpirable}, new Object() {
        });
        // The expirable flag uses the same "IsEnabled" key as the serial-scan requirement update;
        // only the service class differs.
        Map<String, Object> problemTypeIDTypes = new HashMapBuilder<String, Object>()
                .add("ProductID", productIdentifier)
                .add("IsEnabled", isExpirable)
                .build();

        Map<String, Object> extra = new HashMap<>();
        WebService webservice = new Product_UpdateIsExpirable(activity, problemTypeIDTypes, extra);
        makeSCServicesCall(activity, webservice);
    }
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="UpdateCustomColumnNew">
    public static void productUpdateCustomColumn(Context context, String productIdentifier, String ColumnName, String NewColumnValue, String DisplayName)
    {
        setRetryWebServiceData(context, new Class[]{
                    Activity.class, String.class, String.class, String.class, String.class, String.class}, new Object[]{context, productIdentifier, ColumnName, NewColumnValue, DisplayName}, new Object() {
        });
        Map<String, Object> problemTypeIDTypes = new HashMap<>();
        problemTypeIDTypes.put("ProductId", productIdentifier);

        // A null column name or value is left out of the request rather than sent as null.
        // DisplayName always goes into extra, even when null.
        if (ColumnName != null)
        {
            problemTypeIDTypes.put("ColumnName", ColumnName);
        }
        if (NewColumnValue != null)
        {
            problemTypeIDTypes.put("Value", NewColumnValue);
        }

        Map<String, Object> extra = new HashMap<>();
        extra.put("DisplayName", DisplayName);

        WebService webservice = new UpdateCustomColumnNew(context, problemTypeIDTypes, extra);
        makeSCServicesCall(context, webservice);
    }

    //</editor-fold>
    //<editor-fold defaultstate="collapsed" desc="GetProductCustomColumns_New">
    public static void getProductCustomColumns(Context context, String productIdentifier)
    {
        // Defaults to an Initial call.
        WebServiceCaller.getProductCustomColumns(context, productIdentifier, APITask.CallType.Initial);
    }

    /**
     * Calls GetProductCustomColumns_New for the given product.
     */
    public static void getProductCustomColumns(Context context, String productID, APITask.CallType callType)
    {
        setRetryWebServiceData(context, new Class[]{Activity.class, String.class}, new Object[]{context, productID}, new Object() {
        });
        Map<String, Object> problemTypeIDTypes = new HashMap<>();
        problemTypeIDTypes.put("ProductID", productID);

        Map<String, Object> extra = new HashMap<>();
        // The product ID is sent in the request and also kept in extra, so the response handler
        // knows which product the columns belong to.
        extra.put("ProductID", productID);

        WebService webservice = new GetProductCustomColumns_New(context, problemTypeIDTypes, extra);
        webservice.setCallType(callType);
        makeSCServicesCall(context, webservice);
    }

    //</editor-fold>
    //<editor-fold defaultstate="collapsed" desc="UpdateProductShortInfo">
    public static void productUpdateProductShortInfo(Activity activity, String productIdentifier, String productName, String UPC, String BinLocation)
    {
        setRetryWebServiceData(activity, new Class[]{
                    Activity.class, String.class, String.class, String.class, String.class}, new Object[]{activity, productIdentifier, productName, UPC, BinLocation}, new Object() {
        });
        Map<String, Object> problemTypeIDTypes = new HashMap<>();
        problemTypeIDTypes.put("ProductID", productIdentifier);

        // Only non-null fields are sent, so a null argument leaves that field out of the update.
        // The bin location goes under "LocationNotes".
        if (productName != null)
        {
            problemTypeIDTypes.put("ProductName", productName);
        }
        if (UPC != null)
        {
            problemTypeIDTypes.put("UPC", UPC);
        }
        if (BinLocation != null)
        {
            problemTypeIDTypes.put("LocationNotes", BinLocation);
        }

        Map<String, Object> extra = new HashMap<>();
        WebService webservice = new UpdateProductShortInfo(activity, problemTypeIDTypes, extra);
        makeSCServicesCall(activity, webservice);
    }

    //</editor-fold>
    //<editor-fold defaultstate="collapsed" desc="ProductWarehouseBin_Get">
    public static void productWarehouseBin_Get(Activity activity, String productIdentifier, int warehouseID, String binName)
    {
        setRetryWebServiceData(activity, new Class[]{Activity.class, String.class, int.class, String.class}, new Object[]{activity, productIdentifier, warehouseID, binName}, new Object() {
        });
        // A negative warehouseID means "use the current user's warehouse". Zero or a positive
        // value is sent as given. If the current user's warehouse fails validation, the method
        // returns without making a call.
        if (warehouseID < 0)
        {
            ValidatedWarehouse validatedWarehouse = validateCurrentUserWarehouse();
            if (!validatedWarehouse.isValid)
            {
                return;
            }
            warehouseID = validatedWarehouse.getWarehouseID();
        }

        Map<String, Object> problemTypeIDTypes = new HashMapBuilder<String, Object>()
                .add("ProductIdentifier", productIdentifier)
                .add("WarehouseID", warehouseID)
                .add("BinName", binName)
                .build();

        Map<String, Object> extra = new HashMap<>();
        WebService webService = new ProductWarehouseBin_Get(activity, problemTypeIDTypes, extra);
        makeSCServicesCall(activity, webService);
    }

    //</editor-fold>
    //<editor-fold defaultstate="collapsed" desc="ProductWarehouseBin_ListAll">
    public static void productWarehouseBinListAll(Activity activity, String productIdentifier)
    {
        // Passes -1 as the warehouse ID so the four-argument overload resolves the current user's
        // warehouse, with an Initial call type.
        WebServiceCaller.productWarehouseBinListAll(activity, productIdentifier, -1, APITask.CallType.Initial);
    }

    /**
     * Checks the current warehouse here, so a missing warehouse and a non-positive ID each get
     * their own toast and log line. Only then is the checked ID passed on. Because that ID is
     * above zero, the negative-ID branch of the overload is never taken on this path.
     */
    public static void productWarehouseBinListAll(Activity activity, String productIdentifier, APITask.CallType callType)
    {
        Warehouse currentWarehouse = CurrentUser.getInstance().getWarehouse();
        if (currentWarehouse == null)
        {
            ToastMaker.warehouseNullError(activity);
            Trace.logError(activity, "Error with CurrentUser object. Warehouse = NULL");
            return;
        }
        // A zero ID is rejected here as well as a negative one, although the four-argument
        // overload only replaces IDs below zero.
        if (currentWarehouse.getId() <= 0)
        {
            ToastMaker.warehouseIDError(activity);
            Trace.logError(activity, "Error with CurrentUser object. WarehouseID <= 0");
            return;
        }

        WebServiceCaller.productWarehouseBinListAll(activity, productIdentifier, currentWarehouse.getId(), callType);
    }

    public static void productWarehouseBinListAll(Activity activity, String productIdentifier, int warehouseID, APITask.CallType callType)
    {
        setRetryWebServiceData(activity, new Class[]{Activity.class, String.class, int.class, APITask.CallType.class}, new Object[]{activity, productIdentifier, warehouseID, callType}, new Object() {
        });
        // As in productWarehouseBin_Get, a negative ID is replaced by the current user's validated
        // warehouse. The two-argument overload passes -1 to take this path.
        if (warehouseID < 0)
        {
            ValidatedWarehouse validatedWarehouse = validateCurrentUserWarehouse();
            if (!validatedWarehouse.isValid)
            {
                return;
            }
            warehouseID = validatedWarehouse.getWarehouseID();
        }

        Map<String, Object> problemTypeIDTypes = new HashMapBuilder<String, Object>()
                .add("ProductIdentifier", productIdentifier)
                .add("WarehouseID", warehouseID)
                .build();

        Map<String, Object> extra = new HashMap<>();
        WebService webService = new ProductWarehouseBin_ListAll(activity, problemTypeIDTypes, extra);
        webService.setCallType(callType);
        makeSCServicesCall(activity, webService);
    }

    //</editor-fold>
    //<editor-fold defaultstate="collapsed" desc="ProductWarehouseBinLotExpiry_ForBinName">
    public static void productWarehouseBinLotExpiryForBinName(Context context, String productIdentifier, String binName, boolean isInStock)
    {
        // These overloads default to a fresh empty extra map and/or an Initial call type.
        productWarehouseBinLotExpiryForBinName(context, productIdentifier, binName, isInStock, new HashMap<String, Object>(), APITask.CallType.Initial);
    }

    public static void productWarehouseBinLotExpiryForBinName(Context context, String productIdentifier, String binName, boolean isInStock, APITask.CallType callType)
    {
        productWarehouseBinLotExpiryForBinName(context, productIdentifier, binName, isInStock, new HashMap<String, Object>(), callType);
    }

    public static void productWarehouseBinLotExpiryForBinName(Context context, String productIdentifier, String binName, boolean isInStock, Map<String, Object> extra)
    {
        productWarehouseBinLotExpiryForBinName(context, productIdentifier, binName, isInStock, extra, APITask.CallType.Initial);
    }

    public static void productWarehouseBinLotExpiryForBinName(Context context, String productIdentifier, String binName, boolean isInStock, Map<String, Object> extra, APITask.CallType callType)
    {
        setRetryWebServiceData(context, new Class[]{Context.class, String.class, String.class, boolean.class, APITask.CallType.class}, new Object[]{context, productIdentifier, binName, isInStock, callType}, new Object() {
        });
        // Unlike the bin lookups, the lot-expiry, lot and quantity calls always use the current
        // user's validated warehouse and take no warehouse ID argument. They return without a call
        // if validation fails.
        ValidatedWarehouse validatedWarehouse = validateCurrentUserWarehouse();
        if (!validatedWarehouse.isValid)
        {
            return;
        }

        Map<String, Object> problemTypeIDTypes = new HashMapBuilder<String, Object>()
                .add("ProductID", productIdentifier)
                .add("BinName", binName)
                .add("WarehouseID", validatedWarehouse.getWarehouseID())
                .add("InStock", isInStock)
                .build();

        WebService webService = new ProductWarehouseBinLotExpiry_ForBinName(context, problemTypeIDTypes, extra);
        webService.setCallType(callType);
        makeSCServicesCall(context, webService);
    }

    //</editor-fold>
    //<editor-fold defaultstate="collapsed" desc="ProductWarehouseBinLotExpiry_ForProduct">
    public static void productWarehouseBinLotExpiryForProduct(Context context, String productIdentifier, Map<String, Object> extra, APITask.CallType callType)
    {
        setRetryWebServiceData(context, new Class[]{Context.class, String.class, APITask.CallType.class}, new Object[]{context, productIdentifier, callType}, new Object() {
        });
        ValidatedWarehouse validatedWarehouse = validateCurrentUserWarehouse();
        if (!validatedWarehouse.isValid)
        {
            return;
        }

        Map<String, Object> problemTypeIDTypes = new HashMapBuilder<String, Object>()
                .add("ProductID", productIdentifier)
                .add("WarehouseID", validatedWarehouse.getWarehouseID())
                .build();

        WebService webService = new ProductWarehouseBinLotExpiry_ForProduct(context, problemTypeIDTypes, extra);
        webService.setCallType(callType);
        makeSCServicesCall(context, webService);
    }

    //</editor-fold>
    //<editor-fold defaultstate="collapsed" desc="GetWarehouseLots">
    public static void getWarehouseLots(Context context, Map<String, Object> extra)
    {
        setRetryWebServiceData(context, new Class[]{Context.class}, new Object[]{context}, new Object() {
        });
        ValidatedWarehouse validatedWarehouse = validateCurrentUserWarehouse();
        if (!validatedWarehouse.isValid)
        {
            return;
        }

        Map<String, Object> problemTypeIDTypes = new HashMapBuilder<String, Object>()
                .add("WarehouseID", validatedWarehouse.getWarehouseID())
                .build();

        WebService webService = new GetWarehouseLots(context, problemTypeIDTypes, extra);
        makeSCServicesCall(context, webService);
    }

    //</editor-fold>
    //<editor-fold defaultstate="collapsed" desc="ProductWarehouse_AdjustQty">
    public static void productWarehouse_AdjustQty(Context context, String productIdentifier, int adjustmentQty, String adjustmentReason, String... serials)
    {
        setRetryWebServiceData(context, new Class[]{Context.class, String.class, int.class, String.class, String[].class}, new Object[]{context, productIdentifier, adjustmentQty, adjustmentReason, serials}, new Object() {
        });
        ValidatedWarehouse validatedWarehouse = validateCurrentUserWarehouse();
        if (!validatedWarehouse.isValid)
        {
            return;
        }

        Map<String, Object> problemTypeIDTypes = new HashMapBuilder<String, Object>()
                .add("ProductID", productIdentifier)
                .add("WarehouseID", validatedWarehouse.getWarehouseID())
                .add("Qty", adjustmentQty)
                .add("Reason", adjustmentReason)
                .build();

        // Serials are joined with commas; for example, "A1", "B2" becomes "A1,B2". SerialsList is
        // always put into the request, and with no serials it is whatever the builder returns for
        // an empty array.
        String serialsList = StringDelimBuilder.build(serials, ",");
        problemTypeIDTypes.put("SerialsList", serialsList);

        // The serial list is logged only when at least one serial was scanned, so ordinary
        // quantity adjustments leave no serial entry.
        if (!serialsList.isEmpty())
        {
            Trace.logActionAndInfoConsole(context, "Attempting to adjust product quantity. This product requires serial scanning. Serials scanned during this session are:\n" + serialsList);
        }

        Map<String, Object> extra = new HashMap<>();
        // The raw serial array is also kept in extra under "serials" for the response side,
        // alongside the joined string in the request.
        extra.put("serials", serials);

        WebService webService = new ProductWarehouse_AdjustQty(context, problemTypeIDTypes, extra);
        makeSCServicesCall(context, webService);
    }

    //</editor-fold>
    //<editor-fold defaultstate="collapsed" desc="ProductWarehouse_SetPhysical">
    public static void productWarehouse_SetPhysical(Context context, String productIdentifier, int setPhysicalQty, String... serials)
    {
        setRetryWebServiceData(context, new Class[]{Context.class, String.class, int.class, String[].class}, new Object[]{context, productIdentifier, setPhysicalQty, serials}, new Object() {
        });
        ValidatedWarehouse validatedWarehouse = validateCurrentUserWarehouse();
        if (!validatedWarehouse.isValid)
        {
            return;
        }

        Map<String, Object> problemTypeIDTypes = new HashMapBuilder<String, Object>()
                .add("ProductID", productIdentifier)
                .add("WarehouseID", validatedWarehouse.getWarehouseID())
                .add("Qty", setPhysicalQty)
                .build();

        // Same serial handling as the quantity adjustment: joined with commas into SerialsList,
        // and the raw array kept under "serials" in extra.
        String serialsList = StringDelimBuilder.build(serials, ",");
        problemTypeIDTypes.put("SerialsList", serialsList);

        if (!serialsList.isEmpty())
        {
            Trace.logActionAndInfoConsole(context, "Attempting to set product physical quantity. This product requires serial scanning. Serials scanned during this session are:\n" + serialsList);
        }

        Map<String, Object> extra = new HashMap<>();
        extra.put("serials", serials);

        WebService webService = new ProductWarehouse_SetPhysical(context, problemTypeIDTypes, extra);
        makeSCServicesCall(context, webService);
    }

    //</editor-fold>
    //<editor-fold defaultstate="collapsed" desc="Products_SetInformation">
    public static void productSetInformation(Context context, ProductInformation productInformation)
    {
        // Convenience overload for an update with no scale readings: all six verification flags
        // are false and the source device ID is an empty string, then it delegates to the full
        // overload.
        Boolean verifiedProductWeightFromScale = false;
        Boolean verifiedProductDimensionsFromScale = false;
        Boolean verifiedPackageWeightFromScale = false;
        Boolean verifiedPackageDimensionsFromScale = false;
        Boolean verifiedCaseWeightFromScale = false;
        Boolean verifiedCaseDimensionsFromScale = false;
        String verificationSourceDeviceID = "";
        productSetInformation(context, productInformation, verifiedProductWeightFromScale, verifiedProductDimensionsFromScale, verifiedPackageWeightFromScale, verifiedPackageDimensionsFromScale, verifiedCaseWeightFromScale, verifiedCaseDimensionsFromScale, verificationSourceDeviceID);
    }

    /**
     * Full form of the product-information update: the product is sent serialized through toSOAP()
     * under "pi", next to six scale-verification flags and the ID of the device that took the
     * readings. The flags are boxed Booleans and go into the request exactly as passed, null
     * included.
     */
    public static void productSetInformation(Context context, ProductInformation productInformation, // General Info Fields
            Boolean verifiedProductWeightFromScale, Boolean verifiedProductDimensionsFromScale,                                                                        // Scale Verification Specific "Unit" fields
            Boolean verifiedPackageWeightFromScale, Boolean verifiedPackageDimensionsFromScale,                                                                       // Scale Verification Specific "Package" fields
            Boolean verifiedCaseWeightFromScale, Boolean verifiedCaseDimensionsFromScale,                                                                            // Scale Verification Specific "Case" fields
            String verificationSourceDeviceID
    )
    {
        setRetryWebServiceData(context, new Class[]{
                    Context.class,
                    ProductInformation.class,
                    Boolean.class,
                    Boolean.class,
                    Boolean.class,
                    Boolean.class,
                    Boolean.class,
                    Boolean.class,
                    String.class}, new Object[]{
                    context,
                    productInformation,
                    verifiedProductWeightFromScale,
                    verifiedProductDimensionsFromScale,
                    verifiedPackageWeightFromScale,
                    verifiedPackageDimensionsFromScale,
                    verifiedCaseWeightFromScale,
                    verifiedCaseDimensionsFromScale,
                    verificationSourceDeviceID}, new Object() {
        });
        Map<String, Object> problemTypeIDTypes = new HashMapBuilder<String, Object>()
                .add("pi", productInformation.toSOAP())
                .add("verifiedProductWeightFromScale", verifiedProductWeightFromScale)
                .add("verifiedProductDimensionsFromScale", verifiedProductDimensionsFromScale)
                .add("verifiedPackageWeightFromScale", verifiedPackageWeightFromScale)
                .add("verifiedPackageDimensionsFromScale", verifiedPackageDimensionsFromScale)
                .add("verifiedCaseWeightFromScale", verifiedCaseWeightFromScale)
                .add("verifiedCaseDimensionsFromScale", verifiedCaseDimensionsFromScale)
                .add("VerificationSourceDeviceID", verificationSourceDeviceID)
                .build();

        Map<String, Object> extra = new HashMap<>();
        // The unserialized ProductInformation also goes into extra under "pi", so the response
        // side can read the object itself rather than its SOAP form.
        extra.put("pi", productInformation);
        WebService webService = new Products_SetInformation(context, problemTypeIDTypes, extra);
        makeSCServicesCall(context, webService);
    }

    //</editor-fold>
    //<editor-fold defaultstate="collapsed" desc="GetCreditMemoInfo">
    public static void getCreditMemoInfo(Activity activity, int poNumber)
    {
        // Default credit memo lookup: starts at page 1, with the picked and region filters taken
        // from the shared CreditMemoFilters state and an Initial call type.
        int paginationStartPageNumber = 1;
        int pickedFilter = CreditMemoFilters.pickedFilter.getValue();
        int region = CreditMemoFilters.regionFilter.getLocationRegionID();
        final APITask.CallType callType = APITask.CallType.Initial;

        WebServiceCaller.getCreditMemoInfo(activity, paginationStartPageNumber, poNumber, pickedFilter, region, callType);
    }

    public static void getCreditMemoInfo(Activity activity, int paginationStartPageNumber, int poNumber, int pickedFilter, int warehouseRegionFilter, APITask.CallType callType)
    {
        // Delegates with an empty product ID filter; ProductIDFilter is still sent, as an empty
        // string.
        getCreditMemoInfo(activity, paginationStartPageNumber, poNumber, pickedFilter, "", warehouseRegionFilter, callType);
    }

    public static void getCreditMemoInfo(Activity activity, int paginationStartPageNumber, int poNumber, int pickedFilter, String productIDFilter, int warehouseRegionFilter, APITask.CallType callType)
    {
        setRetryWebServiceData(activity, new Class[]{
                    Activity.class,
                    int.class,
                    int.class,
                    int.class,
                    String.class,
                    APITask.CallType.class}, new Object[]{
                    activity,
                    paginationStartPageNumber,
                    poNumber,
                    pickedFilter,
                    productIDFilter,
                    callType}, new Object() {
        });
        // The warehouse is checked before any parameters are built; an invalid warehouse means no
        // request.
        ValidatedWarehouse warehouse = validateCurrentUserWarehouse();
        if (!warehouse.isValid)
        {
            return;
        }
        Map<String, Object> parameters = new HashMapBuilder<String, Object>()
                .add("PageNumber", paginationStartPageNumber)
                .add("PurchaseID", poNumber)
                .add("WarehouseID", warehouse.getWarehouseID())
                .add("PickedFilter", pickedFilter)
                .add("ProductIDFilter", productIDFilter)
                .add("WarehouseRegionFilter", warehouseRegionFilter)
                .build();

        Map<String, Object> extra = new HashMap<>();
        extra.put("POType", POType.CreditMemo);
        // The credit memo goes through the generic purchase order service, named by method string,
        // and is sent through makePOServicesCall rather than makeSCServicesCall. POType.CreditMemo
        // in extra tells the response side which kind of order this is.
        WebService webService = new GetPurchaseOrderInfo(activity, "GetCreditMemoInfo_withPickedFilter_andPagination", parameters, extra);
        webService.setCallType(callType);
        makePOServicesCall(activity, webService);
    }

    //</editor-fold>
    //<editor-fold defaultstate="collapsed" desc="GetAllCreditMemos">
    public static void getAllCreditMemos(Activity activity, int paginationStartPageNumber, String productIDOrUPCFilter)
    {
        getAllCreditMemos(activity, paginationStartPageNumber, productIDOrUPCFilter, APITask.CallType.Initial);
    }

    public static void getAllCreditMemos(Activity activity, int paginationStartPageNumber, String productIDOrUPCFilter, APITask.CallType callType)
    {
        setRetryWebServiceData(activity, new Class[]{
                    Activity.class,
                    int.class,
                    String.class,
                    APITask.CallType.class}, new Object[]{
                    activity,
                    paginationStartPageNumber,
                    productIDOrUPCFilter,
                    callType}, new Object() {
        });
        // The open-only switch comes from app settings on every call, including retries, not from
        // the caller.
        boolean includeOnlyOpenPOs = AppSettings.includeOnlyOpenPOs();

        Map<String, Object> parameters = new HashMapBuilder<String, Object>()
                .add("PageNumber", paginationStartPageNumber)
                .add("IncludeOnlyOpenPOs", includeOnlyOpenPOs)
                .build();

        // ProductIDOrUPC is sent only for a non-empty filter. A null filter would throw here,
        // before any warehouse check.
        if (!productIDOrUPCFilter.isEmpty())
        {
            parameters.put("ProductIDOrUPC", productIDOrUPCFilter);
        }
        // VendorName is always sent as an empty string. The warehouse is checked only after the
        // other parameters are built, so a failed check simply drops them.
        parameters.put("VendorName", "");
        ValidatedWarehouse warehouse = validateCurrentUserWarehouse();
        if (!warehouse.isValid)
        {
            return;
        }
        parameters.put("WarehouseID", warehouse.getWarehouseID());

        Map<String, Object> extra = new HashMap<>();
        // Marks the summary results as credit memos, since GetPurchaseOrderInfosSummary_New is the
        // general purchase order summary service.
        extra.put("POType", POType.CreditMemo);

        WebService webService = new GetPurchaseOrderInfosSummary_New(activity, parameters, extra);
        webService.setCallType(callType);

        makePOServicesCall(activity, webService);
    }
    // </editor-fold>

}
