/*
 * Sends one put-away-and-transfer request and, when the reply names the status Open, Pending or
 * Complete, copies the server's change into local state. parseResponse reads back the request
 * params (quantity, product, lot, expiry and destination bin) and shows a success or failure
 * toast. When the context is a PutAwayListActivity, it then calls handlePutAway, which updates the
 * focused product's quantity, its lot/expiry lists, the list row, the bin suggestions and the list
 * status. Separately, it bumps the matching row in the shared FindAllPutAwayListInstance if that
 * singleton exists. The loading dialog cannot be dismissed while the request runs.
 */
package com.mobile.skustack.webservice.putaway;

import android.content.Context;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.mobile.skustack.R;
import com.mobile.skustack.activities.PutAwayListActivity;
import com.mobile.skustack.activities.singletons.FindAllPutAwayListInstance;
import com.mobile.skustack.date.DateTime;
import com.mobile.skustack.dialogs.material.MaterialDialogManager;
import com.mobile.skustack.dialogs.singletons.ProductProgressQtyDialogInstance;
import com.mobile.skustack.interfaces.IProductsListActivity;
import com.mobile.skustack.interfaces.ISwipeMenuListViewActivity;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.bin.ProductWarehouseBin;
import com.mobile.skustack.models.bin.ProductWarehouseBinLotExpiry;
import com.mobile.skustack.models.products.Product;
import com.mobile.skustack.models.putawaylist.PutAwayList;
import com.mobile.skustack.models.putawaylist.PutAwayListProduct;
import com.mobile.skustack.models.putawaylist.PutAwayListProductLotExpiryData;
import com.mobile.skustack.models.putawaylist.PutAwayList_GetAllLists_Item;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.user.CurrentUser;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.ListViewUtils;
import com.mobile.skustack.webservice.WebService;

import java.util.HashMap;
import java.util.Map;

import org.ksoap2.serialization.SoapPrimitive;

public class PutAwayList_PutAway_AndTransfer extends WebService {

    public PutAwayList_PutAway_AndTransfer(Context context, Map<String, Object> params) {
        // The two-argument form only supplies an empty options map.
        this(context, params, new HashMap<String, Object>());
    }

    public PutAwayList_PutAway_AndTransfer(Context context, Map<String, Object> params, Map<String, Object> options) {
        // Binds this call to the server method "PutAwayList_PutAway_AndTransfer3"; the params map
        // must carry the keys read back in parseResponse and handlePutAway (QtyToPutAway,
        // ProductID, LotNumber, ExpiryDate, DestinationBinName, PutAwayListID).
        super(context, "PutAwayList_PutAway_AndTransfer3", params, options);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        String msg = getContext().getString(R.string.putting_away_product);
        initLoadingDialog(msg);
        MaterialDialogManager.indeterminateProgressDialog.setCanceledOnTouchOutside(false);
        MaterialDialogManager.indeterminateProgressDialog.setCancelable(false);
    }

