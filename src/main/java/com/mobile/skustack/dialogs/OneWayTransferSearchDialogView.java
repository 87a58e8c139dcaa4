/*
 * Searches one-way transfers in one of two modes chosen by the first spinner. By ID, it sends a
 * numeric ID to oneWayTransferGetDetails. In list mode, it sends a free-text query plus type and
 * status filters to oneWayTransferListAll, starting at page 1. init binds the views and fills the
 * three spinners. show() builds and shows the dialog, restores the last mode from preferences
 * through toggleUI, and only then attaches the spinner listener. toggleUI reshapes the form and
 * saves the mode. search() and the camera return both read the spinner position and the field at
 * the time they run.
 */
package com.mobile.skustack.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.PorterDuff;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatSpinner;

import com.google.android.material.textfield.TextInputLayout;
import com.mobile.skustack.APITask;
import com.mobile.skustack.R;
import com.mobile.skustack.Skustack;
import com.mobile.skustack.activities.WarehouseManagementActivity;
import com.mobile.skustack.dialogs.listeners.DialogClickListener;
import com.mobile.skustack.helpers.WebServiceCaller;
import com.mobile.skustack.models.onewaytransfer.OneWayTransferRequest;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.utils.AndroidUtils;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.ViewUtils;

import java.util.HashMap;
import java.util.Map;

public class OneWayTransferSearchDialogView extends DialogView
{
    /**
     * These indices are positions in R.array.searchByIdOrAll, and they are also the values saved
     * under the ONEWAY_TRANSFER_SEARCH_MODE preference.
     */
    private final int INDEX_SEARCH_BY_ID = 0;
    private final int INDEX_SEARCH_ALL = 1;

    public OneWayTransferSearchDialogView(Context context, Map<String, Object> extras)
    {
        super(context, R.layout.dialog_edit_text_w_button_w_3_spinners, extras);
        // init works on the inherited view field, so it is called only once the superclass
        // constructor has returned.
        init(view);
    }

    public OneWayTransferSearchDialogView(Context context)
    {
        // An empty map keeps extras non-null for the superclass.
        this(context, new HashMap<>());
    }

    protected void init(View view)
    {
        // These two rows are hidden or shown as whole groups by toggleUI, so the type and status
        // filters are visible only in list mode.
        this.typeSpinnerLayout = (LinearLayout) view.findViewById(R.id.spinnerTwoLayout);
        this.statusSpinnerLayout = (LinearLayout) view.findViewById(R.id.spinnerThreeLayout);

        final TextView spinnerLabelView = (TextView) view.findViewById(R.id.spinnerLabel);
        final TextView spinnerTwoLabelView = (TextView) view.findViewById(R.id.spinnerTwoLabel);
        final TextView spinnerThreeLabelView = (TextView) view.findViewById(R.id.spinnerThreeLabel);

        this.searchSpinner = (AppCompatSpinner) view.findViewById(R.id.spinner);
        this.typeSpinner = (AppCompatSpinner) view.findViewById(R.id.spinnerTwo);
        this.statusSpinner = (AppCompatSpinner) view.findViewById(R.id.spinnerThree);

        this.editText = (EditText) view.findViewById(R.id.editText);
        this.textInputLayout = (TextInputLayout) view.findViewById(R.id.textInputLayout);
        this.editText.requestFocus();

        if (context instanceof Activity)
        {
            Activity activity = (Activity) getContext();

            if (activity instanceof WarehouseManagementActivity)
                AndroidUtils.openKeyboard(activity);
        }

        // The scan button starts disabled and hidden. Only the list-mode branch of toggleUI
        // enables and shows it, and the scanner is told the field holds a product.
        this.scanButton = (ImageView) view.findViewById(R.id.scanButton);
        ViewUtils.setImageViewColorTint(scanButton, context.getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.SRC_ATOP);
        scanButton.setOnClickListener((v)->
        {
            Map<String, Object> extras = new HashMap<>();
            extras.put("TextFieldType", "Product");
            scanBarcodeWithCamera(extras);
        });
        this.scanButton.setEnabled(false);
        this.scanButton.setVisibility(View.GONE);

        spinnerLabelView.setText(context.getString(R.string.search));
        spinnerTwoLabelView.setText(context.getString(R.string.type));
        spinnerThreeLabelView.setText(context.getString(R.string.status3));


        ViewUtils.setSpinnerFromStringArray(context, this.searchSpinner, R.array.searchByIdOrAll);
        ViewUtils.setSpinnerFromStringArray(context, this.typeSpinner, R.array.oneWayTransferTypeFilters);
        ViewUtils.setSpinnerFromStringArray(context, this.statusSpinner, R.array.oneWayTransferStatusFilters);

        // The hint is blank until toggleUI sets the hint for the current mode.
        this.textInputLayout.setHint("");
    }

    private TextInputLayout textInputLayout;
    private AppCompatSpinner searchSpinner;
    private AppCompatSpinner typeSpinner;
    private AppCompatSpinner statusSpinner;
    private EditText editText;

    private ImageView scanButton;

    private LinearLayout typeSpinnerLayout;
    private LinearLayout statusSpinnerLayout;

    /**
     * Stays null until toggleUI first enters ID mode. After that it holds the most recently added
     * watcher.
     */
    private TextWatcher textWatcher;

