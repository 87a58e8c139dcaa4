/*
 * Dialog for looking up put-away lists, either one list by its numeric ID or many lists by a
 * free-text term plus a status filter; the request itself goes to WebServiceCaller. The mode
 * spinner drives toggleUI, which switches the field's input type and hint, the watcher that gates
 * the Go button, and the camera scan button. The chosen mode is saved as a preference and restored
 * each time show() runs. A search can start from the Go button, the keyboard's Go action or a
 * returned camera barcode, and search() picks the request by the mode spinner's position.
 */
package com.mobile.skustack.dialogs;

import android.app.Activity;
import android.app.Dialog;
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
import com.mobile.skustack.R;
import com.mobile.skustack.Skustack;
import com.mobile.skustack.activities.WarehouseManagementActivity;
import com.mobile.skustack.dialogs.listeners.DialogClickListener;
import com.mobile.skustack.helpers.WebServiceCaller;
import com.mobile.skustack.interfaces.IMEOptionPressed;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.manager.EditTextTextWatcherManager;
import com.mobile.skustack.models.putawaylist.PutAwayList;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.ui.listeners.OnItemSelectedListenerWithCounter;
import com.mobile.skustack.utils.AndroidUtils;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.EditTextUtils;
import com.mobile.skustack.utils.ViewUtils;

import java.util.HashMap;
import java.util.Map;

public class PutAwayListSearchDialogView extends DialogView
{
    private LinearLayout spinnerLayout;
    private LinearLayout spinnerTwoLayout;
    private Spinner spinner;
    private Spinner spinnerTwo;
    private TextView spinnerLabel;
    private TextView spinnerTwoLabel;
    private TextInputLayout textInputLayout;
    private EditText editText;
    private ImageView scanButton;
    private EditTextTextWatcherManager editTextTextWatcherManager;

    /**
     * These initializers read the inherited context. Field initializers run after super(...)
     * returns and before the rest of the constructor, so context must already be set by then.
     */
    private final String HINT_ENTER_PUTAWAY_LIST_ID = context.getString(R.string.putAwayListId);
    private final String HINT_ENTER_SKU = context.getString(R.string.enterProductSearchAll);

    /**
     * Positions in the searchByIdOrAll array that fills the mode spinner: 0 looks up one list by
     * ID, 1 searches many lists by term and status.
     */
    private final int INDEX_MODE_SINGLE = 0;
    private final int INDEX_MODE_MULTI = 1;
    /**
     * Positions in the status spinner, where 0 stands for all statuses. putAwayLists_GetList
     * depends on this offset when it converts a position to a status.
     */
    private final int POS_STATUS_ALL = 0;
    private final int POS_STATUS_OPEN = 1;
    private final int POS_STATUS_PENDING = 2;
    private final int POS_STATUS_COMPLETE = 3;

    public PutAwayListSearchDialogView(Context context, Map<String, Object> extras)
    {
        super(context, R.layout.dialog_edit_text_w_2_spinners);
        // Extras are stored before init runs, so they are already set by the time init and the
        // later calls read them.
        this.extras = extras;
        init(view);
    }

