/*
 * Calls the Warehouse_SKU2SKUTransfer_2 web service to move quantity between SKUs and handles its
 * SOAP reply. When the reply succeeds and the context is a SkuToSkuTransferActivity, it prints
 * labels if enabled and resets the transfer screen, but only when both new quantities parse. It
 * then picks a follow-up from ActivityLauncher's previous activity: refreshing the serial info
 * screen, going back, or reopening the FBA pick dialog. That follow-up runs even when the
 * quantities did not parse, and no bin list is patched here.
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
import com.mobile.skustack.activities.RMAReceiveActivity;
import com.mobile.skustack.activities.SerialInfoActivity;
import com.mobile.skustack.activities.SkuToSkuTransferActivity;
import com.mobile.skustack.dialogs.DialogManager;
import com.mobile.skustack.dialogs.material.MaterialDialogManager;
import com.mobile.skustack.dialogs.singletons.ProductProgressQtyDialogInstance;
import com.mobile.skustack.helpers.WebServiceCaller;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.manager.PrinterManager;
import com.mobile.skustack.models.products.Product;
import com.mobile.skustack.models.products.fba.FBAInboundShipmentProduct;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.IntegerUtils;
import com.mobile.skustack.webservice.WebService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;

public class Warehouse_SKU2SKUTransfer extends WebService {

    /**
     * Supplies an empty extras map when the caller has none.
     */
    public Warehouse_SKU2SKUTransfer(Context context,
                                     Map<String, Object> params) {
        this(context, params, new HashMap<String, Object>());
    }

    public Warehouse_SKU2SKUTransfer(Context context,
                                     Map<String, Object> params,
                                     Map<String, Object> extras) {
        // The operation name given to the base class selects the server method. Its reply is read
        // through the OriginalNewQty and DestinationNewQty fields.
        super(context, "Warehouse_SKU2SKUTransfer_2", params, extras);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // The loading dialog is made non-cancelable after initLoadingDialog, so the user can't
        // dismiss it while the call runs.
        initLoadingDialog(getContext().getString(R.string.transferring_skus));
        MaterialDialogManager.indeterminateProgressDialog.setCanceledOnTouchOutside(false);
        MaterialDialogManager.indeterminateProgressDialog.setCancelable(false);
    }

    @Override
    protected void parseResponse(Object result) {
        String error = getContext().getString(R.string.skus_not_transferred);
        if (result instanceof SoapObject) {
            SoapObject response = (SoapObject) result;
            try {
                // Only the text "true", ignoring case, counts as success.
                boolean success = Boolean.parseBoolean(response.getPropertyAsString("Success"));
                if (success) {
                    if (getContext() instanceof SkuToSkuTransferActivity) {
                        SkuToSkuTransferActivity context = (SkuToSkuTransferActivity) getContext();
                        String originalNewQty = response.getPropertyAsString("OriginalNewQty");
                        String destinationNewQty = response.getPropertyAsString("DestinationNewQty");
                        // productTransfered needs both quantities to differ from the
                        // Integer.MIN_VALUE fallback. For example, "4" and "9" pass, and labels
                        // and the reset go ahead.
                        int originalQty = IntegerUtils.parseInt(originalNewQty, Integer.MIN_VALUE);
                        int destinationQty = IntegerUtils.parseInt(destinationNewQty, Integer.MIN_VALUE);
                        boolean productTransfered = originalQty > Integer.MIN_VALUE && destinationQty > Integer.MIN_VALUE;

                        if (context != null && productTransfered) {
                            if (AppSettings.isAutoPrintProductLabelsOnSkuTransfer()) {
                                ConsoleLogger.infoConsole(getClass(), "autoPrintProductLabelsOnSkuTransfer = true");
                                int labelType = AppSettings.autoPrintProductLabelsOnSkuTransferValue();
                                // An empty SerialsList yields one empty element here, so the
                                // length check below is met and the SerializedToProduct extra
                                // decides between serial labels and a plain label.
                                String[] skuArray = ((String) getParam("SerialsList")).split(",");
                                if (skuArray.length > 0 && getBooleanExtra("SerializedToProduct")) {

                                    Product toProduct = context.getToProduct();


                                    if (AppSettings.isPrintQrLabels()) {

                                        List<String> valueList = new ArrayList<>();

                                        String value = "";
                                        // labelType maps 0 to SKU, 1 to UPC, 2 to ASIN, and 3 or 4
                                        // to FNSKU. Other values keep the empty default.
                                        if (labelType == 0) {
                                            value = toProduct.getSku();
                                        } else if (labelType == 1) {
                                            value = toProduct.getUPC();
                                        } else if (labelType == 2) {
                                            value = toProduct.getASIN();
                                        } else if (labelType == 3 || labelType == 4) {
                                            value = toProduct.getFNSKU();
                                        }

                                        // Adding one copy of the value per serial keeps both
                                        // printer lists the same length. Serials X,Y with
                                        // labelType 0 give [sku, sku] and [X, Y].
                                        for (int i = 0; i < skuArray.length; i++) {
                                            valueList.add(value);
                                        }
                                        ConsoleLogger.infoConsole(getClass(), "printSerialsAndProductInfoQR"+valueList+ Arrays.toString(skuArray));
                                        PrinterManager.getInstance().printSerialsAndProductInfoQR( valueList, Arrays.asList(skuArray));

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
                            // Resetting needs a supplied QtyToMove and sits inside the
                            // productTransfered check, unlike the navigation below.
                            int qtyToMove = getIntParam("QtyToMove", Integer.MIN_VALUE);
                            if (qtyToMove != Integer.MIN_VALUE) {
                                context.resetActivity(qtyToMove);
                            }
                        }


                        // This navigation runs on every successful reply from the transfer screen,
                        // whether or not the quantities parsed or the screen was reset.
                        Activity previousActivity = ActivityLauncher.getInstance().getPreviousActivity();
                        if (previousActivity instanceof SerialInfoActivity) {
                            // Closes the transfer screen first, then flags the serial screen and
                            // refreshes it using only the first serial in the list.
                            context.onBackPressed();
                            // This was launched from the Manage Serial Activity
                            SerialInfoActivity serialInfoActivity = (SerialInfoActivity) previousActivity;
                            String[] skuArray = ((String) getParam("SerialsList")).split(",");
                            if (skuArray != null & skuArray.length > 0) {
                                // Refresh the Manage Serial Activity again to reflect the
                                // addition and replace whatever information it contains
                                serialInfoActivity.setRefreshManageSerialActivity(true);
                                WebServiceCaller.purchaseItemReceiveSerial_GetInfo(serialInfoActivity, skuArray[0], APITask.CallType.Refresh);
                            }

                        } else if (previousActivity instanceof RMAReceiveActivity ||
                                previousActivity instanceof KitAssemblyWorkOrderPickListActivity) {
                            // This was launched from the RMA Receive Activity or the Kit Assembly Activity
                            context.onBackPressed();

                        } else if (previousActivity instanceof FBAInboundShipmentsPickActivity) {
                            // This was launched from the FBA Inbound Shipments Pick Activity
                            FBAInboundShipmentsPickActivity fbaInboundShipmentsPickActivity = (FBAInboundShipmentsPickActivity) previousActivity;
                            // The cast expects the pick screen's focused product to be an
                            // FBAInboundShipmentProduct. Otherwise the ClassCastException is
                            // caught below and shown as the generic error.
                            FBAInboundShipmentProduct product = (FBAInboundShipmentProduct) fbaInboundShipmentsPickActivity.getCurrentFocusedProduct();
                            String[] skuArray = ((String) getParam("SerialsList")).split(",");

                            // split never returns an empty array for an empty string. An empty
                            // list yields one empty element, which also counts as no serials.
                            if (skuArray.length == 0 || (skuArray.length == 1 && skuArray[0].isEmpty())) {
                                // No serials were scanned so we need to set the
                                // quantity picked to either the qtyToMove or
                                // the amount remaining to pick, whichever is less.
                                int viewQty = Math.min(getIntParam("QtyToMove"), product.getQtyRemainingToPick());
                                // For example, QtyToMove 8 with 10 left to pick sets 8. When
                                // serials were scanned, the field is left untouched, and no bin
                                // name or lot is written to the dialog in this call.
                                ProductProgressQtyDialogInstance.getInstance().setQtyInField(viewQty);
                            }
                            // The transfer screen is closed before the pick screen reopens dialog
                            // DIALOG_PICK_PRODUCT with its current extras.
                            context.onBackPressed();
                            DialogManager.getInstance().show(fbaInboundShipmentsPickActivity,
                                    DialogManager.DIALOG_PICK_PRODUCT,
                                    ProductProgressQtyDialogInstance.getInstance().getExtras());
                        }
                    }
                } else {
                    // A false Success shows the generic message and logs it, passing an anonymous
                    // object whose class is declared inside parseResponse.
                    ToastMaker.error(getContext(), error);
                    Trace.logErrorWithMethodName(getContext(), error + "(The response came back as Success =  FALSE)",
                            new Object() {});
                }
            } catch (Exception e) {
                Trace.printStackTrace(getClass(), e);
                // Exceptions are logged with their stack trace, but the user sees the generic
                // not-transferred message rather than the exception text.
                ToastMaker.error(getContext(), error);
            }
        }
    }
}
