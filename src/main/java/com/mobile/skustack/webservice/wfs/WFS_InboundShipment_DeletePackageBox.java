/*
 * Deletes a package box via WFS_InboundShipment_DeletePackageBox and, on a true reply, removes it
 * from the manage-boxes screen. The box name comes from the extras map and only adds to the
 * message. The box id comes from the request params and is what the screen uses to find the box. A
 * false reply shows an error toast and log. A reply that is not a SoapPrimitive is ignored.
 */
package com.mobile.skustack.webservice.wfs;

import android.content.Context;

import com.mobile.skustack.R;
import com.mobile.skustack.activities.WFSInboundShipmentsManageBoxesActivity;
import com.mobile.skustack.dialogs.material.MaterialDialogManager;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.utils.SoapUtils;
import com.mobile.skustack.utils.StringUtils;
import com.mobile.skustack.webservice.WebService;

import java.util.HashMap;
import java.util.Map;

import org.ksoap2.serialization.SoapPrimitive;

public class WFS_InboundShipment_DeletePackageBox extends WebService{
	/**
	 * BoxID is looked up in the params map, and BoxName in the extras map.
	 */
	public static final String KEY_BoxID = "BoxID";
	public static final String KEY_BoxName = "BoxName";

	public WFS_InboundShipment_DeletePackageBox(Context context, Map<String, Object> params) {
		this(context, params, new HashMap<String, Object>());
	}

	public WFS_InboundShipment_DeletePackageBox(Context context, Map<String, Object> params, Map<String, Object> extraParams) {
		super(context, "WFS_InboundShipment_DeletePackageBox", params, extraParams);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

		initLoadingDialog(getContext().getString(R.string.deleting_box));

		MaterialDialogManager.indeterminateProgressDialog.setCanceledOnTouchOutside(false);
		MaterialDialogManager.indeterminateProgressDialog.setCancelable(false);
	}

	@Override
	protected void parseResponse(Object response) {
		if(response instanceof SoapPrimitive){
			SoapPrimitive result = (SoapPrimitive)response;
			// The boolean reply alone decides between the success path and the error path.
			final boolean isSuccessful = SoapUtils.convertPrimitiveToBool(result);

			if(isSuccessful){
				// A missing name defaults to empty, and then the message is the localized text
				// alone.
				final String boxName = getStringExtra(KEY_BoxName, "");

				StringBuilder stringBuilder = new StringBuilder();
				stringBuilder.append(getContext().getString(R.string.successfully_deleted_box));
				
				// A space is added only when there is a name. For example, the name B1 gives the
				// localized text, a space, then B1.
				if(boxName.length() > 0){
					stringBuilder.append(" ");
					stringBuilder.append(boxName);
				}

				Trace.logResponseSuccess(getContext(), stringBuilder.toString());
				ToastMaker.success(getContext(), stringBuilder.toString());

				// Integer.MIN_VALUE, widened to long, is the default that marks a missing BoxID.
				final long boxID = getLongParam(KEY_BoxID, Integer.MIN_VALUE);

				if(boxID == Integer.MIN_VALUE){
					// The builder is reused for the error text only after the success message has
					// been logged and toasted. So the user sees success while the list stays
					// unchanged.
					StringUtils.clearStringBuilder(stringBuilder);
					stringBuilder
					.append("Error. Failed to try to update the UI and remove the box from the ListView. We did not successfully get the @BoxID value from this WebService's params map. ")
					.append("boxID == Integer.MIN_VALUE. We need the id of the box so that we can find it in the boxes array attached to the ListView and remove it.");
					Trace.logErrorWithMethodName(getContext(), stringBuilder.toString(), new Object() {});
					return;
				}

				if(getContext() instanceof WFSInboundShipmentsManageBoxesActivity){
					WFSInboundShipmentsManageBoxesActivity activity = (WFSInboundShipmentsManageBoxesActivity)getContext();

					// The box is removed by id, not by position.
					activity.removeBoxFromList(boxID);
				}
			}else{
				// the boolean value == false

				ToastMaker.error(getContext(), "2131886606");
				Trace.logErrorWithMethodName(getContext(), "2131886606 The Warning-service response was FALSE. ", new Object() {});
			}
		}
	}
}
