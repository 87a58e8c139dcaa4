/*
 * Collects an original bin, an interim bin, a title and a duplication choice, then asks the web
 * service to create a put-away list from them. init fills in the views. It pre-fills the interim
 * bin from the current user and, inside POReceiveActivity, the original bin from the receiving
 * settings. It also wires two camera scan buttons. show builds the dialog and attaches the real Go
 * handler only after the dialog is shown. That handler rejects identical bins, adds a confirmation
 * step when radioButton1 is checked, and otherwise calls create. Camera scan results come back
 * through the two onReturnFromCameraScanner methods, which write into the matching bin field.
 */
package com.mobile.skustack.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.PorterDuff;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.textfield.TextInputLayout;
import com.mobile.skustack.AppSettings;
import com.mobile.skustack.R;
import com.mobile.skustack.activities.POReceiveActivity;
import com.mobile.skustack.activities.WarehouseManagementActivity;
import com.mobile.skustack.dialogs.listeners.DialogClickListener;
import com.mobile.skustack.helpers.WebServiceCaller;
import com.mobile.skustack.ui.EditTextWithActionButton;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.user.CurrentUser;
import com.mobile.skustack.utils.AndroidUtils;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.EditTextUtils;
import com.mobile.skustack.utils.ViewUtils;
import com.mobile.skustack.utils.builders.HashMapBuilder;

import java.util.HashMap;
import java.util.Map;

public class PutAwayListCreate_DialogView extends DialogView {

    private EditText originalBinEditText;
    private EditText interimBinEditText;
    private EditText titleField;
    /**
     * Its checked state is sent as allowInterimBinDuplication, and it also decides whether Go
     * shows a confirmation dialog before creating.
     */
    private RadioButton radioButton1;
    private CheckBox checkBox;


    /**
     * Delegates to the main constructor with an empty, mutable params map.
     */
    public PutAwayListCreate_DialogView(final Context context) {
        this(context, new HashMap<>());
    }


    /**
     * init runs on the view field after the superclass constructor, so every field used by show is
     * set before the dialog can be shown.
     */
    public PutAwayListCreate_DialogView(final Context context, final Map<String, Object> params) {
        super(context, R.layout.dialog_putaway_create, params);
        init(view);
    }


