package com.mobile.skustack.helpers;

import android.app.Activity;
import android.content.Context;

import com.mobile.skustack.APITask;
import com.mobile.skustack.date.DateTime;
import com.mobile.skustack.enums.filters.InventoryFilter;
import com.mobile.skustack.enums.filters.PickedFilter;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.fba.FBAPickListFilters;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.utils.ArrayUtils;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.webservice.WebService;
import com.mobile.skustack.webservice.awd.ListAWDInboundOrders;
import com.mobile.skustack.webservice.awd.PickAWDInboundOrderItem;
import com.mobile.skustack.webservice.fba.FBA_InboundShipmentList_New;
import com.mobile.skustack.webservice.fba.FBA_InboundShipment_CreatePackageBox;
import com.mobile.skustack.webservice.fba.FBA_InboundShipment_DuplicatePackageBox;
import com.mobile.skustack.webservice.fba.FBA_InboundShipment_GetPackageDetails;
import com.mobile.skustack.webservice.fba.FBA_InboundShipment_GetPickList;
import com.mobile.skustack.webservice.fba.FBA_InboundShipment_PickPallet;
import com.mobile.skustack.webservice.fba.FBA_InboundShipment_PickProduct_ByBinName;
import com.mobile.skustack.webservice.fba.FbaInboundShipment_GetPalletPackagesToPick;
import com.mobile.skustack.webservice.vendorCentral.GetVendorCentralShipmentItems;
import com.mobile.skustack.webservice.wfs.WFS_InboundShipmentList_New;
import com.mobile.skustack.webservice.wfs.WFS_InboundShipment_CreatePackageBox;
import com.mobile.skustack.webservice.wfs.WFS_InboundShipment_GetPackageDetails;
import com.mobile.skustack.webservice.wfs.WFS_InboundShipment_PickProduct_ByBinName;

import java.util.HashMap;
import java.util.Map;

/**
 * Static helpers that each build one request's key/value map and hand a WebService to
 * makeSCServicesCall. Every method records its own parameter types and arguments with
 * setRetryWebServiceData before doing anything else, so the request can be issued again with the
 * same inputs.
 */
public class WebServiceCaller{



    // ********** START - FBA INBOUND SHIPMENT TO PICK LIST **********
    // ********** START - FBA INBOUND SHIPMENT TO PICK LIST **********


    /**
     * Picks a product from a bin for a wfs inbound shipment
     */
    public static void wfsInboundShipmentPickProductByBinName(final Activity activity,
                                                                            final long shipmentID,
                                                                            final String itemID,
                                                                            final String ItemIDList,
                                                                            final String QtyPickedList,
                                                                            final String originalBinName,
                                                                            final int qtyPicked,
                                                                            final DateTime expiryDate,
                                                                            final String lotNumber,
                                                                            Map<String, Object> userObjectMapDataToPersist,
                                                                            final String... serials
    ){




        // These types must match this method's declared parameters one for one and in the same
        // order, primitives included (long, int). If a parameter is added, removed or reordered,
        // this array and the Object[] below must change with it.
        final Class<?>[] paramTypes = { Activity.class,
                long.class,
                String.class,
                String.class,
                String.class,
                String.class,
                int.class,
                DateTime.class,
                String.class,
                Map.class,
                String[].class
        };

        // This runs before the warehouse check, so the call is recorded even when that check later
        // stops it. The anonymous new Object(){} is a class declared inside this method, so
        // reflection can use it to find the enclosing method.
        setRetryWebServiceData(activity, paramTypes,
                new Object[]{activity,
                shipmentID,
                itemID,
                ItemIDList,
                QtyPickedList,
                originalBinName,
                qtyPicked,
                expiryDate,
                        lotNumber,
                userObjectMapDataToPersist,
                serials},
                new Object(){}
        );


        Map<String, Object> keyValuePairs = new HashMap<>();

        // An invalid warehouse ends the call quietly. No request is built and no service call is
        // made. The retry data above has already been stored.
        final ValidatedWarehouse _whid = validateCurrentUserWarehouse();
        if(!_whid.isValid){ return; }

        keyValuePairs.put("ShipmentID", shipmentID);
        keyValuePairs.put("ProductID", itemID);
        keyValuePairs.put("ItemIDList", ItemIDList);
        keyValuePairs.put("QtyPickedList", QtyPickedList);
        keyValuePairs.put("BinNameOriginal", originalBinName);
        keyValuePairs.put("QtyPicked", qtyPicked);
        keyValuePairs.put("WarehouseID", _whid.getWarehouseID());

        // The scanned serials are joined with commas, e.g. {"S1","S2"} gives "S1,S2". With no
        // serials the result is empty. The isEmpty check below relies on that, so the serial log
        // entry is written only when something was scanned.
        final String SerialsList = ArrayUtils.arrayToDelimiterSeparatedString(serials,  ",");

        keyValuePairs.put("SerialsList", SerialsList);

        // ExpiryDate and LotNumber are sent only when an expiry date is given. A lot number passed
        // without a date is dropped.
        if(expiryDate != null){
            // this version of pick product includes ExpiryDate and LotNumber params
            // so we need to populate them here
            keyValuePairs.put("ExpiryDate", expiryDate.toStringForVB_NET());
            keyValuePairs.put("LotNumber", lotNumber);
        }

        // Serial picks are written to the action trace and the console so the serials of a pick
        // session can be traced later.
        if(!SerialsList.isEmpty()){
            final String msg = "Attempting to pick product " + itemID + ". "
                    + "This product requires serial scanning. "
                    + "Serials scanned during this pick session are:\n"
                    + SerialsList;
            Trace.logAction(activity, msg);
            ConsoleLogger.infoConsole(WebService.class, msg);
        }

        // The caller's map is changed here. The raw serials array is stored under "serials" so the
        // service can read it along with the response. The map must not be null and must be
        // mutable.
        userObjectMapDataToPersist.put("serials", serials);
        final WebService webService =
                new WFS_InboundShipment_PickProduct_ByBinName(activity, keyValuePairs, userObjectMapDataToPersist);

        makeSCServicesCall(activity, webService);
    }



