/*
 * Builds and shows an alert dialog that searches restock lists either by a numeric list number or
 * by listing all lists filtered by type and status. The constructor inflates the layout and init
 * binds the views, fills the four spinners and wires the keyboard GO action. show() creates the
 * AlertDialog, restores the last mode from the RESTOCK_SEARCH_MODE preference and lets toggleUI
 * swap the visible fields and save each new choice. The Go button and IME GO both reach search(),
 * which picks a WebServiceCaller request by the mode spinner's position and sends it only when the
 * context is an Activity.
 */
package com.mobile.skustack.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.textfield.TextInputLayout;
import com.mobile.skustack.R;
import com.mobile.skustack.Skustack;
import com.mobile.skustack.activities.WarehouseManagementActivity;
import com.mobile.skustack.dialogs.listeners.DialogClickListener;
import com.mobile.skustack.enums.PutAwayItemStatus;
import com.mobile.skustack.enums.RestockListMode;
import com.mobile.skustack.enums.RestockListStatus;
import com.mobile.skustack.enums.RestockListType;
import com.mobile.skustack.enums.filters.PickedFilter;
import com.mobile.skustack.helpers.WebServiceCaller;
import com.mobile.skustack.interfaces.IMEOptionPressed;
import com.mobile.skustack.manager.EditTextTextWatcherManager;
import com.mobile.skustack.utils.AndroidUtils;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.EditTextUtils;
import com.mobile.skustack.utils.ViewUtils;

import java.util.Map;

public class RestockListSearchDialogView extends DialogView
{

    /**
     * Holds the restock list number in by-ID mode; toggleUI swaps its input type, hint and ready
     * watcher, and hides it in search-all mode.
     */
    private EditText editText;
    /**
     * Read only by by-ID searches, where its text is sent as the interim bin name with the details
     * request.
     */
    private EditText interimBinNameField;
    private Spinner dialogSearchModeSpinner;
    private Spinner typeSpinner;
    private Spinner modeSpinner;
    private Spinner statusSpinner;
    private LinearLayout typeLayout;
    private LinearLayout modeLayout;
    private LinearLayout statusLayout;
    private TextInputLayout textInputLayout;

    /**
     * Positions in the R.array.searchRestock spinner; the same value is saved under
     * RESTOCK_SEARCH_MODE and serves as the case labels in search(), so the array order must match
     * these two numbers.
     */
    private final int INDEX_SEARCH_BY_ID = 0;
    private final int INDEX_SEARCH_ALL = 1;

    /**
     * Tracks the text watchers added to editText so toggleUI can remove them all when switching to
     * search-all mode.
     */
    private EditTextTextWatcherManager editTextTextWatcherManager;

    public RestockListSearchDialogView(final Context context, final Map<String, Object> extras)
    {
        super(context, R.layout.dialog_restock_list_search);
        this.extras = extras;

        init(this.view);
    }

    protected void init(final View v)
    {
        if (getContext() instanceof Activity)
        {
            Activity activity = ((Activity) getContext());
            if (activity instanceof WarehouseManagementActivity)
            {
                AndroidUtils.openKeyboard(activity);
            }
        }

        dialogSearchModeSpinner = (Spinner) v.findViewById(R.id.dialogSearchModeSpinner);
        typeSpinner = (Spinner) v.findViewById(R.id.typeSpinner);
        modeSpinner = (Spinner) v.findViewById(R.id.modeSpinner);
        statusSpinner = (Spinner) v.findViewById(R.id.statusSpinner);
        typeLayout = (LinearLayout) v.findViewById(R.id.typeLayout);
        modeLayout = (LinearLayout) v.findViewById(R.id.modeLayout);
        statusLayout = (LinearLayout) v.findViewById(R.id.statusLayout);
        textInputLayout = (TextInputLayout) v.findViewById(R.id.textInputLayout);
        editText = (EditText) v.findViewById(R.id.editText);
        // Focus goes to the number field at once so typed or scanned input lands there.
        editText.requestFocus();
        interimBinNameField = (EditText) v.findViewById(R.id.interimBinNameField);
        ViewUtils.setSpinnerFromStringArray(this.context, this.dialogSearchModeSpinner, R.array.searchRestock);
        ViewUtils.setSpinnerFromStringArray(this.context, this.typeSpinner, R.array.restockTypes);
        ViewUtils.setSpinnerFromStringArray(this.context, this.statusSpinner, R.array.restockStatuses);
        ViewUtils.setSpinnerFromStringArray(this.context, this.modeSpinner, R.array.restockModes);

        // GO on the keyboard dismisses first and then searches, the reverse order of the Go button
        // in show(); both paths end with the dialog closed and the onDismiss listener closing the
        // keyboard.
        EditTextUtils.setEditTextImeOptionListener_New(editText, EditorInfo.IME_ACTION_GO, new IMEOptionPressed()
        {
            @Override
            public void IMEoptionPressed()
            {
                ConsoleLogger.infoConsole(getClass(), "IMEoptionPressed()");
                RestockListSearchDialogView.this.dismiss();
                search();
            }
        });

        this.editTextTextWatcherManager = new EditTextTextWatcherManager(editText);
    }

