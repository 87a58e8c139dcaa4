/*
 * Builds and runs a search dialog for removal transfers, whose mode spinner chooses between
 * tracking number, transfer ID, FBA shipment ID, and FBA or WFS list searches. show() creates the
 * AlertDialog, restores the last mode and checkbox state from preferences, and calls toggleMode.
 * toggleMode sets up the text field, status spinner, scan button and Go button for that mode and
 * saves the mode. Go, the keyboard's GO action and a camera scan all end in search(), which reads
 * the current spinner position and text and sends one WebServiceCaller request. A text watcher,
 * added only in the three single-record modes, keeps Go disabled while the field is empty.
 */
package com.mobile.skustack.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.PorterDuff;
import android.text.Editable;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatSpinner;

import com.google.android.material.textfield.TextInputLayout;
import com.mobile.skustack.R;
import com.mobile.skustack.Skustack;
import com.mobile.skustack.activities.WarehouseManagementActivity;
import com.mobile.skustack.dialogs.listeners.DialogClickListener;
import com.mobile.skustack.helpers.WebServiceCaller;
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
import com.mobile.skustack.utils.ResourceUtils;
import com.mobile.skustack.utils.StringUtils;
import com.mobile.skustack.utils.ViewUtils;
import com.mobile.skustack.utils.objects.TrackingNumberParser;

import java.util.HashMap;
import java.util.Map;

public class FBARemovalSearchDialogView extends DialogView
{

    /**
     * Mode indexes, compared with the mode spinner's selected position in toggleMode and search
     * and stored in the FBA_BOX_REMOVAL_SEARCH_MODE preference, so each one names the spinner
     * entry at that position.
     */
    private final int INDEX_BY_TRACKING       = 0;
    private final int INDEX_BY_ID             = 1;
    private final int INDEX_BY_FBA_SHIPMENTID = 2;
    private final int INDEX_BY_FBA            = 3;
    private final int INDEX_BY_WFS            = 4;

    //DIALOG:views:
    private AppCompatSpinner     mSearchModeSpinner;
    /**
     * Status filter spinner; its layout is shown only in the FBA and WFS list modes, and its
     * selected label becomes the status sent with the list request.
     */
    private AppCompatSpinner     mStatusSpinner;
    private TextInputLayout      mTextInputLayout;
    private EditText             mEditText;
    /**
     * Checked when the stored FBA_BOX_REMOVAL_DONT_DISMISS_DIALOG preference is 0; search() writes
     * back the inverse, 1 for unchecked and 0 for checked.
     */
    private AppCompatCheckBox    checkBox;
    private TextView             mModeLabel;
    private TextView             mStatusLabel;
    private LinearLayout         mSpinnerTwoLayout;
    /**
     * Starts hidden and disabled; toggleMode shows it only in the tracking, FBA and WFS modes.
     */
    private ImageView            scanButton;

    //LISTENERS & MANAGER:
    private EditTextTextWatcherManagerMulti editTextTextWatcherManager = new EditTextTextWatcherManagerMulti();


    //////////////////////////////////////////////////////////////////////////
    public FBARemovalSearchDialogView(Context context)
    {
        // init works on the view the superclass constructor made from this layout, so every view
        // field is set before show() can run.
        super(context, R.layout.dialog_edit_text_w_2_spinners);
        init(view);
    }

    @Override
    protected void init(final View view)
    {
        mSearchModeSpinner = view.findViewById(R.id.spinner);
        mStatusSpinner = view.findViewById(R.id.spinnerTwo);
        mTextInputLayout = view.findViewById(R.id.textInputLayout);
        mEditText = view.findViewById(R.id.editText);
        checkBox = view.findViewById(R.id.checkBox);
        checkBox.setChecked(Skustack.getPreferenceInt("FBA_BOX_REMOVAL_DONT_DISMISS_DIALOG") == 0);
        mModeLabel = (TextView) view.findViewById(R.id.spinnerLabel);
        mStatusLabel = (TextView) view.findViewById(R.id.spinnerTwoLabel);
        mModeLabel.setText(context.getString(R.string.mode));
        mStatusLabel.setText(context.getString(R.string.status));
        mSpinnerTwoLayout = (LinearLayout) view.findViewById(R.id.spinnerTwoLayout);

        UpcFocusRequestTimer.start(mEditText, 250L);

        // Both spinners get their entries only when the context is an Activity, and the keyboard
        // is opened only for WarehouseManagementActivity.
        if (getContext() instanceof Activity)
        {
            Activity context = (Activity)getContext();
            ViewUtils.setSpinnerFromStringArray(context, mSearchModeSpinner, R.array.fbaRemovalSearchModes);
            ViewUtils.setSpinnerFromStringArray(context, mStatusSpinner, R.array.fbaRemovalStatusFilter);
            if (context instanceof WarehouseManagementActivity) {
                AndroidUtils.openKeyboard(context);
            }

        }

        // The scan button is tinted with the primary color here but stays hidden and disabled
        // until toggleMode picks a mode that uses scanning.
        ViewUtils.setImageViewColorTint(scanButton = view.findViewById(R.id.scanButton),
        		ResourceUtils.getColor(R.color.colorPrimary), PorterDuff.Mode.SRC_ATOP);
        scanButton.setOnClickListener(getScanButtonListener());
        scanButton.setEnabled(false);
        scanButton.setVisibility(View.GONE);

        // The GO key closes the dialog first and then searches; search still works because this
        // object keeps its references to the field and spinners after dismissal.
        EditTextUtils.setEditTextImeOptionListener_New(mEditText, EditorInfo.IME_ACTION_GO, () -> {
            dismiss();
            search();
        });

    }

