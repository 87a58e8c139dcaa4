/*
 * Lets an activity expose the warehouse inventory transfer request that it is working with.
 */
package com.mobile.skustack.interfaces;

import com.mobile.skustack.models.warehouse.WarehouseInventoryTransferRequest;

public interface IWarehouseInventoryTransferRequestActivity {
    WarehouseInventoryTransferRequest getTransferRequest();
}
