package com.mobile.skustack.helpers;

import android.app.Activity;
import android.content.Context;

import com.mobile.skustack.APITask;
import com.mobile.skustack.activities.FBAInboundShipmentsManageBoxesActivity;
import com.mobile.skustack.activities.KitAssemblyWorkOrderPickListActivity;
import com.mobile.skustack.activities.SerialInfoActivity;
import com.mobile.skustack.activities.SkuToSkuTransferActivity;
import com.mobile.skustack.activities.singletons.FBAInboundShipmentsManageBoxesInstance;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.fba.FBAInboundShipmentPackageBox;
import com.mobile.skustack.models.products.fba.FBAInboundShipmentProduct;
import com.mobile.skustack.models.products.picklist.PickListProduct;
import com.mobile.skustack.models.wfs.WFSInboundShipmentPackageBox;
import com.mobile.skustack.models.workorder.WorkOrder;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.user.CurrentUser;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.builders.HashMapBuilder;
import com.mobile.skustack.webservice.WebService;
import com.mobile.skustack.webservice.fba.FBA_InboundShipment_GetBoxContent;
import com.mobile.skustack.webservice.fba.FBA_InboundShipment_GetBoxDetails_PackingGroup;
import com.mobile.skustack.webservice.fba.FBA_InboundShipment_GetBoxes_ByProductID;
import com.mobile.skustack.webservice.fba.FBA_InboundShipment_MarkPickedAndTransfered_ByBinName;
import com.mobile.skustack.webservice.kit.GetKitParentsForLotNumber;
import com.mobile.skustack.webservice.kit.GetLotNumbersForKitParentSKU;
import com.mobile.skustack.webservice.orders.GetOrderBySkuBloxBarcode;
import com.mobile.skustack.webservice.orders.GetOrderDetails;
import com.mobile.skustack.webservice.orders.HandleMarkingOfSkuBloxBoxAsEmptied;
import com.mobile.skustack.webservice.orders.Order_SetConfirmationLabelPrinted;
import com.mobile.skustack.webservice.product.GetBasicProductInfo;
import com.mobile.skustack.webservice.product.GetBasicProductInfoBySerial;
import com.mobile.skustack.webservice.product.GetBasicProductInfoWithBinSuggestions;
import com.mobile.skustack.webservice.product.images.GetAllProductImages;
import com.mobile.skustack.webservice.product.info.GetBundleItemsSortBySequence;
import com.mobile.skustack.webservice.product.info.GetProductAliases;
import com.mobile.skustack.webservice.vendorCentral.GetVendorCentralShipmentInfo;
import com.mobile.skustack.webservice.vendorCentral.GetVendorCentralShipmentList;
import com.mobile.skustack.webservice.vendorCentral.GetVendorCentralShipmentsByName;
import com.mobile.skustack.webservice.wfs.WFS_InboundShipment_GetBoxContent;
import com.mobile.skustack.webservice.wfs.WFS_InboundShipment_GetBoxDetails;

import java.util.HashMap;
import java.util.Map;

public class WebServiceCaller
{
    public static void fbaInboundShipmentGetBoxDetails_PackingGroup( final Context context, final int shipmentId, final int packingGroupId, final int packGroupNameId, final APITask.CallType callType )
    {
        // Retry data is stored before any request is built. The Class array and the Object array
        // list the parameters in declaration order, and the anonymous Object marks this method as
        // the one that made the call. When you add or reorder parameters, update all three
        // together.
        setRetryWebServiceData( context, new Class[] { Context.class, int.class, int.class, int.class, APITask.CallType.class },
                   new Object[] { context, shipmentId, packingGroupId, packGroupNameId, callType }, new Object(){} );

        // The server receives only the shipment and packing group IDs. The pack-group name ID is
        // carried in extraData alone.
        Map< String, Object > requestData = new HashMap<>(  );
        requestData.put( "ShipmentID",   shipmentId );
        requestData.put( "PackingGroupID",   packingGroupId );

        Map< String, Object > extraData = new HashMap<>(  );
        // PackingGroupID goes into both maps. The request needs it, and extraData keeps a copy for
        // the handling of the response.
        extraData.put( "PackingGroupID",   packingGroupId );
        extraData.put( "PackGroupNameID", packGroupNameId );

        WebService webService = new FBA_InboundShipment_GetBoxDetails_PackingGroup( context, requestData, extraData );
        webService.setCallType( callType );

        makeSCServicesCall( context, webService );
    }


