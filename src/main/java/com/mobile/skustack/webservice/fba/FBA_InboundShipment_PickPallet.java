/*
 * Sends a pallet pick for an FBA inbound shipment and, on success, applies the returned pallet to
 * the products held by the pick screen. parseResponse turns the SOAP reply into a pick response
 * and reads "BinNameOriginal" from the request params. It then hands off to handleResponse, which,
 * for each pallet item, updates the first product with the same SKU: picked quantity, serials, lot
 * and expiry quantities moved from the original bin to the user's picking bin, and optional
 * box-label requests. The find-shipments list is then refreshed from the activity's total
 * progress, and FNSKU labels may be printed last. All work after success needs the context to be a
 * FBAInboundShipmentsPickActivity.
 */
package com.mobile.skustack.webservice.fba;

import android.content.Context;

import com.mobile.skustack.AppSettings;
import com.mobile.skustack.R;
import com.mobile.skustack.activities.FBAInboundShipmentsPickActivity;
import com.mobile.skustack.activities.IProgressQtyListActivity;
import com.mobile.skustack.activities.singletons.FBAInboundShipmentsPickActivityInstance;
import com.mobile.skustack.activities.singletons.FindFBAInboundShipmentsListInstance;
import com.mobile.skustack.date.DateTime;
import com.mobile.skustack.dialogs.material.MaterialDialogManager;
import com.mobile.skustack.dialogs.singletons.ProductProgressQtyDialogInstance;
import com.mobile.skustack.helpers.WebServiceCaller;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.manager.PrinterManager;
import com.mobile.skustack.models.bin.ProductWarehouseBinLotExpiry;
import com.mobile.skustack.models.fba.FBAInboundShipmentListItem;
import com.mobile.skustack.models.fba.FBALabelInfo;
import com.mobile.skustack.models.products.PalletItem;
import com.mobile.skustack.models.products.Product;
import com.mobile.skustack.models.products.fba.FBAInboundShipmentProduct;
import com.mobile.skustack.models.responses.fba.FBAInboundShipmentPickResponse;
import com.mobile.skustack.models.warehousebin.WarehouseBin;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.user.CurrentUser;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.webservice.WebService;

import java.util.HashMap;
import java.util.Map;
import java.util.stream.Collectors;

import org.ksoap2.serialization.SoapObject;

public class FBA_InboundShipment_PickPallet extends WebService {

    public FBA_InboundShipment_PickPallet(Context context, Map<String, Object> Params) {
        // With no extras supplied an empty map is used, so each getExtra lookup in handleResponse
        // falls back to its default, the lot's own expiry date.
        this(context, Params, new HashMap<String, Object>());
    }

    public FBA_InboundShipment_PickPallet(Context context, Map<String, Object> Params, Map<String, Object> extras) {
        // The operation name is fixed here, while the caller's params and extras are handed to the
        // base class; the params are read back later for "BinNameOriginal" and the extras for
        // "ExpiryDate".
        super(context, "FBAInboundShipment_PickPallet", Params, extras);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // The loading dialog cannot be closed by touching outside or by the back key, so it stays
        // up until parseResponse dismisses it as its first step.
        initLoadingDialog(getContext().getString(R.string.picking_pallet));
        MaterialDialogManager.indeterminateProgressDialog.setCanceledOnTouchOutside(false);
        MaterialDialogManager.indeterminateProgressDialog.setCancelable(false);
    }

