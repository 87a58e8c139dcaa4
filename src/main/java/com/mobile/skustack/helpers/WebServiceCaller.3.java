package com.mobile.skustack.helpers;
import android.content.Context;

import com.mobile.skustack.APITask;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.fba.FBAInboundShipmentPackageBox;
import com.mobile.skustack.models.fba.FBA_InboundShipment_BoxContentItem;
import com.mobile.skustack.models.order.OrderPackageBasic;
import com.mobile.skustack.models.order.OrderPackageItem;
import com.mobile.skustack.models.products.fba.FBAInboundShipmentProduct;
import com.mobile.skustack.models.wfs.WFSInboundShipmentPackageBox;
import com.mobile.skustack.models.wfs.WFS_InboundShipment_BoxContentItem;
import com.mobile.skustack.utils.ArrayUtils;
import com.mobile.skustack.webservice.WebService;
import com.mobile.skustack.webservice.fba.FBA_InboundShipment_DeletePackageBox;
import com.mobile.skustack.webservice.fba.FBA_InboundShipment_GetAmazonBoxLabel_ByBoxID;
import com.mobile.skustack.webservice.fba.FBA_InboundShipment_GetAmazonBoxLabels_ByBoxIDs;
import com.mobile.skustack.webservice.fba.FBA_InboundShipment_GetBoxAndPalletDetails;
import com.mobile.skustack.webservice.fba.FBA_InboundShipment_GetBoxContent;
import com.mobile.skustack.webservice.fba.FBA_InboundShipment_GetBoxLabelForCasesPicked;
import com.mobile.skustack.webservice.fba.FBA_InboundShipment_GetPackages;
import com.mobile.skustack.webservice.fba.FBA_InboundShipment_GetPackages_ToManage;
import com.mobile.skustack.webservice.fba.FBA_InboundShipment_GetPackingGroups_ToManage;
import com.mobile.skustack.webservice.fba.FBA_InboundShipment_SetQtyOrderedToQtyPicked;
import com.mobile.skustack.webservice.fba.FBA_InboundShipment_UpdateBox;
import com.mobile.skustack.webservice.fba.FBA_InboundShipment_UpdatePackageBoxQty;
import com.mobile.skustack.webservice.fba.FBA_InboundShipment_UpdatePackage_BoxItemExpiryDate;
import com.mobile.skustack.webservice.fba.GetPackageTypes;
import com.mobile.skustack.webservice.orders.OrderPackage_Update;
import com.mobile.skustack.webservice.orders.Order_UpdatePackageQty;
import com.mobile.skustack.webservice.wfs.WFS_InboundShipment_DeletePackageBox;
import com.mobile.skustack.webservice.wfs.WFS_InboundShipment_DuplicatePackageBox;
import com.mobile.skustack.webservice.wfs.WFS_InboundShipment_GetPackages_ToManage;
import com.mobile.skustack.webservice.wfs.WFS_InboundShipment_UpdateBox;
import com.mobile.skustack.webservice.wfs.WFS_InboundShipment_UpdatePackageBoxQty;
import com.mobile.skustack.webservice.wfs.WFS_InboundShipment_UpdatePackage_BoxItemExpiryDate;

import java.util.HashMap;
import java.util.Map;

// Static helpers that build and dispatch FBA and WFS inbound shipment, box, package and order web service calls.
public class WebServiceCaller {

    // ********************************
    //
    //    WFS Inbound Shipment
    //
    // ********************************

    public static void wfsInboundShipmentDuplicatePackageBox(final Context context, final long BoxID, final int TotalNewBoxes, final boolean CopyContent){
        // The anonymous subclass created here has this method as its enclosing method. The Class
        // array and the argument array passed beside it describe this method's parameters in
        // declaration order, so keep all three in step when the signature changes.
        setRetryWebServiceData(context, new Class[]{Context.class, Long.TYPE, Integer.TYPE, Boolean.TYPE}, new Object[]{context, BoxID, TotalNewBoxes, CopyContent}, new Object(){});
        Map<String, Object> wsProperties = new HashMap<>();
        // BoxID, TotalNewBoxes and CopyContent are sent under these exact keys. The service
        // request is built from these key names, so renaming a key changes what the server
        // receives.
        wsProperties.put("BoxID", BoxID);
        wsProperties.put("TotalNewBoxes", TotalNewBoxes);
        wsProperties.put("CopyContent", CopyContent);
        Map<String, Object> userData = new HashMap<>();
        // userData stays empty here because there is nothing local to hand back to the result
        // handling for a duplicate.
        WebService webService = new WFS_InboundShipment_DuplicatePackageBox(context, wsProperties, userData);
        makeSCServicesCall(context, webService);
    }