    /**
     * Fetches box details for one WFS package. destCenter is not sent to the server and is only
     * passed through in extraData.
     */
    public static void wfsInboundShipmentGetBoxDetails( final Context context, final long packageId, final String destCenter, final APITask.CallType callType )
    {
        setRetryWebServiceData( context, new Class[] { Context.class, long.class, String.class, APITask.CallType.class },
                new Object[] { context, packageId, destCenter, callType }, new Object(){} );

        Map< String, Object > requestData = new HashMap<>(  );
        requestData.put( "PackageID",   packageId );

        Map< String, Object > extraData = new HashMap<>(  );
        extraData.put( "destCenter",   destCenter );

        WebService webService = new WFS_InboundShipment_GetBoxDetails( context, requestData, extraData );
        webService.setCallType( callType );

        makeSCServicesCall( context, webService );
    }


    // ################ fbaInboundShipmentGetBoxContent


    public static void fbaInboundShipmentGetBoxContent( Context context, FBAInboundShipmentPackageBox box )
    {
        // Convenience overload for a first attempt. Retries come in through the overload that
        // takes a CallType.
        fbaInboundShipmentGetBoxContent( context, box, APITask.CallType.Initial );
    }


    public static void fbaInboundShipmentGetBoxContent( Context context, FBAInboundShipmentPackageBox box, APITask.CallType callType )
    {
        // The box object itself is recorded, so a retry reuses the same instance rather than a
        // copy of its IDs.
        setRetryWebServiceData( context, new Class[] { Context.class, FBAInboundShipmentPackageBox.class, APITask.CallType.class },
                new Object[] { context, box, callType }, new Object(){} );

        Map< String, Object > requestData = new HashMap<>(  );
        requestData.put( "BoxID",   box.getId() );
        requestData.put( "PackageID",   box.getShipmentPackageID() );


        Map< String, Object > extraData = new HashMap<>(  );
        // The whole box travels in extraData, so the response can be tied back to the box it was
        // requested for.
        extraData.put( "box",   box );

        String method_name;
        // The packing-group variant is chosen only when the screen is the manage-boxes activity
        // and the shared manage-boxes instance is in pack-group mode. Any other context, including
        // that activity in global mode, falls through to the global method.
        if( context instanceof FBAInboundShipmentsManageBoxesActivity &&
            FBAInboundShipmentsManageBoxesInstance.getInstance().isBoxByPackGroup() )
        {
            method_name = "FBA_InboundShipment_GetBoxContent_PackingGroup";
        }
        else
        {
            method_name = "FBA_InboundShipment_GetBoxContent_Global";
        }

        WebService webService = new FBA_InboundShipment_GetBoxContent( context, method_name, requestData, extraData );
        webService.setCallType( callType );

        makeSCServicesCall( context, webService );
    }


    /**
     * This overload takes the server method name from the caller instead of choosing it, and sends
     * only BoxID. No CallType is set, so the web service keeps whatever call type it starts with.
     */
    public static void fbaInboundShipmentGetBoxContent( Context context, Long boxID, String method_name )
    {
        setRetryWebServiceData( context, new Class[] { Context.class, Long.class },
                new Object[] { context, boxID }, new Object(){} );

        Map<String, Object> parameters = new HashMap<>(  );
        parameters.put( "BoxID",   boxID );

        HashMap<String, Object> extraData = new HashMap<>(  );
        WebService webService = new FBA_InboundShipment_GetBoxContent( context, method_name, parameters, extraData );

        makeSCServicesCall( context, webService );
    }



    // ################ wfsInboundShipmentGetBoxContent



    public static void wfsInboundShipmentGetBoxContent( Context context, WFSInboundShipmentPackageBox box )
    {
        wfsInboundShipmentGetBoxContent( context, box, APITask.CallType.Initial );
    }


    public static void wfsInboundShipmentGetBoxContent( Context context, WFSInboundShipmentPackageBox box, APITask.CallType callType )
    {
        setRetryWebServiceData( context, new Class[] { Context.class, WFSInboundShipmentPackageBox.class, APITask.CallType.class },
                new Object[] { context, box, callType }, new Object(){} );

        Map< String, Object > params = new HashMap<>(  );
        // Only BoxID is sent for WFS. The FBA variant also sends PackageID.
        params.put( "BoxID",   box.getId() );

        Map< String, Object > extras = new HashMap<>(  );
        extras.put( "box",   box );

        WebService webService = new WFS_InboundShipment_GetBoxContent( context, params, extras );
        webService.setCallType( callType );

        makeSCServicesCall( context, webService );
    }