    /**
     * Fetches the fba shipment pick list items using AmazonShipmentID
     * @param activity
     * @param pageNumber
     * @param AmazonShipmentIDForShipmentID
     * @param ProductIDFilter
     * @param AmazonShipmentID
     * @param OnlyLookupItems
     * @param CallType
     */
    public static void fbaInboundShipmentGetPickListByAmazonShipmentID
        (final Activity activity, final int pageNumber,
         final String AmazonShipmentIDForShipmentID,
         final String ProductIDFilter,
         final String AmazonShipmentID,
         final boolean OnlyLookupItems,
         final APITask.CallType CallType
    )
    {



        // This must follow the method signature exactly, including boolean and APITask.CallType.
        // It is the key used to call this method again.
        final Class<?>[] paramTypes = { Activity.class,
                int.class,
                String.class,
                String.class,
                String.class,
                boolean.class,
                APITask.CallType.class
        };

        // The call type is recorded with the other arguments, so a repeated call keeps the same
        // CallType.
        setRetryWebServiceData(activity, paramTypes,
                new Object[]{activity, pageNumber, AmazonShipmentIDForShipmentID, ProductIDFilter, AmazonShipmentID, OnlyLookupItems, CallType},
                new Object(){}
        );


        Map<String, Object> keyValuePairs = new HashMap<>();
        keyValuePairs.put("PageNumber", pageNumber);
        keyValuePairs.put("AmazonShipmentIDForShipmentID", AmazonShipmentIDForShipmentID);
        keyValuePairs.put("ProductIDFilter", ProductIDFilter);
        keyValuePairs.put("AmazonShipmentID", AmazonShipmentID);
        keyValuePairs.put("OnlyLookupItems", OnlyLookupItems);

        // A null static filter falls back to ALL, so the request always carries both filter keys.
        // The enum's name() is sent, e.g. InventoryFilter.ALL becomes "ALL". Renaming an enum
        // constant changes what the server receives.
        InventoryFilter inventoryFilter = FBAPickListFilters.inventoryFilter != null ? FBAPickListFilters.inventoryFilter : InventoryFilter.ALL;
        PickedFilter pickedFilter = FBAPickListFilters.pickedFilter != null ? FBAPickListFilters.pickedFilter : PickedFilter.ALL;

        String InventoryFilterString = inventoryFilter.name();
        String PickedFilterString = pickedFilter.name();

        keyValuePairs.put("InventoryFilter", InventoryFilterString);
        keyValuePairs.put("PickedFilter", PickedFilterString);


        // Unlike the pick methods, this check comes after the map is filled. Either way, an
        // invalid warehouse means nothing is sent.
        final ValidatedWarehouse _whid = validateCurrentUserWarehouse();
        if(!_whid.isValid){ return; }
        keyValuePairs.put("WarehouseID", _whid.getWarehouseID());


        final HashMap<String, Object> userObjectMapDataToPersist = new HashMap<>();
        // The same service class serves both lookups. The method name string passed here picks the
        // server endpoint, by AmazonShipmentID or by tracking number.
        final WebService webService =
                new FBA_InboundShipment_GetPickList(activity,
                        "FBA_InboundShipment_GetPickList_ByAmazonShipmentID",
                        keyValuePairs,
                        userObjectMapDataToPersist);
        // The call type must be set before makeSCServicesCall, which receives the configured
        // service.
        webService.setCallType(CallType);
        makeSCServicesCall(activity, webService);
    }








