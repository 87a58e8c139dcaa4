package com.mobile.skustack.webservice.fba;

import android.content.Context;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.mobile.skustack.AppSettings;
import com.mobile.skustack.R;
import com.mobile.skustack.activities.FBAInboundShipmentsPickActivity;
import com.mobile.skustack.activities.IProgressQtyListActivity;
import com.mobile.skustack.activities.singletons.FBAInboundShipmentsPickActivityInstance;
import com.mobile.skustack.activities.singletons.FindFBAInboundShipmentsListInstance;
import com.mobile.skustack.date.DateTime;
import com.mobile.skustack.dialogs.material.MaterialDialogManager;
import com.mobile.skustack.dialogs.singletons.ProductProgressQtyDialogInstance;
import com.mobile.skustack.enums.PickType;
import com.mobile.skustack.helpers.ExceptionThrowAndCatch;
import com.mobile.skustack.helpers.WebServiceCaller;
import com.mobile.skustack.interfaces.IProductsListActivity;
import com.mobile.skustack.interfaces.ISwipeMenuListViewActivity;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.manager.PrinterManager;
import com.mobile.skustack.models.bin.ProductWarehouseBinLotExpiry;
import com.mobile.skustack.models.fba.FBAInboundShipmentListItem;
import com.mobile.skustack.models.fba.FBAInboundShipmentPackageItem;
import com.mobile.skustack.models.products.Product;
import com.mobile.skustack.models.products.fba.FBAInboundShipmentPackageItemList;
import com.mobile.skustack.models.products.fba.FBAInboundShipmentProduct;
import com.mobile.skustack.models.responses.fba.FBAInboundShipmentPickResponse;
import com.mobile.skustack.models.warehousebin.WarehouseBin;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.user.CurrentUser;
import com.mobile.skustack.utils.CollectionConversion;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.ListViewUtils;
import com.mobile.skustack.webservice.WebService;

import java.util.HashMap;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;

/**
 * Web service call that picks or un-picks a quantity of one FBA inbound shipment product from a
 * bin named in the params, then mirrors the result locally on the product, its lot/expiry entries,
 * its package items and the shipment list.
 */
public class FBA_InboundShipment_PickProduct_ByBinName extends WebService {

    public static final String KEY_Product = "product";
    public static final String KEY_PickType = "PickType";
    public static final String KEY_packageDetailsList = "packageDetailsList";

    /**
     * Comes from the extras and may be null; the success path in handleResponse calls size() on
     * it, so callers must pass it for a pick to finish without the catch block firing.
     */
    private final FBAInboundShipmentPackageItemList packageDetailsListForThisPickSession;
    private FBAInboundShipmentProduct pickListProduct;
    private final PickType pickType;


    /**
     * Same as the three-argument form with an empty extras map, which leaves pickListProduct unset
     * and takes the error path in the other constructor.
     */
    public FBA_InboundShipment_PickProduct_ByBinName(Context context, Map<String, Object> params) {
        this(context, params, new HashMap<String, Object>());
    }