    @Override
    protected void init(View view) {

        //create edit text objects
        EditTextWithActionButton editText = (EditTextWithActionButton) view.findViewById(R.id.originalBinEditText);
        // Each bin is an EditTextWithActionButton; its inner EditText and TextInputLayout are
        // pulled out so text, hints and focus can be set directly.
        EditTextWithActionButton editText2 = (EditTextWithActionButton) view.findViewById(R.id.interimBinEditText);

        //get text input layouts
        TextInputLayout originalLayout = editText.getTextInputLayout();
        originalBinEditText = editText.getEditText();
        TextInputLayout interimLayout = editText2.getTextInputLayout();
        interimBinEditText = editText2.getEditText();

        //get the radio button
        radioButton1 = (RadioButton) view.findViewById(R.id.radiobutton1);

        // force the keyboard to open automatically
        if (getContext() instanceof Activity) {
            Activity activity = (Activity) getContext();
            if (activity instanceof WarehouseManagementActivity) {
                AndroidUtils.openKeyboard(activity);
            }
        }

        // The user's put-away bin becomes the default interim bin; an empty name leaves the field
        // untouched.
        String interimBin = CurrentUser.getInstance().getPutAwayBinName();

        if (!interimBin.isEmpty()) {
            interimBinEditText.setText(interimBin);
        }

        // The original bin is pre-filled only from POReceiveActivity. With the receiving-bin
        // setting on, it uses the user's receiving bin; otherwise it uses the activity's receive
        // bin name. An empty result leaves the field blank.
        if (context instanceof POReceiveActivity) {
            POReceiveActivity activity = (POReceiveActivity) context;

            String originalBin = "";
            if (AppSettings.useReceivingBin()) {
                originalBin = CurrentUser.getInstance().getReceivingBinName();
            } else {
                if (!activity.getReceiveBinName().isEmpty()) {
                    originalBin = activity.getReceiveBinName();
                }
            }

            if (!originalBin.isEmpty()) {
                originalBinEditText.setText(originalBin);
            }
        }

        originalLayout.setHint(context.getString(R.string.original_binName));
        interimLayout.setHint(context.getString(R.string.interim_binName));

        // Focus starts on the original bin, and its IME Go action moves focus to the interim bin
        // instead of submitting.
        originalBinEditText.requestFocus();
        EditTextUtils.setEditTextImeOptionListener_New(originalBinEditText, EditorInfo.IME_ACTION_GO,
                () -> interimBinEditText.requestFocus());

        ImageView scanButton = (ImageView) view.findViewById(R.id.scanButton);
        ViewUtils.setImageViewColorTint(scanButton, context.getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.SRC_ATOP);


        scanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Map<String, Object> params = new HashMap<String, Object>();
                // The "Bin" and "Bin2" values tell the two scan requests apart in the params
                // passed to scanBarcodeWithCamera.
                params.put("TextFieldType", "Bin");
                scanBarcodeWithCamera(params);
            }
        });

        ImageView scanButton2 = (ImageView) view.findViewById(R.id.scanButton2);
        ViewUtils.setImageViewColorTint(scanButton2, context.getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.SRC_ATOP);


        scanButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Map<String, Object> params = new HashMap<String, Object>();
                params.put("TextFieldType", "Bin2");
                scanBarcodeWithCamera(params);
            }
        });


        titleField = (EditText) view.findViewById(R.id.titleField);

    }


    /**
     * Reads both bins, the title and radioButton1, and passes them unvalidated to
     * putAwayList_Create. The same-bin check happens in the Go handler before this is reached. If
     * the context is not an Activity, nothing is sent.
     */
    private void create() {
        ConsoleLogger.infoConsole(getClass(), "PutAwayListCreate_DialogView.create() called");
        if (context instanceof Activity) {
            String originalBin = EditTextUtils.getStringFromEditText(originalBinEditText);
            String interimBin = EditTextUtils.getStringFromEditText(interimBinEditText);
            String title = EditTextUtils.getStringFromEditText(titleField);
            ConsoleLogger.infoConsole(getClass(), "title = " + title);
            boolean allowInterimBinDuplication = radioButton1.isChecked();

            WebServiceCaller.putAwayList_Create(
                    (Activity) context,
                    originalBin,
                    interimBin,
                    title,
                    allowInterimBinDuplication );
        }
    }


    @Override
    public void show() {
        // The positive callback is deliberately empty, because the Go button's handler is replaced
        // after show.
        DialogClickListener listener = new DialogClickListener() {
            @Override
            public void listenForPositiveClick(DialogInterface dialog) {
            }


            @Override
            public void listenForNegativeClick(DialogInterface dialog) {
                dialog.dismiss();
                ConsoleLogger.infoConsole(getClass(), "listenForNegativeClick");
            }


            @Override
            public void listenForNeutralClick(DialogInterface dialog) {
                dialog.dismiss();
                ConsoleLogger.infoConsole(getClass(), "listenForNeutralClick");
            }
        };

        // Use an AlertDialog.Builder to display a message and get user input
        AlertDialog.Builder builder = new AlertDialog.Builder( context, R.style.AppCompatAlertDialogStyle);
        builder.setTitle(context.getString(R.string.create_putaway));
        builder.setPositiveButton(context.getString(R.string.Go), listener);
        builder.setNegativeButton(context.getString(R.string.Cancel), listener);
        builder.setIcon(R.drawable.modal_create);
        builder.setView(view);

        dialog = builder.create();
        dialog.getWindow().getAttributes().windowAnimations = R.style.ZoomDialogAnimation;

        // Runs on every dismissal path, including cancel, successful create and the confirmation's
        // negative button, so the keyboard is always closed afterwards.
        dialog.setOnDismissListener( new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                ConsoleLogger.infoConsole(getClass(), "onDismiss");
                if ( getContext() instanceof Activity){
                    AndroidUtils.closeKeyboard( (Activity) getContext() );
                }
            }
        });

        // show must come first: getButton returns the button only once the dialog is shown, and
        // replacing its listener keeps Go from auto-dismissing.
        dialog.show();

        // Override the positive button handler after show so the dialog is not dismissed automatically
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String originalBin = EditTextUtils.getStringFromEditText(originalBinEditText);
                String interimBin = EditTextUtils.getStringFromEditText(interimBinEditText);

                    // Warn user if transferring items from and to the same Bin is attempted
                    if(originalBin.equalsIgnoreCase(interimBin)) {

                        // The comparison ignores case, so "a01" and "A01" count as the same bin.
                        // The toast appears and return leaves the dialog open for editing.
                        ToastMaker.error(
                                context,
                                context.getString(R.string.bins_cant_be_the_same));

                        return;
                    } else if(radioButton1.isChecked()){
                    // With radioButton1 checked, a second dialog asks for confirmation. Its
                    // message joins the original bin as typed with the interim bin in upper case.
                    HashMap<String, Object> params = new HashMapBuilder<String, Object>()
                            .add("title", "Bulk PutAway Creation")
                            .add("msg", context.getString(R.string.abt_to_transfer)
                                    + originalBin
                                    + context.getString(R.string.to3)
                                    + interimBin.toUpperCase()
                                    + context.getString(R.string.continue_prompt))
                            .add("icon", R.mipmap.image_put_away)
                            .add("pos",context.getString(R.string.Continue))
                            .add("neg",context.getString(R.string.Cancel))
                            .build();

                    DialogManager.showMessage(getContext(), params, new DialogClickListener() {
                        @Override
                        public void listenForPositiveClick(DialogInterface dialog) {
                            ConsoleLogger.infoConsole(getClass(), "about to dismiss dialog");
                            // Only the confirmation dialog is dismissed here before create runs;
                            // this handler does not dismiss the outer dialog.
                            dialog.dismiss();
                            create();
                        }


                        @Override
                        public void listenForNeutralClick(DialogInterface dialog) {
                            // Neutral closes only the confirmation, returning the user to the
                            // still-open create dialog.
                            dialog.dismiss();
                        }


                        @Override
                        public void listenForNegativeClick(DialogInterface dialog) {
                            dialog.dismiss();
                            // Negative closes both the confirmation and the outer create dialog,
                            // so nothing is created.
                            PutAwayListCreate_DialogView.this.dialog.dismiss();
                        }
                    });
                } else {
                    // Without the confirmation step, the list is requested first, and then the
                    // create dialog is closed.
                    create();
                    ConsoleLogger.infoConsole(getClass(), "about to dismiss dialog");
                    PutAwayListCreate_DialogView.this.dialog.dismiss();

                }
            }
        });

        initButtonStates();
        // Both bin fields are registered here, after show, in the same order as the two nested
        // string arrays.
        initEditTextReadyListener(new EditText[]{originalBinEditText, interimBinEditText}, new String[][]{{""}, {""}});

    }

    /**
     * A non-empty scanned barcode replaces the original bin text. An empty one keeps the current
     * text and shows a traced error toast.
     */
    public void onReturnFromCameraScannerOrgBin(String barcode) {
        if (!barcode.isEmpty()) {
            originalBinEditText.setText(barcode);
        } else {
            ToastMaker.errorAndTrace(getContext(), "Barcode length was 0. Try scanning again!");
        }
    }

    /**
     * Same as the original-bin handler, but the barcode goes into the interim bin field.
     */
    public void onReturnFromCameraScannerInterBin(String barcode) {
        if (!barcode.isEmpty()) {
            interimBinEditText.setText(barcode);
        } else {
            ToastMaker.errorAndTrace(getContext(), "Barcode length was 0. Try scanning again!");
        }
    }
}