    // *********************************
    //
    //     FBA Inbound Shipment
    //
    // *********************************

    public static void fbaInboundShipmentDeletePackageBox(final Context context, final long BoxID){
        // Retry data is recorded before the request is built, so the same long BoxID can be
        // replayed through this overload.
        setRetryWebServiceData(context, new Class[]{Context.class, Long.TYPE}, new Object[]{context, BoxID}, new Object(){});
        Map<String, Object> wsProperties = new HashMap<>();
        wsProperties.put("BoxID", BoxID);
        Map<String, Object> userData = new HashMap<>();
        WebService webService = new FBA_InboundShipment_DeletePackageBox(context, wsProperties, userData);
        makeSCServicesCall(context, webService);
    }

    /**
     * This overload takes the whole box, not just its ID. Retry data therefore stores the box
     * object itself.
     */
    public static void fbaInboundShipmentDeletePackageBox(final Context context, final FBAInboundShipmentPackageBox box){
        setRetryWebServiceData(context, new Class[]{Context.class, FBAInboundShipmentPackageBox.class}, new Object[]{context, box}, new Object(){});
        Map<String, Object> wsProperties = new HashMap<>();
        wsProperties.put("BoxID", box.getId());
        Map<String, Object> userData = new HashMap<>();
        // BoxName goes only into userData and is never sent as a service property. It travels with
        // the call so the response side can refer to the box by name.
        userData.put("BoxName", box.getBoxName());
        WebService webService = new FBA_InboundShipment_DeletePackageBox(context, wsProperties, userData);
        makeSCServicesCall(context, webService);
    }

    /**
     * This mirrors the FBA box delete but builds the WFS delete service.
     */
    public static void wfsInboundShipmentDeletePackageBox(final Context context, final WFSInboundShipmentPackageBox box){
        setRetryWebServiceData(context, new Class[]{Context.class, WFSInboundShipmentPackageBox.class}, new Object[]{context, box}, new Object(){});
        Map<String, Object> wsProperties = new HashMap<>();
        wsProperties.put("BoxID", box.getId());
        Map<String, Object> userData = new HashMap<>();
        userData.put("BoxName", box.getBoxName());
        WebService webService = new WFS_InboundShipment_DeletePackageBox(context, wsProperties, userData);
        makeSCServicesCall(context, webService);
    }


    /**
     * serials is a varargs array and may be empty. totalWeight is kept in userData rather than
     * sent as a service property.
     */
    public static void fbaInboundShipmentUpdatePackageBoxQty(final Context context, final FBA_InboundShipment_BoxContentItem Item, final int QtyToAdd, int totalWeight, String... serials){
        setRetryWebServiceData(context, new Class[]{Context.class, FBA_InboundShipment_BoxContentItem.class, Integer.TYPE, String[].class, Integer.TYPE}, new Object[]{context, Item, QtyToAdd, serials, totalWeight}, new Object(){});
        Map<String, Object> wsProperties = new HashMap<>();
        wsProperties.put("PackageItemID", Item.getShipmentPackageItemID());
        wsProperties.put("BoxID", Item.getShipmentPackageBoxID());
        wsProperties.put("QtyToAdd", QtyToAdd);
        // The scanned serials are joined with commas into one string and sent as SerialsList. A
        // serial that itself contains a comma becomes indistinguishable from two serials.
        final String SERIALS_WITH_SPECIAL_CHARACTERS = ArrayUtils.arrayToDelimiterSeparatedString(serials, ",");
        wsProperties.put("SerialsList", SERIALS_WITH_SPECIAL_CHARACTERS);
        // The serial session is logged only when the joined list is non-empty. Products boxed
        // without serial scanning leave no log line.
        if(SERIALS_WITH_SPECIAL_CHARACTERS.isEmpty() == false){
            Trace.logActionAndInfoConsole(context, "Attempting to box product " + Item.getSku() + " for FBA Box #" + Item.getShipmentPackageBoxID() + ". This product requires serial scanning. Serials scanned during this session are:\n" + SERIALS_WITH_SPECIAL_CHARACTERS);
        }
        Map<String, Object> userData = new HashMap<>();
        userData.put("Item", Item);
        // The raw serials array is kept alongside the joined string, so the result handling sees
        // each serial separately.
        userData.put("serials", serials);
        // TotalWeight rides in userData only and never reaches the service in this call.
        userData.put("TotalWeight", totalWeight);
        WebService webService = new FBA_InboundShipment_UpdatePackageBoxQty(context, wsProperties, userData);
        makeSCServicesCall(context, webService);
    }

