/*
 * Lets the user enter an ITF-14 barcode and a quantity for a product, then sends that pair to the
 * web service either as a new record or as a quantity update. The constructor looks up the fields
 * and gives the qty field with its arrows to QtyFieldHelper. In edit mode it also locks the
 * barcode field and pre-fills both fields from extras. show() builds the dialog, and its positive
 * button runs onAddClicked(), which reads the fields and calls WebServiceCaller. Camera scans and
 * generated codes come back through the two public callbacks, which write into the barcode field.
 */
package com.mobile.skustack.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.PorterDuff;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import com.mobile.skustack.R;
import com.mobile.skustack.dialogs.listeners.DialogClickListener;
import com.mobile.skustack.helpers.WebServiceCaller;
import com.mobile.skustack.models.products.ProductITF14;
import com.mobile.skustack.ui.QtyFieldHelper;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.utils.AndroidUtils;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.ViewUtils;

import java.util.HashMap;
import java.util.Map;

public class ProductITF14AddDialogView extends DialogView
{
    public static final String KEY_ProductID = "ProductID";
    public static final String KEY_Qty = "Qty";
    public static final String KEY_ITF14 = "ITF14";
    public static final String KEY_IsEditMode = "IsEditMode";
    /**
     * Read from extras in the constructor. It selects between the update call and the create call
     * in onAddClicked(), and between the Update and Add labels in show().
     */
    private boolean isEditQtyMode = false;

    private final EditText itf14Field;
    private final EditText qtyField;


    public ProductITF14AddDialogView(Context context, Map<String, Object> map)
    {
        super(context,R.layout.dialog_productitf14_add, map);

        init(view);
        itf14Field = view.findViewById(R.id.itf14Field);
        qtyField = view.findViewById(R.id.qtyField);
        ImageView buttonUp = view.findViewById(R.id.upArrow);
        ImageView buttonDown = view.findViewById(R.id.downArrow);

        // The helper is given the qty field together with bounds of 1.0 and 999999.0. The up and
        // down arrow images are attached to the same helper.
        QtyFieldHelper qtyFieldHelper = new QtyFieldHelper(qtyField,1.0,999999.0);
        qtyFieldHelper.attachArrows(buttonUp,buttonDown);

        // Checks for isEditQtyMode, and sets the default text of the fields
        if(extras.containsKey(KEY_IsEditMode)) {
            isEditQtyMode = getBooleanExtra(KEY_IsEditMode);
            // In edit mode only the quantity can change, because the update call identifies the
            // record by the barcode text taken from this field.
            itf14Field.setEnabled(!isEditQtyMode);

            if (extras.containsKey(KEY_ITF14)) {
                itf14Field.setText(getStringExtra(KEY_ITF14));
            }
            if (extras.containsKey(KEY_Qty)) {
                // The fallback of 1 passed to getIntExtra matches the helper's lower bound.
                int qty = getIntExtra(KEY_Qty,1);
                qtyField.setText(String.valueOf(qty));
            }
        }


        ImageView scanButton = view.findViewById(R.id.scanButton);
        ViewUtils.setImageViewColorTint(scanButton, context.getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.SRC_ATOP);
        scanButton.setOnClickListener(v ->
        {
            // This local map shadows the dialog's extras field. It carries only the TextFieldType
            // tag for the scan request and leaves the dialog's own extras untouched.
            Map<String,Object> extras = new HashMap<>();
            extras.put("TextFieldType", "Product");
            scanBarcodeWithCamera(extras);
        });

        ImageView generateITF14Button = view.findViewById(R.id.generateITF14Button);
        // The generate button is hidden, but its click handler is still attached below.
        generateITF14Button.setVisibility(View.GONE);
        ViewUtils.setImageViewColorTint(scanButton, context.getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.SRC_ATOP);
        generateITF14Button.setOnClickListener(v -> WebServiceCaller.generateITF14(context));

        // The barcode field takes focus first, since it is the field the user fills in by typing
        // or scanning.
        itf14Field.requestFocus();
    }

    private void onAddClicked()
    {
        ProductITF14 pi = new ProductITF14();

        // The product ID is always taken from the dialog's extras; the user never edits it.
        String productId = getStringExtra(KEY_ProductID);
        ConsoleLogger.infoConsole(getClass(), "ProductId = " + productId);
        pi.setProductID(productId);
        // An empty or non-numeric field is refused with a toast; the helper's range keeps it
        // within int.
        try
        {
            pi.setQty(Integer.parseInt(qtyField.getText().toString()));
        }
        catch (NumberFormatException e)
        {
            ToastMaker.errorAndTrace(getContext(), "Qty must be a whole number. Please enter a qty.");
            return;
        }
        pi.setITF14(itf14Field.getText().toString());
        // The Position extra falls back to 0 and is used only by the update call.
        int position = getIntExtra("Position",0);

        if(isEditQtyMode)
        {
            // Edit mode sends only the barcode, the quantity and the list position; create mode
            // sends the whole ProductITF14, including the product ID.
            WebServiceCaller.productITF14_UpdateQty(context, pi.getITF14(), pi.getQty(), position);
        }
        else
        {
            WebServiceCaller.productITF14_Create(context, pi);
        }
    }



    @Override
    public void show()
    {
        final DialogClickListener listener = new DialogClickListener()
        {
            @Override
            public void listenForPositiveClick(DialogInterface dialog)
            {
                // onAddClicked() runs before dismiss, so the fields are read while the view still
                // holds them. The dialog then closes even when the qty was refused and no request
                // was sent.
                onAddClicked();
                dialog.dismiss();
            }

            @Override
            public void listenForNeutralClick(DialogInterface dialog)
            {
                dialog.dismiss();
            }

            @Override
            public void listenForNegativeClick(DialogInterface dialog)
            {
                dialog.dismiss();
            }
        };



        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AppCompatAlertDialogStyle);
        // The same title is used in both modes; only the positive button text differs.
        String defaultTitle = context.getString(R.string.create_barcode);
        builder.setTitle(defaultTitle);
        String positiveButtonText;
        if(isEditQtyMode)
        {
            positiveButtonText = context.getString(R.string.update);
        }
        else
        {
            positiveButtonText = context.getString(R.string.Add);
        }
        builder.setPositiveButton(positiveButtonText, listener);
        builder.setNegativeButton(context.getString(R.string.Cancel), listener);
        builder.setIcon(R.drawable.modal_create);
        builder.setView(view);
        dialog = builder.create();
        dialog.getWindow().getAttributes().windowAnimations = R.style.ZoomDialogAnimation;
        // Closing the keyboard needs an Activity, so any other context skips it.
        dialog.setOnDismissListener((DialogInterface dialogInterface) -> {
            if(getContext() instanceof Activity)
            {
                AndroidUtils.closeKeyboard((Activity)getContext());
            }
        });
        dialog.show();
    }


    @Override
    protected void init(View view)
    {

    }

    public void onReturnFromCameraScanner(String input) {
        // An empty scan result leaves the current field text in place and shows an error toast
        // instead.
        if (input.length() > 0) {
            itf14Field.setText(input);
        } else {
            ToastMaker.errorAndTrace(getContext(), "Barcode length was 0. Try scanning again!");
        }
    }

    /**
     * The generated code replaces the field text as given, with no length check, unlike the scan
     * callback.
     */
    public void onGeneratedITF14Response(String itf14) {
        itf14Field.setText(itf14);
    }
}