    /**
     * Fetches the fba shipment pick list items using TrackingNumber
     * @param activity
     * @param pageNumber
     * @param TrackingNumber
     * @param ProductIDFilter
     * @param AmazonShipmentID
     * @param OnlyLookupItems
     * @param CallType
     */
    public static void fbaInboundShipmentGetPickListByTrackingNumber
    (final Activity activity, final int pageNumber,
     final String TrackingNumber,
     final String ProductIDFilter,
     final String AmazonShipmentID,
     final boolean OnlyLookupItems,
     final APITask.CallType CallType
    )
    {



        // This is the same signature shape as the AmazonShipmentID lookup. Only the third
        // argument's meaning differs, so both arrays must stay in step with their own method.
        final Class<?>[] paramTypes = { Activity.class,
                int.class,
                String.class,
                String.class,
                String.class,
                boolean.class,
                APITask.CallType.class
        };

        setRetryWebServiceData(activity, paramTypes,
                new Object[]{activity, pageNumber, TrackingNumber, ProductIDFilter, AmazonShipmentID, OnlyLookupItems, CallType},
                new Object(){}
        );


        Map<String, Object> keyValuePairs = new HashMap<>();
        keyValuePairs.put("PageNumber", pageNumber);
        keyValuePairs.put("TrackingNumber", TrackingNumber);
        keyValuePairs.put("ProductIDFilter", ProductIDFilter);
        keyValuePairs.put("AmazonShipmentID", AmazonShipmentID);
        keyValuePairs.put("OnlyLookupItems", OnlyLookupItems);

        InventoryFilter inventoryFilter = FBAPickListFilters.inventoryFilter != null ? FBAPickListFilters.inventoryFilter : InventoryFilter.ALL;
        PickedFilter pickedFilter = FBAPickListFilters.pickedFilter != null ? FBAPickListFilters.pickedFilter : PickedFilter.ALL;

        String InventoryFilterString = inventoryFilter.name();
        String PickedFilterString = pickedFilter.name();

        keyValuePairs.put("InventoryFilter", InventoryFilterString);
        keyValuePairs.put("PickedFilter", PickedFilterString);


        final ValidatedWarehouse _whid = validateCurrentUserWarehouse();
        if(!_whid.isValid){ return; }
        keyValuePairs.put("WarehouseID", _whid.getWarehouseID());


        final HashMap<String, Object> userObjectMapDataToPersist = new HashMap<>();
        // Same request as the AmazonShipmentID variant, but the endpoint name selects lookup by
        // tracking number.
        final WebService webService =
                new FBA_InboundShipment_GetPickList(activity,
                        "FBA_InboundShipment_GetPickList_ByTrackingNumber",
                        keyValuePairs,
                        userObjectMapDataToPersist);
        webService.setCallType(CallType);
        makeSCServicesCall(activity, webService);
    }





    // ********** END - FBA INBOUND SHIPMENT TO PICK LIST **********
    // ********** END - FBA INBOUND SHIPMENT TO PICK LIST **********













    // ********** START - FBA INBOUND SHIPMENT PRODUCT DETAILS **********
    // ********** START - FBA INBOUND SHIPMENT PRODUCT DETAILS **********

    // ********** START - FBA INBOUND SHIPMENT PRODUCT DETAILS **********
    // ********** START - FBA INBOUND SHIPMENT PRODUCT DETAILS **********




    public static void fbaInboundShipmentGetPackageDetails(final Activity activity,
                                                                                       final long ShipmentID,
                                                                                       final String ProductID,
                                                                                       final String AmazonShipmentID,
                                                                                       final boolean PositivePick,
                                                           Map<String, Object> userObjectMapDataToPersist){




        // The retry record holds the caller's map itself, and the service receives that same map.
        final Class<?>[] paramTypes = { Activity.class,
                long.class,
                String.class,
                String.class,
                boolean.class,
                Map.class
        };

        setRetryWebServiceData(activity, paramTypes,
                new Object[]{activity,
                        ShipmentID,
                        ProductID,
                        AmazonShipmentID,
                        PositivePick,
                        userObjectMapDataToPersist },
                new Object(){}
        );




        // No warehouse check is done here. WarehouseID is not part of this request.
        Map<String, Object> keyValuePairs = new HashMap<>();

        keyValuePairs.put("ShipmentID", ShipmentID);
        keyValuePairs.put("ProductID", ProductID);
        keyValuePairs.put("AmazonShipmentID", AmazonShipmentID);
        keyValuePairs.put("PositivePick", PositivePick);


        // userObjectMapDataToPersist is passed through unchanged for the service to carry with the
        // call.
        final WebService webService =
                new FBA_InboundShipment_GetPackageDetails(activity, keyValuePairs, userObjectMapDataToPersist);

        makeSCServicesCall(activity, webService);
    }




    public static void wfsInboundShipmentGetPackageDetails(final Activity activity,
                                                                                       final long ShipmentID,
                                                                                       final String ProductID,
                                                                                       final String WalmartShipmentID,
                                                                                       final boolean PositivePick,
                                                           Map<String, Object> userObjectMapDataToPersist){




        final Class<?>[] paramTypes = { Activity.class,
                long.class,
                String.class,
                String.class,
                boolean.class,
                Map.class
        };

        setRetryWebServiceData(activity, paramTypes,
                new Object[]{activity,
                        ShipmentID,
                        ProductID,
                        WalmartShipmentID,
                        PositivePick,
                        userObjectMapDataToPersist },
                new Object(){}
        );




        // This mirrors the FBA version but sends WalmartShipmentID where that one sends
        // AmazonShipmentID.
        Map<String, Object> keyValuePairs = new HashMap<>();

        keyValuePairs.put("ShipmentID", ShipmentID);
        keyValuePairs.put("ProductID", ProductID);
        keyValuePairs.put("WalmartShipmentID", WalmartShipmentID);
        keyValuePairs.put("PositivePick", PositivePick);


        final WebService webService =
                new WFS_InboundShipment_GetPackageDetails(activity, keyValuePairs, userObjectMapDataToPersist);

        makeSCServicesCall(activity, webService);
    }


