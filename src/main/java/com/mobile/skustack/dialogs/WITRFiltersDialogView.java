/*
 * Edits the WITR list filters kept in static fields of WITRFilters: inventory, picked and received
 * status, chosen with radio groups, and a warehouse region, chosen with a spinner. init finds the
 * views and, when opened from the progress activity, hides the from-warehouse or to-warehouse
 * sections based on the current request's direction. setFields then copies the current WITRFilters
 * values into the controls. OK runs setFilters, which reads each checked button's tag, saves it
 * back to WITRFilters, refreshes the progress page and updates filter badges. Reset only resets
 * the controls and leaves the dialog open.
 */
package com.mobile.skustack.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatSpinner;

import com.mobile.skustack.ActivityLauncher;
import com.mobile.skustack.R;
import com.mobile.skustack.Skustack;
import com.mobile.skustack.activities.FindWarehouseInventoryTransferRequestActivity;
import com.mobile.skustack.activities.WarehouseInventoryTransferRequestProgressActivity;
import com.mobile.skustack.activities.singletons.WarehouseInventoryTransferRequestInstance;
import com.mobile.skustack.adapters.dropdowns.WarehouseRegionChoiceAdapter;
import com.mobile.skustack.dialogs.listeners.DialogClickListener;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.region.WarehouseRegion;
import com.mobile.skustack.models.region.WarehouseRegionList;
import com.mobile.skustack.models.warehouse.WITRFilters;
import com.mobile.skustack.user.CurrentUser;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.ScreenManager;

import java.util.ArrayList;

class WITRFiltersDialogView extends DialogView {

	public WITRFiltersDialogView(Context context) {
		super(context, R.layout.dialog_witr_filters);
		this.init(this.view);
	}



	/**
	 * The order of each group's child radio buttons must match the child indexes used in setFields
	 * and resetFilters.
	 */
	private RadioGroup inventoryRadioGroup = null;
	private RadioGroup receivedRadioGroup = null;
    private RadioGroup pickedRadioGroup = null;
	private AppCompatSpinner regionChoiceSpinner;


	@Override
	protected void init(final View view) {

		this.inventoryRadioGroup = (RadioGroup) this.view.findViewById(R.id.inventoryFilterRadioGroup);
		this.receivedRadioGroup = (RadioGroup) this.view.findViewById(R.id.receivedFilterRadioGroup);
		this.pickedRadioGroup = (RadioGroup) this.view.findViewById(R.id.pickedFilterRadioGroup);
		this.regionChoiceSpinner = this.view.findViewById(R.id.regionChoiceSpinner);
        final LinearLayout regionLayout = this.view.findViewById(R.id.regionFilterLayout);
		final LinearLayout fromWarehouseLayout = this.view.findViewById(R.id.fromWarehouseLayout);
		final LinearLayout toWarehouseLayout = this.view.findViewById(R.id.toWarehouseLayout);

		// Only the progress activity narrows the layout. A request coming from this warehouse
		// hides the to-warehouse section; otherwise the region and from-warehouse sections are
		// hidden. Any other host shows all sections.
		if(this.context instanceof WarehouseInventoryTransferRequestProgressActivity){
			final WarehouseInventoryTransferRequestInstance instance = WarehouseInventoryTransferRequestInstance.getInstance();
			if(instance.getRequest().inFromWarehouse()){
				toWarehouseLayout.setVisibility(View.GONE);
			}else{
                regionLayout.setVisibility(View.GONE);
                fromWarehouseLayout.setVisibility(View.GONE);
			}
		}

		
		this.setFields();
		
	}

	

	/**
	 * Builds the region choices with an "All" entry at index 0 (ID -1, tied to the user's
	 * warehouse) followed by every region in WarehouseRegionList. Region names get larger text on
	 * tablets.
	 */
	private void initRegionFilters(){

		final ArrayList<WarehouseRegion> list = new ArrayList<>();

		final int warehouseID = CurrentUser.getInstance().getWarehouseID();
		final String warehouseName = CurrentUser.getInstance().getWarehouseName();

		final WarehouseRegion emptyRegion = new WarehouseRegion(-1, "All", warehouseID, warehouseName);

		list.add(emptyRegion);
		list.addAll(WarehouseRegionList.getInstance().getList());


		final int regionNameTextSize = ScreenManager.getInstance().isTablet() ? R.dimen.textsize_large : R.dimen.textsize_standard;
		final WarehouseRegionChoiceAdapter regionChoiceAdapter = new WarehouseRegionChoiceAdapter(
				this.context,
				R.layout.dropdown_layout_simple_list,
				list,
				R.dimen.textsize_large,
				regionNameTextSize
		);
		regionChoiceAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		this.regionChoiceSpinner.setAdapter(regionChoiceAdapter);

		ConsoleLogger.infoConsole(this.getClass(), "Region Filter Populated!");


		final int filteredRegionID = WITRFilters.warehouseRegion.getLocationRegionID();
		// Only a positive saved region ID is looked up. For example, -1 ("All") or 0 skips the
		// loop, and the spinner keeps index 0.
		if(filteredRegionID > 0) {

		    for(int i = 0; i < list.size(); i++){
		        final WarehouseRegion region = list.get(i);
                if(filteredRegionID == region.getLocationRegionID()) {
                    this.regionChoiceSpinner.setSelection(i);
                    break;
                }
            }
        }
	}



