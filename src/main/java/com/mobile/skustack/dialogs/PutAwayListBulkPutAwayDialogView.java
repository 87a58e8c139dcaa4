/*
 * Asks for one bin and puts away every remaining item on the current put-away list into it. init
 * sets the title, the put-away button label, an empty neutral label and the prompt, then hands the
 * view to the superclass. The positive click reads the list id from the host PutAwayListActivity
 * and the typed bin, then calls the bulk put-away-and-transfer service. show also registers the
 * edit text with the ready listener.
 */
package com.mobile.skustack.dialogs;

import android.content.Context;
import android.view.View;

import com.mobile.skustack.R;
import com.mobile.skustack.activities.PutAwayListActivity;
import com.mobile.skustack.helpers.WebServiceCaller;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.utils.EditTextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Shows a {@code Dialog} that allows the user to enter a Bin to
 * be used when putting all the remaining PutAwayList items away
 */
public class PutAwayListBulkPutAwayDialogView extends SimpleEditTextDialogView {

    public PutAwayListBulkPutAwayDialogView(final Context context) {
        this(context, new HashMap<String, Object>());
    }

    public PutAwayListBulkPutAwayDialogView(final Context context, final Map<String, Object> extras) {
        super(context, extras);
    }

    @Override
    protected void init(final View view) {
        this.setTitle(context.getString(R.string.choose_bin));
        this.setPositiveButtonText(context.getString(R.string.putAway));
        this.setNeutralButtonText("");

        this.setMessage(context.getString(R.string.choose_bin_prompt));

        super.init(view);
    }

    /**
     * Does nothing unless hosted by PutAwayListActivity. A list id of zero or less stops with a
     * generic error before the bin is read. An empty bin stops with the forgot-destination-bin
     * error. Only when both are valid, for example id 12 and bin "A-01", is the service called.
     */
    @Override
    protected void onPositiveClick() {
        if (context instanceof PutAwayListActivity) {
            final int putAwayListID = ((PutAwayListActivity) context).getPutAwayListID();

            if (putAwayListID <= 0) {
                ToastMaker.genericErrorCheckLogFiles();
                Trace.logErrorAndErrorConsoleWithMethodName(context, "Error, could not find the PutAwayList ID!", new Object() {
                });
                return;
            }

            final String bin = EditTextUtils.getStringFromEditText(super.editTextWithButton.getEditText());

            if (bin.length() == 0) {
                ToastMaker.errorAndTraceWithMethodName(context, context.getString(R.string.forgot_destination_bin), new Object() {
                });
                return;
            }

            WebServiceCaller.putAwayList_PutAway_AndTransfer_BulkRemaining(context, putAwayListID, bin);
        }
    }

    /**
     * No-op, matching the empty neutral button text set in init.
     */
    @Override
    protected void onNeutralClick() {}

    @Override
    public void show() {
        super.show();
        // Registered after super.show(), on the superclass's edit text.
        super.initEditTextReadyListener(super.editTextWithButton.getEditText());
    }

}
