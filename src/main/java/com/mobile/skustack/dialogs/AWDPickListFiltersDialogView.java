/*
 * Edits the AWD pick-list filters (picked state, inventory, kit and warehouse region) in a dialog
 * that reuses the FBA pick-list filter layout with its shipment section hidden. init finds the
 * views, and setFields fills them from the static state held in AWDPickListFilters, taking the
 * saved region from the AWD or the FBA filters depending on the host Activity. On OK, the dialog
 * is dismissed and setFilters reads the radio buttons' tags and the region spinner, then saves
 * them through AWDPickListFilters. It then asks the AWD find or pick activity to refresh and logs
 * the result, after which the host's filter badge is updated. Reset changes only the controls and
 * keeps the dialog open; nothing is saved until OK.
 */
package com.mobile.skustack.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatSpinner;

import com.mobile.skustack.R;
import com.mobile.skustack.Skustack;
import com.mobile.skustack.activities.AWDInboundOrdersPickActivity;
import com.mobile.skustack.activities.FindAWDInboundOrdersActivity;
import com.mobile.skustack.adapters.dropdowns.WarehouseRegionChoiceAdapter;
import com.mobile.skustack.dialogs.listeners.DialogClickListener;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.awd.AWDPickListFilters;
import com.mobile.skustack.models.fba.FBAPickListFilters;
import com.mobile.skustack.models.region.WarehouseRegion;
import com.mobile.skustack.models.region.WarehouseRegionList;
import com.mobile.skustack.user.CurrentUser;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.ResourceUtils;
import com.mobile.skustack.utils.ScreenManager;

import java.util.ArrayList;

public class AWDPickListFiltersDialogView extends DialogView {
    /**
     * The child order of each radio group must match the indexes used in setFields and
     * resetFilters, and each child is cast to AppCompatRadioButton.
     */
    private RadioGroup inventoryRadioGroup = null;
    private RadioGroup kitRadioGroup = null;
    private RadioGroup pickedRadioGroup = null;

    /**
     * The first item is always the synthetic "All" region built in initRegionFilters.
     */
    private AppCompatSpinner regionChoiceSpinner;

    private boolean[] selected;

    public AWDPickListFiltersDialogView(Context context) {
        super(context, R.layout.dialog_fbapicklist_filters);
        // init uses the view that the superclass inflated from the shared filter layout.
        init(this.view);
    }

    @Override
    protected void init(View view) {

        this.inventoryRadioGroup = this.view.findViewById(R.id.inventoryFilterRadioGroup);
        this.kitRadioGroup = this.view.findViewById(R.id.kitFilterRadioGroup);
        this.pickedRadioGroup = this.view.findViewById(R.id.pickedFilterRadioGroup);
        this.regionChoiceSpinner = this.view.findViewById(R.id.regionChoiceSpinner);

        LinearLayout amazonShipmentFilterLayout =
                this.view.findViewById(R.id.amazonShipmentFilterLayout);

        // The shipment filter section of the shared layout is hidden because this dialog offers no
        // such filter.
        amazonShipmentFilterLayout.setVisibility(View.GONE);

        this.setFields();

    }

    /**
     * Builds the region list: an "All" entry with region ID -1, tied to the user's current
     * warehouse, followed by every region from WarehouseRegionList. It then chooses the dropdown
     * text size for the device and restores the saved region.
     */
    private void initRegionFilters() {
        ArrayList<WarehouseRegion> warehouseRegions
                = new ArrayList<>();

        int currentWarehouseID
                = CurrentUser.getInstance().getWarehouseID();

        String currentWarehouseName
                = CurrentUser.getInstance().getWarehouseName();

        WarehouseRegion allRegion
                = new WarehouseRegion(
                -1,
                "All",
                currentWarehouseID,
                currentWarehouseName);


        warehouseRegions.add(allRegion);
        warehouseRegions.addAll(WarehouseRegionList.getInstance().getList());


        // Tablets get the large text size for the second size argument, while the first size
        // argument is large on every device.
        int textSizeResID
                = ScreenManager.getInstance().isTablet()
                ?
                R.dimen.textsize_large
                :
                R.dimen.textsize_standard;

        WarehouseRegionChoiceAdapter adapter
                = new WarehouseRegionChoiceAdapter(
                context,
                R.layout.dropdown_layout_simple_list,
                warehouseRegions,
                R.dimen.textsize_large,
                textSizeResID);


        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.regionChoiceSpinner.setAdapter(adapter);
        ConsoleLogger.infoConsole(getClass(), "Region Filter Populated!");

        // The AWD find and pick screens read the saved AWD region, while other hosts read the
        // FBA region filter.
        int locationRegionID;
        if (this.context instanceof FindAWDInboundOrdersActivity
                || this.context instanceof AWDInboundOrdersPickActivity) {
            locationRegionID
                    = AWDPickListFilters
                    .warehouseRegion
                    .getLocationRegionID();
        } else {
            locationRegionID
                    = FBAPickListFilters
                    .warehouseRegion
                    .getLocationRegionID();
        }

        // Only positive saved IDs are searched, so "All" (-1) leaves the spinner on its first
        // item, "All". For example, a saved ID of 12 found at list index 4 selects position 4 and
        // returns. If nothing matches, the spinner also stays on "All".
        if (locationRegionID > 0) {
            for (int k = 0; k < warehouseRegions.size(); k++) {
                WarehouseRegion warehouseRegion
                        = warehouseRegions.get(k);

                if (locationRegionID == warehouseRegion.getLocationRegionID()) {
                    this.regionChoiceSpinner.setSelection(k);
                    return;
                }
            }
        }
    }

