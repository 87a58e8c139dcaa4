/*
 * Calls the WorkOrder_PickPallet web service, reads the SOAP object reply as a Pallet and applies
 * each pallet item to the kit assembly pick list screen. For each item it raises the matching
 * product's assembled total and lowers the matching lot and expiry entries, dropping any that
 * reach zero. A running total kept in a field is added once to the progress bar and to the
 * find-work-orders singleton's work order. When an exception interrupts the loop, the catch
 * applies whatever total was reached, unless that was already done, and shows a generic error
 * toast. Exceptions from the call itself go to the base class's pick handler.
 */
package com.mobile.skustack.webservice.workorder;

import android.content.Context;

import com.mobile.skustack.R;
import com.mobile.skustack.activities.IProgressQtyListActivity;
import com.mobile.skustack.activities.KitAssemblyWorkOrderPickListActivity;
import com.mobile.skustack.activities.singletons.FindKitAssemblyWorkOrdersActivityInstance;
import com.mobile.skustack.activities.singletons.KitAssemblyWorkOrderPickListActivityInstance;
import com.mobile.skustack.dialogs.material.MaterialDialogManager;
import com.mobile.skustack.dialogs.singletons.ProductProgressQtyDialogInstance;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.bin.ProductWarehouseBinLotExpiry;
import com.mobile.skustack.models.products.Pallet;
import com.mobile.skustack.models.products.PalletItem;
import com.mobile.skustack.models.workorder.KitAssemblyWorkOrder;
import com.mobile.skustack.models.workorder.KitAssemblyWorkOrderProduct;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.webservice.WebService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;

public class WorkOrder_PickPallet extends WebService {

    /**
     * Held in a field rather than a local so the catch block in parseResponse can see how many
     * units were counted before a failure.
     */
    int totalUnitsPicked = 0;

    /**
     * No extras are needed, so the base class receives a new empty map.
     */
    public WorkOrder_PickPallet(Context context, Map<String, Object> map) {
        super(context,
                "WorkOrder_PickPallet",
                map,
                new HashMap());
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        initLoadingDialog(getContext().getString(R.string.picking_pallet));
        MaterialDialogManager.indeterminateProgressDialog.setCanceledOnTouchOutside(false);
        MaterialDialogManager.indeterminateProgressDialog.setCancelable(false);
    }

    @Override
    protected void parseResponse(Object resultObject) {
        if (resultObject instanceof SoapObject) {
            SoapObject result = (SoapObject) resultObject;
            Pallet pallet = new Pallet(result);
            // Set once the progress bar has been advanced, so the catch block does not add the
            // same total a second time.
            boolean progressUpdated = false;

            try {
                // Resets the running total so each parse counts from zero.
                totalUnitsPicked = 0;
                // The product progress-quantity dialog singleton is cleared before the pallet is
                // applied.
                ProductProgressQtyDialogInstance.clear();

                ConsoleLogger.infoConsole(getClass(), "response.isSuccess()");
                if (getContext() instanceof KitAssemblyWorkOrderPickListActivity) {
                    final KitAssemblyWorkOrderPickListActivity activity = (KitAssemblyWorkOrderPickListActivity) getContext();
                    List<PalletItem> items = pallet.getItems();
                    for(PalletItem item : items){
                        int qtyToMove = item.getQty();

                        // The product is found by the item's SKU in the activity's response and
                        // cast to KitAssemblyWorkOrderProduct; any exception here ends the loop
                        // and lands in the catch.
                        final KitAssemblyWorkOrderProduct kawop = (KitAssemblyWorkOrderProduct) activity.getResponse().getProduct(item.getSku());

                        int totalQtyAssembled = kawop.getTotalQtyAssembled();

                        totalQtyAssembled += qtyToMove;

                        kawop.setTotalQtyAssembled(totalQtyAssembled);

                        // For each lot on the pallet item, the first product lot with the same
                        // expiry date and the same lot number (ignoring case) is lowered by that
                        // pallet lot's available quantity. E.g. a product lot with 5 available and
                        // a pallet lot of 5 drops to 0 and is removed.
                        for (ProductWarehouseBinLotExpiry itemExpiry : item.getLotExpirys()) {
                            List<ProductWarehouseBinLotExpiry> productExpirys = kawop.getLotExpirys();
                            for(ProductWarehouseBinLotExpiry expiry : productExpirys){
                                if (expiry.getExpiryDate().equals(itemExpiry.getExpiryDate())
                                        && expiry.getLotNumber().equalsIgnoreCase(itemExpiry.getLotNumber())) {
                                    expiry.adjustQtyAvailable(
                                            (itemExpiry.getQtyAvailable() * -1));
                                    // The lot is reduced by the pallet lot's available quantity,
                                    // while the assembled total above uses the item's own
                                    // quantity.
                                    if (expiry.getQtyAvailable() == 0) {
                                        productExpirys.remove(expiry);
                                    }
                                    // The break ends the scan straight after a possible removal,
                                    // so at most one product lot is adjusted for each pallet lot.
                                    break;
                                }
                            }
                            kawop.setLotExpirys(productExpirys);
                        }

                        // The item is counted only after its lots are applied. If a lot step
                        // throws, that item's assembled total has already been raised but its
                        // quantity is not in the total the catch applies.
                        totalUnitsPicked += qtyToMove;
                    }

                    // The flag is set right after the bar moves, so a later failure in the adapter
                    // or find-screen update does not apply the total again.
                    activity.incrementTotalProgress(totalUnitsPicked);
                    progressUpdated = true;
                    activity.getAdapter().notifyDataSetChanged();
                    // Exceptions in this update are caught inside it and never reach the catch
                    // below.
                    updateFindKitAssemblyWorkOrdersActivity(totalUnitsPicked);

                    String message = getContext().getString(R.string.pick_pallet_success);
                    ToastMaker.success(activity, message);
                }
            } catch (Exception ex) {
                Trace.printStackTrace(getClass(), ex);
                if (!progressUpdated && getContext() instanceof KitAssemblyWorkOrderPickListActivity) {
                    // Items applied before the failure still count towards progress.
                    KitAssemblyWorkOrderPickListActivity activity = (KitAssemblyWorkOrderPickListActivity) getContext();
                    activity.incrementTotalProgress(totalUnitsPicked);
                    activity.getAdapter().notifyDataSetChanged();
                    updateFindKitAssemblyWorkOrdersActivity(totalUnitsPicked);
                }
                // The server has picked the pallet; only the screen could not be fully updated.
                ToastMaker.genericErrorCheckLogFiles(getContext());
            }
        } else {
            ToastMaker.errorAndTrace(getContext(), getContext().getString(R.string.pallet_pick_failed));
        }
    }

