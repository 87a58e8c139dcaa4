/*
 * Shows a spinner dialog for picking one FBA inbound shipment packing group, with the groups
 * sorted by the FullyBoxed comparator. When the dialog opens, it preselects the group the host
 * activity last remembered. Pressing the positive button requests box details for the chosen group
 * through the web service caller, then saves that group back on the activity. Both steps act only
 * when the context is a FBAInboundShipmentsPickActivity.
 */
package com.mobile.skustack.dialogs;

import android.content.Context;
import android.view.View;

import com.mobile.skustack.APITask;
import com.mobile.skustack.R;
import com.mobile.skustack.activities.FBAInboundShipmentsPickActivity;
import com.mobile.skustack.adapters.dropdowns.FBAInboundShipmentPackingGroupsAdapter;
import com.mobile.skustack.helpers.WebServiceCaller;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.fba.ShipmentPackagePackingOptionGroup;
import com.mobile.skustack.sorts.FBAInboundShipmentPackGroupsFullyBoxedSort;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.utils.ConsoleLogger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class FBASelectPackingGroupsToManageDialogView extends SimpleSpinnerDialogView {

	/**
	 * Extras key for the List of ShipmentPackagePackingOptionGroup offered as choices; when the
	 * key is absent, the spinner gets an empty list.
	 */
	public static final String KEY_FBAPackingGroups = "fbaPackingGroups";
	
	
	public FBASelectPackingGroupsToManageDialogView(Context context, Map<String, Object> extras)
	{
		super(context, extras);
	}
	
	
    @Override
    protected void init(View dialogView)
    {
        setPositiveButtonText(context.getString(R.string.Go));
        setNegativeButtonText(context.getString(R.string.close));
        setNeutralButtonText("");
        setTitle(context.getString(R.string.select_packing_groups));
        setMessage(context.getString(R.string.green_pack_groups_fully_boxed));
        super.init(dialogView);
        
    }

	@Override
	protected void initSpinnerChoices()
	{
		if(context instanceof FBAInboundShipmentsPickActivity)
		{
			final FBAInboundShipmentsPickActivity activity = (FBAInboundShipmentsPickActivity) context;
			// The unchecked cast trusts the extras value to be that list type, and
			// Collections.sort reorders it in place, so the caller's list changes order too.
			List<ShipmentPackagePackingOptionGroup> fbaPackingGroups = 
					extras.containsKey(KEY_FBAPackingGroups) ?
							(List<ShipmentPackagePackingOptionGroup>) extras.get(KEY_FBAPackingGroups) :
							new ArrayList<ShipmentPackagePackingOptionGroup>();
			
			// sort the groups by FullyBoxed
			Collections.sort(fbaPackingGroups, new FBAInboundShipmentPackGroupsFullyBoxedSort());
			
			// The adapter receives the sorted list, so spinner positions match the indices counted
			// in the loop below.
			mAdapter = new FBAInboundShipmentPackingGroupsAdapter(
			                                context,
			                                R.layout.dropdown_layout_simple_list,
			                                fbaPackingGroups);
			mSpinner.setAdapter(mAdapter);
			
			//
			// select the last selected PackingGroup from the activity
			//
			try
			{
				ShipmentPackagePackingOptionGroup lastSelected =
						activity.getLastSelectedPackGroupToManage();
				
				if(lastSelected != null)
				{
					// pos tracks the list index; if the remembered group equals the third element,
					// pos is 2 and the spinner selects index 2. With no match, the spinner keeps
					// its default selection.
					int pos=0;
					for(ShipmentPackagePackingOptionGroup ppg : fbaPackingGroups)
					{
						if(ppg.equals(lastSelected))
						{
							mSpinner.setSelection(pos);
							break;
						}
						pos++;
					}
				}
			}catch(Exception e)
			{
				// A failure while restoring the selection is only traced, and the already
				// populated list still shows.
				Trace.printStackTrace(getClass(), e);
			}
		}
	}




	@Override
	public void onPositiveClicked()
	{
		// Logs to the console, writes a trace entry and shows a toast, then returns without
		// calling the service.
		if(mSpinner == null)
		{
			ConsoleLogger.errorConsole(getClass(), "spinner == null");
			Trace.logErrorWithMethodName(context, "spinner == null", new Object(){});
			ToastMaker.genericErrorCheckLogFiles(context, "spinner == null");
			return;
		}
		final Object item = mSpinner.getSelectedItem();
		
		if(context instanceof FBAInboundShipmentsPickActivity)
		{
			final FBAInboundShipmentsPickActivity activity = (FBAInboundShipmentsPickActivity) context;

			// A null selection, as with an empty list, also fails this check.
			if(!(item instanceof ShipmentPackagePackingOptionGroup))
			{
				ConsoleLogger.errorConsole(getClass(), "spinner.getSelectedItem() instanceof ShipmentPackagePackingOptionGroup == FALSE");
				Trace.logErrorWithMethodName(context, "spinner.getSelectedItem() instanceof ShipmentPackagePackingOptionGroup == FALSE", new Object(){});
				ToastMaker.genericErrorCheckLogFiles(context);
				return;
			}
			
			ShipmentPackagePackingOptionGroup packingGroup = (ShipmentPackagePackingOptionGroup) item;
			// The packing group ID is a String parsed to int, so a non-numeric value throws here
			// before the group is remembered.
			WebServiceCaller.fbaInboundShipmentGetBoxDetails_PackingGroup(context, 
					packingGroup.getShipmentID(),
					Integer.parseInt(packingGroup.getPackingGroupID()), 
					packingGroup.getID(), 
					APITask.CallType.Initial);
			// Stored so that the next opening of this dialog preselects the same group.
			activity.setLastSelectedPackGroupToManage(packingGroup);
		}
		
	}

	@Override
	public void onNegativeClicked()
	{
		
	}

	@Override
	public void onNeutralClicked()
	{
		
	}

}