    public static void GetVendorCentralShipmentItems(final Activity activity,
                                                                                   final int ShipmentID,
                                                                                   final String ProductID,
                                                                                   final boolean PositivePick,
                                                                                   Map<String, Object> userObjectMapDataToPersist
    ){




        // The types listed here are what the retry record is matched against, so keep them in step
        // with the parameter list.
        final Class<?>[] paramTypes = { Activity.class,
                long.class,
                String.class,
                boolean.class,
                Map.class
        };

        setRetryWebServiceData(activity, paramTypes,
                new Object[]{activity,
                        ShipmentID,
                        ProductID,
                        PositivePick,
                        userObjectMapDataToPersist
                        },
                new Object(){}
        );




        // ShipmentID is stored as an int here.
        Map<String, Object> keyValuePairs = new HashMap<>();

        keyValuePairs.put("ShipmentID", ShipmentID);
        keyValuePairs.put("ProductID", ProductID);
        keyValuePairs.put("PositivePick", PositivePick);


        final WebService webService =
                new GetVendorCentralShipmentItems(activity, keyValuePairs, userObjectMapDataToPersist);

        makeSCServicesCall(activity, webService);
    }











    /**
     * This is the FBA counterpart of wfsInboundShipmentPickProductByBinName. The parameter order
     * and request keys are the same, and only the service class differs.
     */
    public static void fbaInboundShipmentPickProductByBinName(final Activity activity,
                                                                            final long ShipmentID,
                                                                            final String ItemID,
                                                                            final String ItemIDList,
                                                                            final String QtyPickedList,
                                                                            final String BinNameOriginal,
                                                                            final int QtyPicked,
                                                                            final DateTime ExpiryDate,
                                                                            final String LotNumber,
                                                                            Map<String, Object> userObjectMapDataToPersist,
                                                                            final String... serials
    ){




        // These eleven types must line up with the eleven recorded arguments, with varargs serials
        // as String[].
        final Class<?>[] paramTypes = { Activity.class,
                long.class,
                String.class,
                String.class,
                String.class,
                String.class,
                int.class,
                DateTime.class,
                String.class,
                Map.class,
                String[].class
        };

        setRetryWebServiceData(activity, paramTypes,
                new Object[]{activity,
                        ShipmentID,
                        ItemID,
                        ItemIDList,
                        QtyPickedList,
                        BinNameOriginal,
                        QtyPicked,
                        ExpiryDate,
                        LotNumber,
                        userObjectMapDataToPersist,
                        serials},
                new Object(){}
        );


        Map<String, Object> keyValuePairs = new HashMap<>();

        // The check runs before any key is added, so an invalid warehouse leaves nothing half
        // built.
        final ValidatedWarehouse _whid = validateCurrentUserWarehouse();
        if(!_whid.isValid){ return; }

        keyValuePairs.put("ShipmentID", ShipmentID);
        // The server key is ProductID, even though the argument is named ItemID.
        keyValuePairs.put("ProductID", ItemID);
        keyValuePairs.put("ItemIDList", ItemIDList);
        keyValuePairs.put("QtyPickedList", QtyPickedList);
        keyValuePairs.put("BinNameOriginal", BinNameOriginal);
        keyValuePairs.put("QtyPicked", QtyPicked);
        keyValuePairs.put("WarehouseID", _whid.getWarehouseID());

        // For example, serials {"X","Y"} are sent as "X,Y". With no serials an empty string is
        // sent.
        final String SerialsList = ArrayUtils.arrayToDelimiterSeparatedString(serials, ",");

        keyValuePairs.put("SerialsList", SerialsList);

        if(ExpiryDate != null){
            // this version of pick product includes ExpiryDate and LotNumber params
            // so we need to populate them here
            keyValuePairs.put("ExpiryDate", ExpiryDate.toStringForVB_NET());
            keyValuePairs.put("LotNumber", LotNumber);
        }

        if(!SerialsList.isEmpty()){
            final String msg = "Attempting to pick product " + ItemID + ". "
                    + "This product requires serial scanning. "
                    + "Serials scanned during this pick session are:\n"
                    + SerialsList;
            Trace.logAction(activity, msg);
            ConsoleLogger.infoConsole(WebService.class, msg);
        }

        // This writes into the caller's map. The map must be mutable and not null.
        userObjectMapDataToPersist.put("serials", serials);
        final WebService webService =
                new FBA_InboundShipment_PickProduct_ByBinName(activity, keyValuePairs, userObjectMapDataToPersist);

        makeSCServicesCall(activity, webService);
    }






