/*
 * Asks how kit serials should be printed: for all kits, or for the kit holding a given component
 * serial. The choice is passed to the host KitAssemblyPrepSessionActivity. The spinner position
 * picks the mode, toggleUI shows the serial field and scan button only for the by-component mode,
 * and Print routes to the matching fetch call. Cancel instead asks the activity to show its print
 * dialog, and any other host gets no action.
 */
package com.mobile.skustack.dialogs;

import android.content.Context;
import android.view.View;

import com.mobile.skustack.R;
import com.mobile.skustack.activities.KitAssemblyPrepSessionActivity;
import com.mobile.skustack.utils.EditTextUtils;
import com.mobile.skustack.utils.ViewUtils;

import java.util.HashMap;
import java.util.Map;

public class PrintKitParentSerialDialogView extends DialogExitTextWithSpinner {

    /**
     * Spinner positions, which must match the order of the kitParentPrintSerialChoices array.
     */
    final int INDEX_PRINT_ALL = 0;
    final int INDEX_PRINT_BY_COMPONENT = 1;

    public PrintKitParentSerialDialogView(Context context, Map<String, Object> extras) {
        super(context, extras);
    }

    public PrintKitParentSerialDialogView(Context context) {
        this(context, new HashMap<String, Object>());
    }

    @Override
    protected void init(View view) {

        this.setPositiveButtonText(context.getString(R.string.print));
        this.setNegativeButtonText(context.getString(R.string.Cancel));

        this.setTitle(context.getString(R.string.print_kit_serials));
        this.setIconResource(R.drawable.printer_primary);

        // Touching outside the dialog does not close it.
        this.setCancelableOnOutsideTouch(false);

        super.init(view);

        // The spinner label is hidden, leaving the spinner as the only choice control.
        this.spinnerLabel.setVisibility(View.GONE);

        ViewUtils.setSpinnerFromStringArray(context, this.spinner, R.array.kitParentPrintSerialChoices);

        this.textInputLayout.setHint(context.getString(R.string.kit_component_serial));
    }

    @Override
    public void toggleUI(int position) {
        // Any position other than these two leaves the views as they are.
        switch (position){

            case INDEX_PRINT_ALL:
                // INVISIBLE keeps the field's space in the layout, while the scan button is
                // removed and disabled so it can't start a scan.
                this.textInputLayout.setVisibility(View.INVISIBLE);
                this.scanButton.setVisibility(View.GONE);
                this.scanButton.setEnabled(false);
                break;
            case INDEX_PRINT_BY_COMPONENT:
                this.textInputLayout.setVisibility(View.VISIBLE);
                this.scanButton.setVisibility(View.VISIBLE);
                this.scanButton.setEnabled(true);
                break;
        }
    }

    private void print(){

        int position = this.spinner.getSelectedItemPosition();

        switch (position){

            case INDEX_PRINT_ALL:
                fetchAllKitSerials(); break;
            case INDEX_PRINT_BY_COMPONENT:
                // The serial is passed exactly as read from the field, even when empty.
                fetchKitSerialForComponent(EditTextUtils.getStringFromEditText(editText)); break;
        }
    }

    private void fetchAllKitSerials(){

        if (context instanceof KitAssemblyPrepSessionActivity){

            KitAssemblyPrepSessionActivity activity = (KitAssemblyPrepSessionActivity) context;
            activity.fetchAllKitSerials();
        }
    }

    private void fetchKitSerialForComponent(String serial){

        if (context instanceof KitAssemblyPrepSessionActivity){

            KitAssemblyPrepSessionActivity activity = (KitAssemblyPrepSessionActivity) context;
            activity.fetchKitSerialForComponent(serial);
        }
    }

    @Override
    public void onPositiveButtonClicked() {

        this.print();
    }

    @Override
    public void onNegativeButtonClicked() {

        // Cancel hands control back to the activity's print dialog rather than only closing this
        // one.
        if (context instanceof KitAssemblyPrepSessionActivity){

            KitAssemblyPrepSessionActivity activity = (KitAssemblyPrepSessionActivity) context;
            activity.showPrintDialog();
        }
    }
}