    @Override
    protected void parseResponse(Object obj) {
        dismissLoadingDialog();
        // A result that is not a SoapObject is dropped without a toast or log entry.
        if (obj instanceof SoapObject) {
            SoapObject soapObject = (SoapObject) obj;

            final FBAInboundShipmentPickResponse response = new FBAInboundShipmentPickResponse(soapObject);

            if (response.isSuccess()) {
                // The progress-quantity dialog is cleared on any successful pick, even when the
                // context is not the pick activity and nothing else is updated.
                ProductProgressQtyDialogInstance.clear();
                if (getContext() instanceof FBAInboundShipmentsPickActivity) {
                    final FBAInboundShipmentsPickActivity activity = (FBAInboundShipmentsPickActivity) getContext();

                    ToastMaker.makeToastTopSuccess(activity, getContext().getString(R.string.pick_pallet_success));

                    final String binNameOriginal;
                    {
                        // The original bin name is only used to match cached lot entries by name,
                        // case-insensitively; without the param an empty name is passed on.
                        if (this.params != null
                                && this.params.containsKey("BinNameOriginal")) {
                            binNameOriginal = (String) params.get("BinNameOriginal");
                        } else {
                            binNameOriginal = "";
                        }
                    }

                    // Quantities are applied before labels are printed, so the product looked up
                    // for printing already reflects this pick.
                    handleResponse(activity, response, binNameOriginal);

                    // One label is printed per label info in the response. The product is copied
                    // from the pick screen's singleton response, then its FNSKU is replaced with
                    // the label's FNSKU, its SKU is set to the label's ProductID, and the label's
                    // picked quantity is passed as the count.
                    if (AppSettings.isAutoPrintFNSKULabel()) {
                        for (int i = 0; i < response.getLabelInfos().size(); i++) {

                            String ProductID = response.getLabelInfos().get(i).getProductID();
                            Product p = new Product(FBAInboundShipmentsPickActivityInstance.getInstance().getResponse().getProduct(ProductID));
                            p.setFNSKU(response.getLabelInfos().get(i).getFnsku());
                            p.setSku(ProductID);

                            PrinterManager.getInstance().printProductLabel(p, 4, true, response.getLabelInfos().get(i).getQtyPicked());
                        }
                    }
                }
            } else {
                ToastMaker.errorAndTrace(getContext(), getContext().getString(R.string.pallet_pick_failed));
                Trace.logResponseError(getContext(), "Pick failed. Web-service response = FALSE");
            }
        }
    }

