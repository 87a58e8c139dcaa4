/*
 * Calls the WarehouseBin_SKU2SKUTransferByName_2 web service to move quantity from one SKU in a
 * named bin to another SKU and bin, then acts on the device according to the SOAP reply. The
 * request comes from the params map (SerialsList, QtyToMove, bin names and product IDs, and
 * optional LotNumber and ExpiryDate), and parseResponse reads these keys back along with the
 * SerializedToProduct extra. On success, the follow-up runs only when the context is a
 * SkuToSkuTransferActivity and both new bin quantities parse. It may print labels and resets the
 * transfer screen. It then patches or returns to the screen that opened the transfer, which it
 * finds through ActivityLauncher's previous activity.
 */
package com.mobile.skustack.webservice.product;

import android.app.Activity;
import android.content.Context;

import com.mobile.skustack.APITask;
import com.mobile.skustack.ActivityLauncher;
import com.mobile.skustack.AppSettings;
import com.mobile.skustack.R;
import com.mobile.skustack.activities.FBAInboundShipmentsPickActivity;
import com.mobile.skustack.activities.KitAssemblyWorkOrderPickListActivity;
import com.mobile.skustack.activities.ManageBinActivity;
import com.mobile.skustack.activities.ProductWarehouseBinsActivity;
import com.mobile.skustack.activities.RMAReceiveActivity;
import com.mobile.skustack.activities.SerialInfoActivity;
import com.mobile.skustack.activities.SkuToSkuTransferActivity;
import com.mobile.skustack.activities.singletons.ManageBinActivityInstance;
import com.mobile.skustack.activities.singletons.ProductWarehouseBinsActivityInstance;
import com.mobile.skustack.date.DateTime;
import com.mobile.skustack.dialogs.DialogManager;
import com.mobile.skustack.dialogs.PickProductDialog;
import com.mobile.skustack.dialogs.material.MaterialDialogManager;
import com.mobile.skustack.dialogs.singletons.ProductProgressQtyDialogInstance;
import com.mobile.skustack.helpers.WebServiceCaller;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.manager.PrinterManager;
import com.mobile.skustack.models.bin.ProductWarehouseBinLotExpiry;
import com.mobile.skustack.models.products.Product;
import com.mobile.skustack.models.products.fba.FBAInboundShipmentProduct;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.user.CurrentUser;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.IntegerUtils;
import com.mobile.skustack.webservice.WebService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;

public class WarehouseBin_SKU2SKUTransferByName extends WebService {

    /**
     * Delegates to the three-argument constructor with a fresh empty extras map, so callers
     * without extras still supply a map.
     */
    public WarehouseBin_SKU2SKUTransferByName(Context context,
                                              Map<String, Object> params) {
        this(context, params, new HashMap<String, Object>());
    }

    public WarehouseBin_SKU2SKUTransferByName(Context context,
                                              Map<String, Object> params,
                                              Map<String, Object> extras) {
        // The operation name given to the base class picks the server method that is called.
        super(context, "WarehouseBin_SKU2SKUTransferByName_2", params, extras);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // These settings follow initLoadingDialog and apply to the shared indeterminate progress
        // dialog, so neither a back press nor a touch outside it dismisses it while the transfer
        // is in flight.
        initLoadingDialog(getContext().getString(R.string.transferring_skus));
        MaterialDialogManager.indeterminateProgressDialog.setCanceledOnTouchOutside(false);
        MaterialDialogManager.indeterminateProgressDialog.setCancelable(false);
    }

