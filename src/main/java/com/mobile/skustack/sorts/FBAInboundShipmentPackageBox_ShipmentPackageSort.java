/*
 * Orders package boxes by shipment ID and then by shipment package ID, both ascending by default
 * or both descending for Desc.
 */
package com.mobile.skustack.sorts;

import com.mobile.skustack.enums.BasicSortType;
import com.mobile.skustack.models.fba.FBAInboundShipmentPackageBox;

import java.util.Comparator;

public class FBAInboundShipmentPackageBox_ShipmentPackageSort implements Comparator<FBAInboundShipmentPackageBox> {

    private BasicSortType sortType = BasicSortType.Asc;

    public FBAInboundShipmentPackageBox_ShipmentPackageSort(){
        this(BasicSortType.Asc);
    }

    public FBAInboundShipmentPackageBox_ShipmentPackageSort(BasicSortType sortType){
        this.sortType = sortType;
    }


    @Override
    public int compare(FBAInboundShipmentPackageBox obj1, FBAInboundShipmentPackageBox obj2) {
        Long long1 = obj1.getShipmentID();
        Long long2 = obj2.getShipmentID();
        // For any type other than Desc both IDs keep their natural order; Desc reverses both.
        if (this.sortType != BasicSortType.Desc){
            int comp = long1.compareTo(long2);
            if (comp == 0){
                // On a shipment ID tie, package IDs decide. For shipment 10 with packages 4 and 9
                // the result is negative, so package 4 comes first.
                return Long.valueOf(obj1.getShipmentPackageID()).compareTo(obj2.getShipmentPackageID());
            }
            return comp;
        }
        // Negating compareTo reverses the order. IDs 10 and 20 give -(-1) = 1, so 20 comes first.
        int comp = -long1.compareTo(long2);
        if (comp == 0){
            return -Long.valueOf(obj1.getShipmentPackageID()).compareTo(obj2.getShipmentPackageID());
        }
        return comp;
    }
}