    /**
     * This is the WFS counterpart of the FBA box quantity update, without a total weight.
     */
    public static void wfsInboundShipmentUpdatePackageBoxQty(final Context context, final WFS_InboundShipment_BoxContentItem Item, final int QtyToAdd, String... serials){
        setRetryWebServiceData(context, new Class[]{Context.class, WFS_InboundShipment_BoxContentItem.class, Integer.TYPE, String[].class}, new Object[]{context, Item, QtyToAdd, serials}, new Object(){});
        Map<String, Object> wsProperties = new HashMap<>();
        wsProperties.put("PackageItemID", Item.getShipmentPackageItemID());
        wsProperties.put("BoxID", Item.getShipmentPackageBoxID());
        wsProperties.put("QtyToAdd", QtyToAdd);
        // As in the FBA variant, serials are joined with commas and the log line is written only
        // when the list is non-empty.
        final String SERIALS_WITH_SPECIAL_CHARACTERS = ArrayUtils.arrayToDelimiterSeparatedString(serials, ",");
        wsProperties.put("SerialsList", SERIALS_WITH_SPECIAL_CHARACTERS);
        if(SERIALS_WITH_SPECIAL_CHARACTERS.isEmpty() == false){
            Trace.logActionAndInfoConsole(context, "Attempting to box product " + Item.getSku() + " for WFS Box #" + Item.getShipmentPackageBoxID() + ". This product requires serial scanning. Serials scanned during this session are:\n" + SERIALS_WITH_SPECIAL_CHARACTERS);
        }
        Map<String, Object> userData = new HashMap<>();
        userData.put("Item", Item);
        userData.put("serials", serials);
        WebService webService = new WFS_InboundShipment_UpdatePackageBoxQty(context, wsProperties, userData);
        makeSCServicesCall(context, webService);
    }

    // *******************************
    //
    //     Order Packing Update Item
    //
    // *******************************

    public static void orderUpdatePackageQty(final Context context, final OrderPackageItem MainItem, final int QtyToAdd){
        // Retry data holds the item object, so a replay reuses whatever state the item has at that
        // time.
        setRetryWebServiceData(context, new Class[]{Context.class, OrderPackageItem.class, Integer.TYPE}, new Object[]{context, MainItem, QtyToAdd}, new Object(){});
        Map<String, Object> wsProperties = new HashMap<>();
        wsProperties.put("ItemID", MainItem.getID());
        wsProperties.put("OrderItemID", MainItem.getOrderItemID());
        // Both kit parent IDs are sent with every item, whether or not the item belongs to a kit.
        // The values come straight from the item.
        wsProperties.put("KitParentItemID", MainItem.getKitParentItemID());
        wsProperties.put("KitParentOrderItemID", MainItem.getKitParentOrderItemID());
        wsProperties.put("PackageID", MainItem.getPackageID());
        // QtyToAdd is sent as given. Its sign and range are not checked here.
        wsProperties.put("QtyToAdd", QtyToAdd);
        Map<String, Object> userData = new HashMap<>();
        userData.put("Item", MainItem);
        WebService webService = new Order_UpdatePackageQty(context, wsProperties, userData);
        makeSCServicesCall(context, webService);
    }


