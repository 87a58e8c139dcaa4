/*
 * Builds a pallet dialog. The user enters a pallet reference number, either by typing it or by
 * asking the web service to generate one. A radio choice can also reveal a bin field, filled by
 * typing or by camera scan, so a whole bin's contents go onto the pallet. A custom positive-button
 * handler checks the input. The bin path asks for confirmation before
 * WebServiceCaller.build_pallet runs with the bin, and the plain path calls it straight away.
 * Results from the scanner and from reference generation come back through the two public callback
 * methods, which write into the fields.
 */
package com.mobile.skustack.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.PorterDuff;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.appcompat.app.AlertDialog;

import com.mobile.skustack.R;
import com.mobile.skustack.activities.WarehouseInventoryTransferRequestProgressActivity;
import com.mobile.skustack.activities.WarehouseManagementActivity;
import com.mobile.skustack.dialogs.listeners.DialogClickListener;
import com.mobile.skustack.helpers.WebServiceCaller;
import com.mobile.skustack.ui.EditTextWithActionButton;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.utils.AndroidUtils;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.EditTextUtils;
import com.mobile.skustack.utils.ViewUtils;
import com.mobile.skustack.utils.builders.HashMapBuilder;

import java.util.HashMap;
import java.util.Map;

public class BuildPalletDialogView extends DialogView
{
    /**
     * Both fields are bound in init and read again later by the Build click handler and by the two
     * callback methods at the end of the class.
     */
    private EditText
            binEditText,
            referenceField;

    /**
     * Kept as a field because the Build handler reads its checked state to choose between a bin
     * build and a plain build. The second radio button is only needed during init.
     */
    private RadioButton radioButton1;

    public BuildPalletDialogView(Context context, Map<String, Object> extras)
    {
        super(context, R.layout.dialog_build_pallet, extras);
        init(view);
    }


    @Override
    protected void init(View view)
    {
        LinearLayout binLayout = view.findViewById(R.id.binLayout);
        binEditText = ((EditTextWithActionButton)view
                .findViewById(R.id.binEditText)).getEditText();
        radioButton1 = view.findViewById(R.id.radiobutton1);
        RadioButton radioButton2 = view.findViewById(R.id.radiobutton2);

        // The bin entry row is shown only while the first radio button is checked and collapses
        // otherwise, so the bin field is visible exactly when its value will be used.
        radioButton1.setOnCheckedChangeListener((compoundButton, b) -> {

            binLayout.setVisibility(b ? View.VISIBLE : View.GONE);
        });

        // The keyboard is opened automatically only when the dialog is hosted by
        // WarehouseManagementActivity. Other hosts get no keyboard until the user taps a field.
        if(getContext() instanceof Activity)
        {
            final Activity activity = (Activity)getContext();
            if(activity instanceof WarehouseManagementActivity)
            {
                AndroidUtils.openKeyboard(activity);
            }
        }


        // In this activity both choices are hidden, so the user can't switch modes. The build path
        // then depends only on the first button's existing checked state.
        if(getContext() instanceof WarehouseInventoryTransferRequestProgressActivity)
        {
            radioButton1.setVisibility(View.GONE);
            radioButton2.setVisibility(View.GONE);
        }

        // The GO key on the bin field only keeps focus on that same field. Nothing is submitted
        // from the keyboard.
        EditTextUtils.setEditTextImeOptionListener_New(binEditText, EditorInfo.IME_ACTION_GO, () ->
        {
            binEditText.requestFocus();
        });


        ImageView scan = view.findViewById(R.id.scanButton);
        ViewUtils.setImageViewColorTint(scan, context.getResources()
                .getColor(R.color.colorPrimary), PorterDuff.Mode.SRC_ATOP);
        // The "Bin" text-field type travels with the scan request. The scanned result is expected
        // back through onReturnFromCameraScannerBin.
        scan.setOnClickListener(view1 ->
        {
            Map<String, Object> extras = new HashMap<>();
            extras.put("TextFieldType", "Bin");
            scanBarcodeWithCamera(extras);
        });


        referenceField = view.findViewById(R.id.referenceField);
        ImageView generate = view.findViewById(R.id.generateReferenceButton);
        // The generated reference arrives asynchronously through
        // onGeneratedPalletReferenceIDResponse, which overwrites whatever the user typed.
        generate.setOnClickListener(view1 ->
        {
            WebServiceCaller.generatePalletReference(getContext());
        });
    }

