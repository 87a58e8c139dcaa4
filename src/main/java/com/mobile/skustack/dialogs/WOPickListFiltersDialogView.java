/*
 * Lets the user choose work-order pick-list filters: a picked-status radio choice and a warehouse
 * region spinner. The constructor binds the views through init, and setFields seeds both controls
 * from the static WorkOrderFilters state. show builds the AlertDialog. OK writes the chosen values
 * back into WorkOrderFilters and asks a KitAssemblyWorkOrderPickListActivity host to reload.
 * Cancel only closes the dialog, while Reset returns both controls to their first entries and
 * leaves the dialog open. init must run before show, because the buttons and setFilters read the
 * views it binds.
 */
package com.mobile.skustack.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatSpinner;

import com.mobile.skustack.R;
import com.mobile.skustack.Skustack;
import com.mobile.skustack.activities.KitAssemblyWorkOrderPickListActivity;
import com.mobile.skustack.adapters.dropdowns.WarehouseRegionChoiceAdapter;
import com.mobile.skustack.dialogs.listeners.DialogClickListener;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.region.WarehouseRegion;
import com.mobile.skustack.models.region.WarehouseRegionList;
import com.mobile.skustack.models.workorder.WorkOrderFilters;
import com.mobile.skustack.user.CurrentUser;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.ResourceUtils;
import com.mobile.skustack.utils.ScreenManager;

import java.util.ArrayList;

public class WOPickListFiltersDialogView extends DialogView {
    /**
     * Its children are addressed by position in setFields and resetFilters, so their order in the
     * layout must match the index mapping in setFields.
     */
    private RadioGroup pickedRadioGroup = null;
    /**
     * Position 0 always holds the synthetic "All" region added in initRegionFilters, and the saved
     * regions follow it.
     */
    private AppCompatSpinner regionChoiceSpinner;

    public WOPickListFiltersDialogView(Context context) {
        super(context, R.layout.dialog_wopicklist_filters);
        // Runs after the superclass constructor has set this.view, so the lookups in init resolve
        // against the inflated filter layout.
        init(this.view);
    }

    @Override
    protected void init(final View view) {
        this.pickedRadioGroup = (RadioGroup) this.view.findViewById(R.id.pickedFilterRadioGroup);
        this.regionChoiceSpinner = (AppCompatSpinner) this.view.findViewById(R.id.regionChoiceSpinner);
        this.setFields();
    }

    private void setFields() {
        // Maps the saved enum to a radio child index. For example, PartialPicked selects child 2.
        // Any value without its own case, including the first-choice filter, falls to child 0.
        int pickedFilterChildIndex = 0;
        switch(WorkOrderFilters.pickedFilter) {
            default:
                pickedFilterChildIndex = 0;
                break;
            case ZeroPicked:
                pickedFilterChildIndex = 1;
                break;
            case PartialPicked:
                pickedFilterChildIndex = 2;
                break;
            case FullyPicked:
                pickedFilterChildIndex = 3;
                break;
            case ZeroOrPartialPicked:
                pickedFilterChildIndex = 4;
                break;
        }
        // The cast requires every child of the radio group to be an AppCompatRadioButton. Checking
        // it also unchecks the group's other buttons.
        final AppCompatRadioButton pickedBtn = (AppCompatRadioButton) this.pickedRadioGroup.getChildAt(pickedFilterChildIndex);
        pickedBtn.setChecked(true);

        initRegionFilters();
    }

