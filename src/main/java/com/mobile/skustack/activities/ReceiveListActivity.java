/*
 * Base for the receiving screens: it tracks received quantities against a ReceivingResponse on a
 * progress bar and sends receive actions to DialogManager dialogs as key/value data maps. Type
 * checks against POReceiveActivity, RMAReceiveActivity and POReceiveContainerActivity choose
 * dialog types, prompt wording and limits. In Bulk mode each scan adds to a product's bulk
 * progress and to the running totalBulkProgress, and that count must be cleared before the mode
 * can go back to Normal. The pallet flow runs from showPalletBinDialog to showPalletConfirmPrompt
 * to receivePallet, and subclasses supply initDetails and setList.
 */
package com.mobile.skustack.activities;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.core.app.ActivityCompat;

import com.mobile.skustack.AppSettings;
import com.mobile.skustack.R;
import com.mobile.skustack.adapters.Product_ProgressTotalAdapter;
import com.mobile.skustack.dialogs.DialogManager;
import com.mobile.skustack.dialogs.ProductActionScanToAddQtyDialog;
import com.mobile.skustack.dialogs.ProductSearchDialogView;
import com.mobile.skustack.dialogs.listeners.DialogClickListener;
import com.mobile.skustack.dialogs.listeners.SimpleDialogClickListener;
import com.mobile.skustack.enums.POType;
import com.mobile.skustack.enums.ReceivingMode;
import com.mobile.skustack.interfaces.IProgressQtyProduct;
import com.mobile.skustack.interfaces.IReceiveActivity;
import com.mobile.skustack.interfaces.IReplaceProductsActivity;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.po.PurchaseOrderProduct;
import com.mobile.skustack.models.products.BulkReceivableProduct;
import com.mobile.skustack.models.products.Product;
import com.mobile.skustack.models.responses.ReceivingResponse;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.user.CurrentUser;
import com.mobile.skustack.utils.ColorsUtils;
import com.mobile.skustack.utils.builders.HashMapBuilder;
import com.mobile.skustack.webservice.po.PurchaseItemReceive_AddNew3;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.mobile.skustack.utils.ConsoleLogger.infoConsole;

