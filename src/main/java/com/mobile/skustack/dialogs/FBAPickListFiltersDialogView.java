/*
 * Shows a dialog where the user picks inventory, kit, picked-state and warehouse-region filters
 * for FBA pick lists, and also Amazon shipment IDs when it is opened from
 * FBAInboundShipmentsPickActivity. The constructor runs init, which binds the views and builds the
 * shipment multi-select. init then calls setFields, which fills the region spinner and checks the
 * radio buttons that match the saved static FBAPickListFilters values. On OK, setFilters reads the
 * widgets back and saves them to FBAPickListFilters, and to the WFS and AWD stores when the
 * context is WarehouseManagementActivity. It then asks the open shipment activities to refresh.
 */
package com.mobile.skustack.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatSpinner;

import com.mobile.skustack.ActivityLauncher;
import com.mobile.skustack.R;
import com.mobile.skustack.Skustack;
import com.mobile.skustack.activities.FBAInboundShipmentsPickActivity;
import com.mobile.skustack.activities.FindFBAInboundShipmentsActivity;
import com.mobile.skustack.activities.WarehouseManagementActivity;
import com.mobile.skustack.activities.singletons.FBAInboundShipmentsPickActivityInstance;
import com.mobile.skustack.adapters.dropdowns.WarehouseRegionChoiceAdapter;
import com.mobile.skustack.dialogs.listeners.DialogClickListener;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.awd.AWDPickListFilters;
import com.mobile.skustack.models.fba.FBAPickListFilters;
import com.mobile.skustack.models.region.WarehouseRegion;
import com.mobile.skustack.models.region.WarehouseRegionList;
import com.mobile.skustack.models.wfs.WFSPicklistFilters;
import com.mobile.skustack.ui.MultiSpinner;
import com.mobile.skustack.user.CurrentUser;
import com.mobile.skustack.utils.CollectionConversion;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.ResourceUtils;
import com.mobile.skustack.utils.ScreenManager;

import java.util.ArrayList;

public class FBAPickListFiltersDialogView extends DialogView {

    /**
     * The child order of each group must match the indices used in setFields and resetFilters,
     * where child 0 is the default choice that any unmapped filter value falls back to.
     */
    private RadioGroup inventoryRadioGroup;
    private RadioGroup kitRadioGroup;
    private RadioGroup pickedRadioGroup;

    private AppCompatSpinner regionChoiceSpinner;
    private MultiSpinner amazonShipmentIDSpinner;

    /**
     * Holds the comma-joined shipment IDs chosen in the multi-spinner, or "" when the shipment
     * filter is hidden or disabled. setFilters writes it to the pick activity singleton.
     */
    private String amazonShipmentID;
    /**
     * Holds one flag per entry in the shipment list. Index 0 is the "All" entry, or the "none"
     * placeholder when there are no IDs.
     */
    private boolean[] selected;

    public FBAPickListFiltersDialogView(Context context) {
        super(context, R.layout.dialog_fbapicklist_filters);

        inventoryRadioGroup = null;
        kitRadioGroup = null;
        pickedRadioGroup = null;

        amazonShipmentID = "";

        // Runs init here so every view is bound and pre-filled before show() is called.
        init(view);
    }

