/*
 * Routes a pick or unpick from the order-based, FBA, WFS and AWD pick screens to the matching
 * web-service call on that screen's activity. Order-based picks build a SOAP parameter map and
 * reject over-picks and over-unpicks using the quantities held on the device, then hand off to
 * pickProduct_Single. FBA and WFS picks first decide which shipment packages the quantity comes
 * from. A single package or an exact total is filled in automatically, a mismatch opens a
 * confirm-packages dialog, and a negative quantity first asks the server for package details. The
 * package overloads form a chain that ends in the list overload, which calls the activity's
 * pickProduct. A static flag, set from outside, switches the FBA list overload to a different
 * pickProduct overload for one call.
 */
package com.mobile.skustack.helpers;

import com.mobile.skustack.R;
import com.mobile.skustack.Skustack;
import com.mobile.skustack.activities.AWDInboundOrdersPickActivity;
import com.mobile.skustack.activities.CommonActivity;
import com.mobile.skustack.activities.FBAInboundShipmentsPickActivity;
import com.mobile.skustack.activities.PickListOrderBasedActivityPageThree;
import com.mobile.skustack.activities.WFSInboundShipmentsPickActivity;
import com.mobile.skustack.activities.singletons.FBAInboundShipmentsPickActivityInstance;
import com.mobile.skustack.activities.singletons.WFSnboundShipmentsPickActivityInstance;
import com.mobile.skustack.date.DateTime;
import com.mobile.skustack.dialogs.DialogManager;
import com.mobile.skustack.dialogs.PickProductDialog;
import com.mobile.skustack.enums.PickType;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.fba.FBAInboundShipmentPackageItem;
import com.mobile.skustack.models.products.Product;
import com.mobile.skustack.models.products.awd.AWDInboundOrderProduct;
import com.mobile.skustack.models.products.fba.FBAInboundShipmentPackageItemList;
import com.mobile.skustack.models.products.fba.FBAInboundShipmentProduct;
import com.mobile.skustack.models.products.picklist.PickListProduct;
import com.mobile.skustack.models.products.picklist.PickListProductOrderDataItem;
import com.mobile.skustack.models.products.wfs.WFSInboundShipmentPackageItemList;
import com.mobile.skustack.models.products.wfs.WFSInboundShipmentProduct;
import com.mobile.skustack.models.wfs.WFSInboundShipmentPackageItem;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.user.CurrentUser;
import com.mobile.skustack.utils.ArrayUtils;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.webservice.WebService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PickHelper {

    /**
     * Static, so it is shared by every caller. When true, the next FBA list-based pick calls the
     * pickProduct overload that also takes the activity. The flag is then reset to false right
     * after that call, so one setHasPreviousContext(true) affects exactly one FBA pick. The WFS
     * path never reads it.
     */
    private static boolean hasPreviousContext = false;


    /**
     * Builds the parameters for one order-based pick (positive qtyToPick) or unpick (negative) and
     * passes them to the activity's pickProduct_Single. The destination bin and warehouse come
     * from CurrentUser, and the pick list ID comes from the activity. Only a PickListProduct can
     * be picked; any other Product is logged and reported with a generic error toast, and the web
     * service is not called.
     */
    public static void orderBasedPick(PickListOrderBasedActivityPageThree context,
                                      Product product, String binName,
                                      int qtyToPick, PickProductDialog dialog,
                                      List<String> serials, DateTime expiry, String lotNumber) {

        PickType pickType;
        int destinationBinId = CurrentUser.getInstance().getPickBinID();
        int warehouseId = CurrentUser.getInstance().getWarehouseID();

        long pickListId = context.getPickListID();

        String sku = product.getSku();


        Map<String, Object> params = new HashMap();

        params.put("PickListID", pickListId);
        params.put("ProductID", sku);

        params.put("BinIDDestination", destinationBinId);
        params.put("WarehouseID", warehouseId);

        // binName must not be null here; surrounding whitespace is removed before it is sent.
        params.put("BinNameOriginal", binName.trim());

        params.put("QtyToPick", qtyToPick);


        // Expiry and lot number are sent together and only when an expiry is given, so a lotNumber
        // passed with a null expiry is not sent.
        if (expiry != null) {
            params.put("ExpiryDate", expiry.toStringForVB_NET());
            ConsoleLogger.infoConsole(PickListOrderBasedActivityPageThree.class, "ExpiryDate = " + expiry.toStringForVB_NET());
            params.put("LotNumber", lotNumber);
            ConsoleLogger.infoConsole(PickListOrderBasedActivityPageThree.class, "LotNumber = " + lotNumber);
        }


        // The key is always present. It holds the SKU of the replacement product chosen on the
        // activity, or an empty string when there is none.
        if (context.getReplacementProduct() != null) {
            params.put("ReplacementProductID", context.getReplacementProduct().getSku());
        } else {
            params.put("ReplacementProductID", "");
        }


        if (product instanceof PickListProduct) {

            PickListProduct pickListProduct = (PickListProduct) product;

            int orderId = context.getOrderID();
            long orderItemId = pickListProduct.getOrderItemID();
            long orderItemBundleItemID = pickListProduct.getOrderItemBundleItemID();

            String productId = pickListProduct.getSku();
            int qtyPicked = pickListProduct.getQtyPicked();
            int qtyRequired = pickListProduct.getQtyRequired();
            String shippingCarrier = context.getShippingCarrier();
            String upc = pickListProduct.getUPC();


            // Collects the order-line fields from the activity and the product. Its SOAP form goes
            // into params, and the object itself is also passed to pickProduct_Single.
            PickListProductOrderDataItem orderDataItem = new PickListProductOrderDataItem();


            orderDataItem.setOrderID(orderId);
            orderDataItem.setOrderItemID(orderItemId);
            orderDataItem.setOrderItemBundleItemID(orderItemBundleItemID);
            orderDataItem.setProductId(productId);
            orderDataItem.setQtyPicked(qtyPicked);
            orderDataItem.setQtyRequired(qtyRequired);
            orderDataItem.setShippingCarrier(shippingCarrier);
            orderDataItem.setUpc(upc);
            ConsoleLogger.infoConsole(PickListOrderBasedActivityPageThree.class, "shippingCarrier = " + shippingCarrier);

            params.put("OrderDataItem", orderDataItem.toSOAP());


            // The product name and the order totals below are set only after the SOAP form was put
            // into params, on the object that later goes to pickProduct_Single.
            orderDataItem.setProductName(pickListProduct.getName());


            // Inject the total order qty picked and qty required from the progress bar.
            int totalOrderQtyPicked = (int) context.getProgressBar().getProgress();
            int totalOrderQtyReq = (int) context.getProgressBar().getMax();
            orderDataItem.setTotalOrderQtyPicked(totalOrderQtyPicked);
            orderDataItem.setTotalOrderQtyReq(totalOrderQtyReq);


            // Zero is classed as a pick. In the check below it falls into the unpick branch, which
            // lets it through unless qtyPicked is already negative.
            if (qtyToPick >= 0) {
                pickType = PickType.Pick;
            } else {
                pickType = PickType.Unpick;
            }


            //OVERPICKING DETECTION VIA CLIENTSIDE DATA HERE.
            try {
                // Example: qtyPicked 4, qtyRequired 5, qtyToPick 2 gives 6 > 5, so the pick is
                // cancelled with an over-picking toast. Returning here, before the dismiss below,
                // leaves the pick dialog open.
                if (qtyToPick > 0) {
                    if (pickListProduct.getQtyPicked() + qtyToPick > pickListProduct.getQtyRequired()) {
                        Trace.logError(context, "Pick method canceled b/c we detected an over-pick using the client-side data. "
                                + "plp.getQtyPicked() + qtyToMove > plp.getQtyRequired()"
                                + "\n\n"
                                + "plp.getQtyPicked() = " + pickListProduct.getQtyPicked() + ", "
                                + "plp.getQtyRequired() = " + pickListProduct.getQtyRequired() + ", "
                                + "qtyToMove = " + qtyToPick
                        );
                        ToastMaker.error(context, Skustack.getContext().getString(R.string.overpicking_error));
                        return;
                    }
                } else {

                    // Example: qtyPicked 1, qtyToPick -2 gives -1 < 0, so the unpick is cancelled
                    // with an over-unpicking toast and the dialog stays open.
                    if (pickListProduct.getQtyPicked() + qtyToPick < 0) {
                        Trace.logError(context, "Pick method canceled b/c we detected an over-unpick using the client-side data. "
                                + "plp.getQtyPicked() + qtyToMove < 0"
                                + "\n\n"
                                + "plp.getQtyPicked() = " + pickListProduct.getQtyPicked() + ", "
                                + "plp.getQtyRequired() = " + pickListProduct.getQtyRequired() + ", "
                                + "qtyToMove = " + qtyToPick
                        );
                        ToastMaker.error(context, Skustack.getContext().getString(R.string.over_unpicking_error));
                        return;
                    }
                }
                // END CLIENT SIDE OVERPICKING DETECTION


                //close dialog
                if (dialog != null) dialog.dismiss();

                List<String> serialArray;
                // A null serials list becomes an empty list, so neither the join nor
                // pickProduct_Single receives null.
                if (serials == null) {
                    serialArray = new ArrayList<>();
                } else {
                    serialArray = serials;
                }

                // The serials are joined with commas and sent under SerialsList.
                String serialsList = ArrayUtils.listToDelimiterSeparatedString(serialArray, ",");

                params.put("SerialsList", serialsList);


                //Log serial numbers in Trace
                if (!serialsList.isEmpty()) {
                    // This Trace and console entry is written only when the joined serial string
                    // is not empty.
                    String serialLog = "Attempting to pick product "
                            + orderDataItem.getProductId()
                            + ". This product requires serial scanning. "
                            + "Serials scanned during this pick session are:"
                            + "\n"
                            + serialsList;

                    Trace.logAction(context, serialLog);
                    ConsoleLogger.infoConsole(WebService.class, serialLog);
                }


                //Save other Extras
                Map<String, Object> opstions = new HashMap<>();
                // The options map holds only the expiry, when one is given; otherwise it is passed
                // empty.
                if (expiry != null) {
                    opstions.put("expiry", expiry);
                }


                // The activity receives the raw params together with the product, pick type, order
                // data, serial list and options, and makes the web-service call itself.
                context.pickProduct_Single(params, pickListProduct, pickType, orderDataItem, serialArray, opstions);
            } catch (ClassCastException e) {
                // A ClassCastException anywhere in the checks or the hand-off is logged with its
                // stack trace, and the pick stops with no toast.
                Trace.printStackTrace(PickHelper.class, context, e);
            }
        } else {

            // Non-PickListProduct case: the error is logged and a generic toast points the user to
            // the log files.
            Trace.logError(context, "Picking failed. Did not call web-service because the dialog's product was not instance of PickListProduct.");
            ToastMaker.genericErrorCheckLogFiles(context);
        }

    }


    /**
     * Entry point for an FBA pick or unpick given only a quantity. For qtyToPick >= 0 it chooses
     * packages from the product's packageDetailsToPick list. For a negative quantity it asks the
     * server for package details instead. If the quantity is >= 0 and the product is not an
     * FBAInboundShipmentProduct, nothing happens. args carries the serials.
     */
    public static void fbaPick(FBAInboundShipmentsPickActivity context, Product product,
                               String binName, int qtyToPick, DateTime expiry, String lotNumber, String... args) {


        // toggleView is Pick only for positive quantities, so zero gives Unpick even though zero
        // still takes the package path below.
        PickType toggleView;
        if (qtyToPick > 0) {
            toggleView = PickType.Pick;
        } else {
            toggleView = PickType.Unpick;
        }


        if (qtyToPick >= 0) {
            if (product instanceof FBAInboundShipmentProduct) {

                FBAInboundShipmentProduct productCopy = (FBAInboundShipmentProduct) product;

                FBAInboundShipmentPackageItemList packageDetailsToPickList = productCopy.getPackageDetailsToPick();

                int numPkgDetailsItems = packageDetailsToPickList.size();


                // An empty package list ends the pick with an error toast, a Trace entry and a
                // console entry; nothing is sent.
                if (numPkgDetailsItems == 0) {
                    ToastMaker.error(context, Skustack.getContext().getString(R.string.pkgs_not_found));
                    String errorMSg = "Sorry we could not find the packages needed to be picked for Product "
                            + product.getSku()
                            + ". The PackageDetails array size = 0";
                    Trace.logError(context, errorMSg);
                    ConsoleLogger.errorConsole(context.getClass(), errorMSg);

                    return;
                }


                // With one package, the single-package overload decides between a full and a
                // partial pick. This call always passes PickType.Pick rather than toggleView.
                if (numPkgDetailsItems == 1) {

                    /* If there is only 1 packageDetailsItem object to pick from, then we can
                        quickly get the qtyToPick set by checking against the qtyRemainingToPrepare
                        field in the packageDetailsToPick object
                    */


                    FBAInboundShipmentPackageItem activePkg = packageDetailsToPickList.get(0);


                    fbaPick(context, productCopy, activePkg, binName, qtyToPick, PickType.Pick, expiry, lotNumber, args);
                } else {

                    /*
                        Else, we need to check the qty stored in each packageDetailsItem object to
                        determine if we can proceed without asking the user
                     */
                    int qtyRemainingToPrepare = 0;
                    // Adds up what every package still has left to prepare, for comparison with
                    // the requested quantity.
                    for (FBAInboundShipmentPackageItem packageDetailItem : packageDetailsToPickList) {
                        qtyRemainingToPrepare += packageDetailItem.getQtyRemainingToPrepare();
                    }


                    // Example: packages with 3 and 2 remaining give a total of 5. qtyToPick 5
                    // fills both packages automatically, while qtyToPick 4 opens the
                    // confirm-packages dialog so the user chooses.
                    if (qtyRemainingToPrepare == qtyToPick) {

                        FBAInboundShipmentPackageItemList newPackageDetailsToPickList = new FBAInboundShipmentPackageItemList();


                        for (FBAInboundShipmentPackageItem packageDetailItem : packageDetailsToPickList) {

                            // Copies are edited so that the packages held by the product keep
                            // their own values. Each copy is set to pick its whole remaining
                            // quantity and has qtyPrepared set to its total quantity.
                            FBAInboundShipmentPackageItem copy = new FBAInboundShipmentPackageItem();

                            copy.copy(packageDetailItem);

                            copy.setQtyToPick(copy.getQtyRemainingToPrepare());
                            copy.setQtyPrepared(copy.getTotalQty());

                            newPackageDetailsToPickList.add(copy);
                        }


                        // The filled copies go to the list overload, which sends the pick.
                        fbaPick(context, productCopy, newPackageDetailsToPickList, binName, qtyToPick, toggleView, expiry, lotNumber, args);
                    } else {


                        // The qty does not match the packages, so let the user confirm the packages to pick from.
                        openConfirmPackagesDialog(context,
                                context.getShipmentID(),
                                binName,
                                qtyToPick,
                                toggleView,
                                expiry,
                                lotNumber,
                                args
                        );
                    }
                }
            }
        } else {


            // Negative-quantity path: instead of choosing from the local list, it requests this
            // SKU's package details from the server, filtered by the Amazon shipment ID held in
            // the FBA activity singleton. viewData carries the pick arguments under the same keys
            // that openConfirmPackagesDialog uses.
            ConsoleLogger.infoConsole(PickHelper.class, "openConfirmPackagesDialog for unpicking");

            String shipmentId = FBAInboundShipmentsPickActivityInstance.getInstance().getAmazonShipmentIDFilter();

            Map<String, Object> viewData = new HashMap<>();

            viewData.put("ShipmentID", context.getShipmentID());
            viewData.put("BinNameOriginal", binName);
            viewData.put("QtyToPick", qtyToPick);
            viewData.put("type", toggleView);
            viewData.put("serials", args);
            viewData.put("ExpiryDate", expiry);
            viewData.put("LotNumber", lotNumber);

            WebServiceCaller.fbaInboundShipmentGetPackageDetails(context, context.getShipmentID(), product.getSku(),
                    shipmentId, false, viewData);

        }
    }

    /**
     * Single-package FBA overload. If qtyToPick equals the package's remaining quantity, a copy
     * filled to that quantity is sent. Otherwise the original package itself is listed and
     * qtyToPick is written onto it. Example: with 3 remaining, qtyToPick 3 sends a copy with
     * qtyToPick 3; qtyToPick 2 sets the original package's qtyToPick to 2.
     */
    public static void fbaPick(FBAInboundShipmentsPickActivity context, FBAInboundShipmentProduct productCopy,
                               FBAInboundShipmentPackageItem activePkg, String binName, int qtyToPick, PickType type, DateTime expiry, String lotNumber, String... args) {

        if (activePkg.getQtyRemainingToPrepare() == qtyToPick) {



            FBAInboundShipmentPackageItemList packageDetailList = new FBAInboundShipmentPackageItemList();

            FBAInboundShipmentPackageItem copy = new FBAInboundShipmentPackageItem();

            copy.copy(activePkg);

            copy.setQtyToPick(activePkg.getQtyRemainingToPrepare());
            copy.setQtyPrepared(activePkg.getTotalQty());

            packageDetailList.add(copy);

            fbaPick(context, productCopy, packageDetailList, binName, qtyToPick, type, expiry, lotNumber, args);

        } else {


            int qtyRemainingToPrepare = activePkg.getQtyRemainingToPrepare();
            ConsoleLogger.infoConsole(PickHelper.class, "packageDetailItem.getQtyRemainingToPrepare() = " + qtyRemainingToPrepare);
            ConsoleLogger.infoConsole(PickHelper.class, "qtyToPick = " + qtyToPick);
            FBAInboundShipmentPackageItemList packageDetailList = new FBAInboundShipmentPackageItemList();
            // The original object is listed here, not a copy, so the setQtyToPick below changes
            // the package that the product still holds.
            packageDetailList.add(activePkg);


            // set private member qtyToPick for later use.
            activePkg.setQtyToPick(qtyToPick);


            fbaPick(context, productCopy, packageDetailList, binName, qtyToPick, type, expiry, lotNumber, args);
        }
    }


    /**
     * List overload at the end of the FBA chain. It takes the ItemIDList and QtyToPickList strings
     * from the list's getInfoMap and calls the activity's pickProduct. viewData passes along the
     * product, pick type, package list and expiry.
     */
    public static void fbaPick(FBAInboundShipmentsPickActivity context, FBAInboundShipmentProduct productCopy,
                               FBAInboundShipmentPackageItemList packageDetailList, String binName, int qtyToPick,
                               PickType toggleView, DateTime expiry, String lotNumber, String... args) {


        Map<String, Object> viewData = new HashMap<>();

        try {


            String sku = productCopy.getSku();


            Map<String, Object> info = packageDetailList.getInfoMap();


            // Missing map entries become empty strings, so a null never reaches the emptiness
            // check below.
            String itemIDList = "";
            if (info.get("ItemIDList") != null) {
                itemIDList = info.get("ItemIDList").toString();
            }


            String qtyPickedList = "";
            if (info.get("QtyPickedList") != null) {
                qtyPickedList = info.get("QtyPickedList").toString();
            }


            String qtyToPickList = "";
            if (info.get("QtyToPickList") != null) {
                qtyToPickList = info.get("QtyToPickList").toString();
            }


            // With no item IDs or no quantities, the pick is logged and dropped without calling
            // the activity and without a toast.
            if (itemIDList.isEmpty() || qtyToPickList.isEmpty()) {
                String logMsg = "\nitemIDList.length() == 0 || qtyPickedList.length() == 0"
                        + "\n\n"
                        + "itemIDList = " + itemIDList + "\n"
                        + "qtyToPicklist = " + qtyPickedList;
                Trace.logErrorWithMethodName(context, logMsg, new Object() {
                });
                return;
            }

            viewData.put("product", productCopy);
            viewData.put("PickType", toggleView);
            viewData.put("packageDetailsList", packageDetailList);
            viewData.put("ExpiryDate", expiry);

            // The static flag chooses which pickProduct overload runs; only the first one also
            // receives the activity as an argument.
            if (hasPreviousContext) {
                context.pickProduct(context, sku, itemIDList, qtyToPickList, binName, qtyToPick, expiry, lotNumber, viewData, args);
            } else {
                context.pickProduct(sku, itemIDList, qtyToPickList, binName, qtyToPick, expiry, lotNumber, viewData, args);
            }
            // The flag is cleared after the call, so it applies to this single pick only.
            if (hasPreviousContext) {
                hasPreviousContext = false;
            }

        } catch (Exception e) {
            // Any exception while building the strings or calling the activity is logged with its
            // stack trace under the activity's class, and the pick ends there.
            Trace.printStackTrace(context.getClass(), context, e);
        }
    }


    /**
     * AWD picks skip package selection. The product's AWD order item ID goes straight to the
     * activity's pickProduct together with the bin, quantity, expiry, lot and serials. Only
     * positive quantities count as Pick; zero is classed as Unpick.
     */
    public static void awdPick(AWDInboundOrdersPickActivity context, AWDInboundOrderProduct fbap,
                               String binName, int qtyToPick, DateTime expiry, String lotNumber, String... args) {

        //first, check if the qtyToPick is negative (unpicking)
        //or positive (picking)
        PickType type;
        if (qtyToPick > 0) {
            type = PickType.Pick;
        } else {
            type = PickType.Unpick;
        }


        Map<String, Object> viewData = new HashMap<>();

        try {
            String sku = fbap.getSku();

            viewData.put("product", fbap);
            viewData.put("PickType", type);
            viewData.put("ExpiryDate", expiry);

            context.pickProduct(sku, fbap.getAWDOrderItemID(),
                    binName, qtyToPick, expiry, lotNumber, viewData, args);

        } catch (Exception e) {
            Trace.printStackTrace(context.getClass(), context, e);
        }

    }



    /**
     * Single-package WFS overload, following the same rules as the FBA one. An exact match sends a
     * filled copy; otherwise the original package gets qtyToPick set and is sent as is. Example:
     * with 4 remaining, qtyToPick 1 sets the original's qtyToPick to 1.
     */
    public static void wfsPick(WFSInboundShipmentsPickActivity context, WFSInboundShipmentProduct productCopy,
                               WFSInboundShipmentPackageItem activePkg, String binName, int qtyToPick, PickType type, DateTime expiry, String lotNumber, String... args) {

        if (activePkg.getQtyRemainingToPrepare() == qtyToPick) {

            WFSInboundShipmentPackageItemList packageDetailList = new WFSInboundShipmentPackageItemList();

            WFSInboundShipmentPackageItem copy = new WFSInboundShipmentPackageItem();

            copy.copy(activePkg);

            copy.setQtyToPick(activePkg.getQtyRemainingToPrepare());
            copy.setQtyPrepared(activePkg.getTotalQty());

            packageDetailList.add(copy);

            wfsPick(context, productCopy, packageDetailList, binName, qtyToPick, type, expiry, lotNumber, args);

        } else {


            int qtyRemainingToPrepare = activePkg.getQtyRemainingToPrepare();
            ConsoleLogger.infoConsole(PickHelper.class, "packageDetailItem.getQtyRemainingToPrepare() = " + qtyRemainingToPrepare);
            ConsoleLogger.infoConsole(PickHelper.class, "qtyToPick = " + qtyToPick);
            WFSInboundShipmentPackageItemList packageDetailList = new WFSInboundShipmentPackageItemList();
            // The original object is listed here, not a copy, so the setQtyToPick below changes
            // the package that the product still holds.
            packageDetailList.add(activePkg);


            // set private member qtyToPick for later use.
            activePkg.setQtyToPick(qtyToPick);


            wfsPick(context, productCopy, packageDetailList, binName, qtyToPick, type, expiry, lotNumber, args);
        }
    }


    /**
     * Entry point for a WFS pick or unpick given only a quantity, mirroring the FBA path. Zero or
     * more chooses from the product's package list; a negative quantity asks the server for
     * package details. If the quantity is >= 0 and the product is not a WFSInboundShipmentProduct,
     * nothing happens.
     */
    public static void wfsPick(WFSInboundShipmentsPickActivity context, Product product,
                               String binName, int qtyToPick, DateTime expiry, String lotNumber, String... args) {


        PickType type;
        if (qtyToPick > 0) {
            type = PickType.Pick;
        } else {
            type = PickType.Unpick;
        }


        if (qtyToPick >= 0) {
            if (product instanceof WFSInboundShipmentProduct) {

                WFSInboundShipmentProduct productCopy = (WFSInboundShipmentProduct) product;

                WFSInboundShipmentPackageItemList packageDetailsToPickList = productCopy.getPackageDetailsToPick();

                int numPkgDetailsItems = packageDetailsToPickList.size();


                // An empty package list ends the pick with an error toast and log entries; nothing
                // is sent.
                if (numPkgDetailsItems == 0) {
                    ToastMaker.error(context, Skustack.getContext().getString(R.string.pkgs_not_found));
                    String errorMSg = "Sorry we could not find the packages needed to be picked for Product "
                            + product.getSku()
                            + ". The PackageDetails array size = 0";
                    Trace.logError(context, errorMSg);
                    ConsoleLogger.errorConsole(context.getClass(), errorMSg);

                    return;
                }


                if (numPkgDetailsItems == 1) {

                    /* If there is only 1 packageDetailsItem object to pick from, then we can
                        quickly get the qtyToPick set by checking against the qtyRemainingToPrepare
                        field in the packageDetailsToPick object
                    */


                    WFSInboundShipmentPackageItem activePkg = packageDetailsToPickList.get(0);


                    // With one package, the single-package overload decides between a full and a
                    // partial pick, always with PickType.Pick.
                    wfsPick(context, productCopy, activePkg, binName, qtyToPick, PickType.Pick, expiry, lotNumber, args);
                } else {

                    /*
                        Else, we need to check the qty stored in each packageDetailsItem object to
                        determine if we can proceed without asking the user
                     */
                    int qtyRemainingToPrepare = 0;
                    for (WFSInboundShipmentPackageItem packageDetailItem : packageDetailsToPickList) {
                        qtyRemainingToPrepare += packageDetailItem.getQtyRemainingToPrepare();
                    }


                    // The same exact-total rule as FBA applies: packages with 2 and 2 remaining
                    // and qtyToPick 4 are filled automatically, while qtyToPick 3 opens the WFS
                    // confirm dialog.
                    if (qtyRemainingToPrepare == qtyToPick) {

                        WFSInboundShipmentPackageItemList newPackageDetailsToPickList = new WFSInboundShipmentPackageItemList();


                        for (WFSInboundShipmentPackageItem packageDetailItem : packageDetailsToPickList) {

                            // Each copy picks its whole remaining quantity, and the originals held
                            // by the product stay unchanged.
                            WFSInboundShipmentPackageItem copy = new WFSInboundShipmentPackageItem();

                            copy.copy(packageDetailItem);

                            copy.setQtyToPick(copy.getQtyRemainingToPrepare());
                            copy.setQtyPrepared(copy.getTotalQty());

                            newPackageDetailsToPickList.add(copy);
                        }


                        wfsPick(context, productCopy, newPackageDetailsToPickList, binName, qtyToPick, type, expiry, lotNumber, args);
                    } else {


                        // The qty does not match the packages, so let the user confirm the packages to pick from.
                        openConfirmPackagesDialog(context,
                                context.getShipmentID(),
                                binName,
                                qtyToPick,
                                type,
                                expiry, lotNumber,
                                args
                        );
                    }
                }
            }
        } else {


            ConsoleLogger.infoConsole(PickHelper.class, "openConfirmPackagesDialog for unpicking");

            // Negative-quantity path: the package details request is filtered by the Walmart
            // shipment ID held in the WFS activity singleton. viewData uses the same keys as
            // openConfirmPackagesDialog.
            String shipmentId = WFSnboundShipmentsPickActivityInstance.getInstance().getWalmartShipmentIDFilter();

            Map<String, Object> viewData = new HashMap<>();

            viewData.put("ShipmentID", context.getShipmentID());
            viewData.put("BinNameOriginal", binName);
            viewData.put("QtyToPick", qtyToPick);
            viewData.put("type", type);
            viewData.put("serials", args);
            viewData.put("ExpiryDate", expiry);
            viewData.put("LotNumber", lotNumber);

            WebServiceCaller.wfsInboundShipmentGetPackageDetails(
                    context, context.getShipmentID(),
                    product.getSku(),
                    shipmentId, false,
                    viewData);

        }
    }

    /**
     * List overload at the end of the WFS chain. Unlike the FBA one, it always calls the
     * pickProduct overload without the activity argument and never reads hasPreviousContext.
     */
    public static void wfsPick(WFSInboundShipmentsPickActivity context, WFSInboundShipmentProduct productCopy,
                               WFSInboundShipmentPackageItemList packageDetailList, String binName, int qtyToPick, PickType type, DateTime expiry, String lotNumber, String... args) {


        Map<String, Object> viewData = new HashMap<>();

        try {


            String sku = productCopy.getSku();


            Map<String, Object> info = packageDetailList.getInfoMap();


            String itemIDList = "";
            if (info.get("ItemIDList") != null) {
                itemIDList = info.get("ItemIDList").toString();
            }


            String qtyPickedList = "";
            if (info.get("QtyPickedList") != null) {
                qtyPickedList = info.get("QtyPickedList").toString();
            }


            String qtyToPickList = "";
            if (info.get("QtyToPickList") != null) {
                qtyToPickList = info.get("QtyToPickList").toString();
            }


            // With no item IDs or no quantities, the pick is logged and dropped without a toast or
            // a web call.
            if (itemIDList.isEmpty() || qtyToPickList.isEmpty()) {
                String logMsg = "\nitemIDList.length() == 0 || qtyPickedList.length() == 0"
                        + "\n\n"
                        + "itemIDList = " + itemIDList + "\n"
                        + "qtyToPicklist = " + qtyPickedList;
                Trace.logErrorWithMethodName(context, logMsg, new Object() {
                });
                return;
            }

            viewData.put("product", productCopy);
            viewData.put("PickType", type);
            viewData.put("packageDetailsList", packageDetailList);
            viewData.put("ExpiryDate", expiry);

            context.pickProduct(sku, itemIDList, qtyToPickList, binName, qtyToPick, expiry, lotNumber, viewData, args);

        } catch (Exception e) {
            // Any exception is logged with its stack trace, and the pick ends there.
            Trace.printStackTrace(context.getClass(), context, e);
        }
    }


    /**
     * Packs the shipment, bin, quantity, pick type, serials, expiry and lot number into viewData
     * under fixed keys, then opens the dialog through the overload below.
     */
    public static void openConfirmPackagesDialog(final CommonActivity context, final long shipmentID,
                                                 final String binName, final int qtyToPick, final PickType type,
                                                 final DateTime expiry, String lotNumber, final String... serials) {
        ConsoleLogger.infoConsole(PickHelper.class, "openConfirmPackagesDialog(activity,shipmentID,binName,qtyToPick,pickType) called");
        Map<String, Object> viewData = new HashMap<>();
        viewData.put("ShipmentID", shipmentID);
        viewData.put("BinNameOriginal", binName);
        viewData.put("QtyToPick", qtyToPick);
        viewData.put("type", type);


        if (context instanceof WFSInboundShipmentsPickActivity) {
            viewData.put("serials", serials);
            viewData.put("ExpiryDate", expiry);
            viewData.put("LotNumber", lotNumber);
        } else {
            viewData.put("serials", serials);
            viewData.put("ExpiryDate", expiry);
            viewData.put("LotNumber", lotNumber);
        }

        ConsoleLogger.infoConsole(PickHelper.class, "shipmentID = " + shipmentID);

        openConfirmPackagesDialog(context, viewData);
    }

    /**
     * Chooses the dialog by activity type: a WFSInboundShipmentsPickActivity gets the WFS
     * confirm-packages dialog, and any other CommonActivity gets the FBA one. viewData is passed
     * through unchanged.
     */
    public static void openConfirmPackagesDialog(final CommonActivity context, Map<String, Object> viewData) {

        if (context instanceof WFSInboundShipmentsPickActivity) {
            ConsoleLogger.infoConsole(PickHelper.class, "openConfirmPackagesDialog(activity,dialogExtras) called");
            DialogManager.getInstance().show(context, DialogManager.DIALOG_WFS_PICKLIST_CONFRIM_PACKAGES, viewData);
        } else {
            ConsoleLogger.infoConsole(PickHelper.class, "openConfirmPackagesDialog(activity,dialogExtras) called");
            DialogManager.getInstance().show(context, DialogManager.DIALOG_FBA_PICKLIST_CONFRIM_PACKAGES, viewData);
        }

    }

    /**
     * Arms the one-shot flag read by the FBA list overload, which clears it again after its next
     * pick.
     */
    public static void setHasPreviousContext(boolean hasPreviousContext) {
        PickHelper.hasPreviousContext = hasPreviousContext;
    }
}
