/*
 * Keeps one process-wide device id in a static field and falls back to reading it from DeviceUtils
 * whenever that field is empty. initDeviceId fills the cache. getDeviceId never writes to it, so
 * until initDeviceId succeeds every lookup reads DeviceUtils again.
 */
package com.mobile.skustack.helpers;

import android.content.Context;

import com.mobile.skustack.Skustack;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.utils.DeviceUtils;

public class DeviceManager
{
	public static String deviceId = "";
	/**
	 * Starts as true and changes only through setIsDeviceIdRegistered.
	 */
	public static boolean isDeviceIdRegistered = true;
	
	public static void initDeviceId(Context context)
	{
		try
		{
			setDeviceId(DeviceUtils.getDeviceId_Secure(context));
		}
		catch (Exception e)
		{
			Trace.printStackTrace((context != null) ? context.getClass() : DeviceManager.class, e,
					"Error trying to get and set the DeviceID to " +
					"DeviceManager via DeviceManager.initDeviceId" +
					"(Context context)");
		}
	}
	
	public static void setDeviceId(String deviceId)
	{
		DeviceManager.deviceId = deviceId;
	}
	
	public static String getDeviceId()
	{
		return getDeviceId(Skustack.getContext());
	}
	
	public static String getDeviceId(Context context)
	{
		try
		{
			// A null deviceId, which setDeviceId(null) allows, throws here. The catch then falls
			// through to the second direct lookup below.
			if(deviceId.length() > 0)
			{
				return deviceId;
			}
			else
			{
				return DeviceUtils.getDeviceId_Secure(context);
			}
		}
		catch (Exception e)
		{
			Trace.printStackTrace(DeviceManager.class,e,"e1 caught");
		}
		
		try
		{
			return DeviceUtils.getDeviceId_Secure(context);
		}
		catch (Exception e1)
		{
			Trace.printStackTrace(DeviceManager.class,e1, " e2 caught. Exception" +
					" thrown when calling DeviceUtils.getDeviceId_Secure(context)");
			// Returns an empty string, never null, when both attempts fail.
			return "";
		}
	}
	
	public static void setIsDeviceIdRegistered(boolean bool)
	{
		isDeviceIdRegistered = bool;
	}
}
