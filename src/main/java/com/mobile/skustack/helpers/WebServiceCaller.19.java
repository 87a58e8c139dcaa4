package com.mobile.skustack.helpers;

import android.app.Activity;
import android.content.Context;

import com.mobile.skustack.APITask;
import com.mobile.skustack.dialogs.SimpleEditTextDialogView;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.bin.ProductWarehouseBinLotExpiry;
import com.mobile.skustack.models.products.Product;
import com.mobile.skustack.models.warehouse.Warehouse;
import com.mobile.skustack.models.warehousebin.WarehouseBin;
import com.mobile.skustack.models.warehousebin.WarehouseBinMovement;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.user.CurrentUser;
import com.mobile.skustack.utils.builders.StringDelimBuilder;
import com.mobile.skustack.webservice.bin.WarehouseBin_CreateEmptyBin_WithCapacity;
import com.mobile.skustack.webservice.bin.WarehouseBin_CreateNew;
import com.mobile.skustack.webservice.bin.WarehouseBin_Lookup_ByName;
import com.mobile.skustack.webservice.bin.WarehouseBin_SetDimens;
import com.mobile.skustack.webservice.bin.product.WarehouseBin_GetBinSuggestions;
import com.mobile.skustack.webservice.bin.product.WarehouseBin_GetBinSuggestions_WithFilters;
import com.mobile.skustack.webservice.bin.product.WarehouseBin_Transfer;
import com.mobile.skustack.webservice.kit.KitDisAssembly_GetKitParentAndBins;
import com.mobile.skustack.webservice.workorder.SetWarehouseBin_WorkOrder;
import com.mobile.skustack.webservice.workorder.WorkOrder_BulkTransfer;
import com.mobile.skustack.webservice.workorder.WorkOrder_PickPallet;
import com.mobile.skustack.webservice.workorder.WorkOrder_Transfer;
import com.mobile.skustack.webservice.workorder.WorkOrder_TransferAndGrade;

import java.util.HashMap;
import java.util.Map;

public class WebServiceCaller {

    public static void warehouseBin_CreateEmptyBin_WithCapacity(final Activity activity,
                                                                final String binName,
                                                                final boolean isPrimary,
                                                                final int unitCapacity) {
        // -1 is passed as the location region when the caller gives none; it goes to the service
        // unchanged as "LocationRegion".
        warehouseBin_CreateEmptyBin_WithCapacity(activity, binName, isPrimary, unitCapacity, -1);
    }
    public static void warehouseBin_CreateEmptyBin_WithCapacity(final Activity activity,
                                                                final String binName,
                                                                final boolean isPrimary,
                                                                final int unitCapacity,
                                                                final int locationRegionId) {

        // The anonymous subclass's enclosing method identifies this exact overload, so a retry can
        // find and re-invoke it with the recorded parameter types and arguments.
        final Object methodVariant = new Object() {};
        // Retry data is recorded before the warehouse checks, so it is stored even when the call
        // returns early on a missing warehouse.
        setRetryWebServiceData(activity,
                new Class[] { Activity.class, String.class, boolean.class, int.class, int.class },
                new Object[] { activity, binName, isPrimary, unitCapacity, locationRegionId },
                methodVariant);
        Warehouse warehouse = CurrentUser.getInstance().getWarehouse();
        // The warehouse must exist and have a positive ID before any request is built; otherwise a
        // toast is shown and nothing is sent.
        if (warehouse == null) {
            ToastMaker.warehouseNullError(activity);
            return;
        }
        if (CurrentUser.getInstance().getWarehouse().getId() <= 0) {
            ToastMaker.warehouseIDError(activity);
            return;
        }
        final Map<String, Object> actionData = new HashMap<>();
        actionData.put("WarehouseID", warehouse.getId());
        actionData.put("BinName", binName);
        // Bins created here always have the Known location type.
        actionData.put("LocationType", WarehouseBin.LocationType.Known.name());
        actionData.put("IsPrimary", isPrimary);
        actionData.put("LocationRegion", locationRegionId);
        actionData.put("UnitCapacity", unitCapacity);
        final Map<String, Object> extras = new HashMap<>();
        makeSCServicesCall(activity, new WarehouseBin_CreateEmptyBin_WithCapacity(activity, actionData, extras));
    }

