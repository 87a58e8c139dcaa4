/*
 * Shows and drives the picking screen for a warehouse inventory transfer request. onCreate takes
 * the request held by WarehouseInventoryTransferRequestInstance, wraps it in a pick response and
 * passes it to the inherited list machinery through setList, which also puts the list adapter back
 * into that shared holder. The setStatus menu item opens a popup whose choices depend on the
 * request's current status. A chosen item either calls WebServiceCaller directly, goes through a
 * yes/no confirm dialog for ship and unship, or shows an error toast. Progress text and bar colour
 * follow the picked count, and leaving with back clears the shared holder.
 */
package com.mobile.skustack.activities;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import com.mobile.skustack.APITask;
import com.mobile.skustack.R;
import com.mobile.skustack.activities.singletons.WarehouseInventoryTransferRequestInstance;
import com.mobile.skustack.dialogs.DialogManager;
import com.mobile.skustack.dialogs.listeners.DialogClickListener;
import com.mobile.skustack.enums.PickListType;
import com.mobile.skustack.helpers.WebServiceCaller;
import com.mobile.skustack.interfaces.IWarehouseInventoryTransferRequestActivity;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.products.Product;
import com.mobile.skustack.models.responses.picklist.PickListResponse;
import com.mobile.skustack.models.responses.warehouse.transfers.WarehouseInventoryTransferPickResponse;
import com.mobile.skustack.models.warehouse.InventoryTransferRequestStatusAction;
import com.mobile.skustack.models.warehouse.WarehouseInventoryTransferRequest;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.PopupHelper;
import com.mobile.skustack.utils.builders.HashMapBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Pick list screen for one transfer request, built on PickListActivity's list, progress bar and
 * scan hooks, and exposing the request through getTransferRequest; the paging, FAB and
 * refresh-start hooks do no work here.
 */
public class WarehouseInventoryTransferRequestPickActivity extends PickListActivity implements IWarehouseInventoryTransferRequestActivity {

    /**
     * The request being picked, read from the shared holder in onCreate; the status popup,
     * progress text and row clicks all read it.
     */
    private WarehouseInventoryTransferRequest transferRequest;

    @Override
    public void onBackPressed(){
        // The base class handles back first, then clear is called on the shared holder that
        // onCreate reads the request from.
        super.onBackPressed();
        WarehouseInventoryTransferRequestInstance.clear();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.warehouse_inv_transfer_details_menu, menu);
        // The edit item from this menu layout is hidden on the pick screen, leaving setStatus
        // reachable.
        menu.findItem(R.id.edit).setVisible(false);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Only setStatus is handled here, and it reports the event as consumed; every other id
        // goes to the base class.
        switch (item.getItemId()){
            case R.id.setStatus:
                showSetStatusPopup();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // setPickListType must be called before super.onCreate()
        setPickListType(PickListType.WITRPick);
        super.onCreate(savedInstanceState);
        // Read after super.onCreate; if this ends up null, the status popup takes its error branch
        // instead of listing actions.
        transferRequest = WarehouseInventoryTransferRequestInstance.getInstance().getRequest();
        // Wrapping the request in a WarehouseInventoryTransferPickResponse sends it through the
        // same setList path as other pick lists.
        setList(new WarehouseInventoryTransferPickResponse(transferRequest));
    }

