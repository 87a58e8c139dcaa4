/*
 * Loads one transfer request's detail over SOAP and acts on the reply according to `callType`. On
 * an Initial load with products, it stores the parsed response in the
 * `WarehouseInventoryTransferRequestInstance` singleton. It then opens the details or progress
 * screen, choosing by the transfer's status and by whether the user's warehouse equals the
 * pick-from or the receive-into warehouse. When the user's warehouse does not fit the status, it
 * shows an error naming the warehouse to log into. Paging, InfinitePaging, Refresh and
 * ChangeFilters store the response and hand it to the calling activity. Search chooses one
 * matching product and focuses it, or, when nothing matches, shows a pallet prompt, runs a product
 * lookup or shows an error.
 */
package com.mobile.skustack.webservice.warehouse.transfers;

import android.app.Activity;
import android.content.Context;

import com.mobile.skustack.APITask;
import com.mobile.skustack.ActivityLauncher;
import com.mobile.skustack.R;
import com.mobile.skustack.activities.FindWarehouseInventoryTransferRequestActivity;
import com.mobile.skustack.activities.IProgressQtyListActivity;
import com.mobile.skustack.activities.WarehouseInventoryTransferRequestDetailsActivity;
import com.mobile.skustack.activities.WarehouseInventoryTransferRequestPickActivity;
import com.mobile.skustack.activities.WarehouseInventoryTransferRequestProgressActivity;
import com.mobile.skustack.activities.WarehouseInventoryTransferRequestReceiveActivity;
import com.mobile.skustack.activities.singletons.WarehouseInventoryTransferRequestInstance;
import com.mobile.skustack.dialogs.DialogManager;
import com.mobile.skustack.helpers.WebServiceCaller;
import com.mobile.skustack.interfaces.IRefreshable;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.products.WarehouseInventoryTransferRequestProduct;
import com.mobile.skustack.models.responses.warehouse.transfers.WarehouseInventoryTransferRequestDetailResponse;
import com.mobile.skustack.models.warehouse.Warehouse;
import com.mobile.skustack.models.warehouse.WarehouseInventoryTransferRequest;
import com.mobile.skustack.models.warehouse.WarehouseList;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.user.CurrentUser;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.webservice.WebService;

import java.util.HashMap;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;

public class WarehouseInventoryTransferRequestDetail extends WebService {

    /**
     * Extras key read once in the constructor; when it is absent the flag defaults to false.
     */
    public static final String KEY_trackBackStack = "trackBackStack";
    /**
     * Passed as the back-stack argument when the progress screen is launched for Requested,
     * picked, Shipped or received transfers; `goToDetailsActivity` passes true instead of this
     * value.
     */
    private final boolean trackBackStack;


    /**
     * Delegates with an empty extras map, so `trackBackStack` ends up false.
     */
    public WarehouseInventoryTransferRequestDetail(Context context, Map<String, Object> params){
        this(context, params, new HashMap<String, Object>());
    }

    public WarehouseInventoryTransferRequestDetail(Context context, Map<String, Object> params, Map<String, Object> extras) {
        // Fixes the SOAP method name; callers that need another method use the four-argument
        // constructor.
        this(context, "WarehouseInventoryTransferRequestDetail_WithFilters", params, extras);
    }

