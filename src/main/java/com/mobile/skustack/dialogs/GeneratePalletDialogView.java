/*
 * Collects a pallet reference and, after a second confirmation, builds a pallet from the contents
 * of the bin named by the "BinName" extra. The constructor inflates the layout and runs init. init
 * binds the reference field and wires the generate button. show builds the dialog, disables
 * Continue and swaps in a click handler that opens the confirmation. The reference can be typed,
 * or written into the field by onGeneratedPalletReferenceIDResponse, and only the confirmation's
 * Continue calls WebServiceCaller.build_pallet.
 */
package com.mobile.skustack.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.textfield.TextInputLayout;
import com.mobile.skustack.R;
import com.mobile.skustack.activities.WarehouseManagementActivity;
import com.mobile.skustack.dialogs.listeners.DialogClickListener;
import com.mobile.skustack.helpers.WebServiceCaller;
import com.mobile.skustack.utils.AndroidUtils;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.EditTextUtils;
import com.mobile.skustack.utils.builders.HashMapBuilder;

import java.util.HashMap;
import java.util.Map;

public class GeneratePalletDialogView extends DialogView {

    /**
     * Written by onGeneratedPalletReferenceIDResponse and read when Continue is pressed, so init
     * must bind it before either runs.
     */
    private EditText referenceField;

    public GeneratePalletDialogView(Context context, Map<String, Object> extras) {
        super(context, R.layout.dialog_generate_pallet, extras);
        // init reads the inflated view, so it can only run after the super constructor has set it.
        init(view);
    }

    @Override
    protected void init(View view) {

        final TextInputLayout tilBinEditText = (TextInputLayout) view.findViewById(R.id.binEditText);

        // The keyboard opens only under WarehouseManagementActivity; other hosts skip it.
        if(getContext() instanceof Activity) {
            Activity activity = (Activity) getContext();
            if(activity instanceof WarehouseManagementActivity) {
                AndroidUtils.openKeyboard(activity);
            }
        }

        referenceField = (EditText) view.findViewById(R.id.referenceField);

        ImageView iv = (ImageView) view.findViewById(R.id.generateReferenceButton);
        // Only asks the web service for a new pallet reference; this handler never writes the
        // field itself.
        iv.setOnClickListener(v -> {
            WebServiceCaller.generatePalletReference(getContext());
        });
    }

    @Override
    public void show() {

        // BUTTON CLICK LISTENER
        DialogClickListener listener  = new DialogClickListener() {

            // Left empty because the positive button's click handling is replaced once the dialog
            // is shown.
            @Override
            public void listenForPositiveClick(DialogInterface dialog) {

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
        builder.setTitle(R.string.bulk_pallet_creation);
        builder.setPositiveButton(context.getString(R.string.Continue), listener);
        builder.setNegativeButton(context.getString(R.string.Cancel), listener);
        builder.setIcon(R.drawable.modal_create);
        builder.setView(view);

        dialog = builder.create();
        dialog.getWindow().getAttributes().windowAnimations = R.style.ZoomDialogAnimation;
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                ConsoleLogger.infoConsole(getClass(), "onDismiss");
                // Closes the keyboard for any Activity host on every dismissal, whether or not
                // init opened it.
                if(getContext() instanceof Activity) {
                    AndroidUtils.closeKeyboard((Activity) getContext());
                }
            }
        });


        // Dialog buttons exist only after show, so the getButton call below must come after this
        // line.
        dialog.show();

        // Replacing the button's listener bypasses the empty builder handler and the automatic
        // dismiss, so this handler closes the dialog itself.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String referenceNumber = EditTextUtils.getStringFromEditText(referenceField);
                String bin = getStringExtra("BinName");


                // For bin "A1" and reference "P100" the message reads "You are about to add all
                // the contents of A1 to pallet P100" followed by the continue prompt text.
                HashMap<String, Object> map = new HashMapBuilder()
                        .add("title", getContext().getString(R.string.bulk_pallet_creation))
                        .add("msg", "You are about to add all the contents of " + bin + " to pallet " + referenceNumber + context.getString(R.string.continue_prompt))
                        .add("pos", context.getString(R.string.Continue))
                        .add("neg", context.getString(R.string.Cancel))
                        .build();

                DialogManager.showMessage(getContext(), map, new DialogClickListener() {

                    @Override
                    public void listenForPositiveClick(DialogInterface dialog) {


                        ConsoleLogger.infoConsole(getClass(), "about to dismiss dialog");
                        // Here dialog is the confirmation's own parameter; the outer dialog was
                        // already dismissed when the confirmation opened.
                        dialog.dismiss();
                        WebServiceCaller.build_pallet(context, referenceNumber, bin);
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

                // The outer dialog closes as soon as the confirmation is shown, so cancelling the
                // confirmation ends the whole flow.
                ConsoleLogger.infoConsole(getClass(), "about to dismiss dialog");
                dialog.dismiss();



            }
        });


        // Continue starts disabled. The ready listener below decides when it becomes usable, and
        // it gets one rule array for its one reference field.
        setButtonEnabled(DialogInterface.BUTTON_POSITIVE, false);

        initEditTextReadyListener(
                new EditText[]{

                        referenceField,

                },
                new String[][]{

                        new String[]{

                                ""
                        }

                });
    }

    /**
     * Overwrites anything the user typed with the supplied reference.
     */
    public void onGeneratedPalletReferenceIDResponse(String text) {
        referenceField.setText(text);
    }
}