    /**
     * Adds the units picked to the work order held in the find-work-orders singleton and refreshes
     * that screen. The id comes from the pick list singleton's response. Each missing piece is
     * only logged, a zero total leaves the count unchanged, and every exception is printed and
     * swallowed.
     */
    private void updateFindKitAssemblyWorkOrdersActivity(int totalUnitsPicked) {
        ConsoleLogger.infoConsole(getClass(), "updateFindKitAssemblyWorkOrdersActivity() called!");
        try {
            if (getContext() instanceof IProgressQtyListActivity) {
                // singleton instance of Sku List in Find Activity //
                if (!FindKitAssemblyWorkOrdersActivityInstance.getInstance().isNull()) {
                    ConsoleLogger.infoConsole(getClass(), "!FindKitAssemblyWorkOrdersActivityInstance.getInstance().isNull()");
                    long id = KitAssemblyWorkOrderPickListActivityInstance.getInstance().getResponse().getWorkOrder().getId();
                    if (id > 0) {
                        // The work order id is narrowed to int before it is used as the getItem
                        // argument.
                        KitAssemblyWorkOrder folder = FindKitAssemblyWorkOrdersActivityInstance.getInstance().getItem((int) id);
                        if (folder != null) {
                            ConsoleLogger.infoConsole(getClass(), "item != null");
                            if (totalUnitsPicked != 0) {
                                int previousTotalQtyAssembled = folder.getTotalQtyAssembled();
                                int newTotalQtyAssembled = previousTotalQtyAssembled + totalUnitsPicked;

                                folder.setTotalQtyAssembled(newTotalQtyAssembled);
                            }
                            FindKitAssemblyWorkOrdersActivityInstance.getInstance().getAdapter().notifyDataSetChanged();
                            ConsoleLogger.infoConsole(getClass(), "updateFindKitAssemblyWorkOrdersActivity() success!");
                        } else {
                            ConsoleLogger.infoConsole(getClass(), "item == null");
                        }
                    } else {
                        ConsoleLogger.infoConsole(getClass(), "id < 0");
                    }
                } else {
                    ConsoleLogger.infoConsole(getClass(), "FindKitAssemblyWorkOrdersActivityInstance.getInstance().isNull()");
                }
            }
        } catch (Exception ex) {
            Trace.printStackTrace(getClass(), ex);
        }
    }

    /**
     * Exceptions raised by the call go to the base class's shared pick handler.
     */
    @Override
    protected void parseException(Exception ex) {
        parseExceptionForPick(ex);
    }
}