    private android.view.View.OnClickListener getScanButtonListener()
    {
        return new View.OnClickListener() 
        {
            @Override
            public void onClick(View view)
            {
                // Tells the camera scan helper that the scan is for a TextFieldType of Product.
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("TextFieldType", "Product");
                scanBarcodeWithCamera(map);
            }
        };
    }

    /**
     * Single-record modes (tracking, ID, shipment ID) hide the status spinner, clear the field,
     * attach the ready-listener and disable Go until text is typed. List modes (FBA, WFS) show the
     * status spinner, drop the listener and enable Go, so an empty field is accepted. The scan
     * button is offered only for tracking, FBA and WFS. An index outside 0 to 4 changes no views
     * but is still saved as the mode.
     */
    private void toggleMode(final int index)
    {
        if (index == INDEX_BY_TRACKING)
        {
            mSpinnerTwoLayout.setVisibility(View.GONE);
            mEditText.setInputType(InputType.TYPE_CLASS_TEXT);
            mTextInputLayout.setHint(context.getString(R.string.tracking));
            // The field is cleared before the watcher is attached, so that clear may not pass
            // through the watcher; Go is therefore disabled explicitly just below.
            mEditText.setText("");
            editTextTextWatcherManager.addTextWatcher(mEditText, new FBARemovalSearchEditTextReadyListener("FBARemovalSearchEditTextReadyListener"));
            setButtonEnabled(AlertDialog.BUTTON_POSITIVE, false);
            scanButton.setEnabled(true);
            scanButton.setVisibility(View.VISIBLE);
            checkBox.setVisibility(View.VISIBLE);
        }
        else if (index == INDEX_BY_ID)
        {
            mSpinnerTwoLayout.setVisibility(View.GONE);
            // Numeric-only input, because getTransferDetails reads this field as an int.
            mEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
            mTextInputLayout.setHint(context.getString(R.string.transfer_id));
            mEditText.setText("");
            editTextTextWatcherManager.addTextWatcher(mEditText, new FBARemovalSearchEditTextReadyListener("FBARemovalSearchEditTextReadyListener"));
            setButtonEnabled(AlertDialog.BUTTON_POSITIVE, false);
            scanButton.setEnabled(false);
            scanButton.setVisibility(View.GONE);
            checkBox.setVisibility(View.VISIBLE);
        }
        else if (index == INDEX_BY_FBA_SHIPMENTID)
        {
            mSpinnerTwoLayout.setVisibility(View.GONE);
            mEditText.setInputType(InputType.TYPE_CLASS_TEXT);
            mTextInputLayout.setHint(context.getString(R.string.shipment_id));
            mEditText.setText("");
            editTextTextWatcherManager.addTextWatcher(mEditText, new FBARemovalSearchEditTextReadyListener("FBARemovalSearchEditTextReadyListener"));
            setButtonEnabled(AlertDialog.BUTTON_POSITIVE, false);
            scanButton.setEnabled(false);
            scanButton.setVisibility(View.GONE);
            checkBox.setVisibility(View.VISIBLE);
        }
        else if (index == INDEX_BY_FBA)
        {
            mSpinnerTwoLayout.setVisibility(View.VISIBLE);
            mEditText.setInputType(InputType.TYPE_CLASS_TEXT);
            mTextInputLayout.setHint(context.getString(R.string.enterProductSearchAll));
            mEditText.setText("");
            // Order matters here: if the ready-listener is still attached from an earlier mode,
            // clearing the field fires it and disables Go. Removing the listener and then
            // re-enabling Go afterwards keeps an empty field from blocking the list search.
            editTextTextWatcherManager.removeTextWatcher(mEditText, "FBARemovalSearchEditTextReadyListener");
            setButtonEnabled(AlertDialog.BUTTON_POSITIVE, true);
            scanButton.setEnabled(true);
            scanButton.setVisibility(View.VISIBLE);
            checkBox.setVisibility(View.GONE);
        }
        else if (index == INDEX_BY_WFS)
        {
            mSpinnerTwoLayout.setVisibility(View.VISIBLE);
            mEditText.setInputType(InputType.TYPE_CLASS_TEXT);
            mTextInputLayout.setHint(context.getString(R.string.enterProductSearchAll));
            mEditText.setText("");
            editTextTextWatcherManager.removeTextWatcher(mEditText, "FBARemovalSearchEditTextReadyListener");
            setButtonEnabled(AlertDialog.BUTTON_POSITIVE, true);
            scanButton.setEnabled(true);
            scanButton.setVisibility(View.VISIBLE);
            checkBox.setVisibility(View.GONE);
        }

        // Saved for every index, so the next show() restores this mode.
        Skustack.postPrefInt("FBA_BOX_REMOVAL_SEARCH_MODE", index);
    }

