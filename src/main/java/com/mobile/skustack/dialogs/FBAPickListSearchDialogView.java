/*
 * Builds a search dialog for FBA pick lists in which a mode spinner switches one text field
 * between four lookups: by numeric shipment ID, by Amazon shipment ID, by tracking number, or a
 * filtered list search that also shows status and warehouse spinners. The constructor wires the
 * views through init. show() then creates the AlertDialog, restores the last mode and status from
 * preferences, and only after that attaches the spinner listeners. toggleUI reconfigures the
 * field, hint, scan button and Go button for a mode and saves it. search() reads the selected
 * mode, calls one of four web service methods and dismisses the dialog.
 */
package com.mobile.skustack.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.PorterDuff;
import android.text.InputType;
import android.text.TextWatcher;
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
import com.mobile.skustack.APITask;
import com.mobile.skustack.R;
import com.mobile.skustack.Skustack;
import com.mobile.skustack.activities.WarehouseManagementActivity;
import com.mobile.skustack.dialogs.listeners.DialogClickListener;
import com.mobile.skustack.enums.FBAInboundShipmentStatus;
import com.mobile.skustack.helpers.WebServiceCaller;
import com.mobile.skustack.interfaces.IMEOptionPressed;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.manager.EditTextTextWatcherManager;
import com.mobile.skustack.models.fba.FBAPickListFilters;
import com.mobile.skustack.models.warehouse.Warehouse;
import com.mobile.skustack.models.warehouse.WarehouseList;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.user.CurrentUser;
import com.mobile.skustack.utils.AndroidUtils;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.EditTextUtils;
import com.mobile.skustack.utils.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class FBAPickListSearchDialogView extends DialogView {

    /**
     * Positions in the mode spinner's string array. toggleUI and search compare the selected
     * position against these, so their order has to line up with the array's entries.
     */
    private final int INDEX_SINGLE = 0;
    private final int INDEX_AMAZON_SHIPMENT_ID = 1;
    private final int INDEX_TRACKING_NUMBER = 2;
    private final int INDEX_MULTI = 3;

    private TextInputLayout textInputLayout;
    private EditText editText;
    /**
     * Holds the watchers added per mode. Multi mode calls its clear method instead of adding a
     * watcher.
     */
    private EditTextTextWatcherManager editTextTextWatcherManager;

    private Spinner spinner;
    private TextView spinnerLabel, spinnerTwoLabel, spinnerThreeLabel;
    private Spinner spinnerTwo;
    private Spinner spinnerThree;
    private LinearLayout spinnerLayout, spinnerTwoLayout, spinnerThreeLayout;

    private ImageView scanButton;


    public FBAPickListSearchDialogView(Context context, Map<String, Object> extras){
        // The layout supplies one text field and three labelled spinners. extras is assigned
        // before init so the map is in place when the views are wired.
        super(context, R.layout.dialog_edit_text_w_3_spinners);
        this.spinnerLabel = null;
        this.spinnerTwoLabel = null;
        this.spinnerThreeLabel = null;
        this.extras = extras;
        init(view);
    }

    @Override
    protected void init(final View view) {

        // The keyboard is opened up front only when the host is a WarehouseManagementActivity.
        if (getContext() instanceof Activity) {

            final Activity mActivity = (Activity) getContext();

            if (mActivity instanceof WarehouseManagementActivity) {
                AndroidUtils.openKeyboard(mActivity);
            }
        }

        this.spinnerLabel = view.findViewById(R.id.spinnerLabel);
        this.spinner = view.findViewById(R.id.spinner);

        this.spinnerTwoLabel = view.findViewById(R.id.spinnerTwoLabel);
        this.spinnerTwo = view.findViewById(R.id.spinnerTwo);

        this.spinnerThreeLabel = view.findViewById(R.id.spinnerThreeLabel);
        this.spinnerThree = view.findViewById(R.id.spinnerThree);

        this.spinnerLayout = view.findViewById(R.id.spinnerLayout);
        this.spinnerTwoLayout = view.findViewById(R.id.spinnerTwoLayout);
        this.spinnerThreeLayout = view.findViewById(R.id.spinnerThreeLayout);

        this.textInputLayout = view.findViewById(R.id.textInputLayout);
        this.editText = view.findViewById(R.id.editText);

        textInputLayout.setHint(context.getString(R.string.fBAPicklist_shipmentID));
        spinnerLabel.setText(context.getString(R.string.mode));
        spinnerTwoLabel.setText(context.getString(R.string.status));
        spinnerThreeLabel.setText(context.getString(R.string.warehouse));

        this.scanButton = view.findViewById(R.id.scanButton);
        // The scan button is tinted but starts disabled and hidden, matching the single-ID
        // default. toggleUI shows it only in tracking number and multi modes.
        ViewUtils.setImageViewColorTint(this.scanButton, context.getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.SRC_ATOP);
        scanButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // Marks the camera scan request with TextFieldType Product.
                Map<String, Object> extras = new HashMap<>();
                extras.put("TextFieldType", "Product");
                scanBarcodeWithCamera(extras);
            }
        });
        this.scanButton.setEnabled(false);
        this.scanButton.setVisibility(View.GONE);

        Warehouse currWarehouse = CurrentUser.getInstance().getWarehouse();

        // An All entry with id -1 is prepended so the list search can run without a warehouse
        // filter. Real warehouses therefore start at position 1.
        ArrayList<Warehouse>  warehouses = new ArrayList<Warehouse>();
        warehouses.add(new Warehouse("All", -1));
        warehouses.addAll(WarehouseList.getInstance().getNormalWarehouses());

        ViewUtils.setSpinnerFromStringArray(context, spinner, R.array.fbaPickListSearchBy2);
        ViewUtils.setSpinnerFromStringArray(context, spinnerTwo, R.array.fbaStatusFilter);
        ViewUtils.setSpinnerFromWarehouseArray(context, spinnerThree, warehouses, R.dimen.textsize_med2, R.dimen.textsize_med);

        // Preselects the user's current warehouse by id. If none matches, the spinner keeps its
        // default first entry, All. For example, with All(-1), A(3) and B(7) and a current id of
        // 7, position 2 is selected.
        for (int i = 0; i < warehouses.size(); i++) {
            int id = warehouses.get(i).getId();
            if (currWarehouse.getId() == id) {

                spinnerThree.setSelection(i);
                break;
            }
        }

        // Pressing Go on the keyboard dismisses the dialog before searching. search still reads
        // the field's text, and the dismiss listener set in show closes the keyboard.
        EditTextUtils.setEditTextImeOptionListener_New(editText, EditorInfo.IME_ACTION_GO, new IMEOptionPressed() {
            @Override public void IMEoptionPressed() {
                dismiss();
                search();
            }
        });

        this.editTextTextWatcherManager = new EditTextTextWatcherManager(this.editText);
    }


    /**
     * Reconfigures the dialog for a mode position. The first three modes hide the status and
     * warehouse rows, clear the field, register the ready watcher and disable Go. Multi mode shows
     * both rows, clears the watchers and enables Go at once, since search runs multi mode even
     * with an empty key. Every call saves the position under FBA_SEARCH_MODE.
     */
    private void toggleUI(int position) {

        if (position == INDEX_SINGLE) {

            this.spinnerTwoLayout.setVisibility(View.GONE);
            this.spinnerThreeLayout.setVisibility(View.GONE);

            // Numeric input only, because singleFBA parses this field as a long.
            EditTextUtils.setInputType(editText, InputType.TYPE_CLASS_NUMBER);
            textInputLayout.setHint(context.getString(R.string.fBAPicklist_shipmentID));
            editText.setText("");

            // The watcher from initEditTextReadyListener can be null, so it is registered only
            // when present.
            final TextWatcher tw = initEditTextReadyListener(editText, "");

            if (null != tw) {
                this.editTextTextWatcherManager.addTextWatcher(tw);
            }

            setButtonEnabled(AlertDialog.BUTTON_POSITIVE, false);
            this.scanButton.setEnabled(false);
            this.scanButton.setVisibility(View.GONE);
        }
        else if (position == INDEX_AMAZON_SHIPMENT_ID) {

            this.spinnerTwoLayout.setVisibility(View.GONE);
            this.spinnerThreeLayout.setVisibility(View.GONE);

            EditTextUtils.setInputType(editText, InputType.TYPE_CLASS_TEXT);
            textInputLayout.setHint(context.getString(R.string.fBAPicklist_amazonShipmentID));
            editText.setText("");

            final TextWatcher tw = initEditTextReadyListener(editText, "");

            if (null != tw) {
                this.editTextTextWatcherManager.addTextWatcher(tw);
            }

            setButtonEnabled(AlertDialog.BUTTON_POSITIVE, false);
            this.scanButton.setEnabled(false);
            this.scanButton.setVisibility(View.GONE);
        }
        else if (position == INDEX_TRACKING_NUMBER) {

            this.spinnerTwoLayout.setVisibility(View.GONE);
            this.spinnerThreeLayout.setVisibility(View.GONE);

            EditTextUtils.setInputType(editText, InputType.TYPE_CLASS_TEXT);
            textInputLayout.setHint(context.getString(R.string.fBAPicklist_trackingNumber));
            editText.setText("");

            final TextWatcher tw = initEditTextReadyListener(editText, "");

            if (null != tw) {
                this.editTextTextWatcherManager.addTextWatcher(tw);
            }

            setButtonEnabled(AlertDialog.BUTTON_POSITIVE, false);
            // Tracking numbers can be scanned, so the camera button is enabled and shown in this
            // mode.
            this.scanButton.setEnabled(true);
            this.scanButton.setVisibility(View.VISIBLE);
        }
        else if (position == INDEX_MULTI) {

            this.spinnerTwoLayout.setVisibility(View.VISIBLE);
            this.spinnerThreeLayout.setVisibility(View.VISIBLE);

            EditTextUtils.setInputType(editText, InputType.TYPE_CLASS_TEXT);
            textInputLayout.setHint(context.getString(R.string.enterProductSearchAll));
            editText.setText("");

            // Unlike the other modes, no watcher is added here; the manager's listeners are
            // cleared instead.
            this.editTextTextWatcherManager.clearEditTextTextChangedListeners();

            setButtonEnabled(AlertDialog.BUTTON_POSITIVE, true);
            this.scanButton.setEnabled(true);
            this.scanButton.setVisibility(View.VISIBLE);
        }

        // post mode to preferences for later recall
        Skustack.postPrefInt("FBA_SEARCH_MODE", position);
    }


    /**
     * Dispatches on the spinner's current position, not the saved preference. The three lookup
     * modes need non-empty input and skip both the call and the dismiss when the field is empty.
     * Multi mode always searches. Any exception is traced and swallowed.
     */
    private void search() {
        ConsoleLogger.infoConsole(getClass(), "search");
        try {

            final int pos = spinner.getSelectedItemPosition();

            if (pos == INDEX_SINGLE) {

                final String input = EditTextUtils.getStringFromEditText(editText, "");

                if (input.length() > 0) {

                    singleFBA();
                    dismiss();
                }
            }

            else if (pos == INDEX_AMAZON_SHIPMENT_ID) {

                final String input = EditTextUtils.getStringFromEditText(editText, "");

                if (input.length() > 0) {

                    getPicklistByAmazonShipmentID();
                    dismiss();
                }
            }

            else if (pos == INDEX_TRACKING_NUMBER) {

                final String input = EditTextUtils.getStringFromEditText(editText, "");

                if (input.length() > 0) {

                    getPicklistByTrackingNumber();
                    dismiss();
                }
            }

            else if (pos == INDEX_MULTI) {
                multiFBA();
                dismiss();
            }

        } catch (Exception e) {
            Trace.printStackTrace(getClass(),e);
        }
    }


    private void singleFBA() {

        if (context instanceof Activity) {

            // Runs only when the host is an Activity. The field is parsed as a long with 0 as the
            // fallback, so text 1234 sends 1234.
            WebServiceCaller.fbaInboundShipmentGetPickList(
                    (Activity) context,
                    1,
                    EditTextUtils.getLongValueFromEditText(editText, 0L),
                    "",
                    "",
                    false,
                    APITask.CallType.Initial
            );
        }
    }


    private void getPicklistByAmazonShipmentID() {

        if (context instanceof Activity) {

            // Sends the raw field text as the Amazon shipment ID. Like the other lookups, it needs
            // an Activity host and does nothing otherwise.
            WebServiceCaller.fbaInboundShipmentGetPickListByAmazonShipmentID(
                    (Activity) context,
                    1,
                    EditTextUtils.getStringFromEditText(editText, ""),
                    "",
                    "",
                    false,
                    APITask.CallType.Initial
            );
        }
    }


    private void getPicklistByTrackingNumber() {

        if (context instanceof Activity) {

            // Sends the raw field text as the tracking number, whether it was typed or filled in
            // by a scan.
            WebServiceCaller.fbaInboundShipmentGetPickListByTrackingNumber(
                    (Activity) context,
                    1,
                    EditTextUtils.getStringFromEditText(editText, ""),
                    "",
                    "",
                    false,
                    APITask.CallType.Initial);
        }
    }


    /**
     * Builds the list search from all three inputs: the status label, the free-text key and the
     * warehouse id.
     */
    private void multiFBA() {

        // STATUS
        String status = spinnerTwo.getSelectedItem().toString();
        FBAInboundShipmentStatus fbaStatus = FBAInboundShipmentStatus.All;

        try {
            // Slashes are stripped from the label before lookup, so a label such as A/B is matched
            // as AB. The fallback argument and the catch both leave the status at All.
            fbaStatus = FBAInboundShipmentStatus.fromValue(status.replace("/", ""), FBAInboundShipmentStatus.All);
        } catch (Exception e) {
            Trace.printStackTrace(getClass(), e);
        }

        // SEARCH KEY
        String searchKey = EditTextUtils.getStringFromEditText(editText,"");

        // WAREHOUSE ID
        Warehouse warehouse = null != spinnerThree ? (Warehouse)spinnerThree.getSelectedItem() : new Warehouse();
        int warehouseId = warehouse.getId();

        WebServiceCaller.fbaInboundShipmentList_New(
                context,
                1,
                -1,
                fbaStatus.getValue(),
                FBAPickListFilters.pickedFilter.name(),
                searchKey,
                FBAPickListFilters.kitFilter.name(),
                warehouseId
        );
    }


    /**
     * Builds and shows the dialog, then restores its state. toggleUI runs after show() so the Go
     * button it toggles already exists.
     */
    @Override
    public void show() {

        final DialogClickListener clickListener = new DialogClickListener() {
            @Override
            public void listenForPositiveClick(DialogInterface dialogInterface) {
                // search() may dismiss the dialog itself. Dismissing here also closes it when a
                // lookup mode had empty input.
                search();
                dialogInterface.dismiss();
            }

            @Override
            public void listenForNeutralClick(DialogInterface dialogInterface) {
                dialogInterface.dismiss();
            }

            @Override
            public void listenForNegativeClick(DialogInterface dialogInterface) {
                dialogInterface.dismiss();
            }
        };

        final AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AppCompatAlertDialogStyle);
        builder.setTitle(context.getString(R.string.fBAPicklist_pickList));
        builder.setPositiveButton(context.getString(R.string.Go), clickListener);
        builder.setNegativeButton(context.getString(R.string.Cancel), clickListener);
        builder.setIcon(R.drawable.modal_search);
        builder.setView(this.view);
        this.dialog = builder.create();
        this.dialog.getWindow().getAttributes().windowAnimations = R.style.ZoomDialogAnimation;
        // Every dismissal, including the keyboard and scanner paths, closes the keyboard here.
        this.dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (getContext() instanceof Activity) {

                    final Activity activity = (Activity) getContext();
                    AndroidUtils.closeKeyboard(activity);
                }
            }
        });
        this.dialog.show();

        // get last used mode from preferences
        final int restoredPosition = Skustack.getPreferenceInt("FBA_SEARCH_MODE");
        // toggleUI is called directly because the mode listener is attached only further down. It
        // also clears the field.
        this.spinner.setSelection(restoredPosition);
        toggleUI(restoredPosition);

        // get last used status from preferences
        final int restoredStatusPosition = Skustack.getPreferenceInt("FBA_SEARCH_STATUS_MODE", 2);
        this.spinnerTwo.setSelection(restoredStatusPosition);

        // From here on, each mode change reconfigures the UI and saves the mode through toggleUI.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                toggleUI(position);
            }

            @Override public void onNothingSelected(AdapterView<?> parent) {}
        });

        spinnerTwo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {

                // post status to preferences for later recall
                Skustack.postPrefInt("FBA_SEARCH_STATUS_MODE", position);
            }

            @Override public void onNothingSelected(AdapterView<?> adapterView) {}
        });
    }


    /**
     * Accepts a scanned barcode. Non-empty text replaces the field, then the dialog is dismissed
     * and search runs in whichever mode is selected, in the same order as the keyboard path. Empty
     * input only shows an error toast.
     */
    public void onReturnFromCameraScanner(String input){

        if(input.length() > 0){
            editText.setText(input);
            dismiss();
            search();
        }
        else{
            ToastMaker.errorAndTrace(getContext(), "Barcode length was 0. Try scanning again!");
        }
    }

}
