/*
 * Registers this device with the server through the "RegisterSkustackDevice" web call and stores
 * the outcome in DeviceManager. onPreExecute shows a progress dialog that the user cannot dismiss.
 * parseResponse closes the dialog, turns a primitive reply into a boolean flag in DeviceManager,
 * and shows a success or failure toast based on that stored flag.
 */
package com.mobile.skustack.webservice.devices;

import android.content.Context;

import com.mobile.skustack.R;
import com.mobile.skustack.dialogs.material.MaterialDialogManager;
import com.mobile.skustack.helpers.DeviceManager;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.utils.SoapUtils;
import com.mobile.skustack.webservice.WebService;

import java.util.HashMap;
import java.util.Map;

import org.ksoap2.serialization.SoapPrimitive;

public class RegisterSkustackDevice extends WebService 
{
	public RegisterSkustackDevice(Context context, Map<String, Object> params)
	{
		this(context, params, new HashMap<String, Object>());
	}
	
	public RegisterSkustackDevice(
			Context context, 
			Map<String, Object> params, 
			Map<String, Object> extras)
	{
		super(context, "RegisterSkustackDevice", params, extras);
	}
	
	@Override
	protected void onPreExecute() 
	{
		super.onPreExecute();
		final String progressText = getContext().getString(R.string.registering_device);
		super.initLoadingDialog(progressText);
		// Both flags stop the static indeterminate dialog from closing on an outside tap or the
		// back button, so it stays up until parseResponse dismisses it.
		MaterialDialogManager.indeterminateProgressDialog.setCanceledOnTouchOutside(false);
		MaterialDialogManager.indeterminateProgressDialog.setCancelable(false);
	}
	
	@Override
	protected void parseResponse(Object result)
	{
		dismissLoadingDialog();
		if(result instanceof SoapPrimitive)
		{
			// The toast below reads the stored flag, not the raw reply. A reply that is not a
			// SoapPrimitive leaves the flag unchanged and shows no toast.
			DeviceManager.setIsDeviceIdRegistered(
					SoapUtils.convertPrimitiveToBool((SoapPrimitive)result, true));
			if(DeviceManager.isDeviceIdRegistered)
			{
				ToastMaker.success(getContext().getString(R.string.device_registered));
			}
			else
			{
				ToastMaker.error(getContext().getString(R.string.device_not_registered));
			}
		}
	}
}