    /**
     * Builds the status choices allowed for the current status, then shows them in a popup
     * anchored to the setStatus item's view. Choosing one logs the action and then either changes
     * the status, asks for confirmation, or explains why the change is refused.
     */
    private void showSetStatusPopup(){
        final View anchor = findViewById(R.id.setStatus);
        if(this.transferRequest != null){

            ConsoleLogger.infoConsole(getClass(), "Request != null");
            ArrayList<InventoryTransferRequestStatusAction> actions = new ArrayList<>();
            // Captured once when the popup is built. The log tags and error messages use this
            // value, while the unship and ship checks below read the request's status again at
            // click time.
            final WarehouseInventoryTransferRequest.InventoryTransferRequestStatusType status = this.transferRequest.getStatus();

            // Requested or picked transfers can move to Cancelled, Pending or Shipped, and a
            // Shipped transfer can be cancelled or set back to FullyPicked. Any other status
            // leaves actions empty, and the popup is still shown with that empty list.
            if (status == WarehouseInventoryTransferRequest.InventoryTransferRequestStatusType.FullyPicked
                    || status == WarehouseInventoryTransferRequest.InventoryTransferRequestStatusType.Requested
                    || status == WarehouseInventoryTransferRequest.InventoryTransferRequestStatusType.PartiallyPicked) {
                InventoryTransferRequestStatusAction Cancel = new InventoryTransferRequestStatusAction();
                InventoryTransferRequestStatusAction Pending = new InventoryTransferRequestStatusAction();
                InventoryTransferRequestStatusAction Shipped = new InventoryTransferRequestStatusAction();
                Cancel.setStatus(WarehouseInventoryTransferRequest.InventoryTransferRequestStatusType.Cancelled);
                Pending.setStatus(WarehouseInventoryTransferRequest.InventoryTransferRequestStatusType.Pending);
                Shipped.setStatus(WarehouseInventoryTransferRequest.InventoryTransferRequestStatusType.Shipped);
                actions.add(Cancel);
                actions.add(Pending);
                actions.add(Shipped);
            } else if (status == WarehouseInventoryTransferRequest.InventoryTransferRequestStatusType.Shipped) {
                InventoryTransferRequestStatusAction Cancel = new InventoryTransferRequestStatusAction();
                InventoryTransferRequestStatusAction OnShip = new InventoryTransferRequestStatusAction();
                Cancel.setStatus(WarehouseInventoryTransferRequest.InventoryTransferRequestStatusType.Cancelled);
                OnShip.setStatus(WarehouseInventoryTransferRequest.InventoryTransferRequestStatusType.FullyPicked);
                actions.add(Cancel);
                actions.add(OnShip);
            }

            // Created once per popup and captured by the click listener; they collect the chosen
            // item's log tag and error message text.
            final StringBuilder msg = new StringBuilder();
            final StringBuilder tag = new StringBuilder();
            PopupHelper.showPopup(
                    this,
                    anchor,
                    actions,
                    item -> {

                            // The switch matches the clicked item's id against 1 and these
                            // constants; an id with no matching case does nothing.
                            final int SET_PENDING = 2;
                            final int SET_UNSHIPPED = 5;
                            final int SET_SHIPPED = 6;

                            final int itemID = item.getItemId();
                            final int transferID = transferRequest.getId();

                            switch (itemID){

                                // case Cancelled
                                case 1:{
                                     tag.append("InventoryTransferRequestStatusAction.SET_CANCELLED, ");
                                     tag.append(getString(R.string.current_status));
                                     tag.append(status.toString());
                                     logSetStatusAction(tag.toString(), new Object() {
                                     });
                                     // Cancelling needs no confirmation and no status check, so
                                     // the request goes straight to the web service.
                                     WebServiceCaller.warehouseInventoryTransferRequest_SetStatus(this, transferID, WarehouseInventoryTransferRequest.InventoryTransferRequestStatusType.Cancelled);
                                     break;
                                }
                                // case Pending
                                case SET_PENDING: {
                                    tag.append("InventoryTransferRequestStatusAction.SET_PENDING, ");
                                    tag.append(getString(R.string.current_status));
                                    tag.append(status.toString());
                                    logSetStatusAction(tag.toString(), new Object() {});
                                    // Pending is only allowed while nothing has been picked. With
                                    // a total progress of 0 the status is sent; with, say, 3
                                    // picked units a warning toast is shown and nothing is sent.
                                    if(getTotalProgress() == 0){
                                        WebServiceCaller.warehouseInventoryTransferRequest_SetStatus(this, transferID, WarehouseInventoryTransferRequest.InventoryTransferRequestStatusType.Pending);
                                    } else { // when product(s) have already been picked, they must first be unpicked
                                        ToastMaker.warning(this, getString(R.string.cant_set_pending_once_picked));
                                        Trace.logWarningAndWarningConsoleWithMethodName(this, "You cannot set the status back to Pending after you started picking. Please unpick everything first.", new Object(){});
                                    }
                                    break;
                                }
                                // Set Unshipped
                                case SET_UNSHIPPED:{
                                    tag.append("InventoryTransferRequestStatusAction.SET_UNSHIPPED, ");
                                    tag.append(getString(R.string.current_status));
                                    tag.append(status.toString());
                                    logSetStatusAction(tag.toString(), new Object(){});
                                    // Unshipping goes through the confirm dialog only when the
                                    // request is currently Shipped. For any other status the
                                    // message is built from the cannot-unship text, the
                                    // current-status label and the status, then shown as an error
                                    // toast and logged.
                                    if (transferRequest.getStatus() == WarehouseInventoryTransferRequest.InventoryTransferRequestStatusType.Shipped) {
                                        showConfirm_Ship_Unship_Dialog(transferID, false);
                                    } else {
                                        msg.append(getString(R.string.cant_unship_requestAll));
                                        msg.append(getString(R.string.current_status));
                                        msg.append(status);
                                        ToastMaker.error(this, msg.toString());
                                        Trace.logErrorWithMethodName(this, msg.toString(), new Object(){});
                                    }
                                    break;
                                }
                                case SET_SHIPPED:{
                                    tag.append("InventoryTransferRequestStatusAction.SET_SHIPPED, ");
                                    tag.append(getString(R.string.current_status));
                                    tag.append(status.toString());
                                    logSetStatusAction(tag.toString(), new Object(){});
                                    // Partially or fully picked requests reach the ship confirm
                                    // dialog. Every other status produces an error toast built
                                    // from a status-specific text plus the current status, which
                                    // is also written to the trace log.
                                    switch (transferRequest.getStatus()){
                                        case FullyPicked:
                                        case PartiallyPicked:{
                                            showConfirm_Ship_Unship_Dialog(transferID, true);
                                            break;
                                        }
                                        case Requested:{
                                            msg.append(getString(R.string.pick_before_ship));
                                            msg.append(getString(R.string.current_status));
                                            msg.append(status);
                                            ToastMaker.error(this, msg.toString());
                                            Trace.logErrorWithMethodName(this, msg.toString(), new Object(){});
                                            break;
                                        }
                                        case Shipped: {
                                            msg.append(getString(R.string.transfer_request_shipped));
                                            msg.append(getString(R.string.current_status));
                                            msg.append(status);
                                            ToastMaker.error(this, msg.toString());
                                            Trace.logErrorWithMethodName(this, msg.toString(), new Object(){});
                                            break;
                                        }
                                        case Cancelled:{
                                            msg.append(getString(R.string.transfer_request_cancelled));
                                            msg.append(getString(R.string.current_status));
                                            msg.append(status);
                                            ToastMaker.error(this, msg.toString());
                                            Trace.logErrorWithMethodName(this, msg.toString(), new Object(){});
                                            break;
                                        }
                                        case Rejected:{
                                            msg.append(getString(R.string.transfer_request_rejected));
                                            msg.append(getString(R.string.current_status));
                                            msg.append(status);
                                            ToastMaker.error(this, msg.toString());
                                            Trace.logErrorWithMethodName(this, msg.toString(), new Object(){});
                                            break;
                                        }
                                        default: {
                                            msg.append(getString(R.string.invalid_status2));
                                            msg.append(getString(R.string.current_status));
                                            msg.append(status);
                                            ToastMaker.error(this, msg.toString());
                                            Trace.logErrorWithMethodName(this, msg.toString(), new Object(){});
                                            break;
                                        }
                                    }
                                    break;
                                }
                            }
                            // Returns false for every item, whether it was handled or not.
                            return false;
                    }
            );
        } else {
            // With no loaded request no popup is shown; the error goes to a toast, the trace log
            // and the console.
            final String logMessage = getString(R.string.cant_change_requestAll_status);
            ToastMaker.error(this, logMessage);
            Trace.logErrorWithMethodName(this, logMessage, new Object(){});
            ConsoleLogger.errorConsole(getClass(), logMessage);
        }
    }

