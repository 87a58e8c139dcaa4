/*
 * Sends a pallet receive request for a purchase order and, when a SOAP object comes back, applies
 * the received quantities to the products on the receiving screen. parseResponse walks each pallet
 * item in the response, finds the product on POReceiveActivity by purchase item ID, then the
 * pallet entry with the same SKU, and updates quantities, progress, lots, labels and the receive
 * list. It then shows one success toast, adds the pallet total to the activity and to the
 * find-purchase-orders summary, and may close the screen. State is shared through the
 * POReceiveInstance, FindPurchaseOrdersInstance and ProductProgressQtyDialogInstance singletons.
 */
package com.mobile.skustack.webservice.po;

import android.content.Context;

import com.mobile.skustack.AppSettings;
import com.mobile.skustack.R;
import com.mobile.skustack.activities.IProgressQtyListActivity;
import com.mobile.skustack.activities.POReceiveActivity;
import com.mobile.skustack.activities.singletons.FindPurchaseOrdersInstance;
import com.mobile.skustack.activities.singletons.POReceiveInstance;
import com.mobile.skustack.dialogs.material.MaterialDialogManager;
import com.mobile.skustack.dialogs.singletons.ProductProgressQtyDialogInstance;
import com.mobile.skustack.enums.POType;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.manager.BluetoothPrinterManager;
import com.mobile.skustack.manager.PrinterManager;
import com.mobile.skustack.models.barcode2d.ProductCasePack;
import com.mobile.skustack.models.bin.ProductWarehouseBinLotExpiry;
import com.mobile.skustack.models.po.PurchaseItemReceive;
import com.mobile.skustack.models.po.PurchaseItemReceivePalletItem;
import com.mobile.skustack.models.po.PurchaseItemReceive_PalletResponse;
import com.mobile.skustack.models.po.PurchaseOrderInfoSummary;
import com.mobile.skustack.models.po.PurchaseOrderProduct;
import com.mobile.skustack.models.po.WarehouseLot;
import com.mobile.skustack.models.products.PalletItem;
import com.mobile.skustack.models.products.Product;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.webservice.WebService;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.ksoap2.serialization.SoapObject;

public class PurchaseItemReceive_Pallet extends WebService {

    /**
     * Set only when the context is a POReceiveActivity and null otherwise, so later steps test it
     * for null instead of checking the context type again.
     */
    private POReceiveActivity poReceiveActivity;

    public PurchaseItemReceive_Pallet(final Context context, final Map<String, Object> parameterList) {
        // Uses the default service method name and no extras; the second constructor lets a caller
        // pass another method name.
        this(context, "PurchaseItemReceive_Pallet", parameterList);
    }

