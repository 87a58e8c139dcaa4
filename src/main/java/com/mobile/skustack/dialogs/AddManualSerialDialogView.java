package com.mobile.skustack.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatCheckBox;

import com.mobile.skustack.R;
import com.mobile.skustack.activities.ManageSerialActivity;
import com.mobile.skustack.dialogs.listeners.DialogClickListener;
import com.mobile.skustack.dialogs.singletons.ProductProgressQtyDialogInstance;
import com.mobile.skustack.helpers.WebServiceCaller;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.products.Product;
import com.mobile.skustack.scanners.AddToQtyProductSerialScanner;
import com.mobile.skustack.user.CurrentUser;
import com.mobile.skustack.utils.AndroidUtils;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.EditTextUtils;

import java.util.Map;

/**
 * Dialog for adding serials to a product by hand, with an optional bin name. The quantity field is
 * read-only here, and callers pass the product id under KEY_ProductId.
 */
public class AddManualSerialDialogView extends ProductActionScanToAddQtyDialog {

    /**
     * {@link String} key used to pass the product id to this dialog from caller
     */
    public static final String KEY_ProductId = "ProductID";

    /**
     * {@link String} key used to pass the product name to this dialog from caller
     */
    public static final String KEY_ProductName = "ProductName";

    /**
     * Editable field for entering or scanning a bin name to assign
     * to line item
     */
    private EditText binNameField;

    /**
     * Checkbox whose inverted checked state is sent as the inventory count flag
     * when adding the serials
     */
    private AppCompatCheckBox disableInventoryCountCheckBox;

    public AddManualSerialDialogView(Context context, Map<String, Object> extras)
    {
        super(context, R.layout.dialog_add_manual_serial, extras);
        init(view);
    }