    /**
     * Asks the user to confirm shipping or unshipping; isShip picks the dialog title and is passed
     * on to the web call. Only the positive button sends a request, and the neutral and negative
     * buttons just dismiss.
     */
    private void showConfirm_Ship_Unship_Dialog(final int requestID, final boolean isShip){

        Trace.logAdvancedWithMethodName(this, "showing confirm ship/unship dialog", new Object() {}, Trace.LogType.AdvancedLogAction);
        DialogManager.showMessage(
                this,
                new HashMapBuilder()
                        .add("msg", getString(R.string.are_you_sure))
                        .add("title", getString(isShip ? R.string.ship : R.string.unship))
                        .add("neg", getString(R.string.No))
                        .add("pos", getString(R.string.Yes))
                        .build(),
                new DialogClickListener() {
                    @Override
                    public void listenForPositiveClick(DialogInterface dialog) {
                        // The dialog is dismissed first, then the request is sent with the same
                        // isShip flag that chose the title.
                        dialog.dismiss();
                        WebServiceCaller.warehouseInventoryTransferRequest_SetShipped_WithOrWithoutBins(WarehouseInventoryTransferRequestPickActivity.this, requestID, isShip);
                    }
                    @Override
                    public void listenForNeutralClick(DialogInterface dialog) {
                        dialog.dismiss();
                    }
                    @Override
                    public void listenForNegativeClick(DialogInterface dialog) {
                        dialog.dismiss();
                    }
                }
        );
    }

