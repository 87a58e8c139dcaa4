/*
 * Builds the pick list filters dialog for WFS inbound shipments. It offers radio groups for
 * picked, inventory and kit state, a warehouse region spinner, and a multi-select Walmart shipment
 * spinner that appears only when the dialog is opened from WFSInboundShipmentsPickActivity. init
 * fills the views from the saved WFSPicklistFilters values and the shipment singleton, and show()
 * wraps the view in an AlertDialog. OK calls setFilters, which saves the checked choices back and
 * refreshes the hosting activity. Reset calls resetFilters, which only resets the views and keeps
 * the dialog open. The shipment text chosen in the spinner is held in walmartShipmentID until OK
 * stores it in the singleton.
 */
package com.mobile.skustack.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatSpinner;

import com.mobile.skustack.R;
import com.mobile.skustack.Skustack;
import com.mobile.skustack.activities.FindWFSInboundShipmentsActivity;
import com.mobile.skustack.activities.WFSInboundShipmentsPickActivity;
import com.mobile.skustack.activities.singletons.WFSnboundShipmentsPickActivityInstance;
import com.mobile.skustack.adapters.dropdowns.WarehouseRegionChoiceAdapter;
import com.mobile.skustack.dialogs.listeners.DialogClickListener;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.fba.FBAPickListFilters;
import com.mobile.skustack.models.region.WarehouseRegion;
import com.mobile.skustack.models.region.WarehouseRegionList;
import com.mobile.skustack.models.wfs.WFSPicklistFilters;
import com.mobile.skustack.ui.MultiSpinner;
import com.mobile.skustack.user.CurrentUser;
import com.mobile.skustack.utils.CollectionConversion;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.ScreenManager;

import java.util.ArrayList;
import java.util.Set;

public class WFSPickListFiltersDialogView extends DialogView{


    private RadioGroup inventoryRadioGroup = null;
    private RadioGroup pickedRadioGroup    = null;
    private RadioGroup kitRadioGroup       = null;
    private MultiSpinner walmartShipmentIDSpinner;
    private AppCompatSpinner regionChoiceSpinner;
    /**
     * Comma-separated shipment IDs picked in the spinner. It stays empty until the spinner
     * listener or resetFilters sets it, and setFilters stores whatever it holds, so pressing OK
     * without touching the spinner saves an empty shipment filter.
     */
    private String walmartShipmentID = "";
    /**
     * Checked state for each entry of the shipment spinner list, with index 0 being All or None.
     * It is assigned only when the dialog is opened from WFSInboundShipmentsPickActivity, and
     * resetFilters reuses it.
     */
    private boolean[] selected;


    public WFSPickListFiltersDialogView(
            Context pContext){

        super(pContext, R.layout.dialog_fbapicklist_filters);

        init(view);
    }


