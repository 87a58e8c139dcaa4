/*
 * Asks for a destination bin name and starts a transfer to it, with behavior chosen by the hosting
 * activity. In ManageBinActivity it confirms, then moves either the whole current bin or a pallet
 * identified by the "ReferenceNumber" extra. PickListActivity, ReceiveListActivity,
 * WarehouseInventoryTransferRequestProgressActivity and PutAwayListActivity each get the reference
 * number and bin name through their own showPalletConfirmPrompt.
 */
package com.mobile.skustack.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.mobile.skustack.R;
import com.mobile.skustack.activities.ManageBinActivity;
import com.mobile.skustack.activities.PickListActivity;
import com.mobile.skustack.activities.PutAwayListActivity;
import com.mobile.skustack.activities.ReceiveListActivity;
import com.mobile.skustack.activities.WarehouseInventoryTransferRequestProgressActivity;
import com.mobile.skustack.dialogs.listeners.DialogClickListener;
import com.mobile.skustack.helpers.WebServiceCaller;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.utils.EditTextUtils;
import com.mobile.skustack.utils.builders.HashMapBuilder;

import java.util.HashMap;
import java.util.Map;

public class SelectTransferToBinDialogView extends SimpleEditTextDialogView {

    /**
     * Empty when no reference number extra was given; an empty value means a whole-bin transfer
     * rather than a pallet transfer in ManageBinActivity.
     */
    private String referenceNumber;
    public static final String KEY_ReferenceNumber = "ReferenceNumber";
    public static final String KEY_Msg = "Message";

    public SelectTransferToBinDialogView(Context context, Map<String, Object> extras) {
        super(context, extras);
    }

    @Override
    protected void init(View rootView) {
        if (extras.containsKey(KEY_ReferenceNumber)) {
            referenceNumber = this.getStringExtra(KEY_ReferenceNumber);
        } else {
            referenceNumber = "";
        }

        // Title, button texts and message are set before the base init, which receives the root
        // view afterward.
        setTitle(context.getString(R.string.choose_bin));
        setPositiveButtonText(context.getString(R.string.Go));
        setNeutralButtonText("");
        setMessage(this.getStringExtra(KEY_Msg));

        super.init(rootView);
    }

    @Override
    protected void onPositiveClick() {
        String binName = EditTextUtils.getStringFromEditText(editTextWithButton.getEditText());
        // An empty bin name shows an error and leaves the dialog waiting for input.
        if (binName.length() == 0) {
            ToastMaker.errorAndTraceWithMethodName(context, context.getString(R.string.forgot_binName), new Object() {});
            return;
        }

        if (context instanceof ManageBinActivity) {

            ManageBinActivity activity = (ManageBinActivity) context;
            int originalBinID = activity.getBinID();
            String originalBinName = activity.getBinName();

            // An original bin id of zero or less stops the transfer with an error, before any
            // confirmation is shown.
            if (originalBinID <= 0) {
                ToastMaker.genericErrorCheckLogFiles();
                Trace.logErrorAndErrorConsoleWithMethodName(context, "Error, could not find the original binID!", new Object() {});
                return;
            }

            // The confirmation names the source as the original bin name, or as "Pallet " plus the
            // reference number, and the target as the typed bin in upper case. For example, source
            // "A1" with typed "b2" reads as a transfer of A1 to B2. The web calls still receive
            // the bin name exactly as typed.
            HashMap<String, Object> map = new HashMapBuilder<String, Object>()
                    .add("title",context.getString(R.string.bulk_transfer_bin))
                    .add("msg",context.getString(R.string.abt_to_transfer)
                    + (referenceNumber.isEmpty() ? originalBinName : "Pallet " + referenceNumber)
                    + context.getString(R.string.to3)
                    + binName.toUpperCase()
                    + context.getString(R.string.continue_prompt)
                    )
                    .add("icon",R.mipmap.ic_ab_oneway_transfer)
                    .add("pos",context.getString(R.string.Continue))
                    .add("neg",context.getString(R.string.Cancel))
                    .build();

            DialogManager.showMessage(getContext(), map, new DialogClickListener() {
                    @Override
                    public void listenForPositiveClick(DialogInterface dialog) {
                        dialog.dismiss();
                    // On confirm, an empty reference number triggers a bulk transfer of the whole
                    // original bin. Otherwise only the pallet with that reference number is moved.
                    if (referenceNumber.isEmpty()) {
                        WebServiceCaller.productWarehouseBin_BulkTransfer(getContext(), originalBinName, binName);
                    } else {
                        WebServiceCaller.warehouseBin_PalletTransfer(getContext(), originalBinName, binName, referenceNumber);
                    }
                    }

                    @Override
                    public void listenForNeutralClick(DialogInterface dialog) {
                    dialog.dismiss();
                    }

                    @Override
                    public void listenForNegativeClick(DialogInterface dialog) {
                        dialog.dismiss();
                    }
                });
                }
        else if (context instanceof PickListActivity) {
            PickListActivity activity = (PickListActivity) context;
            activity.showPalletConfirmPrompt(referenceNumber, binName);
        }
        else if (context instanceof ReceiveListActivity) {
            ReceiveListActivity activity = (ReceiveListActivity) context;
            activity.showPalletConfirmPrompt(referenceNumber, binName);
        }
        else if (context instanceof WarehouseInventoryTransferRequestProgressActivity) {
            WarehouseInventoryTransferRequestProgressActivity activity = (WarehouseInventoryTransferRequestProgressActivity) context;
            activity.showPalletConfirmPrompt(referenceNumber, binName);
        }
        else if (context instanceof PutAwayListActivity) {
            PutAwayListActivity activity = (PutAwayListActivity) getContext();
            activity.showPalletConfirmPrompt(referenceNumber, binName);
        }
    }

    @Override
    protected void onNeutralClick() {

    }

    public void show() {
        super.show();
        // Hooked onto the bin field only after the base class has shown the dialog.
        initEditTextReadyListener(editTextWithButton.getEditText());
    }
}
