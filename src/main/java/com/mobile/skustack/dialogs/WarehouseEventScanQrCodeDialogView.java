/*
 * Lets the user log a warehouse event by scanning its QR code, with an optional note. init reuses
 * the barcode-login layout, makes the user and note rows visible, and attaches a
 * WarehouseEventScanner to the text field. Three paths then call that scanner's scan method and
 * close the dialog: the keyboard's Go action, a camera result through onReturnFromCameraScanner,
 * or the scanner itself. addEvent sends the note text with a given event ID to the web service.
 * The dialog offers only a Cancel button, so a scan is the only way to submit.
 */
package com.mobile.skustack.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.textfield.TextInputLayout;
import com.mobile.skustack.R;
import com.mobile.skustack.Skustack;
import com.mobile.skustack.dialogs.listeners.DialogClickListener;
import com.mobile.skustack.helpers.WebServiceCaller;
import com.mobile.skustack.scanners.WarehouseEventScanner;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.user.CurrentUser;
import com.mobile.skustack.utils.AndroidUtils;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.EditTextUtils;
import com.mobile.skustack.utils.ViewUtils;

import java.util.HashMap;
import java.util.Map;

public class WarehouseEventScanQrCodeDialogView extends DialogView {
    private TextView userTextView;
    /**
     * Declared as a TextView, though it is the note entry; addEvent reads its current text as the
     * event message.
     */
    private TextView noteEditText;
    private EditText editText;

    /**
     * Created and enabled in init with the text field it reads from. Both the Go action and the
     * camera path call its scan method.
     */
    private WarehouseEventScanner warehouseEventScanner;

    public WarehouseEventScanQrCodeDialogView(final Context context) {
        super(context, R.layout.dialog_login_with_2d_barcode);
        init(this.view);
    }

    @Override
    protected void init(final View view) {
        final TextInputLayout textInputLayout =
                (TextInputLayout) view.findViewById(R.id.textInputLayout);
        // The hint replaces the login layout's default text with the scan prompt.
        textInputLayout.setHint(this.context.getString(R.string.scan_barcode));

        this.userTextView = (TextView) view.findViewById(R.id.userTextView);
        this.userTextView.setVisibility(View.VISIBLE);

        final LinearLayout noteTextViewLayout =
                (LinearLayout) view.findViewById(R.id.NoteTextViewLayout);
        noteTextViewLayout.setVisibility(View.VISIBLE);
        this.noteEditText = (TextView) view.findViewById(R.id.noteEditText);

        this.editText = (EditText) view.findViewById(R.id.editText);

        final String username = CurrentUser.getInstance().getUsername();
        // Shows which user the event will be recorded under; the name is read once, when the
        // dialog is built.
        this.userTextView.setText(this.context.getString(R.string.user) + " " + username);

        this.warehouseEventScanner = new WarehouseEventScanner(this.context, this.editText);
        this.warehouseEventScanner.enableScanner();

        final ImageView scanButton = (ImageView) view.findViewById(R.id.scanButton);
        ViewUtils.setImageViewColorTint(
                scanButton,
                this.context.getResources().getColor(R.color.colorPrimary),
                PorterDuff.Mode.SRC_ATOP);

        scanButton.setOnClickListener(v -> {
            final Map<String, Object> extras = new HashMap<>();
            // "WarehouseEvents" marks this camera request as belonging to this dialog's text
            // field.
            extras.put("TextFieldType", "WarehouseEvents");
            WarehouseEventScanQrCodeDialogView.this.scanBarcodeWithCamera(extras);
        });

        // Pressing Go on the keyboard scans whatever is in the field and then closes the dialog;
        // the scan runs first.
        EditTextUtils.setEditTextImeOptionListener(
                this.editText,
                EditorInfo.IME_ACTION_GO,
                () -> {
                    WarehouseEventScanQrCodeDialogView.this.warehouseEventScanner.scan();
                    dismiss();
        });
    }

    @Override
    public void show() {

        final DialogClickListener dialogClickListener = new DialogClickListener() {

            @Override
            public void listenForPositiveClick(final DialogInterface dialog) {
                dialog.dismiss();
                ConsoleLogger.infoConsole(this.getClass(), "listenForPositiveClick");
            }

            @Override
            public void listenForNeutralClick(final DialogInterface dialog) {
                dialog.dismiss();
                ConsoleLogger.infoConsole(this.getClass(), "listenForNeutralClick");
            }

            @Override
            public void listenForNegativeClick(final DialogInterface dialog) {
                dialog.dismiss();
                ConsoleLogger.infoConsole(this.getClass(), "listenForNegativeClick");
            }
        };


        final AlertDialog.Builder builder = new AlertDialog.Builder(this.context, R.style.AppCompatAlertDialogStyle);
        builder.setTitle(this.context.getString(R.string.scan_warehouse_event_qr_code));


        // Only a negative button is added, so there is no confirm button; submission happens
        // through scanning.
        builder.setNegativeButton(this.context.getString(R.string.Cancel), dialogClickListener);

        final Drawable drawable = Skustack.getTintedDrawableFromResourcesCompat(
                this.context,
                R.drawable.ic_barcode_scan,
                this.context.getResources().getColor(R.color.colorPrimary));
        builder.setIcon(drawable);

        builder.setView(this.view);

        this.dialog = builder.create();
        this.dialog.getWindow().getAttributes().windowAnimations = R.style.ZoomDialogAnimation;

        // Runs on every dismissal, including the ones after a scan, and closes the soft keyboard
        // when the host is an Activity.
        this.dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            /** A callback that is invoked when dialog is dismissed. */
            @Override
            public void onDismiss(final DialogInterface dialog) {
                ConsoleLogger.infoConsole(this.getClass(), "onDismiss");
                if (WarehouseEventScanQrCodeDialogView.this.getContext() instanceof Activity) {
                    AndroidUtils.closeKeyboard((Activity) WarehouseEventScanQrCodeDialogView.this.getContext());
                }
            }
        });

        this.dialog.show();
    }

    /**
     * barcodeData must not be null. A non-empty result is written into the field before scan runs,
     * so the scanner sees the camera value, and then the dialog closes. An empty result keeps the
     * dialog open and shows an error toast.
     */
    public void onReturnFromCameraScanner(final String barcodeData) {
        final int length = barcodeData.length();

        if (length > 0) {
            this.editText.setText(barcodeData);
            this.warehouseEventScanner.scan();
            this.dismiss();
        } else {
            ToastMaker.errorAndTrace(
                    this.getContext(),
                    "Barcode length was " +
                            length +
                            ". Try scanning again!");
        }
    }

    /**
     * Reads the note at call time, so an empty note field sends an empty message.
     */
    public void addEvent(final int eventID){
        final String message = this.noteEditText.getText().toString();
        WebServiceCaller.logWarehouseEvent(this.context, eventID, message);
    }

}