    @Override
    protected void init(View view) {

        inventoryRadioGroup = view.findViewById(R.id.inventoryFilterRadioGroup);
        kitRadioGroup       = view.findViewById(R.id.kitFilterRadioGroup);
        pickedRadioGroup    = view.findViewById(R.id.pickedFilterRadioGroup);
        // The layout is dialog_fbapicklist_filters, so the shipment views keep their amazon ids
        // and are relabelled below for Walmart shipments.
        LinearLayout amazonShipmentLayout
                = view.findViewById(R.id.amazonShipmentFilterLayout);
        walmartShipmentIDSpinner
                = view.findViewById(R.id.amazonShipmentIDSpinner);
        regionChoiceSpinner = view.findViewById(R.id.regionChoiceSpinner);
        TextView label
                = view.findViewById(R.id.amazonShipmentIDLabel);

        if(getContext() instanceof WFSInboundShipmentsPickActivity) {
            amazonShipmentLayout.setVisibility(View.VISIBLE);
            label.setText("WalmartShipment:");
            ArrayList<String> walmartIDsList;
            Set<String> walmartIDs = WFSnboundShipmentsPickActivityInstance.getInstance().getWalmartIDs();
            ConsoleLogger.infoConsole(getClass(), "walmartIDs.size() = " + walmartIDs.size());
            walmartIDsList = CollectionConversion.setToStringList(walmartIDs);
            ConsoleLogger.infoConsole(getClass(), "walmartIDsList.size() = " + walmartIDsList.size());
            // With no shipment IDs the spinner shows a single None entry and is disabled;
            // otherwise All is put at index 0, so every real ID sits at index 1 or later.
            if (walmartIDsList.size() == 0) {
                walmartIDsList.add("None");
                walmartShipmentIDSpinner.setClickable(false);
                walmartShipmentIDSpinner.setEnabled(false);
            } else {
                walmartIDsList.add(0, "All");
            }
            // Sized after All or None is added, so each index lines up with the same index in
            // walmartIDsList.
            this.selected = new boolean[walmartIDsList.size()];
            String walmartShipmentIDsFilter = WFSnboundShipmentsPickActivityInstance.getInstance().getWalmartShipmentIDFilter();
            String displayText;
            boolean allSelected = true;
            try {
                for (int i = 0; i < walmartIDsList.size(); i++) {
                    String walmartID = walmartIDsList.get(i);
                    // The saved filter is matched by substring. For the list [All, A, B] and the
                    // filter "A", selected becomes [false, true, false]. An empty filter marks
                    // nothing, so the line after the loop sets index 0 and the spinner starts on
                    // All.
                    if (walmartShipmentIDsFilter.contains(walmartID)) {
                        selected[i] = true;
                        allSelected = false;
                    } else {
                        selected[i] = false;
                    }

                }
                // Index 0 is overwritten here and ends as true only when no list entry appeared in
                // the saved filter.
                selected[0] = allSelected;
            } catch (Exception e) {
                Trace.printStackTrace(this.getClass(), e);
            }
            // A filter of zero or one character shows the first entry, All or None; a longer
            // filter shows the saved text itself, such as "A, B".
            if (walmartShipmentIDsFilter.length() <= 1) {
                displayText = walmartIDsList.get(0);
            } else {
                displayText = walmartShipmentIDsFilter;
            }
            walmartShipmentIDSpinner.setItems(walmartIDsList, selected, displayText);
            // Rebuilds walmartShipmentID from the checked entries. Checking A and B gives "A, B,
            // ", and the last two characters are cut, leaving "A, B". With nothing checked it
            // stays empty, and a checked All entry is added to the text like any ID.
            walmartShipmentIDSpinner.setMultiSpinnerListener(pSelectedArray -> {
                ConsoleLogger.infoConsole(FBAPickListFiltersDialogView.class, "OnSelected");
                walmartShipmentID = "";
                for (int i = 0; i < walmartIDsList.size(); i++) {
                    String walmartID;
                    if (pSelectedArray[i]) {
                        walmartID = walmartIDsList.get(i);
                        walmartShipmentID += (walmartID + ", ");
                    }
                }
                if (walmartShipmentID.length() > 2) {
                    walmartShipmentID = walmartShipmentID.substring(0,
                            walmartShipmentID.length() - 2);
                }
            });
        }
        else{
            // Other hosts hide the shipment filter, which leaves selected null and
            // walmartShipmentID empty.
            amazonShipmentLayout.setVisibility(View.GONE);
        }

        // setFields runs last, after the spinners and radio groups are found, because it fills the
        // region spinner and checks the saved radio buttons.
        setFields();
    }


