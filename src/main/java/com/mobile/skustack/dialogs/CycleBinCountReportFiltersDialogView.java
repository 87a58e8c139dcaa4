/*
 * Shows a filter dialog for the cycle-count bin audit report, with one radio group choosing a
 * delta filter. On construction the group is set from the static deltaFilter in
 * CycleBinCountAuditReportFilters. OK saves the checked button's tag through saveDeltaFilter, then
 * tells a CycleCountBinAuditShowReportActivity host to react and update its badge. Reset only
 * rechecks the first radio button without saving, and Cancel closes the dialog.
 */
package com.mobile.skustack.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatRadioButton;

import com.mobile.skustack.R;
import com.mobile.skustack.Skustack;
import com.mobile.skustack.activities.CycleCountBinAuditShowReportActivity;
import com.mobile.skustack.dialogs.listeners.DialogClickListener;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.cyclecount.CycleBinCountAuditReportFilters;
import com.mobile.skustack.utils.ConsoleLogger;

class CycleBinCountReportFiltersDialogView extends DialogView {

    /** Dialog UI Components*/
    private RadioGroup deltaRadioGroup = null;


    public CycleBinCountReportFiltersDialogView(Context context) {
        super(context, R.layout.dialog_delta_filters);
        // init runs after the super constructor, using the inherited view field, so the radio
        // group shows the saved filter before show() is called.
        init(view);
    }

    @Override
    protected void init(View view) {
        this.deltaRadioGroup = (RadioGroup) view.findViewById(R.id.deltaFilterRadioGroup);
        setFields();
    }

    /**
     * Maps the saved delta filter to a radio child index: Positive gives 1, Zero 2, Negative 3 and
     * PositiveOrNegative 4.
     */
    private void setFields(){
        int radioButtonID = 0;
        switch (CycleBinCountAuditReportFilters.deltaFilter){
            case Positive: radioButtonID          = 1; break;
            case Zero: radioButtonID              = 2; break;
            case Negative: radioButtonID          = 3; break;
            // With no default branch, any other value keeps the index at 0, the first child.
            case PositiveOrNegative: radioButtonID = 4; break;
        }
        // Assumes the layout lists the radio buttons in that same order and that the child at the
        // index is an AppCompatRadioButton.
        AppCompatRadioButton button = (AppCompatRadioButton) this.deltaRadioGroup.getChildAt(radioButtonID);
        button.setChecked(true);
    }

    /**
     * Runs only from the OK handler. It saves the checked button's tag as the delta filter,
     * notifies the report activity and logs the result.
     */
    private void setFilters() {
        ConsoleLogger.infoConsole(getClass(), "setFilters() called!");
        int deltaID = this.deltaRadioGroup.getCheckedRadioButtonId();
        ConsoleLogger.infoConsole(getClass(), "deltaGroupID = " + deltaID);
        AppCompatRadioButton deltaRadioButton = (AppCompatRadioButton) this.deltaRadioGroup.findViewById(deltaID);
        // The tag string, not the label, is what saveDeltaFilter receives. A button is always
        // checked because setFields checks one.
        String delta = deltaRadioButton.getTag().toString();
        ConsoleLogger.infoConsole(getClass(), "delta = " + delta);
        boolean deltaSave = CycleBinCountAuditReportFilters.saveDeltaFilter(delta);
        ConsoleLogger.infoConsole(getClass(), "deltaSave = " + deltaSave);

        // Only a CycleCountBinAuditShowReportActivity host is notified. Any exception from its
        // onFilterChanged is logged instead of propagating.
        try {
            if (this.context instanceof CycleCountBinAuditShowReportActivity){
                CycleCountBinAuditShowReportActivity activity = (CycleCountBinAuditShowReportActivity) this.context;
                activity.onFilterChanged();
            }
        } catch (Exception e) {
            Trace.printStackTrace(getClass(), e);
        }

        StringBuilder sb = new StringBuilder("CycleBinCountAuditReport Filters saved and set.");

        try {
            sb.append("\n\n");
            sb.append("deltaFilter = ");
            sb.append(CycleBinCountAuditReportFilters.deltaFilter.name());
        } catch (Exception e) {
            Trace.printStackTrace(getClass(), e);
        }

        ConsoleLogger.infoConsole(getClass(), sb.toString());
        Trace.logInfo(sb.toString());
    }

    @Override
    public void show() {
        DialogClickListener clickListener = new DialogClickListener() {

            @Override
            public void listenForPositiveClick(DialogInterface dialog) {
                dialog.dismiss();
                // The dialog closes before the filter is saved and the activity reacts. The badge
                // update follows onFilterChanged, so it sees the saved value.
                setFilters();
                if(context instanceof CycleCountBinAuditShowReportActivity) {
                    ((CycleCountBinAuditShowReportActivity) context).setFiltersIconBadge();
                }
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

        AlertDialog.Builder builder = new AlertDialog.Builder(this.context, R.style.AppCompatAlertDialogStyle);
        builder.setTitle(this.context.getString(R.string.filters));
        builder.setPositiveButton(this.context.getString(R.string.OK), clickListener);
        builder.setNegativeButton(this.context.getString(R.string.Cancel), clickListener);
        builder.setNeutralButton(this.context.getString(R.string.Reset), clickListener);
        builder.setIcon(Skustack.getTintedDrawableFromResourcesCompat(getContext(), R.drawable.ic_filter_white, this.context.getResources().getColor(R.color.colorPrimary)));
        builder.setView(this.view);

        this.dialog = builder.create();
        this.dialog.getWindow().getAttributes().windowAnimations = R.style.ZoomDialogAnimation;
        // The dismiss listener has an empty body, so closing the dialog by any route triggers
        // nothing extra.
        this.dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
        this.dialog.show();

        // Handle RESET button click events.
        Button resetButton = dialog.getButton(AlertDialog.BUTTON_NEUTRAL);
        // Overriding the click listener after show() stops AlertDialog's automatic dismiss, so
        // Reset keeps the dialog open.
        resetButton.setOnClickListener(view -> resetFilters());
    }

    /**
     * Checks child 0 in the UI only. The saved filter changes only if OK is pressed afterwards.
     */
    private void resetFilters() {
        AppCompatRadioButton button = (AppCompatRadioButton) this.deltaRadioGroup.getChildAt(0);
        button.setChecked(true);
    }
}
