/*
 * Shows a dialog that creates or edits a work order repair instruction in one of two modes picked
 * by a spinner: look a product up by SKU or UPC, or type an instruction and cost by hand. The
 * constructor sets extras and the editing flag before init binds the views, because init reads
 * both. show builds the AlertDialog, lays out the chosen mode through toggleUISpinner, and
 * attaches one text watcher that enables the positive button only when the current mode's fields
 * are valid. onPositiveButtonClicked sends the input to a product lookup, an add call or an edit
 * call, and the chosen mode is kept in a preference for the next dialog.
 */
package com.mobile.skustack.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.PorterDuff;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.textfield.TextInputLayout;
import com.mobile.skustack.R;
import com.mobile.skustack.Skustack;
import com.mobile.skustack.activities.WarehouseManagementActivity;
import com.mobile.skustack.dialogs.listeners.DialogClickListener;
import com.mobile.skustack.helpers.WebServiceCaller;
import com.mobile.skustack.manager.EditTextTextWatcherManager;
import com.mobile.skustack.models.workorder.WorkOrderRepairInfo;
import com.mobile.skustack.utils.AndroidUtils;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.EditTextUtils;
import com.mobile.skustack.utils.ViewUtils;

import java.util.HashMap;
import java.util.Map;

public class AddRepairInstructionDialogView extends DialogView
{
    protected TextView spinnerLabel;
    protected Spinner spinner;
    protected TextInputLayout textInputLayout;
    protected EditText repairProductID;
    protected ImageView scanButton;

    protected EditTextTextWatcherManager editTextTextWatcherManager;

    /**
     * Spinner positions of the two modes. They are compared with getSelectedItemPosition, so the
     * entries of R.array.addRepairInstructionModes must stay in this order.
     */
    static final int INDEX_BY_PRODUCT_ID = 0;
    static final int INDEX_MANUALLY = 1;

    private EditText repairInstructionField, costField;
    private TextInputLayout repairInstructionFieldTextInputLayout, costFieldTextInputLayout;

    /**
     * True when extras carry a WorkOrderRepairInfo. It then forces the manual mode, hides the
     * spinner, locks the cost field and switches the positive action from an add call to an edit
     * call.
     */
    private boolean isEditing = false;
    /**
     * Mode read from the WORK_ORDER_REPAIR_INSTRUCTION preference in init, defaulting to the
     * product ID mode. show selects it unless editing.
     */
    private int savedMode;

    public AddRepairInstructionDialogView(Context context, Map<String, Object> extras) {
        super(context, R.layout.dialog_add_repair_instruction);
        // extras and isEditing are assigned before init runs, since init prefills the cost from
        // extras when editing.
        this.extras = extras;
        this.isEditing = extras.containsKey("WorkOrderRepairInfo");
        init(this.view);
    }


    @Override
    protected void init(View view)
    {
        spinnerLabel = view.findViewById(R.id.spinnerLabel);
        spinnerLabel.setText(R.string.mode);
        this.spinner = view.findViewById(R.id.spinner);

        ViewUtils.setSpinnerFromStringArray(context, spinner, R.array.addRepairInstructionModes);

        repairInstructionField = view.findViewById(R.id.repairInstructionField);
        repairInstructionFieldTextInputLayout = view.findViewById(R.id.repairInstructionFieldTextInputLayout);
        costField = view.findViewById(R.id.costField);
        // When editing, the cost comes from the existing WorkOrderRepairInfo and cannot be
        // changed. It is set before any text watcher is attached, so setting it does not run
        // validation.
        if(isEditing)
        {
            costField.setClickable(false);
            costField.setEnabled(false);
            costField.setText(String.valueOf(((WorkOrderRepairInfo) extras.get("WorkOrderRepairInfo")).getCost()));
        }
        costFieldTextInputLayout = view.findViewById(R.id.costFieldTextInputLayout);

        textInputLayout = view.findViewById(R.id.textInputLayout);
        repairProductID = view.findViewById(R.id.editText);
        textInputLayout.setHint(context.getString(R.string.enter_product_sku_upc));

        // Pressing Go on the product field's keyboard dismisses the dialog and runs the same
        // submission as the positive button, without checking whether that button is enabled.
        EditTextUtils.setEditTextImeOptionListener_New(repairProductID, EditorInfo.IME_ACTION_GO, () -> {
            dismiss();
            onPositiveButtonClicked();
        });
        editTextTextWatcherManager = new EditTextTextWatcherManager(repairProductID);

        setSavedMode(Skustack.getPreferenceInt("WORK_ORDER_REPAIR_INSTRUCTION", INDEX_BY_PRODUCT_ID));

        this.scanButton = view.findViewById(R.id.scanButton);
        ViewUtils.setImageViewColorTint(scanButton, context.getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.SRC_ATOP);
        // The scan button starts a camera scan, passing a request map with TextFieldType set to
        // Product.
        scanButton.setOnClickListener(view1 -> {
            Map<String, Object> map = new HashMap<>();
            map.put("TextFieldType", "Product");
            scanBarcodeWithCamera(map);
        });

        // The soft keyboard is opened only when the dialog is hosted by
        // WarehouseManagementActivity.
        if(getContext() instanceof Activity)
        {
            Activity activity = (Activity) getContext();
            if(activity instanceof WarehouseManagementActivity)
                AndroidUtils.openKeyboard(activity);
        }
    }