public abstract class ReceiveListActivity extends IProgressQtyListActivity implements
        IReceiveActivity, IReplaceProductsActivity, ActivityCompat.OnRequestPermissionsResultCallback {

    protected RelativeLayout mainLayout;
    protected ReceivingResponse response;
    /**
     * Starts in Normal; change it through setReceivingMode, which refuses a switch from Bulk back
     * to Normal while bulk scans are pending.
     */
    protected ReceivingMode receivingMode = ReceivingMode.Normal;
    /**
     * Sum of bulk-scanned quantities across the list that are not yet received. The bulk scan
     * handlers add to it, clearUnreceivedBulkProgress resets it to 0, and any value above 0 blocks
     * the switch back to Normal mode.
     */
    protected int totalBulkProgress;
    /**
     * Read once in onCreate; it decides whether openReceiveDialog passes the product's expirable
     * flag to the receive dialog.
     */
    private boolean isEnableLotExpiryWorkflowInSkustack;

    protected Product mReplacementProduct;

    /**
     * bulkReceiveBinName takes the user's receiving bin in onCreate when that bin is non-empty. A
     * non-empty receiveBinName lets showPalletBinDialog skip the bin prompt.
     */
    protected String bulkReceiveBinName = "",  receiveBinName = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        infoConsole(getClass(),"onCreate ReceiveListActivity");
        super.onCreate(savedInstanceState);

        // An empty default bin leaves bulkReceiveBinName at its initial empty value.
        String defaultBinName = CurrentUser.getInstance().getReceivingBinName();
        if(!defaultBinName.isEmpty()){
            bulkReceiveBinName = defaultBinName;
        }

        mainLayout = findViewById(R.id.mainLayout);
        progressLabelView.setText(getString(R.string.rec));
        isEnableLotExpiryWorkflowInSkustack = CurrentUser.getInstance().isEnableLotExpiryWorkflowInSkustack();
    }

    @Override
    public void onAppBarLayoutCollapsed() {
            // A failure while building the title or subtitle is logged so that collapsing the app
            // bar never crashes the screen.
            try{
            setTitle(getTitleText());
            setSubtitle(getSubTitleText());
        }catch (Exception e){
            Trace.printStackTrace(getClass(),e,"Error setting title/subtitle onAppBarLayoutCollapsed ");
        }

    }

    @Override
    public void onAppBarLayoutExpanded() {
        // Clears both texts while the bar is expanded; collapsing restores them from getTitleText
        // and getSubTitleText.
        setTitle("");
        setSubtitle("");
    }

    @Override
    public void onFabClicked(View v) {
        infoConsole(getClass(), "ReceiveListActivity > onFabClicked");
        // POReceiveActivity and POReceiveContainerActivity show the product search dialog instead
        boolean isPOReceive = this instanceof POReceiveActivity;
        boolean isContainerReceive = this instanceof POReceiveContainerActivity;
        if (isPOReceive || isContainerReceive) {
            infoConsole(getClass(),"instanceof POReceiveActivity or POReceiveContainerActivity");
            // The "action" entry tells the search dialog to open the receive product dialog once a
            // product is found.
            Map<String, Object> dataMap = new HashMap<>();
            ProductSearchDialogView.ProductSearchAction action = ProductSearchDialogView.ProductSearchAction.OpenReceiveProductDialog;
            dataMap.put("action", action);

            DialogManager.getInstance().show(this, DialogManager.DIALOG_PRODUCT_SEARCH, dataMap);
        } else {
            // Every other receiving screen opens the putaway create dialog instead.
            DialogManager.getInstance().show(this, DialogManager.DIALOG_PUTAWAY_CREATE);
        }
    }

    @Override
    public void initProgressBar() {
        // Requires setResponse to have been called first, because both values come from the
        // response.
        int progress = response.getTotalQtyReceived();
        int max = response.getTotalQty();

        infoConsole(getClass(),"progress: " + progress);
        infoConsole(getClass(),"max: " + max);

        // Progress is applied again after the maximum changes, so the bar shows the received count
        // under the new maximum.
        progressBar.setProgress(progress);
        progressBar.setMax(max);
        progressBar.setProgress(progress);

        infoConsole(getClass(),"progressBar set");
    }

    public Product_ProgressTotalAdapter getPickListAdapter() {
        return adapter;
    }

    @Override
    public void setReplacementProduct( Product p) {
        mReplacementProduct = p;
    }

    @Override
    public Product getReplacementProduct() {
        return mReplacementProduct;
    }

    @Override
    public void openReceiveDialog() {
        // Every overload ends in openReceiveDialog(Map). For example, openReceiveDialog(p) focuses
        // p, adds its serial-scan flag to a new map, and then the map overload builds the rest.
        openReceiveDialog(getCurrentFocusedProduct());
    }

    public void openReceiveDialog(Product p) {
        openReceiveDialog(p, new HashMap<String, Object>());
    }

    public void openReceiveDialog(boolean scanToOpenDialog) {
        Map<String, Object> dataMap = new HashMap<>();
        // The ScanToOpenDialog flag is added to the map; the product comes from whatever is
        // already focused.
        dataMap.put("ScanToOpenDialog", scanToOpenDialog);
        openReceiveDialog(dataMap);
    }

    public void openReceiveDialog(Product p, Map<String, Object> dataMap) {
        // The product must be focused first, because the map overload reads the product back from
        // getCurrentFocusedProduct.
        setCurrentFocusedProduct(p);
        dataMap.put("KEY_IS_REQUIRE_SERIAL_SCAN", p.isRequireSerialScan());
        openReceiveDialog(dataMap);
    }

    @Override
    public void openReceiveDialog(Map<String, Object> dataMap) {
        // A focused product is required here, since its flags go straight into the data map.
        Product p = getCurrentFocusedProduct();
        infoConsole(getClass(), "p.isRequireSerialScan: " + p.isRequireSerialScan());
        infoConsole(getClass(), "p.isExpirable: " + p.isExpirable());
        dataMap.put("KEY_IS_REQUIRE_SERIAL_SCAN", p.isRequireSerialScan());
        // The expirable key is added only when the user's lot/expiry workflow setting is on, so
        // the dialog sees no key at all when it is off.
        if (isEnableLotExpiryWorkflowInSkustack) {
            dataMap.put("KEY_IS_EXPIRABLE", p.isExpirable());
        }

        try {
            // Default stays in place unless a subclass check below matches. A PO screen whose
            // POType is neither PurchaseOrder nor CreditMemo also keeps Default.
            ProductActionScanToAddQtyDialog.ProductProgressQtyDialogType dialogType = ProductActionScanToAddQtyDialog.ProductProgressQtyDialogType.Default;

            if (this instanceof POReceiveActivity) {
                infoConsole(getClass(), "this instanceof POReceiveActivity");
                POReceiveActivity poReceiveActivity = (POReceiveActivity) this;

                // The cancel state is a static flag on PurchaseItemReceive_AddNew3. While it is
                // set, the user gets an error toast and no dialog opens.
                if (wasReceiveCallCancelled()) {
                    ToastMaker.error(this, getString(R.string.pick_cancelled));
                    return;
                }

                final POType poType = poReceiveActivity.getPOType();

                // With no POType the receive dialog is not shown at all; the problem is only
                // logged.
                if (poType == null) {
                    Trace.logErrorWithMethodName(
                            this,
                            "Error getting to POType from the Activity's PurchaseOrder " +
                                    "object. poReceiveActivity.getPOType() == NULL",
                            new Object() {
                            });
                    return;
                }

                infoConsole(getClass(), "got poType");

                if (poType == POType.PurchaseOrder) {
                    dialogType = ProductActionScanToAddQtyDialog.ProductProgressQtyDialogType.PO;
                } else if (poType == POType.CreditMemo) {
                    dialogType = ProductActionScanToAddQtyDialog.ProductProgressQtyDialogType.CreditMemo;
                }

            } else if (this instanceof RMAReceiveActivity) {
                dialogType = ProductActionScanToAddQtyDialog.ProductProgressQtyDialogType.RMA;
            } else if (this instanceof POReceiveContainerActivity) {
                dialogType = ProductActionScanToAddQtyDialog.ProductProgressQtyDialogType.Container;
            }

            dataMap.put("DialogType", dialogType);

        } catch (Exception e) {
            // An exception while choosing the type is logged, and the dialog below is still shown,
            // possibly without a DialogType entry.
            Trace.printStackTrace(getClass(), e);
        }

        DialogManager.getInstance().show(this, DialogManager.DIALOG_RECEIVE_PRODUCT, dataMap);
    }

    @Override
    public void incrementTotalReceivedCount(int byAmount) {
        // Forwards to the shared progress counter of the parent list activity.
        incrementTotalProgress(byAmount);
    }

    @Override
    protected void setProgressRatio(int current) {
        // Example: current 3 and max 10 give "3 / 10" in colorPrimary. Once current reaches 10 or
        // more, the text becomes the complete string in green. With max 0, any non-negative
        // current counts as complete.
        int max = (int) progressBar.getMax();
        StringBuilder ratio = new StringBuilder();
        int orangeColor = getResources().getColor(R.color.colorPrimary);
        int color = orangeColor;

        if (current < max) {
            ratio.append(current).append(" / ").append(max);
        } else {
            ratio.append(getString(R.string.complete));
            int green = getResources().getColor(R.color.greenMedium);
            color = green;
        }

        progressBar.setProgressText(ratio.toString());
        changeProgressBarColor(color);
    }

    @Override
    public void setProgressBarProgress(int progress) {
        progressBar.setProgress(progress);
        setProgressRatio(progress);
    }

    @Override
    public void changeProgressBarColor(int color) {
        // The header uses the same color darkened by a factor of 0.5, so it stays a shade of the
        // bar color.
        progressBar.setHeaderColor(ColorsUtils.darker(color, .5f));
        progressBar.setProgressColor(color);
    }

    /**
     * Handles one bulk scan, which adds exactly 1. Products that need serial scans are rejected
     * here with an error toast and nothing is counted.
     */
    public void onBulkModeScanProductMatchFoundInList(Product p) {
        if (p.isRequireSerialScan()) {
            StringBuilder reason = new StringBuilder();
            reason.append(getString(R.string.product_space))
                    .append(p.getSku())
                    .append(getString(R.string.putAway_success));
            ToastMaker.error(this, reason.toString());
            Trace.logErrorWithMethodName(this, reason.toString(), new Object() {
            });
            return;
        }

        if (p instanceof IProgressQtyProduct) {
            IProgressQtyProduct ipqp = (IProgressQtyProduct) p;
            int progress = ipqp.getProgress();
            int total = ipqp.getTotal();

            // If the user may over-receive POs on a PO screen, the cap is lifted by treating the
            // total as Integer.MAX_VALUE.
            if (this instanceof POReceiveActivity &&
                    CurrentUser.getInstance().getCWAUserSettings().isAllowToOverReceivePO()) {
                total = Integer.MAX_VALUE;
            }

            // Only BulkReceivableProduct items are counted; any other product is silently ignored.
            if (ipqp instanceof BulkReceivableProduct) {
                infoConsole(getClass(), "ipqp instanceof ReceivableProduct");
                BulkReceivableProduct rdp = (BulkReceivableProduct) ipqp;
                String sku = p.getSku();
                int bulkProgress = rdp.getBulkProgress();
                int newBulkProgress = bulkProgress + 1;

                infoConsole(getClass(), "newBulkProgress: " + newBulkProgress);

                // Example: progress 4, total 10 and bulk 5 give a new value of 6, and 6 + 4 = 10
                // is accepted. The next scan gives 7 + 4 = 11, which is rejected with a message
                // naming 6 already scanned and 6 needed (total minus progress).
                if ((newBulkProgress + progress) <= total) {
                    infoConsole(getClass(), "newBulkProgress + progress  <= total");

                    // The product's bulk count and the screen-wide total change together, keeping
                    // totalBulkProgress equal to the sum across products.
                    rdp.incrementBulkProgress(1);
                    incrementTotalBulkProgress(1);
                    setListViewSelection(sku);
                    highlightRow(p);
                    adapter.notifyDataSetChanged();

                } else {

                    StringBuilder reason = new StringBuilder();
                    reason.append(getString(R.string.scanned_too_many))
                            .append(sku)
                            .append(getString(R.string.already_scanned2))
                            .append(bulkProgress)
                            .append(getString(R.string.and_only)).append((total - progress))
                            .append(getString(R.string.needed_scan));

                    ToastMaker.error(this, reason.toString());
                    Trace.logErrorWithMethodName(this, reason.toString(), new Object() {
                    });
                }
            }
        }
    }

    /**
     * Same as the single-scan handler, but it adds successQty at once, all or nothing.
     */
    public void onBulkModeScanProductMatchFoundInList(Product p, int successQty) {
        if (p.isRequireSerialScan()) {
            StringBuilder reason = new StringBuilder();
            reason.append(getString(R.string.product_space))
                    .append(p.getSku())
                    .append(getString(R.string.putAway_success));
            ToastMaker.error(this, reason.toString());
            Trace.logErrorWithMethodName(this, reason.toString(), new Object() {
            });
            return;
        }

        if (p instanceof IProgressQtyProduct) {
            IProgressQtyProduct ipqp = (IProgressQtyProduct) p;
            int progress = ipqp.getProgress();
            int total = ipqp.getTotal();

            if (this instanceof POReceiveActivity &&
                    CurrentUser.getInstance().getCWAUserSettings().isAllowToOverReceivePO()) {
                total = Integer.MAX_VALUE;
            }

            if (ipqp instanceof BulkReceivableProduct) {
                infoConsole(getClass(), "ipqp instanceof ReceivableProduct");
                BulkReceivableProduct rdp = (BulkReceivableProduct) ipqp;
                String sku = p.getSku();
                int bulkProgress = rdp.getBulkProgress();
                int newBulkProgress = bulkProgress + successQty;

                infoConsole(getClass(), "newBulkProgress: " + newBulkProgress);

                // Example: progress 2, total 10, bulk 3 and successQty 5 reach exactly 10 and are
                // accepted. A successQty of 6 would reach 11, so none of the 6 is added.
                if ((newBulkProgress + progress) <= total) {
                    infoConsole(getClass(), "newBulkProgress + progress  <= total");

                    rdp.incrementBulkProgress(successQty);
                    incrementTotalBulkProgress(successQty);
                    setListViewSelection(sku);
                    highlightRow(p);
                    adapter.notifyDataSetChanged();

                } else {

                    StringBuilder reason = new StringBuilder();
                    reason.append(getString(R.string.scanned_too_many))
                            .append(sku)
                            .append(getString(R.string.already_scanned2))
                            .append(bulkProgress)
                            .append(getString(R.string.and_only)).append((total - progress))
                            .append(getString(R.string.needed_scan));

                    ToastMaker.error(this, reason.toString());
                    Trace.logErrorWithMethodName(this, reason.toString(), new Object() {
                    });
                }
            }
        }
    }


    public void setResponse(ReceivingResponse response) {
        this.response = response;
    }

    public ReceivingResponse getResponse() {
        return response;
    }

    /**
     * Returns false and keeps the current mode only for Bulk to Normal with pending bulk progress,
     * or when an exception occurs. Every other change, including Normal to Bulk or setting the
     * same mode, succeeds.
     */
    public boolean setReceivingMode(ReceivingMode mode) {
        try {
            if (receivingMode == ReceivingMode.Bulk && mode == ReceivingMode.Normal && totalBulkProgress > 0) {
                Trace.logErrorWithMethodName(this,
                        "Cannot switch to Normal mode while this.totalBulkProgress > 0. " +
                                "Either remove all bulk progress or receive before switching " +
                                "back to Normal mode. " +
                                "totalBulkProgress = " + totalBulkProgress,
                        new Object() {
                        });
                ToastMaker.error(this,
                        getString(R.string.cant_switch_to_normal_mode));
                return false;
            }
            receivingMode = mode;
            return true;

        } catch (Exception e) {
            Trace.printStackTrace(getClass(), e, "Failed to set receiving mode");
            return false;
        }
    }

    /**
     * The title appends the SKU and a closing parenthesis to the notes label. Empty notes are
     * replaced by the no-notes text.
     */
    protected void showPOItemNote(PurchaseOrderProduct p) {
        DialogManager.showMessage(this,
                new HashMapBuilder()
                        .add("title", getString(R.string.po_notes3) + p.getSku() + ")")
                        .add("msg", !p.getpoItemNotes().isEmpty() ? p.getpoItemNotes() : getString(R.string.no_po_item_notes))
                        .add("pos", getString(R.string.OK))
                        .build(),
                new SimpleDialogClickListener() {
                });
    }

    public ReceivingMode getReceivingMode() {
        return receivingMode;
    }

    public boolean hasUnreceivedBulkProgress() {
        return totalBulkProgress > 0;
    }

    /**
     * Sets the bulk progress of every BulkReceivableProduct in the adapter to 0 and the total to
     * 0, which makes the switch back to Normal mode possible again. With no adapter only the
     * counter is reset.
     */
    public void clearUnreceivedBulkProgress() {
        if (adapter != null) {
            for (int i = 0; i < adapter.getCount(); i++) {
                IProgressQtyProduct item = adapter.getItem(i);
                if (item instanceof BulkReceivableProduct) {
                    ((BulkReceivableProduct) item).setBulkProgress(0);
                }
            }
            adapter.notifyDataSetChanged();
        }
        totalBulkProgress = 0;
    }

    /**
     * No check is made on the amount, so a negative value lowers the total.
     */
    public void incrementTotalBulkProgress(int byNum) {
        totalBulkProgress += byNum;
    }

    public void setTotalBulkProgress(int amount) {
        this.totalBulkProgress = amount;
    }

    public void setBulkReceiveBinName(String binName) {
        bulkReceiveBinName = binName;
    }

    public String getBulkReceiveBinName() {
        return bulkReceiveBinName;
    }
    public void setReceiveBinName(String binName) {
        receiveBinName = binName;
    }

    public String getReceiveBinName() {
        return receiveBinName;
    }

    /**
     * Reads the static cancel flag shared with the receive web call, not state of this activity.
     */
    private boolean wasReceiveCallCancelled() {
        return PurchaseItemReceive_AddNew3.wasCancelled;
    }

    /**
     * If the warehouse does not enforce bins, if {@link AppSettings#useReceivingBin} is
     * enabled, or if a receive bin is already set, go straight to the confirm prompt.
     * Otherwise, prompt the user to input the bin for the pallet.
     * <p>
     * For credit memos the prompt asks for the bin to pick the pallet from.
     *
     * @param palletNumber the pallet number to show in the prompt dialog message
     */
    public void showPalletBinDialog(String palletNumber) {

        if (!CurrentUser.getInstance().getWarehouse().isEnforceBins()) {
            // Without bin enforcement the bin name is empty, so the confirm prompt leaves out its
            // bin clause.
            String binName = "";
            showPalletConfirmPrompt(palletNumber, binName);
            return;

        } else {
            if (AppSettings.useReceivingBin()) {
                // use the user's receiving bin without asking for one
                String binName = CurrentUser.getInstance().getReceivingBinName();

                showPalletConfirmPrompt(palletNumber, binName);
                return;
            }
        }

        // A bin already chosen on this screen is reused without asking again.
        if (!receiveBinName.isEmpty()) {
            showPalletConfirmPrompt(palletNumber, receiveBinName);
            return;
        }

        Map<String, Object> dataMap = new HashMap<>();
        // The pallet number travels to the bin selection dialog under ReferenceNumber.
        dataMap.put("ReferenceNumber", palletNumber);

        String message = getString(R.string.receive_pallet_bin);

        // The receive wording is the default; only a credit memo on the PO screen switches to the
        // pick-from-bin wording. A null POType ends the method without any dialog.
        if (this instanceof POReceiveActivity) {
            POReceiveActivity poReceiveActivity = (POReceiveActivity) this;
            final POType poType = poReceiveActivity.getPOType();

            if (poType == null) {
                Trace.logErrorWithMethodName(
                        this,
                        "Error getting to POType from the Activity's PurchaseOrder " +
                                "object. poReceiveActivity.getPOType() == NULL",
                        new Object() {
                        });
                return;
            }

            if (poType == POType.PurchaseOrder) {
                message = getString(R.string.receive_pallet_bin);
            } else if (poType == POType.CreditMemo) {
                message = getString(R.string.pick_pallet_bin);
            }
        }

        dataMap.put("Message", message);
        DialogManager.getInstance().show(this, DialogManager.DIALOG_SELECT_TRANSFER_TO_BIN, dataMap);
    }

    public void showPalletConfirmPrompt(String palletNumber, String binName) {
        // The flag is 1 only on the PO screen for a credit memo, which gives the pick wording;
        // every other case, including a null POType, uses the receive wording.
        int pickFlag = 0;

        if (this instanceof POReceiveActivity) {
            POReceiveActivity poReceiveActivity = (POReceiveActivity) this;
            final POType poType = poReceiveActivity.getPOType();

            if (poType == POType.CreditMemo) {
                pickFlag = 1;
            } else {
                pickFlag = 0;
            }
        }

        StringBuilder message = new StringBuilder();
        // The message is built as the about-to text, the pick or receive word, then " Pallet " and
        // the number, with the bin clause and the continue question added after it.
        message.append(getString(R.string.abt_to))
                .append(getString(pickFlag > 0 ? R.string.pick : R.string.receive2))
                .append(" Pallet ")
                .append(palletNumber);

        // The bin clause appears only for a non-empty bin name, and the bin is shown in upper
        // case.
        if(!binName.isEmpty())
            message.append(getString(pickFlag > 0 ? R.string.from_bin : R.string.into_bin))
                    .append(binName.toUpperCase());

        message.append(getString(R.string.continue_prompt));

        DialogManager.showMessage(this,
                new HashMapBuilder()
                        .add("title", getString(pickFlag > 0 ? R.string.pick_pallet : R.string.receive_pallet))
                        .add("msg", message.toString())
                        .add("pos", getString(R.string.Continue))
                        .add("neg", getString(R.string.Cancel))
                        .build(),
                new DialogClickListener() {
                    // Only Continue goes on to receivePallet, with the same pallet number and bin;
                    // the neutral and Cancel buttons just close the dialog.
                    @Override
                    public void listenForPositiveClick(DialogInterface d) {
                        d.dismiss();
                        receivePallet(palletNumber, binName);
                    }

                    @Override
                    public void listenForNeutralClick(DialogInterface d) {
                        d.dismiss();
                    }

                    @Override
                    public void listenForNegativeClick(DialogInterface d) {
                        d.dismiss();
                    }
                }
        );
    }

    /**
     * Called from the Continue button of the confirm prompt. Its body is empty here, so a pallet
     * is received only where a subclass overrides this method.
     */
    public void receivePallet(String palletNumber, String binName){

    }

    /**
     * Subclass hook for filling in the screen's detail views.
     */
    protected abstract void initDetails();

    /**
     * Subclass hook that supplies the product rows shown in the progress list.
     */
    protected abstract void setList(List<IProgressQtyProduct> list);

}
