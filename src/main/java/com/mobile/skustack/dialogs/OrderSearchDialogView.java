/*
 * Prompts for an order number and passes it to WebServiceCaller.getOrderDetails. The field takes
 * digits and submits on the keyboard's Go action. Three paths all end in search(): the OK button,
 * the Go action, and a camera scan via onReturnFromCameraScanner. When the host is a
 * WarehouseManagementActivity, the keyboard opens in init, and initCurrentTab runs both when the
 * dialog shows and when it is dismissed.
 */
package com.mobile.skustack.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.PorterDuff;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.textfield.TextInputLayout;
import com.mobile.skustack.R;
import com.mobile.skustack.activities.WarehouseManagementActivity;
import com.mobile.skustack.dialogs.listeners.DialogClickListener;
import com.mobile.skustack.helpers.WebServiceCaller;
import com.mobile.skustack.interfaces.IMEOptionPressed;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.utils.AndroidUtils;
import com.mobile.skustack.utils.EditTextUtils;
import com.mobile.skustack.utils.ViewUtils;

import java.util.HashMap;
import java.util.Map;

public class OrderSearchDialogView extends DialogView
{
    public OrderSearchDialogView(Context context)
    {
        this(context, new HashMap<>());
    }


    public OrderSearchDialogView(Context context, Map<String, Object> extras)
    {
        super(context, R.layout.dialog_w_edit_text, extras);

        init(view);
    }

    @Override
    protected void init(View view)
    {
        this.editText = (EditText) view.findViewById(R.id.editText);
        // The numeric input type gives a digit keyboard, because search() reads the field as an
        // int.
        EditTextUtils.setInputType(this.editText, InputType.TYPE_CLASS_NUMBER);
        this.textInputLayout = (TextInputLayout) view.findViewById(R.id.textInputLayout);
        this.textInputLayout.setHint(context.getString(R.string.enter_order_number));
        this.editText.requestFocus();

        // The keyboard opens automatically only inside WarehouseManagementActivity.
        if (getContext() instanceof WarehouseManagementActivity)
            AndroidUtils.openKeyboard((WarehouseManagementActivity) getContext());


        this.scanButton = (ImageView) view.findViewById(R.id.scanButton);
        ViewUtils.setImageViewColorTint(scanButton, context.getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.SRC_ATOP);
        this.scanButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Map<String, Object> extras = new HashMap<>();
                // The scanner is told this field takes an order or tracking value. The result
                // comes back through onReturnFromCameraScanner.
                extras.put("TextFieldType", "Order/Tracking");
                scanBarcodeWithCamera(extras);
            }
        });

        this.editText.setImeOptions(EditorInfo.IME_ACTION_GO);

        // Pressing Go acts like OK but dismisses first and then searches. OK runs search() and
        // then dismisses.
        EditTextUtils.setEditTextImeOptionListener(this.editText, EditorInfo.IME_ACTION_GO, new IMEOptionPressed()
        {
            @Override
            public void IMEoptionPressed()
            {
                OrderSearchDialogView.this.dismiss();
                search();
            }
        });
    }

    EditText editText;
    private TextInputLayout textInputLayout;
    private ImageView scanButton;

    /**
     * The number is read with getIntValueFromEditText. The request is sent only when the context
     * is an Activity; otherwise search() does nothing, with no message.
     */
    private void search()
    {
        int orderNumber = EditTextUtils.getIntValueFromEditText(this.editText);

        if (getContext() instanceof Activity)
            WebServiceCaller.getOrderDetails((Activity) getContext(), orderNumber);
    }

    @Override
    public void show()
    {

        DialogClickListener clickListener = new DialogClickListener()
        {
            @Override
            public void listenForPositiveClick(DialogInterface dialog)
            {
                // The search starts before the dismissal. The dismiss listener then closes the
                // keyboard and reinitializes the current tab.
                search();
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
        builder.setTitle(context.getString(R.string.search_order));
        builder.setPositiveButton(context.getString(R.string.OK), clickListener);
        builder.setNegativeButton(context.getString(R.string.Cancel), clickListener);
        builder.setIcon(R.drawable.modal_search);
        builder.setView(view);

        dialog = builder.create();
        dialog.getWindow().getAttributes().windowAnimations = R.style.ZoomDialogAnimation;

        // The current tab is reinitialized when the dialog appears and again in the dismiss
        // listener, so it runs twice for each search or cancel.
        dialog.setOnShowListener(new DialogInterface.OnShowListener()
        {
            @Override
            public void onShow(DialogInterface dialog)
            {
                if (context instanceof WarehouseManagementActivity)
                    ((WarehouseManagementActivity) context).initCurrentTab();
            }

        });

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener()
        {
            @Override
            public void onDismiss(DialogInterface dialog)
            {
                if (getContext() instanceof Activity)
                {
                    Activity activity = (Activity) getContext();
                    AndroidUtils.closeKeyboard(activity);

                    if (activity instanceof WarehouseManagementActivity)
                        ((WarehouseManagementActivity) activity).initCurrentTab();
                }
            }

        });

        dialog.show();
    }

    /**
     * An empty barcode only shows an error toast. Otherwise the barcode replaces the field's text,
     * the dialog closes, and the search runs at once.
     */
    public void onReturnFromCameraScanner(String barcode)
    {
        boolean validated = barcode.length() > 0;

        if (validated)
        {
            this.editText.setText(barcode);
            this.dismiss();
            this.search();
        }
        else
            ToastMaker.errorAndTrace(getContext(), "Barcode length was 0. Try scanning again!");
    }

}
