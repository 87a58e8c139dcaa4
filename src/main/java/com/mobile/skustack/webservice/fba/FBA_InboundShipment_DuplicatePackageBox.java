/*
 * Duplicates a package box through "FBA_InboundShipment_DuplicatePackageBox2" and adds the copies
 * to the boxes screen. The reply is a SOAP object whose properties are each read as one box. After
 * a success log entry and toast, each box is passed to FBAInboundShipmentsManageBoxesActivity and
 * its total quantity is added to the screen's progress. The adapter is refreshed once at the end.
 */
package com.mobile.skustack.webservice.fba;

import android.content.Context;

import com.mobile.skustack.R;
import com.mobile.skustack.activities.FBAInboundShipmentsManageBoxesActivity;
import com.mobile.skustack.dialogs.material.MaterialDialogManager;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.fba.FBAInboundShipmentPackageBox;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.webservice.WebService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;

public class FBA_InboundShipment_DuplicatePackageBox extends WebService 
{
	
	public FBA_InboundShipment_DuplicatePackageBox(Context context, Map<String, Object> params)
	{
		this(context, params, new HashMap<String, Object>());
	}
	
	public FBA_InboundShipment_DuplicatePackageBox(Context context, Map<String, Object> params, Map<String, Object> extras)
	{
		super(context, "FBA_InboundShipment_DuplicatePackageBox2", params, extras);
	}
	
	@Override
	protected void onPreExecute() 
	{
		super.onPreExecute();
		initLoadingDialog(getContext().getString(R.string.duplicating_box));
		MaterialDialogManager.indeterminateProgressDialog.setCanceledOnTouchOutside(false);
		MaterialDialogManager.indeterminateProgressDialog.setCancelable(false);
	}

	@Override
	protected void parseResponse(Object result)
	{
		if(result instanceof SoapObject)
		{
			SoapObject response = (SoapObject) result;
			final int propertyCount = response.getPropertyCount();
			List<FBAInboundShipmentPackageBox> newBoxes = new ArrayList<FBAInboundShipmentPackageBox>();
			// Each child property is cast to SoapObject, so a primitive child would throw
			// ClassCastException. A property count of zero leaves the list empty, but the success
			// message below is still shown.
			for(int i = 0; i < propertyCount; i++)
			{
				FBAInboundShipmentPackageBox box = new FBAInboundShipmentPackageBox((SoapObject) response.getProperty(i));
				newBoxes.add(box);
			}
			// The message is only the string resource text; no box names or counts are added to
			// it.
			StringBuilder stringBuilder = new StringBuilder(getContext().getString(R.string.successfully_duplicated_box));
			Trace.logResponseSuccess(getContext(), stringBuilder.toString());
			ToastMaker.success(getContext(), stringBuilder.toString());
			if(getContext() instanceof FBAInboundShipmentsManageBoxesActivity)
			{
				FBAInboundShipmentsManageBoxesActivity activity = (FBAInboundShipmentsManageBoxesActivity) getContext();
				// Each box adds its own quantity to the progress. For example, two copies with a
				// quantity of 5 each raise the total by 10.
				for(FBAInboundShipmentPackageBox box : newBoxes)
				{
					activity.addBoxToList(box);
					activity.incrementTotalProgress(box.getTotalBoxQty());
				}
				// Called once, after every box from the reply has been added to the list.
				activity.getAdapter().notifyDataSetChanged();
			}
		}
	}
}