    @Override
    public void show()
    {
        // Positive runs the submission before dismissing; negative and neutral only dismiss. No
        // neutral button is added to the builder below.
        DialogClickListener dialogClickListener = new DialogClickListener()
        {
            @Override
            public void listenForPositiveClick(DialogInterface dialogInterface)
            {
                onPositiveButtonClicked();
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
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context, R.style.AppCompatAlertDialogStyle);
        alertDialog.setTitle(isEditing ? context.getString(R.string.edit_repair_instruction) : context.getString(R.string.add_repair_instruction));
        alertDialog.setPositiveButton(isEditing ? context.getString(R.string.edit) :context.getString(R.string.Add), dialogClickListener);
        alertDialog.setNegativeButton(context.getString(R.string.Cancel), dialogClickListener);
        alertDialog.setIcon(R.drawable.modal_create);
        alertDialog.setView(view);

        dialog = alertDialog.create();

        dialog.getWindow().getAttributes().windowAnimations = R.style.ZoomDialogAnimation;

        // When editing, the spinner is put on the manual index, and toggleUISpinner applies the
        // same override itself, so passing savedMode still lays out the manual mode. Example:
        // saved mode 0 while editing gives spinner position 1 with the instruction and cost fields
        // shown.
        spinner.setSelection(isEditing ? INDEX_MANUALLY : savedMode);
        toggleUISpinner(savedMode);

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener()
        {
            @Override
            public void onDismiss(DialogInterface dialog)
            {
                ConsoleLogger.infoConsole(getClass(), "onDismiss");
            }
        });


        // Selecting a mode redraws the fields for that position and stores it as the saved mode.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
            {
                toggleUISpinner(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent)
            {
            }
        });

        dialog.show();
        // The positive button starts disabled and is set after show, because an AlertDialog
        // creates its buttons when shown. The watcher below re-enables it.
        setButtonEnabled(DialogInterface.BUTTON_POSITIVE, false);

        // One watcher serves all three fields and re-checks the whole current mode on every
        // change.
        AddRepairInstruction_TextFields_Listener textFieldListener = new AddRepairInstruction_TextFields_Listener();
        costField.addTextChangedListener(textFieldListener);
        repairInstructionField.addTextChangedListener(textFieldListener);

