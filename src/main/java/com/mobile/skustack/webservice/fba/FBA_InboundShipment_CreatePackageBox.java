/*
 * Creates a package box on an FBA inbound shipment through
 * "FBA_InboundShipment_CreatePackageBox2", while a loading dialog that cannot be dismissed covers
 * the call. parseResponse builds an FBAInboundShipmentPackageBox from the SOAP reply, then logs
 * and toasts a message containing the box name. When the call started from
 * FBAInboundShipmentsManageBoxesActivity, it also adds the new box to that screen's list.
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

import java.util.HashMap;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;

public class FBA_InboundShipment_CreatePackageBox extends WebService 
{
	public FBA_InboundShipment_CreatePackageBox(Context context, Map<String, Object> params)
	{
		this(context, params, new HashMap<String, Object>());
	}
	
	public FBA_InboundShipment_CreatePackageBox(Context context, Map<String, Object> params, Map<String, Object> extras)
	{
		super(context, "FBA_InboundShipment_CreatePackageBox2", params, extras);
	}
	
	@Override
	protected void onPreExecute() 
	{
		super.onPreExecute();
		initLoadingDialog(getContext().getString(R.string.creating_box));
		// Both flags keep the static dialog from closing on an outside tap or the back button
		// while the box is being created.
		MaterialDialogManager.indeterminateProgressDialog.setCanceledOnTouchOutside(false);
		MaterialDialogManager.indeterminateProgressDialog.setCancelable(false);
	}

	@Override
	protected void parseResponse(Object result)
	{
		if(result instanceof SoapObject)
		{
			SoapObject response = (SoapObject) result;
			// The whole response object is read as one box; its properties are not iterated.
			final FBAInboundShipmentPackageBox newBox = new FBAInboundShipmentPackageBox(response);
			StringBuilder stringBuilder = new StringBuilder("2131888864");
			stringBuilder.append(newBox.getBoxName());
			Trace.logResponseSuccess(getContext(), stringBuilder.toString());
			ToastMaker.success(getContext(), stringBuilder.toString());
			// Other contexts get only the log entry and the toast, and the box is added to no
			// list.
			if(getContext() instanceof FBAInboundShipmentsManageBoxesActivity)
			{
				((FBAInboundShipmentsManageBoxesActivity) getContext()).addBoxToList(newBox);
			}
		}
	}
}
