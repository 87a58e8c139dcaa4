/*
 * Keeps a process-wide registry of AsyncTask instances keyed by the byte ids declared below,
 * reached through a lazily created singleton. Callers put a task under an id and later get or
 * remove it with the same id. Each operation logs the id through getIdAsString.
 */
package com.mobile.skustack.manager;

import android.os.AsyncTask;

import com.mobile.skustack.log.Trace;
import com.mobile.skustack.utils.ConsoleLogger;

import java.util.HashMap;

public class WebServiceAsyncTaskManager
{
	private static WebServiceAsyncTaskManager instance;

	/**
	 * Holds one task per id, so a second put under the same id replaces the earlier task.
	 */
	private HashMap<Byte, AsyncTask> map = new HashMap<>();

	public static final byte PICKLIST_PRODUCT_BASED = 0;
	public static final byte PICKLIST_ORDER_BASED_PAGE_ONE = 1;
	public static final byte PICKLIST_ORDER_BASED_PAGE_TWO = 2;
	public static final byte PICKLIST_ORDER_BASED_PAGE_THREE = 3;
	public static final byte PICKLIST_KIT_BASED_PAGE_ONE = 4;
	public static final byte PICKLIST_KIT_BASED_PAGE_TWO = 5;
	public static final byte RECEIVE_GET_PO_INFO = 6;
	public static final byte PICKLIST_FBA_PAGE_ONE = 7;
	public static final byte PICKLIST_CART_BASED = 8;

	/** -1 */
	public static final byte ERROR = -1;
	/** -2 */
	public static final byte ID_NOT_FOUND = -2;

	/**
	 * make this class a singleton
	 */
	public static WebServiceAsyncTaskManager getInstance()
	{
		if (instance == null)
		{
			instance = new WebServiceAsyncTaskManager();
		}

		return instance;
	}

	public void put(byte id, AsyncTask task)
	{
		// Exceptions are logged and swallowed, so put never throws to its caller.
		try
		{
			map.put(id, task);

			ConsoleLogger.infoConsole(this.getClass(),
					"AsyncTask with id = " + getIdAsString(id)
							+ " was put into the WSHelperAsyncTaskManager map "
			);
		}
		catch (Exception e)
		{
			Trace.printStackTrace(this.getClass(), e);
		}
	}

	public AsyncTask get(byte id)
	{
		// Returns null both for an id with no task and when an exception is caught.
		try
		{
			AsyncTask task = map.get(id);

			ConsoleLogger.infoConsole(this.getClass(),
					"AsyncTask with id = " + getIdAsString(id)
							+ " gotten from WSHelperAsyncTaskManager map"
			);

			return task;
		}
		catch (Exception e)
		{
			Trace.printStackTrace(this.getClass(), e);
		}

		return null;
	}

	public AsyncTask remove(byte id)
	{
		// Returns the task that was removed, or null if none was stored under the id or an
		// exception was caught.
		try
		{
			AsyncTask task = map.remove(id);

			ConsoleLogger.infoConsole(this.getClass(),
					"AsyncTask with id = " + getIdAsString(id)
							+ " removed from WSHelperAsyncTaskManager map"
			);

			return task;
		}
		catch (Exception e)
		{
			Trace.printStackTrace(this.getClass(), e);
		}

		return null;
	}

	/**
	 * Only id 0 has its own label. Every other id, including 1 to 8 and ERROR, is logged as
	 * "[ID_NOT_FOUND (-2)]".
	 */
	public String getIdAsString(int id)
	{
		switch (id)
		{
			case 0: return "[PICKLIST_PRODUCT_BASED (0)]";
			default: break;
		}

		return "[ID_NOT_FOUND (-2)]";
	}
}
