/*
 * Shows the pick list of one WFS inbound shipment on top of PickListActivity, with its data kept
 * in the WFSnboundShipmentsPickActivityInstance singleton. onCreate reads that singleton's
 * response, and onRefreshFinished rebuilds the list from it again. Loading a page, searching after
 * a scan miss and applying new filters all call WebServiceCaller.wfsInboundShipmentGetPickList,
 * each with the Walmart shipment ID filter read from the singleton. The options menu opens the
 * filter dialog, fetches the shipment's packages to manage, and switches between unit and case
 * view. The case mode lives in the "Pick case mode" preference and in the response's two show
 * flags, which the adapter redraws from.
 */
package com.mobile.skustack.activities;

import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import com.mobile.skustack.APITask;
import com.mobile.skustack.R;
import com.mobile.skustack.Skustack;
import com.mobile.skustack.activities.singletons.WFSnboundShipmentsPickActivityInstance;
import com.mobile.skustack.date.DateTime;
import com.mobile.skustack.dialogs.DialogManager;
import com.mobile.skustack.enums.PickListType;
import com.mobile.skustack.enums.SwipeMenuItemType;
import com.mobile.skustack.helpers.SwipeMenuCreatorHelper;
import com.mobile.skustack.helpers.WebServiceCaller;
import com.mobile.skustack.interfaces.IProgressQtyProduct;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.products.Product;
import com.mobile.skustack.models.products.picklist.PickListProduct;
import com.mobile.skustack.models.responses.PaginatedWebServiceResponse;
import com.mobile.skustack.models.responses.picklist.PickListResponse;
import com.mobile.skustack.models.responses.wfs.WFSInboundShipmentDetailResponse;
import com.mobile.skustack.models.wfs.WFSInboundShipmentPackage;
import com.mobile.skustack.models.wfs.WFSPicklistFilters;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.user.CurrentUser;
import com.mobile.skustack.utils.BadgeDrawableUtils;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.PopupHelper;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class WFSInboundShipmentsPickActivity extends PickListActivity{

    /**
     * Same object as the singleton's response, taken in onCreate; toggleCaseQty changes its flags
     * and writes it back, so it is null until onCreate has run.
     */
    private WFSInboundShipmentDetailResponse wfsResponse;
    /**
     * Kept so toggleCaseQty can swap the caseQty icon after the menu is built; null before
     * onCreateOptionsMenu.
     */
    private Menu mMenu;
    /**
     * Only stored and returned here, through the setter and getter further down.
     */
    private WFSInboundShipmentPackage lastSelectedPackageToManage;


    @Override public void onBackPressed() {
        // The shared singleton state is cleared before the base class handles the back press.
        WFSnboundShipmentsPickActivityInstance.clear();
        super.onBackPressed();
    }

    @Override public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.picklist_wfs, menu);

        // Saved for toggleCaseQty, which changes the caseQty icon outside this callback.
        this.mMenu = menu;

        /**
         * Try to init and set the badge on the filter icon
         */
        try{
            // get filter icon from menu
            filterIconDrawable = (LayerDrawable) menu.findItem(R.id.filterIcon).getIcon();

            // show whether filters are enabled on the badge
            setFiltersIconBadge();
        }
        catch(Exception e){
            // A failure here only loses the badge; the case button setup below still runs.
            Trace.printStackTrace(getClass(), e, "Error setting badge on filterIcon");
        }

        /*
        Toggle visibility of the case mode button.
        Switch between unit picking and picking by case.
         */
        if(WFSnboundShipmentsPickActivityInstance.getInstance().getResponse() != null
                && WFSnboundShipmentsPickActivityInstance.getInstance().getResponse().getEnableCaseQty()){

            // The case button is shown only when the singleton has a response and that response
            // enables case quantities.
            menu.findItem(R.id.caseQty).setVisible(true);

            // if products saved pick mode is by case & case mode is enabled, manage the icon
            if(WFSnboundShipmentsPickActivityInstance.getInstance().shouldEnableCaseMode() &&
                    Skustack.getPreferenceInt("Pick case mode", 1) == 1){
                // The case icon needs both the singleton's case-mode check and the saved
                // preference at 1; a preference that was never saved counts as 1.
                menu.findItem(R.id.caseQty).setIcon(R.drawable.po_by_case);
            }
            // else display the unit icon
            else{

                // displays icon representing
                menu.findItem(R.id.caseQty).setIcon(R.drawable.po_by_unit);

                // and enforce unit mode
                WFSnboundShipmentsPickActivityInstance.getInstance().getResponse().setShowQtyPerCase(false);
                // Both flags are set together so they stay opposite; the response is the
                // singleton's own, so the list shows units even if case mode had been saved.
                WFSnboundShipmentsPickActivityInstance.getInstance().getResponse().setShowQtyByUnit(true);
            }
        }
        else{
            menu.findItem(R.id.caseQty).setVisible(false);
        }
        return true;
    }

    /**
     * Shows "!" on the filter icon when WFS filters are on and "0" otherwise. setList also calls
     * this, including from onCreate before the menu has set filterIconDrawable, so errors are
     * logged rather than thrown.
     */
    @Override public void setFiltersIconBadge() {
        /*
        Try to set the badge on the filter icon
         */
        try{
            if(WFSPicklistFilters.isFiltersEnabled()){
                BadgeDrawableUtils.setBadgeCount(this, filterIconDrawable, "!");
            }
            else{
                BadgeDrawableUtils.setBadgeCount(this, filterIconDrawable, "0");
            }
        }
        catch(Exception e){
            Trace.printStackTrace(getClass(), e, "Error setting badge on filterIcon");
        }
    }


    @Override public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        int id = item.getItemId();

        if(id == R.id.filterIcon){
            // DIALOG_WFS_PICKLIST_FILTERS is the dialog id passed to DialogManager to show the
            // filter dialog.
            DialogManager.getInstance().show(this, DialogManager.DIALOG_WFS_PICKLIST_FILTERS);
            return true;
        }
        else if(id == R.id.boxContent){
            // The shipment ID is the pick list ID of the loaded response; see getShipmentID.
            long shipmentID = getShipmentID();
            WebServiceCaller.wfsInboundShipmentGetPackagesToManage(this, shipmentID);
            return true;
        }
        else if(id == R.id.caseQty){
            // add menu items
            List<String> viewByList = new LinkedList<>();
            // List order sets the meaning: position 0 is by unit and position 1 is by case, and
            // the current flag picks which one starts selected.
            viewByList.add(getString(R.string.veiw_pl_by_unit));
            viewByList.add(getString(R.string.view_pl_by_case));

            // show menu items popup list
            PopupHelper.showPopupMenu(
                    this,
                    findViewById(R.id.caseQty),
                    viewByList,
                    wfsResponse.isShowQtyPerCase() ? 1 : 0,
                    new PopupHelper.IPopupMenuOnClick(){
                        @Override public boolean onPopupMenuItemClick(MenuItem item) {
                            // The clicked item's ID is passed on as the case-mode preference;
                            // toggleCaseQty treats 1 as case and any other value as unit.
                            int viewByPref = item.getItemId();
                            ConsoleLogger.infoConsole(getClass(), "showPopupMenu item clicked: " + viewByPref);

                            // adjust pick list view
                            toggleCaseQty(viewByPref);
                            return true;
                        }
                    }
            );
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    // switch between viewing quantities by unit and by case
    private void toggleCaseQty(int caseModePref){
        // cache preference
        Skustack.postPrefInt("Pick case mode", caseModePref);

        /*
        Check if switching to case mode after partial case picks.
        If so, fall back to unit mode.
         */
        boolean showQtyPerCase = false;
        // Case view is allowed only when every product's picked quantity is a whole number of
        // cases. Example: 24 picked with 12 per case is 24 % 12 == 0 and passes; 18 picked gives 6
        // and blocks the switch. A QtyPerCase of 0 also blocks the switch.
        if(caseModePref == 1){
            boolean noPartialCasePicked = true;
            for(PickListProduct product : wfsResponse.getProducts()){
                if(!product.isWholeCases(product.getQtyPicked())){
                    noPartialCasePicked = false;
                    break;
                }
            }

            if(!noPartialCasePicked){
                // show error
                ToastMaker.errorAndTrace(this, getString(R.string.cant_switch_case_mode_partial_cases_picked));
            }
            // When the check fails, showQtyPerCase stays false and the view drops to unit mode,
            // even though the preference was already saved as 1 above.
            showQtyPerCase = noPartialCasePicked;
        }

        // update case mode pref
        wfsResponse.setShowQtyByUnit(!showQtyPerCase);
        wfsResponse.setShowQtyPerCase(showQtyPerCase);
        // Written back so the singleton and its readers, such as onCreateOptionsMenu, see the new
        // mode.
        WFSnboundShipmentsPickActivityInstance.getInstance().setResponse(wfsResponse);


        // if new pref is view by unit
        if(wfsResponse.isShowQtyByUnit()){
            mMenu.findItem(R.id.caseQty).setIcon(R.drawable.po_by_unit);
        }
        // if new pref is view by case
        else{
            mMenu.findItem(R.id.caseQty).setIcon(R.drawable.po_by_case);
        }

        // Rows are redrawn using the updated show flags.
        adapter.notifyDataSetChanged();
    }


    @Override public void onCreate(Bundle savedInstanceState) {
        // The pick list type must be set before super.onCreate so the base setup already runs as a
        // WFS pick list.
        setPickListType(PickListType.WFSPicklist);
        super.onCreate(savedInstanceState);
        ConsoleLogger.infoConsole(getClass(), " super.onCreate(savedInstanceState) called");

        // get the response from the singleton, and set the list
        wfsResponse = WFSnboundShipmentsPickActivityInstance.getInstance().getResponse();
        // false marks this as the first fill rather than a rebuild after a refresh.
        setList(wfsResponse, false); // register & set adapter
    }


    @Override
    public void onFabClicked(View view){
        openSearchProductDialog();
    }

    @Override
    public void onListRowClicked(AdapterView<?> parent, View view, int position, long id){
        // A row tap opens the pick dialog for the focused product with scanToOpen false.
        openPickDialog(false);
    }


    /**
     * Calls WebService to load the given page of the pick list.
     */

    @Override public void getNewPage(int page, APITask.CallType callType){
        // get the walmart shipment id filter from the singleton class
        String walmartShipmentID = WFSnboundShipmentsPickActivityInstance.getInstance().getWalmartShipmentIDFilter();

        // The fourth argument is the slot that the scan search fills with the scanned code; here
        // it is empty, so the page is loaded without a search term.
        WebServiceCaller.wfsInboundShipmentGetPickList(this, page, getPickListID(), "", walmartShipmentID, true, callType);
    }

    @Override public void onRefreshFinished(){
        try{
            // reset the list from the singleton's latest response
            final int delayMillis = 200;
            // After a 200 ms delay the list is rebuilt from the singleton's latest response with
            // calledFromNotify true, and the refresh spinner is stopped.
            new Handler().postDelayed(() -> {
                setList(WFSnboundShipmentsPickActivityInstance.getInstance().getResponse(), true);
                setRefreshing(false);
            }, delayMillis);
        }catch(Exception e){
            Trace.printStackTrace(getClass(),e);
        }
    }


    @Override public void onScanProductMatchNotFoundInList(String scannedCode) {
        // Only a WFS shipment response triggers the lookup. The server is then asked for page 1,
        // searched by the scanned code, with the current Walmart shipment ID filter.
        if(this.response instanceof WFSInboundShipmentDetailResponse){

            // get the walmart shipment id filter from the singleton class
            String walmartShipmentIDFilter = WFSnboundShipmentsPickActivityInstance.getInstance().getWalmartShipmentIDFilter();

            WebServiceCaller.wfsInboundShipmentGetPickList(
                    this,
                    1,
                    this.response.getPickListID(),
                    scannedCode,
                    walmartShipmentIDFilter,
                    true,
                    APITask.CallType.Search
            );
        }
    }

    @Override public void refreshPageForNewFilters() {
        // get the walmart shipment id filter from the singleton class
        String walmartShipmentIDFilter = WFSnboundShipmentsPickActivityInstance.getInstance().getWalmartShipmentIDFilter();

        // A filter change always reloads from page 1. It passes false in the flag slot where
        // getNewPage and the scan search pass true.
        WebServiceCaller.wfsInboundShipmentGetPickList(
                this,
                1,
                getPickListID(),
                "",
                walmartShipmentIDFilter,
                false,
                APITask.CallType.ChangeFilters
        );
    }


    @Override public void initSwipeMenuCreator() {
        SwipeMenuItemType[] menuItemTypes;
        // MoreBins is offered only when the user has warehouse bins enabled; the other three items
        // keep the same order either way.
        if(CurrentUser.getInstance().isWarehouseBinEnabled()){
            menuItemTypes = new SwipeMenuItemType[] {
                    SwipeMenuItemType.MoreBins,
                    SwipeMenuItemType.ProductInfo,
                    SwipeMenuItemType.Assemble,
                    SwipeMenuItemType.ProductBarcode
            };
        }
        else{
            menuItemTypes = new SwipeMenuItemType[] {
                    SwipeMenuItemType.ProductInfo,
                    SwipeMenuItemType.Assemble,
                    SwipeMenuItemType.ProductBarcode
            };
        }

        // init & attach swipe menu creator to list items
        SwipeMenuCreatorHelper.initSwipeMenuCreatorByTypes(this, listView, true, menuItemTypes);
    }


    @Override public void openPickDialog(boolean scanToOpen) {
        // No serial number is passed, so the dialog gets no SerialNumber extra.
        openPickDialog(scanToOpen, "");
    }

    public void openPickDialog(boolean scanToOpen, String serialNumber) {
        Map<String, Object> extras = new HashMap<>();
        extras.put("ScanToOpenDialog", scanToOpen);

        // False when no product has focus, which also keeps the serial scan checks from running on
        // null.
        extras.put("KEY_IS_REQUIRE_SERIAL_SCAN",
                currentFocusedProduct != null && currentFocusedProduct.isRequireSerialScan());


        // If the product requires a serial number scan
        if(currentFocusedProduct instanceof PickListProduct){

            PickListProduct plp = (PickListProduct) currentFocusedProduct;


            // Serial data is added only for a PickListProduct that requires serial scanning.
            if(plp.isRequireSerialScan()){

                ConsoleLogger.infoConsole(getClass(), "Serial Numbers size = " + plp.getSerialNumbers().size());

                extras.put("KEY_IS_REQUIRE_SERIAL_SCAN", currentFocusedProduct.isRequireSerialScan());

                // An empty serial, as passed by the one-argument overload, leaves the SerialNumber
                // key out.
                if(! serialNumber.isEmpty()){
                    extras.put("SerialNumber", serialNumber);
                }
            }
        }

        // open dialog
        openPickDialog(extras);
    }

    @Override public void highlightRow(Product product) {
        this.adapter.setProductToHighlight(product);
    }


    @Override public void setList(PickListResponse response, boolean calledFromNotify) {
        // After the base class fills the list, the new adapter is put on the singleton so outside
        // code reaches the current one, and the filter badge is refreshed.
        super.setList(response, calledFromNotify);

        // set adapter to singleton
        WFSnboundShipmentsPickActivityInstance.getInstance().setAdapter(this.adapter);

        setFiltersIconBadge();
    }

    public void pickProduct(String PicklistID, String InventoryLotNumber, String BatchLotNumber, String LotNumber, int Qty, DateTime expirationDate, String Note, Map<String, Object> extras, String... serialNumber) {
        // The activity's own pick list ID is sent first, ahead of the caller's PicklistID
        // argument.
        WebServiceCaller.wfsInboundShipmentPickProductByBinName(this,  getPickListID(), PicklistID, InventoryLotNumber, BatchLotNumber, LotNumber, Qty, expirationDate, Note, extras, serialNumber);
    }







    @Override public void addItemsToList(PaginatedWebServiceResponse<?> response) {
        // Treated as a normal page load, so totalPages is updated.
        addItemsToList(response, false);
    }

    public void addItemsToList(PaginatedWebServiceResponse<?> response, boolean isInfiniteScroll) {
        ConsoleLogger.infoConsole(getClass(), "addItemsToList(response)");

        // Infinite-scroll pages keep the earlier totalPages; only currentPage follows each
        // response.
        if(! isInfiniteScroll){
            totalPages = response.getTotalPages();
        }

        currentPage = response.getCurrentPage();
        int responseSize = response.size();


        ConsoleLogger.infoConsole(getClass(), "totalPages: " + totalPages);
        ConsoleLogger.infoConsole(getClass(), "currentPage: " + currentPage);
        ConsoleLogger.infoConsole(getClass(), "responseSize: " + responseSize);


        try{

            ConsoleLogger.infoConsole(getClass(), "looping to add new items");

            // Add all results to list
            for(int i = 0; i < responseSize; i++){

                Object obj = response.getListResults().get(i);
                // Results that are not IProgressQtyProduct are skipped.
                if(obj instanceof IProgressQtyProduct){

                    IProgressQtyProduct newObj = (IProgressQtyProduct) response.getListResults().get(i);

                    // Duplicates are found with list.contains, so it depends on the items' equals.
                    // For example, with 3 results of which 1 is already listed, 2 are added.
                    boolean isAlreadyInList = list.contains(newObj);
                    ConsoleLogger.infoConsole(getClass(), "isAlreadyInList = " + isAlreadyInList);
                    if(!isAlreadyInList){
                        boolean addObject = list.add(newObj);
                        if(addObject){
                            ConsoleLogger.infoConsole(getClass(), "item successfully added to list");
                        }
                        else{
                            ConsoleLogger.errorConsole(getClass(), "failed to add item to list");
                        }
                    }
                }
            }

            // notify change in list
            this.adapter.notifyDataSetChanged();
        }

        catch(Exception e){
            // Any failure while adding items is logged, and the adapter may then not be notified.
            Trace.printStackTrace(getClass(),e,"Error, failed to add items to list after infinite scroll paging.");
        }
    }

    public long getShipmentID() {
        // The shipment ID and the pick list ID are the same value here.
        return this.response.getPickListID();
    }

    public void setLastSelectedPackageToManage(WFSInboundShipmentPackage lastSelectedPackageToManage) {
        this.lastSelectedPackageToManage = lastSelectedPackageToManage;
    }

    public WFSInboundShipmentPackage getLastSelectedPackageToManage() {
        return this.lastSelectedPackageToManage;
    }

    public boolean isShowQtyPerCase(){
        try{
            // Returns false when wfsResponse is null or its call throws, so unit view is the
            // default.
            return this.wfsResponse.isShowQtyPerCase();
        }
        catch(Exception e){
            Trace.printStackTrace(getClass(), e, "Error parsing [this.purchaseOrder.isShowQtyPerCase()]");
        }

        return false;
    }


}