    /**
     * Add warehouse bin
     * @param activity
     * @param binName
     * @param isPrimary
     * @param unitCapacity
     */
    public static void warehouseBin_CreateNew(final Activity activity,
                                               final String binName,
                                               final boolean isPrimary,
                                               final int unitCapacity,
                                               final double width,
                                               final double height,
                                               final double length) {
        warehouseBin_CreateNew(activity, binName, isPrimary, unitCapacity, width, length, height, true);
    }
    public static void warehouseBin_CreateNew(final Activity activity,
                                               final String binName,
                                               final boolean isPrimary,
                                               final int unitCapacity,
                                               final double width,
                                               final double height,
                                               final double length,
                                               final boolean isSellable) {
        warehouseBin_CreateNew(activity, binName, isPrimary, 10000, unitCapacity, width, length, height, isSellable);
    }
    /**
     * Creates a bin with Normal bin type and Known location type; the request is sent only when
     * the current user's warehouse passes validation.
     */
    public static void warehouseBin_CreateNew(final Activity activity,
                                               final String binName,
                                               final boolean isPrimary,
                                               final int unitCapacity,
                                               final int locationRegionId,
                                               final double width,
                                               final double height,
                                               final double length,
                                               final boolean isSellable) {

        final Object methodVariant = new Object() {};
        setRetryWebServiceData(activity,
                new Class[] { Activity.class, String.class, boolean.class, int.class, int.class,
                        double.class, double.class, double.class, boolean.class },
                new Object[] { activity, binName, isPrimary, unitCapacity,
                               locationRegionId, isSellable },
                methodVariant);

        // validateCurrentUserWarehouse() is the shared form of the null and ID checks; an invalid
        // result stops the call before any request is built.
        ValidatedWarehouse validatedWarehouse = validateCurrentUserWarehouse();
        if (!validatedWarehouse.isValid) return;

        final Map<String, Object> actionData = new HashMap<>();
        actionData.put("WarehouseID", validatedWarehouse.getWarehouseID());
        actionData.put("BinName", binName);
        actionData.put("LocationType", WarehouseBin.LocationType.Known.name());
        actionData.put("IsPrimary", isPrimary);
        actionData.put("LocationRegion", locationRegionId);
        actionData.put("BinType", WarehouseBin.BinType.Normal.name());
        actionData.put("UnitCapacity", unitCapacity);
        actionData.put("Width", width);
        actionData.put("Height", height);
        actionData.put("Length", length);
        actionData.put("isSellable", isSellable);
        final Map<String, Object> extras = new HashMap<>();
        makeSCServicesCall(activity, new WarehouseBin_CreateNew(activity, actionData, extras));
    }


    /**
     * Sends the bin's stored dimensions, capacity, flags and region for the current warehouse; the
     * bin itself travels in extras so the response handler can update it.
     */
    public static void warehouseBin_setDimens(Context context, WarehouseBin bin) {

        final Object methodVariant = new Object() {};
        setRetryWebServiceData(context,
                new Class[] { Context.class, WarehouseBin.class },
                new Object[] { context, bin },
                methodVariant);

        ValidatedWarehouse validatedWarehouse = validateCurrentUserWarehouse();
        if (!validatedWarehouse.isValid) return;

        final Map<String, Object> params = new HashMap<>();
        params.put("WarehouseID", validatedWarehouse.getWarehouseID());
        params.put("BinName", bin.getBinName());
        params.put("IsPrimary", bin.isPrimary());
        params.put("IsSellable", bin.isSellable());
        params.put("UnitCapacity", bin.getUnitCapacity());
        params.put("Width", bin.getWidth());
        params.put("Height", bin.getHeight());
        params.put("Length", bin.getLength());
        params.put("LocationRegionID", bin.getLocationRegionID());
        final Map<String, Object> extras = new HashMap<>();
        // The "bin" extra hands the same object to the task so its result can be applied to it.
        extras.put("bin", bin);
        makeSCServicesCall(context, new WarehouseBin_SetDimens(context, params, extras));
    }

