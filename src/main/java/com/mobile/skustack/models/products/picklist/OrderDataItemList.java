/*
 * Keeps an ordered collection of OrderDataItem entries for pick-list work and lets callers add,
 * look up and remove entries by object, index, order ID, or order ID plus bundle item ID. It also
 * flattens the entries into a parameter map. Every method works on the single protected list
 * field, which getList hands out directly and setList can replace, so outside changes to it show
 * up here. Many methods catch NullPointerException, log it through Trace, and fall back to false,
 * null or 0, which covers a backing list set to null. The two getItemInfoAsMap variants turn the
 * entries into comma-separated ID strings plus a summed quantity under fixed keys.
 */
package com.mobile.skustack.models.products.picklist;

import com.mobile.skustack.Skustack;
import com.mobile.skustack.enums.PickType;
import com.mobile.skustack.interfaces.soap.ISoapConvertable;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.sorts.OrderDataItemListSort;
import com.mobile.skustack.utils.ConsoleLogger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Represents a customized list of OrderDataItem objects.
 */

public abstract class OrderDataItemList implements ISoapConvertable
{
	/**
	 * Starts as an empty LinkedList. It is shared by every method here and may be replaced, or set
	 * to null, through setList.
	 */
	protected List<OrderDataItem> list = new LinkedList<OrderDataItem>();
	
	public OrderDataItemList()
	{
	}
	
	//Add
	public boolean add(OrderDataItem odi)
	{
		return add(odi, true);
	}
	/**
	 * Appends item to the end of the list. When printMsgsToConsole is true, it logs success and
	 * the item's SOAP form when that is non-null, or logs failure. A null backing list is logged
	 * and gives false instead of throwing.
	 */
	public boolean add(OrderDataItem item, boolean printMsgsToConsole)
	{
		boolean signal = false;
		
		try
		{
			signal = list.add(item);
		}
		catch(NullPointerException e)
		{
			Trace.printStackTrace(getClass(), Skustack.context, e);
		}
		
		if(printMsgsToConsole)
		{
			if(signal)
			{
				ConsoleLogger.infoConsole(getClass(), "Successfully added OrderDataItem to list");
				// A LinkedList accepts a null element, so the item is checked before its SOAP form
				// is asked for.
				if(item != null)
				{
					if(item.toSOAP() != null)
					{
						ConsoleLogger.infoConsole(getClass(), item.toSOAP().toString());
					}
				}
			}
			else
			{
				ConsoleLogger.errorConsole(getClass(), "Failure to add OrderDataItem from list");
			}
		}
		
		return signal;
	}
	
	
	/**
	 * Appends every entry of odiList in its order. A null odiList or a null backing list is logged
	 * and gives false.
	 */
	public boolean addAll(OrderDataItemList odiList)
	{
		try
		{
			return list.addAll(odiList.getList());
		}
		catch(NullPointerException e)
		{
			Trace.printStackTrace(getClass(), Skustack.context, e);
			return false;
		}
	}
	
	/**
	 * Copies entries from indexStart up to but not including indexEnd, so 1 and 3 copy the entries
	 * at indexes 1 and 2. Indexes past the source size throw IndexOutOfBoundsException, which is
	 * not caught here.
	 */
	public boolean addRange(OrderDataItemList odiList, int indexStart, int indexEnd)
	{
		try
		{
			// Entries are gathered into a temporary list first, so this list changes only once the
			// whole range has been read.
			List<OrderDataItem> list = new LinkedList<OrderDataItem>();
			
			for(int index = indexStart; index < indexEnd; index++)
			{
				list.add(odiList.getList().get(index));
			}
			
			return this.list.addAll(list);
		}
		catch(NullPointerException e)
		{
			Trace.printStackTrace(getClass(), Skustack.context, e);
			return false;
		}
	}
	
