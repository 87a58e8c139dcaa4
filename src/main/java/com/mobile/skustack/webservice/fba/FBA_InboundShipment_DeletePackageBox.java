/*
 * Deletes a package box through "FBA_InboundShipment_DeletePackageBox" and, on success, removes it
 * from the boxes screen. The box id is read back from the params map under KEY_BoxID, and the
 * display name from extras under KEY_BoxName. A true reply logs and toasts success, then, if the
 * id was found, tells FBAInboundShipmentsManageBoxesActivity to remove that box. A false reply
 * logs and toasts an error.
 */
package com.mobile.skustack.webservice.fba;

import android.content.Context;

import com.mobile.skustack.R;
import com.mobile.skustack.activities.FBAInboundShipmentsManageBoxesActivity;
import com.mobile.skustack.dialogs.material.MaterialDialogManager;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.utils.SoapUtils;
import com.mobile.skustack.utils.StringUtils;
import com.mobile.skustack.webservice.WebService;

import java.util.HashMap;
import java.util.Map;

import org.ksoap2.serialization.SoapPrimitive;

public class FBA_InboundShipment_DeletePackageBox extends WebService 
{
	
	/**
	 * Params-map key for the box id, which parseResponse reads back to find the box to remove.
	 */
	public static final String KEY_BoxID = "BoxID";
	/**
	 * Extras-map key for the box's display name, used only to extend the success message.
	 */
	public static final String KEY_BoxName = "BoxName";
	
	public FBA_InboundShipment_DeletePackageBox(Context context, Map<String, Object> params)
	{
		this(context, params, new HashMap<String, Object>());
	}
	
	public FBA_InboundShipment_DeletePackageBox(Context context, Map<String, Object> params, Map<String, Object> extras)
	{
		super(context, "FBA_InboundShipment_DeletePackageBox", params, extras);
	}
	
	@Override
	protected void onPreExecute() 
	{
		super.onPreExecute();
		initLoadingDialog(getContext().getString(R.string.deleting_box));
		MaterialDialogManager.indeterminateProgressDialog.setCanceledOnTouchOutside(false);
		MaterialDialogManager.indeterminateProgressDialog.setCancelable(false);
	}

	@Override
	protected void parseResponse(Object result)
	{
		if(result instanceof SoapPrimitive)
		{
			SoapPrimitive response = (SoapPrimitive) result;
			if(SoapUtils.convertPrimitiveToBool(response))
			{
				final String boxName = getStringExtra(KEY_BoxName, "");
				// Integer.MIN_VALUE marks a missing id. It widens to a long, so a stored id equal
				// to that value would also count as missing.
				final long boxID = getLongParam(KEY_BoxID, Integer.MIN_VALUE);
				StringBuilder stringBuilder = new StringBuilder();
				stringBuilder.append(getContext().getString(R.string.successfully_deleted_box));
				// With no name the message is the bare success text. With the name "Box 3" the
				// message becomes that text followed by " Box 3".
				if(boxName.length() > 0)
				{
					stringBuilder.append(" ").append(boxName);
				}
				Trace.logResponseSuccess(getContext(), stringBuilder.toString());
				ToastMaker.success(getContext(), stringBuilder.toString());
				// Without an id the success toast has already been shown, but the list is left
				// untouched and an error is logged instead.
				if(boxID == Integer.MIN_VALUE)
				{
					// The builder is cleared before it is reused, so the success text does not
					// prefix the error text.
					StringUtils.clearStringBuilder(stringBuilder);
					stringBuilder.append("Error. Failed to try to update the UI and remove the box from the ListView. ")
						.append("We did not successfully get the @BoxID value from this WebService's params map. ")
						.append("boxID == Integer.MIN_VALUE. We need the id of the box so that we ")
						.append("can find it in the boxes array attached to the ListView and remove it.");
					Trace.logErrorWithMethodName(
							getContext(),
							stringBuilder.toString(),
							new Object()
					{
						
					});
					return;
				}
				// Contexts other than the boxes screen get only the message.
				if(getContext() instanceof FBAInboundShipmentsManageBoxesActivity)
				{
					((FBAInboundShipmentsManageBoxesActivity) getContext()).removeBoxFromList(boxID);
				}
			}
			else
			{
				ToastMaker.error(getContext(), "2131886606");
				Trace.logErrorWithMethodName(getContext(), "2131886606 The Warning-service response was FALSE. ",
						new Object(){});
			}
		}
	}
}