    @Override
    protected void init(View view)
    {
        // The keyboard is opened only when the host is a WarehouseManagementActivity.
        if (getContext() instanceof Activity)
        {
            Activity act = (Activity)getContext();
            if (act instanceof WarehouseManagementActivity)
                AndroidUtils.openKeyboard(act);
        }

        spinnerLayout = view.findViewById(R.id.spinnerLayout);
        spinnerTwoLayout = view.findViewById(R.id.spinnerTwoLayout);
        spinner = view.findViewById(R.id.spinner);
        spinnerTwo = view.findViewById(R.id.spinnerTwo);
        spinnerLabel = view.findViewById(R.id.spinnerLabel);
        spinnerTwoLabel = view.findViewById(R.id.spinnerTwoLabel);
        textInputLayout = view.findViewById(R.id.textInputLayout);
        editText = view.findViewById(R.id.editText);

        textInputLayout.setHint(HINT_ENTER_PUTAWAY_LIST_ID);
        spinnerLabel.setText(context.getString(R.string.mode2));
        spinnerTwoLabel.setText(context.getString(R.string.status3));

        scanButton = (ImageView)view.findViewById(R.id.scanButton);
        int color = context.getResources().getColor(R.color.colorPrimary);
        ViewUtils.setImageViewColorTint(scanButton, color, PorterDuff.Mode.SRC_ATOP);
        scanButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The scan is tagged as a product scan for the camera scanner.
                Map<String, Object> extras = new HashMap<>();
                extras.put("TextFieldType", "Product");
                scanBarcodeWithCamera(extras);
            }
        });

        // The dialog starts in single-ID mode, where the field is numeric and scanning is not
        // offered.
        scanButton.setEnabled(false);
        scanButton.setVisibility(View.GONE);

        // setup applies the single-ID defaults and fills both spinners before any mode is
        // restored.
        setup(context, spinner, spinnerTwo);



        // The keyboard's Go action runs the search but, unlike the dialog's Go button, does not
        // dismiss the dialog.
        EditTextUtils.setEditTextImeOptionListener_New(editText, EditorInfo.IME_ACTION_GO, new IMEOptionPressed() {
            @Override
            public void IMEoptionPressed() {
                search();
            }
        });


        // This is created after editText is bound, because toggleUI uses it to add watchers in
        // single mode and clear them in multi mode.
        editTextTextWatcherManager = new EditTextTextWatcherManager(editText);
    }


    /**
     * Positions other than 0 and 1 change no views, but they are still saved as the preference.
     */
    private void toggleUI(int position)
    {
        if (position == INDEX_MODE_SINGLE)
        {
            spinnerTwoLayout.setVisibility(View.GONE);

            EditTextUtils.setInputType(editText, InputType.TYPE_CLASS_NUMBER);
            textInputLayout.setHint(HINT_ENTER_PUTAWAY_LIST_ID);
            editText.setText("");
            // When initEditTextReadyListener returns null, no watcher is registered, and Go stays
            // disabled by the line below.
            TextWatcher textWatcher = initEditTextReadyListener(editText, "");
            if (textWatcher != null)
                editTextTextWatcherManager.addTextWatcher(textWatcher);
            setButtonEnabled(Dialog.BUTTON_POSITIVE, false);
            scanButton.setEnabled(false);
            scanButton.setVisibility(View.GONE);
        }
        else if (position == INDEX_MODE_MULTI)
        {
            spinnerTwoLayout.setVisibility(View.VISIBLE);

            EditTextUtils.setInputType(editText, InputType.TYPE_CLASS_TEXT);
            textInputLayout.setHint(HINT_ENTER_SKU);
            editText.setText("");
            // In multi mode the watchers are cleared and Go stays enabled, so an empty term can be
            // submitted.
            editTextTextWatcherManager.clearEditTextTextChangedListeners();
            setButtonEnabled(Dialog.BUTTON_POSITIVE, true);
            scanButton.setEnabled(true);
            scanButton.setVisibility(View.VISIBLE);
        }

        // Saved so that the next show() reopens the dialog in the same mode.
        Skustack.postPref("PUTAWAY_SEARCH_MODE", position);
    }

    private void setup(Context mContext, Spinner mSpinner, Spinner mSpinnerTwo)
    {
        textInputLayout.setHint(HINT_ENTER_PUTAWAY_LIST_ID);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        ViewUtils.setSpinnerFromStringArray(mContext, mSpinner, R.array.searchByIdOrAll);
        ViewUtils.setSpinnerFromStringArray(mContext, mSpinnerTwo, R.array.putAwaySearchByStatus);
    }

    /**
     * Any exception is logged and swallowed, so the button, keyboard and scanner callers always
     * carry on.
     */
    private void search()
    {
        try
        {
            if (spinner.getSelectedItemPosition() == INDEX_MODE_SINGLE)
                fetchPutAwayList();
            else
                putAwayLists_GetList();
        }
        catch (Exception e)
        {
            Trace.printStackTrace(getClass(), e);
        }
    }

    private void fetchPutAwayList()
    {
        // The request needs an Activity; with any other context the call does nothing.
        if (context instanceof Activity)
        {
            Activity activity = (Activity)context;
            int putAwayListID = EditTextUtils.getIntValueFromEditText(editText);
            // Any value of 0 or below is rejected, whatever the cause. For example, "123" passes
            // as 123, while "0" shows the error toast.
            if (putAwayListID > 0)
                WebServiceCaller.putAwayList_GetDetails(activity, 1, putAwayListID);
            else
            {
                String message = context.getString(R.string.putawaylist_id_too_high);
                ToastMaker.error(context, message);
                Trace.logErrorWithMethodName(context, "Error getting putAwayListID from text field. " +
                        "Invalid putAwayListID. Value is greater than an int.", new Object(){});
                ConsoleLogger.errorConsole(getClass(), "Error getting putAwayListID from " +
                        "text field. Invalid putAwayListID. Value is greater than an int.");
            }
        }
    }

    private void putAwayLists_GetList()
    {
        if (getContext() instanceof Activity)
        {
            Activity activity = (Activity)getContext();
            // An empty field gives an empty search term.
            String searchTerm = EditTextUtils.getStringFromEditText(editText, "");
            // status spinner position 0 is "All", so positions are shifted by one
            PutAwayList.PutAwayListStatus status = PutAwayList.PutAwayListStatus.fromValue(spinnerTwo.getSelectedItemPosition() - 1);
            // Example: selecting position 2 passes fromValue(1), and position 0 passes
            // fromValue(-1), which fromValue then interprets.
            WebServiceCaller.putAwayList_GetAllLists(activity, 1, searchTerm, status);
        }
    }

    @Override
    public void show()
    {
        // Go runs the search and then dismisses the dialog; Cancel only dismisses it.
        DialogClickListener listener = new DialogClickListener()
        {
            @Override
            public void listenForPositiveClick(DialogInterface dialog)
            {
                search();
                dialog.dismiss();
            }

            @Override
            public void listenForNeutralClick(DialogInterface dialog)
            {
                dialog.dismiss();
            }

            @Override
            public void listenForNegativeClick(DialogInterface dialog)
            {
                dialog.dismiss();
            }
        };


        // Build the alert dialog
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context, com.mobile.skustack.R.style.AppCompatAlertDialogStyle);
        alertDialogBuilder.setTitle(com.mobile.skustack.R.string.putAwayList);
        alertDialogBuilder.setPositiveButton(context.getString(com.mobile.skustack.R.string.Go), listener);
        alertDialogBuilder.setNegativeButton(context.getString(com.mobile.skustack.R.string.Cancel), listener);
        Skustack.getTintedDrawableFromResourcesCompat(getContext(),
                com.mobile.skustack.R.drawable.action_search,
                context.getResources().getColor(com.mobile.skustack.R.color.colorPrimary));
        alertDialogBuilder.setIcon(com.mobile.skustack.R.drawable.modal_search);

        alertDialogBuilder.setView(view);


        alertDialogBuilder.setTitle("Putaway List"); // <--------- title
        this.dialog = alertDialogBuilder.create();
        // The zoom animation is set on the window before the dialog is shown.
        this.dialog.getWindow().getAttributes().windowAnimations = com.mobile.skustack.R.style.ZoomDialogAnimation;


        /* set dismiss listener */
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener()
        {
            @Override
            public void onDismiss(DialogInterface dialog)
            {
                // Closes the keyboard that init may have opened, whichever way the dialog is
                // dismissed.
                if (getContext() instanceof Activity)
                    AndroidUtils.closeKeyboard((Activity)getContext());
            }
        });


        dialog.show();


        // Single-ID mode is the default when no mode has been saved.
        int searchMode = Skustack.getPreferenceInt(
                "PUTAWAY_SEARCH_MODE", INDEX_MODE_SINGLE);
        try
        {
            // These run after dialog.show(), so the AlertDialog's buttons exist when toggleUI
            // enables or disables Go.
            spinner.setSelection(searchMode);
            toggleUI(searchMode);
        }
        catch (Exception ex)
        {
            Trace.printStackTrace(getClass(), ex);
        }

        
		// The listener is attached after the restored selection, so the user's later picks are
		// what call toggleUI.
		spinner.setOnItemSelectedListener(
				new OnItemSelectedListenerWithCounter()
		{
			@Override
			public void onItemSelectedWithCounter(
					AdapterView<?> parent, View view, int position, long id)
			{
				toggleUI(position);
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {}
		});

    }

    /**
     * barcode must not be null. A non-empty barcode fills the field and closes the dialog;
     * search() then reads the field and spinner, which are unaffected by the dismissal.
     */
    public void onReturnFromCameraScanner(String barcode)
    {
        if (barcode.length() > 0)
        {
            editText.setText(barcode);
            dismiss();
            search();
        }
        else
            ToastMaker.errorAndTrace(getContext(), "Barcode length was 0. Try scanning again!");
    }
}
