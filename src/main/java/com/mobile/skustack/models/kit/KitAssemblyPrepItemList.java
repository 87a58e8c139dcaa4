/*
 * Keeps a linked list of prep items with at most one item per id, because add and remove both go
 * through contains, which uses KitAssemblyPrepItem.equals on id. getInfoMap flattens the list into
 * three comma-separated strings whose positions line up, plus a summed total, under the class's
 * key constants. updateQtyPicked copies a picked quantity into the stored item that has the same
 * id.
 */
package com.mobile.skustack.models.kit;

import com.mobile.skustack.log.Trace;
import com.mobile.skustack.utils.ConsoleLogger;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

public class KitAssemblyPrepItemList extends LinkedList<KitAssemblyPrepItem> {

	public static final String KEY_QtyToPick = "QtyToPick";
	public static final String KEY_SessionIDList = "SessionIDList";
	public static final String KEY_PrepItemIDList = "PrepItemIDList";
	public static final String KEY_QtyPickedList = "QtyPickedList";

	@Override
	public boolean add(KitAssemblyPrepItem e)
	{
		// Returns false for an item whose id is already present. Only this method is overridden,
		// so the other inherited insert methods do not check.
		if(this.contains(e)) return false;
		return super.add(e);
	}
	@Override
	public KitAssemblyPrepItem get(int index)
	{
		return super.get(index);
	}
	/**
	 * Returns null when no stored item has the same id.
	 */
	public KitAssemblyPrepItem findMatch(KitAssemblyPrepItem item)
	{
		return this.getById(item.getId());
	}
	public KitAssemblyPrepItem getById(long id)
	{
		for (KitAssemblyPrepItem kitAssemblyPrepItem : this)
		{
			if(kitAssemblyPrepItem.getId() == id)
			{
				return kitAssemblyPrepItem;
			}
		}
		
		return null;
	}
	@Override
	public boolean remove(Object o)
	{
		// contains matches by id, so an equal-id object removes the stored item even if it is a
		// different instance.
		if(!this.contains(o))
		{
			ConsoleLogger.infoConsole(getClass(), "object not contained");
			return false;
		}
		
		ConsoleLogger.infoConsole(getClass(), "object IS contained");
		return super.remove(o);
	}

	/**
	 * Example: items with ids 5 and 7, both in session 1, with pending 2 and 3 give "5,7", "1,1",
	 * "2,3" and QtyToPick 5. An empty list gives three empty strings and 0.
	 */
	public Map<String,Object> getInfoMap()
	{
		Map<String,Object> map = null;

		map = new HashMap<String,Object>();

		try
		{
			long id = 0L;
			long sessionID = 0L;
			StringBuilder idList = null;
			StringBuilder sessionIDList = null;
			StringBuilder qtyPickedList = null;
			int qtyPicked = 0;
			int qtyToPick = 0;

			idList = new StringBuilder();
			sessionIDList = new StringBuilder();
			qtyPickedList = new StringBuilder();
			qtyToPick = 0;

			for (KitAssemblyPrepItem item : this)
			{
				id = item.getId();
				sessionID = item.getSessionID();
				// Uses the pending quantity, not qtyPicked, for both the list and the total.
				qtyPicked = item.getQtyPickedPending();
				qtyToPick += qtyPicked;

				ConsoleLogger.infoConsole(getClass(),
					"Item: " + item.getId()
					+ ", QtyRequired: " + item.getQtyRequired()
					+ ", QtyPicked: " + item.getQtyPicked()
					+ ", QtyPickedPending: " + item.getQtyPickedPending()
					+ ", New qtyToPickAcrossAllSessions: " + qtyToPick);


				// Commas are added only before the second and later entries, so no list has a
				// leading or trailing comma.
				if(idList.length() == 0)
				{
					idList.append(id);
				}
				else
				{
					idList.append(",");
					idList.append(id);
				}

				if(sessionIDList.length() == 0)
				{
					sessionIDList.append(sessionID);
				}
				else
				{
					sessionIDList.append(",");
					sessionIDList.append(sessionID);
				}

				if(qtyPickedList.length() == 0)
				{
					qtyPickedList.append(qtyPicked);
				}
				else
				{
					qtyPickedList.append(",");
					qtyPickedList.append(qtyPicked);
				}
			}

			map.put(KEY_PrepItemIDList, idList.toString());
			map.put(KEY_SessionIDList, sessionIDList.toString());
			map.put(KEY_QtyPickedList, qtyPickedList.toString());
			// Stored as a boxed Integer; the other three values are Strings.
			map.put(KEY_QtyToPick, qtyToPick);
		}
		catch(Exception e)
		{
			// All puts come after the loop, so an exception inside it returns an empty map.
			Trace.printStackTrace(this.getClass(), e);
		}
		return map;
	}

	public boolean updateQtyPicked(KitAssemblyPrepItem item)
	{
		try
		{
			for (KitAssemblyPrepItem kitAssemblyPrepItem : this)
			{
				// Stops at the first id match and copies only qtyPicked; returns false when no
				// item matches or an exception is logged.
				if(kitAssemblyPrepItem.getId() == item.getId())
				{
					kitAssemblyPrepItem.setQtyPicked(item.getQtyPicked());
					return true;
				}
			}

		}
		catch(Exception e)
		{
			Trace.printStackTrace(this.getClass(), e);
		}
		return false;
	}
}
