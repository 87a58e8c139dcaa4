/*
 * Shows a search dialog for WFS picklists with two modes chosen by the first spinner: look up one
 * shipment by its numeric ID, or run a text search across picklists, optionally narrowed to one
 * warehouse. init finds the views, fills both spinners and preselects the user's warehouse. show
 * builds the AlertDialog, restores the last mode from preferences and applies it through toggleUI.
 * search then dispatches on the mode spinner's position to getWFSPicklistByID or
 * searchAllWFSPicklists, which hand the request to WebServiceCaller. A search can start from the
 * Go button, the keyboard's Go action or a camera scan result.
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
import com.mobile.skustack.enums.WFSInboundShipmentStatus;
import com.mobile.skustack.helpers.WebServiceCaller;
import com.mobile.skustack.interfaces.IMEOptionPressed;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.manager.EditTextTextWatcherManager;
import com.mobile.skustack.models.warehouse.Warehouse;
import com.mobile.skustack.models.warehouse.WarehouseList;
import com.mobile.skustack.models.wfs.WFSPicklistFilters;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.user.CurrentUser;
import com.mobile.skustack.utils.AndroidUtils;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.EditTextUtils;
import com.mobile.skustack.utils.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class WFSPicklistSearchDialogView extends DialogView {

    /**
     * init runs on the view the superclass holds for this layout, so every field below is set
     * before show() is called.
     */
    public WFSPicklistSearchDialogView(Context context,
                                       Map<String, Object> extras) {
        super(context, R.layout.dialog_edit_text_w_3_spinners);
        this.extras = extras;
        this.init(this.view);
    }


    /**
     * Positions in the R.array.searchByIdOrAll spinner: 0 searches by shipment ID and 1 searches
     * all picklists; the same number is stored under WFS_SEARCH_MODE.
     */
    private final int INDEX_SINGLE = 0;
    private final int INDEX_MULTI = 1;
    private Spinner spinner;
    private Spinner spinnerThree;
    private TextInputLayout textInputLayout;
    private EditText editText;
    private ImageView scanButton;
    private EditTextTextWatcherManager editTextTextWatcherManager;
    private TextView spinnerLabel = null;
    private TextView spinnerThreeLabel = null;
    private LinearLayout spinnerLayout;
    private LinearLayout spinnerTwoLayout;
    private LinearLayout spinnerThreeLayout;



    @Override
    protected void init(final View view) {
        // The keyboard is opened only when the host is WarehouseManagementActivity; other hosts
        // open the dialog without it.
        if(getContext() instanceof Activity){
            final Activity activity = (Activity) getContext();
            if(activity instanceof WarehouseManagementActivity) {
                AndroidUtils.openKeyboard(activity);
            }
        }

        this.spinnerLabel = view.findViewById(R.id.spinnerLabel);
        this.spinner = view.findViewById(R.id.spinner);

        this.spinnerThreeLabel = view.findViewById(R.id.spinnerThreeLabel);
        this.spinnerThree = view.findViewById(R.id.spinnerThree);

        this.spinnerLayout = view.findViewById(R.id.spinnerLayout);
        this.spinnerTwoLayout = view.findViewById(R.id.spinnerTwoLayout);
        // The second spinner row is hidden for good; this dialog uses only the mode spinner and
        // the warehouse spinner.
        this.spinnerTwoLayout.setVisibility(View.GONE);
        this.spinnerThreeLayout = view.findViewById(R.id.spinnerThreeLayout);
        this.textInputLayout = view.findViewById(R.id.textInputLayout);
        this.editText = view.findViewById(R.id.editText);


        final String shipmentID = this.context.getString(R.string.wfs_shipmentID);
        this.textInputLayout.setHint(shipmentID);
        this.spinnerLabel.setText(this.context.getString(R.string.mode));
        this.spinnerThreeLabel.setText(this.context.getString(R.string.warehouse));

        this.editText.requestFocus();

        final Warehouse currentWarehouse = CurrentUser.getInstance().getWarehouse();

        // "All" with ID -1 sits at index 0, so each real warehouse's spinner position is one more
        // than its index in getNormalWarehouses, and choosing "All" sends warehouseID -1.
        final ArrayList<Warehouse> warehouseArrayList = new ArrayList<>();
        warehouseArrayList.add(new Warehouse("All", -1));
        warehouseArrayList.addAll(WarehouseList.getInstance().getNormalWarehouses());


        this.scanButton = view.findViewById(R.id.scanButton);
        ViewUtils.setImageViewColorTint(
                this.scanButton,
                this.context.getResources().getColor(R.color.colorPrimary),
                PorterDuff.Mode.SRC_ATOP
        );


        this.scanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Map<String, Object> camMap = new HashMap<>();
                // The camera request is tagged as a product field; the scanned text comes back
                // through onReturnFromCameraScanner.
                camMap.put("TextFieldType", "Product");
                scanBarcodeWithCamera(camMap);
            }
        });
        // The scan button starts disabled and hidden to match by-ID mode; toggleUI turns it on
        // only in multi mode.
        this.scanButton.setEnabled(false);
        this.scanButton.setVisibility(View.GONE);

        ViewUtils.setSpinnerFromStringArray(this.context, this.spinner, R.array.searchByIdOrAll);
        ViewUtils.setSpinnerFromWarehouseArray(this.context, this.spinnerThree, warehouseArrayList,
                R.dimen.textsize_med2, R.dimen.textsize_med);

        // Preselect the user's current warehouse in the warehouse spinner
        for(int i = 0; i < warehouseArrayList.size(); i++){
            final Warehouse warehouse = warehouseArrayList.get(i);
            final int warehouseID = warehouse.getId();
            // If no warehouse ID matches, the loop ends without changing the selection.
            if(currentWarehouse.getId() == warehouseID){
                this.spinnerThree.setSelection(i);
                break;
            }
        }



        // The IME Go action closes the dialog and then searches; search still reads the text and
        // spinner positions from the views after the dismiss.
        EditTextUtils.setEditTextImeOptionListener_New(this.editText,
                EditorInfo.IME_ACTION_GO, new IMEOptionPressed() {
                    @Override
                    public void IMEoptionPressed() {
                        dismiss();
                        search();
                    }
                });

        // Tracks the text watchers added to editText, so that multi mode can remove the ready
        // listener that single mode attaches.
        editTextTextWatcherManager = new EditTextTextWatcherManager(this.editText);
    }



    
    /**
     * Sets input type, hint, warehouse row, Go button and scan button for the chosen mode and
     * clears the field. For example, selection 1 shows the warehouse row, allows free text,
     * enables Go, removes watchers, shows the scan button and stores 1.
     */
    private void toggleUI(final int selection){
        if (selection == INDEX_SINGLE) {
            spinnerThreeLayout.setVisibility(View.GONE);

            EditTextUtils.setInputType(this.editText, InputType.TYPE_CLASS_NUMBER);
            final String shipmentID = this.context.getString(R.string.wfs_shipmentID);
            textInputLayout.setHint(shipmentID);

            this.editText.setText("");
            // The watcher is registered with the manager so that a later switch to multi mode can
            // clear it; a null return is simply skipped.
            final TextWatcher textWatcher = this.initEditTextReadyListener(this.editText, "");
            if(textWatcher != null){
                this.editTextTextWatcherManager.addTextWatcher(textWatcher);
            }

            // Go starts disabled because the field was just emptied, and an ID is needed before
            // searching.
            this.setButtonEnabled(DialogInterface.BUTTON_POSITIVE, false);
            this.scanButton.setEnabled(false);
            this.scanButton.setVisibility(View.GONE);

        } else if(selection == INDEX_MULTI){
            spinnerThreeLayout.setVisibility(View.VISIBLE);
            EditTextUtils.setInputType(this.editText, InputType.TYPE_CLASS_TEXT);
            final String enterText = this.context.getString(R.string.enterProductSearchAll);
            textInputLayout.setHint(enterText);

            this.editText.setText("");

            this.editTextTextWatcherManager.clearEditTextTextChangedListeners();

            this.setButtonEnabled(DialogInterface.BUTTON_POSITIVE, true);
            this.scanButton.setEnabled(true);
            this.scanButton.setVisibility(View.VISIBLE);

        }
        // Saved on every call, including the first one from show(), so the next dialog opens in
        // the same mode.
        Skustack.postPrefInt("WFS_SEARCH_MODE", selection);
    }

    /**
     * Does nothing in single mode when the ID is empty, which leaves the dialog open. Multi mode
     * always searches, even with empty text. Any exception is logged and not rethrown.
     */
    private void search(){
        ConsoleLogger.infoConsole(getClass(), "search");
        try {
            final int spinnerOneIndex = this.spinner.getSelectedItemPosition();
            switch (spinnerOneIndex) {
                case INDEX_SINGLE:
                    final String shipmentID = EditTextUtils.getStringFromEditText(this.editText, "");
                    if (shipmentID.length() > 0) {
                        this.getWFSPicklistByID();
                        this.dismiss();
                    }
                    break;
                case INDEX_MULTI:
                    this.searchAllWFSPicklists();
                    this.dismiss();
                    break;
            }
        }catch (Exception e){
            Trace.printStackTrace(this.getClass(), e);
        }
    }




    /**
     * Requests page 1 of inbound shipments with status fixed to Pending_Shipment_Details and
     * listBoxNum -1. It passes the free text, the names of two WFSPicklistFilters constants and
     * the selected warehouse ID, where -1 means "All".
     */
    private void searchAllWFSPicklists(){

        final WFSInboundShipmentStatus status = WFSInboundShipmentStatus.Pending_Shipment_Details;
        final String searchText = EditTextUtils.getStringFromEditText(this.editText, "");
        // If the spinner is null, the ID of a default-constructed Warehouse is sent instead.
        final Warehouse warehouse = (this.spinnerThree != null) ? (Warehouse) this.spinnerThree.getSelectedItem() : new Warehouse();
        final int warehouseID = warehouse.getId();
        final int pageNumber = 1;
        final int listBoxNum = -1;

        WebServiceCaller.wfsInboundShipmentList_New(
                this.context,
                pageNumber,
                listBoxNum,
                status.getValue(),
                WFSPicklistFilters.pickedFilter.name(),
                searchText,
                WFSPicklistFilters.kitItemsFilter.name(),
                warehouseID,
                APITask.CallType.Initial
        );
    }



    /**
     * The request goes out only when the context is an Activity; otherwise the call does nothing.
     * 0L is the fallback given when the field is read as a long.
     */
    private void getWFSPicklistByID(){
        if(context instanceof Activity) {
            final int pageNumber = 1;
            final long wfsID = EditTextUtils.getLongValueFromEditText(this.editText, 0L);
            final boolean parseToBoxes = false;
            WebServiceCaller.wfsInboundShipmentGetPickList(
                    (Activity) this.context,
                    pageNumber,
                    wfsID,
                    "",
                    "",
                    parseToBoxes,
                    APITask.CallType.Initial
            );
        }
    }



    /**
     * The dialog is shown before the saved mode is applied, because toggleUI changes the positive
     * button's enabled state.
     */
    @Override
    public void show() {

        final DialogClickListener dialogClickListener = new DialogClickListener() {
            @Override
            public void listenForPositiveClick(DialogInterface dialog) {
                // search may already dismiss the dialog; dismissing again here also closes it when
                // by-ID mode had an empty field.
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


        final AlertDialog.Builder builder = new AlertDialog.Builder(this.context,R.style.AppCompatAlertDialogStyle);
        builder.setTitle(this.context.getString(R.string.wfs_pickList));
        builder.setPositiveButton(this.context.getString(R.string.Go), dialogClickListener);
        builder.setNegativeButton(this.context.getString(R.string.Cancel), dialogClickListener);
        builder.setIcon(R.drawable.modal_search);
        builder.setView(this.view);
        this.dialog = builder.create();
        this.dialog.getWindow().getAttributes().windowAnimations = R.style.ZoomDialogAnimation;
        // Every way of closing the dialog also closes the soft keyboard when the context is an
        // Activity.
        this.dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override public void onDismiss(DialogInterface dialog) {
                if(getContext() instanceof Activity){
                    final Activity activity = (Activity) getContext();
                    AndroidUtils.closeKeyboard(activity);
                }
            }
        });
        this.dialog.show();

        // The stored value is used directly as a spinner position, so it must be 0 or 1. toggleUI
        // is called by hand because the item listener is attached only afterwards.
        final int savedSearchMode = Skustack.getPreferenceInt("WFS_SEARCH_MODE");
        this.spinner.setSelection(savedSearchMode);
        this.toggleUI(savedSearchMode);


        this.spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                toggleUI(position);
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) { }
        });
    }





    /**
     * A non-empty scan fills the field, closes the dialog and searches in whatever mode the
     * spinner currently shows. An empty result shows an error toast and leaves the dialog open.
     */
    public void onReturnFromCameraScanner(final String result){
        if(result.length() > 0) {
            this.editText.setText(result);
            this.dismiss();
            this.search();
        }else{
            ToastMaker.errorAndTrace(getContext(), "Barcode length was 0. Try scanning again!");
        }
    }

}
