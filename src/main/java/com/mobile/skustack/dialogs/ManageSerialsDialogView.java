/*
 * Shows a filter dialog for a product's serial numbers, with one input for a purchase order number
 * and one for notes. The constructor that takes a data map inflates the two-field layout and binds
 * the inputs through init. show wraps that view in an AlertDialog. Only the positive button
 * triggers filter, which sends the ProductID extra, the PO number and the trimmed notes to the web
 * service with the ChangeFilters call type.
 */
package com.mobile.skustack.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.textfield.TextInputLayout;
import com.mobile.skustack.APITask;
import com.mobile.skustack.R;
import com.mobile.skustack.Skustack;
import com.mobile.skustack.dialogs.listeners.DialogClickListener;
import com.mobile.skustack.helpers.WebServiceCaller;
import com.mobile.skustack.utils.AndroidUtils;

import java.util.Map;

public class ManageSerialsDialogView extends DialogView
{
    public ManageSerialsDialogView(Context context)
    {
        super(context);
    }

    /**
     * Bound in init and read only by filter when the positive button is pressed.
     */
    private EditText poNumberFilter, notesFilter;
    private TextInputLayout poNumberFilterLayout, notesFilterLayout;

    /**
     * Only this constructor calls init, so it is the one that makes the input fields usable by
     * filter and show.
     */
    public ManageSerialsDialogView(Context context, Map<String, Object> data)
    {
        super(context, R.layout.dialog_two_edit_text, data);
        init(view);
    }

    @Override
    protected void init(View view)
    {
        // first
        poNumberFilterLayout = view.findViewById(R.id.textInputLayout1);
        poNumberFilterLayout.setHint(context.getString(R.string.po_number));
        poNumberFilter = view.findViewById(R.id.editText1);
        // Asks for a numeric keyboard so the PO text is a digit string for Integer.parseInt in
        // filter.
        poNumberFilter.setInputType(InputType.TYPE_CLASS_NUMBER);

        // second
        notesFilterLayout = view.findViewById(R.id.textInputLayout2);
        notesFilterLayout.setHint(context.getString(R.string.notes));
        notesFilter = view.findViewById(R.id.editText2);
        notesFilter.setInputType(InputType.TYPE_CLASS_TEXT);
    }

    /**
     * Builds the request from the inputs. For example, PO "1234" and notes "  damaged " send 1234
     * and "damaged", while an empty PO box sends -1.
     */
    private void filter()
    {
        String productId = getStringExtra("ProductID");
        // -1 when no PO number was entered
        int purchaseOrderId =  poNumberFilter.getText().toString().length() > 0 ?
                Integer.parseInt(poNumberFilter.getText().toString()) : -1;
        String notes = notesFilter.getText().toString().trim();
        // The web service helper takes an Activity, so when the context is not one, no request is
        // made.
        if (context instanceof Activity)
        {
            WebServiceCaller.product_PurchaseItemReceiveSerial_All((Activity) context,
                    productId,
                    purchaseOrderId,
                    notes,
                    APITask.CallType.ChangeFilters);
        }
    }

    @Override
    public void show()
    {
        DialogClickListener listener = new DialogClickListener()
        {
            @Override
            public void listenForPositiveClick(DialogInterface dialogInterface)
            {
                // The dialog is dismissed first, so it is already closing when the request is
                // issued.
                dialogInterface.dismiss();
                ManageSerialsDialogView.this.filter();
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
        builder.setTitle(getContext().getString(R.string.filter_serial));
        // Only positive and negative buttons are added, so the neutral callback has no button to
        // fire it.
        builder.setPositiveButton(context.getString(R.string.filter), listener);
        builder.setNegativeButton(context.getString(R.string.Cancel), listener);
        builder.setIcon(Skustack.getTintedDrawableFromResourcesCompat(context,
                R.drawable.action_filter,
                context.getResources().getColor(R.color.colorPrimary)));
        builder.setView(view);
        dialog = builder.create();

        // set animation
        dialog.getWindow().getAttributes().windowAnimations = R.style.ZoomDialogAnimation;
        // Runs on every dismissal, whether by Filter, Cancel or back, so the soft keyboard opened
        // for the inputs is always closed.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener()
        {
            @Override
            public void onDismiss(DialogInterface dialogInterface)
            {
                if (getContext() instanceof Activity)
                {
                    AndroidUtils.closeKeyboard((Activity) getContext());
                }
            }
        });
        dialog.show();
    }
}