    /**
     * Retrieves a list of WarehouseBin's for the given product ID.
     * @param context
     * @param productId
     * @param binToExclude
     */
    public static void warehouseBin_GetBinSuggestions(final Context context,
                                                      final String productId,
                                                      final String binToExclude) {
        // A null product is passed, so the task receives a null "product" extra.
        warehouseBin_GetBinSuggestions(context, productId, binToExclude, null);
    }
    public static void warehouseBin_GetBinSuggestions(final Context context,
                                                      final String productId,
                                                      final String binToExclude,
                                                      final Product product) {
        final Object methodVariant = new Object() {};
        setRetryWebServiceData(context,
                new Class[] { Context.class, String.class, String.class, Product.class },
                new Object[] { context, productId, binToExclude, product },
                methodVariant);

        ValidatedWarehouse validatedWarehouse = validateCurrentUserWarehouse();
        if (!validatedWarehouse.isValid) return;

        final Map<String, Object> actionData = new HashMap<>();
        actionData.put("ProductID", productId);
        actionData.put("WarehouseID", validatedWarehouse.getWarehouseID());
        final Map<String, Object> extras = new HashMap<>();
        // The "binToExclude" extra is added only when a non-empty name is given; an empty string
        // leaves the key absent.
        if (!binToExclude.isEmpty()) {
            extras.put("binToExclude", binToExclude);
        }
        extras.put("product", product);
        makeSCServicesCall(context, new WarehouseBin_GetBinSuggestions(context, actionData, extras));
    }

    /**
     *
     * @param context
     * @param productId
     * @param maxSuggestions -1 will return all
     */
    public static void warehouseBin_GetBinSuggestions_WithFilters(final Context context,
                                                           final String productId,
                                                           final int maxSuggestions,
                                                           final String binToExclude) {

        // Defaults: no region filter (""), only bins with available product quantity, and unit
        // capacity ignored.
        warehouseBin_GetBinSuggestions_WithFilters(context,
                productId, "",
                true, false,
                maxSuggestions, binToExclude);
    }

    public static void warehouseBin_GetBinSuggestions_WithFilters(final Context context,
                                                           final String productId,
                                                           final String binToExclude) {
        // Same defaults as above, with -1 so no suggestion limit is sent.
        warehouseBin_GetBinSuggestions_WithFilters(context,
                productId, "",
                true, false,
                -1, binToExclude);
    }

    public static void warehouseBin_GetBinSuggestions_WithFilters(final Context context,
                                                           final String productId,
                                                           final String locationRegionName,
                                                           final String binToExclude) {

        warehouseBin_GetBinSuggestions_WithFilters(context,
                productId, locationRegionName,
                true, false,
                -1, binToExclude);
    }

    public static void warehouseBin_GetBinSuggestions_WithFilters(final Context context,
                                                           final String productId,
                                                           final String locationRegionName,
                                                           final boolean productQtyIsAvailable,
                                                           final boolean useUnitCapacity,
                                                           final String binToExclude) {
        warehouseBin_GetBinSuggestions_WithFilters(context,
                productId, locationRegionName,
                productQtyIsAvailable,
                useUnitCapacity, -1, binToExclude);
    }

    public static void warehouseBin_GetBinSuggestions_WithFilters(final Context context,
                                                                  final String productId,
                                                                  final String locationRegionName,
                                                                  final boolean productQtyIsAvailable,
                                                                  final boolean useUnitCapacity,
                                                                  final int maxSuggestions,
                                                                  final String binToExclude) {
        warehouseBin_GetBinSuggestions_WithFilters(context, productId, locationRegionName,
                productQtyIsAvailable, useUnitCapacity,
                maxSuggestions, binToExclude, null);
    }

    public static void warehouseBin_GetBinSuggestions_WithFilters(final Context context,
                                                           final String productId,
                                                           final String locationRegionName,
                                                           final boolean productQtyIsAvailable,
                                                           final boolean useUnitCapacity,
                                                           final int maxSuggestions,
                                                           final String binToExclude,
                                                           final Product product) {

        // Unlike the shorter overload, a null binToExclude is accepted here and treated like an
        // empty one.
        final Map<String, Object> extras = new HashMap<>();
        if (binToExclude != null && !binToExclude.isEmpty()) {
            extras.put("binToExclude", binToExclude);
        }
        extras.put("product", product);
        warehouseBin_GetBinSuggestions_WithFilters(context,
                productId, locationRegionName,
                productQtyIsAvailable,
                useUnitCapacity,
                maxSuggestions,
                extras);
    }

