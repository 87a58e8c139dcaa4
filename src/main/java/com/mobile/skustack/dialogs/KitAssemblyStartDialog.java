/*
 * Collects a kit parent SKU or serial, a quantity and, when warehouse bins are enabled, origin and
 * destination bins, then starts kit assembly or disassembly through WebServiceCaller. The
 * constructor runs init to wire the views and spinners, and show must be called to build and
 * display the AlertDialog. The action spinner drives toggleUI, which swaps the quantity field for
 * the disassemble mode spinner, and the mode spinner drives onDisassembleModeSelected, which
 * switches between SKU and serial input. A text watcher re-checks the fields to enable or disable
 * Go, and go validates the input again before choosing which web service call or follow-up dialog
 * to use.
 */
package com.mobile.skustack.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.PorterDuff;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.textfield.TextInputLayout;
import com.mobile.skustack.R;
import com.mobile.skustack.Skustack;
import com.mobile.skustack.activities.WarehouseManagementActivity;
import com.mobile.skustack.dialogs.listeners.DialogClickListener;
import com.mobile.skustack.enums.KitAssemblyPrepSessionStatus;
import com.mobile.skustack.helpers.WebServiceCaller;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.ui.InputFilterMinMax;
import com.mobile.skustack.ui.LabeledSpinner;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.ui.listeners.ButtonArrowClickListener;
import com.mobile.skustack.user.CurrentUser;
import com.mobile.skustack.utils.AndroidUtils;
import com.mobile.skustack.utils.EditTextUtils;
import com.mobile.skustack.utils.ResourceUtils;
import com.mobile.skustack.utils.StringUtils;
import com.mobile.skustack.utils.ViewUtils;

import java.util.HashMap;
import java.util.Map;

public class KitAssemblyStartDialog extends DialogView
{
    /**
     * Keys read from the extras map: when KEY_LockSkuField is true, the value under KEY_ProductID
     * is written into the SKU field and the field is disabled.
     */
    public static final String KEY_ProductID = "ProductID";
    public static final String KEY_LockSkuField = "LockSkuField";
    public static final String KEY_LockDisassembleMode = "LockDisassembleMode";
    /**
     * Match the positions in the action spinner, so a selected position compares directly against
     * these values in toggleUI, go and the ready listener.
     */
    private final int TYPE_ASSEMBLE = 0;
    private final int TYPE_DISASSEMBLE = 1;

    private TextInputLayout skuTextInputLayout;
    private EditText skuField;

    private LinearLayout qtyLayout;
    private EditText qtyField;

    private TextInputLayout originalBinNameTextInputLayout;
    private EditText originalBinField;
    private TextInputLayout destinationBinNameTextInputLayout;
    private EditText destinationBinField;

    private LabeledSpinner spinner, spinnerMode;

    /**
     * Positions in the disassemble mode spinner; for the two serial modes, go passes the position
     * itself (1 or 2) to productKitDisassembleBySerial.
     */
    private final int DISASSEMBLE_MODE_BY_SKU = 0;
    private final int DISASSEMBLE_MODE_BY_SERIAL_ASSEMBLED = 1;
    private final int DISASSEMBLE_MODE_BY_SERIAL_BASIC = 2;

    /**
     * init runs after the super constructor, which receives the layout id, so the view field it
     * reads is set by then.
     */
    public KitAssemblyStartDialog(Context context, Map<String,Object> extras)
    {
        super(context, R.layout.dialog_start_kit_assembly, extras);
        this.init(view);
    }