    @Override
    protected void init(View view) {

        inventoryRadioGroup = (RadioGroup) this.view.findViewById(R.id.inventoryFilterRadioGroup);
        kitRadioGroup = (RadioGroup) this.view.findViewById(R.id.kitFilterRadioGroup);
        pickedRadioGroup = (RadioGroup) this.view.findViewById(R.id.pickedFilterRadioGroup);

        LinearLayout amazonShipmentFilterLayout = (LinearLayout) this.view.findViewById(R.id.amazonShipmentFilterLayout);
        amazonShipmentIDSpinner = (MultiSpinner) this.view.findViewById(R.id.amazonShipmentIDSpinner);

        regionChoiceSpinner = (AppCompatSpinner) this.view.findViewById(R.id.regionChoiceSpinner);

        if (context instanceof FBAInboundShipmentsPickActivity) {
            amazonShipmentFilterLayout.setVisibility(View.VISIBLE);
            ArrayList<String> amazonIDsList = FBAInboundShipmentsPickActivityInstance.getInstance().getAmazonIDsList();
            // With no IDs, a localized "none" placeholder is the only entry and the spinner is
            // disabled. Otherwise "All" is inserted at index 0, so real IDs start at index 1.
            if (amazonIDsList.size() == 0) {
                amazonIDsList.add(context.getString(R.string.none));
                amazonShipmentIDSpinner.setClickable(false);
                amazonShipmentIDSpinner.setEnabled(false);
            } else {
                amazonIDsList.add(0, "All");
            }

            this.selected = new boolean[amazonIDsList.size()];
            String amazonIDsFilter = FBAInboundShipmentsPickActivityInstance.getInstance().getAmazonShipmentIDFilter();
            boolean allSelected;
            // Marks each entry whose text occurs in the saved filter string, and any match clears
            // allSelected. Index 0 is then overwritten so "All" is checked only when nothing
            // matched. Example: entries ["All","A1","A2"] with filter "A2" give
            // [false,false,true], and filter "" gives [true,false,false]. An exception is logged,
            // and any flags already set keep their values.
            try {
                allSelected = true;
                for (int i = 0; i < amazonIDsList.size(); i++) {
                    String amazonID = amazonIDsList.get(i);
                    if (amazonIDsFilter.contains(amazonID)) {
                        this.selected[i] = true;
                        allSelected = false;
                    } else {
                        this.selected[i] = false;
                    }

                }
                this.selected[0] = allSelected;
            } catch (Exception e) {
                Trace.printStackTrace(this.getClass(), e);
            }

            // An empty or one-character saved filter makes the spinner's display text fall back to
            // the first entry, "All" or the placeholder.
            if (amazonIDsFilter.length() <= 1) {

                amazonIDsFilter = amazonIDsList.get(0);
            }

            amazonShipmentIDSpinner.setItems(amazonIDsList, this.selected, amazonIDsFilter);

            // A disabled spinner leaves amazonShipmentID empty, so the "none" placeholder is never
            // saved as a filter.
            amazonShipmentID = (amazonShipmentIDSpinner.isEnabled()) ? amazonIDsFilter : "";

            // Rebuilds amazonShipmentID from the flags the spinner reports each time the selection
            // changes. Example: flags [false,true,true] give "A1, A2, ", which is trimmed to "A1,
            // A2". If the "All" entry is checked, the literal "All" is included.
            amazonShipmentIDSpinner.setMultiSpinnerListener(selected -> {

                ConsoleLogger.infoConsole(FBAPickListFiltersDialogView.class, "OnSelected");
                amazonShipmentID = "";
                for (int i = 0; i < amazonIDsList.size(); i++) {
                    if (selected[i]) {

                        amazonShipmentID += amazonIDsList.get(i) + ", ";
                    }
                }
                // Each appended ID ends in ", ", so trimming two characters is needed only when at
                // least one ID was added. With no selection the value stays "".
                if (amazonShipmentID.length() > 2) {
                    amazonShipmentID = amazonShipmentID.substring(0, amazonShipmentID.length() - 2);//lop off trailing comma
                }
            });

        } else {
            amazonShipmentFilterLayout.setVisibility(View.GONE);
        }

        setFields();
    }

    /**
     * Builds the region choices as a synthetic "All" region with ID -1 for the current user's
     * warehouse, followed by the known regions. The spinner then moves to the saved region.
     */
    private void initRegionFilters() {

        ArrayList<WarehouseRegion> items = new ArrayList<>();
        int warehouseID = CurrentUser.getInstance().getWarehouseID();
        String warehouseName = CurrentUser.getInstance().getWarehouseName();
        items.add(new WarehouseRegion(-1, "All", warehouseID, warehouseName));
        items.addAll(WarehouseRegionList.getInstance().getList());

        boolean isTablet = ScreenManager.getInstance().isTablet();
        int selectorSize = R.dimen.textsize_large;
        // Tablets get the large text size in the dropdown list too, while the closed selector
        // always uses the large size.
        int dropdownSize = (isTablet) ? R.dimen.textsize_large : R.dimen.textsize_standard;
        WarehouseRegionChoiceAdapter dataAdapter = new WarehouseRegionChoiceAdapter(context, R.layout.dropdown_layout_simple_list, items, selectorSize, dropdownSize);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        regionChoiceSpinner.setAdapter(dataAdapter);

        ConsoleLogger.infoConsole(this.getClass(), "Region Filter Populated!");

        int regionID = FBAPickListFilters.warehouseRegion.getLocationRegionID();
        // A saved ID of zero or below, including the -1 of "All", or an ID that is not in the list
        // leaves the spinner on its first item, "All".
        if (regionID > 0) {
            for (int i = 0; i < items.size(); i++) {
                WarehouseRegion item = items.get(i);
                int itemRegionID = item.getLocationRegionID();
                if (regionID == itemRegionID) {
                    regionChoiceSpinner.setSelection(i);
                    break;
                }
            }
        }
    }

