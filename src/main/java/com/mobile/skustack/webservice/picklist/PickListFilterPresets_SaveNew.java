/*
 * Saves a new picklist filter preset through the PickListFilterPresets_SaveNew web method and
 * records it locally when the server accepts it. A positive preset ID in the reply becomes the ID
 * of a preset named from the PresetName param. That preset is added to the shared preset list and
 * saved through PickListFilters, and the picklist filters dialog is then shown. A zero or negative
 * ID only shows an error toast.
 */
package com.mobile.skustack.webservice.picklist;

import android.content.Context;

import com.mobile.skustack.R;
import com.mobile.skustack.dialogs.DialogManager;
import com.mobile.skustack.dialogs.material.MaterialDialogManager;
import com.mobile.skustack.models.picklist.PickListFilterPreset;
import com.mobile.skustack.models.picklist.PickListFilterPreset_Value;
import com.mobile.skustack.models.picklist.PickListFilters;
import com.mobile.skustack.models.picklist.PicklistFilterPresetList;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.SoapUtils;
import com.mobile.skustack.webservice.WebService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.ksoap2.serialization.SoapPrimitive;

public class PickListFilterPresets_SaveNew extends WebService 
{

	public PickListFilterPresets_SaveNew(
			Context context, 
			Map<String, Object> params) 
	{
		this(context, params, new HashMap<String, Object>());
	}

	public PickListFilterPresets_SaveNew(
			Context context, 
			Map<String, Object> params, 
			Map<String, Object> extras) 
	{
		super(context, "PickListFilterPresets_SaveNew", params, extras);
	}
	
	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();
		// The progress dialog is made non-cancellable, so the user cannot dismiss it while the
		// save is running.
		MaterialDialogManager.indeterminateProgressDialog.setCanceledOnTouchOutside(false);
		MaterialDialogManager.indeterminateProgressDialog.setCancelable(false);
		initLoadingDialog(getContext().getString(R.string.saving_picklist_filter_preset));
	}
	
	
	@Override
	protected void parseResponse(Object response) 
	{		
		// A reply that is not a SoapPrimitive is ignored, with no toast shown.
		if(response instanceof SoapPrimitive)
		{
			final int picklistFilterPresetID = SoapUtils.convertPrimitiveToInt((SoapPrimitive)response);
			ConsoleLogger.infoConsole(getClass(), "picklistFilterPresetID = " + picklistFilterPresetID);
			if(picklistFilterPresetID > 0){
				ToastMaker.success(getContext().getString(R.string.picklist_filters_set));
				
				// Missing params default to empty strings; splitting "" yields one empty element,
				// which the empty-value check then skips.
				String filterNameListString = getStringParam("FilterNameList", "");
				String filterValuesListString = getStringParam("FilterValuesList", "");
				
				// Names and values are comma-separated and paired by index; values without a name
				// and empty values are skipped, and a value that is not an integer throws
				// NumberFormatException.
				final String[] filterNamesList = filterNameListString.split(",");
				final String[] filterValuesList = filterValuesListString.split(",");				
				
				List<PickListFilterPreset_Value> filterValues = new ArrayList<PickListFilterPreset_Value>();
				// Example: names "A,B,C" and values "1,,3" give entries A=1 and C=3; with values
				// "1,2,3" and only the names "A,B", the third value is dropped.
				for(int i = 0; i < filterValuesList.length && i < filterNamesList.length; i++){
					if(filterValuesList[i].isEmpty()){
						continue;
					}
					PickListFilterPreset_Value filterValue = new PickListFilterPreset_Value();
					filterValue.setPicklistFilterPresetID(picklistFilterPresetID);
					filterValue.setFilterName(filterNamesList[i]);
					filterValue.setFilterValue(Integer.parseInt(filterValuesList[i]));
					filterValues.add(filterValue);
				}
								
				final PickListFilterPreset pickListFilterPreset = new PickListFilterPreset();
				pickListFilterPreset.setID(picklistFilterPresetID);
				pickListFilterPreset.setPresetName(getStringParam("PresetName", ""));
				
				// The preset is added to the shared in-memory list before it is saved through
				// PickListFilters.
				PicklistFilterPresetList.getInstance().getPicklistFilterPresetList().add(pickListFilterPreset);
				PickListFilters.savePickListFilterPresetFilter(pickListFilterPreset);
				// Dialog DIALOG_PICKLIST_FILTERS is shown after the preset has been added and saved.
				DialogManager.getInstance().show(getContext(), DialogManager.DIALOG_PICKLIST_FILTERS);
			}else{
				ToastMaker.error(getContext().getString(R.string.picklist_filters_unsaved));						
			}			
		}		
	}
}