    /**
     * Called by {@link #AddManualSerialDialogView(Context, Map)}
     * <p>
     * Initializes serial scanner if required.
     *
     * @param view the inflated layout resource of this dialog view
     */
    protected void init(View view)
    {
        // The parent init must run first because it creates qtyField, scanToAddQtyField and
        // scanFieldDirectionButton, which are used below.
        super.init(view);
        TextView binLabel = view.findViewById(R.id.binLabel);
        binNameField = view.findViewById(R.id.binField);
        LinearLayout binLayout = view.findViewById(R.id.binLayout);
        // The quantity cannot be typed; it changes only through serial scanning, which is handled
        // in the parent class.
        qtyField.setClickable(false);
        qtyField.setEnabled(false);
        // Checkbox that is used to disable inventory count
        disableInventoryCountCheckBox = view.findViewById(R.id.reprintPrompt);

        // The checkbox label depends on whether warehouse bins are enabled, but both branches
        // control the same inventory count flag sent in add().
        if(CurrentUser.getInstance().isWarehouseBinEnabled()) {
            disableInventoryCountCheckBox.setText(R.string.Increment_Bin_Quantity);
        }
        else disableInventoryCountCheckBox.setText(R.string.Increment_Quantity);

        ImageView iconTwo = view.findViewById(R.id.iconTwo);

        // Open the serials dialog
        iconTwo.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view)
            {
                ConsoleLogger.infoConsole(getClass(), "iconTwo.onClick");
                // The dialog state is saved before the serials list opens so it can be rebuilt
                // when the user returns.
                saveInstance();
                openSerialsListDialog();
            }
        });

        scanFieldDirectionButton.setVisibility(View.GONE);
        /*
         * ------------------------ Bin Names ------------------------
         *
         * If warehouse bins are enabled, display the bin name field and
         * open the soft keyboard so that users can immediately provide or
         * edit the bin name. Otherwise hide the bin views and move the
         * focus to scanToAddQtyField.
         */
        if(CurrentUser.getInstance().isWarehouseBinEnabled())
        {
            binLabel.setVisibility(View.VISIBLE);
            binNameField.setVisibility(View.VISIBLE);
            binNameField.setImeOptions(EditorInfo.IME_ACTION_NEXT);
            // Only the unbraced openKeyboard line depends on this check; the IME listener below is
            // registered whenever bins are enabled.
            if(getContext() instanceof ManageSerialActivity)
            AndroidUtils.openKeyboard((ManageSerialActivity) getContext());
            // When the user presses Next on the keyboard, close the keyboard
            EditTextUtils.setEditTextImeOptionListener(binNameField, EditorInfo.IME_ACTION_NEXT, () -> {
                if(getContext() instanceof Activity)
                {
                    Activity activity = (Activity) getContext();
                    AndroidUtils.closeKeyboard(activity);
                }
            });
        }
        else
        {
            binLayout.setVisibility(View.GONE);
            binLabel.setVisibility(View.GONE);
            binNameField.setVisibility(View.GONE);
            // Request focus to the field to enter the product needing to be counted
            scanToAddQtyField.requestFocus();
        }
        // ---------------------- End Bin Names ----------------------
        setupForSerialScanningIfRequired();

        // Restores a bin name saved by an earlier instance of the dialog; an empty saved name
        // leaves the field unchanged.
        if(! ProductProgressQtyDialogInstance.isNull())
        {
            String binName = ProductProgressQtyDialogInstance.getInstance()
                    .getBinNameInField();

            // If the binName String is not empty, set it as the value for binNameField
            if(!binName.isEmpty()) binNameField.setText(binName);
        }
    }



    /**
     * Toggles the scan field direction of scanner for this
     * Serial SKus dialog. Failures are logged.
     */
    @Override
    public void setScanFieldDirectionUp(boolean isScanFieldDirectionUp)
    {
        // The direction flag is stored only after the scanner accepts the change, so a failed
        // toggle leaves the previous value in place.
        if(this.scanner != null)
        {
            try
            {
                scanner.setScanFieldDirectionUp(isScanFieldDirectionUp);
                this.isScanFieldDirectionUp = isScanFieldDirectionUp;
            }
            catch (Exception e)
            {
                Trace.printStackTrace(getClass(), e,
                        "Failed to toggle scanner.isScanFieldDirectionUp");
            }
        }
        else Trace.logErrorWithMethodName(context, "Failed to toggle scanner" +
                ".isScanFieldDirectionUp because this.scanner == null", new Object(){});
    }



    /**
     * Adds a serial to the list and passes the list to the serial scanner
     *
     * @param serial {@link String}
     * that is to be added to the list.
     *
     */
    @Override
    public void addSerialToList(String serial)
    {
        // The serial is added to the list even when there is no scanner; only the scanner sync is
        // skipped.
        serials.add(serial);
        try
        {
            if(this.scanner != null)
            {
                // The instanceof check already rules out a ClassCastException here, and the null
                // check rules out the NullPointerException.
                if(scanner instanceof AddToQtyProductSerialScanner) {
                    ((AddToQtyProductSerialScanner) this.scanner).setSerials(this.serials);
                }
            }
        }
        catch(ClassCastException e)
        {
            Trace.printStackTrace(getClass(), e,
                    "It's possible that this.scanner is not of class " +
                            "type AddToQtyProductSerialScanner");
        }
        catch(NullPointerException e)
        {
            Trace.printStackTrace(getClass(), e,
                    "It's possible that this.scanner is NULL!");
        }
    }



    /**
     * Does nothing when no serials have been collected, or when the host is not a
     * ManageSerialActivity.
     */
    private void add()
    {
        // Only proceed if at least one serial was added
        if(! serials.isEmpty())
        {
            String productID = this.getStringExtra(KEY_ProductId);
            // Copies the list into an array because the web service call takes a String array.
            String[] serialsArray = new String[serials.size()];
            serials.toArray(serialsArray);

            // Enable inventory count check
            boolean enableInventoryCount = !disableInventoryCountCheckBox.isChecked();

            String binName = EditTextUtils.getStringFromEditText(binNameField);

            if(getContext() instanceof ManageSerialActivity)
            {
                ManageSerialActivity activity = (ManageSerialActivity) getContext();

                WebServiceCaller.product_AddManualSerial_New(activity,
                        productID, enableInventoryCount, binName, serialsArray);
            }

        }
    }



    public class AddManualSerialDialogTextChangeListener implements TextWatcher
    {

        @Override public void beforeTextChanged(CharSequence s, int start, int count, int after)
        {

        }

        @Override public void onTextChanged(CharSequence s, int start, int before, int count)
        {

        }

        @Override public void afterTextChanged(Editable s)
        {
            if(s == null)
            {
                setButtonEnabled(AlertDialog.BUTTON_POSITIVE, false);
                return;
            }

            // Add is enabled whenever the quantity is not 0, so a negative value would also enable
            // it.
            if(EditTextUtils.getIntValueFromEditText(qtyField) == 0) {
                setButtonEnabled(AlertDialog.BUTTON_POSITIVE, false);
            }
            else setButtonEnabled(AlertDialog.BUTTON_POSITIVE, true);
        }
    }



    @Override public void show()
    {
        DialogClickListener clickListener = new DialogClickListener() {
            @Override public void listenForPositiveClick(DialogInterface dialog) {
                // The state is saved before add() so the progress dialog instance still holds it
                // after this dialog is dismissed.
                saveInstance();
                add();
                dialog.dismiss();
            }

            @Override public void listenForNeutralClick(DialogInterface dialog) {
                // Cancelling discards the saved dialog state so it is not restored the next time
                // the dialog opens.
                ProductProgressQtyDialogInstance.clear();
                dialog.dismiss();
            }

            @Override public void listenForNegativeClick(DialogInterface dialog) {
                ProductProgressQtyDialogInstance.clear();
                dialog.dismiss();
            }
        };
        AlertDialog.Builder builder = new AlertDialog.Builder(
                context, R.style.AppCompatAlertDialogStyle);

        builder.setTitle(context.getString(R.string.Add_Manual_Serial));
        builder.setPositiveButton(context.getString(R.string.Add), clickListener);
        builder.setNegativeButton(context.getString(R.string.Cancel), clickListener);
        builder.setIcon(R.drawable.modal_create);

        builder.setView(this.view);
        dialog = builder.create();
        dialog.getWindow().getAttributes().windowAnimations = R.style.ZoomDialogAnimation;
        // Blocks dismissal by touching outside the dialog, so the saved instance is cleared only
        // through Cancel or Back.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override public void onDismiss(DialogInterface dialogInterface)
            {
                if(getContext() instanceof Activity)
                {
                    Activity activity = (Activity) getContext();
                    AndroidUtils.closeKeyboard(activity);
                }
                ConsoleLogger.infoConsole(getClass(), "onDismiss");
            }
        });
        dialog.show();
        // Add's initial state also requires a bin name, but later edits go through the text
        // listener, which checks only the quantity.
        this.setButtonEnabled(AlertDialog.BUTTON_POSITIVE,
                binNameField.length() > 0 && qtyField.length() > 0);
        AddManualSerialDialogTextChangeListener textChangeListener =
                new AddManualSerialDialogTextChangeListener();
        qtyField.addTextChangedListener(textChangeListener);
        binNameField.addTextChangedListener(textChangeListener);
        // On back, clear the saved dialog instance and dismiss the dialog
        this.setOnBackKeyListener(new OnBackKeyListener() {
            // Back clears the saved state before dismissing, the same as Cancel.
            @Override public void onBack() {
                try
                {
                    System.out.println("OnBackKeyListener.onBack");
                    ProductProgressQtyDialogInstance.clear();
                    dismiss();
                }
                catch (Exception e)
                {
                    Trace.printStackTrace(getClass(), e);
                }
            }
        });
    }




    public EditText getBinNameField() {
        return binNameField;
    }



    @Override
    protected void instantiateActionMenuChoices()
    {

    }



    @Override
    protected void setup(Product product)
    {
    }

    @Override public boolean onMenuItemClick(MenuItem item)
    {
        return false;
    }

}
