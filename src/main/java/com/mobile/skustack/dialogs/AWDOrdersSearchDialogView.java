/*
 * Shows a search dialog for AWD inbound orders with two modes, chosen in the first spinner: look
 * up one shipment by its numeric ID, or list all orders filtered by text, status and warehouse.
 * init wires the views once. show builds the AlertDialog, restores the last mode from the
 * "AWD_SEARCH_MODE" preference and lets toggleUI reshape the form whenever the mode changes. The
 * Go button, the keyboard's Go action and a camera scan result all end in search. search reads the
 * mode spinner and hands off to WebServiceCaller for either the single-ID pick list or the
 * filtered order list. The mode spinner, text field and filter spinners are shared state read only
 * at search time, so they must still hold their values when search runs.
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
import com.mobile.skustack.enums.AWDInboundOrderStatus;
import com.mobile.skustack.helpers.WebServiceCaller;
import com.mobile.skustack.interfaces.IMEOptionPressed;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.manager.EditTextTextWatcherManager;
import com.mobile.skustack.models.awd.AWDPickListFilters;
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

public class AWDOrdersSearchDialogView extends DialogView {

    private TextInputLayout textInputLayout;

    private LinearLayout spinnerLayout, spinnerTwoLayout, spinnerThreeLayout;

    /**
     * Positions in the mode spinner filled from R.array.searchByIdOrAll: 0 looks up one shipment
     * by ID and 1 lists all orders with filters. toggleUI and search both branch on these values.
     */
    private final int INDEX_SINGLE=0, INDEX_MULTI=1;

    private Spinner spinner, spinnerTwo, spinnerThree;
    private TextView spinnerLabel=null, spinnerTwoLabel=null, spinnerThreeLabel = null;
    private ImageView scanButton;
    private EditText editText;
    /**
     * Holds the text watchers attached to editText so that toggleUI can remove all of them when
     * switching to the multi mode.
     */
    private EditTextTextWatcherManager editTextTextWatcherManager;


    /**
     * The superclass inflates the three-spinner layout into view, so init can only run after the
     * super call.
     */
    public AWDOrdersSearchDialogView(Context context, Map<String,Object> extras) {
        super(context, R.layout.dialog_edit_text_w_3_spinners);
        this.extras = extras;
        init(view);
    }

    @Override
    protected void init(View view) {

        // The keyboard is opened up front only when the host is WarehouseManagementActivity, while
        // the dismiss listener in show closes it for any Activity host.
        if( getContext() instanceof Activity ) {
            Activity activity = (Activity) getContext();
            if( activity instanceof WarehouseManagementActivity) {
                AndroidUtils.openKeyboard(activity);
            }
        }

        spinnerLabel = view.findViewById(R.id.spinnerLabel);
        spinner = view.findViewById(R.id.spinner);
        spinnerTwoLabel = view.findViewById(R.id.spinnerTwoLabel);
        spinnerTwo = view.findViewById(R.id.spinnerTwo);
        spinnerThreeLabel = view.findViewById(R.id.spinnerThreeLabel);
        spinnerThree = view.findViewById(R.id.spinnerThree);

        spinnerLayout = view.findViewById(R.id.spinnerLayout);
        spinnerTwoLayout = view.findViewById(R.id.spinnerTwoLayout);
        // The status row starts hidden; toggleUI sets the final visibility of both filter rows
        // once show applies the saved mode.
        spinnerTwoLayout.setVisibility(View.GONE);
        spinnerThreeLayout = view.findViewById(R.id.spinnerThreeLayout);
        textInputLayout = view.findViewById(R.id.textInputLayout);
        editText = view.findViewById(R.id.editText);

        textInputLayout.setHint("AWD ShipmentID");
        spinnerLabel.setText(context.getString(R.string.mode));
        spinnerTwoLabel.setText(context.getString(R.string.status));
        spinnerThreeLabel.setText(context.getString(R.string.warehouse));

        editText.requestFocus();

        scanButton = view.findViewById(R.id.scanButton);
        ViewUtils.setImageViewColorTint(scanButton, context.getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.SRC_ATOP);
        // The camera scan is tagged as a product field, and its result returns through
        // onReturnFromCameraScanner.
        scanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String,Object> map = new HashMap<>();
                map.put("TextFieldType","Product");
                scanBarcodeWithCamera(map);
            }
        });

        // Scanning stays off until toggleUI enables it for the multi mode.
        scanButton.setEnabled(false);
        scanButton.setVisibility(View.GONE);

        Warehouse defaultWarehouse = CurrentUser.getInstance().getWarehouse();

        /* "All" entry first, followed by the normal warehouses */
        ArrayList<Warehouse> warehouses = new ArrayList<>();
        // The "All" entry has ID -1 and sits at index 0, so choosing it sends -1 as the warehouse
        // ID from searchAllAWDOrders.
        Warehouse allItem = new Warehouse("All", -1);
        warehouses.add(allItem);
        warehouses.addAll(WarehouseList.getInstance().getNormalWarehouses());

        ViewUtils.setSpinnerFromStringArray(context, spinner, R.array.searchByIdOrAll);
        ViewUtils.setSpinnerFromStringArray(context, spinnerTwo,R.array.AWDStatusFilter);
        ViewUtils.setSpinnerFromWarehouseArray(context,spinnerThree,warehouses, R.dimen.textsize_med2,R.dimen.textsize_med);

        // Preselects the user's current warehouse by matching IDs. For example, a default ID of 5
        // found at list index 3 selects position 3. If no ID matches, the spinner keeps the
        // selection its setup gave it.
        for( int k = 0; k < warehouses.size(); k++ ) {
            Warehouse warehouse = warehouses.get(k);
            int warehouseID = warehouse.getId();
            if( defaultWarehouse.getId() == warehouseID ){
                spinnerThree.setSelection(k);
                break;
            }
        }


        //set listener on editText
        EditTextUtils.setEditTextImeOptionListener_New(editText, EditorInfo.IME_ACTION_GO, new IMEOptionPressed() {
            // The keyboard's Go action closes the dialog before searching; search still reads
            // editText and the spinners after dismissal.
            @Override
            public void IMEoptionPressed() {
                dismiss();
                search();
            }
        });

        editTextTextWatcherManager = new EditTextTextWatcherManager(editText);
    }


    /**
     * Reshapes the form for a mode position and saves that position, so the next show reopens in
     * the same mode. A position other than 0 or 1 changes no views but is still saved.
     */
    private void toggleUI(int position) {
        if( position == INDEX_SINGLE ) {
            spinnerTwoLayout.setVisibility(View.GONE);
            spinnerThreeLayout.setVisibility(View.GONE);
            EditTextUtils.setInputType(editText, InputType.TYPE_CLASS_NUMBER);
            textInputLayout.setHint("AWD ShipmentID");
            editText.setText("");

            // Any watcher returned by initEditTextReadyListener is kept in the manager so the
            // multi mode can remove it later. Go starts disabled, with the field cleared.
            TextWatcher watcher = initEditTextReadyListener(editText,"");
            if( watcher != null ) {
                editTextTextWatcherManager.addTextWatcher(watcher);
            }

            setButtonEnabled(AlertDialog.BUTTON_POSITIVE, false);

            scanButton.setEnabled(false);
            scanButton.setVisibility(View.GONE);


        }else if( position == INDEX_MULTI){

            spinnerTwoLayout.setVisibility(View.VISIBLE);
            spinnerThreeLayout.setVisibility(View.VISIBLE);
            EditTextUtils.setInputType(editText, InputType.TYPE_CLASS_TEXT);
            textInputLayout.setHint(context.getString(R.string.enterProductSearchAll));
            editText.setText("");

            // Watchers added in single mode are removed, and Go is enabled because the multi mode
            // sends its request even when the text is empty.
            editTextTextWatcherManager.clearEditTextTextChangedListeners();
            setButtonEnabled(AlertDialog.BUTTON_POSITIVE, true);


            scanButton.setEnabled(true);
            scanButton.setVisibility(View.VISIBLE);
        }
        Skustack.postPrefInt("AWD_SEARCH_MODE",position);
    }


    /**
     * Branches on the mode spinner at the time of the call. In single mode an empty field does
     * nothing and leaves the dialog open; otherwise the request starts and the dialog is
     * dismissed. Any exception is logged and not passed up to the click handler.
     */
    private void search() {
        ConsoleLogger.infoConsole(getClass(),"search");
        try {

            int position = spinner.getSelectedItemPosition();

            switch( position ) {
                case INDEX_SINGLE:

                    String query = EditTextUtils.getStringFromEditText(editText,"");

                    if( query.length() > 0 ) {
                        getAWDOrderByID();
                        dismiss();
                    }
                    break;
                case INDEX_MULTI:
                    searchAllAWDOrders();
                    dismiss();
                    break;
            }


        }catch(Exception e ) {
            Trace.printStackTrace(getClass(),e);
        }

    }



    /**
     * The status comes from the spinner's visible text, and it stays All if fromValue throws. With
     * the "All" warehouse selected, the ID sent is -1. The call always asks for page 1 as an
     * initial call and passes, by name, the picked filter that AWDPickListFiltersDialogView saves.
     */
    private void searchAllAWDOrders() {

        String itemName = spinnerTwo.getSelectedItem().toString();
        AWDInboundOrderStatus status = AWDInboundOrderStatus.All;
        try {
            status = AWDInboundOrderStatus.fromValue(itemName, AWDInboundOrderStatus.All);
        }catch(Exception e){
            Trace.printStackTrace(getClass(),e);
        }
        String query = EditTextUtils.getStringFromEditText(editText,"");

        Warehouse MFNWarehouse = spinnerThree != null
                ?
                (Warehouse) spinnerThree.getSelectedItem()
                :
                new Warehouse();
        int warehouseID = MFNWarehouse.getId();

        WebServiceCaller.ListAWDInboundOrders(
                context,
                1,
                query,
                status.getValue(),
                warehouseID,
                AWDPickListFilters.pickedFilter.name(),
                APITask.CallType.Initial);

    }

    /**
     * Runs only with an Activity context, because the pick-list call takes an Activity. The ID is
     * parsed as an int from editText, which single mode limits to number input.
     */
    private void getAWDOrderByID() {
        ConsoleLogger.infoConsole(getClass(),"calling the awd order by id");
        if( context instanceof Activity ){
            ConsoleLogger.infoConsole(getClass(),"calling the awd order by id--0");
            WebServiceCaller.awdInboundOrderGetPickList(
                    (Activity)context,
                    1,
                    EditTextUtils.getIntValueFromEditText(editText),
                    "",
                    false,
                    APITask.CallType.Initial
            );
        }
    }



    @Override
    public void show() {
        // Go always ends with the dialog closed, even when search skipped an empty single-mode
        // query. The neutral handler is defined, but no neutral button is added.
        DialogClickListener listener = new DialogClickListener() {
            @Override
            public void listenForPositiveClick(final DialogInterface dialog) {
                search();
                dialog.dismiss();
            }

            @Override
            public void listenForNeutralClick(final DialogInterface dialog) {
                dialog.dismiss();
            }

            @Override
            public void listenForNegativeClick(final DialogInterface dialog) {
                dialog.dismiss();
            }
        };
        AlertDialog.Builder builder = new AlertDialog.Builder(context,R.style.AppCompatAlertDialogStyle);
        builder.setTitle("AWD Shipment");
        builder.setPositiveButton(context.getString(R.string.Go), listener);
        builder.setNegativeButton(context.getString(R.string.Cancel), listener);
        builder.setIcon(R.drawable.modal_search);
        builder.setView(view);
        dialog = builder.create();
        // The window exists once create() has run, so the animation style is set before show.
        dialog.getWindow().getAttributes().windowAnimations = R.style.ZoomDialogAnimation;
        // Closes the keyboard on every dismissal path: Go, Cancel, the keyboard's Go action and a
        // scan result.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener(){
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if( getContext() instanceof Activity ) {
                    AndroidUtils.closeKeyboard((Activity) getContext());
                }
            }
        });
        dialog.show();


        // The mode is restored after show() so that setButtonEnabled in toggleUI acts on a
        // positive button that already exists. The selection listener is attached only after the
        // saved mode has been applied.
        int position = Skustack.getPreferenceInt("AWD_SEARCH_MODE");
        spinner.setSelection(position);
        toggleUI(position);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position1, long l) {
                toggleUI(position1);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /** begin callback functions **/


    public void onReturnFromCameraScanner(String barcodeString) {
        // A non-empty scan fills the field, closes the dialog and searches at once. An empty scan
        // shows an error and keeps the dialog open.
        if( barcodeString.length() > 0 ) {
            editText.setText(barcodeString);
            dismiss();
            search();
        }else {
            ToastMaker.errorAndTrace(getContext(),"Barcode length was 0. Try scanning again!");
        }
    }

}
