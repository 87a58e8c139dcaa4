/*
 * Shows a text-entry dialog with one spinner. The spinner's selected position is saved to
 * preferences under savedModeKey and drives the subclass UI through toggleUI. The constructor
 * inflates the layout, and init binds the widgets, reads the stored position when a key is set,
 * and wires the scan button and the keyboard Go action. show() builds the dialog with Go and
 * Cancel defaults, an optional neutral button and the superclass cancel flags. It then restores
 * the spinner and attaches a listener that saves each new selection. A scanned barcode fills the
 * text field and submits at once.
 */
package com.mobile.skustack.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.PorterDuff;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.textfield.TextInputLayout;
import com.mobile.skustack.R;
import com.mobile.skustack.Skustack;
import com.mobile.skustack.activities.WarehouseManagementActivity;
import com.mobile.skustack.dialogs.listeners.DialogClickListener;
import com.mobile.skustack.manager.EditTextTextWatcherManager;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.user.CurrentUser;
import com.mobile.skustack.utils.AndroidUtils;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.EditTextUtils;
import com.mobile.skustack.utils.ResourceUtils;
import com.mobile.skustack.utils.ViewUtils;

import java.util.HashMap;
import java.util.Map;

public abstract class DialogExitTextWithSpinner extends DialogView {

    protected TextView spinnerLabel;
    protected Spinner spinner;
    protected LinearLayout spinnerLayout;
    protected TextInputLayout textInputLayout;
    protected EditText editText;
    protected EditTextTextWatcherManager editTextTextWatcherManager;
    protected ImageView scanButton;

    /**
     * Spinner position, restored at show time and updated on every selection change.
     */
    protected int savedMode;

    /**
     * Preference key for savedMode. When it is null or empty, selections are not saved and an
     * error is logged instead.
     */
    protected String savedModeKey;

    /**
     * Receives the spinner position: once from show() and again on each selection change.
     */
    public abstract void toggleUI(int savedMode);

    public abstract void onPositiveButtonClicked();

    /**
     * Default no-op. The negative button calls it before dismissing.
     */
    public void onNegativeButtonClicked(){}

    public DialogExitTextWithSpinner(Context c, Map<String, Object> extras) {
        super(c, R.layout.dialog_edit_text_w_spinner, extras);
        init(view);
    }

    @Override protected void init(View view) {
        if(this.getContext() instanceof Activity){
            Activity a = (Activity) this.getContext();
            if(a instanceof WarehouseManagementActivity){
                AndroidUtils.openKeyboard(a); // open virtual keyboard
            }
        }
        // The stored value is read only if the key is already set when init runs. Otherwise
        // savedMode keeps whatever value it had.
        if(this.savedModeKey != null && !this.savedModeKey.isEmpty()){
            this.savedMode = Skustack.getPreferenceInt(this.savedModeKey, 0);
        }
        this.spinnerLabel = view.findViewById(R.id.spinnerLabel);
        this.spinner = view.findViewById(R.id.spinner);
        this.spinnerLayout = view.findViewById(R.id.spinnerLayout);
        this.textInputLayout = view.findViewById(R.id.textInputLayout);
        this.editText = view.findViewById(R.id.editText);

        this.scanButton = view.findViewById(R.id.scanButton);
        ViewUtils.setImageViewColorTint(this.scanButton, ResourceUtils.getColor(R.color.colorPrimary), PorterDuff.Mode.SRC_ATOP);
        this.scanButton.setOnClickListener(v -> {
            Map<String,Object> extras = new HashMap<>();
            extras.put("TextFieldType", "Product");
            scanBarcodeWithCamera(extras);
        });

        // Keyboard Go dismisses first and then submits, the same order as
        // onReturnFromCameraScanner.
        EditTextUtils.setEditTextImeOptionListener_New(this.editText, EditorInfo.IME_ACTION_GO, () -> {
            dismiss();
            onPositiveButtonClicked();
        });
        this.editTextTextWatcherManager = new EditTextTextWatcherManager(this.editText);
    }