    /**
     * The region spinner is filled first. Each radio group is then checked from its saved filter,
     * with index 0 used for any value not listed in its switch.
     */
    private void setFields() {
        this.initRegionFilters();

        int rbIdx = 0;
        // Maps the saved picked filter to a child index of pickedRadioGroup: ZeroPicked to 1,
        // PartialPicked to 2, FullyPicked to 3, ZeroOrPartialPicked to 4 and anything else to 0.
        switch (AWDPickListFilters.pickedFilter) {
            case ZeroPicked: {
                rbIdx = 1;
            }
            break;
            case PartialPicked: {
                rbIdx = 2;
            }
            break;
            case FullyPicked: {
                rbIdx = 3;
            }
            break;
            case ZeroOrPartialPicked: {
                rbIdx = 4;
            }
            break;
            default: {
                rbIdx = 0;
            }
            break;
        }
        ((AppCompatRadioButton) this.pickedRadioGroup.getChildAt(rbIdx)).setChecked(true);

        rbIdx = 0;
        // Maps the inventory filter: Available to 1, Not_Available to 2, otherwise 0.
        switch (AWDPickListFilters.inventoryFilter) {
            case Available: {
                rbIdx = 1;
            }
            break;
            case Not_Available: {
                rbIdx = 2;
            }
            break;
            default: {
                rbIdx = 0;
            }
            break;
        }
        ((AppCompatRadioButton) this.inventoryRadioGroup.getChildAt(rbIdx)).setChecked(true);

        rbIdx = 0;
        // Maps the kit filter: KitItems to 1, Not_KitItems to 2, otherwise 0.
        switch (AWDPickListFilters.kitFilter) {
            case KitItems: {
                rbIdx = 1;
            }
            break;
            case Not_KitItems: {
                rbIdx = 2;
            }
            break;
            default: {
                rbIdx = 0;
            }
            break;
        }
        ((AppCompatRadioButton) this.kitRadioGroup.getChildAt(rbIdx)).setChecked(true);


    }

