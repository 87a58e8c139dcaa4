/*
 * Wraps the PickListFilterPresets_ListAll web method: onPreExecute only runs the base setup, and
 * parseResponse does nothing with the reply, so no preset list is built or shown from it.
 */
package com.mobile.skustack.webservice.picklist;

import android.content.Context;

import com.mobile.skustack.webservice.WebService;

import java.util.HashMap;
import java.util.Map;

public class PickListFilterPresets_ListAll extends WebService 
{

	public PickListFilterPresets_ListAll(
			Context context, 
			Map<String, Object> params) 
	{
		this(context, params, new HashMap<String, Object>());
	}

	public PickListFilterPresets_ListAll(
			Context context, 
			Map<String, Object> params, 
			Map<String, Object> extras) 
	{
		super(context, "PickListFilterPresets_ListAll", params, extras);
	}

	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();
		
	}
	
	@Override
	protected void parseResponse(Object response) 
	{
	}
}