    public PurchaseItemReceive_Pallet(final Context context, final String methodName, final Map<String, Object> parameterList) {
        super(context, methodName, parameterList, new HashMap<String, Object>());

        if (getContext() instanceof POReceiveActivity) {
            this.poReceiveActivity = morphContextToPOReceiveActivity();
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        initLoadingDialog(getContext().getString(R.string.receiving_pallet));
        // Neither a touch outside nor the back button dismisses the dialog while the pallet is
        // being received.
        MaterialDialogManager.indeterminateProgressDialog.setCanceledOnTouchOutside(false);
        MaterialDialogManager.indeterminateProgressDialog.setCancelable(false);
    }

    @Override
    protected void parseResponse(Object response) {
        if (response instanceof SoapObject) {
            final SoapObject soapObject = (SoapObject) response;
            final PurchaseItemReceive_PalletResponse purchaseItemReceive_PalletResponse = new PurchaseItemReceive_PalletResponse(soapObject);

            // Clears the progress dialog state and the focused lot before the new quantities are
            // applied, so stale values are not reused.
            ProductProgressQtyDialogInstance.clear();
            POReceiveInstance.getInstance().setCurrentFocusedLot(null);

            // Running sum over every matched item, e.g. items of 10 and 5 units give 15, which is
            // later added to the activity counter and to the PO summary.
            int totalQtyReceivedForPallet = 0;

            StringBuilder logBuilder   = new StringBuilder();
            StringBuilder toastBuilder = new StringBuilder();

            // The toast only ever holds the success text; per-product details go to logBuilder and
            // reach the log, not the toast.
            toastBuilder.append(getContext().getString(R.string.receive_pallet_success));

            String locationName = getStringParam("DestinationBinName");
            int purchaseID = getIntParam("POID");

            // Any exception stops processing the remaining items, but the toast, totals and
            // auto-close below still run with whatever was summed so far.
            try {
                for (PurchaseItemReceivePalletItem palletItem : purchaseItemReceive_PalletResponse.getPurchaseItemPalletList()) {
                    if (getContext() instanceof  POReceiveActivity) {
                        // Looks the product up by purchase item ID; the inner loop then ties it to
                        // a pallet entry by SKU.
                        PurchaseOrderProduct purchaseOrderProduct = ((POReceiveActivity) getContext()).getPurchaseOrderProduct(
                                palletItem.getPurchaseItemID()
                        );

                        //fill out a PurchaseItemReceive for the matching pallet item so that each pallet scan can be logged.
                        for (PalletItem item : purchaseItemReceive_PalletResponse.getPallet().getItems()) {
                            // The SKU match ignores case, and the break at the end of this block
                            // means only the first matching pallet entry is used.
                            if (item.getSku().equalsIgnoreCase(purchaseOrderProduct.getSku())) {
                                PurchaseItemReceive purchaseItemReceive = new PurchaseItemReceive();
                                purchaseItemReceive.setProductID(item.getSku());
                                // The quantity comes from the response's purchase item entry, not
                                // from the pallet entry.
                                purchaseItemReceive.setQtyReceived(palletItem.getQtyReceived());
                                purchaseItemReceive.setLocationBinName(locationName);
                                purchaseItemReceive.setPurchaseID(purchaseID);

                                int qtyReceivedOnItem = purchaseItemReceive.getQtyReceived();
                                // For credit memos the amount counts toward credit memo picked
                                // instead of received.
                                if(poReceiveActivity.getPOType().equals(POType.CreditMemo)) {
                                    purchaseOrderProduct.incrementCreditMemoQtyPicked(qtyReceivedOnItem);
                                }else {
                                    purchaseOrderProduct.incrementQtyReceived(qtyReceivedOnItem);
                                }
                                // Bulk progress drops by the same amount, e.g. receiving 12 units
                                // adds -12.
                                purchaseOrderProduct.incrementBulkProgress(qtyReceivedOnItem * -1);

                                logBuilder.append("Successfully received ")
                                        .append(qtyReceivedOnItem)
                                        .append(" units")
                                        .append(" of Product ")
                                        .append(purchaseOrderProduct.getSku())
                                        .append("\n\n");

                                totalQtyReceivedForPallet += qtyReceivedOnItem;

                                // Label printing for the product runs only when the auto-print
                                // setting is on; see printLabels for how the label type is chosen.
                                if (AppSettings.isDefaultAutoPrintLabelsOnReceivePO()) {
                                    this.printLabels(purchaseOrderProduct, qtyReceivedOnItem);
                                }

                                // Remembers the destination bin for this SKU so a later receive
                                // can prefill it.
                                if (AppSettings.prefillPreviousReceivedIntoBin()) {
                                    POReceiveInstance.getInstance().addReceivedIntoBinForSKU(
                                            purchaseOrderProduct.getSku(),
                                            this.getStringParam("DestinationBinName")
                                    );
                                }

                                //Add the received lot to the list for the current PO Number being viewed on POReceiveActivity
                                for (ProductWarehouseBinLotExpiry lotExpiry : item.getLotExpirys()) {
                                    // Lots are matched by lot number ignoring case, and the lot's
                                    // received total grows by the lot expiry's available quantity.
                                    // The lot label below is printed for every lot expiry, whether
                                    // or not a matching lot was found.
                                    for (WarehouseLot lot : POReceiveInstance.getInstance().getLots()) {
                                        if (lot.getLotNumber().equalsIgnoreCase(lotExpiry.getLotNumber())) {
                                            //set current quantity received of the lot
                                            lot.setTotalUnitsReceived(lot.getTotalUnitsReceived() + lotExpiry.getQtyAvailable());

                                            //move lot from its "position" to the first item at index 0 so that the newly received lot
                                            //appears as the first item in the list
                                            for (WarehouseLot existingLot: POReceiveInstance.getInstance().getLotsReceivedForPO()) {
                                                // Removing the earlier copy keeps each lot in the
                                                // received list only once; breaking right after the
                                                // removal avoids continuing a for-each over a list
                                                // that was just changed, which would risk a
                                                // ConcurrentModificationException.
                                                if (lot.equals(existingLot)) {
                                                    POReceiveInstance.getInstance().getLotsReceivedForPO().remove(existingLot);
                                                    break;
                                                }
                                            }
                                            // The lot is inserted at index 0 even when it was not
                                            // already in the list.
                                            POReceiveInstance.getInstance().getLotsReceivedForPO().add(0, lot);

                                            break; //stop iterating POReceiveInstance.getInstance().getLots()
                                        }
                                    }

                                    //print a label for each lot
                                    BluetoothPrinterManager.getInstance().printLotNumberLabel(
                                            purchaseOrderProduct.getSku(),
                                            lotExpiry.getLotNumber(),
                                            lotExpiry.getExpiryDate().toFormattedString(),
                                            lotExpiry.getQtyAvailable()
                                    );
                                }

                                // Credit memo receipts are not added to the receive list, although
                                // their quantities were still applied above.
                                if (poReceiveActivity != null) {
                                    if(!poReceiveActivity.getPOType().equals(POType.CreditMemo)) {
                                        poReceiveActivity.addPurchaseItemReceive(purchaseItemReceive);
                                        poReceiveActivity.getAdapter().notifyDataSetChanged();
                                    }
                                }

                                // Stops at the first pallet entry whose SKU matches this product.
                                break;
                            }
                        }
                    }
                }
            }catch (Exception e) {
                Trace.printStackTrace(getClass(), e);
            }

            // The log is written even when nothing matched and the builder is empty.
            Trace.logResponseSuccess(getContext(), logBuilder.toString());

            ToastMaker.success(getContext(), toastBuilder.toString());

            // The total is applied once per pallet, after all items, not per item.
            if (poReceiveActivity != null) {
                poReceiveActivity.incrementTotalReceivedCount(totalQtyReceivedForPallet);
                poReceiveActivity.getAdapter().notifyDataSetChanged();
            }

            updatePreviousFindMoreListActivity(totalQtyReceivedForPallet);

            if (poReceiveActivity != null) {
                // Auto-close runs only when the setting is on and the activity reports every line
                // as fully received.
                if (AppSettings.isAutoCloseReceiving() && poReceiveActivity.isPOFullyReceived()) {
                    poReceiveActivity.onBackPressed();
                }
            }
        } else {
            // A response that is not a SoapObject is only logged; no toast is shown and no
            // quantities change.
            Trace.logErrorWithMethodName(getContext(), "Error while receiving PO.", new Object(){});
        }
    }

    /**
     * Returns null for any context that is not a POReceiveActivity.
     */
    private POReceiveActivity morphContextToPOReceiveActivity() {
        if (getContext() instanceof POReceiveActivity) {
            return (POReceiveActivity) getContext();
        }
        return null;
    }

    /**
     * Builds the label text for the chosen identifier type and sends it to the printer, or shows
     * an error and logs when no text could be built.
     */
    private void printLabels(Product product, int qtyReceivedOnItem) {
        if (getContext() instanceof POReceiveActivity) {
            POReceiveActivity poReceiveActivity = (POReceiveActivity) getContext();
            boolean isUsingQtyPerCase = poReceiveActivity.isEnableQtyPerCase();
            ProductCasePack productCasePack = new ProductCasePack();

            // Quantity-per-case mode always forces type 5, the case pack label; otherwise the type
            // comes from the auto-print setting.
            int printLabelType = (isUsingQtyPerCase)
                    ? 5
                    : AppSettings.getAutoPrintLabelsOnReceivePOValue();
            // Any type outside 0 to 5 matches no case and leaves this empty, which leads to the
            // error path below.
            String labelText = "";
            switch (printLabelType) {
                case 0:
                    labelText = product.getSku();
                    break;
                case 1:
                    labelText = product.getUPC();
                    break;
                case 2:
                    labelText = product.getASIN();
                    break;
                case 3:
                case 4:
                    labelText = product.getFNSKU();
                    break;
                case 5:
                    productCasePack = new ProductCasePack(product, poReceiveActivity.getPoNumber());
                    try {
                        // If JSON conversion fails, the text stays empty and the error path below
                        // runs instead of printing.
                        labelText = productCasePack.toJSON().toString();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    ConsoleLogger.infoConsole(getClass(), " labelText = " + labelText);
                    break;
            }

            // Reached when the chosen identifier is empty on the product, the type is unknown or
            // the case pack JSON failed.
            if (labelText.isEmpty()) {
                ToastMaker.makeToastTopError(getContext(), "Auto print labels on receive PO unsuccessful! The selected product identifier type was not set on the product.");
                Trace.logErrorWithMethodName(
                        getContext(),
                        "labelText.length() == 0. We could not match the AutoPrintLabelsOnReceivePOValue",
                        new Object(){}
                );
                return;
            }

            //printing of the PO Product Label for auto-print labels on receive PO
            if (printLabelType == 5) {
                // Case pack labels print the case pack object; every other type prints the product
                // label with its type and the received quantity.
                PrinterManager.getInstance().printProductCasePackLabel(productCasePack, qtyReceivedOnItem, false);
            } else {
                PrinterManager.getInstance().printProductLabel(product, printLabelType, true, qtyReceivedOnItem);
            }
        }
    }

    /**
     * Adds the units received to this PO's entry in the find purchase orders list so that list
     * shows the new count when the user goes back.
     */
    private void updatePreviousFindMoreListActivity(final int totalUnitsReceived) {
        ConsoleLogger.infoConsole(getClass(), "updatePreviousFindMoreListActivity called. totalUnitsReceived = " + totalUnitsReceived);

        try {
            // Runs only when the context implements IProgressQtyListActivity.
            if (this.getContext() instanceof IProgressQtyListActivity) {
                //nothing to update when the find purchase orders list is not initialized
                if (FindPurchaseOrdersInstance.isNull())
                    return;

                int poID = POReceiveInstance.getInstance().getPurchaseID();
                // A PO ID of zero or less, or a PO missing from the list, leaves everything
                // unchanged.
                if (poID > 0) {
                    PurchaseOrderInfoSummary item = FindPurchaseOrdersInstance.getInstance().getItem(poID);
                    if (item != null) {
                        // A zero total skips both the update and the list notification.
                        if (totalUnitsReceived != 0) {
                            item.setNumberOfUnitsReceived(
                                    item.getNumberOfUnitsReceived() + totalUnitsReceived
                            );
                            FindPurchaseOrdersInstance.getInstance().notifyAllItemsChanged();
                        }
                    }
                }
            }
        }catch (Exception e) {
            // Errors are logged and not passed on, so a failure here does not undo the receive
            // shown earlier.
            Trace.printStackTrace(getClass(), e);
        }
    }
}
