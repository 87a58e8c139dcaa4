/*
 * Shows a restock list filter dialog with a picked-status radio group, a put-away-status radio
 * group and a warehouse region spinner, all reading and writing the static state in
 * RestockListFilters. init binds the views and, when the host is RestockListActivity, hides the
 * section that does not fit the current restock mode; setFields then fills the region spinner and
 * checks the buttons that match the saved filters. On OK, setFilters saves each control through
 * RestockListFilters, asks RestockListActivity to refresh and logs the result, and then the filter
 * badge is updated on the host and, when applicable, on the previous get-lists screen. Reset only
 * rechecks the first option of each control, without saving or closing.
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
import com.mobile.skustack.activities.RestockListActivity;
import com.mobile.skustack.activities.RestockListGetListsActivity;
import com.mobile.skustack.activities.singletons.RestockListActivityInstance;
import com.mobile.skustack.adapters.dropdowns.WarehouseRegionChoiceAdapter;
import com.mobile.skustack.dialogs.listeners.DialogClickListener;
import com.mobile.skustack.enums.RestockListMode;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.region.WarehouseRegion;
import com.mobile.skustack.models.region.WarehouseRegionList;
import com.mobile.skustack.models.restock.RestockListFilters;
import com.mobile.skustack.user.CurrentUser;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.ScreenManager;

import java.util.ArrayList;

public class RestockListFiltersDialogView extends DialogView {

    /**
     * Child order matters: setFields and resetFilters select buttons by child index, while
     * setFilters reads the checked button's tag.
     */
    private RadioGroup putAwayItemStatusRadioGroup = null;
    private RadioGroup pickedRadioGroup = null;
    /**
     * Holds WarehouseRegion items, with a synthetic "All" entry at position 0.
     */
    private AppCompatSpinner regionChoiceSpinner;

    public RestockListFiltersDialogView(final Context context) {
        super(context, R.layout.dialog_restocklist_filters);
        init(view);
    }

    protected void init(final View view) {
        this.putAwayItemStatusRadioGroup = (RadioGroup) this.view.findViewById(R.id.putAwayFilterRadioGroup);
        this.pickedRadioGroup = (RadioGroup) this.view.findViewById(R.id.pickedFilterRadioGroup);
        this.regionChoiceSpinner = (AppCompatSpinner)this.view.findViewById(R.id.regionChoiceSpinner);

        final LinearLayout pickLayout =
                this.view.findViewById(R.id.pickLayout);

        final LinearLayout regionFilterLayout =
                this.view.findViewById(R.id.regionFilterLayout);

        final LinearLayout putAwayLayout =
                this.view.findViewById(R.id.putAwayLayout);

        // Only RestockListActivity supplies a response to read the mode from; under any other host
        // every section stays visible.
        if(context instanceof RestockListActivity){

            final RestockListMode mode = RestockListActivityInstance.getInstance().getResponse().getMode();

            // Pick mode hides the put-away section, and any other mode hides the pick and region
            // sections. Hidden groups are still read and saved in setFilters.
            if(mode.equals(RestockListMode.Pick)){
                putAwayLayout.setVisibility(View.GONE);
            } else {
                pickLayout.setVisibility(View.GONE);
                regionFilterLayout.setVisibility(View.GONE);
            }
        }

        setFields();
    }

    /**
     * Builds the spinner list, then restores the saved region selection.
     */
    private void initRegionFilters() {
        ArrayList<WarehouseRegion> warehouseRegions = new ArrayList<>();
        final int warehouseID =
                CurrentUser.getInstance().getWarehouseID();
        final String warehouseName =
                CurrentUser.getInstance().getWarehouseName();
        // Sentinel "All" region with id -1 in the user's current warehouse. It sits at index 0, so
        // reset and the no-match case both land on it.
        warehouseRegions.add(
                new WarehouseRegion(
                        -1, "All", warehouseID, warehouseName));
        warehouseRegions.addAll(
                WarehouseRegionList.getInstance().getList());
        // Only the last size argument depends on the device; the other one is always the large
        // size.
        final int textSizeID = ScreenManager.getInstance().isTablet() ?
                R.dimen.textsize_large : R.dimen.textsize_standard;
        WarehouseRegionChoiceAdapter warehouseRegionChoiceAdapter = new WarehouseRegionChoiceAdapter(
                context,
                R.layout.dropdown_layout_simple_list,
                warehouseRegions,
                R.dimen.textsize_large,
                textSizeID);
        warehouseRegionChoiceAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        regionChoiceSpinner.setAdapter(warehouseRegionChoiceAdapter);

        ConsoleLogger.infoConsole(getClass(), "Region Filter Populated!");
        // Ids of 0 or less, including the -1 "All", skip the search and leave the spinner on its
        // first item. Example: a saved id of 12 found at index 3 selects 3; if no region has id
        // 12, the selection stays at 0.
        final int regionID = RestockListFilters.warehouseRegion.getLocationRegionID();
        if(regionID > 0){
            for(int index = 0; index < warehouseRegions.size(); index++){
                final int regionID_i = warehouseRegions.get(index).getLocationRegionID();
                if(regionID == regionID_i){
                    regionChoiceSpinner.setSelection(index);
                    return;
                }
            }
        }
    }

    /**
     * Requires the groups and spinner bound in init, because it indexes into them directly.
     */
    private void setFields() {
        initRegionFilters();
        int selection;
        // Maps the saved enum to a radio child index, with child 0 for any other value, e.g.
        // FullyPicked gives 3; the layout must order its buttons the same way.
        switch(RestockListFilters.pickedFilter){
            case ZeroPicked:
                selection = 1;
                break;
            case PartialPicked:
                selection = 2;
                break;
            case FullyPicked:
                selection = 3;
                break;
            case ZeroOrPartialPicked:
                selection = 4;
                break;
            default:
                selection = 0;
                break;
        }
        ((AppCompatRadioButton)pickedRadioGroup.getChildAt(selection)).setChecked(true);

        // Same mapping for put-away status; ZeroOrPartiallyPutAway is at index 2, before
        // PartiallyPutAway at 3, so the layout must match this order.
        switch(RestockListFilters.putAwayItemStatus){
            case ZeroPutAway:
                selection = 1;
                break;
            case ZeroOrPartiallyPutAway:
                selection = 2;
                break;
            case PartiallyPutAway:
                selection = 3;
                break;
            case FullyPutAway:
                selection = 4;
                break;
            default:
                selection = 0;
                break;
        }
        ((AppCompatRadioButton)putAwayItemStatusRadioGroup.getChildAt(selection)).setChecked(true);
    }

    /**
     * Reads each selection by tag rather than index, so each button's tag must be a value the save
     * methods accept.
     */
    private void setFilters(){

        // Despite the name this is a view id, not a child index; it is resolved back to the
        // checked button.
        final int putAwayStatusFilterIndex = putAwayItemStatusRadioGroup.getCheckedRadioButtonId();
        final AppCompatRadioButton putAwayStatusFilter = (AppCompatRadioButton)
                putAwayItemStatusRadioGroup.findViewById(
                        putAwayStatusFilterIndex);

        final int pickedFilterIndex = pickedRadioGroup.getCheckedRadioButtonId();
        final AppCompatRadioButton pickedFilter = (AppCompatRadioButton)
                pickedRadioGroup.findViewById(
                        pickedFilterIndex);

        final String putAwayStatusFilterTag = putAwayStatusFilter.getTag().toString();
        final String pickedFilterTag = pickedFilter.getTag().toString();

        RestockListFilters.savePutAwayItemsStatus(
                putAwayStatusFilterTag);

        RestockListFilters.savePickedFilter(
                pickedFilterTag);
        // Falls back to an empty WarehouseRegion only when the spinner was never bound.
        final WarehouseRegion warehouseRegionReference = regionChoiceSpinner != null
                ? (WarehouseRegion) regionChoiceSpinner.getSelectedItem() : new WarehouseRegion();

        RestockListFilters.saveWarehouseRegionFilter(warehouseRegionReference);

        // A refresh failure is only logged, so the saved filters stay in place and the summary
        // below is still written.
        try {
            if(context instanceof RestockListActivity) {
                ((RestockListActivity) context).refreshPageForNewFilters();
            }
        } catch (Exception e) {
            Trace.printStackTrace(getClass(), e);
        }

        StringBuilder successMessageBuilder = new StringBuilder(
                "RestockList Filters saved and set.");
        // Guarded so that a null saved filter loses only the detail text and not the log line
        // itself.
        try {
            successMessageBuilder
                    .append("\n\n").append("putAwayItemStatusFilter = ")
                    .append(RestockListFilters.putAwayItemStatus.name())
                    .append(", pickedFilter = ").append(RestockListFilters.pickedFilter.name())
                    .append(", WarehouseRegionFilter = ").append(" ")
                    .append("(").append(" ").append(" ID =  ")
                    .append(RestockListFilters.warehouseRegion.getLocationRegionID())
                    .append(", ").append("Name =  ")
                    .append(RestockListFilters.warehouseRegion.getLocationRegionName())
                    .append(" )").append(" ");
        } catch (Exception e) {
            Trace.printStackTrace(getClass(), e);
        }

        ConsoleLogger.infoConsole(
                getClass(),
                successMessageBuilder.toString());
        Trace.logInfo(
                successMessageBuilder.toString());
    }

    /**
     * The Reset button is rewired after show(), so it keeps the dialog open, while OK and Cancel
     * close it.
     */
    public void show() {

        DialogClickListener dialogClickListener = new DialogClickListener() {
            @Override
            public void listenForPositiveClick(DialogInterface dialog) {
                // Dismisses first, then saves; the badge updates below read the filters that were
                // just saved.
                dialog.dismiss();

                setFilters();

                if(context instanceof RestockListActivity){

                    final RestockListActivity restockListActivity =
                            (RestockListActivity)context;

                    restockListActivity.setFiltersIconBadge();

                    // The get-lists screen behind the restock list also shows a filters badge, so
                    // it is updated here as well to stay in step.
                    if(ActivityLauncher.getInstance().getPreviousActivity() instanceof RestockListGetListsActivity){

                        final RestockListGetListsActivity restockListGetListsActivity =
                                (RestockListGetListsActivity)ActivityLauncher.getInstance().getPreviousActivity();

                        restockListGetListsActivity.setFiltersIconBadge();

                    }

                } else if(context instanceof RestockListGetListsActivity){

                    final RestockListGetListsActivity restockListGetListsActivity =
                            (RestockListGetListsActivity)context;

                    restockListGetListsActivity.setFiltersIconBadge();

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

        AlertDialog.Builder alert = new AlertDialog.Builder(context, R.style.AppCompatAlertDialogStyle);
        alert.setTitle(context.getString(R.string.filters));
        alert.setPositiveButton(context.getString(R.string.OK), dialogClickListener);
        alert.setNegativeButton(context.getString(R.string.Cancel), dialogClickListener);
        // The neutral listener given here is replaced after show() by the Reset handler.
        alert.setNeutralButton(context.getString(R.string.Reset), dialogClickListener);
        Drawable drawable = Skustack.getTintedDrawableFromResourcesCompat(
                getContext(),
                R.drawable.action_filter,
                context.getResources().getColor(R.color.colorPrimary));
        alert.setIcon(drawable);
        alert.setView(view);

        dialog = alert.create();
        dialog.getWindow().getAttributes().windowAnimations = R.style.ZoomDialogAnimation;
        // The button lookup below needs the dialog to be shown first, so the override must come
        // after this call.
        dialog.show();

        // override onClick of Reset button, so we can prevent it from dismissing the dialog
        Button closeButton = dialog.getButton(AlertDialog.BUTTON_NEUTRAL);
        // Replacing the button's own click listener skips AlertDialog's automatic dismiss and the
        // neutral handler above, so Reset leaves the dialog open.
        closeButton.setOnClickListener(v -> {
            resetFilters();
        });
    }

    /**
     * Changes only the controls; the saved filters change only if OK is pressed afterward. Index 0
     * is the default option in each group and "All" in the spinner.
     */
    private void resetFilters(){
        ((AppCompatRadioButton)pickedRadioGroup.getChildAt(0)).setChecked(true);
        ((AppCompatRadioButton)putAwayItemStatusRadioGroup.getChildAt(0)).setChecked(true);
        regionChoiceSpinner.setSelection(0);
    }
}