    /**
     * Reads the checked button of each group and passes its tag string to the matching save
     * method, so the tags, not the labels, carry the filter values. The region is the selected
     * spinner item, or an empty WarehouseRegion if the spinner is absent.
     */
    private void setFilters() {

        int selectedID1 = this.inventoryRadioGroup.getCheckedRadioButtonId();
        AppCompatRadioButton inventoryFilterRB = this.inventoryRadioGroup.findViewById(selectedID1);

        int selectedID2 = this.kitRadioGroup.getCheckedRadioButtonId();
        AppCompatRadioButton kitFilterRB = this.kitRadioGroup.findViewById(selectedID2);

        int selectedID3 = this.pickedRadioGroup.getCheckedRadioButtonId();
        AppCompatRadioButton pickedFilterRB = this.pickedRadioGroup.findViewById(selectedID3);

        String inventoryFilter = inventoryFilterRB.getTag().toString();
        String kitFilter = kitFilterRB.getTag().toString();
        String pickedFilter = pickedFilterRB.getTag().toString();

        WarehouseRegion warehouseRegion =
                (this.regionChoiceSpinner != null)
                        ?
                        (WarehouseRegion) this.regionChoiceSpinner
                                .getSelectedItem()
                        :
                        new WarehouseRegion();

        // All four values are saved before the host refresh is requested, so the refresh runs
        // after the static filters have changed.
        AWDPickListFilters.saveInventoryFilter(inventoryFilter);
        AWDPickListFilters.saveKitFilter(kitFilter);
        AWDPickListFilters.savePickedFilter(pickedFilter);
        AWDPickListFilters.saveWarehouseRegionFilter(warehouseRegion);


        // Only the two AWD activities are refreshed. A failure there is logged, and the log
        // message below is still written.
        try {
            if (this.context instanceof AWDInboundOrdersPickActivity) {
                AWDInboundOrdersPickActivity awdInboundOrdersPickActivity = (AWDInboundOrdersPickActivity) this.context;
                awdInboundOrdersPickActivity
                        .refreshPageForNewFilters();
            } else if (this.context instanceof FindAWDInboundOrdersActivity) {
                FindAWDInboundOrdersActivity findAWDInboundOrdersActivity = (FindAWDInboundOrdersActivity) this.context;
                findAWDInboundOrdersActivity
                        .refreshPageForNewFilters();
            }
        } catch (Exception e) {
            Trace.printStackTrace(getClass(), e);
        }


        // The message reads the inventory, picked and region values back from AWDPickListFilters
        // after saving. Any exception while building it is logged, and the partial text is still
        // written out.
        StringBuilder builder = new StringBuilder("FBAPickList Filters saved and set.");


        try {
            builder.append("\n\n");
            builder.append("inventoryFilter = ");
            builder.append(AWDPickListFilters.inventoryFilter.name());

            builder.append(", ");
            builder.append("pickedFilter = ");
            builder.append(AWDPickListFilters.pickedFilter.name());

            builder.append(", ");
            builder.append("WarehouseRegionFilter = ");
            builder.append(" ( ");
            builder.append(" ID =  ");
            builder.append(AWDPickListFilters.warehouseRegion.getLocationRegionID());
            builder.append(", ");
            builder.append("Name =  ");
            builder.append(AWDPickListFilters.warehouseRegion.getLocationRegionName());
            builder.append(" ) ");


        } catch (Exception e) {
            Trace.printStackTrace(getClass(), e);
        }


        ConsoleLogger.infoConsole(getClass(), builder.toString());
        Trace.logInfo(builder.toString());

    }


    @Override
    public void show() {
        DialogClickListener listener = new DialogClickListener() {
            @Override
            public void listenForPositiveClick(final DialogInterface dialog) {
                // Dismisses first, then saves and refreshes, and finally updates the filter badge
                // of whichever AWD activity hosts the dialog, so the badge is set after the new
                // filters are saved.
                dialog.dismiss();
                setFilters();
                if (context instanceof FindAWDInboundOrdersActivity) {
                    ((FindAWDInboundOrdersActivity) context).setFiltersIconBadge();
                }
                if (context instanceof AWDInboundOrdersPickActivity) {
                    ((AWDInboundOrdersPickActivity) context).setFiltersIconBadge();
                }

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
        AlertDialog.Builder builder =
                new AlertDialog
                        .Builder(
                        context,
                        R.style.AppCompatAlertDialogStyle);

        builder.setTitle(context.getString(R.string.filters));
        builder.setPositiveButton(context.getString(R.string.OK), listener);
        builder.setNegativeButton(context.getString(R.string.Cancel), listener);
        builder.setNeutralButton(context.getString(R.string.Reset), listener);
        builder.setIcon(Skustack.getTintedDrawableFromResourcesCompat(getContext(), R.drawable.action_filter, ResourceUtils.getColor(R.color.colorPrimary)));
        builder.setView(view);
        dialog = builder.create();
        dialog.getWindow().getAttributes().windowAnimations = R.style.ZoomDialogAnimation;
        dialog.show();

        // getButton returns the button only after show(). Replacing its click listener here means
        // the DialogClickListener neutral path never runs for Reset.
        Button neutralButton = dialog.getButton(AlertDialog.BUTTON_NEUTRAL);
        neutralButton.setOnClickListener(view -> resetFilters());  //do not close the parent dialog after clicking

    }

    /**
     * Puts the picked and inventory groups back on their first choices and the region spinner back
     * on "All"; the kit group keeps its current choice. Only the controls change until OK saves
     * them.
     */
    private void resetFilters() {

        ((AppCompatRadioButton) this.pickedRadioGroup.getChildAt(0)).setChecked(true);

        ((AppCompatRadioButton) this.inventoryRadioGroup.getChildAt(0)).setChecked(true);

        regionChoiceSpinner.setSelection(0);
    }

}
