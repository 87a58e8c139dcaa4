/*
 * Runs the dialog for looking up receiving containers, offering three modes on the first spinner:
 * by container ID, by PO ID, or search all. In search-all mode a second spinner chooses product ID
 * or container name, and a third spinner supplies a received filter only in the product case. The
 * constructor calls init, which wires the views and loads the last used mode from preferences into
 * savedMode. show then builds the AlertDialog, applies that mode through toggleUI, and only
 * afterward attaches the mode listener. onPositiveButtonClicked reads the spinners and text to
 * start one web-service request; the Go key and a camera scan reach it too.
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
import com.mobile.skustack.enums.filters.ReceivedFilter;
import com.mobile.skustack.helpers.WebServiceCaller;
import com.mobile.skustack.interfaces.IMEOptionPressed;
import com.mobile.skustack.manager.EditTextTextWatcherManager;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.utils.AndroidUtils;
import com.mobile.skustack.utils.EditTextUtils;
import com.mobile.skustack.utils.ViewUtils;

import java.util.HashMap;
import java.util.Map;

public class ReceiveContainerSearchDialogView extends DialogView
{
    //scan button
    private ImageView scanButton;

    //edittext
    private TextInputLayout textInputLayout;
    private EditText editText;

    //spinner
    private Spinner spinner;
    private Spinner spinnerTwo;
    private Spinner spinnerThree;

    private LinearLayout spinnerLayout;
    private LinearLayout spinnerTwoLayout;
    private LinearLayout spinnerThreeLayout;

    /**
     * Positions in the first spinner's array searchBy_ReceiveContainer; toggleUI and
     * onPositiveButtonClicked compare spinner positions against these, so their order must match
     * that array.
     */
    final int INDEX_SEARCH_ID = 0;
    final int INDEX_SEARCH_POID = 1;
    final int INDEX_SEARCH_ALL = 2;

    /**
     * Positions in spinnerTwo's array searchAll_Filter_ReceiveContainer, consulted only while the
     * first spinner is at INDEX_SEARCH_ALL.
     */
    final int INDEX_SEARCH_ALL_BY_PRODUCT_ID = 0;
    final int INDEX_SEARCH_ALL_BY_CONTAINER_NAME = 1;

    private TextView spinnerLabel = null;
    private TextView spinnerTwoLabel = null;
    private TextView spinnerThreeLabel = null;

    /**
     * Holds the text watchers added in the numeric modes so that search-all mode can strip them
     * again with clearEditTextTextChangedListeners.
     */
    private EditTextTextWatcherManager editTextTextWatcherManager;

    public ReceiveContainerSearchDialogView(Context context, Map<String, Object> extras)
    {
        super(context, R.layout.dialog_edit_text_w_3_spinners);
        this.extras = extras;
        init(view);
    }

    /**
     * Mode restored from preferences in init and applied to the spinner in show; it is 0, search
     * by container ID, when no preference has been stored yet.
     */
    protected int savedMode = 0;

    @Override
    protected void init(View view)
    {
        setTitle(context.getString(R.string.receive_container));
        setIconResource(R.drawable.action_receiving);

        // The keyboard is opened automatically only when the host is WarehouseManagementActivity;
        // any other host gets no automatic keyboard.
        if (getContext() instanceof Activity)
        {
            final Activity activity = (Activity)getContext();
            if (activity instanceof WarehouseManagementActivity)
            {
                AndroidUtils.openKeyboard(activity);
            }
        }

        spinnerLabel = (TextView)view.findViewById(R.id.spinnerLabel);
        spinner = (Spinner)view.findViewById(R.id.spinner);

        spinnerTwoLabel = (TextView)view.findViewById(R.id.spinnerTwoLabel);
        spinnerTwo = (Spinner)view.findViewById(R.id.spinnerTwo);

        spinnerThreeLabel = (TextView)view.findViewById(R.id.spinnerThreeLabel);
        spinnerThree = (Spinner)view.findViewById(R.id.spinnerThree);

        spinnerLayout = (LinearLayout)view.findViewById(R.id.spinnerLayout);
        spinnerTwoLayout = (LinearLayout)view.findViewById(R.id.spinnerTwoLayout);
        spinnerThreeLayout = (LinearLayout)view.findViewById(R.id.spinnerThreeLayout);

        textInputLayout = (TextInputLayout)view.findViewById(R.id.textInputLayout);
        editText = (EditText)view.findViewById(R.id.editText);

        {
            // The scan button starts hidden and disabled; only the search-all by product ID
            // sub-mode in toggleUI shows and enables it.
            scanButton = (ImageView)view.findViewById(R.id.scanButton);

            ViewUtils.setImageViewColorTint(
                    scanButton,
                    context.getResources().getColor(R.color.colorPrimary),
                    PorterDuff.Mode.SRC_ATOP);

            scanButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // The extras mark the scan as a product field for scanBarcodeWithCamera.
                    Map<String, Object> extras = new HashMap<>();
                    extras.put("TextFieldType", "Product");
                    scanBarcodeWithCamera(extras);
                }
            });

            scanButton.setEnabled(false);

            scanButton.setVisibility(View.GONE);
        }

        EditTextUtils.setEditTextImeOptionListener_New(
                editText, EditorInfo.IME_ACTION_GO,
                new IMEOptionPressed()
                {
                    @Override
                    public void IMEoptionPressed()
                    {
                        // Dismisses before searching, in the same order as
                        // onReturnFromCameraScanner; the positive button's listener in show
                        // searches first and dismisses afterward.
                        ReceiveContainerSearchDialogView.this.dismiss();
                        ReceiveContainerSearchDialogView.this.onPositiveButtonClicked();
                    }
                });

        editTextTextWatcherManager = new EditTextTextWatcherManager(editText);

        textInputLayout.setHint(context.getString(R.string.enter_container));
        spinnerLabel.setText(context.getString(R.string.mode));
        spinnerTwoLabel.setText(context.getString(R.string.search_by));
        spinnerThreeLabel.setText(context.getString(R.string.received_filter));

        ViewUtils.setSpinnerFromStringArray(context, spinner, R.array.searchBy_ReceiveContainer);

        // Only the first spinner is visible at first; toggleUI reveals spinnerTwo for search-all,
        // and its listener reveals spinnerThree for the product sub-mode.
        spinnerTwoLayout.setVisibility(View.GONE);
        spinnerThreeLayout.setVisibility(View.GONE);

        ViewUtils.setSpinnerFromStringArray(context, spinnerTwo, R.array.searchAll_Filter_ReceiveContainer);
        ViewUtils.setSpinnerFromStringArray(context, spinnerThree, R.array.receivedFilter);

        {
            // Only stored here; the spinner selection and UI are set from it in show, once the
            // dialog exists.
            final int savedMode = Skustack.getPreferenceInt("RECEIVING_CONTAINER_SEARCH_MODE", 0);
            setSavedMode(savedMode);
        }
    }

    /**
     * Maps the mode spinner's position to exactly one WebServiceCaller request, all with
     * CallType.Initial. A position outside 0 to 2, or a search-all sub-mode other than 0 or 1,
     * sends nothing.
     */
    public void onPositiveButtonClicked()
    {
        final int index = spinner.getSelectedItemPosition();
        switch (index)
        {
            case INDEX_SEARCH_ID:
            {
                // toggleUI makes the field numeric in this mode, so the text is read as a long
                // container ID.
                final long containerId = EditTextUtils.getLongValueFromEditText(editText);
                WebServiceCaller.getReceivingContainerInfo(context, containerId, APITask.CallType.Initial);
                break;
            }
            case INDEX_SEARCH_POID:
            {
                final int poID = EditTextUtils.getIntValueFromEditText(editText);
                WebServiceCaller.poContainerGetAllForPOID(context, 1, poID, APITask.CallType.Initial);
                break;
            }
            case INDEX_SEARCH_ALL:
            {
                final int index2 = spinnerTwo.getSelectedItemPosition();
                switch (index2)
                {
                    case INDEX_SEARCH_ALL_BY_PRODUCT_ID:
                    {
                        final String productID = EditTextUtils.getStringFromEditText(editText);
                        // The position in spinnerThree is turned into a ReceivedFilter with
                        // fromValue, so the order of R.array.receivedFilter must line up with the
                        // values fromValue expects.
                        final ReceivedFilter received = ReceivedFilter.fromValue(spinnerThree.getSelectedItemPosition());
                        WebServiceCaller.poContainerGetAll(
                                context,
                                1,
                                received,
                                productID,
                                APITask.CallType.Initial);
                        break;
                    }
                    case INDEX_SEARCH_ALL_BY_CONTAINER_NAME:
                    {
                        // Container-name search ignores spinnerThree, whose layout is hidden in
                        // this sub-mode.
                        final String containerName = EditTextUtils.getStringFromEditText(editText);
                        WebServiceCaller.poContainerGetAll_ByContainerName(
                                context,
                                1,
                                containerName,
                                APITask.CallType.Initial);
                        break;
                    }
                }
                break;
            }
        }
    }

    /**
     * Reshapes the hint, input type, scan button and positive button for the given mode. It stores
     * the mode in preferences on every call, including the call made from show, so the next dialog
     * opens in the last mode used.
     */
    private void toggleUI(final int index)
    {
        switch (index)
        {
            case INDEX_SEARCH_ID:
            {
                spinnerTwoLayout.setVisibility(View.GONE);

                EditTextUtils.setInputType(editText, InputType.TYPE_CLASS_NUMBER);

                textInputLayout.setHint(context.getString(R.string.enter_container));

                // Clearing the text before a new ready watcher is registered means the field
                // starts empty in this mode; the watcher, when one is returned, is kept by the
                // manager so search-all can remove it later.
                editText.setText("");

                final TextWatcher textWatcher_Ready = initEditTextReadyListener(editText, "");
                if (textWatcher_Ready != null)
                {
                    editTextTextWatcherManager.addTextWatcher(textWatcher_Ready);
                }

                // The field was just emptied, so the positive button starts disabled in this mode.
                setButtonEnabled(DialogInterface.BUTTON_POSITIVE, false);

                scanButton.setEnabled(false);
                scanButton.setVisibility(View.GONE);

                break;
            }
            case INDEX_SEARCH_POID:
            {
                // Same steps as the container ID case, differing only in the hint.
                spinnerTwoLayout.setVisibility(View.GONE);

                EditTextUtils.setInputType(editText, InputType.TYPE_CLASS_NUMBER);

                textInputLayout.setHint(context.getString(R.string.enter_po));

                editText.setText("");

                final TextWatcher textWatcher_Ready = initEditTextReadyListener(editText, "");
                if (textWatcher_Ready != null)
                {
                    editTextTextWatcherManager.addTextWatcher(textWatcher_Ready);
                }

                setButtonEnabled(DialogInterface.BUTTON_POSITIVE, false);

                scanButton.setEnabled(false);
                scanButton.setVisibility(View.GONE);

                break;
            }
            case INDEX_SEARCH_ALL:
            {
                spinnerTwoLayout.setVisibility(View.VISIBLE);

                EditTextUtils.setInputType(editText, InputType.TYPE_CLASS_TEXT);

                // The sub-mode listener is replaced each time search-all is entered; it swaps the
                // hint, the received-filter row and the scan button, and empties the field.
                spinnerTwo.setOnItemSelectedListener(
                        new AdapterView.OnItemSelectedListener()
                        {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int spinnerTwoIndex, long id)
                            {
                                switch (spinnerTwoIndex)
                                {
                                    case INDEX_SEARCH_ALL_BY_PRODUCT_ID:
                                    {
                                        spinnerThreeLayout.setVisibility(View.VISIBLE);

                                        textInputLayout.setHint(context.getString(R.string.enterProductSearchAll));

                                        scanButton.setEnabled(true);
                                        scanButton.setVisibility(View.VISIBLE);

                                        editText.setText("");

                                        break;
                                    }
                                    case INDEX_SEARCH_ALL_BY_CONTAINER_NAME:
                                    {
                                        spinnerThreeLayout.setVisibility(View.GONE);

                                        textInputLayout.setHint(context.getString(R.string.enter_container_name));

                                        scanButton.setEnabled(false);
                                        scanButton.setVisibility(View.GONE);

                                        editText.setText("");

                                        break;
                                    }
                                }
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent)
                            {

                            }
                        });

                // Called directly so the current sub-mode's hint, filter row and scan button are
                // applied at once, instead of waiting for a selection event from spinnerTwo.
                spinnerTwo.getOnItemSelectedListener().onItemSelected(
                        spinnerTwo,
                        spinnerTwo.getSelectedView(),
                        spinnerTwo.getSelectedItemPosition(),
                        spinnerTwo.getSelectedItemId());

                // Drops the watchers added by the numeric modes, so text changes no longer switch
                // the positive button, which is then enabled even while the field is empty.
                editTextTextWatcherManager.clearEditTextTextChangedListeners();

                setButtonEnabled(DialogInterface.BUTTON_POSITIVE, true);

                break;
            }
        }

        // Persisted after every case, so an unknown index is stored too even though it changed no
        // views.
        Skustack.postPref("RECEIVING_CONTAINER_SEARCH_MODE", index);
    }

    @Override
    public void show()
    {
        DialogClickListener dialogClickListener = new DialogClickListener()
        {
            @Override
            public void listenForPositiveClick(DialogInterface dialog)
            {
                onPositiveButtonClicked();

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

        AlertDialog.Builder dialogAlert = new AlertDialog.Builder(context, R.style.AppCompatAlertDialogStyle);
        dialogAlert.setTitle(getTitle());
        // An empty positive text falls back to the Go string, and an empty negative text falls
        // back to Cancel.
        if (getPositiveButtonText().length() > 0)
        {
            dialogAlert.setPositiveButton(getPositiveButtonText(), dialogClickListener);
        }
        else
        {
            dialogAlert.setPositiveButton(context.getString(R.string.Go), dialogClickListener);
        }

        if (getNegativeButtonText().length() > 0)
        {
            dialogAlert.setNegativeButton(getNegativeButtonText(), dialogClickListener);
        }
        else
        {
            dialogAlert.setNegativeButton(context.getString(R.string.Cancel), dialogClickListener);
        }

        // Integer.MIN_VALUE stands for no icon set; init always sets one, so this branch runs for
        // this dialog.
        if (getIconResource() != Integer.MIN_VALUE)
        {
            Skustack.getTintedDrawableFromResourcesCompat(getContext(), getIconResource(), context.getResources().getColor(R.color.colorPrimary));
            dialogAlert.setIcon(R.drawable.modal_search);
        }
        dialogAlert.setView(view);

        dialog = dialogAlert.create();
        dialog.getWindow().getAttributes().windowAnimations = R.style.ZoomDialogAnimation;
        // Closes the keyboard on dismiss, pairing with the openKeyboard call in init.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener()
        {
            @Override
            public void onDismiss(DialogInterface dialog)
            {
                if (ReceiveContainerSearchDialogView.this.getContext() instanceof Activity)
                {
                    AndroidUtils.closeKeyboard((Activity)ReceiveContainerSearchDialogView.this.getContext());
                }
            }
        });
        dialog.show();

        // The saved mode is selected before the listener is attached, and toggleUI is called
        // directly to lay out the UI for it.
        spinner.setSelection(savedMode);
        toggleUI(savedMode);

        // From here on, every user change of mode goes through toggleUI and is persisted.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int index, long id)
            {
                ReceiveContainerSearchDialogView.this.toggleUI(index);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent)
            {

            }
        });
    }

    public void setSavedMode(int savedMode)
    {
        this.savedMode = savedMode;
    }

    /**
     * A non-empty scan is written into the field and searched at once, as with the Go key. An
     * empty scan shows an error toast and leaves the dialog open so the user can scan again.
     */
    public void onReturnFromCameraScanner(final String value)
    {
        if (value.length() > 0)
        {
            editText.setText(value);
            dismiss();
            onPositiveButtonClicked();
        }
        else
        {
            final String toastMessage = "Barcode length was 0. Try scanning again!";
            ToastMaker.errorAndTrace(getContext(), toastMessage);
        }
    }

}
