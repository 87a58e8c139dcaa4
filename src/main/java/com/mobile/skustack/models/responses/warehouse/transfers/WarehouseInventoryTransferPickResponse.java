/*
 * Wraps an already loaded transfer request as a one-page pick-list response, copying its id,
 * products and picked and required totals.
 */
package com.mobile.skustack.models.responses.warehouse.transfers;

import com.mobile.skustack.models.responses.picklist.PickListResponse;
import com.mobile.skustack.models.warehouse.WarehouseInventoryTransferRequest;

import java.util.List;

public class WarehouseInventoryTransferPickResponse extends PickListResponse
{

	public WarehouseInventoryTransferPickResponse(WarehouseInventoryTransferRequest request)
	{
		this.setPickListID(request.getId());
		// The raw List cast lets the request's product list be passed where the parent expects
		// pick-list products.
		this.setProducts((List) request.getProducts());
		this.setTotalQtyPicked(request.getTotalQtyPicked());
		this.setTotalQtyRequired(request.getTotalQtyRequired());
		this.setCurrentPage(1);
		this.setTotalPages(1);
	}

}