    public FBA_InboundShipment_PickProduct_ByBinName(Context context, Map<String, Object> params, Map<String, Object> extras) {
        super(context, "FBA_InboundShipment_PickProduct_ByBinName_WithResponse", params, extras);

        // The extras map, not params, carries the local objects; params are what get sent to the
        // service.
        this.pickListProduct = this.extras.containsKey(KEY_Product) == true ? (FBAInboundShipmentProduct) this.extras.get(KEY_Product) : null;
        // Missing PickType means a normal pick; any other value is handled as an un-pick in
        // updatePackageDetails.
        this.pickType = this.extras.containsKey(KEY_PickType) == true ? (PickType) this.extras.get(KEY_PickType) : PickType.Pick;
        this.packageDetailsListForThisPickSession = this.extras.containsKey(KEY_packageDetailsList) == true ? (FBAInboundShipmentPackageItemList) this.extras.get(KEY_packageDetailsList) : null;
        // A blank product is put in place before the exception helper is called, so later code
        // that reads pickListProduct still has an object to work with.
        if (pickListProduct == null) {
            ConsoleLogger.errorConsole(this.getClass(), "Error @ FBA_InboundShipment_PickProduct_ByBinName Constructor: pickListProduct property was NOT set correctly. It is currently set to a blank product with no value. Check which product you passed into the extras map. This is the product we need! extras map key = " + KEY_Product);
            this.pickListProduct = new FBAInboundShipmentProduct();
            ExceptionThrowAndCatch.throwExceptionWithMethodName("Error @ FBA_InboundShipment_PickProduct_ByBinName Constructor: pickListProduct property was NOT set correctly. It is currently set to a blank product with no value. Check which product you passed into the extras map. This is the product we need! extras map key = " + KEY_Product, new Object() {
            });
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        initLoadingDialog(getContext().getString(R.string.picking_product));

        // The dialog cannot be dismissed while the call runs, so the user cannot act on the list
        // before the local state is updated.
        MaterialDialogManager.indeterminateProgressDialog.setCanceledOnTouchOutside(false);
        MaterialDialogManager.indeterminateProgressDialog.setCancelable(false);
    }

    @Override
    protected void parseResponse(Object result) {
        if (result instanceof SoapObject) {
            SoapObject outerMostWrapper = (SoapObject) result;
            FBAInboundShipmentPickResponse response = new FBAInboundShipmentPickResponse(outerMostWrapper);

            // If we successfully picked a product
            if (response.isSuccess() == true) {
                ProductProgressQtyDialogInstance.clear();

                if (getContext() instanceof FBAInboundShipmentsPickActivity) {
                    FBAInboundShipmentsPickActivity iPickActivity = (FBAInboundShipmentsPickActivity) this.getContext();

                    // QtyPicked is signed: positive for a pick and negative for an un-pick, and it
                    // is added as is to the product's picked qty. A missing key gives 0.
                    int qtyPicked = (params != null && params.containsKey("QtyPicked") == true) ? (int) params.get("QtyPicked") : 0;
                    // The bin the units came from; an empty string here matches no lot/expiry
                    // entry, so a new entry for it gets added.
                    String binName = params != null && params.containsKey("BinNameOriginal")
                            ? (String) params.get("BinNameOriginal")
                            : "";
                    // Local state is updated before labels print, so a print failure cannot leave
                    // the list out of step with the server.
                    handleResponse(iPickActivity, qtyPicked, binName);

                    // Labels print only on a real pick; an un-pick (qty <= 0) prints nothing. One
                    // label job per label info, each with its own FNSKU, sku and qty.
                    if (qtyPicked > 0 && AppSettings.isAutoPrintFNSKULabel() == true) {
                        for (int i = 0; i < response.getLabelInfos().size(); i++) {
                            // A copy is made so that setting the FNSKU and sku for a label does
                            // not change the product shown in the list.
                            Product tempProduct = new Product(pickListProduct);
                            tempProduct.setFNSKU(response.getLabelInfos().get(i).getFnsku());
                            tempProduct.setSku(response.getLabelInfos().get(i).getProductID());
                            PrinterManager.getInstance().printProductLabel(tempProduct, 4, true, response.getLabelInfos().get(i).getQtyPicked());
                        }
                    }// end if
                }// end if
            } else {
                // A false response changes no local state.
                ToastMaker.error(getContext(), getContext().getString(R.string.pick_failed));
                Trace.logResponseError(getContext(), "Pick failed. Warning-service response = FALSE");
                return;
            }// end if

        }// end if
    }

    /**
     * Applies a successful pick (qtyPicked > 0) or un-pick (qtyPicked < 0) to the focused product
     * and the UI. Any exception is caught and shown as a warning, so a partial update can be left
     * behind.
     */
    private void handleResponse(FBAInboundShipmentsPickActivity iPickActivity, int qtyPicked, String orginalBinName) {
        ConsoleLogger.infoConsole(this.getClass(), "handleIPickActivity()");

        if (pickListProduct == null) {
            Trace.logError(getContext(), "Error @ Line " + Trace.getLineNumberAsString() + ", " +
                    "PickList_PickAndTransfer_Bulk_ByName(iPickActivity,qtyToMove,orderIdsToRemove,pickListProduct): " +
                    " pickListProduct == null. " +
                    "We should be passing the pickListProduct into the WebService's extras map. Then on response we need to update this pickListProduct and notify the adapter to update to ListView.");

            return;
        }// end if


        try {
            Context c = this.getContext();

            // If the context we're in is a IProductsListActivity,
            // update the focused product and refresh the ListView
            if (c instanceof IProductsListActivity) {
                IProductsListActivity fPickActivity = (IProductsListActivity) c;
                Product selectedProduct = fPickActivity.getCurrentFocusedProduct();

                if (selectedProduct != null) {
                    if (selectedProduct instanceof FBAInboundShipmentProduct) {
                        FBAInboundShipmentProduct selectedProduct2 = (FBAInboundShipmentProduct) selectedProduct;
                        // For example picked 3 plus qtyPicked -2 gives 1 for an un-pick.
                        selectedProduct2.setQtyPicked(selectedProduct2.getQtyPicked() + qtyPicked);

                        updateProductSerialsArray(selectedProduct2, qtyPicked);


                        String lotNumber = null;
                        String expiryDate = null;

                        if (params.containsKey("LotNumber")) {
                            lotNumber = getStringParam("LotNumber");
                        }// end if

                        if (params.containsKey("ExpiryDate")) {
                            expiryDate = getStringParam("ExpiryDate");
                        }// end if


                        WarehouseBin warehouseBin;

                        // The bin the units go to depends on the user setting: the FBA-specific
                        // picking bin or the general picking bin.
                        if (CurrentUser.getInstance().getCWAUserSettings().isEnableModuleSpecificBins()) {
                            warehouseBin = CurrentUser.getInstance().getFbaPickingBin();
                        } else {
                            warehouseBin = CurrentUser.getInstance().getPickingBin();
                        }


                        // When an expiry date was given, move the lot / expiry qty from the original bin
                        // to the picking bin in the product's WarehouseBinLotExpiry list
                        if (expiryDate != null) {
                            // Deduct the qty from the lot / expiry entry of the original bin,
                            // or add a new entry for the original bin if there is none
                            boolean productExistsInLotExpirysList = false;
                            // Entries are matched on lot number, expiry date in VB.NET string form
                            // and bin name, all ignoring case. Only the first match changes, then
                            // the loop stops.
                            for (int i = 0; i < selectedProduct2.getLotExpirys().size(); i++) {
                                ProductWarehouseBinLotExpiry tempWarehouseBinLotExpiry = selectedProduct2.getLotExpirys().get(i);
                                if (
                                        tempWarehouseBinLotExpiry != null &&
                                                tempWarehouseBinLotExpiry.getLotNumber().equalsIgnoreCase(lotNumber) &&
                                                tempWarehouseBinLotExpiry.getExpiryDate().toStringForVB_NET().equalsIgnoreCase(expiryDate) &&
                                                tempWarehouseBinLotExpiry.getBinName().equalsIgnoreCase(orginalBinName)
                                        ) {

                                    // NEGATIVE
                                    tempWarehouseBinLotExpiry.setQtyAvailable(tempWarehouseBinLotExpiry.getQtyAvailable() - qtyPicked);


                                    // An entry is only dropped when its qty reaches exactly zero;
                                    // a negative result stays in the list.
                                    if (tempWarehouseBinLotExpiry.getQtyAvailable() == 0) {
                                        selectedProduct2.getLotExpirys().remove(tempWarehouseBinLotExpiry);
                                    }// end if

                                    productExistsInLotExpirysList = true;
                                    break;
                                }// end if
                            }// end for

                            if (productExistsInLotExpirysList == false) {
                                // When there is no entry for the original bin, one is added with
                                // bin ID 0 and the absolute qty, e.g. qtyPicked -4 gives 4. The
                                // DateTime comes from the extras, not from the string param.
                                DateTime originalExpiryDate = (DateTime) getExtra("ExpiryDate", new DateTime());
                                ProductWarehouseBinLotExpiry originalBinLotExpiry = new ProductWarehouseBinLotExpiry(
                                        selectedProduct2.getSku(),
                                        selectedProduct2.getUPC(),
                                        0,
                                        orginalBinName,
                                        CurrentUser.getInstance().getWarehouseID(),
                                        originalExpiryDate,
                                        lotNumber,
                                        qtyPicked > 0 ? qtyPicked : qtyPicked * -1);

                                selectedProduct2.getLotExpirys().add(originalBinLotExpiry);
                            }// end if


                            // Now add the lot / expiry to the PickingBin
                            boolean found = false;
                            // Second pass: add qtyPicked to the picking bin entry, or subtract it
                            // on an un-pick; an entry that ends at zero is removed.
                            for (int i = 0; i < selectedProduct2.getLotExpirys().size(); i++) {
                                ProductWarehouseBinLotExpiry lotExp = selectedProduct2.getLotExpirys().get(i);

                                if (lotExp.getLotNumber().equalsIgnoreCase(lotNumber)
                                        && lotExp.getExpiryDate().toStringForVB_NET().equalsIgnoreCase(expiryDate)
                                        && lotExp.getBinName().equalsIgnoreCase(warehouseBin.getBinName())
                                        ) {
                                    // POSITIVE

                                    lotExp.setQtyAvailable(lotExp.getQtyAvailable() + qtyPicked);

                                    if (lotExp.getQtyAvailable() == 0) {
                                        selectedProduct2.getLotExpirys().remove(lotExp);
                                    }// end if
                                    found = true;
                                    break;
                                }// end if
                            }// end for

                            // With no picking bin entry, one is created with the real bin ID, name
                            // and warehouse of the picking bin and qtyPicked as its qty.
                            if (found == false) {
                                DateTime expiryDate2 = (DateTime) getExtra("ExpiryDate", new DateTime());
                                ProductWarehouseBinLotExpiry warehouseBinLotExpiry = new ProductWarehouseBinLotExpiry(
                                        selectedProduct2.getSku(),
                                        selectedProduct2.getUPC(),
                                        warehouseBin.getBinID(),
                                        warehouseBin.getBinName(),
                                        warehouseBin.getWarehouseID(),
                                        expiryDate2,
                                        lotNumber,
                                        qtyPicked);


                                selectedProduct2.getLotExpirys().add(warehouseBinLotExpiry);
                            }// end if


                        }// end if

                    }// end if

                    if (c instanceof ISwipeMenuListViewActivity) {
                        ISwipeMenuListViewActivity swipeListViewActivity = (ISwipeMenuListViewActivity) c;

                        SwipeMenuListView lv = swipeListViewActivity.getListView();

                        // ---------------------------------
                        // Scroll the ListView to the selected product based upon its sku
                        // ---------------------------------
                        for (int i = 0; i < fPickActivity.getProducts().size(); i++) {
                            if (fPickActivity.getProducts().get(i).getSku().equalsIgnoreCase(selectedProduct.getSku())) {

                                ListViewUtils.setSelection(lv, i);

                                break;
                            }// end if
                        }// end for

                        updatePackageDetails(selectedProduct);
                        fPickActivity.highlightRow(selectedProduct);

                        swipeListViewActivity.getAdapter().notifyDataSetChanged();


                        String shipWord = "Shipment";

                        // Decides the singular or plural word for the toast from how many package
                        // items this session covered.
                        if (packageDetailsListForThisPickSession.size() > 1) {
                            shipWord = "Shipments";
                        }

                        StringBuilder sb = new StringBuilder();
                        sb.append(getContext().getString(R.string.successfully_Picked));
                        sb.append(qtyPicked);
                        sb.append(getContext().getString(R.string.units_of));
                        sb.append(selectedProduct.getSku());
                        sb.append(getContext().getString(R.string.four));
                        sb.append(shipWord);

                        for (int i = 0; i < packageDetailsListForThisPickSession.size(); i++) {
                            FBAInboundShipmentPackageItem item = packageDetailsListForThisPickSession.get(i);

                            if (i > 0) {
                                sb.append(",");
                            }// end if

                            sb.append(" ");
                            sb.append(item.getAmazonShipmentID());
                        }// end for


                        ToastMaker.success(getContext(), sb.toString());

                        // now if we need to print any case box labels, do so here.
                        if (AppSettings.isAutoPrintFBABoxLabel() == true && FBAInboundShipmentsPickActivityInstance.getInstance().getResponse().getEnableCaseQty() == true) {


                            int qtyPickedTemp = qtyPicked;

                            // Quantity becomes whole cases: 10 units at 4 per case gives 2, with
                            // the 2 left over dropped. A per-case value of 1 or less keeps the
                            // unit count.
                            if (pickListProduct.getQtyPerCase() > 1) {
                                qtyPickedTemp = qtyPicked / pickListProduct.getQtyPerCase();
                            }// end if


                            StringBuilder strBldr = new StringBuilder();
                            // Builds a comma-separated list of package item IDs, e.g. "12,15".
                            for (FBAInboundShipmentPackageItem item : packageDetailsListForThisPickSession) {

                                long packageItemID = item.getShipmentPackageItemID();

                                if (strBldr.length() == 0) {
                                    strBldr.append(packageItemID);
                                } else {
                                    strBldr.append(",");
                                    strBldr.append(packageItemID);
                                }// end if
                            }// end for

                            // Fewer units than one case, or an un-pick, asks for no box labels.
                            if (qtyPickedTemp > 0) {
                                WebServiceCaller.fbaInboundShipmentGetBoxLabelsForCasesPicked(
                                        getContext(),
                                        qtyPickedTemp,
                                        strBldr.toString(),
                                        pickListProduct);
                            }// end if
                        }// end if


                        // Increment the TotalPicked for this shipment list.
                        iPickActivity.incrementTotalPickedCount(qtyPicked);
                    }// end if
                }// end if

                // Runs for any IProductsListActivity, even when the focused product is null or of
                // another type.
                updateFindFBAInboundShipmentsActivity();
            }// end if
        } catch (Exception e) {
            Trace.logErrorWithMethodName(getContext(),
                    "An error occurred client side while parsing data from the response. StackTrace below",
                    new Object() {
                    });

            Trace.printStackTrace(this.getClass(), e);
            toastWarning(iPickActivity.getString(R.string.error_occurred));
        }//end catch
    }// end method


    /**
     * Takes in a product and updates its packageDetailsToPick collection with the
     * package items of this pick session. On a pick, items that are not yet complete
     * get their qtyPrepared updated and items that are complete are removed. On an
     * un-pick, items get added back or their qtyPrepared updated.
     *
     * @param p
     */
    private void updatePackageDetails(Product p) {
        if (p != null && p instanceof FBAInboundShipmentProduct) {
            FBAInboundShipmentProduct product = (FBAInboundShipmentProduct) p;

            FBAInboundShipmentPackageItemList packageDetailsToPick = product.getPackageDetailsToPick();
            FBAInboundShipmentPackageItemList packageDetailsToUnPick = product.getPackageDetailsToUnPick();


            // Each item already carries its new qtyPrepared; here the product's to-pick list is
            // brought in line with it.
            if (this.pickType == PickType.Pick) {
                for (int i = 0; i < this.packageDetailsListForThisPickSession.size(); i++) {
                    FBAInboundShipmentPackageItem item = this.packageDetailsListForThisPickSession.get(i);
                    int qtyPrepared = item.getQtyPrepared();
                    int qtyReq = item.getTotalQty();


                    // if qtyPrep < qtyReq
                    // We don't want to remove it from the product's packageDetailsToPick collection
                    // because we didn't fulfill the entire quantity required yet, but we DO want to:
                    // 1.) Update the QtyPrepared on the item
                    // 2.) Set the stored qtyToPick variable on the item to 0, so on a re-pick if we are focused on it and want to change 5 = qtyReq and 1 = qtyPrepared, the override dialog will set the default value to 4, not 5
                    //
                    // else if qtyPrep == qtyReq
                    // Remove it from the packageDetailsToPick list
                    // else qtyPrep > qtyReq
                    // We should have prevented this before hand, before the WebService call was submitted!
                    if (qtyPrepared < qtyReq) {
                        // In this case, our item is already in the package details of the
                        // item in which we're modifying but we want to reflect the updated qtyPrepared value
                        // in the map, so we'll call updateQtyPrepared
                        packageDetailsToPick.updateQtyPrepared(item);
                        // Example: with 5 required and 1 prepared, the override dialog then offers
                        // 4 by default, not 5.
                        item.setQtyToPick(0);// Then set the stored qtyToPick variable to 0, so on a re-pick if we are focused on it and want to change 5 = qtyReq and 1 = qtyPrepared, the override dialog will set the default value to 4


                    } else if (qtyPrepared == qtyReq) {
                        packageDetailsToPick.remove(item);// Remove our package from the deatilsToPick list because we satisfied the amount we can pick on it
                    } else {
                        packageDetailsToPick.remove(item);// Remove our package from the deatilsToPick list even if over-picked

                        String sku = item.getProductID();
                        long packageItemID = item.getShipmentPackageItemID();

                        Trace.logErrorWithMethodName(getContext(), "Somehow we made a mistake calculating the QtyPrepared on this package item with Sku " + sku + ", PackageItemID = " + packageItemID + "The qtyPrep > qtyReq and we should have prevented this before hand, before the WebService call was submitted! This will likely cause behavior issues in the way the picking / unpicking performs from here on out while still inside the module, this session. QtyPrepared = " + qtyPrepared + ", TotalQty = " + qtyReq,new Object(){});
                    }// end if
                }// end for
            } else {
                // Un-Picking!!!
                for (int i = 0; i < this.packageDetailsListForThisPickSession.size(); i++) {
                    FBAInboundShipmentPackageItem item = this.packageDetailsListForThisPickSession.get(i);
                    int qtyPrepared = item.getQtyPrepared();
                    int qtyReq = item.getTotalQty();


                    // On an un-pick an item that is short again is put back into the to-pick list,
                    // or has its qtyPrepared updated if it is still there. An item that is still
                    // full or over is only logged.
                    if (qtyPrepared < qtyReq) {

                        if (packageDetailsToPick.contains(item) == false) {
                            packageDetailsToPick.add(item);// Now add it with it's correct values
                        } else {
                            packageDetailsToPick.updateQtyPrepared(item);
                        }// end if

                    } else {
                        String sku = item.getProductID();
                        long packageItemID = item.getShipmentPackageItemID();

                        Trace.logErrorWithMethodName(getContext(), "Somehow we made a mistake calculating the QtyPrepared on this package item with Sku " + sku + ", PackageItemID = " + packageItemID + "The qtyPrep >= qtyReq and we should have prevented this before hand, before the WebService call was submitted! This will likely cause behavior issues in the way the picking / unpicking performs from here on out while still inside the module, this session. QtyPrepared = " + qtyPrepared + ", TotalQty = " + qtyReq,new Object(){});
                    }// end if


                }// end for
            }// end if
        }// end if
    }// end method


    /**
     * Updates the product's serials list with the serials passed in the extras map.
     * On a pick (qtyPicked > 0) the serials are added to the list, otherwise
     * (un-pick) they are removed from it.
     *
     * @param product
     * @param qtyPicked
     */
    private void updateProductSerialsArray(FBAInboundShipmentProduct product, int qtyPicked) {
        // Serials are optional and are only used when given as a String[] under the "serials" key;
        // a null or empty array changes nothing.
        String[] serials = this.extras.containsKey("serials") == true && this.extras.get("serials") instanceof String[] ? (String[]) this.extras.get("serials") : null;

        if (serials != null && serials.length > 0) {
            // qtyPicked of 0 goes down the removal branch as well.
            if (qtyPicked > 0) {
                try {
                    // now add these to the product's serials list
                    product.getSerials().addAll(CollectionConversion.arrayToStringList(serials));
                } catch (Exception e) {
                    Trace.printStackTrace(this.getClass(), e, "Failed to add serials picked to the FBAInboundShipmentProduct serials list");
                }// end try/catch
            } else {

                try {
                    // now remove these from the product's serials list
                    product.getSerials().removeAll(CollectionConversion.arrayToStringList(serials));
                } catch (Exception e) {
                    Trace.printStackTrace(this.getClass(), e, "Failed to remove serials unpicked from the FBAInboundShipmentProduct serials list");
                }// end try/catch
            }// end if
        }// end if
    }//end method


    /**
     * This method is being called whenever we complete product picks.
     * It updates the units picked of this shipment in the find shipments list
     * with the total progress of the current activity.
     */
    private void updateFindFBAInboundShipmentsActivity() {
        ConsoleLogger.infoConsole(this.getClass(), "updateFindFBAInboundShipmentsActivity() called!");
        try {
            if (this.getContext() instanceof IProgressQtyListActivity) {
                IProgressQtyListActivity iExpandableListViewActivity = (IProgressQtyListActivity) this.getContext();

                if (FindFBAInboundShipmentsListInstance.getInstance().isNull() == false) {
                    ConsoleLogger.infoConsole(this.getClass(), "!FindFBAInboundShipmentsListInstance.getInstance().isNull()");

                    long id = FBAInboundShipmentsPickActivityInstance.getInstance().getShipmentID();
                    if (id > 0) {
                        // The shipment ID is cast to int for the lookup, so IDs above
                        // Integer.MAX_VALUE would not match their row.
                        FBAInboundShipmentListItem listItem = FindFBAInboundShipmentsListInstance.getInstance().getItem((int) id);

                        if (listItem != null) {
                            ConsoleLogger.infoConsole(this.getClass(), "item != null");


                            int numUnitsPicked = iExpandableListViewActivity.getTotalProgress();
                            // A total of 0 leaves the row's old value in place, so un-picking down
                            // to zero is not shown there.
                            if (numUnitsPicked != 0) {
                                listItem.setNumUnitsPicked(numUnitsPicked);
                            }// end if


                            FindFBAInboundShipmentsListInstance.getInstance().getAdapter().notifyDataSetChanged();
                            ConsoleLogger.infoConsole(this.getClass(), "updateFindFBAInboundShipmentsActivity() success!");
                        } else {
                            ConsoleLogger.infoConsole(this.getClass(), "item == null");
                        }// end if
                    } else {
                        ConsoleLogger.infoConsole(this.getClass(), "id < 0");
                    }// end if
                } else {
                    ConsoleLogger.infoConsole(this.getClass(), "FindFBAInboundShipmentsListInstance.getInstance().isNull()");
                }//end if
            }// end if
        } catch (Exception e) {
            Trace.printStackTrace(this.getClass(), e);
        }// end try/catch
    }// end method


    @Override
    protected void parseException(Exception e) {
        // Uses the shared pick error handling instead of the generic one.
        this.parseExceptionForPick(e);
    }// end method
}// end class