    /**
     * AWD orders identify a line by both ProductID and a numeric ItemID, so both are sent.
     * Warehouse, expiry and serial handling follow the FBA pick.
     */
    public static void pickAWDInboundOrderItem(final Activity activity,
                                               final long OrderID,
                                               final String ProductID,
                                               final long ItemID,
                                               final String BinNameOriginal,
                                               final int QtyPicked,
                                               final DateTime ExpiryDate,
                                               final String LotNumber,
                                               Map<String, Object> userObjectMapDataToPersist,
                                               final String... serials
    ){




        // ItemID here is a long, unlike the String ItemID in the FBA pick, and the array must
        // reflect that.
        final Class<?>[] paramTypes = { Activity.class,
                long.class,
                String.class,
                long.class,
                String.class,
                int.class,
                DateTime.class,
                String.class,
                Map.class,
                String[].class
        };

        setRetryWebServiceData(activity, paramTypes,
                new Object[]{activity,
                        OrderID,
                        ProductID,
                        ItemID,
                        BinNameOriginal,
                        QtyPicked,
                        ExpiryDate,
                        LotNumber,
                        userObjectMapDataToPersist,
                        serials},
                new Object(){}
        );


        Map<String, Object> keyValuePairs = new HashMap<>();

        final ValidatedWarehouse _whid = validateCurrentUserWarehouse();
        if(!_whid.isValid){ return; }

        keyValuePairs.put("OrderID", OrderID);
        keyValuePairs.put("ProductID", ProductID);
        keyValuePairs.put("ItemID", ItemID);
        keyValuePairs.put("WarehouseID", _whid.getWarehouseID());
        keyValuePairs.put("BinNameOriginal", BinNameOriginal);
        keyValuePairs.put("QtyPicked", QtyPicked);

        final String SerialsList = ArrayUtils.arrayToDelimiterSeparatedString(serials, ",");

        keyValuePairs.put("SerialsList", SerialsList);

        if(ExpiryDate != null){
            // this version of pick product includes ExpiryDate and LotNumber params
            // so we need to populate them here
            keyValuePairs.put("ExpiryDate", ExpiryDate.toStringForVB_NET());
            keyValuePairs.put("LotNumber", LotNumber);
        }

        // The log line names the product by ProductID, because ItemID here is numeric.
        if(!SerialsList.isEmpty()){
            final String msg = "Attempting to pick product " + ProductID + ". "
                    + "This product requires serial scanning. "
                    + "Serials scanned during this pick session are:\n"
                    + SerialsList;
            Trace.logAction(activity, msg);
            ConsoleLogger.infoConsole(WebService.class, msg);
        }

        // The raw serials array travels in the caller's map under "serials".
        userObjectMapDataToPersist.put("serials", serials);
        final WebService webService =
                new PickAWDInboundOrderItem(activity, keyValuePairs, userObjectMapDataToPersist);

        makeSCServicesCall(activity, webService);
    }










    /**
     * This picks a whole pallet. No caller map is taken, and the service is built without one.
     */
    public static void fbaInboundShipment_PickPallet(final Activity activity,
                                                                            final long ShipmentID,
                                                                            final String AmazonShipmentIDFilter,
                                                                            final String PalletID,
                                                                            final String BinNameOriginal
    ){




        // There are five parameters, and any change to the signature must be matched here and in
        // the recorded arguments.
        final Class<?>[] paramTypes = { Activity.class,
                long.class,
                String.class,
                String.class,
                String.class
        };

        setRetryWebServiceData(activity, paramTypes,
                new Object[]{activity, ShipmentID, AmazonShipmentIDFilter, PalletID, BinNameOriginal},
                new Object(){}
        );


        Map<String, Object> keyValuePairs = new HashMap<>();

        // This call stops if the current user's warehouse is not valid.
        final ValidatedWarehouse _whid = validateCurrentUserWarehouse();
        if(!_whid.isValid){ return; }

        keyValuePairs.put("ShipmentID", ShipmentID);
        keyValuePairs.put("AmazonShipmentIDFilter", AmazonShipmentIDFilter);
        keyValuePairs.put("PalletID", PalletID);
        keyValuePairs.put("BinNameOriginal", BinNameOriginal);
        keyValuePairs.put("WarehouseID", _whid.getWarehouseID());



        final WebService webService =
                new FBA_InboundShipment_PickPallet(activity, keyValuePairs);
        makeSCServicesCall(activity, webService);
    }





    /**
     * This fetches a pallet's packages before picking. BinNameOriginal is not sent to the server.
     * It is kept in the map carried with the call instead.
     */
    public static void fbaInboundShipment_GetPalletPackagesToPick(
            final Activity activity,
            final long ShipmentID,
            final String AmazonShipmentIDFilter,
            final String PalletID,
            final String BinNameOriginal
    ){




        final Class<?>[] paramTypes = { Activity.class,
                long.class,
                String.class,
                String.class,
                String.class
        };

        setRetryWebServiceData(activity, paramTypes,
                new Object[]{activity, ShipmentID, AmazonShipmentIDFilter, PalletID, BinNameOriginal},
                new Object(){}
        );


        Map<String, Object> keyValuePairs = new HashMap<>();

        // Validation gates the call, but WarehouseID itself is not added to this request.
        final ValidatedWarehouse _whid = validateCurrentUserWarehouse();
        if(!_whid.isValid){ return; }

        keyValuePairs.put("ShipmentID", ShipmentID);
        keyValuePairs.put("AmazonShipmentIDFilter", AmazonShipmentIDFilter);
        keyValuePairs.put("PalletID", PalletID);


        final HashMap<String, Object> userObjectMapDataToPersist = new HashMap<>();
        // The bin name rides along in the persisted map for use once the response arrives.
        userObjectMapDataToPersist.put("BinNameOriginal", BinNameOriginal);

        final WebService webService =
                new FbaInboundShipment_GetPalletPackagesToPick(activity, keyValuePairs, userObjectMapDataToPersist);
        makeSCServicesCall(activity, webService);
    }












    // ********** END - FBA INBOUND SHIPMENT PRODUCT DETAILS **********
    // ********** END - FBA INBOUND SHIPMENT PRODUCT DETAILS **********

    // ********** END - FBA INBOUND SHIPMENT PRODUCT DETAILS **********
    // ********** END - FBA INBOUND SHIPMENT PRODUCT DETAILS **********









