/*
 * Keeps a linked list of shipment items that refuses duplicates on add, finds items by id, and
 * flattens itself into comma-separated parameter strings. Both add and remove first call contains,
 * so duplicate detection relies on the item type's equals. getInfoMap walks the items in list
 * order, so the n-th entry of each id list and of the picked-quantity list describe the same item.
 * updateQtyPicked copies picked quantities from another item with the same id.
 */
package com.mobile.skustack.models.vendorCentral;

import com.mobile.skustack.log.Trace;
import com.mobile.skustack.utils.ConsoleLogger;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

@SuppressWarnings("serial")
public class VendorCentralShippingAgendaShipmentItemList extends
		LinkedList<ShippingAgendaShipmentItem> {
	/**
	 * Keys of the map built by getInfoMap.
	 */
	public final static String KEY_ShipmentItemIDList = "ShipmentItemIDList";
	public final static String KEY_OrderItemIDList = "OrderItemIDList";
	public final static String KEY_OrderIDList = "OrderIDList";
	public final static String KEY_OrderItemBundleItemIDList = "OrderItemBundleItemIDList";
	public final static String KEY_QtyPickedList = "QtyPickedList";
	public final static String KEY_QtyToPick = "QtyToPick";

	@Override
	public boolean add(ShippingAgendaShipmentItem object) {
		// contains compares with equals, so an item equal to one already held is not added again
		// and add returns false.
		if (this.contains(object)) {
			return false;
		}
		return super.add(object);
	}

	@Override
	public ShippingAgendaShipmentItem get(int index) {
		return super.get(index);
	}

	public ShippingAgendaShipmentItem findMatch(ShippingAgendaShipmentItem o) {
		// Matches on id alone rather than equals, and returns null when no item has that id; o
		// must not be null.
		return this.getById(o.getId());
	}

	/**
	 * Linear scan that returns the first item with the given id, or null.
	 */
	public ShippingAgendaShipmentItem getById(long id) {
		for (ShippingAgendaShipmentItem item : this) {
			if (item.getId() == id) {
				return item;
			}
		}
		return null;
	}

	@Override
	public boolean remove(Object object) {
		// Gives the same result as LinkedList.remove and only adds a log line saying whether the
		// object was found.
		if (!this.contains(object)) {
			ConsoleLogger.infoConsole(this.getClass(), "object not contained");
			return false;
		}
		ConsoleLogger.infoConsole(this.getClass(), "object IS contained");
		return super.remove(object);
	}

	public Map<String, Object> getInfoMap() {
		Map<String, Object> map = new HashMap<String, Object>();
		try {
			StringBuilder shipmentItemIDListSb = new StringBuilder();
			StringBuilder orderIDListSb = new StringBuilder();
			StringBuilder orderItemIDListSb = new StringBuilder();
			StringBuilder orderItemBundleItemIDListSb= new StringBuilder();
			StringBuilder shipmentItemKitItemIDListSb = new StringBuilder();
			StringBuilder qtyPickedListSb = new StringBuilder();
			// Sum of pending picked quantities. Example: two items pending 2 and 5 give QtyToPick
			// 7 and QtyPickedList "2,5".
			int qtyToPickAcrossAllOrders = 0;
			for (ShippingAgendaShipmentItem item : this) {
				final int id = item.getId();
				final int orderId = item.getOrderID();
				final int orderItemId = item.getOrderItemID();
				final int orderItemBundleItemId = item.getOrderItemBundleItemID();
				ConsoleLogger.infoConsole(this.getClass(), "orderItemBundleItemId = " + orderItemBundleItemId);
				final int shipmentItemKitItemID = item.getShipmentItemKitItemID();
				ConsoleLogger.infoConsole(this.getClass(), "shipmentItemKitItemID = " + shipmentItemKitItemID);
				final int qtyPickedPending = item.getQtyPickedPending();
				qtyToPickAcrossAllOrders += qtyPickedPending;
				
				ConsoleLogger.infoConsole(getClass(), "Item: " + item.getId()
						+ ", QtyRequired: " + item.getQtyRequired()
						+ ", Qty: " + item.getQty()
						+ ", QtyPickedPending: "
						+ item.getQtyPickedPending()
						+ ", New qtyToPickAcrossAllOrders: "
						+ qtyToPickAcrossAllOrders);

				// A comma goes only between entries: ids 11, 12 and 13 give "11,12,13". An empty
				// list yields empty strings for every list key and QtyToPick 0.
				if (shipmentItemIDListSb.length() == 0) {
					shipmentItemIDListSb.append(id);
				} else {
					shipmentItemIDListSb.append(",");
					shipmentItemIDListSb.append(id);
				}

				if (orderIDListSb.length() == 0) {
					orderIDListSb.append(orderId);
				} else {
					orderIDListSb.append(",");
					orderIDListSb.append(orderId);
				}

				if (orderItemIDListSb.length() == 0) {
					orderItemIDListSb.append(orderItemId);
				} else {
					orderItemIDListSb.append(",");
					orderItemIDListSb.append(orderItemId);
				}
				
				if(orderItemBundleItemIDListSb.length() == 0){
					orderItemBundleItemIDListSb.append(orderItemBundleItemId);
				} else {
					orderItemBundleItemIDListSb.append(",");
					orderItemBundleItemIDListSb.append(orderItemBundleItemId);
				}
				
				if(shipmentItemKitItemIDListSb.length() == 0){
					shipmentItemKitItemIDListSb.append(shipmentItemKitItemID);
				} else {
					shipmentItemKitItemIDListSb.append(",");
					shipmentItemKitItemIDListSb.append(shipmentItemKitItemID);
				}

				if (qtyPickedListSb.length() == 0) {
					qtyPickedListSb.append(qtyPickedPending);
				} else {
					qtyPickedListSb.append(",");
					qtyPickedListSb.append(qtyPickedPending);
				}
			}
			
			final String shipmentItemIDList = shipmentItemIDListSb.toString();
			map.put(KEY_ShipmentItemIDList,shipmentItemIDList);
			map.put(KEY_OrderIDList,orderIDListSb.toString());
			map.put(KEY_OrderItemIDList,orderItemIDListSb.toString());
			map.put(KEY_OrderItemBundleItemIDList, orderItemBundleItemIDListSb.toString());
			// Uses a literal key; the class has no constant for this one.
			map.put("ShipmentItemKitItemIDList", shipmentItemKitItemIDListSb.toString());
			map.put(KEY_QtyPickedList,qtyPickedListSb.toString());
			map.put(KEY_QtyToPick,qtyToPickAcrossAllOrders);
		} catch (Exception e) {
			Trace.printStackTrace(this.getClass(), e);
		}
		return map;
	}

	/**
	 * Finds the item with the same id as the given one and copies the
	 * picked quantity from it.
	 */
	public boolean updateQtyPicked(ShippingAgendaShipmentItem other) {
		try {
			for (ShippingAgendaShipmentItem item : this) {
				// Only the first item with the same id is updated, and then the method returns
				// true. It returns false when no id matches. A null other with a non-empty list
				// throws here; the exception is logged and the method returns false.
				if (item.getId() == other.getId()) {
					item.copyQtyPicked(other);
					return true;
				}
			}
		} catch (Exception e) {
			Trace.printStackTrace(this.getClass(), e);
		}
		return false;
	}
}