	public boolean addAll(List<OrderDataItem> orderDataItems)
	{
		try
		{
			return list.addAll(orderDataItems);
		}
		catch(NullPointerException e)
		{
			Trace.printStackTrace(getClass(), Skustack.context, e);
			return false;
		}
	}
	
	
	/**
	 * Follows the same range rule as the other addRange, reading straight from a plain list.
	 */
	public boolean addRange(List<OrderDataItem> orderDataItems, int indexStart, int indexEnd)
	{
		try
		{
			List<OrderDataItem> list = new LinkedList<OrderDataItem>();
			
			for(int index = indexStart; index < indexEnd; index++)
			{
				list.add(orderDataItems.get(index));
			}
			
			return this.list.addAll(list);
		}
		catch(NullPointerException e)
		{
			Trace.printStackTrace(getClass(), Skustack.context, e);
			return false;
		}
	}
	
	/**
	 * Empties the list in place, so a list handed out earlier by getList is emptied too.
	 */
	public void clear()
	{
		try
		{
			list.clear();
			ConsoleLogger.infoConsole(getClass(), "OrderDataItemList cleared!");
		}
		catch(NullPointerException e)
		{
			Trace.printStackTrace(getClass(), Skustack.context, e);
		}
	}
	

	//Contains
	public boolean contains(OrderDataItem odi)
	{
		// Stays false if the backing list is null. Otherwise matching follows the list's contains,
		// and so OrderDataItem.equals.
		boolean signal = false;
		
		try
		{
			ConsoleLogger.infoConsole(getClass(), "List contains item!");
			signal = list.contains(odi);
		}
		catch(NullPointerException e)
		{
			Trace.printStackTrace(getClass(), Skustack.context, e);
		}
		
		return signal;
	}
	
	
	/**
	 * True when getItem finds any entry with this order ID, whatever its item or bundle IDs.
	 */
	public boolean containsOrderId(int orderId)
	{
		return getItem(orderId) != null;
	}
	
	
	/**
	 * Sorts the backing list in place with OrderDataItemListSort, then walks it once. The walk
	 * builds comma-separated order IDs, order item IDs, bundle item IDs and pending picked
	 * quantities in matching order, and sums the pending quantities into QtyToPick. For example,
	 * entries with pending quantities 2 and 3 give QtyPickedList "2,3" and QtyToPick 5. An empty
	 * list yields empty strings and 0. pickType must not be null, because its name is logged
	 * first.
	 */
	public Map<String, Object> getItemInfoAsMap(PickType pickType)
	{
		ConsoleLogger.infoConsole(getClass(), "getItemInfoAsMap(pickType): pickType = " + pickType.name());
		Map<String, Object> map = new HashMap<String, Object>();
		
		StringBuilder orderIdBuilder = new StringBuilder();
		StringBuilder orderItemIdBuilder = new StringBuilder();
		StringBuilder orderItemBundleItemIdBuilder = new StringBuilder();
		StringBuilder qtyPickedBuilder = new StringBuilder();
		int orderId = 0, qtyToPick = 0, qtyPicked = 0;
		long orderItemId = 0, orderItemBundleItemId = 0;
		
		try
		{
			// A sort failure is logged, and the entries are then used in their current order.
			Collections.sort(list, new OrderDataItemListSort());
		}
		catch(Exception e)
		{
			Trace.printStackTrace(getClass(), e, "getItemInfoAsMap, error sorting OrderDataItemList");
		}
		
		
		for(OrderDataItem odi : list)
		{
			orderId = odi.getOrderID();
			orderItemId = odi.getOrderItemID();
			orderItemBundleItemId = odi.getOrderItemBundleItemID();
			
			qtyPicked = odi.getQtyPickedPending();
			
			qtyToPick = qtyToPick + qtyPicked;
			
			//OrderIDList
			if(orderIdBuilder.length() == 0)
			{
				// The first value goes in without a comma and later ones are prefixed with one, so
				// order IDs 5 and 7 give "5,7".
				orderIdBuilder.append(orderId);
			}
			else
			{
				orderIdBuilder.append(",");
				orderIdBuilder.append(orderId);
			}
			
			//OrderItemIDList
			if(orderItemIdBuilder.length() == 0)
			{
				orderItemIdBuilder.append(orderItemId);
			}
			else
			{
				orderItemIdBuilder.append(",");
				orderItemIdBuilder.append(orderItemId);
			}
			
			//OrderItemBundleItemIDList
			if(orderItemBundleItemIdBuilder.length() == 0)
			{
				orderItemBundleItemIdBuilder.append(orderItemBundleItemId);
			}
			else
			{
				orderItemBundleItemIdBuilder.append(",");
				orderItemBundleItemIdBuilder.append(orderItemBundleItemId);
			}
			
			//QtyPickedList
			if(qtyPickedBuilder.length() == 0)
			{
				qtyPickedBuilder.append(qtyPicked);
			}
			else
			{
				qtyPickedBuilder.append(",");
				qtyPickedBuilder.append(qtyPicked);
			}
			
			
		}

		
		// Both variants fill these same keys, so callers can read either map the same way.
		map.put("OrderIDList", orderIdBuilder.toString());
		map.put("OrderItemIDList", orderItemIdBuilder.toString());
		map.put("OrderItemBundleItemIDList", orderItemBundleItemIdBuilder.toString());
		map.put("QtyToPick", qtyToPick);
		map.put("QtyPickedList", qtyPickedBuilder.toString());
		

		return map;
		
	}
	
	
	/**
	 * Builds the same keys as getItemInfoAsMap but leaves the list order unchanged and computes
	 * the quantities differently. With PickType.Pick, QtyToPick sums each entry's remaining
	 * quantity to pick. With any other type it subtracts each entry's picked quantity, so picked 2
	 * and 3 give -5. A null pickType is logged once per entry and leaves QtyToPick at 0.
	 * QtyPickedList here lists getQtyPicked rather than the pending quantity.
	 */
	public Map<String, Object> getItemInfoAsMap_New(PickType pickType)
	{
		Map<String, Object> map = new HashMap<String, Object>();
		
		StringBuilder orderIdBuilder = new StringBuilder();
		StringBuilder orderItemIdBuilder = new StringBuilder();
		StringBuilder orderBundleItemIdBuilder = new StringBuilder();
		StringBuilder qtyPickedBuilder = new StringBuilder();
		int orderId = 0, qtyToPick = 0, qtyPicked = 0;
		long orderItemId = 0, bundleItemId = 0;
		
		for(OrderDataItem odi : list)
		{
			orderId = odi.getOrderID();
			orderItemId = odi.getOrderItemID();
			bundleItemId = odi.getOrderItemBundleItemID();
			if(pickType != null)
			{
				qtyToPick = qtyToPick + (pickType == PickType.Pick ? odi.getQtyRemainingToPick() : -odi.getQtyPicked());
			}
			else
			{
				Trace.logError("Error @ OrderDataItemList.getItemInfoAsMap(pickType): @param pickType == null");
			}

			//OrderIDList
			if(orderIdBuilder.length() == 0)
			{
				orderIdBuilder.append(orderId);
			}
			else
			{
				orderIdBuilder.append(",");
				orderIdBuilder.append(orderId);
			}
			
			//OrderItemIDList
			if(orderItemIdBuilder.length() == 0)
			{
				orderItemIdBuilder.append(orderItemId);
			}
			else
			{
				orderItemIdBuilder.append(",");
				orderItemIdBuilder.append(orderItemId);
			}
			
			
			//OrderItemBundleItemIDList
			if(bundleItemId > 0)
			{
				if(orderBundleItemIdBuilder.length() == 0)
				{
					orderBundleItemIdBuilder.append(bundleItemId);
				}
				else
				{
					orderBundleItemIdBuilder.append(",");
					orderBundleItemIdBuilder.append(bundleItemId);
				}
			}
			
			
			//QtyPickedList
			qtyPicked = odi.getQtyPicked();
			if(qtyPickedBuilder.length() == 0)
			{
				qtyPickedBuilder.append(qtyPicked);
			}
			else
			{
				qtyPickedBuilder.append(",");
				qtyPickedBuilder.append(qtyPicked);
			}

		}
		
		map.put("OrderIDList", orderIdBuilder.toString());
		map.put("OrderItemIDList", orderItemIdBuilder.toString());
		map.put("OrderItemBundleItemIDList", orderBundleItemIdBuilder.toString());
		map.put("QtyPickedList", qtyPickedBuilder.toString());
		map.put("QtyToPick", qtyToPick);
			
		
		return map;
	}
	
	
	