    // ********** START - FBA INBOUND SHIPMENT LIST **********
    // ********** START - FBA INBOUND SHIPMENT LIST **********


    /**
     * Fetches the fba inbound shipments
     *  @param context
     * @param PageNumber
     * @param ShipmentID
     * @param ShipmentStatus
     * @param PickedStatus
     * @param ProductIDorUPC
     * @param KitStatus
     * @param WarehouseID
     */
    public static void fbaInboundShipmentList_New(final Context context,
                                                  final int PageNumber,
                                                  final int ShipmentID,
                                                  final int ShipmentStatus,
                                                  final String PickedStatus,
                                                  final String ProductIDorUPC,
                                                  final String KitStatus,
                                                  final int WarehouseID
    ){
        // This overload always uses CallType.Initial. The local copies only rename the arguments
        // for the delegated call.
        final int shipment_status = ShipmentStatus;
        final String productid_or_upc = ProductIDorUPC;
        final APITask.CallType callType = APITask.CallType.Initial;
        fbaInboundShipmentList_New(context,
                PageNumber,
                ShipmentID,
                shipment_status,
                PickedStatus,
                productid_or_upc,
                KitStatus,
                WarehouseID,
                callType);
    }

    /**
     * The warehouse is passed in by the caller here, not taken from validateCurrentUserWarehouse.
     */
    public static void fbaInboundShipmentList_New(final Context context,
                                                  final int PageNumber,
                                                  final int ShipmentID,
                                                  final int ShipmentStatus,
                                                  final String PickedStatus,
                                                  final String ProductIDorUPC,
                                                  final String KitStatus,
                                                  final int WarehouseID,
                                                  final APITask.CallType CallType
                                                  )
    {

        // Context rather than Activity is the first type, which matches this method's signature.
        // The retry data must use the same type.
        final Class<?>[] paramTypes = { Context.class,
                int.class,
                int.class,
                int.class,
                String.class,
                String.class,
                String.class,
                int.class,
                APITask.CallType.class
        };
        setRetryWebServiceData(context, paramTypes,
                new Object[]{context, PageNumber, ShipmentID, ShipmentStatus, PickedStatus, ProductIDorUPC, KitStatus, WarehouseID, CallType},
                new Object(){}
        );


        Map<String, Object> keyValuePairs = new HashMap<>();
        keyValuePairs.put("PageNumber", PageNumber);
        keyValuePairs.put("ShipmentID", ShipmentID);
        keyValuePairs.put("ShipmentStatus", ShipmentStatus);
        keyValuePairs.put("PickedStatus", PickedStatus);
        // ProductIDorUPC is omitted when empty, so the server sees no filter. It must not be null,
        // or isEmpty throws.
        if(!ProductIDorUPC.isEmpty()){
            keyValuePairs.put("ProductIDorUPC", ProductIDorUPC);
        }
        keyValuePairs.put("KitStatus", KitStatus);
        keyValuePairs.put("WarehouseID", WarehouseID);

        final HashMap<String, Object> userObjectMapDataToPersist = new HashMap<>();

        final WebService webService =
                new FBA_InboundShipmentList_New(context, keyValuePairs, userObjectMapDataToPersist);

        webService.setCallType(CallType);

        makeSCServicesCall(context, webService);
    }








    /**
     * This lists AWD inbound orders. ProductID and PickedStatus are sent as given, even when
     * empty.
     */
    public static void ListAWDInboundOrders(final Context context,
                                                  final int PageNumber,
                                                  final String ProductID,
                                                  final int OrderStatus,
                                                  final int WarehouseID,
                                                  final String PickedStatus,
                                                  final APITask.CallType CallType
    ){

        // The order here is Context, int, String, int, int, String, CallType. It must match the
        // parameter list exactly.
        final Class<?>[] paramTypes = { Context.class,
                int.class,
                String.class,
                int.class,
                int.class,
                String.class,
                APITask.CallType.class
        };
        setRetryWebServiceData(context, paramTypes,
                new Object[]{context, PageNumber, ProductID, OrderStatus, WarehouseID, PickedStatus, CallType},
                new Object(){}
        );


        Map<String, Object> keyValuePairs = new HashMap<>();
        keyValuePairs.put("PageNumber", PageNumber);
        keyValuePairs.put("ProductID", ProductID);
        keyValuePairs.put("OrderStatus", OrderStatus);
        keyValuePairs.put("WarehouseID", WarehouseID);
        keyValuePairs.put("PickedStatus", PickedStatus);


        final HashMap<String, Object> userObjectMapDataToPersist = new HashMap<>();

        final WebService webService =
                new ListAWDInboundOrders(context, keyValuePairs, userObjectMapDataToPersist);

        webService.setCallType(CallType);

        makeSCServicesCall(context, webService);
    }