    @Override
    protected void init(View view)
    {
        skuTextInputLayout = view.findViewById(R.id.skuTextInputLayout);
        skuField = view.findViewById(R.id.skuField);
        qtyLayout = view.findViewById(R.id.qtyLayout);
        qtyField = view.findViewById(R.id.qtyField);
        originalBinNameTextInputLayout = view.findViewById(R.id.originalBinNameTextInputLayout);
        originalBinField = view.findViewById(R.id.originalBinField);
        destinationBinNameTextInputLayout = view.findViewById(R.id.destinationBinNameTextInputLayout);
        destinationBinField = view.findViewById(R.id.destinationBinField);
        ImageView upArrow = view.findViewById(R.id.upArrow);
        ImageView downArrow = view.findViewById(R.id.downArrow);
        spinner = view.findViewById(R.id.spinner);
        spinnerMode = view.findViewById(R.id.spinnerMode);

        // Lock handling applies only when the key is present; an explicit false leaves the SKU
        // field enabled and its text untouched.
        if(extras.containsKey(KEY_LockSkuField))
        {
            final boolean lockSkuField = this.getBooleanExtra(KEY_LockSkuField);
            skuField.setEnabled(!lockSkuField);
            if(lockSkuField)
                skuField.setText(getStringExtra(KEY_ProductID));
        }

        // Position 1 is TYPE_DISASSEMBLE; the inner spinner is disabled so the user cannot switch
        // back to assemble.
        if(extras.containsKey(KEY_LockDisassembleMode) && this.getBooleanExtra(KEY_LockDisassembleMode))
        {
            spinner.setSelection(1);
            spinner.getSpinner().setEnabled(false);
        }


        // The keyboard is opened only when the dialog is hosted by WarehouseManagementActivity;
        // other activities get no keyboard call.
        if(this.getContext() instanceof Activity)
        {
            Activity activity = (Activity) getContext();
            if(activity instanceof WarehouseManagementActivity)
                AndroidUtils.openKeyboard(activity);
        }

        // The arrow buttons get the full int range as their bounds, while typed input is held to
        // 1..Integer.MAX_VALUE by the filter set below.
        int maxQty = Integer.MAX_VALUE;
        int minQty = Integer.MIN_VALUE;
        ButtonArrowClickListener buttonArrowClickListener = new ButtonArrowClickListener(qtyField, maxQty, minQty);
        upArrow.setOnClickListener(buttonArrowClickListener);
        downArrow.setOnClickListener(buttonArrowClickListener);
        upArrow.setImageDrawable(Skustack.getTintedDrawableFromResourcesCompat(R.drawable.ic_up_arrow_primary, ResourceUtils.getColor(R.color.colorPrimary)));
        downArrow.setImageDrawable(Skustack.getTintedDrawableFromResourcesCompat(R.drawable.ic_down_arrow_primary, ResourceUtils.getColor(R.color.colorPrimary)));
        // Because of this filter, typed quantities start at 1, so go treats a parsed 0 as an empty
        // quantity field.
        final InputFilterMinMax inputFilterMinMax = new InputFilterMinMax(1, Integer.MAX_VALUE);
        qtyField.setFilters(new InputFilter[]{ inputFilterMinMax });


        // Each action choice is passed to toggleUI, which rearranges the fields and the IME Go
        // target for that action.
        spinner.setOnItemChosenListener(new LabeledSpinner.OnItemChosenListener()
        {
            @Override
            public void onItemChosen(View view, AdapterView<?> parent, View itemView, int position, long id)
            {
                toggleUI(position);
            }

            @Override
            public void onNothingChosen(View view, AdapterView<?> parent) { }
        });


        // Each disassemble mode choice is passed to onDisassembleModeSelected, which changes the
        // SKU hint and the bin field visibility.
        spinnerMode.setOnItemChosenListener(new LabeledSpinner.OnItemChosenListener()
        {
            @Override
            public void onItemChosen(View view, AdapterView<?> parent, View itemView, int position, long id)
            {
                onDisassembleModeSelected(position);
            }

            @Override
            public void onNothingChosen(View view, AdapterView<?> parent) { }
        });

        ImageView scanButton = view.findViewById(R.id.scanButton);
        ViewUtils.setImageViewColorTint(scanButton, ResourceUtils.getColor(R.color.colorPrimary), PorterDuff.Mode.SRC_ATOP);
        // The camera scan is tagged as a Product field; onReturnFromCameraScanner writes a
        // non-empty scan result into skuField.
        scanButton.setOnClickListener(v ->
        {
            Map<String, Object> extras = new HashMap<>();
            extras.put("TextFieldType", "Product");
            this.scanBarcodeWithCamera(extras);
        });

    }



    // enable the go button when these fields have input
    private class KitAssemblyStartDialogReadyListener implements TextWatcher
    {

        public KitAssemblyStartDialogReadyListener() { }

