/*
 * Asks how many ITF-14 barcodes to print and passes the count to ManageITFBarcodesActivity. The
 * constructor reuses the kit-assembly quantity layout. init relabels its prompt, focuses the count
 * field, opens the keyboard and bounds the count to 1 through Integer.MAX_VALUE for both arrow
 * taps and typed input. Either the keyboard's Go action or the Print button closes the dialog and
 * then calls go, which reads the field and hands the number on. The dismiss listener closes the
 * keyboard again.
 */
package com.mobile.skustack.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputFilter;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.mobile.skustack.R;
import com.mobile.skustack.Skustack;
import com.mobile.skustack.activities.ManageITFBarcodesActivity;
import com.mobile.skustack.dialogs.listeners.DialogClickListener;
import com.mobile.skustack.ui.InputFilterMinMax;
import com.mobile.skustack.ui.listeners.ButtonArrowClickListener;
import com.mobile.skustack.utils.AndroidUtils;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.EditTextUtils;

import java.util.HashMap;
import java.util.Map;

public class HowManyITFBarcodesToPrintDialogView extends DialogView {

    private TextView prompt;
    private EditText qtyToPrintField;
    private ImageView upArrow, downArrow;

    public HowManyITFBarcodesToPrintDialogView(Context context) {
        // Supplies an empty extras map, so the dialog can be opened without any extras.
        this(context, new HashMap<String, Object>());
    }

    public HowManyITFBarcodesToPrintDialogView(Context context, Map<String, Object> extras) {
        // Borrows the kit assembly layout, so the view ids below belong to that layout.
        super(context, R.layout.dialog_kit_assembly_how_many_to_assemble, extras);
        init(view);
    }

    @Override
    protected void init(View view) {

        prompt = (TextView) view.findViewById(R.id.textView1);
        qtyToPrintField = (EditText) view.findViewById(R.id.qtyToCreateField);
        upArrow = (ImageView) view.findViewById(R.id.up);
        downArrow = (ImageView) view.findViewById(R.id.down);

        // Replaces the layout's prompt with the ITF print question.
        prompt.setText(getContext().getString(R.string.how_many_itf_to_print));
        qtyToPrintField.requestFocus();

        if(getContext() instanceof Activity) {
            AndroidUtils.openKeyboard((Activity) getContext());
        }

        // The keyboard's Go action follows the same dismiss-then-go order as the Print button.
        EditTextUtils.setEditTextImeOptionListener_New(
                qtyToPrintField,
                EditorInfo.IME_ACTION_GO,
                () -> {

                    dismiss();
                    go();
                });


        // The setters that follow bound the arrows to 1 through Integer.MAX_VALUE.
        ButtonArrowClickListener buttonArrowClickListener = new ButtonArrowClickListener(qtyToPrintField, Integer.MAX_VALUE, 1);
        buttonArrowClickListener.setMaxValue(Integer.MAX_VALUE);
        buttonArrowClickListener.setMinValue(1);

        upArrow.setOnClickListener(buttonArrowClickListener);
        downArrow.setOnClickListener(buttonArrowClickListener);

        // Typed input gets the same 1 to Integer.MAX_VALUE bounds as the arrows.
        InputFilterMinMax inputFilter = new InputFilterMinMax(1, Integer.MAX_VALUE);
        qtyToPrintField.setFilters(new InputFilter[]{inputFilter});
    }

    private void go() {
        // The count only goes to ManageITFBarcodesActivity; with any other host, confirming does
        // nothing. An empty field also does nothing.
        if(getContext() instanceof ManageITFBarcodesActivity) {
            // For a field holding "5", printBarcodes receives 5.
            String qty = qtyToPrintField.getText().toString();
            if(qty.isEmpty()) {
                return;
            }
            ((ManageITFBarcodesActivity) getContext()).printBarcodes(Integer.parseInt(qty));
        }
    }

    @Override
    public void show() {

        // BUTTON CLICK LISTENER
        DialogClickListener listener  = new DialogClickListener() {

            @Override
            public void listenForPositiveClick(DialogInterface dialog) {
                // The field's text can still be read after dismiss, so go runs afterwards.
                dialog.dismiss();
                ConsoleLogger.infoConsole(getClass(), "listenForPositiveClick");
                go();
            }

            @Override
            public void listenForNeutralClick(DialogInterface dialog) {
                dialog.dismiss();
                ConsoleLogger.infoConsole(getClass(), "listenForNeutralClick");
            }

            @Override
            public void listenForNegativeClick(DialogInterface dialog) {
                dialog.dismiss();
                ConsoleLogger.infoConsole(getClass(), "listenForNegativeClick");
            }
        };


        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AppCompatAlertDialogStyle);
        builder.setTitle(context.getString(R.string.print_itf14_barcodes));
        builder.setPositiveButton(context.getString(R.string.print), listener);
        builder.setNegativeButton(context.getString(R.string.Cancel), listener);
        builder.setIcon(Skustack.getTintedDrawableFromResourcesCompat(
                context,
                R.drawable.printer_primary,
                context.getResources().getColor(R.color.colorPrimary)));
        builder.setView(view);

        dialog = builder.create();
        dialog.getWindow().getAttributes().windowAnimations = R.style.ZoomDialogAnimation;
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                ConsoleLogger.infoConsole(getClass(), "onDismiss");
                // Closes the keyboard that init opened for any Activity host, whichever way the
                // dialog closes.
                if(getContext() instanceof Activity) {
                    AndroidUtils.closeKeyboard((Activity) getContext());
                }

            }
        });


        dialog.show();
    }
}
