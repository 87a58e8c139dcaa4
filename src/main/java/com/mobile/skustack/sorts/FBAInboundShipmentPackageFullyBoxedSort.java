/*
 * Orders inbound shipment packages so fully boxed ones move after the rest. Packages in the same
 * boxed state compare equal, so a stable sort keeps their relative order.
 */
package com.mobile.skustack.sorts;

import com.mobile.skustack.models.fba.FBAInboundShipmentPackage;

import java.util.Comparator;

public class FBAInboundShipmentPackageFullyBoxedSort implements Comparator<FBAInboundShipmentPackage> {

    @Override
    public int compare(FBAInboundShipmentPackage first, FBAInboundShipmentPackage second) {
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
