/*
 * Shows a search dialog for warehouse transfer requests with three modes: by transfer id, by
 * tracking number, or a filtered list. The mode spinner drives toggleMode(), which changes the
 * text field's input type and hint. It also shows or hides the status filter and scan button, and
 * attaches or removes a watcher that gates the Go button. The chosen mode is saved as a preference
 * and restored in show(). Go, the keyboard's Go action and a returned camera scan all end in
 * search(), which picks the WebServiceCaller request for the selected mode.
 */
package com.mobile.skustack.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatSpinner;

import com.google.android.material.textfield.TextInputLayout;
import com.mobile.skustack.R;
import com.mobile.skustack.Skustack;
import com.mobile.skustack.activities.WarehouseManagementActivity;
import com.mobile.skustack.dialogs.listeners.DialogClickListener;
import com.mobile.skustack.helpers.WebServiceCaller;
import com.mobile.skustack.interfaces.IMEOptionPressed;
import com.mobile.skustack.manager.EditTextTextWatcherManagerMulti;
import com.mobile.skustack.models.warehouse.WarehouseInventoryTransferRequest;
import com.mobile.skustack.models.warehouse.WarehouseInventoryTransferRequestList;
import com.mobile.skustack.timers.UpcFocusRequestTimer;
import com.mobile.skustack.ui.CustomTextWatcher;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.ui.listeners.OnItemSelectedListenerWithCounter;
import com.mobile.skustack.utils.AndroidUtils;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.EditTextUtils;
import com.mobile.skustack.utils.StringUtils;
import com.mobile.skustack.utils.ViewUtils;
import com.mobile.skustack.utils.objects.TrackingNumberParser;

import java.util.HashMap;
import java.util.Map;

public class W2WTransferSearchDialogView extends DialogView {

    /**
     * These are positions in the mode spinner. search() and toggleMode() dispatch on them, and the
     * position is saved under "WITR_SEARCH_MODE".
     */
    private final int INDEX_BY_ID = 0;
    private final int INDEX_BY_TRACKING = 1;
    private final int INDEX_BY_ALL = 2;
    private AppCompatSpinner mSearchModeSpinner;
    private EditText mEditText;
    private TextInputLayout mTextInputLayout;
    private LinearLayout mSpinnerTwoLayout;
    private ImageView scanButton;
    private TextView mModeLabel, mStatusLabel;
    private AppCompatSpinner mStatusSpinner;
    private AppCompatCheckBox checkBox;
    /**
     * Keeps text watchers under string identifiers, so toggleMode() can attach the ready listener
     * for id and tracking modes and remove it by the same name for list mode.
     */
    private EditTextTextWatcherManagerMulti editTextTextWatcherManager = new EditTextTextWatcherManagerMulti();


    public W2WTransferSearchDialogView(@NonNull Context context) {

        super(context, R.layout.dialog_edit_text_w_2_spinners);

        init(view);
    }

