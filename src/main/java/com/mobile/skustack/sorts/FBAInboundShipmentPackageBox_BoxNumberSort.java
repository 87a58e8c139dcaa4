/*
 * Orders package boxes by box number, ascending by default or descending for Desc.
 */
package com.mobile.skustack.sorts;

import com.mobile.skustack.enums.BasicSortType;
import com.mobile.skustack.models.fba.FBAInboundShipmentPackageBox;

import java.util.Comparator;

public class FBAInboundShipmentPackageBox_BoxNumberSort implements Comparator<FBAInboundShipmentPackageBox> {

    private BasicSortType sortType = BasicSortType.Asc;

    /**
     * The sort type may be any BasicSortType. A null one is never Desc, so it also gives ascending
     * order.
     */
    public FBAInboundShipmentPackageBox_BoxNumberSort(BasicSortType sortType){
        this.sortType = sortType;
    }

    public FBAInboundShipmentPackageBox_BoxNumberSort(){
        this(BasicSortType.Asc);
    }

    @Override
    public int compare(FBAInboundShipmentPackageBox obj1, FBAInboundShipmentPackageBox obj2) {
        // Boxes 3 and 7 give a negative result in ascending order and a positive result for Desc.
        Integer integer1 = obj1.getBoxNumber();
        Integer integer2 = obj2.getBoxNumber();
        // For Desc this returns the reverse of the natural order, and any other type returns the natural order.
        if (this.sortType == BasicSortType.Desc){
            return integer2.compareTo(integer1);
        }
        return integer1.compareTo(integer2);
    }
}