    /**
     * Fetches the wfs inbound shipments
     *  @param context
     * @param PageNumber
     * @param ShipmentID
     * @param ShipmentStatus
     * @param PickedStatus
     * @param ProductIDorUPC
     * @param KitStatus
     * @param WarehouseID
     */
    public static void wfsInboundShipmentList_New(final Context context,
                                                  final int PageNumber,
                                                  final int ShipmentID,
                                                  final int ShipmentStatus,
                                                  final String PickedStatus,
                                                  final String ProductIDorUPC,
                                                  final String KitStatus,
                                                  final int WarehouseID,
                                                  final APITask.CallType CallType
    )
    {

        // This is the same shape as the FBA list method. The two must each stay aligned with their
        // own signature.
        final Class<?>[] paramTypes = { Context.class,
                int.class,
                int.class,
                int.class,
                String.class,
                String.class,
                String.class,
                int.class,
                APITask.CallType.class
        };
        setRetryWebServiceData(context, paramTypes,
                new Object[]{context, PageNumber, ShipmentID, ShipmentStatus, PickedStatus, ProductIDorUPC, KitStatus, WarehouseID, CallType},
                new Object(){}
        );


        Map<String, Object> keyValuePairs = new HashMap<>();
        keyValuePairs.put("PageNumber", PageNumber);
        keyValuePairs.put("ShipmentID", ShipmentID);
        keyValuePairs.put("ShipmentStatus", ShipmentStatus);
        keyValuePairs.put("PickedStatus", PickedStatus);
        // An empty ProductIDorUPC is left out of the request. A null value would throw here.
        if(!ProductIDorUPC.isEmpty()){
            keyValuePairs.put("ProductIDorUPC", ProductIDorUPC);
        }
        keyValuePairs.put("KitStatus", KitStatus);
        keyValuePairs.put("WarehouseID", WarehouseID);


        final HashMap<String, Object> userObjectMapDataToPersist = new HashMap<>();

        final WebService webService =
                new WFS_InboundShipmentList_New(context, keyValuePairs, userObjectMapDataToPersist);

        webService.setCallType(CallType);

        makeSCServicesCall(context, webService);
    }




    // ********** END - FBA INBOUND SHIPMENT LIST **********
    // ********** END - FBA INBOUND SHIPMENT LIST **********









    // ********** START - FBA INBOUND SHIPMENT CREATE PACKAGE BOX **********
    // ********** START - FBA INBOUND SHIPMENT CREATE PACKAGE BOX **********



    public static void fbaInboundShipmentCreatePackageBox(final Context context,
                                                          final long ShipmentID,
                                                          final long PackageID,
                                                          final String BoxName
    ){
        // Without dimensions, width, height, length and weight are all sent as 0 and
        // PackingOptionGroupID as 0.
        fbaInboundShipmentCreatePackageBox(context, ShipmentID, PackageID, BoxName, 0f, 0f, 0f, 0f, 0);
    }


    public static void fbaInboundShipmentCreatePackageBox(final Context context,
                                                          final long ShipmentID,
                                                          final long PackageID,
                                                          final String BoxName,
                                                          final int PackingOptionGroupID
    ){
        // The dimensions default to 0 while the given packing option group is kept.
        fbaInboundShipmentCreatePackageBox(context, ShipmentID, PackageID, BoxName, 0f, 0f, 0f, 0f, PackingOptionGroupID);
    }


    public static void fbaInboundShipmentCreatePackageBox(final Context context,
                                                          final long ShipmentID,
                                                          final long PackageID,
                                                          final String BoxName,
                                                          final float width,
                                                          final float height,
                                                          final float length,
                                                          final float weight,
                                                          final int PackingOptionGroupID
    ){
        // This reorders the arguments into the varargs form: the group ID first, then the four
        // dimensions as dimens[0..3].
        fbaInboundShipmentCreatePackageBox(context, ShipmentID, PackageID, BoxName, PackingOptionGroupID, width, height, length, weight);
    }



    /**
     * dimens must hold width, height, length and weight, in this order
     * @param context
     * @param ShipmentID
     * @param PackageID
     * @param BoxName
     * @param PackingOptionGroupID
     * @param dimens
     */
    public static void fbaInboundShipmentCreatePackageBox(final Context context,
                                                          final long ShipmentID,
                                                          final long PackageID,
                                                          final String BoxName,
                                                          final int PackingOptionGroupID,
                                                          final float... dimens
    ){


        // The float[] type stands for the varargs dimens.
        final Class<?>[] paramTypes = { Context.class,
                long.class,
                long.class,
                String.class,
                int.class,
                float[].class
        };

        setRetryWebServiceData(context, paramTypes,
                new Object[]{context, ShipmentID, PackageID, BoxName, PackingOptionGroupID, dimens},
                new Object(){}
        );


        // Exactly four values are required. With any other count, an error is logged, a toast is
        // shown and no request is sent. The retry record above is still stored.
        if(dimens.length != 4){
            final String errmsg1 = "Invalid dimens array length. dimens.length should equal 4. "
                    + "It should be populated like so: "
                    + "dimens[0] = width, "
                    + "dimens[1] = height, "
                    + "dimens[2] = length, "
                    + "dimens[3] = weight. "
                    + "They must be in this order, there must be 4 indices.";
            Trace.logErrorWithMethodName(context, errmsg1, new Object(){});
            ToastMaker.genericErrorCheckLogFiles("Error assigning dimensions to box.");
            return;
        }


        Map<String, Object> keyValuePairs = new HashMap<>();
        keyValuePairs.put("ShipmentID", ShipmentID);
        keyValuePairs.put("PackageID", PackageID);
        keyValuePairs.put("BoxName", BoxName);
        // Index order fixes the meaning of each value. Swapping values in a caller's array
        // silently swaps the box's measurements.
        keyValuePairs.put("Width", dimens[0]);
        keyValuePairs.put("Height", dimens[1]);
        keyValuePairs.put("Length", dimens[2]);
        keyValuePairs.put("Weight", dimens[3]);
        keyValuePairs.put("PackingOptionGroupID", PackingOptionGroupID);

        final HashMap<String, Object> userObjectMapDataToPersist = new HashMap<>();

        final WebService webService =
                new FBA_InboundShipment_CreatePackageBox(context, keyValuePairs, userObjectMapDataToPersist);

        makeSCServicesCall(context, webService);
    }