    @Override
    public void show() {


        DialogClickListener dialogClickListener = new DialogClickListener() {


            @Override
            public void listenForPositiveClick(final DialogInterface dialog) {
                // Dismissing first is harmless, because setFilters reads the views through fields
                // that still hold them after the dialog closes.
                dialog.dismiss();
                WOPickListFiltersDialogView.this.setFilters();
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

        AlertDialog.Builder builder = new AlertDialog.Builder(this.context, R.style.AppCompatAlertDialogStyle);
        builder.setTitle(this.context.getString(R.string.filters));


        builder.setPositiveButton(this.context.getString(R.string.OK), dialogClickListener);
        builder.setNegativeButton(this.context.getString(R.string.Cancel), dialogClickListener);
        builder.setNeutralButton(this.context.getString(R.string.Reset), dialogClickListener);


        final Drawable drawable = Skustack.getTintedDrawableFromResourcesCompat(
                this.getContext(),
                R.drawable.action_filter,
                ResourceUtils.getColor(R.color.colorPrimary));

        builder.setIcon(drawable);

        builder.setView(this.view);

        this.dialog = builder.create();
        // The animation style is set on the window before show, so it applies to this dialog's
        // entrance and exit.
        this.dialog.getWindow().getAttributes().windowAnimations = R.style.ZoomDialogAnimation;
        this.dialog.show();


        // Setting On Click Listener
        // for the Neutral Button of
        // the Dialog Manually
        final Button neutralButton = this.dialog.getButton(AlertDialog.BUTTON3);
        // Replacing the neutral button's click listener after show bypasses AlertDialog's own
        // handler, which would dismiss the dialog. Reset therefore leaves the dialog open with the
        // reset controls, and listenForNeutralClick is not reached from this button.
        neutralButton.setOnClickListener(v -> WOPickListFiltersDialogView.this.resetFilters());
    }

    @SuppressWarnings("Duplicates")
    private void initRegionFilters() {

        final ArrayList<WarehouseRegion> regionList = new ArrayList<>();

        // Add a default 'All' region to the top of the list
        final int warehouseID = CurrentUser.getInstance().getWarehouseID();


        final String warehouseName = CurrentUser.getInstance().getWarehouseName();
        // The -1 ID marks "All". It can never match a saved region ID, because the match below
        // only runs for IDs above 0.
        final WarehouseRegion noneRegion = new WarehouseRegion(-1, "All", warehouseID, warehouseName);
        regionList.add(noneRegion);

        // The stored regions are appended after "All", so each spinner position is one more than
        // that region's index in WarehouseRegionList.
        regionList.addAll(WarehouseRegionList.getInstance().getList());

        final int textSize;
        // Tablets get the larger text size for the second size argument; the first argument is
        // large on every device.
        if(ScreenManager.getInstance().isTablet()) {
            textSize = R.dimen.textsize_large;
        }else {
            textSize = R.dimen.textsize_standard;
        }

        final WarehouseRegionChoiceAdapter chooseRegionAdapter = new WarehouseRegionChoiceAdapter(this.context,
                R.layout.dropdown_layout_simple_list,
                regionList,
                R.dimen.textsize_large,
                textSize);
        chooseRegionAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.regionChoiceSpinner.setAdapter(chooseRegionAdapter);

        ConsoleLogger.infoConsole(this.getClass(), "Region Filter Populated!");

        // Must not be null, because getLocationRegionID is called on it.
        final WarehouseRegion regionFilter = WorkOrderFilters.warehouseRegion;

        final int defaultRegion = regionFilter.getLocationRegionID();


        // An ID of 0 or less, such as the -1 "All" entry, skips the search and leaves the spinner
        // on position 0. An ID of 7 at regionList index 3 selects position 3. That index already
        // counts the "All" row, so no offset is needed. If no entry matches, the spinner also
        // stays on position 0.
        if (defaultRegion > 0) {

            for (int i = 0; i < regionList.size(); i++) {

                final WarehouseRegion region = regionList.get(i);

                final int currentRegionOfList = region.getLocationRegionID();

                if (defaultRegion == currentRegionOfList) {
                    this.regionChoiceSpinner.setSelection(i);
                    break;
                }
            }
        }
    }

    private void setFilters() {
        final int pickedID = this.pickedRadioGroup.getCheckedRadioButtonId();

        ConsoleLogger.infoConsole(this.getClass(), "pickedID = " + pickedID);
        // The checked button is found by its ID. Each button's tag string is what savePickedFilter
        // receives.
        final AppCompatRadioButton pickedBtn = (AppCompatRadioButton) this.pickedRadioGroup.findViewById(pickedID);

        final CharSequence pickedTag = pickedBtn.getTag().toString();
        final String picked = pickedTag.toString();
        ConsoleLogger.infoConsole(this.getClass(), "picked = " + picked);

        // The boolean result is only logged; the code carries on whether or not the save
        // succeeded.
        final boolean pickedSave = WorkOrderFilters.savePickedFilter(picked);
        ConsoleLogger.infoConsole(this.getClass(), "pickedSave = " + pickedSave);


        final WarehouseRegion region;
        if(this.regionChoiceSpinner != null){
            // The selected item may be the synthetic "All" region, and it is saved like any other
            // region.
            region = (WarehouseRegion) this.regionChoiceSpinner.getSelectedItem();
        }else{
            region = new WarehouseRegion();
        }

        // save region filter
        WorkOrderFilters.saveWarehouseRegionFilter(region);


        try {
            // refresh page with new filters
            if (this.context instanceof KitAssemblyWorkOrderPickListActivity) {
                final KitAssemblyWorkOrderPickListActivity activity = (KitAssemblyWorkOrderPickListActivity) this.context;
                activity.refreshPageForNewFilters();
            }
        }catch(final Exception e){
            Trace.printStackTrace(this.getClass(), e);
        }

        final StringBuilder sb = new StringBuilder();
        sb.append("WorkOrder Filters saved and set.");

        // This block reads the filters just saved. An exception here, for example a null
        // pickedFilter, only cuts the log message short.
        try {
            sb.append("\n\n");
            sb.append("pickedFilter = ");
            sb.append(WorkOrderFilters.pickedFilter.name());
            sb.append("\n\n");

            sb.append("WarehouseRegionFilter = ");
            sb.append(" ( ");
            sb.append(" ID =  ");
            sb.append(WorkOrderFilters.warehouseRegion.getLocationRegionID());
            sb.append(", Name =  ");
            sb.append(WorkOrderFilters.warehouseRegion.getLocationRegionName());
            sb.append(" ) ");

        }catch(final Exception e){
            Trace.printStackTrace(this.getClass(), e);
        }


        final String message = sb.toString();

        ConsoleLogger.infoConsole(this.getClass(), message);
        Trace.logInfo(message);
    }

    private void resetFilters() {
        // Child 0 is the same entry that setFields uses as its default. Position 0 of the spinner
        // is the "All" region.
        final AppCompatRadioButton pickedBtn = (AppCompatRadioButton) this.pickedRadioGroup.getChildAt(0);
        pickedBtn.setChecked(true);

        this.regionChoiceSpinner.setSelection(0);
    }


}
