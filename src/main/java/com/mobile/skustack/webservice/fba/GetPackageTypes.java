/*
 * Fetches the available package types and stores them on CurrentUser. It then opens the FBA
 * box-dimensions dialog, passing this call's extras to it.
 */
package com.mobile.skustack.webservice.fba;

import android.content.Context;

import com.mobile.skustack.dialogs.DialogManager;
import com.mobile.skustack.models.fba.PackageType;
import com.mobile.skustack.user.CurrentUser;
import com.mobile.skustack.utils.SoapUtils;
import com.mobile.skustack.webservice.WebService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;

public class GetPackageTypes extends WebService
{
	

	public GetPackageTypes(Context context, Map<String, Object> params)
	{
		// The two-argument constructor passes its map on as extras, with an empty params map. That
		// map then reaches the box-dimensions dialog.
		this(context, new HashMap<String, Object>(), params);
	}

	public GetPackageTypes(Context context, Map<String, Object> params, Map<String, Object> extras)
	{
		super(context, "GetPackageTypes", params, extras);
	}

	@Override protected void onPreExecute()
	{
		super.onPreExecute();
		initLoadingDialog("");
	}

	@Override protected void parseResponse(Object response)
	{
		if (response instanceof SoapObject)
		{
			SoapObject result = (SoapObject) response;
			int count = result.getPropertyCount();
			ArrayList<PackageType> packageTypes = new ArrayList<PackageType>();
			for (int i = 0; i < count; i++)
			{
				SoapObject packageTypeSoapObject = SoapUtils.getPropertyAsSoapObject(result, i);
				// Properties that don't convert to a SoapObject are skipped, so the stored list
				// may be shorter than the property count.
				if(packageTypeSoapObject != null)
				{
					PackageType packageType = new PackageType(packageTypeSoapObject);
					packageTypes.add(packageType);
				}
			}
			// The list is replaced even when empty, before the dialog opens and reads from
			// CurrentUser.
			CurrentUser.getInstance().setPackageTypes(packageTypes);
			DialogManager.getInstance().show(getContext(), DialogManager.DIALOG_FBA_BOX_DIMENS, extras);
		}
	}
	
}
