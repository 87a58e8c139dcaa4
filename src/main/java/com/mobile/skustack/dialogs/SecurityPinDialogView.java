/*
 * Shows a PIN prompt and, once the entered PIN matches the current user's saved security PIN, runs
 * an action chosen by the type of the hosting context. The constructor inflates the layout and
 * calls init to bind the fields, and show builds the AlertDialog whose positive button calls
 * enter. When a PIN is saved, the positive button starts disabled and a text watcher enables it
 * only while the field holds that exact PIN. enter checks the PIN again and then cancels a Skublox
 * sort, marks a shipping-container pickup with a required note, or opens warehouse settings.
 */
package com.mobile.skustack.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.textfield.TextInputLayout;
import com.mobile.skustack.ActivityLauncher;
import com.mobile.skustack.R;
import com.mobile.skustack.Skustack;
import com.mobile.skustack.activities.PickListPickToLightActivity;
import com.mobile.skustack.activities.PickupShippingContainers;
import com.mobile.skustack.activities.PoReceiveToLightActivity;
import com.mobile.skustack.activities.settings.WarehouseManagementSettingsActivity_New;
import com.mobile.skustack.dialogs.listeners.DialogClickListener;
import com.mobile.skustack.helpers.WebServiceCaller;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.user.CurrentUser;
import com.mobile.skustack.utils.AndroidUtils;
import com.mobile.skustack.utils.EditTextUtils;
import com.mobile.skustack.utils.ValueParser;

import java.util.HashMap;
import java.util.Map;

public class SecurityPinDialogView extends DialogView{

    private EditText pinField;
    /**
     * Shown only when hosted by PickupShippingContainers; enter requires it to be non-empty only
     * in that case.
     */
    protected EditText note;
    protected TextInputLayout textInputLayoutNote;

    public SecurityPinDialogView(Context context){
        this(context, new HashMap<>());
    }

    public SecurityPinDialogView(Context context, Map<String, Object> extraData){
        super(context, R.layout.dialog_security_pin, extraData);
        init(super.view);
    }

    @Override
    protected void init(View view){
        pinField = (EditText) super.view.findViewById(R.id.pinField);
        textInputLayoutNote = (TextInputLayout) view.findViewById(R.id.textInputLayoutNote);
        note = (EditText) view.findViewById(R.id.note);

        // The keyboard is opened at construction so the user can type the PIN straight away.
        AndroidUtils.openKeyboard(context);

        if(getContext() instanceof PickupShippingContainers){
            note.setVisibility(View.VISIBLE);
        }
    }

    public void enter(){
        // Long.MIN_VALUE is the fallback passed in, so getting it back is treated as no PIN
        // entered rather than compared with the saved PIN.
        final long intPinFromDialog = EditTextUtils.getLongValueFromEditText(pinField, Long.MIN_VALUE);
        final String sNote = EditTextUtils.getStringFromEditText(note, "");
        final long skuStackSecurityPIN = CurrentUser.getInstance().getSkuStackSecurityPIN();

        try{

            if(intPinFromDialog == Long.MIN_VALUE){
                ToastMaker.warning(context, context.getString(R.string.forgot_pin));
                return;
            }

            // A saved PIN of -1 means none is stored, so nothing can match and the attempt is
            // logged as an error.
            if(skuStackSecurityPIN == -1){
                String errorMsg = "An error occured. The CurrentUser.getInstance().getSkuStackSecurityPIN() = -1, meaning none was saved. But this dialog shouldn't even open if none is saved. So we just opened the WMS Settings ";
                Trace.logError(context, errorMsg);
                ToastMaker.genericErrorCheckLogFiles();
                return;
            }

            if(intPinFromDialog == skuStackSecurityPIN){
                // The specific activity types are tested before the generic Activity branch,
                // because each of them is also an Activity and would otherwise open warehouse
                // settings instead.
                if(getContext() instanceof PickListPickToLightActivity){
                    ((PickListPickToLightActivity) getContext()).cancelSkubloxSort(extras);
                }else if(getContext() instanceof PoReceiveToLightActivity){
                    ((PoReceiveToLightActivity) getContext()).cancelSkubloxSort(extras);
                }else if(getContext() instanceof PickupShippingContainers){
                    // The note is checked only after the PIN matches, so a wrong PIN reports the
                    // PIN problem first.
                    if(sNote.length() < 1){
                        ToastMaker.warning("Note is required.");
                        return;
                    }
                    // These values come from the extras map given to the constructor and are sent
                    // with the typed note in the pickup request.
                    final int pickupNumber = getIntExtra("PickupNumber");
                    final String trailerReference = getStringExtra("TrailerReference");
                    final String driverNote = getStringExtra("DriverNote");
                    WebServiceCaller.markShippingContainerPickedupByPickupNumber(context,
                            pickupNumber, trailerReference, driverNote, sNote);
                }else if(context instanceof Activity){
                    Activity activity = (Activity) context;
                    ActivityLauncher.getInstance().startActivityWithSlideTransition(activity,
                            WarehouseManagementSettingsActivity_New.class);
                }
            }else{
                ToastMaker.warning(context, context.getString(R.string.incorrect_pin));
            }

        }catch(Exception ex){
            Trace.printStackTrace(getClass(), ex);
        }
    }