    /**
     * All filter overloads end here; the extras map is passed through to the task as given.
     */
    public static void warehouseBin_GetBinSuggestions_WithFilters(final Context context,
                                                           final String productId,
                                                           final String locationRegionName,
                                                           final boolean productQtyIsAvailable,
                                                           final boolean useUnitCapacity,
                                                           final int maxSuggestions,
                                                           final Map<String, Object> extras) {

        final Object methodVariant = new Object() {};
        setRetryWebServiceData(context,
                new Class[] { Context.class, String.class, String.class,
                                    boolean.class, boolean.class, int.class, Map.class },
                new Object[] { context, productId, locationRegionName,
                                    productQtyIsAvailable, useUnitCapacity, maxSuggestions, extras },
                methodVariant);

        ValidatedWarehouse validatedWarehouse = validateCurrentUserWarehouse();
        if (!validatedWarehouse.isValid) return;

        final Map<String, Object> actionData = new HashMap<>();
        actionData.put("ProductId", productId);
        actionData.put("WarehouseID", validatedWarehouse.getWarehouseID());
        // A null region name is sent as "" so the key is always present.
        actionData.put("LocationRegionName", locationRegionName == null ? "" : locationRegionName);
        actionData.put("ProductQtyIsAvailable", productQtyIsAvailable);
        actionData.put("UseUnitCapacity", useUnitCapacity);
        // MaxSuggestions is sent only when positive; -1 or 0 leaves the key out, which the filter
        // overloads use to request all suggestions.
        if (maxSuggestions > 0) {
            actionData.put("MaxSuggestions", maxSuggestions);
        }
        makeSCServicesCall(context, new WarehouseBin_GetBinSuggestions_WithFilters(context, actionData, extras));
    }

    /**
     * Uses the bin-suggestions task under the "WarehouseBin_GetBinsWithAvailQty" method name,
     * sending only product, warehouse and region, with no quantity, capacity or limit filters.
     */
    public static void warehouseBin_GetBinsWithAvailQty(final Context context,
                                                    final String productId,
                                                    final String locationRegionName,
                                                    final Map<String, Object> extras) {

        final Object methodVariant = new Object() {};
        setRetryWebServiceData(context,
                new Class[] { Context.class, String.class, String.class,
                                    boolean.class, boolean.class, int.class, Map.class },
                new Object[] { context, productId, locationRegionName, extras },
                methodVariant);

        ValidatedWarehouse validatedWarehouse = validateCurrentUserWarehouse();
        if (!validatedWarehouse.isValid) return;

        final Map<String, Object> actionData = new HashMap<>();
        actionData.put("ProductId", productId);
        actionData.put("WarehouseID", validatedWarehouse.getWarehouseID());
        actionData.put("LocationRegionName", locationRegionName == null ? "" : locationRegionName);
        makeSCServicesCall(context, new WarehouseBin_GetBinSuggestions_WithFilters(context,
                "WarehouseBin_GetBinsWithAvailQty", actionData, extras));
    }

    /**
     * Sends the same product, warehouse and region fields as the available-quantity lookup, but to
     * the kit disassembly service.
     */
    public static void kitDisAssembly_GetKitParentAndBins(final Context context,
                                                        final String productId,
                                                        final String locationRegionName,
                                                        final Map<String, Object> extras) {

        final Object methodVariant = new Object() {};
        setRetryWebServiceData(context,
                new Class[] { Context.class, String.class, String.class,
                                    boolean.class, boolean.class, int.class, Map.class },
                new Object[] { context, productId, locationRegionName, extras },
                methodVariant);

        ValidatedWarehouse validatedWarehouse = validateCurrentUserWarehouse();
        if (!validatedWarehouse.isValid) return;

        final Map<String, Object> actionData = new HashMap<>();
        actionData.put("ProductId", productId);
        actionData.put("WarehouseID", validatedWarehouse.getWarehouseID());
        actionData.put("LocationRegionName", locationRegionName == null ? "" : locationRegionName);
        makeSCServicesCall(context, new KitDisAssembly_GetKitParentAndBins(context, actionData, extras));
    }