        repairProductID.addTextChangedListener(textFieldListener);
    }


    private void onPositiveButtonClicked()
    {
        // The action follows the spinner position, not the mode toggleUISpinner forced. In edit
        // mode the spinner is hidden and set to the manual index.
        int position = spinner.getSelectedItemPosition();
        switch (position)
        {
            case INDEX_BY_PRODUCT_ID:
                // Retrieve product info by UPC/SKU
                String productSKU_UPC_ID = EditTextUtils.getStringFromEditText(this.repairProductID);
                // Looks the product up by the SKU, UPC or ID typed in. An empty string can reach
                // here through the keyboard Go action.
                WebServiceCaller.getBasicProductInfo(getContext(), productSKU_UPC_ID, true);
                break;
            case INDEX_MANUALLY:
                String instruction = EditTextUtils.getStringFromEditText(this.repairInstructionField);
                double cost = EditTextUtils.getDoubleValueFromEditText(this.costField);
                int workOrderItemUnitId;
                String productId;

                // Edit calls identify the instruction by the existing record's id. Add calls
                // instead send WorkOrderItemUnitID, which defaults to 0 when absent. Both send
                // ProductID, or an empty string when it is missing.
                if(isEditing)
                {
                    productId = extras.containsKey("ProductID") ? (String) extras.get("ProductID") : "";
                    int id = ((WorkOrderRepairInfo) extras.get("WorkOrderRepairInfo")).getId();
                    WebServiceCaller.RepairWorkOrderEditRepairInstruction(context, productId, id, instruction, cost);
                }
                else
                {
                    workOrderItemUnitId = extras.containsKey("WorkOrderItemUnitID") ? (int) extras.get("WorkOrderItemUnitID") : 0;
                    productId = extras.containsKey("ProductID") ? (String) extras.get("ProductID") : "";
                    WebServiceCaller.RepairWorkOrderAddRepairInstruction(context, productId, workOrderItemUnitId, instruction, cost);
                }

                break;
            default:
                // Do nothing:
                break;
        }
    }

    /**
     * Toggles the UI to the selected mode of inputting product
     * information
     *
     * @param mode
     */
    public void toggleUISpinner(int mode)
    {
        // Editing always shows the manual layout, whatever mode is passed.
        if(isEditing)
            mode = INDEX_MANUALLY;

        // A mode other than 0 or 1 changes no visibility but is still logged and stored.
        switch (mode)
        {
            case INDEX_BY_PRODUCT_ID:
                spinner.setVisibility(View.VISIBLE);
                spinnerLabel.setVisibility(View.VISIBLE);
                repairInstructionFieldTextInputLayout.setVisibility(View.GONE);
                costFieldTextInputLayout.setVisibility(View.GONE);
                repairProductID.setVisibility(View.VISIBLE);
                scanButton.setVisibility(View.VISIBLE);
                break;
            case INDEX_MANUALLY:
                spinner.setVisibility(isEditing ? View.GONE : View.VISIBLE);
                spinnerLabel.setVisibility(isEditing ? View.GONE : View.VISIBLE);
                repairInstructionFieldTextInputLayout.setVisibility(View.VISIBLE);
                costFieldTextInputLayout.setVisibility(View.VISIBLE);
                repairProductID.setVisibility(View.GONE);
                scanButton.setVisibility(View.GONE);
                break;
        }
        ConsoleLogger.infoConsole(getClass(), "mode = " + mode);
        // Stores the mode after the editing override, so opening an edit dialog saves the manual
        // index as the next default. Every call writes the preference, including the one made from
        // show.
        Skustack.postPref("WORK_ORDER_REPAIR_INSTRUCTION", mode);
    }

    public void setSavedMode(int savedMode)
    {
        this.savedMode = savedMode;
    }

    /**
     * Enables the positive button from the fields of the mode at the current spinner position, not
     * from the field that changed.
     */
    private class AddRepairInstruction_TextFields_Listener implements TextWatcher
    {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2)
        {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2)
        {

        }

        @Override
        public void afterTextChanged(Editable editable)
        {
            int index = spinner.getSelectedItemPosition();
            switch (index)
            {
                case INDEX_BY_PRODUCT_ID:
                {
                    String productID = EditTextUtils.getStringFromEditText(repairProductID);
                    // In product ID mode, any non-empty text enables the button.
                    if(productID.length() == 0)
                    {
                        AddRepairInstructionDialogView.this.setButtonEnabled(DialogInterface.BUTTON_POSITIVE, false);
                    }
                    else
                        AddRepairInstructionDialogView.this.setButtonEnabled(DialogInterface.BUTTON_POSITIVE, true);
                }
                    break;
                case INDEX_MANUALLY:
                {
                    String instruction = EditTextUtils.getStringFromEditText(repairInstructionField);
                    double cost = EditTextUtils.getDoubleValueFromEditText(costField);
                    // Manual mode needs a non-empty instruction and a nonzero cost. Example:
                    // "Replace screen" with cost 12.5 enables the button, while the same text with
                    // cost 0 disables it.
                    if(instruction.length() == 0 || cost == 0)
                    {
                        AddRepairInstructionDialogView.this.setButtonEnabled(DialogInterface.BUTTON_POSITIVE, false);
                    }
                    else
                        AddRepairInstructionDialogView.this.setButtonEnabled(DialogInterface.BUTTON_POSITIVE, true);
                }
                    break;
            }
        }
    }
}
