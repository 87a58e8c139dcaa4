/*
 * Adds warehouse selection to the text-filling popup listener: a click sets the field's text and
 * then copies the matching warehouse's data into a Warehouse object the caller passed in.
 */
package com.mobile.skustack.interfaces;

import android.view.MenuItem;
import android.widget.EditText;

import com.mobile.skustack.models.warehouse.Warehouse;
import com.mobile.skustack.models.warehouse.WarehouseList;

import java.util.ArrayList;

public class ChooseWarehouseFromPopupListener extends ChooseTextFromPopupListener {

    /**
     * This is the list searched on each click; it is read from the WarehouseList singleton when
     * the listener is built.
     */
    private ArrayList<Warehouse> warehouses = WarehouseList.getInstance().getWarehouses();
    private Warehouse selectedWarehouse;

    public ChooseWarehouseFromPopupListener(EditText editText, ArrayList<Warehouse> warehouseList, Warehouse selectedWarehouse) {
        super(editText);
        this.selectedWarehouse = selectedWarehouse;

    }
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // The text is set first, even when no warehouse id matches the clicked item.
        super.onMenuItemClick(item);
        for(Warehouse warehouse:this.warehouses){
            if(warehouse.getId() == item.getItemId()){
                // The data is copied into the caller's object rather than replacing the reference,
                // so the caller sees the choice. Matching compares the menu item id with the
                // warehouse id, and the object stays unchanged if nothing matches.
                this.selectedWarehouse.copyFrom(warehouse);
                break;
            }
        }
        return true;
    }
}