    /**
     * Resolves the warehouse ID from the current user, then delegates; an invalid warehouse stops
     * the lookup silently here.
     */
    public static void warehouseBin_Lookup(Context context,
                                           String binName,
                                           SimpleEditTextDialogView.SimpleEditTextDialogAction action) {
        ValidatedWarehouse validatedWarehouse = validateCurrentUserWarehouse();
        if (!validatedWarehouse.isValid) return;
        warehouseBin_Lookup(context, binName, validatedWarehouse.getWarehouseID(), action);
    }

    public static void warehouseBin_Lookup(Context context,
                                           String binName, int warehouseID,
                                           SimpleEditTextDialogView.SimpleEditTextDialogAction action) {

        final Object methodVariant = new Object() {};
        setRetryWebServiceData(context,
                new Class[] { Context.class, String.class, int.class },
                new Object[] { context, binName, warehouseID },
                methodVariant);

        Map<String, Object> params = new HashMap<>();
        params.put("BinName", binName);
        params.put("WarehouseID", warehouseID);
        Map<String, Object> extras = new HashMap<>();
        // The dialog action rides in extras so the lookup task can hand its result back to it.
        extras.put("Action", action);
        makeSCServicesCall(context, new WarehouseBin_Lookup_ByName(context, params, extras));
    }

    /**
     *
     * @param context
     * @param workOrderId
     * @param productId
     * @param warehouseId
     * @param quantityToMove
     * @param originalBinName
     * @param destinationBinName
     * @param movementType
     * @param lotExpiry
     * @param serials
     */
    public static void workOrder_Transfer(Context context, long workOrderId, String productId,
                                               int warehouseId, int quantityToMove,
                                               String originalBinName, String destinationBinName,
                                               int movementType, ProductWarehouseBinLotExpiry lotExpiry,
                                               String... serials) {

        final Object methodVariant = new Object() {};
        setRetryWebServiceData(context,
                new Class[] { Context.class, long.class, String.class, int.class,
                        int.class, String.class, String.class, int.class,
                        ProductWarehouseBinLotExpiry.class, String[].class },
                new Object[] { context, workOrderId, productId, warehouseId,
                                quantityToMove, originalBinName, destinationBinName,
                                movementType, lotExpiry, serials },
                methodVariant);
        Map<String, Object> params = new HashMap<>();
        params.put("WorkOrderID", workOrderId);
        params.put("ProductID", productId);
        params.put("WarehouseID", warehouseId);
        params.put("QtyToMove", quantityToMove);
        params.put("BinNameOriginal", originalBinName);
        params.put("BinNameDestination", destinationBinName);
        params.put("MovementType", movementType);
        // Serials are joined with commas, e.g. "S1", "S2" become "S1,S2"; with no serials the list
        // is empty and no log line is written.
        String serialsList = StringDelimBuilder.build(serials, ",");
        params.put("SerialsList", serialsList);

        if (lotExpiry != null) {
            // An expiry date is sent only when present and not the default date, formatted for the
            // VB.NET service.
            if (lotExpiry.getExpiryDate() != null && !lotExpiry.getExpiryDate().isDefaultDate()) {
                params.put("ExpiryDate", lotExpiry.getExpiryDate().toStringForVB_NET());
            }
            // A lot number is sent only when non-null and non-empty; a null lotExpiry sends
            // neither field.
            if (lotExpiry.getLotNumber() != null && !lotExpiry.getLotNumber().isEmpty()) {
                params.put("LotNumber", lotExpiry.getLotNumber());
            }
        }
        // Serial-tracked transfers are logged with the scanned serials before the request is made.
        if (!serialsList.isEmpty()) {
            Trace.logActionAndInfoConsole(context,
                    "Attempting to transfer product. This product requires serial scanning. " +
                            "Serials scanned during this session are:\n" + serialsList);
        }
        final Map<String, Object> extras = new HashMap<>();
        // The raw serials array is passed along in extras as well as the joined string in the
        // request.
        extras.put("serials", serials);
        makeSCServicesCall(context, new WorkOrder_Transfer(context, params, extras));
    }


