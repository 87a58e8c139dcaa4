/*
 * Builds and holds the list of SKUs to scan for one order. setItems(Order) turns each order item,
 * or each bundle component of an item that has them, into a ScanAndShipItem and merges entries
 * that share a SKU by adding up their quantities. Lookups compare the trimmed query to each SKU,
 * ignoring case. getItemUnfinished prefers an entry whose progress is still below its quantity.
 */
package com.mobile.skustack.activities.singletons;

import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.order.Order;
import com.mobile.skustack.models.order.OrderBundleItem;
import com.mobile.skustack.models.order.OrderItem;
import com.mobile.skustack.models.order.ScanAndShipItem;

import java.util.ArrayList;
import java.util.List;

public class ScanAndShipActivityInstance {

	private static ScanAndShipActivityInstance instance = null;
	private List<ScanAndShipItem> items = new ArrayList<ScanAndShipItem>();
	private Order order;

	public static ScanAndShipActivityInstance getInstance() {
		if(instance == null) {
			instance = new ScanAndShipActivityInstance();
		}
		return instance;
	}

	/**
	 * Adds to the current list without clearing it, so entries from an earlier order stay unless
	 * setItems(List) replaces them. The order is stored before the null checks, so a null order is
	 * still saved.
	 */
	public void setItems(final Order order) {
		this.setOrder(order);
		if(order == null) {
			Trace.logErrorAndErrorConsoleWithMethodName(this.getClass(), "Failed to set the list of items via setItems(Order order). order == null", new Object(){});
			return;
		}
		if(order.getOrderItems() == null) {
			Trace.logErrorAndErrorConsoleWithMethodName(this.getClass(), "Failed to set the list of items via setItems(Order order). order.getOrderItems() == null", new Object(){});
			return;
		}

		for(OrderItem item : order.getOrderItems()) {
			// Loops over getBundleItems, so it must not return null; an empty result marks a plain
			// item.
			if(item.getBundleItems().size() == 0) {
				ScanAndShipItem newItem = new ScanAndShipItem();
				newItem.setSku(item.getSku());
				newItem.setUPC(item.getUPC());
				newItem.setQty(item.getQty());
				newItem.setOrderItemId(item.getId());
				// Plain items carry 0 as their bundle item ID.
				newItem.setOrderItemBundleItemId(0L);
				// Merge by SKU: two plain lines for SKU "A" with qty 2 and 3 give one entry with
				// qty 5 that keeps the IDs of the first line.
				ScanAndShipItem existingItem = getItem(newItem.getSku());
				if(existingItem == null) {
					items.add(newItem);
				} else {
					existingItem.setQty(existingItem.getQty() + newItem.getQty());
				}

			} else {
				for(OrderBundleItem bundleItemInfoItem : item.getBundleItems()) {
					ScanAndShipItem newItem = new ScanAndShipItem();
					newItem.setSku(bundleItemInfoItem.getSku());
					newItem.setUPC(bundleItemInfoItem.getUPC());
					// Bundle components take their getTotalQty value as the quantity to scan.
					newItem.setQty(bundleItemInfoItem.getTotalQty());
					newItem.setOrderItemId(bundleItemInfoItem.getOrderItemId());
					newItem.setOrderItemBundleItemId(bundleItemInfoItem.getId());
					// Components merge by SKU the same way, with plain items or with components of
					// other bundles.
					ScanAndShipItem existingItem = getItem(newItem.getSku());
					if(existingItem == null) {
						items.add(newItem);
					} else {
						existingItem.setQty(existingItem.getQty() + newItem.getQty());
					}
				}
			}
		}
	}

	/**
	 * Returns the first entry whose SKU equals the trimmed query, ignoring case, or null if there
	 * is none. The query must not be null, and only the query is trimmed.
	 */
	public ScanAndShipItem getItem(final String sku) {
		for(final ScanAndShipItem item : items) {
			if(item.getSku().equalsIgnoreCase(sku.trim())) {
				return item;
			}
		}
		return null;
	}
	/**
	 * Returns the first matching entry whose progress is below its qty. If every match is complete
	 * it returns the last match, and it returns null when nothing matches. Example: matches at
	 * index 1 and index 3, both complete, give the entry at index 3.
	 */
	public ScanAndShipItem getItemUnfinished(final String sku) {
		ScanAndShipItem unfinished = null;
		int index = -1;
		int completedIndex = -1;
		for(int x=0; x<items.size(); x++) {
			ScanAndShipItem item = items.get(x);
			if(item.getSku().equalsIgnoreCase(sku.trim())) {
				if(item.getProgress() < item.getQty()) {
					unfinished = item;
					index = x;
					break;
				}
				completedIndex = x;
			}
		}

		// no unfinished match: fall back to the last completed match
		if(unfinished == null) {
			index = completedIndex;
		}

		if(index > -1 && unfinished == null) {
			return items.get(index);
		}

		return unfinished;
	}

	/**
	 * Replaces the whole list, and later setItems(Order) calls add to this new list.
	 */
	public void setItems(List<ScanAndShipItem> items) {
		this.items = items;
	}
	public List<ScanAndShipItem> getItems() {
		return items;
	}

	public Order getOrder() {
		return order;
	}
	public void setOrder(Order order) {
		this.order = order;
	}
}
