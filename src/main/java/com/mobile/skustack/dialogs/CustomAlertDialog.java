/*
 * Wraps an android.app.AlertDialog around a caller-supplied view and adds shared setup: cancel
 * flags, a transparent window, an animation, theme colours and cached buttons. Call order matters.
 * The constructor only prepares a builder, and initDialog() creates, styles and shows the dialog,
 * then fills the buttons array and disables the negative button. The initEditText helpers read
 * that array, so they must come after initDialog(); otherwise the single-button helpers leave no
 * listener and the multi-button helpers pass nulls. enableNegativeButton and dismiss also depend
 * on the dialog having been created.
 */
package com.mobile.skustack.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.mobile.skustack.R;
import com.mobile.skustack.Skustack;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.ui.listeners.EditTextReadyToFinishBasedOnQtyListener;
import com.mobile.skustack.ui.listeners.EditTextReadyToFinishListener;
import com.mobile.skustack.ui.listeners.EditTextReadyToFinishMultiButtonListener;
import com.mobile.skustack.ui.listeners.EditTextReadyToFinishPickListListener;
import com.mobile.skustack.ui.listeners.EditTextReadyToFinishPickListListener_Old;
import com.mobile.skustack.utils.AlertDialogUtils;
import com.mobile.skustack.utils.ConsoleLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CustomAlertDialog {

    protected AlertDialog.Builder dialogBuilder;
    protected AlertDialog alertDialog;
    protected Context context;
    protected View view;
    protected String title = "";
    private final int MAX_BUTTONS = 3;
    /**
     * Slots are filled by initButtons in the order negative, neutral, positive, not in the order
     * of the platform's button constants.
     */
    protected Button buttons[] = new Button[ MAX_BUTTONS ];
    /**
     * Starts as an empty map, but the constructors that take extras replace it with the caller's
     * map as given.
     */
    protected Map<String, Object> extras = new HashMap<>();


    /**
     * This listener is bound to EditText fields
     * this listener is used to enable/disable a button
     * when all EditText fields are not empty NaN 0
     */
    private TextWatcher editTextListener;

    /**
     * Both flags default to false and are read only when initDialog() runs, so the setters below
     * take effect only if called before that.
     */
    protected boolean cancelable = false;
    protected boolean canceledOnTouchOutside = false;

    public CustomAlertDialog(Context context, View view){
        this.context = context;
        this.view = view;
        this.dialogBuilder = new AlertDialog.Builder(context);
    }

    public CustomAlertDialog(Context context, View view, String title){
        this.context = context;
        this.view = view;
        this.title = title;
        this.dialogBuilder = new AlertDialog.Builder(context);
    }

    public CustomAlertDialog(Context context, View view, String title, Map<String, Object> extras){
        this.context = context;
        this.view = view;
        this.title = title;
        this.extras = extras;
        this.dialogBuilder = new AlertDialog.Builder(context);
    }

    /**
     * The two flag parameters are stored as cancelable and canceledOnTouchOutside, which the
     * setters can still change before initDialog is called.
     */
    public CustomAlertDialog(Context context,
                             View view,
                             String title,
                             Map<String, Object> extras,
                             boolean cancelableFlag,
                             boolean canceledOnTouchOutsideFlag
                             ){

        this.context = context;
        this.view = view;
        this.title = title;
        this.extras = extras;
        this.dialogBuilder = new AlertDialog.Builder(context);
        this.cancelable = cancelableFlag;
        this.canceledOnTouchOutside = canceledOnTouchOutsideFlag;

    }

    /**
     * Each call creates a new AlertDialog from the builder and replaces alertDialog. The view is
     * set on the builder first because the dialog is created from the builder's state.
     */
    public void initDialog(){
        ConsoleLogger.infoConsole(getClass(), "CustomAlertDialog.initDialog()");
        this.dialogBuilder.setView(this.view);
        this.alertDialog = this.dialogBuilder.create();

        this.alertDialog.getWindow().setBackgroundDrawable( new ColorDrawable( this.context.getResources().getColor(R.color.transparent) ) );
        this.alertDialog.setCancelable(this.cancelable);
        // Setting the builder after create() does not affect the dialog just made. It matters only
        // for dialogs built later from the same builder.
        this.dialogBuilder.setCancelable(this.cancelable);
        this.alertDialog.setCanceledOnTouchOutside(this.canceledOnTouchOutside);

        this.alertDialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;

        // title must not be null. An empty string, the default for the two-argument constructor,
        // leaves the dialog without a title.
        if(this.title.length() > 0) {
            getAlertDialog().setTitle(this.title);
        }

        this.alertDialog.show();

        // Change color based on application theme
        try {
            int appTheme = Skustack.getCurrentActivityThemeId();
            // Only the one theme ID gets the first palette. Every other theme falls back to the
            // other palette.
            if(appTheme == R.style.Theme_AndroidDevelopers_Skustack) {
                createSkuStackTheme();
            } else {
                createSellerCloudTheme();
            }
        } catch (Exception e) {
            Trace.printStackTrace(getClass(), e);
        }

        // initButtons runs after theming and sets its own colour on all three buttons, so that
        // colour is the one left on them.
        initButtons();

        // buttons[0] is the negative button, so the dialog opens with it disabled until the caller
        // or an EditText listener enables it.
        AlertDialogUtils.disableButton( this.buttons[0] );

    }

    public void createSellerCloudTheme() {
        AlertDialogUtils.changeDialogDividerColor(this.alertDialog, "#009AC3");
        AlertDialogUtils.changeDialogTitleColor(this.alertDialog, "#009AC3");
        AlertDialogUtils.changeButtonTextColor(this.alertDialog, DialogInterface.BUTTON_NEGATIVE, Color.parseColor("#009AC3"));
        AlertDialogUtils.changeButtonTextColor(this.alertDialog, DialogInterface.BUTTON_POSITIVE, Color.parseColor("#009AC3"));
    }

    public void createSkuStackTheme() {
        AlertDialogUtils.changeDialogDividerColor(this.alertDialog, "#1B3690");
        AlertDialogUtils.changeDialogTitleColor(this.alertDialog, "#1B3690");

        AlertDialogUtils.changeButtonTextColor(this.alertDialog, DialogInterface.BUTTON_NEGATIVE, Color.parseColor("#1B3690"));
        AlertDialogUtils.changeButtonTextColor(this.alertDialog, DialogInterface.BUTTON_POSITIVE, Color.parseColor("#1B3690"));
    }

    /**
     * Creates a listener that manages buttons[0] for the given fields and keeps it in
     * editTextListener, replacing any previous one.
     */
    public void initEditTextReadyFinishListener(EditText... ets){

        // A single null field aborts the whole call, leaving any earlier listener in place.
        for(EditText et : ets)
            if(et == null)
                return;

        // buttons[0] is non-null only after initButtons, so calling this before initDialog()
        // leaves no listener.
        if(this.buttons[0] != null)
            this.editTextListener = new EditTextReadyToFinishListener(this.buttons[0], ets);

    }

    /**
     * Like the single-button helper, but hands the listener every button named by type, in the
     * order the types are given.
     */
    public void initEditTextReadyFinishMultiButtonListener(EditTextReadyToFinishMultiButtonListener.EditTextReadyToFinishButtonType[] buttons,
                                                           EditText... ets){
        for(EditText et : ets)
            if(et == null)
                return;

        List<Button> btns = new ArrayList<>();

        // neg maps to slot 0, neu to slot 1 and pos to slot 2. Other types are skipped, and a
        // repeated type adds the same button twice. Example: {pos, neg} gives [positive,
        // negative].
        for(EditTextReadyToFinishMultiButtonListener.EditTextReadyToFinishButtonType butt : buttons){
            if(butt == EditTextReadyToFinishMultiButtonListener.EditTextReadyToFinishButtonType.neg){
                btns.add(this.buttons[0]);
            }else if(butt == EditTextReadyToFinishMultiButtonListener.EditTextReadyToFinishButtonType.neu){
                btns.add(this.buttons[1]);
            }else if(butt == EditTextReadyToFinishMultiButtonListener.EditTextReadyToFinishButtonType.pos){
                btns.add(this.buttons[2]);
            }
        }

        int sz = btns.size();

        // Copies the list into the array form the listener takes. Slots still hold null if
        // initButtons has not run.
        Button[] botones = new Button[ sz ];
        for(int i=0; i < sz; i++) {
            try {
                Button b = btns.get(i);
                botones[i] = b;
            }
            catch (IndexOutOfBoundsException ex) {
                Trace.printStackTrace(getClass(), this.context, ex);
            }
        }

        this.editTextListener = new EditTextReadyToFinishMultiButtonListener(botones, ets);

    }

    /**
     * Passes enabledItemBarcodes to the listener along with buttons[0] and the fields, with the
     * same null checks as the single-button helper.
     */
    public void initEditTextReadyToFinishBasedOnQtyListener(Map<String, String> enabledItemBarcodes, EditText... ets){

        for(EditText et : ets)
            if(et == null)
                return;

        if(this.buttons[0] != null)
            this.editTextListener = new EditTextReadyToFinishBasedOnQtyListener(this.buttons[0], ets, enabledItemBarcodes);

    }

    /**
     * Same guards as initEditTextReadyFinishListener, building the pick-list variant of the
     * listener.
     */
    public void initEditTextReadyToFinishPickListListener(EditText... ets) {

        for(EditText et : ets)
            if(et == null)
                return;

        if(this.buttons[0] != null)
            this.editTextListener = new EditTextReadyToFinishPickListListener(this.buttons[0], ets);

    }

    /**
     * Repeats the type-to-slot mapping of the multi-button helper, but builds the older pick-list
     * listener from the resulting array.
     */
    public void initEditTextReadyToFinishPickListListenerOld(EditTextReadyToFinishMultiButtonListener.EditTextReadyToFinishButtonType[] buttons, EditText... ets) {
        for(EditText et : ets)
            if(et == null)
                return;

        List<Button> btns = new ArrayList<>();

        for(EditTextReadyToFinishMultiButtonListener.EditTextReadyToFinishButtonType butt : buttons){
            if(butt == EditTextReadyToFinishMultiButtonListener.EditTextReadyToFinishButtonType.neg){
                btns.add(this.buttons[0]);
            }else if(butt == EditTextReadyToFinishMultiButtonListener.EditTextReadyToFinishButtonType.neu){
                btns.add(this.buttons[1]);
            }else if(butt == EditTextReadyToFinishMultiButtonListener.EditTextReadyToFinishButtonType.pos){
                btns.add(this.buttons[2]);
            }
        }

        int sz = btns.size();

        Button[] botones = new Button[ sz ];
        for(int i=0; i < sz; i++) {
            try {
                Button b = btns.get(i);
                botones[i] = b;
            }
            catch (IndexOutOfBoundsException ex) {
                Trace.printStackTrace(getClass(), this.context, ex);
            }
        }

        this.editTextListener = new EditTextReadyToFinishPickListListener_Old(botones, ets);
    }



    /**
     * Needs a created dialog. It gives each of the three buttons a fixed text size of 20 and a
     * fixed colour, then caches them.
     */
    public void initButtons(){

        Button negButton = AlertDialogUtils.getButton(this.getAlertDialog(), AlertDialog.BUTTON_NEGATIVE);
        negButton.setTextSize(20);
        negButton.setTextColor( Color.parseColor("#006DA5") );

        Button posButton = AlertDialogUtils.getButton(this.getAlertDialog(), AlertDialog.BUTTON_POSITIVE);
        posButton.setTextSize(20);
        posButton.setTextColor( Color.parseColor("#006DA5") );

        Button neuButton = AlertDialogUtils.getButton(this.getAlertDialog(), AlertDialog.BUTTON_NEUTRAL);
        neuButton.setTextSize(20);
        neuButton.setTextColor( Color.parseColor("#006DA5") );

        // The caching order here defines the slot meaning used by every helper: 0 for negative, 1
        // for neutral and 2 for positive.
        buttons[0] = negButton;
        buttons[1] = neuButton;
        buttons[2] = posButton;
    }

    /**
     * Unlike initDialog(), this variant always makes the dialog non-cancelable, ignores the flag
     * fields, applies no theme, does not fill the buttons array and does not disable a button.
     * title must not be null.
     */
    public void initDialog(String title){
        this.dialogBuilder.setView(this.view);
        this.alertDialog = this.dialogBuilder.create();

        this.alertDialog.getWindow().setBackgroundDrawable( new ColorDrawable( this.context.getResources().getColor(R.color.transparent) ) );
        // The transparent drawable set just above is replaced by null here, so the window ends up
        // with no background drawable.
        this.alertDialog.getWindow().setBackgroundDrawable(null);
        this.alertDialog.setCancelable(false);
        this.dialogBuilder.setCancelable(false);
        this.alertDialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;

        if(title.length() > 0)
            getAlertDialog().setTitle(title);

        this.alertDialog.show();
    }

    /**
     * Enabled buttons turn medium green and disabled ones light gray, overriding any colour set by
     * initButtons or the theme.
     */
    public void enableButton(Button button, boolean flag) {
        button.setEnabled(flag);
        Resources resources = this.getContext().getResources();
        button.setTextColor(
                flag ? resources.getColor(R.color.greenMedium)
                        : resources.getColor(R.color.grayLight));
    }

    /**
     * Acts on slot 0. Before initButtons has run the slot is null, and the resulting exception is
     * logged rather than thrown.
     */
    public void enableNegativeButton(boolean flag){
        try {
            enableButton( this.buttons[0], flag);
        }
        catch (NullPointerException | ArrayIndexOutOfBoundsException ex){
            Trace.printStackTrace(getClass(), this.context, ex);
        }
    }


    /**
     * Returns true only when a dialog exists and dismiss() completes. A missing dialog is logged
     * as an error, and any exception is logged, both returning false.
     */
    public boolean dismiss(){

        try {
            if(this.alertDialog != null) {
                this.alertDialog.dismiss();
                return true;
            }else{
                Trace.logError(this.context, "An error has occurred when trying to dismiss the dialog. " +
                        "alertDialog == null so could not call dismiss()");
            }
        } catch(Exception e) {
            Trace.printStackTrace(getClass(), e);
        }
        return false;
    }

    public AlertDialog.Builder getBuilder() {
        return this.dialogBuilder;
    }

    public AlertDialog getAlertDialog() {
        return this.alertDialog;
    }

    public View getView() {
        return this.view;
    }

    public Context getContext() {
        return this.context;
    }

    public Map<String, Object> getExtras(){
        return this.extras;
    }

    /**
     * Only updates the field, so it affects a dialog only when set before initDialog() reads it.
     */
    public void setCancelable(boolean flag){
        this.cancelable = flag;
    }

    public boolean isCancelable(){
        return this.cancelable;
    }

    public void setCanceledOnTouchOutside(boolean flag){
        this.canceledOnTouchOutside = flag;
    }

    public boolean isCanceledOnTouchOutside(){
        return this.canceledOnTouchOutside;
    }
}
