/*
 * Builds a serial-scan prompt for cycle-count bin audits and sends a non-empty, accepted serial to
 * WebServiceCaller.getBasicProductInfoForSerialNumber. isValidScan rejects input equal to the UPC
 * or SKU of the product focused in CycleCountBinAuditActivity. That check runs as text changes (to
 * enable Done), on the keyboard's Go action, and in onPositiveClick. show() adds the watcher and
 * starts with Done disabled.
 */
package com.mobile.skustack.dialogs;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.mobile.skustack.R;
import com.mobile.skustack.activities.CycleCountBinAuditActivity;
import com.mobile.skustack.activities.WarehouseManagementActivity;
import com.mobile.skustack.helpers.WebServiceCaller;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.products.Product;
import com.mobile.skustack.ui.EditTextWithButton;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.utils.AndroidUtils;
import com.mobile.skustack.utils.EditTextUtils;
import com.mobile.skustack.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class CycleCountBinSerialScanDialogView extends SimpleEditTextDialogView
{


    public CycleCountBinSerialScanDialogView(Context context)
    {
        this(context, new HashMap<>());
    }

    public CycleCountBinSerialScanDialogView(Context context, Map<String, Object> extras)
    {
        super(context, extras);
    }

    @Override
    protected void init(View view)
    {
        // These setters are called before super.init(view), and the edit field is configured only
        // after it.
        super.setTitle(this.context.getString(R.string.serial_scan));
        super.setPositiveButtonText(this.context.getString(R.string.Done));
        super.setNeutralButtonText("");
        super.setNegativeButtonText(this.context.getString(R.string.Cancel));

        super.setMessage(this.context.getString(R.string.please_scan));
        super.init(view);

        if (this.getContext() instanceof Activity)
        {
            Activity activity = (Activity) this.getContext();

            if (activity instanceof WarehouseManagementActivity)
            {
                // The keyboard is opened only when the host is WarehouseManagementActivity.
                AndroidUtils.openKeyboard(activity);
            }
        }

        super.editTextWithButton.setHint(this.context.getString(R.string.scan_serial_number));
        this.editTextWithButton.setText("");
        this.editTextWithButton.setButtonAction(EditTextWithButton.ButtonAction.CLEAR);


        EditText editText = this.editTextWithButton.getEditText();
        EditTextUtils.setEditTextImeOptionListener_New(editText, EditorInfo.IME_ACTION_GO, () ->
        {

            // The keyboard path checks silently (showDialog false), then dismisses and calls
            // onPositiveClick, which repeats the empty and validity checks with messages.
            String serialNumber = StringUtils.trimAll2(this.editTextWithButton.getText());
            if (!this.isValidScan(serialNumber, false))
            {
                return;
            }

            super.dismiss();
            this.onPositiveClick();

        }, this);


    }

    /**
     * Returns false only when the context is CycleCountBinAuditActivity and the text matches the
     * focused product's UPC or SKU, meaning a product code was scanned where a serial belongs.
     * Every other context accepts any text. With showDialog true, a rejection also shows an error
     * toast and logs the scan next to the product's SKU and UPC.
     */
    private boolean isValidScan(String upcOrSku, boolean showDialog)
    {
        if (this.context instanceof CycleCountBinAuditActivity)
        {
            CycleCountBinAuditActivity activity = (CycleCountBinAuditActivity) this.context;
            Product product = activity.getCurrentFocusedProduct();
            if (product.upcOrSkuEquals(upcOrSku))
            {
                if(showDialog)
                {
                    ToastMaker.error("2131886673");
                    String sku = product.getSku();
                    String upc = product.getUPC();
                    String message = "2131886673"
                            + "\n\nSerial Scanned: " + upcOrSku
                            + "\n\nCurrent Focused Product:"
                            + "\nSKU: " + sku
                            + "\nUPC: " + upc;


                    Trace.logErrorAndErrorConsoleWithMethodName(getClass(), message, new Object() {});
                }

                return false;
            }
        }
        return true;
    }


    @Override
    protected void onPositiveClick()
    {
        // Empty text is reported with a toast and a log entry that adds extra detail to the same
        // message. A product-code match is rejected by isValidScan, and only other text is looked
        // up as a serial.
        String text = StringUtils.trimAll2(this.editTextWithButton.getText());
        if (text.length() == 0)
        {
            String errorMessage = this.context.getString(R.string.forgot_serial_error);
            ToastMaker.error(errorMessage);

            String extraInfo = "  serial.length() == 0. There was nothing typed or scanned in the input serial text field.";
            errorMessage += extraInfo;

            Trace.logErrorAndErrorConsoleWithMethodName(getClass(), errorMessage, new Object() {});
            return;
        }

        if (!this.isValidScan(text, true))
        {
            return;
        }

        WebServiceCaller.getBasicProductInfoForSerialNumber(this.context, text);

    }

    @Override
    public void show()
    {
        // The watcher is added after super.show(), and Done is disabled last so it stays off until
        // acceptable text is typed.
        super.show();

        TextWatcher textWatcher = new TextWatcher()
        {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {

            }

            @Override
            public void afterTextChanged(Editable s)
            {
                // This check uses the raw text, without the trimming that onPositiveClick applies.
                // Because showDialog is true, every keystroke that leaves a matching product code
                // in the field raises the toast.
                String upcOrSku = s.toString();

                if (upcOrSku.length() == 0)
                {
                    setButtonEnabled(AlertDialog.BUTTON_POSITIVE, false);
                    return;
                }

                if (!isValidScan(upcOrSku, true))
                {
                    setButtonEnabled(AlertDialog.BUTTON_POSITIVE, false);
                    return;
                }

                setButtonEnabled(AlertDialog.BUTTON_POSITIVE, true);
            }
        };

        super.editTextWithButton.addTextWatcher(textWatcher);

        setButtonEnabled(AlertDialog.BUTTON_POSITIVE, false);

    }
}