    @Override
    protected void init(View argView) {

        mSearchModeSpinner = (AppCompatSpinner) argView.findViewById(R.id.spinner);
        mStatusSpinner = (AppCompatSpinner) argView.findViewById(R.id.spinnerTwo);
        mTextInputLayout = (TextInputLayout) argView.findViewById(R.id.textInputLayout);
        mEditText = (EditText) argView.findViewById(R.id.editText);
        mModeLabel = (TextView) argView.findViewById(R.id.spinnerLabel);
        mStatusLabel = (TextView) argView.findViewById(R.id.spinnerTwoLabel);
        mModeLabel.setText(context.getString(R.string.mode));
        mStatusLabel.setText(context.getString(R.string.status));
        mSpinnerTwoLayout = (LinearLayout) argView.findViewById(R.id.spinnerTwoLayout);
        checkBox = (AppCompatCheckBox) argView.findViewById(R.id.checkBox);
        // The checkbox is shown for every mode. Its checked state is read only by
        // getTransferList(), as showOnlyIncompleteTransfers.
        checkBox.setText("Exclude fully received transfers");
        checkBox.setVisibility(View.VISIBLE);

        // set focus on the edit text field
        UpcFocusRequestTimer.start(mEditText, 250L);

        // Both spinners are filled only with an Activity context. The keyboard is opened only for
        // a WarehouseManagementActivity host.
        if (getContext() instanceof Activity) {

            Activity activity = (Activity) getContext();

            ViewUtils.setSpinnerFromStringArray(activity, mSearchModeSpinner, R.array.w2wTransferSearchModes);
            ViewUtils.setSpinnerFromStringArray(activity, mStatusSpinner, R.array.transferStatusFilter);

            if (activity instanceof WarehouseManagementActivity) {

                AndroidUtils.openKeyboard(activity);
            }
        }

        // set the colors
        scanButton = (ImageView) argView.findViewById(R.id.scanButton);
        ViewUtils.setImageViewColorTint(
                scanButton,
                context.getResources().getColor(R.color.colorPrimary),
                PorterDuff.Mode.SRC_ATOP);

        // setup the onclick listeners
        scanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Map<String, Object> params = new HashMap<>();
                params.put("TextFieldType", "Product");

                scanBarcodeWithCamera(params);
            }
        });

        // The scan button starts hidden and disabled; toggleMode() shows it for tracking and list
        // modes.
        scanButton.setEnabled(false);
        scanButton.setVisibility(View.GONE);

        // The keyboard's Go action dismisses and searches whatever the positive button's state. An
        // empty field in id or tracking mode therefore reaches the error toast in the matching
        // lookup method.
        EditTextUtils.setEditTextImeOptionListener_New(mEditText, EditorInfo.IME_ACTION_GO, new IMEOptionPressed() {
            @Override
            public void IMEoptionPressed() {

                dismiss();
                search();
            }
        });

    }

    /**
     * Reconfigures the form for a mode position and saves it. A position outside 0 to 2 leaves the
     * form as it was, but the position is still saved.
     */
    private void toggleMode(int position) {

        if (position == INDEX_BY_ID) {

            mSpinnerTwoLayout.setVisibility(View.GONE);
            mEditText.setInputType(InputType.TYPE_CLASS_NUMBER);

            mTextInputLayout.setHint(context.getString(R.string.transfer_id));
            // The field is cleared before the watcher is attached. The button is then disabled
            // directly, since the empty field has not passed through the new watcher.
            mEditText.setText("");

            editTextTextWatcherManager.addTextWatcher(mEditText, new W2WTransferSearchEditTextReadyListener("W2WTransferSearchEditTextReadyListener"));

            setButtonEnabled(Dialog.BUTTON_POSITIVE, false);

            scanButton.setEnabled(false);
            scanButton.setVisibility(View.GONE);

        } else if (position == INDEX_BY_TRACKING) {

            mSpinnerTwoLayout.setVisibility(View.GONE);
            mEditText.setInputType(InputType.TYPE_CLASS_TEXT);

            mTextInputLayout.setHint(context.getString(R.string.tracking));
            mEditText.setText("");

            editTextTextWatcherManager.addTextWatcher(mEditText, new W2WTransferSearchEditTextReadyListener("W2WTransferSearchEditTextReadyListener"));

            setButtonEnabled(Dialog.BUTTON_POSITIVE, false);

            scanButton.setEnabled(true);
            scanButton.setVisibility(View.VISIBLE);

        } else if (position == INDEX_BY_ALL) {

            mSpinnerTwoLayout.setVisibility(View.VISIBLE);
            mEditText.setInputType(InputType.TYPE_CLASS_TEXT);

            mTextInputLayout.setHint(context.getString(R.string.enterProductSearchAll));
            mEditText.setText("");

            // Removing the watcher stops typing from toggling the button. List mode allows an
            // empty search term, so the button is enabled and stays enabled.
            editTextTextWatcherManager.removeTextWatcher(mEditText, "W2WTransferSearchEditTextReadyListener");

            setButtonEnabled(Dialog.BUTTON_POSITIVE, true);

            scanButton.setEnabled(true);
            scanButton.setVisibility(View.VISIBLE);
        }

        // Saved on every mode change, including the call made from show(), and read back the next
        // time the dialog opens.
        Skustack.postPref("WITR_SEARCH_MODE", position);
    }

    private void search() {

        int selectedIndex = mSearchModeSpinner.getSelectedItemPosition();

        switch (selectedIndex) {

            case INDEX_BY_ID:
                getTransferDetails();
                break;

            case INDEX_BY_TRACKING:
                getTransferDetailsByTracking();
                break;

            case INDEX_BY_ALL:
                getTransferList();
                break;

            // An unknown mode position sends no request.
            default:
                break;
        }
    }

    private void getTransferDetails() {

        if (context instanceof Activity) {

            Activity activity = (Activity) context;

            // An empty field gives an error toast instead of a request. The numeric input type set
            // in id mode keeps the field to digits.
            if (mEditText.length() > 0) {

                int id = EditTextUtils.getIntValueFromEditText(mEditText);

                WebServiceCaller.warehouseInventoryTransferRequestDetail(activity, id, true);

            } else {

                ToastMaker.error(activity, context.getString(R.string.forgot_transfer_request));
            }
        }
    }

    private void getTransferDetailsByTracking() {

        if (context instanceof Activity) {

            Activity activity = (Activity) context;

            if (mEditText.length() > 0) {

                // The whole field text goes through TrackingNumberParser, and only the tracking
                // number it extracts is sent.
                String text = EditTextUtils.getStringFromEditTextAndTrimAll(mEditText);
                ConsoleLogger.infoConsole(getClass(), "exitTextText =" + text);

                TrackingNumberParser trackingNumberParser = new TrackingNumberParser(text);
                String trackingNumber = trackingNumberParser.getTrackingNumber();
                ConsoleLogger.infoConsole(getClass(), "trackingNumber=" + trackingNumber);

                WebServiceCaller.warehouseInventoryTransferRequestDetailByFBATracking(activity, trackingNumber, true);

            } else {

                ToastMaker.error(activity, context.getString(R.string.forgot_transfer_request));
            }
        }
    }

    private void getTransferList() {

        WarehouseInventoryTransferRequestList list = new WarehouseInventoryTransferRequestList();

        String statusSelectionString = StringUtils.trimAll(mStatusSpinner.getSelectedItem().toString());
        ConsoleLogger.infoConsole(getClass(), "statusSelection: " + statusSelectionString);

        WarehouseInventoryTransferRequest.InventoryTransferRequestStatusType status =
                WarehouseInventoryTransferRequest.InventoryTransferRequestStatusType.ALL;

        // The trimmed spinner label is matched against the enum constant names. If nothing
        // matches, valueOf throws, the error is printed, and status stays ALL for the request.
        try {

            status = WarehouseInventoryTransferRequest.InventoryTransferRequestStatusType.valueOf(statusSelectionString);
            list.setStatus(status);

        } catch (IllegalArgumentException e) {

            e.printStackTrace();
        }

        String input = StringUtils.getStringFromEditText(mEditText);

        boolean showOnlyIncompleteTransfers = checkBox.isChecked();

        if (context instanceof Activity) {

            Activity activity = (Activity) context;

            // default to showing page 1
            int page = 1;

            WebServiceCaller.warehouseInventoryTransferRequestGetList(activity, page, input, status, showOnlyIncompleteTransfers);
        }
    }

    @Override
    public void show() {

        DialogClickListener dialogClickListener = new DialogClickListener() {
            @Override
            public void listenForPositiveClick(DialogInterface dialog) {

                search();
                // The dialog is dismissed after search() has read the spinner, field and checkbox
                // values.
                dialog.dismiss();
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

        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AppCompatAlertDialogStyle);
        builder.setTitle(context.getString(R.string.search_transfers));
        builder.setPositiveButton(context.getString(R.string.Go), dialogClickListener);
        builder.setNegativeButton(context.getString(R.string.Cancel), dialogClickListener);

        Drawable dr = Skustack.getTintedDrawableFromResourcesCompat(
                context,
                R.drawable.ic_search_icon,
                context.getResources().getColor(R.color.colorPrimary));

        builder.setIcon(dr);
        builder.setView(view);

        dialog = builder.create();
        dialog.getWindow().getAttributes().windowAnimations = R.style.ZoomDialogAnimation;

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialogInterface) {

                if (getContext() instanceof Activity) {

                    AndroidUtils.closeKeyboard((Activity) getContext());
                }
            }
        });

        dialog.show();

        // The saved mode is selected and applied through a direct toggleMode() call after
        // dialog.show(). The selection listener is attached only afterward, so later user choices
        // go through it.
        int previousSearchModePosition = Skustack.getPreferenceInt("WITR_SEARCH_MODE");
        mSearchModeSpinner.setSelection(previousSearchModePosition);
        toggleMode(previousSearchModePosition);

        mSearchModeSpinner.setOnItemSelectedListener(new OnItemSelectedListenerWithCounter() {
            @Override
            public void onItemSelectedWithCounter(AdapterView<?> adapterView, View view, int position, long l) {

                toggleMode(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * A non-empty barcode is put into the field, the dialog is dismissed, and a search runs at
     * once in the current mode. An empty barcode gives a toast and leaves the dialog open.
     */
    public void onReturnFromCameraScanner(String barcode) {

        if (barcode.length() > 0) {

            mEditText.setText(barcode);
            dismiss();
            search();

        } else {

            Context context = getContext();
            ToastMaker.errorAndTrace(context, "Barcode length was 0. Try scanning again!");
        }
    }

    /**
     * Enables the positive button exactly when the field holds text. Its identifier is the one
     * toggleMode() uses to remove it in list mode.
     */
    private class W2WTransferSearchEditTextReadyListener extends CustomTextWatcher {

        public W2WTransferSearchEditTextReadyListener(String identifier) {

            super(identifier);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {

            String text = s.toString();
            setButtonEnabled(Dialog.BUTTON_POSITIVE, text.length() > 0);
        }
    }
}