    /**
     * Switches the form between the two modes and saves the chosen position so the next show()
     * reopens in it. By-ID shows the mode spinner and an emptied numeric field and disables Go;
     * search-all shows the type and status spinners, hides the text field, drops its watchers and
     * enables Go at once.
     */
    private void toggleUI(final int selectedItemPosition)
    {
        ConsoleLogger.infoConsole(getClass(), "toggleUI(" + selectedItemPosition + ")");
        if (selectedItemPosition == INDEX_SEARCH_BY_ID)
        {
            ConsoleLogger.infoConsole(getClass(), "INDEX_SEARCH_BY_ID");
            typeLayout.setVisibility(View.GONE);
            modeLayout.setVisibility(View.VISIBLE);
            statusLayout.setVisibility(View.GONE);

            textInputLayout.setVisibility(View.VISIBLE);
            EditTextUtils.setInputType(editText, InputType.TYPE_CLASS_NUMBER);
            String hint = context.getString(R.string.enter_restockListNumber);
            textInputLayout.setHint(hint);
            editText.setText("");
            editText.requestFocus();

            // A fresh ready watcher is registered with the manager so that a later switch to
            // search-all can remove it.
            TextWatcher textWatcher = initEditTextReadyListener(editText, "");
            if (textWatcher != null)
            {
                this.editTextTextWatcherManager.addTextWatcher(textWatcher);
            }

            // Go starts disabled because the field was just emptied.
            setButtonEnabled(DialogInterface.BUTTON_POSITIVE, false);
        } else
        {
            ConsoleLogger.infoConsole(getClass(), "INDEX_SEARCH_ALL");
            typeLayout.setVisibility(View.VISIBLE);
            statusLayout.setVisibility(View.VISIBLE);
            // Every switch to search-all resets the status spinner to its second entry, overriding
            // any earlier pick.
            statusSpinner.setSelection(1);
            modeLayout.setVisibility(View.GONE);
            textInputLayout.setVisibility(View.GONE);
            EditTextUtils.setInputType(editText, InputType.TYPE_CLASS_TEXT);
            String hint = this.context.getString(R.string.enterProductSearchAll);
            textInputLayout.setHint(hint);
            this.editTextTextWatcherManager.clearEditTextTextChangedListeners();
            setButtonEnabled(DialogInterface.BUTTON_POSITIVE, true);
        }
        // Saved on every toggle, including the one made from show(), so the stored mode always
        // matches the last form shown.
        Skustack.postPref("RESTOCK_SEARCH_MODE", selectedItemPosition);

    }

    /**
     * Dispatches on the spinner's current position rather than a stored flag, so it follows
     * whatever toggleUI last showed; a position other than the two indexes sends nothing.
     */
    private void search()
    {
        ConsoleLogger.infoConsole(getClass(), "search() called");
        int searchMode = this.dialogSearchModeSpinner.getSelectedItemPosition();
        ConsoleLogger.infoConsole(getClass(), "searchMode = " + searchMode);
        switch (searchMode)
        {
            case INDEX_SEARCH_ALL:
                getAllRestockLists();
                break;
            case INDEX_SEARCH_BY_ID:
                getRestockDetails();
                break;
        }
    }

