/*
 * Shows a search dialog for FBA box contents, with three modes picked in the first spinner:
 * shipment or package ID, box ID, or product plus shipment ID. show() builds the AlertDialog,
 * restores the last-used mode from preferences and applies it through toggleUI before it attaches
 * the spinner listener. toggleUI reshapes the fields for the chosen mode and saves the mode.
 * search() reads the current spinner position and sends the typed text to the matching
 * WebServiceCaller request. The Go button, the keyboard's GO action and a camera scan result all
 * end in search().
 */
package com.mobile.skustack.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.PorterDuff;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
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
import com.mobile.skustack.helpers.WebServiceCaller;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.manager.EditTextTextWatcherManager;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.utils.AndroidUtils;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.EditTextUtils;
import com.mobile.skustack.utils.ResourceUtils;
import com.mobile.skustack.utils.ViewUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FBABoxContentSearchDialogVIew extends DialogView{

    private Spinner spinner;
    private Spinner spinnerTwo;
    private LinearLayout spinnerLayout;
    private LinearLayout spinnerTwoLayout;
    private TextInputLayout textInputLayout;
    private TextInputLayout textInputLayout2;
    private ImageView scanButton;
    private EditText editText;
    private EditText editText2;
    /**
     * These indices are compared to the spinner position in toggleUI and search, so they must
     * follow the order of entries in R.array.fbaBoxContentSearchBy.
     */
    private final int INDEX_PACKAGE_ID = 0;
    private final int INDEX_BOX_ID = 1;
    private final int INDEX_PRODUCT_ID = 2;
    private EditTextTextWatcherManager editTextTextWatcherManager;
    private TextView spinnerLabel = null;
    private TextView spinnerTwoLabel = null;
    /**
     * Scratch values written by search(); boxNum is set only when a box-mode entry contains a 'u'
     * separator.
     */
    String boxNum;
    Matcher m;
    Pattern p;
    String amazonShipmentID;
    String mainID;

    /**
     * init runs here, after extras is assigned, because the parent constructor only inflates the
     * layout into view.
     */
    public FBABoxContentSearchDialogVIew(Context context, Map<String, Object> extras) {
        super(context, R.layout.dialog_edit_text_w_2_spinners);
        this.extras = extras;
        init(view);
    }

    @Override
    protected void init(View v) {

        // The keyboard is opened only when the dialog is hosted by WarehouseManagementActivity;
        // the dismiss listener in show() closes it again.
        if (getContext() instanceof Activity) {
            Activity activity = (Activity) getContext();

            if (activity instanceof WarehouseManagementActivity) {
                AndroidUtils.openKeyboard(activity);
            }
        }

        spinnerLabel = v.findViewById(R.id.spinnerLabel);
        spinner = v.findViewById(R.id.spinner);
        spinnerTwoLabel = v.findViewById(R.id.spinnerTwoLabel);
        spinnerTwo = v.findViewById(R.id.spinnerTwo);
        spinnerLayout = v.findViewById(R.id.spinnerLayout);
        spinnerTwoLayout = v.findViewById(R.id.spinnerTwoLayout);

        textInputLayout = v.findViewById(R.id.textInputLayout);
        editText = v.findViewById(R.id.editText);
        textInputLayout.setHint(context.getString(R.string.fBABoxContent_packageID));

        textInputLayout2 = v.findViewById(R.id.textInputLayout2);
        editText2 = v.findViewById(R.id.editText2);
        textInputLayout2.setHint(context.getString(R.string.amazon_shipmentID));

        spinnerLabel.setText(context.getString(R.string.mode));
        spinnerTwoLabel.setText(R.string.status);

        ViewUtils.setSpinnerFromStringArray(context, spinner, R.array.fbaBoxContentSearchBy);
        ViewUtils.setSpinnerFromStringArray(context, spinnerTwo, R.array.fbaStatusFilter);

        scanButton = v.findViewById(R.id.scanButton);
        ViewUtils.setImageViewColorTint(scanButton, ResourceUtils.getColor(R.color.colorPrimary), PorterDuff.Mode.SRC_ATOP);
        // The scan button is shown only in product mode, so the scan is always tagged as a Product
        // field.
        scanButton.setOnClickListener(v1 -> {
            Map<String, Object> extras = new HashMap<>();
            extras.put("TextFieldType", "Product");
            scanBarcodeWithCamera(extras);
        });
        scanButton.setEnabled(false);
        scanButton.setVisibility(View.GONE);

        // The GO key dismisses the dialog before searching, while the Go button searches first and
        // then dismisses; both read the same fields.
        EditTextUtils.setEditTextImeOptionListener_New(editText, EditorInfo.IME_ACTION_GO,
                () -> {
                    dismiss();
                    search();
                });

        editTextTextWatcherManager = new EditTextTextWatcherManager(editText);

    }

    /**
     * Called once from show() with the saved mode and again on each spinner change, so every
     * branch resets the input text and disables Go.
     */
    private void toggleUI(int selectedItem) {
        if (selectedItem == INDEX_PACKAGE_ID) {
            spinnerTwoLayout.setVisibility(View.GONE);

            // Package and box modes use only the first field, so the shipment ID field is hidden.
            textInputLayout2.setVisibility(View.GONE);
            EditTextUtils.setInputType(editText, InputType.TYPE_CLASS_TEXT);
            textInputLayout.setHint(context.getString(R.string.amazon_shipmentID));
            editText.setText("");
            // The watcher returned for the cleared field is registered with the manager only when
            // it is non-null.
            TextWatcher textWatcher = initEditTextReadyListener(editText, "");
            if (textWatcher != null) {
                editTextTextWatcherManager.addTextWatcher(textWatcher);
            }

            // Go starts disabled after each mode switch because the field has just been cleared.
            setButtonEnabled(DialogInterface.BUTTON_POSITIVE, false);
            scanButton.setEnabled(false);
            scanButton.setVisibility(View.GONE);
        } else if (selectedItem == INDEX_BOX_ID) {
            spinnerTwoLayout.setVisibility(View.GONE);

            textInputLayout2.setVisibility(View.GONE);
            EditTextUtils.setInputType(editText, InputType.TYPE_CLASS_TEXT);
            textInputLayout.setHint(context.getString(R.string.fBA_boxID));
            editText.setText("");
            TextWatcher textWatcher = initEditTextReadyListener(editText, "");
            if (textWatcher != null) {
                editTextTextWatcherManager.addTextWatcher(textWatcher);
            }

            setButtonEnabled(DialogInterface.BUTTON_POSITIVE, false);
            scanButton.setEnabled(false);
            scanButton.setVisibility(View.GONE);
        } else if (selectedItem == INDEX_PRODUCT_ID) {
            // Product mode is the only mode that shows the second, numeric shipment ID field and
            // the camera button.
            spinnerTwoLayout.setVisibility(View.GONE);
            EditTextUtils.setInputType(editText, InputType.TYPE_CLASS_TEXT);
            textInputLayout.setHint(context.getString(R.string.enter_sku_upc));
            editText.setText("");
            TextWatcher textWatcher = initEditTextReadyListener(editText, "");
            if (textWatcher != null) {
                editTextTextWatcherManager.addTextWatcher(textWatcher);
            }

            textInputLayout2.setVisibility(View.VISIBLE);
            EditTextUtils.setInputType(editText2, InputType.TYPE_CLASS_NUMBER);
            textInputLayout2.setHint(context.getString(R.string.shipmentID));
            editText2.setText("");

            setButtonEnabled(DialogInterface.BUTTON_POSITIVE, false);
            scanButton.setEnabled(true);
            scanButton.setVisibility(View.VISIBLE);

        }

        // Saved so the next show() opens in the same mode.
        Skustack.postPrefInt("FBA_BOX_CONTENT_SEARCH_MODE", selectedItem);

    }

    /**
     * Any exception, such as NumberFormatException from parseInt on a non-numeric box suffix, is
     * caught and traced, and no request is sent.
     */
    private void search() {
        ConsoleLogger.infoConsole(getClass(), "search");
        try {
            int position = spinner.getSelectedItemPosition();
            switch (position) {
                case INDEX_PACKAGE_ID:
                    amazonShipmentID = EditTextUtils.getStringFromEditText(editText, "");
                    ConsoleLogger.infoConsole(getClass(), amazonShipmentID);

                    // The match is case-insensitive, so the text is split at its first 'u' or 'U';
                    // text without one is sent whole.
                    p = Pattern.compile("u", Pattern.CASE_INSENSITIVE);
                    m = p.matcher(amazonShipmentID);

                    if (m.find()) {
                        mainID = amazonShipmentID.substring(0, m.start());
                        Log.i("mainID", mainID);
                        Log.i("mainBoxID", String.valueOf(boxNum));

                        WebServiceCaller.fbaInboundShipmentGetBoxAndPalletDetails(context, mainID);
                    } else {
                        WebServiceCaller.fbaInboundShipmentGetBoxAndPalletDetails(context, amazonShipmentID);
                    }
                    break;
                case INDEX_BOX_ID:
                    amazonShipmentID = EditTextUtils.getStringFromEditText(editText, "");
                    ConsoleLogger.infoConsole(getClass(), amazonShipmentID);

                    p = Pattern.compile("u", Pattern.CASE_INSENSITIVE);
                    m = p.matcher(amazonShipmentID);

                    // For example, "ABC1U007" splits into mainID "ABC1" and boxNum "007";
                    // removeZero turns that into "7", so box number 7 is requested within "ABC1".
                    if (m.find()) {
                        mainID = amazonShipmentID.substring(0, m.start());
                        boxNum = amazonShipmentID.substring(m.end());
                        Log.i("mainID", mainID);
                        Log.i("mainBoxID", boxNum);

                        String boxNo = removeZero(boxNum);
                        int BoxNumber = Integer.parseInt(boxNo);
                        Log.i("BoxNumber", String.valueOf(BoxNumber));

                        WebServiceCaller.fbaInboundShipmentGetBoxAndPalletDetailsWithBox(context, mainID, BoxNumber);
                    } else {
                        // Without a separator the whole entry is read as a numeric box ID; a
                        // result of 0, which is also the fallback passed in, shows an error toast
                        // instead of a request.
                        long boxID = EditTextUtils.getLongValueFromEditText(editText, 0);
                        if (boxID == 0) {
                            ToastMaker.error(context.getString(R.string.invalid_boxid));
                        } else {
                            WebServiceCaller.fbaInboundShipmentGetBoxContent(context, boxID, "FBA_InboundShipment_GetBoxContent_Global");
                        }
                    }
                    break;
                case INDEX_PRODUCT_ID:
                    String productQuery = EditTextUtils.getStringFromEditText(editText, "");
                    // The shipment ID falls back to 0 when the second field gives no number, and
                    // the request is still sent with it.
                    long shipmentID = EditTextUtils.getLongValueFromEditText(editText2, 0);
                    ConsoleLogger.infoConsole(getClass(), String.valueOf(shipmentID));
                    WebServiceCaller.fbaInboundShipmentGetBoxesByProductID(
                            context, productQuery, shipmentID
                    );
                    break;
            }
        } catch (Exception ex) {
            Trace.printStackTrace(getClass(), ex);

        }
    }

    @Override
    public void show() {

        DialogClickListener dialogClickListener = new DialogClickListener() {
            @Override
            public void listenForPositiveClick(DialogInterface dialog) {
                // The search runs before dismiss here, so it reads the fields while the dialog is
                // still showing.
                search();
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
        builder.setTitle(context.getString(R.string.fba_box_content));

        builder.setPositiveButton(context.getString(R.string.Go), dialogClickListener);
        builder.setNegativeButton(context.getString(R.string.Cancel), dialogClickListener);

        Skustack.getTintedDrawableFromResourcesCompat(getContext(), R.drawable.ic_package_2, ResourceUtils.getColor(R.color.colorPrimary));
        builder.setIcon(R.drawable.modal_search);
        builder.setView(view);

        dialog = builder.create();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.windowAnimations = R.style.ZoomDialogAnimation;

        // Closes the keyboard however the dialog ends, including dismiss() calls from the GO
        // action and from scanning.
        dialog.setOnDismissListener(dialog1 -> {
            if (getContext() instanceof Activity) {
                AndroidUtils.closeKeyboard((Activity) getContext());
            }
        });
        dialog.show();

        // The saved mode is applied directly through toggleUI, because the spinner listener is
        // only attached after this point.
        int preferredMode = Skustack.getPreferenceInt("FBA_BOX_CONTENT_SEARCH_MODE");
        spinner.setSelection(preferredMode);
        toggleUI(preferredMode);

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                toggleUI(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

    /**
     * Counts the leading '0' characters and deletes that prefix, so "007" becomes "7" and "120"
     * stays "120".
     */
    private static String removeZero(String str) {
        int i = 0;
        //Count no. of zeroes
        while (str.charAt(i) == '0') {
            i++;
        }
        StringBuffer sbStr = new StringBuffer (str);
        sbStr.replace(0, i, "");
        return sbStr.toString();
    }

    /**
     * An empty scan only shows an error; otherwise the value replaces the first field and a search
     * runs in the current spinner mode.
     */
    public void onReturnFromCameraScanner(String scannedBarcodeValue) {
        if (scannedBarcodeValue.length() > 0) {
            editText.setText(scannedBarcodeValue);
            dismiss();
            search();
        } else {
            ToastMaker.errorAndTrace(getContext(), "Barcode length was 0. Try scanning again!");
        }
    }

}
