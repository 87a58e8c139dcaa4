/*
 * Moves fully boxed pack groups after the others. Any two groups with the same boxed state compare
 * equal, so a stable sort keeps their relative order.
 */
package com.mobile.skustack.sorts;

import com.mobile.skustack.models.fba.ShipmentPackagePackingOptionGroup;

import java.util.Comparator;

public class FBAInboundShipmentPackGroupsFullyBoxedSort implements Comparator<ShipmentPackagePackingOptionGroup> {

    @Override
    public int compare(ShipmentPackagePackingOptionGroup first, ShipmentPackagePackingOptionGroup second) {
        /*
            Top Priortiy: Move all full boxed to bottom
         */
        if (first.isFullyBoxed() && !second.isFullyBoxed()) {
            return 1;
        } else if (!first.isFullyBoxed() && second.isFullyBoxed()) {
            return -1;
        }
        return 0;
    }

}