    /**
     * The checkbox preference is written first, so it is saved even when validation stops the
     * request. Example: with the mode spinner at position 3 the call is
     * getTransferList(INDEX_BY_FBA); a position outside 0 to 4 sends no request.
     */
    private void search()
    {
        boolean dontDismiss = !checkBox.isChecked();
        Skustack.postPrefInt("FBA_BOX_REMOVAL_DONT_DISMISS_DIALOG", dontDismiss ? 1:0);

        int index = mSearchModeSpinner.getSelectedItemPosition();
        if (index == INDEX_BY_TRACKING)
            getTransferDetailsByTracking();
        else if (index == INDEX_BY_ID)
            getTransferDetails();
        else if (index == INDEX_BY_FBA_SHIPMENTID)
            getTransferDetailsByFBAShipmentID();
        else if (index == INDEX_BY_FBA)
            getTransferList(INDEX_BY_FBA);
        else if (index == INDEX_BY_WFS)
            getTransferList(INDEX_BY_WFS);
    }

    private void getTransferDetailsByTracking()
    {
        // Each request path needs an Activity; with any other context this does nothing, not even
        // a toast.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (mEditText.length() > 0) {
                // Whitespace is removed and TrackingNumberParser extracts the tracking number,
                // which is what goes to the service instead of the raw text.
                String inputString = EditTextUtils.getStringFromEditTextAndTrimAll(mEditText);
                ConsoleLogger.infoConsole(getClass(), "exitTextText =" + inputString);
                TrackingNumberParser parser = new TrackingNumberParser(inputString);
                String barcode = parser.getTrackingNumber();
                ConsoleLogger.infoConsole(getClass(), "trackingNumber=" + barcode);
                WebServiceCaller.warehouseInventoryTransferRequestDetailByFBATracking(activity, barcode, true);
            } else {
                ToastMaker.error(activity, context.getString(R.string.forgot_transfer_request));
            }
        }
    }

    private void getTransferDetails()
    {
        if (context instanceof Activity)
        {
            Activity activity = (Activity)context;
			if(mEditText.length() > 0)
            {
                // The field is numeric in this mode, so its text is read directly as the transfer
                // ID.
                int transferID = EditTextUtils.getIntValueFromEditText(mEditText);
                WebServiceCaller.warehouseInventoryTransferRequestDetail_forFBARemoval(activity,transferID,true);
			}
			else
            {
                ToastMaker.error(activity, context.getString(R.string.forgot_transfer_request));
            }
			
        }

    }

    private void getTransferDetailsByFBAShipmentID()
    {
        if (context instanceof Activity)
        {
            Activity activity = (Activity)context;
            if(mEditText.length() > 0)
            {
                // Unlike the tracking path, no TrackingNumberParser step is applied to the
                // shipment ID.
                String shipmentId = EditTextUtils.getStringFromEditText(mEditText);
                WebServiceCaller.warehouseInventoryTransferRequestDetail_byFBAShipmentID(activity,shipmentId,true);
            }
            else
            {
                ToastMaker.error(activity, context.getString(R.string.forgot_shipment));
            }

        }

    }

    /**
     * Builds the list request for type (INDEX_BY_FBA or INDEX_BY_WFS) from the status spinner and
     * the field text, which may be empty in these modes; any other type sends nothing.
     */
    private void getTransferList(int type)
    {

        WarehouseInventoryTransferRequestList request = new WarehouseInventoryTransferRequestList();
        String statusSelection = StringUtils.trimAll(mStatusSpinner.getSelectedItem().toString());
        ConsoleLogger.infoConsole(getClass(), "statusSelection: " + statusSelection);

        WarehouseInventoryTransferRequest.InventoryTransferRequestStatusType status =  WarehouseInventoryTransferRequest.InventoryTransferRequestStatusType.ALL;
        try
        {

            // valueOf succeeds only when the trimmed spinner label equals an enum constant name
            // exactly, case included. Otherwise the exception is printed and status keeps its
            // initial value of ALL, which is then sent.
            status = WarehouseInventoryTransferRequest.InventoryTransferRequestStatusType.valueOf(statusSelection);
            request.setStatus(status);

        }
        catch(IllegalArgumentException ex)
        {
            ex.printStackTrace();
        }

        String shipmentID = StringUtils.getStringFromEditText(mEditText);

        if (context instanceof Activity)
        {
            Activity activity = (Activity)context;
            if (type == INDEX_BY_FBA)
                WebServiceCaller.warehouseInventoryTransferRequestGetList_ForFBARemoval(
                        activity, 1, shipmentID, status);
            else if (type == INDEX_BY_WFS)
                WebServiceCaller.warehouseInventoryTransferRequestGetList_ForWFSRemoval(
                        activity, 1, shipmentID, status);
        }
    }
    
    /**
     * Creates a new dialog each time and applies the saved preferences only after dialog.show(),
     * because toggleMode enables and disables the dialog's Go button. The mode listener is
     * attached last, after toggleMode has already run directly for the restored mode.
     */
    @Override
    public void show()
    {
    	
        // Go runs the search before closing; Cancel only closes.
        DialogClickListener dialogClickListener = new DialogClickListener()
		 {
			 @Override
	         public void listenForPositiveClick(DialogInterface dialog) 
	         {
                 search();
	             dialog.dismiss();
	         }

	         @Override
	         public void listenForNegativeClick(DialogInterface dialog) 
	         {
	             dialog.dismiss();
	         }

            @Override
            public void listenForNeutralClick(DialogInterface dialogInterface)
            {
                dialogInterface.dismiss();
            }
        };

        AlertDialog.Builder builder = new AlertDialog.Builder(context,R.style.AppCompatAlertDialogStyle);
        builder.setTitle(context.getString(R.string.search_removals));
        builder.setPositiveButton(context.getString(R.string.Go), dialogClickListener);
        builder.setNegativeButton(context.getString(R.string.Cancel), dialogClickListener);
        builder.setIcon(R.drawable.modal_search);
        builder.setView(view);
        dialog = builder.create();
        dialog.getWindow().getAttributes().windowAnimations = R.style.ZoomDialogAnimation; 

		// Closes the keyboard on each dismissal, whether it comes from Go, Cancel, the GO key or a
		// scan.
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() 
        {
			
			@Override
			public void onDismiss(DialogInterface arg0) 
			{
				if (getContext() instanceof Activity)
					AndroidUtils.closeKeyboard((Activity) getContext());
			}
		});
        
        dialog.show();

        //apply saved preferences
        int searchIndex = Skustack.getPreferenceInt("FBA_BOX_REMOVAL_SEARCH_MODE");
        mSearchModeSpinner.setSelection(searchIndex);
        int dontDismiss = Skustack.getPreferenceInt("FBA_BOX_REMOVAL_DONT_DISMISS_DIALOG");
        checkBox.setChecked(dontDismiss == 0);
        toggleMode(searchIndex);

        // Picking a different mode sets the dialog up again through toggleMode, which also saves
        // the choice.
        mSearchModeSpinner.setOnItemSelectedListener(new OnItemSelectedListenerWithCounter()
        {
            @Override
            public void onItemSelectedWithCounter(AdapterView<?> parent, View view, int position, long id)
            {
               toggleMode(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent)
            {
            }
        });

    }


    /**
     * Enables Go only while the field has text; for example, typing "7" enables it and deleting it
     * disables Go again. The name passed to the constructor is what removeTextWatcher uses to find
     * this listener.
     */
    private class FBARemovalSearchEditTextReadyListener extends CustomTextWatcher
    {

        public FBARemovalSearchEditTextReadyListener(String instanceVarName)
        {
            super(instanceVarName);
        }

        //////////////////////////////////////////////////////
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after)
        {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count)
        {
        }

        @Override
        public void afterTextChanged(Editable s)
        {
            String editTextText = s.toString();
            setButtonEnabled(AlertDialog.BUTTON_POSITIVE, editTextText.length() > 0);

        }

    }

	/**
	 * A non-empty barcode replaces the field text and is searched at once in the current mode,
	 * just as the GO key does; an empty barcode only shows an error toast.
	 */
	public void onReturnFromCameraScanner(String barcode) 
	{
        if(barcode.length() > 0)
        {
            mEditText.setText(barcode);
            dismiss();
            search();
        }
        else
        {
            ToastMaker.errorAndTrace(getContext(), "Barcode length was 0. Try scanning again!");
            return;
        }
	}

}