    /**
     * Walks every pallet item against the activity's product list. The inner loop stops at the
     * first product whose SKU matches, so a later product with the same SKU is never touched and
     * an item with no match changes nothing, including the picked total.
     */
    private void handleResponse(final FBAInboundShipmentsPickActivity activity, FBAInboundShipmentPickResponse response, final String originalBinName) {
        ConsoleLogger.infoConsole(getClass(), "handleIPickActivity()");
        final com.mobile.skustack.models.products.Pallet pickedPallet = response.getPickedPallet();
        final java.util.List<PalletItem> items = pickedPallet.getItems();
        for (PalletItem item : items) {
            final String sku = item.getSku();
            final int qty = item.getQty();

            for (Product product : activity.getProducts()) {
                if (product.skuEquals(sku) == false) {
                    continue;
                }
                // A matching product that is not an FBA shipment product skips all quantity,
                // serial and lot work but still reaches the package-detail update and still adds
                // to the picked total.
                if (product instanceof FBAInboundShipmentProduct) {
                    final FBAInboundShipmentProduct p = (FBAInboundShipmentProduct) product;

                    // Example: a product with 3 already picked and a pallet item of qty 5 ends at
                    // 8.
                    p.setQtyPicked(p.getQtyPicked() + qty);

                    // A failure while copying serials is logged and shown as a warning, but the
                    // lot updates below still run.
                    try {
                        final java.util.List<String> serials = item.getSerials();
                        for (String s : serials) {
                            p.getSerials().add(s);
                        }
                    } catch (Exception ex) {
                        Trace.printStackTrace(getClass(), ex);
                        toastWarning(getContext().getString(R.string.error_check_log));
                    }

                    lotExpiryLoop:
                    for (ProductWarehouseBinLotExpiry itemLE : item.getLotExpirys()) {
                        final String lotExpiryItemLotNumber = itemLE.getLotNumber();
                        // Lot entries are matched by lot number, this formatted expiry string and
                        // bin name, all compared ignoring case, so two dates that format the same
                        // count as equal.
                        final String lotExpiryItemExpiryDate = itemLE.getExpiryDate().toStringForVB_NET();
                        final int quantityLE = itemLE.getQtyAvailable();
                        final WarehouseBin bin;

                        {
                            // The destination bin is picked per lot from the current user: the FBA
                            // picking bin when module-specific bins are enabled, otherwise the
                            // general picking bin.
                            if (CurrentUser.getInstance().getCWAUserSettings().isEnableModuleSpecificBins()) {
                                bin = CurrentUser.getInstance().getFbaPickingBin();
                            } else {
                                bin = CurrentUser.getInstance().getPickingBin();
                            }
                        }

                        // A lot whose formatted expiry is null is skipped entirely, with no change
                        // to either bin.
                        if (lotExpiryItemExpiryDate != null) {
                            // Update the lot entry in the original bin
                            boolean isSameProduct = false;
                            for (int j = 0; j < p.getLotExpirys().size(); j++) {
                                ProductWarehouseBinLotExpiry cachedLE = p.getLotExpirys().get(j);
                                if (cachedLE == null) {
                                    continue;
                                }
                                if (false == cachedLE.getLotNumber().equalsIgnoreCase(lotExpiryItemLotNumber) ||
                                        false == cachedLE.getExpiryDate().toStringForVB_NET().equalsIgnoreCase(lotExpiryItemExpiryDate) ||
                                        false == cachedLE.getBinName().equalsIgnoreCase(originalBinName)
                                ) {
                                    continue;
                                }
                                isSameProduct = true;

                                // Example: the original bin holds 10 of the lot and 4 are picked,
                                // leaving 6; picking all 10 leaves 0 and the entry is removed.
                                // Only the first matching entry is adjusted.
                                cachedLE.setQtyAvailable(cachedLE.getQtyAvailable() - quantityLE);

                                if (cachedLE.getQtyAvailable() == 0) {
                                    // Removing by index position inside the loop is harmless here
                                    // because the loop breaks right after.
                                    p.getLotExpirys().remove(cachedLE);
                                }
                                break;
                            }

                            // When no cached entry exists for the original bin, one is added with
                            // the picked quantity as a negative value, not a positive one. Its bin
                            // ID is 0 and its expiry comes from the "ExpiryDate" extra, else from
                            // the lot.
                            if (isSameProduct == false) {
                                // The default is the lot's expiry, used when the caller did not
                                // supply "ExpiryDate".
                                final DateTime dt = (DateTime) getExtra("ExpiryDate", itemLE.getExpiryDate());

                                ProductWarehouseBinLotExpiry cachedLE = new ProductWarehouseBinLotExpiry(p.getSku(),
                                        p.getUPC(),
                                        0,
                                        originalBinName,
                                        CurrentUser.getInstance().getWarehouseID(),
                                        dt,
                                        lotExpiryItemLotNumber,
                                        -quantityLE);

                                p.getLotExpirys().add(cachedLE);
                            }

                            // Add the picked quantity to the lot entry in the picking bin
                            for (int j = 0; j < p.getLotExpirys().size(); j++) {
                                ProductWarehouseBinLotExpiry cachedLE = p.getLotExpirys().get(j);
                                if (false == cachedLE.getLotNumber().equalsIgnoreCase(lotExpiryItemLotNumber) ||
                                        false == cachedLE.getExpiryDate().toStringForVB_NET().equalsIgnoreCase(lotExpiryItemExpiryDate) ||
                                        false == cachedLE.getBinName().equalsIgnoreCase(bin.getBinName())
                                ) {
                                    continue;
                                }
                                // Example: a picking-bin entry of 2 plus 4 picked gives 6. The
                                // labelled continue moves on to the next lot, so the new-entry
                                // code below runs only when no picking-bin entry matched.
                                cachedLE.setQtyAvailable(cachedLE.getQtyAvailable() + quantityLE);


                                // A picking-bin entry can reach 0 when it held a negative
                                // quantity, for example -4 plus 4 picked, and it is then removed.
                                if (cachedLE.getQtyAvailable() == 0) {
                                    p.getLotExpirys().remove(cachedLE);
                                }
                                continue lotExpiryLoop;
                            }

                            // No picking-bin entry matched, so a new one is created from the bin's
                            // own ID, name and warehouse. As above, its expiry comes from the
                            // extra, else from the lot.
                            final DateTime dt = (DateTime) getExtra("ExpiryDate", itemLE.getExpiryDate());

                            ProductWarehouseBinLotExpiry cachedLE = new ProductWarehouseBinLotExpiry(p.getSku(),
                                    p.getUPC(),
                                    bin.getBinID(),
                                    bin.getBinName(),
                                    bin.getWarehouseID(),
                                    dt,
                                    lotExpiryItemLotNumber,
                                    quantityLE);

                            p.getLotExpirys().add(cachedLE);
                        }
                    }

                    // Box labels are requested only when auto-printing is on and the loaded
                    // shipment has case quantities enabled.
                    if (AppSettings.isAutoPrintFBABoxLabel() && FBAInboundShipmentsPickActivityInstance.getInstance().getResponse().getEnableCaseQty()) {
                        // Example: qty 24 with 12 per case gives 2 cases; with 1 or fewer per case
                        // the unit count is used as the case count; qty 5 with 12 per case gives 0
                        // by integer division.
                        int numCases = qty;
                        if (p.getQtyPerCase() > 1) {
                            numCases = qty / p.getQtyPerCase();
                        }

                        java.util.List<FBALabelInfo> responseList = response.getLabelInfos();

                        // The label infos are filtered to this product by matching their ProductID
                        // to the product SKU.
                        java.util.List<FBALabelInfo> listLabelInfos = responseList.stream().filter(d -> d.getProductID().equals(p.getSku())).collect(Collectors.toList());

                        // Builds a comma-separated list of the matching label item IDs, for
                        // example "101,102", with no separator before the first.
                        StringBuilder sbItemIDCsv = new StringBuilder();
                        for (FBALabelInfo li : listLabelInfos) {
                            long id = li.getItemID();
                            if (sbItemIDCsv.length() == 0) {
                                sbItemIDCsv.append(id);
                            } else {
                                sbItemIDCsv.append(",");
                                sbItemIDCsv.append(id);
                            }
                        }
                        // No box-label request is made when the case count is 0, even if label
                        // item IDs were found.
                        if (numCases > 0) {
                            WebServiceCaller.fbaInboundShipmentGetBoxLabelsForCasesPicked(getContext(), numCases, sbItemIDCsv.toString(), p);
                        }
                    }
                }

                // Runs for every SKU match, whatever the product type; only FBA shipment products
                // are changed.
                updatePackageDetails(product);

                // The activity's running total grows by the pallet item's qty, not by lot
                // quantities, and the list is redrawn after each item.
                activity.incrementTotalPickedCount(qty);
                activity.getAdapter().notifyDataSetChanged();

                break;
            }
        }

        // The find-shipments list is refreshed once, after every pallet item is applied.
        updateFindFBAInboundShipmentsActivity();
    }