    private void initRegionFilters(){


        // region Region Choice
        ArrayList<WarehouseRegion> regionList = new ArrayList<>();

        int warehouseID   = CurrentUser.getInstance().getWarehouseID();
        String warehouseName = CurrentUser.getInstance().getWarehouseName();

        // The All region with id -1 is always at index 0, ahead of the WarehouseRegionList
        // entries; resetFilters relies on this when it selects position 0.
        regionList.add(new WarehouseRegion(-1, "All", warehouseID, warehouseName));
        regionList.addAll (WarehouseRegionList.getInstance().getList());

        int mediumTextSize = R.dimen.textsize_large;
        int smallTextSize  = R.dimen.textsize_standard;
        // Only the last adapter argument varies: textsize_large on tablets and textsize_standard
        // otherwise.
        int textSize       = (ScreenManager.getInstance().isTablet()) ? mediumTextSize : smallTextSize;

        WarehouseRegionChoiceAdapter adapter = new WarehouseRegionChoiceAdapter(
                context, R.layout.dropdown_layout_simple_list, regionList, R.dimen.textsize_large, textSize);

        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        regionChoiceSpinner.setAdapter(adapter);

        ConsoleLogger.infoConsole(getClass(), "Region Filter Populated!");

        int regionID;
        // Searching from FindWFSInboundShipmentsActivity or WFSInboundShipmentsPickActivity uses the
        // WFS saved region; any other context uses the FBA pick list region.
        if(context instanceof FindWFSInboundShipmentsActivity
                || context instanceof WFSInboundShipmentsPickActivity){
            regionID = WFSPicklistFilters.warehouseRegion.getLocationRegionID();
        }
        else{
            regionID = FBAPickListFilters.warehouseRegion.getLocationRegionID();
        }

        // Only positive region IDs are looked up. The All region (-1), zero, or an ID that is not
        // in the list leaves the spinner on its first entry.
        if(regionID > 0){
            for(int i=0; i<regionList.size(); i++){
                WarehouseRegion region = regionList.get(i);
                if(regionID == region.getLocationRegionID()){
                    regionChoiceSpinner.setSelection(i);
                    return;
                }
            }
        }

    }


    /**
     * Checks one radio button in each group from the saved WFSPicklistFilters enums by child
     * index. The order of the buttons in each RadioGroup of the layout must therefore match these
     * positions, and index 0 is the catch-all for any other enum value.
     */
    private void setFields(){

        // region Set Region Filters
        initRegionFilters();
        // endregion

        // region Set Picked Filter
        int pickedPosition = 0;

        switch(WFSPicklistFilters.pickedFilter){
            case ZeroPicked:
                pickedPosition = 1;
                break;
            case PartialPicked:
                pickedPosition = 2;
                break;
            case FullyPicked:
                pickedPosition = 3;
                break;
            // For example, ZeroOrPartialPicked checks the fifth child of the picked group.
            case ZeroOrPartialPicked:
                pickedPosition = 4;
                break;
            default:
                pickedPosition = 0;
                break;
        }

        AppCompatRadioButton pickedRadioButton = (AppCompatRadioButton) pickedRadioGroup.getChildAt(pickedPosition);
        pickedRadioButton.setChecked(true);

        // endregion

        // region Set Inventory filter
        int inventoryPosition = 0;

        switch(WFSPicklistFilters.inventoryFilter){
            case Available:
                inventoryPosition = 1;
                break;
            case Not_Available:
                inventoryPosition = 2;
                break;
            default:
                inventoryPosition = 0;
                break;
        }

        AppCompatRadioButton inventoryFilterRadioButton = (AppCompatRadioButton) inventoryRadioGroup.getChildAt(inventoryPosition);
        inventoryFilterRadioButton.setChecked(true);
        // endregion

        // region Set Kit ID filter
        int kitPosition = 0;

        switch(WFSPicklistFilters.kitItemsFilter){
            case KitItems:
                kitPosition = 1;
                break;
            case Not_KitItems:
                kitPosition = 2;
                break;
            default:
                kitPosition = 0;
                break;
        }

        AppCompatRadioButton kitRadioButton = (AppCompatRadioButton) kitRadioGroup.getChildAt(kitPosition);
        kitRadioButton.setChecked(true);

        // endregion

    }


