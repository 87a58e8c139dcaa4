/*
 * Shows a text-entry dialog with five spinners, a hidden scan button and a checkbox; subclasses
 * decide what each spinner selection does and what "Go" does. The constructor inflates the layout
 * and init binds the widgets. show() builds and displays the AlertDialog. It then restores
 * spinners one and two from savedMode and savedMode2, runs their toggle hooks once, and attaches
 * listeners that call the same hooks on later changes. Spinner five is always toggled with mode 0
 * at show time. Spinners three and four get no listener here. Both the keyboard Go action and the
 * positive button end in onPositiveButtonClicked.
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
import androidx.appcompat.widget.AppCompatCheckBox;

import com.google.android.material.textfield.TextInputLayout;
import com.mobile.skustack.R;
import com.mobile.skustack.Skustack;
import com.mobile.skustack.activities.WarehouseManagementActivity;
import com.mobile.skustack.dialogs.listeners.DialogClickListener;
import com.mobile.skustack.manager.EditTextTextWatcherManager;
import com.mobile.skustack.utils.AndroidUtils;
import com.mobile.skustack.utils.EditTextUtils;
import com.mobile.skustack.utils.ViewUtils;

import java.util.HashMap;
import java.util.Map;

public abstract class DialogEditTextWithFiveSpinners extends DialogView {

    protected TextView spinnerLabel, spinnerTwoLabel, spinnerThreeLabel, spinnerFourLabel, spinnerFiveLabel;
    protected Spinner spinner, spinnerTwo, spinnerThree, spinnerFour, spinnerFive;
    protected LinearLayout spinnerLayout, spinnerTwoLayout, spinnerThreeLayout, spinnerFourLayout, spinnerFiveLayout;
    protected TextInputLayout textInputLayout;
    protected EditText editText;
    protected EditTextTextWatcherManager editTextTextWatcherManager;
    protected ImageView scanButton;
    protected AppCompatCheckBox checkBox;

    /**
     * Position restored into spinner one when the dialog is shown. Call setSavedMode before
     * show(). The selection listener never writes back to this field.
     */
    protected int savedMode;
    /**
     * Same as savedMode, but for spinner two. Set it with setSavedMode2 before show().
     */
    protected int savedMode2;

    /**
     * Receives a spinner position: once from show() with the saved mode, then from the selection
     * listener on each change.
     */
    public abstract void toggleUISpinnerOne(int mode);
    public abstract void toggleUISpinnerTwo(int mode);
    /**
     * At show time this is called with 0 regardless of spinner five's current selection.
     */
    public abstract void toggleUISpinnerFive(int mode);

    /**
     * Reached from the positive button, where it runs before dismissal, and from the keyboard Go
     * action, where it runs after dismissal.
     */
    public abstract void onPositiveButtonClicked();

    public DialogEditTextWithFiveSpinners(Context c, Map<String, Object> extras) {
        super(c, R.layout.dialog_edit_text_w_5_spinners, extras);
        init(view);
    }

    @Override protected void init(View view) {
        // The keyboard opens automatically only when the host is a WarehouseManagementActivity. It
        // is closed on any dismissal, whatever the host.
        if(this.getContext() instanceof Activity){
            Activity a = (Activity) this.getContext();
            if(a instanceof WarehouseManagementActivity){
                AndroidUtils.openKeyboard(a); // open virtual keyboard
            }
        }
        this.spinnerLabel = view.findViewById(R.id.spinnerLabel);
        this.spinnerTwoLabel = view.findViewById(R.id.spinnerTwoLabel);
        this.spinnerThreeLabel = view.findViewById(R.id.spinnerThreeLabel);
        this.spinnerFourLabel = view.findViewById(R.id.spinnerFourLabel);
        this.spinnerFiveLabel = view.findViewById(R.id.spinnerFiveLabel);
        this.spinner = view.findViewById(R.id.spinner);
        this.spinnerTwo = view.findViewById(R.id.spinnerTwo);
        this.spinnerThree = view.findViewById(R.id.spinnerThree);
        this.spinnerFour = view.findViewById(R.id.spinnerFour);
        this.spinnerFive = view.findViewById(R.id.spinnerFive);
        this.spinnerLayout = view.findViewById(R.id.spinnerLayout);
        this.spinnerTwoLayout = view.findViewById(R.id.spinnerTwoLayout);
        this.spinnerThreeLayout = view.findViewById(R.id.spinnerThreeLayout);
        this.spinnerFourLayout = view.findViewById(R.id.spinnerFourLayout);
        this.spinnerFiveLayout = view.findViewById(R.id.spinnerFiveLayout);
        this.textInputLayout = view.findViewById(R.id.textInputLayout);
        this.editText = view.findViewById(R.id.editText);
        // On keyboard Go the dialog is dismissed first and the callback runs afterwards. The
        // positive button does these in the opposite order.
        EditTextUtils.setEditTextImeOptionListener_New(this.editText, EditorInfo.IME_ACTION_GO, () -> {
            dismiss();
            onPositiveButtonClicked();
        });

        this.editTextTextWatcherManager = new EditTextTextWatcherManager(this.editText);
        this.scanButton = view.findViewById(R.id.scanButton);
        ViewUtils.setImageViewColorTint(this.scanButton, this.context.getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.SRC_ATOP);
        // The click passes "Product" as the text field type to the superclass scanner. It cannot
        // fire while the button stays disabled and gone, as set just below.
        this.scanButton.setOnClickListener(v -> {
            Map<String,Object> extras = new HashMap<>();
            extras.put("TextFieldType", "Product");
            scanBarcodeWithCamera(extras);
        });
        // A subclass must re-enable the scan button and make it visible before camera scanning can
        // be used.
        this.scanButton.setEnabled(false);
        this.scanButton.setVisibility(View.GONE);

        this.checkBox = view.findViewById(R.id.checkBox);
        // The checkbox label is fixed here; subclasses only read or change its state.
        this.checkBox.setText(R.string.show_empty_work_orders);

    }

    @Override public void show(){

        // Negative and neutral only dismiss. No neutral button is added in show(), so the neutral
        // branch is not reached from this builder.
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
                dialog.dismiss();
            }
        };

        // initialize main builder
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AppCompatAlertDialogStyle);

        // build main builder
        builder.setTitle(this.getTitle());
        // getPositiveButtonText must be non-null. Empty text means the default "Go" label.
        if(this.getPositiveButtonText().isEmpty()){
            builder.setPositiveButton(this.context.getString(R.string.Go), listener);
        }else {
            builder.setPositiveButton(this.getPositiveButtonText(), listener);
        }
        if(this.getNegativeButtonText().isEmpty()){
            builder.setNegativeButton(this.context.getString(R.string.Cancel), listener);
        }else {
            builder.setNegativeButton(this.getNegativeButtonText(), listener);
        }
        // Integer.MIN_VALUE marks "no icon". Any other resource is tinted with the primary color.
        if(this.getIconResource() != Integer.MIN_VALUE){
            builder.setIcon(Skustack.getTintedDrawableFromResourcesCompat(this.getContext(), this.getIconResource(), this.context.getResources().getColor(R.color.colorPrimary)));
        }
        builder.setView(this.view);

        // create and show
        this.dialog = builder.create();
        this.dialog.getWindow().getAttributes().windowAnimations = R.style.ZoomDialogAnimation; //apply animations;
        // This listener closes the keyboard on every dismissal, including the keyboard Go path and
        // the button paths.
        this.dialog.setOnDismissListener(dialog -> {
            if(this.getContext() instanceof Activity){
                Activity a = (Activity) this.getContext();
                AndroidUtils.closeKeyboard(a); // close virtual keyboard
            }
        });
        this.dialog.show();

        // Selection is restored after show(). The toggle hook is called directly so the UI matches
        // the restored mode even if no selection event fires.
        this.spinner.setSelection(this.savedMode);
        this.toggleUISpinnerOne(this.savedMode);
        this.spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
            // The parameter savedMode is the newly selected position. It shadows the field and
            // leaves it unchanged.
            @Override public void onItemSelected(AdapterView<?> parent, View lyout, int savedMode, long id) {
                toggleUISpinnerOne(savedMode);
            }
            @Override public void onNothingSelected(AdapterView<?> parent) { }
        });

        this.spinnerTwo.setSelection(this.savedMode2);
        this.toggleUISpinnerTwo(this.savedMode2);
        this.spinnerTwo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
            @Override public void onItemSelected(AdapterView<?> parent, View lyout, int savedMode, long id) {
                toggleUISpinnerTwo(savedMode);
            }
            @Override public void onNothingSelected(AdapterView<?> parent) { }
        });

        // Spinner five's UI starts in mode 0, and its listener then follows each new selection.
        this.toggleUISpinnerFive(0);
        this.spinnerFive.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
            @Override public void onItemSelected(AdapterView<?> parent, View lyout, int savedMode, long id) {
                toggleUISpinnerFive(savedMode);
            }
            @Override public void onNothingSelected(AdapterView<?> parent) { }
        });

    }

    public void setSavedMode(int savedMode) {
        this.savedMode = savedMode;
    }

    public void setSavedMode2(int savedMode2) {
        this.savedMode2 = savedMode2;
    }

}