    public static void workOrder_BulkTransfer(Context context, long workOrderId,
                                               String productListIds, int warehouseId,
                                               String quantityList, String originalBinName,
                                               String destinationBinName, WarehouseBinMovement.WarehouseBinMovementType movementType) {

        final Object methodVariant = new Object() {};
        setRetryWebServiceData(context,
                new Class[] { Context.class, long.class, String.class, int.class, int.class,
                        String.class, String.class, WarehouseBinMovement.WarehouseBinMovementType.class },
                new Object[] { context, workOrderId, productListIds, warehouseId, quantityList,
                                originalBinName, destinationBinName, movementType },
                methodVariant);

        Map<String, Object> params = new HashMap<>();
        params.put("WorkOrderID", workOrderId);
        params.put("ProductListIDs", productListIds);
        params.put("WarehouseID", warehouseId);
        params.put("QtyList", quantityList);
        params.put("BinNameOriginal", originalBinName);
        params.put("BinNameDestination", destinationBinName);
        // The movement type enum is sent as its numeric value, so movementType must not be null.
        params.put("MovementType", movementType.getValue());
        final Map<String, Object> extras = new HashMap<>();
        makeSCServicesCall(context, new WorkOrder_BulkTransfer(context, params, extras));
    }

    public static void workOrder_TransferAndGrade(Context context,
                                                  long workOrderId,
                                                  String productId,
                                                  int warehouseId,
                                                  int quantityToMove,
                                                  String originalBinName,
                                                  String destinationBinName,
                                                  String disposition,
                                                  WarehouseBinMovement.WarehouseBinMovementType movementType,
                                                  ProductWarehouseBinLotExpiry lotExpiry,
                                                  String... serials) {

        final Object methodVariant = new Object() {};
        setRetryWebServiceData(context,
                new Class[] { Context.class, long.class, String.class, int.class, int.class,
                                        String.class, String.class, String.class,
                                        WarehouseBinMovement.WarehouseBinMovementType.class,
                                        ProductWarehouseBinLotExpiry.class, String[].class },
                new Object[] { context, workOrderId, productId, warehouseId, quantityToMove,
                                originalBinName, destinationBinName, disposition, movementType,
                                lotExpiry, serials },
                methodVariant);

        Map<String, Object> params = new HashMap<>();
        params.put("WorkOrderID", workOrderId);
        params.put("ProductID", productId);
        params.put("WarehouseID", warehouseId);
        params.put("QtyToMove", quantityToMove);
        params.put("BinNameOriginal", originalBinName);
        params.put("BinNameDestination", destinationBinName);
        params.put("Disposition", disposition);
        // movementType must be non-null here too, as its value is read directly.
        params.put("MovementType", movementType.getValue());

        String serialsList = StringDelimBuilder.build(serials, ",");
        params.put("SerialsList", serialsList);

        if (lotExpiry != null) {
            if (lotExpiry.getExpiryDate() != null && !lotExpiry.getExpiryDate().isDefaultDate()) {
                params.put("ExpiryDate", lotExpiry.getExpiryDate().toStringForVB_NET());
            }
            if (lotExpiry.getLotNumber() != null && !lotExpiry.getLotNumber().isEmpty()) {
                params.put("LotNumber", lotExpiry.getLotNumber());
            }
        }
        if (!serialsList.isEmpty()) {
            Trace.logActionAndInfoConsole(context, "Attempting to transfer product. This product " +
                    "requires serial scanning. Serials scanned during this session are:\n" + serialsList);
        }

        final Map<String, Object> extras = new HashMap<>();
        extras.put("serials", serials);
        // The lot/expiry record and source bin are kept in extras for the response handler.
        extras.put("pwble", lotExpiry);
        extras.put("pickedFromBin", originalBinName);
        makeSCServicesCall(context, new WorkOrder_TransferAndGrade(context, params, extras));
    }

    /**
     * Fills in the current user's warehouse ID; nothing is sent if the warehouse is invalid.
     */
    public static void setWarehouseBin_WorkOrder(Context context, int workOrderId, String binName) {
        ValidatedWarehouse validatedWarehouse = validateCurrentUserWarehouse();
        if (!validatedWarehouse.isValid) return;
        setWarehouseBin_WorkOrder(context, workOrderId, binName, validatedWarehouse.getWarehouseID());
    }

