/*
 * Drives receiving of purchase-order items onto a light wall for cross-docking, on top of the
 * normal PO receive screen. A cross-dock picklist ID, held in the POReceiveInstance singleton,
 * gates the flow: it must be set before receiving, and once set it can't be changed here. A scan
 * goes from submitPickToLightScan to a token request, then the barcode submission, and on success
 * to the sort box lookup and the sort confirmation dialog. Failures and cancellations end in
 * unpickOnSortCanceled. One mutable params map is passed along the whole chain and gains keys at
 * each step.
 */
package com.mobile.skustack.activities;

import android.content.Intent;
import android.os.Bundle;

import com.mobile.skustack.R;
import com.mobile.skustack.activities.singletons.POReceiveInstance;
import com.mobile.skustack.activities.singletons.PicklistPickToLightInstance;
import com.mobile.skustack.dialogs.DialogManager;
import com.mobile.skustack.helpers.PickHelper_Advanced;
import com.mobile.skustack.helpers.WebServiceCaller;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.PickToLight.SortBoxItem;
import com.mobile.skustack.models.PickToLight.SortBoxWithItems;
import com.mobile.skustack.models.PickToLight.WallWithSummary;
import com.mobile.skustack.models.po.PurchaseOrderProduct;
import com.mobile.skustack.models.po.ReceiveFilters;
import com.mobile.skustack.models.products.Product;
import com.mobile.skustack.models.products.picklist.PickListProduct;
import com.mobile.skustack.retrofit.api.calls.BaseTokenAPICall;
import com.mobile.skustack.retrofit.api.calls.CancelBarcodeScanAPICall;
import com.mobile.skustack.retrofit.api.calls.GetLightWallSessionsAPICall;
import com.mobile.skustack.retrofit.api.calls.GetSortBoxesAPICall;
import com.mobile.skustack.retrofit.api.calls.SubmitBarcodeScanAPICall;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.user.CurrentUser;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.ValueParser;
import com.mobile.skustack.webservice.request.PickListProductBasedBulkRequestBody;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PoReceiveToLightActivity extends POReceiveActivity
{


    /**
     * Wall read from the "WallSelected" intent extra; stays null when the extra is absent and is
     * then passed to the session call as null.
     */
    private WallWithSummary wall;


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        if(getIntent() != null)
        {
            Intent intent = getIntent();

            if(intent.hasExtra("WallSelected"))
            {
                wall = (WallWithSummary) intent.getSerializableExtra("WallSelected");
            }
        }

        // Asks for the picklist on every create, including recreation, and the override below
        // refuses this once an ID is already set.
        this.showEnterPicklistDialog();
    }


    @Override
    public void onBackPressed()
    {
        // Clears the pallet filter through the static ReceiveFilters setter before the default
        // back handling closes the screen.
        ReceiveFilters.setPalletFilter("");
        super.onBackPressed();
    }


    @Override
    protected void showEnterPicklistDialog()
    {
        // Any positive ID counts as set, so after the first entry the picklist is locked for the
        // rest of the receive session.
        if(POReceiveInstance.getInstance().getPickListIDForCrossDock() > 0)
        {
            ToastMaker.warning(this, "You cannot change the cross-dock PickList ID while Receiving to Light!");
            return;
        }

        DialogManager.getInstance().show(this, DialogManager.DIALOG_ENTER_PICKLIST);
    }


    public void connectToLightWall()
    {
        // Checking for pending items only starts in the callback, after the session request for
        // this picklist and wall has completed.
        GetLightWallSessionsAPICall.getSessions(POReceiveInstance.getInstance().getPickListIDForCrossDock(), wall, () ->
        {
            checkForPendingConfirmationItems();
            return null;
        });
    }


    /**
     * get sort boxes to see if any of them have an item in status PendingConfirmation
     * if yes, open the sort confirmation dialog
     */
    private void checkForPendingConfirmationItems()
    {
        ConsoleLogger.infoConsole(getClass(), "checkForPendingConfirmationItems");

        // The wall's sort boxes arrive asynchronously, and the list is handed straight to the
        // dialog check below.
        GetSortBoxesAPICall.getSortBoxesByWallID( sortBoxWithItemsList -> {

            return openDialogIfItemPendingConfirmation(sortBoxWithItemsList);
        });
    }


    /**
     * called directly from above
     */
    private Void openDialogIfItemPendingConfirmation(List<SortBoxWithItems> sortBoxWithItemsList)
    {
        ConsoleLogger.infoConsole(getClass(), "openDialogIfItemPendingConfirmation called, sortBoxWithItemsList.size() = " + sortBoxWithItemsList.size());

        for(SortBoxWithItems sortBox : sortBoxWithItemsList)
        {
            // Skips empty boxes and boxes tied to another picklist; with no cross-dock ID set (0),
            // only boxes whose related picklist is 0 get past.
            if(sortBox.getItems().isEmpty() || sortBox.getRelatedPicklistId() != POReceiveInstance.getInstance().getPickListIDForCrossDock())
            {
                continue;
            }

            ConsoleLogger.infoConsole(getClass(), "sortBox.getItems().size() > 0 && " + "sortBox.getRelatedPicklistId() == getPickListID()) " );

            for(SortBoxItem sortBpxItem : sortBox.getItems())
            {
                // Only items sorted by the logged-in user with status "PendingConfirmation" (any
                // case) match, and each match opens its own dialog, so two such items open two
                // dialogs.
                if(sortBpxItem.getSortedBy() == CurrentUser.getInstance().getUserID() &&
                        sortBpxItem.getStatus().equalsIgnoreCase("PendingConfirmation") )
                {
                    ConsoleLogger.infoConsole(getClass(),
                            "sortBpxItem.getSortedBy() == CurrentUser.getInstance().getUserID() && "
                                    + "sortBpxItem.getStatus().equalsIgnoreCase(\"PendingConfirmation\") " );

                    HashMap<String, Object> params = new HashMap<>();
                    params.put("SortBoxItem", sortBpxItem);
                    // The related product ID is matched as a SKU against the loaded products, and
                    // the entry is null when nothing matches.
                    params.put("PickListProduct", getProduct(sortBpxItem.getRelatedProductId()));
                    DialogManager.getInstance().show(this, DialogManager.DIALOG_CONFIRM_SKUBLOX_SORT, params);
                }
            }
        }

        return null;
    }


    private Product getProduct(String sku)
    {
        // Linear scan that returns the first SKU match, or null when the list has none.
        for(Product product : this.getProducts())
        {
            if(product.skuEquals(sku))
            {
                return product;
            }
        }
        return null;
    }



    /**
     * Finds {@link PurchaseOrderProduct} by SKU, and its received quantity must be >= passed-in quantity
     * @param sku - the product SKU to search for
     * @param quantity - the quantity that must at least have been received, in order for the product to match
     * @return - the found product, or null if no match was found
     */
    public PurchaseOrderProduct getPurchaseProduct(String sku, int quantity)
    {
        for(Product product : this.getProducts())
        {
            if(product instanceof PurchaseOrderProduct)
            {
                PurchaseOrderProduct purchaseProduct = (PurchaseOrderProduct) product;
                // Both checks must hold: with 3 received and quantity 5 the product is skipped,
                // and the scan moves on to later products with the same SKU.
                if(purchaseProduct.skuEquals(sku) && purchaseProduct.getQtyReceived() >= quantity)
                {
                    return purchaseProduct;
                }
            }
        }
        return null;
    }



    /**
     * Undoes a pick after a sort is cancelled or fails. With a "RequestBody" entry it calls the
     * cross-dock unpick service directly; without one it asks the user through the
     * product-with-bin dialog.
     */
    public Void unpickOnSortCanceled(Map<String,Object> params)
    {

        PickListProductBasedBulkRequestBody picklistProductBasedBulkRequestBody =
                (PickListProductBasedBulkRequestBody) params.get("RequestBody");

        if(picklistProductBasedBulkRequestBody != null)
        {
            ConsoleLogger.infoConsole(getClass(), "picklistProductBasedBulkRequestBody != null");
            // A zero quantity is reported as an error and nothing is sent to the unpick service.
            if(picklistProductBasedBulkRequestBody.getQtyToPick() == 0)
            {
                Trace.logErrorAndErrorConsoleWithMethodName(PickHelper_Advanced.class,
                        "Something went wrong when trying to pick! QtyToPick = 0", new Object(){});
                ToastMaker.error(getString(R.string.picked_wrong_qty_error));

            }else
            {
                Product product = (Product) params.get("PickListProduct");

                SortBoxItem sortBoxItem = (SortBoxItem) params.get("SortBoxItem");

                // A missing sort box item is sent as ID "0".
                String sortBoxItemID = String.valueOf(sortBoxItem != null ? sortBoxItem.getId() : 0);

                String[] serials = (String[]) params.get("Serials");

                WebServiceCaller.unPickForCrossDock(this,
                        picklistProductBasedBulkRequestBody,
                        product,
                        sortBoxItemID,
                        serials);
            }
        }
        else
        {
            ConsoleLogger.infoConsole(getClass(), "picklistProductBasedBulkRequestBody == null");

            // Without a request body, the dialog gets the cross-dock picklist ID, so the user can
            // complete the unpick there.
            int RelatedPickListID = POReceiveInstance.getInstance().getPickListIDForCrossDock();

            SortBoxItem sortBoxItem = (SortBoxItem) params.get("SortBoxItem");

            PickListProduct product = (PickListProduct) params.get("PickListProduct");

            HashMap<String, Object> dialogParams = new HashMap<>();

            dialogParams.put("SortBoxItem", sortBoxItem);

            dialogParams.put("product", product);

            dialogParams.put("PicklistID", RelatedPickListID);

            DialogManager.getInstance().show(this, DialogManager.DIALOG_PRODUCT_W_BIN_FIELD, dialogParams);
        }

        return null;
    }



    public void submitPickToLightScan(String[] serials, Map<String,Object> params)
    {
        // The quantity travels as the first string in the array, so {"4"} gives 4, and an empty
        // array gives 0.
        int QtyToPick = serials.length > 0 ? ValueParser.parseInt(serials[0], 0) : 0;

        ConsoleLogger.infoConsole(getClass(), "submitPickToLightScan called");

        this.getAccessToken(QtyToPick, params);
    }



    private void getAccessToken(int QtyToPick, Map<String,Object> params)
    {
        // A token is fetched before every submission; if the token call fails, the second callback
        // does nothing, so the scan is dropped without a message.
        BaseTokenAPICall.getToken(token->
        {
            this.submitScan(token, QtyToPick, params);
            return null;
        }, ()->{return null;});
    }



    private Void submitScan(String accessToken, int qty, Map<String,Object> params)
    {
        // The params map must hold a Product under "PickListProduct", because its SKU and the
        // quantity form the scan.
        Product product = (Product) params.get("PickListProduct");

        String sku = product.getSku();


        SubmitBarcodeScanAPICall.submitBarcodeScan(accessToken, sku, qty,
                        sortBoxItem -> this.handleSubmitScanResponse(sortBoxItem, params),
                        error->
                        {
                            // On a failed submission the error is shown and the pick is rolled
                            // back with the same params.
                            ToastMaker.error(this, error);

                            {
                                this.unpickOnSortCanceled(params);
                            }

                            return null;
                        },
                        this);


        return null;
    }



    private Void handleSubmitScanResponse(SortBoxItem sortBoxItem, Map<String,Object> params)
    {
        ConsoleLogger.infoConsole(getClass(), "handleSubmitScanResponse called");

        // Stores the returned item in the shared pick-to-light singleton, where code outside this
        // class can reach it.
        PicklistPickToLightInstance.getInstance().setSortBoxItem(sortBoxItem);

        // replace any previous sort box item with the one from the scan response
        params.remove("SortBoxItem");

        params.put("SortBoxItem", sortBoxItem);

        // The confirmation dialog opens whether or not the sort box lookup succeeds; only on
        // success does the map also carry "sortBoxWithItems".
        GetSortBoxesAPICall.getSortBoxByID(sortBoxItem.getSortBoxId(),

                sortBoxWithItems ->
                        {
                            params.put("sortBoxWithItems", sortBoxWithItems);

                            DialogManager.getInstance().show(this, DialogManager.DIALOG_CONFIRM_SKUBLOX_SORT, params);

                            return null;
                        },

                ()->
                        {
                            // show the dialog without the sort box details
                            DialogManager.getInstance().show(this, DialogManager.DIALOG_CONFIRM_SKUBLOX_SORT, params);
                            return null;
                        }

        );

        return null;
    }



    /**
     * Overridden to display a warning Toast if cross dock PickListID has yet to be entered
     * @param params - PickList, Product, SortBoxItem, etc
     */
    @Override
    public void openReceiveDialog(Map<String,Object> params)
    {
        // ID 0 means no cross-dock picklist has been entered yet, so receiving is refused with a
        // warning.
        if(POReceiveInstance.getInstance().getPickListIDForCrossDock() == 0)
        {
            ToastMaker.warning(this, "You cannot Receive to Light before setting the cross-dock PicklistID!");
        }
        else
        {
            super.openReceiveDialog(params);
        }
    }



    public void cancelSkubloxSort(Map<String,Object> params)
    {
        ConsoleLogger.infoConsole(getClass(), "cancelBarcodeScan called");

        SortBoxItem sortBoxItem = (SortBoxItem) params.get("SortBoxItem");

        // Once the cancel call completes, the pick is undone with the same params, and whether
        // "RequestBody" is present decides which unpick path runs.
        CancelBarcodeScanAPICall.cancelBarcode(sortBoxItem, ()->this.unpickOnSortCanceled(params));
    }
}