    public WarehouseInventoryTransferRequestDetail(Context context, String methodName, Map<String, Object> params, Map<String, Object> extras) {
        super(context, methodName, params, extras);

        // A value stored under this key must be a `Boolean`, because it is cast directly.
        trackBackStack = (Boolean) getExtra(KEY_trackBackStack, false);
    }


    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        switch (callType) {
            case Initial: {
                initLoadingDialog(getContext().getString(R.string.loading_transfer));
                break;
            }
            case Paging:
            case InfinitePaging: {
                // Paging and InfinitePaging both use an empty loading message.
                initLoadingDialog("");

                break;
            }
            case Search: {
                initLoadingDialog(getContext().getString(R.string.searching_for_product));
                break;
            }
        }
    }

    @Override
    protected void parseResponse(final Object object) {
        if (object instanceof SoapObject) {
            final SoapObject so = (SoapObject) object;

            WarehouseInventoryTransferRequestDetailResponse response =
                    new WarehouseInventoryTransferRequestDetailResponse(so);

            // A reply without a transfer request skips all routing and reaches the generic error
            // toast at the end.
            if(response.getTransferRequest() != null) {
                WarehouseInventoryTransferRequest request = response.getTransferRequest();
                WarehouseInventoryTransferRequest.InventoryTransferRequestStatusType status = request.getStatus();

                ConsoleLogger.infoConsole(getClass(), "Status == " + status.toString());


                // The warehouse the user is currently logged into is compared against both ends of
                // the transfer.
                int currentUserWarehouse = CurrentUser.getInstance().getWarehouseID();
                int fromWarehouse = request.getOriginalWarehouseID();         // where inventory is picked from
                int toWarehouse = request.getDestinationWarehouseID(); // where inventory is received into

                ConsoleLogger.infoConsole(getClass(), "currentUserWarehouse = " + currentUserWarehouse);
                ConsoleLogger.infoConsole(getClass(), "fromWarehouse = " + fromWarehouse);
                ConsoleLogger.infoConsole(getClass(), "toWarehouse = " + toWarehouse);

                // Example: user warehouse 3, from 3, to 7 gives picking true and receiving false;
                // if from and to are both 3, both flags are true.
                boolean isAtPickingWarehouse = currentUserWarehouse == fromWarehouse;
                boolean isAtReceivingWarehouse = currentUserWarehouse == toWarehouse;

                // When the context is not an `Activity`, nothing further happens after logging.
                if (getContext() instanceof Activity) {
                    final Activity activity = (Activity) getContext();

                    switch (callType) {
                        case Initial: {
                            // An empty product list on the first load returns before the response
                            // is stored, so the singleton keeps whatever response it held before.
                            if (response.getProducts().isEmpty()) {
                                ToastMaker.error(getContext(), getContext().getString(R.string.no_products_found));
                                Trace.logResponseError(getContext(), "Sorry no products found!");
                                return;
                            }

                            // Save response into memory
                            WarehouseInventoryTransferRequestInstance.getInstance().setResponse(response);

                            // Send user to the appropriate page depending on their warehouse and
                            // the current status of the transfer
                            switch (status) {
                                // Pending transfers open the details screen whatever warehouse the
                                // user is in.
                                case Pending: {
                                    goToDetailsActivity();
                                    break;
                                }
                                case Requested: {
                                    // We are ok to pick inventory from this warehouse
                                    if (isAtPickingWarehouse) {
                                        // Every launch in this method uses request code 108.
                                        startActivityWithSlideTransition_ForResult(
                                                WarehouseInventoryTransferRequestProgressActivity.class,
                                                                trackBackStack, 108);
                                    } else {
                                        toastInvalidPickingWarehouse(request);
                                    }
                                    break;
                                }

                                case PartiallyPicked:
                                case FullyPicked: {
                                    // We are picking on the first call and
                                    // we need to pick from this warehouse
                                    if (callType == APITask.CallType.Initial) {
                                        // We are ok to pick inventory from this warehouse
                                        if (isAtPickingWarehouse) {
                                            // Go to the picking activity
                                            startActivityWithSlideTransition_ForResult(
                                                    WarehouseInventoryTransferRequestProgressActivity.class,
                                                    trackBackStack, 108);
                                        } else {
                                            toastInvalidPickingWarehouse(request);
                                        }
                                    } else if (callType == APITask.CallType.Refresh) {
                                        refreshActivity();
                                    } else {
                                        ToastMaker.genericErrorCheckLogFiles();
                                        traceInvalidCallType(callType);
                                    }
                                    break;
                                }
                                case Shipped: {
                                    // Shipped transfers can be opened from either the receiving
                                    // or the picking warehouse
                                    if (isAtReceivingWarehouse) {
                                        if (callType == APITask.CallType.Initial) {
                                            startActivityWithSlideTransition_ForResult(
                                                    WarehouseInventoryTransferRequestProgressActivity.class,
                                                    trackBackStack, 108);
                                        } else if (callType == APITask.CallType.Refresh) {
                                            refreshActivity();
                                        } else {
                                            traceInvalidCallType(callType);
                                        }
                                    } else if (isAtPickingWarehouse) {
                                        if (callType == APITask.CallType.Initial) {
                                            startActivityWithSlideTransition_ForResult(
                                                    WarehouseInventoryTransferRequestProgressActivity.class,
                                                    trackBackStack, 108);
                                        } else if (callType == APITask.CallType.Refresh) {
                                            refreshActivity();
                                        } else {
                                            traceInvalidCallType(callType);
                                        }
                                    } else {
                                        // When the user is at neither warehouse, the message names
                                        // no warehouse, unlike the pick and receive variants.
                                        toastInvalidWarehouse(request);
                                    }
                                    break;
                                }
                                case PartiallyReceived:
                                case Received: {
                                    // Transfers received at our warehouse but
                                    // still have progress remaining. Go to the receive activity
                                    // with hopes that some stock is still remaining
                                    ConsoleLogger.infoConsole(getClass(), "Send user to the receiving page !");
                                    // Received and PartiallyReceived transfers can be opened only
                                    // at the destination warehouse; at the origin, the user gets
                                    // the receive-warehouse error.
                                    if (isAtReceivingWarehouse) {
                                        // Go to the receive activity
                                        if (callType == APITask.CallType.Initial) {
                                            startActivityWithSlideTransition_ForResult(
                                                    WarehouseInventoryTransferRequestProgressActivity.class,
                                                    trackBackStack, 108);
                                        } else if (callType == APITask.CallType.Refresh) {
                                            refreshActivity();
                                        } else {
                                            traceInvalidCallType(callType);
                                        }
                                    } else {
                                        toastInvalidReceivingWarehouse(request);
                                    }
                                    break;
                                }
                                // Any other status opens nothing, although the response has
                                // already been stored.
                                default: {
                                    break;
                                }
                            }

                            break;
                        }
                        // Replaces the stored response, then rebuilds the progress list from that
                        // stored copy rather than appending.
                        case Paging: {
                            // Save response into memory
                            WarehouseInventoryTransferRequestInstance.getInstance().setResponse(response);

                            if (activity instanceof WarehouseInventoryTransferRequestProgressActivity) {
                                ((WarehouseInventoryTransferRequestProgressActivity) activity).setList(WarehouseInventoryTransferRequestInstance.getInstance().getResponse());
                            }
                            break;
                        }
                        // Stores the new page, then appends its items to the current list; the
                        // interface check runs first, so an activity implementing
                        // `IProgressQtyListActivity` is handled through it.
                        case InfinitePaging: {
                            // Save response into memory
                            WarehouseInventoryTransferRequestInstance.getInstance().setResponse(response);

                            if (getContext() instanceof IProgressQtyListActivity) {
                                ((IProgressQtyListActivity) getContext()).addItemsToList(response);
                            } else if (getContext() instanceof WarehouseInventoryTransferRequestDetailsActivity) {
                                ((WarehouseInventoryTransferRequestDetailsActivity) getContext()).addItemsToList(response);
                            }
                            break;
                        }
                        // Search results are never stored in the singleton, so the stored transfer
                        // response stays as it was.
                        case Search: {
                            // Defaults to "" when the parameter is absent, which selects the
                            // generic not-on-transfer message below.
                            final String productIdentifier = getStringParam("ProductIdentifier", "");

                            // No products found on the transfer list
                            if (response.getProducts().isEmpty()) {
                                // Big error if we are in the progress activity
                                if (getContext() instanceof WarehouseInventoryTransferRequestProgressActivity) {
                                    // The product is not on the transfer list, find out what to do
                                    // with the order
                                    if (response.getPalletReference().isEmpty()) {
                                        // No pallet exists. just announce the product is not valid
                                        // and exit
                                        StringBuilder sb = new StringBuilder();
                                        // Example: an identifier of "ABC" gives the sorry-product
                                        // text, then "ABC", then the not-found text.
                                        if (productIdentifier.isEmpty()) {
                                            sb.append(getContext().getString(R.string.product_not_on_transfer));
                                        } else {
                                            sb.append(getContext().getString(R.string.sorry_product));
                                            sb.append(productIdentifier);
                                            sb.append(getContext().getString(R.string.not_found_on_transfer));
                                        }

                                        ToastMaker.error(getContext(), sb.toString());
                                        // The size note is appended after the toast text is built,
                                        // so it appears only in the log.
                                        Trace.logErrorWithMethodName(getContext(), sb.append(" response.getProducts().size() = 0").toString(), new Object() {});
                                    } else {
                                        // Show prompt
                                        ((
                                                WarehouseInventoryTransferRequestProgressActivity) activity)
                                                .showPalletBinDialog(productIdentifier);
                                    }
                                    // Returns whether a toast or a pallet prompt was shown, so no
                                    // product is focused.
                                    return;
                                } else if (getContext()
                                        instanceof WarehouseInventoryTransferRequestDetailsActivity) {
                                    // In the details screen, a product missing from the transfer
                                    // with no pallet reference triggers a standalone product
                                    // lookup; with a pallet reference, the user is asked to
                                    // confirm the pallet.
                                    if (response.getPalletReference().isEmpty()) {
                                        // The bin-enabled setting chooses the lookup variant,
                                        // which includes bin suggestions.
                                        if (CurrentUser.getInstance().isWarehouseBinEnabled()) {
                                            // Look up the product along with bin suggestions
                                            WebServiceCaller
                                                    .getBasicProductInfoWithBinSuggestions(
                                                            ((Activity) getContext()),
                                                            productIdentifier,
                                                            (byte) 1);
                                        } else {
                                            WebServiceCaller.getBasicProductInfo(getContext(),
                                                    productIdentifier,
                                                    -1);
                                        }
                                    } else {
                                        ((WarehouseInventoryTransferRequestDetailsActivity) activity)
                                                .showPalletConfirmPrompt(productIdentifier);
                                    }
                                    // Returns after starting the lookup or prompt, because there
                                    // is no product here to focus.
                                    return;
                                }
                            }

                            // Default to the first product
                            WarehouseInventoryTransferRequestProduct foundProduct = response.getProduct(0);

                            // It is possible we searched by SKU and
                            // there are more than 1 items on the transfer that
                            // have matching SKUs in the warehouse. Try to find the item
                            // on the transfer thats incomplete
                            if (response.getProducts().size() > 1) {
                                // Picks the first product whose progress is below its total.
                                // Example: A at 5/5 and B at 2/4 gives B. If every product is
                                // complete, the first one stays selected.
                                for (WarehouseInventoryTransferRequestProduct p : response.getProducts()) {
                                    if (p.getProgress() < p.getTotal()) {
                                        foundProduct = p;
                                        break;
                                    }
                                }
                            }

                            // Records the scanned identifier as an alias on the chosen product.
                            foundProduct.addAlias(getStringParam("ProductIdentifier"));

                            // `activity` and `getContext()` refer to the same object here, so the
                            // two type checks test the same instance.
                            if (activity instanceof WarehouseInventoryTransferRequestProgressActivity) {
                                final WarehouseInventoryTransferRequestProgressActivity progressActivity =
                                        (WarehouseInventoryTransferRequestProgressActivity) activity;

                                // Cycle through products and "focus" on this one
                                progressActivity.setCurrentFocusedProduct(foundProduct);

                                // Prompt the user what to do with the product
                                progressActivity
                                        .openProductActionDialog(true, getStringParam("ProductIdentifier"));
                            } else if (getContext()
                                    instanceof WarehouseInventoryTransferRequestDetailsActivity) {
                                // In the details screen, the chosen product is focused and then
                                // handed to the add dialog.
                                final WarehouseInventoryTransferRequestDetailsActivity detailsActivity =
                                        (WarehouseInventoryTransferRequestDetailsActivity) getContext();

                                // Keep track of which product we "selected"
                                detailsActivity.setCurrentFocusedProduct(foundProduct);

                                // The selected product goes to dialog DIALOG_W2W_ADD under the "Product" key.
                                Map<String, Object> map = new HashMap<String, Object>();
                                map.put("Product", foundProduct);

                                DialogManager.getInstance().show(getContext(),
                                        DialogManager.DIALOG_W2W_ADD, map);
                            }

                            break;
                        }
                        // Stores the fresh response before telling the activity that the refresh
                        // has finished.
                        case Refresh: {
                            // Save response into memory
                            WarehouseInventoryTransferRequestInstance.getInstance().setResponse(response);

                            if (activity instanceof IRefreshable) {
                                ((IRefreshable) activity).onRefreshFinished();
                            }
                            break;
                        }
                        // Unlike Initial, an empty result does not stop here, so the empty
                        // response is still stored and the list is reset.
                        case ChangeFilters: {
                            if (response.getProducts().isEmpty()) {
                                ToastMaker.error(getContext(), getContext().getString(R.string.no_products_found));
                                Trace.logResponseError(getContext(), "Sorry no products found!");
                            }

                            // Save response into memory
                            WarehouseInventoryTransferRequestInstance.getInstance().setResponse(response);

                            // Only the progress screen rebuilds its list from the stored response.
                            if (activity instanceof WarehouseInventoryTransferRequestProgressActivity) {
                                ((WarehouseInventoryTransferRequestProgressActivity) activity).setList(WarehouseInventoryTransferRequestInstance.getInstance().getResponse());
                                // Reset filters icon badge
                                if (ActivityLauncher.getInstance().getPreviousActivity() instanceof FindWarehouseInventoryTransferRequestActivity) {
                                    ((FindWarehouseInventoryTransferRequestActivity) ActivityLauncher.getInstance().getPreviousActivity()).setFiltersIconBadge();
                                }
                            }
                            break;
                        }
                    }
                }
            } else {
                // No transfer request in the response
                ToastMaker.genericErrorCheckLogFiles(getContext());
            }
        }
    }
    

    /**
     * Send user to the details activity
     */
    private void goToDetailsActivity() {
        // Always passes true for the back stack, whatever value was supplied in extras.
        if (getContext() instanceof Activity) {
            // Go to the details activity
            startActivityWithSlideTransition_ForResult(
                    WarehouseInventoryTransferRequestDetailsActivity.class,
                    true, 108);
        }
    }


    /**
     * Send user to the picking activity
     */
    private void goToPickActivity() {
        ConsoleLogger.infoConsole(getClass(), "Send user to the picking page !");
        if (getContext() instanceof Activity) {
            Activity activity = (Activity) getContext();
            ActivityLauncher.getInstance().startActivityWithSlideTransition(
                    activity,
                    WarehouseInventoryTransferRequestPickActivity.class,
                    trackBackStack);
        }
    }


    /**
     * Send user to the receiving activity
     */
    private void goToReceiveActivity() {
        ConsoleLogger.infoConsole(getClass(), "Send user to the receiving page !");
        if (getContext() instanceof Activity) {
            Activity activity = (Activity) getContext();
            ActivityLauncher.getInstance().startActivityWithSlideTransition(
                    activity,
                    WarehouseInventoryTransferRequestReceiveActivity.class,
                    trackBackStack);
        }
    }


    /**
     * Builds the error message around the origin warehouse. It uses the warehouse name when
     * `WarehouseList` knows the ID and the name is neither null nor "None" in any case; otherwise
     * it uses the numeric ID.
     */
    private void toastInvalidPickingWarehouse(WarehouseInventoryTransferRequest transferRequest) {
        StringBuilder sb = new StringBuilder();
        sb.append(getContext().getString(R.string.incorrect_pick_warehouse));

        int id = transferRequest.getOriginalWarehouseID();

        Warehouse warehouse = WarehouseList.getInstance().
                getWarehouse(id);

        String warehouseName = "";
        if (warehouse != null) {
            String name = warehouse.getName();
            if (name != null && !name.equalsIgnoreCase("None")) {
                warehouseName = name;
            }
        }

        // Example: ID 4 missing from the list leaves the name empty, so the message uses the
        // log-into-warehouse-ID text followed by 4.
        if (warehouseName.isEmpty()) {
            sb.append(getContext().getString(R.string.log_into_warehouse_id));
            sb.append(id);
        } else {
            sb.append(getContext().getString(R.string.log_into_warehouse));
            sb.append(warehouseName);
        }

        WarehouseInventoryTransferRequest.InventoryTransferRequestStatusType status =
                transferRequest.getStatus();

        sb.append(getContext().getString(R.string.try_again2));

        // The status text is added only when the status is non-null; the same text is shown as a
        // toast and written to the log.
        if (status != null) {
            sb.append(getContext().getString(R.string.transfer_status_equals));
            sb.append(status.name());
        }
        ToastMaker.error(getContext(), sb.toString());
        Trace.logErrorWithMethodName(getContext(), sb.toString(), new Object() {});
    }


    /**
     * Same message format as the picking variant, but built around the destination warehouse ID.
     */
    private void toastInvalidReceivingWarehouse(WarehouseInventoryTransferRequest transferRequest) {
        StringBuilder sb = new StringBuilder();
        sb.append(getContext().getString(R.string.incorrect_receive_warehouse));

        int id = transferRequest.getDestinationWarehouseID();

        Warehouse warehouse = WarehouseList.getInstance().
                getWarehouse(id);

        String warehouseName = "";
        if (warehouse != null) {
            String name = warehouse.getName();
            if (name != null && !name.equalsIgnoreCase("None")) {
                warehouseName = name;
            }
        }

        if (warehouseName.isEmpty()) {
            sb.append(getContext().getString(R.string.log_into_warehouse_id));
            sb.append(id);
        } else {
            sb.append(getContext().getString(R.string.log_into_warehouse));
            sb.append(warehouseName);
        }

        WarehouseInventoryTransferRequest.InventoryTransferRequestStatusType status =
                transferRequest.getStatus();

        sb.append(getContext().getString(R.string.try_again2));

        if (status != null) {
            sb.append(getContext().getString(R.string.transfer_status_equals));
            sb.append(status.name());
        }
        ToastMaker.error(getContext(), sb.toString());
        Trace.logErrorWithMethodName(getContext(), sb.toString(), new Object() {});

    }

    /**
     * Shows a fixed message without naming either warehouse.
     */
    private void toastInvalidWarehouse(WarehouseInventoryTransferRequest transferRequest) {
        StringBuilder sb = new StringBuilder();
        sb.append(getContext().getString(R.string.incorrect_warehouse_error));

        ToastMaker.error(getContext(), sb.toString());
        Trace.logErrorWithMethodName(getContext(), sb.toString(), new Object() {});
    }



    /**
     * Shows the generic error toast, then logs the name of the call type that had no routing.
     */
    private void traceInvalidCallType(APITask.CallType callType){
        ToastMaker.genericErrorCheckLogFiles();
        String callTypeStr = callType.name();
        Trace.logErrorWithMethodName(getContext(),
                "WarehouseInventoryTransferRequestDetail failed on the java side. We did not know " +
                        "where to direct the user. Could not find a valid call type. callType = " +
                        callTypeStr, new Object() {});
    }


}