    @Override
    protected void parseResponse(Object result) {
        // The generic failure text is shown only when the server reports Success as false. A
        // result that is not a SoapObject is ignored without any message.
        String error = getContext().getString(R.string.skus_not_transferred);
        if (result instanceof SoapObject) {
            SoapObject response = (SoapObject) result;
            try {
                // Boolean.parseBoolean gives true only for the text "true" in any letter case, so
                // any other Success value is handled as a failure.
                boolean success = Boolean.parseBoolean(response.getPropertyAsString("Success"));
                if (success) {
                    // All post-transfer work needs the transfer screen itself, so with any other
                    // context a successful reply does nothing further.
                    if (getContext() instanceof SkuToSkuTransferActivity) {
                        SkuToSkuTransferActivity context = (SkuToSkuTransferActivity) getContext();
                        String originalNewQty = response.getPropertyAsString("OriginalBinNewQty");
                        String destinationNewQty = response.getPropertyAsString("DestinationBinNewQty");
                        // With Integer.MIN_VALUE passed as the fallback, productTransfered is true
                        // only when neither new quantity equals that value. For example, "7" and
                        // "12" pass, and printing and screen updates go ahead.
                        int originalQty = IntegerUtils.parseInt(originalNewQty, Integer.MIN_VALUE);
                        int destinationQty = IntegerUtils.parseInt(destinationNewQty, Integer.MIN_VALUE);
                        boolean productTransfered = originalQty > Integer.MIN_VALUE && destinationQty > Integer.MIN_VALUE;

                        // Get serials
                        String[] skuArray = new String[0];
                        // The emptiness check matters because splitting an empty string yields one
                        // empty element. With the guard, no serials leaves a zero-length array
                        // that the later length checks treat as none, while "S1,S2" gives two
                        // serials.
                        if (!getStringParam("SerialsList").isEmpty()) {
                            skuArray = ((String) getParam("SerialsList")).split(",");
                        }


                        if (context != null && productTransfered) {
                            ConsoleLogger.infoConsole(getClass(), "skuToSkuTransferActivity != null");
                            if (AppSettings.isAutoPrintProductLabelsOnSkuTransfer()) {
                                ConsoleLogger.infoConsole(getClass(), "autoPrintProductLabelsOnSkuTransfer = true");
                                // labelType picks the product field printed: 0 is SKU, 1 is UPC, 2
                                // is ASIN, and 3 or 4 is FNSKU. Any other value gives an empty
                                // string in the QR path.
                                int labelType = AppSettings.autoPrintProductLabelsOnSkuTransferValue();
                                // The serial path runs only when serials were scanned and the
                                // SerializedToProduct extra is set. Otherwise one product label
                                // for the destination product is printed, with QtyToMove passed as
                                // its quantity argument.
                                if (skuArray.length > 0 && getBooleanExtra("SerializedToProduct")) {

                                    Product toProduct = context.getToProduct();


                                    if (AppSettings.isPrintQrLabels()) {

                                        List<String> valueList = new ArrayList<>();
                                        // The same field value is repeated once per serial so the
                                        // two lists sent to the printer line up by index. With
                                        // labelType 1 and serials A,B,C, the lists are [upc, upc,
                                        // upc] and [A, B, C].
                                        String value = labelType == 0 ? toProduct.getSku() : labelType == 1 ? toProduct.getUPC() : labelType == 2 ? toProduct.getASIN() : labelType == 3 || labelType == 4 ? toProduct.getFNSKU() : "";

                                        for (int i = 0; i < skuArray.length; i++) {
                                            valueList.add(value);
                                        }
                                        ConsoleLogger.infoConsole(getClass(), "printSerialsAndProductInfoQR" + valueList + Arrays.toString(skuArray));
                                        PrinterManager.getInstance().printSerialsAndProductInfoQR(valueList, Arrays.asList(skuArray));
                                    } else {
                                        // Print as many labels as serials they scanned in
                                        for (int i = 0; i < skuArray.length; i++) {
                                            // Each pass sends a single serial, so n serials
                                            // produce n calls.
                                            PrinterManager.getInstance().printProductLabelAndSerials(toProduct, labelType, Arrays.asList(skuArray[i]));
                                        }
                                    }

                                } else {
                                    // No serials to print so we just print a regular product label
                                    PrinterManager.getInstance().printProductLabel(context.getToProduct(), labelType, true, getIntParam("QtyToMove", Integer.MIN_VALUE));
                                }


                            } else {
                                ConsoleLogger.infoConsole(getClass(), "autoPrintProductLabelsOnSkuTransfer = false");
                            }
                            // Everything below needs a supplied QtyToMove. Without it, the
                            // transfer screen is neither reset nor closed, and no other screen is
                            // patched.
                            int qtyToMove = getIntParam("QtyToMove", Integer.MIN_VALUE);
                            if (qtyToMove != Integer.MIN_VALUE) {
                                // The transfer screen is reset with the moved quantity before any
                                // previous screen is patched or returned to.
                                context.resetActivity(qtyToMove);
                                final String binNameOriginal = getStringParam("BinNameOriginal", "");
                                final String productIdOriginal = getStringParam("ProductIDOriginal", "");
                                final String binNameDestination = getStringParam("BinNameDestination", "");
                                final String productIdDestination = getStringParam("ProductIdDestination", "");

                                // The screen that launched the transfer decides the follow-up. The
                                // two bin list screens get their in-memory rows patched, while the
                                // RMA, kit, serial and FBA screens are returned to with
                                // onBackPressed.
                                Activity previousActivity = ActivityLauncher.getInstance().getPreviousActivity();

                                if (previousActivity instanceof ManageBinActivity) {
                                    // The WMS bin SKU was transferred via the Manage Bin Activity


                                    ManageBinActivity manageBinActivity = (ManageBinActivity) previousActivity;



                                    // Update the original bin ...
                                    for (Product manageBinProduct : manageBinActivity.getProducts()) {
                                        // A row matches only when its SKU and bin name both equal
                                        // the params, ignoring case, and neither param is empty.
                                        // The break means only the first match changes. For
                                        // example, an original row at 10 with QtyToMove 3 becomes
                                        // 7, and a destination row at 5 becomes 8.
                                        if (manageBinProduct.getSku().equalsIgnoreCase(productIdOriginal) && !productIdOriginal.isEmpty()) {
                                            if (manageBinProduct.getBinName().equalsIgnoreCase(binNameOriginal) && !binNameOriginal.isEmpty()) {
                                                manageBinProduct.setQtyAvailable(manageBinProduct.getQtyAvailable() - qtyToMove);
                                                // The adapter is notified right after the change so
                                                // the list redraws. A bin with no matching row is
                                                // left alone, and no new row is added.
                                                ManageBinActivityInstance.getInstance().getAdapter().notifyDataSetChanged();
                                                break;
                                            }
                                        }
                                    }


                                    // ... then the destination bin
                                    for (Product manageBinProduct : manageBinActivity.getProducts()) {
                                        // This pass is independent of the original-bin pass, so if
                                        // only one of the two bins is listed, just that row
                                        // changes.
                                        if (manageBinProduct.getSku().equalsIgnoreCase(productIdDestination) && !productIdDestination.isEmpty()) {
                                            if (manageBinProduct.getBinName().equalsIgnoreCase(binNameDestination) && !binNameDestination.isEmpty()) {
                                                manageBinProduct.setQtyAvailable(manageBinProduct.getQtyAvailable() + qtyToMove);
                                                ManageBinActivityInstance.getInstance().getAdapter().notifyDataSetChanged();
                                                break;
                                            }
                                        }
                                    }

                                } else if (previousActivity instanceof ProductWarehouseBinsActivity) {

                                    // This is the same two-pass patch as the Manage Bin branch,
                                    // applied to the product bins screen's list and its adapter.
                                    ProductWarehouseBinsActivity warehouseBinsActivity = (ProductWarehouseBinsActivity) previousActivity;

                                    // Update the original bin ...
                                    for (Product warehouseBinProduct : warehouseBinsActivity.getProducts()) {
                                        if (warehouseBinProduct.getSku().equalsIgnoreCase(productIdOriginal) && !productIdOriginal.isEmpty()) {
                                            if (warehouseBinProduct.getBinName().equalsIgnoreCase(binNameOriginal) && !binNameOriginal.isEmpty()) {
                                                warehouseBinProduct.setQtyAvailable(warehouseBinProduct.getQtyAvailable() - qtyToMove);
                                                ProductWarehouseBinsActivityInstance.getInstance().getAdapter().notifyDataSetChanged();
                                                break;
                                            }
                                        }
                                    }


                                    // ... then the destination bin
                                    for (Product warehouseBinProduct : warehouseBinsActivity.getProducts()) {
                                        if (warehouseBinProduct.getSku().equalsIgnoreCase(productIdDestination) && !productIdDestination.isEmpty()) {
                                            if (warehouseBinProduct.getBinName().equalsIgnoreCase(binNameDestination) && !binNameDestination.isEmpty()) {
                                                warehouseBinProduct.setQtyAvailable(warehouseBinProduct.getQtyAvailable() + qtyToMove);
                                                ProductWarehouseBinsActivityInstance.getInstance().getAdapter().notifyDataSetChanged();
                                                break;
                                            }
                                        }
                                    }

                                } else if (previousActivity instanceof RMAReceiveActivity ||
                                        previousActivity instanceof KitAssemblyWorkOrderPickListActivity) {
                                    // This was launched from the RMA Receive Activity or the Kit Assembly Activity
                                    context.onBackPressed();
                                } else if (previousActivity instanceof SerialInfoActivity) {
                                    // The transfer screen is closed first. The serial screen is
                                    // then flagged and refreshed by looking up only the first
                                    // scanned serial.
                                    context.onBackPressed();
                                    // This was launched from the Manage Serial Activity
                                    SerialInfoActivity serialInfoActivity = (SerialInfoActivity) previousActivity;
                                    if (skuArray != null & skuArray.length > 0) {
                                        // Refresh the Manage Serial Activity again to reflect the
                                        // addition and replace whatever information it contains
                                        serialInfoActivity.setRefreshManageSerialActivity(true);
                                        WebServiceCaller.purchaseItemReceiveSerial_GetInfo(serialInfoActivity, skuArray[0], APITask.CallType.Refresh);
                                    }
                                } else if (previousActivity instanceof FBAInboundShipmentsPickActivity) {
                                    // This was launched from the FBA Inbound Shipments Pick Activity
                                    FBAInboundShipmentsPickActivity fbaInboundShipmentsPickActivity = (FBAInboundShipmentsPickActivity) previousActivity;
                                    // Both casts expect the focused product to be an
                                    // FBAInboundShipmentProduct and the shared progress dialog to
                                    // be a PickProductDialog. A mismatch throws a
                                    // ClassCastException, which the catch below turns into an
                                    // error toast.
                                    FBAInboundShipmentProduct product = (FBAInboundShipmentProduct) fbaInboundShipmentsPickActivity.getCurrentFocusedProduct();
                                    PickProductDialog pickProductDialog = (PickProductDialog) ProductProgressQtyDialogInstance.getInstance().getDialog();


                                    if (skuArray.length == 0) {
                                        // No serials were scanned so we need to set the
                                        // quantity picked to either the qtyToMove or
                                        // the amount remaining to pick, whichever is less.
                                        int viewQty = Math.min(getIntParam("QtyToMove"), product.getQtyRemainingToPick());
                                        // For example, QtyToMove 5 with 3 left to pick puts 3 in
                                        // the dialog. When serials were scanned, the quantity
                                        // field is left unchanged.
                                        ProductProgressQtyDialogInstance.getInstance().setQtyInField(viewQty);
                                    }

                                    // The destination bin name goes into the dialog whether or not
                                    // serials were scanned, and before any lot is attached.
                                    ProductProgressQtyDialogInstance.getInstance().setBinNameInField(binNameDestination);


                                    // Handle expirable products.
                                    if (product.isExpirable() && params.containsKey("LotNumber")) {
                                        // Create the lot expiry
                                        ProductWarehouseBinLotExpiry productWarehouseBinLotExpiry = new ProductWarehouseBinLotExpiry(product.getSku(),
                                                product.getUPC(), 0, binNameDestination,
                                                CurrentUser.getInstance().getWarehouseID(),
                                                new DateTime(getStringParam("ExpiryDate")),
                                                getStringParam("LotNumber"), getIntParam("QtyToMove"));

                                        // Add it to the product's list of lot expirys
                                        product.getLotExpirys().add(productWarehouseBinLotExpiry);

                                        // Put the lot expiry into the dialog extras as the selected lot
                                        ProductProgressQtyDialogInstance.getInstance().getExtras().put("SelectedLot", productWarehouseBinLotExpiry);
                                    }

                                    // The transfer screen is closed before dialog DIALOG_PICK_PRODUCT is reopened on
                                    // the pick screen, with extras that may carry SelectedLot.
                                    context.onBackPressed();
                                    DialogManager.getInstance().show(fbaInboundShipmentsPickActivity,
                                            DialogManager.DIALOG_PICK_PRODUCT,
                                            ProductProgressQtyDialogInstance.getInstance().getExtras());

                                }


                            }
                        }
                    }
                } else {
                    // On a false Success, the user sees the generic message and the error is
                    // logged. The anonymous object passed along is a class declared inside
                    // parseResponse.
                    ToastMaker.error(getContext(), error);
                    Trace.logErrorWithMethodName(getContext(), error + "(The response came back as Success =  FALSE)",
                            new Object() {});
                }
            } catch (Exception e) {
                // Any exception during handling, such as a failed cast or a printing error, is
                // logged with its stack trace and shown to the user as the exception's own text
                // instead of the generic message.
                Trace.printStackTrace(getClass(), e);
                ToastMaker.error(getContext(), String.valueOf(e));
            }
        }
    }
}