    public static void fbaInboundShipmentGetBoxesByProductID( Context c, String productId, Long shipmentID )
    {
        fbaInboundShipmentGetBoxesByProductID( c, productId, shipmentID, APITask.CallType.Initial );
    }


    public static void fbaInboundShipmentGetBoxesByProductID( Context context, String productId, Long shipmentID, APITask.CallType callType )
    {
        setRetryWebServiceData( context, new Class[] { Context.class, String.class, Long.class, APITask.CallType.class },
                new Object[] { context, productId, shipmentID, callType }, new Object(){} );

        Map< String, Object > params = new HashMap<>(  );
        params.put( "ProductID",   productId );
        // The warehouse is read from the current user at call time and is not validated here. A
        // missing warehouse goes out as whatever getWarehouseID returns.
        params.put( "WarehouseID",   CurrentUser.getInstance().getWarehouseID() );
        params.put( "ShipmentID",   shipmentID );

        HashMap< String, Object > extras = new HashMap<>(  );

        WebService webService = new FBA_InboundShipment_GetBoxes_ByProductID( context, params, extras );
        webService.setCallType( callType );

        makeSCServicesCall( context, webService );
    }


    /**
     * The caller's params map is modified in place: WarehouseID and BinIDDestination are added to
     * it before the call. Retry data is recorded first, so an early return below still leaves
     * retry data in place.
     */
    public static void fbaPick( Activity activity, Map< String, Object > params, PickListProduct product )
    {
        setRetryWebServiceData( activity, new Class[] { Activity.class, Map.class, FBAInboundShipmentProduct.class }, new Object[] { activity, params, product }, new Object(){} );

        int warehouseID = CurrentUser.getInstance().getWarehouseID();
        // Zero or a negative value counts as no warehouse. The user sees a toast and no request is
        // sent.
        if( warehouseID <= 0 )
        {
            ToastMaker.warehouseIDError( activity );
            return;
        }

        int pickingBinId;

        // With module-specific bins enabled, the FBA picking bin is used. Otherwise the general
        // pick bin is used. Both are read from the current user.
        if( CurrentUser.getInstance().getCWAUserSettings().enableModuleSpecificBins )
        {
            pickingBinId = CurrentUser.getInstance().getFbaPickingBinID();
        }
        else
        {
            pickingBinId = CurrentUser.getInstance().getPickBinID();
        }

        // A bin ID of zero or less stops the pick. It is reported both as a toast and in the trace
        // log, and nothing is sent.
        if( pickingBinId <= 0 )
        {
            ToastMaker.error( activity, "An error occurred with the PickingBin. Check log for more details!" );
            Trace.logErrorWithMethodName( activity, "An error occurred when trying to get PickingBinID. pickingBinId <= 0", new Object(){} );
            return;
        }

        params.put( "WarehouseID", warehouseID );
        params.put( "BinIDDestination", pickingBinId );

        HashMap< String, Object > extras = new HashMap<>(  );

        WebService webService = new FBA_InboundShipment_MarkPickedAndTransfered_ByBinName( activity, params, extras );

        // The product is handed on as an extra argument, so the response handler can update that
        // row after marking it picked.
        makeSCServicesCall( activity, webService, new Object[] { product } );
    }


    public static void getVendorCentralShipmentList( Context context, int pageNumber, String productID, String destWarehouseCode, APITask.CallType callType )
    {
        setRetryWebServiceData( context, new Class[] { Context.class, int.class, int.class, String.class, APITask.CallType.class },
                new Object[] { context, productID, destWarehouseCode, callType }, new Object(){} );

        Map< String, Object > requestData = new HashMap<>(  );
        requestData.put( "PageNumber",   pageNumber );

        // The request is abandoned silently if the current user's warehouse is invalid. No toast
        // is shown here, and the warehouse is added only after this check passes.
        ValidatedWarehouse vW = validateCurrentUserWarehouse();
        if( ( ! vW.isValid ) ) return;
        requestData.put( "WarehouseID",   vW.getWarehouseID() );

        requestData.put( "ProductID",   productID );
        requestData.put( "DestinationWarehouseCode",   destWarehouseCode );

        WebService webService = new GetVendorCentralShipmentList( context, requestData );
        webService.setCallType( callType );

        makeSCServicesCall( context, webService );
    }


