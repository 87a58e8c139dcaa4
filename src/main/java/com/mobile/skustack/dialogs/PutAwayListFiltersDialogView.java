/*
 * Lets the user filter the put-away list by item status and warehouse region. The radio group and
 * region spinner start from the static state held in PutAwayItemsStatusFilter. OK dismisses the
 * dialog, saves the checked button's tag and the selected region back to that state, and asks
 * PutAwayListActivity to refresh. Reset only moves both selections to their first entries without
 * saving or closing. Cancel just closes the dialog. init must finish before show, because
 * setFields and the button handlers need the radio group and spinner it looks up.
 */
package com.mobile.skustack.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.RadioGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatSpinner;

import com.mobile.skustack.R;
import com.mobile.skustack.Skustack;
import com.mobile.skustack.activities.PutAwayListActivity;
import com.mobile.skustack.adapters.dropdowns.WarehouseRegionChoiceAdapter;
import com.mobile.skustack.dialogs.listeners.DialogClickListener;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.putawaylist.PutAwayItemsStatusFilter;
import com.mobile.skustack.models.region.WarehouseRegion;
import com.mobile.skustack.models.region.WarehouseRegionList;
import com.mobile.skustack.models.workorder.WorkOrderFilters;
import com.mobile.skustack.user.CurrentUser;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.ResourceUtils;
import com.mobile.skustack.utils.ScreenManager;

import java.util.ArrayList;

public class PutAwayListFiltersDialogView extends DialogView {

    private AppCompatSpinner regionChoiceSpinner;

    public PutAwayListFiltersDialogView(Context context) {
        super(context, R.layout.dialog_putawaylist_filters);
        init(view);
    }


    /**
     * Children are read by position: child 0 is the default and reset choice, and children 1 to 4
     * match the four statuses mapped in setFields.
     */
    private RadioGroup putawayFilterGroup = null;

    @Override
    protected void init(View view) {
        putawayFilterGroup = (RadioGroup) this.view.findViewById(R.id.putawayFilterRadioGroup);
        regionChoiceSpinner = (AppCompatSpinner) this.view.findViewById(R.id.regionChoiceSpinner);

        setFields();
    }


    private void setFields() {
        AppCompatRadioButton radioButton;
        // Any status not listed in the switch keeps 0, so the first child is checked. For example,
        // ZeroOrPartiallyPutAway maps to 2, the third child.
        int checkedId = 0;

        switch (PutAwayItemsStatusFilter.itemStatus) {
            case ZeroPutAway:
                checkedId = 1;
                break;
            case ZeroOrPartiallyPutAway:
                checkedId = 2;
                break;
            case PartiallyPutAway:
                checkedId = 3;
                break;
            case FullyPutAway:
                checkedId = 4;
                break;
        }

        // getChildAt counts layout position, so the group's children must be radio buttons in this
        // exact order or the cast fails.
        radioButton = (AppCompatRadioButton) putawayFilterGroup.getChildAt(checkedId);
        radioButton.setChecked(true);

        initRegionFilters();
    }