	/**
	 * Moves the current WITRFilters values into the controls. It must run after the radio groups
	 * and spinner are found, so init calls it last.
	 */
	private void setFields() {



		this.initRegionFilters();
		
		
		// These values are child positions in the group, not view IDs; any enum value not listed
		// falls to child 0, the first button.
		int inventoryRadioButtonID = 0;
		switch (WITRFilters.inventoryFilter) {
		case Available:	        inventoryRadioButtonID = 1; break;
		case Not_Available:		inventoryRadioButtonID = 2; break;
		default: break;
		}

		AppCompatRadioButton inventoryRadioButton = 
				(AppCompatRadioButton) this.inventoryRadioGroup.getChildAt(inventoryRadioButtonID);
		inventoryRadioButton.setChecked(true);
		
		
		
		// For example, FullyPicked checks the fourth child (index 3) of the picked group.
		int pickedRadioButtonID = 0;
		switch (WITRFilters.pickedFilter) {
		case ZeroPicked:			
			pickedRadioButtonID = 1; break;
		case PartialPicked:			
			pickedRadioButtonID = 2; break;
		case FullyPicked:		
			pickedRadioButtonID = 3; break;
		case ZeroOrPartialPicked:	
			pickedRadioButtonID = 4; break;
		default: break;
		}
		
		AppCompatRadioButton pickedRadioButton = 
				(AppCompatRadioButton) this.pickedRadioGroup.getChildAt(pickedRadioButtonID);
		pickedRadioButton.setChecked(true);



		// The received group's order differs from the picked group: the mixed "zero or partial"
		// option is at index 2 here, but at index 4 for picked.
		int receivedRadioButtonID = 0;
		switch (WITRFilters.receivedFilter) {
		case ZeroReceived:		receivedRadioButtonID = 1; break;
		case ZeroOrPartialReceived:		receivedRadioButtonID = 2; break;
		case PartialReceived:	receivedRadioButtonID = 3; break;
		case FullyReceived:		receivedRadioButtonID = 4; break;
		default: break;
		}

		AppCompatRadioButton receivedRadioButton =
				(AppCompatRadioButton) this.receivedRadioGroup.getChildAt(receivedRadioButtonID);
		receivedRadioButton.setChecked(true);
		
		
	}

	
	
	

	
	
	
	/**
	 * Each group must have a checked button whose tag holds the filter string that the WITRFilters
	 * save methods accept; setFields and resetFilters always check one. The save results are only
	 * logged.
	 */
	private void setFilters() {

		ConsoleLogger.infoConsole(this.getClass(), "setFilters() called!");

		final String inventoryFilter;
		final String pickedFilter;
		final String receivedFilter;

		final WarehouseRegion warehouseRegionFilter;

		final int inventoryGroupID = this.inventoryRadioGroup.getCheckedRadioButtonId();
		ConsoleLogger.infoConsole(this.getClass(), "inventoryGroupID = " + inventoryGroupID);

		final AppCompatRadioButton invRadioButton = (AppCompatRadioButton) this.inventoryRadioGroup.findViewById(inventoryGroupID);
		
		
		final int pickedID = this.pickedRadioGroup.getCheckedRadioButtonId();
		ConsoleLogger.infoConsole(this.getClass(), "pickedID = " + pickedID);

		final AppCompatRadioButton pickRadioButton = (AppCompatRadioButton) this.pickedRadioGroup.findViewById(pickedID);


		inventoryFilter = invRadioButton.getTag().toString();
		ConsoleLogger.infoConsole(this.getClass(), "inv = " + inventoryFilter);

		pickedFilter = pickRadioButton.getTag().toString();
		ConsoleLogger.infoConsole(this.getClass(), "picked = " + pickedFilter);

		// If the spinner is null, a default-constructed WarehouseRegion is saved as the region
		// filter.
		warehouseRegionFilter = (this.regionChoiceSpinner != null) ?
				(WarehouseRegion) this.regionChoiceSpinner.getSelectedItem() :
				new WarehouseRegion();



		final boolean inventorySave = WITRFilters.saveInventoryFilter(inventoryFilter);
		ConsoleLogger.infoConsole(this.getClass(), "inventorySave = " + inventorySave);

		final boolean pickedSave = WITRFilters.savePickedFilter(pickedFilter);
		ConsoleLogger.infoConsole(this.getClass(), "pickedSave = " + pickedSave);

		final boolean regionSave = WITRFilters.saveWarehouseRegionFilter(warehouseRegionFilter);
		ConsoleLogger.infoConsole(this.getClass(), "regionSave = " + regionSave);


		final int receivedID = this.receivedRadioGroup.getCheckedRadioButtonId();
		ConsoleLogger.infoConsole(this.getClass(), "receivedID = " + receivedID);

		final AppCompatRadioButton recRadioButton =
				(AppCompatRadioButton) this.receivedRadioGroup.findViewById(receivedID);

		receivedFilter = recRadioButton.getTag().toString();
		ConsoleLogger.infoConsole(this.getClass(), "rec = " + receivedFilter);

		final boolean receivedSave = WITRFilters.saveReceivedFilter(receivedFilter);
		ConsoleLogger.infoConsole(this.getClass(), "receivedSave = " + receivedSave);





		try{

			// Only the progress activity reloads its data here. A failure is logged so that the
			// summary below is still written.
			if (this.context instanceof WarehouseInventoryTransferRequestProgressActivity) {
				((WarehouseInventoryTransferRequestProgressActivity) this.context).refreshPageForNewFilters();
			}
		}catch (Exception e){
			Trace.printStackTrace(this.getClass(), e);
		}

		// The summary reads the values back from WITRFilters, so it logs what was actually stored
		// after saving; the received filter is labelled putAwayItemStatus.
		final StringBuilder sb = new StringBuilder("WITR Filters saved and set.");

		try {
			sb.append("\n\n");
			sb.append("inventoryFilter = "); sb.append(WITRFilters.inventoryFilter.name());
			sb.append(", pickedFilter = "); sb.append(WITRFilters.pickedFilter.name());
			sb.append(", putAwayItemStatus = "); sb.append(WITRFilters.receivedFilter.name());

			sb.append(", WarehouseRegionFilter = ");
			sb.append(" ( ");
			sb.append(" ID =  "); sb.append(WITRFilters.warehouseRegion.getLocationRegionID());
			sb.append(", Name =  "); sb.append(WITRFilters.warehouseRegion.getLocationRegionName());
			sb.append(" ) ");

		}catch(Exception e){
			Trace.printStackTrace(this.getClass(), e);
		}

		ConsoleLogger.infoConsole(this.getClass(), sb.toString());
		Trace.logInfo(sb.toString());
	}

	
	

	
	