    /**
     * Builds the details request from the form: an empty or unreadable number falls back to the 0L
     * default, the mode comes from the mode spinner's position, and page 1 is asked for with an
     * empty filter, warehouse -1 and ALL put-away and picked filters. Nothing is sent when the
     * context is not an Activity.
     */
    private void getRestockDetails()
    {
        if (context instanceof Activity)
        {
            long id = EditTextUtils.getLongValueFromEditText(editText, 0L);
            RestockListMode restockListMode = RestockListMode.fromValue(this.modeSpinner.getSelectedItemPosition());
            String filter = "";
            String interimBinName = EditTextUtils.getStringFromEditText(interimBinNameField);
            int whseID = -1;
            PutAwayItemStatus putAwayItemStatus = PutAwayItemStatus.ALL;
            PickedFilter pickedFilter = PickedFilter.ALL;
            WebServiceCaller.restockListGetDetails((Activity) context, 1, id, restockListMode, filter, interimBinName, whseID, putAwayItemStatus, pickedFilter);
        }
    }

    /**
     * Requests page 1 of all restock lists with type and status mapped from their spinner
     * positions and an empty filter; like getRestockDetails it needs an Activity context.
     */
    private void getAllRestockLists()
    {
        ConsoleLogger.infoConsole(getClass(), "Getting all restocklists");
        if (context instanceof Activity)
        {
            RestockListType type = RestockListType.fromValue(this.typeSpinner.getSelectedItemPosition());
            RestockListStatus status = RestockListStatus.fromValue(this.statusSpinner.getSelectedItemPosition());
            String filter = "";
            WebServiceCaller.restockListListAll((Activity) context, 1, type, status, filter);
        }
    }

    /**
     * Builds the AlertDialog around the view inflated in the constructor, shows it, then restores
     * the saved mode. toggleUI runs only after dialog.show() because it toggles the positive
     * button, which AlertDialog creates on show. The spinner listener is attached last, so later
     * user picks call toggleUI again.
     */
    public void show()
    {
        DialogClickListener listener = new DialogClickListener()
        {
            @Override
            public void listenForPositiveClick(DialogInterface paramDialog)
            {
                ConsoleLogger.infoConsole(getClass(), "Go btn pressed.");
                search();
                paramDialog.dismiss(); //always automatically dismiss even though this action might fail
            }

            @Override
            public void listenForNeutralClick(DialogInterface paramDialog)
            {
                paramDialog.dismiss();
            }

            @Override
            public void listenForNegativeClick(DialogInterface paramDialog)
            {
                paramDialog.dismiss();
            }
        };

        AlertDialog.Builder builder = new AlertDialog.Builder(this.context, R.style.AppCompatAlertDialogStyle);

        builder.setTitle("RestockList");
        builder.setPositiveButton(this.context.getString(R.string.Go), listener);
        builder.setNegativeButton(this.context.getString(R.string.Cancel), listener);

        int color = context.getResources().getColor(R.color.colorPrimary);
        Skustack.getTintedDrawableFromResourcesCompat(getContext(), R.drawable.fill_basket, color);

        builder.setIcon(R.drawable.modal_search);
        builder.setView(view);
        this.dialog = builder.create();
        this.dialog.getWindow().getAttributes().windowAnimations = R.style.ZoomDialogAnimation;

        // Closing the keyboard on every dismissal, whether by Go, Cancel or IME GO, pairs with the
        // keyboard opened in init.
        this.dialog.setOnDismissListener(new DialogInterface.OnDismissListener()
        {
            @Override
            public void onDismiss(final DialogInterface dialog)
            {
                if (getContext() instanceof Activity)
                {
                    Activity activity = (Activity) RestockListSearchDialogView.this.getContext();
                    AndroidUtils.closeKeyboard(activity);
                }
            }
        });

        this.dialog.show();
        // The stored position picks the starting mode; a stored 1, for example, opens in
        // search-all with Go already enabled.
        int prefId = Skustack.getPreferenceInt("RESTOCK_SEARCH_MODE");
        this.dialogSearchModeSpinner.setSelection(prefId);
        toggleUI(prefId);

        this.dialogSearchModeSpinner.setOnItemSelectedListener(new android.widget.AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> paramAdapterView, View paramView, int selectedItemPosition, long paramLong)
            {
                toggleUI(selectedItemPosition);
            }

            @Override
            public void onNothingSelected(AdapterView<?> paramAdapterView)
            {

            }
        });
    }
}