    /**
     * Reads each group's checked button and saves its tag text through WFSPicklistFilters, so each
     * button's tag must hold text those save methods accept. Each group needs a checked button
     * when this runs, and setFields checks one in every group when the dialog is built.
     */
    private void setFilters(){

        int inventoryRadioButtonID, kitRadioButtonID, pickedRadioButtonID;

        // region Inventory filter
        inventoryRadioButtonID = inventoryRadioGroup.getCheckedRadioButtonId();
        AppCompatRadioButton inventoryRadioButton = (AppCompatRadioButton) inventoryRadioGroup.findViewById(inventoryRadioButtonID);
        // endregion

        // region Kit filter
        kitRadioButtonID = kitRadioGroup.getCheckedRadioButtonId();
        AppCompatRadioButton kitRadioButton = (AppCompatRadioButton) kitRadioGroup.findViewById(kitRadioButtonID);
        // endregion

        // region Picked filter
        pickedRadioButtonID = pickedRadioGroup.getCheckedRadioButtonId();
        AppCompatRadioButton pickedRadioButton = (AppCompatRadioButton) pickedRadioGroup.findViewById(pickedRadioButtonID);
        // endregion

        String inventoryFilter = inventoryRadioButton.getTag().toString();
        String kitFilter = kitRadioButton.getTag().toString();
        String pickedFilter = pickedRadioButton.getTag().toString();

        // region Region Filter
        WarehouseRegion warehouseRegion = regionChoiceSpinner != null
                ? ((WarehouseRegion)regionChoiceSpinner.getSelectedItem())
                : new WarehouseRegion();
        // endregion

        // region Sync Filters
        WFSPicklistFilters.saveInventoryFilter(inventoryFilter);
        WFSPicklistFilters.saveKitFilter(kitFilter);
        WFSPicklistFilters.savePickedFilter(pickedFilter);
        WFSPicklistFilters.saveWarehouseRegionFilter(warehouseRegion);
        // endregion

        try{
             // The filters are saved before refreshPageForNewFilters is called, so the activity
             // reloads with the new values; only the pick activity also receives the shipment ID
             // text.
             if(context instanceof WFSInboundShipmentsPickActivity){
                 WFSInboundShipmentsPickActivity activity = (WFSInboundShipmentsPickActivity)context;
                 WFSnboundShipmentsPickActivityInstance.getInstance().setWalmartShipmentIDFilter(walmartShipmentID);
                 activity.refreshPageForNewFilters();
             }
             else if(context instanceof FindWFSInboundShipmentsActivity){
                 FindWFSInboundShipmentsActivity activity = (FindWFSInboundShipmentsActivity)context;
                 activity.refreshPageForNewFilters();
             }
        }
        catch(Exception e){
            Trace.printStackTrace(this.getClass(), e);
        }

        // region Logging and printout
        StringBuilder sb = new StringBuilder();
        sb.append("WFSPickList Filters saved and set.");

        // Errors while building the summary, such as the spinner having no selected item, are
        // logged, and the partial text is still written out.
        try{
            sb.append("\n\n");
            sb.append("inventoryFilter = " ); sb.append(WFSPicklistFilters.inventoryFilter.name());
            sb.append(", pickedFilter = "  ); sb.append(WFSPicklistFilters.pickedFilter.name());
            String walmartShipmentIDFilter = walmartShipmentIDSpinner.getSelectedItem().toString();
            sb.append(", WalmartShipmentID = ");sb.append(walmartShipmentIDFilter);
            sb.append(", " ); sb.append("WarehouseRegionFilter = ");
            sb.append(" ( " );               sb.append(" ID =  ");
            sb.append(WFSPicklistFilters.warehouseRegion.getLocationRegionID());
            sb.append(", " );                sb.append("Name =  ");
            sb.append(WFSPicklistFilters.warehouseRegion.getLocationRegionName());
            sb.append(" ) ");
        }
        catch(Exception e){
            Trace.printStackTrace(this.getClass(), e);
        }
        ConsoleLogger.infoConsole(this.getClass(), sb.toString());
        Trace.logInfo(sb.toString());
        // endregion
    }