	@Override
	public void show(){

		final DialogClickListener dialogClickListener = new DialogClickListener() {
			// Badges are updated only after setFilters has saved, so they reflect the new filters.
			// From the progress activity, the Find activity underneath is updated as well when it
			// is the previous activity.
			@Override public void listenForPositiveClick(DialogInterface dialogInterface) {

				dialogInterface.dismiss();

				setFilters();

				if (context instanceof WarehouseInventoryTransferRequestProgressActivity) {
					((WarehouseInventoryTransferRequestProgressActivity) context).setFiltersIconBadge();
					if (ActivityLauncher.getInstance().getPreviousActivity() instanceof FindWarehouseInventoryTransferRequestActivity) {
						((FindWarehouseInventoryTransferRequestActivity) ActivityLauncher.getInstance().getPreviousActivity()).setFiltersIconBadge();
					}
				}else if(context instanceof FindWarehouseInventoryTransferRequestActivity){
					((FindWarehouseInventoryTransferRequestActivity) context).setFiltersIconBadge();
				}
			}

			@Override public void listenForNeutralClick(DialogInterface dialogInterface) {
				dialogInterface.dismiss();
			}

			@Override public void listenForNegativeClick(DialogInterface dialogInterface) {
				dialogInterface.dismiss();
			}
		};


		final AlertDialog.Builder builder = new AlertDialog.Builder(this.context,R.style.AppCompatAlertDialogStyle);
		builder.setTitle(this.context.getString(R.string.filters));
		builder.setPositiveButton(this.context.getString(R.string.OK), dialogClickListener);
		builder.setNegativeButton(this.context.getString(R.string.Cancel), dialogClickListener);
		builder.setNeutralButton(this.context.getString(R.string.Reset), dialogClickListener);
		builder.setIcon(
				Skustack.getTintedDrawableFromResourcesCompat(
						this.getContext(),
						R.drawable.action_filter,
						this.context.getResources().getColor(R.color.colorPrimary)
				)
		);
		builder.setView(this.view);
		this.dialog = builder.create();


		
		this.dialog.getWindow().getAttributes().windowAnimations = R.style.ZoomDialogAnimation;

		this.dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {

			}
		});
		// AlertDialog creates its buttons only on show(), so the neutral button override below has
		// to come after this call.
		this.dialog.show();




		// Reset keeps the dialog open instead of dismissing it
		this.dialog.getButton(AlertDialog.BUTTON_NEUTRAL)
				.setOnClickListener(new View.OnClickListener() {
			@Override 
			public void onClick(View v) {
				resetFilters();
			}
		});
		
	}






	/**
	 * Only the controls change here: first child in each group and "All" in the region spinner.
	 * Nothing is saved until OK, so Cancel after Reset leaves WITRFilters as it was.
	 */
	private void resetFilters(){
	    ((AppCompatRadioButton) this.pickedRadioGroup.getChildAt(0)).setChecked(true);
	    ((AppCompatRadioButton) this.inventoryRadioGroup.getChildAt(0)).setChecked(true);
	    this.regionChoiceSpinner.setSelection(0);
	    ((AppCompatRadioButton) this.receivedRadioGroup.getChildAt(0)).setChecked(true);
	}




	
	
}