    public static void getVendorCentralShipmentsByName( Context context, int pageNumber, String shipment_name, APITask.CallType callType )
    {
        setRetryWebServiceData( context, new Class[] { Context.class, int.class, String.class, APITask.CallType.class },
                new Object[] { context, pageNumber,  shipment_name, callType }, new Object(){} );

        Map< String, Object > requestData = new HashMap<>(  );
        requestData.put( "PageNumber",   pageNumber );

        ValidatedWarehouse vW = validateCurrentUserWarehouse();
        if( ( ! vW.isValid ) ) return;
        requestData.put( "WarehouseID",   vW.getWarehouseID() );

        requestData.put( "ShipmentName",   shipment_name );

        WebService webService = new GetVendorCentralShipmentsByName( context, requestData );
        webService.setCallType( callType );

        makeSCServicesCall( context, webService );
    }


    public static void getVendorCentralShipmentInfo( Context context, int shipment_id, String product_id )
    {
        // Defaults to page 1 and an initial call.
        getVendorCentralShipmentInfo( context, 1, shipment_id, product_id, APITask.CallType.Initial );
    }


    public static void getVendorCentralShipmentInfo( Context context, int pageNumber, int shipment_id, String product_id, APITask.CallType callType )
    {
        setRetryWebServiceData( context, new Class[] { Context.class, int.class, int.class, String.class, APITask.CallType.class },
                new Object[] { context, pageNumber, shipment_id, product_id, callType }, new Object(){} );

        Map< String, Object > requestData = new HashMap<>(  );
        requestData.put( "PageNumber",   pageNumber );

        requestData.put( "ShipmentID",   shipment_id );
        requestData.put( "ProductID",   product_id );

        // Unlike the list calls, this one fills in the shipment and product before checking the
        // warehouse. If the warehouse is invalid, the request is still dropped with nothing sent.
        ValidatedWarehouse vW = validateCurrentUserWarehouse();
        if( ( ! vW.isValid ) ) return;
        requestData.put( "WarehouseID",   vW.getWarehouseID() );

        HashMap< String, Object > extraData = new HashMap<>(  );

        WebService webService = new GetVendorCentralShipmentInfo( context, requestData, extraData );
        webService.setCallType( callType );

        makeSCServicesCall( context, webService );
    }


    public static void fetchProductAliases( Activity context, String productID )
    {
        setRetryWebServiceData( context, new Class[] { Activity.class, String.class },
                new Object[] { context, productID }, new Object(){} );

        // The server expects the product under the key "ID" here, not "ProductID".
        HashMap< String, Object > parameters = new HashMapBuilder< String, Object >()
                .add( "ID", productID )
                .build();

        WebService webService = new GetProductAliases( context, parameters );

        makeSCServicesCall( context, webService );
    }


    public static void fetchBundleItems( Activity context, String productID )
    {
        fetchBundleItems( context, productID, APITask.CallType.Initial );
    }

    public static void fetchBundleItems( Activity context, String productID, APITask.CallType callType )
    {
        setRetryWebServiceData( context, new Class[] { Activity.class, String.class, APITask.CallType.class },
                new Object[] { context, productID, callType }, new Object(){} );

        int warehouseId = CurrentUser.getInstance().getWarehouseID();
        // A warehouse ID of zero or less shows a toast and sends nothing. The retry data recorded
        // above remains.
        if( warehouseId <= 0 )
        {
            ToastMaker.warehouseIDError( context );
            return;
        }

        HashMap< String, Object > parameters = new HashMapBuilder< String, Object >()
                .add( "ID",   productID )
                .add( "WarehouseID",   warehouseId )
                .build();

        HashMap< String, Object > extra_data = new HashMap<>(  );

        WebService webService = new GetBundleItemsSortBySequence( context, parameters, extra_data );
        webService.setCallType( callType );

        makeSCServicesCall( context, webService );
    }