        /**
         * Runs after each edit of any of the four watched fields and re-checks all the rules. Go
         * is disabled at the first failing rule and enabled only if all pass. Assemble needs a
         * non-blank SKU and a quantity above 0. Disassemble by SKU needs only the SKU. The serial
         * modes also need both bins when warehouse bins are enabled. A spinner change alone does
         * not trigger this check.
         */
        @Override
        public void afterTextChanged(Editable editable)
        {
            try
            {
                final int spinnerPosition = spinner.getSelectedItemPosition();
                final int spinnerModePosition = spinnerMode.getSelectedItemPosition();
                if(spinnerPosition == TYPE_ASSEMBLE)
                {
                    if(EditTextUtils.getStringFromEditText(skuField).trim().isEmpty())
                    {
                        setButtonEnabled(DialogInterface.BUTTON_POSITIVE, false);
                        return;
                    }
                    // An empty quantity field reads as the default 0, so it fails this check the
                    // same way an explicit 0 would.
                    if(EditTextUtils.getIntValueFromEditText(qtyField, 0) <= 0)
                    {
                        setButtonEnabled(DialogInterface.BUTTON_POSITIVE, false);
                        return;
                    }
                }
                else // disassemble
                {
                    if(spinnerModePosition == DISASSEMBLE_MODE_BY_SKU)
                    {
                        if(EditTextUtils.getStringFromEditText(skuField).trim().isEmpty())
                        {
                            setButtonEnabled(DialogInterface.BUTTON_POSITIVE, false);
                            return;
                        }
                    }
                    else
                    {
                        if(EditTextUtils.getStringFromEditText(skuField).trim().isEmpty())
                        {
                            setButtonEnabled(DialogInterface.BUTTON_POSITIVE, false);
                            return;
                        }
                        else if(CurrentUser.getInstance().isWarehouseBinEnabled())
                        {
                            if(EditTextUtils.getStringFromEditText(originalBinField).trim().isEmpty())
                            {
                                setButtonEnabled(DialogInterface.BUTTON_POSITIVE, false);
                                return;
                            }
                            else if(EditTextUtils.getStringFromEditText(destinationBinField).trim().isEmpty())
                            {
                                setButtonEnabled(DialogInterface.BUTTON_POSITIVE, false);
                                return;
                            }
                        }
                    }
                }
                setButtonEnabled(DialogInterface.BUTTON_POSITIVE, true);
            }
            catch (Exception e)
            {
                // On an exception, the error is logged and the Go button keeps whatever state it
                // had before.
                Trace.printStackTrace(this.getClass(), e);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) { }
        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) { }

    }


    /**
     * Switches the layout for the chosen action and moves the keyboard Go action to the field the
     * user fills last. Positions other than the two constants change nothing.
     */
    private void toggleUI(int spinnerPosition)
    {
        switch (spinnerPosition)
        {
            case TYPE_DISASSEMBLE:
            {
                spinnerMode.setVisibility(View.VISIBLE);
                qtyLayout.setVisibility(View.GONE);
                // Clears the quantity field's editor action so the hidden field cannot trigger go
                // during disassembly.
                qtyField.setOnEditorActionListener(null);
                // With warehouse bins, the destination bin is the last field, so Go is attached
                // there. Otherwise it is attached to the SKU field.
                if(CurrentUser.getInstance().isWarehouseBinEnabled())
                    EditTextUtils.setEditTextImeOptionListener(destinationBinField, EditorInfo.IME_ACTION_GO, this::go);
                else
                    EditTextUtils.setEditTextImeOptionListener(skuField, EditorInfo.IME_ACTION_GO, this::go);
                break;
            }
            case TYPE_ASSEMBLE:
            {
                spinnerMode.setVisibility(View.GONE);
                qtyLayout.setVisibility(View.VISIBLE);
                // Bin fields are hidden because assembly never uses them, whichever disassemble
                // mode was active before.
                originalBinNameTextInputLayout.setVisibility(View.GONE);
                destinationBinNameTextInputLayout.setVisibility(View.GONE);
                skuTextInputLayout.setHint(context.getString(R.string.kitParent_productID));
                qtyField.setImeOptions(EditorInfo.IME_ACTION_GO);
                // Resets the mode to DISASSEMBLE_MODE_BY_SKU, so switching back to disassembly
                // starts in SKU mode.
                spinnerMode.setSelection(0);
                EditTextUtils.setEditTextImeOptionListener(qtyField, EditorInfo.IME_ACTION_GO, this::go);
                break;
            }
        }
    }