    @Override
    public void show() {


		// On OK, setFilters runs before setFiltersIconBadge, so the saved filters are in place
		// when the badge is set.
		DialogClickListener listener = new DialogClickListener() {
			
			@Override
			public void listenForPositiveClick(DialogInterface pDialog) {
				
				pDialog.dismiss();
				setFilters();
				
				if(context instanceof FindWFSInboundShipmentsActivity){
					FindWFSInboundShipmentsActivity activity = (FindWFSInboundShipmentsActivity)context;
					activity.setFiltersIconBadge();
				}
				
				if(context instanceof WFSInboundShipmentsPickActivity){
					WFSInboundShipmentsPickActivity activity = (WFSInboundShipmentsPickActivity)context;
					activity.setFiltersIconBadge();
				}
			}
			
			// This handler is not reached for Reset, because after show() the neutral button's
			// click listener is replaced below.
			@Override
			public void listenForNeutralClick(DialogInterface pDialog){
				pDialog.dismiss();
			}
			
			
			@Override
			public void listenForNegativeClick(DialogInterface pDialog) {
				pDialog.dismiss();
			}
		};
		
		
		AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AppCompatAlertDialogStyle);
		builder.setTitle(context.getString(R.string.filters));

        builder.setPositiveButton(context.getString(R.string.OK), listener);
        builder.setNegativeButton(context.getString(R.string.Cancel), listener);
        builder.setNeutralButton(context.getString(R.string.Reset), listener);
		
        // TINT ICON
        int color = context.getResources().getColor(R.color.colorPrimary);
        Drawable tintedDrawable = Skustack.getTintedDrawableFromResourcesCompat(getContext(), R.drawable.action_filter, color);
        builder.setIcon(tintedDrawable);
		builder.setView(view);


		dialog = builder.create();
        // The window animation is set before dialog.show() so that it applies when the dialog
        // opens.
        dialog.getWindow().getAttributes().windowAnimations = R.style.ZoomDialogAnimation;
        dialog.setOnDismissListener(pDialog -> {
        });
		
		dialog.show();

		// getButton returns the button only after show() has built the dialog. The replacement
		// listener calls resetFilters and does not dismiss, unlike the builder listener, so Reset
		// keeps the dialog open for OK.
		Button neutralButton = dialog.getButton(AlertDialog.BUTTON_NEUTRAL);
		neutralButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				resetFilters();
			}
		});
	}



	// region resetFilters
	private void resetFilters(){
		
        // Only the views are reset, and nothing is saved until OK runs setFilters. This variable
        // first holds the picked group's first button and then the inventory group's.
        AppCompatRadioButton inventoryRadioButton = (AppCompatRadioButton) pickedRadioGroup.getChildAt(0);
        inventoryRadioButton.setChecked(true);

        inventoryRadioButton = (AppCompatRadioButton) inventoryRadioGroup.getChildAt(0);
        inventoryRadioButton.setChecked(true);

        // Position 0 is the All region that initRegionFilters adds first.
        regionChoiceSpinner.setSelection(0);
        if(getContext() instanceof WFSInboundShipmentsPickActivity) {
            // All is checked and every real ID is unchecked. selected keeps the length it got in
            // init, while the ID list is rebuilt from the singleton.
            selected[0] = true;
            for (int i = 1; i < selected.length; i++) {
                selected[i] = false;
            }
            ArrayList<String> walmartIDsList = CollectionConversion.setToStringList(WFSnboundShipmentsPickActivityInstance.getInstance().getWalmartIDs());
            if (walmartIDsList.size() == 0) {
                walmartIDsList.add("None");
                walmartShipmentIDSpinner.setClickable(false);
                walmartShipmentIDSpinner.setEnabled(false);
            } else {
                walmartIDsList.add(0, "All");
            }
            walmartShipmentIDSpinner.setItems(walmartIDsList, selected, walmartIDsList.get(0));
            // The text All is what OK then stores in the singleton as the shipment filter.
            walmartShipmentID = "All";
        }
    }
    // endregion
}
