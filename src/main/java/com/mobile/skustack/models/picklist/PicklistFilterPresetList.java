/*
 * Keeps an in-memory list of pick list filter presets behind a lazily created shared instance.
 * Presets can be found by numeric ID or by name. Both lookups walk the list in order, return the
 * first match, and return null when nothing matches.
 */
package com.mobile.skustack.models.picklist;

import java.util.ArrayList;

public class PicklistFilterPresetList {

	public static PicklistFilterPresetList instance = null;
	public ArrayList<PickListFilterPreset> picklistFilterPresetList;
	
	public static PicklistFilterPresetList getInstance() {
		if (instance == null) {
			instance = new PicklistFilterPresetList();
		}
		return instance;
	}
	
	public PicklistFilterPresetList() {
		picklistFilterPresetList = new ArrayList<PickListFilterPreset>();
	}

	public PickListFilterPreset getPickListFilterPreset(int id) {
		for (PickListFilterPreset preset : picklistFilterPresetList) {
			if (preset.getID() == id)
				return preset;
		}
		return null;
	}
	
	/**
	 * Names match ignoring case. A null name matches nothing, because equalsIgnoreCase returns
	 * false for null.
	 */
	public PickListFilterPreset getPickListFilterPreset(String name) {
		for (PickListFilterPreset preset : picklistFilterPresetList) {
			if (preset.getPresetName().equalsIgnoreCase(name))
				return preset;
		}
		return null;
	}
	
	public ArrayList<PickListFilterPreset> getPicklistFilterPresetList() {
		return picklistFilterPresetList;
	}

	public void setPicklistFilterPresetList(
			ArrayList<PickListFilterPreset> picklistFilterPresetList) {
		this.picklistFilterPresetList = picklistFilterPresetList;
	}
	
}