    public static void getAllProductImages( Activity activity, String ProductID )
    {
        setRetryWebServiceData( activity, new Class[] { Activity.class, String.class },
                new Object[] { activity, ProductID }, new Object(){} );

        Map< String, Object > requestData = new HashMap<>(  );
        requestData.put( "ProductID",   ProductID );

        HashMap< String, Object > extraData = new HashMap<>(  );

        WebService webService = new GetAllProductImages( activity, requestData, extraData );

        makeSCServicesCall( activity, webService );
    }


    /**
     * Sends the same request as getAllProductImages, but accepts any Context instead of an
     * Activity.
     */
    public static void goToProductImages( Context context, String ProductID )
    {
        setRetryWebServiceData( context, new Class[] { Context.class, String.class },
                new Object[] { context, ProductID }, new Object(){} );

        Map< String, Object > requestData = new HashMap<>(  );
        requestData.put( "ProductID",   ProductID );

        HashMap< String, Object > extraData = new HashMap<>(  );

        WebService webService = new GetAllProductImages( context, requestData, extraData );

        makeSCServicesCall( context, webService );
    }


    // ############################## START getBasicProductInfo() ##########

    public static void getBasicProductInfo( Context context, String ProductIDorUPC )
    {
        // A warehouse ID of -1 is forwarded unchanged to the request. This overload performs no
        // validation.
        getBasicProductInfo( context, ProductIDorUPC, -1 );
    }


    public static void getBasicProductInfo( Context context, String ProductIDorUPC, int warehouseID )
    {
        // Bins are not requested, and an empty intent action is passed. That action matters only
        // from SerialInfoActivity.
        getBasicProductInfo( context, ProductIDorUPC, warehouseID, false, "" );
    }


    /**
     * The second argument is forwarded as the product ID or UPC. The warehouse comes from the
     * validated current user, and nothing is sent if it is invalid.
     */
    public static void getBasicProductInfo( Context context, String wh, boolean containsBins )
    {
        // Validation happens before the full overload is reached, so no retry data is stored when
        // the warehouse is invalid.
        ValidatedWarehouse vW = validateCurrentUserWarehouse();
        if( ! vW.isValid ) return;
        int warehouseID = vW.getWarehouseID();

        getBasicProductInfo( context, wh, warehouseID, containsBins, "" );
    }


    public static void getBasicProductInfo( Context context, String ProductIDorUPC, int warehouseID, boolean containsBins, String intentFilterAction )
    {
        setRetryWebServiceData( context, new Class[] { Context.class, String.class, int.class, boolean.class, String.class },
                new Object[] { context, ProductIDorUPC, warehouseID, containsBins, intentFilterAction }, new Object(){} );

        Map< String, Object > requestData = new HashMap<>(  );
        requestData.put( "WarehouseID", warehouseID );
        requestData.put( "ProductIDorUPC", ProductIDorUPC );

        // Non-sellable bins are included only for SKU-to-SKU transfers. Every other screen asks
        // for sellable bins only.
        if( context instanceof SkuToSkuTransferActivity )
        {
            ConsoleLogger.infoConsole( WebServiceCaller.class, "context instanceof SkuToSkuTransferActivity" );
            requestData.put( "IncludeNonSellableBins",   true );
        }
        else
        {
            ConsoleLogger.infoConsole( WebServiceCaller.class, "context NOT instanceof SkuToSkuTransferActivity" );
            requestData.put( "IncludeNonSellableBins",   false );
        }

        Map< String, Object > extraData = new HashMap<>(  );

        // ClassToLaunch is set only from SerialInfoActivity. Any other screen ignores
        // intentFilterAction.
        if( context instanceof SerialInfoActivity )
        {
            ConsoleLogger.infoConsole( WebServiceCaller.class, "context instanceof SerialInfoActivity" );
            extraData.put( "ClassToLaunch",   intentFilterAction );
        }

        // containsBins goes to the web service constructor rather than into the request map.
        WebService webService = new GetBasicProductInfo( context, requestData, extraData, containsBins );

        makeSCServicesCall( context, webService );
    }


    // ############################## END getBasicProductInfo() ############
    // ############################## START getBasicProductInfoBySerial() ############


    public static void getBasicProductInfoBySerial( Context context, String serialNumber, boolean containsBins )
    {
        // A fresh empty map is used as extra data, so callers of this overload share no state.
        getBasicProductInfoBySerial( context, serialNumber, containsBins, new HashMap< String, Object >() );
    }