    /**
     * Maps each saved enum to a radio child index, so every group ends with exactly one checked
     * button, which setFilters relies on. Example: PartialPicked checks child 2 of the picked
     * group.
     */
    private void setFields() {

        initRegionFilters();

        int childIndex;
        switch (FBAPickListFilters.pickedFilter) {
            case ZeroPicked:
                childIndex = 1;
                break;
            case PartialPicked:
                childIndex = 2;
                break;
            case FullyPicked:
                childIndex = 3;
                break;
            case ZeroOrPartialPicked:
                childIndex = 4;
                break;
            default:
                childIndex = 0;
                break;
        }
        AppCompatRadioButton rb = (AppCompatRadioButton) pickedRadioGroup.getChildAt(childIndex); //find selected filter
        rb.setChecked(true); //update radioButton selection

        switch (FBAPickListFilters.inventoryFilter) {
            case Available:
                childIndex = 1;
                break;
            case Not_Available:
                childIndex = 2;
                break;
            default:
                childIndex = 0;
                break;
        }
        rb = (AppCompatRadioButton) inventoryRadioGroup.getChildAt(childIndex); //find selected filter
        rb.setChecked(true); //update radioButton selection

        switch (FBAPickListFilters.kitFilter) {
            case KitItems:
                childIndex = 1;
                break;
            case Not_KitItems:
                childIndex = 2;
                break;
            default:
                childIndex = 0;
                break;
        }
        rb = (AppCompatRadioButton) kitRadioGroup.getChildAt(childIndex); //find selected filter
        rb.setChecked(true); //update radioButton selection
    }

    /**
     * Reads the tag of the checked button in each group as the string value for the save calls.
     * findViewById would return null if a group had nothing checked.
     */
    private void setFilters() {

        int radioButtonId; //selected id
        AppCompatRadioButton rb; //selected radioButton

        radioButtonId = inventoryRadioGroup.getCheckedRadioButtonId();
        rb = (AppCompatRadioButton) inventoryRadioGroup.findViewById(radioButtonId); //find selected radioButton
        String inventoryFilterValue = rb.getTag().toString();

        radioButtonId = kitRadioGroup.getCheckedRadioButtonId();
        rb = (AppCompatRadioButton) kitRadioGroup.findViewById(radioButtonId); //find selected radioButton
        String kitFilterValue = rb.getTag().toString();

        radioButtonId = pickedRadioGroup.getCheckedRadioButtonId();
        rb = (AppCompatRadioButton) pickedRadioGroup.findViewById(radioButtonId); //find selected radioButton
        String pickedFilterValue = rb.getTag().toString();

        WarehouseRegion regionItem;
        // A null spinner falls back to a default-constructed region so the save call still gets an
        // object.
        if (regionChoiceSpinner != null) {
            regionItem = (WarehouseRegion) regionChoiceSpinner.getSelectedItem();
        } else {
            regionItem = new WarehouseRegion();
        }

        //save new filters
        FBAPickListFilters.saveInventoryFilter(inventoryFilterValue);
        FBAPickListFilters.saveKitFilter(kitFilterValue);
        FBAPickListFilters.savePickedFilter(pickedFilterValue);
        FBAPickListFilters.saveWarehouseRegionFilter(regionItem);

        // Copies the same inventory, picked, kit and region values to the WFS and AWD filter
        // stores, so all three pick-list types stay in step. The shipment ID is not copied.
        if (getContext() instanceof WarehouseManagementActivity) {


            WFSPicklistFilters.saveInventoryFilter(inventoryFilterValue);
            WFSPicklistFilters.savePickedFilter(pickedFilterValue);
            WFSPicklistFilters.saveKitFilter(kitFilterValue);
            WFSPicklistFilters.saveWarehouseRegionFilter(regionItem);

            AWDPickListFilters.saveInventoryFilter(inventoryFilterValue);
            AWDPickListFilters.savePickedFilter(pickedFilterValue);
            AWDPickListFilters.saveKitFilter(kitFilterValue);
            AWDPickListFilters.saveWarehouseRegionFilter(regionItem);
        }

        //refresh page filters
        try {
            // The shipment filter is stored before the refresh so the reloaded page uses it. A
            // FindFBAInboundShipmentsActivity recorded as the previous activity is refreshed as
            // well. Refresh errors are only logged, so the saved filters remain.
            if (this.context instanceof FBAInboundShipmentsPickActivity) {

                FBAInboundShipmentsPickActivity fbaShipmentsActivity = (FBAInboundShipmentsPickActivity) this.context;
                FBAInboundShipmentsPickActivityInstance.getInstance().setAmazonShipmentIDFilter(amazonShipmentID);
                fbaShipmentsActivity.refreshPageForNewFilters();

                if (ActivityLauncher.getInstance().getPreviousActivity() instanceof FindFBAInboundShipmentsActivity) {
                    ((FindFBAInboundShipmentsActivity) ActivityLauncher.getInstance().getPreviousActivity()).refreshPageForNewFilters();
                }
            } else if (this.context instanceof FindFBAInboundShipmentsActivity) {
                ((FindFBAInboundShipmentsActivity) this.context).refreshPageForNewFilters();
            }
        } catch (Exception e) {
            Trace.printStackTrace(this.getClass(), e);
        }

        StringBuilder stringBuilder = new StringBuilder("FBAPickList Filters saved and set.");
        // Guards the summary, for example against a null filter value, so logging can never stop
        // the save.
        try {
            stringBuilder.append("\n\n");
            stringBuilder.append("inventoryFilter = ")
                    .append(FBAPickListFilters.inventoryFilter.name())
                    .append(", pickedFilter = ")
                    .append(FBAPickListFilters.pickedFilter.name())
                    .append(", amazonShipmentID = ")
                    .append(amazonShipmentID)
                    .append(", WarehouseRegionFilter = ")
                    .append(" ( ")
                    .append(" ID =  ").append(FBAPickListFilters.warehouseRegion.getLocationRegionID())
                    .append(", Name =  ").append(FBAPickListFilters.warehouseRegion.getLocationRegionName())
                    .append(" ) ");
        } catch (Exception e) {
            Trace.printStackTrace(this.getClass(), e);
        }
        ConsoleLogger.infoConsole(this.getClass(), stringBuilder.toString());
        Trace.logInfo(stringBuilder.toString());
    }