	/**
	 * Returns the first entry whose order ID, order item ID and bundle item ID all equal those of
	 * item, or null if none does. item must not be null.
	 */
	public OrderDataItem findMatch(OrderDataItem item)
	{
		List<OrderDataItem> list = this.getList();
		
		for(OrderDataItem aList_ODI : list)
		{
			if(aList_ODI.getOrderID() == item.getOrderID())		
			{
				if(aList_ODI.getOrderItemID() == item.getOrderItemID())
				{
					if(aList_ODI.getOrderItemBundleItemID() == item.getOrderItemBundleItemID())
					{
						return aList_ODI;
					}
				}
			}
		}
		
		return null;
	}
	
	
	/**
	 * Only a null backing list is turned into a null result; an index out of range throws
	 * IndexOutOfBoundsException.
	 */
	public OrderDataItem getItemByIndex(int index)
	{
		try
		{
			return list.get(index);
		}
		catch(NullPointerException e)
		{
			Trace.printStackTrace(getClass(), Skustack.context, e);
			return null;
		}
	}
	
	
	/**
	 * Returns the first entry with this order ID in list order, or null. When an order has several
	 * entries, the later ones are not reached.
	 */
	public OrderDataItem getItem(int orderId)
	{
		try
		{
			for(OrderDataItem odi : list)
			{
				if(odi.getOrderID() == orderId)
				{
					return odi;
				}
			}
		}
		catch(NullPointerException e)
		{
			Trace.printStackTrace(getClass(), Skustack.context, e);
		}
		
		return null;
	}
	
	
	/**
	 * Sorts a copy with OrderDataItemListSort, leaving the backing list's order alone. It then
	 * collects entries with this order ID and stops at the first non-matching entry after a match.
	 * The result holds every such entry only if the sort places equal order IDs next to each
	 * other. Returns an empty list when none match.
	 */
	public List<OrderDataItem> getAllItems(int orderId)
	{
		List<OrderDataItem> tempList = new ArrayList<OrderDataItem>();
		tempList.addAll(this.list);
		Collections.sort(tempList, new OrderDataItemListSort());
		
		OrderDataItem item = null;
		List<OrderDataItem> items = new ArrayList<OrderDataItem>();
		
		try
		{
			for(int index = 0; index < tempList.size(); index++)
			{
				if(index == 0)
				{
					item = tempList.get(index);
					if(item.getOrderID() == orderId)
					{
						items.add(item);
					}
				}
				else
				{
					item = tempList.get(index);
					if(item.getOrderID() == orderId)
					{
						items.add(item);
					}
					else
					{
						// Before the first match, non-matching entries are skipped rather than
						// ending the scan.
						if(items.size() >= 1)
						{
							break;
						}
					}
				}
			}
		}
		catch(NullPointerException e)
		{
			Trace.printStackTrace(getClass(), Skustack.context, e);
		}
		
		return items;
	}
	
	
	/**
	 * Matches on order ID and bundle item ID only, ignoring the order item ID; the first match
	 * wins.
	 */
	public OrderDataItem getItem(int orderId, long orderItemBundleItemId)
	{
		try
		{
			for(OrderDataItem odi : list)
			{
				if(odi.getOrderID() == orderId)
				{
					if(odi.getOrderItemBundleItemID() == orderItemBundleItemId)
					{
						return odi;
					}
				}
			}
		}
		catch(NullPointerException e)
		{
			Trace.printStackTrace(getClass(), Skustack.context, e);
		}
		return null;
	}
	