    @Override public void show(){

        DialogClickListener listener = new DialogClickListener(){

            @Override
            public void listenForPositiveClick(DialogInterface dialog) {
                onPositiveButtonClicked(); // call the extending class listener
                dialog.dismiss(); // dismiss the dialog
            }

            @Override
            public void listenForNeutralClick(DialogInterface dialog) {
                dialog.dismiss();
            }

            @Override
            public void listenForNegativeClick(DialogInterface dialog) {
                onNegativeButtonClicked();
                dialog.dismiss();
            }
        };

        // initialize main builder
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AppCompatAlertDialogStyle);

        // build main builder
        builder.setTitle(this.getTitle());
        if(this.getPositiveButtonText().isEmpty()){
            // With no custom text, the buttons use string resource ids, not resolved strings.
            builder.setPositiveButton(R.string.Go, listener);
        }else {
            builder.setPositiveButton(this.getPositiveButtonText(), listener);
        }
        if(this.getNegativeButtonText().isEmpty()){
            builder.setNegativeButton(R.string.Cancel, listener);
        }else {
            builder.setNegativeButton(this.getNegativeButtonText(), listener);
        }
        // The neutral button appears only when its text is non-empty, and pressing it only
        // dismisses the dialog.
        if(!this.getNeutralButtonText().isEmpty()){
            builder.setNeutralButton(this.getNeutralButtonText(), listener);
        }
        if(this.getIconResource() != Integer.MIN_VALUE){
            builder.setIcon(Skustack.getTintedDrawableFromResourcesCompat(this.getContext(), this.getIconResource(), ResourceUtils.getColor(R.color.colorPrimary)));
        }
        builder.setView(this.view);

        // create and show
        this.dialog = builder.create();
        this.dialog.getWindow().getAttributes().windowAnimations = R.style.ZoomDialogAnimation; //apply animations;
        this.dialog.setOnDismissListener(dialog -> {
            if(this.getContext() instanceof Activity){
                Activity a = (Activity) this.getContext();
                AndroidUtils.closeKeyboard(a); // close virtual keyboard
            }
        });
        // The cancel flags come from superclass getters, so subclasses can stop back-press or
        // outside-touch dismissal.
        this.dialog.setCancelable(this.isCancelable());
        this.dialog.setCanceledOnTouchOutside(this.isCancelableOnOutsideTouch());
        this.dialog.show();

        // The false argument restores the position without animation. toggleUI is then called
        // directly so the UI matches the restored mode.
        this.spinner.setSelection(this.savedMode, false);
        this.toggleUI(this.savedMode);
        this.spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){

            @Override public void onItemSelected(AdapterView<?> parent, View layout, int savedMode, long id) {
                // The parameter shadows the field, so the field is written through the outer
                // instance reference.
                DialogExitTextWithSpinner.this.savedMode = savedMode;
                if(savedModeKey != null && !savedModeKey.isEmpty()){
                    Skustack.postPrefInt(savedModeKey, DialogExitTextWithSpinner.this.savedMode);
                }
                else{
                    ConsoleLogger.errorConsole(getClass(), "Could not save the 'savedMode' value to shared prefs because savedModeKey == null || savedModeKey.length() == 0");
                }
                toggleUI(savedMode);
                // Only for AddShippingContainerDialogView: the spinner text is copied into the
                // field when the field is empty or still holds a known shipping carrier name, so
                // text the user typed is kept. For example, if the field holds carrier A and the
                // user picks carrier B, the field becomes B. If the field holds other text, it
                // stays. The cast requires the spinner's items to be Strings.
                if(DialogExitTextWithSpinner.this instanceof AddShippingContainerDialogView){
                    if(editText.length() == 0 || CurrentUser.getInstance().getShippingCarriers().contains(String.valueOf(editText.getText()))){
                        editText.setText((String) spinner.getSelectedItem()); // set editText text to spinner string value
                    }
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) { }
        });

    }

    public void setSavedMode(int savedMode) {
        this.savedMode = savedMode;
    }

    public void setSavedModeKey(String savedModeKey) {
        this.savedModeKey = savedModeKey;
    }

    /**
     * barcode must be non-null. An empty barcode shows an error toast and leaves the dialog open;
     * otherwise the text is filled in, the dialog is dismissed and the positive callback runs.
     */
    public void onReturnFromCameraScanner(String barcode) {
        if(barcode.isEmpty()){
            ToastMaker.errorAndTrace(getContext(), "Barcode length was 0. Try scanning again!");
        } else {
            editText.setText(barcode);
            dismiss();
            onPositiveButtonClicked();
        }
    }

}