    @Override
    public void show() {
        // The neutral callback here is overridden after show, so it never runs for the Reset
        // button.
        DialogClickListener listener = new DialogClickListener() {
            @Override
            public void listenForPositiveClick(DialogInterface dialog) {
                dialog.dismiss();
                setFilters();
            }


            @Override
            public void listenForNegativeClick(DialogInterface dialog) {
                dialog.dismiss();
            }


            @Override
            public void listenForNeutralClick(DialogInterface dialog) {
                dialog.dismiss();
            }
        };

        // Use an AlertDialog.Builder to display a message and get user input
        AlertDialog.Builder builder = new AlertDialog.Builder(
                context, R.style.AppCompatAlertDialogStyle);
        builder.setTitle(context.getString(R.string.filters));
        builder.setPositiveButton(context.getString(R.string.OK), listener);
        builder.setNegativeButton(context.getString(R.string.Cancel), listener);
        builder.setNeutralButton(context.getString(R.string.Reset), listener);
        builder.setIcon(Skustack.getTintedDrawableFromResourcesCompat(
                getContext(), R.drawable.action_filter, ResourceUtils.getColor(R.color.colorPrimary)));
        builder.setView(view);

        dialog = builder.create();
        dialog.getWindow().getAttributes().windowAnimations = R.style.ZoomDialogAnimation;
        dialog.show();

        // Replacing the neutral handler after show keeps Reset from closing the dialog; the new
        // selections are saved only if OK is pressed.
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).setOnClickListener(v -> {
            resetFilters();
        });
    }


    private void initRegionFilters() {

        ArrayList<WarehouseRegion> regions = new ArrayList<WarehouseRegion>();

        // A synthetic "All" region with id -1 for the user's warehouse is placed first, so index 0
        // always means no region filter; resetFilters relies on this.
        WarehouseRegion region = new WarehouseRegion(
                -1, "All", CurrentUser.getInstance()
                .getWarehouseID(), CurrentUser.getInstance().getWarehouseName());

        regions.add(region);
        regions.addAll(WarehouseRegionList.getInstance().getList());

        // The second text size drops to standard on phones, while the first size is always large.
        int textSize1 = ScreenManager.getInstance().isTablet() ?
                R.dimen.textsize_large : R.dimen.textsize_standard;
        WarehouseRegionChoiceAdapter adapter = new WarehouseRegionChoiceAdapter(
                context, R.layout.dropdown_layout_simple_list,
                regions, R.dimen.textsize_large, textSize1);

        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        regionChoiceSpinner.setAdapter(adapter);

        ConsoleLogger.infoConsole(getClass(), "Region Filter Populated!");

        int regionID = PutAwayItemsStatusFilter.warehouseRegion.getLocationRegionID();
        // Only positive ids are searched. A stored id of -1 ("All"), 0, or an id no longer in the
        // list leaves the spinner at position 0.
        if (regionID > 0) {
            for (int i = 0; i < regions.size(); i++) {
                if (regionID == regions.get(i).getLocationRegionID()) {
                    regionChoiceSpinner.setSelection(i);
                    return;
                }
            }
        }
    }


    private void setFilters() {
        // Save radio group selection
        int pickedID = putawayFilterGroup.getCheckedRadioButtonId();
        ConsoleLogger.infoConsole(getClass(), "pickedID = " + pickedID);
        // The checked button's tag string, not its id or label, is what
        // savePutAwayItemStatusFilter receives; its boolean result is only logged.
        AppCompatRadioButton billingButton = (AppCompatRadioButton) putawayFilterGroup.findViewById(pickedID);

        String picked = billingButton.getTag().toString();

        ConsoleLogger.infoConsole(getClass(), "picked = " + picked);
        boolean pickedSave = PutAwayItemsStatusFilter.savePutAwayItemStatusFilter(picked);
        ConsoleLogger.infoConsole(getClass(), "pickedSave = " + pickedSave);


        // If the spinner is null, a default WarehouseRegion is saved in place of the selected one.
        WarehouseRegion region = regionChoiceSpinner != null
                ? (WarehouseRegion) regionChoiceSpinner.getSelectedItem() : new WarehouseRegion();
        PutAwayItemsStatusFilter.saveWarehouseRegionFilter(region);

        // make the page refresh with these new filters
        try {
            // The filters are already saved at this point; a refresh failure is only traced and
            // does not undo them.
            if (context instanceof PutAwayListActivity) {
                PutAwayListActivity activity = (PutAwayListActivity) context;
                activity.refreshPageForNewFilters();
            }
        } catch (Exception e) {
            Trace.printStackTrace(getClass(), e);
        }

        // The summary is built from WorkOrderFilters fields. If reading them throws, the partial
        // message is still logged.
        StringBuilder successMsg = new StringBuilder();
        successMsg.append("WorkOrder Filters saved and set.");
        try {

            successMsg.append("\n\n");
            successMsg.append("pickedFilter = ");
            successMsg.append(WorkOrderFilters.pickedFilter.name());

            successMsg.append("\n\n");
            successMsg.append("WarehouseRegionFilter = ");
            successMsg.append(" ( ");

            successMsg.append(" ID =  ");
            successMsg.append(WorkOrderFilters.warehouseRegion.getLocationRegionID());

            successMsg.append(", Name =  ");
            successMsg.append(WorkOrderFilters.warehouseRegion.getLocationRegionName());
            successMsg.append(" ) ");
        } catch (Exception e) {
            Trace.printStackTrace(getClass(), e);
        }

        ConsoleLogger.infoConsole(getClass(), successMsg.toString());
        Trace.logInfo(successMsg.toString());
    }

    /**
     * Only the on-screen selections change: the first status child and the "All" region. The
     * stored filters stay as they were until OK is pressed.
     */
    private void resetFilters() {
        AppCompatRadioButton radioButton = (AppCompatRadioButton) putawayFilterGroup.getChildAt(0);
        radioButton.setChecked(true);

        regionChoiceSpinner.setSelection(0);
    }
}
