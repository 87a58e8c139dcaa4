package com.mobile.skustack.manager;

import android.os.Environment;

import com.mobile.skustack.utils.ConsoleLogger;

/**
 * Tracks external storage availability in static fields that only checkEnvironmentStorageState
 * updates.
 */
public class StorageManager
{
	/** read and write */
	public static final byte READ_AND_WRITE        = 0;
	/** only read */
	public static final byte READ_ONLY             = 1;
	/** no permission */
	public static final byte NO_EXTERNAL_PERMISSION = -1;

	/** byte field that determines the storage state (RW,RO,(NONE)) */
	public static byte storageState = NO_EXTERNAL_PERMISSION;

	/** boolean field that determines if external storage (SD-Card) is available */
	public static boolean mExternalStorageAvailable = false;

	/** boolean field that determines if external storage (SD-Card) is writable */
	public static boolean mExternalStorageWriteable = false;

	/**
	 * Reads the storage state fresh on each call and does not update the static fields. A
	 * read-only mount returns false.
	 */
	public static boolean canWriteOnExternalStorage()
	{
		/** Get the state of the ExternalStorage */
		String state = Environment.getExternalStorageState();

		if (Environment.MEDIA_MOUNTED.equals(state))
		{
			ConsoleLogger.debugConsole(StorageManager.class, "We CAN write to external storage!");
			return true;
		}

		ConsoleLogger.debugConsole(StorageManager.class, "We CANNOT write to external storage!");

		return false;
	}

	/**
	 * Sets the three static fields together so that storageState always agrees with the two flags.
	 */
	public static void checkEnvironmentStorageState()
	{
		/** Get the state of the External Storage */
		String state = Environment.getExternalStorageState();

		String statusMessage = "";

		// Only MEDIA_MOUNTED counts as writable; every state other than the two mounted ones
		// counts as no access.
		if (Environment.MEDIA_MOUNTED.equals(state))
		{
			/** setting storage permission levels */
			mExternalStorageWriteable = true;
			mExternalStorageAvailable = true;
			storageState = READ_AND_WRITE;

			statusMessage = "Device has SD-Card READ AND WRITE Permissions";
		}
		else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state))
		{
			/** setting storage permission levels */
			mExternalStorageAvailable = true;
			mExternalStorageWriteable = false;
			storageState = READ_ONLY;

			statusMessage = "Device has SD-Card READ ONLY Permissions";
		}
		else
		{
			/** setting storage permission levels */
			mExternalStorageAvailable = mExternalStorageWriteable = false;
			storageState = NO_EXTERNAL_PERMISSION;

			statusMessage = "Device has NO SD-Card Permissions";
		}

		ConsoleLogger.debugConsole(StorageManager.class, statusMessage);
	}
}