	/**
	 * Removes the first element equal to odi and logs the outcome, including the removed item's
	 * SOAP form when it has one.
	 */
	public boolean remove(OrderDataItem odi)
	{
		boolean signal = false;
		
		try
		{
			signal = list.remove(odi);
		}
		catch(NullPointerException e)
		{
			Trace.printStackTrace(getClass(), Skustack.context, e);
		}
		
		if(signal)
		{

			ConsoleLogger.infoConsole(getClass(), "Successfully removed OrderDataItem from list");
			if(odi != null)
			{
				if(odi.toSOAP() != null)
				{
					ConsoleLogger.infoConsole(getClass(), odi.toSOAP().toString());
				}
				
			}
		}
		
		else
		{
			ConsoleLogger.errorConsole(getClass(), "Failure to remove OrderDataItem from list");
		}
		return signal;
	}
	
	
	/**
	 * Unlike getItem, this removes every entry with this order ID and returns true if at least one
	 * was removed. It deletes through the iterator so that the walk stays valid.
	 */
	public boolean remove(int orderId)
	{
		boolean signal = false;
		try
		{
			Iterator<OrderDataItem> iterator = list.iterator();
			while(iterator.hasNext())
			{
				OrderDataItem odi = iterator.next();
				if(odi.getOrderID() ==  orderId)
				{
					iterator.remove();
					signal = true;
				}
			}
		}
		catch(NullPointerException e)
		{
			Trace.printStackTrace(getClass(), Skustack.context, e);
		}
		
		if(signal)
		{
			ConsoleLogger.infoConsole(getClass(), "Successfully removed OrderDataItem from list with orderID = " + orderId);
		}
		else
		{
			ConsoleLogger.errorConsole(getClass(), "Failure to remove OrderDataItem from list with orderID = " + orderId);
		}
		
		return signal;
	}
	
	
	/**
	 * Removes every entry that matches both the order ID and the bundle item ID, not just the
	 * first.
	 */
	public boolean remove(int orderId, long orderItemBundleItemId)
	{
		boolean signal = false;
		try
		{
			Iterator<OrderDataItem> iterator = list.iterator();
			while(iterator.hasNext())
			{
				OrderDataItem odi = iterator.next();
				if(odi.getOrderID() ==  orderId)
				{
					if(odi.getOrderItemBundleItemID() == orderItemBundleItemId)
					{
						iterator.remove();
						signal = true;
					}
				}
			}
		}
		catch(NullPointerException e)
		{
			Trace.printStackTrace(getClass(), Skustack.context, e);
		}
		
		if(signal)
		{
			ConsoleLogger.infoConsole(getClass(), "Successfully removed OrderDataItem from list with orderID = " + orderId + ", orderItemBundleItemID = " + orderItemBundleItemId);
		}
		else
		{
			ConsoleLogger.errorConsole(getClass(), "Failure to remove OrderDataItem from list with orderID = " + orderId + ", orderItemBundleItemID = " + orderItemBundleItemId);
		}
		
		return signal;
	}
	
	
	/**
	 * Removes by position. An index out of range throws IndexOutOfBoundsException, which is not
	 * caught.
	 */
	public boolean removeByIndex(int index)
	{
		boolean signal = false;
		
		try
		{
			if(list.remove(index) != null)
			{
				signal = true;
			}
			ConsoleLogger.infoConsole(getClass(), "OrderDataItem removed from list at index = " + index);
		}
		catch(NullPointerException e)
		{
			Trace.printStackTrace(getClass(), Skustack.context, e);
		}
		
		if(signal)
		{
			ConsoleLogger.infoConsole(getClass(), "Successfully removed OrderDataItem from list at index = " + index);
		}
		else
		{
			ConsoleLogger.errorConsole(getClass(), "Failure to remove OrderDataItem from list at index = " + index);
		}
		
		return signal;
	}
	
		
	
	@Override
	public String toString() 
	{
		String str = "Error, list is null!";
		if(list != null)
		{
			str = list.toString();
		}
		return str;
	}
	
	
	public List<OrderDataItem> getList()
	{
		return list;
	}
	
	
	/**
	 * Returns null instead of an iterator when the backing list is null.
	 */
	public Iterator<OrderDataItem> iterator()
	{
		Iterator<OrderDataItem> iterator = null;
		
		if(list != null)
		{
			iterator = list.iterator();
		}
		
		return iterator;
	}
	
	
	/**
	 * Replaces the shared backing list; the given list is stored as is, not copied.
	 */
	public void setList(List<OrderDataItem> list)
	{
		this.list = list;
	}
	
	
	/**
	 * Reports 0 when the backing list is null.
	 */
	public int size()
	{
		int size = 0;
		
		try
		{
			size = list.size();
		}
		catch(NullPointerException e)
		{
			Trace.printStackTrace(getClass(), Skustack.context, e);
		}
		
		return size;
	}
	
	
	
	
}