    /**
     * This overload takes the basic package model, and the package ID comes from getPackageID().
     */
    public static void orderPackageUpdate(final Context context, final float _width, final float _height, final float _length, final float _weight, final String _tracking, final String _type, final OrderPackageBasic _package) {
        setRetryWebServiceData(context, new Class[]{Context.class, Float.TYPE, Float.TYPE, Float.TYPE, Float.TYPE, String.class, OrderPackageBasic.class}, new Object[]{context, _width, _height, _length, _weight, _tracking, _package}, new Object(){});
        Map<String, Object> wsProperties = new HashMap<>();
        // The service identifies the package by "ID", not "PackageID".
        wsProperties.put("ID", _package.getPackageID());
        wsProperties.put("Width", _width);
        wsProperties.put("Height", _height);
        wsProperties.put("Length", _length);
        wsProperties.put("Weight", _weight);
        // The tracking number and type are passed through unchanged and may be null.
        wsProperties.put("TrackingNumber", _tracking);
        wsProperties.put("Type", _type);
        Map<String, Object> userData = new HashMap<>();
        userData.put("Package", _package);
        WebService webService = new OrderPackage_Update(context, wsProperties, userData);
        makeSCServicesCall(context, webService);
    }

    /**
     * This overload takes the JSON order package model, and its ID comes from getId(). Both
     * overloads call the same update service with the same property keys.
     */
    public static void orderPackageUpdate(final Context context, final float _width, final float _height, final float _length, final float _weight, final String _tracking, final String _type, final com.mobile.skustack.models.json.order.Package _package) {
        setRetryWebServiceData(context, new Class[]{Context.class, Float.TYPE, Float.TYPE, Float.TYPE, Float.TYPE, String.class, com.mobile.skustack.models.json.order.Package.class}, new Object[]{context, _width, _height, _length, _weight, _tracking, _package}, new Object(){});
        Map<String, Object> wsProperties = new HashMap<>();
        wsProperties.put("ID", _package.getId());
        wsProperties.put("Width", _width);
        wsProperties.put("Height", _height);
        wsProperties.put("Length", _length);
        wsProperties.put("Weight", _weight);
        wsProperties.put("TrackingNumber", _tracking);
        wsProperties.put("Type", _type);
        Map<String, Object> userData = new HashMap<>();
        userData.put("Package", _package);
        WebService webService = new OrderPackage_Update(context, wsProperties, userData);
        makeSCServicesCall(context, webService);
    }


    // **************************
    //
    //     Package Types
    //
    // **************************

    public static void getPackageTypes(final Context context, final Map<String, Object> wsProperties){
        // The caller supplies the property map directly. Nothing is added to it here, and no
        // userData map is built.
        setRetryWebServiceData(context, new Class[]{Context.class, HashMap.class}, new Object[]{context, wsProperties}, new Object(){});
        WebService webService = new GetPackageTypes(context, wsProperties);
        makeSCServicesCall(context, webService);
    }


    /**
     * Dimensions and weight are floats sent unconverted. BoxName and TrackingNumber overwrite the
     * box's values on the server side of this call.
     */
    public static void fbaInboundShipmentUpdateBox(final Context context, final float _width, final float _height, final float _length, final float _weight, final String _boxName, final String _trackingNumber, final FBAInboundShipmentPackageBox _box){
        setRetryWebServiceData(context, new Class[]{Context.class, Float.TYPE, Float.TYPE, Float.TYPE, Float.TYPE, String.class, String.class, FBAInboundShipmentPackageBox.class}, new Object[]{context, _width, _height, _length, _weight, _boxName, _trackingNumber, _box}, new Object(){});
        Map<String, Object> wsProperties = new HashMap<>();
        wsProperties.put("BoxID", _box.getId());
        wsProperties.put("Width", _width);
        wsProperties.put("Height", _height);
        wsProperties.put("Length", _length);
        wsProperties.put("Weight", _weight);
        wsProperties.put("BoxName", _boxName);
        wsProperties.put("TrackingNumber", _trackingNumber);
        Map<String, Object> userData = new HashMap<>();
        // The box object goes into userData so the response side can update the same instance.
        userData.put("Box", _box);
        WebService webService = new FBA_InboundShipment_UpdateBox(context, wsProperties, userData);
        makeSCServicesCall(context, webService);
    }

