/*
 * Builds the pick-list filters dialog: seven radio groups plus a warehouse-region spinner and an
 * optional preset spinner, filled from the static PickListFilters state when the view is created.
 * Choosing a preset copies its values onto the radios and the region spinner. A user change to any
 * radio, or a touched region choice, sets the preset spinner back to its 'None' entry, so
 * hand-edited filters are not shown under a preset name. Pressing OK reads each checked button's
 * tag and both spinner selections, saves them through PickListFilters and asks the hosting
 * activity to refresh. Reset only rechecks the first option of every group and keeps the dialog
 * open. Radio listeners are attached only after the saved state is restored, and are detached
 * while a preset is applied, so those programmatic checks do not clear the preset.
 */
package com.mobile.skustack.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatSpinner;

import com.mobile.skustack.R;
import com.mobile.skustack.Skustack;
import com.mobile.skustack.activities.PickListActivity;
import com.mobile.skustack.activities.PickListOrderBasedActivityPageThree;
import com.mobile.skustack.activities.PickListsGetListActivity;
import com.mobile.skustack.adapters.dropdowns.PickListFilterPresetAdapter;
import com.mobile.skustack.adapters.dropdowns.WarehouseRegionChoiceAdapter;
import com.mobile.skustack.dialogs.listeners.DialogClickListener;
import com.mobile.skustack.enums.filters.FlaggedFilter;
import com.mobile.skustack.enums.filters.InventoryFilter;
import com.mobile.skustack.enums.filters.IsPrimaryFilter;
import com.mobile.skustack.enums.filters.ItemsFilter;
import com.mobile.skustack.enums.filters.KitItemsFilter;
import com.mobile.skustack.enums.filters.KnownSKUFilter;
import com.mobile.skustack.enums.filters.PickedFilter;
import com.mobile.skustack.enums.filters.QtyCountFilter;
import com.mobile.skustack.enums.filters.RushOrderfilter;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.picklist.PickListFilterPreset;
import com.mobile.skustack.models.picklist.PickListFilters;
import com.mobile.skustack.models.picklist.PicklistFilterPresetList;
import com.mobile.skustack.models.region.WarehouseRegion;
import com.mobile.skustack.models.region.WarehouseRegionList;
import com.mobile.skustack.user.CurrentUser;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.ScreenManager;

import java.util.ArrayList;

/**
 * The context, view and dialog fields used throughout are not declared here, so they come from
 * DialogView; the constructor fills the widgets and show() builds the AlertDialog around view.
 */
public class PickListFiltersDialogView extends DialogView{


     
     //================================================================================
     // Properties
     //================================================================================
     private RadioGroup inventoryRadioGroup = null,
                        itemsFilterRadioGroup = null,
                        rushOrderRadioGroup = null,
                        pickedRadioGroup = null,
                        flaggedRadioGroup = null,
                        isPrimaryRadioGroup = null,
                        qtyCountFilterRadioGroup = null;
     
     /**
      * regionChoiceSpinner lists a synthetic 'All' entry (ID -1) ahead of the user's warehouse
      * regions. picklistFilterPresetSpinner lists a 'None' entry (ID -1) ahead of the saved
      * presets, and it is hidden together with its label when there are no presets.
      */
     private AppCompatSpinner regionChoiceSpinner,
                              picklistFilterPresetSpinner;
     
     /**
      * Hidden together with the preset spinner in setFields when no presets exist.
      */
     private TextView picklistFilterPresetSpinnerLabel;
     
     /**
      * One instance is shared by all seven radio groups, so setAllRadioGroupCheckChangeListener
      * can detach and reattach it as a unit.
      */
     private final PicklistFilterChangeListener picklistFilterChangeListener = new PicklistFilterChangeListener();
     
     /**
      * Registered as both the touch listener and the item-selected listener of the region spinner,
      * so the flag set on touch is visible to the selection callback.
      */
     private final RegionFilterChangeListener regionFilterChangeListener = new RegionFilterChangeListener();
     
     
     //================================================================================
     // Constructors
     //================================================================================
     
     public PickListFiltersDialogView( Context myContext )
     {
          super( myContext, R.layout.dialog_picklist_filters );
          // init is passed the inherited view field; it looks up every widget from that view and
          // restores the saved filters before show() can be called.
          init(view);
     }
     
     
     
     
     //================================================================================
     // Methods
     //================================================================================
     
