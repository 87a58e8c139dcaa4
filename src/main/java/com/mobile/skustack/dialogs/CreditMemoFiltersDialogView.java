/*
 * Shows a filter dialog for credit-memo picking, with a radio group for the picked state and a
 * spinner of warehouse regions. The constructor calls init, which looks up both widgets and fills
 * them from the static values in CreditMemoFilters, so the dialog opens showing the last saved
 * choice. show() builds the AlertDialog around that view. OK saves the radio tag and the selected
 * region back into CreditMemoFilters and tells the host activity to refresh. Reset only moves the
 * widgets back to their first entries, and Cancel closes without saving anything.
 */
package com.mobile.skustack.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RadioGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatSpinner;

import com.mobile.skustack.R;
import com.mobile.skustack.Skustack;
import com.mobile.skustack.activities.FindMorePOsActivity;
import com.mobile.skustack.activities.POReceiveActivity;
import com.mobile.skustack.adapters.dropdowns.WarehouseRegionChoiceAdapter;
import com.mobile.skustack.dialogs.listeners.DialogClickListener;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.po.CreditMemoFilters;
import com.mobile.skustack.models.region.WarehouseRegion;
import com.mobile.skustack.models.region.WarehouseRegionList;
import com.mobile.skustack.user.CurrentUser;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.ScreenManager;

import java.util.ArrayList;

public class CreditMemoFiltersDialogView extends DialogView {

    /** Dialog UI Components*/
    private RadioGroup pickedRadioGroup             = null;
    private AppCompatSpinner regionChoiceSpinner    = null;


    /** Misc*/
    private final RegionFilterChangeListener regionFilterChangeListener = new RegionFilterChangeListener();


    public CreditMemoFiltersDialogView(Context context) {
        super(context, R.layout.dialog_creditmemo_filters);
        // init runs after the super constructor has run, using the inherited view field, so the
        // widgets are filled before show() is ever called.
        init(view);
    }


    @Override
    protected void init(View view) {
        this.pickedRadioGroup       = view.findViewById(R.id.pickedFilterRadioGroup);
        this.regionChoiceSpinner    = view.findViewById(R.id.regionChoiceSpinner);
        this.regionChoiceSpinner.setOnItemSelectedListener(regionFilterChangeListener);
        // Touches are tracked separately from selections because setSelection calls in
        // initRegionFilters and resetFilters also raise selection events.
        this.regionChoiceSpinner.setOnTouchListener(regionFilterChangeListener);
        setFields();
    }

    /**
     * Builds the spinner's adapter from a synthetic "All" entry followed by every region in
     * WarehouseRegionList, then reselects the saved region when there is one.
     */
    private void initRegionFilters() {
        ArrayList<WarehouseRegion> locationRegions = new ArrayList<>();
        int id = CurrentUser.getInstance()
                .getWarehouseID();
        String name = CurrentUser.getInstance()
                .getWarehouseName();
        // The "All" entry takes region ID -1 and the current user's warehouse, and it always sits
        // at position 0, which resetFilters relies on.
        locationRegions.add(new WarehouseRegion(-1, "All", id, name));
        locationRegions.addAll(WarehouseRegionList.getInstance().getList());
        // Only the second text-size argument changes with the device: large on tablets, standard
        // otherwise. The first argument is always large.
        int tv = ScreenManager.getInstance().isTablet() ? R.dimen.textsize_large :
                R.dimen.textsize_standard;
        WarehouseRegionChoiceAdapter regionChoiceAdapter = new WarehouseRegionChoiceAdapter(
                this.context,
                R.layout.dropdown_layout_simple_list,
                locationRegions,
                R.dimen.textsize_large, tv);
        regionChoiceAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.regionChoiceSpinner.setAdapter(regionChoiceAdapter);
        ConsoleLogger.infoConsole(getClass(), "Region Filter Populated !");
        // The saved ID is matched against each entry's region ID, and the first match wins.
        // Example: with saved ID 7 and entries [All(-1), A(3), B(7)], the spinner selects position
        // 2.
        int regionID = CreditMemoFilters.regionFilter.getLocationRegionID();
        // An ID of 0 or less, such as the -1 of "All", skips the search, and the spinner keeps its
        // default first item.
        if (regionID > 0) {
            for (int i = 0; i < locationRegions.size(); i++) {
                WarehouseRegion locationRegion = locationRegions.get(i);
                if (regionID == locationRegion.getLocationRegionID()) {
                    this.regionChoiceSpinner.setSelection(i);
                    return;
                }
            }
        }
    }