    private void updatePackageDetails(Product product) {
        if (product != null && product instanceof FBAInboundShipmentProduct) {
            FBAInboundShipmentProduct p = (FBAInboundShipmentProduct) product;
            p.getPackageDetailsToPick();
            // After a pick, the FBA product's package details pending un-pick are cleared;
            // products of other types are left unchanged.
            p.getPackageDetailsToUnPick().clear();
        }
    }

    /**
     * Copies the pick screen's total progress into the matching row of the find-shipments list.
     * This needs a context implementing IProgressQtyListActivity, a non-null list singleton and a
     * shipment ID above 0.
     */
    private void updateFindFBAInboundShipmentsActivity() {
        ConsoleLogger.infoConsole(getClass(), "updateFindFBAInboundShipmentsActivity() called!");
        try {
            if (getContext() instanceof IProgressQtyListActivity) {
                final IProgressQtyListActivity activity = (IProgressQtyListActivity) getContext();
                if (!FindFBAInboundShipmentsListInstance.getInstance().isNull()) {
                    ConsoleLogger.infoConsole(getClass(), "!FindFBAInboundShipmentsListInstance.getInstance().isNull()");

                    final long id = FBAInboundShipmentsPickActivityInstance.getInstance().getShipmentID();
                    if (id > 0) {
                        // The shipment ID is narrowed to int for the list lookup.
                        final FBAInboundShipmentListItem item = FindFBAInboundShipmentsListInstance.getInstance().getItem((int) id);
                        if (item != null) {
                            ConsoleLogger.infoConsole(getClass(), "item != null");
                            final int totalProgress = activity.getTotalProgress();
                            // A total of 0 leaves the row's stored units picked unchanged, but the
                            // adapter is still refreshed.
                            if (totalProgress != 0) {
                                item.setNumUnitsPicked(totalProgress);
                            }
                            FindFBAInboundShipmentsListInstance.getInstance().getAdapter().notifyDataSetChanged();
                            ConsoleLogger.infoConsole(getClass(), "updateFindFBAInboundShipmentsActivity() success!");
                        } else {
                            ConsoleLogger.infoConsole(getClass(), "item == null");
                        }
                    } else {
                        ConsoleLogger.infoConsole(getClass(), "id < 0");
                    }
                } else {
                    ConsoleLogger.infoConsole(getClass(), "FindFBAInboundShipmentsListInstance.getInstance().isNull()");
                }
            }
        } catch (Exception ex) {
            // Errors here are only logged, because the pick itself has already been applied to the
            // products.
            Trace.printStackTrace(getClass(), ex);
        }
    }

    @Override
    protected void parseException(Exception ex) {
        // Failures of the call go to the base class's pick exception handling.
        parseExceptionForPick(ex);
    }
}