    @Override
    public void show(){

        DialogClickListener dialogClickListener = new DialogClickListener(){
            @Override
            public void listenForPositiveClick(DialogInterface dialog) {
                enter();
            }

            @Override
            public void listenForNeutralClick(DialogInterface dialog) {

            }

            @Override
            public void listenForNegativeClick(DialogInterface dialog) {
                // In pick-to-light, Cancel does not drop the sort request; it reopens the
                // confirm-sort dialog with the same extras.
                if(SecurityPinDialogView.this.getContext() instanceof PickListPickToLightActivity){
                    DialogManager.getInstance().show(SecurityPinDialogView.this.getContext(), DialogManager.DIALOG_CONFIRM_SKUBLOX_SORT, extras);
                }
            }
        };

        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AppCompatAlertDialogStyle);
        builder.setTitle(context.getString(R.string.security_pin));
        builder.setPositiveButton(context.getString(R.string.enter), dialogClickListener);
        builder.setNegativeButton(context.getString(R.string.Cancel), dialogClickListener);

        final int RESOURCE_ID = R.mipmap.ic_lock;
        Drawable icon = Skustack.getDrawableFromResources(RESOURCE_ID);
        builder.setIcon(icon);

        builder.setView(view);

        dialog = builder.create();
        dialog.getWindow().getAttributes().windowAnimations = R.style.ZoomDialogAnimation;
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if(getContext() instanceof Activity){
                    AndroidUtils.closeKeyboard((Activity)getContext());
                }
            }
        });

        // Back and outside touches are blocked here, so the user has to choose Enter or Cancel and
        // Cancel leads back to the sort confirmation.
        if(getContext() instanceof PickListPickToLightActivity){
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
        }

        dialog.show();

        // The PIN is read again after dialog.show(), since AlertDialog buttons only exist once the
        // dialog has been shown.
        final long skuStackSecurityPIN = CurrentUser.getInstance().getSkuStackSecurityPIN();

        if(skuStackSecurityPIN > -1){
            //disable the pos btn by default, enable after entering correct pin
            setButtonEnabled(DialogInterface.BUTTON_POSITIVE, false);

            // With no saved PIN (-1), no watcher is added and the button stays enabled, so enter
            // reports the missing PIN.
            pinField.addTextChangedListener(new PinFieldTextWatcher(skuStackSecurityPIN));
        }

    }

    /**
     * Toggles the positive button on every edit. For example, with a saved PIN of 1234, typing
     * "123" disables it, "1234" enables it, and "12345" disables it again.
     */
    private class PinFieldTextWatcher implements TextWatcher{

        private long validPinCode;

        PinFieldTextWatcher(long validPinCode){
            this.validPinCode = validPinCode;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            try{
                final String sPin = editable.toString();
                // If parsing throws, the exception is logged and the button keeps its previous
                // state.
                final long enteredPin = ValueParser.parseLong(sPin);
                final boolean enteredCorrectPin = enteredPin == validPinCode;
                setButtonEnabled(DialogInterface.BUTTON_POSITIVE, enteredCorrectPin);
            }catch(Exception ex){
                Trace.printStackTrace(getClass(), ex);
            }
        }


    }
}