    /**
     * Must run after the widgets are looked up. It maps the saved picked filter to a child index
     * of the radio group: ZeroPicked gives 1 and ZeroOrPartialPicked gives 4, while any other
     * value gives 0.
     */
    private void setFields(){
        initRegionFilters();
        int radioButtonID = 0;
        switch (CreditMemoFilters.pickedFilter){
            case ZeroPicked: radioButtonID  = 1; break;
            case PartialPicked: radioButtonID       = 2; break;
            case FullyPicked: radioButtonID         = 3; break;
            case ZeroOrPartialPicked: radioButtonID = 4; break;
            default: radioButtonID         = 0; break;
        }
        // The layout's radio children must appear in this same order, and the child at the index
        // must be an AppCompatRadioButton, or the cast fails.
        AppCompatRadioButton button = (AppCompatRadioButton) this.pickedRadioGroup.getChildAt(radioButtonID);
        button.setChecked(true);
    }

    /**
     * Called only from the OK handler. It persists the current widget state into CreditMemoFilters
     * and then notifies whichever activity hosts the dialog.
     */
    private void setFilters() {
        ConsoleLogger.infoConsole(getClass(), "setFilters() called!");
        // A checked button is expected here, since setFields always checks one. Without one,
        // findViewById returns nothing and getTag throws.
        int pickedID = this.pickedRadioGroup.getCheckedRadioButtonId();
        ConsoleLogger.infoConsole(getClass(), "pickedID = " + pickedID);
        AppCompatRadioButton pickedRadioButton = this.pickedRadioGroup.findViewById(pickedID);
        // The button's tag, not its label or ID, is the key passed to savePickedFilter.
        String picked = pickedRadioButton.getTag().toString();
        ConsoleLogger.infoConsole(getClass(), "picked = " + picked);
        boolean pickedSave = CreditMemoFilters.savePickedFilter(picked);
        ConsoleLogger.infoConsole(getClass(), "pickedSave = " + pickedSave);
        // If the spinner field is null, an empty WarehouseRegion is saved instead.
        WarehouseRegion warehouseRegion = this.regionChoiceSpinner != null ? (WarehouseRegion)
                this.regionChoiceSpinner.getSelectedItem() : new WarehouseRegion();
        boolean regionSaved = CreditMemoFilters.saveWarehouseRegionFilter(warehouseRegion);
        ConsoleLogger.infoConsole(getClass(), "regionSaved = " + regionSaved);
        // A POReceiveActivity reloads its page, and a FindMorePOsActivity only updates its filter
        // badge. Any exception is logged so that saving still counts as done.
        try {
            if (this.context instanceof POReceiveActivity) {
                POReceiveActivity activity = (POReceiveActivity) this.context;
                activity.refreshPageForNewFilters();
            } else if (this.context instanceof FindMorePOsActivity) {
                FindMorePOsActivity activity = (FindMorePOsActivity) this.context;
                activity.setFiltersIconBadge();
            }
        } catch (Exception e) {
            Trace.printStackTrace(getClass(), e);
        }
        StringBuilder sb = new StringBuilder("CreditMemo Picking Filters saved and set.");
        try {
            sb.append("\n\n");
            sb.append("pickedFilter = ");
            sb.append(CreditMemoFilters.pickedFilter.name());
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
                // The dialog is dismissed first, so the refresh happens with it closed. A
                // POReceiveActivity gets both the refresh inside setFilters and a badge update
                // here.
                setFilters();
                if(context instanceof POReceiveActivity) {
                    ((POReceiveActivity) context).setFiltersIconBadge();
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
        builder.setIcon(Skustack.getTintedDrawableFromResourcesCompat(getContext(), R.drawable.action_filter, this.context.getResources().getColor(R.color.colorPrimary)));
        builder.setView(this.view);

        // The animation style is applied to the window's attributes before show().
        this.dialog = builder.create();
        this.dialog.getWindow().getAttributes().windowAnimations = R.style.ZoomDialogAnimation;
        this.dialog.show();

        // Handle RESET button click events.
        Button resetButton = dialog.getButton(AlertDialog.BUTTON_NEUTRAL);
        // Replacing the button's click listener after show() bypasses AlertDialog's automatic
        // dismiss, so Reset leaves the dialog open. The neutral handler above then no longer
        // receives these clicks.
        resetButton.setOnClickListener(view -> resetFilters());
    }

    /**
     * Changes only the widgets and saves nothing. Position 0 is the "All" region and child 0 is
     * the default picked option, and both are persisted only if the user then presses OK.
     */
    private void resetFilters() {
        AppCompatRadioButton button = (AppCompatRadioButton) this.pickedRadioGroup.getChildAt(0);
        this.regionChoiceSpinner.setSelection(0);
        button.setChecked(true);
    }


    /**
     * Both callbacks come from the spinner. onTouch marks that the user has touched it, while the
     * selection callbacks have no body.
     */
    public class RegionFilterChangeListener implements AdapterView.OnItemSelectedListener,
            View.OnTouchListener {

        boolean userSelect = false;

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            this.userSelect = true;
            // Returning false leaves the touch unconsumed, so the spinner still opens its dropdown
            // normally.
            return false;
        }

        @Override
        public void onItemSelected(AdapterView<?> adapterView, View selectedItemView, int pos,
                                   long id) {
        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {

        }
    }
}