    public static void getBasicProductInfoBySerial( Context context, String serialNumber, boolean containsBins, HashMap< String, Object > extra_data )
    {
        setRetryWebServiceData( context, new Class[] { Context.class, String.class, boolean.class, HashMap.class },
                new Object[] { context, serialNumber, containsBins, extra_data }, new Object(){} );

        // Retry data is stored before validation here, so an invalid warehouse still leaves a
        // retry entry.
        ValidatedWarehouse vW = validateCurrentUserWarehouse();
        if( ! vW.isValid ) return;
        int warehouseID = vW.getWarehouseID();

        Map< String, Object > requestData = new HashMap<>(  );
        requestData.put( "WarehouseID", warehouseID );
        requestData.put( "SerialNumber", serialNumber );
        // Unlike getBasicProductInfo, this sends the bins flag to the server as IncludeBins.
        requestData.put( "IncludeBins",   containsBins );

        if( context instanceof SkuToSkuTransferActivity )
        {
            ConsoleLogger.infoConsole( WebServiceCaller.class, "context instanceof SkuToSkuTransferActivity" );
            requestData.put( "IncludeNonSellableBins",   true );
        }
        else
        {
            ConsoleLogger.infoConsole( WebServiceCaller.class, "context NOT instanceof SkuToSkuTransferActivity" );
            requestData.put( "IncludeNonSellableBins",   false );
        }


        WebService webService = new GetBasicProductInfoBySerial( context, requestData, extra_data );

        makeSCServicesCall( context, webService );
    }


    // ############################## END getBasicProductInfoBySerial() ############


    public static void getBasicProductInfoWithBinSuggestions( Activity activity, String productID, byte action )
    {
        Map< String, Object > parameters = new HashMap<>();

        // The action byte is stored under "action" and travels in the second map given to the web
        // service.
        parameters.put( "action", action );

        getBasicProductInfoWithBinSuggestions( activity, productID, parameters );
    }



    public static void getBasicProductInfoWithBinSuggestions( Activity activity, String productID, Map< String, Object > parameters )
    {
        setRetryWebServiceData( activity, new Class[] { Activity.class, String.class, Map.class },
                new Object[] { activity, productID, parameters }, new Object(){} );

        Map< String, Object > extra_data = new HashMap<>(  );

        // Retry data has already been stored, so returning here on an invalid warehouse still
        // leaves it in place.
        ValidatedWarehouse vW = validateCurrentUserWarehouse();
        if( ( ! vW.isValid ) ) return;
        int warehouseID = vW.getWarehouseID();

        // For this service the warehouse and product go into extra_data. The caller's parameters
        // map is passed separately as the last constructor argument.
        extra_data.put( "WarehouseID",   warehouseID );
        extra_data.put( "ProductIDorUPC",   productID );

        // In kit assembly pick lists, kits are allowed for every work order type except
        // InventoryPull. On other screens AllowKits is never set.
        if( activity instanceof KitAssemblyWorkOrderPickListActivity )
        {
            if( ! ( (KitAssemblyWorkOrderPickListActivity) activity ).getWorkOrderType().equals( WorkOrder.WorkOrderType.InventoryPull ) )
            {
                extra_data.put( "AllowKits", true );
            }
        }

        WebService webService = new GetBasicProductInfoWithBinSuggestions( activity, extra_data, parameters );

        makeSCServicesCall( activity, webService );
    }



    // ########################################### getBasicProductInfoForSerialNumber

    public static void getBasicProductInfoForSerialNumber( Context context, String serial_number )
    {
        // Resolves the warehouse from the current user and sends nothing if it is invalid. The
        // three-argument overload skips this check.
        ValidatedWarehouse vW = validateCurrentUserWarehouse();
        if( ( ! vW.isValid ) ) return;
        int warehouseID = vW.getWarehouseID();
        getBasicProductInfoForSerialNumber( context, serial_number, warehouseID );
    }


    public static void getBasicProductInfoForSerialNumber( Context context, String serial_number, int warehouseID )
    {
        setRetryWebServiceData( context, new Class[] { Context.class, String.class, int.class }, new Object[] { context, serial_number, warehouseID }, new Object(){} );

        Map< String, Object > parameters = new HashMap<>(  );
        parameters.put( "WarehouseID",   warehouseID );
        parameters.put( "SerialNumber",   serial_number );

        HashMap< String, Object > extras = new HashMap<>(  );

        // Reuses GetBasicProductInfo, but with the serial-number server method named explicitly.
        WebService webService = new GetBasicProductInfo( context, "GetBasicProductInfoForWarehouseForSerialNumber", parameters, extras );

        makeSCServicesCall( context, webService );
    }