    @Override
    protected void parseResponse(Object response) {
        ConsoleLogger.infoConsole(getClass(), "PutAwayList_PutAway_AndTransfer > parseResponse");
        // Only a SoapPrimitive reply is handled; any other response type is ignored without a
        // toast or log.
        if (response instanceof SoapPrimitive) {

            final SoapPrimitive soapData = (SoapPrimitive) response;

            // The reply carries only a status string, so quantity and product come from the
            // request params; a missing quantity reads as 0 and missing strings read as empty.
            final int qtyPutAway = this.getIntParam("QtyToPutAway", 0);
            final String productName = this.getStringParam("ProductID", "");

            String lot = getStringParam("LotNumber", "");
            String exp = getStringParam("ExpiryDate", "");
            String bin = getStringParam("DestinationBinName", "");

            StringBuilder sb = new StringBuilder();

            final String statusString = soapData.toString();

            // Any string that maps to no known status becomes Unknown, which falls to the failure
            // branch below.
            final PutAwayList.PutAwayListStatus status = PutAwayList.PutAwayListStatus.fromValue(statusString, PutAwayList.PutAwayListStatus.Unknown);

            if (status == PutAwayList.PutAwayListStatus.Open || status == PutAwayList.PutAwayListStatus.Pending || status == PutAwayList.PutAwayListStatus.Complete) {

                ConsoleLogger.infoConsole(getClass(), "status is correct");

                // Cleared only on success; after a failure the dialog singleton keeps its state.
                ProductProgressQtyDialogInstance.clear();

                // Builds the text by plain concatenation, e.g. quantity 5 and product "ABC" give
                // putAway_success + "5" + units_of + "ABC".
                sb.append(getContext().getString(R.string.putAway_success));
                sb.append(qtyPutAway);
                sb.append(getContext().getString(R.string.units_of));
                sb.append(productName);

                ToastMaker.success(getContext(), sb.toString());

                // Only a PutAwayListActivity caller gets the local model and UI updates; other
                // callers get just the toast and the find-all row update.
                if (getContext() instanceof PutAwayListActivity) {
                    ConsoleLogger.infoConsole(getClass(), "instance is correct, need to handle put away");

                    PutAwayListActivity activity = (PutAwayListActivity) getContext();

                    handlePutAway(activity, qtyPutAway, status, lot, exp, bin);

                }

                // Handled updating the FindAllPutAwayListInstance if it is necessary to do so.
                try {
                    if (!FindAllPutAwayListInstance.isNull()) {
                        // Defaults to -1 when the param is missing.
                        int putAwayListID = this.getIntParam("PutAwayListID", -1);

                        // There is no break, so every row with this ID is incremented and the
                        // adapter is notified once per match.
                        for (PutAwayList_GetAllLists_Item item : FindAllPutAwayListInstance.getInstance().getItems()) {
                            if (item.getPutAwayListID() == putAwayListID) {
                                item.incrementTotalQtyPutAway(qtyPutAway);

                                FindAllPutAwayListInstance.getInstance().getAdapter().notifyDataSetChanged();
                            }
                        }
                    }
                } catch (Exception ex) {
                    // A failure here is only logged; the success toast has already been shown.
                    Trace.printStackTrace(getClass(), ex, "Failed to update FindAllPutAwayListInstance with new QtyPutAway value after the successful put away happened.");
                }
            } else {
                sb.append(getContext().getString(R.string.putAway_failure));
                sb.append(productName);
                ToastMaker.error(getContext(), sb.toString());
                // The diagnostic details are appended after the toast is shown, so the user sees
                // the short text while the log also gets the raw statusString and the enum name.
                sb.append(". statusString = ").append(statusString).append(", status = ").append(status.name());
                Trace.logErrorWithMethodName(getContext(), sb.toString(), new Object() {
                });
            }
        }
    }

