/*
 * Lets the user add one component product to a kit. The main product id and the kit's current
 * bundle items come from the extras map, and the component id is typed or filled in from a camera
 * scan. init wires the views and must run before show, which builds the AlertDialog and keeps Add
 * disabled until the text watcher accepts both fields. Pressing Add runs add(), which checks for
 * an empty or duplicate id before handing the request to the ProductBundleActivityInstance
 * singleton.
 */
package com.mobile.skustack.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.PorterDuff;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatCheckBox;

import com.mobile.skustack.R;
import com.mobile.skustack.activities.KitDefinitionActivity;
import com.mobile.skustack.activities.singletons.ProductBundleActivityInstance;
import com.mobile.skustack.dialogs.listeners.DialogClickListener;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.kit.ProductBundle;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.utils.AndroidUtils;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.EditTextUtils;
import com.mobile.skustack.utils.ViewUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddKitComponentDialogView extends DialogView {

    /**
     * Its checked state is read in add() and passed on as printReceipt.
     */
    private AppCompatCheckBox checkBox;

    /**
     * Editable text field for scanning barcodes
     */
    private EditText kitComponentField;

    /**
     * Editable text field for entering Quantity
     */
    private EditText kitQtyField;

    /**
     * ImageView used to launch Camera scanner
     */
    private ImageView scanButton;

    public static final String  KEY_MainProductId = "MainProductId";
    /**
     * add() casts this extra to List<ProductBundle> and walks it to reject duplicates, so callers
     * must store that type under this key.
     */
    public static final String  KEY_BundleItems = "BundleItems";



    public AddKitComponentDialogView(Context context, Map<String, Object> extras)
    {
        super(context, R.layout.dialog_add_kit_component, extras);
        // The field references used by show() and add() are set only in init, so it must run
        // before the dialog is shown.
        init(view);
    }



    public AddKitComponentDialogView(Context context)
    {
        // Does not call init, so the view fields stay null with this constructor.
        super(context);

    }



    protected void init(View view)
    {
        // Get views
        checkBox = view.findViewById(R.id.reprintPrompt);
        kitComponentField = view.findViewById(R.id.kitComponentField);
        kitQtyField = view.findViewById(R.id.kitQtyField);

        // --------------------- Keyboard ----------------------

        if(this.getContext() instanceof Activity) {
            Activity activity = (Activity)this.getContext();
            // The soft keyboard is opened only when the dialog is hosted by KitDefinitionActivity;
            // other hosts get no keyboard.
            if(activity instanceof KitDefinitionActivity)
            {
                AndroidUtils.openKeyboard(activity);
            }
        }
        // ------------------ End Keyboard ---------------------



        // --------- Scan button launches camera ---------
        scanButton = view.findViewById(R.id.scanButton);
        int color = this.context.getResources()
                .getColor(R.color.colorPrimary);
        // Tints the scan icon with the app's primary color, using SRC_ATOP so that only the icon's
        // visible pixels are recolored.
        ViewUtils.setImageViewColorTint(scanButton, color,
                PorterDuff.Mode.SRC_ATOP);
        scanButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view)
            {
                Map<String, Object> extras = new HashMap<>();
                // Tags the camera request with a "Product" field type before handing it to
                // scanBarcodeWithCamera.
                extras.put("TextFieldType", "Product");
                scanBarcodeWithCamera(extras);
            }
        });
        // ------- End Scan button launches camera -------
    }



    /**
     * Puts the barcode returned from the camera scanner into the kit component field
     *
     * @param scannedResult {@link String} that was scanned with the camera
     */
    public void onReturnFromCameraScanner(String scannedResult)
    {
        // An empty scan leaves the current field text unchanged and only shows an error.
        if(scannedResult.length() > 0)
        {
            kitComponentField.setText(scannedResult);
        }
        else ToastMaker.errorAndTrace(getContext(), "Barcode length was 0. Try scanning again!");
    }



    private void add()
    {
        if(kitComponentField != null)
        {
        String mainProductID = this.getStringExtra(KEY_MainProductId);
        List<ProductBundle> bundleItems = (List<ProductBundle>) this.getExtra(KEY_BundleItems);

        boolean printReceipt = checkBox.isChecked();
        String kitProductID =
                EditTextUtils.getStringFromEditText(kitComponentField, "");
        // Passes 1 as the fallback quantity when the quantity text cannot be read.
        int qty = EditTextUtils.getIntValueFromEditText(kitQtyField, 1);

        // Sanity check. Ensure that the kitProductID String is not empty, else do not proceed
        if(kitProductID.length() == 0)
        {
            ToastMaker.makeToastTopGenericErrorCheckLogFiles(getContext());
            Trace.logError("KitDefinitionActivity.add(): kitProductID.length() == 0: StringUtils" +
                    ".getStringFromTextView(addNewField) returned an empty String.");
            return;
        }

        for(int i = 0; i < bundleItems.size(); i++)
        {
            // The comparison ignores case, so typing "abc-1" when the kit already has child
            // "ABC-1" shows the exists error and adds nothing.
            if(kitProductID
                    .equalsIgnoreCase(bundleItems.get(i).getChildProductID()))
            {
                ToastMaker.error(getContext(), kitProductID +
                        context.getString(R.string.kitProductID_Already_Exists));
                return;
            }
        }
        // A KitCmpID of 0 marks this as a new component rather than an update of an existing one.
        addProductKit(mainProductID, kitProductID, qty, printReceipt, 0);

        }
        else
        {
            String message = "AddKitComponentDialogView.add() failed because " +
                    "(@view)kitComponentField == null!";
            Trace.logErrorAndErrorConsole(getContext(), message);
            ToastMaker.makeToastTopGenericErrorCheckLogFiles(getContext());
        }
    }



    /**
     * Called by {@link #add()}
     *
     * @param mainProductID
     * {@link String} id of the main kit product
     *
     * @param kitProductID
     * {@link String} kit product id to add as new item to Kit
     *
     * @param qty
     * {@link Integer} quantity to assign to {@code kitProductID}
     *
     * @param printReceipt
     * {@link Boolean} checked state of the dialog's checkbox
     *
     * @param KitCmpID
     * {@link Integer} kit component id, zero for a new component
     *
     */
    private void addProductKit(String mainProductID, String kitProductID,
                               int qty, boolean printReceipt, int KitCmpID) {

        // If the context is not an Activity, the request is dropped without any message.
        if(getContext() instanceof Activity)
        {
            Activity activity = (Activity) getContext();
            // ------------------------ Add The Item ---------------------------
            ProductBundleActivityInstance.getInstance().addProductKit(activity,
                    mainProductID, kitProductID, qty, printReceipt, KitCmpID);
            // ---------------------- End Add The Item -------------------------
        }
    }





    @Override public void show()
    {
        DialogClickListener clickListener = new DialogClickListener() {
            @Override public void listenForPositiveClick(DialogInterface dialog) {
                // The dialog is dismissed even when add() stopped on a validation error, so the
                // user must reopen it to retry.
                add();
                dialog.dismiss();
            }

            @Override public void listenForNeutralClick(DialogInterface dialog) {
                dialog.dismiss();
            }

            @Override public void listenForNegativeClick(DialogInterface dialog) {
              dialog.dismiss();
            }
        };
        AlertDialog.Builder builder = new AlertDialog.Builder(
                context, R.style.AppCompatAlertDialogStyle);

        builder.setTitle(context.getString(R.string.Add_Kit_Component));
        builder.setPositiveButton(context.getString(R.string.Add), clickListener);
        builder.setNegativeButton(context.getString(R.string.Cancel), clickListener);
        builder.setIcon(R.drawable.modal_create);

        builder.setView(this.view);
        dialog = builder.create();
        // The zoom animation is set on the window before show() so that it also applies to the
        // opening transition.
        dialog.getWindow().getAttributes().windowAnimations = R.style.ZoomDialogAnimation;
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override public void onDismiss(DialogInterface dialog) {
                ConsoleLogger.infoConsole(getClass(), "onDismiss");
                if(getContext() instanceof Activity)
                {
                    // Closes the keyboard that init may have opened, whichever button or back
                    // action dismissed the dialog.
                    AndroidUtils.closeKeyboard((Activity)getContext());
                }
            }
        });
        dialog.show();
        // Called after show() because an AlertDialog creates its buttons only when it is first
        // shown. Add then stays disabled until the first edit of either field.
        this.setButtonEnabled(AlertDialog.BUTTON_POSITIVE, false);
        // One watcher is shared by both fields, and each change re-validates both fields rather
        // than only the edited text.
        AddKitComponentDialogTextChangeListener textChangeListener = new AddKitComponentDialogTextChangeListener();
        kitComponentField.addTextChangedListener(textChangeListener);
        kitQtyField.addTextChangedListener(textChangeListener);
    }



    private class AddKitComponentDialogTextChangeListener implements TextWatcher
    {
        @Override public void beforeTextChanged(CharSequence s, int start, int count, int after)
        {

        }

        @Override public void onTextChanged(CharSequence s, int start, int before, int count)
        {

        }

        @Override public void afterTextChanged(Editable s)
        {
            if (s == null)
            {
                setButtonEnabled(AlertDialog.BUTTON_POSITIVE, false);
                return;
            }
            // Reads kitComponentField directly instead of s, because s may belong to the quantity
            // field.
            if (kitComponentField.length() == 0)
            {
                /*
                    The kit component field must not be empty
                 */
                setButtonEnabled(AlertDialog.BUTTON_POSITIVE, false);
                return;
            }
            int qty = EditTextUtils.getIntValueFromEditText(kitQtyField, 1);
            // For example, "0" keeps Add disabled, while an empty quantity falls back to 1 and
            // enables Add as long as a component id is present.
            if(qty <= 0)
            {
                /*
                    The quantity must be greater than 0
                 */
                setButtonEnabled(AlertDialog.BUTTON_POSITIVE, false);
                return;
            }
            setButtonEnabled(AlertDialog.BUTTON_POSITIVE, true);
        }
    }

}