    @Override
    public void show()
    {
        final DialogClickListener dialogClickListener = new DialogClickListener()
        {
            @Override
            public void listenForPositiveClick(DialogInterface dialogInterface) {}
            @Override
            public void listenForNeutralClick(DialogInterface dialogInterface)
            {
                dialogInterface.dismiss();
                ConsoleLogger.infoConsole(getClass(), "listenForNeutralClick");
            }
            @Override
            public void listenForNegativeClick(DialogInterface dialogInterface)
            {
                dialogInterface.dismiss();
                ConsoleLogger.infoConsole(getClass(), "listenForNegativeClick");
            }
        };

        final AlertDialog.Builder b = new AlertDialog.Builder(context, R.style.AppCompatAlertDialogStyle);

        final String build = getContext().getString(R.string.build);
        final String cancel = getContext().getString(R.string.Cancel);
        final String title = getContext().getString(R.string.build_pallet);
        final int icon = R.drawable.modal_create;

        b.setTitle(title);
        // The positive callback here is empty on purpose. The real Build logic is attached to the
        // button directly after show().
        b.setPositiveButton(build, dialogClickListener);
        b.setNegativeButton(cancel, dialogClickListener);

        b.setIcon(icon);
        b.setView(view);

        dialog = b.create();
        dialog.getWindow().getAttributes().windowAnimations = R.style.ZoomDialogAnimation;
        // Dismissing by any route closes the soft keyboard when the context is an Activity,
        // balancing the keyboard opened in init.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener()
        {
            @Override
            public void onDismiss(DialogInterface dialogInterface)
            {
                ConsoleLogger.infoConsole(getClass(), "onDismiss");
                if(getContext() instanceof Activity)
                {
                    final Activity activity = (Activity)getContext();
                    AndroidUtils.closeKeyboard(activity);
                }
            }
        });
        dialog.show();
        //own click listener so the dialog stays open when validation fails
        Button positive = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        // This is attached after dialog.show() because AlertDialog creates its button views only
        // once the dialog is shown. Replacing the button's listener also stops the automatic
        // dismiss on click.
        positive.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                //validate
                final String referenceNumber = EditTextUtils.getStringFromEditText(referenceField);

                // Bin mode. A non-empty bin is required, then a second confirmation dialog decides
                // whether the build actually happens. The reference number isn't checked here.
                if(radioButton1.isChecked())
                {
                    final String bin = EditTextUtils.getStringFromEditText(binEditText);
                    // An empty bin shows an error toast and returns before the dismiss below, so
                    // the Build dialog stays open for correction.
                    if(bin.isEmpty())
                    {
                        ToastMaker.error(context.getString(R.string.enter_bin_name));
                        return;
                    }

                    final String title = getContext().getString(R.string.bulk_pallet_creation);
                    // For example, bin "A1" and reference "P7" produce "You are about to add all
                    // the contents of A1 to pallet P7" followed by the localized continue prompt.
                    final String msg = "You are about to add all the contents of " + bin
                            + " to pallet " + referenceNumber
                            + context.getString(R.string.continue_prompt);
                    final int icon = R.drawable.ic_startpallet;
                    final String pos = context.getString(R.string.Continue);
                    final String neg = context.getString(R.string.Cancel);
                    final HashMap extras = new HashMapBuilder<>()
                            .add("title", title)
                            .add("msg", msg)
                            .add("icon", icon)
                            .add("pos", pos)
                            .add("neg", neg)
                            .build();

                    DialogManager.showMessage(getContext(), extras, new DialogClickListener()
                    {
                        @Override
                        public void listenForPositiveClick(DialogInterface dialogInterface)
                        {
                            ConsoleLogger.infoConsole(getClass(), "about to dismiss dialog");
                            dialogInterface.dismiss();
                            // The bin build runs only after Continue. Cancel or neutral just
                            // closes the confirmation, and nothing is sent.
                            WebServiceCaller.build_pallet(context, referenceNumber, bin);
                        }

                        @Override
                        public void listenForNeutralClick(DialogInterface dialogInterface)
                        {
                            dialogInterface.dismiss();
                        }

                        @Override
                        public void listenForNegativeClick(DialogInterface dialogInterface)
                        {
                            dialogInterface.dismiss();
                        }
                    });
                }
                else
                {
                    // Plain mode sends only the reference number, with no bin.
                    WebServiceCaller.build_pallet(context, referenceNumber);
                }
                ConsoleLogger.infoConsole(getClass(), "about to dismiss dialog");
                // This runs in both modes. In bin mode the Build dialog closes as soon as the
                // confirmation is opened, so only the confirmation remains on screen.
                dialog.dismiss();
            }
        });
        // -1 is DialogInterface.BUTTON_POSITIVE, so Build starts disabled. The reference field and
        // its empty-string entry are then handed to initEditTextReadyListener.
        setButtonEnabled(-1, false);
        initEditTextReadyListener(new EditText[]{referenceField}, new String[][]{{""}});
    }


    /**
     * An empty scan leaves the bin field unchanged and reports an error so the user can rescan.
     */
    public void onReturnFromCameraScannerBin(String barcode)
    {
        if(barcode.length() > 0)
        {
            binEditText.setText(barcode);
        }
        else
        {
            ToastMaker.errorAndTrace(getContext(), "Barcode length was 0. Try scanning again!");
        }
    }

    /**
     * Replaces the reference field's contents with the service response as-is.
     */
    public void onGeneratedPalletReferenceIDResponse(String response)
    {
        referenceField.setText(response);
    }
}