    public static void wfsInboundShipmentCreatePackageBox(final Context context,
                                                          final long ShipmentID,
                                                          final long PackageID,
                                                          final String BoxName
    ){
        // Without dimensions, all four measurements are sent as 0. WFS boxes take no packing
        // option group.
        wfsInboundShipmentCreatePackageBox(context, ShipmentID, PackageID, BoxName, 0f, 0f, 0f, 0f);
    }

    public static void wfsInboundShipmentCreatePackageBox(final Context context,
                                                          final long ShipmentID,
                                                          final long PackageID,
                                                          final String BoxName,
                                                          final float width,
                                                          final float height,
                                                          final float length,
                                                          final float weight
    ){
        // The four values are packed into an array in the order width, height, length, weight,
        // which is the order the varargs method reads them.
        wfsInboundShipmentCreatePackageBox(context, ShipmentID, PackageID, BoxName, new float[]{width, height, length, weight});
    }


    /**
     * dimens must hold width, height, length and weight, in this order
     * @param context
     * @param ShipmentID
     * @param PackageID
     * @param BoxName
     * @param dimens
     */
    public static void wfsInboundShipmentCreatePackageBox(final Context context,
                                                          final long ShipmentID,
                                                          final long PackageID,
                                                          final String BoxName,
                                                          final float... dimens
    ){


        final Class<?>[] paramTypes = { Context.class,
                long.class,
                long.class,
                String.class,
                float[].class
        };

        setRetryWebServiceData(context, paramTypes,
                new Object[]{context, ShipmentID, PackageID, BoxName, dimens},
                new Object(){}
        );


        // A length other than 4 stops the call with a logged error and a toast. Nothing is sent.
        if(dimens.length != 4){
            final String errmsg2 = "Invalid dimens array length. dimens.length should equal 4. "
                    + "It should be populated like so: "
                    + "dimens[0] = width, "
                    + "dimens[1] = height, "
                    + "dimens[2] = length, "
                    + "dimens[3] = weight. "
                    + "They must be in this order, there must be 4 indices.";
            Trace.logErrorWithMethodName(context, errmsg2, new Object(){});
            ToastMaker.genericErrorCheckLogFiles("Error assigning dimensions to box.");
            return;
        }


        Map<String, Object> keyValuePairs = new HashMap<>();
        keyValuePairs.put("ShipmentID", ShipmentID);
        keyValuePairs.put("PackageID", PackageID);
        keyValuePairs.put("BoxName", BoxName);
        keyValuePairs.put("Width", dimens[0]);
        keyValuePairs.put("Height", dimens[1]);
        keyValuePairs.put("Length", dimens[2]);
        keyValuePairs.put("Weight", dimens[3]);

        final HashMap<String, Object> userObjectMapDataToPersist = new HashMap<>();

        final WebService webService =
                new WFS_InboundShipment_CreatePackageBox(context, keyValuePairs, userObjectMapDataToPersist);

        makeSCServicesCall(context, webService);
    }










    // ********** END - FBA INBOUND SHIPMENT CREATE PACKAGE BOX **********
    // ********** END - FBA INBOUND SHIPMENT CREATE PACKAGE BOX **********












    // ********** START - FBA INBOUND SHIPMENT DUPLCIATE PACKAGE BOX **********
    // ********** START - FBA INBOUND SHIPMENT DUPLCIATE PACKAGE BOX **********



    public static void fbaInboundShipmentDuplicatePackageBox(final Context context,
                                                             final long BoxID,
                                                             final int TotalNewBoxes,
                                                             final boolean CopyContent,
                                                             final int PackingGroupID,
                                                             final String Name
    )
    {


        // This must match the six parameters, with CopyContent as boolean.
        final Class<?>[] paramTypes = { Context.class,
                long.class,
                int.class,
                boolean.class,
                int.class,
                String.class
        };

        setRetryWebServiceData(context, paramTypes,
                new Object[]{context, BoxID, TotalNewBoxes, CopyContent, PackingGroupID, Name},
                new Object(){}
        );


        // TotalNewBoxes and CopyContent are passed through as given. No range check is made on the
        // count here.
        Map<String, Object> keyValuePairs = new HashMap<>();
        keyValuePairs.put("BoxID", BoxID);
        keyValuePairs.put("TotalNewBoxes", TotalNewBoxes);
        keyValuePairs.put("CopyContent", CopyContent);
        keyValuePairs.put("PackingGroupID", PackingGroupID);
        keyValuePairs.put("Name", Name);

        final HashMap<String, Object> userObjectMapDataToPersist = new HashMap<>();

        final WebService webService =
                new FBA_InboundShipment_DuplicatePackageBox(context, keyValuePairs, userObjectMapDataToPersist);

        makeSCServicesCall(context, webService);
    }


}
