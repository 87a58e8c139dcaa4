/*
 * Creates a package box through WFS_InboundShipment_CreatePackageBox while a dialog shows that the
 * user cannot dismiss. The SoapObject reply is turned into a box object. A message ending with the
 * box name is logged and toasted. When the call comes from the manage-boxes screen, the new box is
 * added to that screen's list. A reply of any other type is ignored.
 */
package com.mobile.skustack.webservice.wfs;

import android.content.Context;

import com.mobile.skustack.R;
import com.mobile.skustack.activities.WFSInboundShipmentsManageBoxesActivity;
import com.mobile.skustack.dialogs.material.MaterialDialogManager;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.wfs.WFSInboundShipmentPackageBox;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.webservice.WebService;

import java.util.HashMap;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;

public class WFS_InboundShipment_CreatePackageBox extends WebService{
	public WFS_InboundShipment_CreatePackageBox(Context context, Map<String, Object> params) {
		this(context, params, new HashMap<String, Object>());
	}

	public WFS_InboundShipment_CreatePackageBox(Context context, Map<String, Object> params, Map<String, Object> extraParams) {
		super(context, "WFS_InboundShipment_CreatePackageBox", params, extraParams);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

		initLoadingDialog(getContext().getString(R.string.creating_box));

		// Tapping outside the dialog or pressing back cannot close it while the box is being
		// created.
		MaterialDialogManager.indeterminateProgressDialog.setCanceledOnTouchOutside(false);
		MaterialDialogManager.indeterminateProgressDialog.setCancelable(false);
	}

	@Override
	protected void parseResponse(Object response) {
		if(response instanceof SoapObject){
			SoapObject result = (SoapObject)response;

			WFSInboundShipmentPackageBox box = new WFSInboundShipmentPackageBox(result); 

			// The box name is appended directly after the leading text, with no separator.
			StringBuilder boxCreated = new StringBuilder("2131888864");
			boxCreated.append(box.getBoxName());

			Trace.logResponseSuccess(getContext(), boxCreated.toString());
			ToastMaker.success(getContext(), boxCreated.toString());

			// Any other context gets only the log and toast.
			if(getContext() instanceof WFSInboundShipmentsManageBoxesActivity){
				WFSInboundShipmentsManageBoxesActivity activity = (WFSInboundShipmentsManageBoxesActivity)getContext();
				activity.addBoxToList(box);
			}
		}
	}
}