    /**
     * This is the WFS counterpart of the FBA box update, using the same property keys.
     */
    public static void wfsInboundShipmentUpdateBox(final Context context, final float _width, final float _height, final float _length, final float _weight, final String _boxName, final String _trackingNumber, final WFSInboundShipmentPackageBox _box){
        setRetryWebServiceData(context, new Class[]{Context.class, Float.TYPE, Float.TYPE, Float.TYPE, Float.TYPE, String.class, String.class, WFSInboundShipmentPackageBox.class}, new Object[]{context, _width, _height, _length, _weight, _boxName, _trackingNumber, _box}, new Object(){});
        Map<String, Object> wsProperties = new HashMap<>();
        wsProperties.put("BoxID", _box.getId());
        wsProperties.put("Width", _width);
        wsProperties.put("Height", _height);
        wsProperties.put("Length", _length);
        wsProperties.put("Weight", _weight);
        wsProperties.put("BoxName", _boxName);
        wsProperties.put("TrackingNumber", _trackingNumber);
        Map<String, Object> userData = new HashMap<>();
        userData.put("Box", _box);
        WebService webService = new WFS_InboundShipment_UpdateBox(context, wsProperties, userData);
        makeSCServicesCall(context, webService);
    }

    /**
     * Year, month and day go out as three separate integers. They are not validated here, so the
     * month numbering must match what the service expects.
     */
    public static void fbaInboundShipmentUpdateExpiryDate(final Context context, final int year, final int month, final int day, final FBA_InboundShipment_BoxContentItem _item){
        setRetryWebServiceData(context, new Class[]{Context.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, FBA_InboundShipment_BoxContentItem.class}, new Object[]{context, year, month, day, _item}, new Object(){});
        Map<String, Object> wsProperties = new HashMap<>();
        // The box and item IDs are both taken from the content item, so the expiry date applies to
        // that item within that box only.
        wsProperties.put("ShipmentPackageBoxID", _item.getShipmentPackageBoxID());
        wsProperties.put("ShipmentPackageItemID", _item.getShipmentPackageItemID());
        wsProperties.put("Year", year);
        wsProperties.put("Month", month);
        wsProperties.put("Day", day);
        Map<String, Object> userData = new HashMap<>();
        userData.put("Item", _item);
        WebService webService = new FBA_InboundShipment_UpdatePackage_BoxItemExpiryDate(context, wsProperties, userData);
        makeSCServicesCall(context, webService);
    }

    /**
     * This is the WFS counterpart of the FBA expiry update, using the same property keys.
     */
    public static void wfsInboundShipmentUpdateExpiryDate(final Context context, final int year, final int month, final int day, final WFS_InboundShipment_BoxContentItem _item){
        setRetryWebServiceData(context, new Class[]{Context.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, FBA_InboundShipment_BoxContentItem.class}, new Object[]{context, year, month, day, _item}, new Object(){});
        Map<String, Object> wsProperties = new HashMap<>();
        wsProperties.put("ShipmentPackageBoxID", _item.getShipmentPackageBoxID());
        wsProperties.put("ShipmentPackageItemID", _item.getShipmentPackageItemID());
        wsProperties.put("Year", year);
        wsProperties.put("Month", month);
        wsProperties.put("Day", day);
        Map<String, Object> userData = new HashMap<>();
        userData.put("Item", _item);
        WebService webService = new WFS_InboundShipment_UpdatePackage_BoxItemExpiryDate(context, wsProperties, userData);
        makeSCServicesCall(context, webService);
    }

    /**
     * The shipment is identified by the product's shipment ID.
     */
    public static void fbaInboundShipmentSetQtyOrderedToQtyShipped(final Context context, final FBAInboundShipmentProduct product){
        setRetryWebServiceData(context, new Class[]{Context.class, FBAInboundShipmentProduct.class}, new Object[]{context, product}, new Object(){});
        Map<String, Object> wsProperties = new HashMap<>();
        wsProperties.put("FBAShipmentID", product.getShipmentID());
        // ProductID is filled from the product's SKU, not from a numeric ID.
        wsProperties.put("ProductID", product.getSku());
        Map<String, Object> userData = new HashMap<>();
        userData.put("Product", product);
        WebService webService = new FBA_InboundShipment_SetQtyOrderedToQtyPicked(context, wsProperties, userData);
        makeSCServicesCall(context, webService);
    }