    // This function is performed on the code that executes after ksoap2 completes
    // processing the response, AND if and only if the response came back as
    // a successful update response that indicated the put away list product
    // in the bin value destination was successfully updated on the server.
    private void handlePutAway(PutAwayListActivity activity, int qtyPutAway, PutAwayList.PutAwayListStatus status, String lot, String exp, String binName) {

        ConsoleLogger.infoConsole(getClass(), "handlePutAway");

        // The lot/expiry bookkeeping below runs only when this flag is on and the focused product
        // is expirable.
        boolean enabled_lotExpiryWorkflowInSkuStack = CurrentUser.getInstance().isEnableLotExpiryWorkflowInSkustack();

        try {

            Context context = getContext();

            if (context instanceof IProductsListActivity) {

                IProductsListActivity pListActivity = (IProductsListActivity) context;

                Product focProduct = pListActivity.getCurrentFocusedProduct();

                if (focProduct != null) {

                    if (focProduct instanceof PutAwayListProduct) {

                        PutAwayListProduct palp = (PutAwayListProduct) focProduct;

                        ConsoleLogger.infoConsole(getClass(), "BEFORE palp.getQtyPutAway: " + palp.getQtyPutAway() + ", qtyPutAway now: " + qtyPutAway);

                        // Adds to the running total, e.g. 4 already put away plus 3 now gives 7.
                        palp.setQtyPutAway(palp.getQtyPutAway() + qtyPutAway);

                        ConsoleLogger.infoConsole(getClass(), "AFTER palp.getQtyPutAway: " + palp.getQtyPutAway());

                        if (focProduct.isExpirable() && enabled_lotExpiryWorkflowInSkuStack) {
                            ConsoleLogger.infoConsole(getClass(), "isExpirable");

                            boolean exists = false;

                            // Finds the first interim entry whose lot and expiry (formatted with
                            // toStringForVB_NET) match case-insensitively and subtracts the
                            // quantity, e.g. 10 available minus 4 leaves 6, while minus 10 leaves
                            // 0 and drops the entry.
                            for (int i = 0; i < palp.getInterimBinLotExpirys().size(); i++) {

                                ProductWarehouseBinLotExpiry pwble = palp.getInterimBinLotExpirys().get(i);

                                if (pwble.getLotNumber().equalsIgnoreCase(lot)) {

                                    if (pwble.getExpiryDate().toStringForVB_NET().equalsIgnoreCase(exp)) {

                                        pwble.setQtyAvailable(pwble.getQtyAvailable() - qtyPutAway);

                                        exists = true;

                                        if (pwble.getQtyAvailable() == 0) {

                                            // The removal is followed at once by break, so the
                                            // index loop never goes on over the shifted list.
                                            palp.getInterimBinLotExpirys().remove(pwble);
                                        }
                                        break;
                                    }
                                }
                            }

                            if (!exists) {
                                // With no matching interim entry, a new one is added with the
                                // absolute quantity: -3 becomes 3 and 3 stays 3; it uses the
                                // product's own bin ID and name.
                                int modifiedQtyPutAwayByUser = qtyPutAway > 0 ? qtyPutAway : qtyPutAway * -1;
                                ProductWarehouseBinLotExpiry pwble = new ProductWarehouseBinLotExpiry(palp.getSku(), palp.getUPC(), palp.getBinID(), palp.getBinName(),
                                        CurrentUser.getInstance().getWarehouseID(), new DateTime(exp), lot, modifiedQtyPutAwayByUser);

                                palp.getInterimBinLotExpirys().add(pwble);
                            }
                            ConsoleLogger.infoConsole(getClass(), "done interim bin lot expirys update");

                            ConsoleLogger.infoConsole(getClass(), "update destination bin list after putting away qty. palp.getPutAwayLotExpiries.size: " + palp.getPutAwayLotExpirys().size());

                            // Matches on lot, expiry and destination bin name, all
                            // case-insensitively, and adds the signed quantity; an entry that
                            // reaches 0 (e.g. 2 plus -2) is removed.
                            boolean pwbleExists = false;
                            for (int i = 0; i < palp.getLotExpirys().size(); i++) {

                                ProductWarehouseBinLotExpiry pwble = palp.getLotExpirys().get(i);

                                ConsoleLogger.infoConsole(getClass(), "i: " + i);

                                if (pwble.getLotNumber().equalsIgnoreCase(lot)) {
                                    if (pwble.getExpiryDate().toStringForVB_NET().equalsIgnoreCase(exp)) {

                                        if (pwble.getBinName().equalsIgnoreCase(binName)) {

                                            ConsoleLogger.infoConsole(getClass(), "lot number and exp date match. pwble.getQtyAvailable(): " + pwble.getQtyAvailable() + ", qtyPutAway: " + qtyPutAway);

                                            pwble.setQtyAvailable(pwble.getQtyAvailable() + qtyPutAway);

                                            ConsoleLogger.infoConsole(getClass(), "pwble.getQtyAvailable(): " + pwble.getQtyAvailable());

                                            pwbleExists = true;

                                            if (pwble.getQtyAvailable() == 0) {

                                                palp.getLotExpirys().remove(pwble);
                                            }

                                            break;
                                        }
                                    }
                                }
                            }

                            // The new entry takes the destination bin name from the params and the
                            // signed quantity, unlike the interim entry above, which uses the
                            // absolute value.
                            if (!pwbleExists) {
                                ConsoleLogger.infoConsole(getClass(), "!pwbleExists, adding now");
                                // Destination bin ID is passed as 0
                                ProductWarehouseBinLotExpiry pwble = new ProductWarehouseBinLotExpiry(focProduct.getSku(), focProduct.getUPC(), 0, binName,
                                        CurrentUser.getInstance().getWarehouseID(), new DateTime(exp), lot, qtyPutAway);

                                palp.getLotExpirys().add(pwble);

                                ConsoleLogger.infoConsole(getClass(), "after adding new item: palp.getPutAwayLotExpirys().size(): " + palp.getPutAwayLotExpirys().size());

                            }

                            PutAwayListProductLotExpiryData stagedData;

                            // Every staged row with a matching lot and expiry (there is no break)
                            // gets QtyPutAway set to its already-put-away amount plus this
                            // quantity, e.g. 6 + 3 = 9.
                            for (int i = 0; i < palp.getPutAwayListProductLotExpiryInfos().size(); i++) {

                                stagedData = palp.getPutAwayListProductLotExpiryInfos().get(i);

                                if (stagedData.getLotNumber().equalsIgnoreCase(lot)) {

                                    if (stagedData.getExpiryDate().toStringForVB_NET().equalsIgnoreCase(exp)) {

                                        stagedData.setQtyPutAway(stagedData.getQtyAlreadyPutAway() + qtyPutAway);
                                    }
                                }
                            }
                        }

                    }
                }

                // Update the putaway list UI

                if (context instanceof ISwipeMenuListViewActivity) {

                    // Scrolling, highlighting, the total count and the bin suggestions are updated
                    // only for contexts that also implement ISwipeMenuListViewActivity; the status
                    // at the end is set either way.
                    ISwipeMenuListViewActivity sListActivity = (ISwipeMenuListViewActivity) context;

                    // ListView
                    SwipeMenuListView lv = sListActivity.getListView();

                    // Scrolls to the first product whose SKU matches the focused product's SKU
                    // case-insensitively.
                    for (int i = 0; i < pListActivity.getProducts().size(); i++) {
                        Product currentProduct = pListActivity.getProducts().get(i);

                        if (currentProduct.getSku().equalsIgnoreCase(focProduct.getSku())) {
                            ListViewUtils.setSelection(lv, i);
                            break;
                        }
                    }

                    pListActivity.highlightRow(focProduct);

                    sListActivity.getAdapter().notifyDataSetChanged();
                    ConsoleLogger.infoConsole(getClass(), "adapter notified");

                    // Update QtyPutAway to the new total by simply incrementing it by the new qty put away
                    activity.incrementTotalPutAwayCount(qtyPutAway);

                    // Read with getParam rather than getStringParam, so a missing key stays null
                    // and reaches the error log in the else branch instead of defaulting to empty.
                    String destinationBinName = (String) this.getParam("DestinationBinName");

                    // **** Handle incrementing/decrementing qty available of the BinSuggestion
                    if (destinationBinName != null) {

                        // Only the first suggestion whose non-empty name matches is adjusted; with
                        // no match, addBinSuggestionIfRequired is given the uppercased, trimmed
                        // name and the quantity.
                        destinationBinName = destinationBinName.toUpperCase().trim();

                        boolean adjustedExisting = false;

                        for (ProductWarehouseBin pwb : focProduct.getBinSuggestions()) {

                            String binSuggestionName = pwb.getBinName();

                            if (destinationBinName.length() > 0 && binSuggestionName.length() > 0 && destinationBinName.equalsIgnoreCase(binSuggestionName)) {

                                pwb.adjustQtyAvailable(qtyPutAway);

                                adjustedExisting = true;

                                break;
                            }
                        }

                        if (!adjustedExisting) {
                            focProduct.addBinSuggestionIfRequired(destinationBinName, qtyPutAway);
                        }
                    } else {
                        Trace.logErrorWithMethodName(getContext(), "Error update BinSuggestion Qty. getParam(\"DestinationBinName\") = NULL",
                                new Object() {
                                });
                    }

                }

                // Applies the server-returned status to the activity even when the focused product
                // was not a PutAwayListProduct or the context had no swipe list.
                activity.setStatusLocally(status);

            }

        } catch (Exception ex) {
            // Any exception in the update path is logged with its stack trace and shown as a
            // warning toast; updates applied before the exception are not undone.
            Trace.logErrorWithMethodName(getContext(), "An error occurred client side while parsing data from the response. StackTrace below", new Object() {
            });
            Trace.printStackTrace(getClass(), ex);
            toastWarning(getContext().getString(R.string.error_check_log));
        }
    }
}
