/*
 * Collects a lot number and an expiry date from a DatePicker and creates the lot for the purchase
 * ID held by POReceiveInstance. show builds the alert, and its positive button runs
 * onPositiveClick. onPositiveClick checks the number, builds a DateTime at midnight of the picked
 * day, closes the dialog and calls warehouseLotCreate. Cancel only closes.
 */
package com.mobile.skustack.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.DatePicker;

import androidx.appcompat.app.AlertDialog;

import com.mobile.skustack.R;
import com.mobile.skustack.activities.singletons.POReceiveInstance;
import com.mobile.skustack.date.DateTime;
import com.mobile.skustack.helpers.WebServiceCaller;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.utils.EditTextUtils;

import java.util.Map;

/**
 * Creates a warehouse lot (lot number and expiry date) for the PO being received.
 */
public class POReceiveCreateWarehouseLotDialogView extends DialogView
{
    private DatePicker datePicker;
    private AutoCompleteTextView lotNumberField;

    public POReceiveCreateWarehouseLotDialogView(Context context, Map<String, Object> extras)
    {
        super(context, R.layout.dialog_po_expiry_date_lot_number, extras);
        init(view);
    }

    @Override
    protected void init(View view)
    {
        // The title is set here so show can read it from the title field when it builds the alert.
        setTitle(context.getString(R.string.enter_lot_number));
        this.datePicker = view.findViewById(R.id.datePicker);
        this.lotNumberField = view.findViewById(R.id.lotNumberField);
    }

    private void onPositiveClick()
    {
        final String lotNumber = EditTextUtils.getStringFromEditText(this.lotNumberField);
        // An empty lot number shows an error and returns with the dialog still open.
        if(lotNumber.isEmpty())
        {
            ToastMaker.error(context, context.getString(R.string.no_lot_number_entered));
            return;
        }
        final DateTime expiryDate = new DateTime(this.datePicker.getMonth(), this.datePicker.getDayOfMonth(), this.datePicker.getYear());
        // Hours, minutes and seconds are zeroed so only the picked day counts; any time of day
        // becomes 00:00:00 of that date.
        expiryDate.setHours(0);
        expiryDate.setMinutes(0);
        expiryDate.setSeconds(0);
        // The dialog closes before the request is sent.
        dismiss();
        WebServiceCaller.warehouseLotCreate(context, POReceiveInstance.getInstance().getPurchaseID(), lotNumber, expiryDate);
    }

    @Override
    public void show()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AppCompatAlertDialogStyle);
        builder.setTitle(title);
        builder.setNegativeButton(context.getString(R.string.Cancel), (DialogInterface d, int which) -> d.dismiss());
        builder.setPositiveButton(context.getString(R.string.Set), null);
        builder.setView(view);
        dialog = builder.create();
        dialog.show();
        // set after show so a missing lot number keeps the dialog open
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> onPositiveClick());
    }
}
