/*
 * Duplicates a package box via WFS_InboundShipment_DuplicatePackageBox while a dialog shows that
 * the user cannot dismiss. The SoapObject reply is read as a list of child objects, and each child
 * is turned into a box. After a success log and toast, each box is added to the manage-boxes
 * screen, and its quantity is added to that screen's total progress. The adapter is then refreshed
 * once.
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;

public class WFS_InboundShipment_DuplicatePackageBox extends WebService{
	public WFS_InboundShipment_DuplicatePackageBox(Context context, Map<String, Object> params) {
		this(context, params, new HashMap<String, Object>());
	}

	public WFS_InboundShipment_DuplicatePackageBox(Context context, Map<String, Object> params, Map<String, Object> extraParams) {
		super(context, "WFS_InboundShipment_DuplicatePackageBox", params, extraParams);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

		initLoadingDialog(getContext().getString(R.string.duplicating_box));

		MaterialDialogManager.indeterminateProgressDialog.setCanceledOnTouchOutside(false);
		// Both flags keep the dialog open until the call completes.
		MaterialDialogManager.indeterminateProgressDialog.setCancelable(false);
	}

	@Override
	protected void parseResponse(Object response) {
		if(response instanceof SoapObject){
			SoapObject result = (SoapObject)response;

			List<WFSInboundShipmentPackageBox> boxes = new ArrayList<WFSInboundShipmentPackageBox>();

			final int propertyCount = result.getPropertyCount();

			// Each child property becomes one box, in reply order. An empty reply gives no boxes
			// but still shows the success message.
			for(int i = 0; i < propertyCount; i++){
				SoapObject soapObject = (SoapObject)result.getProperty(i);
				WFSInboundShipmentPackageBox box = new WFSInboundShipmentPackageBox(soapObject);
				boxes.add(box);
			}

			StringBuilder stringBuilder = new StringBuilder();
			stringBuilder.append(getContext().getString(R.string.successfully_duplicated_box));

			Trace.logResponseSuccess(getContext(), stringBuilder.toString());
			ToastMaker.success(getContext(), stringBuilder.toString());

			if(getContext() instanceof WFSInboundShipmentsManageBoxesActivity){
				WFSInboundShipmentsManageBoxesActivity activity = (WFSInboundShipmentsManageBoxesActivity)getContext();
				// the response holds a list of boxes, each one is added to the list
				for(WFSInboundShipmentPackageBox box : boxes){
					// Boxes are added and counted one at a time, before the single adapter refresh
					// below.
					activity.addBoxToList(box);
                    // Total progress grows by each box's quantity. For example, boxes holding 4
                    // and 6 add 10.
                    activity.incrementTotalProgress(box.getTotalBoxQty());
                }
                // Notified once after the loop, not once per box.
                activity.getAdapter().notifyDataSetChanged();
            }
		}
	}
}