     @Override
     protected void init( View v )
     {
          // Each group's children are addressed by position elsewhere, with index 0 as the ALL
          // option in every mapping. The layout's child order must therefore match the switch
          // statements in setFields and setFilterPresets.
          inventoryRadioGroup = (RadioGroup) view.findViewById( R.id.inventoryFilterRadioGroup );
          itemsFilterRadioGroup = (RadioGroup) view.findViewById( R.id.itemsFilterRadioGroup );
          rushOrderRadioGroup = (RadioGroup) view.findViewById( R.id.rushOrderFilterRadioGroup );
          pickedRadioGroup = (RadioGroup) view.findViewById( R.id.pickedFilterRadioGroup );
          flaggedRadioGroup = (RadioGroup) view.findViewById( R.id.flaggedFilterRadioGroup );
          isPrimaryRadioGroup = (RadioGroup) view.findViewById( R.id.isPrimaryRadioGroup );
          qtyCountFilterRadioGroup = (RadioGroup) view.findViewById( R.id.qtyCountFilterRadioGroup );
          
          regionChoiceSpinner = (AppCompatSpinner) view.findViewById( R.id.regionChoiceSpinner );
          // The same object receives touches and selections; RegionFilterChangeListener clears the
          // preset only when a touch came before the selection.
          regionChoiceSpinner.setOnItemSelectedListener(regionFilterChangeListener);
          regionChoiceSpinner.setOnTouchListener(regionFilterChangeListener);
          
          
          // This spinner only gets an adapter when presets exist; otherwise setFields hides it.
          picklistFilterPresetSpinner = (AppCompatSpinner) view.findViewById(R.id.picklistPresetSpinner);
          picklistFilterPresetSpinnerLabel = (TextView) view.findViewById( R.id.picklistPresetTextView );
          
          // On the order-based page-three screen, the three rush-order options and the three items
          // options that the mappings use are disabled so the user cannot change them. Their
          // checked state is still set from the saved filters below.
          if(context instanceof PickListOrderBasedActivityPageThree)
          {
               // disable the rush order and items filter options
               rushOrderRadioGroup.getChildAt(0).setEnabled(false);
               rushOrderRadioGroup.getChildAt(1).setEnabled(false);
               rushOrderRadioGroup.getChildAt(2).setEnabled(false);
               
               itemsFilterRadioGroup.getChildAt(0).setEnabled(false);
               itemsFilterRadioGroup.getChildAt(1).setEnabled(false);
               itemsFilterRadioGroup.getChildAt(2).setEnabled(false);
          }
          
          // A failure while restoring is logged and swallowed so the dialog can still be shown,
          // possibly with some widgets left unset.
          try
          {
               setFields();
          }
          catch (Exception e)
          {
               Trace.printStackTrace( getClass(), e, "Error setting PickListDialogFilters fields on init(v)" );
          }
          // Attached only after setFields, so radio changes made while restoring the saved
          // filters do not reset the preset spinner.
          setAllRadioGroupCheckChangeListener( picklistFilterChangeListener );
     }
     
     
     private void initRegionFilters()
     {
          // Position 0 is the synthetic 'All' entry with region ID -1, tied to the current user's
          // warehouse. Real regions follow from the shared WarehouseRegionList, so an index in
          // this list equals a spinner position.
          ArrayList<WarehouseRegion> regionList = new ArrayList<WarehouseRegion>();
          
          final int warehouseID = CurrentUser.getInstance().getWarehouseID();
          final String warehouseName = CurrentUser.getInstance().getWarehouseName();
          
          regionList.add(new WarehouseRegion(-1, "All", warehouseID, warehouseName));
          
          // The shared region list is appended as is; an empty list leaves 'All' as the only
          // choice.
          regionList.addAll(WarehouseRegionList.getInstance().getList());
     
          // Both branches use the large size for the first text resource; only the second differs,
          // standard on phones and large on tablets.
          int textSizeIdResId = R.dimen.textsize_large;
          int textSizeViewResId = R.dimen.textsize_standard;
     
          if(ScreenManager.getInstance().isTablet())
          {
               textSizeIdResId = R.dimen.textsize_large;
               textSizeViewResId = R.dimen.textsize_large;
          }
          
          WarehouseRegionChoiceAdapter adapter =
               new WarehouseRegionChoiceAdapter(
                    context,
                    R.layout.dropdown_layout_simple_list,
                    regionList,
                    textSizeIdResId,
                    textSizeViewResId);

          // Once the adapter is set, the spinner shows position 0 ('All') until setSelection below
          // moves it.
          adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
          regionChoiceSpinner.setAdapter(adapter);

          ConsoleLogger.infoConsole(getClass(), "Region Filter Populated !");
          
          
          // The saved region is searched for only when its ID is positive, so a saved ID of 0 or
          // -1 leaves the spinner on 'All'. For example, if the saved ID is 12 and it belongs to
          // the third region in WarehouseRegionList, it sits at list index 3 after 'All', and
          // setSelection(3) is called.
          final int currentRegionFilterID = PickListFilters.warehouseRegion.getLocationRegionID();
          
          if(currentRegionFilterID > 0)
          {
               // The linear scan stops at the first matching ID; if the saved region is not in the
               // list, the selection stays at 'All'.
               for(int i = 0; i < regionList.size(); i ++)
               {
                    int regionID = regionList.get(i).getLocationRegionID();
     
                    if(currentRegionFilterID == regionID)
                    {
                         regionChoiceSpinner.setSelection(i);
                         break;
                    }
               }
          }
     
     }
     
     
     private void initPresetSpinner()
     {
          ConsoleLogger.infoConsole(getClass(), "initPresetSpinner()");
          
          final ArrayList<PickListFilterPreset> filterPresetList = new ArrayList<PickListFilterPreset>();
          // 'None' (ID -1) at position 0 stands for no preset; both change listeners move the
          // spinner back here when the user edits a filter by hand.
          filterPresetList.add(new PickListFilterPreset(-1, "None"));
          // Presets come from the shared PicklistFilterPresetList; setFields calls this method
          // only when that list is non-empty.
          filterPresetList.addAll(PicklistFilterPresetList.getInstance().getPicklistFilterPresetList());
          
          int textSizeIdResId = R.dimen.textsize_large;
          int textSizeViewResId = R.dimen.textsize_standard;
     
          if(ScreenManager.getInstance().isTablet())
          {
               textSizeIdResId = R.dimen.textsize_large;
               textSizeViewResId = R.dimen.textsize_large;
          }
     
          
          
          PickListFilterPresetAdapter adapter =
               new PickListFilterPresetAdapter(
                    context,
                    R.layout.dropdown_layout_simple_list,
                    filterPresetList,
                    textSizeIdResId,
                    textSizeViewResId);
          
          adapter.setDropDownViewResource( android.R.layout.simple_spinner_dropdown_item );
          picklistFilterPresetSpinner.setAdapter( adapter );

          ConsoleLogger.infoConsole(getClass(), "PickList Preset Filter Populated !");
          
          
          
          // The same rule applies as for regions: only a positive saved preset ID is searched for,
          // otherwise the spinner stays on 'None'.
          int currentPresetFilterID = PickListFilters.pickListFilterPreset.getID();
          ConsoleLogger.infoConsole(getClass(), "PickListFilters.pickListFilterPreset.getPresetName(): " + PickListFilters.pickListFilterPreset.getPresetName());
          ConsoleLogger.infoConsole(getClass(), "PickListFilters.pickListFilterPreset.getID(): " + PickListFilters.pickListFilterPreset.getID());
  
          
          // For example, presets with IDs 4 and 9 give the list None(-1), 4, 9; a saved ID of 9
          // matches at i = 2 and that position is selected.
          if(currentPresetFilterID > 0)
          {
               for(int i = 0; i < filterPresetList.size(); i ++)
               {
                    int presetID = filterPresetList.get(i).getID();
                    
                    if(currentPresetFilterID == presetID)
                    {
                         picklistFilterPresetSpinner.setSelection( i );
                         ConsoleLogger.infoConsole(getClass(), "currentPresetFilter == presetID");
                         ConsoleLogger.infoConsole(getClass(), "currentPresetFilter = " + currentPresetFilterID + "");
                         ConsoleLogger.infoConsole(getClass(), "presetID = " + presetID + "");
                         ConsoleLogger.infoConsole(getClass(), "i = " + i + "");
                         break;
                    }
               }
          }
         
          
          
          
          // The listener is attached after the saved preset is selected. Spinner selection
          // callbacks are delivered when the spinner lays out, so this may also run for that
          // initial selection and write the preset's values over the radios.
          picklistFilterPresetSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
               @Override
               public void onItemSelected( AdapterView<?> parent, View view, int position, long id )
               {
                    // Radio listeners are removed while the preset is applied. Otherwise each
                    // setChecked call would reach PicklistFilterChangeListener and set this
                    // spinner back to 'None', undoing the choice just made.
                    setAllRadioGroupCheckChangeListener( null );
                    setFilterPresets( parent, position );
                    // Reattached afterwards so later manual radio changes clear the preset again.
                    setAllRadioGroupCheckChangeListener( picklistFilterChangeListener );
               }
               
               @Override
               public void onNothingSelected( AdapterView<?> parent ) { }
          });
     }
     
     
     
     
     /**
      * Passing null detaches the listener from all seven groups; a group left out here would keep
      * its listener while a preset is applied and would reset the preset spinner.
      */
     private void setAllRadioGroupCheckChangeListener( RadioGroup.OnCheckedChangeListener listener)
     {
          inventoryRadioGroup.setOnCheckedChangeListener( listener );
          itemsFilterRadioGroup.setOnCheckedChangeListener( listener );
          rushOrderRadioGroup.setOnCheckedChangeListener( listener );
          pickedRadioGroup.setOnCheckedChangeListener( listener );
          flaggedRadioGroup.setOnCheckedChangeListener( listener );
          isPrimaryRadioGroup.setOnCheckedChangeListener( listener );
          qtyCountFilterRadioGroup.setOnCheckedChangeListener( listener );
     }
     
     
     
     
     private void setFilterPresets( AdapterView<?> parent, final int pos)
     {
          // The cast matches the PickListFilterPreset items given to the adapter in
          // initPresetSpinner.
          PickListFilterPreset preset = (PickListFilterPreset) parent.getItemAtPosition( pos );
          
          // Only real presets (positive ID) change anything. Selecting 'None' (ID -1) leaves the
          // radios and region as they are, which is what happens when the change listeners reset
          // the spinner to position 0.
          if(preset.getID() > 0)
          {
               InventoryFilter inventoryFilter = preset.getInventoryFilter();
               
               // Each enum value maps to a child position in its group; any value not listed in
               // the switch keeps index 0, the ALL option.
               int inventoryFilterIndex = 0;
               
               switch (inventoryFilter)
               {
                    case ALL:
                         // index 0
                         break;
                    case Available:
                         inventoryFilterIndex = 1;
                         break;
                    case Not_Available:
                         inventoryFilterIndex = 2;
                         break;
               }
               
               // Checking one child of a RadioGroup unchecks the group's previously checked
               // button, so one setChecked call per group is enough.
               AppCompatRadioButton button = (AppCompatRadioButton) inventoryRadioGroup
                    .getChildAt( inventoryFilterIndex );
               button.setChecked( true );
               
               
               
               
               ItemsFilter itemsFilter = preset.getItemsFilter();
               
               int itemsFilterIndex = 0;
               
               switch (itemsFilter)
               {
                    case ALL:
                         // index 0
                         break;
                    case Single_Item:
                         itemsFilterIndex = 1;
                         break;
                    case Multi_Item:
                         itemsFilterIndex = 2;
                         break;
               }
               
               AppCompatRadioButton itemsFilterbutton = (AppCompatRadioButton) itemsFilterRadioGroup
                    .getChildAt( itemsFilterIndex );
               itemsFilterbutton.setChecked( true );
               
               
               
               RushOrderfilter rushOrderFilter = preset.getRushOrderfilter();
               
               int rushOrderFilterIndex = 0;
               
               switch (rushOrderFilter)
               {
                    case ALL:
                         // index 0
                         break;
                    case RushOrder:
                         rushOrderFilterIndex = 1;
                         break;
                    case Not_RushOrder:
                         rushOrderFilterIndex = 2;
                         break;
               }
               
               AppCompatRadioButton rushOrderFilterbutton = (AppCompatRadioButton) rushOrderRadioGroup
                    .getChildAt( rushOrderFilterIndex );
               rushOrderFilterbutton.setChecked( true );
               
               
               
               
               PickedFilter pickedFilter = preset.getPickedFilter();
               
               // The picked group is the only one with five positions, so its layout needs five
               // children in this order.
               int pickedFilterIndex = 0;
               
               switch (pickedFilter)
               {
                    case ALL:
                         // index 0
                         break;
                    case ZeroPicked:
                         pickedFilterIndex = 1;
                         break;
                    case PartialPicked:
                         pickedFilterIndex = 2;
                         break;
                    case FullyPicked:
                         pickedFilterIndex = 3;
                         break;
                    case ZeroOrPartialPicked:
                         pickedFilterIndex = 4;
                         break;
               }
               
               AppCompatRadioButton pickedFilterbutton = (AppCompatRadioButton) pickedRadioGroup
                    .getChildAt( pickedFilterIndex );
               pickedFilterbutton.setChecked( true );
               
               
               
               
               FlaggedFilter flaggedfilter = preset.getFlaggedFilter();
               
               int flaggedFilterIndex = 0;
               
               switch (flaggedfilter)
               {
                    case ALL:
                         // index 0
                         break;
                    case IsNotFlagged:
                         flaggedFilterIndex = 1;
                         break;
                    case IsFlagged:
                         flaggedFilterIndex = 2;
                         break;
               }
               
               AppCompatRadioButton flaggedFilterbutton = (AppCompatRadioButton) flaggedRadioGroup
                    .getChildAt( flaggedFilterIndex );
               flaggedFilterbutton.setChecked( true );
               
               
               
               
               IsPrimaryFilter isPrimaryFilter = preset.getIsPrimaryFilter();
               
               int isPrimaryFilterIndex = 0;
               
               switch (isPrimaryFilter)
               {
                    case ALL:
                         // index 0
                         break;
                    case IsNotPrimary:
                         isPrimaryFilterIndex = 1;
                         break;
                    case IsPrimary:
                         isPrimaryFilterIndex = 2;
                         break;
               }
               
               AppCompatRadioButton isPrimaryFilterbutton = (AppCompatRadioButton) isPrimaryRadioGroup
                    .getChildAt( isPrimaryFilterIndex );
               isPrimaryFilterbutton.setChecked( true );
               
               
               
               
               QtyCountFilter qtyCountFilter = preset.getQtyCountFilter();
               
               int qtyCountFilterIndex = 0;
               
               switch (qtyCountFilter)
               {
                    case ALL:
                         // index 0
                         break;
                    case SingleQty:
                         qtyCountFilterIndex = 1;
                         break;
                    case MultiQty:
                         qtyCountFilterIndex = 2;
                         break;
               }
               
               AppCompatRadioButton qtyCountFilterbutton = (AppCompatRadioButton) qtyCountFilterRadioGroup
                    .getChildAt( qtyCountFilterIndex );
               qtyCountFilterbutton.setChecked( true );
               
               
               
               
               
               
               // The preset's region is matched against a freshly built list laid out the same way
               // as the spinner's adapter ('All' first), so the index found is a valid spinner
               // position.
               int currentRegionFilterID = preset.getWarehouseRegionId();
     
               ArrayList<WarehouseRegion> regionList = new ArrayList<WarehouseRegion>();
        
               final int warehouseID = CurrentUser.getInstance().getWarehouseID();
               final String warehouseName = CurrentUser.getInstance().getWarehouseName();
        
               regionList.add(new WarehouseRegion(-1, "All", warehouseID, warehouseName));
               regionList.addAll( WarehouseRegionList.getInstance().getList());
        
               // Unlike initRegionFilters, there is no positive-ID check here, so a preset region
               // of -1 matches 'All' at position 0; an ID found nowhere leaves the region spinner
               // unchanged.
               for(int i = 0; i < regionList.size(); i ++)
               {
                    int regionID = regionList.get(i).getLocationRegionID();
                    
                    if(currentRegionFilterID == regionID)
                    {
                         // This programmatic selection does not clear the preset, because
                         // RegionFilterChangeListener acts only after a touch on the region
                         // spinner.
                         regionChoiceSpinner.setSelection(i);
                         break;
                    }
               }
               
               
               
          }
     }
     
     
     private void setFields()
     {
          // The region spinner is filled first. Radio listeners are not attached yet at this point
          // in init, so the checks below leave the preset spinner alone.
          initRegionFilters();
          
          //================================================================================
          // Set PickList Presets
          //================================================================================
          
          if(PicklistFilterPresetList.getInstance().getPicklistFilterPresetList().size() > 0)
          {
               initPresetSpinner();
          }
          else
          {
               // With no presets, the spinner gets no adapter and is hidden; its selected position
               // is then -1, so the > 0 checks in the change listeners never fire.
               picklistFilterPresetSpinnerLabel.setVisibility( View.GONE );
               picklistFilterPresetSpinner.setVisibility( View.GONE );
          }
          
          
          
          
          
          
          
          // Each saved filter in PickListFilters is turned into a child position with the same
          // mapping setFilterPresets uses. For example, a saved PartialPicked gives index 2, so
          // the third button of the picked group is checked.
          int pickedFilterIndex = 0;
          
          switch (PickListFilters.pickedFilter)
          {
               case ALL:
                    // index 0
                    break;
               case ZeroPicked:
                    pickedFilterIndex = 1;
                    break;
               case PartialPicked:
                    pickedFilterIndex = 2;
                    break;
               case FullyPicked:
                    pickedFilterIndex = 3;
                    break;
               case ZeroOrPartialPicked:
                    pickedFilterIndex = 4;
                    break;
          }
          
          AppCompatRadioButton pickedFilterButton = (AppCompatRadioButton) pickedRadioGroup
               .getChildAt( pickedFilterIndex );
          pickedFilterButton.setChecked( true );
          
          
          
          
          
          int flaggedFilterIndex = 0;
          
          switch (PickListFilters.flaggedFilter)
          {
               case ALL:
                    // index 0
                    break;
               case IsNotFlagged:
                    flaggedFilterIndex = 1;
                    break;
               case IsFlagged:
                    flaggedFilterIndex = 2;
                    break;
          }
          
          AppCompatRadioButton flaggedFilterButton = (AppCompatRadioButton) flaggedRadioGroup
               .getChildAt( flaggedFilterIndex );
          flaggedFilterButton.setChecked( true );
          
          
          
          
          
          
          
          int isPrimaryFilterIndex = 0;
          
          // The primary group is driven by PickListFilters.isMostExpensiveFilter, and setFilters
          // saves it back through saveIsPrimaryFilter.
          switch (PickListFilters.isMostExpensiveFilter)
          {
               case ALL:
                    // index 0
                    break;
               case IsNotPrimary:
                    isPrimaryFilterIndex = 1;
                    break;
               case IsPrimary:
                    isPrimaryFilterIndex = 2;
                    break;
          }
          
          AppCompatRadioButton isPrimaryFilterButton = (AppCompatRadioButton) isPrimaryRadioGroup
               .getChildAt( isPrimaryFilterIndex );
          isPrimaryFilterButton.setChecked( true );
          
          
          

          // Inventory, items and rush-order share one three-position layout: ALL at 0, then the
          // two specific options at 1 and 2.
          int inventoryFilterIndex = 0;
          
          switch (PickListFilters.inventoryFilter)
          {
               case ALL:
                    // index 0;
                    break;
               case Available:
                    inventoryFilterIndex = 1;
                    break;
               case Not_Available:
                    inventoryFilterIndex = 2;
                    break;
          }
          
          AppCompatRadioButton inventoryFilterButton = (AppCompatRadioButton) inventoryRadioGroup
               .getChildAt( inventoryFilterIndex );
          inventoryFilterButton.setChecked( true );
          
          int itemsFilterIndex = 0;
          
          switch (PickListFilters.itemsFilter)
          {
               case ALL:
                    // index 0;
                    break;
               case Single_Item:
                    itemsFilterIndex = 1;
                    break;
               case Multi_Item:
                    itemsFilterIndex = 2;
                    break;
          }
          
          AppCompatRadioButton itemsFilterButton = (AppCompatRadioButton) itemsFilterRadioGroup
               .getChildAt( itemsFilterIndex );
          itemsFilterButton.setChecked( true );
          
          
          
          
          int rushOrderFilterIndex = 0;
          
          switch (PickListFilters.rushOrderfilter)
          {
               case ALL:
                    // index 0;
                    break;
               case RushOrder:
                    rushOrderFilterIndex = 1;
                    break;
               case Not_RushOrder:
                    rushOrderFilterIndex = 2;
                    break;
          }
          
          AppCompatRadioButton rushOrderFilterButton = (AppCompatRadioButton) rushOrderRadioGroup
               .getChildAt( rushOrderFilterIndex );
          rushOrderFilterButton.setChecked( true );
          
          
          
          
          
          int qtyCountFilterIndex = 0;
          
          switch (PickListFilters.qtyCountFilter)
          {
               case ALL:
                    // index 0
                    break;
               case SingleQty:
                    qtyCountFilterIndex = 1;
                    break;
               case MultiQty:
                    qtyCountFilterIndex = 2;
                    break;
          }
          
          AppCompatRadioButton qtyCountFilterButton = (AppCompatRadioButton) qtyCountFilterRadioGroup
               .getChildAt( qtyCountFilterIndex );
          qtyCountFilterButton.setChecked( true );
          
          
          
     }
     
     
     
     
     
     /**
      * Runs only from the OK button. It copies the dialog's current choices into PickListFilters,
      * refreshes the hosting screen and logs the result; Cancel and Reset save nothing.
      */
     private void setFilters()
     {
          // Each group's checked button is looked up by its ID; setFields and resetFilters check
          // one button in every group, so each lookup expects a checked button.
          int inventoryRadioId = inventoryRadioGroup.getCheckedRadioButtonId();
          AppCompatRadioButton inventoryRadioButton = (AppCompatRadioButton)
               inventoryRadioGroup.findViewById( inventoryRadioId );
          
          int itemsFilterId = itemsFilterRadioGroup.getCheckedRadioButtonId();
          AppCompatRadioButton itemsFilterRadioButton = (AppCompatRadioButton)
               itemsFilterRadioGroup.findViewById( itemsFilterId );
          
          int rushOrderFilterId = rushOrderRadioGroup.getCheckedRadioButtonId();
          AppCompatRadioButton rushOrderFilterRadioButton = (AppCompatRadioButton)
               rushOrderRadioGroup.findViewById( rushOrderFilterId );
          
          int pickedFilterId = pickedRadioGroup.getCheckedRadioButtonId();
          AppCompatRadioButton pickedFilterRadioButton = (AppCompatRadioButton)
               pickedRadioGroup.findViewById( pickedFilterId );
          
          int flaggedFilterId = flaggedRadioGroup.getCheckedRadioButtonId();
          AppCompatRadioButton flaggedFilterRadioButton = (AppCompatRadioButton)
               flaggedRadioGroup.findViewById( flaggedFilterId );
          
          int isMostExpensiveFilterId = isPrimaryRadioGroup.getCheckedRadioButtonId();
          AppCompatRadioButton isMostExpensiveFilterRadioButton = (AppCompatRadioButton)
               isPrimaryRadioGroup.findViewById( isMostExpensiveFilterId );
          
          int qtyCountFilterId = qtyCountFilterRadioGroup.getCheckedRadioButtonId();
          AppCompatRadioButton qtyCountFilterRadioButton = (AppCompatRadioButton)
               qtyCountFilterRadioGroup.findViewById( qtyCountFilterId );
          
          
          // The value saved for each filter is the checked button's tag, converted with toString.
          // Every radio button in the layout therefore needs a tag, and that text is what the
          // matching save method receives.
          String inventoryFilterString = inventoryRadioButton.getTag().toString();
          String itemsFilterString = itemsFilterRadioButton.getTag().toString();
          String rushOrderFilterString = rushOrderFilterRadioButton.getTag().toString();
          String pickedFilterString = pickedFilterRadioButton.getTag().toString();
          String flaggedFilterString = flaggedFilterRadioButton.getTag().toString();
          String isMostExpensiveFilterString = isMostExpensiveFilterRadioButton.getTag().toString();
          
          
          
          // If a spinner field is null, a new empty WarehouseRegion or PickListFilterPreset is
          // saved instead; otherwise the selected item is cast and saved as is.
          WarehouseRegion warehouseRegionFilter = regionChoiceSpinner != null ?
                                                  (WarehouseRegion)regionChoiceSpinner.getSelectedItem() :
                                                  new WarehouseRegion();
          
          PickListFilterPreset pickListFilterPresetFilter = picklistFilterPresetSpinner != null ?
                                                            (PickListFilterPreset)picklistFilterPresetSpinner.getSelectedItem() :
                                                            new PickListFilterPreset();
          
          String qtyCountFilterString = qtyCountFilterRadioButton.getTag().toString();
     
     
          PickListFilters.saveInventoryFilter( inventoryFilterString );
          PickListFilters.saveItemsFilter( itemsFilterString );
          PickListFilters.saveRushOrderFilter( rushOrderFilterString );
          PickListFilters.savePickedFilter( pickedFilterString );
          PickListFilters.saveFlaggedFilter( flaggedFilterString );
          PickListFilters.saveIsPrimaryFilter( isMostExpensiveFilterString );
          
          PickListFilters.saveWarehouseRegionFilter( warehouseRegionFilter );
          // Kit-item and known-SKU filters have no controls in this dialog and are set to ALL on
          // every save.
          PickListFilters.saveKitItemsFilter( KitItemsFilter.ALL );
          PickListFilters.saveKnownSKUFilter( KnownSKUFilter.ALL );
          
          // The preset is saved too, so initPresetSpinner can select it again the next time the
          // dialog opens.
          PickListFilters.savePickListFilterPresetFilter( pickListFilterPresetFilter );
          
          PickListFilters.saveQtyCountFilter( qtyCountFilterString );
          
          
          
          // Refresh current list after user presses OK
          try
          {
               // These are three separate checks rather than else-if. Each matching activity
               // reloads with the newly saved filters, and an error there is logged without
               // stopping the log below.
               if(context instanceof PickListsGetListActivity)
               {
                    ((PickListsGetListActivity)context).refreshPageForNewFilters();
               }
               
               if(context instanceof PickListActivity)
               {
                    ((PickListActivity)context).refreshPageForNewFilters();
               }
               
               if(context instanceof PickListOrderBasedActivityPageThree)
               {
                    ((PickListOrderBasedActivityPageThree)context).refreshPageForNewFilters();
               }
          }
          catch ( Exception e )
          {
               Trace.printStackTrace( getClass(), e );
          }
          
          
          // LOG FILTERS
          StringBuilder builder = new StringBuilder();
          // The summary is built from the PickListFilters fields after saving, so it shows what
          // was stored rather than the raw tags.
          builder.append(  "PickList Filters saved and set." );
          
          
          // Building the summary is guarded, so a null filter field only cuts the log text short
          // instead of aborting setFilters.
          try
          {
               builder.append("\n\n");
               
               builder.append("inventoryFilter = ");
               builder.append(PickListFilters.inventoryFilter.name());
               
               builder.append(", itemsFilter = ");
               builder.append(PickListFilters.itemsFilter.name());
               
               builder.append(", rushOrderFilter = ");
               builder.append(PickListFilters.rushOrderfilter.name());
               
               builder.append(", pickedFilter = ");
               builder.append(PickListFilters.pickedFilter.name());
               
               builder.append(", flaggedFilter = ");
               builder.append(PickListFilters.flaggedFilter.name());
               
               builder.append(", isMostExpensiveFilter = ");
               builder.append(PickListFilters.isMostExpensiveFilter.name());
               
               builder.append(", qtyCountFilter = ");
               builder.append(PickListFilters.qtyCountFilter.name());
               
               builder.append(", WarehouseRegionFilter = ");
               builder.append(" ( ");
     
               builder.append(" ID =  ");
               builder.append(PickListFilters.warehouseRegion.getLocationRegionID());
     
               builder.append(", Name =  ");
               builder.append(PickListFilters.warehouseRegion.getLocationRegionName());
     
               builder.append(" ) ");
          }
          catch(Exception e)
          {
               Trace.printStackTrace(getClass(), e);
          }
          
          
          // The same summary goes to the console and to the Trace log.
          ConsoleLogger.infoConsole( getClass(), builder.toString() );
          Trace.logInfo( builder.toString() );
     }
     
     
     
     
     
     /**
      * Rechecks position 0, the ALL option, in every group and puts the region back on 'All';
      * nothing is saved until OK. Because the radio listeners are attached, any radio that
      * actually changes also sets the preset spinner to 'None'.
      */
     private void resetFilters()
     {
          ((AppCompatRadioButton)pickedRadioGroup.getChildAt( 0 )).setChecked( true );
          ((AppCompatRadioButton)flaggedRadioGroup.getChildAt( 0 )).setChecked( true );
          ((AppCompatRadioButton)isPrimaryRadioGroup.getChildAt( 0 )).setChecked( true );
          ((AppCompatRadioButton)inventoryRadioGroup.getChildAt( 0 )).setChecked( true );
          ((AppCompatRadioButton)itemsFilterRadioGroup.getChildAt( 0 )).setChecked( true );
          ((AppCompatRadioButton)rushOrderRadioGroup.getChildAt( 0 )).setChecked( true );
          ((AppCompatRadioButton)qtyCountFilterRadioGroup.getChildAt( 0 )).setChecked( true );
          
          // Being programmatic, this selection is ignored by RegionFilterChangeListener unless a
          // touch has set its flag.
          regionChoiceSpinner.setSelection( 0 );
     }
     
     
     
     
     
     
     
     //================================================================================
     // Override Methods
     //================================================================================
     @Override
     public void show()
     {
          // OK dismisses the dialog, saves through setFilters and, on the pick-lists screen,
          // updates the filters badge; Cancel only dismisses. The Reset button's click handling is
          // replaced after show(), so pressing it does not reach listenForNeutralClick.
          DialogClickListener clickListener = new DialogClickListener()
          {
               @Override
               public void listenForPositiveClick( DialogInterface dialog )
               {
                    dialog.dismiss();
                    setFilters();
     
                    // Called after setFilters has saved the new values.
                    if(context instanceof PickListsGetListActivity)
                    {
                         ((PickListsGetListActivity) context).setFiltersIconBadge();
                    }
               }
     
               @Override
               public void listenForNeutralClick( DialogInterface dialog )
               {
                    dialog.dismiss();
               }
     
               @Override
               public void listenForNegativeClick( DialogInterface dialog )
               {
                    dialog.dismiss();
               }
          };
     
     
          // The inherited view is set as the dialog's content, so the widgets restored in init are
          // what the user sees; the built dialog is kept in the inherited dialog field.
          AlertDialog.Builder builder = new AlertDialog.Builder( context, R.style.AppCompatAlertDialogStyle );

          builder.setTitle( context.getString( R.string.filters ) );
          builder.setPositiveButton( context.getString( R.string.OK ), clickListener );
          builder.setNegativeButton( context.getString( R.string.Cancel ), clickListener );
          builder.setNeutralButton( context.getString( R.string.Reset ), clickListener );
          
          // The filter icon is tinted with the app's primary colour before being set on the
          // dialog.
          Drawable d = Skustack.getTintedDrawableFromResourcesCompat(getContext(),
                                                                     R.drawable.action_filter,
                                                                     context.getResources().getColor(R.color.colorPrimary));
          
          builder.setIcon(d);
          builder.setView( view );
          
          dialog = builder.create();
          
          // The zoom animation is set on the window attributes before show().
          dialog.getWindow().getAttributes().windowAnimations = R.style.ZoomDialogAnimation;
          
          dialog.show();
          
          
          // AlertDialog buttons exist only after show(), so this override comes last. A plain
          // click listener on the neutral button replaces AlertDialog's own handler, which would
          // dismiss the dialog; Reset therefore rechecks the defaults and leaves the dialog open
          // until OK or Cancel.
          dialog.getButton( AlertDialog.BUTTON_NEUTRAL ).setOnClickListener( new View.OnClickListener()
          {
               @Override
               public void onClick( View v )
               {
                    resetFilters();
               }
          } );
     }
     
     
     
     
     //================================================================================
     // Inner Class
     //================================================================================
     public class PicklistFilterChangeListener implements RadioGroup.OnCheckedChangeListener
     {
          @Override
          public void onCheckedChanged( RadioGroup group, int checkedId )
          {
               try
               {
                    // A radio change made while this listener is attached, whether by the user or
                    // by resetFilters, means the radios no longer follow the selected preset, so
                    // the preset spinner goes back to 'None'. That selection runs setFilterPresets
                    // with ID -1, which changes nothing. The > 0 test avoids re-selecting 'None'
                    // when it is already shown, and a hidden spinner with no adapter reports -1
                    // and is skipped.
                    if(picklistFilterPresetSpinner.getSelectedItemPosition() > 0)
                    {
                         picklistFilterPresetSpinner.setSelection( 0 );
                    }
               }
               catch ( Exception e )
               {
                    Trace.printStackTrace( getClass(), e );
               }
          }
     }
     
     
     
     /**
      * Tells user choices on the region spinner apart from programmatic ones: only a selection
      * that follows a touch on the spinner resets the preset spinner to 'None'.
      */
     public class RegionFilterChangeListener implements AdapterView.OnItemSelectedListener, View.OnTouchListener
     {
          /**
           * Set by onTouch and cleared once a touched selection has been handled. It starts false,
           * so the selections made while restoring or applying a preset are ignored.
           */
          boolean userSelect = false;
          
          @Override
          public void onItemSelected( AdapterView<?> parent, View view, int position, long id )
          {
               try
               {
                    // A selection with no touch before it, such as one from setSelection or the
                    // initial layout, falls through and leaves the preset alone.
                    if (userSelect)
                    {
                         if(picklistFilterPresetSpinner.getSelectedItemPosition() > 0)
                         {
                              picklistFilterPresetSpinner.setSelection( 0 );
                         }
                         
                         // Cleared so a later programmatic selection, such as from a preset or
                         // Reset, is not mistaken for a user choice.
                         userSelect = false;
                    }
               }
               catch ( Exception e )
               {
                    Trace.printStackTrace( getClass(), e );
               }
          }
     
          @Override
          public void onNothingSelected( AdapterView<?> parent ) { }
          
          
          @Override
          public boolean onTouch( View v, MotionEvent event )
          {
               // Any touch on the spinner sets the flag, which happens before the dropdown opens
               // and the user picks an entry.
               userSelect = true;
               // Returning false leaves the touch unconsumed, so the spinner still handles it and
               // opens its dropdown.
               return false;
          }
     }
}
