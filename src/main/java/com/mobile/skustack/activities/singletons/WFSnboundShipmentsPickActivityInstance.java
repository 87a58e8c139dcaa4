/*
 * Shares one shipment detail response and its adapter for the pick screen. Most methods read or
 * write through the response and fall back when it is null: an empty set or list, -1 as the
 * shipment ID, "" as the filter, or a null product. shouldEnableCaseMode decides from the
 * response's flags and picked quantities whether case-quantity mode may be on, and it can turn the
 * flag off on the response.
 */
package com.mobile.skustack.activities.singletons;

import android.widget.BaseAdapter;

import com.mobile.skustack.Skustack;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.products.picklist.PickListProduct;
import com.mobile.skustack.models.products.wfs.WFSInboundShipmentProduct;
import com.mobile.skustack.models.responses.wfs.WFSInboundShipmentDetailResponse;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public class WFSnboundShipmentsPickActivityInstance {

	private static WFSnboundShipmentsPickActivityInstance instance = null;

	private WFSInboundShipmentDetailResponse response = null;
	private BaseAdapter adapter;

	public static WFSnboundShipmentsPickActivityInstance getInstance() {
		if(instance == null) {
			instance = new WFSnboundShipmentsPickActivityInstance();
		}
		return instance;
	}

	public static void clear() {
		instance = null;
	}

	public static boolean isNull() { return instance == null; }


	public WFSInboundShipmentDetailResponse getResponse() {
		return response;
	}

	public void setResponse(WFSInboundShipmentDetailResponse response) {
		this.response = response;
	}

	/**
	 * This setter and the ones below do nothing while no response is set.
	 */
	public void setProducts(List<PickListProduct> products) {
		if(this.response != null) {
			this.response.setProducts(products);
		}
	}

	public void setCurrentPage(final int pageIndex) {
		if(this.response != null) {
			this.response.setCurrentPage(pageIndex);
		}
	}

	/**
	 * Returns the response's own set, or a new empty set when there is no response or the set is
	 * null. A NullPointerException is logged with the app context.
	 */
	public Set<String> getWalmartIDs() {
		try {
			if(this.response == null) {
				return new HashSet<String>();
			}
			if(this.response.getWalmartIDs() != null) {
				return this.response.getWalmartIDs();
			}
			return new HashSet<String>();

		} catch(NullPointerException e) {
			Trace.printStackTrace(this.getClass(), Skustack.context, e);
			return new HashSet<String>();
		}
	}

	/**
	 * Both lookups hand the call to the response. Any exception, a null response included, is
	 * logged and gives null.
	 */
	public PickListProduct getProduct(final String sku) {
		try {
			return this.response.getProduct(sku);
		} catch(Exception e) {
			Trace.printStackTrace(this.getClass(), e);
		}
		return null;
	}

	public PickListProduct getProduct(int list_index) {
		try {
			return this.response.getProduct(list_index);
		} catch(Exception e) {
			Trace.printStackTrace(this.getClass(), e);
		}
		return null;

	}

	/**
	 * The cast requires the response's list to be a LinkedList; any other List type throws
	 * ClassCastException.
	 */
	public LinkedList<WFSInboundShipmentProduct> getProducts() {
		if(this.response == null) {
			return new LinkedList<WFSInboundShipmentProduct>();
		}
		if(this.response != null) {
			return (LinkedList) this.response.getProducts();
		}
		return new LinkedList<WFSInboundShipmentProduct>();
	}

	/**
	 * -1 means no response is loaded.
	 */
	public long getShipmentID() {
		if(this.response != null) {
			return this.response.getInternalShipmentID();
		}
		return -1;

	}
	
	public String getWalmartShipmentIDFilter() {
		if(this.response != null) {
			return this.response.getWalmartShipmentIDFilter();
		}
		return "";
	}

	public void setWalmartShipmentIDFilter(String id) {
		if(this.response != null) {
			this.response.setWalmartShipmentIDFilter(id);
		}
	}

	public BaseAdapter getAdapter() {
		return adapter;
	}

	public void setAdapter(BaseAdapter adapter) {
		this.adapter = adapter;
	}
	
	
	/**
	 * Needs a response set, since getResponse is used without a null check. Case mode is
	 * considered only when both flags are true. A product whose picked qty is not whole cases
	 * returns false at once and leaves the flag as it is. Example: products with qty per case 1
	 * and 6, both picked in whole cases, with no serial scan, give true.
	 */
	public boolean shouldEnableCaseMode() {
		
		if(getResponse().getEnableCaseQty() == true && getResponse().isShowQtyPerCase() == true) {
			boolean allItemsAreSingleQty = true;
			// Reads through getInstance, which is this object when the method is called on the
			// shared instance.
			for(PickListProduct item : getInstance().getResponse().getProducts()) {
				
				// disable case mode if a fraction
				if(!item.isWholeCases(item.getQtyPicked())) {
					return false;
				} else if(item.getQtyPerCase() != 1) {
					allItemsAreSingleQty = false; // we find out if items are all 1 (if so dont enable case mode)
				}
				
			}
			// disable case mode all items are qty of 1, or require serial scan
			if(getInstance().getResponse().requiresSerialScan() || allItemsAreSingleQty) {
				getInstance().getResponse().setEnableCaseQty(false);
				return false;
			} else {
				return true;
			}
			
		} else {
			return false;
		}
	}
}
