/*
 * Reads an order-based pick list reply from SOAP. It keeps one PickListOrdersProduct per "Items"
 * entry and stores the order totals in the base class's quantity fields. getProduct looks products
 * up by SKU, and clear returns the object to an empty first page.
 */
package com.mobile.skustack.models.responses.picklist;

import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.products.picklist.PickListOrdersProduct;
import com.mobile.skustack.models.products.picklist.PickListProduct;
import com.mobile.skustack.utils.SoapUtils;

import org.ksoap2.serialization.SoapObject;

public class PickListGetDetailsOrderBasedResponse extends PickListResponse {
	
	public static final String KEY_TotalOrders = "TotalOrders";
	public static final String KEY_TotalOrdersPicked = "TotalOrdersPicked";
	
	

	/**
	 * Starts true. clear sets it back to true, and setNull is the only other thing that changes
	 * it.
	 */
	private boolean isNull = true;

	public PickListGetDetailsOrderBasedResponse() { super(); }

	public PickListGetDetailsOrderBasedResponse(SoapObject response) {
		super();
		try{ this.convertFromSOAP(response); }
		catch(Exception e){ Trace.printStackTrace(getClass(), e); }
	}


	@Override
	public SoapObject toSOAP() {
		return new SoapObject();
	}

	@Override
	public void clear()
	{
		// Resets paging to page 1 of 1 and drops all products. The pick list id becomes -1.
		this.totalPages = 1;
		this.currentPage = 1;
		this.listResults.clear();
		this.pickListID = -1;
		this.setNull(true);
	}
	
	@Override
	public PickListOrdersProduct getProduct(String sku){
		// The query SKU is trimmed and compared without case, and the first match wins. Null comes
		// back when nothing matches or when the lookup throws, for example when sku is null.
		try{
			for(PickListProduct p : listResults){
				if(p.getSku().equalsIgnoreCase(sku.trim()))
					return (PickListOrdersProduct) p;
			}
		}
		catch(Exception e){ Trace.printStackTrace(getClass(), e); }
		return null;
	}
	
	public boolean isNull() { return isNull; }
	public void setNull(boolean isNull) { this.isNull = isNull; }
	
	@Override
	public void convertFromSOAP(SoapObject response){
		super.convertFromSOAP(response);
		
		// Order counts, not unit counts, go into the picked and required totals read by the rest
		// of the app.
		int totalOrdersPicked = SoapUtils.getPropertyAsInteger(response, KEY_TotalOrdersPicked);
		int totalOrders = SoapUtils.getPropertyAsInteger(response, KEY_TotalOrders);

		this.setTotalQtyPicked(totalOrdersPicked);
		this.setTotalQtyRequired(totalOrders);
		
		// Unlike the other readers here, "Items" is read straight from the SoapObject rather than
		// through SoapUtils.
		SoapObject items = (SoapObject) response.getProperty("Items");
		if (items != null) {
			int size = items.getPropertyCount();
			for (int i = 0; i < size; i++) {
				SoapObject productSoap = (SoapObject) items.getProperty(i);
				if(productSoap != null){
					PickListOrdersProduct item = new PickListOrdersProduct(productSoap);
					listResults.add(item);
				}
			}
		}
	}
	
	public void setPickListID(int pickListID) { this.pickListID = pickListID; }
	public int getPickListID() { return this.pickListID; }
	
	public int getTotalPages() { return totalPages; }
	public void setTotalPages(int totalPages) {this.totalPages = totalPages;}
	
	public int getCurrentPage() { return currentPage; }
	public void setCurrentPage(int currentPage) { this.currentPage = currentPage; }

}