    /**
     * In SKU mode, this clears and hides the bins and re-applies the SKU lock from the extras. In
     * the serial modes, it unlocks and clears the SKU field so a serial can be entered, and it
     * shows the bins only for warehouse-bin users.
     */
    private void onDisassembleModeSelected(int modeSelection)
    {
        String skuHint;
        boolean setBinFieldVisibility;
        if(modeSelection == DISASSEMBLE_MODE_BY_SKU)
        {
            skuHint = context.getString(R.string.kitParent_productID);
            setBinFieldVisibility = false;
            originalBinField.setText("");
            destinationBinField.setText("");
            if(extras.containsKey(KEY_LockSkuField))
            {
                final boolean lockSkuField = this.getBooleanExtra(KEY_LockSkuField);
                skuField.setEnabled(!lockSkuField);
                if(lockSkuField)
                    skuField.setText(getStringExtra(KEY_ProductID));
            }
        }
        else
        {
            skuHint = context.getString(R.string.kitParent_serialNumber);
            setBinFieldVisibility = CurrentUser.getInstance().isWarehouseBinEnabled();
            skuField.setEnabled(true);
            // Clearing the field also fires the ready listener once show has attached it, so Go is
            // disabled until a serial is entered.
            skuField.setText("");
        }
        skuTextInputLayout.setHint(skuHint);
        originalBinNameTextInputLayout.setVisibility((setBinFieldVisibility) ? View.VISIBLE : View.GONE);
        destinationBinNameTextInputLayout.setVisibility((setBinFieldVisibility) ? View.VISIBLE : View.GONE);

    }


    /**
     * Validates the input and dispatches the chosen action. The SKU or serial is checked only for
     * emptiness, not trimmed, so whitespace-only text passes here even though the ready listener
     * would reject it. Each validation failure shows a toast, logs the message and returns without
     * a call.
     */
    private void go()
    {
        final int actionPosition = spinner.getSelectedItemPosition();
        StringBuilder consoleMessage = new StringBuilder("go() clicked");
        final String skuOrSerial = EditTextUtils.getStringFromEditText(skuField, "");
        if(skuOrSerial.isEmpty())
        {
            final String message = context.getString(R.string.no_kitParent_sku);
            ToastMaker.error(context, message);
            consoleMessage.append("\n").append(message);
            Trace.logErrorAndErrorConsoleWithMethodName(getClass(), consoleMessage.toString(), new Object(){});
            return;
        }

        switch (actionPosition)
        {
            case TYPE_ASSEMBLE:
            {
                consoleMessage.append("\nAction: TYPE_ASSEMBLE");
                final int qty = EditTextUtils.getIntValueFromEditText(qtyField, 0);
                // A parsed 0 means the field was empty or held no number, since the input filter
                // keeps typed values at 1 or higher.
                if(qty == 0)
                {
                    final String message = context.getString(R.string.no_qty);
                    ToastMaker.error(context, message);
                    consoleMessage.append("\n").append(message);
                    Trace.logErrorAndErrorConsoleWithMethodName(getClass(), consoleMessage.toString(), new Object(){});
                    return;
                }
                Trace.logInfoAndInfoConsoleWithMethodName(getContext(), consoleMessage.toString(), new Object(){});
                // The quantity travels as an extra with the lookup of open prep sessions for the
                // SKU, so later handling of that result can read it.
                Map<String,Object> extras = new HashMap<>();
                extras.put("KitAssemblyStartQty", qty);
                WebServiceCaller.kitAssemblyPrepSessionGetAll(context, skuOrSerial, KitAssemblyPrepSessionStatus.Open, extras);
                break;
            }
            case TYPE_DISASSEMBLE:
            {
                consoleMessage.append("\nAction: TYPE_DISASSEMBLE");
                final int spinnerModePosition = spinnerMode.getSelectedItemPosition();
                if(spinnerModePosition == DISASSEMBLE_MODE_BY_SKU)
                {
                    consoleMessage.append("\nMode: DISASSEMBLE_MODE_BY_SKU");
                    Trace.logInfoAndInfoConsoleWithMethodName(getContext(), consoleMessage.toString(), new Object(){});
                    Map<String,Object> extras = new HashMap<>();
                    // Records this dialog's class in the extras passed to the web service call, so
                    // later handling can tell where the call came from.
                    extras.put("CallingClass", this.getClass());
                    if(CurrentUser.getInstance().isWarehouseBinEnabled())
                    {
                        // Warehouse-bin users fetch the kit parent and its bins first, with an
                        // empty string as the second argument after the SKU.
                        WebServiceCaller.kitDisAssembly_GetKitParentAndBins(context, skuOrSerial, "", extras);
                    }
                    else
                    {
                        // Without bins, the disassemble dialog opens straight away, using the raw,
                        // untrimmed text from the SKU field as its product ID.
                        Map<String,Object> dialogExtras = new HashMap<>();
                        dialogExtras.put("ProductId", skuField.getText().toString());
                        DialogManager.getInstance().show(context, DialogManager.DIALOG_KIT_ASSEMBLY_DISASSEMBLE, dialogExtras);
                    }
                }
                else if(spinnerModePosition == DISASSEMBLE_MODE_BY_SERIAL_ASSEMBLED || spinnerModePosition == DISASSEMBLE_MODE_BY_SERIAL_BASIC)
                {
                    consoleMessage.append("\nMode: ").append(spinnerModePosition);
                    // Both bins are uppercased. Only the destination bin is required, and only
                    // when warehouse bins are enabled; an empty origin bin still goes through.
                    final String originalBin = EditTextUtils.getStringFromEditText(originalBinField, "").toUpperCase();
                    final String destinationBin = EditTextUtils.getStringFromEditText(destinationBinField, "").toUpperCase();
                    if(CurrentUser.getInstance().isWarehouseBinEnabled() && destinationBin.isEmpty())
                    {
                        final String message = context.getString(R.string.no_destination_bin);
                        ToastMaker.error(context, message);
                        consoleMessage.append("\n").append(message);
                        Trace.logErrorAndErrorConsoleWithMethodName(getClass(), consoleMessage.toString(), new Object(){});
                        return;
                    }
                    // The serial is passed through StringUtils.trimAll2, and the mode position (1
                    // or 2) is sent unchanged to select the serial disassemble variant.
                    Trace.logInfoAndInfoConsoleWithMethodName(getContext(), consoleMessage.toString(), new Object(){});
                    // if user has cwa warehouse bin system disabled. Then the origin bin and destination bin
                    // params will be empty
                    WebServiceCaller.productKitDisassembleBySerial(context, StringUtils.trimAll2(skuOrSerial), originalBin, destinationBin, spinnerModePosition);
                }
                break;
            }
        }
    }


