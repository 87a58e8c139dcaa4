/*
 * Builds a cycle-count search dialog whose first spinner picks one of three modes: search audits
 * by bin, status and date; load one audit by number; or get bin suggestions by saved search or
 * region. The spinner listener shows, hides and refills the second spinner, date row, text field
 * and scan button for the chosen mode, and sets whether Go is enabled. Go, the keyboard's Go
 * action and a returned camera scan all call search(). search() reads the current mode and its
 * widgets and issues the matching WebServiceCaller request. show() builds the AlertDialog and only
 * then creates the text watcher that load-audit mode attaches.
 */
package com.mobile.skustack.dialogs;

import android.app.Activity;
import android.app.DatePickerDialog;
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
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatSpinner;

import com.google.android.material.textfield.TextInputLayout;
import com.mobile.skustack.R;
import com.mobile.skustack.activities.WarehouseManagementActivity;
import com.mobile.skustack.adapters.dropdowns.SavedSearchChoiceAdapter;
import com.mobile.skustack.adapters.dropdowns.WarehouseRegionChoiceAdapter;
import com.mobile.skustack.dialogs.listeners.DialogClickListener;
import com.mobile.skustack.helpers.WebServiceCaller;
import com.mobile.skustack.models.picklist.PickListFilters;
import com.mobile.skustack.models.region.WarehouseRegion;
import com.mobile.skustack.models.region.WarehouseRegionList;
import com.mobile.skustack.models.savedviews.UserSavedSearch;
import com.mobile.skustack.models.savedviews.UserSavedSearchList;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.user.CurrentUser;
import com.mobile.skustack.utils.AndroidUtils;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.EditTextUtils;
import com.mobile.skustack.utils.ResourceUtils;
import com.mobile.skustack.utils.ScreenManager;
import com.mobile.skustack.utils.ViewUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CycleCountBinSearchDialogView extends DialogView
{

    /**
     * Positions in the mode spinner, which is filled from R.array.cycleCountBinSearchEntries. The
     * onItemSelected listener and search() both compare against these values, so they must follow
     * the order of that array's entries.
     */
    private final int INDEX_SEARCH_PENDING = 0;
    private final int INDEX_LOAD_AUDIT = 1;
    private final int INDEX_SUGGEST_BINS = 2;


    private AppCompatSpinner spinner;

    private LinearLayout spinner2Layout;
    private AppCompatSpinner filterSpinner;
    private TextView filterSpinnerLabel;

    private LinearLayout textViewLayout;
    private TextView textViewLabel;
    private TextView textView;
    private ImageView imageView;

    private TextInputLayout textInputLayout;
    private EditText binField;

    private ImageView scanButton;

    /**
     * Created in show() by initEditTextReadyListener. It is attached to binField in load-audit
     * mode and detached in the other two modes.
     */
    private TextWatcher textWatcher;

    public CycleCountBinSearchDialogView(Context context, Map<String, Object> extras)
    {
        super(context, R.layout.dialog_edit_text_w_2_spinners_and_text, extras);
        // init is called here with the view held by the base class, so every widget lookup below
        // happens at construction, before show().
        init(this.view);
    }

    public CycleCountBinSearchDialogView(Context context)
    {
        this(context, new HashMap<>());
    }

    @Override
    protected void init(View view)
    {


        this.spinner = (AppCompatSpinner) view.findViewById(R.id.spinner);
        this.textInputLayout = (TextInputLayout) view.findViewById(R.id.textInputLayout);
        this.binField = (EditText) view.findViewById(R.id.editText);
        TextView spinnerLabel = (TextView) view.findViewById(R.id.spinnerLabel);
        spinnerLabel.setText(this.context.getString(R.string.mode));


        this.spinner2Layout = (LinearLayout) view.findViewById(R.id.spinnerTwoLayout);
        // The second-spinner row and the date row start hidden, and the mode listener reveals them
        // as each mode needs.
        this.spinner2Layout.setVisibility(View.GONE);
        this.filterSpinner = (AppCompatSpinner) view.findViewById(R.id.spinnerTwo);
        this.filterSpinnerLabel = (TextView) view.findViewById(R.id.spinnerTwoLabel);



        this.textViewLayout = (LinearLayout) view.findViewById(R.id.textViewLayout);
        this.textViewLayout.setVisibility(View.GONE);
        this.textViewLabel = view.findViewById(R.id.textViewLabel);
        this.textView = (TextView) view.findViewById(R.id.textView);
        this.imageView = (ImageView) view.findViewById(R.id.imageView);



        //scanButton
        this.scanButton = (ImageView) view.findViewById(R.id.scanButton);
        ViewUtils.setImageViewColorTint(this.scanButton, ResourceUtils.getColor(R.color.colorPrimary), PorterDuff.Mode.SRC_ATOP);
        // The extras mark this camera scan as being for the bin field.
        this.scanButton.setOnClickListener(v ->
        {
            Map<String, Object> extras = new HashMap<>();
            extras.put("TextFieldType", "Bin");
            this.scanBarcodeWithCamera(extras);
        });

        // The mode spinner gets its entries only when the context is an Activity.
        if (getContext() instanceof Activity)
        {
            Activity activity = (Activity) getContext();
            int spinnerArrayID = R.array.cycleCountBinSearchEntries;
            ViewUtils.setSpinnerFromStringArray(activity, this.spinner, spinnerArrayID);


            if (activity instanceof WarehouseManagementActivity)
            {
                AndroidUtils.openKeyboard(activity);
            }
        }

        EditTextUtils.setEditTextImeOptionListener_New(this.binField, EditorInfo.IME_ACTION_GO, this::search, this);

        this.textInputLayout.setHint(this.context.getString(R.string.enter_binName));
        this.binField.requestFocus();


        this.spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> parent, View spinnerView, int position, long id)
            {
                // Pending mode shows the bin name, status filter and date together, and Go is
                // enabled without any text typed.
                if (position == INDEX_SEARCH_PENDING)
                {

                    if(textInputLayout != null)
                    {
                        textInputLayout.setVisibility(View.VISIBLE);
                    }
                    textInputLayout.setHint(CycleCountBinSearchDialogView.this.context.getString(R.string.enter_binName));

                    scanButton.setVisibility(View.VISIBLE);
                    scanButton.setEnabled(true);

                    if(spinner2Layout != null)
                    {
                        spinner2Layout.setVisibility(View.VISIBLE);
                    }
                    // The second spinner is refilled with status entries each time this mode is
                    // picked. This replaces any saved-search or region adapter set by suggest
                    // mode.
                    filterSpinnerLabel.setText(CycleCountBinSearchDialogView.this.context.getString(R.string.status));
                    if (getContext() instanceof Activity)
                    {
                        Activity activity = (Activity) getContext();
                        int spinnerArrayID = R.array.cycleCountBinStatusFilterEntries;
                        ViewUtils.setSpinnerFromStringArray(activity, CycleCountBinSearchDialogView.this.filterSpinner, spinnerArrayID);
                    }

                    if(textViewLayout != null)
                    {
                        textViewLayout.setVisibility(View.VISIBLE);
                    }
                    textViewLabel.setText(CycleCountBinSearchDialogView.this.context.getString(R.string.date));
                    // The date label starts as the localized "All" text, and search() checks for
                    // exactly that text to decide whether a date was picked.
                    textView.setText(context.getString(R.string.all));

                    imageView.setImageResource(R.drawable.date);
                    ViewUtils.setImageViewColorTint(imageView, ResourceUtils.getColor(R.color.colorPrimary), PorterDuff.Mode.SRC_ATOP);
                    imageView.setOnClickListener(v ->
                    {
                        // The picker opens on today's date and cannot go past now, so only today
                        // or earlier can be chosen.
                        Calendar calendar = Calendar.getInstance();
                        int year = calendar.get(Calendar.YEAR);
                        int month = calendar.get(Calendar.MONTH);
                        int day = calendar.get(Calendar.DAY_OF_MONTH);


                        DatePickerDialog datePickerDialog = new DatePickerDialog(context, (view1, year1, month1, dayOfMonth) ->
                        {
                            // DatePicker months are zero-based, hence month1 + 1, and nothing is
                            // zero-padded. For example, month index 2 and day 5 give the year
                            // followed by "-3-5", and search() sends this string as is.
                            String dateString = year1 + "-" + (month1 + 1) + "-" + dayOfMonth;
                            textView.setText(dateString);
                        }, year, month, day);

                        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());

                        datePickerDialog.show();

                    });

                    binField.setText("");
                    // This detaches the watcher that load-audit mode adds, so it does not act on
                    // bin names typed here. Until show() has assigned the field, this call
                    // receives null.
                    binField.removeTextChangedListener(textWatcher);

                    // Set input type to plain text
                    EditTextUtils.setInputType(CycleCountBinSearchDialogView.this.binField, InputType.TYPE_CLASS_TEXT);


                    ConsoleLogger.infoConsole(getClass(), "textWatcher removed");

                    // Re-enables Go, which load-audit mode disables.
                    setButtonEnabled(AlertDialog.BUTTON_POSITIVE, true);


                }
                else if(position == INDEX_SUGGEST_BINS)
                {

                    // Hide & show
                    textViewLayout.setVisibility(View.GONE);
                    // Suggest mode takes no text: the field and date row are hidden. The second
                    // spinner lists saved searches if the user has any, and regions otherwise.
                    if(textInputLayout != null)
                    {
                        textInputLayout.setVisibility(View.GONE);
                    }
                    if(spinner2Layout != null)
                    {
                        spinner2Layout.setVisibility(View.VISIBLE);
                    }

                    // Populate spinner
                    if(UserSavedSearchList.getInstance().getList().size() > 0)
                    {
                        // search() repeats this same size check to decide how to cast the selected
                        // item, so the two must agree. If the saved-search list changed in
                        // between, the selected item would be of the other type.
                        initSavedSearchFilters();
                    }
                    else
                        {
                        initRegionFilters();
                    }

                    scanButton.setVisibility(View.GONE);
                    scanButton.setEnabled(false);

                    // Clear values
                    binField.setText("");
                    binField.removeTextChangedListener(textWatcher);
                    ConsoleLogger.infoConsole(getClass(), "textWatcher removed");

                    setButtonEnabled(AlertDialog.BUTTON_POSITIVE, true);
                }
                else if (position == INDEX_LOAD_AUDIT)
                {

                    // hide & show
                    spinner2Layout.setVisibility(View.GONE);
                    // Load-audit mode shows only a numeric field, attaches the watcher and starts
                    // with Go disabled.
                    textViewLayout.setVisibility(View.GONE);
                    EditTextUtils.setInputType(binField, InputType.TYPE_CLASS_NUMBER);

                    if(textInputLayout != null)
                    {
                        textInputLayout.setVisibility(View.VISIBLE);
                    }

                    textInputLayout.setHint(context.getString(R.string.enter_audit_number));

                    scanButton.setVisibility(View.GONE);
                    scanButton.setEnabled(false);

                    // Clear any text
                    binField.setText("");
                    // The watcher is attached after the field is cleared, so the setText("") above
                    // does not pass through it.
                    binField.addTextChangedListener(textWatcher);
                    ConsoleLogger.infoConsole(getClass(), "textWatcher added");

                    setButtonEnabled(AlertDialog.BUTTON_POSITIVE, false);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent)
            {
                ConsoleLogger.infoConsole(getClass(), "onNothingSelected");
            }
        });
    }

    /**
     * Sends the request for the mode selected in the first spinner, reading only the widgets that
     * mode shows. It neither validates input nor dismisses the dialog itself.
     */
    private void search()
    {
        ConsoleLogger.infoConsole(getClass(), "search() called");

        int spinnerPosition = this.spinner.getSelectedItemPosition();

        ConsoleLogger.infoConsole(getClass(), "spinner position: " + spinnerPosition);



        // Read for every mode but used only by the pending search.
        String binName = EditTextUtils.getStringFromEditText(binField, "");

        if (spinnerPosition == INDEX_SEARCH_PENDING) // search pending audits
        {
            String statusType = this.filterSpinner.getSelectedItem().toString();
            // Status is mapped by localized label, ignoring case: the pending text gives 0 and the
            // completed text gives 1. Any other entry keeps -999, which is passed on unchanged.
            int searchBy = -999;
            if(statusType.equalsIgnoreCase(context.getString(R.string.pending)))
            {
                searchBy = 0;
            }
            else if(statusType.equalsIgnoreCase(context.getString(R.string.completed)))
            {
                searchBy = 1;
            }


            // While the date label still reads the localized "All", the fixed value "0001-1-1" is
            // sent in place of a picked date.
            String searchDate = this.textView.getText().toString().equals(context.getString(R.string.all)) ? "0001-1-1" : this.textView.getText().toString();

            WebServiceCaller.warehouseBinCycleCountGetListWithFilters(context, binName, searchBy, searchDate);
        }
        else if(spinnerPosition == INDEX_SUGGEST_BINS)
        {
            // In the saved-search branch this default-constructed region supplies the region id.
            // The call therefore uses its default id, not a user choice.
            WarehouseRegion selectedRegion = new WarehouseRegion();
            if(UserSavedSearchList.getInstance().getList().size() > 0)
            {
                UserSavedSearch selectedSavedSearch = filterSpinner != null ? (UserSavedSearch) filterSpinner.getSelectedItem() : new UserSavedSearch();
                WebServiceCaller.warehouseBinCycleCountGetSuggestionsWithView(context, selectedRegion.getLocationRegionID(), selectedSavedSearch.getId());
            }
            else
                {
                selectedRegion = filterSpinner != null ? (WarehouseRegion) filterSpinner.getSelectedItem() : new WarehouseRegion();

                WebServiceCaller.warehouseBinCycleCountGetSuggestions(context, selectedRegion.getLocationRegionID());

            }

        }
        else if(spinnerPosition == INDEX_LOAD_AUDIT)
        {
            // 0 is the default passed to getIntValueFromEditText, and whatever value results is
            // sent without a range check.
            int auditNumber = EditTextUtils.getIntValueFromEditText(binField, 0);
            WebServiceCaller.warehouseBinCycleCountGetAudit(context, auditNumber);
        }
    }

    /**
     * Fills the second spinner with the user's saved searches. One text size uses the large
     * dimension and the other uses the screen-dependent size from setMobileTextSize.
     */
    private void initSavedSearchFilters()
    {
        this.filterSpinnerLabel.setText(context.getString(R.string.saved_search));
        int mobileTextSize = setMobileTextSize();
        SavedSearchChoiceAdapter dropdownAdapter = new SavedSearchChoiceAdapter(context, R.layout.dropdown_layout_simple_list, UserSavedSearchList.getInstance().getList(), R.dimen.textsize_large, mobileTextSize);
        dropdownAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.filterSpinner.setAdapter(dropdownAdapter);
        ConsoleLogger.infoConsole(getClass(), "Saved Search Filters Populated!");
    }

    /**
     * Returns a dimension resource id, not a pixel size: textsize_large on tablets and
     * textsize_standard on other screens.
     */
    private int setMobileTextSize()
    {
        int textSize = R.dimen.textsize_standard;
        if(ScreenManager.getInstance().isTablet())
        {
            textSize = R.dimen.textsize_large;
        }
        else
            {
            textSize = R.dimen.textsize_standard;
        }
        return textSize;
    }

    /**
     * Fills the second spinner with regions, starting with a synthetic "All" entry that has region
     * id -1 and the current user's warehouse id and name. It then preselects the region stored in
     * PickListFilters.
     */
    private void initRegionFilters()
    {
        this.filterSpinnerLabel.setText(context.getString(R.string.region));
        int spinerMobileTextSize = setMobileTextSize();
        List<WarehouseRegion> regions = new ArrayList<>();


        int allRegionID = CurrentUser.getInstance().getWarehouseID();
        String allRegionName = CurrentUser.getInstance().getWarehouseName();
        regions.add(new WarehouseRegion(-1, "All", allRegionID, allRegionName));
        // add all regions...
        regions.addAll(WarehouseRegionList.getInstance().getList());
        WarehouseRegionChoiceAdapter dropdownAdapter2 = new WarehouseRegionChoiceAdapter(context, R.layout.dropdown_layout_simple_list, regions, R.dimen.textsize_large, spinerMobileTextSize);
        dropdownAdapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.filterSpinner.setAdapter(dropdownAdapter2);


        ConsoleLogger.infoConsole(getClass(), "Region Filter Populated !");
        int warehouseRegionID = PickListFilters.warehouseRegion.getLocationRegionID();
        // Only a positive stored id is looked up, so "All" (id -1) is never matched here. With no
        // match the spinner keeps its first position, which is "All".
        if (warehouseRegionID > 0)
        {
            for (int p = 0; p < regions.size(); p++)
            {
                if ((warehouseRegionID == regions.get(p).getLocationRegionID()))
                {
                    filterSpinner.setSelection(p);
                    break;
                }
            }
        }
    }

    @Override
    public void show()
    {
        // Each handler dismisses the dialog first. Only Go then runs search(), which still reads
        // the widgets after dismissal.
        DialogClickListener clickListener = new DialogClickListener()
        {
            @Override
            public void listenForPositiveClick(DialogInterface dialog)
            {
                dialog.dismiss();
                ConsoleLogger.infoConsole(getClass(), "listenForPositiveClick");
                search();
            }

            @Override
            public void listenForNeutralClick(DialogInterface dialog)
            {
                dialog.dismiss();
                ConsoleLogger.infoConsole(getClass(), "listenForNeutralClick");
            }

            @Override
            public void listenForNegativeClick(DialogInterface dialog)
            {
                dialog.dismiss();
                ConsoleLogger.infoConsole(getClass(), "listenForNegativeClick");
            }
        };

        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AppCompatAlertDialogStyle);
        builder.setTitle(context.getString(R.string.cycle_count));
        builder.setPositiveButton(context.getString(R.string.Go), clickListener);
        builder.setNegativeButton(context.getString(R.string.Cancel), clickListener);
        builder.setIcon(R.drawable.modal_search);

        builder.setView(view);

        this.dialog = builder.create();
        // The animation style is set on the window attributes before show(), so it applies when
        // the dialog opens.
        this.dialog.getWindow().getAttributes().windowAnimations = R.style.ZoomDialogAnimation;


        this.dialog.setOnDismissListener(new DialogInterface.OnDismissListener()
        {
            @Override
            public void onDismiss(DialogInterface dialog)
            {
                ConsoleLogger.infoConsole(getClass(), "onDismiss");
                // Closing the keyboard on any dismissal covers both buttons and the scan path,
                // since init may have opened it.
                if (getContext() instanceof Activity)
                {
                    AndroidUtils.closeKeyboard((Activity) getContext());
                }
            }
        });

        this.dialog.show();


        // Created after the dialog is shown and stored for the mode listener, which attaches it in
        // load-audit mode.
        this.textWatcher = this.initEditTextReadyListener(binField, "");

    }

    /**
     * Handles a camera scan result for the bin field. A non-empty code is put into the field, the
     * dialog closes, and search() runs with the current mode; an empty result only shows an error
     * toast.
     */
    public void onReturnFromCameraScanner(String barcodeData)
    {
        if (barcodeData.length() > 0)
        {
            // The text must be set before search(), because search() reads binField.
            binField.setText(barcodeData);
            dismiss();

            search();
        }
        else
        {
            ToastMaker.errorAndTrace(getContext(), "Barcode length was 0. Try scanning again!");
        }
    }


}