    public static void setWarehouseBin_WorkOrder(Context context, int workOrderId,
                                                 String binName, int warehouseID) {
        final Object methodVariant = new Object() {};
        setRetryWebServiceData(context,
                new Class[] { Context.class, String.class, int.class },
                new Object[] { context, binName, warehouseID },
                methodVariant);
        Map<String, Object> params = new HashMap<>();
        params.put("WorkOrderID", workOrderId);
        params.put("BinName", binName);
        params.put("WarehouseID", warehouseID);
        Map<String, Object> extras = new HashMap<>();
        makeSCServicesCall(context, new SetWarehouseBin_WorkOrder(context, params, extras));
    }

    /**
     *
     * @param context
     * @param workOrderId
     * @param palletId
     * @param warehouseId
     * @param originalBinName
     * @param destinationBinName
     * @param movementType
     */
    public static void workOrder_PickPallet(Context context, long workOrderId,
                                                   String palletId, int warehouseId,
                                                   String originalBinName,
                                                   String destinationBinName,
                                                   WarehouseBinMovement.WarehouseBinMovementType movementType) {

        final Object methodVariant = new Object() {};
        setRetryWebServiceData(context,
                new Class[] { Context.class, long.class, String.class, int.class, int.class,
                        String.class, String.class,
                        WarehouseBinMovement.WarehouseBinMovementType.class,
                        ProductWarehouseBinLotExpiry.class, String[].class },
                new Object[] { context, workOrderId, palletId, warehouseId,
                                originalBinName, destinationBinName, movementType },
                methodVariant);
        Map<String, Object> params = new HashMap<>();
        params.put("WorkOrderID", workOrderId);
        params.put("PalletID", palletId);
        params.put("WarehouseID", warehouseId);
        params.put("BinNameOriginal", originalBinName);
        params.put("BinNameDestination", destinationBinName);
        // movementType must be non-null; its numeric value is sent as MovementType.
        params.put("MovementType", movementType.getValue());
        makeSCServicesCall(context, new WorkOrder_PickPallet(context, params));
    }

    /**
     *
     * @param context
     * @param actionData
     * @param isBinFieldSwapped
     */
    public static void warehouseBin_Transfer(final Context context, final String productId,
                                         final Map<String, Object> actionData,
                                         final boolean isBinFieldSwapped,
                                         final String... serials) {
        final Object methodVariant = new Object() {};
        setRetryWebServiceData(context,
                new Class[] { Context.class, String.class,
                                Map.class, boolean.class, String[].class },
                new Object[] { context, productId, actionData, isBinFieldSwapped, serials },
                methodVariant);

        // A SerialsList already set by the caller wins; serials are joined and logged only when
        // the key is absent.
        if (!actionData.containsKey("SerialsList")) {
            String serialsList = StringDelimBuilder.build(serials, ",");
            actionData.put("SerialsList", serialsList);
            if (!serialsList.isEmpty()) {
                Trace.logActionAndInfoConsole(context, "Attempting to transfer product. This product requires serial scanning. Serials scanned during this session are:\n" + serialsList);
            }
        }
        final Map<String, Object> extras = new HashMap<>();
        // The swapped-bin flag and serials go to the task in extras, not to the service request.
        extras.put("isBinFieldSwapped", isBinFieldSwapped);
        extras.put("serials", serials);
        makeSCServicesCall(context, new WarehouseBin_Transfer(context, productId, actionData, extras));
    }

    /**
     * Searches bin movements by bin name
     * @param activity
     * @param binName
     * @param orderByKey
     * @param orderByDirection
     */
    public static void warehouseBinMovement_Get_ByBinName(Activity activity, String binName,
                                                          String orderByKey, String orderByDirection) {
        // Searches start at page 1.
        warehouseBinMovement_Get_ByBinName(activity, binName, orderByKey, orderByDirection, 1);
    }

    public static void warehouseBinMovement_Get_ByBinName(Activity activity, String binName,
                                                          String orderByKey, String orderByDirection,
                                                          int pageNo) {
        // Calls through this overload are marked as Initial calls.
        warehouseBinMovement_Get_ByBinName(activity, binName, orderByKey, orderByDirection, pageNo,
                                            APITask.CallType.Initial);
    }
}