    /**
     * Builds and shows the dialog from the view that init prepared. The positive button runs go
     * and then dismisses, even when go returned early on a validation error.
     */
    @Override
    public void show()
    {
        DialogClickListener dialogClickListener = new DialogClickListener()
        {
            @Override
            public void listenForPositiveClick(DialogInterface dialogInterface)
            {
                go();
                dialogInterface.dismiss();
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
        };

        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AppCompatAlertDialogStyle);
        String button1String = context.getString(R.string.Go);
        String button2String = context.getString(R.string.Cancel);
        builder.setTitle(context.getString(R.string.Kit_Assembly));
        builder.setPositiveButton(button1String, dialogClickListener);
        builder.setNegativeButton(button2String, dialogClickListener);
        builder.setIcon(R.drawable.modal_assemble_);
        builder.setView(view);
        dialog = builder.create();
        // Applies the zoom animation on the created dialog's window attributes before it is shown.
        dialog.getWindow().getAttributes().windowAnimations = R.style.ZoomDialogAnimation;
        // Closes the keyboard on every dismissal, whether it comes from Go, Cancel or elsewhere.
        dialog.setOnDismissListener(dialog1 ->
        {
            if(getContext() instanceof Activity)
                AndroidUtils.closeKeyboard((Activity)getContext());
        });
        dialog.show();

        // The watcher is attached only after the dialog exists and is shown, and Go keeps its
        // initial enabled state until the first edit of a watched field.
        KitAssemblyStartDialogReadyListener readyListener = new KitAssemblyStartDialogReadyListener();
        skuField.addTextChangedListener(readyListener);
        originalBinField.addTextChangedListener(readyListener);
        destinationBinField.addTextChangedListener(readyListener);
        qtyField.addTextChangedListener(readyListener);
    }


    /**
     * An empty scan shows an error and leaves the field as it is. Otherwise the text goes into the
     * SKU field, which re-runs the ready listener.
     */
    public void onReturnFromCameraScanner(String barcodeText)
    {
        if(barcodeText.isEmpty())
        {
            ToastMaker.errorAndTrace(getContext(), "Barcode length was 0. Try scanning again!");
            return;
        }
        skuField.setText(barcodeText);
    }

}