    /**
     * The value is sent under KitParentProductId, even though the parameter is named as a SKU.
     */
    public static void getLotNumbersForKitParentSKU( Context context, String kitParentSKU )
    {
        setRetryWebServiceData( context, new Class[] { Context.class, String.class }, new Object[] { context, kitParentSKU }, new Object(){} );

        Map< String, Object > parameters = new HashMap<>(  );
        parameters.put( "KitParentProductId",   kitParentSKU );

        HashMap< String, Object > extras = new HashMap<>(  );

        WebService webService = new GetLotNumbersForKitParentSKU( context, "GetLotNumbersForKitParentSKU", parameters, extras );

        makeSCServicesCall( context, webService );
    }


    public static void getKitParentsForLotNumber( Context context, String lotNumber )
    {
        setRetryWebServiceData( context, new Class[] { Context.class, String.class }, new Object[] { context, lotNumber }, new Object(){} );

        Map< String, Object > parameters = new HashMap<>(  );
        parameters.put( "LotNumber",   lotNumber );

        HashMap< String, Object > extras = new HashMap<>(  );

        WebService webService = new GetKitParentsForLotNumber( context, "GetKitParentsForLotNumber", parameters, extras );

        makeSCServicesCall( context, webService );
    }


    public static void getOrderNumberFromSkubloxBarcode( Context context, String skubloxBarcode )
    {
        setRetryWebServiceData( context, new Class[] { Context.class, String.class }, new Object[] { context, skubloxBarcode }, new Object(){} );

        Map< String, Object > parameters = new HashMap<>(  );
        // The server expects the lower-case key "barcode".
        parameters.put( "barcode",   skubloxBarcode );

        HashMap< String, Object > extras = new HashMap<>(  );

        WebService webService = new GetOrderBySkuBloxBarcode( context, parameters, extras );

        makeSCServicesCall( context, webService );
    }


    public static void handleMarkingOfSkuBloxBoxAsEmptied( Context context, int orderId )
    {
        setRetryWebServiceData( context, new Class[] { Context.class, int.class }, new Object[] { context, orderId }, new Object(){} );

        Map< String, Object > parameters = new HashMap<>(  );
        // The server expects the key "orderId" with a lower-case d, unlike "OrderID" in
        // getOrderDetails.
        parameters.put( "orderId",  orderId );

        HashMap< String, Object > extras = new HashMap<>(  );

        WebService webService = new HandleMarkingOfSkuBloxBoxAsEmptied( context, parameters, extras );

        makeSCServicesCall( context, webService );
    }


    public static void order_SetConfirmationLabelPrinted( Context context, int orderId, boolean confirmationLabel_printed )
    {
        setRetryWebServiceData( context, new Class[] { Context.class, int.class }, new Object[] { context, orderId }, new Object(){} );

        Map< String, Object > parameters = new HashMap<>(  );
        parameters.put( "orderId",   orderId );
        // The printed flag is sent as ConfLabelPrinted alongside the order ID.
        parameters.put( "ConfLabelPrinted",   confirmationLabel_printed );

        HashMap< String, Object > extras = new HashMap<>(  );

        WebService webService = new Order_SetConfirmationLabelPrinted( context, parameters, extras );

        makeSCServicesCall( context, webService );
    }

    public static void getOrderDetails( Context context, int OrderID )
    {
        // Convenience overload for a first attempt.
        getOrderDetails( context, OrderID, APITask.CallType.Initial );
    }

    public static void getOrderDetails( Context context, int OrderID, APITask.CallType callType )
    {
        setRetryWebServiceData( context, new Class[] { Context.class, int.class }, new Object[] { context, OrderID }, new Object(){} );

        Map< String, Object > parameters = new HashMap<>(  );
        parameters.put( "OrderID",   OrderID );

        HashMap< String, Object > extras = new HashMap<>(  );

        WebService webService = new GetOrderDetails( context, parameters, extras );
        // The call type is set so the service can tell a retry from a first request.
        webService.setCallType( callType );

        makeSCServicesCall( context, webService );
    }
}