    /**
     * These shipment-level fetches carry only ShipmentID and an empty userData map.
     */
    public static void fbaInboundShipmentGetPackages(final Context context, final long shipmentID){
        setRetryWebServiceData(context, new Class[]{Context.class, Long.TYPE}, new Object[]{context, shipmentID}, new Object(){});
        Map<String, Object> wsProperties = new HashMap<>();
        wsProperties.put("ShipmentID", shipmentID);
        Map<String, Object> userData = new HashMap<>();
        WebService webService = new FBA_InboundShipment_GetPackages(context, wsProperties, userData);
        makeSCServicesCall(context, webService);
    }

    /**
     * This fetches the shipment's packages for management, using the same ShipmentID-only request
     * shape.
     */
    public static void fbaInboundShipmentGetPackagesToManage(final Context context, final long shipmentID){
        setRetryWebServiceData(context, new Class[]{Context.class, Long.TYPE}, new Object[]{context, shipmentID}, new Object(){});
        Map<String, Object> wsProperties = new HashMap<>();
        wsProperties.put("ShipmentID", shipmentID);
        Map<String, Object> userData = new HashMap<>();
        WebService webService = new FBA_InboundShipment_GetPackages_ToManage(context, wsProperties, userData);
        makeSCServicesCall(context, webService);
    }

    /**
     * This fetches packing groups to manage, again keyed only by ShipmentID.
     */
    public static void fbaInboundShipmentGetPackingGroupsToManage(final Context context, final long shipmentID){
        setRetryWebServiceData(context, new Class[]{Context.class, Long.TYPE}, new Object[]{context, shipmentID}, new Object(){});
        Map<String, Object> wsProperties = new HashMap<>();
        wsProperties.put("ShipmentID", shipmentID);
        Map<String, Object> userData = new HashMap<>();
        WebService webService = new FBA_InboundShipment_GetPackingGroups_ToManage(context, wsProperties, userData);
        makeSCServicesCall(context, webService);
    }


    /**
     * This is the WFS variant of the packages-to-manage fetch.
     */
    public static void wfsInboundShipmentGetPackagesToManage(final Context context, final long shipmentID){
        setRetryWebServiceData(context, new Class[]{Context.class, Long.TYPE}, new Object[]{context, shipmentID}, new Object(){});
        Map<String, Object> wsProperties = new HashMap<>();
        wsProperties.put("ShipmentID", shipmentID);
        Map<String, Object> userData = new HashMap<>();
        WebService webService = new WFS_InboundShipment_GetPackages_ToManage(context, wsProperties, userData);
        makeSCServicesCall(context, webService);
    }


    // *******************************
    //
    //     FBA Inbound Box Labels
    //
    // *******************************

    public static void fbaInboundShipmentGetBoxAndPalletDetails(final Context context, final long PackageID, final String destCenter) {
        // This overload defaults the call type to Initial and delegates to the four-argument
        // overload.
        fbaInboundShipmentGetBoxAndPalletDetails(context, PackageID, destCenter, APITask.CallType.Initial);
    }

