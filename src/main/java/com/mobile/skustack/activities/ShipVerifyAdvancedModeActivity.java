/*
 * Drives an advanced ship-verify screen over one order's product list, built on PickListActivity.
 * On creation it loads the response held by PickListOrderBasedWithShipVerifyInstance. It installs
 * an inner adapter that hides the bin name on pick-list rows and titles the screen with the order
 * ID. A scanned product, or a row with the same SKU that still needs units, becomes the focused
 * product and opens the ship-verify pick dialog, with extras describing the scan and any required
 * serial; an unmatched SKU goes to an identify-scan web call. Log entries build up as JSON objects
 * and go back to the caller under the "logs" extra when the user backs out, after which the
 * singleton is cleared.
 */
package com.mobile.skustack.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.mobile.skustack.APITask;
import com.mobile.skustack.ActivityLauncher;
import com.mobile.skustack.R;
import com.mobile.skustack.activities.singletons.PickListOrderBasedWithShipVerifyInstance;
import com.mobile.skustack.adapters.Product_ProgressTotalAdapter;
import com.mobile.skustack.date.DateTime;
import com.mobile.skustack.dialogs.DialogManager;
import com.mobile.skustack.enums.PickListType;
import com.mobile.skustack.helpers.WebServiceCaller;
import com.mobile.skustack.interfaces.IProgressQtyProduct;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.picklist.PickListFilters;
import com.mobile.skustack.models.products.Product;
import com.mobile.skustack.models.products.picklist.PickListProduct;
import com.mobile.skustack.models.responses.picklist.PickListResponse;
import com.mobile.skustack.models.responses.picklist.PickList_OrderBased_Order_GetProducts_With_ShipVerify_Response;
import com.mobile.skustack.timers.UpcFocusRequestTimer;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.user.CurrentUser;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.StringUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShipVerifyAdvancedModeActivity extends PickListActivity {

    /**
     * Stays -1 until setList receives a ship-verify order response; getOrderID exposes it.
     */
    private int orderID = -1;

    private Map<Long, Integer> qtyScannedMap = new HashMap<>();

    private int action = -1;

    /**
     * Entries from addItemScanToLog and addMessageToLog, each a JSON object with "text" and
     * "color"; the whole array is serialized into the back-press result.
     */
    private JSONArray logs = new JSONArray();
    /**
     * Scratch buffer shared by both log methods; each clears it after reading, so one entry's text
     * is not carried into the next.
     */
    private StringBuilder logBuilder = new StringBuilder();

    @Override
    protected boolean getIsInfiniteScrollingSavedPrefValue() {
        // This screen never uses infinite scrolling.
        return false;
    }

    @Override
    public void getNewPage(int pageNumber, APITask.CallType callType) {

    }

    /* ───────────────────────────── Lifecycle callbacks ───────────────────────────── */

    @Override
    public void onBackPressed() {

        // The result carries the full log as one JSON array string, e.g.
        // [{"text":"...","color":...}], under the "logs" key.
        Intent intent = new Intent();
        intent.putExtra("logs", logs.toString());
        setResult(RESULT_OK, intent);
        ActivityLauncher.getInstance().onBackPressedWithTransition_ForResult(this, intent);
        // The singleton is cleared only after the result intent has been built and handed to the
        // launcher; onCreate read its response and setList stored the adapter in it.
        PickListOrderBasedWithShipVerifyInstance.getInstance().clear();
    }

    @Override
    public void onFabClicked(View view) {

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return false;
    }

    /* ───────────────────────────── Lifecycle callbacks ───────────────────────────── */

    /**
     * Sets the PickListType before calling the superclass onCreate()
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        setPickListType(PickListType.ShipVerify_Advanced);
        super.onCreate(savedInstanceState);

        // Pull-to-refresh is turned off; the list is filled once, from the response stored in the
        // singleton.
        swipeRefreshLayout.setEnabled(false);

        setList(PickListOrderBasedWithShipVerifyInstance.getInstance().getResponse());
        progressBar.setIconImageResource(R.drawable.ic_check_marked_circle_outline);
        action = 0;

        UpcFocusRequestTimer.start(scanField, 750, 750);
    }

    /**
     * Adds a timestamped entry for the scanned units of a product to the log
     */
    public void addItemScanToLog(String productSku, int qtyScanned) {

        try {

            int color = getResources().getColor(R.color.colorPrimary);
            JSONObject jsonObject = new JSONObject();

            // For SKU ABC and 3 units this yields "<timestamp>: Scanned 3 units of Product ABC.",
            // and the color stored with it is always colorPrimary.
            logBuilder.append(new DateTime().toStringCustom())
                    .append(": Scanned ")
                    .append(qtyScanned)
                    .append(" units of Product ")
                    .append(productSku).append(".");
            String message = logBuilder.toString();

            jsonObject.put("text", message);
            jsonObject.put("color", color);
            StringUtils.clearStringBuilder(logBuilder);
            logs.put(jsonObject);

            Trace.logActionWithMethodName(this, message, new Object(){});

        } catch (JSONException e) {
            Trace.printStackTrace(this.getClass(), e);
        }
    }

    /**
     * Adds a timestamped message with the given color to the log
     */
    public void addMessageToLog(String message, int color){

        try {

            JSONObject jsonObject = new JSONObject();

            // The timestamp is joined to the message with no separator, so any ": " must already
            // start the message the caller passes.
            logBuilder.append(new DateTime().toStringCustom()).append(message);
            message = logBuilder.toString();

            jsonObject.put("text", message);
            jsonObject.put("color", color);
            StringUtils.clearStringBuilder(logBuilder);
            logs.put(jsonObject);

            Trace.logActionWithMethodName(this, message, new Object(){});

        } catch (JSONException e) {
            Trace.printStackTrace(this.getClass(), e);
        }
    }

    private Map<String, Object> getWebServiceParams(int pageNumber){

        getPickListID();

        return new HashMap<>();
    }

    /* ──────────────────────────── Response processing ────────────────────────────── */

    @Override
    public void setList(PickListResponse response) {
        // Runs the superclass handling first, then wraps this.list in the ship-verify adapter,
        // replacing any adapter the list view had before.
        super.setList(response);

        this.adapter = new ShipVerifyAdvancedMode_Adapter(this, this.list);
        listView.setAdapter(this.adapter);

        if(response instanceof PickList_OrderBased_Order_GetProducts_With_ShipVerify_Response){
            // The cast reads this.response, not the parameter. For order ID 1234 the text "#1234"
            // goes to the title view, the activity title and the title text.
            PickList_OrderBased_Order_GetProducts_With_ShipVerify_Response SVResponse = (PickList_OrderBased_Order_GetProducts_With_ShipVerify_Response)this.response;
            this.orderID = SVResponse.getOrderID();
            String title = "#" + String.valueOf(this.orderID);
            this.titleView.setText(title);
            this.setTitle(title);
            this.setTitleText(title);
        }
        // The singleton holds the same adapter instance the list view uses.
        PickListOrderBasedWithShipVerifyInstance.getInstance().setAdapter(adapter);
    }

    /* ────────────────────── Swipe-to-refresh listener callbacks ─────────────────── */

    @Override
    public void onRefreshStart() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

            }
        }, 200);
    }

    @Override
    public void onRefreshFinished() {
        try {
            // A Handler created without arguments posts to the current thread's looper, so the
            // spinner stops 200 ms later on that thread.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }, 200);
        } catch (Exception e) {
            Trace.printStackTrace(this.getClass(), e);
        }
    }

    /* ─────────────────────────── List-row click events ───────────────────────────── */


    @Override
    public void onListRowClicked(AdapterView<?> parent,
                                   View view,
                                   int position,
                                   long rowID) {

        // A tap ignores which row was touched and opens the dialog as a manual, non-scan open for
        // whichever product is currently focused.
        openPickDialog(false, "");
    }




    /* ───────────────────────────── Abstract stubs ─────────────────────────────── */

    @Override
    public void highlightRow(Product product) {
        adapter.setProductToHighlight(product);
    }

    @Override
    public void openPickDialog(Map<String, Object> extras) {

        // Both openPickDialog overloads end here, so every pick dialog from this screen uses the
        // ship-verify advanced dialog id.
        ConsoleLogger.infoConsole(getClass(), "extras: " + extras.toString());
        DialogManager.getInstance().show(this, DialogManager.DIALOG_SHIP_VERIFY_ADVANCED, extras);
    }

    protected void openPickDialog(boolean isScanToOpenDialog, String serialNumber) {

        ConsoleLogger.infoConsole(getClass(), "openPickDialog() called: serial number = " + serialNumber);

        // The pick-list type is a required extra; when it is null the method stops after a generic
        // error toast and a log entry.
        if(pickListType == null){
            ToastMaker.genericErrorCheckLogFiles();
            Trace.logErrorWithMethodName(this, "this.pickListType == null, cannot open the PickDialog from this module without specifying the pickListType", new Object(){});
            return;
        }
        Map<String, Object> extras = new HashMap<>();
        extras.put("PickListType", pickListType);
        extras.put("ScanToOpenDialog", isScanToOpenDialog);

        // The serial-scan flag is added only when the focused row is a PickListProduct that
        // requires serial scanning and has no serial numbers yet; otherwise the dialog gets
        // neither the flag nor the serial.
        if(this.currentFocusedProduct instanceof PickListProduct){
            PickListProduct plp = (PickListProduct)currentFocusedProduct;
            if(plp.getSerialNumbers().size() == 0 && plp.isRequireSerialScan()){
                ConsoleLogger.infoConsole(getClass(), "Serial Numbers size = " + plp.getSerialNumbers().size());
                extras.put("KEY_IS_REQUIRE_SERIAL_SCAN", currentFocusedProduct.isRequireSerialScan());
                // Callers in this class pass "" rather than null when there is no serial, so this
                // check only filters out the empty case.
                if(serialNumber.length() > 0) {
                    extras.put("SerialNumber", serialNumber);
                }
            }
        }

        openPickDialog(extras);
    }

    /**
     * Finds the matching product in the list and opens the pick dialog for it
     */
    public void onIdentifyScanResponse(Product product, String serialNumber) {
        try {
            int position = -1;
            // The loop does not stop at the first hit, so position ends at the last row whose SKU
            // matches; with matching rows at indexes 1 and 4, position is 4.
            for (int i = 0; i < list.size(); i++) {
                IProgressQtyProduct p = list.get(i);

                if (p instanceof PickListProduct) {
                    PickListProduct pickListProduct = (PickListProduct) p;
                    if (pickListProduct.skuEquals(product.getSku())) {
                        position = i;
                    }
                }
            }

            IProgressQtyProduct addedProduct = null;
            // With no match, position stays -1, addedProduct stays null, and the not-in-order
            // error at the end is shown.
            if (position >= 0) {
                addedProduct = list.get(position);
            }

            if (addedProduct instanceof PickListProduct) {
                PickListProduct tempProduct = (PickListProduct) addedProduct;
                if (tempProduct.getQtyPicked() < tempProduct.getQtyRequired()) {
                    // A serial already recorded on the matched row is rejected with an error
                    // toast, and no dialog opens.
                    if (tempProduct.getSerials().contains(serialNumber)) {
                        ToastMaker.error(this, getString(R.string.already_scanned3) + "" + serialNumber + "" + getString(R.string.for_product) + "" + tempProduct.getSku() + "!");
                        return;
                    } else {
                        setCurrentFocusedProduct(tempProduct);
                        openPickDialog(true, serialNumber);
                    }
                } else {
                    // The matched row is fully picked, so the rows are walked in list order,
                    // checking each for the serial first and then for the same SKU with units
                    // still open. With rows X(0 of 1) and X(2 of 2), where the scan matched the
                    // second, X(0 of 1) gets focus and the serial. The serial on any row visited
                    // before that stops the walk with an error.
                    for (IProgressQtyProduct prod : list) {
                        boolean sameSkuNeedsUnits;
                        if (prod instanceof PickListProduct) {
                            PickListProduct tempProduct2 = (PickListProduct) prod;

                            sameSkuNeedsUnits = tempProduct2.getSku().equalsIgnoreCase(tempProduct.getSku()) && tempProduct2.getQtyPicked() < tempProduct2.getQtyRequired();

                            if (tempProduct2.getSerials().contains(serialNumber)) {
                                ToastMaker.error(this, getString(R.string.already_scanned3) + "" + serialNumber + "" + getString(R.string.for_product) + "" + tempProduct2.getSku() + "!");
                                return;
                            }

                            if (sameSkuNeedsUnits) {
                                setCurrentFocusedProduct(tempProduct2);
                                openPickDialog(true, serialNumber);
                                return;
                            }
                        }
                    }
                    // No open row of that SKU exists, so focus stays on the matched row and the
                    // dialog opens without the serial.
                    setCurrentFocusedProduct(tempProduct);
                    openPickDialog(true, "");
                }

            }

            // Only when no row matched is the not-in-order error shown; every matched case has
            // already opened a dialog or shown a toast.
            if (addedProduct == null) {
                ToastMaker.error(this, getString(R.string.product_not_in_order));
            }
        } catch (Exception e) {
            // Any exception in the matching is only traced; the user sees no dialog or error toast
            // from it.
            Trace.printStackTrace(getClass(), e);
        }
    }

    @Override
    public void onScanProductMatchFoundInList(Product product) {
        // Products that are not PickListProduct skip the quantity check and open the dialog
        // directly.
        if (product instanceof PickListProduct) {
            PickListProduct tempProduct = (PickListProduct) product;
            // For example, 1 of 3 picked opens the dialog for this product; 3 of 3 falls through
            // to the search for an open row with the same SKU.
            if (tempProduct.getQtyPicked() < tempProduct.getQtyRequired()) {
                setCurrentFocusedProduct(product);
                openPickDialog(true, "");
            } else {
                // When this loop finds a row with the same SKU that still needs units, focus goes
                // to that row; otherwise it stays on the scanned product.
                for (IProgressQtyProduct prod : list) {
                    boolean sameSkuNeedsUnits;
                    if (prod instanceof PickListProduct) {
                        PickListProduct tempProduct2 = (PickListProduct) prod;
                        sameSkuNeedsUnits = tempProduct2.getSku().equalsIgnoreCase(tempProduct.getSku()) && tempProduct2.getQtyPicked() < tempProduct2.getQtyRequired();
                        if (sameSkuNeedsUnits) {
                            setCurrentFocusedProduct(tempProduct2);
                            openPickDialog(true, "");
                            return;
                        }
                    }
                }
                setCurrentFocusedProduct(product);
                openPickDialog(true, "");
            }
        } else {
            setCurrentFocusedProduct(product);
            openPickDialog(true, "");
        }
    }

    @Override
    public void onScanProductMatchNotFoundInList(String sku) {
        // The unmatched SKU is passed, with this activity as context, to the identify-scan web
        // service call.
        WebServiceCaller.warehouseBinCycleCountIdentifyScan(this, sku);
    }

    /* ───────────────────────── INNER CLASS (ADAPTER) ───────────────────────────*/

    public class ShipVerifyAdvancedMode_Adapter extends PickListActivity.PickListAdapter {

        public ShipVerifyAdvancedMode_Adapter(Context context, List<IProgressQtyProduct> products) {
            super(context, products);
        }

        @Override
        public View getView(final int position, View view, ViewGroup parent) {

            // The superclass builds or reuses the row; this method relies on the row's tag being a
            // Product_ProgressTotalAdapter.ViewHolder.
            view = super.getView(position, view, parent);

            Product_ProgressTotalAdapter.ViewHolder holder = (Product_ProgressTotalAdapter.ViewHolder) view.getTag();

            IProgressQtyProduct p = getItem(position);

            PickListProduct plp = null;

            // Only Product items are cast to PickListProduct; any other item leaves plp null and
            // returns with the bin name left as the superclass set it.
            if (p instanceof Product) {
                Product product = (Product) p;
                plp = (PickListProduct) product;
            }

            if (plp == null) {
                ConsoleLogger.errorConsole(getClass(), "plp == null");
                return view;
            }

            // INVISIBLE hides the bin name but keeps its space, so row layout stays the same as in
            // other pick-list screens.
            holder.binNameView.setVisibility(View.INVISIBLE);

            return view;
        }

        private void changeProgressQtyColor(int B, int C, TextView progressQtyView) {
            int color = getResources().getColor(R.color.colorPrimary);
            if (B < 0) {
                color = getResources().getColor(R.color.red);
            } else if (B == 0) {
                color = getResources().getColor(R.color.colorPrimary);
            } else if (B > 0 && B < C) {
                color = getResources().getColor(R.color.colorAccent);
            } else if (B == C) {
                color = getResources().getColor(R.color.greenMedium);
            } else if (B > C) {
                color = getResources().getColor(R.color.red);
            }
            progressQtyView.setTextColor(color);
        }

    }

    /**
     * Returns -1 until a ship-verify order response has gone through setList.
     */
    public int getOrderID() {
        return orderID;
    }

    /**
     * Returns the field itself, not a copy, so changes made by callers show up in this activity's
     * map.
     */
    public Map<Long, Integer> getQtyScannedMap() {
        return qtyScannedMap;
    }

    public Map<String, Object> getWebServiceParamsMap(int pageNumber) {
        // The single-argument form delegates with an empty search term.
        return getWebServiceParamsMap(pageNumber, "");
    }

    public Map<String, Object> getWebServiceParamsMap(int pageNumber, String searchTerm) {

        HashMap<String, Object> params = new HashMap<>();

        if (PickListFilters.inventoryFilter != null) {
            String inventoryFilterString = PickListFilters.inventoryFilter.toString();
        }

        if (PickListFilters.itemsFilter != null) {
            String itemsFilterString = PickListFilters.itemsFilter.toString();
        }

        if (PickListFilters.rushOrderfilter != null) {
            String rushOrderfilterFilterString = PickListFilters.rushOrderfilter.toString();
        }

        if (PickListFilters.pickedFilter != null) {
            String filterString3 = PickListFilters.pickedFilter.toString();
        }

        if (PickListFilters.flaggedFilter != null) {
            String filterString4 = PickListFilters.flaggedFilter.toString();
        }

        if (PickListFilters.warehouseRegion != null) {
            long regionID = PickListFilters.warehouseRegion.getLocationRegionID();

        }

        long warehouseID = CurrentUser.getInstance().getWarehouseID();

        return params;
    }
}
