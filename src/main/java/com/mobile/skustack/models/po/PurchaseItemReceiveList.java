/*
 * Keeps a linked list of PurchaseItemReceive records plus a tally per product ID, so getCount can
 * report how many records share a product without scanning the list.
 */
package com.mobile.skustack.models.po;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

public class PurchaseItemReceiveList extends LinkedList<PurchaseItemReceive> {
	
	/**
	 * Maps a product ID to the number of add calls for it; only add updates it, and nothing here
	 * lowers a count.
	 */
	private Map<String, Integer> elementCountMap;
	
	public PurchaseItemReceiveList(){
		this.elementCountMap = new HashMap<String, Integer>();
	}
	
	@Override
	public boolean add(final PurchaseItemReceive purchaseItemReceive){
		
		// The first add of an ID stores 1 and later ones store the old count plus one, so three
		// adds of one ID leave 3. Keys match case-sensitively.
		if (this.elementCountMap.containsKey(purchaseItemReceive.getProductID()) == false){
			this.elementCountMap.put(purchaseItemReceive.getProductID(), 1);
		}
		else{
			final int count = this.elementCountMap.get(purchaseItemReceive.getProductID());
			this.elementCountMap.put(purchaseItemReceive.getProductID(), count + 1);
		}
		return super.add(purchaseItemReceive);
	}// ------------------------------------------------------------------------ //

	/**
	 * Returns the number of times the product represented by the
	 * purchaseItemReceive occurs in the current list.
	 * @param purchaseItemReceive {@link PurchaseItemReceive}
	 * @return int
	 */
    public int getCount(final PurchaseItemReceive purchaseItemReceive){
		
		// A product that was never added returns 0 instead of reading a null from the map.
		if (this.elementCountMap.containsKey(purchaseItemReceive.getProductID()) == false){
			return 0;
		}
		return this.elementCountMap.get(purchaseItemReceive.getProductID());
	}// ------------------------------------------------------------------------ //
}