    @Override
    public void show() {

        // One listener serves all three builder buttons. OK dismisses first, then saves, and
        // updates the badge only after setFilters so the badge reflects the new values.
        DialogClickListener listener = new DialogClickListener() {

            @Override
            public void listenForPositiveClick(DialogInterface dialog) {
                dialog.dismiss();
                FBAPickListFiltersDialogView.this.setFilters();

                if (FBAPickListFiltersDialogView.this.context instanceof FindFBAInboundShipmentsActivity) {
                    ((FindFBAInboundShipmentsActivity) FBAPickListFiltersDialogView.this.context).setFiltersIconBadge();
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

        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AppCompatAlertDialogStyle);
        builder.setTitle(context.getString(R.string.filters));

        builder.setPositiveButton(context.getString(R.string.OK), listener);
        builder.setNegativeButton(context.getString(R.string.Cancel), listener);
        builder.setNeutralButton(context.getString(R.string.Reset), listener);
        Drawable drawable = Skustack.getTintedDrawableFromResourcesCompat(
                getContext(),
                R.drawable.action_filter,
                ResourceUtils.getColor(R.color.colorPrimary)
        );
        builder.setIcon(drawable);

        builder.setView(view);

        dialog = builder.create();
        // The window animation must be set before show() for it to apply.
        dialog.getWindow().getAttributes().windowAnimations = R.style.ZoomDialogAnimation;

        dialog.show();

        // the neutral button resets the filters without closing the dialog
        Button button = dialog.getButton(DialogInterface.BUTTON_NEUTRAL);
        // AlertDialog buttons exist only after show(), so the neutral button's click handler is
        // replaced here, after the dialog has been displayed.
        button.setOnClickListener(v -> resetFilters());
    }

    /**
     * Returns the picked and inventory groups to child 0 and the region spinner to "All". In the
     * pick activity it also leaves only "All" checked in the multi-spinner.
     */
    private void resetFilters(){
        //first child is always all
        //radio button
        AppCompatRadioButton radioButton = (AppCompatRadioButton) pickedRadioGroup.getChildAt(0);
        radioButton.setChecked(true);

        radioButton = (AppCompatRadioButton) inventoryRadioGroup.getChildAt(0);
        radioButton.setChecked(true);

        //spinner
        regionChoiceSpinner.setSelection(0);

        //multispinner
        if(getContext() instanceof FBAInboundShipmentsPickActivity){

            // Rewrites the existing flag array, so its length is still the one sized in init.
            this.selected[0] = true;
            int i = 1;
            while (i < this.selected.length) {
                this.selected[i] = false;
                i++;
            }
            // Rebuilds the entry list from the singleton's ID set with the same "none" or "All"
            // rule as init, then shows the first entry as the display text.
            ArrayList<String> amazonIDs = CollectionConversion.setToStringList(FBAInboundShipmentsPickActivityInstance.getInstance().getAmazonIDs());
            if (amazonIDs.size() == 0) {
                amazonIDs.add(context.getString(R.string.none));
                amazonShipmentIDSpinner.setClickable(false);
                amazonShipmentIDSpinner.setEnabled(false);
            } else {
                amazonIDs.add(0, "All");
            }
            amazonShipmentIDSpinner.setItems(amazonIDs, this.selected, amazonIDs.get(0));
            // After a reset, the literal "All" is what setFilters stores as the shipment filter.
            amazonShipmentID = "All";
        }

    }
}