    /**
     * Called once from show() with the restored mode, and again on each spinner selection. A
     * position other than 0 or 1 changes no views, but it is still saved.
     */
    private void toggleUI(int position)
    {
        // The watcher is added only in ID mode, where it re-enables the positive button once text
        // is entered; the button starts disabled because the field is cleared. It is kept so the
        // next toggle removes it.
        this.editText.removeTextChangedListener(this.textWatcher);

        if (position == INDEX_SEARCH_BY_ID)
        {
            this.typeSpinnerLayout.setVisibility(View.GONE);
            this.statusSpinnerLayout.setVisibility(View.GONE);
            // ID mode accepts digits only. The field is cleared after the hint changes, so text
            // left from the other mode never reaches an ID search.
            this.editText.setInputType(InputType.TYPE_CLASS_NUMBER);
            String hint = context.getString(R.string.enter_onewaytransfer);
            this.textInputLayout.setHint(hint);
            this.editText.setText("");
            this.textWatcher = this.initEditTextReadyListener(this.editText, "");
            this.setButtonEnabled(DialogInterface.BUTTON_POSITIVE, false);
            this.scanButton.setEnabled(false);
            this.scanButton.setVisibility(View.GONE);
        }
        else if (position == INDEX_SEARCH_ALL)
        {
            ConsoleLogger.infoConsole(getClass(), "INDEX_SEARCH_OPEN");

            this.typeSpinnerLayout.setVisibility(View.VISIBLE);
            this.statusSpinnerLayout.setVisibility(View.VISIBLE);
            this.editText.setInputType(InputType.TYPE_CLASS_TEXT);
            String hint = context.getString(R.string.enterProductSearchAll);
            this.textInputLayout.setHint(hint);
            // In list mode the positive button is enabled even with an empty field, so a search
            // with an empty query string is allowed and relies only on the two filters.
            this.editText.setText("");
            this.setButtonEnabled(DialogInterface.BUTTON_POSITIVE, true);
            this.scanButton.setEnabled(true);
            this.scanButton.setVisibility(View.VISIBLE);
        }

        // Saving the mode on every call, including the first call from show(), makes the next
        // dialog open in the same mode.
        Skustack.postPref("ONEWAY_TRANSFER_SEARCH_MODE", position);
    }

    private void search()
    {
        // The mode is read from the spinner now, not from the saved preference. A camera return
        // therefore follows whatever mode is currently selected.
        int position = searchSpinner.getSelectedItemPosition();

        if(position == INDEX_SEARCH_BY_ID)
        {
            // Relies on the numeric input type and the disabled button for a digit string; an
            // empty or too-large value is reported instead of searched.
            int id;
            try
            {
                id = Integer.parseInt(this.editText.getText().toString());
            }
            catch (NumberFormatException e)
            {
                ToastMaker.errorAndTrace(getContext(), "Invalid ID. Try again!");
                return;
            }
            WebServiceCaller.oneWayTransferGetDetails(context, id, "", APITask.CallType.Initial);
        }
        else if(position == INDEX_SEARCH_ALL)
        {
            // the filter spinners start with an extra "all" entry, hence the -1
            OneWayTransferRequest.OneWayTransferRequestType type = OneWayTransferRequest.OneWayTransferRequestType.fromValue(typeSpinner.getSelectedItemPosition() - 1);
            // For example, a status spinner at position 3 becomes fromValue(2). At position 0,
            // fromValue(-1) is called, and whatever it returns is passed on as the filter.
            OneWayTransferRequest.OneWayTransferRequestStatus status = OneWayTransferRequest.OneWayTransferRequestStatus.fromValue(statusSpinner.getSelectedItemPosition() - 1);
            String query = this.editText.getText().toString();

            // Each new search asks for the first page.
            WebServiceCaller.oneWayTransferListAll(context, 1, query, type, status, APITask.CallType.Initial);
        }
    }

    public void show()
    {
        // Positive dismisses first and then searches. search() still reads the field and spinners,
        // because the view objects outlive the dismissal.
        DialogClickListener clickListener = new DialogClickListener()
        {
            @Override
            public void listenForPositiveClick(DialogInterface dialog)
            {
                dialog.dismiss();
                OneWayTransferSearchDialogView.this.search();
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

        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AppCompatAlertDialogStyle);
        builder.setTitle(context.getString(R.string.one_way_transfer));
        builder.setPositiveButton(context.getString(R.string.search), clickListener);
        builder.setNegativeButton(context.getString(R.string.Cancel), clickListener);
        builder.setIcon(R.drawable.modal_search);
        builder.setView(view);

        dialog = builder.create();
        dialog.getWindow().getAttributes().windowAnimations = R.style.ZoomDialogAnimation;

        dialog.setOnDismissListener((DialogInterface dialog1)->
        {
            if (getContext() instanceof Activity)
                AndroidUtils.closeKeyboard((Activity) getContext());
        });

        // toggleUI enables or disables the dialog's positive button, so the saved mode is applied
        // only after the dialog and its buttons exist.
        dialog.show();

        // With no saved preference, the dialog opens in ID mode.
        int mode = Skustack.getPreferenceInt("ONEWAY_TRANSFER_SEARCH_MODE", INDEX_SEARCH_BY_ID);
        this.searchSpinner.setSelection(mode);
        this.toggleUI(mode);

        // The listener is attached after the restored selection. The restored mode is applied by
        // the direct toggleUI call above, not by this callback.
        this.searchSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
            {
                OneWayTransferSearchDialogView.this.toggleUI(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {}
        });
    }

    /**
     * An empty barcode only shows an error toast. Otherwise the barcode fills the field and a
     * search runs at once, without pressing the positive button. In ID mode a non-numeric barcode
     * would fail parseInt in search() and show the invalid-ID toast.
     */
    public void onReturnFromCameraScanner(String barcode)
    {
        boolean validated = barcode.length() > 0;

        if (validated)
        {
            this.editText.setText(barcode);
            this.dismiss();
            this.search();
        }
        else
            ToastMaker.errorAndTrace(getContext(), "Barcode length was 0. Try scanning again!");
    }

}