    @Override
    protected void setProgressRatio(int progress) {
        // The bar's maximum, cast to int so it can be compared with progress and shown in the
        // ratio.
        final int MAX = (int)this.progressBar.getMax();
        StringBuilder sb = new StringBuilder();
        // show the ratio until fully picked
        if (progress < MAX) {
            // For example, progress 3 with MAX 10 shows "3 / 10" in the primary colour. At 10 or
            // above the text becomes the shipped or fully-picked label and the bar turns green.
            sb.append(progress).append(" / ").append(MAX);
        } else {
            try {
                // If reading the status throws, for instance with no request loaded, the
                // fully-picked label is used instead.
                sb.append(getString(transferRequest.getStatus() == WarehouseInventoryTransferRequest.InventoryTransferRequestStatusType.Shipped ? R.string.shipped2 : R.string.fully_picked));
            } catch (Exception e) {
                Trace.printStackTrace(getClass(), e); // catch any potential null pointers
                sb.append(getString(R.string.fully_picked));
            }
        }
        this.progressBar.setProgressText(sb.toString());
        final int PRIMARY_COLOR = getResources().getColor(R.color.colorPrimary);
        this.changeProgressBarColor(progress >= MAX ? getResources().getColor(R.color.greenMedium) : PRIMARY_COLOR);
    }

    /**
     * Calls getPickListID and returns a new empty map.
     */
    private Map<String, Object> getWebServiceParams(int pickListId) {

        getPickListID();
        return new HashMap<String, Object>();
    }

    /**
     * Sends the given key-value pairs to the transfer-request pick web call, passing this activity
     * as the caller.
     */
    public void pickProduct(Map<String, Object> keyValues) {
        WebServiceCaller.warehouseInventoryTransferRequest_PickProduct(this, keyValues);
    }

    @Override
    public void setList(PickListResponse response) {
        // The base class stores the list first. The subtitle then shows the products label
        // followed by the list size, for example the label plus 12 for twelve rows.
        super.setList(response);
        try {
            setSubTitleText(getString(R.string.products) + this.list.size());
        } catch (NullPointerException e){
            // catch any potential null pointers
            Trace.printStackTrace(getClass(), e, new StringBuilder().append("Error trying to set the sub-title. Possible that the list property ")
                    .append("was null when calling this.list.size()").toString());
        }
        // Publishes the base class's adapter to the shared holder, the same object that back
        // navigation clears.
        WarehouseInventoryTransferRequestInstance.getInstance().setPickAdapter(super.adapter);
    }

    @Override
    protected boolean getIsInfiniteScrollingSavedPrefValue(){
        // Returns a fixed false rather than reading a stored value.
        return false;
    }

    @Override
    public void getNewPage(int page, APITask.CallType callType) {

    }

    @Override
    public void onRefreshStart() {
        final int DELAY = 200;

        new Handler().postDelayed(() -> {
        }, DELAY);
    }

    @Override
    public void onRefreshFinished() {
        try {
            final int DELAY = 200;
            // Stops the refresh spinner 200 ms later through a Handler bound to the calling
            // thread's Looper; any exception here is caught and traced.
            new Handler().postDelayed(() -> swipeRefreshLayout.setRefreshing(false), DELAY);
        } catch (Exception e){
            Trace.printStackTrace(getClass(), e);
        }
    }

    @Override
    public void onListRowClicked(AdapterView<?> parent, View convertView, int position, long id) {

        // A shipped transfer only shows a warning on row tap. Otherwise the pick dialog opens with
        // an empty map of flags.
        if(transferRequest.getStatus() == WarehouseInventoryTransferRequest.InventoryTransferRequestStatusType.Shipped){
            ToastMaker.warning(this, "This transfer has already been shipped!");
            return;
        }
        Map<String, Object> keyValues = new HashMap<>();
        openPickDialog(keyValues);
    }

    @Override
    public void onFabClicked(View v) {

    }

    @Override
    public void highlightRow(Product productToHighlight) {
        // Hands the product to the list adapter so its row is marked.
        this.adapter.setProductToHighlight(productToHighlight);
    }

    @Override
    public void onScanProductMatchNotFoundInList(String scannedCode) {

        getWebServiceParamsMap(1, scannedCode);
    }

    public  Map<String, Object> getWebServiceParamsMap(int page){
        // Delegates with an empty query; the two-argument form returns a new empty map whatever
        // page and query it gets.
        return getWebServiceParamsMap(page, "");
    }

    public  Map<String, Object> getWebServiceParamsMap(int page, String query) {
        return new HashMap<>();
    }

    @Override
    public WarehouseInventoryTransferRequest getTransferRequest() {
        return transferRequest;
    }

    private void setTransferRequest(WarehouseInventoryTransferRequest transferRequest) {
        this.transferRequest = transferRequest;
    }

    /**
     * Writes a set-status action entry to the trace log; caller is the anonymous object created in
     * the calling method.
     */
    private void logSetStatusAction(String msg, Object caller){
        Trace.logActionWithMethodName(this, msg, caller);
    }
}