    /**
     * This lookup is keyed by Amazon shipment ID instead of package ID.
     */
    public static void fbaInboundShipmentGetBoxAndPalletDetails(final Context context, final String AmazonShipmentID) {
        setRetryWebServiceData(context, new Class[]{Context.class, String.class}, new Object[]{context, AmazonShipmentID}, new Object(){});
        Map<String, Object> wsProperties = new HashMap<>();
        wsProperties.put("AmazonShipmentID", AmazonShipmentID);
        Map<String, Object> userData = new HashMap<>();
        // The explicit method name selects the by-Amazon-shipment-ID operation of the same service
        // class, which the package-ID overload does not pass.
        WebService webService = new FBA_InboundShipment_GetBoxAndPalletDetails(context, "FBA_InboundShipment_GetBoxAndPalletDetails_ByAmazonShipmentID", wsProperties, userData);
        makeSCServicesCall(context, webService);
    }
    /**
     * PackageItemIDList is a single pre-formatted string. Its format must already match what the
     * service expects.
     */
    public static void fbaInboundShipmentGetBoxLabelsForCasesPicked(final Context context, final int NumberOfBoxLabelsNeeded, final String PackageItemIDList, final FBAInboundShipmentProduct product) {
        setRetryWebServiceData(context, new Class[]{Context.class, Integer.TYPE, String.class}, new Object[]{context, NumberOfBoxLabelsNeeded, PackageItemIDList}, new Object(){});
        Map<String, Object> wsProperties = new HashMap<>();
        wsProperties.put("NumberOfBoxLabelsNeeded", NumberOfBoxLabelsNeeded);
        wsProperties.put("PackageItemIDList", PackageItemIDList);
        Map<String, Object> userData = new HashMap<>();
        // The product travels only in userData for the response side.
        userData.put("Product", product);
        WebService webService = new FBA_InboundShipment_GetBoxLabelForCasesPicked(context, wsProperties, userData);
        makeSCServicesCall(context, webService);
    }
    /**
     * This requests the label for a single box, identified by BoxID.
     */
    public static void fbaInboundShipmentGetBoxLabelbyBoxID(final Context context, final long BoxID) {
        setRetryWebServiceData(context, new Class[]{Context.class, Long.TYPE}, new Object[]{context, BoxID}, new Object(){});
        Map<String, Object> wsProperties = new HashMap<>();
        wsProperties.put("BoxID", BoxID);
        Map<String, Object> userData = new HashMap<>();
        WebService webService = new FBA_InboundShipment_GetAmazonBoxLabel_ByBoxID(context, wsProperties, userData);
        makeSCServicesCall(context, webService);
    }public static void fbaInboundShipmentGetBoxLabelsbyBoxIDs(final Context context, final String BoxIDs) {
        // BoxIDs is one pre-joined string, not an array. Joining the IDs is the caller's job.
        setRetryWebServiceData(context, new Class[]{Context.class, String.class}, new Object[]{context, BoxIDs}, new Object(){});
        Map<String, Object> wsProperties = new HashMap<>();
        wsProperties.put("BoxIDs", BoxIDs);
        Map<String, Object> userData = new HashMap<>();
        WebService webService = new FBA_InboundShipment_GetAmazonBoxLabels_ByBoxIDs(context, wsProperties, userData);
        makeSCServicesCall(context, webService);
    }

    /**
     * This builds the box content service with an explicit method name that selects the lookup by
     * box number plus Amazon shipment ID.
     */
    public static void fbaInboundShipmentGetBoxAndPalletDetailsWithBox(final Context context, final String AmazonShipmentID, final int BoxNumber) {
        setRetryWebServiceData(context, new Class[]{Context.class, String.class, Integer.class}, new Object[]{context, AmazonShipmentID}, new Object(){});
        Map<String, Object> wsProperties = new HashMap<>();
        wsProperties.put("AmazonShipmentID", AmazonShipmentID);
        wsProperties.put("BoxNumber", BoxNumber);
        Map<String, Object> userData = new HashMap<>();
        WebService webService = new FBA_InboundShipment_GetBoxContent(context, "FBA_InboundShipment_GetBoxContentWithBoxNumAndAmazonShipmentID", wsProperties, userData);
        makeSCServicesCall(context, webService);
    }


    /**
     * This is the full form of the package-ID lookup. destCenter stays in userData and is not
     * sent.
     */
    public static void fbaInboundShipmentGetBoxAndPalletDetails(final Context context, final long PackageID, final String destCenter, final APITask.CallType callType) {
        setRetryWebServiceData(context, new Class[]{Context.class, Long.TYPE, String.class, APITask.CallType.class}, new Object[]{context, PackageID, destCenter, callType}, new Object(){});
        Map<String, Object> wsProperties = new HashMap<>();
        wsProperties.put("PackageID", PackageID);
        Map<String, Object> userData = new HashMap<>();
        userData.put("destCenter", destCenter);
        WebService webService = new FBA_InboundShipment_GetBoxAndPalletDetails(context, wsProperties, userData);
        // The call type has to be set before dispatch so the request goes out marked with it. With
        // the three-argument overload it is Initial.
        webService.setCallType(callType);
        makeSCServicesCall(context, webService);
    }

    public static void fbaInboundShipmentGetBoxDetails_PackingGroup(final Context context, final int PackingGroupID, final int ActionID,final APITask.CallType callType) {
        // This passes -1 as the fourth argument to the five-argument overload.
        fbaInboundShipmentGetBoxDetails_PackingGroup(context, PackingGroupID, ActionID, -1, callType);
    }

}
