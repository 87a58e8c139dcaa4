/*
 * Collects a title, optional notes and a transfer type, then asks
 * WebServiceCaller.oneWayTransferCreate to create a one-way transfer. The constructors pass the
 * layout to DialogView and then call init, which binds the fields and fills in defaults. show()
 * wraps the same view in an AlertDialog. Its Create button dismisses the dialog and calls
 * create(), which checks the input before making any web call. The keyboard is opened in init only
 * for a WarehouseManagementActivity, and it is closed on every dismiss when the context is an
 * Activity.
 */
package com.mobile.skustack.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatSpinner;

import com.google.android.material.textfield.TextInputLayout;
import com.mobile.skustack.R;
import com.mobile.skustack.Skustack;
import com.mobile.skustack.activities.WarehouseManagementActivity;
import com.mobile.skustack.dialogs.listeners.DialogClickListener;
import com.mobile.skustack.helpers.WebServiceCaller;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.onewaytransfer.OneWayTransferRequest;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.utils.AndroidUtils;
import com.mobile.skustack.utils.EditTextUtils;
import com.mobile.skustack.utils.ViewUtils;

import java.util.HashMap;
import java.util.Map;

public class OneWayTransferCreateDialogView extends DialogView
{
    public OneWayTransferCreateDialogView(Context context)
    {
        // An empty map is passed so the other constructor, and the superclass, always get a
        // non-null extras map.
        this(context, new HashMap<>());
    }

    public OneWayTransferCreateDialogView(Context context, Map<String, Object> extras)
    {
        super(context, R.layout.dialog_2_edit_texts_w_spinner, extras);

        // init is given the inherited view field, so it runs only once the superclass constructor
        // has finished.
        init(view);
    }

    @Override
    protected void init(View view)
    {
        this.spinnerLabel = (TextView) view.findViewById(R.id.spinnerLabel);
        this.spinner = (AppCompatSpinner) view.findViewById(R.id.spinner);
        this.textInputLayout = view.findViewById(R.id.textInputLayout);
        this.notesInputLayout = view.findViewById(R.id.textInputLayout2);
        this.titleField = (EditText) view.findViewById(R.id.editText);
        this.notesField = (EditText) view.findViewById(R.id.editText2);

        // The keyboard opens here only inside WarehouseManagementActivity; any other context
        // leaves it closed until the user taps a field.
        if (context instanceof Activity)
        {
            Activity activity = (Activity) getContext();

            if (activity instanceof WarehouseManagementActivity)
                AndroidUtils.openKeyboard(activity);
        }

        this.spinnerLabel.setText(context.getString(R.string.type));

        // create() passes the selected position straight to OneWayTransferRequestType.fromValue,
        // so the order of this array decides which type each entry means.
        ViewUtils.setSpinnerFromStringArray(context, spinner, R.array.oneWayTransferTypes);

        // The title starts filled with a default. setCursorEnd below puts the cursor after that
        // text, so typing appends to it instead of inserting at the start.
        this.titleField.setText(context.getString(R.string.new_transfer));
        this.textInputLayout.setHint(context.getString(R.string.title));
        this.notesInputLayout.setHint(context.getString(R.string.notes));

        EditTextUtils.setCursorEnd(titleField);
    }

    private TextInputLayout textInputLayout;
    private TextInputLayout notesInputLayout;
    private TextView spinnerLabel;
    private AppCompatSpinner spinner;
    private EditText titleField;
    private EditText notesField;

    private void create()
    {
        // An empty title stops here with an error toast and no web call. The dialog was already
        // dismissed by the positive click, so the user must open it again.
        String title = EditTextUtils.getStringFromEditText(this.titleField);

        if (title.length() == 0)
        {
            ToastMaker.error(context, context.getString(R.string.forgot_title_error));
            return;
        }

        String notes = EditTextUtils.getStringFromEditText(this.notesField);
        // The spinner position is used as the enum value, so position 0 is looked up as
        // fromValue(0); a null result means no type matches that position.
        OneWayTransferRequest.OneWayTransferRequestType requestType = OneWayTransferRequest.OneWayTransferRequestType.fromValue(this.spinner.getSelectedItemPosition());

        if (requestType == null)
        {
            ToastMaker.error(context, context.getString(R.string.forgot_transfer_type));
            Trace.logErrorWithMethodName(context, "Error creating OneWayTransfer. Couldn't get type from spinner. type == null", new Object(){});
            return;
        }

        WebServiceCaller.oneWayTransferCreate(context, title, notes, requestType);
    }

    @Override
    public void show()
    {

        // Only the positive and negative buttons are added to the builder below, so in practice
        // only those two handlers are reached. Positive dismisses before running create().
        DialogClickListener clickListener = new DialogClickListener()
        {
            @Override
            public void listenForPositiveClick(DialogInterface dialog)
            {
                dialog.dismiss();
                create();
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
        builder.setTitle(context.getString(R.string.one_way_transfer));
        builder.setPositiveButton(context.getString(R.string.create), clickListener);
        builder.setNegativeButton(context.getString(R.string.Cancel), clickListener);
        Skustack.getTintedDrawableFromResourcesCompat(context, R.drawable.action_add, context.getResources().getColor(R.color.colorPrimary));
        builder.setIcon(R.drawable.modal_create);
        builder.setView(view);

        dialog = builder.create();
        // The animation is set on the created dialog's window before show(), so it applies to the
        // opening transition.
        dialog.getWindow().getAttributes().windowAnimations = R.style.ZoomDialogAnimation;

        // This runs on every dismissal, whether after Create, Cancel or a tap outside, so the
        // keyboard opened in init is always closed again.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener()
        {
            @Override
            public void onDismiss(DialogInterface dialog)
            {
                if (OneWayTransferCreateDialogView.this.getContext() instanceof Activity)
                    AndroidUtils.closeKeyboard((Activity) OneWayTransferCreateDialogView.this.getContext());
            }

        });

        dialog.show();
    }

}
